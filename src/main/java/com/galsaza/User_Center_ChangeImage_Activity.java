/*
 * Takes an image chosen on another screen, sends it to the server and closes. onCreate wires three
 * buttons to listener classes built with this activity. When a result with code 100 arrives,
 * onActivityResult re-saves the image and sends it to the URL from fetchUserInfo.
 * User_Center_SelectImageActivity sets that code when it returns a path.
 */
package com.galsaza;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.net.ApiClient;
import com.net.ImageUtils;
import com.net.RequestFactory;
import com.e.PrefsHelper;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class User_Center_ChangeImage_Activity extends BaseActivity {
	Context activity;
	RequestFactory requestFactory;
	ApiClient apiClient;
	PrefsHelper prefsHelper;
	private Button changeImageButton;
	private Button viewImageButton;
	private Button cancelButton;
	private LinearLayout menuLayout;


	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center_change_image);
		activity = this;
		requestFactory = new RequestFactory(activity);
		apiClient = new ApiClient (activity);
		prefsHelper = new PrefsHelper(activity);

		menuLayout = (LinearLayout) this.findViewById(R.id.LL_menu);

		changeImageButton = (Button) this.findViewById(R.id.btn_changeImage);
		viewImageButton = (Button) this.findViewById(R.id.btn_viewImage);
		cancelButton = (Button) this.findViewById(R.id.btn_cancel);

		changeImageButton.setOnClickListener(new SelectPhotoClickListener(this));
		cancelButton.setOnClickListener(new CloseClickListener(this));
		viewImageButton.setOnClickListener(new ViewImageClickListener(this));
	}

	//照片回调监听
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 100: 选图页面返回了图片路径
		if(resultCode==100)
		{
			String userQQLogo="userQQLogo";
			// The picked file is decoded and saved again under the fixed name userQQLogo, and the
			// path returned by that save is what gets sent.
			String currentQQImagePath=ImageUtils.saveBitmap(ImageUtils.loadBitmap(data.getStringExtra("imagePath")), userQQLogo, true);
			
			// sendJsonWithImages takes a list of maps, one per image, each with an imageName and
			// an imagePath; here the list holds one entry named photo.
			List<Map<String,Object>>business=new ArrayList<Map<String,Object>>();
			Map<String, Object>imageParam=new HashMap<String, Object>();
			imageParam.put("imageName", "photo");					
			imageParam.put("imagePath", currentQQImagePath);
			business.add(imageParam);

			//请求上传服务器的
			String url = requestFactory.fetchUserInfo();
			apiClient.sendJsonWithImages(url, business);
			
			// The screen finishes right after the send call, and the request code is never
			// checked, so any result with code 100 takes this path.
			finish();
		}
	}
}
