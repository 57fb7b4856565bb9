/*
 * Holds one match's data (ids, team names, scores, half-time scores, dates and contest details),
 * built by one of many constructors that each take raw string fields in their own layout and
 * convert them with Integer.parseInt, ScoreCommon helpers and DateTime. Period scores arrive as
 * five digit runs joined by the letter d and are summed into the team totals. Half-time scores are
 * split on '/', on '-' or on any non-digit, depending on the constructor. The status code drives
 * the display text: getStatusStr picks the football or basketball path from ScoreStatic.IsFootBall
 * and, for live football, derives the elapsed minute from startFrom2 and the server clock, caching
 * it in processTime. setContest copies contest name, colour, code and grade from a ContestBean
 * with the same cid, and compareTo then orders beans by start time, grade, contest code and team
 * code.
 */
package com.dalrivo.beans;

import com.dalrivo.common.DateTime;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MatchBean implements Serializable,Comparable<MatchBean>{
	/**
	 * Log tag passed to each DebugUtil call that takes a tag; the calls inside getStatusStrBase
	 * and getTimePassedTemp pass only a message.
	 */
	private final String TAG="xy-MatchBean:";
	/**
	 * Contest id; setContest compares its decimal text with ContestBean.getCid() to decide whether
	 * to copy contest details.
	 */
	protected int cid;
	protected String remarks;
	protected String halfScore;
	protected int tidA;
	protected String nameA;
	protected String codeA;
	protected DateTime startDate;
	protected String rankA;
	protected int redA;
	protected boolean isWord = false;
	/**
	 * Match state code, -1 until a constructor sets it; getStatusStrBase returns an empty string
	 * for negative values, and the status text methods use it as an index into
	 * ScoreLangue.statusList or BasketStatusList.
	 */
	protected int status = -1;
	/**
	 * -1 marks a half-time score that was absent or could not be parsed; constructors overwrite it
	 * only when the half-time text has a usable numeric part.
	 */
	protected int halfScoreA = -1;
	/**
	 * Team A total. Some constructors store -1 here when the score text cannot be parsed and
	 * others keep the default 0, so both values can mean no score.
	 */
	protected int scoreA = 0;
	protected int mid;

	protected String rankB;
	protected int tidB;
	protected String nameB;
	protected int scoreB = 0;
	protected int redB;
	protected int halfScoreB = -1;
	
	private String handicap;
	protected boolean isNeutral;
	/**
	 * Starts true; constructors that take an isLeaLink string set it false only for exactly "0".
	 */
	protected boolean isLeaLink = true;
	private int beanType =0;
	
	/**
	 * Matches five digit runs separated by a literal letter d. Each run may be empty, but all four
	 * separators must be present for find() to succeed. For "10d20d15d25d0" the groups are 10, 20,
	 * 15, 25 and 0, and the constructors sum them to 70.
	 */
	Pattern scoreP = Pattern.compile("([\\d]*)[d]([\\d]*)[d]([\\d]*)[d]([\\d]*)[d]([\\d]*)");
	
	/**
	 * 0 until generateHandicap sees non-empty data, then 1 or 2 depending on a leading minus sign,
	 * with the mapping reversed when ScoreStatic.LANGUAGE_ID is 6.
	 */
	private int handicapType= 0;
	private int lang = 0;

	private String codeC;
	private boolean isDataLink;

	protected String codeB;
	private boolean hasHandicapLink;
	
	/**
	 * Set from text only when that text is numeric; otherwise 0.
	 */
	protected int quarterMax;

	protected String contestColor;
	
	protected String contestName;
	

	private boolean changeScoreA =false;
	private boolean changeScoreB =false;
	
	/**
	 * Elapsed match minute shown for live football. -1 means not yet computed; getStatusStrBase
	 * fills it lazily and reuses it on later calls until setProcessTime changes it.
	 */
	private int processTime= -1;

	private boolean isLiteralLive;
	
	private boolean isDiscuss;

	private Boolean halfOver;
	private int odds;
	private String hid;
	private Boolean odd;
	private Boolean over;
	
	/**
	 * Free-form score text reached only through getScore and setScore; it is separate from the
	 * numeric totals and from setScoreStr, which builds its text from scoreA and scoreB.
	 */
	private String score = "";
	private int result = 0;
	
	/**
	 * Kickoff time parsed with ScoreStatic.LANGUAGE_ID. startFrom2 holds the same moment parsed
	 * without a language id and is what getTimePassedTemp measures from. Depending on the
	 * constructor, either may stay null.
	 */
	private DateTime startFrom =null;
	private DateTime startFrom2 =null;
	
	private int symbol = 0;


	protected String nameAImg;
	protected String nameBImg;
	private int playerPenalty;
	private int playerRed;
	private int playerYellow;
	private int playerOwnGoal;
	private int playerGoal;
	
	/**
	 * Per-segment scores taken from the five scoreP groups, in order; they stay 0 when a
	 * constructor does not use the regex.
	 */
	protected int scoreA1;
	protected int scoreB1;
	protected int scoreA2;
	protected int scoreB2;
	protected int scoreA3;
	protected int scoreB3;
	protected int scoreA4;
	protected int scoreB4;
	protected int scoreA5;
	protected int scoreB5;
	protected String startTime;

	
	/**
	 * Second pair of team names, filled only by the two constructors that take them as trailing
	 * arguments.
	 */
	protected String EnnameA;
	protected String EnnameB;

	public MatchBean() {
	}

	/**
	 * The id text goes through ScoreCommon.format before parsing; Integer.parseInt throws
	 * NumberFormatException if the result is not a whole number.
	 */
	public MatchBean(String cid) {
		this.cid = Integer.parseInt(ScoreCommon.format(cid));
	}
	
	/**
	 * Builds a bean from segmented score strings. Each team's text is matched against scoreP and
	 * its five segments are summed, half-time values come from the text before the first '/', and
	 * the start date is shifted by ScoreStatic.timeZoneDiff. mid must be numeric, while a
	 * non-numeric status leaves -1.
	 */
	public MatchBean(String mid, String status,String startTime, String scoreA, String halfScoreA,
			String scoreB, String halfScoreB, String startDate, String remarks) {
		  this.mid = Integer.parseInt(mid);

		  this.status = -1;
			if(ScoreCommon.isNumber(status)){
				this.status = Integer.parseInt(status);
			}
			this.startTime=startTime;

			 String ScoreA1="";
			 String ScoreB1="";
			  // find() searches anywhere in the text, so extra characters around the five segments
			  // are ignored; with no match the total becomes -1 and the segment fields stay 0.
			  Matcher m = scoreP.matcher(scoreA);
			  if (m.find()) {
				  ScoreA1 =m.group(1);
				  DebugUtil.debug(TAG, "第一节："+ScoreA1);
				  DebugUtil.debug(TAG, "第二节："+m.group(2));
				  DebugUtil.debug(TAG, "第三节："+m.group(3));
				  DebugUtil.debug(TAG, "第四节："+m.group(4));
				  DebugUtil.debug(TAG, "加时："+m.group(5));
				  scoreA1 =ScoreCommon.getInteger(ScoreA1);
				  scoreA2 =ScoreCommon.getInteger(m.group(2));
				  scoreA3 =ScoreCommon.getInteger(m.group(3));
				  scoreA4 =ScoreCommon.getInteger(m.group(4));
				  scoreA5 =ScoreCommon.getInteger(m.group(5));
				  this.scoreA =scoreA1+scoreA2+scoreA3+scoreA4+scoreA5;
				  DebugUtil.debug(TAG, "A队比分："+this.scoreA);
			  }
			  else {
				  this.scoreA =-1;
				  DebugUtil.error(TAG, "解析出错，A队比分原数据："+scoreA);
			  }
			  // split returns at least one element for non-null input, so the length check passes
			  // even for an empty string. For "12/3" the first piece 12 becomes halfScoreA; a
			  // non-numeric first piece leaves -1.
			  String[] scoreAs = halfScoreA.split("/");
			  if(scoreAs.length>0){
				  DebugUtil.debug(TAG, "A队半场比分原数据："+scoreAs[0]);
				  if (ScoreCommon.isNumber(scoreAs[0])) {
					  this.halfScoreA = Integer.parseInt(scoreAs[0]);
					  DebugUtil.debug(TAG, "A队半场比分原数据符合格式，转为int："+this.halfScoreA);
				  }
			  }
			  
			  m = scoreP.matcher(scoreB);
			  if (m.find()) {
				  ScoreB1 =m.group(1);
				  
				  DebugUtil.debug(TAG, "第一节："+ScoreB1);
				  DebugUtil.debug(TAG, "第二节："+m.group(2));
				  DebugUtil.debug(TAG, "第三节："+m.group(3));
				  DebugUtil.debug(TAG, "第四节："+m.group(4));
				  DebugUtil.debug(TAG, "加时："+m.group(5));
				  scoreB1 =ScoreCommon.getInteger(ScoreB1);
				  scoreB2 =ScoreCommon.getInteger(m.group(2));
				  scoreB3 =ScoreCommon.getInteger(m.group(3));
				  scoreB4 =ScoreCommon.getInteger(m.group(4));
				  scoreB5 =ScoreCommon.getInteger(m.group(5));
				  this.scoreB =scoreB1+scoreB2+scoreB3+scoreB4+scoreB5;
				  DebugUtil.debug(TAG, "B队比分："+this.scoreB);
			  }
			  else {
				  this.scoreB =-1;
				  DebugUtil.error(TAG, "解析出错，B队比分原数据："+scoreB);
			  }
			  String[] scoreBs = halfScoreB.split("/");
			  if(scoreBs.length>0){
				  DebugUtil.debug(TAG, "B队半场比分原数据："+scoreBs[0]);
				  if (ScoreCommon.isNumber(scoreBs[0]))  {
					  this.halfScoreB = Integer.parseInt(scoreBs[0]);
					  DebugUtil.debug(TAG, "B队半场比分原数据符合格式，转为int："+this.halfScoreB);
				  }
			  }
			  // The date is parsed, moved by ScoreStatic.timeZoneDiff milliseconds, formatted
			  // again by ScoreCommon.formatRightDate with argument 1 and reparsed, so startDate
			  // holds the shifted time. Null or empty text sets startDate to null.
			  if(startDate != null && startDate.length() > 0){
					this.startDate = new DateTime(startDate);
					long RightTime=this.startDate.getTime()+ScoreStatic.timeZoneDiff;
					this.startDate = new DateTime(ScoreCommon.formatRightDate(
							RightTime, 1));
				}
				else{
					this.startDate = null;
				}

				// A null remarks argument keeps the field null; getRemarks still returns an empty
				// string for it.
				if(remarks != null){
					this.remarks=ScoreCommon.format(generateRemarks(remarks));
				}
	}
	
	/**
	 * Builds a fixture with no score: status is fixed at 17 whatever the input, and startDate and
	 * startFrom2 both come from the same date text, one with ScoreStatic.LANGUAGE_ID and one
	 * without. Any isNeutral or isLeaLink value other than "0", including null, yields true.
	 */
	public MatchBean(String mid,String cid, String startDate, String tidA, String nameA,
			String tidB, String nameB, String isNeutral, String isLeaLink,
			String codeA) {
		this.mid = Integer.parseInt(mid);
		this.cid = Integer.parseInt(cid);
		this.startDate = new DateTime(startDate, ScoreStatic.LANGUAGE_ID);
		this.startFrom2 = new DateTime(startDate);
		this.tidA = Integer.parseInt(tidA);
		this.nameA = nameA;
		this.tidB = Integer.parseInt(tidB);
		this.nameB = nameB;
		this.isNeutral = !"0".equals(isNeutral);
		this.codeA = codeA;
		this.isLeaLink = !"0".equals(isLeaLink);

		this.status = 17;
	}
	
	/**
	 * Builds a bean from plain integer scores and red-card counts. Status and scores are parsed
	 * only when numeric, so bad score text keeps the default 0. redA and redB are parsed without a
	 * check and throw NumberFormatException on bad text.
	 */
	public MatchBean(String mid,String status,String scoreA,
			String scoreB,String redA,
			String redB,String startTime,String halfScore , String remarks,String startDate ,int type) {
		this.mid = Integer.parseInt(mid);

		this.status = -1;
		if(ScoreCommon.isNumber(status)){
			this.status = Integer.parseInt(status);
		}
		this.redA = Integer.parseInt(redA);
		if(ScoreCommon.isNumber(scoreA)){
			this.scoreA=Integer.parseInt(scoreA);
		}
		this.redB=Integer.parseInt(redB);
		if(ScoreCommon.isNumber(scoreB)){
			this.scoreB=Integer.parseInt(scoreB);
		}
		// Uses the same time-zone shift as the segmented constructor; null or empty text leaves
		// startDate null because the field starts null.
		if(startDate != null && startDate.length() > 0){
		this.startDate=new DateTime(startDate);
		long RightTime=this.startDate.getTime()+ScoreStatic.timeZoneDiff;
		this.startDate=new DateTime(ScoreCommon.formatRightDate(
				RightTime, 1));
		}
		this.halfScore = halfScore;
		
		// Splits on every non-digit character, so "2-1", "2:1" and "2 1" all give the pieces 2 and
		// 1, and the first and last pieces become the half-time scores. A single number leaves
		// both at -1. Text that begins with a non-digit produces an empty first piece, which
		// Integer.parseInt rejects. The loop assigns the same two values once per piece.
		Pattern pattern = Pattern.compile("[^0-9]");
		String[] scoreHs = pattern.split(halfScore);
		  for(int i=0;i<scoreHs.length;i++){
			  DebugUtil.debug(TAG, "cdypat: "+i+"=="+scoreHs[i]+" length:"+scoreHs.length);
			  if(scoreHs.length>1){
				  this.halfScoreA=Integer.parseInt(scoreHs[0]);
				  this.halfScoreB=Integer.parseInt(scoreHs[scoreHs.length-1]);
			  }
		  }

		this.remarks = remarks;

		// startTime must be non-null. When it is non-empty it sets both startFrom and startFrom2;
		// otherwise startFrom2 stays null and getTimePassedTemp yields 0.
		if(startTime.length()>0){
		this.startFrom = new DateTime(startTime, ScoreStatic.LANGUAGE_ID);
		this.startFrom2 = new DateTime(startTime);
		}
	}
	
	/**
	 * Builds a bean with segmented scores and a period count. A non-numeric status becomes 0
	 * rather than -1, and any "<br/>" in the date text is replaced by a space before parsing.
	 * Half-time scores are not read, so they stay -1, and startFrom2 stays null.
	 */
	public MatchBean(String mid,String status,String startDate, String quarterMax , String nameA, String tidA,
			String nameB, String tidB,String isNeutral , String scoreA , String scoreB){
		this.mid = Integer.parseInt(mid);
		if(ScoreCommon.isNumber(status)){
			this.status = Integer.parseInt(status);
		}else{
			this.status=0;
		}
		this.startDate=new DateTime(startDate.replace("<br/>", " "));
		if(ScoreCommon.isNumber(quarterMax)){
			this.quarterMax = Integer.parseInt(quarterMax);
		}else{
			this.quarterMax = 0;
		}
		this.nameA = ScoreCommon.format(nameA);
		this.tidA = Integer.parseInt(tidA);
		this.nameB = ScoreCommon.format(nameB);
		this.tidB = Integer.parseInt(tidB);
		// isNeutral is true for any formatted value other than "0".
		this.isNeutral = !"0".equals(ScoreCommon.format(isNeutral));

		  Matcher m = scoreP.matcher(scoreA);
		  if (m.find()) {
				DebugUtil.debug(TAG, "第一节："+m.group(1));
				DebugUtil.debug(TAG, "第二节："+m.group(2));
				DebugUtil.debug(TAG, "第三节："+m.group(3));
				DebugUtil.debug(TAG, "第四节："+m.group(4));
				DebugUtil.debug(TAG, "加时："+m.group(5));
			  scoreA1 = ScoreCommon.getInteger(m.group(1)); 
			  scoreA2 = ScoreCommon.getInteger(m.group(2));
			  scoreA3 = ScoreCommon.getInteger(m.group(3));
			  scoreA4 = ScoreCommon.getInteger(m.group(4));
			  scoreA5 = ScoreCommon.getInteger(m.group(5));
			  this.scoreA = scoreA1 + scoreA2 +scoreA3 + scoreA4 + scoreA5;
			  DebugUtil.debug(TAG, "A队比分："+this.scoreA);
		  }
		  else {
			  this.scoreA =-1;
			  DebugUtil.error(TAG, "解析出错，A队比分原数据："+scoreA);
		  }
		  m = scoreP.matcher(scoreB);
		  if (m.find()) {
				DebugUtil.debug(TAG, "第一节："+m.group(1));
				DebugUtil.debug(TAG, "第二节："+m.group(2));
				DebugUtil.debug(TAG, "第三节："+m.group(3));
				DebugUtil.debug(TAG, "第四节："+m.group(4));
				DebugUtil.debug(TAG, "加时："+m.group(5));
			  scoreB1 = ScoreCommon.getInteger(m.group(1));
			  scoreB2 =ScoreCommon.getInteger(m.group(2));
			  scoreB3 =ScoreCommon.getInteger(m.group(3));
			  scoreB4 =ScoreCommon.getInteger(m.group(4));
			  scoreB5 =ScoreCommon.getInteger(m.group(5));
			  this.scoreB =scoreB1+scoreB2+scoreB3+scoreB4+scoreB5;
			  DebugUtil.debug(TAG, "B队比分："+this.scoreB);
		  }
		  else {
			  this.scoreB =-1;
			  DebugUtil.error(TAG, "解析出错，B队比分原数据："+scoreB);
		  }
	}

	/**
	 * Builds a bean from contest-list fields that include colour and contest name. The date goes
	 * through ScoreCommon.Dates first and falls back to the raw text when that returns null; the
	 * chosen text feeds startDate, startFrom and startFrom2 alike.
	 */
	public MatchBean(
					String mid, 
					String mcolor,
					String mcname,
					String mstartD,
					String nameAid,
					String nameA,
					String nameBid,
					String nameB,
					String scoreA,
					String scoreB,
					String halfScore,
					String isNeutral,
					String remarks
					){
		
		this.mid=Integer.parseInt(mid);
		this.contestColor = mcolor;
		this.contestName =mcname;
		String lastdates =ScoreCommon.Dates(mstartD);
		DebugUtil.debug(TAG, "cdydt lastdates:"+lastdates);
		if(lastdates != null){
			this.startDate = new DateTime(lastdates, ScoreStatic.LANGUAGE_ID);
			this.startFrom = new DateTime(lastdates, ScoreStatic.LANGUAGE_ID);
			this.startFrom2 = new DateTime(lastdates);
		}else{
			this.startDate = new DateTime(mstartD, ScoreStatic.LANGUAGE_ID);
			this.startFrom = new DateTime(mstartD, ScoreStatic.LANGUAGE_ID);
			this.startFrom2 = new DateTime(mstartD);
		}
		this.tidA=Integer.parseInt(nameAid);
		this.nameA = nameA;
		this.tidB=Integer.parseInt(nameBid);
		this.nameB = nameB;
		// Non-numeric score text gives -1 here, unlike the plain-integer constructor, which keeps
		// 0.
		if(ScoreCommon.isNumber(scoreA)){
		this.scoreA=Integer.parseInt(scoreA);
		}
		else{
			this.scoreA=-1;
		}
		if(ScoreCommon.isNumber(scoreB)){
			this.scoreB=Integer.parseInt(scoreB);
		}else{
			this.scoreB=-1;
		}
		this.halfScore = halfScore;
		// Status is inferred rather than passed: any positive score or a non-empty halfScore gives
		// 4, otherwise 17. Scores "0" and "0" with halfScore "" give 17, while "1" and "0" give 4,
		// and so does "0" and "0" with halfScore "0-0". halfScore must be non-null here.
		if (this.scoreA>0 || this.scoreB>0 || this.halfScore.length()>0) {
			this.status=4; 
		} else { 
			this.status=17; 
		}
		// Both "0" and the empty string mean not neutral.
		this.isNeutral = !"0".equals(isNeutral) && !"".equals(isNeutral);
		this.remarks = remarks;
	}
	
	/**
	 * Builds a full bean with segmented scores, ranks, codes and half-time text in the "x/y" form.
	 * Status goes through ScoreCommon.getInteger instead of Integer.parseInt, while mid, cid and
	 * both team ids must be numeric. Unlike the other segmented constructors, an unmatched score
	 * keeps the total at 0 instead of setting -1.
	 */
	public MatchBean(String mid, String cid,
			String status, String startDate ,String quarterMax, String startTime, String nameAid,
			String nameA,String rankA, String scoreA, String halfScoreA,
			String nameBid, String nameB,String rankB, String scoreB, String halfScoreB,
			String isNeutral, String remarks,String codeA , String codeB) {
		this.mid = Integer.parseInt(mid);
		this.cid = Integer.parseInt(cid);
		this.status = ScoreCommon.getInteger(status);
		this.startDate=new DateTime(startDate, ScoreStatic.LANGUAGE_ID);
		if(ScoreCommon.isNumber(quarterMax)){
			this.quarterMax = Integer.parseInt(quarterMax);
		}else{
			this.quarterMax = 0;
		}
		this.startTime = startTime;
		// startTime must be non-null; only a non-empty value sets startFrom and startFrom2.
		if(startTime.length()>0){
			this.startFrom = new DateTime(startTime, ScoreStatic.LANGUAGE_ID);
			this.startFrom2 = new DateTime(startTime);
			}

		this.tidA = Integer.parseInt(nameAid);
		this.nameA = ScoreCommon.format(nameA);
		// The literal text "null" is treated as no rank and stored as an empty string; an actual
		// null rankA throws on equals.
		if(rankA.equals("null")){
			this.rankA = "";
		}else{
			this.rankA = rankA;
		}

		  
		  Matcher m = scoreP.matcher(scoreA);
		  if (m.find()) {
				DebugUtil.debug(TAG, "第一节："+m.group(1));
				DebugUtil.debug(TAG, "第二节："+m.group(2));
				DebugUtil.debug(TAG, "第三节："+m.group(3));
				DebugUtil.debug(TAG, "第四节："+m.group(4));
				DebugUtil.debug(TAG, "加时："+m.group(5));
			  this.scoreA1 = ScoreCommon.getInteger(m.group(1));
			  this.scoreA2 = ScoreCommon.getInteger(m.group(2));
			  this.scoreA3 = ScoreCommon.getInteger(m.group(3));
			  this.scoreA4 = ScoreCommon.getInteger(m.group(4));
			  this.scoreA5 = ScoreCommon.getInteger(m.group(5));
			  this.scoreA = scoreA1 + scoreA2 +scoreA3 + scoreA4 + scoreA5;
			  DebugUtil.debug(TAG, "A队比分："+this.scoreA);
		  }
		  else {
			  DebugUtil.error(TAG, "解析出错，A队比分原数据："+scoreA);
		  }

		  // Requires at least two pieces. "1/2" sets halfScoreA to 1, while "1" and "1/" both
		  // leave -1, because split drops the trailing empty piece.
		  String[] scoreAs = halfScoreA.split("/");
		  if (scoreAs.length > 1){ 
			  if (ScoreCommon.isNumber(scoreAs[0])) this.halfScoreA = Integer.parseInt(scoreAs[0]); 
		  }
		  

		this.tidB = Integer.parseInt(nameBid);
		this.nameB = ScoreCommon.format(nameB);
		if(rankB.equals("null")){
			this.rankB = "";
		}else{
			this.rankB = rankB;
		}
		  m = scoreP.matcher(scoreB);
		  if (m.find()) {
				DebugUtil.debug(TAG, "第一节："+m.group(1));
				DebugUtil.debug(TAG, "第二节："+m.group(2));
				DebugUtil.debug(TAG, "第三节："+m.group(3));
				DebugUtil.debug(TAG, "第四节："+m.group(4));
				DebugUtil.debug(TAG, "加时："+m.group(5));
			  this.scoreB1 = ScoreCommon.getInteger(m.group(1));
			  this.scoreB2 =ScoreCommon.getInteger(m.group(2));
			  this.scoreB3 =ScoreCommon.getInteger(m.group(3));
			  this.scoreB4 =ScoreCommon.getInteger(m.group(4));
			  this.scoreB5 =ScoreCommon.getInteger(m.group(5));
			  this.scoreB =scoreB1+scoreB2+scoreB3+scoreB4+scoreB5;
			  DebugUtil.debug(TAG, "B队比分："+this.scoreB);
		  }
		  else {
			  DebugUtil.error(TAG, "解析出错，B队比分原数据："+scoreB);
		  }

		  String[] scoreBs = halfScoreB.split("/");
		  if (scoreBs.length > 1) {
			  if (ScoreCommon.isNumber(scoreBs[0])) this.halfScoreB = Integer.parseInt(scoreBs[0]);
		  }
		this.isNeutral = !"0".equals(ScoreCommon.format(isNeutral));
		// generateRemarks calls length() on remarks, so remarks must be non-null for this
		// constructor.
		this.remarks = ScoreCommon.format(generateRemarks(remarks));
		this.codeA = ScoreCommon.format(codeA);
		this.codeB=ScoreCommon.format(codeB);
	}
	
	/**
	 * Builds a bean whose numeric fields arrive as integers: status, red cards and scores go
	 * straight to Integer.parseInt and throw NumberFormatException on any other text. startFrom2
	 * starts from the date and is replaced by startTime when that is non-empty.
	 */
	public MatchBean(String mid, String cid,
			String startDate, String status, String nameAid, String nameA,String rankA,String redA
			, String scoreA, String nameBid, String nameB, String rankB ,String redB ,
			String scoreB, String halfScore,String isNeutral, String isWord, String isLeaLink, String remarks ,String codeA, String startTime  ) {
		this.mid = Integer.parseInt(mid);
		this.cid = Integer.parseInt(cid);
		this.status =Integer.parseInt(status);
		this.startDate=new DateTime(startDate, ScoreStatic.LANGUAGE_ID);
		this.startFrom2=new DateTime(startDate);
		this.tidA = Integer.parseInt(nameAid);
		this.nameA = nameA;
		if(rankA.equals("null")){
			this.rankA = "";
		}else{
			this.rankA = rankA;
		}
		this.redA=Integer.parseInt(redA);
		this.scoreA = Integer.parseInt(scoreA);
		this.tidB = Integer.parseInt(nameBid);
		this.nameB = nameB;
		if(rankB.equals("null")){
			this.rankB = "";
		}else{
			this.rankB = rankB;
		}
		this.redB=Integer.parseInt(redB);
		this.scoreB=Integer.parseInt(scoreB);
		this.halfScore = halfScore;
		// Half-time text uses '-', so "2-1" gives halfScoreA 2 and halfScoreB 1. Without '-' both
		// stay -1, and non-numeric pieces throw.
		String[] scoreHs = halfScore.split("-");
		  if(scoreHs.length>1){
			  this.halfScoreA=Integer.parseInt(scoreHs[0]);
			  this.halfScoreB=Integer.parseInt(scoreHs[1]);
		  }
		this.isNeutral=!"0".equals(isNeutral);
		this.remarks = remarks;
		this.codeA = codeA;
		this.isWord=!"0".equals(isWord);
		this.isLeaLink=!"0".equals(isLeaLink);
		if(startTime.length()>0){
			this.startFrom = new DateTime(startTime, ScoreStatic.LANGUAGE_ID);
			this.startFrom2 = new DateTime(startTime);
			}
	}

		/**
		 * Variant that also takes the second pair of team names. Ranks are stored as given,
		 * without turning "null" into an empty string. The half-time text is trimmed before
		 * splitting on '-', and startFrom2 is set only from a non-empty startTime.
		 */
		public MatchBean(String mid, String cid,
				String startDate, String status, String nameAid, String nameA
				,String rankA,String redA,
				String scoreA, String nameBid, String nameB, String rankB
				,String redB,String scoreB, String halfScore, String isNeutral, 
				String isWord,String isLeaLink,String remarks ,String codeA, 
				String startTime,String EnnameA,String EnnameB  ) {
			
		        this.mid = Integer.parseInt(mid);
		        this.cid= Integer.parseInt(cid); 
		        this.status = Integer.parseInt(status); 
		        this.startDate = new DateTime(startDate, ScoreStatic.LANGUAGE_ID);

		        this.tidA=Integer.parseInt(nameAid); 
		        this.nameA = nameA; 
		        this.rankA = rankA; 
		        this.redA=Integer.parseInt(redA); 
		        	
		        this.scoreA=Integer.parseInt(scoreA); 
		        this.tidB=Integer.parseInt(nameBid); 
		        this.nameB = nameB; 
		        this.rankB = rankB; 
		        this.redB=Integer.parseInt(redB); 
		        this.scoreB=Integer.parseInt(scoreB); 
		        this.halfScore = halfScore.trim(); 
		        
		        String[] scoreHs = this.halfScore.split("-"); 
		        if(scoreHs.length>1){ 
		            this.halfScoreA=Integer.parseInt(scoreHs[0]); 
		            this.halfScoreB=Integer.parseInt(scoreHs[1]); 
		            } 
		        this.isNeutral=!"0".equals(isNeutral); 
		        this.remarks = remarks; 
		        // An empty codeA falls back to the team name, so getCodeA and compareTo still have
		        // a team key.
		        this.codeA = "".equals(codeA)?nameA:codeA; 
		        this.isWord=!"0".equals(isWord); 
		        this.isLeaLink=!"0".equals(isLeaLink); 
		        
		        if(startTime.length()>0){ 
		            this.startFrom = new DateTime(startTime, ScoreStatic.LANGUAGE_ID); 
		            this.startFrom2 = new DateTime(startTime); 
		            } 
		        
		        this.EnnameA = EnnameA; 
		        this.EnnameB = EnnameB; 
		    }
	
	/**
	 * Variant that carries isDiscuss. startFrom2 comes from the date text and is not replaced by
	 * startTime, which here sets only startFrom.
	 */
	public MatchBean(String mid, String cid,
			String startDate, String status, String nameAid, String nameA
			,String rankA,String redA,
			String scoreA, String nameBid, String nameB, String rankB
			,String redB,String scoreB, String halfScore, String isNeutral,
			String isWord,String isLeaLink,String remarks ,String codeA,
			String isDiscuss, String startTime  ) {
		this.mid = Integer.parseInt(mid);
		this.cid= Integer.parseInt(cid);

		this.status = Integer.parseInt(status);
		this.startDate = new DateTime(startDate, ScoreStatic.LANGUAGE_ID);
		this.startFrom2 = new DateTime(startDate);
		
		this.tidA=Integer.parseInt(nameAid);
		this.nameA = nameA;
		if(rankA.equals("null")){
			this.rankA = "";
		}else{
			this.rankA = rankA;
		}
		this.redA=Integer.parseInt(redA);
		this.scoreA=Integer.parseInt(scoreA);
		this.tidB=Integer.parseInt(nameBid);
		this.nameB = nameB;

		if(rankB.equals("null")){
			this.rankB = "";
		}else{
			this.rankB = rankB;
		}
		this.redB=Integer.parseInt(redB);
		
		this.scoreB=Integer.parseInt(scoreB);
		this.halfScore = halfScore.trim();
		String[] scoreHs = this.halfScore.split("-");
		  if(scoreHs.length>1){
			  this.halfScoreA=Integer.parseInt(scoreHs[0]);
			  this.halfScoreB=Integer.parseInt(scoreHs[1]);
		  }
		this.isNeutral=!"0".equals(isNeutral);
		this.remarks = remarks;
		this.codeA = codeA;
		this.isWord=!"0".equals(isWord);
		this.isLeaLink=!"0".equals(isLeaLink);
		// Any value other than "0" sets isDiscuss.
		this.isDiscuss = !"0".equals(isDiscuss);

		if(startTime.length()>0){
			this.startFrom = new DateTime(startTime, ScoreStatic.LANGUAGE_ID);
			}
	}
		/*中英*/
			public MatchBean(String mid, String cid,
			String startDate, String status, String nameAid, String nameA
			,String rankA,String redA,
			String scoreA, String nameBid, String nameB, String rankB
			,String redB,String scoreB, String halfScore, String isNeutral,
			String isWord,String isLeaLink,String remarks ,String codeA,
			String isDiscuss, String startTime,String EnnameA,String EnnameB  ) {
			// Combines the isDiscuss variant with the second pair of names. Ranks are stored
			// verbatim, an empty codeA falls back to nameA, and startFrom and startFrom2 are both
			// set only from a non-empty startTime.
			this.mid = Integer.parseInt(mid);
			this.cid= Integer.parseInt(cid);

			this.status = Integer.parseInt(status);
			this.startDate = new DateTime(startDate, ScoreStatic.LANGUAGE_ID);

			this.tidA=Integer.parseInt(nameAid);
			this.nameA = nameA;
			this.rankA = rankA;
			this.redA=Integer.parseInt(redA);
			this.scoreA=Integer.parseInt(scoreA);
			this.tidB=Integer.parseInt(nameBid);
			this.nameB = nameB;

			this.rankB = rankB;
			this.redB=Integer.parseInt(redB);
			
			this.scoreB=Integer.parseInt(scoreB);
			this.halfScore = halfScore.trim();
			String[] scoreHs = this.halfScore.split("-");
			  if(scoreHs.length>1){
				  this.halfScoreA=Integer.parseInt(scoreHs[0]);
				  this.halfScoreB=Integer.parseInt(scoreHs[1]);
			  }
			this.isNeutral=!"0".equals(isNeutral);
			this.remarks = remarks;
			this.codeA = "".equals(codeA)?nameA:codeA;
			this.isWord=!"0".equals(isWord);
			this.isLeaLink=!"0".equals(isLeaLink);
			this.isDiscuss = !"0".equals(isDiscuss);

			if(startTime.length()>0){
				this.startFrom = new DateTime(startTime, ScoreStatic.LANGUAGE_ID);
				this.startFrom2 = new DateTime(startTime);
				}
			this.EnnameA = EnnameA;
			this.EnnameB = EnnameB;
		}

	public boolean isDiscuss() {
		return isDiscuss;
	}

	public void setDiscuss(boolean isDiscuss) {
		this.isDiscuss = isDiscuss;
	}
	/**
	 * Sets handicapType from the sign of the handicap text: outside language 6 a leading '-' gives
	 * 1 and anything else gives 2, and language 6 swaps these, so "-0.5" gives 2 there. Empty text
	 * leaves the type unchanged. A lone "-" comes back as an empty string, and other text comes
	 * back unchanged.
	 */
	public String generateHandicap(String data) {
		if (data.length() > 0) {
				if (ScoreStatic.LANGUAGE_ID == 6) {
					if (data.startsWith("-"))
						handicapType = 2;
					else
						handicapType = 1;
				} else {
					if (data.startsWith("-"))
						handicapType = 1;
					else
						handicapType = 2;
				}
		}
		return ("-".equals(data)) ? "" : data;
	}

	/**
	 * Any value except "0", including empty text, means a link exists.
	 */
	private boolean generateHasHandicapLink(String data) {
		return !"0".equals(data);
	}

	/**
	 * Returns the parsed value plus one, or 0 for empty or non-integer text, so "3" gives 4 and
	 * "x" gives 0.
	 */
	private int generateInt(String data) {
		if (data.length() > 0) {
			try {
				return Integer.parseInt(data) + 1;
			} catch (Exception e) {
				return 0;
			}
		} else {
			return 0;
		}
	}

	/**
	 * Maps empty text to "" and returns anything else unchanged; null input throws because
	 * length() is called first.
	 */
	private String generateRemarks(String data) {
		if (data.length() <= 0) {
			return "";
		}
		return data;
	}
	
	/**
	 * Appends addString only when i is not the last index of datas, which joins items with a
	 * separator: with three items, i = 0 and i = 1 append it and i = 2 does not.
	 */
	public String addStr(int i,String[] datas,String dataReturn,String addString){
		  if (i+1 < datas.length )
			  return  dataReturn+addString ;
		  else 
			  return dataReturn;
		}

	/**
	 * Parses the text as an integer and falls back to 0 for null or non-numeric input, since the
	 * NumberFormatException is caught.
	 */
	private int generateScore(String data) {
		int i = 0;
		try {
			i = Integer.parseInt(data);
		} catch (Exception e) {

		}
		return i;
	}

	public int getBeanType() {
		return beanType;
	}

	/**
	 * Returns the id as decimal text, "0" when neither a constructor nor a setter has set it.
	 */
	public String getCid() {
		return cid+"";
	}

	public void setCid(String cid) {
		this.cid = Integer.parseInt(cid);
	}

	public int getCidInt(){
		return cid;
	}
	public String getCodeA() {
		return codeA;
	}

	public String getCodeC() {
		return codeC;
	}
	
	/**
	 * Uses the first character of the contest code as a sort key, with "Z" for a null or empty
	 * code.
	 */
	public String getSortCodeC() {
		if(codeC!=null && codeC.length()>0)
			return codeC.substring(0, 1);
		else
			return "Z";
	}

	/**
	 * Defaults to white for a null or empty colour. A missing '#' is added to the field itself, so
	 * "ff0000" is stored and returned as "#ff0000" and later calls see the prefixed value.
	 */
	public String getContestColor() {
		if (contestColor == null || contestColor.equals("")) {
			return "#FFFFFF";
		}
		if (!contestColor.substring(0, 1).equals("#")) {
			contestColor = "#" + contestColor;
		}
		return contestColor;
	}

	public void setContestColor(String contestColor) {
		this.contestColor = contestColor;
	}

	public String getContestName() {
		return (contestName == null) ? "" : contestName;
	}

	public void setContestName(String contestName) {
		this.contestName = contestName;
	}

	public String getHandicap() {
		return handicap;
	}
	
	public void setHandicap(String handicap) {
		this.handicap = handicap;
	}
	
	/**
	 * Builds "A-B" from the integer totals without changing state: 3 and 1 give "3-1", and an
	 * unparsed total of -1 appears as is, giving "-1-2".
	 */
	public String setScoreStr(){
		String Score;
		String ScoreA =  getScoreA() + "";
		String ScoreB =   getScoreB() + "";
		Score =  ScoreA + "-" + ScoreB;
		return Score;
	}
	

	/**
	 * The value is examined only when handicapType is non-negative and handicap is non-empty.
	 * Minus signs are stripped with ScoreCommon.replaceAll and, when lang is 0, the rest goes to
	 * Double.parseDouble, which throws NumberFormatException for non-numeric text.
	 */
	public String getHandicap(boolean isStr, boolean hasType) {
		String result = "";
		if (handicapType >= 0 && handicap != null && handicap.length() > 0) {
			String value = ScoreCommon.replaceAll(handicap, "-", "");
			if (value.length() > 0) {
				int i = -1;
				switch (lang) {
				case 0:
					i = (int) (Double.parseDouble(value) * 4);
					break;
				default:
					break;
				}
			}
		}
		return result;
	}
	
	public int getHandicapType(){
		return handicapType;
	}
	
	public String getHid() {
		return hid;
	}

	public int getLang() {
		return lang;
	}

	public String getMid() {
		return mid + "";
	}

	public void setMid(String mid) {
		this.mid = Integer.parseInt(mid);
	}


	public String getNameA() {
		return nameA != null ? nameA : "";
	}

	
	public String getNameB() {
		return nameB != null ? nameB : "";
	}
	

	public int getOdds() {
		return odds;
	}

	public String getOddsStr() {
		return "";
	}

	public int getPlayerGoal() {
		return playerGoal;
	}

	public int getPlayerOwnGoal() {
		return playerOwnGoal;
	}

	public int getPlayerPenalty() {
		return playerPenalty;
	}
	
	public int getPlayerRed() {
		return playerRed;
	}

	public int getPlayerYellow() {
		return playerYellow;
	}
	
	public int getProcessTime() {
		return processTime;
	}
	
	public String getRankA() {
		return rankA;
	}

	public String getRankB() {
		return rankB;
	}

	/**
	 * A null remarks field reads as an empty string.
	 */
	public String getRemarks() {
		return remarks == null ? "" : remarks;
	}

	public int getResult() {
		return result;
	}

	public String getResultStr() {
		return "";
	}


	public String getScore() {
		return score;
	}
	
	public void setScore(String score) {
		this.score = score;
	}

	public int getScoreA() {
		return scoreA;
	}

	public int getScoreB() {
		return scoreB;
	}

	public DateTime getStartFrom() {
		return startFrom;
	}

	public int getStatus() {
		return status;
	}

	/**
	 * For football, statuses 1, 3 and 4 are wrapped in a red font tag and status 2 in a gray one,
	 * both around getStatusStrBase. Other sports get getStatusStrForList instead, so the HTML
	 * depends on the sport flag at call time.
	 */
	public String getStatusStr() {
		String str = "";

		if(!ScoreStatic.IsFootBall())
			return getStatusStrForList();
		if (status == 1
				|| status == 3
				|| status == 4) {
			str = "<font color ='red'>" + getStatusStrBase() + "</font>";
		} else if (status == 2) {
			str = "<font color ='gray'>" + getStatusStrBase() + "</font>";
		} else {
			str = getStatusStrBase();
		}
		return str;
	}

	
	/**
	 * A negative status gives an empty string. For statuses 1 and 3 the text is a space, the
	 * elapsed minute, an apostrophe and the status label; any other status must be a valid index
	 * into ScoreLangue.statusList.
	 */
	public String getStatusStrBase() {
		String statusStr;

		if(!ScoreStatic.IsFootBall())
			return getStatusStrBaseBasket();
		if (status < 0) {
			statusStr = "";
		} else if (status == 1 || status == 3) {
			// Status 1 computes the minute only while processTime is still -1, so the first value
			// is kept for later calls. It is 0 unless the elapsed time is strictly between 0 and
			// 45: a match started 30 minutes ago shows " 30'" followed by the label.
			if (status == 1 && processTime < 0) {
				int timePassedTemp = getTimePassedTemp();
				processTime = 0;
					//上半场
					if(timePassedTemp > 0 && timePassedTemp < 45){
						processTime = timePassedTemp;
						DebugUtil.debug("cdytimeF1 计算的进程时间:"+processTime);
					}
			} else if (status == 3 && processTime < 45) {
				processTime = 45;
				int timePassedTemp = getTimePassedTemp();
					//下半场
					if(timePassedTemp > 45 && timePassedTemp < 90){
						processTime = timePassedTemp;
						DebugUtil.debug("cdytimeF2 计算的进程时间:"+processTime);
					}
			}
			DebugUtil.debug("cdytimeF "+"计算的进程时间"+ processTime+" status："+status);
			statusStr = " " + processTime + "'"+ ScoreLangue.statusList[status] ;	
		} else {
			statusStr = ScoreLangue.statusList[status];
		}

		return statusStr;
	}

	/**
	 * Counts whole minutes from startFrom2 to ScoreCommon.getServerTime(), truncated by integer
	 * division, so a gap of 5,430,000 ms gives 90. A null startFrom2 gives 0, and a start in the
	 * future gives zero or a negative value.
	 */
	private int getTimePassedTemp() {
		long serverTime = ScoreCommon.getServerTime();
		int timePassedTemp=0;
		
		if (startFrom2 != null) {
			long startTimeLong = startFrom2.getTime();
			timePassedTemp = (int) ((serverTime - startTimeLong) / 60000);
			DebugUtil.debug("cdytime "+"胡来的实际开赛时间" +timePassedTemp);
		}
		return timePassedTemp;
	}

	    /**
	     * Status text for sports other than football. Status 0 gives an empty string. Otherwise
	     * the basketball label is used, a full-width opening parenthesis gets a space before it
	     * when the text is longer than four characters, and statuses 9 and 11 are wrapped in a
	     * coloured font tag.
	     */
	    private String getStatusStrForList() {
	        String statusStr;
			if(status != 0){
				statusStr=getStatusStrBaseBasket();
               DebugUtil.error(TAG, "statusStr:"+statusStr+"长度："+statusStr.length());
				if(statusStr.length()>4){
				 statusStr = statusStr.replace("（", " （").replace("节 ", "节 ").replace("節 ", "節 ");
				}
				DebugUtil.error(TAG, "修改后statusStr:"+statusStr+"长度："+statusStr.length());
	            if (status == 9 || status == 11) statusStr = "<font color =\"#ea5e52\">" + statusStr + "</font>";
			}
			else{
		            statusStr = "";
			}

	        return statusStr;
	    }


	/** 篮球状态 */
	private String getStatusStrBaseBasket() {
		// A null startTime is replaced by an empty string in the field itself. Statuses 1, 3, 5, 7
		// and 10 get startTime appended after a space. status indexes BasketStatusList directly,
		// so it must lie within that array's range.
		String basketBallStatus;

		if (startTime == null || startTime.length() <= 0) {
			startTime = "";
		}

		if (status == 1 || status == 3 || status == 5 || status == 7
				|| status == 10) {
			basketBallStatus = ScoreLangue.BasketStatusList[status] + " "
					+ startTime;
		} else {
			basketBallStatus = ScoreLangue.BasketStatusList[status];
		}

		return basketBallStatus;
	}

	public int getSymbol() {
		return symbol;
	}

	public String getSymbolStr() {
		return "";
	}

	public String getTidA() {
		return tidA + "";
	}

	public String getTidB() {
		return tidB + "";
	}

	public boolean hasHandicapLink() {
		return hasHandicapLink;
	}

	public boolean isChangeScoreA() {
		return changeScoreA;
	}

	public boolean isChangeScoreB() {
		return changeScoreB;
	}

	public Boolean isHalfOver() {
		return halfOver;
	}

	public boolean isNeutral() {
		return isNeutral;
	}

	public Boolean isOdd() {
		return odd;
	}

	public Boolean isOver() {
		return over;
	}

	public void setChangeScoreA(boolean changeScoreA) {
		this.changeScoreA = changeScoreA;
	}

	public void setChangeScoreB(boolean changeScoreB) {
		this.changeScoreB = changeScoreB;
	}

	/**
	 * Copies contest name, colour, code and grade only when the contest's id text equals this
	 * bean's cid, and returns whether it did. The grade text must parse as an integer, or
	 * NumberFormatException is thrown after name, colour and code have already been copied.
	 */
	public boolean setContest(ContestBean contestBean) {
		if (contestBean.getCid().equals(cid + "")) {
			contestName = contestBean.getName();
			contestColor = contestBean.getColor();
			codeC = contestBean.getCode();
			grade = Integer.parseInt(contestBean.getGrade());
			return true;
		}
		return false;
	}

	/**
	 * Setting -1 lets getStatusStrBase recompute the minute for status 1 on its next call, and any
	 * value below 45 does the same for status 3.
	 */
	public void setProcessTime(int processTime) {
		this.processTime = processTime;
	}
	
	public void setRemarks(String remarks) {
		this.remarks = remarks;
	}
	
	public void setScoreA(int scoreA) {
		this.scoreA = scoreA;
	}
	
	public void setScoreB(int scoreB) {
		this.scoreB = scoreB;
	}
	
	/**
	 * A null argument is ignored, keeping the previous start time.
	 */
	public void setStartFrom(DateTime startFrom) {
		if(startFrom!=null)
		this.startFrom = startFrom;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * Accepts an optional minus sign followed by any number of digits, so "-12" and "7" pass and
	 * "1.5" fails. The empty string and a lone "-" also pass, because the digits are optional.
	 */
	public boolean isNumber(String str) {
		Pattern pattern = Pattern.compile("[-]?[0-9]*");
		Matcher match = pattern.matcher(str);

		return match.matches();
	}
	/**
	 * Contest grade, filled by setContest or setGrade; its decimal text is the second part of the
	 * compareTo key.
	 */
	private int grade;

	public String getGrade() {
		return grade+"";
	}

	public void setGrade(String grade) {
		this.grade = Integer.parseInt(grade);
	}
	
	public void setNameA(String nameA) {
		this.nameA = nameA;
	}
         
            public void setNameB(String nameB) {
        		this.nameB = nameB;
        	}


	
	 public String getNameAImg() { 
		 return nameAImg;
	 } 
	 
	 public void setNameAImg(String nameAImg) {
		 this.nameAImg = nameAImg;
	 }

	 public String getNameBImg() {
		 return nameBImg; 
	 } 
	 
	 public void setNameBImg(String nameBImg) {
		 this.nameBImg = nameBImg; 
	 }

        
            public void setTidA(String tidA) {
        		this.tidA = Integer.parseInt(tidA);
        	}
        
        
            public void setTidB(String tidB) {
        		this.tidB = Integer.parseInt(tidB);
        	}


	public DateTime getStartDate() {
		return startDate;
	}

	public void setStartDate(DateTime startDate) {
		this.startDate = startDate;
	}

	/**
	 * Concatenates the start time formatted with "Y-M-D-h-m", the grade, the contest code and the
	 * team code into one string and compares the strings, so later parts matter only when the
	 * earlier text is equal. With equal times, grade 1 sorts before grade 2. Both beans need a
	 * non-null startDate, and a null codeC or codeA enters the key as the text "null".
	 */
	@Override
	public int compareTo(MatchBean another) {
		//按开赛时间、等级、赛事代码、主队代码的顺序排
		String arg0 = this.getStartDate().generateString("Y-M-D-h-m")+getGrade()+getCodeC()+getCodeA();
		String arg1 = another.getStartDate().generateString("Y-M-D-h-m")+another.getGrade()+another.getCodeC()+another.getCodeA();
		return arg0.compareTo(arg1);
	}

	public String getRedA() {
		return redA +"";
	}

	public void setRedA(String redA) {
		this.redA = Integer.parseInt(redA);
	}

	public String getRedB() {
		return redB+"";
	}

	public void setRedB(String redB) {
		this.redB = Integer.parseInt(redB);
	}

	/**
	 * When isHomeTeamBefore is false, "a:b" is returned as "b:a". "2:1" becomes "1:2". The
	 * halfScore field is not changed. When the flag is true, the stored value is returned as is.
	 * A null value gives "".
	 */
	public String getHalfScore() {
		// When the swap is active, text without ':' yields an empty string, since only a split
		// into two or more pieces fills Temp.
		String Temp ="";
	  if(halfScore == null){
		  return Temp;
	  }
	  if(ScoreStatic.isHomeTeamBefore){
		  return halfScore;
	  }
	  if(!ScoreStatic.isHomeTeamBefore){
			String[] scoreHs = halfScore.split(":"); 
			 if(scoreHs.length>1){
				 if(ScoreCommon.isNumber(scoreHs[1])){Temp=scoreHs[1];}
				 if(ScoreCommon.isNumber(scoreHs[0])){Temp=Temp+":"+scoreHs[0];}
			}
	  }
		return Temp;
	}

	/**
	 * Stores the text and also parses the '-' form into halfScoreA and halfScoreB, checking each
	 * side with ScoreCommon.isNumber on its own: "1-0" sets 1 and 0, while text without '-' leaves
	 * both values unchanged. halfScore must be non-null. getHalfScore, by contrast, splits on ':'.
	 */
	public void setHalfScore(String halfScore) {
		this.halfScore = halfScore;
		String[] scoreHs = halfScore.split("-");
		  if(scoreHs.length>1){
		    if(ScoreCommon.isNumber(scoreHs[0])){this.halfScoreA=Integer.parseInt(scoreHs[0]);}
			if(ScoreCommon.isNumber(scoreHs[1])){this.halfScoreB=Integer.parseInt(scoreHs[1]);}
		  }
	}

	public int getHalfScoreA() {
		return halfScoreA;
	}

	public void setHalfScoreA(int halfScoreA) {
		this.halfScoreA = halfScoreA;
	}

	public int getHalfScoreB() {
		return halfScoreB;
	}

	public void setHalfScoreB(int halfScoreB) {
		this.halfScoreB = halfScoreB;
	}

	public boolean isLeaLink() {
		return isLeaLink;
	}

	public void setLeaLink(boolean isLeaLink) {
		this.isLeaLink = isLeaLink;
	}
	
	public int getQuarterMax() {
		return quarterMax;
	}

	public void setQuarterMax(int quarterMax) {
		this.quarterMax = quarterMax;
	}
	
	public int getScoreA1() {
		return scoreA1;
	}

	public void setScoreA1(int scoreA1) {
		this.scoreA1 = scoreA1;
	}
  
	public int getScoreA2() {
		return scoreA2;
	}

	public void setScoreA2(int scoreA2) {
		this.scoreA2 = scoreA2;
	}
  
	public int getScoreA3() {
		return scoreA3;
	}

	public void setScoreA3(int scoreA3) {
		this.scoreA3 = scoreA3;
	}

	public int getScoreA4() {
		return scoreA4;
	}

	public void setScoreA4(int scoreA4) {
		this.scoreA4 = scoreA4;
	}

	public int getScoreA5() {
		return scoreA5;
	}

	public void setScoreA5(int scoreA5) {
		this.scoreA5 = scoreA5;
	}

	public int getScoreB1() {
		return scoreB1;
	}

	public void setScoreB1(int scoreB1) {
		this.scoreB1 = scoreB1;
	}

	public int getScoreB2() {
		return scoreB2;
	}

	public void setScoreB2(int scoreB2) {
		this.scoreB2 = scoreB2;
	}

	public int getScoreB3() {
		return scoreB3;
	}

	public void setScoreB3(int scoreB3) {
		this.scoreB3 = scoreB3;
	}

	public int getScoreB4() {
		return scoreB4;
	}

	public void setScoreB4(int scoreB4) {
		this.scoreB4 = scoreB4;
	}

	public int getScoreB5() {
		return scoreB5;
	}

	public void setScoreB5(int scoreB5) {
		this.scoreB5 = scoreB5;
	}

	/**
	 * Replaces the moment getTimePassedTemp measures from; a minute already cached in processTime
	 * is not recomputed because of this.
	 */
	public void setStartFrom2(DateTime time) {
		this.startFrom2 = time;
	}
	
	public DateTime getStartFrom2(){
		return startFrom2;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	/**
	 * The match id serves as the hash, so beans with the same mid share a bucket.
	 */
	@Override
	public int hashCode() {
		return mid;
	}

	/**
	 * Short log form with the id and the two raw names separated by semicolons; null names print
	 * as "null".
	 */
	@Override
	public String toString() {
		return mid+";"+nameA+";"+nameB;
	}
}
