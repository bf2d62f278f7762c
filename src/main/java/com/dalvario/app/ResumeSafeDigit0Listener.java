package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

//给出数字键0的监听事件
final class ResumeSafeDigit0Listener
  implements View.OnClickListener
{
  ResumeSafeDigit0Listener(ResumeSafeActivity paramResumeSafeActivity)
  {
    this.owner = paramResumeSafeActivity;
  }
  
  public final void onClick(View paramView)
  {
	  TextView digitView = owner.digitZero;
	  // Appends digit 0 through the activity's shared appendDigit; the keys differ only in this
	  // value.
	  ResumeSafeActivity.appendDigit(owner, 0);
  }
  
  final ResumeSafeActivity owner;
}
