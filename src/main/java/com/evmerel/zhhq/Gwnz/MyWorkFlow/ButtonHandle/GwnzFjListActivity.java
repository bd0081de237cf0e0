/*
 * Shows the attachments of one workflow, chosen by the flowid passed in the launching Intent.
 * onCreate binds the views, wires the toolbar's back navigation and a retry tap on the status
 * text, attaches the adapter and starts the first load. loadQwqbEventList posts flowid as JSON to
 * getFlowFile. The callback parses the reply into a bean, swaps its rows into
 * checkmarkDetailBeanList and switches between the status text and the list. The adapter reads
 * that shared list on every call, and tapping a row hands the file's full address and name to
 * OpenFileUtils.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow.ButtonHandle;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.GwnzFjDetailBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.GwnzFjListBean;
import com.evmerel.zhhq.Gwnz.utils.OpenFileUtils;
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

public class GwnzFjListActivity extends AppCompatActivity {
    @BindView(R.id.tv_load_info)
    TextView loadInfoTV;
    @BindView(R.id.lv_gwqp)
    ListView gwqpLV;
    Toolbar toolBar;
    GwqpListAdapter gwqpListAdapter = new GwqpListAdapter();
    // 初始化设置
    List<GwnzFjDetailBean> checkmarkDetailBeanList = new ArrayList<>();
    String flowid = "";
    KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gwnz_fj_list);

        ButterKnife.bind(this);

        // 初始化toolbar
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // On a fresh start flowid comes from the Intent. After a restore the saved value is used,
        // and the Intent extra serves only as the fallback when the bundle has none.
        if (savedInstanceState==null){
            flowid = intent.getStringExtra("flowid");
        }else {
            flowid = savedInstanceState.getString("flowid", intent.getStringExtra("flowid"));
        }

        // 加载附件reload
        loadInfoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading happens only while the text shows the failure message, so taps during
                // loading or on the empty-result message do nothing.
                if (loadInfoTV.getText().toString().equals("附件加载失败,点我重试...")){
                    loadQwqbEventList();

                }

            }
        });

        gwqpLV.setAdapter(gwqpListAdapter);
        loadQwqbEventList();
    }

    // 保持传入的参数
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        // Stored under the same key that onCreate reads back from savedInstanceState.
        outState.putSerializable("flowid",flowid);
    }

    // 数据加载
    public void loadQwqbEventList(){
        // The list stays hidden behind a loading message until the callback decides which of the
        // two views to show.
        loadInfoTV.setText("正在加载...");
        loadInfoTV.setVisibility(View.VISIBLE);
        gwqpLV.setVisibility(View.GONE);

        SharedPreferences settings = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginID = settings.getString("loginid", "");
        String departID = settings.getString("departid", "");
        String departStr = settings.getString("depart", "");
        String realName = settings.getString("realName", "");
        Log.i("flowid",flowid);

        Map paramsTmp =  new HashMap();
        // The request body is a one-field JSON object, so a flowid of 42 is sent as
        // {"flowid":"42"}.
        paramsTmp.put("flowid", flowid);


        String url = MyApplication.mBaseUrl + "oanew.asmx/getFlowFile";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(paramsTmp)).build()
                .execute(new loadXxbsEventListCallback());
    }

    public class loadXxbsEventListCallback extends Callback{

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // Every occurrence of the literal text {"d":null} is removed before parsing. If the
            // body held only that text, Gson receives an empty string and returns null, which
            // onResponse shows as no attachments.
            String getResultStr = response.body().string().replace("{\"d\":null}","");
            Log.i("getResultStr",getResultStr);
            GwnzFjListBean resultBeanTmp = new Gson().fromJson(getResultStr.toString(),GwnzFjListBean.class);
            return resultBeanTmp;
        }

        @Override
        public void onError(Call call, Exception e, int id) {

            Log.i("error", e.toString());
            // The retry listener in onCreate compares against this exact text, so the two strings
            // must stay identical.
            loadInfoTV.setText("附件加载失败,点我重试...");
            loadInfoTV.setVisibility(View.VISIBLE);
            gwqpLV.setVisibility(View.GONE);

        }

        @Override
        public void onResponse(final Object response, int id) {

            GwnzFjListBean resultBeanTmp = (GwnzFjListBean)response;
            if (resultBeanTmp == null){
                loadInfoTV.setText("没有相关的附件...");
                loadInfoTV.setVisibility(View.VISIBLE);
                gwqpLV.setVisibility(View.GONE);
                return;
            }
            String getResultResult = resultBeanTmp.getTotal();
            checkmarkDetailBeanList = resultBeanTmp.getRows();
            // Only the total string decides the display. "0" shows the empty message, and any
            // other value shows the list with the rows just stored.
            if (getResultResult.equals("0")){
                loadInfoTV.setText("没有相关的附件...");
                loadInfoTV.setVisibility(View.VISIBLE);
                gwqpLV.setVisibility(View.GONE);

            }else {
                loadInfoTV.setVisibility(View.GONE);
                loadInfoTV.setText("");
                gwqpLV.setVisibility(View.VISIBLE);
                // The adapter reads checkmarkDetailBeanList directly, so notifying it is enough to
                // show the new rows.
                gwqpListAdapter.notifyDataSetChanged();
            }


        }
    }

    class GwqpListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return checkmarkDetailBeanList.size();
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
            ViewHolder viewHolder = null;
            // Rows are recycled. A view is inflated only when none is offered, and its TextView is
            // cached in the tag so later binds skip findViewById.
            if(convertView==null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(GwnzFjListActivity.this).inflate(R.layout.item_gwnz_fj,null);
                viewHolder.fjTV = (TextView)convertView.findViewById(R.id.tv_fj);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            final GwnzFjDetailBean checkmarkDetailBean = checkmarkDetailBeanList.get(position);
            final String name = checkmarkDetailBean.getJSON_name();
            // The row's path is appended to the short base address to form the location passed to
            // OpenFileUtils.
            final String path = MyApplication.mBaseUrlShort + checkmarkDetailBean.getJSON_path();
            Log.i("fjName",checkmarkDetailBean.getJSON_name());
            viewHolder.fjTV.setText(checkmarkDetailBean.getJSON_name());

            // The listener is replaced on every bind, so a recycled row opens the file of its
            // current position and not the one it was first built for.
            viewHolder.fjTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OpenFileUtils.openFile(GwnzFjListActivity.this,path,name);
                }
            });

            return convertView;
        }

        class ViewHolder{
            public TextView fjTV;
        }
    }
}
