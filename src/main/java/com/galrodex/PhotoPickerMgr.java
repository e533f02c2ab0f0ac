/*
 * Takes one image from the camera or the gallery and turns it into a size-bounded JPEG file in the
 * app cache. openCamera first inserts an empty MediaStore entry and has the camera write into it,
 * while openGallery starts a picker limited to JPEG and PNG. Both results come back through
 * onActivityResult, which the hosting activity must forward. That method rejects unsupported
 * gallery types. copyUriToCache then decodes with subsampling, scales to at most 1920 pixels on
 * the long edge, flattens transparency onto white and compresses toward 2 MB. The listener gets
 * either the source URI with the cache path or an error message.
 */
package com.galrodex;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Android 10+ 兼容的图片选择管理器
 * 支持拍照和相册选择
 */
public class PhotoPickerMgr {
    /**
     * Request codes checked in onActivityResult to tell a camera result from a gallery result.
     */
    private static final int REQUEST_CAMERA = 1001;
    private static final int REQUEST_GALLERY = 1002;
    /**
     * Target byte size of the cached JPEG; compressJpegToLimit stops lowering quality once output
     * fits, but the quality floor can leave it larger.
     */
    private static final int MAX_CACHE_IMAGE_BYTES = 2 * 1024 * 1024;
    /**
     * Longest side, in pixels, that the cached image may keep.
     */
    private static final int MAX_CACHE_IMAGE_EDGE = 1920;
    /**
     * Qualities tried in order are 95, 90, 85, 80, 75 and 70, so at most six compress attempts.
     */
    private static final int JPEG_QUALITY_START = 95;
    private static final int JPEG_QUALITY_STEP = 5;
    private static final int JPEG_QUALITY_MIN = 70;
    private static final String MIME_IMAGE_JPEG = "image/jpeg";
    private static final String MIME_IMAGE_JPG = "image/jpg";
    private static final String MIME_IMAGE_PNG = "image/png";
    private static final String[] SUPPORTED_GALLERY_MIME_TYPES = {
        MIME_IMAGE_JPEG,
        MIME_IMAGE_JPG,
        MIME_IMAGE_PNG
    };
    private Activity activity;
    private Fragment fragment;
    private OnPhotoSelectedListener listener;
    /**
     * Set by openCamera and read again in onActivityResult, so the same instance must receive the
     * camera result.
     */
    private Uri photoUri;
    private Context context;

    public interface OnPhotoSelectedListener {
        void onPhotoSelected(Uri imageUri, String imagePath);
        void onError(String error);
    }

    public PhotoPickerMgr(Activity activity, OnPhotoSelectedListener listener) {
        this.activity = activity;
        this.context = activity;
        this.listener = listener;
    }

    /**
     * 打开相机拍照
     */
    public void openCamera() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            // 创建输出文件的URI
            photoUri = createImageUri();
            // insert returns null when the entry cannot be created; the camera is then never
            // started and an error is reported instead.
            if (photoUri != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                // The grant flags let the camera app read and write the MediaStore entry behind
                // photoUri.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

                if (fragment != null) {
                    fragment.startActivityForResult(takePictureIntent, REQUEST_CAMERA);
                } else {
                    activity.startActivityForResult(takePictureIntent, REQUEST_CAMERA);
                }
            } else {
                listener.onError("无法在相册创建文件记录");
            }
        } catch (Exception e) {
            // The camera did not start, so the placeholder entry is deleted again.
            if (photoUri != null) {
                context.getContentResolver().delete(photoUri, null, null);
            }
            listener.onError("打开相机失败: " + e.getMessage());
        }
    }

    /**
     * 创建图片文件的URI (Android 10+ 兼容)
     */
    private Uri createImageUri() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + ".jpg";

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, MIME_IMAGE_JPEG);
        // RELATIVE_PATH exists only from API 29, so older versions leave the location to the
        // provider's default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        }

        // Creates a placeholder image entry and returns its content URI; onActivityResult deletes
        // it again if the capture does not end with RESULT_OK.
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /**
     * 打开相册选择图片
     * 注意：权限请求应该在调用此方法之前完成，由调用方负责检查和请求权限
     */
    public void openGallery() {
        Intent pickPhotoIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+ 使用系统图片选择器
            pickPhotoIntent = new Intent(MediaStore.ACTION_PICK_IMAGES);
            pickPhotoIntent.setType("image/*");
        } else {
            // Android 12 及以下使用传统的图片选择
            pickPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            pickPhotoIntent.setType("image/*");
        }
        // The MIME list narrows what the picker offers, but isSupportedGalleryImage still checks
        // the returned item.
        pickPhotoIntent.putExtra(Intent.EXTRA_MIME_TYPES, SUPPORTED_GALLERY_MIME_TYPES);

        if (fragment != null) {
            fragment.startActivityForResult(pickPhotoIntent, REQUEST_GALLERY);
        } else {
            activity.startActivityForResult(pickPhotoIntent, REQUEST_GALLERY);
        }
    }

    /**
     * 处理Activity结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, including a cancel, reports an error. For the camera,
        // the placeholder entry created by openCamera is deleted so no empty image is left behind.
        if (resultCode != Activity.RESULT_OK) {
            if (requestCode == REQUEST_CAMERA && photoUri != null) {
                context.getContentResolver().delete(photoUri, null, null);
            }
            if (listener != null) {
                listener.onError("用户取消操作");
            }
            return;
        }

        try {
            Uri imageUri = null;

            if (requestCode == REQUEST_CAMERA) {
                imageUri = photoUri;
            } else if (requestCode == REQUEST_GALLERY && data != null) {
                imageUri = data.getData();
            }

            if (imageUri != null) {
                // Camera output is not type-checked because it was requested as JPEG; only gallery
                // picks are.
                if (requestCode == REQUEST_GALLERY && !isSupportedGalleryImage(imageUri)) {
                    listener.onError("仅支持选择 JPG 或 PNG 图片");
                    return;
                }
                // 将图片压缩后复制到应用的缓存目录
                String realPath = copyUriToCache(imageUri);
                if (realPath != null && listener != null) {
                    listener.onPhotoSelected(imageUri, realPath);
                } else {
                    listener.onError("无法处理图片文件");
                }
            } else {
                listener.onError("未获得图片数据");
            }
        } catch (Exception e) {
            listener.onError("处理失败: " + e.getMessage());
        }
    }

    /**
     * 将URI中的图片复制到缓存目录，返回文件路径
     */
    private String copyUriToCache(Uri sourceUri) {
        Bitmap cacheBitmap = null;
        Bitmap decodedBitmap = null;
        try {
            // Example: a 4000×3000 photo decodes at sample size 2 to 2000×1500 and is then scaled
            // down to 1920×1440.
            decodedBitmap = decodeSampledBitmap(sourceUri);
            if (decodedBitmap == null) {
                return null;
            }

            // May return decodedBitmap itself, which is why the finally block compares the two
            // before recycling.
            cacheBitmap = createJpegBitmap(decodedBitmap);
            byte[] compressedBytes = compressJpegToLimit(cacheBitmap);
            if (compressedBytes == null || compressedBytes.length == 0) {
                return null;
            }

            // The millisecond timestamp keeps successive picks from overwriting one another's
            // file.
            String fileName = "temp_picker_" + System.currentTimeMillis() + ".jpg";
            File targetFile = new File(context.getCacheDir(), fileName);

            FileOutputStream outputStream = null;
            try {
                outputStream = new FileOutputStream(targetFile);
                outputStream.write(compressedBytes);
                outputStream.flush();
            } finally {
                if (outputStream != null) {
                    outputStream.close();
                }
            }

            return targetFile.getAbsolutePath();
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cacheBitmap != null && cacheBitmap != decodedBitmap && !cacheBitmap.isRecycled()) {
                cacheBitmap.recycle();
            }
            if (decodedBitmap != null && !decodedBitmap.isRecycled()) {
                decodedBitmap.recycle();
            }
        }

        return null;
    }

    private Bitmap decodeSampledBitmap(Uri sourceUri) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // The first pass reads only the header to get width and height; a stream that is not a
        // decodable image leaves them non-positive and null is returned.
        bounds.inJustDecodeBounds = true;

        InputStream boundsStream = null;
        try {
            boundsStream = context.getContentResolver().openInputStream(sourceUri);
            BitmapFactory.decodeStream(boundsStream, null, bounds);
        } finally {
            if (boundsStream != null) {
                boundsStream.close();
            }
        }

        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }

        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        decodeOptions.inSampleSize = calculateInSampleSize(bounds.outWidth, bounds.outHeight);
        decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

        InputStream dataStream = null;
        Bitmap sourceBitmap;
        try {
            // The stream is opened again because the bounds pass consumed the first one.
            dataStream = context.getContentResolver().openInputStream(sourceUri);
            sourceBitmap = BitmapFactory.decodeStream(dataStream, null, decodeOptions);
        } finally {
            if (dataStream != null) {
                dataStream.close();
            }
        }
        return scaleBitmapToMaxEdge(sourceBitmap);
    }

    private int calculateInSampleSize(int width, int height) {
        // Doubles the sample size while half of either side, divided by it, is still at least
        // 1920. Example: 8000×6000 gives halves 4000 and 3000; at sizes 1 and 2 the width half
        // stays at 1920 or more, at 4 it is 1000 and 750, so 4 is returned and the decode is
        // 2000×1500.
        int inSampleSize = 1;
        int halfWidth = width / 2;
        int halfHeight = height / 2;

        while ((halfWidth / inSampleSize) >= MAX_CACHE_IMAGE_EDGE
                || (halfHeight / inSampleSize) >= MAX_CACHE_IMAGE_EDGE) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    private Bitmap scaleBitmapToMaxEdge(Bitmap source) {
        if (source == null) {
            return null;
        }

        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        int sourceMaxEdge = Math.max(sourceWidth, sourceHeight);
        if (sourceMaxEdge <= MAX_CACHE_IMAGE_EDGE) {
            return source;
        }

        // One factor for both sides keeps the aspect ratio, e.g. 2000×1500 gets 0.96 and becomes
        // 1920×1440; Math.max(1, …) stops a very thin image from rounding a side to zero.
        float scale = MAX_CACHE_IMAGE_EDGE / (float) sourceMaxEdge;
        int targetWidth = Math.max(1, Math.round(sourceWidth * scale));
        int targetHeight = Math.max(1, Math.round(sourceHeight * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
        // The source is recycled only when a new bitmap replaced it; otherwise the caller still
        // owns it.
        source.recycle();
        return scaled;
    }

    private Bitmap createJpegBitmap(Bitmap source) {
        // Opaque bitmaps pass through unchanged. Transparent ones are drawn over white into an
        // RGB_565 bitmap because JPEG stores no alpha, so their transparent areas come out white.
        if (!source.hasAlpha()) {
            return source;
        }

        Bitmap jpegBitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(jpegBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(source, 0, 0, null);
        return jpegBitmap;
    }

    private byte[] compressJpegToLimit(Bitmap bitmap) {
        byte[] bestData = null;
        // Returns the first output at or under MAX_CACHE_IMAGE_BYTES. If even quality 70 is
        // larger, that last attempt is returned anyway, and a failed compress returns null.
        for (int quality = JPEG_QUALITY_START; quality >= JPEG_QUALITY_MIN; quality -= JPEG_QUALITY_STEP) {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            boolean success = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
            bestData = output.toByteArray();
            if (!success) {
                return null;
            }
            if (bestData.length <= MAX_CACHE_IMAGE_BYTES) {
                return bestData;
            }
        }
        return bestData;
    }

    private boolean isSupportedGalleryImage(Uri imageUri) {
        // Tries three sources in turn: the provider's MIME type, the extension of the entry's
        // display name, and finally an extension parsed from the URI string.
        String mimeType = context.getContentResolver().getType(imageUri);
        if (isSupportedGalleryMimeType(mimeType)) {
            return true;
        }

        String extension = getExtensionFromDisplayName(imageUri);
        if (extension == null || extension.length() == 0) {
            extension = MimeTypeMap.getFileExtensionFromUrl(imageUri.toString());
        }
        if (extension == null) {
            return false;
        }

        // Locale.US keeps lowercasing independent of the device language, so names such as "PNG"
        // or "JPEG" still match.
        String lowerExtension = extension.toLowerCase(Locale.US);
        return "jpg".equals(lowerExtension)
                || "jpeg".equals(lowerExtension)
                || "png".equals(lowerExtension);
    }

    private boolean isSupportedGalleryMimeType(String mimeType) {
        // equalsIgnoreCase returns false for null, so a provider that reports no type falls
        // through to the extension checks.
        return MIME_IMAGE_JPEG.equalsIgnoreCase(mimeType)
                || MIME_IMAGE_JPG.equalsIgnoreCase(mimeType)
                || MIME_IMAGE_PNG.equalsIgnoreCase(mimeType);
    }

    private String getExtensionFromDisplayName(Uri imageUri) {
        Cursor cursor = null;
        try {
            // Queries only the display name column; an exception, no row, or a name without a
            // usable dot all return null.
            cursor = context.getContentResolver().query(
                imageUri,
                new String[]{MediaStore.Images.Media.DISPLAY_NAME},
                null,
                null,
                null);
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME);
                if (columnIndex >= 0) {
                    String displayName = cursor.getString(columnIndex);
                    if (displayName != null) {
                        int dotIndex = displayName.lastIndexOf('.');
                        // A dot in last position yields nothing: "photo." returns null, while
                        // "photo.PNG" returns "PNG".
                        if (dotIndex >= 0 && dotIndex < displayName.length() - 1) {
                            return displayName.substring(dotIndex + 1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
