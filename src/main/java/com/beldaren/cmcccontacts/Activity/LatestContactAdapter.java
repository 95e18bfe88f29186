/*
 * Lists recent contacts for the person-or-circle selection activity, where each entry is a
 * TypedEntry of type GROUP or PERSON. Rows keep a ViewHolder in the view's tag for reuse, and only
 * the first row shows a section header. Group rows show the record body and pick an avatar from
 * the record's name. Person rows show the person's name and an avatar taken from AvatarCache, from
 * a file, or from ImageHelper. LatestContactHandler replaces the list through setItems.
 */
package com.beldaren.cmcccontacts.Activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.Bean.MessageRecord;
import com.beldaren.cmcccontacts.Bean.TypedEntry;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.Tools.ImageHelper;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.export.AvatarLoader;

import java.util.LinkedList;

final class LatestContactAdapter extends BaseAdapter
{
    public final int getCount()
    {
        return items.size();
    }

    public final TypedEntry getEntry(int i)
    {
        return (TypedEntry)items.get(i);
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final Object getItem(int i)
    {
        return getEntry(i);
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ViewHolder viewholder;
        // A recycled row already carries its ViewHolder in its tag, so views are looked up only
        // when a new row is inflated.
        if(view == null)
        {
            viewholder = new ViewHolder((byte)0);
            view = activity.getLayoutInflater().inflate(R.layout.latest_contact_item, null);
            viewholder.nameText = (TextView)view.findViewById(R.id.latest_item_alpha);
            viewholder.avatar = (RoundCornerImageView)view.findViewById(R.id.PhoneUserImageBtnID);
            viewholder.timeText = (TextView)view.findViewById(R.id.latest_name);
            view.setTag(viewholder);
        } else
        {
            viewholder = (ViewHolder)view.getTag();
        }
        // The header is shown only at position 0 and is explicitly hidden elsewhere, because a
        // recycled row may still carry the visible header from position 0.
        if(i == 0)
        {
            viewholder.nameText.setVisibility(View.VISIBLE);
            viewholder.nameText.setText("\u6700\u8FD1\u8054\u7CFB\u4EBA");
        } else
        {
            viewholder.nameText.setVisibility(View.GONE);
        }
        TypedEntry typedentry = (TypedEntry)items.get(i);
        switch(typedentry.type)
        {
        case GROUP:
            viewholder.avatar.setImageResource(R.drawable.contact_list_icon);
            MessageRecord messagerecord = (MessageRecord)typedentry.data;
            viewholder.timeText.setText(messagerecord.getBody());
            // typedentry.name must parse as a long here, or Long.valueOf throws
            // NumberFormatException.
            AvatarLoader.setGroupAvatar(Long.valueOf(typedentry.name).longValue(), viewholder.avatar);
            // Reuses i for the record's name parsed as an avatar code. A value of -2 selects the
            // default group avatar, -1 keeps what setGroupAvatar set, and any other value n
            // selects groupAvatarIds[n - 1]; for example, the name "3" gives index 2. A name that
            // is not numeric makes parseInt throw, and n must lie between 1 and the array length.
            i = Integer.parseInt(messagerecord.getName());
            if(i == -2)
            {
                viewholder.avatar.setImageResource(R.drawable.group_default_avatar);
            } else
            if(i != -1)
            {
                RoundCornerImageView roundcornerimageview = viewholder.avatar;
                int ai[] = LCGroupEditUI.groupAvatarIds;
                int j = i - 1;
                roundcornerimageview.setImageResource(ai[j]);
            }
            break;
        case PERSON:
            viewholder.avatar.setImageResource(R.drawable.contact_person);
            TPerson tperson = (TPerson)typedentry.data;
            viewholder.timeText.setText(tperson.name());
            // Looks up a member name by the entry name. When the result is null or empty, the row
            // keeps the default person icon.
            String s = DbManager.getDatabase().queryMemberName(typedentry.name, true);
            // The cached bitmap is checked first; only on a miss is the avatar file read from a
            // path built by appending the member name to a fixed directory.
            Bitmap bitmap = AvatarCache.getAvatar(typedentry.name);
            if(!TextUtils.isEmpty(s))
            {
                if(bitmap == null)
                    bitmap = BitmapFactory.decodeFile((new StringBuilder()).append("/.LCContact/Avatars/").append(s).toString());
                if(bitmap != null)
                {
                    viewholder.avatar.setImageBitmap(bitmap);
                    // Stores the bitmap in the cache, including when it came from the cache in the
                    // first place.
                    AvatarCache.putAvatar(typedentry.name, bitmap);
                } else
                {
                    LCPersonOrCircleSelectActivity lcpersonorcircleselectactivity = activity;
                    // With neither a cached bitmap nor a readable file, ImageHelper loads the
                    // avatar into the view using the member name and the entry name.
                    ImageHelper.displayAvatar(viewholder.avatar, s, typedentry.name);
                }
            }
            break;
        default:
            break;
        }
        return view;
    }

    /**
     * Replaces the list reference as given. notifyDataSetChanged must be called afterwards for the
     * rows to update, as LatestContactHandler does.
     */
    public final void setItems(LinkedList linkedlist)
    {
        items = linkedlist;
    }

    LinkedList items;
    final LCPersonOrCircleSelectActivity activity;

    /**
     * Starts with an empty list; the two-argument constructor delegates here and ignores its byte
     * argument.
     */
    private LatestContactAdapter(LCPersonOrCircleSelectActivity lcpersonorcircleselectactivity)
    {
        items = new LinkedList();
        activity = lcpersonorcircleselectactivity;
    }

    LatestContactAdapter(LCPersonOrCircleSelectActivity lcpersonorcircleselectactivity, byte byte0)
    {
        this(lcpersonorcircleselectactivity);
    }
}
