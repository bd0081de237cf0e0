/*
 * Lets the user fill in search filters for a list of documents and opens a search result screen
 * with them. Views are looked up first, then the spinner is filled from listDjlb, then listeners
 * are attached. The spinner choice is kept in danjuleib, and the two date fields are filled
 * through a DatePickerDialog that limits each date by the other one. The search button packs the
 * trimmed field texts and danjuleib into a SearchBean. The stored "fq_cy" preference then picks
 * which of two result activities receives it.
 */
package com.evmerel.zhhq.Gwnz.MyWorkFlow;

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

public class GwSearchActivity extends Activity
        implements View.OnClickListener , AdapterView.OnItemSelectedListener {
    private EditText etBh;
    private EditText etBt;
    private EditText etLwdw;
    private TextView tvStartTime,tvEndTime;
    private Spinner spDjlb;
    /**
     * Backs the spinner. Entry 0 is the placeholder that onItemSelected turns into an empty
     * danjuleib, so it has to stay first or its text would be sent as a filter value.
     */
    private List<String> listDjlb=new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gw_search_layout);

        // This order matters: initData and initListener use the fields that initView assigns, so
        // calling either one earlier would hit null views.
        initView();
        initData();
        initListener();
    }

    private void initView() {
        Toolbar toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etBh = findViewById(R.id.et_search_bh);
        etBt = findViewById(R.id.et_search_bt);

        etLwdw = findViewById(R.id.et_search_lwdw);

        tvStartTime = findViewById(R.id.tv_search_start_time);
        tvEndTime = findViewById(R.id.tv_search_end_time);

        spDjlb = findViewById(R.id.sp_search_djlb);
    }

    private void initData() {
        listDjlb.add("请选择");
        listDjlb.add("党政办督办单");
        listDjlb.add("党政办办文单");
        listDjlb.add("普通文件");
        listDjlb.add("会议通知");
        listDjlb.add("信息简报");
        listDjlb.add("党政办信访单");
        listDjlb.add("信访问题处理登记表");
        listDjlb.add("上级电话通知单");
        listDjlb.add("昆委办信");
        listDjlb.add("昆政办信");
        listDjlb.add("昆政办督查");
        listDjlb.add("市委办交办单");
        listDjlb.add("花桥开发区文件");


        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this , R.layout.spinner_item_layout, listDjlb);
        spDjlb.setAdapter(adapter);
    }

    private void initListener() {
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        findViewById(R.id.btn_search).setOnClickListener(this);
        spDjlb.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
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

        // The stored "fq_cy" value alone picks the destination screen. With the "" default, or any
        // other value, neither branch below matches and the button starts nothing.
        String cy= SharedPreferencesHelper
                .getString(this,"fq_cy","");
        SearchBean searchBean=new SearchBean();
        searchBean.setDjlb(danjuleib);
        searchBean.setBianh(etBh.getText().toString().trim());
        searchBean.setStarT(tvStartTime.getText().toString().trim());
        searchBean.setEndT(tvEndTime.getText().toString().trim());
        searchBean.setBiaoti(etBt.getText().toString().trim());
        Bundle data=new Bundle();
        // The bean goes in as a Serializable extra under the key "searchBean", so SearchBean has
        // to stay Serializable.
        data.putSerializable("searchBean",searchBean);

        // These are two separate ifs rather than an else-if, but cy can equal only one of the two
        // strings, so at most one activity starts.
        if(TextUtils.equals(cy,"发起")){
            Intent intent=new Intent(this,WfqdgwListActivity_search.class);
            intent.putExtras(data);
            startActivity(intent);
        }if(TextUtils.equals(cy,"参与")){
            Intent intent1=new Intent(this,WcydgwListActivity_search.class);
            intent1.putExtras(data);
            startActivity(intent1);

        }

    }

    //选时间
    private void selectTime(final int which){
        String starTime=tvStartTime.getText().toString().trim();
        String endTime=tvEndTime.getText().toString().trim();

        long starTimeL=0;
        long endTimeL=0;
        // Text written by onDateSet has no zero padding, such as "2024-3-5". This pattern still
        // parses it, because numeric fields accept fewer digits when parsing.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        try {
            // An empty field leaves its millisecond value at 0. The setMaxDate and setMinDate
            // calls below are guarded on the same emptiness checks, so a 0 from an empty field is
            // never applied as a limit.
            if(!TextUtils.isEmpty(starTime)){
                starTimeL=sdf.parse(starTime).getTime();
            }
            if(!TextUtils.isEmpty(endTime)){
                endTimeL=sdf.parse(endTime).getTime();
            }
        }catch (ParseException e){

        }

        final long finalEndTimeL = endTimeL;
        final long finalStarTimeL = starTimeL;
        Date mDate;
        long mLong = System.currentTimeMillis();
        mDate = new Date(mLong);
        // The dialog always opens on today's date, not on the date already shown in the field
        // being edited.
        Calendar kCalendar = Calendar.getInstance(Locale.CHINA);
        kCalendar.setTime(mDate);

        DatePickerDialog datePickerDialog=new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, so picking 5 March 2024 gives month 2 and
                // writes "2024-3-5".
                String newData =year + "-" + (month + 1) + "-" + dayOfMonth;
                if(which==1){
                    tvStartTime.setText(newData);
                }if(which==2){
                    tvEndTime.setText(newData);
                }
            }
        } ,kCalendar.get(Calendar.YEAR) ,kCalendar.get(Calendar.MONTH) ,kCalendar.get(Calendar.DAY_OF_MONTH));
        // Keeps the range ordered: a start date cannot be picked after an existing end date, and
        // an end date cannot be picked before an existing start date.
        if(which==1){
            if(!TextUtils.isEmpty(endTime)){
                datePickerDialog.getDatePicker().setMaxDate(finalEndTimeL);
            }
        }if(which == 2){
            if(!TextUtils.isEmpty(starTime)){
                datePickerDialog.getDatePicker().setMinDate(finalStarTimeL);
            }
        }
        datePickerDialog.show();
    }

    /**
     * Holds the selected spinner text, or "" when nothing or the placeholder is selected.
     * jumpActivity copies it into SearchBean.setDjlb.
     */
    String danjuleib="";
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        danjuleib=(String)parent.getItemAtPosition(position);
        // Position 0 holds the placeholder, so choosing it clears the filter instead of sending
        // that text.
        if(TextUtils.equals(danjuleib,"请选择")){
            danjuleib="";
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }


    }
