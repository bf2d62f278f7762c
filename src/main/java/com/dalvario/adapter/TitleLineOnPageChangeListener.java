/*
 * Slides a cursor image under three tab texts when the pager selects a page, and colors the
 * selected tab blue and the rest gray. currentIndex holds the last selected page so each animation
 * starts where the previous one ended.
 */
package com.dalvario.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;

public class TitleLineOnPageChangeListener  implements OnPageChangeListener {
	private ImageView cursorImage;// 页卡底部滑条
	private TextView tabOne;
	private TextView tabTwo;
	private TextView tabThree;
	private int imageWidth = 0;
	private int gap;
	private Context context;
	/**
	 * Field initializers run before the constructor body, so offset and doubleOffset start at 0;
	 * offset gets its real value only in onPageSelected.
	 */
	int offset =imageWidth*2 + gap;
	int doubleOffset = offset*2;
	private int currentIndex = 0;

	//*******************构造函数*******************
	public TitleLineOnPageChangeListener(Context context,int imageWidth, int gap, ImageView cursorImage, TextView tabOne,
			TextView tabTwo, TextView tabThree) {
		this.context = context;
		this.imageWidth = imageWidth;
		this.gap = gap;//两个tab之间的间隔
		this.cursorImage = cursorImage;
		this.tabOne = tabOne;
		this.tabTwo = tabTwo;
		this.tabThree = tabThree;
	}

//************配合TranslateAnimation滚动画及刷新*********************
	@Override
	public void onPageSelected(int position) {
		Animation mAnimation = null;
		//计算两个tab的position之间的间隔
		switch (position) {
		case 0:
			offset = imageWidth*2+ gap;
			// Each step is imageWidth*2 + gap: with imageWidth 40 and gap 20, offset is 100, and
			// going from page 0 to page 2 slides the cursor from x 0 to x 200.
			mAnimation = new TranslateAnimation(offset * currentIndex, offset* position, 0, 0);
			updateTabColor(0);
			break;
		case 1:
			offset = imageWidth*2+ gap;
			mAnimation = new TranslateAnimation(offset * currentIndex, offset* position, 0, 0);
			updateTabColor(1);
			break;
		case 2:
			offset = imageWidth*2+ gap;
			mAnimation = new TranslateAnimation(offset * currentIndex, offset* position, 0, 0);
			updateTabColor(2);
			break;
		default:
			offset = imageWidth*2+ gap;
			mAnimation = new TranslateAnimation(offset * currentIndex, offset* position, 0, 0);
			updateTabColor(position);
			break;
		}
		// currentIndex is updated only after the animation is built, since its start x uses the
		// old page.
		currentIndex = position;
		mAnimation.setFillAfter(true);// 动画终止时停留在最后一帧
		mAnimation.setDuration(300);//滑动时长300毫秒
		cursorImage.startAnimation(mAnimation);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	//********************************
	/**
	 * 切换后更新切换color---重点
	 * txVIew是3个值，
	 * 
	 */
	private void updateTabColor(int index){
		// The array order is tabOne, tabThree, tabTwo, so index 1 colors tabThree blue and index 2
		// colors tabTwo; an index of 3 or more matches no entry and leaves all three gray.
		TextView[] txVIew = {tabOne,tabThree,tabTwo};
		for(int i = 0;i<txVIew.length;i++){
			if(i==index){
				txVIew[index].setTextColor(context.getResources().getColor(R.color.blue));
			}else{
				txVIew[i].setTextColor(context.getResources().getColor(R.color.gray));
			}
		}
	}
	
}
