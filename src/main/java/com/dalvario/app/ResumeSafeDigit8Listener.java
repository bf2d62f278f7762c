package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

//给出数字键8的监听事件
final class ResumeSafeDigit8Listener
  implements View.OnClickListener
{
  ResumeSafeDigit8Listener(ResumeSafeActivity paramResumeSafeActivity)
  {
    this.owner = paramResumeSafeActivity;
  }
  
  public final void onClick(View paramView)
  {
	  TextView digitView = owner.digitEight;
	  // Appends digit 8 through the activity's shared appendDigit; the keys differ only in this
	  // value.
	  ResumeSafeActivity.appendDigit(owner, 8);
  }
  
  final ResumeSafeActivity owner;
}
