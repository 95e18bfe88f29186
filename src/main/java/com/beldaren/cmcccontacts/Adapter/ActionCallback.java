package com.beldaren.cmcccontacts.Adapter;

/**
 * 回调接口 
 */
public interface ActionCallback
{
    /**
     * 完成 
     */
    void onComplete();
}
