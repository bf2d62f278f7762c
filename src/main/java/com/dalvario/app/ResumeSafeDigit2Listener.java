package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

//给出数字键2的监听事件
final class ResumeSafeDigit2Listener
  implements View.OnClickListener
{
  ResumeSafeDigit2Listener(ResumeSafeActivity paramResumeSafeActivity)
  {
    this.owner = paramResumeSafeActivity;
  }
  
  public final void onClick(View paramView)
  {
	  TextView digitView = owner.digitTwo;
	  // Appends digit 2 through the activity's shared appendDigit; the keys differ only in this
	  // value.
	  ResumeSafeActivity.appendDigit(owner, 2);
  }
  
  final ResumeSafeActivity owner;
}
