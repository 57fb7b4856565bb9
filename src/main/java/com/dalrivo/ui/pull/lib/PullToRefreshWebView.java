/*
 * Wraps a WebView in the pull-to-refresh base so that pulling down from the top of the page
 * reloads it. Every constructor installs the same refresh listener, chrome client and view client,
 * so the refresh indicator ends when load progress reaches 100. The view client intercepts URLs:
 * two control schemes toggle scroll locking, inner-page URLs are decoded and handed to a listener,
 * and matching site links load in place when isJumpSelf is set. Page start, finish and error
 * events go to the listener together with viewType, which callers set beforehand.
 */
package com.dalrivo.ui.pull.lib;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.KeyEvent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telvitra.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;

import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PullToRefreshWebView extends PullToRefreshBase<WebView> implements DialogInterface.OnKeyListener
{

	/**
	 * Shared by all instances. A pull reloads whatever page the WebView currently shows;
	 * completion is signalled later by defaultWebChromeClient, not here.
	 */
	private static final OnRefreshListener<WebView> defaultOnRefreshListener = new OnRefreshListener<WebView>() {

		@Override
		public void onRefresh(PullToRefreshBase<WebView> refreshView)
		{
			refreshView.getRefreshableView().reload();
		}

	};
	
	/**
	 * When true, links matching the site pattern are loaded inside this WebView; when false they
	 * get the default WebViewClient handling.
	 */
	private boolean isJumpSelf =true;
	
	private Context context;
	
	private ProgressDialog dialog;
	
	private final WebChromeClient defaultWebChromeClient = new WebChromeClient()
	{
		@Override
		public void onProgressChanged(WebView view, int newProgress)
		{
			// Only a full load ends the refresh; progress values below 100 leave the header
			// showing.
			if (newProgress == 100)
			{
				onRefreshComplete();
			}

		}

	};
	WebViewClient webViewClient = new WebViewClient()
	{
		long startTime = -1;
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if(onWebViewGoToTargetListener != null)
			{
				onWebViewGoToTargetListener.onWebViewStarted(viewType, url);
			}
			startTime = System.currentTimeMillis();
			super.onPageStarted(view, url, favicon);
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Defaults to true, which tells the WebView the URL was handled here and must not be
			// loaded by it, so control and inner-page URLs never navigate.
			boolean isInput = true;
			// The comparison ignores case and surrounding whitespace. This scheme sets isNoLock
			// and disables scrolling while refreshing, the same effect as closeBox().
			if (url.toLowerCase().trim().equals("datarunturndown://"))
			{
				isNoLock = true;
				setDisableScrollingWhileRefreshing(true);
			} else if (url.toLowerCase().trim().equals("datarunturnup://"))
			{
				// The paired scheme undoes the lock, matching openBox().
				isNoLock = false;
				setDisableScrollingWhileRefreshing(false);
			}
			else if(WebViewGoToTarget.isInsideUrl(url))//若是跳转到内页
			{	
				String jump = URLDecoder.decode(url.substring(url.lastIndexOf("//")+2));
				if(onWebViewGoToTargetListener != null)
				{
					onWebViewGoToTargetListener.onWebViewGoToTargetClick(jump);
				}
			}else
			{
				if(isJumpSelf())//判断是否站内跳转
				{
					Pattern p = Pattern.compile("(?<=http://|\\.)[^.]*?\\.(7m.cn|7msport.com)",Pattern.CASE_INSENSITIVE);
					Matcher matcher = p.matcher(url);
					
					if(matcher.find())
					{
						DebugUtil.error(matcher.group());
						// Loading explicitly and returning true keeps the navigation inside this
						// WebView and lets the click listener see the URL.
						view.loadUrl(url);
						if(onWebViewClickEventListener != null)
						{
							onWebViewClickEventListener.onWebViewClickEvent(url);
						}
						isInput = true;
					}else
					{
						// Non-matching links get the default WebViewClient decision.
						isInput = super.shouldOverrideUrlLoading(view, url);
					}
				}else
				{
					isInput = super.shouldOverrideUrlLoading(view, url);
				}
				
			}
			return isInput;
		}

		@Override
		public void onPageFinished(WebView view, String url)
		{		
			super.onPageFinished(view, url);
			if(view != null )
			{
				// Stored through setTitle, so getTitle() returns an empty string rather than null.
				setTitle(view.getTitle());
				// An error-looking title on a viewType 4 page, when LANGUAGE_ID is neither 1 nor
				// 2, replaces the page with a bundled asset page; in that branch the finish
				// listener is not called.
				if(view.getTitle()!=null&&(view.getTitle().equals("The page cannot be found")||view.getTitle().contains("404.0")||view.getTitle().contains("Not Found"))&&viewType == 4&&ScoreStatic.LANGUAGE_ID != 1&&ScoreStatic.LANGUAGE_ID != 2){
					view.loadUrl("file:///android_asset/no_news_en.html");
				}
				else {
					// Inner-page and download URLs that actually loaded are stepped back from, so
					// the previous page stays visible; the finish listener still fires afterwards.
					if(WebViewGoToTarget.isInsideUrl(url))//若是跳转到内页
					{
						view.goBack();
					}
					if(WebViewGoToTarget.isDownUrl(url))
					{
						view.goBack();
					}
					if(onWebViewGoToTargetListener != null)
					{
						onWebViewGoToTargetListener.onWebViewFinished(viewType, url);
					}
				}
			}
		}

		

		// Stops and blanks the view before reporting, so partial content from the failed page is
		// not left on screen.
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
		{
			view.stopLoading();
		    view.clearView();
			if(onWebViewGoToTargetListener != null)
			{
				onWebViewGoToTargetListener.onWebViewLoadingError(viewType, errorCode, description, failingUrl);
			}
		}

		@SuppressLint("NewApi")
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
				SslError error) {
			// Only SSL_INVALID errors on FROYO or later are passed to the superclass; every other
			// certificate error cancels the load through the handler.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO && error.getPrimaryError() == SslError.SSL_INVALID) {
				super.onReceivedSslError(view, handler, error);
		    } else {
		        handler.cancel();
		    }
		};
	};
	
	/**
	 * 跳转到内页接口
	 */
	public OnWebViewGoToTargetListener onWebViewGoToTargetListener;
	
	/**
	 * 页面点击事件接口
	 */
	public OnWebViewClickEventListener onWebViewClickEventListener;
	
	

	/**
	 * Caller-defined page category, passed to every OnWebViewGoToTargetListener callback; the
	 * value 4 selects the error-page fallback in onPageFinished.
	 */
	private int viewType = 0;
	
	/**
	 * Never null, since setTitle stores an empty string for null.
	 */
	private String title = "";

	/**
	 * Simple Constructor for creating a PullToRefreshWebView.
	 * 
	 * @param context
	 */
	public PullToRefreshWebView(Context context)
	{
		super(context);
		this.context = context;
		this.setOnRefreshListener(defaultOnRefreshListener);
		mRefreshableView.setWebChromeClient(defaultWebChromeClient);
		mRefreshableView.setWebViewClient(webViewClient);
		// Disables cache use for loads while enabling the application cache. All four constructors
		// repeat this setup, so a change here must be mirrored in the others.
		mRefreshableView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE ); 
		mRefreshableView.getSettings().setAppCacheEnabled(true);
	}

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param attrs
	 */
	public PullToRefreshWebView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		this.setOnRefreshListener(defaultOnRefreshListener);
		mRefreshableView.setWebChromeClient(defaultWebChromeClient);
		mRefreshableView.setWebViewClient(webViewClient);
		mRefreshableView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE ); 
		mRefreshableView.getSettings().setAppCacheEnabled(true);
	}

	@Override
	public final Orientation getPullToRefreshScrollDirection()
	{
		return Orientation.VERTICAL;
	}
	public PullToRefreshWebView(Context context, Mode mode) {
		super(context, mode);
		this.context = context;
		this.setOnRefreshListener(defaultOnRefreshListener);
		mRefreshableView.setWebChromeClient(defaultWebChromeClient);
		mRefreshableView.setWebViewClient(webViewClient);
		mRefreshableView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE ); 
		mRefreshableView.getSettings().setAppCacheEnabled(true);
	}

	public PullToRefreshWebView(Context context, Mode mode, AnimationStyle style) {
		super(context, mode, style);
		this.context = context;
		this.setOnRefreshListener(defaultOnRefreshListener);
		mRefreshableView.setWebChromeClient(defaultWebChromeClient);
		mRefreshableView.setWebViewClient(webViewClient);
		mRefreshableView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE ); 
		mRefreshableView.getSettings().setAppCacheEnabled(true);
	}
	@Override
	protected WebView createRefreshableView(Context context, AttributeSet attrs) {
		WebView webView;
		// InternalWebViewSDK9 uses overScrollBy, which exists from API 9, to drive the pull header
		// from WebView overscroll; older devices get a plain WebView.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			webView = new InternalWebViewSDK9(context, attrs);
		} else {
			webView = new WebView(context, attrs);
		}

		// A fixed id lets the framework match the WebView when it saves and restores view state.
		webView.setId(R.id.webview);
		return webView;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// A pull can start only while the page is scrolled to its very top.
		return mRefreshableView.getScrollY() == 0;
	}

	@Override
	protected boolean isReadyForPullEnd() {
		// Always false: reaching the bottom of the page never arms a pull.
		return false;
	}

	@Override
	protected void onPtrRestoreInstanceState(Bundle savedInstanceState)
	{
		super.onPtrRestoreInstanceState(savedInstanceState);
		// Restores the WebView history from the Bundle written in onPtrSaveInstanceState, after
		// the base class has read its own state.
		mRefreshableView.restoreState(savedInstanceState);
	}
	@Override
	protected void onPtrSaveInstanceState(Bundle saveState)
	{
		super.onPtrSaveInstanceState(saveState);
		mRefreshableView.saveState(saveState);
	}
	
	@TargetApi(9)
	final class InternalWebViewSDK9 extends WebView
	{
		static final int OVERSCROLL_FUZZY_THRESHOLD = 2;
		static final float OVERSCROLL_SCALE_FACTOR = 1.5f;

		public InternalWebViewSDK9(Context context, AttributeSet attrs)
		{
			super(context, attrs);
		}

		@Override
		protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY,
				int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent)
		{
			// The WebView's own result is returned unchanged. OverscrollHelper only receives the
			// deltas and the scroll range to move the refresh header, using the threshold and
			// scale constants above.
			final boolean returnValue = super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX,
					maxOverScrollY, isTouchEvent);

			// Does all of the hard work...
			OverscrollHelper.overScrollBy(PullToRefreshWebView.this, deltaX, scrollX, deltaY, scrollY, getScrollRange(),
					OVERSCROLL_FUZZY_THRESHOLD, OVERSCROLL_SCALE_FACTOR, isTouchEvent);

			return returnValue;
		}

		/**
		 * Scaled content height minus the visible height, never below zero.
		 */
		private int getScrollRange()
		{
			float contentHeight = mRefreshableView.getContentHeight();
			// For content height 1000 at scale 1.5 and a view 800 tall with 20 top and 20 bottom
			// padding, floor(1500) - 760 = 740. Content shorter than the view gives 0.
			return (int) Math.max(0.0f, FloatMath.floor(mRefreshableView.getScale() * contentHeight)
					- (getHeight() - getPaddingBottom() - getPaddingTop()));
		}
	}
	
	/**
	 * 跳转到内页的接口
	 */
	public interface OnWebViewGoToTargetListener
	{
		/**
		 * 
		 * @param str
		 */
		public void onWebViewGoToTargetClick(String str);
		
		/**
		 * 完成加载页面网址
		 * @param url
		 */
		public void onWebViewFinished(int type,String url);
		
		/**
		 * 开始加载页面网址
		 * @param url
		 */
		public void onWebViewStarted(int type,String url);
		
		/**
		 * 加载页面错误
		 * @param errorCode
		 * @param description
		 * @param failingUrl
		 */
		public void onWebViewLoadingError(int type,int errorCode, String description, String failingUrl);
	}
	
	public interface OnWebViewClickEventListener
	{
		/**
		 * 页面点击事件
		 */
		public void onWebViewClickEvent(String url);
	}

	public void setOnWebViewGoToTargetListener(
			OnWebViewGoToTargetListener onWebViewGoToTargetListener)
	{
		this.onWebViewGoToTargetListener = onWebViewGoToTargetListener;
	}

	public void setOnWebViewClickEventListener(
			OnWebViewClickEventListener onWebViewClickEventListener)
	{
		this.onWebViewClickEventListener = onWebViewClickEventListener;
	}

	public int getViewType() {
		return viewType;
	}

	public void setViewType(int viewType) {
		this.viewType = viewType;
	}
	
	/**
	 * Builds a fresh non-cancelable dialog only when none is showing, so repeated calls do not
	 * stack dialogs. Failures from show() are swallowed.
	 */
	private void showWaitDialog(String text) {
		if (context != null
				&& (dialog == null || !dialog.isShowing())) {
			dialog = new ProgressDialog(context, R.style.mzh_Dialog);
			dialog.setMessage(text);
			dialog.setIndeterminate(false);
			dialog.setCancelable(false);
			dialog.setOnKeyListener(this);
			try {
				dialog.show();
			} catch (Exception e) {

			}
		}
	}
	/**
	 * Clears the reference even when the dialog was already hidden, so the next showWaitDialog
	 * builds a new one.
	 */
	private void dismissWaitDialog() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				try {
					dialog.dismiss();
				} catch (Exception e) {

				}
			}
			dialog = null;
		}
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Back dismisses the dialog despite setCancelable(false). Returning false leaves the key
		// event to further handling.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			dialog.dismiss();
		return false;
	}
	
	public void closeBox()
	{
		// Same effect as the turn-down URL scheme: sets isNoLock and disables scrolling while
		// refreshing.
		isNoLock = true;
		setDisableScrollingWhileRefreshing(true);
	}
	
	public void openBox()
	{
		isNoLock = false;
		setDisableScrollingWhileRefreshing(false);
	}

	public boolean isJumpSelf() {
		return isJumpSelf;
	}

	public void setJumpSelf(boolean isJumpSelf) {
		this.isJumpSelf = isJumpSelf;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = (title == null ? "" : title);
	}
	
}
