/*
 * Opens a remote file for the user: image types go to ImagePreviewActivity with the URL, and every
 * other type is downloaded into the zhhqFileDownload folder on external storage and then handed to
 * an external document viewer. openFile picks the route. startDownload checks the target name with
 * isInsideFolder, shows a blocking progress HUD and fetches the file with OkHttpUtils, and its
 * success callback calls jumpToWps with the saved path. If no app handles the view intent, a
 * dialog offers to open an install page.
 */
package com.evmerel.zhhq.Gwnz.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Common.ImagePreviewActivity;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;

//文件打开工具类
public class OpenFileUtils {

    /**
     * The route depends only on how type ends, and type is also the saved file name for downloads.
     * Each case variant is listed separately, so "photo.Png" matches none and is downloaded
     * instead.
     */
    public static void openFile(Activity activity, String path, String type) {
        if (type.endsWith("png") || type.endsWith("jpg") || type.endsWith("jpeg") || type.endsWith("PNG") || type.endsWith("JPG") || type.endsWith("JPEG") || type.endsWith("bmp") || type.endsWith("BMP")) {
            Intent intent = new Intent(activity, ImagePreviewActivity.class);
            intent.putExtra("strUrl", path);
            activity.startActivity(intent);
            return;
        }
        startDownload(activity,path, type);

    }
    private static void startDownload(Activity activity,String url, final String name) {
        // Rejects names that resolve outside the download folder, such as "../x.doc", before any
        // request is made, so the download cannot be written elsewhere.
        if (!isInsideFolder(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zhhqFileDownload/"), name)) {
            Toast.makeText(activity, "下载失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        // The HUD cannot be cancelled by the user; it stays up until onError or onResponse
        // dismisses it.
        final KProgressHUD hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载数据!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        Uri uri = Uri.parse(url);
        // The request runs asynchronously; FileCallBack saves the body as zhhqFileDownload/name
        // and then calls exactly one of the two methods below.
        OkHttpUtils
                .get()
                .url(url)
                .tag(activity)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath() + "/zhhqFileDownload/", name) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The HUD is dismissed first so the dimmed overlay does not stay on screen
                        // after a failure.
                        hud.dismiss();
                        Log.e("errorpath", e.toString());
                        Log.i("downloadError", "下载失败！");
                        Toast.makeText(activity, "下载失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        hud.dismiss();

                        // The path is rebuilt from the same folder and name given to FileCallBack
                        // rather than taken from the file argument.
                        String filePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/zhhqFileDownload/" + name;
                        jumpToWps(activity, filePath);
                    }

                });


    }

    /**
     * Canonical paths resolve ".." segments. The trailing separator stops a sibling such as
     * "zhhqFileDownload2" from passing the prefix test, and an IOException while resolving counts
     * as outside.
     */
    private static boolean isInsideFolder(File folder, String name) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return new File(folder, name).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    private static void jumpToWps(Activity activity, String path) {

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("OpenMode", "Normal");// 打开方式
        bundle.putBoolean("SendCloseBroad", true);// 关闭应用程序时是否发送关闭广播
        bundle.putString("ThirdPackage", activity.getPackageName());// 广播的包名
        bundle.putBoolean("ClearTrace", true);//清除打开痕迹
        // The permission flag lets the viewer read the content URI set on the intent below.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
        File file = new File(path);
        // This only shows a toast; execution continues and the intent is still sent.
        if (!file.exists()) {
            System.out.println("文件为空或者不存在");
            Toast.makeText(activity, "未找到文件", Toast.LENGTH_SHORT).show();
        }
        Uri uri;
        // 判断是否是AndroidN以及更高的版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Log.i("uri", uri.toString());
        intent.setData(uri);
        intent.putExtras(bundle);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            System.out.println("打开wps异常：" + e.toString());
            new AlertDialog.Builder(activity).setTitle("提示")
                    .setMessage("需要安装wps才能打开该文档,是否安装?")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // "是" opens the install link with a plain VIEW intent; "否" only closes
                            // the dialog.
                            Intent downloadIntent = new Intent("android.intent.action.VIEW",
                                    Uri.parse("http://hoplink.ksosoft.com/50he4l"));
                            activity.startActivity(downloadIntent);
                        }
                    }).setNegativeButton("否", null).show();
            e.printStackTrace();
        }

    }
}
