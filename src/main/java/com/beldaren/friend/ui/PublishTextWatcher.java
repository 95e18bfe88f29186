/*
 * Caps the post text. beforeTextChanged warns with a toast when an edit would reach past 200
 * characters. onTextChanged trims the text back under the limit and then updates the
 * remaining-count display.
 */
package com.beldaren.friend.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

final class PublishTextWatcher implements TextWatcher {
    final FriendPublishedUI owner;
    private int selectionStart;
    private int selectionEnd;

    PublishTextWatcher(FriendPublishedUI owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        new StringBuilder(String.valueOf(s.length())).append(",").append(start)
                .append(",").append(count).append(",").append(after).toString();
        if (start + after > 200) {
            Toast.makeText(owner, "字数超过限定", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        selectionStart = owner.contentEdit.getSelectionStart();
        selectionEnd = owner.contentEdit.getSelectionEnd();
        // The watcher detaches itself before deleting, so its own edits do not call it again, and
        // reattaches afterwards.
        owner.contentEdit
                .removeTextChangedListener(owner.contentWatcher);

        // The limit is measured with calculateLength rather than String.length, and compared with
        // 204.
        while (FriendPublishedUI.calculateLength(s.toString()) > 204) {
            // 逐个删除光标前的字符，直到不超过最大值
            ((Editable) s).delete(selectionStart - 1, selectionEnd);
            selectionStart--;
            selectionEnd--;
        }

        // The cursor has moved back with each deletion, so it lands where the last removed
        // character was.
        owner.contentEdit.setSelection(selectionStart);
        owner.contentEdit
                .addTextChangedListener(owner.contentWatcher);
        owner.updateRemainder();
    }
}
