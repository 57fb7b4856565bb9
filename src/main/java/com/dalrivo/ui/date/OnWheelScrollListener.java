package com.dalrivo.ui.date;

/**
 * 滚轮滚动监听器
 */
public interface OnWheelScrollListener {
	/**
	 * 当滚轮开始滚动时，该方法会被调用
	 * 
	 * @param wheel
	 *            滚轮对象
	 */
	void onScrollingStarted(WheelView wheel);

	/**
	 * 当滚轮滚动停止时，该方法会被调用
	 * 
	 * @param wheel
	 *            滚轮对象
	 */
	void onScrollingFinished(WheelView wheel);
}
