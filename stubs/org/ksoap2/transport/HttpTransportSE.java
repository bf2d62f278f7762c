// Stand-in for the outside ksoap2 library: the HTTP transport making a real SOAP 1.1 call (POST of the envelope, the reply's body read back).
package org.ksoap2.transport;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class HttpTransportSE {
	private final String url;
	private final int timeout;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	/**
	 * The envelope's dotNet flag is never read in this stub. In ksoap2 it selects the encoding
	 * style that .NET services expect.
	 */
	public void call(String soapAction, SoapSerializationEnvelope envelope) throws Exception {
		SoapObject body = (SoapObject) envelope.bodyOut;
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
		xml.append('<').append(body.name).append(" xmlns=\"").append(escape(body.namespace)).append("\">");
		for (int i = 0; i < body.names.size(); i++) {
			Object v = body.values.get(i);
			xml.append('<').append(body.names.get(i)).append('>').append(escape(v == null ? "" : v.toString()))
					.append("</").append(body.names.get(i)).append('>');
		}
		xml.append("</").append(body.name).append("></soap:Body></soap:Envelope>");
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setDoOutput(true);
		conn.setRequestMethod("POST");
		conn.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
		conn.setRequestProperty("SOAPAction", soapAction);
		OutputStream out = conn.getOutputStream();
		out.write(xml.toString().getBytes("UTF-8"));
		out.close();
		InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element root = factory.newDocumentBuilder().parse(in).getDocumentElement();
		in.close();
		Element reply = firstElement(firstElement(root, "Body"), null);
		if (reply == null || "Fault".equals(reply.getLocalName())) {
			throw new IOException("SOAP fault: " + (reply == null ? "empty body" : reply.getTextContent()));
		}
		envelope.bodyIn = read(reply);
	}

	private static Object read(Element e) {
		if (firstElement(e, null) == null) {
			// Leaf elements come back as plain String text in this stub, where ksoap2 gives a
			// SoapPrimitive for them.
			return e.getTextContent();
		}
		SoapObject obj = new SoapObject(e.getNamespaceURI(), e.getLocalName());
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				obj.addProperty(n.getLocalName(), read((Element) n));
			}
		}
		return obj;
	}

	private static Element firstElement(Element parent, String name) {
		for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) {
				return (Element) n;
			}
		}
		return null;
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
