/*
 * Parses a ";"-separated list of "`"-separated league records and packs them three at a time into
 * LeagueMoreBean rows, all done once in the constructor. Empty slots at the end of the last row
 * are null, so readers of a row must allow for that.
 */
package com.dalrivo.analysis;

import com.rennovex.common.AnalyticHelper;
import com.dalrivo.beans.LeagueBean;
import com.dalrivo.beans.LeagueMoreBean;
import com.dalrivo.common.ScoreCommon;

import java.util.Vector;

public class LeagueAnalysis {
	private Vector<LeagueMoreBean> leagueVector;
	public int zoneIndex;

	public Vector<LeagueMoreBean> getLeagueVector() {
		return leagueVector;
	}

	public boolean IsAnalysis() {
		if (leagueVector != null && leagueVector.size() > 0)
			return true;
		return false;
	}

	public LeagueAnalysis(String data) {
		generateLeague(data);
	}
	
	/**
	 * The row count is the record count divided by three, rounded up.
	 */
	private void generateLeague(String str) {
		String[] midstr = ScoreCommon.split(str, ";");
		leagueVector = new Vector<LeagueMoreBean>();
		int maxNum = midstr.length;
		// With 7 records, 7 / 3 = 2 with remainder 1, so there are 3 rows.
		int ARRAY_LENGTH = maxNum / 3;
		if (maxNum % 3 > 0) {
			ARRAY_LENGTH++;
		}
		for (int i = 0; i < ARRAY_LENGTH; i++) {
			int h = i * 3;
			// Row i holds records 3i, 3i+1 and 3i+2; in the 7-record case row 2 gets record 6 and
			// two nulls.
			leagueVector
					.add(new LeagueMoreBean(2,
							getDataForLeagueBean(maxNum, h, midstr),
							getDataForLeagueBean(maxNum, h + 1, midstr),
							getDataForLeagueBean(maxNum, h + 2, midstr)));

		}
	}

	/**
	 * Gives null when index is past the end, which pads the last row, and also when a record has
	 * fewer than three fields.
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
