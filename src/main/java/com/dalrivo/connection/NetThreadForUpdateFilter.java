/*
 * Runs one filter update: the constructor wraps the string as the "filt" parameter, and run sends
 * it, sending once more if the reply is non-null but not "{OK}".
 */
package com.dalrivo.connection;

import java.util.HashMap;
import java.util.Map;

/**
 * 更新过滤参数类，子线程
 * 
 * 
 */
public class NetThreadForUpdateFilter extends NetThreadBasis {

	private Map<String, String> filtParams;

	/**
	 * 构造方法
	 * 
	 * @param filtParamsStr
	 */
	public NetThreadForUpdateFilter(String filtParamsStr) {
		filtParams = new HashMap<String, String>();
		filtParams.put("filt", filtParamsStr);

	}

	@Override
	public void run() {
		if (!flag) {
			return;
		}
		String result = super.connectAndSetF(filtParams);
		if (result != null && !"{OK}".equals(result)) {
			result = super.connectAndSetF(filtParams);
			if (!"{OK}".equals(result)) {

			}
		}
	}
}
