/*
 * Callback the gesture view calls with the comma-joined point indices of an accepted pattern.
 */
package com.beldaren.cmcccontacts.Locus;

/**
 * Description ： 接口回调
 */
public interface PasswordListener {
    public void onPasswordEntered(String password);
}
