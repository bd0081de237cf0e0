package com.evmerel.zhhq.Hzz.HzzUtils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class UploadPhotoUtils {
    private List<String> dataList;
    /**
     * Old names and paths are read position by position and joined only when type is "edit"; the
     * name list must have at least as many entries as the path list.
     */
    private List<String> oldPhotoNameList;
    private List<String> oldPhotoPathList;
    private List<String> newPhotoPathList = new ArrayList<>();
    /**
     * Written by the worker thread and read by postFile after the handler message arrives; it
     * holds an empty path when preparing the photo failed, so exists() is false.
     */
    private File file;

    /**
     * Position in newPhotoPathList of the photo being processed; only onResponse advances it, and
     * it is reset at the start, at the end and on error.
     */
    private int index;
    private AppCompatActivity currentActivity;
    private ImageHandleThread thread;
    private String type;
    private OnHanlderResultCallback callback;
    private KProgressHUD hud;
    private float currentProgress;
    /**
     * Collect the "|"-joined names and paths across successive responses until the last photo of
     * the batch is uploaded.
     */
    private StringBuffer namesb = new StringBuffer();
    private StringBuffer pathsb = new StringBuffer();
    /**
     * Hold the joined result of the last completed batch; onError empties them.
     */
    String filesNameStr;
    String filesPathStr;

    public UploadPhotoUtils(List<String> dataList, List<String> oldPhotoNameList, List<String> oldPhotoPathList,
                            AppCompatActivity currentActivity, String type, OnHanlderResultCallback callback) {
        this.dataList = dataList;
        this.oldPhotoNameList = oldPhotoNameList;
        this.oldPhotoPathList = oldPhotoPathList;
        this.currentActivity = currentActivity;
        this.type = type;
        this.callback = callback;
    }

    public void uploadPoto() {
        index = 0;
        newPhotoPathList.clear();
        for (int i = 0; i < dataList.size(); i++) {
            String file = dataList.get(i);
            if (file.startsWith("file://")) {
                newPhotoPathList.add(file);
            }
        }
        if (newPhotoPathList.size() > 0) {
            if (hud != null) {
                hud.dismiss();
                hud = null;
            }
            // Each photo gets 1000 progress units, so three photos give a maximum of 3000,
            // matching the scaling in inProgress.
            hud = KProgressHUD.create(currentActivity)
                    .setStyle(KProgressHUD.Style.BAR_DETERMINATE)
                    .setLabel("正在上传图片")
                    .setMaxProgress(newPhotoPathList.size() * 1000)
                    .setCancellable(false)
                    .setAutoDismiss(false)
                    .setDimAmount(0.5f)
                    .show();
            thread = new ImageHandleThread();
            thread.start();
        } else {
            //不需要上传图片
            uploadPhotoOrSendEvent();
        }
    }

    public void uploadPhotoOrSendEvent() {
        // Another photo is still pending, so a fresh thread prepares the photo at the current
        // index.
        if (index < newPhotoPathList.size()) {
            thread = new ImageHandleThread();
            thread.start();
        } else {
            index = 0;
            String oldPhotoNameStr = "";
            String oldPhotoPathStr = "";
            // Only the "edit" type merges the old photos; for other types the old strings stay ""
            // and the result is the new uploads alone.
            if (type.equals("edit")) {
                StringBuffer photoPathsb = new StringBuffer();
                StringBuffer photoNamesb = new StringBuffer();
                for (int i = 0; i < oldPhotoPathList.size(); i++) {
                    //拼接原图片字段
                    if (i < (oldPhotoPathList.size() - 1)) {
                        photoPathsb.append(oldPhotoPathList.get(i) + "|");
                        photoNamesb.append(oldPhotoNameList.get(i) + "|");
                    } else {
                        photoPathsb.append(oldPhotoPathList.get(i));
                        photoNamesb.append(oldPhotoNameList.get(i));
                        oldPhotoPathStr = photoPathsb.toString();//原图片路径字段
                        oldPhotoNameStr = photoNamesb.toString();//原图片名称字段
                        photoPathsb.setLength(0);
                        photoNamesb.setLength(0);
                    }
                }
            }
            // Old and new parts are joined with one "|": old "p1|p2" and new "n1|n2" give
            // "p1|p2|n1|n2".
            if (!oldPhotoPathStr.equals("")) {
                if (filesPathStr != null && !filesPathStr.equals("")) {
                    oldPhotoNameStr = oldPhotoNameStr + "|" + filesNameStr;
                    oldPhotoPathStr = oldPhotoPathStr + "|" + filesPathStr;
                } else {
                    //oldphoto存在 filesStr为null 或者 为""
                    if (oldPhotoNameStr == null) {
                        oldPhotoNameStr = "";
                    }
                    if (oldPhotoPathStr == null) {
                        oldPhotoPathStr = "";
                    }
                }
            } else {
                //oldPhoto为null或者为""的情况
                oldPhotoNameStr = filesNameStr;
                if (oldPhotoNameStr == null) {
                    oldPhotoNameStr = "";
                }
                // With no old photos the result is just the new uploads, or "" when no upload
                // finished.
                oldPhotoPathStr = filesPathStr;
                if (oldPhotoPathStr == null) {
                    oldPhotoPathStr = "";
                }
            }
            // Names go first and paths second, each "|"-separated and possibly empty.
            callback.onHanlderSuccess(oldPhotoNameStr, oldPhotoPathStr);
        }
    }

    class ImageHandleThread extends Thread {
        @Override
        public void run() {
            // Reads index without changing it; only onResponse moves to the next photo.
            String srcPath = newPhotoPathList.get(index).replace("file://", "");
            String uploadFileSavePath = null;
            // A RuntimeException while decoding or saving leaves uploadFileSavePath null instead
            // of ending the thread silently.
            try {
                Bitmap bitmap = getImage(srcPath);
                uploadFileSavePath = saveBitMapToFile(currentActivity, "UploadFile" + index, bitmap, true);
            } catch (RuntimeException e) {
                Log.e("FileSave", "prepare upload file error", e);
            }
            // An empty path makes postFile see a missing file and stop the chain.
            file = new File(uploadFileSavePath == null ? "" : uploadFileSavePath);
            Message msg = new Message();
            msg.what = 1;
            // Control moves back to the thread owning mHandler, because postFile shows the HUD and
            // a Toast.
            mHandler.sendMessage(msg);
        }
    }

    /**
     * The no-argument Handler uses the Looper of the thread constructing this object, so that
     * thread needs a Looper, as the UI thread has.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                postFile(index);
            }
            super.handleMessage(msg);
        }
    };

    public void postFile(int index) {
        // When the file is missing or could not be prepared, the chain stops here with a toast.
        // The callback is not called and the progress HUD is closed.
        if (!file.exists()) {
            hud.dismiss();
            Toast.makeText(currentActivity, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        // Sends the prepared file as a multipart upload with an empty field name and file name;
        // the result goes to postFileCallback.
        OkHttpUtils.post()
                .addFile("", "", file)
                .url(MyApplication.mBaseUrl + "upload.aspx")
                .tag(currentActivity)
                .build()
                .execute(new postFileCallback());
    }

    public class postFileCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseStr = response.body().string();
            // The JSON body is parsed into a plain Map, so the string values read in onResponse
            // are Strings.
            Map resultMap = new Gson().fromJson(responseStr, Map.class);
            Log.i("response-map", resultMap.toString());
            return resultMap;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // A failed upload discards all partial results and resets index, so the next
            // uploadPoto starts clean; the result callback is not called.
            filesNameStr = "";
            filesPathStr = "";
            namesb.setLength(0);
            pathsb.setLength(0);
            index = 0;
            hud.dismiss();
            ImageView image = new ImageView(currentActivity);
            image.setImageResource(R.drawable.error);
            // The progress HUD is replaced by an error HUD, which scheduleDismiss closes after two
            // seconds.
            hud = KProgressHUD.create(currentActivity)
                    .setCustomView(image)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            // index is incremented first, so it counts finished uploads: with two photos the first
            // response gives 1 and appends "a|", and the second gives 2 and finishes with "a|b".
            index = index + 1;
            Map resultMap = (Map) response;
            String fileNameStr = (String) resultMap.get("fileName");//上传后的图片名称字段
            String filePathStr = (String) resultMap.get("filePath");//上传后的图片路径字段
            if (index < newPhotoPathList.size()) {
                namesb.append(fileNameStr + "|");
                pathsb.append(filePathStr + "|");
            } else {
                namesb.append(fileNameStr);
                pathsb.append(filePathStr);
                filesNameStr = namesb.toString();
                filesPathStr = pathsb.toString();
                namesb.setLength(0);
                pathsb.setLength(0);
                // The HUD is cleared here only after the last upload; uploadPhotoOrSendEvent then
                // builds the result.
                if (hud != null) {
                    hud.dismiss();
                    hud = null;
                }
            }
            uploadPhotoOrSendEvent();
        }

        @Override
        public void inProgress(float progress, long total, int id) {
            // progress is this file's share and index counts finished files, so halfway through
            // the second of two photos gives (1 + 0.5) * 1000 = 1500 of 2000.
            currentProgress = index + progress;
            int progressValue = (int) (currentProgress * 1000);
            Log.i("progress", String.valueOf(progressValue));
            hud.setProgress(progressValue);
        }
    }

    /**
     * Rotates the photo upright, saves it, decodes it again at reduced size and then compresses it
     * by quality.
     */
    private Bitmap getImage(String srcPath) {
        int degree = getBitmapRotateAngle(srcPath);
        Bitmap bitmap = creatBitmap(srcPath, degree);
        //保存旋转后的图片
        String ChangePath = saveBitMapToFile(currentActivity, "ChangeDirection" + index, bitmap, true);
        // The first decode reads only the dimensions, so the full-size image is not loaded to pick
        // the sample size.
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;//只读边,不读内容
        BitmapFactory.decodeFile(ChangePath, newOpts);

        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
        float hh = 1280f;//这里设置高度为1280f
        float ww = 720f;//这里设置宽度为720f
        //缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int inSampleSize = 1;//inSampleSize表示图片的缩放比。值为1时，图片尺寸原图尺寸。值2时，宽高都变成其一半。*5时，宽高都变成原来的1/5
        // Only the longer side is checked: 4000x3000 gives 4000/720 = 5, 3000x4000 gives 4000/1280
        // = 3, and 640x480 keeps 1.
        if (w >= h && w > ww) {//宽度大于等于高度，宽度>720
            inSampleSize = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//高度大于宽度，高度>1280
            inSampleSize = (int) (newOpts.outHeight / hh);
        }
        // Keeps the sample size at least 1 whatever the dimension arithmetic gives.
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        newOpts.inSampleSize = inSampleSize;
        //压缩
        bitmap = BitmapFactory.decodeFile(ChangePath, newOpts);
        return compressImage(bitmap);
    }

    private Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        // Size is measured in whole kilobytes by integer division, and quality steps down by 20
        // (80, 60, 40, 20, 0) while the JPEG is over 200 KB.
        while (baos.toByteArray().length / 1024 > 200) {     //循环判断如果压缩后图片是否大于200kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 20;//每次都减少20
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        // The compressed bytes are decoded back to a Bitmap, so the 200 KB limit applies to this
        // JPEG; saveBitMapToFile re-encodes it at quality 90.
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
        return bitmap;
    }


    /**
     * Writes the bitmap as JPEG under a "Zhhq" folder and returns the file path, or null for a
     * null context or bitmap, an empty key, or a write error.
     */
    public static String saveBitMapToFile(Context context, String key, Bitmap bitmap, boolean isOverWrite) {
        if (null == context || null == bitmap) {
            return null;
        }
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        FileOutputStream out = null;
        try {
            String path = null;
            String state = Environment.getExternalStorageState();
            // External storage is used when mounted; otherwise the app's private files directory
            // is used.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Zhhq" + File.separator + key;
                File dirFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "Zhhq" + File.separator);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
            } else {
                path = context.getFilesDir().getAbsolutePath() + File.separator + "Zhhq" + File.separator + key;
                File dirFile = new File(context.getFilesDir().getAbsolutePath() + File.separator + "Zhhq" + File.separator);
                if (!dirFile.exists()) {
                    dirFile.mkdir();
                }
            }

            File file = new File(path);
            // Without overwrite an existing file is returned as is and the bitmap is not written
            // or recycled.
            if (file.exists() && !isOverWrite) {
                Log.i("FileSave", "saveDrawableToFile " + key + " success, save path is " + path);
                return path;
            }
            file.delete();
            out = new FileOutputStream(file);
            if (key.endsWith(".jpg")) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            out.flush();
            // The bitmap is recycled after writing, so callers must not use it after a successful
            // save.
            bitmap.recycle();
            Log.i("FileSave", "saveDrawableToFile " + key + " success, save path is " + path);
            return path;
        } catch (Exception e) {
            Log.e("FileSave", "saveDrawableToFile: " + key + " , error", e);
            return null;
        } finally {
            if (null != out) {
                try {
                    out.close();
                } catch (Exception e) {
                    Log.e("FileSave", "saveDrawableToFile, close error", e);
                }
            }
        }
    }

    /**
     * 读取图片的旋转的角度
     *
     * @param path ;图片绝对路径
     * @return 图片的旋转角度
     */
    public static int getBitmapRotateAngle(String path) {
        // Maps the EXIF orientation tag to 90, 180 or 270 degrees; any other value, including
        // mirrored or undefined orientations or an unreadable file, gives 0.
        int degree = 0;
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (exifInterface != null) {
            //读取图片中相机方向信息
            int orientation =
                    exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        }
        return degree;
    }

    /**
     * 把图像旋转合适的角度
     *
     * @param path   原图像的绝对路径
     * @param degree 图像应该旋转的角度
     * @return 旋转后的图像
     */
    public static Bitmap creatBitmap(String path, int degree) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);

        Matrix m = new Matrix();
        m.postRotate(degree);    //顺时针旋转角度，将图像的定位 根据图像信息的扭转等比例 扭成 正方向
        // Filtering smooths the rotated pixels; createBitmap can return the source itself when
        // nothing changes, which is why the source is recycled only when a new bitmap was made.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
        if (bitmap != rotated) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG; write errors are only printed.
     */
    public static void storeImage(Bitmap image, File pictureFile) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(pictureFile);
            image.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the file path in the MediaStore DATA column of the first row the query returns; the
     * cursor is closed in every case.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    //显示进度条2秒后消失
    private void scheduleDismiss() {
        // Dismisses the HUD that is current when scheduled, after the 2000 ms delay expires.
        final KProgressHUD scheduledHud = hud;
        // The captured local keeps the delay tied to that HUD even if the hud field is reassigned
        // before it runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                scheduledHud.dismiss();
            }
        }, 2000);
    }

    /**
     * Receives the final "|"-joined names and paths once every new photo is uploaded or none
     * needed uploading.
     */
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(String fileName, String filePath);
    }
}
