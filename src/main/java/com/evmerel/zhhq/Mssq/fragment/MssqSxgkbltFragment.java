/*
 * Fetches yearly count records from one of four endpoints, chosen by the "type" argument, and
 * draws them as a pie chart. onViewCreated wires the year spinner and starts the first load, and
 * later year changes reload. loadTjInfo resets the counters, shows a spinner HUD and posts the
 * year as JSON. TjCallback unwraps the reply into beans, stores them in listBean, and then either
 * shows a no-data HUD or hands off to generateData, which builds the slices. A broadcast receiver
 * is registered when the view is created and unregistered when it is destroyed.
 */
package com.evmerel.zhhq.Mssq.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Mssq.Bean.MsblSxgkBltBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.util.ChartUtils;
import lecho.lib.hellocharts.view.PieChartView;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MssqSxgkbltFragment extends Fragment {
    IntentFilter myIntentFilter02;
    BroadcastReceiver receiver;
    String fragmentIndex;
    String type;
    int index = 1;
    KProgressHUD hud;
    Boolean isFirstLoad = true;
    Boolean isFirstInitialLoad = true;

    /**
     * Replaced wholesale by each successful response; generateData reads only this list, so it
     * must be set before the chart is built.
     */
    ArrayList<MsblSxgkBltBean> listBean = new ArrayList<>();

    private PieChartView chart;
    private PieChartData data;

    /**
     * Display flags for the chart, applied in generateData; with isExploded false, no slice
     * spacing is set.
     */
    private boolean hasLabels = true;
    private boolean hasLabelsOutside = true;
    private boolean hasCenterCircle = false;
    private boolean hasCenterText1 = true;
    private boolean hasCenterText2 = true;
    private boolean isExploded = false;
    private boolean hasLabelForSelected = false;

    Spinner yearSpinner;
    /**
     * Sent as "yyear" in every request and overwritten by the year spinner's selection.
     */
    String currentYear = "2018";

    String currentMonth = "";

    /**
     * Lets the spinner listener skip its first selection callback, so it does not repeat the load
     * that onViewCreated already starts.
     */
    boolean isFirstYearLoad = true;
    boolean isFirstMonthLoad = true;

    Spinner monthSpinner;
    private int satisfyCount = 0;
    private int midSatisfyCount = 0;
    private int unSatisfyCount = 0;

    public MssqSxgkbltFragment() {
    }

    /**
     * The bundle must carry "fragmentIndex" and "type", because onCreate reads both strings from
     * the arguments.
     */
    public static MssqSxgkbltFragment newInstance(Context context, Bundle bundle) {
        MssqSxgkbltFragment fragment = new MssqSxgkbltFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is non-null only when the fragment is built through newInstance or given
        // arguments some other way.
        fragmentIndex = getArguments().getString("fragmentIndex");
        type = getArguments().getString("type");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        // Registering here and unregistering in onDestroyView keeps one receiver per view, so a
        // recreated view does not stack up duplicates.
        updataBoradcastReceiver();

        return inflater.inflate(R.layout.fragment_mssq_sxgkblt, container, false);
    }

    public void updataBoradcastReceiver() {
        // 实例化过滤器
        myIntentFilter02 = new IntentFilter();
        // 添加动作
        myIntentFilter02.addAction("loadEventList");
        // 绑定广播
        receiver = new Receiver();

        // The receiver is registered on the host activity, so getActivity() must be non-null when
        // the view is created.
        getActivity().registerReceiver(receiver, myIntentFilter02);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Nulling the field after unregistering guards against a second unregister call for the
        // same receiver.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        chart = (PieChartView) view.findViewById(R.id.pie_chart);
        chart.setViewportCalculationEnabled(true);
        yearSpinner = (Spinner) view.findViewById(R.id.sp_year);
        // Sets the initial spinner position. currentYear keeps its default until the listener
        // reports a selection.
        yearSpinner.setSelection(2);
        yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps the selected position into R.array.year, so that array's order must match
                // the spinner's entries.
                String[] ids = getResources().getStringArray(R.array.year);
                currentYear = ids[i];

                if (!isFirstYearLoad) {
                    loadTjInfo();
                }

                isFirstYearLoad = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // The first load uses currentYear as it stands at this point, before any selection
        // callback has updated it.
        loadTjInfo();
    }


    private void loadTjInfo() {

        satisfyCount = 0;
        midSatisfyCount = 0;
        unSatisfyCount = 0;

        Map<String, String> map = new HashMap<>();
        map.put("yyear", currentYear);
        map.put("realName", "");

        // A new spinner HUD is created only if none is showing, so overlapping loads share one
        // indicator.
        if (hud == null || !hud.isShowing()) {
            hud = KProgressHUD.create(getActivity())
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("正在加载!")
                    .setCancellable(false)
                    .setDimAmount(0.5f)
                    .show();
        }

        String suffix = "";

        // The type argument picks the endpoint. Any value other than "0" to "3" leaves the suffix
        // empty, and the request then goes to the bare base URL.
        if (type.equals("0")) {
            suffix = "zwjh.asmx/tbsyblt";
        } else if (type.equals("1")) {
            suffix = "zwjh.asmx/wbjsxzbt";
        } else if (type.equals("2")) {
            suffix = "zwjh.asmx/btlxzbt";
        } else if (type.equals("3")) {
            suffix = "zwjh.asmx/yclblt";
        }
        String baseUrl = MyApplication.mBaseUrl + suffix;
        OkHttpUtils
                .postString()
                .url(baseUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(map))
                .build()
                .execute(new TjCallback());
    }

    public class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("loadEventList")) {

                // If the broadcast has no "fragmentIndex" extra, 100 is used, and it matches only
                // a fragment whose fragmentIndex is "100".
                int index = intent.getIntExtra("fragmentIndex", 100);

                if (isFirstInitialLoad && fragmentIndex.equals(String.valueOf(index))) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 200);
                }
            }
        }
    }


    public class TjCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            String strRe = response.body().string();

            // The reply body is a JSON object whose "d" member is itself a JSON string. It is
            // unwrapped in two stages: Gson reads the outer map, then JSONObject parses "d" and
            // reads its "list" array.
            Map<String, String> temp = new Gson().fromJson(strRe, Map.class);

            String subStr = temp.get("d");

            JSONObject jsonObject = new JSONObject(subStr);
            JSONArray jsonArray = jsonObject.getJSONArray("list");
            List<MsblSxgkBltBean> workListbeans = new ArrayList<>();
            for (int k = 0; k < jsonArray.length(); k++) {
                JSONObject jsonObjectd = (JSONObject) jsonArray.get(k);
                // Each array element is re-serialised and mapped onto MsblSxgkBltBean one at a
                // time, keeping the order the server sent.
                MsblSxgkBltBean bltBean = new Gson().fromJson(jsonObjectd.toString(), MsblSxgkBltBean.class);
                workListbeans.add(bltBean);
            }

            return workListbeans;
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            e.printStackTrace();

            // The error image HUD replaces the spinner, and scheduleDismiss closes it two seconds
            // later.
            ImageView imageView = new ImageView(getActivity());
            imageView.setImageResource(R.drawable.error);
            hud.dismiss();
            hud = KProgressHUD.create(getActivity())
                    .setCustomView(imageView)
                    .setLabel("数据加载错误!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();

            scheduleDismiss();
        }

        @Override
        public void onResponse(Object o, int i) {

            hud.dismiss();
            // The cast depends on parseNetworkResponse returning an ArrayList.
            listBean = (ArrayList<MsblSxgkBltBean>) o;
            int sum = 0;

            for (int j = 0; j < listBean.size(); j++) {
                // Counts arrive as strings, and Integer.parseInt throws on any non-numeric value.
                sum += Integer.parseInt(listBean.get(j).getCount());
            }

            // When the total is zero, only a no-data HUD is shown and the chart keeps whatever it
            // last displayed.
            if (sum == 0) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setImageResource(R.drawable.error);
                hud = KProgressHUD.create(getActivity())
                        .setCustomView(imageView)
                        .setLabel("此时间段没有相关的数据!")
                        .setDimAmount(0.5f)
                        .setCancellable(false)
                        .show();

                scheduleDismiss();
            } else {
                generateData();
            }
        }

        @Override
        public void onBefore(Request request, int i) {
        }

        @Override
        public void onAfter(int i) {

        }
    }

    /**
     * Recomputes the total from listBean and turns each non-zero count into a labelled slice
     * showing its share to one decimal place. For every type except "3", items at or below 5% are
     * folded into one violet "other" slice. Example: counts 50, 45, 3, 2 make a sum of 100, so 50
     * and 45 get slices labelled 50.0% and 45.0%, sumTempCount becomes 95, and the remaining 5
     * becomes the "other" slice at 5.0%.
     */
    private void generateData() {
        int sum = 0;

        for (int i = 0; i < listBean.size(); i++) {
            sum += Integer.parseInt(listBean.get(i).getCount());
        }

        int numSlices = listBean.size();

        int sumTempCount = 0;

        List<SliceValue> values = new ArrayList<SliceValue>();
        DecimalFormat dec = new DecimalFormat("0.0");
        if (!type.equals("3")) {
            for (int i = 0; i < numSlices; ++i) {

                MsblSxgkBltBean bltBean = listBean.get(i);

                if (Integer.parseInt(bltBean.getCount()) != 0) {

                    // 占比不超过5%的项归入"其他"
                    if ((bltBean.getCount().equals("0"))
                            || ((Integer.parseInt(bltBean.getCount()) * 1.0 / sum) <= 0.05)) {
                        continue;
                    }
                    sumTempCount += Integer.parseInt(bltBean.getCount());

                    SliceValue sliceValue = new SliceValue(
                            Integer.parseInt(bltBean.getCount()),
                            ChartUtils.COLORS[i % 5]);

                    String pString = dec.format(Float
                            .parseFloat(bltBean.getCount()) * 100 / sum);

                    String type2;

                    // Type "0" labels slices with the bean's kind; the other types use its title.
                    if (type.equals("0")) {
                        type2 = bltBean.getKind();

                    } else if (type.equals("3")) {

                        type2 = bltBean.getTitle() + "月";
                    } else {
                        type2 = bltBean.getTitle();
                    }

                    sliceValue.setLabel(type2 + "：" + pString + "%");

                    values.add(sliceValue);
                }
            }

            // Everything not drawn as its own slice, whether zero or at most 5%, ends up in this
            // remainder.
            int sumUnMake = sum - sumTempCount;

            if (sumUnMake > 0) {
                SliceValue sliceValue = new SliceValue(
                        (float) ((sumUnMake) * 1.0),
                        ChartUtils.COLOR_VIOLET);

                sliceValue.setLabel("其他" + ":"
                        + dec.format(((sumUnMake) * 100.0f) / sum) + "%");

                values.add(sliceValue);
            }
        } else {
            // For type "3", every non-zero item gets its own slice, labelled with its title plus a
            // month suffix, and nothing is merged.
            for (int i = 0; i < numSlices; ++i) {

                MsblSxgkBltBean bltBean = listBean.get(i);
                if (Integer.parseInt(bltBean.getCount()) != 0) {
                    SliceValue sliceValue = new SliceValue(
                            Integer.parseInt(bltBean.getCount()),
                            ChartUtils.COLORS[i % 5]
                    );

                    String pString = dec.format(Float.parseFloat(bltBean.getCount()) * 100 / sum);

                    String type2 = bltBean.getTitle() + "月";

                    sliceValue.setLabel(type2 + "：" + pString + "%");
                    values.add(sliceValue);
                }
            }
        }

        data = new PieChartData(values);
        data.setHasLabels(hasLabels);
        data.setHasLabelsOnlyForSelected(hasLabelForSelected);
        data.setHasLabelsOutside(hasLabelsOutside);
        data.setHasCenterCircle(hasCenterCircle);

        if (isExploded) {
            data.setSlicesSpacing(24);
        }

        chart.setPieChartData(data);
        // A fill ratio of 0.7 shrinks the pie inside the view, which leaves room for the labels
        // drawn outside it.
        chart.setCircleFillRatio(0.7f);
    }


    /**
     * Dismisses whichever HUD the field refers to when the two-second delay runs out, not
     * necessarily the one shown when the call was made.
     */
    private void scheduleDismiss() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }
}
