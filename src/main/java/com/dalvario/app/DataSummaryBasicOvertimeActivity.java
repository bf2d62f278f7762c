/*
 * Edits one month's summary entry picked by the "txt" extra: the basic wage, the overtime pay or
 * the rest hours ("arrange"). onCreate finds the views and reads the month and date-range extras.
 * It then loads that entry's auto/manual state from OvertimeDatabase, shows the automatic or
 * manual layout to match and attaches the listeners. onClick flips the switches, reloads the shown
 * value from the database and writes the new state back at once, so each toggle is saved on the
 * spot. The flags autoOff and arrangeAutoOff and the state ints mirror what the switches show, and
 * every path that changes one also sets the matching drawable and keyboard or row visibility.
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

import com.e.NumberUtils;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.talrovik.widget.KeyBoardNum;
import com.dalredex.OvertimeDatabase;

/**
 * 点击列表中的基本工资、加班工资、调休时弹出的界面
 */
public class DataSummaryBasicOvertimeActivity extends BaseActivity implements View.OnClickListener{
    private Button backButton;                  //返回按钮
    private TextView titleText;                 //标题
    private TextView autoText;                  //自动获取文字
    private TextView autoImage;                 //自动获取开关状态
    private TextView manualText;                //工资文字
    private TextView tipText;                   //提示文字
    EditText manualNum;                         //输入框
    /**
     * Rest time in minutes as read from the database; it is divided by 60f for display, so 90
     * minutes shows as 1.5 hours.
     */
    private int restMinutes;

    private RelativeLayout autoLayout;          //自动获取部分布局
    private RelativeLayout manualLayout;        //手动输入部分布局

    /**
     * Shown only while the wage switch is off (manual entry); each branch that sets autoOff sets
     * this visibility too.
     */
    KeyBoardNum keyboard;                       //自定义键盘，用于基本工资和加班工资
    /**
     * Each click path that opens this keyboard closes the deduction options list, and each path
     * that opens that list closes this keyboard.
     */
    KeyBoardNum arrangeKeyboard;                //自定义键盘，用于调休小时

    //调休部分
    private TextView arrangeTip;                //调休部分提示
    private TextView arrangeAutoText;           //自动文字
    private TextView arrangeAutoImage;          //自动开关
    private TextView arrangeContent;            //抵扣类型
    private TextView noDeductOption;
    private TextView weekendOption;
    private TextView weekdayOption;
    EditText arrangeHours;                      //输入框
    private RelativeLayout arrangeNumLayout;    //调休总时数布局
    private RelativeLayout arrangeTypeLayout;   //调休抵扣类型布局
    private RelativeLayout arrangeOptionsLayout;//调休抵扣类型选项布局
    private RelativeLayout arrangeAutoLayout;   //调休自动获取布局
    /**
     * Deduction code, as listed in onCreate: 0 weekday overtime, 1 weekend overtime, 2 not chosen,
     * 3 no deduction; it is saved with updateArrangeType as soon as an option is picked.
     */
    private int arrangeDeductType;              //调休抵扣类型

    OvertimeDatabase salaryCalc;
    /**
     * Passed unchanged as the last argument of every OvertimeDatabase call in this class.
     */
    String dataType = "2";
    String mode = "";                           //标记是从哪个按钮进入的activity（basic，overtime，arrange）
    /**
     * Value handed in by the caller through the basictxt, overtimetxt or arrangetxt extra, 0 if
     * that extra is absent.
     */
    private float inputValue = 0;
    /**
     * Key under which the database reads and writes the states; it is null if the "month" extra is
     * missing.
     */
    String month = "";

    private String monthRange = "";
    /**
     * Set only in overtime mode and read only by the getOvertimePay call in onClick.
     */
    private int curMonth = 0;
    private String startDate = "";
    private String endDate = "";
    private boolean autoOff = true;             // 开关默认是“关”，true为关,false为开
    private int basicState = 1;                 // 基本工资自动获取/手动输入状态，默认为1（自动获取）
    private int overtimeState = 1;               // 加班工资自动获取/手动输入状态，默认为1（自动获取）
    private int arrangeState = 1;                // 调休自动获取/手动输入状态，默认为1（自动获取）
    boolean pending = false;
    private boolean arrangeAutoOff = true;            //调休开关默认是关（true）

    /****************************************************
     * 接收参数：txt,month,m_str,cur_mon,basictxt/overtimetxt/arrangetxt
     *****************************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findViewById calls below, which would otherwise find no views.
        setContentView(R.layout.my_ot_sum_two_basic_overtime);
        //***********   基本工资和加班工资  ***********//
        backButton = (Button) findViewById(R.id.btn_my_ot_sum_two_basic_overtime_back_image);
        titleText = (TextView) findViewById(R.id.tv_my_ot_sum_two_basic_overtime_back_txt);
        autoText = (TextView) findViewById(R.id.tv_my_ot_sum_two_basic_overtime_auto_txt);
        autoImage = (TextView) findViewById(R.id.tv_my_ot_sum_two_basic_overtime_auto_image);
        manualText = (TextView) findViewById(R.id.tv_ot_sum_two_basic_overtime_manual_txt);
        tipText = (TextView) findViewById(R.id.tv_my_ot_sum_two_basic_overtime_tip);
        autoLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_basic_overtime_auto);
        manualLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_basic_overtime_manual);
        manualNum = (EditText) findViewById(R.id.et_ot_sum_two_basic_overtime_manual_num);
        keyboard = (KeyBoardNum) findViewById(R.id.kbn_my_ot_sum_two_basic_overtime);
        //*********** 调休 **********//
        arrangeKeyboard = (KeyBoardNum) findViewById(R.id.kbn_my_ot_sum_two_arrange);
        arrangeTip = (TextView) findViewById(R.id.tv_my_ot_sum_two_arrange_tip);//调休部分提示
        arrangeAutoText = (TextView) findViewById(R.id.tv_my_ot_sum_two_basic_overtime_arrange_auto_txt);
        arrangeAutoImage = (TextView) findViewById(R.id.tv_my_ot_sum_two_basic_overtime_arrange_auto_image);
        arrangeContent = (TextView) findViewById(R.id.tv_ot_sum_two_basic_overtime_arrange_content);
        noDeductOption = (TextView) findViewById(R.id.tv_ot_sum_two_basic_overtime_arrange_content0);
        weekendOption = (TextView) findViewById(R.id.tv_ot_sum_two_basic_overtime_arrange_content1);
        weekdayOption = (TextView) findViewById(R.id.tv_ot_sum_two_basic_overtime_arrange_content2);
        arrangeHours = (EditText)findViewById(R.id.et_ot_sum_two_basic_overtime_arrange_hours);
        arrangeAutoLayout = (RelativeLayout)findViewById(R.id.rl_my_ot_sum_two_basic_overtime_arrange_auto);//调休自动非自动布局
        arrangeNumLayout = (RelativeLayout)findViewById(R.id.rl_my_ot_sum_two_basic_overtime_arrange_num);//调休总时数布局
        arrangeTypeLayout = (RelativeLayout)findViewById(R.id.rl_my_ot_sum_two_basic_overtime_arrange_type);//调休抵扣类型布局
        arrangeOptionsLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_basic_overtime_arrange_type2);


        // Handle for every state read and write on this screen.
        salaryCalc = OvertimeDatabase.getInstance(this);
        Intent intent = getIntent();
        // A missing "txt" extra leaves mode null, and the equalsIgnoreCase chain below then throws
        // NullPointerException.
        mode = intent.getStringExtra("txt");
        month = intent.getStringExtra("month");
        monthRange = intent.getStringExtra("m_str");
        // m_str must hold at least 22 characters: the start date is its first ten, the two
        // characters after that are skipped as a separator, and the end date is the next ten; a
        // shorter string throws StringIndexOutOfBoundsException here.
        startDate = monthRange.substring(0, 10);
        endDate = monthRange.substring(12,22);

        //区分是点了哪个按钮
        if (mode.equalsIgnoreCase("basic")) {//基本工资
            // State 1 means automatic, with the switch on and the keyboard hidden; 0 means manual
            // entry, with the switch off and the keyboard shown. Any other value takes neither
            // branch, so the drawable stays as the layout set it while autoOff keeps its default
            // true.
            basicState = salaryCalc.getAutoGetBase(month,dataType);
            inputValue = intent.getFloatExtra("basictxt", 0);
            titleText.setText("记月工资编辑");
            manualText.setText("基本工资(元/月)");
            if(basicState == 1){
                tipText.setText(getResources().getString(R.string.basic_on_tip));
                autoText.setText("自动获取基本工资");
                autoOff = false;//标注开关打开
                autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.on));
                keyboard.setVisibility(View.GONE);
            }else if(basicState == 0){
                tipText.setText(getResources().getString(R.string.basic_off_tip));
                autoText.setText("自动获取基本工资");
                autoOff = true;//标注开关关闭
                autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.off));
                keyboard.setVisibility(View.VISIBLE);
            }
            // Float concatenation gives whole amounts a trailing ".0", so 3500 shows as "3500.0".
            manualNum.setText(inputValue+"");
        } else if (mode.equalsIgnoreCase("overtime")) {//加班工资
            // curMonth is read only here, because only the overtime lookup in onClick needs it.
            curMonth = intent.getIntExtra("cur_mon", 0);
            overtimeState = salaryCalc.getAutoGetOt(month,dataType);
            inputValue = intent.getFloatExtra("overtimetxt", 0);
            titleText.setText("加班工资编辑");
            manualText.setText("加班工资合计(元)");
            if (overtimeState == 1) {
                tipText.setText(getResources().getString(R.string.overtime_on_tip));
                autoText.setText("自动获取加班工资");
                autoOff = false;//标注开关打开
                autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.on));
                keyboard.setVisibility(View.GONE);
            } else if (overtimeState == 0) {
                tipText.setText(getResources().getString(R.string.overtime_off_tip));
                autoText.setText("自动获取加班工资");
                autoOff = true;//标注开关关闭
                autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.off));
                keyboard.setVisibility(View.VISIBLE);
            }
            manualNum.setText(inputValue+"");
        }else if(mode.equalsIgnoreCase("arrange")){//调休
            // Arrange mode hides the whole wage section (tip, switch row and manual row) and shows
            // the rest-time section instead.
            arrangeState = salaryCalc.getAutoGetArrange(month,dataType);
            arrangeDeductType = salaryCalc.getArrangeType(month,dataType);
            inputValue = intent.getFloatExtra("arrangetxt",0);
            tipText.setVisibility(View.GONE);
            autoLayout.setVisibility(View.GONE);
            manualLayout.setVisibility(View.GONE);
            arrangeTip.setVisibility(View.VISIBLE);
            arrangeAutoLayout.setVisibility(View.VISIBLE);
            arrangeTypeLayout.setVisibility(View.VISIBLE);
            titleText.setText("调休编辑");
            if (arrangeDeductType == 1){//0：平时加班；1：周末加班；2：未选择;3:不抵扣
                arrangeContent.setText("抵扣周末加班");
            } else if (arrangeDeductType == 0){
                arrangeContent.setText("抵扣平时加班");
            }else if (arrangeDeductType == 3){
                arrangeContent.setText("不抵扣");
            }else if (arrangeDeductType == 2){
                arrangeContent.setText("请选择");
            }
            // In the automatic state the hours row stays hidden. In the manual state it is shown
            // and filled from the stored minutes, for example 150 minutes becomes 150/60f = 2.5
            // before it goes through NumberUtils.roundTwo.
            if(arrangeState == 1){
                arrangeTip.setText(getResources().getString(R.string.arrange_on_tip));
                arrangeAutoText.setText("自动获取调休小时");
                arrangeAutoOff = false;//标注开关打开
                arrangeAutoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.on));
                arrangeNumLayout.setVisibility(View.GONE);
            }else if(arrangeState == 0){
                arrangeTip.setText(getResources().getString(R.string.arrange_off_tip));
                arrangeAutoText.setText("自动获取调休小时");
                arrangeAutoOff = true;//标注开关关闭
                arrangeAutoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.off));
                arrangeNumLayout.setVisibility(View.VISIBLE);
                restMinutes = salaryCalc.getArrangeMins(month,dataType);
                arrangeHours.setText(NumberUtils.roundTwo(restMinutes/60f)+"");
            }
        }


        //输入框获取焦点不弹出软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both inputs get this treatment and their touch listeners whatever the mode, since entry
        // goes through the KeyBoardNum views rather than the system keyboard.
        imm.hideSoftInputFromWindow(manualNum.getWindowToken(), 0);
        // Places the cursor after the trimmed pre-filled text, so it starts at the end of the
        // number.
        manualNum.setSelection(manualNum.getText().toString().trim().length());
        //添加输入框touch监听事件
        manualNum.setOnTouchListener(new BasicOvertimeHourTouchListener(this));

        //输入框获取焦点不弹出软键盘
        InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm2.hideSoftInputFromWindow(arrangeHours.getWindowToken(), 0);
        arrangeHours.setSelection(arrangeHours.getText().toString().trim().length());
        //添加输入框touch监听事件
        arrangeHours.setOnTouchListener(new BasicOvertimeTimeTouchListener(this));

        //添加相应事件
        backButton.setOnClickListener(this);
        autoImage.setOnClickListener(this);
        manualNum.setOnClickListener(this);
        arrangeAutoImage.setOnClickListener(this);
        arrangeTypeLayout.setOnClickListener(this);
        weekendOption.setOnClickListener(this);
        weekdayOption.setOnClickListener(this);
        noDeductOption.setOnClickListener(this);
        arrangeHours.setOnClickListener(this);
        // The two keyboards get separate listeners built with this activity; manualNum,
        // arrangeHours, keyboard and arrangeKeyboard are package-private, which lets classes in
        // this package reach them.
        keyboard.setOnClickListener(new BasicOvertimeKeyClickListener(this));
        arrangeKeyboard.setOnClickListener(new ArrangeKeyClickListener(this));
    }
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed here have no effect.
        switch (v.getId()){
            case R.id.btn_my_ot_sum_two_basic_overtime_back_image://返回
                finish();
                break;
            // Turning the switch on loads the computed value, turning it off loads the stored
            // summary value, and both directions save the new state at once.
            case R.id.tv_my_ot_sum_two_basic_overtime_auto_image://自动开关
                if (autoOff) {//里面的值为true
                    autoOff = false;//标注开关打开
                    autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.on));
                    keyboard.setVisibility(View.GONE);
                    if (mode.equalsIgnoreCase("basic")) {
                        tipText.setText(getResources().getString(R.string.basic_on_tip));
                        autoText.setText("自动获取基本工资");
                        // The automatic basic wage is looked up by endDate, the second date in
                        // m_str, not by month.
                        float baseWage = salaryCalc.getBasicWageByDate(endDate,dataType);
                        manualNum.setText(baseWage+"");
                        basicState = 1;
                        //更新数据
                        salaryCalc.updateAutoGetBase(month,basicState,dataType);
                    } else if (mode.equalsIgnoreCase("overtime")) {
                        tipText.setText(getResources().getString(R.string.overtime_on_tip));
                        autoText.setText("自动获取加班工资");
                        // Depends on curMonth and on both ends of the date range, so it needs both
                        // the cur_mon and the m_str extras.
                        float overtimeWage = salaryCalc.getOvertimePay(curMonth,startDate,endDate,dataType);
                        manualNum.setText(overtimeWage+"");
                        overtimeState = 1;
                        //更新数据
                        salaryCalc.updateAutoGetOt(month,overtimeState,dataType);
                    }
                } else {//里面的值为false
                    autoOff = true;//标注开关关闭
                    autoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.off));
                    keyboard.setVisibility(View.VISIBLE);
                    if (mode.equalsIgnoreCase("basic")) {
                        tipText.setText(getResources().getString(R.string.basic_off_tip));
                        autoText.setText("自动获取基本工资");
                        // The manual branch shows the month's stored summary figure so the user
                        // edits from it.
                        float baseWage = salaryCalc.getSummaryBasicWage(month,dataType);
                        manualNum.setText(baseWage+"");
                        basicState = 0;
                        //更新数据
                        salaryCalc.updateAutoGetBase(month,basicState,dataType);
                    }else if (mode.equalsIgnoreCase("overtime")) {
                        tipText.setText(getResources().getString(R.string.overtime_off_tip));
                        autoText.setText("自动获取加班工资");
                        float overTimeWage = salaryCalc.getSummaryOvertime(month,dataType);
                        manualNum.setText(overTimeWage+"");
                        overtimeState = 0;
                        //更新数据
                        salaryCalc.updateAutoGetOt(month,overtimeState,dataType);
                    }
                }
                break;
            case R.id.et_ot_sum_two_basic_overtime_manual_num: //点击数字输入框
                // In a given mode only one of the two states ever changes and the other keeps its
                // default 1, so in basic mode this tests basicState and in overtime mode
                // overtimeState. In the automatic state a tap does nothing.
                if (basicState == 0 || overtimeState == 0) {
                    if (keyboard.getVisibility() == View.VISIBLE){
                        keyboard.setVisibility(View.GONE);
                    }else {
                        keyboard.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.tv_my_ot_sum_two_basic_overtime_arrange_auto_image://调休自动开关
                // Read before the flag flips, so getAutoArrangeMins gets the state being left, not
                // the one being entered.
                restMinutes = salaryCalc.getAutoArrangeMins(arrangeState,month,dataType);

                if(arrangeAutoOff){
                    arrangeAutoOff = false;//标注开关打开
                    arrangeTip.setText(getResources().getString(R.string.arrange_on_tip));
                    arrangeAutoText.setText("自动获取调休小时");
                    arrangeAutoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.on));
                    arrangeNumLayout.setVisibility(View.GONE);
                    //显示
                    arrangeHours.setText(restMinutes/60f+"");
                    arrangeState = 1;
                }else{
                    arrangeAutoOff = true;
                    arrangeTip.setText(getResources().getString(R.string.arrange_off_tip));
                    arrangeAutoText.setText("自动获取调休小时");
                    arrangeAutoImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.off));
                    arrangeNumLayout.setVisibility(View.VISIBLE);
                    //显示
                    float restHours = restMinutes/60f;
                    arrangeHours.setText(restHours+"");
                    arrangeState = 0;
                }
                // Saved after either branch; then the options list and the keyboard close, so
                // neither stays open across the state change.
                salaryCalc.updateAutoGetArrange(month,arrangeState,dataType);
                arrangeOptionsLayout.setVisibility(View.GONE);
                arrangeKeyboard.setVisibility(View.GONE);
                break;
            case R.id.et_ot_sum_two_basic_overtime_arrange_hours: //点击调休数字输入框
                // Tapping the hours input toggles its keyboard and always closes the options list.
                if(arrangeKeyboard.getVisibility() == View.VISIBLE){
                    arrangeKeyboard.setVisibility(View.GONE);
                }else{
                    arrangeKeyboard.setVisibility(View.VISIBLE);
                }
                arrangeOptionsLayout.setVisibility(View.GONE);
                break;
            // Tapping the type row toggles the options list and closes the hours keyboard.
            case R.id.rl_my_ot_sum_two_basic_overtime_arrange_type: //调休抵扣类型“请选择”
                if(arrangeOptionsLayout.getVisibility() == View.VISIBLE){
                    arrangeOptionsLayout.setVisibility(View.GONE);
                }else{
                    arrangeOptionsLayout.setVisibility(View.VISIBLE);
                }
                arrangeKeyboard.setVisibility(View.GONE);
                break;
            // Each option closes the list, shows its label and saves its code right away, with no
            // confirm step.
            case R.id.tv_ot_sum_two_basic_overtime_arrange_content0://不抵扣
                arrangeOptionsLayout.setVisibility(View.GONE);
                arrangeContent.setText("不抵扣");
                arrangeDeductType = 3;
                salaryCalc.updateArrangeType(month,arrangeDeductType,dataType);
                break;
            case R.id.tv_ot_sum_two_basic_overtime_arrange_content1://周末加班
                arrangeOptionsLayout.setVisibility(View.GONE);
                arrangeContent.setText("抵扣周末加班");
                arrangeDeductType = 1;
                salaryCalc.updateArrangeType(month,arrangeDeductType,dataType);
                break;
            case R.id.tv_ot_sum_two_basic_overtime_arrange_content2://平时加班
                arrangeOptionsLayout.setVisibility(View.GONE);
                arrangeContent.setText("抵扣平时加班");
                arrangeDeductType = 0;
                salaryCalc.updateArrangeType(month,arrangeDeductType,dataType);
                break;

        }

    }

    /****************************************************
     *获取光标位置
     *****************************************************/
    public static int getCursorPosition(EditText edit) {
        // Returns the selection start, which is the cursor position when nothing is selected, or
        // -1 when the field has no cursor.
        int position = edit.getSelectionStart();
        return position;
    }
    /****************************************************
     *设置光标位置
     *****************************************************/
    public static void setCursorPosition(EditText edit, int nextCursorPosition) {
        // setSelection throws IndexOutOfBoundsException if the position lies outside the current
        // text, so callers must keep it within the text length.
        edit.setSelection(nextCursorPosition);
    }

}
