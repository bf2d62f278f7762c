/*
 * Draws a circular dial: a title at the top, a white disc with a coloured ring, a date line, a
 * large hours number followed by smaller money text, an optional limit hint, an optional setup
 * prompt and a translucent arc swept clockwise from the top in proportion to progress. Colours,
 * sizes and the maximum come from styled attributes in the constructor, while texts and flags come
 * from public setters or fields. onDraw reuses one Paint, so each step must set every paint
 * property it depends on. Only setProgress and refresh request a redraw.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.dalvario.app.comprehensive.R;
import com.dalvario.app.resource.StyleableIds;

public class MainCircleView extends View {
	/**
	 * The red setup prompt is drawn only when this is 0, and the constructor sets 1.
	 */
	private int setupState;	
	private int valueColor;
	public String dateRange;
	private int progress;
	private int maxProgress;
	private int arcColor;
	private float innerRadius;
	private int colorTrack;
	private int colorAccent;
	private float radiusOffset;
	private float density;
	private int drawMode;
	
	private Boolean showHint;  
	private Paint paint;
    private float valueTextSize;
    private boolean showPercent;
    public String moneyValue;
    public String hoursValue;
    public String hoursLimit;
    public String centerTitle;
    
    private int colorProgress;

	/**
	 * The byte parameter only makes this signature distinct and is never read. Attributes are read
	 * by position, so the order in StyleableIds.colorAttrs must match indices 0 to 7.
	 */
	private MainCircleView(final Context context, final AttributeSet attrs, final byte br) {
		super(context, attrs, 0);
		this.density = 1F;
        this.radiusOffset = 20.0f;
        this.setupState = 1;
        this.paint = new Paint();
        final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attrs, StyleableIds.colorAttrs);
        this.colorAccent = obtainStyledAttributes.getColor(0, 0xFFE6FAFF);
        this.colorTrack = obtainStyledAttributes.getColor(1, 0xB0E6FAFF);
        
        this.colorProgress = obtainStyledAttributes.getColor(3, 0xFF00FF00);
        this.valueTextSize=obtainStyledAttributes.getDimension(4, 15);
        this.innerRadius = obtainStyledAttributes.getDimension(2,15);
        this.maxProgress = obtainStyledAttributes.getInteger(5, 100);
        this.showPercent = obtainStyledAttributes.getBoolean(6, true);
        this.drawMode = obtainStyledAttributes.getInt(7, 0);
	    // This replaces the 20 set above, so the ring inset comes from the resource dimension.
	    this.radiusOffset = context.getResources().getDimension(R.dimen.pager_circle_radius_offset);
	    obtainStyledAttributes.recycle();
		
		// These assignments run after the attribute reads, so innerRadius ends as dp(15), which is
		// 15 px at density 1, whatever attribute index 2 held.
		this.density = 1F;
		this.dateRange = "04月20-05月21";
		this.hoursValue = "3618";
		this.moneyValue = "00元";
		this.hoursLimit = "50.00小时";
		this.showHint = true;

		this.progress = 0;
		this.arcColor = 0xFFFFFFFF; 
		this.valueColor = 0xFF333333;
		this.innerRadius = dp(15f);
		this.setupState = 1;
	}
	public MainCircleView(final Context context) {
		this(context, null);
	}
	public MainCircleView(final Context context, final AttributeSet set) {
		this(context, set, (byte) 0);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {		
		super.onDraw(canvas);
		
		
		// For a 600 px tall view at density 1 with an offset of 20: dp(25) / 2 is 12 by integer
		// division, (600 - 12) / 2 = 294, so radius is 274 and the centre y is 314.
		int h_count = (getHeight() - this.dp(25) / 2) / 2;
		final int halfWidth = getWidth() / 2;
		int radius = (int) (h_count - this.radiusOffset);
		h_count =(int) (h_count + this.radiusOffset);
		this.paint.setColor(0xFFFFFFFF);
		this.paint.setTextSize(dp(20f));
		this.paint.setTypeface(Typeface.DEFAULT);
		this.paint.setStrokeWidth(0);	
		this.paint.setTextSize(this.dp(25f));		
		// centerTitle has no initial value, so setCenterTitle must be called before the first
		// draw.
		final float width2 = this.paint.measureText(this.centerTitle);
		this.paint.setAntiAlias(true);		
		canvas.drawText(this.centerTitle,halfWidth - width2 / 2, this.dp(22f),this.paint);
		this.paint.setColor(0xFFFFFFFF);
		this.paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(halfWidth, h_count, radius, this.paint);
		this.paint.setColor(this.arcColor);
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setStrokeWidth(dp(12));
		canvas.drawCircle(halfWidth, h_count, radius, this.paint);
		this.paint.setAlpha(255);
		float width=0.0f;
		this.paint.setStrokeWidth(0);
		this.paint.setColor(this.colorProgress);	
		this.paint.setTextSize(this.valueTextSize);		
		this.paint.setTypeface(Typeface.DEFAULT_BOLD);
		int percent = (int) ((float) this.progress / this.maxProgress * 100.0F);
		width=this.paint.measureText((new StringBuilder(String.valueOf(percent))).append("%").toString());
		boolean showPercent = this.showPercent;
		this.paint.setColor(0xff333333);
		this.paint.setTextSize(dp(20f));
		float width3=this.paint.measureText(this.dateRange);		
		this.paint.setTypeface(Typeface.DEFAULT);
		canvas.drawText(this.dateRange, halfWidth - width3/2 , h_count-dp(45f),this.paint);
		this.paint.setTextSize(dp(20f));
		float width4=this.paint.measureText(this.moneyValue);
		this.paint.setColor(this.valueColor);
		this.paint.setTextSize(dp(50f));
		this.paint.setTypeface(Typeface.DEFAULT_BOLD);
		float width5=this.paint.measureText(this.hoursValue+".");
		// The number starts at halfWidth - (width4 + width5) / 2 and the money text at halfWidth -
		// (width4 - width5) / 2, which is exactly width5 further right. The money text therefore
		// begins where the number and its dot end, on the same baseline.
		canvas.drawText(this.hoursValue+".", halfWidth - (width4+width5)/2 , h_count+dp(20f),this.paint);		
		this.paint.setTextSize(dp(25f));
		this.paint.setTypeface(Typeface.DEFAULT);
		float width6=this.paint.measureText(this.moneyValue);
		canvas.drawText(this.moneyValue, halfWidth - (width4-width5)/2, h_count+dp(20f),this.paint);
		if(this.showHint==true){
			this.paint.setColor(0xff333333);
			float width7=this.paint.measureText(this.hoursLimit);
			this.paint.setTypeface(Typeface.DEFAULT);
			canvas.drawText(this.hoursLimit, halfWidth - width7 / 2, h_count + dp(55f),this.paint);			
		}
		if(this.setupState==0) {
			this.paint.setColor(0xffCC0033);
			this.paint.setTextSize(this.dp(16f));
			this.paint.setTypeface(Typeface.DEFAULT);
			canvas.drawText("点击设置", halfWidth - this.paint.measureText("点击设置") / 2, h_count + dp(80f),this.paint);
		}
		this.paint.setStrokeWidth(dp(12));
		this.paint.setColor(this.colorTrack);
		RectF localRectF = new RectF(halfWidth - radius, h_count - radius, halfWidth + radius, h_count + radius);
		// 始终使用圆环进度样式
		this.drawMode=0;
		switch (this.drawMode) {
		case 0:
			this.paint.setStyle(Paint.Style.STROKE);
			this.paint.setAlpha(80);
			// The sweep uses integer math: progress 30 of 120 gives 30 * 360 / 120 = 90 degrees, a
			// quarter ring clockwise from the top at -90. setAlpha after setColor overrides the
			// track colour's own alpha.
			canvas.drawArc(localRectF, -90.0F, (this.progress * 360) / this.maxProgress, false, this.paint);
			break;
		case 1:
			this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
			if (this.progress != 0)
				canvas.drawArc(localRectF, 0.0F, (this.progress * 360) / this.maxProgress, true, this.paint);
			break;
		default:
			break;

		}
	}
	public synchronized final int getProgress() {
        return this.progress;
    }
	/*进度设置*/
	public synchronized final void setProgress(int progress) {
        // Negative values throw, and values above maxProgress are clamped to it. postInvalidate
        // makes this callable from any thread.
        if (progress < 0) {
	        throw new IllegalArgumentException("progress not less than 0");
        } else {           
	        if (progress > this.maxProgress) {
		    progress = this.maxProgress;
	        }
	        if (progress <= this.maxProgress) {
		this.progress = progress;
		postInvalidate();
	        }
        }
	}
	/**
	 * This setter and those below only store values. The change appears after refresh(), which
	 * must run on the UI thread, or after setProgress.
	 */
	public final void setShowHint(Boolean showHint)
	{
		this.showHint = showHint;
	}
	public final void setDateRange(final String  dateRange)
	{
		this.dateRange = dateRange;
	}
	public final void setHoursValue(String hoursValue)
	{
		 this.hoursValue = hoursValue;
	}
	public final void setMoneyValue(String moneyValue)
	{
		this.moneyValue = moneyValue; 		
	}
	public final void useDefaultValueColor()
	{
		this.valueColor = 0xFFE74DA5; 	
	}
	public final void setHoursLimit(String hoursLimit)
	{
		this.hoursLimit = hoursLimit; 	
	}
	public final void setArcColor(final int arcColor)
	{
		this.arcColor = arcColor;
	}
	public final void setCenterTitle(final String centerTitle)
	{
		this.centerTitle = centerTitle;
	}
	public final void refresh() {
		this.invalidate();
	}
	public final void setDensity(final float density) {
		this.density = density;
	}
	private int dp(final float n) {
		// Adds 0.5 before truncating to round: at density 1.5, dp(12) = (int) 18.5 = 18 and dp(25)
		// = (int) 38.0 = 38.
		return (int) (this.density * n + 0.5f);
	}
	public final void setSetupState(int state)
	{
		this.setupState = state;
	}
}
