/*
 * Serves as a home screen that shows a carousel, a banner and badge counts, plus a grid of entries
 * that each open another activity, and toolbar actions for logout and about. onCreate binds the
 * views, sets up the carousel and badges, wires the clicks in initView and starts the version
 * checks; network results come back through the inner Callback classes, which update views on this
 * activity. Three leave-list requests run as a chain (loadQxjInfo, then loadXjInfo, then
 * loadNxjInfo) that stops at the first non-empty list and shows gbglCountTV. The carousel state is
 * shared by getImage, myPagerAdapter, onTouch and handler through imageViewList and linD.
 * onDestroy unregisters the receiver, cancels the requests tagged with this activity and drops
 * queued handler messages.
 */
package com.evmerel.zhhq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.actionsheet.ActionSheet;
import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evmerel.zhhq.Common.UpdatePopWindow;
import com.evmerel.zhhq.CommunicationMenu.CommunicationDepartChooseActivity;
import com.evmerel.zhhq.EmergencyManage.EmergencyManageMainActivity;
import com.evmerel.zhhq.Environment.EnvironmentMainActivity;
import com.evmerel.zhhq.EnvironmentManage.EnvironmentManageSatisfyRankActivity;
import com.evmerel.zhhq.EnvironmentManage.EnvironmentManageTjActivity;
import com.evmerel.zhhq.EnvironmentManage.EnvironmentManageTjSxclzxtActivity;
import com.evmerel.zhhq.EnvironmentManage.EnvironmentMangeSatisfyBltActivity;
import com.evmerel.zhhq.EnvironmentManage.LDActivity.EnvironmentManageLdMainNewTwoActivity;
import com.evmerel.zhhq.Gbgl.Bean.AskForLeaveListBean;
import com.evmerel.zhhq.Gbgl.Bean.NxjjhBean;
import com.evmerel.zhhq.Gbgl.GbglLdMainActivity;
import com.evmerel.zhhq.Gwnz.Tj.GwnzGwclcsTjActivity;
import com.evmerel.zhhq.Gwnz.WorkingDiary.WorkingDiaryLdMainNewActivity;
import com.evmerel.zhhq.Gwnz.activity.GwnzMainActivity;
import com.evmerel.zhhq.Gwnz.activity.GwnzTjGwslthbfxActivity;
import com.evmerel.zhhq.Gwnz.adapter.MyPagerAdapter;
import com.evmerel.zhhq.Gwnz.bean.PubilcJsonBean;
import com.evmerel.zhhq.Gwnz.utils.FixedSpeedScroller;
import com.evmerel.zhhq.Gwnz.utils.SetDetialUtils;
import com.evmerel.zhhq.Hzz.HzzMainActivity;
import com.evmerel.zhhq.Hzz.HzzUtils.HdSpotCheckUtils;
import com.evmerel.zhhq.Jjfw.JjfwCzzltjActivity;
import com.evmerel.zhhq.Jjfw.JjfwLdMainActivity;
import com.evmerel.zhhq.Jjfw.JjfwMainActivity;
import com.evmerel.zhhq.Jjfw.JjfwQyzctjActivity;
import com.evmerel.zhhq.Jjfw.JjfwTjJjzbActivity;
import com.evmerel.zhhq.Jjfw.JjfwTongJiActivity;
import com.evmerel.zhhq.Mssq.MssqDysxslActivity;
import com.evmerel.zhhq.Mssq.MssqMainActivity;
import com.evmerel.zhhq.Mssq.MssqOldMainTjActivity;
import com.evmerel.zhhq.Mssq.MssqSxclzlActivity;
import com.evmerel.zhhq.Mssq.MssqSxgkbltActivity;
import com.evmerel.zhhq.Mssq.MssqTjTbsythbfxActivity;
import com.evmerel.zhhq.Mssq.MssqTjWbjclpmActivity;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.Safety.SafetyAndEnvironmentTjActivity;
import com.evmerel.zhhq.Safety.SafetyMainActivity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the carousel ViewPager's touch and page-change listener in onCreate, so
 * onTouch pauses or resumes auto-advance and onPageSelected moves the indicator dot.
 */
public class MainActivityLdNew extends AppCompatActivity implements View.OnTouchListener,ViewPager.OnPageChangeListener {

    @BindView(R.id.layout_xtbg_new)
    LinearLayout xtbgLayout;
    @BindView(R.id.layout_gbgl)
    RelativeLayout gbglLayout;
    @BindView(R.id.layout_yjgk)
    RelativeLayout yjgkLayout;
    @BindView(R.id.layout_gzrz)
    RelativeLayout gzrzLayout;
    @BindView(R.id.layout_hzz)
    RelativeLayout hzzLayout;
    @BindView(R.id.layout_txl)
    RelativeLayout txlLayout;

    @BindView(R.id.tv_msbl_more)
    TextView msblMoreTV;
    @BindView(R.id.ms_tj_01_tv)
    TextView mstj01TV;
    @BindView(R.id.ms_tj_02_tv)
    TextView mstj02TV;
    @BindView(R.id.ms_tj_03_tv)
    TextView mstj03TV;
    @BindView(R.id.ms_tj_04_tv)
    TextView mstj04TV;
    @BindView(R.id.ms_tj_05_tv)
    TextView mstj05TV;
    @BindView(R.id.ms_tj_06_tv)
    TextView mstj06TV;

    @BindView(R.id.tv_jjfw_more)
    TextView jjfwMoreTV;
    @BindView(R.id.jjfw_tj_01_tv)
    TextView jjfwtj01TV;
    @BindView(R.id.jjfw_tj_02_tv)
    TextView jjfwtj02TV;
    @BindView(R.id.jjfw_tj_03_tv)
    TextView jjfwtj03TV;
    @BindView(R.id.jjfw_tj_04_tv)
    TextView jjfwtj04TV;

    @BindView(R.id.tv_hjzz_more)
    TextView hjzzMoreTV;
    @BindView(R.id.jjfw_hjzz_01_tv)
    TextView hjzztj01TV;
    @BindView(R.id.jjfw_hjzz_02_tv)
    TextView hjzztj02TV;
    @BindView(R.id.jjfw_hjzz_03_tv)
    TextView hjzztj03TV;
    @BindView(R.id.jjfw_hjzz_04_tv)
    TextView hjzztj04TV;

    @BindView(R.id.tv_gwlz_more)
    TextView gwlzMoreTV;
    @BindView(R.id.gwlz_tj_01_tv)
    TextView gwlztj01TV;
    @BindView(R.id.gwlz_tj_02_tv)
    TextView gwlztj02TV;
    @BindView(R.id.gwlz_tj_03_tv)
    TextView gwlztj03TV;

    @BindView(R.id.tv_aqhb_more)
    TextView aqhbMoreTV;
    @BindView(R.id.aqhb_tj_01_tv)
    TextView aqhbtj01TV;
    @BindView(R.id.aqhb_tj_02_tv)
    TextView aqhbtj02TV;

    Toolbar toolBar;
    /**
     * Refreshed by SetDetialUtils.showAndHindIcon_Ld once at creation and again whenever
     * MyBrocastReciver receives a broadcast.
     */
    private TextView tvCountIcon;
    /**
     * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired, or the
     * activity either leaks the receiver or the unregister throws.
     */
    private MyBrocastReciver myBrocastReciver;
    /**
     * Holds one indicator dot per carousel image, added in getImage; dot i is kept selected while
     * page i is shown.
     */
    private LinearLayout linD;
    private ViewPager viewPager;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Shared with myPagerAdapter by reference, so getImage only adds views and calls
     * notifyDataSetChanged; handler reads its size to decide when to wrap back to page 0.
     */
    private List<ImageView> imageViewList = new ArrayList<>();

    //工办信息个数显示 TextView
    @BindView(R.id.tv_gbgl_count)
    TextView gbglCountTV;
    /**
     * Shown or hidden only by the spot-check results in configureHzzCount.
     */
    @BindView(R.id.tv_hzz_count)
    TextView hzzCountTV;

    /**
     * Time of the last back press that showed the exit toast. Starting at 0 puts the first press
     * outside the 2000 ms window, so the first press always shows the toast.
     */
    private long exitTime = 0;
    /**
     * setContentView must run before ButterKnife.bind because the binder looks up views in the
     * inflated layout. The carousel adapter is attached before getImage starts its request, so
     * images added later appear after notifyDataSetChanged. checkVersion and configureFirstLogin
     * share one try block: if checkVersion throws NameNotFoundException, configureFirstLogin is
     * skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_ld_new);
        ButterKnife.bind(this);

        toolBar = (Toolbar)findViewById(R.id.tb_navigation);
        tvCountIcon=(TextView)findViewById(R.id.tv_gwnz_new_ico);
        SetDetialUtils.showAndHindIcon_Ld(this,tvCountIcon);
        // The menu items item_quit and item_about_us are handled by toolBarOnClickListener.
        toolBar.inflateMenu(R.menu.base_tool_bar);
        toolBar.setOnMenuItemClickListener(toolBarOnClickListener);
        myBrocastReciver=new MyBrocastReciver();
        // Any broadcast with the action com.hindicon re-runs the icon update done just above.
        IntentFilter intentFilter=new IntentFilter("com.hindicon");
        registerReceiver(myBrocastReciver, intentFilter);

        //轮播图控件
        linD = (LinearLayout)findViewById(R.id.lin_indc);
        viewPager = (ViewPager)findViewById(R.id.vp_lomain);
        myPagerAdapter = new MyPagerAdapter(imageViewList);
        viewPager.setAdapter(myPagerAdapter);
        // Replaces the ViewPager's private mScroller through reflection with a FixedSpeedScroller
        // that uses LinearOutSlowInInterpolator, so page changes made by handler animate with that
        // scroller. If the class or the field is not found, the exception is printed and the
        // default scroller stays.
        try{
            Field field = Class.forName("android.support.v4.view.ViewPager").getDeclaredField("mScroller");
            FixedSpeedScroller scroller = new FixedSpeedScroller(this,new LinearOutSlowInInterpolator());
            field.setAccessible(true);
            field.set(viewPager,scroller);
        }catch (Exception e){
            e.printStackTrace();
        }
        // 设置ViewPager的touch事件，按下时移除handler中的消息
        viewPager.setOnTouchListener(this);
        viewPager.addOnPageChangeListener(this);
        getImage();
        configureBanner();
        //设置hzz待处理标记
        configureHzzCount();
        initView();
        try {
            checkVersion();
            configureFirstLogin();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Each click listener only starts an activity, some with an extra, and none of them changes
     * fields of this activity. The one network step, loadQxjInfo, starts the leave badge chain
     * after the listeners are set.
     */
    private void initView() {
        //系统报告
        xtbgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivityLdNew.this, GwnzMainActivity.class);
                startActivity(intent);
            }
        });
        //工作日志
        gzrzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivityLdNew.this, WorkingDiaryLdMainNewActivity.class);
                startActivity(intent);
            }
        });
        //应急管理
        yjgkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivityLdNew.this, EmergencyManageMainActivity.class);
                startActivity(intent);
            }
        });
        //通讯录
        txlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivityLdNew.this, CommunicationDepartChooseActivity.class);
                intent.putExtra("jumpType","communication");
                startActivity(intent);
            }
        });
        //工办管理
        gbglLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivityLdNew.this, GbglLdMainActivity.class);
                startActivity(intent);
            }
        });
        //会战组
        hzzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivityLdNew.this, HzzMainActivity.class);
                startActivity(intent);
            }
        });
        //获取待审批请假个数并显示
        loadQxjInfo();
        msblMoreTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityLdNew.this, MssqMainActivity.class);
                startActivity(intent);
            }
        });
        mstj01TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityLdNew.this, MssqOldMainTjActivity.class);
                startActivity(intent);
            }
        });
        mstj02TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityLdNew.this, MssqSxgkbltActivity.class);
                startActivity(intent);
            }
        });
        mstj03TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityLdNew.this, MssqDysxslActivity.class);
                startActivity(intent);
            }
        });
        mstj04TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityLdNew.this, MssqTjWbjclpmActivity.class);
                startActivity(intent);
            }
        });
        mstj05TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityLdNew.this, MssqSxclzlActivity.class);
                startActivity(intent);
            }
        });
        mstj06TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityLdNew.this, MssqTjTbsythbfxActivity.class);
                startActivity(intent);
            }
        });
        //数据统计相关
        jjfwMoreTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses the destination from the numeric role kept under userInfo/role: a value
                // above 70 opens JjfwLdMainActivity, and anything else opens JjfwMainActivity. For
                // example, role 80 opens the Ld screen and role 70 opens the plain one.
                SharedPreferences userInfo = getSharedPreferences("userInfo", 0);
                String strRole = userInfo.getString("role", "");
                int roleInt=Integer.parseInt(strRole);
                if(roleInt>70){
                    Intent intent = new Intent(MainActivityLdNew.this, JjfwLdMainActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(MainActivityLdNew.this, JjfwMainActivity.class);
                    startActivity(intent);
                }
            }
        });
        jjfwtj01TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityLdNew.this, JjfwQyzctjActivity.class);
                // Both statistics entries in this section, jjfwtj01TV and jjfwtj02TV, pass
                // companyName set to 所有.
                intent.putExtra("companyName","所有");
                startActivity(intent);
            }
        });
        jjfwtj02TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityLdNew.this, JjfwCzzltjActivity.class);
                intent.putExtra("companyName","所有");
                startActivity(intent);
            }
        });
        jjfwtj03TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityLdNew.this, JjfwTongJiActivity.class);
                startActivity(intent);
            }
        });
        jjfwtj04TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityLdNew.this, JjfwTjJjzbActivity.class);
                startActivity(intent);
            }
        });
        //环境质量
        hjzzMoreTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityLdNew.this, EnvironmentManageLdMainNewTwoActivity.class);
                startActivity(intent);
            }
        });
        hjzztj01TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityLdNew.this, EnvironmentManageTjActivity.class);
                startActivity(intent);
            }
        });
        hjzztj02TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityLdNew.this, EnvironmentManageTjSxclzxtActivity.class);
                startActivity(intent);
            }
        });
        hjzztj03TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityLdNew.this, EnvironmentMangeSatisfyBltActivity.class);
                startActivity(intent);
            }
        });
        hjzztj04TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityLdNew.this, EnvironmentManageSatisfyRankActivity.class);
                intent.putExtra("type","dxhffx");
                startActivity(intent);
            }
        });
        //岗位履职
        gwlzMoreTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityLdNew.this, GwnzMainActivity.class);
                startActivity(intent);
            }
        });
        gwlztj01TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityLdNew.this, GwnzGwclcsTjActivity.class);
                // gwlztj01TV and gwlztj02TV open the same GwnzGwclcsTjActivity and differ only in
                // the type extra, depart or people.
                intent.putExtra("type","depart");
                startActivity(intent);
            }
        });
        gwlztj02TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityLdNew.this, GwnzGwclcsTjActivity.class);
                intent.putExtra("type","people");
                startActivity(intent);
            }
        });
        gwlztj03TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityLdNew.this, GwnzTjGwslthbfxActivity.class);
                startActivity(intent);
            }
        });
        //安全环保
        aqhbMoreTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offers two choices in an action sheet: index 0 opens SafetyMainActivity and
                // index 1 opens EnvironmentMainActivity. Cancelling or tapping outside dismisses
                // the sheet with no action, since onDismiss is empty.
                ActionSheet.createBuilder(MainActivityLdNew.this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("安全生产", "环保监察")
                        .setCancelableOnTouchOutside(true).setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                Intent intent=new Intent(MainActivityLdNew.this,SafetyMainActivity.class);
                                startActivity(intent);
                                break;
                            case 1:
                                Intent intent_two=new Intent(MainActivityLdNew.this,EnvironmentMainActivity.class);
                                startActivity(intent_two);
                                break;
                            default:
                                break;
                        }
                    }
                }).show();
            }
        });
        aqhbtj01TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityLdNew.this, SafetyAndEnvironmentTjActivity.class);
                // Both aqhb statistics entries open SafetyAndEnvironmentTjActivity and differ only
                // in the type extra, safe or environment.
                intent.putExtra("type","safe");
                startActivity(intent);
            }
        });
        aqhbtj02TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityLdNew.this, SafetyAndEnvironmentTjActivity.class);
                intent.putExtra("type","environment");
                startActivity(intent);
            }
        });

    }


    /**
     * First stage of the gbglCountTV chain. It hides the badge, then posts a JSON body built from
     * the map (index 1, 10 items, sprLoginid from userInfo/loginid, spStatus 0) to Leave_dsp_List.
     * loadQxjListCallback shows the badge if the returned list is non-empty; otherwise, or on
     * error, it calls loadXjInfo. Tagging the request with this lets onDestroy cancel it.
     */
    public void loadQxjInfo(){
        gbglCountTV.setVisibility(View.GONE);
        SharedPreferences userInfo = getSharedPreferences("userInfo", 0);
        String strLoginID = userInfo.getString("loginid", "");
        String strDeptID = userInfo.getString("departid", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("bh", "");
        params.put("loginid", "");
        params.put("departid", "");
        params.put("startIndex", "1");
        params.put("number", "10");
        params.put("sprLoginid", strLoginID);
        params.put("spStatus","0");
        String url = MyApplication.mBaseUrl + "leave.asmx/Leave_dsp_List";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .tag(this)
                .build()
                .execute(new loadQxjListCallback());
    }
    /**
     * Second stage, reached only when the first stage gave an empty list or failed. It queries
     * Leave_xj_List with xjrLoginid from userInfo, cancel 1 and ifcj 2. loadXjListCallback shows
     * the badge on a non-empty list; otherwise, or on error, it moves on to loadNxjInfo.
     */
    public void loadXjInfo(){
        SharedPreferences userInfo = getSharedPreferences("userInfo", 0);
        String strLoginID = userInfo.getString("loginid", "");
        String strDeptID = userInfo.getString("departid", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginid", "");
        params.put("departid", "");
        params.put("xjrLoginid", strLoginID);
        params.put("cancel","1");
        params.put("ifcj","2");
        String url = MyApplication.mBaseUrl + "leave.asmx/Leave_xj_List";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .tag(this)
                .build()
                .execute(new loadXjListCallback());
    }
    /**
     * Last stage of the chain. It queries leave_lxjjh_List with sprLoginid and ifsp 0, and
     * loadEventListCallback sets the badge from the result without starting any further request.
     */
    public void loadNxjInfo(){
        SharedPreferences userInfo = getSharedPreferences("userInfo", 0);
        String strLoginID = userInfo.getString("loginid", "");
        Map<String, String> params = new HashMap<String, String>();
        params.put("bh", "");
        params.put("loginid", "");
        params.put("departid", "");
        params.put("startIndex", "1");
        params.put("number", "10");
        params.put("sprLoginid", strLoginID);
        params.put("ifsp", "0");
        String url = MyApplication.mBaseUrl + "leave.asmx/leave_lxjjh_List";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .tag(this)
                .build()
                .execute(new loadEventListCallback());
    }

    /**
     * Decides hzzCountTV from two spot checks run one after the other: hz_dfs first, and ld_dcj
     * only if hz_dfs reports false. The badge is visible if either check returns true, and gone
     * only when both return false. Runs from onCreate and again in onRestart, so the badge is
     * recomputed each time the user comes back to this screen.
     */
    private void configureHzzCount(){
        new HdSpotCheckUtils(new HdSpotCheckUtils.OnCheckReusltCallBack() {
            @Override
            public void onCheckReuslt(Boolean result) {
                if(result){
                    hzzCountTV.setVisibility(View.VISIBLE);
                }else{
                    new HdSpotCheckUtils(new HdSpotCheckUtils.OnCheckReusltCallBack() {
                        @Override
                        public void onCheckReuslt(Boolean result) {
                            if(result){
                                hzzCountTV.setVisibility(View.VISIBLE);
                            }else{
                                hzzCountTV.setVisibility(View.GONE);
                            }
                        }
                    }).doSpotCheck("ld_dcj");
                }
            }
        }).doSpotCheck("hz_dfs");
    }

    /**
     * Uses the app's versionCode as the key in the currentVersion preferences, so the update-info
     * request runs once per versionCode. For example, with versionCode 12 the key is 12: on the
     * first launch it has no value, so stored is written and verUrlInfo_android is requested,
     * while later launches of that version find stored and do nothing. The marker is written
     * before the request is sent, so a failed request is not retried on the next launch.
     */
    private void configureFirstLogin() throws PackageManager.NameNotFoundException {
        //传递版本号，完成信息提示
        String currentVersion = String.valueOf(this.getPackageManager()
                .getPackageInfo(this.getPackageName(), 0).versionCode);
        String versionKey=currentVersion;
        SharedPreferences sharedPreferences_two = getSharedPreferences("currentVersion",0);
        String storeVersion = sharedPreferences_two.getString(versionKey,"");
        Log.i("storeVersion","haha"+storeVersion+"currentVersion"+currentVersion);
        if(storeVersion==null||storeVersion.equals("")){
            SharedPreferences.Editor editor_two = sharedPreferences_two.edit();
            editor_two.putString(versionKey,"stored");
            editor_two.apply();
            Map<String, String> params = new HashMap<String, String>();
            String url = MyApplication.mBaseUrl + "hqappService.asmx/verUrlInfo_android";
            OkHttpUtils
                    .postString()
                    .url(url)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(new Gson().toJson(params))
                    .build()
                    .execute(new VersionUrlInfoCallback());
        }
    }

    /**
     * Refreshes only the hzz badge; the leave badge is computed once, from initView.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        //设置待绑定
        configureHzzCount();
    }

    /**
     * cancelTag stops the leave requests, which are the ones tagged with this activity;
     * checkVersion and configureFirstLogin build their requests without a tag, so cancelTag does
     * not reach them. Removing all handler messages ends the carousel's self-rescheduling loop and
     * any update window still waiting to be shown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(myBrocastReciver);
        OkHttpUtils.getInstance().cancelTag(this);
        handler.removeCallbacksAndMessages(null);
        popupHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The banner gets one local drawable only, so its content does not depend on the network. It
     * autoplays every 3000 ms with a centred circle indicator, and its Integer image entries are
     * loaded by BannerGlideImageLoader.
     */
    private void configureBanner() {
        Banner banner = (Banner)findViewById(R.id.banner);
        //设置banner 样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置 图片加载器
        banner.setImageLoader(new BannerGlideImageLoader());
        List<Integer> images = new ArrayList<>();
        images.add(R.drawable.ld_main);
        banner.setImages(images);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /****************************取得当前版本号以及进行弹框处理*********************************/

    public String getVersionName() throws PackageManager.NameNotFoundException {
        // Returns the versionCode as text; for versionCode 12 it returns 12, and that is what
        // checkVersion sends as currentVer.
        String currentVersion2 = String.valueOf(this.getPackageManager()
                .getPackageInfo(this.getPackageName(), 0).versionCode);
        return currentVersion2;
    }
    //检查版本：版本比较在服务端进行
    public void checkVersion() throws PackageManager.NameNotFoundException {
        // Sends currentVer to checkNewVer_ad. MyUploadCallback reads a boolean d from the reply
        // and, when it is true, shows the update prompt through showAlertView.
        Map<String, String> params = new HashMap<String, String>();
        params.put("currentVer", getVersionName());
        String url = MyApplication.mBaseUrl + "hqappService.asmx/checkNewVer_ad";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(new Gson().toJson(params))
                .build()
                .execute(new MyUploadCallback());
    }
    private AlertView mAlertView;
    /**
     * The prompt passes null for its cancel button and has a single 确定 entry at position 0, which
     * alertViewDownloadClickListener turns into opening the download link.
     */
    public void showAlertView() {
        mAlertView = new AlertView("提示", "发现新版本，是否更新？", null, new String[]{"确定"}, null, this, AlertView.Style.Alert, alertViewDownloadClickListener);
        mAlertView.show();
    }

    /**
     * Requires two back presses within 2000 ms to leave. For example, with exitTime 0, a press at
     * 10000 ms gives a gap of 10000, so only the toast shows and exitTime becomes 10000; a press
     * at 11500 gives a gap of 1500, so the activity finishes and System.exit(0) ends the process.
     * Returning true consumes the key, so the default back handling never closes the screen on the
     * first press.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                System.exit(0);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created in VersionUrlInfoCallback.onResponse, shown by popupHandler and closed by
     * popUpWindowListener; it stays null until that response arrives.
     */
    private UpdatePopWindow customPopuWindow;//版本更新信息弹窗

    /**
     * Fills the carousel from the server string d, whose entries are separated by the | character.
     * For example, a|b|c gives three pages and three dots, with a 7 px left margin on the second
     * and third dot, the first dot selected, and auto-advance starting 5000 ms later. An empty d,
     * a null bean or a failed request leaves imageViewList empty. In that case a single local
     * ld_main image is added instead, no dots are added and handler is not started.
     */
    private void getImage(){
        imageViewList.clear();
        com.evmerel.zhhq.Gwnz.utils.OkHttpUtils.get_JSON(MyApplication.mBaseUrlShort + "webservice/appservice.asmx/zhhqScrollView", null, PubilcJsonBean.class, new com.evmerel.zhhq.Gwnz.utils.OkHttpUtils.CallBackUtils() {
            @Override
            public void sucess(Object result) {
                // Callbacks can arrive after the activity is destroyed. Returning early avoids
                // building views and starting Glide loads for a destroyed activity, which Glide
                // rejects.
                if (isDestroyed()) return;
                PubilcJsonBean bean = (PubilcJsonBean)result;
                if(bean != null){
                    String [] img = bean.getD().split("\\|");
                    if(img != null){
                        // The check bean.getD().length() > 0 is the real empty test: splitting an
                        // empty string still yields one element, so img.length alone would count
                        // one image.
                        if(img.length > 0 && bean.getD().length() > 0){
                            for (int i = 0; i < img.length; i++) {
                                ImageView imageView = new ImageView(MainActivityLdNew.this);
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                // Each image is resized to 850 by 380 before it is placed in a
                                // FIT_XY view.
                                Glide.with(MainActivityLdNew.this).load(img[i]).override(850, 380).into(imageView);
                                imageViewList.add(imageView);
                                //为轮播图 小圆点 设置  views
                                ImageView imageView1 = new ImageView(MainActivityLdNew.this);
                                imageView1.setImageResource(R.drawable.indicator_selector);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                if(i!=0){
                                    layoutParams.leftMargin = 7;
                                }
                                imageView1.setLayoutParams(layoutParams);
                                linD.addView(imageView1);
                            }
                            // The dots are made visible, and the first one selected, only when
                            // more than one dot exists.
                            if (linD.getChildCount() > 1) {
                                linD.setVisibility(View.VISIBLE);
                                linD.getChildAt(0).setSelected(true);
                            }
                            myPagerAdapter.notifyDataSetChanged();
                            // Any pending message 0 is removed first so that only one advance loop
                            // runs, since handler re-posts itself on every run.
                            handler.removeMessages(0);
                            handler.sendEmptyMessageDelayed(0, 5000);
                        }
                    }
                }
                if(imageViewList.size() < 1){
                    ImageView img = new ImageView(MainActivityLdNew.this);
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(MainActivityLdNew.this).load(R.drawable.ld_main).override(850, 380).into(img);
                    imageViewList.add(img);
                    myPagerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(Exception e) {
                if (isDestroyed()) return;
                if(imageViewList.size() < 1){
                    ImageView img = new ImageView(MainActivityLdNew.this);
                    img.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(MainActivityLdNew.this).load(R.drawable.ld_main).override(850, 380).into(img);
                    imageViewList.add(img);
                    myPagerAdapter.notifyDataSetChanged();
                }
            }
        }, new HashMap<>());
    }
    /**
     * Pauses auto-advance while a finger is down and restarts it 5000 ms after release or cancel.
     * Returning false leaves the event to the ViewPager, so swiping still works.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下时停止自动轮播
                handler.removeCallbacksAndMessages(null);
                break;
            case MotionEvent.ACTION_UP:
                handler.sendEmptyMessageDelayed(0, 5000);
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.sendEmptyMessageDelayed(0, 5000);
                break;
        }
        return false;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Selects the dot whose index equals the page and deselects the rest, keeping linD in step
     * with viewPager.
     */
    @Override
    public void onPageSelected(int position) {
        int childCount = linD.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (i == position) {
                linD.getChildAt(position).setSelected(true);
            } else {
                linD.getChildAt(i).setSelected(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    // 轮播图自动翻页，到最后一页后回到第一页
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Once started, this handler keeps re-posting itself until onTouch or onDestroy
            // removes its messages. With three images the pages go 0, 1, 2, 0, and each
            // setCurrentItem animates with the FixedSpeedScroller installed in onCreate.
            int currentItem = viewPager.getCurrentItem();
            if(currentItem == imageViewList.size()  - 1){
                viewPager.setCurrentItem(0);
            }else{
                viewPager.setCurrentItem(currentItem + 1);
            }
            // 每隔5秒发送一次当前handler
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    };
    /**
     * Declared as an inner class so onReceive can reach tvCountIcon. It ignores the intent's
     * contents and only re-runs the icon update.
     */
    class MyBrocastReciver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            SetDetialUtils.showAndHindIcon_Ld(MainActivityLdNew.this,tvCountIcon);
        }
    }
    /************************************Toolbar定义相关***********************************/
    public Toolbar.OnMenuItemClickListener toolBarOnClickListener= new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            // item_quit asks for confirmation through an AlertView and leaves the logout to
            // alertViewClickListener; item_about_us opens AboutUsActivity. The listener returns
            // true for every item, so all menu clicks count as handled.
            int id = menuItem.getItemId();
            if(id==R.id.item_quit){
                new AlertView("提示", "确定要退出当前账号?", "取消", new String[]{"确定"}, null, MainActivityLdNew.this, AlertView.Style.Alert,alertViewClickListener).show();
            }
            if(id==R.id.item_about_us){
                Intent intent=new Intent(MainActivityLdNew.this,AboutUsActivity.class);
                startActivity(intent);
            }
            return true;
        }
    };
    /**
     * Position 0 is the first entry of the button array, 确定. It blanks the saved username and
     * password in the account preferences and starts LoginActivity with NEW_TASK and CLEAR_TASK,
     * which removes this activity and the rest of the task, so pressing back cannot return to it.
     */
    OnItemClickListener alertViewClickListener=new OnItemClickListener() {
        @Override
        public void onItemClick(Object o, int position) {
            if(position==0) {
                SharedPreferences sharedPreferences = getSharedPreferences("account", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("username", "");
                editor.putString("password", "");
                editor.apply();
                Intent i = new Intent(MainActivityLdNew.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        }
    };
        /**
         * Opens the APK link under mBaseUrlShort with ACTION_VIEW, leaving the download to
         * whatever app handles that URL.
         */
        OnItemClickListener alertViewDownloadClickListener=new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int position) {
                if (position == 0) {
                        Uri uri = Uri.parse(MyApplication.mBaseUrlShort+"down/zhhq.apk");
                        Intent intents = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intents);
            }
        }
    };
    /**
     * Receives as path the Integer drawable IDs set in configureBanner, and Glide loads them as
     * resources.
     */
    public class BannerGlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }
    public class MyUploadCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // Gson turns the JSON reply into a map. d must be a JSON boolean for map.get to yield
            // a Boolean that unboxes into result.
            String newString = new String(response.body().string());
            Map<String, Boolean> map = new Gson().fromJson(newString, Map.class);
            boolean result = map.get("d");
            return result;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            e.printStackTrace();
        }
        @Override
        public void onResponse(Object response, int id) {
            // Only a true result shows the prompt; a false result does nothing.
            boolean flag=(boolean)response;
            if (flag){
                showAlertView();
            }
        }
    }
    //回调专用
    public class loadQxjListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {

            // The reply's d is itself a JSON string. It is parsed again with org.json to get its
            // list array, and each element becomes an AskForLeaveListBean through Gson; onResponse
            // uses only the list's size.
            String newString = new String(response.body().string());
            Map<String, String> map = new Gson().fromJson(newString, Map.class);
            String dString = map.get("d");
            JSONObject mySON = new JSONObject(dString);
            JSONArray myJSONArray = mySON.getJSONArray("list");
            List<AskForLeaveListBean> asylistRed = new ArrayList<AskForLeaveListBean>();
            for (int i = 0; i < myJSONArray.length(); i++) {
                JSONObject str = (JSONObject) myJSONArray.get(i);
                AskForLeaveListBean temp = new Gson().fromJson(str.toString(), AskForLeaveListBean.class);
                asylistRed.add(temp);
            }
            return asylistRed;
        }
        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed request hides the badge and still moves the chain on to loadXjInfo, so one
            // failing stage does not stop the later checks.
            gbglCountTV.setVisibility(View.GONE);
            loadXjInfo();
            Log.i("error", e.toString());
        }
        @Override
        public void onResponse(Object response, int id) {
            List<AskForLeaveListBean> asylistRed =(List<AskForLeaveListBean>)response;
            if (asylistRed.size()>0){
                gbglCountTV.setVisibility(View.VISIBLE);
            }else{
                gbglCountTV.setVisibility(View.GONE);
                loadXjInfo();
            }
        }
    }
    /**
     * Parses the reply the same way as loadQxjListCallback; an empty or failed outcome moves the
     * chain on to loadNxjInfo instead.
     */
    public class loadXjListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {

            String newString = new String(response.body().string());
            Map<String, String> map = new Gson().fromJson(newString, Map.class);
            String dString = map.get("d");
            JSONObject mySON = new JSONObject(dString);
            JSONArray myJSONArray = mySON.getJSONArray("list");
            List<AskForLeaveListBean> asylistRed = new ArrayList<AskForLeaveListBean>();
            for (int i = 0; i < myJSONArray.length(); i++) {
                JSONObject str = (JSONObject) myJSONArray.get(i);
                AskForLeaveListBean temp = new Gson().fromJson(str.toString(), AskForLeaveListBean.class);
                asylistRed.add(temp);
            }
            return asylistRed;
        }
        @Override
        public void onError(Call call, Exception e, int id) {
            gbglCountTV.setVisibility(View.GONE);
            loadNxjInfo();
            Log.i("error", e.toString());
        }
        @Override
        public void onResponse(Object response, int id) {
            List<AskForLeaveListBean> asylistRed =(List<AskForLeaveListBean>)response;
            if (asylistRed.size()>0){
                gbglCountTV.setVisibility(View.VISIBLE);
            }else{
                gbglCountTV.setVisibility(View.GONE);
                loadNxjInfo();
            }
        }
    }
    /**
     * Final stage of the chain. List elements become NxjjhBean, and onResponse sets the badge from
     * the list size without starting another request; an error is only logged, so the badge keeps
     * the hidden state set by earlier stages.
     */
    public class loadEventListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {

            String newString = new String(response.body().string());
            Map<String, String> map = new Gson().fromJson(newString, Map.class);
            String dString = map.get("d");
            JSONObject mySON = new JSONObject(dString);
            JSONArray myJSONArray = mySON.getJSONArray("list");
            List<NxjjhBean> asylistRed = new ArrayList<NxjjhBean>();
            for (int i = 0; i < myJSONArray.length(); i++) {
                JSONObject str = (JSONObject) myJSONArray.get(i);
                NxjjhBean temp = new Gson().fromJson(str.toString(), NxjjhBean.class);
                asylistRed.add(temp);
            }
            return asylistRed;
        }
        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
        }
        @Override
        public void onResponse(Object response, int id) {
            List<NxjjhBean> asylistRed =(List<NxjjhBean>)response;
            if (asylistRed.size()>0){
                gbglCountTV.setVisibility(View.VISIBLE);
            }else{
                gbglCountTV.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Passes the reply's d string unchanged to UpdatePopWindow, then asks popupHandler to show the
     * window 1000 ms later. The isDestroyed check comes before the window is built, because this
     * request has no tag and may complete after onDestroy.
     */
    public class VersionUrlInfoCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String newString = new String(response.body().string());
            Map<String, String> map = new Gson().fromJson(newString, Map.class);
            String dString = map.get("d");
            return dString;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
        }

        @Override
        public void onResponse(Object response, int id) {
            Log.i("Response",response.toString());
            String mapResult=response.toString();
            if (isDestroyed()) return;
            customPopuWindow=new UpdatePopWindow(MainActivityLdNew.this,popUpWindowListener,mapResult );
            popupHandler.sendEmptyMessageDelayed(0,1000);
        }
    }
    /******************自定义popupWindow 以及弹框相关***************************************/
    private Handler popupHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 0 is used; the window is anchored at the centre of R.id.main with no
            // offset. onDestroy removes a pending message, so the window is not shown for a
            // destroyed activity.
            if (msg.what==0){
                customPopuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0,0);
                customPopuWindow.update();
            }
        }
    };
    /**
     * Passed to UpdatePopWindow; whenever it fires, the window is closed.
     */
    private View.OnClickListener popUpWindowListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            customPopuWindow.dismiss();
        }
    };
}
