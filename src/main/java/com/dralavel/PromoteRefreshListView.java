/*
 * Pull-to-refresh ListView: a header above the first row stays hidden until the user drags down
 * from the top of the list. initView measures the header once and hides it with a negative top
 * padding equal to its height. onScroll tracks which row is first, and onTouchEvent runs a state
 * machine only after setOnRefreshListener has been called. The states go DONE to BACK while
 * pulling below the threshold, BACK to FLIPGOAWAY once far enough, and FLIPGOAWAY to REFRESHING on
 * release, which calls the callback. onRefreshComplete returns the list to DONE and stamps the
 * time. updateHeaderState keeps the arrow, progress bar and texts in step with state.
 */
package com.dralavel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * ListView with pull-to-refresh
 */
public class PromoteRefreshListView extends ListView implements
		AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener {
	// 头部View
	private LinearLayout headerView;
	// 图片
	private ImageView arrowImage;
	// 进度条
	private ProgressBar progressBar;

	/**
	 * The hint text changes with the state; the time text shows when the list was last refreshed.
	 */
	private TextView tipsText;
	private TextView lastUpdatedText;

	// 状态数值
	private static final int STATE_FLIPGOAWAY = 0; // 松开进行刷新
	/**
	 * The header is partly pulled but has not reached the threshold, so releasing here cancels the
	 * refresh.
	 */
	private static final int STATE_BACK = 1; // 向下拖动进行刷新
	private static final int STATE_REFRESHING = 2; // 正在刷新
	private static final int STATE_DONE = 3; // 完成
	/**
	 * Treated like REFRESHING: while in it, moves and releases leave the state alone.
	 */
	private static final int STATE_LOADING = 4; // 加载中，拖动无效

	// 旋转动画相关
	private RotateAnimation flipUpAnimation; // 向上动画
	private RotateAnimation flipDownAnimation; // 向下动画

	// 通过LayoutInflater来获取相关xml
	private LayoutInflater inflater;
	private int headerWidth; // 头部宽
	/**
	 * Serves both as the hiding padding (negated) and as the pull threshold, measured against
	 * finger travel divided by 3.
	 */
	private int headerHeight; // 头部高
	/**
	 * Updated by onScroll; a drag can start only when this is 0, meaning the list is scrolled to
	 * its top.
	 */
	private int firstVisibleItem; // 第一个可以见的item
	private int state; // 当前状态

	private ChartsRefreshCallback refreshListener; // 刷新回调

	/**
	 * Stays false until setOnRefreshListener, so a list without a listener scrolls normally and
	 * never shows the header.
	 */
	private boolean refreshEnabled; // 如果不做下拉刷新 则不监听
	private boolean dragging; // 是否可以拖动
	/**
	 * Set when FLIPGOAWAY is reached, so a later drop back to BACK plays the flip-down animation
	 * once and then clears it.
	 */
	private boolean pulledToRefresh; // 是否刷新
	/**
	 * Finger y position where the current drag began; every pull distance is measured from it.
	 */
	private int startY;

	// 构造函数，往ListView顶部加入一个View
	public PromoteRefreshListView(Context context) {
		super(context);
		initView(context);
	}

	public PromoteRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void initView(Context context) {
		// 初始化headerView
		inflater = LayoutInflater.from(context);
		headerView = (LinearLayout) inflater.inflate(R.layout.promote_refresh_head, null);

		arrowImage = (ImageView) headerView.findViewById(R.id.head_arrowImageView);
		// 调整箭头图片大小
		arrowImage.setMinimumWidth(70);
		arrowImage.setMinimumHeight(50);

		progressBar = (ProgressBar) headerView.findViewById(R.id.head_progressBar);
		tipsText = (TextView) headerView.findViewById(R.id.head_tipsTextView);
		lastUpdatedText = (TextView) headerView.findViewById(R.id.head_lastUpdatedTextView);

		// 调用此方法计算headerView 的宽和高
		int h = 0;
		View child = headerView;
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		// The header is measured before any layout pass because its height is needed now to hide
		// it. The width comes from an empty parent spec, and the height is exact when the params
		// give a positive value and unspecified otherwise, so the content decides.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0 + 0, p.width);
		int lpHeight = p.height;
		if (lpHeight > 0) {
			h = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
		} else {
			h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}

		child.measure(childWidthSpec, h);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();

		// A top padding of minus the height moves the whole header above the list; for example a
		// 120-pixel header gets padding -120. It is then added as a non-selectable first row.
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();

		// 为ListView增加一个顶部View
		addHeaderView(headerView, null, false);
		// 设置滑动监听
		setOnScrollListener(this);
		// 旋转动画
		flipUpAnimation = new RotateAnimation(0f, -180f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// The up animation turns the arrow from 0 to -180 degrees around its centre in 250 ms, and
		// fill-after keeps it turned. The down animation below reverses this in 200 ms.
		flipUpAnimation.setInterpolator(new LinearInterpolator());
		flipUpAnimation.setDuration(250);
		flipUpAnimation.setFillAfter(true);
		flipDownAnimation = new RotateAnimation(-180f, 0f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipDownAnimation.setInterpolator(new LinearInterpolator());
		flipDownAnimation.setDuration(200);
		flipDownAnimation.setFillAfter(true);

		// The list starts at rest with refresh disabled until a listener is set.
		state = STATE_DONE;
		refreshEnabled = false;
	}

	@Override
	public void onScroll(AbsListView arg0, int firstVisiableItem,
			int arg2, int arg3) {
		this.firstVisibleItem = firstVisiableItem;
	}

	@Override
	public void onScrollStateChanged(AbsListView arg0, int arg1) {
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 如果不做下拉刷新操作，直接略过
		if (refreshEnabled) {
			switch (event.getAction()) {
			// 按下
			case MotionEvent.ACTION_DOWN:
				// A press starts a drag only when the list is at the top and no drag is already
				// under way.
				if (firstVisibleItem == 0 && !dragging) {
					dragging = true;
					startY = (int) event.getY();
				}
				break;
			// 放开
			case MotionEvent.ACTION_UP:
				// A release during refresh or loading leaves the state alone, but the drag flags
				// below are still reset.
				if (!(state == STATE_REFRESHING || state == STATE_LOADING)) {
					// 如果几下未到顶，但是是放开状态
					if (state == STATE_BACK) {
						// Releasing below the threshold hides the header again without refreshing.
						state = STATE_DONE;
						updateHeaderState();
					}
					// 如果到顶且在刷新状态
					if (state == STATE_FLIPGOAWAY) {
						// Releasing past the threshold enters REFRESHING, which pins the header
						// fully open until onRefreshComplete is called.
						state = STATE_REFRESHING;
						// 更新头部状态，刷新
						updateHeaderState();
						// 回调刷新函数
						if (refreshListener != null) {
							refreshListener.refresh();
						}
					}
				}
				dragging = false;
				pulledToRefresh = false;
				break;
			// 移动
			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();
				// If the press happened while the list was scrolled down, the drag starts at the
				// first move seen once the list reaches the top.
				if (!dragging && firstVisibleItem == 0) {
					dragging = true;
					startY = tempY;
				}

				// The state blocks below run in sequence on the same event, so one move can change
				// state in one block and also update the padding for the new state.
				if (state != STATE_REFRESHING && dragging && state != STATE_LOADING) {
					if (state == STATE_FLIPGOAWAY) {
						setSelection(0);
						// Example with a 120-pixel header: 300 pixels of travel gives 100, below
						// 120, so FLIPGOAWAY falls back to BACK. Travel of 0 or less drops to
						// DONE.
						if (((tempY - startY) / 3 < headerHeight)
								&& (tempY - startY) > 0) {
							state = STATE_BACK;
							updateHeaderState();
						} else if (tempY - startY <= 0) {
							state = STATE_DONE;
							updateHeaderState();
						}
					}
					if (state == STATE_BACK) {
						setSelection(0);
						// With a 120-pixel header, 360 pixels of travel gives 120, which is enough
						// to reach FLIPGOAWAY.
						if ((tempY - startY) / 3 >= headerHeight) {
							state = STATE_FLIPGOAWAY;
							pulledToRefresh = true;
							updateHeaderState();
						} else if (tempY - startY <= 0) {
							state = STATE_DONE;
							updateHeaderState();
						}
					}
					// 还没有到达顶部刷新状态
					if (state == STATE_DONE) {
						if (tempY - startY > 0) {
							state = STATE_BACK;
							updateHeaderState();
						}
					}
					// 向下拉
					if (state == STATE_BACK) {
						// The header is revealed by a third of the finger travel; 150 pixels of
						// travel with a 120-pixel header gives -120 + 50 = -70.
						headerView.setPadding(0, -1 * headerHeight
								+ (tempY - startY) / 3, 0, 0);
					}
					// 向上推
					if (state == STATE_FLIPGOAWAY) {
						// The same formula applies past the threshold, so the padding goes
						// positive; 450 pixels of travel gives 150 - 120 = 30.
						headerView.setPadding(0, (tempY - startY) / 3
								- headerHeight, 0, 0);
					}
				}
				break;
			}
		}
		// The event always reaches ListView afterwards, so normal scrolling and clicks still work
		// during and outside a pull.
		return super.onTouchEvent(event);
	}

	/**
	 * Only REFRESHING and DONE set the padding here: REFRESHING to 0 (fully shown) and DONE to
	 * hidden. The two pull states leave the padding to onTouchEvent.
	 */
	private void updateHeaderState() {
		switch (state) {
		case STATE_FLIPGOAWAY:
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdatedText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.startAnimation(flipUpAnimation);
			tipsText.setText("松开进行刷新");
			break;
		case STATE_BACK:
			progressBar.setVisibility(View.GONE);
			tipsText.setVisibility(View.VISIBLE);
			lastUpdatedText.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.VISIBLE);
			// The flip-down animation plays only when coming back from FLIPGOAWAY, which is the
			// case where pulledToRefresh is set.
			if (pulledToRefresh) {
				pulledToRefresh = false;
				arrowImage.clearAnimation();
				arrowImage.startAnimation(flipDownAnimation);
				tipsText.setText("向下拖动进行刷新");
			} else {
				tipsText.setText("向下拖动进行刷新");
			}
			break;
		case STATE_REFRESHING:
			headerView.setPadding(0, 0, 0, 0);
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
			tipsText.setText("正在刷新...");
			lastUpdatedText.setVisibility(View.VISIBLE);
			break;
		case STATE_DONE:
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			progressBar.setVisibility(View.GONE);
			arrowImage.clearAnimation();
			// The arrow image is reset after its animation has been cleared.
			arrowImage.setImageResource(R.drawable.ic_pulltorefresh_arrow);
			tipsText.setText("松开进行刷新");
			lastUpdatedText.setVisibility(View.VISIBLE);
			break;
		}
	}

	/**
	 * 给PullRefreshListView设置监听函数
	 */
	public void setOnRefreshListener(ChartsRefreshCallback refreshListener) {
		this.refreshListener = refreshListener;
		// Setting a listener is the only place that turns pull handling on.
		refreshEnabled = true;
	}

	/**
	 * 通知刷新完毕
	 */
	public void onRefreshComplete() {
		// The state is set to DONE before updateHeaderState, so the header is hidden again and the
		// new time is shown.
		state = STATE_DONE;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		String refreshTime = sdf.format(new Date());
		lastUpdatedText.setText("上次刷新 ：" + refreshTime);
		updateHeaderState();
	}

	/**
	 * Stamps the last-updated label with the current time, then sets the adapter as a plain
	 * ListView would.
	 */
	public void setAdapterWithTimestamp(BaseAdapter adapter) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日  HH:mm");
		String refreshTime = sdf.format(new Date());
		lastUpdatedText.setText("上次刷新 ：" + refreshTime);
		super.setAdapter(adapter);
	}

	@Override
	public boolean onItemLongClick(AdapterView adapterView, View view, int position,
			long id) {
		return false;
	}
}
