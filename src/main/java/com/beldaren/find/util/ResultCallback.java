/*
 * Receives a request outcome as Object: the parsed model, or a ValueBean on failure.
 */
package com.beldaren.find.util;

/** 结果回调 */
public interface ResultCallback {
    void onResult(Object bean);
}
