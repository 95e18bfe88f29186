/*
 * Adapter for the dial screen's fixed three-item popup menu. Each row gets a label and a white
 * icon by position, and DialPopupItemListener acts on the same indices.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;

final class PopupMenuAdapter2 extends BaseAdapter {
    final LCDialUI activity;

    /**
     * 弹出 Menu Adapter
     * */
    PopupMenuAdapter2(LCDialUI lCDialUI) {
        activity = lCDialUI;
    }

    @Override
    public final Object getItem(int i) {
        // The adapter keeps no item objects, so callers work from the position alone.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View inflate = activity.getLayoutInflater().inflate(R.layout.contacts_rigth_popwindow_item, null);
        TextView textView = (TextView) inflate.findViewById(R.id.popup_center_text);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.popup_center_image);

        // Positions 0 to 2 set a label and an icon; any other position keeps the layout's
        // defaults, though getCount limits the rows to three.
        switch (position) {
            case 0:
                textView.setText("短信群发");
                imageView.setImageResource(R.drawable.white_sms);
                break;
            case 1:
                textView.setText("V网邀请");
                imageView.setImageResource(R.drawable.white_vnet);
                break;
            case 2:
                textView.setText("电话会议");
                imageView.setImageResource(R.drawable.white_phonemeeting);
                break;
            default:
                break;

        }
        return inflate;
    }

    /**
     * 默认返回 3
     * */
    @Override
    public final int getCount() {
        // Must stay in step with the switch in getView and with the cases in
        // DialPopupItemListener.
        return 3;
    }
}
