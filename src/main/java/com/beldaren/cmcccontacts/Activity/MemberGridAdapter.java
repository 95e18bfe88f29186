/*
 * Backs the group member grid. In header mode, two action cells follow the members: a delete
 * toggle at count-2 and an add cell at count-1, handled by DeleteModeToggleListener and
 * AddMemberClickListener. Without header mode the grid shows only members. editMode gates both
 * action cells. deleteMode shows each member's badge, which reports that person through
 * RemoveMemberClickListener. Avatars come from AvatarCache, then from a file under
 * /.LCContact/Avatars/, then from ImageHelper.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beldaren.cmcccontacts.App.DbManager;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Tools.AvatarCache;
import com.beldaren.cmcccontacts.Tools.ImageHelper;
import com.beldaren.cmcccontacts.Tools.PersonCallback;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;

import java.util.ArrayList;

final class MemberGridAdapter extends BaseAdapter {
    /**
     * The callback receives onEmpty() for add taps and onPerson() for badge taps. All three flags
     * start false.
     */
    public MemberGridAdapter(LCGroupEditUI lCGroupEditUI, Context context, PersonCallback personCallback) {
        super();
        this.items = new ArrayList();
        this.deleteMode = false;
        this.inflater = null;
        this.editMode = false;
        this.headerMode = false;
        owner = lCGroupEditUI;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.memberListener = personCallback;
    }

    public final void setHeaderMode(boolean z) {
        this.headerMode = z;
    }

    public final void resetDeleteMode() {
        this.deleteMode = false;
    }

    public final void setEditMode(boolean z) {
        this.editMode = z;
    }

    /**
     * The list is kept by reference, so later changes to it appear after notifyDataSetChanged.
     */
    public final void setItems(ArrayList<TPerson> arrayList) {
        this.items = arrayList;
    }

    @Override
    public final int getCount() {
        // With two members in header mode the count is 4: positions 0 and 1 are members, 2 is the
        // delete toggle and 3 is the add cell. A null list gives only the two action cells.
        if (this.headerMode) {
            if (this.items == null) {
                return 2;
            }
            return this.items.size() + 2;
        }
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        if (this.headerMode) {
            // Action-cell positions, and every position when the list is empty, return null, which
            // tells getView to skip member binding.
            if (getCount() <= 2 || i >= this.items.size()) {
                return null;
            }
            return this.items.get(i);
        }
        return this.items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        MemberViewHolder memberViewHolder;
        // Views are recycled through the MemberViewHolder tag. Inflating with a null parent means
        // the layout root's layout params are not applied.
        if (view == null) {
            MemberViewHolder memberViewHolder2 = new MemberViewHolder(this);
            view = this.inflater.inflate(R.layout.group_edit_member_list_item, null);
            memberViewHolder2.avatarView = (RoundCornerImageView) view.findViewById(R.id.group_edit_member_list_item_avatar);
            memberViewHolder2.nameView = (TextView) view.findViewById(R.id.group_edit_member_list_item_name);
            memberViewHolder2.deleteView = view.findViewById(R.id.group_edit_member_list_item_del);
            view.setTag(memberViewHolder2);
            memberViewHolder = memberViewHolder2;
        } else {
            memberViewHolder = (MemberViewHolder) view.getTag();
        }
        // The default picture is set first so a recycled view does not keep the previous member's
        // avatar.
        memberViewHolder.avatarView.setImageResource(R.drawable.ic_contact_list_picture_boy_rect);
        TPerson tPerson = (TPerson) getItem(i);
        if (this.headerMode) {
            String avatarName;
            if (getCount() > 2 && i < this.items.size() && tPerson != null) {
                memberViewHolder.nameView.setText(tPerson.name());
                // The phone number is looked up to get the avatar file name. If the name is empty,
                // the default picture stays even when the cache holds a bitmap.
                avatarName = DbManager.getDatabase().queryMemberName(tPerson.getDefaultPhoneNumber(), true);
                Bitmap avatar = AvatarCache.getAvatar(tPerson.getDefaultPhoneNumber());
                if (!TextUtils.isEmpty(avatarName)) {
                    if (avatar == null) {
                        // On a cache miss the bitmap is decoded from the avatar folder. A cached
                        // or decoded bitmap is shown and put back in the cache. When neither
                        // exists, ImageHelper.displayAvatar takes over.
                        avatar = BitmapFactory.decodeFile("/.LCContact/Avatars/" + avatarName);
                    }
                    if (avatar != null) {
                        memberViewHolder.avatarView.setImageBitmap(avatar);
                        AvatarCache.putAvatar(tPerson.getDefaultPhoneNumber(), avatar);
                    } else {
                        ImageHelper.displayAvatar(memberViewHolder.avatarView, avatarName, tPerson.getDefaultPhoneNumber());
                    }
                }
                if (this.deleteMode) {
                    memberViewHolder.deleteView.setVisibility(View.VISIBLE);
                } else {
                    memberViewHolder.deleteView.setVisibility(View.GONE);
                }
            }
            // These checks run after member binding and override the image, label and badge.
            // Because count = size + 2, the last two positions are never members.
            if (i == getCount() - 1) {
                memberViewHolder.avatarView.setImageResource(R.drawable.add_n);
                memberViewHolder.nameView.setText("增加");
                memberViewHolder.deleteView.setVisibility(View.GONE);
                memberViewHolder.avatarView.setOnClickListener(new AddMemberClickListener(this, i));
            }
            if (i == getCount() - 2) {
                memberViewHolder.avatarView.setImageResource(R.drawable.del);
                // The label names what a tap will do: delete when delete mode is off, cancel
                // delete when it is on.
                if (!this.deleteMode) {
                    memberViewHolder.nameView.setText("删除");
                } else {
                    memberViewHolder.nameView.setText("取消删除");
                }
                memberViewHolder.deleteView.setVisibility(View.GONE);
                memberViewHolder.avatarView.setOnClickListener(new DeleteModeToggleListener(this));
            }
            // Every header-mode cell gets a remove listener, including action cells whose person
            // is null; their badge is hidden.
            memberViewHolder.deleteView.setOnClickListener(new RemoveMemberClickListener(this, tPerson, i));
        } else if (tPerson != null) {
            memberViewHolder.nameView.setText(tPerson.name());
            String avatarName = DbManager.getDatabase().queryMemberName(tPerson.getDefaultPhoneNumber(), true);
            Bitmap avatar = AvatarCache.getAvatar(tPerson.getDefaultPhoneNumber());
            if (!TextUtils.isEmpty(avatarName)) {
                if (avatar == null) {
                    avatar = BitmapFactory.decodeFile("/.LCContact/Avatars/" + avatarName);
                }
                if (avatar != null) {
                    memberViewHolder.avatarView.setImageBitmap(avatar);
                    AvatarCache.putAvatar(tPerson.getDefaultPhoneNumber(), avatar);
                } else {
                    ImageHelper.displayAvatar(memberViewHolder.avatarView, avatarName, tPerson.getDefaultPhoneNumber());
                }
            }
            if (this.deleteMode) {
                memberViewHolder.deleteView.setVisibility(View.VISIBLE);
            } else {
                memberViewHolder.deleteView.setVisibility(View.GONE);
            }
        }
        return view;
    }

    private Context context;
    
    private ArrayList<TPerson> items;
    
    private LayoutInflater inflater;
    
    PersonCallback memberListener;
    
    /**
     * Written directly by DeleteModeToggleListener, which flips it only while editMode is true;
     * resetDeleteMode clears it.
     */
    boolean deleteMode;
    
    boolean editMode;

    private boolean headerMode;
    
    final LCGroupEditUI owner; //外部类引用，不是静态

}
