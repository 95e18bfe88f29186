/*
 * Walks the app's chain of screens without asserting anything. Starting from the launcher intent,
 * it builds each activity and drains the main looper for up to five seconds until that activity
 * starts another. For a tab screen with no start, it falls back to the current tab's intent. It
 * records each screen's visible texts and a PNG before following the next intent, stops after ten
 * screens or when a screen starts nothing.
 */
package com.beldaren.cmcccontacts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.Settings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.Backend;

/**
 * The app's start (README), not a test: with the backend stand-in running, it starts the manifest's
 * launcher under Robolectric, then each activity that one starts in turn, and prints each screen's
 * activity and visible texts and saves a PNG of it in target/screens (a tab screen: its current tab). -Dstart.later=true starts it
 * as a later run (the guide already seen).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void start() throws Exception {
        // The first-open flag is cleared before launch, so the run behaves as a later start.
        if (Boolean.getBoolean("start.later")) {
            Settings.init(RuntimeEnvironment.getApplication());
            Settings.setBooleanSetting("IsFirstOpenAPP", false);
            Settings.commit();
        }
        File screens = new File("target/screens");
        // The directory is relative to the working directory of the test run.
        screens.mkdirs();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // n caps the walk at ten screens, in case activities keep starting each other.
        for (int n = 1; intent != null && n <= 10; n++) {
            Activity activity = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Cleared so the wait below notices only an intent started by this activity.
            intent = null;
            // Polls every 50 ms: idle() runs posted work, and getNextStartedActivity takes the
            // queued start if there is one.
            for (long end = System.currentTimeMillis() + 5000; intent == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
            }
            // a tab screen starts its current tab's activity (Robolectric's TabHost keeps the tabs undrawn)
            if (intent == null && activity instanceof TabActivity)
                intent = shadowOf(shadowOf(((TabActivity) activity).getTabHost()).getCurrentTabSpec()).getContentAsIntent();
            View root = activity.getWindow().getDecorView();
            StringBuilder texts = new StringBuilder();
            collectTexts(root, texts);
            System.out.println("== " + n + " " + activity.getClass().getName() + ":" + texts);
            // Math.max(1, …) avoids the exception createBitmap throws for a zero width or height
            // when the root was never measured.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            // GraphicsMode NATIVE on the class makes this draw produce real pixels.
            root.draw(new Canvas(bitmap));
            // Files are named by visit number and class, so they sort in the order the screens
            // appeared.
            try (FileOutputStream out = new FileOutputStream(new File(screens, n + "-" + activity.getClass().getSimpleName() + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // A hidden view is skipped together with its whole subtree.
        if (!view.isShown())
            return;
        // Only non-empty texts are added, in brackets, in depth-first child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            texts.append(" [").append(((TextView) view).getText()).append(']');
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
    }
}
