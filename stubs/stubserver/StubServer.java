// Stand-in for the app's servers on this machine (not the app's code): the SOAP web service (AppConfig.webServiceUrl),
// the JSON API of com.net.ApiClient, the SMS code API of com.sms.VerifyCodeApi, the forum account API of
// com.net.LoginSession and the downloads. One JDK HTTP server on 127.0.0.1:80; stubs/hosts maps the code's host
// names here. It keeps users, backups, feedback and invitations in memory and computes each reply from the request.
// Besides the app's calls: GET http://sms.worktime.example/inbox?mobile=N reads the code sent to N (the phone's inbox);
// GET http://webservice.example/admin?reply=ID&text=T answers feedback ID, ?release=REV&mand=0|1 publishes a version,
// ?closed=1|0 stops or opens registration.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class StubServer {
	static final String DL = "http://download.worktime.example";
	// 已发布的版本, 封面与论坛首页轮播图
	static String releaseRev = "2.3.1", releaseDate = "2014-12-01", releaseMandatory = "0";
	static boolean registrationClosed;
	static final String coverDate = "2015-01-01";
	static final String[][] bbsImages = { { "1", "2015-01-01", "http://www.forum.example/bbs/forum.php?mod=forumdisplay&fid=45&mobile=2" },
			{ "2", "2015-01-01", "http://www.forum.example/bbs/forum.php?mod=forumdisplay&fid=46&mobile=2" },
			{ "3", "2015-01-01", "http://www.forum.example/bbs/forum.php?mod=forumdisplay&fid=56&mobile=2" } };

	static final Map<String, User> users = new LinkedHashMap<String, User>();
	static int nextUserId = 100001;
	static final Map<String, String> smsCodes = new HashMap<String, String>();
	static final List<Feedback> feedback = new ArrayList<Feedback>();
	static final List<String> positions = new ArrayList<String>();
	static final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private static HttpServer server;

	static class User {
		String id, pwd, nickname = "", mobile = "", qq = "", inviter = "", model, dataRev = "";
		Date regDate = new Date();
		boolean bbs, replyPending;
		// 备份: 表名 -> 主键 -> 行
		final Map<String, Map<String, Map<String, String>>> backup = new LinkedHashMap<String, Map<String, Map<String, String>>>();
		final JSONObject profile = new JSONObject();
		final Map<String, JSONObject> wages = new LinkedHashMap<String, JSONObject>();
	}

	static class Feedback {
		int id;
		String userId, text, appRev, date, reply, replyDate;
	}

	/** Starts the server once per JVM; waits while another JVM on this machine holds the port. */
	public static synchronized void startOnce() {
		if (server != null || System.getProperty("stubserver.up") != null) {
			return;
		}
		try {
			for (int tries = 0; server == null; tries++) {
				try {
					server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
				} catch (BindException e) {
					if (tries > 1200 || !"Address already in use".equals(e.getMessage())) {
						throw e;
					}
					Thread.sleep(500);
				}
			}
			files.put("download.worktime.example/comprehensive.apk", apk("comprehensive"));
			files.put("download.worktime.example/bbs.apk", apk("bbs"));
			files.put("download.worktime.example/cover/" + coverDate + ".png", png(0xFF8A3A));
			for (String[] img : bbsImages) {
				files.put("download.worktime.example/bbs/home" + img[0] + ".png", png(0x3A8AFF * Integer.parseInt(img[0])));
			}
			server.createContext("/", StubServer::handle);
			server.setExecutor(Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}));
			server.start();
			System.setProperty("stubserver.up", "1");
		} catch (Exception e) {
			throw new IllegalStateException("stand-in server cannot listen on 127.0.0.1:80: " + e.getMessage(), e);
		}
	}

	public static void main(String[] args) {
		startOnce();
		System.out.println("stand-in server on 127.0.0.1:80");
	}

	private static void handle(HttpExchange ex) {
		try {
			byte[] body = readAll(ex.getRequestBody());
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host")).replaceAll(":\\d+$", "");
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			// 表单 (POST) 的字段: 密码只从这里读, 不从地址里读
			Map<String, String> form = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).startsWith("application/x-www-form-urlencoded")
					? query(new String(body, "UTF-8")) : new HashMap<String, String>();
			String text;
			synchronized (StubServer.class) {
				if (path.endsWith(".asmx")) {
					reply(ex, 200, "text/xml;charset=utf-8", soap(new String(body, "UTF-8")));
					return;
				} else if (host.equals("sms.worktime.example")) {
					text = sms(path, q, form);
				} else if (host.equals("api.service.example")) {
					text = api(body, ex.getRequestHeaders().getFirst("Content-Type"));
				} else if (host.equals("bbs.service.example")) {
					text = bbs(path, q, form);
				} else if (path.equals("/admin")) {
					text = admin(q);
				} else {
					byte[] file = files.get(host + path);
					reply(ex, file == null ? 404 : 200, path.endsWith(".apk") ? "application/vnd.android.package-archive" : "image/png",
							file == null ? new byte[0] : file);
					return;
				}
			}
			reply(ex, text == null ? 404 : 200, "text/plain;charset=utf-8", text == null ? "" : text);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				reply(ex, 500, "text/plain", String.valueOf(e));
			} catch (Exception ignored) {
			}
		}
	}

	// SOAP 1.1: the body's first element names the method, its children are the parameters
	static String soap(String xml) throws Exception {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setNamespaceAware(true);
		Element body = (Element) factory.newDocumentBuilder().parse(new ByteArrayInputStream(xml.getBytes("UTF-8")))
				.getDocumentElement().getElementsByTagNameNS("*", "Body").item(0);
		Element call = null;
		for (Node n = body.getFirstChild(); call == null && n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				call = (Element) n;
			}
		}
		String method = call.getLocalName();
		Map<String, String> p = new HashMap<String, String>();
		for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				p.put(n.getLocalName(), n.getTextContent());
			}
		}
		String result = call(method, p);
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\">"
				+ "<soap:Body><" + method + "Response xmlns=\"" + call.getNamespaceURI() + "\"><" + method + "Result>"
				+ result.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				+ "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>";
	}

	// the web service's methods, each computing its reply from the request
	static String call(String method, Map<String, String> p) throws Exception {
		User u;
		String mobile;
		switch (method) {
		case "User_First_Run_V2": {
			String[] device = dec(p.get("Device_info")).split(";", -1);
			if (registrationClosed || device.length < 6 || empty(p.get("PWD"))) {
				return res("1", registrationClosed ? "暂停注册" : "设备信息不全").put("UserID", "").put("Inviter", "").toString();
			}
			u = newUser(p.get("PWD"), device[4]);
			return res("0", "注册成功").put("UserID", enc(u.id)).put("Inviter", u.inviter).toString();
		}
		case "User_Login": {
			u = byMobile(dec(p.get("mobile")));
			boolean ok = u != null && u.pwd.equals(p.get("pwd"));
			JSONObject r = u == null ? res("1", "该手机号未注册") : ok ? res("0", "登录成功") : res("2", "密码错误");
			return r.put("UserID", ok ? enc(u.id) : "").put("Nickname", ok ? u.nickname : "").toString();
		}
		case "User_Reg_by_mobile_V2": {
			mobile = dec(p.get("mobile"));
			JSONObject r;
			u = null;
			if (registrationClosed) {
				r = res("1", "暂停注册");
			} else if (mobile.isEmpty() || !dec(p.get("SMS_Code")).equals(smsCodes.get(mobile))) {
				r = res("1", "验证码错误");
			} else if (byMobile(mobile) != null) {
				r = res("2", "该手机号已注册");
			} else {
				u = users.get(dec(p.get("Temp_userID")));
				if (u == null || !u.mobile.isEmpty() || !u.qq.isEmpty()) {
					u = newUser(p.get("pwd"), dec(p.get("Device_info")).replaceAll("^([^;]*;){4}|;[^;]*$", ""));
				}
				u.mobile = mobile;
				u.pwd = p.get("pwd");
				u.nickname = dec(p.get("nickName"));
				smsCodes.remove(mobile);
				r = res("0", "注册成功");
			}
			return r.put("UserID", u == null ? "" : enc(u.id)).toString();
		}
		case "User_QQ_Login_V2": {
			String openId = dec(p.get("QQ_open_ID"));
			if (openId.isEmpty() || empty(p.get("PWD"))) {
				return res("1", "QQ登录失败").toString();
			}
			u = null;
			for (User x : users.values()) {
				u = x.qq.equals(openId) ? x : u;
			}
			if (u == null) {
				u = users.get(dec(p.get("UserID")));
				if (u == null || !u.qq.isEmpty() || !u.mobile.isEmpty()) {
					u = newUser(p.get("PWD"), dec(p.get("Device_info")).replaceAll("^([^;]*;){4}|;[^;]*$", ""));
				}
				u.qq = openId;
				u.pwd = p.get("PWD");
			}
			// 新的 QQ 用户没有昵称: 由 app 让用户先设置 (LoadDataTask)
			return res("0", "登录成功").put("nickname", u.nickname).put("UserID", enc(u.id)).put("pwd", u.pwd)
					.put("CHK_Bakup", u.backup.containsKey("OT_Detail") ? "1" : "0").toString();
		}
		case "Update_User_Info": {
			u = auth(p.get("UID"));
			String inviter = p.get("inviter") == null ? "" : p.get("inviter");
			if (u == null) {
				return res("1", "用户验证失败").toString();
			}
			if (!inviter.isEmpty() && (users.get(inviter) == null || inviter.equals(u.id))) {
				return res("1", "邀请人不存在").toString();
			}
			if (!inviter.isEmpty() && !u.inviter.isEmpty() && !u.inviter.equals(inviter)) {
				return res("1", "已填写过邀请人").toString();
			}
			u.inviter = inviter.isEmpty() ? u.inviter : inviter;
			u.nickname = empty(p.get("nickName")) ? u.nickname : p.get("nickName");
			return res("0", "更新成功").toString();
		}
		case "User_Feedback": {
			u = users.get(dec(p.get("UserID")));
			if (u == null || empty(p.get("Feedback"))) {
				return res("1", u == null ? "用户不存在" : "反馈内容为空").toString();
			}
			Feedback f = new Feedback();
			f.id = feedback.size() + 1;
			f.userId = u.id;
			f.text = p.get("Feedback");
			f.appRev = p.get("App_Rev");
			f.date = day(new Date());
			feedback.add(f);
			return res("0", "反馈成功").put("ID", f.id).toString();
		}
		case "User_Feedback_reply": {
			u = auth(p.get("UID"));
			JSONArray replies = new JSONArray();
			for (Feedback f : feedback) {
				if (u != null && f.userId.equals(u.id) && f.reply != null) {
					replies.put(new JSONObject().put("ID", f.id).put("App_Rev", f.appRev).put("Description", f.text)
							.put("Date", f.date).put("reply_txt", f.reply).put("reply_date", f.replyDate));
				}
			}
			if (u != null) {
				u.replyPending = false;
			}
			return result(u == null ? res("1", "用户验证失败") : res("0", "")).put("Feedback_reply", replies).toString();
		}
		case "Backup_User_Data":
		case "Backup_OT_Data": {
			u = auth(p.get("UID"));
			if (u == null) {
				return res("9", "用户验证失败").toString();
			}
			if (method.equals("Backup_User_Data")) {
				store(u, "op_log", p.get("op_log_str"), null);
				store(u, "OT_Type_Json", p.get("ot_type_setting_str"), "GUID");
				return res("0", "备份成功").put("feedback_reply", u.replyPending ? "1" : "0").toString();
			}
			if (dec(p.get("INIT")).equals("1")) {
				// 用户初始化过数据: 服务器上的旧数据作废
				for (String t : new String[] { "OT_Detail", "OT_Setting", "OT_Type_Log_Json", "MS_Detail", "Monthly_Standard",
						"monthly_salary_summary_sub_item", "monthly_salary_summary_ded_item" }) {
					u.backup.remove(t);
				}
			}
			store(u, "OT_Detail", p.get("ot_detail_str"), "ot_date");
			store(u, "OT_Setting", p.get("ot_setting_str"), "account_book");
			store(u, "OT_Type_Log_Json", p.get("ot_type_setting_Log_str"), "GUID");
			store(u, "MS_Detail", p.get("ms_detail_str"), "GUID");
			store(u, "Monthly_Standard", p.get("monthly_standard"), "GUID");
			store(u, "monthly_salary_summary_sub_item", p.get("monthly_salary_summary_sub_item"), "GUID");
			store(u, "monthly_salary_summary_ded_item", p.get("monthly_salary_summary_ded_item"), "GUID");
			u.dataRev = p.get("APP_Rev");
			return res("0", "备份成功").toString();
		}
		case "Pull_OT_Data": {
			u = auth(p.get("UID"));
			if (u == null) {
				return result(res("1", "用户验证失败")).toString();
			}
			JSONObject r = result(res("0", "").put("data_rev", u.dataRev));
			for (String t : new String[] { "OT_Detail", "OT_Setting", "OT_Type_Json", "OT_Type_Log_Json", "MS_Detail", "Monthly_Standard",
					"monthly_salary_summary_sub_item", "monthly_salary_summary_ded_item" }) {
				JSONArray rows = new JSONArray();
				Map<String, Map<String, String>> table = u.backup.get(t);
				for (Map<String, String> row : table == null ? Collections.<Map<String, String>>emptyList() : table.values()) {
					// 各列以备份时的列名和小写列名给出
					JSONObject o = new JSONObject().put("month", "");
					for (Map.Entry<String, String> c : row.entrySet()) {
						o.put(c.getKey(), c.getValue()).put(c.getKey().toLowerCase(), c.getValue());
					}
					rows.put(o);
				}
				r.put(t, rows);
			}
			return r.put("User_Info", new JSONArray().put(new JSONObject().put("Nickname", u.nickname).put("Inviter", u.inviter))).toString();
		}
		case "Promote_By_ID": {
			u = auth(p.get("UID"));
			if (u == null) {
				return result(res("1", "用户验证失败")).toString();
			}
			JSONArray days = new JSONArray(), weeks = new JSONArray(), months = new JSONArray();
			int[] active = new int[3];
			for (User x : invitees(u.id, null)) {
				boolean on = !x.backup.isEmpty();
				days.put(new JSONObject().put("Reg_Date", day(x.regDate)).put("Usr_ID", x.id).put("Model", x.model).put("IsActive", on ? 1 : 0));
				for (int i = 0; i < 3 && on; i++) {
					active[i] += day(x.regDate).compareTo(day(start(new int[] { Calendar.DAY_OF_MONTH, Calendar.WEEK_OF_YEAR, Calendar.MONTH }[i], 0))) >= 0 ? 1 : 0;
				}
			}
			for (int i = 0; i < 3; i++) {
				weeks.put(period(u.id, "week", Calendar.WEEK_OF_YEAR, -i));
				months.put(period(u.id, "mon", Calendar.MONTH, -i));
			}
			return result(res("0", "")).put("DayActive", new JSONArray().put(new JSONObject().put("DayActive", "" + active[0])
					.put("WeekActive", "" + active[1]).put("MonActive", "" + active[2]))).put("Week_Data", weeks).put("Month_Data", months)
					.put("Day_Data", days).toString();
		}
		case "Promote_By_Week": {
			u = auth(p.get("UID"));
			if (u == null) {
				return result(res("1", "用户验证失败")).toString();
			}
			JSONObject r = result(res("0", ""));
			for (int w = 0; w < 2; w++) {
				// 按一周内邀请注册的人数排名
				Map<String, Integer> counts = new HashMap<String, Integer>();
				for (User x : users.values()) {
					if (!x.inviter.isEmpty() && in(x.regDate, Calendar.WEEK_OF_YEAR, -w)) {
						counts.merge(x.inviter, 1, Integer::sum);
					}
				}
				List<String> ids = new ArrayList<String>(counts.keySet());
				ids.sort((a, b) -> counts.get(b) - counts.get(a));
				JSONArray rank = new JSONArray(), mine = new JSONArray();
				for (int i = 0; i < ids.size() && i < 500; i++) {
					User x = users.get(ids.get(i));
					JSONObject row = new JSONObject().put("Usr_ID", x.id).put("ID", "" + (i + 1)).put("Name", x.nickname).put("Qty", "" + counts.get(x.id));
					rank.put(row);
					if (x == u) {
						mine.put(row);
					}
				}
				r.put(w == 0 ? "Week_Data" : "Week_Data_Last", rank).put(w == 0 ? "MyRecord" : "MyRecord_Last", mine);
			}
			return r.put("WeekStr", new JSONArray().put(new JSONObject().put("last_week", label(Calendar.WEEK_OF_YEAR, -1))
					.put("this_week", label(Calendar.WEEK_OF_YEAR, 0)))).toString();
		}
		case "APP_Rev_CHK": {
			boolean newer = compareRev(releaseRev, p.get("App_Rev")) > 0;
			String localCover = p.get("FrontCover_Image_Update_Date") == null ? "" : p.get("FrontCover_Image_Update_Date");
			return res(newer ? "1" : "0", "").put("Description", newer ? "发现新版本 " + releaseRev : "已是最新版本").put("App_Rev", releaseRev)
					.put("Release_Date", releaseDate).put("is_Mand", newer ? releaseMandatory : "0").put("promoteIsOpen", "1")
					.put("xiaomi_mobile_show", "1").put("frontCover_image_ServerPath", DL + "/cover/" + coverDate + ".png")
					.put("frontCover_Server_Date", coverDate).put("frontCover_enable", "1")
					.put("frontCover_needUpdate", localCover.compareTo(coverDate) < 0 ? "1" : "0").toString();
		}
		case "CHK_BBS_Home_Switch_Image": {
			JSONArray images = new JSONArray();
			for (String[] img : bbsImages) {
				if (img[1].compareTo(p.get("Last_update_date") == null ? "" : p.get("Last_update_date")) > 0) {
					images.put(new JSONObject().put("bbs_home_switchimage_id", Integer.parseInt(img[0]))
							.put("image_path", DL + "/bbs/home" + img[0] + ".png").put("link_url", img[2]).put("update_date", img[1]));
				}
			}
			return result(res("0", "")).put("CHK_Result", images).toString();
		}
		default:
			throw new IllegalArgumentException("no such method: " + method);
		}
	}

	// 短信验证码: 发送, 校验(找回密码), 手机收件箱
	static String sms(String path, Map<String, String> q, Map<String, String> form) throws Exception {
		String mobile = dec(q.get("mobile"));
		if (path.equals("/inbox")) {
			return smsCodes.get(q.get("mobile"));
		}
		if (path.equals("/send")) {
			if (!mobile.matches("1\\d{10}") || ("1".equals(q.get("type")) && byMobile(mobile) == null)) {
				return res("1", mobile.matches("1\\d{10}") ? "该号码未注册" : "手机号码不正确").toString();
			}
			// No text message goes out in this stub. The code is only kept in smsCodes until a
			// registration or reset uses it.
			smsCodes.put(mobile, String.format("%06d", new Random().nextInt(1000000)));
			return res("0", "验证码已发送").toString();
		}
		User u = byMobile(mobile);
		if (mobile.isEmpty() || !dec(q.get("code")).equals(smsCodes.get(mobile))) {
			return res("1", "验证码错误").toString();
		}
		if (u == null) {
			return res("1", "该号码未注册").toString();
		}
		u.pwd = form.get("new_pwd");
		smsCodes.remove(mobile);
		return res("0", "密码已重置").toString();
	}

	// JSON API: multipart 的 data 段是编码后的请求
	static String api(byte[] body, String type) throws Exception {
		Map<String, byte[]> parts = multipart(body, type);
		JSONObject req = new JSONObject(dec(new String(parts.get("data"), "UTF-8")));
		User u = users.get(req.optString("uid"));
		int action = req.optInt("action");
		if (u == null && action != 1002 && action != 1006) {
			return new JSONObject().put("status", 1).put("msg", "用户不存在").toString();
		}
		JSONObject r = new JSONObject().put("status", 0).put("msg", "成功");
		JSONArray data = new JSONArray();
		switch (action) {
		case 1002: { // 附近的工厂: 用户报过的公司, 在所选城市(citycode 为 0 时取定位到的城市)内按名称找, 名称为空时只列半径内的
			double[] at = latLng(req.optString("location"));
			String[] city = cityOf(req.optInt("citycode"), at);
			Map<String, JSONObject> found = new LinkedHashMap<String, JSONObject>();
			for (User x : users.values()) {
				JSONObject c = x.profile;
				if (c.optString("company").isEmpty() || !c.optString("company").contains(req.optString("query")) || !city[1].equals(c.optString("citycode"))) {
					continue;
				}
				int d = at == null ? 0 : (int) distance(at, new double[] { c.optDouble("lat"), c.optDouble("lng") });
				if (req.optString("query").isEmpty() && d > req.optInt("redius")) {
					continue;
				}
				found.put(c.optString("cid"), new JSONObject().put("company", c.optString("company")).put("address", city[0]).put("distance", d).put("cid", c.optString("cid")));
			}
			data = new JSONArray(found.values());
			r.put("city", city[0]).put("citycode", Integer.parseInt(city[1]));
			break;
		}
		case 1006: { // 城市表, 按首字母分组, "#" 为热门城市, GPS 为定位到的城市
			Map<String, JSONArray> groups = new LinkedHashMap<String, JSONArray>();
			double[] at = latLng(req.optString("location"));
			if (at != null) {
				groups.put("GPS", new JSONArray().put(cityJson(cityOf(0, at))));
			}
			for (String[] c : CITIES) {
				for (String section : c[5].equals("1") ? new String[] { "#", c[2] } : new String[] { c[2] }) {
					if (!groups.containsKey(section)) {
						groups.put(section, new JSONArray());
					}
					groups.get(section).put(cityJson(c));
				}
			}
			return r.put("data", new JSONObject(groups)).toString();
		}
		case 1003: // 报告所在的公司: 没有 cid 的新公司按城市与名称给一个, 没有城市时取所在位置的城市
			for (String k : new String[] { "lat", "lng", "citycode", "company", "cid" }) {
				u.profile.put(k, req.opt(k));
			}
			if (u.profile.optString("cid").isEmpty()) {
				String cid = "C" + Math.abs((req.optString("citycode") + "/" + req.optString("company")).hashCode());
				u.profile.put("cid", cid);
			}
			u.profile.put("citycode", req.optInt("citycode") != 0 ? req.optString("citycode") : cityOf(0, latLng(req.optString("lat") + "," + req.optString("lng")))[1]);
			return r.put("cid", u.profile.optString("cid")).toString();
		case 1005:
			// 上传的头像 (photo 段) 存为该用户的头像
			if (parts.containsKey("photo")) {
				files.put("download.worktime.example/avatar/" + u.id + ".jpg", parts.get("photo"));
				u.profile.put("avatar", DL + "/avatar/" + u.id + ".jpg");
			}
			return r.put("data", new JSONObject(u.profile.toString()).put("avatar", u.profile.optString("avatar"))).toString();
		case 1008:
			JSONArray list = req.getJSONArray("list");
			for (int i = 0; i < list.length(); i++) {
				JSONObject row = list.getJSONObject(i);
				String image = row.optString("year") + row.optString("month");
				if (parts.containsKey(image)) {
					files.put("download.worktime.example/wage/" + u.id + "/" + image + ".jpg", parts.get(image));
				}
				u.wages.put(row.optString("guid", row.optString("GUID")), row.put("image", files.containsKey("download.worktime.example/wage/" + u.id + "/" + image + ".jpg")
						? DL + "/wage/" + u.id + "/" + image + ".jpg" : ""));
			}
			if (req.has("pk")) { // 工资 PK: 与同厂同职位工友最近一月的工资比, 战胜的百分比
				JSONObject mine = latestWage(u);
				int others = 0, lower = 0;
				for (User x : users.values()) {
					JSONObject w = x == u ? null : latestWage(x);
					if (w != null && mine != null && w.optString("cid").equals(mine.optString("cid")) && w.optInt("pid") == mine.optInt("pid")) {
						others++;
						lower += w.optDouble("money") < req.optDouble("pk") ? 1 : 0;
					}
				}
				r.put("pk", others == 0 ? 0 : lower * 100 / others).put("url", "http://www.worktime.example/pk?uid=" + u.id);
			}
			return r.toString();
		case 1009:
			for (JSONObject row : u.wages.values()) {
				int pid = row.optInt("pid");
				String city = "";
				for (String[] c : CITIES) {
					city = c[1].equals(row.optString("citycode")) ? c[0] : city;
				}
				data.put(new JSONObject(row.toString()).put("city", city).put("position", pid > 0 && pid <= positions.size() ? positions.get(pid - 1) : ""));
			}
			break;
		case 1010:
			return r.put("data", new JSONObject().put("wages", u.wages.size())).toString();
		case 1013:
			if (!positions.contains(req.optString("name"))) {
				positions.add(req.optString("name"));
			}
			return r.put("pid", positions.indexOf(req.optString("name")) + 1).toString();
		case 1012:
			for (int i = 0; i < positions.size(); i++) {
				data.put(new JSONObject().put("sort", 1).put("pid", i + 1).put("position", positions.get(i)));
			}
			break;
		default:
			return r.put("status", 1).put("msg", "未知操作").toString();
		}
		return data.length() == 0 ? r.put("status", -1).put("msg", "无数据").toString() : r.put("data", data).toString();
	}

	// 城市表: 名称, 城市代码, 首字母, 纬度, 经度, 是否热门
	static final String[][] CITIES = { { "北京", "131", "B", "39.9042", "116.4074", "1" }, { "成都", "75", "C", "30.5728", "104.0668", "0" },
			{ "东莞", "119", "D", "23.0207", "113.7518", "0" }, { "广州", "257", "G", "23.1291", "113.2644", "1" },
			{ "杭州", "179", "H", "30.2741", "120.1551", "0" }, { "上海", "289", "S", "31.2304", "121.4737", "1" },
			{ "深圳", "340", "S", "22.5431", "114.0579", "1" }, { "苏州", "224", "S", "31.2990", "120.5853", "0" } };

	// "纬度,经度", 没有定位时为 null
	static double[] latLng(String location) {
		String[] p = location.split(",");
		return p.length == 2 ? new double[] { Double.parseDouble(p[0]), Double.parseDouble(p[1]) } : null;
	}

	// 两点间的距离(米)
	static double distance(double[] a, double[] b) {
		double dLat = Math.toRadians(b[0] - a[0]), dLng = Math.toRadians(b[1] - a[1]);
		double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a[0])) * Math.cos(Math.toRadians(b[0])) * Math.pow(Math.sin(dLng / 2), 2);
		return 6371000 * 2 * Math.asin(Math.sqrt(h));
	}

	// 按代码找城市; 代码为 0 时取离定位最近的城市, 都没有时为北京
	static String[] cityOf(int code, double[] at) {
		String[] best = CITIES[0];
		for (String[] c : CITIES) {
			if (code != 0 ? c[1].equals("" + code)
					: at != null && distance(at, new double[] { Double.parseDouble(c[3]), Double.parseDouble(c[4]) }) < distance(at,
							new double[] { Double.parseDouble(best[3]), Double.parseDouble(best[4]) })) {
				best = c;
			}
		}
		return best;
	}

	static JSONObject cityJson(String[] c) throws Exception {
		return new JSONObject().put("city", c[0]).put("citycode", c[1]).put("status", c[5]);
	}

	// 用户最近一月的工资单
	static JSONObject latestWage(User u) {
		JSONObject latest = null;
		for (JSONObject w : u.wages.values()) {
			if (latest == null || w.optInt("year") * 100 + w.optInt("month") > latest.optInt("year") * 100 + latest.optInt("month")) {
				latest = w;
			}
		}
		return latest;
	}

	// 论坛账号
	static String bbs(String path, Map<String, String> q, Map<String, String> form) throws Exception {
		if (path.endsWith("api_add_user.php")) {
			User u = auth(q.get("UID"));
			if (u == null || u.bbs) {
				return new JSONObject().put("success", 0).put("message", u == null ? "用户验证失败" : "账号已存在").toString();
			}
			u.bbs = true;
			return new JSONObject().put("success", 1).put("message", "创建成功").toString();
		}
		if (path.endsWith("apilogin.php")) {
			String name = dec(form.get("username"));
			for (User u : users.values()) {
				if (u.bbs && u.pwd.equals(form.get("password")) && (name.equals(u.nickname) || name.equals("工友" + u.id))) {
					return "<html><body>登录成功 " + name + "</body></html>";
				}
			}
			return "<html><body>登录失败</body></html>";
		}
		return null;
	}

	static String admin(Map<String, String> q) throws Exception {
		if (q.containsKey("reply")) {
			Feedback f = feedback.get(Integer.parseInt(q.get("reply")) - 1);
			f.reply = q.get("text");
			f.replyDate = day(new Date());
			users.get(f.userId).replyPending = true;
		}
		if (q.containsKey("release")) {
			releaseRev = q.get("release");
			releaseDate = day(new Date());
			releaseMandatory = "1".equals(q.get("mand")) ? "1" : "0";
		}
		if (q.containsKey("closed")) {
			registrationClosed = "1".equals(q.get("closed"));
		}
		return "ok";
	}

	static User newUser(String pwd, String model) {
		User u = new User();
		u.id = String.valueOf(nextUserId++);
		u.pwd = pwd;
		u.model = model;
		users.put(u.id, u);
		return u;
	}

	static User byMobile(String mobile) {
		for (User u : users.values()) {
			if (!mobile.isEmpty() && u.mobile.equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	// UID = ParamEncoder.encode(用户id;密码)
	static User auth(String uid) {
		String[] s = dec(uid).split(";", 2);
		User u = users.get(s[0]);
		return u != null && s.length == 2 && u.pwd.equals(s[1]) ? u : null;
	}

	// 备份串: 首行列名, 其后每行一条记录, 以 ; 分隔 (|~| 为 ;, [~] 为换行)
	static void store(User u, String table, String dump, String key) {
		if (empty(dump)) {
			return;
		}
		String[] lines = dump.split("\n");
		String[] cols = lines[0].split(";", -1);
		Map<String, Map<String, String>> rows = u.backup.computeIfAbsent(table, t -> new LinkedHashMap<String, Map<String, String>>());
		for (int i = 1; i < lines.length; i++) {
			String[] vals = lines[i].split(";", -1);
			Map<String, String> row = new LinkedHashMap<String, String>();
			for (int c = 0; c < cols.length; c++) {
				row.put(cols[c], c < vals.length ? vals[c].replace("|~|", ";").replace("[~]", "\n") : "");
			}
			rows.put(key == null ? String.valueOf(rows.size()) : row.get(key) + ";" + row.get("account_book"), row);
		}
	}

	static List<User> invitees(String id, int[] period) {
		List<User> list = new ArrayList<User>();
		for (User x : users.values()) {
			if (x.inviter.equals(id) && (period == null || in(x.regDate, period[0], period[1]))) {
				list.add(x);
			}
		}
		return list;
	}

	// 一周或一月里邀请的人数: 活跃 (用过备份) 与未活跃
	static JSONObject period(String id, String name, int field, int offset) throws Exception {
		int on = 0, off = 0;
		for (User x : invitees(id, new int[] { field, offset })) {
			on += x.backup.isEmpty() ? 0 : 1;
			off += x.backup.isEmpty() ? 1 : 0;
		}
		return new JSONObject().put(name, field == Calendar.MONTH ? new SimpleDateFormat("yyyy-MM").format(start(field, offset)) : label(field, offset))
				.put("Active", "" + on).put("inActive", "" + off);
	}

	static Date start(int field, int offset) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		if (field == Calendar.WEEK_OF_YEAR) {
			c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
		} else if (field == Calendar.MONTH) {
			c.set(Calendar.DAY_OF_MONTH, 1);
		}
		c.add(field, offset);
		return c.getTime();
	}

	static boolean in(Date d, int field, int offset) {
		return !d.before(start(field, offset)) && d.before(start(field, offset + 1));
	}

	static String label(int field, int offset) {
		SimpleDateFormat f = new SimpleDateFormat("MM.dd");
		return f.format(start(field, offset)) + "-" + f.format(new Date(start(field, offset + 1).getTime() - 1));
	}

	static int compareRev(String a, String b) {
		String[] x = a.split("\\."), y = (b == null ? "" : b).split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = (i < x.length ? Integer.parseInt("0" + x[i].replaceAll("\\D", "")) : 0) - (i < y.length ? Integer.parseInt("0" + y[i].replaceAll("\\D", "")) : 0);
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	static JSONObject res(String error, String msg) throws Exception {
		return new JSONObject().put("error", error).put("msg", msg);
	}

	static JSONObject result(JSONObject status) throws Exception {
		return new JSONObject().put("Result", new JSONArray().put(status));
	}

	static String day(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd").format(d);
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	// 与 com.d.ParamEncoder 相同: UTF-8 的 URL 安全 Base64
	static String enc(String s) throws Exception {
		return Base64.getUrlEncoder().encodeToString(s.getBytes("UTF-8"));
	}

	static String dec(String s) {
		try {
			return new String(Base64.getUrlDecoder().decode(s.trim()), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	static Map<String, String> query(String raw) throws Exception {
		Map<String, String> q = new HashMap<String, String>();
		for (String kv : raw == null ? new String[0] : raw.split("&")) {
			int i = kv.indexOf('=');
			q.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
		return q;
	}

	// multipart/form-data 的各段: 名称 -> 内容
	static Map<String, byte[]> multipart(byte[] body, String type) throws Exception {
		Map<String, byte[]> parts = new HashMap<String, byte[]>();
		String text = new String(body, "ISO-8859-1");
		String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split > 0 && part.contains("name=\"")) {
				String name = part.replaceAll("(?s).*?name=\"([^\"]*)\".*", "$1");
				parts.put(name, part.substring(split + 4, part.length() - 2).getBytes("ISO-8859-1"));
			}
		}
		return parts;
	}

	static byte[] png(int rgb) throws Exception {
		BufferedImage image = new BufferedImage(48, 32, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 48; x++) {
			for (int y = 0; y < 32; y++) {
				image.setRGB(x, y, rgb & 0xFFFFFF);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	// 安装包: 一个写明应用与版本的 zip
	static byte[] apk(String app) throws Exception {
		// The download is a zip holding only release.txt. A real Android package also carries a
		// manifest and compiled code, so Android cannot install this one.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("release.txt"));
		zip.write((app + " " + releaseRev + " " + releaseDate).getBytes("UTF-8"));
		zip.close();
		return out.toByteArray();
	}

	static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return out.toByteArray();
	}

	static void reply(HttpExchange ex, int status, String type, String text) throws Exception {
		reply(ex, status, type, text.getBytes("UTF-8"));
	}

	static void reply(HttpExchange ex, int status, String type, byte[] data) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		OutputStream out = ex.getResponseBody();
		out.write(data);
		out.close();
	}
}
