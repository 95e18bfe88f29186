/*
 * Builds a QR code for the contact, writes it as a PNG file on external storage, and shows a share
 * popup. The popup has a title, the QR image, a QR share item when the file was written, a text
 * share item and cancel.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.Bitmap;
import android.view.View;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.PopupDialogs;
import com.beldaren.cmcccontacts.View.PopupItem;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

final class ShareQrClickListener implements View.OnClickListener {
    final PersonInfoActivity activity;

    ShareQrClickListener(PersonInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The progress indicator covers the QR generation and the file write, and is closed just
        // before the popup appears.
        this.activity.showProgress("正在生成二维码……");
        List list = new ArrayList();
        list.add(new PopupItem("联系人信息", R.layout.custom_dialog_title, null));
        this.activity.photoBitmap = this.activity.createQrCodeBitmap();
        boolean qrSaved = false;
        try {
            FileOutputStream fos = new FileOutputStream("/mnt/sdcard/qr.png");
            // 0x64 is quality 100; the PNG format is lossless and ignores this setting.
            this.activity.photoBitmap.compress(Bitmap.CompressFormat.PNG, 0x64, fos);
            fos.flush();
            fos.close();
            // qrSaved only becomes true after flush and close succeed, so a partly written file
            // still counts as failure.
            qrSaved = true;
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        list.add(new PopupItem(this.activity.photoBitmap));
        // The QR share item is left out when writing failed, so the popup never offers a share for
        // a file that was not saved.
        if(qrSaved) {
            list.add(new PopupItem("二维码分享", R.layout.custom_dialog_normal, this.activity.copyClickListener));
        }
        list.add(new PopupItem("文本分享", R.layout.custom_dialog_normal, this.activity.sendClickListener));
        list.add(new PopupItem("取消", R.layout.custom_dialog_special, null));
        this.activity.closeProgress();
        PopupDialogs.showPopup(this.activity, list);
    }
}
