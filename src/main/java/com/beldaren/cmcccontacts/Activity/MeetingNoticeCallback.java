/*
 * Handles the reply to a meeting notice request. On success it decrypts the body and parses it
 * into LCMeetingNoticeDetailUI's static notice field. It then shows the details and gives the
 * notice items to the activity's adapter. A request failure shows a toast; decryption or parse
 * errors are only printed.
 */
package com.beldaren.cmcccontacts.Activity;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.Tools.MeetingApi;

final class MeetingNoticeCallback extends RequestCallBack {
    final LCMeetingNoticeDetailUI activity;
    
    MeetingNoticeCallback(LCMeetingNoticeDetailUI ui) {
        activity = ui;
    }

    @Override
    public final void onFailure(HttpException exception, String s) {
        LCApplication.showToast("没有最新数据了");
    }

    @Override
    public final void onSuccess(ResponseInfo info) {
        try {
            String decrypt = DesCrypto.decrypt((String)info.result);
            // notice is static, so it is shared across detail screens. A null parse result skips
            // the display but still replaces the stored notice.
            LCMeetingNoticeDetailUI.notice = MeetingApi.parseNoticeInfo(decrypt);
            if(LCMeetingNoticeDetailUI.notice != null) {
                LCMeetingNoticeDetailUI.showNoticeDetail(activity, LCMeetingNoticeDetailUI.notice);
                activity.adapter.setItems(LCMeetingNoticeDetailUI.notice.getItems());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
