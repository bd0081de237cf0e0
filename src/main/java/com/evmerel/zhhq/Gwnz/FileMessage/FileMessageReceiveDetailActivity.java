/*
 * Shows one received file notice and lets the user open its attachments. onCreate takes the notice
 * bean from the launching intent or from saved state, marks it read on the server when it is
 * unread, then fills the header views and requests the attachment list. FilesCallback parses the
 * reply into filesList, which ImageLvAdapter shows as tappable names. A tap either opens an image
 * preview or downloads a document into a fixed external folder and passes it to an external
 * viewer. The hud field holds whichever progress dialog was shown last, and the callbacks dismiss
 * it through that field.
 */
package com.evmerel.zhhq.Gwnz.FileMessage;

import android.content.ActivityNotFoundException;
import android.content.Context;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Common.ImagePreviewActivity;
import com.evmerel.zhhq.Common.ListViewForScrollView;
import com.evmerel.zhhq.EmergencyManage.Bean.FilesBean;
import com.evmerel.zhhq.Gwnz.FileMessage.Bean.FileMessageBean;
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

public class FileMessageReceiveDetailActivity extends AppCompatActivity {

    /**
     * Replaced each time a load or download starts; the read callback dismisses whatever dialog it
     * holds at that moment, checking only for null.
     */
    KProgressHUD hud;
    Toolbar toolBar;
    /**
     * Set in onCreate and read by most later methods; it is written to the saved-state bundle so
     * that a recreated activity shows the same notice.
     */
    FileMessageBean bean;

    @BindView(R.id.tv_title)TextView titleTV;
    @BindView(R.id.tv_bsdx)TextView bsdwTV;
    @BindView(R.id.tv_bs_time)TextView bsTimeTV;
    @BindView(R.id.tv_yanr)TextView nrTV;
    @BindView(R.id.lv_img)
    ListViewForScrollView fjLV;

    String[] nameArr;
    String[] pathArr;
    /**
     * Replaced as a whole by FilesCallback rather than appended to, so the adapter must read this
     * field on each call instead of keeping its own reference.
     */
    ArrayList<FilesBean> filesList = new ArrayList<>();

    ImageLvAdapter imageLvAdapter = new ImageLvAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_message_receive_detail);
        // Must run after setContentView, because the binder looks up the annotated views in the
        // inflated layout.
        ButterKnife.bind(this);
        toolBar = (Toolbar)findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // On first launch the notice comes from the intent extra; after recreation the same key is
        // read back from the bundle that onSaveInstanceState filled.
        if(savedInstanceState == null){
            bean = (FileMessageBean)intent.getSerializableExtra("fileMessageBean");
        }
        else {
            bean = (FileMessageBean)savedInstanceState.getSerializable("fileMessageBean");
        }
        // The setRead request is sent only for an unread notice (ifread "0"). bean and its ifread
        // value must be non-null here.
        if(bean.getIfread().equals("0")){
            sendAlreadyReadInfo();
        }

        initViewPager();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This key must match the one onCreate reads back.
        outState.putSerializable("fileMessageBean",bean);
    }

    private void initViewPager() {
        String nameStr = "";
        String pathStr = "";
        if(pathStr.endsWith("|")){
            pathStr = pathStr.substring(0,pathStr.length()-1);
            nameStr = nameStr.substring(0,nameStr.length()-1);
        }
        nameArr = nameStr.split("\\|");
        pathArr = pathStr.split("\\|");
        // The adapter is attached before loadFiles runs, so the later notifyDataSetChanged reaches
        // a list that is already wired up.
        fjLV = (ListViewForScrollView) findViewById(R.id.lv_img);
        fjLV.setAdapter(imageLvAdapter);
        titleTV.setText(bean.getTitle());
        // Name and department are joined by four spaces, for example "A" and "B" give "A    B".
        bsdwTV.setText(bean.getRealName() + "    " + bean.getDepart());
        bsTimeTV.setText(bean.getPosttime());
        // Decoded twice because the text arrives HTML-escaped. For example, "&lt;b&gt;x&lt;/b&gt;"
        // becomes "<b>x</b>" on the first pass and bold "x" on the second.
        nrTV.setText(Html.fromHtml(Html.fromHtml(bean.getInfo()).toString()));//两次转换


        // The header fields are filled first, so they are already visible while the attachment
        // request is running.
        loadFiles();
    }

    private void loadFiles(){
        Map map = new HashMap();
        String bh = bean.getBh();
        // An empty bh means there is no entity to look up: no request is sent, no progress dialog
        // appears, and the list stays empty.
        if(bh.equals(""))return;
        map.put("entityId",bh);
        // The dialog cannot be cancelled and blocks the screen until FilesCallback dismisses it,
        // on success or on error.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        // The body is the JSON object {"entityId": bh}, posted as a string.
        String url = MyApplication.mBaseUrl + "file.asmx/getImageSetForEntity";
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new FilesCallback());
    }

    private void startDownload(final String name, String url) {
        Uri.parse(url);
        // Empty names and names that resolve outside the download folder, such as "../x.doc", are
        // turned down. The caller has already shown the dialog, so it is dismissed here before
        // returning.
        if (!isInsideFolder(new File(Environment.getExternalStorageDirectory() + "/zhhqFileDownload/"), name)) {
            hud.dismiss();
            Toast.makeText(FileMessageReceiveDetailActivity.this, "下载失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        OkHttpUtils
                .get()
                .url(url)
                .tag(this)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory() + "/zhhqFileDownload/", name)
                {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hud.dismiss();
                        Log.e("errorpath", "" + e.toString());
                        Toast.makeText(FileMessageReceiveDetailActivity.this, "下载失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        hud.dismiss();
                        String filePath = Environment.getExternalStorageDirectory() + "/zhhqFileDownload/" + name;
                        jumpToWps(filePath);
                    }
                });
    }

    /**
     * Resolves the folder and folder/name to canonical paths and requires the second to start with
     * the first plus a separator. For example, "a/../b.pdf" resolves to .../zhhqFileDownload/b.pdf
     * and is accepted, while "../b.pdf" resolves to the parent folder and is rejected. The added
     * separator stops a sibling folder such as zhhqFileDownload2 from matching. A resolution
     * failure counts as a rejection.
     */
    private boolean isInsideFolder(File folder, String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return new File(folder, name).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Builds a view intent that names an external office app's package and activity directly, with
     * extras that app reads, and a URI it is allowed to read.
     */
    private void jumpToWps(String filePath){
        Intent intentOpen = new Intent();

        Bundle bundle = new Bundle();
        bundle.putString("OpenMode",  "Normal");
        bundle.putBoolean("SendCloseBroad", true);
// 指定第三方包名
        bundle.putString("ThirdPackage", getPackageName());
// 是否清除临时文件
        bundle.putBoolean("ClearTrace", true);

        intentOpen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the receiving app open the content URI built below.
        intentOpen.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intentOpen.setAction(Intent.ACTION_VIEW);
        intentOpen.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");

        File file = new File(filePath);
        if (!file.exists()) {
            System.out.println("文件为空或者不存在");
            Toast.makeText(FileMessageReceiveDetailActivity.this,"未找到文件",Toast.LENGTH_SHORT).show();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this,getPackageName() + ".FileProvider",file);
        } else {
            uri = Uri.fromFile(file);
        }
        Log.i("uri",uri.toString());
        intentOpen.setData(uri);// 刚刚获取的Uri
        intentOpen.putExtras(bundle);
        // If the target app is not installed, startActivity throws ActivityNotFoundException, and
        // the dialog offers to open an install page in the browser.
        try {
            startActivity(intentOpen);
        } catch (ActivityNotFoundException e) {
            System.out.println("打开wps异常：" + e.toString());
            new AlertDialog.Builder(FileMessageReceiveDetailActivity.this).setTitle("提示").setMessage("需要安装wps才能打开该文档,是否安装?").setPositiveButton("是", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://hoplink.ksosoft.com/50he4l"));
                    startActivity(intent);
                }
            }).setNegativeButton("否",null).show();
            e.printStackTrace();
        }
    }

    /**
     * 设置已读状态
     */
    private void sendAlreadyReadInfo() {
        Map map = new HashMap();
        // The body is the JSON object {"id": id}. No progress dialog is shown for this request.
        String id = bean.getId();
        getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("loginid", "");
        map.put("id", id);
        String url = MyApplication.mBaseUrl + "oa.asmx/setRead";

        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new ReadSuccessfulCallback());
    }

    public class ReadSuccessfulCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The body can be read only once; the reply is a JSON object whose "d" member holds a
            // string. onResponse ignores the returned value.
            String responseString = response.body().string();
            Log.i("responseString1111", responseString);
            Map map = new Gson().fromJson(responseString, Map.class);
            String d = (String) map.get("d");
            return d;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A failure is only logged: no broadcast is sent, so the list is not told that the
            // notice was read.
            e.printStackTrace();
        }

        @Override
        public void onResponse(Object response, int id) {
            // hud is null only if no dialog has been created yet, for example when bh was empty
            // and loadFiles returned early.
            if (hud != null) {
                hud.dismiss();
            }
            // The notice list reloads on this broadcast, so its read badge follows.
            sendBroadcast(new Intent("fileReadSuccessful"));
        }

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {
        }
    }

    public class FilesCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseString = response.body().string();
            Map map = new Gson().fromJson(responseString, Map.class);
            String d = (String) map.get("d");

            // The "d" string is itself JSON and is parsed a second time; each element of its
            // imageInfoSet array becomes one FilesBean. For example, {"imageInfoSet":[{…},{…}]}
            // yields a two-item list.
            JSONObject jsons = new JSONObject(d);
            JSONArray jsonArray = jsons.getJSONArray("imageInfoSet");
            ArrayList<FilesBean> nums = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject o = (JSONObject) jsonArray.get(i);
                FilesBean bean = new Gson().fromJson(o.toString(), FilesBean.class);
                nums.add(bean);
            }
            return nums;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ImageView pic = new ImageView(FileMessageReceiveDetailActivity.this);
            pic.setImageResource(R.drawable.error);
            // On failure the dialog is closed and filesList keeps its previous contents, which are
            // empty on the first load.
            hud.dismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            hud.dismiss();
            // Replacing the field and then notifying makes getCount and getView read the new list.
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

    /**
     * Shows one row per FilesBean with its name. getItem and getItemId return constants because
     * rows are looked up in filesList directly.
     */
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
            final ViewHolder viewHolder;
            View view;
            // A row is inflated only when convertView is null; the ViewHolder kept in its tag
            // saves repeating findViewById when a row is recycled.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(FileMessageReceiveDetailActivity.this).inflate(R.layout.item_list_law_pic, null);
                viewHolder.imgNameTV = (TextView) view.findViewById(R.id.tv_img_name);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            final FilesBean bean = filesList.get(position);
            final String name = bean.getName();
            // The attachment path is relative and is appended to the short base URL.
            final String url = MyApplication.mBaseUrlShort + bean.getPath();

            viewHolder.imgNameTV.setText(name);
            // The listener is replaced on every bind, so a recycled row opens the file it
            // currently shows, captured through the final name and url.
            viewHolder.imgNameTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Chooses by suffix, checking only the all-lower and all-upper spellings.
                    // Image names open the preview screen, document names are downloaded and
                    // opened externally, and anything else goes to the preview with a warning. For
                    // example, "report.PDF" takes the download branch, while "photo.Jpg" matches
                    // neither list and falls to the last branch.
                    if(name.endsWith("png") || name.endsWith("jpg") || name.endsWith("jpeg")
                            || name.endsWith("PNG") || name.endsWith("JPG") || name.endsWith("JPEG")
                            || name.endsWith("bmp") || name.endsWith("BMP")){
                        Intent intent = new Intent(FileMessageReceiveDetailActivity.this, ImagePreviewActivity.class);
                        intent.putExtra("strUrl", url);
                        startActivity(intent);
                    }
                    else if(name.endsWith("text") || name.endsWith("txt") || name.endsWith("html") || name.endsWith("HTML")
                            || name.endsWith("doc") || name.endsWith("docx") || name.endsWith("xls") || name.endsWith("xlsx")
                            || name.endsWith("pdf") || name.endsWith("ppt") || name.endsWith("pptx")
                            || name.endsWith("TEXT") || name.endsWith("TXT")
                            || name.endsWith("DOC") || name.endsWith("DOCX") || name.endsWith("XLS") || name.endsWith("XLSX")
                            || name.endsWith("PDF") || name.endsWith("PPT") || name.endsWith("PPTX")){
                        // The dialog is shown before startDownload, and every exit path of
                        // startDownload dismisses it.
                        hud = KProgressHUD.create(FileMessageReceiveDetailActivity.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel("正在加载数据!")
                                .setCancellable(false)
                                .setDimAmount(0.5f)
                                .show();
                        startDownload(name,url);
                    }
                    else{
                        Toast.makeText(FileMessageReceiveDetailActivity.this, "未知格式,可能无法打开!", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(FileMessageReceiveDetailActivity.this, ImagePreviewActivity.class);
                        intent.putExtra("strUrl", url);
                        startActivity(intent);
                    }
                }
            });
            return view;
        }

        class ViewHolder {
            public TextView imgNameTV;
        }
    }
}
