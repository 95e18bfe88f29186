/*
 * Polls a meeting's state on a Timer thread and reports it to LCMeetinghistoryrestoreUI through
 * that UI's handler. Each run builds request parameters from the meetingid extra and posts a
 * request map through RequestHelper. Only if that post returns non-null does it fetch the state
 * with WebApi. A non-empty state is sent as message 3 with the state in obj, a null or empty state
 * is sent as message 9, and when the post returns null no message is sent.
 */
package com.beldaren.cmcccontacts.Activity;

import android.os.Message;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Tools.MeetingApi;
import com.beldaren.cmcccontacts.Tools.RequestHelper;
import com.beldaren.cmcccontacts.export.WebApi;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

final class MeetingStatusTask extends TimerTask
{
    /**
     * Stores the UI whose handler receives the results; the two-argument constructor delegates
     * here and ignores its byte argument.
     */
    private MeetingStatusTask(LCMeetinghistoryrestoreUI lcmeetinghistoryrestoreui)
    {
        ui = lcmeetinghistoryrestoreui;
    }

    MeetingStatusTask(LCMeetinghistoryrestoreUI lcmeetinghistoryrestoreui, byte byte0)
    {
        this(lcmeetinghistoryrestoreui);
    }

    public final void run()
    {
        // The message comes from the UI's handler, so sendMessage delivers it on that handler's
        // thread rather than the timer thread.
        Message message = ui.handler.obtainMessage();
        // The meetingid extra is cast to String, so an extra of any other type throws
        // ClassCastException.
        String s = MeetingApi.buildMeetingParams((String)LCApplication.getExtras().get("meetingid"));
        long currentTimeMillis = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        // Calendar months are 0-based, hence the +1 below; the fields are joined without padding,
        // so month 3 contributes "3" rather than "03".
        calendar.setTimeInMillis(currentTimeMillis);
        // request id built from the current local time fields
        String uuid = new StringBuilder(String.valueOf(calendar.get(Calendar.YEAR)))
                .append(String.valueOf(calendar.get(Calendar.MONTH) + 1)).append(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)))
                .append(String.valueOf(calendar.get(Calendar.HOUR))).append(String.valueOf(calendar.get(Calendar.MINUTE)))
                .append(String.valueOf(calendar.get(Calendar.SECOND))).append(String.valueOf(calendar.get(Calendar.MILLISECOND))).toString();
        Map map = new HashMap();
        map.put("username", "13800000000");
        map.put("password", "<password>");
        map.put("meettype", "/app/getMeetingStateList.app");
        map.put("uuid", uuid);
        // The url entry carries the built parameters prefixed with "reqparam = ".
        map.put("url", "reqparam = " + s);
        // The state fetch runs only after this post yields a non-null response.
        if(RequestHelper.post(RequestHelper.buildRequest(map)) != null)
        {
            String s1 = WebApi.fetchMeetingState(s);
            // Null and empty replies are both treated as no state and reported as message 9.
            if(s1 != null && !s1.equals("")){
                (new StringBuilder("CONNECT_FAILDOF_GETSTATUS========")).append(s1).toString();
                message.obj = s1;
                message.what = 3;
                ui.handler.sendMessage(message);
                return;
            } else{
                message.what = 9;
                ui.handler.sendMessage(message);
                return;
            }
        }
    }

    final LCMeetinghistoryrestoreUI ui;
}
