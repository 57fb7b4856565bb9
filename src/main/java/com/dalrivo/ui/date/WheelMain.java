/*
 * Drives a three-wheel year/month/day picker inside a supplied view and limits the choice to start
 * and end bounds held in fields. setDate, or the single setters, must run before
 * initDateTimePicker. That method reads the bounds and the optional current date once, builds the
 * wheel adapters and installs the year and month listeners. After that, turning the year or month
 * wheel calls setWheelDay, which rebuilds the day wheel for the month's length and the bounds.
 * getDate turns the three wheel indexes back into a year-month-day string.
 */
package com.dalrivo.ui.date;

import android.view.View;

import com.telvitra.R;
import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class WheelMain {

	private final String TAG = "xy-WheelMain:";
	private View view;
	private WheelView wv_year;
	private WheelView wv_month;
	private WheelView wv_day;

	// 设置显示的最大与最小年，月日
	private int START_YEAR = 2005;
	/**
	 * Selectable range, inclusive. setDate or the setters below replace these defaults, and they
	 * must do so before initDateTimePicker for the wheels to be built from them.
	 */
	private int END_YEAR = 9999;
	private  int START_MONTH = 1;
	private  int END_MONTH = 12;
	private  int START_DAY = 1;
	private  int END_DAY = 31;
	
	/**
	 * Date shown at first. While it stays null, initDateTimePicker falls back to today from
	 * Calendar.
	 */
	private DateTime curDate;
	
	/**
	 * Months with 31 and with 30 days, kept as strings so setWheelDay can test membership with
	 * String.valueOf of the one-based month. Any month in neither list is treated as February.
	 */
	String[] months_big = new String[] { "1", "3", "5", "7", "8", "10", "12" };
	String[] months_little = new String[] { "4", "6", "9", "11" };

	final List<String> list_big = Arrays.asList(months_big);
	final List<String> list_little = Arrays.asList(months_little);

	/**
	 * Screen density, used to turn the text size passed to initDateTimePicker into pixels through
	 * ScoreCommon.dip2px.
	 */
	private float density;


	public WheelMain(View view,float density) {
		super();
		this.density = density;
		this.view = view;
		setView(view);
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}


	/**
	 * 弹出日期时间选择器
	 * @param textSize 
	 */
	public void initDateTimePicker(int textSize){
		// Value handed to every month adapter: 2 when LANGUAGE_ID is 3, otherwise 1. The same
		// LANGUAGE_ID test also picks the alternate wheel view ids below.
		int language;
		if(ScoreStatic.LANGUAGE_ID == 3){
			language = 2;
		}else{
			language = 1;
		}
		
		Calendar calendar = Calendar.getInstance();
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;// Calendar的月份从0开始
		int day = calendar.get(Calendar.DATE);
		
		// A date given through setDate overrides today. Its month is treated as one-based, like
		// the Calendar value above after the +1.
		if(curDate!=null){
			year = curDate.getYear();
			month = curDate.getMonth();
			day = curDate.getDay();
			DebugUtil.error(TAG, "当前时间:" + year + "年" + month + "月" + day + "日");
		}
		// 年
		if (ScoreStatic.LANGUAGE_ID != 3) {
			wv_year = (WheelView) view.findViewById(R.id.year);
		}else{
			wv_year = (WheelView) view.findViewById(R.id.year2);
		}
		
		wv_year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
		wv_year.setCyclic(false);// 不可循环滚动
		
		// The index is the offset from the first year, so with START_YEAR 2005 the year 2024
		// selects item 19.
		wv_year.setCurrentItem(year - START_YEAR);// 初始化时显示的数据
		wv_year.setVisibleItems(3);

		DebugUtil.debug(TAG,"初始化年：日期："+year+"开始年："+START_YEAR);

		// 月
		if (ScoreStatic.LANGUAGE_ID != 3) {
			wv_month = (WheelView) view.findViewById(R.id.month);
		}else{
			wv_month = (WheelView) view.findViewById(R.id.month2);
		}
		
		// The month list is cut at END_MONTH only when the shown year is END_YEAR. Every other
		// year runs from START_MONTH up to 12.
		if(year!=END_YEAR){
			wv_month.setAdapter(new NumericWheelAdapter(START_MONTH,12, language));
		}else{
			wv_month.setAdapter(new NumericWheelAdapter(START_MONTH,END_MONTH, language));
		}
		
		wv_month.setCyclic(false);
		wv_month.setCurrentItem(month - 1);
		wv_month.setVisibleItems(3);
		
		DebugUtil.debug(TAG,"初始化月：日期："+month+"开始月："+START_MONTH);

		// 日
		if (ScoreStatic.LANGUAGE_ID != 3) {
			wv_day = (WheelView) view.findViewById(R.id.day);
		}else{
			wv_day = (WheelView) view.findViewById(R.id.day2);
		}
		
		wv_day.setCyclic(false);

		// 判断大小月及是否闰年,用来确定"日"的数据
		setWheelDay(year, month - 1);
		wv_day.setCurrentItem(day - 1);
		wv_day.setVisibleItems(3);

		DebugUtil.debug(TAG,"初始化日：日期："+day+"开始日：" + START_DAY);
		// 添加"年"监听
		OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Wheel index 0 is START_YEAR, so index 3 with the default start maps to 2008.
				int year_num = newValue + START_YEAR;
				DebugUtil.debug(TAG,"年监听：START_MONTH："+START_MONTH+"END_MONTH："+END_MONTH+"END_YEAR:"+END_YEAR);
				
				// The month adapter is rebuilt only when the bounds do not cover the full 1 to 12.
				// With full bounds the existing month wheel is left as it is.
				if(START_MONTH!=1 || END_MONTH!=12){
					//如果是开始年份，则月份开始值为开始月
					if(newValue==0 && START_MONTH!=1){
						wv_month.setAdapter(new NumericWheelAdapter(START_MONTH, 12, language));
					}else{
						if(year_num == END_YEAR && END_MONTH != 12){
							wv_month.setAdapter(new NumericWheelAdapter(1, END_MONTH, language)); // 修改结束月份
						}else{
							wv_month.setAdapter(new NumericWheelAdapter(1, 12, language));
						}
					}
				}
				// The day wheel is then rebuilt for the chosen year and the month wheel's current
				// zero-based index, so a switch into or out of a leap year updates February.
				setWheelDay(year_num,wv_month.getCurrentItem());
			}
		};
		// 添加"月"监听
		OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// The year is rebuilt from the year wheel index, and the new month index passes
				// straight through as setWheelDay's zero-based month.
				setWheelDay(wv_year.getCurrentItem() + START_YEAR , newValue);
			}
		};
		
		// The listeners are attached only after the initial setCurrentItem calls, so the setup
		// above runs with no listener attached.
		wv_year.addChangingListener(wheelListener_year);
		wv_month.addChangingListener(wheelListener_month);

		// One pixel size, from ScoreCommon.dip2px with the stored density, is written to the
		// TEXT_SIZE of all three wheels.
		int halfDisvsize = ScoreCommon.dip2px(density, textSize);
		wv_day.TEXT_SIZE = halfDisvsize;
		wv_month.TEXT_SIZE = halfDisvsize;
		wv_year.TEXT_SIZE = halfDisvsize;

	}
	
	/**
	 * The month argument is zero-based. The month's length comes from the two lists, and February
	 * follows the Gregorian leap rule: 2024 gives 29 (divisible by 4, not by 100), 1900 gives 28
	 * (divisible by 100, not by 400) and 2000 gives 29. The local START_DAY and END_DAY shadow the
	 * fields, which are read through this.
	 */
	public void setWheelDay(int year, int month){
		int month_num = month + 1;
		
		int START_DAY = 1;
		int END_DAY = 31;//最后一天
		
		if (list_big.contains(String.valueOf(month_num))) {
			END_DAY = 31;
		} else if (list_little.contains(String.valueOf(month_num))) {
			END_DAY = 30;
		} else {
			if ((year % 4 == 0 && year % 100 != 0)
					|| year % 400 == 0) {
				END_DAY = 29;
			} else {
				END_DAY = 28;
			}
		}
		
		//如果是结束年份的结束月，则结束日取设置的结束日；如果是开始年份的开始月，则开始日取设置的开始日
		DebugUtil.debug(TAG,"当前" + month_num + "月");
		DebugUtil.debug(TAG,"结束" + END_MONTH + "月");
		// The end bound is checked first. In END_MONTH of END_YEAR the last day becomes the
		// END_DAY field. Only when that check fails can START_MONTH of START_YEAR raise the first
		// day to the START_DAY field.
		if(month_num == END_MONTH && year==END_YEAR){
			DebugUtil.debug(TAG,"结束" + this.END_DAY  + "日");
			END_DAY = this.END_DAY;
		}else{
			if(month_num == START_MONTH && year==START_YEAR){
				START_DAY = this.START_DAY;
			}else{
				START_DAY = 1;
			}
		}
		
		DebugUtil.debug(TAG, month_num + "月：开始："
				+ START_DAY + "结束：" + END_DAY);
		// The day adapter is replaced on every call, so its list starts at the START_DAY field in
		// the start month and at 1 elsewhere.
		wv_day.setAdapter(new NumericWheelAdapter(START_DAY, END_DAY));
	}

	/**
	 * Rebuilds the date from the wheel indexes without zero padding. For example, indexes 19, 1
	 * and 28 with START_YEAR 2005 give "2024-2-29".
	 */
	public String getDate() {
		StringBuffer sb = new StringBuffer();
		sb.append(wv_year.getCurrentItem() + START_YEAR).append("-")
				.append(wv_month.getCurrentItem() + 1).append("-")
				.append((wv_day.getCurrentItem() + 1));
		return sb.toString();
	}

	
	/**
	 * 设置可用的时间
	 * @param start 开始时间
	 * @param end 结束时间
	 * @param cur 当前时间
	 */
	public void setDate(DateTime start, DateTime end,
			DateTime cur) {
		DebugUtil.error(TAG, "开始时间:" + start);
		DebugUtil.error(TAG, "结束时间:" + end);
		DebugUtil.error(TAG, "当前时间:" + cur);
		// A null start or end leaves that bound's year, month and day unchanged, and a null cur
		// keeps any date stored earlier.
		if(start!=null){
			START_YEAR  = start.getYear();
			START_MONTH = start.getMonth();
			START_DAY   = start.getDay();
			DebugUtil.error(TAG, "开始时间:" + START_YEAR + "年" + START_MONTH + "月"
					+ START_DAY + "日");
		}
		
		if(end!=null){
			END_YEAR  = end.getYear();
			END_MONTH = end.getMonth();
			END_DAY   = end.getDay();
			DebugUtil.error(TAG, "结束时间:" + END_YEAR + "年" + END_MONTH + "月"
					+ END_DAY + "日");
		}
		
		if(cur!=null){
			this.curDate = cur;
		}
	}
	
	public int getSTART_YEAR() {
		return START_YEAR;
	}

	/**
	 * Changing a bound does not rebuild wheels already shown. The listeners and setWheelDay read
	 * the new value the next time they run.
	 */
	public void setSTART_YEAR(int sTART_YEAR) {
		START_YEAR = sTART_YEAR;
	}

	public int getEND_YEAR() {
		return END_YEAR;
	}

	public void setEND_YEAR(int eND_YEAR) {
		END_YEAR = eND_YEAR;
	}

	public int getSTART_MONTH() {
		return START_MONTH;
	}

	public void setSTART_MONTH(int sTART_MONTH) {
		START_MONTH = sTART_MONTH;
	}

	public int getEND_MONTH() {
		return END_MONTH;
	}

	public void setEND_MONTH(int eND_MONTH) {
		END_MONTH = eND_MONTH;
	}

	public int getSTART_DAY() {
		return START_DAY;
	}

	public void setSTART_DAY(int sTART_DAY) {
		START_DAY = sTART_DAY;
	}

	public int getEND_DAY() {
		return END_DAY;
	}

	public void setEND_DAY(int eND_DAY) {
		END_DAY = eND_DAY;
	}
}
