/*
 * Base activity that applies the stored theme before the activity is created, records the screen
 * size and watches for Home through a SystemDialogWatcher whose callback flags the app as
 * backgrounded. On resume it restarts itself if the stored theme no longer matches the one it was
 * built with. It opens the welcome screen when the Home flag is set and LCApplication reports the
 * background time as expired. The theme survives state restoration, so a restored instance keeps
 * the theme it was built with.
 */
package com.beldaren.cmcccontacts.Theme;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.beldaren.cmcccontacts.Activity.LCWelcomeUI;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.SystemDialogWatcher;
import com.umeng.analytics.MobclickAgent;

public class BaseThemeActivity extends Activity {
    public int screenWidth = 0;
    protected int screenHeight = 0;
    private SystemDialogWatcher dialogWatcher;
    
    public int theme = R.style.AppTheme_White;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    // On restore the saved theme wins over the store, so a theme changed while this instance was
    // away is caught by the check in onResume.
    if (savedInstanceState == null)
        theme = ThemeStore.getTheme(this);
    else
        theme = savedInstanceState.getInt("theme");
    // setTheme has to come before super.onCreate and any content view, or the style does not reach
    // the inflated views.
    setTheme(theme);   
    super.onCreate(savedInstanceState);
	   DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		screenWidth=metrics.widthPixels;
		screenHeight=metrics.heightPixels;
	    dialogWatcher = new SystemDialogWatcher(this);
		dialogWatcher.setCallback(new BackgroundOnCloseListener(this));
		dialogWatcher.register();
    }
		
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onResume() {
		// Runs before super.onResume; a mismatch finishes this instance and starts it again with
		// the same intent, so a theme picked on another screen shows up on return.
		if(theme != ThemeStore.getTheme(this)) 
			recreateActivity();			
		super.onResume();	
		MobclickAgent.onResume(this);
		    boolean endRes = LCApplication.isBackgroundExpired();
	        String msg = "LCApplication.backIsEnable:" + LCApplication.cancelled + "endRes:" + endRes;
	        // Both the Home flag and the expiry check must hold; the flag is cleared afterwards
	        // either way, so a plain resume later does not reopen the welcome screen.
	        if(LCApplication.cancelled && endRes) {
        		Intent intent = new Intent(this, LCWelcomeUI.class);
        		intent.putExtra("isGoto", false);
        		startActivity(intent);
	        }
	        LCApplication.cancelled = false;
	    }	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the register call in onCreate.
		dialogWatcher.unregister();
	}
	
	/**
	 * Restarts with the original intent and no transition: overridePendingTransition(0, 0) around
	 * finish suppresses both the exit and the entry animation.
	 */
	public final void recreateActivity() {
		final Intent intent = getIntent();
		overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		finish();
		overridePendingTransition(0, 0);
		startActivity(intent);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
	    savedInstanceState.putInt("theme", theme);
	    super.onSaveInstanceState(savedInstanceState);
	}
	
}
