/*
 * Opens a date picker for the birthday field on click, seeded with the text currently shown in
 * birthdayView.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class BirthdayPickClickListener implements View.OnClickListener {
    final LCMasterInfoUI activity;

    BirthdayPickClickListener(LCMasterInfoUI ui) {
        activity = ui;
    }

    @Override
    public final void onClick(View view) {
        String s = activity.birthdayView.getText().toString();
        // The activity serves both as the dialog's context and as the listener for the chosen
        // date, and the dialog is kept in confirmDialog.
        activity.confirmDialog = DialogUtils.createDatePickerDialog(activity, "请选择生日", activity, s, activity.screenWidth);
    }
}
