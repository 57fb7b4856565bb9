package com.dalrivo.ui.date;

import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * 数字滚轮适配器：提供 minValue 到 maxValue（含两端）的连续整数
 */
public class NumericWheelAdapter implements WheelAdapter {

	/** 按数字显示 */
	public static final int LANGUAGE_NUMBER = 1;
	/** 1 到 12 按英文月份缩写显示（月份滚轮在英文界面使用） */
	public static final int LANGUAGE_ENGLISH = 2;

	private int minValue;
	private int maxValue;
	private int language = LANGUAGE_NUMBER;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	/**
	 * @param language
	 *            1 shows numbers; 2 shows the values 1 to 12 as short English month names, so it
	 *            is meant for the month wheel.
	 */
	public NumericWheelAdapter(int minValue, int maxValue, int language) {
		this(minValue, maxValue);
		this.language = language;
	}

	@Override
	public int getItemsCount() {
		// A range whose end lies before its start has no items.
		return Math.max(0, maxValue - minValue + 1);
	}

	@Override
	public String getItem(int index) {
		// An out-of-range index gives null, and WheelView skips null items.
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		int value = minValue + index;
		// In English mode, values outside 1 to 12 still show as numbers.
		if (language == LANGUAGE_ENGLISH && value >= 1 && value <= 12) {
			// The short month array starts at January in slot 0, so 9 gives "Sep".
			return new DateFormatSymbols(Locale.ENGLISH).getShortMonths()[value - 1];
		}
		return Integer.toString(value);
	}

	@Override
	public int getMaximumLength() {
		if (getItemsCount() == 0) {
			return 0;
		}
		// The longest number is one of the two ends (a minus sign counts).
		int max = Math.max(Integer.toString(minValue).length(), Integer.toString(maxValue).length());
		if (language == LANGUAGE_ENGLISH) {
			// Month names can be longer than the numbers they replace: "Sep" has 3 characters
			// where 9 has 1.
			for (int i = 0; i < getItemsCount() && i < 12; i++) {
				max = Math.max(max, getItem(i).length());
			}
		}
		return max;
	}
}
