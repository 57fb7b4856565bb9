/*
 * Builds the notice from an inflated image-and-text layout and tints it from the skin controller
 * when one with a skin context exists. setContent shows the text and makes the whole notice
 * visible, and hideIt removes it from layout. setImageView only makes the image view visible, so
 * the notice itself appears only after setContent.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.ScoreStatic;

/**
 * Notice laid over a page while it loads or has nothing to show: an image above a line of text.
 */
public class CommonTips extends LinearLayout {

	private ImageView ivTipsImage;
	private TextView tvTipsText;

	public CommonTips(Context context) {
		super(context);
		init(context);
	}

	public CommonTips(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		// Attaching to this view makes the layout part of it, so the findViewById calls below
		// search it; without a skin, the layout's own colours stay.
		LayoutInflater.from(context).inflate(R.layout.sevenm_common_tips, this, true);
		ivTipsImage = (ImageView) findViewById(R.id.ivNoDataIco);
		tvTipsText = (TextView) findViewById(R.id.tvNoDataText);
		if (ScoreStatic.skinController != null && ScoreStatic.skinController.skinContext != null) {
			setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.ll_notdata));
			tvTipsText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.tv_notdata));
		}
	}

	/**
	 * 设置提示图片
	 */
	public void setImageView(int resId) {
		// The skin's drawable is used only when the controller and its skin context both exist;
		// otherwise the resource is loaded from the app.
		if (ScoreStatic.skinController != null && ScoreStatic.skinController.skinContext != null) {
			ivTipsImage.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(resId));
		} else {
			ivTipsImage.setImageResource(resId);
		}
		ivTipsImage.setVisibility(View.VISIBLE);
	}

	/**
	 * Shows the notice with this text.
	 */
	public void setContent(String content) {
		tvTipsText.setText(content);
		tvTipsText.setVisibility(View.VISIBLE);
		setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏提示
	 */
	public void hideIt() {
		setVisibility(View.GONE);
	}
}
