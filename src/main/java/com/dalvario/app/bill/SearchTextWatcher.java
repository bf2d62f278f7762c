/*
 * Runs a factory search on every keystroke in the search box, passing the current text and the
 * activity's city code to the activity's loader. The before and after callbacks do nothing.
 */
package com.dalvario.app.bill;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 对搜索输入框的监听
 */
final class SearchTextWatcher implements TextWatcher {

    final TwoSearchFactoryActivity activity;

    SearchTextWatcher(TwoSearchFactoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.loadFactories(s.toString(), activity.cityCode);
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
