/*
 * Collects search criteria for documents (number, title, sending unit, a date range and a category
 * from a fixed spinner list) and hands them as a serialized SearchBean to one of several list
 * screens. onCreate finds the views, fills the spinner and then registers this activity as click
 * and spinner listener, in that order, because initData and initListener use the views found in
 * initView. The date fields are filled through a DatePickerDialog whose bounds come from the other
 * date field. The spinner choice waits in danjuleib until the search button reads it. Which list
 * screen opens depends on the string stored under the "activity" key in SharedPreferences.
 */
package com.evmerel.zhhq.Gwnz.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.evmerel.zhhq.Common.SharedPreferencesHelper;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.SearchBean;
import com.evmerel.zhhq.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GwSearchActivity_new extends Activity implements View.OnClickListener,AdapterView.OnItemSelectedListener {

    private EditText etBh;
    private EditText etBt;
    private EditText etLwdw;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private Spinner spDjlb;
    /**
     * Spinner entries in display order; index 0 is the placeholder that onItemSelected turns back
     * into an empty category.
     */
    private List<String> listDjlb= new ArrayList<>();
    /**
     * Category put into the SearchBean; it starts as an empty string and stays empty while the
     * placeholder is selected.
     */
    String danjuleib="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gw_search_layout);
        initView();
        initData();
        initListener();
    }


    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        etBh = (EditText) findViewById(R.id.et_search_bh);
        etBt = (EditText) findViewById(R.id.et_search_bt);
        etLwdw = (EditText) findViewById(R.id.et_search_lwdw);
        tvStartTime = (TextView) findViewById(R.id.tv_search_start_time);
        tvEndTime = (TextView) findViewById(R.id.tv_search_end_time);
        spDjlb = (Spinner) findViewById(R.id.sp_search_djlb);
    }

    private void initData() {
        listDjlb.add("请选择");
        listDjlb.add("花桥经济开发区文件");
        listDjlb.add("会议通知");
        listDjlb.add("普通文件");
        listDjlb.add("信息简报");
        listDjlb.add("接待单");
        listDjlb.add("党政办办文单");
        listDjlb.add("党政办督办单");
        listDjlb.add("党政办信访单");
        listDjlb.add("昆政办信");
        listDjlb.add("昆政办督查");
        listDjlb.add("昆委办信");
        listDjlb.add("市委交办单");
        listDjlb.add("信访问题处理登记表");
        listDjlb.add("上级电话通知单");
        // ArrayAdapter works on this list, so all entries are added before the adapter is
        // attached; adding later would need notifyDataSetChanged.
        spDjlb.setAdapter(new ArrayAdapter<String>(this,R.layout.spinner_item_layout,listDjlb));
    }

    private void initListener() {
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        spDjlb.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        // The integer passed to selectTime tells the date callback which field to fill: 1 for
        // start, 2 for end.
        switch (v.getId()){
            case R.id.tv_search_start_time:
                selectTime(1);
                break;
            case R.id.tv_search_end_time:
                selectTime(2);
                break;
            case R.id.btn_search:
                jumpActivity();
                break;
        }
    }
    private void jumpActivity() {
        // The stored screen label picks the destination; if it matches none of the nine labels
        // below, no activity starts and this screen stays open.
        String st = SharedPreferencesHelper.getString(this,"activity","");
        // Each field is trimmed text read at tap time, so untouched fields travel as empty strings
        // and the dates go as written by the picker callback.
        SearchBean searchBean = new SearchBean();
        searchBean.setDjlb(danjuleib);
        searchBean.setBianh(etBh.getText().toString().trim());
        searchBean.setStarT(tvStartTime.getText().toString().trim());
        searchBean.setEndT(tvEndTime.getText().toString().trim());
        searchBean.setBiaoti(etBt.getText().toString().trim());
        searchBean.setLwdw(etLwdw.getText().toString().trim());
        Bundle bundle = new Bundle();
        bundle.putSerializable("searchBean",searchBean);
        // The labels differ, so at most one of these separate ifs matches; the pending-sign label
        // and the circulated label both open GwnzWlzdgwActivity.
        if (TextUtils.equals(st,"待签收公文")){
            Intent intent = new Intent(this,GwnzWlzdgwActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        if (TextUtils.equals(st,"待处理公文")){
            Intent intent = new Intent(this,GwnzDaChuLiActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        if (TextUtils.equals(st,"暂缓处理公文")){
            Intent intent = new Intent(this,GwnzZhanhuanChuLiActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        if (TextUtils.equals(st,"已处理公文")){
            Intent intent = new Intent(this, GwnzYiChuLiActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        if (TextUtils.equals(st,"所有公文查看")){
            Intent intent = new Intent(this, GwnzSygwckActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        if (TextUtils.equals(st,"我发起的公文")){
            Intent intent = new Intent(this, GwnzWoFaQiActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        if (TextUtils.equals(st,"草稿箱")){
            Intent intent = new Intent(this, GwnzCaoGaoXiangActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        if (TextUtils.equals(st,"我流转的公文")){
            Intent intent = new Intent(this, GwnzWlzdgwActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }

        if (TextUtils.equals(st,"我参与并结束的公文")){
            Intent intent = new Intent(this, GwnzWoCanYuBjsActivity.class);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }
    private void selectTime(int type) {
        // Both current values are read before the dialog opens so that each can bound the other
        // field's picker.
        String sT = tvStartTime.getText().toString().trim();
        String eT = tvEndTime.getText().toString().trim();
        long sTime = 0;
        long eTime = 0;
        // Each non-empty value is parsed to epoch millis; an empty field keeps 0, and if parsing
        // throws, any value not yet parsed also stays 0.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            if (!TextUtils.isEmpty(sT)){
                sTime = sdf.parse(sT).getTime();
            }
            if (!TextUtils.isEmpty(eT)){
                eTime = sdf.parse(eT).getTime();
            }
        } catch (ParseException ignored) {
        }
        // The dialog always opens on today's date, not on the date already shown in the field.
        Date date = new Date(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(date);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, hence +1; there is no zero padding, so month 3
                // day 5 is written as year-3-5, which the yyyy-MM-dd parser above still reads
                // back.
                String str = (year+"-"+(month+1)+"-"+(dayOfMonth));
                if (type == 1){
                    tvStartTime.setText(str);
                }
                if (type == 2){
                    tvEndTime.setText(str);
                }

            }
        },calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        // Keep the start date from passing the end date and vice versa
        if (type == 1 && !TextUtils.isEmpty(eT)){
            // eTime is the start of the end day in the default time zone, so the start picker
            // cannot go past that day.
            datePickerDialog.getDatePicker().setMaxDate(eTime);
        }
        if (type == 2 && !TextUtils.isEmpty(sT)){
            datePickerDialog.getDatePicker().setMinDate(sTime);
        }
        datePickerDialog.show();
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Keeps the label text of the chosen entry; the placeholder is replaced by an empty string
        // so it is never sent as a category.
        danjuleib = (String) parent.getItemAtPosition(position);
        if (TextUtils.equals(danjuleib,"请选择")){
            danjuleib = "";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
