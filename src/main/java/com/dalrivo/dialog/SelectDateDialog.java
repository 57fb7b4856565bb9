/*
 * Shows a date picker dialog built on WheelMain, limited to startDate and endDate with curDate as
 * the starting selection. The Cancel and Define buttons both pass the clicked view to one
 * caller-supplied listener, which can read getDate. The dialog does not dismiss itself on these
 * clicks. The index and idStr fields are only stored and returned for the caller.
 */
package com.dalrivo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.DateTime;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.ui.date.WheelMain;

public class SelectDateDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private OnSelectDateClickListener onSelectDateClickListener;
	private String TAG = "xy-SelectDateDialog:";
	private String title = "";
	private DateTime startDate;
	private DateTime endDate;
	private DateTime curDate;
	private String idStr = "";

	/**
	 * Created in initMyDialog, so it is null until onCreate has run. getDate must not be called
	 * before the dialog is shown.
	 */
	WheelMain wheelMain;
	/**
	 * index and idStr are not used by the dialog itself. They are set and read back by the caller.
	 */
	private int index;

	public interface OnSelectDateClickListener {
		public void onSelectDateClick(View v);
	}

	public SelectDateDialog(Context context, int theme, DateTime startDate,
			DateTime endDate, DateTime curDate) {
		super(context, theme);
		this.context = context;
		this.startDate = startDate;
		this.endDate = endDate;
		this.curDate = curDate;
	}

	public SelectDateDialog(Context context, int theme, String title,
			DateTime startDate, DateTime endDate, DateTime curDate) {
		super(context, theme);
		this.context = context;
		this.title = title;
		this.startDate = startDate;
		this.endDate = endDate;
		this.curDate = curDate;
	}

	public SelectDateDialog(Context context, DateTime startDate,
			DateTime endDate, DateTime curDate) {
		super(context);
		this.context = context;
		this.startDate = startDate;
		this.endDate = endDate;
		this.curDate = curDate;
	}

	public SelectDateDialog(Context context, String title, DateTime startDate,
			DateTime endDate, DateTime curDate) {
		super(context);
		this.context = context;
		this.title = title;
		this.startDate = startDate;
		this.endDate = endDate;
		this.curDate = curDate;
	}

	public void setSelectDateDialogListener(
			OnSelectDateClickListener onSelectDateClickListener) {
		this.onSelectDateClickListener = onSelectDateClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true);
		initMyDialog();
	}

	/**
	 * An id of -1 leaves the default title background. The title view comes from the layout set in
	 * initMyDialog, so call this only after the dialog has been created.
	 */
	public void setTitleBgId(int id) {
		if (id != -1) {
			LinearLayout llSelectDatelView = (LinearLayout) findViewById(R.id.llSelectDatelView);
			TextView tvTitle = (TextView) llSelectDatelView
					.findViewById(R.id.tvTitle);
			tvTitle.setBackgroundResource(id);
		}
	}

	private void initMyDialog() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sevenm_dialog_select_date);

		LinearLayout llSelectDatelView = (LinearLayout) findViewById(R.id.llSelectDatelView);
		TextView tvTitle = (TextView) llSelectDatelView
				.findViewById(R.id.tvTitle);
		// Sets the default title background here. A later setTitleBgId call with any id other than
		// -1 replaces it.
		tvTitle.setBackgroundResource(R.drawable.sevenm_horizon_title_shape);
		tvTitle.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.selectDateTitleText));
		tvTitle.setText(title);

		LinearLayout timePicker;
		int textSize = 18;
		// When LANGUAGE_ID is 3, the second picker layout is used with text size 18. Every other
		// language uses the first layout with size 20. Only the chosen picker is made visible.
		if (ScoreStatic.LANGUAGE_ID == 3) {
			timePicker = (LinearLayout) llSelectDatelView
					.findViewById(R.id.timePicker2);
		} else {
			timePicker = (LinearLayout) llSelectDatelView
					.findViewById(R.id.timePicker1);
			textSize = 20;
		}
		timePicker.setVisibility(View.VISIBLE);
		// The screen density is passed in, presumably so that WheelMain can scale its wheels to
		// the display.
		wheelMain = new WheelMain(timePicker, context.getResources()
				.getDisplayMetrics().density);
		// setDate is called before initDateTimePicker, so the range and starting date are already
		// set when the wheels are built.
		wheelMain.setDate(startDate, endDate, curDate);
		wheelMain.initDateTimePicker(textSize);

		LinearLayout llButtonView = (LinearLayout) llSelectDatelView
				.findViewById(R.id.llButtonView);

		TextView tvCancel = (TextView) llButtonView.findViewById(R.id.tvCancel);
		tvCancel.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.sevenm_all_cancel_button_bg_selector));
		tvCancel.setText(ScoreLangue.all_cancel_note);
		tvCancel.setTextColor(Color.WHITE);
		tvCancel.setOnClickListener(this);

		TextView tvDefine = (TextView) llButtonView.findViewById(R.id.tvDefine);
		tvDefine.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.sevenm_all_define_button_bg_selector));
		tvDefine.setText(ScoreLangue.all_define_note);
		tvDefine.setTextColor(Color.WHITE);

		tvDefine.setOnClickListener(this);
	}


	/**
	 * Returns whatever WheelMain reports as the current wheel selection; its format is defined by
	 * WheelMain.
	 */
	public String getDate() {
		return wheelMain.getDate();
	}

	@Override
	public void onClick(View v) {
		// Both buttons come here. The listener tells them apart by the view's id (tvCancel or
		// tvDefine). With no listener set, clicks have no effect, and the dialog stays open in
		// either case.
		if (HasWaitEnoughTime.isOK("SelectDateDialog_onClick", 1000)) {
			if (onSelectDateClickListener != null) {
				onSelectDateClickListener.onSelectDateClick(v);
			}
		}
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getIdStr() {
		return idStr;
	}

	public void setIdStr(String idStr) {
		this.idStr = idStr;
	}

}
