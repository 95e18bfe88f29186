/*
 * Lists CountRecord score entries from a list owned by the adapter, which setItems replaces and
 * addItems extends. Each row shows the gain as a signed amount with an add or subtract icon, the
 * reason, the time cut at its last colon, and the balance after a fixed prefix. Rows are reused
 * through a ScoreViewHolder tag.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.model.CountRecord;

import java.util.ArrayList;
import java.util.List;

final class ScoreAdapter extends BaseAdapter {
    final LCScoreUI activity;
    List items = new ArrayList();

    ScoreAdapter(LCScoreUI lcscoreui) {
        super();
        activity = lcscoreui;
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
            ScoreViewHolder scoreviewholder = new ScoreViewHolder(this);
            view = activity.getLayoutInflater().inflate(R.layout.score_item, null);
            scoreviewholder.iconView = (ImageView) view.findViewById(R.id.score_icon);
            scoreviewholder.contentText = (TextView) view.findViewById(R.id.score_content);
            scoreviewholder.dateText = (TextView) view.findViewById(R.id.score_date);
            scoreviewholder.newScoreText = (TextView) view.findViewById(R.id.score_newscore);
            scoreviewholder.balanceText = (TextView) view.findViewById(R.id.score_balance);
            view.setTag(scoreviewholder);
        }
        ScoreViewHolder scoreviewholder1 = (ScoreViewHolder) view.getTag();
        int j = ((CountRecord) items.get(i)).getGain();
        // Zero counts as a gain. A gain of 5 shows "+5" and 0 shows "+0", both with the add icon.
        // A gain of -3 shows "-3" with the subtract icon, since the minus sign comes from the
        // number itself.
        if (j >= 0)
        {
            scoreviewholder1.iconView.setImageResource(R.drawable.ic_score_add);
            scoreviewholder1.newScoreText.setText((new StringBuilder("+")).append(j).toString());
        } else
        {
            scoreviewholder1.iconView.setImageResource(R.drawable.ic_score_sub);
            scoreviewholder1.newScoreText.setText((new StringBuilder(String.valueOf(j))).toString());
        }
        // The time must contain a colon, or lastIndexOf returns -1 and substring(0, -1) throws;
        // "10:20:30" becomes "10:20".
        String s = ((CountRecord) items.get(i)).getTime();
        scoreviewholder1.contentText.setText(((CountRecord) items.get(i)).getReason());
        // Drop the seconds part of the time
        scoreviewholder1.dateText.setText(s.substring(0, s.lastIndexOf(":")));
        // The balance is appended after a fixed prefix.
        scoreviewholder1.balanceText.setText((new StringBuilder("\u79EF\u5206\u4F59\u989D\uFF1A")).append(((CountRecord) items.get(i)).getBalance()).toString());
        return view;
    }
}
