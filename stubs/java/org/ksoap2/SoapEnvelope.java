// Stand-in for the ksoap2 library (org.ksoap2), which no Maven repository serves: a small SOAP 1.1
// client holding only the members this project calls. This file: the envelope, written and parsed.
package org.ksoap2;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Unlike ksoap2, which writes through an XmlSerializer and parses from an XmlPullParser, this stub
 * builds the request as a String and parses a raw stream.
 */
public abstract class SoapEnvelope {
	public static final int VER10 = 100;
	public static final int VER11 = 110;
	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
	public static final String ENC = "http://schemas.xmlsoap.org/soap/encoding/";

	public Object bodyIn;
	public Object bodyOut;
	public String encodingStyle;
	public final int version;
	public final String xsi;
	public final String xsd;

	public SoapEnvelope(int version) {
		this.version = version;
		String year = version == VER10 ? "1999" : "2001";
		xsi = "http://www.w3.org/" + year + "/XMLSchema-instance";
		xsd = "http://www.w3.org/" + year + "/XMLSchema";
	}

	/** The request as a SOAP 1.1 document. */
	public String write() {
		StringBuilder out = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
		out.append("<v:Envelope xmlns:i=\"").append(xsi).append("\" xmlns:d=\"").append(xsd)
				.append("\" xmlns:c=\"").append(ENC).append("\" xmlns:v=\"").append(ENV).append("\">");
		out.append("<v:Header />");
		out.append(encodingStyle == null ? "<v:Body>" : "<v:Body v:encodingStyle=\"" + escape(encodingStyle) + "\">");
		writeBody(out);
		out.append("</v:Body></v:Envelope>");
		return out.toString();
	}

	/** Reads a response document: a Fault becomes a SoapFault in bodyIn, else the body's first element. */
	public void parse(InputStream in) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser p = factory.newPullParser();
		p.setInput(in, null);
		p.nextTag();
		p.require(XmlPullParser.START_TAG, ENV, "Envelope");
		p.nextTag();
		if ("Header".equals(p.getName())) {
			skip(p);
			p.nextTag();
		}
		p.require(XmlPullParser.START_TAG, ENV, "Body");
		bodyIn = null;
		if (p.nextTag() == XmlPullParser.START_TAG) {
			bodyIn = ENV.equals(p.getNamespace()) && "Fault".equals(p.getName()) ? SoapFault.parse(p) : parseBody(p);
		}
	}

	protected abstract void writeBody(StringBuilder out);

	/** Called on the body element's start tag; returns past its end tag. */
	protected abstract Object parseBody(XmlPullParser p) throws IOException, XmlPullParserException;

	public static void skip(XmlPullParser p) throws IOException, XmlPullParserException {
		for (int depth = 1; depth > 0;) {
			int e = p.next();
			if (e == XmlPullParser.START_TAG) depth++;
			else if (e == XmlPullParser.END_TAG) depth--;
		}
	}

	public static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
