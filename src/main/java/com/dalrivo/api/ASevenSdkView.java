/*
 * An abstract FrameLayout that sets the calls a host makes on the view. These include passing it
 * the activity, setting a click listener, switching views and logos, filter and date pickers,
 * colour, alert flags, tabs, menu, refresh and sort order. Subclasses supply all behaviour.
 */
package com.dalrivo.api;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalrivo.ui.OnMClickListener;

public abstract class ASevenSdkView extends FrameLayout {
	
	/**
	 * A plain public int that starts at 0; the class itself never reads it.
	 */
	public int viewType = 0;

	public ASevenSdkView(Context context) {
		super(context);
	}
	
	/**
	 * This is the constructor Android uses when the view is inflated from a layout XML.
	 */
	public ASevenSdkView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public abstract void initData(Activity mActivity);

	public abstract void setOnMClickListener(OnMClickListener mClick);

	public abstract void showView(int type);

	public abstract void changeLogoType(int type);

	public abstract void OpenFilter();

	public abstract void showDatePicker(int type);

	public abstract void changeColor(String style) ;
	
	public abstract void isShock(boolean isShock);
	
	public abstract void isSound(boolean isSound);
	
	public abstract void isShowScore(boolean isShowScore);
	
	public abstract void isShowScoreNotificationManager(boolean isShowScore);
	
	public abstract void showTabView(boolean isShow);
	
	public abstract void setGoNewTime(int oTime);
	
	public abstract void showScoreLogListDialog();
	
	public abstract void showMenuButton(boolean isShow);
	
	public abstract void reflashGetDate();

	public abstract void ChangeCurrentSort();

	
}
