/*
 * Shows one record's details and its attached files. onCreate takes the record from the launching
 * intent or from saved state, and initView copies its values into text views, shows or hides one
 * section by a flag and requests the record's attachments. EventFilesCallback parses the reply
 * into FilesBean objects and fills the grid through imageGridItemAdapter. Each cell's
 * GridItemBtnListener opens images in ImagePreviewActivity, or shows the shared progress HUD and
 * calls startDownload, which saves the file and passes it to jumpToWps to open in an external app.
 * The hud field is set by the listener and dismissed by the download callbacks.
 */
package com.evmerel.zhhq.Mssq;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PersistableBundle;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Common.ImagePreviewActivity;
import com.evmerel.zhhq.Common.MyGridView;
import com.evmerel.zhhq.EmergencyManage.Bean.FilesBean;
import com.evmerel.zhhq.Mssq.Bean.MssqListBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MssqDetailActivity extends AppCompatActivity {
    Toolbar toolBar;
    TextView syTV;
    TextView lbTV;
    TextView djTV;
    TextView sxTV;
    TextView blfsTV;
    TextView dsrTV;
    TextView sjhmTV;
    TextView btTV;
    TextView qkjjTV;
    TextView tbdxTV;
    TextView tbsjTV;
    LinearLayout dwdfLayout;
    TextView dfdxTV;
    TextView dfnrTV;
    TextView cjsjTV;
    MyGridView gridView;//图片（或者文件）
    RelativeLayout gridViewRelative;
    MssqListBean bean;
    /**
     * Created in GridItemBtnListener.onClick just before startDownload, then dismissed in either
     * download callback; those callbacks rely on it having been set first.
     */
    KProgressHUD hud;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mssq_detail);
        // Binding must run after setContentView and before initView, because the generated binder
        // fills the view fields from the inflated layout and initView writes to them at once. The
        // toolbar is not among the bound fields, so it is looked up by hand.
        ButterKnife.bind(this);
        toolBar=(Toolbar)findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MssqDetailActivity.this.finish();
            }
        });
        Intent intent=getIntent();
        // A null bundle means a fresh start, so the record comes from the launching intent. After
        // recreation it comes from the copy saved in onSaveInstanceState under the same key.
        if (savedInstanceState==null){
            bean=(MssqListBean)intent.getSerializableExtra("mssqListBean");
        }else {
            bean=(MssqListBean)savedInstanceState.getSerializable("mssqListBean");
        }
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the record keeps it across recreation such as rotation. The key must match the
        // one read in onCreate.
        outState.putSerializable("mssqListBean", bean);
    }

    public void initView(){
        // The bean's string getters must not return null, since equals is called on them. When the
        // second value is empty the first is shown alone; otherwise both are joined, e.g. values A
        // and B give "A -> B".
        syTV.setText(bean.getTbsy1().equals("")?bean.getTbsy():bean.getTbsy()+" -> "+bean.getTbsy1());
        lbTV.setText(bean.getKind());
        // These two fields fall back to an alternate getter when the primary one is empty.
        djTV.setText(bean.getDj().equals("")?bean.getDjjy():bean.getDj());
        sxTV.setText(bean.getClsx().equals("")?bean.getClsxjy():bean.getClsx());
        blfsTV.setText(bean.getType());
        dsrTV.setText(bean.getDsr());
        sjhmTV.setText(bean.getDsrPhone());
        // A non-empty kind is prefixed in brackets, e.g. kind K and title T give "[K]T".
        btTV.setText(bean.getTitlekind().equals("")?bean.getTitle():"["+bean.getTitlekind()+"]"+bean.getTitle());
        qkjjTV.setText(bean.getInfo());
        tbdxTV.setText(bean.getRealName());
        tbsjTV.setText(bean.getPosttime());
        dfdxTV.setText(bean.getFgld());
        dfnrTV.setText(bean.getCjnr());
        cjsjTV.setText(bean.getCjtime());
        // dwdfLayout is shown only when the flag is exactly "2". Any other value, including empty,
        // hides it with GONE, so it also takes no space.
        if(bean.getIfcj().equals("2")){
            dwdfLayout.setVisibility(View.VISIBLE);
        }else {
            dwdfLayout.setVisibility(View.GONE);
        }
        loadEventPic();
    }

    private void loadEventPic() {
        Map<String, String> params = new HashMap<>();
        String entityId=bean.getBh();//实体编号
        // An empty id sends no request, so EventFilesCallback never runs and the grid keeps the
        // visibility set by the layout.
        if(entityId.equals("")){
            return;
        }
        params.put("entityId",entityId);

        // The id is posted as a JSON body such as {"entityId":"123"}; EventFilesCallback parses
        // and applies the reply.
        String url=MyApplication.mBaseUrl+"file.asmx/getImageSetForEntity";
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new EventFilesCallback());
    }

    /**
     * 根据文件路径，访问服务器下载对应的文件
     * @param path
     */
    private void startDownload(String path) {
        Uri.parse(path);
        // 指定下载路径和下载文件名
        String filename = path.substring(path.lastIndexOf("/")+1,path.length());
        Log.i("systeminfo",path);//文件下载路径
        OkHttpUtils//
                .get()//
                .url(path)//
                .tag(this)//
                .build()//
                .execute(new FileCallBack(Environment.getExternalStorageDirectory() + "/zhhqFileDownload/", filename)//
                {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Both callbacks dismiss the HUD that the click listener showed before
                        // starting the download.
                        hud.dismiss();
                        Log.e("errorpath",e.toString());
                        Toast.makeText(MssqDetailActivity.this,"下载失败！",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(File file, int id) {
                        hud.dismiss();
                        // The path is rebuilt from the same folder and name that were passed to
                        // FileCallBack, so it points at the file just written.
                        String path2 = Environment.getExternalStorageDirectory() + "/zhhqFileDownload/" + filename;
                        jumpToWps(path2);

                    }



                });

    }

    /**
     * 根据路径跳转到金山wps打开文件
     * @param path
     */
    private void jumpToWps(String path) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("OpenMode", "Normal");// 打开模式
        bundle.putBoolean("SendCloseBroad", true);// 关闭时是否发送广播
        bundle.putString("ThirdPackage", getPackageName());// 第三方应用的包名
        bundle.putBoolean("ClearTrace", true);// 清除打开记录
        // A new task is requested and read permission is granted so the external app can open the
        // URI built below.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setAction(Intent.ACTION_VIEW);
        // An explicit component targets one particular external app. If that app is not installed,
        // startActivity throws ActivityNotFoundException, which is handled below.
        intent.setClassName("cn.wps.moffice_eng",
                "cn.wps.moffice.documentmanager.PreStartActivity2");
        File file = new File(path);// 打开的文件路径
        if (!file.exists()) {
            System.out.println("文件为空或者不存在");
            Toast.makeText(MssqDetailActivity.this,"未找到文件",Toast.LENGTH_SHORT).show();
        }
        Uri fileUri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(MssqDetailActivity.this, getPackageName()+".FileProvider", file); //通过FileProvider创建一个content类型的Uri
        } else {
            fileUri = Uri.fromFile(file);
        }
        Log.i("uri",fileUri.toString());
        intent.setData(fileUri);
        intent.putExtras(bundle);
        try {
            this.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            System.out.println("打开wps异常：" + e.toString());
            // When the target app is absent, the user is asked whether to install it. Yes opens a
            // download page through ACTION_VIEW; no only closes the dialog.
            new AlertDialog.Builder(MssqDetailActivity.this).setTitle("提示")
                    .setMessage("需要安装wps才能打开该文档,是否安装?")
                    .setPositiveButton("是", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0,
                                            int arg1) {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://hoplink.ksosoft.com/50he4l"));
                            MssqDetailActivity.this.startActivity(intent);
                        }
                    }).setNegativeButton("否", null).show();
            e.printStackTrace();
        }

    }
    /**
     * 解析相关图片
     */
    public class EventFilesCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception
        {
            // The body is a JSON object whose "d" member is itself a JSON string, so it is decoded
            // twice: first with Gson into a map, then as a JSONObject carrying the imageInfoSet
            // array. A missing member throws, and OkHttpUtils reports that exception through
            // onError.
            String string=response.body().string();
            Gson gson=new Gson();
            Map<String,String> map = gson.fromJson(string, Map.class);
            //得到 d
            string=map.get("d");
            JSONObject objectd = new JSONObject(string);
            JSONArray imageInfoSetArr=objectd.getJSONArray("imageInfoSet");
            List<FilesBean> filesBeans=new ArrayList<FilesBean>();

            int len=imageInfoSetArr.length();
            for (int i = 0; i < len; i++) {
                JSONObject imageInfoObj=(JSONObject)imageInfoSetArr.get(i);
                FilesBean filesBean=new Gson().fromJson(imageInfoObj.toString(),FilesBean.class);
                filesBeans.add(filesBean);
            }
            return filesBeans;
        }

        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            Toast.makeText(MssqDetailActivity.this,"附件加载失败！",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            List<FilesBean> filesBeans=(List<FilesBean>)response;
            if(filesBeans.size()>0){
                gridView.setVisibility(View.VISIBLE);
                gridViewRelative.setVisibility(View.VISIBLE);
                String[] filesNameArr=new String[filesBeans.size()];
                String[] filesPathArr=new String[filesBeans.size()];
                for (int i = 0; i < filesBeans.size(); i++) {
                    FilesBean filesBean=filesBeans.get(i);
                    filesNameArr[i]=filesBean.getName();
                    filesPathArr[i]=filesBean.getPath();
                }
                gridView.setAdapter(new imageGridItemAdapter(filesNameArr,filesPathArr));//文件类型适配器
            }else {
                gridView.setVisibility(View.GONE);
                gridViewRelative.setVisibility(View.GONE);
            }
        }
    }

    /**
     * GridView文件类型适配器
     */

    class imageGridItemAdapter extends BaseAdapter {
        public String[] filesNameArr;
        public String[] filesPathArr;

        public imageGridItemAdapter(String[] filesNameArr,String[] filesPathArr) {
            this.filesNameArr=filesNameArr;
            this.filesPathArr=filesPathArr;
        }

        @Override
        public int getCount() {
            // At most nine cells are shown, e.g. twelve paths give nine; fewer paths give one cell
            // each.
            int c=filesPathArr.length>=9?9:filesPathArr.length;
            return c;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled cells reuse the holder kept in their tag, so only new cells inflate the
            // layout and look up the image view.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MssqDetailActivity.this).inflate(R.layout.item_grid_trade_point,null);
                holder.tradeImageView = (ImageView) convertView.findViewById(R.id.iv_grid_point_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Stored paths are relative, so the short base URL is prefixed. The icon is chosen by
            // suffix, and only the exact spellings listed match: image suffixes load the picture
            // itself through Glide, document suffixes show a fixed icon, and any other suffix sets
            // no image here.
            String path= MyApplication.mBaseUrlShort + filesPathArr[position];
            if(path.endsWith("png")||path.endsWith("jpg")||path.endsWith("jepg")||path.endsWith("jpeg")||path.endsWith("PNG")||path.endsWith("JPG")||path.endsWith("JEPG")||path.endsWith("JPEG")||path.endsWith("bmp")||path.endsWith("BMP")){
                Glide.with(MssqDetailActivity.this).load(path).into(holder.tradeImageView);
            }else if(path.endsWith("text")||path.endsWith("txt")||path.endsWith("TEXT")||path.endsWith("TXT")){
                holder.tradeImageView.setImageDrawable(getDrawable(R.drawable.txt));
            }else if(path.endsWith("doc")||path.endsWith("docx")|| path.endsWith("DOC")||path.endsWith("DOCX")){
                holder.tradeImageView.setImageDrawable(getDrawable(R.drawable.word));
            }else if(path.endsWith("xls")||path.endsWith("xlsx")||path.endsWith("XLS")||path.endsWith("XLSX")){
                holder.tradeImageView.setImageDrawable(getDrawable(R.drawable.excel));
            }else if(path.endsWith("pdf")||path.endsWith("PDF")){
                holder.tradeImageView.setImageDrawable(getDrawable(R.drawable.pdf));
            }else if(path.endsWith("ppt")||path.endsWith("pptx")||path.endsWith("PPT")||path.endsWith("PPTX")){
                holder.tradeImageView.setImageDrawable(getDrawable(R.drawable.ppt));
            }

            // A fresh listener is attached on every bind so it carries the position this view now
            // shows.
            holder.tradeImageView.setOnClickListener(new GridItemBtnListener(position,filesPathArr));
            return convertView;
        }
        class ViewHolder {
            public ImageView tradeImageView;
        }
    }

    /**
     * GriView中item的按钮点击事件
     */
    public  class  GridItemBtnListener implements View.OnClickListener {
        public static final String CURRENT_LIST = "currentList";
        public static final String CURRENT_POSITION = "currentPosition";
        public int mPosition;
        public String[] filePathArrList;

        public GridItemBtnListener(int position,String[] filesPathArr) {
            this.mPosition = position;
            this.filePathArrList = filesPathArr;
        }

        @Override
        public void onClick(View v) {

            // The full URL is built as in getView, and suffix tests route the click. Images open
            // in the preview screen. Listed document types, which here also include html, are
            // downloaded and opened externally. Anything else shows a warning but is still sent to
            // the preview screen.
            String path= MyApplication.mBaseUrlShort + filePathArrList[mPosition];

            if(path.endsWith("png")||path.endsWith("jpg")||path.endsWith("jepg")||path.endsWith("jpeg")||path.endsWith("PNG")||path.endsWith("JPG")||path.endsWith("JEPG")||path.endsWith("JPEG")||path.endsWith("bmp")||path.endsWith("BMP")){
                Intent intent = new Intent(MssqDetailActivity.this,
                        ImagePreviewActivity.class);
                intent.putExtra("strUrl",path);
                startActivity(intent);

            }else if(path.endsWith("text")||path.endsWith("txt")||path.endsWith("doc")||path.endsWith("docx")||path.endsWith("xls")||path.endsWith("xlsx")||path.endsWith("pdf")||path.endsWith("ppt")||path.endsWith("html")||path.endsWith("HTML")
                    ||path.endsWith("pptx")||path.endsWith("TEXT")||path.endsWith("TXT")||path.endsWith("DOC") ||path.endsWith("DOCX")||path.endsWith("XLS")||path.endsWith("XLSX")||path.endsWith("PDF")||path.endsWith("PPT")||path.endsWith("PPTX")){
                // The HUD is assigned before startDownload because the download callbacks dismiss
                // it. It cannot be cancelled by the user, so it stays up until one of those
                // callbacks runs.
                hud = KProgressHUD.create(MssqDetailActivity.this)//
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)//
                        .setLabel("正在加载数据!")//
                        .setCancellable(false)//
                        .setDimAmount(0.5f)//
                        .show();
                startDownload(path);
            }else {
                Toast.makeText(MssqDetailActivity.this,"未知格式,可能无法打开!",Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(MssqDetailActivity.this,
                        ImagePreviewActivity.class);
                intent.putExtra("strUrl",path);
                startActivity(intent);
            }
        }
    }

}
