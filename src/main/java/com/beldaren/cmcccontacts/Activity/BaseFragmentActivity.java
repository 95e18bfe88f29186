/*
 * Provides a base for fragment activities. It applies the stored theme before the activity is
 * created, records the screen size in pixels, and registers a SystemDialogWatcher with an
 * ExitCallback for the activity's lifetime. It reports pause and resume to Umeng analytics. On
 * resume it relaunches itself if the stored theme has changed, and it opens the welcome screen
 * after an expired stay in the background.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Theme.ThemeStore;
import com.beldaren.cmcccontacts.Tools.SystemDialogWatcher;
import com.umeng.analytics.MobclickAgent;

public class BaseFragmentActivity extends FragmentActivity {
    protected int screenWidth=0;
    protected int screenHeight=0;
    private SystemDialogWatcher themeChangeHelper;
    public int theme = R.style.AppTheme_White;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A fresh start reads the stored theme; a recreation restores the value that
        // onSaveInstanceState wrote.
        if (savedInstanceState == null) {
            theme = ThemeStore.getTheme(this);
        } else {
            theme = savedInstanceState.getInt("theme");
        }

        // Must run before super.onCreate so that views inflated afterwards use this theme.
        setTheme(theme);

        super.onCreate(savedInstanceState);

        //获取屏幕分辨率
        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth =dm.widthPixels;
        screenHeight=dm.heightPixels;

        themeChangeHelper = new SystemDialogWatcher(this);
        themeChangeHelper.setCallback(new ExitCallback(this));
        themeChangeHelper.register();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        // The theme was changed elsewhere while this screen was paused, so the screen finishes and
        // restarts its own intent without any transition.
        if (theme != ThemeStore.getTheme(this)) {
            Intent intent = getIntent();
            overridePendingTransition(0, 0);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            finish();
            overridePendingTransition(0, 0);
            startActivity(intent);
        }
        super.onResume();
        // 友盟统计
        MobclickAgent.onResume(this);
        // 应用挂到后台功能的实现

        boolean endRes=LCApplication.isBackgroundExpired();
        String message = "LCApplication.backIsEnable:"+LCApplication.cancelled+"endRes:"+endRes;

        // The welcome screen opens only when the cancelled flag is set and the background time has
        // expired.
        if(LCApplication.cancelled == true&&endRes)
        {
            Intent i = new Intent(BaseFragmentActivity.this, LCWelcomeUI.class);
            i.putExtra("isGoto", false);
            startActivity(i);
        }

        // Cleared on every resume, so another trip to the background has to set the flag again.
        LCApplication.cancelled=false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register() in onCreate.
        themeChangeHelper.unregister();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("theme", theme);
        super.onSaveInstanceState(outState);
    }

}
