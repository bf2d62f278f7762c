package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

//给出数字键5的监听事件
final class ResumeSafeDigit5Listener
  implements View.OnClickListener
{
  ResumeSafeDigit5Listener(ResumeSafeActivity paramResumeSafeActivity)
  {
    this.owner = paramResumeSafeActivity;
  }
  
  public final void onClick(View paramView)
  {
	  TextView digitView = owner.digitFive;
	  // Appends digit 5 through the activity's shared appendDigit; the keys differ only in this
	  // value.
	  ResumeSafeActivity.appendDigit(owner, 5);
  }
  
  final ResumeSafeActivity owner;
}
