/*
 * Child-click handler for the master-info expandable list. It opens LCSelfMaintenance with the
 * whole masterInfo object, plus the clicked group index as "unitposition" and the child index as
 * "departposition". These keys must match the ones the receiving activity reads. Returning false
 * tells ExpandableListView that the click was not consumed.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

final class MasterChildClickListener implements
        ExpandableListView.OnChildClickListener {
    final LCMasterInfoList masterInfoList;

    MasterChildClickListener(LCMasterInfoList list) {
        this.masterInfoList = list;
    }

    public final boolean onChildClick(
            ExpandableListView paramExpandableListView, View paramView,
            int paramInt1, int paramInt2, long paramLong) {
        Intent intent = new Intent(masterInfoList,
                LCSelfMaintenance.class);
        Bundle paramBundle = new Bundle();
        paramBundle.putSerializable("masterinfo",
                masterInfoList.masterInfo);
        paramBundle.putInt("unitposition", paramInt1);
        paramBundle.putInt("departposition", paramInt2);
        intent.putExtras(paramBundle);
        masterInfoList.startActivity(intent);
        return false;
    }
}
