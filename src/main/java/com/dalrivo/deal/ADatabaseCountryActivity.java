/*
 * Shows the leagues and cups of one area, whose id and name come from the launching intent's
 * "zoneId" and "areaName" extras. On create it first tries the cached server text stored under a
 * key built from the area id and language; it sends a network request only when that cache is
 * empty or fails to parse. The network reply arrives on a background thread, where it is parsed
 * and, if parsing succeeded, cached. A UI event carrying a type code then goes to the main thread,
 * which builds or refreshes the list or shows an error. Each list row holds up to three league
 * cells; tapping one opens a cup page or a league page, with taps throttled. A progress dialog,
 * closable by a key press that also cancels the request, covers loading, and a bright-screen wake
 * lock follows the resume/pause cycle when the keep-awake setting is on.
 */
package com.dalrivo.deal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Gravity;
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
import com.dalrivo.analysis.LeagueAnalysis;
import com.dalrivo.beans.LeagueBean;
import com.dalrivo.beans.LeagueMoreBean;
import com.dalrivo.beansevent.DatabaseCountryEventBg;
import com.dalrivo.beansevent.DatabaseCountryEventUi;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreFlag;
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
import com.dalrivo.ui.DottedLineTitleView;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

import java.util.Vector;

/**
 * @Title: ADatabaseCountryActivity.java
 * @Package com.dalrivo.deal
 * @Description: 国家某地区足球信息
 * 
 */
public class ADatabaseCountryActivity extends BaseActivity implements TopMenuView.OnTopMenuClickListener, View.OnClickListener, DialogInterface.OnKeyListener{

    private final String TAG = "xy-DatabaseCupActivity:";// 日志标签
    private LinearLayout llNoNetWork;
    private ListView gvLeagueList;
    /**
     * Created lazily by setScreenWake on first acquire and reused afterwards; isHeld checks there
     * stop double acquire or release.
     */
    private PowerManager.WakeLock awakeLock;// 唤醒锁
    /**
     * Non-null only while a wait dialog exists: dismissWaitDialog nulls it, and onKey uses that to
     * decide whether to consume the key.
     */
    private ProgressDialog dialog;
    /**
     * 地区Id
     */
    private static String areaId = "";
    /**
     * 地区名称
     */
    private static String areaName = "";

    /**
     * 顶部导航视图
     */
    private TopMenuView tmvDatabaseCupMenu;

    /**
     * 联赛杯列表
     */
    private Vector<LeagueMoreBean> countryList;
    /**
     * 请求Id
     */
    private int getDatabaseHandle;

    /**
     * 联赛杯列表适配器
     */
    private LeagueAdapter leagueAdapter;

    /**
     * 创建
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.sevenm_database_country);
        // Unregistering first means a second register call cannot leave this activity subscribed
        // twice to the shared event bus.
        if(ScoreStatic.eventBus.isRegistered(this)){
            ScoreStatic.eventBus.unregister(this);
        }
        ScoreStatic.eventBus.register(this);
        NetManager.getInstance().register(this);
        findViewById(R.id.llDatabaseCountryMain).setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.SingleGameBackGround));
        Intent intent = getIntent();
        Bundle b = intent.getExtras();
        // Both extras are required; without them the activity finishes before any views, menu or
        // request are set up.
        if (b == null || !b.containsKey("zoneId") || !b.containsKey("areaName")) {
            finish();
        } else {
            // areaId and areaName are static, so every instance of this activity shares them; they
            // are set here before the menu title, cache key or request use them.
            areaId = b.getString("zoneId");
            areaName = b.getString("areaName");
            iniTopMenu();
            initMain();
            // hasLocalData fills countryList and the adapter from the cache on success, so the
            // network is only hit when it returns false.
            if (!hasLocalData()) {
                // 没有本地数据,请求获取
                getCountryData();
            }
        }
        
        // The lock is also requested in onResume; because setScreenWake skips acquire when the
        // lock is already held, the two calls do not stack.
        if(ScoreStatic.settingData.isAwakeOpen())
            setScreenWake(true);
    }

    /**
     * 初始化主界面视图
     * @return void
     */
    private void initMain() {
        llNoNetWork = (LinearLayout) findViewById(R.id.llNoNetWork);
        llNoNetWork.setVisibility(View.GONE);
        int ivId = R.drawable.sevenm_no_data;
        String text = ScoreLangue.tip_no_data;
        ((ImageView) llNoNetWork.findViewById(R.id.ivNoDataIco)).setImageDrawable(ScoreStatic.skinController
                .getSkinDrawable(ivId));
        TextView tvNoDataText = (TextView) llNoNetWork.findViewById(R.id.tvNoDataText);
        tvNoDataText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.noDataText));
        tvNoDataText.setText(text);
        gvLeagueList = (ListView) findViewById(R.id.gvLeagueList);
        gvLeagueList.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gvLeagueList.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBackground));
    }

    /**
     * 获取某地区的联赛杯列表信息
     * @return void
     */
    private void getCountryData() {
        // If a dialog is already showing, showWaitDialog returns early and keeps it, so repeated
        // refresh taps do not open several dialogs.
        showWaitDialog(ScoreLangue.database_country_loading);
        // Cancelling the previous handle before issuing a new one means only the newest request is
        // tracked; on the first call the handle is still the field's default 0.
        NetManager.getInstance().cancleRequest(getDatabaseHandle);
        // Request code 123 is echoed back as data.requestCode and is the only code onEventAsync
        // parses.
        GetDatabase getDatabase = new GetDatabase("1", String.valueOf(areaId), DatabaseCountryEventBg.class, 123);
        getDatabaseHandle = NetManager.getInstance().addRequest(getDatabase, NetPriority.hight);
    }

    /**
     * Runs on a background thread so parsing and the database write stay off the UI thread. It
     * reports only through DatabaseCountryEventUi types: 0 request failure with a message, 1 error
     * code tip, 2 show list, 3 parse failure.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    private void onEventAsync(DatabaseCountryEventBg data) {
        DatabaseCountryEventUi uiEvent;
        switch (data.resultState) {
	        // This state forwards only msg.what as arg, which the main-thread handler turns into a
	        // tip with ToastController.AllTip.
	        case 2:// 请求出错
	            uiEvent = new DatabaseCountryEventUi();
	            uiEvent.type = 1;
	            uiEvent.arg = data.msg.what;
	            ScoreStatic.eventBus.post(uiEvent);
	            break;
	        case NetEvent.HANDLER_SUCCESS:// 请求成功
	            DebugUtil.debug(TAG, "服务器返回的数据:" + data.body);
	            switch (data.requestCode) {
		            case 123:
		                // 解析数据
		                LeagueAnalysis leagueAnalysis = new LeagueAnalysis(data.body);
		                // countryList is replaced before the success check, so it holds the new
		                // vector even when parsing fails; the adapter reads this field directly.
		                countryList = leagueAnalysis.getLeagueVector();
		                if (leagueAnalysis.IsAnalysis()) {
		                    // 保存本地数据
		                    updataLocalData(data.body);
		                    uiEvent = new DatabaseCountryEventUi();
		                    uiEvent.type = 2;
		                    ScoreStatic.eventBus.post(uiEvent);
		                } else {
		                    // 对返回的数据解析失败
		                    uiEvent = new DatabaseCountryEventUi();
		                    uiEvent.type = 3;
		                    ScoreStatic.eventBus.post(uiEvent);
		                }
		                break;
	            }
	            break;
	        case NetEvent.HANDLER_FAIL:// 请求失败
	            uiEvent = new DatabaseCountryEventUi();
	            // A no-data reply becomes a type 1 tip, which leaves the list and empty view as
	            // they are; any other failure is type 0 and may show the empty view.
	            if (data.msg.what == NetEvent.HANDLER_NODATE) {
	                uiEvent.arg = NetEvent.HANDLER_NODATE;
	                uiEvent.type = 1;
	            } else {
	                uiEvent.type = 0;
	                uiEvent.msg = data.msg;
	            }
	            ScoreStatic.eventBus.post(uiEvent);
	            break;
        }
    }
    
    /**
     * Runs on the main thread because it touches views, the adapter and the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    private void onEventMainThread(DatabaseCountryEventUi data) {
    	switch (data.type) {
	        case 3:// 数据解析失败
	            // The empty view is shown only when no list was ever displayed, so a failed
	            // refresh keeps an already shown list on screen.
	            if (leagueAdapter == null) {
	                showNoNetWork();
	            }
	            dismissWaitDialog();
	            ToastController.showMessage(ADatabaseCountryActivity.this, ScoreLangue.analytic_database_error + data.arg, 3, Gravity.NO_GRAVITY);
	            break;
	        case 2:// 显示列表数据
	            // The adapter is built once; after that notifyDataSetChanged is enough, since
	            // getCount and getView read the countryList field each time.
	            if(leagueAdapter==null)
	            {
	                leagueAdapter = new LeagueAdapter(ADatabaseCountryActivity.this);
	                gvLeagueList.setAdapter(leagueAdapter);
	            }
	            // Hides an empty view that an earlier failure may have shown.
	            llNoNetWork.setVisibility(View.GONE);
	            leagueAdapter.notifyDataSetChanged();
	            dismissWaitDialog();
	            break;
	        case 1:// 显示错误提示
	            dismissWaitDialog();
	            // Type 1 only closes the dialog and shows a tip for the code, without touching the
	            // list or the empty view.
	            ToastController.AllTip(ADatabaseCountryActivity.this, data.arg);
	            break;
	        case 0:// 显示请求失败提示
	            if (leagueAdapter == null) {
	                showNoNetWork();
	            }
	            dismissWaitDialog();
	            // When the failure carries no message, the tip falls back to HANDLER_SERVICEERROR.
	            if (data.msg != null) {
	                ToastController.AllTip(ADatabaseCountryActivity.this, data.msg.what);
	            } else {
	                ToastController.AllTip(ADatabaseCountryActivity.this, NetEvent.HANDLER_SERVICEERROR);
	            }
	            break;
    		}
    }

    /**
     * 显示无联网列表
     * @return void
     */
    private void showNoNetWork() {
        llNoNetWork.setVisibility(View.VISIBLE);
    }

    /**
     * 联赛杯列表适配器
     * @ClassName: LeagueAdapter
     * 
     */
    private class LeagueAdapter extends BaseAdapter{

        private LayoutInflater inflater;

        public LeagueAdapter(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Reads the activity's shared countryList; the adapter is only created after that
            // field has been assigned.
            return countryList.size();
        }

        @Override
        public Object getItem(int position) {
            return countryList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // With an empty list a recycled view is collapsed to 1 px height and hidden; a null
            // convertView is returned as null.
            if (countryList.size() == 0) {
                if (convertView != null) {
                    convertView.setLayoutParams(new ListView.LayoutParams(ListView.LayoutParams.FILL_PARENT, 1));
                    convertView.setVisibility(View.GONE);
                    convertView.setBackgroundColor(Color.WHITE);
                }
            } else {
                // 页面容器ViewHolder
                ViewHolder viewHolder;
                // Since && binds tighter than ||, this means: no view to reuse, or a view without
                // a holder tag. Either case leads to a fresh inflate below.
                if (convertView != null && convertView.getTag() == null || convertView == null) {
                    // 如果convertView为空或者convertView的Tag为空,则创建新的容器Holder
                    viewHolder = null;
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // 如果容器holder为null,则创建新的容器holder
                if (viewHolder == null) {
                    // The holder is stored as the view's tag at the end of this block, so recycled
                    // rows skip all these findViewById lookups.
                    convertView = inflater.inflate(R.layout.sevenm_league_one_view, null);
                    viewHolder = new ViewHolder();
                    viewHolder.llLeagueOneMain = (LinearLayout) convertView.findViewById(R.id.llLeagueOneMain);
                    // The row container gets no click listener; only the three cells respond, and
                    // setShowItemView later sets or clears each cell's listener.
                    viewHolder.llLeagueOneMain.setOnClickListener(null);
                    viewHolder.dltvLeagueTitle = (DottedLineTitleView) viewHolder.llLeagueOneMain
                            .findViewById(R.id.dltvLeagueTitle);
                    viewHolder.llLeagueOneMain1 = (LinearLayout) viewHolder.llLeagueOneMain
                            .findViewById(R.id.llLeagueOneMain1);
                    viewHolder.llLeagueOneMain1.setOnClickListener(ADatabaseCountryActivity.this);
                    // -1 is the ARGB value for opaque white; setShowItemView replaces this
                    // background with the selector drawable or clears it.
                    viewHolder.llLeagueOneMain1.setBackgroundColor(-1);
                    viewHolder.tvLeagueOneText1 = (TextView) viewHolder.llLeagueOneMain1
                            .findViewById(R.id.tvLeagueOneText1);
                    viewHolder.tvLeagueOneText1.setTextColor(ScoreStatic.skinController
                            .getSkinColorList(R.xml.sevenm_database_item_text_color_selector));
                    viewHolder.llLeagueOneMain2 = (LinearLayout) viewHolder.llLeagueOneMain
                            .findViewById(R.id.llLeagueOneMain2);
                    viewHolder.llLeagueOneMain2.setOnClickListener(ADatabaseCountryActivity.this);
                    viewHolder.llLeagueOneMain2.setBackgroundColor(-1);
                    viewHolder.tvLeagueOneText2 = (TextView) viewHolder.llLeagueOneMain2
                            .findViewById(R.id.tvLeagueOneText2);
                    viewHolder.tvLeagueOneText2.setTextColor(ScoreStatic.skinController
                            .getSkinColorList(R.xml.sevenm_database_item_text_color_selector));
                    viewHolder.llLeagueOneMain3 = (LinearLayout) viewHolder.llLeagueOneMain
                            .findViewById(R.id.llLeagueOneMain3);
                    viewHolder.llLeagueOneMain3.setOnClickListener(ADatabaseCountryActivity.this);
                    viewHolder.llLeagueOneMain3.setBackgroundColor(-1);
                    viewHolder.tvLeagueOneText3 = (TextView) viewHolder.llLeagueOneMain3
                            .findViewById(R.id.tvLeagueOneText3);
                    viewHolder.tvLeagueOneText3.setTextColor(ScoreStatic.skinController
                            .getSkinColorList(R.xml.sevenm_database_item_text_color_selector));
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // 填充页面显示数据
                LeagueMoreBean leagueMoreBean = countryList.get(position);
                // The title view is hidden whether or not the bean is present, so rows never show
                // a league title.
                if (leagueMoreBean != null && viewHolder.llLeagueOneMain != null) {
                    viewHolder.dltvLeagueTitle.setVisibility(View.GONE);
                    // Each row bean carries up to three leagues; a missing one is passed as null,
                    // which blanks and disables its cell.
                    setShowItemView(leagueMoreBean.getLeagueBean1(), viewHolder.llLeagueOneMain1,
                            viewHolder.tvLeagueOneText1);
                    setShowItemView(leagueMoreBean.getLeagueBean2(), viewHolder.llLeagueOneMain2,
                            viewHolder.tvLeagueOneText2);
                    setShowItemView(leagueMoreBean.getLeagueBean3(), viewHolder.llLeagueOneMain3,
                            viewHolder.tvLeagueOneText3);
                } else {
                    viewHolder.dltvLeagueTitle.setVisibility(View.GONE);
                }
            }
                      
            return convertView;
        }
    }

    /**
     * @ClassName: ViewHolder
     * @Description: 联赛杯容器
     */
    private static class ViewHolder{

        /**
         * 联赛标题视图
         */
        DottedLineTitleView dltvLeagueTitle;

        /**
         * 联赛行容器
         */
        LinearLayout llLeagueOneMain;

        /**
         * 联赛1
         */
        LinearLayout llLeagueOneMain1;

        /**
         *联赛1显示文字
         */
        TextView tvLeagueOneText1;

        /**
         * 联赛2
         */
        LinearLayout llLeagueOneMain2;

        /**
         *联赛2显示文字
         */
        TextView tvLeagueOneText2;

        /**
         * 联赛3
         */
        LinearLayout llLeagueOneMain3;

        /**
         *联赛3显示文字
         */
        TextView tvLeagueOneText3;
    }

    /**
     * @param leagueBean 联赛杯数据
     * @param itemLayout 项容器主视图
     * @param itemText 联赛名称
     * @Description: 设置项显示
     */
    private void setShowItemView(LeagueBean leagueBean, LinearLayout itemLayout, TextView itemText) {
        // The bean is stored as the cell's tag for onClick to read back. The null branch clears
        // the tag, listener and background, so a recycled cell that showed a league before becomes
        // inert.
        if (leagueBean != null) {
            itemText.setText(leagueBean.getName());
            itemText.setVisibility(View.VISIBLE);
            itemLayout.setTag(leagueBean);
            itemLayout.setOnClickListener(ADatabaseCountryActivity.this);
            itemLayout.setBackgroundDrawable(ScoreStatic.skinController
                    .getSkinDrawable(R.xml.sevenm_database_item_bg_selector));
        } else {
            itemLayout.setTag(null);
            itemText.setVisibility(View.GONE);
            itemLayout.setOnClickListener(null);
            itemLayout.setBackgroundDrawable(null);
        }
    }

    /**
     * 初始化导航栏视图
     */
    private void iniTopMenu() {
        tmvDatabaseCupMenu = (TopMenuView) findViewById(R.id.tmvDatabaseMenu);
        tmvDatabaseCupMenu.initData(ADatabaseCountryActivity.this);
        tmvDatabaseCupMenu.setCurrentToolbar(40);
        // The title is the area name taken from the intent extras in onCreate.
        tmvDatabaseCupMenu.setCenterText(areaName);
        tmvDatabaseCupMenu.setOnTopMenuClickListener(ADatabaseCountryActivity.this);
    }

    @Override
    public void onTopMenuClick(int type, View v) {
        // 返回按钮
        int vId = v.getId();
        if (vId == R.id.llLeftBack) {
            finish();
        }
        // 刷新按钮
        else if (vId == R.id.llRightRefresh) {
        	// Refresh logs an analytics event and re-requests; the existing adapter, if any, stays
        	// in place until new data arrives.
        	DebugUtil.mobClickEvent(v.getContext(), "DatabaseCountry_topMenu_llRightRefresh");
            getCountryData();
        }
    }

    /**
     * The wait dialog is not cancelable, so key presses reach this listener. Any key cancels the
     * pending request, and the key is consumed only if a dialog was there to dismiss.
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // 取消联网
    	NetManager.getInstance().cancleRequest(getDatabaseHandle);
        if (ADatabaseCountryActivity.this.dialog != null) {
            dismissWaitDialog();
            return true;
        }
        return false;
    }
    
    /**
     * 显示等待中对话框
     * @param msg 提示文字
     */
    private void showWaitDialog(String msg) {
        // A dialog that is still showing is kept with its current message; a dialog that exists
        // but is hidden is dismissed and replaced.
        if (dialog != null) {
            dialog.setOnKeyListener(ADatabaseCountryActivity.this);
            if (dialog.isShowing()) {
                return;
            }
            dialog.dismiss(); // 关掉之前的
        }
        dialog = new ProgressDialog(ADatabaseCountryActivity.this, R.style.mzh_Dialog);
        dialog.setMessage(msg);
        dialog.setIndeterminate(false);
        // Non-cancelable, so the back key does not close it on its own; closing goes through
        // onKey, which also cancels the request.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(ADatabaseCountryActivity.this);
        dialog.show();
    }
    
    /**
     * 关闭等待中对话框
     * @return void
     */
    private void dismissWaitDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
    
    /**
     * 锁屏唤醒
     */
    private void setScreenWake(boolean flag) {
        // Does nothing when releasing without a lock ever created; otherwise it creates the lock
        // on first use and acquires or releases only when isHeld shows a change is needed.
        if (awakeLock != null || flag) {
            if (awakeLock == null) {
                PowerManager pManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on at full brightness while held.
                awakeLock = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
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
        // Starts the analytics session for this page; onPause ends it.
        MobclickAgent.onResume(this);
        if(ScoreStatic.settingData.isAwakeOpen())
            setScreenWake(true);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Releases the lock while the page is hidden; onResume acquires it again if the setting is
        // still on.
        if(ScoreStatic.settingData.isAwakeOpen())
            setScreenWake(false);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(ScoreStatic.settingData.isAwakeOpen())
            setScreenWake(false);
    }

    @Override
    public void onClick(View v) {
        // Taps are checked by HasWaitEnoughTime under this key with a 1000 ms interval, per the
        // comment, so repeated quick taps do not open several pages.
        if(HasWaitEnoughTime.isOK("ADatabaseCountryActivity_onClick", 1000L)){//屏蔽快速多次点击,间隔需大于1秒
            int vId = v.getId();
            if (vId == R.id.llLeagueOneMain1 || vId == R.id.llLeagueOneMain2||vId ==R.id.llLeagueOneMain3) {
                // getClass() == requires exactly LeagueBean, so a subclass or null tag, as on an
                // empty cell, is ignored.
                if (v.getTag() != null && v.getTag().getClass() == LeagueBean.class) {
                    LeagueBean leagueBean = (LeagueBean) v.getTag();
                    // Type 1 opens the cup page with the id as a string; any other type opens the
                    // league page with int extras for league and zone.
                    if (leagueBean.getType() == 1) {
                        // 杯赛
                        jumpCupActivity(String.valueOf(leagueBean.getId()), leagueBean.getName());
                    } else {
                    	DebugUtil.mobClickEvent(v.getContext(), "DatabaseCountry_countryList_itemClick");
                        // 跳转到联赛
                        Bundle b = new Bundle();
                        b.putInt("LeagueId", leagueBean.getId());
                        b.putString("LeagueName", leagueBean.getName());
                        b.putInt("zoneId", leagueBean.getZoneId());
                        // The target is an implicit intent action made of ScoreStatic.COMMON_NAME
                        // plus the page name; the league page uses request code 27 and the cup
                        // page 28.
                        Intent intent = new Intent(ScoreStatic.COMMON_NAME + "DatabaseLeagueActivity");
                        intent.putExtras(b);
                        // 联赛页面
                        startActivityForResult(intent, 27);
                    }
                }
            }
        }
    }
    
    /**
     * 跳转到联赛杯页面
     * 
     * @param cupId
     * @param cupName void
     */
    private void jumpCupActivity(String cupId, String cupName) {

        Bundle b = new Bundle();
        b.putString("cupId", cupId);
        b.putString("cupName", cupName);
        Intent intent = new Intent(ScoreStatic.COMMON_NAME + "DatabaseCupActivity");
        intent.putExtras(b);
        // 联赛杯页面
        startActivityForResult(intent, 28);
    }
    
    /**
     * 获取本地数据
     * @return
     */
    private String getAreaLocalData() {
    	// A new DBHandle is opened and closed around each single read, so no database handle is
    	// kept open by the activity.
    	DBHandle dbHandle = new DBHandle(ADatabaseCountryActivity.this);
        dbHandle.open();
        // The key combines area id and language id, so each language keeps its own cached copy for
        // an area; updataLocalData writes under the same key.
        String areaData = dbHandle.getDBData(1, "contry_" + areaId + "_" + ScoreStatic.LANGUAGE_ID);
        dbHandle.close();
        return areaData;
    }
    
    /**
     * 更新本地数据
     * @param data
     */
    private void updataLocalData(String data) {
    	DBHandle dbHandle = new DBHandle(ADatabaseCountryActivity.this);
        dbHandle.open();
        dbHandle.updateDBData(1, "contry_" + areaId + "_" + ScoreStatic.LANGUAGE_ID, data);
        dbHandle.close();
    }
    
    /**
     * 是否有本地数据
     * @return
     */
    private boolean hasLocalData() {
        String areaData = getAreaLocalData();
        // An empty result is treated as no cache and sends onCreate to the network.
        if (!areaData.equals("")) {
            LeagueAnalysis leagueAnalysis = new LeagueAnalysis(areaData);
            // As in onEventAsync, countryList is assigned before the parse check; on failure false
            // is returned and getCountryData then replaces the list.
            countryList = leagueAnalysis.getLeagueVector();
            if (leagueAnalysis.IsAnalysis()) {
                if(leagueAdapter==null)
                {
                    leagueAdapter = new LeagueAdapter(ADatabaseCountryActivity.this);
                    gvLeagueList.setAdapter(leagueAdapter);
                }
                // Mirrors the type 2 branch of onEventMainThread, so cached data shows the list
                // without a network round trip or a wait dialog.
                llNoNetWork.setVisibility(View.GONE);
                leagueAdapter.notifyDataSetChanged();
                return true;
            } else {
                // 对本地数据解析失败
                return false;
            }
        } else {
            // 本地数据为空
            return false;
        }
    }


}
