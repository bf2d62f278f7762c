/*
 * Lets the user set a four-digit password in two passes, each on its own keypad, and reports
 * whether it was saved. The first pass fills firstPassword and lights the first four dots. On the
 * fourth digit the screen slides over to the second pad. The second pass fills confirmPassword
 * against the last four dots. A match stores a hex hash under "pwd" and finishes the activity,
 * while a mismatch clears only the confirmation. Both the back button and a successful match
 * return result code 310 with a boolean "pwdok" extra.
 */
package com.dalvario.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;
import com.e.PrefsHelper;
import com.dalredex.OvertimeDatabase;

import java.math.BigInteger;
import java.security.MessageDigest;

public class SetupPasswordActivity extends Activity implements View.OnClickListener {
	private Button backButton;

	/**
	 * Digit views of the confirmation pad, the keypad that is shown once the first entry holds
	 * four digits.
	 */
	TextView pwdOne2,pwdTwo2, pwdThree2, pwdFour2, pwdFive2, pwdSix2, pwdSeven2, pwdEight2, pwdNine2,
			pwdZero2;
	private LinearLayout pwdClearPanel;// 清层

	private LinearLayout pwdClearPanel2;// 清层

	/**
	 * Digit views of the first keypad, each given its own listener instance in onCreate.
	 */
	TextView pwdOne, pwdTwo, pwdThree, pwdFour, pwdFive, pwdSix, pwdSeven,
			pwdEight, pwdNine, pwdZero;
	/**
	 * picLayout and keyNumberLayout hold the first pass's dots and keys, and the layouts ending in
	 * 2 hold the confirmation's. inputFirstPassword hides the first pair and shows the second.
	 */
	LinearLayout picLayout, picLayout2, keyNumberLayout, keyNumberLayout2;
	/**
	 * Dots one to four mirror the length of firstPassword and dots five to eight mirror
	 * confirmPassword. Each lit dot gets the drawable for its position, from one to four.
	 */
	ImageView pwdDotFirst, pwdDotSecond, pwdDotThird, pwdDotFourth,
			pwdDotFifth, pwdDotSixth, pwdDotSeventh, pwdDotEighth;
	PrefsHelper passwordStore;
	/**
	 * Digits entered so far, kept as a string. The input methods only append while the length is 0
	 * to 3, so each value tops out at four characters.
	 */
	String firstPassword = "";
	String confirmPassword = "";
	/**
	 * Becomes true only after a matching confirmation has been stored. It is sent back as the
	 * "pwdok" extra, so leaving through the back button before that reports false.
	 */
	boolean passwordSet = false;
	private RelativeLayout headLayout;
	TextView titleText;
	OvertimeDatabase statistics;

	/**
	 * Binds every view and wires each pad's ten digit views and clear panel to separate listener
	 * objects built with this activity. It then logs operation code "528".
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setup_activity_password);
		statistics = OvertimeDatabase.getInstance(this);
		headLayout = (RelativeLayout) findViewById(R.id.rl_password_head);
		titleText = (TextView) findViewById(R.id.tv_password_title);
		picLayout = (LinearLayout) findViewById(R.id.ll_enter_pic);
		picLayout2 = (LinearLayout) findViewById(R.id.ll_enter_pic2);
		keyNumberLayout = (LinearLayout) findViewById(R.id.ll_pwd_keynumber);
		keyNumberLayout2 = (LinearLayout) findViewById(R.id.ll_pwd_keynumber2);
		backButton = (Button) findViewById(R.id.btn_password_back);
		pwdDotFirst = (ImageView) findViewById(R.id.iv_password_first);
		pwdDotSecond = (ImageView) findViewById(R.id.iv_password_second);
		pwdDotThird = (ImageView) findViewById(R.id.iv_password_third);
		pwdDotFourth = (ImageView) findViewById(R.id.iv_password_forth);
		pwdDotFifth = (ImageView) findViewById(R.id.iv_password_five);
		pwdDotSixth = (ImageView) findViewById(R.id.iv_password_six);
		pwdDotSeventh = (ImageView) findViewById(R.id.iv_password_seven);
		pwdDotEighth = (ImageView) findViewById(R.id.iv_password_eight);

		pwdOne = (TextView) findViewById(R.id.iv_pwd_one);
		pwdTwo = (TextView) findViewById(R.id.iv_pwd_two);
		pwdThree = (TextView) findViewById(R.id.iv_pwd_three);
		pwdFour = (TextView) findViewById(R.id.iv_pwd_four);
		pwdFive = (TextView) findViewById(R.id.iv_pwd_five);
		pwdSix = (TextView) findViewById(R.id.iv_pwd_six);
		pwdSeven = (TextView) findViewById(R.id.iv_pwd_seven);
		pwdEight = (TextView) findViewById(R.id.iv_pwd_eight);
		pwdNine = (TextView) findViewById(R.id.iv_pwd_nine);
		pwdZero = (TextView) findViewById(R.id.iv_pwd_zero);
		pwdClearPanel = (LinearLayout) findViewById(R.id.iv_pwd_clear);
		pwdOne2 = (TextView) findViewById(R.id.iv_pwd_one2);
		pwdTwo2 = (TextView) findViewById(R.id.iv_pwd_two2);
		pwdThree2 = (TextView) findViewById(R.id.iv_pwd_three2);
		pwdFour2 = (TextView) findViewById(R.id.iv_pwd_four2);
		pwdFive2 = (TextView) findViewById(R.id.iv_pwd_five2);
		pwdSix2 = (TextView) findViewById(R.id.iv_pwd_six2);
		pwdSeven2 = (TextView) findViewById(R.id.iv_pwd_seven2);
		pwdEight2 = (TextView) findViewById(R.id.iv_pwd_eight2);
		pwdNine2 = (TextView) findViewById(R.id.iv_pwd_nine2);
		pwdZero2 = (TextView) findViewById(R.id.iv_pwd_zero2);
		pwdClearPanel2 = (LinearLayout) findViewById(R.id.iv_pwd_clear2);
		passwordStore = new PrefsHelper(this);
		headLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		pwdOne.setOnClickListener(new PwdBoxOneListener(this));
		pwdTwo.setOnClickListener(new PwdBoxTwoListener(this));
		pwdThree.setOnClickListener(new PwdBoxThreeListener(this));
		pwdFour.setOnClickListener(new PwdBoxFourListener(this));
		pwdFive.setOnClickListener(new PwdBoxFiveListener(this));
		pwdSix.setOnClickListener(new PwdBoxSixListener(this));
		pwdSeven.setOnClickListener(new PwdBoxSevenListener(this));
		pwdEight.setOnClickListener(new PwdBoxEightListener(this));
		pwdNine.setOnClickListener(new PwdBoxNineListener(this));
		pwdZero.setOnClickListener(new PwdBoxZeroListener(this));
		pwdClearPanel.setOnClickListener(new ResetFirstPasswordImagesListener(
				this));
		pwdOne2.setOnClickListener(new PwdPadOneListener(this));
		pwdTwo2.setOnClickListener(new PwdPadTwoListener(this));
		pwdThree2.setOnClickListener(new PwdPadThreeListener(this));
		pwdFour2.setOnClickListener(new PwdPadFourListener(this));
		pwdFive2.setOnClickListener(new PwdPadFiveListener(this));
		pwdSix2.setOnClickListener(new PwdPadSixListener(this));
		pwdSeven2.setOnClickListener(new PwdPadSevenListener(this));
		pwdEight2.setOnClickListener(new PwdPadEightListener(this));
		pwdNine2.setOnClickListener(new PwdPadNineListener(this));
		pwdZero2.setOnClickListener(new PwdPadZeroListener(this));
		pwdClearPanel2.setOnClickListener(new ResetSecondPasswordImagesListener(
				this));
		statistics.logOperation("528");
	}

	/**
	 * Only the back button is handled here. The head layout is also registered with this listener,
	 * but its id falls through to default and does nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent i;
		switch (v.getId()) {
		case R.id.btn_password_back:
			i = new Intent();
			i.putExtra("pwdok", passwordSet);
			// Result code 310 is used both for this exit and for a successful save, so the caller
			// has to read "pwdok" to tell the two apart.
			setResult(310, i);
			finish();
			break;
		default:
			break;
		}
	}

	/** Appends a digit to the first entry; after the fourth digit switches to the confirm pad. */
	void inputFirstPassword(int number) {
		// The current length picks which dot to light. At length 4 no branch matches, so digits
		// arriving after the switch to the confirm pad are ignored here.
		if (firstPassword.length() == 0) {
			firstPassword = firstPassword + number;
			pwdDotFirst.setImageDrawable(getResources().getDrawable(R.drawable.pwd_xuehua_one));
		} else if (firstPassword.length() == 1) {
			firstPassword = firstPassword + number;
			pwdDotSecond.setImageDrawable(getResources().getDrawable(R.drawable.pwd_xuehua_two));
		} else if (firstPassword.length() == 2) {
			firstPassword = firstPassword + number;
			pwdDotThird.setImageDrawable(getResources().getDrawable(R.drawable.pwd_xuehua_three));
		} else if (firstPassword.length() == 3) {
			firstPassword = firstPassword + number;
			pwdDotFourth.setImageDrawable(getResources().getDrawable(R.drawable.pwd_xuehua_four));
			titleText.setText("确认密码");
			// slide the first pad out to the left and the confirm pad in from the right
			Animation slideOut = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, -2.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			// Both animations run for 500 ms and accelerate. slideOut moves by minus two parent
			// widths so the old pad leaves completely, and slideIn starts two widths to the right
			// and ends at its laid-out place.
			slideOut.setDuration(500);
			slideOut.setInterpolator(new AccelerateInterpolator());
			Animation slideIn = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 2.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
					Animation.RELATIVE_TO_PARENT, 0.0f);
			slideIn.setDuration(500);
			slideIn.setInterpolator(new AccelerateInterpolator());
			// Visibility is switched before the animations start, so the new pad is already laid
			// out and only its drawing slides in from the offset.
			picLayout.setVisibility(View.GONE);
			picLayout2.setVisibility(View.VISIBLE);
			keyNumberLayout.setVisibility(View.GONE);
			keyNumberLayout2.setVisibility(View.VISIBLE);
			picLayout.startAnimation(slideOut);
			picLayout2.startAnimation(slideIn);
			keyNumberLayout.startAnimation(slideOut);
			keyNumberLayout2.startAnimation(slideIn);
		}
	}

	/** Appends a digit to the confirmation; after the fourth digit saves the password or restarts the confirmation. */
	void inputConfirmPassword(int number) {
		// Same length-driven scheme as the first entry, but it lights dots five to eight. A full
		// four-digit confirmation decides between saving and retrying.
		if (confirmPassword.length() == 0) {
			confirmPassword = confirmPassword + number;
			pwdDotFifth.setImageDrawable(getResources().getDrawable(R.drawable.pwd_xuehua_one));
		} else if (confirmPassword.length() == 1) {
			confirmPassword = confirmPassword + number;
			pwdDotSixth.setImageDrawable(getResources().getDrawable(R.drawable.pwd_xuehua_two));
		} else if (confirmPassword.length() == 2) {
			confirmPassword = confirmPassword + number;
			pwdDotSeventh.setImageDrawable(getResources().getDrawable(R.drawable.pwd_xuehua_three));
		} else if (confirmPassword.length() == 3) {
			confirmPassword = confirmPassword + number;
			pwdDotEighth.setImageDrawable(getResources().getDrawable(R.drawable.pwd_xuehua_four));
			// Both strings hold exactly four digits at this point. For example, "1234" against
			// "1234" saves, while "1243" against "1234" takes the retry branch.
			if (confirmPassword.equals(firstPassword)) {
				// Only the hex digest is stored, never the plain digits. Any later check has to
				// hash its input through digest the same way to get an equal string.
				passwordStore.setString("pwd", digest(confirmPassword, "MD5"));
				passwordSet = true;
				Intent i = new Intent();
				i.putExtra("pwdok", passwordSet);
				setResult(310, i);
				finish();
			} else {
				// A mismatch keeps firstPassword and restores the four numbered placeholder
				// drawables, so the user retypes only the confirmation while its dots shake.
				confirmPassword = "";
				pwdDotFifth.setImageDrawable(getResources().getDrawable(R.drawable.pwd_number_one));
				pwdDotSixth.setImageDrawable(getResources().getDrawable(R.drawable.pwd_number_two));
				pwdDotSeventh.setImageDrawable(getResources().getDrawable(R.drawable.pwd_number_three));
				pwdDotEighth.setImageDrawable(getResources().getDrawable(R.drawable.pwd_number_four));
				Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
				picLayout2.startAnimation(shake);
			}
		}
	}

	/**
	 * Hashes the bytes of data, in the platform default charset, with the named algorithm and
	 * returns lowercase hex. Because the bytes go through a positive BigInteger, leading zero
	 * digits are dropped: a digest whose first byte is 0x0a gives a string starting with "a",
	 * shorter than twice the digest length. Returns null if the algorithm is unknown or any step
	 * throws.
	 */
	static String digest(String data, String algorithm) {
		String result = null;
		try {
			MessageDigest digest = MessageDigest.getInstance(algorithm);
			digest.update(data.getBytes());
			BigInteger hash = new BigInteger(1, digest.digest());
			result = hash.toString(16);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
