package com.motorola.telephony;

/**
* This abstracts the type of the Network the multi-sim phone is locked on
*/
public enum SecondaryTelephonyManager$networkType {
	/**
	 * Values stored in m_Type and returned by toInt().
	 */
	OEM_NETWORK_TYPE_UNKNOWN(0),   // Same as NETWORK_TYPE_UNKNOWN
	OEM_NETWORK_TYPE_GPRS(1),      // Same as NETWORK_TYPE_GPRS
	OEM_NETWORK_TYPE_EDGE(2),      // Same as NETWORK_TYPE_EDGE
	OEM_NETWORK_TYPE_UMTS(3),      // Same as NETWORK_TYPE_UMTS
	/**
	 * From here the numbers differ from the manager's constants: HSDPA is 9 here and 8 there, so
	 * toInt() results cannot be compared directly with NETWORK_TYPE_* values.
	 */
	OEM_NETWORK_TYPE_HSDPA(9),
	OEM_NETWORK_TYPE_HSUPA(10),
	OEM_NETWORK_TYPE_HSPA(11);

	int m_Type;
	SecondaryTelephonyManager$networkType(int type){
		m_Type = type;
	}
	public final int toInt(){
		return m_Type;
	}
}
