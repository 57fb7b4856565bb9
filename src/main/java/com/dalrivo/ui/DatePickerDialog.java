/*
 * Shows a calendar in a dialog with three modes: the days of one month, twelve months of one year,
 * or a fifteen-year page. Tapping the title cycles the mode, and the side arrows step the view
 * back or forward. initDatePicker must run before showDatePicker. It loads the reference day, the
 * selected day (from ScoreStatic.selectCal or ScoreStatic.finishedDate) and an upper bound
 * (ScoreStatic.fixtureDate plus six days). showDatePicker rebuilds dateList through initDay, and
 * the inner adapter reads that list row by row through shared cursor fields. Tapping a year drops
 * to month mode and tapping a month drops to day mode. Tapping a day sends the date to
 * ScoreStatic.finishedandfixtureView, stores it in ScoreStatic.selectCal and dismisses the dialog.
 */
package com.dalrivo.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * 功能：日期控件
 *
 */
public class DatePickerDialog extends Dialog implements View.OnClickListener {

	/* LOG标签 */
	private final String TAG = "zd-DatePickerDialog: ";

	/* 选择类型 */
	private enum SelectType {
		/* 按日期方式选择 */
		OnDate,
		/* 按月选择 */
		OnMonth,
		/* 按年选择 */
		OnYear
	}

	/* 当前选择类型 */
	private SelectType selectType = SelectType.OnDate;

	/* 天类型 */
	private enum DayType {
		/* 上一个月的天 */
		OnLast,
		/* 下一个月的天 */
		OnNext,
		/* 今天 */
		OnDay,
		/* 今天之前 */
		OnBefore,
		/* 今天之后 */
		OnAfter
	}

	/* 数据日期 */
	private Calendar dataCal = null;
	/**
	 * Date whose data is currently shown, copied from ScoreStatic.selectCal in initDatePicker; its
	 * cell is drawn highlighted in day, month and year modes. The month is 1-based.
	 */
	private int dataDay = 0;
	private int dataMonth = 0;
	private int dataYear = 0;
	
	/* 选择日期 */
	private Calendar selectCal = null;
	/**
	 * Mirrors selectCal with a 1-based month; refreshSelectDate re-reads all three from selectCal,
	 * so selectCal is the source of truth.
	 */
	private int selectDay = 0;
	private int selectMonth = 0;
	private int selectYear = 0;

	/* 基准日期，该天标记为当天 */
	private Calendar finCal = null;
	/**
	 * Reference day: its cell becomes DayType.OnDay, is drawn red and gets no click listener.
	 */
	private int finDay = 0;
	private int finMonth = 0;
	private int finYear = 0;

	/* 上下文 */
	private Context context = null;

	/* 最大日期控制 */
	private int maxDay = 0;
	/**
	 * Upper bound, set in initDatePicker to the fixture date plus six days; zero until then. Day
	 * and month cells past it are greyed and not clickable, and increment stops at it.
	 */
	private int maxMonth = 0;
	private int maxYear = 0;

	/* 最小日期控制 */
	private int minYear = 2005;
	/**
	 * Lower bound used only by decrement. minYearStart is the first year of the fifteen-year page
	 * shown in year mode, and it moves by yearTabNum per page.
	 */
	private int minMonth = 1;
	private int minDay = 1;
	private int minYearStart = 2005; // 参考最小年做一边界处理
	/**
	 * Page size for year mode; it must equal the 5 rows of 3 cells from getCount and
	 * createYearItem, and the title shows minYearStart to minYearStart + 14.
	 */
	private final int yearTabNum = 15; // 年的单次切换个数（个数全局一致）

	/* 日历控件的回调 */
	private OnSelectDateTimeListener listener = null;

	/* 每月的天数据 */
	private ArrayList<DateInfo> dateList = new ArrayList<DateInfo>();

	/* 列表适配器 */
	private DateTimeAdapter adapter = null;

	/* 当前天、月、年 */
	private int currentPosition = 0;// 当前未处理位置
	/**
	 * Next month label createMonthItem will write; each row consumes three and the value wraps
	 * from 12 to 1, so it must be reset to 1 before a month view is drawn.
	 */
	private int currentMonth = 1;
	private int currentYear = 0;// 当前未处理年

	/* 最新点击 */
	private TextView lastClick = null;

	/* 选择状态 */
	private String okDate = "";// dateTime选中时间

	/* 日历控件 */
	private LinearLayout llTopStatus = null;
	private LinearLayout llLeft = null;
	private ImageView ivLeft = null;
	private TextView tvDateTime = null;
	private LinearLayout llRight = null;
	private ImageView ivRight = null;
	private LinearLayout llDateTime = null;
	private ListView lvDateTime = null;

	/**
	 * 构造函数
	 * @param c 上下文
	 * */
	public DatePickerDialog(Context c) {
		super(c);
		this.context = c;
	}
	
	/**
	 * 构造函数
	 * @param c 上下文
	 * @param theme
	 * */
	public DatePickerDialog(Context c, int theme) {
		super(c, theme);
		this.context = c;
	}

	/**
	 * 得到选择器的回调接口
	 * @return 选择器的回调接口
	 * */
	public OnSelectDateTimeListener getListener() {
		return listener;
	}

	/**
	 * 设置选择器的回调接口
	 * @param l 选择器的回调接口
	 * */
	public void setListener(OnSelectDateTimeListener l) {
		this.listener = l;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because Android rejects window feature requests once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sevenm_date_picker_dialog);
		this.llTopStatus = (LinearLayout) findViewById(R.id.llTopStatus);
		this.llLeft = (LinearLayout) findViewById(R.id.llLeft);
		this.ivLeft = (ImageView) findViewById(R.id.ivLeft);
		this.llLeft.setOnClickListener(this);
		this.tvDateTime = (TextView) findViewById(R.id.tvDateTime);
		this.tvDateTime.setOnClickListener(this);
		this.llRight = (LinearLayout) findViewById(R.id.llRight);
		this.ivRight = (ImageView) findViewById(R.id.ivRight);
		this.llRight.setOnClickListener(this);
		this.llDateTime = (LinearLayout) findViewById(R.id.llDateTime);
		this.lvDateTime = (ListView) findViewById(R.id.lvDateTime);
		// The adapter has no data of its own; it reads selectType, dateList and the cursor fields
		// of this dialog directly.
		this.adapter = new DateTimeAdapter(this.context);
		this.lvDateTime.setAdapter(adapter);
		this.adapter.notifyDataSetChanged();
		// 显示标题
		this.showTitle();
		this.setCanceledOnTouchOutside(true);// 在外边点击后消失

	}

	/**
	 * One grid cell: the day number shown and its type, which decides its color and whether it
	 * gets a click listener.
	 */
	private class DateInfo {
		/* 第几天 */
		int __day;
		/* 天类型 */
		DayType __dayType;

		DateInfo() {
		}

		DateInfo(int day, DayType dayType) {
			this.__day = day;
			this.__dayType = dayType;
		}
	}

	/**
	 * 初始化选择器（注意：显示选择器前一定调用此函数做初始化）
	 * @param cal 基准日期（标记为当天）
	 * */
	public void initDatePicker(Calendar cal) {
		// Cloned so that later changes here do not alter the caller's Calendar.
		this.finCal = (Calendar) cal.clone();
		this.finDay = finCal.get(Calendar.DAY_OF_MONTH);
		this.finMonth = finCal.get(Calendar.MONTH) + 1; // 最大月由0开始的
		this.finYear = finCal.get(Calendar.YEAR);
		/* 当前选中日期 */
		if (ScoreStatic.selectCal != null) {
			// A previous pick stored by DateSet wins; otherwise the finished date is used. Its
			// month is taken as 1-based, hence the minus one.
			this.selectCal = (Calendar) ScoreStatic.selectCal.clone();
		} else {
			Calendar currentCal = Calendar.getInstance();
			currentCal.set(ScoreStatic.finishedDate.getYear(), ScoreStatic.finishedDate.getMonth()-1, ScoreStatic.finishedDate.getDay());
			this.selectCal = (Calendar) currentCal.clone();
			// Also written back to ScoreStatic.selectCal so that the following line can clone it
			// in both branches.
			ScoreStatic.selectCal = (Calendar) currentCal.clone();
		}
		
		this.dataCal = (Calendar) ScoreStatic.selectCal.clone();
		/* 数据所属日期 */
		this.dataDay = dataCal.get(Calendar.DAY_OF_MONTH);
		this.dataMonth = dataCal.get(Calendar.MONTH) + 1; // 最大月由0开始的
		this.dataYear = dataCal.get(Calendar.YEAR);
		// On the first call selectDay is still 0, so the month-crossing branch in
		// refreshSelectDate runs before the fields are read.
		this.refreshSelectDate();
		/* 比赛最大为未来的一周时间 */
		Calendar maxCal = Calendar.getInstance();
		// Fixture date plus six days. For example, a fixture date of 28 December gives 3 January,
		// so maxYear moves to the next year.
		maxCal.set(ScoreStatic.fixtureDate.getYear(), ScoreStatic.fixtureDate.getMonth()-1, ScoreStatic.fixtureDate.getDay());
		maxCal.add(Calendar.DATE, 6);
		this.maxDay = maxCal.get(Calendar.DAY_OF_MONTH);
		this.maxMonth = maxCal.get(Calendar.MONTH) + 1; // 最大月由0开始的
		this.maxYear = maxCal.get(Calendar.YEAR);
	}

	/**
	 * 显示选择器
	 * @param calendar 当前选择日期
	 * */
	public void showDatePicker(Calendar calendar) {
		// The grid is built from selectCal and not from the parameter. currentPosition is reset so
		// the first day row starts at dateList index 0.
		this.showTitle();// 初始化标题显示
		this.initDay(this.selectCal);
		this.currentPosition = 0;// 当前未处理的天
		if (!this.isShowing()) {// 未显示则显示
			this.show();
			// 设置窗口宽度与位置
			WindowManager.LayoutParams params =    this.getWindow().getAttributes();  
	        // Only on first show: full view width, placed 44 dp below the top edge.
	        params.width =  ScoreCommon.getViewWidthInPix(context);  
	        params.y =  ScoreCommon.dip2px(context, 44); 
	        // Assigning rather than or-ing leaves FLAG_DIM_BEHIND as the only window flag.
	        params.flags=WindowManager.LayoutParams.FLAG_DIM_BEHIND; 
	        this.getWindow().setGravity(Gravity.TOP);
	        this.getWindow().setAttributes(params);   
		}
		this.adapter.notifyDataSetChanged();
	}

	/**
	 * 显示标题
	 * */
	private void showTitle() {
		// tvDateTime is null until onCreate has run; onCreate calls this method again once the
		// views exist.
		if (this.tvDateTime != null) {
			/* 显示标题 */
			switch (selectType) {
			case OnDate:
				/* 按日期方式选择 */
				if (ScoreStatic.LANGUAGE_ID == 3 || ScoreStatic.LANGUAGE_ID == 6) {
					tvDateTime.setText(new StringBuilder().append(ScoreLangue.all_YMD_month).append(" ").append(this.selectMonth).append(" ")
							.append(ScoreLangue.all_YMD_year).append(" ").append(this.selectYear).toString());
				} else {
					tvDateTime.setText(new StringBuilder().append(this.selectYear)
							.append(ScoreLangue.all_YMD_year).append(this.selectMonth ).append(ScoreLangue.all_YMD_month).toString());
				}
				break;
			case OnMonth:
				/* 按年月方式选择 */
				if (ScoreStatic.LANGUAGE_ID == 3 || ScoreStatic.LANGUAGE_ID == 6) {
					tvDateTime.setText(new StringBuilder().append(ScoreLangue.all_YMD_year).append(" ")
							.append(this.selectYear).toString());
				} else {
					tvDateTime.setText(new StringBuilder().append(this.selectYear)
							.append(ScoreLangue.all_YMD_year).toString());
				}
				break;
			case OnYear:
				/* 按年选择 */
				if (ScoreStatic.LANGUAGE_ID == 3 || ScoreStatic.LANGUAGE_ID == 6) {
					// Page range, for example minYearStart 2005 gives 2005 to 2019.
					tvDateTime.setText(new StringBuilder().append(ScoreLangue.all_YMD_year).append(" ").append(this.minYearStart)
							.append("-").append(ScoreLangue.all_YMD_year).append(" ").append(this.minYearStart + this.yearTabNum - 1)
							.toString());
				} else {
					tvDateTime.setText(new StringBuilder().append(this.minYearStart)
							.append(ScoreLangue.all_YMD_year).append("-").append(this.minYearStart + this.yearTabNum - 1)
							.append(ScoreLangue.all_YMD_year).toString());
				}
				break;
			}
		}
	}

	/**
	 * 重新初始化，如遇到跨月时
	 * */
	private void refreshSelectDate() {
		DebugUtil.error(TAG,"日期控件：" + this.selectYear + "年" + this.selectMonth
				+ "月" + this.selectDay + "日");
		// Subtracting one month and then adding that month's length returns the same day when it
		// exists in the earlier month. For example, 15 March becomes 15 February, and adding 28
		// days gives 15 March again.
		if (this.selectCal.get(Calendar.DAY_OF_MONTH) != this.selectDay) {// 跨月时
			this.selectCal.add(Calendar.MONTH, -1);
			this.selectCal.add(Calendar.DATE,
					this.getDayOfMonth(this.selectCal));
		}
		this.selectYear = this.selectCal.get(Calendar.YEAR);
		this.selectMonth = 1 + this.selectCal.get(Calendar.MONTH); // 最大月由0开始的
		this.selectDay = this.selectCal.get(Calendar.DAY_OF_MONTH);
		// Clamps the selection into the maximum year. For example, with a maximum of 3 January
		// 2024, a selection of May 2024 is pulled back to January.
		if (this.selectYear == this.maxYear) {// 如果月份时，选择月份不能比最大月还大
			if (this.selectMonth > this.maxMonth) {
				this.selectCal.set(Calendar.MONTH, this.maxMonth - 1);
				this.selectMonth = this.maxMonth;
			}
			if (this.selectMonth == this.maxMonth) {
				if (this.selectDay > this.maxDay) {
					this.selectCal.set(Calendar.DAY_OF_MONTH, this.maxDay);
				}
				this.selectDay = this.maxDay;
			}
		}
		DebugUtil.error(TAG,"日期控件：重新初始化后："
				+ this.selectYear + "年"
				+ this.selectMonth + "月" + this.selectDay + "日");
	}
	
	/**
	 * 隐藏时间选择器
	 * */
	public void hideDatePicker() {
		// Resetting the cursor means the next render starts at the first cell. hide keeps the
		// dialog instance, and a later showDatePicker shows it again because isShowing is then
		// false.
		this.currentPosition = 0;// 当前未处理的天

		if (this.isShowing()) {// 显示则隐藏
			this.hide();
		}
	}

	/**
	 * 切换类型
	 * */
	public void switchType() {
		// Only the mode and the title change here; the caller must refresh the adapter, as onClick
		// does.
		switch (this.selectType) {
		case OnDate:// 在按天选择时切换按月选择
			this.selectType = SelectType.OnMonth;
			break;
		case OnMonth:// 在按月选择时切换按年选择
			this.selectType = SelectType.OnYear;
			break;
		case OnYear:// 在按年选择时切换按天选择
			this.selectType = SelectType.OnDate;
			break;
		}
		this.showTitle();// 显示标题
	}

	@Override
	public void onClick(View view) {
		int vId = view.getId();
		if (vId == R.id.tvDateTime) {
			// titlle
			this.switchType();
			// 清理上一个选择
			this.currentMonth = 1;// 从一月开始
			// currentMonth is reset to 1 first, so the month rows start at January. Redrawing
			// makes getCount and getView follow the new mode.
			this.adapter.notifyDataSetChanged();
		} else if (vId == R.id.llLeft) {
			// left：减少
			this.decrement();
		} else if (vId == R.id.llRight) {
			// right：增加
			this.increment();
		} else if (
				vId == R.id.tvDate1 || vId == R.id.tvDate2 || vId == R.id.tvDate3
				|| vId == R.id.tvDate4 || vId == R.id.tvDate5 || vId == R.id.tvDate6  || vId == R.id.tvDate7) {
			// The seven tvDate ids are shared by the day, month and year row layouts, so one
			// branch handles all cell taps and dispatches on selectType. Each cell's tag holds its
			// day, month or year number.
			int currentSelected = 0;
			int lastSelected = 0;
			boolean isFristClick = true;
			switch (selectType) {
			case OnDate:
				// Ignores a tap on the reference day while its own month and year are shown.
				if (((Integer)view.getTag()).intValue() == this.finDay && this.selectCal.get(Calendar.MONTH) + 1 == this.finMonth && this.selectCal.get(Calendar.YEAR) == this.finYear){
					DebugUtil.debug(TAG, "cdyDate 点击了红日期");
					return;
				}
				/* 按日期方式选择 */
				this.lastClick = (TextView) view;
				this.lastClick
						.setBackgroundDrawable(ScoreStatic.skinController
								.getSkinDrawable(R.xml.sevenm_datetime_down));
				this.lastClick.setTextColor(Color.WHITE);
				DateSet(view, currentSelected, lastSelected, isFristClick);
				break;
			case OnMonth:
				// On the first tap in a mode, the tapped cell also serves as the previous one, so
				// the tag read below finds a view.
				if (this.lastClick == null) {
					this.lastClick = (TextView) view;
				}
				currentSelected = ((Integer)view.getTag()).intValue();
				lastSelected = ((Integer)lastClick.getTag()).intValue();
				this.lastClick = (TextView) view;
				this.lastClick
						.setBackgroundDrawable(ScoreStatic.skinController
								.getSkinDrawable(R.xml.sevenm_datetime_down));
				this.lastClick.setTextColor(Color.WHITE);
				/* 按年月选择 */
				this.selectMonth = currentSelected;
				this.selectType = SelectType.OnDate;
				String str = ""; 
				if (ScoreStatic.LANGUAGE_ID == 3 || ScoreStatic.LANGUAGE_ID == 6) {
					str = new StringBuilder().append(ScoreLangue.all_YMD_month).append(" ")
							.append(this.selectMonth).append(" ").append(ScoreLangue.all_YMD_year).append(" ")
							.append(this.selectYear).toString();
				} else {
					str = new StringBuilder().append(this.selectYear).append(ScoreLangue.all_YMD_year).append(this.selectMonth).append(ScoreLangue.all_YMD_month).toString();
				}
				this.tvDateTime.setText(str);
				// Converted to Calendar's 0-based month before it is set; refreshSelectDate then
				// restores selectMonth to 1-based from selectCal.
				this.selectMonth = this.selectMonth - 1; // 最大月由0开始的
				DebugUtil.error(TAG, "日期控件：selectMonth："
						+ this.selectMonth);
				this.selectCal
						.set(Calendar.MONTH, this.selectMonth);
				this.selectCal.get(Calendar.MONTH);
				this.selectCal
						.set(Calendar.MONTH, this.selectMonth);
				this.refreshSelectDate();
				// The mode is now OnDate, so this rebuilds dateList for the chosen month and
				// redraws the grid.
				this.showDatePicker(this.selectCal);
				break;
			case OnYear:
				TextView tv = (TextView) view;
				if (this.lastClick == null) {
					this.lastClick = (TextView) view;
				}
				currentSelected = ((Integer)view.getTag()).intValue();
				lastSelected = ((Integer)lastClick.getTag()).intValue();
				this.lastClick = (TextView) view;
				this.lastClick
						.setBackgroundDrawable(ScoreStatic.skinController
								.getSkinDrawable(R.xml.sevenm_datetime_down));
				this.lastClick.setTextColor(Color.WHITE);
				/* 按年选择 */
				this.selectYear = currentSelected;
				// Drops to month mode for the tapped year. This title ignores the language branch
				// used by showTitle.
				this.selectType = SelectType.OnMonth;
				String mstr = new StringBuilder().append(this.selectYear)
						.append(ScoreLangue.all_YMD_year)
						.toString();
				this.selectCal.set(Calendar.YEAR, this.selectYear);
				this.refreshSelectDate();
				this.tvDateTime.setText(mstr);
				this.currentMonth = 1;// 从一月开始
				// dateList is not rebuilt here because the month view does not use it.
				this.adapter.notifyDataSetChanged();
				break;
			}

		}
	}
	private void DateSet(View view, int currentSelected, int lastSelected,
			boolean isFristClick) {
		// The incoming currentSelected is overwritten with the tag's day number, so the passed
		// values have no effect.
		currentSelected = ((Integer)view.getTag()).intValue();
		int Type = -1;
		String dateStr = new StringBuilder().append(this.selectYear).append("-")
				.append(this.selectMonth).append("-").append(currentSelected)
				.toString();
		DateTime dt = new DateTime(dateStr);

		// Milliseconds from now to the parsed date. Past dates give Type 0, dates up to
		// 604,800,000 ms (7 days) ahead give 1, and anything else keeps -1. For example, a date 3
		// days ahead is about 259,200,000 ms and gives 1.
		long theTime = dt.getTime() - new Date().getTime();
		DebugUtil.debug(TAG, "选择时间:" + dt.getDate_yMDhm());
		if (theTime < 0) {// 为过去时间
			Type = 0;
		} else if (theTime > 0 && theTime <= 7 * 24 * 60 * 60 * 1000) {
			Type = 1;
		}
		view.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.sevenm_datetime_down));// 设置点击时的背景色

		// The selection is taken back from the parsed DateTime, not from the raw string.
		currentSelected = dt.getDay();
		selectMonth = dt.getMonth();
		selectYear = dt.getYear();
		selectDay = currentSelected;
		okDate = new StringBuilder().append(selectYear).append("-")
				.append(selectMonth).append("-").append(selectDay)
				.toString();
		DebugUtil.debug(TAG, "最终确定选择时间:" + okDate);
		this.okDate = new DateTime(this.okDate).toString("Y-M-D");
		DebugUtil.debug(TAG, "Type:" + Type);
		// Passes the picked date and its Type to the shown results view.
		ScoreStatic.finishedandfixtureView.changeDate(this.okDate, Type);
		// Replaces the shared Calendar with a clone of the new pick, so the next initDatePicker
		// starts from it.
		if (ScoreStatic.selectCal != null) {
			ScoreStatic.selectCal.clear();
			ScoreStatic.selectCal = null;
		}
		this.selectCal.set(Calendar.DAY_OF_MONTH, this.selectDay);
		ScoreStatic.selectCal = (Calendar) this.selectCal.clone();
		this.refreshSelectDate();
		this.dismiss();
	}

	/**
	 * 增加 <br/>
	 * 按天：切换到下一个月<br/>
	 * 按月：切换到下一年<br/>
	 * 按年：切换到下一页（15年）<br/>
	 * 注：不能超过最大日期<br/>
	 * */
	private void increment() {
		switch (this.selectType) {
		case OnDate:
			// In day mode, stops once the maximum month is shown. For example, with a maximum of 3
			// January 2024, January 2024 cannot step forward.
			if (this.selectCal.get(Calendar.YEAR) == this.maxYear
					&& this.selectCal.get(Calendar.MONTH) + 1 >= this.maxMonth) {
				return;// 选择时间超过最大限度
			}
			// 清理上一个选择
			this.lastClick = null;
			this.selectCal.add(Calendar.MONTH, 1);
			this.refreshSelectDate();
			break;
		case OnMonth:
			// In month mode, steps a whole year only while below maxYear.
			if (this.selectCal.get(Calendar.YEAR) < this.maxYear) {
				this.selectCal.add(Calendar.YEAR, +1);
				this.refreshSelectDate();
			}
			break;
		case OnYear:
			// Pages forward only when maxYear lies past the next page start. For example, with a
			// start of 2005 and a maxYear of 2024, 2024 > 2020, so selectCal goes to min(year +
			// 15, 2024) and the page becomes 2020 to 2034.
			if (this.maxYear > minYearStart + this.yearTabNum) {
				if((this.selectCal.get(Calendar.YEAR) + this.yearTabNum)>this.maxYear){
					this.selectCal.set(Calendar.YEAR, this.maxYear);
				}else{
					this.selectCal.add(Calendar.YEAR, this.yearTabNum);
				}
				
				this.refreshSelectDate();//控制开赛日期不能往后点

				this.minYearStart += this.yearTabNum;// 调整最小年为单位的基准年
			}
			break;
		}
		// Always redraws, even when no step was taken.
		this.showDatePicker(this.selectCal);
	}

	/**
	 * 减少 <br/>
	 * 按天：切换到上一个月<br/>
	 * 按月：切换到上一年<br/>
	 * 按年：切换到上一页（15年）<br/>
	 * 注：不能早于最小日期<br/>
	 * */
	private void decrement() {

		switch (this.selectType) {
		case OnDate:
			DebugUtil.error(TAG, "日期控件：selectYear：" + this.selectYear + "今年：" + this.finYear + " currentMonth:"+this.currentMonth+" selectMonth:"+this.selectMonth);
	    	// Stops at the lower bound of January 2005 with the default minimums.
	    	if(this.selectYear==this.minYear && this.selectMonth<=this.minMonth){
	    		return;
	    	}
			// 清理上一个选择
			this.lastClick = null;
			this.selectCal.add(Calendar.MONTH, -1);
			this.refreshSelectDate();
			break;
		case OnMonth:
			if(this.selectCal.get(Calendar.YEAR)>this.minYear){
				// 自动切换到去年
				this.selectCal.add(Calendar.YEAR, -1);
				this.refreshSelectDate();
			}else{
				// Returns without a redraw, unlike the other branches.
				return;
			}
			
			break;
		case OnYear:
			// Mirror of increment: pages back while the page start is after minYear, clamping
			// selectCal at minYear.
			if (this.minYear < this.minYearStart) {
				if((this.selectCal.get(Calendar.YEAR) - this.yearTabNum) < this.minYear){
					this.selectCal.set(Calendar.YEAR, this.minYear);
				}else{
					this.selectCal.add(Calendar.YEAR, -this.yearTabNum);
				}
				this.refreshSelectDate();
				this.minYearStart -= this.yearTabNum;// 调整最小年为单位的基准年
			}
			break;
		}
		this.showDatePicker(this.selectCal);
	}

	/**
	 * 所在月份的天数
	 * @param calendar 日期
	 * @return 该月的天数
	 * */
	private int getDayOfMonth(Calendar calendar) {
		// getActualMaximum gives the real length for that year. For example, February 2024 gives
		// 29.
		int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		DebugUtil.error(TAG, "日历控件：2 月共有 " + dayCount + " 天");
		return dayCount;
	}

	/**
	 * 根据选择的月初始化月相关的每周天数 <br/>
	 * 注：重要方法<br/>
	 * @param calendar 当前日期
	 * */
	private void initDay(Calendar calendar) {
		// Fills dateList with exactly 42 cells (6 weeks of 7), which createDateItem consumes in
		// order.
		this.dateList.clear();
		Calendar cal = (Calendar) calendar.clone();
		/* 所属日期 */
		int toYear = cal.get(Calendar.YEAR);
		int toMonth = cal.get(Calendar.MONTH) + 1;// 最大月由0开始的
		cal.get(Calendar.DAY_OF_MONTH);
		cal.set(Calendar.DATE, 1);
		/*
		 * 当月第一天是星期几：0 星期日，1 星期一 ……6 星期六
		 */
		int weekFirstday = cal.get(Calendar.DAY_OF_WEEK) - 1;
		// 上一个月
		cal.add(Calendar.MONTH, -1);
		// 上一个月 天数，相当于是当前月的 0 天，也就是上月末
		int lastDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		DebugUtil.error(TAG, "日期控件： 最大天："+ lastDay + " 星期下标：" + weekFirstday);
		for (int i = weekFirstday; i > 0; i--) {
			this.dateList.add(new DateInfo(lastDay + 1 - i, DayType.OnLast));
		}
		DebugUtil.error(TAG, "日期控件： finYear："+ finYear + " finMonth："+finMonth + " finDay："+finDay+ "toYear："+toYear + " toMonth："+toMonth);
		int thisToDay = getDayOfMonth(calendar);
		for (int i = 1; i <= thisToDay; i++) {
			DateInfo d = new DateInfo();
			d.__day = i;
			// 如果是同一个月
			if (finYear == toYear && finMonth == toMonth) {
				if (finDay < i) {
					d.__dayType = DayType.OnAfter;
				} else if (finDay > i) {
					d.__dayType = DayType.OnBefore;
				} else if (finDay == i) {
					d.__dayType = DayType.OnDay;
				} else {
					d.__dayType = DayType.OnAfter;
				}
			} else if ((finYear > toYear)
					|| (finYear == toYear && finMonth > toMonth)) {// 所选月份早于基准月份
				d.__dayType = DayType.OnAfter;
			} else {
				d.__dayType = DayType.OnBefore;
			}
			this.dateList.add(d);
		}
		// 补足6行7列共42格
		int j = 42 - dateList.size();
		for (int i = 0; i < j; i++) {
			this.dateList.add(new DateInfo(i + 1, DayType.OnNext));
		}
	}
	
	/**
	 * 列表描述
	 * */
	private class DateTimeAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;

		public DateTimeAdapter(Context context) {
			this.inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			/* 加1为顶端的周信息 */
			int size = -1;
			// Day mode has 42 / 7 = 6 rows plus the weekday header, month mode 4 rows of 3 months,
			// and year mode 5 rows of 3 years.
			switch (selectType) {
			case OnDate:
				/* 按日期方式选择 */
				/* 42/7=6 */
				size = (dateList.size() / 7) + 1;
				
				break;
			case OnMonth:
				/* 按年月选择 */
				size = 4;
				break;
			case OnYear:
				/* 年显示 */
				size = 5;
				break;
			}
			return size;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return -1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// convertView is ignored and every row is inflated anew. Cells come from the shared
			// cursors, not from position, so rows must be built in order, once each, after a
			// reset.
			View v = null;
			/* 子组件ID */
			switch (selectType) {
			case OnDate:
				/* 按日期方式选择 */
				v = createDateItem(position);
				break;
			case OnMonth:
				/* 按年月选择 */
				v = createMonthItem();
				break;
			case OnYear:
				/* 年显示 */
				v = createYearItem(position);
				break;
			}
			return v;
		}

		/* 创建天的信息 */
		private View createDateItem(int position) {
			int[] childRes = { R.id.tvDate1, R.id.tvDate2,
					R.id.tvDate3, R.id.tvDate4, R.id.tvDate5,
					R.id.tvDate6, R.id.tvDate7 };
			View view = null;
			// Row 0 is the weekday header, filled from ScoreLangue.all_week_abbre indices 0 to 6
			// with a Sunday first column, matching initDay.
			if (position == 0) {
				/* 添加周信息 */
				LinearLayout linearLayout;
				linearLayout = (LinearLayout) this.inflater.inflate(
								R.layout.sevenm_date_item, null);
				view = linearLayout;
				for (int i = 0; i < childRes.length; i++) {
					TextView tvWeek = (TextView) view.findViewById(childRes[i]);
					tvWeek.setText(ScoreLangue.all_week_abbre[i]);
					tvWeek.setTextColor(DatePickerDialog.this.context.getResources().getColor(R.color.Date_week));
					tvWeek.setTextSize(14);
					tvWeek.setBackgroundDrawable(ScoreStatic.skinController
							.getSkinDrawable(R.xml.sevenm_textview_buttom_solid));
				}
			} else {
				DebugUtil.error(TAG,"日期控件：所选日期" + selectYear
						+ "年" + selectMonth + "月" + selectDay + "日");
				DebugUtil.error(TAG,"日期控件：数据日期" + dataYear
						+ "年" + dataMonth  + "月" + dataDay + "日");
				/* 加载数据 */
				view = this.inflater
						.inflate(R.layout.sevenm_date_item, null);
				for (int i = 0; i < childRes.length; i++) {
					TextView tvDate = (TextView) view.findViewById(childRes[i]);
					// Takes the next cell from the shared cursor; seven cells per row means six
					// rows use all 42 cells before it wraps to 0.
					DateInfo d = dateList.get(currentPosition);
					String str = new StringBuilder().append(d.__day).toString();
					boolean isCanClick = true;// 是否能点击
					switch (d.__dayType) {
					case OnLast:// 上个月
						tvDate.setTextColor(0x3A333333);
						isCanClick = false;
						break;
					case OnNext:// 下个月
						tvDate.setTextColor(0x3A333333);
						isCanClick = false;
						break;
					case OnDay:// 今天
						tvDate.setTextColor(Color.RED);
						isCanClick = false;
						break;
					case OnBefore:// 今天之前
					case OnAfter:// 今天之后
						// Days past maxDay in the maximum month are greyed. The dataDay cell is
						// highlighted only when its month and year are shown.
						if (d.__day > maxDay && maxMonth == selectMonth&& maxYear == selectYear) {// 如果大于最大时间时
							tvDate.setTextColor(0x3A333333);
							isCanClick = false;
						} else if(d.__day ==dataDay && dataMonth == selectMonth&& dataYear == selectYear) {
								tvDate.setTextColor(Color.WHITE);
								tvDate.setBackgroundResource(R.xml.sevenm_datetime_down);
						}else{
							tvDate.setTextColor(0xFF000000);
						}
						// 超过最大日期不能点击
						if (d.__day > maxDay && selectMonth == maxMonth && selectYear == maxYear) {
							isCanClick = false;
						}
						break;
					}
					tvDate.setText(str);
					tvDate.setTag(Integer.valueOf(d.__day));
					// Views are fresh each time, so a non-clickable cell simply never receives a
					// listener.
					if (isCanClick) {// 可以点击
						tvDate.setOnClickListener(DatePickerDialog.this);
					}
					currentPosition++;
					/* 达到天数最大值，位置变成从0开始 */
					if (currentPosition >= dateList.size()) {
						currentPosition = 0;
					}
				}
			}
			return view;
		}

		/* 创建月的信息 */
		private View createMonthItem() {
			int[] childRes = { R.id.tvDate1, R.id.tvDate2,
					R.id.tvDate3 };
			/* 加载布局 */
			View view = this.inflater.inflate(
					R.layout.sevenm_year_month_item, null);
			for (int i = 0; i < childRes.length; i++) {
				/* 对各个控件做初始化 */
				TextView tvText = (TextView) view.findViewById(childRes[i]);
				if (ScoreStatic.LANGUAGE_ID == 3 || ScoreStatic.LANGUAGE_ID == 6) {
					tvText.setText(new StringBuilder().append(ScoreLangue.all_YMD_month).append(" ").append(currentMonth).toString());
				} else {
					tvText.setText(new StringBuilder().append(currentMonth).append(" ")
							.append(ScoreLangue.all_YMD_month).toString());
				}
				tvText.setTag(Integer.valueOf(currentMonth));
				DebugUtil.error(TAG, "日期控件：selectYear：" + selectYear + "今年：" + finYear + " currentMonth:"+currentMonth+" selectMonth:"+selectMonth);
				// Months after maxMonth are left without a listener only when the shown year is
				// the maximum year.
				if (currentMonth>maxMonth&& selectYear == maxYear) {// 不可选
					tvText.setTextColor(0xFFEAEAEA);
					tvText
							.setBackgroundDrawable(ScoreStatic.skinController
									.getSkinDrawable(R.drawable.sevenm_textview_monthsolid));
				} else if (currentMonth == dataMonth && selectYear == dataYear){
					tvText.setTextColor(0xFFFFFFFF);
					tvText
							.setBackgroundDrawable(ScoreStatic.skinController
									.getSkinDrawable(R.drawable.sevenm_textview_monthsolid_on));
					tvText.setOnClickListener(DatePickerDialog.this);
				} else {
					tvText.setTextColor(0xFFAEAEAE);
					tvText
							.setBackgroundDrawable(ScoreStatic.skinController
									.getSkinDrawable(R.xml.sevenm_textview_ddddddsolid));
					tvText.setOnClickListener(DatePickerDialog.this);
				}
				// Consumes one month per cell; after 4 rows of 3, the value wraps back to 1.
				currentMonth++;
				/* 达到12个月时，重新从1月开始 */
				if (currentMonth >= 13) {
					currentMonth = 1;
				}
			}
			return view;
		}

		/* 创建年的信息 */
		private View createYearItem(int position) {
			int[] childRes = { R.id.tvDate1, R.id.tvDate2,
					R.id.tvDate3 };
			/* 加载布局 */
			View view = this.inflater.inflate(
					R.layout.sevenm_year_month_item, null);
			for (int i = 0; i < childRes.length; i++) {
				/* 对各个控件做初始化 */
				TextView tvText = (TextView) view.findViewById(childRes[i]);
				// Years start from minYearStart: row n shows minYearStart+3n to minYearStart+2+3n,
				// and the five rows cover the current 15-year page.
				int tag = minYearStart + i + (position * 3);
				tvText.setText(new StringBuilder().append(tag).toString());
				tvText.setTag(Integer.valueOf(tag));
				// The data year is highlighted and clickable; other years up to maxYear are
				// clickable, and later years are greyed without a listener.
				if (tag == dataYear) {// 选中
					tvText.setTextColor(0xFFFFFFFF);
					tvText
							.setBackgroundDrawable(ScoreStatic.skinController
									.getSkinDrawable(R.drawable.sevenm_textview_monthsolid_on));
					tvText.setOnClickListener(DatePickerDialog.this);
				} else if (tag <= maxYear) {// 可选
					tvText.setOnClickListener(DatePickerDialog.this);
				} else {// 不可选
					tvText.setTextColor(0xFFEAEAEA);
					tvText.setBackgroundDrawable(ScoreStatic.skinController
							.getSkinDrawable(R.drawable.sevenm_textview_monthsolid));
				}
			}
			return view;
		}
	}

	/**
	 * 时间控制结果回调函数
	 * */
	public interface OnSelectDateTimeListener {
		/**
		 * 选择时间时回调
		 * @param finishedDate 日期 yyyy-mm-dd
		 * */
		public void onDateTime(String finishedDate);
	}
}
