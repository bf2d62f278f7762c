/*
 * Groups the fixed endpoints for the web service, SMS sending and verification, app downloads,
 * sharing and short links, plus the package name, app id and key. All are compile-time String
 * constants, so classes that read them get the values inlined at build time and must be rebuilt
 * after a change.
 */
package com.dalvario.app.base;

/**
 * 应用的服务器地址与参数
 */
public final class AppConfig {

	public static final String webServiceUrl = "http://webservice.example/WebService.asmx";
	public static final String sendSmsUrl = "http://sms.worktime.example/send";
	public static final String verifySmsUrl = "http://sms.worktime.example/verify";
	public static final String comprehensiveApkUrl = "http://download.worktime.example/comprehensive.apk";
	public static final String bbsDownloadUrl = "http://download.worktime.example/bbs.apk";
	public static final String shareUrl = "http://www.worktime.example/share";
	public static final String shortUrl = "http://www.worktime.example/d";
	public static final String appPackage = "com.dalvario.app.standard";
	public static final String appId = "100000001";
	public static final String appKey = "worktime";
}
