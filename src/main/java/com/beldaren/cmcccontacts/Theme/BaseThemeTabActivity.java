/*
 * Tab-host version of BaseThemeActivity that applies the stored theme before creation, records the
 * screen width and watches for Home through a SystemDialogWatcher whose callback flags the app as
 * backgrounded. On resume it restarts itself without animation when the stored theme differs from
 * the one it was built with. It opens the welcome screen when the Home flag is set and
 * LCApplication reports the background period as expired. It neither records screen height nor
 * reports to the analytics agent.
 */
package com.beldaren.cmcccontacts.Theme;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.beldaren.cmcccontacts.Activity.LCWelcomeUI;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.SystemDialogWatcher;

public class BaseThemeTabActivity extends TabActivity {
	 public int screenWidth = 0;
	    private SystemDialogWatcher dialogWatcher;
	    
	    public int theme = R.style.AppTheme_White;
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	    // A restored instance keeps its saved theme, so a change made meanwhile is caught by the
	    // comparison in onResume.
	    if (savedInstanceState == null)
	        theme = ThemeStore.getTheme(this);
	    else
	        theme = savedInstanceState.getInt("theme");
	    setTheme(theme);
	    super.onCreate(savedInstanceState);
		   DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			screenWidth=metrics.widthPixels;
		    dialogWatcher = new SystemDialogWatcher(this);
			dialogWatcher.setCallback(new TabBackgroundOnCloseListener(this));
		    dialogWatcher.register();
	    }
			
		@Override
		protected void onResume() {
			// Does the same restart as BaseThemeActivity.recreateActivity inline, since this class
			// does not extend that one.
			if(theme != ThemeStore.getTheme(this)) {
		        final Intent intent = getIntent();
				overridePendingTransition(0, 0);
		        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		        finish();
		        overridePendingTransition(0, 0);
		        startActivity(intent);	
			}
		    super.onResume();		
		    boolean endRes = LCApplication.isBackgroundExpired();
	        String msg = "LCApplication.backIsEnable:" + LCApplication.cancelled + "endRes:" + endRes;
	        // Both the Home flag and the expiry must hold; the flag is reset afterwards in every
	        // case.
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
			dialogWatcher.unregister();
		}
		
		@Override
		protected void onSaveInstanceState(Bundle savedInstanceState) {
		    savedInstanceState.putInt("theme", theme);
		    super.onSaveInstanceState(savedInstanceState);
		}

}
