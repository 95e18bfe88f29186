/*
 * Runs a periodic wall-notice check through the service's stateHandler, whose codes 0, 1 and 2
 * match the cases handled here. Message 0 starts a WallFetchThread. Message 1 parses its JSON
 * reply, decides whether the notice in "wmsg" is new, and always schedules the next message 0
 * three hours later. Message 2 shows the notice as a status-bar notification that opens LCMainUI.
 * The last shown version is kept in the "WVARTIME" setting, so a version is not shown twice.
 */
package com.beldaren.cmcccontacts.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Activity.LCMainUI;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

final class WallMessageHandler extends Handler {
    final ContactsService service;

    WallMessageHandler(ContactsService contactsService) {
        this.service = contactsService;
    }

    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 0:
                new WallFetchThread(this).start();
                return;
            case 1:
                String str = (String) message.obj;
                // A blank response skips parsing but still reaches the rescheduling below.
                if (!ChatTextUtils.isBlank(str)) {
                    String setting = Settings.getSetting("WVARTIME");
                    try {
                        JSONObject json = new JSONObject(str);
                        String wallVersion = json.optString("wvar");
                        String wallMessage = json.optString("wmsg");
                        // Local time uses the same twelve-digit yyyyMMddHHmm form as wvar, so the
                        // two can be subtracted. The difference counts digit positions, not
                        // minutes: with equal hour and minute digits and day digits two higher,
                        // the difference is 20000.
                        String localStamp = new SimpleDateFormat("yyyyMMddHHmm").format(new Date(System.currentTimeMillis()));
                        long localTime = Long.parseLong(localStamp);
                        long wallTime = Long.parseLong(wallVersion);
                        // the wall notice is shown once when it is newer than the cached one and not too far ahead
                        if (ChatTextUtils.isBlank(setting)) {
                            // Without a cached version, the notice must be strictly ahead of now
                            // and less than 30000 ahead, so 20000 passes and 40000 does not.
                            if (wallTime - localTime > 0 && wallTime - localTime < 30000) {
                                Message notice = this.service.stateHandler.obtainMessage();
                                notice.obj = wallMessage;
                                notice.what = 2;
                                this.service.stateHandler.sendMessage(notice);
                                // Storing wvar right after queuing the notice keeps the same
                                // version from being shown again.
                                Settings.setSetting("WVARTIME", wallVersion);
                                Settings.commit();
                            }
                        } else {
                            // With a cached version, the notice only has to be newer than the
                            // cache and less than 30000 ahead. There is no lower bound against now
                            // here, so a version older than now but newer than the cache is still
                            // shown.
                            if (wallTime - Long.parseLong(setting) > 0 && wallTime - localTime < 30000) {
                                Message notice = this.service.stateHandler.obtainMessage();
                                notice.obj = wallMessage;
                                notice.what = 2;
                                this.service.stateHandler.sendMessage(notice);
                                Settings.setSetting("WVARTIME", wallVersion);
                                Settings.commit();
                            }
                            new StringBuilder("缓存").append(setting);
                        }
                        new StringBuilder("网上").append(wallVersion);
                        new StringBuilder("本地时间").append(localStamp);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // 10800000 ms is three hours. This step runs after success, parse failure and
                // blank replies alike, which keeps the cycle going.
                this.service.stateHandler.sendEmptyMessageDelayed(0, 10800000);
                return;
            case 2:
                NotificationManager notificationManager = (NotificationManager) this.service.getSystemService("notification");
                Notification notification = new Notification(R.drawable.icon_notify, (String) message.obj, System.currentTimeMillis());
                // defaults 1 is DEFAULT_SOUND and flags 16 is FLAG_AUTO_CANCEL, so the
                // notification plays a sound and is cleared when tapped.
                notification.defaults = 1;
                notification.flags = 16;
                Intent intent = new Intent(this.service, LCMainUI.class);
                PendingIntent activity = PendingIntent.getActivity(this.service, 0, intent, 0);
                String title = "移动集团号簿";
                notification.setLatestEventInfo(this.service, title, (String) message.obj, activity);
                // The fixed id 111 makes a newer notice replace one that is still shown.
                notificationManager.notify(111, notification);
                return;
            default:
                return;
        }
    }
}
