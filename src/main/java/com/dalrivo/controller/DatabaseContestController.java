/*
 * Keeps a local SQLite table of contests in step with a version number fetched from the server,
 * and answers text searches against that table. `initData` must run first: it stores the `Context`
 * that both database paths and the settings update need, and registers the instance with the event
 * bus and `NetManager`. `checkVersion()` sends a request tagged 141, and its reply arrives in
 * `onEventAsync`. When the parsed version differs from the one in `ScoreStatic.settingData`, the
 * handler sends a request tagged 142 in `ScoreStatic.LANGUAGE_ID`. The 142 reply is parsed into
 * beans, the table is rebuilt from them, and the stored version is updated. `currentVersionCode`
 * carries the new version from the first reply to the second.
 */
package com.dalrivo.controller;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.rennovex.common.AnalyticHelper;
import com.dalrivo.beans.DataNativeBean;
import com.dalrivo.beansevent.DatabaseContestEventBg;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.GetDatabaseContest;
import com.dalrivo.network.interfaces.GetDatabaseContestVersion;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;

/**
 * 本地数据库更新
 */
public class DatabaseContestController {
	/** 本地调试TAG */
	private static final String TAG = "zd-DatabaseContestController:";
	/** 单例 */
	private static DatabaseContestController instance = null;
	/** 消息上下文 */
	private Context context = null;
	/** 获取联赛数据库版本信息 */
	private int mGetDatabaseContestVersion;
	/** 获取联赛数据库信息 */
	private int mGetDatabaseContest;
	/** 版本号 */
	private int currentVersionCode = -1;
	
	/** 获取单例 */
	public static DatabaseContestController getInstance() {
		DebugUtil.debug(TAG, "调用构造方法");
		// Created on the first call and returned on every later call, so the context, request ids
		// and pending version are shared by all callers.
		if(instance == null) {
			instance = new DatabaseContestController();
		}
		return instance;
	}

	/** 初始化数据库 */
	public void initData(Context context) {
		DebugUtil.debug(TAG, "初始化资料库 Controller");
		// Kept for the whole lifetime of the instance; `saveDatabaseContest`, `getSearchContest`
		// and the settings update all open the database or settings through it.
		this.context = context;
		// If `initData` is called again, this drops both registrations before adding them back, so
		// the instance is not registered twice.
		if(ScoreStatic.eventBus.isRegistered(this)) {
			unRegister();
		}
		ScoreStatic.eventBus.register(this);
		NetManager.getInstance().register(this);
	}
	
	/** 检查版本 */
	public void checkVersion(int version) {
		DebugUtil.debug(TAG, "检查版本, 新的版本号为: " + version);
		// Stored even when `settingData` is null or already matches, so a later 142 reply still
		// writes this value to settings.
		currentVersionCode = version;
		if(ScoreStatic.settingData != null) {
			//比较
			if(ScoreStatic.settingData.getDatabaseVersion() != version) {
				DebugUtil.debug(TAG, "发现版本号不同，更新资料库, 当前版本号为: " + ScoreStatic.settingData.getDatabaseVersion());
				// The contest data is fetched for the current language only, in the same way as
				// the request sent from the reply handler.
				connectGetContest(ScoreStatic.LANGUAGE_ID);
			}
		}
	}
	
	/** 检查版本号 */
	public void checkVersion() {
		DebugUtil.debug(TAG, "检查服务器上的最新资料库版本号");
		//调用资料库版本号返回
		loadData_network();
	}
	
	/** 取消订阅 */
	public void unRegister() {
		ScoreStatic.eventBus.unregister(this);
		NetManager.getInstance().unregister(this);
	}
	
	/** 加载网络数据 */
	private void loadData_network() {
		// Only the version request starts here; the contest download is triggered later from the
		// reply handler, once the versions differ.
		connectGetVersion();
	}
	
	/** 调用版本号返回 */
	private void connectGetVersion() {
		//取消之前的网络请求
		NetManager.getInstance().cancleRequest(mGetDatabaseContestVersion);
		//数据请求
		GetDatabaseContestVersion getVersion = new GetDatabaseContestVersion(DatabaseContestEventBg.class, 
				141);
		// The returned id is kept so that the next call can cancel this request if it is still
		// pending before it sends a new one.
		mGetDatabaseContestVersion = NetManager.getInstance().addRequest(
				getVersion, NetPriority.hight);
	}
	
	/** 调用联赛数据库返回 */
	private void connectGetContest(int lanuage) {
		//取消之前的网络请求
		NetManager.getInstance().cancleRequest(mGetDatabaseContest);
		//数据请求
		GetDatabaseContest getContest = new GetDatabaseContest(DatabaseContestEventBg.class, 
				142, lanuage);
		// The same cancel-then-add pattern as the version request, tracked through its own id
		// field, so the two request kinds never cancel each other.
		mGetDatabaseContest = NetManager.getInstance().addRequest(
				getContest, NetPriority.hight);
	}
	
	/** 联赛数据库版本号解析 
	 * @throws JSONException */
	private int analyticDatabaseVersion(String jData) throws JSONException {
		DebugUtil.debug(TAG, "调用资料库版本号返回:");
        JSONObject root = null;
        try {
            // Returns the `ver` value only when the key exists and is positive; for example,
            // `{"ver":5}` gives 5, while `{"ver":0}`, a missing key or a parse error all give -1.
            root = JSON.parseObject(jData);
            if(root.containsKey("ver")) {
                int version = root.getIntValue("ver");
                if(version > 0) {
                    DebugUtil.debug(TAG, "资料库版本号为: " + version);
                	return version;
                }
            }
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return -1;
	}
	
	/** 解析数据json */
	private ArrayLists<DataNativeBean> analyticDatabaseContest(
			String jData) throws JSONException {
		JSONObject root = null;
		try {
			// Every top-level key becomes one bean, with its array giving the other six
			// constructor values in order, each converted with `toString`. For example,
			// `{"12":["a","b","c","d","e","f"]}` gives one bean with key "12". An empty object or
			// a `JSONException` gives null instead of a list.
			root = JSON.parseObject(jData);
			int size = root.size();
			if(size == 0) {
				return null;
			}
			else {
				ArrayLists<DataNativeBean> data = new ArrayLists<DataNativeBean>();
				for(String key : root.keySet()) {
					JSONArray value = (JSONArray)root.get(key);
					String[] datas = new String[value.size()];
					for(int i = 0; i < datas.length; i++) {
						datas[i] = value.get(i).toString();
					}
					DataNativeBean bean = new DataNativeBean(key, datas[0], datas[1], 
							datas[2], datas[3], datas[4], datas[5]);
					data.add(bean);
				}
				return data;
			}
		} catch (JSONException e) {
			return null;
		}
	}
	/** 返回消息 */
	@Subscribe(threadMode = ThreadMode.BackgroundThread)
	private void onEventAsync(DatabaseContestEventBg event) {
		// Runs on a background thread, so the parsing and the database rewrite stay off the thread
		// that issued the request.
		String body = event.body;
		int resultState = event.resultState;
		int requestCode = event.requestCode;
		DebugUtil.debug(TAG, "网络调用返回");
		//处理返回
		if(resultState == NetEvent.HANDLER_SUCCESS) {
			switch (requestCode) {
			// `currentVersionCode` is replaced only when the versions differ, so a matching reply
			// leaves any value set earlier by `checkVersion(int)`.
			case 141:
				//解析联赛版本号
				int version = analyticDatabaseVersion(body);
				//比较并更新
				if(ScoreStatic.settingData != null
						&& ScoreStatic.settingData.getDatabaseVersion() != version) {
					DebugUtil.debug(TAG, "版本号不同更新");
					currentVersionCode = version;
					DebugUtil.debug(TAG, "语言ID: " + ScoreStatic.LANGUAGE_ID);
					//请求联赛资料库
					connectGetContest(ScoreStatic.LANGUAGE_ID);
				}
				else {
					DebugUtil.debug(TAG, "版本号相同，退出");
				}
				DebugUtil.debug(TAG, "获取到的版本号: " + version);
				break;
			case 142:
				//解析联赛数据库
				ArrayLists<DataNativeBean> contest = analyticDatabaseContest(body);
				// A null result leaves both the table and the stored version unchanged, so the
				// next version check asks for the data again.
				if(contest != null) {
					//保存数据库
					saveDatabaseContest(contest);
					//更新配置文件
					if(currentVersionCode != -1) {
						//设置数据库版本号
						if(ScoreStatic.settingData != null) {
							ScoreStatic.settingData.setDatabaseVersion(context, currentVersionCode);
						}
					}
					//回收内存
					contest.clear();
					currentVersionCode = -1;
					DebugUtil.debug(TAG, "保存数据到本地");
				}
				break;

			default:
				break;
			}
		}
		//重新请求版本号
		else if(resultState == 10) {
			loadData_network();
		}
	}
	
	/** 保存资料库 */
	private void saveDatabaseContest(ArrayLists<DataNativeBean> contest) {
		// The guard returns before the table is dropped, so an empty download never wipes the
		// existing data.
		if(contest == null || contest.size() == 0) {
			DebugUtil.debug(TAG, "保存资料库: 但为空数据，退出");
			return;
		}
		try {
			DatabaseContestHelper helper = new DatabaseContestHelper(context);
			SQLiteDatabase database = helper.getWritableDatabase();
			
			//删除表
			DebugUtil.debug(TAG, "重置资料库");
			// Dropping and recreating the table replaces its contents completely, so a contest
			// missing from the new download disappears. Both statements run before the transaction
			// starts.
			database.execSQL("DROP TABLE IF EXISTS "+ DatabaseContestHelper.TABLE_NAME);
			//重新创建表
			database.execSQL(DatabaseContestHelper.CREATE_CONTEST_TABLE);
			//插入数据
			DebugUtil.debug(TAG, "开始保存数据");
			// All the inserts commit together at `setTransactionSuccessful`/`endTransaction`. Only
			// the contest id, level and search text of each bean are written.
			database.beginTransaction();
			int size = contest.size();
			for(int i = 0; i < size; i++) {
				DataNativeBean data = contest.get(i);
				ContentValues values = new ContentValues();
				values.put(DatabaseContestHelper.FIELD_CONTEST_ID, data.getContestId());
				values.put(DatabaseContestHelper.FIELD_LEVEL, data.getLevel());
				values.put(DatabaseContestHelper.FIELD_CONTEST_TEXT, data.getSearchString());
				database.insert(DatabaseContestHelper.TABLE_NAME, null, values);
			}
			database.setTransactionSuccessful();
			database.endTransaction();
			
			//关闭数据库
			database.close();
			helper.close();
			DebugUtil.debug(TAG, "数据保存成功，共插入 " +contest.size() + "条数据");
		} catch (Exception e) {
		}
	}
	
	/** 获取搜索列表 */
	public ArrayLists<DataNativeBean> getSearchContest(String queryString) {
		ArrayLists<DataNativeBean> contest = null;
		// Null or empty input returns null, while a query that matches nothing returns an empty
		// list.
		if(queryString == null || queryString.length() == 0) {
			return contest;
		}
		//去掉空格
		String query = queryString.trim();
		try {
			contest = new ArrayLists<DataNativeBean>();
			DatabaseContestHelper helper = new DatabaseContestHelper(context);
			// The text is bound as a LIKE parameter wrapped in `%` on both sides, so it matches as
			// a substring. Rows are ordered by level, then by contest id, both ascending.
			SQLiteDatabase database = helper.getReadableDatabase();
			//sql查询
			Cursor cursor = database.rawQuery(
					"select * from "+DatabaseContestHelper.TABLE_NAME+
					" where "+DatabaseContestHelper.FIELD_CONTEST_TEXT+
					" like ?"+" order by "+
					DatabaseContestHelper.FIELD_LEVEL + ","+
					DatabaseContestHelper.FIELD_CONTEST_ID+";", new String[] {"%" + query + "%"});
			while(cursor.moveToNext()) {
				//获取本地数据
				String column_contestId = DatabaseContestHelper.FIELD_CONTEST_ID;
				int contestId = cursor.getInt(cursor.getColumnIndex(column_contestId));
				String column_level = DatabaseContestHelper.FIELD_LEVEL;
				int level = cursor.getInt(cursor.getColumnIndex(column_level));
				String column_searchString = DatabaseContestHelper.FIELD_CONTEST_TEXT;
				String searchString = cursor.getString(cursor.getColumnIndex(column_searchString));
				//插入数据值
				DataNativeBean bean = new DataNativeBean(contestId, level, searchString);
				contest.add(bean);
				
				DebugUtil.debug(TAG, "level:" + level + ", id:" + contestId);
			}
			database.close();
			helper.close();
		} catch (Exception e) {
			// Any failure while opening or reading the database turns the result into null,
			// dropping rows already collected.
			contest = null;
		}
		return contest;
	}
	
	/**
	 * 本地数据库存储
	 */
	private class DatabaseContestHelper extends SQLiteOpenHelper {
		/** 数据库名 */
		private static final String databaseFileName = "_database_contest";
		/** 表名字 */
		public static final String TABLE_NAME = "__contest_table";
		/** ID */
		public static final String FIELD_ID = "_id";
		/** 联赛ID */
		public static final String FIELD_CONTEST_ID = "contest_id";
		/** 联赛优先级ID */
		public static final String FIELD_LEVEL = "contest_level";
		/** 联赛搜索Text文本 */
		public static final String FIELD_CONTEST_TEXT = "contest_text";
		/** 创建表的sql语句 */
		public static final String CREATE_CONTEST_TABLE = "create table "+TABLE_NAME+
				"("+FIELD_ID+" INTEGER primary key autoincrement,"+FIELD_CONTEST_ID+
				" INTEGER,"+FIELD_LEVEL+" INTEGER,"+FIELD_CONTEST_TEXT+" TEXT not null);";
		
		/**
		 * The database file is opened at schema version 1, so `onCreate` runs when the file does
		 * not exist yet and `onUpgrade` runs only when this number goes above the version on disk.
		 */
		public DatabaseContestHelper(Context context) {
			super(context, databaseFileName, null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL(CREATE_CONTEST_TABLE);
			DebugUtil.debug(TAG, "创建资料库");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade discards all stored contests and rebuilds an empty table; the data
			// returns with the next 142 download.
			db.execSQL("DROP TABLE IF EXISTS "+ TABLE_NAME);
			onCreate(db);
			DebugUtil.debug(TAG, "更新资料库");
		}
	}

}
