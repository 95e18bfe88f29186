/*
 * Holds the four child views of one yellow pages row, so YellowPagesAdapter can reuse a recycled
 * row without looking them up again.
 */
package com.beldaren.cmcccontacts.Activity;

import android.widget.TextView;

import com.beldaren.cmcccontacts.View.RoundCornerImageView;

final class ViewHolder2 {
    
    /**
     * 头像
     */
    public RoundCornerImageView photo;
    
    /**
     * 姓名
     */
    public TextView name;
    
    /**
     * 号码
     */
    public TextView number;
    
    /**
     * 地址
     */
    public TextView address;
    
    /**
     * 所属适配器
     */
    final YellowPagesAdapter adapter;
    
    /**
     * Only the adapter is set here; the adapter fills the view fields right after construction.
     */
    ViewHolder2(YellowPagesAdapter adapter) {
        this.adapter = adapter;
    }
}
