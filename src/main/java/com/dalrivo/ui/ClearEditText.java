package com.dalrivo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.telvitra.R;
import com.dalrivo.common.ScoreStatic;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * EditText with a clear icon at its right end: the icon shows while there is text (and, after
 * setFocusListener, only while the field has focus), and a tap on it empties the field.
 */
public class ClearEditText extends EditText {

	/**
	 * Set when the clear icon was tapped, so a key handler can tell that the last touch only
	 * emptied the field; cleared by the next touch elsewhere on the field.
	 */
	public boolean isClickClear = false;

	private Drawable mClearDrawable;
	private boolean isFocusDependent = false;
	private boolean isFilterEmoji = false;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// This runs before the watcher exists. setClearIcon already calls updateClearIcon, so text
		// set from the layout still gets its icon.
		setClearIcon(R.drawable.sevenm_login_clear_account_icon);
		addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateClearIcon();
			}
		});
	}

	/**
	 * 设置清除图标
	 */
	public void setClearIcon(int resId) {
		Drawable d = null;
		// The skin's drawable wins. The app resource is the fallback when no skin is set or the
		// skin has none for this id.
		if (ScoreStatic.skinController != null) {
			d = ScoreStatic.skinController.getSkinDrawable(resId);
		}
		if (d == null) {
			d = getResources().getDrawable(resId);
		}
		// The bounds must be set because setCompoundDrawables, unlike the WithIntrinsicBounds
		// variant, draws with the drawable's own bounds.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		mClearDrawable = d;
		updateClearIcon();
	}

	/**
	 * From now on the clear icon shows only while the field has focus.
	 */
	public void setFocusListener() {
		isFocusDependent = true;
		setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				updateClearIcon();
			}
		});
		updateClearIcon();
	}

	/**
	 * @param isFilter
	 *            true drops emoji (characters outside the basic plane and control characters)
	 *            from whatever is typed or pasted
	 */
	public void setEmojiChar(boolean isFilter) {
		// Without this check, turning the filter on twice would add emojiFilter twice.
		if (isFilter == isFilterEmoji) {
			return;
		}
		isFilterEmoji = isFilter;
		// Other filters (a maximum length from the layout, say) are kept.
		List<InputFilter> filters = new ArrayList<InputFilter>(Arrays.asList(getFilters()));
		if (isFilter) {
			filters.add(emojiFilter);
		} else {
			// remove matches by identity, which works because each view has exactly one
			// emojiFilter instance.
			filters.remove(emojiFilter);
		}
		setFilters(filters.toArray(new InputFilter[filters.size()]));
	}

	private final InputFilter emojiFilter = new InputFilter() {
		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// sb stays null until the first dropped char and then collects the kept chars. For
			// example 'a', a surrogate pair, 'b' gives "ab".
			StringBuilder sb = null;
			for (int i = start; i < end; i++) {
				char c = source.charAt(i);
				if (isEmojiChar(c)) {
					if (sb == null) {
						sb = new StringBuilder(source.subSequence(start, i));
					}
				} else if (sb != null) {
					sb.append(c);
				}
			}
			// null keeps the input as it is.
			return sb;
		}
	};

	/**
	 * A char is kept if it is tab, LF, CR, NUL, 0x20..0xD7FF or 0xE000..0xFFFD; surrogate halves,
	 * and so everything outside the basic plane, are dropped.
	 */
	private static boolean isEmojiChar(char codePoint) {
		return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
				|| ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
				|| ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)));
	}

	private void updateClearIcon() {
		boolean show = mClearDrawable != null && length() > 0 && (!isFocusDependent || hasFocus());
		Drawable[] drawables = getCompoundDrawables();
		Drawable right = show ? mClearDrawable : null;
		// drawables[2] is the right-hand slot. Comparing first avoids resetting the drawables when
		// nothing changed.
		if (drawables[2] != right) {
			// The left, top and bottom drawables stay as they are.
			setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			Drawable right = getCompoundDrawables()[2];
			// The hit stripe runs from the text area's right end to the right padding: the icon
			// plus its drawable padding.
			if (right != null && right == mClearDrawable
					&& event.getX() >= getWidth() - getTotalPaddingRight()
					&& event.getX() <= getWidth() - getPaddingRight()) {
				isClickClear = true;
				// setText fires the watcher, which hides the icon. Returning true keeps this touch
				// from EditText's own handling.
				setText("");
				return true;
			}
			isClickClear = false;
		}
		return super.onTouchEvent(event);
	}
}
