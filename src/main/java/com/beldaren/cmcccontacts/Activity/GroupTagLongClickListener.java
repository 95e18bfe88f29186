/*
 * Long-pressing a member chip removes that person from each group that contains it, then redraws
 * that group's FlowLayout and button. groups, activity.flowLayouts and activity.sendButtons share
 * the same indexes, so group i is drawn into flowLayouts[i] and sendButtons[i]. When the last
 * group changes, both scroll views are posted a scroll to the bottom.
 */
package com.beldaren.cmcccontacts.Activity;

import android.view.View;
import android.widget.TextView;

import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.View.FlowLayout;

import java.util.List;

final class GroupTagLongClickListener
        implements View.OnLongClickListener
{

    public final boolean onLongClick(View v)
    {
        String v_tag = v.getTag().toString();
        for (int i = 0; i < groups.size(); i++)
        {
            String x = activity.flowLayouts.size() + "";
            for (int j = 0; j < groups.get(i).size(); j++)
            {
                if (groups.get(i).get(j).equals(v.getTag()))
                {
                    groups.get(i).remove(v.getTag());
                    // Posting means the two scrolls run on a later pass of the UI thread, after
                    // refreshGroupView below has rebuilt the group.
                    if (i == groups.size() - 1)
                    {
                        activity.childScroll.post(new ScrollFirstPanelRunnable(
                                GroupTagLongClickListener.this));
                        activity.mainScroll.post(new ScrollSecondPanelRunnable(this));
                    }
                    activity.refreshGroupView(groups.get(i), (FlowLayout) activity.flowLayouts
                            .get(i), (TextView) activity.sendButtons.get(i));
                }
            }
        }
        return true;
    }

    GroupTagLongClickListener(
            LCSuperSmsGroupSendNewUI superSmsGroupSendNewUI, List<List<TPerson>> groups)
    {
        activity = superSmsGroupSendNewUI;
        this.groups = groups;
    }

    final LCSuperSmsGroupSendNewUI activity;
    private final List<List<TPerson>> groups;
}
