/*
 * Handles the three entries of the navigation activity's popup menu, each scoped to the current
 * department's handle. Position 0 opens ContactsSelectActivity for up to 40 people under request
 * code 1, and position 2 opens it for up to 9 people under request code 3. Both first require the
 * CheckLoginParams setting to be "loginok"; otherwise they show a login dialog and return without
 * dismissing the menu. Position 1 opens SmsGroupSendActivity without a login check.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Tools.DialogUtils;

final class NavItemClickListener
    implements android.widget.AdapterView.OnItemClickListener
{
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        switch(i)
        {
        case 0:
            // Any setting value other than "loginok" routes to the login dialog.
            if(!Settings.getSetting("CheckLoginParams").equals("loginok"))
            {
                DialogUtils.showLoginDialog(LCMainUI.instance, activity.screenWidth);
                return;
            }
            Intent intent = new Intent(activity.activity, ContactsSelectActivity.class);
            intent.putExtra("title", "\u9009\u62E9\u7FA4\u804A\u4EBA\u5458");
            intent.putExtra("maxSelectedNumber", 40);
            // rootCandidates is a one-element array holding the current department's handle.
            intent.putExtra("rootCandidates", (new int[] {
                activity.currentDepart.getHandle()
            }));
            // Restricts the picks to one company and to members that have a long number.
            intent.putExtra("mustBeInOneComapny", true);
            intent.putExtra("mustHaveLongNumber", true);
            intent.putExtra("select_mode", 1);
            // The result comes back under request code 1 to the activity's onActivityResult.
            activity.startActivityForResult(intent, 1);
            break;
        case 1:
            Intent intent2 = new Intent(activity.activity, SmsGroupSendActivity.class);
            intent2.putExtra("title", "\u77ED\u4FE1\u7FA4\u53D1");
            intent2.putExtra("rootCandidates", (new int[] {
                activity.currentDepart.getHandle()
            }));
            // Points the intent at SmsGroupSendActivity with the activity itself as context; it is
            // started without waiting for a result.
            intent2.setClass(activity, SmsGroupSendActivity.class);
            activity.startActivity(intent2);
            break;
        case 2:
            if(!Settings.getSetting("CheckLoginParams").equals("loginok"))
            {
                DialogUtils.showLoginDialog(LCMainUI.instance, activity.screenWidth);
                return;
            }
            Intent intent1 = new Intent(activity.activity, ContactsSelectActivity.class);
            intent1.putExtra("title", "\u7535\u8BDD\u4F1A\u8BAE");
            intent1.putExtra("maxSelectedNumber", 9);
            intent1.putExtra("rootCandidates", (new int[] {
                activity.currentDepart.getHandle()
            }));
            intent1.putExtra("select_mode", 1);
            // Request code 3 separates this pick from the one made under code 1.
            activity.startActivityForResult(intent1, 3);
            break;
        default:
            break;
        }
        // Also reached for positions outside 0 to 2, which do nothing else.
        activity.menuPopup.dismiss();
    }

    NavItemClickListener(LCNavActivity lcnavactivity)
    {
        activity = lcnavactivity;
    }

    final LCNavActivity activity;
}
