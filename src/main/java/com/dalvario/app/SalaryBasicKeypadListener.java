/*
 * Applies each keypad press to the salary text. Confirm hides the keypad and whitens the row,
 * clear empties the text, and del drops the last character; any other key appends a dot or a digit
 * within format limits.
 */
package com.dalvario.app;

import android.view.View;

import com.dalvario.app.comprehensive.R;

final class SalaryBasicKeypadListener
  implements View.OnClickListener
{
  SalaryBasicKeypadListener(SalaryBasicActivity paramSalaryBasicActivity)
  {
    this.owner = paramSalaryBasicActivity;
  }
  
  public final void onClick(View paramView)
  {
    String str1 = owner.keyboard.onKeyPressed(paramView.getId());
      String str2 = owner.salaryView.getText().toString().trim();
      if (str1.contains("confirm")){
          owner.keyboard.setVisibility(View.INVISIBLE);
          owner.salaryLayout.setBackgroundColor(owner.getResources().getColor(R.color.white));
      }else if (str1.contains("clear")){
          if (!str2.equalsIgnoreCase(""))
	          owner.salaryView.setText("");
      }else if (str1.contains("del")){
          if (!str2.equalsIgnoreCase("")){
	          int i = str2.length();
	          String str5 = str2.substring(0, i - 1);
	          owner.salaryView.setText(str5);
	      }
      }else if (str1.contains(".")){
          if ((str2.equalsIgnoreCase("")) || (str2.contains(".")));
          else {
	          String str4 = str2 + ".";
	          owner.salaryView.setText(str4);
	      }
	  }else{
	      // Digits are refused once two decimals exist ("12.34": dot at 2, and 2+3<=5) or, when
	      // there is no dot, once five integer digits exist.
	      int k = str2.indexOf(".");
	      // 最多两位小数、整数部分有长度限制
	      if (((k >= 0) && (k + 3 <= str2.length())) || ((k < 0) && (str2.length() > 4)) || (k > 5));
	      else {
	          String str3 = str2 + str1;
	          // Leading zeros are stripped from any other result, so "0" typed on empty text
	          // yields "" and a zero can never lead.
	          if (str3.matches("^[1-9]\\d*$")){
		          owner.salaryView.setText(str3);
		      }else{
		          String str6 = str3.replaceAll("^(0+)", "");
		          owner.salaryView.setText(str6);
		      }
		  }
	  }
  }
  
  final SalaryBasicActivity owner;
}
