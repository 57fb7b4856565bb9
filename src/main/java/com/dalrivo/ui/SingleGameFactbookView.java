/*
 * Shows a score table for one match: a header with both teams' full names, then rows for four
 * periods, an OT row and a total, each with a label cell and one score cell per team. Both
 * constructors inflate the layout, look up the cells and paint them in skin colours before adding
 * the tree, so the view can be used as soon as it is built. updateGame fills the cells from a
 * MatchBean and uses the match status to choose which rows to write. It also keeps a period count
 * across calls, which is taken from a bean only when the shared ScoreStatic.isComeFromMain flag is
 * set.
 */
package com.dalrivo.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

public class SingleGameFactbookView extends LinearLayout {

	private LinearLayout factbookVG;

	private TextView tvSingleGameTeamBFullName;
	private TextView tvSingleGameTeamAFullName;
	private TextView tvSingleGameTeamBScore1;
	private TextView tvSingleGameTeamAScore1;
	private TextView tvSingleGameTeamBScore2;
	private TextView tvSingleGameTeamAScore2;
	private TextView tvSingleGameTeamBScore3;
	private TextView tvSingleGameTeamAScore3;
	private TextView tvSingleGameTeamBScore4;
	private TextView tvSingleGameTeamAScore4;
	private TextView tvSingleGameTeamBScoreOT;
	private TextView tvSingleGameTeamAScoreOT;
	private TextView tvSingleGameTeamBScoreTotal;
	private TextView tvSingleGameTeamAScoreTotal;

	public Context context;

	private final String TAG = "xy-SingleGameFactbookView:";
	/**
	 * Period count taken from the first bean after a visit from the main screen; every later bean
	 * is overwritten with it. It stays 0 if no such bean has arrived.
	 */
	private int mQuarterMax = 0;

	public SingleGameFactbookView(Context context) {
		super(context);
		initData(context);
	}

	public SingleGameFactbookView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData(context);
	}

	/**
	 * The order matters: the tree must be inflated before initTopMenu looks up its children, and
	 * it is added to this layout only after it has been styled.
	 */
	public void initData(Context context) {
		this.context = context;
		initMyView(context);
		initTopMenu();
		addView(factbookVG);
	}

	private void initMyView(Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent; the MATCH_PARENT by WRAP_CONTENT params set next are the ones
		// addView in initData uses.
		factbookVG = (LinearLayout) inflater.inflate(
				R.layout.single_game_factbook_view, null, true);
		LayoutParams param1 = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		factbookVG.setLayoutParams(param1);
		if (factbookVG == null) {
			DebugUtil.debug(TAG, "factbookVG==null");
		}
	}

	/**
	 * Looks up each cell and sets its skin colours and label text. Rows alternate colours: periods
	 * 1 and 3 and the OT row use Row1Background, and periods 2 and 4 and the total use
	 * Row2Background. A new row should follow this pattern to keep the striping.
	 */
	public void initTopMenu() {

		tvSingleGameTeamBFullName = (TextView) factbookVG
				.findViewById(R.id.tvSingleGameTeamBFullName);
		tvSingleGameTeamBFullName
				.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableTitleBackground));
		tvSingleGameTeamBFullName.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameTableTitleTeamText));
		tvSingleGameTeamAFullName = (TextView) factbookVG
				.findViewById(R.id.tvSingleGameTeamAFullName);
		tvSingleGameTeamAFullName
				.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableTitleBackground));
		tvSingleGameTeamAFullName.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameTableTitleTeamText));
		TextView tvSingleGameTableVS = (TextView) factbookVG
				.findViewById(R.id.tvSingleGameTableVS);
		tvSingleGameTableVS.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameTableTitleBackground));
		tvSingleGameTableVS.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameTableTitleVSText));
		// This method reads singleGameFactBookTitles at indexes 0 to 6 (header, four periods, OT,
		// total), so the array needs at least seven entries or this method throws.
		tvSingleGameTableVS
				.setText(ScoreLangue.singleGameFactBookTitles[0]);

		// Every divider line and table row gets the same table background, separate from the
		// per-cell row colours set below.
		factbookVG.findViewById(R.id.vSingleGameLine0).setBackgroundColor(
				ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableBackGround));
		factbookVG.findViewById(R.id.tbSingleGameRow1).setBackgroundColor(
				ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableBackGround));
		factbookVG.findViewById(R.id.vSingleGameLine1).setBackgroundColor(
				ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableBackGround));
		factbookVG.findViewById(R.id.tbSingleGameRow2).setBackgroundColor(
				ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableBackGround));
		factbookVG.findViewById(R.id.vSingleGameLine2).setBackgroundColor(
				ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableBackGround));
		factbookVG.findViewById(R.id.tbSingleGameRow3).setBackgroundColor(
				ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableBackGround));
		factbookVG.findViewById(R.id.vSingleGameLine3).setBackgroundColor(
				ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableBackGround));
		factbookVG.findViewById(R.id.tbSingleGameRow4).setBackgroundColor(
				ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableBackGround));
		factbookVG.findViewById(R.id.vSingleGameLine4).setBackgroundColor(
				ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableBackGround));
		factbookVG.findViewById(R.id.tbSingleGameRow5).setBackgroundColor(
				ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableBackGround));
		factbookVG.findViewById(R.id.vSingleGameLine5).setBackgroundColor(
				ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableBackGround));
		factbookVG.findViewById(R.id.tbSingleGameRow6).setBackgroundColor(
				ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableBackGround));
		factbookVG.findViewById(R.id.vSingleGameLine6).setBackgroundColor(
				ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableBackGround));
		factbookVG.findViewById(R.id.tbSingleGameRow7).setBackgroundColor(
				ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableBackGround));
		factbookVG.findViewById(R.id.vSingleGameLine7).setBackgroundColor(
				ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableBackGround));

		// In each row, team A and team B score cells use different text colours, and the label
		// cell uses its own name colour.
		tvSingleGameTeamAScore1 = (TextView) factbookVG
				.findViewById(R.id.tvSingleGameTeamAScore1);
		tvSingleGameTeamAScore1
				.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableRow1Background));
		tvSingleGameTeamAScore1.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameQuarterAText));
		tvSingleGameTeamBScore1 = (TextView) factbookVG
				.findViewById(R.id.tvSingleGameTeamBScore1);
		tvSingleGameTeamBScore1
				.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableRow1Background));
		tvSingleGameTeamBScore1.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameQuarterBText));
		TextView tvSingleGameQuareterName1 = (TextView) factbookVG
				.findViewById(R.id.tvSingleGameQuareterName1);
		tvSingleGameQuareterName1.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameTableRow1Background));
		tvSingleGameQuareterName1.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameQuarterNameText));
		tvSingleGameQuareterName1
				.setText(ScoreLangue.singleGameFactBookTitles[1]);

		tvSingleGameTeamAScore2 = (TextView) factbookVG
				.findViewById(R.id.tvSingleGameTeamAScore2);
		tvSingleGameTeamAScore2
				.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableRow2Background));
		tvSingleGameTeamAScore2.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameQuarterAText));
		tvSingleGameTeamBScore2 = (TextView) factbookVG
				.findViewById(R.id.tvSingleGameTeamBScore2);
		tvSingleGameTeamBScore2
				.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableRow2Background));
		tvSingleGameTeamBScore2.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameQuarterBText));
		TextView tvSingleGameQuareterName2 = (TextView) factbookVG
				.findViewById(R.id.tvSingleGameQuareterName2);
		tvSingleGameQuareterName2.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameTableRow2Background));
		tvSingleGameQuareterName2.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameQuarterNameText));
		tvSingleGameQuareterName2
				.setText(ScoreLangue.singleGameFactBookTitles[2]);

		tvSingleGameTeamAScore3 = (TextView) factbookVG
				.findViewById(R.id.tvSingleGameTeamAScore3);
		tvSingleGameTeamAScore3
				.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableRow1Background));
		tvSingleGameTeamAScore3.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameQuarterAText));
		tvSingleGameTeamBScore3 = (TextView) factbookVG
				.findViewById(R.id.tvSingleGameTeamBScore3);
		tvSingleGameTeamBScore3
				.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableRow1Background));
		tvSingleGameTeamBScore3.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameQuarterBText));
		TextView tvSingleGameQuareterName3 = (TextView) factbookVG
				.findViewById(R.id.tvSingleGameQuareterName3);
		tvSingleGameQuareterName3.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameTableRow1Background));
		tvSingleGameQuareterName3.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameQuarterNameText));
		tvSingleGameQuareterName3
				.setText(ScoreLangue.singleGameFactBookTitles[3]);

		tvSingleGameTeamAScore4 = (TextView) factbookVG
				.findViewById(R.id.tvSingleGameTeamAScore4);
		tvSingleGameTeamAScore4
				.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableRow2Background));
		tvSingleGameTeamAScore4.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameQuarterAText));
		tvSingleGameTeamBScore4 = (TextView) factbookVG
				.findViewById(R.id.tvSingleGameTeamBScore4);
		tvSingleGameTeamBScore4
				.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableRow2Background));
		tvSingleGameTeamBScore4.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameQuarterBText));
		TextView tvSingleGameQuareterName4 = (TextView) factbookVG
				.findViewById(R.id.tvSingleGameQuareterName4);
		tvSingleGameQuareterName4.setBackgroundColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameTableRow2Background));
		tvSingleGameQuareterName4.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameQuarterNameText));
		tvSingleGameQuareterName4
				.setText(ScoreLangue.singleGameFactBookTitles[4]);

		// The OT row takes the Row1 colour, continuing the alternation after period 4.
		tvSingleGameTeamAScoreOT = (TextView) factbookVG
				.findViewById(R.id.tvSingleGameTeamAScoreOT);
		tvSingleGameTeamAScoreOT
				.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableRow1Background));
		tvSingleGameTeamAScoreOT.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameQuarterAText));
		tvSingleGameTeamBScoreOT = (TextView) factbookVG
				.findViewById(R.id.tvSingleGameTeamBScoreOT);
		tvSingleGameTeamBScoreOT
				.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableRow1Background));
		tvSingleGameTeamBScoreOT.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameQuarterBText));
		TextView tvSingleGameQuareterNameOT = (TextView) factbookVG
				.findViewById(R.id.tvSingleGameQuareterNameOT);
		tvSingleGameQuareterNameOT
				.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableRow1Background));
		tvSingleGameQuareterNameOT
				.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameQuarterNameText));
		tvSingleGameQuareterNameOT
				.setText(ScoreLangue.singleGameFactBookTitles[5]);

		// The total row closes the table in Row2 colours, and its label takes the last title
		// entry, index 6.
		tvSingleGameTeamAScoreTotal = (TextView) factbookVG
				.findViewById(R.id.tvSingleGameTeamAScoreTotal);
		tvSingleGameTeamAScoreTotal
				.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableRow2Background));
		tvSingleGameTeamAScoreTotal.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameQuarterAText));
		tvSingleGameTeamBScoreTotal = (TextView) factbookVG
				.findViewById(R.id.tvSingleGameTeamBScoreTotal);
		tvSingleGameTeamBScoreTotal
				.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableRow2Background));
		tvSingleGameTeamBScoreTotal.setTextColor(ScoreStatic.skinController
				.getSkinColor(R.color.SingleGameQuarterBText));
		TextView tvSingleGameQuareterNameTotal = (TextView) factbookVG
				.findViewById(R.id.tvSingleGameQuareterNameTotal);
		tvSingleGameQuareterNameTotal
				.setBackgroundColor(ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameTableRow2Background));
		tvSingleGameQuareterNameTotal
				.setTextColor(ScoreStatic.skinController
						.getSkinColor(R.color.SingleGameQuarterNameText));
		tvSingleGameQuareterNameTotal
				.setText(ScoreLangue.singleGameFactBookTitles[6]);

	}

	/**
	 * Changes the bean passed in: except on the first call after the main screen, the bean's
	 * period count is replaced by the stored one. Example: the first bean after main reports 2, so
	 * mQuarterMax becomes 2; a later bean that reports 4 is set back to 2 and gets dashes in
	 * periods 3 and 4.
	 */
	public void updateGame(MatchBean mb) {
		// The static flag is cleared here, so per visit from the main screen only one updateGame
		// call takes the count from the bean.
		if (ScoreStatic.isComeFromMain) {
			ScoreStatic.isComeFromMain = false;
			mQuarterMax = mb.getQuarterMax();
		} else {
			mb.setQuarterMax(mQuarterMax);
		}

		// An empty name leaves the header's previous text in place rather than blanking it.
		if (mb.getNameB().length() > 0) {
			tvSingleGameTeamBFullName.setText(mb.getNameB());
		}
		if (mb.getNameA().length() > 0) {
			tvSingleGameTeamAFullName.setText(mb.getNameA());
		}

		int status = mb.getStatus();
		// For status 1 to 12 or 16, the total and period 1 are always written, and later rows are
		// added as the status reaches each threshold. Example: status 6 writes the total and
		// periods 1, 2 and 3 (6 >= 5), but leaves period 4 and OT untouched because 6 < 7.
		if ((status > 0 && status <= 12) || status == 16) {
			tvSingleGameTeamAScoreTotal.setText(String.valueOf(mb.getScoreA()));
			tvSingleGameTeamBScoreTotal.setText(String.valueOf(mb.getScoreB()));
			tvSingleGameTeamAScore1.setText(String.valueOf(mb.getScoreA1()));
			tvSingleGameTeamBScore1.setText(String.valueOf(mb.getScoreB1()));
			// Rows whose threshold is not reached are not cleared; they keep any text from an
			// earlier call.
			if (status >= 3) {
				tvSingleGameTeamAScore2.setText(String.valueOf(mb.getScoreA2()));
				tvSingleGameTeamBScore2.setText(String.valueOf(mb.getScoreB2()));
			}
			if (status >= 5) {
				tvSingleGameTeamAScore3.setText(String.valueOf(mb.getScoreA3()));
				tvSingleGameTeamBScore3.setText(String.valueOf(mb.getScoreB3()));
			}
			if (status >= 7) {
				tvSingleGameTeamAScore4.setText(String.valueOf(mb.getScoreA4()));
				tvSingleGameTeamBScore4.setText(String.valueOf(mb.getScoreB4()));
			}
			// OT is written only from status 10 up, so statuses 7 to 9 fill four periods but leave
			// OT alone.
			if (status >= 10) {
				tvSingleGameTeamAScoreOT.setText(String.valueOf(mb.getScoreA5()));
				tvSingleGameTeamBScoreOT.setText(String.valueOf(mb.getScoreB5()));
			}
			// This runs after the period 3 and 4 writes, so with a count of 2 the dashes replace
			// any scores just set there.
			if (mb.getQuarterMax() == 2) {
				tvSingleGameTeamAScore3.setText("—");
				tvSingleGameTeamBScore3.setText("—");
				tvSingleGameTeamAScore4.setText("—");
				tvSingleGameTeamBScore4.setText("—");
			}
		} else if (status >= 13 && status <= 15) {
			tvSingleGameTeamAScoreTotal.setText("");
			tvSingleGameTeamBScoreTotal.setText("");
			tvSingleGameTeamAScore1.setText("");
			tvSingleGameTeamBScore1.setText("");
			tvSingleGameTeamAScore2.setText("");
			tvSingleGameTeamBScore2.setText("");
			tvSingleGameTeamAScore3.setText("");
			tvSingleGameTeamBScore3.setText("");
			tvSingleGameTeamAScore4.setText("");
			tvSingleGameTeamBScore4.setText("");
			tvSingleGameTeamAScoreOT.setText("");
			tvSingleGameTeamBScoreOT.setText("");
		}
	}
}
