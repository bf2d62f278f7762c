package com.galsaza;

import android.view.View;
import android.widget.Toast;

final class PersonSetNicknameSaveListener implements
		android.view.View.OnClickListener {
	final person_SetActivity activity;

	PersonSetNicknameSaveListener(person_SetActivity setActivity) {
		super();
		activity = setActivity;
	}

	/**
	 * The nickname must be 2 to 8 characters inclusive. The keyboard is hidden before the update. The
	 * screen closes only when errorCode is "0"; otherwise it stays editable.
	 */
	public final void onClick(View view) {
		String nickName = activity.nickNameEdit.getText().toString();
		if (nickName.length() < 2) {
			Toast.makeText(person_SetActivity.context, "\u6635\u79F0\u957F\u5EA6\u5927\u4E8E2\u4F4D",
					Toast.LENGTH_LONG).show();
			return;
		}
		if (nickName.length() > 8) {
			Toast.makeText(person_SetActivity.context, "\u6635\u79F0\u957F\u5EA6\u5C0F\u4E8E8\u4F4D",
					Toast.LENGTH_LONG).show();
			return;
		} else {
			person_SetActivity.hideKeyboard(activity);
			activity.userData.updateUserInfo(nickName, "");
			if (activity.userData.errorCode
					.equals("0")) {
				activity.nickNameEdit.setEnabled(false);
				activity.finish();
			}
			return;
		}
	}
}
