package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

//给出数字键7的监听事件
final class ResumeSafeDigit7Listener
  implements View.OnClickListener
{
  ResumeSafeDigit7Listener(ResumeSafeActivity paramResumeSafeActivity)
  {
    this.owner = paramResumeSafeActivity;
  }
  
  public final void onClick(View paramView)
  {
	  TextView digitView = owner.digitSeven;
	  // Appends digit 7 through the activity's shared appendDigit; the keys differ only in this
	  // value.
	  ResumeSafeActivity.appendDigit(owner, 7);
  }
  
  final ResumeSafeActivity owner;
}
