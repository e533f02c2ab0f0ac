/*
 * Robolectric tests that press MainActivity's buttons, or call the plugins directly, and then
 * check the log text that AppLauncher.logs collects per tag. The tags are FenriDor for results
 * reaching the game, Api.TAG for what the YoFun Api received, and MainActivity.TAG. The tests
 * cover login success, failure and no network, pay amounts in fen, the exit dialog, logout, role
 * reports and lifecycle. Each test launches a fresh screen in setUp, and tearDown destroys it.
 */
package com.norretia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.galrodex.juhe.sdk.FenriDor;
import com.galrodex.juhe.sdk.IFenriDorListener;
import com.galrodex.juhe.sdk.InitResult;
import com.galrodex.juhe.sdk.PayParams;
import com.galrodex.juhe.sdk.PayResult;
import com.galrodex.juhe.sdk.UserExtraData;
import com.galrodex.juhe.sdk.plugin.JuHePay;
import com.galrodex.juhe.sdk.plugin.JuHeUser;
import com.galrodex.juhe.sdk.verify.UToken;
import com.netease.yofun.external.Api;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xh.ad.module.R;

@RunWith(RobolectricTestRunner.class)
public class DemoScreenTest {
    private MainActivity screen;

    @Before
    public void setUp() throws Exception {
        screen = (MainActivity) AppLauncher.launch();
    }

    @After
    public void tearDown() {
        AppLauncher.destroyAll();
    }

    /**
     * Calls AppLauncher.idle after the click, so that the click's follow-up work has run before
     * any check reads the logs.
     */
    private void press(int id) {
        screen.findViewById(id).performClick();
        AppLauncher.idle();
    }

    private void signIn(String account) {
        press(R.id.accessibility_custom_action_7);
        AppLauncher.signIn(account);
    }

    @Test
    public void loginWithAccountReachesTheScreensListener() {
        signIn("alice");

        String results = AppLauncher.logs("FenriDor");
        // Api.login pairs the typed account with a random UUID as the token, so only the JSON
        // prefix up to the token is matched.
        assertTrue(results.contains("onLoginResult :{\"user_id\":\"alice\",\"channel_token\":\""));
        assertTrue(results.contains("onAuthResult ChannelUserId :alice"));
    }

    @Test
    public void loginWithEmptyAccountOrCancelFails() {
        // Api.login trims the input, so "  " becomes empty and gives CODE_EMPTY_ACCOUNT. The
        // second press is then cancelled through the negative button, which gives CODE_CANCEL, for
        // two failures in all.
        signIn("  ");
        press(R.id.accessibility_custom_action_7);
        AppLauncher.click(AppLauncher.latestDialog(), AlertDialog.BUTTON_NEGATIVE);

        // The limit -1 keeps trailing empty strings, so the count stays right when the phrase ends
        // the log. For example, "aXbX" split on X gives three parts (count 2), while the default
        // limit gives two parts (count 1).
        assertEquals(2, AppLauncher.logs(MainActivity.TAG).split("仅仅是SDK客户端登录失败", -1).length - 1);
        assertFalse(AppLauncher.logs("FenriDor").contains("onLoginResult"));
    }

    @Test
    public void loginWithoutNetworkReportsCodeZeroAndShowsNoDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // A one-element array lets the anonymous listener write the code; the -1 start tells
        // "never called" apart from code 0.
        final int[] code = {-1};
        FenriDor.getInstance().setSDKListener(new IFenriDorListener() {
            public void onResult(int result, String msg) { code[0] = result; }
            public void onInitResult(InitResult result) { }
            public void onLoginResult(String result) { }
            public void onSwitchAccount() { }
            public void onSwitchAccount(String result) { }
            public void onLogout() { }
            public void onAuthResult(UToken token) { }
            public void onPayResult(PayResult result) { }
        });

        press(R.id.accessibility_custom_action_7);

        // Without an active network, login is expected to report 0 through onResult and never open
        // Api.login's account dialog.
        assertEquals(0, code[0]);
        assertNull(AppLauncher.latestDialog());
    }

    @Test
    public void payHandsTheChannelOneOrderInFenAndIsAnsweredUnpaid() {
        press(R.id.accessibility_custom_action_8);

        String order = AppLauncher.logs(Api.TAG);
        // The brace is escaped because { is a regex quantifier; one separator, and so two parts,
        // means exactly one pay call.
        assertEquals(1, order.split("pay \\{").length - 1);
        // (?s) lets . cross line breaks in the log. PayInfo prints a LinkedHashMap, so the keys
        // appear in the order the setters were first called; reordering those calls breaks this
        // match. goodsPrice=100 is in fen.
        assertTrue(order.matches("(?s).*pay \\{gameOrderId=\\d+, goodsId=180001, goodsName=测试, goodsCount=1, goodsPrice=100, "
                + "orderPrice=100, actualPrice=100, currency=CNY, notifyUrl=http://localhost:8080/pay/notify, .*"));
        // Api.pay answers every registered action with CODE_UNPAID and "unpaid", and this result
        // is expected to reach the FenriDor log.
        assertTrue(AppLauncher.logs("FenriDor").contains("code :" + Api.CODE_UNPAID + " msg:unpaid"));
    }

    @Test
    public void priceInYuanIsScaledToFenWithoutTruncation() {
        PayParams params = new PayParams();
        // Example: "6.50" yuan must become 650 fen; truncating to whole yuan first would give 600.
        params.setPrice("6.50");
        params.setOrderID("42");
        JuHePay.getInstance().pay(params);

        assertTrue(AppLauncher.logs(Api.TAG).contains("goodsPrice=650, orderPrice=650, actualPrice=650"));
    }

    @Test
    public void exitAsksToConfirmAndCancelKeepsTheGameRunning() {
        press(R.id.accessibility_custom_action_6);
        AlertDialog dialog = AppLauncher.latestDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());

        // The negative button calls dialog.cancel(), which fires Api.quit's cancel listener and so
        // onQuit(false); the activity must keep running.
        AppLauncher.click(dialog, AlertDialog.BUTTON_NEGATIVE);

        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void accountCentreLogsOut() {
        // Button action_4 is labelled 账号中心. Api.logout answers every action with onLogout(0), so
        // that text is expected in the FenriDor log.
        press(R.id.accessibility_custom_action_4);

        assertTrue(AppLauncher.logs("FenriDor").contains("onLogout"));
    }

    @Test
    public void enterGameReportsTheScreensRole() {
        press(R.id.accessibility_custom_action_5);

        // The text is GameEventInfo's map printed in the builder's call order, so partyName=null
        // means a null was passed for it.
        assertTrue(AppLauncher.logs(Api.TAG).contains("uploadGameEventInfo {eventType=LOGIN_SUCCESS, roleId=1, roleName=还有谁, "
                + "roleLevel=1, serverId=1, serverName=1服, roleType=无, partyName=null, powerNum=0, gameVipLevel=1, gameMoney=0}"));
    }

    @Test
    public void levelUpGoesOutOnlyAfterEnterSinceTheLastLogout() {
        UserExtraData levelUp = new UserExtraData();
        levelUp.setDataType("levelup");
        levelUp.setRoleLevel("2");
        // After the account-centre logout, a level-up must not reach Api. After entering the game
        // with action_5, the same data must come out as ROLE_UPGRADE.
        press(R.id.accessibility_custom_action_4);
        JuHeUser.getInstance().submitExtraData(levelUp);
        assertFalse(AppLauncher.logs(Api.TAG).contains("ROLE_UPGRADE"));

        press(R.id.accessibility_custom_action_5);
        JuHeUser.getInstance().submitExtraData(levelUp);
        assertTrue(AppLauncher.logs(Api.TAG).contains("eventType=ROLE_UPGRADE"));
    }

    @Test
    public void lifecycleReachesThePluginAndDestroyUnregistersTheChannelAction() {
        // Including the screen's toString ties the resume log to this activity instance.
        assertTrue(AppLauncher.logs("FenriDor").contains("onResume --" + screen));

        AppLauncher.destroyAll();
        // Api.logout reaches only the actions still registered, so the absence of onLogout shows
        // that destroying the screen unregistered its action.
        Api.getInstance().logout(screen);

        assertFalse(AppLauncher.logs("FenriDor").contains("onLogout"));
    }
}
