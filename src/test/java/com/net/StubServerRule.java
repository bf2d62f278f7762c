package com.net;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Scanner;

import org.junit.rules.ExternalResource;

import stubserver.StubServer;

/**
 * 测试用: 启动本机的替身服务器 (stubs/stubserver/StubServer), 每个 JVM 只启动一次。
 * 用法: @ClassRule public static StubServerRule server = new StubServerRule();
 * get(url) 读服务器的页面, 如短信收件箱 http://sms.worktime.example/inbox?mobile=N 或
 * 管理地址 http://webservice.example/admin?closed=1 (暂停注册)。
 */
public class StubServerRule extends ExternalResource {

	@Override
	protected void before() {
		StubServer.startOnce();
	}

	/** Posts a form body, as a web view's postUrl does. */
	public static String post(String url, byte[] form) throws Exception {
		StubServer.startOnce();
		URLConnection c = new URL(url).openConnection();
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		c.getOutputStream().write(form);
		return read(c);
	}

	public static String get(String url) throws Exception {
		StubServer.startOnce();
		return read(new URL(url).openConnection());
	}

	static String read(URLConnection c) throws Exception {
		try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
			return s.useDelimiter("\\A").hasNext() ? s.next() : "";
		}
	}
}
