/*
 * Home screen for a signed-in user: it shows tiles that open other modules, a rotating image
 * pager, a one-image banner, badge markers and five short preview lists, plus the latest
 * work-diary title. onCreate binds views, registers a broadcast receiver, attaches each list
 * adapter and then starts asynchronous OkHttpUtils POST requests. Each request's Callback inner
 * class turns the JSON body into beans in parseNetworkResponse. Its onResponse then replaces the
 * list field that the matching adapter reads, toggles the list's visibility and notifies the
 * adapter. The leave badge is filled by a chain of up to three requests, each started only when
 * the previous one finds nothing or fails. Two Handlers drive the pager's auto-advance and a
 * delayed popup, and onDestroy clears both along with the receiver and tagged requests.
 */
package com.evmerel.zhhq;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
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
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.evmerel.zhhq.Common.ListViewForScrollView;
import com.evmerel.zhhq.Common.UpdatePopWindow;
import com.evmerel.zhhq.CommunicationMenu.CommunicationDepartChooseActivity;
import com.evmerel.zhhq.EmergencyManage.EmergencyManageMainActivity;
import com.evmerel.zhhq.Environment.EnvironmentMainActivity;
import com.evmerel.zhhq.EnvironmentManage.LDActivity.EnvironmentManageLdMainNewTwoActivity;
import com.evmerel.zhhq.Gbgl.Bean.AskForLeaveListBean;
import com.evmerel.zhhq.Gbgl.Bean.NxjjhBean;
import com.evmerel.zhhq.Gbgl.Bean.WfqdgwDetailBean;
import com.evmerel.zhhq.Gbgl.GbglLdMainActivity;
import com.evmerel.zhhq.Gwnz.Email.Bean.EmailReceiveBean;
import com.evmerel.zhhq.Gwnz.Email.EmailReceiveDetailActivity;
import com.evmerel.zhhq.Gwnz.Email.EmailReceiveListActivity;
import com.evmerel.zhhq.Gwnz.FileMessage.FileMessageReceiveListActivity;
import com.evmerel.zhhq.Gwnz.InformationPost.Bean.InformationPostBean;
import com.evmerel.zhhq.Gwnz.InformationPost.InformationPostReceiveDetailActivity;
import com.evmerel.zhhq.Gwnz.InformationPost.InformationPostReceiveListActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.GwspDetailBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.GwspListBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.KsrmzfDbdDetailActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.ButtonHandle.PtwjDetailActiviy;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.BwdDetailActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.DbdDetailActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.DhtzdDetailActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.GwqpListActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.SwbjbdDetailActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.WcydgwListActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.WfqdgwListActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.XfwtDetailActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.XjcljbdDetailActivity;
import com.evmerel.zhhq.Gwnz.WorkingDiary.Bean.WorkingDiaryBean;
import com.evmerel.zhhq.Gwnz.WorkingDiary.WorkingDiaryInputActivity;
import com.evmerel.zhhq.Gwnz.WorkingDiary.WorkingDiaryInputListActivity;
import com.evmerel.zhhq.Gwnz.WorkingDiary.WorkingDiaryLdMainNewActivity;
import com.evmerel.zhhq.Gwnz.activity.GwnzMainActivity;
import com.evmerel.zhhq.Gwnz.adapter.MyPagerAdapter;
import com.evmerel.zhhq.Gwnz.bean.PubilcJsonBean;
import com.evmerel.zhhq.Gwnz.utils.FixedSpeedScroller;
import com.evmerel.zhhq.Gwnz.utils.SetDetialUtils;
import com.evmerel.zhhq.Hzz.HzzMainActivity;
import com.evmerel.zhhq.Hzz.HzzUtils.HdSpotCheckUtils;
import com.evmerel.zhhq.Jjfw.JjfwMainActivity;
import com.evmerel.zhhq.Mssq.MssqMainActivity;
import com.evmerel.zhhq.MyApplication.MyApplication;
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
 * Implements OnTouchListener so a finger on the pager pauses auto-advance, and
 * OnPageChangeListener so the indicator dot follows the current page.
 */
public class MainActivityGzry  extends AppCompatActivity implements View.OnTouchListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.txlLayout)
    RelativeLayout txlLayout;

    @BindView(R.id.writeDiaryBtn)
    Button writeDiaryBtn;

    /**
     * Badge beside the office tile; SetDetialUtils.showAndHindIcon_Dw decides its visibility in
     * onCreate and again on every "com.hindicon" broadcast.
     */
    private TextView tvCountIcon;

    /**
     * Row of indicator dots, one added per remote pager image in getImage; onPageSelected marks
     * the dot whose index equals the page position.
     */
    private LinearLayout linD;

    /**
     * Image pager whose pages come from imageViewList; its scroller is swapped by reflection in
     * onCreate and the handler advances it every five seconds.
     */
    private ViewPager viewPager;

    /**
     * Built over imageViewList; getImage adds ImageViews to that list and then calls
     * notifyDataSetChanged, so pages appear only after the image request returns.
     */
    private MyPagerAdapter myPagerAdapter;

    @BindView(R.id.xxbsLayout)
    LinearLayout xxbsLayout;
    @BindView(R.id.xxbsLV)
    ListViewForScrollView xxbsLV;
    @BindView(R.id.xxbsNoInfoTV)
    TextView xxbsNoInfoTV;
    @BindView(R.id.gbglLayout)
    RelativeLayout gbglLayout;
    @BindView(R.id.tv_count_icon)
    TextView gbglCountTV;
    @BindView(R.id.yjgkLayout)
    RelativeLayout yjgkLayout;
    @BindView(R.id.msblLayout)
    RelativeLayout msblLayout;
    @BindView(R.id.aqscLayout)
    RelativeLayout aqscLayout;
    @BindView(R.id.hbjcLayout)
    RelativeLayout hbjcLayout;
    @BindView(R.id.hjzzLayout)
    RelativeLayout hjzzLayout;
    @BindView(R.id.tv_count)
    TextView hzzCountTV;
    @BindView(R.id.hzzgzLayout)
    RelativeLayout hzzgzLayout;
    @BindView(R.id.wdrzTV)
    TextView wdrzTV;
    @BindView(R.id.gzrzLayout)
    RelativeLayout gzrzLayout;

    /**
     * Rows for the xxbs preview. XxbsListAdapter reads this field on every call, and
     * loadXxbsEventListCallback assigns a new list to it, so the adapter must keep reading through
     * the field rather than a saved reference.
     */
    List<InformationPostBean> informationPostBeanList = new ArrayList<>();
    XxbsListAdapter xxbsListAdapter = new XxbsListAdapter();

    @BindView(R.id.emailLayout)
    LinearLayout emailLayout;
    @BindView(R.id.emailLV)
    ListViewForScrollView emailLV;
    @BindView(R.id.emailNoInfoTV)
    TextView emailNoInfoTV;
    @BindView(R.id.wfqdgwLayout)
    LinearLayout wfqdgwLayout;
    @BindView(R.id.wfqdgwLV)
    ListViewForScrollView wfqdgwLV;
    @BindView(R.id.wfqdgwNoInfoTV)
    TextView wfqdgwNoInfoTV;
    @BindView(R.id.wcydgwLayout)
    LinearLayout wcydgwLayout;
    @BindView(R.id.wcydgwLV)
    ListViewForScrollView wcydgwLV;
    @BindView(R.id.wcydgwNoInfoTV)
    TextView wcydgwNoInfoTV;
    @BindView(R.id.dclgwLayout)
    LinearLayout dclgwLayout;
    @BindView(R.id.dclgwLV)
    ListViewForScrollView dclgwLV;
    @BindView(R.id.dclgwNoInfoTV)
    TextView dclgwNoInfoTV;
    /**
     * Each list below is paired with the adapter after it. The adapter's getCount and getView read
     * the field directly, the load method clears it and notifies before requesting, and the
     * callback either assigns the server's list to the field or refills it.
     */
    List<EmailReceiveBean> emailReceiveBeanList = new ArrayList<>();
    EmailListAdapter emailListAdapter = new EmailListAdapter();
    List<WfqdgwDetailBean> wfqdgwBeanList = new ArrayList<>();
    WfqdgwListAdapter wfqdgwListAdapter = new WfqdgwListAdapter();
    List<GwspDetailBean> wcydgwBeanList = new ArrayList<>();
    WcydgwListAdapter wcydgwListAdapter = new WcydgwListAdapter();
    List<GwspDetailBean> dclgwBeanList = new ArrayList<>();
    DclgwListAdapter dclgwListAdapter = new DclgwListAdapter();

    @BindView(R.id.wjtzLayout)
    LinearLayout wjtzLayout;
    @BindView(R.id.gzlLayout)
    LinearLayout gzlLayout;

    /**
     * Holds the new-version prompt built in showAlertView.
     */
    private AlertView mAlertView;

    @BindView(R.id.tb_navigation)
    Toolbar toolBar;

    /**
     * Registered in onCreate and unregistered in onDestroy; those two calls must stay paired or
     * unregisterReceiver throws for an unregistered receiver.
     */
    private MyBrocastReciver myBrocastReciver;

    /**
     * Created only in VersionUrlInfoCallback.onResponse, shown by popupHandler one second later
     * and dismissed by popUpWindowListener; it stays null when the first-run request is not made.
     */
    private UpdatePopWindow customPopuWindow;

    /**
     * Time of the last back press that showed the exit toast. Starting at zero makes the first
     * press's gap larger than 2000 ms, so the first press always shows the toast instead of
     * exiting.
     */
    private long exitTime = 0;

    /**
     * Pager pages. getImage fills it with one ImageView per remote URL, or with a single local
     * fallback image, and the handler uses its size to wrap around.
     */
    private List<ImageView> imageViewList = new ArrayList<>();

    /**
     * Auto-advance loop: each message moves the pager one page forward and then posts the next
     * message 5000 ms later, so one pending message keeps the loop running until it is removed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int curItem = viewPager.getCurrentItem();
            // Wraps after the last page. With three pages, page 2 goes to 0 and page 0 goes to 1.
            // With one page, size minus one is 0, so the pager stays on page 0.
            if (curItem == imageViewList.size() - 1) {
                viewPager.setCurrentItem(0);
            } else {
                viewPager.setCurrentItem(curItem + 1);
            }
            // Reposting here is what makes the loop repeat; onTouch and onDestroy stop it by
            // removing all pending messages.
            handler.sendEmptyMessageDelayed(0, 5000);
        }
    };

    /**
     * Refreshes the office badge each time an Intent with action "com.hindicon" reaches this
     * activity, which is only between onCreate's register and onDestroy's unregister.
     */
    class MyBrocastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SetDetialUtils.showAndHindIcon_Dw(MainActivityGzry.this,tvCountIcon);
        }
    }

    /**
     * Sets up the badges, toolbar, broadcast receiver, image pager, module tiles, the five
     * preview lists and the latest diary, then checks for a new version. Each list's adapter is
     * attached before its first load, so the load's notify has a target.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_gzry);
        ButterKnife.bind(this);

        // This badge is looked up by hand instead of through ButterKnife, and its first state is
        // set right away rather than waiting for a broadcast.
        tvCountIcon = (TextView) findViewById(R.id.tv_gwnz_new_ico);
        SetDetialUtils.showAndHindIcon_Dw(MainActivityGzry.this,tvCountIcon);

        // The toolbar field is also bound by ButterKnife; looking it up again returns the same
        // view, and the menu clicks go to toolBarOnClickListener.
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.inflateMenu(R.menu.base_tool_bar);
        toolBar.setOnMenuItemClickListener(this.toolBarOnClickListener);

        this.myBrocastReciver = new MyBrocastReciver();
        // The filter accepts only the action string "com.hindicon", so a sender must use exactly
        // that action for the badge to refresh.
        IntentFilter intentFilter = new IntentFilter("com.hindicon");
        registerReceiver(this.myBrocastReciver, intentFilter);

        linD = (LinearLayout) this.findViewById(R.id.lin_indc);
        viewPager = (ViewPager) findViewById(R.id.vp_lomain);
        // The adapter is attached while imageViewList is still empty; getImage fills the list
        // asynchronously and notifies this adapter.
        myPagerAdapter = new MyPagerAdapter(imageViewList);
        viewPager.setAdapter(myPagerAdapter);

        //修改界面滑动速度
        try {
            // Reflection reaches the private mScroller field of the support ViewPager. If the
            // lookup, setAccessible or set throws, the exception is printed and the pager keeps
            // its default scroller, so the screen still works with normal speed.
            Field mField = Class.forName("android.support.v4.view.ViewPager").getDeclaredField("mScroller");
            FixedSpeedScroller scroller = new FixedSpeedScroller(this, new LinearOutSlowInInterpolator());
            mField.setAccessible(true);
            mField.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // onTouch returns false, so the pager still receives the touch and can be swiped while
        // auto-advance is paused.
        viewPager.setOnTouchListener(this);
        viewPager.addOnPageChangeListener(this);

        // Starts the asynchronous image request; the pager shows nothing until its success or
        // error callback adds at least one page.
        getImage();

        configureBanner();
        // Starts two chained spot checks that decide whether the hzz tile's marker is shown.
        configureHzzCount();

        hjzzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityGzry.this, EnvironmentManageLdMainNewTwoActivity.class);
                startActivity(intent);
            }
        });
        aqscLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission gate: the tile opens only when the stored "depart" equals one of the
                // listed names or "loginid" equals "1". Missing values default to "", which
                // matches none, so an unknown user gets the no-permission dialog.
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", 0);
                String depart = sharedPreferences.getString("depart", "");
                String loginid = sharedPreferences.getString("loginid", "");
                if (depart.equals("环境管理科") || depart.equals("综合监管科") || depart.equals("职业安全科") ||depart.equals("安全监督科") || depart.equals("环境监督科")|| depart.equals("安全环保局办公室")|| depart.equals("安全环保局")|| loginid.equals("1")|| depart.equals("党政办")) {
                    Intent intent = new Intent(MainActivityGzry.this, SafetyMainActivity.class);
                    startActivity(intent);
                }else {
                    new android.support.v7.app.AlertDialog.Builder(MainActivityGzry.this).setTitle("提示").setMessage("您没有相关权限!").setPositiveButton("了解", null).show();
                }
            }
        });
        hbjcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", 0);
                String depart = sharedPreferences.getString("depart", "");
                String loginid = sharedPreferences.getString("loginid", "");
                // Uses the same department list and loginid rule as the tile above, so a change to
                // who may enter one of them should usually be made in both.
                if (depart.equals("环境管理科") || depart.equals("综合监管科") || depart.equals("职业安全科") ||depart.equals("安全监督科") || depart.equals("环境监督科")|| depart.equals("安全环保局办公室")|| depart.equals("安全环保局")|| loginid.equals("1")|| depart.equals("党政办")) {
                    Intent intent = new Intent(MainActivityGzry.this, EnvironmentMainActivity.class);
                    startActivity(intent);
                }else {
                    new android.support.v7.app.AlertDialog.Builder(MainActivityGzry.this).setTitle("提示").setMessage("您没有相关权限!").setPositiveButton("了解", null).show();
                }
            }
        });
        this.findViewById(R.id.layout_jjfw).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences sharedPreferences = getSharedPreferences("userInfo", 0);
                String depart = sharedPreferences.getString("depart", "");
                String loginid = sharedPreferences.getString("loginid", "");
                    // A separate list of allowed departments from the two tiles above; loginid "1"
                    // is again always allowed, and any other user sees the same no-permission
                    // dialog.
                    if (depart.equals("党政办") || depart.equals("党政办") || depart.equals("经发局办公室") || depart.equals("企服科") || depart.equals("企管科") || depart.equals("统计站") || depart.equals("个私办") || depart.equals("科技局") || depart.equals("经发局") || loginid.equals("1") || depart.equals("大数据办")) {
                        Intent intent = new Intent(MainActivityGzry.this, JjfwMainActivity.class);
                        startActivity(intent);
                    } else {
                        new android.support.v7.app.AlertDialog.Builder(MainActivityGzry.this).setTitle("提示").setMessage("您没有相关权限!").setPositiveButton("了解", null).show();
                    }
            }
        });
        msblLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityGzry.this, MssqMainActivity.class);
                startActivity(intent);
            }
        });
        yjgkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityGzry.this, EmergencyManageMainActivity.class);
                startActivity(intent);
            }
        });
        gbglLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String role = getSharedPreferences("userInfo", 0).getString("role", "");
                // Opens without any check; the role string read just before does not affect which
                // screen starts.
                Intent intent = new Intent(MainActivityGzry.this, GbglLdMainActivity.class);
                startActivity(intent);
            }
        });
        txlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityGzry.this, CommunicationDepartChooseActivity.class);
                // The chooser screen receives jumpType "communication" as its only extra.
                intent.putExtra("jumpType","communication");
                startActivity(intent);
            }
        });
        writeDiaryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityGzry.this, WorkingDiaryInputListActivity.class);
                // Same destination and extra as the non-leader branch of the gzrz tile below.
                intent.putExtra("range","mine");
                startActivity(intent);
            }
        });
        gzrzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String role = getSharedPreferences("userInfo", 0).getString("role", "");
                // The role string is parsed as an integer. A role from 20 up to 98 opens the
                // leader diary screen, for example "25"; "5" or "99" open the user's own diary
                // list. A non-numeric or empty role makes Integer.parseInt throw
                // NumberFormatException.
                if(Integer.parseInt(role)>=20 && Integer.parseInt(role)<99) {
                    Intent intent = new Intent(MainActivityGzry.this, WorkingDiaryLdMainNewActivity.class);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(MainActivityGzry.this, WorkingDiaryInputListActivity.class);
                    intent.putExtra("range","mine");
                    startActivity(intent);
                }
            }
        });

        wjtzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityGzry.this, FileMessageReceiveListActivity.class);
                startActivity(intent);
            }
        });
        xxbsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityGzry.this, InformationPostReceiveListActivity.class);
                startActivity(intent);
            }
        });
        emailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityGzry.this, EmailReceiveListActivity.class);
                startActivity(intent);
            }
        });
        gzlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This tile opens nothing and shows only a short toast.
                Toast.makeText(MainActivityGzry.this, "正在开发中...", Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.layout_xtbg_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityGzry.this, GwnzMainActivity.class);
                startActivity(intent);
            }
        });
        hzzgzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityGzry.this, HzzMainActivity.class);
                startActivity(intent);
            }
        });
        wfqdgwLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityGzry.this, WfqdgwListActivity.class);
                // Both this list screen and the next one receive eventid "0".
                intent.putExtra("eventid","0");
                startActivity(intent);
            }
        });
        wcydgwLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityGzry.this, WcydgwListActivity.class);
                intent.putExtra("eventid","0");
                startActivity(intent);
            }
        });
        dclgwLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the two tiles above, this list screen gets no extras.
                Intent intent = new Intent(MainActivityGzry.this, GwqpListActivity.class);
                startActivity(intent);
            }
        });
        emailLV.setAdapter(emailListAdapter);
        loadEmailEventList();
        wfqdgwLV.setAdapter(wfqdgwListAdapter);
        loadWfqdgwEventList();
        wcydgwLV.setAdapter(wcydgwListAdapter);
        loadWcydgwEventList();
        dclgwLV.setAdapter(dclgwListAdapter);
        loadDclgwEventList();
        xxbsLV.setAdapter(xxbsListAdapter);
        loadXxbsEventList();
        // The diary load has no adapter; its callback writes the newest title straight into
        // wdrzTV.
        loadWorkDiaryList();
        // Starts the leave-badge chain: loadQxjInfo, then loadXjInfo, then loadNxjInfo, each
        // started only when the step before finds no rows or fails.
        loadQxjInfo();
        try {
            // Both calls share one try block, so a NameNotFoundException from checkVersion skips
            // configureFirstLogin for this launch.
            checkVersion();
            configureFirstLogin();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestart() {
        // Reloads four preview lists and both badges when the user comes back. The xxbs list, the
        // diary title and the pager images are not reloaded here and keep what onCreate loaded.
        super.onRestart();
        loadEmailEventList();
        loadWfqdgwEventList();
        loadWcydgwEventList();
        loadDclgwEventList();
        loadQxjInfo();
        configureHzzCount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; after this no "com.hindicon" broadcast reaches
        // the badge.
        unregisterReceiver(this.myBrocastReciver);
        // Only requests built with .tag(this) are cancelled here. The email and unlisted requests
        // carry no tag.
        OkHttpUtils.getInstance().cancelTag(this);
        // Passing null removes every pending message, which stops the auto-advance loop so it
        // cannot touch the pager after destroy.
        this.handler.removeCallbacksAndMessages(null);
        // Drops a pending popup show, so showAtLocation does not run after the activity is
        // destroyed.
        this.popupHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Sets up the separate Banner widget with one local drawable; it is independent of viewPager
     * and imageViewList.
     */
    private void configureBanner() {
        Banner banner = (Banner) findViewById(R.id.banner);
        // 设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // 设置图片加载器
        banner.setImageLoader(new BannerGlideImageLoader());
        List<Integer> images = new ArrayList<>();
        images.add(R.drawable.gzry_main);
        // 设置图片集合
        banner.setImages(images);
        // 设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        // 设置自动轮播
        banner.isAutoPlay(true);
        // 设置轮播时间
        banner.setDelayTime(3000);
        // 设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        // banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    /**
     * Gives the Banner a Glide-based loader; here each path is an Integer drawable resource id
     * from configureBanner, which Glide loads directly.
     */
    public class BannerGlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Glide 加载图片简单用法
            Glide.with(context).load(path).into(imageView);
        }
    }

    /**
     * Runs up to two spot checks in sequence. If the "hz_dfs" check reports new info, the marker
     * is shown and the second check is skipped. Otherwise the "ld_dcj" check decides, and the
     * marker is hidden only when both report false.
     */
    private void configureHzzCount() {
        new HdSpotCheckUtils(new HdSpotCheckUtils.OnCheckReusltCallBack() {
            @Override
            public void onCheckReuslt(Boolean hasNewInfo) {
                if (hasNewInfo) {
                    hzzCountTV.setVisibility(View.VISIBLE);
                } else {
                    new HdSpotCheckUtils(new HdSpotCheckUtils.OnCheckReusltCallBack() {
                        @Override
                        public void onCheckReuslt(Boolean hasNewInfo) {
                            if (hasNewInfo) {
                                hzzCountTV.setVisibility(View.VISIBLE);
                            } else {
                                hzzCountTV.setVisibility(View.GONE);
                            }
                        }
                    }).doSpotCheck("ld_dcj");
                }
            }
        }).doSpotCheck("hz_dfs");
    }

    /**
     * Returns the package's versionCode as text, not its versionName; for versionCode 12 it
     * returns "12". checkVersion sends this value to the server.
     */
    public String getVersionName() throws PackageManager.NameNotFoundException
    {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
        return String.valueOf(packInfo.versionCode);
    }

    /**
     * Posts {"currentVer":"<versionCode>"} as JSON to checkNewVer_ad; MyUploadCallback reads the
     * boolean reply and shows the update prompt when it is true.
     */
    public void checkVersion() throws PackageManager.NameNotFoundException{
        Map<String,String> versionMap = new HashMap<String, String>();
        versionMap.put("currentVer",getVersionName());
        String requestUrl = MyApplication.mBaseUrl + "hqappService.asmx/checkNewVer_ad";
        String content = new Gson().toJson(versionMap);
        OkHttpUtils.postString()
                .url(requestUrl)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(content)
                .build()
                .execute(new MyUploadCallback());
    }

    /**
     * Handles the update prompt. Only position 0, its single confirm button, opens the download
     * link; any other position does nothing.
     */
    OnItemClickListener alertViewDownloadClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(Object o, int position) {
            if(position == 0){
                // ACTION_VIEW with an http(s) Uri hands the APK link to whatever app handles web
                // links, usually a browser; the address is mBaseUrlShort followed by
                // "down/zhhq.apk".
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.mBaseUrlShort + "down/zhhq.apk"));
                startActivity(intent);
            }
        }
    };

    public void showAlertView() {
        // The prompt has no cancel button (null) and one confirm button, whose click goes to
        // alertViewDownloadClickListener.
        mAlertView = new AlertView("提示", "发现新版本，是否更新？", null,
                new String[]{"确定"}, null, MainActivityGzry.this, AlertView.Style.Alert, alertViewDownloadClickListener);
        mAlertView.show();
    }

    /**
     * Reads the update check reply: the body is a JSON object whose "d" field is a boolean, for
     * example {"d":true}.
     */
    public class MyUploadCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Map<String,Object> returnMap;
            returnMap = new Gson().fromJson(string, Map.class);
            // Gson maps a JSON true or false to Boolean when reading into a Map, so this cast
            // matches a boolean "d".
            return (Boolean) returnMap.get("d");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed update check is only logged; no prompt is shown.
            Log.i("error",e.toString());
            e.printStackTrace();
        }

        @Override
        public void onResponse(Object response, int id) {
            Boolean res = (Boolean)response;
            // The prompt appears only when the server answers true; false leaves the screen
            // unchanged.
            if(res){
                showAlertView();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Exit needs two back presses within 2000 ms. Press at 10000 ms: the gap from 0 is over
        // 2000, so the toast shows and exitTime becomes 10000. Press at 11500 ms: the gap is 1500,
        // so the app exits. A press at 13000 ms instead would show the toast again.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                // After finish, System.exit(0) ends the whole process, not just this activity.
                System.exit(0);
            }
            // Returning true stops the default back handling, so the first press does not close
            // the screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 工具栏菜单：退出账号、关于我们
     */
    public Toolbar.OnMenuItemClickListener toolBarOnClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The two checks are independent ifs. Every item, including ones not handled here,
            // returns true and so counts as consumed.
            int iid = item.getItemId();
            if (iid == R.id.item_quit) {
                new AlertView("提示", "确定要退出当前账号?", "取消",
                        new String[]{"确定"}, null, MainActivityGzry.this, AlertView.Style.Alert, alertViewClickListener).show();
            }
            if(iid == R.id.item_about_us){
                Intent intent = new Intent(MainActivityGzry.this, AboutUsActivity.class);
                startActivity(intent);
            }
            return true;
        }
    };

    /**
     * Handles the log-out confirmation; position 0 is its confirm button.
     */
    OnItemClickListener alertViewClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(Object o, int position) {
            if (position == 0) {
                // Blanks the stored username and password in the "account" preferences with apply,
                // which writes asynchronously; the "userInfo" preferences are left as they are.
                SharedPreferences.Editor editor = getSharedPreferences("account", 0).edit();
                editor.putString("username", "");
                editor.putString("password", "");
                editor.apply();
                // NEW_TASK together with CLEAR_TASK starts the login screen in a cleared task, so
                // this screen and everything under it leave the back stack.
                Intent intent = new Intent(MainActivityGzry.this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        }
    };

    /**
     * Asks jobLogList for one record (number "1", startIndex "1") filtered by the stored loginid;
     * loadEventListCallback shows that record's title.
     */
    public void loadWorkDiaryList() {
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", 0);
        final String id = sharedPreferences.getString("loginid", "");
        final String departid = sharedPreferences.getString("departid", "");
        final String department = sharedPreferences.getString("depart", "");
        final String realname = sharedPreferences.getString("realName","");
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("number", "1");
        requestMap.put("startIndex", "1");
        requestMap.put("bh", "");
        requestMap.put("loginid", id);
        requestMap.put("departid", "");
        requestMap.put("kind", "");
        String url = MyApplication.mBaseUrl + "jobLog.asmx/jobLogList";
        String content = new Gson().toJson(requestMap);
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(content)
                .build()
                .execute(new loadEventListCallback());
    }

    /**
     * Asks oa_xxbs_List for three records where recLoginid is the stored loginid. Unlike the email
     * and document loaders, it does not clear its list first, so the old rows stay until the
     * callback replaces them.
     */
    public void loadXxbsEventList() {
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", 0);
        final String id = sharedPreferences.getString("loginid", "");
        final String departid = sharedPreferences.getString("departid", "");
        final String department = sharedPreferences.getString("depart", "");
        final String realname = sharedPreferences.getString("realName","");
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("number", "3");
        requestMap.put("startIndex", "1");
        requestMap.put("bh", "");
        requestMap.put("loginid", "");
        requestMap.put("departid", "");
        requestMap.put("recLoginid", id);
        String url = MyApplication.mBaseUrl + "oa.asmx/oa_xxbs_List";
        String content = new Gson().toJson(requestMap);
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(content)
                .build()
                .execute(new loadXxbsEventListCallback());
    }

    public void loadEmailEventList() {
        // Clearing and notifying first empties the preview while the new request is in flight, so
        // stale rows are not shown during a reload from onRestart.
        emailReceiveBeanList.clear();
        emailListAdapter.notifyDataSetChanged();
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", 0);
        final String id = sharedPreferences.getString("loginid", "");
        final String departid = sharedPreferences.getString("departid", "");
        final String department = sharedPreferences.getString("depart", "");
        final String realname = sharedPreferences.getString("realName","");
        final String phone = sharedPreferences.getString("loginName","");
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("number", "3");
        requestMap.put("startIndex", "1");
        requestMap.put("bh", "");
        requestMap.put("loginid", "");
        requestMap.put("departid", "");
        // Received mail is filtered by the stored "loginName", not by loginid; the other filters
        // are sent empty.
        requestMap.put("recLoginName", phone);
        String url = MyApplication.mBaseUrl + "email.asmx/email_List";
        String content = new Gson().toJson(requestMap);
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(content)
                .build()
                .execute(new loadEmailListCallback());
    }

    /**
     * Asks getMainFlow for page 1 with a page size of 3 for the stored loginid; the reply is a
     * bare JSON array, which loadWfqdgwListCallback parses.
     */
    public void loadWfqdgwEventList() {
        wfqdgwBeanList.clear();
        wfqdgwListAdapter.notifyDataSetChanged();
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", 0);
        final String id = sharedPreferences.getString("loginid", "");
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("intPageSize", "3");
        requestMap.put("intCurrentPage", "1");
        requestMap.put("strMenuID", "0");
        requestMap.put("checkGuid", "");
        requestMap.put("rq1", "");
        requestMap.put("rq2", "");
        requestMap.put("title", "");
        requestMap.put("loginid", id);
        String url = MyApplication.mBaseUrl + "oanew.asmx/getMainFlow";
        String content = new Gson().toJson(requestMap);
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(content)
                .tag(this)
                .build()
                .execute(new loadWfqdgwListCallback());
    }

    /**
     * Asks gwnz_getMyJoin for three records starting at index "0" for the stored loginid; the
     * reply is parsed as a GwspListBean by its callback.
     */
    public void loadWcydgwEventList() {
        wcydgwBeanList.clear();
        wcydgwListAdapter.notifyDataSetChanged();
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", 0);
        final String id = sharedPreferences.getString("loginid", "");
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("num", "3");
        requestMap.put("startindex", "0");
        requestMap.put("lwrq1", "");
        requestMap.put("lwrq2", "");
        requestMap.put("lwdw", "");
        requestMap.put("jbsx", "");
        requestMap.put("loginid", id);
        String url = MyApplication.mBaseUrl + "oanew.asmx/gwnz_getMyJoin";
        String content = new Gson().toJson(requestMap);
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(content)
                .tag(this)
                .build()
                .execute(new loadWcydgwEventListCallback());
    }

    /**
     * Sends only loginid, with no paging fields; the callback keeps at most three of the rows
     * returned.
     */
    public void loadDclgwEventList() {
        dclgwBeanList.clear();
        dclgwListAdapter.notifyDataSetChanged();
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", 0);
        final String id = sharedPreferences.getString("loginid", "");
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("loginid", id);
        String url = MyApplication.mBaseUrl + "oa.asmx/getWaitCheck";
        String content = new Gson().toJson(requestMap);
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(content)
                .tag(this)
                .build()
                .execute(new loadDclgwEventListCallback());
    }

    /**
     * First step of the leave-badge chain. It hides the badge, then asks Leave_dsp_List for up to
     * 10 items with spStatus "0" where sprLoginid is the stored loginid.
     */
    public void loadQxjInfo() {
        gbglCountTV.setVisibility(View.GONE);
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", 0);
        String loginid = sharedPreferences.getString("loginid", "");
        String departid = sharedPreferences.getString("departid", "");
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("bh", "");
        requestMap.put("loginid", "");
        requestMap.put("departid", "");
        requestMap.put("startIndex", "1");
        requestMap.put("number", "10");
        requestMap.put("sprLoginid", loginid);
        requestMap.put("spStatus", "0");
        String url = MyApplication.mBaseUrl + "leave.asmx/Leave_dsp_List";
        String content = new Gson().toJson(requestMap);
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(content)
                .tag(this)
                .build()
                .execute(new loadQxjListCallback());
    }

    /**
     * Second step of the leave-badge chain, started only by loadQxjListCallback when the first
     * step returns no rows or fails; it filters by xjrLoginid with cancel "0" and ifcj "2".
     */
    public void loadXjInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", 0);
        String loginid = sharedPreferences.getString("loginid", "");
        String departid = sharedPreferences.getString("departid", "");
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("loginid", "");
        requestMap.put("departid", "");
        requestMap.put("xjrLoginid", loginid);
        requestMap.put("cancel", "0");
        requestMap.put("ifcj", "2");
        String url = MyApplication.mBaseUrl + "leave.asmx/Leave_xj_List";
        String content = new Gson().toJson(requestMap);
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(content)
                .tag(this)
                .build()
                .execute(new loadXjListCallback());
    }

    /**
     * Third and last step of the leave-badge chain, started by loadXjListCallback; its callback
     * sets the badge and starts nothing further.
     */
    public void loadNxjInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences("userInfo", 0);
        String loginid = sharedPreferences.getString("loginid", "");
        String departid = sharedPreferences.getString("departid", "");
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("bh", "");
        requestMap.put("loginid", "");
        requestMap.put("departid", "");
        requestMap.put("startIndex", "1");
        requestMap.put("number", "10");
        requestMap.put("sprLoginid", loginid);
        requestMap.put("ifsp", "0");
        String url = MyApplication.mBaseUrl + "leave.asmx/leave_lxjjh_List";
        String content = new Gson().toJson(requestMap);
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(content)
                .tag(this)
                .build()
                .execute(new loadGbglListCallback());
    }

    /**
     * Runs the first-launch popup once per versionCode. The "currentVersion" preferences use the
     * code as the key: for versionCode 12, the first launch finds no "12" entry, stores "stored"
     * and requests verUrlInfo_android; later launches find "stored" and skip.
     */
    private void configureFirstLogin() throws PackageManager.NameNotFoundException {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
        String currentVersion =  String.valueOf(packInfo.versionCode);
        SharedPreferences sharedPreferences = getSharedPreferences("currentVersion", 0);
        String storeVersion = sharedPreferences.getString(currentVersion,"");
        Log.i("storeVersion","haha"+storeVersion+"currentVersion"+currentVersion);
        if(storeVersion == null || storeVersion.equals("")){
            // The marker is saved before the request is sent, so if the request fails the popup is
            // not tried again for this versionCode.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString(currentVersion,"stored");
            editor.apply();
            Map<String, String> requestMap = new HashMap<>();
            String url = MyApplication.mBaseUrl + "hqappService.asmx/verUrlInfo_android";
            // An empty map serialises to "{}", so this request posts an empty JSON object.
            String content = new Gson().toJson(requestMap);
            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(content)
                    .tag(this)
                    .build()
                    .execute(new VersionUrlInfoCallback());
        }
    }

    /**
     * 检测版本更新回调
     */
    public class VersionUrlInfoCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The reply's "d" field holds the text handed to UpdatePopWindow.
            String string = response.body().string();
            Map<String,Object> returnMap;
            returnMap = new Gson().fromJson(string, Map.class);
            return (String) returnMap.get("d");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
        }

        @Override
        public void onResponse(Object response, int id) {
            Log.i("Response",response.toString());
            String result = response.toString();
            // The popup is built now but shown through popupHandler one second later; onDestroy
            // removes that pending message if the screen closes first.
            customPopuWindow = new UpdatePopWindow(MainActivityGzry.this,popUpWindowListener,result);
            popupHandler.sendEmptyMessageDelayed(0,1000);
        }

    }

    private Handler popupHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Only message 0 is handled; it shows the popup centred over the view with id main.
            switch (msg.what) {
                case 0:
                    customPopuWindow.showAtLocation((View) MainActivityGzry.this.findViewById(R.id.main), Gravity.CENTER, 0, 0);
                    customPopuWindow.update();
                    break;
            }
        }
    };
    /**
     * Any click routed here from the popup just closes it.
     */
    private View.OnClickListener popUpWindowListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            customPopuWindow.dismiss();
        }
    };


    /**
     * Last step of the leave-badge chain. Like the other list callbacks, it reads a body whose "d"
     * field is itself a JSON string, for example {"d":"{\"list\":[...]}"}, parses that string and
     * maps each element of "list" onto a bean.
     */
    public class loadGbglListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Map<String, Object> returnMap;
            returnMap = new Gson().fromJson(string, Map.class);
            String result = (String) returnMap.get("d");
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.getJSONArray("list");
            List<NxjjhBean> nxjBeanList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                NxjjhBean nxjjhBean = new Gson().fromJson(object.toString(), NxjjhBean.class);
                nxjBeanList.add(nxjjhBean);
            }
            return nxjBeanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // An error only logs. The badge stays in the hidden state that the earlier steps set
            // before starting this request.
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            List<NxjjhBean> afrList = (List) response;
            // Any row here shows the badge; with none, the badge stays hidden and the chain ends.
            if (afrList.size() > 0) {
                gbglCountTV.setVisibility(View.VISIBLE);
            } else {
                gbglCountTV.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Second step of the leave-badge chain: rows show the badge and end the chain, while no rows
     * or an error hide it and start loadNxjInfo.
     */
    public class loadXjListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Map<String, Object> returnMap;
            returnMap = new Gson().fromJson(string, Map.class);
            String result = (String) returnMap.get("d");
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.getJSONArray("list");
            List<AskForLeaveListBean> qjBeanList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                AskForLeaveListBean afrBean = new Gson().fromJson(object.toString(), AskForLeaveListBean.class);
                qjBeanList.add(afrBean);
            }
            return qjBeanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            gbglCountTV.setVisibility(View.GONE);
            // An error falls through to the next step just like an empty list, so a failed request
            // does not hide later results.
            loadNxjInfo();
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            List<AskForLeaveListBean> afrList = (List) response;
            // Worked trace: if the first step returned 0 rows and this one returns 2, the badge
            // becomes visible and loadNxjInfo is never called.
            if (afrList.size() > 0) {
                gbglCountTV.setVisibility(View.VISIBLE);
            } else {
                gbglCountTV.setVisibility(View.GONE);
                loadNxjInfo();
            }
        }
    }

    /**
     * First step of the leave-badge chain. Its parsing is the same as loadXjListCallback; only the
     * follow-up call differs.
     */
    public class loadQxjListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Map<String, Object> returnMap;
            returnMap = new Gson().fromJson(string, Map.class);
            String result = (String) returnMap.get("d");
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.getJSONArray("list");
            List<AskForLeaveListBean> qjBeanList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                AskForLeaveListBean afrBean = new Gson().fromJson(object.toString(), AskForLeaveListBean.class);
                qjBeanList.add(afrBean);
            }
            return qjBeanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            gbglCountTV.setVisibility(View.GONE);
            // An error moves on to loadXjInfo, the same as an empty result.
            loadXjInfo();
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            List<AskForLeaveListBean> afrList = (List) response;
            if (afrList.size() > 0) {
                gbglCountTV.setVisibility(View.VISIBLE);
            } else {
                gbglCountTV.setVisibility(View.GONE);
                loadXjInfo();
            }
        }
    }

    /**
     * Preview adapter for the three-row dclgw list. getItem returns null and getItemId returns 0
     * for every row, so callers must read rows from dclgwBeanList by position.
     */
    class DclgwListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return dclgwBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is supplied; its two TextViews are
            // cached in a ViewHolder stored as the view's tag, and recycled views reuse them.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MainActivityGzry.this).inflate(R.layout.item_main_gzry, null);
                holder.titleTV = (TextView) convertView.findViewById(R.id.tv_title);
                holder.statusTV = (TextView) convertView.findViewById(R.id.tv_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final GwspDetailBean dwwjBean = dclgwBeanList.get(position);
            // Titles and status text from the server may contain "<br>", which is turned into a
            // newline so TextView breaks the line.
            holder.titleTV.setText(dwwjBean.getJSON_titile().replace("<br>", "\n"));
            holder.statusTV.setText(dwwjBean.getJSON_slipdesc().replace("<br>", "\n"));
            holder.statusTV.setTextColor(getResources().getColor(R.color.skyBlue));
            // The listener is set again on every bind, so a recycled row opens the bean at its
            // current position. Only the title text is clickable, not the whole row.
            holder.titleTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GwspDetailBean eventBean= dclgwBeanList.get(position);
                    // Chooses the detail screen by sliptype. Only the exact lower-case or
                    // upper-case spellings match, so "Dbd" falls to the unsupported-type dialog.
                    // Both dbd and xfd open DbdDetailActivity, and every screen here receives
                    // fromType "add".
                    if(eventBean.getJSON_sliptype().equals("dbd") || eventBean.getJSON_sliptype().equals("DBD")){
                        Intent intent = new Intent(MainActivityGzry.this,DbdDetailActivity.class);
                        intent.putExtra("GwspDetailBean",eventBean);
                        intent.putExtra("fromType","add");
                        startActivity(intent);
                    }else if(eventBean.getJSON_sliptype().equals("xfd") || eventBean.getJSON_sliptype().equals("XFD")){
                        Intent intent = new Intent(MainActivityGzry.this,DbdDetailActivity.class);
                        intent.putExtra("GwspDetailBean",eventBean);
                        intent.putExtra("fromType","add");
                        startActivity(intent);
                    }else if (eventBean.getJSON_sliptype().equals("bwd") || eventBean.getJSON_sliptype().equals("BWD")){
                        Intent intent = new Intent(MainActivityGzry.this,BwdDetailActivity.class);
                        intent.putExtra("GwspDetailBean",eventBean);
                        intent.putExtra("fromType","add");
                        startActivity(intent);
                    }else if (eventBean.getJSON_sliptype().equals("pwj") || eventBean.getJSON_sliptype().equals("PWJ") ||eventBean.getJSON_sliptype().equals("qwj") || eventBean.getJSON_sliptype().equals("QWJ") ||eventBean.getJSON_sliptype().equals("hwj") || eventBean.getJSON_sliptype().equals("HWJ") ||eventBean.getJSON_sliptype().equals("hqkfqwj") || eventBean.getJSON_sliptype().equals("HQKFQWJ")){
                        Intent intent = new Intent(MainActivityGzry.this,PtwjDetailActiviy.class);
                        intent.putExtra("GwspDetailBean",eventBean);
                        intent.putExtra("fromType","add");
                        // The pwj, qwj, hwj and hqkfqwj types share one screen, and they alone
                        // also receive the row's slipdesc as "kind".
                        intent.putExtra("kind",eventBean.getJSON_slipdesc());
                        startActivity(intent);
                    }else if (eventBean.getJSON_sliptype().equals("tfd") || eventBean.getJSON_sliptype().equals("TFD")){
                        Intent intent = new Intent(MainActivityGzry.this,XfwtDetailActivity.class);
                        intent.putExtra("GwspDetailBean",eventBean);
                        intent.putExtra("fromType","add");
                        startActivity(intent);
                    }else if (eventBean.getJSON_sliptype().equals("dhd") || eventBean.getJSON_sliptype().equals("DHD")){
                        Intent intent = new Intent(MainActivityGzry.this,DhtzdDetailActivity.class);
                        intent.putExtra("GwspDetailBean",eventBean);
                        intent.putExtra("fromType","add");
                        startActivity(intent);
                    }else if (eventBean.getJSON_sliptype().equals("jbd") || eventBean.getJSON_sliptype().equals("JBD") ||eventBean.getJSON_sliptype().equals("zfjbd") || eventBean.getJSON_sliptype().equals("ZFJBD")){
                        Intent intent = new Intent(MainActivityGzry.this,XjcljbdDetailActivity.class);
                        intent.putExtra("GwspDetailBean",eventBean);
                        intent.putExtra("fromType","add");
                        startActivity(intent);
                    }else if (eventBean.getJSON_sliptype().equals("zfdbd") || eventBean.getJSON_sliptype().equals("ZFDBD")){
                        Intent intent = new Intent(MainActivityGzry.this,KsrmzfDbdDetailActivity.class);
                        intent.putExtra("GwspDetailBean",eventBean);
                        intent.putExtra("fromType","add");
                        startActivity(intent);
                    }else if (eventBean.getJSON_sliptype().equals("swbjbd") || eventBean.getJSON_sliptype().equals("SWBJBD")){
                        Intent intent = new Intent(MainActivityGzry.this,SwbjbdDetailActivity.class);
                        intent.putExtra("GwspDetailBean",eventBean);
                        intent.putExtra("fromType","add");
                        startActivity(intent);
                    }else{
                        // Any sliptype not listed above only shows an unsupported-document dialog.
                        new android.app.AlertDialog.Builder(MainActivityGzry.this).setTitle("提示：").setMessage("暂未支持查看该类型的公文,请等待版本更新!").setPositiveButton("确定", null).show();
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView statusTV;
            public TextView titleTV;
        }
    }

    /**
     * Parses the dclgw reply onto GwspListBean, whose rows are read by onResponse.
     */
    public class loadDclgwEventListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            // The literal text {"d":null} is removed from the body before Gson maps what remains
            // onto GwspListBean.
            string = string.replace("{\"d\":null}","");
            return new Gson().fromJson(string.toString(), GwspListBean.class);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            GwspListBean gwspListBean = (GwspListBean) response;
            List<GwspDetailBean> wfqdgwListBeanList = gwspListBean.getRows();
            // Keeps at most three rows. With 5 rows returned, the field is cleared and the first
            // three are copied in. With 2 rows, the field is replaced by the server's list and
            // both are shown.
            if(wfqdgwListBeanList.size() > 3){
                dclgwBeanList.clear();
                for(int i = 0; i < 3;i++){
                    GwspDetailBean gwspDetailBean = wfqdgwListBeanList.get(i);
                    dclgwBeanList.add(gwspDetailBean);
                }
            }else{
                dclgwBeanList = wfqdgwListBeanList;
            }
            // The empty check uses the server's row count, so an empty reply hides the list layout
            // and shows the no-info text instead.
            if (wfqdgwListBeanList.size() == 0) {
                dclgwNoInfoTV.setVisibility(View.VISIBLE);
                dclgwLayout.setVisibility(View.GONE);
            } else {
                dclgwNoInfoTV.setVisibility(View.GONE);
                dclgwLayout.setVisibility(View.VISIBLE);
                dclgwListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same row layout and sliptype dispatch as DclgwListAdapter, except that every detail screen
     * receives fromType "show" instead of "add".
     */
    class WcydgwListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return wcydgwBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MainActivityGzry.this).inflate(R.layout.item_main_gzry, null);
                holder.titleTV = (TextView) convertView.findViewById(R.id.tv_title);
                holder.statusTV = (TextView) convertView.findViewById(R.id.tv_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final GwspDetailBean dwwjBean = wcydgwBeanList.get(position);
            holder.titleTV.setText(dwwjBean.getJSON_titile().replace("<br>", "\n"));
            holder.statusTV.setText(dwwjBean.getJSON_slipdesc().replace("<br>", "\n"));
            holder.statusTV.setTextColor(getResources().getColor(R.color.skyBlue));
            holder.titleTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is read from the field again at click time, so the click uses
                    // whichever list the latest callback assigned.
                    GwspDetailBean eventBean= wcydgwBeanList.get(position);
                    if(eventBean.getJSON_sliptype().equals("dbd") || eventBean.getJSON_sliptype().equals("DBD")){
                        Intent intent = new Intent(MainActivityGzry.this,DbdDetailActivity.class);
                        intent.putExtra("GwspDetailBean",eventBean);
                        intent.putExtra("fromType","show");
                        startActivity(intent);
                    }else if(eventBean.getJSON_sliptype().equals("xfd") || eventBean.getJSON_sliptype().equals("XFD")){
                        Intent intent = new Intent(MainActivityGzry.this,DbdDetailActivity.class);
                        intent.putExtra("GwspDetailBean",eventBean);
                        intent.putExtra("fromType","show");
                        startActivity(intent);
                    }else if (eventBean.getJSON_sliptype().equals("bwd") || eventBean.getJSON_sliptype().equals("BWD")){
                        Intent intent = new Intent(MainActivityGzry.this,BwdDetailActivity.class);
                        intent.putExtra("GwspDetailBean",eventBean);
                        intent.putExtra("fromType","show");
                        startActivity(intent);
                    }else if (eventBean.getJSON_sliptype().equals("pwj") || eventBean.getJSON_sliptype().equals("PWJ") ||eventBean.getJSON_sliptype().equals("qwj") || eventBean.getJSON_sliptype().equals("QWJ") ||eventBean.getJSON_sliptype().equals("hwj") || eventBean.getJSON_sliptype().equals("HWJ") ||eventBean.getJSON_sliptype().equals("hqkfqwj") || eventBean.getJSON_sliptype().equals("HQKFQWJ")){
                        Intent intent = new Intent(MainActivityGzry.this,PtwjDetailActiviy.class);
                        intent.putExtra("GwspDetailBean",eventBean);
                        intent.putExtra("fromType","show");
                        intent.putExtra("kind",eventBean.getJSON_slipdesc());
                        startActivity(intent);
                    }else if (eventBean.getJSON_sliptype().equals("tfd") || eventBean.getJSON_sliptype().equals("TFD")){
                        Intent intent = new Intent(MainActivityGzry.this,XfwtDetailActivity.class);
                        intent.putExtra("GwspDetailBean",eventBean);
                        intent.putExtra("fromType","show");
                        startActivity(intent);
                    }else if (eventBean.getJSON_sliptype().equals("dhd") || eventBean.getJSON_sliptype().equals("DHD")){
                        Intent intent = new Intent(MainActivityGzry.this,DhtzdDetailActivity.class);
                        intent.putExtra("GwspDetailBean",eventBean);
                        intent.putExtra("fromType","show");
                        startActivity(intent);
                    }else if (eventBean.getJSON_sliptype().equals("jbd") || eventBean.getJSON_sliptype().equals("JBD") ||eventBean.getJSON_sliptype().equals("zfjbd") || eventBean.getJSON_sliptype().equals("ZFJBD")){
                        Intent intent = new Intent(MainActivityGzry.this,XjcljbdDetailActivity.class);
                        intent.putExtra("GwspDetailBean",eventBean);
                        intent.putExtra("fromType","show");
                        startActivity(intent);
                    }else if (eventBean.getJSON_sliptype().equals("zfdbd") || eventBean.getJSON_sliptype().equals("ZFDBD")){
                        Intent intent = new Intent(MainActivityGzry.this,KsrmzfDbdDetailActivity.class);
                        intent.putExtra("GwspDetailBean",eventBean);
                        intent.putExtra("fromType","show");
                        startActivity(intent);
                    }else if (eventBean.getJSON_sliptype().equals("swbjbd") || eventBean.getJSON_sliptype().equals("SWBJBD")){
                        Intent intent = new Intent(MainActivityGzry.this,SwbjbdDetailActivity.class);
                        intent.putExtra("GwspDetailBean",eventBean);
                        intent.putExtra("fromType","show");
                        startActivity(intent);
                    }else{
                        new android.app.AlertDialog.Builder(MainActivityGzry.this).setTitle("提示：").setMessage("暂未支持查看该类型的公文,请等待版本更新!").setPositiveButton("确定", null).show();
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView statusTV;
            public TextView titleTV;
        }
    }

    /**
     * Parses the same way as loadDclgwEventListCallback but does not trim, so every row the server
     * returns is shown; the request itself asks for three.
     */
    public class loadWcydgwEventListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            string = string.replace("{\"d\":null}","");
            return new Gson().fromJson(string.toString(), GwspListBean.class);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            GwspListBean gwspListBean = (GwspListBean) response;
            // Assigning a new list to the field is enough for the adapter, because
            // WcydgwListAdapter reads wcydgwBeanList on each call.
            wcydgwBeanList = gwspListBean.getRows();
            if (wcydgwBeanList.size() == 0) {
                wcydgwNoInfoTV.setVisibility(View.VISIBLE);
                wcydgwLayout.setVisibility(View.GONE);
            } else {
                wcydgwNoInfoTV.setVisibility(View.GONE);
                wcydgwLayout.setVisibility(View.VISIBLE);
                wcydgwListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Same dispatch table as the other two document adapters, but it reads WfqdgwDetailBean
     * getters and passes the bean under the extra key "WfqdgwDetailBean" instead of
     * "GwspDetailBean", with fromType "show".
     */
    class WfqdgwListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return wfqdgwBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MainActivityGzry.this).inflate(R.layout.item_main_gzry, null);
                holder.titleTV = (TextView) convertView.findViewById(R.id.tv_title);
                holder.statusTV = (TextView) convertView.findViewById(R.id.tv_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final WfqdgwDetailBean dwwjBean = wfqdgwBeanList.get(position);
            holder.titleTV.setText(dwwjBean.getTitile().replace("<br>", "\n"));
            holder.statusTV.setText(dwwjBean.getSlipDesc().replace("<br>", "\n"));
            holder.statusTV.setTextColor(getResources().getColor(R.color.skyBlue));
            holder.titleTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WfqdgwDetailBean eventBean= wfqdgwBeanList.get(position);
                    if(eventBean.getSliptype().equals("dbd") || eventBean.getSliptype().equals("DBD")){
                        Intent intent = new Intent(MainActivityGzry.this,DbdDetailActivity.class);
                        intent.putExtra("WfqdgwDetailBean",eventBean);
                        intent.putExtra("fromType","show");
                        startActivity(intent);
                    }else if(eventBean.getSliptype().equals("xfd") || eventBean.getSliptype().equals("XFD")){
                        Intent intent = new Intent(MainActivityGzry.this,DbdDetailActivity.class);
                        intent.putExtra("WfqdgwDetailBean",eventBean);
                        intent.putExtra("fromType","show");
                        startActivity(intent);
                    }else if (eventBean.getSliptype().equals("bwd") || eventBean.getSliptype().equals("BWD")){
                        Intent intent = new Intent(MainActivityGzry.this,BwdDetailActivity.class);
                        intent.putExtra("WfqdgwDetailBean",eventBean);
                        intent.putExtra("fromType","show");
                        startActivity(intent);
                    }else if (eventBean.getSliptype().equals("pwj") || eventBean.getSliptype().equals("PWJ") ||eventBean.getSliptype().equals("qwj") || eventBean.getSliptype().equals("QWJ") ||eventBean.getSliptype().equals("hwj") || eventBean.getSliptype().equals("HWJ") ||eventBean.getSliptype().equals("hqkfqwj") || eventBean.getSliptype().equals("HQKFQWJ")){
                        Intent intent = new Intent(MainActivityGzry.this,PtwjDetailActiviy.class);
                        intent.putExtra("WfqdgwDetailBean",eventBean);
                        intent.putExtra("fromType","show");
                        // As in the other adapters, only the pwj family also passes the slip
                        // description as "kind".
                        intent.putExtra("kind",eventBean.getSlipDesc());
                        startActivity(intent);
                    }else if (eventBean.getSliptype().equals("tfd") || eventBean.getSliptype().equals("TFD")){
                        Intent intent = new Intent(MainActivityGzry.this,XfwtDetailActivity.class);
                        intent.putExtra("WfqdgwDetailBean",eventBean);
                        intent.putExtra("fromType","show");
                        startActivity(intent);
                    }else if (eventBean.getSliptype().equals("dhd") || eventBean.getSliptype().equals("DHD")){
                        Intent intent = new Intent(MainActivityGzry.this,DhtzdDetailActivity.class);
                        intent.putExtra("WfqdgwDetailBean",eventBean);
                        intent.putExtra("fromType","show");
                        startActivity(intent);
                    }else if (eventBean.getSliptype().equals("jbd") || eventBean.getSliptype().equals("JBD") ||eventBean.getSliptype().equals("zfjbd") || eventBean.getSliptype().equals("ZFJBD")){
                        Intent intent = new Intent(MainActivityGzry.this,XjcljbdDetailActivity.class);
                        intent.putExtra("WfqdgwDetailBean",eventBean);
                        intent.putExtra("fromType","show");
                        startActivity(intent);
                    }else if (eventBean.getSliptype().equals("zfdbd") || eventBean.getSliptype().equals("ZFDBD")){
                        Intent intent = new Intent(MainActivityGzry.this,KsrmzfDbdDetailActivity.class);
                        intent.putExtra("WfqdgwDetailBean",eventBean);
                        intent.putExtra("fromType","show");
                        startActivity(intent);
                    }else if (eventBean.getSliptype().equals("swbjbd") || eventBean.getSliptype().equals("SWBJBD")){
                        Intent intent = new Intent(MainActivityGzry.this,SwbjbdDetailActivity.class);
                        intent.putExtra("WfqdgwDetailBean",eventBean);
                        intent.putExtra("fromType","show");
                        startActivity(intent);
                    }else{
                        new android.app.AlertDialog.Builder(MainActivityGzry.this).setTitle("提示：").setMessage("暂未支持查看该类型的公文,请等待版本更新!").setPositiveButton("确定", null).show();
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView statusTV;
            public TextView titleTV;
        }
    }

    /**
     * Unlike the other callbacks, this reply is a top-level JSON array, and each element is mapped
     * onto WfqdgwDetailBean in order.
     */
    public class loadWfqdgwListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            JSONArray array = new JSONArray(string);
            List<WfqdgwDetailBean> wfqdgwBeanList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                WfqdgwDetailBean eventBean = new Gson().fromJson(object.toString(), WfqdgwDetailBean.class);
                wfqdgwBeanList.add(eventBean);
            }
            return wfqdgwBeanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            // The local list has the same name as the field, so the field is assigned through
            // MainActivityGzry.this.
            List<WfqdgwDetailBean> wfqdgwBeanList = (List) response;
            MainActivityGzry.this.wfqdgwBeanList = wfqdgwBeanList;
            if (wfqdgwBeanList.size() == 0) {
                wfqdgwNoInfoTV.setVisibility(View.VISIBLE);
                wfqdgwLayout.setVisibility(View.GONE);
            } else {
                wfqdgwNoInfoTV.setVisibility(View.GONE);
                wfqdgwLayout.setVisibility(View.VISIBLE);
                wfqdgwListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Preview adapter for received mail. The status column shows read or unread from ifread, and a
     * title click opens the mail detail screen.
     */
    class EmailListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return emailReceiveBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MainActivityGzry.this).inflate(R.layout.item_main_gzry, null);
                holder.titleTV = (TextView) convertView.findViewById(R.id.tv_title);
                holder.statusTV = (TextView) convertView.findViewById(R.id.tv_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final EmailReceiveBean bean = emailReceiveBeanList.get(position);
            holder.titleTV.setText(bean.getTitle());
            String ifcheckText = "未读";
            // Only ifread equal to "1" counts as read and is drawn in sky blue; any other value is
            // shown as unread in orange.
            if (bean.getIfread().equals("1")) {
                ifcheckText = "已读";
                holder.statusTV.setTextColor(getResources().getColor(R.color.skyBlue));
            } else {
                holder.statusTV.setTextColor(getResources().getColor(R.color.orange));
            }
            holder.statusTV.setText(ifcheckText);
            holder.titleTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivityGzry.this, EmailReceiveDetailActivity.class);
                    // The whole bean is passed under the key "fileMessageBean"; the detail screen
                    // reads it from that key.
                    intent.putExtra("fileMessageBean", bean);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView statusTV;
            public TextView titleTV;
        }
    }

    /**
     * Parses the mail reply, whose "d" string holds JSON with a "list" array, into
     * EmailReceiveBean rows.
     */
    public class loadEmailListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Map<String, Object> returnMap;
            returnMap = new Gson().fromJson(string, Map.class);
            String result = (String) returnMap.get("d");
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.getJSONArray("list");
            List<EmailReceiveBean> filemessageBeanList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                EmailReceiveBean filemessageBean = new Gson().fromJson(object.toString(), EmailReceiveBean.class);
                filemessageBeanList.add(filemessageBean);
            }
            return filemessageBeanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            List<EmailReceiveBean> emailReceiveBeanList = (List) response;
            // The callback assigns the new list to the field that EmailListAdapter reads, then
            // shows or hides the mail section by whether it is empty.
            MainActivityGzry.this.emailReceiveBeanList = emailReceiveBeanList;
            if (emailReceiveBeanList.size() == 0) {
                emailNoInfoTV.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.GONE);
            } else {
                emailNoInfoTV.setVisibility(View.GONE);
                emailLayout.setVisibility(View.VISIBLE);
                emailListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Preview adapter for the xxbs list. Its status is signed or unsigned from ifjs, and a title
     * click opens the receive-detail screen with the bean under "informationPostBean".
     */
    class XxbsListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return informationPostBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MainActivityGzry.this).inflate(R.layout.item_main_gzry, null);
                holder.titleTV = (TextView) convertView.findViewById(R.id.tv_title);
                holder.statusTV = (TextView) convertView.findViewById(R.id.tv_status);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final InformationPostBean bean = informationPostBeanList.get(position);
            holder.titleTV.setText(bean.getTitle());
            String ifcheckText = "未签收";
            // Only ifjs equal to "1" counts as signed and is drawn in sky blue; any other value is
            // shown as unsigned in orange.
            if (bean.getIfjs().equals("1")) {
                ifcheckText = "已签收";
                holder.statusTV.setTextColor(getResources().getColor(R.color.skyBlue));
            } else {
                holder.statusTV.setTextColor(getResources().getColor(R.color.orange));
            }
            holder.statusTV.setText(ifcheckText);
            holder.titleTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivityGzry.this, InformationPostReceiveDetailActivity.class);
                    intent.putExtra("informationPostBean", bean);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            public TextView statusTV;
            public TextView titleTV;
        }
    }

    /**
     * Parses the xxbs reply, whose "d" string holds JSON with a "list" array, into
     * InformationPostBean rows.
     */
    public class loadXxbsEventListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Map<String, Object> returnMap;
            returnMap = new Gson().fromJson(string, Map.class);
            String result = (String) returnMap.get("d");
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.getJSONArray("list");
            List<InformationPostBean> postBeanList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                InformationPostBean postBean = new Gson().fromJson(object.toString(), InformationPostBean.class);
                postBeanList.add(postBean);
            }
            return postBeanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            List<InformationPostBean> postBeanList = (List) response;
            // When the reply is empty, the xxbs section is hidden and the no-info text is shown
            // instead.
            MainActivityGzry.this.informationPostBeanList = postBeanList;
            if (postBeanList.size() == 0) {
                xxbsNoInfoTV.setVisibility(View.VISIBLE);
                xxbsLayout.setVisibility(View.GONE);
            } else {
                xxbsNoInfoTV.setVisibility(View.GONE);
                xxbsLayout.setVisibility(View.VISIBLE);
                xxbsListAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Handles the diary reply. The parse is the same "d"-string and "list" format as the other
     * callbacks, and only the first entry is used.
     */
    public class loadEventListCallback extends Callback<Object> {

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string = response.body().string();
            Map<String, Object> returnMap;
            returnMap = new Gson().fromJson(string, Map.class);
            String result = (String) returnMap.get("d");
            JSONObject jsonObject = new JSONObject(result);
            JSONArray array = jsonObject.getJSONArray("list");
            List<WorkingDiaryBean> workingDiaryBeanList = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = (JSONObject) array.get(i);
                WorkingDiaryBean eventBean = new Gson().fromJson(object.toString(), WorkingDiaryBean.class);
                workingDiaryBeanList.add(eventBean);
            }
            return workingDiaryBeanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            List<WorkingDiaryBean> workingDiaryBeanList = (List) response;
            // With no entries, wdrzTV shows a prompt to write a diary; otherwise it shows the
            // first entry's title, and tapping it opens that entry read-only with type "show".
            if(workingDiaryBeanList.size()==0){
                wdrzTV.setText("您还没有填写过工作日志");
            }else{
                final WorkingDiaryBean bean = workingDiaryBeanList.get(0);
                wdrzTV.setText(bean.getTitle());
                wdrzTV.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(MainActivityGzry.this,WorkingDiaryInputActivity.class);
                        intent.putExtra("workingDiaryBean",bean);
                        intent.putExtra("type","show");
                        startActivity(intent);
                    }
                });
            }

        }
    }

    /**
     * Loads the pager images with a GET through the app's own OkHttpUtils helper, not the
     * OkHttpUtils library used by the other requests, so onDestroy's cancelTag does not cancel it.
     * Both callbacks return at once if the activity is already destroyed.
     */
    private void getImage() {
        imageViewList.clear();
        com.evmerel.zhhq.Gwnz.utils.OkHttpUtils.get_JSON(MyApplication.mBaseUrlShort + "webservice/appservice.asmx/zhhqScrollView", null, PubilcJsonBean.class, new com.evmerel.zhhq.Gwnz.utils.OkHttpUtils.CallBackUtils() {
            @Override
            public void sucess(Object result) {
                if (isDestroyed()) return;
                PubilcJsonBean bean = (PubilcJsonBean) result;
                if (bean != null) {
                    String json = bean.getD();
                    // The "d" string holds image URLs separated by "|". For example, "a|b|c" gives
                    // three pages and three dots. An empty "d" adds no page, so the fallback below
                    // runs.
                    String[] jsons = json.split("\\|");
                    // The isEmpty test is needed because splitting "" returns one empty string,
                    // not an empty array; without it an empty "d" would add one blank page.
                    if (jsons != null && jsons.length > 0 && !json.isEmpty()) {
                        for (int i = 0; i < jsons.length; i++) {
                            ImageView imageView = new ImageView(MainActivityGzry.this);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            // Each remote image is loaded at a fixed 850 by 380 size and stretched
                            // to fill its page with FIT_XY.
                            Glide.with(MainActivityGzry.this).load(jsons[i]).override(850,380).into(imageView);
                            imageViewList.add(imageView);

                            ImageView ring = new ImageView(MainActivityGzry.this);
                            ring.setImageResource(R.drawable.indicator_selector);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.WRAP_CONTENT,
                                    LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Every dot after the first gets a 7-pixel left margin; the first dot
                            // has none.
                            if (i != 0) {
                                params.leftMargin = 7;
                            }
                            ring.setLayoutParams(params);

                            linD.addView(ring);
                        }
                        // Dots are shown only when there are at least two images, and the first
                        // dot is selected to match page 0.
                        if (linD.getChildCount() > 1) {
                            linD.setVisibility(View.VISIBLE);
                            linD.getChildAt(0).setSelected(true);
                        }
                        myPagerAdapter.notifyDataSetChanged();
                        // Removing pending messages before posting leaves only one message in the
                        // loop, so the pager never advances twice per interval.
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 5000);
                    }
                }
                // Fallback when the reply is null or added no page: one local drawable becomes the
                // only page. No dots are added and the auto-advance loop is not started.
                if (imageViewList.size() < 1) {
                    ImageView imageView = new ImageView(MainActivityGzry.this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(MainActivityGzry.this).load(R.drawable.ld_main).override(850,380).into(imageView);
                    imageViewList.add(imageView);
                    myPagerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(Exception e) {
                if (isDestroyed()) return;
                // The error path uses the same single-image fallback, so the pager is never left
                // without a page after getImage finishes.
                if (imageViewList.size() < 1) {
                    ImageView imageView = new ImageView(MainActivityGzry.this);
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(MainActivityGzry.this).load(R.drawable.ld_main).override(850,380).into(imageView);
                    imageViewList.add(imageView);
                    myPagerAdapter.notifyDataSetChanged();
                }
            }
        }, new HashMap<String, String>());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press removes every pending message to stop the loop, and a release or cancel posts a
        // new one, so auto-advance resumes five seconds after the finger lifts.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                handler.removeCallbacksAndMessages(null);
                break;
            case MotionEvent.ACTION_UP:
                handler.sendEmptyMessageDelayed(0, 5000);
                break;
            case MotionEvent.ACTION_CANCEL:
                handler.sendEmptyMessageDelayed(0, 5000);
                break;
        }
        // Returning false leaves the event to the pager, so swipes still change pages.
        return false;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selects only the dot whose index equals the new page and clears the rest; when the
        // fallback page is used there are no dots, and the loop does nothing.
        for (int i = 0; i < this.linD.getChildCount(); i++) {
            if (i == position) {
                this.linD.getChildAt(i).setSelected(true);
            } else {
                this.linD.getChildAt(i).setSelected(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

}
