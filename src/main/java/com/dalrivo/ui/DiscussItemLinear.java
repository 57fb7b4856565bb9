/*
 * Builds a comment row from an inflated layout. init looks up the views once and applies skin
 * styling, and initData fills the writer's part and, when a replied-to comment is given, the
 * quoted part through the shared showComment. onClick passes this view to the listener, which can
 * read the shown comment back with getDiscussBean; comment text is parsed as HTML whose image
 * sources are drawable resource ids.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.beans.DiscussBean;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;

/**
 * One comment of a match discussion: the writer's name, level and time, the text (faces drawn as
 * pictures) and, when the comment replies to another, that comment quoted below it. A tap on
 * the item tells the OnDiscussListener, which opens a reply to this comment.
 */
public class DiscussItemLinear extends LinearLayout implements View.OnClickListener {

	/**
	 * 点击评论（回复该评论）
	 */
	public interface OnDiscussListener {
		public void onDiscuss(View view);
	}

	/**
	 * The comment last passed to initData, possibly null; a click handler reads it through
	 * getDiscussBean to know which comment to answer.
	 */
	private DiscussBean discussBean;
	private OnDiscussListener onDiscussListener;

	private LinearLayout llDiscussUserView;
	private TextView tvDiscussUserName;
	private ImageView ivDiscussUserLevel;
	private TextView tvDiscussTime;
	private ImageView ivDiscussIco;
	private TextView tvDiscussContent;
	private LinearLayout llDiscussObjectView;
	private TextView tvDiscussObjectUserName;
	private ImageView ivDiscussObjectUserLevel;
	private TextView tvDiscussObjectTime;
	private TextView tvDiscussObjectContent;

	public DiscussItemLinear(Context context) {
		super(context);
		init(context);
	}

	public DiscussItemLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(LinearLayout.VERTICAL);
		// Attaching to this item lets the findViewById calls below search the inflated views.
		LayoutInflater.from(context).inflate(R.layout.sevenm_single_game_discuss_item_view, this, true);
		llDiscussUserView = (LinearLayout) findViewById(R.id.llDiscussUserView);
		tvDiscussUserName = (TextView) findViewById(R.id.tvDiscussUserName);
		ivDiscussUserLevel = (ImageView) findViewById(R.id.ivDiscussUserLevel);
		tvDiscussTime = (TextView) findViewById(R.id.tvDiscussTime);
		ivDiscussIco = (ImageView) findViewById(R.id.ivDiscussIco);
		tvDiscussContent = (TextView) findViewById(R.id.tvDiscussContent);
		llDiscussObjectView = (LinearLayout) findViewById(R.id.llDiscussObjectView);
		tvDiscussObjectUserName = (TextView) findViewById(R.id.tvDiscussObjectUserName);
		ivDiscussObjectUserLevel = (ImageView) findViewById(R.id.ivDiscussObjectUserLevel);
		tvDiscussObjectTime = (TextView) findViewById(R.id.tvDiscussObjectTime);
		tvDiscussObjectContent = (TextView) findViewById(R.id.tvDiscussObjectContent);

		// Skin styling runs only when both the controller and its skin context exist; otherwise
		// the layout's colours and backgrounds remain.
		if (ScoreStatic.skinController != null && ScoreStatic.skinController.skinContext != null) {
			setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_discuss_item_shape));
			llDiscussUserView.setBackgroundColor(ScoreStatic.skinController
					.getSkinColor(R.color.discuss_item_user_view_bg));
			tvDiscussUserName.setTextColor(ScoreStatic.skinController.getSkinColor(ScoreStatic.IsFootBall()
					? R.color.discuss_item_user_name : R.color.discuss_item_user_name_basket));
			tvDiscussTime.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.discuss_item_object_text));
			tvDiscussContent.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.discuss_item_text));
			ivDiscussIco.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.drawable.sevenm_discuss_item_ico));
			llDiscussObjectView.setBackgroundDrawable(ScoreStatic.skinController
					.getSkinDrawable(R.xml.sevenm_discuss_item_object_shape));
			tvDiscussObjectUserName.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.discuss_item_object_user_name));
			tvDiscussObjectTime.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.discuss_item_object_text));
			tvDiscussObjectContent.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.discuss_item_object_text));
		}
		// A tap anywhere on the item that no child consumes reaches onClick.
		setOnClickListener(this);
	}

	public void setOnDiscussListener(OnDiscussListener onDiscussListener) {
		this.onDiscussListener = onDiscussListener;
	}

	/**
	 * Shows a comment and, when dbResume is given, the comment it replies to.
	 */
	public void initData(DiscussBean db, DiscussBean dbResume) {
		this.discussBean = db;
		// A null comment still makes the item visible but returns before any view is set, so the
		// views keep whatever they showed before.
		setVisibility(View.VISIBLE);
		if (db == null) {
			return;
		}
		showComment(db, tvDiscussUserName, ivDiscussUserLevel, tvDiscussTime, tvDiscussContent);
		if (dbResume != null) {
			showComment(dbResume, tvDiscussObjectUserName, ivDiscussObjectUserLevel, tvDiscussObjectTime,
					tvDiscussObjectContent);
			llDiscussObjectView.setVisibility(View.VISIBLE);
		} else {
			llDiscussObjectView.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills one set of name, level, time and text views, so the writer and the quoted comment are
	 * drawn the same way.
	 */
	private void showComment(DiscussBean db, TextView name, ImageView level, TextView time, TextView content) {
		name.setText(db.getResumeUserName());
		if (ScoreStatic.skinController != null && ScoreStatic.skinController.skinContext != null) {
			level.setImageDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_user_level));
		}
		// The user's level becomes the drawable's level, which picks the picture shown; with no
		// skin, the drawable from the layout receives it.
		level.setImageLevel(db.getResumeUserLv());
		time.setText(db.getDiscussTime() != null ? db.getDiscussTime().getDate_MDhm() : "");
		// Faces arrive as <img src='drawable id'/> (see AFaceController.TransformFace).
		String text = db.getContent();
		// Null content shows as empty; otherwise each img tag in the HTML is turned into a
		// drawable by imageGetter.
		content.setText(text == null ? "" : Html.fromHtml(text, imageGetter, null));
	}

	public DiscussBean getDiscussBean() {
		return discussBean;
	}

	@Override
	public void onClick(View v) {
		if (onDiscussListener != null) {
			onDiscussListener.onDiscuss(this);
		}
	}

	/**
	 * Each image source is a drawable resource id; faces show at half their size, as in the
	 * discussion dialog.
	 */
	private final Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			// The source text is turned into a resource id; an id with no drawable throws
			// NotFoundException, and null leaves that picture to Html's own handling.
			int id = ScoreCommon.getInteger(source);
			Drawable d;
			try {
				d = getResources().getDrawable(id);
			} catch (Resources.NotFoundException e) {
				return null;
			}
			// Integer halving: a 48x48 face is drawn at 24x24, and an odd width of 25 gives 12.
			d.setBounds(0, 0, d.getIntrinsicWidth() / 2, d.getIntrinsicHeight() / 2);
			return d;
		}
	};
}
