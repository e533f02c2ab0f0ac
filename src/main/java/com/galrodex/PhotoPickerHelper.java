/*
 * Runs a photo pick in a separate proxy activity and reports the result back to a callback target
 * given at Init. Init stores the host activity and callback name in static fields. OpenCamera or
 * OpenGallery then launch PhotoProxyActivity, which calls back into the permission methods here
 * and finally into onProxyResult. The result becomes a JSON string with the status, the message,
 * the cached file path and that file's contents in Base64. It is passed to
 * DodBaseContext.UnitySendMessage under the method name selectPhotoCallBack.
 */
package com.galrodex;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.galrodex.utilities.DodBaseContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;

import org.json.JSONObject;

public class PhotoPickerHelper {
    private static String TAG = "PhotoPickerHelper";
    /**
     * Created lazily by getInstance; the proxy activity reaches the shared state only through this
     * one instance.
     */
    private static PhotoPickerHelper _instance;
    /**
     * Status codes placed in the "ret" field; ERROR is sent when a permission is denied.
     */
    static final int ERROR = -1;
    static final int SUCCESS = 0;
    /**
     * Static, so the host activity and callback target set by Init outlive any one instance and
     * are read by startProxy and NotifyGame.
     */
    private static Activity mActivity;
    private static String mCallbackGoName = "";
    /**
     * Request codes passed to requestPermissions; handlePermissionResponse tells camera from
     * gallery by comparing against the camera one.
     */
    public static final int REQUEST_CAMERA_PERMISSION = 2001;
    public static final int REQUEST_GALLERY_PERMISSION = 2002;

    public PhotoPickerHelper() {
    }

    public static PhotoPickerHelper getInstance() {
        if (_instance == null) {
            _instance = new PhotoPickerHelper();
        }
        return _instance;
    }

    public void Init(Activity activity, String callbackGoName) {
        // The assignments are posted to the UI thread, so until that runnable runs, startProxy
        // still sees a null mActivity and does nothing.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                try {
                    mCallbackGoName = callbackGoName;
                    mActivity = activity;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void OpenCamera() {
        startProxy(PhotoProxyActivity.TYPE_CAMERA);
    }

    public void OpenGallery() {
        startProxy(PhotoProxyActivity.TYPE_GALLERY);
    }

    private void startProxy(int type) {
        // Without a prior Init the request is dropped silently and no callback is sent.
        if (mActivity == null) return;
        mActivity.runOnUiThread(() -> {
            Intent intent = new Intent(mActivity, PhotoProxyActivity.class);
            intent.putExtra(PhotoProxyActivity.EXTRA_TYPE, type);
            // Paired with the proxy's finish override so the proxy opens and closes with no
            // visible transition.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            mActivity.startActivity(intent);
        });
    }

    public void requestCameraWithPermission(Activity activity, PhotoPickerMgr mgr) {
        // With CAMERA granted the camera opens at once; otherwise the system dialog answers
        // through the proxy's onRequestPermissionsResult and then handlePermissionResponse.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            mgr.openCamera();
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
        }
    }

    public void requestGalleryWithPermission(Activity activity, PhotoPickerMgr mgr) {
        // From API 33 openGallery uses the system image picker, so no storage permission is
        // requested; below that READ_EXTERNAL_STORAGE must be granted first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mgr.openGallery();
        } else if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            mgr.openGallery();
        } else {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    REQUEST_GALLERY_PERMISSION);
        }
    }

    public void handlePermissionResponse(Activity activity, PhotoPickerMgr mgr,
            int requestCode, int[] grantResults) {
        // An empty grantResults array counts as a denial, and any request code other than the
        // camera one opens the gallery.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_CAMERA_PERMISSION) {
                mgr.openCamera();
            } else {
                mgr.openGallery();
            }
        } else {
            Log.d(TAG, "权限被拒绝");
            onProxyResult(ERROR, "权限被拒绝", "");
            // Only the proxy is finished here; any other activity passed in is left open.
            if (activity instanceof PhotoProxyActivity) {
                activity.finish();
            }
        }
    }

    public void onProxyResult(int ret, String msg, String imagePath) {
        NotifyGame(ret, msg, imagePath);
    }

    private void NotifyGame(int ret, String msg, String imagePath) {
        Log.d(TAG, "NotifyGame ret=" + ret + " msg=" + msg + " imagePath=" + imagePath);
        try {
            // On an error the path is empty, so imageBytes comes back as an empty string and the
            // JSON still carries all four keys.
            String imageBytes = readFileAsBase64(imagePath);

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("ret", ret);
            jsonObject.put("msg", msg);
            jsonObject.put("imagePath", imagePath);

            jsonObject.put("imageBytes", imageBytes);

            Log.d(TAG, "NotifyGame imageBytes.length=" + imageBytes.length());

            // If building the JSON throws, the exception is printed and no callback is sent.
            DodBaseContext.UnitySendMessage(mCallbackGoName, "selectPhotoCallBack", jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private String readFileAsBase64(String filePath) {
        // Every failure, including a missing or zero-length file, yields an empty string rather
        // than null, so NotifyGame can call length() on the result without a null check.
        if (filePath == null || filePath.length() == 0) {
            Log.e(TAG, "readFileAsBase64: filePath is empty");
            return "";
        }
        FileInputStream fis = null;
        try {
            File file = new File(filePath);
            Log.d(TAG, "readFileAsBase64: exists=" + file.exists() + " size=" + file.length() + " path=" + filePath);
            if (!file.exists() || file.length() <= 0) {
                return "";
            }

            fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // Reads in 8 KB chunks until read returns -1, holding the whole file in memory before
            // encoding.
            byte[] buffer = new byte[8 * 1024];
            int n;
            while ((n = fis.read(buffer)) != -1) {
                bos.write(buffer, 0, n);
            }

            // NO_WRAP keeps the Base64 text on one line with no inserted line breaks.
            return Base64.encodeToString(bos.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.e(TAG, "readFileAsBase64 failed: " + e.getMessage());
            return "";
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

}
