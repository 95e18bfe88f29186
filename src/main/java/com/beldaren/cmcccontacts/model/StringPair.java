/*
 * A mutable pair of two strings. Implementing Serializable lets Java object streams, like those
 * JsonParser.serialize uses, write it.
 */
package com.beldaren.cmcccontacts.model;

import java.io.Serializable;

public final class StringPair implements Serializable {

    private String first;
    private String second;

    public final String getFirst() {
        return this.first;
    }

    public final void setFirst(String paramString) {
        this.first = paramString;
    }

    public final String getSecond() {
        return this.second;
    }

    public final void setSecond(String paramString) {
        this.second = paramString;
    }
}
