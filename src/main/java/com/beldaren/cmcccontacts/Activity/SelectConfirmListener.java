/*
 * Confirms a contact selection. When at least minSelectedNumber persons are chosen, it returns
 * their handles and the activity's title as the result and closes the activity. Otherwise a toast
 * states the minimum needed for the titled action.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.beldaren.cmcccontacts.Data.TPerson;

import java.util.Iterator;

final class SelectConfirmListener implements View.OnClickListener {
    SelectConfirmListener(ContactsSelectActivity contactsSelectActivity) {
        super();
        activity = contactsSelectActivity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.selectedPersons.size() >= activity.minSelectedNumber) {
            Intent intent = new Intent();
            // Handles are copied in the iteration order of selectedPersons. With three selected,
            // iArr has length 3 and is filled at indexes 0, 1 and 2.
            int[] iArr = new int[activity.selectedPersons.size()];
            Iterator it = activity.selectedPersons.iterator();
            int i = 0;
            while (it.hasNext()) {
                int i2 = i + 1;
                iArr[i] = ((TPerson) it.next()).getHandle();
                i = i2;
            }
            intent.putExtra("selectedItems", iArr);
            intent.putExtra("title", activity.title);
            // -1 is Activity.RESULT_OK.
            activity.setResult(-1, intent);
            activity.finish();
            return;
        }
        Toast.makeText(activity, "至少需要选择" + activity.minSelectedNumber + "人才能进行" + activity.title, Toast.LENGTH_SHORT).show();
    }
    
    final ContactsSelectActivity activity; //外部类引用，不是静态

}
