// Stand-in for the ksoap2 library (org.ksoap2), which no Maven repository serves: a small SOAP 1.1
// client holding only the members this project calls. This file: a SOAP Fault, raised as an exception.
package org.ksoap2;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapFault extends IOException {
	public String faultcode;
	public String faultstring;
	public String faultactor;

	/** Reads a Fault element from its start tag to its end tag. */
	static SoapFault parse(XmlPullParser p) throws IOException, XmlPullParserException {
		SoapFault fault = new SoapFault();
		// This stub skips a detail element, while ksoap2 keeps it in the fault's detail field.
		while (p.nextTag() == XmlPullParser.START_TAG) {
			String name = p.getName();
			if ("faultcode".equals(name)) fault.faultcode = p.nextText();
			else if ("faultstring".equals(name)) fault.faultstring = p.nextText();
			else if ("faultactor".equals(name)) fault.faultactor = p.nextText();
			else SoapEnvelope.skip(p);
		}
		return fault;
	}

	@Override
	public String getMessage() {
		return faultstring;
	}

	@Override
	public String toString() {
		return "SoapFault - faultcode: '" + faultcode + "' faultstring: '" + faultstring + "' faultactor: '" + faultactor + "'";
	}
}
