/*
 * Hosts a two-tab pager of environment-management lists: the first tab shows unresolved items and
 * the second shows all items. Each tab is an EnvironmentManageListFragement built from a bundle
 * holding its scaleType and a fragmentIndex string. Swiping to a page broadcasts a "loadEventList"
 * intent that carries the page position as an int. Each fragment's receiver compares that position
 * with its own index to decide whether to load. The toolbar's navigation button closes the screen,
 * and tapping the title text opens EnvironmentManageTjActivity.
 */
package com.evmerel.zhhq.EnvironmentManage;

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
import android.widget.TextView;

import com.evmerel.zhhq.R;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentManageLdMainNewActivity extends AppCompatActivity {
    Toolbar toolBar;
    private ViewPager mVpBody;
    ArrayList<Fragment> fragmentsList;
    /**
     * Tab titles shared with TabFragmentPagerAdapter.getPageTitle, so their order must match the
     * order of fragmentsList.
     */
    List<String> titles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_manage_main);

        this.toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tjTitle = (TextView) findViewById(R.id.tv_tj_title);
        tjTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(EnvironmentManageLdMainNewActivity.this,EnvironmentManageTjActivity.class);
                startActivity(intent);
            }
        });

        initViewPager();
    }


    /**
     * Builds the tabs, the two fragments and the pager adapter in that order; an exception at any
     * step is logged and stops the remaining setup.
     */
    private void initViewPager() {
        try {
            TabLayout mTabs=(TabLayout) findViewById(R.id.tabs);
            titles=new ArrayList<String>();
            titles.add("未处结事项");
            titles.add("所有事项");

            mTabs.addTab(mTabs.newTab().setText(titles.get(0)));
            mTabs.addTab(mTabs.newTab().setText(titles.get(1)));

            mVpBody = (ViewPager) findViewById(R.id.vp_body);

            fragmentsList = new ArrayList<Fragment>();

            Bundle bundle01=new Bundle();
            bundle01.putString("scaleType","unfinishAll");
            // fragmentIndex is a string here, but the page-change broadcast sends an int that the
            // fragment turns into a string before comparing, so "0" and "1" must equal the pager
            // positions.
            bundle01.putString("fragmentIndex","0");
            Fragment fg= EnvironmentManageListFragement.newInstance(EnvironmentManageLdMainNewActivity.this,bundle01);

            Bundle bundle02=new Bundle();
            bundle02.putString("scaleType","allAll");
            bundle02.putString("fragmentIndex","1");
            Fragment fg2= EnvironmentManageListFragement.newInstance(EnvironmentManageLdMainNewActivity.this,bundle02);

            fragmentsList.add(fg);
            fragmentsList.add(fg2);

            //ViewPager的适配器
            TabFragmentPagerAdapter tabpageadapter = new TabFragmentPagerAdapter(getSupportFragmentManager(),fragmentsList);

            mVpBody.setAdapter(tabpageadapter);
            mVpBody.setOnPageChangeListener(new MyOnPageChangeListener());
            // Page 0's first load does not rely on the broadcast: its fragment starts loading
            // itself in onViewCreated, because its index equals the default currentItem "0".
            mVpBody.setCurrentItem(0);

            mTabs.setupWithViewPager(mVpBody);
            mTabs.setTabsFromPagerAdapter(tabpageadapter);

        } catch (Exception e) {
            android.util.Log.e("initViewPager","initViewPager",e);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            Intent intent=new Intent();
            intent.putExtra("fragmentIndex",position);
            intent.setAction("loadEventList");
            sendBroadcast(intent);
        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Fragment的viewpager适配器
     *
     */

    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        /**
         * Set only by the two-argument constructor, which initViewPager uses; getItem and getCount
         * read it directly.
         */
        ArrayList<Fragment> mFragmentsList;

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public TabFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentsList) {
            super(fm);
            mFragmentsList = fragmentsList;
        }

        @Override
        public Fragment getItem(int position) {
            return  mFragmentsList.get(position);
        }

        @Override
        public int getCount() {
            return  mFragmentsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
