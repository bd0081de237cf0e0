/*
 * Shows one environment case passed in as a serialized list bean, fills the header fields straight
 * from it, and then sends two POST requests for the case's processing history and its photos. The
 * history response becomes detail beans, ordered by post time into totalEventDetailList, and an
 * anonymous adapter renders each one with a row layout picked from oType1 and oType2. Each "申请处结"
 * row then sends its own files request, whose callback writes joined names and paths back onto
 * that bean and refreshes the list. Button visibility depends on the case, the scaleType extra and
 * the "userInfo" preferences, and a "finishActivity" broadcast closes the screen.
 */
package com.evmerel.zhhq.EnvironmentManage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Common.ListViewForScrollView;
import com.evmerel.zhhq.Common.MyGridView;
import com.evmerel.zhhq.Common.PhotosViewPagerActivity;
import com.evmerel.zhhq.EmergencyManage.Bean.FilesBean;
import com.evmerel.zhhq.EmergencyManage.EmergencyResponse.FastPathMapActivity;
import com.evmerel.zhhq.EnvironmentManage.Bean.EnvironmentManageDetailBean;
import com.evmerel.zhhq.EnvironmentManage.Bean.EnvironmentManageListBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnvironmentManageDetailActivity extends AppCompatActivity {
    @BindView(R.id.tv_sxbt)
    TextView sxbtTV;
    @BindView(R.id.tv_lb)
    TextView lbTV;
    @BindView(R.id.tv_sxjy)
    TextView sxjyTV;
    @BindView(R.id.tv_dlwz)
    TextView dlwzTV;
    @BindView(R.id.tv_jtdz)
    TextView jtdzTV;
    @BindView(R.id.tv_bgr)
    TextView bgrTV;
    @BindView(R.id.tv_sjhm)
    TextView sjhmTV;
    @BindView(R.id.tv_qksm)
    TextView qksmTV;
    @BindView(R.id.tv_tbdx)
    TextView tbdxTV;
    @BindView(R.id.tv_tbsj)
    TextView tbsjTV;
    @BindView(R.id.tv_zbdw)
    TextView zbdwTV;
    @BindView(R.id.gv_photo)
    MyGridView gridView;
    @BindView(R.id.btn_cjsq)
    Button cjsqBtn;
    @BindView(R.id.btn_bmzb)
    Button bmzbBtn;
    @BindView(R.id.btn_wzck)
    Button wzckBtn;
    @BindView(R.id.relative_gridView)
    RelativeLayout gridViewRelative;
    @BindView(R.id.lv_event_detail)
    ListViewForScrollView listView;
    /**
     * Looked up by id in onCreate, not by Butter Knife. Its navigation icon finishes the activity.
     */
    Toolbar toolBar;

    /**
     * Created in loadEventDetail and dismissed by loadEventDetailCallback on error, on an empty
     * result and after the rows are built.
     */
    KProgressHUD hud;

    /**
     * The case being shown. It comes from the intent or from saved state, and it must be set
     * before initView because every header field and both requests read it.
     */
    EnvironmentManageListBean bean;

    /**
     * When this is "unsp", the apply button turns into the approval entry and the transfer button
     * is hidden.
     */
    String scaleType;

    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    BroadcastReceiver receiver;

    /**
     * Set to false by the history callback when the case has more apply rows than approval rows.
     * It stays true until that response arrives or if the request fails.
     */
    Boolean ifAllowTJ=true;//默认允许提交处结申请

    //总的事件详情列表
    List<Object> totalEventDetailList = new ArrayList<>();

    /**
     * Renders one row per entry of totalEventDetailList. getItem returns the position, not the
     * entry.
     */
    BaseAdapter tradeRecordListItemAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return totalEventDetailList.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            // Stays null when the entry is not a detail bean or matches no branch. The fallback at
            // the end then returns an empty View.
            View item = null;

            Object o = totalEventDetailList.get(position);

            // The passed-in view is never consulted, so each call inflates a fresh row whose
            // layout matches this bean's type.
            if(o.getClass().equals(EnvironmentManageDetailBean.class))
            {
                EnvironmentManageDetailBean bean = (EnvironmentManageDetailBean) o;
                // The branches are tested in order. An oType1 of "部门转办" or "申请处结" matches whatever
                // oType2 is, and the "领导审批" approval row is tested last.
                if(bean.getoType1().equals("领导审批")&&bean.getoType2().equals("指派单位"))
                {

                    item = LayoutInflater.from(EnvironmentManageDetailActivity.this).inflate(R.layout.item_event_detail_type_two, null);
                    ViewHolderTypeTwo viewHolderTypeTwo = new ViewHolderTypeTwo();
                    viewHolderTypeTwo.mainDepartmentTextView = (TextView) item.findViewById(R.id.tv_main_depart);
                    viewHolderTypeTwo.checkContentTextView = (TextView) item.findViewById(R.id.tv_check_content);
                    viewHolderTypeTwo.signBossTextView = (TextView) item.findViewById(R.id.tv_sign_boss);
                    viewHolderTypeTwo.degreeTextView = (TextView) item.findViewById(R.id.tv_degree);
                    viewHolderTypeTwo.endTimeTextView = (TextView) item.findViewById(R.id.tv_end_time);
                    viewHolderTypeTwo.seriesNumberTextView = (TextView) item.findViewById(R.id.tv_series_number);
                    viewHolderTypeTwo.signTimeTextView = (TextView) item.findViewById(R.id.tv_sign_time);

                    viewHolderTypeTwo.mainDepartmentTextView.setText(bean.getZbdw());
                    viewHolderTypeTwo.signBossTextView.setText(bean.getSendPeople());
                    // Turns slashes into dashes and drops a midnight time part, so a value shaped
                    // like "yyyy/M/d 0:00:00" becomes "yyyy-M-d".
                    String endTime=bean.getClsx().replaceAll("/","-").replaceAll(" 0:00:00","");
                    viewHolderTypeTwo.endTimeTextView.setText(endTime);
                    viewHolderTypeTwo.seriesNumberTextView.setText(bean.getBh());
                    // Only the slashes change here; the time of day is kept.
                    String sendTime=bean.getPosttime().replaceAll("/","-");
                    viewHolderTypeTwo.signTimeTextView.setText(sendTime);
                }
                else if(bean.getoType1().equals("部门转办"))
                {

                    item = LayoutInflater.from(EnvironmentManageDetailActivity.this).inflate(R.layout.item_event_detail_type_three, null);
                    ViewHolderTypeThree viewHolderTypeThree = new ViewHolderTypeThree();
                    viewHolderTypeThree.oldZbdwTV = (TextView) item.findViewById(R.id.tv_old_main_depart);
                    viewHolderTypeThree.newZbdwTV = (TextView) item.findViewById(R.id.tv_new_main_depart);
                    viewHolderTypeThree.zbsjTV = (TextView)item.findViewById(R.id.tv_zbsj);
                    viewHolderTypeThree.zbyyTV = (TextView)item.findViewById(R.id.tv_zbyy);

                    // In a transfer row, sendPeople is shown as the previous handling unit and
                    // zbdw as the new one.
                    viewHolderTypeThree.oldZbdwTV.setText(bean.getSendPeople());
                    viewHolderTypeThree.newZbdwTV.setText(bean.getZbdw());
                    viewHolderTypeThree.zbyyTV.setText(bean.getContent());
                    String zbsjTV=bean.getPosttime().replaceAll("/","-");
                    viewHolderTypeThree.zbsjTV.setText(zbsjTV);

                }
                else if(bean.getoType1().equals("申请处结"))
                {

                    item = LayoutInflater.from(EnvironmentManageDetailActivity.this).inflate(R.layout.item_event_detail_type_four, null);
                    ViewHolderTypeFour viewHolderTypeFour = new ViewHolderTypeFour();
                    viewHolderTypeFour.finishApplyTextView = (TextView) item.findViewById(R.id.tv_cjsq) ;
                    viewHolderTypeFour.gridView = (MyGridView) item.findViewById(R.id.gv_photo);
                    viewHolderTypeFour.applyDepartTextView = (TextView) item.findViewById(R.id.tv_tbdx);
                    viewHolderTypeFour.applyTimeTextView = (TextView) item.findViewById(R.id.tv_tbsj);
                    viewHolderTypeFour.gridViewRelative=(RelativeLayout) item.findViewById(R.id.relative_gridView);

                    viewHolderTypeFour.finishApplyTextView.setText(bean.getContent());
                    viewHolderTypeFour.applyDepartTextView.setText(bean.getSendPeople());
                    String tbsj=bean.getPosttime().replaceAll("/","-");
                    viewHolderTypeFour.applyTimeTextView.setText(tbsj);

                    // filesName stays null until FilesCallback fills it for this bean. In that
                    // state neither grid visibility is set, so the inflated layout's defaults
                    // apply.
                    if(bean.getFilesName()!=null)
                    {
                        if(!bean.getFilesName().equals("")&&!bean.getFilesPath().equals(""))
                        {
                            viewHolderTypeFour.gridView.setVisibility(View.VISIBLE);
                            viewHolderTypeFour.gridViewRelative.setVisibility(View.VISIBLE);
                            String filesNames =bean.getFilesName();
                            String filesPaths =bean.getFilesPath();
                            String[] filesPathArr = null;
                            String[] filesNameArr = null;
                            // A leading bar is removed from both strings before splitting, so the
                            // first cell is not empty: "|a|b" becomes "a|b" and then ["a","b"].
                            // Only the names string is tested; the paths get the same treatment on
                            // that result.
                            if(bean.getFilesName().startsWith("|"))
                            {
                                filesNames=filesNames.replaceFirst("\\|","");
                                filesPaths=filesPaths.replaceFirst("\\|","");
                                filesPathArr = filesPaths.split("\\|");
                                filesNameArr = filesNames.split("\\|");
                            }
                            else{
                                filesPathArr = filesPaths.split("\\|");
                                filesNameArr = filesNames.split("\\|");
                            }

                            // The grid adapter counts cells and builds image URLs from the path
                            // array alone. The names array is only passed along.
                            viewHolderTypeFour.gridView.setAdapter(new imageGridItemAdapter(filesNameArr,filesPathArr));
                        }
                        else{
                            viewHolderTypeFour.gridView.setVisibility(View.GONE);
                            viewHolderTypeFour.gridViewRelative.setVisibility(View.GONE);
                        }
                    }

                }
                else if(bean.getoType1().equals("领导审批")&&bean.getoType2().equals("申请处结"))
                {
                    item = LayoutInflater.from(EnvironmentManageDetailActivity.this).inflate(R.layout.item_event_detail_type_five, null);
                    ViewHolderTypeSix viewHolderTypeSix = new ViewHolderTypeSix();
                    viewHolderTypeSix.checkContentTextView = (TextView)item.findViewById(R.id.tv_spyj);
                    viewHolderTypeSix.checkBossTextView=(TextView)item.findViewById(R.id.tv_spld);
                    viewHolderTypeSix.checkTimeTextView = (TextView)item.findViewById(R.id.tv_spsj);
                    viewHolderTypeSix.checkStatusTextView = (TextView)item.findViewById(R.id.tv_zt);

                    viewHolderTypeSix.checkContentTextView.setText(bean.getContent());
                    viewHolderTypeSix.checkBossTextView.setText(bean.getSendPeople());
                    String spTime=bean.getPosttime().replaceAll("/","-");
                    viewHolderTypeSix.checkTimeTextView.setText(spTime);
                    // A checkStatus of "2" shows "同意"; any other value, including an empty one,
                    // shows "不同意".
                    String status = "";
                    if(bean.getCheckStatus().equals("2"))
                    {
                        status="同意";
                    }
                    else{
                        status="不同意";
                    }
                    viewHolderTypeSix.checkStatusTextView.setText(status);
                }

            }

            // This fallback keeps getView from returning null for rows that match no layout.
            if (item == null) {
                item = new View(EnvironmentManageDetailActivity.this);
            }

            return item;
        }


        /**
         * 放置控件
         */
        class ViewHolderTypeTwo {
            /**
             * Row for "领导审批" with oType2 "指派单位". Only five of these seven views get text in
             * getView.
             */
            public TextView mainDepartmentTextView;
            public TextView checkContentTextView;
            public TextView signBossTextView;
            public TextView degreeTextView;
            public TextView endTimeTextView;
            public TextView seriesNumberTextView;
            public TextView signTimeTextView;
        }

        // Row for department transfers. Like the other holders, it exists only inside a single
        // getView call and is never stored as a tag.
        class ViewHolderTypeThree {
            public TextView oldZbdwTV;
            public TextView newZbdwTV;
            public TextView zbsjTV;
            public TextView zbyyTV;
        }

        // Apply row with its own photo grid, which is filled from the bean's joined filesName and
        // filesPath.
        class ViewHolderTypeFour {
            public TextView finishApplyTextView;
            public TextView applyDepartTextView;
            public TextView applyTimeTextView;
            public MyGridView gridView;
            public RelativeLayout gridViewRelative;
        }

        // Approval row for apply requests, inflated from item_event_detail_type_five.
        class ViewHolderTypeSix {
            public TextView checkContentTextView;
            public TextView checkBossTextView;
            public TextView checkTimeTextView;
            public TextView checkStatusTextView;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_manage_detail);
        // Must follow setContentView, because the view lookups need the inflated layout.
        ButterKnife.bind(this);

        // Must run before the navigation listener below is set on the toolbar.
        toolBar=(Toolbar)findViewById(R.id.tb_navigation);

        // 返回上一层
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EnvironmentManageDetailActivity.this.finish();
            }
        });

        // 接收参数
        Intent intent = getIntent();
        // On first launch the case comes from intent extras. After recreation it comes from the
        // keys onSaveInstanceState writes, so the key strings in both places must stay identical.
        if (savedInstanceState == null) {
            bean = (EnvironmentManageListBean) intent.getSerializableExtra("environmentManageListBean");
            scaleType=intent.getStringExtra("scaleType");
        } else {
            bean = (EnvironmentManageListBean) savedInstanceState.getSerializable("environmentManageListBean");
            scaleType=savedInstanceState.getString("scaleType");
        }

        //初始化view
        initView();

        //更新广播接收器
        updataBoradcastReceiver();

    }

    /**
     * 更新广播接收器
     */
    public void updataBoradcastReceiver() {
        //注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        // Any broadcast with this action reaching the registered receiver finishes the activity
        // through Receiver.
        intentFilter.addAction("finishActivity");
        receiver = new Receiver();
        // The activity registers this receiver once in onCreate, which pairs it with the single
        // unregister in onDestroy.
        registerReceiver(receiver, intentFilter);
    }

    /**
     * 释放广播
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Called after super.onDestroy. Unregistering a receiver that was never registered would
        // throw, so the registration in onCreate must stay.
        unregisterReceiver(receiver);
    }

    /**
     * 保存数据
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same keys onCreate reads back after recreation.
        outState.putSerializable("environmentManageListBean", bean);
        outState.putString("scaleType",scaleType);
    }

    private void initView() {
        // The header is filled directly from the passed bean, before any request is sent.
        sxbtTV.setText(bean.getTitle());
        lbTV.setText(bean.getKind());
        sxjyTV.setText(bean.getClsx());
        // Shows Y first, then X, separated by a comma. The map button passes the coordinates in
        // the same order.
        dlwzTV.setText(bean.getY()+","+bean.getX());
        jtdzTV.setText(bean.getAddress());
        bgrTV.setText(bean.getDsr());
        sjhmTV.setText(bean.getDsrPhone());
        qksmTV.setText(bean.getInfo());
        tbdxTV.setText(bean.getRealName());
        tbsjTV.setText(bean.getPosttime());
        zbdwTV.setText(bean.getZbdw());

        //设置listView
        listView.setFocusable(false);
        // The adapter is attached while the list is still empty. Rows appear once the history
        // callback appends beans and notifies.
        listView.setAdapter(tradeRecordListItemAdapter);

        //禁用按钮
        SharedPreferences sharedPreferences=getSharedPreferences("userInfo", MODE_PRIVATE);
        // Keys that are missing read as empty strings.
        String kind=sharedPreferences.getString("kind","");
        String role =sharedPreferences.getString("role","");
        String depart=sharedPreferences.getString("depart","");
        //如果ifcj为0或1,且当前部门是转办单位,则显示处结申请和部门转办按钮
        if((bean.getIfcj().equals("0")||bean.getIfcj().equals("1"))&&depart.equals(bean.getZbdw()))
        {
            // Shown only when ifcj is "0" or "1" and the user's depart equals the case's zbdw. The
            // two checks below can override this.
            cjsqBtn.setVisibility(View.VISIBLE);
            bmzbBtn.setVisibility(View.VISIBLE);
        }
        else
        {
            cjsqBtn.setVisibility(View.GONE);
            bmzbBtn.setVisibility(View.GONE);
        }


        //如果是未审批状态,隐藏部门转办按钮,处结按钮改为处结审批
        if(scaleType.equals("unsp"))
        {
            // The "unsp" mode overrides the visibility chosen above: the apply button is forced
            // visible and relabelled "处结审批", and transfer is hidden, whatever the department.
            cjsqBtn.setVisibility(View.VISIBLE);
            bmzbBtn.setVisibility(View.GONE);
            cjsqBtn.setText("处结审批");
        }

        //如果是个人用户且角色为40、70、80或90,按钮全部隐藏
        if(kind.equals("个人用户"))
        {
            // Applied last, so for personal users with these role values it hides both buttons
            // even in "unsp" mode.
            if(role.equals("40")||role.equals("70")||role.equals("80")||role.equals("90"))
            {
                cjsqBtn.setVisibility(View.GONE);
                bmzbBtn.setVisibility(View.GONE);
            }
        }

        wzckBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EnvironmentManageDetailActivity.this, FastPathMapActivity.class);
                // Y goes under "x" and X under "y", the same order the location text uses.
                intent.putExtra("x", bean.getY());
                intent.putExtra("y", bean.getX());
                startActivity(intent);

            }
        });

        cjsqBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
                String kind = sharedPreferences.getString("kind", "");
                String role = sharedPreferences.getString("role", "");

                // Personal users see a dialog and nothing else. The button can still be visible
                // for them when their role is not in the list above.
                if (kind.equals("个人用户")) {

                    new AlertDialog.Builder(EnvironmentManageDetailActivity.this).setTitle("提示")
                            .setMessage("个人用户无法提交处结申请,请登录单位账号进行处理!")
                            .setPositiveButton("确定", null).show();
                    return;
                }

                // In "unsp" mode the button always opens the approval screen and does not look at
                // ifAllowTJ.
                if(scaleType.equals("unsp"))
                {
                    Intent intent1 = new Intent(EnvironmentManageDetailActivity.this, EnvironmentManageSpActivity.class);
                    intent1.putExtra("environmentManageListBean", bean);
                    startActivity(intent1);
                    return;
                }

                // Opens the apply screen unless the history showed an unanswered apply request.
                // While the history is still loading or after it failed, the flag is still true.
                if(ifAllowTJ)
                {
                    Intent intent2 = new Intent(EnvironmentManageDetailActivity.this, EnvironmentManageFinishApplyActivity.class);
                    intent2.putExtra("environmentManageListBean", bean);
                    startActivity(intent2);
                }

                else
                {
                    Toast.makeText(EnvironmentManageDetailActivity.this,"您已经提交过处结申请,请勿重复提交!",Toast.LENGTH_SHORT).show();
                    return;
                }

            }
        });

        bmzbBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
                String kind = sharedPreferences.getString("kind", "");
                String role = sharedPreferences.getString("role", "");

                if (kind.equals("个人用户")) {

                    new AlertDialog.Builder(EnvironmentManageDetailActivity.this).setTitle("提示")
                            .setMessage("个人用户无法进行部门转办,请登录单位账号进行处理!")
                            .setPositiveButton("确定", null).show();
                    return;
                }

                else if (bean.getFgld().equals("党政办")) {

                    // Cases whose fgld is "党政办" only get this dialog; the transfer screen is not
                    // opened.
                    new android.support.v7.app.AlertDialog.Builder(EnvironmentManageDetailActivity.this).setTitle("提示")
                            .setMessage("党政办下派不可转办")
                            .setNegativeButton("确定", null).show();
                    return;
                }
                else{

                    // The transfer screen receives the same serialized case bean under the same
                    // key as the other screens.
                    Intent intent3 = new Intent(EnvironmentManageDetailActivity.this, EnvironmentManageBmzbAcitivity.class);
                    intent3.putExtra("environmentManageListBean", bean);
                    startActivity(intent3);
                    return;
                }

            }
        });

        //载入事项详情
        loadEventDetail();

        //载入图片
        loadEventPic();

    }


    /**
     * 载入事项详情
     */
    private void loadEventDetail()
    {

        // The spinner cannot be cancelled by the user, so it stays until loadEventDetailCallback
        // dismisses it.
        hud= KProgressHUD.create(EnvironmentManageDetailActivity.this).setStyle(com.kaopiz.kprogresshud.KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("正在加载!")
                .setCancellable(false)
                .setDimAmount(0.5f).show();

        Map<String, String> params = new HashMap<>();
        // Only bh carries a value; the other three keys are sent as empty strings.
        params.put("bh",bean.getBh());
        params.put("bh1","");
        params.put("oType1","");
        params.put("oType2","");

        // The map is posted as a JSON body with the app's JSON media type. The reply wraps a JSON
        // string under "d", and loadEventDetailCallback parses that string.
        String url = MyApplication.mBaseUrl + "hjbgt.asmx/zwjh_process_List";

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new loadEventDetailCallback());

    }

    /**
     * 载入事项图片
     */
    private void loadEventPic()
    {
        Map<String, String> params = new HashMap<>();
        String bh = bean.getBh();

        // An empty case number sends no request, so the header grid keeps the visibility set in
        // the layout.
        if(bh.equals(""))
        {
            return;
        }

        // Same endpoint as loadImgInfo, but here keyed by the case number to get the case's own
        // photos.
        params.put("entityId",bh);

        String url = MyApplication.mBaseUrl + "file.asmx/getImageSetForEntity";

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new EventFilesCallback());
    }


    /**
     * 通过处结工单的文件ID,获取文件列表
     */
    private void loadImgInfo(EnvironmentManageDetailBean bean)
    {
        Map<String, String> params = new HashMap<>();
        // This is the files number of one apply row. The result is attached to that row through
        // FilesCallback(bean).
        String filesbh = bean.getFilesbh();

        // An empty files number sends nothing, which leaves the row's filesName null and its grid
        // visibility at the layout default.
        if(filesbh.equals(""))
        {
            return;
        }

        params.put("entityId",filesbh);

        String url = MyApplication.mBaseUrl + "file.asmx/getImageSetForEntity";

        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new FilesCallback(bean));
    }


    public class GridItemBtnListener implements View.OnClickListener {
        /**
         * Extra keys under which the tapped index and the full URL list are handed to
         * PhotosViewPagerActivity.
         */
        public static final String CURRENT_POSITION = "currentPosition";
        public static final String CURRENT_LIST = "currentList";

        public int mPosition;
        /**
         * The full path array, not capped at nine, so the viewer receives every photo even when
         * the grid shows fewer.
         */
        public String[] filePathArrList;

        public GridItemBtnListener(int pos,String[] filePathArr) {
            mPosition = pos;
            filePathArrList=filePathArr;
        }

        @Override
        public void onClick(View v) {
            ArrayList<String> list = new ArrayList<String>();

            for(int i=0;i<filePathArrList.length;i++)
            {
                // Uses the same base-plus-path URL form as the thumbnails, so index mPosition
                // points at the same image that was tapped.
                list.add(MyApplication.mBaseUrlShort+filePathArrList[i]);
            }

            Intent intent = new Intent(EnvironmentManageDetailActivity.this, PhotosViewPagerActivity.class);
            intent.putExtra(CURRENT_POSITION, mPosition);
            intent.putStringArrayListExtra(CURRENT_LIST, list);
            startActivity(intent);
        }
    }

    /**
     * Photo grid adapter for both the header grid and the apply rows. It shows one thumbnail per
     * path, up to nine.
     */
    class imageGridItemAdapter extends BaseAdapter {
        public String[] filesNameArr;
        public String[] filesPathArr;

        public imageGridItemAdapter(String[] filesNameArr, String[] filesPathArr)
        {
            this.filesNameArr=filesNameArr;
            this.filesPathArr=filesPathArr;
        }

        public int getCount() {

            // Caps the grid at nine cells: twelve paths give 9 cells, four paths give 4.
            if(filesPathArr.length>=9)
            {
                return 9;
            }

            return filesPathArr.length;
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int pos, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // Recycled cells keep their holder in the view tag, so the inflate and lookup run only
            // for new cells.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = LayoutInflater.from(EnvironmentManageDetailActivity.this).inflate(R.layout.item_grid_trade_point, null);
                viewHolder.tradeImageView = (ImageView) view.findViewById(R.id.iv_grid_point_image);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }


            // Each relative path from the server is made absolute with mBaseUrlShort.
            String url = MyApplication.mBaseUrlShort +filesPathArr[pos];

            // Glide.with(Activity) ties the load to the activity lifecycle.
            Glide.with(EnvironmentManageDetailActivity.this).load(url).into(viewHolder.tradeImageView);

            // A new listener is attached on every bind, so a recycled cell opens the viewer at its
            // current position.
            viewHolder.tradeImageView.setOnClickListener(new GridItemBtnListener(pos,filesPathArr));

            return view;
        }

        /**
         * 容纳控件
         */
        class ViewHolder {
            public ImageView tradeImageView;
        }

    }


    /**
     * 载入事件详情Callback
     */
    public class loadEventDetailCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            // The body is read once here. Its "d" entry is itself a JSON string, so it is parsed
            // twice: Gson into a Map to pull out "d", then org.json to reach the "list" array.
            String responseString = response.body().string();
            Map responseMap = new Gson().fromJson(responseString, Map.class);

            String dString = ((String) responseMap.get("d"));
            JSONObject dJsonObject = new JSONObject(dString);

            JSONArray listArray = dJsonObject.getJSONArray("list");

            List<EnvironmentManageDetailBean> beans = new ArrayList<>();

            for (int ii = 0; ii < listArray.length(); ii++) {
                JSONObject beanJsonObject = (JSONObject) listArray.get(ii);
                // Each array element is turned back into text and mapped by Gson onto a detail
                // bean.
                EnvironmentManageDetailBean bean = new Gson().fromJson(beanJsonObject.toString(), EnvironmentManageDetailBean.class);
                beans.add(bean);
            }

            return beans;
        }

        @Override
        public void onError(Call call, Exception e, int i) {
            // On failure only the log entry and the spinner dismissal happen. The list stays empty
            // and ifAllowTJ stays true.
            Log.i("error", e.toString());
            hud.dismiss();
        }

        @Override
        public void onResponse(Object o, int i) {

            // parseNetworkResponse always returns a list of detail beans, so this cast matches.
            List<EnvironmentManageDetailBean> beans = (List<EnvironmentManageDetailBean>) o;

            if (beans.size() > 0) {
                //获得posttimes列表
                List<String> posttimeList = new ArrayList<>();

                // cjCount counts "申请处结" rows and cjCount2 counts "领导审批" rows answering them. With
                // two applies and one approval, 2 > 1 makes ifAllowTJ false; with one of each it
                // stays true.
                int cjCount = 0;
                int cjCount2 = 0;

                for (int j = 0; j < beans.size(); j++) {
                    EnvironmentManageDetailBean bean = beans.get(j);
                    posttimeList.add(bean.getPosttime());

                    //顺便统计处结申请和处结审批的数量
                    if(bean.getoType1().equals("领导审批")&&bean.getoType2().equals("申请处结"))
                    {
                        cjCount2++;
                    }

                    if(bean.getoType1().equals("申请处结"))
                    {
                        cjCount++;
                    }

                }

                if(cjCount>cjCount2)
                {
                    ifAllowTJ=false;
                }

                //对列表进行排序
                try {
                    // Rows are rebuilt in time order by matching each sorted time back to
                    // every bean whose posttime parses to the same time.
                    List<String> sortedList = sortList(posttimeList);
                    // Post times must follow this exact pattern. A time that does not parse throws
                    // ParseException and stops the loop, so rows added before it stay listed and
                    // the rest are left out.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

                    // Equal times appear only once in sortedList, yet every bean with that time is
                    // added on that pass. Times A, B, A give sortedList [A, B], and the rows come
                    // out as both A beans, then the B bean, so no bean is added twice.
                    for (int j = 0; j < sortedList.size(); j++) {
                        long time = dateFormat.parse(sortedList.get(j)).getTime();

                        for (int k = 0; k < beans.size(); k++) {
                            EnvironmentManageDetailBean bean = beans.get(k);
                            long bt = dateFormat.parse(bean.getPosttime()).getTime();
                            if (time == bt) {
                                // totalEventDetailList only grows here. Each detail bean is added
                                // once per history response.
                                totalEventDetailList.add(bean);
                            }
                        }

                        // Notifies after each distinct time, so the list refreshes as it fills.
                        tradeRecordListItemAdapter.notifyDataSetChanged();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Runs after the try as well as after a ParseException, so the spinner is always
                // dismissed on this path.
                hud.dismiss();

                //查询图片信息
                for(int k=0;k<totalEventDetailList.size();k++)
                {
                    Object o1 = totalEventDetailList.get(k);
                    // The cast holds because only detail beans are ever added to the list.
                    EnvironmentManageDetailBean bean = (EnvironmentManageDetailBean) o1;

                    if(bean.getoType1().equals("申请处结"))
                    {
                        // Each apply row gets its own request and callback bound to that bean, so
                        // replies can arrive in any order.
                        loadImgInfo(bean);
                    }
                }




            } else {
                hud.dismiss();
            }
        }

        @Override
        public void onAfter(int i) {
        }

        @Override
        public void onBefore(Request request, int i) {
        }

        /**
         * 按时间排序
         */
        public List<String> sortList(List<String> sdf) throws ParseException {
            List<String> sortedList = new ArrayList<>();

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

            // A TreeMap keyed by epoch milliseconds returns its values in ascending time order.
            // When two strings share a time, the later one replaces the earlier, so the result has
            // one entry per distinct time.
            Map<Long, String> map = new TreeMap<>();

            for (int i = 0; i < sdf.size(); i++) {
                String date = sdf.get(i);
                long time = dateFormat.parse(date).getTime();
                map.put(time, date);
            }

            sortedList.addAll(map.values());

            return sortedList;
        }

    }



    /**
     * 载入处结文件Callback
     */
    public class FilesCallback extends Callback<Object> {
        /**
         * The apply row whose filesName and filesPath this reply fills in.
         */
        EnvironmentManageDetailBean bean;

        public FilesCallback(EnvironmentManageDetailBean bean)
        {
            this.bean=bean;
        }

        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            String responseString = response.body().string();
            Map responseMap = new Gson().fromJson(responseString, Map.class);

            String dString = ((String) responseMap.get("d"));
            JSONObject dJsonObject = new JSONObject(dString);

            // The files endpoint puts its items in "imageInfoSet" inside the "d" string, not in
            // "list".
            JSONArray listArray = dJsonObject.getJSONArray("imageInfoSet");

            List<FilesBean> beans = new ArrayList<>();

            for (int ii = 0; ii < listArray.length(); ii++) {
                JSONObject beanJsonObject = (JSONObject) listArray.get(ii);
                FilesBean bean = new Gson().fromJson(beanJsonObject.toString(), FilesBean.class);
                beans.add(bean);
            }

            return beans;
        }

        @Override
        public void onError(Call call, Exception e, int i) {

            e.printStackTrace();
            ImageView imageView=new ImageView(EnvironmentManageDetailActivity.this);
            imageView.setImageResource(R.drawable.error);


        }

        @Override
        public void onResponse(Object o, int i) {

            List<FilesBean> beans = (List<FilesBean>) o;

            // An empty reply leaves the bean untouched, so its filesName stays null and the row
            // keeps the layout's grid visibility.
            if (beans.size() > 0) {

                String filesNames="";
                String filesPaths="";

                for(int k=0;k<beans.size();k++)
                {
                    FilesBean bean=beans.get(k);
                    // Joins names and paths with a trailing bar, which is cut off below. Names a
                    // and b give "a|b|" and then "a|b", the form getView splits.
                    filesNames+=bean.getName()+"|";
                    filesPaths+=bean.getPath()+"|";
                }

                // Safe to trim one character because the loop ran at least once and added a bar.
                filesNames=filesNames.substring(0,filesNames.length()-1);
                filesPaths=filesPaths.substring(0,filesPaths.length()-1);

                bean.setFilesName(filesNames);
                bean.setFilesPath(filesPaths);

                // Redraws the list so getView rereads this bean's now-set filesName and filesPath.
                tradeRecordListItemAdapter.notifyDataSetChanged();

            }
        }

        @Override
        public void onAfter(int i) {
        }

        @Override
        public void onBefore(Request request, int i) {
        }
    }



    /**
     * 载入事件图片Callback
     */
    public class EventFilesCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int i) throws Exception {
            String responseString = response.body().string();
            Map responseMap = new Gson().fromJson(responseString, Map.class);

            String dString = ((String) responseMap.get("d"));
            JSONObject dJsonObject = new JSONObject(dString);

            JSONArray listArray = dJsonObject.getJSONArray("imageInfoSet");

            List<FilesBean> beans = new ArrayList<>();

            for (int ii = 0; ii < listArray.length(); ii++) {
                JSONObject beanJsonObject = (JSONObject) listArray.get(ii);
                FilesBean bean = new Gson().fromJson(beanJsonObject.toString(), FilesBean.class);
                beans.add(bean);
            }

            return beans;
        }

        @Override
        public void onError(Call call, Exception e, int i) {

            e.printStackTrace();

        }

        @Override
        public void onResponse(Object o, int i) {

            List<FilesBean> beans = (List<FilesBean>) o;

            if (beans.size() > 0) {
                // Both the grid and its container are shown or hidden together. A failed request
                // leaves both as they were.
                gridView.setVisibility(View.VISIBLE);
                gridViewRelative.setVisibility(View.VISIBLE);

                // Names and paths are kept index-aligned, so grid position k and the viewer's
                // index both refer to the same file.
                String[] filesNamesArr = new String[beans.size()];
                String[] filesPathsArr = new String[beans.size()];

                for(int k=0;k<beans.size();k++)
                {
                    FilesBean bean=beans.get(k);
                    filesNamesArr[k]=bean.getName();
                    filesPathsArr[k]=bean.getPath();
                }


                gridView.setAdapter(new imageGridItemAdapter(filesNamesArr,filesPathsArr));

            } else {

                gridView.setVisibility(View.GONE);
                gridViewRelative.setVisibility(View.GONE);
            }
        }

        @Override
        public void onAfter(int i) {
        }

        @Override
        public void onBefore(Request request, int i) {
        }
    }


    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("11", "--------");
            // Only the "finishActivity" action closes the screen; any other action is ignored.
            if (intent.getAction().equals("finishActivity")) {
                EnvironmentManageDetailActivity.this.finish();
            }
        }
    }
}
