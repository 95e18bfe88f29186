/*
 * Receives each request's outcome as a plain Object: either the parsed model or an error
 * ValueBean.
 */
package com.beldaren.find.util;

/** 结果回调 */
public interface AlternateResultCallback {
    void onResult(Object bean);
}
