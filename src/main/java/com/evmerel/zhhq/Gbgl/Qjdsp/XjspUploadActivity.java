/*
 * Lets the user edit one or more date ranges and a day count for a leave record, then posts them
 * to a web service. The first range lives in the two header TextViews and any further ranges live
 * in the parallel lists startTimeList and endTimeList, which the list adapter shows as rows. The
 * mode string type chooses which bean fields seed the form and which endpoint gets the upload. On
 * upload, checkDismiss must run before uploadXjInfo, because its emptiness check fills the total
 * lists that the date check and the upload both read.
 */
package com.evmerel.zhhq.Gbgl.Qjdsp;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Common.ListViewForScrollView;
import com.evmerel.zhhq.Gbgl.Bean.AskForLeaveListBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class XjspUploadActivity extends AppCompatActivity {
    /**
     * Comes from the launching Intent or from saved state. The mode string type ("sqxj" or "xj")
     * decides the fields seeded and the endpoint called.
     */
    AskForLeaveListBean bean;
    String type;
    EditText sjqjtsET;
    TextView qsrqTV;
    TextView zzrqTV;
    ListViewForScrollView sjfdLv;
    Button tjfdBtn;
    Button uploadBtn;
    Toolbar toolBar;
    /**
     * The two lists are parallel, so index i in both is one extra range. The header range is never
     * stored here. Every add and remove changes both lists together.
     */
    List<String> startTimeList = new ArrayList<>();
    List<String> endTimeList = new ArrayList<>();
    /**
     * Rebuilt on each upload attempt. Index 0 holds the header range and later indexes follow the
     * list rows.
     */
    List<String> totalStartTimeList = new ArrayList<>();
    List<String> totalEndTimeList = new ArrayList<>();
    KProgressHUD hud;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xjsp_upload);
        ButterKnife.bind(this);
        Intent mIntent = getIntent();
        // Uses the same keys that onSaveInstanceState writes, so a recreated activity keeps the
        // record and the mode.
        if (savedInstanceState == null) {
            bean = (AskForLeaveListBean) mIntent.getSerializableExtra("bean");
            type = mIntent.getStringExtra("type");
        } else {
            bean = (AskForLeaveListBean) savedInstanceState.getSerializable("bean");
            type = savedInstanceState.getString("type");
        }
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run after ButterKnife.bind, because before it the view fields are null. It must
        // also run after bean and type are set, because it reads them.
        initView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("bean", bean);
        outState.putString("type", type);
    }

    private void initView() {
        SharedPreferences userInfoSp = getSharedPreferences("userInfo", MODE_PRIVATE);
        userInfoSp.getString("realName", "");
        userInfoSp.getString("depart", "");
        // The one-argument constructor leaves index at -1, so picking a date here changes only the
        // header TextView.
        qsrqTV.setOnClickListener(new timeOnClickListener(qsrqTV));
        zzrqTV.setOnClickListener(new timeOnClickListener(zzrqTV));
        tjfdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //将起始和终止时间均添加空字符串
                startTimeList.add("");
                // Both lists grow together, so the adapter's count stays valid. The empty strings
                // make the emptiness check reject the form until both dates of the row are picked.
                endTimeList.add("");
                sjfdListViewAdapter.notifyDataSetChanged();
            }
        });
        sjfdLv.setAdapter(sjfdListViewAdapter);
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    //最终检测起始日期与终止日期是否不为空,是否起始日期在终止日期之后
                    if (!checkDismiss()) {
                        return;
                    }
                    // If type matches neither mode, the form is validated but nothing is sent.
                    if (type.equals("sqxj")) {
                        uploadXjInfo("sqxj");
                    } else if(type.equals("xj")) {
                        uploadXjInfo("xj");
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });
        if (type.equals("sqxj")) {
            String ksrq = bean.getStart();
            String jsrq = bean.getExpiry();
            Log.i("actualStartTime", ksrq + "||" + jsrq);
            String[] ksrqArray = null;
            String[] jsrqArray = null;
            // If either string is empty, the header fields and the list stay blank and only the
            // day count is filled.
            if (!ksrq.equals("") && !jsrq.equals("")) {
                // Only ksrq decides which form to use, and the same edit is then applied to jsrq.
                // For example, ",A,B" loses its leading comma and splits into [A, B].
                if (ksrq.startsWith(",")){
                    ksrq=ksrq.replaceFirst(",","");
                    jsrq=jsrq.replaceFirst(",","");
                    ksrqArray=ksrq.split(",");
                    jsrqArray=jsrq.split(",");
                }else if (ksrq.endsWith(",")){
                    // A trailing comma is removed by dropping the last character, so "A,B,"
                    // becomes "A,B".
                    ksrq=ksrq.substring(0,ksrq.length()-1);
                    jsrq=jsrq.substring(0,jsrq.length()-1);
                    ksrqArray=ksrq.split(",");
                    jsrqArray=jsrq.split(",");
                }else {
                    ksrqArray = ksrq.split(",");
                    jsrqArray = jsrq.split(",");
                }
                // With "A,B,C", A goes to the header and B and C become two list rows. jsrqArray
                // is indexed in step with ksrqArray, so it needs at least as many parts.
                if (ksrqArray.length>1){
                    //对第一组日期直接赋值给起始日期和终止日期
                    qsrqTV.setText(ksrqArray[0]);
                    zzrqTV.setText(jsrqArray[0]);
                    for (int i=1;i<ksrqArray.length;i++){
                        startTimeList.add(ksrqArray[i]);
                        endTimeList.add(jsrqArray[i]);
                    }
                    // Makes the list show the seeded rows.
                    sjfdListViewAdapter.notifyDataSetChanged();
                }else if (ksrqArray.length==1){
                    //仅有一组日期,直接赋值给起始日期和终止日期
                    qsrqTV.setText(ksrqArray[0]);
                    zzrqTV.setText(jsrqArray[0]);
                }

            }
            sjqjtsET.setText(bean.getDays());
        } else if (type.equals("xj")) {
            // The "xj" mode seeds the form from the actual-period fields rather than the requested
            // ones. The parsing is the same.
            String ksrq = bean.getActualStart();
            String jsrq = bean.getActualExpiry();
            Log.i("actualStartTime", ksrq + "||" + jsrq);
            String[] ksrqArray = null;
            String[] jsrqArray = null;
            if (!ksrq.equals("") && !jsrq.equals("")){
                if (ksrq.startsWith(",")){
                    ksrq=ksrq.replaceFirst(",","");
                    jsrq=jsrq.replaceFirst(",","");
                    ksrqArray=ksrq.split(",");
                    jsrqArray=jsrq.split(",");
                }else if (ksrq.endsWith(",")){
                    ksrq=ksrq.substring(0,ksrq.length()-1);
                    jsrq=jsrq.substring(0,jsrq.length()-1);
                    ksrqArray=ksrq.split(",");
                    jsrqArray=jsrq.split(",");
                }else {
                    ksrqArray = ksrq.split(",");
                    jsrqArray = jsrq.split(",");
                }
                if (ksrqArray.length>1){
                    //对第一组日期直接赋值给起始日期和终止日期
                    qsrqTV.setText(ksrqArray[0]);
                    zzrqTV.setText(jsrqArray[0]);
                    for (int i=1;i<ksrqArray.length;i++){
                            startTimeList.add(ksrqArray[i]);
                            endTimeList.add(jsrqArray[i]);
                    }
                    sjfdListViewAdapter.notifyDataSetChanged();
                }else if (ksrqArray.length==1){
                    //仅有一组日期,直接赋值给起始日期和终止日期
                    qsrqTV.setText(ksrqArray[0]);
                    zzrqTV.setText(jsrqArray[0]);
                }
            }

            sjqjtsET.setText(bean.getActualDays());
        }
    }

    /**
     * A date picker for one TextView. Index -1 means a header field. Otherwise the picked date is
     * also written into startTimeList or endTimeList at index, with isStartTime choosing which
     * list.
     */
    class timeOnClickListener implements View.OnClickListener {
        TextView currentTv;
        int index = -1;
        boolean isStartTime = true;

        public timeOnClickListener(TextView currentTv) {
            this.currentTv = currentTv;
        }

        public timeOnClickListener(TextView currentTv, int index) {
            this.currentTv = currentTv;
            this.index = index;
        }

        public timeOnClickListener(TextView currentTv, int index, boolean isStartTime) {
            this.currentTv = currentTv;
            this.index = index;
            this.isStartTime = isStartTime;
        }

        @Override
        public void onClick(View v) {
            // The same Calendar gives today's date as the dialog's default and then holds the
            // picked date for formatting. DatePicker months and Calendar.set months are both
            // zero-based.
            final Calendar c = Calendar.getInstance();
            DatePickerDialog dateDialog = new DatePickerDialog(XjspUploadActivity.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                            c.set(year, month, day);
                            String date = DateFormat.format("yyy-MM-dd", c).toString();
                            // This text is what the emptiness check later reads for the header
                            // range.
                            currentTv.setText(date);
                            //当index不为默认值-1的时候,判断起始时间还是终止时间,设置集合中相应的对象
                            if (index != -1) {
                                if (isStartTime) {
                                    startTimeList.set(index, date);
                                } else {
                                    endTimeList.set(index, date);
                                }
                            }
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            dateDialog.show();
        }
    }


    /**
     * Shows one row per extra range. The rows are backed by startTimeList and endTimeList.
     */
    BaseAdapter sjfdListViewAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // endTimeList is assumed to be the same length, because getView reads both at
            // position.
            return startTimeList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the date pair. No shown code reads it.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates a row only when there is no recycled view. The holder stored in the tag
            // saves repeat findViewById calls.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(XjspUploadActivity.this).inflate(R.layout.item_add_time_part, null);
                holder.qsrqTV = (TextView) convertView.findViewById(R.id.tv_qsrq1);
                holder.zzrqTV = (TextView) convertView.findViewById(R.id.tv_zzrq1);
                holder.scfdBtn = (Button) convertView.findViewById(R.id.btn_scfd_1);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every bind resets the text, because a recycled row may still show another position's
            // dates.
            holder.qsrqTV.setText(startTimeList.get(position));
            holder.zzrqTV.setText(endTimeList.get(position));
            // Fresh listeners on each bind keep the captured position in step with the row's
            // current index after recycling or deletion.
            holder.qsrqTV.setOnClickListener(new timeOnClickListener(holder.qsrqTV, position, true));
            holder.zzrqTV.setOnClickListener(new timeOnClickListener(holder.zzrqTV, position, false));
            holder.scfdBtn.setOnClickListener(new deleteBtnClickListener(position));
            return convertView;
        }

        class ViewHolder {
            public TextView qsrqTV;
            public TextView zzrqTV;
            public Button scfdBtn;

        }
    };

    /**
     * Deletes one extra range from both lists at the position captured when the row was last
     * bound.
     */
    class deleteBtnClickListener implements View.OnClickListener {
        int position;

        public deleteBtnClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            startTimeList.remove(position);
            endTimeList.remove(position);
            Log.i("position", String.valueOf(position) + "haha" + startTimeList.toString() + "|" + endTimeList.toString());
            // Rebinding gives the remaining rows new positions. For example, after deleting row 0
            // of rows 0-2, old row 1 is rebound as position 0.
            sjfdListViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the total lists and returns false if any date is empty. For example, header H1/H2
     * with list rows [A]/[B] gives totals [H1, A] and [H2, B].
     */
    private boolean checkDateNotEmpty() {
        // Clearing first stops repeated upload clicks from piling up stale entries.
        totalStartTimeList.clear();
        totalEndTimeList.clear();
        //记得重新赋值
        totalStartTimeList.addAll(startTimeList);
        totalEndTimeList.addAll(endTimeList);
        totalStartTimeList.add(0, qsrqTV.getText().toString());
        totalEndTimeList.add(0, zzrqTV.getText().toString());
        for (int i = 0; i < totalStartTimeList.size(); i++) {
            if (totalStartTimeList.get(i).equals("")) {
                return false;
            }
        }
        for (int i = 0; i < totalEndTimeList.size(); i++) {
            if (totalEndTimeList.get(i).equals("")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads the total lists, so checkDateNotEmpty must have filled them first. Any pair whose
     * start is after its end fails the check.
     */
    private boolean checkDateCorrect() {
        for (int i = 0; i < totalStartTimeList.size(); i++) {
            if (ifDateInverse(totalStartTimeList.get(i), totalEndTimeList.get(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 验证前后日期的正确性
     *
     * @param s1 起始日期
     * @param s2 终止日期
     * @return boolean
     */
    private boolean ifDateInverse(String s1, String s2) {
        // Plain string comparison. For zero-padded year-month-day text, character order matches
        // date order. Equal dates count as not inverse.
        return s1.compareTo(s2) > 0;
    }

    /**
     * Adds up the inclusive day count of every range in the total lists. For example, two one-day
     * ranges give 2.
     */
    private int getTotalQjcount() throws ParseException {
        int count = 0;
        for (int i = 0; i < totalStartTimeList.size(); i++) {
            count += daysBetween(totalStartTimeList.get(i), totalEndTimeList.get(i));
        }
        return count;
    }

    /**
     * 根据起始日期和截至日期获取所包含的休假天数
     */
    public static int daysBetween(String smdate, String bdate) throws ParseException {
        // Inclusive day count. The same date gives 0 + 1 = 1, and dates three days apart give 4.
        // Text that does not parse as year-month-day throws ParseException.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(smdate));
        long time1 = cal.getTimeInMillis();
        cal.setTime(sdf.parse(bdate));
        long time2 = cal.getTimeInMillis();
        // Integer division truncates to whole days.
        long between_days = (time2 - time1) / (1000 * 3600 * 24);
        return Integer.parseInt(String.valueOf(between_days + 1));
    }

    /**
     * The emptiness check comes first, because it also builds the total lists that
     * checkDateCorrect compares. Each failure shows a toast and stops the upload.
     */
    private boolean checkDismiss() throws ParseException {
        boolean b = checkDateNotEmpty();
        if (!b) {
            Toast.makeText(this, "起始和终止日期不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }
        boolean b3 = checkDateCorrect();
        if (!b3) {
            Toast.makeText(this, "起始日期晚于终止日期,请检查后更正!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * The parameter type shadows the field. The URL is chosen from the parameter, while the
     * success text in the callback reads the field. As called, the two hold the same value.
     */
    private void uploadXjInfo(String type) {
        // The non-cancellable HUD stays up until the callback replaces it.
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        String url = "";
        String actualStartTime = "";
        String actualEndTime = "";
        // Joins the dates with commas and no trailing comma. For example, totals [A, B] give "A,B"
        // and a single range gives "A", the same form that the seeding code splits.
        for (int i = 0; i < totalStartTimeList.size(); i++) {
            if (i < totalStartTimeList.size() - 1) {
                actualStartTime += totalStartTimeList.get(i) + ",";
                actualEndTime += totalEndTimeList.get(i) + ",";
            } else {
                actualStartTime += totalStartTimeList.get(i);
                actualEndTime += totalEndTimeList.get(i);
            }
        }
        SharedPreferences userInfoSp = getSharedPreferences("userInfo", MODE_PRIVATE);
        userInfoSp.getString("loginid", "");
        userInfoSp.getString("departid", "");
        userInfoSp.getString("depart", "");
        userInfoSp.getString("realName", "");
        // The bean's record key, the typed day count and the two comma-joined strings go out as a
        // JSON object.
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("bh", bean.getBh());
        paramsMap.put("tActualDays", sjqjtsET.getText().toString());
        paramsMap.put("tActualtStart", actualStartTime);
        paramsMap.put("tActualExpiry", actualEndTime);
        // Any other type leaves url as an empty string.
        if (type.equals("sqxj")) {
            url = MyApplication.mBaseUrl + "leave.asmx/cancel";
        }else if (type.equals("xj")) {
            url = MyApplication.mBaseUrl + "leave.asmx/cancelSp";
        }
        // Asynchronous. One of the callbacks below runs later, and it is the only code that
        // removes the loading HUD.
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(paramsMap))
                .build()
                .execute(new uploadQjInfoCallback());

    }

    /**
     * Parses the reply as a JSON object and hands the string in its "d" field to onResponse.
     * Errors go to onError.
     */
    public class uploadQjInfoCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String json = response.body().string();
            Map map = new Gson().fromJson(json, Map.class);
            String object = (String) map.get("d");
            return object;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // Replaces the loading HUD with an error HUD. The hud field is reassigned, so the
            // scheduled dismiss closes the new one.
            hud.dismiss();
            ImageView iv = new ImageView(XjspUploadActivity.this);
            iv.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(XjspUploadActivity.this)
                    .setCustomView(iv)
                    .setLabel("数据加载错误,请重试!")
                    .setDimAmount(0.5f)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            // The returned text is only logged. The success label is chosen from type.
            Log.i("result", response.toString());
            hud.dismiss();
            String text = " ";
            ImageView iv = new ImageView(XjspUploadActivity.this);
            iv.setImageResource(R.drawable.correct);
            if (type.equals("sqxj")) {
                text = "销假申请提交成功";
            }else if (type.equals("xj")){
                text = "销假审批成功";
            }
            // Reassigning hud lets the delayed task dismiss this success HUD before finishing.
            hud = KProgressHUD.create(XjspUploadActivity.this)
                    .setCustomView(iv)
                    .setLabel(text)
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismissWithActivityDismiss();
        }
    }

    /**
     * Closes whatever hud refers to after 2000 ms and leaves the activity open for a retry.
     */
    private void scheduleDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }

    /**
     * After 3000 ms it broadcasts that the upload succeeded, closes the HUD and finishes the
     * activity.
     */
    private void scheduleDismissWithActivityDismiss() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                // Receivers must register this exact action string to hear about the upload.
                intent.setAction("eventUploadSuccessful");
                sendBroadcast(intent);
                hud.dismiss();
                finish();
            }
        }, 3000);
    }
}
