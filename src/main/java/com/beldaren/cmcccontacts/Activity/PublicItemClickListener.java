/*
 * Opens the detail screen for the public account tapped in the result list and marks it as the
 * current selection.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Bean.ContactDetail;

final class PublicItemClickListener implements AdapterView.OnItemClickListener {
    final SelectPublicUI ui;

    PublicItemClickListener(SelectPublicUI ui) {
        this.ui = ui;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int idx, long id) {
        // idx is the tapped position and is used directly as an index into the activity's results
        // list; a null entry there is ignored.
        ContactDetail cd = (ContactDetail)this.ui.results.get(idx);
        if(cd != null) {
            this.ui.selectedIndex = idx;
            Intent it = new Intent();
            it.setClass(this.ui, LCPublicDetailedUI.class);
            it.putExtra("id", cd.getName());
            it.putExtra("state", cd.getAddress());
            it.putExtra("item", cd);
            // Request code 17 marks this launch, so the activity can tell its result apart in
            // onActivityResult.
            this.ui.startActivityForResult(it, 17);
        }
    }
}
