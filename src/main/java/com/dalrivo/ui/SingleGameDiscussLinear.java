/*
 * Shows one match's comment list and two vote panels (handicap and win/draw/lose) behind a two-tab
 * menu, and sends comments and votes to the server. getData clears the comment lists and sends
 * request 34 through NetManager. Replies arrive as SingleGameDiscussEventBg on a background
 * thread, where they are parsed, cached in the local database and turned into
 * SingleGameDiscussEventUi events with numeric type codes. Those are handled on the main thread to
 * refresh the adapter snapshot, show toasts and redraw the vote bars. Votes are also stored
 * locally per match, vote kind ("1" handicap, "0" win/draw/lose) and user id, and those rows
 * decide whether the user may vote again. initGameDiscussOne must run before any other method, and
 * unRegisterEvent drops both bus registrations.
 */
package com.dalrivo.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rennovex.common.AnalyticHelper;
import com.telvitra.R;
import com.dalrivo.analysis.DiscussAnalysis;
import com.dalrivo.beans.DiscussBean;
import com.dalrivo.beans.LeagueBean;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.VoteBean;
import com.dalrivo.beans.VoteItemBean;
import com.dalrivo.beansevent.SingleGameDiscussEventBg;
import com.dalrivo.beansevent.SingleGameDiscussEventUi;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.ToastController;
import com.dalrivo.database.DBHandle;
import com.dalrivo.dialog.DiscussDialog;
import com.dalrivo.dialog.OkForCancelDialog;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.DisucssRequest;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * 单场赛事评论与投票
 */

public class SingleGameDiscussLinear extends LinearLayout implements
		TabMenuSlideView.OnTabMenuSlideClickListener, View.OnClickListener,
		DialogInterface.OnKeyListener, DiscussItemLinear.OnDiscussListener,
		XListView.IXListViewListener {
	private final String TAG = "cdydis-SingleGameResultsLinear:";
	private LinearLayout llGameResultsView;
	private Activity activity;

	private TabMenuSlideView tmsvSingleGameDiscussTab;
	private XListView xlvDiscuss;

	/**
	 * Handles returned by NetManager.addRequest for the last get, post-comment and vote requests.
	 * Each sender cancels its own pending request first, so at most one request of each kind is in
	 * flight.
	 */
	private int mGetDisucss;
	private int mPostDisucss;
	private int mPostVote;

	/**
	 * Comments in display order, filled by DiscussAnalysis, which is handed this view. A
	 * just-posted comment is inserted at index 0. DiscussMap holds the comment ids in the same
	 * order, so an index in one list is valid in the other.
	 */
	public ArrayLists<DiscussBean> disData = new ArrayLists<DiscussBean>();
	public Vector<Integer> DiscussMap;
	/**
	 * The single wait dialog. showWaitDialog only creates a new one when this is null or no longer
	 * showing.
	 */
	private ProgressDialog dialog;
	
	/**
	 * The match being shown. Its mid keys every request, the cached comment JSON and the local
	 * vote rows.
	 */
	private MatchBean mb;
	/**
	 * Source-screen code set by initGameDiscussOne. Only 10, 14, 17 and 29 choose an analytics
	 * event prefix, and any other value logs no click events.
	 */
	public int type = 0;

	private LinearLayout llDiscussBtn;
	private TextView tvDiscussBtn;

	private LinearLayout llVoteView;

	private TextView tvVoteRqNote;
	private TextView tvVoteRqHandicap;
	private VoteLinear vlVoteRqWin;
	private VoteLinear vlVoteRqLose;
	private TextView tvVoteRqSubmit;

	private TextView tvVoteSfNote;
	private TextView tvVoteSfHandicap;
	private VoteLinear vlVoteSPfWin;
	private VoteLinear vlVoteSPfFlat;
	private VoteLinear vlVoteSPfLose;
	private TextView tvVoteSfSubmit;

	/**
	 * Index into tags of the tab now shown. viewOldIndex keeps the previous one, so a refused vote
	 * tab can fall back to it or a reload can jump to the vote tab.
	 */
	private int viewIndex;
	private int viewOldIndex;

	private String[] tags;// 控制tab对应的选择,下标对应

	/**
	 * Unregisters first when already registered, so calling this twice still leaves one
	 * registration. NetManager registration is toggled along with the event bus on the assumption
	 * that both are in the same state.
	 */
	public void initEventbus() {
		if (ScoreStatic.eventBus.isRegistered(this)) {
			ScoreStatic.eventBus.unregister(this);
			NetManager.getInstance().unregister(this);
		}
		ScoreStatic.eventBus.register(this);
		NetManager.getInstance().register(this);
	}
	private DiscussAdapter discussAdapter;
	/**
	 * When true, the next comment-load result (UI type 0 or 6) switches to the vote tab at
	 * viewOldIndex and clears the flag.
	 */
	private boolean isShowVote = false;
	public SingleGameDiscussLinear(Context context) {
		super(context);
	}
	public SingleGameDiscussLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Bottom of the tab strip plus its height. Returns 600 before LoadTab has found the tab view.
	 */
	public int getMaxY() {
		return tmsvSingleGameDiscussTab != null
				? tmsvSingleGameDiscussTab.getBottom() + tmsvSingleGameDiscussTab.getHeight()
				: 600;
	}

	/**
	 * With the two tags set by LoadTab ("discuss" and "vote"), this returns false for either tab.
	 */
	public boolean IsChildSlide() {
		return "boxscore".equals(tags[viewIndex]);
	}

	/**
	 * Wraps to the first tab. With two tags, index 1 goes to 2 and then back to 0.
	 */
	public void slideRight() {
		viewIndex++;
		if (viewIndex > tags.length - 1) {
			viewIndex = 0;
		}
		DebugUtil.debug(TAG, "滑动符合条件>>向右滑 viewIndex:" + viewIndex);
		tmsvSingleGameDiscussTab.setCurItem(viewIndex);
		ShowTabItem(tags[viewIndex]);
	}

	/**
	 * Wraps to the last tab. With two tags, index 0 goes to -1 and then to 1.
	 */
	public void slideLeft() {
		viewIndex--;
		if (viewIndex < 0) {
			viewIndex = tags.length - 1;
		}
		DebugUtil.debug(TAG, "滑动符合条件>>向左滑 viewIndex:" + viewIndex);
		tmsvSingleGameDiscussTab.setCurItem(viewIndex);
		ShowTabItem(tags[viewIndex]);
	}

	public void unRegisterEvent() {
		ScoreStatic.eventBus.unregister(this);
		NetManager.getInstance().unregister(this);
	}

	/**
	 * The order matters. The layout is inflated first because LoadTab and initDiscuss look up
	 * views inside it, and initDiscuss needs activity for the adapter. A webType of 2 stores index
	 * 1 (the vote tab in LoadTab's order) and sets isShowVote, so the first finished load opens
	 * the vote tab.
	 */
	public void initGameDiscussOne(Activity activity, MatchBean mb, int type,int webType) {
		this.activity = activity;
		this.mb = mb;
		this.type = type;
		LayoutInflater inflater = (LayoutInflater) activity
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		llGameResultsView = (LinearLayout) inflater.inflate(
				R.layout.sevenm_single_game_discuss_view, null, true);
		llGameResultsView.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		initEventbus();
		LoadTab();
		initDiscuss();
		if(webType==2){
			viewOldIndex = 1;
			isShowVote = true;
		}
		getData();
		addView(llGameResultsView);
	}

	/**
	 * Dropping both lists to null before the request makes the parser fill a fresh disData.
	 * A failed fetch then refreshes the adapter to an empty list.
	 */
	public void getData() {
		// The wait dialog stays up until onEventMainThread handles the reply, because every UI
		// type except one early return ends with dismissWaitDialog.
		showWaitDialog(ScoreLangue.single_game_discuss_get);
		// 数据源获取
		if (disData != null) {
			disData.clear();
			disData = null;
		}
		if (DiscussMap != null) {
			DiscussMap.clear();
			DiscussMap = null;
		}
		connectAndGetDiscuss();
	}

	/**
	 * Sends request code 34 after cancelling any earlier one. Football matches send the contest
	 * colour, the score string and 1; other sports send only the match id and 4. When mb is null
	 * nothing is sent.
	 */
	public void connectAndGetDiscuss() {
		if (mb != null) {
			NetManager.getInstance().cancleRequest(mGetDisucss);
			DisucssRequest Dr;
			       
				if(ScoreStatic.IsFootBall())
				{
					Dr = new DisucssRequest(
							SingleGameDiscussEventBg.class,
							34, mb.getMid(),mb.getContestColor(),mb.setScoreStr(),1);	
				}
				else
				{
					Dr = new DisucssRequest(
							SingleGameDiscussEventBg.class,
							34, mb.getMid(),4);	
				}
			// The reply comes back as a SingleGameDiscussEventBg with requestCode 34 and is
			// handled in onEventAsync.
			mGetDisucss = NetManager.getInstance().addRequest(Dr,
					NetPriority.hight);
		}
	}

	/**
	 * Adds the comment to the list before the server confirms it. The comment goes to index 0 of
	 * disData, with a placeholder id 0 at index 0 of DiscussMap. Reply 35 later either writes the
	 * real id into index 0 (UI type 7) or removes both entries (UI type 8).
	 */
	private void connectAndPostDiscuss(DiscussBean discussData) {
		NetManager.getInstance().cancleRequest(mPostDisucss);
		// The request is built from the text with &lt; and &gt; turned back into angle brackets.
		// This string is evaluated before setContent below replaces the local copy with the
		// face-converted text used for display.
		DisucssRequest Dr = new DisucssRequest(
				SingleGameDiscussEventBg.class,
				35,
				ScoreStatic.userBean.get_userIdStr(), mb.getMid(), discussData
						.getContent().replace("&lt;", "<").replace("&gt;", ">"),
				discussData.getResumeId(),2);
		discussData.setContent(ScoreStatic.faceController
				.TransformFace(discussData.getContent()));
		if (disData == null) {
			disData = new ArrayLists<DiscussBean>();
		}
		// insertElementAt on ArrayLists returns the list, and the result is assigned back to
		// disData.
		disData = disData.insertElementAt(discussData, 0);
		if (DiscussMap == null) {
			DiscussMap = new Vector<Integer>();
		}
		DiscussMap.insertElementAt(0, 0);
		mPostDisucss = NetManager.getInstance().addRequest(Dr,
				NetPriority.hight);
	}

	/**
	 * The which argument is the request code: 36 for handicap (VoteType 1) and 37 for
	 * win/draw/lose (VoteType 0). The handicap value comes from DiscussAnalysis's static field.
	 * Nothing is sent when mb is null.
	 */
	private void connectAndPostVote(String VoteObj, int VoteType, int which) {
		if (mb != null) {
			NetManager.getInstance().cancleRequest(mPostVote);
			DisucssRequest Dr = new DisucssRequest(
					SingleGameDiscussEventBg.class, which,
					ScoreStatic.userBean.get_userIdStr(), mb.getMid(),
					VoteObj, VoteType, DiscussAnalysis.handicap,3);
			mPostVote = NetManager.getInstance().addRequest(Dr,
					NetPriority.hight);
		}
	}

	public void initDiscuss() {
		xlvDiscuss = (XListView) llGameResultsView
				.findViewById(R.id.xlvDiscuss);
		// Pull gestures on the list call back into this view: pulling down calls onRefresh. The
		// footer is hidden because onLoadMore does nothing.
		xlvDiscuss.setPullLoadEnable(true);
		xlvDiscuss.setXListViewListener(this);
		xlvDiscuss.mFooterView.hide();
		discussAdapter = new DiscussAdapter(activity);
		xlvDiscuss.setAdapter(discussAdapter);
		llDiscussBtn = (LinearLayout) llGameResultsView
				.findViewById(R.id.llDiscussBtn);
		tvDiscussBtn = (TextView) llGameResultsView
				.findViewById(R.id.tvDiscussBtn);
		tvDiscussBtn.setText(ScoreLangue.single_game_discuss);
		tvDiscussBtn.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.discuss_text_color));
		tvDiscussBtn.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.sevenm_discuss_ben_bg_selector));
		tvDiscussBtn.setOnClickListener(this);
	}

	/**
	 * Binds a league to a row. A non-null league shows its name, is stored as the row's tag and
	 * makes the row clickable with a skinned background. A null league hides the text and clears
	 * the tag, the listener and the background.
	 */
	public void setShowItemView(LeagueBean lb, LinearLayout ll, TextView tv) {
		if (lb != null) {
			tv.setText(lb.getName());
			tv.setVisibility(View.VISIBLE);
			ll.setTag(lb);
			ll.setOnClickListener(this);
			ll.setBackgroundDrawable(ScoreStatic.skinController
					.getSkinDrawable(R.xml.sevenm_database_item_bg_selector));
		} else {
			ll.setTag(null);
			tv.setVisibility(View.GONE);
			ll.setOnClickListener(null);
			ll.setBackgroundDrawable(null);
		}
	}

	/**
	 * Blocks a second reload while one is running. It is set in onRefresh and cleared only in
	 * onLoad.
	 */
	boolean refreshing = false;
	public void onRefresh() {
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
	}

	/**
	 * Runs when a load finishes, whatever the result. It stops the list's refresh and load-more
	 * indicators, stamps the refresh time and allows the next pull-to-refresh.
	 */
	public void onLoad() {
		DebugUtil.debug(TAG, "评论列表清除更新状态");
		if (xlvDiscuss != null) {
			xlvDiscuss.stopRefresh();
			xlvDiscuss.stopLoadMore();
			xlvDiscuss.initRefreshTime();
		}
		refreshing = false;
	}
	/**
	 * The adapter reads only these snapshots and never disData or DiscussMap. The background
	 * thread can therefore replace the live lists while the list view keeps drawing a stable copy.
	 */
	private ArrayLists<DiscussBean> adapterDiscussList = new ArrayLists<DiscussBean>();
	private Vector<Integer> adapterDiscussMap = new Vector<Integer>();
	/**
	 * Replaces the snapshots with shallow copies of the live lists on the main thread. A null live
	 * list empties its snapshot, which makes getView show the no-data row.
	 */
	public void refreshDiscuss()
	{
		if(disData==null)
		{
			adapterDiscussList.clear();
		}
		else
		{
			adapterDiscussList = (ArrayLists<DiscussBean>) disData.clone();
		}
		if(DiscussMap==null)
		{
			adapterDiscussMap.clear();
		}
		else
		{
			adapterDiscussMap = (Vector<Integer>) DiscussMap.clone();
		}
		discussAdapter.notifyDataSetChanged();
	}
	/************************* BackgroundThrad处理Event的方法区域 ************************************/

	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	public void onEventAsync(SingleGameDiscussEventBg eventBg) {
		String str = eventBg.body;
		int type = eventBg.resultState;
		int arg = eventBg.requestCode;
		DebugUtil.debug(TAG, "进入 onEventBackgroundThrad: type = " + type
				+ "|arg = " + arg);
		switch (type) {
		case NetEvent.HANDLER_SUCCESS:// 请求成功
			DebugUtil.debug(TAG, "评论界面获取到标识：" + arg);
			// An empty body ends handling for every request code here. The UI side only logs type
			// 4, but still dismisses the wait dialog.
			if(str.equals(""))
			{
				SingleGameDiscussEventUi  cent = new SingleGameDiscussEventUi();
				cent.type = 4;
				cent.arg = arg;
				ScoreStatic.eventBus.post(cent);
				break;
			}
			String readStr;
				readStr = str;
			DebugUtil.debug(TAG, "cdydis" + " 源json:" + str);

			switch (arg) {
			case 34:// 获取评论
				if (readStr.length() < 1) {
					SingleGameDiscussEventUi  cent = new SingleGameDiscussEventUi();
					cent.type = 13;
					ScoreStatic.eventBus.post(cent);
				}else if (readStr.length() < 16) {
					try {
						int errorCode = DiscussAnalysis.analyticDiscussBack(readStr);
						if (errorCode == 1 ||errorCode == 2 ) {
							SingleGameDiscussEventUi  cent = new SingleGameDiscussEventUi();
							cent.type = 5;
							ScoreStatic.eventBus.post(cent);
							// This break leaves the request-code switch, so the type 13 event
							// below is not posted as well.
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					SingleGameDiscussEventUi  cent = new SingleGameDiscussEventUi();
					cent.type = 13;
					ScoreStatic.eventBus.post(cent);
				} else {
					DebugUtil.debug(TAG, "数据源:" + readStr);
					int ret;
					// The parser fills fields on this view, such as disData. A result of 1
					// means comments were parsed, so the id map is rebuilt in list order to stay
					// index-aligned.
					ret = DiscussAnalysis.analyticDiscuss(SingleGameDiscussLinear.this, str);
					DebugUtil.debug(TAG, "cdydis3:" + ret);
					Log.d("zd","ok");
					if (ret == 1) {
						if (disData != null) {
							DiscussMap = new Vector<Integer>();
							for (int i = 0; i < disData.size(); i++) {
								DiscussMap.add(disData.get(i).getId());
							}
						}
					}
					// The raw JSON is cached per match, as an update first and an insert only when
					// no row was updated. initVoteData reads this cache through getDiscuss when
					// voteData is still null.
					if (ret > 0) {
						DBHandle dbHandle = new DBHandle(activity);
						dbHandle.open();
						int updatenum = dbHandle.updateDiscuss(readStr, 2, mb.getMid());
						if(updatenum<=0){
							dbHandle.insertDiscuss(mb.getMid(),readStr);
						}
						dbHandle.close();
						SingleGameDiscussEventUi  getDiscuss = new SingleGameDiscussEventUi();
						getDiscuss.type = 6;
						ScoreStatic.eventBus.post(getDiscuss);
					} else {
						SingleGameDiscussEventUi  getDiscuss = new SingleGameDiscussEventUi();
						getDiscuss.type = 0;
						ScoreStatic.eventBus.post(getDiscuss);
					}
				}
				break;
			case 35:// 发表评论
				// For football the reply is parsed by analyticDiscussBack. Other sports expect a
				// bare number, and a non-numeric reply gives -1. The returned id fills or undoes
				// the comment inserted at index 0 by connectAndPostDiscuss.
				int id  = -1;
				if(!ScoreStatic.IsFootBall()){
					id = -1;
					if (ScoreCommon.isNumber(readStr)) {
						id = Integer.parseInt(readStr);
					}
				}
				else
				{
					id  = DiscussAnalysis.analyticDiscussBack(str);
				}
				
				if (disData != null) {
					if(id>0)
					{
						disData.get(0).setId(id);
						if (DiscussMap != null) {
							DiscussMap.set(0, id);
							SingleGameDiscussEventUi   sendDiscuss = new SingleGameDiscussEventUi();
							sendDiscuss.type = 7;
							ScoreStatic.eventBus.post(sendDiscuss);
						}
					}
					else
					{
						// Any id of 0 or less is a failure. The id travels with the event because
						// the UI shows a repeat-comment message when it is exactly 0.
						SingleGameDiscussEventUi   sendFail = new SingleGameDiscussEventUi();
						sendFail.type = 8;
						sendFail.id = id;
						ScoreStatic.eventBus.post(sendFail);
					}
				}
				break;
			// A result of 0 or more commits vrLocalhost, the option read at submit time, as the
			// recorded handicap choice. That choice is passed as arg to UI type 9.
			case 36://让球
				dismissWaitDialog();
				int ret = DiscussAnalysis.analyticDiscussBack(readStr);
				if (ret >= 0) {
					if(ret>=0)
					{
						vrVoteType = vrLocalhost;
					}
					SingleGameDiscussEventUi rqSuccess = new SingleGameDiscussEventUi();
					rqSuccess.type = 9;
					rqSuccess.arg = vrVoteType;
					ScoreStatic.eventBus.post(rqSuccess);
				} else {
					SingleGameDiscussEventUi rqFailure = new SingleGameDiscussEventUi();
					rqFailure.type = 10;
					ScoreStatic.eventBus.post(rqFailure);
				}
				break;
			// Works like the handicap case, but commits vsLocalhost into vsVoteType and passes it
			// as arg to UI type 11.
			case 37://胜平负
				dismissWaitDialog();
				int retWLD = DiscussAnalysis.analyticDiscussBack(readStr);
				DebugUtil.debug(TAG, "cdydis 胜平负投票返回："+ retWLD);
				if (retWLD >= 0) {
					if(retWLD>=0)
					{
						vsVoteType = vsLocalhost;
					}
					DebugUtil.debug(TAG, "胜平负当前："+vsVoteType);
					//结果放在队列中，等提示之后才操作
					SingleGameDiscussEventUi sfSuccess = new SingleGameDiscussEventUi();
					sfSuccess.type = 11;
					sfSuccess.arg = vsVoteType;
					ScoreStatic.eventBus.post(sfSuccess);
				} else {
					SingleGameDiscussEventUi sfFailure = new SingleGameDiscussEventUi();
					sfFailure.type = 12;
					ScoreStatic.eventBus.post(sfFailure);
				}
				break;
			default:
				break;
			}// case
			break;
		case NetEvent.HANDLER_FAIL:// 请求失败
			// Failed requests forward the network message, so the UI toast can pick its text from
			// msg.what.
			switch (arg) {
			case 34:// 讨论 -----------------------
				SingleGameDiscussEventUi  getDiscuss = new SingleGameDiscussEventUi();
				getDiscuss.type = 0;
				getDiscuss.msg = eventBg.msg;
				ScoreStatic.eventBus.post(getDiscuss);
				break;
			case 35:// 发表评论 ------------------
				SingleGameDiscussEventUi  sendDiscuss = new SingleGameDiscussEventUi();
				sendDiscuss.type = 1;
				sendDiscuss.msg = eventBg.msg;
				ScoreStatic.eventBus.post(sendDiscuss);
				break;
			case 36:
				SingleGameDiscussEventUi  rq = new SingleGameDiscussEventUi();
				rq.type = 2;
				rq.msg = eventBg.msg;
				ScoreStatic.eventBus.post(rq);
				break;
			case 37:
				SingleGameDiscussEventUi  sf = new SingleGameDiscussEventUi();
				sf.type = 3;
				sf.msg = eventBg.msg;
				ScoreStatic.eventBus.post(sf);
				break;
			default:
				break;
			}

		default:
			break;
		}
	}

	/************************* UIThrad处理Event的方法区域 ************************************/
	@Subscribe(threadMode = ThreadMode.MainThread)
	public void onEventMainThread(SingleGameDiscussEventUi eventUi) {
		int type;
		int arg = 0;
		DebugUtil.debug(TAG, "进入UI线程解析:" + eventUi.type + " " + eventUi.arg);
		type = eventUi.type;
		arg = eventUi.arg;
		switch (type) {
		// Load failure. The toast uses the network message code, or a service-error code when
		// there is none. Since getData nulled disData, refreshDiscuss shows the no-data row. The
		// pending jump to the vote tab is still carried out.
		case 0:// 评论
			if (eventUi.msg != null) {
				int errorCode = eventUi.msg.what;
				DebugUtil.debug(TAG, "Discuss服务器返回：errorCode:" + errorCode);
				if (errorCode == NetEvent.HANDLER_NONETWORK)
				{
					errorCode = NetEvent.HANDLER_NONETWORK;
				}
				ToastController.AllTip(activity, errorCode);
			}else{
				ToastController.AllTip(activity,
						NetEvent.HANDLER_SERVICEERROR);
			}
			if (discussAdapter != null) {
				refreshDiscuss();
			}
			onLoad();
			if(isShowVote){
				isShowVote = false;
				viewIndex = viewOldIndex;
				tmsvSingleGameDiscussTab.setCurItem(viewIndex);
				ShowTabItem("vote");
			}else{
				isShowVote = false;
			}
			dismissWaitDialog();
			break;
		case 1:
			ToastController.showMessage(activity,
					ScoreLangue.single_game_discuss_fail,
					4,
					0);
			break;
		case 2:
			if (eventUi.msg != null) {
				ToastController.VoteTip(activity, eventUi.msg.what);
			}else{
				ToastController.VoteTip(activity,
						NetEvent.HANDLER_SERVICEERROR);
			}
			dismissWaitDialog();
			break;
		case 3:
			if (eventUi.msg != null) {
				ToastController.VoteTip(activity, eventUi.msg.what);
			}else{
				ToastController.VoteTip(activity,
						NetEvent.HANDLER_SERVICEERROR);
			}
			dismissWaitDialog();
			break;
		case 4://评论界面跳转收到无数据
			DebugUtil.debug(TAG, "评论界面获取到标识：" + eventUi.type + "的数据，数据为空");
			break;
		case 5:
			onLoad();
			dismissWaitDialog();
			ToastController.showMessage(activity,
					ScoreLangue.single_game_discuss_get_error,
					4,
					0);
			break;
		// Successful parse. The snapshots are swapped in and the loading state ends. If a jump to
		// the vote tab was pending, ShowTabItem("vote") runs, and it shows the prompt again when
		// voteData is still null.
		case 6:// 评论
			if (disData != null && disData.size() > 0) {

				DebugUtil.debug(TAG, "刷新了，" + disData.size());
			}
			if (discussAdapter != null) {
				refreshDiscuss();
				onLoad();
				if(isShowVote){
					isShowVote = false;
					viewIndex = viewOldIndex;
					tmsvSingleGameDiscussTab.setCurItem(viewIndex);
					ShowTabItem("vote");
				}else{
					isShowVote = false;
				}
			}
			break;
		// The comment inserted at index 0 now has its real id, and refreshing copies it into the
		// adapter snapshot.
		case 7:
			ToastController.showMessage(activity,
					ScoreLangue.single_game_discuss_success,
					2,
					0);
			if (discussAdapter != null) {
				DebugUtil.debug(TAG, "发送评论成功:" + disData.size());
				try {
					refreshDiscuss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		// Removes the comment inserted at index 0 from both live lists. The adapter snapshot is
		// not refreshed here, so the list keeps whatever it last copied.
		case 8:
			disData.remove(0);
			DiscussMap.remove(0);
			if (eventUi.id == 0) {
				ToastController.showMessage(activity,
						ScoreLangue.single_game_discuss_fail_repeat,
						4,
						0);
			} else {
				ToastController.showMessage(activity,
						ScoreLangue.single_game_discuss_fail,
						4,
						0);
			}
			break;
		// arg is the committed handicap choice. Choice 0 (win) or 2 (lose) adds one to the local
		// totals, so the bars move without a reload. Any other value resets the choice to -1 and
		// shows an error.
		case 9://让球
				switch (arg) {
				case 0:
					voteData.setRq_Win(voteData.getRq_Win() + 1);
					ToastController.showMessage(activity,
							ScoreLangue.single_game_vote_rq_success,
							2,
							0);
					break;
				case 2:
					voteData.setRq_Lose(voteData.getRq_Lose() + 1);
					ToastController.showMessage(activity,
							ScoreLangue.single_game_vote_rq_success,
							2,
							0);
					break;
				default:
					vrVoteType = -1;
					ToastController.showMessage(activity,
							ScoreLangue.single_game_vote_error_post,
							4,
							0);
					break;
				}
				// vrData is set before initVoteData(0). That call then takes the vrData branch and
				// does not add the same vote to the totals a second time.
				if(vrData==null){
					vrData = new VoteItemBean();
				}
				vrData.setGv_VoteType(vrVoteType);
				
				if (mb != null) {
					// The choice is stored locally under vote kind "1" for this match and user, so
					// getVoteCount blocks a repeat vote after the tab is shown again.
					saveVote(mb.getMid(), "1", vrVoteType);
					initVoteData(0);
				} else {
					return;
				}
			break;
		case 10://让球
			vrVoteType = -1;
			ToastController.showMessage(activity,
					ScoreLangue.single_game_vote_error_post,
					4,
					0);
			break;
		// The same flow for win/draw/lose, with 0 win, 1 draw and 2 lose. The choice is stored
		// under vote kind "0".
		case 11://胜平负
			if (voteData != null) {
				switch (arg) {
				case 0:
					voteData.setSpf_Win(voteData.getSpf_Win() + 1);
					ToastController.showMessage(activity,
							ScoreLangue.single_game_vote_sf_success,
							2,
							0);
					break;
				case 1:
					voteData.setSpf_Flat(voteData.getSpf_Flat() + 1);
					ToastController.showMessage(activity,
							ScoreLangue.single_game_vote_sf_success,
							2,
							0);
					break;
				case 2:
					voteData.setSpf_Lose(voteData.getSpf_Lose() + 1);
					ToastController.showMessage(activity,
							ScoreLangue.single_game_vote_sf_success,
							2,
							0);
					break;
				default:
					vsVoteType = -1;
					ToastController.showMessage(activity,
							ScoreLangue.single_game_vote_error_post,
							4,
							0);
					break;
				}
			}
			if(vsData==null){
				vsData = new VoteItemBean();
			}
			vsData.setGv_VoteType(vsVoteType);
			saveVote(mb.getMid(), "0", vsVoteType);
			initVoteData(0);
			break;
		case 12://胜平负
			vsVoteType = -1;
			ToastController.showMessage(activity,
					ScoreLangue.single_game_vote_error_post,
					4,
					0);
			break;
		// A short or unrecognised comment reply only ends the loading indicators.
		case 13:
			onLoad();
			dismissWaitDialog();
			break;
		default:
			break;
		}
		dismissWaitDialog();
	}

	/**
	 * Binds both vote panels, skins them and routes option and submit clicks to onClick. The draw
	 * option is hidden for non-football matches. This must run before setVoteSfCurType or
	 * setVoteRqCurType, which touch these views; initVoteData calls it lazily.
	 */
	public void initVote() {
		llVoteView = (LinearLayout) llGameResultsView
				.findViewById(R.id.llVoteView);
		LinearLayout llVoteRqView = (LinearLayout) llVoteView
				.findViewById(R.id.llVoteRqView);
		llVoteRqView.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.sevenm_vote_one_bg_shape));
		tvVoteRqNote = (TextView) llVoteView.findViewById(R.id.tvVoteRqNote);
		tvVoteRqNote.setText(ScoreLangue.single_game_vote_rq);
		tvVoteRqNote.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.voteTitleNoteText));
		tvVoteRqHandicap = (TextView) llVoteView
				.findViewById(R.id.tvVoteRqHandicap);
		tvVoteRqHandicap.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.discuss_item_user_name));
		View vVoteRqLine = llVoteView.findViewById(R.id.vVoteRqLine);
		vVoteRqLine.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.voteLine));
		LinearLayout llVoteRqTitleView = (LinearLayout) llVoteView
				.findViewById(R.id.llVoteRqTitleView);
		llVoteRqTitleView.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.voteTitleBg));
		vlVoteRqWin = (VoteLinear) llVoteView.findViewById(R.id.vlVoteRqWin);
		vlVoteRqWin.setOnClickListener(this);
		vlVoteRqLose = (VoteLinear) llVoteView.findViewById(R.id.vlVoteRqLose);
		vlVoteRqLose.setOnClickListener(this);
		tvVoteRqSubmit = (TextView) llVoteView
				.findViewById(R.id.tvVoteRqSubmit);
		tvVoteRqSubmit.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.discuss_text_color));
		tvVoteRqSubmit.setText(ScoreLangue.single_game_vote);
		tvVoteRqSubmit.setOnClickListener(this);

		LinearLayout llVoteSfView = (LinearLayout) llVoteView
				.findViewById(R.id.llVoteSfView);
		llVoteSfView.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.xml.sevenm_vote_one_bg_shape));
		tvVoteSfNote = (TextView) llVoteView.findViewById(R.id.tvVoteSfNote);
		tvVoteSfNote.setText(ScoreLangue.single_game_vote_sf);
		tvVoteSfNote.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.voteTitleNoteText));
		tvVoteSfHandicap = (TextView) llVoteView
				.findViewById(R.id.tvVoteSfHandicap);
		View vVoteSfLine = llVoteView.findViewById(R.id.vVoteSfLine);
		vVoteSfLine.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.voteLine));
		LinearLayout llVoteSfTitleView = (LinearLayout) llVoteView
				.findViewById(R.id.llVoteSfTitleView);
		llVoteSfTitleView.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.voteTitleBg));
		vlVoteSPfWin = (VoteLinear) llVoteView.findViewById(R.id.vlVoteSPfWin);
		vlVoteSPfWin.setOnClickListener(this);
		vlVoteSPfFlat = (VoteLinear) llVoteView
				.findViewById(R.id.vlVoteSPfFlat);
		vlVoteSPfFlat.setOnClickListener(this);
		if(!ScoreStatic.IsFootBall()){
			vlVoteSPfFlat.setVisibility(View.GONE);
		}
		vlVoteSPfLose = (VoteLinear) llVoteView
				.findViewById(R.id.vlVoteSPfLose);
		vlVoteSPfLose.setOnClickListener(this);
		tvVoteSfSubmit = (TextView) llVoteView
				.findViewById(R.id.tvVoteSfSubmit);
		tvVoteSfSubmit.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.discuss_text_color));
		tvVoteSfSubmit.setText(ScoreLangue.single_game_vote);
		tvVoteSfSubmit.setOnClickListener(this);
	}

	public int isVoteInt = 0;
	/**
	 * voteData holds the server totals for both vote kinds. vsData and vrData hold the user's
	 * recorded choice per kind. When one of them is non-null with a vote type of 0 or more, that
	 * kind counts as already voted in this view.
	 */
	public VoteBean voteData;
	VoteItemBean vsData;// 胜平负
	VoteItemBean vrData;// 让球

	/**
	 * An index_type of 1 (first show from ShowTabItem) passes isDrawable true to each VoteLinear,
	 * and 0 (after a vote) passes false. When voteData is null, it is loaded from the cached JSON
	 * through DBHandle.getDiscuss. Each vote kind then gets its selection, its submit-button style
	 * and its bar values.
	 */
	public void initVoteData(int index_type) {
		boolean isDrawable = false;
		if (index_type == 1) {
			isDrawable = true;
		}
		if (tvVoteRqHandicap == null) {
			initVote();
		}
		if (mb != null) {
			tvVoteRqHandicap.setText(DiscussAnalysis.getHandicap(false, true));
		}

		if (voteData == null) {
			DBHandle dbHandle = new DBHandle(activity);
			dbHandle.open();
			dbHandle.getDiscuss(this,mb.getMid());
			dbHandle.close();
		}
		// A recorded choice in vsData takes priority. Without one, a choice read from the local
		// database is added to the server totals, but only on index_type 0. The else branch below
		// then creates vsData, so a later call does not add it again.
		if (vsData != null) {

			if (vsData.getGv_VoteType() >= 0) {
				vsVoteType = vsData.getGv_VoteType();
			}
		} else {
			if (voteData != null) {
				if (index_type == 0) {
					switch (vsVoteType) {
					case 0:
						voteData.setSpf_Win(voteData.getSpf_Win() + 1);
						break;
					case 1:
						voteData.setSpf_Flat(voteData.getSpf_Flat() + 1);
						break;
					case 2:
						voteData.setSpf_Lose(voteData.getSpf_Lose() + 1);
						break;
					}
				}
			}
		}
		if (voteData != null) {
			DebugUtil.debug(TAG, "界面胜平负数据：" + vsVoteType);
				setVoteSfCurType(vsVoteType);
			// With no choice and no locally stored vote, the submit button keeps its pressable
			// selector. Otherwise it gets the fixed drawable, and isVsVote is cleared so the
			// options can no longer change.
			if(vsVoteType<0&&voteWLDCount<=0){
				tvVoteSfSubmit
					.setBackgroundDrawable(ScoreStatic.skinController
							.getSkinDrawable(R.xml.sevenm_discuss_ben_bg_selector));
				tvVoteSfSubmit.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.discuss_text_color)); 
			}
			else
			{
				if (vsData==null) {
					vsData = new VoteItemBean();
					vsData.setGv_VoteType(vsVoteType);
				}
				isVsVote = false;
				tvVoteSfSubmit
				.setBackgroundDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.drawable.sevenm_discuss_ben_bg_sel));
		        tvVoteSfSubmit.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.discuss_text_color));
			}
			DecimalFormatSymbols symbol = new DecimalFormatSymbols();
			symbol.setDecimalSeparator('.');
			DecimalFormat df = new DecimalFormat("0.##", symbol);
			double spf_win_num_show = 0;
			double spf_flat_num_show = 0;
			double spf_lose_num_show = 0;

			int spf_win = voteData.getSpf_Win();
			int spf_flat = voteData.getSpf_Flat();
			int spf_lose = voteData.getSpf_Lose();
			int spf_sum = spf_win + spf_flat + spf_lose;
			// 总数为0时用-1做除数，避免除零
			if(spf_sum<=0){
				spf_sum = -1;
			}
			// Integer percentages size the bars, and the two-decimal doubles are the shown labels.
			// For example, win 3, draw 1, lose 0 gives a sum of 4: bar values 75, 25 and 0, and
			// labels 75, 25 and 100-75-25 = 0.
			int spf_win_num = spf_win * 100 / spf_sum;
			int spf_flat_num = spf_flat * 100 / spf_sum;
			int spf_lose_num = spf_lose * 100 / spf_sum;
			spf_win_num_show = Double.parseDouble(df
					.format((double) (spf_win) / (double) spf_sum * 100));

			spf_flat_num_show = Double.parseDouble(df
					.format((double) (spf_flat) / (double) spf_sum * 100));

			// The lose label is 100 minus the other two, so the labels add up to 100. With 1, 1
			// and 1, the labels are 33.33, 33.33 and 33.34.
			if (spf_sum <= 0) {
				spf_lose_num_show = Double.parseDouble(df
						.format((double) (0.00) * 100));
			} else {
				spf_lose_num_show = Double
						.parseDouble(df
								.format(100 - spf_win_num_show - spf_flat_num_show));
			}
			DebugUtil.debug(TAG, "1-" + spf_win_num_show + "2-"
					+ spf_flat_num_show + "3-" + spf_lose_num_show);
			// A share of 0 is raised to 1, so each bar gets a small non-zero value.
			if (spf_win_num == 0) {
				spf_win_num = 1;
			}
			if (spf_flat_num == 0) {
				spf_flat_num = 1;
			}
			if (spf_lose_num == 0) {
				spf_lose_num = 1;
			}
			// With no votes, the divisor is -1 and 0 divided by -1 formats as -0. These clamps
			// turn that negative zero back into 0.
			if (spf_win_num_show <= 0) {
				spf_win_num_show = 0;
			}
			if (spf_flat_num_show <= 0) {
				spf_flat_num_show = 0;
			}
			if (spf_lose_num_show <= 0) {
				spf_lose_num_show = 0;
			}
			vlVoteSPfWin
					.initData(1, spf_win_num, spf_win_num_show, spf_win, isDrawable,1);
			vlVoteSPfFlat
					.initData(2, spf_flat_num, spf_flat_num_show, spf_flat, isDrawable,1);
			vlVoteSPfLose.initData(3, spf_lose_num, spf_lose_num_show,
					spf_lose, isDrawable,1);
			// Same rule as win/draw/lose. Handicap only has choices 0 (win) and 2 (lose), so a
			// stored choice of 1 adds nothing.
			if (vrData != null) {
				if (vrData.getGv_VoteType() >= 0) {
					vrVoteType = vrData.getGv_VoteType();
				}
			} else {
				if (index_type == 0) {
					switch (vrVoteType) {
					case 0:
						voteData.setRq_Win(voteData.getRq_Win() + 1);
						break;
					case 2:
						voteData.setRq_Lose(voteData.getRq_Lose() + 1);
						break;
					}
				}
			}
				DebugUtil.debug(TAG, "界面让球数据：" + vrVoteType);
				setVoteRqCurType(vrVoteType);
			if(vrVoteType<0&&voteHandicapCount<=0){
				tvVoteRqSubmit
					.setBackgroundDrawable(ScoreStatic.skinController
							.getSkinDrawable(R.xml.sevenm_discuss_ben_bg_selector));
				tvVoteRqSubmit.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.discuss_text_color)); 
			}else{
				if (vrData==null) {
					vrData = new VoteItemBean();
					vrData.setGv_VoteType(vrVoteType);
				}
				tvVoteRqSubmit
				.setBackgroundDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.drawable.sevenm_discuss_ben_bg_sel));
		        tvVoteRqSubmit.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.discuss_text_color));
		        isVrVote =false;
			}
			double rq_win_num_show = 0;
			double rq_lose_num_show = 0;
			int rq_win = voteData.getRq_Win();
			int rq_lose = voteData.getRq_Lose();
			int rq_sum = rq_win + rq_lose;
			if(rq_sum<=0){
				rq_sum = -1;
			}
			// For example, 1 win and 2 lose give bar values 33 and 66, and labels 33.33 and
			// 100-33.33 = 66.67.
			int rq_win_num = rq_win * 100 / rq_sum;
			int rq_lose_num = rq_lose * 100 / rq_sum;

			rq_win_num_show = Double.parseDouble(df
					.format((double) (rq_win) / (double) rq_sum * 100));
			if (rq_sum <= 0) {
				rq_lose_num_show = Double.parseDouble(df
						.format((double) (0.00) * 100));
			} else {
				rq_lose_num_show = Double.parseDouble(df
						.format(100 - rq_win_num_show));
			}
			if (rq_win_num == 0) {
				rq_win_num = 1;
			}
			if (rq_lose_num == 0) {
				rq_lose_num = 1;
			}
			if (rq_lose_num_show <= 0) {
				rq_lose_num_show = 0;
			}
			if (rq_win_num_show <= 0) {
				rq_win_num_show = 0;
			}

			vlVoteRqWin.initData(1, rq_win_num, rq_win_num_show, rq_win,
					isDrawable,0);
			vlVoteRqLose.initData(3, rq_lose_num, rq_lose_num_show, rq_lose,
					isDrawable,0);
			// isVoteInt is set by the parser (DiscussAnalysis) when the data carries vote totals;
			// while it is 0, IsPostVote returns false and a side with no vote (-1) is set to -2,
			// which clears all selection icons and blocks clicks.
			if (!IsPostVote(false)) {
				if (vsVoteType == -1) {
					setVoteSfCurType(-2);
				}
				if (vrVoteType == -1) {
					setVoteRqCurType(-2);
				}
			}
		}
	}

	/**
	 * The vote types hold the recorded or pending choice for each kind, where -1 means none. The
	 * Localhost fields hold the option sent with the vote request in flight; onEventAsync copies
	 * it into the vote type on success.
	 */
	public int vsVoteType = -1;//胜平负当前提交
	public int vrVoteType = -1;//让球当前提交
	public int vsLocalhost = -1;
	public int vrLocalhost = -1;
	public boolean isVsVote = true;//胜平负当前是否可以点击投票 ，-2 不能点击
	public boolean isVrVote = true;//让球当前是否可以点击
	/**
	 * Clears all three icons, then selects one. The final type goes into the submit button's tag,
	 * which onClick reads as the option to send. -2 stores -2, so the submit check (greater than
	 * -1) sends nothing. Any other unknown value, including -1, falls back to win and stores 0.
	 */
	public void setVoteSfCurType(int type) {// 0胜1平2负
		vlVoteSPfWin.setVoteSelectIco(false);
		vlVoteSPfFlat.setVoteSelectIco(false);
		vlVoteSPfLose.setVoteSelectIco(false);
		switch (type) {
		case -2:
			DebugUtil.debug(TAG, "投票数据设置》》胜平负》》-2--则不可选切不选中");
			isVsVote = false;
			break;
		case 0:
			DebugUtil.debug(TAG, "投票数据设置》》胜平负》》胜");
			vlVoteSPfWin.setVoteSelectIco(true);
			break;
		case 1:
			DebugUtil.debug(TAG, "投票数据设置》》胜平负》》平");
			vlVoteSPfFlat.setVoteSelectIco(true);
			break;
		case 2:
			DebugUtil.debug(TAG, "投票数据设置》》胜平负》》负");
			vlVoteSPfLose.setVoteSelectIco(true);
			break;
		default:
			DebugUtil.debug(TAG, "投票数据设置》》胜平负》》默认--则设置为胜");
			type = 0;
			vlVoteSPfWin.setVoteSelectIco(true);
			break;
		}
		tvVoteSfSubmit.setTag(type);
	}

	/**
	 * Works like setVoteSfCurType for the two handicap options. Type 1 clears both icons and
	 * leaves nothing selected.
	 */
	public void setVoteRqCurType(int type) {
		vlVoteRqWin.setVoteSelectIco(false);
		vlVoteRqLose.setVoteSelectIco(false);
		switch (type) {
		case -2:
			DebugUtil.debug(TAG, "投票数据设置》》让球》》-2--则不可选切不选中");
			isVrVote = false;
			break;
		case 0:
			DebugUtil.debug(TAG, "投票数据设置》》让球》》胜");
			vlVoteRqWin.setVoteSelectIco(true);
			break;
		case 1:
			DebugUtil.debug(TAG, "投票数据设置》》让球》》平--则无设置");
			break;
		case 2:
			DebugUtil.debug(TAG, "投票数据设置》》让球》》负");
			vlVoteRqLose.setVoteSelectIco(true);
			break;
		default:
			DebugUtil.debug(TAG, "投票数据设置》》让球》》默认--则设置为胜");
			type = 0;
			vlVoteRqWin.setVoteSelectIco(true);
			break;
		}

		tvVoteRqSubmit.setTag(type);

	}

	/**
	 * texts and tags are index-aligned, and their order fixes the tab indices: 0 is discuss and 1
	 * is vote. initGameDiscussOne's webType 2 relies on index 1 being the vote tab.
	 */
	private void LoadTab() {
		String[] texts = { ScoreLangue.single_game_discuss,
				ScoreLangue.single_game_vote_show };
		tags = new String[] { "discuss", "vote" };

		tmsvSingleGameDiscussTab = (TabMenuSlideView) llGameResultsView
				.findViewById(R.id.tmsvSingleGameDiscussTab);
		LinearLayout llTabMenuRootView = (LinearLayout) llGameResultsView
				.findViewById(R.id.llTabMenuRootView);
		int padding = llTabMenuRootView.getPaddingLeft()
				+ llTabMenuRootView.getPaddingRight();
		tmsvSingleGameDiscussTab.initData(activity, texts, tags, padding);
		tmsvSingleGameDiscussTab
				.setOnTabMenuSlideClickListener(SingleGameDiscussLinear.this);

	}

	/**
	 * The old index is saved before switching, so ShowTabItem can send the strip back to it when
	 * the vote tab is refused.
	 */
	@Override
	public void onTabMenuSlideClick(int index, String tag) {
		viewOldIndex = viewIndex;
		viewIndex = index;
		switch (type) {
		case 10:
			DebugUtil.mobClickEvent(getContext(),
					"LiveScore_SingleGameDiscuss_tabMenu_" + tag);
			break;
		case 14:
			DebugUtil.mobClickEvent(getContext(),
					"AFinshed_SingleGameDiscuss_tabMenu_"
							+ tag);
			break;
		case 17:
			DebugUtil.mobClickEvent(getContext(),
					"AFixture_SingleGameDiscuss_tabMenu_"
							+ tag);
			break;
		case 29:
			DebugUtil.mobClickEvent(getContext(),
					"SingleOdds_SingleGameDiscuss_tabMenu_"
							+ tag);
			break;
		}
		ShowTabItem(tag);
	}

	/**
	 * tag is compared with ==. This matches because LoadTab's tags and the literals passed in this
	 * class are interned constants; a tag string built at run time would match neither branch.
	 */
	public void ShowTabItem(String tag) {
		if (tag == "discuss") 
		{
			if (llVoteView != null) {
				llVoteView.setVisibility(View.GONE);
			}
			xlvDiscuss.setVisibility(View.VISIBLE);
			llDiscussBtn.setVisibility(View.VISIBLE);
		} 
		else if (tag == "vote") 
		{
			// Before the panel is drawn, both vote kinds are reloaded from the local database: the
			// stored vote count and the stored choice, which is -1 when absent.
			if (mb != null) {
				voteHandicapCount = getVoteCount(mb.getMid(), "1");
				voteWLDCount = getVoteCount(mb.getMid(), "0");
				vrVoteType = getVote(mb.getMid(), "1");
				vsVoteType = getVote(mb.getMid(), "0");
			}
			// Without vote totals, the stored current and previous indices are swapped back and
			// the strip shows the previous tab. Confirming the prompt reloads the comments with
			// isShowVote set, so a finished load reopens the vote tab.
			if(voteData==null){
				int oldIndex = viewOldIndex;
				viewOldIndex = viewIndex;
				viewIndex=oldIndex;
				tmsvSingleGameDiscussTab.setCurItem(viewIndex);
				//添加提示
				okForCancelDialog = new OkForCancelDialog(activity, R.style.mzh_Dialog,ScoreLangue.all_tip_note ,
						ScoreLangue.single_game_vote_tip);
				okForCancelDialog.setOkForCancelDialogListener(new OkForCancelDialog.OnOkForCancelClickListener() {
					
					@Override
					public void onOkForCancelClick(View v) {
						int id1 = v.getId();
						if (id1 == R.id.tvCancel) {
							okForCancelDialog.dismiss();
						} else if (id1 == R.id.tvDefine) {
							getData();
							isShowVote = true;
							okForCancelDialog.dismiss();
						}
					}
				});
				okForCancelDialog.show();
			}else{
				tmsvSingleGameDiscussTab.setCurItem(viewIndex);
				// The panel is built only on the first show and draws with isDrawable true. Later
				// shows reuse it without redrawing the bars.
				if (llVoteView == null) {
					initVote();
					initVoteData(1);
				}
				llVoteView.setVisibility(View.VISIBLE);
				xlvDiscuss.setVisibility(View.GONE);
				llDiscussBtn.setVisibility(View.GONE);
			}
		}
	}
	
	private OkForCancelDialog okForCancelDialog;
	
	/**
	 * Allows one action per 1000 ms. The key is built from the class name, so it is the same for
	 * every instance of this view.
	 */
	public boolean IsClick()
	{
		return HasWaitEnoughTime.isOK(SingleGameDiscussLinear.class.getSimpleName()+"_IsClick", 1000L);
	}
	
	@Override
	public void onClick(View v) {
		DebugUtil.debug(TAG, "点击事件");
		int id1 = v.getId();
		// Checks discussDialog2, so this button does not test the reply dialog opened from a
		// comment row.
		if (id1 == R.id.tvDiscussBtn) {
			if(discussDialog2==null||!discussDialog2.isShowing()){
				DebugUtil.debug(TAG,"object2-" + v.getTag());
				viewClickMobEvent(type,"tvDiscussBtn");
				showDiscussDialog(0, "");
			}
		} else if (id1 == R.id.vlVoteRqWin) {
			// An option can be picked only while no choice is recorded and selection has not been
			// disabled.
			if(vrVoteType < 0 && isVrVote)
			{
				viewClickMobEvent(type,"vlVoteRqWin");
				setVoteRqCurType(0);
			}
		} else if (id1 == R.id.vlVoteRqLose) {
			if(vrVoteType < 0 && isVrVote)
			{
				viewClickMobEvent(type,"vlVoteRqLose");
				setVoteRqCurType(2);
			}
		} else if (id1 == R.id.tvVoteRqSubmit) {
			// Submitting first passes the debounce and the isVoteInt check. It is then refused
			// when the local database already holds a vote for this kind, or when vrData shows a
			// recorded choice. Otherwise the button's tag, set by setVoteRqCurType, is sent when
			// it is numeric and not negative.
			if (IsClick() && IsPostVote(true)) 
			{
				viewClickMobEvent(type,"tvVoteRqSubmit");
				if (voteHandicapCount > 0) {
					DebugUtil.debug(TAG, "让球：本地已投过");
					ToastController.showMessage(activity,
							ScoreLangue.single_game_vote_error_rq_repeat,
							3,
							0);
				} else if (vrData != null
						&& (vrData.getGv_VoteType() >= 0 || vrVoteType >= 0)) {
					ToastController.showMessage(activity,
							ScoreLangue.single_game_vote_error_rq_repeat,
							3,
							0);
				} else {
					DebugUtil.debug(TAG,
							"object2-" + v.getTag());
					if(ScoreCommon.isNumber(v.getTag().toString()))
					{
					vrLocalhost = Integer.parseInt(v.getTag().toString());
					if(vrLocalhost>-1){
						showWaitDialog(ScoreLangue.single_game_vote_get);
						connectAndPostVote(v.getTag().toString(), 1,36);
					}
					}
				}
			}
		} else if (id1 == R.id.vlVoteSPfWin) {
			if(vsVoteType<0&&isVsVote){
				viewClickMobEvent(type,"vlVoteSPfWin");
				setVoteSfCurType(0);
			}
		} else if (id1 == R.id.vlVoteSPfFlat) {
			if(vsVoteType<0&&isVsVote){
				viewClickMobEvent(type,"vlVoteSPfFlat");
				setVoteSfCurType(1);
			}
		} else if (id1 == R.id.vlVoteSPfLose) {
			viewClickMobEvent(type,"vlVoteSPfLose");
			if(vsVoteType<0&&isVsVote){
				setVoteSfCurType(2);
			}
		} else if (id1 == R.id.tvVoteSfSubmit) {
			// The same checks as the handicap submit. Request code 37 is sent, with the tag
			// written by setVoteSfCurType.
			if (IsClick() && IsPostVote(true))
			{
				viewClickMobEvent(type,"tvVoteSfSubmit");
				if (voteWLDCount > 0) {
					DebugUtil.debug(TAG, "胜平负：本地已投过");
					ToastController.showMessage(activity,
							ScoreLangue.single_game_vote_error_sf_repeat,
							3,
							0);
				} else if (vsData != null
						&& (vsData.getGv_VoteType() >= 0 || vsVoteType >= 0)) {
					ToastController.showMessage(activity,
							ScoreLangue.single_game_vote_error_sf_repeat,
							3,
							0);
				} else {
					DebugUtil.debug(TAG,
							"object2-" + v.getTag());
					
					if(ScoreCommon.isNumber(v.getTag().toString())){
					vsLocalhost = Integer.parseInt(v.getTag().toString());
					if(vsLocalhost>-1){
					showWaitDialog(ScoreLangue.single_game_vote_get);
					connectAndPostVote(v.getTag().toString(), 0,37);
					}
					}
				}
			}
		}
	}

	/**
	 * Logs a click under the prefix chosen by the source-screen code. Unknown codes log nothing.
	 */
	private void viewClickMobEvent(int type, String eventId) {
		switch (type) {
		case 10:
			DebugUtil.mobClickEvent(getContext(),
					"LiveScore_SingleGameDiscuss_" + eventId);
			break;
		case 14:
			DebugUtil.mobClickEvent(getContext(),
					"AFinshed_SingleGameDiscuss_"
							+ eventId);
			break;
		case 17:
			DebugUtil.mobClickEvent(getContext(),
					"AFixture_SingleGameDiscuss_" + eventId);
			break;
		case 29:
			DebugUtil.mobClickEvent(getContext(),
					"SingleOdds_SingleGameDiscuss_" + eventId);
			break;
		}
	}

	private DiscussDialog discussDialog;
	private DiscussDialog discussDialog2;

	/**
	 * A resumeId of 0 starts a new comment; otherwise it is the id of the comment being answered.
	 * The draft bean carries the logged-in user, or user 0 at level 1 with the anonymous name, and
	 * the current time formatted and parsed into a DateTime. mb must be set and its mid must be
	 * numeric for parseInt.
	 */
	public void showDiscussDialog(int resumeId, String resUserName) {
		DiscussBean disBean = new DiscussBean();
		disBean.setMatchId(Integer.parseInt(mb.getMid()));
		if (ScoreStatic.userBean != null) {
			disBean.setResumeUser(ScoreStatic.userBean.get_userIdInt());
			disBean.setResumeUserName(ScoreStatic.userBean.get_userNicNameStr());
			disBean.setResumeUserLv(ScoreStatic.userBean.get_userLevelInt());
		} else {
			disBean.setResumeUser(0);
			disBean.setResumeUserName(ScoreLangue.single_game_discuss_anonymity);
			disBean.setResumeUserLv(1);
		}
		disBean.setResumeId(resumeId);
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = new Date();
		DateTime dt = new DateTime(df.format(d));
		disBean.setDiscussTime(dt);
		discussDialog = new DiscussDialog(activity, R.style.CornerDialog,
				disBean, resUserName);
		discussDialog.setOnDiscussLintener(new DiscussDialog.OnDiscussListener() {
			@Override
			public void onDiscuss(DiscussBean discussBean) {
				switch (type) {
				case 10:
					DebugUtil.mobClickEvent(activity, "LiveScore_SingleGameDiscuss_discussDialog_tvDiscuss");
					break;
				case 14:
					DebugUtil.mobClickEvent(activity, "AFinshed_SingleGameDiscuss_discussDialog_tvDiscuss");
					break;
				case 17:
					DebugUtil.mobClickEvent(activity, "AFixture_SingleGameDiscuss_discussDialog_tvDiscuss");
					break;
				case 29:
					DebugUtil.mobClickEvent(activity, "SingleOdds_SingleGameDiscuss_discussDialog_tvDiscuss");
					break;
				}
				// The dialog's submit goes through connectAndPostDiscuss, which inserts the
				// comment at index 0 of the list before the server replies.
				connectAndPostDiscuss(discussBean);
			}
		});
		discussDialog.setOnAvatarLintener(new DiscussDialog.OnAvatarListener() {
			@Override
			public void onAvatar() {
				switch (type) {
				case 10:
					DebugUtil.mobClickEvent(activity, "LiveScore_SingleGameDiscuss_discussDialog_tvAvatar");
					break;
				case 14:
					DebugUtil.mobClickEvent(activity, "AFinshed_SingleGameDiscuss_discussDialog_tvAvatar");
					break;
				case 17:
					DebugUtil.mobClickEvent(activity, "AFixture_SingleGameDiscuss_discussDialog_tvAvatar");
					break;
				case 29:
					DebugUtil.mobClickEvent(activity, "SingleOdds_SingleGameDiscuss_discussDialog_tvAvatar");
					break;
				}
			}
		});
		discussDialog.show();
	}

	/**
	 * Stored vote counts for the handicap and win/draw/lose kinds, read from the local database in
	 * ShowTabItem. Any value above 0 blocks submitting that kind again.
	 */
	int voteHandicapCount = 0;//本地已投标识
	int voteWLDCount = 0;//本地已投标识

	/**
	 * Returns true when isVoteInt is non-zero. Otherwise it gives both submit buttons the fixed
	 * drawable and returns false; isTip does not change this.
	 */
	public boolean IsPostVote(boolean isTip) {
		// 判断是否已经投过
		if (isVoteInt != 0) {
			return true;
		}
		tvVoteSfSubmit
				.setBackgroundDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.drawable.sevenm_discuss_ben_bg_sel));
		tvVoteSfSubmit.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.discuss_text_color));
		tvVoteRqSubmit
				.setBackgroundDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.drawable.sevenm_discuss_ben_bg_sel));
		tvVoteRqSubmit.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.discuss_text_color));

		return false;
	}

	/**
	 * The dialog cannot be cancelled by touch, but the back key still closes it through onKey.
	 */
	private void showWaitDialog(String text) {
		if (activity != null && (dialog == null || !dialog.isShowing())) {
			dialog = new ProgressDialog(activity, R.style.mzh_Dialog);
			dialog.setMessage(text);
			dialog.setIndeterminate(false);
			dialog.setCancelable(false);
			dialog.setOnKeyListener(SingleGameDiscussLinear.this);
			dialog.show();
		}
	}

	private void dismissWaitDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Back closes the dialog, but the field keeps the reference until dismissWaitDialog clears it.
	 * showWaitDialog checks isShowing, so a new dialog can still be made. Returning false leaves
	 * the key event unconsumed.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
		}
		return false;
	}

	/**
	 * Stores one vote row keyed by match, vote kind and user id (0 when nobody is logged in), with
	 * the chosen option as text.
	 */
	private void saveVote(String mMatch, String typeStr, int value) {
		DBHandle dbHandle = new DBHandle(activity);
		int uid = getUid();
		dbHandle.open();
		dbHandle.insertVote(mMatch, typeStr, String.valueOf(uid),
				String.valueOf(value));
		dbHandle.close();
	}

	/**
	 * Returns the stored vote count for this match, kind and user, as parsed by
	 * ScoreCommon.getInteger.
	 */
	private int getVoteCount(String mMatchId, String typeStr) {
		int uid = getUid();
		DBHandle dbHandle = new DBHandle(activity);
		dbHandle.open();
		String voteCountStr = dbHandle.getVoteCount(mMatchId, typeStr,
				String.valueOf(uid));
		dbHandle.close();
		return ScoreCommon.getInteger(voteCountStr);
	}

	/**
	 * Returns the stored option, or -1 when the stored value is not numeric.
	 */
	private int getVote(String mMatchId, String typeStr) {
		int voteValue = -1;
		int uid = getUid();
		DBHandle dbHandle = new DBHandle(activity);
		dbHandle.open();
		String voteValueStr = dbHandle.getVote(mMatchId, typeStr,
				String.valueOf(uid));
		dbHandle.close();
		if (ScoreCommon.isNumber(voteValueStr)) {
			voteValue = Integer.parseInt(voteValueStr);
			DebugUtil.debug(TAG, "投票数据库：" + voteValueStr + "》》转为数字类型后："
					+ voteValue);
		}
		return voteValue;
	}

	private int getUid() {
		int uid = 0;
		if (ScoreStatic.userBean != null) {
			uid = ScoreStatic.userBean.get_userIdInt();
		}
		return uid;
	}

	/**
	 * Tapping a comment row opens the reply dialog with that comment's id and author name. The tap
	 * is debounced, and nothing opens while the reply dialog is already showing.
	 */
	@Override
	public void onDiscuss(View view) {
		if (IsClick())
		{
			viewClickMobEvent(type,"llDiscussOneMain");
			DiscussItemLinear dil = (DiscussItemLinear) view;
			DiscussBean db = dil.getDiscussBean();
			if(db!=null){
				if(discussDialog==null||!discussDialog.isShowing()){
					
					DebugUtil.debug(TAG,"object1-" + view.getTag());
					showDiscussDialog(db.getId(), db.getResumeUserName());
				}
			}
		}
	}
	
	/**
	 * 评论列表适配器
	 */
	private class DiscussAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public DiscussAdapter(Context context) {
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * Never returns less than 1, so an empty list still gets one row for the no-data view.
		 */
		@Override
		public int getCount() 
		{
			return (adapterDiscussList != null && adapterDiscussList.size() > 0) ? adapterDiscussList.size()
					: 1;
		}

		@Override
		public Object getItem(int position) {
			return adapterDiscussList != null ? adapterDiscussList.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * The no-data row appears whenever either snapshot is empty, so comments without their id
		 * map also show as empty. That row is inflated without a tag. The tag check below throws
		 * such a view away when data arrives, instead of reading it as a ViewHolder.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			DebugUtil.debug(TAG, "position：" + position);
			if (adapterDiscussList == null || adapterDiscussList.size() == 0 || adapterDiscussMap == null ||adapterDiscussMap.size()==0) {
				if (position == 0) {
					convertView = inflater
							.inflate(R.layout.sevenm_list_no_data, null);
					ImageView iv = (ImageView) convertView
							.findViewById(R.id.ivNoDataIco);
					iv.setImageDrawable(ScoreStatic.skinController
							.getSkinDrawable(R.drawable.sevenm_no_discuss));
					TextView t = (TextView) convertView
							.findViewById(R.id.tvNoDataText);
					t.setTextColor(ScoreStatic.skinController
							.getSkinColor(R.color.noDataText));
					t.setText(ScoreLangue.single_game_discuss_no);
				} else {
					
					if (convertView != null) {
						convertView.setLayoutParams(new LayoutParams(
								LayoutParams.MATCH_PARENT, 1));
						convertView.setVisibility(View.GONE);
						convertView.setBackgroundColor(Color.WHITE);
					}
				}
				return convertView;
			}
				if (convertView != null) {
					if (convertView.getTag() == null) {
						convertView = null;
					}
				}
				if (convertView == null) {
					convertView = inflater.inflate(
							R.layout.sevenm_discuss_one_view, null);
					viewHolder = new ViewHolder();
					viewHolder.llDiscussOneMain = (DiscussItemLinear) convertView
							.findViewById(R.id.llDiscussOneMain);
					viewHolder.llDiscussOneMain.setOnDiscussListener(SingleGameDiscussLinear.this);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				DiscussBean discussBean = adapterDiscussList.get(position);
				if (discussBean != null && viewHolder.llDiscussOneMain != null) {
					DiscussBean dbResume = null;
					if (discussBean.getResumeId() != 0&&adapterDiscussList!=null) {
						DebugUtil.debug(TAG, "回复id:" + discussBean.getResumeId());
						DebugUtil.debug(TAG, "回复内容：" + discussBean.getContent());
						// The replied-to comment is found by looking up its id in the id map and
						// reading the comment at the same index. Only an index above 0 is used, so
						// a miss (-1) or index 0 leaves dbResume null.
						int discussDataIndex = adapterDiscussMap.indexOf(discussBean.getResumeId());
						DebugUtil.debug(TAG, "查找后的下标：" + discussDataIndex);
						if (discussDataIndex > 0) {
							dbResume = adapterDiscussList.get(discussDataIndex);
						}
					}
					viewHolder.llDiscussOneMain.initData(discussBean, dbResume);
				} else {
					if (viewHolder.llDiscussOneMain != null) {
						viewHolder.llDiscussOneMain.setVisibility(View.GONE);
					}
				}
			return convertView;
		}
	}

	/**
	 * Holds the row's DiscussItemLinear, so a recycled view skips findViewById.
	 */
	private static class ViewHolder {
		DiscussItemLinear llDiscussOneMain;
	}

}
