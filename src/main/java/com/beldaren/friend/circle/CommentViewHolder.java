/*
 * Holds one comment row's views; commentInfo and commentInfo2 are alternative text views, and
 * getView shows only one of them.
 */
package com.beldaren.friend.circle;

import android.widget.TextView;

/**
 * 评论
 *
 */
public final class CommentViewHolder
{
    final CommentAdapter adapter;
    TextView commentText;
    TextView commentInfo;
    TextView commentInfo2;
    TextView repliedName;
    TextView responseButton;

    public CommentViewHolder(CommentAdapter adapter)
    {
        this.adapter = adapter;
    }
}
