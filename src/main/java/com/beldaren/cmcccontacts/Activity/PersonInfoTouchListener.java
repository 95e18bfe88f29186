/*
 * Turns touches on a contact's detail rows into a pressed highlight and, on release, a popup of
 * actions for that field. Each handled touch first copies the tag's value into the activity's
 * personPath, which the popup's call, copy, mail and SMS listeners read. The activity's
 * tableLayout tracks the highlighted row so only one row stays coloured.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Data.TField;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.PopupDialogs;
import com.beldaren.cmcccontacts.View.PopupItem;

import java.util.ArrayList;
import java.util.List;

final class PersonInfoTouchListener implements View.OnTouchListener {
    final PersonInfoActivity activity;

    PersonInfoTouchListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean b = true;
        // Each coordinate is scaled by (1 + precision): x = 100 with an x precision of 1 gives
        // 200. Only the y value is compared later in this method.
        float val1 = ((float)event.getXPrecision()) * event.getX() + event.getX();
        float val2 = ((float)event.getYPrecision()) * event.getY() + event.getY();
        TField tag = (TField)v.getTag();
        // A view without a TField tag is skipped, yet the touch is still reported as consumed.
        if(tag == null) {
        }
        else {
            this.activity.personPath = tag.value();
            // The exact-class test means a LinearLayout is used as the row itself, while any other
            // view, including a LinearLayout subclass, is treated as a child of the row.
            LinearLayout tablelayout = v.getClass() == LinearLayout.class ? (LinearLayout)v : ((LinearLayout)v.getParent());
            // Clears the highlight left on an earlier row when a different row is now touched.
            if(this.activity.tableLayout != tablelayout && this.activity.tableLayout != null) {
                this.activity.tableLayout.setBackgroundColor(0xFFFFFFFF);
                this.activity.tableLayout = null;
            }

            // actions: 0 = down, 1 = up (shows the popup), 2 = move
            switch(event.getAction()) {
                case 0:
                    this.activity.startX = val1;
                    this.activity.startY = val2;
                    tablelayout.setBackgroundColor(0xFF0375ED);
                    this.activity.tableLayout = tablelayout;
                    break;
                case 1:
                    tablelayout.setBackgroundColor(0xFFFFFFFF);
                    this.activity.tableLayout = null;
                    List list = new ArrayList();
                    list.add(new PopupItem(tag.toString(), R.layout.custom_dialog_title, null));
                    // While syncRunning is set, phone fields get voice and video call items.
                    // Otherwise they get a dial item, plus an SMS item when appActive is set.
                    if(tag.name().equals("电话")) {
                        if(LCApplication.syncRunning) {
                            list.add(new PopupItem("语音电话", R.layout.custom_dialog_normal, this.activity.callClickListener));
                            list.add(new PopupItem("视频电话", R.layout.custom_dialog_normal, this.activity.chatClickListener));
                        }
                        else {
                            list.add(new PopupItem("拨打电话", R.layout.custom_dialog_normal, this.activity.callClickListener));
                            if(LCApplication.appActive) {
                                list.add(new PopupItem("发送短信", R.layout.custom_dialog_normal, this.activity.shareClickListener));
                            }
                        }
                    }

                    if(tag.name().equals("EMAIL")) {
                        list.add(new PopupItem("发送邮件", R.layout.custom_dialog_normal, this.activity.editClickListener));
                    }

                    list.add(new PopupItem("拷贝", R.layout.custom_dialog_normal, this.activity.deleteClickListener));
                    list.add(new PopupItem("取消", R.layout.custom_dialog_special, null));
                    if(list.size() > 2) {
                        PopupDialogs.showPopup(this.activity, list);
                    }

                    break;
                case 2:
                    // With start y 200, y 207 drifts 7 > 5, so the row turns white; at y 203 it
                    // stays blue.
                    if(Math.abs(this.activity.startY - val2) > 5f) {
                        tablelayout.setBackgroundColor(0xFFFFFFFF);
                    }
                    else {
                        tablelayout.setBackgroundColor(0xFF0375ED);
                    }

                    break;
                // Other actions, such as cancel, are not consumed and leave the highlight
                // unchanged.
                default:
                    b = false;
                    break;
            }
        }

        return b;
    }
}
