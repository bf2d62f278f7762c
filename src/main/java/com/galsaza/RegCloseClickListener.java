package com.galsaza;

import android.view.View;

/**
 * 功能：注册关闭事件
 */
final class RegCloseClickListener implements View.OnClickListener {
    final User_reg_Activity activity;

    RegCloseClickListener(User_reg_Activity regActivity) {
        super();
        activity = regActivity;
    }

    /**
     * The password keyboard is hidden before the activity finishes.
     */
    public final void onClick(View v) {
        User_reg_Activity.hidePasswordKeyboard(activity);
        activity.finish();
    }
}
