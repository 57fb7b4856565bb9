package com.dalrivo.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.telvitra.R;
import com.dalrivo.common.ScoreStatic;

/**
 * One cell of a live-score row. The row fills in what the cell shows (time, neutral mark,
 * contest, quarter, odds, in-play mark, rank, team name, red cards, half-time score) after reset,
 * then setText() builds the text. Each part takes its own colour.
 * <p>
 * TeamType 0 (the default) is a cell left of the score: parts run outward-in, so the team name
 * and red cards end next to the score. TeamType 1 is a cell right of the score and runs the same
 * parts in the opposite order.
 */
public class TeamView extends TextView {

	/** 比分左侧的格子 */
	public static final int TYPE_LEFT = 0;
	/** 比分右侧的格子，内容顺序相反 */
	public static final int TYPE_RIGHT = 1;

	/**
	 * Read from XML. The one-argument constructor skips init, so such cells are always TYPE_LEFT.
	 */
	private int teamType = TYPE_LEFT;

	private String timeStr;
	private boolean isNeutral;
	private String contestName;
	private String contestColor;
	private CharSequence quarter;
	private String oddsStr;
	private double oddsType;
	private String oddsTie;
	private double oddsTieType;
	private boolean isGotobol;
	private String rankStr;
	private String nameStr;
	private boolean isChangeScore;
	private String redStr;
	private String halfScore;

	/** Widest the team name may be, in pixels; 0 or less means no limit. Kept by reset. */
	private int nameWidth = -1;
	/** Widest the contest name may be, in pixels; 0 or less means no limit. Cleared by reset. */
	private int contestWidth = -1;

	public TeamView(Context context) {
		super(context);
	}

	public TeamView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public TeamView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TeamView);
		teamType = a.getInt(R.styleable.TeamView_TeamType, TYPE_LEFT);
		a.recycle();
	}

	/**
	 * Clears every part for the next match a recycled row shows. The name width stays, since the
	 * row sets it once.
	 */
	public void reset() {
		timeStr = null;
		isNeutral = false;
		contestName = null;
		contestColor = null;
		quarter = null;
		oddsStr = null;
		oddsType = 0;
		oddsTie = null;
		oddsTieType = 0;
		isGotobol = false;
		rankStr = null;
		nameStr = null;
		isChangeScore = false;
		redStr = null;
		halfScore = null;
		contestWidth = -1;
	}

	/**
	 * Builds and shows the text from the parts set since reset.
	 */
	public void setText() {
		// The order of this array is the display order for TYPE_LEFT. isRankNextToName reads rank
		// at index 7 and name at index 8, so inserting or moving a part shifts both indices.
		SpannableStringBuilder[] parts = new SpannableStringBuilder[] {
				plain(timeStr),
				isNeutral ? image(ScoreStatic.IsFootBall() ? R.drawable.sevenm_neutral_ico
						: R.drawable.sevenm_basket_neutral) : null,
				contestPart(),
				quarter == null || quarter.length() == 0 ? null : new SpannableStringBuilder(quarter),
				colored(oddsStr, oddsColor(oddsType, R.color.scoreOneOddsText)),
				colored(oddsTie, oddsColor(oddsTieType, R.color.scoreOddsTipText)),
				isGotobol ? image(ScoreStatic.IsFootBall() ? R.drawable.sevenm_getball_ico
						: R.drawable.listbasketgo) : null,
				rankPart(),
				namePart(),
				redPart(),
				colored(halfScore, skinColor(R.color.scoreOneTeamHalfTime)) };

		SpannableStringBuilder text = new SpannableStringBuilder();
		int count = parts.length;
		for (int i = 0; i < count; i++) {
			// TYPE_RIGHT walks the array backwards, so the name comes before the rank there.
			SpannableStringBuilder part = parts[teamType == TYPE_RIGHT ? count - 1 - i : i];
			if (part == null) {
				continue;
			}
			// Rank sits close to the name; every other part is spaced.
			if (text.length() > 0 && !isRankNextToName(parts, part)) {
				text.append(' ');
			}
			text.append(part);
		}
		super.setText(text, BufferType.SPANNABLE);
	}

	private boolean isRankNextToName(SpannableStringBuilder[] parts, SpannableStringBuilder part) {
		SpannableStringBuilder rank = parts[7];
		SpannableStringBuilder name = parts[8];
		if (rank == null || name == null) {
			return false;
		}
		// Compared by identity: each part is its own builder object.
		return teamType == TYPE_RIGHT ? part == rank : part == name;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}

	/**
	 * 中立场标记
	 */
	public void setNeutral(boolean isNeutral) {
		this.isNeutral = isNeutral;
	}

	public void setContestName(String contestName) {
		this.contestName = contestName;
	}

	/**
	 * @param contestColor
	 *            "#RRGGBB"; white, missing or unreadable colours fall back to the text colour
	 */
	public void setContestColor(String contestColor) {
		this.contestColor = contestColor;
	}

	/**
	 * 比赛状态（节数），可带格式
	 */
	public void setQuarter(CharSequence quarter) {
		this.quarter = quarter;
	}

	public void setOddsStr(String oddsStr) {
		this.oddsStr = oddsStr;
	}

	/**
	 * @param oddsType
	 *            change of the odds: above 0 rose, below 0 fell, 0 unchanged
	 */
	public void setOddsType(double oddsType) {
		this.oddsType = oddsType;
	}

	/**
	 * 盘口或和局赔率
	 */
	public void setOddsTie(String oddsTie) {
		this.oddsTie = oddsTie;
	}

	/**
	 * @param oddsTieType
	 *            change of the line: above 0 rose, below 0 fell, 0 unchanged
	 */
	public void setOddsTieType(double oddsTieType) {
		this.oddsTieType = oddsTieType;
	}

	/**
	 * 滚球（走地）标记
	 */
	public void setGotobol(boolean isGotobol) {
		this.isGotobol = isGotobol;
	}

	/**
	 * 排名，空或 null 不显示
	 */
	public void setRankStr(String rankStr) {
		this.rankStr = rankStr;
	}

	public void setNameStr(String nameStr) {
		this.nameStr = nameStr;
	}

	/**
	 * true shows the name in the score-changed colour.
	 */
	public void setChangeScore(boolean isChangeScore) {
		this.isChangeScore = isChangeScore;
	}

	/**
	 * @param redStr
	 *            number of red cards; 0 or not a number shows none
	 */
	public void setRedStr(String redStr) {
		this.redStr = redStr;
	}

	/**
	 * 半场比分，如 "(1-0)"
	 */
	public void setHalfScore(String halfScore) {
		this.halfScore = halfScore;
	}

	public void setNameWidth(int nameWidth) {
		this.nameWidth = nameWidth;
	}

	public void setContestWidth(int contestWidth) {
		this.contestWidth = contestWidth;
	}

	private SpannableStringBuilder plain(String s) {
		// Empty or null gives no part, so no space is added for it either.
		return TextUtils.isEmpty(s) ? null : new SpannableStringBuilder(s);
	}

	private SpannableStringBuilder colored(CharSequence s, int color) {
		if (TextUtils.isEmpty(s)) {
			return null;
		}
		SpannableStringBuilder sb = new SpannableStringBuilder(s);
		sb.setSpan(new ForegroundColorSpan(color), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sb;
	}

	private SpannableStringBuilder contestPart() {
		if (TextUtils.isEmpty(contestName)) {
			return null;
		}
		CharSequence name = limit(contestName, contestWidth);
		int color = getCurrentTextColor();
		if (contestColor != null) {
			try {
				int c = Color.parseColor(contestColor);
				// White would vanish on the white row.
				if ((c & 0xFFFFFF) != 0xFFFFFF) {
					color = c;
				}
			} catch (IllegalArgumentException e) {
				// 颜色无法解析时使用文字颜色
			}
		}
		return colored(name, color);
	}

	private SpannableStringBuilder rankPart() {
		if (TextUtils.isEmpty(rankStr)) {
			return null;
		}
		SpannableStringBuilder sb = colored("[" + rankStr + "]", skinColor(ScoreStatic.IsFootBall()
				? R.color.scoreOneTeamRank : R.color.scoreOneList_ranking));
		sb.setSpan(new RelativeSizeSpan(0.8f), 0, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sb;
	}

	private SpannableStringBuilder namePart() {
		if (TextUtils.isEmpty(nameStr)) {
			return null;
		}
		CharSequence name = limit(nameStr, nameWidth);
		if (isChangeScore) {
			return colored(name, skinColor(R.color.scoreOneScoreChangeText));
		}
		return new SpannableStringBuilder(name);
	}

	private SpannableStringBuilder redPart() {
		int red = 0;
		try {
			// For example, " 2 " gives 2. Null, "x" and "-1" all give no card.
			red = redStr == null ? 0 : Integer.parseInt(redStr.trim());
		} catch (NumberFormatException e) {
			red = 0;
		}
		if (red <= 0) {
			return null;
		}
		SpannableStringBuilder sb = new SpannableStringBuilder(String.valueOf(red));
		// The digits are kept as text but drawn by RedCardSpan on the card.
		sb.setSpan(new RedCardSpan(skinDrawable(R.xml.sevenm_redcard)), 0, sb.length(),
				Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sb;
	}

	private SpannableStringBuilder image(int resId) {
		Drawable d = skinDrawable(resId);
		if (d == null) {
			return null;
		}
		// As tall as the text, keeping the picture's proportions.
		int height = (int) getTextSize();
		// For example, a 40×20 picture with 30 px text becomes 60×30. Multiplying before dividing
		// keeps integer precision.
		int width = d.getIntrinsicHeight() > 0 ? d.getIntrinsicWidth() * height / d.getIntrinsicHeight() : height;
		d.setBounds(0, 0, width, height);
		// Placeholder character that the ImageSpan draws over.
		SpannableStringBuilder sb = new SpannableStringBuilder("*");
		sb.setSpan(new ImageSpan(d, ImageSpan.ALIGN_BOTTOM), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		return sb;
	}

	private CharSequence limit(String s, int width) {
		if (width <= 0) {
			return s;
		}
		// Measured with this view's paint, so the width is in pixels at the current text size.
		return TextUtils.ellipsize(s, getPaint(), width, TextUtils.TruncateAt.END);
	}

	/**
	 * Rise and fall colours as the odds columns of the score list use them.
	 */
	private int oddsColor(double change, int unchangedColorId) {
		// NaN passes neither test and gets the unchanged colour.
		if (change > 0) {
			return skinColor(R.color.scoreOneOddsLiter);
		} else if (change < 0) {
			return skinColor(R.color.scoreOneOddsDrop);
		}
		return skinColor(unchangedColorId);
	}

	private int skinColor(int id) {
		// Without a loaded skin, the app's own resource is used.
		if (ScoreStatic.skinController != null && ScoreStatic.skinController.skinContext != null) {
			return ScoreStatic.skinController.getSkinColor(id);
		}
		return getResources().getColor(id);
	}

	private Drawable skinDrawable(int id) {
		Drawable d = null;
		if (ScoreStatic.skinController != null) {
			d = ScoreStatic.skinController.getSkinDrawable(id);
		}
		return d != null ? d : getResources().getDrawable(id);
	}

	/**
	 * The red-card count in white on a small red card.
	 */
	private static class RedCardSpan extends ReplacementSpan {
		private final Drawable card;

		RedCardSpan(Drawable card) {
			this.card = card;
		}

		@Override
		public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
			float textWidth = paint.measureText(text, start, end);
			// Text plus half the text size, as padding around the digits. For example, 9 px digits
			// at an 18 px text size give 18.
			return (int) (textWidth + paint.getTextSize() * 0.5f);
		}

		@Override
		public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
				int bottom, Paint paint) {
			float textWidth = paint.measureText(text, start, end);
			int width = (int) (textWidth + paint.getTextSize() * 0.5f);
			Paint.FontMetricsInt fm = paint.getFontMetricsInt();
			if (card != null) {
				// The card spans from the font's ascent to its descent around the baseline y.
				card.setBounds((int) x, y + fm.ascent, (int) x + width, y + fm.descent);
				card.draw(canvas);
			}
			// The paint is shared with the rest of the line, so its colour is restored after
			// drawing.
			int color = paint.getColor();
			paint.setColor(Color.WHITE);
			canvas.drawText(text, start, end, x + (width - textWidth) / 2f, y, paint);
			paint.setColor(color);
		}
	}
}
