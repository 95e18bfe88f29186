/*
 * Long-pressing a member chip removes that member from its group list and redraws the group. The
 * chip's tag must hold the TPerson itself, because List.remove(Object) matches by equals.
 * refreshGroupView then rebuilds the FlowLayout and the count label from the shortened list.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.View.FlowLayout;

import java.util.List;

final class GroupMemberRemoveLongClickListener
        implements View.OnLongClickListener
{

    public final boolean onLongClick(View v)
    {
        members.remove(v.getTag());
        activity.refreshGroupView(members, layout, countText);
        // Returning true consumes the long press, so no click fires after it.
        return true;
    }

    GroupMemberRemoveLongClickListener(
            LCSuperSmsGroupSendNewUI superSmsGroupSendNewUI,
            List<TPerson> members, FlowLayout layout, TextView textView)
    {
        this.activity = superSmsGroupSendNewUI;
        this.members = members;
        this.layout = layout;
        this.countText = textView;
    }

    final LCSuperSmsGroupSendNewUI activity;
    private final List<TPerson> members;
    private final FlowLayout layout;
    private final TextView countText;
}
