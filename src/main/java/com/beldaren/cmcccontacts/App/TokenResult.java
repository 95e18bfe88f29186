/*
 * Holds the result code, message and token parsed from a token request.
 */
package com.beldaren.cmcccontacts.App;

final class TokenResult {
    private String result;
    private String message;
    private String token;

    /**
     * These defaults make an unparsed reply read as a failure: result "" never equals "0", message
     * holds a network-error text, and token stays null.
     */
    TokenResult() {
        this.result = "";
        this.message = "网络异常！";
    }

    public final String getResult() {
        return result;
    }

    public final void setResult(String result) {
        this.result = result;
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        this.token = token;
    }
}
