/*
 * Displays a stored image at full screen width in a draggable view, and closes on a tap of the
 * background, the back row or the back button. onCreate loads the bitmap from the imagePath extra
 * and scales it to the screen width. It then passes this activity to the view's setActivity,
 * registers a global layout listener on the view's tree and logs an operation code.
 */
package com.galsaza;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.net.ImageUtils;
import com.imageSwithcer.DragImageView;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalredex.OvertimeDatabase;

/**
 * 查看个人头像
 */
public class User_Center_ViewImage_Activity extends BaseActivity implements 
		View.OnClickListener {
	// 根布局
	private LinearLayout rootLayout;
	// 返回布局
	private RelativeLayout backLayout;
	private Button backButton;
	// 数据库
	OvertimeDatabase eventTracker;
	// 屏幕宽度,高度
	int screenWidth, screenHeight;
	// 可拖动的图片
	DragImageView imageView;
	int dragOffset;

	private ViewTreeObserver layoutObserver;
	// 显示的图片
	Bitmap image = null;
	// 图片路径
	String imagePath;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_image);
		// 获得屏幕宽度和高度
		WindowManager wm = this.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		rootLayout = (LinearLayout) this.findViewById(R.id.ll_lajldf);
		backLayout = (RelativeLayout) this
				.findViewById(R.id.rl_view_image_back);
		backButton = (Button) this.findViewById(R.id.btn_view_image_back);
		imageView = (DragImageView) this.findViewById(R.id.div_main);
		// 读取图片路径
		imagePath = this.getIntent().getStringExtra("imagePath");
		// 加载图片
		image = ImageUtils.loadBitmap(imagePath);
		// 处理图片：按屏幕宽度等比缩放
		Bitmap source = image;
		int width = source.getWidth();
		int height = source.getHeight();
		Log.e("jj", "图片宽度" + width + ",screenWidth=" + screenWidth);
		Matrix matrix = new Matrix();
		// One factor is used for both axes to keep the aspect ratio: a 400x300 image on a
		// 1080-pixel-wide screen gets a scale of 2.7 and becomes 1080x810.
		float scale = (float) screenWidth / width;
		matrix.postScale(scale, scale);
		// The scaled copy replaces image, and filtering is on, so enlarged images are smoothed.
		image = Bitmap.createBitmap(source, 0, 0, width, height, matrix, true);
		imageView.setImageBitmap(image);
		// 控件大小变更监听
		imageView.setActivity(this);
		layoutObserver = imageView.getViewTreeObserver();
		layoutObserver.addOnGlobalLayoutListener(new KeyboardLayoutListener(
				this));
		// 数据库
		eventTracker = new OvertimeDatabase(this);
		eventTracker.logOperation("568");

		rootLayout.setOnClickListener(this);
		backLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// All three views share one case, so a tap on the background closes the screen just like
		// the back controls.
		case R.id.ll_lajldf:			
		case R.id.rl_view_image_back:			
		case R.id.btn_view_image_back:
			finish();
			break;
		}
	}
}
