/*
 * Shows a banner for one match with its league and status, both team names and the score. It marks
 * the side whose score changed in red and hides itself when neither side changed. initView must
 * run first: it inflates the layout, looks up the text views and adds them to this layout. Until
 * then showScore does nothing, since it checks for the inflated view.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;

public class ScoreNoticeLinear extends LinearLayout{
	private LinearLayout llScoreNoticeView;
	private LinearLayout llTeamScoreView;
	private String tag="xy-ScoreNoticeLinear:";
	TextView tvLeague;
	TextView tvScore;
	TextView tvTeamA;
	TextView tvTeamB;
	Context context;
	public ScoreNoticeLinear(Context context) {
		super(context);
	}

	public ScoreNoticeLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Stores the context, inflates the banner with full width and wrapped height, then looks up
	 * its children before adding it.
	 */
	public void initView(Context context)
	{
		this.context=context;
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		DebugUtil.debug(tag, "initView");
		llScoreNoticeView = (LinearLayout) inflater.inflate(R.layout.sevenm_score_notice_view, null, true);
		llScoreNoticeView.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT)); 
		initMyView();
		addView(llScoreNoticeView);
	}
	
	/**
	 * Team names and score are found inside the team row, and all start in the normal notice
	 * colour.
	 */
	public void initMyView()
	{
		tvLeague=(TextView)llScoreNoticeView.findViewById(R.id.tvLeague);
		tvLeague.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.score_notice_league_text));
		llTeamScoreView=(LinearLayout)llScoreNoticeView.findViewById(R.id.llTeamScoreView);
		tvTeamA=(TextView)llTeamScoreView.findViewById(R.id.tvTeamA);
		tvTeamA.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.score_notice_text));
		tvScore=(TextView)llTeamScoreView.findViewById(R.id.tvScore);
		tvScore.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.score_notice_text));
		tvTeamB=(TextView)llTeamScoreView.findViewById(R.id.tvTeamB);
		tvTeamB.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.score_notice_text));
	}
	
	public void showScore(MatchBean matchBean)
	{
		if(llScoreNoticeView!=null)
		{
			tvLeague.setText(matchBean.getContestName()+" "+
					matchBean.getStatusStrBase());
			// The bean's change flags decide which side is marked.
			boolean isAchange=matchBean.isChangeScoreA();
			boolean isBchange=matchBean.isChangeScoreB();
			String ScoreStr="";
			int teamAScore=matchBean.getScoreA();
			int teamBScore=matchBean.getScoreB();
			tvTeamA.setText(matchBean.getNameA());
			tvTeamB.setText(matchBean.getNameB());
			DebugUtil.debug(tag, "showScore-----isAchange=="+isAchange+",isBchange=="+isBchange);
			// The score is HTML for Html.fromHtml; e.g. only A changed with scores 2 and 1 gives
			// <font color='red'>2</font>-1, so only the 2 is red. Each branch sets both name
			// colours, so a banner reused after an earlier change loses its old highlight.
			if(isAchange&&isBchange)
			{
				ScoreStr="<font color='red'>"+teamAScore+"</font>-<font color='red'>"+teamBScore+"</font>";
				tvTeamA.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.score_notice_text_change));
				tvTeamB.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.score_notice_text_change));
			}
			else if(isAchange)
			{
				ScoreStr="<font color='red'>"+teamAScore+"</font>-"+teamBScore;
				tvTeamA.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.score_notice_text_change));
				tvTeamB.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.score_notice_text));
			}
			else if(isBchange)
			{
				ScoreStr=teamAScore+"-<font color='red'>"+teamBScore+"</font>";
				tvTeamA.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.score_notice_text));
				tvTeamB.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.score_notice_text_change));
			}
			
			// With no change, the score is rebuilt as plain text such as 2-1 and the banner is
			// hidden, but the text is still set.
			if(isAchange||isBchange)
			{
				setVisibility(View.VISIBLE);
			}else{
				ScoreStr=teamAScore+"-"+teamBScore;
				setVisibility(View.GONE);
			}
			tvScore.setText(Html.fromHtml(ScoreStr));
		}
	}
}
