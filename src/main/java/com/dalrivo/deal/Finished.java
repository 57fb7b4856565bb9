/*
 * Drives a screen of finished match results for one chosen date. It puts its own layout into the
 * host's content area and offers a score tab (match list, optionally with one company's odds) and
 * an odds tab (odds from several companies). Data is loaded in stages through NetManager: request
 * 107 for leagues and matches, 135 for score-list odds and 136 for each company's odds.
 * onEventBackgroundThread parses each response body and posts a FinishedEventUi, and
 * onEventMainThread then updates the lists or calls getFinished again. Flags kept here (oddsTure,
 * scoreOddsTrue, isAllOddS) and the fill state of the shared AnalyticController and OddsController
 * arrays decide which stage getFinished runs next. Every access to a shared array sits inside a
 * start(Option)/end() pair.
 */
package com.dalrivo.deal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.rennovex.common.AnalyticHelper;
import com.telvitra.R;
import com.rennovex.common.SortHelper;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.beans.SettingBean;
import com.dalrivo.beansevent.FinishedEventBg;
import com.dalrivo.beansevent.FinishedEventUi;
import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreMark;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.CupController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.controller.ToastController;
import com.dalrivo.dialog.SelectDateDialog;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.GetResultOdd;
import com.dalrivo.network.interfaces.GetResultSC;
import com.dalrivo.network.NetEvent;
import com.dalrivo.safety.Option;
import com.dalrivo.ui.ADropDownMenuView;
import com.dalrivo.ui.DropDownMenuView;
import com.dalrivo.ui.LiveScoreListView;
import com.dalrivo.ui.OddsListView;
import com.dalrivo.ui.SevenSdkView;
import com.dalrivo.ui.TabMenuView;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.XHListView;
import com.dalrivo.ui.XListView;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Acts as the listener for its own views: root click, wait-dialog keys, list items, tabs,
 * pull-to-refresh, top and drop-down menus, and touches dispatched by the main activity.
 */
public class Finished implements View.OnClickListener, DialogInterface.OnKeyListener,LiveScoreListView.OnScoreListItemClick,OddsListView.OnOddsListItemClickListener,TabMenuView.OnTabMenuClickListener,
		XListView.IXListViewListener,TopMenuView.OnTopMenuClickListener,ADropDownMenuView.OnDropDownMenuClickListener,AMainBaseActivity.OnMainDispatchTouchEvent{
    /**
     * Host view that supplies the content container, the wait dialog and the saved sort order,
     * which is read and written under the key spIndexFinished.
     */
    private SevenSdkView SevenSdk;
	/**
	 * Date whose results are loaded. It is passed to every odds request, and it is compared by
	 * getTime() so that choosing the same date again does nothing.
	 */
	public static DateTime finishedCurDate;
	private Context context =null;
	private final String TAG = "xy-FinishedActivity:";
	/**
	 * Set when a 136 parse reports that all companies are done. getFinished's final branch then
	 * posts a type 1 UI event instead of calling refresh(); UI case 1 clears it.
	 */
	private boolean isAllOddS = false;//是否要执行赔率轮训
	/**
	 * True once the match list has parsed with ret 1. After that, a failure event with ret 0 only
	 * skips the score-odds stage instead of failing the whole load.
	 */
	private boolean isSC_Success=false;
    //handles
    private int mGetResultSCHandle;
    private int mGetResultODDHandle;
    
	/**
	 * 1 while the score tab is shown and 2 while the odds tab is shown. It decides whether a
	 * company or odds-type change applies to the score list or to the odds list.
	 */
	public int viewType=1;
	public boolean isMatchTab=true;
	//数据保存二维列表
		private Vector<OddsBean> finishedOddsAry=new Vector<OddsBean>();
		private Map<String,Integer> finishedOddsIndexAry=new HashMap<String,Integer>();	
		/**
		 * When true, the next getFinished call with cached matches fetches the per-company odds
		 * list. It is set when the odds list exists or the company set changes, and cleared once
		 * every company has been handled.
		 */
		private boolean oddsTure=false;
		/**
		 * When true and a score company and odds type are chosen, the next getFinished call with
		 * cached matches requests score-list odds (135). It is cleared after that parse succeeds,
		 * or after a failure that follows a successful match load.
		 */
		private boolean scoreOddsTrue=false;
	private FrameLayout llAFinished;
		//UI
		private TopMenuView tmvFinishedMenu;
		private DropDownMenuView ddmFinishedDropMenu;
		private TabMenuView tmvFinishedTab;
		private LinearLayout llFinishedScore;
		private LiveScoreListView slvFinishedScoreList;
		private LiveScoreListView livescorelistview;
		private OddsListView olvOddsList;
	//判断是否能请求服务器数据
		private boolean isCanPhpGetMatch=true;
		private boolean isCanPhpGetOdd=true;
	//指数列表外层
    private LinearLayout llFinishedOddsMain=null;
    //时间
    private int finishedConnectionDateIndex=-1,finishedShowDateIndex=-1;
    /**
     * Set by onRefresh and cleared when either list ends its loading state, so that pulls made
     * during a load do not start a second getData.
     */
    private boolean refreshing = false;
    private SelectDateDialog selectDateDialog;
	/**
	 * Order matters here. The shared cup and match arrays and the company and odds-type choices
	 * are reset to defaults (company 0 and "", type 1). The object is registered on the event bus
	 * before any request is made. The score view is created by showView(1) before getData runs,
	 * because every result path ends in onScoreListLoad, which uses slvFinishedScoreList.
	 */
	public Finished(Context bs,SevenSdkView SevenSdk) {
		super();
		context=bs;
		this.SevenSdk=SevenSdk;
		// The shared finished date is set up only once and reused by later instances.
		if (ScoreStatic.finishedDate == null) {
			ScoreCommon.initFinishedDate("");
		}
		// Each clear is wrapped in start(Option.write) and end(); every access to a shared array
		// in this class keeps that start/end pairing.
		AnalyticController.finishedCupAry.start(Option.write);
		AnalyticController.finishedCupAry.clear();
		AnalyticController.finishedCupAry.end();
		AnalyticController.finishedMatchAry.start(Option.write);
		AnalyticController.finishedMatchAry.clear();
		AnalyticController.finishedMatchAry.end();
		ScoreStatic.finishedSelectAll = true;
		OddsController.finishScoreCompanyInt = 0;// 指数公司ID
		OddsController.finishScoreCompanyStr = "";// 公司STR
		OddsController.finishedCompanyStr = "";// 公司STR
		OddsController.finishedCompanySelected = new SparseArray<>();
		OddsController.finishScoreOddsTypeInt = 1;
		OddsController.finishedOddsTypeInt = 1;
		finishedCurDate=ScoreStatic.finishedDate;
		// Registering before getData ensures that the events posted for the first request reach
		// this object.
		ScoreStatic.eventBus.register(this);
		OddsController.initFinishScoreSelectCompany();
		initLiveScoreView();
		showLiveScoreView();
		// The top menu and the drop-down menu exist only when allIsShowTopAndDrop is set.
		// hideDropDownMenu checks the same flag because ddmFinishedDropMenu stays null otherwise.
		if (ScoreStatic.allIsShowTopAndDrop) {
			initTopMenu();
			initDropDownMenu();
		}
		setFinishedData();
		initTabMenu();
		// Builds the score list now, and sets scoreOddsTrue on that first creation, so the first
		// load also asks for score odds.
		showView(1);
		getData();
	}

	//布局初始化
		private void initLiveScoreView(){
	    	//布局
			LayoutInflater inflater = (LayoutInflater) context 
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	// Inflated without a parent; showLiveScoreView attaches it to the host container
	    	// later.
	    	llAFinished=(FrameLayout)inflater.inflate(R.layout.sevenm_main_finished, null,true);
	    	if(llAFinished==null){
	    		DebugUtil.debug(TAG, "llLiveScore==null");
	    	}else{
	    		llAFinished.setOnClickListener(this);
	    		llAFinished.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.tab_list_bg));
	    	}
	    	
		}
		public void showLiveScoreView(){
			DebugUtil.error(TAG, "完场比分内容 llAFinished："+(llAFinished!=null?"不为空":"为null")+"--slvFinishedScoreList:"+(slvFinishedScoreList!=null?"不为空":"为null")+"--llLiveScoreMain:"+(slvFinishedScoreList!=null?"不为空":"为null"));
			// Empties the host content area and fills it with this screen, so the screen replaces
			// whatever was shown there.
			ViewGroup fmVG = (ViewGroup)SevenSdk.findViewById(R.id.SDK_llMainContent);
			fmVG.removeAllViews();
			fmVG.addView(llAFinished, new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					LinearLayout.LayoutParams.FILL_PARENT));
		}
		
		/**
		 * 设置当前排序规则
		 * 
		 * @param currentSort
		 */
		private void setCurrentSort(boolean currentSort) {
			// Stores the order under spIndexFinished. refreshData treats true as league order
			// (getAllSort with the cup list) and false as time-and-status order.
			SevenSdk.setMatchRankBy(currentSort,SevenSdk.spIndexFinished);
		}
		/**
		 * 全局变更排序方式
		 */
		public void ChangeCurrentSort() {
			// Flips the stored order and then calls refreshData(true), which re-sorts the cached
			// matches without a network request.
			if (SevenSdk.getMatchRankBy(SevenSdk.spIndexFinished)) {
				setCurrentSort(false);
			} else {
				setCurrentSort(true);
			}
			refreshData(true);

		}
			/**
			 * Opens the filter screen by action name with type 3, the same extras the drop-down
			 * "optional" entry sends.
			 */
			public void startFilter()
			{
				Bundle b=new Bundle();
				b.putInt("type", 3);
				Intent intent =new Intent(ScoreStatic.FILTER_NAME+"FilterActivity");
				intent.putExtras(b);
				context.startActivity(intent);
			}
		/**
		 * A positive oddsType is stored in the field of the current tab; -1 (passed by
		 * onComResult) only saves the settings and re-applies the current types. For example,
		 * editOddsType(2) on the odds tab sets finishedOddsTypeInt to 2 and calls
		 * olvOddsList.setOddsType(2).
		 */
		private void editOddsType( final int oddsType) {
			if (oddsType > 0) {
				if(viewType==1)
				{
					OddsController.finishScoreOddsTypeInt = oddsType;
				}else{
					OddsController.finishedOddsTypeInt = oddsType;
				}
			}
			ScoreStatic.settingData.save(context);
			if(viewType==1&&slvFinishedScoreList!=null)
			{
				slvFinishedScoreList.setOddsType(OddsController.finishScoreOddsTypeInt);
			}
			if(viewType==2&&olvOddsList!=null)
			{
				olvOddsList.setOddsType(OddsController.finishedOddsTypeInt);
			}
	}
		/**
		 * Clears matches and filtered matches but not cups. getFinished requires all three arrays
		 * to be non-empty, so it falls through to a fresh 107 request. When the odds list exists,
		 * oddsTure is set so that its odds are fetched after the matches.
		 */
		public void getData(){
			AnalyticController.finishedMatchAry.start(Option.write);
			AnalyticController.finishedMatchAry.clear();
			AnalyticController.finishedMatchAry.end();
			AnalyticController.finishedMatchFilterAry.start(Option.write);
			AnalyticController.finishedMatchFilterAry.clear();
			AnalyticController.finishedMatchFilterAry.end();
			showWaitDialog(ScoreLangue.finished_get_data);
			if(olvOddsList!=null)
			{
				oddsTure=true;
			}
			getFinished();
		}
		//公司选择返回后调用
		public void  onComResult(int rel,int type){
			ScoreStatic.companyActivityIsStart=false;
			if(ScoreStatic.companyActivityIsChange&&rel==0&&type==0)
			{
				rel=ScoreStatic.companyActivityRel;
				type=ScoreStatic.companyActivityType;
			}
			DebugUtil.error(TAG, "公司返回数据：type:"+type);
			if(type>0&&rel>0)
			{
				DebugUtil.debug(TAG, "返回变化："+rel);
				if(viewType==1)
				{
					scoreOddsCompanyChange(rel);
				}
				else
				{
					oddsCompanyChange(rel);
				}
			}
			editOddsType(-1);
		}
		/**
		 * rel 1 or 5 drops every cached company odds set and reloads through getData. rel 2 or 6
		 * resets the list view and redraws it from cached data. rel 4 only applies the odds type.
		 * Any other value changes nothing.
		 */
		private void oddsCompanyChange(int rel)
		{
			DebugUtil.debug(TAG, "cdyfin rel=="+rel);
			if(rel==1||rel==5)
			{
				oddsTure=true;
				if(olvOddsList!=null)
				{
					olvOddsList.initMyView();
				    olvOddsList.setOddsType(OddsController.finishedOddsTypeInt);
				}
				if(OddsController.finishedOddsVector!=null)
				{
					OddsController.finishedOddsVector.clear();
				}
				if(OddsController.finishedAsiaMatch!=null)
				{
					OddsController.finishedAsiaMatch.start(Option.write);
				    OddsController.finishedAsiaMatch.clear();
				    OddsController.finishedAsiaMatch.end();
				}
			    if(OddsController.finishedEuropeMatch!=null)
			    {
			    	OddsController.finishedEuropeMatch.start(Option.write);
				    OddsController.finishedEuropeMatch.clear();
				    OddsController.finishedEuropeMatch.end();
			    }
			    if(OddsController.finishedSizeMatch!=null)
			    {
			    	OddsController.finishedSizeMatch.start(Option.write);
				    OddsController.finishedSizeMatch.clear();
				    OddsController.finishedSizeMatch.end();
			    }
				getData();
			}
			else if(rel==2||rel==6)
			{
				if(olvOddsList!=null)
				{
					olvOddsList.initMyView();
				    olvOddsList.setOddsType(OddsController.finishedOddsTypeInt);
				}
				refreshData(false);
			}
			else if(rel==4)
			{
				olvOddsList.setOddsType(OddsController.finishedOddsTypeInt);
			}
		}
		/**
		 * rel 1, 5 or 2 updates the company label and refetches score-list odds; rel 4 only
		 * re-applies the odds type to the score list.
		 */
		private void scoreOddsCompanyChange(int rel)
		{
			if(rel==1||rel==5)
			{
				scoreOddsTrue=true;
				ddmFinishedDropMenu.setCompanyText(OddsController.finishScoreCompanyStr);
				getScoreOddsData();
			}
			else if(rel==2)
			{
				ddmFinishedDropMenu.setCompanyText(OddsController.finishScoreCompanyStr);
				scoreOddsTrue=true;
				getScoreOddsData();
			}
			else if(rel==4)
			{
				if(slvFinishedScoreList!=null)
				{
					slvFinishedScoreList.setOddsType(OddsController.finishScoreOddsTypeInt);
				}
			}
		}
		/**
		 * Removing the old company's score odds first keeps refreshData from showing them. With
		 * matches cached and scoreOddsTrue set by the caller, getFinished then takes the 135
		 * branch.
		 */
		private void getScoreOddsData() {
			cleanFinishedScoreOdds();
			showWaitDialog(ScoreLangue.finished_score_get_odds_data);
			getFinished();
		}
		/**
		 * 清理比分里面的赔率
		 */
		private void cleanFinishedScoreOdds() {
			if (OddsController.finishScoreOddsVector != null) {
				OddsController.finishScoreOddsVector.start(Option.write);
				OddsController.finishScoreOddsVector.clear();
				OddsController.finishScoreOddsVector.end();
			}
		}
		//点击事件回调
		@Override
		public void onClick(View v) {
			hideDropDownMenu();
			if(!HasWaitEnoughTime.isOK("Finished_onClick", 1000))
			{
				return;
			}
		}

		//----------------------------------------topMenu----------------Start
		  private void initTopMenu(){
		    		tmvFinishedMenu=(TopMenuView)llAFinished.findViewById(R.id.tmvFinishedMenu);
		    		tmvFinishedMenu.setVisibility(View.VISIBLE);
		    		if(tmvFinishedMenu==null){
		    		}
		    		tmvFinishedMenu.initData(context);
		    		tmvFinishedMenu.setCurrentToolbar(14);
		    		tmvFinishedMenu.setOnTopMenuClickListener(this);
		    }
		    @Override
		    public void onTopMenuClick(int vType, View v) {
		        int id=v.getId();
		        DebugUtil.debug(TAG, "点击菜单，id:"+id);
		        if (id== R.id.llLeftBack) {
					hideDropDownMenu();
				}else if (id== R.id.llLeftRefresh) {
					getData();
					hideDropDownMenu();

				}else if (id== R.id.llRightDrop) {
					DebugUtil.mobClickEvent(v.getContext(),"AFinish_topMenu_llRightDrop");
					if (ddmFinishedDropMenu.isVisiable()) {
						hideDropDownMenu();
					} else {
						ddmFinishedDropMenu.showMenu();
					}

				} else if (id== R.id.llRightWorldCup) {
					Bundle b=new Bundle();
					b.putString("url", "http://2014."+ScoreMark.languageUrlStrs[ScoreStatic.LANGUAGE_ID]+"/3g/result_"+ScoreMark.languageStrs[ScoreStatic.LANGUAGE_ID]+".shtml");
					Intent intent=new Intent(ScoreStatic.COMMON_NAME+"AboutUsWebViewActivity");
					intent.putExtras(b);
					context.startActivity(intent);
				} else if (id == R.id.llRightDate) {
					DebugUtil.mobClickEvent(v.getContext(),
							"AFinish_topMenu_llRightDrop_llDropDownDate");
					if(ScoreStatic.FinAndFix!=null)
					{
						ScoreStatic.FinAndFix.openDatePickerDialog();
					}
				}
		    }
		    //----------------------------------------topMenu----------------End
		    //----------------------------------------下拉列表菜单----------------Start
		    private void initDropDownMenu()
		    {
				ddmFinishedDropMenu = (DropDownMenuView) llAFinished.findViewById(R.id.ddmFinishedDropMenu);
				if(ddmFinishedDropMenu==null)
				{
				}
				ddmFinishedDropMenu.initData(context);
				ddmFinishedDropMenu
						.setOnDropDownMenuClickListener(this);
				ddmFinishedDropMenu.setCurrentToolbar(14);
				ddmFinishedDropMenu.setCompanyText(OddsController.scoreCompanyStr);
				ddmFinishedDropMenu.switchSortIco(SevenSdk.getMatchRankBy(SevenSdk.spIndexFinished));
				setCompanyBtnShow();
		    }
		    /**
		     * Both sizes are read under read access and released before the label is set. The
		     * label is shown as "(filtered/total)": for example, 12 selected of 30 leagues gives
		     * "(12/30)". No text is set when the filter count is larger than the total.
		     */
		    public void setCupBtnShowText()
			{
				if(ScoreStatic.finishedCupFilterStr==null||AnalyticController.finishedCupAry==null)
					return ;
				AnalyticController.finishedCupAry.start(Option.read);
				ScoreStatic.finishedCupFilterStr.start(Option.read);
				int filterSize = ScoreStatic.finishedCupFilterStr.size(); 
				int finishedSize = AnalyticController.finishedCupAry.size();
				AnalyticController.finishedCupAry.end();
				ScoreStatic.finishedCupFilterStr.end();
				if(filterSize<=finishedSize){
					String str= "("+filterSize+"/"+finishedSize+")";
					if(ddmFinishedDropMenu!=null){
						ddmFinishedDropMenu.setCupText(str);
					}
				}

			}
		    private void setCompanyBtnShow()
			{
					ddmFinishedDropMenu.showRightCompany();
			}
		    @Override
		    public void onDropDownMenuClick(int vType, View v) {
		    	hideDropDownMenu();
		        int id=v.getId();
		        DebugUtil.debug(TAG, "点击菜单，id:"+id);
		        if(id==R.id.llDropDownOdds)
		        {
		        	DebugUtil.mobClickEvent(v.getContext(),"AFinish_topMenu_llRightDrop_llDropDownOdds");
		        	Bundle b=new Bundle();
		        	if(viewType==2)
		        	{
						b.putInt("type",3);
		        	}else{
		        		b.putInt("type", 6);
		        	}
					Intent intent =new Intent(ScoreStatic.COMMON_NAME+"CompanyActivity");
					intent.putExtras(b);
					context.startActivity(intent);
		        }
		        else if(id==R.id.llDropDownOptional)
		        {
		        	DebugUtil.mobClickEvent(v.getContext(),"AFinish_topMenu_llRightDrop_llDropDownOptional");
		        	Bundle b=new Bundle();
					b.putInt("type", 3);
					Intent intent =new Intent(ScoreStatic.COMMON_NAME+"FilterActivity");
					intent.putExtras(b);
					context.startActivity(intent);
		        }
		        else if(id==R.id.llDropDownOrder)
		        {
		        	DebugUtil.mobClickEvent(v.getContext(),"AFinish_topMenu_llRightDrop_llDropDownOrder");
		        	boolean isRankByType=SevenSdk.getMatchRankBy(SevenSdk.spIndexFinished);
		        	if(isRankByType)
		        	{
		        		isRankByType=false;
		        	}else{
		        		isRankByType=true;
		        	}
		        	ddmFinishedDropMenu.switchSortIco(isRankByType);
		        	SevenSdk.setMatchRankBy(isRankByType, SevenSdk.spIndexFinished);
		        	refreshData(true);
		        }
		    }
		    
		/**
		 * Dates are compared in milliseconds, so the same day does nothing. A different date
		 * clears cups and matches, which makes getFinished request 107 again. It sets
		 * scoreOddsTrue so score odds are fetched for the new date. It replaces finishedOddsVector
		 * with an empty array, only when one existed, so company odds are fetched again.
		 */
		public void Datechange(String Date)
		{
				DebugUtil.debug(TAG, "当前选择："+Date);
				DateTime dt=new DateTime(Date);
				DebugUtil.debug(TAG, "cdyDate选择："+dt.getTime()+"旧日期:"+finishedCurDate.getTime());
				if(dt.getTime()!=finishedCurDate.getTime())
				{
					finishedCurDate=dt;
					AnalyticController.finishedCupAry.start(Option.write);
					AnalyticController.finishedCupAry.clear();
					AnalyticController.finishedCupAry.end();
					AnalyticController.finishedMatchAry.start(Option.write);
					AnalyticController.finishedMatchAry.clear();
					AnalyticController.finishedMatchAry.end();
					if(finishedOddsAry!=null&&finishedOddsAry.size()>0)
					{
						finishedOddsAry.clear();
						finishedOddsAry=null;
					}
					if(finishedOddsIndexAry!=null&&finishedOddsIndexAry.size()>0)
					{
						finishedOddsIndexAry.clear();
						finishedOddsIndexAry=null;
					}
					DebugUtil.error(TAG, "选择了不同的日期，开始刷新数据");
					showWaitDialog(ScoreLangue.finished_get_data);
					ScoreStatic.finishedSelectAll = true;
					scoreOddsTrue = true;
					if(OddsController.finishedOddsVector!=null){
						OddsController.finishedOddsVector=new SparseArray<>();
					}
					getFinished();
				}
		}
		    
		    /**
			 * 隐藏下拉菜单
			 */
			private void hideDropDownMenu() {
				if (ScoreStatic.allIsShowTopAndDrop) {
					ddmFinishedDropMenu.hideMenu();
				}
			}
		    //----------------------------------------下拉列表菜单----------------End
		    //----------------------------------------下面tab菜单----------------Start
			private void initTabMenu()
		    {
		    	tmvFinishedTab=(TabMenuView)llAFinished.findViewById(R.id.tmvFinishedTab);
		    	if(!ScoreStatic.allIsShowOdd)
				{
					tmvFinishedTab.setVisibility(View.GONE);
				}else
				{
					if(tmvFinishedTab==null){
					}
					tmvFinishedTab.initData(context);
					tmvFinishedTab.setCurrentToolbar(14);
					tmvFinishedTab.setOnTabMenuClickListener(this);
				}
		    	
		    }
		    @Override
		    public void onTabMenuClick(int viewType, View v) {
		        int id=v.getId();
		        if (id== R.id.llOneMain) {
					DebugUtil.mobClickEvent(v.getContext(), "AFinish_tabMenu_llOneMain");
					showView(1);
				}else if (id== R.id.llTwoMain) {
					DebugUtil.mobClickEvent(v.getContext(), "AFinish_tabMenu_llTwoMain");
					showView(2);
				}
		    }

			/**
			 * Case 1 reopens the match gate. It shows the company button with the score company
			 * text when scoreListShowType is 1, and hides the button when it is 2. Case 2 reopens
			 * the odds gate. Any other index does nothing.
			 */
			private void showView(int index) {
				switch (index) {
				case 1:
					isMatchTab=true;
					isCanPhpGetMatch=true;
					if((ScoreStatic.scoreListShowType==1)&&ScoreStatic.allIsShowTopAndDrop) {
						ddmFinishedDropMenu.showRightCompany();
						ddmFinishedDropMenu.setCompanyText(OddsController.finishScoreCompanyStr);
					}else if((ScoreStatic.scoreListShowType==2)&&ScoreStatic.allIsShowTopAndDrop)
					{
						ddmFinishedDropMenu.hideRightCompany();
					}
					showMatch();
					break;
				case 2:
					isMatchTab=false;
					isCanPhpGetOdd=true;
					if(ScoreStatic.allIsShowTopAndDrop)
					{
						ddmFinishedDropMenu.showRightCompany();
					}
					showOdds();
					break;
				}
			}

			/**
			 * The container must be looked up before initScoreList, because resetSoreList adds the
			 * list into it. The list is built only once, on first show.
			 */
			private void showMatch() {
				if (llFinishedScore == null) {
					llFinishedScore = (LinearLayout) llAFinished.findViewById(R.id.llFinishedMatchMain);
				}
				if (slvFinishedScoreList == null) {
					scoreOddsTrue = true;
					initScoreList();
				}
				if(llFinishedScore!=null)
				{
					llFinishedScore.setVisibility(View.VISIBLE);
				}
				if(llFinishedOddsMain!=null)
				{
					llFinishedOddsMain.setVisibility(View.GONE);
				}
				viewType = 1;
			}
			
			/**
			 * The list uses mode 3 and this object as its pull listener. Odds and order visibility
			 * come from the settings only when those exist.
			 */
			private void initScoreList() {
				LayoutInflater inflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				slvFinishedScoreList = (LiveScoreListView) inflater.inflate(
						R.layout.sevenm_live_score_list_view, null, true);
				DebugUtil.debug(TAG, "slvFinishedScoreList==null");
				resetSoreList();
				slvFinishedScoreList.initData(context,null,false,-1);
				slvFinishedScoreList.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.tab_list_bg));
				slvFinishedScoreList.switchType(3);
				slvFinishedScoreList.setXListViewListener(this);
				slvFinishedScoreList.setShowAttention(false);
				if(ScoreStatic.settingData != null){
					slvFinishedScoreList.setShowOdds(ScoreStatic.settingData.getScoreShowOdds()==1);
					slvFinishedScoreList.setShowOrder(ScoreStatic.settingData.getScoreShowOrder()==1);
				}
				DebugUtil.debug(TAG, "比分列表初始化");
			}
			/**
			 * Needs llFinishedScore to be non-null. The list fills it with weight 1.
			 */
			private void resetSoreList() {
				llFinishedScore.removeAllViews();
				llFinishedScore.addView(slvFinishedScoreList,
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT, 1));

			}
		/**
		 * Runs the next loading stage. If the host is an SDK that is not verified, it posts type
		 * 10 and stops. With cups, matches and filtered matches all cached, it chooses in order:
		 * score odds (135), the per-company odds loop, then the final redraw. Otherwise it
		 * requests matches (107). A fresh load goes 107, then UI case 0, then this method again,
		 * then 135, then UI case 2, then this method again, then redraw.
		 */
		public void getFinished() {
			if(ScoreStatic.settingData.isHost_isSDK()&&!ScoreStatic.settingData.isHost_Verification())
			{
				FinishedEventUi feui = new FinishedEventUi();
				feui.type = 10;
				ScoreStatic.eventBus.post(feui);
				return;
			}
			if (AnalyticController.finishedCupAry != null && AnalyticController.finishedCupAry.size() > 0
					&& AnalyticController.finishedMatchAry != null && AnalyticController.finishedMatchAry.size() > 0
					&& AnalyticController.finishedMatchFilterAry != null && AnalyticController.finishedMatchFilterAry.size() > 0) {
				if (OddsController.finishScoreCompanyInt > 0 && OddsController.finishScoreOddsTypeInt > 0 && scoreOddsTrue) {
					DebugUtil.debug(TAG, "cdyfin 完场比分指数：");
					getScoddInBg();
				} else if (OddsController.finishedOddsTypeInt > 0 && oddsTure && oddsTure && ScoreStatic.allIsShowOdd) {
					DebugUtil.debug(TAG, "cdyfin 获取完场指数");
					showWaitDialog("");
					getResultcom();
				} else {
					DebugUtil.debug(TAG, "cdyfin 刷新");
					// isAllOddS means the company loop has just finished, so the redraw goes
					// through UI case 1, which also resets the loop cursor.
					if (isAllOddS) {
						DebugUtil.debug(TAG, "cdyfin isAllOddS通知UIThread更新界面");
						FinishedEventUi Event = new FinishedEventUi();
						Event.type = 1;
						ScoreStatic.eventBus.post(Event);
					} else {
						refresh();
					}
					
				}
			} else {
				isSC_Success = false;
				DebugUtil.debug(TAG, "获取完场比赛联赛");
				connectAndGetCup(0);
				// With a company string and odds type already chosen, oddsTure is set now so that
				// the odds loop follows once the matches arrive.
				if (OddsController.finishedCompanyStr.length() > 0 && OddsController.finishedOddsTypeInt > 0) {
					oddsTure = true;
				}
			}
		}

		private void getScoddInBg() {
			connectGetResultSCandSCODD();
		}

		/**
		 * Re-sorts and redraws, ends the pull state of both lists, closes the wait dialog and
		 * scrolls both lists to the top.
		 */
		public void refresh() {
			refreshData(true);
			onScoreListLoad();
			if (olvOddsList != null) {
				onOddsListLoad();
			}
			dismissWaitDialog();
			this.scrollToTop();
		}


		/**
		 * With isSort set, the filtered matches are re-sorted by the saved order and the odds list
		 * order is rebuilt. The filtered matches plus the score odds then go to the score list,
		 * and the company odds vector goes to the odds list. The league counter is updated last.
		 */
		public void refreshData(boolean isSort) {
			if (isSort) {
				if (SevenSdk.getMatchRankBy(SevenSdk.spIndexFinished)) {
					AnalyticController.finishedCupAry.start(Option.read);
					AnalyticController.finishedMatchFilterAry.start(Option.write);
					AnalyticController.finishedMatchFilterAry.setAll(SortHelper.getAllSort(AnalyticController.finishedMatchFilterAry.getAll(), AnalyticController.finishedCupAry.getAll()));
					AnalyticController.finishedMatchFilterAry.end();
					AnalyticController.finishedCupAry.end();
				} else {
					AnalyticController.finishedMatchFilterAry.start(Option.write);
					AnalyticController.finishedMatchFilterAry.setAll(SortHelper.SortTimeAndStatus(AnalyticController.finishedMatchFilterAry.getAll()));
					AnalyticController.finishedMatchFilterAry.end();
				}
				if (olvOddsList != null) {
					DebugUtil.debug(TAG, "数据刷新--排序后刷新指数");
					OddsController.setOddsList(3, olvOddsList, SevenSdk.getMatchRankBy(SevenSdk.spIndexFinished));
				}
			}
			if (slvFinishedScoreList != null) {
				AnalyticController.finishedMatchFilterAry.start(Option.write);
				slvFinishedScoreList.updateMatchList(
						AnalyticController.finishedMatchFilterAry.getAll(),
						SevenSdk.getMatchRankBy(SevenSdk.spIndexFinished),-1,ScoreLangue.fixture_no_data);
				AnalyticController.finishedMatchFilterAry.end();
				OddsController.finishScoreOddsVector.start(Option.read);
				slvFinishedScoreList.updateOddsList(OddsController.finishScoreOddsVector.getAll(),OddsController.finishScoreOddsTypeInt);
				OddsController.finishScoreOddsVector.end();
			}
			if(olvOddsList!=null)
			{
				DebugUtil.debug(TAG, "数据刷新--刷新指数列表");
				olvOddsList.updateOddsList(OddsController.finishedOddsVector,OddsController.finishedCompanySelected,OddsController.finishedOddsTypeInt);
				olvOddsList.setOddsType(OddsController.finishedOddsTypeInt);
			}
			setCupBtnShowText();
		}
			/**
			 * 请求完场联赛和赛事数据
			 * @param typeGet 请求类型，为1时之后不再向服务器请求
			 */
			private void connectAndGetCup(final int typeGet)
			{
				boolean isCanGet;
				if(isMatchTab)
				{
					 isCanGet=isCanPhpGetMatch;
				}else{
					 isCanGet=isCanPhpGetOdd;
				}
				if(isCanGet)
				{
					NetManager.getInstance().cancleRequest(mGetResultSCHandle);
					GetResultSC Grsc = new GetResultSC(FinishedEventBg.class,107, typeGet);
					mGetResultSCHandle = NetManager.getInstance().addRequest(Grsc,NetPriority.hight);
				}
				if(typeGet==1)
				{
					if(isMatchTab)
					{
						isCanPhpGetMatch=false;
					}else{
						isCanPhpGetOdd=false;
					}
				}
			}
			/**
			 * Copies the score company into finishedCompanyInt, then replaces any pending odds
			 * request with a 135 request for the current date.
			 */
			private void connectGetResultSCandSCODD() {
				NetManager.getInstance().cancleRequest(mGetResultODDHandle);
				OddsController.finishedCompanyInt = OddsController.finishScoreCompanyInt;
				GetResultOdd Grodd = new GetResultOdd(FinishedEventBg.class,135,finishedCurDate);
				mGetResultODDHandle = NetManager.getInstance().addRequest(Grodd,NetPriority.hight);
			}
			/**
			 * A negative com keeps the current finishedCompanyInt. The 136 request replaces any
			 * pending odds request, since the same handle is used.
			 */
			private void connectGetResultODD(int com) {
		        NetManager.getInstance().cancleRequest(mGetResultODDHandle);
				if(com>=0)
				{
					OddsController.finishedCompanyInt = com;
				}
				GetResultOdd Grodd = new GetResultOdd(FinishedEventBg.class,136,finishedCurDate);
				mGetResultODDHandle = NetManager.getInstance().addRequest(Grodd,NetPriority.hight);
			}
			//----------------------------------------下面tab菜单----------------End
		    //----------------------------------------指数列表----------------Start
		    private void showOdds() {
				if (llFinishedOddsMain == null) {
					DebugUtil.debug(TAG, "初始化指数列表外布局");
					llFinishedOddsMain = (LinearLayout) llAFinished
							.findViewById(R.id.llFinishedOddsMain);
				}
		    	if (olvOddsList == null) {
		    		DebugUtil.debug(TAG, "初始化指数列表控件");
		    		initOddsList();
		    		OddsController.initFinishedSelectCompany();
		    		oddsTure=true;
		    		getFinished();
		    	}
		    	
		    	if(llFinishedOddsMain!=null)
		    	{
		    		llFinishedOddsMain.setVisibility(View.VISIBLE);
		    	}
				if(llFinishedScore!=null)
				{
					llFinishedScore.setVisibility(View.GONE);
				}
				viewType = 2;
			}
		    /**
		     * Both pull-down and load-more on the odds list call this object's onRefresh, so
		     * either gesture starts a full reload.
		     */
		    private void initOddsList(){
		    	LayoutInflater inflater = (LayoutInflater) context 
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		       	olvOddsList=(OddsListView) inflater.inflate(R.layout.sevenm_odds_list_view, null,true);
		    	DebugUtil.debug(TAG, "olvOddsList==null");
		    	resetOddsList();
				//初始化数据
		    	olvOddsList.initData(context,new Vector<>(), false);
		    	olvOddsList.type=14;
		   		olvOddsList.setOnOddsListItemClickListener(this);
				olvOddsList.setXListViewListener(new XHListView.IXListViewListener() {

					@Override
					public void onRefresh() {
						Finished.this.onRefresh();
					}

					@Override
					public void onLoadMore() {
						Finished.this.onRefresh();
					}
				});
				DebugUtil.debug(TAG, "指数列表初始化");
		     }
		    /**
		     * Needs llFinishedOddsMain to be non-null; the list fills it with weight 1.
		     */
		    public void resetOddsList() {
		    	DebugUtil.debug(TAG, "指数列表控件重绘");
		    	llFinishedOddsMain.removeAllViews();
		    	llFinishedOddsMain.addView(olvOddsList,
						new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
								LinearLayout.LayoutParams.FILL_PARENT, 1));

			}
		    //----------------------------------------指数列表----------------End
		    private boolean setFinishedData() {
				boolean res = true;
				if (finishedConnectionDateIndex < 0) { // 首次进入：已有显示数据则沿用，否则从当天开始
					if (finishedShowDateIndex > 0) {
						finishedConnectionDateIndex = finishedShowDateIndex;
					} else {
						finishedShowDateIndex = 0;
						finishedConnectionDateIndex = 0;
					}

				} else if (finishedConnectionDateIndex > -1
						&& finishedConnectionDateIndex != finishedShowDateIndex) { // 连接的日期与显示的不同时，显示连接日期的数据
					finishedShowDateIndex = finishedConnectionDateIndex;
				} else {
					DebugUtil.debug(TAG, "当前完场数据：" + finishedShowDateIndex
							+ "需要完场数据时间：" + finishedConnectionDateIndex);
					res = false;
				}
				return res;
			}
		    
		    /**
		     * Walks OddsController.comID using parsedcom as the cursor. A company already present
		     * in finishedOddsVector is skipped by advancing the cursor and recursing. The first
		     * missing company is requested with 136. Once the cursor reaches comcount, type 1 is
		     * posted. For example, with comcount 3 and the first company cached, it requests the
		     * second. Nothing runs while comcount or the odds type is not positive.
		     */
		    private void getResultcom(){
			   	   DebugUtil.debug(TAG, "cdyfin comcount=="+OddsController.comcount+" liveOddsTypeInt=="+OddsController.finishedOddsTypeInt);
			   	   if(OddsController.comcount>0&&OddsController.finishedOddsTypeInt>0)
			   	   {
			   		   DebugUtil.debug(TAG, "cdyfin 已解析的公司数量"+OddsController.parsedcom);
			   		   DebugUtil.debug(TAG, "cdyfin 公司数量"+OddsController.comcount);
			   		   if(OddsController.parsedcom<OddsController.comcount)
			   		   {
			   			   int com=OddsController.comID[OddsController.parsedcom];
			   			   if(OddsController.finishedOddsVector==null)
							 {
								 OddsController.finishedOddsVector=new SparseArray<>();
							 }
			   			   if(OddsController.finishedOddsVector.get(com)==null)
			   			   {
			   				   DebugUtil.debug(TAG, "cdyfin 公司"+com+"数据为空，去获取");
			   				   OddsController.iscomreset=false;
			   				connectGetResultODD(com);
			   			   }
			   			   else
			   			   {
			   				   DebugUtil.debug(TAG, "cdyfin 公司数据不为空："+com);
			   				   OddsController.parsedcom++;
			   				   getResultcom();
			   			   }
			   		   }
			   		   else
			   		   {
			   			   DebugUtil.debug(TAG, "cdyfin 公司解析完毕，通知UI");
							FinishedEventUi Event = new FinishedEventUi();
							Event.type = 1;
							ScoreStatic.eventBus.post(Event);
			   		   }
			   	   }
			    }
		    
		/**
		 * Dispatches on resultState and then on requestCode. A failure with resultCode 404 skips
		 * the current company and continues the loop. A 107 no-data result calls
		 * connectAndGetCup(1). Successful bodies are parsed by the matching controller, and the
		 * outcome is posted as a FinishedEventUi.
		 */
		private void onEventBackgroundThread(FinishedEventBg eventBg) {
			int type = eventBg.resultState;
			int arg = eventBg.requestCode;
			String str = eventBg.body;
			DebugUtil.debug(TAG, "cdyfin 完场 后台解析type==" + type);
			switch (type) {
			case NetEvent.HANDLER_FAIL:
				if (eventBg.resultCode == 404) {
					OddsController.parsedcom++;
					getResultcom();
				} else {
					FinishedEventUi Event = new FinishedEventUi();
					Event.type = -1;
					Event.arg = arg;
					Event.msg = eventBg.msg;
					ScoreStatic.eventBus.post(Event);
				}
			case NetEvent.RESULT_CODE_NODATE:
			case NetEvent.HANDLER_NODATE:
				if (arg == 107) {
					connectAndGetCup(1);
				}
				break;
			case NetEvent.HANDLER_SUCCESS:
				int ret;
				switch (arg) {
				case 107:
					String matchStr = eventBg.body;
					ret = AnalyticController.analyticCupMatch(matchStr, 3);
					DebugUtil.debug(TAG, "cdyfin 完场ret返回:" + ret);
					CupController.getCup(2);
					// Takes read access to cups before write access to matches and releases them
					// in reverse order. Match data is set up against the cup list and then sorted
					// by time.
					AnalyticController.finishedCupAry.start(Option.read);
					AnalyticController.finishedMatchAry.start(Option.write);
					ScoreCommon.initMatchData(AnalyticController.finishedMatchAry.getAll(), AnalyticController.finishedCupAry.getAll());
					AnalyticController.finishedMatchAry.setAll(
							SortHelper.SortTimeAndNewMR(AnalyticController.finishedMatchAry.getAll()));
					AnalyticController.finishedMatchAry.end();
					AnalyticController.finishedCupAry.end();
					FinishedEventUi Event = new FinishedEventUi();
					Event.type = 0;
					Event.ret = ret;
					ScoreStatic.eventBus.post(Event);
					break;
					case 135:
						String FinishedSCODDStr = eventBg.body;
						ret = OddsController.analyticOdds(FinishedSCODDStr, 6);
						FinishedEventUi e = new FinishedEventUi();
						e.type = 2;
						e.ret = ret;
						ScoreStatic.eventBus.post(e);
						break;
					case 136:
						if (olvOddsList != null) {
							olvOddsList.isFirstLoad = false;
						}
						String FinishedODDStr = eventBg.body;
						ret = OddsController.analyticOdds(FinishedODDStr, 3);
						// ret 1 means the loop is done. Clearing oddsTure and setting isAllOddS
						// makes getFinished skip the odds-list branch and post type 1, unless the
						// score-odds branch still applies. ret 2 re-enters getResultcom, which
						// moves on once the company's entry is in finishedOddsVector or parsedcom
						// has advanced. Any other value is posted as a failure with arg set to
						// ret.
						if (ret == 1) {
							oddsTure = false;
							isAllOddS = true;
							this.getFinished();
						} else if (ret == 2) {
							this.getResultcom();
						} else {
							FinishedEventUi ev = new FinishedEventUi();
							ev.type = -1;
							ev.arg = ret;
							ScoreStatic.eventBus.post(ev);
						}
						break;
				}
				break;
			}
		}

		/**
		 * Receives the events posted by the parser and by getFinished, and updates the UI for each
		 * type.
		 */
		private void onEventMainThread(FinishedEventUi eventUi) {
			int ret = eventUi.ret;
			DebugUtil.debug(TAG,"cdyfin UI处理-完场ret返回:" + ret + " type==" + eventUi.type);
			switch (eventUi.type) {
			case -2:
				onScoreListLoad();
				break;
			case -1://请求或解析失败
				DebugUtil.debug(TAG, "cdyfin UI处理-完场arg返回:" + eventUi.arg);
				// After a successful match load, a failure with ret 0 drops only the score-odds
				// stage and calls getFinished, so the matches are still shown; otherwise the whole
				// load ends as failed.
				if (isSC_Success && ret == 0) {
					scoreOddsTrue = false;
					getFinished();
				} else {
					getAllFail(NetEvent.HANDLER_NONETWORK);
				}
				break;
			case 0://完场赛事
				// ret 1 continues to the next stage. ret -1 (no matches) and other parse codes end
				// loading and show a toast with the code appended.
				if (ret == 1) {// 完场
					isSC_Success = true;
					getFinished();
				} else if (ret == -1) {// 没有赛事
					onScoreListLoad();
					dismissWaitDialog();
					ToastController.showMessage(context, ""+ ScoreLangue.analytic_no_data_error + ret,
							3, 0);// 无数据
				} else {
					onScoreListLoad();
					dismissWaitDialog();
					ToastController.showMessage(context, ""
							+ ScoreLangue.analytic_cup_error + ret,
							3, 0);// 解析赛事失败
				}
				break;
			case 1:
				// Rebuilds the odds list order. When a company loop was active it resets the
				// cursor to 0 and sets iscomreset, so the next loop starts from the first company.
				// It then redraws with sorting and ends all loading states.
				oddsTure = false;
				isAllOddS = false;
				OddsController.setOddsList(3, olvOddsList, SevenSdk.getMatchRankBy(SevenSdk.spIndexFinished));
				if (OddsController.comcount > 0 && OddsController.finishedOddsTypeInt > 0) {
					DebugUtil.debug(TAG, "cdyfin循环解析完毕，重置参数");
					isAllOddS = false;
					OddsController.iscomreset = true;
					OddsController.parsedcom = 0;
				}
				refreshData(true);
				onScoreListLoad();
				if (olvOddsList != null) {
					onOddsListLoad();
				}
				dismissWaitDialog();
				break;
			case 2:
				// ret 1 clears scoreOddsTrue so getFinished moves past the score-odds stage; any
				// other value ends loading with a toast.
				if (ret == 1) {//比分指数
					scoreOddsTrue = false;
					getFinished();
				} else {
					onScoreListLoad();
					dismissWaitDialog();
					ToastController.showMessage(context, "" + ScoreLangue.analytic_odds_error + ret, 3,
							0);// 解析指数失败
				}
				break;
			// Ends loading, shows tip -5, then clears every cached array, the company odds and
			// both views, so nothing from an earlier load stays visible.
			case 10://宿主未通过验证时清空数据
				onScoreListLoad();
				if (olvOddsList != null) {
					onOddsListLoad();
				}
				dismissWaitDialog();
				ToastController.AllTip(context, -5);
				AnalyticController.finishedCupAry.start(Option.write);
				AnalyticController.finishedCupAry.clear();
				AnalyticController.finishedCupAry.end();
				AnalyticController.finishedMatchAry.start(Option.write);
				AnalyticController.finishedMatchAry.clear();
				AnalyticController.finishedMatchAry.end();
				AnalyticController.finishedMatchFilterAry.start(Option.write);
				AnalyticController.finishedMatchFilterAry.clear();
				AnalyticController.finishedMatchFilterAry.end();
				if (OddsController.finishedAsiaMatch != null) {
					OddsController.finishedAsiaMatch.start(Option.write);
					OddsController.finishedAsiaMatch.clear();
					OddsController.finishedAsiaMatch.end();
				}
				if (OddsController.finishedEuropeMatch != null) {
					OddsController.finishedEuropeMatch.start(Option.write);
					OddsController.finishedEuropeMatch.clear();
					OddsController.finishedEuropeMatch.end();
				}
				if (OddsController.finishedSizeMatch != null) {
					OddsController.finishedSizeMatch.start(Option.write);
					OddsController.finishedSizeMatch.clear();
					OddsController.finishedSizeMatch.end();
				}
				if (OddsController.finishedOddsVector != null) {
					OddsController.finishedOddsVector.clear();
				}
				if (slvFinishedScoreList != null) {
					slvFinishedScoreList.refresh();
				}
				if (olvOddsList != null) {
					olvOddsList.reFlashDataForThread();
				}
				break;
			}
		}
		
		//结束列表加载并提示失败
		private void getAllFail(int mark) {
			onScoreListLoad();
			if(olvOddsList!=null){
				onOddsListLoad();
			}
			dismissWaitDialog();
			ToastController.AllTip(context, mark);
		}
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			hideDropDownMenu();
			if (keyCode == KeyEvent.KEYCODE_BACK) {// 点返回键时
				DebugUtil.debug(TAG, "用户取消等待");
				doStopThread();
				dismissWaitDialog();
				return true;
			} else {
				return false;
			}
		}
		private void doStopThread() {
			NetManager.getInstance().cancleRequest(mGetResultSCHandle);
			NetManager.getInstance().cancleRequest(mGetResultODDHandle);
		}

	//公共等待
		private void showWaitDialog(String Tip)
		{
			if(Tip==null||Tip.length()<1)
			{
				Tip=ScoreLangue.all_get_data;
			}
			if(SevenSdk.isWaitDialogShow())
			{    
				SevenSdk.dismissWaitDialog();
			}
			SevenSdk.showWaitDialog(Tip);
		}
		private void dismissWaitDialog()
		{	
			SevenSdk.dismissWaitDialog();
		}
	@Override
	public void onRefresh() {
		hideDropDownMenu();
		DebugUtil.debug(TAG, "开始刷新");
		if (!refreshing) {
			DebugUtil.debug(TAG, "开始刷新");
			refreshing = true;
			DebugUtil.debug(TAG, "调用向上刷新");
			getData();
		}
	}

	@Override
	public void onLoadMore() {
		hideDropDownMenu();
	}
	/**
	 * Needs slvFinishedScoreList, which the constructor creates through showView(1).
	 */
	private void onScoreListLoad(){
		DebugUtil.debug(TAG, "比分列表清除更新状态");
		slvFinishedScoreList.stopRefresh();
		slvFinishedScoreList.stopLoadMore();
		slvFinishedScoreList.initRefreshTime();
		refreshing = false;
	 }
	@SuppressLint("NewApi")
	private void scrollToTop(){
		if (slvFinishedScoreList != null) {
			slvFinishedScoreList.setSelection(0);
		}
		if(olvOddsList!=null){
			olvOddsList.setSelection(0);
		}
	}
	  /**
	   * Callers check that olvOddsList is non-null before calling this.
	   */
	  private void onOddsListLoad(){
		 DebugUtil.debug(TAG, "比分列表清除更新状态");
		 olvOddsList.stopRefresh();
		 olvOddsList.stopLoadMore();
		 olvOddsList.initRefreshTime();
		 refreshing = false;
	}
	 /**
	  * 设置模式后刷新全部数据
	  */
	 public void refreshList()
	 {
		    if(ScoreStatic.settingData==null)
		    {
		    	ScoreStatic.settingData = new SettingBean(context);
			}
		    if(ScoreStatic.settingData.getScoreShowOrder()==1)
			{
		    	slvFinishedScoreList.setShowOrder(true);
			}
		    else
		    {
		    	slvFinishedScoreList.setShowOrder(false);
		    }
				if(slvFinishedScoreList!=null)
				{
					slvFinishedScoreList.refresh();
				}
	 }
    //----------------------------------------MainEvent----------------Start
	@Override
	public boolean onDispatchTouchEvent(MotionEvent ev) {
		if(ev.getAction()==MotionEvent.ACTION_DOWN)
		{
			if(ddmFinishedDropMenu!=null&&ddmFinishedDropMenu.isVisiable())
			{
		    	Rect r = new Rect();
		    	int x = (int) ev.getX();
				int y = (int) ev.getY();
				ddmFinishedDropMenu.getGlobalVisibleRect(r);
				if (!r.contains(x, y)) {
					ddmFinishedDropMenu.hideMenu();
				}
			}
		}
		return false;
	}
	//----------------------------------------MainEvent----------------End
	//统计
	@Override
	public void onClickScoreList(String tag) {
		DebugUtil.mobClickEvent(context,"AFinish_llOneMain_"+tag);
	}
	@Override
	public void onClickLinear(String tag) {
		DebugUtil.mobClickEvent(context,"AFinish_llTwoMain_"+tag);
	}

	/**
	 * Opens only when ScoreStatic.finishedDate is set, passing it together with finishedCurDate to
	 * the dialog. Cancel just closes the dialog; confirm runs the same reload steps as Datechange
	 * and then closes it.
	 */
	public void showDatePicker(int bgId) {
		if (ScoreStatic.finishedDate != null) {
			selectDateDialog = new SelectDateDialog(context, R.style.mzh_Dialog,
					ScoreLangue.finished_select_date, null, ScoreStatic.finishedDate,finishedCurDate);
			selectDateDialog
					.setSelectDateDialogListener(new SelectDateDialog.OnSelectDateClickListener() {

						@Override
						public void onSelectDateClick(View v) {
							int id = v.getId();
							if (id == R.id.tvCancel) {
								selectDateDialog.dismiss();
							} else if (id == R.id.tvDefine) {
								DebugUtil.debug(TAG,"当前选择："+ selectDateDialog
												.getDate());
								DateTime dt=new DateTime(selectDateDialog.getDate());
								DebugUtil.debug(TAG, "选择："+dt.getTime()+"旧日期:"+finishedCurDate.getTime());
								// Millisecond comparison as in Datechange, so confirming the date
								// already loaded only closes the dialog.
								if(dt.getTime()!=finishedCurDate.getTime())
								{
									finishedCurDate=dt;
									AnalyticController.finishedCupAry.start(Option.write);
									AnalyticController.finishedCupAry.clear();
									AnalyticController.finishedCupAry.end();
									AnalyticController.finishedMatchAry.start(Option.write);
									AnalyticController.finishedMatchAry.clear();
									AnalyticController.finishedMatchAry.end();
									if(finishedOddsAry!=null&&finishedOddsAry.size()>0)
									{
										finishedOddsAry.clear();
										finishedOddsAry=null;
									}
									if(finishedOddsIndexAry!=null&&finishedOddsIndexAry.size()>0)
									{
										finishedOddsIndexAry.clear();
										finishedOddsIndexAry=null;
									}
									DebugUtil.error(TAG, "选择了不同的日期，开始刷新数据");
									showWaitDialog(ScoreLangue.finished_get_data);
									ScoreStatic.finishedSelectAll = true;
									scoreOddsTrue = true;
									if(OddsController.finishedOddsVector!=null){
										OddsController.finishedOddsVector=new SparseArray<>();
									}
									getFinished();
								}
								selectDateDialog.dismiss();
							}
						}
					});
			selectDateDialog.show();
			selectDateDialog.setTitleBgId(bgId);
		}
	}
}
