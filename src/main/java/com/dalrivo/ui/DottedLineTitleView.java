/*
 * Draws the title between two dashed lines: the inflated layout holds the text and two side views,
 * and after the children are drawn, dispatchDraw strokes a line across the middle of each side
 * view. The side views only reserve space. The text and the lines share one colour, taken from the
 * skin when active and a fixed grey otherwise.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.ScoreStatic;

/**
 * Section title with a dotted line on each side of the text:  - - - Title - - -
 */
public class DottedLineTitleView extends LinearLayout {

	private TextView tvDottedTitle;
	private View vLeft;
	private View vRight;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DottedLineTitleView(Context context) {
		super(context);
		init(context);
	}

	public DottedLineTitleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		LayoutInflater.from(context).inflate(R.layout.sevenm_dotted_line_title_view, this, true);
		tvDottedTitle = (TextView) findViewById(R.id.tvDottedTitle);
		vLeft = findViewById(R.id.tvDottedTitleLeft);
		vRight = findViewById(R.id.tvDottedTitleRight);

		int color = 0xFF999999;
		if (ScoreStatic.skinController != null && ScoreStatic.skinController.skinContext != null) {
			color = ScoreStatic.skinController.getSkinColor(R.color.dottedViewText);
		}
		tvDottedTitle.setTextColor(color);
		float density = context.getResources().getDisplayMetrics().density;
		linePaint.setColor(color);
		linePaint.setStyle(Paint.Style.STROKE);
		// The stroke is at least one pixel, and the dashes and gaps are 3 dp each, for example 9
		// px at density 3.
		linePaint.setStrokeWidth(Math.max(1f, density));
		linePaint.setPathEffect(new DashPathEffect(new float[] { 3 * density, 3 * density }, 0));
		setWillNotDraw(false);
	}

	/**
	 * 设置标题文字
	 */
	public void setTitleContent(String title) {
		tvDottedTitle.setText(title);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		drawDots(canvas, vLeft);
		drawDots(canvas, vRight);
	}

	private void drawDots(Canvas canvas, View v) {
		// A side view that is missing, hidden or still zero-width gets no line.
		if (v == null || v.getVisibility() != View.VISIBLE || v.getWidth() == 0) {
			return;
		}
		// Uses the side view's bounds within this layout, so the line spans its width at half its
		// height; for example, top 10 and bottom 30 give y 20.
		float y = (v.getTop() + v.getBottom()) / 2f;
		canvas.drawLine(v.getLeft(), y, v.getRight(), y, linePaint);
	}
}
