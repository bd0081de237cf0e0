/*
 * Fetches the list of emergency response kinds from a web service, shows them as an icon-and-name
 * list, and opens EmergencyResponseUploadActivity for the kind the user taps. onCreate attaches
 * the toolbar's back action, the list adapter and the click listener, then calls loadXyType, which
 * shows a spinner and issues a GET handled by chooseTypeCallback. The callback parses the body
 * into YjKindBean objects. It then either swaps them into yjKindList and refreshes the adapter, or
 * replaces the spinner with an error overlay that scheduleDismiss removes two seconds later. The
 * adapter, the click listener and the callback all share yjKindList, and the callback and
 * scheduleDismiss share the hud field.
 */
package com.evmerel.zhhq.EmergencyManage.EmergencyResponse;

import android.content.Intent;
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.EmergencyManage.Bean.YjKindBean;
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

public class EmergencyResponseChooseTypeActivity extends AppCompatActivity {

    Toolbar toolBar;
    ListView typeListView;
    KProgressHUD hud;

    String[] array = new String[]{"危险化学品", "群体性中毒事件", "传染病疫情事件", "破坏性地震", "洪水灾害", "大风、冰雹事件", "雪灾灾害",
            "公用工程事件", "公众场所火灾爆炸", "重大交通事故", "恐怖袭击事件", "环境污染事件", "总体应急预案", "群体性事件",
            "重大安全生产事故"};

    /**
     * Starts empty, so the list shows no rows until onResponse replaces this reference; the
     * adapter and listener read the field on every call, so the replacement takes effect once
     * notifyDataSetChanged runs.
     */
    List<YjKindBean> yjKindList = new ArrayList<>();
    /**
     * Row count and row content both come from yjKindList, which keeps positions in step with the
     * click listener.
     */
    BaseAdapter typeListAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return yjKindList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the bean, so code needing the data must
            // index yjKindList directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when the ListView has no recycled view, storing the looked-up
            // children in the tag so reused rows skip findViewById.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(EmergencyResponseChooseTypeActivity.this).inflate(R.layout.item_emergency_response_type, null);
                holder.typeImg = (ImageView) convertView.findViewById(R.id.iv_type);
                holder.typeTV = (TextView) convertView.findViewById(R.id.tv_type);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            YjKindBean b = yjKindList.get(position);
            holder.typeTV.setText(b.getDictName());
            // The icon depends only on the row position, not on the bean: positions 0 to 14 map to
            // type_01 through type_15, and any later row, e.g. position 20, falls back to type_11.
            switch (position) {
                case 0:
                    holder.typeImg.setImageResource(R.drawable.type_01);
                    break;
                case 1:
                    holder.typeImg.setImageResource(R.drawable.type_02);
                    break;
                case 2:
                    holder.typeImg.setImageResource(R.drawable.type_03);
                    break;
                case 3:
                    holder.typeImg.setImageResource(R.drawable.type_04);
                    break;
                case 4:
                    holder.typeImg.setImageResource(R.drawable.type_05);
                    break;
                case 5:
                    holder.typeImg.setImageResource(R.drawable.type_06);
                    break;
                case 6:
                    holder.typeImg.setImageResource(R.drawable.type_07);
                    break;
                case 7:
                    holder.typeImg.setImageResource(R.drawable.type_08);
                    break;
                case 8:
                    holder.typeImg.setImageResource(R.drawable.type_09);
                    break;
                case 9:
                    holder.typeImg.setImageResource(R.drawable.type_10);
                    break;
                case 10:
                    holder.typeImg.setImageResource(R.drawable.type_11);
                    break;
                case 11:
                    holder.typeImg.setImageResource(R.drawable.type_12);
                    break;
                case 12:
                    holder.typeImg.setImageResource(R.drawable.type_13);
                    break;
                case 13:
                    holder.typeImg.setImageResource(R.drawable.type_14);
                    break;
                case 14:
                    holder.typeImg.setImageResource(R.drawable.type_15);
                    break;
                default:
                    holder.typeImg.setImageResource(R.drawable.type_11);
                    break;
            }
            return convertView;
        }

        class ViewHolder {
            public ImageView typeImg;
            public TextView typeTV;
        }
    };

    AdapterView.OnItemClickListener listViewItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the same list the adapter counts, so it is always within range
            // of the rows shown.
            YjKindBean b = yjKindList.get(position);
            String xyType = b.getDictName();
            // The chosen kind's name, id and dictValue1 are handed to the upload screen under the
            // keys "xytype", "classId" and "info".
            Intent intent = new Intent(EmergencyResponseChooseTypeActivity.this, EmergencyResponseUploadActivity.class);
            intent.putExtra("xytype", xyType);
            intent.putExtra("classId", b.getId());
            intent.putExtra("info", b.getDictValue1());
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_response_choose);

        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EmergencyResponseChooseTypeActivity.this.finish();
            }
        });

        typeListView = (ListView) findViewById(R.id.lv_xylx);
        // The adapter is attached before loading starts, so the later notifyDataSetChanged reaches
        // a list that is already bound.
        typeListView.setAdapter(typeListAdapter);
        typeListView.setOnItemClickListener(listViewItemClickListener);

        loadXyType();
    }


    /**
     * Shows a non-cancellable spinner that blocks input until the callback dismisses it, then
     * sends a GET to the list endpoint under MyApplication.mBaseUrl.
     */
    private void loadXyType() {
        Map<String, String> map = new HashMap<>();

        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        String url = MyApplication.mBaseUrl + "yjgl.asmx/yjgl_yjqd_list";
        OkHttpUtils.get()
                .url(url)
                .build()
                .execute(new chooseTypeCallback());
    }


    /**
     * Dismisses whatever dialog hud refers to when the timer fires, 2000 ms later, on the looper
     * of the thread that calls this method; onError uses it so the error overlay stays up for two
     * seconds.
     */
    private void scheduleDismiss() {
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            public void run() {
                hud.dismiss();
            }
        };
        handler.postDelayed(runnable, 2000);
    }


    /**
     * parseNetworkResponse builds the result object, which the library then passes to onResponse;
     * failures go to onError.
     */
    public class chooseTypeCallback extends Callback {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The response body can be read only once, so its text is kept in a local for the
            // wrapper stripping below.
            String a = response.body().string();
            // strip the web service's XML wrapper to get the JSON payload
            String currentStr = a.replace("<?xml version=\"1.0\" encoding=\"utf-8\"?>", "").replace("<string xmlns=\"http://gxq/webService/aqjc.asmx/\">", "").replace("</string>", "");
            Log.i("currentStr", currentStr);
            // Expects a JSON object holding a "list" array; if the key is absent or the text is
            // not JSON, this throws.
            JSONObject json = new JSONObject(currentStr);
            JSONArray array = json.getJSONArray("list");

            List<YjKindBean> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                // Each element is turned back into a string and mapped field by field onto
                // YjKindBean by Gson, preserving the server's order.
                YjKindBean task = new Gson().fromJson(object.toString(), YjKindBean.class);
                list.add(task);
            }
            return list;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ImageView imageView = new ImageView(EmergencyResponseChooseTypeActivity.this);
            imageView.setImageResource(R.drawable.error);
            // The loading spinner is dismissed before hud is overwritten; otherwise that dialog
            // would lose its only reference and stay on screen.
            hud.dismiss();
            hud = KProgressHUD.create(EmergencyResponseChooseTypeActivity.this)
                    .setCustomView(imageView)
                    .setLabel("数据加载错误!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            // The object here is the List returned by parseNetworkResponse, which makes the
            // unchecked cast below hold.
            Log.i("Response", response.toString());
            hud.dismiss();
            // Replaces the list reference instead of filling the old one, so the adapter sees the
            // new rows only after the notify call that follows.
            yjKindList = (List<YjKindBean>) response;
            typeListAdapter.notifyDataSetChanged();
        }
    }


}
