/*
 * Shows a rotating image banner inside this layout. initData registers with the event bus and the
 * network manager, inflates the banner layout and asks the shared ad controller for the ad at
 * localhostIndex for this banner's type. A cached bitmap is shown at once; otherwise an image
 * request is queued, its reply arrives as a background event, and a handler message brings display
 * back to the handler's thread. One shared Timer drives rotation (ShowAdTask moves to the next
 * index) and reappearance after a close (CloseAdTask restarts at index 0). isShowAd gates display
 * so a loaded ad is shown once until a timer message or changeData resets it.
 */
package com.dalrivo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvitra.R;
import com.dalrivo.beans.AdBean;
import com.dalrivo.beansevent.AdLinearEventBg;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreImage;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.GetImage;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.ui.pull.lib.WebViewGoToTarget;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Timer;
import java.util.TimerTask;

public class AdLinear extends LinearLayout implements View.OnClickListener {
	/** 日志标记 */
	private String TAG = "xy-AdLinear:";
	/** 广告模块的条目 */
	public LinearLayout lLayout_AdLinear;

	/**
	 * These three views are looked up by initAdLinear in the inflated layout; showAdImg repeats
	 * that lookup when flAdMain or ivAdImg is null.
	 */
	LinearLayout llAdClose;
	FrameLayout flAdMain;
	ImageView ivAdImg;

	private Context context;

	/**
	 * 控件添加点击事件监听器
	 * 
	 * @param l
	 *            监听器OnAdClickListener实例
	 */
	public void setOnAdClickListener(OnAdClickListener l) {
		this.onAdClickListener = l;
	}

	/*
	 * 控件条目点击事件监听
	 */
	public OnAdClickListener onAdClickListener;

	public interface OnAdClickListener {

		/*
		 * 点击关闭广告
		 */
		void onClickCloseAdLinear();

		/*
		 * 点击跳转到新页面
		 */
		void onClickTurnAdLinear();
	}
	public OnAdStatusListener onAdStatusListener;
	/**
	 * 控件添加开关广告监听器
	 * 
	 * @param l
	 *            监听器onAdStatusListener实例
	 */
	public void setOnAdStatusListener(OnAdStatusListener l) {
		this.onAdStatusListener = l;
	}

	/*
	 * 控件条目开关广告事件监听
	 */

	public interface OnAdStatusListener {

		/*
		 * 开始显示
		 */
		void onOpenAdLinear();

		/*
		 * 关闭广告
		 */
		void onCloseAdLinear();
	}

	/**
	 * 显示广告标志 true：未显示，false：显示中
	 */
	private boolean isShowAd = true;

	/**
	 * 本地保存当前广告提供类
	 */
	public AdBean localhostAd = null;
	/**
	 * 本地保存当前显示广告服务器回调Index
	 */
	public int localhostIndex = 0;
	/**
	 * 控制整个控件可见的LinearLayout
	 */
	private LinearLayout AdVG;

	/** 广告业务类型 */
	private int type;

	/**
	 * 定时器
	 */
	private Timer timer = new Timer();

	/**
	 * 显示广告的定时器任务
	 */
	private ShowAdTask showAdTask = new ShowAdTask();

	/**
	 * 关闭广告的定时器任务
	 */
	private CloseAdTask closeAdTask = new CloseAdTask();

	/**
	 * 当前请求的广告图片地址
	 */
	private String imgPath;
	/**
	 * getImage获取图片请求num
	 */
	private int mGetImageHandle;

	/**
	 * The constructors do no setup; initData must be called before the banner can show anything.
	 */
	public AdLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdLinear(Context context) {
		super(context);
	}

	/**
	 * 广告请求初始化入口函数
	 * 
	 * @param context
	 *            上下文
	 * @param type
	 *            广告请求类型
	 */
	public void initData(Context context, int type) {

		// Unregistering first keeps a repeated initData from registering the same object with the
		// event bus twice.
		if (ScoreStatic.eventBus.isRegistered(this)) {
			ScoreStatic.eventBus.unregister(this);
		}
		ScoreStatic.eventBus.register(this);
		NetManager.getInstance().register(this);
		this.context = context;
		this.type = type;
		initMyView(context);
		initAdLinear();
		showAdView();
		// AdVG is added to this layout only here; changeData rebuilds AdVG when it is null but
		// does not add it.
		addView(AdVG);

		DebugUtil.error(TAG, "广告控件initData()");
	}

	/**
	 * Releases what initData took: the event bus, the network manager and the banner's timer. The
	 * screen that holds the banner calls it when it is destroyed.
	 */
	public void unRegisterEvent() {
		ScoreStatic.eventBus.unregister(this);
		NetManager.getInstance().unregister(this);
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * 重启广告模块
	 */
	public void changeData() {
		// Clearing the ad and index and setting isShowAd to true lets showAdView start again from
		// the first ad even while one is on screen.
		localhostAd = null;
		localhostIndex = 0;
		isShowAd = true;
		if (AdVG == null) {
			initMyView(context);
			initAdLinear();
		}
		showAdView();
	}

	/**
	 * 加载广告布局，设定好控件的样式
	 */
	private void initMyView(Context context) {
		DebugUtil.error(TAG, "广告控件initMyView()");

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// With a null root, inflate returns the layout's own root view unattached, so its layout
		// params are set by hand before addView.
		AdVG = (LinearLayout) inflater.inflate(R.layout.sevenm_ad_view, null,
				true);
		AdVG.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		if (AdVG == null) {
			DebugUtil.error(TAG, "AdVG==null");
		}

	}

	/**
	 * 查找广告控件并设置点击监听，显示广告时如控件为空会重新查找
	 */
	public void initAdLinear() {

		// Needs AdVG from initMyView; if an id is missing from the layout, the setOnClickListener
		// calls throw NullPointerException.
		flAdMain = (FrameLayout) AdVG.findViewById(R.id.flAdMain);
		ivAdImg = (ImageView) AdVG.findViewById(R.id.ivAdImg);
		ivAdImg.setOnClickListener(this);
		llAdClose = (LinearLayout) AdVG.findViewById(R.id.llAdClose);
		DebugUtil.error(TAG, "初始化广告条结束");
		llAdClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		// A click within 1000 ms of the last one that passed under the key "AdLinear_onClick" is
		// dropped, which stops double launches.
		if (HasWaitEnoughTime.isOK("AdLinear_onClick", 1000)) {
			int id = v.getId();
			// The tag holds the ad's target url, set by showAdImg when the bitmap is shown.
			if (id == R.id.ivAdImg && ivAdImg != null && ivAdImg.getTag() != null) {
				DebugUtil.debug(TAG, "点击广告");

				String url = ivAdImg.getTag().toString();

				if (onAdClickListener != null) {
					onAdClickListener.onClickTurnAdLinear();
				}
				if (WebViewGoToTarget.isInsideUrl(url)) {// 内部跳转url
					// Keeps only the text after the last "//" and URL-decodes it: a url ending in
					// "//a%2Fb" opens "a/b".
					String insideUrlStr = URLDecoder.decode(url.substring(url
							.lastIndexOf("//") + 2));
					Uri uri = Uri.parse(insideUrlStr);
					Intent it = new Intent(Intent.ACTION_VIEW, uri);
					context.startActivity(it);
				} else if (url.indexOf("http://app.7m.cn/") != -1 && url.indexOf("?") != -1) {
					// Expects "base?packagename=pkg"; links with no '?' open as ordinary targets.
					String str[] = url.split("\\?", -1);
					String packageName = str[1].replace("packagename=", "");
					// 打开
					ScoreCommon
							.appOperate(context, packageName, str[0]);
				} else {
					// Requires context to be an Activity; any other Context makes this cast throw
					// ClassCastException.
					WebViewGoToTarget.gotoTarget((Activity) context, url, null);
				}
			} else if (id == R.id.llAdClose) {
				DebugUtil.debug(TAG, "点击关闭广告");
				if (onAdStatusListener != null) {
					// The banner does not hide itself here; hiding is left to the listeners.
					onAdStatusListener.onCloseAdLinear();
				}
				if (onAdClickListener != null) {
					onAdClickListener.onClickCloseAdLinear();
				}

				if (type == 5) {
					// 广播通知手动关闭了广告
					Intent intent = new Intent();
					intent.setAction(ScoreFlag.FLAG_RECEIVER_7M);
					intent.putExtra("type", 3);
					context.sendBroadcast(intent);
				}
				if (localhostAd != null && localhostAd.getCloseTime() > 0) {
					// 有关闭倒计时则重置定时器，到时后重新显示广告
					if (timer == null) {
						timer = new Timer();
					} else {
						// A cancelled java.util.Timer cannot schedule again and a cancelled
						// TimerTask cannot be rescheduled, so both are replaced; cancelling the
						// old timer also drops any pending ShowAdTask.
						timer.cancel();
						timer = new Timer();
					}
					if (showAdTask != null)
						showAdTask.cancel();
					if (closeAdTask != null)
						closeAdTask.cancel();

					closeAdTask = new CloseAdTask();
					// Close time is in seconds: 30 schedules CloseAdTask after 30000 ms, which
					// posts 126 and restarts from index 0.
					timer.schedule(closeAdTask, localhostAd.getCloseTime() * 1000);
				}
			}
		}

	}

	/**
	 * 显示广告
	 * 
	 */
	public void showAdView() {
		// isShowAd is false once an ad has been displayed, so repeated calls do nothing until
		// message 125 or 126 or changeData sets it true.
		if (!isShowAd) {
			DebugUtil.error(TAG, "广告未显示，返回方法");
			return;
		}
		if (null == ScoreStatic.adController
				|| ScoreStatic.adController.getAdListSize() < 1) {
			return;
		}
		localhostAd = ScoreStatic.adController.getAdBean(localhostIndex, type);
		// When the index runs past the last ad for this type the lookup returns null, so it wraps
		// to index 0; if that also fails, the status listener is told to close.
		if (localhostAd == null && localhostIndex > 0) {
			DebugUtil.error(TAG, "广告为空，开始处理");
			localhostIndex = 0;
			localhostAd = ScoreStatic.adController.getAdBean(localhostIndex, type);
			if (localhostAd == null && onAdStatusListener != null) {
				onAdStatusListener.onCloseAdLinear();
			}
		}
		if (localhostAd != null) {

			// Adopts the ad's own index, so message 125 advances from the ad actually shown rather
			// than the requested index.
			localhostIndex = localhostAd.getIndex();
			isShowAd = true;
			showAdImg();
		}

	}

	/**
	 * 显示广告图片
	 * 
	 */
	private void showAdImg() {
		if (null == localhostAd || !isShowAd) {
			return;
		}

		String pathStr = localhostAd.getPath();
		Bitmap avatarImg = localhostAd.getBmp();

		if (avatarImg != null) {
			DebugUtil.error(TAG, "广告下标:" + localhostIndex + "图片已存在，开始显示");

			if (flAdMain == null || ivAdImg == null) {
				initAdLinear();
			}

			ivAdImg.setImageDrawable(new BitmapDrawable(avatarImg));
			ivAdImg.setTag(localhostAd.getUrl());
			if (localhostAd.isClose()) {
				// 展示关闭按钮
				llAdClose.setVisibility(View.VISIBLE);
			} else {
				// 隐藏关闭按钮
				llAdClose.setVisibility(View.GONE);
			}

			// getTime is the seconds an ad stays before rotating: 5 schedules ShowAdTask after
			// 5000 ms, which posts 125 and moves to localhostIndex + 1.
			if (localhostAd.getTime() > 0) {
				if (timer == null) {
					timer = new Timer();
				} else {
					// Replacing the timer also discards a pending CloseAdTask scheduled on the old
					// one.
					timer.cancel();
					timer = new Timer();
				}
				if (showAdTask != null)
					showAdTask.cancel();

				showAdTask = new ShowAdTask();
				timer.schedule(showAdTask, localhostAd.getTime() * 1000);
			}

			if (onAdStatusListener != null) {
				DebugUtil.error(TAG, "显示广告>>调用事件");
				onAdStatusListener.onOpenAdLinear();
			} else {
				DebugUtil.error(TAG, "显示广告>>事件不存在，无法调用");
			}
			// Set false only after a successful display, so the download path can call showAdImg
			// again later.
			isShowAd = false;
			DebugUtil.error(TAG, "显示广告");
		} else {
			if (ivAdImg != null) {
				// 关键标记置为空白
				ivAdImg.setTag("");
			}

			DebugUtil.error(TAG, "广告下标:" + localhostIndex + "图片不存在，开始下载");
			// The downloaded bitmap comes back through onEventAsync, whose message 4096 calls this
			// method again to display it.
			if (pathStr != null && pathStr.length() > 0) {
				getAdImgConnection(pathStr, localhostAd.getImgNameStr());
			} else {// 空地址主动设置关闭广告栏
				if (onAdStatusListener != null) {
					onAdStatusListener.onCloseAdLinear();
				}
			}

		}
	}

	/**
	 * 获取广告图片请求
	 * 
	 * @param adImgPath
	 *            图片请求链接
	 * @param fileName
	 *            图片缓存名
	 */
	private void getAdImgConnection(final String adImgPath, String fileName) {

		// imgPath is kept so onEventAsync can check that a reply still belongs to the current ad.
		this.imgPath = adImgPath;
		DebugUtil.debug(TAG, adImgPath);

		// Cancels any request still held by the previous handle before queuing the new one with
		// request code 124; the reply arrives as an AdLinearEventBg event.
		NetManager.getInstance().cancleRequest(mGetImageHandle);
		GetImage Gi = new GetImage(AdLinearEventBg.class, 124,
				adImgPath, fileName);
		mGetImageHandle = NetManager.getInstance().addRequest(Gi,
				NetPriority.hight);
	}

	/**
	 * Runs on an event-bus background thread, so it touches no views and hands display to the
	 * handler with message 4096.
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onEventAsync(AdLinearEventBg event) {
		switch (event.resultState) {
		case NetEvent.HANDLER_SUCCESS:
			if (event.requestCode == 124) {
				// Goes on only when imgPath plus ".7m" ends with the current ad's image name,
				// dropping replies for an ad that has since been replaced.
				String pathCheckOL = imgPath + ".7m";
				if (localhostAd != null && pathCheckOL.endsWith(localhostAd.getImgNameStr())) {
					Bitmap avatarImg = ScoreImage.getFileImgWholePath(
							event.getPath());
					if (avatarImg != null && localhostAd != null) {
						localhostAd.setBmp(avatarImg);
						handler.sendEmptyMessage(4096);
						return;
					}
					try {
						// Only a failed load gets here: this sleep blocks the event background
						// thread for 10 s, and a further 4096 is posted 10 s after that to retry.
						Thread.sleep(10000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					DebugUtil.error(TAG, "广告图片下载失败，需要重试(用定时器延时10秒)");
					new Timer().schedule(new TimerTask() {
						@Override
						public void run() {
							handler.sendEmptyMessage(4096);
						}
					}, 10000);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Bound to the looper of the thread that constructs this view; the timer tasks and the event
	 * callback reach the views through it.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// 124 expects a Bitmap in msg.obj, caches it under "ad/" as the image name plus
			// ".jpg.7m", then shows it; if the bitmap is missing or saving fails, LoadingImgTask
			// retries after 10 s.
			if (msg.what == 124) {
				DebugUtil.error(TAG, "广告图片线程返回");
				Bitmap avatarImg = (Bitmap) msg.obj;
				if (avatarImg != null && localhostAd != null) {
					localhostAd.setBmp(avatarImg);

					try {
						ScoreImage.saveFile(avatarImg, "ad/", localhostAd.getImgNameStr() + ".jpg" + ".7m");
						showAdImg();
						return;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				DebugUtil.error(TAG, "广告图片下载失败，需要重试(用定时器延时10秒)");
				Timer timerLoadingImg = new Timer();
				LoadingImgTask loadingImgTask = new LoadingImgTask();
				timerLoadingImg.schedule(loadingImgTask, 10000);
			} else if (msg.what == 125) {
				localhostAd = null;
				localhostIndex = localhostIndex + 1;
				isShowAd = true;
				showAdView();
			} else if (msg.what == 126) {
				localhostIndex = 0;
				localhostAd = null;
				isShowAd = true;
				showAdView();
			} else if (msg.what == 4096) {
				showAdImg();
			}
		};
	};

	/**
	 * 定时显示广告定时任务
	 * 
	 */
	class ShowAdTask extends TimerTask {

		public void run() {
			DebugUtil.error(TAG, "定时器调用显示广告");
			handler.sendEmptyMessage(125);

		}
	}

	/**
	 * 定时关闭广告定时任务
	 * 
	 */
	class CloseAdTask extends TimerTask {

		public void run() {
			DebugUtil.error(TAG, "定时器调用关闭重启广告");

			handler.sendEmptyMessage(126);
			// Sends type 4 only for type-5 banners, matching the type 3 sent when the user closes
			// one.
			if (type == 5) {
				// 广播通知关闭倒计时结束
				Intent intent = new Intent();
				intent.setAction(ScoreFlag.FLAG_RECEIVER_7M);
				intent.putExtra("type", 4);
				context.sendBroadcast(intent);
			}

		}
	}

	/**
	 * 定时重新下载图片定时任务
	 * 
	 */
	class LoadingImgTask extends TimerTask {

		public void run() {
			DebugUtil.error(TAG, "定时器调用重新下载图片");
			// Calls showAdImg directly, which downloads again while the ad still has no bitmap.
			showAdImg();

		}
	}

}
