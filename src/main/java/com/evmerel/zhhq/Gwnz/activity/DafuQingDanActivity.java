/*
 * Lists the reply records of one document. initData reads the bh and optional title extras,
 * attaches a DaFuQingDanAdapter to the shared list, and posts {"bh": bh} as JSON to
 * UrlUtils.GET_DF_LIST. parseNetworkResponse decodes the reply, onResponse appends the records
 * whose recState is "2", and a status text shows an empty-list or error message. When an
 * attachment is picked in the adapter, choeseFj opens it from UrlUtils.MAIN_URL plus the file's
 * path.
 */
package com.evmerel.zhhq.Gwnz.activity;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Gwnz.adapter.DaFuQingDanAdapter;
import com.evmerel.zhhq.Gwnz.bean.FileBean;
import com.evmerel.zhhq.Gwnz.bean.ShenPiLiShiBean;
import com.evmerel.zhhq.Gwnz.utils.OpenFileUtils;
import com.evmerel.zhhq.Gwnz.utils.UrlUtils;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class DafuQingDanActivity extends BaseActivity implements DaFuQingDanAdapter.ChoeseFjListener{
    private ListView lvData;
    private TextView tvData;
    private KProgressHUD hud;
    /**
     * The adapter holds this same list object, so the list must be changed in place and then
     * notified. Assigning a new list would leave the adapter showing the old one.
     */
    private List<ShenPiLiShiBean.ListBean> list= new ArrayList<ShenPiLiShiBean.ListBean>();
    private DaFuQingDanAdapter shiAdapter;
    private TextView tvTitle;
    private String title;
    @Override
    protected void initView() {
        tvData = (TextView) findViewById(R.id.tv_load_info);
        tvTitle = (TextView) findViewById(R.id.tv_navi_titile);
        lvData = (ListView) findViewById(R.id.lv_gwqp);
    }

    @Override
    protected void initData() {
        String bm = getIntent().getStringExtra("bh");
        title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        shiAdapter = new DaFuQingDanAdapter(this, list);
        lvData.setAdapter(shiAdapter);
        getData(bm);
    }

    @Override
    protected void initListener() {
        shiAdapter.setChoeseFjListener(this);
    }

    @Override
    protected int getLyaoutId() {
        return R.layout.dfqd_activity_layout;
    }

    private  void getData(String bm){
        // The list is cleared before each request so results are not added to earlier ones. The
        // view refreshes only in onResponse, so onError leaves the old rows showing.
        list.clear();
        // A null or empty bh is sent as "" instead of being left out of the request.
        String bmdm="";
        if (!TextUtils.isEmpty(bm)){
            bmdm=bm;
        }
        Map<String,String> map=new HashMap<String,String>();
        map.put("bh",bmdm);
        Log.e("string", "map=" + map);
        try {
            OkHttpUtils.postString().url(UrlUtils.GET_DF_LIST).mediaType(MyApplication.JSONMdeiaType).
                    content(new Gson().toJson(map)).tag(this).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    // The reply is decoded twice. First the body, for example {"d":"<JSON text>"},
                    // is read into a Map to pull out the string in "d". Then that string is parsed
                    // again into ShenPiLiShiBean, whose list becomes the result.
                    String string=response.body().string();
                    Log.e("string", "string=" +string);
                    Gson gson=new Gson();
                    String s=(String) gson.fromJson(string,Map.class).get("d");
                    Log.e("string", "string=" +s);
                    ShenPiLiShiBean shenPiLiShiBean=gson.fromJson(s,ShenPiLiShiBean.class);
                    return shenPiLiShiBean.getList();
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    Log.e("string", "e=" +e.toString());
                    Toast.makeText(DafuQingDanActivity.this,"网络错误！",Toast.LENGTH_SHORT).show();
                    tvData.setText("网络错误！");
                }

                @Override
                public void onResponse(Object response, int id) {
                    // Only records whose recState equals "2" are kept, and TextUtils.equals also
                    // accepts a null recState without throwing. Example: states 1, 2, 2 add two
                    // rows. A null or empty list shows the 已全部加载 toast instead.
                    List<ShenPiLiShiBean.ListBean> listBg= (List<ShenPiLiShiBean.ListBean>) response;
                    if (listBg!=null&&listBg.size()>0){
                        for (int i = 0; i <listBg.size() ; i++) {
                            ShenPiLiShiBean.ListBean lb=listBg.get(i);

                            if (TextUtils.equals(lb.getRecState(),"2")){
                                list.add(lb);
                            }
                        }
                    }else {
                        Toast.makeText(DafuQingDanActivity.this,"已全部加载！",Toast.LENGTH_SHORT).show();
                    }
                    // The status text follows the filtered list. A reply with records but none in
                    // state 2 therefore still shows 暂无记录.
                    if (list.size()<1){
                        tvData.setText("暂无记录！");
                    }else {
                        tvData.setText("");
                    }
                    shiAdapter.notifyDataSetChanged();
                }
            });
        }catch (Exception e){
            Log.e("string", "e=" +e.toString());
            Toast.makeText(DafuQingDanActivity.this,"数据出错！",Toast.LENGTH_SHORT).show();
            tvData.setText("数据出错！");
        }
    }

    @Override
    public void choeseFj(FileBean item) {
        String flieName=item.getFileNme();
        String path= UrlUtils.MAIN_URL+item.getFilePath();
        OpenFileUtils.openFile(this,path,flieName);
    }
}
