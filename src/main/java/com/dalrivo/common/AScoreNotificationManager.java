/*
 * Keeps the status bar in step with goal and reminder events for matches. Each call records the
 * match id and its text, cancels the oldest entry once the limit is reached, and posts a
 * notification whose id is the match id parsed as an integer. Goal ids, reminder ids and the
 * displayed texts live in three vectors shared by the synchronized add and remove methods.
 * showNotificaton builds the notification, using the custom RemoteViews layout from
 * createHaveScoreView for football or reminders, applies the user's sound and vibration settings,
 * and points the tap intent at the activity class the subclass returns from getclass().
 */
package com.dalrivo.common;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.telvitra.R;
import com.dalrivo.deal.AMainBaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public abstract class AScoreNotificationManager {

	/**
	 * Limit on tracked ids per kind; with 1, every new match id replaces the previous one. The
	 * same value is also the marker that sends removeElementAt to RemindVector.
	 */
	private final int MAX_NUM = 1;
	/** 赛事id */
	private Vector<String> matchIdVector;
	/**
	 * Ids of matches with a posted reminder, kept apart from matchIdVector, while contentVector is
	 * appended to for both kinds.
	 */
	private Vector<String> RemindVector;
	/** 通知栏里的添加数据*/
	private Vector<String> contentVector;
	private NotificationManager nfManager;
	private AMainBaseActivity activity;

	/*** 构造方法* @param activity*/
	public AScoreNotificationManager(AMainBaseActivity activity) {
		this.activity = activity;
		nfManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		matchIdVector = new Vector<String>();
		contentVector = new Vector<String>();
		RemindVector = new Vector<String>();
	}

	/*** 添加一条进球进入通知(更新列表中的一行数据)** @param content      通知栏显示的内容* @param id         赛事id* @param scoreMark  进球状态 0:添加进球 1:移除进球*/
	public synchronized void addScoreNotification(String content, String id, int scoreMark) {
		// Match ids are compared as strings, so "0123" and "123" count as different entries even
		// though both parse to notification id 123.
		int index = matchIdVector.indexOf(id);

		if (index < 0) {
			// Example with MAX_NUM 1: "123" is tracked and "456" arrives, so notification 123 is
			// cancelled, slot 0 is dropped, and "456" is stored and shown.
			if (matchIdVector.size() >= MAX_NUM) {
				String temp = matchIdVector.get(0);
				// Empty ids and the literal null texts are skipped because Integer.parseInt would
				// throw NumberFormatException on them.
				if (temp != null && !temp.equals("") && !temp.equals("'null'") && !temp.equals("null")) {
					cancelNotification(Integer.parseInt(temp));
				}
				removeElementAt(0);
				addElement(content, id, 0);
				showNotificaton(content, id, scoreMark);
			} else {
				addElement(content, id, 0);
				showNotificaton(content, id, scoreMark);
			}
		} else {
			setElementAt(index, content);
			showNotificaton(content, id, scoreMark);
		}
	}

	/***设置一条提醒进入通知(更新列表中的一行数据)** @param content      通知栏显示的内容* @param id         赛事id* @param scoreMark  提醒状态*/
	public synchronized void addRemindNotification(String content, String id, int scoreMark) {
		int index=RemindVector.indexOf(id);
		if(index<0){
			if(RemindVector.size()>=MAX_NUM){
				String temp=RemindVector.get(0);
				if(temp!=null){
					cancelNotification(Integer.parseInt(temp));
				}
				// Passing MAX_NUM routes removeElementAt to its reminder branch, which drops the
				// oldest id from RemindVector.
				removeElementAt(MAX_NUM);
				addElement(content, id, 1);
				showNotificaton(content, id, scoreMark);
			}
			else{
				addElement(content, id, 1);
				showNotificaton(content, id, scoreMark);
			}
		}else{
			setElementAt(index, content);
			showNotificaton(content, id, scoreMark);
		}
	}

	/*** 移除一条通知(更新列表中的一行数据)** @param id*/
	public synchronized void removeScoreNotification(String id){
		// Only the bookkeeping entry is dropped here; nfManager.cancel is not called.
		int index = matchIdVector.indexOf(id);
		if (index >= 0) {
			removeElementAt(index);
		}
	}

	private void setElementAt(int index, String content) {
		contentVector.set(index, content);
	}

	/**
	 * The third argument selects the list: 0 records a goal id and any other value a reminder id,
	 * while contentVector receives the text in both cases.
	 */
	private void addElement(String content, String id, int index) {
		contentVector.add(content);
		if( index==0 ){
			matchIdVector.add(id);
		}
		else{
			RemindVector.add(id);
		}
	}

	/**
	 * An index equal to MAX_NUM flags the reminder list and removes its first id; any other index
	 * removes the goal id and the text at that position.
	 */
	private void removeElementAt(int index) {
		if(index ==MAX_NUM){
			RemindVector.remove(0);
		}
		else{
			matchIdVector.remove(index);
			contentVector.remove(index);
		}
	}

	/*** 移除某条id对应的赛事进球信息** @param id*/
	private void cancelNotification(int id) {
		// Failures from the notification service are swallowed, so the caller carries on.
		try {
			nfManager.cancel(id);
		} catch (Exception e) {
		}
	}

	/***移除所有进球通知*/
	public void cancelAll() {
		// Only goal notifications are cancelled; the vectors keep their ids, so a later add for
		// the same id updates the entry instead of appending it.
		int size = matchIdVector.size();
		for (int i = 0; i < size; i++) {
			String temp=matchIdVector.get(i);
			if (temp != null) {
				cancelNotification(Integer.parseInt(temp));	
			}
		}
	}

	@SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void showNotificaton(String content, String id, int scoreMark) {
		if (id == null)
			return;
		// The match id must be a decimal integer. It serves as both the notification id and the
		// PendingIntent request code, so a later post for the same match replaces the earlier one.
		int notificationId = Integer.parseInt(id);
		Date date = new Date();
		// Posting time as hours and minutes, shown in the custom layout's score_time field.
		SimpleDateFormat dateFormate = new SimpleDateFormat("HH:mm");
		String tempdate = dateFormate.format(date);
		Bundle bundle = new Bundle();
		// The match id reaches the opened activity as the "score" extra.
		bundle.putString("score", id);

		Notification notification = new Notification();
		// The custom layout and auto cancel are set only for football or a remind (scoreMark 99);
		// other sports post with the goal icon plus sound, vibration and intent settings.
		if (ScoreStatic.IsFootBall() || scoreMark == 99) {
			if(scoreMark == 99)
				notification.icon = R.drawable.sevenm_haveremind;
			else
				notification.icon = R.drawable.sevenm_havescore;
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.ledARGB = Color.BLUE;
			notification.contentView = createHaveScoreView(content, id, tempdate, scoreMark);
		} else {
			notification.icon = R.drawable.sevenm_havescore;
		}
		// From Lollipop on, the sound is described by AudioAttributes as a notification event;
		// older releases set the stream type instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
			AudioAttributes AUDIO_ATTRIBUTES_DEFAULT =  new AudioAttributes.Builder()
					.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
					.setUsage(AudioAttributes.USAGE_NOTIFICATION)
					.build();
			notification.audioAttributes = AUDIO_ATTRIBUTES_DEFAULT;
			notification.category = Notification.CATEGORY_EVENT;
			notification.priority = Notification.PRIORITY_DEFAULT;
		} else {
			notification.audioStreamType = AudioManager.STREAM_MUSIC;
		}
		// 设置铃声和震动
		if (ScoreStatic.settingData.getScoreSound() == 1){
			// A goal (scoreMark 0) calls bellPhone_jni with 1, and marks other than 99 call it
			// with 0. A reminder (99) sets the notification's own sound to the default URI of
			// RingtoneManager.TYPE_NOTIFICATION.
			if(scoreMark == 0)
				ScoreCommon.bellPhone_jni(activity, 1);
			else if(scoreMark == 99)
				notification.sound = RingtoneManager.getDefaultUri(2);
			else
				ScoreCommon.bellPhone_jni(activity, 0);
		}
		if (ScoreStatic.settingData.getScoreVibration() == 1) {
			// No delay, then 200 ms of vibration.
			long[] vibratePattern = { 0, 200 };
			notification.vibrate = vibratePattern;
		}
		Intent notificationIntent = new Intent(activity, getclass());
		// These flags bring an existing instance of the target activity to the front instead of
		// stacking a new one, and ACTION_MAIN with CATEGORY_LAUNCHER makes the intent match a
		// launcher start.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		notificationIntent.setAction(android.content.Intent.ACTION_MAIN);
		notificationIntent.addCategory(android.content.Intent.CATEGORY_LAUNCHER);
		notificationIntent.putExtras(bundle);
		// FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code, so the
		// new extras are the ones delivered.
		PendingIntent intent = PendingIntent.getActivity(activity, notificationId,
				notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		notification.contentIntent = intent;
		try{
			nfManager.notify(notificationId, notification);
		}
		catch (SecurityException e){
			// A SecurityException from notify is printed and the post is skipped.
			e.printStackTrace();
		}
	}

	/**
	 * Supplies the activity class that the notification opens when tapped.
	 */
	public abstract Class<?> getclass();
	private RemoteViews createHaveScoreView(String content, String id, String time, int scoreMark) {
		RemoteViews rvViews;
		DebugUtil.debug("cdyreming scoreMark"+scoreMark);
		// API levels above 10 use the default layout; older ones get the white-background variant.
		if (Build.VERSION.SDK_INT > 10)
			rvViews = new RemoteViews(activity.getPackageName(),R.layout.sevenm_score_notification);
		else
			rvViews = new RemoteViews(activity.getPackageName(),R.layout.sevenm_score_notification_white_bg);
		rvViews.setTextViewText(R.id.match_vs, content);
		// Icon and title follow scoreMark: 0 is a goal, 1 a cancelled goal and 99 a time reminder.
		// Any other value keeps the layout's own title and image.
		if ( scoreMark == 0 ){
			rvViews.setImageViewResource(R.id.notif_image, R.drawable.sevenm_havescore);
			rvViews.setTextViewText(R.id.title, ScoreLangue.notification_goal);
		}
		else if ( scoreMark == 1 ){
			rvViews.setImageViewResource(R.id.notif_image, R.drawable.sevenm_havescore);
			rvViews.setTextViewText(R.id.title, ScoreLangue.notification_goal_cancle);
		}else if(scoreMark == 99){
			rvViews.setImageViewResource(R.id.notif_image, R.drawable.sevenm_haveremind);
			rvViews.setTextViewText(R.id.title, ScoreLangue.notification_time_remind);
		}
		rvViews.setTextViewText(R.id.score_time, time);
		return rvViews;
	}
}
