/*
 * Sorts contests by code and matches by status group, then start time. Every match sort goes
 * through sortMatches: it copies the input, drops nulls, keeps only the group asked for, then
 * sorts with a comparator. getSortByCup then regroups that result by cup in cupList order. Two
 * static values are shared under lock: the IDs still in their move countdown, which keep
 * just-finished matches in the going group, and the first finished index from the last full time
 * sort. setNative_MatchListMoveTime must run before a sort for that sort to see the countdown.
 */
package com.rennovex.common;

import android.util.SparseArray;

import com.dalrivo.beans.ContestBean;
import com.dalrivo.beans.MatchBean;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.ScoreStatic;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 赛事与比赛排序。
 * 比赛按状态分组（同UpdateAnalysis.getMoveToStatus / basketIsMoveTo），组的先后为：进行中、中断、
 * 未开赛（含其他状态）、完场；组内按MatchBean.compareTo（开赛时间、等级、赛事代码、主队代码）。
 * 刚完场、还在移动倒计时中的比赛（setNative_MatchListMoveTime）仍算进行中，倒计时结束后才移到完场。
 */
public class SortHelper {

	/**
	 * The numeric order of these constants is the display order, because StatusTimeComparator puts
	 * the lower group first.
	 */
	private static final int GROUP_GOING = 0;
	private static final int GROUP_INTERRUPT = 1;
	private static final int GROUP_UN = 2;
	private static final int GROUP_GONE = 3;

	/** 只取某一组时表示全部 */
	private static final int GROUP_ALL = -1;

	/**
	 * Guards both static fields. A published ID set is only ever replaced, never changed, so a
	 * reference read under the lock can still be used after it is released.
	 */
	private static final Object lock = new Object();

	/** 移动倒计时中的比赛ID */
	private static Set<String> moveMatchIds = new HashSet<String>();

	/** 最近一次按时间排序（getAllTime / SortTimeAndNewMR）后，最新赛果（完场）开始的位置，没有为-1 */
	private static int newMatchResultNum = -1;

	/**
	 * 初始化排序状态
	 */
	public static void matchInit() {
		synchronized (lock) {
			// Clears the countdown IDs, so finished matches sort as finished again, and clears the
			// stored "latest result" index.
			moveMatchIds = new HashSet<String>();
			newMatchResultNum = -1;
		}
	}

	/**
	 * 记下正在移动倒计时的比赛（key为比赛ID，key 0只是“有比赛要移动”的标记）
	 */
	public static void setNative_MatchListMoveTime(SparseArray<Integer> matchListMoveTime) {
		// The new set is filled outside the lock and then swapped in, so readers never see it half
		// built. A null argument empties it.
		Set<String> ids = new HashSet<String>();
		if (matchListMoveTime != null) {
			int size = matchListMoveTime.size();
			for (int i = 0; i < size; i++) {
				int key = matchListMoveTime.keyAt(i);
				// For example, keys {0, 1234} give {"1234"}. IDs are stored as strings because
				// getGroup compares them with getMid().
				if (key != 0) {
					ids.add(String.valueOf(key));
				}
			}
		}
		synchronized (lock) {
			moveMatchIds = ids;
		}
	}

	/**
	 * 最近一次getAllTime或SortTimeAndNewMR结果中第一场完场比赛的位置（显示“最新赛果”标题），没有完场比赛时为-1
	 */
	public static int getNative_NewMatchResultNum() {
		synchronized (lock) {
			return newMatchResultNum;
		}
	}

	/**
	 * 赛事按代码排序，返回新列表
	 */
	public static ArrayLists<ContestBean> SortCup(ArrayLists<ContestBean> cupList) {
		ArrayLists<ContestBean> result = new ArrayLists<ContestBean>();
		if (cupList == null) {
			return result;
		}
		List<ContestBean> cups = new ArrayList<ContestBean>(cupList);
		// Null entries are removed so the comparator never sees them.
		cups.removeAll(Collections.singleton(null));
		Collections.sort(cups, new Comparator<ContestBean>() {
			@Override
			public int compare(ContestBean lhs, ContestBean rhs) {
				// A null code sorts before any non-empty one. The sort is stable, so equal codes
				// keep their input order.
				String l = lhs.getCode() == null ? "" : lhs.getCode();
				String r = rhs.getCode() == null ? "" : rhs.getCode();
				return l.compareTo(r);
			}
		});
		result.addAll(cups);
		return result;
	}

	/**
	 * 按状态和时间排序（就地排序），返回同一列表
	 */
	public static ArrayLists<MatchBean> SortTimeAndStatus(ArrayLists<MatchBean> matchList) {
		if (matchList == null) {
			return new ArrayLists<MatchBean>();
		}
		List<MatchBean> sorted = sortMatches(matchList, GROUP_ALL, new StatusTimeComparator(getMoveMatchIds()));
		// The sorted copy is written back into the caller's list object, so holders of that list
		// see the new order. Null entries are dropped.
		matchList.clear();
		matchList.addAll(sorted);
		return matchList;
	}

	/**
	 * 按状态和时间排序（就地排序）并记下最新赛果的位置（getNative_NewMatchResultNum），返回同一列表
	 */
	public static ArrayLists<MatchBean> SortTimeAndNewMR(ArrayLists<MatchBean> matchList) {
		if (matchList == null) {
			return new ArrayLists<MatchBean>();
		}
		// The ID set is read once, so the sort and the "latest result" index use the same
		// countdown set.
		Set<String> moveIds = getMoveMatchIds();
		List<MatchBean> sorted = sortMatches(matchList, GROUP_ALL, new StatusTimeComparator(moveIds));
		matchList.clear();
		matchList.addAll(sorted);
		setNewMatchResultNum(sorted, moveIds);
		return matchList;
	}

	/**
	 * 一场比赛的开赛时间变了：只把这场比赛移到（按状态和时间排序的）列表中的新位置
	 * @param index 比赛现在的位置，不对时按ID查找
	 */
	public static void SortMatchList(ArrayLists<MatchBean> matchList, MatchBean match, int index) {
		if (matchList == null || match == null) {
			return;
		}
		List<MatchBean> items = new ArrayList<MatchBean>(matchList);
		String matchId = match.getMid();
		int from = -1;
		// The given index is trusted only if it holds the same ID. match.getMid() must not be
		// null.
		if (index >= 0 && index < items.size() && items.get(index) != null
				&& matchId.equals(items.get(index).getMid())) {
			from = index;
		} else {
			// Otherwise the first entry with the same ID is used.
			for (int i = 0; i < items.size(); i++) {
				if (items.get(i) != null && matchId.equals(items.get(i).getMid())) {
					from = i;
					break;
				}
			}
		}
		// If the match is not in the list, the list is left unchanged.
		if (from < 0) {
			return;
		}
		// The match is removed first so it is never compared with itself. The rest is assumed to
		// be already sorted.
		MatchBean moving = items.remove(from);
		StatusTimeComparator comparator = new StatusTimeComparator(getMoveMatchIds());
		int to = items.size();
		// It goes in front of the first item that sorts after it, so it lands after its equals.
		// Example: [A 10:00, B 11:00, C 12:00] and C moved to 10:30. A is not later, B is, so to =
		// 1 and the list becomes [A, C, B]. Null entries are skipped but kept.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i) != null && comparator.compare(moving, items.get(i)) < 0) {
				to = i;
				break;
			}
		}
		items.add(to, moving);
		matchList.clear();
		matchList.addAll(items);
	}

	/**
	 * 全部比赛按联赛分组（联赛顺序同cupList），联赛内按状态和时间；不在cupList中的联赛的比赛不要
	 */
	public static ArrayLists<MatchBean> getAllSort(ArrayLists<MatchBean> matchList, ArrayLists<ContestBean> cupList) {
		return getSortByCup(matchList, cupList, GROUP_ALL);
	}

	/**
	 * 未开赛比赛按联赛分组，同getAllSort
	 */
	public static ArrayLists<MatchBean> getUnSort(ArrayLists<MatchBean> matchList, ArrayLists<ContestBean> cupList) {
		return getSortByCup(matchList, cupList, GROUP_UN);
	}

	/**
	 * 进行中（含中断）比赛按联赛分组，同getAllSort
	 */
	public static ArrayLists<MatchBean> getGoingSort(ArrayLists<MatchBean> matchList, ArrayLists<ContestBean> cupList) {
		return getSortByCup(matchList, cupList, GROUP_GOING);
	}

	/**
	 * 完场比赛按联赛分组，同getAllSort
	 */
	public static ArrayLists<MatchBean> getGoneSort(ArrayLists<MatchBean> matchList, ArrayLists<ContestBean> cupList) {
		return getSortByCup(matchList, cupList, GROUP_GONE);
	}

	/**
	 * 全部比赛按状态和时间排序（新列表），并记下最新赛果的位置（getNative_NewMatchResultNum）
	 */
	public static ArrayLists<MatchBean> getAllTime(ArrayLists<MatchBean> matchList) {
		// A null list gives an empty result and sets the index to -1.
		Set<String> moveIds = getMoveMatchIds();
		List<MatchBean> sorted = sortMatches(matchList, GROUP_ALL, new StatusTimeComparator(moveIds));
		setNewMatchResultNum(sorted, moveIds);
		return toArrayLists(sorted);
	}

	/**
	 * 未开赛比赛按时间排序（新列表）
	 */
	public static ArrayLists<MatchBean> getUnTime(ArrayLists<MatchBean> matchList) {
		return toArrayLists(sortMatches(matchList, GROUP_UN, new StatusTimeComparator(getMoveMatchIds())));
	}

	/**
	 * 进行中（含中断）比赛按状态和时间排序（新列表）
	 */
	public static ArrayLists<MatchBean> getGoingTime(ArrayLists<MatchBean> matchList) {
		return toArrayLists(sortMatches(matchList, GROUP_GOING, new StatusTimeComparator(getMoveMatchIds())));
	}

	/**
	 * 完场比赛按时间排序（新列表）
	 */
	public static ArrayLists<MatchBean> getGoneTime(ArrayLists<MatchBean> matchList) {
		return toArrayLists(sortMatches(matchList, GROUP_GONE, new StatusTimeComparator(getMoveMatchIds())));
	}

	/**
	 * 只按时间排序（新列表，不分状态），用于关注列表
	 */
	public static ArrayLists<MatchBean> getSortTime(ArrayLists<MatchBean> matchList) {
		// Ignores status, so finished and running matches mix purely by time.
		return toArrayLists(sortMatches(matchList, GROUP_ALL, new TimeComparator()));
	}

	/*************************************** 内部 ***************************************/

	private static Set<String> getMoveMatchIds() {
		synchronized (lock) {
			return moveMatchIds;
		}
	}

	/**
	 * Finished matches sort last, so the first finished one starts their block. Example: groups
	 * [0, 0, 2, 3, 3] give 3. A list with none gives -1.
	 */
	private static void setNewMatchResultNum(List<MatchBean> sorted, Set<String> moveIds) {
		int num = -1;
		for (int i = 0; i < sorted.size(); i++) {
			if (getGroup(sorted.get(i), moveIds) == GROUP_GONE) {
				num = i;
				break;
			}
		}
		synchronized (lock) {
			newMatchResultNum = num;
		}
	}

	/**
	 * 比赛状态分组。足球：进行中1,2,3,7,8,9,11，中断5，完场4,10，其他（未开0、6、12-16、未知）算未开赛；
	 * 篮球：进行中1-8,10，中断12，完场9,11，其他（未开0、13-16、未知）算未开赛
	 */
	private static int getGroup(MatchBean match, Set<String> moveIds) {
		// The sport is read on every call, so the mapping follows the current sport.
		int status = match.getStatus();
		int group;
		if (ScoreStatic.IsFootBall()) {
			switch (status) {
			case 1:
			case 2:
			case 3:
			case 7:
			case 8:
			case 9:
			case 11:
				group = GROUP_GOING;
				break;
			case 5:
				group = GROUP_INTERRUPT;
				break;
			case 4:
			case 10:
				group = GROUP_GONE;
				break;
			default:
				group = GROUP_UN;
				break;
			}
		} else {
			switch (status) {
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 10:
				group = GROUP_GOING;
				break;
			case 12:
				group = GROUP_INTERRUPT;
				break;
			case 9:
			case 11:
				group = GROUP_GONE;
				break;
			default:
				group = GROUP_UN;
				break;
			}
		}
		// 刚完场的比赛在移动倒计时结束前留在进行中
		if (group == GROUP_GONE && moveIds.contains(match.getMid())) {
			group = GROUP_GOING;
		}
		return group;
	}

	/** group为GROUP_GOING时也包括中断的比赛 */
	private static boolean isInGroup(MatchBean match, int group, Set<String> moveIds) {
		// GROUP_ALL skips computing the group.
		if (group == GROUP_ALL) {
			return true;
		}
		int matchGroup = getGroup(match, moveIds);
		// Example: a football match with status 5 is in the interrupt group. getGoingTime still
		// includes it, after the going matches.
		if (group == GROUP_GOING) {
			return matchGroup == GROUP_GOING || matchGroup == GROUP_INTERRUPT;
		}
		return matchGroup == group;
	}

	private static List<MatchBean> sortMatches(ArrayLists<MatchBean> matchList, int group,
			Comparator<MatchBean> comparator) {
		List<MatchBean> result = new ArrayList<MatchBean>();
		if (matchList == null) {
			return result;
		}
		Set<String> moveIds = getMoveMatchIds();
		// The input is copied, so the caller's list is only read.
		List<MatchBean> all = new ArrayList<MatchBean>(matchList);
		for (int i = 0; i < all.size(); i++) {
			MatchBean match = all.get(i);
			if (match != null && isInGroup(match, group, moveIds)) {
				result.add(match);
			}
		}
		// Collections.sort is stable, so matches the comparator ties keep their input order.
		Collections.sort(result, comparator);
		return result;
	}

	private static ArrayLists<MatchBean> getSortByCup(ArrayLists<MatchBean> matchList, ArrayLists<ContestBean> cupList,
			int group) {
		// Matches are sorted before bucketing, so each cup's matches keep status and time order.
		List<MatchBean> sorted = sortMatches(matchList, group, new StatusTimeComparator(getMoveMatchIds()));
		// With no cup list, the result is sorted by status and time only, not grouped by cup.
		if (cupList == null) {
			return toArrayLists(sorted);
		}
		HashMap<String, List<MatchBean>> byCup = new HashMap<String, List<MatchBean>>();
		for (int i = 0; i < sorted.size(); i++) {
			MatchBean match = sorted.get(i);
			// Buckets are keyed by cup ID. HashMap accepts a null ID, and only a cup whose ID is
			// also null collects those matches.
			List<MatchBean> cupMatches = byCup.get(match.getCid());
			if (cupMatches == null) {
				cupMatches = new ArrayList<MatchBean>();
				byCup.put(match.getCid(), cupMatches);
			}
			cupMatches.add(match);
		}
		ArrayLists<MatchBean> result = new ArrayLists<MatchBean>();
		List<ContestBean> cups = new ArrayList<ContestBean>(cupList);
		for (int i = 0; i < cups.size(); i++) {
			ContestBean cup = cups.get(i);
			if (cup == null) {
				continue;
			}
			// remove: 赛事列表中重复的赛事只放一次比赛
			List<MatchBean> cupMatches = byCup.remove(cup.getCid());
			// Cups without matches add nothing. Buckets left in the map, which belong to cups not
			// in the list, are dropped.
			if (cupMatches != null) {
				result.addAll(cupMatches);
			}
		}
		return result;
	}

	private static ArrayLists<MatchBean> toArrayLists(List<MatchBean> list) {
		ArrayLists<MatchBean> result = new ArrayLists<MatchBean>();
		result.addAll(list);
		return result;
	}

	/** MatchBean.compareTo的顺序，没有开赛日期的排在最后 */
	private static class TimeComparator implements Comparator<MatchBean> {
		@Override
		public int compare(MatchBean lhs, MatchBean rhs) {
			// Matches without a start date go last, and two of them compare equal. Example: dates
			// [null, 9:00] sort to [9:00, null].
			boolean lNull = lhs.getStartDate() == null;
			boolean rNull = rhs.getStartDate() == null;
			if (lNull || rNull) {
				return lNull == rNull ? 0 : (lNull ? 1 : -1);
			}
			return lhs.compareTo(rhs);
		}
	}

	/** 先按状态组，组内按时间 */
	private static class StatusTimeComparator extends TimeComparator {
		/**
		 * The ID set is fixed at construction, so one sort sees a single set and the comparator
		 * stays consistent.
		 */
		private final Set<String> moveIds;

		StatusTimeComparator(Set<String> moveIds) {
			this.moveIds = moveIds;
		}

		@Override
		public int compare(MatchBean lhs, MatchBean rhs) {
			int lGroup = getGroup(lhs, moveIds);
			int rGroup = getGroup(rhs, moveIds);
			// Order: going 0, interrupted 1, not started 2, finished 3.
			if (lGroup != rGroup) {
				return lGroup < rGroup ? -1 : 1;
			}
			return super.compare(lhs, rhs);
		}
	}
}
