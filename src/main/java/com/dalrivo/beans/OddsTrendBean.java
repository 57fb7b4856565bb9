/*
 * Holds one company's odds for one match: the current and changed value for each of win, lose and
 * let, plus a handicap flag. The constructor copies the two teams' ids and names out of a
 * MatchBean, so reassigning those MatchBean fields later does not change this bean. The mb
 * argument must not be null, or the first getter call throws NullPointerException. All other
 * fields are stored exactly as passed, with no rounding or checks, and each has a plain getter and
 * setter.
 */
package com.dalrivo.beans;

public class OddsTrendBean {

    private final String TAG = "xy-OddsTrendBean:";

    // 公司id
    private int companyId;
    private String companyName;

    /**
     * The team fields are set only by the constructor and the setters, never refreshed from the
     * MatchBean.
     */
    private String teamAId;
    private String teamAName;
    private String teamBId;
    private String teamBName;

    // 胜 当前赔率
    private double winDbl;
    // 胜 变化赔率
    private double winChangeDbl;

    // 负 当前赔率
    private double loseDbl;
    // 负 变化赔率
    private double loseChangeDbl;

    // 让 当前赔率
    private double letDbl;
    // 让 变化赔率
    private double letChangeDbl;

    // 盘口情况
    private boolean isHandicap;

    /**
     * The six doubles come as pairs of current value and change: win, then lose, then let. Because
     * they share one type, swapping two of them still compiles and stores values in the wrong
     * fields.
     */
    public OddsTrendBean(
            int companyId,
            String companyName,
            MatchBean mb,
            double winDbl,
            double winChangeDbl,
            double loseDbl,
            double loseChangeDbl,
            double letDbl,
            double letChangeDbl,
            boolean isHandicap) {
        this.companyId = companyId;
        this.companyName = companyName;

        this.teamAId = mb.getTidA();
        this.teamAName = mb.getNameA();
        this.teamBId = mb.getTidB();
        this.teamBName = mb.getNameB();

        this.winDbl = winDbl;
        this.winChangeDbl = winChangeDbl;

        this.loseDbl = loseDbl;
        this.loseChangeDbl = loseChangeDbl;

        this.letDbl = letDbl;
        this.letChangeDbl = letChangeDbl;

        this.isHandicap = isHandicap;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getTeamAId() {
        return teamAId;
    }

    public void setTeamAId(String teamAId) {
        this.teamAId = teamAId;
    }

    public String getTeamAName() {
        return teamAName;
    }

    public void setTeamAName(String teamAName) {
        this.teamAName = teamAName;
    }

    public String getTeamBId() {
        return teamBId;
    }

    public void setTeamBId(String teamBId) {
        this.teamBId = teamBId;
    }

    public String getTeamBName() {
        return teamBName;
    }

    public void setTeamBName(String teamBName) {
        this.teamBName = teamBName;
    }

    public double getWinDbl() {
        return winDbl;
    }

    public void setWinDbl(double winDbl) {
        this.winDbl = winDbl;
    }

    public double getWinChangeDbl() {
        return winChangeDbl;
    }

    public void setWinChangeDbl(double winChangeDbl) {
        this.winChangeDbl = winChangeDbl;
    }

    public double getLoseDbl() {
        return loseDbl;
    }

    public void setLoseDbl(double loseDbl) {
        this.loseDbl = loseDbl;
    }

    public double getLoseChangeDbl() {
        return loseChangeDbl;
    }

    public void setLoseChangeDbl(double loseChangeDbl) {
        this.loseChangeDbl = loseChangeDbl;
    }

    public double getLetDbl() {
        return letDbl;
    }

    public void setLetDbl(double letDbl) {
        this.letDbl = letDbl;
    }

    public double getLetChangeDbl() {
        return letChangeDbl;
    }

    public void setLetChangeDbl(double letChangeDbl) {
        this.letChangeDbl = letChangeDbl;
    }

    /**
     * Follows JavaBean boolean naming, so the property is "handicap", read with isHandicap() and
     * written with setHandicap().
     */
    public boolean isHandicap() {
        return isHandicap;
    }

    public void setHandicap(boolean handicap) {
        isHandicap = handicap;
    }
}
