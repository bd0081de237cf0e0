/*
 * Hosts two emergency-plan list fragments, one per plan type, in a ViewPager linked to a
 * TabLayout. Each fragment receives its request settings in an argument bundle, and its
 * fragmentIndex equals its position in the pager. When the user switches pages, the listener
 * broadcasts loadEventList with the new position, and the matching fragment's receiver turns that
 * into its first load. The page at position 0 loads itself, because its fragmentIndex matches the
 * fragment's default currentItem.
 */
package com.evmerel.zhhq.EmergencyManage.EmergencyPlan;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.evmerel.zhhq.R;

import java.util.ArrayList;
import java.util.List;

public class EmergencyPlanMainActivity extends AppCompatActivity {
    /**
     * Shared with the adapter's getPageTitle, so its order must match fragmentsList.
     */
    List<String> titles;
    private ViewPager mVpBody;
    /**
     * 页卡内容
     */
    ArrayList<Fragment> fragmentsList;
    Toolbar toolBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_plan_main);
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar's navigation button closes the screen.
                finish();
            }
        });
        initViewPager();
    }

    private void initViewPager() {

        try {

            TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
            titles = new ArrayList<String>();
            titles.add("全区预案");
            titles.add("企业预案");
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
            tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));


            mVpBody = (ViewPager) findViewById(R.id.vp_body);
            fragmentsList = new ArrayList<Fragment>();

            getSharedPreferences("userInfo", MODE_PRIVATE);
          /*使用工厂方法初始化fragment
            * */
            Bundle bundle01 = new Bundle();
            bundle01.putString("bh", "");
            bundle01.putString("loginid", "");
            bundle01.putString("departid", "");
            bundle01.putString("startIndex", "1");
            bundle01.putString("number", "10");
            bundle01.putString("bhType", "qy");
            // bhType "qy" with fragmentIndex "1". This fragment is added second, so it sits at
            // pager position 1.
            bundle01.putString("fragmentIndex", "1");
            EmergencyPlanListFragment emergencyPlanListFragment2 = EmergencyPlanListFragment.newInstance(this, bundle01);


            Bundle bundle02 = new Bundle();
            bundle02.putString("bh", "");
            bundle02.putString("loginid", "");
            bundle02.putString("departid", "");
            bundle02.putString("startIndex", "1");
            bundle02.putString("number", "10");
            bundle02.putString("bhType", "2");
            // bhType "2" with fragmentIndex "0". Added first, this is the page that loads itself
            // without a broadcast.
            bundle02.putString("fragmentIndex", "0");

            EmergencyPlanListFragment emergencyPlanListFragment = EmergencyPlanListFragment.newInstance(this, bundle02);



            // The order of these adds sets the pager positions, which must equal each fragment's
            // fragmentIndex and follow the order of titles.
            fragmentsList.add(emergencyPlanListFragment);
            fragmentsList.add(emergencyPlanListFragment2);
            TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList);
            mVpBody.setAdapter(adapter);
            //为viewpager设置改变监听器
            mVpBody.setOnPageChangeListener(new MyOnPageChangeListener());
            // Showing page 0 first does not depend on the broadcast, because that fragment's own
            // check in onViewCreated starts its load.
            mVpBody.setCurrentItem(0);

            // Links the tabs to the pager, so their labels come from the adapter's getPageTitle.
            tabLayout.setupWithViewPager(mVpBody);
            tabLayout.setTabsFromPagerAdapter(adapter);

        } catch (Exception e) {
            // Any failure during setup is only logged, and the screen is left partly built.
            Log.e("initViewPager", "initViewPager", e);
        }
    }

    /**
     * Serves the fragments built in initViewPager. Only the two-argument constructor sets
     * mFragmentsList, which getItem and getCount read.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> mFragmentsList;

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public TabFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.mFragmentsList = list;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {

            // Sent as a system-wide broadcast carrying the int position. Every registered list
            // receiver compares it with its own fragmentIndex and loads only if its initial load
            // is still pending.
            Intent intent = new Intent();
            //一个key-value数据 value是viewPage切换的index
            intent.putExtra("fragmentIndex", position);
            //action值
            intent.setAction("loadEventList");
            sendBroadcast(intent);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }
}
