package com.dalvario.app.resource;

import com.dalvario.app.comprehensive.R;

/**
 * 自定义控件读取的属性集合
 */
public final class StyleableIds {
	// MainCircleView: 0 圆心色 1 轨道色 2 内半径 3 进度色 4 数值字号 5 最大进度 6 显示百分比 7 绘制方式
	public static final int[] colorAttrs = R.styleable.MainCircleView;
}
