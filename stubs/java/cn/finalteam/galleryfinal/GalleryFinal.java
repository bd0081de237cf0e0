// Replaces GalleryFinal's entry point (cn.finalteam.galleryfinal.GalleryFinal). Picking shows a
// dialog over the screen in front listing the pictures in the device's Pictures and DCIM folders
// (newest first, thumbnails through the configured ImageLoader, checkable rows, at most the
// configured count) and hands the ticked ones back on OK. The camera goes through the system's
// MediaStore.ACTION_IMAGE_CAPTURE, saving under DCIM/GalleryFinal, by way of a headless fragment,
// so no Activity of its own is needed.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.finalteam.galleryfinal.widget.GFImageView;

public class GalleryFinal {

    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }

    private static CoreConfig coreConfig;
    private static Activity frontActivity;
    private static int cameraRequestCode;
    private static OnHanlderResultCallback cameraCallback;

    public static void init(CoreConfig config) {
        coreConfig = config;
        Context app = config.getContext().getApplicationContext();
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public void onActivityResumed(Activity activity) {
                    frontActivity = activity;
                }

                public void onActivityDestroyed(Activity activity) {
                    if (frontActivity == activity) {
                        frontActivity = null;
                    }
                }

                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                public void onActivityStarted(Activity activity) {
                }

                public void onActivityPaused(Activity activity) {
                }

                public void onActivityStopped(Activity activity) {
                }

                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }
            });
        }
    }

    public static void openGalleryMuti(final int requestCode, FunctionConfig config, final OnHanlderResultCallback callback) {
        final Activity activity = frontActivity;
        if (coreConfig == null || activity == null) {
            callback.onHanlderFailure(requestCode, "请先初始化GalleryFinal");
            return;
        }
        final FunctionConfig functionConfig = config != null ? config : coreConfig.getFunctionConfig();
        final List<String> paths = listPictures();
        if (paths.isEmpty()) {
            callback.onHanlderFailure(requestCode, "没有找到图片");
            return;
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("选择图片")
                .setAdapter(new PictureAdapter(activity, paths), null)
                .setNegativeButton("取消", null)
                .create();
        final ListView listView = dialog.getListView();
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        if (coreConfig.getPauseOnScrollListener() != null) {
            listView.setOnScrollListener(coreConfig.getPauseOnScrollListener());
        }
        for (int i = 0; i < paths.size(); i++) {
            if (functionConfig.getSelectedPaths().contains(paths.get(i))) {
                listView.setItemChecked(i, true);
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.getCheckedItemCount() > functionConfig.getMaxSize()) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(activity, "你最多只能选择" + functionConfig.getMaxSize() + "张照片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                List<PhotoInfo> result = new ArrayList<>();
                SparseBooleanArray checked = listView.getCheckedItemPositions();
                for (int i = 0; i < paths.size(); i++) {
                    if (checked.get(i)) {
                        result.add(photoInfo(paths.get(i)));
                    }
                }
                callback.onHanlderSuccess(requestCode, result);
            }
        });
        dialog.show();
    }

    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        Activity activity = frontActivity;
        if (!(activity instanceof FragmentActivity)) {
            callback.onHanlderFailure(requestCode, "请先初始化GalleryFinal");
            return;
        }
        cameraRequestCode = requestCode;
        cameraCallback = callback;
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(new CameraFragment(), "GalleryFinalCamera").commitAllowingStateLoss();
    }

    private static PhotoInfo photoInfo(String path) {
        PhotoInfo info = new PhotoInfo();
        info.setPhotoPath(path);
        return info;
    }

    private static List<String> listPictures() {
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, 0);
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files, 0);
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        List<String> paths = new ArrayList<>();
        for (File file : files) {
            paths.add(file.getAbsolutePath());
        }
        return paths;
    }

    private static void collect(File dir, List<File> out, int depth) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.US);
            if (child.isDirectory()) {
                if (depth < 3 && !name.startsWith(".")) {
                    collect(child, out, depth + 1);
                }
            } else if (name.matches(".*\\.(jpe?g|png|gif|bmp|webp)")) {
                out.add(child);
            }
        }
    }

    /** One picker row: thumbnail, file name and a tick box that follows the list's choice. */
    private static class PictureRow extends LinearLayout implements Checkable {
        final GFImageView thumb;
        final TextView name;
        final CheckBox box;

        PictureRow(Context context, int size) {
            super(context);
            setGravity(Gravity.CENTER_VERTICAL);
            int pad = size / 8;
            setPadding(pad, pad, pad, pad);
            thumb = new GFImageView(context);
            thumb.setScaleType(GFImageView.ScaleType.CENTER_CROP);
            addView(thumb, new LayoutParams(size, size));
            name = new TextView(context);
            name.setPadding(pad, 0, pad, 0);
            addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            box = new CheckBox(context);
            box.setClickable(false);
            box.setFocusable(false);
            addView(box);
        }

        public void setChecked(boolean checked) {
            box.setChecked(checked);
        }

        public boolean isChecked() {
            return box.isChecked();
        }

        public void toggle() {
            box.toggle();
        }
    }

    private static class PictureAdapter extends BaseAdapter {
        private final Activity activity;
        private final List<String> paths;
        private final int size;

        PictureAdapter(Activity activity, List<String> paths) {
            this.activity = activity;
            this.paths = paths;
            this.size = (int) (64 * activity.getResources().getDisplayMetrics().density);
        }

        public int getCount() {
            return paths.size();
        }

        public Object getItem(int position) {
            return paths.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            PictureRow row = convertView instanceof PictureRow ? (PictureRow) convertView : new PictureRow(activity, size);
            String path = paths.get(position);
            row.name.setText(new File(path).getName());
            if (coreConfig.getImageLoader() != null) {
                coreConfig.getImageLoader().displayImage(activity, path, row.thumb, new ColorDrawable(Color.LTGRAY), size, size);
            }
            return row;
        }
    }

    /** Headless fragment that asks the system camera for one picture and hands it back. */
    public static class CameraFragment extends Fragment {
        private static final int REQUEST_TAKE_PHOTO = 1;
        private File photoFile;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                photoFile = (File) savedInstanceState.getSerializable("photoFile");
                return;
            }
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "GalleryFinal");
            dir.mkdirs();
            photoFile = new File(dir, "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg");
            Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".FileProvider", photoFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                startActivityForResult(intent, REQUEST_TAKE_PHOTO);
            } catch (ActivityNotFoundException e) {
                finish();
                cameraCallback.onHanlderFailure(cameraRequestCode, "没有找到相机");
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putSerializable("photoFile", photoFile);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            finish();
            if (resultCode != Activity.RESULT_OK || cameraCallback == null) {
                return;
            }
            if (photoFile.length() > 0) {
                List<PhotoInfo> result = new ArrayList<>();
                result.add(photoInfo(photoFile.getAbsolutePath()));
                cameraCallback.onHanlderSuccess(cameraRequestCode, result);
            } else {
                cameraCallback.onHanlderFailure(cameraRequestCode, "拍照失败");
            }
        }

        private void finish() {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
