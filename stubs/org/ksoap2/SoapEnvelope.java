// Stand-in for ksoap2's SoapEnvelope: the base of the SOAP 1.1 envelope.
package org.ksoap2;

public class SoapEnvelope {
	public static final int VER11 = 110;

	public SoapEnvelope(int version) {
	}
}
