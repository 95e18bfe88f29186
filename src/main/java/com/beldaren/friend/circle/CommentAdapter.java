/*
 * Builds one row for each FriendInfo comment. Each row shows a shortened commenter label, an
 * optional replied-to label, and the comment text indented so it starts after those labels. Every
 * getView call inflates a new row instead of reusing convertView. The two click listeners keep
 * this adapter and read its comments, context, unitId and unitName, and they overwrite the shared
 * comment field before using it.
 */
package com.beldaren.friend.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;
import com.beldaren.friend.bean.FriendInfo;
import com.beldaren.friend.util.FriendUtils;

import java.util.List;

public final class CommentAdapter extends BaseAdapter
{

    List comments;
    private LayoutInflater inflater;
    Context context;
    /**
     * Holds the row most recently bound or clicked; getView and both listeners reassign it before
     * reading it.
     */
    FriendInfo comment;
    String unitId, unitName;

    public CommentAdapter(List comments, Context context, String unitId,
            String unitName)
    {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.comments = comments;
        this.context = context;
        this.unitId = unitId;
        this.unitName = unitName;
    }

    public final int getCount()
    {
        return comments == null ? 0 : comments.size();
    }

    public final long getItemId(int position)
    {
        return position;
    }

    public final Object getItem(int position)
    {
        return comments.get(position);
    }

    public final View getView(int position, View convertView, ViewGroup parent)
    {
        CommentViewHolder holder = new CommentViewHolder(this);

        comment = (FriendInfo) comments.get(position);
        View v = inflater.inflate(R.layout.friend_circle_comment_item, null);

        holder.commentText = (TextView) v
                .findViewById(R.id.friend_publish_comment);
        holder.commentInfo = (TextView) v.findViewById(R.id.commentInfo);
        holder.commentInfo2 = (TextView) v.findViewById(R.id.commentInfo2);
        holder.repliedName = (TextView) v
                .findViewById(R.id.friend_publish_becomment);
        holder.responseButton = (TextView) v
                .findViewById(R.id.friend_publish_response);
        // length counts the full-width spaces to indent by, and num adds three plain spaces for
        // each truncated label.
        int length = 0, num = 0;
        String commmentName = comment.getDepartment();
        length = commmentName.length();
        // A label longer than three characters is cut to three characters plus "...". For example,
        // a five-character name gives length 3 and num 3.
        if (commmentName.length() > 3)
        {
            commmentName = commmentName.substring(0, 3);
            commmentName += "...";
            length = 3;
            num = 3;
        }
        else
        {
            length = commmentName.length();
        }
        holder.commentText.setText(commmentName);

        // 表示该评论是回复评论，要显示向谁回复
        if (comment.getAvatarUrl() != null
                && !comment.getAvatarUrl().equals(""))
        {
            String repliedName = comment.getAvatarUrl();
            int repliedLength = repliedName.length();
            if (repliedName.length() > 3)
            {
                repliedName = repliedName.substring(0, 3);
                repliedName = repliedName + "...";
                repliedLength = 3;
                num += 3;
            }
            else
            {
                repliedLength = repliedName.length();
            }
            length += (repliedLength + 2);

            holder.responseButton.setVisibility(View.VISIBLE);
            holder.repliedName.setText(repliedName += ":");
        }
        else
        {
            // Without a reply, the label holds only the colon that separates the commenter from
            // the text.
            holder.repliedName.setText(":");
            holder.responseButton.setVisibility(View.GONE);
        }
        // Example: a truncated commenter plus a two-character replied name gives length 3 + 2 + 2
        // = 7 and num 3. The text then starts after one space, seven U+3000 ideographic spaces and
        // four plain spaces.
        String tt = " ";
        for (int i = 0; i < length; i++)
        {
            tt += "\u3000";
        }
        for (int i = 0; i <= num; i++)
        {
            tt += " ";
        }
        // Text that FriendUtils.hasEmojiCode flags goes to commentInfo2, which
        // ChatTextUtils.linkifyTextView processes. Other text goes to commentInfo, and the unused
        // view is hidden.
        if (FriendUtils.hasEmojiCode(comment.getUnitId()))
        {
            holder.commentInfo.setVisibility(View.GONE);
            holder.commentInfo2.setVisibility(View.VISIBLE);
            holder.commentInfo2.setText(tt + comment.getUnitId());
            ChatTextUtils.linkifyTextView(holder.commentInfo2, context);
        }
        else
        {
            holder.commentInfo.setVisibility(View.VISIBLE);
            holder.commentInfo2.setVisibility(View.GONE);
            holder.commentInfo.setText(tt + comment.getUnitId());
        }

        // Each listener is bound to this row's position. The commenter label opens a profile built
        // from the commenter fields, and the replied-name label opens one built from the reply
        // fields.
        holder.commentText.setOnClickListener(new CommentPersonClickListener(this, position));
        holder.repliedName.setOnClickListener(new CommentReplyClickListener(this, position));
        v.setTag(holder);
        return v;
    }
}
