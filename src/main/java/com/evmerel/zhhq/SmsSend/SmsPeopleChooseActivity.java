/*
 * Shows a list of contacts fetched from a web service and lets the user pick SMS recipients from
 * it. The type string, read in onCreate from the launching Intent or from saved state, decides
 * three things: the endpoint, the list the adapter draws from, and which load runs 500 ms after
 * creation. "name" and "depart" call loadSysUserInfo and fill userInfoDetailBeanList;
 * "depart_mine" calls loadMineUserInfo and fills mineUserInfoDetailBeanList. Each pick or confirm
 * edits personInfoList, redraws the rows and hands the list to a static listener. A registered
 * broadcast receiver keeps the last department received, so the department chooser can be reopened
 * with it.
 */
package com.evmerel.zhhq.SmsSend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.CommunicationMenu.MineUserInfoDetailBean;
import com.evmerel.zhhq.CommunicationMenu.UserInfoDetailBean;
import com.evmerel.zhhq.EnvironmentManage.Bean.SubDepartDetailBean;
import com.evmerel.zhhq.EnvironmentManage.EnvironmentManageBldwChooseActiviy;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.SmsSend.Bean.SmsPersonInfoDetailBean;
import com.evmerel.zhhq.SmsSend.Interface.SmsPeopleChooseSuccessListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmsPeopleChooseActivity extends AppCompatActivity {
    @BindView(R.id.tv_search_depart)
    TextView searchDepartTV;
    @BindView(R.id.et_search_input)
    TextView searchResultTV;
    @BindView(R.id.btn_search)
    Button searchBtn;
    @BindView(R.id.lv_user_info)
    ListView userInfoLV;
    @BindView(R.id.layout_search)
    LinearLayout searchLayout;
    @BindView(R.id.tv_confirm)
    TextView confirmTV;
    /**
     * Found by hand in onCreate rather than through the binder, so it is not among the fields
     * unbind clears.
     */
    Toolbar toolBar;

    /**
     * One adapter serves every mode and reads type on each call, so type must be set before
     * setAdapter, as onCreate does.
     */
    UserInfoListAdapter userInfoListAdapter = new UserInfoListAdapter();
    /**
     * Rows for the name and depart modes; cleared at the start of each loadSysUserInfo and
     * refilled by its callback.
     */
    List<UserInfoDetailBean> userInfoDetailBeanList = new ArrayList<>();
    /**
     * Rows for depart_mine mode; cleared by loadMineUserInfo and refilled by its callback.
     */
    List<MineUserInfoDetailBean> mineUserInfoDetailBeanList = new ArrayList<>();

    /**
     * Set only by Receiver; while null, the chooser is opened without a subDepartBean extra.
     */
    SubDepartDetailBean subDepartBean;
    IntentFilter myIntentFilter02;
    BroadcastReceiver receiver;
    private KProgressHUD hud;
    String type;//depart 部门查询，name 用户名搜索

    /**
     * Of these three inputs, only the one matching type is read in onCreate; the others keep their
     * empty default.
     */
    String departName = "";
    String currentBh = "";
    String sendName = "";
    /**
     * Current recipients, matched by loginid. Item clicks add or remove one entry, and confirm
     * appends every loaded row not yet present. onCreate replaces this list with the one carried
     * in the Intent or saved state.
     */
    List<SmsPersonInfoDetailBean> personInfoList = new ArrayList<>();

    /**
     * Static, so it is shared by every instance of this screen and set only through the static
     * setter. It is handed this same list object each time.
     */
    private static SmsPeopleChooseSuccessListener onSmsPeopleChooseSuccessListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sms_people_choose);
        ButterKnife.bind(this);
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Intent intent = getIntent();
        // A null bundle means a fresh launch, so inputs come from the Intent; otherwise they come
        // from the keys onSaveInstanceState wrote, which use the same names.
        if (savedInstanceState == null) {
            type = intent.getStringExtra("type");
            if (type.equals("depart")) {
                departName = intent.getStringExtra("departName");
            } else if (type.equals("depart_mine")) {
                currentBh = intent.getStringExtra("currentBh");
            } else if (type.equals("name")) {
                sendName = intent.getStringExtra("sendName");
            }
            // Picks made before this screen opened arrive here, so their rows draw as selected on
            // the first pass of getView.
            personInfoList = intent.getParcelableArrayListExtra("personInfoList");
        } else {
            type = savedInstanceState.getString("type");
            if (type.equals("depart")) {
                departName = savedInstanceState.getString("departName");
            } else if (type.equals("depart_mine")) {
                currentBh = savedInstanceState.getString("currentBh");
            } else if (type.equals("name")) {
                sendName = savedInstanceState.getString("sendName");
            }
            personInfoList = savedInstanceState.getParcelableArrayList("personInfoList");
        }
        // startActivity returns no result here; subDepartBean changes only when Receiver gets its
        // broadcast.
        searchDepartTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SmsPeopleChooseActivity.this, EnvironmentManageBldwChooseActiviy.class);
                if (subDepartBean != null) {
                    intent.putExtra("subDepartBean", subDepartBean);
                }
                startActivity(intent);
            }
        });

        // Mode decides whether the search bar shows and which load runs. Each load is posted to a
        // Handler made here on the main thread, so it runs 500 ms after onCreate returns. An
        // unknown type loads nothing.
        if (type.equals("name")) {
            searchLayout.setVisibility(View.VISIBLE);
            searchResultTV.setText(sendName);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadSysUserInfo("", sendName);
                }
            }, 500);
        } else if (type.equals("depart")) {
            searchLayout.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadSysUserInfo(departName, "");
                }
            }, 500);
        } else if (type.equals("depart_mine")) {
            searchLayout.setVisibility(View.GONE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadMineUserInfo();
                }
            }, 500);
        }

        // Search always queries by name with an empty department, whatever the mode. Empty input
        // only shows a toast and sends nothing.
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (searchResultTV.getText().toString().equals("")) {
                    Toast.makeText(SmsPeopleChooseActivity.this, "请输入要搜索的联系人姓名", Toast.LENGTH_SHORT).show();
                } else {
                    loadSysUserInfo("", searchResultTV.getText().toString());
                }
            }
        });
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        updataBoradcastReceiver();

        userInfoLV.setAdapter(userInfoListAdapter);
        // Position i indexes the list chosen by type, the same choice getCount makes, so clicks
        // line up with the rows drawn.
        userInfoLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String sName = "";
                String loginid = "";
                if (type.equals("depart") || type.equals("name")) {
                    UserInfoDetailBean bean = userInfoDetailBeanList.get(i);
                    sName = bean.getRealName();
                    loginid = bean.getLoginid();
                } else if (type.equals("depart_mine")) {
                    MineUserInfoDetailBean bean = mineUserInfoDetailBeanList.get(i);
                    sName = bean.getName();
                    loginid = bean.getUserLoginid();
                }
                SmsPersonInfoDetailBean chooseInfo = new SmsPersonInfoDetailBean(loginid, sName);
                Boolean hasChoosed = false;
                int deleteNum = -1;
                // Linear search by loginid; a match means the row is already picked. Example: if
                // the tapped row's loginid sits at index 2, deleteNum becomes 2 and that entry is
                // removed, so a second tap undoes the first.
                for (int j = 0; j < personInfoList.size(); j++) {
                    if (personInfoList.get(j).getLoginid().equals(chooseInfo.getLoginid())) {
                        hasChoosed = true;
                        deleteNum = j;
                        break;
                    }
                }
                // After the toggle, notify so getView repaints the row's icon from the updated
                // list.
                if (hasChoosed) {
                    personInfoList.remove(deleteNum);
                    userInfoListAdapter.notifyDataSetChanged();
                } else {
                    personInfoList.add(chooseInfo);
                    userInfoListAdapter.notifyDataSetChanged();
                }
                // The listener receives the whole list after every toggle, not just the changed
                // entry.
                if (onSmsPeopleChooseSuccessListener != null) {
                    onSmsPeopleChooseSuccessListener.OnSmsPeopleChooseSuccessListener(personInfoList);
                }
            }
        });
        // Confirm acts as select-all: each loaded row whose loginid is absent is appended, rows
        // already picked stay, and nothing is removed. Example: loaded A, B, C with B already
        // picked leaves the list as its old entries followed by A and C.
        confirmTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userInfoDetailBeanList.size()>0) {
                    for (int i=0;i<userInfoDetailBeanList.size();i++){
                        UserInfoDetailBean chooseInfo =userInfoDetailBeanList.get(i);
                        Boolean hasChoosed = false;
                        for (int j = 0; j < personInfoList.size(); j++) {
                            if (personInfoList.get(j).getLoginid().equals(chooseInfo.getLoginid())) {
                                hasChoosed = true;
                                break;
                            }
                        }
                        if (!hasChoosed){
                                String sName = chooseInfo.getRealName();
                                String loginid = chooseInfo.getLoginid();
                                SmsPersonInfoDetailBean addInfo = new SmsPersonInfoDetailBean(loginid, sName);
                                personInfoList.add(addInfo);
                        }
                    }
                }
                if (mineUserInfoDetailBeanList.size()>0) {
                    for (int i=0;i<mineUserInfoDetailBeanList.size();i++){
                        MineUserInfoDetailBean chooseInfo =mineUserInfoDetailBeanList.get(i);
                        Boolean hasChoosed = false;
                        for (int j = 0; j < personInfoList.size(); j++) {
                            if (personInfoList.get(j).getLoginid().equals(chooseInfo.getUserLoginid())) {
                                hasChoosed = true;
                                break;
                            }
                        }
                        if (!hasChoosed){
                            String sName = chooseInfo.getName();
                            String loginid = chooseInfo.getUserLoginid();
                            SmsPersonInfoDetailBean addInfo = new SmsPersonInfoDetailBean(loginid, sName);
                            personInfoList.add(addInfo);
                        }
                    }
                }
                // One notify after both loops repaints every new selection at once.
                userInfoListAdapter.notifyDataSetChanged();
                if (onSmsPeopleChooseSuccessListener != null) {
                    onSmsPeopleChooseSuccessListener.OnSmsPeopleChooseSuccessListener(personInfoList);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener. Passing null stops callbacks, since both call sites check for
     * null.
     */
    public static void setOnSmsPeopleChooseSuccessListener(SmsPeopleChooseSuccessListener listenner) {
        onSmsPeopleChooseSuccessListener = listenner;
    }


    /**
     * Clears the rows, swaps any open progress HUD for a new non-cancellable one, and posts a JSON
     * request to sysUser. Rows arrive later in loadSysUserInfoCallback.
     */
    public void loadSysUserInfo(String search_depart, String search_name) {
        // Clearing and notifying first removes stale rows from the screen before the reply
        // arrives.
        userInfoDetailBeanList.clear();
        userInfoListAdapter.notifyDataSetChanged();
        // Dismissing the earlier HUD keeps two from stacking; the field then holds the new one,
        // which the callbacks dismiss.
        if (hud != null) {
            hud.dismiss();
        }
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.suprise);

        hud = KProgressHUD.create(this)
                .setCustomView(imageView)
                .setLabel("正在加载!")
                .setDimAmount(0.5f)
                .setCancellable(false)
                .show();
        // An empty search_name sends an empty query, leaving departName as the only filter in the
        // request. Example: search_name "Li" gives realName like '%%Li%%'.
        String query = "";
        if (!search_name.equals("")) {
            // single quotes are doubled so the name stays inside the SQL string literal
            query = "realName like '%%" + search_name.replace("'", "''") + "%%'";
        }

        // Fixed paging: start index 0, count 200. No further page is ever requested.
        Map map = new HashMap();
        map.put("startIndex", "0");
        map.put("number", "200");
        map.put("ssdepartdlTxt","");
        map.put("departName", search_depart);
        map.put("query", query);

        // The body is this map serialized to JSON text, posted with MyApplication's JSON media
        // type.
        String url = MyApplication.mBaseUrl + "txl.asmx/sysUser";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadSysUserInfoCallback());
    }

    /**
     * Same flow as loadSysUserInfo, but against txlList filtered by currentBh, filling
     * mineUserInfoDetailBeanList through loadMineUserInfoCallback.
     */
    public void loadMineUserInfo() {
        mineUserInfoDetailBeanList.clear();
        userInfoListAdapter.notifyDataSetChanged();
        if (hud != null) {
            hud.dismiss();
        }
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.suprise);

        hud = KProgressHUD.create(this)
                .setCustomView(imageView)
                .setLabel("正在加载!")
                .setDimAmount(0.5f)
                .setCancellable(false)
                .show();

        Map map = new HashMap();
        map.put("startIndex", "0");
        map.put("number", "200");
        map.put("loginid", "");
        map.put("bh", currentBh);
        map.put("query", "");

        String url = MyApplication.mBaseUrl + "txl.asmx/txlList";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadMineUserInfoCallback());
    }

    public class loadSysUserInfoCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The reply is a JSON object whose "d" member is itself a JSON string, so it is
            // decoded twice: Gson reads the outer map, then org.json parses d to reach "list".
            String requestContent = response.body().string();
            Map<String, String> holeMap = new Gson().fromJson(requestContent, Map.class);
            String dString = holeMap.get("d");
            JSONObject dJSON = new JSONObject(dString);
            JSONArray data = dJSON.getJSONArray("list");
            List<UserInfoDetailBean> userList = new ArrayList<>();
            // Walks the array from the end, building the list in reverse; onResponse reverses it
            // again. Example: server order A, B, C becomes C, B, A here and A, B, C on screen.
            for (int i = data.length() - 1; i >= 0; i--) {
                JSONObject eachDetailDepart = (JSONObject) data.get(i);
                UserInfoDetailBean detail = new Gson().fromJson(eachDetailDepart.toString(), UserInfoDetailBean.class);
                userList.add(detail);
            }
            return userList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // hud is non-null here because the load method creates it before calling execute.
            hud.dismiss();
            Toast.makeText(SmsPeopleChooseActivity.this, "数据加载错误!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            List<UserInfoDetailBean> rs = (List<UserInfoDetailBean>) response;
            hud.dismiss();
            // Adds onto the list that loadSysUserInfo cleared, then the reverse restores server
            // order.
            userInfoDetailBeanList.addAll(rs);
            Collections.reverse(userInfoDetailBeanList);
            userInfoListAdapter.notifyDataSetChanged();
            // An empty reply leaves the list empty and shows a toast in place of rows.
            if (rs.size() == 0) {
                Toast.makeText(SmsPeopleChooseActivity.this, "通讯录为空!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public class loadMineUserInfoCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String requestContent = response.body().string();
            Map<String, String> holeMap = new Gson().fromJson(requestContent, Map.class);
            String dString = holeMap.get("d");
            JSONObject dJSON = new JSONObject(dString);
            JSONArray data = dJSON.getJSONArray("list");
            List<MineUserInfoDetailBean> userList = new ArrayList<>();
            // Also built from the end, but onResponse does not reverse it. Rows in this mode
            // therefore show in the reverse of server order: A, B, C displays as C, B, A.
            for (int i = data.length() - 1; i >= 0; i--) {
                JSONObject eachDetailDepart = (JSONObject) data.get(i);
                MineUserInfoDetailBean detail = new Gson().fromJson(eachDetailDepart.toString(), MineUserInfoDetailBean.class);
                userList.add(detail);
            }
            return userList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            hud.dismiss();
            Toast.makeText(SmsPeopleChooseActivity.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            List<MineUserInfoDetailBean> rs = (List<MineUserInfoDetailBean>) response;
            hud.dismiss();
            mineUserInfoDetailBeanList.addAll(rs);
            userInfoListAdapter.notifyDataSetChanged();
            if (rs.size() == 0) {
                Toast.makeText(SmsPeopleChooseActivity.this, "通讯录为空!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Draws rows from whichever list type selects, and marks a row as picked when its loginid
     * appears in personInfoList.
     */
    class UserInfoListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Any other type gives zero rows, so the list stays empty.
            if (type.equals("depart") || type.equals("name")) {
                return userInfoDetailBeanList.size();
            } else if (type.equals("depart_mine")) {
                return mineUserInfoDetailBeanList.size();
            } else {
                return 0;
            }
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
            ViewHolder holder;
            // Recycled row views are reused; the ViewHolder stored as the tag saves repeated
            // findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(SmsPeopleChooseActivity.this).inflate(R.layout.item_sms_user_info, null);
                holder.numberTV = (TextView) convertView
                        .findViewById(R.id.tv_phone_number);
                holder.nameTV = (TextView) convertView
                        .findViewById(R.id.tv_user_name);
                holder.zwTV = (TextView) convertView
                        .findViewById(R.id.tv_zw);
                holder.departTV = (TextView) convertView
                        .findViewById(R.id.tv_depart);
                holder.arrowIV = (ImageView) convertView
                        .findViewById(R.id.iv_arrow);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Odd positions get light blue and even ones white, giving stripes. The color is set
            // on every bind because a recycled view keeps its last row's color.
            if (position % 2 == 1) {
                convertView.setBackgroundColor(getResources().getColor(R.color.lightBlue));
            } else {
                convertView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            String loginId = "";
            if (type.equals("depart") || type.equals("name")) {
                UserInfoDetailBean bean = userInfoDetailBeanList.get(position);
                holder.nameTV.setText(bean.getRealName());
                holder.numberTV.setText(bean.getPhone());
                holder.zwTV.setText(bean.getZw());
                holder.departTV.setText(bean.getDepart());
                loginId = bean.getLoginid();
            } else if (type.equals("depart_mine")) {
                MineUserInfoDetailBean bean = mineUserInfoDetailBeanList.get(position);
                holder.nameTV.setText(bean.getName());
                holder.numberTV.setText(bean.getPhone());
                holder.zwTV.setText(bean.getJob());
                holder.departTV.setText(bean.getDepartMent());
                loginId = bean.getUserLoginid();
            }
            // Selected state and icon are reset first, since a recycled view may still show the
            // previous row's pick. The scan then sets them only on a loginid match.
            convertView.setSelected(false);
            holder.arrowIV.setImageResource(R.drawable.icon_people_choose_gray);
            for (int j = 0; j < personInfoList.size(); j++) {
                if (personInfoList.get(j).getLoginid().equals(loginId)) {
                    convertView.setSelected(true);
                    holder.arrowIV.setImageResource(R.drawable.icon_people_choose_blue);
                    break;
                }
            }
            return convertView;
        }

        class ViewHolder {
            public TextView numberTV;
            public TextView nameTV;
            public TextView zwTV;
            public TextView departTV;
            public ImageView arrowIV;
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves type and the one input it uses, under the keys onCreate reads back. The list is
        // copied into an ArrayList because the Bundle method takes one, and a null list is stored
        // as null.
        outState.putSerializable("type", this.type);
        outState.putParcelableArrayList("personInfoList", personInfoList == null ? null : new ArrayList<SmsPersonInfoDetailBean>(personInfoList));
        if (type.equals("depart")) {
            outState.putSerializable("departName", this.departName);
        } else if (type.equals("depart_mine")) {
            outState.putSerializable("currentBh", this.currentBh);
        } else if (type.equals("name")) {
            outState.putSerializable("sendName", this.sendName);
        }
    }

    public void updataBoradcastReceiver() {
        // Listens only for getSingleChooseCompany, and only senders holding
        // MyApplication.BROADCAST_PERMISSION can deliver it.
        myIntentFilter02 = new IntentFilter();
        myIntentFilter02.addAction("getSingleChooseCompany");
        //注册广播
        receiver = new Receiver();
        registerReceiver(receiver, myIntentFilter02, MyApplication.BROADCAST_PERMISSION, null);
    }

    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11", "--------");
            //获取Action
            if (intent.getAction().equals("getSingleChooseCompany")) {
                // Stores the bean for the next tap on the department field; the contact list is
                // not reloaded.
                subDepartBean = (SubDepartDetailBean) intent.getSerializableExtra("subDepartBean");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in onCreate; without it, Android reports the receiver
        // as leaked when the activity is destroyed.
        unregisterReceiver(receiver);
    }
}
