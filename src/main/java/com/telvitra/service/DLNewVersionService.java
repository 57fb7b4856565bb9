/*
 * Gives the new-version download service a notification id that differs between football and
 * basketball modes.
 */
package com.telvitra.service;

import com.dalrivo.common.ScoreStatic;
import com.dalrivo.service.ADLNewVersionService;

public class DLNewVersionService extends ADLNewVersionService {

	@Override
	public int getNotificationId() {
		int nId=0;
		if(ScoreStatic.IsFootBall()){
			nId=321888;
		}else{
			nId=321891;
		}
		return nId;
	}

}
