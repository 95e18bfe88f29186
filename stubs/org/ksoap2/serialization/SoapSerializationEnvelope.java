// Stand-in for ksoap2's SoapSerializationEnvelope: writes the request SoapObject as SOAP XML and
// reads the response element back into a SoapObject.
package org.ksoap2.serialization;

import android.util.Xml;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SoapSerializationEnvelope extends SoapEnvelope {
	private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	/** .NET services want the properties in the method's namespace. */
	public boolean dotNet;
	private Object bodyOut;
	private SoapObject bodyIn;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	/** The first property of the response element, or null when it has none. */
	public Object getResponse() {
		return bodyIn == null || bodyIn.values.isEmpty() ? null : bodyIn.values.get(0);
	}

	public void write(OutputStream out) throws IOException {
		SoapObject rpc = (SoapObject) bodyOut;
		XmlSerializer xml = Xml.newSerializer();
		xml.setOutput(out, "UTF-8");
		xml.startDocument("UTF-8", null);
		xml.setPrefix("v", ENV);
		xml.startTag(ENV, "Envelope").startTag(ENV, "Body");
		xml.setPrefix(dotNet ? "" : "n0", rpc.namespace);
		xml.startTag(rpc.namespace, rpc.name);
		String itemNamespace = dotNet ? rpc.namespace : "";
		for (int i = 0; i < rpc.names.size(); i++) {
			Object value = rpc.values.get(i);
			xml.startTag(itemNamespace, rpc.names.get(i));
			// Every value is written as its toString text; ksoap2 writes a nested SoapObject as
			// child elements.
			xml.text(value == null ? "" : value.toString());
			xml.endTag(itemNamespace, rpc.names.get(i));
		}
		xml.endTag(rpc.namespace, rpc.name);
		xml.endTag(ENV, "Body").endTag(ENV, "Envelope");
		xml.endDocument();
	}

	/** Reads the first element inside the Body; a SOAP Fault becomes an IOException. */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(in, null);
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			if (parser.getEventType() == XmlPullParser.START_TAG && "Body".equals(parser.getName())
					&& parser.nextTag() == XmlPullParser.START_TAG) {
				SoapObject response = new SoapObject(parser.getNamespace(), parser.getName());
				int depth = parser.getDepth();
				while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
					if (parser.getEventType() == XmlPullParser.START_TAG
							&& parser.getDepth() == depth + 1) {
						String name = parser.getName();
						// Kept as a String with nested elements' text joined; ksoap2 gives
						// SoapPrimitive or nested SoapObject values.
						response.addProperty(name, readText(parser));
					}
				}
				if ("Fault".equals(response.name)) {
					// ksoap2 throws a SoapFault, an IOException with faultcode and faultstring;
					// here a plain IOException.
					throw new IOException("SOAP fault: " + response.values);
				}
				bodyIn = response;
				return;
			}
		}
	}

	/** The text of an element, its child elements' text included; leaves the parser on its end tag. */
	private static String readText(XmlPullParser parser) throws IOException, XmlPullParserException {
		StringBuilder text = new StringBuilder();
		int depth = parser.getDepth();
		while (parser.next() != XmlPullParser.END_TAG || parser.getDepth() > depth) {
			if (parser.getEventType() == XmlPullParser.TEXT) {
				text.append(parser.getText());
			}
		}
		return text.toString();
	}
}
