/*
 * Shows the details of one emergency announcement and lets the user open its attached files.
 * onCreate takes the record from the launching Intent, or from the saved state after recreation,
 * and initViewPager fills the title, content and poster views before loadFiles posts the record's
 * bh to a web service that returns the attachment list. FilesCallback parses that list into
 * filesList and refreshes ImageLvAdapter, whose rows open images in ImagePreviewActivity or
 * download documents through startDownload and pass them to an external app in jumpToWps. The
 * single hud field is shared by the list request and each download, and onDestroy cancels tagged
 * requests and dismisses it.
 */
package com.evmerel.zhhq.EmergencyManage.EmergencyAnnouncement;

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

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Common.ImagePreviewActivity;
import com.evmerel.zhhq.Common.ListViewForScrollView;
import com.evmerel.zhhq.EmergencyManage.Bean.EmergencyAnnouncementBean;
import com.evmerel.zhhq.EmergencyManage.Bean.FilesBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmergencyAnnouncementDetailActivity extends AppCompatActivity {
    Toolbar toolBar;
    EmergencyAnnouncementBean bean;
    TextView titleTV,nrTV,sbrTV;
    String[] nameArr,pathArr;
    KProgressHUD hud;
    ListViewForScrollView fjLV;
    /**
     * Replaced as a whole by FilesCallback.onResponse; the adapter reads this field on every call,
     * so the new list shows after notifyDataSetChanged.
     */
    ArrayList<FilesBean> filesList = new ArrayList<>();
    /**
     * Created with the activity so it can be attached in initViewPager before any data arrives;
     * getCount stays 0 until the list loads.
     */
    ImageLvAdapter imageLvAdapter = new ImageLvAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_announcement_detail);
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // A null bundle means a first launch, so the record comes from the Intent; after
        // recreation it comes from the bundle written in onSaveInstanceState under the same key,
        // which both places must share.
        if (savedInstanceState == null){
            bean=(EmergencyAnnouncementBean)intent.getSerializableExtra("emergencyAnnouncementBean");
        }else {
            bean=(EmergencyAnnouncementBean)savedInstanceState.getSerializable("emergencyAnnouncementBean");
        }
        initViewPager();
        
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("emergencyAnnouncementBean",bean);
    }

    @Override
    protected void onDestroy() {
        // Only requests tagged with this activity are cancelled, which in this class is the file
        // download; the hud is dismissed so its dialog does not outlive the window.
        OkHttpUtils.getInstance().cancelTag(this);
        if (hud != null) {
            hud.dismiss();
        }
        super.onDestroy();
    }

    private void initViewPager(){
        // Both strings start empty, so the trim is skipped and each split yields a one-element
        // array holding just the empty string.
        String fjNames = "";
        String fjPaths = "";
        if (fjNames.endsWith("|")){
            fjNames=fjNames.substring(0,fjNames.length()-1);
            fjPaths=fjPaths.substring(0,fjPaths.length()-1);
        }
        nameArr = fjNames.split("\\|");
        pathArr = fjPaths.split("\\|");


        titleTV=(TextView)findViewById(R.id.tv_title);
        nrTV=(TextView)findViewById(R.id.tv_nr);
        sbrTV=(TextView)findViewById(R.id.tv_sbr);
        fjLV=(ListViewForScrollView)findViewById(R.id.lv_img);
        fjLV.setAdapter(imageLvAdapter);

        // bean must be non-null here, since it came from the Intent or saved state without a null
        // check.
        titleTV.setText(bean.getTitle());
        // Info is decoded twice: the first pass turns escaped entities such as &lt;p&gt; into the
        // text <p>, and the second renders that markup.
        nrTV.setText(Html.fromHtml(Html.fromHtml(bean.getInfo()).toString()));
        sbrTV.setText(bean.getPosperson());
        // Called after the adapter is attached and the views are bound, because the callbacks
        // dismiss hud and refresh the adapter.
        loadFiles();
    }

    private void loadFiles(){
        String strUrl = "file.asmx/getImageSetForEntity";
        Map<String,String> jsonMap = new HashMap<String, String>();
        String entityId = bean.getBh();
        // An empty bh skips the request and no spinner is shown, leaving the list empty; bh must
        // not be null, as equals is called on it.
        if (entityId.equals("")){
            return;
        }
        jsonMap.put("entityId",entityId);
        // Not cancellable, so it stays until FilesCallback dismisses it in onError or onResponse.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        String url = MyApplication.mBaseUrl+strUrl;
        // Posts the JSON body {"entityId": bh} to mBaseUrl plus the service path; this request has
        // no tag, so onDestroy does not cancel it.
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(jsonMap))
                .build().execute(new FilesCallback());
    }

    public class FilesCallback extends Callback<Object> {
        @Override
        public void onBefore(Request request, int id) {
        }

        @Override
        public void onAfter(int id) {
        }

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The reply wraps a second JSON text in its d field, so it is parsed twice: for
            // example {"d":"{\"imageInfoSet\":[{...},{...}]}"} gives a two-item list, each item
            // mapped onto FilesBean by Gson.
            String json = response.body().string();
            Map jsonMap = new Gson().fromJson(json, Map.class);
            String jsonStr =  (String) jsonMap.get("d");
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray jsonArray = jsonObject.getJSONArray("imageInfoSet");
            Object data;
            ArrayList<FilesBean> files = new ArrayList<>();
            for (int i = 0;i < jsonArray.length(); i++){
                JSONObject item = (JSONObject) jsonArray.get(i);
                FilesBean file = new Gson().fromJson(item.toString(),FilesBean.class);
                files.add(file);
            }
            data = files;
            return data;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ImageView imageView = new ImageView(EmergencyAnnouncementDetailActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud.dismiss();
            Toast.makeText(EmergencyAnnouncementDetailActivity.this,"加载失败！",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            hud.dismiss();
            ArrayList<FilesBean> files = (ArrayList<FilesBean>) response;
            // The parsed list replaces filesList rather than being copied into it, and
            // notifyDataSetChanged makes the list view call getCount and getView again.
            filesList = files;
            imageLvAdapter.notifyDataSetChanged();
        }
    }

    class ImageLvAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return filesList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // A null view means no recycled row is available, so one is inflated and its holder
            // kept in the tag; a reused row gets its holder back from the tag.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(EmergencyAnnouncementDetailActivity.this).inflate(R.layout.item_list_law_pic, null);
                holder.imgNameTV = (TextView) view.findViewById(R.id.tv_img_name);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            FilesBean filesBean = filesList.get(i);
            final String name = filesBean.getName();
            // The link is mBaseUrlShort followed by the file's path, used by both the preview and
            // the download.
            final String url = MyApplication.mBaseUrlShort+filesBean.getPath();
            holder.imgNameTV.setText(name);
            holder.imgNameTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Extensions are matched case-sensitively against all-lowercase or
                    // all-uppercase forms only, so report.pdf downloads while photo.Jpg falls to
                    // the last branch and opens in the preview.
                    if (name.endsWith("png") || name.endsWith("jpg") || name.endsWith("jpeg")
                            || name.endsWith("PNG") || name.endsWith("JPG") || name.endsWith("JPEG")
                            || name.endsWith("bmp") || name.endsWith("BMP")){
                        Intent intent = new Intent(EmergencyAnnouncementDetailActivity.this,ImagePreviewActivity.class);
                        intent.putExtra("strUrl",url);
                        startActivity(intent);
                    }else if (name.endsWith("text")  || name.endsWith("txt") || name.endsWith("html")
                            || name.endsWith("HTML") || name.endsWith("doc") || name.endsWith("docx")
                            || name.endsWith("xls") || name.endsWith("xlsx") || name.endsWith("pdf")
                            || name.endsWith("ppt") || name.endsWith("pptx") || name.endsWith("TEXT")
                            || name.endsWith("TXT") || name.endsWith("DOC") || name.endsWith("DOCX")
                            || name.endsWith("XLS") || name.endsWith("XLSX") || name.endsWith("PDF")
                            || name.endsWith("PPT") || name.endsWith("PPTX") ){
                        // Reassigns the shared hud; the download callback dismisses this new
                        // instance.
                        hud = KProgressHUD.create(EmergencyAnnouncementDetailActivity.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel("正在加载数据!")
                                .setCancellable(false)
                                .setDimAmount(0.5f)
                                .show();
                        startDownload(name, url);
                    }else {
                        // Unmatched extensions are still sent to the image preview after the
                        // warning.
                        Toast.makeText(EmergencyAnnouncementDetailActivity.this,"未知格式,可能无法打开!",Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(EmergencyAnnouncementDetailActivity.this,ImagePreviewActivity.class);
                        intent.putExtra("strUrl",url);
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

    private void startDownload(String name, final String url){
        // getName keeps only the last path segment, so a name like docs/plan.docx is saved as
        // plan.docx in the zhhqFileDownload folder on external storage.
        final String fileName = new File(name).getName();
        Uri uri = Uri.parse(url);
        // Tagged with this activity so onDestroy cancels an unfinished download.
        OkHttpUtils
                .get()
                .url(url)
                .tag(this)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory() +"/zhhqFileDownload/", fileName)
                {
                    @Override
                    public void onError(Call call, Exception e, int id)
                    {
                        hud.dismiss();
                        Log.e("errorpath",e.toString());
                        Toast.makeText(EmergencyAnnouncementDetailActivity.this,"下载失败！",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(File file, int id)
                    {
                        hud.dismiss();
                        // Rebuilt from the same folder and fileName given to FileCallBack, so it
                        // must stay in step with that destination.
                        final String path = Environment.getExternalStorageDirectory() +"/zhhqFileDownload/"+fileName;
                        jumpToWps(path);
                    }
                });

    }

    // 下载完成后用wps打开文件
    private void jumpToWps(String path){
        // The intent names the target component directly, so startActivity throws
        // ActivityNotFoundException when that app is missing, which the catch turns into an
        // install prompt.
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("OpenMode", "Normal");// 打开模式
        b.putBoolean("SendCloseBroad", true);// 关闭时是否发送广播
        b.putString("ThirdPackage", this.getPackageName());// 第三方应用的包名
        b.putBoolean("ClearTrace", true);// 清除打开记录
        // NEW_TASK and the read grant let the receiving app start and read the file through the
        // URI set below.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(android.content.Intent.ACTION_VIEW);

//第一个参数是WPS客户端的包名，第二个参数是要启动的Activity
        intent.setClassName("cn.wps.moffice_eng","cn.wps.moffice.documentmanager.PreStartActivity2");

//Build.VERSION.SDK_INT ＞= 24即为安卓7.0以上
        Uri uri = null;
        File file = new File(path);
        // A missing file only shows a toast; the method still builds the URI and launches the
        // viewer.
        if (!file.exists()) {
            System.out.println("文件为空或者不存在");
            Toast.makeText(this,"未找到文件",Toast.LENGTH_SHORT).show();
        }
        // From Android 7.0 a file URI shared with another app throws FileUriExposedException, so a
        // FileProvider content URI is used there; older versions take the plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {   //判断安卓的版本！
            //在AndroidManifest中的android:authorities值
            uri = FileProvider.getUriForFile(this, this.getPackageName()+".FileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Log.i("uri",uri.toString());
        intent.setData(uri);
        intent.putExtras(b);
        try{
            startActivity(intent);
        }catch (ActivityNotFoundException e){
            System.out.println("打开wps异常："+e.toString());
            // The positive button opens an install page in a browser; choosing no just closes the
            // dialog.
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("需要安装wps才能打开该文档,是否安装?")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://hoplink.ksosoft.com/50he4l"));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("否",null)
                    .show();
            e.printStackTrace();
        }
    }
}
