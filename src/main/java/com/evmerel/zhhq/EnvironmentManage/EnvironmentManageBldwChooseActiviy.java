/*
 * Lets the user pick organisation units through a two-level browser: a list of categories, a grid
 * of units for the chosen category, and a search by name. Categories, units and the user's custom
 * groups are fetched by JSON POSTs through OkHttpUtils. The callback classes parse each response
 * and append it to the shared lists that the three adapters read by position. The jumpType extra
 * sets the mode. Null means one unit returned by broadcast, "muti" means a toggled list returned
 * by broadcast, and "communication" hands a unit or custom group to CommunicationMenuMainActivity.
 * Choices are kept in chooseSubBean, chooseMineSubBean and chooseSubBeanList, and searchResultTV
 * shows the chosen names.
 */
package com.evmerel.zhhq.EnvironmentManage;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.CommunicationMenu.CommunicationMenuMainActivity;
import com.evmerel.zhhq.EnvironmentManage.Bean.MainDepartDetailBean;
import com.evmerel.zhhq.EnvironmentManage.Bean.MineSubDepartDetailBean;
import com.evmerel.zhhq.EnvironmentManage.Bean.SubDepartDetailBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnvironmentManageBldwChooseActiviy extends AppCompatActivity {

    /**
     * These fields are package-private so the generated ViewBinder in this package can assign the
     * six bound views. toolBar is not bound that way; onCreate looks it up by hand.
     */
    EditText searchInputET;
    Button searchBtn;
    TextView searchResultTV;
    Button confirmBtn;
    ListView mainDepartLV;
    GridView subDepartGV;
    Toolbar toolBar;

    /**
     * Progress overlay shown while a category's units load. It is kept so the next load and the
     * unit callback can dismiss it.
     */
    private KProgressHUD hud;

    /**
     * Row of mainDepartLV drawn highlighted. It starts at 0, which becomes the "所有" entry once
     * categories arrive, matching the all-units load started in onCreate.
     */
    int currentMainDepartSelectIndex = 0;

    MainDepartListAdapter mainDepartListAdapter = new MainDepartListAdapter();
    SubDepartGridAdapter subDepartGridAdapter = new SubDepartGridAdapter();
    MineSubDepartGridAdapter mineSubDepartGridAdapter = new MineSubDepartGridAdapter();

    /**
     * The three backing lists are cleared by the load methods, appended to by the callbacks, and
     * read by the adapters by position.
     */
    List<MainDepartDetailBean> mainDepartDetailBeanList = new ArrayList<>();
    List<SubDepartDetailBean> subDepartDetailBeanList = new ArrayList<>();
    List<MineSubDepartDetailBean> mineSubDepartDetailBeanList = new ArrayList<>();

    /**
     * Single unit choice. Tiles are compared with it by department name.
     */
    SubDepartDetailBean chooseSubBean;
    /**
     * Custom-group choice. Tapping a tile in either grid clears the other field, so after a tap at
     * most one of the two is set.
     */
    MineSubDepartDetailBean chooseMineSubBean;
    /**
     * Mode from the intent or saved state: null, "muti" or "communication". The confirm handler
     * acts on no other value.
     */
    String jumpType;
    //保存多个选择结果
    List<SubDepartDetailBean> chooseSubBeanList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bldw_choose);
        // Binding must come after setContentView, because the binder searches the inflated layout
        // and throws on a missing required view.
        ButterKnife.bind(this);

        toolBar = (Toolbar) findViewById(R.id.tb_navigation);

        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        // A fresh start reads the selection and mode from the intent. After recreation, the same
        // keys are read from the bundle written by onSaveInstanceState.
        if (savedInstanceState == null) {
            if (intent.getSerializableExtra("subDepartBean") != null) {
                chooseSubBean = (SubDepartDetailBean) intent.getSerializableExtra("subDepartBean");
            }
            if (intent.getStringExtra("jumpType") != null) {
                jumpType = intent.getStringExtra("jumpType");
                // A preselected list is taken only in multi mode. Otherwise chooseSubBeanList
                // stays the empty list created with the field.
                if (jumpType.equals("muti")) {
                    if (intent.getSerializableExtra("subDepartBeanList") != null) {
                        chooseSubBeanList = (List<SubDepartDetailBean>) intent.getSerializableExtra("subDepartBeanList");
                    }
                }

            }
        } else {
            if (savedInstanceState.getSerializable("subDepartBean") != null) {
                chooseSubBean = (SubDepartDetailBean) savedInstanceState.getSerializable("subDepartBean");
            }
            if (savedInstanceState.getSerializable("jumpType") != null) {
                jumpType = (String) savedInstanceState.getSerializable("jumpType");
                if (jumpType.equals("muti")) {
                    if (savedInstanceState.getSerializable("subDepartBeanList") != null) {
                        chooseSubBeanList = (List<SubDepartDetailBean>) savedInstanceState.getSerializable("subDepartBeanList");
                    }
                }

            }
        }
        if (chooseSubBean != null) {
            searchResultTV.setText(chooseSubBean.getDepartName());
        }
        // Multi mode overwrites the single name with the list joined by commas. For example, beans
        // A, B, C give "A,B,C", and an empty list gives "".
        if (jumpType != null && jumpType.equals("muti")) {
            String resultName = "";
            for (int i = 0; i < chooseSubBeanList.size(); i++) {
                SubDepartDetailBean bean = chooseSubBeanList.get(i);
                if (i < chooseSubBeanList.size() - 1) {
                    resultName = resultName + bean.getDepartName() + ",";
                } else {
                    resultName = resultName + bean.getDepartName();
                }
            }
            searchResultTV.setText(resultName);
        }
        //如果是从通讯录模块跳转到这里，设置标题描述
        if (jumpType != null && jumpType.equals("communication")) {
            TextView navTitle = (TextView) findViewById(R.id.tv_navi_titile);
            navTitle.setText("通讯录");
            // Communication mode also shows a link that opens the contact screen with type "name"
            // instead of picking a unit.
            TextView searchByName = (TextView) findViewById(R.id.tv_search_by_name);
            searchByName.setVisibility(View.VISIBLE);
            searchByName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(EnvironmentManageBldwChooseActiviy.this, com.evmerel.zhhq.CommunicationMenu.CommunicationMenuMainActivity.class);
                    intent.putExtra("type", "name");
                    startActivity(intent);
                }
            });
        }
        // Both adapters are attached before any data arrives. The callbacks fill the lists later
        // and refresh the views.
        mainDepartLV.setAdapter(mainDepartListAdapter);
        subDepartGV.setAdapter(subDepartGridAdapter);
        // The category request and the all-units request are sent one after another without
        // waiting, so either response may arrive first.
        loadMainDepartList();
        //加载所有单位信息
        loadSubDepartList("999");
        //搜索事件
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (searchInputET.getText().toString().equals("")) {
                    Toast.makeText(EnvironmentManageBldwChooseActiviy.this, "请输入要搜索的单位", Toast.LENGTH_SHORT).show();
                } else {
                    // After a non-empty query, the highlight moves back to row 0 and the grid is
                    // refilled from a name search that is not limited to a category.
                    currentMainDepartSelectIndex = 0;
                    mainDepartListAdapter.notifyDataSetChanged();
                    loadSubDepartListWithName(searchInputET.getText().toString());
                }
            }
        });
        //点击确定，发送广播并关闭这个界面
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The displayed result text, not the selection fields, decides whether anything
                // was chosen.
                if (searchResultTV.getText().toString().equals("")) {
                    Toast.makeText(EnvironmentManageBldwChooseActiviy.this, "请选择相关单位", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Single mode broadcasts the one bean under the action getSingleChooseCompany and
                // closes.
                if (jumpType == null) {
                    Intent intent = new Intent();
                    intent.setAction("getSingleChooseCompany");
                    intent.putExtra("subDepartBean", chooseSubBean);
                    sendBroadcast(intent);
                    finish();
                } else if (jumpType != null && jumpType.equals("communication")) {
                    // Communication mode checks chooseSubBean first and sends either the unit name
                    // or the custom group's bh. This screen is not finished here, so it stays in
                    // the back stack.
                    Intent intent = new Intent(EnvironmentManageBldwChooseActiviy.this, CommunicationMenuMainActivity.class);
                    if (chooseSubBean != null) {
                        intent.putExtra("type", "depart");
                        intent.putExtra("departName", chooseSubBean.getDepartName());
                    } else if (chooseMineSubBean != null) {
                        intent.putExtra("type", "depart_mine");
                        intent.putExtra("currentBh", chooseMineSubBean.getBh());
                    }
                    startActivity(intent);
                } else if (jumpType != null && jumpType.equals("muti")) {
                    // Multi mode broadcasts the whole list, cast to Serializable for the extra,
                    // under getMutiChooseCompany and closes.
                    Intent intent = new Intent();
                    intent.setAction("getMutiChooseCompany");
                    intent.putExtra("subDepartBeanList", (Serializable) chooseSubBeanList);
                    sendBroadcast(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (chooseSubBean != null) {
            savedInstanceState.putSerializable("subDepartBean", chooseSubBean);
        }
        if (jumpType != null) {
            savedInstanceState.putSerializable("jumpType", jumpType);
            if (jumpType.equals("muti")) {
                if (chooseSubBeanList != null) {
                    savedInstanceState.putSerializable("subDepartBeanList", (Serializable) chooseSubBeanList);
                }
            }
        }
    }

    /**
     * Requests the category list with boardid 10 and pid 0 as a JSON body.
     * loadXxbsEventListCallback parses the response and appends it.
     */
    public void loadMainDepartList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("boardid", "10");
        map.put("pid", "0");
        String url = MyApplication.mBaseUrl + "pubservice.asmx/getDictList";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadXxbsEventListCallback());
    }

    //加载子分组单位列表
    public void loadSubDepartList(String departId) {
        // Clearing and notifying first empties the grid at once, so old units are neither shown
        // nor tappable during the request.
        subDepartDetailBeanList.clear();
        subDepartGridAdapter.notifyDataSetChanged();
        //加载进度条
        if (hud != null) {
            hud.dismiss();
        }
        ImageView loader = new ImageView(EnvironmentManageBldwChooseActiviy.this);
        loader.setImageResource(R.drawable.suprise);
        // The overlay cannot be cancelled, so it stays until loadSubDepartInfoListCallback
        // dismisses it on success or error.
        hud = KProgressHUD.create(EnvironmentManageBldwChooseActiviy.this)
                .setCustomView(loader)
                .setLabel("正在加载!")
                .setDimAmount(0.5f)
                .setCancellable(false)
                .show();

        // The synthetic "所有" category carries id 999. For example, loadSubDepartList("999") posts
        // classid "" and depart "".
        if (departId.equals("999")) {
            departId = "";
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("classid", departId);
        map.put("depart", "");
        String url = MyApplication.mBaseUrl + "pubservice.asmx/getdepart_cl";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadSubDepartInfoListCallback());
    }

    //加载子分组按名字搜索单位的单位列表
    public void loadSubDepartListWithName(String departName) {
        // Uses the same endpoint and callback as loadSubDepartList, but with an empty classid and
        // the typed name as depart. It creates no overlay, yet the callback dismisses hud, so it
        // relies on hud having been set by an earlier loadSubDepartList, as onCreate does.
        subDepartDetailBeanList.clear();
        subDepartGridAdapter.notifyDataSetChanged();

        Map<String, String> map = new HashMap<String, String>();
        map.put("classid", "");
        map.put("depart", departName);
        String url = MyApplication.mBaseUrl + "pubservice.asmx/getdepart_cl";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadSubDepartInfoListCallback());
    }

    //加载自定义分组单位列表
    public void loadMineSubDepartList() {
        // Asks for up to 100 custom groups, starting at index 0, for the loginid stored in the
        // userInfo preferences. An absent loginid is sent as an empty string.
        mineSubDepartDetailBeanList.clear();
        mineSubDepartGridAdapter.notifyDataSetChanged();

        SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);

        String loginid = sp.getString("loginid", "");

        Map<String, String> map = new HashMap<String, String>();
        map.put("startIndex", "0");
        map.put("number", "100");
        map.put("loginid", loginid);
        String url = MyApplication.mBaseUrl + "txl.asmx/txlGroupList";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new loadMineSubDepartInfoListCallback());
    }

    /**
     * The category response is JSON whose "d" field is itself a JSON string. That string holds an
     * object whose "list" array has one MainDepartDetailBean per element. The list returned by
     * parseNetworkResponse is what onResponse receives.
     */
    public class loadXxbsEventListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseStr = response.body().string();
            Map<String, String> jsonMap = new Gson().fromJson(responseStr, Map.class);
            String listObjectStr = jsonMap.get("d");
            JSONObject jsonObject = new JSONObject(listObjectStr);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            List<MainDepartDetailBean> mainDepartDetailBeanList = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject object = (JSONObject) jsonArray.get(index);
                MainDepartDetailBean mainDepartDetailBean = new Gson().fromJson(object.toString(), MainDepartDetailBean.class);
                mainDepartDetailBeanList.add(mainDepartDetailBean);
            }
            return mainDepartDetailBeanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            Toast.makeText(EnvironmentManageBldwChooseActiviy.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            // This local list shadows the activity field, which is reached through the qualified
            // this.
            List<MainDepartDetailBean> mainDepartDetailBeanList = (List<MainDepartDetailBean>) response;
            //设置所有分组数据
            EnvironmentManageBldwChooseActiviy.this.mainDepartDetailBeanList.addAll(mainDepartDetailBeanList);
            //在列表开头手动添加“所有”分组
            MainDepartDetailBean mainDepartDetailBean = new MainDepartDetailBean("所有", "", "", "999");
            // Inserting "所有" at index 0 after addAll keeps it first. Row 0, the initial highlight,
            // is therefore the all-units entry that onCreate already loaded.
            EnvironmentManageBldwChooseActiviy.this.mainDepartDetailBeanList.add(0, mainDepartDetailBean);
            //如果是从通讯录模块跳转过来并且用户是单位用户，设置自定义用户分组
            if (jumpType != null && jumpType.equals("communication")) {
                SharedPreferences sp = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                String kind = sp.getString("kind", "");
                if (kind.equals("单位用户")) {
                    MainDepartDetailBean customDetailBean = new MainDepartDetailBean("自定义分组", "", "", "1999");
                    EnvironmentManageBldwChooseActiviy.this.mainDepartDetailBeanList.add(customDetailBean);
                }
            }
            // Only a refresh is needed, because the adapter reads mainDepartDetailBeanList
            // directly.
            mainDepartListAdapter.notifyDataSetChanged();
        }
    }

    public class loadSubDepartInfoListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseStr = response.body().string();
            Map<String, String> jsonMap = new Gson().fromJson(responseStr, Map.class);
            String listObjectStr = jsonMap.get("d");
            // Unlike the category response, "d" here decodes to a top-level array with one
            // SubDepartDetailBean per element.
            JSONArray jsonArray = new JSONArray(listObjectStr);
            List<SubDepartDetailBean> subDepartDetailBeanList = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject object = (JSONObject) jsonArray.get(index);
                SubDepartDetailBean customDetailBean = new Gson().fromJson(object.toString(), SubDepartDetailBean.class);
                //在这里过滤掉指定的单位
                if (!customDetailBean.getDepartName().equals("示例公司") && !customDetailBean.getDepartName().equals("示例饭店") && !customDetailBean.getDepartName().equals("示例计算机")) {
                    subDepartDetailBeanList.add(customDetailBean);
                }
            }
            return subDepartDetailBeanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // The error path dismisses the overlay too; otherwise the non-cancellable overlay
            // would stay on screen.
            hud.dismiss();
            Toast.makeText(EnvironmentManageBldwChooseActiviy.this, "数据加载错误!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            List<SubDepartDetailBean> subDepartDetailBeanList = (List<SubDepartDetailBean>) response;
            hud.dismiss();
            EnvironmentManageBldwChooseActiviy.this.subDepartDetailBeanList.addAll(subDepartDetailBeanList);
            // Setting the adapter again, rather than only notifying, switches the grid back from
            // mineSubDepartGridAdapter when custom groups were shown before.
            subDepartGV.setAdapter(subDepartGridAdapter);
        }
    }

    public class loadMineSubDepartInfoListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseStr = response.body().string();
            Map<String, String> jsonMap = new Gson().fromJson(responseStr, Map.class);
            // The parsing has the same shape as the category response: "d" holds an object whose
            // "list" array has one MineSubDepartDetailBean per element.
            String listObjectStr = jsonMap.get("d");
            JSONObject jsonObject = new JSONObject(listObjectStr);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            List<MineSubDepartDetailBean> mineSubDepartDetailBeanList = new ArrayList<>();
            for (int index = 0; index < jsonArray.length(); index++) {
                JSONObject object = (JSONObject) jsonArray.get(index);
                MineSubDepartDetailBean mineSubDepartDetailBean = new Gson().fromJson(object.toString(), MineSubDepartDetailBean.class);
                mineSubDepartDetailBeanList.add(mineSubDepartDetailBean);
            }
            return mineSubDepartDetailBeanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            Toast.makeText(EnvironmentManageBldwChooseActiviy.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {
            List<MineSubDepartDetailBean> mineSubDepartDetailBeanList = (List<MineSubDepartDetailBean>) response;
            EnvironmentManageBldwChooseActiviy.this.mineSubDepartDetailBeanList.addAll(mineSubDepartDetailBeanList);
            // Swaps the grid to the custom-group adapter. The unit adapter comes back with the
            // next unit load.
            subDepartGV.setAdapter(mineSubDepartGridAdapter);
        }
    }

    class MainDepartListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // The row count follows mainDepartDetailBeanList, which stays empty until the category
            // callback fills it.
            return mainDepartDetailBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Holder pattern: a row is inflated only when no recycled view is passed in, and the
            // holder kept in its tag avoids repeated findViewById calls.
            if (convertView == null) {

                viewHolder = new ViewHolder();

                convertView = LayoutInflater.from(EnvironmentManageBldwChooseActiviy.this).inflate(R.layout.item_main_depart, null);

                viewHolder.mainDepartTV = (TextView) convertView.findViewById(R.id.tv_main_depart);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final MainDepartDetailBean bean = mainDepartDetailBeanList.get(position);
            viewHolder.mainDepartTV.setText(bean.getDictName());
            // Only the row at currentMainDepartSelectIndex gets the blue background. Every other
            // row is reset, because recycled rows may carry the old highlight.
            if (position == currentMainDepartSelectIndex) {
                viewHolder.mainDepartTV.setBackgroundResource(R.drawable.sky_blue_small_corner_shape);
            } else {
                viewHolder.mainDepartTV.setBackgroundResource(R.drawable.light_gray_small_corner_shape);
            }
            // The listener is replaced on every bind because recycled rows change position. It
            // captures the position of this call.
            viewHolder.mainDepartTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap clears the search box, moves the highlight to this row and redraws
                    // the list before starting the load.
                    searchInputET.setText("");
                    currentMainDepartSelectIndex = position;
                    mainDepartListAdapter.notifyDataSetChanged();
                    final MainDepartDetailBean bean = mainDepartDetailBeanList.get(position);
                    // The synthetic "自定义分组" row, id 1999, loads custom groups. Any other id,
                    // including 999 for "所有", loads units.
                    if (!bean.getId().equals("1999")) {
                        loadSubDepartList(bean.getId());
                    } else {
                        //加载自定义分组
                        loadMineSubDepartList();
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView mainDepartTV;
        }
    }

    class SubDepartGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return subDepartDetailBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {

                viewHolder = new ViewHolder();

                convertView = LayoutInflater.from(EnvironmentManageBldwChooseActiviy.this).inflate(R.layout.item_sub_depart, null);

                viewHolder.mainDepartTV = (TextView) convertView.findViewById(R.id.tv_sub_depart);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final SubDepartDetailBean bean = subDepartDetailBeanList.get(position);
            viewHolder.mainDepartTV.setText(bean.getDepartName());
            // Every tile is first reset to the unselected look, because a recycled view may still
            // carry the selected colours.
            viewHolder.mainDepartTV.setBackgroundResource(R.drawable.extreme_light_gray_small_corner_shape);
            viewHolder.mainDepartTV.setTextColor(getResources().getColor(R.color.monsoon));
            if (jumpType == null) {
                // The match is by name rather than by identity, because chooseSubBean may be a
                // deserialized copy from the intent or saved state.
                if (chooseSubBean != null && chooseSubBean.getDepartName().equals(bean.getDepartName())) {
                    viewHolder.mainDepartTV.setBackgroundResource(R.drawable.light_red_small_corner_shape);
                    viewHolder.mainDepartTV.setTextColor(getResources().getColor(R.color.white));
                }
                viewHolder.mainDepartTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing chooseMineSubBean keeps one choice at a time, so confirm in
                        // communication mode sends this unit rather than an earlier group.
                        chooseMineSubBean = null;
                        chooseSubBean = subDepartDetailBeanList.get(position);
                        subDepartGridAdapter.notifyDataSetChanged();
                        searchResultTV.setText(chooseSubBean.getDepartName());
                    }
                });
            } else if (jumpType.equals("muti")) {
                //将在chooseSubBeanList里面的部门按部门名称设置为选中状态
                for (int i = 0; i < chooseSubBeanList.size(); i++) {
                    // The loop checks every entry and marks the tile selected on any name match.
                    if (chooseSubBeanList.get(i).getDepartName().equals(bean.getDepartName())) {
                        viewHolder.mainDepartTV.setBackgroundResource(R.drawable.light_red_small_corner_shape);
                        viewHolder.mainDepartTV.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                viewHolder.mainDepartTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isNew ends true when the name is already in the list. That entry is
                        // removed and nothing is added, so a tap toggles the unit. For example,
                        // tapping B on [A,B] gives [A], and tapping C gives [A,C].
                        Boolean isNew = false;
                        //遍历队列，如果存在则删除，反之添加
                        for (int i = 0; i < chooseSubBeanList.size(); i++) {
                            if (chooseSubBeanList.get(i).getDepartName().equals(bean.getDepartName())) {
                                isNew = true;
                                chooseSubBeanList.remove(i);
                                break;
                            }
                        }
                        if (!isNew) {
                            chooseSubBeanList.add(bean);
                        }
                        // Redrawing the grid updates the selected colours from the changed list.
                        subDepartGridAdapter.notifyDataSetChanged();
                        // The summary is rebuilt with the same comma join that onCreate uses. An
                        // empty list clears the text, which then blocks confirm.
                        String resultName = "";
                        for (int i = 0; i < chooseSubBeanList.size(); i++) {
                            SubDepartDetailBean bean = chooseSubBeanList.get(i);
                            if (i < chooseSubBeanList.size() - 1) {
                                resultName = resultName + bean.getDepartName() + ",";
                            } else {
                                resultName = resultName + bean.getDepartName();
                            }
                        }
                        searchResultTV.setText(resultName);
                    }
                });
            }
            return convertView;
        }

        class ViewHolder {
            public TextView mainDepartTV;
        }
    }

    class MineSubDepartGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mineSubDepartDetailBeanList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {

                viewHolder = new ViewHolder();

                convertView = LayoutInflater.from(EnvironmentManageBldwChooseActiviy.this).inflate(R.layout.item_sub_depart, null);

                viewHolder.mainDepartTV = (TextView) convertView.findViewById(R.id.tv_sub_depart);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // Tiles show groupName, and the selection is matched by groupName rather than by
            // instance.
            final MineSubDepartDetailBean bean = mineSubDepartDetailBeanList.get(position);
            viewHolder.mainDepartTV.setText(bean.getGroupName());
            viewHolder.mainDepartTV.setBackgroundResource(R.drawable.extreme_light_gray_small_corner_shape);
            viewHolder.mainDepartTV.setTextColor(getResources().getColor(R.color.monsoon));
            if (chooseMineSubBean != null && chooseMineSubBean.getGroupName().equals(bean.getGroupName())) {
                viewHolder.mainDepartTV.setBackgroundResource(R.drawable.light_red_small_corner_shape);
                viewHolder.mainDepartTV.setTextColor(getResources().getColor(R.color.white));
            }
            viewHolder.mainDepartTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing chooseSubBean makes confirm in communication mode send this group's
                    // bh with type depart_mine.
                    chooseSubBean = null;
                    chooseMineSubBean = mineSubDepartDetailBeanList.get(position);
                    mineSubDepartGridAdapter.notifyDataSetChanged();
                    searchResultTV.setText(chooseMineSubBean.getGroupName());
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView mainDepartTV;
        }
    }
}
