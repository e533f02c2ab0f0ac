/*
 * Short-lived activity that runs one camera or gallery request on behalf of PhotoPickerHelper, so
 * permission and activity results have an activity to return to. It builds a PhotoPickerMgr bound
 * to itself and asks the helper to check permissions. It forwards both kinds of result back and
 * reports the outcome through onProxyResult before finishing without animation.
 */
package com.galrodex;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

public class PhotoProxyActivity extends Activity {

    private static final String TAG = "PhotoProxyActivity";

    public static final String EXTRA_TYPE = "type";
    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_GALLERY = 2;

    /**
     * Created in onCreate and cleared in onDestroy; results arriving after that skip the manager
     * through the null check in onActivityResult.
     */
    private PhotoPickerMgr tempMgr;
    /**
     * Lets the several result paths close the activity only once.
     */
    private boolean isFinishing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG, "onCreate");
        // A missing extra falls back to the camera.
        int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_CAMERA);

        tempMgr = new PhotoPickerMgr(this, new PhotoPickerMgr.OnPhotoSelectedListener() {
            @Override
            public void onPhotoSelected(Uri imageUri, String imagePath) {
                Log.d(TAG, "onPhotoSelected");
                PhotoPickerHelper.getInstance().onProxyResult(PhotoPickerHelper.SUCCESS, "成功", imagePath);
                safeFinish();
            }

            @Override
            public void onError(String error) {
                Log.d(TAG, "onError: " + error);
                PhotoPickerHelper.getInstance().onProxyResult(PhotoPickerHelper.ERROR, error, "");
                safeFinish();
            }
        });

        // A recreated activity already has its request open and only waits for that result.
        if (savedInstanceState != null) {
            return;
        }
        if (type == TYPE_CAMERA) {
            PhotoPickerHelper.getInstance().requestCameraWithPermission(this, tempMgr);
        } else {
            PhotoPickerHelper.getInstance().requestGalleryWithPermission(this, tempMgr);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult");
        // The helper either opens the chosen source through tempMgr or reports a denial and
        // finishes this activity.
        PhotoPickerHelper.getInstance().handlePermissionResponse(this, tempMgr, requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult: resultCode=" + resultCode);
        if (tempMgr != null) {
            tempMgr.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void safeFinish() {
        if (!isFinishing) {
            isFinishing = true;
            Log.d(TAG, "safeFinish called");
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        Log.d(TAG, "finish");
        // Zero exit animations match the no-animation flag the helper sets on launch.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        tempMgr = null;
    }
}
