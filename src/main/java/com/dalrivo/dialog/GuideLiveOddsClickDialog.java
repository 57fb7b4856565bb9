/*
 * Shows a one-image hint that closes when tapped. The image is the skin drawable named by entry 1
 * of ScoreLangue.guide_click_dialog, fetched through getSkinDrawableEng. Both the root layout and
 * the image route clicks to onClick, and a touch outside the dialog also closes it.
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
 * 滚球盘口的点击提示
 * */
public class GuideLiveOddsClickDialog extends Dialog implements View.OnClickListener {
	private String TAG = "xy-GuideLiveOddsClickDialog:";
	private Context context;

	public GuideLiveOddsClickDialog(Context context) {
		super(context);
		this.context = context;
		
	}

	public GuideLiveOddsClickDialog(Context context, int theme) {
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
		// Needs to precede setContentView, since window features cannot be requested after the
		// content view exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.sevenm_guide_live_odds_click_dialog);
		LinearLayout llGuideLiveOddsClickMain = (LinearLayout) findViewById(R.id.llGuideLiveOddsClickMain);
		llGuideLiveOddsClickMain.setOnClickListener(this);
		ImageView ivGuideLiveOddsClickImg = (ImageView) findViewById(R.id.ivGuideLiveOddsClickImg);
		ivGuideLiveOddsClickImg.setImageDrawable(ScoreStatic.skinController.getSkinDrawableEng(ScoreLangue.guide_click_dialog[1]));
		ivGuideLiveOddsClickImg.setOnClickListener(this);
		
		
	}

	@Override
	public void onClick(View v) {
		// The trailing dismiss runs whichever view was clicked, so any click on either view closes
		// the dialog.
		int id = v.getId();
		if(id == R.id.ivGuideLiveOddsClickImg){
			this.dismiss();
		}
		else if(id == R.id.llGuideLiveOddsClickMain){
			this.dismiss();
		}
		this.dismiss();
	}
	
}
