/*
 * Robolectric tests for the photo picker. Each test starts the game activity, asks the helper to
 * open the gallery or camera, and starts the proxy activity the helper launched. It then feeds the
 * proxy a picked picture, a cancel or a permission answer, and checks the one JSON message sent to
 * the game object. Pictures are real image files written into the cache dir with ImageIO. The
 * answer is parsed back from the log entries under UnityPlayer.TAG.
 */
package com.galrodex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.galrodex.example.GameActivity;
import com.norretia.sdk.AppLauncher;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {
    private GameActivity game;

    @Before
    public void setUp() throws Exception {
        game = (GameActivity) AppLauncher.start(new Intent(RuntimeEnvironment.getApplication(), GameActivity.class));
        // Registers "PhotoCallback" as the target object, which is the prefix answer() requires.
        PhotoPickerHelper.getInstance().Init(game, "PhotoCallback");
    }

    @After
    public void tearDown() {
        AppLauncher.destroyAll();
    }

    /** Opens the proxy as the helper asks Android to. */
    private Activity open(boolean camera) throws Exception {
        if (camera) {
            PhotoPickerHelper.getInstance().OpenCamera();
        } else {
            PhotoPickerHelper.getInstance().OpenGallery();
        }
        // Runs pending work so the helper's start request is recorded before the next started
        // intent is read.
        AppLauncher.idle();
        return AppLauncher.start(shadowOf(game).getNextStartedActivity());
    }

    private File picture(String name, int width, int height) throws Exception {
        File file = new File(game.getCacheDir(), name);
        // The format is the text after the first dot: "big.jpg" gives "jpg", "moving.gif" gives
        // "gif", but "a.b.png" would give "b.png".
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), name.substring(name.indexOf('.') + 1), file);
        return file;
    }

    /** The one answer the game object got. */
    private JSONObject answer() throws Exception {
        List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag(UnityPlayer.TAG);
        // Requires exactly one message, so a missing answer or a duplicate one fails the test.
        assertEquals(1, sent.size());
        String message = sent.get(0).msg;
        assertTrue(message.startsWith("PhotoCallback.selectPhotoCallBack("));
        // Keeps the text between the first '(' and the last character, so
        // "PhotoCallback.selectPhotoCallBack({...})" yields "{...}".
        return new JSONObject(message.substring(message.indexOf('(') + 1, message.length() - 1));
    }

    private JSONObject pickFromGallery(File picture) throws Exception {
        Activity proxy = open(false);
        // The picker was started for a result, so it is answered through that intent with a file
        // Uri as the picked data.
        Intent picker = shadowOf(proxy).getNextStartedActivityForResult().intent;
        shadowOf(proxy).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The proxy must finish itself once it has answered.
        assertTrue(proxy.isFinishing());
        return answer();
    }

    @Test
    public void galleryPictureComesBackAsJpegScaledToTheLongEdgeWithItsBytes() throws Exception {
        // At 4000x3000 the long edge is cut to 1920, a factor of 0.48, so the height becomes 3000
        // × 0.48 = 1440.
        JSONObject answer = pickFromGallery(picture("big.jpg", 4000, 3000));

        assertEquals(0, answer.getInt("ret"));
        File cached = new File(answer.getString("imagePath"));
        assertEquals(game.getCacheDir(), cached.getParentFile());
        byte[] bytes = Files.readAllBytes(cached.toPath());
        // imageBytes must be the Base64 of the exact bytes of the cached file.
        assertArrayEquals(bytes, Base64.decode(answer.getString("imageBytes"), Base64.DEFAULT));
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        assertEquals(1920, image.getWidth());
        assertEquals(1440, image.getHeight());
        // Reads the encoded format from the file contents, so a JPEG is required whatever the file
        // name says.
        assertEquals("jpeg", ImageIO.getImageReaders(ImageIO.createImageInputStream(cached)).next().getFormatName().toLowerCase());
    }

    @Test
    public void smallPngIsTakenAndNotEnlarged() throws Exception {
        // Both edges are below 1920, so the size must stay 300x200.
        JSONObject answer = pickFromGallery(picture("small.png", 300, 200));

        assertEquals(0, answer.getInt("ret"));
        BufferedImage image = ImageIO.read(new File(answer.getString("imagePath")));
        assertEquals(300, image.getWidth());
        assertEquals(200, image.getHeight());
    }

    @Test
    public void gifIsRefused() throws Exception {
        JSONObject answer = pickFromGallery(picture("moving.gif", 40, 40));

        // A GIF is answered with ret -1, a refusal message and empty imageBytes.
        assertEquals(-1, answer.getInt("ret"));
        assertEquals("仅支持选择 JPG 或 PNG 图片", answer.getString("msg"));
        assertEquals("", answer.getString("imageBytes"));
    }

    @Test
    public void cancelIsAnsweredExactlyOnce() throws Exception {
        Activity proxy = open(false);
        Intent picker = shadowOf(proxy).getNextStartedActivityForResult().intent;

        // A cancel comes back with no data intent.
        shadowOf(proxy).receiveResult(picker, Activity.RESULT_CANCELED, null);

        // answer() asserts a single message, so a cancel that is answered twice would fail here.
        assertEquals(-1, answer().getInt("ret"));
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void recreatedProxyOpensNoSecondPickerAndStillTakesThePick() throws Exception {
        PhotoPickerHelper.getInstance().OpenGallery();
        AppLauncher.idle();
        // Built through a controller so the same proxy can be recreated, as on a configuration
        // change.
        ActivityController<PhotoProxyActivity> controller =
                Robolectric.buildActivity(PhotoProxyActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        // The picker intent is captured before recreation so the result can be delivered to the
        // recreated proxy later.
        Intent picker = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        shadowOf(game).clearNextStartedActivities();

        Activity proxy = controller.recreate().get();
        // The recreated proxy must not start a second picker.
        assertNull(shadowOf(proxy).getNextStartedActivityForResult());

        // A result arriving after recreation must still produce a successful answer.
        shadowOf(proxy).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("turned.png", 30, 20))));
        assertEquals(0, answer().getInt("ret"));
        controller.destroy();
    }

    @Test
    public void cameraWithPermissionDeniedIsRefused() throws Exception {
        Activity proxy = open(true);

        // Denial is simulated by calling the callback directly with the helper's request code.
        proxy.onRequestPermissionsResult(PhotoPickerHelper.REQUEST_CAMERA_PERMISSION,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});

        JSONObject answer = answer();
        assertEquals(-1, answer.getInt("ret"));
        assertEquals("权限被拒绝", answer.getString("msg"));
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void cameraWithPermissionCapturesIntoItsOutputEntry() throws Exception {
        // The permission is granted first, so the proxy can start the camera without a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity proxy = open(true);
        Intent camera = shadowOf(proxy).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The capture intent must carry an output Uri, because the photo is read back from that
        // entry.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(output);

        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // Serves a 640x480 JPEG as the content of the output Uri; the result then carries no data,
        // like a real capture.
        shadowOf(proxy.getContentResolver()).registerInputStream(output, new ByteArrayInputStream(photo.toByteArray()));
        shadowOf(proxy).receiveResult(camera, Activity.RESULT_OK, null);

        JSONObject answer = answer();
        assertEquals(0, answer.getInt("ret"));
        // 640 is under 1920, so the width is kept.
        assertEquals(640, ImageIO.read(new File(answer.getString("imagePath"))).getWidth());
    }
}
