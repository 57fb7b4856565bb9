/*
 * Carries one batch of football-lottery update data: matches to update, contests and matches to
 * add, string IDs of contests and matches to delete, new odds, and the next version string. The
 * constructor gives every collection an empty instance, getters and setters pass references
 * without copying, and clean() empties and releases everything once the batch has been handled.
 */
package com.dalrivo.beans;

import com.dalrivo.common.ArrayLists;

import java.util.Vector;

/**
 * 与足彩相关的更新数据的类。
 */
public class UpdateDataBean
{
    private final String TAG = "xy-UpdateDataBean:";

    /**
     * Matches whose data changed; like every collection here it is non-null from construction
     * until clean() runs or a setter passes null.
     */
    private ArrayLists<MatchBean> updateMatchAry;
    /** 新增赛事 */
    private ArrayLists<ContestBean> addCupAry;
    /** 新增比赛数组 */
    private ArrayLists<MatchBean> addMatchAry;
    /** 删除赛事数组 */
    private Vector<String> deleteCupAry;

    /**
     * IDs of matches to delete, kept as plain strings like deleteCupAry rather than as beans.
     */
    private Vector<String> deleteMatchAry;
    /**
     * Unlike the collections, the constructor leaves this null, so callers must check it before
     * use.
     */
    private String nextVersion;
    /** 新赔率添加 */
    private ArrayLists<OddsBean> oddsVector;

    /**
     * Creating each collection up front lets a parser append to them at once without null checks.
     */
    public UpdateDataBean()
    {
        updateMatchAry = new ArrayLists<MatchBean>();
        addCupAry = new ArrayLists<ContestBean>();
        addMatchAry = new ArrayLists<MatchBean>();
        deleteCupAry = new Vector<String>();
        deleteMatchAry = new Vector<String>();
        oddsVector = new ArrayLists<OddsBean>();
    }

    public ArrayLists<MatchBean> getUpdateMatchAry() {
        return updateMatchAry;
    }

    /**
     * Stores the caller's collection object itself, so later changes through either reference are
     * shared; each setter here works the same way.
     */
    public void setUpdateMatchAry(ArrayLists<MatchBean> updateMatchAry) {
        this.updateMatchAry = updateMatchAry;
    }

    public ArrayLists<ContestBean> getAddCupAry() {
        return addCupAry;
    }

    public void setAddCupAry(ArrayLists<ContestBean> addCupAry) {
        this.addCupAry = addCupAry;
    }

    public ArrayLists<MatchBean> getAddMatchAry() {
        return addMatchAry;
    }

    public void setAddMatchAry(ArrayLists<MatchBean> addMatchAry) {
        this.addMatchAry = addMatchAry;
    }

    public Vector<String> getDeleteCupAry() {
        return deleteCupAry;
    }

    public void setDeleteCupAry(Vector<String> deleteCupAry) {
        this.deleteCupAry = deleteCupAry;
    }

    public Vector<String> getDeleteMatchAry() {
        return deleteMatchAry;
    }

    public void setDeleteMatchAry(Vector<String> deleteMatchAry) {
        this.deleteMatchAry = deleteMatchAry;
    }

    public String getNextVersion() {
        return nextVersion;
    }

    public void setNextVersion(String nextVersion) {
        this.nextVersion = nextVersion;
    }

    public ArrayLists<OddsBean> getOddsVector() {
        return oddsVector;
    }

    public void setOddsVector(ArrayLists<OddsBean> oddsVector) {
        this.oddsVector = oddsVector;
    }

    /**
     * Each non-null collection is emptied with clear() before its field is set to null, so the
     * emptying also reaches any reference a getter handed out earlier. Afterwards every getter
     * returns null until a setter supplies a new object.
     */
    public void clean()
    {
        if (updateMatchAry != null)
        {
            updateMatchAry.clear();
            updateMatchAry = null;
        }

        if (addCupAry != null)
        {
            addCupAry.clear();
            addCupAry = null;
        }

        if (addMatchAry != null)
        {
            addMatchAry.clear();
            addMatchAry = null;
        }

        if (deleteCupAry != null)
        {
            deleteCupAry.clear();
            deleteCupAry = null;
        }

        if (deleteMatchAry != null)
        {
            deleteMatchAry.clear();
            deleteMatchAry = null;
        }

        if (oddsVector != null)
        {
            oddsVector.clear();
            oddsVector = null;
        }
        if (nextVersion != null)
        {
            nextVersion = "";
            nextVersion = null;
        }
    }
}
