/*
 * Shows the registration and safety details of one company as a 22-row list of label and value
 * pairs. onCreate restores the company id, wires the toolbar back arrow and attaches the adapter,
 * then loadCompanyInfo posts the id as JSON behind a blocking spinner. The callback's
 * parseNetworkResponse unwraps the reply into beans, onResponse appends them to companyDetailList
 * and refreshes the list, and onError swaps the spinner for an error message that scheduleDismiss
 * hides two seconds later. The adapter and the callbacks share companyDetailList and the hud
 * field.
 */
package com.evmerel.zhhq.Safety.CompanySearch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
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
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Safety.Bean.SafeCompanyDetailBean;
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

public class SafeCompanyDetailActiviy extends AppCompatActivity {
    @BindView(R.id.lv_company_detail)
    ListView companyDetailLV;

    /**
     * Created in onCreate before loadCompanyInfo runs, so onResponse has an attached adapter to
     * notify.
     */
    CompanyDetailAdapter companyDetailAdapter;

    List<SafeCompanyDetailBean> companyDetailList = new ArrayList<>();

    /**
     * Holds whichever HUD is current: first the loading spinner, then on failure the error HUD;
     * each dismiss acts on the value held at the moment it runs.
     */
    KProgressHUD hud;
    /**
     * Company id sent as the id request parameter; it comes from the intent extra or from saved
     * state.
     */
    String companyLoginid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_company_detail);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // A null bundle means a fresh launch, so the id comes from the intent; on recreation it
        // comes from the value onSaveInstanceState stored under the same key.
        if (savedInstanceState==null) {
            companyLoginid = intent.getStringExtra("companyLoginid");
        }else {
            companyLoginid = savedInstanceState.getString("companyLoginid");
        }

        //导航
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        companyDetailAdapter = new CompanyDetailAdapter();
        // The adapter is attached before the request starts, so rows are laid out before data
        // arrives; getView leaves their texts untouched until companyDetailList has an element.
        companyDetailLV.setAdapter(companyDetailAdapter);

        loadCompanyInfo();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the id under the key onCreate reads back on recreation.
        outState.putString("companyLoginid", companyLoginid);
    }

    /**
     * Shows a non-cancellable spinner and posts the filter map as a JSON body; only id carries a
     * value, and the other filters are sent as empty strings. The spinner is later dismissed by
     * onResponse or replaced by onError.
     */
    public void loadCompanyInfo(){

        hud = KProgressHUD.create(SafeCompanyDetailActiviy.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        Map<String,String> params = new HashMap<String,String>();
        params.put("companyName","");
        params.put("id",companyLoginid);
        params.put("loginid","");
        params.put("departid","");
        params.put("startIndex","");
        params.put("number","");

        Log.e("string","params="+params);

        String url = MyApplication.mBaseUrl+"hqappService.asmx/companySafe_List";

        // Gson turns the map into one JSON object, e.g. id 42 gives a body like
        // {"companyName":"","id":"42",...}, with key order following the HashMap's iteration.
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new loadCompanyDetailCallback());
    }

    /**
     * Callback whose parse step builds the bean list and whose onResponse receives that same list
     * as its Object argument.
     */
    public class loadCompanyDetailCallback extends Callback<Object> {

        /**
         * Expects a JSON object whose d member is a string holding more JSON, e.g.
         * {"d":"{\"list\":[...]}"}; the outer layer is read with Gson, the inner string with
         * org.json, and each element of list becomes one SafeCompanyDetailBean.
         */
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {

            String resStr = response.body().string();

            // d must be a JSON string here, since its value is taken as a String and parsed again
            // below.
            Map<String, String> firstResponse = new Gson().fromJson(resStr, Map.class);

            Log.i("firstResponse", firstResponse.toString());

            String dString = firstResponse.get("d");

            Log.e("string",dString);

            JSONObject dJson = new JSONObject(dString);

            JSONArray jsonArray = dJson.getJSONArray("list");

            List<SafeCompanyDetailBean> parsedList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {

                // Each element is turned back into text so that Gson can map it onto the bean's
                // fields.
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);

                SafeCompanyDetailBean companyDetailBean = new Gson().fromJson(jsonObject.toString(), SafeCompanyDetailBean.class);

                // Beans are collected here and appended to the shared field on the main thread,
                // so repeated loads accumulate. The adapter only ever reads element 0.
                parsedList.add(companyDetailBean);

            }

            // The returned list is appended to the list the adapter reads in onResponse.
            return parsedList;
        }

        /**
         * Replaces the spinner with an error-image HUD and hides it after two seconds via
         * scheduleDismiss; no new request is made.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.e("string",e.toString());

            hud.dismiss();

            ImageView imageView = new ImageView(SafeCompanyDetailActiviy.this);
            imageView.setImageResource(R.drawable.error);

            // Reassigning hud before scheduleDismiss matters: the delayed task dismisses whatever
            // hud holds then, which is now the error HUD.
            hud = KProgressHUD.create(SafeCompanyDetailActiviy.this)
                    .setCustomView(imageView)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .show();
            SafeCompanyDetailActiviy.this.scheduleDismiss();
        }

        /**
         * The cast matches the List returned by parseNetworkResponse. The refresh runs only when
         * at least one bean arrived; an empty list still dismisses the spinner but leaves the rows
         * as they were.
         */
        @Override
        public void onResponse(Object response, int id) {
            List<SafeCompanyDetailBean> Beans = (List<SafeCompanyDetailBean>) response;
            companyDetailList.addAll(Beans);
            hud.dismiss();
            if(Beans.size()>=1){
                companyDetailAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Fixed 22-row adapter: each position shows one field of the first bean in companyDetailList,
     * with a fixed label in the title text and the bean's value in the detail text.
     */
    class CompanyDetailAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // 22 matches the switch cases 0 to 21, one per field.
            return 22;
        }

        @Override
        public Object getItem(int position) {
            // Items are identified only by position; the data itself is read in getView.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder viewHolder;

            // Holder reuse: a new row is inflated and its two text views are cached in its tag,
            // while a recycled row takes them back from the tag.
            if (convertView==null){
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(SafeCompanyDetailActiviy.this).inflate(R.layout.item_company_detail,null);
                viewHolder.titleTV = (TextView)convertView.findViewById(R.id.tv_company_title);
                viewHolder.detailTV = (TextView)convertView.findViewById(R.id.tv_company_detail);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder)convertView.getTag();
            }

            // Until the first response is appended the list is empty, so the row keeps whatever
            // text its view already had.
            if (companyDetailList.size()>0){
                SafeCompanyDetailBean bean = companyDetailList.get(0);

                switch (position){
                    case 0 :
                        viewHolder.titleTV.setText("企业名称");
                        viewHolder.detailTV.setText(bean.getCompanyName());
                        break;
                    case 1 :
                        viewHolder.titleTV.setText("营业执照号");
                        viewHolder.detailTV.setText(bean.getLicense());
                        break;
                    case 2 :
                        viewHolder.titleTV.setText("注册日期");
                        viewHolder.detailTV.setText(bean.getRegDate());
                        break;
                    case 3 :
                        viewHolder.titleTV.setText("法人代表");
                        viewHolder.detailTV.setText(bean.getLegalRepresentative());
                        break;
                    case 4 :
                        viewHolder.titleTV.setText("法人代表联系电话");
                        viewHolder.detailTV.setText(bean.getLegalRepresentativeTel());
                        break;
                    case 5 :
                        viewHolder.titleTV.setText("注册地址");
                        viewHolder.detailTV.setText(bean.getRegAddress());
                        break;
                    case 6 :
                        viewHolder.titleTV.setText("企业类型");
                        viewHolder.detailTV.setText(bean.getQyType());
                        break;
                    case 7 :
                        viewHolder.titleTV.setText("所属行业");
                        viewHolder.detailTV.setText(bean.getHyType());
                        break;
                    case 8 :
                        viewHolder.titleTV.setText("注册资本");
                        // Capital and its unit are combined with the + operator into one value
                        // cell.
                        viewHolder.detailTV.setText(bean.getRegCapital()+bean.getRegCapital_unit());
                        break;
                    case 9 :
                        viewHolder.titleTV.setText("生产（经营）场所产权");
                        viewHolder.detailTV.setText(bean.getWorkshopArea());
                        break;
                    case 10 :
                        viewHolder.titleTV.setText("企业电话");
                        viewHolder.detailTV.setText(bean.getCompanyTel());
                        break;
                    case 11 :
                        viewHolder.titleTV.setText("企业传真");
                        viewHolder.detailTV.setText(bean.getCompanyFax());
                        break;
                    case 12 :
                        viewHolder.titleTV.setText("安全负责人");
                        viewHolder.detailTV.setText(bean.getSafefzr());
                        break;
                    case 13 :
                        viewHolder.titleTV.setText("安全负责人联系电话");
                        viewHolder.detailTV.setText(bean.getSafefzrPhone());
                        break;
                    case 14 :
                        viewHolder.titleTV.setText("从业人数");
                        viewHolder.detailTV.setText(bean.getCompanyNums());
                        break;
                    case 15 :
                        viewHolder.titleTV.setText("监管类别");
                        viewHolder.detailTV.setText(bean.getJgType());
                        break;
                    case 16 :
                        viewHolder.titleTV.setText("网格区域");
                        viewHolder.detailTV.setText(bean.getWgqy());
                        break;
                    case 17 :
                        viewHolder.titleTV.setText("网格管理员");
                        viewHolder.detailTV.setText(bean.getWgy());
                        break;
                    case 18 :
                        viewHolder.titleTV.setText("企业状态");
                        viewHolder.detailTV.setText(bean.getState());
                        break;
                    case 19 :
                        viewHolder.titleTV.setText("是否存在安全隐患");
                        viewHolder.detailTV.setText(bean.getIfeqyh());
                        break;
                    case 20 :
                        viewHolder.titleTV.setText("安全隐患原因");
                        viewHolder.detailTV.setText(bean.getEqyhyy());
                        break;
                    case 21 :
                        viewHolder.titleTV.setText("经营范围");
                        viewHolder.detailTV.setText(bean.getScopeBusiness());
                        break;
                }
            }

            return convertView;
        }

        class ViewHolder{
            public TextView titleTV;
            public TextView detailTV;
        }
    }

    /**
     * Hides the HUD held in hud two seconds after the call, using a Handler on the calling
     * thread's looper.
     */
    private void scheduleDismiss() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                 SafeCompanyDetailActiviy.this.hud.dismiss();
            }
        }, 2000);
    }

    /**
     * Same two-second delay, then hides the HUD and closes this screen.
     */
    private void scheduleDismissWithActivityDismiss() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SafeCompanyDetailActiviy.this.hud.dismiss();
                SafeCompanyDetailActiviy.this.finish();
            }
        }, 2000);
    }
}
