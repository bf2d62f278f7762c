/*
 * Coordinates backing up the user's overtime, salary and settings data to a SOAP web service.
 * execBackup uses network state and user settings to decide whether to start a BackupTask, which
 * calls backupOtData, backupUserData and uploadTypeList in that order on a worker thread. Each
 * step writes its outcome into the shared statusCode and statusMessage fields, which the task
 * reads when it finishes, so the last step to set them decides the reported result. Server code
 * "0" means success, and "9" causes stored users to be logged out.
 */
package com.dalvario.sync;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.util.Log;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.net.ApiClient;
import com.net.RequestFactory;
import com.e.PrefsHelper;
import com.dalvario.app.base.AppConfig;
import com.dalvario.app.base.DeviceInfo;
import com.dalredex.OvertimeDataStore;
import com.dalredex.OvertimeDatabase;
import com.dalredex.UserInfo;
import com.galsaza.ReminderSettings;

public final class DataSyncManager {
	Context context;
	
	/**
	 * Holds the result of the most recent step: "0" for success, "1" for failure or not logged in,
	 * or whatever code the server returned.
	 */
	public String statusCode;
	public String statusMessage;
	private String emptyFlag;
	
	private OvertimeDatabase dbHelper;
	public String feedbackReply="0";
	
	ProgressDialog progressDialog;
	ImageView imageView;
	/**
	 * True from the task's onPreExecute until its onPostExecute.
	 */
	boolean syncing = false;
	
	UserInfo settingsDb;
	public boolean loggedIn;
	public boolean autoBackup;
	public String userId;
	public String region;
	public String deviceName;
	public String lastSyncDate;
	public String initFlag;
	public String appRevision;
	
	OvertimeDataStore dataDb;
	ReminderSettings userInfo;
	ApiClient httpSync;
	RequestFactory jsonSync;
	PrefsHelper prefs;
	
	boolean networkConnected = false;
	Animation syncAnimation;
	/**
	 * Controls whether the running task shows a progress dialog and toasts its status; execBackup
	 * sets it on each call.
	 */
	boolean showDialog;
	
	public DataSyncManager(Context context) {
		this.context = context;
		dbHelper=OvertimeDatabase.getInstance(this.context);
		settingsDb = new UserInfo(this.context);
		loadSettings();
		appRevision = DeviceInfo.getVersionName();
		dataDb = new OvertimeDataStore(this.context);
		userInfo = new ReminderSettings(this.context);
		
		httpSync = new ApiClient(this.context);
		jsonSync = new RequestFactory(this.context);
		prefs = new PrefsHelper(this.context);
	}
	
	/**
	 * Copies the stored account fields into this object and resets the status to "0" with an empty
	 * message when logged in, or to "1" when not. The backup steps that call this therefore start
	 * from a status that matches the login state.
	 */
	private void loadSettings() {
		settingsDb.loadUser();
		loggedIn = settingsDb.loggedIn;
		autoBackup = settingsDb.active;
		userId = settingsDb.loginKey;
		region = settingsDb.nickname;
		deviceName = settingsDb.userId;
		lastSyncDate = settingsDb.accountBook;
		initFlag = settingsDb.otSettingInitHash;
		emptyFlag = settingsDb.otSettingInit;
		
		if(loggedIn){
			statusCode = "0";
			statusMessage = "";
		}else{			
			statusCode = "1";
			statusMessage = "未登录";
		}
	}
	
	/**
	 * Starts at most one BackupTask per call. With no network it only shows a toast. A user who is
	 * not logged in is backed up only when autoBackup is set. A logged-in user with auto backup on
	 * is backed up when Wi-Fi is connected, or on any network if Wi-Fi-only is off. With auto
	 * backup off, the backup runs only when backupNow is true.
	 */
	public final void execBackup(boolean showDialog, ImageView imageView, Handler handler, boolean backupNow) {
		this.showDialog = showDialog;
		
		this.imageView = imageView;
		// A new, unattached ImageView is used when none is given, so the task's calls on it need
		// no null checks.
		if(this.imageView==null){
			this.imageView = new ImageView(context);
		}
		
		loadSettings();
		networkConnected = DeviceInfo.isNetworkConnected(context);
		if (!networkConnected) {
			Toast.makeText(context, "请检查您的网络连接！", Toast.LENGTH_SHORT).show();
		} else {
			Log.i("execBakup", "-----------------------");
			
			if (!loggedIn) {
				if (autoBackup) {
					//未注册用户进入自动同步数据
					Log.i("首页数据备份", "未注册用户进入自动同步数据");
					new BackupTask(this, handler).execute();
				}
			} else {
				if (userInfo.isAutoBackup()) {
					ConnectivityManager conMann = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
					if (userInfo.isWifiBackup()) {
						// 如果仅WIFI,需要检测网络类型
						if (conMann.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED) {
							Log.i("execBakup", "WIFI已经连接,需要自动同步备份");
							new BackupTask(this, handler).execute();
						}
					} else {
						Log.i("execBakup", "有网就自动同步备份");
						new BackupTask(this, handler).execute();
					}
				} else {
					if (backupNow) {
						new BackupTask(this, handler).execute();
					}
				}
			}
		}
	}
	
	
	/**
	 * Sends seven table dumps in one Backup_OT_Data request. The request is skipped, with status
	 * "0" and a no-data message, only when every dump is empty and the init flag read by
	 * loadSettings is "0".
	 */
	public final void backupOtData() {
		
		try {
			loadSettings();
			
			String otDetail = dataDb.getOvertimeDetailDump();
			String otSetting = dataDb.getOvertimeSettingDump();
			String typeSettingLog = dataDb.getTypeSettingLogDump();
			String monthlySalary = dataDb.getMonthlySalaryDump();
			String monthlyStandard = dataDb.getMonthlyStandardDump();
			String subItemDump = dataDb.getSalarySubItemDump();
			String dedItemDump = dataDb.getSalaryDedItemDump();
			
			if (otDetail.equalsIgnoreCase("") && otSetting.equalsIgnoreCase("")
					&& typeSettingLog.equalsIgnoreCase("")
					&& monthlySalary.equalsIgnoreCase("")
					&& monthlyStandard.equalsIgnoreCase("")
					&& subItemDump.equalsIgnoreCase("")
					&& dedItemDump.equalsIgnoreCase("")
					&& emptyFlag.equals("0"))
			{
				statusCode = "0";
				statusMessage = "没有数据要备份";
			} else {
				SoapRequest msg = new SoapRequest(AppConfig.webServiceUrl, "Backup_OT_Data","");
				msg.addProperty("UID", userId);
				msg.addProperty("INIT", initFlag);
				msg.addProperty("ot_detail_str", otDetail);
				msg.addProperty("ot_setting_str", otSetting); 
				msg.addProperty("ot_type_setting_Log_str", typeSettingLog);
				msg.addProperty("ms_detail_str", monthlySalary);
				msg.addProperty("monthly_standard", monthlyStandard);
				msg.addProperty("APP_Rev", appRevision);
				msg.addProperty("monthly_salary_summary_sub_item", subItemDump);
				msg.addProperty("monthly_salary_summary_ded_item", dedItemDump);
				
				msg.addProperty("Account_Book", "2");
				msg.addProperty("Account_ID", 0);
				Log.i("Bak_OT", "monthly_salary_summary_sub_item:"+subItemDump);
				Log.i("Bak_OT", "monthly_salary_summary_ded_item:"+dedItemDump);
				String responseJson = msg.execute().toString();

				JSONObject jsonObj = new JSONObject(responseJson);
				statusCode = jsonObj.getString("error");
				statusMessage = jsonObj.getString("msg");
				
				// On success the local overtime records are marked backed up, and for a logged-in
				// user the last backup time is stored in preferences.
				if (statusCode.equals("0")) {					
					dataDb.markOvertimeBackedUp();
					if(loggedIn){
						prefs.setString("lastBackup", DeviceInfo.getCurrentDateTime());
					}				
				}
				if(statusCode.equals("9")){
					dataDb.logoutUsers();
				}
			}

		} catch (Exception e) {
			// Any exception, including the one thrown when SoapRequest.execute returns null,
			// becomes status "1" with a failure message.
			statusCode = "1";
			statusMessage = "备份失败";
		}
	}
	
	/**
	 * This method has no try block, so its exceptions reach runBackup, which sends 1 to the
	 * callback. A null wage list skips the upload.
	 */
	public final void uploadTypeList(Handler handler){
		
		List wageList = dataDb.getWageList();
		List imgeList = dataDb.getWageImageList();
		if (wageList != null) {
			String json = jsonSync.uploadList(wageList);
			httpSync.sendJsonWithImagesAndHandler(json, imgeList, handler);
		}
	}
	
	/**
	 * Sends the operation log and type settings in one Backup_User_Data request, but only when
	 * autoBackup is set; otherwise the status becomes "1" with a not-logged-in message. If both
	 * dumps are empty, the request is skipped with status "0".
	 */
	public final void backupUserData() {
		try {
			loadSettings();
			if(!autoBackup){
				statusCode = "1";
				statusMessage = "未登录";
			}else{
				String opLog = dataDb.getOpLogDump();
				String typeSetting = dataDb.getTypeSettingDump();
				
				Log.i("Alex", "Bak usr_log:" + opLog);
				Log.i("Alex", "Bak ot_type_setting:" + typeSetting);
				
				if (opLog.equals("") && typeSetting.equals("")) {
					statusCode = "0";
					statusMessage = "没有数据要备份";
				} else {
					SoapRequest msg = new SoapRequest(AppConfig.webServiceUrl, "Backup_User_Data","");
					msg.addProperty("UID", userId);
					
					msg.addProperty("Account_book", "2");
					msg.addProperty("Account_ID", 0);
					
					msg.addProperty("op_log_str", opLog);
					msg.addProperty("ot_type_setting_str", typeSetting);
					msg.addProperty("APP_Rev", appRevision);
					
					Log.i("Alex","UID:" + userId);
					
					String responseJson = msg.execute().toString();
	
					JSONObject jsonObj = new JSONObject(responseJson);
					statusCode = jsonObj.getString("error");
					statusMessage = jsonObj.getString("msg");
					
					Log.i("Alex","Bak User Data " + statusMessage);
					Log.i("Alex","Code " + statusCode);
					if (statusCode.equals("0")) {
						// Local type settings and the operation log are cleared only after the
						// server confirms with "0".
						dataDb.clearTypeSettingAndOpLog();
						
						//Get feedback reply
						feedbackReply = jsonObj.getString("feedback_reply");
						Log.i("Alex","feedback_reply" + feedbackReply);
						// A reply flag of "1" fetches feedback replies, and that request's outcome
						// overwrites the status set just above.
						if(feedbackReply.equals("1")){
							fetchFeedbackReply();
						}
					}
					if(statusCode.equals("9")){
						dataDb.logoutUsers();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			statusCode = "1";
			statusMessage = "备份失败";
			Log.i("Alex", "Bak User Data Err:" + statusMessage + e.getMessage());
		}
	}
	
	/**
	 * Downloads the user's feedback replies and stores each one as an alert message, then sets its
	 * reply text and dates. The string "null" in a reply field is stored as empty.
	 */
	private void fetchFeedbackReply() {
		try {
			SoapRequest msg = new SoapRequest(AppConfig.webServiceUrl, "User_Feedback_reply", "");
			msg.addProperty("UID", userId);
			
			String responseJson = msg.execute().toString();

			JSONObject jsonObj = new JSONObject(responseJson);

			JSONArray jArray = jsonObj.getJSONArray("Result");
			JSONObject jResult = jArray.getJSONObject(0);

			statusCode = jResult.getString("error");
			statusMessage = jResult.getString("msg");

			if (statusCode.equals("0")) {
				JSONArray jFeedbackReply = jsonObj.getJSONArray("Feedback_reply");
				for (int i = 0; i < jFeedbackReply.length(); i++) {
					JSONObject fReply = jFeedbackReply.getJSONObject(i);
					
					int id = fReply.getInt("ID");
					String appRev = fReply.getString("App_Rev");
					String description = fReply.getString("Description");
					String date = fReply.getString("Date");
					String replyTxt = fReply.getString("reply_txt");
					if(replyTxt.equals("null")){
						replyTxt = "";
					}
					String replyDate = fReply.getString("reply_date");
					if(replyDate.equals("null")){
						replyDate = "";
					}
					dbHelper.addAlterMessage(id, "Setting", "Feedback_reply", appRev, description, replyDate, "0");
					dbHelper.updateAlterMessageReply(id, date, replyTxt, replyDate);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			statusCode = "1";
			statusMessage = "保存反馈回复失败";
			Log.i("Alex", "Feedback_reply Err:" + statusMessage + e.getMessage());
		}
	}
}
