/*
 * Routes SMS operations to a second messaging service looked up by the name "isms2", covering
 * sending, splitting and ICC message storage through one lazily created shared instance. Each call
 * looks the service up again. If it is not registered, nothing is sent and the storage calls
 * return false. A RemoteException is caught silently with the same result. Messages read from the
 * ICC arrive as raw records and are parsed into SmsMessage objects with the GSM or CDMA parser,
 * chosen by a system property.
 */
package com.motorola.android.telephony;

import android.app.PendingIntent;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.telephony.SmsMessage;
import android.text.TextUtils;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.SmsMessageBase;
import com.android.internal.telephony.SmsRawData;

import java.util.ArrayList;
import java.util.List;

public final class SecondarySmsManager
{

    /**
     * Result codes and ICC record status values for callers; deleteMessageFromIcc writes the
     * STATUS_ON_ICC_FREE value as its status.
     */
    public static final int RESULT_ERROR_GENERIC_FAILURE = 1;
    public static final int RESULT_ERROR_LIMIT_EXCEEDED = 5;
    public static final int RESULT_ERROR_NO_SERVICE = 4;
    public static final int RESULT_ERROR_NULL_PDU = 3;
    public static final int RESULT_ERROR_RADIO_OFF = 2;
    public static final int STATUS_ON_ICC_FREE = 0;
    public static final int STATUS_ON_ICC_READ = 1;
    public static final int STATUS_ON_ICC_SENT = 5;
    public static final int STATUS_ON_ICC_UNREAD = 3;
    public static final int STATUS_ON_ICC_UNSENT = 7;
    private static SecondarySmsManager sInstance;

    private SecondarySmsManager()
    {
    }

    /**
     * Null input gives an empty list, and null records are skipped. Each record's index is its
     * list position plus one, so skipped entries still use up an index: the third element is
     * parsed as record 3 even if the second was null.
     */
    private ArrayList createMessageListFromRawRecords(List list)
    {
        ArrayList arraylist = new ArrayList();
        if(list != null)
        {
            int i = list.size();
            for(int j = 0; j < i; j++)
            {
                SmsRawData smsrawdata = (SmsRawData)list.get(j);
                if(smsrawdata == null)
                    continue;
                SmsMessageBase smsmessagebase;
                // When gsm.current.phone-type is 1 the CDMA parser is used; any other value,
                // including the -1 default when the property is unset, selects GSM.
                if(SystemProperties.getInt("gsm.current.phone-type", -1) == 1)
                    smsmessagebase = com.android.internal.telephony.cdma.SmsMessage.createFromEfRecord(j + 1, smsrawdata.getBytes());
                else
                    smsmessagebase = com.android.internal.telephony.gsm.SmsMessage.createFromEfRecord(j + 1, smsrawdata.getBytes());
                // The parsed record goes into mWrappedSmsMessage so callers receive an ordinary
                // SmsMessage.
                android.telephony.SmsMessage smsmessage = new SmsMessage();
                smsmessage.mWrappedSmsMessage = smsmessagebase;
                arraylist.add(smsmessage);
            }

        }
        return arraylist;
    }

    /**
     * Created on the first call and returned on every later call.
     */
    public static SecondarySmsManager getDefault()
    {
        if(sInstance == null)
            sInstance = new SecondarySmsManager();
        return sInstance;
    }

    /**
     * SmsMessage.fragmentText does the splitting; a result with one part is sent by
     * sendMultipartTextMessage as plain text.
     */
    public final ArrayList divideMessage(String s)
    {
        return SmsMessage.fragmentText(s);
    }

    /**
     * If the service is missing or the call throws, list stays null and an empty list is returned.
     */
    public final ArrayList getAllMessagesFromIcc()
    {
        List list = null;
        try
        {
            ISms isms = ISms.Stub.asInterface(ServiceManager.getService("isms2"));
            if(isms != null)
                list = isms.getAllMessagesFromIccEf();
        }
        catch(RemoteException remoteexception) { }
        return createMessageListFromRawRecords(list);
    }

    /**
     * The second array is passed before the first, so the service receives status i, then abyte1,
     * then abyte0.
     */
    public final boolean copyMessageToIcc(byte abyte0[], byte abyte1[], int i)
    {
        boolean flag = false;
        try
        {
            ISms isms = ISms.Stub.asInterface(ServiceManager.getService("isms2"));
            if(isms != null)
                flag = isms.copyMessageToIccEf(i, abyte1, abyte0);
        }
        catch(RemoteException remoteexception) { }
        return flag;
    }

    /**
     * Deletion overwrites the record at index i with 175 bytes of 0xFF and status 0, the
     * STATUS_ON_ICC_FREE value.
     */
    public final boolean deleteMessageFromIcc(int i)
    {
        boolean flag = false;
        byte abyte0[] = new byte[175];
        java.util.Arrays.fill(abyte0, (byte)-1);
        try
        {
            ISms isms = ISms.Stub.asInterface(ServiceManager.getService("isms2"));
            if(isms != null)
                flag = isms.updateMessageOnIccEf(i, 0, abyte0);
        }
        catch(RemoteException remoteexception) { }
        return flag;
    }

    public final void sendCommand(String s, String s1, byte byte0, byte byte1, byte byte2, 
            byte byte3, byte abyte0[], PendingIntent pendingintent, PendingIntent pendingintent1)
    {
    }

    public final void sendDataMessage(String s, String s1, short word0, byte abyte0[], PendingIntent pendingintent, PendingIntent pendingintent1)
    {
        // An empty address or empty data throws IllegalArgumentException before the service is
        // contacted.
        if(TextUtils.isEmpty(s))
            throw new IllegalArgumentException("Invalid destinationAddress");
        if(abyte0 == null || abyte0.length == 0)
            throw new IllegalArgumentException("Invalid message data");
        try
        {
            ISms isms = ISms.Stub.asInterface(ServiceManager.getService("isms2"));
            // The mask turns the signed short into an unsigned port, so (short)-1 becomes 65535.
            if(isms != null)
                isms.sendData(s, s1, 0xffff & word0, abyte0, pendingintent, pendingintent1);
        }
        catch(RemoteException remoteexception) { }
    }

    /**
     * A body with more than one part goes to the service's sendMultipartText with both intent
     * lists unchanged. A one-part body goes through sendTextMessage, which also rejects an empty
     * text.
     */
    public final void sendMultipartTextMessage(String s, String s1, ArrayList arraylist, ArrayList arraylist1, ArrayList arraylist2)
    {
        PendingIntent pendingintent = null;
        PendingIntent pendingintent1 = null;
        if(TextUtils.isEmpty(s))
            throw new IllegalArgumentException("Invalid destinationAddress");
        if(arraylist == null || arraylist.size() <= 0)
            throw new IllegalArgumentException("Invalid message body");
        if(arraylist.size() > 1)
        {
            try
            {
                ISms isms = ISms.Stub.asInterface(ServiceManager.getService("isms2"));
                if(isms != null)
                    isms.sendMultipartText(s, s1, arraylist, arraylist1, arraylist2);
            }
            catch(RemoteException remoteexception) { }
        } else
        {
            // Only the first sent intent and first delivery intent are used; null or empty lists
            // leave them null.
            if(arraylist1 != null && arraylist1.size() > 0)
                pendingintent1 = (PendingIntent)arraylist1.get(0);
            if(arraylist2 != null && arraylist2.size() > 0)
                pendingintent = (PendingIntent)arraylist2.get(0);
            sendTextMessage(s, s1, (String)arraylist.get(0), pendingintent1, pendingintent);
        }
    }

    public final void sendTextMessage(String s, String s1, String s2, PendingIntent pendingintent, PendingIntent pendingintent1)
    {
        // Destination and body are both required, and an empty or null value throws
        // IllegalArgumentException.
        if(TextUtils.isEmpty(s))
            throw new IllegalArgumentException("Invalid destinationAddress");
        if(TextUtils.isEmpty(s2))
            throw new IllegalArgumentException("Invalid message body");
        try
        {
            ISms isms = ISms.Stub.asInterface(ServiceManager.getService("isms2"));
            if(isms != null)
                isms.sendText(s, s1, s2, pendingintent, pendingintent1);
        }
        catch(RemoteException remoteexception) { }
    }

    /**
     * Returns the service's result, or false when the service is missing or throws.
     */
    public final boolean updateMessageOnIcc(int i, int j, byte abyte0[])
    {
        boolean flag = false;
        try
        {
            ISms isms = ISms.Stub.asInterface(ServiceManager.getService("isms2"));
            if(isms != null)
                flag = isms.updateMessageOnIccEf(i, j, abyte0);
        }
        catch(RemoteException remoteexception) { }
        return flag;
    }
}
