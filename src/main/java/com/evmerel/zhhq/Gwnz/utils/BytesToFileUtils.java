package com.evmerel.zhhq.Gwnz.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers for moving bytes between files, assets and storage, and for installing and detecting
 * APKs.
 */
public class BytesToFileUtils {
    //获取文件转成byte[]数组
    public static byte[] getBytes(String filePath){
        // Stays null when the file is missing or a read fails, so callers must handle a null
        // result.
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            // read returns -1 only at end of stream, and only the first n bytes of b are valid; a
            // 2500-byte file is read as 1000, 1000 and 500.
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }
    /**
     * 根据byte数组，生成文件
     */
    public static File getFile(byte[] bfile, String filePath,String fileName) {
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        File file = null;
        try {
            File dir = new File(filePath);
            if (!dir.exists()) {// 判断文件目录是否存在
                dir.mkdirs();
            }
            // Paths are joined without a separator, so filePath must end with one: "/a/b" plus
            // "c.txt" gives "/a/bc.txt".
            file = new File(filePath + fileName);
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(bfile);
            bos.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        // Non-null once the File object is built, even if the write then failed; null only if an
        // error came earlier.
        return file;
    }
    /**
     * 把assets目录下的文件拷贝到sdcard的BaiduMapSDK/vmp/h目录下
     */
    public static void copy(Context activity,String fileName) {
        try {
            String h = Environment.getExternalStorageDirectory() + "/BaiduMapSDK/";
            String v = h + "/vmp/";
            String s = v + "/h/";

            // mkdir creates a single level, so each parent is created before its child.
            File t = new File(h);

            if (!t.exists()) {
                t.mkdir();
            }

            t = new File(v);
            if (!t.exists()) {
                t.mkdir();
            }

            t = new File(s);
            if (!t.exists()) {
                t.mkdir();
            }

            s += fileName;

            File file = new File(s);
            // An existing copy is never overwritten, so a changed asset is not copied again.
            if (!file.exists()) {
                InputStream assets = activity.getAssets().open(fileName);
                FileOutputStream fos = new FileOutputStream(file);
                byte[] data = new byte[8192];
                int length = 0;
                while ((length = assets.read(data)) > 0) {
                    fos.write(data, 0, length);
                }
                fos.close();
                assets.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void copyAPK(Activity activity,String filename) {
        try {
            File file = new File(Environment.getExternalStorageDirectory() + "/" + filename);
            if (!file.exists()) {//如果文件不存在 ,注意：为了每次安装apk时能获取到最新的apk,即每次都要更新sdcard里的apk,可把此判断条件删除。
                InputStream assets = activity.getAssets().open(filename);
                FileOutputStream fos = new FileOutputStream(file);
                byte[] data = new byte[8192];
                int length = 0;
                while ((length = assets.read(data)) > 0) {
                    fos.write(data, 0, length);
                }
                fos.close();
                assets.close();
            }
            // Runs whether the APK was just copied or was already on storage.
            installAPK(activity,file);//开始安装的代码
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 安装apk
     */
    public static void installAPK(Activity activity,File file) {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri= FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider",file);
        }else{
            uri= Uri.fromFile(file);
        }
        intent.setDataAndType(uri,"application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
    /**
     * Matches exact package names only; returns false when the package list is null.
     */
    public static boolean isAppInstalled(Context context, String packagename){
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfos = packageManager.getInstalledPackages(0);
        List<String> lpingoals = new ArrayList();
        if (pinfos != null) {
            for (int i = 0; i < pinfos.size(); i++) {
                String pingoal = pinfos.get(i).packageName;
                lpingoals.add(pingoal);
            }
        }
        if (lpingoals .contains(packagename)) {
            return true;
        } else {
            return false;
        }
    }
}
