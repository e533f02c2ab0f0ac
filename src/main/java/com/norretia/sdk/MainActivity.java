/*
 * Drives the FenriDor SDK from a single screen. onCreate registers a result listener and then
 * initializes the SDK. Each button sends one request through the JuHeUser or JuHePay singletons:
 * role data, login, payment, exit or logout. The activity and its buttons are kept in static
 * fields, which initView and the click handlers read. Most lifecycle callbacks forward to the
 * FenriDor method of the same name after calling super. onConfigurationChanged and
 * onSaveInstanceState only call super.
 */
package com.norretia.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import com.bhql.yqzj.yofun.R;
import com.galrodex.juhe.sdk.IFenriDorListener;
import com.galrodex.juhe.sdk.InitResult;
import com.galrodex.juhe.sdk.FenriDor;
import com.galrodex.juhe.sdk.PayParams;
import com.galrodex.juhe.sdk.PayResult;
import com.galrodex.juhe.sdk.UserExtraData;
import com.galrodex.juhe.sdk.plugin.JuHePay;
import com.galrodex.juhe.sdk.plugin.JuHeUser;
import com.galrodex.juhe.sdk.verify.UToken;

public class MainActivity extends Activity {

    public static String TAG = "demo";

    /**
     * Assigned in onCreate before initView or any click handler reads it. It is null until the
     * first onCreate and afterwards points at the most recently created instance.
     */
    public static MainActivity mContext = null;

    /**
     * Static references filled by initView; they keep pointing at the views of the last activity
     * that ran initView.
     */
    public static Button btn_login;// 登录
    public static Button btn_pay; // 充值
    public static Button btn_exit;// 安全退出
    public static Button btn_account_center; // 账号中心
    public static Button btn_update;// 是否更新
    public static Button btn_enter; // 进入游戏按钮，上传玩家状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById only searches the content
        // view.
        setContentView(R.layout.act_main);

        mContext = MainActivity.this;

        Log.e(TAG, "onCreate");

        // onCreate already runs on the UI thread, so runOnUiThread executes this Runnable at once
        // rather than queuing it. The views and listener are therefore set up before the init call
        // below.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initView();
                FenriDor.getInstance().setSDKListener(new IFenriDorListener() {
                    @Override
                    public void onResult(final int code, String msg) {
                        // The result is reposted through runOnMainThread, so the switch runs on
                        // the main thread whichever thread reports it. code is final so the inner
                        // Runnable can capture it.
                        FenriDor.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only codes 1, 2, 4 and 5 produce a log line; any other code
                                // passes through the switch with no effect.
                                switch (code) {
                                    case 1:
                                        Log.d(TAG, "初始化成功");
                                        break;
                                    case 2:
                                        Log.d(TAG, "初始化失败");
                                        break;
                                    case 4:
                                        Log.d(TAG, "仅仅是SDK客户端登录成功");
                                        break;
                                    case 5:
                                        Log.d(TAG, "仅仅是SDK客户端登录失败");
                                        break;
                                }
                            }
                        });
                    }

                    @Override
                    public void onLoginResult(String msg) {
                        Log.e("FenriDor", "onLoginResult :" + msg);
                    }

                    @Override
                    public void onSwitchAccount() {
                        Log.e("FenriDor", "onSwitchAccount ");

                    }

                    @Override
                    public void onSwitchAccount(String msg) {
                        Log.e("FenriDor", "onSwitchAccount :" + msg);
                    }

                    @Override
                    public void onLogout() {
                        Log.e("FenriDor", "onLogout");
                    }

                    @Override
                    public void onAuthResult(UToken uToken) {
                        // uToken is dereferenced without a check, so a null token would throw
                        // here.
                        Log.e("FenriDor", "onAuthResult uToken :" + uToken.getToken());
                        Log.e("FenriDor", "onAuthResult ChannelUserId :" + uToken.getChannelUserId());
                    }

                    // The structured init and pay results are ignored; this listener only acts
                    // through onResult, onAuthResult and the account callbacks.
                    @Override
                    public void onInitResult(InitResult arg0) {
                    }

                    @Override
                    public void onPayResult(PayResult arg0) {
                    }
                });
            }
        });
        // init receives the activity and comes before onCreate, which forwards this activity's
        // creation to the SDK. Both calls run after the listener above is registered.
        FenriDor.getInstance().init(mContext); // 初始化SDK
        FenriDor.getInstance().onCreate();
    }

    public void initView() {
        // The ids are taken from another module's R class. act_main must contain views with these
        // ids, otherwise findViewById returns null and the setOnClickListener calls below throw
        // NullPointerException.
        btn_login = mContext.findViewById(xh.ad.module.R.id.accessibility_custom_action_7);
        btn_pay = mContext.findViewById(xh.ad.module.R.id.accessibility_custom_action_8);
        btn_exit = mContext.findViewById(xh.ad.module.R.id.accessibility_custom_action_6);
        btn_account_center = mContext.findViewById(xh.ad.module.R.id.accessibility_custom_action_4);
        btn_update = mContext.findViewById(xh.ad.module.R.id.accessibility_custom_action_9);
        btn_enter = mContext.findViewById(xh.ad.module.R.id.accessibility_custom_action_5);

        // 10 . 上传玩家状态信息
        btn_enter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Log.i(TAG, "onClick btn_enter");

                // Every tap submits the same fixed role record, with data type enter, role id 1
                // and server id 1.
                UserExtraData extraData = new UserExtraData();
                extraData.setDataType("enter");
                extraData.setRoleID("1");
                extraData.setRoleName("还有谁");
                extraData.setServerID(1);
                extraData.setServerName("1服");
                extraData.setRoleLevel("1");
                extraData.setVip(1);
                JuHeUser.getInstance().submitExtraData(extraData);
            }
        });

        // 1.登录
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                Log.i(TAG, "onClick login btn");
                // The click already runs on the UI thread, so this Runnable executes immediately.
                // Any exception from login is printed and swallowed.
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            JuHeUser.getInstance().login();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
        // 2.充值
        btn_pay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Log.i(TAG, "onClick pay btn");

                try {
                    PayParams params = new PayParams();
                    params.setBuyNum(1);
                    params.setCoinNum(1);
                    params.setExtension("sdkExtension");
                    params.setPrice("1");
                    params.setProductId("180001");
                    params.setProductName("测试");
                    params.setProductDesc("测试");
                    params.setRoleId("111");
                    params.setRoleLevel(1);
                    params.setRoleName("无敌的我");
                    params.setServerId("1");
                    params.setServerName("一服");
                    params.setVip("1");
                    // 这里需要CP自己传入匹配的交易单号
                    String orderId = String.valueOf(System.currentTimeMillis() / 1000);
                    // The order id is the current Unix time in whole seconds. For example,
                    // 1700000000999 ms gives 1700000000, so two taps within the same second
                    // produce the same id.
                    params.setOrderID(orderId);

                    JuHePay.getInstance().pay(params);

                } catch (Exception e) {
                    // Exceptions from building or sending the request are printed here and do not
                    // reach the click dispatcher.
                    e.printStackTrace();
                }


            }
        });
        // 3.安全退出
        btn_exit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Log.i(TAG, "onClick exit btn");

                // Exit is requested only when the user plugin reports support for it; otherwise
                // the tap does nothing.
                if (JuHeUser.getInstance().isSupport("exit")) {

                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JuHeUser.getInstance().exit();
                        }
                    });

                } else {
                    return;
                }
            }
        });
        // 4.是否更新
        btn_update.setOnClickListener(new View.OnClickListener() {

            // The update button has a listener, but it performs no action.
            @Override
            public void onClick(View arg0) {
            }
        });
        // 5.帐号中心、切换
        btn_account_center.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Log.i(TAG, "onClick account_center btn");
                try {
                    // Logout is called only when it is supported, and the catch stops a thrown
                    // exception from reaching the click dispatcher.
                    if (JuHeUser.getInstance().isSupport("logout")) {
                        JuHeUser.getInstance().logout();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy");
        super.onDestroy();
        // super runs first and the SDK is told afterwards, the same order used by the other
        // forwarding callbacks.
        FenriDor.getInstance().onDestroy();
    }

    @Override
    protected void onPause() {
        Log.e(TAG, "onPause");
        super.onPause();
        FenriDor.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        Log.e(TAG, "onResume");
        super.onResume();
        FenriDor.getInstance().onResume();
    }

    /**
     * Neither configuration changes nor saved state are forwarded to FenriDor.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        Log.e(TAG, "onStart");
        super.onStart();
        FenriDor.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        Log.e(TAG, "onStop");
        super.onStop();
        FenriDor.getInstance().onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code, result code and intent are passed on unchanged.
        FenriDor.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The default super implementation finishes the activity, so the SDK is told after the
        // finish has been requested.
        FenriDor.getInstance().onBackPressed();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FenriDor.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        Log.e(TAG, "onRestart");
        super.onRestart();
        FenriDor.getInstance().onRestart();
    }

}
