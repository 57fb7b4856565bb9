/*
 * Keeps one SQLite database for six tables and gives typed read and write helpers for each. The
 * tables hold cup settings per type, discussion JSON per match, vote rows, a generic
 * type/key/value store, cached news items with display flags, and match and odds JSON per date. A
 * caller builds it with a Context, calls open() to fill the shared db field, uses the helpers, and
 * then calls close(). Most news and history helpers run inside a SQLiteDatabase transaction, print
 * and swallow any exception, and return a default value instead. Helpers that call other helpers
 * nest those transactions inside their own.
 */
package com.dalrivo.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dalrivo.beans.NewsListItemBean;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreStatic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Holds no data beyond the open handle. Every data helper except the empty delAllData works
 * through db, so open() must run before any of them.
 */
public class DBHandle {
	/**
	 * Prefix that setNewDiscuss passes to DebugUtil.debug.
	 */
	private final String TAG = "xy-DBHandle:";
	// 数据库名后缀，实际文件名前面加上包名
	public final String DATABASE_NAME = "_database"; 
	// 数据库版本
	public final int DATABASE_VERSION = 7;
	/** 赛事设置 **/
	public final String TABLE_CUP_SELECTED = "cup_selected";
	// 赛事列表
	public static final String KEY_CUP_TYPE = "cup_type";
	/**
	 * Column that holds the cup settings text. getCupSelected inserts it as an empty string the
	 * first time a type has no row.
	 */
	public static final String KEY_CUP_SECLETED = "cup_data";
	// 评论列表
	public final String TABLE_DISCUSS = "discuss_info";
	/**
	 * Both constants name the same match_id column. The discussion and vote tables are created and
	 * queried through KEY_V_MATCHID.
	 */
	public static final String KEY_V_MATCHID = "match_id";
	public static final String KEY_D_MATCHID = "match_id";
	// 评论数据
	public static final String KEY_D_DATA = "data";
	// 间隔
	public static final String KEY_D_VIEW_INTER = "inter";
	// 点
	public static final String TABLE_VOTE = "vote_info";
	/**
	 * Vote rows are found by the three columns match_id, vote_type and user_id together; see
	 * getPointCountSql and getPointValueSql.
	 */
	public static final String KEY_V_USERID = "user_id";
	public static final String KEY_V_TYPE = "vote_type";
	public static final String KEY_V_VALUE = "vote_value";
	/**
	 * Row-id column name. The create statements write _id literally instead of using this
	 * constant.
	 */
	public static final String KEY_ROWID = "_id";
	// 通用表名
	public final static String TABLE_DB_DATA = "db_data";
	/**
	 * Rows in the generic store are addressed by the integer db_type together with the text
	 * db_key; db_value holds the payload.
	 */
	public static final String KEY_DB_TYPE = "db_type";
	public static final String KEY_DB_KEY = "db_key";
	public static final String KEY_DB_VALUE = "db_value";
	/** 创建表的SQL * */
	// 赛事设置,id,赛事id,赛事数据
	private final String DATABASE_CUP_SELECTED_CREATE = "create table if not exists "
			+ TABLE_CUP_SELECTED
			+ "(_id INTEGER primary key autoincrement,"
			+ KEY_CUP_TYPE
			+ " INTEGER,"
			+ KEY_CUP_SECLETED
			+ " TEXT not null);";
	// 评论,id,赛事id,评论列表,间隔
	private final String DATABASE_DISCUSS_CREATE = "create table if not exists "
			+ TABLE_DISCUSS + "(_id INTEGER primary key autoincrement,"
			+ KEY_V_MATCHID + " TEXT not null," + KEY_D_DATA
			+ " TEXT not null," + KEY_D_VIEW_INTER + " TEXT not null);";
	// 点,赛事id,
	private final String DATABASE_VOTE_CREATE = "create table if not exists "
			+ TABLE_VOTE + "(_id INTEGER primary key autoincrement,"
			+ KEY_V_MATCHID + " TEXT not null," + KEY_V_USERID + " TEXT not null,"
			+ KEY_V_TYPE + " TEXT not null," + KEY_V_VALUE
			+ " TEXT not null);";
	/**
	 * Schema for the generic store. getDBData creates a row with an empty value the first time a
	 * type/key pair is read.
	 */
	private final String DATABASE_DB_DATA_CREATE = "create table if not exists "
			+ TABLE_DB_DATA
			+ "(_id INTEGER primary key autoincrement,"
			+ KEY_DB_TYPE
			+ " INTEGER,"
			+ KEY_DB_KEY
			+ " TEXT not null," + KEY_DB_VALUE + " TEXT not null);";
	
	// newslist的表名
	public static final String TABLE_NEWSLIST = "news_list_info";
	//newslist的key
	public static final String KEY_NL_ID = "nl_id";							//id
	/**
	 * Category id stored as text. The query helpers treat 0 as the recommended list and any other
	 * value as a category list.
	 */
	public static final String KEY_NL_SORT_ID = "nl_sort_id";				//滑动分类栏id
	public static final String KEY_NL_TITLE = "nl_title";					//新闻标题
	public static final String KEY_NL_TITLE_SUB = "nl_title_sub";			//新闻小标题
	public static final String KEY_NL_TYPE ="nl_type";						//新闻类型
	public static final String KEY_NL_SOURCE = "nl_source";					//信息来源
	public static final String KEY_NL_DATE = "nl_date";						//发布时间
	public static final String KEY_NL_DATE_FOLDER = "nl_date_folder";			//数据采集时间
	public static final String KEY_NL_URL = "nl_url";						//新闻地址
	public static final String KEY_NL_PIC ="nl_pic";							//图片路径
	public static final String KEY_NL_PIC_LARGE ="nl_pic_large";			//大图片路径
	public static final String KEY_NL_PIC_VIEWPAGER ="nl_pic_viewpager";		//viewpager图片路径
	public static final String KEY_NL_SUMMARY = "nl_summary";				//标签，评论数等
	public static final String KEY_NL_PRAISE_COUNT = "nl_praise_count";		//赞数包括评论数
	/**
	 * The praise, collect, viewpager, recommend and sort-item flag columns hold the
	 * NewsListItemBean YES/NO constants as text. The list, praise, collect and viewpager queries
	 * filter on them.
	 */
	public static final String KEY_NL_ISPRAISE = "nl_ispraise";				//是否赞过
	public static final String KEY_NL_ISCOLLECT = "nl_iscollect";			//是否收藏
	/**
	 * updateNewsToCollected writes System.currentTimeMillis() here as text.
	 * searchCollectedNewsList uses it to sort newest first.
	 */
	public static final String KEY_NL_COLLECTED_TIME = "nl_collected_time";	//收藏时间
	public static final String KEY_NL_ISVIEWPAGER = "nl_isviewpager";		//是否在viewpager显示
	public static final String KEY_NL_ISRECOMMEND = "nl_isrecommend";		//是否在推荐显示
	public static final String KEY_NL_ISSORTITEM = "nl_issortitem";			//是否在分类item显示
	//历史比分焦点比赛的表名
	public static final String TABLE_ATTENTION_HISTORY_MATCH_JSON_LIST = "attention_history_match_json_list";
	/**
	 * The add-or-update helpers check for an existing date before inserting, so a date normally
	 * has a single row.
	 */
	public static final String KEY_ML_DATE = "ml_date";				//保存的焦点比分日期
	/**
	 * Match JSON and odds JSON for one date share a row. Whichever is stored first creates the
	 * row, and the other column stays null until its own update fills it.
	 */
	public static final String KEY_ML_JSON_MATCH = "ml_json_match";	//焦点比赛的列表
	public static final String KEY_ML_JSON_ODDS = "ml_json_odds";	//焦点赔率的列表
	/**
	 * nl_id is the primary key and takes the server news id. Inserting an id that is already
	 * stored makes SQLiteDatabase.insert return -1 instead of adding a row, so the add helpers
	 * look for a local row first.
	 */
	private final String DATABASE_NEWS_LIST_CREATE = "create table if not exists "
			+ TABLE_NEWSLIST
			+ "("
			+ KEY_NL_ID + " INTEGER primary key not null,"	//新闻id
			+ KEY_NL_SORT_ID + " TEXT ,"//分类id
			+ KEY_NL_TITLE + " TEXT ,"		//新闻标题
			+ KEY_NL_TITLE_SUB + " TEXT ," // 新闻小标题	
			+ KEY_NL_TYPE + " TEXT," 		//类型
			+ KEY_NL_SOURCE + " TEXT ,"		//信息来源
			+ KEY_NL_DATE + " TEXT ," 		//发布时间
			+ KEY_NL_DATE_FOLDER + " TEXT ," //数据采集时间
			+ KEY_NL_URL + " TEXT ,"		//新闻地址
			+ KEY_NL_PIC + " TEXT,"			//图片路径
			+ KEY_NL_PIC_LARGE + " TEXT,"	//图片路径
			+ KEY_NL_PIC_VIEWPAGER + " TEXT,"//viewpager图片路径
			+ KEY_NL_SUMMARY + " TEXT,"		//标签，评论数等
			+ KEY_NL_PRAISE_COUNT + " TEXT ,"	//赞数包括评论数
			+ KEY_NL_ISPRAISE + " TEXT ,"	//是否赞过
			+ KEY_NL_ISCOLLECT + " TEXT ,"	//是否收藏
			+ KEY_NL_COLLECTED_TIME + " TEXT ," //收藏时间
			+ KEY_NL_ISVIEWPAGER + " TEXT ,"	//在viewpager显示
			+ KEY_NL_ISRECOMMEND + " TEXT ,"	//在推荐显示
			+ KEY_NL_ISSORTITEM + " TEXT"	//在分类item显示
			+ ");";
	/**
	 * Per-day cache of focus match and odds JSON. Every helper locates rows by the ml_date text,
	 * not by _id.
	 */
	private final String DATABASE_ATTENTION_HISTORY_JSON_LIST_CREATE = "create table if not exists "
			+ TABLE_ATTENTION_HISTORY_MATCH_JSON_LIST
			+ "(_id INTEGER primary key autoincrement," 
			+ KEY_ML_DATE + " TEXT not null, " 
			+ KEY_ML_JSON_MATCH + " TEXT ," 
			+ KEY_ML_JSON_ODDS + " TEXT"
			+ ");";
	
	/**
	 * Shared monitor object. Within this class only open() synchronizes on it, so helper creation
	 * and getWritableDatabase never overlap between instances.
	 */
	public static String Lock = "dblock";
	private Context context;
	/**
	 * Set by open() and cleared by close(). Every data helper uses db without a null check.
	 */
	private DatabaseHelper dbHelper;
	private SQLiteDatabase db;

	/**
	 * Opens the file named ScoreStatic.APP_PACKAGE followed by "_database". When DATABASE_VERSION
	 * is higher than the version stored in an existing file, the next open runs onUpgrade.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, ScoreStatic.APP_PACKAGE + DATABASE_NAME, null, DATABASE_VERSION);
		}

		// 数据库创建初始化
		@Override
		public void onCreate(SQLiteDatabase db) {
			// 创建表
			db.execSQL(DATABASE_CUP_SELECTED_CREATE);
			// Every statement uses "create table if not exists". Running onCreate on a database
			// that already has some of these tables only adds the missing ones, and onUpgrade
			// relies on this.
			db.execSQL(DATABASE_DISCUSS_CREATE);
			db.execSQL(DATABASE_VOTE_CREATE);
			db.execSQL(DATABASE_DB_DATA_CREATE);
			//新闻表
			db.execSQL(DATABASE_NEWS_LIST_CREATE);
			//焦点比分的历史比分表
			db.execSQL(DATABASE_ATTENTION_HISTORY_JSON_LIST_CREATE);
		}
		// 数据库升级
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {	
			// An upgrade from any older version drops only the cup, discussion, vote and generic
			// tables, so their rows are lost. onCreate then recreates those four tables. The news
			// list and history tables keep their rows, because their create statements are skipped
			// when the table exists.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_CUP_SELECTED);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_DISCUSS);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_VOTE);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_DB_DATA);			
			onCreate(db);
		}
	}

	/**
	 * Stores only the Context. No database work happens until open().
	 */
	public DBHandle(Context ctx) {
		this.context = ctx;
	}

	public DBHandle open() throws SQLException {
		// getWritableDatabase may create or upgrade the file, which calls onCreate or onUpgrade.
		// It throws an SQLException subclass if the file cannot be opened. Returning this allows
		// calls such as new DBHandle(ctx).open().
		synchronized (Lock) {
			dbHelper = new DatabaseHelper(context);
			db = dbHelper.getWritableDatabase();
			return this;
		}
	}

	public void close() {
		// Closes the database before its helper and sets both to null, so a second close() does
		// nothing. After close() the data helpers cannot be used until open() runs again.
		if (db != null) {
			db.close();
			db = null;
		}
		if (dbHelper != null) {
			dbHelper.close();
			dbHelper = null;
		}
	}

	/************************************** 数据操作 *******************************************/
	public void delAllData() {}
	/**
	 * 得到数据库锁定
	 * @return
	 */
	public boolean isDbLockedByOtherThreads(){
		// Delegates to SQLiteDatabase, so open() must have been called first.
		return db.isDbLockedByOtherThreads();
	}	
	public boolean isDbLockedByCurrentThread(){
		return db.isDbLockedByCurrentThread();
	}	
	/************************************* 赛事设置 *******************************************/
	public Cursor queryCupSelected(int _viewType)  {
		// _viewType is an int joined into the where clause, so no selection arguments are needed.
		// Only the cup_data column comes back.
		return db.query(TABLE_CUP_SELECTED, new String[] { KEY_CUP_SECLETED },
				KEY_CUP_TYPE + "=" + _viewType, null, null, null, null);
	}

	/**
	 * 根据赛事类型获取数据，没有则插入一条空记录
	 * */
	public String getCupSelected(int _viewType) {
		// Read-or-create. On a fresh table, getCupSelected(2) returns "" and inserts (cup_type=2,
		// cup_data=""). A later updateCupSelected(2, "a,b") then has a row to change, and the next
		// read returns "a,b". If several rows share a type, the first row the query returns wins.
		Cursor cur = queryCupSelected(_viewType);
		String getCupSelectedStr = "";
		if (cur.moveToFirst()) {
			int col = 0;
			getCupSelectedStr = cur.getString(col);
			cur.close();
		} else {
			cur.close();
			ContentValues cv = new ContentValues(); // 实例化一个ContentValues用来装载待插入数据
			cv.put(KEY_CUP_TYPE, _viewType); // 添加赛事类型
			cv.put(KEY_CUP_SECLETED, ""); // 添加赛事设置
			db.insert(TABLE_CUP_SELECTED, null, cv); // 执行插入操作
		}
		return getCupSelectedStr;
	}

	/**
	 * 修改数据
	 * */
	public int updateCupSelected(int _viewType,
			String initCupSelectedStr) {
		ContentValues cv = new ContentValues();
		cv.put(KEY_CUP_SECLETED, initCupSelectedStr);
		// Returns the number of rows changed. It returns 0 when getCupSelected has never run for
		// that type, because no row exists yet.
		return db.update(TABLE_CUP_SELECTED, cv, KEY_CUP_TYPE + "="	+ _viewType, null);
	}

	/************************************ 评论表 *******************************************/
	/**
	 * 获取
	 * */
	public Cursor queryDiscuss(String _matchId)  {
		// The match id is bound as an argument. String.valueOf turns a null id into the text
		// "null" instead of binding a null.
		return db.query(TABLE_DISCUSS, new String[] { KEY_D_DATA },
				KEY_V_MATCHID + "=?", new String[] { String.valueOf(_matchId) }, null, null, null);
	}

	/**
	 * 获取，第一个参数未使用
	 * */
	public String getDiscuss(Object unusedArg, String _matchId) {
		// Returns the data column of the first matching row, or "" when the match has nothing
		// stored. Unlike getCupSelected it never inserts a row.
		String getDiscussStr = "";
		Cursor cur = queryDiscuss(_matchId);
		if (cur.moveToFirst()) {
			int col = 0;
			getDiscussStr = cur.getString(col);
		}
		cur.close();
		return getDiscussStr;
	}

	/**
	 * 把新评论拼到旧数据的dl字段前面，返回新的json字符串
	 * */
	public String setNewDiscuss(String _matchId, String discussStr) {
		DebugUtil.debug(TAG, "matchId-" + _matchId);
		String discuss_old = "";
		String dl_str = "";
		// 旧数据
		Cursor ctemp = queryDiscuss(_matchId);
		if (ctemp.moveToFirst()) {
			discuss_old = ctemp.getString(0);
		}
		ctemp.close();
		// 获取dl
		String reg = "\"dl\":\"(.*)\"";
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(discuss_old);
		while (matcher.find()) {
			dl_str = matcher.group(1);
			DebugUtil.debug(TAG, "dl_str1-" + dl_str);
		}
		// 修改
		if (dl_str.length() > 0) {
			dl_str = discussStr + ";" + dl_str;
			discuss_old = discuss_old.substring(0,
					discuss_old.indexOf(",\"dl\":"));
		} else {
			dl_str = discussStr;
			discuss_old = discuss_old.substring(0, discuss_old.length() - 1);
		}
		discussStr = discuss_old + ",\"dl\":\"" + dl_str + "\"}";
		return discussStr;
	}

	/**
	 * 插入新数据
	 * */
	public long insertDiscuss(String _matchId, String discussStr) {
		// The interval column starts as "" because the schema marks it not null. Returns the new
		// row id, or -1 if the insert fails.
		ContentValues cv = new ContentValues(); // 实例化一个ContentValues用来装载待插入数据
		cv.put(KEY_V_MATCHID, _matchId); // matchId
		cv.put(KEY_D_DATA, discussStr);
		cv.put(KEY_D_VIEW_INTER, ""); // 间隔
		return db.insert(TABLE_DISCUSS, null, cv); // 执行插入操作
	}

	/**
	 * 修改 stype=1 修改matchId stype=2 修改讨论 stype=3 修改间隔
	 * */
	public int updateDiscuss(String _changeStr, int stype, String _matchId) {
		// stype selects the one column to change. With stype outside 1 to 3, cv stays empty, and
		// SQLiteDatabase.update rejects empty values with IllegalArgumentException. Rows are
		// matched by the current match id, so stype 1 moves all of that match's rows to
		// _changeStr.
		ContentValues cv = new ContentValues();
		if (stype == 1) {
			cv.put(KEY_V_MATCHID, _changeStr);
		} else if (stype == 2) {
			cv.put(KEY_D_DATA, _changeStr);
		} else if (stype == 3) {
			cv.put(KEY_D_VIEW_INTER, _changeStr);
		}
		return db.update(TABLE_DISCUSS, cv, KEY_V_MATCHID + "=?", new String[] { String.valueOf(_matchId) });
	}

	/************************************** 点表 *******************************************/
	/**
	 * 获取合数据
	 * 
	 * @param mId
	 * @param types
	 * @param userId
	 * @return
	 */
	public Cursor getPointCountSql(String mId, String types, String userId)  {
		// Counts one user's votes of one type on one match. An aggregate without grouping yields
		// exactly one row, so the sort order does not change the result.
		String fromSleSql = "match_id=? and vote_type=? and user_id=?";
		return db.query(TABLE_VOTE, new String[] { "count(*)" }, fromSleSql,
				new String[] { String.valueOf(mId), String.valueOf(types), String.valueOf(userId) },
				null, null, "_id DESC ");
	}

	public String getVoteCount(String mId, String types, String userId) {
		// Returns the count as text: "0" before any vote, and "2" after two insertVote calls with
		// the same three values. The "0" default applies only if the cursor has no row.
		String countStr = "0";
		Cursor ctemp = getPointCountSql(mId, types, userId);
		if (ctemp.moveToFirst()) {
			countStr = ctemp.getString(0);
		}
		ctemp.close();
		return countStr;
	}

	public long insertVote(String mId, String types, String userId,
			String value) {
		// Adds a new row on every call and never replaces an old one. Repeated votes therefore
		// raise getVoteCount, and getVote reports the latest value.
		ContentValues cv = new ContentValues(); // 实例化一个ContentValues用来装载待插入数据
		cv.put(KEY_V_MATCHID, mId); // matchId
		cv.put(KEY_V_TYPE, types); // 点类型
		cv.put(KEY_V_USERID, userId); // userId
		cv.put(KEY_V_VALUE, value); // vote
		return db.insert(TABLE_VOTE, null, cv);
	}

	/**
	 * 查询当前是否点
	 * 
	 * @param mId
	 * @return
	 */
	public String getVote(String mId, String types, String userId) {
		// Returns "-1" when no row matches. Otherwise it returns the vote_value of the highest
		// _id, which is the last row inserted, because getPointValueSql sorts by _id descending.
		String voteStr = "-1";
		Cursor ctemp = getPointValueSql(mId, types, userId);
		if (ctemp.moveToFirst()) {
			voteStr = ctemp.getString(0); // 返回指定的列名的记录信息
		}
		ctemp.close();
		return voteStr;
	}
	/**
	 * 查询
	 * 
	 * @param mId
	 * @return
	 */
	public Cursor getPointValueSql(String mId, String types, String userId) {
		String fromSleSql = "match_id=? and vote_type=? and user_id=?";
		return db.query(TABLE_VOTE, new String[] { KEY_V_VALUE }, fromSleSql,
				new String[] { String.valueOf(mId), String.valueOf(types), String.valueOf(userId) },
				null, null, "_id DESC ");
	}
	/************************************** 通用表 *******************************************/

	/**
	 * 根据类型和key获取数据
	 * */
	public Cursor queryDBData(int _dbType, String _dbKey)  {
		// db_type is joined into the where clause as an int, while db_key is bound as an argument.
		String getWhere = KEY_DB_TYPE + "=" + _dbType + " and " + KEY_DB_KEY
				+ "=?";
		return db.query(TABLE_DB_DATA, new String[] { KEY_DB_VALUE }, getWhere,
				new String[] { String.valueOf(_dbKey) }, null, null, null);
	}

	/**
	 * 根据类型和key获取数据，没有则插入一条空记录
	 * */
	public String getDBData(int _dbType, String _dbKey) {
		// Same read-or-create pattern as getCupSelected. On an empty table, getDBData(1, "k")
		// returns "" and inserts (1, "k", ""). After updateDBData(1, "k", "v"), the next read
		// returns "v".
		Cursor cur = queryDBData(_dbType, _dbKey);
		String getDBDataStr = "";
		if (cur.moveToFirst()) {
			int col = 0;
			getDBDataStr = cur.getString(col);
			cur.close();
		} else {

			cur.close();
			ContentValues cv = new ContentValues(); // 实例化一个ContentValues用来装载待插入数据
			cv.put(KEY_DB_TYPE, _dbType); // 添加类型
			cv.put(KEY_DB_KEY, _dbKey); // 添加key值
			cv.put(KEY_DB_VALUE, ""); // 添加value
			db.insert(TABLE_DB_DATA, null, cv); // 执行插入操作
		}
		return getDBDataStr;
	}

	/**
	 * 修改数据
	 * */
	public int updateDBData(int _dbType, String _dbKey, String _dbValue) {
		// Changes only the value column. Returns 0 if getDBData has never created the type/key
		// row.
		ContentValues cv = new ContentValues();
		cv.put(KEY_DB_VALUE, _dbValue);
		String getWhere = KEY_DB_TYPE + "=" + _dbType + " and " + KEY_DB_KEY
				+ "=?";
		return db.update(TABLE_DB_DATA, cv, getWhere, new String[] { String.valueOf(_dbKey) });
	}
	//search newslist max id
	public int searchMaxNewsId(int sortId){
		// sortId 0 reads recommended items; any other value reads the items flagged for that
		// category. Rows come sorted by id descending, so the first row holds the largest id.
		// Example: local ids 101, 105 and 98 in category 3 give 105. Returns 0 when the list is
		// empty or the query throws.
		int maxNewsId = 0;
		String sortIds = String.valueOf(sortId);
		Cursor cs = null;
		db.beginTransaction();
		try {
			if(sortIds.equals("0")){//是推荐
				cs = db.query(TABLE_NEWSLIST, null, KEY_NL_ISRECOMMEND +" = ? ", new String[]{
						NewsListItemBean.NEWS_RECOMMEND_YES}, null, null , KEY_NL_ID + " desc");
			}else{
				cs = db.query(TABLE_NEWSLIST, null, KEY_NL_ISSORTITEM +" = ? and " + KEY_NL_SORT_ID + " = ? ", new String[]{
						NewsListItemBean.NEWS_SORTITEM_YES,sortIds}, null, null , KEY_NL_ID + " desc");
			}
			if(cs!=null && cs.getCount()>0){
				cs.moveToFirst();
				String id = cs.getString(cs.getColumnIndexOrThrow(KEY_NL_ID));
				maxNewsId =  Integer.parseInt(id);
			}
			// Success is marked only after the read finishes. If an exception occurs, this step is
			// skipped and the read-only transaction is rolled back, which changes nothing.
			db.setTransactionSuccessful();
		} catch(SQLException e){
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
			if(cs!=null){
				cs.close();
	    	}
		}
		return maxNewsId;
	}	//search newslist min id
	public int searchMinNewsId(int sortId){
		// Mirror of searchMaxNewsId with ascending order, so the first row holds the smallest id.
		// Ids 101, 105 and 98 give 98, and an empty list gives 0.
		int minNewsId = 0;
		String sortIds = String.valueOf(sortId);
		Cursor cs = null;
		db.beginTransaction();
		try {
			if(sortIds.equals("0")){//是推荐
				cs = db.query(TABLE_NEWSLIST, null, KEY_NL_ISRECOMMEND +" = ? ", new String[]{
						NewsListItemBean.NEWS_RECOMMEND_YES}, null, null , KEY_NL_ID + " asc");
			}else{
				cs = db.query(TABLE_NEWSLIST, null, KEY_NL_ISSORTITEM +" = ? and " + KEY_NL_SORT_ID + " = ? ", new String[]{
						NewsListItemBean.NEWS_SORTITEM_YES,sortIds}, null, null , KEY_NL_ID + " asc");
			}
			if(cs!=null && cs.getCount()>0){
				cs.moveToFirst();
				String id = cs.getString(cs.getColumnIndexOrThrow(KEY_NL_ID));
				minNewsId =  Integer.parseInt(id);
			}
			db.setTransactionSuccessful();
		} catch(SQLException e){
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
			if(cs!=null){
				cs.close();
	    	}
		}
		return minNewsId;
	}
	/**
	 * 获取添加的ContentValues
	 * @param n
	 * @param sortId 列表Id，指推荐或分类列表，推荐sortId是0，分类是从1开始
	 * @param isNewsListOperation true是列表中的新闻
	 * @param isSearch 搜索
	 * @return
	 */
	public ContentValues getContentValues(NewsListItemBean n,String sortId,boolean isNewsListOperation,boolean isSearch){
		// All three display flags start at NO, and at most one is set to YES. In a list, sortId
		// "0" marks the item recommended. In a list with any other sortId, the item is marked for
		// the category unless isSearch is true. When isNewsListOperation is false, the item is
		// marked for the viewpager. Example: sortId "4", a list item, and isSearch true store all
		// three flags as NO.
		ContentValues cv = new ContentValues();
		// n.getId() must be numeric text. Otherwise Integer.parseInt throws NumberFormatException,
		// which the calling helpers catch.
		cv.put(KEY_NL_ID, Integer.parseInt(n.getId()));
		cv.put(KEY_NL_SORT_ID, n.getSortId());
		cv.put(KEY_NL_TITLE, n.getTitle());
		cv.put(KEY_NL_TITLE_SUB, n.getTitleSub());
		cv.put(KEY_NL_TYPE, n.getType());
		cv.put(KEY_NL_SOURCE, n.getSource());
		cv.put(KEY_NL_DATE, n.getDate());
		cv.put(KEY_NL_DATE_FOLDER, n.getDateFolder());
		cv.put(KEY_NL_URL, n.getUrl());
		cv.put(KEY_NL_PIC, n.getPic());
		cv.put(KEY_NL_PIC_LARGE, n.getPicLarge());
		cv.put(KEY_NL_PIC_VIEWPAGER, n.getPicViewPager());
		cv.put(KEY_NL_SUMMARY, n.getSummary());
		cv.put(KEY_NL_PRAISE_COUNT, n.getPraiseCount());
		cv.put(KEY_NL_ISPRAISE, n.getIsPraise());
		cv.put(KEY_NL_ISCOLLECT, n.getIsCollect());
		cv.put(KEY_NL_COLLECTED_TIME, n.getCollectedTime());
		cv.put(KEY_NL_ISRECOMMEND , NewsListItemBean.NEWS_RECOMMEND_NO);
		cv.put(KEY_NL_ISSORTITEM , NewsListItemBean.NEWS_SORTITEM_NO);
		cv.put(KEY_NL_ISVIEWPAGER , NewsListItemBean.NEWS_VIEWPAGER_NO);
		if(isNewsListOperation){//是列表中的新闻
			if(sortId.equals("0")){//是推荐
				cv.put(KEY_NL_ISRECOMMEND , NewsListItemBean.NEWS_RECOMMEND_YES);
			}else{
				if(!isSearch){
					cv.put(KEY_NL_ISSORTITEM , NewsListItemBean.NEWS_SORTITEM_YES);
				}
			}
		}else{
			cv.put(KEY_NL_ISVIEWPAGER , NewsListItemBean.NEWS_VIEWPAGER_YES);
		}
		return cv;
	}
	/**
	 * 添加取回的新闻列表 如果本地已经有，更新任务等
	 * @param sortId 同getContentValues里的说明
	 * @param isNewsListOperation isNewsListOperation true是列表中的新闻
	 * @param itemList
	 */
	public void addNewsListItem(String sortId,boolean isNewsListOperation,List<NewsListItemBean> itemList){
		// Runs the whole batch in one transaction. searchNewsItem and the update helpers open
		// nested transactions inside it, and SQLiteDatabase commits nothing until this outer one
		// ends marked successful. Any exception is caught here, including a praise count that is
		// not a number. setTransactionSuccessful is then skipped and the whole batch is rolled
		// back.
		if(itemList!=null && itemList.size()>0){
			int size = itemList.size();
			NewsListItemBean n;
			NewsListItemBean nLocal;
			ContentValues cv;
			int count;
			db.beginTransaction();
			try {
				for (int i = 0; i < size; i++) {
					n = itemList.get(i);
					nLocal = searchNewsItem(n.getId());
					// An id that is already stored keeps its row and gets only the columns its
					// update helper writes. A new id is inserted with the flags chosen by
					// getContentValues.
					if(nLocal!=null){
						//正常情况下服务器的值比本地值大，需要用服务器更新本地值
						count = Integer.parseInt(n.getPraiseCount());
						int countLocal = Integer.parseInt(nLocal.getPraiseCount());
						if(count<countLocal){//相反情况以本地的为准
							count = countLocal;
						}
						n.setPraiseCount(count +"");
						// The helper chosen here decides which flag is set to YES. Flags set
						// earlier are never cleared, so one news row can be in the recommended
						// list, a category and the viewpager at the same time.
						if(isNewsListOperation){//是列表中的新闻
							if(sortId.equals("0")){//是推荐
								updateNewsToRecommended(n);
							}else{
								updateNewsToSortItem(sortId, n);
							}
						}else{
							updateNewsToViewPager(n);
						}
					}else{
						cv = getContentValues(n, sortId, isNewsListOperation, false);
						db.insert(TABLE_NEWSLIST, null, cv);
					}
				}
				db.setTransactionSuccessful();
			} catch(SQLException e){
				e.printStackTrace();
			} catch(Exception e){
				e.printStackTrace();
			}finally{
				db.endTransaction();
			}
		}
	}
	/**
	 * 添加新的新闻列表的某一条新闻
	 * @param n
	 * @param isSearch
	 * @param isNewsListOperation true是列表中的新闻
	 * @param sortId 列表idsortId是0，分类是从1开始
	 */
	public void addNewsItem(NewsListItemBean n,boolean isSearch,boolean isNewsListOperation,String sortId){
		// Inserts only when the id is not stored yet and never updates an existing row, unlike
		// addNewsListItem. With isSearch true and a nonzero sortId, the category flag stays NO.
		if(n!=null){
			ContentValues cv;
			db.beginTransaction();
			try {
				if(!searchIsHadNews(n.getId())){
					cv = getContentValues(n, sortId, isNewsListOperation, isSearch);
					db.insert(TABLE_NEWSLIST, null, cv);
				}
				db.setTransactionSuccessful();
			} catch(SQLException e){
				e.printStackTrace();
			} catch(Exception e){
				e.printStackTrace();
			}finally{
				db.endTransaction();
			}
		}
	}
	//搜索本地newslist是否有某一条新闻
	public boolean searchIsHadNews(String newsId){
		// True when a row with this id exists. False when none does or the query throws.
		boolean isHadNews = false;
		Cursor cs = null;
		db.beginTransaction();
		try {
			cs = db.query(TABLE_NEWSLIST, null, KEY_NL_ID + " = ?", new String[]{newsId}, null, null , null);
			if(cs!=null && cs.getCount()>0){
				cs.moveToFirst();
				isHadNews = true;
			}
			db.setTransactionSuccessful();
		} catch(SQLException e){
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
			if(cs!=null){
				cs.close();
	    	}
		}
		return isHadNews;
	}
	/**
	 * 根据cursor生成新闻列表项的实例
	 * @param cs
	 * @return
	 */
	public NewsListItemBean getNewsListItemBean(Cursor cs){
		// Reads the row at the cursor's current position, so the caller must move the cursor
		// first. The id is read as an int and turned back into text. getColumnIndexOrThrow throws
		// IllegalArgumentException if any news column is missing, so the cursor must come from a
		// query that selects all columns.
		NewsListItemBean n = new NewsListItemBean();
		n.setId(cs.getInt(cs.getColumnIndexOrThrow(KEY_NL_ID)) + "");
		n.setSortId(cs.getString(cs.getColumnIndexOrThrow(KEY_NL_SORT_ID)));
		n.setTitle(cs.getString(cs.getColumnIndexOrThrow(KEY_NL_TITLE)));
		n.setTitleSub(cs.getString(cs.getColumnIndexOrThrow(KEY_NL_TITLE_SUB)));
		n.setType(cs.getString(cs.getColumnIndexOrThrow(KEY_NL_TYPE)));
		n.setSource(cs.getString(cs.getColumnIndexOrThrow(KEY_NL_SOURCE)));
		n.setDate(cs.getString(cs.getColumnIndexOrThrow(KEY_NL_DATE)));
		n.setDateFolder(cs.getString(cs.getColumnIndexOrThrow(KEY_NL_DATE_FOLDER)));
		n.setUrl(cs.getString(cs.getColumnIndexOrThrow(KEY_NL_URL)));
		n.setPic(cs.getString(cs.getColumnIndexOrThrow(KEY_NL_PIC)));
		n.setPicLarge(cs.getString(cs.getColumnIndexOrThrow(KEY_NL_PIC_LARGE)));
		n.setPicViewPager(cs.getString(cs.getColumnIndexOrThrow(KEY_NL_PIC_VIEWPAGER)));
		n.setSummary(cs.getString(cs.getColumnIndexOrThrow(KEY_NL_SUMMARY)));
		n.setPraiseCount(cs.getString(cs.getColumnIndexOrThrow(KEY_NL_PRAISE_COUNT)));
		n.setIsPraise(cs.getString(cs.getColumnIndexOrThrow(KEY_NL_ISPRAISE)));
		n.setIsCollect(cs.getString(cs.getColumnIndexOrThrow(KEY_NL_ISCOLLECT)));
		n.setCollectedTime(cs.getString(cs.getColumnIndexOrThrow(KEY_NL_COLLECTED_TIME)));
		n.setIsViewpager(cs.getString(cs.getColumnIndexOrThrow(KEY_NL_ISVIEWPAGER)));
		n.setIsRecommend(cs.getString(cs.getColumnIndexOrThrow(KEY_NL_ISRECOMMEND)));
		n.setIsSortItem(cs.getString(cs.getColumnIndexOrThrow(KEY_NL_ISSORTITEM)));
		return n;
	}
	//search newslist is had
	public NewsListItemBean searchNewsItem(String newsId){
    	// Returns the stored item for the id, or null when there is none. addNewsListItem uses
    	// that null to choose between update and insert.
    	NewsListItemBean n = null;
    	Cursor cs = null;
		db.beginTransaction();
		try {
			cs = db.query(TABLE_NEWSLIST, null, KEY_NL_ID + " = ?", new String[]{newsId}, null, null , null);
			if(cs!=null && cs.getCount()>0){
				cs.moveToFirst();
				n = getNewsListItemBean(cs);
			}
			db.setTransactionSuccessful();
		} catch(SQLException e){
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
			if(cs!=null){
				cs.close();
	    	}
		}
		return n;
	}
    /**
     * 搜索本地列表的数量
     * @param sortId 分类ID
     * @return
     */
	public int searchNewsListCount(String sortId){
    	// Counts by loading every matching row and reading getCount. sortId "0" counts recommended
    	// items; any other value counts that category's flagged items. Returns 0 when nothing
    	// matches or the query throws.
    	int count = 0;
    	Cursor cs = null;
		db.beginTransaction();
		try {
			if(sortId.equals("0")){//是推荐
				cs = db.query(TABLE_NEWSLIST, null, KEY_NL_ISRECOMMEND + " = ? ", new String[]{
						NewsListItemBean.NEWS_RECOMMEND_YES}, null, null , null);
			}else{
				cs = db.query(TABLE_NEWSLIST, null, KEY_NL_SORT_ID + " = ? and " + KEY_NL_ISSORTITEM +" = ? ", new String[]{
						sortId,NewsListItemBean.NEWS_SORTITEM_YES}, null, null , null);
			}
			if(cs!=null && cs.getCount()>0){
				cs.moveToFirst();
				count =cs.getCount();
			}
			db.setTransactionSuccessful();
		} catch(SQLException e){
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
			if(cs!=null){
				cs.close();
	    	}
		}
		return count;
	}
	/**
     * 搜索本地某一列表的新闻集合
     * @param sortId 分类ID
     * @param newsId 当前最小的新闻id
     * @param size 需要查询的新闻条数
     * @param isNetConnected 是否连接网络
     * @return
     */
	public List<NewsListItemBean> searchNewsList(int sortId,String newsId,int size,boolean isNetConnected){
		NewsListItemBean n;
		List<NewsListItemBean> list = null;
		Cursor cs = null;
		String sortIds = String.valueOf(sortId);
		db.beginTransaction();
		try {
			// A newsId that is not empty and not "0" means paging past the smallest id already
			// shown: it takes rows with a smaller id, newest first, at most size of them.
			// Otherwise it takes the newest size rows. The limit is appended to the order-by text,
			// which SQLiteDatabase places at the end of the statement.
			if(newsId!=null && !newsId.equals("0") && !newsId.equals("")){//有新闻Id，是滑动到底部
				if(sortIds.equals("0")){//是推荐
					cs = db.query(TABLE_NEWSLIST, null, KEY_NL_ISRECOMMEND + " = ? and "+ KEY_NL_ID + " < ? ", new String[]{
							NewsListItemBean.NEWS_RECOMMEND_YES,newsId}, null, null , KEY_NL_ID + " desc" + String.format(" limit %s ",size+""));
				}else{
					cs = db.query(TABLE_NEWSLIST, null, KEY_NL_SORT_ID + " = ? and " +KEY_NL_ISSORTITEM + " = ? and "+ KEY_NL_ID + " < ? ", new String[]{
							sortIds,NewsListItemBean.NEWS_SORTITEM_YES,newsId}, null, null , KEY_NL_ID + " desc" + String.format(" limit %s ",size+""));
				}
			}else{//无新闻Id，是最新
				if(sortIds.equals("0")){//是推荐
					cs = db.query(TABLE_NEWSLIST, null, KEY_NL_ISRECOMMEND + " = ? ", new String[]{
							NewsListItemBean.NEWS_RECOMMEND_YES}, null, null , KEY_NL_ID + " desc" + String.format(" limit %s ",size+""));
				}else{
					cs = db.query(TABLE_NEWSLIST, null, KEY_NL_SORT_ID + " = ? and " +KEY_NL_ISSORTITEM + " = ? ", new String[]{
							sortIds,NewsListItemBean.NEWS_SORTITEM_YES}, null, null , KEY_NL_ID + " desc" + String.format(" limit %s ",size+""));
				}
			}
			if(cs!=null && cs.getCount()>0){
				if(newsId!=null && !newsId.equals("0") && !newsId.equals("")){//有新闻Id，是滑动到底部
					// Example: size 10 and newsId "120" with only 4 local rows below 120. With a
					// network connection it returns null, so the caller fetches from the server.
					// Offline it returns those 4 rows. A first page is returned even when it holds
					// fewer than size rows.
					if(cs.getCount() < size && isNetConnected){//本地数量不足且有网络时返回null，交由网络获取
						// On this early return, finally still ends the transaction and closes the
						// cursor.
						return null;
					}
				}
				list = new ArrayList<NewsListItemBean>();
				// Calling moveToNext from the starting position before the first row visits every
				// row. If nothing matched, list stays null rather than an empty list.
				while(cs.moveToNext()){
					n = getNewsListItemBean(cs);
					list.add(n);
				}
			}
			db.setTransactionSuccessful();
		} catch(SQLException e){
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
			if(cs!=null){
				cs.close();
	    	}
		}
		return list;
	}
	/**
	 * 根据sortId 搜索出对应的赞过的文章
	 * @param sortId Id，指对应推荐 或者 分类列表的类型，列表sortId是0，分类是从1开始
	 * @return map-HashMap
	 */
	public Map<String,NewsListItemBean> searchNewsMapPraisedByTab(int sortId){
		// sortId -2 selects every praised item. 0 selects praised recommended items. Any other
		// value selects praised items with that sort id, whether or not the category flag is set.
		// The map is keyed by news id and is null when nothing matches.
		NewsListItemBean n;
		Map<String,NewsListItemBean> map = null;
		Cursor cs = null;
		String sortIds = String.valueOf(sortId);
		db.beginTransaction();
		try {
			if(sortIds.equals("-2")){//找到所有赞过的文章
				cs = db.query(TABLE_NEWSLIST, null, KEY_NL_ISPRAISE +" = ? ", new String[]{
					NewsListItemBean.NEWS_PRAISE_YES}, null, null , null);
			}else{
				if(sortIds.equals("0")){//是推荐
					cs = db.query(TABLE_NEWSLIST, null, KEY_NL_ISRECOMMEND + " = ? and " + KEY_NL_ISPRAISE +" = ?", new String[]{
							NewsListItemBean.NEWS_RECOMMEND_YES,NewsListItemBean.NEWS_PRAISE_YES}, null, null , null);
				}else{
					cs = db.query(TABLE_NEWSLIST, null, KEY_NL_SORT_ID + " = ? and " + KEY_NL_ISPRAISE +" = ?", new String[]{
							sortIds,NewsListItemBean.NEWS_PRAISE_YES}, null, null , null);
				}
			}
			if(cs!=null && cs.getCount()>0){
				map = new HashMap<String, NewsListItemBean>();
				while(cs.moveToNext()){
					n = getNewsListItemBean(cs);
					map.put(n.getId(), n);
				}
			}
			db.setTransactionSuccessful();
		} catch(SQLException e){
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
			if(cs!=null){
				cs.close();
	    	}
		}
		return map;
	}
	/**
     * 搜索本地viewpager的新闻集合
     * @return
     */
	public List<NewsListItemBean> searchNewsViewpager(int size){
		// Viewpager items come newest id first, at most size of them. Returns null when no
		// viewpager item is stored or the query throws.
		NewsListItemBean n;
		List<NewsListItemBean> list = null;
		Cursor cs = null;
		db.beginTransaction();
		try {
			cs = db.query(TABLE_NEWSLIST, null, KEY_NL_ISVIEWPAGER + " = ?", new String[]{
				NewsListItemBean.NEWS_VIEWPAGER_YES}, null, null , KEY_NL_ID + " desc" + String.format(" limit %s ",size+""));
			if(cs!=null && cs.getCount()>0){
				list = new ArrayList<NewsListItemBean>();
				while(cs.moveToNext()){
					n = getNewsListItemBean(cs);
					list.add(n);
				}
			}
			db.setTransactionSuccessful();
		} catch(SQLException e){
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
			if(cs!=null){
				cs.close();
	    	}
		}
		return list;
	}
	//update news list praise count
	public int updateNewsPraiseCount(NewsListItemBean news){
		// Refreshes the title, praise count, both dates and the summary for an existing id.
		// Returns the number of rows changed, 0 for an unknown id, or -1 if the update threw.
		int result = -1;
		db.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put(KEY_NL_TITLE, news.getTitle());//新闻标题
			cv.put(KEY_NL_PRAISE_COUNT, news.getPraiseCount());
			cv.put(KEY_NL_DATE, news.getDate());
			cv.put(KEY_NL_DATE_FOLDER, news.getDateFolder());
			cv.put(KEY_NL_SUMMARY, news.getSummary());//标签，评论数等
			result =  db.update(TABLE_NEWSLIST, cv, KEY_NL_ID + "=?", new String[]{String.valueOf(news.getId())});
			db.setTransactionSuccessful();
		} catch(SQLException e){
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
		return result;
	}
	//update news list to sort item
	public int updateNewsToSortItem(String sortId,NewsListItemBean news){
		// Overwrites the single sort-id column with sortId. An item seen in a second category is
		// then listed only under the latest one, while the sort-item flag is set to YES.
		int result = -1;
		db.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put(KEY_NL_SORT_ID, sortId);
			cv.put(KEY_NL_TITLE, news.getTitle());
			cv.put(KEY_NL_ISSORTITEM, NewsListItemBean.NEWS_SORTITEM_YES);
			cv.put(KEY_NL_DATE_FOLDER, news.getDateFolder());//数据采集时间
			cv.put(KEY_NL_TITLE, news.getTitle());
			cv.put(KEY_NL_PRAISE_COUNT, news.getPraiseCount());
			result =  db.update(TABLE_NEWSLIST, cv, KEY_NL_ID + "=?", new String[]{String.valueOf(news.getId())});
			db.setTransactionSuccessful();
		} catch(SQLException e){
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
		return result;
	}
	//update news list to recommended
	public int updateNewsToRecommended(NewsListItemBean news){
		// Sets the recommended flag and refreshes the collection date, title and praise count. The
		// sort id and the other flags stay as they were.
		int result = -1;
		db.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put(KEY_NL_ISRECOMMEND, NewsListItemBean.NEWS_RECOMMEND_YES);
			cv.put(KEY_NL_DATE_FOLDER, news.getDateFolder());//数据采集时间
			cv.put(KEY_NL_TITLE, news.getTitle());
			cv.put(KEY_NL_PRAISE_COUNT, news.getPraiseCount());
			result =  db.update(TABLE_NEWSLIST, cv, KEY_NL_ID + "=?", new String[]{String.valueOf(news.getId())});
			db.setTransactionSuccessful();
		} catch(SQLException e){
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
		return result;
	}
	//update news list to viewpager
	public int updateNewsToViewPager(NewsListItemBean news){
		// Sets the viewpager flag and refreshes the viewpager image path, title, praise count and
		// collection date.
		int result = -1;
		db.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put(KEY_NL_ISVIEWPAGER, NewsListItemBean.NEWS_VIEWPAGER_YES);
			cv.put(KEY_NL_TITLE, news.getTitle());
			cv.put(KEY_NL_PIC_VIEWPAGER, news.getPicViewPager());
			cv.put(KEY_NL_PRAISE_COUNT, news.getPraiseCount());
			cv.put(KEY_NL_DATE_FOLDER, news.getDateFolder());//数据采集时间
			result =  db.update(TABLE_NEWSLIST, cv, KEY_NL_ID + "=?", new String[]{String.valueOf(news.getId())});
			db.setTransactionSuccessful();
		} catch(SQLException e){
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
		return result;
	}
	//update newslist to praised
	public int updateNewsToPraised(NewsListItemBean news){
		// Marks the item praised and stores the count the caller passes. This helper does not add
		// one to the count itself.
		int result = -1;
		db.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put(KEY_NL_ISPRAISE, NewsListItemBean.NEWS_PRAISE_YES);
			cv.put(KEY_NL_PRAISE_COUNT, news.getPraiseCount());
			result =  db.update(TABLE_NEWSLIST, cv, KEY_NL_ID + "=?", new String[]{String.valueOf(news.getId())});
			db.setTransactionSuccessful();
		} catch(SQLException e){
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
		return result;
	}
	//update newslist to collected
	public int updateNewsToCollected(String newsId){
		// Stamps the collection time with the current epoch milliseconds as text. Collecting the
		// same item again replaces the earlier time.
		int result = -1;
		db.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put(KEY_NL_ISCOLLECT, NewsListItemBean.NEWS_COLLECT_YES);
			cv.put(KEY_NL_COLLECTED_TIME, System.currentTimeMillis() + "");
			result =  db.update(TABLE_NEWSLIST, cv, KEY_NL_ID + "=?", new String[]{String.valueOf(newsId)});
			db.setTransactionSuccessful();
		} catch(SQLException e){
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
		return result;
	}
	//update newslist to uncollected
	public int updateNewsToUncollected(String newsId){
		// Clears only the flag. The old collection time stays in the row but is ignored, because
		// the collected queries filter on the flag.
		int result = -1;
		db.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put(KEY_NL_ISCOLLECT, NewsListItemBean.NEWS_COLLECT_NO);
			result =  db.update(TABLE_NEWSLIST, cv, KEY_NL_ID + "=?", new String[]{String.valueOf(newsId)});
			db.setTransactionSuccessful();
		} catch(SQLException e){
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
		return result;
	}
	//search collected newslist count
	public int searchCollectedNewsListCount(){
    	// Counts collected items by loading the matching rows. Returns 0 when none are collected
    	// or the query throws.
    	int count = 0;
    	Cursor cs = null;
		db.beginTransaction();
		try {
			cs = db.query(TABLE_NEWSLIST, null, KEY_NL_ISCOLLECT + " = ?", new String[]{
					NewsListItemBean.NEWS_COLLECT_YES}, null, null , null);
			if(cs!=null && cs.getCount()>0){
				count =cs.getCount();
			}
			db.setTransactionSuccessful();
		} catch(SQLException e){
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
			if(cs!=null){
				cs.close();
	    	}
		}
		return count;
	}	
	//search collected newslist 
	public ArrayLists<NewsListItemBean> searchCollectedNewsList(){
		// Unlike the count query above, this joins the flag value into the where clause instead of
		// binding it. Rows are sorted by the text of nl_collected_time, newest first. Returns null
		// when nothing is collected.
		ArrayLists<NewsListItemBean> list = null;
		NewsListItemBean n;
		Cursor cs = null;
		db.beginTransaction();
		try {
			cs = db.query(TABLE_NEWSLIST, null, KEY_NL_ISCOLLECT + "=" + NewsListItemBean.NEWS_COLLECT_YES, null, null, null , KEY_NL_COLLECTED_TIME + " desc");
			if(cs!=null && cs.getCount()>0){
				list = new ArrayLists<NewsListItemBean>();
				while(cs.moveToNext()){
					n = getNewsListItemBean(cs);
					list.add(n);
				}
			}
			db.setTransactionSuccessful();
		} catch(SQLException e){
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
			if(cs!=null){
				cs.close();
	    	}
		}
		return list;
	}
	/********************************历史焦点比分的比赛数据************************************/
	/**
	 * 当有新的赛程数据取回来需要添加到本地数据库
	 * @param date
	 * @param jsonMatch
	 */
	public void addOrUpdateHistoryMatchList_Match(String date,String jsonMatch){
		// Does nothing for a null or empty date or JSON. The existence check and the chosen update
		// or insert run in nested transactions inside this one, so they commit together or not at
		// all.
		if(date!=null && !"".equals(date) && jsonMatch!=null && !"".equals(jsonMatch)){
			db.beginTransaction();
			try {
				if(searchIsHadAH_Json(date)){
					updateAH_MatchJson(date, jsonMatch);
				}else{
					addAH_MatchJson(date,jsonMatch);
				}
				db.setTransactionSuccessful();
			} catch(SQLException e){
				e.printStackTrace();
			} catch(Exception e){
				e.printStackTrace();
			}finally {
				db.endTransaction();
			}
		}
	}
	//add attention history match list per day
	public void addAH_MatchJson(String date,String jsonMatch){
		// Inserts a new row holding only the date and match JSON. Calling it directly for a date
		// that is already stored adds a second row for that date.
		if(date!=null && !"".equals(date) && jsonMatch!=null && !"".equals(jsonMatch)){
			db.beginTransaction();
			try {
				ContentValues cv = new ContentValues();
				cv.put(KEY_ML_DATE, date);
				cv.put(KEY_ML_JSON_MATCH, jsonMatch);
				db.insert(TABLE_ATTENTION_HISTORY_MATCH_JSON_LIST, null, cv);
				db.setTransactionSuccessful();
			} catch(SQLException e){
				e.printStackTrace();
			} catch(Exception e){
				e.printStackTrace();
			}finally {
				db.endTransaction();
			}
		}
	}
	//update attention history match list per day
	public int updateAH_MatchJson(String date,String jsonMatch){
		// Rewrites the match JSON of every row with this date. Returns the number of rows changed,
		// or -1 when the input is empty or the update threw.
		int result = -1;
		if(date!=null && !"".equals(date) && jsonMatch!=null && !"".equals(jsonMatch)){
			db.beginTransaction();
			try {
				ContentValues cv = new ContentValues();
				cv.put(KEY_ML_DATE, date);
				cv.put(KEY_ML_JSON_MATCH, jsonMatch);
				result =  db.update(TABLE_ATTENTION_HISTORY_MATCH_JSON_LIST, cv, KEY_ML_DATE + " = ?", new String[]{date});
				db.setTransactionSuccessful();
			} catch(SQLException e){
				e.printStackTrace();
			} catch(Exception e){
				e.printStackTrace();
			}finally {
				db.endTransaction();
			}
		}
		return result;
	}
	/**
	 * 搜索本地赛程表是否有某一天的焦点比分比赛
	 * @param date
	 * @return
	 */
	public boolean searchIsHadAH_Json(String date){
		 // False for a null or empty date, when no row has the date, or when the query throws.
		 boolean isHad = false;
		 if(date!=null && !"".equals(date)){
			db.beginTransaction();
			Cursor cs = null;
			try {
				cs = db.query(TABLE_ATTENTION_HISTORY_MATCH_JSON_LIST, null, KEY_ML_DATE + " = ?", new String[]{date}, null, null , null);
				if(cs!=null && cs.getCount()>0){
					cs.moveToFirst();
					isHad = true;
				}
				db.setTransactionSuccessful();
			} catch(SQLException e){
				e.printStackTrace();
			} catch(Exception e){
				e.printStackTrace();
			}
			finally {
				db.endTransaction();
				if(cs!=null){
					cs.close();
		    	}
			}
		}
		return isHad;
	}
	/**
	 * 查询请求某天的比赛列表
	 * @param date
	 * @return
	 */
	public String searchMatchJson(String date){
		// Returns the match JSON of the first row for the date. Returns null when the date is
		// empty or not stored, or when the odds path created the row and its match column is still
		// null.
		String json = null;
		if(date!=null && !"".equals(date)){
			Cursor cs = null;
			db.beginTransaction();
			try {
				cs = db.query(TABLE_ATTENTION_HISTORY_MATCH_JSON_LIST, null, KEY_ML_DATE + " = ?", new String[]{date}, null, null , null);
				if(cs!=null && cs.getCount()>0){
					cs.moveToFirst();
					json = cs.getString(cs.getColumnIndexOrThrow(KEY_ML_JSON_MATCH));
				}
				db.setTransactionSuccessful();
			} catch(SQLException e){
				e.printStackTrace();
			} catch(Exception e){
				e.printStackTrace();
			}finally {
				db.endTransaction();
				if(cs!=null){
					cs.close();
		    	}
			}
		}
		return json;
	}
	//add or update attention history odds list per day
	public void addOrUpdateHistoryMatchList_Odds(String date,String jsonOdds){
		// Odds counterpart of addOrUpdateHistoryMatchList_Match. It uses the same date check, so
		// odds land in the row that may already hold that day's match JSON.
		if(date!=null && !"".equals(date) && jsonOdds!=null && !"".equals(jsonOdds)){
			db.beginTransaction();
			try {
				if(searchIsHadAH_Json(date)){
					updateAH_OddsJson(date, jsonOdds);
				}else{
					addAH_OddsJson(date,jsonOdds);
				}
				db.setTransactionSuccessful();
			} catch(SQLException e){
				e.printStackTrace();
			} catch(Exception e){
				e.printStackTrace();
			}finally {
				db.endTransaction();
			}
		}
	}
	//add attention history odds list per day
	public void addAH_OddsJson(String date,String jsonOdds){
		// Inserts a new row with only the date and odds JSON, leaving the match column null until
		// updateAH_MatchJson fills it.
		if(date!=null && !"".equals(date) && jsonOdds!=null && !"".equals(jsonOdds)){
			db.beginTransaction();
			try {
				ContentValues cv = new ContentValues();
				cv.put(KEY_ML_DATE, date);
				cv.put(KEY_ML_JSON_ODDS, jsonOdds);
				db.insert(TABLE_ATTENTION_HISTORY_MATCH_JSON_LIST, null, cv);
				db.setTransactionSuccessful();
			} catch(SQLException e){
				e.printStackTrace();
			} catch(Exception e){
				e.printStackTrace();
			}finally {
				db.endTransaction();
			}
		}
	}
	//update attention history odds list per day
	public int updateAH_OddsJson(String date,String jsonOdds){
		// Rewrites the odds JSON of every row with this date. Returns the number of rows changed,
		// or -1 when the input is empty or the update threw.
		int result = -1;
		if(date!=null && !"".equals(date) && jsonOdds!=null && !"".equals(jsonOdds)){
			db.beginTransaction();
			try {
				ContentValues cv = new ContentValues();
				cv.put(KEY_ML_DATE, date);
				cv.put(KEY_ML_JSON_ODDS, jsonOdds);
				result =  db.update(TABLE_ATTENTION_HISTORY_MATCH_JSON_LIST, cv, KEY_ML_DATE + " = ?", new String[]{date});
				db.setTransactionSuccessful();
			} catch(SQLException e){
				e.printStackTrace();
			} catch(Exception e){
				e.printStackTrace();
			}finally {
				db.endTransaction();
			}
		}
		return result;
	}
	/**
	 * 查询请求某天的赔率列表
	 * @param date
	 * @return
	 */
	public String searchOddsJson(String date){
		// Returns the odds JSON of the first row for the date. Returns null when the date is empty
		// or not stored, or when the row has only match JSON.
		String json = null;
		if(date!=null && !"".equals(date)){
			Cursor cs = null;
			db.beginTransaction();
			try {
				cs = db.query(TABLE_ATTENTION_HISTORY_MATCH_JSON_LIST, null, KEY_ML_DATE + " = ?", new String[]{date}, null, null , null);
				if(cs!=null && cs.getCount()>0){
					cs.moveToFirst();
					json = cs.getString(cs.getColumnIndexOrThrow(KEY_ML_JSON_ODDS));
				}
				db.setTransactionSuccessful();
			} catch(SQLException e){
				e.printStackTrace();
			} catch(Exception e){
				e.printStackTrace();
			}finally {
				db.endTransaction();
				if(cs!=null){
					cs.close();
		    	}
			}
		}
		return json;
	}
	//clear attention history match table
	public void clearAttentionHistoryMatch(){
		// Deletes every row in the history table, removing both match and odds JSON for all dates.
		db.beginTransaction();
		try {
			db.delete(TABLE_ATTENTION_HISTORY_MATCH_JSON_LIST, null, null);
			db.setTransactionSuccessful();
		} catch(SQLException e){
			e.printStackTrace();
		} catch(Exception e){
			e.printStackTrace();
		}finally {
			db.endTransaction();
		}
	}
}
