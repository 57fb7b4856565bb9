/*
 * A single vote row: an icon, a label, a progress bar, a percentage and a vote count, built from
 * an inflated layout. Each constructor inflates the layout and skins it, so initData and
 * setVoteSelectIco can be called straight away.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

/**
 * 投票控件
 * 
 */

public class VoteLinear extends LinearLayout {
	private Context context;
	private LinearLayout llVoteView;
	private final String TAG = "xy-VoteLinear";
	private ImageView ivVoteSelectIco;
	private TextView tvVoteNote;
	private ProgressBar pbVoteProgress;
	private TextView tvVotePercentage;
	private TextView tvVoteNum;

	public VoteLinear(Context context) {
		super(context);
		// Both constructors inflate at once, so every view field is set before any other method
		// runs.
		initView(context);
	}

	public VoteLinear(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void initView(Context context) {
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		llVoteView = (LinearLayout) inflater.inflate(
				R.layout.sevenm_vote_linear, null, true);
		// Needed because inflating with a null root drops the layout parameters of the XML root.
		llVoteView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		ivVoteSelectIco = (ImageView) llVoteView
				.findViewById(R.id.ivVoteSelectIco);
		ivVoteSelectIco.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.sevenm_register_sex));

		tvVoteNote = (TextView) llVoteView.findViewById(R.id.tvVoteNote);
		tvVoteNote.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.vote_text));

		pbVoteProgress = (ProgressBar) llVoteView
				.findViewById(R.id.pbVoteProgress);

		tvVotePercentage = (TextView) llVoteView
				.findViewById(R.id.tvVotePercentage);
		tvVotePercentage.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.vote_percentage_text));

		tvVoteNum = (TextView) llVoteView.findViewById(R.id.tvVoteNum);
		tvVoteNum.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.vote_num_text));
		this.addView(llVoteView);
	}

	/**
	 * 初始化数据
	 * 
	 * @param type
	 *            0为让球，其他为不让球
	 */
	public void initData(int voteType, int progress, double progressNum, int voteNum,
			boolean isDrawable, int type) {
		// An unrecognised voteType leaves the label empty and the drawable id 0.
		int bk = 0;
		String text = "";
		switch (voteType) {
		case 1:
			bk = R.xml.sevenm_vote_item_progress_win;
			// Only the win option has two wordings: type 0 picks the rq win label, and any other
			// type picks the plain one.
			if (type == 0) {
				text = ScoreLangue.single_game_vote_rq_win;
			} else
				text = ScoreLangue.single_game_vote_win;
			break;
		case 2:
			bk = R.xml.sevenm_vote_item_progress_flat;
			text = ScoreLangue.single_game_vote_flat;
			break;
		case 3:
			bk = R.xml.sevenm_vote_item_progress_lose;
			text = ScoreLangue.single_game_vote_lose;
			break;
		default:
			break;
		}
		tvVoteNote.setText(text);
		// When false, the bar keeps its current drawable and only its progress value changes.
		if (isDrawable)
			pbVoteProgress.setProgressDrawable(ScoreStatic.skinController
					.getSkinDrawable(bk));
		// The bar uses the int progress, while the text shows progressNum, so the two can differ.
		pbVoteProgress.setProgress(progress);
		// Joining a double to a string prints a decimal, so 100.0 would show as "100.0%"; the cast
		// makes it "100%". Other values keep their decimals, so 55.5 shows "55.5%" and 55.0 shows
		// "55.0%".
		if (progressNum != 100&&progressNum!=0) {
			tvVotePercentage.setText(progressNum + "%");
		} else {
			// 0和100显示为整数
			int percent=(int)progressNum;
			tvVotePercentage.setText(percent + "%");
		}
		tvVoteNum.setText(String.valueOf(voteNum));
	}

	/**
	 * 设置投票图标的状态
	 * 
	 * @param isSelect
	 *            是否选中
	 */
	public void setVoteSelectIco(boolean isSelect) {
		// Swaps between the selected and unselected skin drawables, so calling it again with the
		// same flag changes nothing visible.
		if (ivVoteSelectIco != null) {
			if (isSelect) {
				ivVoteSelectIco
						.setImageDrawable(ScoreStatic.skinController
								.getSkinDrawable(R.drawable.sevenm_register_sex_sel));
			} else {
				ivVoteSelectIco.setImageDrawable(ScoreStatic.skinController
						.getSkinDrawable(R.drawable.sevenm_register_sex));
			}
		}
	}

}
