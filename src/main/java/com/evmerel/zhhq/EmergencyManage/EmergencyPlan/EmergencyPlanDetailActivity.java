/*
 * Shows one plan record passed in through the launching Intent, lists its attachments, and opens
 * an attachment when its name is tapped. onCreate restores the record from the Intent or from
 * saved state, then initViewPager fills the text views and calls loadFiles. loadFiles posts the
 * record's attachment-set id to a web service, and FilesCallback parses the reply into filesList,
 * which ImageLvAdapter renders. Tapping a row either opens an image previewer or downloads a
 * document and hands it to an external viewer. The progress dialog field hud is shared by every
 * step: each request that shows it relies on a later callback to dismiss it.
 */
package com.evmerel.zhhq.EmergencyManage.EmergencyPlan;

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
import com.evmerel.zhhq.EmergencyManage.Bean.EmergencyPlanBean;
import com.evmerel.zhhq.EmergencyManage.Bean.FilesBean;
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

public class EmergencyPlanDetailActivity extends AppCompatActivity {

    Toolbar toolBar;

    TextView titleTV;
    TextView yalxTV;
    TextView bmfzrTV;
    TextView sbsjTV;
    TextView lxdhTV;
    TextView yanrTV;
    ListViewForScrollView fjLV;

    String[] nameArr;
    String[] pathArr;
    /**
     * Holds whichever progress dialog was shown last. loadFiles and the row click handler both
     * assign it, and startDownload, both callbacks and onDestroy dismiss it.
     */
    KProgressHUD hud;
    /**
     * Set in onCreate before anything else reads it; initViewPager and loadFiles dereference it
     * directly.
     */
    EmergencyPlanBean bean;
    /**
     * FilesCallback.onResponse replaces this list rather than appending to it, and the adapter
     * reads it by position on every layout pass.
     */
    ArrayList<FilesBean> filesList = new ArrayList<>();

    /**
     * Created once with the activity, so FilesCallback can notify the same adapter instance that
     * the ListView holds.
     */
    ImageLvAdapter imageLvAdapter = new ImageLvAdapter();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_plan_detail);
        //配置toolBar
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //传递数据
        Intent intent = getIntent();
        // A non-null bundle means the activity is being recreated, so the record comes from
        // onSaveInstanceState under the same key instead of the Intent.
        if (savedInstanceState == null) {
            bean = (EmergencyPlanBean) intent.getSerializableExtra("emergencyPlanDetailBean");
        } else {
            //若是app被回收可能导致数据丢失，通过序列化保存数据
            bean = (EmergencyPlanBean) savedInstanceState.getSerializable("emergencyPlanDetailBean");
        }

        // Must run after bean is assigned, because it reads bean's fields straight away.
        initViewPager();

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate; the record is stored as a Serializable in
        // the bundle.
        outState.putSerializable("emergencyPlanDetailBean", bean);
    }
    /**
     * Binds every view and copies the record's fields into them, then starts the attachment
     * request last, once the adapter is already attached to the list.
     */
    private void initViewPager() {
        String filePath = "";
        String fileName = "";
        if (filePath.endsWith("|")) {
            filePath = filePath.substring(0, filePath.length() - 1);
            fileName = fileName.substring(0, fileName.length() - 1);
        }

        nameArr = fileName.split("\\|");
        pathArr = filePath.split("\\|");
        titleTV = (TextView) this.findViewById(R.id.tv_title);
        yalxTV = (TextView) this.findViewById(R.id.tv_yalx);
        bmfzrTV = (TextView) this.findViewById(R.id.tv_bmfzr);
        sbsjTV = (TextView) this.findViewById(R.id.tv_sbsj);
        lxdhTV = (TextView) this.findViewById(R.id.tv_lxdh);
        yanrTV = (TextView) this.findViewById(R.id.tv_yanr);
        fjLV = (ListViewForScrollView) this.findViewById(R.id.lv_img);
        // The adapter is attached while filesList is still empty, so the list shows no rows until
        // the callback notifies it.
        fjLV.setAdapter(imageLvAdapter);
        titleTV.setText(bean.getTitle());
        yalxTV.setText(bean.getYaType());
        bmfzrTV.setText(bean.getBmName());
        sbsjTV.setText(bean.getSbTime());
        lxdhTV.setText(bean.getLxTel());
        // The content arrives HTML-escaped. The inner fromHtml turns "&lt;b&gt;x&lt;/b&gt;" into
        // the text "<b>x</b>", and the outer call renders that as a bold x.
        yanrTV.setText(Html.fromHtml(Html.fromHtml(bean.getYaContent()).toString()));
        loadFiles();

    }

    /**
     * Returns without a request or progress dialog when the attachment-set id is empty. Otherwise
     * Gson turns the one-entry map into a JSON body such as {"entityId":"42"}.
     */
    private void loadFiles() {
        Map<String, String> params = new HashMap<>();
        String entityId = bean.getFilesbh();
        if(entityId.equals("")){
            return;
        }
        params.put("entityId", entityId);
        // This dialog cannot be cancelled by the user, so only FilesCallback's onResponse or
        // onError can close it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        String url = MyApplication.mBaseUrl + "file.asmx/getImageSetForEntity";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build().execute(new FilesCallback());
    }

    @Override
    protected void onDestroy() {
        // Cancels the requests tagged with this activity, such as the download, and closes any
        // open dialog so neither outlives the activity.
        OkHttpUtils.getInstance().cancelTag(this);
        if (hud != null) {
            hud.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Downloads url into the download folder on external storage under the given name, then opens
     * the saved file. The caller has already shown hud, so every exit path here dismisses it.
     */
    private void startDownload(final String name, String url) {
        Uri uri = Uri.parse(url);
        File downloadDir = new File(Environment.getExternalStorageDirectory() + "/zhhqFileDownload/");
        // Rejects names that would land outside the folder. For example, "../a.pdf" resolves to
        // the parent directory and fails the check, so the user gets the failure toast and no
        // request is sent.
        if (!isInsideDir(downloadDir, name)) {
            hud.dismiss();
            Toast.makeText(EmergencyPlanDetailActivity.this, "下载失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        OkHttpUtils.get()
                .url(url)
                .tag(this)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory() + "/zhhqFileDownload/", name) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hud.dismiss();
                        Log.e("errorpath", e.toString());
                        Toast.makeText(EmergencyPlanDetailActivity.this, "下载失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        hud.dismiss();
                        // Rebuilds the same directory-plus-name path that FileCallBack wrote to,
                        // so jumpToWps opens the file that was just saved.
                        String path = Environment.getExternalStorageDirectory() + "/zhhqFileDownload/" + name;
                        jumpToWps(path);
                    }
                });
    }

    /**
     * Compares canonical paths, so "." and ".." segments are resolved first. The base ends with a
     * separator, so a sibling such as "zhhqFileDownloadX" does not pass the prefix check. Null,
     * empty or unresolvable names return false.
     */
    private boolean isInsideDir(File dir, String name) {
        if (name == null || name.isEmpty()) {
            return false;
        }
        try {
            String base = dir.getCanonicalPath() + File.separator;
            return new File(dir, name).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }
    /**
     * Builds an explicit VIEW intent aimed at one fixed external package and activity, adds that
     * app's option extras, and attaches the file as a URI.
     */
    private void jumpToWps(String path) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("OpenMode", "Normal");// 打开模式
        bundle.putBoolean("SendCloseBroad", true);// 关闭时是否发送广播
        bundle.putString("ThirdPackage", getPackageName());// 第三方包名
        bundle.putBoolean("ClearTrace", true);// 清除历史记录
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the receiving app open the content URI produced by FileProvider.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
        File file = new File(path);
        if(!file.exists()){
            System.out.println("文件为空或者不存在");
            Toast.makeText(this, "未找到文件", Toast.LENGTH_SHORT).show();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //大于等于版本24（7.0）的场合
            uri = FileProvider.getUriForFile(this, getPackageName()+".FileProvider", file);
        } else {
            //小于7.0的场合
            uri = Uri.fromFile(file);
        }
        Log.i("uri", uri.toString());
        intent.setData(uri);
        intent.putExtras(bundle);
        // ActivityNotFoundException means the target package is not installed; the dialog offers
        // to open an install page in the browser.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            System.out.println("打开wps异常：" + e.toString());
            new AlertDialog.Builder(this)
                    .setTitle("提示")
                    .setMessage("需要安装wps才能打开该文档,是否安装?")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("http://hoplink.ksosoft.com/50he4l"));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("否", null)
                    .show();
            e.printStackTrace();
        }
    }

    /**
     * Renders one clickable file name per entry in filesList, and decides what a tap does from the
     * end of that name.
     */
    class ImageLvAdapter extends BaseAdapter{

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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder=null;

            // The row layout is inflated only when no recycled view is available; recycled rows
            // reuse the TextView cached in the tag.
            if(convertView==null) {
                viewHolder= new ViewHolder();
                convertView = LayoutInflater.from(EmergencyPlanDetailActivity.this).inflate(R.layout.item_list_law_pic, null);
                viewHolder.imgNameTV = (TextView) convertView.findViewById(R.id.tv_img_name);
                convertView.setTag(viewHolder);
            }else{
                viewHolder= (ViewHolder) convertView.getTag();
            }

            FilesBean fileBean = filesList.get(position);
            final String name = fileBean.getName();
            // Joins the short base URL with the server-relative path; the result serves as both
            // the preview URL and the download URL.
            final String path = MyApplication.mBaseUrlShort +fileBean.getPath();

            viewHolder.imgNameTV.setText(name);
            viewHolder.imgNameTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The checks are case-sensitive and cover only all-lower and all-upper forms.
                    // "plan.JPG" opens the previewer, while "plan.Jpg" falls through to the final
                    // branch.
                    if (name.endsWith("png")||name.endsWith("jpg")||name.endsWith("jpeg")||
                        name.endsWith("PNG")||name.endsWith("JPG")||name.endsWith("JPEG")
                        ||name.endsWith("bmp")||name.endsWith("BMP")) {
                        Intent intent = new Intent(EmergencyPlanDetailActivity.this, ImagePreviewActivity.class);
                        intent.putExtra("strUrl", path);
                        startActivity(intent);
                    }else if(name.endsWith("text")||name.endsWith("txt")||name.endsWith("html")||name.endsWith("HTML")
                            ||name.endsWith("doc")||name.endsWith("docx")||name.endsWith("xls")
                            ||name.endsWith("xlsx")||name.endsWith("pdf")||name.endsWith("ppt")
                            ||name.endsWith("pptx")||name.endsWith("TEXT")||name.endsWith("TXT")
                            ||name.endsWith("DOC")||name.endsWith("DOCX")||name.endsWith("XLS")
                            ||name.endsWith("XLSX")||name.endsWith("PDF")||name.endsWith("PPT")||name.endsWith("PPTX")){

                        // This dialog is dismissed either by startDownload's name check or by the
                        // download callbacks.
                        hud = KProgressHUD.create(EmergencyPlanDetailActivity.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel("正在加载数据!")
                                .setCancellable(false)
                                .setDimAmount(0.5f)
                                .show();
                        startDownload(name, path);
                    }else{
                        Toast.makeText(EmergencyPlanDetailActivity.this, "未知格式,可能无法打开!", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(EmergencyPlanDetailActivity.this, ImagePreviewActivity.class);
                        intent.putExtra("strUrl", path);
                        startActivity(intent);
                    }
                }
            });



            return convertView;
        }
        class ViewHolder{
            public TextView  imgNameTV;
        }
    }

    /**
     * Turns the attachment service reply into a list of FilesBean, which onResponse then installs
     * as the adapter's data.
     */
    public class FilesCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {

            String resultStr = response.body().string();

            // The reply wraps its payload as a JSON string in field "d", for example
            // {"d":"{\"imageInfoSet\":[...]}"}, so the payload is parsed a second time.
            Map<String, String> resultMap = new Gson().fromJson(resultStr, Map.class);

            String resultD  = resultMap.get("d");
            JSONObject jsonObject = new JSONObject(resultD);

            JSONArray jsonArray = jsonObject.getJSONArray("imageInfoSet");

            ArrayList<FilesBean> list = new ArrayList<>();
            for(int i =0;i<jsonArray.length();i++) {
                JSONObject o =(JSONObject) jsonArray.get(i);
                // Each array element is re-serialized and mapped onto FilesBean by field name.
                FilesBean bean = new Gson().fromJson(o.toString(),FilesBean.class);
                list.add(bean);
            }

            return list;

        }
        @Override
        public void onResponse(Object object, int id) {
            hud.dismiss();
            // Replaces the list before notifying, so the next getCount call sees the new size.
            filesList = (ArrayList<FilesBean>) object;
            imageLvAdapter.notifyDataSetChanged();
        }

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {
        }

        /**
         * On failure the dialog closes and a toast is shown; filesList keeps its previous
         * contents, so the list stays empty after a first load.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ImageView imgView = new ImageView(EmergencyPlanDetailActivity.this);
            imgView.setImageResource(R.drawable.error);
            hud.dismiss();
            Toast.makeText(EmergencyPlanDetailActivity.this, "加载失败！", Toast.LENGTH_SHORT).show();
        }
    }
}
