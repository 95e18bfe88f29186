/*
 * Posts a GetPersonUnits request, carrying the stored user name and password, to the download URL
 * and keeps the reply in the selection activity's pendingTitle. PickerClickListener later sends
 * pendingTitle as the Title of a share.
 */
package com.beldaren.cmcccontacts.Activity;

import com.beldaren.cmcccontacts.App.HttpPoster;
import com.beldaren.cmcccontacts.App.Settings;
import com.beldaren.friend.util.Urls;

import java.util.HashMap;

final class PersonUnitsLoader
    implements Runnable
{

    public final void run()
    {
        HashMap hashmap = new HashMap();
        hashmap.put("action", "GetPersonUnits");
        hashmap.put("phone", Settings.getSetting("UserName"));
        hashmap.put("password", Settings.getSetting("Password"));
        // Whatever postMultipartQuiet returns, including null, overwrites pendingTitle.
        activity.pendingTitle = HttpPoster.postMultipartQuiet(Urls.downloadUrl, hashmap);
    }

    PersonUnitsLoader(LCPersonOrCircleSelectActivity lcpersonorcircleselectactivity)
    {
        activity = lcpersonorcircleselectactivity;
    }

    final LCPersonOrCircleSelectActivity activity;
}
