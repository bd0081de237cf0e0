/*
 * Shows the list of documents waiting for the signed-in user. It posts the stored loginid as JSON
 * to the getWaitCheck endpoint and keeps the returned rows in gwspDetailBeanList, which
 * GwqpListAdapter renders. A tapped row opens a detail activity chosen by its JSON_sliptype, and
 * the row's bean is passed as an extra. An overlay with a message and a back button covers the
 * loading, error and empty states. A "psUploadSuccessful" broadcast reloads the list after a short
 * delay; the receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.GwspDetailBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.GwspListBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.KsrmzfDbdDetailActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.ButtonHandle.PtwjDetailActiviy;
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

public class GwqpListActivity extends AppCompatActivity{


    Toolbar toolBar;
    RelativeLayout noInfoLayout;
    TextView noInfoTV;
    Button noInfoBackBtn;
    @BindView(R.id.lv_gwqp)
    ListView gwqpLV;

    /**
     * The adapter holds no list of its own and reads gwspDetailBeanList from the activity on every
     * call. Replacing that field in onResponse and then calling notifyDataSetChanged is therefore
     * enough to show the new rows.
     */
    GwqpListAdapter gwqpListAdapter = new GwqpListAdapter();
    List<GwspDetailBean> gwspDetailBeanList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gwqp_list);
        // This has to run before gwqpLV is used below, because the binder is what assigns that
        // field.
        ButterKnife.bind(this);

        toolBar=findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        noInfoLayout=findViewById(R.id.layout_no_info);

        noInfoTV=findViewById(R.id.tv_no_info);
        // The overlay shows a loading message until one of the callbacks replaces it or hides it.
        noInfoTV.setText("正在加载...");

        noInfoBackBtn=findViewById(R.id.btn_no_info_back);
        noInfoBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        gwqpLV.setAdapter(gwqpListAdapter);
        gwqpLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The list is read directly, because GwqpListAdapter.getItem returns null and the
                // position matches the list index.
                final GwspDetailBean data = gwspDetailBeanList.get(i);
                // Types match only in all-lowercase or all-uppercase form. A mixed-case value such
                // as "Dbd" matches no branch and ends in the dialog at the bottom.
                if(data.getJSON_sliptype().equals("dbd")||data.getJSON_sliptype().equals("DBD")||
                        data.getJSON_sliptype().equals("xfd")||data.getJSON_sliptype().equals("XFD")){//督办单详情页面
                    Intent intent = new Intent(GwqpListActivity.this, DbdDetailActivity.class);
                    intent.putExtra("GwspDetailBean",data);
                    intent.putExtra("fromType","add");
                    startActivity(intent);
                }else if(data.getJSON_sliptype().equals("bwd")||data.getJSON_sliptype().equals("BWD")){//办文单详情页面
                    Intent intent = new Intent(GwqpListActivity.this, BwdDetailActivity.class);
                    intent.putExtra("GwspDetailBean",data);
                    intent.putExtra("fromType","add");
                    startActivity(intent);
                }else if(data.getJSON_sliptype().equals("pwj")||data.getJSON_sliptype().equals("PWJ")||
                        data.getJSON_sliptype().equals("qwj")||data.getJSON_sliptype().equals("QWJ")||
                        data.getJSON_sliptype().equals("hwj")||data.getJSON_sliptype().equals("HWJ")||
                        data.getJSON_sliptype().equals("hqkfqwj")||data.getJSON_sliptype().equals("HQKFQWJ")
                        ){//普通文件详情页面
                    Intent intent = new Intent(GwqpListActivity.this, PtwjDetailActiviy.class);
                    intent.putExtra("GwspDetailBean",data);
                    intent.putExtra("fromType","add");
                    // Only the PtwjDetailActiviy branch also passes JSON_slipdesc, under the key
                    // "kind".
                    intent.putExtra("kind",data.getJSON_slipdesc());
                    startActivity(intent);
                }else if(data.getJSON_sliptype().equals("tfd")||data.getJSON_sliptype().equals("TFD")){//信访问题处理单详情页面
                    Intent intent = new Intent(GwqpListActivity.this, XfwtDetailActivity.class);
                    intent.putExtra("GwspDetailBean",data);
                    intent.putExtra("fromType","add");
                    startActivity(intent);
                }else if(data.getJSON_sliptype().equals("dhd")||data.getJSON_sliptype().equals("DHD")){//电话通知单详情页
                    Intent intent = new Intent(GwqpListActivity.this, DhtzdDetailActivity.class);
                    intent.putExtra("GwspDetailBean",data);
                    intent.putExtra("fromType","add");
                    startActivity(intent);
                }else if(data.getJSON_sliptype().equals("jbd")||data.getJSON_sliptype().equals("JBD")||
                        data.getJSON_sliptype().equals("zfjbd")||data.getJSON_sliptype().equals("ZFJBD")){//既办单详情页
                    Intent intent = new Intent(GwqpListActivity.this, XjcljbdDetailActivity.class);
                    intent.putExtra("GwspDetailBean",data);
                    intent.putExtra("fromType","add");
                    startActivity(intent);
                }else if(data.getJSON_sliptype().equals("zfdbd")||data.getJSON_sliptype().equals("ZFDBD")){//督办单详情页
                    Intent intent = new Intent(GwqpListActivity.this, KsrmzfDbdDetailActivity.class);
                    intent.putExtra("GwspDetailBean",data);
                    intent.putExtra("fromType","add");
                    startActivity(intent);
                }else if(data.getJSON_sliptype().equals("swbjbd")||data.getJSON_sliptype().equals("SWBJBD")){//市委办交办单详情页
                    Intent intent = new Intent(GwqpListActivity.this, SwbjbdDetailActivity.class);
                    intent.putExtra("GwspDetailBean",data);
                    intent.putExtra("fromType","add");
                    startActivity(intent);
                }else {
                    new AlertDialog.Builder(GwqpListActivity.this)
                            .setTitle("提示：")
                            .setMessage("暂未支持查看该类型的公文,请等待版本更新!")
                            .setPositiveButton("确定",null)
                            .show();
                }
            }
        });
        loadQwqbEventList();
        // Registered after the first load starts, and paired with the unregisterReceiver call in
        // onDestroy.
        updataBoradcastReceiver();
    }

    public void updataBoradcastReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("psUploadSuccessful");
        //注册广播
        receiver = new Receiver();
        // The receiver is kept in a field so that onDestroy can unregister the same instance.
        this.registerReceiver(receiver,intentFilter);
    }
    //接收广播
    BroadcastReceiver receiver;
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals("psUploadSuccessful")){
                // The receiver runs on the main thread, so this Handler posts back to the main
                // looper. The list then reloads 800 ms after the broadcast.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        loadQwqbEventList();
                    }
                }, 800);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //取消动态注册的广播
        unregisterReceiver(receiver);
    }

    public void loadQwqbEventList(){
        // Each missing preference defaults to "". Without a saved login the request is still sent,
        // with an empty loginid.
        SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        String getLoginId = preferences.getString("loginid","");
        String getDepartId = preferences.getString("departid","");
        String getDepart = preferences.getString("depart","");
        String getRealName = preferences.getString("realName","");

        String url = MyApplication.mBaseUrl+"oa.asmx/getWaitCheck";
        Map<String , String> map = new HashMap<>();
        // Only loginid goes into the request, serialised by Gson as a single-key JSON object.
        map.put("loginid",getLoginId);

        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadXxbsEventListCallback());
    }
    public class loadXxbsEventListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String resultStr = response.body().string();
            // Every occurrence of the exact text {"d":null} is removed before parsing. A body such
            // as {...}{"d":null} therefore leaves only the leading object for Gson.
            resultStr = resultStr.replace("{\"d\":null}","");
            Log.i("getResultStr",resultStr);
            // The parsed bean is the Object that onResponse receives and casts back to
            // GwspListBean.
            GwspListBean results =  new Gson().fromJson(resultStr.toString(), GwspListBean.class);
            return results;
        }

        @Override
        public void onError(Call call, Exception e,int id) {
            Log.i("error" , e.toString());
            // A failure shows the overlay with an error message and the back button. The previous
            // list stays in place underneath.
            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoTV.setText("数据加载错误...");
            noInfoBackBtn.setVisibility(View.VISIBLE);
            gwqpListAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponse(Object response,int id) {
            GwspListBean gwspListBean = (GwspListBean)response;
            String getTotal = gwspListBean.getTotal();
            // This replaces the list reference instead of copying into it; the adapter and the
            // click handler both pick up the new list.
            gwspDetailBeanList = gwspListBean.getRows();
            // The total is compared as text. "0" shows the empty-state message, and any other
            // value hides the overlay so the rows are visible.
            if(getTotal.equals("0")){
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoBackBtn.setVisibility(View.VISIBLE);
                noInfoTV.setText("没有待处理公文...");
            }else{
                noInfoLayout.setVisibility(View.GONE);
                noInfoBackBtn.setVisibility(View.GONE);
            }
            gwqpListAdapter.notifyDataSetChanged();
        }
    }

    class GwqpListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            Log.i("count",String.valueOf(gwspDetailBeanList.size()));
            return gwspDetailBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            // Always null, so callers have to read gwspDetailBeanList by position instead of using
            // this.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Row views are inflated once and then reused with their ViewHolder kept in the tag,
            // so each row does its six findViewById lookups only on first inflation.
            if(view==null){
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(GwqpListActivity.this).inflate(R.layout.item_gwqp,null);
                viewHolder.circleTV = (TextView)view.findViewById(R.id.tv_circle);
                viewHolder.titleTV = (TextView)view.findViewById(R.id.tv_event_title);
                viewHolder.eventNumberTV = (TextView)view.findViewById(R.id.tv_event_number);
                viewHolder.eventTimeTV = (TextView)view.findViewById(R.id.tv_event_time);
                viewHolder.fqrTV = (TextView)view.findViewById(R.id.tv_fqr);
                viewHolder.ztTV = (TextView)view.findViewById(R.id.tv_zt);
                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder) view.getTag();
            }
            GwspDetailBean gwspDetailBean = gwspDetailBeanList.get(i);
            // Every field is set on every call, to "" when the value is empty. Without this, a
            // reused row would keep the text of the row it last showed.
            if(!TextUtils.isEmpty(gwspDetailBean.getJSON_slipdesc())){
                viewHolder.circleTV.setText(gwspDetailBean.getJSON_slipdesc());
            }else{
                viewHolder.circleTV.setText("");
            }
            if(!TextUtils.isEmpty(gwspDetailBean.getJSON_titile())){
                // Each "<br>" in the title becomes a line break, so "A<br>B" shows as two lines.
                viewHolder.titleTV.setText(gwspDetailBean.getJSON_titile().replace("<br>","\n"));
            }else{
                viewHolder.titleTV.setText("");
            }
            if(!TextUtils.isEmpty(gwspDetailBean.getJSON_checkguid())){
                viewHolder.eventNumberTV.setText(gwspDetailBean.getJSON_checkguid());
            }else{
                viewHolder.eventNumberTV.setText("");
            }
            if(!TextUtils.isEmpty(gwspDetailBean.getJSON_checkdate())){
                viewHolder.eventTimeTV.setText("发起时间: "+gwspDetailBean.getJSON_checkdate());
            }else{
                viewHolder.eventTimeTV.setText("");
            }
            if(!TextUtils.isEmpty(gwspDetailBean.getJSON_username())){
                viewHolder.fqrTV.setText("发起人: "+gwspDetailBean.getJSON_username());
            }else{
                viewHolder.fqrTV.setText("");
            }
            if(!TextUtils.isEmpty(gwspDetailBean.getJSON_stepcode())){
                viewHolder.ztTV.setText("状态: "+gwspDetailBean.getJSON_stepcode());
            }else{
                viewHolder.ztTV.setText("");
            }


            return view;
        }

        /**
         * Caches the six TextViews of one row layout so getView can refill them without looking
         * them up again.
         */
        class ViewHolder{
            public TextView circleTV,titleTV,eventNumberTV,eventTimeTV,fqrTV,ztTV;
        }
    }
}
