/*
 * Builds monthly salary bill rows from a raw list whose elements are SalaryBillInfo. Each row
 * highlights the month matching the year and month given at construction. It shows the paid amount
 * with city, company, position and a receipt image, or a prompt to add the amount when money is 0,
 * and always shows the estimate rounded to two places. Clicks go to listener classes that read
 * this adapter's package-private items and context fields.
 */
package com.dalvario.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.net.ImageUtils;
import com.dalvario.app.comprehensive.R;
import com.dalvario.entity.SalaryBillInfo;

import java.math.BigDecimal;
import java.util.List;

public final class SalaryBillAdapter extends BaseAdapter {
	/**
	 * items is a raw List and every read casts to SalaryBillInfo, so any other element type fails
	 * with ClassCastException.
	 */
	List items;
	Context context;
	private int currentYear;
	private int currentMonth;

	public SalaryBillAdapter(List items, Context context,int currentYear,int currentMonth) {
		this.items = items;
		this.context = context;
		this.currentYear = currentYear;
		this.currentMonth = currentMonth;
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		// getItem returns the position, not the bill.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		SalaryBillHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.salary_bill_one_item, null);
			holder = new SalaryBillHolder();
			convertView.setTag(holder);
		} else {
			holder = (SalaryBillHolder) convertView.getTag();
		}

		// 找到该item中所有的控件
		holder.monthText = (TextView) convertView
				.findViewById(R.id.tv_salary_bill_one_item_month);
		
		holder.moneyLayout = (LinearLayout)convertView.findViewById(R.id.ll_salary_bill_one_item_money);

		holder.moneyText = (TextView) convertView
				.findViewById(R.id.tv_salary_bill_one_item_money);
		holder.moneyTxtText = (TextView) convertView
				.findViewById(R.id.tv_salary_bill_one_item_money_txt);
		holder.cityText = (TextView) convertView
				.findViewById(R.id.tv_salary_bill_one_item_city);
		holder.companyText = (TextView) convertView
				.findViewById(R.id.tv_salary_bill_one_item_company);
		holder.positionText = (TextView) convertView
				.findViewById(R.id.tv_salary_bill_one_item_position);
		holder.estimateText = (TextView) convertView
				.findViewById(R.id.tv_salary_bill_one_item_estimate);
		holder.image = (ImageView) convertView
				.findViewById(R.id.iv_salary_bill_one_item_image);
		holder.billImage = (ImageView) convertView
				.findViewById(R.id.iv_salary_bill_one_item_bill_image);
		holder.cityCompanyPositionLayout = (RelativeLayout) convertView
				.findViewById(R.id.rl_salary_bill_one_item_city_company_position_image);
		holder.baseBackgroundLayout = (LinearLayout) convertView.findViewById(R.id.ll_salary_bill_base_background);
		holder.statisticImage = (ImageView)convertView.findViewById(R.id.tv_salary_bill_one_item_statistic);//活数统计
		
		// 当月背景变化
		if(((SalaryBillInfo)items.get(position)).year == currentYear
				&&((SalaryBillInfo)items.get(position)).month == currentMonth){
			// Only the bill whose year and month both match the constructor values gets the plain
			// circle and shadow. All others get the blue variants, set explicitly so recycled rows
			// switch back.
			holder.monthText.setBackgroundResource(R.drawable.bg_salary_bill_circle);
			holder.baseBackgroundLayout.setBackgroundResource(R.drawable.bg_salary_bill_shadow);
		}else{
			holder.monthText.setBackgroundResource(R.drawable.bg_salary_bill_circle_blue);
			holder.baseBackgroundLayout.setBackgroundResource(R.drawable.bg_salary_bill_shadow_blue);
		}

		// ----------设置月份文本-------------------
		holder.monthText.setText(((SalaryBillInfo) items.get(position)).month + "月");

		// money is compared with the string 0; any other value counts as a paid amount and shows
		// the details block.
		if (!((SalaryBillInfo) items.get(position)).money.equals("0")) {
			holder.moneyText.setVisibility(View.VISIBLE);
			holder.moneyTxtText.setVisibility(View.VISIBLE);
			holder.moneyText.setText(((SalaryBillInfo) items.get(position)).money
					+ "");
			holder.cityCompanyPositionLayout.setVisibility(View.VISIBLE);
			// 设置城市、公司、职位
			if (!((SalaryBillInfo) items.get(position)).city.equals("")) {// 城市

				holder.cityText
						.setText(((SalaryBillInfo) items.get(position)).city);
			} else {
				// Empty fields are set to empty text so a recycled row drops the previous bill's
				// value.
				holder.cityText.setText("");
			}

			if (!((SalaryBillInfo) items.get(position)).company.equals("")) {// 公司
               // Company names over 11 characters are cut to their first 11, so a 15-character
               // name shows characters 0 to 10.
               if(((SalaryBillInfo) items.get(position)).company.length()>11){
            	   holder.companyText.setText(((SalaryBillInfo) items
   						.get(position)).company.substring(0, 11));
               }else{
            	   holder.companyText
				.setText(((SalaryBillInfo) items.get(position)).company);
               }
				
			} else {
				holder.companyText.setText("");
			}

			if (!((SalaryBillInfo) items.get(position)).position.equals("")) {// 职位
				holder.positionText
						.setText(((SalaryBillInfo) items.get(position)).position);
			} else {
				holder.positionText.setText("");
			}

			if (!((SalaryBillInfo) items.get(position)).imagePath.equals("")) {
				holder.billImage.setVisibility(View.VISIBLE);
				holder.image.setVisibility(View.VISIBLE);
				// The bitmap is fetched by ImageUtils.loadBitmap from imagePath each time the row
				// is bound, on the thread calling getView.
				Bitmap bitmap = ImageUtils
						.loadBitmap(((SalaryBillInfo) items.get(position)).imagePath);
				holder.image.setImageBitmap(bitmap);
			} else {
				holder.billImage.setVisibility(View.INVISIBLE);
				holder.image.setVisibility(View.INVISIBLE);
			}

		} else {
			// Unpaid months replace the amount with the add prompt and hide the unit text and the
			// details block.
			holder.moneyText.setVisibility(View.VISIBLE);
			holder.moneyText.setText("+ 添加实发工资");
			holder.moneyTxtText.setVisibility(View.GONE);
			holder.cityCompanyPositionLayout.setVisibility(View.INVISIBLE);
		}
		// 设置活数
		if (!((SalaryBillInfo) items.get(position)).estimate.equalsIgnoreCase("")) {// 活数
			// estimate is parsed as a double and rounded half up to two places, so 3.456 shows
			// 3.46 and 2 shows 2.0; non-numeric text throws NumberFormatException.
			BigDecimal bd = BigDecimal.valueOf(Double
					.parseDouble(((SalaryBillInfo) items.get(position)).estimate));
			holder.estimateText.setText((bd.setScale(2, BigDecimal.ROUND_HALF_UP)).doubleValue()
					+ "");
		} else {
			holder.estimateText.setText("0");
		}
		
		//----------------监听--------------
		holder.moneyLayout.setOnClickListener(new SalaryBillItemClickListener(this,position));
		// These listeners, like the one on moneyLayout above, are created anew on every bind, each
		// capturing this adapter and, where used, the current position, so clicks act on the row's
		// present bill.
		holder.statisticImage.setOnClickListener(new DataSummaryClickListener(this));
		holder.billImage.setOnClickListener(new SalaryImageClickListener(this , position));
		return convertView;
	}
}
