/*
 * Shows short messages in a single shared Toast with a custom inflated layout. AllTip and VoteTip
 * turn network error codes into localized strings and pass them to showMessage as type 3, a
 * centered warning icon, with duration 0. showMessage returns early when the app is in the
 * background. Otherwise it starts an IThread whose only work is posting to a main-looper handler,
 * which builds the view and shows it while holding synObj. showMessageYellow follows the same path
 * with no background check and a skinned yellow layout.
 */
package com.dalrivo.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvitra.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.IThread;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetEvent;

public class ToastController {

	private static final String	TAG	= "xy-ToastController:";
	// 为true时复用同一个Toast，否则先取消再显示
	public static boolean isFour = true;

	/**
	 * Bound to the main looper, so Toast creation and show run on the UI thread whatever thread
	 * calls in.
	 */
	static Handler handler = new Handler(Looper.getMainLooper());
	static Toast toast = null;
	static Object synObj = new Object();

	/**
	 * 网络请求错误提示
	 * 
	 * @param c
	 * @param type
	 *            错误类型
	 */
	public static void AllTip(final Context c, int type) {
		// Nothing is shown when the context is null or the splash screen is up.
		if (c != null && !ScoreStatic.isSplash) {
			String msg = "无知错误,代码：" + type;
			switch (type) {
			// Codes -4 and -5 are handled only here; any unlisted code shows a generic message
			// that includes the code.
			case -4:
				msg = ScoreLangue.all_no_skin;//无法使用皮肤
				break;
			case NetEvent.HANDLER_NODATE:
				msg = ScoreLangue.tip_no_data;//数据获取失败
				break;
			case NetEvent.HANDLER_NONETWORK:
				msg = ScoreLangue.all_no_network;//网络连接错误
				break;
			case NetEvent.HANDLER_SERVICEERROR:
				msg = ScoreLangue.all_service_error;//获取数据失败,请稍候再试（服务器错误）
				break;
			case -5:
				msg = ScoreLangue.all_e_sdk_error;//SDK版本过低
				break;
			default:
				msg="无知错误,代码：" + type;
				break;
			}
			showMessage(c, msg,3,0);
		}
	}
	
	/**
	 * Unlike AllTip, this has no context or splash check, and NODATE maps to all_no_data rather
	 * than tip_no_data.
	 */
	public static void VoteTip(Context c, int type) {
		String msg = "无知错误,代码：" + type;
		switch (type) {
		case NetEvent.HANDLER_NODATE:
			msg = ScoreLangue.all_no_data;//获取数据失败,请检查当前连接
			break;
		case NetEvent.HANDLER_NONETWORK:
			msg = ScoreLangue.all_no_network;//网络连接错误
			break;
		case NetEvent.HANDLER_SERVICEERROR:
			msg = ScoreLangue.all_service_error;//获取数据失败,请稍候再试（服务器错误）
			break;
		default:
			msg="无知错误,代码：" + type;
			break;
		}
		showMessage(c, msg,3,0);
	}
	
	public static void showMessage(final Context context, final String text,final int type,final int duration){
		if(ScoreCommon.isApplicationBroughtToBackground(context)){
			return;
		}
		IThread ithread = new IThread(new Runnable() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (context != null) {
							synchronized (synObj) {
								DebugUtil.debug(TAG, "提示:" + text);
								// When isFour is true the first Toast created is reused and its
								// duration is never changed afterwards. When false, the existing
								// one is cancelled and given the new duration.
								if(isFour){
									if (toast == null) {
										toast = Toast.makeText(context, "",duration);
									}
								}else{
									if(toast!=null){
										toast.cancel();
										toast.setDuration(duration);
									}else{
										toast = Toast.makeText(context, "",duration);
									}
								}
								
								LayoutInflater inflate = (LayoutInflater) context
					 					.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
					 				View v = inflate.inflate(R.layout.sevenm_toast_notification, null); 
					 				TextView tv = (TextView) v.findViewById(R.id.tvMessage);
									tv.setText(text);
									// Type 0 keeps the default placement with no icon. Type 1
									// centers the toast, and 2, 3 and 4 also set the success, warn
									// or fail icon from the skin.
									if(type>0){
										toast.setGravity(Gravity.CENTER, 0, 0);
										if(type>1){
											ImageView ivImg = (ImageView) v.findViewById(R.id.ivImg);
											int id = 0;
											if(type == 2){
												id = R.drawable.sevenm_toast_success;
											}
											if(type == 3){
												id = R.drawable.sevenm_toast_warn;
											}
											if(type == 4){
												id = R.drawable.sevenm_toast_fail;
											}
											ivImg.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(id));
										}
									}
				 				// setView replaces whatever the shared Toast showed last, so a new
				 				// message overwrites one still on screen.
				 				toast.setView(v);
				 				toast.show();
							}
						}
					}
				});
			}
		});
		ithread.start();
	}
	
	public static void showMessageYellow(final Context context, final String text,final int type,final int duration){
		IThread ithread = new IThread(new Runnable() {
			@Override
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
							// The context is used here without a null check, so callers must pass
							// a non-null context.
							synchronized (synObj) {
								DebugUtil.debug(TAG, "提示:" + text);
								if(isFour){
									if (toast == null) {
										toast = Toast.makeText(context, "",duration);
									}
								}else{
									if(toast!=null){
										toast.cancel();
										toast.setDuration(duration);
									}else{
										toast = Toast.makeText(context, "",duration);
									}
								}
								
								LayoutInflater inflate = (LayoutInflater) context
					 					.getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
					 				View v = inflate.inflate(R.layout.sevenm_toast_notification_yellow, null); 
					 				TextView tv = (TextView) v.findViewById(R.id.tvMessage);
					 				LinearLayout toast_notification_main = (LinearLayout) v.findViewById(R.id.toast_notification_main);
					 				// The background and text color come from the skin controller
					 				// rather than the layout, so they follow the current skin.
					 				toast_notification_main.setBackgroundDrawable(
											ScoreStatic.skinController.getSkinDrawable(
													R.xml.sevenm_toast_notification_yellow_bg) );
									tv.setText(text);
									tv.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.toast_league_text));
				 				toast.setView(v);
				 				toast.show();
						}
					}
				});
			}
		});
		ithread.start();
	}
}
