/*
 * Shows a guide dialog made of one image taken from entry 4 of ScoreLangue.guide_click_dialog
 * through the skin controller. onCreate enables cancel-on-outside-touch and then lays out the
 * view. The container and the image share onClick as their listener, so a tap on either one, or
 * outside them, closes the dialog.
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

public class GuideTeamClickDialog extends Dialog implements
		View.OnClickListener {
	private String TAG="xy-GuideLiveTeamClickDialog:";
	private Context context = null;
	public GuideTeamClickDialog(Context context) {
		super(context);
		this.context  = context;
	}

	public GuideTeamClickDialog(Context context, int theme) {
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
		// This request only works before setContentView adds content to the window.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.sevenm_guide_team_click_dialog);
		LinearLayout llGuideTeamClickMain = (LinearLayout) this.findViewById(R.id.llGuideTeamClickMain);
		llGuideTeamClickMain.setOnClickListener(this);
		ImageView ivGuideTeamClickImg = (ImageView) this.findViewById(R.id.ivGuideTeamClickImg);
		ivGuideTeamClickImg.setImageDrawable(ScoreStatic.skinController.getSkinDrawableEng(ScoreLangue.guide_click_dialog[4]));
		ivGuideTeamClickImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Whatever view was tapped, control reaches the final dismiss.
		int id = v.getId();
		if (id == R.id.ivGuideTeamClickImg) {
			dismiss();
		}else if (id == R.id.llGuideTeamClickMain) {
			dismiss();
		}
		dismiss();
	}
}
