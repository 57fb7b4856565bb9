package com.dalrivo.ui.date;

/**
 * 滚轮变换监听器
 */
public interface OnWheelChangedListener {
	/**
	 * 当前条目改变时，该方法被调用
	 * 
	 * @param wheel
	 *            滚轮对象
	 * @param oldValue
	 *            原来的值
	 * @param newValue
	 *            现在的值
	 */
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
