package com.dalrivo.ui.date;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.telvitra.R;
import com.dalrivo.common.ScoreStatic;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直拖动或甩动切换条目，停下后对齐到最近的条目，中间一行为当前条目。
 * 条目来自 WheelAdapter，当前条目改变时通知 OnWheelChangedListener。
 */
public class WheelView extends View {

	/** 默认可见条目数 */
	private static final int DEF_VISIBLE_ITEMS = 5;
	/** 对齐动画时长 */
	private static final int JUSTIFY_DURATION = 300;
	/** 当前条目与其它条目的文字颜色 */
	private static final int OTHER_TEXT_COLOR = 0xFF9E9E9E;

	/**
	 * Text size in pixels. Read at every measure and draw, so a value set after the adapter takes
	 * effect on the next layout pass.
	 */
	public int TEXT_SIZE;

	private WheelAdapter adapter;
	/**
	 * Adapter index of the item on the centre line. It stays within 0 to count-1 whenever the
	 * adapter has items.
	 */
	private int currentItem = 0;
	private int visibleItems = DEF_VISIBLE_ITEMS;
	private boolean isCyclic = false;

	/** Offset in pixels of the items from their rest position; positive moves them down. */
	private int scrollingOffset = 0;
	private boolean isScrolling = false;
	private boolean isTouching = false;
	private boolean isJustifying = false;
	/**
	 * Scroller position at the last computeScroll. It is reset to 0 whenever a scroll starts, so
	 * only the change is applied.
	 */
	private int lastScrollerY;

	private final Paint textPaint;
	private Drawable centerDrawable;
	private Drawable backgroundDrawable;
	private final GestureDetector gestureDetector;
	private final Scroller scroller;

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float density = context.getResources().getDisplayMetrics().density;
		// Density-independent 20. For example, density 2 gives 40 pixels.
		TEXT_SIZE = (int) (20 * density);
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		gestureDetector = new GestureDetector(context, gestureListener);
		// With long press on, GestureDetector would stop reporting scrolls once a finger has
		// rested on the wheel.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context, new DecelerateInterpolator());
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/**
	 * A new adapter keeps the current index, limited to the new item range; for example day 31 of
	 * a 31-day month becomes day 28 when a 28-day adapter is set. Listeners are told when the
	 * index has to move.
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		int count = getItemsCount();
		// An empty adapter leaves currentItem unchanged, so it comes back into use when items
		// return.
		if (count > 0 && currentItem >= count) {
			setCurrentItem(count - 1);
		}
		requestLayout();
		invalidate();
	}

	public boolean isCyclic() {
		return isCyclic;
	}

	/**
	 * 设置是否循环滚动：循环时最后一项之后接第一项
	 */
	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	/**
	 * 设置可见条目数，高度为条目高度乘以该数
	 */
	public void setVisibleItems(int count) {
		visibleItems = Math.max(1, count);
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves to the given index without animation. An index outside the range wraps in cyclic
	 * mode and is ignored otherwise; listeners hear only real changes.
	 */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Java's % keeps the sign, hence the correction. With 12 items, -1 becomes 11 and 13
			// becomes 1.
			index %= count;
			if (index < 0) {
				index += count;
			}
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	/**
	 * 添加条目改变监听
	 */
	public void addChangingListener(OnWheelChangedListener listener) {
		// Null and duplicate listeners are ignored, so each listener hears a change once.
		if (listener != null && !changingListeners.contains(listener)) {
			changingListeners.add(listener);
		}
	}

	private void notifyChangingListeners(int oldValue, int newValue) {
		// A copy, so a listener may add another listener while being told.
		for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	private int getItemsCount() {
		return adapter == null ? 0 : adapter.getItemsCount();
	}

	private int getItemHeight() {
		// TEXT_SIZE is public and may change at any time, so the paint is set before every use.
		textPaint.setTextSize(TEXT_SIZE);
		Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
		// Line height plus half a line of spacing, so neighbouring items never touch.
		int line = fm.descent - fm.ascent;
		// For ascent -30 and descent 8, line is 38 and the item is 57 pixels. The floor of 1 keeps
		// doScroll from dividing by zero.
		return Math.max(1, line + line / 2);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		textPaint.setTextSize(TEXT_SIZE);
		int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
		// The widest digit stands in for every character, so "2015" and "Sep" both fit.
		int textWidth = (int) Math.ceil(Math.max(1, maxLength) * textPaint.measureText("0"));
		// TEXT_SIZE is added as side room next to the text.
		int wantWidth = textWidth + TEXT_SIZE + getPaddingLeft() + getPaddingRight();
		int wantHeight = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(Math.max(wantWidth, getSuggestedMinimumWidth()), widthMeasureSpec),
				resolveSize(Math.max(wantHeight, getSuggestedMinimumHeight()), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		int itemHeight = getItemHeight();
		int centerY = getPaddingTop() + (height - getPaddingTop() - getPaddingBottom()) / 2;

		// The skin drawables are loaded on the first draw and kept afterwards.
		if (backgroundDrawable == null) {
			backgroundDrawable = getSkinDrawable(R.xml.sevenm_wheel_bg);
			centerDrawable = getSkinDrawable(R.xml.sevenm_wheel_val);
		}
		if (backgroundDrawable != null) {
			backgroundDrawable.setBounds(0, 0, width, height);
			backgroundDrawable.draw(canvas);
		}
		if (centerDrawable != null) {
			centerDrawable.setBounds(0, centerY - itemHeight / 2, width, centerY + itemHeight / 2);
			centerDrawable.draw(canvas);
		}

		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		textPaint.setTextSize(TEXT_SIZE);
		Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
		// Moves the baseline so the middle of the text lands on y. Ascent -30 and descent 8 give a
		// shift of 11.
		int baselineShift = -(fm.ascent + fm.descent) / 2;
		int centerX = getPaddingLeft() + (width - getPaddingLeft() - getPaddingRight()) / 2;
		// One extra item on each side so a partly scrolled item is drawn as it enters.
		int half = visibleItems / 2 + 1;
		int selectedColor = getSkinColor(R.color.dialog_select_date_text, Color.BLACK);
		canvas.save();
		// Items scrolled into the padding are cut off.
		canvas.clipRect(0, getPaddingTop(), width, height - getPaddingBottom());
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index %= count;
				if (index < 0) {
					index += count;
				}
			} else if (index < 0 || index >= count) {
				continue;
			}
			String text = adapter.getItem(index);
			if (text == null) {
				continue;
			}
			int y = centerY + i * itemHeight + scrollingOffset;
			// The centre colour goes to whichever item lies within half an item of the centre
			// line.
			boolean isCenter = Math.abs(y - centerY) < itemHeight / 2;
			textPaint.setColor(isCenter ? selectedColor : OTHER_TEXT_COLOR);
			canvas.drawText(text, centerX, y + baselineShift, textPaint);
		}
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false lets a disabled or empty wheel pass the gesture to its parent.
		if (!isEnabled() || getItemsCount() == 0) {
			return false;
		}
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			isTouching = true;
		}
		// The detector runs before the up check. A fling therefore starts the scroller first, and
		// isFinished() is then false.
		gestureDetector.onTouchEvent(event);
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			isTouching = false;
			// Without a fling the wheel settles at once; a fling settles when it runs out.
			if (scroller.isFinished()) {
				justify();
			}
		}
		return true;
	}

	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			if (!scroller.isFinished()) {
				// A finger stops a running fling or settle and takes over from the current offset.
				scroller.forceFinished(true);
			}
			// computeScroll does nothing unless this is set.
			isScrolling = true;
			isJustifying = false;
			// The wheel sits in dialogs and lists; keep the parent from taking the drag.
			if (getParent() != null) {
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// distanceY is the old position minus the new one. Negating it makes a downward finger
			// move the items down.
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			lastScrollerY = 0;
			isJustifying = false;
			// Wide bounds let the fling run freely. doScroll, and the end check in computeScroll,
			// stop it at the ends of a non-cyclic wheel.
			scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFFF, 0x7FFFFFFF);
			invalidate();
			return true;
		}
	};

	/**
	 * Moves the items by delta pixels and turns each whole item height into an index step. A
	 * non-cyclic wheel stops at its first and last item.
	 */
	private void doScroll(int delta) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		scrollingOffset += delta;
		// Division truncates toward zero. With a 57-pixel item, an offset of 130 gives 2 steps
		// back and leaves 16; -130 gives -2 and leaves -16.
		int steps = scrollingOffset / itemHeight;
		int pos = currentItem - steps;
		if (isCyclic) {
			pos %= count;
			if (pos < 0) {
				pos += count;
			}
		} else if (pos < 0) {
			// A drag that would pass the first item stops with that item exactly on the rest line,
			// and the remaining offset becomes 0.
			steps = currentItem;
			pos = 0;
			scrollingOffset = Math.min(scrollingOffset, steps * itemHeight);
		} else if (pos >= count) {
			// The same applies at the last item from the other side.
			steps = currentItem - (count - 1);
			pos = count - 1;
			scrollingOffset = Math.max(scrollingOffset, steps * itemHeight);
		}
		// Keeps the offset under one item height in size.
		scrollingOffset -= steps * itemHeight;
		if (pos != currentItem) {
			setCurrentItem(pos);
		}
		invalidate();
	}

	/**
	 * 滚动停止后对齐到最近的条目
	 */
	private void justify() {
		int itemHeight = getItemHeight();
		int distance = scrollingOffset;
		int count = getItemsCount();
		boolean canGoPrev = isCyclic || currentItem > 0;
		boolean canGoNext = isCyclic || currentItem < count - 1;
		// More than half an item past the rest line moves on to the neighbour.
		if (distance > itemHeight / 2 && canGoPrev) {
			distance -= itemHeight;
		} else if (distance < -itemHeight / 2 && canGoNext) {
			distance += itemHeight;
		}
		// Already on the rest line, so no animation is needed.
		if (distance == 0) {
			scrollingOffset = 0;
			isScrolling = false;
			invalidate();
			return;
		}
		lastScrollerY = 0;
		isJustifying = true;
		scroller.startScroll(0, 0, 0, distance, JUSTIFY_DURATION);
		invalidate();
	}

	@Override
	public void computeScroll() {
		// Runs only during a gesture or the settle that follows it.
		if (!isScrolling) {
			return;
		}
		if (scroller.computeScrollOffset()) {
			int currY = scroller.getCurrY();
			int delta = currY - lastScrollerY;
			lastScrollerY = currY;
			if (delta != 0) {
				// A fling moves the items along with the finger's direction; justifying moves
				// them back onto the rest line.
				doScroll(isJustifying ? -delta : delta);
			}
			// A non-cyclic fling stops at the first or last item instead of running on against the
			// edge.
			if (!isCyclic && !isJustifying && isAtEnd(delta)) {
				scroller.forceFinished(true);
			}
			postInvalidate();
		} else if (isJustifying) {
			isJustifying = false;
			isScrolling = false;
			scrollingOffset = 0;
			invalidate();
		} else if (!isTouching) {
			justify();
		}
	}

	private boolean isAtEnd(int delta) {
		return (delta > 0 && currentItem == 0) || (delta < 0 && currentItem == getItemsCount() - 1);
	}

	private Drawable getSkinDrawable(int id) {
		// The app's own resource is used when there is no skin or the skin has no such drawable.
		if (ScoreStatic.skinController != null) {
			Drawable d = ScoreStatic.skinController.getSkinDrawable(id);
			if (d != null) {
				return d;
			}
		}
		return getResources().getDrawable(id);
	}

	private int getSkinColor(int id, int def) {
		// The default is used unless a skin with a context is present.
		if (ScoreStatic.skinController != null && ScoreStatic.skinController.skinContext != null) {
			return ScoreStatic.skinController.getSkinColor(id);
		}
		return def;
	}
}
