// Stand-in for the ksoap2 library (org.ksoap2), which no Maven repository serves: a small SOAP 1.1
// client holding only the members this project calls. This file: a text value of the response.
package org.ksoap2.serialization;

public class SoapPrimitive {
	final String namespace;
	final String name;
	final String value;

	public SoapPrimitive(String namespace, String name, String value) {
		this.namespace = namespace;
		this.name = name;
		this.value = value;
	}

	@Override
	public String toString() {
		return value;
	}
}
