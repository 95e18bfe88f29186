/*
 * Treats a click as a back-key press by calling the host activity's onKeyDown with KEYCODE_BACK
 * and no event object.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.KeyEvent;
import android.view.View;

final class BackClickListener2 implements View.OnClickListener {
    final SetFragment fragment;

    BackClickListener2(SetFragment activity) {
        fragment = activity;
    }

    @Override
    public final void onClick(View v) {
        // 模拟按下返回键
        KeyEvent ev = null;
        fragment.getActivity().onKeyDown(KeyEvent.KEYCODE_BACK, ev);
    }
}
