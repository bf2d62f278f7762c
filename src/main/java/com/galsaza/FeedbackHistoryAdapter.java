/*
 * Builds the rows of the feedback history list from the activity's feedbackList, whose items are
 * ContactInfo objects. Each row shows the submitted text from getName and its date from getPhone.
 * A reply from getAddress and its date from getRemark are shown when the item has one; otherwise a
 * waiting status is shown. getItem always returns null and getItemId always 0.
 */
package com.galsaza;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.comprehensive.R;
import com.dalvario.entity.ContactInfo;

final class FeedbackHistoryAdapter extends BaseAdapter {
	final User_Feedback_HistoryActivity activity;

	FeedbackHistoryAdapter(User_Feedback_HistoryActivity historyActivity) {
		super();
		activity = historyActivity;
	}

	public final int getCount() {
		return activity.feedbackList.size();
	}

	public final Object getItem(int i) {
		return null;
	}

	public final long getItemId(int i) {
		return 0L;
	}

	/**
	 * A new row is inflated on every call, and the passed-in view is not used. The reply layout
	 * and divider found in the row are stored on the activity, so those fields point at the most
	 * recently built row.
	 */
	public final View getView(int i, View view, ViewGroup viewgroup) {
		View itemView = LayoutInflater.from(activity).inflate(R.layout.user_feedback_history_list_item, null);
		activity.replyLayout = (RelativeLayout) itemView.findViewById(R.id.rl_reply);
		activity.activityLine = (LinearLayout) itemView.findViewById(R.id.activity_line);
		TextView submitContentView = (TextView) itemView.findViewById(R.id.tv_submit_content);
		TextView submitDateView = (TextView) itemView.findViewById(R.id.tv_submit_date);
		TextView submitReplyView = (TextView) itemView.findViewById(R.id.tv_submit_reply);
		TextView replyContentView = (TextView) itemView.findViewById(R.id.tv_reply_content);
		TextView replyDateView = (TextView) itemView.findViewById(R.id.tv_reply_date);
		// Position i indexes feedbackList directly, and toString is called on getName and
		// getPhone, so every item needs both set.
		submitContentView.setText(((ContactInfo) activity.feedbackList.get(i)).getName().toString());
		submitDateView.setText(((ContactInfo) activity.feedbackList.get(i)).getPhone().toString());
		// A null address means there is no reply yet; GONE hides the whole reply block.
		if (((ContactInfo) activity.feedbackList.get(i)).getAddress() == null) {
			activity.activityLine.setVisibility(View.GONE);
			activity.replyLayout.setVisibility(View.GONE);
			submitReplyView.setText("\u7B49\u5F85\u56DE\u590D");
			submitReplyView.setTextColor(activity.getResources().getColor(
					R.color.blue));
		} else {
			submitReplyView.setText("\u5DF2\u56DE\u590D");
			submitReplyView.setTextColor(activity.getResources().getColor(
					R.color.tips_color));
			replyDateView.setText(((ContactInfo) activity.feedbackList.get(i))
					.getRemark().toString());
			// The reply text is drawn in red, with a fixed label placed before the address text.
			replyContentView.setTextColor(Color.RED);
			replyContentView.setText((new StringBuilder(
					"\u8BB0\u52A0\u73ED\u56DE\u590D\uFF1A")).append(
					((ContactInfo) activity.feedbackList.get(i)).getAddress()
							.toString()).toString());
		}
		return itemView;
	}
}
