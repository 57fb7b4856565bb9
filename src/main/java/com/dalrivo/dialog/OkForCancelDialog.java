/*
 * Shows a confirmation dialog with a title, a message and two buttons, all coloured through the
 * skin controller. The constructors only store the title, the content and, in the longest form, a
 * type plus custom button labels. onCreate then makes the dialog cancelable by an outside touch
 * and builds the views from those fields. Either button passes its own view to the listener set
 * with setOkForCancelDialogListener, which can tell the two apart by id. This class never
 * dismisses the dialog on a button tap.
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
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

public class OkForCancelDialog extends Dialog implements View.OnClickListener{
	private String TAG="xy-OkForCancelDialog:";
	private Context context = null;
	public String title = "";
	private String content = "";
	private OnOkForCancelClickListener onOkForCancelClickListener;
	
	
	public interface OnOkForCancelClickListener {
		public abstract void onOkForCancelClick(View item);
	}

	public OkForCancelDialog(Context context) {
		super(context);
		this.context  = context;
	}

	public OkForCancelDialog(Context context, String title) {
		super(context);
		this.context  = context;
		this.title = title;
	}

	/**
	 * leftStr and rightStr are used only when type is 1; with any other type the buttons show the
	 * ScoreLangue cancel and confirm labels.
	 */
	private String leftStr = "";
	private String rightStr = "";
	/**
	 * Only the value 1 selects the variant without a title and with custom labels; any other
	 * value, including the default 0, keeps the title and the standard labels.
	 */
	private int type = 0;
	public void setOkForCancelDialogListener(OnOkForCancelClickListener onOkForCancelClickListener) {
		this.onOkForCancelClickListener = onOkForCancelClickListener;
	}
	
	public OkForCancelDialog(Context context, int theme) {
		super(context, theme);
		this.context  = context;
	}

	public OkForCancelDialog(Context context, int theme, String title, String content) {
		super(context, theme);
		this.context  = context;
		this.title = title;
		this.content = content;
	}
	
	public OkForCancelDialog(Context context, int theme, String title, String content, int type, String leftStr, String rightStr) {
		super(context, theme);
		this.context  = context;
		this.title = title;
		this.content = content;
		this.type  = type;
		this.leftStr = leftStr;
		this.rightStr = rightStr;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCanceledOnTouchOutside(true);
		initMyDialog();
	}
	
	private void initMyDialog() {
		// The no-title request has to come before setContentView, because Android rejects window
		// features once content exists.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.sevenm_dialog_ok_cancel);
		LinearLayout llOkForCancelView = (LinearLayout) this.findViewById(R.id.llOkForCancelView);
		llOkForCancelView.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBackground));
		TextView tvTitle = (TextView)llOkForCancelView.findViewById(R.id.tvTitle);
		tvTitle.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.TopmenuRed));
		tvTitle.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.okForCancelTitleText));
		tvTitle.setText(title);
		TextView tvContent = (TextView)llOkForCancelView.findViewById(R.id.tvContent);
		tvContent.setText(content);
		tvContent.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.okForCancelCententText));
	
		LinearLayout llButtonView = (LinearLayout)llOkForCancelView.findViewById(R.id.llButtonView);
		TextView tvCancel = (TextView)llButtonView.findViewById(R.id.tvCancel);
		tvCancel.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_ok_cancel_button));
		tvCancel.setText(ScoreLangue.all_cancel_note);
		tvCancel.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.logout));
		tvCancel.setOnClickListener(this);
		
		TextView tvDefine = (TextView)llButtonView.findViewById(R.id.tvDefine);
		tvDefine.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_ok_ok_button));
		tvDefine.setText(ScoreLangue.all_define_note);
		tvDefine.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.discuss_text_color));
		tvDefine.setOnClickListener(this);
		
		// With type 1 the title bar is removed and the custom labels replace the ones set just
		// above, so an empty leftStr or rightStr gives a blank button.
		if (type == 1) {
			tvTitle.setVisibility(View.GONE);
			tvCancel.setText(leftStr);
			tvDefine.setText(rightStr);
		}
	}

	@Override
	public void onClick(View v) {
		// Both buttons share one HasWaitEnoughTime key, so a tap on either button is dropped until
		// isOK passes again for that key with 1000; with no listener set, a tap does nothing.
		if (HasWaitEnoughTime.isOK("OkForCancelDialog_onClick", 1000)){
			if (onOkForCancelClickListener!=null) {
				onOkForCancelClickListener.onOkForCancelClick(v);
			}
		}
	}
}
