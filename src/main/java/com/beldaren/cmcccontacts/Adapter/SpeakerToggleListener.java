/*
 * Click listener for a voice row's speaker toggle. It flips the owning adapter's audioRoute
 * between speaker and earpiece, switches the speakerphone through AudioRouter to match, updates
 * this row's icon and shows a short toast.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.AudioRouter;

final class SpeakerToggleListener implements View.OnClickListener
{
    final MeetingNoticeAdapter adapter;
    private final ImageView icon;

    SpeakerToggleListener(MeetingNoticeAdapter adapter, ImageView voiceFlag)
    {
        this.adapter = adapter;
        icon = voiceFlag;
    }

    public final void onClick(View v)
    {
        // Each case sets the image for the new route, e.g. from VOICE the icon becomes the
        // earpiece image and the route becomes PHONE.
        switch (adapter.audioRoute)
        {
        default:
            break;

        case VOICE:
            icon.setImageResource(R.drawable.aio_speaker_phone_nor);
            adapter.audioRoute = AudioRoute.PHONE;
            AudioRouter.disableSpeakerphone();
            Toast.makeText(adapter.context, "切换到听筒模式", Toast.LENGTH_SHORT).show();
            break;

        case PHONE:
            icon.setImageResource(R.drawable.aio_speaker_phone_over);
            adapter.audioRoute = AudioRoute.VOICE;
            AudioRouter.enableSpeakerphone();
            Toast.makeText(adapter.context, "切换到扬声器模式", Toast.LENGTH_SHORT).show();
            break;
        }
    }
}
