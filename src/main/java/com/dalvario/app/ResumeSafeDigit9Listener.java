package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

//给出数字键9的监听事件
final class ResumeSafeDigit9Listener
  implements View.OnClickListener
{
  ResumeSafeDigit9Listener(ResumeSafeActivity paramResumeSafeActivity)
  {
    this.owner = paramResumeSafeActivity;
  }
  
  public final void onClick(View paramView)
  {
	  TextView digitView = owner.digitNine;
	  // Appends digit 9 through the activity's shared appendDigit; the keys differ only in this
	  // value.
	  ResumeSafeActivity.appendDigit(owner, 9);
  }
  
  final ResumeSafeActivity owner;
}
