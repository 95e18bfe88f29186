/*
 * Acts on the picker's selection when the send button is pressed, but only once at least
 * minSelectedNumber persons are chosen; otherwise a toast names the minimum and the activity
 * title. For type 0, more than 100 persons go to LCSuperSmsGroupSendNewUI as an array of handles,
 * and smaller selections open the system SMS composer directly. For type 101, the selected numbers
 * are encrypted and posted to shareUrl on a SuperSmsUploadThread, and the screen stays open. For
 * any other type, the handles go to LCSuperSmsGroupSendNewUI when there are more than 100 persons
 * and to LCSuperSmsGroupSendUI otherwise.
 */
package com.beldaren.cmcccontacts.Activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Tools.DesCrypto;
import com.beldaren.cmcccontacts.model.JsonParser;

import java.util.HashMap;
import java.util.Map;

final class SuperSmsSendListener
        implements View.OnClickListener
{
    public final void onClick(View v)
    {
        if (activity.selectedPersons.size() >= activity.minSelectedNumber)
        {
            if (activity.type == 0)
            {
                Intent intent = new Intent();
                // Only each person's int handle travels in the intent, in the order the persons
                // were selected.
                int[] hPersons = new int[activity.selectedPersons.size()];
                int index = 0;
                for (TPerson person : activity.selectedPersons)
                {
                    hPersons[index++] = person.getHandle();
                }

                // Example: 101 selected persons go to the group-send screen, while exactly 100
                // still open the composer.
                if (activity.selectedPersons.size() > 100)
                {
                    intent.setClass(activity, LCSuperSmsGroupSendNewUI.class);
                    intent.putExtra("selectedItems", hPersons);
                    String logMessage = "hPersons = " + hPersons.length;
                    activity.startActivity(intent);
                    activity.finish();
                }
                else
                {
                    // Recipient separator depends on the vendor / ROM
                    String s = android.os.Build.MANUFACTURER.substring(0,
                            Math.min(3, android.os.Build.MANUFACTURER.length()))
                            .toUpperCase();
                    String miui = System.getProperties().getProperty(
                            "http.agent").toLowerCase();
                    boolean hasMIUI = miui.indexOf("miui") > 0;
                    // Uses the same separator rule as GroupSendSmsClickListener: a semicolon for
                    // the HTC, HUA or XIA manufacturer prefixes or a miui agent, and a comma
                    // otherwise.
                    String split = (s.equals("HTC") || s.equals("HUA")
                            || s.equals("XIA") || hasMIUI) ? ";" : ",";

                    String recipients = "";
                    for (TPerson person : activity.selectedPersons)
                    {
                        recipients += person.getPhoneNumberLongFirst() + split;
                    }

                    Uri smsToUri = Uri.parse("smsto:" + recipients);
                    Intent mIntent = new Intent(Intent.ACTION_SENDTO,
                            smsToUri);
                    // The composer opens with an empty body, and the picker finishes right after.
                    mIntent.putExtra("sms_body", "");
                    activity.startActivity(mIntent);

                    activity.finish();
                }
            }
            // Upload the selected phone numbers in the background
            else if (activity.type == 101)
            {
                String numbers = "";
                for (TPerson person : activity.selectedPersons)
                {
                    // Each number is trimmed and prefixed with a comma, and the substring below
                    // drops the leading comma. Example: numbers A and B give ,A,B and then A,B.
                    numbers += "," + person.getPhoneNumberLongFirst().trim();
                }
                numbers = numbers.substring(1, numbers.length());

                // The JSON map carries the stored user name and password, the number list, and the
                // local id of the user's root child unit.
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("username",
                        Settings.getSetting("UserName"));
                map.put("pass",
                        Settings.getSetting("Password"));
                map.put("phones", numbers);
                map.put("unitid",
                        AppDataManager.getUserRootChild().getLocalId());
                String jsonCrypto = "";
                try
                {
                    String jsonString = JsonParser.toJson(map);
                    jsonCrypto = DesCrypto.encrypt(jsonString);
                }
                catch (Exception e)
                {
                    // If JSON building or encryption throws, the payload stays an empty string and
                    // the upload thread is still started.
                    e.printStackTrace();
                }
                // The upload runs off the UI thread, and this branch neither finishes the activity
                // nor shows any result.
                Thread thread = new SuperSmsUploadThread(
                        SuperSmsSendListener.this, jsonCrypto);
                thread.start();
            }
            else
            {
                Intent intent = new Intent();
                int[] hPersons = new int[activity.selectedPersons.size()];
                int index = 0;
                for (TPerson person : activity.selectedPersons)
                {
                    hPersons[index++] = person.getHandle();
                }

                // The same 100-person threshold as in type 0 picks between the two group-send
                // screens.
                if (activity.selectedPersons.size() > 100)
                {
                    intent.setClass(activity,
                            LCSuperSmsGroupSendNewUI.class);
                    intent.putExtra("selectedItems", hPersons);
                    String logMessage = "hPersons = " + hPersons.length;
                    activity.startActivity(intent);
                    activity.finish();
                }
                else
                {
                    intent.setClass(activity, LCSuperSmsGroupSendUI.class);
                    intent.putExtra("selectedItems", hPersons);
                    String logMessage = "hPersons = " + hPersons.length;
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
        }
        else
        {
            // When too few persons are selected, nothing is sent and the activity stays open.
            Toast.makeText(activity,
                    "至少需要选择" + activity.minSelectedNumber
                            + "人才能进行" + activity.title, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    SuperSmsSendListener(LCSuperSMSNewUI activity)
    {
        this.activity = activity;
    }

    final LCSuperSMSNewUI activity;
}
