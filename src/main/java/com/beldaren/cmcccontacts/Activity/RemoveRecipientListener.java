/*
 * Long-pressing a recipient view removes the person stored as that view's tag from selectedPersons
 * and redraws the list; returning true consumes the long press.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class RemoveRecipientListener implements android.view.View.OnLongClickListener {

    RemoveRecipientListener(LCMeetingNoticeSendUI activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onLongClick(View view) {
        activity.selectedPersons.remove(view.getTag());
        activity.refreshSelectedPersons();
        return true;
    }

    final LCMeetingNoticeSendUI activity;
}
