/*
 * LinearLayout that forces its height to follow its width at a fixed ratio, height = width ×
 * aspectHeight / aspectWidth. The XML constructors read target_width and target_height from the
 * definedlayout attributes, falling back to 640 and 990, while the code-only constructor keeps the
 * field values 720 and 2096.
 */
package com.sensetime.facesign.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.sensetime.facesign.R;

/**
 * LinearLayout的子类，功效就是按设定的宽高比自适应高度, 从而适应所有尺寸的手机屏幕
 */
public class DefinedLayout extends LinearLayout {
	private int aspectWidth = 720;// 宽
	private int aspectHeight = 2096;// 高
	private Context mContext;

	public DefinedLayout(Context context) {
		super(context);
		this.mContext = context;
	}

	public DefinedLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		setCustomAttributes(attrs);
	}

	public DefinedLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		setCustomAttributes(attrs);
	}

	private void setCustomAttributes(AttributeSet attrs) {
		TypedArray a = mContext.obtainStyledAttributes(attrs,
				R.styleable.definedlayout);
		aspectWidth = a.getDimensionPixelSize(R.styleable.definedlayout_target_width, 640);
		aspectHeight = a.getDimensionPixelSize(R.styleable.definedlayout_target_height, 990);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
		int originalHeight = MeasureSpec.getSize(heightMeasureSpec);
		// Integer maths truncates: width 1080 with 640 and 990 gives 1080 × 990 / 640 = 1670.625,
		// so 1670 pixels, and both sizes are then passed as EXACTLY.
		int calculatedHeight = originalWidth * aspectHeight / aspectWidth;
		super.onMeasure(MeasureSpec.makeMeasureSpec(originalWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				calculatedHeight, MeasureSpec.EXACTLY));
	}
}
