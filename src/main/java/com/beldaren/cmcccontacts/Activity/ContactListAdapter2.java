/*
 * Supplies the rows of the navigation activity's contact list from the items list, where each
 * entry may be a department or a person. Each row's label starts with the item's toString text.
 * When the activity's searchKeyword is non-empty, the label is extended with the matched pinyin or
 * phone fragment and the parent department's name. Department rows get a clickable arrow whose tag
 * holds the row position, which DepartmentClickListener2 reads to open that department. Person
 * rows get an avatar loaded by their default phone number.
 */
package com.beldaren.cmcccontacts.Activity;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.View.RoundCornerImageView;
import com.beldaren.cmcccontacts.export.AvatarLoader;

import java.util.ArrayList;

final class ContactListAdapter2 extends BaseAdapter
{
    ContactListAdapter2(LCNavActivity lcnavactivity)
    {
        activity = lcnavactivity;
    }

    public final int getCount()
    {
        return items.size();
    }

    public final Object getItem(int i)
    {
        return items.get(i);
    }

    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        ContactViewHolder2 contactviewholder2;
        // A fresh holder and a freshly inflated row are made on every call and the passed-in view
        // is not reused. So holder.tag is still null when the type checks below run, and the icon
        // setup always happens.
        contactviewholder2 = new ContactViewHolder2(this);
        LayoutInflater inflater = LayoutInflater.from(activity.activity);
        View contactView;
        // Both branches inflate the same layout and bind the same three views; the keyword only
        // changes the label text further down.
        if(activity.searchKeyword != null && activity.searchKeyword.length() != 0){
            contactView = inflater.inflate(R.layout.contacts_item, null);
            contactviewholder2.photo = (RoundCornerImageView)contactView.findViewById(R.id.contact_item_photo);
            contactviewholder2.name = (TextView)contactView.findViewById(R.id.contact_item_name);
            contactviewholder2.arrow = (ImageView)contactView.findViewById(R.id.contact_item_arrow);
            contactviewholder2.tag = null;
        } else{
            contactView = inflater.inflate(R.layout.contacts_item, null);
            contactviewholder2.photo = (RoundCornerImageView)contactView.findViewById(R.id.contact_item_photo);
            contactviewholder2.name = (TextView)contactView.findViewById(R.id.contact_item_name);
            contactviewholder2.arrow = (ImageView)contactView.findViewById(R.id.contact_item_arrow);
            contactviewholder2.tag = null;
        }
        Object obj = items.get(i);
        // The label starts from the item's toString. A SpannableStringBuilder is used so the spans
        // of the matched fragments appended later are kept.
        SpannableStringBuilder spannablestringbuilder = new SpannableStringBuilder(obj.toString());
        if(obj instanceof TDepartment)
        {
            // Icons and arrow clickability are set only when the last bound item was not a
            // department; with a fresh holder this is always the case.
            if(contactviewholder2.tag == null || contactviewholder2.tag.getClass() != TDepartment.class)
            {
                contactviewholder2.photo.setImageResource(R.drawable.contact_list_icon);
                contactviewholder2.arrow.setImageResource(R.drawable.right_round_arrow);
                contactviewholder2.arrow.setClickable(true);
            }
            TDepartment tdepartment = (TDepartment)obj;
            // Stores the row position on the arrow so that DepartmentClickListener2 can look the
            // department up again in items.
            contactviewholder2.arrow.setTag(Integer.valueOf(i));
            contactviewholder2.arrow.setOnClickListener(new DepartmentClickListener2(this));
            if(activity.searchKeyword != null && activity.searchKeyword.length() > 0)
            {
                // The pinyin match takes priority, and the phone-number match is appended only
                // when there is no pinyin match. For example, a keyword that matches both shows
                // only the pinyin fragment.
                CharSequence charsequence = tdepartment.getMatchedPinYin(activity.searchKeyword);
                CharSequence charsequence1 = tdepartment.getMatchedPhoneNumber(activity.searchKeyword);
                if(charsequence != null)
                {
                    spannablestringbuilder.append(' ');
                    spannablestringbuilder.append(charsequence);
                } else
                if(charsequence1 != null)
                {
                    spannablestringbuilder.append(' ');
                    spannablestringbuilder.append(charsequence1);
                }
                // Appends " - " and the parent department's name to search results; Parent() must
                // be non-null here, or the call throws.
                spannablestringbuilder.append((new StringBuilder(" - ")).append(tdepartment.Parent().name()).toString());
            }
        } else
        if(obj instanceof TPerson)
        {
            if(contactviewholder2.tag == null || contactviewholder2.tag.getClass() != TPerson.class)
            {
                contactviewholder2.photo.setImageResource(R.drawable.contact_person);
                contactviewholder2.arrow.setImageResource(R.drawable.right_arrow_pressed);
                contactviewholder2.arrow.setClickable(false);
            }
            TPerson tperson = (TPerson)obj;
            if(activity.searchKeyword != null && activity.searchKeyword.length() > 0)
            {
                CharSequence charsequence3 = tperson.getMatchedPinYin(activity.searchKeyword);
                CharSequence charsequence4 = tperson.getMatchedPhoneNumber(activity.searchKeyword);
                if(charsequence3 != null)
                {
                    spannablestringbuilder.append(' ');
                    spannablestringbuilder.append(charsequence3);
                } else
                if(charsequence4 != null)
                {
                    spannablestringbuilder.append(' ');
                    spannablestringbuilder.append(charsequence4);
                }
                // The parent suffix is left off when the parent's name equals one fixed string;
                // any other parent name is appended after " - ".
                if(tperson != null && !tperson.Parent().name().equals("\u672C\u673A\u8054\u7CFB\u4EBA"))
                    spannablestringbuilder.append((new StringBuilder(" - ")).append(tperson.Parent().name()).toString());
            }
            // The avatar is looked up by the person's default phone number whether or not a search
            // is active.
            AvatarLoader.setAvatar(tperson.getDefaultPhoneNumber(), "", contactviewholder2.photo, false);
        }
        // Records the bound item so that the type checks above can compare against it.
        contactviewholder2.tag = obj;
        contactviewholder2.name.setText(spannablestringbuilder);
        return contactView;
    }

    /**
     * Must be assigned before the adapter is queried, because getCount and getItem read it without
     * a null check.
     */
    public ArrayList items;
    final LCNavActivity activity;
}
