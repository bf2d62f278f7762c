/*
 * Shows a titleless screen for the paid compassionate leave and paid sick leave items. It shows an
 * hourly rate passed in by the caller and loads the stored deduction percentage for the given
 * month and account book. It then shows the result, rate × percent / 100. updateResult recomputes
 * from a number and updateResultFromText from raw text; both write percent and result and refresh
 * resultText. Input comes through the KeyBoardNum widget and a touch listener, both built with
 * this activity.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.application.SysApplication;
import com.e.NumberUtils;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.talrovik.widget.KeyBoardNum;
import com.dalredex.OvertimeDatabase;

/**
 * 点击带薪事假、有薪病假列表项弹出的无标题activity
 */
public class DataSummaryDialogDialogActivity extends BaseActivity implements View.OnClickListener{
    private TextView tipText;                       //提示消息
    private TextView contentText;                   //时薪
    private TextView dialogTitle;                   //右边写着“请输入”的
    TextView resultText;                            //结果文字
    EditText percentInput;                          //输入框
    KeyBoardNum keyboard;                           //自定义键盘

    OvertimeDatabase salaryCalc;
    String mode = "";                               //标记是从哪一项进入的activity（ded_compassionate_leave，ded_sick_leave）
    String month = "";
    String accountBook = "";
    /**
     * Hourly rate from the yuan_hour extra; when the extra is absent it is 0, which makes every
     * result 0.
     */
    float yuanHour;
    /**
     * Percentage as a whole number: 50 means fifty percent, not 0.5.
     */
    float percent;
    private float defaultPercent;
    float result;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Has to precede setContentView, which fixes the window features; here it also comes
        // before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_ot_sum_two_basic_dialog_dialog);
        // Registers this activity with the SysApplication instance.
        SysApplication.getInstance().addActivity(this);
        tipText = (TextView) findViewById(R.id.tv_my_ot_sum_two_comp_sick_tip);
        contentText = (TextView) findViewById(R.id.tv_my_ot_sum_two_basic_dialog_content);
        dialogTitle = (TextView) findViewById(R.id.tv_my_ot_sum_two_basic_dialog_dialog);
        resultText = (TextView) findViewById(R.id.tv_my_ot_sum_two_basic_dialog_result);
        percentInput = (EditText) findViewById(R.id.et_my_ot_sum_two_basic_dialog_dialog);
        keyboard = (KeyBoardNum) findViewById(R.id.kbn_my_ot_sum_two_basic_dialog_dialog);

        salaryCalc = OvertimeDatabase.getInstance(this);
        Intent intent = getIntent();
        mode = intent.getStringExtra("txt");
        month = intent.getStringExtra("month");
        // Together with month, this selects which stored percentage is read.
        accountBook = intent.getStringExtra("account_book");
        yuanHour = intent.getFloatExtra("yuan_hour",0);

        //区分是点了哪一项
        if(mode.equalsIgnoreCase("ded_compassionate_leave")){//带薪事假
            tipText.setText(getResources().getString(R.string.compassionate_tip));
            dialogTitle.setText("请输入扣除百分比：");
            contentText.setText(NumberUtils.roundTwo(yuanHour)+"");

            defaultPercent = salaryCalc.getDedCompassionateLeavePercentage(month,accountBook);
            percentInput.setText(defaultPercent+"");
            // The text is the float's string, so 50 percent shows "50.0" and the cursor goes to
            // position 4, after the number.
            setCursorPosition((defaultPercent+"").length());
            // updateResult below overwrites this text at once with the deducted amount.
            resultText.setText(NumberUtils.roundTwo(yuanHour)+"");
            //重新计算更新结果
            updateResult(defaultPercent);
        } else if(mode.equalsIgnoreCase("ded_sick_leave")){//有薪病假
            tipText.setText(getResources().getString(R.string.sick_tip));
            dialogTitle.setText("请输入扣除百分比：");
            contentText.setText(NumberUtils.roundTwo(yuanHour)+"");

            defaultPercent = salaryCalc.getDedSickLeavePercentage(month,accountBook);
            percentInput.setText(defaultPercent+"");
            setCursorPosition((defaultPercent+"").length());
            resultText.setText(NumberUtils.roundTwo(yuanHour)+"");
            updateResult(defaultPercent);
        }

        //输入框获取焦点不弹出软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keeps the system keyboard down; entry goes through the KeyBoardNum view.
        imm.hideSoftInputFromWindow(percentInput.getWindowToken(), 0);

        //添加输入框touch监听事件
        percentInput.setOnTouchListener(new DialogTouchListener(this));
        keyboard.setOnClickListener(new DialogKeyClickListener(this));

    }

    /****************************************************
     * 点击事件
     *****************************************************/
    @Override
    public void onClick(View v) {
    }
    /****************************************************
     *获取光标位置
     *****************************************************/
    public final int getCursorPosition() {
        // -1 when the field has no cursor or selection.
        int position = percentInput.getSelectionStart();
        return position;
    }
    /****************************************************
     *设置光标位置
     *****************************************************/
    public final void setCursorPosition(int nextCursorPosition) {
        // Throws IndexOutOfBoundsException if the position lies beyond the current text.
        percentInput.setSelection(nextCursorPosition);
    }
    /****************************************************
     *根据输入文字更新结果，空文字按0处理
     *****************************************************/
    static void updateResultFromText(DataSummaryDialogDialogActivity activity, String text) {
        // Empty text counts as 0 percent; text that is not a float makes parseFloat throw
        // NumberFormatException, and null text throws before the parse. For example, yuanHour 20
        // and text "25" give 20 × 0.25 = 5.
        activity.percent = Float.parseFloat(text.equalsIgnoreCase("") ? "0" : text);
        activity.result = activity.yuanHour * (activity.percent * 0.01f);
        activity.resultText.setText(NumberUtils.roundTwo(activity.result) + "");
    }
    /****************************************************
     *处理结果
     *****************************************************/
    private void updateResult(float newPercent){
        percent = newPercent;
        // 0.01f turns the percentage into a fraction: yuanHour 30 and percent 50 give 30 × 0.5 =
        // 15.
        result = yuanHour * (percent * 0.01f);
        resultText.setText(NumberUtils.roundTwo(result) + "");
    }

}
