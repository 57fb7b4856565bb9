/*
 * Shows a single-image guide dialog whose image comes from the skin controller, using entry 2 of
 * ScoreLangue.guide_click_dialog. onCreate allows an outside touch to cancel the dialog and then
 * builds the layout. Both the full-size container and the image route their clicks to onClick, so
 * any tap on the dialog dismisses it.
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

public class GuideSingleGameSlideDialog extends Dialog implements View.OnClickListener {
	private String TAG="xy-GuideSingleGameSlideDialog:";
	private Context context = null;
	public GuideSingleGameSlideDialog(Context context) {
		super(context);
		this.context  = context;
	}

	public GuideSingleGameSlideDialog(Context context, int theme) {
		super(context, theme);
		this.context  = context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setCanceledOnTouchOutside(true);
		initMyDialog();
	}
	
	private void initMyDialog() {
		// Window features must be requested before content is set, so this call has to stay ahead
		// of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.sevenm_guide_single_game_slide_dialog);
		LinearLayout llGuideSingleGameSlideMain = (LinearLayout) this.findViewById(R.id.llGuideSingleGameSlideMain);
		llGuideSingleGameSlideMain.setOnClickListener(this);
		ImageView ivGuideSingleGameSlideImg = (ImageView) this.findViewById(R.id.ivGuideSingleGameSlideImg);
		ivGuideSingleGameSlideImg.setImageDrawable(ScoreStatic.skinController.getSkinDrawableEng(ScoreLangue.guide_click_dialog[2]));
		ivGuideSingleGameSlideImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every path through this method ends in dismiss, whatever the clicked id.
		int id = v.getId();
		if (id == R.id.ivGuideSingleGameSlideImg) {
			dismiss();
		}else if (id == R.id.llGuideSingleGameSlideMain) {
			dismiss();
		}
		dismiss();
	}
}
