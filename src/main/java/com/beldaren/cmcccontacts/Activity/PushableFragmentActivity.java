/*
 * Base activity that shows one fragment at a time in R.id.simple_fragment, pushing each onto the
 * back stack, and handles Back by popping while more than one entry remains. onCreate sets
 * fragmentManager before calling the subclass's initViews, so initViews can already call
 * showFragment.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.beldaren.cmcccontacts.R;

/**
 * 以回退栈方式切换 Fragment 的基类
 */
abstract public class PushableFragmentActivity extends FragmentActivity{
    public FragmentManager fragmentManager;
    public  Fragment currentFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();
        initViews();
    }

    public final void showFragment(Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.simple_fragment, fragment);
        // currentFragment tracks only the last fragment passed to showFragment; popping the back
        // stack does not change it.
        currentFragment = fragment;
        // Entries are named from the stack depth at push time, so the first push is "id0" and the
        // third is "id2".
        transaction.addToBackStack("id" + fragmentManager.getBackStackEntryCount());
        // commitAllowingStateLoss lets this run even after state has been saved, at the cost that
        // such a change may not survive a restore.
        transaction.commitAllowingStateLoss();
    }


    abstract void initViews();



    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按返回键时，若回退栈中多于一个fragment，则弹出fragment
        if (keyCode == KeyEvent.KEYCODE_BACK && fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
            return true;
        }
        // Other keys, and Back with one entry or none left, are reported as not handled without
        // calling super.onKeyDown.
        return false;
    }

}
