/*
 * Shows a pull-to-refresh list of skin packages and lets the user download, install and switch
 * between them. Each entry's state drives both its row icons and what a click on it does. The list
 * is first built from the last server reply cached in shared preferences, and then a network
 * request with code 130 is sent. Its reply arrives on a background event handler, which caches it
 * and forwards it to a main-thread handler that rebuilds skinVet and refreshes the adapter.
 * Downloads run in a separate service started by intent, which reports status and progress back
 * through a broadcast handled by MyReceiver.
 */
package com.dalrivo.deal;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.telvitra.R;
import com.dalrivo.beans.SkinBean;
import com.dalrivo.beansevent.SettingSkinEventBg;
import com.dalrivo.beansevent.SettingSkinEventUi;
import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreImage;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.ToastController;
import com.dalrivo.imageloader.DisplayImageOptions;
import com.dalrivo.imageloader.ImageLoader;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.GetSkin;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.service.ADLSkinService;
import com.dalrivo.ui.SettingItemView;
import com.dalrivo.ui.TopMenuView;
import com.dalrivo.ui.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;
import java.util.Vector;

public class ASettingSkinActivity extends BaseActivity implements
		TopMenuView.OnTopMenuClickListener, SettingItemView.OnSettingItemClickListener,
		XListView.IXListViewListener, DialogInterface.OnKeyListener, View.OnClickListener
{
	private XListView xlvSkin;
	private TopMenuView tmvMenu;
	private final String TAG = "yc-SettingSkinActivity：";
	private ListAdapt listAdapt;
	private ProgressDialog dialog;
	/**
	 * Raw Vector of SkinBean, indexed by list position. The adapter, the click handler, the
	 * broadcast receiver and onActivityResult all address entries by that index.
	 */
	private Vector skinVet = new Vector();
	/**
	 * Id returned by NetManager for the pending skin request, kept so a new request or a key press
	 * on the wait dialog can cancel it.
	 */
	private int mGetSkin;
	private PowerManager.WakeLock awakeLock;
	/**
	 * lastView is the row showing the skin in state 3, so it can be repainted as state 2 when
	 * another skin is applied. nowView is the row last clicked.
	 */
	private View lastView,nowView;
	/**
	 * Bean and index of the skin currently in state 3. A switch demotes this entry back to state
	 * 2.
	 */
	private SkinBean lastClickSkinBean = null;
	private int lastPosition = -1;
	private MyReceiver receiver;
	/**
	 * Entry handed to the package-archive viewer; onActivityResult rechecks it when that screen
	 * returns.
	 */
	private SkinBean downloadSkinBean = null;
	private int downloadSkinPosition = -1;
	private String _toDownloadFileStr;
	private ProgressBar progressBar;
	/**
	 * Starts true, so the first network reply replaces the entries loaded from the local cache
	 * instead of being appended after them.
	 */
	private boolean isOnRefresh = true;
	private int progress = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sevenm_setting_skin);
		// Unregisters first so a re-created activity is registered with the bus only once.
		if(ScoreStatic.eventBus.isRegistered(this))
		{
			ScoreStatic.eventBus.unregister(this);
		}
		ScoreStatic.eventBus.register(this);
		NetManager.getInstance().register(this);
		initTopMenu();
		initView();
		initSkinDLReceiver();
		if(ScoreStatic.settingData.isAwakeOpen())
		{
			setScreenWake(true);
		}
	}

	private void initTopMenu()
	{
		tmvMenu = (TopMenuView) findViewById(R.id.tmvMenu);
		if(tmvMenu == null)
		{
		}
		tmvMenu.initData(this);
		// Resets currentToolbar before setCurrentToolbar(39), so the toolbar is set again even
		// when it already holds that value. setTheme calls this method again to restyle the menu
		// after a skin switch.
		tmvMenu.currentToolbar = -1;
		tmvMenu.setCurrentToolbar(39);
		tmvMenu.setOnTopMenuClickListener(this);
	}

	@Override
	public void onTopMenuClick(int viewType, View v)
	{
		int viewId = v.getId();
		if(viewId == R.id.llLeftBack)
		{
			getBack(false);
		}
	}

	private void initView()
	{
		xlvSkin = (XListView)findViewById(R.id.xlvSkin);
		xlvSkin.setXListViewListener(this);
		xlvSkin.setPullLoadEnable(true);
		xlvSkin.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.skin_main_bg));
		xlvSkin.mFooterView.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.skin_main_bg));
		xlvSkin.mFooterView.hide();
		listAdapt = new ListAdapt(this);
		xlvSkin.setAdapter(listAdapt);

		// Cached data is shown first, then getNetData fetches fresh data; the dialog raised there
		// is dismissed by the next onLoad.
		String loacalStr = getLocalData();
		initSkinData(loacalStr);
		onLoad();
		getNetData();
	}

	private void onLoad()
	{
		// Closes the wait dialog and pull-refresh state after both success and failure.
		dismissWaitDialog();
		if(listAdapt!=null){
			listAdapt.notifyDataSetInvalidated();
		}
		if(xlvSkin!=null)
		{
			xlvSkin.stopRefresh();
			xlvSkin.stopLoadMore();
			xlvSkin.setRefreshTime(DateTime.showTime(new Date(),null));
			xlvSkin.initRefreshTime();
			xlvSkin.mFooterView.hide();
		}
	}
	
	/**
	 * Runs off the main thread. It only writes preferences and reposts results as
	 * SettingSkinEventUi, because the list and views must be changed on the main thread. Type 1
	 * means failure and type 2 carries new data.
	 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	private void onEventAsync(final SettingSkinEventBg eventBg)
	{
		DebugUtil.debug(TAG,"接收到的数据:"+eventBg.resultState);
		if(eventBg.resultState == NetEvent.HANDLER_SUCCESS)
		{
			if(!(eventBg.body).equals(""))
			{
				// 130 is the request code passed to GetSkin in getNetData.
				if(eventBg.requestCode == 130)
				{
					DebugUtil.debug(TAG, "接收到的数据"+eventBg.body);
					// A body of "0" counts as a failed fetch and ends in the same toast as a
					// network error.
					if(eventBg.body.equals("0"))
					{
						SettingSkinEventUi ui = new SettingSkinEventUi();
						ui.type = 1;
						ScoreStatic.eventBus.post(ui);
					}
					else
					{
						// Caches the raw reply so the next launch can show it through getLocalData
						// before the network answers.
						saveThemeData(eventBg.body);
						// The list the adapter reads is rebuilt on the main thread (type 2).
						SettingSkinEventUi ui = new SettingSkinEventUi();
						ui.type =2;
						ui.body = eventBg.body;
						ScoreStatic.eventBus.post(ui);
						
					}
				}
			}
		}
		else
		{
			SettingSkinEventUi ui = new SettingSkinEventUi();
			ui.type = 1;
			ScoreStatic.eventBus.post(ui);
		}
	}

	@Subscribe(threadMode = ThreadMode.MainThread)
	private void onEventMainThread(final SettingSkinEventUi eventUi){
		switch (eventUi.type)
		{
			case 0:
				if(eventUi.arg == 130){
					if(eventUi.msg!=null){
						getAllFail(eventUi.msg.what);
					}else{
						getAllFail(NetEvent.HANDLER_SERVICEERROR);
					}
				}
				break;
			case 1:
				// -4 is the mark passed to ToastController for a failed or empty fetch reply.
				getAllFail(-4);
				break;
			case 2:
				// Clears only on the first reply after a refresh, so data from the cache or from
				// an earlier fetch is not duplicated.
				if(isOnRefresh){
					isOnRefresh = false;
					if(skinVet!=null)skinVet.clear();
				}
				initSkinData(eventUi.body);
				onLoad();
				break;
		}
	}
	
	/**
	 * Splits the text on ";" into one SkinBean per entry, works out each entry's local file path
	 * and state, and appends the entry only if its version list contains ScoreStatic.VERSION or
	 * its package is this app's own. It appends and never clears; callers clear skinVet first when
	 * needed.
	 */
	private void initSkinData(String readStr)
	{
		String datas[] = ScoreCommon.split(readStr,";");
		for (int i = 0; i < datas.length; i++)
		{
			SkinBean skinBean = new SkinBean(datas[i]);
			// Local path is the album path, the skin directory and the last segment of the
			// download URL, so "a/b/blue.apk" maps to ALBUM_PATH/SKIN_DIR/blue.apk.
			String loacalSkinAdd = getImgLocalUrl(setLocalFileMess(skinBean.get_themeDownloadStr()));
			DebugUtil.error(TAG,"下载皮肤》》地址："+loacalSkinAdd);
			skinBean.setLoacalSkinFileAdd(loacalSkinAdd);
			int skinState = getSkinState(skinBean);/***判断皮肤状态**/
			skinBean.set_themeStatueInt(skinState);
			if(skinState == 3){
				lastClickSkinBean = skinBean;
				// Records the index this bean takes if it is appended below, before skinVet grows.
				lastPosition = skinVet.size();
			}
			if(skinBean.get_versonList().contains(ScoreStatic.VERSION) || skinBean.get_themeApkStr().equals(ScoreStatic.APP_PACKAGE))
			{
				skinVet.addElement(skinBean);
			}
		}
	}
	
	
	
	/**
	 * State codes used throughout. 3 means checkAllSkin accepts the package and it matches the
	 * current theme name. 2 means accepted but not current. 1 means a complete local file exists.
	 * 0 means none of these. State 4, downloading, is set only by onClick.
	 */
	private int getSkinState(SkinBean skinBean)
	{
		int state;
		String themeApkStr = skinBean.get_themeApkStr();
		if(ScoreStatic.skinController.checkAllSkin(this,themeApkStr))
		{
			if(ScoreStatic.skinController.getNowNameTheme(this).equals(skinBean.get_themeApkStr()))
				state = 3;
			else
				state = 2;
			DebugUtil.debug(TAG,"getSkinState"+state);
			DebugUtil.debug(TAG,"getSkinState="+state);
		}
		else
		{
			String apkLocalAddStr = skinBean.getLoacalSkinFileAdd();
			if(fileIsExists(apkLocalAddStr,skinBean.get_themeSizeStr()))
				state = 1;
			else
				state = 0;
		}
		return state;
	}
	
	private void getAllFail(int mark)
	{
		onLoad();
		dismissWaitDialog();
		ToastController.AllTip(this, mark);
	}
	
	private void getNetData()
	{
		showWaitDialog(ScoreLangue.setting_get_skin_data);
		// Cancels any earlier request still pending so only one reply is processed per refresh.
		NetManager.getInstance().cancleRequest(mGetSkin);
		GetSkin request = new GetSkin(SettingSkinEventBg.class,130);
		mGetSkin = NetManager.getInstance().addRequest(request, NetPriority.hight);
	}
	
	private String getLocalData()
	{
		return getThemeData();
	}
	
	private void getBack(boolean isReturn)
	{
		if(!isReturn)
			setResult(RESULT_CANCELED);
		finish();
	}
	
	private void setScreenWake(boolean flag)
	{
		// Releasing never creates the lock; it is only built lazily when acquiring.
		if(awakeLock == null && !flag)
			return;
		if(awakeLock == null)
		{
			final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			awakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
		}
		if(flag)
		{
			// The isHeld checks keep acquire and release balanced when onResume and onPause
			// repeat.
			if(!awakeLock.isHeld())
				awakeLock.acquire();
		}
		else
		{
			if(awakeLock.isHeld())
				awakeLock.release();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
		if(ScoreStatic.settingData.isAwakeOpen())
		{
			setScreenWake(true);
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
		// The screen stays awake only while this screen is in front and the setting is on.
		if(ScoreStatic.settingData.isAwakeOpen())
		{
			setScreenWake(false);
		}
	}

	@Override
	protected void onDestroy()
	{
		ScoreStatic.eventBus.unregister(this);
		NetManager.getInstance().unregister(this);
		// The receiver is registered once in onCreate and must be unregistered here.
		if(receiver!=null)
			this.unregisterReceiver(receiver);
		super.onDestroy();
		if(ScoreStatic.settingData.isAwakeOpen())
		{
			setScreenWake(false);
		}
	}

	@Override
	public void onSettingItemClick(int viewType, View v)
	{

	}

	@Override
	public void onRefresh()
	{
		isOnRefresh = true;
		getNetData();
	}

	@Override
	public void onLoadMore()
	{

	}

	private String setNowDownloadMess(SkinBean skinBean){
		String toInstallApkStr = skinBean.get_themeDownloadStr();
		return setLocalFileMess(toInstallApkStr);
	}
	/**
	 * Returns the last "/" segment of the URL, used as the local file name.
	 */
	private String setLocalFileMess(String dlUrlStr){
		String[] fileNameArr = dlUrlStr.split("/");
		String _toDownloadFileStr;
		if (fileNameArr.length > 0) {
			_toDownloadFileStr = fileNameArr[fileNameArr.length - 1];
		} else {
			_toDownloadFileStr = fileNameArr[0];
		}
		return _toDownloadFileStr;
	}

	private void showWaitDialog(String text)
	{
		// If a wait dialog is already showing it is kept, so repeated refreshes do not stack
		// dialogs.
		if(dialog!=null){
			dialog.setOnKeyListener(this);
			if(dialog.isShowing()){
				return;
			}else{
				dialog.dismiss();
			}
		}
		dialog = new ProgressDialog(this,R.style.mzh_Dialog);
		dialog.setMessage(text);
		dialog.setIndeterminate(false);  
		// The dialog cannot be cancelled by the framework. Key presses go to onKey, which cancels
		// the network request and then dismisses the dialog.
		dialog.setCancelable(false);
		dialog.setOnKeyListener(this);
		dialog.show();
	}
	/**
	 * 取消等待框
	 */
	private void dismissWaitDialog(){
		if(dialog!=null){
			dialog.dismiss();
			dialog = null;
		}
	}
	/**
	 * Any key while the wait dialog is up cancels the skin request and closes the dialog. It
	 * returns true to consume the key only in that case.
	 */
	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode,
			KeyEvent event) {
		boolean isCancel = false;
		if(dialog!=null){
			NetManager.getInstance().cancleRequest(mGetSkin);
			dismissWaitDialog();
			isCancel=true;
		}
		
		return isCancel;
	}
	
	private void startDLService(String urlStr ,String fileStr ,int position,String fileSizeStr)
	{
		// The size string is taken as kilobytes and sent to the service in bytes, so "512k" gives
		// 524288.
		int fileSize = ScoreCommon.getInteger(fileSizeStr);
		fileSize = fileSize * 1024;
		final Intent intent = new Intent(ScoreStatic.APP_PACKAGE+".service.DLSkinService").setPackage(ScoreStatic.APP_PACKAGE);
		final Bundle bundle = new Bundle();
		bundle.putString("download_skin_url", urlStr);
		bundle.putString("fileStr", fileStr);
		bundle.putInt("position", position);
		bundle.putInt("fileSize", fileSize);
		intent.putExtras(bundle);
		startService(intent);
	}
	private void stopDLService() {
		// Stopping reuses the download service action with only a "stop" extra of 1.
		Intent intent = new Intent(ScoreStatic.APP_PACKAGE+".service.DLSkinService").setPackage(ScoreStatic.APP_PACKAGE);
		Bundle bundle = new Bundle();
		bundle.putInt("stop", 1);
		intent.putExtras(bundle);
		startService(intent);
	}
	
	/**
	 * Receives download updates from the service by list position. Status 1 means the file is
	 * ready, so the installer is opened and the entry becomes the download target. Status 0
	 * deletes the local file. A missing status extra defaults to 1.
	 */
	private  class MyReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			DebugUtil.debug(TAG, "MyReceiver");
			int status = intent.getIntExtra("status", 1);
			int position = intent.getIntExtra("position", -1);
			if(position!=-1){
				// The position guard skips broadcasts for indexes not in the current list, for
				// example after a refresh shrank it.
				if(position<skinVet.size()){
					SkinBean skinBean = (SkinBean) skinVet.get(position);
					progress = intent.getIntExtra("progress", 0);
					skinBean.set_themeStatueInt(status);
					skinVet.set(position, skinBean);
					if(status == 1){
						downloadSkinBean = skinBean;
						downloadSkinPosition = position;
						openFile(skinBean.getLoacalSkinFileAdd());
					}else if(status == 0){
						delFile(skinBean.getLoacalSkinFileAdd());
					}
					// progressBar belongs to the row last clicked in onClick, so progress is shown
					// on that row only.
					if(progressBar!=null){
						progressBar.setProgress(progress);
					}
				}
			}
		}
	}
	
	private void initSkinDLReceiver()
	{
		if(receiver==null){
			receiver = new MyReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction(ScoreFlag.FLAG_RECEIVER_SKIN);
			registerReceiver(receiver, filter);
		}
	}
	
	private void openFile(String fileLocalStr){
		DebugUtil.error(TAG,"下载皮肤》》安装地址："+fileLocalStr);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		Uri uri = Uri.parse("file://" + fileLocalStr);
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		// Request code 39 is matched in onActivityResult to recheck the entry once the installer
		// screen closes.
		startActivityForResult(intent,39);
	}
	private void delFile(String fileLocalStr){
		File file= new File(fileLocalStr);
		file.delete();
	}
	private String getImgLocalUrl(String fileName)
	{
		return new StringBuilder(String.valueOf(ScoreImage.ALBUM_PATH))
		.append("/").append(ADLSkinService.SKIN_DIR)
		.append("/").append(fileName).toString();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// When checkAllSkin now accepts the package, the download is applied as the current skin
		// and the previous current skin drops to state 2. Otherwise, if the file is still
		// complete, the entry returns to state 1 so a later click reopens the installer.
		if (requestCode == 39) {
			String downloadApkName = downloadSkinBean.get_themeApkStr();
			String downloadLocalAdd = downloadSkinBean.getLoacalSkinFileAdd();
			if(ScoreStatic.skinController.checkAllSkin(this,downloadApkName))
			{
				if(lastClickSkinBean!=null){
					lastClickSkinBean.set_themeStatueInt(2);
					skinVet.set(lastPosition, lastClickSkinBean);
					if(lastView!=null)
						setViewShow(lastView, lastClickSkinBean);
				}
				String themeApkStr = downloadSkinBean.get_themeApkStr();
				String themeStr = downloadSkinBean.get_themeNameStr();
				setTheme(themeApkStr, themeStr);
				downloadSkinBean.set_themeStatueInt(3);
				lastClickSkinBean = downloadSkinBean;
				lastPosition = downloadSkinPosition;
				skinVet.set(lastPosition, lastClickSkinBean);
				setViewShow(nowView, lastClickSkinBean);
			}else if(fileIsExists(downloadLocalAdd, downloadSkinBean.get_themeSizeStr())){
				downloadSkinBean.set_themeStatueInt(1);
				skinVet.set(downloadSkinPosition, downloadSkinBean);
				setViewShow(nowView, downloadSkinBean);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		int viewId = v.getId();
		// Taps on the download bar or progress bar do nothing; only the skin frame reacts.
		if(viewId == R.id.llDownload || viewId == R.id.pbDownload)
		{
		}
		else if(viewId == R.id.flSkinView)
		{
			// The tag is the list position set in getView; rows without one are ignored.
			if(v.getTag()==null){
				return;
			}
			int position = (Integer) v.getTag();
			SkinBean skinBean = (SkinBean) skinVet.get(position);
			int themeState = skinBean.get_themeStatueInt();
			// Captured so MyReceiver can update this row's progress while it downloads.
			progressBar = (ProgressBar) v.findViewById(R.id.pbDownload);
			// Click moves the state on. 0 starts a download and becomes 4. 1 reopens the
			// installer. 2 applies the skin and becomes 3. 3 is already current. 4 stops the
			// download and returns to 0.
			if(themeState == 0){
				skinBean.set_themeStatueInt(4);
				String urlStr = skinBean.get_themeDownloadStr();
				_toDownloadFileStr = setNowDownloadMess(skinBean);
				startDLService(urlStr,_toDownloadFileStr,position,skinBean.get_themeSizeStr());
				downloadSkinBean = skinBean;
				downloadSkinPosition = position;
			}else if(themeState == 1){
				openFile(skinBean.getLoacalSkinFileAdd());
				downloadSkinBean = skinBean;
				downloadSkinPosition = position;
			}else if(themeState == 2){
				DebugUtil.debug(TAG,"lastClickSkinBean"+position+"="+lastPosition);
				// Demotes the previously applied skin so only one entry shows the checked icon.
				if(lastClickSkinBean!=null){
					lastClickSkinBean.set_themeStatueInt(2);
					skinVet.set(lastPosition, lastClickSkinBean);
					if(lastView!=null)
						setViewShow(lastView, lastClickSkinBean);
				}
				String themeApkStr = skinBean.get_themeApkStr();
				String themeStr = skinBean.get_themeNameStr();
				setTheme(themeApkStr, themeStr);
				skinBean.set_themeStatueInt(3);
				lastClickSkinBean = skinBean;
				lastPosition = position;
				lastView = v;
			}else if(themeState == 3){
				return;
			}else if(themeState == 4){
				stopDLService();
				skinBean.set_themeStatueInt(0);
				skinVet.set(position, skinBean);
			}
			setViewShow(v, skinBean);
			nowView = v;
		}
	}
	
	/**
	 * Repaints one row the same way getView does: state 0 shows the download icon, 1 and 2 the
	 * unchecked icon, 3 the checked icon, and 4 hides the icon and shows a progress bar out of
	 * 100.
	 */
	private void setViewShow(View v,SkinBean skinBean){
		if(v!=null){
			ImageView ivSkinState = (ImageView) v.findViewById(R.id.ivSkinState);
			LinearLayout llDownload = (LinearLayout) v.findViewById(R.id.llDownload);
			ProgressBar pbDownload = (ProgressBar) v.findViewById(R.id.pbDownload);
			int themeState = skinBean.get_themeStatueInt();
			if(themeState == 0){
				ivSkinState.setVisibility(View.VISIBLE);
				ivSkinState.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_skin_download_icon));
				llDownload.setVisibility(View.GONE);
			}else if(themeState == 1){
				ivSkinState.setVisibility(View.VISIBLE);
				ivSkinState.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_skin_unchecked));
				llDownload.setVisibility(View.GONE);
			}else if(themeState == 2){
				ivSkinState.setVisibility(View.VISIBLE);
				ivSkinState.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_skin_unchecked));
				llDownload.setVisibility(View.GONE);
			}else if(themeState == 3){
				ivSkinState.setVisibility(View.VISIBLE);
				ivSkinState.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_skin_checked));
				llDownload.setVisibility(View.GONE);
			}else if(themeState == 4){
				ivSkinState.setVisibility(View.GONE);
				ivSkinState.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_skin_unchecked));
				llDownload.setVisibility(View.VISIBLE);
				pbDownload.setMax(100);
			}
		}
	}
	
	/**
	 * True only when the file exists and its available byte count is nonzero and at least the
	 * listed size. For "300k" that is 300 × 1024 = 307200 bytes. A size string that fails to parse
	 * returns false through the outer catch.
	 */
	private boolean fileIsExists(String fileStr,String fileSizeStr){
		try{
			File f=new File(fileStr);
			if(!f.exists()){return false;}
			int fileSize = Integer.parseInt(fileSizeStr.replace("k", ""));
			fileSize = fileSize * 1024;
			int localFileLength = 0;
			File nowFile = new File(fileStr);
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(nowFile);
				try {
					localFileLength = fis.available();
				}catch (IOException e){
					e.printStackTrace();
				}
			}catch (FileNotFoundException e){
				e.printStackTrace();
			}
			return !(localFileLength == 0 || localFileLength < fileSize);
		}catch (Exception e) {
			return false;
		} 
	}

	private class ListAdapt extends BaseAdapter
	{
		private LayoutInflater inflater;

		private Context context;

		public ListAdapt(Context context)
		{
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.context = context;
		}

		public int getCount()
		{
			return skinVet != null ? skinVet.size() : 0;
		}

		public Object getItem(int position)
		{
			return skinVet!=null ? skinVet.get(position) : null;
		}

		public long getItemId(int position)
		{
			return position;
		}
		
		private DisplayImageOptions options;
		
		private DisplayImageOptions getOptions()
		{
			if (options == null)
			{
				options = new DisplayImageOptions.Builder().showImageOnLoading(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_skin_pic_no_img)) // resource or drawable
						.showImageForEmptyUri(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_skin_pic_no_img)) // resource or drawable
						.showImageOnFail(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_skin_pic_no_img)) // resource or drawable
						.cacheInMemory(true).cacheOnDisk(true)
						.considerExifParams(true)
						.bitmapConfig(Bitmap.Config.RGB_565).build();
			}
			return options;
		}

		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder = null;
			// A recycled view is reused only if its tag is a ViewHolder; anything else is inflated
			// fresh.
			if (convertView == null || convertView.getTag()==null || convertView.getTag().getClass() != ViewHolder.class)
			{
				convertView = inflater.inflate(R.layout.sevenm_skin_item_view, parent, false);
				viewHolder = new ViewHolder();
				viewHolder.flSkinView = (FrameLayout) convertView.findViewById(R.id.flSkinView);
				viewHolder.flSkinView.setOnClickListener(ASettingSkinActivity.this);
				viewHolder.ivSkin = (ImageView) viewHolder.flSkinView.findViewById(R.id.ivSkin);
				viewHolder.ivSkinState = (ImageView) viewHolder.flSkinView.findViewById(R.id.ivSkinState);
				viewHolder.llDownload = (LinearLayout) viewHolder.flSkinView.findViewById(R.id.llDownload);
				viewHolder.pbDownload = (ProgressBar) viewHolder.llDownload.findViewById(R.id.pbDownload);
				viewHolder.ivSkinDownLoadClose = (ImageView) viewHolder.llDownload.findViewById(R.id.ivSkinDownLoadClose);
				convertView.setTag(viewHolder);
			}
			else
			{
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// The position is set on every bind because rows are recycled, and onClick reads it to
			// find the bean.
			viewHolder.flSkinView.setTag(position);
			
			SkinBean skinBean = (SkinBean) skinVet.get(position);
			
			ImageLoader.getInstance().displayImage(skinBean.get_themePic(), viewHolder.ivSkin,getOptions());
			int themeState = skinBean.get_themeStatueInt();
			if(themeState == 0){
				viewHolder.ivSkinState.setVisibility(View.VISIBLE);
				viewHolder.ivSkinState.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_skin_download_icon));
				viewHolder.llDownload.setVisibility(View.GONE);
			}else if(themeState == 1){
				viewHolder.ivSkinState.setVisibility(View.VISIBLE);
				viewHolder.ivSkinState.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_skin_unchecked));
				viewHolder.llDownload.setVisibility(View.GONE);
			}else if(themeState == 2){
				viewHolder.ivSkinState.setVisibility(View.VISIBLE);
				viewHolder.ivSkinState.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_skin_unchecked));
				viewHolder.llDownload.setVisibility(View.GONE);
			}else if(themeState == 3){
				// Remembers the row showing the current skin so a later switch can repaint it as
				// state 2.
				lastView = convertView;
				viewHolder.ivSkinState.setVisibility(View.VISIBLE);
				viewHolder.ivSkinState.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_skin_checked));
				viewHolder.llDownload.setVisibility(View.GONE);
			}else if(themeState == 4){
				viewHolder.ivSkinState.setVisibility(View.GONE);
				viewHolder.ivSkinState.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_skin_unchecked));
				viewHolder.llDownload.setVisibility(View.VISIBLE);
				viewHolder.pbDownload.setMax(100);
				viewHolder.llDownload.setTag(position);
				viewHolder.pbDownload.setTag(position);
			}
			
			return convertView;
		}
	}

	private static class ViewHolder
	{
		FrameLayout flSkinView;

		ImageView ivSkin;

		ImageView ivSkinState;
		LinearLayout llDownload;
		ProgressBar pbDownload;
		ImageView ivSkinDownLoadClose;
	}

	private void setTheme(String themeApkStr,String themeStr){
		// Stores the chosen package and name under "THEME_NOW", then tells the skin controller to
		// switch. The top menu is rebuilt so it picks up the new skin.
		SharedPreferences.Editor editor = getSharedPreferences("THEME_NOW",0).edit();
		editor.putString("THEME_NOW", themeApkStr);
		editor.putString("THEME_NOW_NAME", themeStr);
		editor.commit();
		ScoreStatic.skinController.skinName = themeApkStr;
		ScoreStatic.skinController.switchSkin(this);
		initTopMenu();
	}
	private void saveThemeData(String themeDataStr){
		SharedPreferences.Editor editor = getSharedPreferences("THEME_DATA",0).edit();
		editor.putString("THEME_DATA", themeDataStr);
		editor.commit();
	}
	/**
	 * 获取主题界面数据
	 */
	private String getThemeData(){
		// Returns the last reply cached by saveThemeData, or the default when nothing has been
		// saved yet.
		String theme_data = getSharedPreferences("THEME_DATA",0).getString("THEME_DATA","");
		return theme_data;
	}
	
}
