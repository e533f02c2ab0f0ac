/*
 * Robolectric tests for the platform that the game activity builds. Each test starts the game,
 * drives the platform through its interface or DealMessage codes, and reads the log text written
 * under each receiver's tag. Game object messages are under UnityPlayer.TAG, xhad calls under
 * XHADMethod.TAG, channel calls under Api.TAG and aggregator plugin calls under "FenriDor".
 */
package com.galrodex.thirdPlatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import com.galrodex.example.GameActivity;
import com.galrodex.platform.IThirdPlatform;
import com.galrodex.platform.PlatformInterface;
import com.galrodex.juhe.sdk.plugin.JuHeUser;
import com.netease.yofun.external.Api;
import com.norretia.sdk.AppLauncher;
import com.norretia.sdk.OrientationUtil;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import xh.ad.XHADMethod;

@RunWith(RobolectricTestRunner.class)
public class ThirdPlatformTest {
    private GameActivity game;
    private IThirdPlatform platform;

    @Before
    public void setUp() throws Exception {
        game = (GameActivity) AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class));
        // Uses the platform instance the activity created, not a new one.
        platform = game.platform;
    }

    @After
    public void tearDown() {
        AppLauncher.destroyAll();
    }

    private static String game() {
        return AppLauncher.logs(UnityPlayer.TAG);
    }

    private static String xhad() {
        return AppLauncher.logs(XHADMethod.TAG);
    }

    private static int count(String text, String part) {
        // Counts occurrences: the limit -1 keeps trailing empty pieces, so "aXaX" split on "X"
        // gives 3 pieces and a count of 2. Pattern.quote makes "(" and "." match literally.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    @Test
    public void initSetsUpTheAggregatorItsPluginsAndXhad() {
        // True only if the user plugin was handed to JuHeUser and supports login.
        assertTrue(JuHeUser.getInstance().isSupport("login"));
        assertTrue(xhad().contains("applicationInit"));
        assertTrue(xhad().contains("oncreateInit"));
        assertTrue(xhad().contains("initMedial"));
    }

    @Test
    public void loginHandsTheGameTheSignedInUserAndTellsXhad() {
        assertEquals(1, platform.login());
        // Completes the sign-in as if the user had finished it in the channel UI.
        AppLauncher.signIn("player1");

        // matches must cover the whole log, so exactly one message is allowed; the token must be
        // 36 characters of hex digits and dashes.
        assertTrue(game().matches("(?s)SDKCallback\\.onLoginSuccess\\(\\{\"token\":\"[-0-9a-f]{36}\",\"appid\":\"1001\","
                + "\"uniqueUserId\":\"player1\",\"channelUserId\":\"player1\"}\\)\n"));
        assertTrue(xhad().contains("login [player1]"));
    }

    @Test
    public void loginBeforeInitReturnsZero() {
        // Clearing the context makes a fresh platform count as not initialized.
        ThirdPlatform.mContext = null;

        assertEquals(0, new ThirdPlatform().login());
    }

    @Test
    public void payHandsTheChannelTheOrderPricedFromMoney() {
        platform.doSdkPay("180001", "月卡", "30", 1, 6.5f, "order-1");

        // The money of 6.5 becomes goodsPrice 650, while itemPrice "30" is not used; no message
        // goes back to the game.
        assertTrue(AppLauncher.logs(Api.TAG).contains("pay {gameOrderId=order-1, goodsId=180001, goodsName=月卡, goodsCount=1, goodsPrice=650,"));
        assertEquals("", game());
    }

    @Test
    public void payWithNonNumericLevelIsCancelledWithMinusTwo() {
        // The role's Level becomes non-numeric, so the pay is cancelled with -2 before any channel
        // pay call is made.
        PlatformInterface.SetRoleInfo(GameActivity.ROLE.replace("\"Level\":\"12\"", "\"Level\":\"twelve\""));

        platform.doSdkPay("180001", "月卡", "30", 1, 30f, "order-1");

        assertEquals("SDKCallback.onPayCancel(-2)\n", game());
        assertFalse(AppLauncher.logs(Api.TAG).contains("pay {"));
    }

    @Test
    public void bothLogoutsTellTheGameAndXhad() {
        platform.GameToPlatformLogout();
        // Code 13 takes the same logout path, so each log must show the logout twice.
        platform.DealMessage(13, "");

        assertEquals(2, count(game(), "SDKCallback.PlatformToGameLogout()"));
        assertEquals(2, count(xhad(), "logout"));
    }

    @Test
    public void roleReportsReachTheChannelAndXhadWithTheirTypes() {
        platform.DealMessage(11, "");
        platform.DealMessage(12, "");
        // Codes 11, 12 and 5 become ROLE_CREATE_SUCCESS, LOGIN_SUCCESS and ROLE_UPGRADE on the
        // channel side.
        platform.DealMessage(5, "");

        String channel = AppLauncher.logs(Api.TAG);
        String role = "roleId=10086, roleName=剑客, roleLevel=12, serverId=3, serverName=三服, ";
        assertTrue(channel.contains("{eventType=ROLE_CREATE_SUCCESS, " + role));
        assertTrue(channel.contains("{eventType=LOGIN_SUCCESS, " + role));
        assertTrue(channel.contains("{eventType=ROLE_UPGRADE, " + role));
        // Only checks that dataType 1, 2 and 3 each appear, not which code produced which.
        for (int type = 1; type <= 3; type++) {
            assertTrue(xhad().contains("submitRole [{roleId=10086, roleName=剑客, roleLevel=12, serverId=3, serverName=三服, vip=2, dataType=" + type + "}]"));
        }
    }

    @Test
    public void customMessagesReachTheSpecialPluginUnderTheirOwnNames() {
        for (String type : new String[]{"XXChapterReport", "SetChapterID", "ShowKeFuView", "JumpTapTap", "Unknown"}) {
            platform.DealMessage(1000, "{\"CustomDataType\":\"" + type + "\",\"CustomDataValue\":\"7\"}");
        }

        String special = AppLauncher.logs("FenriDor");
        assertTrue(special.contains("funName:XXChapterReport\n"));
        assertTrue(special.contains("funName:SetChapterID\n"));
        assertTrue(special.contains("funName:ShowKeFuView\n"));
        assertTrue(special.contains("funName:JumpTapTap\n"));
        // "Unknown" is not forwarded, so only the other four names produce a call.
        assertEquals(4, count(special, "callSpecailFunc"));
    }

    @Test
    public void xhadRegisterOnlyWhenAuthTimeEqualsCreateTime() {
        // authtime differs from createtime, so no register is sent; the next message uses equal
        // values, the number on one side and a string on the other.
        platform.DealMessage(20, "{\"channelname\":\"yofun\",\"authtime\":1700000500,\"createtime\":\"1700000000\"}");
        assertFalse(xhad().contains("register"));

        platform.DealMessage(20, "{\"channelname\":\"yofun\",\"authtime\":1700000000,\"createtime\":\"1700000000\"}");
        assertTrue(xhad().contains("register [{registerType=dm, success=true, userId="));
    }

    @Test
    public void paySuccessReachesTheSpecialPluginAndXhad() {
        // Code 18 is a pay success; its order fields plus the stored role reach xhad.
        platform.DealMessage(18, "{\"Price\":\"30\",\"OrderID\":\"order-1\",\"GoodID\":\"180001\",\"GoodName\":\"月卡\"}");

        assertTrue(AppLauncher.logs("FenriDor").contains("funName:PaySuccess"));
        assertTrue(xhad().contains("tradeNo=order-1, amount=30, goodsType=gift, goodsId=180001, goodsName=月卡, serverId=3, "
                + "serverName=三服, roleId=10086, roleName=剑客, roleLevel=12}, wechat]"));
    }

    @Test
    public void exitGameAsksTheChannelToConfirm() {
        assertEquals(1, platform.exitGame());

        AlertDialog dialog = AppLauncher.latestDialog();
        assertEquals("退出游戏", shadowOf(dialog).getTitle().toString());
        assertTrue(xhad().contains("exit"));
        // Choosing the negative button must send nothing to the game.
        AppLauncher.click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("", game());
    }

    @Test
    public void switchAccountIsAnsweredByTheUserPlugin() {
        // Expected false from the tested setup's user plugin.
        assertFalse(platform.supportSwitchAccount());
    }

    @Test
    public void lifecycleReachesTheAggregatorAndXhadAndAdsStayQuiet() {
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Captures stderr while the activities are destroyed, so any printed stack trace fails the
        // empty check below.
        System.setErr(new PrintStream(printed));
        try {
            AppLauncher.destroyAll();
        } finally {
            System.setErr(err);
        }

        // The resume line includes the activity's toString.
        assertTrue(AppLauncher.logs("FenriDor").contains("onResume --" + game));
        assertTrue(xhad().contains("onPause []\nonStop []\nonDestroy []"));
        assertEquals("", printed.toString());
        // A channel logout after destroy must send nothing to the game.
        Api.getInstance().logout(game);
        assertEquals("", game());
    }

    @Test
    public void orientationIsStoredToggledAndApplied() {
        // Starts in sensor landscape; the toggle stores portrait and apply sets it on the
        // activity.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, game.getRequestedOrientation());

        OrientationUtil.toggleOrientation(game);
        OrientationUtil.applyOrientation(game);

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, OrientationUtil.getOrientation(game));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT, game.getRequestedOrientation());
    }
}
