/*
 * Static helpers for phone numbers: one turns a leading plus into the international dialing prefix
 * read from a system property, and two check a number against comma-separated emergency lists held
 * in system properties, chosen by phone type. Both emergency checks pass their chosen list to
 * searchEmergencyNumber. It reduces the number to its network portion and matches it exactly
 * against the list, or against a fixed set of numbers when the list is null or empty.
 */
package com.motorola.telephony;

import android.os.SystemProperties;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

public class ExtraPhoneNumberUtils {
    public static String PlusCodeToDirectDialFormat(String str) {
        if (!TextUtils.isEmpty(str) && str.startsWith("+")) {
            String idpstring = SystemProperties.get("ro.cdma.idpstring", null);
            if (TextUtils.isEmpty(idpstring)) {
                idpstring = "00";
            }
            // Only the leading plus is replaced, as the pattern is anchored with ^; for example
            // "+441234" becomes "00441234" with the default prefix.
            str = str.replaceFirst("^\\+", idpstring);
        }
        return str;
    }

    public static boolean isEmergencyNumberOfPhone(String number, int phoneType) {
        boolean searchResult = false;
        // Phone types other than 1 and 2 return false without consulting any list.
        if (number != null && (phoneType == 1 || phoneType == 2)) {
            searchResult = searchEmergencyNumber(phoneType == 1 ? SystemProperties.get("ro.ril.ecclist") : phoneType == 2 ? SystemProperties.get("ro.ril.ecclist.cdma") : null, number);
        }
        return searchResult;
    }

    public static boolean isSecondaryEmergencyNumber(String number) {
        boolean searchResult = false;
        if (number != null) {
            int lPreferredPhoneType = SystemProperties.getInt("gsm.current.phone-type", -1);
            // The list read is the one for the other phone type: current type 2 reads
            // ro.ril.ecclist and type 1 the cdma list. Any other value, including the -1 default,
            // passes null and so falls back to the fixed numbers.
            searchResult = searchEmergencyNumber(lPreferredPhoneType == 2 ? SystemProperties.get("ro.ril.ecclist") : lPreferredPhoneType == 1 ? SystemProperties.get("ro.ril.ecclist.cdma") : null, number);
        }
        return searchResult;
    }

    private static boolean searchEmergencyNumber(String eccNumberList, String number) {
        boolean isEmergency = true;
        // Matching uses only the network portion, so characters that extractNetworkPortion drops
        // do not affect the result.
        String extractPhoneNumber = PhoneNumberUtils.extractNetworkPortion(number);
        if (eccNumberList == null || eccNumberList.length() == 0) {
            // No configured list: fall back to the built-in emergency numbers.
            if (!("112".equals(extractPhoneNumber) || "911".equals(extractPhoneNumber) || "110".equals(extractPhoneNumber) || "999".equals(extractPhoneNumber) || "119".equals(extractPhoneNumber))) {
                if (!"120".equals(extractPhoneNumber)) {
                    isEmergency = false;
                }
            }
            return isEmergency;
        }
        // Entries are compared exactly after splitting on commas, so an entry with surrounding
        // spaces never matches.
        for (String emergencyNumber : eccNumberList.split(",")) {
            if (emergencyNumber.equals(extractPhoneNumber)) {
                return true;
            }
        }
        return false;
    }
}
