/*
 * Shows a fixed prompt with a skinned title, content text and three buttons whose labels come from
 * ScoreLangue. Every click on a button is passed unchanged to the registered
 * OnDicussPlayAppDialogListener. The dialog does not dismiss itself or act on any button, so the
 * caller tells the buttons apart by view id and decides when to close it.
 */
package com.dalrivo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

public class EvaluatePlayAppDialog extends Dialog implements View.OnClickListener {
	private String TAG = "xy-VersionNewDialog:";
	private Context context;

	private String title = "";
	private String content = "";
	
	private OnDicussPlayAppDialogListener onDicussPlayAppDialogListener;

	public EvaluatePlayAppDialog(Context context) {
		super(context);
		this.context = context;
		
	}

	public EvaluatePlayAppDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	/**
	 * With no listener set, button taps have no effect, and only a touch outside can close the
	 * dialog.
	 */
	public void setOnDicussPlayAppDialogListener(
			OnDicussPlayAppDialogListener onDicussPlayAppDialogListener) {
		this.onDicussPlayAppDialogListener = onDicussPlayAppDialogListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true); // 是否点空白处消失
		initMyDialog(); // 初始化显示界面
	}

	private void initMyDialog() {
		// Must be called before setContentView, because window features cannot be requested once
		// content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.sevenm_dialog_evaluate_app);
		LinearLayout llOkForCancelView = (LinearLayout) findViewById(R.id.llOkForCancelView);
		llOkForCancelView.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.allBackground));
		
		// The title and content views are looked up inside llOkForCancelView, while the three
		// buttons are found through the dialog's own view tree.
		TextView tvTitle = (TextView) llOkForCancelView
				.findViewById(R.id.tvTitle);
		tvTitle.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.okForCancelTitleBg));
		tvTitle.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.okForCancelTitleText));
		//提示
		tvTitle.setText(ScoreLangue.evaluate_play_app_dialog_title);
        
		TextView tvContent = (TextView) llOkForCancelView.findViewById(R.id.tvContent);
		tvContent.setText(ScoreLangue.evaluate_play_app_dialog_content);
		tvContent.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.okForCancelCententText));
		
		LinearLayout llButtonView = (LinearLayout) llOkForCancelView.findViewById(R.id.llButtonView);
		
		//去评价
		TextView gotoEvaluate = (TextView) findViewById(R.id.tvParsie);
		gotoEvaluate.setText(ScoreLangue.evaluate_play_app_dialog_parsie);
		gotoEvaluate.setOnClickListener(this);
		gotoEvaluate.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_textview_updateok));
		
		
		//反馈
		TextView feedBack = (TextView) findViewById(R.id.tvFeedBack);
		feedBack.setText(ScoreLangue.evaluate_play_app_dialog_feedback);
		feedBack.setOnClickListener(this);
		feedBack.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_textview_updatecancel));
		
		//取消
		TextView cancel = (TextView) findViewById(R.id.tvCancel);
		cancel.setText(ScoreLangue.all_cancel_note);
		cancel.setOnClickListener(this);
		cancel.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_textview_updatecancel));
		

	}

	@Override
	public void onClick(View v) {
		// The same callback gets all three buttons, so the receiver compares v.getId() with
		// R.id.tvParsie, tvFeedBack or tvCancel.
		if(onDicussPlayAppDialogListener != null){
			onDicussPlayAppDialogListener.OnDicussPlayAppDialogClick(v);
		}
	}
	
	/**
	 * dialog点击回调
	 * */
	public static interface OnDicussPlayAppDialogListener {
		public void OnDicussPlayAppDialogClick(View v);
	}
}
