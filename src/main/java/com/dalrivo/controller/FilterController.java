/*
 * Parses a lottery filter reply holding six id lists, two for each of three lottery kinds. For
 * each kind, the cup-id list is turned into a sorted list of `ContestBean` taken from
 * `AnalyticController.liveCupAry`, and the selected-id list is stored as given. All of this goes
 * into static fields shared across the program. The contest lists are `SafetyShell` wrappers, and
 * this code opens each access with `start(Option...)` and closes it with `end()`.
 * `getCountSelected` counts the selected cup ids that still appear in a contest list and removes
 * the ones that do not.
 */
package com.dalrivo.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.rennovex.common.AnalyticHelper;
import com.rennovex.common.SortHelper;
import com.dalrivo.beans.ContestBean;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.safety.Option;
import com.dalrivo.safety.SafetyShell;

import java.util.Vector;

/**
 * 
 * 过滤逻辑控制器
 * 
 */
public  class FilterController {
	private static final String TAG = "xy-FilterController:";
	/**
	 * The `*MAryStr` fields are replaced wholesale by `setCupAry`, while each `*CAry` shell keeps
	 * the same object and is cleared and refilled in place.
	 */
	public static Vector<String> FsfcMAryStr = new Vector<String>();
	public static SafetyShell<ArrayLists<ContestBean>, ContestBean> FsfcCAry = new  SafetyShell<ArrayLists<ContestBean>, ContestBean>(new ArrayLists<ContestBean>());
	public static Vector<String> FjcMAryStr  = new Vector<String>();    
	public static SafetyShell<ArrayLists<ContestBean>, ContestBean> FjcCAry = new  SafetyShell<ArrayLists<ContestBean>, ContestBean>(new ArrayLists<ContestBean>());;
	public static Vector<String> FsgMAryStr = new Vector<String>();
	public static SafetyShell<ArrayLists<ContestBean>, ContestBean> FsgCAry = new  SafetyShell<ArrayLists<ContestBean>, ContestBean>(new ArrayLists<ContestBean>());;
	    public static boolean isNeedToUpdate = false;

	    /**
	     * Returns 1 when the body parses as a JSON object and 0 otherwise; on 0 the static lists
	     * are left as they were. The six lists are passed in the parameter order of `setCupAry`:
	     * `sfcm`, `sfcc`, `sgm`, `sgc`, `jcm`, `jcc`.
	     */
	    public static int analyticlottery(Object object) throws JSONException {
	    	JSONObject filterData = getFilterData(object.toString());
	    	int res = filterData != null ? 1 : 0;
	    	if (res == 1) {
	    		setCupAry(getIdAry(filterData, "sfcm"),
						getIdAry(filterData, "sfcc"), getIdAry(filterData, "sgm"), 
						getIdAry(filterData, "sgc"), getIdAry(filterData, "jcm"), getIdAry(filterData, "jcc"));
	    	}
	    	return res;
	     }

	    /**
	     * 解析彩票过滤数据 (GET fdata/lottery.json): a JSON object of six id lists, "sfcm"/"sfcc"
	     * (任九 match ids / cup ids), "sgm"/"sgc" (竞猜), "jcm"/"jcc" (竞彩).
	     * @return the object, or null when the body is not a JSON object
	     */
	    private static JSONObject getFilterData(String str) {
	    	// A body that fails to parse is caught here and reported as null, which the caller
	    	// turns into the result 0.
	    	JSONObject jsonObject = null;
	    	try {
	    		jsonObject = JSON.parseObject(str);
	    	} catch (Exception e) {
	    		e.printStackTrace();
	    	}
	    	return jsonObject;
	    }

	    /**
	     * The ids of one list as strings (numbers are accepted); a missing list gives an empty one.
	     */
	    private static Vector<String> getIdAry(JSONObject filterData, String key) {
	    	Vector<String> ids = new Vector<String>();
	    	// `getJSONArray` gives null for a missing key, which becomes an empty vector.
	    	// `getString` turns numbers into text, so 12 becomes "12".
	    	JSONArray array = filterData.getJSONArray(key);
	    	if (array != null) {
	    		for (int i = 0; i < array.size(); i++) {
	    			ids.add(array.getString(i));
	    		}
	    	}
	    	return ids;
	    }
	    /**
	     * 设置各 公告杯赛过滤解析数据 FsfcCAry,FjcCAry,FsgCAry
	     * @param FsfcMA 胜负彩已选杯赛ID
	     * @param FsfcCA 胜负彩杯赛ID
	     * @param FsgMA 已选杯赛ID
	     * @param FsgCA 杯赛ID
	     * @param FjcMA 竞彩已选杯赛ID
	     * @param FjcCA 竞彩杯赛ID
	     */
	    public static void setCupAry(Vector<String> FsfcMA, Vector<String> FsfcCA,
	            Vector<String> FsgMA, Vector<String> FsgCA, Vector<String> FjcMA,
	            Vector<String> FjcCA) {
	    	DebugUtil.debug(TAG, "设置解析后的彩票信息");
	    	// 设置解析后的彩票信息
	        int sz = FsfcCA.size();
	        if (FsfcCAry != null) {
	        	FsfcCAry.clear();
	        }
	        if (sz != 0) {
	        	if(AnalyticController.liveCupAry!=null){
	        		AnalyticController.liveCupAry.start(Option.write);
	        	    FsfcCAry.start(Option.write);
	        	  // 获取事件数据中涵盖的杯赛
	        	for (int i = 0; i < sz; i++) {
	        		if(FsfcCA!=null){
	        			String t = FsfcCA.get(i);
	        			// Only ids found in `liveCupAry` are kept. For example, input `["3","9"]`
	        			// with only "9" live yields one contest.
	        			if (AnalyticController.liveCupAry.contains(t)) {
	        				FsfcCAry.add(AnalyticController.liveCupAry.getById(t));
	        			}
	        		}
	        	}
	        	FsfcCAry.end();
	        	AnalyticController.liveCupAry.end();
	        }
	        FsfcCAry.start(Option.write);
	        // The kept contests are replaced by their `SortCup` order, so the input order of ids
	        // is not preserved.
	        FsfcCAry.setAll(SortHelper.SortCup(FsfcCAry.getAll()));
	        FsfcCAry.end();

	        
	    }

	        // Selected ids are stored unfiltered; ids with no matching cup are pruned later by
	        // `getCountSelected`.
	        FsfcMAryStr = FsfcMA;

	        // 设置解析后的彩票信息
	        if (FsgCAry != null) {
	        	FsgCAry.clear();
	        }
	        sz = FsgCA.size();
	        if (sz != 0) {
	        	if(AnalyticController.liveCupAry!=null){
	        		FsgCAry.start(Option.write);
	        	// `liveCupAry` is opened for reading while `FsgCAry` is opened for writing, so
	        	// each lookup runs inside both brackets.
	        	AnalyticController.liveCupAry.start(Option.read);
	        	  // 获取事件数据中涵盖的杯赛
	        	for (int i = 0; i < sz; i++) {
	        		String t = FsgCA.get(i);
	        		if (AnalyticController.liveCupAry.contains(t)) {
	        			FsgCAry.add(AnalyticController.liveCupAry.getById(t));
	        		}
	        	}
	        	FsgCAry.end();
	        	AnalyticController.liveCupAry.end();
	        	FsgCAry.start(Option.write);
	        	// For this kind, sorting runs only when the incoming list was non-empty.
	        	FsgCAry.setAll(SortHelper.SortCup(FsgCAry.getAll()));
	        	FsgCAry.end();
	        }
	        }
	        FsgMAryStr = FsgMA;

	        // 设置解析后的彩票信息
	        if (FjcCAry != null) {
	        	FjcCAry.clear();
	        }
	        sz = FjcCA.size();
	        if (sz != 0) {
	        	if(AnalyticController.liveCupAry!=null){
	        		// Each matched contest is added under the write bracket of `FjcCAry`, and both
	        		// brackets are closed before the sort reopens the shell.
	        		AnalyticController.liveCupAry.start(Option.read);
	        		FjcCAry.start(Option.write);
	        	  // 获取事件数据中涵盖的杯赛
	        	for (int i = 0; i < sz; i++) {
	        		String t = FjcCA.get(i);
	        		if (AnalyticController.liveCupAry.contains(t)) {
	        			FjcCAry.add(AnalyticController.liveCupAry.getById(t));
	        		}
	        	}
	        	FjcCAry.end();
	        	AnalyticController.liveCupAry.end();
	        }
	        FjcCAry.start(Option.write);
	        FjcCAry.setAll(SortHelper.SortCup(FjcCAry.getAll()));
	        FjcCAry.end();
	        }
	        // The selected-id vector is stored as given, in the same way as for the other two
	        // kinds.
	        FjcMAryStr = FjcMA;
	    }

	    /**
	     *     获取被选择的杯赛数量，并移除不在列表中的已选杯赛
	     *
	     * @return 被选择的杯赛数量
	     */
	    public static int getCountSelected(ArrayLists<ContestBean> CA,SafetyShell<Vector<String>,String> MA) {
	        int count = 0;
	        // When the contest list is null or empty, the result is 0 and the selection is left
	        // unpruned.
	        if (CA != null && CA.size() > 0) {
	            int sz = MA.size();

	            // The loop walks backwards so that `remove(i)` only shifts entries already
	            // visited. For example, with MA `["1","2","3"]` and CA holding 1 and 3, "3" is
	            // counted, "2" is removed and "1" is counted, which gives 2 and leaves MA as
	            // `["1","3"]`.
	            for (int i = sz - 1; i >= 0; i--) {
	                String cupId = MA.get(i);
	                if (CA.contains(cupId)) {
	                    count++;
	                } else {
	                    MA.remove(i);
	                }
	            }
	        }
	        return count;
	    }

}
