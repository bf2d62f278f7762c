package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

//给出数字键4的监听事件
final class ResumeSafeDigit4Listener
  implements View.OnClickListener
{
  ResumeSafeDigit4Listener(ResumeSafeActivity paramResumeSafeActivity)
  {
    this.owner = paramResumeSafeActivity;
  }
  
  public final void onClick(View paramView)
  {
	  TextView digitView = owner.digitFour;
	  // Appends digit 4 through the activity's shared appendDigit; the keys differ only in this
	  // value.
	  ResumeSafeActivity.appendDigit(owner, 4);
  }
  
  final ResumeSafeActivity owner;
}
