/*
 * Confirm button for exchanging one goods item. It shows a progress dialog that cannot be
 * cancelled in the activity's loadingView and starts an ExchangeTask with the item's egid. It then
 * closes the confirm dialog. ExchangeTask.onPostExecute dismisses loadingView when the request
 * ends.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;

import com.beldaren.cmcccontacts.View.NoNumberProgressDialog;
import com.beldaren.cmcccontacts.model.GoodsItem;

final class ExchangeConfirmClickListener implements View.OnClickListener {
    private final GoodsItem goods;
    final LCScoreMallActivity activity;

    ExchangeConfirmClickListener(LCScoreMallActivity lcscoremallactivity, GoodsItem goodsitem) {
        super();
        activity = lcscoremallactivity;
        goods = goodsitem;
    }

    @Override
    public final void onClick(View view) {
        // Replaces any earlier loadingView; ExchangeTask dismisses whichever dialog the field
        // holds when it finishes.
        activity.loadingView = new NoNumberProgressDialog(activity, activity.screenWidth);
        activity.loadingView.setTitle("\u8BF7\u7A0D\u7B49...");
        activity.loadingView.setMessage("\u6B63\u5728\u5151\u6362\u5546\u54C1!");
        activity.loadingView.startAnimation();
        activity.loadingView.setCancelable(false);
        activity.loadingView.show();
        (new ExchangeTask(activity)).execute(new String[] {
            goods.getEgid()
        });
        activity.dialog.dismiss();
    }
}
