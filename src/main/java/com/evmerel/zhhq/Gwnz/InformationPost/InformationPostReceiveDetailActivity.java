/*
 * Shows one received information-post record, passed in as an InformationPostBean extra, and lets
 * the user qs it and send fk text. onCreate restores the bean from the intent or from saved state.
 * initViewPager then fills the text views and starts up to three POST requests: attachments
 * (FilesCallback fills filesList for ImageLvAdapter), the user's own qs record
 * (xxbsReceiveCallback sets Qsbean), and, when ifjs is "1", the fk list (fkListCallback). The qs
 * and upload buttons rely on Qsbean having arrived first. One shared hud field holds whichever
 * progress dialog was shown last, and the callbacks dismiss it.
 */
package com.evmerel.zhhq.Gwnz.InformationPost;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Common.ImagePreviewActivity;
import com.evmerel.zhhq.Common.ListViewForScrollView;
import com.evmerel.zhhq.EmergencyManage.Bean.FilesBean;
import com.evmerel.zhhq.Gwnz.InformationPost.Bean.InformationPostBean;
import com.evmerel.zhhq.Gwnz.InformationPost.Bean.InformationPostFkBean;
import com.evmerel.zhhq.Gwnz.InformationPost.Bean.InformationPostRecQsBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class InformationPostReceiveDetailActivity extends AppCompatActivity {
    Toolbar toolBar;
    @BindView(R.id.tv_title)
    TextView titleTV;
    @BindView(R.id.tv_bsdx)
    TextView bsdwTV;
    @BindView(R.id.tv_bs_time)
    TextView bsTimeTV;
    @BindView(R.id.tv_yanr)
    TextView nrTV;
    @BindView(R.id.lv_img)
    ListViewForScrollView fjLV;

    @BindView(R.id.layout_qs)
    LinearLayout qsLayout;
    @BindView(R.id.layout_fk)
    LinearLayout fkLayout;

    @BindView(R.id.btn_qs)
    Button qsBtn;
    @BindView(R.id.tv_fk)
    TextView fkTV;
    @BindView(R.id.tv_fk_count)
    TextView fkCountTV;
    @BindView(R.id.et_content)
    EditText fkContentET;
    @BindView(R.id.btn_upload)
    Button uploadBtn;
    @BindView(R.id.btn_look)
    Button lookBtn;


    /**
     * Each request start overwrites this with a new dialog. Callbacks dismiss whatever it holds at
     * that moment, not necessarily the dialog their own request opened.
     */
    KProgressHUD hud;
    /**
     * FilesCallback swaps in a new list rather than adding to this one. The adapter reads the
     * field on every call, so the swap plus notifyDataSetChanged is enough to refresh the view.
     */
    ArrayList<FilesBean> filesList = new ArrayList<>();
    ImageLvAdapter imageLvAdapter = new ImageLvAdapter();
    InformationPostBean bean;
    /**
     * Holds the first row of the rec-list reply for the current login. It stays null until that
     * reply arrives, and also when the reply is empty; both action buttons test it before using
     * it.
     */
    InformationPostRecQsBean Qsbean;
    String[] nameArr, pathArr;//附件名称数组,路径数组

    List<InformationPostRecQsBean> diaryDetailList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_information_post_receive_detail);
        ButterKnife.bind(this);
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        // A recreated activity reads the bean back under the same key that onSaveInstanceState
        // writes. A fresh start reads the intent extra instead. Either way bean must be non-null,
        // because initViewPager dereferences it at once.
        if (savedInstanceState == null) {
            bean = (InformationPostBean) intent.getSerializableExtra("informationPostBean");
        } else {
            bean = (InformationPostBean) savedInstanceState.getSerializable("informationPostBean");
        }
        initViewPager();

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The key must match the one read in onCreate, or a rotation restarts with a null bean.
        outState.putSerializable("informationPostBean", bean);

    }

    /**
     * Fills the header views from bean and starts the attachment and qs lookups. It then wires the
     * two buttons and picks which of qsLayout and fkLayout to show from bean's ifjs flag.
     */
    private void initViewPager() {
        String nameStr = "", pathStr = "";
        if (nameStr.endsWith("|")) {
            pathStr = pathStr.substring(0, pathStr.length() - 1);
            nameStr = nameStr.substring(0, nameStr.length() - 1);
        }
        nameArr = nameStr.split("\\|");
        pathArr = pathStr.split("\\|");
        fjLV = (ListViewForScrollView) findViewById(R.id.lv_img);
        fjLV.setAdapter(imageLvAdapter);

        titleTV.setText(bean.getTitle());
        // The real name and the depart are joined with four spaces in one view.
        bsdwTV.setText(bean.getRealName() + "    " + bean.getDepart());
        bsTimeTV.setText(bean.getPosttime());
        // Decoded twice because the info text arrives with its markup entity-escaped. The first
        // pass turns "&lt;p&gt;hi&lt;/p&gt;" into "<p>hi</p>", and the second renders it.
        nrTV.setText(Html.fromHtml(Html.fromHtml(bean.getInfo()).toString()));

        loadFiles();//获取附件列表
        getQsInfo();//获取自己的id与bh
        // A click that comes before the qs lookup answers finds Qsbean null and only shows a
        // toast. Nothing repeats the lookup.
        qsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Qsbean != null) {
                    sendQsRequestWithInfo(Qsbean.getBh(), Qsbean.getId());
                } else {
                    Toast.makeText(InformationPostReceiveDetailActivity.this, "获取签收人信息失败!", Toast.LENGTH_SHORT).show();

                }

            }
        });
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Qsbean != null) {
                    sendFkInfo();
                } else {
                    Toast.makeText(InformationPostReceiveDetailActivity.this, "获取签收人信息失败!", Toast.LENGTH_SHORT).show();

                }
            }
        });
        // ifjs must be non-null, since equals is called on it. Any value other than "1" shows the
        // qs layout and skips loading the fk list.
        if (bean.getIfjs().equals("1")) {//已经签收->反馈列表
            qsLayout.setVisibility(View.GONE);
            fkLayout.setVisibility(View.VISIBLE);
            getFkList();
        } else {//未签收
            qsLayout.setVisibility(View.VISIBLE);
            fkLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Filters the rec list for this bh by the stored loginid, sent as recLoginid, with startIndex
     * 0 and number 1; the loginid field itself goes out empty. If no loginid was stored, an empty
     * string is sent. No hud is shown for this request.
     */
    private void getQsInfo() {
        SharedPreferences spf = getSharedPreferences("userInfo", MODE_PRIVATE);
        String loginid = spf.getString("loginid", "");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bh", bean.getBh());
        paramsMap.put("loginid", "");
        paramsMap.put("departid", "");
        paramsMap.put("startIndex", "0");
        paramsMap.put("number", "1");
        paramsMap.put("recLoginid", loginid);

        String strUrl = MyApplication.mBaseUrl + "oa.asmx/oa_xxbs_rec_List";
        OkHttpUtils.postString().url(strUrl).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(paramsMap))
                .build()
                .execute(new xxbsReceiveCallback());
    }

    /**
     * Posts Qsbean's bh and id. On success, xxbsQsCallback leaves this hud open and calls
     * getFkList, and fkListCallback is the one that dismisses it and swaps the layouts.
     */
    private void sendQsRequestWithInfo(String bh, String id) {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        Map<String, String> params = new HashMap<>();
        params.put("bh", bh);
        params.put("id", id);
        String strUrl = MyApplication.mBaseUrl + "oa.asmx/oa_xxbs_qs";
        OkHttpUtils.postString().url(strUrl).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new xxbsQsCallback());
    }


    /**
     * Unlike getQsInfo, this filters by loginid and sends startIndex and number empty. It is
     * called from initViewPager and again after a successful qs.
     */
    private void getFkList() {
        SharedPreferences spf = getSharedPreferences("userInfo", MODE_PRIVATE);
        String loginid = spf.getString("loginid", "");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bh", bean.getBh());
        paramsMap.put("loginid", loginid);
        paramsMap.put("departid", "");
        paramsMap.put("startIndex", "");
        paramsMap.put("number", "");

        String strUrl = MyApplication.mBaseUrl + "oa.asmx/oa_xxbs_fk_List";
        OkHttpUtils.postString().url(strUrl).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(paramsMap))
                .build()
                .execute(new fkListCallback());
    }

    /**
     * Only exactly empty text is rejected; text made of spaces passes. It reads Qsbean.getId() as
     * pid, so callers must have checked Qsbean first, as the upload button does.
     */
    private void sendFkInfo() {
        if (fkContentET.getText().toString().equals("")) {
            Toast.makeText(InformationPostReceiveDetailActivity.this, "反馈内容不能为空!", Toast.LENGTH_SHORT).show();
            return;
        }
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在提交!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        SharedPreferences spf = getSharedPreferences("userInfo", MODE_PRIVATE);
        String loginid = spf.getString("loginid", "");
        String realName = spf.getString("realName", "");
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("action", "add");
        paramsMap.put("pid", Qsbean.getId());
        paramsMap.put("bh", bean.getBh());
        paramsMap.put("loginid", loginid);
        paramsMap.put("realName", realName);
        paramsMap.put("info", fkContentET.getText().toString());

        String strUrl = MyApplication.mBaseUrl + "oa.asmx/oa_xxbs_fk";
        OkHttpUtils.postString().url(strUrl).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(paramsMap))
                .build()
                .execute(new sendFkQsCallback());
    }

    /**
     * An empty bh returns before the hud is created, so no attachments are listed and the hud is
     * not touched. bh must be non-null, because equals is called on it.
     */
    private void loadFiles() {
        Map<String, String> params = new HashMap<>();
        String entityId = bean.getBh();
        if (entityId.equals(""))
            return;
        params.put("entityId", entityId);
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        String strUrl = MyApplication.mBaseUrl + "file.asmx/getImageSetForEntity";
        OkHttpUtils.postString().url(strUrl).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new FilesCallback());
    }

    /**
     * Lists attachment names from filesList by position. getItem and getItemId return fixed
     * placeholders, so nothing here depends on item ids.
     */
    class ImageLvAdapter extends BaseAdapter {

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
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            final int pos = i;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(InformationPostReceiveDetailActivity.this).inflate(R.layout.item_list_law_pic, null);
                viewHolder.imgNameTV = (TextView) convertView.findViewById(R.id.tv_img_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // This local bean hides the activity's bean field and refers to the attachment at this
            // row. The click listener captures its name and its full URL, built by prefixing
            // mBaseUrlShort to its path.
            FilesBean bean = filesList.get(pos);
            final String fileName = bean.getName();
            final String filePath = MyApplication.mBaseUrlShort + bean.getPath();
            viewHolder.imgNameTV.setText(fileName);
            viewHolder.imgNameTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Matching is on plain suffixes and only the listed letter cases, so a name
                    // like a.Jpg falls to the last branch. Image suffixes open the preview screen
                    // with the URL. Document suffixes are downloaded first. Anything else still
                    // tries the preview after a toast.
                    if (fileName.endsWith("png") || fileName.endsWith("jpg") || fileName.endsWith("jpeg") || fileName.endsWith("PNG") || fileName.endsWith("JPG") || fileName.endsWith("JPEG") || fileName.endsWith("bmp") || fileName.endsWith("BMP")) {//可以直接查看的图片类型
                        Intent intent = new Intent(InformationPostReceiveDetailActivity.this, ImagePreviewActivity.class);
                        intent.putExtra("strUrl", filePath);
                        startActivity(intent);
                    } else if (fileName.endsWith("text") || fileName.endsWith("txt") || fileName.endsWith("doc") || fileName.endsWith("docx") || fileName.endsWith("xls") || fileName.endsWith("xlsx") || fileName.endsWith("pdf") || fileName.endsWith("ppt") || fileName.endsWith("pptx") || fileName.endsWith("TEXT") || fileName.endsWith("TXT") || fileName.endsWith("DOC") || fileName.endsWith("DOCX") || fileName.endsWith("XLS") || fileName.endsWith("XLSX") || fileName.endsWith("PDF") || fileName.endsWith("PPT") || fileName.endsWith("PPTX") || fileName.endsWith("html") || fileName.endsWith("HTML")) {//调用wps
                        hud = KProgressHUD.create(InformationPostReceiveDetailActivity.this)
                                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                                .setLabel("正在加载数据!")
                                .setCancellable(false)
                                .setDimAmount(0.5f)
                                .show();
                        // startDownload dismisses this hud on each of its outcomes: refused name,
                        // error and success.
                        startDownload(fileName, filePath);
                    } else {
                        Toast.makeText(InformationPostReceiveDetailActivity.this, "未知格式,可能无法打开!", Toast.LENGTH_SHORT).show();

                        Intent intent = new Intent(InformationPostReceiveDetailActivity.this, ImagePreviewActivity.class);
                        intent.putExtra("strUrl", filePath);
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

    /**
     * Saves to zhhqFileDownload under the external storage root, using fileNameStr as the file
     * name. The check compares canonical paths and refuses before any request. For example, with
     * the folder at /sdcard/zhhqFileDownload, the name ../x.pdf resolves to /sdcard/x.pdf, which
     * lacks the folder prefix, so a toast is shown and the method returns.
     */
    private void startDownload(final String fileNameStr, String fileUrl) {
        Uri fileUri = Uri.parse(fileUrl);
        File downloadDir = new File(Environment.getExternalStorageDirectory() + "/zhhqFileDownload/");
        if (!isInsideFolder(downloadDir, new File(downloadDir, fileNameStr))) {
            hud.dismiss();
            Toast.makeText(InformationPostReceiveDetailActivity.this, "下载失败！", Toast.LENGTH_SHORT).show();
            return;
        }
        // FileCallBack writes the body to the same folder and name. onResponse rebuilds that path
        // from the same pieces and hands it to jumpToWps.
        OkHttpUtils.get().url(fileUrl).tag(this).build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory() + "/zhhqFileDownload/", fileNameStr) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hud.dismiss();
                        Log.e("errorpath", e.toString());
                        Toast.makeText(InformationPostReceiveDetailActivity.this, "下载失败！", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        hud.dismiss();
                        String applicationInfo = Environment.getExternalStorageDirectory() + "/zhhqFileDownload/" + fileNameStr;
                        jumpToWps(applicationInfo);
                    }
                });
    }


    /**
     * Appending the separator keeps a sibling such as zhhqFileDownload2 from passing the prefix
     * test. Any IOException during canonicalisation counts as outside.
     */
    private boolean isInsideFolder(File dir, File file) {
        try {
            String dirPath = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(dirPath);
        } catch (IOException e) {
            return false;
        }
    }

    private void jumpToWps(String applicationUrl) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("OpenMode", "Normal");// 打开模式
        bundle.putBoolean("SendCloseBroad", true);// 关闭时是否发送广播
        bundle.putString("ThirdPackage", getPackageName()); // 第三方应用的包名，用于对改应用合法性的验证
        bundle.putBoolean("ClearTrace", true);// 清除打开记录
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClassName("cn.wps.moffice_eng", "cn.wps.moffice.documentmanager.PreStartActivity2");
        File pathFile = new File(applicationUrl);
        if (!pathFile.exists()) {
            System.out.println("文件为空或者不存在");
            Toast.makeText(this, "未找到文件", Toast.LENGTH_SHORT).show();
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", pathFile);
        } else {
            uri = Uri.fromFile(pathFile);
        }
        Log.i("uri", uri.toString());
        intent.setData(uri);
        intent.putExtras(bundle);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            System.out.println("打开wps异常：" + e.toString());
            new AlertDialog.Builder(this).setTitle("提示")
                    .setMessage("需要安装wps才能打开该文档,是否安装?")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent("android.intent.action.VIEW",
                                    Uri.parse("http://hoplink.ksosoft.com/50he4l"));
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("否", null)
                    .show();
            e.printStackTrace();
        }
    }


    //获取附件
    public class FilesCallback extends com.zhy.http.okhttp.callback.Callback<Object> {

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }

        /**
         * The body is a JSON object whose d member is itself a JSON string, so it is parsed twice
         * to reach imageInfoSet. For example, {"d":"{\"imageInfoSet\":[{...},{...}]}"} yields two
         * FilesBean entries. A missing d or imageInfoSet throws, and the request ends in onError.
         */
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseBodyString = response.body().string();
            String returnStr = (String) new Gson().fromJson(responseBodyString, Map.class).get("d");
            JSONObject jsonObject = new JSONObject(returnStr);
            JSONArray jsonArray = jsonObject.getJSONArray("imageInfoSet");

            ArrayList<FilesBean> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject listJsonObject = (JSONObject) jsonArray.get(i);
                FilesBean bean = new Gson().fromJson(listJsonObject.toString(), FilesBean.class);
                list.add(bean);
            }
            return list;
        }

        /**
         * Only the hud is dismissed here; filesList keeps its earlier contents.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            final ImageView imageView = new ImageView(InformationPostReceiveDetailActivity.this);
            imageView.setImageResource(R.drawable.error);
            InformationPostReceiveDetailActivity.this.hud.dismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            InformationPostReceiveDetailActivity.this.hud.dismiss();
            // The unchecked cast holds because parseNetworkResponse always returns an ArrayList of
            // FilesBean.
            InformationPostReceiveDetailActivity.this.filesList = (ArrayList<FilesBean>) response;
            imageLvAdapter.notifyDataSetChanged();

        }
    }

    public class sendFkQsCallback extends com.zhy.http.okhttp.callback.Callback<Object> {

        /**
         * The d string is returned as is; onResponse never looks at it, so any reply that parses
         * counts as success.
         */
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseBodyString = response.body().string();
            String returnStr = (String) new Gson().fromJson(responseBodyString, Map.class).get("d");
            return returnStr;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            hud.dismiss();
            Toast.makeText(InformationPostReceiveDetailActivity.this, "提交错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        /**
         * Replaces the progress dialog with a success dialog that cannot be cancelled.
         * scheduleDismissWithActivityDismiss closes it and the activity three seconds later.
         */
        @Override
        public void onResponse(Object response, int id) {
            hud.dismiss();
            ImageView imageView = new ImageView(InformationPostReceiveDetailActivity.this);
            imageView.setImageResource(R.drawable.correct);
            hud = KProgressHUD.create(InformationPostReceiveDetailActivity.this)
                    .setCustomView(imageView)
                    .setLabel("事项提交成功!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismissWithActivityDismiss();
        }
    }

    public class fkListCallback extends com.zhy.http.okhttp.callback.Callback<Object> {

        /**
         * Uses the same double parse as FilesCallback, but reads the list member and builds
         * InformationPostFkBean items.
         */
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseBodyString = response.body().string();
            String returnStr = (String) new Gson().fromJson(responseBodyString, Map.class).get("d");
            JSONObject jsonObject = new JSONObject(returnStr);
            JSONArray jsonArray = jsonObject.getJSONArray("list");

            List<InformationPostFkBean> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject listJsonObject = (JSONObject) jsonArray.get(i);

                InformationPostFkBean bean = new Gson().fromJson(listJsonObject.toString(), InformationPostFkBean.class);
                list.add(bean);
            }
            return list;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            if (hud != null) hud.dismiss();
            Toast.makeText(InformationPostReceiveDetailActivity.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        /**
         * Joins each entry's info and posttime into one text, each block ending in a blank line;
         * two entries give a count text of 2 and two blocks. An empty list shows the not-fed-back
         * text and hides lookBtn. Both branches end by showing fkLayout, which is how a successful
         * qs switches the screen.
         */
        @Override
        public void onResponse(Object response, int id) {
            if (hud != null) hud.dismiss();
            List<InformationPostFkBean> list = (List<InformationPostFkBean>) response;
            String fkStr = "";
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    InformationPostFkBean bean = list.get(i);
                    fkStr += "反馈内容:" + bean.getInfo() + "\n反馈时间:" + bean.getPosttime() + "\n\n";
                }
                fkCountTV.setText("已经反馈" + list.size() + "次");
                lookBtn.setVisibility(View.VISIBLE);
                // fkStr is reassigned in the loop, so the anonymous listener needs this final copy
                // to capture it.
                final String finalFkStr = fkStr;
                lookBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new AlertDialog.Builder(InformationPostReceiveDetailActivity.this).setTitle("反馈详情:")
                                .setMessage(finalFkStr)
                                .setPositiveButton("确定", null).show();
                    }
                });
            } else {
                fkCountTV.setText("未反馈");
                lookBtn.setVisibility(View.GONE);
            }


            qsLayout.setVisibility(View.GONE);
            fkLayout.setVisibility(View.VISIBLE);


        }
    }

    public class xxbsQsCallback extends com.zhy.http.okhttp.callback.Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseBodyString = response.body().string();
            String returnStr = (String) new Gson().fromJson(responseBodyString, Map.class).get("d");
            return returnStr;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            hud.dismiss();
            Toast.makeText(InformationPostReceiveDetailActivity.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        /**
         * No dismiss here; the hud from sendQsRequestWithInfo stays up until fkListCallback ends.
         * The infoQsSuccessful broadcast is also sent after a successful fk submit.
         */
        @Override
        public void onResponse(Object response, int id) {
            Toast.makeText(InformationPostReceiveDetailActivity.this, "签收成功!", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent();
            intent.setAction("infoQsSuccessful");
            sendBroadcast(intent);
            getFkList();//获取反馈列表

        }
    }

    public class xxbsReceiveCallback extends com.zhy.http.okhttp.callback.Callback<Object> {

        /**
         * Logs the raw d string before parsing it the same way as fkListCallback, but into
         * InformationPostRecQsBean items.
         */
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseBodyString = response.body().string();
            String returnStr = (String) new Gson().fromJson(responseBodyString, Map.class).get("d");
            Log.i("mapStr", returnStr);
            JSONObject jsonObject = new JSONObject(returnStr);
            JSONArray jsonArray = jsonObject.getJSONArray("list");

            List<InformationPostRecQsBean> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject listJsonObject = (JSONObject) jsonArray.get(i);
                InformationPostRecQsBean bean = new Gson().fromJson(listJsonObject.toString(), InformationPostRecQsBean.class);
                list.add(bean);
            }
            return list;
        }

        /**
         * getQsInfo shows no hud, so there is nothing to dismiss. Qsbean stays null, and later
         * button taps only toast.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            Toast.makeText(InformationPostReceiveDetailActivity.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            // Only the first row is kept. An empty list leaves any earlier Qsbean in place.
            List<InformationPostRecQsBean> list = (List<InformationPostRecQsBean>) response;
            if (list.size() > 0) {
                InformationPostRecQsBean bean = list.get(0);
                InformationPostReceiveDetailActivity.this.Qsbean = bean;
            }
        }
    }

    /**
     * After 2000 ms it dismisses whatever dialog hud holds at that moment.
     */
    private void scheduleDismiss() {
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                hud.dismiss();
            }
        }, 2000);
    }

    //提交成功后销毁
    private void scheduleDismissWithActivityDismiss() {
        // The Handler is bound to the looper of the calling thread. After 3000 ms it broadcasts
        // infoQsSuccessful, dismisses the success dialog and finishes the activity, so the user
        // sees the success message before the screen closes.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction("infoQsSuccessful");
                sendBroadcast(intent);
                hud.dismiss();
                finish();
            }
        }, 3000);
    }
}
