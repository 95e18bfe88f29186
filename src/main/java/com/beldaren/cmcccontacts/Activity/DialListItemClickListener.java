/*
 * Tap handler for dial search results. It takes the TPerson or TDepartment tagged on the row's
 * photo view and dials that object's default number.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.PhoneUtils;

final class DialListItemClickListener implements AdapterView.OnItemClickListener {
    final LCDialUI activity;

    DialListItemClickListener(LCDialUI lCDialUI) {
        activity = lCDialUI;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Object person = view.findViewById(R.id.call_info_photo).getTag();
        if (person instanceof TPerson) {
            String searchTextPhoneNumber = ((TPerson) person).getDefaultPhoneNumber();
            // A blank number is skipped, so tapping such a row places no call.
            if (!TextUtils.isEmpty(searchTextPhoneNumber)) {
                PhoneUtils.call(activity, searchTextPhoneNumber);
            }
            // Only person rows clear the dial input, even when no call was made; department rows
            // leave the typed text in place.
            activity.phoneEdit.setText("");
        }
        if (person instanceof TDepartment) {
            String dpartNumber = ((TDepartment) person).getDefaultPhoneNumber();
            if (!TextUtils.isEmpty(dpartNumber)) {
                PhoneUtils.call(activity, dpartNumber);
            }
        }
    }
}
