/*
 * Shows one company's registration details as a fixed list of labelled rows. onCreate binds the
 * ListView, takes companyLoginid from the launching Intent or from the saved state, attaches an
 * adapter and calls loadCompanyInfo, which shows a blocking progress HUD and posts a JSON request.
 * The callback parses the reply into beans, then onResponse appends them to companyDetailList and
 * refreshes the list, and the adapter reads only the first bean. The hud field is shared by the
 * load, the error display and the delayed dismiss helpers, which act on whichever HUD the field
 * holds when they run.
 */
package com.evmerel.zhhq.Environment.CompanySearch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Environment.Bean.EnvironmentCompanyDetailBean;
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

public class EnvironmentCompanyDetailActiviy extends AppCompatActivity {

    /**
     * The HUD currently on screen. loadCompanyInfo and onError replace it, and each dismiss path
     * closes whatever instance the field holds at the moment it runs.
     */
    KProgressHUD hud;
    @BindView(R.id.lv_company_detail)
    ListView companyDetailLV;
    CompanyDetailAdapter companyDetailAdapter;
    /**
     * Key of the company to load. It comes from the Intent extra on first creation and from the
     * saved bundle after recreation, and it is the only non-empty value sent in the request.
     */
    String companyLoginid;
    /**
     * Shared by the network callback, which appends to it, and the adapter, which reads element 0.
     * It starts empty, so the first layout pass shows rows with no data filled in.
     */
    List<EnvironmentCompanyDetailBean> companyDetailList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_company_detail);

        // Binding must come before the adapter is set, because companyDetailLV is only assigned by
        // this call.
        ButterKnife.bind(this);

        Intent intent = this.getIntent();
        // A recreated activity takes the id from the bundle written in onSaveInstanceState rather
        // than from the Intent. Either way, the load below runs again on each creation.
        if (savedInstanceState == null) {
            companyLoginid = intent.getStringExtra("companyLoginid");

        } else {
            companyLoginid = savedInstanceState.getString("companyLoginid");
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        companyDetailAdapter = new CompanyDetailAdapter();
        companyDetailLV.setAdapter(companyDetailAdapter);

        loadCompanyInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored under the same key that onCreate reads, so the id survives recreation such as a
        // rotation.
        outState.putString("companyLoginid", companyLoginid);
    }

    /**
     * Shows a non-cancellable spinner that dims the screen by half, then posts the request. The
     * spinner is dismissed by onResponse or by onError.
     */
    public void loadCompanyInfo() {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        // Request body as a raw map that Gson serialises into a JSON object of seven string
        // fields. Every field except companyLoginid is sent as an empty string.
        Map map = new HashMap();

        map.put("companyName", "");
        map.put("id", "");
        map.put("companyLoginid", companyLoginid);
        map.put("loginid", "");
        map.put("departid", "");
        map.put("startIndex", "");
        map.put("number", "");

        String url = MyApplication.mBaseUrl + "hqappService.asmx/hb_companyInfo_List";

        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson()
                        .toJson(map))
                .build()
                .execute(new loadCompanyDetailCallback());

    }


    public class loadCompanyDetailCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseString = response.body().string();
            Gson gson
                    = new Gson();
            Map responseMap = gson.fromJson(responseString, Map.class);
            Log.i("firstResponse", responseMap.toString());
            String companyListString = (String) responseMap.get("d");
            Log.i("companylist", companyListString);

            JSONObject companyObject = new JSONObject(companyListString);

            JSONArray companyArray = companyObject.getJSONArray("list");

            // Each element is mapped to a bean and collected in a new list, which onResponse appends
            // to the activity's list. That list is not cleared, so a repeated load adds to it, and
            // the adapter reads only index 0.
            List<EnvironmentCompanyDetailBean> parsedList = new ArrayList<>();
            for (int i = 0; i < companyArray.length(); i++) {
                JSONObject companyJson = (JSONObject) companyArray.get(i);
                EnvironmentCompanyDetailBean companyBean = gson.fromJson(companyJson.toString(), EnvironmentCompanyDetailBean.class);
                parsedList.add(companyBean);
            }
            return parsedList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            hud.dismiss();
            //出现错误，显示错误界面
            ImageView imageView = new ImageView(EnvironmentCompanyDetailActiviy.this);
            imageView.setImageResource(R.drawable.error);

            hud = KProgressHUD.create(EnvironmentCompanyDetailActiviy.this)
                    .setCustomView(imageView)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .show();

            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            // This is the new list returned by parseNetworkResponse; its beans are appended to the
            // activity field here, on the UI thread.
            List<EnvironmentCompanyDetailBean> companyDetailList = (List<EnvironmentCompanyDetailBean>) response;
            EnvironmentCompanyDetailActiviy.this.companyDetailList.addAll(companyDetailList);
            hud.dismiss();

            // The check is on the batch just received, not on the accumulated field. An empty
            // reply therefore closes the HUD without refreshing the rows.
            if (companyDetailList.size() >= 1) {

                companyDetailAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Posts a dismiss of the hud field 2000 ms later on a Handler tied to the calling thread's
     * looper. It dismisses whatever hud holds at that time, not necessarily the HUD that was
     * showing when the dismiss was scheduled.
     */
    private void scheduleDismiss() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        };
        handler.postDelayed(runnable, 2000);
    }

    /**
     * Same delayed dismiss as scheduleDismiss, but it also finishes the activity right after the
     * HUD closes.
     */
    private void scheduleDismissWithActivityDismiss() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
                finish();
            }
        };
        handler.postDelayed(runnable, 2000);
    }

    /**
     * Adapter with one fixed row per detail field. getCount is constant, so the list has fourteen
     * rows even before data arrives, and getView fills each row by position from the first loaded
     * bean.
     */
    class CompanyDetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row per case in getView's switch, covering positions 0 to 13. Adding a field
            // needs both a higher count here and a new case there.
            return 14;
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
            // Holder reuse: a new row is inflated once and its two TextViews are cached in the
            // tag, while a recycled convertView gets its holder back from the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(EnvironmentCompanyDetailActiviy.this)
                        .inflate(R.layout.item_company_detail, null);
                holder.titleTV = (TextView) convertView.findViewById(R.id.tv_company_title);
                holder.detailTV = (TextView) convertView.findViewById(R.id.tv_company_detail);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Until the first bean arrives the row text is not set. A fresh row keeps its layout
            // text, and a recycled row keeps whatever it showed last.
            if (companyDetailList.size() > 0) {
                EnvironmentCompanyDetailBean detailBean = companyDetailList.get(0);
                switch (position) {
                    case 0:
                        holder.titleTV.setText("企业名称");
                        holder.detailTV.setText(detailBean.getCompanyName());
                        break;
                    case 1:
                        holder.titleTV.setText("工商注册号");
                        holder.detailTV.setText(detailBean.getGszch());
                        break;
                    case 2:
                        holder.titleTV.setText("组织机构代码");
                        holder.detailTV.setText(detailBean.getZzjgdm());
                        break;
                    case 3:
                        holder.titleTV.setText("行业类型");
                        holder.detailTV.setText(detailBean.getHylx());
                        break;
                    case 4:
                        holder.titleTV.setText("统一社会信用代码");
                        holder.detailTV.setText(detailBean.getTyshxydm());
                        break;
                    case 5:
                        holder.titleTV.setText("法人代表");
                        holder.detailTV.setText(detailBean.getFrdb());
                        break;
                    case 6:
                        holder.titleTV.setText("企业地址");
                        holder.detailTV.setText(detailBean.getAddress());
                        break;
                    case 7:
                        holder.titleTV.setText("法人代表手机号");
                        holder.detailTV.setText(detailBean.getFrdbPhone());
                        break;
                    case 8:
                        holder.titleTV.setText("企业负责人");
                        holder.detailTV.setText(detailBean.getQyfzr());
                        break;
                    case 9:
                        holder.titleTV.setText("环保专员");
                        holder.detailTV.setText(detailBean.getHbzy());
                        break;
                    case 10:
                        holder.titleTV.setText("企业负责人手机号");
                        holder.detailTV.setText(detailBean.getQyfzrPhone());
                        break;
                    case 11:
                        holder.titleTV.setText("环保专员手机号");
                        holder.detailTV.setText(detailBean.getHbzyPhone());
                        break;
                    case 12:
                        holder.titleTV.setText("公司电话");
                        holder.detailTV.setText(detailBean.getTel());
                        break;
                    case 13:
                        holder.titleTV.setText("生产工艺");
                        // The production-process field is rendered as HTML, and a null value is
                        // replaced by an empty string before Html.fromHtml is called.
                        holder.detailTV.setText(Html.fromHtml(detailBean.getScgy() == null ? "" : detailBean.getScgy()));
                        break;
                    default:
                        break;
                }

            }
            return convertView;
        }

        class ViewHolder {
            public TextView titleTV;
            public TextView detailTV;
        }
    }
}
