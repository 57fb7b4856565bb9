/*
 * Shows a match's followed state as a yellow or grey star on an ImageView the caller passes in.
 * initData reads the stored state for the match id from AttentionController and paints it;
 * setState and switchStatus repaint the star, and initData must run first or the image view is
 * null.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvitra.R;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AttentionController;

/**
 * 关注按钮控件，根据比赛的关注状态显示关注图片
 */
public class AttentionLinear extends LinearLayout implements View.OnClickListener {
	
	private final String TAG = "xy-AttentionLinear";
	/*赛程的matchId*/
	private String matchId;
	/*关注对象*/
	private MatchBean matchBean;
	
	ImageView ivScoreAttention;
	
	//记录是否关注某场比赛
	private boolean state;
	
	public AttentionLinear(Context context) {
		super(context);
	}

	public AttentionLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void initData(Context activity, MatchBean matchBean,ImageView ivScoreAttention) {
		this.ivScoreAttention=ivScoreAttention;
		this.matchBean = matchBean;
		// matchBean must be non-null; its mid becomes the key for the state lookup.
		this.matchId=matchBean.getMid();
		//获取比赛的关注状态
		state = AttentionController.getAttentionStatus(matchId);
		setState(state);
	}
	
	/**
	 * 是否已关注
	 */
	public boolean isState() {
		return state;
	}

	/**
	 * 设置关注状态，并且设置关注图片
	 */
	public void setState(boolean state) {
		if (state) {
			// Drawables come from the skin controller, so the star follows the current skin.
			ivScoreAttention.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_star_yellow));
		} else {
			ivScoreAttention.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_star_grey));
		}
		this.state = state;
	}
	
	/**
	 * 根据当前关注状态切换关注图片
	 */
	public void switchStatus() {
		// Reads the stored state again rather than the field, then shows its inverse; nothing is
		// written back to AttentionController.
		state = AttentionController.getAttentionStatus(matchId);
		state = !state;
		setState(state);
	}

	@Override
	public void onClick(View v) {
		// Only logs the clicked view's id; the followed state is not changed here.
		int id = v.getId();
		DebugUtil.debug(TAG, "点击控件：" + id);
	}
	
	public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchId) {
		// Changing matchId does not repaint the star; the next switchStatus reads the state for
		// the new id.
		this.matchId = matchId;
	}

	public MatchBean getMatchBean() {
		return matchBean;
	}

	public void setMatchBean(MatchBean matchBean) {
		this.matchBean = matchBean;
	}
}
