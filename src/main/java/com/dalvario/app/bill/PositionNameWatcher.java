/*
 * Watches the position-name input. On every change it compares the text with the labels in the
 * activity's position list, and switches from the two list views to the third result container
 * when a label differs.
 */
package com.dalvario.app.bill;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.dalvario.entity.CountRecord;

/**
 * 对软件盘上输入文字变化的监听
 */
final class PositionNameWatcher implements TextWatcher {
    /**
     * Activity：创建岗位名称
     */
    final TwoCreatePositionNameAcitivty activity;

    PositionNameWatcher(TwoCreatePositionNameAcitivty acitivty) {
        this.activity = acitivty;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int arg2, int arg3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // 输入内容与列表中的某项不同时，隐藏前两个布局并显示第三个布局
        for (int i = 0; i < activity.positionList.size(); i++) {
            // The comparison ignores case. The switch happens as soon as any one label differs
            // from the text, and an empty list leaves the views unchanged.
            if (!((CountRecord) activity.positionList.get(i)).label.equalsIgnoreCase(charSequence.toString())) {
                activity.resultLayout.setVisibility(View.GONE);
                activity.nameListView.setVisibility(View.GONE);
                activity.resultContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable e) {
    }
}
