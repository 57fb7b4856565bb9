/*
 * Shows a one-image hint over the whole dialog and closes on any tap. The image is the skin
 * drawable named by entry 3 of ScoreLangue.guide_click_dialog, loaded through getSkinDrawableEng.
 * Both the root layout and the image send clicks to onClick, and a touch outside also closes the
 * dialog.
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
 * 杯赛赛程的新手引导提示对话框
 * */
public class GuideCupClickDialog extends Dialog implements View.OnClickListener {
	private String TAG = "xy-GuideLiveTeamClickDialog:";
	private Context context;

	public GuideCupClickDialog(Context context) {
		super(context);
		this.context = context;
		
	}

	public GuideCupClickDialog(Context context, int theme) {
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
		// Must be called before setContentView, since window features cannot be requested after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.sevenm_guide_cup_click_dialog);
		LinearLayout llGuideCupClickMain = (LinearLayout) findViewById(R.id.llGuideCupClickMain);
		llGuideCupClickMain.setOnClickListener(this);
		ImageView ivGuideCupClickImg = (ImageView) findViewById(R.id.ivGuideCupClickImg);
		ivGuideCupClickImg.setImageDrawable(ScoreStatic.skinController.getSkinDrawableEng(ScoreLangue.guide_click_dialog[3]));
		ivGuideCupClickImg.setOnClickListener(this);
		
		
	}

	@Override
	public void onClick(View v) {
		// Whichever view was tapped, the final dismiss always runs, so every click closes the
		// dialog.
		int id = v.getId();
		if(id == R.id.ivGuideCupClickImg){
			this.dismiss();
		}
		else if(id == R.id.llGuideCupClickMain){
			this.dismiss();
		}
		this.dismiss();
	}
	
}
