/*
 * Switches voice-call audio between earpiece and speakerphone through the system AudioManager,
 * looked up from the application context on every call. enableSpeakerphone enters call mode,
 * records the voice-call volume and, if the speaker was off, turns it on at maximum volume.
 * disableSpeakerphone turns it off and restores the recorded volume, and resetAudioMode returns to
 * normal mode. Each method prints and swallows any exception.
 */
package com.beldaren.cmcccontacts.Tools;

import android.media.AudioManager;

import com.beldaren.cmcccontacts.App.LCApplication;

public final class AudioRouter {

    public static AudioManager audioManager = null;

    /**
     * Voice-call volume recorded by the latest enableSpeakerphone; it stays 0 until that method
     * has run.
     */
    private static int savedVolume = 0;

    public static void enableSpeakerphone() {
        try {
            AudioManager manager = (AudioManager) LCApplication.appContext.getSystemService("audio");
            manager.setMode(AudioManager.MODE_IN_CALL);
            savedVolume = manager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);

            if (!manager.isSpeakerphoneOn()) {
                manager.setSpeakerphoneOn(true);
                final int newVolume = manager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
                manager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, newVolume, 0);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public static void disableSpeakerphone() {
        try {
            AudioManager manager = (AudioManager) LCApplication.appContext.getSystemService("audio");
            if (manager == null) {
                return;
            }
            if (manager.isSpeakerphoneOn()) {
                manager.setSpeakerphoneOn(false);
                manager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, savedVolume, 0);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

    public static void resetAudioMode() {
        try {
            AudioManager manager = (AudioManager) LCApplication.appContext.getSystemService("audio");
            if (manager != null)
                manager.setMode(AudioManager.MODE_NORMAL);
        } catch (final Exception e) {
            e.printStackTrace();
        }
    }

}
