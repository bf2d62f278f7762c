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
	
	org.ksoap2.serialization.f envelope = null;
	private int timeoutMs = 30000;
	public SoapRequest(String endpointUrl, String methodName) {
		namespace = endpointUrl;
		this.methodName = methodName;
		this.endpointUrl+=baseUrl+methodName;
		this.resultTag = methodName + "Result";
		envelope = new org.ksoap2.serialization.f(baseUrl,methodName);
		
	}
	
	public SoapRequest(String endpointUrl, String methodName, String baseUrl) {
		if(baseUrl.length()>0){
			this.baseUrl = baseUrl;
		}
		namespace = endpointUrl;
		this.methodName = methodName;
		this.endpointUrl+=this.baseUrl+methodName;
		this.resultTag = methodName + "Result";
		envelope = new org.ksoap2.serialization.f(this.baseUrl,methodName);
		
	}
	
	public final void addProperty(String name, Object value) {
		envelope.b(name, value);
	}
	
	/**
	 * Returns null when any step throws; the exception is only printed, never rethrown.
	 */
	public final String execute(){
		String result = null;
		
		
		org.ksoap2.serialization.h envlop = new org.ksoap2.serialization.h();
		envlop.b_3 = envelope;
		envlop.p = true;
		envlop.b_3 = envelope;

		org.ksoap2.a.a httpsTransport = new org.ksoap2.a.a(namespace, timeoutMs);
		try {
			httpsTransport.a(endpointUrl, envlop);
			Object envRet = envlop.a;
			result = ((org.ksoap2.serialization.f)envRet).a(0).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
}
