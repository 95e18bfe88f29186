package com.beldaren.friend.util;

/**
 * 返回结果监听
 */
public interface ResultListener {

    /**
     * 结果
     */
    void onResult(Object result);
}
