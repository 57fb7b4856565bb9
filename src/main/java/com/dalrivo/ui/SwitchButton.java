package com.dalrivo.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

import com.telvitra.R;
import com.dalrivo.common.ScoreStatic;

/**
 * On/off switch: a rounded track with a slider (sevenm_setting_sb_huakuai) that moves to the
 * right and fills the track with colour when on. Checked is off, as SettingItemView sets it
 * (unchecked for an open setting). A tap toggles it and tells the OnCheckedChangeListener, as
 * any CompoundButton does.
 */
public class SwitchButton extends CompoundButton {

	private static final int ANIMATION_DURATION = 150;
	private static final int TRACK_OFF_COLOR = 0xFFCCCCCC;

	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF trackRect = new RectF();
	private Drawable thumbDrawable;
	/** 0 is off (slider at the left), 1 is on (slider at the right). */
	private float progress = 0f;
	private ValueAnimator animator;
	private final float density;

	public SwitchButton(Context context) {
		this(context, null);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		density = context.getResources().getDisplayMetrics().density;
		// Clickable, so a tap reaches CompoundButton's toggle.
		setClickable(true);
		// The track is drawn here; no text or button drawable of CompoundButton's own.
		setButtonDrawable(null);
		setBackgroundDrawable(null);
		// CompoundButton's constructor can call setChecked before this class's field initialisers
		// run, and the initialiser then resets progress. So it is set again here from the checked
		// state, which maps to 0 (slider left).
		progress = isChecked() ? 0f : 1f;
	}

	private Drawable getThumb() {
		if (thumbDrawable == null) {
			if (ScoreStatic.skinController != null) {
				thumbDrawable = ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_setting_sb_huakuai);
			}
			if (thumbDrawable == null) {
				thumbDrawable = getResources().getDrawable(R.drawable.sevenm_setting_sb_huakuai);
			}
		}
		return thumbDrawable;
	}

	private int getOnColor() {
		if (ScoreStatic.skinController != null && ScoreStatic.skinController.skinContext != null) {
			return ScoreStatic.skinController.getSkinColor(R.color.tabTextSel);
		}
		return 0xFF1565C0;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Wants 50×28 dp plus padding. resolveSize still honours exact or at-most sizes from the
		// parent.
		int wantWidth = (int) (50 * density) + getPaddingLeft() + getPaddingRight();
		int wantHeight = (int) (28 * density) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(wantWidth, widthMeasureSpec), resolveSize(wantHeight, heightMeasureSpec));
	}

	@Override
	public void setChecked(boolean checked) {
		// Read before super.setChecked, which changes isChecked().
		boolean changed = checked != isChecked();
		super.setChecked(checked);
		float target = checked ? 0f : 1f;
		// Stops an earlier slide from writing progress. The new slide starts from wherever the
		// slider is now.
		if (animator != null) {
			animator.cancel();
		}
		// Slides when the user can see it; otherwise (first binding of a row) it just jumps.
		if (changed && getWindowToken() != null && getWidth() > 0) {
			animator = ValueAnimator.ofFloat(progress, target);
			animator.setDuration(ANIMATION_DURATION);
			animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					progress = (Float) animation.getAnimatedValue();
					invalidate();
				}
			});
			animator.start();
		} else {
			progress = target;
			invalidate();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float left = getPaddingLeft();
		float top = getPaddingTop();
		float right = getWidth() - getPaddingRight();
		float bottom = getHeight() - getPaddingBottom();
		float height = bottom - top;
		// The slider travels across width minus height, so a track no wider than it is tall leaves
		// no room to move.
		if (right - left <= height || height <= 0) {
			return;
		}
		trackRect.set(left, top, right, bottom);
		// For example, at progress 0.5, 0xFFCCCCCC blended with 0xFF1565C0 gives 0xFF7098C6.
		trackPaint.setColor(blend(TRACK_OFF_COLOR, getOnColor(), progress));
		if (!isEnabled()) {
			// Set after the colour, because setColor also sets alpha.
			trackPaint.setAlpha(128);
		}
		canvas.drawRoundRect(trackRect, height / 2f, height / 2f, trackPaint);

		// The slider is a square of the track's height less a small margin.
		int margin = (int) (2 * density);
		int size = (int) height - 2 * margin;
		// For example, a 100×56 track gives 44 px of travel, and at progress 1 the slider sits 44
		// px right of its left start.
		int thumbLeft = (int) (left + margin + progress * (right - left - height));
		Drawable thumb = getThumb();
		if (thumb != null) {
			thumb.setBounds(thumbLeft, (int) top + margin, thumbLeft + size, (int) top + margin + size);
			thumb.draw(canvas);
		}
	}

	private static int blend(int from, int to, float ratio) {
		// Each channel is interpolated on its own and truncated. The unsigned shift keeps the
		// alpha byte from being sign-filled.
		int a = (int) (((from >>> 24) & 0xFF) * (1 - ratio) + ((to >>> 24) & 0xFF) * ratio);
		int r = (int) (((from >> 16) & 0xFF) * (1 - ratio) + ((to >> 16) & 0xFF) * ratio);
		int g = (int) (((from >> 8) & 0xFF) * (1 - ratio) + ((to >> 8) & 0xFF) * ratio);
		int b = (int) ((from & 0xFF) * (1 - ratio) + (to & 0xFF) * ratio);
		return (a << 24) | (r << 16) | (g << 8) | b;
	}
}
