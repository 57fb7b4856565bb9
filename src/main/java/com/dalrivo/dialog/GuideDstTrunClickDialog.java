/*
 * Shows a one-image hint that closes when tapped. The image is the skin drawable named by entry 6
 * of ScoreLangue.guide_click_dialog, loaded with getSkinDrawableEng. The root layout and the image
 * both route clicks to onClick, and touching outside the dialog also closes it.
 */
package com.dalrivo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvitra.R;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

/**
 * 新手引导提示对话框
 * */
public class GuideDstTrunClickDialog extends Dialog implements View.OnClickListener {
	private String TAG = "xy-GuideSkinClickDialog:";
	private Context context;

	public GuideDstTrunClickDialog(Context context) {
		super(context);
		this.context = context;
		
	}

	public GuideDstTrunClickDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true); // 是否点空白处消失
		initMyDialog(); // 初始化显示界面
	}

	private void initMyDialog() {
		// Has to run before setContentView, because a window feature can't be requested once
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.sevenm_guide_dst_trun_click_dialog);
		LinearLayout llGuideDstTrunClickMain = (LinearLayout) findViewById(R.id.llGuideDstTrunClickMain);
		llGuideDstTrunClickMain.setOnClickListener(this);
		ImageView ivGuideDstTrunClickImg = (ImageView) findViewById(R.id.ivGuideDstTrunClickImg);
		ivGuideDstTrunClickImg.setImageDrawable(ScoreStatic.skinController.getSkinDrawableEng(ScoreLangue.guide_click_dialog[6]));
		ivGuideDstTrunClickImg.setOnClickListener(this);
		
		
	}

	@Override
	public void onClick(View v) {
		// Whichever view was tapped, execution reaches the last dismiss, so each click closes the
		// dialog.
		int id = v.getId();
		if(id == R.id.ivGuideDstTrunClickImg){
			this.dismiss();
		}
		else if(id == R.id.llGuideDstTrunClickMain){
			this.dismiss();
		}
		this.dismiss();
	}
	
}
