/*
 * Click handler that discards the typed password and restores all four indicator images to their
 * numbered drawables, returning the entry screen to its empty state.
 */
package com.dalvario.app;

import android.view.View;

import com.dalvario.app.comprehensive.R;

// 取消密码监听事件
final class ResumeSafeClearListener
  implements View.OnClickListener
{
  ResumeSafeClearListener(ResumeSafeActivity paramResumeSafeActivity)
  {
    this.owner = paramResumeSafeActivity;
  }
  
  public final void onClick(View paramView)
  {
    // Emptied so the next digit entry starts from an empty string.
    this.owner.inputPassword = "";
    this.owner.firstDot.setImageDrawable(this.owner.getResources().getDrawable(R.drawable.pwd_number_one));
    this.owner.secondDot.setImageDrawable(this.owner.getResources().getDrawable(R.drawable.pwd_number_two));
    this.owner.thirdDot.setImageDrawable(this.owner.getResources().getDrawable(R.drawable.pwd_number_three));
    this.owner.fourthDot.setImageDrawable(this.owner.getResources().getDrawable(R.drawable.pwd_number_four));
  }
  
  final ResumeSafeActivity owner;
}
