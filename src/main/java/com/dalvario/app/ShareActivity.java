/*
 * Shows a grid of share targets and sends the app's download page to them. onCreate registers the
 * WeChat API with appId and gives the grid an adapter and an item-click listener, both built with
 * this activity. shareToWeChat builds a webpage message, logs one of two operation codes and
 * closes the screen. shareToQQ and shareToQzone hand this activity to shareHelper.
 */
package com.dalvario.app;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.GridView;

import com.application.SysApplication;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalredex.OvertimeDatabase;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.wxapi.WXThumbUtil;

public class ShareActivity extends BaseActivity {
	private Context context;
	com.tencent.a_2 shareHelper;
	OvertimeDatabase statistics;
	private Button backButton;
	GridView shareGrid;
	int screenWidth;
	com.tencent.mm.sdk.openapi.IWXAPI wxApi;
	private String appId = "YOUR_WECHAT_APP_ID";
	private String shareText = "记加班分享测试";
	/**
	 * Index-aligned with shareNames, so position i in both arrays describes the same target.
	 * Reordering one array requires reordering the other.
	 */
	int[] shareIcons = { R.drawable.share_qq,
			R.drawable.share_qq_zone, R.drawable.share_wx,R.drawable.share_wx_friends };
	int[] shareNames = { R.string.forum_share_qq,
			R.string.forum_share_qq_zone, R.string.forum_share_wx, R.string.forum_share_wx_friends };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setup_share_activity);
		SysApplication.getInstance().addActivity(this);
		context = this;
		statistics = OvertimeDatabase.getInstance(this);
		shareHelper = new com.tencent.a_2(context,this);
		backButton = (Button) findViewById(R.id.btn_setup_share_back);
		shareGrid = (GridView) findViewById(R.id.gv_setup_share);
		backButton.setOnClickListener(new ShareCloseListener(this));
		screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		//注册微信
        wxApi = com.tencent.mm.sdk.openapi.WXAPIFactory.createWXAPI(this, appId, true);
        // Registration happens in onCreate, before any sendReq from shareToWeChat can run.
        wxApi.registerApp(appId);
		shareGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		shareGrid.setAdapter(new ShareGridAdapter(this));
		shareGrid.setOnItemClickListener(new ShareItemClickListener(this));
	}

	/** Sends the download page to WeChat, to the moments timeline when toTimeline is set. */
	void shareToWeChat(boolean toTimeline) {
		try {
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "http://campaign.app.qq.com/dom/npsb/jump.jsp?pkgName=com.dalvario.app&g_f=994553";
			WXMediaMessage message = new WXMediaMessage(webpage);
			message.title = "咚咚咚，手机记加班送红包你信不信!";
			message.description = "下载安装就可以收到红包，就这么神奇。";
			message.thumbData = WXThumbUtil.toByteArray(BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher));
			com.tencent.mm.sdk.openapi.SendMessageToWX.Req req = new com.tencent.mm.sdk.openapi.SendMessageToWX.Req();
			// A timestamp suffix gives each request its own transaction id from one send to the
			// next.
			req.transaction = "webpage" + System.currentTimeMillis();
			req.message = message;
			// Scene 1 is the WeChat timeline and 0 is a chat session, matching the SDK's scene
			// constants.
			req.scene = toTimeline ? 1 : 0;
			wxApi.sendReq(req);
			// Codes "526" and "527" are logged only after sendReq returns. An exception at any
			// earlier step skips both the logging and finish, and the screen stays open.
			if (toTimeline) {
				statistics.logOperation("526");
			} else {
				statistics.logOperation("527");
			}
			finish();
		} catch (Exception e) {
		}
	}

	void shareToQQ() {
		shareHelper.a(this, (String) null, (Handler) null);
	}

	void shareToQzone() {
		shareHelper.a(this);
	}

}
