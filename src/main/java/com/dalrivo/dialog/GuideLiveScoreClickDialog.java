/*
 * Shows a one-image guide dialog that closes when tapped. onCreate makes it cancelable by an
 * outside touch and then builds the view, whose image the skin controller supplies from entry 0 of
 * ScoreLangue.guide_click_dialog. The image and the layout around it both send their clicks to
 * onClick, so a tap anywhere on the dialog closes it.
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

public class GuideLiveScoreClickDialog extends Dialog implements View.OnClickListener {
	private String TAG = "xy-GuideLiveScoreClickDialog:";
	private Context context = null;

	public GuideLiveScoreClickDialog(Context context) {
		super(context);
		this.context = context;
	}

	public GuideLiveScoreClickDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCanceledOnTouchOutside(true);
		initMyDialog();
	}

	private void initMyDialog() {
		// The no-title feature has to be requested before setContentView, because Android rejects
		// window features once content has been added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.sevenm_guide_live_score_click_dialog);
		LinearLayout llGuideLiveScoreClickMain = (LinearLayout) this.findViewById(R.id.llGuideLiveScoreClickMain);
		llGuideLiveScoreClickMain.setOnClickListener(this);
		ImageView ivGuideLiveScoreClickImg = (ImageView) this.findViewById(R.id.ivGuideLiveScoreClickImg);
		ivGuideLiveScoreClickImg.setImageDrawable(ScoreStatic.skinController.getSkinDrawableEng(ScoreLangue.guide_click_dialog[0]));
		ivGuideLiveScoreClickImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Whichever of the two views was clicked, the method ends by dismissing the dialog.
		int id = v.getId();
		if (id == R.id.ivGuideLiveScoreClickImg) {
			dismiss();
		} else if (id == R.id.llGuideLiveScoreClickMain) {
			dismiss();
		} 
		dismiss();
	}
}
