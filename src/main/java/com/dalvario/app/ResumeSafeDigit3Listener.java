package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

//给出数字键3的监听事件
final class ResumeSafeDigit3Listener
  implements View.OnClickListener
{
  ResumeSafeDigit3Listener(ResumeSafeActivity paramResumeSafeActivity)
  {
    this.owner = paramResumeSafeActivity;
  }
  
  public final void onClick(View paramView)
  {
	  TextView digitView = owner.digitThree;
	  // Appends digit 3 through the activity's shared appendDigit; the keys differ only in this
	  // value.
	  ResumeSafeActivity.appendDigit(owner, 3);
  }
  
  final ResumeSafeActivity owner;
}
