/*
 * Only getclass is overridden, to name TelviTra. All other notification behaviour comes from
 * AScoreNotificationManager.
 */
package com.telvitra.common;

import com.dalrivo.common.AScoreNotificationManager;
import com.dalrivo.deal.AMainBaseActivity;
import com.telvitra.TelviTra;

/**
 * 进球通知管理：点击通知回到主界面TelviTra
 */
public class ScoreNotificationManager extends AScoreNotificationManager {

	public ScoreNotificationManager(AMainBaseActivity activity) {
		super(activity);
	}

	@Override
	public Class<?> getclass() {
		return TelviTra.class;
	}
}
