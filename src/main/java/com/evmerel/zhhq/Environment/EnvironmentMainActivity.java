/*
 * Serves as the environment module's home screen. Its image buttons open the map, the company
 * search and the statistics screen, and two of them open an action sheet of four record lists
 * filtered by "all" or "mine". It also shows a card with the latest on-site check record.
 * loadCheckList requests that one record on create and on every onRestart, and
 * loadRecentTradeListCallback fills jcDetailList and the card. hiddenView and showView switch the
 * card's fields between no record and one record, and tapping the card opens the record in
 * XcjcqkInputActivity in show mode.
 */
package com.evmerel.zhhq.Environment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.google.gson.Gson;
import com.evmerel.zhhq.Environment.Bean.XcjcqkDetailBean;
import com.evmerel.zhhq.Environment.CompanySearch.EnvironmentCompanySearchActivity;
import com.evmerel.zhhq.Environment.Qwwfxwjss.QwwfxwjssQuickCheckInActivity;
import com.evmerel.zhhq.Environment.Tzzlb.TzzlbQuickCheckInActivity;
import com.evmerel.zhhq.Environment.Xcjcqkdjb.XcjcqkInputActivity;
import com.evmerel.zhhq.Environment.Xcjcqkdjb.XcjcqkdjbQuickCheckInActivity;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Safety.SafetyAndEnvironmentTjActivity;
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

public class EnvironmentMainActivity extends AppCompatActivity {

    /**
     * Holds the last action sheet built by showAlertView; each tap on either list button replaces
     * it.
     */
    private AlertView mAlertView;

    ImageView aqjcIV;
    ImageView qyssIV;
    ImageView jcjlIV;
    ImageView wdjcIV;
    ImageView xcryIV;
    ImageView companyIV;

    TextView tjTV;
    TextView jcsjTitle;

    TextView jcrq;
    TextView jcqy;
    TextView jcry;

    /**
     * Holds the records from the latest load, of which only the first is shown and opened. It is
     * emptied at the start of each load and refilled by the callback.
     */
    List<XcjcqkDetailBean> jcDetailList = new ArrayList<XcjcqkDetailBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        aqjcIV = (ImageView) findViewById(R.id.tv_aqjc);
        aqjcIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EnvironmentMainActivity.this, EnvironmentMapActivity.class);
                startActivity(intent);
            }
        });

        qyssIV = (ImageView) findViewById(R.id.tv_qyss);
        qyssIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EnvironmentMainActivity.this, EnvironmentCompanySearchActivity.class);
                startActivity(intent);
            }
        });

        jcjlIV = (ImageView) findViewById(R.id.tv_jcjl);
        jcjlIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both list buttons open the same action sheet and differ only in the checkType
                // they pass on: "all" here and "mine" below. In EnvironmentJcListActivity, "all"
                // matches neither filter branch, so no id is sent.
                showAlertView("all");
            }
        });

        wdjcIV = (ImageView) findViewById(R.id.tv_wdjc);
        wdjcIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAlertView("mine");
            }
        });

        tjTV = (TextView) findViewById(R.id.tv_tj);
        tjTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EnvironmentMainActivity.this, SafetyAndEnvironmentTjActivity.class);
                intent.putExtra("type", "environment");
                startActivity(intent);
            }
        });

        jcrq = (TextView) findViewById(R.id.tv_zfsj);
        jcqy = (TextView) findViewById(R.id.tv_company_name);
        jcry = (TextView) findViewById(R.id.tv_xcry_name);
        xcryIV = (ImageView) findViewById(R.id.iv_xcry);
        companyIV = (ImageView) findViewById(R.id.iv_company);
        jcsjTitle = (TextView) findViewById(R.id.tv_zfsj_title);

        // The card's fields stay hidden until a load returns a record, so an empty or failed first
        // load shows no labels.
        hiddenView();

        loadCheckList();

        RelativeLayout jcLayout = (RelativeLayout) findViewById(R.id.layout_jc);
        jcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before a load finishes, during a reload (the list is cleared when a load
                // starts) or after an empty reply does nothing.
                if (jcDetailList.size() > 0) {
                    XcjcqkDetailBean bean = jcDetailList.get(0);
                    Intent intent = new Intent(EnvironmentMainActivity.this, XcjcqkInputActivity.class);
                    intent.putExtra("newJcDetailBean", bean);
                    intent.putExtra("type", "show");
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * 查看环保检查表登记表弹出框并进行相关跳转
     */
    public void showAlertView(String checkType) {
        // The listener keeps the checkType, so whichever of the four forms is picked, its screen
        // opens with the same filter.
        mAlertView = new AlertView("选择需要查看的表单", null, "取消", null,
                new String[]{"环保检查登记表", "现场检查情况登记表", "环境管理登记表", "轻微环境违法行为警示书"},
                this, AlertView.Style.ActionSheet, new ActionSheetOnItemClickListener(checkType));
        mAlertView.show();
    }

    class ActionSheetOnItemClickListener implements OnItemClickListener {
        String checkType;

        public ActionSheetOnItemClickListener(String checkType) {
            this.checkType = checkType;
        }

        /**
         * Positions 0 to 3 follow the order of the four labels, and any other position starts
         * nothing. Only position 0 opens the record list in this package.
         */
        @Override
        public void onItemClick(Object o, int position) {
            if (position == 0) {
                Intent intent = new Intent(EnvironmentMainActivity.this, EnvironmentJcListActivity.class);
                intent.putExtra("checkType", checkType);
                startActivity(intent);
            } else if (position == 1) {
                Intent intent = new Intent(EnvironmentMainActivity.this, XcjcqkdjbQuickCheckInActivity.class);
                intent.putExtra("checkType", checkType);
                startActivity(intent);
            } else if (position == 2) {
                Intent intent = new Intent(EnvironmentMainActivity.this, TzzlbQuickCheckInActivity.class);
                intent.putExtra("checkType", checkType);
                startActivity(intent);
            } else if (position == 3) {
                Intent intent = new Intent(EnvironmentMainActivity.this, QwwfxwjssQuickCheckInActivity.class);
                intent.putExtra("checkType", checkType);
                startActivity(intent);
            }
        }
    }

    /**
     * Hides the same six views that showView reveals, so the date title and icons appear only
     * together with data.
     */
    public void hiddenView() {
        jcrq.setVisibility(View.GONE);
        jcqy.setVisibility(View.GONE);
        jcry.setVisibility(View.GONE);
        xcryIV.setVisibility(View.GONE);
        companyIV.setVisibility(View.GONE);
        jcsjTitle.setVisibility(View.GONE);
    }

    public void showView() {
        jcrq.setVisibility(View.VISIBLE);
        jcqy.setVisibility(View.VISIBLE);
        jcry.setVisibility(View.VISIBLE);
        xcryIV.setVisibility(View.VISIBLE);
        companyIV.setVisibility(View.VISIBLE);
        jcsjTitle.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloading here refreshes the card each time the user comes back to this screen from
        // another one.
        loadCheckList();
    }

    void loadCheckList() {
        // only the latest record is shown, so drop results of earlier loads
        jcDetailList.clear();
        getSharedPreferences("userInfo", MODE_PRIVATE);
        Map<String, String> parmsMap = new HashMap<String, String>();
        // Asks for a single record from start index 0. All filter fields are sent empty, so the
        // request is not narrowed by user or company.
        parmsMap.put("number", "1");
        parmsMap.put("startIndex", "0");
        parmsMap.put("companyName", "");
        parmsMap.put("loginid", "");
        parmsMap.put("bh", "");
        parmsMap.put("title_id", "");
        parmsMap.put("departid", "");

        String recentTradeUrl = MyApplication.mBaseUrl + "hb.asmx/hb_weekcheck_List";
        OkHttpUtils
                .postString()
                .url(recentTradeUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(parmsMap))
                .build()
                .execute(new EnvironmentMainActivity.loadRecentTradeListCallback());

    }

    public class loadRecentTradeListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The response has the same shape as the list screen's: a "d" string that wraps a
            // "list" array. The records are collected into a new list, which replaces the contents
            // of jcDetailList on the UI thread.
            String result = response.body().string();
            Map loginResult = new Gson().fromJson(result, Map.class);
            Log.i("jcResponse", loginResult.toString());
            String jcObject = (String) loginResult.get("d");
            Log.i("jclist", jcObject);
            JSONObject xcjcjObject = new JSONObject(jcObject);
            JSONArray dataArray = xcjcjObject.getJSONArray("list");
            List<XcjcqkDetailBean> parsedList = new ArrayList<XcjcqkDetailBean>();
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject object = (JSONObject) dataArray.get(i);
                XcjcqkDetailBean bean = new Gson().fromJson(object.toString(), XcjcqkDetailBean.class);
                parsedList.add(bean);
            }

            return parsedList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // Only logs the error, so the card keeps what it showed before; after onCreate, that
            // means it stays hidden.
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            List<XcjcqkDetailBean> testResultList = (List<XcjcqkDetailBean>) response;
            // Clearing again before adding means a reply replaces the list, even if an earlier
            // overlapping load has already filled it.
            jcDetailList.clear();
            jcDetailList.addAll(testResultList);

            if (testResultList.size() == 0) {
                hiddenView();
            } else {
                XcjcqkDetailBean bean = testResultList.get(0);
                // A date ending in " 0:00:00" is trimmed to the date alone; jcry shows getJcbm and
                // jcqy shows the company name.
                jcrq.setText(bean.getJcsj().replace(" 0:00:00", ""));
                jcry.setText(bean.getJcbm());
                jcqy.setText(bean.getCompanyName());
                showView();
            }
        }
    }
}
