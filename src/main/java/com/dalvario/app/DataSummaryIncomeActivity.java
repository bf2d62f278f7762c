/*
 * Lets the user switch the month's personal income tax between automatic calculation and a
 * manually entered total. onCreate reads the month and date-range extras, loads the stored tax
 * state, and shows the manual row and KeyBoardNum only in the manual state. onClick flips the
 * switch; when it enters the manual state it loads the current tax total into the input, and in
 * both directions it saves the new state. Unlike the wage editor, here tax state 0 means automatic
 * and 1 means manual.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.talrovik.widget.KeyBoardNum;
import com.dalredex.OvertimeDatabase;

/**
 * 点击列表中的所得税时弹出的界面
 */
public class DataSummaryIncomeActivity extends BaseActivity implements View.OnClickListener {

    private Button backButton;                  //返回按钮
    private TextView titleText;                 //标题
    private TextView autoText;                  //自动获取文字
    private TextView autoImage;                 //自动获取开关状态
    private TextView manualText;                //所得税文字
    private TextView tipText;                   //提示文字
    EditText manualNum;                         //输入框

    private RelativeLayout autoLayout;          //自动获取部分布局
    private RelativeLayout manualLayout;        //手动输入部分布局

    /**
     * Visible only in the manual state (taxState 1); onCreate and the switch set it together with
     * manualLayout.
     */
    KeyBoardNum keyboard;                       //自定义键盘

    OvertimeDatabase salaryCalc;
    /**
     * Passed unchanged as the last argument of every OvertimeDatabase call in this class.
     */
    String dataType = "2";
    String mode = "";                           //标记是从哪个按钮进入的activity（income）
    /**
     * Tax total from the incometxt extra, 0 if absent; it is written into the input even when the
     * manual row is hidden.
     */
    private float incomeValue = 0;
    String month = "";

    private String monthRange = "";
    private int curMonth = 0;
    private String startDate = "";
    private String endDate = "";
    private boolean autoOff = true;             //开关默认是“关”，true为关,false为开
    private int taxState = 0;                   //个人所得税自动获取/手动输入状态，默认为0（自动获取）
    boolean pending = false;


    /*******************************************************
     * 接收参数：txt,month,m_str,cur_mon,incometxt
     *******************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which would otherwise find no views.
        setContentView(R.layout.my_ot_sum_two_income);
        backButton = (Button) findViewById(R.id.btn_my_ot_sum_two_income_back_image);
        titleText = (TextView) findViewById(R.id.tv_my_ot_sum_two_income_back_txt);
        autoText = (TextView) findViewById(R.id.tv_my_ot_sum_two_income_auto_txt);
        autoImage = (TextView) findViewById(R.id.tv_my_ot_sum_two_income_auto_image);
        manualText = (TextView) findViewById(R.id.tv_ot_sum_two_income_manual_txt);
        tipText = (TextView) findViewById(R.id.tv_my_ot_sum_two_income_tip);
        autoLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_income_auto);
        manualLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_income_manual);
        manualNum = (EditText) findViewById(R.id.et_ot_sum_two_income_manual_num);
        keyboard = (KeyBoardNum) findViewById(R.id.kbn_my_ot_sum_two_income);

        salaryCalc = OvertimeDatabase.getInstance(this);
        Intent intent = getIntent();
        // A missing "txt" extra leaves mode null, and the check below then throws
        // NullPointerException.
        mode = intent.getStringExtra("txt");
        month = intent.getStringExtra("month");
        monthRange = intent.getStringExtra("m_str");
        // m_str needs at least 22 characters: the first ten are the start date, two separator
        // characters are skipped and the next ten are the end date; a shorter string throws
        // StringIndexOutOfBoundsException.
        startDate = monthRange.substring(0, 10);
        endDate = monthRange.substring(12, 22);

        // Any other mode skips this setup, leaving the switch as the layout draws it while autoOff
        // stays true; the listeners below are still attached.
        if (mode.equalsIgnoreCase("income")) {//所得税
            curMonth = intent.getIntExtra("cur_mon", 0);
            taxState = salaryCalc.getIncomeAutoGet(month, dataType);
            incomeValue = intent.getFloatExtra("incometxt", 0);
            titleText.setText("所得税编辑");
            // State 0 hides the manual row and keyboard and shows the switch on; state 1 shows
            // both and shows the switch off. Any other value matches neither branch.
            if (taxState == 0){//系统自动计算（所得税在开关打开与关闭时信息不一样）
                manualLayout.setVisibility(View.GONE);
                keyboard.setVisibility(View.GONE);
                tipText.setText(getResources().getString(R.string.income_on_tip));
                autoOff = false;//标注开关打开
                autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.on));
            } else if (taxState == 1){
                manualLayout.setVisibility(View.VISIBLE);
                keyboard.setVisibility(View.VISIBLE);
                manualText.setText("个人所得税合计(元)");
                tipText.setText(getResources().getString(R.string.income_off_tip));
                autoText.setText("自动获取个人所得税");
                autoOff = true;//标注开关关闭
                autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.off));
            }
            // Float concatenation means an absent extra shows as "0.0".
            manualNum.setText(incomeValue+"");
        }
        // 输入框获取焦点不弹出软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Keeps the system keyboard down, since entry goes through the KeyBoardNum view.
        imm.hideSoftInputFromWindow(manualNum.getWindowToken(), 0);
        // Moves the cursor past the trimmed pre-filled value.
        manualNum.setSelection(manualNum.getText().toString().trim().length());
        // 添加输入框touch监听事件
        manualNum.setOnTouchListener(new IncomeTouchListener(this));

        // 添加点击事件
        backButton.setOnClickListener(this);
        autoImage.setOnClickListener(this);
        manualNum.setOnClickListener(this);
        //自定义键盘
        keyboard.setOnClickListener(new IncomeKeyClickListener(this));
    }

    /*****************************************************
     * 监听器
     *****************************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_my_ot_sum_two_income_back_image:// 返回键的点击事件（退出此activity）
                finish();
                break;
            case R.id.tv_my_ot_sum_two_income_auto_image:// 自动/手动切换开关
                // Switching to automatic fetches nothing; switching to manual loads getTax for the
                // month, so the input starts from the current total.
                if (autoOff) {//手动输入--->自动获取
                    autoOff = false;//标注开关打开
                    autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.on));
                    keyboard.setVisibility(View.GONE);
                    manualLayout.setVisibility(View.GONE);
                    tipText.setText(getResources().getString(R.string.income_on_tip));
                    taxState = 0;
                } else {//自动获取--->手动输入
                    autoOff = true;//标注开关关闭
                    autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.off));
                    keyboard.setVisibility(View.VISIBLE);
                    manualLayout.setVisibility(View.VISIBLE);
                    tipText.setText(getResources().getString(R.string.income_off_tip));
                    taxState = 1;
                    //改变显示值
                    float allTax = salaryCalc.getTax(month,dataType);
                    manualNum.setText(allTax+"");
                }
                // Saved after either branch, so the stored state matches the switch just drawn.
                salaryCalc.setIncomeAutoGet(month,taxState,dataType);
                break;
            case R.id.et_ot_sum_two_income_manual_num: //点击数字输入框
                // Taps toggle the keyboard only in the manual state; in the automatic state the
                // manual row is hidden.
                if (taxState == 1) {
                    if (keyboard.getVisibility() == View.VISIBLE){
                        keyboard.setVisibility(View.GONE);
                    }else {
                        keyboard.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }

    }

    /****************************************************
     *获取光标位置
     *****************************************************/
    public static int getCursorPosition(EditText edit) {
        // -1 when the field has no cursor or selection.
        int position = edit.getSelectionStart();
        return position;
    }

    /****************************************************
     *设置光标位置
     *****************************************************/
    public static void setCursorPosition(EditText edit, int nextCursorPosition) {
        // Throws IndexOutOfBoundsException if the position lies beyond the current text.
        edit.setSelection(nextCursorPosition);
    }

}
