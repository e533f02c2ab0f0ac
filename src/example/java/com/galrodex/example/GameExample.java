/*
 * Drives the game side under Robolectric as one scripted session: it starts GameActivity and takes
 * its platform, then makes the game's calls in order: login, messages, pay, logout, exit and photo
 * pick. After each step, print shows only the UnityPlayer log entries that are new since the last
 * step. The seen counter is the state shared between steps. The sign-in dialog, the exit
 * confirmation and the system photo picker are answered here the way a person would answer them.
 */
package com.galrodex.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;

import com.galrodex.PhotoPickerHelper;
import com.galrodex.platform.IThirdPlatform;
import com.norretia.sdk.AppLauncher;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * Runs the game side under Robolectric: GameActivity inits the platform, then the game's calls
 * follow one another, and each prints what the game object received. The sign-in dialog and the
 * system photo picker are played here as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    /**
     * Number of log entries under UnityPlayer.TAG already printed; print advances it.
     */
    private int seen;

    private void print(String step) {
        System.out.println(step);
        List<ShadowLog.LogItem> received = ShadowLog.getLogsForTag(UnityPlayer.TAG);
        // Only entries after the last printed one: with 3 already seen and 5 logged now, items 3
        // and 4 are printed.
        for (ShadowLog.LogItem item : received.subList(seen, received.size())) {
            // A message over 240 chars is cut to its first 240 and ends with an ellipsis.
            String message = item.msg.length() > 240 ? item.msg.substring(0, 240) + "…" : item.msg;
            System.out.println("  game object got: " + message);
        }
        seen = received.size();
    }

    @Test
    public void run() throws Exception {
        // AppLauncher.start creates, starts and resumes the activity and idles the main looper, so
        // its onCreate has already run.
        GameActivity game = (GameActivity) AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class));
        IThirdPlatform platform = game.platform;
        print("init: role " + GameActivity.ROLE);

        platform.login();
        // Lets posted work run so the sign-in dialog is open before signIn types into it.
        AppLauncher.idle();
        AppLauncher.signIn("player1");
        print("login as player1");

        platform.DealMessage(11, "");
        platform.DealMessage(12, "");
        platform.DealMessage(5, "");
        platform.DealMessage(1000, "{\"CustomDataType\":\"SetChapterID\",\"CustomDataValue\":\"7\"}");
        platform.DealMessage(20, "{\"channelname\":\"yofun\",\"authtime\":1700000000,\"createtime\":\"1700000000\"}");
        print("role reports, chapter and register (nothing comes back to the game)");

        platform.doSdkPay("180001", "月卡", "30", 1, 30f, "order-1");
        AppLauncher.idle();
        print("pay 30 for order-1 (the channel's billing answers unpaid)");
        // Sent after the pay step's print, so anything it logs appears under the next step,
        // logout.
        platform.DealMessage(18, "{\"Price\":\"30\",\"OrderID\":\"order-1\",\"GoodID\":\"180001\",\"GoodName\":\"月卡\"}");

        platform.GameToPlatformLogout();
        AppLauncher.idle();
        print("logout");

        platform.exitGame();
        // Answers the exit confirmation with its negative button, so the game keeps running.
        AppLauncher.click(AppLauncher.latestDialog(), AlertDialog.BUTTON_NEGATIVE);
        print("exit, cancelled at the confirmation");

        File picture = new File(game.getCacheDir(), "holiday.png");
        // A real 2400x1600 PNG in the cache dir, all black, for the picker to return.
        ImageIO.write(new BufferedImage(2400, 1600, BufferedImage.TYPE_INT_RGB), "png", picture);
        PhotoPickerHelper.getInstance().Init(game, "PhotoCallback");
        PhotoPickerHelper.getInstance().OpenGallery();
        AppLauncher.idle();
        // The helper starts a proxy activity; starting it here lets its own startActivityForResult
        // be answered below with the file's Uri.
        Activity proxy = AppLauncher.start(shadowOf(game).getNextStartedActivity());
        Intent picker = shadowOf(proxy).getNextStartedActivityForResult().intent;
        shadowOf(proxy).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        print("photo picked from the gallery: " + picture.getName() + ", 2400x1600");

        // Tears down every activity started through AppLauncher, latest first.
        AppLauncher.destroyAll();
    }
}
