/*
 * Opens the system SMS composer addressed to every member of one group, with the message body
 * taken from that group's edit box. The recipient list joins each member's getPhoneNumberLongFirst
 * number with a separator chosen per device. The matching EditText is found by comparing its tag
 * with the clicked button's tag.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.beldaren.cmcccontacts.Data.TPerson;

import java.util.List;

final class GroupSendSmsClickListener
        implements View.OnClickListener
{
    public final void onClick(View v)
    {
        // Recipient separator depends on the vendor / ROM
        String s = android.os.Build.MANUFACTURER.substring(0,
                Math.min(3, android.os.Build.MANUFACTURER.length())).toUpperCase();
        String miui = System.getProperties().getProperty("http.agent").toLowerCase();
        boolean hasMIUI = miui.indexOf("miui") > 0;
        // The separator is a semicolon when the manufacturer prefix is HTC, HUA or XIA, or when
        // http.agent contains miui, and a comma otherwise. Example: manufacturer HUAWEI gives the
        // prefix HUA, so the numbers become a;b;.
        String split = (s.equals("HTC") || s.equals("HUA") || s.equals("XIA") || hasMIUI) ? ";"
                : ",";

        String recipients = "";
        for (TPerson p : members)
        {
            // Each number is followed by the separator, so the address list ends with one trailing
            // separator.
            recipients += p.getPhoneNumberLongFirst() + split;
        }
        Uri smsToUri = Uri.parse("smsto:" + recipients);
        Intent mIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        String content = "" + v.getTag();
        // Use the text of the edit box that shares this button's tag
        for (EditText e : activity.editTexts)
        {
            if (e.getTag() == v.getTag())
            {
                mIntent.putExtra("sms_body", e.getText().toString());
            }
        }
        activity.startActivity(mIntent);
    }

    GroupSendSmsClickListener(
            LCSuperSmsGroupSendNewUI superSmsGroupSendNewUI,
            List<TPerson> members)
    {
        activity = superSmsGroupSendNewUI;
        this.members = members;
    }

    final LCSuperSmsGroupSendNewUI activity;
    private final List<TPerson> members;
}
