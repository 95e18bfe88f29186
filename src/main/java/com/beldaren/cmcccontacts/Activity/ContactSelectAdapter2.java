/*
 * Feeds the visibleItems list of LCSuperSMSNewUI to a ListView and draws each person or department
 * row. Rows are recycled through a ContactItemViewHolder stored as the view tag. The second text
 * line shows the match span for the current search keyword. When there is no span, a department
 * shows an empty line and a person shows its matched phone number. Selected entries get a pressed
 * background and a hidden add button. The adapter also owns confirmDialog, which DialogOkListener
 * dismisses.
 */
package com.beldaren.cmcccontacts.Activity;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Data.TPinYin;
import com.beldaren.cmcccontacts.R;

final class ContactSelectAdapter2
        extends BaseAdapter
{
    public final int getCount()
    {
        // Reads the activity's list live, so callers must call notifyDataSetChanged after they
        // change it.
        return activity.visibleItems.size();
    }

    public final Object getItem(int row)
    {
        return activity.visibleItems.get(row);
    }

    public final long getItemId(int position)
    {
        // The position doubles as the id, so an item's id changes whenever the list changes.
        return position;
    }

    public final View getView(final int position, View convertView, ViewGroup root)
    {
        ContactItemViewHolder holder;
        if (convertView == null)
        {
            convertView = activity.inflater.inflate(R.layout.contact_select_list_item,
                    null);
            // A holder is created only for a freshly inflated row and stored in its tag; recycled
            // rows fetch it back in the else branch.
            holder = new ContactItemViewHolder(this, (byte) 0);
            holder.avatar = (ImageView) convertView.findViewById(R.id.head);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.infoView = (TextView) convertView.findViewById(R.id.tv_info);
            holder.pinyinView = (TextView) convertView
                    .findViewById(R.id.tv_phone_or_pinyin);
            holder.addButton = (ImageView) convertView.findViewById(R.id.add);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ContactItemViewHolder) convertView.getTag();
        }

        final TPerson person = (TPerson) activity.visibleItems.get(position);
        String name = person.name();
        holder.nameView.setText(name);

        
        // A null span is handled by the branches below: a department gets an empty line, and a
        // person gets its matched phone number.
        CharSequence pinyinSpan = TPinYin.getMatchSpanString(name, activity.searchKeyword, false);
        
        if (person instanceof TDepartment)
        {
            TDepartment department = (TDepartment) person;
            holder.infoView.setText("[" + department.getAllPersonsCount()
                    + "人]");
            holder.avatar.setImageResource(R.drawable.contact_list_icon);
            
            if (pinyinSpan == null)
                holder.pinyinView.setText("");
            else
                holder.pinyinView.setText(pinyinSpan);
        }
        else
        {
            holder.avatar.setImageResource(R.drawable.contact_person);
            holder.infoView.setText("");

            if (pinyinSpan == null)
                holder.pinyinView.setText(person.getMatchedPhoneNumber(activity.searchKeyword));
            else
                holder.pinyinView.setText(pinyinSpan);
        }

        // Both branches set the background and the button visibility, because a recycled row may
        // still carry the other state.
        if (activity.isPersonSelected(person))
        {
            convertView.setBackgroundResource(R.color.background_tab_pressed);
            holder.addButton.setVisibility(View.INVISIBLE);
        }
        else
        {
            convertView.setBackgroundResource(R.color.app_bg);
            holder.addButton.setVisibility(View.VISIBLE);
        }

        // A new listener is attached on every call, because the person and position behind a
        // recycled row change.
        holder.addButton.setOnClickListener(new ContactItemAddClickListener(
                this, person, convertView, position));

        return convertView;
    }

    ContactSelectAdapter2(LCSuperSMSNewUI superSMSNewUI)
    {
        activity = superSMSNewUI;
    }

    final LCSuperSMSNewUI activity;

    AlertDialog confirmDialog;
}
