/*
 * Robolectric test that AppLauncher.launch ends on MainActivity, that the screen's six buttons
 * carry the expected labels, and that the GameApplication proxy hooks and
 * XHADMethod.applicationInit were logged. tearDown destroys every launched activity so that no
 * test reuses another's screen.
 */
package com.norretia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import xh.ad.XHADMethod;
import xh.ad.module.R;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @After
    public void tearDown() {
        AppLauncher.destroyAll();
    }

    @Test
    public void launcherReachesDemoScreenAfterBothApplicationProxiesRan() throws Exception {
        Activity screen = AppLauncher.launch();

        assertTrue(screen instanceof MainActivity);
        // The ids and words arrays are paired by index, so both must keep the same length and
        // order.
        int[] ids = {R.id.accessibility_custom_action_4, R.id.accessibility_custom_action_5,
                R.id.accessibility_custom_action_6, R.id.accessibility_custom_action_7,
                R.id.accessibility_custom_action_8, R.id.accessibility_custom_action_9};
        String[] words = {"账号中心", "进入游戏", "安全退出", "登录", "充值", "是否更新"};
        for (int n = 0; n < ids.length; n++) {
            assertEquals(words[n], ((Button) screen.findViewById(ids[n])).getText().toString());
        }
        // Both hooks are read from the single log text collected under the "GameApplication" tag.
        String proxies = AppLauncher.logs("GameApplication");
        assertTrue(proxies.contains("onProxyAttachBaseContext"));
        assertTrue(proxies.contains("onProxyCreate"));
        assertTrue(AppLauncher.logs(XHADMethod.TAG).contains("applicationInit"));
    }
}
