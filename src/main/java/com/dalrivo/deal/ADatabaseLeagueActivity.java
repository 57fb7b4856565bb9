/*
 * Shows the list of cups under one league, loaded from the database service, and opens a cup's own
 * screen when a row is tapped. onCreate reads the league extras, registers with the event bus and
 * NetManager, then getDatabaseLeague clears the list, shows a wait dialog and sends the request.
 * The answer arrives as a DatabaseLeagueEventBg on a background thread, where it is parsed and
 * turned into a DatabaseLeagueEventUi type code. The main-thread handler then swaps in the new
 * list or shows an error tip, and closes the dialog. A screen wake lock follows resume and pause
 * when the awake setting is on.
 */
package com.dalrivo.deal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telvitra.R;
import com.dalrivo.analysis.CupAnalysis;
import com.dalrivo.beans.DatabaseCupBean;
import com.dalrivo.beansevent.DatabaseLeagueEventBg;
import com.dalrivo.beansevent.DatabaseLeagueEventUi;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.ToastController;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.GetDatabase;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.ui.MoreItemView;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ADatabaseLeagueActivity extends BaseActivity implements View.OnClickListener,TopMenuView.OnTopMenuClickListener,DialogInterface.OnKeyListener,MoreItemView.OnItemClickListener {
	private final String TAG = "xy-DatabaseLeagueActivity:"; 
	/** 顶部 */
	private TopMenuView tmvDatabaseLeagueMenu;
	
	private ListView gvDatabaseLeagueList;
	/** 适配器 */
	private DatabaseLeagueAdapter databaseLeagueAdapter;
	/** 联赛ID */
	private int leagueId=-1;
	/** 联赛名称 */
	private String leagueName="";
	/** 地区id*/
	private int zoneId = 0;
	/**杯赛列表*/
	private ArrayLists<DatabaseCupBean> cupList = new ArrayLists<DatabaseCupBean>();
	/** The parsed list, handed from the background thread to the main thread, which shows it */
	private volatile ArrayLists<DatabaseCupBean> parsedCupList;
	/** 等待对话框 */
	private ProgressDialog dialog;
	/** 屏幕唤醒锁 */
	private PowerManager.WakeLock awakeLock;
	
	/**
	 * Handle returned by addRequest; each new request first cancels the one it names, so a refresh
	 * does not leave two answers racing into the list.
	 */
	private int getDatabaseHandle;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sevenm_database_league);
		/* 注册UI消息接收器 */
		if (ScoreStatic.eventBus.isRegistered(this)) {
			// Unregistering first means a second onCreate on the same object never subscribes
			// twice and gets each event once.
			ScoreStatic.eventBus.unregister(this);
		}
		ScoreStatic.eventBus.register(this);
		NetManager.getInstance().register(this);
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Both LeagueId and LeagueName must be present; otherwise leagueId keeps its -1 default. A
		// missing zoneId key reads as 0, since Bundle.getInt returns 0 when the key is absent.
		if (bundle!=null&&bundle.containsKey("LeagueId")&&bundle.containsKey("LeagueName")){
			leagueId = bundle.getInt("LeagueId");
			leagueName = bundle.getString("LeagueName");
			zoneId=bundle.getInt("zoneId");
		}
		// A negative id, for example when the extras are missing, shows an error toast and closes
		// the screen before any view or request is set up.
		if (leagueId<0) {
			ToastController.showMessage(ADatabaseLeagueActivity.this, ScoreLangue.database_league_error, 3, 1000);
			finish();
		}
		else {
			initTopMenu();
			initMain();
			getDatabaseLeague();
		}
	}
	/** 获取数据 */
	private void getDatabaseLeague() {
		// The dialog is created only if none is showing, so pressing refresh while loading does
		// not stack dialogs.
		showWaitDialog(ScoreLangue.database_league_loading);
		// A shown answer assigns cupList from the analyser, so it may be null when a refresh
		// starts.
		if (cupList==null) {
			cupList = new ArrayLists<DatabaseCupBean>();
		}
		// Clearing and notifying before the request makes old rows vanish while the new answer
		// loads.
		cupList.clear();
		databaseLeagueAdapter.notifyDataSetChanged();
		connectAndGetDatabaseLeague();
	}
	
	/** 初始化-顶部布局 */
	private void initTopMenu() {
		tmvDatabaseLeagueMenu = (TopMenuView)findViewById(R.id.tmvDatabaseLeagueMenu);
		if (tmvDatabaseLeagueMenu==null) {
		}
		tmvDatabaseLeagueMenu.initData(this);
		tmvDatabaseLeagueMenu.setCurrentToolbar(27);
		tmvDatabaseLeagueMenu.setOnTopMenuClickListener(this);
		tmvDatabaseLeagueMenu.setCenterText(leagueName);
	}
	@Override
	public void onTopMenuClick(int viewType, View v) {
		int id = v.getId();
		DebugUtil.debug(TAG,"点击菜单，id:"+id);
		// Back closes the screen with a cancelled result; refresh reloads the whole list.
		if (id==R.id.llLeftBack) {
			//返回
			getBack();
		}
		else if (id==R.id.llRightRefresh) {
			//刷新
			DebugUtil.mobClickEvent(v.getContext(), "DatabaseLeague_topMenu_llRightRefresh");
			getDatabaseLeague();
		}
	}
	/** 初始化布局 */
	private void initMain() {
		gvDatabaseLeagueList = (ListView)findViewById(R.id.gvDatabaseLeagueList);
		// A fully transparent drawable as the selector, so pressed rows show no highlight.
		gvDatabaseLeagueList.setSelector(new ColorDrawable(0));
		gvDatabaseLeagueList.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBackground));
		databaseLeagueAdapter = new DatabaseLeagueAdapter(ADatabaseLeagueActivity.this);
		gvDatabaseLeagueList.setAdapter(databaseLeagueAdapter);
	}
	private class DatabaseLeagueAdapter extends BaseAdapter {

		/** layoutInflater填充 */
		private LayoutInflater inflater;
		public DatabaseLeagueAdapter(Context context) {
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		@Override
		public int getCount() {
			// cupList is replaced by whatever the parser returned, so count and item lookups
			// tolerate null.
			return cupList==null ? 0 : cupList.size();
		}

		@Override
		public Object getItem(int position) {
			return cupList==null ? null : cupList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A fresh row is inflated when there is no view to reuse or the reused view carries no
			// holder tag; otherwise the cached holder is used.
			if (convertView!=null && convertView.getTag()==null || convertView==null) {
				convertView = inflater.inflate(R.layout.sevenm_database_cup_one_view, null);
				holder = new ViewHolder();
				holder.llDatabaseCupOneMain = (LinearLayout)convertView.findViewById(R.id.llDatabaseCupOneMain);
				holder.mivDatabaseCupOneItem = (MoreItemView)convertView.findViewById(R.id.mivDatabaseCupOneItem);
				holder.mivDatabaseCupOneItem.initData(ADatabaseLeagueActivity.this, 11);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder)convertView.getTag();
			}
			DatabaseCupBean databaseCupBean = cupList.get(position);
			if(databaseCupBean!=null && holder.llDatabaseCupOneMain!=null) {
				holder.mivDatabaseCupOneItem.setItemText(databaseCupBean.getFullName());
				holder.mivDatabaseCupOneItem.setObject(databaseCupBean);
				// Each row carries its bean through setObject, so a tap reaches onItemClick with
				// that DatabaseCupBean.
				holder.mivDatabaseCupOneItem.setOnItemClickListener(ADatabaseLeagueActivity.this);

			}else {
				holder.llDatabaseCupOneMain.setTag(null);
			}
			return convertView;
		}

 }
    private static class ViewHolder{
	      LinearLayout llDatabaseCupOneMain;
	      MoreItemView mivDatabaseCupOneItem;
	      
     }
    

	
	/****
	 * 向资料库请求联赛下的杯赛列表
	 */
	private void connectAndGetDatabaseLeague(){
		NetManager.getInstance().cancleRequest(getDatabaseHandle);
		GetDatabase getdate=null;
		// Football passes zoneId and leagueId, the other sport only leagueId. Both use request
		// code 123 and DatabaseLeagueEventBg, which is how the answer reaches onEventAsync.
		if(ScoreStatic.IsFootBall()){
			getdate = new GetDatabase("2",String.valueOf(zoneId), String.valueOf(leagueId), DatabaseLeagueEventBg.class, 123);
		}
		else{
			getdate = new GetDatabase("2",String.valueOf(leagueId), DatabaseLeagueEventBg.class, 123);
		}
		getDatabaseHandle = NetManager.getInstance().addRequest(getdate, NetPriority.hight);
	}
	
	
	/**
	 * Runs off the main thread and only maps the network result to a UI event: resultState 2
	 * becomes type 3 carrying msg.what, HANDLER_FAIL becomes type 1 for HANDLER_NODATE or type 0
	 * carrying the message, and success with code 123 is parsed here.
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	private void onEventAsync(DatabaseLeagueEventBg event) {

		DatabaseLeagueEventUi eventUi;
		switch (event.resultState) {
		/* 网络未连接 */
		case 2:
			eventUi = new DatabaseLeagueEventUi();
			eventUi.type = 3;
			eventUi.arg = event.msg.what;
			ScoreStatic.eventBus.post(eventUi);
			break;
		/* 网络繁忙 */
		case NetEvent.HANDLER_FAIL:
			eventUi = new DatabaseLeagueEventUi();
			/* 还在繁忙提示用户 */
			if (event.msg.what == NetEvent.HANDLER_NODATE) {
				eventUi.arg = NetEvent.HANDLER_NODATE;
				eventUi.type = 1;
			} else {
				eventUi.type = 0;
				eventUi.msg = event.msg;
			}

			ScoreStatic.eventBus.post(eventUi);
			break;
		/* 网络请求返回 */
		case NetEvent.HANDLER_SUCCESS:
			DebugUtil.debug(TAG,"服务器返回的数据:"+event.body);
			switch (event.requestCode){
			case 123:
				int ret = -1;
				// Parsing here keeps JSON work off the UI thread; the list is written to
				// parsedCupList before the type 2 event is posted, so the main thread reads it
				// after the write.
				CupAnalysis cupAnalysis = new CupAnalysis(event.body);
				// The list is parsed here and replaces the shown one on the main thread, just
				// before notifyDataSetChanged.
				parsedCupList = cupAnalysis.getLeagueVector();
				boolean isRet = cupAnalysis.IsAnalysis();
				
				if (isRet) {
					eventUi = new DatabaseLeagueEventUi();
					eventUi.type = 2;
					ScoreStatic.eventBus.post(eventUi);
				} else {
					// ret is still -1 here, so a failed parse shows the cup error text followed by
					// -1.
					eventUi = new DatabaseLeagueEventUi();
					eventUi.type = 3;
					eventUi.arg = ret;
					ScoreStatic.eventBus.post(eventUi);
				}
					break;
			}
			break;
		}

	}
	
	/**
	 * Every branch closes the wait dialog, so the dialog opened by getDatabaseLeague ends on any
	 * of the four outcomes.
	 */
	@Subscribe(threadMode = ThreadMode.MainThread)
	private void onEventMainThread(DatabaseLeagueEventUi event) {
		switch (event.type) {
		/* 错误提示 */
		case 0:
			dismissWaitDialog();
			// A failure event without a message falls back to the generic service error tip.
			if (event.msg != null)
				ToastController.AllTip(ADatabaseLeagueActivity.this, event.msg.what);
			else {
				ToastController.AllTip(ADatabaseLeagueActivity.this, NetEvent.HANDLER_SERVICEERROR);
			}
			break;
		/* 服务器繁忙 */
		case 1:
			dismissWaitDialog();
			ToastController.AllTip(ADatabaseLeagueActivity.this, event.arg);
			break;
		/* 继续解析页面 */
		case 2:
			// The reference is swapped before notifyDataSetChanged so the adapter rebuilds its
			// rows from the new list.
			cupList = parsedCupList;
			databaseLeagueAdapter.notifyDataSetChanged();
			dismissWaitDialog();
			break;
		/* 解析的数据错误 */
		case 3:
			dismissWaitDialog();
			ToastController.showMessage(ADatabaseLeagueActivity.this, ScoreLangue.analytic_database_cup_error+event.arg,
					3, 0);
			break;
		}
	}
	
	
	
	/****
	 * 解析资料库的联赛请求
	 * @param httpData
	 * @param type
	 * @return 一种标志位，1代表已解析出杯赛，-1代表列表为空，0代表没有"lea"数据
	 * @throws JSONException
	 */
	private int analyticDatabaseCup(Object httpData,int type) throws JSONException{
		int ret = 0;
		String str = httpData.toString();
		JSONObject jsonObj = new JSONObject(str);
		if (jsonObj==null||jsonObj.isNull("lea")) {
			return ret;
		}
		JSONArray arry = jsonObj.getJSONArray("lea");
		if (arry==null) {
			return ret;
		}
		if (arry.length()>0) {
			int maxNum = arry.length();
			for (int i = 0; i < maxNum; i++) {
				JSONArray fdatas = arry.getJSONArray(i);
				if (fdatas!=null&&fdatas.length()>1) {
					cupList.add(new DatabaseCupBean(fdatas.getString(0), fdatas.getString(1), fdatas.getString(2),fdatas.getString(3)));
				}
			}
			return 1;
		}else {
			return -1;
		}
	}
	@Override
	public void onItemClick(Object object) {
		DebugUtil.mobClickEvent(ADatabaseLeagueActivity.this, "DatabaseLeague_list_itemClick");
		if (object==null) {
			return;
		}
		else if (object.getClass()==DatabaseCupBean.class) {
			DatabaseCupBean dcBean = (DatabaseCupBean)object;
			DebugUtil.error("跳转到:"+dcBean.getAbbrName());
			Intent intent = new Intent(ScoreStatic.COMMON_NAME+"DatabaseCupActivity");
			Bundle cuipInfo = new Bundle();
			cuipInfo.putString("cupId", dcBean.getId());
			cuipInfo.putString("cupName", dcBean.getFullName());
			intent.putExtras(cuipInfo);
			startActivityForResult(intent, 28);
		}
		
	}
	
	@Override
	public void onClick(View v) {
		if(!HasWaitEnoughTime.isOK("ADatabaseLeagueActivity_onClick", 1000L)){
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and runs the same close path as the top-left button; all other keys
		// keep their default handling.
		boolean ret = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			getBack();
			ret = true;
			break;

		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}
		return ret;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			DebugUtil.debug(TAG,"用户取消等待");
			doStopThread();
			dismissWaitDialog();
		}
		return false;
	}
	private void doStopThread(){
		
	}
	/**
	 * 显示等待框
	 * 
	 * @param notifyDialgLabel
	 *            加载对话框上显示的字段
	 */
	private void showWaitDialog(String notifyDialgLabel) {
		// A null or empty label falls back to the generic loading text.
		if (notifyDialgLabel == null || notifyDialgLabel.length() < 1) {
			notifyDialgLabel = ScoreLangue.all_get_data;
		}

		if (dialog == null || !dialog.isShowing()) {
			dialog = new ProgressDialog(ADatabaseLeagueActivity.this,R.style.mzh_Dialog);
			dialog.setMessage(notifyDialgLabel);
			dialog.setIndeterminate(false);
			dialog.setCancelable(false);
			dialog.setOnKeyListener(this);
			dialog.show();
		}
	}

	/**
	 * 取消等待对话框的弹出
	 */
	private void dismissWaitDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	/**
	 * 关闭当前页面
	 */
	private void getBack() {
		doStopThread();
		// The caller that started this screen for a result receives RESULT_CANCELED.
		setResult(RESULT_CANCELED);
		finish();
	}
	
	/**
	 * 设置屏幕常亮
	 * 
	 * @param awake
	 *            true常亮|false不常亮
	 */
	private void setScreenWake(boolean awake) {
		// The lock is created lazily and only when asked to turn on, so a false call before any
		// lock exists does nothing. The isHeld checks keep acquire and release paired, so repeated
		// resume or pause calls do not stack holds.
		if (awakeLock != null || awake) {
			if (awakeLock == null) {
				PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
				awakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
						ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (awake) {
				if (!awakeLock.isHeld()) {
					awakeLock.acquire();
				}
			} else {
				if (awakeLock.isHeld()) {
					awakeLock.release();
				}
			}
		}
	}
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
			/** 友盟计算 Activity 的时间 */
			MobclickAgent.onResume(ADatabaseLeagueActivity.this);
		// The wake lock is tied to the visible period, taken on resume and released on pause, but
		// only while the awake setting is on.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
			/** 友盟计算 Activity的时间 */
			MobclickAgent.onPause(ADatabaseLeagueActivity.this);
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}
	@Override
	public void finish() {
		// Unregistering here stops late network or bus events from reaching a closing screen;
		// onDestroy repeats it for screens destroyed without finish.
		if(ScoreStatic.eventBus.isRegistered(this)) 
			ScoreStatic.eventBus.unregister(this);
		NetManager.getInstance().unregister(this);
		super.finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A screen destroyed without finish, as on rotation, is unregistered here.
		ScoreStatic.eventBus.unregister(this);
		NetManager.getInstance().unregister(this);
		// Releases the screen lock on destroy as well, so a destroyed screen does not keep the
		// display on.
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}
	
	
	/**
	 * For messages with what 123, any arg2 other than 1 closes the wait dialog and shows the tip
	 * for that arg2 code; arg2 equal to 1 and other what values only log.
	 */
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			DebugUtil.debug(TAG,"资料库--接收到的标识:"+msg.what);
			if (msg.what==123) {
				if (msg.arg2 != 1) {
					dismissWaitDialog();
					ToastController.AllTip(ADatabaseLeagueActivity.this, msg.arg2);
				}
			}
		};
	};

}
