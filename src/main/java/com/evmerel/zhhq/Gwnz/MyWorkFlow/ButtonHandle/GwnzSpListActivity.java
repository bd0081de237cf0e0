/*
 * Shows the approval history of one workflow, chosen by the flowid passed in the launching Intent.
 * onCreate binds the views, wires back navigation and a retry tap on the status text, attaches the
 * adapter and starts the first load. loadQwqbEventList posts flowid as JSON to getFlowCheckHis.
 * The callback parses the reply into a CheckMarkListBean, replaces checkmarkDetailBeanList with
 * its rows and switches between the status text and the list. Each row shows one step's status,
 * handler, start and handling times, comment and a descending sequence number.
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
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.CheckMarkBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.CheckMarkListBean;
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

public class GwnzSpListActivity extends AppCompatActivity {
    @BindView(R.id.tv_load_info)
    TextView loadInfoTV;
    @BindView(R.id.lv_gwqp)
    ListView gwqpLV;
    Toolbar toolBar;
    GwqpListAdapter gwqpListAdapter = new GwqpListAdapter();
    // 初始化设置
    List<CheckMarkBean> checkmarkDetailBeanList = new ArrayList<>();
    String flowid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gwnz_sp_list);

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

        // 加载审批历史reload
        loadInfoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloading happens only while the text shows the failure message, so taps during
                // loading or on the empty-history message do nothing.
                if (loadInfoTV.getText().toString().equals("审批历史加载失败,点我重试...")){
                    loadQwqbEventList();

                }

            }
        });

        gwqpLV.setAdapter(gwqpListAdapter);
        loadQwqbEventList();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves flowid under the key onCreate reads back, so a recreated activity reloads the same
        // workflow.
        outState.putString("flowid",flowid);
    }

    // 保持传入的参数
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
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

        Map paramsTmp =  new HashMap();
        // The request body is a one-field JSON object, so a flowid of 42 is sent as
        // {"flowid":"42"}.
        paramsTmp.put("flowid", flowid);


        String url = MyApplication.mBaseUrl + "oanew.asmx/getFlowCheckHis";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(paramsTmp)).build()
                .execute(new loadXxbsEventListCallback());
    }

    public class loadXxbsEventListCallback extends Callback{

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // Every occurrence of the literal text {"d":null} is removed before parsing. If the
            // body held only that text, Gson receives an empty string and returns null, which
            // onResponse shows as no records.
            String getResultStr = response.body().string().replace("{\"d\":null}","");
            Log.i("getResultStr",getResultStr);
            CheckMarkListBean resultBeanTmp = new Gson().fromJson(getResultStr.toString(),CheckMarkListBean.class);
            return resultBeanTmp;
        }

        @Override
        public void onError(Call call, Exception e, int id) {

            Log.i("error", e.toString());
            // The retry listener in onCreate compares against this exact text, so the two strings
            // must stay identical.
            loadInfoTV.setText("审批历史加载失败,点我重试...");
            loadInfoTV.setVisibility(View.VISIBLE);
            gwqpLV.setVisibility(View.GONE);

        }

        @Override
        public void onResponse(final Object response, int id) {

            CheckMarkListBean resultBeanTmp = (CheckMarkListBean)response;
            if (resultBeanTmp == null){
                loadInfoTV.setText("没有相关的审批记录...");
                loadInfoTV.setVisibility(View.VISIBLE);
                gwqpLV.setVisibility(View.GONE);
                return;
            }
            String getResultResult = resultBeanTmp.getTotal();
            checkmarkDetailBeanList = resultBeanTmp.getRows();
            // Only the total string decides the display. "0" shows the empty message, and any
            // other value shows the list with the rows just stored.
            if (getResultResult.equals("0")){
                loadInfoTV.setText("没有相关的审批记录...");
                loadInfoTV.setVisibility(View.VISIBLE);
                gwqpLV.setVisibility(View.GONE);

            }else {
                loadInfoTV.setVisibility(View.GONE);
                loadInfoTV.setText("");
                gwqpLV.setVisibility(View.VISIBLE);
                // The adapter reads checkmarkDetailBeanList directly, so notifying it is enough to
                // redraw with the new rows.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Rows are recycled. A view is inflated only when none is offered, and its six
            // TextViews are cached in the tag so later binds skip the lookups.
            if(convertView==null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(GwnzSpListActivity.this).inflate(R.layout.item_gwnz_spls,null);
                viewHolder.jdztTV = (TextView)convertView.findViewById(R.id.tv_jdzt);
                viewHolder.xyjdblrTV = (TextView)convertView.findViewById(R.id.tv_xyjdblr);
                viewHolder.kssjTV = (TextView)convertView.findViewById(R.id.tv_kssj);
                viewHolder.blsjTV = (TextView)convertView.findViewById(R.id.tv_blsj);
                viewHolder.psyjTV = (TextView)convertView.findViewById(R.id.tv_psyj);
                viewHolder.spNumber = (TextView)convertView.findViewById(R.id.tv_sp_number);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            CheckMarkBean checkmarkDetailBean = checkmarkDetailBeanList.get(position);
            viewHolder.jdztTV.setText("节点状态: "+checkmarkDetailBean.getJSON_stepcode());
            // The handler's name is followed by the step's status description in square brackets.
            viewHolder.xyjdblrTV.setText("下一阶段办理人: "+checkmarkDetailBean.getJSON_username()+"["+checkmarkDetailBean.getJSON_statusdesc()+"]");
            viewHolder.kssjTV.setText("开始时间: "+checkmarkDetailBean.getJSON_checkdate());
            viewHolder.blsjTV.setText("办理时间: "+checkmarkDetailBean.getJSON_actcheckdate());
            // Line breaks in the comment arrive as <br> tags and are turned into newlines so the
            // TextView shows them on separate lines.
            viewHolder.psyjTV.setText("批示意见: "+checkmarkDetailBean.getJSON_checkmark().replace("<br>","\n"));
            // Rows are numbered downward from the list size. With 5 records, position 0 shows 5
            // and position 4 shows 1.
            viewHolder.spNumber.setText(String.valueOf(checkmarkDetailBeanList.size()-position));

            return convertView;
        }

        class ViewHolder{
            public TextView jdztTV;
            public TextView xyjdblrTV;
            public TextView kssjTV;
            public TextView blsjTV;
            public TextView psyjTV;
            public TextView spNumber;
        }
    }

}
