/*
 * Toggles meeting audio between loudspeaker and earpiece on each tap. The activity's mediaKind
 * holds the current route: VOICE means the speaker is on and PHONE means the earpiece. Each tap
 * flips mediaKind, swaps the icon, switches the route through AudioRouter and toasts the new mode.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.AudioRouter;

final class SpeakerToggleClickListener implements View.OnClickListener {
    
    final LCMeetingNoticeDetailUI activity;
    
    private final ImageView speakerIcon;

    SpeakerToggleClickListener(LCMeetingNoticeDetailUI ui, ImageView view) {
        activity = ui;
        speakerIcon = view;
    }

    @Override
    public final void onClick(View v) {
        // Any other mediaKind value falls to default and changes nothing, so toggling only works
        // once mediaKind is VOICE or PHONE.
        switch(activity.mediaKind) {
        case VOICE:
            speakerIcon.setImageResource(R.drawable.aio_speaker_phone_nor);
            // mediaKind changes together with the audio route, so the next tap sees the new state.
            activity.mediaKind = CallMethod.PHONE;
            AudioRouter.disableSpeakerphone();
            Toast.makeText(activity.context2, "切换到听筒模式", Toast.LENGTH_SHORT).show();
            break;
        case PHONE:
            speakerIcon.setImageResource(R.drawable.aio_speaker_phone_over);
            activity.mediaKind = CallMethod.VOICE;
            AudioRouter.enableSpeakerphone();
            Toast.makeText(activity.context2, "切换到扬声器模式", Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
        }
    }
}
