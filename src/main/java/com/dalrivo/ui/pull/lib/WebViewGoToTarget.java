/*
 * Routes a link string from a web view to an app screen or an external handler. Each gotoTarget
 * call tests the string against substrings, in a fixed order, for news pages, odds pages, plain
 * http links, mailto links and finally "&"-separated key=value query text. For the query text it
 * builds a MatchBean or a Bundle and starts the activity whose action is ScoreStatic.COMMON_NAME
 * plus the screen name. The helper predicates and getoTargetNewsDetail are standalone and share no
 * state with the router.
 */
package com.dalrivo.ui.pull.lib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.dalrivo.beans.MatchBean;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.ToastController;

/**
 * Holds only static methods and keeps no fields, so every call works on its arguments alone.
 */
public class WebViewGoToTarget {
	
	/**
	 * 内部链接
	 */
	public static boolean isInsideUrl(String url){
		// Matches the scheme text anywhere in the string, not only at the start; a null url throws
		// NullPointerException.
		if (url.indexOf("7mfootball://")!=-1
				||url.indexOf("7mbasket://")!=-1
				||url.indexOf("mbasketball://")!=-1) {
			return true;
		}
		return false;
	}
	/**
	 * Rebuilds "folder/id" from a news link whose two parameters may come in either order, then
	 * opens the news detail screen with request code 0.
	 */
	public static void getoTargetNewsDetail(Activity activity,String url,int vpIndex) {
		Intent intent = new Intent(ScoreStatic.COMMON_NAME	+ "NewsDetailActivity");
		String urlExtras="";
		if(url.indexOf("&newsid=")!=-1){
			// With newsid second, "p?datefolder=abc&newsid=123" becomes "p?datefolder=abc=123" and
			// splits to [p?datefolder, abc, 123], giving "abc/123".
			String [] strings=url.replace("&newsid", "").split("=");
			urlExtras=strings[1]+"/"+strings[2];
		}else{
			// With datefolder second, "p?newsid=123&datefolder=abc" becomes "p?newsid=123=abc", so
			// indexes 2 and 1 are swapped to give the same "abc/123".
			String [] strings=url.replace("&datefolder", "").split("=");
			urlExtras=strings[2]+"/"+strings[1];
		}
		intent.putExtra("news_url", urlExtras);
		intent.putExtra("news_vpindex", vpIndex);
		activity.startActivityForResult(intent, 0);
	}
	
	/**
	 * 内其它广告，展示
	 */
	public static boolean isInsideDisUrl(String url){
		if (url.indexOf("3g.7m.cn")!=-1) {
			return true;
		}
		return false;
	}
	/**
	 * 内其广告，下载
	 */
	public static boolean isDownUrl(String url){
		// Either host substring counts, so the check is looser than isInsideDisUrl and a download
		// link also passes that check.
		if (url.indexOf("3g.7m.cn/download")!=-1||url.indexOf("itunes.apple.com")!=-1) {
			return true;
		}
		return false;
	}
	
	/**
	 * Passes a null title, so the ad web view gets no "title" extra.
	 */
	public static void gotoTarget(Activity activity,String string,MatchBean mb){
		gotoTarget(activity, string ,mb,null);
	}
	/**
	 * The news and odds check and the chain that follows form one chain, so a link matched
	 * above is not checked below.
	 */
	public static void gotoTarget(Activity activity,String string,MatchBean mb,String title){
		if(string.indexOf("news.7m.cn/mobi/content.php?id=")!=-1||string.indexOf("news.7mkr.com/mobi/content.php?id=")!=-1){
			 Intent intent =new Intent(ScoreStatic.COMMON_NAME	+ "SingleNewActivity");
			 Bundle bundle = new Bundle();
			 // The matched string carries no scheme, so one is prefixed here; the ad branch below
			 // passes its string unchanged because it already contains one.
			 bundle.putString("url", "http://"+string);
			 intent.putExtras(bundle);
			 activity.startActivityForResult(intent,20);
		}else if(string.indexOf("#")!=-1&&string.indexOf("data.mobi.7m.cn/odds/")!=-1)
		{
			Intent intent =new Intent(ScoreStatic.COMMON_NAME+"SingleOddsActivity");
			Bundle bundle = new Bundle();
			bundle.putSerializable("matchBean", mb);
			bundle.putString("url", "http://"+string);//添加参数名为“URL”的值。
			intent.putExtras(bundle);
			activity.startActivityForResult(intent,29);
		}
		
		 else if(string.indexOf("http://")!=-1){
	        	// Started with startActivity, so this screen returns no result, unlike the
	        	// numbered request codes used by the other branches.
	        	DebugUtil.debug("cdyad:跳转广告啦:");
	        	Intent intent =new Intent(ScoreStatic.COMMON_NAME	+ "ADwebViewActivity");
	        	Bundle bundle=new Bundle();
	        	bundle.putString("url", string);
	        	if (title!=null) {
	        		bundle.putString("title", title);
				}
	        	intent.putExtras(bundle);
	        	activity.startActivity(intent);
			} else if (string.indexOf("mailto:") != -1) {
				Uri uri = Uri.parse(string);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				try {
					activity.startActivity(it);
				} catch (Exception e) {
					ToastController.showMessage(activity,
							ScoreLangue.error_email_to, 4,
							1000);
				}
			}else{
			// Everything not matched above is treated as "&"-separated key=value pairs; the branch
			// is chosen by how many pairs there are.
			String[] strings = string.split("&");
			DebugUtil.error("string: "+string +"分割后长度："+strings.length);
			// Thirteen or more pairs: the first thirteen keys must match one of two fixed key
			// orders exactly, and a fourteenth pair is optional.
			if (strings.length > 12) {
				String[] zero = strings[0].split("=");
				String[] ones = strings[1].split("=");
				String[] twos = strings[2].split("=");
				String[] threes = strings[3].split("=");
				String[] fours = strings[4].split("=");
				String[] fives = strings[5].split("=");
				String[] sixs = strings[6].split("=");
				String[] sevens = strings[7].split("=");
				String[] eights = strings[8].split("=");
				String[] nines = strings[9].split("=");
				String[] tens = strings[10].split("=");
				String[] elevens = strings[11].split("=");
				String[] twelves = strings[12].split("=");
				String[] thirteen = strings.length > 13 ? strings[13]
						.split("=") : null;
				// Keys are compared by position, so the same pairs in another order fall through
				// to the logging branch.
				if (zero[0].equals("bh") && ones[0].equals("mc")
						&& twos[0].equals("mn") && threes[0].equals("d")
						&& fours[0].equals("ai") && fives[0].equals("an")
						&& sixs[0].equals("bi") && sevens[0].equals("bn")
						&& eights[0].equals("as") && nines[0].equals("bs")
						&& tens[0].equals("hs") && elevens[0].equals("ng")
						&& twelves[0].equals("memo")) {
					DebugUtil.error("通过条件，准备跳转");
					DebugUtil.error("d:" + getStringsOne(threes));
					Intent intent = new Intent(
							ScoreStatic.COMMON_NAME + "SingleGameActivity");
					Bundle bundle = new Bundle();
					// Values come through getStringsOne, so a pair like "d=" yields an empty
					// string rather than an exception.
					MatchBean matchBean = new MatchBean(getStringsOne(zero),
							getStringsOne(ones), getStringsOne(twos),
							getStringsOne(threes), getStringsOne(fours),
							getStringsOne(fives), getStringsOne(sixs),
							getStringsOne(sevens), getStringsOne(eights),
							getStringsOne(nines), getStringsOne(tens),
							getStringsOne(elevens), getStringsOne(twelves));
					// 状态
					if (thirteen != null && thirteen[0].equals("state")
							&& ScoreCommon.isNumber(getStringsOne(thirteen))) {
						// Status is set only when the fourteenth key is "state" and its value
						// passes ScoreCommon.isNumber.
						matchBean.setStatus(Integer
								.parseInt(getStringsOne(thirteen)));
					}
					bundle.putSerializable("matchBean", matchBean);
					bundle.putBoolean("isDiscuss", false);
					intent.putExtras(bundle);
					activity.startActivityForResult(intent,29);
					DebugUtil.error("跳转结束");
				} else if (zero[0].equals("gameid") && ones[0].equals("state")
						&& twos[0].equals("time") && threes[0].equals("type")
						&& fours[0].equals("ta") && fives[0].equals("taid")
						&& sixs[0].equals("tb") && sevens[0].equals("tbid")
						&& eights[0].equals("n") && nines[0].equals("tapt")
						&& tens[0].equals("tbpt")) {
					DebugUtil.error("通过条件，准备跳转");
					// This key set uses a fixed action string instead of the COMMON_NAME prefix
					// used elsewhere.
					Intent intent = new Intent(
							"com.telvitra.deal.SingleGameActivity");
					Bundle bundle = new Bundle();
					MatchBean matchBean = new MatchBean(getStringsOne(zero),
							getStringsOne(ones), getStringsOne(twos),
							getStringsOne(threes), getStringsOne(fours),
							getStringsOne(fives), getStringsOne(sixs),
							getStringsOne(sevens), getStringsOne(eights),
							getStringsOne(nines), getStringsOne(tens));

					// 区分联赛杯赛
					if (elevens != null && elevens[0].equals("cid")) {
						// Positions twelve to fourteen may each carry cid, cname or ccolor in any
						// order; the six checks cover every placement, and each key sets its field
						// once.
						matchBean.setCid(getStringsOne(elevens));
					}
					// 联赛名称
					if (twelves != null && twelves[0].equals("cname")) {
						matchBean.setContestName(getStringsOne(twelves));
					}
					// 联赛颜色
					if (thirteen != null && thirteen[0].equals("ccolor")) {
						matchBean.setContestColor(getStringsOne(thirteen));
					}
					// 联赛名称
					if (elevens != null && elevens[0].equals("cname")) {
						matchBean.setContestName(getStringsOne(elevens));
					}
					// 联赛颜色
					if (twelves != null && twelves[0].equals("ccolor")) {
						matchBean.setContestColor(getStringsOne(twelves));
					}
					// cid
					if (thirteen != null && thirteen[0].equals("cid")) {
						matchBean.setCid(getStringsOne(thirteen));
					}

					bundle.putSerializable("matchBean", matchBean);
					bundle.putBoolean("isDiscuss", false);
					intent.putExtras(bundle);
					activity.startActivityForResult(intent,29);
					DebugUtil.error("跳转结束");
				} else {
					// A thirteen-pair string matching neither key order only logs the keys it
					// found and starts nothing.
					DebugUtil.error("不符合条件" + "zero:" + zero[0] + "-" + "ones:"
							+ ones[0] + "-" + "twos:" + twos[0] + "-"
							+ "threes:" + threes[0] + "-" + "fours:"
							+ fours[0] + "-" + "fives:" + fives[0] + "-"
							+ "sixs:" + sixs[0] + "-" + "sevens:"
							+ sevens[0] + "-" + "eights:" + eights[0] + "-"
							+ "nines:" + nines[0] + "-" + "tens:" + tens[0]
							+ "-" + "elevens:" + elevens[0] + "-"
							+ "twelves:" + twelves[0]);
				}

			}
			// 一个参数的放最后
			else if (strings.length > 1) {// 1个以上参数
				// Two to twelve pairs: only the first two are inspected, and values are read at
				// index 1 directly, so each of these pairs must contain "=" followed by a value.
				String[] ones = strings[0].split("=");
			String[] twos = strings[1].split("=");

				// The name/id and type/com cases open odds for an existing match, so they need a
				// caller-supplied mb with a non-null mid.
				if (mb != null && mb.getMid() != null && ones[0].equals("name")
						&& twos[0].equals("id")) {
					DebugUtil.error("name:" + ones[1] + "--" + "id:" + twos[1]);
					Intent intent = new Intent(ScoreStatic.COMMON_NAME
							+ "SingleOddsActivity");
					Bundle bundle = new Bundle();
					bundle.putSerializable("matchBean", mb);
					bundle.putString("pageName", ones[1]);
					bundle.putString("id", twos[1]);
					intent.putExtras(bundle);
					activity.startActivityForResult(intent,29);
				} else if (mb != null && mb.getMid() != null && ones[0].equals("type")
						&& twos[0].equals("com")) {
					// HB, MB and TP map to 1, 2 and 3; any other type keeps the default 1.
					int oddsType=1;
					if (ones[1].equals("HB")) {
						oddsType=1;
					}else if (ones[1].equals("MB")) {
						oddsType=2;
					}else if (ones[1].equals("TP")) {
						oddsType=3;
					}
					DebugUtil.error("com:" + twos[1] + "--" + "oddsType:" + oddsType);
					Intent intent = new Intent(ScoreStatic.COMMON_NAME
							+ "SingleOddsActivity");
					Bundle bundle = new Bundle();
					bundle.putSerializable("matchBean", mb);
					bundle.putString("com", twos[1]);
					bundle.putInt("oddsType", oddsType);
					intent.putExtras(bundle);
					activity.startActivityForResult(intent,29);
				}else if (ones[0].equals("playerid") && twos[0].equals("playername")) {// 球员资料
					// Player, team, league and version screens need no MatchBean; request codes
					// are 30, 31 and 28, and 28 is shared by the league and version screens.
					Intent intent = new Intent(ScoreStatic.COMMON_NAME
							+ "DatabasePlayerActivity");
					Bundle bundle = new Bundle();
					bundle.putString("playerId", ones[1]);
					bundle.putString("playerName", twos[1]);
					intent.putExtras(bundle);
					activity.startActivityForResult(intent,30);
				} else if (ones[0].equals("teamid") && twos[0].equals("teamname")) {// 球隊资料
					Intent intent = new Intent(ScoreStatic.COMMON_NAME
							+ "DatabaseTeamActivity");
					Bundle bundle = new Bundle();
					bundle.putString("teamId", ones[1]);
					bundle.putString("teamName", twos[1]);
					intent.putExtras(bundle);
					activity.startActivityForResult(intent,31);
				} else if (ones[0].equals("leagueid")
						&& twos[0].equals("leaguename")) {// 赛事资料
					Intent intent = new Intent(ScoreStatic.COMMON_NAME
							+ "DatabaseCupActivity");
					Bundle bundle = new Bundle();
					bundle.putString("cupId", ones[1]);
					bundle.putString("cupName", twos[1]);
					intent.putExtras(bundle);
					activity.startActivityForResult(intent,28);
				} else if (ones[0].equals("version")
						&& twos[0].equals("title")) {// 版本更新
					Intent intent = new Intent(ScoreStatic.COMMON_NAME
							+ "HelpActivity");
					Bundle bundle = new Bundle();
					bundle.putString("version", ones[1]);
					bundle.putString("versionTitle", twos[1]);
					intent.putExtras(bundle);
					activity.startActivityForResult(intent,28);
				}

			}else if (strings.length>0) {
				// String.split always returns at least one element, so this branch handles exactly
				// one part, such as "openDiscuss=123".
				DebugUtil.debug("ADisWebActivity strings:",strings[0]);
				String [] temps=strings[0].split("=");
				DebugUtil.debug("ADisWebActivity 数组长度:",temps.length+"");
				// A part without "=" or without a value leaves temps with one element and nothing
				// is started.
				if (temps.length>1) {
					int webType=-1;
					// openDiscuss gives 1, openVote gives 2, any other key keeps -1 and is still
					// passed on.
					if (strings[0].indexOf("openDiscuss")!=-1) {// 讨论
						webType=1;
					}else if (strings[0].indexOf("openVote")!=-1) {// 投票
						webType=2;
					}
					DebugUtil.debug("ADisWebActivity webType:",webType+"");
					if (ScoreCommon.isNumber(temps[1])) {
						// The id must be numeric and must be found by ScoreCommon.findMatchForId;
						// otherwise no screen opens.
						MatchBean disMatchBean=ScoreCommon.findMatchForId(temps[1]);
				        if (disMatchBean!=null) {
				        	 Intent intent=new Intent(ScoreStatic.COMMON_NAME+"SingleGameActivity");
					         intent.putExtra("matchBean", disMatchBean);
					         intent.putExtra("isDiscuss", disMatchBean.isDiscuss());
					         // Extras go straight on the intent rather than in a Bundle, and
					         // isWebTo marks the web view as the source.
					         intent.putExtra("type", 10);
					         intent.putExtra("isWebTo", true);//标记文件是从webView中传递过来的
					         intent.putExtra("webtype", webType);
					         activity.startActivity(intent);
						}
					}
				}
				
			
			}
		}
	}
	
	/**
	 * Returns the value after "=" or "" when the array is null or has no second element; for
	 * example, "d=".split("=") drops the trailing empty string and gives [d], so the result is "".
	 */
	public static String getStringsOne(String[] strings){
		return strings!=null&&strings.length>1?strings[1]:"";
	}
}
