/*
 * Shows three fragments in a swipeable ViewPager with a TabLayout and a separate row of three
 * TextViews that also switch pages. onCreate runs initView, initData and initListener in that
 * order: the first looks up every view, the second builds the fragment list and adapter, and the
 * third wires the TextView clicks and the page listener that restyles them. The screen title
 * depends on the "typeId" value saved in SharedPreferences.
 */
package com.evmerel.zhhq.Mssq;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evmerel.zhhq.Common.SharedPreferencesHelper;
import com.evmerel.zhhq.Mssq.fragment.DdfsxMs110Fragment;
import com.evmerel.zhhq.Mssq.fragment.DthsxMs110Fragment;
import com.evmerel.zhhq.Mssq.fragment.WqssxMs110Fragment;
import com.evmerel.zhhq.R;

import java.util.ArrayList;
import java.util.List;

public class Ms110BlActivity extends FragmentActivity {
    /**
     * Adapter positions index this list and tabName together, so both must keep the same length
     * and order; a fourth fragment with no fourth title would make getPageTitle throw
     * ArrayIndexOutOfBoundsException.
     */
    private List<Fragment> listF = new ArrayList<>();
    private String[] tabName = new String[]{"未签收事项", "待答复事项", "待退回事项"};
    private Toolbar toobar;
    private TabLayout tab;
    private ViewPager viewPager;
    private TextView tvOne;
    private TextView tvTwo;
    private TextView tvThree;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ms_bl_activity_layout);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        tvOne = (TextView) findViewById(R.id.tv_one);
        tvTwo = (TextView) findViewById(R.id.tv_two);
        tvThree = (TextView) findViewById(R.id.tv_three);
        TextView tVname = (TextView) findViewById(R.id.tv_navi_titile);
        // Falls back to an empty string when no typeId was saved; then no branch below matches and
        // the title keeps whatever the layout sets. The three checks are separate ifs, but since
        // their strings differ at most one can apply.
        String typeId = SharedPreferencesHelper.getString(this, "typeId", "");
        if (TextUtils.equals(typeId, "民声110服务科")) {
            tVname.setText("民生110办理");
        }
        if (TextUtils.equals(typeId, "纪工委办公室")) {
            tVname.setText("苏州寒山闻钟");
        }
        if (TextUtils.equals(typeId, "信息科")) {
            tVname.setText("网络舆情");
        }

        toobar = (Toolbar) findViewById(R.id.tb_navigation);
        toobar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tab = (TabLayout) findViewById(R.id.tab_ms110);
        viewPager = (ViewPager) findViewById(R.id.vp_ms110);
    }

    private void initData() {
        listF.add(new WqssxMs110Fragment());
        listF.add(new DdfsxMs110Fragment());
        listF.add(new DthsxMs110Fragment());
        // The adapter hands back the same fragment instances held in listF rather than creating
        // new ones per position.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return listF.get(position);
            }

            @Override
            public int getCount() {
                return listF.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {

                return tabName[position];
            }
        });
        // Tab labels are read from the adapter's getPageTitle.
        tab.setupWithViewPager(viewPager);

    }

    private void initListener() {
        tvOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passing false jumps straight to the page without the scroll animation; when the
                // page changes, the listener below restyles the TextViews.
                viewPager.setCurrentItem(0, false);
            }
        });
        tvTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(1, false);
            }
        });
        tvThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewPager.setCurrentItem(2, false);
            }
        });

        // Registered after setAdapter in initData, so nothing restyles the TextViews until the
        // first page change; before that their look comes from the layout.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Position 0 highlights tvOne, 1 tvTwo and 2 tvThree; any other position matches
                // no case and leaves the styling as it was.
                switch (position) {
                    case 0:
                        setT(tvOne, tvTwo, tvThree);
                        break;
                    case 1:
                        setT(tvTwo, tvOne, tvThree);
                        break;
                    case 2:
                        setT(tvThree, tvOne, tvTwo);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * The first argument gets black text on the listViewBack colour as the selected item, and the
     * other two get white text on the sky_blue_gradient drawable, so each call resets all three
     * and no earlier state lingers.
     */
    private void setT(TextView tv, TextView tv1, TextView tv2) {
        tv.setTextColor(getResources().getColor(R.color.black));
        tv.setBackgroundColor(getResources().getColor(R.color.listViewBack));
        tv1.setTextColor(getResources().getColor(R.color.white));
        tv1.setBackgroundResource(R.drawable.sky_blue_gradient);
        tv2.setTextColor(getResources().getColor(R.color.white));
        tv2.setBackgroundResource(R.drawable.sky_blue_gradient);
    }

}
