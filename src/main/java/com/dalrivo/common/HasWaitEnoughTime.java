package com.dalrivo.common;

import java.util.HashMap;

/**
 * Throttles actions per key: isOK is true on the first call or after more than minTime
 * milliseconds, then restarts the wait. With minTime 1000: true at 0, false at 500 and at 1000,
 * true at 1001.
 */
public class HasWaitEnoughTime {
	
	private static HashMap<String, Long> oldTimes = new HashMap<String, Long>();
	
	/*在期望时间范围内。返回false ；其他的返回true*/
	public static synchronized boolean isOK(String sign,long minTime){
		boolean resutl = true;
		long nowTime = System.currentTimeMillis();
		Long oldTime = oldTimes.get(sign);
		if(oldTime==null){
			oldTimes.put(sign, nowTime);
		}else{
			long dif = nowTime - oldTime;
			// A negative difference means the clock went backwards, so the key is reset and
			// allowed again. A refused call leaves the stored time unchanged.
			if(dif<0 || dif>minTime){
				oldTimes.put(sign, nowTime);
			}else{
				resutl = false;
			}
		}
		return resutl;
	}
	
	public static synchronized void clear(){
		oldTimes.clear();
	}

}
