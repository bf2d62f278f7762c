// Stand-in for the outside ksoap2 library: a SOAP object (namespace, name and its named properties, in order).
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class f {
	public final String namespace;
	public final String name;
	public final List<String> names = new ArrayList<String>();
	public final List<Object> values = new ArrayList<Object>();

	public f(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	// addProperty
	public f b(String name, Object value) {
		names.add(name);
		values.add(value);
		return this;
	}

	// getProperty(index)
	public Object a(int index) {
		return values.get(index);
	}
}
