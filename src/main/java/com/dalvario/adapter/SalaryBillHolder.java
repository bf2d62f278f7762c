/*
 * Caches a salary bill row's views: month badge, amount area and texts, city, company and position
 * details, estimate, images and the statistic icon.
 */
package com.dalvario.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class SalaryBillHolder {
	TextView monthText;
	LinearLayout moneyLayout;
	TextView moneyText;//内容
	TextView moneyTxtText;
	TextView cityText;
	TextView companyText;
	TextView positionText;
	TextView estimateText;
	ImageView image;
	ImageView billImage;
	RelativeLayout cityCompanyPositionLayout;
	ImageView statisticImage;
	LinearLayout baseBackgroundLayout;
}
