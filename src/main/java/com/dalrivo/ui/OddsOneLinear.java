/*
 * Shows one company's odds in two rows, initial and spot, each with three values, plus an icon for
 * in-play odds. initOddsOne inflates the layout, looks up and skins every child view, and adds it.
 * The one-argument constructor calls it at once, while the XML constructor leaves it to initData,
 * which checks tvCompany first. initData then fills both rows for one odds type through the shared
 * football or basketball setter and reports whether either row had data.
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
import com.dalrivo.beans.OddsBean;
import com.dalrivo.beans.OddsSonBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

public class OddsOneLinear extends LinearLayout{
	private LinearLayout llOddsView;
	private final String TAG="xy-OddsOneLinear:";
	
	private TextView tvCompany;

	private LinearLayout llOddsInitialView;
	private TextView tvOddsInitialType;
	private TextView tvOddsInitialUp,tvOddsInitialTie,tvOddsInitialDown;
	
	private LinearLayout llOddsSpotView;
	private TextView tvOddsSpotType;
	private TextView tvOddsSpotUp,tvOddsSpotTie,tvOddsSpotDown;
	private ImageView ivOddsOneGetBall;
	
	public OddsOneLinear(Context context) {
		super(context);
		initOddsOne(context);
	}

	public OddsOneLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Every colour comes from the skin controller, so the view follows the current skin. The value
	 * views are looked up inside their own row containers.
	 */
	public void initOddsOne( Context context)
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llOddsView = (LinearLayout) inflater.inflate(R.layout.sevenm_odds_one_view, null, true);
		
		LinearLayout llOddsOneLinearView=(LinearLayout)llOddsView.findViewById(R.id.llOddsOneLinearView);
		llOddsOneLinearView.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsOneLinearLine));
		
		LinearLayout llOddsCompany=(LinearLayout)llOddsView.findViewById(R.id.llOddsCompany);
		llOddsCompany.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsLinearCompanyBg));
		tvCompany=(TextView)llOddsView.findViewById(R.id.tvCompany);
		tvCompany.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsLinearCompanyText));
		ivOddsOneGetBall=(ImageView)llOddsView.findViewById(R.id.ivOddsOneGetBall);
		ivOddsOneGetBall.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_score_get));
		
		llOddsInitialView=(LinearLayout)llOddsView.findViewById(R.id.llOddsInitialView);
		llOddsInitialView.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsOneLinearLine));
		tvOddsInitialType=(TextView)llOddsInitialView.findViewById(R.id.tvOddsInitialType);
		tvOddsInitialType.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsLinearInitialBg));
		tvOddsInitialType.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsLinearInitialText));
		tvOddsInitialUp=(TextView)llOddsInitialView.findViewById(R.id.tvOddsInitialUp);
		tvOddsInitialUp.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsLinearOddsText));
		tvOddsInitialTie=(TextView)llOddsInitialView.findViewById(R.id.tvOddsInitialTie);
		tvOddsInitialTie.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsLinearOddsText));
		tvOddsInitialDown=(TextView)llOddsInitialView.findViewById(R.id.tvOddsInitialDown);
		tvOddsInitialDown.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsLinearOddsText));
		
		llOddsSpotView=(LinearLayout)llOddsView.findViewById(R.id.llOddsSpotView);
		llOddsSpotView.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsOneLinearLine));
		tvOddsSpotType=(TextView)llOddsSpotView.findViewById(R.id.tvOddsSpotType);
		tvOddsSpotType.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.oddsLinearSpotBg));
		tvOddsSpotType.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsLinearSpotText));
		tvOddsSpotUp=(TextView)llOddsSpotView.findViewById(R.id.tvOddsSpotUp);
		tvOddsSpotUp.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsLinearOddsText));
		tvOddsSpotTie=(TextView)llOddsSpotView.findViewById(R.id.tvOddsSpotTie);
		tvOddsSpotTie.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsLinearOddsText));
		tvOddsSpotDown=(TextView)llOddsSpotView.findViewById(R.id.tvOddsSpotDown);
		tvOddsSpotDown.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsLinearOddsText));
		// Added with full width and wrapped height. This happens once per instance, because
		// initData skips the build once tvCompany is set.
		addView(llOddsView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * oddsType selects the Asian (1), European (2) or total-score (3) flags from the spot odds
	 * bean; any other value leaves both flags false. Returns true when the initial row, the spot
	 * row or both got data.
	 */
	public boolean initData(Context context,OddsBean ob,String companyStr,int oddsType)
	{
		if(tvCompany==null)
			initOddsOne(context);
		
		// The per-type flags come from the spot odds bean, while the bean-wide flag applies to
		// every type.
		OddsSonBean osb=ob.get_spotOddsBean();
		Boolean isAllGoToBol=ob.is_isGoToBol();
		
		tvCompany.setText(companyStr);
		boolean isGoToBol=false;
		boolean isGoToPlate=false;
		switch(oddsType)
		{
		case 1:
			isGoToBol=osb.is_isAsiaGoToBol();
			isGoToPlate=osb.is_isAsiaGoToPlate();
			DebugUtil.error(TAG, "亚指走地:"+isGoToBol);
			break;
		case 2:
			isGoToBol=osb.is_isEuropeGoToBol();
			isGoToPlate=osb.is_isEuropeGoToPlate();
			DebugUtil.error(TAG, "欧指走地:"+isGoToBol);
			break;
		case 3:
			isGoToBol=osb.is_isSizeGoToBol();
			isGoToPlate=osb.is_isSizeGoToPlate();
			DebugUtil.error(TAG, "总分走地:"+isGoToBol);
			break;
		}
		// The icon shows when either the chosen type or the whole bean is flagged, e.g. oddsType 2
		// with only the bean flag set still shows it.
		if(isGoToBol==true||isAllGoToBol==true)
			ivOddsOneGetBall.setVisibility(View.VISIBLE);
		else
			ivOddsOneGetBall.setVisibility(View.GONE);
		tvOddsInitialType.setText(ScoreLangue.odds_note_initial);
		// Each row uses its label background colour for all three values.
		int colorInitialInt=ScoreStatic.skinController.getSkinColor(R.color.oddsLinearInitialBg);
		int colorSpotInt=ScoreStatic.skinController.getSkinColor(R.color.oddsLinearSpotBg);
		boolean isHaveInitial=false;
		boolean isHaveSpot=false;
		// 36 = initial odds, 37 = spot odds
		if(ScoreStatic.IsFootBall())
		{
			isHaveInitial=ScoreCommon.football_setSLVOdds(tvOddsInitialUp, tvOddsInitialTie, tvOddsInitialDown, ob, 
					oddsType, 36, colorInitialInt, colorInitialInt, colorInitialInt, 1);
			isHaveSpot=ScoreCommon.football_setSLVOdds(tvOddsSpotUp, tvOddsSpotTie, tvOddsSpotDown, ob, 
					oddsType, 37, colorSpotInt, colorSpotInt, colorSpotInt, 0);
			
		}
		else
		{
			isHaveInitial=ScoreCommon.basketball_setSLVOdds(tvOddsInitialUp, tvOddsInitialTie, tvOddsInitialDown, ob, 
					oddsType, 36, colorInitialInt, colorInitialInt, colorInitialInt, 1);
			isHaveSpot=ScoreCommon.basketball_setSLVOdds(tvOddsSpotUp, tvOddsSpotTie, tvOddsSpotDown, ob, 
					oddsType, 37, colorSpotInt, colorSpotInt, colorSpotInt, 0);
		}
		// The spot row label uses the plate text when the chosen type's plate flag is set, and the
		// spot text otherwise.
		if(isGoToPlate)
		{
			tvOddsSpotType.setText(ScoreLangue.odds_note_plate);
		}else{
			tvOddsSpotType.setText(ScoreLangue.odds_note_spot);
		}
		// e.g. initial data present and spot absent gives true; both absent gives false.
		if(isHaveSpot||isHaveInitial)
		{
			return true;
		}else{return false;}
	}

}
