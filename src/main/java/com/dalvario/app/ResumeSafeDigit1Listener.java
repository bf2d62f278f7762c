package com.dalvario.app;

import android.view.View;
import android.widget.TextView;

//给出数字键1的监听事件
final class ResumeSafeDigit1Listener
  implements View.OnClickListener
{
  ResumeSafeDigit1Listener(ResumeSafeActivity paramResumeSafeActivity)
  {
    this.owner = paramResumeSafeActivity;
  }
  
  public final void onClick(View paramView)
  {
	  TextView digitView = owner.digitOne;
	  // Appends digit 1 through the activity's shared appendDigit; the keys differ only in this
	  // value.
	  ResumeSafeActivity.appendDigit(owner, 1);
  }
  
  final ResumeSafeActivity owner;
}
