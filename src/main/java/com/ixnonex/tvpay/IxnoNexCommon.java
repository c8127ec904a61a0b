/*
 * Keeps the state of a TV payment and login SDK in one process-wide object: app settings, the
 * server session, the product catalog, the signed-in account and the TvPayListener that receives
 * every result. newInit must run first because it stores the activity and the GSThirdManager.
 * login or init then calls the application init endpoint, and onDeviceReportCompletedNew stores
 * the session and product map from its reply. openPay and ToCheck then use that catalog and the
 * account balance to choose between a third-party payment and a balance-paid server request. The
 * WeChat OAuth steps fill shared JSONObject fields from worker threads, and mPayHandler polls
 * those fields to chain each next step.
 */
package com.ixnonex.tvpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.gs.GSErrorTool;
import com.gs.GSPreferenceTool;
import com.gs.GSRequestInterface;
import com.gs.GSRequestTool;
import com.gs.GSThirdManager;
import com.gs.SoundPlay;
import com.umeng.message.PushAgent;
import com.ixnonex.pay.ConfigeHelper;
import com.ixnonex.location.GetLocation;
import com.ixnonex.location.Location;
import com.ixnonex.model.config;
import com.ixnonex.utils.Device;
import com.ixnonex.utils.NetWorkUrlTool;
import com.ixnonex.youjoylib.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callbacks and helpers reach the object through getInstance, so the static inst is the shared
 * instance; exit clears it, and the next getInstance builds a fresh one with default fields.
 */
public final class IxnoNexCommon {

    static final String tag = "IxnoNexCommon";
    static {
        // Runs once when the class is first loaded and binds the two native methods at the end of
        // the class; if the library cannot be found, class initialisation fails and no member can
        // be used.
        System.loadLibrary("youjoytv");
    }

    /**
     * newInit compares its debug argument with this value: only 2 turns Constants.DEBUG off, and
     * any other value, SANDBOX_ENV's 1 included, turns it on.
     */
    public static int PROD_ENV = 2;
    /**
     * Built lazily by getInstance and set back to null by exit.
     */
    static IxnoNexCommon inst = null;
    @Deprecated
    public static int SANDBOX_ENV = 1;

    private int appId;
    private String appName;
    private String mProductName;
    private String mProductEx;
    private String mGameOrder;

    private String  mSession;
    private int mPrice;
    /**
     * Product catalog keyed by product name; each value is an object that may hold amount,
     * is_gold, third_product_id and name. It stays null until an init reply parses.
     */
    private JSONObject mObjects;

    /**
     * Static, so it outlives exit and is shared by every instance.
     */
    private static SoundPlay mSoundTool = null;

    /**
     * Set by openPay when no session exists yet; requestLogin's success handler runs ToCheck once
     * and then clears it, so a payment tried before init is resumed after the guest login.
     */
    private boolean pay_sdk;

    private AccountInfo mUserData;
    private Activity mCurActivity;
    private String payChannel;
    private int channel;
    private TvPayListener mListener;
    private GSThirdManager mThirdManager;
    /**
     * Stays at the sandbox value until newInit stores the caller's debug argument.
     */
    private int env = IxnoNexCommon.SANDBOX_ENV;
    /**
     * mGold starts at -1, while the balance that payments use lives in mUserData.
     */
    protected IxnoNexCommon(){
        mUserData = new AccountInfo();
        mGold = -1;
        mPrice = 0;
        appId = 0;
        appName = "";
        mProductName = "";
        mProductEx = "";
        userId = "";
        mGameOrder = "";
        mPhoneNum = "";
        payChannel = "channel_name";
        channel = 0;
        mCurActivity = null;
        mListener = null;
        mThirdManager = null;
        mSession = "";
        mObjects = null;
        mIsInit = false;

    }

    public int getAppEnv() {
        return env;
    }

    public void setActivity(Activity curActivity) {
        mCurActivity = curActivity;
    }

    /**
     * The order matters: mCurActivity is stored before ConfigeHelper.getPayChannel reads it, and
     * manager.init is called unconditionally, so a null manager throws here.
     */
    protected synchronized void newInit(int game_id, String name, int debug, int appChannel, Activity curActivity, GSThirdManager manager){

        mThirdManager = manager;
        mCurActivity = curActivity;
        channel = appChannel;
        appId = game_id;
        appName = name;
        env = debug;
        if (debug == PROD_ENV) {
            Constants.DEBUG = false;
        }else {
            Constants.DEBUG = true;
        }
        // Replaces the "channel_name" default set by the constructor.
        this.payChannel = ConfigeHelper.getPayChannel(mCurActivity);


        // Later pay, lifecycle and logout calls forward to this same manager.
        mThirdManager.init(curActivity);

    }

    /**
     * Only one listener is held; registering a different one replaces the previous one without
     * notifying it.
     */
    public void registerSDKListener(TvPayListener listener){
        if (mListener != listener){
            mListener = listener;
        }
    }

    public void unregisterSDKListener(){
        mListener = null;
    }

    /**
     * Synchronized so that two threads calling at the same time get the same instance.
     */
    public static synchronized IxnoNexCommon getInstance(){
        if (inst == null){
            inst = new IxnoNexCommon();
        }
        return inst;
    }



    /**
     * One of four pending-reply flags used by getUserInfo's worker: a false value claims the next
     * HTTP reply for its slot, and the worker sets it back to true once the reply is stored. Here
     * a false value routes the reply into jo, which is the token reply read by handler case 1.
     */
    private boolean login = true;
    public boolean isLogin() {
        return login;
    }

    public void setBind_Wx(boolean bind_wx){
        mbind_wx=bind_wx;
    }
    private boolean mbind_wx=false;
    public boolean getBind_Wx() {
        return mbind_wx;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    /**
     * Set to false by getUser so that the next reply, the profile, lands in personal for handler
     * case 2.
     */
    private boolean header = true;
    public boolean isHeader() {
        return header;
    }
    public void setHeader(boolean header) {
        this.header = header;
    }
    /**
     * Set to false by checkToken; the next reply lands in checkjson for handler case 6.
     */
    private boolean checkToken = true;

    /**
     * Set to false by refreshToken; the next reply lands in refreshjson for handler case 7.
     */
    private boolean refreshToken = true;


    /** 当前用户金币 */
    private int mGold;

    public int getmGold() {
        return mGold;
    }

    public void setmGold(int mGold) {
        this.mGold = mGold;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    private String userId = "";


    /**
     * Becomes true only in initSuccess, and only when a listener is registered; exit clears it.
     */
    private Boolean mIsInit = false;
    /**
     * Always takes the product-missing path: it shows the toast and reports the text through
     * GSErrorTool, and only when an activity is set.
     */
    public void openPay(){
        if (mCurActivity != null) {
            String err = "商品不存在";
            Toast.makeText(mCurActivity, err, Toast.LENGTH_SHORT).show();

            GSErrorTool.sendError(err,mCurActivity);
        }

    }

    /** 打开支付  */
    public void openPay(String produName, String ex, String gameOrder){

        // These are stored before any check, because ToCheck and the guest-login success path read
        // them later, possibly after a retry.
        mGameOrder = gameOrder;
        mProductName = produName;
        mProductEx = ex;

        // getSession can block for up to 15 seconds off the main thread when a session refresh is
        // pending. An empty result marks the payment as pending, asks the listener to initialise
        // (the listener must be registered) and reports error code 1022.
        if (getSession().equals("")){
            pay_sdk = true; // 支付的标示符
            mListener.onSDKInitialize();
            Toast.makeText(mCurActivity, "SDK初始化异常尝试重新初始化", Toast.LENGTH_SHORT).show();
            GSErrorTool.sendError("1022",getCurrentActivity());

        }else if (getAccountType().equals("")){
            // 没有登录
            Toast.makeText(mCurActivity, "支付前请先登录", Toast.LENGTH_SHORT).show();
        }else {
            // Reached only when there is a session and accountType is not empty, meaning that one
            // of the login paths has completed.
            ToCheck();
        }

    }

    /**
     * Picks the payment route for mProductName. For a gold product it starts the third-party
     * payment, at most once every 1500 ms. For any other product it needs the SDK to be
     * initialised. If the price is above the balance, for example 600 against 500, it starts the
     * third-party payment. Otherwise, for example 600 against 800, it asks the server to charge
     * the balance and then updates the balance from the reply.
     */
    public void ToCheck(){
        Log.i("支付==>","ToCheck===============================ToCheck");
        // A missing catalog or product gives 0 here, and getProduct then also shows a toast or
        // starts init().
        mPrice = getProductPrice(mProductName);
        if (getProductIsGold(mProductName)) {
            long time = System.currentTimeMillis();
            // mLastCallDepositTime starts at 0, so the first call always passes. A second call
            // 1000 ms later gives a difference of 1000, which is below 1500, so it is dropped
            // without feedback.
            if (time - mLastCallDepositTime >= 1500) {
                mLastCallDepositTime = time;
                mPrice = getProductPrice(mProductName);
                pay();
            }
        } else {
            if (!getSDKInitStatus()) {
                if (mListener != null) {
                    // 初始化失败 重新初始化
                    mListener.onSDKInitFailed();
                }
            } else {
                int price = getProductPrice(mProductName);
                // A missing product prices at 0, which is never above the balance, so it goes to
                // the server-request branch below like a free item.
                if (price > getAccountBalance()) {
                    long time = System.currentTimeMillis();
                    // This branch records the time but does not check it, so the 1500 ms limit
                    // above applies only to gold products.
                    mLastCallDepositTime = time;
                    mPrice = getProductPrice(mProductName);
                    pay();
                } else {
                    if (!getProductIsGold(mProductName)) {
                        GSRequestTool.startRequest(mCurActivity, new GSRequestInterface() {
                            @Override
                            public String onRequestStart() {
                                // The server receives the product key, the caller's extra data and
                                // the game's own order number, all taken from the last openPay
                                // call.
                                HashMap<String, String> requestMap = new HashMap<String, String>();
                                requestMap.put("product_id", mProductName);
                                requestMap.put("extra_params", mProductEx);
                                requestMap.put("out_order_no", mGameOrder);
                                return NetWorkUrlTool.initUrl(mCurActivity, "pay/ixnonex/request?",
                                        requestMap);
                            }

                            @Override
                            public void onRequestFinish(Object obj) {
                                // Only a JSON reply that contains a gold field updates the
                                // balance; any other successful reply is ignored without a
                                // message.
                                if (obj instanceof JSONObject) {
                                    JSONObject jsonObject = (JSONObject) obj;
                                    if (jsonObject.has("gold")) {
                                        try {
                                            int left = jsonObject.getInt("gold");
                                            // The server's remaining balance replaces the local
                                            // one before the listener hears of it, so
                                            // getAccountBalance already agrees inside
                                            // onBalanceUpdated.
                                            mUserData.setBalance(left);
                                            if (mListener != null){
                                                mListener.onBalanceUpdated(left);
                                            }

                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            Toast.makeText(mCurActivity, "充值失败",
                                                    Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onRequestFailed(String msg) {
                                Toast.makeText(mCurActivity, msg, Toast.LENGTH_SHORT).show();

                            }

                            @Override
                            public boolean getActivityRunnable() {
                                return true;
                            }
                        });
                    }

                }

            }
        }
    }

    /**
     * Requires newInit to have run, because mThirdManager is null until then.
     */
    public void pay(){
        mThirdManager.startPay();
    }

    public String getmPhoneNum() {
        return mPhoneNum;
    }

    public void setmPhoneNum(String mPhoneNum) {
        this.mPhoneNum = mPhoneNum;
    }

    private String mPhoneNum;

    public String getGameOrder_no() {
        return mGameOrder;
    }

    public String getProductName(){
        return  mProductName;
    }

    public int getNowProductPrice(){
        // Reads the product name through getInstance rather than from this object; that differs
        // only when called on an instance that exit has already released.
        return getProductPrice(getInstance().getProductName());
    }

    public String getProductEx(){
        return mProductEx;
    }

    /**
     * Time in milliseconds of the last third-party payment start; ToCheck uses it for the 1500 ms
     * limit on gold products.
     */
    private long mLastCallDepositTime=0;
    /**
     * Guest login. On success it resets the retry count, stores the balance, marks the account as
     * tourist in both preferences and memory, reports the user id and type with tag "0", and
     * clears the phone number. On failure it retries, as described at the failure branch below.
     */
    public synchronized void requestLogin(){
        GSRequestTool.startRequest(mCurActivity, new GSRequestInterface() {
            @Override
            public String onRequestStart() {

                return NetWorkUrlTool.initUrl(mCurActivity, "account/guestLogin?");
            }

            @Override
            public void onRequestFinish(Object obj) {
                initNumber = 0; // 重置游客登录重试次数
                // Set even when the reply does not parse. The next WeChat authorisation then takes
                // the bind path (Bind_WxRequest and IsBind) instead of a plain WeChat login.
                setBind_Wx(true);

                if (obj instanceof JSONObject) {

                    try {
                        JSONObject personal = (JSONObject) obj;
                        // Each getInt throws when its key is missing or not a number. The catch
                        // then leaves the rest undone, so a reply without user_id changes neither
                        // the balance nor the account type.
                        String user_id = String.valueOf(personal.getInt("user_id"));
                        mUserData.setBalance(personal.getInt("gold"));
                        String type = String.valueOf(personal.getInt("type"));
                        GSPreferenceTool.putString(mCurActivity,"accounttype","游客");
                        setAccountType("tourist");
                        IxnoNexCommon.getInstance().getUID(user_id, type, "0");
                        IxnoNexCommon.getInstance().setmPhoneNum("");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs whether or not the reply parsed, so a pending openPay goes on to ToCheck
                // either way.
                if (pay_sdk){
                        ToCheck();
                    pay_sdk = false;
                }

            }

            @Override
            public void onRequestFailed(String msg) {
                // initNumber counts retries. Failures at counts 0, 1 and 2 each retry, and a
                // failure at count 3 resets it and reports onSDKInitFailed. That makes four
                // attempts in all before the listener hears of the failure.
                if(initNumber<3){
                    initNumber++;
                    requestLogin();
                }else{
                    initNumber = 0;
                    // 初始化失败
                    Log.i("initNumber","第三次游客登录失败==>"+initNumber);
                    mListener.onSDKInitFailed();
                    Toast.makeText(mCurActivity,  msg, Toast.LENGTH_SHORT).show();
                }
                Log.i("initNumber","游客登录失败==>"+initNumber);

            }

            @Override
            public boolean getActivityRunnable() {
                return true;
            }
        });
    }


    /***
     * 请不要修改
     */
    private static boolean requestSession=false;
    /**
     * Retry counter shared by init() and login(); reInit and getSession's refresh path set it back
     * to 0.
     */
    private int success_key=0;
    /**
     * Makes cleanr's onSDKInitialize fire at most once for the life of this instance.
     */
    private boolean load_sdk = false;

    /**
     * Replaces each of the five characters with a space, so the length stays the same; for
     * example, A&B<C becomes A B C. A null argument throws NullPointerException.
     */
    public static String StringFilter(String str)
    {
        str = str.replace("&"," ");
        str = str.replace(">"," ");
        str = str.replace("<"," ");
        str = str.replace("'"," ");
        str = str.replace("\""," ");
        return str;
    }



    /**
     * Tells the listener that payment has ended, destroys the third-party manager, then clears the
     * singleton's fields and drops it. Later getInstance calls build a new object that needs
     * newInit and an init request again.
     */
    public synchronized void exit(Context context){

        if (inst != null) {

            if (inst.mListener != null) {
                inst.mListener.onExitPay();
            }
            // Uses this object's manager while the other fields are cleared on inst; the two
            // differ only when exit is called on an instance other than the singleton.
            if (mThirdManager != null) {
                mThirdManager.destroy();
            }

            inst.appName = null;

            inst.mCurActivity = null;
            inst.payChannel = null;


            inst.mIsInit = false;
            inst = null;

        }

    }

    /**
     * Checks inst as well as mIsInit, so it also returns false after exit has run.
     */
    public Boolean getSDKInitStatus() {
        return inst != null && mIsInit;
    }

    /**
     * Needs both a session string and a product object in the reply. If the session is present but
     * product is missing, the session is already stored when false is returned, and mObjects keeps
     * its old value.
     */
    public boolean onDeviceReportCompletedNew(JSONObject obj) {

        try {
            String session = obj.getString("session");
            setSession(session);

            mObjects = obj.getJSONObject("product");
            Log.i("产品", mObjects.toString());

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public AccountInfo getAccountInfo() {
        return mUserData;
    }

    public int getAccountBalance() {
        return mUserData.getBalance();
    }

    public int getAppId() {
        return appId;
    }

    public String getAppName() {
        return appName;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public int getAppChannel() {
        return this.channel;
    }

    public void setSession(String session) {
          mSession = session;
    }
    private long timeout=0;

    /**
     * The wait is skipped when no refresh is pending. When one is pending, it resets the retry
     * counter, starts init() and then checks once per second for up to 15 s. For example, if a
     * session arrives after 3.2 s, the check at 4 s succeeds. On the main thread the first check
     * breaks the loop at once, so the value there is whatever mSession holds.
     */
    public String getSession() {

        if(requestSession){
            success_key=0;
            requestSession=false;
            init();
            // 最多等待15秒获取session；主线程上回复到不了，不等
            long ptime = System.currentTimeMillis();
            do {

                // The Looper test lets the main thread return straight away, because the request
                // reply comes back through callbacks that a sleeping main thread could not
                // deliver.
                if (!mSession.equals("") && mSession != null && !mSession.equals("null")
                        || Looper.myLooper() == Looper.getMainLooper()) {
                    break;
                }

                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            } while ((System.currentTimeMillis() - ptime) < 15000);
        }
        return this.mSession;
    }

    /**
     * Resets the retry budget so that init gets five fresh retries.
     */
    public void reInit(){
        success_key=0;
        init();
    }

    /**
     * Sends the init request only while the session is empty, so a stored session makes this a
     * no-op. A parse failure or request failure retries while success_key is below 5. A reply that
     * comes in once the count has reached 5 sets requestSession, so the next getSession starts
     * over.
     */
    public void init(){
        requestSession = false;
        // Because of this check, a retry after a reply that stored a session but had no product
        // list sends nothing, and the catalog stays as it was.
        if (mSession == null || mSession.equals("") || mSession.equals("null")) {

            Map<String,String> map = new HashMap<String, String>();
            map.put("version", config.VERSION + "");
            map.put("platform", config.PLATFORM + "");
            map.put("device_code", Device.getDeviceId(mCurActivity));
            map.put("device_name",StringFilter(Device.getDeviceName()));
            map.put("channel_id",IxnoNexCommon.getInstance().getAppChannel()+"");
            map.put("game_id",IxnoNexCommon.getInstance().getAppId()+"");

            final String url = NetWorkUrlTool.initUrl(mCurActivity,"application/init?",map);

            GSRequestTool.startRequest(
                    mCurActivity,
                    new GSRequestInterface() {
                        @Override
                        public String onRequestStart() {
                            timeout=System.currentTimeMillis();
                            return url;
                        }

                        @Override
                        public void onRequestFinish(Object obj) {
                            // The cast assumes the request tool hands back a JSONObject; a reply
                            // of any other type throws ClassCastException here.
                            boolean success = onDeviceReportCompletedNew((JSONObject)obj);
                            if(success_key>=5){
                                requestSession=true;
                            }
                            // With failures at counts 0 to 4, the counter rises to 5 after five
                            // retries. The sixth reply only sets requestSession and retries no
                            // more.
                            if(!success && success_key<5){
                                success_key++;
                                init();
                            }

                        }

                        @Override
                        public void onRequestFailed(String msg) {

                            if(success_key>=5){
                                requestSession=true;
                            }
                            if(success_key<5){
                                success_key++;
                                init();
                            }

                        }

                        @Override
                        public boolean getActivityRunnable() {
                            return true;
                        }
                    });


        }

    }
    public Activity getCurrentActivity() {
        return mCurActivity;
    }

    public int getPrice() {
        return mPrice;
    }

    /**
     * Built on first use once an activity is known; without an activity it returns null, and
     * playButtonMusic then does nothing.
     */
    public SoundPlay getSoundTool() {
        if ((mSoundTool == null) && (mCurActivity != null)) {
            mSoundTool = new SoundPlay();
            mSoundTool.initSounds(mCurActivity);
            // Registers the button sound under id 1, which is the id that playButtonMusic plays.
            mSoundTool.loadSfx(mCurActivity, R.raw.button, 1);		// Button Press
        }
        return mSoundTool;

    }


    public void playButtonMusic() {
        if (getSoundTool() != null) {
            mSoundTool.play(1, 0);
        }
    }
    public GSThirdManager getThirdManager() {
        return mThirdManager;
    }

    /**
     * 请不要修改
     **/

    public JSONObject getProduct(String name) {
        JSONObject obj = null;

        if (mObjects == null) {

            Toast.makeText(getCurrentActivity(), "SDK初始化异常,请重新登录", Toast.LENGTH_SHORT).show();
            init();

        } else if (mObjects.has(name)) {
            try {
                obj = mObjects.getJSONObject(name);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
        	String str = "获取商品"+name+"失败";
        	GSErrorTool.sendError(str,mCurActivity);
        }
        return obj;
    }

    /**
     * Returns false when the product or its is_gold field is missing or cannot be read, so unknown
     * products follow the non-gold branch of ToCheck.
     */
    public boolean getProductIsGold(String produName){
        JSONObject obj = getProduct(produName);
        boolean flag = false;
        if (obj == null){
            if (mCurActivity != null){
                Toast.makeText(mCurActivity, "商品不存在", Toast.LENGTH_SHORT).show();
            }
        }else{
            if (obj.has("is_gold")){
                try {
                    flag = obj.getBoolean("is_gold");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * Returns 0 when the product or its amount is missing or not a number, so callers cannot tell
     * a missing product from a free one.
     */
    public int getProductPrice(String productName) {
        JSONObject obj = getProduct(productName);
        int price = 0;
        if (obj == null) {
            if (mCurActivity != null) {
                Toast.makeText(mCurActivity, "商品不存在", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (obj.has("amount")) {
                try {
                    price = obj.getInt("amount");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return price;
    }

    /**
     * Returns null when the product or its third_product_id field is missing.
     */
    public String getThirdProductId(String productName) {
        JSONObject obj = getProduct(productName);
        String proId = null;
        if (obj == null) {
            if (mCurActivity != null) {
                Toast.makeText(mCurActivity, "商品不存在", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (obj.has("third_product_id")) {
                try {
                    proId = obj.getString("third_product_id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return proId;
    }

    /**
     * Returns the catalog's display name, or null when the product or its name field is missing.
     */
    public String getTypeProductName(String productName) {
        JSONObject obj = getProduct(productName);
        String name = null;
        if (obj == null) {
            if (mCurActivity != null) {
                Toast.makeText(mCurActivity, "商品不存在", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (obj.has("name")) {
                try {
                    name = obj.getString("name");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return name;
    }

    /**
     * Returns the same fixed image address whatever product name is passed.
     */
    public String getProductURL(String productName) {
        return "http://pay.sample-shop.example/static/sdk_img/le.png";
    }

    public void finishPay(){
        if (mListener!=null){
            mListener.onExitPay();
        }
    }

    /**
     * This method and the three after it call mListener without a null check, so they require a
     * registered listener.
     */
    public void onInitFailed() {
        mListener.onSDKInitFailed();
    }

    public void onInitSuccess() {

        mListener.onSDKInitSuccess();
    }

    public void onExitBind() {

        mListener.onExitBind();

    }


    public void onExitSdk() {
        mListener.onExitSDK();
    }

    /**
     * Counts the guest-login retries used by requestLogin and is reset to 0 on success or after
     * the final failure.
     */
    private int initNumber=0; // 游客登录重试次数

    /**
     * Main initialisation entry, using the caller's context for the request. On a reply it marks
     * the SDK as initialised, sets requestSession, and then, if parsing succeeded, logs in again
     * automatically from the saved accounttype preference: account uses the saved phone number and
     * password, and weixin uses the saved unionid.
     */
    public synchronized void login(final Context context)
    {
        final Map<String, String> map = new HashMap<String, String>();
        map.put("version", config.VERSION + "");
        map.put("platform", config.PLATFORM + "");
        map.put("device_code", Device.getDeviceId(context));
        map.put("device_name", StringFilter(Device.getDeviceName()));
        map.put("channel_id", IxnoNexCommon.getInstance().getAppChannel() + "");
        map.put("game_id", IxnoNexCommon.getInstance().getAppId() + "");
        GSRequestTool.startRequest(
                context,
                new GSRequestInterface() {
                    @Override
                    public String onRequestStart() {

                        return NetWorkUrlTool.initUrl(context, "application/init?", map);
                    }

                    @Override
                    public void onRequestFinish(Object obj) {
                        boolean success = onDeviceReportCompletedNew((JSONObject) obj);

                        // Reads the preference only for logging; the branch below reads it again.
                        String type = GSPreferenceTool.getString(mCurActivity,"accounttype","游客");
                        Log.i("类型"+success,"======================"+type);
                        // Runs even when onDeviceReportCompletedNew returned false, so the
                        // listener hears of success without a catalog.
                        initSuccess(); // 初始化成功
                        // The next getSession call therefore runs init(), which sends a request
                        // only if no session was stored.
                        requestSession = true;
                        if(success){

                            String types = GSPreferenceTool.getString(mCurActivity,"accounttype","游客");

                            if (types.equals("account")){
                                String account = GSPreferenceTool.getString(mCurActivity,"account","123");
                                String password = GSPreferenceTool.getString(mCurActivity,"password","123");
                                    Log.i("自动登录","account"+account);
                                // A value of "123" is the default used when nothing is saved, so
                                // automatic login runs only when both values were stored.
                                if (!account.equals("123")&& !password.equals("123")){
                                     accountLogin(account,password);
                                 }

                            }else if(types.equals("weixin")){
                                // 微信登录
                                String uni_id = GSPreferenceTool.getString(mCurActivity,"unionid","123");
                                if (!uni_id.equals("123")){
                                    WX_ZiDongLogin(uni_id);
                                }



                            }


                        }


                    }

                    @Override
                    public void onRequestFailed(String msg) {

                        Log.i("初始化失败","="+msg);

                        // With no session the request is retried up to three times. Counts 0, 1
                        // and 2 report error codes 1001, 1002 and 1003, and at count 3 nothing
                        // more happens, not even a listener call. Retries use mCurActivity rather
                        // than the original context. If a session already exists, the failure goes
                        // to the listener and is shown in a toast.
                        if (getSession().equals("")){
                            if (success_key < 3) {
                                login(mCurActivity);
                                String title = "";

                                if (success_key == 0) {
                                    title = "1001";
                                } else if (success_key == 1) {
                                    title = "1002";
                                } else {
                                    title = "1003";
                                }
                                success_key++;
                                GSErrorTool.sendError(title, context);
                            }
                        }else{
                            requestSession = true;
                            mListener.onSDKInitFailed();
                            Toast.makeText(getCurrentActivity(), msg+"", Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public boolean getActivityRunnable() {
                        return true;
                    }
                }
        );
    }

    /**
     * Without a registered listener, mIsInit stays false, so getSDKInitStatus keeps returning
     * false and ToCheck's non-gold path reports onSDKInitFailed.
     */
    private void initSuccess() {
        if (mListener != null) {
            mIsInit = true;
            Log.d("onSDKInitSuccess", "onSDKInitSuccess");
            mListener.onSDKInitSuccess();
        }
    }

    /**
     * Unlike init, it always sends the init request, even with a session stored, so a reply
     * refreshes both the session and the catalog. On failure with no session, it asks the listener
     * to initialise, but only once.
     */
    public void cleanr() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", config.VERSION + "");
        map.put("platform", config.PLATFORM + "");
        map.put("device_code", Device.getDeviceId(mCurActivity));
        map.put("device_name", StringFilter(Device.getDeviceName()));
        map.put("channel_id", IxnoNexCommon.getInstance().getAppChannel() + "");
        map.put("game_id", IxnoNexCommon.getInstance().getAppId() + "");
        final String url = NetWorkUrlTool.initUrl(mCurActivity, "application/init?", map);
        GSRequestTool.startRequest(mCurActivity, new GSRequestInterface() {
            @Override
            public String onRequestStart() {
                return url;
            }

            @Override
            public void onRequestFinish(Object obj) {
                onDeviceReportCompletedNew((JSONObject) obj);
            }

            @Override
            public void onRequestFailed(String msg) {
                if (getSession().equals("") && !load_sdk) {
                    mListener.onSDKInitialize();
                    load_sdk = true;
                }
            }

            @Override
            public boolean getActivityRunnable() {
                return true;
            }
        });
    }

    /**
     * 打开登录
     */
    public void openLogin(String type,IxnoNexLogin listener) {
       // Other values of type do nothing. The handler runs each step on the Looper of the thread
       // that built this object, because mPayHandler uses the no-argument Handler constructor.
       mIxnoNexLogin = listener;

        if(type.equals("tourist")){
            accountType = "tourist";
            // This log line calls getSession, which can block for up to 15 s off the main thread
            // when a refresh is pending.
            Log.i("初始化",getSession()+":ssdadada");
            // Handler case 9001 starts the guest login and stores the guest account type.
            mPayHandler.sendEmptyMessage(9001);
        }
        if(type.equals("account")&&mIxnoNexLogin!=null){
            // Handler case 9002 calls openLoging on the stored login listener.
            mPayHandler.sendEmptyMessage(9002);
        }
    }
    /**
     *手机帐户改绑
     */

    public void openBindPhone(IxnoNexLogin listener) {
        // The flag is set before the listener is called, so that code run by onlybindPhone can
        // tell a rebind apart from a first bind through ismBindFlag.
        setmBindFlag(true);
        listener.onlybindPhone();
    }
    public void IsBind(){
       if(mListener!= null){

           mListener.BindSuccess();
       }

    }

    /**
     * An empty value means no login yet, and openPay refuses to pay until it is set. The login
     * paths set it to tourist, account or weixin.
     */
    private String accountType = "";

    private boolean mBindFlag = false;
    private boolean mChangePasswordFlag = false;

    public boolean ismBindFlag() {
        return mBindFlag;
    }

    public void setmBindFlag(boolean flag) {
        this.mBindFlag = flag;
    }

    public boolean ismChangePasswordFlag() {
        return mChangePasswordFlag;
    }

    public void setmChangePasswordFlag(boolean flag) {
        this.mChangePasswordFlag = flag;
    }

    /**
     *打开更改密码
     */

    public void openChangePassword(IxnoNexLogin listener) {
        // Like openBindPhone, the flag is set before the listener runs so that the code it
        // triggers can read the mode.
        setmChangePasswordFlag(true);
        listener.changePassword();
    }



    /***
     * UID 和类型
     */
    private IxnoNexLogin    mIxnoNexLogin = null;
    /**
     * Passes the values straight to the listener and does nothing without one; the callers pass
     * tag "0" or "1".
     */
    public void getUID(String uid, String type ,String tag){

        Log.i("type=",type+"");
        if (mListener!=null){
            mListener.getIxnonexGestureInfo(uid,type,tag);
        }
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String type){
        accountType = type;
    }

    /**
     * The balance is updated even when no listener is registered. Integer.parseInt throws
     * NumberFormatException when the gold string is not numeric, for example when it is empty. The
     * gesture callback fires only for a non-empty uid.
     */
    public void valrovoLoginSuccess(IxnonexAccount ixnonexAccount,String tag){

        mUserData.setBalance(Integer.parseInt(ixnonexAccount.getGold()));
        if (mListener!=null){

            setmPhoneNum(ixnonexAccount.getPhoneNum());
            // 返回账号 //
            mListener.getIxnonexInfo(ixnonexAccount);
            Log.i("ixnonexAccount内容回调给张三",ixnonexAccount.toString());
            if (!ixnonexAccount.getUid().equals("")){
                // 返回当前界面的值
                Log.i("ixnonexAccount内容回调给张三"+ixnonexAccount.getType(),"valrovoLoginSuccess"+ixnonexAccount.getUid());
                mListener.getIxnonexGestureInfo(ixnonexAccount.getUid(),ixnonexAccount.getType(),tag);
            }
        }

    }
    // activity收集栈
    private List<Activity> mActivityList = new ArrayList<Activity>();
    private String         mGestureId    = "";

    public void addActivity(Activity activity) {
        mActivityList.add(activity);
    }

    public String getmGestureId() {
        return mGestureId;
    }

    public void setmGestureId(String mGestureId) {
        this.mGestureId = mGestureId;
    }

    /**
     * Finishes and removes every registered activity whose runtime class name equals className,
     * not just the first one.
     */
    public void deleteActivity(String className) {
        for (int i = 0; i < mActivityList.size(); i++) {
            if (!TextUtils.isEmpty(mActivityList.get(i).getClass().getName()) && mActivityList.get(i).getClass()
                    .getName().equals(className)){
                mActivityList.get(i).finish();
                // The i-- makes up for the shift caused by the removal. For [A,B,B] with className
                // B, index 1 is removed, i goes back to 0 and then to 1, which now holds the
                // second B, so that one is removed too.
                mActivityList.remove(i--);
            }
        }
    }

    /**
     * These three lifecycle calls do nothing before newInit has supplied a manager.
     */
    public void doOnResume() {
        if (mThirdManager != null) {
            mThirdManager.Resume();
        }
    }

    public void doOnPause() {

        if (mThirdManager != null) {

            mThirdManager.pause();
        }
    }

    public void doOnDestory() {
        if (mThirdManager != null) {
            mThirdManager.destroy();
        }

    }

    public void onThirdLoginOut(){
        if (mThirdManager!=null){
            mThirdManager.onThirdLoginOut();
        }

    }

    public void returnRepsonseRedMoneyCommon(String stt){

        mListener.returnRepsonseRedMoney(stt);

    }


    /**
     * On success it starts the token check chain: handler case 6, then getUser, case 2 and
     * accountWx. Because the bind flag is still set, that chain ends in IsBind. On failure it only
     * shows the message.
     */
    public void Bind_WxRequest(final String uni_id){
        GSRequestTool.startRequest(getCurrentActivity(), new GSRequestInterface() {
            @Override
            public String onRequestStart() {

                Map<String ,String > map  = new HashMap<String, String>();
                map.put("unionid",uni_id);


                return NetWorkUrlTool.initUrl(getCurrentActivity(),"user/bindWechat?",map);
            }

            @Override
            public void onRequestFinish(Object obj) {
                checkToken();
            }

            @Override
            public void onRequestFailed(String msg) {
                Log.i("失败请求",msg+"");
                Toast.makeText(mCurActivity, msg+"", Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean getActivityRunnable() {
                return true;
            }
        });
    }


    /**
     * Returns false when there is no active network or when the active network is anything other
     * than Wi-Fi.
     */
    public boolean isWifi(Context mContext)
    {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI)
        {
            return true;
        }
        return false;
    }


    /**
     * Opens the WeChat launcher screen by explicit component; if no activity matches,
     * ActivityNotFoundException gives a toast instead. A null current activity still throws.
     */
    public void openWx(){
        try{
            Intent intent=new Intent();
            ComponentName cmp=new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            getInstance().getCurrentActivity().startActivity(intent);
        }catch(ActivityNotFoundException e){
            Toast.makeText(getInstance().getCurrentActivity(), "微信未安装", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Holds the string given to setWeChat, "0" until then, and returns it unchanged through
     * clickWeChatPerssion.
     */
    private  String  weChat="0";
    public void setWeChat(String str){
        weChat = str;
    }
    public String clickWeChatPerssion(){

        return weChat;
    }

    public void setShareWx(){

        mListener.shareToWxSuccess();

    }

    // 第三方登录
    private String   ACCESS_TOKEN="";
    private String   OPENID="";
    private String   UNIONID="";
    private String  REFRESH_TOKEN="";

    /**
     * jo, personal, checkjson and refreshjson are mailboxes: getUserInfo's worker thread writes
     * one of them, and handler cases 1, 2, 6 and 7 poll for it and clear it after use.
     */
    private JSONObject jo=null;

    private JSONObject jsonZanCun=null;

    private JSONObject personal=null;
    private JSONObject checkjson=null;
    private JSONObject refreshjson=null;

    /**
     * Static, so the value set through setUrl is shared by every instance and survives exit.
     */
    private static String bascUrl;

    public void setUrl(String url) {
        bascUrl = url;
    }

    public String getUrl() {
        return bascUrl;
    }

    public void getHeaderImage(final String murl){
    }

    /**
     * Clearing header sends the profile reply into personal. Handler case 2 then saves the
     * nickname, sex and avatar, and calls accountWx.
     */
    public void getUser(){

        String url = "https://api.weixin.qq.com/sns/userinfo?access_token="+ACCESS_TOKEN+"&openid="+OPENID;
        header = false;

        getInstance().getUserInfo(url);
        mPayHandler.sendEmptyMessage(2);
    }

    /**
     * Posts message 1 on every call, so case 1 keeps polling jo every 100 ms until a token reply
     * arrives or message 4 removes it. The fetch runs on a new thread, so the value returned is
     * whatever jsonZanCun holds when start() returns, normally an earlier reply. Results reach
     * their users through the mailbox fields instead.
     */
    public JSONObject getUserInfo(final String url_path){

        mPayHandler.sendEmptyMessage(1);
        Thread mThread = new Thread(){

            @Override
            public void run() {

                // 只记录地址部分，不输出令牌参数
                Log.i("url=",(url_path == null ? "null" : url_path.split("\\?")[0])+"");
                StringBuilder mbuilder = new StringBuilder();
                try {
                    URL url = new URL(url_path);
                    HttpURLConnection mHttpURLConnection = (HttpURLConnection)url.openConnection();
                    mHttpURLConnection.setConnectTimeout(15*1000);
                    // getInputStream opens the connection by itself, so the connect call after it
                    // has no further effect. For an HTTP error status, getInputStream already
                    // throws IOException, which reaches the outer catch and posts message 4.
                    InputStream in = mHttpURLConnection.getInputStream();
                    // 开始连接
                    mHttpURLConnection.connect();
                    BufferedReader mBr = new BufferedReader(new InputStreamReader(in));

                    String line = null;
                    if (mHttpURLConnection.getResponseCode() >= 400){
                        // 错误的返回

                        mPayHandler.sendEmptyMessage(4);
                    }else{

                        try {
                            while ((line = mBr.readLine()) != null) {
                                mbuilder.append(line);
                            }
                        } catch (IOException e) {

                            e.printStackTrace();
                        } finally {
                            try {
                                in.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                        try {
                            // A body that is not JSON posts message 4 and returns, leaving the
                            // pending flag false and the mailboxes unchanged.
                            jsonZanCun = new JSONObject(mbuilder.toString()); // 定义的全局变量
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mPayHandler.sendEmptyMessage(4);
                            return;
                        }
                        Log.i("解析",""+jsonZanCun.toString());
                        // The first pending flag in the order login, header, checkToken,
                        // refreshToken claims the reply. For example, after checkToken() only
                        // checkToken is false, so the reply goes to checkjson. If no flag is
                        // pending, the reply is kept only in jsonZanCun.
                        if (!login){
                            jo = jsonZanCun;
                            login = true;
                        }else if (!header){

                            personal = jsonZanCun;
                            header = true;
                        }else if(!checkToken){
                            checkjson = jsonZanCun;
                            checkToken =true;
                        }else if (!refreshToken){

                            refreshjson = jsonZanCun;
                            refreshToken = true;
                        }



                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    mPayHandler.sendEmptyMessage(4);
                }


            }
        };

        mThread.start();

        return jsonZanCun;
    }


    /**
     * Returns the avatar address saved by handler case 2, or an empty string before the first
     * profile fetch.
     */
    public String getWxIconUrl(){

        String imageUrl = GSPreferenceTool.getString(getInstance().getCurrentActivity(),"headimgurl","");

        return imageUrl;
    }


    /**
     * The profile stores sex as a code: "2" maps to the female label, and "1", an empty value or
     * any other value maps to the male label.
     */
    public String getSex(){
        String sex=GSPreferenceTool.getString(getInstance().getCurrentActivity(),"sex","");
        if (sex.equals("1")){
            sex="男";
        }else if (sex.equals("2")){
            sex= "女";
        }else{
            sex= "男";
        }
        return sex;
    }

    public String getWX_Name(){

        String wx_name =GSPreferenceTool.getString(getCurrentActivity(),"wx_name","");
        return wx_name;
    }



    /**
     * The argument is sent as the openid parameter; handler case 2 passes UNIONID. On success it
     * saves weixin as the account type together with the current UNIONID. If the bind flag is set,
     * it clears it and notifies IsBind, then closes the SDK screens and reports the account with
     * tag "1".
     */
    public void accountWx(String wx_code){

        final String openid =wx_code;
        GSRequestTool.startRequest(getCurrentActivity(), new GSRequestInterface() {
            @Override
            public String onRequestStart() {
                Map<String,String> map = new HashMap<String, String>();
                map.put("openid",openid);
                return NetWorkUrlTool.initUrl(getCurrentActivity(),"thirdParty/wechatAuth/login?",map);

            }

            @Override
            public void onRequestFinish(Object obj) {

                if(obj instanceof  JSONObject){

                    Log.i("返回的内容",obj.toString()+"");
                    String user_id;
                    String gold;
                    String type;

                    try {

                        user_id = String.valueOf(((JSONObject) obj).getInt("user_id"));
                        gold =String.valueOf(((JSONObject) obj).getInt("gold"));
                        type = String.valueOf(((JSONObject) obj).getInt("type"));

                        IxnoNexCommon.getInstance().setmPhoneNum("微信登录");
                        GSPreferenceTool.putString(getCurrentActivity(),"accounttype","weixin");
                        GSPreferenceTool.putString(getCurrentActivity(),"unionid",UNIONID);
                        IxnoNexCommon.getInstance().setAccountType("weixin");
                        IxnonexAccount ixnonexAccount = new IxnonexAccount(user_id,gold,"微信登录",type);

                        // 是否是绑定
                        if(getBind_Wx()){
                            setBind_Wx(false);
                            IxnoNexCommon.getInstance().IsBind();
                            Log.i("完成请求",getBind_Wx()+"");
                            String type2 =GSPreferenceTool.getString(mCurActivity,"accounttype","游客");
                            Log.i("类型授权","="+type2);
                        }


                        IxnoNexCommon.getInstance().onExitSdk();
                        IxnoNexCommon.getInstance().valrovoLoginSuccess(ixnonexAccount,"1");


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onRequestFailed(String msg) {
                // 账号登陆失败
                if(getBind_Wx()){
                    setBind_Wx(false);
                }
                IxnoNexCommon.getInstance().onLoginFailed();
                IxnoNexCommon.getInstance().onExitSdk();
                // Message 5 shows the failure text from the handler's thread.
                Message mess = Message.obtain();
                mess.obj = msg;
                mess.what= 5;
                mPayHandler.sendMessage(mess);
            }

            @Override
            public boolean getActivityRunnable() {
                return true;
            }
        });



    }

    // 自动初始化的微信登录


    public void WX_ZiDongLogin(final String uni_id){
        // Automatic WeChat login run by login() with the saved unionid. The reply carries the user
        // id under id rather than user_id, and the display name comes from the saved wx_name
        // preference. A failed request is ignored and produces no callback.
        GSRequestTool.startRequest(new GSRequestInterface() {
            @Override
            public String onRequestStart() {

                Map<String ,String  > map = new HashMap<String, String>();
                map.put("unionid",uni_id);
                return NetWorkUrlTool.initUrl(IxnoNexCommon.getInstance().getCurrentActivity(),"thirdParty/wxmp/login?",map);
            }

            @Override
            public void onRequestFinish(Object obj) {
                // Only a non-null reply is handled; a reply that is not a JSONObject throws
                // ClassCastException at the cast.
                if(obj != null){
                    JSONObject json = (JSONObject)obj;
                    try {
                        int gold = json.getInt("gold");
                        int type = json.getInt("type");
                        int id  = json.getInt("id");
                        String wx_name = GSPreferenceTool.getString(IxnoNexCommon.getInstance().getCurrentActivity(),"wx_name","");
                        Log.i("成功登陆",json.toString()+"");
                        GSPreferenceTool.putString(getCurrentActivity(),"accounttype","weixin");


                        GSPreferenceTool.putString(IxnoNexCommon.getInstance().getCurrentActivity(),"typelogin","wx");
                        IxnoNexCommon.getInstance().setmPhoneNum("微信登录");
                        setAccountType("weixin");
                        IxnonexAccount ixnonexAccount = new IxnonexAccount(id+"",gold+"",wx_name,type+"");

                        IxnoNexCommon.getInstance().valrovoLoginSuccess(ixnonexAccount,"0");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onRequestFailed(String msg) {

            }

            @Override
            public boolean getActivityRunnable() {
                return true;
            }
        });

    }

    /**
     *打开账号登录
     */

    public void accountLogin(String phone,String pass){

        final String phonenumber = phone;
        final String password = pass;

        GSRequestTool.startRequest(mCurActivity, new GSRequestInterface() {
            @Override
            public String onRequestStart() {
                Map<String,String> map = new HashMap<String, String>();
                map.put("phonenumber",phonenumber);
                map.put("password",password);

                return  NetWorkUrlTool.initUrl(mCurActivity, "account/login?",map);
            }

            @Override
            public void onRequestFinish(Object obj) {

                if(obj instanceof  JSONObject){
                    String user_id;
                    String gold;
                    String type;
                    try {

                        user_id = String.valueOf(((JSONObject) obj).getInt("user_id"));
                        gold =String.valueOf(((JSONObject) obj).getInt("gold"));
                        type = String.valueOf(((JSONObject) obj).getInt("type"));


                        GSPreferenceTool.putString(mCurActivity,"accounttype","account");
                        setAccountType("account");
                        IxnonexAccount ixnonexAccount = new IxnonexAccount(user_id,gold,phonenumber,type);
                        IxnoNexCommon.getInstance().valrovoLoginSuccess(ixnonexAccount,"0");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onRequestFailed(String msg) {
                // 账号登陆失败
                mListener.onLoginFailed();
                Toast.makeText(mCurActivity,msg,Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean getActivityRunnable() {
                return true;
            }
        });


    }


    public void onLoginFailed(){
        mListener.onLoginFailed();

    }
    /**
     * Clearing the flag first routes the refresh reply into refreshjson, which handler case 7 then
     * polls.
     */
    public void refreshToken(){
        refreshToken = false;

        String url = "https://api.weixin.qq.com/sns/oauth2/refresh_token?appid=YOUR_WECHAT_APP_ID&grant_type=refresh_token&refresh_token="+REFRESH_TOKEN;
        getUserInfo(url);
        mPayHandler.sendEmptyMessage(7);
    }

    /**
     * Clearing the flag first routes the reply into checkjson. Handler case 6 then either fetches
     * the profile or refreshes the token.
     */
    public void checkToken(){
        checkToken = false;
        String url = "https://api.weixin.qq.com/sns/auth?access_token="+ACCESS_TOKEN+"&openid="+OPENID;
        getUserInfo(url);
        mPayHandler.sendEmptyMessage(6);

    }


    /**
     * Each what code selects one step. Code 0 shows an init-failure toast and 5 shows msg.obj.
     * Codes 123 and 9001 start the guest login, and 9002 opens the login UI. Codes 1, 2, 6 and 7
     * wait for their OAuth mailbox and post themselves again 100 ms later while it is empty. Code
     * 3 shows an image-download toast, and 4 cancels every pending poll. A RuntimeException in any
     * branch is caught at the end, so a null activity or listener does not stop the Looper.
     */
    public final Handler mPayHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            try {
                if (msg.what == 0) {
                    Toast.makeText(mCurActivity.getApplicationContext(), "初始化失败", Toast.LENGTH_SHORT).show();
                } else if (msg.what==123){
                    requestLogin();
                }else if (msg.what==5){
                    Toast.makeText(mCurActivity.getApplicationContext(), msg.obj.toString(), Toast.LENGTH_SHORT).show();
                }else if (msg.what==9001){
                    requestLogin();

                    // Written right after the asynchronous guest login starts; the success handler
                    // writes the same value again when the reply arrives.
                    GSPreferenceTool.putString(mCurActivity,"accounttype","游客");


                }else if (msg.what==9002){
                    mIxnoNexLogin.openLoging();
                }else if(msg.what == 1 ){

                    // Reads the four token fields, then either binds the unionid, if a guest login
                    // set the bind flag, or starts the token check for a WeChat login.
                    if(jo!=null){

                        try {
                            ACCESS_TOKEN =jo.getString("access_token");
                            OPENID = jo.getString("openid");
                            UNIONID = jo.getString("unionid");
                            REFRESH_TOKEN = jo.getString("refresh_token");
                            Log.i("微信登录获取四个参数","OPENID="+OPENID+" \n UNIONID="+UNIONID);

                            if(getBind_Wx()){
                                Bind_WxRequest(UNIONID);
                                Log.i("is bind","is bind");
                            }else{
                                Log.i("not bind","是登陆");
                                checkToken();
                            }


                            // Clearing the mailbox after use stops a later message 1 from
                            // reprocessing the same tokens.
                            jo= null;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else{
                        // 结果未返回，稍后重试
                        mPayHandler.sendEmptyMessageDelayed(1, 100);
                    }
                }


                else if (msg.what == 2 ){

                    if(personal!=null){
                        try {

                            // The preference writes and accountWx run on a new thread. personal is
                            // cleared inside that thread after the three fields are saved, so a
                            // second message 2 that arrives before then would read the same
                            // profile again.
                            Thread mThread = new Thread(){

                                @Override
                                public void run() {
                                    try {
                                        GSPreferenceTool.putString(getCurrentActivity(),"wx_name",personal.getString("nickname"));
                                        GSPreferenceTool.putString(getCurrentActivity(),"sex",personal.getString("sex"));
                                        GSPreferenceTool.putString(getCurrentActivity(),"headimgurl",personal.getString("headimgurl"));
                                        personal = null;
                                        IxnoNexCommon.getInstance().accountWx(UNIONID);

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                            };
                            mThread.start();


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }else{

                        mPayHandler.sendEmptyMessageDelayed(2, 100);
                    }

                }else if(msg.what == 3){

                    Toast.makeText(mCurActivity.getApplicationContext(), "下载图片失败", Toast.LENGTH_SHORT).show();

                }else if(msg.what ==4 ){
                    // 请求失败，不再等待结果
                    removeMessages(1);
                    removeMessages(2);
                    removeMessages(6);
                    removeMessages(7);
                    Toast.makeText(mCurActivity.getApplicationContext(), "网络错误,请重新登陆", Toast.LENGTH_SHORT).show();
                }
                else if(msg.what == 6){

                    if(checkjson!=null){
                        try {


                            String errmag = checkjson.getString("errmsg");
                            // An errmsg of ok means the access token is still valid, so the
                            // profile is fetched directly; any other text starts a token refresh.
                            if (errmag.equals("ok")){
                                getUser();
                            }else{
                                refreshToken();

                            }
                            checkjson =null;

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    else{
                        // 结果未返回，稍后重试
                        mPayHandler.sendEmptyMessageDelayed(6, 100);
                    }




                } else if (msg.what == 7) {

                    if(refreshjson!=null){
                        // Only a reply that holds access_token replaces the tokens and goes on to
                        // the profile fetch; any other reply shows a refresh-failed toast, and the
                        // chain stops there.
                        if(refreshjson.has("access_token")){

                            try {
                                ACCESS_TOKEN =refreshjson.getString("access_token");
                                OPENID = refreshjson.getString("openid");
                                UNIONID = refreshjson.getString("unionid");
                                REFRESH_TOKEN = refreshjson.getString("refresh_token");
                                getUser();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }else{

                            Toast.makeText(getCurrentActivity(),"刷新失败",Toast.LENGTH_SHORT).show();
                        }
                        refreshjson = null;
                    }
                    else{
                        // 结果未返回，稍后重试
                        mPayHandler.sendEmptyMessageDelayed(7, 100);
                    }


                }

            } catch (RuntimeException e) {
            }

        }
    };

    /**
     * Forwards the location to the listener, which must be registered.
     */
    public void getAddress(Location location){

                mListener.sendAddress(location);


    }

    /**
     * Starts location through GetLocation's startGD method.
     */
    public void startGDLocation(){
        GetLocation.getInstance().startGD();
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call; it
     * requires a current activity.
     */
    public void callPhone(String phoneNumber){
        Intent intent=new Intent();
        //指定动作 ACTION_DIAL
        intent.setAction(Intent.ACTION_DIAL);
        //指定拨打的电话号码
        intent.setData(Uri.parse("tel:"+phoneNumber));
        mCurActivity.startActivity(intent);
    }

    /**
     * Tells the push SDK that the app has started, using the current activity as context, and logs
     * the app key it reports.
     */
    public void uMengPush(){
        PushAgent mPushAgent = PushAgent.getInstance(mCurActivity);
        mPushAgent.onAppStart();
        Log.d("mPushAgent.getMessageAppkey()---------", mPushAgent.getMessageAppkey());
    }

    /**
     * Implemented in the native library loaded by the static block.
     */
    public native String dontTouchMePlease(String src);
    public native String getToken();
}
