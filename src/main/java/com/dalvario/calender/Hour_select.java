/*
 * Edits one day's work, overtime or leave entry. onCreate reads the date, record type and
 * selection extras and wires a listener object to each control. loadRecord then fetches the stored
 * entry for that date and fills the labels, the hour grid and the hour/minute wheels. The listener
 * classes act back on this activity's package-visible fields and on saveRecord, switchPanel,
 * selectItem and hideSoftInput. Duration is kept as the strings hourValue and minValue, which
 * saveRecord turns into total minutes and decimal hours on dataRecord; results with codes 200 and
 * 300 update the fields through onActivityResult.
 */
package com.dalvario.calender;

import static com.e.AppConstants.minuteOptions;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.comprehensive.R;
import com.dalredex.OvertimeDatabase;
import com.dalredex.OvertimeDetail;
import com.wheel.widget.WheelView;

import java.util.List;

/**
 * Implements the gesture callbacks only as no-ops; the dialog's behaviour lives in the listener
 * objects created in onCreate.
 */
public class Hour_select extends BaseActivity implements GestureDetector.OnGestureListener {
    /**
     * 保存、取消、删除按钮
     */
    private Button saveButton, cancelButton, deleteButton;
    /**
     * 加班、请假按钮
     */
    private Button otButton, leaveButton;
    private ImageView hourSwitch;// 小时分钟切换
    private TextView shiftText, dateText, yuanPerHourText, leaveTypeText,
            attTypeText, timeTitleText, otTypeText;
    Context context;
    HourAdapter gridAdapter = null;
    private GridView gridView = null;
    /**
     * Compared case-insensitively with "overtime" in loadRecord and saveRecord, and any other
     * value takes the leave path. onCreate overwrites this default with the "type" extra.
     */
    String recordType = "overtime";// 记录类型 加班or请假
    private int lastPosition = 0;
    int dayShift = 0;
    /**
     * Copied from dataRecord.id in loadRecord; 0 means there is no stored entry, which hides the
     * delete button.
     */
    int recordStatus;// 该记录的ID 用于判定是编辑还是新建
    OvertimeDetail dataRecord;
    OvertimeDatabase dataHelper;
    private RelativeLayout recordTypeLayout, titleLayout;
    List selectedDays;// 列表 选择的日期

    Boolean hasResult = false;
    private String dateStr;
    boolean enabled = true;
    /**
     * Numeric strings set by loadRecord and initWheels and read by saveRecord, e.g. "2" and "30"
     * for two and a half hours. saveRecord parses them, so both must be set before it runs.
     */
    String hourValue, minValue;// 显示滚轴的时分
    /**
     * totalMinutes first holds the stored minutes and, after loadRecord's modulo, only the
     * remainder below 60, which initWheels looks up in minuteOptions; hours holds the whole-hour
     * part. typeId holds either the overtime type id or the leave type id, depending on
     * recordType.
     */
    int hours = 0, totalMinutes = 0, hourIndex, typeId;
    private LinearLayout calendarLayout, wheelLayout;// 日历与滚轴
    boolean isFormDetail = false;
    String timeLabel;// 时间标签 工作、加班、休假
    String otHourGz = "", otType = "", typeDesc = "";
    EditText remarkEdit;
    private Button remarkButton;
    int clickedPos = -1;// 外部被点击了的POS;
    int selectedIndex = -1;
    /**
     * Selects the label set in loadRecord's overtime branch: "1" uses the overtime labels and
     * shows the type row, "2" uses the work labels and hides it.
     */
    private String workType = "2";
    boolean multiSelect = false;
    private LinearLayout gzOtTypeLayout;

    /**
     * 初始化界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.hour_select_kb);

        context = this;
        dataHelper = OvertimeDatabase.getInstance(this);
        // This object serves only to call loadOvertimeOn; loadRecord replaces it with the record
        // that call returns.
        dataRecord = new OvertimeDetail(context);

        // The extras decide what is loaded: "type" picks the overtime or leave path, and
        // "txt_date" is the date handed to loadOvertimeOn.
        Intent intent = getIntent();
        recordType = intent.getStringExtra("type");
        dateStr = intent.getStringExtra("txt_date");
        clickedPos = intent.getIntExtra("pos_clicked", -1);
        isFormDetail = intent.getBooleanExtra("IsFormDetail",
                false);
        multiSelect = intent.getBooleanExtra(
                "isMultiSelect", false);
        selectedDays = intent
                .getStringArrayListExtra("selectDayStr");

        calendarLayout = (LinearLayout) findViewById(R.id.LL_cal);
        wheelLayout = (LinearLayout) findViewById(R.id.wheel_kb);
        titleLayout = (RelativeLayout) findViewById(R.id.RL_Title);
        cancelButton = (Button) findViewById(R.id.btn_cancel);// 取消按钮
        saveButton = (Button) findViewById(R.id.btn_save);// 保存按钮
        deleteButton = (Button) findViewById(R.id.btn_del);// 删除按钮
        hourSwitch = (ImageView) findViewById(R.id.iv_hour_sw);// 小时分钟切换
        otButton = (Button) findViewById(R.id.btn_ot);// 加班按钮
        leaveButton = (Button) findViewById(R.id.btn_leave);// 请假按钮
        gridView = (GridView) findViewById(R.id.gv_kb);// 小时格子
        shiftText = (TextView) findViewById(R.id.tv_shift);// 班次
        leaveTypeText = (TextView) findViewById(R.id.tv_leave_type);// 请假类型
        otTypeText = (TextView) findViewById(R.id.tv_ot_type);// OT类型
        dateText = (TextView) findViewById(R.id.tv_date);// 日期
        dateText = (TextView) findViewById(R.id.tv_date);// 日期文字
        yuanPerHourText = (TextView) findViewById(R.id.tv_yuan_per_h);// 每小时多少元
        leaveTypeText = (TextView) findViewById(R.id.tv_leave_type);// 假种
        attTypeText = (TextView) findViewById(R.id.tv_att_type);// 工作Or加班Or休假
        timeTitleText = (TextView) findViewById(R.id.tv_time_title);// 上方的小时分钟切换文字
        recordTypeLayout = (RelativeLayout) findViewById(R.id.RL_record_type);
        gzOtTypeLayout = (LinearLayout) findViewById(R.id.LL_gz_and_ot_type);
        remarkEdit = (EditText) findViewById(R.id.et_record_ot_remark);// 备注内容
        remarkButton = (Button) findViewById(R.id.btn_remark);// 备注按钮

        // 取消
        cancelButton.setOnClickListener(new InDetailClickListener(this));
        // 切换加班or请假
        otButton.setOnClickListener(new OvertimeTabClickListener(this));
        // 切换加班or请假
        leaveButton.setOnClickListener(new LeaveTabClickListener(this));
        // 班次切换
        shiftText.setOnClickListener(new WorkTypeClickListener(this));
        // 删除记录
        deleteButton.setOnClickListener(new DeleteClickListener(this));
        // 显示与隐藏备注
        remarkButton.setOnClickListener(new RemarkClickListener(this));
        // 备注框内容文本监听
        remarkEdit.addTextChangedListener(new RemarkTextWatcher(this));
        // 记录类型(普通加班 or 休 息日加班 节假日加班)
        recordTypeLayout.setOnClickListener(new OtTypeClickListener(this));
        // 小时格子点击
        HourItemClickListener gridViewClick = new HourItemClickListener(this);
        gridView.setOnItemClickListener(gridViewClick);
        // 小时分钟切换
        hourSwitch.setOnClickListener(new ToggleClickListener(this));
        // 保存
        SaveClickListener saveLis = new SaveClickListener(this);
        saveButton.setOnClickListener(saveLis);
        // The grid adapter must be in place before loadRecord, since findIndex and selectItem read
        // and update it.
        gridAdapter = new HourAdapter(context);
        gridView.setAdapter(gridAdapter);
        loadRecord();
    }

    /**
     * Result code 200 carries the chosen overtime or rest-day type and 300 the chosen shift. Each
     * updates the fields, reapplies them to dataRecord through saveRecord and sets hasResult.
     * Nothing happens when data is null, and an exception raised here is caught and ends the
     * handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            if (data != null) {
                switch (resultCode) {
                    case 200:// 休息日节假日类型
                        // type_id arrives as a string extra and is parsed, so a non-numeric value
                        // stops the handling before the other fields are read.
                        typeId = Integer.parseInt(data.getStringExtra("type_id"));
                        otHourGz = data.getStringExtra("ot_h_gz");
                        otType = data.getStringExtra("ot_type");
                        typeDesc = data.getStringExtra("type_desc");
                        saveRecord();
                        hasResult = true;
                        break;
                    case 300:// 可变班次
                        dayShift = data.getIntExtra("result", 0);
                        saveRecord();
                        hasResult = true;
                        // Shown after saveRecord, so the label matches the shift just stored in
                        // dataRecord.
                        showShift(dayShift);
                        break;
                    default:
                        break;
                }
                super.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {

        }

    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    /**
     * Each wheel passed here gets its own WheelChangeListener bound to this activity; initWheels
     * calls this for both wheels.
     */
    private void setupWheel(WheelView wheel) {
        wheel.addChangingListener(new WheelChangeListener(this));
    }

    /**
     * 显示班次
     *
     * @param value 班次顺序
     */
    private void showShift(int value) {
        // Only values 0 to 3 have a label; any other value leaves the current shift text
        // unchanged.
        switch (value) {
            case 0:// 班次
                shiftText.setText("\u73ed\u6b21");
                break;
            case 1:// 白
                shiftText.setText("\u767d\u73ed");
                break;
            case 2:// 中
                shiftText.setText("\u4e2d\u73ed");
                break;
            case 3:// 夜
                shiftText.setText("\u591c\u73ed");
                break;
        }
    }

    /**
     * Converts the selected duration and applies it, with the remark and type, to dataRecord and
     * the visible labels; it writes nothing to the database itself. Example: hourValue "2" and
     * minValue "30" give 120 + 30 = 150.0 minutes, so the minutes string is "150.0" and the hours
     * string is "2.5".
     */
    final void saveRecord() {
        String ot_mins_str, ot_hour_str, leave_mins_str;
        float ot_mins_float, leave_mins_float;
        float hours_float, minutes_float;
        // 小时转换成分钟
        hours_float = Float.parseFloat(hourValue) * 60;
        // 分钟
        minutes_float = Float.parseFloat(minValue);
        // 小时+分钟的分钟数
        ot_mins_float = hours_float + minutes_float;
        ot_mins_str = new StringBuilder(String.valueOf(ot_mins_float)).toString();
        // 小时+分钟的小时数
        ot_hour_str = new StringBuilder(String.valueOf(ot_mins_float / 60F))
                .toString();
        // Leave minutes use the same sum as the overtime minutes, so both strings are equal.
        leave_mins_float = hours_float + minutes_float;
        leave_mins_str = new StringBuilder(String.valueOf(leave_mins_float))
                .toString();
        // Only the fields of the current record type are changed; the other type's values on
        // dataRecord stay as loaded.
        if (recordType.equalsIgnoreCase("overtime")) {

            dataRecord.hours = ot_hour_str;
            dataRecord.minutes = ot_mins_str;
            // Single quotes are removed from the remark before it is stored on dataRecord.
            String remark = remarkEdit.getText().toString().replace("'", "");
            dataRecord.remark = remark;
            dataRecord.otTypeId = typeId;
            dataRecord.holidayRate = otHourGz;
            dataRecord.otType = otType;
            yuanPerHourText.setText(dataRecord.holidayRate);
            otTypeText.setText(dataRecord.otType);

        } else {
            dataRecord.leaveMins = leave_mins_str;
            dataRecord.leaveRemark = remarkEdit.getText().toString()
                    .replace("'", "");
            dataRecord.leaveTypeId = typeId;
            leaveTypeText.setText(typeDesc);
        }
        dataRecord.shift = dayShift;
        Log.i("Jerry", "ot_hour:" + ot_hour_str);
        Log.i("Jerry", "ot_mins:" + ot_mins_str);
    }

    /**
     * Sets up the hour and minute wheels from hours and totalMinutes, so loadRecord must have
     * split the stored minutes first.
     */
    private void initWheels() {
        WheelView hour = (WheelView) findViewById(R.id.hour);
        hour.a(new com.wheel.widget.adapters.NumericWheelAdapter(this), "\u5c0f\u65f6");
        hour.a();
        WheelView mins = (WheelView) findViewById(R.id.mins);
        mins.a(new com.wheel.widget.adapters.ArrayWheelAdapter(this, minuteOptions), " \u5206");
        mins.a(true);
        mins.a();
        hour.a(true);
        hour.setCurrentItem(hours);

        // Picks the minuteOptions entry whose text equals the leftover minutes. With duplicates
        // the last match wins, and with no match index 0 is used. Example: 150 stored minutes
        // leave totalMinutes at 30, so the entry "30" is selected if it exists.
        int mins_selected = 0;
        for (int i = 0; i < minuteOptions.length; i++) {
            String val = minuteOptions[i];
            String minutes = new StringBuilder(String.valueOf(totalMinutes))
                    .toString();
            if (val.equals(minutes)) {
                mins_selected = i;
            }
        }
        mins.setCurrentItem(mins_selected);
        // The strings are read back from the wheels' current positions, so a leftover minute that
        // is not in minuteOptions becomes the option at index 0.
        hourValue = Integer.toString(hour.getCurrentItem());
        minValue = minuteOptions[mins.getCurrentItem()];
        setupWheel(mins);
        setupWheel(hour);
        // 选择变化监听
        WheelPairListener hourMinsLis = new WheelPairListener(this, mins, hour);
        hour.addChangingListener(hourMinsLis);
        mins.addChangingListener(hourMinsLis);
        // 滚轴选择监听
        WheelSelectListener selectLis = new WheelSelectListener(this);
        hour.addClickingListener(selectLis);
        mins.addClickingListener(selectLis);
        // 滚轴滚动滚动监听
        WheelTouchListener scrollingLis = new WheelTouchListener(this);
        hour.addScrollingListener(scrollingLis);
        mins.addScrollingListener(scrollingLis);
    }

    /**
     * 滚轴与小时分钟选择切换
     */
    final void switchPanel(boolean isPanel) {
        Animation animation;
        // true shows the hour grid and hides the wheels, false does the reverse; the switch icon's
        // drawable changes to match.
        if (isPanel) {// 无时分滚轴
            gridView.setVisibility(View.VISIBLE);
            wheelLayout.setVisibility(View.GONE);
            hourSwitch.setBackgroundResource(R.drawable.btn_kb_sw30);
        } else {// 有时分滚轴
            gridView.setVisibility(View.GONE);
            wheelLayout.setVisibility(View.VISIBLE);
            hourSwitch.setBackgroundResource(R.drawable.btn_kb_sw5);
        }
        // A fresh adapter is set on every switch, so a selection made earlier through selectItem
        // is not carried over.
        gridAdapter = new HourAdapter(context);
        gridView.setAdapter(gridAdapter);
        // The grid's children rotate in with a 200 ms animation, in normal order, each child
        // starting a tenth of the animation's duration after the previous one.
        animation = new Rotate3dAnimation(90, 0, 0.5f, 0.5f, 0.5f);
        animation.setDuration(200);
        LayoutAnimationController controller = new LayoutAnimationController(
                animation, 0.1f);
        controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
        gridView.setLayoutAnimation(controller);
    }

    /**
     * 隐藏备注框的软键盘
     */
    final void hideSoftInput() {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
                .hideSoftInputFromWindow(remarkEdit.getWindowToken(), 0);
    }

    /**
     * Stores the index and redraws the grid so the adapter can mark that cell.
     */
    final void selectItem(int pos) {
        selectedIndex = pos;
        gridAdapter.setSelectedPosition(pos);
        gridAdapter.notifyDataSetChanged();
    }

    /**
     * 计算分钟数在小时格子中的位置
     *
     * @param mins 分钟数
     * @return 位置，找不到时为-1
     */
    private int findIndex(String mins) {
        float hours;
        int i;
        int ret = -1;
        // The minutes are turned into hours and the text ".0" is removed, so the result can match
        // the second ';'-separated part of a grid cell. Example: "120" becomes 2.0 and then "2",
        // while "90" becomes "1.5".
        hours = Float.parseFloat(mins) / 60F;
        mins = new StringBuilder(String.valueOf(hours)).toString()
                .replace(".0", "").trim();
        // The loop stops before the last cell, so only cells 0 to getCount() - 2 can match; -1 is
        // returned when none does.
        for (i = 0; i < gridAdapter.getCount() - 1; i++) {
            String timeHour = gridAdapter.getHour(i).split("\\;")[1];
            if (mins.equals(timeHour)) {
                ret = i;
                break;
            }
        }
        return ret;
    }

    /**
     * 加载该日期的记录并初始化界面
     */
    final void loadRecord() {
        // The loaded record replaces dataRecord, and its id tells a new entry (0) from an existing
        // one.
        dataRecord = dataRecord.loadOvertimeOn(dateStr);
        recordStatus = dataRecord.id;
        Log.i("Jerry", recordType);
        if (recordStatus == 0) {
            deleteButton.setVisibility(View.INVISIBLE);
        }
        dateText.setText(dataRecord.dateLabel);
        dayShift = dataRecord.shift;
        showShift(dayShift);
        // The overtime branch highlights the overtime button and reads the minutes, overtime type,
        // rate and remark. The leave branch highlights the leave button and reads the leave
        // fields.
        if (recordType.equalsIgnoreCase("overtime")) {
            gzOtTypeLayout.setVisibility(LinearLayout.VISIBLE);
            leaveTypeText.setVisibility(View.INVISIBLE);
            otButton.setBackgroundResource(R.drawable.bg_kb_ot_selected);
            otButton.setTextColor(-16735513);
            leaveButton.setBackgroundResource(R.drawable.bg_kb_leave);
            leaveButton.setTextColor(Color.GRAY);
            /* 计算时间 */
            String mins = dataRecord.minutes;
            // The stored minutes must be an integer string here, because Integer.parseInt is used.
            totalMinutes = Integer.parseInt(mins);
            // If the duration matches a grid cell, that cell is selected; otherwise the wheels are
            // shown instead of the grid.
            hourIndex = findIndex(mins);
            if (hourIndex >= 0) {
                selectItem(hourIndex);
            } else {
                switchPanel(false);
            }
            // Splits the total into whole hours and leftover minutes: 150 gives hours 2 and
            // totalMinutes 30, so hourValue is "2" and minValue is "30".
            hours = Integer.parseInt(new StringBuilder(String.valueOf(totalMinutes / 60)).toString());
            totalMinutes %= 60;
            hourValue = new StringBuilder(String.valueOf(hours)).toString();
            minValue = new StringBuilder(String.valueOf(totalMinutes)).toString();
            yuanPerHourText.setText(dataRecord.holidayRate);
            typeId = dataRecord.otTypeId;
            otHourGz = dataRecord.holidayRate;
            otType = dataRecord.otType;
            otTypeText.setText(dataRecord.otType);
            remarkEdit.setText(dataRecord.remark);
            // The remark box is made visible only when a remark exists; otherwise its visibility
            // stays as laid out.
            if (dataRecord.remark.length() > 0) {
                remarkEdit.setVisibility(View.VISIBLE);
            }
            // workType starts as "2", so the work labels are used and the record-type row is
            // hidden unless workType has been changed.
            if (workType.equalsIgnoreCase("1")) {// 加班
                timeLabel = "\u52a0\u73ed";// 时间标签
                attTypeText.setText("\u52a0\u73ed\u5de5\u8d44");
                timeTitleText.setText("\u8bf7\u9009\u62e9" + timeLabel
                        + "\u65f6\u957f");
                recordTypeLayout.setVisibility(View.VISIBLE);
                otButton.setText("\u52a0\u73ed");
            } else if (workType.equalsIgnoreCase("2")) {// 工作
                timeLabel = "\u5de5\u4f5c";// 时间标签
                attTypeText.setText("\u5de5\u8d44");
                timeTitleText.setText("\u8bf7\u9009\u62e9" + timeLabel
                        + "\u65f6\u957f");
                recordTypeLayout.setVisibility(View.INVISIBLE);
                otButton.setText("\u5de5\u65f6");
            }
        } else {// 休假
            // For leave, the record-type row is shown while the overtime type and rate row is
            // hidden.
            recordTypeLayout.setVisibility(View.VISIBLE);
            gzOtTypeLayout.setVisibility(LinearLayout.INVISIBLE);
            leaveTypeText.setVisibility(View.VISIBLE);
            remarkEdit.setText(dataRecord.leaveRemark);
            if (dataRecord.leaveRemark.length() > 0) {
                remarkEdit.setVisibility(View.VISIBLE);
            }
            String mins = dataRecord.leaveMins;
            typeId = dataRecord.leaveTypeId;
            typeDesc = dataRecord.leaveType;
            otButton.setBackgroundResource(R.drawable.bg_kb_ot);
            otButton.setTextColor(Color.GRAY);
            leaveButton
                    .setBackgroundResource(R.drawable.bg_kb_leave_selected);
            leaveButton
                    .setTextColor(-16735513);

            Log.i("Jerry",
                    new StringBuilder(String.valueOf(dataRecord.leaveTypeId))
                            .toString());
            hourIndex = findIndex(mins);
            if (hourIndex >= 0) {
                selectItem(hourIndex);
            } else {
                switchPanel(false);
            }
            // A leave type id of 0 is replaced by 1 on both the field and dataRecord, together
            // with the matching default description.
            if (typeId == 0) {
                typeId = 1;
                dataRecord.leaveTypeId = 1;
                typeDesc = "\u5e26\u85aa\u4f11\u5047";
            }
            leaveTypeText.setText(typeDesc);
            totalMinutes = Integer.parseInt(mins);
            hours = Integer.parseInt(new StringBuilder(String.valueOf(totalMinutes / 60)).toString());
            totalMinutes %= 60;
            hourValue = new StringBuilder(String.valueOf(hours)).toString();
            minValue = new StringBuilder(String.valueOf(totalMinutes)).toString();
            attTypeText.setText("\u4f11\u5047\u7c7b\u578b");
            timeLabel = "\u4f11\u5047";// 时间标签
            timeTitleText.setText("\u8bf7\u9009\u62e9"
                    + timeLabel + "\u65f6\u957f");
        }

        // The wheels are built only after hours, totalMinutes and the labels are set; the grid
        // then scrolls to the matched cell.
        initWheels();
        gridView.smoothScrollToPosition(hourIndex);
    }

}
