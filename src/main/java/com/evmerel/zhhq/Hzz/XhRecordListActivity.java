/*
 * Shows a paged list of patrol records fetched from the server, picking the endpoint, request
 * fields, bean class and row layout from the type string passed in the intent. Pull-down refreshes
 * reset paging and clear the lists, and pull-ups ask for the next ten records; both go through
 * loadCheckList. A pull-down is also started 500 ms after creation and 800 ms after a
 * removeInitialLoadStatus broadcast. loadRecentTradeListCallback parses each reply into a page of
 * beans, appends it to jcDetailList or qfDetailList, advances index and refreshes
 * checkListAdapter. Tapping a row opens XhRecordDetailActivity with that record's fields.
 */
package com.evmerel.zhhq.Hzz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Hzz.Bean.HdXcQfSimpleDetailBean;
import com.evmerel.zhhq.Hzz.Bean.HdXcSimpleDetailBean;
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

public class XhRecordListActivity extends AppCompatActivity {
    Button noInfoBackBtn;

    RelativeLayout noInfoLayout;

    TextView noInfoTV;
    //加载进度条
    KProgressHUD hud;

    /**
     * Accumulated rows for every type except hz_dcj and ld_dcj; a fresh load clears it and each
     * successful reply appends to it.
     */
    List<HdXcSimpleDetailBean> jcDetailList = new ArrayList<>();
    /**
     * Accumulated rows for hz_dcj and ld_dcj only, parsed into the issued-record bean that also
     * carries the issue time and clsx.
     */
    List<HdXcQfSimpleDetailBean> qfDetailList = new ArrayList<>();
    /**
     * startIndex of the next request. It starts at 1 and grows by 10 after every successful reply,
     * so the requests ask for 1, 11, 21 and so on. A failed request leaves it unchanged, so the
     * next pull-up asks for the same block again.
     */
    int index = 1;
    /**
     * Chooses the branch in loadCheckList, getCount, getView, the click listener and both callback
     * methods; a value matching none of them yields zero rows.
     */
    String type = "";

    //下拉刷新上拉加载
    boolean isFirstLoad;
    /**
     * Its header and footer drive loading, and its item positions run one ahead of the list
     * indices used by the click listener.
     */
    PullToRefreshListView checkRecordList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xh_record);

        //返回
        Toolbar tbNavigation = (Toolbar) findViewById(R.id.tb_navigation);
        tbNavigation.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XhRecordListActivity.this.finish();
            }
        });
        // The no-info panel serves as the loading, error and empty state alike: it starts with the
        // loading text, and onError or onResponse later replace it or hide it.
        noInfoLayout = (RelativeLayout) findViewById(R.id.layout_no_info);
        noInfoTV = (TextView) findViewById(R.id.tv_no_info);
        noInfoTV.setText("正在加载...");
        noInfoBackBtn = (Button) findViewById(R.id.btn_no_info_back);
        noInfoBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                XhRecordListActivity.this.finish();
            }
        });

        Intent intent = getIntent();
        // A recreated activity takes type from its saved state rather than the intent;
        // onSaveInstanceState stores it with putSerializable, and the stored String comes back
        // through getString.
        if(savedInstanceState==null) {
            type = intent.getStringExtra("type");
        } else {
            type = savedInstanceState.getString("type");
        }
        checkRecordList = (PullToRefreshListView) findViewById(R.id.lv_check_list);
        //设置上拉加载和下拉刷新
        checkRecordList.setMode(PullToRefreshBase.Mode.BOTH);
        checkRecordList.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        checkRecordList.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        checkRecordList.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");// 刷新时
        checkRecordList.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");// 下来达到一定距离时，显示的提示
        // Both pull directions go to checkListRefreshListener, which sets isFirstLoad before
        // calling loadCheckList.
        checkRecordList.setOnRefreshListener(checkListRefreshListener);
        checkRecordList.setAdapter(checkListAdapter);
        checkRecordList.setOnItemClickListener(checkItemClickListener);
        checkRecordList.setShowIndicator(false);
        // No request is made directly here: setRefreshing, run half a second later, shows the
        // header and starts a refresh that reaches the listener as a pull-down.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                checkRecordList.setRefreshing();
            }
        }, 500);

        // Registered here and unregistered in onDestroy, so the receiver is tied to this
        // activity's lifetime.
        updataBoradcastReceiver();
    }
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putSerializable("type", type);
    }
    //注册刷新列表的广播
    public void updataBoradcastReceiver(){
        IntentFilter filter=new IntentFilter();
        filter.addAction("removeInitialLoadStatus");
        // Kept in a field because onDestroy must pass this same instance to unregisterReceiver.
        receiver = new Receiver();
        registerReceiver(receiver, filter);
    }
    BroadcastReceiver receiver;
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any sender of this action makes the list jump to its first row and reload from the
            // first page after 800 ms.
            if(intent.getAction().equals("removeInitialLoadStatus")){
                checkRecordList.getRefreshableView().setSelection(0);//返回第一个
                // Set before the delayed refresh, so the next loadCheckList resets index to 1 and
                // clears both lists.
                isFirstLoad = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        checkRecordList.setRefreshing();
                    }
                }, 800);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
    //重新加载最新的检查单
    void loadCheckList() {
        // A fresh load empties both lists and notifies the adapter before the request goes out, so
        // old rows disappear at once; a pull-up keeps them and continues from index.
        if (isFirstLoad) {
            index = 1;
            jcDetailList.clear();
            qfDetailList.clear();
            checkListAdapter.notifyDataSetChanged();
        }

        // Every branch except all sends the stored loginid, or an empty string if none is saved,
        // as its user or unit filter.
        SharedPreferences mPerferences = getSharedPreferences("userInfo", MODE_PRIVATE);
        Map<String, String> jsonMap = new HashMap<>();
        String jcUrl = "";
        // All branches ask for 10 records starting at index; the type picks the endpoint and
        // filters. hz_dfs and ld_dfs query river_patrol_dsend with iffs 1, ifpd 1, ifcj 0 and this
        // user's hzLoginid.
        if(type.equals("hz_dfs") || type.equals("ld_dfs")) {
            String idStr = mPerferences.getString("loginid", "");
            jsonMap.put("number", "10");
            jsonMap.put("startIndex", String.valueOf(index));
            jsonMap.put("iffs", "1");
            jsonMap.put("ifpd", "1");
            jsonMap.put("ifcj", "0");
            jsonMap.put("hzLoginid", idStr);
            jcUrl = MyApplication.mBaseUrl + "river_pd.asmx/river_patrol_dsend";
        } else if(type.equals("hz_dcj") || type.equals("ld_dcj")) {
            String idStr = mPerferences.getString("loginid", "");
            jsonMap.put("number", "10");
            jsonMap.put("startIndex", String.valueOf(index));
            jsonMap.put("fgldid", idStr);
            jsonMap.put("ifcj", "0,1");
            jcUrl = MyApplication.mBaseUrl + "river_pd.asmx/fgldsp_list";
        } else if(type.equals("all")) {
            jsonMap.put("number", "10");
            jsonMap.put("startIndex", String.valueOf(index));
            jsonMap.put("iffs", "");
            jsonMap.put("ifpd", "");
            jsonMap.put("ifcj", "");
            jsonMap.put("hzLoginid", "");
            jcUrl = MyApplication.mBaseUrl + "river_pd.asmx/river_patrol_dsend";
        } else if(type.equals("zbdwcl")) {
            String zbdwIdStr = mPerferences.getString("loginid", "");
            jsonMap.put("number", "10");
            jsonMap.put("startIndex", String.valueOf(index));
            jsonMap.put("zbdwID", zbdwIdStr);
            jsonMap.put("xbdwID", "");
            jsonMap.put("ifcj", "0,1");
            Log.i("zbdwIdStr", zbdwIdStr);
            jcUrl = MyApplication.mBaseUrl + "river_pd.asmx/zbdwcl";
        } else if(type.equals("xbdwck")) {
            String xbdwIdStr = mPerferences.getString("loginid", "");
            jsonMap.put("number", "10");
            jsonMap.put("startIndex", String.valueOf(index));
            jsonMap.put("zbdwID", "");
            jsonMap.put("xbdwID", xbdwIdStr);
            jsonMap.put("ifcj", "0,1");
            Log.i("zbdwIdStr", xbdwIdStr);
            jcUrl = MyApplication.mBaseUrl + "river_pd.asmx/zbdwcl";
        } else if(type.equals("zbdwclall")) {
            String zbdwIdStr = mPerferences.getString("loginid", "");
            jsonMap.put("number", "10");
            jsonMap.put("startIndex", String.valueOf(index));
            jsonMap.put("zbdwID", zbdwIdStr);
            jsonMap.put("xbdwID", "");
            jsonMap.put("ifcj", "");
            Log.i("zbdwIdStr", zbdwIdStr);
            jcUrl = MyApplication.mBaseUrl + "river_pd.asmx/zbdwcl";
        } else if(type.equals("xbdwckall")) {
            String xbdwIdStr = mPerferences.getString("loginid", "");
            jsonMap.put("number", "10");
            jsonMap.put("startIndex", String.valueOf(index));
            jsonMap.put("zbdwID", "");
            jsonMap.put("xbdwID", xbdwIdStr);
            jsonMap.put("ifcj", "");
            Log.i("zbdwIdStr", xbdwIdStr);
            jcUrl = MyApplication.mBaseUrl + "river_pd.asmx/zbdwcl";
        }
        // The map is sent as a JSON body, and each request gets its own
        // loadRecentTradeListCallback; its onResponse and onError both end the refresh animation.
        OkHttpUtils.postString()
                .url(jcUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(jsonMap))
                .build()
                .execute(new loadRecentTradeListCallback());
    }
    //巡查的List
    PullToRefreshBase.OnRefreshListener2 checkListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            // A pull-down marks the load as fresh, so loadCheckList resets paging before sending.
            isFirstLoad = true;
            loadCheckList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // A pull-up keeps the rows already shown and appends the next block after them.
            isFirstLoad = false;
            loadCheckList();
        }
    };
    //巡查记录的适配器
    BaseAdapter checkListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // The row count comes from whichever list the type fills; types outside both groups
            // show an empty list.
            if (type.equals("hz_dfs") || type.equals("ld_dfs") || type.equals("all") || type.equals("zbdwcl") || type.equals("xbdwck") || type.equals("zbdwclall") || type.equals("xbdwckall"))
                return jcDetailList.size();
            else if(type.equals("hz_dcj") || type.equals("ld_dcj"))
                return qfDetailList.size();
            return 0;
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
            // Rows are recycled: a view is inflated only when none is passed in. Its four text
            // views are cached in a ViewHolder stored as the tag, so reused rows skip
            // findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(XhRecordListActivity.this).inflate(R.layout.list_recycler_view, null);
                holder.circleText = (TextView) convertView.findViewById(R.id.tv_circle);
                holder.titleText = (TextView) convertView.findViewById(R.id.tv_event_title);
                holder.numberText = (TextView) convertView.findViewById(R.id.tv_event_number);
                holder.timeText = (TextView) convertView.findViewById(R.id.tv_event_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (type.equals("hz_dfs") || type.equals("ld_dfs") || type.equals("all") || type.equals("zbdwcl") || type.equals("xbdwck") || type.equals("zbdwclall") || type.equals("xbdwckall")) {
                HdXcSimpleDetailBean detail = jcDetailList.get(position);
                // An ifpd of False or 0 gets the gray no-dispatch badge. Otherwise an ifcj of 2
                // gets the blue finished badge, and any other value gets the orange pending badge.
                if (detail.getIfpd().equals("False") || detail.getIfpd().equals("0")) {
                    holder.circleText.setText("无需派单");
                    holder.circleText.setBackgroundResource(R.drawable.gray_circle_shape);
                } else {
                    if (detail.getIfcj().equals("2")) {
                        holder.circleText.setText("已处结");
                        holder.circleText.setBackgroundResource(R.drawable.blue_circle_shape);
                    } else {
                        holder.circleText.setText("待处理");
                        holder.circleText.setBackgroundResource(R.drawable.orange_circle_shape);
                    }
                }

                holder.titleText.setText(detail.getTitle());
                // Undispatched records, and dispatched ones with an empty num2, show the patrol
                // person and patrol time with " 0:00:00" removed. The others show the issue number
                // and issue time; for num1 A and num2 5 the number line reads 编号：(A)花河办第(5)号.
                if (detail.getIfpd().equals("False") || detail.getIfpd().equals("0")) {
                    holder.numberText.setText("巡查人：" + detail.getHzName());
                    holder.timeText.setText("巡查时间:" + detail.getXcTime().replace(" 0:00:00", ""));
                } else {
                    if (detail.getNum2().equals("")) {
                        holder.numberText.setText("巡查人：" + detail.getHzName());
                        holder.timeText.setText("巡查时间:" + detail.getXcTime().replace(" 0:00:00", ""));
                    } else {
                        holder.numberText.setText("编号：(" + detail.getNum1() + ")花河办第(" + detail.getNum2() + ")号");
                        holder.timeText.setText("签发时间:" + detail.getQfsj());
                    }
                }
            } else if(type.equals("hz_dcj") || type.equals("ld_dcj")) {
                // Issued records in this branch always show the number line and issue time, and
                // the badge follows the ifcj rule used above.
                HdXcQfSimpleDetailBean detail = qfDetailList.get(position);
                if (detail.getIfcj().equals("2")) {
                    holder.circleText.setText("已处结");
                    holder.circleText.setBackgroundResource(R.drawable.blue_circle_shape);
                } else {
                    holder.circleText.setText("待处理");
                    holder.circleText.setBackgroundResource(R.drawable.orange_circle_shape);
                }
                holder.titleText.setText(detail.getTitle());
                holder.numberText.setText("编号：("+detail.getNum1()+")花河办第("+detail.getNum2()+")号");
                holder.timeText.setText("签发时间:"+detail.getQfsj());
            }
            return convertView;
        }

        class ViewHolder {
            public TextView circleText;
            public TextView titleText;
            public TextView numberText;
            public TextView timeText;
        }
    };
    AdapterView.OnItemClickListener checkItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (type.equals("hz_dfs") || type.equals("ld_dfs") || type.equals("all") || type.equals("zbdwcl") || type.equals("xbdwck") || type.equals("zbdwclall") || type.equals("xbdwckall")) {
                // The clicked position is one past the list index, so position 1 opens the first
                // record.
                HdXcSimpleDetailBean detail = jcDetailList.get(position - 1);
                Intent intent = new Intent(XhRecordListActivity.this, XhRecordDetailActivity.class);
                intent.putExtra("bh", detail.getBh());
                // Both branches send the same extras, but this group sends qfsj and clsxjy empty,
                // while the other group fills them from the record.
                intent.putExtra("qfsj", "");
                intent.putExtra("zbdw", detail.getZbdw());
                intent.putExtra("xbdw", detail.getXbdw());
                intent.putExtra("zbdwId", detail.getZbdwId());
                intent.putExtra("xbdwId", detail.getXbdwId());
                intent.putExtra("clsxjy", "");
                intent.putExtra("type", type);
                startActivity(intent);
            } else if(type.equals("hz_dcj") || type.equals("ld_dcj")) {
                HdXcQfSimpleDetailBean detail = qfDetailList.get(position - 1);
                Intent intent = new Intent(XhRecordListActivity.this, XhRecordDetailActivity.class);
                intent.putExtra("bh", detail.getBh());
                intent.putExtra("qfsj", detail.getQfsj());
                intent.putExtra("zbdw", detail.getZbdw());
                intent.putExtra("xbdw", detail.getXbdw());
                intent.putExtra("zbdwId", detail.getZbdwId());
                intent.putExtra("xbdwId", detail.getXbdwId());
                intent.putExtra("clsxjy", detail.getClsx());
                intent.putExtra("type", type);
                startActivity(intent);
            }
        }
    };
    public class loadRecentTradeListCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // This runs before onResponse, off the main thread. Records of this page are collected
            // into a new list, which onResponse adds to the field lists.
            String responseStr = response.body().string();
            // The body is a JSON object whose d field is itself a JSON string. That string is
            // parsed a second time, and its list array holds one object per record.
            Map<String, String> resultJsonMap = new Gson().fromJson(responseStr, Map.class);
            Log.i("jcResponse", resultJsonMap.toString());
            String listStr = resultJsonMap.get("d");
            Log.i("jclist", listStr);
            JSONObject dataObj = new JSONObject(listStr);
            JSONArray jsonArray = dataObj.getJSONArray("list");
            // Each element is converted to the bean for the current type; an unknown type returns
            // null, which onResponse adds to neither list.
            if (type.equals("hz_dfs") || type.equals("ld_dfs") || type.equals("all") || type.equals("zbdwcl") || type.equals("xbdwck") || type.equals("zbdwclall") || type.equals("xbdwckall")) {
                List<HdXcSimpleDetailBean> page = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = (JSONObject) jsonArray.get(i);
                    HdXcSimpleDetailBean hdxc = new Gson().fromJson(json.toString(), HdXcSimpleDetailBean.class);
                    page.add(hdxc);
                }
                // Returns only this page. onResponse adds it to the field list and measures the
                // total.
                return page;
            } else if(type.equals("hz_dcj") || type.equals("ld_dcj")) {
                List<HdXcQfSimpleDetailBean> page = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject json = (JSONObject) jsonArray.get(i);
                    HdXcQfSimpleDetailBean hdxc = new Gson().fromJson(json.toString(), HdXcQfSimpleDetailBean.class);
                    page.add(hdxc);
                }
                return page;
            }else
                return null;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // Stops the refresh animation and shows the error panel with its back button, leaving
            // index and both lists as they were.
            checkRecordList.onRefreshComplete();
            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoTV.setText("数据加载错误...");
            noInfoBackBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(Object response, int id) {
            // Once the page is added, loadSize is the total number of rows held, not the size of
            // this page.
            int loadSize = 0;
            if (type.equals("hz_dfs") || type.equals("ld_dfs") || type.equals("all") || type.equals("zbdwcl") || type.equals("xbdwck") || type.equals("zbdwclall") || type.equals("xbdwckall")) {
                jcDetailList.addAll((List<HdXcSimpleDetailBean>) response);
                loadSize = jcDetailList.size();
            } else if(type.equals("hz_dcj") || type.equals("ld_dcj")) {
                qfDetailList.addAll((List<HdXcQfSimpleDetailBean>) response);
                loadSize = qfDetailList.size();
            }
            // The empty panel appears only when no rows are held at all, so a pull-up that brings
            // nothing keeps the earlier rows visible.
            if(loadSize==0) {
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoTV.setText("没有相关记录...");
                noInfoBackBtn.setVisibility(View.VISIBLE);
            } else {
                noInfoLayout.setVisibility(View.GONE);
                noInfoBackBtn.setVisibility(View.GONE);
            }
            if(loadSize==0 && !isFirstLoad) {
            }
            Log.i("size", String.valueOf(loadSize-index));
            // loadSize minus the block's starting index falls below 9 only for a short block. With
            // rows 1–10 held, a pull-up at index 11 returning 5 rows gives 15 - 11 = 4, and the
            // toast shows; a full block gives 20 - 11 = 9 and no toast. Fresh loads never show it.
            if (loadSize-index<9 && !isFirstLoad) {
                Toast.makeText(XhRecordListActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }
            // Advanced after every reply, even an empty or short one, so the next pull-up asks for
            // the following block of ten.
            index += 10;
            checkListAdapter.notifyDataSetChanged();
            checkRecordList.onRefreshComplete();
        }
    }
}
