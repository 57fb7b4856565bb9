/*
 * A single row of a list screen. It inflates a row layout, chooses its icon, label, colours and
 * "new" badge from index, and reports taps. initData does the setup; for the badge to show,
 * setNewShow must be called first, because initMoreItem reads isNewShow only once. Later,
 * showNewIcon and hideNewIcon change the badge. The text and icon setters check for null, so
 * before initData they do nothing. A tap passes a time check in HasWaitEnoughTime and then goes to
 * up to two listeners: one gets the index and view, the other gets the object attached with
 * setObject.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

public class MoreItemView extends LinearLayout implements View.OnClickListener{
	
	private final String TAG = "xy-MoreItemView:";
	public Context context;
	private LinearLayout MoreItemVG,llMoreItemMain;
	private ImageView  ivMoreItemNext;
	/**
	 * Chooses the row's appearance in initMoreItem; values outside 0–11 fall to the default
	 * branch.
	 */
	public int index = -1;
	TextView ivMoreItemText;
	TextView tvMoreItemRightText;
	ImageView ivNewMark;
	/**
	 * Read only by initMoreItem, in cases 2, 5 and 10.
	 */
	boolean isNewShow = false;
	
	public MoreItemView(Context context) {
		super(context);
	}

	public MoreItemView(Context context, AttributeSet attrs) {
			super(context, attrs);
	  }
	
	/**
	 * Receives the row's index and the tapped view.
	 */
	public OnMoreItemClickListener onMoreItemClickListener;

	  public interface OnMoreItemClickListener {
	        public void onMoreItemClick(int position, View v);
	    }
	  
		public void setOnMoreItemClickListener(OnMoreItemClickListener onMoreItemClickListener) {
	        this.onMoreItemClickListener = onMoreItemClickListener;
	    }
		
		/**
		 * A second, independent callback that receives whatever was stored with setObject, or null
		 * if nothing was.
		 */
		public interface OnItemClickListener {
	        public void onItemClick(Object o);
	    }
		public OnItemClickListener onItemClickListener ;
		/**
		 * 设置行的点击事件
		 */
		public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
		}
		
	//初始化
		public void initData(Context context,int index) {
			this.context = context;
			this.index = index;
			initMyView(context);
			initMoreItem();
			addView(MoreItemVG);
		}
		
		private void initMyView(Context context) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// With a null root the layout's own root is returned, so MATCH_PARENT params
			// (LinearLayout.LayoutParams here) are assigned on the next line.
			MoreItemVG = (LinearLayout) inflater.inflate(R.layout.sevenm_more_item_view, null, true);
			MoreItemVG.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			MoreItemVG.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_top_menu_bg));
			if (MoreItemVG == null){
				DebugUtil.debug(TAG, "MoreItemVG==null");
			}
		}

		public boolean isNewShow() {
			return isNewShow;
		}

		public void setNewShow(boolean isNewShow) {
			this.isNewShow = isNewShow;
		}
		
		/**
		 * Depends on MoreItemVG, so it can only run after initMyView.
		 */
		public void initMoreItem() {
			
			llMoreItemMain = (LinearLayout) MoreItemVG.findViewById(R.id.llMoreItemMain);
			llMoreItemMain.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_more_item_bg_selector));
			llMoreItemMain.setOnClickListener(this);
			
			// The icon is kept in a local variable, so only this switch can change it.
			ImageView ivMoreItemIco = (ImageView) llMoreItemMain.findViewById(R.id.ivMoreItemIco);
			ivMoreItemText = (TextView) llMoreItemMain.findViewById(R.id.ivMoreItemText);
			tvMoreItemRightText = (TextView) llMoreItemMain.findViewById(R.id.tvMoreItemRightText);
			ivMoreItemNext = (ImageView) llMoreItemMain.findViewById(R.id.ivMoreItemNext);
			ivMoreItemNext.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_myself_arrow_to_right));
			ivNewMark = (ImageView) llMoreItemMain.findViewById(R.id.ivNewMark);
			ivNewMark.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_more_item_new_icon));
			// For example, index 8 hides the icon, uses a plain colour from getSkinColor instead
			// of a selector list, and shows the right text with the current language. Index 11
			// sets no label, so the caller supplies it through setItemText. Only cases 2, 5 and 10
			// set the badge; the rest leave it as the layout defines it.
			switch (index) {
			case 0:
				ivMoreItemIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_more_item_finished_ico_selector));
				ivMoreItemText.setText(ScoreLangue.top_menu_finishedAcourse);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.sevenm_more_text_color_selector));
				break;
			case 1:
				ivMoreItemIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_more_item_course_ico_selector));
				ivMoreItemText.setText(ScoreLangue.top_menu_finishedAcourse);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.sevenm_more_text_color_selector));
				break;
			case 2:
				ivMoreItemIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_more_item_setting_ico_selector));
				ivMoreItemText.setText(ScoreLangue.top_menu_setting);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.sevenm_more_text_color_selector));
				if(isNewShow){
					ivNewMark.setVisibility(View.VISIBLE);
				}else
				{
					ivNewMark.setVisibility(View.GONE);
				}
				break;
			case 3:
				ivMoreItemIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_more_item_feedback_ico_selector));
				ivMoreItemText.setText(ScoreLangue.top_menu_feedback);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.sevenm_more_text_color_selector));
				break;
			case 4:
				ivMoreItemIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_more_item_grade_ico_selector));
				ivMoreItemText.setText(ScoreLangue.top_menu_grade);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.sevenm_more_text_color_selector));
				break;
			case 5:
				ivMoreItemIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_more_item_about_ico_selector));
				ivMoreItemText.setText(ScoreLangue.top_menu_about);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.sevenm_more_text_color_selector));
				if(isNewShow){
					ivNewMark.setVisibility(View.VISIBLE);
				}else
				{
					ivNewMark.setVisibility(View.GONE);
				}
				break;
			case 6:
				ivMoreItemIco.setVisibility(GONE);
				ivMoreItemText.setText(ScoreLangue.setting_system);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.sevenm_more_text_color_selector));
				break;
			case 7:
				ivMoreItemIco.setVisibility(GONE);
				ivMoreItemText.setText(ScoreLangue.setting_notice);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.sevenm_more_text_color_selector));
				break;
			case 8:
				ivMoreItemIco.setVisibility(GONE);
				ivMoreItemText.setText(ScoreLangue.setting_langue);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.setting_item_sec));
				tvMoreItemRightText.setVisibility(View.VISIBLE);
				tvMoreItemRightText.setText(ScoreLangue.cur_langue);
				ivMoreItemNext.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_myself_arrow_to_right));
				break;
			case 9:
				ivMoreItemIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_more_item_introduce_ico_selector));
				ivMoreItemText.setText(ScoreLangue.top_menu_introduce);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.sevenm_more_text_color_selector));
				break;
			case 10:
				ivMoreItemIco.setVisibility(GONE);
				ivMoreItemText.setText(ScoreLangue.setting_skin);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.sevenm_more_text_color_selector));
				if(isNewShow){
					ivNewMark.setVisibility(View.VISIBLE);
				}else
				{
					ivNewMark.setVisibility(View.GONE);
				}
				break;
			case 11:
				ivMoreItemIco.setVisibility(GONE);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.sevenm_database_item_text_color_selector));
				// The 14 sp size applies only when LANGUAGE_ID equals 6.
				if(ScoreStatic.LANGUAGE_ID == 6)
				{
					ivMoreItemText.setTextSize(14);
				}
				break;
			default:
				ivMoreItemIco.setVisibility(GONE);
				ivMoreItemText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.xml.sevenm_more_text_color_selector));
				break;
			}
		}
		
		/**
		 * Null-safe; before initData the label does not exist yet and the call is ignored.
		 */
		public void setItemText(String _str){
			if(ivMoreItemText!=null){
				ivMoreItemText.setText(_str);
			}
		}
		
		/**
		 * Also ignored before initData; only index 8 makes this text visible, so other rows may
		 * not show it.
		 */
		public void setItemRightText(String _str){
			if(tvMoreItemRightText!=null){
				tvMoreItemRightText.setText(_str);
			}
		}
		
		public void setItemRightTextColor(int _color){
			if(tvMoreItemRightText!=null){
				tvMoreItemRightText.setTextColor(_color);
			}
		}

		@Override
		public void onClick(View v) {
			// The tap is handled only when HasWaitEnoughTime.isOK returns true for this key and
			// 1000. The key is a constant string, so all MoreItemView instances share it.
			if(HasWaitEnoughTime.isOK("MoreItemView_onClick", 1000)){
				// Both listeners may fire on one tap: the index listener first, then the object
				// listener.
				if (onMoreItemClickListener != null) {
					onMoreItemClickListener.onMoreItemClick(index, v);
				}
				if (onItemClickListener != null) {
					onItemClickListener.onItemClick(object);
				}
			}
		}
		
		/**
		 * Opaque payload passed to onItemClickListener on tap.
		 */
		private Object object;
		public Object getObject() {
			return object;
		}

		public void setObject(Object object) {
			this.object = object;
		}
		
		public void hideNewIcon()
		{
			if(ivNewMark != null)
			{
				ivNewMark.setVisibility(View.GONE);
			}
		}
		
		public void showNewIcon()
		{
			if(ivNewMark != null)
			{
				ivNewMark.setVisibility(View.VISIBLE);
			}
		}
		
		/**
		 * Hides the arrow on the right side of the row.
		 */
		public void hideArrowToLeft()
		{
			if(ivMoreItemNext != null)
			{
				ivMoreItemNext.setVisibility(View.GONE);
			}
		}
		
		public void setMainBGNull()
		{
			if(llMoreItemMain != null)
			{
				// A resource id of 0 removes the background entirely.
				llMoreItemMain.setBackgroundResource(0);
			}
		}

		/**
		 * Unlike the other setters there is no null check, so this must be called after initData;
		 * it changes the right-hand arrow image, not the left icon.
		 */
		public void SetMoreIcon(int drawableId) {
			ivMoreItemNext.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(drawableId));
		}
}
