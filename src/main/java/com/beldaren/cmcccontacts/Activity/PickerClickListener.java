/*
 * Routes a click in the share picker by the integer held in the clicked view's tag. Tag 0 opens
 * ContactsSelectActivity under request code 21, and tag 1 opens LCGroupListUI for choosing a
 * circle under request code 22. Tag 2 forwards the received content, title, URI, image and type to
 * FriendPublishedUI and finishes the activity. A null tag becomes -1 and does nothing.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.beldaren.friend.ui.FriendPublishedUI;

final class PickerClickListener
    implements android.view.View.OnClickListener
{

    public final void onClick(View view)
    {
        // A tag whose text is not an integer makes parseInt throw NumberFormatException.
        int i = view.getTag() == null ? -1 : Integer.parseInt(view.getTag().toString());
        Intent intent = new Intent();
        switch(i)
        {
        case 0:
            intent.setClass(activity, ContactsSelectActivity.class);
            intent.putExtra("title", "\u9009\u62E9\u8054\u7CFB\u4EBA");
            // The root candidates are the handles returned by ContactGroups.collectHandles(false).
            intent.putExtra("rootCandidates", ContactGroups.collectHandles(false));
            intent.putExtra("select_mode", 0);
            intent.putExtra("mustHaveLongNumber", true);
            intent.putExtra("mustBeInOneComapny", true);
            // showConfirm is passed as tips to both pickers.
            intent.putExtra("tips", activity.showConfirm);
            activity.startActivityForResult(intent, 21);
            break;
        case 1:
            intent.setClass(activity, LCGroupListUI.class);
            intent.putExtra("isChoose", false);
            intent.putExtra("title", "\u9009\u62E9\u5708\u5B50");
            intent.putExtra("tips", activity.showConfirm);
            activity.startActivityForResult(intent, 22);
            break;
        case 2:
            if(activity.receiveUri.indexOf("http://") < 0 && activity.receiveUri.indexOf("https://") < 0)
            {
                Toast.makeText(activity, "\u6682\u4E0D\u652F\u6301\u6B64\u7C7B\u6570\u636E\u5206\u4EAB\u5230\u540C\u4E8B\u5708", Toast.LENGTH_SHORT).show();
                break;
            }
            Intent intent1 = new Intent(activity.context, FriendPublishedUI.class);
            Bundle bundle = new Bundle();
            bundle.putString("Content", activity.receiveContent);
            // pendingTitle holds whatever PersonUnitsLoader last stored, and is null if that
            // loader has not yet stored anything.
            bundle.putString("Title", activity.pendingTitle);
            bundle.putString("Url", activity.receiveUri);
            bundle.putString("ImagePath", activity.receiveImage);
            bundle.putString("Type", activity.forwardUri);
            intent1.putExtra("share", bundle);
            activity.startActivity(intent1);
            // Finishes right after starting the publisher, unlike the two picker cases, which wait
            // for a result.
            activity.finish();
            break;
        default:
            break;
        }
    }

    PickerClickListener(LCPersonOrCircleSelectActivity lcpersonorcircleselectactivity)
    {
        activity = lcpersonorcircleselectactivity;
    }

    final LCPersonOrCircleSelectActivity activity;
}
