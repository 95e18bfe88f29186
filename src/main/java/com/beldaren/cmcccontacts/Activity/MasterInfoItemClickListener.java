/*
 * Forwards a tap on the head-choice list to the activity's handleHeadChoice with the row position;
 * what each position does is decided there.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.AdapterView;

final class MasterInfoItemClickListener implements AdapterView.OnItemClickListener {
    final LCMasterInfoUI activity;
    
    MasterInfoItemClickListener(LCMasterInfoUI ui) {
        activity = ui;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.handleHeadChoice(position);
    }
}
