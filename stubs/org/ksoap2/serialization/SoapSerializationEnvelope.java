// Stand-in for the outside ksoap2 library: the SOAP 1.1 envelope (bodyOut sent, bodyIn read back, the .NET flag).
package org.ksoap2.serialization;

public class SoapSerializationEnvelope {
	public Object bodyOut;
	public Object bodyIn;
	public boolean dotNet;
}
