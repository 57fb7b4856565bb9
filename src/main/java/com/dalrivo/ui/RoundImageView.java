/*
 * Draws the view's drawable cut to a circle centred in the padded area, scaled so the picture's
 * shorter side spans the circle, then strokes up to two rings around it. init reads the
 * rounded-image attributes first and then the circle-image attributes, so border_width, when
 * present, replaces the two-ring settings. onDraw takes the circle's radius from the smaller
 * padded side less one border thickness for each ring with a non-transparent colour. It then
 * paints the optional white disc, the picture through a BitmapShader, and finally the rings.
 * toBitmap gives the shader a bitmap for any drawable.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.telvitra.R;

/**
 * ImageView that shows its picture cut to a circle, centred and scaled to fill it, with an
 * optional ring round it: one ring (border_width, border_color) or an inner and an outer ring of
 * border_thickness each (border_inside_color, border_outside_color). A single-game logo
 * (issinglegamelogo) gets a white disc behind it, so transparent logos stay readable on the
 * coloured match header.
 */
public class RoundImageView extends ImageView {

	/**
	 * Width of each ring in pixels; with 0 no ring is drawn and the picture fills the whole
	 * circle.
	 */
	private int borderThickness = 0;
	private int insideColor = Color.TRANSPARENT;
	private int outsideColor = Color.TRANSPARENT;
	private boolean isSingleGameLogo = false;

	private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix shaderMatrix = new Matrix();

	public RoundImageView(Context context) {
		super(context);
		init(context, null);
	}

	public RoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		borderPaint.setStyle(Paint.Style.STROKE);
		backPaint.setColor(Color.WHITE);
		if (attrs == null) {
			return;
		}
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.roundedimageview);
		borderThickness = a.getDimensionPixelSize(R.styleable.roundedimageview_border_thickness, 0);
		insideColor = a.getColor(R.styleable.roundedimageview_border_inside_color, Color.TRANSPARENT);
		outsideColor = a.getColor(R.styleable.roundedimageview_border_outside_color, Color.TRANSPARENT);
		isSingleGameLogo = a.getBoolean(R.styleable.roundedimageview_issinglegamelogo, false);
		a.recycle();

		// Read second so it wins; clearing outsideColor makes onDraw count and draw one ring only.
		a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
		if (a.hasValue(R.styleable.CircleImageView_border_width)) {
			// The single-ring form.
			borderThickness = a.getDimensionPixelSize(R.styleable.CircleImageView_border_width, 0);
			insideColor = a.getColor(R.styleable.CircleImageView_border_color, Color.BLACK);
			outsideColor = Color.TRANSPARENT;
		}
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable drawable = getDrawable();
		int width = getWidth() - getPaddingLeft() - getPaddingRight();
		int height = getHeight() - getPaddingTop() - getPaddingBottom();
		if (drawable == null || width <= 0 || height <= 0) {
			return;
		}
		float cx = getPaddingLeft() + width / 2f;
		float cy = getPaddingTop() + height / 2f;
		float outerRadius = Math.min(width, height) / 2f;
		// Rings are counted by colour. For example, a 100x80 padded area with thickness 4 and both
		// colours set gives outerRadius 40 and imageRadius 40 - 2*4 = 32.
		int rings = (insideColor != Color.TRANSPARENT ? 1 : 0) + (outsideColor != Color.TRANSPARENT ? 1 : 0);
		float imageRadius = outerRadius - rings * borderThickness;
		// When the rings take up the whole radius, nothing at all is drawn, not even the rings.
		if (imageRadius <= 0) {
			return;
		}

		if (isSingleGameLogo) {
			canvas.drawCircle(cx, cy, imageRadius, backPaint);
		}
		Bitmap bitmap = toBitmap(drawable);
		if (bitmap != null) {
			BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
			// Centre-crop the picture into the circle's square.
			float scale = (imageRadius * 2f) / Math.min(bitmap.getWidth(), bitmap.getHeight());
			// With a 200x100 bitmap and imageRadius 32, scale is 64/100 = 0.64, giving 128x64. The
			// translation centres that on (cx, cy), and the circle clips the extra width.
			shaderMatrix.reset();
			shaderMatrix.setScale(scale, scale);
			shaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
			shader.setLocalMatrix(shaderMatrix);
			bitmapPaint.setShader(shader);
			canvas.drawCircle(cx, cy, imageRadius, bitmapPaint);
		}

		if (borderThickness > 0) {
			borderPaint.setStrokeWidth(borderThickness);
			// A stroke is centred on its radius, so adding half the thickness puts the inner
			// ring's inner edge on the picture's edge. The outer ring sits one thickness further
			// out and ends at outerRadius.
			float radius = imageRadius + borderThickness / 2f;
			if (insideColor != Color.TRANSPARENT) {
				borderPaint.setColor(insideColor);
				canvas.drawCircle(cx, cy, radius, borderPaint);
				radius += borderThickness;
			}
			if (outsideColor != Color.TRANSPARENT) {
				borderPaint.setColor(outsideColor);
				canvas.drawCircle(cx, cy, radius, borderPaint);
			}
		}
	}

	private Bitmap toBitmap(Drawable drawable) {
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// Drawables with no intrinsic size are drawn at the view's full size.
		int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
		int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
		// null makes onDraw skip the picture while still drawing the disc and rings.
		if (w <= 0 || h <= 0) {
			return null;
		}
		// A new bitmap is made on every call for drawables that are not BitmapDrawables.
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bitmap);
		drawable.setBounds(0, 0, w, h);
		drawable.draw(c);
		return bitmap;
	}
}
