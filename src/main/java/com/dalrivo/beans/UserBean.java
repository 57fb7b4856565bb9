/*
 * Holds the logged-in user's profile and moves it between three places: the server's JSON login
 * reply, the app's SharedPreferences, and shared ScoreStatic state. A login flow can build it from
 * a string array whose fourth entry is the reply; AnalyticalUserData parses that reply into the
 * fields, and the outcome lands in ScoreStatic.UserPassInt. init reloads the fields from
 * preferences and saveUserData writes them back under the same keys. Getters for IDs, name, level
 * and third-party codes substitute defaults for empty values, and the string-taking setters turn
 * non-numeric text into 1 or "0".
 */
package com.dalrivo.beans;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreStatic;

/**
 * 用户信息实体类
 */
public class UserBean
{
    // 用户名,用户密码 SharedPreferences
    public static final String              KEY_USERNAME_PW_7M      = "KEY_USERNAME_PW_7M";
    private final String                    TAG                     = "xy-UserBean:";
    /**
     * Key names inside the KEY_USERNAME_PW_7M preferences file. init reads with these keys and
     * saveUserData writes with them, so changing a string here loses any value already stored
     * under the old one.
     */
    private final String                    SAVE_PW                 = "SAVE_PW";
    private final String                    AUTO_LOGIN              = "AUTO_LOGIN";
    private final String                    USER_NAME_7M            = "USER_NAME_7M";
    private final String                    NICK_NAME_7M            = "NICK_NAME_7M";
    /**
     * The stored key text differs from the constant's name. Keep the string as it is, or levels
     * already saved under it will no longer be read.
     */
    private final String                    LEVEL_7M                = "LEVEL_7M_INT";
    private final String                    ID_7M                   = "ID_7M";
    private final String                    PW_7M                   = "PW_7M";
    private final String                    IMG_URL_7M              = "IMG_URL_7M";
    private final String                    SEX_7M                  = "SEX_7M";
    private final String                    EMAIL_7M                = "EMAIL_7M";
    private final String                    FOOT_ASIA_WIN_7M        = "FOOT_ASIA_WIN_7M";
    private final String                    FOOT_EUROPE_WIN_7M      = "FOOT_EUROPE_WIN_7M";
    private final String                    BASKET_ASIA_WIN_7M      = "BASKET_ASIA_WIN_7M";
    private final String                    BASKET_EUROPE_WIN_7M    = "BASKET_EUROPE_WIN_7M";
    private String                          tag                     = "xy-UserBean:";
    /**
     * The phone ID and user ID default to "0" rather than empty, and their getters fall back to
     * "0" as well.
     */
    private String                          _userPhoneIdStr         = "0";
    private String                          _userIdStr              = "0";
    // 昵称
    private String                          _userNicNameStr         = "";
    /** 用户在服务器上的帐号 **/
    private String                          _userNameStr            = "";
    private String                          _userPasswordStr        = "";
    private int                             _userLevelInt           = 0;
    private String                          _userImgStr             = "";
    /** 用户删除上一次头像 **/
    private Boolean                         _userImgDeleteBol       = false;
    /** 用户头像BMP **/
    private BitmapDrawable                  _userBmpDrawable        = null;
    /**
     * Rebuilt from _userImgStr whenever init or AnalyticalUserData sets that URL. set_userImgStr
     * on its own does not refresh it.
     */
    private NetimgBean                      faceBean                = null;
    private String                          _userSexStr             = "";
    private String                          _emailStr               = "";
    /**
     * Win-rate fields stay 0 until they are loaded. The string setters store 1 for non-numeric
     * input, so a value of 1 can come from unparsable server text.
     */
    private int                             _userAsiaWinningInt     = 0;
    private int                             _userEuropeWinningInt   = 0;
    private int                             _userBasketAsiaWinInt   = 0;
    /** 篮球欧赔 **/
    private int                             _userBasketEuropeWinInt = 0;

    /**
     * userQus and userAns live only in memory; neither init nor saveUserData touches them.
     */
    private String                          userQus;
    private String                          userAns;
    /**
     * The _sina/_qq values and codes are persisted. The three date fields are not read by init and
     * not written by saveUserData.
     */
    private String                          _sina;
    private String                          _sinaCode;
    private String                          _sinaDate;
    private String                          _qq;
    private String                          _qqCode;
    private String                          _qqDate;

    /**
     * These public strings double as keys in the KEY_USERNAME_PW_7M preferences for the _sina/_qq
     * fields, so changing them loses stored values.
     */
    public static final String              SAVE_UI_SINA_TABLE      =
                                                                            "save_ui_sina_table";
    public static final String SAVE_UI_SINA_CODE_TABLE =
        "save_ui_sina_code_table";
    public static final String SAVE_UI_SINA_DATE_TABLE =
        "save_ui_sina_date_table";
    public static final String              SAVE_UI_QQ_TABLE        =
                                                                            "save_ui_qq_table";
    public static final String SAVE_UI_QQ_CODE_TABLE =
        "save_ui_qq_code_table";
    public static final String SAVE_UI_QQ_DATE_TABLE =
        "save_ui_qq_date_table";
    public static final String SAVE_UI_SINA_BRIGHT = "save_ui_sina_bright";
    public static final String              SAVE_UI_QQ_BRIGHT       = "save_ui_qq_bright";

    /**
     * Only the _sina/_qq value and code fields are set here. The date fields, userQus and userAns
     * stay null.
     */
    public UserBean()
    {
        _sina = "";
        _sinaCode = "";
        _qq = "";
        _qqCode = "";
    }

    /**
     * Expects datas in the order username, password, phone ID, then the server reply text at index
     * 3. With fewer than two entries it logs an error and returns, leaving the defaults. Only
     * three or more entries overwrite the account fields.
     */
    public UserBean(String[] datas)
    {

        if (datas.length < 2)
        {
            DebugUtil.error(TAG, "login数据有问题");
            return;

        }
        else
        {
            // 用户名+密码+手机id 3段式
            if (datas.length > 2)
            {
                _userNameStr = datas[0];
                _userPasswordStr = datas[1];
                _userPhoneIdStr = datas[2];
            }
            DebugUtil.debug(TAG, "cdylogin _userNameStr" + _userNameStr);
            DebugUtil.debug(TAG, "cdylogin _userPasswordStr" +
                "******");
            DebugUtil.debug(TAG, "cdylogin _userPhoneIdStr" + _userPhoneIdStr);

            DebugUtil.debug(TAG, "cdylogin 信息_userNameStr" + _userNameStr +
                " _userPasswordStr" + "******" + " _userPhoneIdStr" +
                _userPhoneIdStr);
        }

        // 网络访问根据返回的值去解析
        String newdate = datas[3];
        DebugUtil.debug(TAG, "cdylogin newdate==" + newdate);

        // The parse outcome goes to the shared ScoreStatic.UserPassInt: 1 when parsed, 0 when the
        // reply was not a JSON object, and -1 for a server error. For example,
        // {"error":"-1","info":"x"} sets it to -1.
        int ret = AnalyticalUserData(newdate);
        if (ret == 1)
        {
            DebugUtil.debug(TAG, "cdylogin 用户信息：解析成功");
            ScoreStatic.UserPassInt = 1;
        }
        else if (ret == 0)
        {
            DebugUtil.debug(TAG, "cdylogin 用户信息：空数据");
            ScoreStatic.UserPassInt = 0;
        }
        else if (ret == -1)
        {
            ScoreStatic.UserPassInt = -1;
        }
    }

    /**
     * 初始化用户信息（手机id,登录信息） void 返回类型
     */
    public void init(Context context)
    {
        DebugUtil.debug(TAG, "info初始化用户信息（手机id,登录信息）");
        // The phone ID comes from a separate preferences file, not KEY_USERNAME_PW_7M, so
        // saveUserData never writes it.
        _userPhoneIdStr =
            context
                .getSharedPreferences("phone_key_5", Context.MODE_PRIVATE)
                .getString("phone_id_key", "0");
        SharedPreferences settings =
            context
                .getSharedPreferences(KEY_USERNAME_PW_7M, Context.MODE_PRIVATE);
        _userIdStr = settings.getString(ID_7M, "0");
        _userNameStr = settings.getString(USER_NAME_7M, "");
        _userNicNameStr = settings.getString(NICK_NAME_7M, "");
        _userPasswordStr = settings.getString(PW_7M, "");
        _userLevelInt = settings.getInt(LEVEL_7M, 0);
        _userImgStr = settings.getString(IMG_URL_7M, "");

        // This must come after the image URL is read, because the face bean is built from that URL
        // string.
        faceBean = new NetimgBean(_userImgStr);
        // Sex and email default to "0" here, while the field initialisers use empty strings.
        _userSexStr = settings.getString(SEX_7M, "0");
        _emailStr = settings.getString(EMAIL_7M, "0");
        _userAsiaWinningInt = settings.getInt(FOOT_ASIA_WIN_7M, 0);
        _userEuropeWinningInt = settings.getInt(FOOT_EUROPE_WIN_7M, 0);
        _userBasketAsiaWinInt = settings.getInt(BASKET_ASIA_WIN_7M, 0);
        _userBasketEuropeWinInt = settings.getInt(BASKET_EUROPE_WIN_7M, 0);

        _sina = settings.getString(SAVE_UI_SINA_TABLE, "");
        _sinaCode = settings.getString(SAVE_UI_SINA_CODE_TABLE, "");
        _qq = settings.getString(SAVE_UI_QQ_TABLE, "");
        _qqCode = settings.getString(SAVE_UI_QQ_CODE_TABLE, "");

        // Checks the shared ScoreStatic.userBean, which need not be this instance. It can only set
        // login7m to true, never reset it. The numeric ID must be above 0, so the default "0" does
        // not count.
        if (ScoreStatic.userBean != null && ScoreStatic.userBean.get_userIdInt() > 0)
        {
            ScoreStatic.login7m = true;
        }
    }

    /**
     * 解析返回数据中的error码，无法解析时返回-1
     */
    public static int AnalyticErrorCode(String data)
    {
        // Stays -1 when the text is not a JSON object, has no "error" key, or its value is not an
        // integer. For example, {"error":"3"} gives 3 and {"error":"x"} gives -1. A real error
        // code of -1 therefore looks the same as these failures.
        int result = -1;
        JSONObject jsonNode = null;
        try
        {
            jsonNode = JSON.parseObject(data);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (jsonNode != null && jsonNode.containsKey("error"))
        {
            String errorCode = jsonNode.getString("error");
            try
            {
                result = Integer.parseInt(errorCode);
            }
            catch (Exception e)
            {
            }
        }
        return result;
    }

    /**
     * 解析用户信息 int 返回 int类型 0：数据为空 1:解析成功 -1:有error
     */
    public int AnalyticalUserData(String data)
    {
        // Stays 0 unless a JSON object is parsed; parse exceptions are caught and printed without
        // changing it.
        int tag = 0;
        String error = null, info = null;
        JSONObject jsonNode = null;
        try
        {
            jsonNode = JSON.parseObject(data);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (jsonNode != null)

        {
            if (jsonNode.containsKey("error"))
            {
                error = jsonNode.getString("error");
            }

            if (jsonNode.containsKey("info"))
            {
                info = jsonNode.getString("info");
            }
            DebugUtil.debug(TAG, "cdylogin error==" + error);
            // Profile fields are read unless error is exactly "-1" with non-empty info. So a
            // missing error, any other value such as "0", or "-1" with empty info all go on to
            // parsing.
            if (error == null || !error.equals("-1") || info.equals(""))
            {
                // 注册属性
                String passcode = jsonNode.getString("passcode");
                String No = jsonNode.getString("num");
                String Level = jsonNode.getString("level");
                String NickName = jsonNode.getString("nickname");
                String Face = jsonNode.getString("face");
                String Sex = jsonNode.getString("sex");
                String Email = jsonNode.getString("email");
                JSONArray contestArr = jsonNode.getJSONArray("winrate");
                // The ID is kept as the raw num string; get_userIdInt later reads non-numeric
                // values as 0.
                _userIdStr = No;
                // Goes through the string overload, so non-numeric level text becomes 1.
                this.set_userLevelInt(Level);
                // 头像删除判断
                if (!this._userNicNameStr.equals(NickName)) _userImgDeleteBol =
                    true;
                else _userImgDeleteBol = false;
                // This must stay after the nickname comparison above, which needs the old value.
                this._userNicNameStr = NickName;
                this._userImgStr = Face;
                this.faceBean = new NetimgBean(_userImgStr);
                this._userSexStr = Sex;
                this._emailStr = Email;

                String[] winrateArr = new String[contestArr.size()];
                String winrateStr = null;
                for (int i = 0; i < contestArr.size(); i++)
                {
                    winrateArr[i] = contestArr.getString(i);
                    DebugUtil.debug(TAG, "cdyloginfuck winrateStr" + winrateStr +
                        " i=" + i);

                }
                // winrate must hold at least four entries, read in order into the football Asia,
                // football Europe, basketball Asia and basketball Europe rates.
                set_userAsiaWinningInt(winrateArr[0]);
                set_userEuropeWinningInt(winrateArr[1]);
                set_userBasketAsiaWinInt(winrateArr[2]);
                set_userBasketEuropeWinInt(winrateArr[3]);
                DebugUtil.debug(TAG, "cdylogin 用户信息： passcode=" + "******" +
                    " No=" + No + " Level=" + Level + " NickName" + NickName +
                    " Face=" + Face + " Sex=" + Sex + " Email=" + Email +
                    " contestArr=" + contestArr + " _userNameStr" +
                    _userNameStr + " _userPasswordStr" + "******" +
                    " _userPhoneIdStr" + _userPhoneIdStr);
                // Username, password and phone ID are not taken from the reply; they keep whatever
                // the constructor or setters gave them.
                tag = 1;
            }
            else
            {
                // The server's info text is passed to the shared ScoreStatic.userErrorInfo.
                ScoreStatic.userErrorInfo = info;
                tag = -1;
            }
        }
        return tag;
    }

    public void getUserData(Context context)
    {

    }

    /**
     * 保存用户login信息
     */
    public void saveUserData(Context context)
    {
        // Writes the same keys init reads, so a save followed by init restores these fields. The
        // phone ID, date fields, userQus/userAns, bitmap and delete flag are not saved.
        SharedPreferences settings =
            context
                .getSharedPreferences(KEY_USERNAME_PW_7M, Context.MODE_PRIVATE);
        // 通过edit获取到Editor对象
        SharedPreferences.Editor editor = settings.edit();
        // 通过editor调用putString方法往SharedPreferences写入数据
        editor.putString(ID_7M, _userIdStr);
        editor.putString(USER_NAME_7M, _userNameStr);
        editor.putString(NICK_NAME_7M, _userNicNameStr);
        // Stores the raw field, so an unset level stays 0 in storage even though get_userLevelInt
        // reports 1.
        editor.putInt(LEVEL_7M, _userLevelInt);
        editor.putString(ID_7M, _userIdStr);
        editor.putString(PW_7M, _userPasswordStr);
        editor.putString(IMG_URL_7M, _userImgStr);
        editor.putString(SEX_7M, _userSexStr);
        editor.putString(EMAIL_7M, _emailStr);
        editor.putInt(FOOT_ASIA_WIN_7M, _userAsiaWinningInt);
        editor.putInt(FOOT_EUROPE_WIN_7M, _userEuropeWinningInt);
        editor.putInt(BASKET_ASIA_WIN_7M, _userBasketAsiaWinInt);
        editor.putInt(BASKET_EUROPE_WIN_7M, _userBasketEuropeWinInt);
        editor.putString(SAVE_UI_SINA_TABLE, _sina);
        editor.putString(SAVE_UI_SINA_CODE_TABLE, _sinaCode);
        editor.putString(SAVE_UI_QQ_TABLE, _qq);
        editor.putString(SAVE_UI_QQ_CODE_TABLE, _qqCode);
        // 通过editor调用commit方法提交
        editor.commit();
    }

    /**
     * 用户是否登录 Boolean 返回类型
     */
    public boolean getIfLogin()
    {
        // Checks the raw fields, not the getters, which substitute placeholders. The default ID
        // "0" passes, so after init the result depends on whether the name and password are
        // non-empty.
        if (_userNameStr != null &&
            _userNameStr.length() > 0 &&
            _userPasswordStr != null && _userPasswordStr.length() > 0 &&
            _userIdStr != null && _userIdStr.length() > 0) return true;
        else return false;
    }

    public String get_userPhoneIdStr()
    {
        // Only an empty string maps to "0"; a null value is returned as null.
        if ("".equals(_userPhoneIdStr)) return "0";
        return _userPhoneIdStr;
    }

    public void set_userPhoneIdStr(String _userPhoneIdStr)
    {
        // Any text ScoreCommon.isNumber rejects is stored as "0".
        if (!ScoreCommon.isNumber(_userPhoneIdStr))
        {
            this._userPhoneIdStr = "0";
        }
        else
        {
            this._userPhoneIdStr = _userPhoneIdStr;
        }

    }

    public String get_userIdStr()
    {
        // Null or empty gives "0", the same as the field's default.
        if (null != _userIdStr && _userIdStr.length() > 0) return _userIdStr;
        else return "0";
    }

    public int get_userIdInt()
    {
        // A non-numeric ID reads as 0, which init's login7m check treats as not logged in.
        if (ScoreCommon.isNumber(_userIdStr))
        {
            return Integer.parseInt(_userIdStr);
        }
        else
        {
            return 0;
        }

    }

    public void set_userIdStr(String _userIdStr)
    {
        this._userIdStr = _userIdStr;
    }

    public String get_userNicNameStr()
    {
        return _userNicNameStr;
    }

    public void set_userNicNameStr(String _userNicNameStr)
    {
        this._userNicNameStr = _userNicNameStr;

    }

    public String get_userNameStr()
    {

        // An empty name comes back as ScoreLangue.single_game_discuss_anonymity, so test the field
        // rather than this getter to check whether a name is set.
        if (_userNameStr != null && _userNameStr.length() > 0)
            return _userNameStr;
        else return ScoreLangue.single_game_discuss_anonymity;
    }

    public void set_userNameStr(String _userNameStr)
    {
        this._userNameStr = _userNameStr;
    }

    public String get_userPasswordStr()
    {
        return _userPasswordStr;
    }

    public void set_userPasswordStr(String _userPasswordStr)
    {
        this._userPasswordStr = _userPasswordStr;
    }

    public int get_userLevelInt()
    {
        // The unset default 0 is reported as 1, so callers never see level 0.
        if (_userLevelInt == 0)
        {
            return 1;
        }

        return _userLevelInt;
    }

    public void set_userLevelInt(int _userLevelInt)
    {
        this._userLevelInt = _userLevelInt;
    }

    public void set_userLevelInt(String _userLevelStr)
    {
        // Non-numeric text becomes 1 rather than 0, matching what get_userLevelInt reports for an
        // unset level.
        if (!ScoreCommon.isNumber(_userLevelStr))
        {
            DebugUtil.debug(TAG, "等级不是数字：" + _userLevelStr);
            _userLevelInt = 1;
        }
        else
        {
            DebugUtil.debug(TAG, "等级是数字：" + _userLevelStr);
            
            _userLevelInt = Integer.parseInt(_userLevelStr);
        }
    }

    public String get_userImgStr()
    {
        return _userImgStr;
    }

    public void set_userImgStr(String _userImgStr)
    {
        this._userImgStr = _userImgStr;
    }

    public NetimgBean getFaceBean()
    {

        // Null until init or AnalyticalUserData has built it, unless a caller sets one.
        return faceBean;
    }

    public void setFaceBean(NetimgBean imgBean)
    {
        this.faceBean = imgBean;
    }

    public BitmapDrawable get_userBmpDrawable()
    {
        return _userBmpDrawable;
    }

    public void set_userBmpDrawable(BitmapDrawable _userBmpDrawable)
    {
        this._userBmpDrawable = _userBmpDrawable;
    }

    public String get_userSexStr()
    {
        return _userSexStr;
    }

    public void set_userSexStr(String _userSexStr)
    {
        this._userSexStr = _userSexStr;
    }

    /**
     * 亚盘胜率 int 返回类型
     */
    public int get_userAsiaWinningInt()
    {
        return _userAsiaWinningInt;
    }

    public void set_userAsiaWinningInt(int _userAsiaWinningInt)
    {
        this._userAsiaWinningInt = _userAsiaWinningInt;
    }

    public void set_userAsiaWinningInt(String _userAsiaWinningStr)
    {
        // Non-numeric win-rate text is stored as 1, not 0. The three other string win-rate setters
        // below follow the same rule.
        if (!ScoreCommon.isNumber(_userAsiaWinningStr))
        {
            this._userAsiaWinningInt = 1;
        }
        else
        {
            this._userAsiaWinningInt = Integer.parseInt(_userAsiaWinningStr);
        }
    }

    /**
     * 欧赔胜率 int 返回类型
     */
    public int get_userEuropeWinningInt()
    {
        return _userEuropeWinningInt;
    }

    public void set_userEuropeWinningInt(int _userEuropeWinningInt)
    {
        this._userEuropeWinningInt = _userEuropeWinningInt;
    }

    public void set_userEuropeWinningInt(String _userEuropeWinningStr)
    {
        if (!ScoreCommon.isNumber(_userEuropeWinningStr))
        {
            this._userEuropeWinningInt = 1;
        }
        else
        {
            this._userEuropeWinningInt = Integer.parseInt(
                _userEuropeWinningStr);
        }
    }

    /**
     * 篮球亚盘胜率 int 返回类型
     */
    public int get_userBasketAsiaWinInt()
    {
        return _userBasketAsiaWinInt;
    }

    public void set_userBasketAsiaWinInt(int _userBasketAsiaWinInt)
    {
        this._userBasketAsiaWinInt = _userBasketAsiaWinInt;
    }

    public void set_userBasketAsiaWinInt(String _userBasketAsiaWinString)
    {
        if (!ScoreCommon.isNumber(_userBasketAsiaWinString))
        {
            this._userBasketAsiaWinInt = 1;
        }
        else
        {
            this._userBasketAsiaWinInt = Integer.parseInt(
                _userBasketAsiaWinString);
        }
    }

    public int get_userBasketEuropeWinInt()
    {
        return _userBasketEuropeWinInt;
    }

    public void set_userBasketEuropeWinInt(int _userBasketEuropeWinInt)
    {
        this._userBasketEuropeWinInt = _userBasketEuropeWinInt;
    }

    public void set_userBasketEuropeWinInt(String _userBasketEuropeWinStr)
    {
        if (!ScoreCommon.isNumber(_userBasketEuropeWinStr))
        {
            this._userBasketEuropeWinInt = 1;
        }
        else
        {
            this._userBasketEuropeWinInt = Integer.parseInt(
                _userBasketEuropeWinStr);
        }
    }

    public Boolean get_userImgDeleteBol()
    {
        return _userImgDeleteBol;
    }

    public void set_userImgDeleteBol(Boolean _userImgDeleteBol)
    {
        this._userImgDeleteBol = _userImgDeleteBol;
    }

    public String getSina()
    {
        return _sina;
    }

    public void setSina(String sina)
    {
        this._sina = sina;
    }

    public String getSinaCode()
    {
        // Null and the literal "sina_code" both read as "", so callers get either "" or some other
        // stored value.
        if (_sinaCode == null)
        {
            return "";
        }
        return _sinaCode.equals("sina_code") ? "" : _sinaCode;
    }

    public void setSinaCode(String sinaCode)
    {
        this._sinaCode = sinaCode;
    }

    public String getQq()
    {
        return _qq;
    }

    public void setQq(String qq)
    {
        this._qq = qq;
    }

    public String getQqCode()
    {
        if (_qqCode == null)
        {
            return "";
        }
        // Same rule as getSinaCode, with the literal "qq_code" read as "".
        return _qqCode.equals("qq_code") ? "" : _qqCode;
    }

    public void setQqCode(String qqCode)
    {
        this._qqCode = qqCode;
    }

    public String get_emailStr()
    {
        return _emailStr;
    }

    public void set_emailStr(String _emailStr)
    {
        this._emailStr = _emailStr;
    }

    public void set_userQus(String qus)
    {
        this.userQus = qus;
    }

    public String get_userQus()
    {
        return userQus;
    }

    public void set_userAns(String ans)
    {
        this.userAns = ans;
    }

    public String get_userAns()
    {
        return userAns;
    }
}
