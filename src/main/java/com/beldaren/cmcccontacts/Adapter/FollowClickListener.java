package com.beldaren.cmcccontacts.Adapter;

import android.view.View;
import android.widget.ImageView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Bean.ContactDetail;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

/**
 * Handles a tap on a row's follow toggle in PublicAccountAdapter2 using the position captured at
 * bind time.
 */
final class FollowClickListener implements View.OnClickListener {
    final PublicAccountAdapter2 adapter;
    private final int position;

    FollowClickListener(PublicAccountAdapter2 adapter, int pos) {
        this.adapter = adapter;
        this.position = pos;
    }

    @Override
    public final void onClick(View v) {
        // "0" means not followed: the state and icon change at once, before the server answers,
        // and the network call runs off the main thread.
        if (((ContactDetail) this.adapter.items.get(this.position)).getAddress().equals("0")) {
            // Follow action
            this.adapter.progressDialog = DialogUtils.showLoadingDialog(this.adapter.context, "正在操作");
            ((ContactDetail) this.adapter.items.get(this.position)).setAddress("1");
            // Update icon resource to "checked" state
            ((ImageView) v).setBackgroundResource(R.drawable.g_checkbox_checked_pa_normal);
            // If the call fails (offline or no reply), the item goes back to "0" and its icon with
            // it. A server refusal keeps "1": the account is then usually followed already.
            new Thread(new FollowRunnable(this, this.position)).start();
        } else if (((ContactDetail) this.adapter.items.get(this.position)).getAddress().equals("1")) {
            // Unfollow action
            ((ContactDetail) this.adapter.items.get(this.position)).setAddress("0");
            // Build unfollow confirmation dialog
            this.adapter.unfollowDialog = DialogUtils.createConfirmDialog(this.adapter.context,
                    "提示", "取消", "确定", "确定取消关注" + ((ContactDetail) this.adapter.items.get(this.position)).getPhone() + "吗？",
                    new UnfollowConfirmListener(this, this.position, v), new DismissClickListener2(this), this.adapter.type);
        }
    }
}
