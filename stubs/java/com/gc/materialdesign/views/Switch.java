// Stand-in for the MaterialDesign library's switch (com.gc.materialdesign.views.Switch): a toggle
// drawn as a track, coloured when on and grey when off, with its knob on that side. It reads the
// "check" attribute from XML; only a click tells the listener, setChecked does not.
package com.gc.materialdesign.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class Switch extends View {
	private boolean check;
	private OnCheckListener onCheckListener;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public interface OnCheckListener {
		void onCheck(boolean check);
	}

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
		for (int i = 0; i < attrs.getAttributeCount(); i++) {
			if ("check".equals(attrs.getAttributeName(i))) {
				check = attrs.getAttributeBooleanValue(i, false);
			}
		}
	}

	public void setOncheckListener(OnCheckListener onCheckListener) {
		this.onCheckListener = onCheckListener;
	}

	public void setChecked(boolean check) {
		this.check = check;
		invalidate();
	}

	@Override
	public boolean performClick() {
		setChecked(!check);
		if (onCheckListener != null) {
			onCheckListener.onCheck(check);
		}
		return super.performClick();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float dp = getResources().getDisplayMetrics().density;
		setMeasuredDimension(resolveSize((int) (48 * dp), widthMeasureSpec), resolveSize((int) (28 * dp), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth();
		float r = getHeight() / 2f;
		paint.setColor(check ? 0xff4caf50 : Color.LTGRAY);
		canvas.drawRoundRect(new RectF(0, 0, w, 2 * r), r, r, paint);
		paint.setColor(Color.WHITE);
		canvas.drawCircle(check ? w - r : r, r, r * 0.8f, paint);
	}
}
