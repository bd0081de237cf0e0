/*
 * Shows a toolbar screen whose body is a three-page ViewPager tied to a TabLayout, each page being
 * an EnvironmentManageListFragement built from a Bundle carrying a scaleType key and a
 * fragmentIndex string. When the user switches pages, the activity sends a "loadEventList"
 * broadcast with the new page index, so whichever receiver listens for that action can reload its
 * list. The titles list is shared state: initViewPager fills it and the adapter's getPageTitle
 * reads it, so it must be filled before the adapter is attached.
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

public class XXKEnvironmentManageMainActivity extends AppCompatActivity {
    Toolbar toolBar;
    List<String> titles;
    private ViewPager mVpBody;
    ArrayList<Fragment> fragmentsList ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_manage_main);
        toolBar = (Toolbar) findViewById(R.id.tb_navigation);
        // The navigation icon closes the activity instead of navigating up.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv = (TextView) findViewById(R.id.tv_tj_title);
        tv.setVisibility(View.GONE);
        initViewPager();
    }



    private void initViewPager() {
        try {
            TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
            titles = new ArrayList<>();
            titles.add("待处结审批");
            titles.add("待处结申请");
            titles.add("所有事项");
            tabs.addTab(tabs.newTab().setText(titles.get(0)));
            tabs.addTab(tabs.newTab().setText(titles.get(1)));
            tabs.addTab(tabs.newTab().setText(titles.get(2)));
            // Page order in fragmentsList fixes the index each page has: position 0 gets scaleType
            // "unsp", 1 gets "unfinish" and 2 gets "allAll".
            mVpBody = (ViewPager) findViewById(R.id.vp_body);
            fragmentsList  = new ArrayList<Fragment>();
            // Each fragment gets its own Bundle, so the three pages never share arguments.
            // fragmentIndex is stored here as a String, while the page-change broadcast sends it
            // as an int.
            final Bundle bundle = new Bundle();
            bundle.putString("scaleType", "unsp");
            bundle.putString("fragmentIndex", "0");
            final Fragment f1 = EnvironmentManageListFragement.newInstance(this, bundle);
            final Bundle bundle1 = new Bundle();
            bundle1.putString("scaleType", "unfinish");
            bundle1.putString("fragmentIndex", "1");
            final Fragment f2 = EnvironmentManageListFragement.newInstance(this, bundle1);
            final Bundle bundle2 = new Bundle();
            bundle2.putString("scaleType", "allAll");
            bundle2.putString("fragmentIndex", "2");
            final Fragment f3 = EnvironmentManageListFragement.newInstance(this, bundle2);
            fragmentsList.add(f1);
            fragmentsList.add(f2);
            fragmentsList.add(f3);
            // The adapter keeps a reference to this same list, so both must describe the same
            // pages in the same order as titles.
            TabFragmentPagerAdapter tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList);
            mVpBody.setAdapter(tabFragmentPagerAdapter);
            mVpBody.setOnPageChangeListener(new MyOnPageChangeListener());
            mVpBody.setCurrentItem(0);
            // setupWithViewPager rebuilds the tabs from the adapter, so the visible labels come
            // from getPageTitle rather than the tabs added above.
            tabs.setupWithViewPager(mVpBody);
            tabs.setTabsFromPagerAdapter(tabFragmentPagerAdapter);



        } catch (Exception e) {
            Log.e("initViewPager", "initViewPager", e);
        }
    }

    /**
     * Only page selection does any work; scroll callbacks are left empty.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // The broadcast is implicit and sent by action name, so any receiver registered for
            // "loadEventList" gets it. Selecting the second tab, for example, sends fragmentIndex
            // 1.
            Intent intent = new Intent();
            intent.putExtra("fragmentIndex", i);
            intent.setAction("loadEventList");
            sendBroadcast(intent);
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }


    /**
     * FragmentPagerAdapter keeps the fragments it creates in the FragmentManager, so getItem is
     * called for a position only when no fragment is already stored there.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> mFragmentsList;
        /**
         * This form assigns no list, but getItem and getCount dereference mFragmentsList, which is
         * why the activity uses the two-argument constructor.
         */
        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public TabFragmentPagerAdapter(FragmentManager fm,ArrayList<Fragment> fragmentsList) {
            super(fm);
            mFragmentsList = fragmentsList;
        }

        @Override
        public Fragment getItem(int i) {
            return mFragmentsList.get(i);
        }

        @Override
        public int getCount() {
            return mFragmentsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Reads the enclosing activity's titles, so position 2 returns "所有事项". titles must
            // have at least getCount entries.
            return titles.get(position);
        }
    }

}
