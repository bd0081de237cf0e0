/*
 * Runs a form that collects a type, a place, a reason, a day count, one or more start/end date
 * pairs and a chosen chain of approvers, checks them, and posts them as JSON. onCreate binds the
 * views and calls initView, which fills in the applicant from SharedPreferences, wires the pickers
 * and starts three independent POSTs (approver ids, approver names, a day count). Their callbacks
 * fill the shared fields sprLoginid, sprNameLoginid and selectSprLoginid and rebuild the approver
 * chips. Extra date pairs live in startTimeList/endTimeList and are shown through
 * sjfdListViewAdapter. On upload, checkDismiss validates in a fixed order and merges every pair
 * into the total lists, which uploadQjInfo joins and sends while a KProgressHUD covers the screen.
 */
package com.evmerel.zhhq.Gbgl;

import android.app.DatePickerDialog;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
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

public class AskForLeaveApplyActivity extends AppCompatActivity {

    @BindView(R.id.tv_name1)
    TextView name1TV;
    @BindView(R.id.tv_name2)
    TextView name2TV;
    @BindView(R.id.tv_name3)
    TextView name3TV;
    @BindView(R.id.tv_arrow1)
    TextView arrow1TV;
    @BindView(R.id.tv_arrow2)
    TextView arrow2TV;
    /**
     * Not annotated, so onCreate looks it up by hand after binding.
     */
    Toolbar toolBar;
    @BindView(R.id.tv_sqr)
    TextView sqrTV;
    @BindView(R.id.tv_sqrdw)
    TextView sqrdwTV;
    @BindView(R.id.tv_zw)
    TextView zwTV;
    @BindView(R.id.tv_zj)
    TextView zjTV;
    @BindView(R.id.tv_yqbsj)
    TextView yqbsjTV;
    @BindView(R.id.tv_yqnxj)
    TextView yqnxjTV;
    @BindView(R.id.tv_qjlx)
    TextView qjlxTV;
    @BindView(R.id.tv_wcdd)
    TextView wcddTV;
    @BindView(R.id.et_qwmdd)
    EditText qwmddTV;
    @BindView(R.id.tv_kxnjts)
    TextView kxnjtsTV;
    @BindView(R.id.et_qjsy)
    TextView qjsyTV;
    @BindView(R.id.et_qjts)
    TextView qjtsTV;
    @BindView(R.id.tv_qsrq)
    TextView qsrqTV;
    @BindView(R.id.tv_zzrq)
    TextView zzrqTV;
    @BindView(R.id.tv_qsrq1)
    TextView qsrq1TV;
    @BindView(R.id.tv_zzrq1)
    TextView zzrq1TV;
    @BindView(R.id.tv_qsrq2)
    TextView qsrq2TV;
    @BindView(R.id.tv_zzrq2)
    TextView zzrq2TV;
    @BindView(R.id.tv_qsrq3)
    TextView qsrq3TV;
    @BindView(R.id.tv_zzrq3)
    TextView zzrq3TV;
    @BindView(R.id.lv_sjfd)
    ListViewForScrollView sjfdLv;
    @BindView(R.id.btn_tjfd)
    Button tjfdBtn;
    @BindView(R.id.btn_scfd_1)
    Button scfd1Btn;
    @BindView(R.id.btn_scfd_2)
    Button scfd2Btn;
    @BindView(R.id.btn_scfd_3)
    Button scfd3Btn;
    @BindView(R.id.tv_spr)
    TextView sprTV;
    @BindView(R.id.btn_upload)
    Button uploadBtn;
    @BindView(R.id.tv_ask)
    TextView askTv;
    KProgressHUD hud;

    /**
     * Extra date pairs beyond the fixed first one. Both lists always change together, so index i
     * of each forms one pair, and their size is the row count of the list view.
     */
    List<String>startTimeList=new ArrayList<>();
    List<String>endTimeList=new ArrayList<>();

    /**
     * Rebuilt by checkDateNotEmpty on every submit attempt: the fixed first pair sits at index 0,
     * followed by the extra pairs. Later checks and the upload read these lists, not the ones
     * above.
     */
    List<String>totalStartTimeList=new ArrayList<>();
    List<String> totalEndTimeList=new ArrayList<>();
    /**
     * Comma-separated approver ids and names as returned by the two lookups; entries pair up by
     * position, so the nth name belongs to the nth id.
     */
    String sprLoginid="";
    String sprNameLoginid="";
    /**
     * The ids the user currently has selected, comma-joined in chain order. It becomes the full id
     * list once the id lookup succeeds, and an empty value blocks submission.
     */
    String selectSprLoginid ="";
    String selectSprNameLoginid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView because it finds the annotated views in the
        // content just set; before that, every required lookup would throw.
        setContentView(R.layout.activity_ask_for_leave_apply);
        ButterKnife.bind(this);
        toolBar= (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initView reads the bound fields, so it has to run after binding.
        initView();
    }


    private void initView(){
        // The applicant name and unit come from the "userInfo" preferences; a missing key shows as
        // empty text.
        SharedPreferences shp=getSharedPreferences("userInfo",MODE_PRIVATE);
        String sqr=shp.getString("realName","");
        String dept=shp.getString("depart","");
        sqrTV.setText(sqr);
        sqrdwTV.setText(dept);
        // Stays hidden until the day-count callback returns zero.
        askTv.setVisibility(View.GONE);

        // All three chips start selected, matching the default that every approver id is selected;
        // showSprNameInfo unselects the chips that the chain does not fill.
        name1TV.setSelected(true);
        name2TV.setSelected(true);
        name3TV.setSelected(true);

        // The three requests run concurrently and may finish in any order; each callback updates
        // only its own part of the screen.
        getSprInfo();
        getSprNameInfo();
        getNxjDate();
        qjlxTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[]xjlxArr= {"事假","病假","婚假","产假","丧假","探亲假","陪护假","年休假","公出","调休","因私外出"};
                // Preselects the option equal to the current text; -1 leaves the dialog with
                // nothing checked.
                int selectIndex=-1;
                for(int i=0;i<xjlxArr.length;i++){
                    if(qjlxTV.getText().toString().equals(xjlxArr[i])){
                        selectIndex=i;
                        break;
                    }
                }
                new AlertDialog.Builder(AskForLeaveApplyActivity.this).setTitle("休假类别").setSingleChoiceItems(xjlxArr, selectIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which indexes the same array that was passed to setSingleChoiceItems, so
                        // it is always in range.
                        qjlxTV.setText(xjlxArr[which]);
                        dialog.dismiss();
                    }
                }).show();

            }
        });

        wcddTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Two fixed choices, matched against the current text the same way as in the type
                // dialog above.
                String[]wcddArr={"国内", "国(境)外"};
                int selectIndex=-1;
                for(int i=0;i<wcddArr.length;i++){
                    if(wcddTV.getText().toString().equals(wcddArr[i])){
                        selectIndex=i;
                        break;
                    }
                }
                new AlertDialog.Builder(AskForLeaveApplyActivity.this).setTitle("外出地点").setSingleChoiceItems(wcddArr, selectIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        wcddTV.setText(wcddArr[which]);
                        dialog.dismiss();
                    }
                }).show();
            }
        });

        // These listeners get no index, so the picked date is kept only in the TextView;
        // checkDateNotEmpty reads it back from there as pair 0.
        qsrqTV.setOnClickListener(new timeOnClickListener(qsrqTV));
        zzrqTV.setOnClickListener(new timeOnClickListener(zzrqTV));
        tjfdBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new row starts with an empty start and end; validation rejects the submit
                // until both are picked or the row is deleted.
                startTimeList.add("");
                endTimeList.add("");
                // The adapter reads the lists directly, so this refresh is what makes the new row
                // appear.
                sjfdListViewAdapter.notifyDataSetChanged();

            }
        });
        sjfdLv.setAdapter(sjfdListViewAdapter);

        uploadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                        // checkDismiss must run before uploadQjInfo because it also rebuilds the
                        // total date lists that the upload joins.
                        if(!checkDismiss()){
                            return;
                        }
                        uploadQjInfo();

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        });


        askTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Html.fromHtml renders the static help text, so the br tags break lines and the
                // font tag colours the second point.
                new AlertDialog.Builder(AskForLeaveApplyActivity.this).setTitle("提示").setMessage(Html.fromHtml("以下情况会导致可休年休假天数为0:<br><br>1.年休假已休完." +
                        "<br><br>" +"<font color=\"#FF0000\">2.个人履历未填写<br>请前往\"智慧花桥平台端\"<br>干部管理->请销假->我的个人履历 填写相关内容.</font>")).setPositiveButton("确定",null).show();
            }
        });
    }
    //获取审批人
    private void getSprInfo(){
        // The stored loginid is sent as a one-key JSON object; an absent key sends an empty
        // string.
        SharedPreferences shp=getSharedPreferences("userInfo",MODE_PRIVATE);
        String loginid=shp.getString("loginid","");

        Map<String,String> tempMap=new HashMap<String,String>();

        tempMap.put("loginid",loginid);

        // The reply arrives in getSprInfoCallback, which sets sprLoginid and the default
        // selection.
        String sprUrl= MyApplication.mBaseUrl+"leave.asmx/getSprList_loginid";

        OkHttpUtils
                .postString()
                .url(sprUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(tempMap))
                .build()
                .execute(new getSprInfoCallback()

                );

    }

    private void getSprNameInfo(){
        SharedPreferences shp=getSharedPreferences("userInfo",MODE_PRIVATE);
        String loginid=shp.getString("loginid","");

        Map<String,String> tempMap=new HashMap<String,String>();

        tempMap.put("loginid",loginid);

        // Its reply goes to getSprNameInfoCallback, which stores the names and draws the chips.
        String sprNameUrl= MyApplication.mBaseUrl+"leave.asmx/getSprList_name";

        OkHttpUtils
                .postString()
                .url(sprNameUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(tempMap))
                .build()
                .execute(new getSprNameInfoCallback()

                );
    }
    /**
     * Rebuilds up to three approver chips from sprNameLoginid and attaches click handlers that
     * toggle which ids are in selectSprLoginid. It can run once per lookup callback, so it first
     * hides everything and then shows only what the current name list needs.
     */
    private void showSprNameInfo(){

        name1TV.setVisibility(View.GONE);
        name2TV.setVisibility(View.GONE);
        name3TV.setVisibility(View.GONE);
        arrow1TV.setVisibility(View.GONE);
        arrow2TV.setVisibility(View.GONE);

        // With no names, every chip stays hidden and no click handler is attached.
        if(sprNameLoginid.equals("")){
            return;
        }
        // Names and ids are split separately and paired by index; chip n uses tempLoginidArr[n-1].
        String []tempNameArr=sprNameLoginid.split(",");
        final String []tempLoginidArr=sprLoginid.split(",");

        String []tempSelectLoginids=selectSprLoginid.split(",");

        // Seeded from selectSprLoginid; splitting an empty string yields one empty entry, not an
        // empty array.
        final List<String>selectedLoginidList=new ArrayList<>();
        for(int i=0;i<tempSelectLoginids.length;i++){
            selectedLoginidList.add(tempSelectLoginids[i]);
        }


        // The number of names picks the layout. One name shows chip 1 only. Two show chips 1 and 2
        // with one arrow. Three or more show all chips and both arrows, so any name past the third
        // gets no chip.
        switch (tempNameArr.length){
            case 1:
                name1TV.setVisibility(View.VISIBLE);
                name1TV.setText(tempNameArr[0]);
                // Chips without a name are marked unselected, so the click handlers below never
                // pick up their ids when they rebuild the selection.
                name2TV.setSelected(false);
                name3TV.setSelected(false);
                break;
            case 2:
                name1TV.setVisibility(View.VISIBLE);
                name1TV.setText(tempNameArr[0]);
                name2TV.setVisibility(View.VISIBLE);
                name2TV.setText(tempNameArr[1]);
                arrow1TV.setVisibility(View.VISIBLE);
                name3TV.setSelected(false);
                break;
            case 3:
                name1TV.setVisibility(View.VISIBLE);
                name1TV.setText(tempNameArr[0]);
                name2TV.setVisibility(View.VISIBLE);
                name2TV.setText(tempNameArr[1]);
                name3TV.setVisibility(View.VISIBLE);
                name3TV.setText(tempNameArr[2]);
                arrow1TV.setVisibility(View.VISIBLE);
                arrow2TV.setVisibility(View.VISIBLE);
                break;
            default:
                name1TV.setVisibility(View.VISIBLE);
                name1TV.setText(tempNameArr[0]);
                name2TV.setVisibility(View.VISIBLE);
                name2TV.setText(tempNameArr[1]);
                name3TV.setVisibility(View.VISIBLE);
                name3TV.setText(tempNameArr[2]);
                arrow1TV.setVisibility(View.VISIBLE);
                arrow2TV.setVisibility(View.VISIBLE);
                break;
        }

        // Tapping a selected chip greys it and removes only its own id. Tapping an unselected chip
        // highlights it and rebuilds the list from chips 1, 2 and 3 in that order, so the ids keep
        // chain order whatever order they were tapped in.
        name1TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               String temploginid=tempLoginidArr[0];
                if(name1TV.isSelected()){
                    name1TV.setSelected(false);
                    name1TV.setTextColor(getResources().getColor(R.color.monsoon));
                    name1TV.setBackgroundColor(getResources().getColor(R.color.stone));
                    for(int i=0;i<selectedLoginidList.size();i++){
                        if(selectedLoginidList.get(i).equals(temploginid)){
                            selectedLoginidList.remove(i);
                            break;
                        }
                    }
                }else{
                    name1TV.setSelected(true);
                    name1TV.setTextColor(getResources().getColor(R.color.white));
                    name1TV.setBackgroundColor(getResources().getColor(R.color.greenBlueColor));


                    // Rebuilding from scratch instead of appending keeps that order: with chips 1
                    // and 3 selected and chip 2 tapped, the list becomes id1, id2, id3 rather than
                    // id1, id3, id2.
                    selectedLoginidList.clear();
                    if(name1TV.isSelected()){
                        selectedLoginidList.add(tempLoginidArr[0]);
                    }

                    if(name2TV.isSelected()){
                        selectedLoginidList.add(tempLoginidArr[1]);
                    }
                    if(name3TV.isSelected()){
                        selectedLoginidList.add(tempLoginidArr[2]);
                    }


                }
                // Joins with commas and no trailing comma: [u1, u3] gives "u1,u3". An empty list
                // gives an empty string, which checkDismiss treats as no approver chosen.
                StringBuilder tempStr=new StringBuilder();
                for(int i=0;i<selectedLoginidList.size();i++){
                    if(i!=selectedLoginidList.size()-1){
                        tempStr.append(selectedLoginidList.get(i)+",");
                    }else{
                        tempStr.append(selectedLoginidList.get(i));
                    }

                }
                selectSprLoginid=tempStr.toString();
                tempStr.setLength(0);
            }


        });
        // Same toggle and join as chip 1, for the second id.
        name2TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temploginid=tempLoginidArr[1];
                if(name2TV.isSelected()){
                    name2TV.setSelected(false);
                    name2TV.setTextColor(getResources().getColor(R.color.monsoon));
                    name2TV.setBackgroundColor(getResources().getColor(R.color.stone));
                    for(int i=0;i<selectedLoginidList.size();i++){
                        if(selectedLoginidList.get(i).equals(temploginid)){
                            selectedLoginidList.remove(i);
                            break;
                        }
                    }
                }else{
                    name2TV.setSelected(true);
                    name2TV.setTextColor(getResources().getColor(R.color.white));
                    name2TV.setBackgroundColor(getResources().getColor(R.color.greenBlueColor));

                    selectedLoginidList.clear();
                    if(name1TV.isSelected()){
                        selectedLoginidList.add(tempLoginidArr[0]);
                    }

                    if(name2TV.isSelected()){
                        selectedLoginidList.add(tempLoginidArr[1]);
                    }
                    if(name3TV.isSelected()){
                        selectedLoginidList.add(tempLoginidArr[2]);
                    }


                }
                StringBuilder tempStr=new StringBuilder();
                for(int i=0;i<selectedLoginidList.size();i++){
                    if(i!=selectedLoginidList.size()-1){
                        tempStr.append(selectedLoginidList.get(i)+",");
                    }else{
                        tempStr.append(selectedLoginidList.get(i));
                    }

                }
                selectSprLoginid=tempStr.toString();
                tempStr.setLength(0);
            }
        });
        // Same toggle and join as chip 1, for the third id.
        name3TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String temploginid=tempLoginidArr[2];
                if(name3TV.isSelected()){
                    name3TV.setSelected(false);
                    name3TV.setTextColor(getResources().getColor(R.color.monsoon));
                    name3TV.setBackgroundColor(getResources().getColor(R.color.stone));
                    for(int i=0;i<selectedLoginidList.size();i++){
                        if(selectedLoginidList.get(i).equals(temploginid)){
                            selectedLoginidList.remove(i);
                            break;
                        }
                    }
                }else {
                    name3TV.setSelected(true);
                    name3TV.setTextColor(getResources().getColor(R.color.white));
                    name3TV.setBackgroundColor(getResources().getColor(R.color.greenBlueColor));

                    selectedLoginidList.clear();
                    if(name1TV.isSelected()){
                        selectedLoginidList.add(tempLoginidArr[0]);
                    }

                    if(name2TV.isSelected()){
                        selectedLoginidList.add(tempLoginidArr[1]);
                    }
                    if(name3TV.isSelected()){
                        selectedLoginidList.add(tempLoginidArr[2]);
                    }
                }
                StringBuilder tempStr=new StringBuilder();
                for(int i=0;i<selectedLoginidList.size();i++){
                    if(i!=selectedLoginidList.size()-1){
                        tempStr.append(selectedLoginidList.get(i)+",");
                    }else{
                        tempStr.append(selectedLoginidList.get(i));
                    }

                }
                selectSprLoginid=tempStr.toString();
                tempStr.setLength(0);

            }
        });

    }
    //获取年休假天数
    private void getNxjDate(){

        SharedPreferences shp=getSharedPreferences("userInfo",MODE_PRIVATE);
        String loginid=shp.getString("loginid","");

        Map<String,String> tempMap=new HashMap<String,String>();

        tempMap.put("loginid",loginid);

        // The reply is handled by getNxjDateCallback, which shows the number and toggles the askTv
        // hint.
        String nxjUrl= MyApplication.mBaseUrl+"leave.asmx/getlxjDays";

        OkHttpUtils
                .postString()
                .url(nxjUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(tempMap))
                .build()
                .execute(new getNxjDateCallback()

                );

    }


    /**
     * Rebuilds the total lists and reports whether every start and end is filled. Example: the
     * first pair from the two TextViews plus two extra rows gives three entries in each list, with
     * the TextView values at index 0.
     */
    private boolean checkDateNotEmpty(){
        totalStartTimeList.clear();
        totalEndTimeList.clear();
        totalStartTimeList.addAll(startTimeList);
        totalEndTimeList.addAll(endTimeList);

        // add(0, ...) puts the fixed pair first, so the uploaded pairs keep screen order.
        totalStartTimeList.add(0,qsrqTV.getText().toString());
        totalEndTimeList.add(0,zzrqTV.getText().toString());

        for(int i=0;i<totalStartTimeList.size();i++){
            if(totalStartTimeList.get(i).equals("")){
                return  false;
            }
        }
        for(int i=0;i<totalEndTimeList.size();i++){
            if(totalEndTimeList.get(i).equals("")){
                return false;
            }
        }
        return true;
    }

    /**
     * Relies on the total lists having just been built by checkDateNotEmpty; pairs are compared by
     * index, so both lists must have equal length.
     */
    private boolean checkDateCorrect(){
        for(int i=0;i<totalStartTimeList.size();i++){
            if(ifDateInverse(totalStartTimeList.get(i),totalEndTimeList.get(i))){
                return false;
            }
        }
        return true;
    }
    /**
     * A plain string comparison, which matches date order only when both strings share the same
     * fixed-width year-month-day layout. Equal strings do not count as inverse, so a one-day range
     * passes.
     */
    private boolean ifDateInverse(String date1, String date2){
        if (date1.compareTo(date2) > 0){
            return true;
        }else{
            return false;
        }

    }

    /**
     * 计算所有时间段的总天数,每段包括第一天和最后一天
     */
    private int getTotalQjcount() throws ParseException {
        // Sums daysBetween over every pair, so it depends on checkDateNotEmpty having filled the
        // lists; pairs of 1 and 3 days give 4.
        int totalQjcount=0;
        for(int i=0; i<totalStartTimeList.size(); i++){
            totalQjcount+=daysBetween(totalStartTimeList.get(i),totalEndTimeList.get(i));

        }
        return totalQjcount;
    }

    /**
     * Parses both strings as yyyy-MM-dd in the default time zone and returns the whole days
     * between them plus one. Same-day inputs give 0 + 1 = 1; a start and end three days apart give
     * 3 + 1 = 4. Text that does not parse throws ParseException.
     */
    public static int daysBetween(String smdate,String bdate) throws ParseException
    {
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Calendar cal = Calendar.getInstance();
        cal.setTime(sdf.parse(smdate));
        long time1 = cal.getTimeInMillis();
        cal.setTime(sdf.parse(bdate));
        long time2 = cal.getTimeInMillis();
        // The divisor is 86,400,000 ms per day; integer division drops any remainder.
        long between_days=(time2-time1)/(1000*3600*24)+1;           //让天数加1,包含最后一天

        // The long is converted to an int through a string; a result beyond int range makes
        // parseInt throw NumberFormatException.
        return Integer.parseInt(String.valueOf(between_days));
    }

    /**
     * Checks fields in a fixed order and stops at the first failure with a toast for it, so only
     * one problem is reported per tap. checkDateNotEmpty must come before checkDateCorrect because
     * it builds the lists the latter reads.
     */
    private boolean checkDismiss() throws ParseException {
        if(qjlxTV.getText().toString().equals("")){
            Toast.makeText(this,"请假类型不能为空!",Toast.LENGTH_SHORT).show();
            return false;
        }else if(wcddTV.getText().toString().equals("")){
            Toast.makeText(this,"外出地点不能为空!",Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(qwmddTV.getText().toString().equals("")){
            Toast.makeText(this,"去往目的地不能为空!",Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(qjsyTV.getText().toString().equals("")){
            Toast.makeText(this,"请假事由不能为空!",Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(qjtsTV.getText().toString().equals("")){
            Toast.makeText(this,"请假天数不能为空!",Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(!checkDateNotEmpty()){
            Toast.makeText(this,"起始和终止日期不能为空!",Toast.LENGTH_SHORT).show();
            return false;
        }
        else if(!checkDateCorrect()){
            Toast.makeText(this,"起始日期晚于终止日期,请检查后更正!",Toast.LENGTH_SHORT).show();
            return false;
        } else if(selectSprLoginid.isEmpty()){
            Toast.makeText(this,"请选择审批人!",Toast.LENGTH_SHORT).show();
            return false;
        }
        else{
            return true;
        }
    }

    private void uploadQjInfo(){
        // Non-cancellable, so the user cannot dismiss it while the request is in flight; the
        // upload callbacks replace it.
        hud=  KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();

        String starts="";
        String ends="";
        // Joins the pairs into two parallel comma lists: two pairs give "s0,s1" and "e0,e1", with
        // commas only between entries.
        for(int i=0;i<totalStartTimeList.size();i++){
            if(i<totalStartTimeList.size()-1){
                starts+=totalStartTimeList.get(i)+",";
                ends+=totalEndTimeList.get(i)+",";
            }else{
                starts+=totalStartTimeList.get(i);
                ends+=totalEndTimeList.get(i);
            }
        }


        // Identity fields come from the same "userInfo" preferences the screen was filled from at
        // start.
        SharedPreferences shp=getSharedPreferences("userInfo",MODE_PRIVATE);
        String loginid=shp.getString("loginid","");
        String departid=shp.getString("departid","");
        String realname=shp.getString("realName","");

        Map<String,String> tempMap=new HashMap<String,String>();
        tempMap.put("loginid",loginid);
        tempMap.put("departid",departid);
        tempMap.put("realName",realname);
        tempMap.put("type",qjlxTV.getText().toString());
        tempMap.put("wcdd",wcddTV.getText().toString());
        tempMap.put("qwmdd",qwmddTV.getText().toString());
        tempMap.put("reason",qjsyTV.getText().toString());
        tempMap.put("Days",qjtsTV.getText().toString());
        tempMap.put("start",starts);
        tempMap.put("expiry",ends);
        // Only the selected ids are sent, not the full list from the lookup.
        tempMap.put("sprList",selectSprLoginid);

        Log.i("uploadInfo",loginid+"|"+departid+"|"+realname+"|"+qjlxTV.getText().toString()+"|"+wcddTV.getText().toString()+"|"
                +qwmddTV.getText().toString()+"|"+qjsyTV.getText().toString()+"|"+qjtsTV.getText().toString()+"|"+starts+"|"+ends
                +"|"+sprLoginid);
        String uploadQjUrl= MyApplication.mBaseUrl+"leave.asmx/leave_add";

        OkHttpUtils
                .postString()
                .url(uploadQjUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(tempMap))
                .build()
                .execute(new uploadQjInfoCallback()

                );
    }
    /**
     * Hides the failure HUD after 2000 ms and leaves the screen open, so the form can be submitted
     * again.
     */
    private void scheduleDismiss() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }
    /**
     * After 3000 ms, broadcasts the "eventUploadSuccessful" action, then closes the HUD and
     * finishes the screen.
     */
    private void scheduleDismissWithActivityDismiss() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                Intent intent=new Intent();
                intent.setAction("eventUploadSuccessful");
                sendBroadcast(intent);
                hud.dismiss();
                finish();
            }
        }, 3000);
    }


    /**
     * Shows the extra date pairs; each row is one index into startTimeList and endTimeList.
     */
    BaseAdapter sjfdListViewAdapter=new BaseAdapter() {

        @Override
        public int getCount() {
            // The row count follows startTimeList alone, which works because endTimeList always
            // has the same length.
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

            final ViewHolder holder;
            // Recycled rows reuse their holder, so findViewById runs only when a row is first
            // inflated.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView =LayoutInflater.from(AskForLeaveApplyActivity.this).inflate(R.layout.item_add_time_part,null);


                holder.qsrqTV= (TextView) convertView.findViewById(R.id.tv_qsrq1);
                holder.zzrqTV= (TextView) convertView.findViewById(R.id.tv_zzrq1);
                holder.scfdBtn= (Button) convertView.findViewById(R.id.btn_scfd_1);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Text is set on every call because a recycled row may still show another position's
            // dates.
            holder.qsrqTV.setText(startTimeList.get(position));
            holder.zzrqTV.setText(endTimeList.get(position));

            // New listeners are created on each call so they carry this position, not the one the
            // recycled view was first built for.
            holder.qsrqTV.setOnClickListener(new timeOnClickListener(holder.qsrqTV,position, true));
            holder.zzrqTV.setOnClickListener(new timeOnClickListener(holder.zzrqTV,position, false));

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
     * Opens a date picker seeded with today and writes the chosen date into its TextView. When it
     * has an index, it also stores the date in startTimeList or endTimeList at that index, chosen
     * by isStartTime.
     */
    class timeOnClickListener implements View.OnClickListener{

        TextView currentTv;
        /**
         * -1 marks the TextView as the fixed first pair, so no list is updated.
         */
        int index=-1;
        boolean isStartTime=true;
        public timeOnClickListener(TextView currentTv){
            this.currentTv=currentTv;
        }
        public timeOnClickListener(TextView currentTv,int index){
            this.currentTv=currentTv;
            this.index=index;
        }

        public timeOnClickListener(TextView currentTv,int index,boolean isStartTime){
            this.currentTv=currentTv;
            this.index=index;
            this.isStartTime=isStartTime;
        }

        @Override
        public void onClick(View v){

            Calendar c=Calendar.getInstance();

            new DatePickerDialog(AskForLeaveApplyActivity.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                            // The picker's month is zero-based, like Calendar's, so it can be
                            // passed straight to set.
                            c.set(year,month,dayOfMonth);

                            String tempStr= DateFormat.format("yyy-MM-dd",c).toString();

                            currentTv.setText(tempStr);
                            // Storing the value in the list matters because the adapter rewrites
                            // the row text from the list on every redraw.
                            if(index!=-1){
                               if(isStartTime){
                                    startTimeList.set(index,tempStr);
                               }else{
                                   endTimeList.set(index,tempStr);
                               }

                            }
                        }
                    },
                    c.get(Calendar.YEAR),c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    /**
     * Deletes the pair at the row's position from both lists together so they stay aligned, then
     * redraws.
     */
    class deleteBtnClickListener implements View.OnClickListener{
        int position;
        public deleteBtnClickListener(int position){
            this.position=position;
        }

        @Override
        public void onClick(View v){
            // position is the one bound in the last getView; the refresh after removal rebinds
            // every row with its new index.
            startTimeList.remove(position);
            endTimeList.remove(position);
            Log.i("position",String.valueOf(position)+"haha"+startTimeList.toString()+"|"+endTimeList.toString());
            sjfdListViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the "d" member of the JSON reply as the day count.
     */
    public class getNxjDateCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Log.i("string",string);
            // Gson parsing into an untyped Map turns JSON numbers into Double, hence the cast
            // below.
            Map<String, Object> object = new Gson().fromJson(string, Map.class);

            Double result = (Double) object.get("d");

            return result;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            Toast.makeText(AskForLeaveApplyActivity.this,"获取失败,请检查网络设置!",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {

            Double tempDouble = (Double) response;
            // The cast to int drops any fraction: 5.5 shows as 5, and 0.5 counts as zero and shows
            // the hint.
            int value= (int) tempDouble.doubleValue();
            if(value==0){
                askTv.setVisibility(View.VISIBLE);
            }else{
                askTv.setVisibility(View.GONE);
            }

            kxnjtsTV.setText(String.valueOf(value));
        }
    }

    /**
     * Reads "d" as a comma list of approver names.
     */
    public class getSprNameInfoCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Map<String, Object> object = new Gson().fromJson(string, Map.class);

            String result = (String) object.get("d");

            return result;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            // On failure, every chip and arrow stays hidden, so no approver can be toggled.
            name1TV.setVisibility(View.GONE);
            name2TV.setVisibility(View.GONE);
            name3TV.setVisibility(View.GONE);
            arrow1TV.setVisibility(View.GONE);
            arrow2TV.setVisibility(View.GONE);
            Toast.makeText(AskForLeaveApplyActivity.this,"获取失败,请检查网络设置!",Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onResponse(Object response, int id) {

            String tempResult = response.toString();
            if(tempResult.equals("")){
                sprNameLoginid=tempResult;
                selectSprNameLoginid=tempResult;
            }else{
                sprNameLoginid=tempResult;
                selectSprNameLoginid=tempResult;
            }
            // Shows the chain as text: "A,B" becomes "A -> B".
            sprTV.setText(sprNameLoginid.replace(",", " -> "));

            // Called on every reply, so the chips appear even before the id lookup returns.
            showSprNameInfo();
        }
    }
    /**
     * Reads "d" as the comma list of approver ids.
     */
    public class getSprInfoCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Map<String, Object> object = new Gson().fromJson(string, Map.class);

            String result = (String) object.get("d");

            return result;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            Toast.makeText(AskForLeaveApplyActivity.this,"获取失败,请检查网络设置!",Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onResponse(Object response, int id) {

            String tempResult = response.toString();
            // An empty id list means no chain is configured; confirming the dialog closes the
            // screen.
            if(tempResult.equals("")){
                new AlertDialog.Builder(AskForLeaveApplyActivity.this).setTitle("提示").setMessage("您的审批人未设置!\n\n请前往\"智慧花桥平台端\" \n干部管理->请销假->我的审批人设置 进行设置!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AskForLeaveApplyActivity.this.finish();
                    }
                }).show();
            }else{
                sprLoginid=tempResult;
                // Every approver starts selected, so a submission without any toggling sends the
                // whole chain.
                selectSprLoginid=tempResult;
                // The names may have come first: rebuild the chips so they pair with these ids.
                if(!sprNameLoginid.equals("")){
                    showSprNameInfo();
                }
            }

        }
    }

    /**
     * Interprets the upload reply: an empty "d" means success, and any other text is a message
     * from the server.
     */
    public class uploadQjInfoCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Map<String, Object> object = new Gson().fromJson(string, Map.class);

            String result = (String) object.get("d");

            return result;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error",e.toString());
            // The loading HUD is closed before a new instance takes over the hud field, since the
            // later delayed dismiss only reaches the newest instance.
            hud.dismiss();
            ImageView img=new ImageView(AskForLeaveApplyActivity.this);
            img.setImageResource(R.drawable.error);
            hud=KProgressHUD.create(AskForLeaveApplyActivity.this)
                    .setCustomView(img)
                    .setLabel("提交失败,请检查网络!")
                    .setDimAmount(0.5f)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {

            String result = response.toString();
            Log.i("result",result);
            hud.dismiss();
            // Success is signalled by an empty string; the success HUD stays up until
            // scheduleDismissWithActivityDismiss closes it along with the screen.
            if(result.equals("")){
                ImageView img=new ImageView(AskForLeaveApplyActivity.this);
                img.setImageResource(R.drawable.correct);
                hud=KProgressHUD.create(AskForLeaveApplyActivity.this)
                        .setCustomView(img)
                        .setLabel("事项提交成功!")
                        .setDimAmount(0.5f)
                        .setCancellable(false)
                        .show();
                scheduleDismissWithActivityDismiss();
            }else if(result.equals("请设置审批人")){
                new AlertDialog.Builder(AskForLeaveApplyActivity.this).setTitle("提示").setMessage("您的审批人未设置!\n\n请前往\"智慧花桥平台端\"\n干部管理->请销假->我的审批人设置 进行设置!").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        AskForLeaveApplyActivity.this.finish();
                    }
                }).show();
            }
            else {
                // Any other text is shown as the failure reason, and confirming closes the screen,
                // discarding what was entered.
                new AlertDialog.Builder(AskForLeaveApplyActivity.this).setTitle("提示").setMessage("提交失败, 失败原因为:"+result).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        AskForLeaveApplyActivity.this.finish();
                    }
                }).show();
            }


        }
    }

}
