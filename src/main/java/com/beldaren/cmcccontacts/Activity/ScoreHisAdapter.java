/*
 * Lists HistoryItem exchange entries from a list owned by the adapter, which setItems replaces and
 * addItems extends, notifying the list each time. The activity's imageLoader loads each goods
 * image from LCScoreMallActivity.imageBaseUrl plus the egid and ".jpg". Each row also shows the
 * goods name, the cost as a bare number and the exchange time cut at its last colon. Rows are
 * reused through a ScoreHisViewHolder tag.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.model.HistoryItem;

import java.util.ArrayList;
import java.util.List;

final class ScoreHisAdapter extends BaseAdapter {
    final LCScoreHisUI activity;
    List items = new ArrayList();

    ScoreHisAdapter(LCScoreHisUI lcscorehisui) {
        super();
        activity = lcscorehisui;
    }

    public final void addItems(List list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public final void setItems(List list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        if (view == null) {
            ScoreHisViewHolder scorehisviewholder = new ScoreHisViewHolder(this);
            view = activity.getLayoutInflater().inflate(R.layout.scorehis_item, null);
            scorehisviewholder.iconView = (ImageView) view.findViewById(R.id.score_icon);
            scorehisviewholder.contentText = (TextView) view.findViewById(R.id.score_content);
            scorehisviewholder.dateText = (TextView) view.findViewById(R.id.score_date);
            scorehisviewholder.newScoreText = (TextView) view.findViewById(R.id.score_newscore);
            view.setTag(scorehisviewholder);
        }
        ScoreHisViewHolder scorehisviewholder1 = (ScoreHisViewHolder) view.getTag();
        int j = ((HistoryItem) items.get(i)).getCost();
        // Built the same way as the mall list's URL, so a history entry shows the same image as
        // its goods item in the mall.
        String s = (new StringBuilder(String.valueOf(LCScoreMallActivity.imageBaseUrl))).append(((HistoryItem) items.get(i)).getEgid()).append(".jpg").toString();
        activity.imageLoader.displayImage(s, scorehisviewholder1.iconView, activity.imageOptions);
        // Cost is shown without sign, icon choice or suffix, unlike the signed gains on the score
        // screen.
        scorehisviewholder1.newScoreText.setText((new StringBuilder(String.valueOf(j))).toString());
        // ertime must contain a colon, or substring(0, -1) throws; "10:20:30" becomes "10:20".
        String s1 = ((HistoryItem) items.get(i)).getErtime();
        scorehisviewholder1.contentText.setText(((HistoryItem) items.get(i)).getEgname());
        // Drop the seconds part of the time
        scorehisviewholder1.dateText.setText(s1.substring(0, s1.lastIndexOf(":")));
        return view;
    }
}
