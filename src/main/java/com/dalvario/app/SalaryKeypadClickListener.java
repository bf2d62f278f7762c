/*
 * Handles the on-screen keypad for the base salary field. The keyboard maps each press to a key
 * string; while the hourly item is active, that key goes to the hourly handler instead. Otherwise
 * the key edits the basicSalaryInput text, or on confirm parses it and restores the surrounding
 * layout. After that, the hourly rate is recomputed from the integer part and pushed to the
 * activity.
 */
package com.dalvario.app;

import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.View;

import com.e.NumberUtils;
import com.dalvario.app.comprehensive.R;

final class SalaryKeypadClickListener
  implements View.OnClickListener
{
  final userDataSetActivity activity;

  SalaryKeypadClickListener(userDataSetActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    Log.i("isHourSalaryItemClicked", new StringBuilder(String.valueOf(this.activity.isHourSalaryItemClicked)).toString());
    String key = this.activity.keyBoard.onKeyPressed(view.getId());
    // This early return also skips the hourly recalculation at the end of the method.
    if (this.activity.isHourSalaryItemClicked)
    {
      userDataSetActivity.onHourlyKeyPressed(this.activity, key, this.activity.hourlyText);
      return;
    }
    if (key.contains("confirm"))
    {
      this.activity.basicSalaryInput = this.activity.basicSalaryText.getText().toString().trim();
      // an empty input or one ending in "." gets a "0" appended
      if (this.activity.basicSalaryInput.length() == this.activity.basicSalaryInput.indexOf(".") + 1)
        this.activity.basicSalaryInput = this.activity.basicSalaryInput + "0";
      this.activity.basicSalary = Float.parseFloat(this.activity.basicSalaryInput);
      this.activity.tipView.setVisibility(View.VISIBLE);
      this.activity.keyBoard.setVisibility(View.INVISIBLE);
      this.activity.hintView.setVisibility(View.VISIBLE);
      this.activity.salaryDisplayLayout.setVisibility(View.VISIBLE);
      this.activity.salaryDisplayBg.setVisibility(View.VISIBLE);
      this.activity.inHourLayout.setVisibility(View.VISIBLE);
      this.activity.inHourLayout.setBackgroundResource(R.drawable.xiaoshi_background);
      this.activity.dataChanged = true;
      this.activity.basicLayout.setBackgroundResource(R.drawable.xiaoshi_background);
      // Mode 0 shows the next button; otherwise the from-date row is shown for pay mode 1, hidden
      // for pay mode 2 and left as it is for any other value.
      if (this.activity.mode == 0)
        this.activity.nextButton.setVisibility(View.VISIBLE);
      else if (this.activity.payMode.equalsIgnoreCase("1"))
        this.activity.fromWhenLayout.setVisibility(View.VISIBLE);
      else if (this.activity.payMode.equalsIgnoreCase("2"))
        this.activity.fromWhenLayout.setVisibility(View.INVISIBLE);
    }
    else if (key.contains("clear"))
    {
      this.activity.basicSalaryText.setText("");
      this.activity.basicSalary = 0.0F;
      this.activity.basicSalaryInput = "";
    }
    else if (key.contains("del"))
    {
      if (!this.activity.basicSalaryInput.equalsIgnoreCase(""))
      {
        this.activity.basicSalaryInput = this.activity.basicSalaryInput.substring(0, this.activity.basicSalaryInput.length() - 1);
        this.activity.basicSalaryText.setText(this.activity.basicSalaryInput);
      }
    }
    else if (key.contains("."))
    {
      // A point is accepted only after at least one digit and only once.
      if ((!this.activity.basicSalaryInput.equalsIgnoreCase("")) && (!this.activity.basicSalaryInput.contains(".")))
      {
        this.activity.basicSalaryInput = this.activity.basicSalaryInput + ".";
        this.activity.basicSalaryText.setText(this.activity.basicSalaryInput);
      }
    }
    else
    {
      // A 0 typed into an empty input returns at once, before the hourly update.
      if ((key.equalsIgnoreCase("0")) && (this.activity.basicSalaryInput.length() == 0))
        return;
      int pointIndex = this.activity.basicSalaryInput.indexOf(".");
      // at most two decimal places and a limited number of integer digits
      if ((pointIndex < 0) || (pointIndex + 3 > this.activity.basicSalaryInput.length()))
      {
        // Example: 12345 has no point and length 5, so a sixth digit is refused. 12.34 has
        // pointIndex 2, and 2 + 3 > 5 is false, so a third decimal is refused.
        if (((pointIndex < 0) && (this.activity.basicSalaryInput.length() > 4)) || (pointIndex > 5))
          return;
        this.activity.basicSalaryInput = this.activity.basicSalaryInput + key;
        // The pattern matches digit strings that do not start with 0; any other text, such as one
        // with a point, has its leading zeros stripped before display.
        if (this.activity.basicSalaryInput.matches("^[1-9]\\d*$"))
        {
          this.activity.basicSalaryText.setText(this.activity.basicSalaryInput);
        }
        else
        {
          this.activity.basicSalaryInput = this.activity.basicSalaryInput.replaceAll("^(0+)", "");
          this.activity.basicSalaryText.setText(this.activity.basicSalaryInput);
        }
      }
    }
    // Only the integer part feeds the hourly rate, so the salary's decimals are ignored there.
    String integerPart;
    if (this.activity.basicSalaryInput.indexOf(".") > 0)
      integerPart = this.activity.basicSalaryInput.substring(0, this.activity.basicSalaryInput.indexOf("."));
    else
      integerPart = this.activity.basicSalaryInput;
    // hourly rate: monthly base salary over 21.75 days of 8 hours
    String hourlyString;
    if (!integerPart.equalsIgnoreCase(""))
    {
      // Example: 3480 / 21.75 / 8 = 20.0, which is then shown through formatTwoDecimals.
      this.activity.hourlyValue = Float.valueOf(integerPart) / 21.75F / 8.0F;
      hourlyString = Float.toString(Float.valueOf(integerPart).floatValue() / 21.75F / 8.0F);
    }
    else
    {
      hourlyString = "0";
      this.activity.hourlyValue = 0.0F;
    }
    // Every non-hourly key that reaches here sets this, including del and clear.
    this.activity.dataChanged = true;
    this.activity.applyHourlyRate(Float.valueOf(hourlyString));
    this.activity.hourlyText.setText(NumberUtils.formatTwoDecimals(hourlyString));
    CharSequence inputText = this.activity.basicSalaryText.getText().toString().trim();
    if (inputText instanceof Spannable)
      Selection.setSelection((Spannable)inputText, inputText.length());
  }
}
