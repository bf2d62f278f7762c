/*
 * Hosts a WebView for forum pages, opened on the loadurl extra with JavaScript, DOM storage, and a
 * database and app cache under files/webcache. On a first visit it creates the forum account
 * through LoginSession instead of loading directly. Image upload runs as a chain: the chrome
 * client stores the page's callback in filePathCallback and calls showImageChooser. The dialog
 * leads to takePhoto or pickPhoto with request codes 2 and 3, and onActivityResult compresses the
 * image, answers the callback and clears it. Back goes through page history before finishing.
 */
package com.dalvario.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.application.SysApplication;
import com.net.ApiClient;
import com.net.DownloadManager;
import com.net.ImageUtils;
import com.net.LoginSession;
import com.net.RequestFactory;
import com.e.PrefsHelper;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.base.DeviceInfo;
import com.dalvario.app.comprehensive.R;
import com.dalredex.OvertimeDatabase;
import com.dalredex.UserInfo;

import java.io.File;

public class BBSWebview extends BaseActivity implements View.OnClickListener{

	PrefsHelper helper;
	com.tencent.a_2 shareHelper;
	LoginSession sessionTask;
	ApiClient downloadHelper;
	RequestFactory cacheHelper;
	Context context;
	Activity activity;
	OvertimeDatabase statHelper;
	DownloadManager fileHelper;
	UserInfo netHelper;
	Handler handler;
	private boolean isFirst;
	boolean firstLoad = true, loadFailed = false;
	String title = "", url = "http://www.forum.example/bbs/./?mobile=2";
	private String  forumListUrl = "http://www.forum.example/bbs/forum.php?forumlist=1&mobile=2";
	TextView exitButton;
	private TextView titleText;
	private RelativeLayout headLayout;
	WebView webView;
	LinearLayout loadingLayout, errorLayout;
	TextView loadingText;
	/**
	 * failedUrl is what the retry button reloads, and it starts empty; lastUrl gets the login URL
	 * on a first visit.
	 */
	String failedUrl = "", lastUrl;
	private Button retryButton;
	private Button clientButton;

	static void clearFirstLoad(BBSWebview webview) {
		webview.firstLoad = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_activity);
		SysApplication.getInstance().addActivity(this);
		context = this;
		activity = this;
		netHelper = new UserInfo(context);
		helper = new PrefsHelper(context);
		shareHelper = new com.tencent.a_2(context, activity);
		cacheHelper = new RequestFactory(context);
		downloadHelper = new ApiClient(context);
		headLayout = (RelativeLayout) findViewById(R.id.rl_bbs_head);
		exitButton = (TextView) findViewById(R.id.tv_bbs_exit);
		exitButton.setOnClickListener(this);
		retryButton = (Button) findViewById(R.id.btn_retry);
		retryButton.setOnClickListener(this);
		clientButton = (Button) findViewById(R.id.btn_bbs_client);
		clientButton.setOnClickListener(this);
		webView = (WebView) findViewById(R.id.wv_webview);
		loadingLayout = (LinearLayout) findViewById(R.id.LL_pb);
		errorLayout = (LinearLayout) findViewById(R.id.LL_err);
		loadingText = (TextView) findViewById(R.id.tv_loading);
		titleText = (TextView) findViewById(R.id.tv_webView_title);
		//启用javascript
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		//使用默认缓存机制
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		//开启DOM storage API 功能
		webView.getSettings().setDomStorageEnabled(true);
		//开启database storage API功能
		webView.getSettings().setDatabaseEnabled(true);
		// One directory serves both the database path and the app cache path.
		String dir = this.getFilesDir().getAbsolutePath() + "/webcache";
		Log.i("BBSActivity", "cacheDirPath=" + dir);
		//设置数据库缓存路径
		webView.getSettings().setDatabasePath(dir);
		//设置应用缓存路径
		webView.getSettings().setAppCachePath(dir);
		//开启Application Cache
		webView.getSettings().setAppCacheEnabled(true);
		webView.setWebViewClient(new BBSWebViewClient(this, (byte) 0));
		webView.setWebChromeClient(new BBSWebview$MyWebChrome(this));
		webView.setDownloadListener(new BBSDownloadListener(this, (byte) 0));

		statHelper = OvertimeDatabase.getInstance(this);
		fileHelper = new DownloadManager(context);
		Intent intent = getIntent();
		// The extra overwrites the field's initial URL; only title gets a fallback below.
		url = intent.getStringExtra("loadurl");
		isFirst = intent.getBooleanExtra("is_first", false);
		title = intent.getStringExtra("webView_title");
		if(title ==null){
			title = "工友社区";
		}
		titleText.setText(title);
		handler = new BBSWebviewHandler(this);
		// A first visit loads nothing directly: LoginSession gets the handler to report back,
		// lastUrl keeps its login URL, and an operation code is logged.
		if(isFirst){
			sessionTask = new LoginSession(context,handler);
			lastUrl = sessionTask.getLoginUrl();
			sessionTask.createBbsAccount();
			statHelper.logOperation("531");
		}else{
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View view) {
		Log.i("Trace", "Onclick");
		switch(view.getId()){
		case R.id.tv_bbs_exit:
			finish();
			break;
		case R.id.btn_bbs_client:
			// Opens the forum client app when that package is installed; otherwise its download
			// page loads in this WebView.
			if (DeviceInfo.isAppInstalled("com.appbyme.app101225")) {
				DeviceInfo.launchApp("com.appbyme.app101225", context);
			} else {
				webView.loadUrl("http://www.forum.example/bbs/mobcent/download/down.php");
			}
			break;
		case R.id.btn_retry:
			webView.loadUrl(failedUrl);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false; 
		// Back walks the WebView history and finishes only when there is none; other keys return
		// false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK) { 
			if(webView.canGoBack()){
				webView.goBack();// 返回前一个页面
			} else{
				finish();
			}
			result = true;
		}
		return result;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Camera output: imagePath is the file the camera writes, and imageUri is its file URI, which
	 * is returned to the page.
	 */
	Uri imageUri;
	String imagePath; 
	/**
	 * Target path passed to ImageUtils for compressed copies; pickPhoto deletes the file here
	 * before a new pick.
	 */
	String chosenPath = "";
	/**
	 * Pending page upload request; while it is non-null the chrome client ignores further
	 * requests.
	 */
	ValueCallback filePathCallback;

	protected final void showImageChooser() {
		// The source dialog is shown only when external storage is mounted; otherwise a toast is
		// the only response.
		boolean sdCardExit = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if(!sdCardExit){
			Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
		}
		if(sdCardExit){
			String[] list = new String[]{"拍照","从相册中选择"};
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("选择图片");
			builder.setItems(list, new PhotoSourceDialogListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		} 
	}

	/**
	 * 启动相机拍照，照片保存到存储卡的临时目录
	 */
	static void takePhoto(BBSWebview webview) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		webview.imagePath = Environment.getExternalStorageDirectory().getPath()
				+ "/forumapp/temp/" + System.currentTimeMillis() + ".jpg";
		File file = new File(webview.imagePath);
		// Makes the temp directory when the file is new, and deletes a leftover file of the same
		// name so the camera writes a fresh one.
		if (!file.exists()) {
			file.getParentFile().mkdirs();
		} else if (file.exists()) {
			file.delete();
		}
		Log.i("CarcmeimagePaths", webview.imagePath);
		webview.imageUri = Uri.fromFile(file);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, webview.imageUri);
		// Request code 2 selects the camera branch of onActivityResult.
		webview.startActivityForResult(intent, 2);
	}

	/**
	 * 删除上次选择的图片，从相册中选择图片
	 */
	static void pickPhoto(BBSWebview webview) {
		String path = webview.chosenPath;
		// Nothing is deleted while chosenPath is still empty.
		if (!TextUtils.isEmpty(path)) {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		}
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		// Request code 3 selects the gallery branch of onActivityResult.
		webview.startActivityForResult(Intent.createChooser(intent, null), 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Uri result = null;
		// A cancelled result answers the page with null and clears filePathCallback.
		if(resultCode != RESULT_CANCELED){
			try{
				// Without a pending callback the result is dropped and super is not called.
				if(filePathCallback != null){
					if (requestCode == 2) {
						// The photo is registered in MediaStore and compressed to chosenPath, but
						// the page receives imageUri, the camera's own file.
						File file = new File(imagePath);
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
						values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
						ContentResolver resolver = getContentResolver();
						resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						ImageUtils.compressImageFile(file.getPath(), chosenPath);
						result = imageUri;
					} else if (requestCode == 3) {
						String[] proj = { MediaStore.Images.Media.DATA };
						// A null data intent would throw here and reach the catch, which answers
						// the page with null.
						Uri uri = data.getData();
						// The picked content URI is resolved to a file path through the DATA
						// column.
						Cursor actualimagecursor = managedQuery(uri, proj, null, null, null);
						if (actualimagecursor != null) {
							int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							actualimagecursor.moveToFirst();
							Log.i("afterChosePic getCount",String.valueOf(actualimagecursor.getCount()));
							String img_path = actualimagecursor.getString(actual_image_column_index);
							Log.i("path",String.valueOf(img_path));
							if(img_path!=null){
								// The extension check ignores case, so "a.jpg" and "b.PNG" pass,
								// while "c.jpeg" is rejected with a toast and the page gets null.
								if(img_path.toUpperCase().endsWith(".PNG")||img_path.toUpperCase().endsWith(".JPG")||img_path.toUpperCase().endsWith(".GIF")){
									File file=ImageUtils.compressImageFile(img_path, chosenPath);
									result = Uri.fromFile(file);
								}else{
									Toast.makeText(BBSWebview.this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
								}
							}else{
								Toast.makeText(BBSWebview.this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
							}
						}else{
								result=null;
								Toast.makeText(BBSWebview.this, "上传的图片仅支持png或jpg格式", Toast.LENGTH_SHORT).show();
						}
					}
					// Each handled result answers the page once and clears the callback, so the
					// chrome client accepts the next request.
					filePathCallback.onReceiveValue(result);
					filePathCallback = null;  
					super.onActivityResult(requestCode, resultCode, data);

				}

			}catch(Exception e){
				// Any failure is logged, and the page's callback then gets a null answer.
				Log.i("Trace", String.valueOf(e.getMessage()));
				if(filePathCallback != null){
					filePathCallback.onReceiveValue(null);
					filePathCallback = null;
				}
			}
		}else if(filePathCallback != null){
			filePathCallback.onReceiveValue(null);
			filePathCallback = null;
		}



	}

}
