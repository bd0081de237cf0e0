/*
 * Shows one received email: its title, sender, department, time and HTML body, plus a list of
 * attachment names fetched from the server by the email's id. Opening an unread email first posts
 * a read flag and broadcasts "emailReadSuccessful" on success. Tapping an attachment previews
 * images, downloads office-type documents to external storage and hands them to an external
 * viewer, and previews any other type after a warning toast. One progress dialog field is shared
 * by the attachment-list request and each download.
 */
package com.evmerel.zhhq.Gwnz.Email;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Common.ImagePreviewActivity;
import com.evmerel.zhhq.Common.ListViewForScrollView;
import com.evmerel.zhhq.EmergencyManage.Bean.FilesBean;
import com.evmerel.zhhq.Gwnz.Email.Bean.EmailReceiveBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmailReceiveDetailActivity extends AppCompatActivity {

    /**
     * These view fields are filled by EmailReceiveDetailActivity$$ViewBinder during
     * ButterKnife.bind.
     */
    TextView titleTV;
    TextView bsdwTV;
    TextView bsTimeTV;
    TextView nrTV;
    ListViewForScrollView fjLV;
    /**
     * Replaced wholesale when the attachment request returns; the adapter reads it directly, so it
     * starts empty and the list shows no rows until then.
     */
    ArrayList<FilesBean> filesList = new ArrayList<FilesBean>();

    /**
     * Comes from the launching intent on first start and from the saved state after recreation,
     * both under the key "fileMessageBean".
     */
    EmailReceiveBean bean;

    Toolbar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_file_message_receive_detail);
        ButterKnife.bind(this);

        //toolbar 返回键
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        if (savedInstanceState == null) {
        /* 第一次进入页面 */
            bean = (EmailReceiveBean) intent.getSerializableExtra("fileMessageBean");
        } else {
            /* 加载之前的参数 */
            bean = (EmailReceiveBean) savedInstanceState.getSerializable("fileMessageBean");
        }
        //网络状态变更为已读
        if (bean.getIfread().equals("0")) {
            // Only an email whose ifread is "0" triggers the read request, so reopening a read
            // email sends nothing.
            sendAlreadyReadInfo();
        }
        initViewPager();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the bean under the same key lets onCreate restore it without the intent.
        outState.putSerializable("fileMessageBean", bean);
    }
    String[] nameArr, pathArr;

    private void initViewPager() {
        String strImageName = "";
        String strImagePath = "";
        // Splitting an empty string yields a one-element array holding "", so both arrays have
        // length 1.
        nameArr = strImageName.split("\\|");
        pathArr = strImagePath.split("\\|");

        fjLV = (ListViewForScrollView) findViewById(R.id.lv_img);
        // The adapter is attached before any data arrives, and getCount returns 0 until
        // FilesCallback swaps in the downloaded list.
        fjLV.setAdapter(imageLvAdapter);

        titleTV.setText(bean.getTitle());
        bsdwTV.setText(bean.getRealName() + "    " + bean.getDepart());
        bsTimeTV.setText(bean.getPosttime());
        // The body goes through Html.fromHtml twice. The first pass turns escaped markup such as
        // "&lt;b&gt;" into "<b>", and the second pass renders it.
        String nr = Html.fromHtml(bean.getInfo()).toString();
        nrTV.setText(Html.fromHtml(nr));
        //加载文件
        loadFiles();
    }

    /**
     * Shared by the attachment-list load and each document download; every start reassigns it, and
     * every end path dismisses the current one.
     */
    KProgressHUD hud;

    private void loadFiles() {

        Map map = new HashMap<>();
        String id = "";
        // An empty bh means no attachments are requested and no progress dialog is shown.
        String fileId = bean.getBh();
        if (!fileId.equals(""))
            id = fileId;
        else
            return;

        map.put("entityId", id);

        // The dialog is not cancellable, so it stays until FilesCallback dismisses it in onError
        // or onResponse.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        String url = MyApplication.mBaseUrl + "file.asmx/getImageSetForEntity";
        // The body is the JSON of {"entityId": id}, posted with the app's JSON media type.
        OkHttpUtils.postString().url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new FilesCallback());
    }

    public class FilesCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The server wraps its payload: the JSON object's "d" member is a string that itself
            // holds JSON, e.g. {"d":"{\"imageInfoSet\":[...]}"}, so it is parsed twice.
            String strData = response.body().string();
            Gson gson = new Gson();
            strData = (String) gson.fromJson(strData, Map.class).get("d");
            JSONObject jb_d = new JSONObject(strData);
            JSONArray files_JAry = jb_d.getJSONArray("imageInfoSet");
            ArrayList<FilesBean> list = new ArrayList<>();
            for (int i = 0; i < files_JAry.length(); i++) {
                JSONObject jb_file = (JSONObject) files_JAry.get(i);
                // Each element of imageInfoSet is mapped onto FilesBean by Gson field names.
                FilesBean fb = new Gson().fromJson(jb_file.toString(), FilesBean.class);
                list.add(fb);
            }

            return list;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ImageView img = new ImageView(EmailReceiveDetailActivity.this);
            img.setImageResource(R.drawable.error);
            hud.dismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            hud.dismiss();
            // The parsed list replaces filesList, and notifyDataSetChanged makes the ListView
            // re-query getCount and getView.
            filesList = (ArrayList<FilesBean>) response;
            imageLvAdapter.notifyDataSetChanged();

        }

        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onAfter(int id) {
        }
    }

    ImageLvAdapter imageLvAdapter = new ImageLvAdapter();

    class ImageLvAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return filesList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled: a new row is inflated and its holder stored in the tag only when
            // convertView is null; otherwise the cached holder is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(EmailReceiveDetailActivity.this).inflate(R.layout.item_list_law_pic, null);
                viewHolder = new ViewHolder();
                viewHolder.imgNameTV = (TextView) convertView.findViewById(R.id.tv_img_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            final FilesBean fileItem = filesList.get(position);
            final String name = fileItem.getName();
            // Attachment paths from the server are relative, so the short base URL is prepended to
            // form the download and preview address.
            final String path = MyApplication.mBaseUrlShort + fileItem.getPath();
            viewHolder.imgNameTV.setText(name);

            viewHolder.imgNameTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Matching is by exact, case-sensitive suffix without a dot, so "a.Pdf" falls
                    // to the last branch while "a.PDF" is downloaded.
                    if (name.endsWith("png") || name.endsWith("jpg") || name.endsWith("jpeg") || name.endsWith("PNG") || name.endsWith("JPG") || name.endsWith("JPEG") || name.endsWith("bmp") || name.endsWith("BMP")) {
                        Intent intent = new Intent(EmailReceiveDetailActivity.this, ImagePreviewActivity.class);
                        intent.putExtra("strUrl", path);
                        startActivity(intent);
                    } else if (name.endsWith("text") || name.endsWith("txt") || name.endsWith("html") || name.endsWith("HTML") || name.endsWith("doc") || name.endsWith("docx") || name.endsWith("xls") || name.endsWith("xlsx") || name.endsWith("pdf") || name.endsWith("ppt") || name.endsWith("pptx") ||
                            name.endsWith("TEXT") || name.endsWith("TXT") || name.endsWith("DOC") || name.endsWith("DOCX") || name.endsWith("XLS") || name.endsWith("XLSX") || name.endsWith("PDF") || name.endsWith("PPT") || name.endsWith("PPTX")) {
                        // This dialog overwrites the shared hud field; startDownload dismisses it
                        // when the download fails or finishes.
                        hud = KProgressHUD.create(EmailReceiveDetailActivity.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel("正在加载数据!")
                                .setCancellable(false)
                                .setDimAmount(0.5f)
                                .show();
                        startDownload(name, path);
                    } else {
                        // Unknown types still open the preview screen, after the warning toast.
                        Toast.makeText(EmailReceiveDetailActivity.this, "未知格式,可能无法打开!", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(EmailReceiveDetailActivity.this, ImagePreviewActivity.class);
                        intent.putExtra("strUrl", path);
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView imgNameTV;

        }
    }


    //-----------------OKhttp Download File -----------------------------
    private void startDownload(final String filename, String url) {
        Uri uri = Uri.parse(url);
        // Every document is saved directly under this folder on external storage, named by the
        // attachment name.
        String downloadDir = Environment.getExternalStorageDirectory() + "/zhhqFileDownload/";
        // The name is checked before downloading: "../x.pdf" resolves outside the folder, so the
        // dialog is dismissed and a failure toast shown.
        if (!isInsideFolder(new File(downloadDir), new File(downloadDir, filename))) {
            hud.dismiss();
            Toast.makeText(EmailReceiveDetailActivity.this, "下载失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        // Tagging the request with the activity lets OkHttpUtils cancel it by tag; FileCallBack
        // writes the body to downloadDir/filename.
        OkHttpUtils.get().url(url).tag(this).build().execute(new FileCallBack(downloadDir, filename) {
            //设置缓存的文件夹名称和文件名称
            @Override
            public void onError(Call call, Exception e, int id) {
                hud.dismiss();
                Log.e("errorpath", e.toString());
                Toast.makeText(EmailReceiveDetailActivity.this, "下载失败！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(File response, int id) {
                hud.dismiss();
                // Rebuilds the same path the FileCallBack wrote to, rather than using the returned
                // File.
                String filePath = Environment.getExternalStorageDirectory() + "/zhhqFileDownload/" + filename;
                jumpToWps(filePath);
            }
        });
    }

    private static boolean isInsideFolder(File folder, File file) {
        try {
            // Appending the separator stops a sibling folder such as "zhhqFileDownloadX" from
            // passing the prefix test.
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the folder.
            return false;
        }
    }

    //------------KingSoftJumpToWpsWithPath--------------------------------------------

    private void jumpToWps(String filePath) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // These extras are read by the external viewer to set its open mode, request a close
        // broadcast, identify the calling package and clear its recent-file trace.
        bundle.putString("OpenMode", "Normal");
        bundle.putBoolean("SendCloseBroad", true);
        bundle.putString("ThirdPackage", getPackageName());
        bundle.putBoolean("ClearTrace", true);                //清除打开记录
        // NEW_TASK starts the viewer in its own task, and the read grant lets it open the content
        // URI made below.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        // The intent names one specific external activity explicitly, so no other app can handle
        // it and a missing app raises ActivityNotFoundException.
        intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");//直接打开wps
        File file = new File(filePath);
        if (!file.exists()) {
            System.out.println("文件为空或者不存在");
            Toast.makeText(this, "未找到文件", Toast.LENGTH_SHORT).show();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Log.i("uri", uri.toString());
        intent.setData(uri);//打开的文件路径
        intent.putExtras(bundle);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            System.out.println("打开wps异常：" + e.toString());
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("需要安装wps才能打开该文档,是否安装?")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Intent webIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://hoplink.ksosoft.com/50he4l"));
                            startActivity(webIntent);
                        }
                    }).setNegativeButton("否", null).show();
            e.printStackTrace();
        }
    }


    //----------------------------------------------网络调用：发送已读状态
    private void sendAlreadyReadInfo() {
        Map map = new HashMap<>();
        bean.getId();
        getSharedPreferences("userInfo", MODE_PRIVATE).getString("loginid", "");
        // The server marks the email read by its bh and the receiver's login name, with ifread set
        // to "1".
        map.put("bh", bean.getBh());
        map.put("recLoginName", bean.getRecLoginName());
        map.put("ifread", "1");

        String url = MyApplication.mBaseUrl + "email.asmx/setRead";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new ReadSuccessfulCallback());
    }


    public class ReadSuccessfulCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String strJson = response.body().string();
            Log.i("responseString1111", strJson);
            Gson gson = new Gson();
            // Returns the unwrapped "d" string; onResponse ignores its content.
            strJson = (String) gson.fromJson(strJson, Map.class).get("d");
            return strJson;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
        }

        @Override
        public void onResponse(Object response, int id) {
            Intent intent = new Intent();
            // Any receiver registered for "emailReadSuccessful" learns the read flag was stored,
            // for example to refresh an email list.
            intent.setAction("emailReadSuccessful");
            sendBroadcast(intent);// 发送广播
        }

        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onAfter(int id) {
        }
    }
}
