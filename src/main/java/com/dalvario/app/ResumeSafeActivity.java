/*
 * Locks the app behind a four-digit PIN pad: each tapped digit fills the next of four indicator
 * images, and the fourth digit triggers a check of the MD5 hex digest of the entry against the
 * "pwd" preference. A match returns result code 320 with closeok set to true and finishes. A
 * mismatch clears the entry, restores the four indicator images and shakes the indicator row.
 * Digit and clear keys each get their own listener bound to this activity, and pressing back
 * closes it and asks the application object to exit.
 */
package com.dalvario.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.application.SysApplication;
import com.e.PrefsHelper;
import com.dalvario.app.comprehensive.R;

import java.math.BigInteger;
import java.security.MessageDigest;

public class ResumeSafeActivity extends Activity implements View.OnClickListener {

	private Button backButton;
	private TextView titleView;

	LinearLayout picLayout;
	ImageView firstDot, secondDot, thirdDot, fourthDot;
	TextView digitOne,digitTwo,digitThree,digitFour,digitFive,digitSix,digitSeven,digitEight,digitNine,digitZero;
	private LinearLayout clearKey;
	
	/**
	 * Sent back as the closeok extra on success; it is read from the starting intent with a
	 * default of true.
	 */
	boolean closeOk = false;

	PrefsHelper passwordStore;
	/**
	 * Digits entered so far; its length, 0 to 3, picks which indicator to fill next.
	 */
	String inputPassword = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setup_activity_password);
				
		backButton = (Button) findViewById(R.id.btn_password_back);
		titleView = (TextView) findViewById(R.id.tv_password_title);

		picLayout = (LinearLayout) findViewById(R.id.ll_enter_pic);
		firstDot = (ImageView) findViewById(R.id.iv_password_first);
		secondDot = (ImageView) findViewById(R.id.iv_password_second);
		thirdDot = (ImageView) findViewById(R.id.iv_password_third);
		fourthDot = (ImageView) findViewById(R.id.iv_password_forth);
		
		digitOne = (TextView) findViewById(R.id.iv_pwd_one);
		digitTwo = (TextView) findViewById(R.id.iv_pwd_two);
		digitThree = (TextView) findViewById(R.id.iv_pwd_three);
		digitFour = (TextView) findViewById(R.id.iv_pwd_four);
		digitFive = (TextView) findViewById(R.id.iv_pwd_five);
		digitSix = (TextView) findViewById(R.id.iv_pwd_six);
		digitSeven = (TextView) findViewById(R.id.iv_pwd_seven);
		digitEight = (TextView) findViewById(R.id.iv_pwd_eight);
		digitNine = (TextView) findViewById(R.id.iv_pwd_nine);
		digitZero = (TextView) findViewById(R.id.iv_pwd_zero);
		
		clearKey = (LinearLayout) findViewById(R.id.iv_pwd_clear);
		
		// With the back button hidden, the system back key is the way out without a PIN.
		backButton.setVisibility(View.INVISIBLE);
		titleView.setText("输入您的密码");

		passwordStore = new PrefsHelper(this);
		closeOk = getIntent().getBooleanExtra("closeok", true);
		//bind onClick
		backButton.setOnClickListener(this);
		digitOne.setOnClickListener(new ResumeSafeDigit1Listener(this));
		digitTwo.setOnClickListener(new ResumeSafeDigit2Listener(this));
		digitThree.setOnClickListener(new ResumeSafeDigit3Listener(this));
		digitFour.setOnClickListener(new ResumeSafeDigit4Listener(this));
		digitFive.setOnClickListener(new ResumeSafeDigit5Listener(this));
		digitSix.setOnClickListener(new ResumeSafeDigit6Listener(this));
		digitSeven.setOnClickListener(new ResumeSafeDigit7Listener(this));
		digitEight.setOnClickListener(new ResumeSafeDigit8Listener(this));
		digitNine.setOnClickListener(new ResumeSafeDigit9Listener(this));
		digitZero.setOnClickListener(new ResumeSafeDigit0Listener(this));
		clearKey.setOnClickListener(new ResumeSafeClearListener(this));
    }
    
    @Override
    public void onClick(View button) {
    }
    
    // 记录输入的数字，输满四位后校验密码
    static void appendDigit(ResumeSafeActivity activity, int digit) {
        // Input never grows past four digits here: the fourth digit either finishes the activity
        // or resets the text. Digits are appended as decimal text, so taps 0 then 7 give "07".
        if (activity.inputPassword.length() == 0) {
            activity.inputPassword = activity.inputPassword + digit;
            activity.firstDot.setImageDrawable(activity.getResources().getDrawable(R.drawable.pwd_xuehua_one));
        } else if (activity.inputPassword.length() == 1) {
            activity.inputPassword = activity.inputPassword + digit;
            activity.secondDot.setImageDrawable(activity.getResources().getDrawable(R.drawable.pwd_xuehua_two));
        } else if (activity.inputPassword.length() == 2) {
            activity.inputPassword = activity.inputPassword + digit;
            activity.thirdDot.setImageDrawable(activity.getResources().getDrawable(R.drawable.pwd_xuehua_three));
        } else if (activity.inputPassword.length() == 3) {
            activity.inputPassword = activity.inputPassword + digit;
            activity.fourthDot.setImageDrawable(activity.getResources().getDrawable(R.drawable.pwd_xuehua_four));
            // The stored value is compared with the digest of all four digits; for taps 1, 2, 3, 4
            // the hashed text is "1234".
            if (activity.passwordStore.getString("pwd", "").equals(hash(activity.inputPassword, "MD5"))) {
                activity.closeOk = true;
                Intent intent = new Intent();
                intent.putExtra("closeok", activity.closeOk);
                // Result code 320 with closeok true is the only success signal this screen sends.
                activity.setResult(320, intent);
                activity.finish();
            } else {
                activity.inputPassword = "";
                activity.firstDot.setImageDrawable(activity.getResources().getDrawable(R.drawable.pwd_number_one));
                activity.secondDot.setImageDrawable(activity.getResources().getDrawable(R.drawable.pwd_number_two));
                activity.thirdDot.setImageDrawable(activity.getResources().getDrawable(R.drawable.pwd_number_three));
                activity.fourthDot.setImageDrawable(activity.getResources().getDrawable(R.drawable.pwd_number_four));
                Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                activity.picLayout.startAnimation(shake);
            }
        }
    }
    
    /**
     * Hashes the platform-default bytes of str with the named MessageDigest algorithm and renders
     * the digest as a positive BigInteger in base 16. Any failure, such as an unknown algorithm
     * name, is printed, and null is returned.
     */
    static String hash(String str, String hash) {
        String pwd = null;
        try {
            MessageDigest md = MessageDigest.getInstance(hash);
            md.update(str.getBytes());
            pwd = new BigInteger(1, md.digest()).toString(16);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pwd;
    }
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes this screen first, and then the application object is asked
		// to exit the app.
		SysApplication.getInstance().exitApp();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
