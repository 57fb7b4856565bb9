/*
 * Search bar that switches between an idle look with centred hint text and an active look with an
 * edit field, keyboard and cancel button. Taps, the cancel button, Back and the keyboard's search
 * action go through setStat, which swaps the visible views, shows or hides the keyboard and
 * notifies OnSearchListener. Enter goes through onSearchEvent, which hands non-empty text to the
 * listener. setActivity must be called before the keyboard can be hidden on close.
 */
package com.dalrivo.ui;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

/**
 * 搜索的layout，扩展系统搜索功能
 * 
 *
 */
public class SearchLinearLayout extends LinearLayout implements View.OnClickListener {
	private final String TAG = "zd-SearchLinearLayout:";
	private Context context;
	private Activity activity;
	// 记录当前是否处于搜索状态
	private boolean bActiveState = false;

	private LayoutInflater mInflater = null;
	private InputMethodManager mImm = null;

	private OnSearchListener listener = null;

	private LinearLayout llMainView = null;
	private LinearLayout llSearchView = null;
	private ImageView ivSearchImg = null;
	private TextView tvSearchText = null;
	private SearchEditText etSearchText = null;
	private TextView tvSearchButton = null;

	/**
	 * Time of the last accepted setStat call; any call within 800 ms of it is ignored.
	 */
	long time = 0;

	public SearchLinearLayout(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public SearchLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	/**
	 * Without an activity the keyboard stays open when search closes, because hiding it needs the
	 * focused view's window token.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 添加搜索回调
	 * @param listener
	 */
	public void setOnSearchListener(OnSearchListener listener) {
		// A null listener is ignored, so an existing listener cannot be removed this way.
		if (listener != null) {
			this.listener = listener;
		}
	}

	public OnSearchListener getOnSearchListener() {
		return listener;
	}

	private void init() {
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mImm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);  

		// Every child view below is looked up inside this inflated layout, which is then added to
		// this bar at full width.
		llMainView = (LinearLayout) mInflater.inflate(R.layout.sevenm_search_linear_layout, null);

		llSearchView = (LinearLayout) llMainView.findViewById(R.id.llSearchView);
		llSearchView.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_search_view_background));
		llSearchView.setOnClickListener(this);

		ivSearchImg = (ImageView) llSearchView.findViewById(R.id.ivSearchImg);
		ivSearchImg.setBackgroundResource(R.drawable.sevenm_database_search);
		ivSearchImg.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_database_search));
		ivSearchImg.setOnClickListener(this);

		tvSearchText = (TextView) llSearchView.findViewById(R.id.tvSearchText);
		tvSearchText.setText(ScoreLangue.search_text_title);

		etSearchText = (SearchEditText) llSearchView.findViewById(R.id.etSearchText);
		etSearchText.setOnClickListener(this);
		etSearchText.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Up events of Back and Enter are consumed so the default handling does not act on
				// them; only the down event reaches onKeyEvent.
				if (event.getAction() != KeyEvent.ACTION_DOWN) {
					return keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ENTER;
				}
				return onKeyEvent(keyCode);
			}
		});
        etSearchText.setOnFinisheSoftwareMethodListener(new SearchEditText.OnFinishSoftwareMethodListener() {
			@Override
            public void onFinishSoftwareMethod() {
                // The keyboard's search action closes the search state the same way Back does.
                onKeyEvent(EditorInfo.IME_ACTION_SEARCH);
            }
        });
		etSearchText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Strips every character isEmojiChar rejects and, if any were removed, replaces
				// the text and moves the cursor to the end. Rewriting the editable fires this
				// watcher again, but on that pass the filtered text is unchanged, so it stops.
				int length = 0;
				String src = s.toString();
				if (src.length() > 0) {
					StringBuffer sb = new StringBuffer();
					length = src.length();
					for (int i=0; i < length; i++) {
						if (!isEmojiChar(src.charAt(i))) {
							sb.append(src.charAt(i));
						}
					}
					if (!src.equals(sb.toString())) {
						etSearchText.getEditableText().clear();
						etSearchText.getEditableText().append(sb.toString());
						etSearchText.setSelection(sb.toString().length());
					}
				}
			}
		});

		tvSearchButton = (TextView) llMainView.findViewById(R.id.tvSearchButton);
		tvSearchButton.setText(ScoreLangue.all_cancel_note);
		tvSearchButton.setOnClickListener(this);

		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		addView(llMainView, params);
	}

	/**
	 * 按键事件
	 * 
	 * @param keyCode
	 * @return
	 */
	private boolean onKeyEvent(int keyCode) {
		// Returns true when the code was handled: Back and the IME search action close the search,
		// Enter submits it, and anything else returns false so the default handling applies.
		boolean bFlag = true;
		if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == EditorInfo.IME_ACTION_SEARCH) {
			setStat(false);
		}else if (keyCode == KeyEvent.KEYCODE_ENTER) {
			onSearchEvent();
		} else {
			bFlag = false;
		}
		return bFlag;
	}

	/**
	 * 搜索事件
	 */
	private void onSearchEvent() {
		// The field is cleared before the check, so empty or whitespace-only input is wiped too;
		// in that case the box shakes and search stays open.
		String str = etSearchText.getEditableText().toString().trim();
		etSearchText.getEditableText().clear();
		if (str != null && str.length() > 0) {
			if (listener != null) {
				listener.onSearch(str);
			}
			// Can be skipped by the 800 ms guard in setStat if the state changed just before.
			setStat(false);
		} else {
			Animation shake = AnimationUtils.loadAnimation(context, R.anim.sevenm_shake);
			llSearchView.startAnimation(shake);
		}
	}

	/**
	 * 激活搜索状态
	 * @param bstat
	 */
	private void setStat(boolean bstat) {
		// Example: opening at t=0 and then pressing cancel at t=500 does nothing. The timestamp is
		// refreshed even when the state already equals bstat.
		if (System.currentTimeMillis() - time < 800) {
			return;
		}
		time = System.currentTimeMillis();
		if (bActiveState != bstat) {
			bActiveState = bstat;
			if (bActiveState) {
				tvSearchButton.setVisibility(View.VISIBLE);
				tvSearchText.setVisibility(View.GONE);
				etSearchText.setVisibility(View.VISIBLE);
				etSearchText.requestFocus();
				mImm.showSoftInput(etSearchText, 0);

				llSearchView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			} else {
				if (activity != null && activity.getCurrentFocus() != null) {
					mImm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}
				tvSearchButton.setVisibility(View.GONE);
				tvSearchText.setVisibility(View.VISIBLE);
				etSearchText.setVisibility(View.GONE);
				etSearchText.clearFocus();

				llSearchView.setGravity(Gravity.CENTER);
			}

			// Listeners hear only real state changes, not repeated requests for the current state.
			if (listener != null) {
				listener.onSearchActive(bstat);
			}
		}
	}

	/**
	 * 过滤emoji表情
	 * 
	 * @param codePoint
	 * @return
	 */
	private boolean isEmojiChar(char codePoint) {
		// Keeps NUL, tab, line feed, carriage return and the ranges 0x20–0xD7FF and 0xE000–0xFFFD.
		// Everything else counts as emoji and is removed, including the UTF-16 surrogate halves
		// 0xD800–0xDFFF that encode characters outside the basic plane, such as most emoji.
		return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
				|| ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
				|| ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
				|| ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
	}

	@Override
	public void onClick(View v) {
		// Any tap on the search area activates the search, and the cancel button closes it.
		int nId = v.getId();
		if (nId == R.id.llSearchView || nId == R.id.ivSearchImg 
				|| nId == R.id.tvSearchText || nId == R.id.etSearchText) {
			setStat(true);
		} else if (nId == R.id.tvSearchButton) {
			setStat(false);
		}
	}

	/**
	 * 是否处于搜索状态
	 *
	 * @return
	 */
	public boolean isActiveState() {
		return bActiveState;
	}

	/**
	 * 取消搜索状态
	 */
	public void cancelActive() {
		// Guarded so that cancelling an already idle bar does not refresh the 800 ms timer.
		if (bActiveState) {
			setStat(false);
		}
	}

	/**
	 * 搜索的接口
	 * 
	 */
	public interface OnSearchListener {
		/**
		 * 搜索触发
		 * @param str 搜索的内容
		 */
		public void onSearch(String str);

		/**
		 * 是否进入到搜索状态
		 * @param bActive
		 */
		public void onSearchActive(boolean bActive);
	}
}
