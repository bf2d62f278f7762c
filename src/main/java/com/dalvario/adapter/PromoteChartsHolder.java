/*
 * Holds one ranking row: the medal layout and its views, plus rank, name and count.
 */
package com.dalvario.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class PromoteChartsHolder {
	LinearLayout topThreeLayout;//前3名显示布局
	TextView rankingImgText;
	TextView rankingTopThreeText;//前3名奖牌
	TextView rankingText;
	TextView contentText;
	TextView numberText;
}
