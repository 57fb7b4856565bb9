package com.dalrivo.ui.date;

/**
 * 滚轮适配器，为滚轮组件选项提供数据
 */
public interface WheelAdapter {
	/**
	 * 获取条目数量
	 * 
	 * @return 条目数量
	 */
	public int getItemsCount();

	/**
	 * 获取某个指定索引的条目
	 * 
	 * @param index
	 *            条目索引
	 * @return 指定索引的条目数据
	 */
	public String getItem(int index);

	/**
	 * 获取最大的字符长度
	 * 
	 * @return 条目字符串的最大长度
	 */
	public int getMaximumLength();
}
