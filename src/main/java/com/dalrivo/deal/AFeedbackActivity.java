/*
 * Screen for sending feedback and, for a logged-in user, listing earlier feedback with its
 * replies. A top-menu action validates the form in getErrorType, then commitFeedback sends a
 * request tagged 121 that carries either the form fields or the account data, plus device details.
 * Loading the list sends a request tagged 120. Results arrive as AFeedbackEventBg on a background
 * thread, where onEventAsync parses list JSON into parsedFeedbackList and posts typed
 * AFeedbackEventUi events; onEventMainThread turns those into dialog, toast, form-clearing and
 * list actions. Both requests share one wait dialog, and a screen wake lock follows the awake
 * setting across resume, pause and destroy.
 */
package com.dalrivo.deal;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.telvitra.R;
import com.dalrivo.beans.FeedbackBean;
import com.dalrivo.beansevent.AFeedbackEventBg;
import com.dalrivo.beansevent.AFeedbackEventUi;
import com.dalrivo.common.DebugUtil;
import com.dalrivo.common.ScoreCommon;
import com.dalrivo.common.ScoreFlag;
import com.dalrivo.common.ScoreLangue;
import com.dalrivo.common.ScoreMark;
import com.dalrivo.common.ScoreStatic;
import com.dalrivo.controller.ToastController;
import com.dalrivo.network.NetManager;
import com.dalrivo.network.NetPriority;
import com.dalrivo.network.interfaces.FeedbackCommit;
import com.dalrivo.network.interfaces.FeedbackList;
import com.dalrivo.network.NetEvent;
import com.dalrivo.poster.eventbus.Subscribe;
import com.dalrivo.poster.eventbus.ThreadMode;
import com.dalrivo.ui.ClearEditText;
import com.dalrivo.ui.TopMenuView;
import com.umeng.analytics.MobclickAgent;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.Vector;

public class AFeedbackActivity extends BaseActivity implements TopMenuView.OnTopMenuClickListener,
        DialogInterface.OnKeyListener {

    /**
     * Prefix for every debug line this screen writes; it is set in the constructor.
     */
    private final String TAG;

    /**
     * Handles messages whose what is 120 (list) or 121 (commit), with arg2 equal to 1 meaning
     * success and obj holding the response body; it reaches the same outcomes as the event-bus
     * path below.
     */
    Handler handler;

    /**
     * 姓名输入框
     */
    private ClearEditText etName;
    /**
     * 电话输入框
     */
    private ClearEditText etPhone;
    /**
     * email输入框
     */
    private ClearEditText etEmail;
    /**
     * 反馈内容输入框
     */
    private EditText etFbContent;


    /**
     * 反馈列表容器
     */
    private ListView lvFbList;
    /**
     * Created on the first showList and reused afterwards, because it reads the outer feedbackList
     * field on every call.
     */
    private FeedbackListAdapter feedbackListAdapter;
    private TopMenuView tmvMenu;
    /**
     * The single wait dialog. dismissWaitDialog sets it back to null, so a non-null value means a
     * dialog was shown and not yet dismissed.
     */
    private ProgressDialog dialog;
    private ScrollView svMain;

    // 反馈列表
    private Vector<FeedbackBean> feedbackList;
    // The rows of the last parse, handed from the background thread to the main thread (type 2)
    private volatile Vector<FeedbackBean> parsedFeedbackList;

    /**
     * Created lazily by the first setScreenWake(true) and kept for the life of the activity.
     */
    private PowerManager.WakeLock awakeLock;

    /**
     * Starting feedbackList as an empty Vector means it is non-null before any list has been
     * parsed.
     */
    public AFeedbackActivity() {
        TAG = "yc-feedbackActivity：";
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                DebugUtil.debug(TAG, "即时比分--接收到的标识:" + msg.what);

                // 120 is the list request code, the same one getFeedbackListThread passes to
                // FeedbackList.
                if (msg.what == 120) {
                    dismissWaitDialog();
                    if (msg.arg2 == 1) {
                        System.out.println(msg.obj);
                        try {
                            // The parse runs on the main thread on this path. showList runs only
                            // when at least one row was read.
                            if (analyticFeedbackList(msg.obj) == 1) {
                                showList();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        getAllFail(msg.arg2);
                    }

                } else if (msg.what == 121) {
                    dismissWaitDialog();
                    if (msg.arg2 == 1) {
                        // A body of exactly "0" means the server accepted the feedback. Any other
                        // body, including "1", shows the failure toast.
                        if (msg.obj.toString().equals("0")) {
                            ToastController.showMessage(AFeedbackActivity.this,
                                    ScoreLangue.feedback_succed, 2, Toast.LENGTH_LONG);
                            clearEditText();
                            // After a successful commit, only a logged-in user reloads the list;
                            // guests have no list shown.
                            if (ScoreStatic.userBean != null && ScoreStatic.userBean.getIfLogin() && ScoreStatic.login7m) {
                                getFeedbackListThread();
                            }
                        } else {
                            ToastController.showMessage(AFeedbackActivity.this,
                                    ScoreLangue.feedback_faild, 4, Toast.LENGTH_LONG);
                        }

                    } else {
                        getAllFail(msg.arg2);
                    }
                }
            }
        };
        feedbackList = new Vector<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sevenm_feedback);
        // Registration comes before initView because initView may start the list request, and its
        // result is delivered to this object through the bus.
        ScoreStatic.eventBus.register(this);
        NetManager.getInstance().register(this);

        initTopMenu();
        initView();
        // If the awake setting is on, the screen is kept bright from creation, not only from
        // onResume.
        if (ScoreStatic.settingData.isAwakeOpen()) {
            setScreenWake(true);
        }
    }

    private void initTopMenu() {
        tmvMenu = (TopMenuView) findViewById(R.id.tmvMenu);
        if (tmvMenu == null) {

        }
        tmvMenu.initData(this);
        tmvMenu.setCurrentToolbar(25);
        tmvMenu.setOnTopMenuClickListener(this);
    }

    @Override
    public void onTopMenuClick(int viewType, View v) {
        int viewId = v.getId();
        // The back item closes the screen with RESULT_CANCELED via getBack(false).
        if (viewId == R.id.llLeftBack) {
            getBack(false);
        } else if (viewId == R.id.llRightDefine) {
            // Commits only when validation passes. getErrorType already shows the toast for the
            // first problem, so nothing more is shown here.
            if (checkFeedbackMess()) {
                // 友盟统计事件
                DebugUtil.mobClickEvent(this, "Feedback_commitFeedback");
                commitFeedback();
            }
        }
    }

    /**
     * With isReturn true, whatever result was set earlier is kept. With false, RESULT_CANCELED is
     * set first.
     */
    private void getBack(boolean isReturn) {
        if (!isReturn) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private void initView() {
        svMain = (ScrollView) findViewById(R.id.svMain);
        svMain.setBackgroundColor(ScoreStatic.skinController
                .getSkinColor(R.color.allBg));

        TextView tvFeedbackMess = (TextView) findViewById(R.id.tvFeedbackMess);
        tvFeedbackMess.setTextColor(ScoreStatic.skinController.getSkinColor(R.color.registerMess));
        tvFeedbackMess.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.register_error_notice_bg));
        tvFeedbackMess.setText(ScoreLangue.feedback_notice);

        LinearLayout llName = (LinearLayout) svMain.findViewById(R.id.llName);
        llName.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_feedback_item_bg));
        etName = (ClearEditText) svMain.findViewById(R.id.etName);
        etName.setFocusListener();
        etName.setHint(ScoreLangue.feedback_name_notice);
        etName.setHintTextColor(ScoreStatic.skinController.getSkinColorList(R.color.feedbackEditTextHineColor));
        etName.setTextColor(ScoreStatic.skinController.getSkinColorList(R.color.feedbackEditTextColor));

        LinearLayout llPhone = (LinearLayout) svMain.findViewById(R.id.llPhone);
        llPhone.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_feedback_item_bg));
        etPhone = (ClearEditText) svMain.findViewById(R.id.etPhone);
        etPhone.setFocusListener();
        etPhone.setHint(ScoreLangue.feedback_phone_notice);
        etPhone.setHintTextColor(ScoreStatic.skinController.getSkinColorList(R.color.feedbackEditTextHineColor));
        etPhone.setTextColor(ScoreStatic.skinController.getSkinColorList(R.color.feedbackEditTextColor));


        LinearLayout llEmail = (LinearLayout) svMain.findViewById(R.id.llEmail);
        llEmail.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_feedback_item_bg));
        etEmail = (ClearEditText) svMain.findViewById(R.id.etEmail);
        etEmail.setFocusListener();
        etEmail.setHint(ScoreLangue.feedback_email_notice);
        etEmail.setHintTextColor(ScoreStatic.skinController.getSkinColorList(R.color.feedbackEditTextHineColor));
        etEmail.setTextColor(ScoreStatic.skinController.getSkinColorList(R.color.feedbackEditTextColor));


        LinearLayout llFbContent = (LinearLayout) svMain.findViewById(R.id.llFbContent);
        llFbContent.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_feedback_item_bg));
        etFbContent = (EditText) svMain.findViewById(R.id.etFbContent);
        etFbContent.setHint(ScoreLangue.feedback_content_notice);
        etFbContent.setHintTextColor(ScoreStatic.skinController.getSkinColorList(R.color.feedbackEditTextHineColor));
        etFbContent.setTextColor(ScoreStatic.skinController.getSkinColorList(R.color.feedbackEditTextColor));


        TextView tvFeedBackListTitle = (TextView) findViewById(R.id.tvFeedBackListTitle);
        tvFeedBackListTitle.setText(ScoreLangue.feedback_list_title);
        tvFeedBackListTitle.setTextColor(ScoreStatic.skinController.getSkinColorList(R.color.basketAllView));

        lvFbList = (ListView) findViewById(R.id.lvFbList);
        lvFbList.setBackgroundColor(ScoreStatic.skinController
                .getSkinColor(R.color.allBg));

        // Logged-in users send their account details, so the name, phone and email rows and the
        // notice are hidden and the past list is loaded. Guests keep the form and lose the gap
        // above the list, and their list is never requested.
        if (ScoreStatic.userBean!=null && ScoreStatic.userBean.getIfLogin() && ScoreStatic.login7m) {
            llName.setVisibility(View.GONE);
            llPhone.setVisibility(View.GONE);
            llEmail.setVisibility(View.GONE);
            tvFeedbackMess.setVisibility(View.GONE);
            getFeedbackListThread();
        } else {
            RelativeLayout rlFbGap = (RelativeLayout) svMain.findViewById(R.id.rlFbGap);
            rlFbGap.setVisibility(View.GONE);
        }

    }

    /**
     * True only when getErrorType reports 0. Any non-zero code has already produced its toast.
     */
    private boolean checkFeedbackMess() {
        // 检查输入框的信息
        if (getErrorType() == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据错误类型显示错误内容
     *
     * @return 错误类型，0为无错误
     */
    private int getErrorType() {

        // Checks run in a fixed order and stop at the first failure. A guest is checked for name
        // (1), phone (2), empty email (3), content (4) and then email format (6); a logged-in user
        // is checked only for content (4). Example: a guest with name and phone filled but an
        // empty email gets 3, and the content is not examined.
        String nameStr, phoneStr, emailStr;
        int errorStr = 0;
        nameStr = "";
        phoneStr = "";
        emailStr = "";
        String etFbContentStr = etFbContent.getText().toString();
        if (ScoreStatic.userBean!=null && ScoreStatic.userBean.getIfLogin() && ScoreStatic.login7m) {

            if (etFbContentStr == null || etFbContentStr.equals("")) {
                errorStr = 4;
                ToastController.showMessage(this, ScoreLangue.feedback_content_empty,
                        3, Toast.LENGTH_LONG);
                return errorStr;
            }
        } else {
            nameStr = etName.getText().toString();

            if (nameStr == null || nameStr.equals("")) {
                errorStr = 1;
                ToastController.showMessage(this, ScoreLangue.feedback_name_notice,
                        3, Toast.LENGTH_LONG);
                return errorStr;
            }

            phoneStr = etPhone.getText().toString();
            if (phoneStr == null || phoneStr.equals("")) {
                errorStr = 2;
                ToastController.showMessage(this, ScoreLangue.feedback_phone_notice,
                        3, Toast.LENGTH_LONG);
                return errorStr;
            }

            emailStr = etEmail.getText().toString();
            if (emailStr == null || emailStr.equals("")) {
                errorStr = 3;
                ToastController.showMessage(this, ScoreLangue.feedback_email_notice,
                        3, Toast.LENGTH_LONG);
                return errorStr;
            }

            if (etFbContentStr == null || etFbContentStr.equals("")) {
                errorStr = 4;
                ToastController.showMessage(this, ScoreLangue.feedback_content_empty,
                        3, Toast.LENGTH_LONG);
                return errorStr;
            }

             // The format check comes last, so an empty email reports 3 rather than 6, and an
             // empty content reports 4 before a bad address does.
             if (!ScoreCommon.isEmail(emailStr)) {
                errorStr = 6;
                ToastController.showMessage(this, ScoreLangue.feedback_email_error,
                        3, Toast.LENGTH_LONG);
                return errorStr;
            }
        }
        return 0;
    }

    /**
     * Clears all four fields after a successful commit, including the ones hidden for logged-in
     * users.
     */
    private void clearEditText() {
        if (etName != null) {
            etName.setText("");
        }
        if (etPhone != null) {
            etPhone.setText("");
        }
        if (etEmail != null) {
            etEmail.setText("");
        }
        if (etFbContent != null) {
            etFbContent.setText("");
        }
    }

    /**
     * Handle of the latest list request, kept so the next load can cancel it by handle.
     */
    private int getFeedbackListHandle;

    private void getFeedbackListThread() {
        DebugUtil.debug(TAG, "读取数据");

        showWaitDialog(ScoreLangue.feedback_list_reading);

        // The earlier list request is cancelled by its handle before a new one is added.
        NetManager.getInstance().cancleRequest(getFeedbackListHandle);

        // Request code 120 with AFeedbackEventBg as the result type routes the response to
        // onEventAsync.
        FeedbackList feedbackList = new FeedbackList(AFeedbackEventBg.class,120);
        getFeedbackListHandle = NetManager.getInstance().addRequest(feedbackList, NetPriority.hight);

    }

    /**
     * Runs off the main thread. It turns each network result into AFeedbackEventUi posts, and
     * onEventMainThread acts on them.
     */
    @Subscribe(threadMode = ThreadMode.BackgroundThread)
    private void onEventAsync(AFeedbackEventBg event) {
        String str = event.body;

        if (event.resultState == NetEvent.HANDLER_SUCCESS) {
            // 121 is the commit result.
            if (event.requestCode == 121) {
                AFeedbackEventUi uiEvent = new AFeedbackEventUi();
                // Type 6 is posted first, so the wait dialog closes before the success or failure
                // outcome.
                uiEvent.type = 6;
                ScoreStatic.eventBus.post(uiEvent);

                // As on the handler path, a body of exactly "0" means the commit succeeded: type 5
                // shows the toast and clears the form.
                if (str.equals("0")) {
                    AFeedbackEventUi uiEvent1 = new AFeedbackEventUi();
                    uiEvent1.type = 5;
                    ScoreStatic.eventBus.post(uiEvent1);
                    // For a logged-in user, type 1 makes the main thread start a fresh list load.
                    if (ScoreStatic.userBean != null && ScoreStatic.userBean.getIfLogin() && ScoreStatic.login7m) {
                        AFeedbackEventUi uiEvent2 = new AFeedbackEventUi();
                        uiEvent2.type = 1;
                        ScoreStatic.eventBus.post(uiEvent2);
                    }
                } else {
                    // Any other body posts type 0, the failure toast.
                    AFeedbackEventUi uiEvent1 = new AFeedbackEventUi();
                    uiEvent1.type = 0;
                    ScoreStatic.eventBus.post(uiEvent1);
                }

            } else if (event.requestCode == 120) {
                AFeedbackEventUi uiEvent = new AFeedbackEventUi();
                uiEvent.type = 6;
                ScoreStatic.eventBus.post(uiEvent);

                try {
                    // The list is parsed here on the background thread, and the main thread puts
                    // the rows in feedbackList and binds the adapter (type 2). If the parse yields
                    // no rows, no type 2 is posted, so an empty result leaves the old rows in place.
                    if (analyticFeedbackList(str) == 1) {
                        AFeedbackEventUi uiEvent1 = new AFeedbackEventUi();
                        uiEvent1.type = 2;
                        ScoreStatic.eventBus.post(uiEvent1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } else {

            // Failure path. The message carried by the event decides between the no-network tip
            // (type 7) and a service-error tip.
            Message msg = event.msg;
            if (event.requestCode == 121) {
                if (msg != null) {
                    AFeedbackEventUi uiEvent = new AFeedbackEventUi();
                    uiEvent.type = 7;
                    uiEvent.msg = msg;
                    ScoreStatic.eventBus.post(uiEvent);
                } else {
                    // Here the service-error tip is requested directly from this background thread
                    // instead of through a posted event.
                    getAllFail(NetEvent.HANDLER_SERVICEERROR);
                }

            } else if (event.requestCode == 120) {
                if (msg != null) {
                    AFeedbackEventUi uiEvent = new AFeedbackEventUi();
                    uiEvent.type = 7;
                    uiEvent.msg = msg;
                    ScoreStatic.eventBus.post(uiEvent);
                } else {
                    // With no message, type 4 shows the service-error tip. The msg it carries is
                    // null and is not read for type 4.
                    AFeedbackEventUi uiEvent = new AFeedbackEventUi();
                    uiEvent.type = 4;
                    uiEvent.msg = msg;
                    ScoreStatic.eventBus.post(uiEvent);
                }
            }

        }
    }

    /**
     * Receives the events posted by onEventAsync and applies them on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    private void onEventMainThread(AFeedbackEventUi event) {
        switch (event.type) {
            case 5:
                ToastController.showMessage(this, ScoreLangue.feedback_succed,
                        2, Toast.LENGTH_LONG);
                clearEditText();
                break;
            case 0:
                ToastController.showMessage(this, ScoreLangue.feedback_faild,
                        4, Toast.LENGTH_LONG);
                break;
            case 1:
                getFeedbackListThread();
                break;
            case 2:
                showList();
                break;
            // Type 3 reads event.msg.what, so it needs a non-null msg. onEventAsync never posts
            // type 3.
            case 3:
                getAllFail(event.msg.what);
                break;
            case 4:
                getAllFail(NetEvent.HANDLER_SERVICEERROR);
                break;
            case 6:
                dismissWaitDialog();
                break;
            case 7:
                getAllFail(NetEvent.HANDLER_NONETWORK);
                break;
            default:
                break;
        }
    }


    /**
     * Closes any wait dialog before the tip, so a failed request does not leave the dialog open.
     */
    private void getAllFail(int mark) {
        dismissWaitDialog();
        // 网络等提示
        ToastController.AllTip(this, mark);
    }

    /**
     * 解析反馈列表
     * @param obj
     * @return 1成功
     * @throws JSONException
     */
    public int analyticFeedbackList(Object obj) throws JSONException {
        DebugUtil.debug(TAG, "cdyfb obj" + obj);
        // The body is taken as a string, so obj must be non-null.
        String jsonStr = obj.toString();
        JSONObject jsonNode;
        try {

            // A parse exception returns 0 before parsedFeedbackList is touched.
            jsonNode = JSON.parseObject(jsonStr);

        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        // The new rows are collected only after a successful parse, so malformed JSON keeps the
        // previous rows.
        parsedFeedbackList = new Vector<>();
        if (jsonNode != null) {
            // "data" is expected to hold an array of rows, each row itself an array read as
            // strings.
            JSONArray datasJson = jsonNode.getJSONArray("data");

            for (int i = 0, len = datasJson.size(); i < len; i++) {
                JSONArray datasJson2 = datasJson.getJSONArray(i);
                String[] datas = new String[datasJson2.size()];
                for (int j = 0; j < datas.length; j++) {
                    datas[j] = datasJson2.getString(j);
                }
                // Only rows with at least four entries are kept, and the first four are passed to
                // FeedbackBean in order. Example: a row ["a","b","c"] is skipped, and a five-entry
                // row drops its fifth value.
                if (datas != null && datas.length > 3) {
                    parsedFeedbackList.add(new FeedbackBean(datas[0], datas[1],
                            datas[2], datas[3]));
                }
            }
            // Returns 1 only when at least one row was kept. If nothing was kept,
            // parsedFeedbackList is left as an empty Vector and 0 is returned.
            if (parsedFeedbackList.size()>0) {
                return 1;
            }
        }
        return 0;
    }

    /**
     * Shows the rows of the last parse. The adapter reads feedbackList directly, so it is created
     * once and re-set on the ListView to redraw after each parse.
     */
    private void showList() {
        // Replaces the reference instead of copying rows, so the adapter sees the new rows on its
        // next getCount or getView.
        feedbackList = parsedFeedbackList;
        if (feedbackListAdapter == null) {
            feedbackListAdapter = new FeedbackListAdapter(this);
        }
        if (lvFbList != null) {
            lvFbList.setAdapter(feedbackListAdapter);
        }
    }

    /**
     * 收集设备及系统信息，拼成反馈附带的信息文本
     */
    private String connectAndSendUserInfo() {
        // Builds one multi-line text with screen size, OS release, model, app version, build host,
        // time, user, fingerprint and display, subscriber id, line number and default language. A
        // null subscriber id or line number becomes an empty string.
        String imsi = "";
        String phoneId = "";// 用户手机号码

        TelephonyManager tm = (TelephonyManager) this
                .getSystemService(Context.TELEPHONY_SERVICE);
        String width = Integer.toString(ScoreStatic.pxWidth);
        String height = Integer.toString(ScoreStatic.pxHeight);
        // Built from ScoreStatic's pixel sizes. Example: width 1080 and height 1920 give
        // "1080x1920".
        String wAh = width + "x" + height;
        String sys = android.os.Build.VERSION.RELEASE;
        String type = android.os.Build.MODEL;
        String version = ScoreStatic.VERSION;
        String user = android.os.Build.USER;
        // Build.TIME is the build time in milliseconds since the epoch, written as a plain number.
        long time = android.os.Build.TIME;
        String fingerprint = android.os.Build.FINGERPRINT;
        String host = android.os.Build.HOST;
        String display = android.os.Build.DISPLAY;

        if (tm != null) {
            imsi = tm.getSubscriberId();
        }
        if (imsi == null) {
            imsi = "";
        }

        phoneId = tm.getLine1Number();// 用户手机号码
        if (phoneId == null) {
            phoneId = "";
        }

        DebugUtil.debug(TAG, "系统:--wAh:" + wAh + "--sys:" + sys
                + "--type:" + type + "--version:" + version + "--user:" + user
                + "--time:" + time + "--fingerprint:" + fingerprint
                + "---host:" + host + "--display:" + display + "--imsi:" + imsi);

        String infoMessage = "";
        infoMessage += "系统信息：";
        infoMessage += "分辨率：" + wAh;
        infoMessage += "\n系统：" + sys;
        infoMessage += "\n手机：" + type;
        infoMessage += "\n版本：" + version;
        infoMessage += "\nhost：" + host;
        infoMessage += "\ntime：" + time;
        infoMessage += "\nuser:" + user;
        infoMessage += "\nfingerprint:" + fingerprint;
        infoMessage += "\nimsi:" + imsi;
        infoMessage += "\ndisplay:" + display;
        infoMessage += "\nphoneId:" + phoneId;
        infoMessage += "\n" + "语言" + Locale.getDefault().getLanguage();

        DebugUtil.debug(TAG, infoMessage);
        return infoMessage;
    }


    /**
     * 获取本机第一个非回环ip
     */
    private String getLocalIpAddress() {
        // Walks the interfaces and their addresses in enumeration order and returns the host
        // string of the first non-loopback address, which may be IPv4 or IPv6. It returns "" when
        // none is found or when a SocketException is thrown.
        String ip = "";
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()) {
                        String readIp = inetAddress.getHostAddress()
                                .toString();
                        return readIp;
                    }
                }
            }
        } catch (SocketException ex) {
        }
        return ip;
    }

    private int feedbackCommitHandle;
    /**
     * 提交反馈请求
     */
    private void commitFeedback() {

        showWaitDialog(ScoreLangue.feedback_summiting);

        // 语言
        int langInt = ScoreStatic.settingData.getLanguageId();
        // The same language id indexes both languageStrs and, below, languageChStrs for the source
        // field, so the two arrays must line up.
        String langStr = ScoreMark.languageStrs[langInt];
        NetManager.getInstance().cancleRequest(feedbackCommitHandle);
        DebugUtil.error(TAG, "lang:" + langStr);
        String userName = "";
        String userNo = "";
        String email = "";
        String tel = "";
        // Logged-in users send their account name, id and email with an empty phone. Guests send
        // the form values, plus a user id when a userBean exists.
        if (ScoreStatic.userBean!=null && ScoreStatic.userBean.getIfLogin() && ScoreStatic.login7m) {
            userName = ScoreStatic.userBean.get_userNameStr();
            userNo = ScoreStatic.userBean.get_userIdStr();
            email = ScoreStatic.userBean.get_emailStr();
            tel = "";
        } else {
            userName = etName.getText().toString();
            userNo = ScoreStatic.userBean != null ? ScoreStatic.userBean.get_userIdStr() : "";
            email = etEmail.getText().toString();
            tel = etPhone.getText().toString();
        }

        // The IP and device text are collected at commit time. Request code 121 routes the result
        // to the commit branch of onEventAsync.
        FeedbackCommit feedbackCommit = new FeedbackCommit(langStr,
                getLocalIpAddress(), connectAndSendUserInfo(), userName, userNo, email, tel,
                ScoreMark.FEEDBACK_SOURCE + ScoreMark.languageChStrs[langInt],
                etFbContent.getText().toString(), 	AFeedbackEventBg.class,121);


        NetManager.getInstance().addRequest(feedbackCommit,NetPriority.hight);

    }

    /**
     * 请等候对话框
     */
    private void showWaitDialog(String message) {
        // If a dialog is already showing, it is kept with its current message. Example: a list
        // load started while the commit dialog is up leaves the commit text on screen.
        if (dialog != null) {
            dialog.setOnKeyListener(this);
            if (dialog.isShowing()) {
                return;
            }
        }
        dialog = new ProgressDialog(this,
                R.style.mzh_Dialog);
        dialog.setMessage(message);
        dialog.setIndeterminate(false);
        // The dialog cannot be cancelled normally. Instead, the key listener lets any key press
        // close it.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(this);
        dialog.show();
    }

    /**
     * Clearing the field makes the next showWaitDialog build a new dialog.
     */
    private void dismissWaitDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (this.dialog != null) {
            dismissWaitDialog();
            return true;
        }
        return false;

    }

    /**
     * 反馈列表适配器
     */
    private class FeedbackListAdapter extends BaseAdapter {
        /**
         * Reads the outer feedbackList on every call rather than holding its own copy, which is
         * why showList only swaps the field and re-sets the adapter.
         */
        Context context;
        private LayoutInflater inflater;

        public FeedbackListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return feedbackList.size();
        }

        @Override
        public Object getItem(int position) {
            return feedbackList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a new row view on every call instead of reusing convertView, then applies skin
         * colours and fills in the feedback text and time.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FeedbackBean feedbackBean = feedbackList.get(position);
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.sevenm_feedback_list_item, null,
                    true);

            LinearLayout llMain = (LinearLayout) convertView.findViewById(R.id.FBlist_llMain);
            llMain.setBackgroundDrawable(ScoreStatic.skinController.getSkinDrawable(R.xml.sevenm_feedback_item_bg));
            TextView tvText = (TextView) convertView.findViewById(R.id.tvText);
            tvText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.color.feedbackListText));
            TextView tvFbTime = (TextView) convertView.findViewById(R.id.tvFbTime);
            tvFbTime.setTextColor(ScoreStatic.skinController.getSkinColorList(R.color.feedbackListTime));
            tvText.setText(feedbackBean.getText());
            tvFbTime.setText(feedbackBean.getFbTime());

            LinearLayout llReply = (LinearLayout) convertView.findViewById(R.id.llReply);
            llReply.setBackgroundColor(ScoreStatic.skinController.getSkinColor(R.color.allBg));
            TextView tvReplyText = (TextView) llReply.findViewById(R.id.tvReplyText);
            TextView tvReplyTime = (TextView) llReply.findViewById(R.id.tvReplyTime);

            // The reply block is hidden when the reply text is the empty string, so
            // getReplyContext must not return null.
            if (!feedbackBean.getReplyContext().equals("")) {
                tvReplyText.setTextColor(ScoreStatic.skinController.getSkinColorList(R.color.feedbacklistReply));
                tvReplyTime.setTextColor(ScoreStatic.skinController.getSkinColorList(R.color.feedbackListTime));
                tvReplyText.setText(feedbackBean.getReplyContext());
                tvReplyTime.setText(feedbackBean.getReplyTime());
            } else {
                llReply.setVisibility(View.GONE);
            }

            return convertView;
        }

    }

    /**
     * Passing true creates the lock if needed and acquires it if it is not held. Passing false
     * releases it if it is held. Passing false before any lock exists does nothing.
     */
    private void setScreenWake(boolean flag) {
        if (this.awakeLock != null || flag) {
            if (this.awakeLock == null) {
                PowerManager pm = (PowerManager) this
                        .getSystemService(Context.POWER_SERVICE);
                this.awakeLock = pm.newWakeLock(
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
                        ScoreFlag.FLAG_SCREEN_WAKELOCK_7M);
            }

            if (flag) {
                if (!this.awakeLock.isHeld()) {
                    this.awakeLock.acquire();
                }
            } else {
                if (this.awakeLock.isHeld()) {
                    this.awakeLock.release();
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟统计
        MobclickAgent.onResume(this);
        // The lock is taken again on resume because onPause released it.
        if (ScoreStatic.settingData.isAwakeOpen()) {
            setScreenWake(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟统计
        MobclickAgent.onPause(this);
        // Releasing on pause keeps the screen from being held bright while this activity is not in
        // front.
        if (ScoreStatic.settingData.isAwakeOpen()) {
            setScreenWake(false);
        }
    }

    /**
     * Unregistering in finish, and not only in onDestroy, stops bus and network callbacks as soon
     * as the activity starts closing.
     */
    @Override
    public void finish() {
        // Checking isRegistered here avoids unregistering twice, since onDestroy unregisters
        // again.
        if (ScoreStatic.eventBus.isRegistered(this)) {
            ScoreStatic.eventBus.unregister(this);
        }
        NetManager.getInstance().unregister(AFeedbackActivity.this);
        super.finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen destroyed without finish, as on rotation, is unregistered here.
        ScoreStatic.eventBus.unregister(this);
        NetManager.getInstance().unregister(AFeedbackActivity.this);
        // Releases the wake lock when the screen is destroyed without a pause releasing it first.
        if (ScoreStatic.settingData.isAwakeOpen()) {
            setScreenWake(false);
        }
    }

}
