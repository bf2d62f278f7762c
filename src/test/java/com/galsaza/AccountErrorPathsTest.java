/*
 * Checks where the account screens stop a user: some checks run on the phone and show a toast
 * before any server call, others show the message the server returns. Every test starts on a new
 * device, and most reach their screen by clicking through from AccountJobsTest's login screen.
 * Toast text is the main signal; a refused step also starts no next activity and leaves the user
 * logged out.
 */
package com.galsaza;

import static com.galsaza.AccountJobsTest.loginScreen;
import static com.galsaza.AccountSteps.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalredex.UserInfo;
import com.dalvario.app.comprehensive.R;
import com.net.StubServerRule;

import java.time.Duration;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** What the account screens refuse, and where: on the phone before any call, or with the server's message. */
@RunWith(RobolectricTestRunner.class)
public class AccountErrorPathsTest {
	@ClassRule
	public static StubServerRule server = new StubServerRule();

	@Before
	public void newPhone() throws Exception {
		newDevice();
	}

	/** Login screen, registration link, phone number, code sent: the registration form. */
	static User_reg_Activity registrationForm(String mobile) {
		Loging_Activity login = loginScreen();
		click(login, R.id.btn_reg);
		User_reg_phoneNum_Activity phone = next(login, User_reg_phoneNum_Activity.class);
		type(phone, R.id.et_phone_num, mobile);
		click(phone, R.id.btn_next_page);
		return next(phone, User_reg_Activity.class);
	}

	@Test
	public void wrongSmsCodeIsRefused() {
		User_reg_Activity reg = registrationForm(newMobile());
		// The code "abc" cannot match the one sent; the refusal toast arrives later, so it is
		// awaited.
		type(reg, R.id.et_code, "abc");
		type(reg, R.id.et_reg_pwd, "secret1");
		type(reg, R.id.et_nikeName, "小王");
		click(reg, R.id.btn_submit);
		await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(reg).getNextStartedActivity());
		assertFalse(new UserInfo(reg).loggedIn);
	}

	@Test
	public void resendButtonCountsDownThenSendsAgain() {
		User_reg_Activity reg = registrationForm(newMobile());
		// One second after arrival the button reads 50 to 59 seconds and cannot be clicked; after
		// 60 more seconds the countdown is over.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(reg.resendButton.getText().toString().matches("5\\d秒后重发"));
		assertFalse(reg.resendButton.isClickable());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertEquals("重发验证码", reg.resendButton.getText().toString());
		// The toast count is taken first so the await waits for a new toast, not an old one.
		int shown = ShadowToast.shownToastCount();
		click(reg, R.id.btn_resend_SMS);
		await(() -> ShadowToast.shownToastCount() > shown);
		assertEquals("验证发送成功", ShadowToast.getTextOfLatestToast());
		// A fresh send disables the button again.
		assertFalse(reg.resendButton.isClickable());
	}

	@Test
	public void wrongPasswordIsRefusedWithServerMessage() throws Exception {
		String mobile = newMobile();
		// The account exists on the server with secret1, so the refusal for secret2 comes from the
		// server's reply.
		serverAccount(mobile, "secret1", "老李");
		Loging_Activity login = loginScreen();
		type(login, R.id.et_login_account, mobile);
		type(login, R.id.et_pwd, "secret2");
		click(login, R.id.btn_login);
		await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// The login screen stays open and no user is stored.
		assertFalse(login.isFinishing());
		assertFalse(new UserInfo(login).loggedIn);
	}

	@Test
	public void unregisteredNumberCannotResetPassword() {
		Loging_Activity login = loginScreen();
		click(login, R.id.tv_forgot_pwd);
		User_reg_phoneNum_Activity phone = next(login, User_reg_phoneNum_Activity.class);
		type(phone, R.id.et_phone_num, newMobile());
		click(phone, R.id.btn_next_page);
		await(() -> "该号码未注册".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(phone).getNextStartedActivity());
	}

	@Test
	public void emptyFieldsAreCaughtBeforeAnyCall() {
		Loging_Activity login = loginScreen();
		// Empty fields are caught in order: first the number, then the password, with no progress
		// dialog shown.
		click(login, R.id.btn_login);
		assertEquals("手机号码长度不对", ShadowToast.getTextOfLatestToast());
		type(login, R.id.et_login_account, newMobile());
		click(login, R.id.btn_login);
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(login.progressDialog.isShowing());
		click(login, R.id.btn_reg);
		User_reg_phoneNum_Activity phone = next(login, User_reg_phoneNum_Activity.class);
		click(phone, R.id.btn_next_page);
		assertEquals("手机号码长度错误", ShadowToast.getTextOfLatestToast());
		// progressDialog stays null on both the phone page and the feedback page, so no request
		// was started.
		assertNull(phone.progressDialog);
		User_Feedback_Activity feedback = org.robolectric.Robolectric.buildActivity(User_Feedback_Activity.class).setup().get();
		click(feedback, R.id.btn_submit);
		assertEquals("请输入您的意见反馈", ShadowToast.getTextOfLatestToast());
		assertNull(feedback.progressDialog);
	}
}
