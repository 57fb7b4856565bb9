/*
 * Shows a list of match score-change log entries in a dialog sized to most of the screen. The
 * entries come from the shared store ScoreStatic.scoreLogVector, read between start(Option.read)
 * and end(), both when the dialog is built by the theme or no-argument constructors and again each
 * time refreshList runs. The inner ScoreLogAdapter turns each MatchLogBean into a row, choosing an
 * icon, highlight colour and score markup from its change mark. When the list is empty it shows a
 * single no-data row instead. Taps on the close button or on the outer layout dismiss the dialog.
 */
package com.dalrivo.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.beans.MatchLogBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.HasWaitEnoughTime;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.safety.Option;

import java.util.Vector;

public class ScoreLogListDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private String TAG = "xy-OkForCancelDialog:";
	private String tag = "zd-OkForCancelDialog:";
	private ListView lvList;
	private ScoreLogAdapter scoreLogAdapter;
	/**
	 * Starts as an empty Vector, so if a constructor skips the load it is never null. The adapter
	 * then shows the single no-data row until refreshList loads data.
	 */
	Vector<MatchLogBean> scoreLogVector = new Vector<MatchLogBean>();
	private OnOkForCancelClickListener onOkForCancelClickListener;
	private String title = "";
	private String content = "";

	public interface OnOkForCancelClickListener {
		public void onOkForCancelClick(View v);
	}

	public ScoreLogListDialog(Context context) {
		super(context);
		this.context = context;
		DebugUtil.debug("lwx","lwx--------ScoreLogListDialog(Context context)");
		// The read is wrapped in start(Option.read) and end() on the shared store. If the store is
		// null, the empty Vector stays and the no-data row is shown.
		if (ScoreStatic.scoreLogVector != null) {
			ScoreStatic.scoreLogVector.start(Option.read);
			scoreLogVector = ScoreStatic.scoreLogVector.getAll(true);
			ScoreStatic.scoreLogVector.end();
		}

	}

	public ScoreLogListDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
		DebugUtil.debug("lwx","lwx--------ScoreLogListDialog(Context context, int theme)");
		if (ScoreStatic.scoreLogVector != null) {
			ScoreStatic.scoreLogVector.start(Option.read);
			scoreLogVector = ScoreStatic.scoreLogVector.getAll(true);
			ScoreStatic.scoreLogVector.end();
		}

	}

	/**
	 * Unlike the two constructors above, this one and the next do not read the shared store. The
	 * list stays empty until refreshList is called.
	 */
	public ScoreLogListDialog(Context context, int theme, String title,
			String content) {
		super(context, theme);
		this.context = context;
		this.title = title;
		this.content = content;
	}

	public ScoreLogListDialog(Context context, String title) {
		super(context);
		this.context = context;
		this.title = title;
	}

	public void setOkForCancelDialogListener(
			OnOkForCancelClickListener onOkForCancelClickListener) {
		this.onOkForCancelClickListener = onOkForCancelClickListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCanceledOnTouchOutside(true);
		initMyDialog();

		// Only an Activity context gives access to the display, so other contexts keep the default
		// dialog size. For a display of 1080 by 1920, the window becomes 1026 wide and 1152 high.
		if (context instanceof Activity) {
			WindowManager windowManager = ((Activity) context)
					.getWindowManager();
			Display display = windowManager.getDefaultDisplay();
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.width = (int) (display.getWidth() * 0.95);
			lp.height = (int) (display.getHeight() * 0.6);
			getWindow().setAttributes(lp);
		}
	}

	private void initMyDialog() {
		// requestWindowFeature must run before setContentView, or Android throws. That is why this
		// method runs first in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sevenm_dialog_score_log);
		LinearLayout llMainView = (LinearLayout) findViewById(R.id.llMainView);
		llMainView.setOnClickListener(this);

		LinearLayout llContent = (LinearLayout) findViewById(R.id.llContent);
		// Making the content area clickable lets it consume taps inside it. Those taps then do not
		// reach llMainView, whose click dismisses the dialog.
		llContent.setOnClickListener(this);

		LinearLayout llTitle = (LinearLayout) findViewById(R.id.llTitle);
		TextView tvTitle = (TextView) llMainView.findViewById(R.id.tvTitle);
		tvTitle.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.score_log_title));
		tvTitle.setText(ScoreLangue.score_log_title);
		LinearLayout llClose = (LinearLayout) findViewById(R.id.llClose);
		ImageView ivClose = (ImageView) findViewById(R.id.ivClose);
		ivClose.setBackgroundDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.sevenm_dialog_score_log_close));

		llClose.setOnClickListener(this);

		LinearLayout llIconNotice = (LinearLayout) findViewById(R.id.llIconNotice);

		ImageView getScore = (ImageView) llIconNotice
				.findViewById(R.id.getScore);
		getScore.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.sevenm_score_get));
		ImageView getScoreDis = (ImageView) llIconNotice
				.findViewById(R.id.getScoreDis);
		getScoreDis.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.sevenm_score_get_dis));
		ImageView getRed = (ImageView) llIconNotice.findViewById(R.id.getRed);
		getRed.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.sevenm_red_card));
		ImageView getRedDis = (ImageView) llIconNotice
				.findViewById(R.id.getRedDis);
		getRedDis.setImageDrawable(ScoreStatic.skinController
				.getSkinDrawable(R.drawable.sevenm_red_card_dis));

		TextView tvGetScoreTitle = (TextView) llMainView
				.findViewById(R.id.tvGetScoreTitle);
		tvGetScoreTitle.setText(ScoreLangue.have_score);
		tvGetScoreTitle.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.score_log_notice));
		TextView tvGetScoreDisTitle = (TextView) llMainView
				.findViewById(R.id.tvGetScoreDisTitle);
		tvGetScoreDisTitle.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.score_log_notice));
		tvGetScoreDisTitle.setText(ScoreLangue.score_invalid);
		TextView tvGetRedTitle = (TextView) llMainView
				.findViewById(R.id.tvGetRedTitle);
		tvGetRedTitle.setText(ScoreLangue.red_card);
		tvGetRedTitle.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.score_log_notice));
		TextView tvGetRedDisTitle = (TextView) llMainView
				.findViewById(R.id.tvGetRedDisTitle);
		tvGetRedDisTitle.setText(ScoreLangue.red_card_invalid);
		tvGetRedDisTitle.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.score_log_notice));
		lvList = (ListView) findViewById(R.id.lvList);
		// A cache colour hint of 0 and a ColorDrawable of 0 are both transparent. The dialog
		// background shows through while scrolling, and pressed rows are not highlighted.
		lvList.setCacheColorHint(0);
		lvList.setSelector(new ColorDrawable(0));
		scoreLogAdapter = new ScoreLogAdapter(context);
		lvList.setAdapter(scoreLogAdapter);

	}

	/**
	 * Called only when the log is empty, where getCount returns 1, so in practice position is 0. A
	 * fresh no-data view is inflated on every call and carries no tag. getView therefore never
	 * treats it as a row holder.
	 */
	private View showNoData(View convertView, LayoutInflater inflater,
			int position) {
		View view = null;
		if (position == 0) {
			view = inflater.inflate(R.layout.sevenm_dialog_score_log_no_data,
					null);
			int ivId = R.drawable.sevenm_score_log_no_data;
			String text = ScoreLangue.tip_score_log_no_data;

			ImageView iv = (ImageView) view.findViewById(R.id.ivNoDataIco);
			iv.setImageDrawable(context.getResources().getDrawable(ivId));
			TextView t = (TextView) view.findViewById(R.id.tvNoDataText);
			t.setTextColor(ScoreStatic.skinController
					.getSkinColor(R.color.noDataText));
			t.setText(text);

		} else {
			// For other positions, any recycled view is shrunk to 1 pixel high and hidden, and it
			// is returned as is.
			if (convertView != null) {
				convertView.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, 1));
				convertView.setVisibility(View.GONE);
				convertView.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.tab_menu_bottom));
			}
			view = convertView;
		}
		return view;
	}

	@Override
	public void onClick(View v) {

		// Clicks count only when HasWaitEnoughTime.isOK accepts this key with 1000. Clicks on
		// llContent reach here but match neither id, so they do nothing.
		if (HasWaitEnoughTime.isOK("ScoreLogListDialog_onClick", 1000)) {
			int id = v.getId();
			if (id == R.id.llClose) {

				this.dismiss();
			} else if (id == R.id.llMainView) {

				this.dismiss();
			}

		}

	}

	/**
	 * Reads the outer scoreLogVector at call time, so swapping that field in refreshList and then
	 * calling notifyDataSetChanged is enough to redraw the list.
	 */
	private class ScoreLogAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public ScoreLogAdapter(Context context) {
			inflater = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		}

		@Override
		public int getCount() {
			// Returns 1 for an empty or null log so that the no-data row can be drawn at position
			// 0. For example, 0 entries gives 1 row, and 5 entries gives 5 rows.
			if (scoreLogVector != null && scoreLogVector.size() > 0) {
				return scoreLogVector.size();
			}
			return 1;
		}

		@Override
		public Object getItem(int position) {
			// Any position past the end, including the no-data row's position 0 on an empty log,
			// gives null.
			if (scoreLogVector.size() <= position) {
				return null;
			}
			return scoreLogVector.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if (scoreLogVector != null && scoreLogVector.size() > 0) {
				// A view is inflated fresh when none is given, or when the given one has no tag. A
				// view with no tag is a no-data view, so it cannot be reused as a row.
				if (convertView != null && convertView.getTag() == null
						|| convertView == null) {

					convertView = inflater.inflate(
							R.layout.sevenm_list_score_log_item_view, null);
					viewHolder = new ViewHolder();
					viewHolder.llListForOneItemMain = (LinearLayout) convertView
							.findViewById(R.id.llListForOneItemMain);

					viewHolder.ivScoreIco = (ImageView) convertView
							.findViewById(R.id.ivScoreIco);
					viewHolder.tvLine1 = (TextView) convertView
							.findViewById(R.id.tvLine1);
					viewHolder.tvLine2 = (TextView) convertView
							.findViewById(R.id.tvLine2);
					viewHolder.tvLine3 = (TextView) convertView
							.findViewById(R.id.tvLine3);
					viewHolder.tvLine1
							.setBackgroundColor(ScoreStatic.skinController
									.getSkinColor(R.color.score_log_line));
					viewHolder.tvLine2
							.setBackgroundColor(ScoreStatic.skinController
									.getSkinColor(R.color.score_log_line));
					viewHolder.tvLine3
							.setBackgroundColor(ScoreStatic.skinController
									.getSkinColor(R.color.score_log_line));
					viewHolder.tvLea = (TextView) convertView
							.findViewById(R.id.tvLea);
					viewHolder.tvLea.setTextColor(ScoreStatic.skinController
							.getSkinColor(R.color.score_log_league));
					viewHolder.tvTeamA = (TextView) convertView
							.findViewById(R.id.tvTeamA);
					viewHolder.tvTeamA.setTextColor(ScoreStatic.skinController
							.getSkinColor(R.color.score_log_team));
					viewHolder.tvScore = (TextView) convertView
							.findViewById(R.id.tvScore);
					viewHolder.tvScore.setTextColor(ScoreStatic.skinController
							.getSkinColor(R.color.score_log_score));
					viewHolder.tvTeamB = (TextView) convertView
							.findViewById(R.id.tvTeamB);
					viewHolder.tvTeamB.setTextColor(ScoreStatic.skinController
							.getSkinColor(R.color.score_log_team));
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
					// A reused row may have been changed by an earlier entry. Case 1 hides the
					// icon, and changeTextViewColor recolours a team name. So the icon visibility
					// and the default colours are restored before the switch applies this entry's
					// changes.
					viewHolder.ivScoreIco.setVisibility(View.VISIBLE);
					viewHolder.tvTeamA.setTextColor(ScoreStatic.skinController
							.getSkinColor(R.color.score_log_team));
					viewHolder.tvTeamB.setTextColor(ScoreStatic.skinController
							.getSkinColor(R.color.score_log_team));
					viewHolder.tvScore.setTextColor(ScoreStatic.skinController
							.getSkinColor(R.color.score_log_score));
				}

				// Row colours alternate: position 3 gets score_log_item_one_bg and position 4 gets
				// score_log_item_two_bg.
				if (position % 2 == 1) {
					viewHolder.llListForOneItemMain
							.setBackgroundColor(ScoreStatic.skinController
									.getSkinColor(R.color.score_log_item_one_bg));
				} else {
					viewHolder.llListForOneItemMain
							.setBackgroundColor(ScoreStatic.skinController
									.getSkinColor(R.color.score_log_item_two_bg));
				}
				MatchLogBean matchMess = scoreLogVector.get(position);
				if (matchMess != null) {
					DebugUtil.debug(tag, matchMess.getScoreChangeMark()
							+ matchMess.getNameA() + "vs" + matchMess.getNameB());
					String scoreStr = matchMess.getScoreA() + "-"
							+ matchMess.getScoreB();
					String leaStr = matchMess.getContestName();
					int scoreA = matchMess.getScoreA();
					int scoreB = matchMess.getScoreB();
					int dataChangeMark = matchMess.getScoreChangeMark();
					int state = matchMess.getStatus();
					// 1: status change; 2-5: team A goal, goal cancelled, red card,
					// red card cancelled; 6-9: the same for team B
					switch (dataChangeMark) {
					case 1:
						viewHolder.ivScoreIco.setVisibility(View.GONE);
						// The state value is used directly as an index into
						// ScoreLangue.statusList. For example, state 2 with contest X gives "[" +
						// statusList[2] + "] X".
						leaStr = "[" + ScoreLangue.statusList[state] + "] "
								+ matchMess.getContestName();
						break;
					case 2:
						viewHolder.ivScoreIco
								.setImageDrawable(ScoreStatic.skinController
										.getSkinDrawable(R.drawable.sevenm_score_get));
						changeTextViewColor(viewHolder.tvTeamA);
						// With scoreA 2 and scoreB 1 this produces "<font
						// color=\"#ff0000\">2</font>-1". Html.fromHtml below then renders team A's
						// score in red.
						scoreStr = "<font color=\"#ff0000\">" + scoreA
								+ "</font>-" + scoreB;
						break;
					case 3:
						viewHolder.ivScoreIco
								.setImageDrawable(ScoreStatic.skinController
										.getSkinDrawable(R.drawable.sevenm_score_get_dis));
						changeTextViewColor(viewHolder.tvTeamA);
						scoreStr = "<font color=\"#ff0000\">" + scoreA
								+ "</font>-" + scoreB;
						break;
					// Red-card marks (4, 5, 8 and 9) change only the icon and the team colour. The
					// score keeps the plain "A-B" text.
					case 4:
						viewHolder.ivScoreIco
								.setImageDrawable(ScoreStatic.skinController
										.getSkinDrawable(R.drawable.sevenm_red_card));
						changeTextViewColor(viewHolder.tvTeamA);
						break;
					case 5:
						viewHolder.ivScoreIco
								.setImageDrawable(ScoreStatic.skinController
										.getSkinDrawable(R.drawable.sevenm_red_card_dis));
						changeTextViewColor(viewHolder.tvTeamA);
						break;
					case 6:
						viewHolder.ivScoreIco
								.setImageDrawable(ScoreStatic.skinController
										.getSkinDrawable(R.drawable.sevenm_score_get));
						changeTextViewColor(viewHolder.tvTeamB);
						scoreStr = scoreA + "-" + "<font color=\"#ff0000\">"
								+ scoreB + "</font>";
						break;
					case 7:
						viewHolder.ivScoreIco
								.setImageDrawable(ScoreStatic.skinController
										.getSkinDrawable(R.drawable.sevenm_score_get_dis));
						changeTextViewColor(viewHolder.tvTeamB);
						scoreStr = scoreA + "-" + "<font color=\"#ff0000\">"
								+ scoreB + "</font>";
						break;
					case 8:
						viewHolder.ivScoreIco
								.setImageDrawable(ScoreStatic.skinController
										.getSkinDrawable(R.drawable.sevenm_red_card));
						changeTextViewColor(viewHolder.tvTeamB);
						break;
					case 9:
						viewHolder.ivScoreIco
								.setImageDrawable(ScoreStatic.skinController
										.getSkinDrawable(R.drawable.sevenm_red_card_dis));
						changeTextViewColor(viewHolder.tvTeamB);
						break;

					}
					viewHolder.tvLea.setText(leaStr);
					viewHolder.tvTeamA.setText(matchMess.getNameA());
					// Html.fromHtml is needed because cases 2, 3, 6 and 7 put font markup into
					// scoreStr. The plain "A-B" text renders unchanged.
					viewHolder.tvScore.setText(Html.fromHtml(scoreStr));
					viewHolder.tvTeamB.setText(matchMess.getNameB());
				}
			} else {

				DebugUtil.debug(TAG, "scoreLogVector" + scoreLogVector.size());
				convertView = showNoData(convertView, inflater, position);
			}
			return convertView;
		}

	}

	/**
	 * Holds the child views of one inflated row, stored as the row's tag, so findViewById runs
	 * only when a row is first inflated. The tvLine colours are likewise set only at that point.
	 */
	private static class ViewHolder {
		LinearLayout llListForOneItemMain;
		ImageView ivScoreIco;
		TextView tvLine1, tvLine2, tvLine3;

		TextView tvLea;
		TextView tvTeamA;
		TextView tvScore;
		TextView tvTeamB;


	}

	/**
	 * Marks the team name for the side the change belongs to. getView's reuse branch resets the
	 * team colours, so this colour does not carry over to the next entry drawn in the same row.
	 */
	public void changeTextViewColor(TextView textView) {
		textView.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.score_log_change));
	}

	/**
	 * Does nothing before onCreate has built the adapter. Otherwise it reloads the shared log
	 * under start and end, then tells the list to redraw. Any exception is printed and swallowed,
	 * so the list may keep its old data.
	 */
	public void refreshList() {
		if (scoreLogAdapter != null) {
			try {
				if (ScoreStatic.scoreLogVector != null) {
					ScoreStatic.scoreLogVector.start(Option.read);
					scoreLogVector = ScoreStatic.scoreLogVector.getAll(true);
					ScoreStatic.scoreLogVector.end();
				}
				scoreLogAdapter.notifyDataSetChanged();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
}
