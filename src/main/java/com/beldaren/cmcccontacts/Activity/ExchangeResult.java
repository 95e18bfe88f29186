/*
 * Holds the parsed outcome of one exchange: status code, message and new score balance. The
 * constructor starts at code "5" with a fixed message, so fields a parser leaves unset still read
 * as failure. ExchangeTask treats only "0" as success.
 */
package com.beldaren.cmcccontacts.Activity;

final class ExchangeResult {
    private String code;
    private String message;
    private int score;
    final LCScoreMallActivity activity;

    ExchangeResult(LCScoreMallActivity lcscoremallactivity) {
        super();
        activity = lcscoremallactivity;
        code = "5";
        message = "\u6570\u636E\u89E3\u6790\u5931\u8D25";
    }

    public final String getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }

    public final int getScore() {
        return score;
    }

    public final void setCode(String s) {
        code = s;
    }

    public final void setMessage(String s) {
        message = s;
    }

    public final void setScore(int i) {
        score = i;
    }
}
