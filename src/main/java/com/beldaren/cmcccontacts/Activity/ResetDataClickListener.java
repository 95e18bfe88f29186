/*
 * Asks for confirmation before reloading the app's initial data. Taps are ignored while
 * AppDataManager.updating is set.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class ResetDataClickListener implements View.OnClickListener {
    final ParamsSettingsFragment fragment;

    ResetDataClickListener(ParamsSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!AppDataManager.updating) {
            // The dialog is stored in the fragment so the ResetDataConfirmListener built here can
            // later dismiss that same dialog.
            this.fragment.dialog = DialogUtils.createConfirmDialog(this.fragment.getActivity(), "小提示", "取消", "确定", "要载入本软件的初始数据吗？", new ResetDataConfirmListener(this), null, this.fragment.screenWidth);
        }
    }
}
