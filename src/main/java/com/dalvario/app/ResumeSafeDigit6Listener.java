package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

//给出数字键6的监听事件
final class ResumeSafeDigit6Listener
  implements View.OnClickListener
{
  ResumeSafeDigit6Listener(ResumeSafeActivity paramResumeSafeActivity)
  {
    this.owner = paramResumeSafeActivity;
  }
  
  public final void onClick(View paramView)
  {
	  TextView digitView = owner.digitSix;
	  // Appends digit 6 through the activity's shared appendDigit; the keys differ only in this
	  // value.
	  ResumeSafeActivity.appendDigit(owner, 6);
  }
  
  final ResumeSafeActivity owner;
}
