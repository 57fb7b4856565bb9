/*
 * Collects static helpers that share state through ScoreStatic, OddsController, AnalyticController
 * and one private field. The string and number parsers feed the date helpers: getDateFields pulls
 * digit runs through DIGITS, and Dates, formatDate and getDayOf rebuild text from those runs.
 * Server time is kept as an offset: TimeFordifferent stores it, getServerTime applies it, and the
 * default finished and fixture days come from it. initFinishedDate notes a replaced day in
 * replacedFinishedDay and checkFinTime later consumes it, so initFinishedDate must run first for
 * stale selections to be cleared. The filters that go through a SafetyShell bracket each access
 * with start and end.
 */
package com.dalrivo.common;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Vibrator;
import android.util.SparseArray;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.dalrivo.beans.ContestBean;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.beans.MatchLogBean;
import com.dalrivo.beans.OddsBean;
import com.dalrivo.beans.OddsSonBean;
import com.dalrivo.controller.AnalyticController;
import com.dalrivo.controller.AttentionController;
import com.dalrivo.controller.OddsController;
import com.dalrivo.deal.FinishedAndFixture;
import com.dalrivo.safety.Option;
import com.dalrivo.safety.SafetyShell;
import com.rennovex.common.AudioHelper;
import com.rennovex.common.ImageHelper;
import com.telvitra.R;

import org.apache.commons.codec.binary.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 公共方法集：字符串、日期、比赛列表、指数显示、系统功能
 */
public class ScoreCommon {
	private static final String TAG = "xy-ScoreCommon:";

	/** 本地保存的完整日期时间格式，DateTime可直接解析 */
	private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String FORMAT_DATE = "yyyy-MM-dd";
	private static final String FORMAT_DEBUG = "yyyy-MM-dd HH:mm:ss.SSS";

	/** 保存联赛过滤列表时的分隔符 */
	private static final String CUP_FILT_SEPARATOR = ";";

	/** 底部菜单的高度（dp），模糊背景截取列表底部这一段 */
	private static final float BLUR_STRIP_DP = 48.0f;

	/**
	 * Matches maximal runs of ASCII digits; getInteger takes the first run and getDateFields reads
	 * up to six in order, so any separators between date parts are accepted.
	 */
	private static final Pattern DIGITS = Pattern.compile("\\d+");
	/**
	 * Accepts a local part of letters, digits and ._%+-, then domain labels of letters, digits and
	 * hyphens ending in a dot and at least two letters, so "a@b" fails for lack of a final label.
	 */
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

	/** 被新的完场日期替换掉的日期(Y-M-D)，checkFinTime处理后清空 */
	private static String replacedFinishedDay = null;

	/*************************************** 字符串与数字 ***************************************/

	/**
	 * 是否为整数，可带负号，例如"12"、"-3"；null、""和"-"都不是
	 */
	public static boolean isNumber(String str) {
		if (str == null || str.length() == 0 || str.equals("-")) {
			return false;
		}
		// A minus is skipped only as the first character, so "-12" passes while "1-2" and "+1"
		// fail.
		int start = str.charAt(0) == '-' ? 1 : 0;
		for (int i = start; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}

	/**
	 * 取字符串中的整数：整数字符串直接转换，否则取第一段数字（前面紧挨的负号算在内），
	 * 例如"[$p12$]"得到12；没有数字或超出int范围时返回0
	 */
	public static int getInteger(String str) {
		if (str == null) {
			return 0;
		}
		String s = str.trim();
		try {
			// Integer text beyond int range, such as "99999999999", makes parseInt throw and
			// reaches the catch, which gives 0.
			if (isNumber(s)) {
				return Integer.parseInt(s);
			}
			// For mixed text the first digit run is used: "x-7y3" finds "7" at index 2, sees '-'
			// at index 1 and returns -7.
			Matcher m = DIGITS.matcher(s);
			if (m.find()) {
				int value = Integer.parseInt(m.group());
				if (m.start() > 0 && s.charAt(m.start() - 1) == '-') {
					value = -value;
				}
				return value;
			}
		} catch (NumberFormatException e) {
			DebugUtil.debug(TAG, "getInteger:" + str);
		}
		return 0;
	}

	/**
	 * "1"/"true"为true，"0"/"false"为false（不区分大小写），其他非0整数为true；
	 * null、空串或无法识别时返回defaultValue
	 */
	public static boolean getBoolean(String str, boolean defaultValue) {
		if (str == null) {
			return defaultValue;
		}
		String s = str.trim();
		if (s.length() == 0) {
			return defaultValue;
		}
		if (s.equalsIgnoreCase("true")) {
			return true;
		}
		if (s.equalsIgnoreCase("false")) {
			return false;
		}
		if (isNumber(s)) {
			// Any other integer counts by value, so "2" and "-1" give true, while text such as
			// "yes" falls back to defaultValue.
			return getInteger(s) != 0;
		}
		return defaultValue;
	}

	/**
	 * null转为""，其余去掉首尾空白
	 */
	public static String format(String str) {
		if (str == null) {
			return "";
		}
		return str.trim();
	}

	/**
	 * 按字面分隔符拆分，保留空段（包括末尾的空段），例如split("1,,2,", ",")得到{"1","","2",""}；
	 * null得到空数组
	 */
	public static String[] split(String src, String separator) {
		if (src == null) {
			return new String[0];
		}
		if (separator == null || separator.length() == 0) {
			return new String[] { src };
		}
		// Each hit adds the text before it and skips the whole separator, so "" gives {""} and a
		// trailing separator leaves a final empty part.
		Vector<String> parts = new Vector<String>();
		int start = 0;
		int index;
		while ((index = src.indexOf(separator, start)) >= 0) {
			parts.add(src.substring(start, index));
			start = index + separator.length();
		}
		parts.add(src.substring(start));
		return parts.toArray(new String[parts.size()]);
	}

	/**
	 * 按字面替换全部（不是正则）
	 */
	public static String replaceAll(String src, String find, String replace) {
		// An empty find is rejected because String.replace with an empty target would insert the
		// replacement between every character.
		if (src == null || find == null || find.length() == 0) {
			return src;
		}
		return src.replace(find, replace == null ? "" : replace);
	}

	/**
	 * 按字面替换第一处（不是正则）
	 */
	public static String replaceFirst(String src, String find, String replace) {
		if (src == null || find == null || find.length() == 0) {
			return src;
		}
		// For ("a-b-c", "-", "+") the '-' at index 1 is cut out, giving "a+b-c"; a null replace
		// simply removes the match.
		int index = src.indexOf(find);
		if (index < 0) {
			return src;
		}
		return src.substring(0, index) + (replace == null ? "" : replace)
				+ src.substring(index + find.length());
	}

	/**
	 * 是否为中文字符（中日韩统一表意文字及其标点、全角字符）
	 */
	public static boolean isChinese(char c) {
		// Works by Unicode block, so fullwidth Latin letters and digits count as Chinese, while
		// characters outside these five blocks, such as Hangul syllables or hiragana, do not.
		Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
		return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
				|| ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
				|| ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
				|| ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
	}

	/**
	 * 邮箱格式检查，例如"a.b@mail.example.com"
	 */
	public static boolean isEmail(String email) {
		if (email == null) {
			return false;
		}
		return EMAIL.matcher(email.trim()).matches();
	}

	/**
	 * 参数表拼成"k=v&k=v"，键和值按UTF-8做URL编码，null值记为空串
	 */
	public static StringBuffer getStringBufferForMap(Map<String, String> map) {
		StringBuffer sb = new StringBuffer();
		if (map == null) {
			return sb;
		}
		// Entries follow the map's own iteration order and null keys are skipped; URLEncoder turns
		// spaces into "+", so {"q": "a b"} gives "q=a+b".
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (entry.getKey() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(urlEncode(entry.getKey())).append("=")
					.append(urlEncode(entry.getValue()));
		}
		return sb;
	}

	private static String urlEncode(String value) {
		if (value == null) {
			return "";
		}
		// UTF-8 is a charset the platform must support, so the fallback that returns the raw text
		// is not reached in practice.
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	/**
	 * MD5摘要，小写十六进制
	 */
	public static String getMD5Encode(byte[] data) {
		if (data == null) {
			return "";
		}
		try {
			// An MD5 digest is always 16 bytes, so the result is always 32 hex characters.
			MessageDigest md = MessageDigest.getInstance("MD5");
			return toHex(md.digest(data));
		} catch (NoSuchAlgorithmException e) {
			return "";
		}
	}

	private static String toHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xff maps negative bytes to 0..255, and values below 0x10 get a leading
			// zero so each byte takes exactly two characters, e.g. 0x0a becomes "0a".
			int b = bytes[i] & 0xff;
			if (b < 0x10) {
				sb.append('0');
			}
			sb.append(Integer.toHexString(b));
		}
		return sb.toString();
	}

	/**
	 * 加密用户标识，与CipherService.decrypt互逆：AES/ECB/PKCS5Padding，密钥为key(UTF-8)的MD5
	 * 16字节（空key也可用），密文为不换行的Base64。失败返回""
	 */
	public static String encodeUserID(String plain, String key) {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			// The MD5 of the key text is exactly 16 bytes whatever the key length, which makes an
			// AES-128 key.
			byte[] keyBytes = md.digest((key == null ? "" : key).getBytes("UTF-8"));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keyBytes, "AES"));
			// PKCS5 padding rounds up to the next 16-byte block, so a 10-byte id gives 16 bytes
			// (24 Base64 characters) and a 16-byte id gives 32 bytes (44 characters).
			byte[] encrypted = cipher.doFinal((plain == null ? "" : plain).getBytes("UTF-8"));
			return Base64.encodeBase64String(encrypted);
		} catch (Exception e) {
			DebugUtil.error(TAG, "encodeUserID:" + e);
			return "";
		}
	}

	/**
	 * 联赛ID列表保存为字符串，例如{"12","34"}得到"12;34"；getCupFiltList为其逆过程
	 */
	public static String saveObject(Vector<String> list) {
		StringBuilder sb = new StringBuilder();
		if (list == null) {
			return "";
		}
		for (int i = 0; i < list.size(); i++) {
			String id = list.get(i);
			// Null and empty ids are dropped so the joined text has no empty parts; {"12", "",
			// "34"} still gives "12;34".
			if (id == null || id.length() == 0) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(CUP_FILT_SEPARATOR);
			}
			sb.append(id);
		}
		return sb.toString();
	}

	/**
	 * 由saveObject保存的字符串还原联赛ID列表，空段忽略；null或""得到空列表
	 */
	public static Vector<String> getCupFiltList(String str) {
		Vector<String> list = new Vector<String>();
		String[] ids = split(str, CUP_FILT_SEPARATOR);
		for (int i = 0; i < ids.length; i++) {
			// Each part is trimmed, so " 12 ; 34" yields "12" and "34".
			String id = ids[i].trim();
			if (id.length() > 0) {
				list.add(id);
			}
		}
		return list;
	}

	/*************************************** 日期时间 ***************************************/

	/**
	 * Date转为"yyyy-MM-dd HH:mm:ss"（本机时区）
	 */
	public static String DateToString(Date date) {
		if (date == null) {
			return "";
		}
		// A new formatter is built on each call because SimpleDateFormat is not thread-safe.
		return new SimpleDateFormat(FORMAT_DATE_TIME).format(date);
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss"转为Date，从不返回null：无法解析时返回new Date(0)
	 */
	public static Date StringToDate(String str) {
		if (str != null && str.trim().length() > 0) {
			try {
				return new SimpleDateFormat(FORMAT_DATE_TIME).parse(str.trim());
			} catch (ParseException e) {
				DebugUtil.debug(TAG, "StringToDate:" + str);
			}
		}
		return new Date(0);
	}

	/**
	 * 取出日期字符串中的数字段：年(4位)、月、日[、时、分[、秒]]，不足三段或年不是4位时返回null
	 */
	private static int[] getDateFields(String str) {
		if (str == null) {
			return null;
		}
		Matcher m = DIGITS.matcher(str);
		int[] fields = new int[6];
		int count = 0;
		// At most six runs are read and the first must have four digits, so "15-3-8" gives null
		// while "2015-3-8 09:30" gives {2015, 3, 8, 9, 30}.
		while (count < 6 && m.find()) {
			String group = m.group();
			if (count == 0 && group.length() != 4) {
				return null;
			}
			// Runs longer than nine digits are rejected so parseInt cannot overflow, since
			// 999999999 still fits in an int.
			if (group.length() > 9) {
				return null;
			}
			fields[count++] = Integer.parseInt(group);
		}
		if (count < 3) {
			return null;
		}
		// The result is cut to the number of runs found, so callers test its length to know
		// whether hour, minute or second were present.
		int[] result = new int[count];
		System.arraycopy(fields, 0, result, 0, count);
		return result;
	}

	private static String twoDigits(int value) {
		// Only values below 10 are padded, e.g. 9 becomes "09"; the inputs are never negative
		// because they come from digit runs.
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	/**
	 * 把网页链接带来的日期整理成"yyyy-M-d HH:mm[:ss]"（或"yyyy-M-d"），例如"2015/3/8%2009:30"得到
	 * "2015-3-8 09:30"；无法整理时返回null
	 */
	public static String Dates(String str) {
		if (str == null) {
			return null;
		}
		String s = str;
		try {
			// Decoding turns "%20" and "+" into spaces; a malformed escape makes URLDecoder throw
			// IllegalArgumentException, which is caught so the text is used as it stands.
			s = URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			// 不是URL编码的文字，按原样处理
		}
		int[] f = getDateFields(s.replace("<br/>", " "));
		if (f == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder();
		sb.append(f[0]).append("-").append(f[1]).append("-").append(f[2]);
		// Time is appended only when both hour and minute were found, so "2015-3-8 09" keeps just
		// the date; month and day stay unpadded while hour, minute and second are padded.
		if (f.length > 4) {
			sb.append(" ").append(twoDigits(f[3])).append(":").append(twoDigits(f[4]));
			if (f.length > 5) {
				sb.append(":").append(twoDigits(f[5]));
			}
		}
		return sb.toString();
	}

	/**
	 * 服务器时间(UTC+8)换算成本机时区，等同formatDate(dateTime, true)
	 */
	public static String formatDate(String dateTime) {
		return formatDate(dateTime, true);
	}

	/**
	 * 服务器日期时间"yyyy-M-d HH:mm[:ss]"(UTC+8)在isZoneDiff为true时加上ScoreStatic.timeZoneDiff，
	 * 返回"yyyy-MM-dd HH:mm:ss"。只有日期、没有时间、无法解析或isZoneDiff为false时原样返回
	 */
	public static String formatDate(String dateTime, boolean isZoneDiff) {
		if (!isZoneDiff) {
			return dateTime;
		}
		// Date-only text yields fewer than five fields and is returned untouched.
		int[] f = getDateFields(dateTime);
		if (f == null || f.length < 5) {
			return dateTime;
		}
		Calendar cal = Calendar.getInstance();
		// clear() zeroes the milliseconds and other fields left from getInstance(), so equal
		// inputs always give equal times.
		cal.clear();
		// Calendar months are zero-based. The wall time is read in the device zone and formatted
		// back in it, so the net effect is a plain shift: "2015-3-8 23:30" with a diff of 3600000
		// becomes "2015-03-09 00:30:00".
		cal.set(f[0], f[1] - 1, f[2], f[3], f[4], f.length > 5 ? f[5] : 0);
		return formatRightDate(cal.getTimeInMillis() + ScoreStatic.timeZoneDiff, 1);
	}

	/**
	 * 毫秒时间按本机时区格式化：1 "yyyy-MM-dd HH:mm:ss"（DateTime可解析），
	 * 2 "yyyy-MM-dd"（完场数据地址中的日期），3 "yyyy-MM-dd HH:mm:ss.SSS"（调试输出），其他同1
	 */
	public static String formatRightDate(long time, int type) {
		String pattern;
		switch (type) {
		case 2:
			pattern = FORMAT_DATE;
			break;
		case 3:
			pattern = FORMAT_DEBUG;
			break;
		default:
			pattern = FORMAT_DATE_TIME;
			break;
		}
		return new SimpleDateFormat(pattern).format(new Date(time));
	}

	/**
	 * 记录本机与服务器的时间差：differenceTimeLng = 本机时间 - 服务器时间（与NetThreadBasis的算法同向）
	 * @param serverTime 服务器时间，DateTime按本机时区解析服务器时间字符串所得的毫秒数
	 */
	public static void TimeFordifferent(long serverTime) {
		ScoreStatic.RightSeverTime = serverTime;
		// For a device clock 5000 ms ahead of the server, differenceTimeLng is 5000, and
		// getServerTime subtracts it from the current time.
		ScoreStatic.differenceTimeLng = System.currentTimeMillis() - serverTime;
		DebugUtil.debug(TAG, "时间差:" + ScoreStatic.differenceTimeLng);
	}

	/**
	 * 当前的服务器时间，与DateTime解析的服务器时间字符串可直接比较
	 */
	public static long getServerTime() {
		return System.currentTimeMillis() - ScoreStatic.differenceTimeLng;
	}

	/** 按服务器时间取日期(yyyy-MM-dd)，dayOffset为相对今天的天数 */
	private static DateTime getServerDay(int dayOffset) {
		// The day boundary is taken in the device zone applied to server-adjusted time; the
		// formatted day text is then handed to DateTime.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(getServerTime());
		cal.add(Calendar.DATE, dayOffset);
		return new DateTime(new SimpleDateFormat(FORMAT_DATE).format(cal.getTime()));
	}

	/** 服务器给出的日期只取日期部分，无法解析时返回null */
	private static DateTime getDayOf(String date) {
		int[] f = getDateFields(date);
		if (f == null) {
			return null;
		}
		// Month and day are padded and any time parts are dropped, so "2015-3-8 10:00" gives
		// "2015-03-08".
		return new DateTime(f[0] + "-" + twoDigits(f[1]) + "-" + twoDigits(f[2]));
	}

	/**
	 * 设置完场日期ScoreStatic.finishedDate（只有日期）。yd为空或无法解析时取服务器时间的昨天
	 */
	public static void initFinishedDate(String yd) {
		DateTime date = getDayOf(yd);
		if (date == null) {
			date = getServerDay(-1);
		}
		// A day change is recorded only when an earlier date existed, so the first call never
		// marks anything for checkFinTime.
		if (ScoreStatic.finishedDate != null) {
			String oldDay = ScoreStatic.finishedDate.toString("Y-M-D");
			if (!oldDay.equals(date.toString("Y-M-D"))) {
				replacedFinishedDay = oldDay;
			}
		}
		ScoreStatic.finishedDate = date;
	}

	/**
	 * 设置赛程日期ScoreStatic.fixtureDate（只有日期，赛程列表从这天起共7天）。tm为空或无法解析时取服务器时间的今天
	 */
	public static void initFixtureDate(String tm) {
		DateTime date = getDayOf(tm);
		if (date == null) {
			date = getServerDay(0);
		}
		ScoreStatic.fixtureDate = date;
	}

	/**
	 * 服务器时间更新后检查完场日期：两个日期缺少时补上默认值；完场日期换了一天时，
	 * 仍停在旧完场日期的完场赛程选择(FinishedAndFixture.finishedCurDate)置为null（下次加载取新的完场日期），
	 * 日历记住的选择(ScoreStatic.selectCal)也清除
	 */
	public static void checkFinTime() {
		// These defaults go through initFinishedDate while finishedDate is still null, so they
		// never set replacedFinishedDay themselves.
		if (ScoreStatic.finishedDate == null) {
			initFinishedDate("");
		}
		if (ScoreStatic.fixtureDate == null) {
			initFixtureDate("");
		}
		// The recorded day is used once: the finished selection is dropped only if it still points
		// at that day, the calendar choice is cleared either way, and the marker is reset.
		if (replacedFinishedDay != null) {
			if (FinishedAndFixture.finishedCurDate != null
					&& replacedFinishedDay.equals(FinishedAndFixture.finishedCurDate.toString("Y-M-D"))) {
				FinishedAndFixture.finishedCurDate = null;
			}
			ScoreStatic.selectCal = null;
			replacedFinishedDay = null;
		}
	}

	/*************************************** 比赛数据 ***************************************/

	/**
	 * 给比赛赋值赛事（同AnalisManager.initMatchData）：找到赛事的比赛设置赛事信息，找不到赛事的比赛从列表中删除
	 */
	public static void initMatchData(ArrayLists<MatchBean> matchVector, ArrayLists<ContestBean> cupVector) {
		// With either list missing, nothing is linked and nothing is removed.
		if (matchVector == null || cupVector == null) {
			return;
		}
		int sizeMatch = matchVector.size();
		for (int i = 0; i < sizeMatch; i++) {
			MatchBean match = matchVector.get(i);
			// A null match counts as unmatched and is removed; the contest is looked up by the
			// match's contest id, and the ids are compared again before linking.
			ContestBean cup = match == null ? null : cupVector.get(match.getCid());
			if (cup != null && cup.getCid().equals(match.getCid())) {
				match.setContest(cup);
			} else {
				// After a removal the next element moves into slot i, so i and the size are both
				// decreased to visit it instead of skipping it.
				matchVector.remove(i);
				i--;
				sizeMatch--;
			}
		}
	}

	/**
	 * 按所选联赛过滤比赛：返回新列表，只含赛事ID在cupIds中的比赛，保持原顺序
	 */
	public static ArrayLists<MatchBean> updateDelCup(SafetyShell<ArrayLists<MatchBean>, MatchBean> matchShell,
			Vector<String> cupIds) {
		if (matchShell == null) {
			return new ArrayLists<MatchBean>();
		}
		// The read bracket spans the whole filtering pass, so the list cannot change while it is
		// scanned.
		matchShell.start(Option.read);
		ArrayLists<MatchBean> result = updateDelCup(matchShell.getAll(), cupIds);
		matchShell.end();
		return result;
	}

	/**
	 * 按所选联赛过滤比赛：返回新列表，只含赛事ID在cupIds中的比赛，保持原顺序
	 */
	public static ArrayLists<MatchBean> updateDelCup(ArrayLists<MatchBean> matchList, Vector<String> cupIds) {
		ArrayLists<MatchBean> result = new ArrayLists<MatchBean>();
		// A null id list gives an empty result, not the full list.
		if (matchList == null || cupIds == null) {
			return result;
		}
		int size = matchList.size();
		for (int i = 0; i < size; i++) {
			MatchBean match = matchList.get(i);
			// Vector.contains compares with equals, so contest ids must match as exact strings.
			if (match != null && cupIds.contains(match.getCid())) {
				result.add(match);
			}
		}
		return result;
	}

	/**
	 * 按比赛ID过滤（彩票过滤）：从列表中删除ID不在matchIds中的比赛
	 */
	public static void updateDelMatch(SafetyShell<ArrayLists<MatchBean>, MatchBean> matchShell,
			Vector<String> matchIds) {
		if (matchShell == null) {
			return;
		}
		// A write bracket is needed because the shell's contents are replaced with setAll instead
		// of being removed in place.
		matchShell.start(Option.write);
		ArrayLists<MatchBean> list = matchShell.getAll();
		ArrayLists<MatchBean> kept = new ArrayLists<MatchBean>();
		int size = list.size();
		for (int i = 0; i < size; i++) {
			MatchBean match = list.get(i);
			// A null matchIds keeps nothing, so the list ends up empty.
			if (match != null && matchIds != null && matchIds.contains(match.getMid())) {
				kept.add(match);
			}
		}
		matchShell.setAll(kept);
		matchShell.end();
	}

	/**
	 * 在即时比赛中按ID查找（AnalyticController.getMatchBeanForId），找不到返回null
	 */
	public static MatchBean findMatchForId(String matchId) {
		return AnalyticController.getMatchBeanForId(matchId);
	}

	/**
	 * 是否为关注的比赛（AttentionController.getAttentionStatus）
	 */
	public static boolean getMatchIsAttention(String matchId) {
		return AttentionController.getAttentionStatus(matchId);
	}

	/**
	 * 比赛是否在即时比分的过滤结果(liveMatchFilterAry)中，即所在联赛是否被选中
	 */
	public static boolean getMatchIsFilter(String matchId) {
		// Null or non-numeric ids return false before the read bracket is taken.
		if (matchId == null || AnalyticController.liveMatchFilterAry == null || !isNumber(matchId)) {
			return false;
		}
		AnalyticController.liveMatchFilterAry.start(Option.read);
		MatchBean match = AnalyticController.liveMatchFilterAry.getById(matchId);
		AnalyticController.liveMatchFilterAry.end();
		// The id is compared again, so a lookup that returns some other match still counts as not
		// filtered.
		return match != null && matchId.equals(match.getMid());
	}

	/**
	 * 比赛的比分变化是否要提示/记录：提示方式为"只提示关注"(noticeType 2)时只有关注的比赛；
	 * 否则为过滤结果中的比赛和关注的比赛
	 */
	public static boolean getMatchNotify(MatchBean match) {
		if (match == null) {
			return false;
		}
		String matchId = match.getMid();
		// Attention is checked first, so a followed match notifies even under noticeType 2.
		if (getMatchIsAttention(matchId)) {
			return true;
		}
		if (ScoreStatic.settingData != null && ScoreStatic.settingData.getNoticeType() == 2) {
			return false;
		}
		return getMatchIsFilter(matchId);
	}

	/**
	 * 该状态是否显示比分。足球：进行中(1,2,3,7,8,9,11)、完场(4,10)、中断(5)；
	 * 篮球：1-12和16（同ASingleGameActivity.setBasketGame）
	 */
	public static boolean getShowSocre(int status) {
		if (ScoreStatic.IsFootBall()) {
			// Football status 6 and any value outside the listed ones give false.
			switch (status) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
				return true;
			default:
				return false;
			}
		}
		// For basketball, 0, negative values and 13 to 15 give false.
		return (status > 0 && status <= 12) || status == 16;
	}

	/**
	 * 该状态是否显示半场比分（上半场已结束）。足球：显示比分的状态中除上半场(1)以外；
	 * 篮球：4-11（半场之后，同ASingleGameActivity.setBasketGame）
	 */
	public static boolean getShowHalfScore(int status) {
		if (ScoreStatic.IsFootBall()) {
			// Football status 3 gives true, while status 1 gives false even though its score is
			// shown.
			return status != 1 && getShowSocre(status);
		}
		// Basketball 12 is left out here although getShowSocre shows its score.
		return status >= 4 && status < 12;
	}

	/**
	 * 比分变化记录中只保留过滤结果中的比赛和关注的比赛
	 */
	public static void delScoreLogMatch() {
		if (ScoreStatic.scoreLogVector == null) {
			return;
		}
		ScoreStatic.scoreLogVector.start(Option.write);
		Vector<MatchLogBean> logs = ScoreStatic.scoreLogVector.getAll();
		boolean removed = false;
		// The loop runs backwards so each removal only shifts entries already visited.
		for (int i = logs.size() - 1; i >= 0; i--) {
			MatchLogBean log = logs.get(i);
			String matchId = log == null ? null : log.getMid();
			// Null entries and null ids are removed; getMatchIsFilter takes the filter list's read
			// bracket while this write bracket is held.
			if (matchId == null || (!getMatchIsFilter(matchId) && !getMatchIsAttention(matchId))) {
				logs.remove(i);
				removed = true;
			}
		}
		ScoreStatic.scoreLogVector.end();
		// The change flag is raised only when something was removed, so an untouched log is not
		// marked changed.
		if (removed) {
			ScoreStatic.isScoreLogChange = true;
		}
	}

	/*************************************** 指数 ***************************************/

	/**
	 * 指数公司选择结果：1 有新增（或换了）公司，2 只是减少了公司，3 没有变化。
	 * 同时按新选择重建对应的公司ID串（type 2即时"id;id"，3完场、4赛程"id;id;"）以及OddsController.comID/comcount，
	 * parsedcom归0
	 */
	public static int getOddsCompanyRefresh(SparseArray<String> newSelected, SparseArray<String> oldSelected,
			int type) {
		// Null selections count as empty.
		int newSize = newSelected == null ? 0 : newSelected.size();
		int oldSize = oldSelected == null ? 0 : oldSelected.size();
		boolean allInOld = true;
		int[] ids = new int[newSize];
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < newSize; i++) {
			// SparseArray keeps keys in ascending order, so the id array and the joined text are
			// sorted: a selection of 5 and 2 gives "2;5".
			int key = newSelected.keyAt(i);
			ids[i] = key;
			// A key missing from the old selection makes the result 1 even when the total shrank,
			// e.g. old {1,3,5} and new {1,4}.
			if (oldSelected == null || oldSelected.indexOfKey(key) < 0) {
				allInOld = false;
			}
			if (i > 0) {
				sb.append(";");
			}
			sb.append(key);
		}
		int rel;
		if (!allInOld) {
			rel = 1;
		} else if (newSize < oldSize) {
			rel = 2;
		} else {
			rel = 3;
		}
		String companyStr = sb.toString();
		switch (type) {
		case 2:
			OddsController.liveCompanyStr = companyStr;
			break;
		case 3:
			// Finished and fixture strings end with ";", e.g. "2;5;", and become "" when nothing
			// is selected, while type 2 keeps "2;5".
			OddsController.finishedCompanyStr = newSize > 0 ? companyStr + ";" : "";
			break;
		case 4:
			OddsController.fixtureCompanyStr = newSize > 0 ? companyStr + ";" : "";
			break;
		default:
			break;
		}
		// comID and comcount are updated for every type, including types that set no string, and
		// parsedcom restarts at 0.
		OddsController.comID = ids;
		OddsController.comcount = ids.length;
		OddsController.parsedcom = 0;
		return rel;
	}

	/**
	 * 复制公司选择（新的SparseArray，内容相同），null得到空的
	 */
	public static SparseArray<String> copySparseArray(SparseArray<String> source) {
		SparseArray<String> copy = new SparseArray<String>();
		if (source == null) {
			return copy;
		}
		for (int i = 0; i < source.size(); i++) {
			copy.put(source.keyAt(i), source.valueAt(i));
		}
		return copy;
	}

	/**
	 * 指数变化的文字颜色（同LiveScoreListView.setOddsTextColor的type 0）：升为scoreOneOddsLiter，
	 * 降为scoreOneOddsDrop，不变为scoreOneList_startdate
	 */
	public static int oddsChangeBackground(double change) {
		// ScoreStatic.skinController must be set before this is called; a change of exactly 0
		// takes the neutral color.
		if (change > 0) {
			return ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsLiter);
		} else if (change < 0) {
			return ScoreStatic.skinController.getSkinColor(R.color.scoreOneOddsDrop);
		}
		return ScoreStatic.skinController.getSkinColor(R.color.scoreOneList_startdate);
	}

	/**
	 * 足球一家公司一行指数（初盘或即时盘）。kind 36取初盘、37取即时盘；oddsType 1亚指(主/盘口/客)、
	 * 2欧指(主胜/平/客胜)、3大小(大/盘口/小)，盘口文字同LiveScoreListView.setOddsText。
	 * 三个值的背景为传入颜色；isInitial为0（即时盘）时文字按变化着色。返回该行是否有指数
	 */
	public static boolean football_setSLVOdds(TextView tvUp, TextView tvTie, TextView tvDown, OddsBean ob,
			int oddsType, int kind, int colorUp, int colorTie, int colorDown, int isInitial) {
		OddsSonBean osb = getOddsSon(ob, kind);
		String up = "";
		String tie = "";
		String down = "";
		double changeUp = 0;
		double changeTie = 0;
		double changeDown = 0;
		boolean have = false;
		if (osb != null) {
			switch (oddsType) {
			case 1:
				// A line counts only when at least one price is positive; otherwise all three
				// texts stay empty, and the views are still written below.
				if (osb.get_asiaWinFlt() > 0 || osb.get_asiaLoseFlt() > 0) {
					have = true;
					up = osb.get_asiaWinFlt() + "";
					tie = getFootballHandicapStr(osb);
					down = osb.get_asiaLoseFlt() + "";
					// Change values come from the OddsBean and not from the chosen snapshot, so
					// they are the same for kind 36 and 37; isInitial decides whether they are
					// shown.
					changeUp = ob.get_changeAsiaWinFlt();
					changeTie = ob.get_changeAsiaLetFlt();
					changeDown = ob.get_changeAsiaLoseFlt();
				}
				break;
			case 2:
				if (osb.get_europeWinFlt() > 0 || osb.get_europeLoseFlt() > 0 || osb.get_europeTieFlt() > 0) {
					have = true;
					up = osb.get_europeWinFlt() + "";
					tie = osb.get_europeTieFlt() + "";
					down = osb.get_europeLoseFlt() + "";
					changeUp = ob.get_changeEuropeWinFlt();
					changeTie = ob.get_changeEuropeTieFlt();
					changeDown = ob.get_changeEuropeLoseFlt();
				}
				break;
			case 3:
				if (osb.get_sizeBigFlt() > 0 || osb.get_sizeSumFlt() > 0 || osb.get_sizeSmallFlt() > 0) {
					have = true;
					up = osb.get_sizeBigFlt() + "";
					// The total line times 4 is truncated to an index into the handicap text
					// table, so 2.5 gives 10; an index outside the table falls back to the number
					// as text.
					int sumIndex = (int) (osb.get_sizeSumFlt() * 4);
					if (sumIndex >= 0 && sumIndex < ScoreLangue.HINDICAPSTR_SC.length) {
						tie = ScoreLangue.HINDICAPSTR_SC[sumIndex];
					} else {
						tie = osb.get_sizeSumFlt() + "";
					}
					down = osb.get_sizeSmallFlt() + "";
					changeUp = ob.get_changeSizeBigFlt();
					changeTie = ob.get_changeSizeSumFlt();
					changeDown = ob.get_changeSizeSmallFlt();
				}
				break;
			default:
				break;
			}
		}
		// All three views are always written, so old text is replaced by "" when this company has
		// no line.
		setSLVText(tvUp, up, colorUp, changeUp, isInitial);
		setSLVText(tvTie, tie, colorTie, changeTie, isInitial);
		setSLVText(tvDown, down, colorDown, changeDown, isInitial);
		return have;
	}

	/**
	 * 篮球一家公司一行指数，参数同football_setSLVOdds。赔率保留两位小数（同LiveScoreListView），
	 * 三列同OddsListView篮球标题：亚指 客队|让分|主队，欧指 客胜|主胜|空（没有平局），大小 大分|总分|小分
	 */
	public static boolean basketball_setSLVOdds(TextView tvUp, TextView tvTie, TextView tvDown, OddsBean ob,
			int oddsType, int kind, int colorUp, int colorTie, int colorDown, int isInitial) {
		OddsSonBean osb = getOddsSon(ob, kind);
		// The "0.00" pattern gives two decimals, so 1.9 becomes "1.90", while the handicap and
		// total keep default double text such as "-5.5".
		DecimalFormat df = new DecimalFormat("0.00");
		String up = "";
		String tie = "";
		String down = "";
		double changeUp = 0;
		double changeTie = 0;
		double changeDown = 0;
		boolean have = false;
		if (osb != null) {
			switch (oddsType) {
			case 1:
				if (osb.get_asiaWinFlt() > 0 || osb.get_asiaLoseFlt() > 0) {
					have = true;
					// The lose value goes to the first view and the win value to the last, the
					// reverse of the football layout.
					up = df.format(osb.get_asiaLoseFlt());
					tie = osb.get_asiaLetFlt() + "";
					down = df.format(osb.get_asiaWinFlt());
					changeUp = ob.get_changeAsiaLoseFlt();
					changeTie = ob.get_changeAsiaLetFlt();
					changeDown = ob.get_changeAsiaWinFlt();
				}
				break;
			case 2:
				if (osb.get_europeWinFlt() > 0 || osb.get_europeLoseFlt() > 0) {
					have = true;
					// The lose value goes first and the win value in the middle; the last view
					// stays "" with no change.
					up = df.format(osb.get_europeLoseFlt());
					tie = df.format(osb.get_europeWinFlt());
					changeUp = ob.get_changeEuropeLoseFlt();
					changeTie = ob.get_changeEuropeWinFlt();
				}
				break;
			case 3:
				if (osb.get_sizeBigFlt() > 0 || osb.get_sizeSumFlt() > 0 || osb.get_sizeSmallFlt() > 0) {
					have = true;
					up = df.format(osb.get_sizeBigFlt());
					tie = osb.get_sizeSumFlt() + "";
					down = df.format(osb.get_sizeSmallFlt());
					changeUp = ob.get_changeSizeBigFlt();
					changeTie = ob.get_changeSizeSumFlt();
					changeDown = ob.get_changeSizeSmallFlt();
				}
				break;
			default:
				break;
			}
		}
		setSLVText(tvUp, up, colorUp, changeUp, isInitial);
		setSLVText(tvTie, tie, colorTie, changeTie, isInitial);
		setSLVText(tvDown, down, colorDown, changeDown, isInitial);
		return have;
	}

	/** kind 36为初盘，其余为即时盘 */
	private static OddsSonBean getOddsSon(OddsBean ob, int kind) {
		if (ob == null) {
			return null;
		}
		// Any kind other than 36, not only 37, selects the live snapshot.
		return kind == 36 ? ob.get_initialOddsBean() : ob.get_spotOddsBean();
	}

	/** 足球亚指盘口文字（同LiveScoreListView.setOddsText） */
	private static String getFootballHandicapStr(OddsSonBean osb) {
		String letStr = "";
		// The line times 4 is truncated to an index and made positive, so 0.75 gives 3 and -0.5
		// gives 2; an index past the table leaves the text empty.
		int letIndex = (int) (osb.get_asiaLetFlt() * 4);
		if (letIndex < 0) {
			letIndex = letIndex * (-1);
		}
		if (letIndex < ScoreLangue.HINDICAPSTR_SC.length) {
			letStr = ScoreLangue.HINDICAPSTR_SC[letIndex];
			// A zero line gets no prefix. For LANGUAGE_ID below 3, prefix 2 is added only when
			// is_isAsiaHandicap is false; otherwise the prefix is 1 when it is false and 2 when it
			// is true.
			if (letIndex > 0) {
				if (ScoreStatic.LANGUAGE_ID < 3) {
					if (!osb.is_isAsiaHandicap()) {
						letStr = ScoreLangue.HINDICAPTYPESTR_SC[2] + letStr;
					}
				} else {
					if (!osb.is_isAsiaHandicap()) {
						letStr = ScoreLangue.HINDICAPTYPESTR_SC[1] + letStr;
					} else {
						letStr = ScoreLangue.HINDICAPTYPESTR_SC[2] + letStr;
					}
				}
			}
		}
		return letStr;
	}

	private static void setSLVText(TextView tv, String text, int bgColor, double change, int isInitial) {
		if (tv == null) {
			return;
		}
		tv.setText(text);
		tv.setBackgroundColor(bgColor);
		// Only live lines (isInitial 0) with a nonzero change get a change color; every other case
		// gets the plain odds color, so a view colored earlier is set back.
		if (isInitial == 0 && change != 0) {
			tv.setTextColor(oddsChangeBackground(change));
		} else {
			tv.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.oddsLinearOddsText));
		}
	}

	/*************************************** 界面 ***************************************/

	/**
	 * dp转px（四舍五入）
	 */
	public static int dip2px(float density, float dpValue) {
		// Adding 0.5 before the int cast rounds positive results: density 2.0 and 1.3 dp give 2.6
		// + 0.5 = 3.1, which becomes 3.
		return (int) (dpValue * density + 0.5f);
	}

	/**
	 * dp转px（四舍五入），密度取自context
	 */
	public static int dip2px(Context context, float dpValue) {
		return dip2px(context.getResources().getDisplayMetrics().density, dpValue);
	}

	/**
	 * 屏幕宽度（px）
	 */
	public static int getViewWidthInPix(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/**
	 * 文字按textSize(px)绘制时的宽度（px，向上取整）
	 */
	public static int getStringFromWidth(String str, int textSize) {
		if (str == null) {
			return 0;
		}
		// A fresh default Paint is used, so the width reflects the default typeface and not a
		// view's font.
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		return (int) Math.ceil(paint.measureText(str));
	}

	/**
	 * 截取view底部一段（底部菜单的高度48dp），缩小为1/8后用ImageHelper模糊（同UserInfo.onScroll），
	 * 作为底部菜单的背景；view尚未测量时返回null
	 */
	public static Bitmap getBlurBitmap(View view) {
		if (view == null || view.getMeasuredWidth() <= 0 || view.getMeasuredHeight() <= 0) {
			return null;
		}
		// ScoreStatic.density is used when it has been set, otherwise the view's own display
		// metrics.
		float density = ScoreStatic.density > 0 ? ScoreStatic.density
				: view.getResources().getDisplayMetrics().density;
		// The strip is capped at the view height, so a view shorter than the menu is captured
		// whole.
		float strip = Math.min(density * BLUR_STRIP_DP, view.getMeasuredHeight());
		int width = view.getMeasuredWidth() / 8;
		int height = (int) (strip / 8.0f);
		if (width <= 0 || height <= 0) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// The translation applies after the 1/8 scale, so it is divided by 8: a 1080×1920 view at
		// density 3 gives a 144 px strip, a 135×18 bitmap and a shift of -222.
		canvas.translate(0, -(view.getMeasuredHeight() - strip) / 8.0f);
		canvas.scale(0.125f, 0.125f);
		// White is filled in first so transparent parts of the view blur against white instead of
		// transparency.
		canvas.drawColor(Color.WHITE);
		view.draw(canvas);
		ImageHelper.getNative_BlurMaskFilter(bitmap, width, height);
		return bitmap;
	}

	/*************************************** 系统功能 ***************************************/

	/**
	 * 播放提示音：type 0错误、1进球、2红牌（AudioHelper.SOUND_TYPE_*）；手机处于静音或震动模式时不播放
	 */
	public static void bellPhone_jni(Context context, int type) {
		if (context != null) {
			AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			// A null context skips the ringer check and plays anyway; silent and vibrate modes
			// both stop playback.
			if (am != null && am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
				return;
			}
		}
		int soundType;
		switch (type) {
		case 1:
			soundType = AudioHelper.SOUND_TYPE_GOAL;
			break;
		case 2:
			soundType = AudioHelper.SOUND_TYPE_RED;
			break;
		// Any type other than 1 or 2 plays the error sound.
		default:
			soundType = AudioHelper.SOUND_TYPE_ERROR;
			break;
		}
		AudioHelper.soundPlay(soundType);
	}

	/**
	 * 震动milliseconds毫秒
	 */
	public static void vibratPhone(Context context, long milliseconds) {
		// The context must not be null; on a device without a vibrator nothing happens.
		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if (vibrator != null && vibrator.hasVibrator()) {
			vibrator.vibrate(milliseconds);
		}
	}

	/**
	 * 是否安装了packageName
	 */
	public static boolean isApkInstalled(Context context, String packageName) {
		if (packageName == null || packageName.length() == 0) {
			return false;
		}
		try {
			// getPackageInfo throws NameNotFoundException for an absent package, which becomes
			// false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 已安装packageName时打开它，否则用浏览器打开url（下载页）
	 */
	public static void appOperate(Context context, String packageName, String url) {
		if (isApkInstalled(context, packageName)) {
			// An installed package with no launch intent falls through to openUrl.
			Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			if (intent != null) {
				// FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity start the
				// activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return;
			}
		}
		openUrl(context, url);
	}

	/**
	 * 用浏览器打开url；没有能打开的程序时不做任何事
	 */
	public static void openUrl(Context context, String url) {
		if (url == null || url.length() == 0) {
			return;
		}
		// Uri.parse does not validate the text, so an address that no app can handle ends up in
		// the catch below.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			DebugUtil.error(TAG, "openUrl:" + url);
		}
	}

	/**
	 * 是否由应用商店安装（安装来源为商店客户端）
	 */
	public static boolean isGooglePlay(Context context) {
		// The installer name is null for apps not installed through an installer; comparing from
		// the constant side turns that into false.
		String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
		return "com.android.vending".equals(installer);
	}

	/**
	 * 读取application的meta-data，没有时返回""
	 */
	public static String getApplicationMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				Object value = info.metaData.get(key);
				if (value != null) {
					// String.valueOf turns numeric or boolean meta-data into text, so an integer
					// 100 becomes "100".
					return String.valueOf(value);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			DebugUtil.error(TAG, "getApplicationMetaData:" + key);
		}
		return "";
	}

	/**
	 * 本程序安装包文件的MD5（小写十六进制），读不到时返回""
	 */
	public static String getApkMD5(Context context) {
		InputStream in = null;
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			in = new FileInputStream(new File(context.getPackageCodePath()));
			byte[] buffer = new byte[8192];
			int read;
			// read returns -1 at the end of the file, which stops the loop.
			while ((read = in.read(buffer)) > 0) {
				md.update(buffer, 0, read);
			}
			return toHex(md.digest());
		} catch (IOException e) {
			return "";
		} catch (NoSuchAlgorithmException e) {
			return "";
		} finally {
			// The stream is closed on every path, including after a read error.
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					// 已读完
				}
			}
		}
	}

	/**
	 * 下载的安装包是否完整：能作为zip打开且含AndroidManifest.xml
	 */
	public static boolean isPackComplete(File file) {
		if (file == null || !file.isFile()) {
			return false;
		}
		ZipFile zip = null;
		try {
			// A corrupt or truncated archive makes ZipFile throw, which counts as incomplete.
			zip = new ZipFile(file);
			return zip.getEntry("AndroidManifest.xml") != null;
		} catch (IOException e) {
			return false;
		} finally {
			if (zip != null) {
				try {
					zip.close();
				} catch (IOException e) {
					// 已检查完
				}
			}
		}
	}

	/**
	 * 是否有虚拟导航栏：读系统配置config_showNavigationBar，没有该配置时看是否缺少菜单键和返回键
	 */
	public static boolean hasNavigtionBar(Context context) {
		Resources res = context.getResources();
		// getIdentifier returns 0 when the platform has no such resource, which leads to the key
		// check.
		int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
		if (id > 0) {
			return res.getBoolean(id);
		}
		// Without that setting, a bar is assumed only when neither a menu key nor a back key
		// exists.
		return !ViewConfiguration.get(context).hasPermanentMenuKey()
				&& !KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
	}

	/**
	 * 程序是否已退到后台：本程序的进程不在前台时为true
	 */
	public static boolean isApplicationBroughtToBackground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		String packageName = context.getPackageName();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// Only a process named exactly like the package counts; if no process has that name,
			// the result is false.
			if (packageName.equals(process.processName)) {
				return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}
}
