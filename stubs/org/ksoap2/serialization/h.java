// Stand-in for the outside ksoap2 library: the SOAP 1.1 envelope (b_3 the body sent, a the body read back, p the .NET flag).
package org.ksoap2.serialization;

public class h {
	public Object b_3;
	public Object a;
	public boolean p;
}
