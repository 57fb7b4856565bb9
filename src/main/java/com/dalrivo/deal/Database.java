/*
 * Builds and runs a library screen: a list of zone cells, three per row, under a header of six
 * fixed shortcut tiles, placed inside the host view's main content container. The constructor
 * registers with the event bus and the network manager, then inflates and attaches the layout. It
 * next tries area data cached in the local database and sends a server request only when that
 * cache does not parse. A response is parsed on a background thread into parsedZoneList, and the
 * raw body is cached. A UI event is then posted, and the main thread swaps the parsed list into
 * zoneList and refreshes the adapter. ScoreStatic.IsFootBall() selects the request, the parser,
 * the header tiles and the click targets.
 */
package com.dalrivo.deal;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.beans.LeagueBean;
import com.dalrivo.beansevent.DatabaseEventBg;
import com.dalrivo.beansevent.DatabaseEventUi;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.ToastController;
import com.dalrivo.database.DBHandle;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.GetDatabase;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.ui.AdLinear;
import com.dalrivo.ui.DottedLineTitleView;
import com.dalrivo.ui.SearchLinearLayout;
import com.dalrivo.ui.SevenSdkView;
import com.dalrivo.ui.TopMenuView;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资料库五大联赛页面
 */
public class Database implements View.OnClickListener, TopMenuView.OnTopMenuClickListener, DialogInterface.OnKeyListener,AdLinear.OnAdStatusListener,SearchLinearLayout.OnSearchListener,AMainBaseActivity.OnMainDispatchTouchEvent,AbsListView.OnScrollListener{
	/**
	 * Used as the log tag and also as the key passed to HasWaitEnoughTime in onClick.
	 */
	private final String TAG = "xy-Database:";
	/** 资料库布局 */
	private LinearLayout llDatabase;
	/**资料库广告条*/
	private AdLinear alDatabaseAd;
	/**主上下文*/
	private Activity activity;
	private SevenSdkView SevenSdk;
	private Context context;
	/** 资料库-菜单view */
	private TopMenuView tmvDatabaseMenu;

	/** 搜索框相关 */
	private SearchLinearLayout sllSearchView;
	private LinearLayout llNoNetWork;
	private ListView gvLeagueList;
	private LeagueAdapter leagueAdapter;
	/**
	 * Rows read by the adapter and by setShowItemView. Field 0 of an entry is the id and field 1
	 * is the display name, as onClick reads them. Each list row shows three consecutive entries.
	 */
	private Vector<String[]> zoneList = new Vector<String[]>();
	/** The zones of the last parse; the main thread makes them zoneList just before it redraws */
	private volatile Vector<String[]> parsedZoneList;
	FrameLayout flRootView;
	private View vView;
	private Animation alphaAnimation = null;
	private AMainBaseActivity  basketMain;
	/**
	 * Handle returned by NetManager.addRequest. A new zone request cancels the one stored here
	 * first, and the back key on the wait dialog cancels it too.
	 */
	private int mGetDatabaseHandle;
	/**
	 * Order matters here. initDatabaseView must inflate llDatabase before showDatabaseView
	 * attaches it and before the other init methods look up its children. initMain must run before
	 * hasLocalData, because hasLocalData toggles llNoNetWork and gvLeagueList. The event-bus check
	 * unregisters first, so a second registration is not added.
	 */
	public Database(Context context,SevenSdkView SevenSdk) {
		if(ScoreStatic.eventBus.isRegistered(this)){
			unRegisterEvent();
		}
		ScoreStatic.eventBus.register(this);
		NetManager.getInstance().register(this);
		this.context = context;
		this.SevenSdk = SevenSdk;
		initDatabaseView();
		showDatabaseView();
		initTopMenu();
		initAdLinear();
		initSearchView();
		initMain();
		// hasLocalData also displays the cached zones when they parse. The version check and the
		// network request run only when nothing usable is cached, while the refresh menu item can
		// still request later.
		if(!hasLocalData()) {//有本地数据就不请求服务器
			showWaitDialog(ScoreLangue.database_get_loading);
			if (ScoreStatic.databaseContestController != null) {
				ScoreStatic.databaseContestController.checkVersion();
			}
			getDatabaseZone();
		}
	}

	/**事件回调*/
	private AMainBaseActivity.OnBackgroundBlurEvent event;
	/**
	 * 设置背景动画回调方法
	 * @param event
     */
	public void setOnBackgroundBlurEvent(AMainBaseActivity.OnBackgroundBlurEvent event){
		// onScroll sends blurred snapshots of the list to this callback. Leaving it null turns
		// that work off.
		this.event = event;
	}

	/**
	 * activity starts the country and cup screens, and basketMain starts the league screen in the
	 * non-football branch. The constructor runs initSearchView before this setter can be called,
	 * so the search view receives the host activity here.
	 */
	public void setMainActivity(Activity activity,AMainBaseActivity  basketMain){
		this.activity = activity;
		this.basketMain = basketMain;
		if(sllSearchView != null){
			sllSearchView.setActivity(basketMain);
		}
	}

	public void unRegisterEvent() {
		ScoreStatic.eventBus.unregister(this);
	}

	/**
	 * The ad bar is looked up and initialised only when the controller holds at least one ad.
	 * Otherwise alDatabaseAd stays null, and changeAdLinear and the show/hide callbacks test for
	 * that.
	 */
	private void initAdLinear(){
		if(ScoreStatic.adController != null && ScoreStatic.adController.getAdListSize() >= 1){
			alDatabaseAd = (AdLinear)llDatabase.findViewById(R.id.alDatabaseAd);
			alDatabaseAd.setOnAdStatusListener(this);
			alDatabaseAd.initData(context, 4);
		}
	}

	/**切换广告条*/
	public void changeAdLinear(){
		// Creates the ad bar on the first call that finds ads, refreshes its data on later calls,
		// and hides it once the ad list is empty.
		if(ScoreStatic.adController != null && ScoreStatic.adController.getAdListSize() >= 1){
			if(alDatabaseAd == null){
				initAdLinear();
			}else{
				alDatabaseAd.changeData();
			}
		}else{
			onCloseAdLinear();
		}
	}
	@Override
	public void onCloseAdLinear() {
		if(alDatabaseAd != null){
			DebugUtil.error(TAG,"资料库广告条隐藏");
			alDatabaseAd.setVisibility(View.GONE);
		}else{
			DebugUtil.error(TAG,"资料库广告条需要隐藏，但找不到广告条");

		}
	}
	@Override
	public void onOpenAdLinear() {
		// An active search keeps the ad bar hidden even when the ad view asks to show it.
		if(sllSearchView == null || !sllSearchView.isActiveState()){
			if(alDatabaseAd != null){
				DebugUtil.error(TAG,"资料库广告条显示");
				alDatabaseAd.setVisibility(View.VISIBLE);
			}else{
				DebugUtil.error(TAG,"资料库广告条需要显示，但找不到广告条");
			}
		}
	}
	/**
	 * 获取资料库区域信息
	 */
	private void getDatabaseZone() {
		// Any earlier zone request still pending is cancelled first. The request code 123 given
		// below is matched in onEventAsync to route the reply to zone parsing.
		NetManager.getInstance().cancleRequest(mGetDatabaseHandle);
		GetDatabase request;
		if(ScoreStatic.IsFootBall()){
			request = new GetDatabase(DatabaseEventBg.class, 123);
		}else{
			request = new GetDatabase("1",DatabaseEventBg.class, 123);
		}
		mGetDatabaseHandle = NetManager.getInstance().addRequest(request, NetPriority.hight);
	}
	
	/**
	 * The placeholder starts visible with the loading text, and the list starts hidden.
	 * hasLocalData or case 2 of onEventMainThread swaps them once zones exist.
	 */
	private void initMain() {
		llNoNetWork = (LinearLayout)llDatabase.findViewById(R.id.llNoNetWork);
		llNoNetWork.setVisibility(View.VISIBLE);
		String text = ScoreLangue.xlistview_header_hint_loading;
		int ivId = R.drawable.sevenm_no_data;
		ImageView iv = (ImageView)llNoNetWork.findViewById(R.id.ivNoDataIco);
		iv.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(ivId));
		TextView t = (TextView)llNoNetWork.findViewById(R.id.tvNoDataText);
		t.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.noDataText));
		t.setText(text);
		
		gvLeagueList = (ListView)llDatabase.findViewById(R.id.gvLeagueList);
		gvLeagueList.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBackground));
		gvLeagueList.setVisibility(View.GONE);
		gvLeagueList.setOnScrollListener(this);
	}
	
	/**
	 * 初始化头部布局
	 */
	private void initHeader(){
		// Callers run this only while leagueAdapter is null, so the header is added and the
		// adapter created once. A non-null leagueAdapter later marks that data has been shown, and
		// cases 0 and 3 keep the list in place in that case.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout llHeader = (LinearLayout)inflater.inflate(R.layout.sevenm_league_header_view, null,true);
		LinearLayout llLeagueHeaderMain = (LinearLayout)llHeader.findViewById(R.id.llLeagueHeaderMain);
		llLeagueHeaderMain.setOnClickListener(null);//外层也有点击背景变色效果，所以在这里屏蔽
		
		DottedLineTitleView dltvLeagueTitle = (DottedLineTitleView) llLeagueHeaderMain.findViewById(R.id.dltvLeagueHeaderTitle);
		dltvLeagueTitle.setTitleContent(ScoreLangue.database_recom_league);
		dltvLeagueTitle.setVisibility(View.VISIBLE);
		dltvLeagueTitle.setOnClickListener(null);

		/**不注册监听*/
		LinearLayout llLeagueHeaderMainView = (LinearLayout) llLeagueHeaderMain.findViewById(R.id.llLeagueHeaderMainView);
		llLeagueHeaderMainView.setOnClickListener(null);
		
		// Parallel arrays indexed by tile position 0 to 5. initDataCup reads index i from each of
		// them, so leagueText and icos must be at least as long as llIds.
		int[] llIds = new int[]{R.id.llLeagueHeaderMain1,R.id.llLeagueHeaderMain2,R.id.llLeagueHeaderMain3,R.id.llLeagueHeaderMain4, R.id.llLeagueHeaderMain5,R.id.llLeagueHeaderMain6};
		int[] ivIds = new int[]{R.id.ivLeagueHeaderIco1,R.id.ivLeagueHeaderIco2,R.id.ivLeagueHeaderIco3,R.id.ivLeagueHeaderIco4, R.id.ivLeagueHeaderIco5,R.id.ivLeagueHeaderIco6};
		int[] vIds = new int[]{R.id.vLeagueHeaderLine1,R.id.vLeagueHeaderLine2,R.id.vLeagueHeaderLine3,R.id.vLeagueHeaderLine4, R.id.vLeagueHeaderLine5,R.id.vLeagueHeaderLine6};
		int[] tvIds = new int[]{R.id.tvLeagueHeaderText1,R.id.tvLeagueHeaderText2,R.id.tvLeagueHeaderText3,R.id.tvLeagueHeaderText4,R.id.tvLeagueHeaderText5,R.id.tvLeagueHeaderText6};

		if (ScoreStatic.IsFootBall()) {

			String[] leagueText = new String[] { ScoreLangue.database_ouguan, ScoreLangue.database_cup_eng_pr, ScoreLangue.database_cup_ita_d1, ScoreLangue.database_cup_ger_d1, ScoreLangue.database_cup_span_d1, ScoreLangue.database_cup_fra_d1 };
			int[] icos = new int[] { R.drawable.sevenm_database_ouguan, R.drawable.sevenm_database_lea_eng_pr, R.drawable.sevenm_database_lea_ita_d1, R.drawable.sevenm_database_lea_ger_d1, R.drawable.sevenm_database_lea_span_d1, R.drawable.sevenm_database_lea_fra_d1 };
			initDataCup(llLeagueHeaderMain, llIds, ivIds, vIds, tvIds, leagueText, icos);
		} else {
			// Six labels are listed, but initDataCup hides tiles 3 to 5 in this mode, so only the
			// first three appear.
			String[] leagueText = new String[]    {"NBA", "WNBA", "CBA", ScoreLangue.database_cup_ger_d1, ScoreLangue.database_cup_span_d1, ScoreLangue.database_cup_fra_d1};
			int[] icos = new int[]                {R.drawable.database_nba_ico, R.drawable.database_wnba_ico, R.drawable.database_cba_ico, R.drawable.sevenm_database_lea_ger_d1, R.drawable.sevenm_database_lea_span_d1, R.drawable.sevenm_database_lea_fra_d1};
			initDataCup(llLeagueHeaderMain, llIds, ivIds, vIds, tvIds, leagueText, icos);
		}
		
		gvLeagueList.addHeaderView(llHeader);
		leagueAdapter = new LeagueAdapter(context);
		gvLeagueList.setAdapter(leagueAdapter);
	}

	/**
	 * Loops over llIds.length. Each tile gets a skinned frame, an icon, a divider colour, a label
	 * and this class as its click listener, and onClick then dispatches by the tile's view id.
	 * Outside football mode, tiles from index 3 on are set GONE.
	 */
	private void initDataCup(LinearLayout llLeagueHeaderMain, int[] llIds, int[] ivIds, int[] vIds, int[] tvIds, String[] leagueText, int[] icos) {
		for(int i=0;i<llIds.length;i++){
			LinearLayout llLeagueHeaderMainM = (LinearLayout) llLeagueHeaderMain.findViewById(llIds[i]);
			if(!ScoreStatic.IsFootBall() && i>=3){
				llLeagueHeaderMainM.setVisibility(View.GONE);
			}
			llLeagueHeaderMainM.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_gray_stroke_square_shape_new));
			llLeagueHeaderMainM.setOnClickListener(this);
			
			ImageView ivLeagueHeaderIcoM = (ImageView) llLeagueHeaderMainM.findViewById(ivIds[i]);
			ivLeagueHeaderIcoM.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(icos[i]));
			
			View vLeagueHeaderLineM = llLeagueHeaderMainM.findViewById(vIds[i]);
			vLeagueHeaderLineM.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneList_view));
			
			TextView tvLeagueHeaderTextM = (TextView)llLeagueHeaderMainM.findViewById(tvIds[i]);
			tvLeagueHeaderTextM.setText(leagueText[i]);
			tvLeagueHeaderTextM.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_database_item_bg_selector_fordatebase));
			tvLeagueHeaderTextM.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.sevenm_database_item_text_color_selector));
		}
	}
	
	/**
	 * 初始化 资料库六联赛界面
	 */
	private void initDatabaseView(){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llDatabase = (LinearLayout)inflater.inflate(R.layout.sevenm_main_database, null,true);
		
		if (llDatabase == null ) {
			DebugUtil.debug(TAG, "llDatabase==null");
		}else{
			llDatabase.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBg));
		}
	}
	
	/**
	 * 显示资料库界面
	 */
	public void showDatabaseView(){
		// Every existing child of the host container is removed first, so this page replaces
		// whatever was shown there.
		ViewGroup fmVG = (ViewGroup) SevenSdk.findViewById(R.id.SDK_llMainContent);
		fmVG.removeAllViews();
		fmVG.addView(llDatabase,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
	}
	
	/**
	 * 初始化 菜单
	 */
	public void initTopMenu(){
		// changeSkin calls this again after setting currentToolbar to -1, so that the skin is
		// reapplied to the menu.
		tmvDatabaseMenu = (TopMenuView)llDatabase.findViewById(R.id.tmvDatabaseMenu);
		if(tmvDatabaseMenu == null){}
		tmvDatabaseMenu.initData(context);
		tmvDatabaseMenu.setCurrentToolbar(12);
		tmvDatabaseMenu.setOnTopMenuClickListener(this);
	}
	
	@Override
	public void onTopMenuClick(int viewType, View v) {
		int viewId = v.getId();
		DebugUtil.debug(TAG, "点击菜单，id:"+viewId);
		if(viewId == R.id.llRightRefresh){// 刷新
			showWaitDialog(ScoreLangue.database_get_loading);
			getDatabaseZone();
			DebugUtil.mobClickEvent(v.getContext(),"Database_topMenu_llRightRefresh");
		}else if(viewId == R.id.llLeftBack){
			//显示 用户账户界面
			SevenSdk.showUserInfoView();
		}
	}
	
	/**
	 * 界面 搜索框
	 */
	private void initSearchView(){
		// This class receives both search callbacks. vView is the overlay inside flRootView that
		// onSearchActive fades in while search is active.
		sllSearchView = (SearchLinearLayout)llDatabase.findViewById(R.id.sllSearchLinear);
		//显示 搜索框
		sllSearchView.setActivity(activity);
		sllSearchView.setOnSearchListener(this);
		flRootView = (FrameLayout) llDatabase.findViewById(R.id.flRootView);
		vView = (View) flRootView.findViewById(R.id.vView);
	}
	
	/**
	 * 给资料库地区项赋值
	 * @param index
	 * @param ll
	 * @param tv
	 */
	private void setShowItemView(int index, LinearLayout ll, TextView tv) {
		// Fills one grid cell from zoneList[index]. An index past the end clears the cell: its tag
		// becomes null, its text is hidden, its listener is removed and its background is dropped.
		// An entry with fewer than two fields leaves the cell unchanged, so a recycled cell keeps
		// its earlier content.
		if(index < zoneList.size()){//正常显示
			String[] areaMess = zoneList.get(index);
			if(areaMess.length > 1){//正常显示
				// Languages 1 and 2 set size 14 and remove every occurrence of the literal 赛事 or
				// 賽事 from the name. Languages 3 to 6 show the name unchanged. Any other id sets no
				// text, but the cell is still made visible and clickable.
				switch (ScoreStatic.LANGUAGE_ID) {
				case 1:
					tv.setTextSize(14);
					tv.setText(areaMess[1].replace("赛事", ""));
					break;
				case 2:
					tv.setTextSize(14);
					tv.setText(areaMess[1].replace("賽事", ""));
					break;
				case 3:
				case 4:
				case 5:
				case 6:
					tv.setText(areaMess[1]);
					break;
				}

				tv.setVisibility(View.VISIBLE);
				// onClick reads this String[] back from the tag to get the zone id and the name.
				ll.setTag(areaMess);
				
				ll.setOnClickListener(this);
				ll.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_database_item_bg_selector));
			}
		}else{//隐藏
			ll.setTag(null);
			tv.setVisibility(View.GONE);
			ll.setOnClickListener(null);
			ll.setBackgroundDrawable(null);
		}
	}
	
	/**
	 * 接收数据回调
	 * @param eventBg
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	private void onEventAsync(DatabaseEventBg eventBg){
		// Runs on a background thread. A success with an empty body posts type 1 with
		// HANDLER_NODATE. A success for request code 123 is parsed: a positive result caches the
		// body and posts type 2, while a result of zero or less, or a JSONException, posts type 3.
		// A success for any other code, and the four listed failure states, post type 0. Any other
		// state posts nothing.
		int type = eventBg.resultState;
		int arg = eventBg.requestCode;
		String body = eventBg.body;

		DebugUtil.debug(TAG, "后台:" + type);
		if (type == NetEvent.HANDLER_SUCCESS) {
			DebugUtil.debug(TAG, "服务器返回的数据:" + body);
			if(body.equals("")){
				DatabaseEventUi ui = new DatabaseEventUi();
				ui.type = 1;
				ui.arg = NetEvent.HANDLER_NODATE;
				ScoreStatic.eventBus.post(ui);
			}else{//有数据下来 两种:1.分类数据下来	2.具体联赛、杯赛
				if(arg == 123){//分类数据下来
					try {
						int ret =0;
						if (ScoreStatic.IsFootBall()) {
							ret = analyticZone(body);
						}else{
							ret = analyticBasketDatabase(body);
						}
						if(ret>0){
							// The raw body is cached rather than the parsed list, so hasLocalData
							// can run the same parser on it on a later start.
							updataLocalData(body);
							DatabaseEventUi ui = new DatabaseEventUi();
							ui.type = 2;
							ScoreStatic.eventBus.post(ui);
						}else{
							DatabaseEventUi ui = new DatabaseEventUi();
							ui.type = 3;
							// ret is 0 or -1 here, and case 3 appends it to the error toast.
							ui.arg = ret;
							ScoreStatic.eventBus.post(ui);
						}
					} catch (JSONException e) {
						DatabaseEventUi ui = new DatabaseEventUi();
						ui.type = 3;
						ScoreStatic.eventBus.post(ui);
						e.printStackTrace();
					}
				}else{//具体联赛、杯赛
					DatabaseEventUi ui = new DatabaseEventUi();
					ui.type = 0;
					ScoreStatic.eventBus.post(ui);
				}
			}
		} else if (type == NetEvent.HANDLER_FAIL
				|| type == NetEvent.HANDLER_NODATE || type == NetEvent.HANDLER_NONETWORK||type == NetEvent.HANDLER_SERVICEERROR) {
			DatabaseEventUi ui = new DatabaseEventUi();
			ui.type = 0;
			ScoreStatic.eventBus.post(ui);
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MainThread)
	private void onEventMainThread(DatabaseEventUi eventUi){
		switch (eventUi.type) {
		case 0:
			if(leagueAdapter == null){
				this.showNoNetWork();
			}
			dismissWaitDialog();
			if(eventUi.msg != null){
				ToastController.AllTip(context,eventUi.msg.what);
			}else{
				ToastController.AllTip(context, NetEvent.HANDLER_SERVICEERROR);
			}
			break;
		case 1:
			dismissWaitDialog();
			ToastController.AllTip(context, eventUi.arg);
			break;
		case 2:
			if(leagueAdapter == null){
				initHeader();//有数据显示头部布局
			}
			// The swap happens here, just before notifyDataSetChanged, so the adapter's getCount
			// and getView both see the same list during the redraw.
			zoneList = parsedZoneList;
			llNoNetWork.setVisibility(View.GONE);
			gvLeagueList.setVisibility(View.VISIBLE);
			leagueAdapter.notifyDataSetChanged();
			dismissWaitDialog();
			break;
		case 3:
			if(leagueAdapter == null){
				this.showNoNetWork();
			}
			dismissWaitDialog();
			// arg holds the parser's 0 or -1. The JSONException path leaves it unset.
			ToastController.showMessage(context,ScoreLangue.analytic_database_error + eventUi.arg , 3, 0);
			break;
		}
	}

	/**
	 * 无网络显示
	 */
	private void showNoNetWork(){
		llNoNetWork.setVisibility(View.VISIBLE);
		gvLeagueList.setVisibility(View.GONE);
	}
	/**
	 * 解析地区信息数据
	 */
	private int analyticZone(Object obj) throws JSONException {
		// Rewrites the text before parsing: each `":"` becomes `":["`, each `"}` becomes `"]}`,
		// and each `;` becomes `","`. This turns a string value into an array. Example:
		// {"z":"1`A;2`B"} becomes {"z":["1`A","2`B"]}, and each element is then split on backtick,
		// so "1`A" gives ["1","A"]. A `;` inside a name is split as well.
		String readStr = obj.toString().replace("\":\"", "\":[\"").replace("\"}", "\"]}").replace(";", "\",\"");
		DebugUtil.debug(TAG, "转换后：" + readStr);
		JSONObject jsonObject = new JSONObject(readStr);
		// Return codes: 1 means zones were parsed into parsedZoneList, -1 means the "z"
		// array was empty, 0 means there was no "z" key. Only a positive result is stored locally
		// and shown.
		if(jsonObject != null && !jsonObject.isNull("z")){
			JSONArray fdataList = jsonObject.getJSONArray("z");
			if(fdataList != null){
				if(fdataList.length()>0){
					// A new list is started only once a non-empty array is found, so an empty or
					// missing list keeps the zones that were shown before.
					parsedZoneList = new Vector<String[]>();
					for (int i = 0; i < fdataList.length() ; i++) {
						String[] zoneArr = fdataList.getString(i).split("`");
						parsedZoneList.add(zoneArr);
					}
					return 1;
				}else{
					return -1;
				}
			}
		}
		return 0;
	}

	/**
	 * 解析篮球地区信息数据
	 */
	public int analyticBasketDatabase(Object obj) throws JSONException {
		// Expects "con" to be an array of arrays. The first two items of each inner array become a
		// two-field entry, and any extra items are ignored. The return codes match analyticZone: 1
		// means parsed, -1 means the array was empty and 0 means the key was missing.
		JSONObject jsonObject = new JSONObject(obj.toString());
		if(jsonObject != null && !jsonObject.isNull("con")){
			JSONArray fdataList = jsonObject.getJSONArray("con");
			if(fdataList != null){
				int size = fdataList.length();
				if(size>0){
					parsedZoneList = new Vector<String[]>();
					for (int i = 0; i < fdataList.length() ; i++) {
						JSONArray zoneArr = (JSONArray) fdataList.get(i);
						String[] zoneStr = new String[2];
						zoneStr[0] = (String) zoneArr.get(0);
						zoneStr[1] = (String) zoneArr.get(1);
						parsedZoneList.add(zoneStr);
					}
					return 1;
				}else{
					return -1;
				}
			}
		}
		return 0;	
	}
	
	/**
	 * Returns null when index is not below maxNum or the inner array has at most one item.
	 * Otherwise it builds a LeagueBean from the inner array's first three strings with a leading
	 * 2.
	 */
	private LeagueBean getDataForLeagueBean(int maxNum,int index,JSONArray fdataList) throws JSONException {
		LeagueBean bean = null;
		if(index < maxNum){
			JSONArray fdatas = (JSONArray)fdataList.getJSONArray(index);
			if(fdatas != null && fdatas.length() >1){
				bean = new LeagueBean(2, fdatas.getString(0), fdatas.getString(1), fdatas.getString(2));
			}
		}
		return bean;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DebugUtil.debug(TAG, "用户取消等待");
			doStopThread();
			dismissWaitDialog();
		}
		return false;
	}

	/*
	 * 取消请求
	 */
	private void doStopThread() {
		NetManager.getInstance().cancleRequest(mGetDatabaseHandle);
	}

	private void showWaitDialog(String text){
		SevenSdk.showWaitDialog(text);
	}

	private void dismissWaitDialog(){
		SevenSdk.dismissWaitDialog();
	}

	@Override
	public void onClick(View v) {
		if(!HasWaitEnoughTime.isOK(TAG, 1000)){//最快1秒执行一次
			return;
		}

		int viewId = v.getId();
		// Each header tile maps to a fixed cup id string and a label. Only tiles 1 to 3 choose by
		// mode, and the other three tiles are hidden outside football mode.
		if(viewId == R.id.llLeagueHeaderMain1){//欧冠
			if (ScoreStatic.IsFootBall()) {
				jumpCupActivity("74",ScoreLangue.database_ouguan);
				DebugUtil.mobClickEvent(v.getContext(),"DataBase_ouguan");
			}else{
				jumpCupActivity("3", ScoreLangue.database_cup_nba);
				DebugUtil.mobClickEvent(v.getContext(),"DataBase_nba");
			}
		}else if(viewId == R.id.llLeagueHeaderMain2){//英超
			if (ScoreStatic.IsFootBall()) {
				jumpCupActivity("92",ScoreLangue.database_cup_eng_pr);
				DebugUtil.mobClickEvent(v.getContext(),"DataBase_cup_eng_pr");
			}else{
				jumpCupActivity("9",ScoreLangue.database_cup_wnba);
				DebugUtil.mobClickEvent(v.getContext(),"DataBase_cup_wnba");
			}
		}else if(viewId == R.id.llLeagueHeaderMain3){//意甲
			if (ScoreStatic.IsFootBall()) {
				jumpCupActivity("34",ScoreLangue.database_cup_ita_d1);
				DebugUtil.mobClickEvent(v.getContext(),"DataBase_cup_ita_d1");
			}else{
				jumpCupActivity("4",ScoreLangue.database_cup_cba);
				DebugUtil.mobClickEvent(v.getContext(),"DataBase_cup_cba");
			}
		}else if(viewId == R.id.llLeagueHeaderMain4){//德甲
			jumpCupActivity("39",ScoreLangue.database_cup_ger_d1);
			DebugUtil.mobClickEvent(v.getContext(),"DataBase_cup_ger_d1");
		}else if(viewId == R.id.llLeagueHeaderMain5){//西甲
			jumpCupActivity("85",ScoreLangue.database_cup_span_d1);
			DebugUtil.mobClickEvent(v.getContext(),"DataBase_cup_span_d1");
		}else if(viewId == R.id.llLeagueHeaderMain6){//法甲
			jumpCupActivity("93", ScoreLangue.database_cup_fra_d1);
			DebugUtil.mobClickEvent(v.getContext(),"DataBase_cup_fra_d1");
		}else if (viewId == R.id.llLeagueOneMain1 || viewId == R.id.llLeagueOneMain2
				 || viewId == R.id.llLeagueOneMain3) {
			DebugUtil.mobClickEvent(v.getContext(),"Database_llLeagueOneMain_item");
			if(ScoreStatic.IsFootBall()){
				String[] areaMess = (String[])v.getTag();
				Bundle b = new Bundle();
				if(areaMess.length > 1){
					b.putString("areaName",areaMess[1]);
					b.putString("zoneId", areaMess[0]);
					Intent intent = new Intent(ScoreStatic.COMMON_NAME+"DatabaseCountryActivity");
					intent.putExtras(b);
					activity.startActivityForResult(intent, 27);
				}
			}else {
				String[] areaMess = (String[])v.getTag();
				Bundle b = new Bundle();
				b.putInt("LeagueId", ScoreCommon.getInteger(areaMess[0]));
				b.putString("LeagueName", areaMess[1]);
				Intent intent = new Intent(ScoreStatic.COMMON_NAME+"DatabaseLeagueActivity");
				intent.putExtras(b);
				basketMain.startActivityForResult(intent, 27);
			}
		}
	}
	
	/**
	 * The activity is resolved through an action string made of the COMMON_NAME prefix and a
	 * screen name. The cup id and the name travel as extras.
	 */
	private void jumpCupActivity(String cupId,String cupName){
		Bundle b = new Bundle();
		b.putString("cupId", cupId);
		b.putString("cupName", cupName);
		Intent intent = new Intent(ScoreStatic.COMMON_NAME+"DatabaseCupActivity");
		intent.putExtras(b);
		activity.startActivityForResult(intent, 28);
	}
	
	/**
	 * Each language has its own cache row, because the key is "area_" plus LANGUAGE_ID. The
	 * database is opened and closed on each call.
	 */
	private String getAreaLocalData(){
		DBHandle dBHandle = new DBHandle(context);
		dBHandle.open();
		String localData=dBHandle.getDBData(0, "area_" + ScoreStatic.LANGUAGE_ID);
		dBHandle.close();
		return localData;
	}
	
	/**
	 * The same per-language key is overwritten by every successful parse.
	 */
	private void updataLocalData(String data){
		DBHandle dBHandle = new DBHandle(context);
		dBHandle.open();
		dBHandle.updateDBData(0, "area_" + ScoreStatic.LANGUAGE_ID, data);
		dBHandle.close();
	}
	
	/**
	 * Runs the same parser as the network path on the cached body. A JSONException leaves ret at
	 * 0, so the result is false and the constructor falls back to the server. On success it
	 * performs the same view steps as case 2 of onEventMainThread.
	 */
	private boolean hasLocalData(){
		boolean hasLocal = false;
		String localData = getAreaLocalData();
		if(!localData.equals("")){
			int ret = 0;
			try {
				if(ScoreStatic.IsFootBall()){
					ret = analyticZone(localData);
				}else{
					ret = analyticBasketDatabase(localData);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if(ret>0){
				zoneList = parsedZoneList;
				if(leagueAdapter == null){
					initHeader();//有数据显示头部布局
				}
				llNoNetWork.setVisibility(View.GONE);
				gvLeagueList.setVisibility(View.VISIBLE);
				leagueAdapter.notifyDataSetChanged();
				hasLocal = true;
			}
		}
		return hasLocal;
	}
	
	/**
	 * 换肤
	 */
	public void changeSkin() {
		tmvDatabaseMenu.currentToolbar = -1;
		initTopMenu();
	}

	@SuppressLint("NewApi")
	@Override
	public void onSearchActive(boolean active) {
		if(active){//激活
			DebugUtil.mobClickEvent(context, "Database_Search");
			if(Build.VERSION.SDK_INT >= 11){//3.0以上设置动画
				int top = sllSearchView.getTop();
				int frameRight = llDatabase.getRight();
				int frameBottom = llDatabase.getBottom();
				// The height is set to bottom + top so that the layout call with a top of -top
				// still ends at frameBottom.
				llDatabase.setLayoutParams(new LinearLayout.LayoutParams(frameRight, frameBottom + top));
				ValueAnimator transAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
				transAnimator.setDuration(500);
				transAnimator.setInterpolator(new DecelerateInterpolator());
				transAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						final float evalation = (Float)animation.getAnimatedValue();
						// The animated value falls from 1 to 0, so the top moves from 0 to -top.
						// Example: top = 120 and value 0.5 give a layout top of 60 - 120 = -60.
						llDatabase.layout(0, (int)(top*evalation) - top, frameRight, frameBottom);
					}
				});
				transAnimator.start();
			}else{
				if(tmvDatabaseMenu != null){
					tmvDatabaseMenu.setVisibility(View.GONE);
				}
			}
			if(alphaAnimation == null){
				// The fade animation is loaded once and reused on each activation.
				alphaAnimation = AnimationUtils.loadAnimation(context, R.anim.sevenm_search_view_alpha);
			}
			vView.setVisibility(View.VISIBLE);
			vView.startAnimation(alphaAnimation);
			vView.bringToFront();
			if(dlMain != null){
				// Locking the drawer closed while search is active keeps a side swipe from opening
				// it over the overlay.
				dlMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
			}
		}else{//取消激活
			if(tmvDatabaseMenu != null){
				tmvDatabaseMenu.setVisibility(View.VISIBLE);
			}
			llDatabase.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			vView.setVisibility(View.GONE);
			vView.clearAnimation();
			if(dlMain != null){
				dlMain.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
			}
		}
	}

	@Override
	public void onSearch(String searchStr) {
		// The query travels to the search screen as the "searchContest" extra and is started
		// through context.
		Intent intent = new Intent(ScoreStatic.COMMON_NAME+"DatabaseSearchActivity");
		intent.putExtra("searchContest", searchStr);
		context.startActivity(intent);
	}
	
	@Override
	public boolean onDispatchTouchEvent(MotionEvent event) {
		boolean b = false;
		if(sllSearchView != null && sllSearchView.isActiveState()){
			sllSearchView.cancelActive();
			b = true;
		}
		return b;
	}
	private DrawerLayout dlMain; 
	public void setDlMain(DrawerLayout drawerLayout){
		this.dlMain = drawerLayout;
	}

	/**
	 * 资料库联赛列表适配器
	 */
	private class LeagueAdapter extends BaseAdapter{
		private LayoutInflater inflater;
		public LeagueAdapter(Context context){
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			int lineNum = (zoneList.size()/3);
			if(zoneList.size()%3>0){
				lineNum=lineNum+1;
			}
			return lineNum;
		}

		@Override
		public Object getItem(int position) {
			return zoneList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(zoneList.size()==0){//无数据
				if(convertView != null){
					convertView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1));
					convertView.setVisibility(View.GONE);
					convertView.setBackgroundColor(Color.WHITE);
				}
				return convertView;
			}else{
				ViewHolder viewHolder;
				if((convertView != null && convertView.getTag() == null) || convertView == null){
					convertView = inflater.inflate(R.layout.sevenm_league_one_view, null);
					viewHolder = new ViewHolder();
					viewHolder.llLeagueOneMain = (LinearLayout) convertView.findViewById(R.id.llLeagueOneMain);
					viewHolder.llLeagueOneMain.setOnClickListener(null);//啥也不处理
					viewHolder.llLeagueOneMain.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.scoreOneList_neutral));
					
					viewHolder.dltvLeagueTitle = (DottedLineTitleView) viewHolder.llLeagueOneMain.findViewById(R.id.dltvLeagueTitle);
					
					viewHolder.llLeagueOneMain1 = (LinearLayout) viewHolder.llLeagueOneMain.findViewById(R.id.llLeagueOneMain1);
					viewHolder.llLeagueOneMain1.setOnClickListener(Database.this);
					viewHolder.llLeagueOneMain1.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.color.scoreOneList_neutral));
					viewHolder.tvLeagueOneText1 = (TextView)viewHolder.llLeagueOneMain1.findViewById(R.id.tvLeagueOneText1);
					viewHolder.tvLeagueOneText1.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.sevenm_database_item_text_color_selector));
					
					viewHolder.llLeagueOneMain2 = (LinearLayout) viewHolder.llLeagueOneMain.findViewById(R.id.llLeagueOneMain2);
					viewHolder.llLeagueOneMain2.setOnClickListener(Database.this);
					viewHolder.llLeagueOneMain2.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.color.scoreOneList_neutral));
					viewHolder.tvLeagueOneText2 = (TextView)viewHolder.llLeagueOneMain2.findViewById(R.id.tvLeagueOneText2);
					viewHolder.tvLeagueOneText2.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.sevenm_database_item_text_color_selector));
					
					viewHolder.llLeagueOneMain3 = (LinearLayout) viewHolder.llLeagueOneMain.findViewById(R.id.llLeagueOneMain3);
					viewHolder.llLeagueOneMain3.setOnClickListener(Database.this);
					viewHolder.llLeagueOneMain3.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.color.scoreOneList_neutral));
					viewHolder.tvLeagueOneText3 = (TextView)viewHolder.llLeagueOneMain3.findViewById(R.id.tvLeagueOneText3);
					viewHolder.tvLeagueOneText3.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.sevenm_database_item_text_color_selector));
					viewHolder.view_bottom = convertView.findViewById(R.id.view_bottom);
					convertView.setTag(viewHolder);
				}else{
					viewHolder = (ViewHolder) convertView.getTag();
				}
				
				if(position == 0){
					viewHolder.dltvLeagueTitle.setTitleContent(ScoreLangue.database_league_area);
					viewHolder.dltvLeagueTitle.setVisibility(View.VISIBLE);
				}else{
					viewHolder.dltvLeagueTitle.setVisibility(View.GONE);
				}
				
				// INVISIBLE keeps the spacer's space while GONE removes it, so only the last row
				// adds the bottom gap.
				if(position + 1 == getCount()){
					viewHolder.view_bottom.setVisibility(View.INVISIBLE);
				}else{
					viewHolder.view_bottom.setVisibility(View.GONE);
				}

				// Example: row 2 starts at index 6. With 7 zones, cell 6 is filled and cells 7 and
				// 8 are cleared by setShowItemView.
				int lastAll = position * 3;
				//第一列
				setShowItemView(lastAll, viewHolder.llLeagueOneMain1, viewHolder.tvLeagueOneText1);
				//第二列
				setShowItemView(lastAll + 1 , viewHolder.llLeagueOneMain2, viewHolder.tvLeagueOneText2);
				//第三列
				setShowItemView(lastAll + 2 , viewHolder.llLeagueOneMain3, viewHolder.tvLeagueOneText3);
				
				return convertView;
			}
		}
		
	}


	/**
	 * 联赛列表 Item布局
	 */
	private static class ViewHolder{
		/** 联赛列表 Item布局--主布局 */
		LinearLayout llLeagueOneMain;
		/** 联赛列表 Item布局--标题布局 */
		DottedLineTitleView dltvLeagueTitle;
		/** 联赛列表 Item布局--左侧布局 */
		LinearLayout llLeagueOneMain1;
		TextView tvLeagueOneText1;
		/** 联赛列表 Item布局--右侧布局 */
		LinearLayout llLeagueOneMain2;
		TextView tvLeagueOneText2;

		LinearLayout llLeagueOneMain3;
		TextView tvLeagueOneText3;
		View view_bottom;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
	/**
	 * Time in milliseconds of the last blur sent from onScroll.
	 */
	long lastTime = 0;
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if(this.event != null ){
			if(System.currentTimeMillis() - lastTime >= 20){
				lastTime = System.currentTimeMillis();
				Bitmap bitmap = ScoreCommon.getBlurBitmap(gvLeagueList);
				event.onBackgroundBlur(bitmap);
			}
		}
	}
}
