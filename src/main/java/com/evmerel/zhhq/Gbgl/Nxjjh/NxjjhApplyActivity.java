/*
 * Collects an annual-leave plan and posts it to the server. onCreate binds the views. initView
 * then fills the applicant's name and unit from the userInfo preferences and starts two requests:
 * one for the approver login id and one for the remaining leave days. The user picks a main
 * start/end range plus any number of extra segments, kept in the parallel startTimeList and
 * endTimeList that the list adapter renders. On submit, checkDismiss validates the dates and
 * builds the combined total lists, and uploadQjInfo sends them as comma-joined strings. Callbacks
 * update the screen, drive the progress HUD and, in several outcomes, close the activity.
 */
package com.evmerel.zhhq.Gbgl.Nxjjh;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Common.ListViewForScrollView;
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

public class NxjjhApplyActivity extends AppCompatActivity {
    Toolbar toolBar;//导航栏
    TextView sqrTV;//申请人
    TextView sqrdwTV;//申请人单位
    TextView kxnjtsTV;//可休年假天数
    TextView qsrqTV;//起始日期
    TextView zzrqTV;//终止日期

    ListViewForScrollView sjfdLv;//time part ListView

    Button tjfdBtn;//添加分段

    Button uploadBtn;//提交

    TextView askTv;

    KProgressHUD hud;

    /**
     * startTimeList and endTimeList hold one entry per extra segment at the same index, and an
     * empty string marks a date not yet picked.
     */
    List<String> startTimeList = new ArrayList<>();
    List<String> endTimeList = new ArrayList<>();
    /**
     * Rebuilt by checkDateNotEmpty with the main range at index 0 and the segments after it.
     * Validation and upload read these lists, not the segment lists.
     */
    List<String> totalStartTimeList = new ArrayList<>();
    List<String> totalEndTimeList = new ArrayList<>();

    /**
     * Holds the approver's login id once getSprInfoCallback receives a non-empty one, and stays
     * empty otherwise.
     */
    String sprLoginid = "";



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gbgl_nxjjh_apply);
        // Fills the fields assigned by the ViewBinder, so it must run before initView, which uses
        // them at once.
        ButterKnife.bind(this);
        //设置导航栏
        toolBar = (Toolbar)findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
        initView();



    }
    private  void  initView(){
        //设置相关信息
        SharedPreferences pref = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String realName = pref.getString("realName","");//申请人姓名
        String depart = pref.getString("depart","");//申请人部门
        sqrTV.setText(realName);
        sqrdwTV.setText(depart);

        // Stays hidden until getNxjDateCallback reports zero available days.
        askTv.setVisibility(View.GONE);

        //审核人
        getSprInfo();

        //可休年假天数
        getNxjDate();

        //起始时间监听
        qsrqTV.setOnClickListener(new timeOnClickListener(qsrqTV));
        //终止时间监听
        zzrqTV.setOnClickListener(new timeOnClickListener(zzrqTV));

        //添加分段
        tjfdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both lists grow together to stay index-aligned. The two empty strings fail the
                // empty check until both dates of the new segment are picked.
                startTimeList.add("");
                endTimeList.add("");
                sjfdListViewAdapter.notifyDataSetChanged();
            }
        });

        //时间分段列表
        sjfdLv.setAdapter(sjfdListViewAdapter);


        //提交
        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    //检查日期
                    if(checkDismiss()==false){
                        return;
                    }
                    uploadQjInfo();
                } catch (ParseException e) {
                    e.printStackTrace();
                }



            }
        });

        //点击问号显示说明
        askTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(NxjjhApplyActivity.this)
                        .setTitle("提示")
                        .setMessage(Html.fromHtml("以下情况会导致可休年休假天数为0:<br><br>1.年休假已休完.<br><br><font color=\"#FF0000\">2.个人履历未填写<br>请前往\"智慧花桥平台端\"<br>干部管理->请销假->我的个人履历 填写相关内容.</font>"))
                        .setPositiveButton("确定",null).show();
            }
        });
    }

    /**
     * Posts the stored login id as a JSON object to the approver lookup, and the reply arrives in
     * getSprInfoCallback. If no id is stored, an empty string is sent.
     */
    private void getSprInfo() {
        SharedPreferences pref = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String LoginId = pref.getString("loginid", "");
        Map<String,String> params = new HashMap<>();
        params.put("loginid",LoginId);
        String url= MyApplication.mBaseUrl+"leave.asmx/getSprList_loginid";
        OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(params))
                    .build().execute(new getSprInfoCallback());
    }



    /**
     * Same request shape as getSprInfo but against the leave-days endpoint. getNxjDateCallback
     * shows the resulting count.
     */
    private void getNxjDate() {
        SharedPreferences pref = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginid = pref.getString("loginid", "");
        Map<String,String> params = new HashMap<>();
        params.put("loginid",loginid);
        String url= MyApplication.mBaseUrl+"leave.asmx/getlxjDays";
        OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(params))
                    .build().execute(new getNxjDateCallback());
    }

    /**
     * Removes one segment from both lists at the position captured when its row was bound.
     * notifyDataSetChanged makes getView rebind every row with fresh positions, so later rows do
     * not keep stale indices. For example, with segments 0, 1 and 2, deleting 1 leaves two rows,
     * and the former row 2 is rebound as position 1.
     */
    class deleteBtnClickListener implements View.OnClickListener{
        int position;
        public deleteBtnClickListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            startTimeList.remove(position);
            endTimeList.remove(position);
            Log.i("position",String.valueOf(position)+"haha"+startTimeList.toString()+"|"+endTimeList.toString());
            sjfdListViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Renders one row per segment. getCount uses only startTimeList and relies on endTimeList
     * having the same size. getItem and getItemId both just return the position.
     */
    BaseAdapter sjfdListViewAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return startTimeList.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are reused through the ViewHolder tag, and the listeners below are replaced on
            // every bind, which keeps them tied to the row's current position.
            if(convertView == null){
                holder = new ViewHolder();
                convertView = LayoutInflater.from(NxjjhApplyActivity.this).inflate(R.layout.item_add_time_part, null);

                holder.qsrqTV = (TextView) convertView.findViewById(R.id.tv_qsrq1);
                holder.zzrqTV = (TextView) convertView.findViewById(R.id.tv_zzrq1);
                holder.scfdBtn = (Button) convertView.findViewById(R.id.btn_scfd_1);
                convertView.setTag(holder);
            }else {
                holder = (ViewHolder)convertView.getTag();
            }
            holder.qsrqTV.setText(startTimeList.get(position));
            holder.zzrqTV.setText(endTimeList.get(position));

            // true targets startTimeList and false targets endTimeList when timeOnClickListener
            // stores the picked date.
            holder.qsrqTV.setOnClickListener(new timeOnClickListener(holder.qsrqTV,position,true));
            holder.zzrqTV.setOnClickListener(new timeOnClickListener(holder.zzrqTV,position,false));
            holder.scfdBtn.setOnClickListener(new deleteBtnClickListener(position));

            return convertView;
        }
        class ViewHolder{
            public  TextView qsrqTV;
            public  TextView zzrqTV;
            public  Button scfdBtn;
        }
    };

    /**
     * Copies the segments behind the main range and returns false at the first empty start or end.
     * For example, with two segments each total list holds three entries, with the main range
     * first.
     */
    private boolean checkDateNotEmpty() {
        totalStartTimeList.clear();
        totalEndTimeList.clear();
        totalStartTimeList.addAll(startTimeList);
        totalEndTimeList.addAll(endTimeList);
        totalStartTimeList.add(0,qsrqTV.getText().toString());
        totalEndTimeList.add(0,zzrqTV.getText().toString());
        for(int i = 0; i < totalStartTimeList.size();i++ ){
            String starttime = totalStartTimeList.get(i);
            if(starttime.equals("")){
                return false;
            }
        }
        for(int i = 0; i < totalEndTimeList.size();i++ ){
            String endtime = totalEndTimeList.get(i);
            if(endtime.equals("")){
                return false;
            }
        }
        return  true;
    }

    /**
     * Relies on checkDateNotEmpty having filled the total lists. Fails if any range ends before it
     * starts; equal start and end pass.
     */
    private boolean checkDateCorrect(){
        for(int i = 0; i < totalStartTimeList.size();i++){
            if (ifDateInverse(totalStartTimeList.get(i),totalEndTimeList.get(i))){
                return false;
            }
        }
        return true;
    }
    /**
     * Compares the two strings character by character. This orders dates correctly only while both
     * strings share the same fixed-width field layout.
     */
    private boolean ifDateInverse(String date1, String date2){
        if(date1.compareTo(date2) > 0){  //起始日期晚于终止日期
            return true;
        }
        return false;
    }
    /**
     * Adds up the inclusive day count of each range in the total lists.
     */
    private int getTotalQjcount() throws ParseException {
        int result = 0;
        for(int i =0; i < totalStartTimeList.size(); i++ ){
            result += daysBetween(totalStartTimeList.get(i),totalEndTimeList.get(i));
        }
        return result;
    }
    //两个日期相差的天数（含首尾两天）
    public static int daysBetween(String date1,String date2) throws ParseException {
        // Parses both strings as yyyy-MM-dd, divides the millisecond difference by the
        // milliseconds in a day, and adds 1 so both ends count. Equal dates give 0+1 = 1, an end
        // two days after the start gives 2+1 = 3, and an end one day before the start gives 0. A
        // string that does not parse throws ParseException.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(date1));
        long time1 = cal.getTimeInMillis();
        cal.setTime(sdf.parse(date2));
        long time2 = cal.getTimeInMillis();
        long between_days=(time2-time1)/(1000*3600*24)+1;

        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * Opens a date picker preset to today and writes the chosen date into the given TextView. With
     * index -1, as the one-argument constructor leaves it, only the view changes. Otherwise the
     * date also replaces the entry at that index in startTimeList or endTimeList, chosen by
     * isStartTime.
     */
    class timeOnClickListener implements View.OnClickListener{
        TextView currentTv;
        int index = -1;
        boolean isStartTime = true;
        public timeOnClickListener(TextView currentTv){
            this.currentTv = currentTv;
        }
        public timeOnClickListener(TextView currentTv, int index){
            this.currentTv = currentTv;
            this.index = index;
        }
        public timeOnClickListener(TextView currentTv, int index, boolean isStartTime){
            this.currentTv = currentTv;
            this.index = index;
            this.isStartTime = isStartTime;
        }
        @Override
        public void onClick(View v) {
            final Calendar c = Calendar.getInstance();
            new DatePickerDialog(NxjjhApplyActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int y, int m, int d) {
                    // The picker reports a zero-based month, the same convention Calendar.set
                    // uses, so the value passes through unchanged.
                    c.set(y, m, d);
                    String str = DateFormat.format("yyy-MM-dd",c).toString();
                    currentTv.setText(str);
                    if(index != -1){
                        if(isStartTime){
                            startTimeList.set(index,str);
                        }else {
                            endTimeList.set(index,str);
                        }

                    }
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();

        }

    }
    /**
     * Shows a toast for the first failing check and stops there. The empty check must come first
     * because it builds the lists that the order check reads.
     */
    private boolean checkDismiss() throws ParseException {
        if (!checkDateNotEmpty()) {
            Toast.makeText(NxjjhApplyActivity.this,"起始和终止日期不能为空!",Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!checkDateCorrect()) {
            Toast.makeText(NxjjhApplyActivity.this,"起始日期晚于终止日期,请检查后更正!",Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }


    /**
     * Shows a non-cancellable HUD, joins the total lists into comma-separated strings, and posts
     * them together with the user's stored identity. Assumes checkDismiss has just rebuilt the
     * total lists.
     */
    private void uploadQjInfo() {
        //提交中
        hud = KProgressHUD.create(NxjjhApplyActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        String tstarts = "";
        String texpirys = "";

        // The last item gets no trailing comma. For example, three ranges give start and end
        // strings of three values each, separated by two commas and paired by position.
        for(int i = 0; i < totalStartTimeList.size();i++ ){
            if (i < totalStartTimeList.size() - 1){
                tstarts += totalStartTimeList.get(i)+",";
                texpirys += totalEndTimeList.get(i)+",";
            }else {
                tstarts += totalStartTimeList.get(i);
                texpirys += totalEndTimeList.get(i);
            }
        }
        SharedPreferences pref = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String loginid = pref.getString("loginid", "");
        String departid = pref.getString("departid", "");
        String departName = pref.getString("depart", "");
        String realName = pref.getString("realName", "");

        Map<String,String> params = new HashMap<>();
        params.put("loginid",loginid);
        params.put("departid",departid);
        params.put("realName",realName);
        params.put("departName",departName);
        params.put("tStart",tstarts);
        params.put("tExpiry",texpirys);
        String url= MyApplication.mBaseUrl+"leave.asmx/sqlxjjh";
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build().execute(new uploadQjInfoCallback());
    }


    /**
     * Leaves the error HUD on screen for two seconds. The activity stays open, so the user can
     * submit again.
     */
    private void scheduleDismiss(){//加载失败
        new Handler().postDelayed(new Runnable(){
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }

    /**
     * After three seconds, broadcasts the NXJJHeventUploadSuccessful action, then dismisses the
     * success HUD and closes the activity.
     */
    private void scheduleDismissWithActivityDismiss(){//加载成功


        new Handler().postDelayed(new Runnable(){
            public void run() {
                //发送广播
                Intent intent = new Intent();
                intent.setAction("NXJJHeventUploadSuccessful");
                sendBroadcast(intent);

                hud.dismiss();
                finish();
            }
        }, 3000);
    }


    /**
     * Reads the d member of the JSON reply. Gson parses numbers in a raw Map as Double, so
     * onResponse casts to Double and truncates with intValue.
     */
    public class getNxjDateCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Log.i("string",string);
            Map<String,Double> map = new Gson().fromJson(string, Map.class);
            return map.get("d");
        }


        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            Toast.makeText(NxjjhApplyActivity.this,"获取失败,请检查网络设置!",Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onResponse(Object response, int id) {
            int result = ((Double)response).intValue();
            // Zero days reveals the question mark, whose dialog lists possible causes.
            if (result == 0){
                askTv.setVisibility(View.VISIBLE);
            }else {
                askTv.setVisibility(View.GONE);
            }
            kxnjtsTV.setText(String.valueOf(result));
        }
    }

    /**
     * Treats the d member as the approver login id. An empty value means no approver is set, and
     * confirming the dialog closes the activity.
     */
    public class getSprInfoCallback extends Callback<Object>
    {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Map<String,String> map = new Gson().fromJson(string, Map.class);
            return map.get("d");
        }


        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            Toast.makeText(NxjjhApplyActivity.this,"获取失败,请检查网络设置!",Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onResponse(Object response, int id) {
            String result = response.toString();
            if (result.equals("")){
                //未设置审批人
                new AlertDialog.Builder(NxjjhApplyActivity.this)
                        .setTitle("提示")
                        .setMessage("您的审批人未设置!\n\n请前往\"智慧花桥平台端\"\n干部管理->请销假->我的审批人设置 进行设置!")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();

            }else {
                sprLoginid = result;
            }

        }

    }


    /**
     * Maps the reply's d string to an outcome. Empty means success, two known messages get their
     * own dialogs, and any other text is shown as the failure reason. Confirming any of these
     * dialogs closes the activity.
     */
    public class uploadQjInfoCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Map<String,String> map = new Gson().fromJson(string, Map.class);
            return map.get("d");
        }


        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            ImageView imageView = new ImageView(NxjjhApplyActivity.this);
            imageView.setImageResource(R.drawable.error);
            // The loading HUD is dismissed, and the error HUD replaces it in the same field, so
            // scheduleDismiss later dismisses the error HUD.
            hud.dismiss();
            hud = KProgressHUD.create(NxjjhApplyActivity.this)
                    .setCustomView(imageView)
                    .setLabel("数据加载错误,请重试!")
                    .setDimAmount(0.5f)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            String result = response.toString();
            Log.i("result",result);
            // The loading HUD is dismissed before any branch runs. Only the success branch then
            // creates a new HUD.
            hud.dismiss();
            if (result.equals("")){//上传成功
                ImageView imageView = new ImageView(NxjjhApplyActivity.this);
                imageView.setImageResource(R.drawable.correct);
                hud = KProgressHUD.create(NxjjhApplyActivity.this)
                        .setCustomView(imageView)
                        .setLabel("事项提交成功!")
                        .setDimAmount(0.5f)
                        .setCancellable(false)
                        .show();
                scheduleDismissWithActivityDismiss();

            }else if(result.equals("请设置审批人")){
                //未设置审批人
                new AlertDialog.Builder(NxjjhApplyActivity.this)
                        .setTitle("提示")
                        .setMessage("您的审批人未设置!\n\n请前往\"智慧花桥平台端\"\n干部管理->请销假->我的审批人设置 进行设置!")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            }else if (result.equals("您请假的总天数超过了本年可请年休假天数，请修改!")){
                new AlertDialog.Builder(NxjjhApplyActivity.this)
                        .setTitle("提示")
                        .setMessage("您请假的总天数超过了本年可请年休假天数!")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        }).show();
            }else {
                new AlertDialog.Builder(NxjjhApplyActivity.this)
                        .setTitle("提示")
                        .setMessage("提交失败, 失败原因为:"+result).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show();
            }
        }
    }
}
