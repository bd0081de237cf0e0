/*
 * Runs the main screen: a grid of tiles that each open a feature activity, an auto-rotating image
 * carousel, a toolbar menu and badges for pending items. onCreate binds the views, builds the
 * toolbar and carousel, starts the image, banner and badge work, then checks the version. Network
 * replies come back through OkHttp callback classes that set badge visibility, and the hjzz badge
 * can fall back to a second request. One Handler advances the carousel every 5000 ms and another
 * shows a delayed popup. onRestart refreshes two badges, and onDestroy unregisters the receiver,
 * cancels tagged requests and clears both handlers.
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
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.evmerel.zhhq.EnvironmentManage.Bean.EnvironmentManageListBean;
import com.evmerel.zhhq.EnvironmentManage.LDActivity.EnvironmentManageLdMainNewTwoActivity;
import com.evmerel.zhhq.Gbgl.GbglLdMainActivity;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.Bean.GwspListBean;
import com.evmerel.zhhq.Gwnz.MyWorkFlow.MyWorkFlowMainActivity;
import com.evmerel.zhhq.Gwnz.WorkingDiary.WorkingDiaryInputListActivity;
import com.evmerel.zhhq.Gwnz.activity.GwnzMainActivity;
import com.evmerel.zhhq.Gwnz.adapter.MyPagerAdapter;
import com.evmerel.zhhq.Gwnz.bean.PubilcJsonBean;
import com.evmerel.zhhq.Gwnz.utils.FixedSpeedScroller;
import com.evmerel.zhhq.Gwnz.utils.SetDetialUtils;
import com.evmerel.zhhq.Hzz.HzbMainActivity;
import com.evmerel.zhhq.Hzz.HzzUtils.HdSpotCheckUtils;
import com.evmerel.zhhq.Jjfw.JjfwMainActivity;
import com.evmerel.zhhq.Mssq.MssqMainActivity;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.Safety.SafetyMainActivity;
import com.evmerel.zhhq.SmsSend.ChooseSmsSendActivity;
import com.evmerel.zhhq.SmsSend.FreeSmsSendActivity;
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

public class MainActivityDepartNew extends AppCompatActivity implements View.OnTouchListener,ViewPager.OnPageChangeListener{

    Toolbar toolBar;
    /**
     * Toolbar badge whose state is handed to SetDetialUtils.showAndHindIcon_Dw, first in onCreate
     * and again each time the com.hindicon broadcast arrives.
     */
    private TextView tvCountIcon;

    /**
     * These tiles and badges are package-private so MainActivityDepartNew$$ViewBinder can assign
     * them during ButterKnife.bind. They stay null until that call runs.
     */
    RelativeLayout mssqLayout;
    RelativeLayout jjfwLayout;
    RelativeLayout hjzzLayout;
    RelativeLayout gbglLayout;
    RelativeLayout aqscLayout;
    RelativeLayout hbjcLayout;
    RelativeLayout xxfsLayout;
    RelativeLayout xtbgLayout;
    RelativeLayout yjgkLayout;
    RelativeLayout hzzLayout;
    RelativeLayout txlLayout;
    RelativeLayout gzrzLayout;
    TextView hjzzCountTV;
    TextView gwqpCountTV;
    TextView hzzCountTV;
    /**
     * Time of the last back press that showed the exit toast. The starting value 0 means the first
     * press always counts as more than 2000 ms ago and only warns.
     */
    private long exitTime=0;
    private AlertView mAlertView;
    private MyBrocastReciver myBrocastReciver;
    private UpdatePopWindow customPopuWindow;
    private LinearLayout linD;
    /**
     * Carousel pages. The list is passed to MyPagerAdapter in onCreate; pages are added here,
     * followed by notifyDataSetChanged.
     */
    private List<ImageView> imageViewList=new ArrayList<>();
    private ViewPager viewPager;
    private MyPagerAdapter myPagerAdapter;
    /**
     * Carousel timer. Each message moves to the next page, wraps from the last page back to 0, and
     * queues the next message 5000 ms later, so one message keeps the loop going until it is
     * removed. With 3 images the pages go 0, 1, 2, 0 every 5 s.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int currentItem=viewPager.getCurrentItem();
            if (currentItem==imageViewList.size()-1){
                viewPager.setCurrentItem(0);
            }else {
                viewPager.setCurrentItem(currentItem+1);
            }
            // Re-posting here is what makes the rotation continuous; onTouch and onDestroy stop it
            // by removing all messages.
            handler.sendEmptyMessageDelayed(0,5000);
        }
    };

    /**
     * Handles the update dialog: button 0 opens the down/zhhq.apk URL under
     * MyApplication.mBaseUrlShort through ACTION_VIEW, so whichever app handles that URL takes
     * over the download.
     */
    OnItemClickListener alertViewDownloadClickListener=new OnItemClickListener() {
        @Override
        public void onItemClick(Object o, int position) {
            if(position==0){
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(MyApplication.mBaseUrlShort + "down/zhhq.apk"));
                startActivity(intent);
            }
        }
    };
    /**
     * The quit item asks for confirmation before anything is cleared; the real logout happens in
     * alertViewClickListener. Returning true reports every item as handled, including ids that
     * match neither branch.
     */
    public Toolbar.OnMenuItemClickListener toolBarOnClickListener=new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem menuItem) {
            int id = menuItem.getItemId();
            if(R.id.item_quit==id){
                new AlertView("提示", "确定要退出当前账号?", "取消", new String[]{"确定"}, null,
                        MainActivityDepartNew.this, AlertView.Style.Alert, alertViewClickListener).show();

            }
            if(R.id.item_about_us==id)
            {
                Intent intent = new Intent(MainActivityDepartNew.this, AboutUsActivity .class);
                startActivity(intent);
            }
            return true;
        }
    };
    /**
     * Position 0 is the single confirm button; cancel never reaches this branch. Confirming blanks
     * the saved username and password in the account preferences, then starts LoginActivity.
     * CLEAR_TASK together with NEW_TASK empties the task, so Back cannot return to this screen.
     */
    OnItemClickListener alertViewClickListener=new OnItemClickListener() {
        @Override
        public void onItemClick(Object o, int position) {
            if (position == 0) {
                SharedPreferences preferences=getSharedPreferences("account", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("username", "");
                editor.putString("password", "");
                editor.apply();
                Intent intent = new Intent(MainActivityDepartNew.this, LoginActivity.class)
                        .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_depart_new);
        // Must come right after setContentView and before initView, because every tile listener
        // there is attached to fields that this call fills.
        ButterKnife.bind(this);

        ////////////初始化toolbar////////////
        toolBar= (Toolbar) findViewById(R.id.tb_navigation);
        tvCountIcon= (TextView) findViewById(R.id.tv_gwnz_new_ico);
        // Sets the toolbar badge's initial state once; later updates come only from
        // MyBrocastReciver.
        SetDetialUtils.showAndHindIcon_Dw(MainActivityDepartNew.this,tvCountIcon);
        toolBar.inflateMenu(R.menu.base_tool_bar);
        toolBar.setOnMenuItemClickListener(toolBarOnClickListener);
        ////////////初始化广告轮播图////////////
        linD= (LinearLayout) findViewById(R.id.lin_indc);
        viewPager= (ViewPager) findViewById(R.id.vp_lomain);
        myPagerAdapter=new MyPagerAdapter(imageViewList);
        viewPager.setAdapter(myPagerAdapter);
        // Swaps ViewPager's private mScroller field, through reflection, for a FixedSpeedScroller
        // with a LinearOutSlowIn curve, which changes how page switches animate. If the field
        // cannot be found or set, the exception is only printed and the default scroller stays.
        try {
            Field mField = ViewPager.class.getDeclaredField("mScroller");
            FixedSpeedScroller scroller = new FixedSpeedScroller(this, new LinearOutSlowInInterpolator());
            mField.setAccessible(true);
            mField.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The touch listener pauses auto-rotation while a finger is down; the page listener keeps
        // the indicator dots matched to the current page.
        viewPager.setOnTouchListener(this);
        viewPager.addOnPageChangeListener(this);

        // Asynchronous: pages and dots appear only when the reply arrives, and the rotation timer
        // is first started from that reply, not from here.
        getImage();
        ////////////初始化banner////////////
        configureBanner();
        // Starts the chain of spot checks that decides whether hzzCountTV is visible.
        configureHzzCount();
        initView();
        // Both calls share one try block, so if reading the package info throws
        // NameNotFoundException, configureFirstLogin is skipped as well.
        try {
            checkVersion();
            configureFirstLogin();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    /**
     * Registers the broadcast receiver, wires each tile to its target activity, and starts the
     * first requests for the hjzz and gwqp badges. Three tiles (jjfw, hbjc, aqsc) check
     * permissions before opening.
     */
    private void initView(){
        //接收广播
        myBrocastReciver=new MyBrocastReciver();
        IntentFilter filter=new IntentFilter("com.hindicon");
        // Paired with unregisterReceiver in onDestroy; unregistering a receiver that was never
        // registered throws, so the two calls must stay matched.
        registerReceiver(myBrocastReciver,filter);
        mssqLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivityDepartNew.this,MssqMainActivity.class);
                startActivity(intent);
            }
        });
        hjzzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivityDepartNew.this,EnvironmentManageLdMainNewTwoActivity .class);
                startActivity(intent);
            }
        });
        jjfwLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Access rule: the saved depart must be one of a fixed list of department names,
                // or loginid must be "1". Otherwise a no-permission dialog appears and nothing
                // opens. Both preferences default to the empty string, so the equals calls never
                // see null. The single | evaluates every comparison, which has no side effects
                // here.
                SharedPreferences preferences=getSharedPreferences("userInfo",MODE_PRIVATE);
                String depart=preferences.getString("depart","");
                String loginId=preferences.getString("loginid","");
                if(depart.equals("党政办")|depart.equals("经发局办公室")|depart.equals("企服科")|depart.equals("企管科")|
                        depart.equals("统计站")|depart.equals("个私办")|depart.equals("科技局")|depart.equals("经发局")|loginId.equals("1")|
                        depart.equals("大数据办")) {
                    Intent intent = new Intent(MainActivityDepartNew.this, JjfwMainActivity.class);
                    startActivity(intent);
                }else {
                    new AlertDialog.Builder(MainActivityDepartNew.this)
                            .setTitle("提示")
                            .setMessage("您没有相关权限!")
                            .setPositiveButton("了解", null)
                            .show();
                }
            }
        });
        gbglLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivityDepartNew.this, GbglLdMainActivity.class);
                startActivity(intent);
            }
        });
        hbjcLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences=getSharedPreferences("userInfo",MODE_PRIVATE);
                String depart=preferences.getString("depart","");
                String loginId=preferences.getString("loginid","");
                // The role is stored as text and parsed here. For this tile and aqsc, a role above
                // 70 grants access in addition to the department list and loginid "1". For
                // example, role "75" opens the screen from any department, while "70" does not.
                int role=Integer.parseInt(preferences.getString("role",""));
                if(depart.equals("环境管理科")|depart.equals("综合监管科")|depart.equals("职业安全科")
                        |depart.equals("安全监督科")|depart.equals("环境监督科")|depart.equals("安全环保局办公室")
                        |depart.equals("安全环保局")|depart.equals("党政办")|loginId.equals("1")|role>70) {
                    Intent intent=new Intent(MainActivityDepartNew.this, EnvironmentMainActivity.class);
                    startActivity(intent);
                }else {
                    new AlertDialog.Builder(MainActivityDepartNew.this)
                            .setTitle("提示")
                            .setMessage("您没有相关权限!")
                            .setPositiveButton("了解", null)
                            .show();
                }
            }
        });
        aqscLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences=getSharedPreferences("userInfo",MODE_PRIVATE);
                String depart=preferences.getString("depart","");
                String loginId=preferences.getString("loginid","");
                int role=Integer.parseInt(preferences.getString("role",""));
                if(depart.equals("环境管理科")|depart.equals("综合监管科")|depart.equals("职业安全科")
                        |depart.equals("安全监督科")|depart.equals("环境监督科")|depart.equals("安全环保局办公室")
                        |depart.equals("安全环保局")|depart.equals("党政办")|loginId.equals("1")|role>70) {
                    // Same rule as the hbjc tile, with the same department list and role
                    // threshold; only the target activity differs.
                    Intent intent=new Intent(MainActivityDepartNew.this, SafetyMainActivity.class);
                    startActivity(intent);
                }else {
                    new AlertDialog.Builder(MainActivityDepartNew.this)
                            .setTitle("提示")
                            .setMessage("您没有相关权限!")
                            .setPositiveButton("了解", null)
                            .show();
                }
            }
        });
        hzzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences preferences=getSharedPreferences("userInfo",MODE_PRIVATE);
                String depart=preferences.getString("depart","");
                // No access check: every user reaches HzbMainActivity from this tile.
                Intent intent = new Intent(MainActivityDepartNew.this,HzbMainActivity.class);
                startActivity(intent);
            }
        });
        xxfsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Action sheet with two choices: index 0 picks recipients in
                // ChooseSmsSendActivity, index 1 opens FreeSmsSendActivity. Cancelling or tapping
                // outside just closes the sheet, since onDismiss does nothing.
                ActionSheet.createBuilder(MainActivityDepartNew.this, getSupportFragmentManager())
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("选择人员发送", "自由短信发送")
                        .setCancelableOnTouchOutside(true)
                        .setListener(new ActionSheet.ActionSheetListener() {
                            @Override
                            public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                            }

                            @Override
                            public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                                switch (index) {
                                    case 0:
                                        Intent intent = new Intent(MainActivityDepartNew.this, ChooseSmsSendActivity.class);
                                        startActivity(intent);
                                        break;
                                    case 1:
                                        Intent intent2 = new Intent(MainActivityDepartNew.this, FreeSmsSendActivity.class);
                                        startActivity(intent2);
                                    default:
                                        break;
                                }
                            }
                        }).show();
            }
        });

        xtbgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivityDepartNew.this, MyWorkFlowMainActivity.class);
                startActivity(intent);
            }
        });
        // This tile is looked up directly rather than bound, and it opens GwnzMainActivity. The
        // bound xtbgLayout opens MyWorkFlowMainActivity instead.
        findViewById(R.id.layout_xtbg_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityDepartNew.this,GwnzMainActivity.class);
                startActivity(intent);
            }
        });

        yjgkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MainActivityDepartNew.this, EmergencyManageMainActivity.class);
                startActivity(intent);
            }
        });

        gzrzLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(MainActivityDepartNew.this, WorkingDiaryInputListActivity.class);
                // Sends range=depart as an extra to the working-diary list.
                in.putExtra("range", "depart");
                startActivity(in);
            }
        });

        txlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivityDepartNew.this, CommunicationDepartChooseActivity.class);
                // Sends jumpType=communication as an extra to the department chooser.
                intent.putExtra("jumpType", "communication");
                startActivity(intent);
            }
        });

                // First fetch of the hjzz and gwqp badges. onRestart repeats both, so counts
                // refresh when the user comes back from another screen.
                loadEnvironmentManageInfo();
                loadQwqbEventList();

    }

    /**
     * onRestart does not run on first launch, so the badges are not requested twice at start-up.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        loadEnvironmentManageInfo();
        loadQwqbEventList();
    }

    /*----------------------------------------------------page组件监听----------------------------------------------------*/
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Marks dot i as selected and clears the rest, which drives indicator_selector's selected
     * state. This works only because getImage adds dots in the same order as pages.
     */
    @Override
    public void onPageSelected(int i) {
        for (int j = 0; j <linD.getChildCount() ; j++) {
            if (j==i){
                linD.getChildAt(j).setSelected(true);
            }else {
                linD.getChildAt(j).setSelected(false);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * DOWN removes every pending carousel message; UP and CANCEL each queue one message 5000 ms
     * later, so rotation resumes after the touch. Returning false leaves the event to the
     * ViewPager, so swiping still works.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()){
            case MotionEvent.ACTION_DOWN:{
                handler.removeCallbacksAndMessages(null);
                break;
            }
            case MotionEvent.ACTION_UP:{
                handler.sendEmptyMessageDelayed(0,5000);
                break;
            }
            case MotionEvent.ACTION_CANCEL:{
                handler.sendEmptyMessageDelayed(0, 5000);
                break;
            }
        }
        return false;
    }
    /*----------------------------------------------------page组件监听----------------------------------------------------*/
    @Override
    protected void onDestroy() {
        // Cancels OkHttp requests tagged with this activity and drops queued messages on both
        // handlers, so timers and tagged replies stop reaching views that are gone. The
        // checkVersion request carries no tag, so cancelTag does not stop it.
        super.onDestroy();
        unregisterReceiver(myBrocastReciver);
        OkHttpUtils.getInstance().cancelTag(this);
        handler.removeCallbacksAndMessages(null);
        popupHandler.removeCallbacksAndMessages(null);
    }

    /*----------------------------------------------------获取轮播图片----------------------------------------------------*/
    private void getImage(){
        // The service returns image URLs joined by |. Each URL becomes a page plus an indicator
        // dot. If the reply is empty, missing or failed while no page exists yet, the local
        // ld_main drawable is added as a single page, so the pager gets at least one page.
        imageViewList.clear();
        com.evmerel.zhhq.Gwnz.utils.OkHttpUtils.get_JSON(MyApplication.mBaseUrlShort+"webservice/appservice.asmx/zhhqScrollView", null, PubilcJsonBean.class, new com.evmerel.zhhq.Gwnz.utils.OkHttpUtils.CallBackUtils() {
            @Override
            public void sucess(Object o) {
                // The reply can arrive after the activity is destroyed, and Glide.with on a
                // destroyed activity throws, so the callback exits first.
                if (isDestroyed()) return;
                PubilcJsonBean bean=(PubilcJsonBean)o;
                if (null!=bean && !bean.getD().isEmpty()){
                    // split takes a regular expression, so the bar is escaped. For example,
                    // "a.jpg|b.jpg" gives two pages and two dots.
                    String[] split = bean.getD().split("\\|");
                    if(split!=null && split.length >0){
                        for (int i=0;i<split.length;i++){
                            ImageView view=new ImageView(MainActivityDepartNew.this);
                            view.setScaleType(ImageView.ScaleType.FIT_XY);
                            Glide.with(MainActivityDepartNew.this).load(split[i]).override(850,380).into(view);
                            imageViewList.add(view);
                            //indicator
                            ImageView imageView=new ImageView(MainActivityDepartNew.this);
                            imageView.setImageResource(R.drawable.indicator_selector);
                            LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Every dot except the first gets a 7 px left margin, spacing the dots
                            // evenly.
                            if (i!=0){
                                layoutParams.leftMargin=7;
                            }
                            imageView.setLayoutParams(layoutParams);
                            linD.addView(imageView);
                        }
                        // Dots are shown only when there is more than one image. The first is
                        // selected by hand because onPageSelected does not fire for the page shown
                        // at start.
                        if(linD.getChildCount()>1){
                            linD.setVisibility(View.VISIBLE);
                            linD.getChildAt(0).setSelected(true);
                        }
                        myPagerAdapter.notifyDataSetChanged();
                        // Removing before sending leaves exactly one rotation message queued, even
                        // if a touch already queued one before this reply.
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0,5000);
                    }
                }
                // Covers a reply that was null or empty: without a page the pager would show
                // nothing, so the local picture is used.
                if (imageViewList.size()<1){
                    ImageView im=new ImageView(MainActivityDepartNew.this);
                    im.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(MainActivityDepartNew.this).load(R.drawable.ld_main).override(850, 380).into(im);
                    imageViewList.add(im);
                    myPagerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void error(Exception e) {
                if (isDestroyed()) return;
                // On failure, the fallback page is added only if no page exists yet, so a later
                // failure never replaces images that loaded earlier.
                if (imageViewList.size()<1){
                    ImageView im=new ImageView(MainActivityDepartNew.this);
                    im.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(MainActivityDepartNew.this).load(R.drawable.ld_main).override(850, 380).into(im);
                    imageViewList.add(im);
                    myPagerAdapter.notifyDataSetChanged();
                }
            }
        },new HashMap<>());
    }
    /*----------------------------------------------------获取轮播图片----------------------------------------------------*/

    class MyBrocastReciver extends BroadcastReceiver{
        /**
         * Any com.hindicon broadcast re-evaluates the toolbar badge; the intent's contents are not
         * read.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            SetDetialUtils.showAndHindIcon_Dw(MainActivityDepartNew.this,tvCountIcon);
        }
    }

    /**
     * Returns versionCode, not versionName, as text (for example 12 becomes "12"). checkVersion
     * sends this value as currentVer.
     */
    public String getVersionName() throws PackageManager.NameNotFoundException {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
        String version =String.valueOf(packInfo.versionCode) ;

        return version;
    }

    /**
     * Posts {"currentVer": code} as JSON. MyUploadCallback shows the update dialog only when the
     * server answers true.
     */
    public void checkVersion() throws PackageManager.NameNotFoundException {
        Map<String,String> map=new HashMap<>();
        map.put("currentVer",getVersionName());
        String url=MyApplication.mBaseUrl+"hqappService.asmx/checkNewVer_ad";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(map)).build().execute(new MyUploadCallback());
    }
    /**
     * Update prompt with only a confirm button and no cancel; alertViewDownloadClickListener
     * decides what the button does.
     */
    public void showAlertView(){
        mAlertView =new AlertView("提示","发现新版本，是否更新？",null,new String[]{"确定"},null,this,
                AlertView.Style.Alert, alertViewDownloadClickListener);
        mAlertView.show();
    }
    public class MyUploadCallback extends Callback<Object>{

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String string=response.body().string();
            Gson gson=new Gson();
            Map map=gson.fromJson(string,Map.class);
            return (Boolean) map.get("d");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            e.printStackTrace();
        }

        @Override
        public void onResponse(Object response, int id) {
            // Unboxes the parsed d, so the dialog appears only for true.
            if((Boolean) response){
                showAlertView();
            }
        }
    }
    /*----------------------------------------------------banner----------------------------------------------------*/
    public class BannerGlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load(path).into(imageView);
        }
    }
    /**
     * Configures the banner with circle indicators centred at the bottom, images loaded through
     * BannerGlideImageLoader and the default transition. start() comes last, after every setting
     * is applied.
     */
    private void configureBanner(){
        Banner banner = (Banner) findViewById(R.id.banner);
        // Shows one local picture, switching every 3000 ms.
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new BannerGlideImageLoader());
        List<Integer> images=new ArrayList<Integer>();
        images.add(R.drawable.ld_main);
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //start
        banner.start();
    }
    /*----------------------------------------------------banner----------------------------------------------------*/

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Double back to exit: the first press shows a toast and records the time, and a second
        // press within 2000 ms finishes the activity and ends the process. Presses at t=0 and
        // t=1500 exit; presses at t=0 and t=2500 only warn twice. Other keys, and Back's key-up,
        // go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show();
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
     * Shows the version info popup once per versionCode. The currentVersion preferences file uses
     * the code itself as the key, so the first launch of a new code finds no entry. For example,
     * after updating to 13, key "13" is missing, so it is written as "stored" and the text is
     * requested from verUrlInfo_android. The flag is saved before the request, so a failed request
     * still counts as shown.
     */
    private void configureFirstLogin() throws PackageManager.NameNotFoundException {
        // 获取packagemanager的实例
        PackageManager packageManager = getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
        String currentVersion =String.valueOf(packInfo.versionCode) ;

        //将当前版本存入本地
        SharedPreferences preferences=getSharedPreferences("currentVersion", MODE_PRIVATE);
        String storeVersion=preferences.getString(currentVersion,"");//get the corresponding preference
        Log.i("storeVersion", "haha" + storeVersion+"currentVersion"+currentVersion);
        if(storeVersion==null || storeVersion.equals("")) {//current version not stored yet
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(currentVersion,"stored");
            editor.apply();
            Map<String,String> map=new HashMap<>();
            String url=MyApplication.mBaseUrl+"hqappService.asmx/verUrlInfo_android";
            OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).
                    content(new Gson().toJson(map)).tag(this).build().execute(new VersionUrlInfoCallback());
        }
    }
    /**
     * Pulls the d string out of the reply and builds an UpdatePopWindow from it. Showing is
     * deferred by 1000 ms through popupHandler, so showAtLocation runs after the activity's window
     * is up, which it needs.
     */
    public class VersionUrlInfoCallback extends Callback<Object>{
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String jsonString=response.body().string();
            Map map=new Gson().fromJson(jsonString,Map.class);
            return (String) map.get("d");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
        }

        @Override
        public void onResponse(Object response, int id) {
            Log.i("Response", response.toString());
            String info=response.toString();
            customPopuWindow=new UpdatePopWindow(MainActivityDepartNew.this, popUpWindowListener, info);
            popupHandler.sendEmptyMessageDelayed(0,1000);
        }
    }
    /**
     * Handles only what == 0 and anchors the popup centred over R.id.main. The message is sent
     * only after customPopuWindow is assigned, and onDestroy clears any pending message.
     */
    private Handler popupHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==0){
                customPopuWindow.showAtLocation((View) findViewById(R.id.main), Gravity.CENTER, 0, 0);
                customPopuWindow.update();
            }
        }
    };
    /**
     * Passed into UpdatePopWindow; each click it forwards closes the popup.
     */
    private View.OnClickListener popUpWindowListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            customPopuWindow.dismiss();
        }
    };
    public class loadQwqbEventListCallback extends  Callback<Object>{

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String jsonString = response.body().string();
            // Removing the literal {"d":null} reply leaves an empty body, which Gson turns into
            // null for the check in onResponse.
            jsonString=jsonString.replace("{\"d\":null}","");
            return new Gson().fromJson(jsonString.toString(),GwspListBean.class);
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            // A failed request hides the badge instead of leaving an old count on screen.
            gwqpCountTV.setVisibility(View.GONE);
        }

        @Override
        public void onResponse(Object response, int id) {
            // an empty reply parses to null: nothing waiting
            if(response==null){
                gwqpCountTV.setVisibility(View.GONE);
                gwqpCountTV.setText("");
                return;
            }
            String count=((GwspListBean)response).getTotal();
            // The total is compared as text: "0" hides and clears the badge, and any other value,
            // such as "5", is shown as the count.
            if(count.equals("0")){
                gwqpCountTV.setVisibility(View.GONE);
                gwqpCountTV.setText("");
            }else {
                gwqpCountTV.setVisibility(View.VISIBLE);
                gwqpCountTV.setText(count);
            }
        }
    }
    public class loadEventListCallback extends  Callback<Object>{

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The body looks like {"d": text}, where d itself holds JSON text for an object with a
            // list array. Each element of that array is parsed into an EnvironmentManageListBean.
            String responseText= response.body().string();
            Gson gson=new Gson();
            Map map=gson.fromJson(responseText,Map.class);
            String info=(String)map.get("d");
            JSONArray jsonArray=new JSONObject(info).getJSONArray("list");
            List<EnvironmentManageListBean> envSourceListBean=new ArrayList<>();
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=(JSONObject)jsonArray.get(i);
                EnvironmentManageListBean environmentSourceBean=new Gson().fromJson(jsonObject.toString(),EnvironmentManageListBean.class);
                envSourceListBean.add(environmentSourceBean);
            }
            return envSourceListBean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // On failure the badge is hidden, and the zwjh_dsp_List request is tried instead, so
            // its reply decides the badge.
            hjzzCountTV.setVisibility(View.GONE);
            loadSpEventList();
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            List<EnvironmentManageListBean> environmentSourceBeen=(List<EnvironmentManageListBean>)response;
            // Only whether the list is non-empty matters; this badge never shows a number. An
            // empty list hides it, and for one specific department name the pending list is
            // checked as a second source.
            if(environmentSourceBeen.size()>0){
                hjzzCountTV.setVisibility(View.VISIBLE);
            }else {
                hjzzCountTV.setVisibility(View.GONE);
                SharedPreferences sharedPreferences=getSharedPreferences("userInfo",MODE_PRIVATE);
                String depart = sharedPreferences.getString("depart","");
                if(depart.equals("信息科")){
                    loadSpEventList();
                }
            }
        }
    }
    /**
     * Parses the same way as loadEventListCallback. Its result alone decides the hjzz badge, with
     * no further fallback.
     */
    public class loadSpEventListCallback extends  Callback<Object>{

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseText= response.body().string();
            Gson gson=new Gson();
            Map map=gson.fromJson(responseText,Map.class);
            String info=(String)map.get("d");
            JSONArray jsonArray=new JSONObject(info).getJSONArray("list");
            Log.i("info-----",info);
            List<EnvironmentManageListBean> envSourceListBean=new ArrayList<>();
            for(int i=0;i<jsonArray.length();i++){
                JSONObject jsonObject=(JSONObject)jsonArray.get(i);
                EnvironmentManageListBean environmentSourceBean=new Gson().fromJson(jsonObject.toString(),EnvironmentManageListBean.class);
                envSourceListBean.add(environmentSourceBean);
            }
            Log.i("count----",String.valueOf(envSourceListBean.size()));
            return envSourceListBean;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            hjzzCountTV.setVisibility(View.GONE);
            Log.i("error", e.toString());
        }

        @Override
        public void onResponse(Object response, int id) {
            List<EnvironmentManageListBean> environmentSourceBeen=(List<EnvironmentManageListBean>)response;
            // An empty or non-empty list hides or shows the same badge that loadEventListCallback
            // controls.
            if(environmentSourceBeen.size()>0){
                hjzzCountTV.setVisibility(View.VISIBLE);
            }else {
                hjzzCountTV.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Requests the first page of the zwjh_info list: startIndex "1", 10 rows, zbdwID set to the
     * user's saved departid, ifcj "0", and the other filters blank. The reply is used only to
     * decide whether the hjzz badge shows.
     */
    public void loadEnvironmentManageInfo(){
        SharedPreferences sharedPreferences=getSharedPreferences("userInfo",MODE_PRIVATE);
        String departID=sharedPreferences.getString("departid","");
        Map<String,String> map=new HashMap<>();
        map.put("bh","");
        map.put("loginid","");
        map.put("departid","");
        map.put("startIndex","1");
        map.put("number","10");
        map.put("zbdwID",departID);
        map.put("fgldID","");
        map.put("ifcj","0");
        String url= MyApplication.mBaseUrl+"hjbgt.asmx/zwjh_info_List";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(
                new Gson().toJson(map)).tag(this).build().execute(new loadEventListCallback());
    }
    public void loadSpEventList(){
        Map<String,String> map=new HashMap<>();

        // Sends no parameters, only an empty JSON object {}.
        String url= MyApplication.mBaseUrl+"hjbgt.asmx/zwjh_dsp_List";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(
                new Gson().toJson(map)).tag(this).build().execute(new loadSpEventListCallback());
    }
    public void loadQwqbEventList(){
        // Hides the badge before asking, so no stale count stays visible while the request is in
        // flight. Only loginid goes into the body.
        gwqpCountTV.setVisibility(View.GONE);
        SharedPreferences sharedPreferences=getSharedPreferences("userInfo",MODE_PRIVATE);
        String loginId=sharedPreferences.getString("loginid","");
        String departID=sharedPreferences.getString("departid","");
        String depart = sharedPreferences.getString("depart","");
        String realname = sharedPreferences.getString("realName","");
        Map<String,String> map=new HashMap<>();
        map.put("loginid",loginId);
        String url= MyApplication.mBaseUrl+"oa.asmx/getWaitCheck";
        OkHttpUtils.postString().url(url).mediaType(MyApplication.JSONMdeiaType).content(
                new Gson().toJson(map)).tag(this).build().execute(new loadQwqbEventListCallback());
    }

    /**
     * Runs up to four spot checks in order: zbdwcl, xbdwck, hz_dfs, hz_dcj. Each one starts only
     * after the previous check returned false, and the first true result shows hzzCountTV. After
     * xbdwck is false, one specific department name ends the chain with the badge hidden; any
     * other department goes on to the last two checks, and the badge is hidden only if all four
     * are false.
     */
    private void configureHzzCount(){
        SharedPreferences sharedPreferences=getSharedPreferences("userInfo",MODE_PRIVATE);
        final String depart=sharedPreferences.getString("depart","");
        HdSpotCheckUtils zbdwcl=new HdSpotCheckUtils(new HdSpotCheckUtils.OnCheckReusltCallBack() {
            @Override
            public void onCheckReuslt(Boolean checkResult) {
                if (checkResult){
                    hzzCountTV.setVisibility(View.VISIBLE);
                    return;
                }else{
                    HdSpotCheckUtils xbdwck=new HdSpotCheckUtils(new HdSpotCheckUtils.OnCheckReusltCallBack() {
                        @Override
                        public void onCheckReuslt(Boolean checkResult2) {
                            if (checkResult2){
                                hzzCountTV.setVisibility(View.VISIBLE);
                                return;
                            }else {
                                    if(depart.equals("水环境办公室")){
                                        hzzCountTV.setVisibility(View.GONE);
                                    }else{
                                        HdSpotCheckUtils hzDfs=new HdSpotCheckUtils(new HdSpotCheckUtils.OnCheckReusltCallBack() {
                                            @Override
                                            public void onCheckReuslt(Boolean checkResult3) {
                                                if (checkResult3){
                                                    hzzCountTV.setVisibility(View.VISIBLE);
                                                    return;
                                                }else{
                                                    HdSpotCheckUtils hzDcj=new HdSpotCheckUtils(new HdSpotCheckUtils.OnCheckReusltCallBack() {
                                                        @Override
                                                        public void onCheckReuslt(Boolean checkResult4) {
                                                            if (checkResult4){
                                                                hzzCountTV.setVisibility(View.VISIBLE);
                                                            }else {
                                                                hzzCountTV.setVisibility(View.GONE);
                                                            }
                                                        }
                                                    });
                                                    hzDcj.doSpotCheck("hz_dcj");
                                                }
                                            }
                                        });
                                        hzDfs.doSpotCheck("hz_dfs");
                                    }

                            }
                        }
                    });
                    xbdwck.doSpotCheck("xbdwck");
                }
            }
        });
        // Starts the chain. Each later check is created and started only inside the previous
        // check's callback, which keeps them in sequence.
        zbdwcl.doSpotCheck("zbdwcl");
    }
}
