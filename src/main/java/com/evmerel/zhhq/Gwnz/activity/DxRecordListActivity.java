/*
 * Lists the records returned for one bh. initData attaches the adapter, and getData posts {"bh":
 * bh} as JSON to UrlUtils.GET_GW_DX_LIST. The reply's "d" member holds a second JSON string, which
 * is parsed into GwSmsRecordListBean. onResponse appends its entries to the list field and
 * notifies SmsRecoredListAdapter, which reads that same list; tvData serves as the status line for
 * errors and empty results.
 */
package com.evmerel.zhhq.Gwnz.activity;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Gwnz.bean.GwSmsRecordListBean;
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

public class DxRecordListActivity extends BaseActivity {

    private TextView tvData,tvTitle;
    private ListView lvData;
    /**
     * getData clears and refills this list, and the adapter reads it on every getCount and
     * getView.
     */
    private List<GwSmsRecordListBean.GwSmsRecordDetailBean> list=new ArrayList<>();
    private SmsRecoredListAdapter shiAdapter;
    private KProgressHUD hud;
    private String title;
    @Override
    protected void initView() {
        tvData= (TextView) findViewById(R.id.tv_load_info);
        tvTitle= (TextView) findViewById(R.id.tv_navi_titile);
        lvData= (ListView) findViewById(R.id.lv_gwqp);
    }



    @Override
    protected void initData() {
        String bh=getIntent().getStringExtra("bh");
        shiAdapter =new SmsRecoredListAdapter();
        lvData.setAdapter(shiAdapter);
        getData(bh);
    }

    private void getData(String bh){
        // Cleared before the request so a reload does not duplicate rows; the adapter is not
        // notified until onResponse.
        list.clear();
        // A null or empty bh becomes "", so the posted body always has a bh key with a string
        // value.
        bh=TextUtils.isEmpty(bh)?"":bh;
        Map<String,String> map=new HashMap<>();
        map.put("bh",bh);
        Log.e("string","map="+map);
        try {

            OkHttpUtils.postString().url(UrlUtils.GET_GW_DX_LIST).mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map)).tag(this).build().execute(new Callback() {
                @Override
                public Object parseNetworkResponse(Response response, int id) throws Exception {
                    String string=response.body().string();
                    Log.e("string","string="+string);
                    Gson gson=new Gson();
                    // The body is parsed twice: first to a Map to pull out the "d" string, then
                    // that string into GwSmsRecordListBean.
                    String data= (String) gson.fromJson(string,Map.class).get("d");
                    Log.e("string","string="+data);
                    GwSmsRecordListBean gwSmsRecordListBean= gson.fromJson(data,GwSmsRecordListBean.class);

                    // This local list is the parsed result and shadows the field; onResponse
                    // copies it into the field.
                    List<GwSmsRecordListBean.GwSmsRecordDetailBean> list=gwSmsRecordListBean.getList();
                    return list;
                }

                @Override
                public void onError(Call call, Exception e, int id) {
                    // On failure only the status text changes; the list stays as getData cleared
                    // it.
                    Log.e("string","e="+e.toString());
                    Toast.makeText(DxRecordListActivity.this,"网络错误！",Toast.LENGTH_SHORT).show();
                    tvData.setText("网络错误！");
                }

                @Override
                public void onResponse(Object response, int id) {
                    List<GwSmsRecordListBean.GwSmsRecordDetailBean> rlist= (List<GwSmsRecordListBean.GwSmsRecordDetailBean>) response;
                    // Copies entries one by one into the field list; a null or empty result shows
                    // the all-loaded toast instead.
                    if (rlist!=null&&rlist.size()>0){
                        for (int i=0;i<rlist.size();i++){
                            GwSmsRecordListBean.GwSmsRecordDetailBean bean=rlist.get(i);
                            list.add(bean);
                        }
                    }else {
                        Toast.makeText(DxRecordListActivity.this,"已全部加载！",Toast.LENGTH_SHORT).show();
                    }
                    // After copying, an empty list shows the no-records text and a non-empty one
                    // clears tvData; for example, 3 records give an empty status line and 3 rows.
                    if (list.size()<1){
                        tvData.setText("暂无记录！");
                    }else {
                        tvData.setText("");
                    }
                    shiAdapter.notifyDataSetChanged();
                }


            });
        }catch (Exception e){
            // This only catches errors raised while building and sending the request; failures
            // after that arrive in onError.
            Log.e("string","e="+e.toString());
            Toast.makeText(DxRecordListActivity.this,"数据出错！",Toast.LENGTH_SHORT).show();
            tvData.setText("数据出错！");
        }

    }


    @Override
    protected void initListener() {

    }

    @Override
    protected int getLyaoutId() {
        return R.layout.activity_dxrecord_list;
    }


    public class SmsRecoredListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the record; getView reads records directly from
            // list.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
           MyHolder holder;
           // Each new row is inflated and its views looked up once; recycled rows take the holder
           // from the view's tag.
           if (view==null){
               view= LayoutInflater.from(DxRecordListActivity.this).inflate(R.layout.item_sms_record,null);
               holder=new MyHolder();

               holder.tvDxnr= (TextView) view.findViewById(R.id.tv_dxnr);
               holder.tvFsdx= (TextView) view.findViewById(R.id.tv_fsdx);
               holder.tvJsdx= (TextView) view.findViewById(R.id.tv_jsdx);
               holder.linBj= (LinearLayout) view.findViewById(R.id.lin_data_color);
               view.setTag(holder);
           }else {
               holder= (MyHolder) view.getTag();
           }

            // Stripes rows by position: 0, 2 and 4 get dBlue, and 1, 3 and 5 get white; both
            // branches set a color because a recycled row keeps its previous one.
            if (i%2==0){
                holder.linBj.setBackgroundColor(getResources().getColor(R.color.dBlue));
            }else {
                holder.linBj.setBackgroundColor(getResources().getColor(R.color.white));
            }

            GwSmsRecordListBean.GwSmsRecordDetailBean bean=list.get(i);
            String content=bean.getContent();
            // content is parsed as HTML, so tags in it are rendered instead of shown as text.
            holder.tvDxnr.setText(Html.fromHtml(content));
            holder.tvFsdx.setText(bean.getSend());
            holder.tvJsdx.setText(bean.getRec());

           return view;
        }

        class MyHolder{
            TextView tvDxnr,tvFsdx,tvJsdx;
            LinearLayout linBj;
        }
    }


}
