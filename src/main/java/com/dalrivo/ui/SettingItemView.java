/*
 * A settings row that shows a text label and either a check image (type 1) or a switch (type 2).
 * It reports taps or switch changes to OnSettingItemClickListener together with the row's index.
 * The five-argument initData must run before setItemShow or setTextShow, because it inflates the
 * row, binds tvItemText, ivItemCheck and sbtnSaveAlbums, and adds the row to this layout. The
 * one-argument initData only inflates.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreStatic;

import java.util.ArrayList;

public class SettingItemView extends LinearLayout implements View.OnClickListener,CompoundButton.OnCheckedChangeListener {
	public int currentToolbar = -1;
	public ArrayList<View> listView = null;
	public LinearLayout lLayout_topMenu;
	public Context context;
	private final String TAG = "yc-SettingItemView:";
	private LinearLayout settingVG;
	public String text = "";	
	public int type = 0;//1,CheckBoxSetting,2,SwitchSetting
	public boolean isOpen = true;//false,close,true,open
	public int index;
	public OnSettingItemClickListener onSettingItemClickListener;
	TextView tvItemText;
	ImageView ivItemCheck;
	SwitchButton sbtnSaveAlbums;

	public interface OnSettingItemClickListener {
		public void onSettingItemClick(int index,View view);
	}
	public SettingItemView(Context context) {
		super(context);
	}

	public SettingItemView(Context context, AttributeSet attr) {
		super(context, attr);
	}
	public void setOnSettingItemClickListener(OnSettingItemClickListener onSettingItemClickListener){
		this.onSettingItemClickListener = onSettingItemClickListener;
	}
	/**
	 * Only inflates settingVG; it neither binds the child views nor adds the row, so the setters
	 * below would then find null views.
	 */
	public void initData(Context context){
		this.context = context;
		initMyView(context);
	}
	public void initData(Context context,String text,int type,boolean isOpen,int index){
		this.context = context;
		this.text = text;
		this.type = type;
		this.isOpen = isOpen;
		this.index = index;
		initMyView(context);
		initSettingView();
		addView(settingVG);
	}
	private void initMyView(Context context){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		settingVG = (LinearLayout) inflater.inflate(R.layout.sevenm_setting_item_view, null, true);
		settingVG.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		if(settingVG==null){
			DebugUtil.debug(TAG, "settingVG==null");
		}
	}
	public void initSettingView(){
		LinearLayout llItemMain = (LinearLayout) settingVG.findViewById(R.id.llItemMain);
		llItemMain.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_setting_item_bg_selector));
		// Only check rows make the whole row clickable; switch rows report through the switch's
		// own change listener.
		if (type==1) {
			llItemMain.setOnClickListener(this);
		}
		tvItemText = (TextView) llItemMain.findViewById(R.id.tvItemText);
		tvItemText.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.setting_item_sec));
		ivItemCheck = (ImageView) llItemMain.findViewById(R.id.ivItemCheck);
		sbtnSaveAlbums  = (SwitchButton) llItemMain.findViewById(R.id.sbtnSaveAlbums);
		if (type==2) {
			sbtnSaveAlbums.setOnCheckedChangeListener(this);
		}
		tvItemText.setText(text);
		setItemShow(type,isOpen);
	}
	/**
	 * Also updates the stored type and isOpen, so a row can change between check and switch
	 * display after setup; the listeners attached in initSettingView stay as they were.
	 */
	public void setItemShow(int type, boolean isOpen) {
		this.type = type;
		this.isOpen = isOpen;
		if (type==1) {//1,CheckBoxSetting
			ivItemCheck.setVisibility(View.VISIBLE);
			sbtnSaveAlbums.setVisibility(View.GONE);
			if (isOpen) {
				ivItemCheck.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_all_radio_button_sel));
			}else{
				ivItemCheck.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_all_radio_button_no_sel));
			}
		}else if (type==2) {//2,SwitchSetting
			ivItemCheck.setVisibility(View.GONE);
			sbtnSaveAlbums.setVisibility(View.VISIBLE);
			// The switch's checked state is the inverse of isOpen: isOpen=true gives an unchecked
			// switch.
			boolean isChecked = true;
			if (isOpen) {
				isChecked = false;
			}
			sbtnSaveAlbums.setChecked(isChecked);
		}
	}
	public void setTextShow(String text){
		this.text = text;
		tvItemText.setText(text);
	}
	@Override
	public void onClick(View v) {
		// The listener fires only when HasWaitEnoughTime.isOK allows this fixed key for a 1000 ms
		// interval, which throttles rapid taps.
		if (HasWaitEnoughTime.isOK("SettingItemView_onClick", 1000L)) {
			if (onSettingItemClickListener!=null) {
				onSettingItemClickListener.onSettingItemClick(index,v);
			}
		}
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Not throttled, unlike onClick; the switch is passed as the view so callers can read its
		// new state.
		if (onSettingItemClickListener!=null) {
			onSettingItemClickListener.onSettingItemClick(index,buttonView);
		}
	}
}
