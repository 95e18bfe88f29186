/*
 * Turns the activity's shownItems list into rows for a contact-picking list. Every entry is a
 * TPerson, and departments are the TDepartment subclass, shown with a member count. getView reuses
 * rows through a DetailItemHolder kept as the view tag, and it resets visibility on every call. It
 * then fills the row from the entry and the activity's searchKeyword using
 * TPinYin.getMatchSpanString. Selection comes from activity.isSelected, and each row's add icon
 * gets a new PersonClickListener. The adapter keeps no list of its own, so changes to shownItems
 * show only after the adapter is notified.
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
import com.beldaren.cmcccontacts.Tools.ChatTextUtils;

final class ContactSelectAdapter extends BaseAdapter {
    final ContactsSelectActivity activity;
    AlertDialog dialog;

    ContactSelectAdapter(ContactsSelectActivity contactsselectactivity) {
        super();
        activity = contactsselectactivity;
    }

    @Override
    public final int getCount() {
        return activity.shownItems.size();
    }

    @Override
    public final Object getItem(int i) {
        return activity.shownItems.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The id is the position, so an entry's id changes whenever shownItems is filtered or
        // reordered.
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        // A row is inflated only when the list passes no recycled view; the holder caches the
        // seven child views so later binds skip findViewById.
        if (view == null) {
            view = activity.inflater.inflate(R.layout.contact_select_list_item, null);
            DetailItemHolder detailitemholder2 = new DetailItemHolder(this, (byte) 0);
            detailitemholder2.iconView = (ImageView) view.findViewById(R.id.head);
            detailitemholder2.nameView = (TextView) view.findViewById(R.id.tv_name);
            detailitemholder2.addressView = (TextView) view.findViewById(R.id.tv_info);
            detailitemholder2.phoneView = (TextView) view.findViewById(R.id.tv_phone_or_pinyin);
            detailitemholder2.arrowView = (ImageView) view.findViewById(R.id.add);
            detailitemholder2.valueView = (TextView) view.findViewById(R.id.contact_item_filter_name);
            detailitemholder2.detailView = (TextView) view.findViewById(R.id.contact_item_filter_depart);
            // valueView and detailView appear only in the search layout; the same defaults are
            // applied again below for recycled rows.
            detailitemholder2.valueView.setVisibility(View.GONE);
            detailitemholder2.detailView.setVisibility(View.GONE);
            detailitemholder2.phoneView.setVisibility(View.VISIBLE);
            detailitemholder2.nameView.setVisibility(View.VISIBLE);
            view.setTag(detailitemholder2);
        }
        DetailItemHolder detailitemholder1 = (DetailItemHolder) view.getTag();
        // These resets are needed because a recycled row may still have the search layout from an
        // earlier entry; without them a non-search row could keep its name and phone views hidden.
        detailitemholder1.valueView.setVisibility(View.GONE);
        detailitemholder1.detailView.setVisibility(View.GONE);
        detailitemholder1.phoneView.setVisibility(View.VISIBLE);
        detailitemholder1.nameView.setVisibility(View.VISIBLE);
        // Every entry is cast to TPerson, so shownItems must hold only TPerson instances or
        // subclasses.
        TPerson tperson = (TPerson) activity.shownItems.get(i);
        String s = tperson.name();
        detailitemholder1.nameView.setText(s);
        // The highlighted name for the current keyword; the code below treats null as no name
        // match.
        CharSequence charsequence = TPinYin.getMatchSpanString(s, activity.searchKeyword, false);
        if (tperson instanceof TDepartment) {
            TDepartment tdepartment = (TDepartment) tperson;
            // Builds "[" + getAllPersonsCount() + a fixed suffix that closes the bracket; a count
            // of 12 gives "[12" followed by that suffix.
            detailitemholder1.addressView.setText((new StringBuilder("[")).append(tdepartment.getAllPersonsCount()).append("\u4EBA]").toString());
            detailitemholder1.iconView.setImageResource(R.drawable.contact_list_icon);
            // For a department the phone line carries only the highlighted name, or is cleared
            // when the name does not match.
            if (charsequence != null)
            {
                detailitemholder1.phoneView.setText(charsequence);
            } else
            {
                detailitemholder1.phoneView.setText("");
            }
        } else
        {
            detailitemholder1.iconView.setImageResource(R.drawable.contact_person);
            detailitemholder1.addressView.setText("");
            String s2;
            String s3;
            // For a person with no name match, the phone line falls back to the number that
            // getMatchedPhoneNumber picks for the keyword.
            if (charsequence == null)
            {
                detailitemholder1.phoneView.setText(tperson.getMatchedPhoneNumber(activity.searchKeyword));
            } else
            {
                detailitemholder1.phoneView.setText(charsequence);
            }
            // A non-blank keyword switches the row to a two-line search layout: valueView joins
            // the name and phone texts with an ideographic space, and detailView shows the
            // department path.
            if (!ChatTextUtils.isBlank(activity.searchKeyword))
            {
                detailitemholder1.valueView.setVisibility(View.VISIBLE);
                detailitemholder1.detailView.setVisibility(View.VISIBLE);
                // Reads back the texts just set on nameView and phoneView, so this line must stay
                // after those assignments.
                detailitemholder1.valueView.setText((new StringBuilder(String.valueOf(detailitemholder1.nameView.getText().toString()))).append("\u3000").append(detailitemholder1.phoneView.getText().toString()).toString());
                detailitemholder1.phoneView.setVisibility(View.GONE);
                detailitemholder1.nameView.setVisibility(View.GONE);
                // Build the department path of up to three levels, stopping at the root unit
                s2 = tperson.Parent().name();
                // Suppose the parents going upward are A, B and C, and none equals the literal.
                // The result is "C/B/A". If B's parent equals it, the result is "B/A", and if A
                // itself equals it, the path is empty. Each deeper level calls Parent() again, so
                // every parent that does not match needs a parent of its own.
                if (!s2.equals("\u5168\u90E8\u5355\u4F4D"))
                {
                    s3 = tperson.Parent().Parent().name();
                    if (!s3.equals("\u5168\u90E8\u5355\u4F4D"))
                    {
                        s2 = (new StringBuilder(String.valueOf(s3))).append("/").append(s2).toString();
                        String s4 = tperson.Parent().Parent().Parent().name();
                        if (!s4.equals("\u5168\u90E8\u5355\u4F4D"))
                        {
                            s2 = (new StringBuilder(String.valueOf(s4))).append("/").append(s2).toString();
                        }
                    }
                } else
                {
                    s2 = "";
                }
                detailitemholder1.detailView.setText(s2);
            }
        }
        // A selected row gets the pressed background and an INVISIBLE add icon, which receives no
        // taps.
        if (activity.isSelected(tperson))
        {
            view.setBackgroundResource(R.color.background_tab_pressed);
            detailitemholder1.arrowView.setVisibility(View.INVISIBLE);
        } else
        {
            view.setBackgroundResource(R.color.app_bg);
            detailitemholder1.arrowView.setVisibility(View.VISIBLE);
        }
        // A new listener is created on every bind so the click carries this row's current entry
        // and position, not those from when the view was first inflated.
        PersonClickListener personclicklistener = new PersonClickListener(this, tperson, view, i);
        detailitemholder1.arrowView.setOnClickListener(personclicklistener);
        return view;
    }
}
