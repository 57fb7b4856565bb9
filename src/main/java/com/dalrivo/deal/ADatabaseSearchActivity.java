/*
 * Lists contests that match the search string passed as the "searchContest" extra, and opens a cup
 * page for the one tapped. onCreate posts a background event of type 0. The async handler then
 * posts UI event 0 to show a progress dialog, fetches the matches from databaseContestController
 * into searchContestAry, and posts UI event 2. On event 2 the main-thread handler builds a fresh
 * adapter and dismisses the dialog. The adapter reads searchContestAry directly and shows a single
 * no-result row when it is empty. The event bus belongs to this activity and is unregistered in
 * onDestroy, and a screen wake lock follows resume and pause when the awake setting is on.
 */
package com.dalrivo.deal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.beans.DataNativeBean;
import com.dalrivo.beansevent.DatabaseSearchEventBg;
import com.dalrivo.beansevent.DatabaseSearchEventUi;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.poster.eventbus.EventBus;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.ui.MoreItemView;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

public class ADatabaseSearchActivity extends BaseActivity implements
		View.OnClickListener, TopMenuView.OnTopMenuClickListener,
		DialogInterface.OnKeyListener, MoreItemView.OnItemClickListener {
	private final String TAG = "zd-ADatabaseSearchActivity:";
	private TopMenuView tmvDatabaseSearchMenu;
	private ListView gvDatabaseSearchList;
	private DatabaseSearchAdapter databaseSearchAdapter;
	private ProgressDialog dialog;
	/**
	 * Stays empty when the extra is missing; it is passed unchanged as event.str to the search.
	 */
	private String searchContest = "";
	/**
	 * The async handler replaces this list and the adapter reads it on the main thread; onDestroy
	 * sets it to null.
	 */
	private ArrayLists<DataNativeBean> searchContestAry = new ArrayLists<DataNativeBean>();
	private EventBus eventBus = null;
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sevenm_database_search);
		// Each activity gets its own bus, so only this instance's handlers receive the events it
		// posts.
		eventBus = new EventBus();
		eventBus.register(this);
		Intent i = getIntent();
		Bundle b = i.getExtras();
		if (null != b) {
			if (b.containsKey("searchContest")) {
				searchContest = b.getString("searchContest");
			}
		}
		initTopMenu();
		initMain();
		DatabaseSearchEventBg event = new DatabaseSearchEventBg();
		event.type = 0;
		event.str = searchContest;
		// Posted after initMain so the list view exists before the type 2 UI event sets its
		// adapter.
		eventBus.post(event);
	}
	
    private void initTopMenu(){
        tmvDatabaseSearchMenu = (TopMenuView)findViewById(R.id.tmvDatabaseSearchMenu);
        tmvDatabaseSearchMenu.initData(this);
        tmvDatabaseSearchMenu.setCurrentToolbar(28);
        tmvDatabaseSearchMenu.setOnTopMenuClickListener(this); 
        tmvDatabaseSearchMenu.setCenterText(ScoreLangue.database_search_title);  
    }
    
	@Override 
	public void onTopMenuClick(int viewType, View v) {
		// Only the back area closes the page; other menu clicks are ignored.
		if (v.getId() == R.id.llLeftBack) {
			getBack();
		}
	}
    
	private void initMain() {
		gvDatabaseSearchList = (ListView)findViewById(R.id.gvDatabaseSearchList);
		// A transparent selector, so pressed rows show no highlight.
		gvDatabaseSearchList.setSelector(new ColorDrawable(0x00000000));
		gvDatabaseSearchList.setBackgroundColor(ScoreStatic.skinController.getSkinColor( R.color.allBackground));
	}
	
	/** 后台线程任务 **/
	@Subscribe(threadMode = ThreadMode.Async)
	private void onEventBackgroundThread(DatabaseSearchEventBg event) {
		switch (event.type) {
		case 0:
			DebugUtil.debug(TAG, "获取资料库数据");
			DatabaseSearchEventUi event1 = new DatabaseSearchEventUi();
			event1.type = 0;
			// The dialog is requested before the lookup so it is up while the search runs.
			eventBus.post(event1);
			// With no controller, no type 2 event is posted and the dialog stays until the user
			// presses back, which onKey handles.
			if (null != ScoreStatic.databaseContestController) {
				if (searchContestAry == null) {
					searchContestAry = new ArrayLists<DataNativeBean>();
				}
				searchContestAry.clear();
				// The reference is replaced by the controller's result; the clear above only
				// empties the previous list.
				searchContestAry = ScoreStatic.databaseContestController.getSearchContest(event.str);
				DatabaseSearchEventUi event2 = new DatabaseSearchEventUi();
				event2.type = 2;
				eventBus.post(event2);
			}
			break;
		}
	}
	
	/** UI更新任务 **/
	@Subscribe(threadMode = ThreadMode.MainThread)
	private void onEventMainThread(DatabaseSearchEventUi event) {
		switch (event.type) {
		case 0:
			showWaitDialog(ScoreLangue.all_get_data);
			break;
		// Type 1 only dismisses the dialog, while type 2 also installs a new adapter so getCount
		// reads the new list.
		case 1:
		case 2: // 绘制联赛、杯赛
			if(event.type == 2){
				databaseSearchAdapter = new DatabaseSearchAdapter(this);
				gvDatabaseSearchList.setAdapter(databaseSearchAdapter);   
				databaseSearchAdapter.notifyDataSetChanged(); //通知列表刷新数据   
			}
			dismissWaitDialog();
			break;
		}
	}
	
	@Override
	public void onItemClick(Object object) {
		DebugUtil.mobClickEvent(this,  "DatabaseSearch_list_itemClick"); 
		// An exact class check, so only a DataNativeBean itself, not a subclass, opens the cup
		// page.
		if (object != null && object.getClass() == DataNativeBean.class) {
			DataNativeBean dcBean = (DataNativeBean) object;
			DebugUtil.error("跳转到:"+dcBean.getContestFullName());
			// An implicit intent whose action is COMMON_NAME plus "DatabaseCupActivity"; the
			// numeric contest id is sent as a string under "cupId".
			Intent intent = new Intent( ScoreStatic.COMMON_NAME 
					+ "DatabaseCupActivity"); 
			Bundle bundle = new Bundle();
			bundle.putString("cupId", dcBean.getContestId() + "");  
			bundle.putString("cupName", dcBean.getContestFullName());
			intent.putExtras(bundle);
			this.startActivity(intent); 
		}
	}
	
	public void onClick(View v) {
		HasWaitEnoughTime.isOK("ADatabaseSearchActivity_onClick", 1000);
	}
	
	/**
	 * 键盘按键事件
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and closes the page; other keys go to the default handling, and its
		// result is returned.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 返回键
			getBack();
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: // 返回键
			DebugUtil.debug(TAG, "用户取消等待");
			dismissWaitDialog();
			break;
		default:
			break;
		}
		// Returning false leaves the key unconsumed after the dialog is dismissed.
		return false;
	}

	/**
	 * 显示等待对话框
	 * 
	 * @param msg
	 *            提示信息
	 */
	private void showWaitDialog(String msg) {
		// A null or empty message falls back to the generic loading text.
		if (null == msg || msg.length() < 1) {
			msg = ScoreLangue.all_get_data;
		}
		// A new dialog is built only when none is showing, so repeated type 0 events do not stack
		// dialogs; because it is not cancelable, back reaches onKey.
		if (null == dialog || !dialog.isShowing()) {
			dialog = new ProgressDialog(this, R.style.mzh_Dialog);
			dialog.setMessage(msg);
			dialog.setIndeterminate(false);
			dialog.setCancelable(false);
			dialog.setOnKeyListener(this);
			dialog.show();
		}
	}

	/**
	 * 取消等待对话框
	 */
	private void dismissWaitDialog() {
		// Does nothing when no dialog was created or it is already closed.
		if (null != dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
	
	private void getBack() {
		finish();
	}
	
	private PowerManager.WakeLock awakeLock;

	/**
	 * Same lazy wake-lock handling as in the player page: created on the first acquire, with
	 * isHeld guarding both acquire and release.
	 */
	private void setScreenWake(boolean flag) {
		if (null != awakeLock || flag) {
			if (null == awakeLock) {
				awakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE))
						.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
								ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
			}
			if (flag) {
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
		MobclickAgent.onResume(this);
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(true);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}
	
	@Override
	protected void onDestroy() {  
		super.onDestroy();
		// The bus is unregistered and both fields are nulled, so no further events reach this
		// instance after destroy.
		if (searchContestAry != null && searchContestAry.size() > 0) {
			searchContestAry.clear();
		}
		searchContestAry = null;
		eventBus.unregister(this);
		eventBus = null;
		if (ScoreStatic.settingData.isAwakeOpen()) {
			setScreenWake(false);
		}
	}
	
	/**
	 * The holder is stored as the view's tag, so recycled rows skip findViewById and initData.
	 */
	private static class ViewHolder { 
		LinearLayout llDatabaseCupOneMain;
		MoreItemView mivDatabaseCupOneItem;
	}
	
	private class DatabaseSearchAdapter extends BaseAdapter {   
	    private LayoutInflater inflater;    
	    public DatabaseSearchAdapter(Context context) {   
	        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);   
	    }   
	       
	    public int getCount() {   
	        // Never returns less than 1, because an empty or null list counts one placeholder row:
	        // 0 matches gives 1 and 3 matches gives 3.
	        return (searchContestAry!=null&&searchContestAry.size()>0)? searchContestAry.size():1;   
	    }   
	    public Object getItem(int position) {   
	        return null;   
	    }   
	    public long getItemId(int position) {   
	        return 0;   
	    }   
	    public View getView(int position, View convertView, ViewGroup parent) {  
	    	View view = convertView;
	    	// Real rows are built only for a non-null, non-empty list; otherwise control falls
	    	// through to the placeholder.
	    	if (searchContestAry != null && (searchContestAry == null || searchContestAry.size() != 0)) { 
				ViewHolder viewHolder;
				// Inflates a new row when there is nothing to recycle, or when the recycled view
				// has no holder tag, as with the placeholder view.
				if ((view != null && view.getTag() == null) || view == null) {
					view = inflater.inflate(
							R.layout.sevenm_database_cup_one_view, null);
					viewHolder = new ViewHolder();
					viewHolder.llDatabaseCupOneMain = (LinearLayout) view
							.findViewById(R.id.llDatabaseCupOneMain);
					viewHolder.mivDatabaseCupOneItem = (MoreItemView) view.findViewById(R.id.mivDatabaseCupOneItem);
					viewHolder.mivDatabaseCupOneItem.initData(ADatabaseSearchActivity.this, 11);
					view.setTag(viewHolder); // 绑定ViewHolder对象
				} else {
					viewHolder = (ViewHolder) view.getTag();
				}
				DataNativeBean bean = (DataNativeBean) searchContestAry.get(position);
				if (bean != null && viewHolder.llDatabaseCupOneMain != null) {
					viewHolder.mivDatabaseCupOneItem.setItemText(bean.getContestFullName());
					viewHolder.mivDatabaseCupOneItem.setObject(bean);
					// The text, bean and listener are set on every bind, so a recycled row reports
					// the bean at its current position.
					viewHolder.mivDatabaseCupOneItem.setOnItemClickListener(ADatabaseSearchActivity.this);
				} else {
					viewHolder.llDatabaseCupOneMain.setTag(null);
				}

				return view;
			}
	    	
	    	// The placeholder is inflated fresh each time, with the skin's icon and text colour
	    	// and the no-search message.
	    	view = inflater.inflate(R.layout.sevenm_list_no_data, null);
		    String text = ScoreLangue.tip_no_search;
			ImageView iv = (ImageView) view.findViewById(R.id.ivNoDataIco);
			iv.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_no_data));
			TextView t = (TextView) view.findViewById(R.id.tvNoDataText);
			t.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.noDataText));
			t.setText(text);
			return view; 
	    } 
	}
}
