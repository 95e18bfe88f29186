/*
 * Sends SMS and manages the messages stored on the card for the secondary phone. Each operation
 * looks up the "isms2" service afresh, calls it and swallows RemoteException. A missing service or
 * a remote failure therefore shows up only as false, an empty list or no effect. The sending
 * methods check their arguments and throw IllegalArgumentException before any service call.
 * getDefault hands out one shared instance.
 */
package com.motorola.telephony;

import android.app.PendingIntent;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.android.internal.telephony.ISms;
import com.android.internal.telephony.SmsMessageBase;
import com.android.internal.telephony.SmsRawData;
import com.android.internal.telephony.cdma.SmsMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class SecondarySmsManager {

	public static final int RESULT_ERROR_GENERIC_FAILURE = 1;
	public static final int RESULT_ERROR_LIMIT_EXCEEDED = 5;
	public static final int RESULT_ERROR_NO_SERVICE = 4;
	public static final int RESULT_ERROR_NULL_PDU = 3;
	public static final int RESULT_ERROR_RADIO_OFF = 2;
	/**
	 * The STATUS_ON_ICC_ values are the status codes passed to copyMessageToIcc and
	 * updateMessageOnIcc; deleteMessageFromIcc writes FREE (0).
	 */
	public static final int STATUS_ON_ICC_FREE = 0;
	public static final int STATUS_ON_ICC_READ = 1;
	public static final int STATUS_ON_ICC_SENT = 5;
	public static final int STATUS_ON_ICC_UNREAD = 3;
	public static final int STATUS_ON_ICC_UNSENT = 7;
	private static SecondarySmsManager sInstance;

	static {
		SecondarySmsManager.sInstance = null;
	}

	private SecondarySmsManager() {
		super();
	}

	/**
	 * Wraps each raw record in a platform SmsMessage, parsed as CDMA or GSM according to a system
	 * property that is read again for every record. The index passed is i + 1, so indices are
	 * one-based and follow list position: a null record is skipped but later records keep their
	 * positions. A null list gives an empty result.
	 */
	private ArrayList createMessageListFromRawRecords(List records) {
		ArrayList messages;
		messages = new ArrayList();
		if (records != null) {
			int count;
			count = records.size();
			int i = 0;
			while (i < count) {
				SmsRawData data;
				data = (SmsRawData) records.get(i);
				if (data != null) {
					SmsMessageBase sms;
					sms = null;
					// phone type 1 on the primary phone means the secondary one is CDMA
					if (SystemProperties.getInt("gsm.current.phone-type", -1) == 1) {
						sms = SmsMessage.createFromEfRecord(i + 1,
								data.getBytes());
					} else {
						sms = com.android.internal.telephony.gsm.SmsMessage
								.createFromEfRecord(i + 1, data.getBytes());
					}
					android.telephony.SmsMessage wrappedMessage;
					wrappedMessage = new android.telephony.SmsMessage();
					wrappedMessage.mWrappedSmsMessage = sms;
					messages.add(wrappedMessage);
				}
				i++;
			}

		}
		return messages;
	}

	/**
	 * Created on the first call and reused afterwards; the private constructor leaves this as the
	 * only way to get an instance.
	 */
	public static SecondarySmsManager getDefault() {
		if (SecondarySmsManager.sInstance == null) {
			SecondarySmsManager.sInstance = new SecondarySmsManager();
		}
		return SecondarySmsManager.sInstance;
	}

	public final boolean copyMessageToIcc(byte[] smsc, byte[] pdu, int status) {
		ISms iccSms;
		boolean result;
		iccSms = null;
		result = false;
		try {
			iccSms = ISms.Stub.asInterface(ServiceManager.getService("isms2"));
			if (iccSms != null) {
				// The service takes its arguments in the order status, pdu, smsc, the reverse of
				// this method's parameters.
				result = iccSms.copyMessageToIccEf(status, pdu, smsc);
			}

		} catch (RemoteException remoteException) {

		}
		return result;
	}

	public final boolean deleteMessageFromIcc(int messageIndex) {
		ISms iccSms;
		byte[] pdu;
		boolean result;
		iccSms = null;
		pdu = null;
		result = false;
		// Deleting overwrites the record with status 0 (STATUS_ON_ICC_FREE) and a 175-byte buffer
		// filled with 0xFF.
		pdu = new byte[175];
		Arrays.fill(pdu, (byte) 0xFF);
		try {
			iccSms = ISms.Stub.asInterface(ServiceManager.getService("isms2"));
			if (iccSms != null) {
				result = iccSms.updateMessageOnIccEf(messageIndex, 0, pdu);
			}

		} catch (RemoteException remoteException) {

		}
		return result;
	}

	public final ArrayList divideMessage(String text) {
		// Splitting is delegated to the platform SmsMessage.fragmentText.
		return android.telephony.SmsMessage.fragmentText(text);
	}

	public final ArrayList getAllMessagesFromIcc() {
		ISms iccSms;
		List records;
		records = null;
		iccSms = null;
		try {
			iccSms = ISms.Stub.asInterface(ServiceManager.getService("isms2"));
			if (iccSms != null) {
				// If the lookup or the call fails, records stays null and the helper returns an
				// empty list, so an empty result can also mean the service was unreachable.
				records = iccSms.getAllMessagesFromIccEf();
			}

		} catch (RemoteException remoteException) {

		}
		return createMessageListFromRawRecords(records);
	}

	public final void sendCommand(String destinationAddress,
			String scAddress, byte command,
			byte commandType, byte commandNumber, byte procedureNumber, byte[] headerData, PendingIntent sentIntent, PendingIntent deliveryIntent) {
		return;
	}

	public final void sendDataMessage(String destinationAddress,
			String scAddress, short destinationPort, byte[] data,
			PendingIntent sentIntent, PendingIntent deliveryIntent) {
		if (TextUtils.isEmpty(destinationAddress)) {
			throw new IllegalArgumentException("Invalid destinationAddress");
		}
		if ((data == null) || (data.length == 0)) {
			throw new IllegalArgumentException("Invalid message data");
		}
		ISms mms;
		mms = null;
		int portAddress;
		portAddress = 0;
		try {
			mms = ISms.Stub.asInterface(ServiceManager.getService("isms2"));
			// Masks the signed short to an unsigned port: -1 becomes 65535, and 8080 stays 8080.
			portAddress = destinationPort & 0xFFFF;
			if (mms != null) {
				mms.sendData(destinationAddress, scAddress, portAddress, data,
						sentIntent, deliveryIntent);
			}

		} catch (RemoteException remoteException) {

		}
		return;
	}

	public final void sendMultipartTextMessage(String destinationAddress,
			String scAddress, ArrayList parts,
			ArrayList sentIntents, ArrayList deliveryIntents) {
		PendingIntent delivery;
		delivery = null;
		// The destination is checked before the parts, so a call with both invalid reports the
		// address.
		if (TextUtils.isEmpty(destinationAddress)) {
			throw new IllegalArgumentException("Invalid destinationAddress");

		}
		if ((parts != null) && (parts.size() > 0)) {
			PendingIntent sentIntent;
			sentIntent = null;
			// More than one part goes out in a single sendMultipartText call with the full intent
			// lists; exactly one part goes through sendTextMessage.
			if (parts.size() > 1) {
				ISms sms;
				sms = null;
				try {
					sms = ISms.Stub.asInterface(ServiceManager.getService("isms2"));
					if (sms != null) {
						sms.sendMultipartText(destinationAddress, scAddress, parts,
								sentIntents, deliveryIntents);
					}
				} catch (RemoteException remoteException) {

				}

			} else {
				// A single part uses only the first sent and delivery intents, or null when a list
				// is null or empty.
				if ((sentIntents != null) && (sentIntents.size() > 0)) {
					sentIntent = (PendingIntent) sentIntents.get(0);
				}
				if ((deliveryIntents != null) && (deliveryIntents.size() > 0)) {
					delivery = (PendingIntent) deliveryIntents.get(0);
				}
				sendTextMessage(destinationAddress, scAddress,
						(String) parts.get(0), sentIntent, delivery);
			}

		} else {
			// Null or empty parts are rejected.
			throw new IllegalArgumentException("Invalid message body");
		}
	}

	public final void sendTextMessage(String destinationAddress, String scAddress,
			String text, PendingIntent sentIntent, PendingIntent deliveryIntent) {
		if (TextUtils.isEmpty(destinationAddress)) {
			throw new IllegalArgumentException("Invalid destinationAddress");
		}

		// Null or empty text is rejected here, which also catches a single empty part passed in
		// through sendMultipartTextMessage.
		if (TextUtils.isEmpty(text)) {
			throw new IllegalArgumentException("Invalid message body");
		}
		ISms tms;
		tms = null;
		try {
			tms = ISms.Stub.asInterface(ServiceManager.getService("isms2"));
			if (tms != null) {
				tms.sendText(destinationAddress, scAddress, text, sentIntent,
						deliveryIntent);
			}
		} catch (RemoteException remoteException) {

		}
	}

	/**
	 * Returns false when the service is missing or the remote call throws.
	 */
	public final boolean updateMessageOnIcc(int messageIndex, int newStatus,
			byte[] pdu) {
		ISms iccSms;
		boolean result;
		iccSms = null;
		result = false;
		try {
			iccSms = ISms.Stub.asInterface(ServiceManager.getService("isms2"));
			if (iccSms != null) {
				result = iccSms.updateMessageOnIccEf(messageIndex, newStatus,
						pdu);
			}
		} catch (RemoteException remoteException) {

		}
		return result;
	}
}
