/*
 * Saves the chosen start day through salaryInfo.updateStartDay. It then closes or moves on,
 * depending on which screen launched the activity and on its cycle type.
 */
package com.dalvario.app;

import android.content.Intent;
import android.view.View;

// 确定按钮监听事件，保存选定的日期
final class SalaryDayConfirmListener
  implements View.OnClickListener
{
  SalaryDayConfirmListener(SalaryDayFromToActivity paramSalaryDayFromToActivity)
  { this.owner = paramSalaryDayFromToActivity; }
  
  public final void onClick(View paramView)
  {
    if (owner.fromActivity.equalsIgnoreCase("from_user_data_set_activity")){// 从“薪水设置界面”启动确定要实现的功能
          // From the user data screen, cycle type 1 only saves and closes; types other than 1 and
          // 2 do nothing and leave the screen open.
          if (owner.cycleType.equalsIgnoreCase("1")){// 周期类型为1时，保存后关闭
	          owner.salaryInfo.monthStartDay = String.valueOf(owner.startDay);
	          owner.salaryInfo.updateStartDay(owner.cycleType);
	          owner.finish();
	      }else if (owner.cycleType.equalsIgnoreCase("2")){// 周期类型为2时，保存后跳转到工时设置页面
	          owner.salaryInfo.monthStartDay = String.valueOf(owner.startDay);
	          owner.salaryInfo.updateStartDay(owner.cycleType);
	          Intent mIntent = new Intent();
	          mIntent.putExtra("from_activity", "from_user_data_set_activity");
	          mIntent.setClass(owner, SetupMonthsHoursActivity.class);
	          owner.startActivity(mIntent);
	          owner.finish();
	      }
	  }else if (owner.fromActivity.equalsIgnoreCase("from_setup_activity")){// 从“设置界面”启动要实现的功能
	      owner.salaryInfo.monthStartDay = String.valueOf(owner.startDay);
	      owner.salaryInfo.updateStartDay(owner.cycleType);
	      owner.finish();
	  }
  }
  
  final SalaryDayFromToActivity owner;
}
