/*
 * Handles a tap on a voice message row. When a hide view was given, it sets the item at the stored
 * position to state 5, hides that view and records the voice as played in the table chosen by the
 * SMS type. It then asks the adapter to play the file at the stored path, using a handler built
 * from the captured views, duration and position.
 */
package com.beldaren.cmcccontacts.Adapter;

import android.view.View;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.Bean.MessageBase;

/**
 * 语音消息播放的点击事件
 */
final class ActItemClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    private final View hideView;
    private final int position;
    private final MessageBase item;
    private final String path;
    private final View playView;
    private final TextView durationView;
    private final View lineView;

    ActItemClickListener(MessageAdapter messageadapter, View view, int i, MessageBase messagebase, String s,
            View view1, TextView textview, View view2) {
        this.adapter = messageadapter;
        hideView = view;
        position = i;
        item = messagebase;
        path = s;
        playView = view1;
        durationView = textview;
        lineView = view2;
    }

    public final void onClick(View view) {
        // A null hide view skips the played bookkeeping, but playback still starts below.
        if (hideView != null) {
            ((MessageBase) adapter.messages.get(position)).setState((byte) 5);
            hideView.setVisibility(View.INVISIBLE);
            // Only SMS types 2 and 4 are written to the database; any other type changes only the
            // in-memory state.
            switch (item.getSmsType()) {
                case 2:
                    DbManager.getDatabase().getMessageDao().markVoicePlayed(item.getMsgId());
                    break;
                case 4:
                    DbManager.getDatabase().getSmsDao().markVoicePlayed(item.getMsgId());
                    break;
            }
        }
        MessageAdapter adapter = this.adapter;
        adapter.playVoice(path, adapter.getPlayHandler(item, playView, durationView, item.getVoiceLength(), path,
        		lineView, position), item.getFileName());
    }
}
