// Stand-in for the ksoap2 library (org.ksoap2), which no Maven repository serves: a small SOAP 1.1
// client holding only the members this project calls. This file: the body as SoapObject/SoapPrimitive.
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class SoapSerializationEnvelope extends SoapEnvelope {
	/** .NET style: the method element carries its namespace as the default one, which its properties inherit. */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	/** The result: null when none, the one property of the response, or a Vector of them. */
	public Object getResponse() throws SoapFault {
		if (bodyIn instanceof SoapFault) {
			throw (SoapFault) bodyIn;
		}
		if (!(bodyIn instanceof SoapObject) || ((SoapObject) bodyIn).values.isEmpty()) {
			return null;
		}
		SoapObject body = (SoapObject) bodyIn;
		return body.values.size() == 1 ? body.values.get(0) : new Vector<Object>(body.values);
	}

	@Override
	protected void writeBody(StringBuilder out) {
		if (bodyOut instanceof SoapObject) {
			SoapObject o = (SoapObject) bodyOut;
			String tag = dotNet ? o.name : "n0:" + o.name;
			out.append('<').append(tag).append(dotNet ? " xmlns=\"" : " xmlns:n0=\"").append(escape(o.namespace)).append("\">");
			writeProperties(out, o);
			out.append("</").append(tag).append('>');
		}
	}

	private void writeProperties(StringBuilder out, SoapObject o) {
		for (int i = 0; i < o.names.size(); i++) {
			String name = o.names.get(i);
			Object value = o.values.get(i);
			if (value == null) {
				out.append('<').append(name).append(" i:nil=\"true\" />");
				continue;
			}
			// This stub never writes an i:type attribute, unlike ksoap2, which adds one unless
			// implicitTypes is set.
			out.append('<').append(name).append('>');
			if (value instanceof SoapObject) {
				writeProperties(out, (SoapObject) value);
			} else {
				out.append(escape(value.toString()));
			}
			out.append("</").append(name).append('>');
		}
	}

	@Override
	protected Object parseBody(XmlPullParser p) throws IOException, XmlPullParserException {
		String namespace = p.getNamespace();
		String name = p.getName();
		if ("true".equals(p.getAttributeValue(xsi, "nil"))) {
			skip(p);
			return null;
		}
		StringBuilder text = new StringBuilder();
		SoapObject object = null;
		for (int e = p.next(); e != XmlPullParser.END_TAG; e = p.next()) {
			if (e == XmlPullParser.START_TAG) {
				if (object == null) {
					object = new SoapObject(namespace, name);
				}
				String child = p.getName();
				object.addProperty(child, parseBody(p));
			} else if (e == XmlPullParser.TEXT) {
				text.append(p.getText());
			}
		}
		return object != null ? object : new SoapPrimitive(namespace, name, text.toString());
	}
}
