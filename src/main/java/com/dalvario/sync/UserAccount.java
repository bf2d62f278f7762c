/*
 * Manages the device's user account against a SOAP web service: anonymous first-run registration,
 * QQ login, mobile registration and login, feedback, update checks, and nickname or inviter
 * updates. Each server method builds a SoapRequest, calls execute on the calling thread, parses
 * the JSON reply, and reports through errorCode and errorMessage ("0" means success; an exception
 * gives "1", or "9" for the update check), which callers read after the call returns. Account
 * fields are loaded from UserInfo by restoreState, and successful calls save the login through
 * OvertimeDatabase and some flags through PrefsHelper. Login paths with a server backup first pull
 * data through OvertimeSync, and only updateUserInfo runs asynchronously.
 */
package com.dalvario.sync;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;
import android.widget.TextView;

import java.math.BigInteger;
import java.security.SecureRandom;

import org.json.JSONException;
import org.json.JSONObject;

import com.d.Md5Util;
import com.d.ParamEncoder;
import com.e.PrefsHelper;
import com.dalvario.app.base.AppConfig;
import com.dalvario.app.base.DeviceInfo;
import com.dalredex.OvertimeDatabase;
import com.dalredex.UserInfo;

/**
 * 用户帐号管理工具类
 */
public final class UserAccount {
	/**
	 * 用户是否已注册.
	 */
    public boolean registered;

    /**
     * Loaded from the stored login status text by restoreState.
     */
    public String secondaryId;

    /**
     * 服务器返回的 CHK_Bakup 标识.
     */
    public String chkBackup;

    /**
     * Server 上存放的封面路径.
     */
    public String frontCoverPath;

    /**
     * Server 上封面更新日期.
     */
    public String frontCoverDate;

    /**
     * 配合API使用的用户标识.
     */
    String uid;

    /**
     * Mirrors the stored logged-in flag.
     */
    public boolean syncEnabled;

    /**
     * 接口返回错误码.
     */
    public String errorCode = "";

    /**
     * 接口返回提示信息.
     */
    public String errorMessage = "";

    /**
     * UserID.
     */
    public String userId = "";

    /**
     * Server存放的版本号.
     */
    public String latestAppRevision;

    /**
     * 当前应用版本号.
     */
    public String appRevision;

    /**
     * Server 上发布的日期.
     */
    public String releaseDate;

    /**
     * Server 上定义是否强制升级.
     */
    public boolean mandatoryUpdate;

    /**
     * MAC 地址.
     */
    private String macAddress = "00:00:00:00:00:00";

    /**
     * 用于 注册用户时，传递渠道参数.
     */
    public String channel = "";

    /**
     * 用户昵称.
     */
    public String nickname = "";

    /**
     * Also used by UpdateUserInfoTask to build its dialog and toast.
     */
    Context context;
    /**
     * Receives the new user id and login key before pullData in the login paths.
     */
    private OvertimeSync sessionStore;
    /**
     * Used only to back up local data after a successful mobile registration.
     */
    private DataSyncManager localSettings;
    OvertimeDatabase userDb;
    UserInfo localStore;
    PrefsHelper preferences;
    /**
     * 用户密码.
     */
    private String password;
    /**
     * Created and dismissed by UpdateUserInfoTask.
     */
    ProgressDialog progressDialog;
    /**
     * 用户定义界面字段 邀请人.
     */
    TextView inviterView;

    /**
     * Loads stored state first and then reads the channel, MAC address and device info; a failure
     * in that later step is only printed.
     */
    public UserAccount(Context context) {
        this.context = context;
        sessionStore = new OvertimeSync(this.context);
        localSettings = new DataSyncManager(this.context);
        userDb = OvertimeDatabase.getInstance(this.context);
        localStore = new UserInfo(this.context);
        // Must follow the UserInfo construction above, because restoreState reads from localStore.
        restoreState();
        appRevision = DeviceInfo.getVersionName();
        preferences = new PrefsHelper(this.context);
        // If the manifest has no UMENG_CHANNEL entry, the exception leaves channel as "" and
        // macAddress at its default, because both are set inside this one try.
        try {
            // 从AndroidManifest.xml 读取 channel字段
            channel = this.context.getPackageManager()
                    .getApplicationInfo(this.context.getPackageName(), PackageManager.GET_META_DATA).metaData
                    .get("UMENG_CHANNEL").toString();
            Log.i("APP_CHANNEL", channel + "");
            // WIFI MAC 地址
            macAddress = DeviceInfo.getMacAddress2();
            Log.i("UserSync", "MAC:" + macAddress);
            Log.i("UserSync", "UID" + uid);
            Log.i("UserSync", "Get DeviceInfo:" + ParamEncoder.decode(buildDeviceInfo()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reloads the stored user and copies it into the account fields; uid receives the stored login
     * key. loginWithQq, registerByMobile and submitFeedback call it first so they use the current
     * stored values.
     */
    private void restoreState() {
        localStore.loadUser();
        userId = localStore.userId;
        syncEnabled = localStore.loggedIn;
        registered = localStore.active;
        secondaryId = localStore.loginStatusText;
        uid = localStore.loginKey;
        nickname = localStore.nickname;
        password = localStore.password;
    }

    /**
     * Returns a non-negative random 128-bit integer in decimal, from 0 up to 2^128-1 (at most 39
     * digits), which callers hash with md5 to make a password.
     */
    private static String randomSuffix() {
        SecureRandom random = new SecureRandom();
        String nu = new BigInteger(128, random).toString();
        return nu;
    }


    /**
     * Joins six device values with ";" in the order MAC, androidId, IMEI, ICCID, model, OS
     * release, then encodes the string with ParamEncoder. Only the model is stripped of ";", so a
     * model "A;B" becomes "AB" and the six-field split still holds.
     */
    private static  String buildDeviceInfo() {
        String macAddr = DeviceInfo.getMacAddress2();
        String androidId = DeviceInfo.getAndroidId();
        String IMEI = DeviceInfo.getDeviceId2();
        String ICCID =DeviceInfo.getPhoneNumber();
        String model = DeviceInfo.getModel();
        String android_Ver = DeviceInfo.getOsRelease();

        Log.i("UserSync", "MAC:" + macAddr);
        Log.i("UserSync", "androidID:" + androidId);
        Log.i("UserSync", "IMEI:" + IMEI);
        Log.i("UserSync", "ICCID:" + ICCID);
        Log.i("UserSync", "Model:" + model);
        Log.i("UserSync", "android_Ver:" + android_Ver);
        // 去掉 model 中含有的 ; 号，避免与分隔符冲突
        String deviceInfo = (macAddr + ";" + androidId + ";" + IMEI + ";" + ICCID + ";" +model.replace(";", "") + ";" + android_Ver).toString();
        // 设备信息编码后上传
        String rslt = ParamEncoder.encode(deviceInfo);
        return rslt;
    }

    // --------------------------------------------- 服务器 -------------------------------------------------------------

    /**
     * 注册用户
     */
    public final void registerFirstRun() {
        String deviceInfo = "";
        SoapRequest request;
        String rslt;
        JSONObject jo;



        try {
            // 生成随机密码
            password = Md5Util.md5(randomSuffix());
            deviceInfo = buildDeviceInfo();



            // SOAP API CALL
            request = new SoapRequest(AppConfig.webServiceUrl, "User_First_Run_V2");
            request.addProperty("Device_info", deviceInfo);
            request.addProperty("PWD", password);
            request.addProperty("CHANNEL", channel);
            // 用于检查用户是否为最新版本
            request.addProperty("APP_Rev", appRevision);
            Log.i("UserSync", "Device_info:" + deviceInfo);
            Log.i("UserSync", "CHANNEL:" + channel);
            rslt = request.execute().toString();
            jo = new JSONObject(rslt);
            // The code is trimmed, so a reply of " 0 " still counts as success.
            errorCode = jo.getString("error").trim().toString();
            errorMessage = jo.getString("msg");
            // If the reply says "0" but lacks UserID or Inviter, getString throws and the catch
            // turns the result into code "1".
            if (errorCode.equals("0")) {

                String newUserID = ParamEncoder.decode(jo.getString("UserID"));

                // 邀请人字段
                String invitors = jo.getString("Inviter");
                userId = newUserID;
                registered = true;

                // 注册成功时 更新 本地登录信息
                userDb.updateLoginUser(false, true, newUserID, password, "", "0", "");
                // 保存用户邀请人
                preferences.setString("Inviter", invitors);
                Log.i("UserSync", "1st 成功UserID:" + newUserID + " Inviter:" + invitors);
            }
        } catch (Exception e) {
            // Every failure, from network or parsing, ends with the same code and message.
            errorCode = "1";
            errorMessage = "登录失败";
        }
    }

    // --------- QQ Login ------------
    public final void loginWithQq(String openId, String sex) {
        String rslt;
        SoapRequest request;
        JSONObject jo;
        String deviceInfo;
        String newPass;
        String newUserID;
        try {
            // Refreshes registered, userId and password so that the choice of password below uses
            // stored values.
            restoreState(); // 刷新用户当前信息
            String paramUserID = ParamEncoder.encode(userId);
            Log.i("UserSync", "User QQ login:" + openId);
            Log.i("UserSync", "User QQ Login UserID:" + userId);
            String qqOpenId = ParamEncoder.encode(openId);
            // QQ性别参数
            String qqSex = sex;
            // 已注册用户沿用本地密码，否则生成随机密码
            if(registered){
                newPass = password;
            }else{
                newPass = Md5Util.md5(randomSuffix());
            }
            deviceInfo = buildDeviceInfo();
            // SOAP API CALL
            request = new SoapRequest(AppConfig.webServiceUrl, "User_QQ_Login_V2");
            request.addProperty("Device_info", deviceInfo);
            request.addProperty("UserID", paramUserID);
            request.addProperty("PWD", newPass);
            request.addProperty("QQ_open_ID", qqOpenId);
            request.addProperty("QQ_Sex", qqSex);
            request.addProperty("CHANNEL", channel);
            // 用于检查用户是否为最新版本
            request.addProperty("APP_Rev", appRevision);
            rslt = request.execute().toString();
            jo = new JSONObject(rslt);
            errorCode = jo.getString("error");
            errorMessage = jo.getString("msg");
            if (errorCode.equals("0")) {
                Log.i("UserSync", "QQ Login成功");
                nickname = jo.getString("nickname").toString();
                newUserID = ParamEncoder.decode(jo.getString("UserID"));
                // 接收从服务器新分配的密码
                newPass = jo.getString("pwd").toString();
                chkBackup = jo.getString("CHK_Bakup");
                // 服务器上已有该用户的备份数据时，先同步数据
                if (chkBackup.equals("1")) {
                    sessionStore.userId = newUserID;
                    sessionStore.uid = UserInfo.buildLoginKey(newUserID, newPass);
                    sessionStore.pullData();
                    // 沿用同步返回的结果
                    errorCode = sessionStore.errorCode;
                    errorMessage = sessionStore.message;
                    if (errorCode.equals("0")) {
                        // The QQ paths pass "2" here, while the mobile paths pass "1".
                        userDb.updateLoginUser(true, true, newUserID, newPass, nickname, "2", sex);
                        userId = newUserID;
                    }
                } else {
                    // 更新本地登录信息
                    userDb.updateLoginUser(true, true, newUserID, newPass, nickname, "2", sex);
                    userId = newUserID;
                }
            }
        } catch (Exception e) {
            errorCode = "1";
            errorMessage = "登录失败";
        }
    }

    // ---------Register via Mobile --------
    public final void registerByMobile(String mobile, String psw, String newNickname, String code) {

        String newPassword;
        JSONObject jo;
        String newUserID;
        String deviceInfo;
        String rslt;
        SoapRequest request;



        // Runs outside the try, so an exception while loading stored state reaches the caller.
        restoreState(); // 刷新用户当前信息
        try {
            String myNickname = ParamEncoder.encode(newNickname);
            String myMobile = ParamEncoder.encode(mobile);
            // 短信验证码
            String smsCode = ParamEncoder.encode(code);
            newPassword = Md5Util.md5(psw);
            // The current, possibly anonymous, user id is sent as Temp_userID alongside the new
            // mobile account.
            String tempUserID = userId;
            deviceInfo = buildDeviceInfo();
            // SOAP API CALL
            request = new SoapRequest(AppConfig.webServiceUrl, "User_Reg_by_mobile_V2");
            request.addProperty("Temp_userID", ParamEncoder.encode(tempUserID));
            request.addProperty("nickName", myNickname);
            request.addProperty("mobile", myMobile);
            request.addProperty("pwd", newPassword);
            request.addProperty("Device_info", deviceInfo);
            request.addProperty("SMS_Code", smsCode);
            request.addProperty("CHANNEL", channel);
            // 用于检查用户是否为最新版本
            request.addProperty("APP_Rev", appRevision);
            Log.i("UserSync", "Temp_userID" + tempUserID);
            rslt = request.execute().toString();
            jo = new JSONObject(rslt);
            errorCode = jo.getString("error");
            errorMessage = jo.getString("msg");
            // UserID is decoded before the error code is checked, so a reply without UserID ends
            // in code "1" and its server message is lost.
            newUserID = ParamEncoder.decode(jo.getString("UserID"));
            if (errorCode.equals("0")) {
                Log.i("UserSync", "注册成功 UserID:" + newUserID);
                userId = newUserID;
                // 注册成功时 更新 本地登录信息
                userDb.updateLoginUser(true, false, newUserID, newPassword, newNickname, "1", "");
                // 备份本地数据到服务器
                localSettings.backupOtData();
            }
        } catch (Exception e) {
            errorCode = "1";
            errorMessage = "注册失败";
        }

    }

    // ---- 手机登录 -----------------------
    public final void login(String mobile, String psw) {
        SoapRequest request;
        String rslt;
        JSONObject jo;
        String newUserID;
        String newPass;
        try {

            String myMobile = ParamEncoder.encode(mobile);
            newPass = Md5Util.md5(psw);
            request = new SoapRequest(AppConfig.webServiceUrl, "User_Login");
            request.addProperty("mobile", myMobile);
            request.addProperty("pwd", newPass);
            rslt = request.execute().toString();
            jo = new JSONObject(rslt);
            errorCode = jo.getString("error");
            errorMessage = jo.getString("msg");
            // Like registration, a reply without UserID or Nickname throws here before the success
            // check.
            newUserID = ParamEncoder.decode(jo.getString("UserID"));
            // The nickname field is overwritten from the reply even when the login then fails.
            nickname = jo.getString("Nickname");
            if (errorCode.equals("0")) {
                // 登录成功后和服务器同步数据
                sessionStore.userId = newUserID;
                sessionStore.uid = UserInfo.buildLoginKey(newUserID, newPass);
                sessionStore.pullData();
                // 沿用同步返回的结果
                errorCode = sessionStore.errorCode;
                errorMessage = sessionStore.message;
                if (errorCode.equals("0")) {
                    // On a successful pull, the server's message is replaced with a fixed success
                    // text.
                    errorMessage = "登录成功";
                    userId = newUserID;
                    // 登录成功时 更新 本地登录信息
                    userDb.updateLoginUser(true, false, newUserID, newPass, nickname, "1", "");
                }
            }
        } catch (Exception e) {
            errorCode = "1";
            errorMessage = "登录失败";
        }
    }

    /** 从json中更新 公司地址信息； Return 返回头像 avatar */
    public final String updateProfileFromJson(Object param) {
        // Returns "" when the reply has no "data" object or is not valid JSON.
        String userFun = "";

        try {
            JSONObject jb = new JSONObject(param.toString());
            JSONObject jo = jb.optJSONObject("data");
            if (jo != null) {
                // optString and optInt default to "" and 0, so absent fields are written to the
                // database as empty or zero values.
                userFun = jo.optString("avatar");
                String addr = jo.optString("address");
                String comp = jo.optString("company");
                int compCode = jo.optInt("citycode");
                String cName = jo.optString("city");
                String areaCode = jo.optString("cid");
                int pid = jo.optInt("pid");
                userDb.updateCompanyAddress(comp, compCode, pid, cName, areaCode, addr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return userFun;
    }

    // ------- 反馈 ---------------
    public final void submitFeedback(String userWord, String QQ, String mobile) {
        try {
            restoreState(); // 刷新用户当前信息
            // The user id, QQ and mobile are encoded, while the feedback text is sent as entered.
            String paramUserID = ParamEncoder.encode(userId);
            String qq = ParamEncoder.encode(QQ);
            String cellPhone = ParamEncoder.encode(mobile);
            SoapRequest request = new SoapRequest(AppConfig.webServiceUrl, "User_Feedback");
            request.addProperty("UserID", paramUserID);
            request.addProperty("Feedback", userWord);
            request.addProperty("App_Rev", appRevision);
            request.addProperty("QQ", qq);
            request.addProperty("Mobile", cellPhone);
            String rslt = request.execute().toString();
            JSONObject jo = new JSONObject(rslt);
            errorCode = jo.getString("error");
            errorMessage = jo.getString("msg");
            if (errorCode.equals("0")) {
                // On success the server's feedback ID is stored locally with the text, so a reply
                // can later be matched to it.
                int feedbackID = jo.getInt("ID");
                userDb.addAlterMessage(feedbackID, "Setting", "Feedback_reply", appRevision, userWord,
                        DeviceInfo.getCurrentDate(), "1");
            }
        } catch (Exception e) {
            errorCode = "1";
            errorMessage = "有点小遗憾哦，反馈失败，好像网络不稳定哦。";
        }
    }

    // ----检查更新 ---------------
    public final void checkAppUpdate() {
        String myDB;
        String for_need;
        JSONObject jo;
        String rslt;
        String myCover;
        String local_cover_date;
        String xiaomi;
        SoapRequest request;
        String enable;
        String promote_is;
        try {
            // Falls back to a fixed date when no cover date has been stored yet.
            local_cover_date = preferences.getString("FrontCover_Image_Update_Date", "2014-09-01");
            request = new SoapRequest(AppConfig.webServiceUrl, "APP_Rev_CHK");
            request.addProperty("App_Rev", appRevision);
            request.addProperty("APP_ID", AppConfig.appId);
            request.addProperty("APP_ID", uid);
            request.addProperty("FrontCover_Image_Update_Date", local_cover_date);
            request.addProperty("CHANNEL", channel);
            rslt = request.execute().toString();
            jo = new JSONObject(rslt);
            // An empty JSON reply is treated like a failure: code "9" with the revision and date
            // blanked.
            if (jo.length() == 0) {
                errorCode = "9";
                errorMessage = "检查更新异常!";
                latestAppRevision = "";
                releaseDate = "";
            } else {
                errorCode = jo.getString("error");
                errorMessage = jo.getString("Description");
                latestAppRevision = jo.getString("App_Rev");
                releaseDate = jo.getString("Release_Date");
                // ---//
                promote_is = jo.getString("promoteIsOpen");
                // 是否小米手机显示
                xiaomi = jo.optString("xiaomi_mobile_show");

                // --------- 封面 --------- ---
                myCover = jo.getString("frontCover_image_ServerPath");
                frontCoverPath = myCover;
                myDB = jo.getString("frontCover_Server_Date");
                frontCoverDate = myDB;
                enable = jo.getString("frontCover_enable"); // 是否要显示封面
                for_need = jo.getString("frontCover_needUpdate"); // 是否需要从服务器下载到最新封面

                if (promote_is.equalsIgnoreCase("1")) {
                    preferences.setBoolean("promote_is_show", true); // 把 是否推广 存起来
                } else {
                    preferences.setBoolean("promote_is_show", false); // 把 是否推广 存起来
                }
                // 是否是小米手机显示 推广： true:是 false：否
                if (xiaomi.equalsIgnoreCase("1")) {
                    preferences.setBoolean("xiaomi_mobile_show", true);
                } else {
                    preferences.setBoolean("xiaomi_mobile_show", false);
                }

                // 封面逻辑： 1、 enable 是否开启 2、 needUpdate 是否需要重新下载
                if (enable.equalsIgnoreCase("1")) { // 1:封面显示 0：封面不显示
                    // --------- 封面开启了 ---------------
                    if (for_need.equalsIgnoreCase("1")) { // 1:需要从服务器更新封面到本地
                        preferences.setBoolean("FrontCover_needUpdate", true);
                    } else {
                        // 不需要更新本地封面
                        preferences.setBoolean("FrontCover_needUpdate", false);
                        // 本地封面可以直接显示
                        preferences.setBoolean("FrontCover_ImageShow", true);
                    }
                } else {
                    // 封面不开启，无需更新也不显示
                    preferences.setBoolean("FrontCover_needUpdate", false);
                    preferences.setBoolean("FrontCover_ImageShow", false);
                }
                // ---//
                if (jo.getString("is_Mand").equals("1")) {
                    mandatoryUpdate = true;
                } else {
                    mandatoryUpdate = false;
                }
                // Only codes "0" and "1" change the stored update flag; any other code leaves it
                // as it was.
                if (errorCode.equals("0")) {
                    // 最新版 客户端 不需要更新
                    userDb.updateNeedUpdateFlag(false);
                } else if (errorCode.equals("1")) {
                    // 有新版本 客户端 需要更新
                    userDb.updateNeedUpdateFlag(true);

                }
            }
        } catch (Exception e) {
            // Any failure blanks the revision and date but leaves mandatoryUpdate and the cover
            // fields from any earlier check.
            errorCode = "9";
            errorMessage = "检查更新异常，请确保网络连接正常!";
            latestAppRevision = "";
            releaseDate = "";
        }
    }

    /**
     * Returns at once; the result arrives later through errorCode, errorMessage and a toast.
     * AsyncTask.execute must be called on the UI thread.
     */
    public final void updateUserInfo(String nickName, String inviter) {
        new UpdateUserInfoTask(this).execute(new String[] { nickName, inviter });
    }

}
