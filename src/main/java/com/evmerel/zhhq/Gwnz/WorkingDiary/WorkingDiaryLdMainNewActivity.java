/*
 * Shows a diary home screen whose tiles lead to diary lists, arranged by the user kind and role
 * code read from the "userInfo" preferences. onCreate inflates the layout, binds the tile views,
 * and wires the toolbar menu and floating button to open the input screen in "add" mode. It then
 * takes one branch per role code to relabel, hide and attach click handlers to tiles. Every tile
 * opens WorkingDiaryListNewActivity with the same seven extras keys, differing only in their
 * values. configureBanner runs last to start an image carousel that loads through the nested
 * Glide-based loader.
 */
package com.evmerel.zhhq.Gwnz.WorkingDiary;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evmerel.zhhq.R;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WorkingDiaryLdMainNewActivity extends AppCompatActivity {

    @BindView(R.id.layout_diary_00)
    RelativeLayout diary00Layout;

    @BindView(R.id.layout_diary_01)
    RelativeLayout diary01Layout;

    @BindView(R.id.layout_diary_02)
    RelativeLayout diary02Layout;

    @BindView(R.id.layout_diary_03)
    RelativeLayout diary03Layout;

    @BindView(R.id.layout_diary_mine)
    RelativeLayout diaryMineLayout;

    @BindView(R.id.layout_line_2)
    LinearLayout line2Layout;

    @BindView(R.id.tv_diary_00)
    TextView diary00TV;

    @BindView(R.id.tv_diary_01)
    TextView diary01TV;

    @BindView(R.id.tv_diary_02)
    TextView diary02TV;

    @BindView(R.id.tv_diary_03)
    TextView diary03TV;

    @BindView(R.id.tv_diary_mine)
    TextView diaryMineTV;

    //浮动按钮
    FloatingActionButton floadAddBtn;

    //自定义工具箱
    Toolbar toolBar;

    //工具箱点击事件
    Toolbar.OnMenuItemClickListener toolBarOnClickListener = new Toolbar.OnMenuItemClickListener() {
        // Any menu item, whatever its id, opens the input screen with type "add", the same as the
        // floating button; returning true marks the click as handled.
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            Intent intent = new Intent(WorkingDiaryLdMainNewActivity.this,WorkingDiaryInputActivity.class);
            intent.putExtra("type","add");
            startActivity(intent);
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, because binding looks the
        // annotated ids up in this layout.
        setContentView(R.layout.activity_working_diary_ld_main_new);

        ButterKnife.bind(this);

        //自定义工具箱
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        // The navigation icon only closes this screen.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回事件
                finish();
            }
        });
        // The menu is inflated before the click listener is set, so toolBarOnClickListener
        // receives the items from add_tool_bar.
        toolBar.inflateMenu(R.menu.add_tool_bar);
        toolBar.setOnMenuItemClickListener(toolBarOnClickListener);

        //获取登录信息
        SharedPreferences sharedPreferences_userInfo = getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        sharedPreferences_userInfo.getString("depart", "");
        // Both default to "", so a missing login leaves kind unmatched and no tile branch runs.
        String role = sharedPreferences_userInfo.getString("role", "");
        String kind = sharedPreferences_userInfo.getString("kind", "");

        // Declared final so the anonymous click listeners below can capture the values read at
        // creation time; later changes to the preferences are not seen until the activity is
        // recreated.
        final String loginid =  sharedPreferences_userInfo.getString("loginid","");
        final String departid = sharedPreferences_userInfo.getString("departid","");
        final String ssdepartdlTxt = sharedPreferences_userInfo.getString("ssdepartdlTxt","");

        //浮动按钮点击处理
        floadAddBtn = (FloatingActionButton)findViewById(R.id.btn_float_add);
        floadAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WorkingDiaryLdMainNewActivity.this,WorkingDiaryInputActivity.class );
                intent.putExtra("type","add");
                startActivity(intent);
            }
        });

        //为每个按区域设定点击事件
        if (kind.equals("个人用户") && Integer.parseInt(role) == 20){

            // Role 20: only the first tile is used. INVISIBLE hides the other tiles but keeps
            // their space, while GONE on line2Layout removes that row from the layout entirely.
            diary01Layout.setVisibility(View.INVISIBLE);
            diary02Layout.setVisibility(View.INVISIBLE);
            diary03Layout.setVisibility(View.INVISIBLE);

            line2Layout.setVisibility(View.GONE);

            diary00TV.setText("本科室日志");
            diary00Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //启动一个需要传递数据的activity
                    Intent intent = new Intent(WorkingDiaryLdMainNewActivity.this, WorkingDiaryListNewActivity.class);
                    // This tile asks for the user's own departid with a fixed role of "10" and an
                    // empty ssdepartdlTxt; startIndex "1" and number "10" are passed as strings,
                    // the same as in every other tile.
                    intent.putExtra("loginid",loginid);
                    intent.putExtra("departid",departid);
                    intent.putExtra("ssdepartdlTxt","");
                    intent.putExtra("role","10");
                    intent.putExtra("startIndex","1");
                    intent.putExtra("number","10");
                    intent.putExtra("range","other");
                    startActivity(intent);
                }
            });

        } else if(kind.equals("个人用户") && Integer.parseInt(role) == 40) {

            // Role 40 has the same one-tile layout as role 20 but filters by ssdepartdlTxt instead
            // of departid and sends an empty role.
            diary01Layout.setVisibility(View.INVISIBLE);
            diary02Layout.setVisibility(View.INVISIBLE);
            diary03Layout.setVisibility(View.INVISIBLE);

            line2Layout.setVisibility(View.GONE);

            diary00TV.setText("本单位日志");
            diary00Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //启动一个需要传递数据的activity
                    Intent intent = new Intent(WorkingDiaryLdMainNewActivity.this, WorkingDiaryListNewActivity.class);
                    intent.putExtra("loginid", loginid);
                    intent.putExtra("departid", "");
                    intent.putExtra("ssdepartdlTxt", ssdepartdlTxt);
                    intent.putExtra("role", "");
                    intent.putExtra("startIndex", "1");
                    intent.putExtra("number", "10");
                    intent.putExtra("range", "other");
                    startActivity(intent);
                }
            });
        } else if (kind.equals("个人用户") && Integer.parseInt(role) == 70){

            // Roles 70 and 80 show two tiles: the first sends role "20" within the user's
            // ssdepartdlTxt, the second sends an empty role within the same ssdepartdlTxt.
            diary02Layout.setVisibility(View.INVISIBLE);
            diary03Layout.setVisibility(View.INVISIBLE);

            line2Layout.setVisibility(View.GONE);
            diary00TV.setText("科室负责人日志");
            diary01TV.setText("本单位日志");

            diary00Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //启动一个需要传递数据的activity
                    Intent intent = new Intent(WorkingDiaryLdMainNewActivity.this, WorkingDiaryListNewActivity.class);
                    intent.putExtra("loginid", loginid);
                    intent.putExtra("departid", "");
                    intent.putExtra("ssdepartdlTxt", ssdepartdlTxt);
                    intent.putExtra("role", "20");
                    intent.putExtra("startIndex", "1");
                    intent.putExtra("number", "10");
                    intent.putExtra("range", "other");
                    startActivity(intent);
                }
            });

            diary01Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //启动一个需要传递数据的activity
                    Intent intent = new Intent(WorkingDiaryLdMainNewActivity.this, WorkingDiaryListNewActivity.class);
                    intent.putExtra("loginid", loginid);
                    intent.putExtra("departid", "");
                    intent.putExtra("ssdepartdlTxt", ssdepartdlTxt);
                    intent.putExtra("role", "");
                    intent.putExtra("startIndex", "1");
                    intent.putExtra("number", "10");
                    intent.putExtra("range", "other");
                    startActivity(intent);
                }
            });
        } else if(kind.equals("个人用户") && Integer.parseInt(role) == 80){
            // Identical layout, labels and extras to the role 70 branch.
            diary02Layout.setVisibility(View.INVISIBLE);
            diary03Layout.setVisibility(View.INVISIBLE);

            line2Layout.setVisibility(View.GONE);
            diary00TV.setText("科室负责人日志");
            diary01TV.setText("本单位日志");

            diary00Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //启动一个需要传递数据的activity
                    Intent intent = new Intent(WorkingDiaryLdMainNewActivity.this, WorkingDiaryListNewActivity.class);
                    intent.putExtra("loginid", loginid);
                    intent.putExtra("departid", "");
                    intent.putExtra("ssdepartdlTxt", ssdepartdlTxt);
                    intent.putExtra("role", "20");
                    intent.putExtra("startIndex", "1");
                    intent.putExtra("number", "10");
                    intent.putExtra("range", "other");
                    startActivity(intent);
                }
            });

            diary01Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //启动一个需要传递数据的activity
                    Intent intent = new Intent(WorkingDiaryLdMainNewActivity.this, WorkingDiaryListNewActivity.class);
                    intent.putExtra("loginid", loginid);
                    intent.putExtra("departid", "");
                    intent.putExtra("ssdepartdlTxt", ssdepartdlTxt);
                    intent.putExtra("role", "");
                    intent.putExtra("startIndex", "1");
                    intent.putExtra("number", "10");
                    intent.putExtra("range", "other");
                    startActivity(intent);
                }
            });
        }else if (kind.equals("个人用户") && Integer.parseInt(role) == 90 || kind.equals("个人用户") && Integer.parseInt(role) == 99){
            diary00TV.setText("委办局领导日志");
            diary01TV.setText("副科级以上干部日志");
            diary02TV.setText("条线部门负责人日志");
            diary03TV.setText("所有人员日志");

            diary00Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //启动一个需要传递数据的activity
                    Intent intent = new Intent(WorkingDiaryLdMainNewActivity.this, WorkingDiaryListNewActivity.class);
                    intent.putExtra("loginid", loginid);
                    intent.putExtra("departid", "");
                    intent.putExtra("ssdepartdlTxt", "");
                    // The four tiles send role "80", "70", "40" and "" in turn; the fourth tile
                    // differs from the others only by that empty role.
                    intent.putExtra("role", "80");
                    intent.putExtra("startIndex", "1");
                    intent.putExtra("number", "10");
                    intent.putExtra("range", "other");
                    startActivity(intent);
                }
            });

            diary01Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //启动一个需要传递数据的activity
                    Intent intent = new Intent(WorkingDiaryLdMainNewActivity.this, WorkingDiaryListNewActivity.class);
                    intent.putExtra("loginid", loginid);
                    intent.putExtra("departid", "");
                    intent.putExtra("ssdepartdlTxt", "");
                    intent.putExtra("role", "70");
                    intent.putExtra("startIndex", "1");
                    intent.putExtra("number", "10");
                    intent.putExtra("range", "other");
                    startActivity(intent);
                }
            });

            diary02Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //启动一个需要传递数据的activity
                    Intent intent = new Intent(WorkingDiaryLdMainNewActivity.this, WorkingDiaryListNewActivity.class);
                    intent.putExtra("loginid", loginid);
                    intent.putExtra("departid", "");
                    intent.putExtra("ssdepartdlTxt", "");
                    intent.putExtra("role", "40");
                    intent.putExtra("startIndex", "1");
                    intent.putExtra("number", "10");
                    intent.putExtra("range", "other");
                    startActivity(intent);
                }
            });

            diary03Layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //启动一个需要传递数据的activity
                    Intent intent = new Intent(WorkingDiaryLdMainNewActivity.this, WorkingDiaryListNewActivity.class);
                    intent.putExtra("loginid", loginid);
                    intent.putExtra("departid", "");
                    intent.putExtra("ssdepartdlTxt", "");
                    intent.putExtra("role", "");
                    intent.putExtra("startIndex", "1");
                    intent.putExtra("number", "10");
                    intent.putExtra("range", "other");
                    startActivity(intent);
                }
            });
        }
        // The "mine" tile is wired whatever the kind and role, including users that matched no
        // branch above, whose other tiles get no click handler.
        diaryMineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //启动一个需要传递数据的activity
                Intent intent = new Intent(WorkingDiaryLdMainNewActivity.this,WorkingDiaryListNewActivity.class );
                intent.putExtra("loginid",loginid);
                intent.putExtra("departid","");
                intent.putExtra("ssdepartdlTxt","");
                intent.putExtra("role","");
                intent.putExtra("startIndex","1");
                intent.putExtra("number","10");
                // range "mine" here versus "other" on every role tile is what separates the user's
                // own list from the others.
                intent.putExtra("range","mine");
                startActivity(intent);
            }
        });

         //设置轮播图
        this.configureBanner();
    }

    /**
     * Sets up the banner with a single local drawable; the setters must all run before start,
     * which applies them.
     */
    private void configureBanner(){
        //轮播图初始化
        Banner banner = (Banner)findViewById(R.id.banner);

        //设置banner style
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new BannerGlideImageLoader());
        //设置图片集合
        List images = new ArrayList<Integer>();
        // Adding a drawable resource id instead of a URL works because the loader hands path
        // straight to Glide's load, which accepts resource ids.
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

    /**
     * Bridges the banner library to Glide: for each slide the banner calls displayImage with an
     * entry from the images list as path, and Glide loads it into the slide's ImageView.
     */
    public class BannerGlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context).load(path).into(imageView);

        }
    }
}
