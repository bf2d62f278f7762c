/*
 * Binds DayRecord items to list rows whose visible parts depend on viewType: 0 shows shift icons
 * and a remark marker, 1 shows overtime rate and remark, and 2 shows leave type and remark.
 * getView reuses rows through ItemViewHolder tags, tints the selected row by dateType, attaches
 * per-position click listeners and, in viewType 0, expands row 0 once, based on a
 * shared-preferences flag. shiftType is a field that carries over from one bound row to the next.
 * callback must be set with setListener before any row 0 expansion or ClickCallbackHandler message
 * uses it.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.e.AppConstants;
import com.dalvario.app.comprehensive.R;
import com.talrovik.widget.KeyBoard;
import com.dalredex.OvertimeDatabase;
import com.dalredex.OvertimeDetail;

import java.util.List;

/**
 * items is a raw List; every element is cast to DayRecord.
 */
public final class ShiftListAdapter extends BaseAdapter {
	/**
	 * Any value other than 0 or 1 builds rows as 2 does, but only 1 and 2 have binding branches.
	 */
	int viewType = 0;
	Boolean enabled = Boolean.valueOf(true);;
	private int reserved = 0;
	private int screenWidth = 0;
	private float density = 0.0f;
	/**
	 * Read without a null check by the row 0 expansion and ClickCallbackHandler.
	 */
	RowActionListener callback;
	/**
	 * -1 tints no row; getView compares each position to it.
	 */
	public int selectedPosition = -1;
	long lastId = 0;
	/**
	 * Created in the constructor with no Looper argument, so it runs on the thread that built the
	 * adapter.
	 */
	Handler clickHandler;
	private LayoutInflater inflater;
	View rowView;
	KeyBoard keyBoard;
	String shareFlagName ;
	/**
	 * Indexed by shiftType - 1, so shiftType must be 1 to 3.
	 */
	int[] shiftIconsSelected ;
	int[] shiftIcons;
	int[] shiftColors ;
	/**
	 * Indexed by shiftType - 1 when shiftType > 0, otherwise entry 0.
	 */
	String[] shiftNames;
	/**
	 * prefixes and labels are indexed by modeIndex.
	 */
	String[] prefixes;
	String[] labels;
	/**
	 * Compared with each record's otHour when modeIndex is 1.
	 */
	int limit;
	List items;
	Context context;
	int layoutId;
	OvertimeDatabase dataSource;
	OvertimeDetail helper;
	/**
	 * Set when row 0 expands; collapse clears it.
	 */
	boolean expanded ;
	/**
	 * expandedArrow and expandArrow get the same view; collapse reads only expandArrow.
	 */
	ImageView expandedArrow ;

	/**
	 * Fills defaults first, then the arguments, then values from the display and dataSource;
	 * dataSource must be non-null, since getStandardWorkHours is called on it.
	 */
	public ShiftListAdapter(Context context, List items,
			KeyBoard keyboard, OvertimeDatabase dataSource, int viewType, int selectedPositon) {
		shiftIconsSelected = new int[]{R.drawable.detail_kb_day_selected, R.drawable.detail_kb_middle_selected,
				R.drawable.detail_kb_night_selected};
		// Indexed by shift directly. getView reads it only when shift > 0, so entry 0 is
		// not used there.
		shiftIcons = new int[] { R.drawable.title_transparent,
				R.drawable.detail_day, R.drawable.detail_middle,
				R.drawable.detail_night };
		// Indexed by dateType - 1, so a record's dateType must be 1 to 6, or getView throws
		// ArrayIndexOutOfBoundsException.
		shiftColors = new int[] { -9256459, -946782, -4681503,
				-9256459, -946782, -4681503 };
		shiftNames = new String[]{"白班","中班","夜班"};
		shiftType = 0;
		suppressClick = false;
		// Fixed at "2", so modeIndex below always becomes 1.
		viewMode = "2";
		modeIndex = 0;
		prefixes = new String[]{"加：","工："};
		labels = new String[]{"加班","工时"};
		limit = 0;
		selectedPosition = -1;
		// Built before the fields it reads are used, and bound to the constructing thread.
		clickHandler = new ClickCallbackHandler(this);
		shareFlagName = "SHARE_FLG";
		expanded = false;
		expandedArrow = null;
		extra = 0;
		defaultValue = "0";
		this.context = context;
		this.items = items;
		this.dataSource = dataSource;
		this.viewType = viewType;
		this.selectedPosition = selectedPositon;
		layoutId = R.layout.list_item;
		keyBoard = keyboard;
		// screenWidth and density size the keyboard panel measure in getView.
		DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		density = metrics.density;
		inflater = LayoutInflater.from(this.context);
		// Inflated once with no parent; getView inflates its own rows.
		rowView = inflater.inflate(layoutId, null);
		// Standard work hours: rows whose otHour is below this get the "工：" prefix.
		limit = dataSource.getStandardWorkHours();

		// Only "1" selects 0; any other value selects 1.
		modeIndex = viewMode.equalsIgnoreCase("1")?0:1;

		helper = new OvertimeDetail(context);

	}


	@Override
	public final Object getItem(int position) {
		return this.items.get(position);
	}

	@Override
	public final int getCount() {
		return this.items.size();
	}


	@Override
	public final long getItemId(int position) {
		return position;
	}

    String viewMode;
	int modeIndex;
	@Override
	public final View getView(final int position, View convertView,
				ViewGroup parent) {
		ItemViewHolder holder;
		// With an empty list, getView returns null.
		if (this.items.size() <= 0) {
			convertView = null;
		}else {
				// The holder is built and its views found only for new rows; recycled rows get it
				// back from the tag.
				if (convertView == null) {
					holder = new ItemViewHolder(this);
					convertView = this.inflater.inflate(layoutId, null);
					holder.dateText = ((TextView) convertView
							.findViewById(R.id.list_item_date));
					holder.hoursText = ((TextView) convertView
							.findViewById(R.id.list_item_hours));
					holder.typeText = ((TextView) convertView
							.findViewById(R.id.detail_item_leave));
					holder.startText = ((TextView) convertView
							.findViewById(R.id.list_item_hours_prefix));

					holder.endText = ((TextView) convertView
							.findViewById(R.id.detail_item_leave_prefix));

					holder.statusIcon = ((ImageView) convertView
							.findViewById(R.id.list_item_left_flag));
					// Set only when the row is first inflated, so a recycled row keeps the id from
					// that binding.
					holder.index = ((DayRecord) this.items.get(position)).id;
					holder.rowContainer = convertView
							.findViewById(R.id.detail_list_item);

					
					holder.editIcon = ((ImageView) convertView.findViewById(R.id.detail_img_night));

				
					holder.deleteIcon = ((ImageView) convertView
							.findViewById(R.id.detail_img_remark));
					holder.amountText = ((TextView) convertView
							.findViewById(R.id.detail_txt_remark));
					holder.detailLayout = ((LinearLayout) convertView
							.findViewById(R.id.LL_remark));
					holder.noteText = ((TextView) convertView
							.findViewById(R.id.list_txt_divide));

					holder.overtimeText = ((TextView) convertView
							.findViewById(R.id.list_txt_mark));

					holder.leaveText = ((TextView) convertView
							.findViewById(R.id.list_item_weekday));
					holder.nightText = ((TextView) convertView
							.findViewById(R.id.tv_workType));

					holder.overtimeRow = ((LinearLayout) convertView
							.findViewById(R.id.LL_time1));
					holder.leaveRow = ((LinearLayout) convertView
							.findViewById(R.id.LL_time2));
					holder.nightRow = ((LinearLayout) convertView
							.findViewById(R.id.LL_time3));

					holder.overtimeIcon = ((ImageView) convertView
							.findViewById(R.id.btn_select_times1));
					holder.leaveIcon = ((ImageView) convertView
							.findViewById(R.id.btn_select_times2));
					holder.nightIcon = ((ImageView) convertView
							.findViewById(R.id.btn_select_times3));


					holder.arrow = ((ImageView) convertView
							.findViewById(R.id.detail_item_arrow));
					holder.titleText = ((TextView) convertView
							.findViewById(R.id.LL_time2_txt));
					holder.overtimeLayout = ((LinearLayout) convertView
							.findViewById(R.id.list_item_txt_OT));
					holder.leaveLayout = ((LinearLayout) convertView
							.findViewById(R.id.list_item_txt_LEAVE));

					// This hiding runs once per inflated row, and the bind code below relies on it
					// for views it never shows again.
					if (this.viewType == 0) {
						holder.arrow
								.setImageResource(R.drawable.detail_arrow_dn);
						holder.noteText.setVisibility(View.GONE);
						holder.overtimeText.setVisibility(View.GONE);

						holder.amountText.setVisibility(View.GONE);
					} else if (this.viewType == 1) {
						holder.arrow
								.setImageResource(R.drawable.detail_arrow_right);
						holder.editIcon.setVisibility(View.GONE);
						holder.deleteIcon.setVisibility(View.GONE);
						holder.leaveLayout.setVisibility(View.GONE);
						holder.startText.setVisibility(View.GONE);
						holder.deleteIcon.setVisibility(View.GONE);
					} else {
						holder.arrow
								.setImageResource(R.drawable.detail_arrow_right);
						holder.editIcon.setVisibility(View.GONE);
						holder.deleteIcon.setVisibility(View.GONE);
						holder.overtimeLayout.setVisibility(View.GONE);
						holder.endText.setVisibility(View.GONE);
						holder.deleteIcon.setVisibility(View.GONE);
					}
					convertView.setTag(holder);
				} else {
					holder = (ItemViewHolder) convertView.getTag();
				}
				// Reset on every bind, since a recycled row may still show prefixes[1].
				holder.startText.setText(prefixes[0]);
				// otHour must parse: null throws NullPointerException, non-numeric throws
				// NumberFormatException; with limit 8, otHour "6.5" gets prefixes[1].
				if (modeIndex == 1
						&& Float.valueOf(((DayRecord) this.items.get(position)).otHour) < limit) {
					holder.startText.setText(prefixes[modeIndex]);
				}

				holder.titleText.setText(labels[modeIndex]);

				// weekday must parse to a valid index into AppConstants.weekdayNames.
				int index = Integer
						.valueOf(((DayRecord) this.items.get(position)).weekday).intValue();
				String weekday = AppConstants.weekdayNames[index];
				holder.leaveText.setText(weekday);
				// dateType must parse; the value picks the tint for this row.
				holder.colorIndex = Integer
						.valueOf(((DayRecord) this.items.get(position)).dateType);
				// The selected row is tinted by its dateType, and all other rows are reset to
				// white.
				if (position == this.selectedPosition) {
					holder.rowContainer
							.setBackgroundColor(shiftColors[(holder.colorIndex.intValue() - 1)]);
					// Records the tinted container of the selected row for later use.
					selectedView = holder.rowContainer;
				} else {
					holder.rowContainer.setBackgroundColor(context.getResources()
							.getColor(R.color.white));
				}
				holder.statusIcon.setBackgroundColor(shiftColors[(holder.colorIndex.intValue() - 1)]);

				holder.dateText.setText(((DayRecord) this.items.get(position)).date);
				holder.hoursText.setText(((DayRecord) this.items.get(position)).otTimes);
				holder.typeText.setText(((DayRecord) this.items.get(position)).leaveTimes);
				// shiftType still holds the previous bound row's value here (0 before the first
				// bind).
				if (shiftType == 0) {
					holder.leaveIcon
							.setImageResource(R.drawable.detail_kb_overtimes);
				}

				// Hides the leave part for empty leave text; the check at 663 also sets the leave
				// icon.
				if (((DayRecord) this.items.get(position)).leaveTimes == null
						|| ((DayRecord) this.items.get(position)).leaveTimes
								.equalsIgnoreCase("")) {
					holder.leaveLayout.setVisibility(View.GONE);
				}

				// Empty overtime text hides its part and uses the plain leaveIcon; otherwise the
				// selected icon shows.
				if (((DayRecord) this.items.get(position)).otTimes == null
						|| ((DayRecord) this.items.get(position)).otTimes
								.equalsIgnoreCase("")) {
					holder.overtimeLayout.setVisibility(View.GONE);
					holder.leaveIcon
							.setImageResource(R.drawable.detail_kb_overtimes);
				} else {
					holder.overtimeLayout.setVisibility(View.VISIBLE);
					holder.leaveIcon
							.setImageResource(R.drawable.detail_kb_overtimes_selected);
				}
				// Empty leave text hides its part with the plain nightIcon; otherwise the part
				// shows with the selected icon.
				if (((DayRecord) this.items.get(position)).leaveTimes == null
						|| ((DayRecord) this.items.get(position)).leaveTimes
								.equalsIgnoreCase("")) {
					holder.leaveLayout.setVisibility(View.GONE);
					holder.nightIcon
							.setImageResource(R.drawable.detail_kb_leave);
				} else {
					holder.leaveLayout.setVisibility(View.VISIBLE);
					holder.nightIcon
							.setImageResource(R.drawable.detail_kb_leave_selected);
				}
				
				// A null shift does not reset shiftType, so the row takes the previous row's
				// value; a non-numeric shift throws NumberFormatException.
				if (((DayRecord) this.items.get(position)).shift != null) {
					shiftType = Integer.valueOf(((DayRecord) this.items
							.get(position)).shift).intValue();
				}
				// shiftType 1 to 3 picks from shiftIconsSelected; 4 or more throws
				// ArrayIndexOutOfBoundsException.
				if (shiftType > 0) {
					holder.overtimeIcon
							.setImageResource(shiftIconsSelected[(shiftType - 1)]);
				} else {
					holder.overtimeIcon
							.setImageResource(R.drawable.detail_kb_day);
				}
				// Overtime view: the rate gets a suffix and the dateType color, the remark shows
				// only if non-empty, and the leave part is hidden.
				if (this.viewType == 1) {
					holder.overtimeText
							.setText(((DayRecord) this.items.get(position)).otType + "倍");
					holder.overtimeText
							.setTextColor(shiftColors[(holder.colorIndex
									.intValue() - 1)]);

					if ((((DayRecord) this.items.get(position)).otRemark == null)
							|| (((DayRecord) this.items.get(position)).otRemark
									.equals(""))) {
						holder.amountText.setVisibility(View.GONE);
					} else {
						holder.amountText.setVisibility(View.VISIBLE);
						holder.amountText
								.setText(((DayRecord) this.items.get(position)).otRemark);
					}

					holder.leaveLayout.setVisibility(View.GONE);
				} else if (this.viewType == 2) {
					holder.overtimeText
							.setText(((DayRecord) this.items.get(position)).leaveType);

					if ((((DayRecord) this.items.get(position)).leaveRemark == null)
							|| (((DayRecord) this.items.get(position)).leaveRemark
									.equals(""))) {
						holder.amountText.setVisibility(View.GONE);
					} else {
						holder.amountText.setVisibility(View.VISIBLE);
						holder.amountText
								.setText(((DayRecord) this.items.get(position)).leaveRemark);
					}

					holder.overtimeLayout.setVisibility(View.GONE);
				}

				// Shift 2 shows shiftNames[1]; 0 or less falls back to shiftNames[0].
				if (shiftType > 0) {
					holder.nightText.setText(shiftNames[(shiftType - 1)]);
				} else {
					holder.nightText.setText(shiftNames[0]);
				}
				// The edit icon uses shiftIcons[shiftType] directly, and only in viewType 0.
				if ((this.viewType == 0) && (shiftType > 0)) {
					holder.editIcon.setVisibility(View.VISIBLE);
					holder.editIcon.setImageResource(shiftIcons[shiftType]);
				} else {
					holder.editIcon.setVisibility(View.GONE);
				}
				// The delete icon is hidden when both remarks are empty and shown again only in
				// viewType 0.
				if (((((DayRecord) this.items.get(position)).otRemark == null) || (((DayRecord) this.items
						.get(position)).otRemark.equalsIgnoreCase("")))
						&& ((((DayRecord) this.items.get(position)).leaveRemark == null) || (((DayRecord) this.items
								.get(position)).leaveRemark.equalsIgnoreCase("")))) {
					holder.deleteIcon.setVisibility(View.GONE);
				} else {
					if (this.viewType == 0) {
						holder.deleteIcon.setVisibility(View.VISIBLE);
					}
				}

				// The detail strip shows only if at least one of its three parts is visible.
				if ((holder.deleteIcon.getVisibility() == View.GONE)
						&& (holder.editIcon.getVisibility() == View.GONE)
						&& (holder.amountText.getVisibility() == View.GONE))
					holder.detailLayout.setVisibility(View.GONE);
				else {
					holder.detailLayout.setVisibility(View.VISIBLE);
				}

				// A new listener per bind captures this position, replacing the one from the row's
				// last binding.
				ShiftItemClickListener itemClick = new ShiftItemClickListener(
						this, position);

				holder.overtimeRow.setOnClickListener(itemClick);
				holder.leaveRow.setOnClickListener(itemClick);
				holder.nightRow.setOnClickListener(itemClick);
				// The container's listener gets the adapter, position, row view and holder.
				holder.rowContainer
						.setOnClickListener(new RowClickListener(this,
								position, convertView, holder));
				// the first row is shown expanded once, the first time the list is opened
				if ((position == 0) && (this.viewType == 0)) {
					SharedPreferences preferences = context
							.getSharedPreferences(
									AppConstants.shareFlagPrefName, 0);

					// A false flag means first use; it is written true and committed at once, so
					// only this bind sees it false.
					Boolean visible = preferences.getBoolean("EXPAND_FLG",
							false);

					if (visible.booleanValue() == false) {
						preferences = context.getSharedPreferences(
								AppConstants.shareFlagPrefName, 0);

						SharedPreferences.Editor editor = preferences.edit();

						editor.putBoolean("EXPAND_FLG", true);

						editor.commit();
					}
					// Inverted so true means "expand now".
					visible = Boolean.valueOf(!visible.booleanValue());

					if (visible.booleanValue()) {
						// The expanded row keeps color 0, not its dateType tint, and calls
						// callback.onDataChanged.
						this.expanded = true;

						holder.arrow
								.setImageResource(R.drawable.detail_arrow_up);
						this.expandedArrow = holder.arrow;

						holder.rowContainer
								.setBackgroundColor(shiftColors[0]);
						selectedView = holder.rowContainer;
						this.expandArrow = holder.arrow;
						this.callback.onDataChanged();
						// Returning early skips the panel collapse below, so the keyboard panel
						// stays as inflated.
						return convertView;
					}
				}

				// 1073741824 is MeasureSpec.EXACTLY and 0 is UNSPECIFIED; at 1080 px and density 3
				// the width is 1080 - 30 = 1050 px.
				LinearLayout panel = (LinearLayout) convertView
						.findViewById(R.id.key_board_panel);
				panel.measure(
						View.MeasureSpec.makeMeasureSpec((int) (this.screenWidth - 10.0F
								* this.density), 1073741824), 0);
				LinearLayout.LayoutParams panelParams = (LinearLayout.LayoutParams) panel
						.getLayoutParams();
				// A bottom margin of minus its own height means the panel adds no net height if it
				// becomes VISIBLE before the margin changes.
				panelParams.bottomMargin = (-panel.getMeasuredHeight());
				panel.setVisibility(View.GONE);

		}
		return convertView;
	}

	@Override
	public final boolean hasStableIds() {
		return true;
	}

	/**
	 * Must be called before row 0 is first bound in viewType 0 and before any ClickCallbackHandler
	 * message.
	 */
	public final void setListener(RowActionListener listener) {
		this.callback = listener;
	}

	/**
	 * Set elsewhere and cleared by ShiftItemClickListener on the next click.
	 */
	boolean suppressClick = false;
	/**
	 * Shared across getView calls; see the null-shift case in getView.
	 */
	int shiftType = 0;
	View selectedView;
	String defaultValue ;
	int extra ;
	ImageView expandArrow ;
	/**
	 * Points the recorded arrow down if one exists and clears expanded; row backgrounds are
	 * unchanged.
	 */
	public final void collapse() {
		if (this.expandArrow != null) {
		this.expandArrow.setImageResource(R.drawable.detail_arrow_dn);
		}
		this.expanded = false;
	}

}
