/*
 * Page-change listener that records the swipe direction of a MyViewPager in its flags. A scroll
 * state of 1 (ViewPager dragging) sets flagD, and any other state clears it. While flagD is set,
 * onPageScrolled compares the new pixel offset with the previous one, stored in pointerId, and
 * sets flagC or flagB to match. A state of 2 (settling) clears both direction flags. pointerId is
 * updated on every scroll callback, whether or not a drag is under way.
 */
package com.talrovik.widget;

import android.support.v4.view.ViewPager;
import android.util.Log;

/**
 * 自定义的OnPageChangeListener
 * <p/>
 */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final MyViewPager pager;


    PageChangeListener(MyViewPager paramMyViewPager) {
        this.pager = paramMyViewPager;
    }

    @Override
    public final void onPageScrollStateChanged(int flag) {

        //如果为1   则表示为拖拽   无法判断是否左右
        if (flag == 1) {
            pager.flagD = true;
        } else {
            pager.flagD = false;
        }

        if (flag == 2) {
            if (pager.handler != null) {
                PagerCallback callback = pager.handler;
                boolean toLeft = pager.flagB;
                boolean toRight = pager.flagC;
            }
            MyViewPager viewPager = pager;

            pager.flagB = false;
            viewPager.flagC = false;
        }
    }

    @Override
    public final void onPageScrolled(int arg0, float arg1, int arg2) {
        if (pager.flagD == true) {
            // Example: a previous offset of 300 and a new offset of 250 sets flagC; a new offset
            // of 350 sets flagB instead.
            if (pager.pointerId > arg2)    //大的时候   往左滑   因为2为刚才滑动结束的地方
            {
                pager.flagC = true;
                pager.flagB = false;
            } else if (pager.pointerId < arg2)
            {
                pager.flagC = false;
                pager.flagB = true;
            } else if (pager.pointerId == arg2)
            {
                MyViewPager viewPager = pager;

                pager.flagB = false;
                viewPager.flagC = false;
            }
        }

        Log.i("MyViewPager", "arg0:==" + arg0 + "    arg1:==" + arg1 + "    arg2:==" + arg2);

        // The offset is stored after the comparison, so the next callback compares against this
        // frame.
        pager.pointerId = arg2;
    }

    @Override
    public final void onPageSelected(int page) {
        if (pager.handler != null) {
            PagerCallback callback = pager.handler;
        }

    }


}
