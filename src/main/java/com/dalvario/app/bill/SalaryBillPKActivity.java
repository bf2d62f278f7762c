/*
 * Shows the user's avatar and nickname together with the salary passed in as the "nowMoney" extra.
 * In onCreate it uploads the stored wage list and its images, keyed by that salary, and the reply
 * arrives on SalaryBillPKHandler. The challenge button shares a message built from the percentage
 * text and then closes the screen; the other button only closes it.
 */
package com.dalvario.app.bill;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.net.ApiClient;
import com.net.RequestFactory;
import com.dalredex.OvertimeDataStore;
import com.dalredex.OvertimeDatabase;
import com.dalredex.UserInfo;
import com.dalvario.sync.ApiResult;
import com.tencent.a_2;
import com.e.PrefsHelper;

import java.util.List;

/**
*工资单的PK界面 
*/
public class SalaryBillPKActivity extends BaseActivity implements OnClickListener{
	private Button challengeButton;
	private ImageView headImage;
	private TextView usernameText,moneyText,backText;
	private Context context;
	Activity activity;
	String shareText;
	String shareTitle="";
    private String nowMoney;  //记录上个界面传递过来的值用于作为彼此的PK状况
    OvertimeDatabase dataHelper;
    private PrefsHelper settings;
	private ApiClient requester;
	private RequestFactory cityCodeHelper;
	private UserInfo imageManager; // 图片管理器，处理头像
	private a_2 shareHelper; //分享管理器
	/**工资单信息*/
    OvertimeDataStore pkManager; //调用的是工资单的内容
    ApiResult statistics;
	Object lockObject; 
	TextView percentText;
	/**
	 * Created together with the activity so that replies to the upload sent in onCreate are
	 * delivered to it.
	 */
	Handler  handler =  new SalaryBillPKHandler(this);
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//设置为全屏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature and the fullscreen flag are set before super.onCreate and
		// setContentView, because Android rejects window features requested after content has been
		// added.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_bill_pk);
		
		//头像部分
		headImage = (ImageView) findViewById(R.id.iv_salary_bill_pk_head);
		usernameText = (TextView) findViewById(R.id.tv_salary_bill_pk_username);
		moneyText = (TextView) findViewById(R.id.tv_salary_bill_pk_money);
		percentText = (TextView) findViewById(R.id.tv_salary_bill_pk_percent);
		challengeButton = (Button) findViewById(R.id.btn_salaray_bill_pk_xuanyao);
		backText = (TextView) findViewById(R.id.tv_salaray_bill_pk_luguo);
		
		context = this;
		activity = this;
		
		settings=new PrefsHelper(context);
		dataHelper = new OvertimeDatabase(SalaryBillPKActivity.this);
		dataHelper.logOperation("563");
		shareHelper = new a_2(context, activity);
		// 创建图片管理器
		imageManager = new UserInfo(context);
		imageManager.loadUser();
		Bitmap headImageMap = imageManager.getAvatar();
		// If no avatar bitmap is available, the layout's default image stays.
		if (headImageMap!=null) {
			headImage.setImageBitmap(headImageMap);
		}
		usernameText.setText(imageManager.nickname);
		
		cityCodeHelper = new RequestFactory(SalaryBillPKActivity.this);
		requester = new ApiClient(this); //创建网络发送接收数据模块
		statistics = new ApiResult();
		pkManager = new OvertimeDataStore(SalaryBillPKActivity.this);
		// nowMoney is both shown and used as the upload key; getStringExtra gives null when the
		// extra is absent.
		nowMoney = getIntent().getStringExtra("nowMoney");

		//设置开始的月薪资单数据
		moneyText.setText(nowMoney);
		//把工资单的信息发送到网络进行比较
	    List wageInfoList = pkManager.getWageList();
	    List wageImageInfoList = pkManager.getWageImageList();
	    // Nothing is sent when getWageList returns null; the image list is passed along as
	    // returned.
	    if (wageInfoList != null) {
			String key = nowMoney;
			String data = cityCodeHelper.uploadListWithKey(wageInfoList, key);
			requester.sendJsonWithImagesAndHandler(data, wageImageInfoList,handler);
		}
		challengeButton.setOnClickListener(this);
		backText.setOnClickListener(this);
	}
	

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_salaray_bill_pk_xuanyao://分享战绩后关闭界面
			// The message embeds whatever percentText shows at the moment of the tap.
			String content = "本月工资战胜全国"+percentText.getText().toString()+"的工友！";
			shareHelper.a(activity ,shareTitle, content);
		// The share case has no break, so after sharing it falls through to finish and closes the
		// screen.
		case R.id.tv_salaray_bill_pk_luguo:
			finish();
			break;
		default:
			break;
		}	
	}


}
