/*
 * Finds contacts by phone number and registers call-state listeners with the telephony services.
 * listenPhoneState always subscribes a CallStateOverlay to the standard phone service. It then
 * tries the vendor services "phone0", "phone1" and "phone2" by reflection until one accepts, with
 * a direct cast of "phone2" as the last fallback. The static registered flag stops further
 * secondary attempts, including on later calls. applyModelQuirks switches LCApplication flags for
 * one device model.
 */
package com.beldaren.cmcccontacts.Service;

import android.content.Context;
import android.os.Build;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.motorola.telephony.SecondaryPhoneStateListener;
import com.beldaren.cmcccontacts.App.AppDataManager;
import com.beldaren.cmcccontacts.App.LCApplication;
import com.beldaren.cmcccontacts.Data.TPerson;

import java.lang.reflect.Method;

public final class PhoneListenerRegistrar {
    /**
     * Set once any secondary service accepts a listener and never reset here, so after a success,
     * later calls only subscribe the standard service again.
     */
    public static boolean registered = false;

    /**
     * Returns null for an empty number or when no contact matches either form of it.
     */
    public static TPerson findPerson(String str) {
        TPerson result = null;
        if (!TextUtils.isEmpty(str)) {
            // For each candidate number, the cache is checked first and the full phone search is
            // used only on a miss.
            TPerson person = AppDataManager.getCachedPerson(str);
            if (person == null) {
                person = AppDataManager.findPersonByPhone(str);
            }
            // retry without the area code of a long number starting with 0
            if (person == null && str.substring(0, 1).equals("0") && str.length() > 9) {
                // Numbers starting "01" or "02" lose three leading digits, and other 0-prefixed
                // ones lose four. For example, an 11-digit "010…" number is retried as its last 8
                // digits, and a 12-digit "0abc…" number also as its last 8. The length above 9
                // guarantees at least six digits remain.
                String substring = (str.substring(0, 2).equals("01") || str.substring(0, 2).equals("02")) ? str.substring(3) : str.substring(4);
                person = AppDataManager.getCachedPerson(substring);
                if (person == null) {
                    person = AppDataManager.findPersonByPhone(substring);
                }
            }
            if (person != null) {
                result = person;
            }
        }
        return result;
    }

    /**
     * 32 is LISTEN_CALL_STATE. Each attempt builds its own CallStateOverlay, so a successful
     * secondary registration adds a separate overlay instance.
     */
    public static void listenPhoneState(Context context) {
        try {
            ((TelephonyManager) context.getSystemService("phone")).listen(new CallStateOverlay(context), 32);
        } catch (Exception e) {
            // A failure here is only logged, and the secondary services are still tried.
            Log.e("listen", e.getMessage());
        }
        if (!registered) {
            registered = tryRegisterListener(context, context.getSystemService("phone0"));
        }
        if (!registered) {
            registered = tryRegisterListener(context, context.getSystemService("phone1"));
        }
        if (!registered) {
            registered = tryRegisterListener(context, context.getSystemService("phone2"));
        }
        // Last fallback: if "phone2" exists and reflection did not register, it is cast to
        // TelephonyManager, and a failed cast or listen is caught and logged.
        Object systemService = context.getSystemService("phone2");
        if (systemService != null) {
            try {
                if (!registered) {
                    PhoneStateListener callStateOverlay = new CallStateOverlay(context);
                    ((TelephonyManager) systemService).listen(callStateOverlay, 32);
                    registered = true;
                }
            } catch (Exception e2) {
                Log.e("listen", e2.getMessage());
            }
        }
    }

    // calls the vendor specific listen(listener, int) method of a secondary phone service by reflection
    private static boolean tryRegisterListener(Context ctx, Object phoneService) {
        // Only methods declared on the service's own class are searched, so inherited listen
        // methods are not found.
        boolean result = false;
        if (phoneService != null) {
            Object[] args = new Object[]{new CallStateOverlay(ctx), Integer.valueOf(32)};
            try {
                for (Method method : phoneService.getClass().getDeclaredMethods()) {
                    if (method.getName().equals("listen")) {
                        Class[] parameterTypes = method.getParameterTypes();
                        // Accepts listen(X, int) when X is PhoneStateListener, keeping the
                        // CallStateOverlay argument, or SecondaryPhoneStateListener, swapping in a
                        // SecondaryPhoneListener. Any other X is logged and skipped.
                        if (parameterTypes.length == 2 && parameterTypes[1] == Integer.TYPE) {
                            if (parameterTypes[0] != PhoneStateListener.class) {
                                if (parameterTypes[0] != SecondaryPhoneStateListener.class) {
                                    Log.e("listen", parameterTypes[0].toString());
                                    continue;
                                }
                                args[0] = new SecondaryPhoneListener(ctx);
                            }
                            try {
                                // setAccessible allows invoking a non-public listen.
                                method.setAccessible(true);
                                method.invoke(phoneService, args);
                                return true;
                            } catch (Exception e) {
                                Log.e("listen", e.getLocalizedMessage());
                                // The first acceptable method decides the outcome: an invocation
                                // failure returns false without trying further overloads.
                                return result;
                            }
                        }
                    }
                }
            } catch (Exception e2) {
            }
        }
        // Also false when the service is null, nothing matches, or the reflective lookup throws.
        return result;
    }

    /**
     * Compares the first five characters of Build.MODEL, trimmed and upper-cased. A model shorter
     * than five characters throws in substring, which is silently ignored and leaves the flags
     * unchanged.
     */
    public static void applyModelQuirks() {
        try {
            if (Build.MODEL.substring(0, 5).trim().toUpperCase().equals("SVP33")) {
                LCApplication.appActive = false;
                LCApplication.notificationsEnabled = false;
                LCApplication.syncRunning = true;
            }
        } catch (Exception e) {
        }
    }
}
