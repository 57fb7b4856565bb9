/*
 * Turns a ";"-separated list of "`"-separated cup records into a list of DatabaseCupBean, all
 * parsed once in the constructor. Callers then check IsAnalysis before reading the list through
 * getLeagueVector. Each record needs at least six fields, of which fields 0, 2, 4 and 5 are kept,
 * and field 0 must be a number.
 */
package com.dalrivo.analysis;

import com.rennovex.common.AnalyticHelper;
import com.dalrivo.beans.DatabaseCupBean;
import com.dalrivo.beans.LeagueBean;
import com.dalrivo.common.ArrayLists;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;

public class CupAnalysis {
	/**
	 * Filled only by generateCup and kept as built.
	 */
	private ArrayLists<DatabaseCupBean> cupVector;
	public int zoneIndex;

	public ArrayLists<DatabaseCupBean> getLeagueVector() {
		return cupVector;
	}

	/**
	 * True only when parsing produced at least one cup.
	 */
	public boolean IsAnalysis() {
		if (cupVector != null && cupVector.size() > 0)
			return true;
		return false;
	}

	/**
	 * IsFootBall is checked, but both branches parse data the same way.
	 */
	public CupAnalysis(String data) {
		if(ScoreStatic.IsFootBall()){
			generateCup(data);
		}else{
			generateCup(data);
		}
	}
	
	/**
	 * Builds a fresh list each time, so no cup from an earlier parse remains.
	 */
	private void generateCup(String str) {
		String[] midstr = ScoreCommon.split(str, ";");
		cupVector = new ArrayLists<DatabaseCupBean>();
		int maxNum = midstr.length;
		for (int i = 0; i < maxNum; i++) {
			String[] leaguedata = ScoreCommon.split(midstr[i], "`");

			// Fields 1 and 3 are skipped; the bean parses leaguedata[0] as an int.
			cupVector.add(new DatabaseCupBean(leaguedata[0], leaguedata[2],
					leaguedata[4], leaguedata[5]));
		}
	}

	/**
	 * Returns a LeagueBean of the first three fields, or null when index is past maxNum or the
	 * record has fewer than three fields.
	 */
	public LeagueBean getDataForLeagueBean(int maxNum, int index, String[] str) {
		if (index < maxNum) {
			String[] spanData = ScoreCommon.split(str[index], "`");
			if (spanData != null && spanData.length > 2)
				return new LeagueBean(2,
						spanData[0], spanData[1],spanData[2]);
			return null;
		}
		return null;
	}
	
}
