/*
 * Shows a paged, pull-to-refresh list of records fetched as JSON from a web service, with the list
 * type taken from the launching intent. A pull-down starts a fresh load that clears the list, and
 * a pull-up asks for the next page. The response callback appends the parsed beans to
 * yaDetailList, advances index by 10 and tells the adapter, which draws each record as a row. The
 * refresh listener and the broadcast receivers set the shared isFirstLoad flag before
 * loadEventList runs, and the callback reads it and then clears it. Tapping a row opens
 * MssqDetailActivity with that row's bean.
 */
package com.evmerel.zhhq.Mssq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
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
import com.evmerel.zhhq.Mssq.Bean.MssqListBean;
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

public class MssqListActivity extends AppCompatActivity {

    Toolbar toolBar;
    PullToRefreshListView emergencyResponseListView;
    RelativeLayout noInfoLayout;
    TextView noInfoTV;
    Button noInfoBackBtn;

    BroadcastReceiver receiver;

    /**
     * List type key. It picks the toolbar title and the request parameters. The launching intent
     * must supply it, because onCreate calls equals on it.
     */
    String scaleType = "";

    /**
     * Value sent as startIndex. A fresh load resets it to 1, and each successful response adds 10,
     * so it runs 1, 11, 21 and so on.
     */
    int index = 1;

    /**
     * Backing data for the adapter. The callback appends to it, and a fresh load clears it first.
     */
    List<MssqListBean> yaDetailList = new ArrayList<>();

    /**
     * True means the next response replaces the list rather than extending it. It also turns off
     * the end-of-data toast.
     */
    boolean isFirstLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_environment_manage_list);

        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );

        noInfoLayout = (RelativeLayout) findViewById(R.id.layout_no_info);
        noInfoTV = (TextView) findViewById(R.id.tv_no_info);
        noInfoTV.setText("正在加载...");

        noInfoBackBtn = (Button) findViewById(R.id.btn_no_info_back);

        noInfoBackBtn.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }
        );

        // After the activity is recreated, the value comes from the state saved in
        // onSaveInstanceState rather than from the intent.
        if (savedInstanceState == null) {
            scaleType = getIntent().getStringExtra("scaleType");
        } else {
            scaleType = savedInstanceState.getString("scaleType");
        }

        TextView titleTV = (TextView) findViewById(R.id.tv_navi_titile);

        // A scaleType that matches none of these branches leaves the title as the layout defines
        // it.
        if (scaleType.equals("民生110")) {
            titleTV.setText("民声110办理");
        } else if (scaleType.equals("苏州寒山闻钟")) {
            titleTV.setText("苏州寒山闻钟");
        } else if (scaleType.equals("网络舆情")) {
            titleTV.setText("网络舆情");
        } else if (scaleType.equals("depart民生110")) {
            titleTV.setText("本单位民声110办理事项");
        } else if (scaleType.equals("depart苏州寒山闻钟")) {
            titleTV.setText("本单位苏州寒山闻钟事项");
        } else if (scaleType.equals("depart网络舆情")) {
            titleTV.setText("本单位网络舆情事项");
        }

        emergencyResponseListView = (PullToRefreshListView) findViewById(R.id.lv_emergency_response);
        // BOTH enables pull-down (fresh load) as well as pull-up (next page).
        emergencyResponseListView.setMode(PullToRefreshBase.Mode.BOTH);
        emergencyResponseListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
        emergencyResponseListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
        emergencyResponseListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
        emergencyResponseListView.setOnRefreshListener(emergencyResponseListRefreshListener);
        emergencyResponseListView.setAdapter(emergencyResponseListAdapter);
        emergencyResponseListView.setOnItemClickListener(emergencyResponseItemClickListener);
        emergencyResponseListView.setShowIndicator(false);

        // Starts the refreshing state shortly after setup, which runs the first load through the
        // refresh listener.
        new Handler().postDelayed(
                new Runnable() {
                    @Override
                    public void run() {
                        emergencyResponseListView.setRefreshing();
                    }
                }, 500
        );
    }

    PullToRefreshBase.OnRefreshListener2 emergencyResponseListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase refreshView) {
            isFirstLoad = true;
            // loadEventList sets index back to 1 anyway, because isFirstLoad is true.
            index = 0;
            loadEventList();
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            // Keeps index as the last response left it, so the request asks for the next page.
            isFirstLoad = false;
            loadEventList();
        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);

        outState.putString("scaleType", scaleType);
    }

    /**
     * Stores scaleType under the same key that onCreate reads when savedInstanceState is not null.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("scaleType", scaleType);
    }

    BaseAdapter emergencyResponseListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return yaDetailList.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position, not the bean. getView reads the bean straight from
            // yaDetailList.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;

            // Reuses a recycled row and its cached ViewHolder when one is passed in, and inflates
            // a new row only when none is.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(MssqListActivity.this).inflate(R.layout.list_recycler_view, null);
                holder.circleText = (TextView) view.findViewById(R.id.tv_circle);
                holder.titleText = (TextView) view.findViewById(R.id.tv_event_title);
                holder.numberText = (TextView) view.findViewById(R.id.tv_event_number);
                holder.timeText = (TextView) view.findViewById(R.id.tv_event_time);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            MssqListBean stackBean = yaDetailList.get(i);

            // Maps the ifcj status code to a label and a circle colour. "2" uses the blue shape,
            // and "0" and "1" use orange.
            if (stackBean.getIfcj().equals("0")) {
                holder.circleText.setText("未处结");
                holder.circleText.setBackgroundResource(R.drawable.orange_circle_shape);
            } else if (stackBean.getIfcj().equals("1")) {
                holder.circleText.setText("待处理");
                holder.circleText.setBackgroundResource(R.drawable.orange_circle_shape);
            } else if (stackBean.getIfcj().equals("2")) {
                holder.circleText.setText("已处结");
                holder.circleText.setBackgroundResource(R.drawable.blue_circle_shape);
            }

            // With an empty titlekind the plain title is shown. Otherwise the row shows "[kind]
            // title" as HTML, for example kind "A" and title "B" give "[A] B".
            if (stackBean.getTitlekind().equals("")) {
                holder.titleText.setText(stackBean.getTitle());
            } else {
                String firstStr = String.format("<font color='%s'>%s<font>", "#5F5F5F", "[" + stackBean.getKind() + "]");
                String secondStr = String.format("<font color='%s'>%s<font>", "#5F5F5F", stackBean.getTitle());
                String titleStr = firstStr + " " + secondStr;
                holder.titleText.setText(Html.fromHtml(titleStr));
            }

            // The number line is cleared explicitly so that a recycled row does not keep a
            // previous record's number. Otherwise num1 appears in parentheses, followed by a fixed
            // label and num2 in parentheses.
            if (stackBean.getNum1().equals("")) {
                holder.numberText.setText("");
            } else {
                String numberStr = "(" + stackBean.getNum1() + ")" + "花批办第(" + stackBean.getNum2() + ")号";
                holder.numberText.setText(numberStr);
            }
            holder.timeText.setText(stackBean.getPosttime());

            return view;
        }

        class ViewHolder {
            public TextView circleText;
            public TextView titleText;
            public TextView numberText;
            public TextView timeText;
        }
    };

    public void loadEventList() {

        // A fresh load empties the list and refreshes the adapter before the request goes out, so
        // old rows are not shown during the reload.
        if (isFirstLoad) {
            index = 1;
            yaDetailList.clear();
            emergencyResponseListAdapter.notifyDataSetChanged();
        }

        SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        // Defaults to an empty string when no department id has been stored under "userInfo".
        String departid = sp.getString("departid", "");
        String realName;
        String ifcj;

        // The department id is only sent for the "depart" list types
        if (scaleType.equals("民生110")) {
            // The non-"depart" types send ifcj "2". The "depart" types send an empty ifcj, and any
            // other scaleType sends all three values empty.
            departid = "";
            realName = "民声110服务科";
            ifcj = "2";
        } else if (scaleType.equals("苏州寒山闻钟")){
            departid = "";
            realName = "纪工委办公室";
            ifcj = "2";
        } else if (scaleType.equals("网络舆情")) {
            departid = "";
            realName = "信息科";
            ifcj = "2";
        } else if (scaleType.equals("depart民生110")) {
            realName = "民声110服务科";
            ifcj = "";
        } else if (scaleType.equals("depart苏州寒山闻钟")) {
            realName = "纪工委办公室";
            ifcj = "";
        } else if (scaleType.equals("depart网络舆情")) {
            realName = "信息科";
            ifcj = "";
        } else {
            departid = "";
            realName = "";
            ifcj = "";
        }

        // The map is serialised by Gson into the JSON request body. It asks for 10 records from
        // startIndex, and the department id goes under fgldID.
        Map<String, String> param = new HashMap();
        param.put("bh", "");
        param.put("loginid", "");
        param.put("departid", "");
        param.put("startIndex", String.valueOf(index));
        param.put("number", "10");
        param.put("realName", realName);
        param.put("ifcj", ifcj);
        param.put("fgldID", departid);

        Log.i("haha", String.valueOf(index) + "," + ifcj);

        // Posts the JSON to the list endpoint under the base URL. The request is tagged with this
        // activity.
        String url = MyApplication.mBaseUrl + "zwjh.asmx/msbl_info_List";

        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(param))
                .tag(this)
                .build()
                .execute(new loadEventListCallback());
    }

    /**
     * parseNetworkResponse expects a body whose "d" field is a JSON string holding a "list" array.
     * It turns each element into a MssqListBean with Gson, and the list it returns is passed to
     * onResponse.
     */
    public class loadEventListCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String str = response.body().string();
            // Gson reads the outer object into a plain Map, and the value of "d" is then parsed
            // again as its own JSON text.
            Map<String, String> item = new Gson().fromJson(str, Map.class);
            String result = item.get("d");
            JSONObject obj = new JSONObject(result);
            JSONArray jsonArray = obj.getJSONArray("list");

            List<MssqListBean> tempList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = (JSONObject) jsonArray.get(i);
                MssqListBean bean = new Gson().fromJson(temp.toString(), MssqListBean.class);
                tempList.add(bean);
            }
            return tempList;
        }

        /**
         * Stops the refresh indicator and shows the no-info panel with an error message and a back
         * button. Rows already loaded stay in the list.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            emergencyResponseListView.onRefreshComplete();
            noInfoLayout.setVisibility(View.VISIBLE);
            noInfoTV.setText("数据加载错误...");
            noInfoBackBtn.setVisibility(View.VISIBLE);
        }

        @Override
        public void onResponse(Object response, int id) {
            List<MssqListBean> tempList = (List<MssqListBean>) response;
            yaDetailList.addAll(tempList);

            // The panel depends on the accumulated list, not on this page. An empty later page
            // therefore keeps the existing rows visible.
            if (yaDetailList.size() == 0) {
                noInfoLayout.setVisibility(View.VISIBLE);
                noInfoTV.setText("没有相关记录...");
                noInfoBackBtn.setVisibility(View.VISIBLE);
            } else {
                noInfoLayout.setVisibility(View.GONE);
                noInfoBackBtn.setVisibility(View.GONE);
            }

            if (tempList.size() == 0 && isFirstLoad) {

            }

            Log.i("size", String.valueOf(tempList.size() - index));

            // After a pull-up, a short page shows the toast. For example, with index 11 and 15
            // rows in total, 15 - 11 = 4 < 9 shows it. A full page gives 20 - 11 = 9, which does
            // not.
            if (yaDetailList.size() - index < 9
                    && isFirstLoad == false) {
                Toast.makeText(MssqListActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
            }

            // Moves to the next page start and clears the flag, so the following pull-up appends.
            index = index + 10;
            isFirstLoad = false;

            // Redraws the rows, then ends the pull animation for both pull directions.
            emergencyResponseListAdapter.notifyDataSetChanged();
            emergencyResponseListView.onRefreshComplete();
        }
    }

    AdapterView.OnItemClickListener emergencyResponseItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Position is shifted by one because of the pull-to-refresh header
            MssqListBean item = yaDetailList.get(i - 1);

            Intent intent = new Intent(MssqListActivity.this, MssqDetailActivity.class);
            // The bean travels as an intent extra. This compiles only because MssqListBean is
            // Serializable or Parcelable.
            intent.putExtra("mssqListBean", item);
            startActivity(intent);
        }
    };

    /**
     * On "eventUploadSuccessful" it scrolls to the top, marks a fresh load and starts a refresh
     * after 800 ms, which reloads the list from its first page.
     */
    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11", "--------");
            if (intent.getAction().equals("eventUploadSuccessful")) {
                emergencyResponseListView.getRefreshableView().setSelection(0);
                isFirstLoad = true;
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                emergencyResponseListView.setRefreshing();
                            }
                        }, 800
                );
            }
        }
    }

    /**
     * Treats "loadEventList" and "updateEventList" the same way: it scrolls to the top, marks a
     * fresh load and starts a delayed refresh.
     */
    public class Receiver1 extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11", "--------");
            if (intent.getAction().equals("loadEventList")) {
                emergencyResponseListView.getRefreshableView().setSelection(0);
                isFirstLoad = true;
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                emergencyResponseListView.setRefreshing();
                            }
                        }, 800
                );
            } else if (intent.getAction().equals("updateEventList")) {
                emergencyResponseListView.getRefreshableView().setSelection(0);
                isFirstLoad = true;
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                emergencyResponseListView.setRefreshing();
                            }
                        }, 800
                );
            }
        }
    }

    /**
     * Builds a filter for "loadEventList" and "updateEventList", registers a new Receiver with it
     * and keeps that Receiver in the receiver field.
     */
    public void updataBoradcastReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("loadEventList");
        filter.addAction("updateEventList");
        receiver = new Receiver();
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
