/*
 * Opens the detail screen for a tapped list row, passing the row's tag as the id extra.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Bean.ContactIndex;

final class DetailItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 当前页面
     */
    final LCYellowPagesUI activity;
    
    DetailItemClickListener(LCYellowPagesUI activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // id : 唯一标示
        Intent mIntent = new Intent();
        mIntent.setClass(activity, LCYellowPagesDetailed.class);
        // List positions run one ahead of items, so position 1 maps to items index 0; position 0
        // would ask for index -1.
        ContactIndex model = (ContactIndex) activity.items.get(position - 1);
        mIntent.putExtra("id", model.getTag());
        activity.startActivity(mIntent);
    }
}
