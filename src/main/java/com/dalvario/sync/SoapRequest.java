/*
 * Wraps one ksoap2 call. The constructors set the namespace, method and SOAP action, addProperty
 * fills the request body, and execute sends it with a 30-second timeout and returns the first
 * property of the reply as text. Failures are printed and yield null, so callers that call
 * toString on the result throw and fall into their own catch blocks.
 */
package com.dalvario.sync;

public final class SoapRequest {
	//Namespace.WebMethod
	private String soapAction = "";
	//base url 
	private String baseUrl = "http://webservice.example/";
	//web service method name
	private String methodName = "";
	//service url
	private String serviceUrl = "";
	//method return result name
	private String resultTag = "";
	
	org.ksoap2.serialization.SoapObject request = null;
	private int timeoutMs = 30000;
	public SoapRequest(String endpointUrl, String methodName) {
		serviceUrl = endpointUrl;
		this.methodName = methodName;
		this.soapAction+=baseUrl+methodName;
		this.resultTag = methodName + "Result";
		request = new org.ksoap2.serialization.SoapObject(baseUrl,methodName);
		
	}
	
	public SoapRequest(String endpointUrl, String methodName, String baseUrl) {
		// An empty namespace argument keeps the default namespace.
		if(baseUrl.length()>0){
			this.baseUrl = baseUrl;
		}
		serviceUrl = endpointUrl;
		this.methodName = methodName;
		this.soapAction+=this.baseUrl+methodName;
		this.resultTag = methodName + "Result";
		request = new org.ksoap2.serialization.SoapObject(this.baseUrl,methodName);
		
	}
	
	public final void addProperty(String name, Object value) {
		request.addProperty(name, value);
	}
	
	public final String execute(){
		String result = null;
		
		
		org.ksoap2.serialization.SoapSerializationEnvelope envelope = new org.ksoap2.serialization.SoapSerializationEnvelope();
		envelope.bodyOut = request;
		// Tells ksoap2 to encode the envelope in .NET style.
		envelope.dotNet = true;

		org.ksoap2.transport.HttpTransportSE transport = new org.ksoap2.transport.HttpTransportSE(serviceUrl, timeoutMs);
		try {
			transport.call(soapAction, envelope);
			result = ((org.ksoap2.serialization.SoapObject) envelope.bodyIn).getProperty(0).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
