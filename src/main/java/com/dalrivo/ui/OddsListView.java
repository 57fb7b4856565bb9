/*
 * Shows a list of matches with up to five betting-company odds rows per match, plus a sticky
 * header per match with its contest, start time, teams and score. Callers feed it the match list
 * (initData, updateMatchList, updateOddsListMatch) and per-company odds (updateOddsList), then
 * pick the odds type with setOddsType. The inner MyAdapter reads matchListAdapter, a copy of
 * matchList rebuilt on each refresh, and looks up odds by company id and then match id. Redraws
 * are posted through a Handler. Taps on an odds row report the clicked slot to a listener and can
 * open a detail screen for that match and company.
 */
package com.dalrivo.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.OddsController;
import com.dalrivo.deal.AMainBaseActivity;
import com.dalrivo.ui.sticky.StickyListHeadersAdapter;

import java.util.Vector;

/**
 * 用于显示封装一个指数列表控件<br>
 */
public class OddsListView extends XHListView implements View.OnClickListener{

	/**
	 * Set only by initData; it is used to build the adapter, to fill each odds row, and to start
	 * the detail activity in onClick, so initData must run before those.
	 */
	private Context context;
	/**
	 * Receives a blurred snapshot of this list from onScroll; while it is null, scrolling does no
	 * blur work.
	 */
	private AMainBaseActivity.OnBackgroundBlurEvent event;
	/**
	 * Set by updateMatchList, or by setOddsType from the per-type string that matches the chosen
	 * odds type.
	 */
	private String newMR;
	private String newMRAsia;
	private String newMREurope;
	private String newMRSize;
	
	/**
	 * Compared with 14 in getView and 11 in getHeaderView, and sent to the detail screen as
	 * "type", where 0 is replaced by 17.
	 */
	public int type;
	/**
	 * True after updateOddsList gets null and false after it gets a non-empty map; while it is
	 * true, every match row hides its odds block.
	 */
	private boolean noOdds ;
	/**
	 * Kept from the last updateMatchList call that had no matches.
	 */
	private String noMatchStr = "";
	public boolean noMatchs;
	public OnOddsListItemClickListener onOddsListItemClickListener;
	/**
	 * The source list; the adapter never reads it directly, only the clone kept in
	 * matchListAdapter.
	 */
	public Vector<MatchBean> matchList;
	/**
	 * Per-type match lists from updateOddsListMatch, used as sources by setOddsType.
	 */
	public Vector<MatchBean> matchListAsia;
	public Vector<MatchBean> matchListEurope;
	public Vector<MatchBean> matchListSize;
	/**
	 * Outer key is the company id and inner lookup is by match id, so a row for match m and
	 * company c reads oddsVectorList.get(c).get(m.getMid()).
	 */
	public SparseArray<ArrayLists<OddsBean>> oddsVectorList = new SparseArray<ArrayLists<OddsBean>>();//每个公司的赔率数据
	public Vector<MatchBean> matchListAdapter;//用于适配器的比赛列表
	public MyAdapter adapter;
	public int oddsType;//指数的类型： 1亚盘、2欧盘、3大小
	/**
	 * Stored from initData and updateMatchList; this class only exposes it through the getter and
	 * setter.
	 */
	public boolean currentSort = false;
	/**
	 * With ScoreStatic.isGetData, decides whether the empty placeholder row shows loading text and
	 * hides its icon and text.
	 */
	public boolean isFirstLoad = true;//第一次加载数据
	/**
	 * Set by the TURN_BACKGROUND message and cleared the first time the empty row renders with
	 * loading text, so it lasts for one empty render.
	 */
	private boolean isTurnBackground = false;//翻页后列表为空时显示加载中
	/**
	 * Keys are company ids and values are company names; the iteration order decides which of the
	 * five row slots each company fills.
	 */
	public SparseArray<String> oddsCompanySelected;//已经选择的公司
	/**
	 * Message codes for handler: REFRESH_DATA only redraws, TURN_BACKGROUND also sets
	 * isTurnBackground first.
	 */
	public final static int REFRESH_DATA = 4096;
	public final static int TURN_BACKGROUND = 8192;//翻页
	/**
	 * Passes null attributes straight to the superclass, so the divider and over-scroll setup in
	 * the two-argument constructor is skipped.
	 */
	public OddsListView(Context context) {
		super(context,null);
	}

	@SuppressLint("NewApi")
	public OddsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setDivider(null);
        // setOverScrollMode exists only from API level 9, hence the version guard that the NewApi
        // suppression covers.
        if (Build.VERSION.SDK_INT >= 9) {
            setOverScrollMode(View.OVER_SCROLL_NEVER);
        }  
	}

	public void setOnOddsListItemClickListener(OnOddsListItemClickListener ocl){
		onOddsListItemClickListener=ocl;
	}

	public void setOnBackgroundBlurEvent(AMainBaseActivity.OnBackgroundBlurEvent e) {
		event = e;
	}
	
	/** 设置每个公司的指数数据 在这里判断公司是否可用**/
	public boolean setOddsOneLinear(OddsOneLinear oddsOneLinear,OddsBean ob,String companyStr,MatchBean matchData){
		// Fills one company row and shows it only when initData on that row accepts the data. The
		// tag is set to {match, companyName}, which onClick later reads to build the detail
		// intent.
		boolean showOdds = oddsOneLinear.initData(context, ob, companyStr,oddsType);
			DebugUtil.debug("xy-OddsListView:", "指数公司1："+showOdds);
		if (showOdds==false) {
			oddsOneLinear.setVisibility(View.GONE);
			// A row that has been recycled from another match must drop its old tag and click
			// listener, or a tap could open the wrong match.
			oddsOneLinear.setTag(null);
			oddsOneLinear.setOnClickListener(null);
		} else {
			Object info[] = new Object[]{matchData,companyStr};
			oddsOneLinear.setTag(info);
			oddsOneLinear.setOnClickListener(this);
			oddsOneLinear.setVisibility(View.VISIBLE);
		}
		return showOdds;
	}
	
	/**
	 * 初始化比赛列表并创建适配器
	 * @param b 是否已排序
	 * **/
	public void initData(Context context, Vector<MatchBean> MatchList,boolean b) {
		this.context = context;
		matchList=MatchList;
		// The adapter works on a separate copy, so later clear or clone calls on matchListAdapter
		// leave matchList untouched.
		matchListAdapter = (Vector<MatchBean>) MatchList.clone();
		currentSort = b;
		if (matchList.size() == 0) {
	    	DebugUtil.debug("xy-OddsListView:", "initData>>>>初始化指数列表控件，没有比赛数据");
		    noMatchs = true;
		} 
		initMyView();
	}
	
	/**
	 * A new adapter makes the list build fresh rows. This matters because the odds labels in
	 * getView are set only when a row is inflated, so an oddsType change would otherwise show
	 * stale labels.
	 */
	public void initMyView() {
		mFooterView.hide();
		adapter = null;
		adapter = new MyAdapter(context);
		setAdapter(adapter);
	}

	/**
	 * Only updates the stored lists and flags and does not redraw; reFlashData or updateOddsList
	 * must follow. A null list and an empty list both clear the current lists in place and store
	 * noMatchNote, but only the empty case updates currentSort.
	 */
	public void updateMatchList(Vector<MatchBean> MatchList,boolean b,String newMRs,String noMatchNote) {
		this.newMR = newMRs;
		DebugUtil.debug("xy-OddsListView:", "-updateMatchList-this.newMR:"+this.newMR+"-newMR-"+newMRs+"-matchList-"+(MatchList!=null ? MatchList.size():"null"));
	    if (MatchList!=null) {
		    if (MatchList.size()==0) {
		    	currentSort = b;
		        noMatchStr = noMatchNote;
		    	this.matchList.clear();
		        matchListAdapter.clear();
		        DebugUtil.debug("xy-OddsListView:", "updateMatchList>>>>设置新的比赛列表数据，没有比赛数据");
		        noMatchs = true;
		    } else if (MatchList!=null && MatchList.size()>0){
		    	noMatchs = false;
			    DebugUtil.debug("xy-OddsListView:", "首场比赛："+MatchList.get(0).getNameA());
			    // Both lists are copies, so the caller can keep changing its own vector without
			    // affecting the rows on screen.
			    matchList= (Vector<MatchBean>) MatchList.clone();
			    matchListAdapter = (Vector<MatchBean>) this.matchList.clone();
			    currentSort = b;
			}
	    } else {
        	this.matchList.clear();
            matchListAdapter.clear();
	    	DebugUtil.debug("xy-OddsListView:", "比赛列表为空");
	    	noMatchStr = noMatchNote;
	    	DebugUtil.debug("xy-OddsListView:", "updateMatchList>>>>设置新的比赛列表数据，没有比赛数据");
		    noMatchs = true;
	    }
	}
	
	/**
	 * 在切换盘口的时候刷新用的比赛列表
	 * **/
	public void updateOddsListMatch(Vector<MatchBean> MatchListAsia,Vector<MatchBean> MatchListEurope,Vector<MatchBean> MatchListSize,String newMRAsia,String newMREurope,String newMRSize) {
	    matchListAsia = MatchListAsia;
	    matchListEurope = MatchListEurope;
	    matchListSize = MatchListSize;
	    this.newMRAsia = newMRAsia;
	    this.newMREurope = newMREurope;
	    this.newMRSize = newMRSize;
	    
	    DebugUtil.debug("xy-OddsListView:", "指数列表——matchListAsia大小:"+(matchListAsia!=null ? matchListAsia.size():"为null")+"-matchListEurope大小:"+(matchListEurope!=null ? matchListEurope.size():"为null")+"-matchListSize大小:"+(matchListSize!=null ? matchListSize.size():"为null"));
	    
	}
	
	/**
	 * 设置指数列表
	 */
	public void updateOddsList(SparseArray<ArrayLists<OddsBean>> oddsList,SparseArray<String> oddsCompany,int oddsType) {
		if (oddsList!=null) {
			if (oddsList.size() != 0) {
				//设置指数集合
				int iMax = oddsList.size();
				if (oddsVectorList !=null) {
					oddsVectorList.clear();
					oddsVectorList = null;
				}
				oddsVectorList = new SparseArray<ArrayLists<OddsBean>>();
				DebugUtil.debug("xy-OddsListView:", "指数数量："+iMax);
				for (int i=0;i<iMax;i++) {
					DebugUtil.debug("xy-OddsListView:", "指数下标："+i);
		            DebugUtil.debug("xy-OddsListView:", "指数key："+oddsList.keyAt(i));
		            ArrayLists<OddsBean> obList = oddsList.valueAt(i);
		            DebugUtil.debug("xy-OddsListView:", "指数value："+(obList!=null ? obList.size():"null"));
					if (obList != null) {
						// A clone keeps later changes by the caller out of the list being drawn.
						oddsVectorList.put(oddsList.keyAt(i), (ArrayLists<OddsBean>) obList.clone());
					}
				    
				}
				noOdds = false;
				
			}
			oddsCompanySelected = oddsCompany;
		    this.oddsType = oddsType;
		    reFlashData();
		} else {
			noOdds = true;
			reFlashData();
		}
	}
	
	/**
	 * 设置盘口的标识
	 * oddsType:1亚盘、2欧盘、3大小
	 * **/
	public void setOddsType(int oddsType){
		this.oddsType = oddsType;
		if (oddsType==1 && matchListAsia!=null) {
			matchList = (Vector<MatchBean>) matchListAsia.clone();
			newMR = newMRAsia;
		}else if (oddsType==2 && matchListEurope!=null) {
			matchList = (Vector<MatchBean>) matchListEurope.clone();
			newMR = newMREurope;
		}else if (oddsType==3 && matchListSize!=null) {
			matchList = (Vector<MatchBean>) matchListSize.clone();
			newMR = newMRSize;
		}
		if (matchList!=null) {
			matchListAdapter = (Vector<MatchBean>) matchList.clone();
		}
		
		
		DebugUtil.debug("xy-OddsListView:", "指数列表——比赛大小:"+(matchList!=null ? matchList.size():"为null"));
		
		initMyView();
	}
	
	public int getOddsType() {
		return oddsType;
	}

	/**
	 * Builds a white text view with 20dip text and a minimum size of 200 by 100 pixels, showing
	 * the given message.
	 */
	private View createEmptyView(String emptyStr) {  
        TextView textView = new TextView(getContext());  
        textView.setText(emptyStr);  
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);  
        textView.setTextColor(Color.WHITE);  
        textView.setMinHeight(100);  
        textView.setMinWidth(200);  
        return textView;  
    }  
	
	/**
	 * Caches the header's views in the header's tag, so a reused header skips its findViewById
	 * lookups and skin colouring.
	 */
	private static class ViewHeaderHolder {
		LinearLayout llOddsOneViewMain;
		LinearLayout llOddsOneMain;
		LinearLayout llOddsOneCupView;
		TextView tvOddsOneCupContext;
		
		LinearLayout llOddsOneMatchView;
		TextView tvOddsOneTeamA;
		ScoreTextView stvOddsOneScore;
		TextView tvOddsOneTeamB;
		
	}
	
	/**
	 * Caches a match row's views in its tag. There are exactly five odds slots, so at most five
	 * selected companies can be shown per match.
	 */
	private static class ViewHolder {
		LinearLayout llOddsOneViewMain;
		
		LinearLayout llDescriptionView;
		LinearLayout llNoteView;
		ImageView ivNeutral;
		TextView tvStatus;
		TextView tvOddsUpNote;
		TextView tvOddsTieNote;
		TextView tvOddsDownNote;
		
		OddsOneLinear oddsOneLinear1;
		OddsOneLinear oddsOneLinear2;
		OddsOneLinear oddsOneLinear3;
		OddsOneLinear oddsOneLinear4;
		OddsOneLinear oddsOneLinear5;
		
		View ViewoddsBottom;
	}
	
	/**
	 * Each position is one match. getHeaderId returns the position, so every match gets its own
	 * sticky header from getHeaderView.
	 */
	public class MyAdapter extends BaseAdapter implements StickyListHeadersAdapter {

		private LayoutInflater inflater;
		
		
		public MyAdapter(Context context) {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			// An empty list still reports 1 item so the placeholder row can render; for example, 0
			// matches gives 1 and 3 matches give 3.
			int result = matchListAdapter == null ? 0 : matchListAdapter.size();
			return (result == 0 ? 1 : result);
		}

		@Override
		public Object getItem(int position) {
			// Returns null for the single placeholder position when the list is empty.
			return matchListAdapter.size()==0? null:matchListAdapter.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

      	@Override
      	public View getView(int position, View convertView, ViewGroup parent) {

      		if (matchListAdapter != null && matchListAdapter.size()!=0) {
      			MatchBean matchData = matchListAdapter.get(position);
      			ViewHolder viewHolder = null;
      			// The empty placeholder row carries no tag, so when matches appear it is inflated
      			// anew rather than cast to ViewHolder.
      			if (convertView == null || (convertView!=null && convertView.getTag()==null)) {
      				convertView = inflater.inflate(R.layout.sevenm_odds_list_one_view, null);
      				viewHolder = new ViewHolder();
      				
      				viewHolder.llOddsOneViewMain = (LinearLayout) convertView.findViewById(R.id.llOddsOneViewMain);
					viewHolder.llDescriptionView = (LinearLayout) viewHolder.llOddsOneViewMain.findViewById(R.id.llDescriptionView);
					// Skin colours and icons are applied only at inflation; a reused row keeps the
					// ones it was built with.
					viewHolder.llDescriptionView.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.white));
					viewHolder.llNoteView = (LinearLayout) viewHolder.llOddsOneViewMain.findViewById(R.id.llNoteView);
					viewHolder.ivNeutral = (ImageView) viewHolder.llOddsOneViewMain.findViewById(R.id.ivNeutral);
					viewHolder.ivNeutral.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_neutral_ico));
					viewHolder.tvStatus = (TextView) viewHolder.llOddsOneViewMain.findViewById(R.id.tvStatus);
					viewHolder.tvStatus.setTextColor(ScoreStatic.skinController.getSkinColor(ScoreStatic.IsFootBall()?R.color.scoreOneTeamScoreColorB:R.color.scoreOneTeamTime));
					viewHolder.tvOddsUpNote = (TextView) viewHolder.llOddsOneViewMain.findViewById(R.id.tvOddsUpNote);
					viewHolder.tvOddsUpNote.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsOneText));
					viewHolder.tvOddsTieNote = (TextView) viewHolder.llOddsOneViewMain.findViewById(R.id.tvOddsTieNote);
					viewHolder.tvOddsTieNote.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsOneText));
					viewHolder.tvOddsDownNote = (TextView) viewHolder.llOddsOneViewMain.findViewById(R.id.tvOddsDownNote);
					viewHolder.tvOddsDownNote.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsOneText));
					// The three column labels depend on the sport and the odds type, and are set
					// once per inflated row.
					if (ScoreStatic.IsFootBall()) {
						if (oddsType==1) {//亚盘
							viewHolder.tvOddsUpNote.setText(ScoreLangue.odds_note_asia_win);//win
							viewHolder.tvOddsTieNote.setText(ScoreLangue.odds_note_asia_let);//tie
							viewHolder.tvOddsDownNote.setText(ScoreLangue.odds_note_asia_lose);//lose
						} else if (oddsType==2) {//欧盘
							viewHolder.tvOddsUpNote.setText(ScoreLangue.odds_note_europe_win);//win
							viewHolder.tvOddsTieNote.setText(ScoreLangue.odds_note_europe_tie);//tie
							viewHolder.tvOddsDownNote.setText(ScoreLangue.odds_note_europe_lose);//lose
						} else if (oddsType==3) {//大小
							viewHolder.tvOddsUpNote.setText(ScoreLangue.odds_note_size_big);//win
							viewHolder.tvOddsTieNote.setText(ScoreLangue.odds_note_size_sum);//tie
							viewHolder.tvOddsDownNote.setText(ScoreLangue.odds_note_size_small);//lose
						}
					} else {
						// For the non-football case the labels are placed in a different order,
						// and the header below likewise swaps team B before team A.
						if (oddsType==1) {//亚盘
							viewHolder.tvOddsUpNote.setText(ScoreLangue.odds_note_asia_lose);//win
							viewHolder.tvOddsTieNote.setText(ScoreLangue.odds_note_asia_basket_let);//tie
							viewHolder.tvOddsDownNote.setText(ScoreLangue.odds_note_asia_win);//lose
						} else if (oddsType==2) {//欧盘
							viewHolder.tvOddsUpNote.setText(ScoreLangue.odds_note_europe_lose);//win
							viewHolder.tvOddsTieNote.setText(ScoreLangue.odds_note_europe_win);//tie
							viewHolder.tvOddsDownNote.setText(ScoreLangue.odds_note_europe_basket_tie);//lose
						} else if (oddsType==3) {//大小
							viewHolder.tvOddsUpNote.setText(ScoreLangue.odds_note_size_basket_big);//win
							viewHolder.tvOddsTieNote.setText(ScoreLangue.odds_note_size_basket_sum);//tie
							viewHolder.tvOddsDownNote.setText(ScoreLangue.odds_note_size_basket_small);//lose
						}
					}
					viewHolder.oddsOneLinear1 = (OddsOneLinear) viewHolder.llOddsOneViewMain.findViewById(R.id.oddsOneLinear1);
					viewHolder.oddsOneLinear2 = (OddsOneLinear) viewHolder.llOddsOneViewMain.findViewById(R.id.oddsOneLinear2);
					viewHolder.oddsOneLinear3 = (OddsOneLinear) viewHolder.llOddsOneViewMain.findViewById(R.id.oddsOneLinear3);
					viewHolder.oddsOneLinear4 = (OddsOneLinear) viewHolder.llOddsOneViewMain.findViewById(R.id.oddsOneLinear4);
					viewHolder.oddsOneLinear5 = (OddsOneLinear) viewHolder.llOddsOneViewMain.findViewById(R.id.oddsOneLinear5);
					viewHolder.ViewoddsBottom = convertView.findViewById(R.id.ViewoddsBottom);
					viewHolder.ViewoddsBottom.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.phone_bind_background));
					
      				convertView.setTag(viewHolder);
      			} else {
      				viewHolder = (ViewHolder)convertView.getTag();
      			}

      			if (viewHolder.llOddsOneViewMain != null) {
      				if (matchData != null) {
      					// The bottom spacer shows only on the last match; with 4 matches, only
      					// position 3 shows it.
      					if (position+1==matchListAdapter.size()) {
      						viewHolder.ViewoddsBottom.setVisibility(View.VISIBLE);
						} else {
							viewHolder.ViewoddsBottom.setVisibility(View.GONE);
						}
      					if (matchData.isNeutral()) {
      						viewHolder.ivNeutral.setVisibility(View.VISIBLE);
						} else {
							viewHolder.ivNeutral.setVisibility(View.GONE);
						}
      					// When type is 14, the status text is not set here, so a reused row keeps
      					// its previous status text.
      					if (type != 14) {
      						viewHolder.tvStatus.setText(Html.fromHtml(matchData.getStatusStr()));
						}
      				}
      				// Odds are drawn only when they exist for some company and an odds type has
      				// been chosen (oddsType is 0 until set).
      				if (noOdds==false && oddsVectorList != null && oddsVectorList.size()!=0  && oddsType!=0) {//有赔率并且oddsType不为0
      					// All five slots start hidden on every bind, so slots filled for the match
      					// this row showed before cannot carry over.
      					viewHolder.oddsOneLinear1.setVisibility(View.GONE);
          				viewHolder.oddsOneLinear2.setVisibility(View.GONE);
          				viewHolder.oddsOneLinear3.setVisibility(View.GONE);
          				viewHolder.oddsOneLinear4.setVisibility(View.GONE);
          				viewHolder.oddsOneLinear5.setVisibility(View.GONE);
          				boolean showOddsList = false;
          				
          				if (oddsCompanySelected != null && oddsCompanySelected.size()>0) {
	          				int sizeMax = oddsCompanySelected.size();
	          				// oddsIndex goes up for every selected company, even one with no odds
	          				// for this match, so slots follow the selection order. With three
	          				// selected companies where the second has no entry, slot 2 stays
	          				// hidden while slots 1 and 3 show. A sixth company matches no case and
	          				// is not shown.
	          				int oddsIndex = 0;//指数序号
	          				for (int i = 0; i < sizeMax; i++) {
	          					oddsIndex++;
	          					String companyStr = oddsCompanySelected.valueAt(i);
	          					DebugUtil.debug("xy-OddsListView:", "----"+oddsIndex+"---比赛"+matchData.getMid()+"公司："+oddsCompanySelected.keyAt(i)+"-公司名："+companyStr);
	          					int companyInt = oddsCompanySelected.keyAt(i);
	          					String companyIntStr = String.valueOf(companyInt);
	          					DebugUtil.debug("xy-OddsListView:", "----"+oddsIndex+"---已选公司id:"+companyInt);
								if (oddsVectorList != null && companyIntStr != null && !companyIntStr.equals("") && !companyIntStr.equals("null")){
									// A selected company with no odds map at all is skipped, and
									// its slot stays hidden from the reset above.
									if (oddsVectorList.indexOfKey(companyInt)>-1) {
										ArrayLists<OddsBean> obList = (ArrayLists<OddsBean>) oddsVectorList.get(companyInt);
										// Only companies that have an OddsBean for this match id
										// reach setOddsOneLinear.
										if (obList != null && obList.size() > 0 && obList.contains(matchData.getMid())) {
											OddsBean ob =  obList.get(matchData.getMid());
											switch (oddsIndex) {
											case 1:
												// The call comes before || so it always runs and
												// fills the slot; the row counts as visible if any
												// slot accepted data.
												showOddsList = setOddsOneLinear(viewHolder.oddsOneLinear1,ob,companyStr,matchData) ||  showOddsList;
												break;
											case 2:
												showOddsList = setOddsOneLinear(viewHolder.oddsOneLinear2,ob,companyStr,matchData) ||  showOddsList;
												break;
											case 3:
												showOddsList = setOddsOneLinear(viewHolder.oddsOneLinear3,ob,companyStr,matchData) ||  showOddsList;
												break;
											case 4:
												showOddsList = setOddsOneLinear(viewHolder.oddsOneLinear4,ob,companyStr,matchData) ||  showOddsList;
												break;
											case 5:
												showOddsList = setOddsOneLinear(viewHolder.oddsOneLinear5,ob,companyStr,matchData) ||  showOddsList;
												break;
											}
											
											DebugUtil.debug("xy-OddsListView:", "----"+oddsIndex+"---添加比赛"+matchData.getMid()+"的指数,-A队-"+matchData.getNameA()+"-B队-"+matchData.getNameB()+"当前显示状态:"+showOddsList);
										} else {
											switch (oddsIndex) {
											case 1:
												DebugUtil.debug("xy-OddsListView:", "隐藏指数公司1");
												viewHolder.oddsOneLinear1.setVisibility(View.GONE);
												break;
											case 2:
												DebugUtil.debug("xy-OddsListView:", "隐藏指数公司2");
												viewHolder.oddsOneLinear2.setVisibility(View.GONE);
												break;
											case 3:
												DebugUtil.debug("xy-OddsListView:", "隐藏指数公司3");
												viewHolder.oddsOneLinear3.setVisibility(View.GONE);
												break;
											case 4:
												DebugUtil.debug("xy-OddsListView:", "隐藏指数公司4");
												viewHolder.oddsOneLinear4.setVisibility(View.GONE);
												break;
											case 5:
												DebugUtil.debug("xy-OddsListView:", "隐藏指数公司5");
												viewHolder.oddsOneLinear5.setVisibility(View.GONE);
												break;

											}
											DebugUtil.debug("xy-OddsListView:", "比赛"+matchData.getMid()+"没有"+companyStr+"公司数据-obList-:"+(obList!=null ? obList.size():"为null"));
										}
									}
								}
								
	          					
							}
          				}
      					// When no company has usable odds, the row is shrunk to 1 pixel high and
      					// made invisible rather than removed, so positions still match
      					// matchListAdapter and the headers.
      					if (showOddsList==false) {
      						viewHolder.llOddsOneViewMain.setVisibility(View.GONE);
      						convertView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, 1)); 
      				        convertView.setVisibility(View.INVISIBLE);
						} else {
							viewHolder.llOddsOneViewMain.setVisibility(View.VISIBLE);
							convertView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT)); 
							convertView.setVisibility(View.VISIBLE);
						}
      				} else {
      					DebugUtil.debug("xy-OddsListView:", "比赛"+matchData.getMid()+"没有指数");
	      				viewHolder.llOddsOneViewMain.setVisibility(View.GONE);
      				}
      			} else {
      				// Reached only if the inflated layout lacks llOddsOneViewMain; the row is
      				// collapsed the same way as a row without odds.
      				convertView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.FILL_PARENT, 1)); 
			        convertView.setVisibility(View.INVISIBLE);
      			}
      			
      		} else {
        		// The placeholder is inflated on every call and never tagged, so it is never
        		// reused as a match row.
        		convertView = inflater.inflate(R.layout.sevenm_list_no_data, null);
        		int ivId = R.drawable.sevenm_no_data;
        		String text;
        		// && binds tighter than ||, so this reads (isFirstLoad && isGetData) ||
        		// isTurnBackground; the turn-background case is consumed right here.
        		if (isFirstLoad && ScoreStatic.isGetData || isTurnBackground) {
					//第一次加载数据 在第一次加载过程中加载转圈不显示
					text = ScoreLangue.xlistview_header_hint_loading;
					isTurnBackground = false;
				} else {
					text = ScoreLangue.tip_no_odds;
				}
				if (ScoreStatic.settingData != null) {
					// The SDK-verification message replaces both the loading text and the no-odds
					// text.
					if (ScoreStatic.settingData.isHost_isSDK() && !ScoreStatic.settingData.isHost_Verification()) {//客户端签名失败
						text = ScoreLangue.all_e_sdk_error;
					}
				}
        		ImageView ivNoData = (ImageView)convertView.findViewById(R.id.ivNoDataIco);
        		ivNoData.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(ivId));
        		TextView tvNoData = (TextView)convertView.findViewById(R.id.tvNoDataText);
        		// During the first load, or while ScoreStatic.isSetOddBackground is false, the
        		// icon and the text are both hidden, whatever text was chosen.
        		if (isFirstLoad && ScoreStatic.isGetData || !ScoreStatic.isSetOddBackground) {
        			ivNoData.setVisibility(View.GONE);
        			tvNoData.setVisibility(View.GONE);
				} else {
					ivNoData.setVisibility(View.VISIBLE);
					tvNoData.setVisibility(View.VISIBLE);
				}
        		tvNoData.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.noDataText));
        		tvNoData.setText(text);
        	}
			
			return convertView;
      	}
		
		@Override
		public View getHeaderView(int position, View convertView, ViewGroup parent) {
			if (matchListAdapter != null && matchListAdapter.size()!=0) {
				ViewHeaderHolder viewHolder = null;
				if (convertView == null || (convertView!=null && convertView.getTag()==null)) {
					convertView = inflater.inflate(R.layout.sevenm_odds_list_header_view, null);
					viewHolder = new ViewHeaderHolder();
					viewHolder.llOddsOneViewMain = (LinearLayout) convertView.findViewById(R.id.llOddsOneViewMain);
					viewHolder.llOddsOneMain = (LinearLayout) viewHolder.llOddsOneViewMain.findViewById(R.id.llOddsOneMain);
					viewHolder.llOddsOneCupView = (LinearLayout) viewHolder.llOddsOneMain.findViewById(R.id.llOddsOneCupView);
					viewHolder.tvOddsOneCupContext = (TextView) viewHolder.llOddsOneCupView.findViewById(R.id.tvOddsOneCupContext);
					viewHolder.tvOddsOneCupContext.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsOneCupText));
					viewHolder.llOddsOneMatchView = (LinearLayout) viewHolder.llOddsOneMain.findViewById(R.id.llOddsOneMatchView);
					viewHolder.tvOddsOneTeamA = (TextView) viewHolder.llOddsOneMatchView.findViewById(R.id.tvOddsOneTeamA);
					
					viewHolder.stvOddsOneScore = (ScoreTextView) viewHolder.llOddsOneMatchView.findViewById(R.id.stvOddsOneScore);
					// For type 11, the score view's type and viewType fields are set to 1 once,
					// when the header is inflated.
					if (type==11) {
						viewHolder.stvOddsOneScore.type = 1;
						viewHolder.stvOddsOneScore.viewType = 1;
					} 
					viewHolder.stvOddsOneScore.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneText));
					viewHolder.tvOddsOneTeamB = (TextView) viewHolder.llOddsOneMatchView.findViewById(R.id.tvOddsOneTeamB);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHeaderHolder)convertView.getTag();
				}
				
				MatchBean matchData = matchListAdapter.get(position);
				if (matchData != null) {
					// Color.parseColor throws IllegalArgumentException on a string it cannot
					// parse, so the contest colour must be a valid colour string.
					viewHolder.llOddsOneCupView.setBackgroundColor(Color.parseColor(matchData.getContestColor()));
					viewHolder.tvOddsOneCupContext.setText(matchData.getContestName()+"\n"+matchData.getStartDate().getDate_MDhm());
					// Team order follows the sport, matching the reversed odds labels in getView.
					if (ScoreStatic.IsFootBall()) {
						viewHolder.tvOddsOneTeamA.setText(matchData.getNameA());
						viewHolder.tvOddsOneTeamB.setText(matchData.getNameB());
					} else {
						viewHolder.tvOddsOneTeamA.setText(matchData.getNameB());
						viewHolder.tvOddsOneTeamB.setText(matchData.getNameA());
					}
					viewHolder.stvOddsOneScore.setScoreInfo(matchData);
				}
				
				return convertView;
			} else {
		        return new LinearLayout(context);
			}
		}

		@Override
		public long getHeaderId(int position) {
			return position;
		}
		
	}
	
	public boolean isCurrentSort() {
		return currentSort;
	}

	public void setCurrentSort(boolean currentSort) {
		this.currentSort = currentSort;
	}
	
	/**
	 * matchListAdapter becomes a fresh copy of matchList, so changes made only to the adapter copy
	 * are dropped. The log line dereferences both lists, so both must be non-null here.
	 */
	public void reFlashData() {
		DebugUtil.debug("xy-OddsListView:", "reFlashData>>>>>"+"-------指数刷新--------"+ "matchListAdapter:"+matchListAdapter.size()+"matchList:"+matchList.size());
		
		matchListAdapter.clear();
		matchListAdapter = (Vector<MatchBean>) matchList.clone();
		
		if(adapter != null){
			// The redraw is posted through the handler rather than calling notifyDataSetChanged
			// directly. The list is swapped on the calling thread, so this is called on the UI
			// thread.
			handler.sendEmptyMessage(REFRESH_DATA);
		}
	}
	
	/**
	 * Only posts a redraw and leaves the lists unchanged. The handler was built with the thread
	 * that created this view, so notifyDataSetChanged runs on that thread's looper.
	 */
	public void reFlashDataForThread() {
		DebugUtil.debug("xy-OddsListView:", "reFlashDataForThread>>>>>"+"------指数刷新--------"+"reflash view");
		if(adapter != null){
			handler.sendEmptyMessage(REFRESH_DATA);
		}
	}
	
	/**
	 * Posts only while the list is empty, so the placeholder switches to loading text for its next
	 * render.
	 */
	public void refreshAndTurnBackground() {
		if (adapter != null && (matchListAdapter == null || matchListAdapter.size() <= 0)) {
			handler.sendEmptyMessage(TURN_BACKGROUND);
		}
	}
	
	/**
	 * Empties both lists without redrawing; a later refresh shows the placeholder row.
	 */
	public void cleanData(){
    	DebugUtil.debug("xy-OddsListView:", "-------清空数据--------"+"clean view");
    	if (matchList!=null) {
    		matchList.clear();
		}
    	if (matchListAdapter!=null) {
    		matchListAdapter.clear();
		}
    }
	
	/**
	 * Scrolls to the first match whose id equals matchId, 5 pixels from the top; an id that is not
	 * found leaves the list where it is.
	 */
	public synchronized void setMatchToTop(String matchId){
		if(matchListAdapter != null){
			int size= matchListAdapter.size();
			for(int i= 0;i<size;i++){
				MatchBean dataBean= (MatchBean) matchListAdapter.get(i);
				if(dataBean.getMid().equals(matchId)){
					setSelectionFromTop(i,5);
					break;
				}
			}
		}
	}
	int MatchId = 0;
	ViewGroup fieldMatch_old = null;
    /**
     * Created as the view is constructed, so it runs on that thread's looper. Both message types
     * end in notifyDataSetChanged, and TURN_BACKGROUND sets its flag first so the rebind sees it.
     */
    private Handler handler=new Handler(){
    	    @Override
    	    public void handleMessage(Message msg) {
    	    	if (msg.what == REFRESH_DATA) {
					adapter.notifyDataSetChanged();
				} else if (msg.what == TURN_BACKGROUND) {
					isTurnBackground = true;
					adapter.notifyDataSetChanged();
				}
    	    	
    	    }
    	};     
    	
    /**
     * Delegates to the base list's header animation.
     */
    public void startLoading() {
    	super.setHeaderHeightGo();
	}	
	
	public void stopLoading() {
		super.setHeaderHeightStop();
	}
	
	/**
	 * Receives the clicked slot as "oddsOneLinear1" through "oddsOneLinear5", taken from the
	 * view's id.
	 */
	public interface OnOddsListItemClickListener{
		public void onClickLinear(String whichLinear);
	}
	
	@Override
	public void onClick(View v) {
		// The handler does nothing unless HasWaitEnoughTime.isOK accepts this key with 1000.
		if (HasWaitEnoughTime.isOK("OddsListView_onClick", 1000)) {
			int id = v.getId();
			DebugUtil.error("xy-OddsListView:", "点击了"+id);
			if (v.getTag()!=null && v.getTag() instanceof Object) {
				// The tag is the {MatchBean, company name} array set by setOddsOneLinear; rows
				// without data have a null tag and are ignored.
				Object info[] = (Object[]) v.getTag();
				MatchBean matchBean = null;
				String comStr = null;
				if (info != null) {
					matchBean = (MatchBean) info[0];
					comStr = (String) info[1];
				}
				int comId = -1;
				// These five company names map to an id from 1 to 5; another name takes the slot
				// the server's company list gives it. A name in neither leaves comId at -1 and no
				// detail screen is started, though the listener is still told which slot was clicked.
				if ("S2".equals(comStr)) {
					comId = 1;
				} else if ("Macauslot".equals(comStr)) {
					comId = 2;
				} else if ("Ladbrokes".equals(comStr)) {
					comId = 3;
				} else if ("William Hill".equals(comStr)) {
					comId = 4;
				} else if ("12BET".equals(comStr)) {
					comId = 5;
				}
				// The lookup in the server list runs only while comId is unset and stops at the
				// first name that matches, so the fixed names above take priority.
				for (int k = 0; comId < 0 && k < OddsController.oddsCompanyList.size(); k++) {
					if (OddsController.oddsCompanyList.valueAt(k).equals(comStr))
						comId = OddsController.oddsCompanyList.keyAt(k);
				}
				
				// The listener is told the slot before any detail screen starts.
				if (id==R.id.oddsOneLinear1) {
					if (onOddsListItemClickListener != null) {
						onOddsListItemClickListener.onClickLinear("oddsOneLinear1");
					}
					DebugUtil.error("xy-OddsListView:", "点击了oddsOneLinear1");
				} else if (id==R.id.oddsOneLinear2) {
					if (onOddsListItemClickListener != null) {
						onOddsListItemClickListener.onClickLinear("oddsOneLinear2");
					}
					DebugUtil.error("xy-OddsListView:", "点击了oddsOneLinear2");
				} else if (id==R.id.oddsOneLinear3) {
					if (onOddsListItemClickListener != null) {
						onOddsListItemClickListener.onClickLinear("oddsOneLinear3");
					}
					DebugUtil.error("xy-OddsListView:", "点击了oddsOneLinear3");
				} else if (id==R.id.oddsOneLinear4) {
					if (onOddsListItemClickListener != null) {
						onOddsListItemClickListener.onClickLinear("oddsOneLinear4");
					}
					DebugUtil.error("xy-OddsListView:", "点击了oddsOneLinear4");
				} else if (id==R.id.oddsOneLinear5) {
					if (onOddsListItemClickListener != null) {
						onOddsListItemClickListener.onClickLinear("oddsOneLinear5");
					}
					DebugUtil.error("xy-OddsListView:", "点击了oddsOneLinear5");
			    }
				// The detail intent carries the match, the company id as a string, the odds type,
				// and type with 0 mapped to 17.
				if (comId > -1) {
					// The action is the app prefix from ScoreStatic.COMMON_NAME joined to the
					// screen name.
					Intent intent = new Intent(ScoreStatic.COMMON_NAME + "SingleOddsActivity");
					Bundle bundle = new Bundle();
					bundle.putSerializable("matchBean", matchBean);
					bundle.putString("com", String.valueOf(comId));
					bundle.putInt("oddsType", oddsType);
					int scoreMarkType = type;
					if (scoreMarkType == 0) {
						scoreMarkType = 17;
					}
					bundle.putInt("type", scoreMarkType);
					intent.putExtras(bundle);
					context.startActivity(intent);
				}
			}
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (event != null){
			if (System.currentTimeMillis() - lastTime >= 20) {
				lastTime = System.currentTimeMillis();
				Bitmap bitmap = ScoreCommon.getBlurBitmap(OddsListView.this);
				event.onBackgroundBlur(bitmap);
			}
		}
	}
	
	/**
	 * Time of the last blur, in milliseconds from System.currentTimeMillis, used by onScroll to
	 * space blurs at least 20 milliseconds apart.
	 */
	long lastTime = 0;
}
