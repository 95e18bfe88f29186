/*
 * Shows or hides the speaker status panel of the chat screen in response to two broadcast actions.
 * On hide with a valid position, if that message's type is 2 or 4, it finds the next voice message
 * after it. That message plays when a view tagged with its id is found in the list, so voice
 * messages play one after another.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.beldaren.cmcccontacts.Bean.MessageBase;

final class VoiceFlagReceiver extends BroadcastReceiver {
    final LCChatBase base;

    VoiceFlagReceiver(LCChatBase base) {
        this.base=base;
    }

    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Actions are compared case-insensitively and both checks run, so each broadcast is
        // matched on its own.
        if (intent.getAction().equalsIgnoreCase(
                "com.beldaren.cmcccontacts.action.show_voice_flag_panel")) {
            base.speakerStatusLayout.setVisibility(View.VISIBLE);
        }
        if (intent.getAction().equalsIgnoreCase(
                "com.beldaren.cmcccontacts.action.hide_voice_flag_panel")) {
            // -1 means no position was sent; the panel is then only hidden.
            int poi = intent.getIntExtra("poi", -1);
            if (poi != -1) {
                MessageBase msg_before = (MessageBase) base.messageAdapter
                        .getItem(poi);
                if (msg_before.getSmsType() == 2
                        || msg_before.getSmsType() == 4) {
                    int flag_poi = LCChatBase.findNextVoiceMessage(base, poi);
                    if (flag_poi != -1) {
                        msg_before = (MessageBase) base.messageAdapter
                                .getItem(flag_poi);
                        View view = base.messageList.findViewWithTag(msg_before
                                .getMsgId());
                        // A message with no row view currently present in the list is skipped
                        // without playing.
                        if (view != null && msg_before != null) {
                            LCChatBase.playVoiceItem(view, msg_before);
                        }
                    }
                }
            }
            base.speakerStatusLayout.setVisibility(View.GONE);
        }
    }
}
