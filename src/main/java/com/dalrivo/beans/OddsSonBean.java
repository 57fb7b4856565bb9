/*
 * Holds three groups of odds values (europe, asia and size), each with a presence flag and a flag
 * computed from one or two input flags. The two parsing constructors fill all three groups, either
 * from fastjson JSONArrays or from slash-separated strings, and choose the football or basketball
 * setters by the result of ScoreStatic.IsFootBall(). The other two constructors set values
 * directly. Each parser first clears its group's presence flag and sets it again only when the
 * input has enough usable fields, then rounds each parsed value half-up to two decimals through
 * BigDecimal. Football and basketball setters write the same fields, so the latest call for a
 * group overwrites what an earlier call stored.
 */
package com.dalrivo.beans;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreStatic;

import java.io.Serializable;
import java.math.BigDecimal;

public class OddsSonBean implements Serializable {

    /**
     * 欧赔
     */
    private double _europeWinFlt;//胜
    private double _europeLoseFlt;//负
    private double _europeTieFlt;//平

    private boolean _isEuropeGoToBol;//是否走盘

    /**
     * 亚盘
     */
    private double _asiaWinFlt;//主队
    private double _asiaLoseFlt;//客队
    private double _asiaLetFlt;//让球数

    private boolean _isAsiaGoToBol;//是否走盘
    /**
     * Set from element or field 3: the football parsers keep getBoolean's result, while the
     * basketball parsers store its inverse.
     */
    private boolean _isAsiaHandicap;

    /**
     * 大小
     */
    private double _sizeBigFlt;//大
    private double _sizeSmallFlt;//小
    private double _sizeSumFlt;//盘口

    private boolean _isSizeGoToBol;//是否走盘

    /**
     * Presence flags are set true only when the input passed its parser's length and emptiness
     * checks. When a flag is false, that group's values were not touched and may be zero or left
     * over from an earlier parse.
     */
    private boolean _isEurope;//是否有欧赔
    private boolean _isAsia;//是否有亚盘
    private boolean _isSize;//是否有大小

    /**
     * These flags hold only the first of the two input flags that the matching GoToBol flag
     * combines with OR. Of the parsers, only the basketball String ones write them.
     */
    private boolean _isAsiaGoToPlate;
    private boolean _isEuropeGoToPlate;
    private boolean _isSizeGoToPlate;
    
    /**
     * Arguments come in the order asia, europe, size. A null array makes its size() call throw
     * NullPointerException.
     */
    public OddsSonBean(JSONArray asiaAry,JSONArray europeAry,JSONArray sizeAry)throws JSONException{
    	if (ScoreStatic.IsFootBall()) {
        setAsiaData_football(asiaAry);
        setEuropeData_football(europeAry);
        setSizeData_football(sizeAry);
    } else {
        setAsiaData_basketball(asiaAry);
        setEuropeData_basketball(europeAry);
        setSizeData_basketball(sizeAry);
    }
    }
    /**
     * Needs at least 4 elements; index 4 and 5 are read when present. Each price is rounded half-up
     * to 2 decimals, so 0.925 becomes 0.93.
     */
    public void setAsiaData_football(JSONArray asiaAry)throws JSONException{
        // The flag is cleared before the length check, so a short array marks the market absent
        // even on a bean that already held asia data.
        _isAsia = false;
        if (asiaAry.size()>=4) {
            _isAsia = true;

            BigDecimal bd = new BigDecimal(asiaAry.getDouble(0));
            _asiaWinFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            bd = new BigDecimal(asiaAry.getDouble(1));
            _asiaLoseFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
           
               bd = new BigDecimal(asiaAry.getDouble(2));
            _asiaLetFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
           
            _isAsiaHandicap = ScoreCommon.getBoolean(asiaAry.getString(3),true);
            // This is element 4 OR element 5. Each size check runs before its getString, so a 4-
            // or 5-element array is never read past its end, and a missing flag counts as false.
            _isAsiaGoToBol = asiaAry.size()>4 && ScoreCommon.getBoolean(asiaAry.getString(4),true) ? true : (asiaAry.size()>5 && ScoreCommon.getBoolean(asiaAry.getString(5),true) ? true : false);
        }
    }

    /**
     * Needs at least 3 elements; index 3 is read when present.
     */
    public void setEuropeData_football(JSONArray europeAry)throws JSONException{
        _isEurope = false;
        if (europeAry.size()>=3) {
            _isEurope = true;


            // One is added before rounding, so an input of 0.9 is stored as 1.9.
            BigDecimal bd = new BigDecimal(europeAry.getDouble(0) + 1);
            _europeWinFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            bd = new BigDecimal(europeAry.getDouble(1) + 1);
            _europeLoseFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Computes 100 / (1/win + 1/lose) from the already rounded fields, so it must follow
            // the two assignments above. With win 1.9 and lose 2.1, the reciprocals sum to about
            // 1.0025, which gives 99.75.
            bd = new BigDecimal((1 / (1 / _europeWinFlt + 1 / _europeLoseFlt)) * 100);
            _europeTieFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Here element 2 is a flag, not a value, and it is read without a guard. Element 3,
            // when present, only adds a second way to get true.
            _isEuropeGoToBol = ScoreCommon.getBoolean(europeAry.getString(2),true)
                    ? true : (europeAry.size()>3 && ScoreCommon.getBoolean(europeAry.getString(3),true) ? true : false);

        }
    }

    /**
     * Needs at least 3 elements; indexes 3 and 4 are read when present.
     */
    public void setSizeData_football(JSONArray sizeAry)throws JSONException{
        _isSize = false;
        if (sizeAry.size()>=3) {
            _isSize = true;


            BigDecimal bd = new BigDecimal(sizeAry.getDouble(0));
            _sizeBigFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            bd = new BigDecimal(sizeAry.getDouble(1));
            _sizeSmallFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            bd = new BigDecimal(sizeAry.getDouble(2));
            _sizeSumFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // This is the same OR pattern as the asia parser, applied to elements 3 and 4, with
            // each read guarded by its own size check.
            _isSizeGoToBol = sizeAry.size()>3 && ScoreCommon.getBoolean(sizeAry.getString(3),true) ? true : (sizeAry.size()>4 && ScoreCommon.getBoolean(sizeAry.getString(4),true) ? true : false);

        }
    }

    /**
     * Uses the same layout and steps as setAsiaData_football(JSONArray), except that the handicap
     * flag is the inverse of element 3.
     */
    public void setAsiaData_basketball(JSONArray asiaAry)throws JSONException{
        _isAsia = false;
        if (asiaAry.size()>=4) {
            _isAsia = true;


            BigDecimal bd = new BigDecimal(asiaAry.getDouble(0));
            _asiaWinFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            bd = new BigDecimal(asiaAry.getDouble(1));
            _asiaLoseFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            bd = new BigDecimal(asiaAry.getDouble(2));
            _asiaLetFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            	_isAsiaHandicap = !ScoreCommon.getBoolean(asiaAry.getString(3),true);
            _isAsiaGoToBol = asiaAry.size()>4 && ScoreCommon.getBoolean(asiaAry.getString(4),true) ? true : (asiaAry.size()>5 && ScoreCommon.getBoolean(asiaAry.getString(5),true) ? true : false);
        }
    }

    /**
     * Takes the same steps and gives the same result as setEuropeData_football(JSONArray),
     * including the +1 offset and the derived third value.
     */
    public void setEuropeData_basketball(JSONArray europeAry)throws JSONException{
    	_isEurope = false;
        if (europeAry.size()>=3) {
            _isEurope = true;


            BigDecimal bd = new BigDecimal(europeAry.getDouble(0) + 1);
            _europeWinFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            bd = new BigDecimal(europeAry.getDouble(1) + 1);
            _europeLoseFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            bd = new BigDecimal((1 / (1 / _europeWinFlt + 1 / _europeLoseFlt)) * 100);
            _europeTieFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            _isEuropeGoToBol = ScoreCommon.getBoolean(europeAry.getString(2),true) ? true : (europeAry.size()>3 && ScoreCommon.getBoolean(europeAry.getString(3),true) ? true : false);
        }
    }

    /**
     * Takes the same steps and gives the same result as setSizeData_football(JSONArray).
     */
    public void setSizeData_basketball(JSONArray sizeAry)throws JSONException{
        _isSize = false;
        if (sizeAry.size()>=3) {
            _isSize = true;
            BigDecimal bd = new BigDecimal(sizeAry.getDouble(0));
            _sizeBigFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            bd = new BigDecimal(sizeAry.getDouble(1));
            _sizeSmallFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            bd = new BigDecimal(sizeAry.getDouble(2));
            _sizeSumFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            _isSizeGoToBol = sizeAry.size()>3 && ScoreCommon.getBoolean(sizeAry.getString(3),true) ? true : (sizeAry.size()>4 && ScoreCommon.getBoolean(sizeAry.getString(4),true) ? true : false);

        }
    }
    /**
     * Stores the arguments as given, with no rounding. The int let and sum arguments widen to
     * double, so a fractional line cannot be passed here. The presence flags, _isAsiaHandicap and
     * the GoToPlate flags are not assigned and stay false.
     */
    public OddsSonBean(double europeWinFlt,double europeLoseFlt, double europeTieFlt, boolean isEuropeGoToBol,
                       double asiaWinFlt,double asiaLoseFlt, int asiaLetFlt, boolean isAsiaGoToBol,
                       double sizeBigFlt,double sizeSmallFlt, int sizeSumFlt, boolean isSizeGoToBol){

        _europeWinFlt = europeWinFlt;
        _europeLoseFlt = europeLoseFlt;
        _europeTieFlt = europeTieFlt;
        _isEuropeGoToBol = isEuropeGoToBol;

        _asiaWinFlt = asiaWinFlt;
        _asiaLoseFlt = asiaLoseFlt;
        _asiaLetFlt = asiaLetFlt;
        _isAsiaGoToBol = isAsiaGoToBol;

        _sizeBigFlt = sizeBigFlt;
        _sizeSmallFlt = sizeSmallFlt;
        _sizeSumFlt = sizeSumFlt;
        _isSizeGoToBol = isSizeGoToBol;
    }

    /**
     * The presence and GoToPlate flags are left at Java's default of false, so this bean reports
     * no market until a parser or setter runs.
     */
    public OddsSonBean(){
        _europeWinFlt = 0;
        _europeLoseFlt = 0;
        _europeTieFlt = 0;
        _isEuropeGoToBol = false;

        _asiaWinFlt = 0;
        _asiaLoseFlt = 0;
        _asiaLetFlt = 0;
        _isAsiaGoToBol = false;
        _isAsiaHandicap = false;

        _sizeBigFlt = 0;
        _sizeSmallFlt = 0;
        _sizeSumFlt = 0;
        _isSizeGoToBol = false;
    }

    public double get_europeWinFlt() {
        return _europeWinFlt;
    }
    /**
     * The setters store values exactly as passed, without the two-decimal rounding that the
     * parsers apply.
     */
    public void set_europeWinFlt(double _europeWinFlt) {
        this._europeWinFlt = _europeWinFlt;
    }
    public double get_europeLoseFlt() {
        return _europeLoseFlt;
    }
    public void set_europeLoseFlt(double _europeLoseFlt) {
        this._europeLoseFlt = _europeLoseFlt;
    }
    public double get_europeTieFlt() {
        return _europeTieFlt;
    }
    public void set_europeTieFlt(double _europeTieFlt) {
        this._europeTieFlt = _europeTieFlt;
    }
    public double get_asiaWinFlt() {
        return _asiaWinFlt;
    }
    public void set_asiaWinFlt(double _asiaWinFlt) {
        this._asiaWinFlt = _asiaWinFlt;
    }
    public double get_asiaLoseFlt() {
        return _asiaLoseFlt;
    }
    public void set_asiaLoseFlt(double _asiaLoseFlt) {
        this._asiaLoseFlt = _asiaLoseFlt;
    }
    public double get_asiaLetFlt() {
        return _asiaLetFlt;
    }
    public void set_asiaLetFlt(double _asiaLetFlt) {
        this._asiaLetFlt = _asiaLetFlt;
    }
    public double get_sizeBigFlt() {
        return _sizeBigFlt;
    }
    public void set_sizeBigFlt(double _sizeBigFlt) {
        this._sizeBigFlt = _sizeBigFlt;
    }
    public double get_sizeSmallFlt() {
        return _sizeSmallFlt;
    }
    public void set_sizeSmallFlt(double _sizeSmallFlt) {
        this._sizeSmallFlt = _sizeSmallFlt;
    }
    public double get_sizeSumFlt() {
        return _sizeSumFlt;
    }
    public void set_sizeSumFlt(double _sizeSumFlt) {
        this._sizeSumFlt = _sizeSumFlt;
    }

    /**
     * Check this before reading the europe values: when it is false, those values were not set by
     * the last europe parse.
     */
    public boolean is_isEurope() {
        return _isEurope;
    }

    public void set_isEurope(boolean _isEurope) {
        this._isEurope = _isEurope;
    }

    public boolean is_isAsia() {
        return _isAsia;
    }

    public void set_isAsia(boolean _isAsia) {
        this._isAsia = _isAsia;
    }

    public boolean is_isSize() {
        return _isSize;
    }

    public void set_isSize(boolean _isSize) {
        this._isSize = _isSize;
    }

    public boolean is_isEuropeGoToBol() {
        return _isEuropeGoToBol;
    }

    public void set_isEuropeGoToBol(boolean _isEuropeGoToBol) {
        this._isEuropeGoToBol = _isEuropeGoToBol;
    }

    public boolean is_isAsiaGoToBol() {
        return _isAsiaGoToBol;
    }

    public void set_isAsiaGoToBol(boolean _isAsiaGoToBol) {
        this._isAsiaGoToBol = _isAsiaGoToBol;
    }

    public boolean is_isSizeGoToBol() {
        return _isSizeGoToBol;
    }

    public void set_isSizeGoToBol(boolean _isSizeGoToBol) {
        this._isSizeGoToBol = _isSizeGoToBol;
    }

    public boolean is_isAsiaHandicap() {
        return _isAsiaHandicap;
    }

    public void set_isAsiaHandicap(boolean _isAsiaHandicap) {
        this._isAsiaHandicap = _isAsiaHandicap;
    }

    /**
     * Takes europe, asia, size in that order, which differs from the JSONArray constructor's asia,
     * europe, size. The parsers still run asia first.
     */
    public OddsSonBean(String europeStr,String asiaStr,String sizeStr)throws JSONException{
        if (ScoreStatic.IsFootBall()) {
            setAsiaData_football(asiaStr);
            setEuropeData_football(europeStr);
            setSizeData_football(sizeStr);
        } else {
            setAsiaData_basketball(asiaStr);
            setEuropeData_basketball(europeStr);
            setSizeData_basketball(sizeStr);
        }
    }

    /**
     * Needs at least 5 fields, with the whole string and fields 0 to 4 all non-empty. Unlike the
     * JSON variant, the going flag comes from field 4 alone.
     */
    public void setAsiaData_football(String asiaStr) {
        String[] datas = ScoreCommon.split(asiaStr,"/");
        _isAsia = false;
        if (datas.length>=5&&!"".equals(asiaStr)&&!"".equals(datas[0])&&!"".equals(datas[1])&&!"".equals(datas[2])&&!"".equals(datas[3])&&!"".equals(datas[4])) {
            _isAsia = true;

            // A BigDecimal built from the string keeps the exact decimal text, so "2.675" rounds
            // to 2.68. A non-numeric field throws NumberFormatException.
            BigDecimal bd = new BigDecimal(datas[0]);
            _asiaWinFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            bd = new BigDecimal(datas[1]);
            _asiaLoseFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            bd = new BigDecimal(datas[2]);
            _asiaLetFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Logs field 3 before conversion and the resulting flag after it, through DebugUtil.
            DebugUtil.debug("cdyfuckodd分解数据:"+datas[3]);
            _isAsiaHandicap = ScoreCommon.getBoolean(datas[3],true);
            DebugUtil.debug("cdyfuckodd最终:"+_isAsiaHandicap);
            _isAsiaGoToBol = ScoreCommon.getBoolean(datas[4],true);
        }
    }

    /**
     * Prices are taken as given: no +1 offset and no derived tie value, unlike every other
     * European parser. Field 3 is read when present.
     */
    public void setEuropeData_football(String europeStr) {
        String[] datas = ScoreCommon.split(europeStr, "/");
        _isEurope = false;
        if (datas.length >= 3 && !"".equals(europeStr) && !"".equals(datas[0]) && !"".equals(datas[1]) && !"".equals(datas[2])) {
            _isEurope = true;

            // Each value is rounded straight from its text, so "1.955" is stored as 1.96.
            BigDecimal bd = new BigDecimal(datas[0]);
            _europeWinFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            bd = new BigDecimal(datas[1]);
            _europeLoseFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            bd = new BigDecimal(datas[2]);
            _europeTieFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            _isEuropeGoToBol = datas.length > 3 && ScoreCommon.getBoolean(datas[3],true);
        }
    }

    /**
     * Only 3 non-empty fields are checked; field 3 is read when present.
     */
    public void setSizeData_football(String sizeStr){
        String[] datas = ScoreCommon.split(sizeStr, "/");
        _isSize = false;
        if (datas.length>=3&&!"".equals(sizeStr)&&!datas[0].equals("")&&!datas[1].equals("")&&!datas[2].equals("")) {
            _isSize = true;


            BigDecimal bd = new BigDecimal(datas[0]);
            _sizeBigFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            bd = new BigDecimal(datas[1]);
            _sizeSmallFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            bd = new BigDecimal(datas[2]);
            _sizeSumFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            _isSizeGoToBol = datas.length>3 && ScoreCommon.getBoolean(datas[3],true);

        }
    }

    /**
     * Needs 6 fields, the first three non-empty. A non-numeric price makes
     * the BigDecimal constructor throw NumberFormatException.
     */
    public void setAsiaData_basketball(String asiaStr){

        _isAsia = false;
        String[] datas = ScoreCommon.split(asiaStr, "/");
        if (datas.length>=6&&!"".equals(datas[0])&&!"".equals(datas[1])&&!"".equals(datas[2])) {
            _isAsia = true;


            BigDecimal bd = new BigDecimal(datas[0]);
            _asiaWinFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            bd = new BigDecimal(datas[1]);
            _asiaLoseFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            bd = new BigDecimal(datas[2]);
            _asiaLetFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            	_isAsiaHandicap = !ScoreCommon.getBoolean(datas[3],true);
            // True when field 4 or field 5 parses true, while _isAsiaGoToPlate below keeps field 4
            // alone. Fields 3 to 5 go to getBoolean without an emptiness check.
            _isAsiaGoToBol = ScoreCommon.getBoolean(datas[4],true) ? true : (ScoreCommon.getBoolean(datas[5],true)? true : false);
            _isAsiaGoToPlate = ScoreCommon.getBoolean(datas[4],true);
        }
    }

    /**
     * Needs 4 fields with fields 0 and 1 non-empty. Fields 2 and 3 are flags, not values.
     */
    public void setEuropeData_basketball(String europeStr) {
        _isEurope = false;
        String[] datas = ScoreCommon.split(europeStr, "/");
        if (datas.length>=4&&!"".equals(datas[0])&&!"".equals(datas[1])) {
            _isEurope = true;


            // Double.valueOf parses the text, then 1 is added and the resulting binary double goes
            // into BigDecimal. This path therefore rounds like the JSON parsers rather than like
            // the other string parsers.
            BigDecimal bd = new BigDecimal(Double.valueOf(datas[0]) + 1);
            _europeWinFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            bd = new BigDecimal(Double.valueOf(datas[1]) + 1);
            _europeLoseFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // If the two reciprocals sum to zero, for example with stored values 2 and -2 (inputs
            // 1 and -3), the quotient is infinite and the BigDecimal constructor throws
            // NumberFormatException.
            bd = new BigDecimal((1 / (1 / _europeWinFlt + 1 / _europeLoseFlt)) * 100);
            _europeTieFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            _isEuropeGoToBol = ScoreCommon.getBoolean(datas[2],true) ? true : (ScoreCommon.getBoolean(datas[3],true) ? true : false);

            // Keeps field 2 only, whereas _isEuropeGoToBol also accepts field 3.
            _isEuropeGoToPlate = ScoreCommon.getBoolean(datas[2],true);
        }
    }

    public void setSizeData_basketball(String sizeStr){
        _isSize = false;
        String[] datas = ScoreCommon.split(sizeStr, "/");
        // Needs 5 fields with the first three non-empty. Fields 3 and 4 are flags.
        if (datas.length>=5&&!"".equals(datas[0])&&!"".equals(datas[1])&&!"".equals(datas[2])) {
            _isSize = true;


            BigDecimal bd = new BigDecimal(datas[0]);
            _sizeBigFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            bd = new BigDecimal(datas[1]);
            _sizeSmallFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            bd = new BigDecimal(datas[2]);
            _sizeSumFlt = bd.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The going flag ORs fields 3 and 4, while _isSizeGoToPlate below takes field 3 alone.
            _isSizeGoToBol = ScoreCommon.getBoolean(datas[3],true) ? true : (ScoreCommon.getBoolean(datas[4],true) ? true : false);

            _isSizeGoToPlate = ScoreCommon.getBoolean(datas[3],true);
        }
    }

    /**
     * These flags are written only by the basketball String parsers and by the setters, so they
     * stay false on a bean filled only from JSONArrays or from football strings.
     */
    public boolean is_isAsiaGoToPlate() {
        return _isAsiaGoToPlate;
    }

    public void set_isAsiaGoToPlate(boolean _isAsiaGoToPlate) {
        this._isAsiaGoToPlate = _isAsiaGoToPlate;
    }

    public boolean is_isEuropeGoToPlate() {
        return _isEuropeGoToPlate;
    }
    public void set_isEuropeGoToPlate(boolean _isEuropeGoToPlate) {
        this._isEuropeGoToPlate = _isEuropeGoToPlate;
    }
    public boolean is_isSizeGoToPlate() {
        return _isSizeGoToPlate;
    }

    public void set_isSizeGoToPlate(boolean _isSizeGoToPlate) {
        this._isSizeGoToPlate = _isSizeGoToPlate;
    }
}
