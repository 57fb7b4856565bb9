/*
 * Shows a web page in an in-app browser with back, forward, refresh and stop buttons and a top
 * menu that takes the page title. The URL comes from the intent's url extra. A non-cancelable wait
 * dialog opens in onCreate and closes when a page finishes loading; while it is up, its key
 * listener swallows keys. Links carrying one of two app scheme markers are consumed without
 * loading, while other links stay in the same WebView and update currUrl. When the awake setting
 * is on, a screen wake lock is taken on create and resume and released on pause and destroy.
 */
package com.dalrivo.deal;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.telvitra.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

/**
 * 描述:关于我们
 */
public class AAboutUsWebViewActivity extends BaseActivity implements
		TopMenuView.OnTopMenuClickListener, View.OnKeyListener, DialogInterface.OnKeyListener {
	private final String TAG = "yc-SettingActivity：";

	private WebView mWebView;
	private ImageView mPrevious;
	private ImageView mNext;
	private ImageView mRefresh;
	private ImageView mStop;
	private ProgressDialog dialog;
	private TopMenuView tmvMenu;
	/**
	 * Last URL asked for; replaced by the url extra when present and by every link followed inside
	 * the view.
	 */
	String currUrl = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sevenm_about_us_webview);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null && bundle.containsKey("url")) {
			DebugUtil.error(TAG,"url:"+ currUrl);
			currUrl = bundle.getString("url");
		}
		if(ScoreStatic.settingData.isAwakeOpen()){
			setScreenWake(true);
		}
		// initTopMenu must come before initView, which sets the title on tmvMenu for the about
		// page.
		initTopMenu ();
		initView();
		if(ScoreStatic.settingData.isAwakeOpen()){
			setScreenWake(true);
		}
		// Shown after loading has started; onPageFinished dismisses it.
		showWaitDialog(ScoreLangue.database_country_loading);
	}
	
	private void initTopMenu (){
        tmvMenu = (TopMenuView) findViewById(R.id.tmvMenu);
        if(tmvMenu == null) {}
        tmvMenu.initData(this);
        tmvMenu.setCurrentToolbar(26);
        tmvMenu.setOnTopMenuClickListener(this);
	}

	@Override
	public void onTopMenuClick(int whichWidget, View v) {
		if (v.getId() == R.id.llLeftBack) {
			getBack(false);
		}
	}

	/**
	 * With isJump false the result is RESULT_CANCELED; with true, finish keeps any result set
	 * earlier.
	 */
	private void getBack(boolean isJump) {
		if (!isJump) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}



	@SuppressLint("JavascriptInterface")
	private void initView() {
		mWebView = (WebView) findViewById(R.id.wvOurSite);
		mWebView.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBg));
		mPrevious = (ImageView) findViewById(R.id.Previous);
		mNext = (ImageView) findViewById(R.id.Next);
		mRefresh = (ImageView) findViewById(R.id.Refresh);
		mStop = (ImageView) findViewById(R.id.Stop);
		onButtonClick ClcikListener = new onButtonClick();
		mPrevious.setOnClickListener(ClcikListener);
		mNext.setOnClickListener(ClcikListener);
		mRefresh.setOnClickListener(ClcikListener);
		mStop.setOnClickListener(ClcikListener);
		// JavaScript, wide viewport and pinch zoom with built-in controls are turned on for the
		// loaded pages.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setUseWideViewPort(true);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setBuiltInZoomControls(true);
		// Key events on the WebView go to onKey(View, ...), which walks the web history on back.
		mWebView.setOnKeyListener(this);
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				DebugUtil.debug(TAG, url);
				if (url.indexOf("7mfootball://") != -1 || url.indexOf("mbasketball://") != -1) {
					String jump = url
							.substring(url.lastIndexOf("//") + 2,
									url.length());
					DebugUtil.debug(TAG, jump);
					return true;
				} else {
					// Other links are recorded in currUrl and loaded in this same WebView rather
					// than an outside browser.
					currUrl = url;
					view.loadUrl(url);
				}
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// Each finished load copies the page title to the menu, or an empty title when it
				// has none. It also greys the stop icon, sets the previous and next icons from the
				// history state and closes the wait dialog.
				super.onPageFinished(view, url);
				if (view != null) {
					if (view.getTitle() != null) {
						tmvMenu.setCenterText(view.getTitle());
					} else {
						tmvMenu.setCenterText("");
					}
					mStop.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_browser_stop_disenable));
					if (view.canGoBack()) {
						mPrevious.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_previous_enable));
					} else {
						mPrevious.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_previous_disenable));
					}
					if (view.canGoForward()) {
						mNext.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_next_enable));
					} else {
						mNext.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_next_disenable));
					}
					int height = view.getContentHeight();
					dismissWaitDialog();
				}
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// A started load switches the stop icon back to its active image.
				mStop.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_browser_stop));
			}
            //遇到证书错误时取消连接
            @Override
            public void onReceivedSslError(WebView view,
                    SslErrorHandler handler, SslError error) {

                handler.cancel();
            }
		});
		// Only the about page gets the localized about title before loading; onPageFinished later
		// replaces it with the page's own title.
		if (currUrl.equals("http://www.score.example/index.shtml")) {
			tmvMenu.setCenterText(ScoreLangue.top_menu_about);
		}
		mWebView.loadUrl(currUrl);
	}
	
	/**
	 * Created on the first wake request and reused afterwards.
	 */
	private PowerManager.WakeLock awakeLock;

	private void setScreenWake(boolean wake) {
		// A release request before any lock exists does nothing. The isHeld checks matter because
		// a wake lock is reference counted by default, so two acquires would need two releases.
		if (awakeLock != null || wake) {
			if (awakeLock == null)
				awakeLock = ((PowerManager) this
						.getSystemService(Context.POWER_SERVICE)).newWakeLock(
						PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
						ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			if (wake) {
				if (!awakeLock.isHeld())
					awakeLock.acquire();
			} else {
				if (awakeLock.isHeld())
					awakeLock.release();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics session timing pairs onResume here with onPause.
		MobclickAgent.onResume(AAboutUsWebViewActivity.this);
		if(ScoreStatic.settingData.isAwakeOpen()){
			setScreenWake(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(AAboutUsWebViewActivity.this);
		// Releasing on pause means the screen is kept on only while this page is in front.
		if(ScoreStatic.settingData.isAwakeOpen()){
			setScreenWake(false);
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(ScoreStatic.settingData.isAwakeOpen()){
			setScreenWake(false);
		}
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back goes back in the web history; at the first page it is left to the activity,
				// which closes.
				if (mWebView.canGoBack()) {
					if (event.getAction() == KeyEvent.ACTION_DOWN) {
						mWebView.goBack();
					}
					return true;
				}
				return false;
			default:
				// Keys other than back go to the activity's onKeyDown for both down and up events.
				return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Shared click handler for the four browser buttons.
	 */
	private class onButtonClick implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// A click is acted on only when HasWaitEnoughTime.isOK returns true for this key and
			// 1000L; otherwise it is ignored.
			if (HasWaitEnoughTime.isOK("AAboutUsWebViewActivity_onClick",
					1000L)) {
				if (v.getId() == R.id.Previous) {
					DebugUtil.debug(TAG, "上一页");
					// History moves are guarded by canGoBack and canGoForward, so taps at either
					// end of the history do nothing.
					if (mWebView.canGoBack()) {
						mWebView.goBack();
					}
				} else if (v.getId() == R.id.Next) {
					DebugUtil.debug(TAG, "下一页");
					if (mWebView.canGoForward()) {
						mWebView.goForward();
					}
				} else if (v.getId() == R.id.Refresh) {
					DebugUtil.debug(TAG, "刷新");
					mWebView.reload();
				} else if (v.getId() == R.id.Stop) {
					DebugUtil.debug(TAG, "停止");
					mWebView.stopLoading();
				}
			}

		}

	}

	private void showWaitDialog(String message) {
		// An already showing dialog is kept and the method returns; a leftover dialog that is not
		// showing is dismissed and replaced.
		if (dialog != null) {
			dialog.setOnKeyListener(this);
			if (dialog.isShowing())
				return;
			else
				dialog.dismiss();
		}
		dialog = new ProgressDialog(this,R.style.mzh_Dialog);
		dialog.setMessage(message);
		dialog.setIndeterminate(false);
		// Not cancelable, and the key listener swallows keys, so only a finished page load closes
		// it.
		dialog.setCancelable(false);
		dialog.setOnKeyListener(this);
		dialog.show();
	}

	private void dismissWaitDialog() {
		if (dialog != null) {
			dialog.dismiss();
			// Nulling the field makes onKey(DialogInterface, ...) return false again and lets
			// showWaitDialog build a new dialog.
			dialog = null;
		}
	}

	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {
		// 等待框显示时拦截按键
		return dialog != null;
	}
}
