/*
 * Closes the theme screen by finishing the static SetThemeActivity.instance rather than the
 * activity held in the field.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

final class CloseThemeClickListener implements View.OnClickListener {

    final SetThemeActivity activity;

    CloseThemeClickListener(SetThemeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        SetThemeActivity.instance.finish();
    }

}
