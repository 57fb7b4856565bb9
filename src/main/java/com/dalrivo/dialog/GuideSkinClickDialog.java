/*
 * Shows a one-image guide dialog that the user closes with a tap. The skin controller loads the
 * image from entry 5 of ScoreLangue.guide_click_dialog. Clicks on either the container or the
 * image reach onClick, which dismisses the dialog, and an outside touch cancels it.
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

public class GuideSkinClickDialog extends Dialog implements View.OnClickListener {
	private String TAG="xy-GuideSkinClickDialog:";
	private Context context = null;
	public GuideSkinClickDialog(Context context) {
		super(context);
		this.context  = context;
	}

	public GuideSkinClickDialog(Context context, int theme) {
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
		// Android accepts window features only before content is added, so this must precede
		// setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.sevenm_guide_skin_click_dialog);
		LinearLayout llGuideCupClickMain = (LinearLayout) this.findViewById(R.id.llGuideSkinClickMain);
		llGuideCupClickMain.setOnClickListener(this);
		ImageView ivGuideCupClickImg = (ImageView) this.findViewById(R.id.ivGuideSkinClickImg);
		ivGuideCupClickImg.setImageDrawable(ScoreStatic.skinController.getSkinDrawableEng(ScoreLangue.guide_click_dialog[5]));
		ivGuideCupClickImg.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed for any clicked view, not only the two ids checked.
		int id = v.getId();
		if (id == R.id.ivGuideSkinClickImg) {
			dismiss();
		}else if (id == R.id.llGuideSkinClickMain) {
			dismiss();
		}
		dismiss();
	}
}
