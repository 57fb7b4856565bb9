/*
 * Base for main-screen activities. It holds the shared bottom menu, a view type, the schedule sort
 * flag and an event bus. It declares abstract steps for score display, user and menu views,
 * logout, version lookup, marquee updates, wait dialogs and language receivers. It also defines
 * listener interfaces for touch dispatch and for handing over a blurred background bitmap, or the
 * lack of one.
 */
package com.dalrivo.deal;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;

import com.dalrivo.beans.MatchBean;
import com.dalrivo.poster.eventbus.EventBus;
import com.dalrivo.ui.BottomMenuView;

import java.util.Vector;

public abstract class AMainBaseActivity extends BaseActivity {
	public BottomMenuView bmvMainBottomMenu;// 底部菜单
	public int viewType = 0;// viewType
	public boolean currentSort = false;// 排期赛程中按时间排序，false为按联赛分类
	/**
	 * Each activity instance creates its own bus when it is built, so buses are not shared across
	 * activities.
	 */
	public EventBus eventBus = new EventBus();
	/**
	 * Only delegates to the superclass and adds no saved state of its own.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	/** wifi显示提示 */
	public abstract void TimeToRemind();

	/** 抽象方法 显示进入菜单view */
	public abstract void showUserinfoView(int future);

	public abstract void slidingContentBack();
	public abstract void logout7m();
	/** 显示比分View */
	public abstract void showScore(Vector<MatchBean> leagueMatcheData);

	/** （登录）获取最新版本信息 */
	public abstract void getSofwareRecom();

	/** 跑马灯回调 */
	public abstract void haveScore(String[] info, String[] js,int[] info_type,int type);

	/** 显示进度条 */
	public abstract void showWaitDialog(String msg);
	/** 影藏进度条 */
	public abstract void dismissWaitDialog();
	/** 注册语种回调 */
	public abstract void registerLangueReceiver(boolean bIsRegister);

	public interface OnMainDispatchTouchEvent {
		/** 触摸事件 */
		public boolean onDispatchTouchEvent(MotionEvent ev);
	}
	public interface OnBackgroundBlurEvent {
		/** 返回高斯模糊的bitmap */
		public void onBackgroundBlur(Bitmap blurBitmap);
		/**
		 * Called instead of onBackgroundBlur when there is no blurred bitmap to hand over.
		 */
		public void onBackgroundNull();
	}

}
