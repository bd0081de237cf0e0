/*
 * Lets the user pick people from department, category and custom-group lists, then returns the
 * picked people to the calling screen. The left list (listBuMen) is filled from fixed entries plus
 * two chained server calls, getData then getZdy. Tapping an entry loads its members through
 * getChildData or getChildZData into listChildBuMen, which the grid shows. Tapping a grid item
 * toggles that person in the selection, which is held by listChild and listChildBuMenId as two
 * lists kept in the same order, and the joined names appear in tvSearchBu. A typed name search
 * reuses getChildData through the realName field, and the confirm button sends listChild back as
 * the result.
 */
package com.evmerel.zhhq.Gwnz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Common.SharedPreferencesHelper;
import com.evmerel.zhhq.Gwnz.adapter.BuMenSearchLvAdapter;
import com.evmerel.zhhq.Gwnz.adapter.MyDepartGrideViewAdapter;
import com.evmerel.zhhq.Gwnz.bean.BuMenBean;
import com.evmerel.zhhq.Gwnz.bean.ChildBuMenBean;
import com.evmerel.zhhq.Gwnz.bean.ZdyFzBean;
import com.evmerel.zhhq.Gwnz.bean.ZdyfzChildBean;
import com.evmerel.zhhq.Gwnz.utils.DialogUtils;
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

public class SearchBenMenActivity extends BaseActivity implements View.OnClickListener {

    private EditText etSearchBu;
    private TextView tvSearchBu;
    private GridView myGridView;
    private ListView lvBm;
    private BuMenSearchLvAdapter adapterBm;
    /**
     * Left-hand entries in display order: index 0 is the search-result placeholder and index 1 the
     * fixed contacts entry. Server departments, three fixed entries and then custom groups of type
     * 1 are appended as the responses arrive. The click handler relies on index 0 being the
     * placeholder.
     */
    private List<BuMenBean.ListBean> listBuMen = new ArrayList<>();
    /**
     * Login ids of the selected people, parallel to listChild: the id at index i belongs to
     * listChild.get(i). The grid click handler relies on this to remove both entries by the same
     * position.
     */
    private List<String> listChildBuMenId = new ArrayList<>();
    /**
     * Members of the currently chosen left entry, shown in the grid. It is cleared at the start of
     * every getChildData or getChildZData call and refilled by that call's response.
     */
    private List<ChildBuMenBean.ListBean> listChildBuMen = new ArrayList<>();
    private MyDepartGrideViewAdapter grideViewAdapter;
    /**
     * Selected people in the order they were picked. It is seeded from the incoming "listChild"
     * extra and returned under the same key on confirm.
     */
    private ArrayList<ChildBuMenBean.ListBean> listChild = new ArrayList<>();
    /**
     * Name typed for a search. It is non-empty only while onClick issues the search request:
     * getChildData copies it into the request map, and onClick then resets it, so later department
     * loads send an empty realName.
     */
    String realName = "";

    @Override
    protected int getLyaoutId() {
        return R.layout.search_selector_bumen_activity_layout;
    }

    @Override
    protected void initView() {
        etSearchBu = (EditText) findViewById(R.id.et_search_bumen);
        tvSearchBu = (TextView) findViewById(R.id.tv_search_bumen);
        myGridView = (GridView) findViewById(R.id.gv_search_bumen);
        lvBm = (ListView) findViewById(R.id.lv_bm);
    }

    @Override
    protected void initData() {
        // A caller can pass an earlier selection under "listChild" so the user continues from it;
        // without that extra, both selection lists start empty.
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            ArrayList<ChildBuMenBean.ListBean> lis = (ArrayList<ChildBuMenBean.ListBean>) bun.getSerializable("listChild");
            if (lis != null && lis.size() > 0) {
                listChildBuMenId.clear();
                listChild.clear();
                listChild.addAll(lis);
                String strName = "";
                // Builds the comma-joined label and the parallel id list in one pass. For names A,
                // B and C the label is "A,B,C", with no trailing comma.
                for (int i = 0; i < listChild.size(); i++) {
                    ChildBuMenBean.ListBean childBuMenBean = listChild.get(i);
                    if (i == listChild.size() - 1) {
                        strName = strName + childBuMenBean.getRealName();
                    } else {
                        strName = strName + childBuMenBean.getRealName() + ",";
                    }
                    listChildBuMenId.add(childBuMenBean.getLoginid());
                }
                tvSearchBu.setText(strName);
            }
        }

        // The first two entries are added before any request, so positions 0 and 1 are fixed and
        // the server entries from getData are appended after them.
        BuMenBean.ListBean l = new BuMenBean.ListBean();
        l.setDictName("搜索结果");
        l.setId("");
        listBuMen.add(l);

        BuMenBean.ListBean l1 = new BuMenBean.ListBean();
        l1.setDictName("常用联系人");
        l1.setId("10004");
        // Marked as selected because initData loads this same id's members below, so the highlight
        // matches what the grid first shows.
        l1.setSelector(true);
        listBuMen.add(l1);

        adapterBm = new BuMenSearchLvAdapter(this, listBuMen);
        lvBm.setAdapter(adapterBm);

        // The grid adapter receives both the member list and the selected ids. Each later change
        // to these lists is made visible by calling notifyDataSetChanged on it.
        grideViewAdapter = new MyDepartGrideViewAdapter(this, listChildBuMen, listChildBuMenId);
        myGridView.setAdapter(grideViewAdapter);

        // getData and the getChildData call below run at the same time, and each shows its own
        // progress dialog.
        getData();

        // The stored login id is sent only when loading the contacts entry. An empty string is
        // used when none is stored.
        String loginid = SharedPreferencesHelper.getString(this, "loginid", "");
        if (TextUtils.isEmpty(loginid)) {
            loginid = "";
        }
        getChildData("10004", loginid);
    }

    @Override
    protected void initListener() {
        lvBm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single-selection highlight: only the tapped position stays marked, and every
                // other entry is cleared.
                for (int i = 0; i < listBuMen.size(); i++) {
                    BuMenBean.ListBean lb = listBuMen.get(i);
                    if (position == i) {
                        lb.setSelector(true);
                    } else {
                        lb.setSelector(false);
                    }
                }
                adapterBm.notifyDataSetChanged();
                String bmId = listBuMen.get(position).getId();
                int type = listBuMen.get(position).getType();
                String name = listBuMen.get(position).getDictName();
                // Position 0 is the search placeholder. Tapping it only empties the grid, because
                // search results exist only right after a search.
                if (position != 0) {
                    // Entries with type 0 use getChildData. Entries added by getZdy are set to
                    // type 1 and take the else branch, getChildZData, with their bh id. Among type
                    // 0 entries, only the contacts entry, matched by its label, sends the user's
                    // login id.
                    if (type == 0) {
                        if (TextUtils.equals(name, "常用联系人")) {
                            String loginid = SharedPreferencesHelper.getString(SearchBenMenActivity.this, "loginid", "");
                            if (TextUtils.isEmpty(loginid)) {
                                loginid = "";
                            }
                            getChildData(bmId, loginid);
                        } else {
                            getChildData(bmId, "");
                        }
                    } else {
                        getChildZData(bmId);
                    }
                } else {
                    listChildBuMen.clear();
                    grideViewAdapter.notifyDataSetChanged();
                }
            }
        });

        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the tapped person in the selection. With selected ids [u1, u2], tapping
                // u1 finds index 0 and removes listChild[0] and u1, leaving [u2]. Tapping u3
                // instead appends it to both lists, which keeps them parallel.
                ChildBuMenBean.ListBean lb = listChildBuMen.get(position);
                String loginid = lb.getLoginid();
                if (listChildBuMenId.contains(loginid)) {
                    int p = listChildBuMenId.indexOf(loginid);
                    listChild.remove(p);
                    listChildBuMenId.remove(loginid);
                } else {
                    listChildBuMenId.add(loginid);
                    listChild.add(lb);
                }
                // The label is rebuilt from listChild after every toggle, so names appear in pick
                // order.
                String strName = "";
                for (int i = 0; i < listChild.size(); i++) {
                    ChildBuMenBean.ListBean childBuMenBean = listChild.get(i);
                    if (i == listChild.size() - 1) {
                        strName = strName + childBuMenBean.getRealName();
                    } else {
                        strName = strName + childBuMenBean.getRealName() + ",";
                    }
                }
                tvSearchBu.setText(strName);
                grideViewAdapter.notifyDataSetChanged();
            }
        });

        findViewById(R.id.iv_search).setOnClickListener(this);
        findViewById(R.id.btn_search_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                realName = etSearchBu.getText().toString();
                // An empty query is rejected before any request is made, so the selection,
                // highlight and grid stay unchanged.
                if (TextUtils.isEmpty(realName)) {
                    Toast.makeText(SearchBenMenActivity.this, "搜索内容不能为空！", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Moves the highlight to the search placeholder so that the left list agrees with
                // the results the grid is about to show.
                listBuMen.get(0).setSelector(true);
                for (int i = 1; i < listBuMen.size(); i++) {
                    listBuMen.get(i).setSelector(false);
                }
                // classid and loginid are empty, so the lookup is by realName alone. realName must
                // be reset after this call and not before it, because getChildData reads the field
                // synchronously while building the request map.
                getChildData("", "");
                realName = "";
                adapterBm.notifyDataSetChanged();
                break;
            case R.id.btn_search_ok:
                // Returns the full selection under the same "listChild" key that initData reads,
                // with result code 12. The caller can therefore pass the list back in later to
                // preselect those people.
                Bundle bundle = new Bundle();
                bundle.putSerializable("listChild", listChild);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(12, intent);
                finish();
                break;
        }

    }


    /**
     * Requests the top-level departments with fixed "boardid" and "pid" values and appends them to
     * listBuMen. It then adds three fixed category entries and chains getZdy, so custom groups
     * always come after these entries. If this request fails, getZdy is never called.
     */
    private void getData() {
        // The dialog is dismissed on each exit path: onError, onResponse or the catch block.
        final KProgressHUD kProgressHUD = DialogUtils.showDia(this, "");
        Map map = new HashMap();
        map.put("boardid", "10");
        map.put("pid", "0");
        Log.e("string", "map=" + map);
        // The catch only sees exceptions thrown synchronously while the request is built and
        // started; the response itself is handled later in the callback.
        try {
            OkHttpUtils.postString()
                    .url(UrlUtils.GET_BU_MAIN)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .tag(this)
                    .build()
                    .execute(new Callback<List<BuMenBean.ListBean>>() {
                        @Override
                        public List<BuMenBean.ListBean> parseNetworkResponse(Response response, int id) throws Exception {
                            // The response is JSON whose "d" field holds a second JSON document as
                            // a string. It is therefore parsed twice: first into a Map to pull out
                            // "d", then into BuMenBean.
                            String string = response.body().string();
                            Log.e("string", "string=" + string);
                            Gson gson = new Gson();
                            Map map = gson.fromJson(string, Map.class);
                            String d = (String) map.get("d");
                            Log.e("string", "string=" + d);
                            BuMenBean buMenBean = gson.fromJson(d, BuMenBean.class);
                            List<BuMenBean.ListBean> list = buMenBean.getList();
                            return list;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            kProgressHUD.dismiss();
                            Log.e("string", "e=" + e.toString());
                            Toast.makeText(SearchBenMenActivity.this, "网络错误！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(List<BuMenBean.ListBean> response, int id) {
                            kProgressHUD.dismiss();
                            // A null or empty list still gets the three fixed entries below, and
                            // getZdy still runs.
                            if (response != null && response.size() > 0) {
                                listBuMen.addAll(response);
                            }
                            BuMenBean.ListBean l = new BuMenBean.ListBean();
                            l.setDictName("领导");
                            l.setId("10001");
                            listBuMen.add(l);
                            BuMenBean.ListBean l1 = new BuMenBean.ListBean();
                            l1.setDictName("副科级干部");
                            l1.setId("10002");
                            listBuMen.add(l1);
                            BuMenBean.ListBean l2 = new BuMenBean.ListBean();
                            l2.setDictName("办公室");
                            l2.setId("10003");
                            listBuMen.add(l2);

                            adapterBm.notifyDataSetChanged();
                            getZdy();
                        }
                    });
        } catch (Exception e) {
            kProgressHUD.dismiss();
            Log.e("string", "e=" + e.toString());
            Toast.makeText(this, "数据出错！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the user's custom groups, sending fixed "startIndex" 0 and "number" 100. Each group is
     * appended as a type 1 entry whose id is the group's bh, which routes a click on it to
     * getChildZData.
     */
    private void getZdy() {
        final KProgressHUD kProgressHUD = DialogUtils.showDia(this, "");
        String loginid = SharedPreferencesHelper.getString(this, "loginid", "");
        if (TextUtils.isEmpty(loginid)) {
            loginid = "";
        }
        Map map = new HashMap();
        map.put("startIndex", "0");
        map.put("number", "100");
        map.put("loginid", loginid);
        Log.e("string", "map=" + map);
        try {
            OkHttpUtils.postString()
                    .url(UrlUtils.GET_BU_MAIN_DOWN)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .tag(this)
                    .build()
                    .execute(new Callback<List<ZdyFzBean.ListBean>>() {
                        @Override
                        public List<ZdyFzBean.ListBean> parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            Log.e("string", "string=" + string);
                            Gson gson = new Gson();
                            Map map = gson.fromJson(string, Map.class);
                            String d = (String) map.get("d");
                            Log.e("string", "string=" + d);
                            ZdyFzBean zdyFzBean = gson.fromJson(d, ZdyFzBean.class);
                            List<ZdyFzBean.ListBean> list = zdyFzBean.getList();
                            return list;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            kProgressHUD.dismiss();
                            Log.e("string", "e=" + e.toString());
                            Toast.makeText(SearchBenMenActivity.this, "网络错误！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(List<ZdyFzBean.ListBean> response, int id) {
                            kProgressHUD.dismiss();
                            if (response != null && response.size() > 0) {
                                for (int i = 0; i < response.size(); i++) {
                                    ZdyFzBean.ListBean listBean = response.get(i);
                                    BuMenBean.ListBean l = new BuMenBean.ListBean();
                                    l.setDictName(listBean.getGroupName());
                                    l.setId(listBean.getBh());
                                    l.setType(1);
                                    listBuMen.add(l);
                                }
                            } else {
                                // On an empty reply only a toast is shown; the entries already in
                                // the list remain.
                                Toast.makeText(SearchBenMenActivity.this, "暂无数据！", Toast.LENGTH_SHORT).show();
                            }
                            adapterBm.notifyDataSetChanged();
                        }
                    });
        } catch (Exception e) {
            kProgressHUD.dismiss();
            Log.e("string", "e=" + e.toString());
            Toast.makeText(this, "数据出错！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads into listChildBuMen the members for a department or category id, or the results of a
     * name search when realName is set. The list is cleared before the request so the response
     * replaces the previous grid content. The adapter is notified only when the response arrives.
     */
    private void getChildData(String classid, String loginid) {
        listChildBuMen.clear();
        final KProgressHUD kProgressHUD = DialogUtils.showDia(this, "");
        Map map = new HashMap();
        map.put("classid", classid);
        map.put("realName", realName);
        map.put("kind", "");
        map.put("loginid", loginid);
        Log.e("string", "map=" + map);
        try {
            OkHttpUtils.postString()
                    .url(UrlUtils.GET_BU_XIAO)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .tag(this)
                    .build()
                    .execute(new Callback<List<ChildBuMenBean.ListBean>>() {
                        @Override
                        public List<ChildBuMenBean.ListBean> parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            Log.e("string", "string=" + string);
                            Gson gson = new Gson();
                            Map map = gson.fromJson(string, Map.class);
                            String d = (String) map.get("d");
                            Log.e("string", "string=" + d);
                            ChildBuMenBean childBuMenBean = gson.fromJson(d, ChildBuMenBean.class);
                            List<ChildBuMenBean.ListBean> list = childBuMenBean.getList();
                            return list;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            kProgressHUD.dismiss();
                            Log.e("string", "e=" + e.toString());
                            Toast.makeText(SearchBenMenActivity.this, "网络错误！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(List<ChildBuMenBean.ListBean> response, int id) {
                            kProgressHUD.dismiss();
                            if (response != null && response.size() > 0) {
                                for (int i = 0; i < response.size(); i++) {
                                    // Entries whose real name is exactly "admin" are skipped, so
                                    // they never appear in the grid and cannot be selected.
                                    if (TextUtils.equals(response.get(i).getRealName(), "admin")) {
                                        continue;
                                    }
                                    listChildBuMen.add(response.get(i));
                                }
                            } else {
                                Toast.makeText(SearchBenMenActivity.this, "暂无数据！", Toast.LENGTH_SHORT).show();
                            }
                            grideViewAdapter.notifyDataSetChanged();
                        }
                    });
        } catch (Exception e) {
            kProgressHUD.dismiss();
            Log.e("string", "e=" + e.toString());
            Toast.makeText(this, "数据出错！", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the members of one custom group, identified by bh. Each member is converted into a
     * ChildBuMenBean.ListBean so that the grid and the selection treat group members and
     * department members as the same type.
     */
    private void getChildZData(String bh) {
        listChildBuMen.clear();
        final KProgressHUD kProgressHUD = DialogUtils.showDia(this, "");
        String loginid = SharedPreferencesHelper.getString(this, "loginid", "");
        if (TextUtils.isEmpty(loginid)) {
            loginid = "";
        }
        Map map = new HashMap();
        map.put("startIndex", "0");
        map.put("number", "100");
        map.put("bh", bh);
        map.put("loginid", loginid);
        map.put("query", "");
        Log.e("string", "map=" + map);
        try {
            OkHttpUtils.postString()
                    .url(UrlUtils.GET_BU_MAIN_DOWN_CHILE)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(map))
                    .tag(this)
                    .build()
                    .execute(new Callback<List<ZdyfzChildBean.ListBean>>() {
                        @Override
                        public List<ZdyfzChildBean.ListBean> parseNetworkResponse(Response response, int id) throws Exception {
                            String string = response.body().string();
                            Log.e("string", "string=" + string);
                            Gson gson = new Gson();
                            Map map = gson.fromJson(string, Map.class);
                            String d = (String) map.get("d");
                            Log.e("string", "string=" + d);
                            ZdyfzChildBean zdyfzChildBean = gson.fromJson(d, ZdyfzChildBean.class);
                            List<ZdyfzChildBean.ListBean> list = zdyfzChildBean.getList();
                            return list;
                        }

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            kProgressHUD.dismiss();
                            Log.e("string", "e=" + e.toString());
                            Toast.makeText(SearchBenMenActivity.this, "网络错误！", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(List<ZdyfzChildBean.ListBean> response, int id) {
                            kProgressHUD.dismiss();
                            if (response != null && response.size() > 0) {
                                for (int i = 0; i < response.size(); i++) {
                                    if (TextUtils.equals(response.get(i).getName(), "admin")) {
                                        continue;
                                    }
                                    ZdyfzChildBean.ListBean listBean = response.get(i);
                                    // Only kind, login id and real name are filled in. The login
                                    // id is the value the grid's selection toggle matches on.
                                    ChildBuMenBean.ListBean lb = new ChildBuMenBean.ListBean();
                                    lb.setKind("people");
                                    lb.setLoginid(listBean.getUserLoginid());
                                    lb.setRealName(listBean.getName());
                                    listChildBuMen.add(lb);
                                }
                            } else {
                                Toast.makeText(SearchBenMenActivity.this, "暂无数据！", Toast.LENGTH_SHORT).show();
                            }
                            grideViewAdapter.notifyDataSetChanged();
                        }
                    });
        } catch (Exception e) {
            kProgressHUD.dismiss();
            Log.e("string", "e=" + e.toString());
            Toast.makeText(this, "数据出错！", Toast.LENGTH_SHORT).show();
        }
    }

}
