package com.dalvario.sync;

public final class SoapRequest {
	//Namespace.WebMethod
	private String endpointUrl = "";
	//base url 
	private String baseUrl = "http://webservice.example/";
	//web service method name
	private String methodName = "";
	//service url
	private String namespace = "";
	//method return result name
	private String resultTag = "";
	
	org.ksoap2.serialization.SoapObject envelope = null;
	private int timeoutMs = 30000;
	public SoapRequest(String endpointUrl, String methodName) {
		namespace = endpointUrl;
		this.methodName = methodName;
		this.endpointUrl+=baseUrl+methodName;
		this.resultTag = methodName + "Result";
		envelope = new org.ksoap2.serialization.SoapObject(baseUrl,methodName);
		
	}
	
	public SoapRequest(String endpointUrl, String methodName, String baseUrl) {
		if(baseUrl.length()>0){
			this.baseUrl = baseUrl;
		}
		namespace = endpointUrl;
		this.methodName = methodName;
		this.endpointUrl+=this.baseUrl+methodName;
		this.resultTag = methodName + "Result";
		envelope = new org.ksoap2.serialization.SoapObject(this.baseUrl,methodName);
		
	}
	
	public final void addProperty(String name, Object value) {
		envelope.addProperty(name, value);
	}
	
	/**
	 * Returns null when any step throws; the exception is only printed, never rethrown.
	 */
	public final String execute(){
		String result = null;
		
		
		org.ksoap2.serialization.SoapSerializationEnvelope envlop = new org.ksoap2.serialization.SoapSerializationEnvelope();
		envlop.bodyOut = envelope;
		envlop.dotNet = true;
		envlop.bodyOut = envelope;

		org.ksoap2.transport.HttpTransportSE httpsTransport = new org.ksoap2.transport.HttpTransportSE(namespace, timeoutMs);
		try {
			httpsTransport.call(endpointUrl, envlop);
			Object envRet = envlop.bodyIn;
			result = ((org.ksoap2.serialization.SoapObject)envRet).getProperty(0).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
