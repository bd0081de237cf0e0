/*
 * Shows a form for a company visit record and posts it as JSON to the companyVisit endpoint.
 * initView starts loading the staff list, and only that request's callback applies the intent's
 * record through setData, because setData matches visitor names against that list. The staff list
 * listName and the selection listChoeseName are shared by the picker dialog, the grid adapter,
 * setData and upData. When edit_add is false, the upload button is shown and the company's
 * position is requested, which can lead to a prompt to store the current coordinates. The action
 * field starts as "add" and becomes "edit" only through the edit link.
 */
package com.evmerel.zhhq.Jjfw;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Common.MustDontViewUtils;
import com.evmerel.zhhq.Jjfw.Bean.JjfwJcListBean;
import com.evmerel.zhhq.Jjfw.Bean.NameBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * A single instance handles both listener roles: onClick dispatches on the clicked view's id, and
 * onItemSelected tells the two spinners apart by comparing the parent with each field.
 */
public class JjfwAddAskCompanyActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    private TextView tvRight;
    private TextView tvTime;
    private TextView tvAskName;
    private RelativeLayout reAdd;
    private Button btnUp;
    private ScrollView swAdd;
    private TextView etQiName;
    private EditText etQiAdd;
    private EditText etQiLxr;
    private EditText etZhiW;
    private EditText etLxRPhone;
    private EditText etSuiFang;
    private EditText etNowDefult;
    private EditText etZhuanXx;
    private EditText etNeetZ;
    /**
     * departid and loginid come from SharedPreferences in initData; comloginid starts from the
     * intent and may be replaced by setData; bh is assigned only by setData and is sent as an
     * empty string when it stays empty.
     */
    private String departid;
    private String loginid;
    private String comloginid;
    private String bh;
    /**
     * One HUD reference is reused for loading, error and submit indicators, so each show replaces
     * what this field points to.
     */
    private KProgressHUD hud;
    /**
     * Record passed in the intent extras; when null, setData is never called and the form keeps
     * only the intent's company name.
     */
    private JjfwJcListBean.ListBean newJcDetailBean;
    private Spinner spJbie;
    private Spinner spAskType;
    /**
     * The user's realName, compared in setData with the record's comma-joined visitor names to
     * decide whether the edit link appears.
     */
    private String username;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView runs before initData so the views exist when initData writes into them; the
        // staff request started inside initView reads newJcDetailBean only in its callbacks, after
        // initData has assigned it.
        setContentView(R.layout.activity_jifw_add_ask_company_layout);
        initView();
        initData();
        initListener();
    }

    /**
     * The order of listJb and listAskType matters: spinner positions are these indexes, and
     * setData finds a saved value with indexOf, so entries must equal the stored strings exactly.
     */
    private List<String> listAskType = new ArrayList<>();
    private List<String> listJb = new ArrayList<>();
    /**
     * listName holds every staff entry from the server; listChoeseName is the chosen subset,
     * tested with contains/remove, so membership depends on ListBean equality.
     */
    private List<NameBean.ListBean> listName = new ArrayList<>();
    private List<NameBean.ListBean> listChoeseName = new ArrayList<>();

    private void initView() {
        tvRight = (TextView) findViewById(R.id.tv_add_ask_right);
        tvTime = (TextView) findViewById(R.id.tv_date_add_ask);
        tvAskName = (TextView) findViewById(R.id.tv_jcry_input_add_ask);
        reAdd = (RelativeLayout) findViewById(R.id.ral_add_ask);
        btnUp = (Button) findViewById(R.id.btn_upload_add_ask);
        swAdd = (ScrollView) findViewById(R.id.sw_add_ask);

        etQiName = (TextView) findViewById(R.id.et_jcqy_add_ask);
        etQiAdd = (EditText) findViewById(R.id.et_qydz_add_ask);
        etQiLxr = (EditText) findViewById(R.id.et_qyfr_add_ask);
        etZhiW = (EditText) findViewById(R.id.et_zw_add_ask);
        etLxRPhone = (EditText) findViewById(R.id.et_lxfs_add_ask);
        etSuiFang = (EditText) findViewById(R.id.et_xtry_add_ask);
        etNowDefult = (EditText) findViewById(R.id.tv_jclb_input_add_ask);
        etZhuanXx = (EditText) findViewById(R.id.tv_sfyqzg_input_add_ask);
        etNeetZ = (EditText) findViewById(R.id.et_need_ask);
        spJbie = (Spinner) findViewById(R.id.sp_zhiwei_add_ask);
        spAskType = (Spinner) findViewById(R.id.sp_ask_type_add_ask);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Started here, so the staff list can arrive before or after initData finishes; setData is
        // triggered only from this request's callbacks.
        getAskName();
    }

    private LocationClient mLocClient;

    /**
     * Configures continuous location updates every 1000 ms in bd09ll coordinates with address and
     * GPS enabled; start is skipped if the client already runs.
     */
    private void getLocation() {
        mLocClient = new LocationClient(this);
        //注册监听函数
        mLocClient.registerLocationListener(locationListener);

        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        int span = 1000;
        option.setScanSpan(span);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
        option.setOpenGps(true);//可选，默认false,设置是否使用gps
        mLocClient.setLocOption(option);

        if (!mLocClient.isStarted()) {
            mLocClient.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Last fix delivered by the listener; set only in onReceiveLocation.
     */
    BDLocation currentLocation = null;

    /**
     * Each fix overwrites the coordinate fields as strings: latitude into y, longitude into x, so
     * a longitude of 116.4 makes x "116.4".
     */
    private BDLocationListener locationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            y = location.getLatitude() + "";
            x = location.getLongitude() + "";
            currentLocation = location;
        }
    };

    /**
     * Defaults equal the first entries of listJb and listAskType, which match each spinner's
     * initial position, so upData has values before any onItemSelected call.
     */
    String action = "add";
    String x = "";
    String y = "";
    String jb = "企业高层";
    String type = "实地走访";

    private void initData() {
        // Absent extra means false, which takes the branch that shows the upload button and loads
        // company position info.
        boolean edit_add = getIntent().getBooleanExtra("edit_add", false);

        String companyName = getIntent().getStringExtra("companyName");
        comloginid = getIntent().getStringExtra("companyLoginid");
        newJcDetailBean = (JjfwJcListBean.ListBean) getIntent().getExtras().getSerializable("newJcDetailBean");
        SharedPreferences preferences = getSharedPreferences("account", MODE_PRIVATE);
        SharedPreferences pLocation = getSharedPreferences("location", MODE_PRIVATE);
        SharedPreferences pUserInfo = getSharedPreferences("userInfo", MODE_PRIVATE);
        // Coordinates start from the "location" preferences with "" as fallback; setData later
        // replaces them with the record's values.
        x = pLocation.getString("x", "");
        y = pLocation.getString("y", "");
        username = pUserInfo.getString("realName", "");
        loginid = preferences.getString("loginid", "");
        departid = pUserInfo.getString("departid", "");
        // Only a non-empty name is shown; setData may overwrite it with the record's company name.
        if (!TextUtils.isEmpty(companyName)) {
            etQiName.setText(companyName);

        }
        // Keeps departid a non-null string for the submit parameters.
        if (TextUtils.isEmpty(departid)) {
            departid = "";
        }
        listJb.add("企业高层");
        listJb.add("中层管理");
        listJb.add("基层管理");
        listJb.add("员工");

        listAskType.add("实地走访");
        listAskType.add("电话");
        listAskType.add("邮件");

        spAskType.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item_layout, listAskType));
        spJbie.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item_layout, listJb));

        // In the true branch disableSubControls gets false for the form container; the edit link
        // later calls it with true on the same container.
        if (edit_add) {
            MustDontViewUtils.disableSubControls(false, reAdd);
        } else {
            btnUp.setVisibility(View.VISIBLE);
            loadCompanyInfo(comloginid);
        }
    }

    private void initListener() {
        tvRight.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        btnUp.setOnClickListener(this);
        tvAskName.setOnClickListener(this);

        spJbie.setOnItemSelectedListener(this);
        spAskType.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_date_add_ask:
                showTimeDia();
                break;
            case R.id.tv_add_ask_right:
                // Switches the screen into editing: hides the link, shows the upload button,
                // scrolls to the top, calls disableSubControls with true, and makes upData send
                // action "edit".
                tvRight.setVisibility(View.GONE);
                btnUp.setVisibility(View.VISIBLE);
                swAdd.scrollTo(0, 0);
                MustDontViewUtils.disableSubControls(true, reAdd);
                action = "edit";
                break;
            case R.id.btn_upload_add_ask:
                upData();
                break;
            case R.id.tv_jcry_input_add_ask:
                showNameDia();
                break;
        }
    }

    /**
     * The grid is built anew on each open but reads the shared lists, so earlier selections show
     * as selected. Tapping toggles a staff entry in listChoeseName and redraws. Cancel rebuilds
     * the selection from the text already shown, dropping that session's toggles; confirm writes
     * the selection back as text.
     */
    private void showNameDia() {
        View inflate = View.inflate(this, R.layout.add_ask_dia_layout, null);
        GridView gridView = (GridView) inflate.findViewById(R.id.gv_dia_name);
        MyAdapter myAdapter = new MyAdapter();
        gridView.setAdapter(myAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NameBean.ListBean listBean = listName.get(position);
                if (listChoeseName.contains(listBean)) {
                    listChoeseName.remove(listBean);
                } else {
                    listChoeseName.add(listBean);
                }
                myAdapter.notifyDataSetChanged();
            }
        });

        new android.support.v7.app.AlertDialog.Builder(this).setView(inflate).setCancelable(false).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The selection is cleared and then rebuilt from tvAskName, so it again agrees
                // with the visible names.
                listChoeseName.clear();

                String ask_name = tvAskName.getText().toString().trim();
                if (!TextUtils.isEmpty(ask_name)) {
                    // With text "A,B", the split gives ["A","B"], and each listName entry whose
                    // realName equals either is added back, in listName order rather than text
                    // order.
                    if (ask_name.contains(",")) {
                        String[] names = ask_name.split("\\,");
                        for (int i = 0; i < listName.size(); i++) {
                            NameBean.ListBean listBean = listName.get(i);
                            if (listBean != null) {
                                for (int j = 0; j < names.length; j++) {
                                    if (TextUtils.equals(names[j], listBean.getRealName())) {
                                        listChoeseName.add(listBean);
                                    }
                                }
                            }
                        }
                    } else {
                        for (int i = 0; i < listName.size(); i++) {
                            NameBean.ListBean listBean = listName.get(i);
                            if (listBean != null) {
                                if (TextUtils.equals(ask_name, listBean.getRealName())) {
                                    listChoeseName.add(listBean);
                                }
                            }
                        }

                    }
                }
                dialog.dismiss();
            }
        }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Names are joined with commas and no comma after the last, so choosing A then B
                // gives "A,B"; an empty selection gives "".
                String ask_now_name = "";
                for (int i = 0; i < listChoeseName.size(); i++) {
                    NameBean.ListBean listBean = listChoeseName.get(i);
                    String realName = listBean.getRealName();
                    if (i == listChoeseName.size() - 1) {
                        ask_now_name = ask_now_name + realName;
                    } else {
                        ask_now_name = ask_now_name + realName + ",";
                    }
                }
                tvAskName.setText(ask_now_name);
                dialog.dismiss();
            }
        }).show();

    }

    /**
     * "不更新" has no listener and only closes the dialog; "更新" checks the current coordinate fields
     * before sending them.
     */
    private void showUpLocation(String show) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("重要提示");
        builder.setMessage(show);
        builder.setNegativeButton("不更新", null);
        builder.setPositiveButton("更新", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // both coordinates must parse; only the longitude range is checked
                    double y1 = Double.parseDouble(y);
                    double x1 = Double.parseDouble(x);
                    // The bounds are exclusive, so x "116.39" passes while "100" or "150" do not;
                    // an empty or non-numeric x or y throws in parseDouble and lands in the catch,
                    // which shows the same toast.
                    if (x1 < 150 && x1 > 100) {
                        upDataLocation(x, y);
                    } else {
                        Toast.makeText(JjfwAddAskCompanyActivity.this, "获取坐标失败，请检查定位权限是否开启！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception str) {
                    Log.e("string", "string=" + str.toString());
                    Toast.makeText(JjfwAddAskCompanyActivity.this, "获取坐标失败，请检查定位权限是否开启！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.show();
    }

    /**
     * The picker opens on today's date; Calendar months are zero-based, so monthOfYear gets 1
     * added, and parts are not zero-padded, so day 5 is written as "5".
     */
    private void showTimeDia() {
        long timeMillis = System.currentTimeMillis();
        Date date = new Date(timeMillis);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                tvTime.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * Copies only non-empty values into the views, so anything prefilled, such as the intent's
     * company name, survives an empty field in the record.
     */
    private void setData(JjfwJcListBean.ListBean companyDetail) {
        if (!TextUtils.isEmpty(companyDetail.getBh())) {
            bh = companyDetail.getBh();
        }
        if (!TextUtils.isEmpty(companyDetail.getComloginid())) {
            comloginid = companyDetail.getComloginid();
        }
        if (!TextUtils.isEmpty(companyDetail.getCompanyName())) {
            etQiName.setText(companyDetail.getCompanyName());
        }
        if (!TextUtils.isEmpty(companyDetail.getTrueAddress())) {
            etQiAdd.setText(companyDetail.getTrueAddress());
        }
        if (!TextUtils.isEmpty(companyDetail.getLxr())) {
            etQiLxr.setText(companyDetail.getLxr());
        }
        if (!TextUtils.isEmpty(companyDetail.getLxrzw())) {
            etZhiW.setText(companyDetail.getLxrzw());
        }
        if (!TextUtils.isEmpty(companyDetail.getLxrPhone())) {
            etLxRPhone.setText(companyDetail.getLxrPhone());
        }
        if (!TextUtils.isEmpty(companyDetail.getSfName())) {
            etSuiFang.setText(companyDetail.getSfName());
        }
        if (!TextUtils.isEmpty(companyDetail.getQykl())) {
            etNowDefult.setText(companyDetail.getQykl());
        }
        if (!TextUtils.isEmpty(companyDetail.getQy_zxsjxx())) {
            etZhuanXx.setText(companyDetail.getQy_zxsjxx());
        }
        if (!TextUtils.isEmpty(companyDetail.getZfxtxx())) {
            etNeetZ.setText(companyDetail.getZfxtxx());
        }
        if (!TextUtils.isEmpty(companyDetail.getZfdate())) {
            // Removes a time part of 0:00:00 or 00:00:00 that starts at a word boundary, so "D
            // 0:00:00" becomes "D "; upData trims the text, so the trailing space is not sent.
            tvTime.setText(companyDetail.getZfdate().replaceAll("\\b0?0:00:00", ""));
        }

        String zfrName = companyDetail.getZfrName();
        if (!TextUtils.isEmpty(zfrName)) {
            // Exact check: the edit link shows only when the user's real name equals one of
            // the comma-joined visitor names.
            if (!TextUtils.isEmpty(username) && Arrays.asList(zfrName.split("\\,")).contains(username)) {
                tvRight.setVisibility(View.VISIBLE);
            } else {
                tvRight.setVisibility(View.GONE);
            }
            // The text is set even for a user who is not among the visitors, so the picker's
            // cancel path can rebuild the selection from it.
            tvAskName.setText(zfrName);

            // Appends to listChoeseName without clearing it and matches only against listName, so
            // this gives a selection only if the staff list has already loaded.
            if (zfrName.contains(",")) {
                String[] names = zfrName.split("\\,");
                for (int i = 0; i < listName.size(); i++) {
                    NameBean.ListBean listBean = listName.get(i);
                    if (listBean != null) {
                        for (int j = 0; j < names.length; j++) {
                            if (TextUtils.equals(names[j], listBean.getRealName())) {
                                listChoeseName.add(listBean);
                            }
                        }
                    }
                }

            } else {
                for (int i = 0; i < listName.size(); i++) {
                    NameBean.ListBean listBean = listName.get(i);
                    if (listBean != null) {
                        if (TextUtils.equals(zfrName, listBean.getRealName())) {
                            listChoeseName.add(listBean);
                        }
                    }

                }
            }
        }

        // Unlike the fields above, these are assigned without an emptiness check, replacing the
        // preference coordinates with whatever the record holds.
        x = companyDetail.getX();
        y = companyDetail.getY();
        String lxrLevel = companyDetail.getLxrLevel();//企业领导级别
        if (!TextUtils.isEmpty(lxrLevel)) {
            // The position is the saved string's index in listJb; setting it also makes
            // onItemSelected update jb.
            int postion = listJb.indexOf(lxrLevel);
            spJbie.setSelection(postion);
        }
        String visitType = companyDetail.getVisitType();//走访方式
        if (!TextUtils.isEmpty(visitType)) {
            int postion = listAskType.indexOf(visitType);
            spAskType.setSelection(postion);
        }

    }

    /**
     * Visitor names are checked before the date and each failure returns after a toast, so no HUD
     * or request appears. Visitor ids come from listChoeseName, while visitor names come from the
     * visible text.
     */
    private void upData() {
        String ask_time = tvTime.getText().toString().trim();
        String ask_names = tvAskName.getText().toString().trim();

        String qiName = etQiName.getText().toString().trim();
        String qiAdd = etQiAdd.getText().toString().trim();
        String qiLxr = etQiLxr.getText().toString().trim();
        String qiZhiW = etZhiW.getText().toString().trim();
        String qiPhone = etLxRPhone.getText().toString().trim();
        String suiFang = etSuiFang.getText().toString().trim();
        String nowKl = etNowDefult.getText().toString().trim();
        String nowZxJb = etZhuanXx.getText().toString().trim();
        String neetHelpZ = etNeetZ.getText().toString().trim();

        if (TextUtils.isEmpty(ask_names)) {
            Toast.makeText(this, "请选择走访人员！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(ask_time)) {
            Toast.makeText(this, "请选择走访时间！", Toast.LENGTH_SHORT).show();
            return;
        }


        if (TextUtils.isEmpty(comloginid)) {
            comloginid = "";
        }
        if (TextUtils.isEmpty(bh)) {
            bh = "";
        }

        // The loop's local loginid shadows the field only inside the loop; the later params.put
        // for "loginid" sends the field from preferences.
        String zfrId = "";
        for (int i = 0; i < listChoeseName.size(); i++) {
            NameBean.ListBean listBean = listChoeseName.get(i);
            String loginid = listBean.getLoginid();
            if (i == listChoeseName.size() - 1) {
                zfrId = zfrId + loginid;
            } else {
                zfrId = zfrId + loginid + ",";
            }
        }
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在提交!")
                .setCancellable(false)
                .setDimAmount(0.5f).show();


        // Every key is always present; fields this form does not edit are sent as empty strings,
        // and jb and type carry the current spinner choices.
        HashMap<String, Object> params = new HashMap<>();

        params.put("action", action);
        params.put("bh", bh);
        params.put("loginid", loginid);
        params.put("departid", departid);
        params.put("comloginid", comloginid);

        params.put("companyName", qiName);
        params.put("keshi", "");
        params.put("lxr", qiLxr);
        params.put("lxrPhone", qiPhone);
        params.put("lxrLevel", jb);
        params.put("lxrzw", qiZhiW);

        params.put("visitType", type);
        params.put("zfrid", zfrId);
        params.put("zfrName", ask_names);
        params.put("sfName", suiFang);
        params.put("zfdate", ask_time);
        params.put("qykl", nowKl);
        params.put("zfxtxx", neetHelpZ);

        params.put("qy_ztqk", "");
        params.put("qy_czje", "");
        params.put("qy_dd", "");
        params.put("qy_yg", "");
        params.put("qy_cb", "");
        params.put("qy_zj", "");
        params.put("qy_lr", "");
        params.put("qy_zxsjxx", nowZxJb);
        params.put("zfyj", "");
        params.put("remark", "");

        params.put("x", x);
        params.put("y", y);
        params.put("trueAddress", qiAdd);
        params.put("ifUpdatePosition", "");

        Log.e("stringJson", "map=" + params.toString());


        // The body is the Gson JSON of params posted to companyVisit; the HUD is dismissed in
        // either callback path.
        String orgUrl = MyApplication.mBaseUrl + "jjfw.asmx/companyVisit";
        OkHttpUtils.postString().mediaType(MyApplication.JSONMdeiaType)
                .url(orgUrl).content(new Gson().toJson(params))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String string = response.body().string();
                Log.e("stringJson", "string=" + string);
                hud.dismiss();
                return string;
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                hud.dismiss();
                Toast.makeText(JjfwAddAskCompanyActivity.this, "请求出错，请检查网络", Toast.LENGTH_SHORT).show();

            }

            // The body is not inspected: on any delivered response the screen shows success, sends
            // both broadcast actions and finishes.
            @Override
            public void onResponse(Object response, int id) {
                String response1 = (String) response;
                Toast.makeText(JjfwAddAskCompanyActivity.this, "提交成功！", Toast.LENGTH_SHORT).show();
                sendBroadcast(new Intent("eventUploadSuccess"));
                sendBroadcast(new Intent("eventUploadSuccessful"));
                JjfwAddAskCompanyActivity.this.finish();
            }
        });

    }

    /**
     * Posts comloginid and shows a loading HUD that loadCompanyDetailCallback dismisses in onError
     * or onResponse.
     */
    public void loadCompanyInfo(String comloginid) {
        hud = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f).show();
//================================post请求======================
        Map<String, Object> params = new HashMap<>();
        params.put("comloginid", comloginid);

        Log.e("string", "params=" + params);

        String orgUrl = MyApplication.mBaseUrl + "jjfw.asmx/getPositionableWithComLoginid";
        OkHttpUtils.postString().mediaType(MyApplication.JSONMdeiaType)
                .url(orgUrl).content(new Gson().toJson(params))
                .build().execute(new loadCompanyDetailCallback());

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (parent == spJbie) {
            jb = (String) spJbie.getItemAtPosition(position);
        }
        if (parent == spAskType) {
            type = (String) spAskType.getItemAtPosition(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Unwraps the response's "d" member, which must be a string, and hands it to onResponse.
     */
    public class loadCompanyDetailCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String res = response.body().string();
            Map<String, Object> result = new Gson().fromJson(res, Map.class);
            Log.i("firstResponse", result.toString());
            String data = (String) result.get("d");
            Log.e("string", data);
            return data;
        }

        /**
         * Swaps the loading HUD for an error HUD with an image, then dismisses it after a delay
         * through scheduleDismiss.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            hud.dismiss();
            ImageView im = new ImageView(JjfwAddAskCompanyActivity.this);
            im.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(JjfwAddAskCompanyActivity.this)

                    .setCustomView(im)
                    .setLabel("加载企业信息失败!")
                    .setDimAmount(0.5f)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            hud.dismiss();
            String result = (String) response;
            // A substring test, so any returned text containing the character 0 opens the
            // coordinate update prompt.
            if (result.contains("0")) {
                showUpLocation("该企业暂无地图坐标,是否把当前坐标更新为企业的新坐标？(注意：请确定本人所在的位置为该企业的实际地址,非实际地址而强行更新的企业可能无法被查询到!)");
            }
        }
    }

    /**
     * Captures the HUD shown now, so a HUD later stored in the field, such as the submit
     * indicator, is not the one closed when the 2000 ms timer fires.
     */
    private void scheduleDismiss() {
        final KProgressHUD shownHud = hud;
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                shownHud.dismiss();
            }
        }, 2000); // 2000 is the delayed time in milliseconds.
    }

    private void getAskName() {
        // Cleared before the request so a repeated call does not duplicate names;
        // onResponse appends only a non-empty list.
        listName.clear();

        Map<String, Object> params = new HashMap<>();
        params.put("bh", "");
        params.put("loginid", "");
        params.put("departid", "");
        params.put("startIndex", "");
        params.put("number", "");
        // Fixed request filters: every parameter is an empty string except ssdepartdl.
        params.put("ssdepartdl", "692");

        Log.e("string", "params=" + params);

        String orgUrl = MyApplication.mBaseUrl + "appservice.asmx/userInfo_List_full";
        OkHttpUtils.postString().mediaType(MyApplication.JSONMdeiaType)
                .url(orgUrl).content(new Gson().toJson(params))
                .build().execute(new Callback() {
            // Unwraps "d", parses it as NameBean and returns its list, which onResponse casts back
            // to List<NameBean.ListBean>.
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String res = response.body().string();
                Gson gson = new Gson();
                Map<String, Object> result = gson.fromJson(res, Map.class);
                String data = (String) result.get("d");
                Log.e("string", "string=" + data);
                NameBean nameBean = gson.fromJson(data, NameBean.class);
                return nameBean.getList();
            }

            // The record is still applied on failure so the form fills; with listName empty,
            // setData finds no matches and listChoeseName stays empty.
            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(JjfwAddAskCompanyActivity.this, "加载走访人员失败！", Toast.LENGTH_SHORT).show();
                if (newJcDetailBean != null) {
                    setData(newJcDetailBean);
                }
            }

            @Override
            public void onResponse(Object response, int id) {
                // listName must be loaded before setData runs, because setData matches the
                // record's visitor names against listName to rebuild listChoeseName. That is why
                // it is called from here and not from initData. listName is filled just below,
                // before setData runs.
                List<NameBean.ListBean> list = (List<NameBean.ListBean>) response;
                if (list != null && list.size() > 0) {
                    listName.addAll(list);
                }
                if (newJcDetailBean != null) {
                    setData(newJcDetailBean);
                }
            }
        });
    }

    /**
     * Posts the company id with the given coordinate strings; a returned "d" containing "1" shows
     * the updated toast, anything else the failure toast.
     */
    private void upDataLocation(String x, String y) {

        Map<String, Object> params = new HashMap<>();
        params.put("comloginid", comloginid);
        params.put("x", x);
        params.put("y", y);

        Log.e("string", "params=" + params);
        String orgUrl = MyApplication.mBaseUrl + "jjfw.asmx/updatePosition";
        OkHttpUtils.postString().mediaType(MyApplication.JSONMdeiaType)
                .url(orgUrl).content(new Gson().toJson(params))
                .build().execute(new Callback() {
            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                String res = response.body().string();
                Map<String, Object> result = new Gson().fromJson(res, Map.class);
                return (String) result.get("d");
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(JjfwAddAskCompanyActivity.this, "请求发生错误！", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response, int id) {
                String result = (String) response;
                if (result.contains("1")) {
                    Toast.makeText(JjfwAddAskCompanyActivity.this, "坐标已更新！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(JjfwAddAskCompanyActivity.this, "坐标更新失败，请重新请求！", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Reads listName directly, so the grid reflects the list's current contents; selected state
     * comes from listChoeseName membership. Recycled rows reuse the holder stored in the view tag.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listName.size();
        }

        @Override
        public Object getItem(int position) {
            return listName.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder;
            if (convertView == null) {
                convertView = View.inflate(JjfwAddAskCompanyActivity.this, R.layout.name_add_ask_item_layout, null);
                holder = new MyHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }
            NameBean.ListBean listBean = listName.get(position);
            holder.tvNam.setText(listBean.getRealName());

            if (listChoeseName.contains(listBean)) {
                holder.tvNam.setSelected(true);
            } else {
                holder.tvNam.setSelected(false);
            }
            return convertView;
        }
    }

    /**
     * Caches the name TextView so getView skips findViewById for recycled rows.
     */
    class MyHolder {
        private final TextView tvNam;

        public MyHolder(View convertView) {
            tvNam = (TextView) convertView.findViewById(R.id.tv_dia_item_name);
        }
    }

}
