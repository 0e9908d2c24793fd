/*
 * SurfaceView sized like DefinedLayout: height = width × aspectHeight / aspectWidth, with a
 * default of 480 by 640, a 3:4 width-to-height ratio, for both code and XML construction.
 */
package com.sensetime.facesign.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.sensetime.facesign.R;

/**
 * SurfaceView的子类，功效就是自适应宽高比，原始模型下3/4, 从而适应所有尺寸的手机屏幕
 */
public class DefinedSurfaceView extends SurfaceView {
	private int aspectWidth = 480;// 宽，用于除数
	private int aspectHeight = 640;// 高
	private Context mContext;

	public DefinedSurfaceView(Context context) {
		super(context);
		this.mContext = context;
	}

	public DefinedSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		setCustomAttributes(attrs);
	}

	public DefinedSurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		setCustomAttributes(attrs);
	}

	private void setCustomAttributes(AttributeSet attrs) {
		// Reads the same styleable as DefinedLayout, so one pair of attribute names serves both
		// views.
		TypedArray a = mContext.obtainStyledAttributes(attrs,
				R.styleable.definedlayout);
		aspectWidth = a.getDimensionPixelSize(R.styleable.definedlayout_target_width, 480);
		aspectHeight = a.getDimensionPixelSize(R.styleable.definedlayout_target_height, 640);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int originalWidth = MeasureSpec.getSize(widthMeasureSpec);
		// Width 720 with the defaults gives 720 × 640 / 480 = 960 pixels of height.
		int calculatedHeight = originalWidth * aspectHeight / aspectWidth;
		super.onMeasure(MeasureSpec.makeMeasureSpec(originalWidth,
				MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
				calculatedHeight, MeasureSpec.EXACTLY));
	}
}
