/*
 * Draws the index letters in equal vertical slots and maps touch heights back to those slots. The
 * chosen field links drawing and touch: it tints the touched letter blue until the finger lifts,
 * and it keeps the listener from firing twice for the same letter.
 */
package com.dalvario.app.bill;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 城市列表右侧的字母索引条：按下或滑过某个字母时回调该字母
 */
public class MyLetterListView extends View {
	/** 索引字母，"#" 为热门城市 */
	String[] letters = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	private OnLetterChangedListener listener;
	private int chosen = -1;// 当前选中的字母
	private Paint paint = new Paint();

	public MyLetterListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnLetterChangedListener(OnLetterChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each of the 27 letters gets an equal slot. The text is 80% of the slot height and its
		// baseline sits on the slot's bottom edge.
		int height = getHeight() / letters.length;
		paint.setAntiAlias(true);
		paint.setTextSize(height * 0.8f);
		for (int i = 0; i < letters.length; i++) {
			paint.setColor(i == chosen ? Color.BLUE : Color.GRAY);
			float x = (getWidth() - paint.measureText(letters[i])) / 2;
			canvas.drawText(letters[i], x, height * (i + 1), paint);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// 按纵坐标换算出字母的位置
		int index = (int) (event.getY() / getHeight() * letters.length);
		if (event.getAction() == MotionEvent.ACTION_UP) {
			chosen = -1;
		} else if (index != chosen && index >= 0 && index < letters.length) {
			chosen = index;
			if (listener != null) {
				listener.onLetterChanged(letters[index]);
			}
		}
		invalidate();
		return true;
	}

	/** 字母变化的回调 */
	public interface OnLetterChangedListener {
		public void onLetterChanged(String s);
	}
}
