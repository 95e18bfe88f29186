/*
 * Reacts to playback and download messages for one voice item by driving the frame animation in a
 * view's background. What 0 shows and starts it. What 1 hides and stops it, then asks the adapter
 * to toggle playback for the captured item, views, position, path and type. What 2 shows a
 * download error toast and stops the animation.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Bean.MessageBase;

/**
 * 语音消息播放的处理器
 */
final class VoicePlayHandler
    extends Handler { 
	
    final MessageAdapter adapter;
    private final View animView;
    private final MessageBase item;
    private final View playView;
    private final TextView durationView;
    private final int position;
    private final String path;
    private final int type;

    VoicePlayHandler(MessageAdapter messageadapter, View view, MessageBase messagebase, View view1, TextView textview, int i, String s, int j) {

        adapter = messageadapter;
        animView = view;
        item = messagebase;
        playView = view1;
        durationView = textview;
        position = i;
        path = s;
        type = j;
    }

    public final void handleMessage(Message message) {
        // The background must be an AnimationDrawable; it is fetched before the switch, so even
        // ignored message codes depend on this cast.
        AnimationDrawable animationdrawable = (AnimationDrawable) animView
                .getBackground();
        switch (message.what) {
            case 0:
                animView.setVisibility(View.VISIBLE);
                animationdrawable.start();
                break;
            case 1:
            	animView.setVisibility(View.GONE);
                animationdrawable.stop();
                MessageAdapter.togglePlay(item, playView, durationView, position, path, type);
                break; 

            case 2:
            	Toast.makeText(adapter.activity, "下载语音文件出错", Toast.LENGTH_SHORT).show();
            	animView.setVisibility(View.GONE);
                animationdrawable.stop();
                break;
        }
    }
}
