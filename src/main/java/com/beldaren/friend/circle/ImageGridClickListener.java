/*
 * Toggles one grid item's selection on click, capping the sum of FriendUtils.pendingItems and the
 * items checked in this adapter. Each change updates the item, the cell's look, selectedCount,
 * selectedItems and the listener together, so these stay consistent.
 */
package com.beldaren.friend.circle;

import android.os.Message;
import android.view.View;

import com.beldaren.cmcccontacts.R;
import com.beldaren.friend.bean.SelectableItem;
import com.beldaren.friend.util.FriendUtils;

/**
 * 点击网格中的图片，切换选中状态，最多选 5 张
 *
 */
final class ImageGridClickListener implements View.OnClickListener
{
    final ImageGridAdapter adapter;
    private final int position;
    private final SelectableItem item;
    private final ImageGridViewHolder holder;

    ImageGridClickListener(ImageGridAdapter adapter, int position,
            SelectableItem item, ImageGridViewHolder holder)
    {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        this.holder = holder;
    }

    public final void onClick(View v)
    {
        String key = "";
        key = ((SelectableItem) this.adapter.items.get(this.position)).thumbnail;
        // Below the cap, both directions are allowed. For example, 1 pending and 3 checked gives 1
        // + 3 = 4 < 5.
        if (FriendUtils.pendingItems.size() + this.adapter.selectedCount < 5)
        {
            this.item.checked = (!this.item.checked);

            // Checking increments selectedCount, reports the new count and records the thumbnail
            // key.
            if (this.item.checked)
            {//添加选区
                this.holder.selected.setImageResource(R.drawable.icon_data_select);
                this.holder.name.setBackgroundResource(R.drawable.bgd_relatly_line);
                this.adapter.selectedCount += 1;
                if (this.adapter.selectionListener != null)
                {
                    this.adapter.selectionListener.onSelectionChanged(this.adapter.selectedCount);
                }
                this.adapter.selectedItems.put(key, key);
            }
            else if (!this.item.checked)
            {
                this.holder.selected.setImageResource(-1);
                this.holder.name.setBackgroundColor(0);
                this.adapter.selectedCount -= 1;
                if (this.adapter.selectionListener != null)
                {
                    this.adapter.selectionListener.onSelectionChanged(this.adapter.selectedCount);
                }
                this.adapter.selectedItems.remove(key);
            }
        }
        else if (FriendUtils.pendingItems.size() + this.adapter.selectedCount >= 5)
        {
            if (this.item.checked)
            {
                // The item is checked in this branch, so this sets it to false.
                this.item.checked = (!this.item.checked ? true : false);
                this.holder.selected.setImageResource(-1);
                this.holder.name.setBackgroundColor(0);
                this.adapter.selectedCount -= 1;
                if (this.adapter.selectionListener != null)
                {
                    this.adapter.selectionListener.onSelectionChanged(this.adapter.selectedCount);
                }
                this.adapter.selectedItems.remove(key);
            }
            else
            {
                // A refused check changes no state and only sends a message with what 0 to the
                // adapter's handler.
                Message msg = Message.obtain(this.adapter.handler, 0);
                msg.sendToTarget();
            }
        }
    }
}
