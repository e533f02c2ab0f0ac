/*
 * Connects the FenriDor aggregation layer to the YoFun Api through one lazily created instance
 * that holds the activity, a HubAction listener and an enter-game flag. initSDK(SDKParams) must
 * run first: it stores FenriDor's context, installs a lifecycle callback, builds the listener,
 * then calls Api init and register. Login, pay and exit post Api calls to the main thread and
 * return at once. Their outcomes arrive later through the listener, which forwards login data,
 * error codes and logout to FenriDor. Role events map to YoFun game events, and level-ups are
 * reported only after an enter since the last logout.
 */
package com.norretia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.galrodex.juhe.sdk.ActivityCallbackAdapter;
import com.galrodex.juhe.sdk.FenriDor;
import com.galrodex.juhe.sdk.PayParams;
import com.galrodex.juhe.sdk.PayResult;
import com.galrodex.juhe.sdk.SDKParams;
import com.galrodex.juhe.sdk.SDKTools;
import com.galrodex.juhe.sdk.UserExtraData;
import com.netease.yofun.external.Api;
import com.netease.yofun.external.GameEventInfo;
import com.netease.yofun.external.GameEventType;
import com.netease.yofun.external.HubAction;
import com.netease.yofun.external.data.PayInfo;
import com.netease.yofun.external.data.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class YoFunSDK {
    /**
     * Created on the first getInstance call and reused for the life of the process.
     */
    private static YoFunSDK instance = null;
    private String TAG = "FenriDor";
    private HubAction mAction;
    /**
     * Set from FenriDor's context in initSDK(SDKParams). Every Api call here passes it, so initSDK
     * must run before login, pay or exit.
     */
    static Activity mContext;
    /**
     * Static and rewritten on each pay. If the channel params lack the key, the value from an
     * earlier pay is kept, and before any pay it is empty.
     */
    private static String notifyUrl = "";
    // 上报进入游戏事件/进入游戏后升级事件标志位
    private boolean mEnterGame;
    private YoFunSDK() {

    }

    public static YoFunSDK getInstance() {
        if (instance == null){
            instance = new YoFunSDK();
        }
        return instance;
    }

    /**
     * The context must be stored before initSDK() runs, because every Api call there passes
     * mContext.
     */
    public void initSDK(SDKParams params){
        mContext = FenriDor.getInstance().getContext();//获取上下文
        parseSDKParams(params);
        initSDK();
    }

    // 预留的参数解析，目前无需解析任何参数
    private void parseSDKParams(SDKParams params){

    }

    public void login(){
        // Without a network, FenriDor gets result 0 and the Api login is never started.
        if(!SDKTools.isNetworkAvailable(FenriDor.getInstance().getContext())){
            FenriDor.getInstance().onResult(0,"The network now is unavailable");
            return;
        }

        // Only starts the login. The result comes back later in mAction.onLogin, not from this
        // method.
        FenriDor.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Api.getInstance().login(mContext);
            }
        });
    }

    private void initSDK(){

        try {
            // Of these hooks, only onDestroy does work: it unregisters the listener. The others
            // are empty or only call super.
            FenriDor.getInstance().setActivityCallback(new ActivityCallbackAdapter() {

                @Override
                public void onDestroy() {
                    // mAction is still null if an exception stopped initSDK() before it was
                    // assigned, so there is nothing to unregister.
                    if (mAction != null) {
                        Api.getInstance().unregister(mAction);
                    }
                }

                @Override
                public void onResume() {

                    Log.e("FenriDor", "onResume --"+mContext);

                }

                @Override
                public void onPause() {

                }

                @Override
                public void onNewIntent(Intent intent) {

                }

                @Override
                public void onRestart() {

                }

                @Override
                public void onStop() {

                }

                @Override
                public void onSaveInstanceState(Bundle outState) {
                    super.onSaveInstanceState(outState);

                }

                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    super.onConfigurationChanged(newConfig);

                }

                @Override
                public void attachBaseContext(Context newBase) {
                    super.attachBaseContext(newBase);

                }

                @Override
                public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

                }

            });

            // The Api reports init, login, pay, logout and quit outcomes here once register()
            // below has run.
            mAction = new HubAction() {
                @Override
                public void onInit(int code, String msg) {
                    Log.d(TAG, "onInit  code " + code + ",msg:" + msg);
                }

                @Override
                public void onLogin(int code, String msg, UserInfo userInfo) {
                    try{
                        // Only code 0 counts as success and yields {"user_id":…,
                        // "channel_token":…}. Any other code is forwarded as result 5. An
                        // exception while building the JSON is only printed, so FenriDor gets no
                        // result at all.
                        if(code == 0){
                            JSONObject obj = new JSONObject();
                            obj.put("user_id",userInfo.getUid());
                            obj.put("channel_token",userInfo.getToken());
                            FenriDor.getInstance().onLoginResult(obj.toString());
                        }else{
                            FenriDor.getInstance().onResult(5,"code :"+code+" msg:"+msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPay(int code, String msg, PayInfo payInfo) {
                    Log.e("FenriDor", "code :" + code + " msg:" + msg);
                }

                @Override
                public void onLogout(int i) {
                    // The flag is cleared before FenriDor is told, so level-ups stay unreported
                    // until the next enter.
                    mEnterGame = false;
                    FenriDor.getInstance().onLogout();
                }

                @Override
                public void onQuit(boolean confirmed) {
                    // A confirmed quit ends the whole process. An unconfirmed one does nothing.
                    if (confirmed) {
                        System.exit(0);
                    }
                }

                @Override
                public void onIsShowingSdkUi(boolean showing) {

                }

                @Override
                public void onSplash() {

                }
            };

            // The logo is shown, then init, then register. Any exception in this block goes to
            // FenriDor as result 2 with its message.
            Api.getInstance().displayChannelLogo(mContext, 0, null);
            Api.getInstance().init(mContext);
            Api.getInstance().register(mAction);


        } catch (Exception e) {
            FenriDor.getInstance().onResult(2,e.getMessage());
            e.printStackTrace();
        }
    }


    public void logout(){
        try {
            // The flag is cleared before the Api call, so it stays cleared even if that call
            // throws.
            mEnterGame = false;
            Api.getInstance().logout(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Data types other than create, enter and levelup are ignored. A create is always reported,
     * and it does not set the enter flag.
     */
    public void submitExtendData(UserExtraData data){

        if(data.getDataType().equals("create")){
            DoReportUserGameInfoData(data);
        }else if(data.getDataType().equals("enter")){
            // 上报进入游戏事件
            mEnterGame = true;
            DoReportUserGameInfoData(data);
        }else if(data.getDataType().equals("levelup")){
            // 上报升级事件
            if(mEnterGame) {
                DoReportUserGameInfoData(data);
            }

        }
    }
    
    /**
     * Takes the order id and channel params from PayResult, turns the price into fen, fills a
     * PayInfo and hands it to the Api. The outcome reaches onPay, which only logs it.
     */
    public void pay(final PayParams data){
        try {
            FenriDor.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {

                    // 发送支付请求
                    JSONObject ext  = PayResult.getInstance().getChannelParams(); //获得服务器返回的json对象
                    String orderId = PayResult.getInstance().getOrderId();		//获取订单号
                    try {
                        // A missing key only prints the JSONException, and notifyUrl keeps its
                        // previous value.
                        notifyUrl = ext.getString("notifyUrl");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The price string is in yuan and is sent in fen: "6.50" gives 650.
                    final int price = (int)Math.round(Double.parseDouble(data.getPrice()) * 100);
                    PayInfo payInfo = new PayInfo();
                    payInfo.setGameOrderId(orderId);
                    payInfo.setGoodsId(data.getProductId());
                    payInfo.setGoodsName(data.getProductName());
                    // Exactly one unit is bought, so the goods, order and actual prices all carry
                    // the same fen amount.
                    payInfo.setGoodsCount(1);
                    payInfo.setGoodsPrice(price);   // 商品应支付价格
                    payInfo.setOrderPrice(price);   // 订单总金额
                    payInfo.setActualPrice(price);  // 实际支付金额
                    payInfo.setCurrency("CNY");  // 货币种类
                    Log.d(TAG, "notifyUrl: " + notifyUrl);
                    payInfo.setNotifyUrl(notifyUrl);
                    try {
                        // Reserved carries a fixed three-key JSON string. If building it fails,
                        // the error is swallowed and Reserved stays unset.
                        JSONObject obj = new JSONObject();
                        obj.put("key1", "value1");
                        obj.put("key2", "value2");
                        obj.put("key3", "value3");
                        payInfo.setReserved(obj.toString());    // json 字符串
                    } catch (Exception e) {

                    }
                    Api.getInstance().pay(mContext, payInfo);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Result 11 covers exceptions thrown when the runnable is posted.
            FenriDor.getInstance().onResult(11,"pay fail.");
        }
    }

    /**
     * Only asks the Api to quit. The process ends in onQuit, and only when the player confirms.
     */
    public void exit(){
        FenriDor.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Api.getInstance().quit(mContext);
            }
        });

    }

    // 上报数据
    private void DoReportUserGameInfoData(UserExtraData data) {

        // Stays null for any other data type, but submitExtendData only passes create, enter or
        // levelup.
        GameEventType eventType = null;
        if (data.getDataType().equals("enter")) {
            // 上报进入游戏事件
            eventType = GameEventType.LOGIN_SUCCESS;
        } else if (data.getDataType().equals("create")) {
            // 上报创建角色事件
            eventType = GameEventType.ROLE_CREATE_SUCCESS;

        } else if (data.getDataType().equals("levelup")) {
            // 上报升级事件
            eventType = GameEventType.ROLE_UPGRADE;
        }

        GameEventInfo gameEvent = new GameEventInfo.GameEventInfoBuilder().eventType(eventType)
                .roleId(data.getRoleID())
                .roleName(data.getRoleName())
                .roleLevel(Integer.valueOf(data.getRoleLevel()))
                .serverId(String.valueOf(data.getServerID()))
                .serverName(data.getServerName())
                .roleType("无") // 角色类型
                .partyName(data.getPartyName()) // 联盟名称
                .powerNum(data.getPower()) // 角色实力
                .gameVipLevel(data.getVip()) // VIP 等级
                .gameMoney(data.getMoneyNum())
                .build();

        // The event is sent with the context stored by initSDK.
        Api.getInstance().uploadGameEventInfo(mContext, gameEvent);
    }
}
