// Stand-in for the SlidingMenu library: a plain working side menu. Attached to an activity, it takes
// the activity's content in and lays the menu view over it; toggle() opens the menu when closed and
// closes it when open, telling the open or close listener. While open the content is faded by the
// fade degree. Side, touch mode and shadow are taken and not used: this stand-in does not slide or draw them.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	private boolean fadeEnabled;
	private float fadeDegree;
	private View content;
	private View menu;
	private boolean open;
	private OnOpenedListener openListener;
	private OnClosedListener closeListener;

	/** 菜单打开后 */
	public interface OnOpenedListener {
		void onOpened();
	}

	/** 菜单关闭后 */
	public interface OnClosedListener {
		void onClosed();
	}

	public SlidingMenu(Context context) {
		super(context);
	}

	/** 菜单所在的一侧 */
	public void a(int newMode) {
	}

	/** 触摸方式 */
	public void b(int newTouchMode) {
	}

	/** 打开时显示阴影 */
	public void c() {
	}

	/** 阴影图片 */
	public void c(int resId) {
	}

	/** 打开时内容渐暗 */
	public void b() {
		fadeEnabled = true;
	}

	public void a(float degree) {
		fadeDegree = degree;
	}

	/** 接管activity的内容 */
	public void a(Activity activity) {
		ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
		content = root.getChildAt(0);
		root.removeView(content);
		addView(content, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		root.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** 菜单视图 */
	public void a(View menuView) {
		if (menu != null)
			removeView(menu);
		menu = menuView;
		menu.setVisibility(open ? View.VISIBLE : View.GONE);
		addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openListener = listener;
	}

	public void setOnClosedListener(OnClosedListener listener) {
		closeListener = listener;
	}

	/** 打开或关闭菜单 */
	public void toggle() {
		open = !open;
		if (menu != null)
			menu.setVisibility(open ? View.VISIBLE : View.GONE);
		if (content != null)
			content.setAlpha(open && fadeEnabled ? 1f - fadeDegree : 1f);
		if (open && openListener != null)
			openListener.onOpened();
		else if (!open && closeListener != null)
			closeListener.onClosed();
	}
}
