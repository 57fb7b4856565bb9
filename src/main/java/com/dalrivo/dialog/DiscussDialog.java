/*
 * Shows a window for writing a post or a reply, with a text box, a send button, a close button and
 * a toggleable grid of 30 face images. The constructors store the post bean and reply target, and
 * onCreate builds the views and then clears the text box. Tapping a face inserts a "[$pN$]" token
 * into the text, drawn as an image by an ImageSpan. Send escapes angle brackets, stores the text
 * in the bean, hands it to the registered OnDiscussListener and closes the dialog. The avatar
 * button notifies its own listener and shows or hides the face grid.
 */
package com.dalrivo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.beans.DiscussBean;
import com.dalrivo.beans.FaceBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

import java.util.Vector;

/**
 * 帖子自定义Dialog
 * */
public class DiscussDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
	
	/**打印TAG*/
	private final String TAG = "xy-DiscussDialog:";
	
	/**Context对象*/
	private Context context;
	
	/**帖子*/
	private DiscussBean discussBean;
	
	/**回帖对象名称*/
	private String resumeUserName;
	
	/**表情列表*/
	private GridView gvFaceList;
	
	/**帖子Edit*/
	private EditText etDiscussEdit;
	
	/**
	 * Face entries for ids 1 to 30, filled at the end of initMyDialog; FaceAdapter reads this
	 * vector on every call, so entries added after setAdapter are still shown.
	 */
	private Vector<FaceBean> faceVector = new Vector<FaceBean>();
	
	public DiscussDialog(Context context) {
		super(context);
	}

	public DiscussDialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Only this constructor and the next one assign context, discussBean and resumeUserName;
	 * initMyDialog, setFace, the avatar click and imageGetter all read context.
	 */
	public DiscussDialog(Context context, int theme,DiscussBean disBean,String resUserName) {
		super(context, theme);
		this.context = context;
		discussBean = disBean;
		resumeUserName = resUserName;
	}

	public DiscussDialog(Context context, DiscussBean disBean,String resUserName) {
		super(context);
		this.context = context;
		discussBean = disBean;
		resumeUserName = resUserName;
	}

	public DiscussDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	/**发帖监听事件*/
	private OnDiscussListener mOnDiscussListener;
	
	/**头像监听事件*/
	private OnAvatarListener mOnAvatarListener;
	
	/**
	 * Replaces any earlier listener; a null listener is skipped at send time, but the text is
	 * still stored and the dialog still closes.
	 */
	public void setOnDiscussLintener(OnDiscussListener onDiscussListener){
		mOnDiscussListener = onDiscussListener;
	}
	
	public void setOnAvatarLintener(OnAvatarListener onAvatarListener){
		mOnAvatarListener = onAvatarListener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// updateContent must run after initMyDialog, because it looks up the text box that
		// setContentView creates.
		setCanceledOnTouchOutside(true); // 是否点空白处消失
		initMyDialog(); // 初始化显示界面
		updateContent();
	}

	/**
	 * 初始化MyDialog
	 * */
	private void initMyDialog() {
		// Must come before setContentView, since a window feature cannot be requested once content
		// has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sevenm_discuss_dialog);
		
		//回帖对象名称
		TextView tvResumeObjectName = (TextView) findViewById(R.id.tvResumeObjectName);
		tvResumeObjectName.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.discuss_okCententText));
		// An empty or null reply target means a new post, so the send note is shown without a
		// name.
		if(resumeUserName == null || resumeUserName.equals("")){
			tvResumeObjectName.setText(ScoreLangue.single_game_discuss_note_send);
		}else{
			tvResumeObjectName.setText(ScoreLangue.single_game_discuss_note_reply + resumeUserName);
		}
		
		// 退出按钮
		ImageView ivDiscussExit = (ImageView) findViewById(R.id.ivDiscussExit);
		ivDiscussExit.setOnClickListener(this);
		ivDiscussExit
				.setBackgroundDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.drawable.sevenm_discuss_exit_icon));
		
		//输入框
		etDiscussEdit = (EditText) findViewById(R.id.etDiscussEdit);
		etDiscussEdit
				.setBackgroundDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.xml.sevenm_edit_text_shape));
		//若为中文繁体或者简体时
		if(ScoreStatic.LANGUAGE_ID == 3 || ScoreStatic.LANGUAGE_ID == 4){
			etDiscussEdit.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Rebuilds the text without the characters that ScoreCommon.isChinese accepts.
					// setText re-enters this watcher, but on that pass nothing is left to strip,
					// so the strings match and there is no second rewrite. For example, "a中b"
					// becomes "ab" with the cursor at 2.
					String editable = s.toString();
					if(editable.length()>0){
						StringBuffer sb = new StringBuffer();
						for(int i=0;i<editable.length();i++){
							if(!ScoreCommon.isChinese(editable.charAt(i))){		
								sb.append(editable.charAt(i));
							}
						}
						if(!editable.equals(sb.toString())){
							etDiscussEdit.setText(sb.toString());
							etDiscussEdit.setSelection(sb.toString().length());
						}
					}
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					
				}
			});
		}
		
		// 头像按钮
		TextView tvAvatar = (TextView) findViewById(R.id.tvAvatar);
		tvAvatar.setText(ScoreLangue.single_game_discuss_avatar);
		tvAvatar
				.setBackgroundDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.xml.sevenm_discuss_avatar));
		tvAvatar.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.discuss_cancelCententText));
		tvAvatar.setOnClickListener(this);
		
		// 发帖按钮
		TextView tvDiscuss = (TextView) findViewById(R.id.tvDiscuss);
		tvDiscuss.setText(ScoreLangue.single_game_discuss_send);
		tvDiscuss
				.setBackgroundDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.xml.sevenm_discuss_send));
		tvDiscuss.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.discuss_cancelCententText));
		tvDiscuss.setOnClickListener(this);

		// 表情列表
		gvFaceList = (GridView) findViewById(R.id.gvFaceList);
		FaceAdapter faceAdapter = new FaceAdapter(context);
		gvFaceList.setAdapter(faceAdapter);
		gvFaceList.setOnItemClickListener(this);
		
		//初始化表情列表
		for (int i = 1; i < 31; i++) {
			faceVector.add(new FaceBean(i,ScoreStatic.faceController.GetFaceInt(i)));
		}
	}
	
	private class FaceAdapter extends BaseAdapter {
		private Context context;
		
		/**
		 * Cell image size, 20dp converted to pixels with the stored screen density.
		 */
		private int height;

		public FaceAdapter(Context context) {
			this.context = context;
			height = ScoreCommon.dip2px(ScoreStatic.density, 20);
		}

		public int getCount() {
			return faceVector.size();
		}

		public Object getItem(int position) {
			return faceVector.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Cells are built only when no recycled view is given; the face and tag are set on
			// every call, so a reused convertView shows the one at the new position.
			if (convertView == null) {
				convertView = new LinearLayout(context);
				((LinearLayout)convertView).setGravity(Gravity.CENTER);
				((LinearLayout)convertView).setBackgroundColor(Color.WHITE);
				
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(height, height, 0);
				lp.setMargins(0, 10, 0, 0);
				ImageView ivFace = new ImageView(context);
				ivFace.setLayoutParams(lp);
				ivFace.setBackgroundColor(Color.WHITE);
				ivFace.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				
				((LinearLayout)convertView).addView(ivFace);
				
			}
			ImageView ivFace = (ImageView)((LinearLayout)convertView).getChildAt(0);
			FaceBean fb = faceVector.get(position);
			ivFace.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(fb.get_faceDrawableIdInt()));
			//为了点击时候不取到父控件的ID
			(convertView).setTag(fb.get_faceIdInt());
			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		//取出表情
		LinearLayout faceTextView = (LinearLayout)view;
		DebugUtil.error(TAG, "-点击了表情" + faceTextView.getTag().toString());
		// The tag is parsed only if it reads as a number; otherwise the tap does nothing.
		if(ScoreCommon.isNumber(faceTextView.getTag().toString())){
			closeFace(ScoreCommon.getInteger(faceTextView.getTag().toString()));
		}
	}
	
	/**
	 * 更新内容
	 * */
	private void updateContent() {
		// Empties the text box so each opening starts blank.
		EditText etDiscussEdit = (EditText) findViewById(R.id.etDiscussEdit);
		etDiscussEdit.setText("");
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tvDiscuss) {
			
			EditText etDiscussEdit = (EditText) findViewById(R.id.etDiscussEdit);
			String name = etDiscussEdit.getText().toString();
			Animation shake = AnimationUtils.loadAnimation(
					getContext(), R.anim.sevenm_shake); // 加载动画资源文件
			
			// Text that is empty or only whitespace shakes the box and returns, so the dialog
			// stays open and the listener is not called.
			if (name.trim().equals("")) {
				etDiscussEdit.startAnimation(shake); // 给组件播放动画效果
				
				return;
			}
			
			//转义所有<>,防止HTML标签
			name = name.replace("<", "&lt;").replace(">", "&gt;");
			// discussBean is set only by the constructors that take one; the listener receives
			// this same bean with its new content.
			discussBean.setContent(name);
			
			if (mOnDiscussListener != null) {
				mOnDiscussListener.onDiscuss(discussBean);
			}
			// Dismisses only after the listener returns, so the listener runs while the dialog is
			// still showing.
			this.dismiss();
			
		} else if (id == R.id.ivDiscussExit) {
			this.dismiss();
		} else if (id == R.id.tvAvatar) {
			if (mOnAvatarListener != null) {
				mOnAvatarListener.onAvatar();
			}
			
			//改变表情列表的显示
			if(gvFaceList !=null){
				// Opening the grid first hides the soft keyboard so the two don't overlap; a
				// second tap hides the grid again.
				if(gvFaceList.getVisibility() == View.GONE){
					//隐藏软键盘
					InputMethodManager imm = (InputMethodManager) context.getSystemService( Context.INPUT_METHOD_SERVICE );
					imm.hideSoftInputFromWindow( ( ((EditText)findViewById(R.id.etDiscussEdit)).getWindowToken() ), 0);
					gvFaceList.setVisibility(View.VISIBLE);
				}else{
					gvFaceList.setVisibility(View.GONE);
				}
			}
		}
	}
	
	/**
	 * 关闭表情列表
	 * */
	private void closeFace(int i){
		((LinearLayout)findViewById(R.id.llDiscussView)).setVisibility(View.VISIBLE);
		if(gvFaceList !=null){
			gvFaceList.setVisibility(View.GONE);
		}
		EditText etDiscussEdit = (EditText) findViewById(R.id.etDiscussEdit);
		// For face 7 the inserted token is "$p7$", wrapped in brackets by setFace and drawn with
		// the drawable from faceController.
		setFace(etDiscussEdit, "$p"+ i + "$", ScoreStatic.faceController.GetFaceInt(i));
		/**在插入文字后面增加空格,这样就不会出现表情后面直接输入文字,表情被修改的情况*/
		etDiscussEdit.append(" ");
	}
	
	/**
	 * 设置表情
	 * */
	private void setFace(EditText edit,String faceTitle,int faceImg){
		// With no cursor (negative selection end), the insert point falls back to length-1 when
		// the text has more than one character, otherwise 0. For example, with 5 characters it
		// becomes 4.
		int start = edit.getSelectionEnd();
		if(start < 0){
			if(edit.length()>1){
				start = edit.length()-1;
			}else{
				start = 0;
			}
		}
		Spannable ss = edit.getText().insert(start, "["+faceTitle+"]");
		Drawable d = context.getResources().getDrawable(faceImg);
		// Draws the face at half its intrinsic width and height, so it sits close to text size.
		d.setBounds(0, 0, d.getIntrinsicWidth()/2, d.getIntrinsicHeight()/2);

		ImageSpan span = new ImageSpan(d, faceTitle+".png", ImageSpan.ALIGN_BASELINE);
		// The span covers exactly the bracketed token. For "[$p7$]" that is 6 characters from
		// start, so the token is replaced on screen while the raw text keeps it for sending.
		ss.setSpan(span, start, start+("["+faceTitle+"]").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

	}
	
	/**
	 * 发帖
	 * 
	 * */
	public static interface OnDiscussListener {
		public void onDiscuss(DiscussBean discussBean);
	}
	
	/**
	 * 头像的监听事件
	 * */
	public static interface OnAvatarListener {
		public void onAvatar();
	}
	
	/**
	 * Parses the source string as an integer resource id and loads that drawable at half its
	 * intrinsic size, matching the faces drawn by setFace.
	 */
	Html.ImageGetter imageGetter = new Html.ImageGetter() {   
		public Drawable getDrawable(String source) {  
			int id = ScoreCommon.getInteger(source);
		    Drawable d = context.getResources().getDrawable(id);
		    d.setBounds(0, 0, d.getIntrinsicWidth()/2, d.getIntrinsicHeight()/2);   
		    return d;   
		}   
	};  
	
}
