/*
 * Tests the app-store screens with Robolectric: a category's app list, the download screen, the
 * installed-apps grid and an app's details. Installed packages and a launcher activity are added
 * through ShadowPackageManager, so the screens compare them with the store's list. The screens
 * fill in after setup, so each test polls with Waits.until before reading adapters or views. The
 * static list of active downloads is cleared in a finally block, so it does not carry over into
 * other tests.
 */
package com.beldaren.cmcccontacts.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;

import com.beldaren.cmcccontacts.Activity.Waits;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.model.AppInfo;

import java.io.File;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Backend;

/** The app store against the stand-in: browse a category, download a package, see the store's apps installed. */
@RunWith(RobolectricTestRunner.class)
public class AppStoreTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void aCategoryListsItsAppsToDownload() {
        LCAppStoreAppsUI ui = Robolectric.buildActivity(LCAppStoreAppsUI.class).setup().get();
        // The list view is checked for null before the cast because the test polls it while the
        // screen is still loading.
        Waits.until(() -> ui.findViewById(R.id.listView1) != null
                && ((ListView) ui.findViewById(R.id.listView1)).getCount() == 2);
        ListView apps = (ListView) ui.findViewById(R.id.listView1);
        assertEquals("移动审批", ((AppInfo) apps.getItemAtPosition(0)).getTitle());
        // getView with a null convertView builds a fresh row, from which the test reads the button
        // text.
        assertEquals("下载", ((Button) apps.getAdapter().getView(0, null, apps)
                .findViewById(R.id.appstore_apps_btdown)).getText().toString());
    }

    @Test
    public void anUpToDateAppOpensBesideOneToUpdate() {
        install("com.example.approve"); // version 0, the store has 3
        install("com.example.meeting", 5); // the store's version
        // The meeting app gets an activity with a MAIN/LAUNCHER filter, which is what the Open
        // button starts.
        android.content.ComponentName main = new android.content.ComponentName("com.example.meeting", "com.example.meeting.Main");
        android.content.IntentFilter launcher = new android.content.IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        org.robolectric.shadows.ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(main);
        packages.addIntentFilterForActivity(main, launcher);

        LCAppStoreAppsUI ui = Robolectric.buildActivity(LCAppStoreAppsUI.class).setup().get();
        Waits.until(() -> ui.findViewById(R.id.listView1) != null
                && ((ListView) ui.findViewById(R.id.listView1)).getCount() == 2);
        ListView apps = (ListView) ui.findViewById(R.id.listView1);
        Button update = (Button) apps.getAdapter().getView(0, null, apps).findViewById(R.id.appstore_apps_btdown);
        Button open = (Button) apps.getAdapter().getView(1, null, apps).findViewById(R.id.appstore_apps_btdown);
        assertEquals("更新", update.getText().toString());
        assertEquals("打开", open.getText().toString());
        open.performClick();
        assertEquals(main, shadowOf(ui).getNextStartedActivity().getComponent());
    }

    @Test
    public void aDownloadedPackageIsHandedToTheInstaller() {
        // The link holds the package name and iconUrl the package's download URL. The priority of
        // 30000 matches the file length checked at the end.
        AppInfo app = new AppInfo();
        app.setTitle("移动审批");
        app.setDate("11");
        app.setLink("com.example.approve");
        app.setProgress(3);
        app.setPriority(30000);
        app.setIconUrl("http://store.example:21321/appstore/files/approve.apk");
        app.setAuthor("");
        LCAppStoreDownListUI ui = Robolectric.buildActivity(LCAppStoreDownListUI.class,
                new Intent().putExtra("APP", app)).setup().get();
        // Polls for the ACTION_VIEW intent in particular; other started activities do not end the
        // wait.
        Waits.until(() -> {
            Intent next = shadowOf(ui).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        });
        Intent install = shadowOf(ui).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The package is saved under external storage with the last segment of the URL as its
        // name, and it must be the full 30000 bytes.
        assertEquals(30000, new File(Environment.getExternalStorageDirectory(), "approve.apk").length());
    }

    @Test
    public void aPausedDownloadFreesOnlyItsOwnSlot() {
        LCAppStoreDownListUI ui = Robolectric.buildActivity(LCAppStoreDownListUI.class).setup().get();
        // Two workers with part indexes 1 and 2 are put in the static activeTasks list. The
        // message with id 2 must remove only the worker whose part index is 2.
        DownloadWorkerThread running = new DownloadWorkerThread(ui, null);
        running.setPartIndex(1);
        DownloadWorkerThread paused = new DownloadWorkerThread(ui, null);
        paused.setPartIndex(2);
        LCAppStoreDownListUI.activeTasks.add(running);
        LCAppStoreDownListUI.activeTasks.add(paused);
        try {
            // what 4 is what the download's progress handler posts when the second one pauses
            Message message = ui.handler.obtainMessage(4);
            message.getData().putInt("id", 2);
            ui.handler.sendMessage(message);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Arrays.asList(running), LCAppStoreDownListUI.activeTasks);
        } finally {
            LCAppStoreDownListUI.activeTasks.clear();
        }
    }

    private static void install(String name) {
        install(name, 0);
    }

    /**
     * Installs a minimal PackageInfo, with version 0 unless one is given.
     */
    private static void install(String name, int versionCode) {
        PackageInfo app = new PackageInfo();
        app.packageName = name;
        app.versionCode = versionCode;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = name;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
    }

    @Test
    public void onlyInstalledAppsTheStoreKnowsAreShown() {
        // Only com.example.torch is in the store's list, so the other package is left out of the
        // grid.
        install("com.example.torch");
        install("org.example.other");
        org.robolectric.android.controller.ActivityController<LCAppStoreLocalUI> screen =
                Robolectric.buildActivity(LCAppStoreLocalUI.class).setup();
        LCAppStoreLocalUI ui = screen.get();
        Waits.until(() -> ui.gridAdapter.getDataSize() == 1);
        assertEquals("com.example.torch", ((AppInfo) ui.gridAdapter.getItem(0)).getLink());

        // uninstalled meanwhile, it is gone when the screen comes back
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.example.torch");
        // Pausing and resuming makes the screen rebuild the grid from the packages installed at
        // that moment.
        screen.pause().resume();
        assertEquals(0, ui.gridAdapter.getDataSize());
    }

    @Test
    public void anAppsDetailsShowItsScreenshotsInARow() {
        LCAppStoreAppsUI ui = Robolectric.buildActivity(LCAppStoreAppsUI.class).setup().get();
        Waits.until(() -> ui.findViewById(R.id.listView1) != null
                && ((ListView) ui.findViewById(R.id.listView1)).getCount() == 2);
        ((ListView) ui.findViewById(R.id.listView1)).performItemClick(null, 0, 0);
        Intent details = shadowOf(ui).getNextStartedActivity();
        LCAppStoreAppInfoUI info = Robolectric.buildActivity(LCAppStoreAppInfoUI.class, details).setup().get();
        Waits.until(() -> info.findViewById(R.id.appstore_appinfo_imagecontent).getVisibility() == View.VISIBLE);
        GridView shots = (GridView) info.findViewById(R.id.gridview);
        // Two columns, and the second screenshot's URL comes from the store's data.
        assertEquals(2, shots.getNumColumns());
        assertEquals("http://store.example:21321/appstore/files/approve2.png", shots.getAdapter().getItem(1));
        float density = info.getResources().getDisplayMetrics().density;
        // The grid's width is 165 dp per column times 2 columns, scaled by density; at density 1.5
        // that is 495 px.
        Waits.until(() -> shots.getWidth() == (int) (165 * 2 * density));
    }
}
