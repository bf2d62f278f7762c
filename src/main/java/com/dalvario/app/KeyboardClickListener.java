/*
 * Turns presses on the activity's numeric keypad into edits of its manualEdit text and, on
 * confirm, a save. The key value for the pressed view id is matched by substring in a fixed order:
 * confirm, clear, del, decimal point, then anything else as a digit. The first match wins. Unless
 * a digit is refused, the cursor ends up at the end of the text.
 */
package com.dalvario.app;

import android.text.Selection;
import android.text.Spannable;
import android.view.View;

/**
 * 数字键盘点击事件响应
 */
final class KeyboardClickListener implements View.OnClickListener
{

    final DataSummarySetValuesActivity activity;

    KeyboardClickListener(DataSummarySetValuesActivity activity)
    {
        this.activity = activity;
    }


    @Override
    public final void onClick(View view) {

        String keyValue = activity.keyboard.onKeyPressed(view.getId());
        String text = activity.manualEdit.getText().toString().trim();


        //结束按钮
        if (keyValue.contains("confirm")) {
        	activity.manualEdit.setText(text);
        	activity.keyboard.setVisibility(View.INVISIBLE); //隐藏键盘
            // An empty entry is saved as "0.0". Subsidies and deduction store it as a float,
            // social and housing store the text itself, and any other type saves nothing before
            // finish.
            text = text.equalsIgnoreCase("") ? "0.0" : text;
            // 保存数据
            if (activity.type.equalsIgnoreCase("subsidies") || activity.type.equalsIgnoreCase("deduction")) {
    	    	float result = Float.parseFloat(text);
               activity.helper.updateColumnValue(activity.itemKey, result, activity.month, activity.accountBook);
            } else if (activity.type.equalsIgnoreCase("social")) {            	
            	activity.helper.updateSocialSecurityText(text ,activity.month, activity.accountBook);
            	
            }else if (activity.type.equalsIgnoreCase("housing")) {
            	activity.helper.updateHousingFundText(text,activity.month, activity.accountBook);
            }
            activity.finish();

            
        } //清除按钮
        else if (keyValue.contains("clear")) {
        	activity.manualEdit.setText("");
        }        //回退按钮
        else if (keyValue.contains("del")) {
            if (!text.equalsIgnoreCase("")) {
                text = text.substring(0, text.length() - 1);
                activity.manualEdit.setText(text);
            }
        }        //小数点按钮
        else if (keyValue.contains(".")) {
            // A point is added only after at least one digit and only once, so "." alone or "1.2."
            // cannot be typed.
            if (!text.equalsIgnoreCase("") && !text.contains(".")) {
                text += ".";
                activity.manualEdit.setText(text);
                activity.setCursorPosition(text.length());
            }
        }        //数字按钮
        else {
            // When getCursorPosition() is 0 or less, the existing text is dropped. Text that
            // equals zero, such as "0" or "0.0", is dropped too, so the digit replaces it.
            String oldtext = activity.getCursorPosition() > 0 ? text : "";
            oldtext = oldtext.length() == 0 || Float.valueOf(oldtext) != 0 ? oldtext : "";
            int index = oldtext.indexOf(".");

            // 控制输入小数位数,小数点保留2位 int类型不超过5位
            if (index < 0 || index + 3 > oldtext.length()) {

                // At most two decimals and five integer digits are allowed. "12.3" (point at 2,
                // and 2 + 3 > 4) takes another digit, "12.34" does not, and five digits without a
                // point return here.
                if (index < 0 && oldtext.length() > 4 || index > 5) {
                    return;
                }
                oldtext += keyValue;
                if (oldtext.matches("^[0-9]+\\.{0,1}[0-9]{0,2}$")) {
                	activity.manualEdit.setText(oldtext);
                	activity.setCursorPosition(oldtext.length());
                }
            }
        }
        
     
        CharSequence currentText = activity.manualEdit.getText();
        if (currentText instanceof Spannable) {
            Spannable spanText = (Spannable) currentText;
            Selection.setSelection(spanText, currentText.length());
        }  
        	
    }
}
