/*
 * Renders a match score into this TextView as HTML. setScoreInfo orders the sides by sport, shows
 * "VS" when the match status hides scores, and colours changed sides red depending on viewType.
 * changeColor redraws the score in A-B order with one side highlighted. The last MatchBean passed
 * in and its id are kept in public fields.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalrivo.beans.MatchBean;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;

public class ScoreTextView extends TextView {
	public MatchBean mb = new MatchBean();
	public String textColor;
	public String matchId;
	/** 是否是上半场 **/
	public boolean isHalf;
	public int type = 0;
	/**
	 * 0 highlights changed sides in red, 1 shows plain scores, and any other value leaves the
	 * score text empty.
	 */
	public int viewType = 0;
	public ScoreTextView(Context context) {
		super(context);
	}

	public ScoreTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScoreTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public boolean isHalf() {
		return isHalf;
	}

	public String getMatchId() {
		return matchId;
	}

	/** 赋值 **/
	public void setMatchId(String mid){
		matchId = mid;
	}
	
	public void setScoreInfo(MatchBean mb){
		this.mb = mb;
		matchId = mb.getMid();
		int curStatus = mb.getStatus();

		int leftScore = 0;
		int rightScore = 0;
		// For football team A goes on the left; for other sports the order is reversed, so
		// scoreA=2 and scoreB=1 shows as 1-2.
		if(ScoreStatic.IsFootBall()){
			leftScore = mb.getScoreA();
			rightScore = mb.getScoreB();
		}else{
			leftScore = mb.getScoreB();
			rightScore = mb.getScoreA();
		}
		String scoreStr = "";
		boolean bShowScore = ScoreCommon.getShowSocre(curStatus);
		if(!bShowScore){
			setText("VS");
		}else{
			 if(viewType == 0){
				// Example for football at 2-1 with only A changed: the A-only branch below gives
				// <font color='red'>2</font>-1, so only the 2 is red.
				if(mb.isChangeScoreA()&&mb.isChangeScoreB()){
					scoreStr = "<font color='red'>" + leftScore + "-<font color='red'>" + rightScore;
				}else if(mb.isChangeScoreA()){
					scoreStr = "<font color='red'>" + leftScore + "</font>-" + rightScore;
				}else if(mb.isChangeScoreB()){
					scoreStr = leftScore + "-<font color='red'>" + rightScore+"</font>";
				}else{
					scoreStr = leftScore + "-" + rightScore;
				}
			}else if(viewType == 1){		
				scoreStr = leftScore + "-" + rightScore;
			}
			setText(Html.fromHtml(scoreStr));
		}
	}

	/** 将比分改为正常色或红色 **/
	public void changeColor(MatchBean mElement,int changeScoreA){
		String changeScore="";
		int scoreA = mElement.getScoreA();
		int scoreB = mElement.getScoreB();
		// 1 reddens A, 2 reddens B, and anything else shows both plain; the order is always A-B,
		// unlike the sport-dependent order in setScoreInfo.
		if(changeScoreA==1){
			changeScore="<font color='red'>"+scoreA+"</font>-"+scoreB;
		}else if(changeScoreA==2){
			changeScore=scoreA+"-<font color='red'>"+scoreB+"</font>";
		}else{
			changeScore=scoreA+"-<font>"+scoreB+"</font>";
		}
		setText(Html.fromHtml(changeScore));
	}

}
