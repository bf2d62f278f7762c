/*
 * Edits the salary bill for one month: an amount typed on a custom numeric keyboard, a snapshot
 * image, a company and a position. onCreate defaults to the previous month, loads the stored wage
 * with WageDao, and copies its fields into preferences and into text views that carry city code,
 * company id, pid and image path. The snap, company and position rows read those views, pass them
 * as extras to other screens and get them back in onActivityResult, which rewrites the views. Save
 * writes the wage with the typed amount and the preference values, and may open
 * SalaryBillPKActivity before finishing.
 */
package com.dalvario.app.bill;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.ImageUtils;
import com.e.DateUtils;
import com.e.PrefsHelper;
import com.dalvario.app.base.BaseActivity;
import com.dalvario.app.base.DeviceInfo;
import com.dalvario.app.comprehensive.R;
import com.dalvario.entity.SalaryBillInfo;
import com.talrovik.widget.KeyBoardNum;
import com.dalredex.OvertimeDatabase;
import com.dalredex.WageDao;
import com.galsaza.User_Center_SelectImageActivity;

public class CreateSalaryBillInfoActitivy extends BaseActivity implements View.OnClickListener{
	
	private TextView titleText;
	private Button backButton;
	EditText moneyEdit;
	
	private RelativeLayout snapLayout;
	private TextView snapText;
	private ImageView snapImage;
	private TextView imagePathText;
	
	private RelativeLayout companyLayout;
	private ImageView companyIcon;
	private TextView companyText;
	/**
	 * cityText, cidText, cityCodeText, pidText and imagePathText hold the current selection as
	 * text; the snap, company, position and save clicks read them back, and each activity result
	 * rewrites them.
	 */
	private TextView cityText;
	private TextView cidText;
	private TextView cityCodeText;
	
	private RelativeLayout positionLayout;
	private ImageView positionIcon;
	private TextView positionText;
	private TextView pidText;
	
	Button saveButton;
	KeyBoardNum keyboard;
	OvertimeDatabase overtimeDatabase;
	
	PrefsHelper prefsHelper;
	
	/**
	 * Default year and month computed in onCreate; save opens SalaryBillPKActivity only when the
	 * edited year and month match them.
	 */
	private int currentYear;
	private int currentMonth;
	/**
	 * Month being edited, taken from the year and month int extras or else the default month.
	 */
	private int year;
	private int month;
	private String estimate;
	private String imagePath;
	
	private String city;
	private String companyName;
	private String cityCode;
	private String cid ;
	
	private String positionName;
	private String pid;
	
	private WageDao wageDao;
	/**
	 * Amount loaded in onCreate; save compares the new amount with it to tell whether the amount
	 * changed.
	 */
	private String originalMoney;
	private String moneyInput = "";
	
	/**
	 * Company names longer than this are cut, so a 20-character name shows its first 14 characters
	 * followed by "...".
	 */
	int maxCompanyLength = 14;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.salary_bill_info_creat);
		titleText = (TextView) findViewById(R.id.tv_salary_bill_info_creat_title);
		backButton = (Button) findViewById(R.id.btn_salary_bill_info_creat_back);
		moneyEdit = (EditText) findViewById(R.id.et_salary_bill_info_create_money);
		
		snapLayout = (RelativeLayout) findViewById(R.id.rl_salary_bill_info_creat_snap);
		snapText = (TextView) findViewById(R.id.tv_salary_bill_info_create_snap);
		snapImage = (ImageView) findViewById(R.id.iv_salary_bill_info_create_snap);
		imagePathText = (TextView) findViewById(R.id.tv_salary_bill_info_create_snap_imagePath);

		companyLayout = (RelativeLayout) findViewById(R.id.rl_salary_bill_info_creat_company);
		companyIcon = (ImageView) findViewById(R.id.iv_salary_bill_info_creat_company);
		companyText = (TextView) findViewById(R.id.tv_salary_bill_info_create_company);
		
		cityText = (TextView) findViewById(R.id.tv_salary_bill_info_create_city);
		cityCodeText = (TextView) findViewById(R.id.tv_salary_bill_info_create_citycode);
		cidText = (TextView) findViewById(R.id.tv_salary_bill_info_create_cid);

		positionLayout = (RelativeLayout) findViewById(R.id.rl_salary_bill_info_creat_position);
		positionIcon = (ImageView) findViewById(R.id.iv_salary_bill_info_creat_position);
		positionText = (TextView) findViewById(R.id.tv_salary_bill_info_create_position);
		pidText = (TextView) findViewById(R.id.tv_salary_bill_info_create_pid);
		saveButton = (Button) findViewById(R.id.btn_salary_bill_info_create_save);
		keyboard = (KeyBoardNum) findViewById(R.id.kbn_salary_bill_info_create);
		
		wageDao = new WageDao(CreateSalaryBillInfoActitivy.this);
		prefsHelper = new PrefsHelper(CreateSalaryBillInfoActitivy.this);
		overtimeDatabase = new OvertimeDatabase(this);
		overtimeDatabase.logOperation("564");
		
		new DateUtils();
		currentYear = Integer.parseInt(DateUtils.formatYear());
		// currentMonth is one less than formatMonth returns, so "05" gives 4, and "01" gives 12 of
		// the year before. The month extra defaults to this value, and the title shows month
		// unchanged.
		currentMonth = Integer.parseInt(DateUtils.formatMonth()) - 1;
		if (currentMonth == 0) {
			currentMonth = 12;
			currentYear--;
		}
		Intent getIntent = getIntent();
		// Both extras are read as ints here, while the company and position screens are sent them
		// as strings.
		year = getIntent.getIntExtra("year", currentYear);
		month = getIntent.getIntExtra("month", currentMonth);
		estimate = getIntent.getStringExtra("estimate");

		titleText.setText(year + "年" + month + "月");
		
		// Both the edited and the default year and month go to findWage; the returned record must
		// be non-null, since every field below is read from it.
		SalaryBillInfo salaryBillInfo = wageDao.findWage(year, currentYear, month, currentMonth);
		
		// Copies the stored record into preferences; save reads these keys back, so apart from the
		// amount the saved fields are the ones stored here unless those keys change in the
		// meantime.
		prefsHelper.setString("money", salaryBillInfo.money);
		prefsHelper.setString("imagePath", salaryBillInfo.imagePath);
		prefsHelper.setString("company", salaryBillInfo.company);
		prefsHelper.setInt("citycode", salaryBillInfo.cityCode);
		prefsHelper.setString("cid", salaryBillInfo.comId);
		prefsHelper.setInt("pid", salaryBillInfo.pid);
		prefsHelper.setString("city", salaryBillInfo.city);
		prefsHelper.setString("position", salaryBillInfo.position);
		
		originalMoney = salaryBillInfo.money;
		moneyEdit.setText(originalMoney);
		
		imagePath = salaryBillInfo.imagePath;
		imagePathText.setText(salaryBillInfo.imagePath);
		// "".equals is checked first and tolerates null; the null check then keeps a null path
		// from reaching loadBitmap, and a blank or null path shows the camera icon.
		if(!"".equals(imagePath) && imagePath != null){
			Bitmap bitmap = ImageUtils.loadBitmap(imagePath);
			snapImage.setImageBitmap(bitmap);
		}else{
			snapImage.setImageDrawable(getResources().getDrawable(R.drawable.iv_cam));
			snapText.setText("工资条快拍");
		}
		
		// cityCode and pid are ints turned into text, while cid is only shown when it is non-null.
		cityCodeText.setText(salaryBillInfo.cityCode + "");
		if (salaryBillInfo.comId != null) {
			cidText.setText(salaryBillInfo.comId);
		}
		pidText.setText(salaryBillInfo.pid + "");
		
		// The company is only shown when city is non-null, and then company must be non-null too,
		// since its length is read.
		if (salaryBillInfo.city != null) {
			cityText.setText(salaryBillInfo.city);
			if (salaryBillInfo.company.length() > maxCompanyLength) {
				companyText.setText(salaryBillInfo.company.
						substring(0, maxCompanyLength) + "...");
			}else {
				companyText.setText(salaryBillInfo.company);
			}
			
		}
		if (salaryBillInfo.position != null) {
			positionText.setText(salaryBillInfo.position);
		}
		
		// Puts the cursor after the amount and hides the system keyboard, because amounts are
		// typed on KeyBoardNum, which the amount click toggles.
		moneyEdit.setSelection(moneyEdit.getText().toString().trim().length());  
        InputMethodManager imm = (InputMethodManager)  
        this.getSystemService(INPUT_METHOD_SERVICE);  
        imm.hideSoftInputFromWindow(moneyEdit.getWindowToken() , 0);
        moneyEdit.setOnTouchListener(new SalaryBillInfoTouchListener(CreateSalaryBillInfoActitivy.this));
		
		backButton.setOnClickListener(this);
		snapLayout.setOnClickListener(this);
		companyLayout.setOnClickListener(this);
		positionLayout.setOnClickListener(this);
		moneyEdit.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		
		keyboard.setOnClickListener(new SalaryBillInfoClickListener(CreateSalaryBillInfoActitivy.this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_salary_bill_info_creat_back:
			finish();
			break;
		case R.id.et_salary_bill_info_create_money:
			// Tapping the amount field toggles the custom keyboard between VISIBLE and GONE.
			if(keyboard.getVisibility() == View.VISIBLE){
				keyboard.setVisibility(View.GONE);
			}else{
				keyboard.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.rl_salary_bill_info_creat_snap:
			Intent intentCamera = new Intent();
			intentCamera.setClass(this,
					User_Center_SelectImageActivity.class);
			// The picker gets no cropping, the cache directory as photo path, a from_bill flag and
			// the whole current selection; case 100 in onActivityResult reads all of these fields
			// back.
			intentCamera.putExtra("cutPhoto", false);
			intentCamera.putExtra("photoPath", DeviceInfo.getCacheDirPath());
			intentCamera.putExtra("from_bill", true);
			
			// Fields are refreshed from the views just before they are sent, so values set by the
			// last activity result are included.
			city = cityText.getText().toString().trim();
			companyName = companyText.getText().toString().trim();
			cityCode = cityCodeText.getText().toString().trim();
			cid = cidText.getText().toString().trim();
			positionName = positionText.getText().toString().trim();
			pid = pidText.getText().toString().trim();
			imagePath = imagePathText.getText().toString().trim();
			
			intentCamera.putExtra("company_name", companyName);
			intentCamera.putExtra("city", city);
			intentCamera.putExtra("citycode", cityCode);
			intentCamera.putExtra("cid", cid);
			
			intentCamera.putExtra("position_name", positionName);
			intentCamera.putExtra("pid", pid);
			intentCamera.putExtra("imagePath", imagePath);

			// Request code 100; onActivityResult matches on result codes, and the picker returns
			// 100 as well.
			startActivityForResult(intentCamera, 100);
			// Each row logs its own operation code after starting the next screen.
			overtimeDatabase.logOperation("565");
			break;
		case R.id.rl_salary_bill_info_creat_company:
			Intent intentCompany = new Intent();
			intentCompany.setClass(CreateSalaryBillInfoActitivy.this,
					TwoSearchFactoryActivity.class);
			
			city = cityText.getText().toString().trim();
			companyName = companyText.getText().toString().trim();
			cityCode = cityCodeText.getText().toString().trim();
			cid = cidText.getText().toString().trim();
			positionName = positionText.getText().toString().trim();
			pid = pidText.getText().toString().trim();
			imagePath = imagePathText.getText().toString().trim();
			
			// Year and month go as plain strings, so month 5 is sent as "5", not "05".
			intentCompany.putExtra("year", year + "");
			intentCompany.putExtra("month", month + "");
			intentCompany.putExtra("company_name", companyName);
			intentCompany.putExtra("city", city);
			intentCompany.putExtra("citycode", cityCode);
			intentCompany.putExtra("cid", cid);
			intentCompany.putExtra("position_name", positionName);
			intentCompany.putExtra("pid", pid);
			intentCompany.putExtra("imagePath", imagePath);
			// Request code 2000; the company result is matched under result code 2001.
			startActivityForResult(intentCompany, 2000);
			overtimeDatabase.logOperation("566");
			break;
		case R.id.rl_salary_bill_info_creat_position:
			Intent intentPosition = new Intent();
			intentPosition.setClass(CreateSalaryBillInfoActitivy.this,
					TwoCreatePositionNameAcitivty.class);

			city = cityText.getText().toString().trim();
			companyName = companyText.getText().toString().trim();
			cityCode = cityCodeText.getText().toString().trim();
			cid = cidText.getText().toString().trim();
			positionName = positionText.getText().toString().trim();
			pid = pidText.getText().toString().trim();
			imagePath = imagePathText.getText().toString().trim();
			
			intentPosition.putExtra("year", year + "");
			intentPosition.putExtra("month", month + "");
			intentPosition.putExtra("company_name", companyName);
			intentPosition.putExtra("city", city);
			intentPosition.putExtra("citycode", cityCode);
			intentPosition.putExtra("cid", cid);
			intentPosition.putExtra("position_name", positionName);
			intentPosition.putExtra("pid", pid);
			intentPosition.putExtra("imagePath", imagePath);
			// Request code 3000; the position result is matched under result code 3001.
			startActivityForResult(intentPosition, 3000);
			overtimeDatabase.logOperation("567");
			break;
		case R.id.btn_salary_bill_info_create_save:
			city = cityText.getText().toString().trim();
			companyName = companyText.getText().toString().trim();
			cityCode = cityCodeText.getText().toString().trim();
			cid = cidText.getText().toString().trim();
			positionName = positionText.getText().toString().trim();
			pid = pidText.getText().toString().trim();
			imagePath = imagePathText.getText().toString().trim();
			moneyInput = moneyEdit.getText().toString().trim();
			
			// 为空时使用默认值
			if (moneyInput.equalsIgnoreCase("")) {
				moneyInput = "0";
			}
			if (cityCode.equals("")) {
				cityCode = "289";
			}
			
			if (pid.equals("")) {
				pid = "2";
			}
			
			// Every saved field except the amount comes from preferences, with defaults 131, "",
			// "", "北京", "普工" and 2 when a key is missing.
			int temp_cityCode = prefsHelper.getInt("citycode", 131);
			String temp_cid = prefsHelper.getString("cid", "");
			String temp_company = prefsHelper.getString("company", "");
			String temp_imagePath = prefsHelper.getString("imagePath", "");
			prefsHelper.getString("money", "0");
			String temp_city = prefsHelper.getString("city", "北京");
			String temp_position = prefsHelper.getString("position", "普工");
			int temp_pid = prefsHelper.getInt("pid", 2);
			
			// The month is zero-padded to two digits: month 5 gives year-05 and month 11 gives
			// year-11.
			String yearMonth = "";
			if (month >= 10) {
				yearMonth = year + "-" + month;
			}else if (month < 10) {
				yearMonth = year + "-0" + month;
			}
			// The float from getAllSalary for that year-month is saved as text in the last
			// saveWage argument.
			float basicWage = overtimeDatabase.getAllSalary(yearMonth, "2");
			
			wageDao.saveWage(year, month, moneyInput, 
					temp_city, temp_company, temp_cityCode, temp_cid,
					temp_position, temp_pid, temp_imagePath, basicWage + "");
			
			// SalaryBillPKActivity opens only for the default month, when the amount differs from
			// originalMoney and is not "0"; for example, "3000" changed to "3500" opens it with
			// nowMoney "3500". A null originalMoney counts as changed, since
			// equalsIgnoreCase(null) returns false.
			if (year == currentYear && month == currentMonth) {
				if (!moneyInput.equalsIgnoreCase(originalMoney)) {
					if (!moneyInput.equalsIgnoreCase("0")) {
						// 本月工资有变动时跳转到PK页面
						Intent intent = new Intent();
						intent.setClass(this, SalaryBillPKActivity.class);
						intent.putExtra("nowMoney", moneyInput);
						startActivity(intent);
						overtimeDatabase.logOperation("569");
	
					}
				}
			}
			// The screen finishes on every save, including after starting SalaryBillPKActivity.
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on resultCode: 100 from the image picker, 2001 from the company search and 3001
		// from the position screen, and all three rewrite every field and view the same way.
		switch (resultCode) {
		case 100:
			city = data.getStringExtra("city");
			// The returning screen must send company_name and imagePath, since their length and
			// equalsIgnoreCase are called without a null check.
			companyName = data.getStringExtra("company_name");
			cityCode = data.getStringExtra("citycode");
			cid = data.getStringExtra("cid");
			positionName = data.getStringExtra("position_name");
			pid = data.getStringExtra("pid");
			imagePath = data.getStringExtra("imagePath");
			cityText.setText(city);
			if (companyName.length() > maxCompanyLength) {
				companyText.setText(companyName.
						substring(0, maxCompanyLength) + "...");
			}else {
				companyText.setText(companyName);
			}
			
			cityCodeText.setText(cityCode);
			cidText.setText(cid);
			positionText.setText(positionName);
			pidText.setText(pid);
			imagePathText.setText(imagePath);
			// An empty path leaves the current image in place and only resets the label text.
			if (!imagePath.equalsIgnoreCase("")) { // 空判定
				Bitmap bitmap = ImageUtils.loadBitmap(imagePath);
				snapImage.setImageBitmap(bitmap);
			}else {
				snapText.setText("工资条快拍");
			}
			saveButton.setBackgroundColor(getResources().getColor(R.color.blue5));
			break;
		case 2001:
			city = data.getStringExtra("city");
			companyName = data.getStringExtra("company_name");
			cityCode = data.getStringExtra("citycode");
			cid = data.getStringExtra("cid");
			positionName = data.getStringExtra("position_name");
			pid = data.getStringExtra("pid");
			imagePath = data.getStringExtra("imagePath");
			cityText.setText(city);
			if (companyName.length() > maxCompanyLength) {
				companyText.setText(companyName.
						substring(0, maxCompanyLength) + "...");
			}else {
				companyText.setText(companyName);
			}
			
			cityCodeText.setText(cityCode);
			cidText.setText(cid);
			positionText.setText(positionName);
			pidText.setText(pid);
			imagePathText.setText(imagePath);
			
			if (!imagePath.equalsIgnoreCase("")) { // 空判定
				Bitmap bitmap = ImageUtils.loadBitmap(imagePath);
				snapImage.setImageBitmap(bitmap);
			}else {
				snapText.setText("工资条快拍");
			}
			saveButton.setBackgroundColor(getResources().getColor(R.color.blue5));
			break;
		case 3001:
			city = data.getStringExtra("city");
			companyName = data.getStringExtra("company_name");
			cityCode = data.getStringExtra("citycode");
			cid = data.getStringExtra("cid");
			positionName = data.getStringExtra("position_name");
			pid = data.getStringExtra("pid");
			imagePath = data.getStringExtra("imagePath");
			cityText.setText(city);
			if (companyName.length() > maxCompanyLength) {
				companyText.setText(companyName.
						substring(0, maxCompanyLength) + "...");
			}else {
				companyText.setText(companyName);
			}
			
			cityCodeText.setText(cityCode);
			cidText.setText(cid);
			positionText.setText(positionName);
			pidText.setText(pid);
			imagePathText.setText(imagePath);
			
			if (!imagePath.equalsIgnoreCase("")) { // 空判定
				Bitmap bitmap = ImageUtils.loadBitmap(imagePath);
				snapImage.setImageBitmap(bitmap);
			}else {
				snapText.setText("工资条快拍");
			}
			saveButton.setBackgroundColor(getResources().getColor(R.color.blue5));
			break;
		}
	}
}
