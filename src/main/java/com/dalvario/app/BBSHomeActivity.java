/*
 * Forum home screen: three icons each open BBSWebview on a fixed forum URL, and a gallery with one
 * indicator dot per image shows home images. HomeImageLoader downloads those images and reports to
 * the handler. After building the gallery, onCreate starts a fixed-rate timer task and a polling
 * thread; onDestroy cancels the timer and sets flag. The is_first extra is true only for the first
 * forum page opened, which makes BBSWebview create the forum account before loading.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.SysApplication;
import com.e.PrefsHelper;
import com.imageSwithcer.GuideGallery;
import com.imageSwithcer.ImageAdapter;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.sync.HomeImageLoader;
import com.dalvario.app.comprehensive.R;

import java.util.Timer;

public class BBSHomeActivity extends BaseActivity implements View.OnClickListener{
	Context context;
	public GuideGallery gallery;
	private ImageView firstIcon;
	private ImageView secondIcon;
	private ImageView thirdIcon;
	PrefsHelper helper;
	/**
	 * Sent as the is_first extra, then cleared after the first launch or by clearFirstFlag.
	 */
	boolean isFirst = true;
	String forum45Url = "http://www.forum.example/bbs/forum.php?mod=forumdisplay&fid=45&mobile=2";
	String forum46Url = "http://www.forum.example/bbs/forum.php?mod=forumdisplay&fid=46&mobile=2";
	String forum56Url = "http://www.forum.example/bbs/forum.php?mod=forumdisplay&fid=56&mobile=2";

	private TextView exitText;
	private int currentPoint = 0;
	private Thread autoThread = null;
	public boolean autoScroll = true;
	boolean flag = false;
	public PositionReportTask scrollTask = null;
	int pageIndex = 0;
	/**
	 * Sets both the number of indicator dots and the number of images requested from
	 * HomeImageLoader.
	 */
	int pointCount = 3;
	boolean launchWebview = false; //true 禁用本地首页
	final Handler handler = new BBSHomeHandler(this);
	Timer timer = new Timer();

	static void clearFirstFlag(BBSHomeActivity activity) {
		activity.isFirst = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbs_home);
		SysApplication.getInstance().addActivity(this);
		context = this;
		exitText = (TextView) findViewById(R.id.tv_bbs_exit);
		firstIcon = (ImageView) findViewById(R.id.iv_31);
		secondIcon = (ImageView) findViewById(R.id.iv_32);
		thirdIcon = (ImageView) findViewById(R.id.iv_33);
		exitText.setOnClickListener(this);
		firstIcon.setOnClickListener(this);
		secondIcon.setOnClickListener(this);
		thirdIcon.setOnClickListener(this);
		// launchWebview is false as declared, so the local home is built; when true the activity
		// opens the forum index in BBSWebview and finishes at once.
		if(launchWebview){
			Intent intent = new Intent();
			intent.setClass(context,BBSWebview.class);
			intent.putExtra("loadurl", "http://www.forum.example/bbs/./?mobile=2");
			intent.putExtra("is_first", isFirst);
			startActivity(intent);
			isFirst = false;
			finish();
		}else{
			initGallery();
			helper = new PrefsHelper(context);
			scrollTask = new PositionReportTask(this);
			// First run comes after 5000 ms, then every 5000 ms until onDestroy cancels the timer.
			timer.scheduleAtFixedRate(scrollTask, 5000, 5000);
			autoThread = new BBSHomePollThread(this);
			autoThread.start();
			// 下载首页轮播图, 每个圆点一张
			new HomeImageLoader(context).loadHomeImages(pointCount, handler);

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		timer.cancel();
		flag = true;
		super.onDestroy();
	}

	private void initGallery(){
		gallery = (GuideGallery) findViewById(R.id.image_wall_gallery);
		gallery.setActivity(this);
		ImageAdapter adapter = new ImageAdapter(this);
		gallery.setAdapter(adapter);
		LinearLayout pointLinear = (LinearLayout)findViewById(R.id.gallery_point_linear);
		for(int i = 0;i < pointCount;i++){
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(new ViewGroup.LayoutParams(15,15));
			// The first dot starts focused to match currentPoint 0, which selectPoint later moves.
			if(i==0){
				iv.setBackgroundResource(R.drawable.page_indicator_focused);
			}else{
				iv.setBackgroundResource(R.drawable.page_indicator);
			}
			pointLinear.addView(iv);
		}
		gallery.setOnItemClickListener(new BbsHomeItemClickListener(this));
	}

	public final void selectPoint(int new_selection){
		LinearLayout pointLinear = (LinearLayout)findViewById(R.id.gallery_point_linear);
		ImageView oldpoint = (ImageView)pointLinear.getChildAt(currentPoint);
		ImageView newpoint = (ImageView)pointLinear.getChildAt(new_selection);
		// An index outside the dots yields a null child, for example 3 with pointCount 3, and the
		// method returns leaving currentPoint unchanged.
		if((oldpoint==null)||(newpoint==null)){
			return;
		}
		oldpoint.setBackgroundResource(R.drawable.page_indicator);
		newpoint.setBackgroundResource(R.drawable.page_indicator_focused);
		currentPoint = new_selection;
	}
	
	@Override
	public void onClick(View view) {
		Log.i("Trace", "Onclick");
		// The intent is built for every click; the exit case simply does not use it.
		Intent intent = new Intent();
		intent.setClass(context,BBSWebview.class);
		switch(view.getId()){
		case R.id.tv_bbs_exit:
			finish();
			break;
		case R.id.iv_31:
			intent.putExtra("loadurl", forum45Url);
			// isFirst is true only for the first forum opened from this instance, so only that
			// page gets the account-creation step.
			intent.putExtra("is_first", isFirst);
			startActivity(intent);
			isFirst = false;
			break;
		case R.id.iv_32:
			intent.putExtra("loadurl", forum46Url);
			intent.putExtra("is_first", isFirst);
			startActivity(intent);
			isFirst = false;
			break;
		case R.id.iv_33:
			intent.putExtra("loadurl", forum56Url);
			intent.putExtra("is_first", isFirst);
			startActivity(intent);
			isFirst = false;
			break;
		}
	}
}
