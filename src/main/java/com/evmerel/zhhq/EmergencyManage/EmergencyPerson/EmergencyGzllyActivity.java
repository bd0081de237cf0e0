/*
 * Shows a list of contacts fetched from a web service and lets the user phone one after
 * confirming. onCreate binds the views, wires the back button, the status label and the list, then
 * calls loadXjInfo, which posts a JSON body and shows a loading state. The callback turns the
 * reply into GzllyBean objects, copies them into gzllyDetailList and switches between the status
 * label and the list. The adapter and the item listener both read gzllyDetailList by position, so
 * it is the state they share.
 */
package com.evmerel.zhhq.EmergencyManage.EmergencyPerson;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.evmerel.zhhq.EmergencyManage.Bean.GzllyBean;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class EmergencyGzllyActivity extends AppCompatActivity {

    /**
     * Refilled in place by onResponse; any change to it must be followed by notifyDataSetChanged
     * so the adapter's count matches.
     */
    List<GzllyBean> gzllyDetailList=new ArrayList<GzllyBean>();
    /**
     * Assigned by the view binder during ButterKnife.bind in onCreate and null until then.
     */
    TextView loadInfoTV;
    ListView gwqpLV;
    Toolbar toolBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_person);
        // Has to run before loadInfoTV or gwqpLV are touched below, since this call assigns them
        // from tv_load_info and lv_gwqp.
        ButterKnife.bind(this);

        //导航栏
        toolBar=(Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView titleTV=(TextView) findViewById(R.id.tv_navi_titile);
        titleTV.setText("工作联络员");

        //加载中文本框添加监听
        loadInfoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label also shows loading, empty and blank states; a tap reloads only when
                // its text equals the exact failure string set in onError, so the two strings have
                // to stay identical.
                if(loadInfoTV.getText().toString().equals("加载失败,点我重试...")){
                    loadXjInfo();
                }
            }
        });

        //工作联络员列表setting up
        gwqpLV.setAdapter(emergencyResponseListAdapter);
        // The adapter and listener are field initialisers, which run in the constructor before
        // onCreate, so neither is null here.
        gwqpLV.setOnItemClickListener(emergencyResponseItemClickListener);

        //加载工作联络员列表
        loadXjInfo();
    }

    /**加载工作联络员列表
     */
    public void loadXjInfo() {
        // Hides the list behind the loading text until the callback decides which of the two to
        // show.
        loadInfoTV.setText("正在加载...");
        loadInfoTV.setVisibility(View.VISIBLE);
        gwqpLV.setVisibility(View.GONE);

        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginid = sharedPreferences.getString("loginid", "");
        String departid = sharedPreferences.getString("departid", "");
        // Gson turns this map into the request body: a JSON object with the six keys bh, loginid,
        // departid, startIndex, number and classid, each an empty string.
        Map map1 = new HashMap<String, String>();
        map1.put("bh", "");
        map1.put("loginid", "");
        map1.put("departid", "");
        map1.put("startIndex", "");
        map1.put("number", "");
        map1.put("classid", "");

        String tagUrl = "yjpt_team_gzlly_List";
        // Plain concatenation with no separator, so the result is mBaseUrl directly followed by
        // yjgl.asmx/yjpt_team_gzlly_List.
        String url = MyApplication.mBaseUrl + "yjgl.asmx" + "/" + tagUrl;
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map1)).tag(this).build().execute(new loadXjListCallback());
    }

    /**
     * 工作联络员列表请求回调
     */
    public class loadXjListCallback extends Callback<Object> {

        /**
         * Expects a JSON object whose d member is a string holding another JSON object with a list
         * array; for example {"d":"{\"list\":[{...},{...}]}"} gives two beans. A missing d or
         * list, or a list element that is not an object, throws here, and OkHttpUtils passes that
         * exception to onError, so the user sees the retry text.
         */
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String resJSONString = response.body().string();

            //提取外层的数据
            Map map = new Gson().fromJson(resJSONString, Map.class);
            Log.i("firstResponse", map.toString());
            String dResponse = (String) map.get("d");
            Log.i("companylist", dResponse);

            JSONObject JSONList = new JSONObject(dResponse);
            JSONArray JSONArr = JSONList.getJSONArray("list");
            List<GzllyBean> parsedList = new ArrayList<GzllyBean>();
            for (int i = 0; i < JSONArr.length(); i++) {
                JSONObject item =(JSONObject) JSONArr.get(i);
                // Each element is written back to text and re-read by Gson, so its keys map onto
                // GzllyBean fields by Gson's usual name matching.
                GzllyBean detailBean = new Gson().fromJson(item.toString(), GzllyBean.class);

                parsedList.add(detailBean);
            }

            return parsedList;
        }

        /**
         * The text set here is the one the label's click handler compares against to allow a
         * retry.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            loadInfoTV.setText("加载失败,点我重试...");
            loadInfoTV.setVisibility(View.VISIBLE);
            gwqpLV.setVisibility(View.GONE);
            Log.i("error", e.toString());
        }

        /**
         * Replaces the shared list's contents and notifies the adapter before branching, so a
         * reload that returns no rows also drops rows shown earlier: three rows followed by an
         * empty reply leave getCount at 0 and the label showing the empty message.
         */
        @Override
        public void onResponse(Object response, int id) {
            List<GzllyBean> detailLsit = (List<GzllyBean>) response;
            gzllyDetailList.clear();
            gzllyDetailList.addAll(detailLsit);
            emergencyResponseListAdapter.notifyDataSetChanged();
            if (detailLsit.size() == 0) {
                loadInfoTV.setText("工作联络员列表为空...");
                loadInfoTV.setVisibility(View.VISIBLE);
                gwqpLV.setVisibility(View.GONE);
            } else {
                loadInfoTV.setVisibility(View.GONE);
                loadInfoTV.setText("");
                gwqpLV.setVisibility(View.VISIBLE);
                //列表显示的值在Adapter里面自动加载
                emergencyResponseListAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 工作联络员列表的adapter
     */
    BaseAdapter emergencyResponseListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return gzllyDetailList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Recycled rows carry their ViewHolder as the tag, so the five findViewById lookups run
        // only when a row is first inflated.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(EmergencyGzllyActivity.this).inflate(R.layout.item_emergency_gzlly, null);
                holder.xmTV = (TextView) convertView.findViewById(R.id.tv_name);
                holder.zwTV = (TextView) convertView.findViewById(R.id.tv_zw);
                holder.departTV = (TextView) convertView.findViewById(R.id.tv_depart);
                holder.lxfsTV = (TextView) convertView.findViewById(R.id.tv_lxfs);
                holder.bzTV = (TextView) convertView.findViewById(R.id.tv_bz);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // All five texts are set on every call because a reused row still shows the values of
            // the position it last displayed.
            GzllyBean detailBean = gzllyDetailList.get(position);
            holder.xmTV.setText(detailBean.getXm());
            holder.zwTV.setText(detailBean.getZw());
            holder.departTV.setText(detailBean.getSsdepart());
            holder.lxfsTV.setText(detailBean.getLxfs());
            holder.bzTV.setText(detailBean.getNote());


            return convertView;
        }

        class ViewHolder {
            public TextView xmTV;
            public TextView zwTV;
            public TextView departTV;
            public TextView lxfsTV;
            public TextView bzTV;
        }
    };

    /**列表 Item点击监听，确认后拨打联系电话
     */
    AdapterView.OnItemClickListener emergencyResponseItemClickListener = new AdapterView.OnItemClickListener() {
        // position indexes gzllyDetailList directly. A non-empty contact number opens a confirm
        // dialog and the call starts only from its positive button; an empty one just shows a
        // notice.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Final so the dialog's click listener can still read it after this method returns.
            final GzllyBean bean = gzllyDetailList.get(position);

            if (!bean.getLxfs().equals("")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(EmergencyGzllyActivity.this);
                String alertStr = "即将拨打电话给" + bean.getXm() + "(" + bean.getLxfs() + ")";
                builder.setTitle("提示").setMessage(alertStr).
                        setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // ACTION_CALL places the call without the dialer and needs the
                                // CALL_PHONE permission; a contact number of 12345 becomes the URI
                                // tel:12345.
                                Intent phoneIntent = new Intent("android.intent.action.CALL",
                                        Uri.parse("tel:" + bean.getLxfs()));
                                startActivity(phoneIntent);
                            }
                        }).setNegativeButton("取消", null).show();
            } else {
                new AlertDialog.Builder(EmergencyGzllyActivity.this).setTitle("提示")
                        .setMessage("未查询到相关联系方式,无法拨打!").setPositiveButton("确定", null).show();
            }
        }
    };
}
