/*
 * Shows a tabbed set of diary lists, where the tabs depend on the role stored in the "userInfo"
 * preferences. onCreate sets the layout and wires the toolbar's back navigation and menu. It then
 * calls initViewPager, which fills the shared titles list and builds one WorkingDiaryListFragment
 * per tab from an argument bundle. Both the toolbar menu and the floating button open
 * WorkingDiaryInputActivity with type "add". TabFragmentPagerAdapter serves the fragments and
 * reads its tab titles from the activity's titles list. MyOnPageChangeListener broadcasts the
 * selected position so the fragments can reload.
 */
package com.evmerel.zhhq.Gwnz.WorkingDiary;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.evmerel.zhhq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 领导展示日志信息主活动
 */

public class WorkingDiaryLdMainActivity extends AppCompatActivity {
    /**
     * Stays null when the stored role matches none of the branches in initViewPager, because it is
     * only looked up inside a branch.
     */
    private ViewPager mVpBody;
    /**
     * Holds one fragment per tab, in tab order; the adapter keeps this same list rather than a
     * copy.
     */
    ArrayList<Fragment> fragmentsList;
    /**
     * Read by TabFragmentPagerAdapter.getPageTitle, so entry i must be the title of fragment i in
     * fragmentsList.
     */
    List<String> titles;
    FloatingActionButton floadAddBtn;
    Toolbar toolBar;
    /**
     * Does not check which item was clicked, so every item inflated from add_tool_bar opens the
     * input screen in add mode.
     */
    Toolbar.OnMenuItemClickListener toolBarOnClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The "type" extra set to "add" is the same one the floating button sends, so both
            // entry points open the input screen the same way.
            Intent intent = new Intent(WorkingDiaryLdMainActivity.this, WorkingDiaryInputActivity.class);
            intent.putExtra("type", "add");
            startActivity(intent);
            // Returning true marks the menu click as handled.
            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any findViewById call below, since the toolbar, tabs, pager and button
        // all come from this layout.
        setContentView(R.layout.activity_working_diary_ld_main);

        toolBar = (Toolbar) findViewById(R.id.tb_navigation);

        // The navigation icon closes this screen instead of going to a parent activity.
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Menu items are added here, and their clicks go to toolBarOnClickListener from the next
        // line.
        toolBar.inflateMenu(R.menu.add_tool_bar);
        toolBar.setOnMenuItemClickListener(toolBarOnClickListener);

        // Runs after setContentView because it looks up the tabs and vp_body views; any failure
        // inside it is caught and logged, so onCreate still goes on to wire the button.
        initViewPager();

        floadAddBtn = (FloatingActionButton) findViewById(R.id.btn_float_add);
        floadAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the same intent as toolBarOnClickListener.
                Intent intent = new Intent(WorkingDiaryLdMainActivity.this, WorkingDiaryInputActivity.class);
                intent.putExtra("type", "add");
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化Viewpager
     */
    private void initViewPager() {
        // One try covers the whole setup, so an exception part way through leaves the pager partly
        // built and only logs the error.
        try {
            TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
            titles = new ArrayList<>();
            // Every key falls back to "" when missing; an empty role matches no branch below, so
            // the screen shows no tabs or pages.
            SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
            String role = preferences.getString("role", "");
            preferences.getString("depart", "");
            String departId = preferences.getString("departid", "");
            String loginId = preferences.getString("loginid", "");
            String ssDepartdlTxt = preferences.getString("ssdepartdlTxt", "");

            // Each branch follows the same pattern: titles, tabs, one argument bundle per tab,
            // then adapter and listener. The branches differ only in the tab count and the role,
            // departid and ssdepartdlTxt values passed to each list.
            if (role.equals("20")) {
                titles.add("本科室人员日志");
                titles.add("我的日志");
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
                mVpBody = (ViewPager) findViewById(R.id.vp_body);
                fragmentsList = new ArrayList<Fragment>();
                // All values are stored as strings, including the numeric ones. Every list starts
                // at startIndex "1" with number "10", and fragmentIndex is the tab's position in
                // fragmentsList. range is "other" for every tab except the last, which is "mine".
                Bundle args = new Bundle();
                args.putString("loginid", loginId);
                args.putString("departid", departId);
                args.putString("ssdepartdlTxt", "");
                // In this branch the first tab filters by the user's own departid together with
                // the fixed role "10", not with the user's role.
                args.putString("role","10");
                args.putString("startIndex", "1");
                args.putString("number", "10");
                args.putString("fragmentIndex", "0");
                args.putString("range", "other");
                // The fragment gets this activity along with the bundle.
                WorkingDiaryListFragment selfFragment = WorkingDiaryListFragment.newInstance(this, args);
                Bundle args2 = new Bundle();
                args2.putString("loginid", loginId);
                args2.putString("departid", "");
                args2.putString("ssdepartdlTxt", "");
                args2.putString("role","");
                args2.putString("startIndex", "1");
                args2.putString("number", "10");
                args2.putString("fragmentIndex", "1");
                args2.putString("range", "mine");
                WorkingDiaryListFragment fragment = WorkingDiaryListFragment.newInstance(this, args2);
                // The order of adds sets the page order, and it must match the order of titles
                // because getPageTitle indexes titles by page position.
                fragmentsList.add(selfFragment);
                fragmentsList.add(fragment);
                TabFragmentPagerAdapter pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList);
                mVpBody.setAdapter(pagerAdapter);//给ViewPager设置适配器
                // Page selection is reported through MyOnPageChangeListener's broadcast.
                mVpBody.setOnPageChangeListener(new MyOnPageChangeListener());// 设置页面切换监听器
                mVpBody.setCurrentItem(0);// 设置当前显示标签页为第一页
                // After this call the tab texts come from the adapter's getPageTitle, that is,
                // from the titles list.
                tabLayout.setupWithViewPager(mVpBody);//将Tablayout与ViewPager 关联;
                tabLayout.setTabsFromPagerAdapter(pagerAdapter);
            }else if(role.equals("40")){
                titles.add("本单位日志");
                titles.add("我的日志");
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
                mVpBody = (ViewPager) findViewById(R.id.vp_body);
                fragmentsList = new ArrayList<Fragment>();
                Bundle args = new Bundle();
                args.putString("loginid", loginId);
                args.putString("departid", "");
                args.putString("ssdepartdlTxt", ssDepartdlTxt);
                args.putString("role","");
                args.putString("startIndex", "1");
                args.putString("number", "10");
                args.putString("fragmentIndex", "0");
                args.putString("range", "other");
                WorkingDiaryListFragment selfFragment = WorkingDiaryListFragment.newInstance(this, args);
                Bundle args2 = new Bundle();
                args2.putString("loginid", loginId);
                args2.putString("departid", "");
                args2.putString("ssdepartdlTxt", "");
                args2.putString("role","");
                args2.putString("startIndex", "1");
                args2.putString("number", "10");
                args2.putString("fragmentIndex", "1");
                args2.putString("range", "mine");
                WorkingDiaryListFragment fragment = WorkingDiaryListFragment.newInstance(this, args2);
                fragmentsList.add(selfFragment);
                fragmentsList.add(fragment);
                TabFragmentPagerAdapter pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList);
                mVpBody.setAdapter(pagerAdapter);//给ViewPager设置适配器
                mVpBody.setOnPageChangeListener(new MyOnPageChangeListener());// 设置页面切换监听器
                mVpBody.setCurrentItem(0);// 设置当前显示标签页为第一页
                tabLayout.setupWithViewPager(mVpBody);//将Tablayout与ViewPager 关联;
                tabLayout.setTabsFromPagerAdapter(pagerAdapter);
            }else if(role.equals("70")){
                titles.add("科室负责人日志");
                titles.add("本单位日志");
                titles.add("我的日志");
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(2)));
                mVpBody = (ViewPager) findViewById(R.id.vp_body);
                fragmentsList = new ArrayList<Fragment>();
                Bundle args = new Bundle();
                args.putString("loginid", loginId);
                // Only ssdepartdlTxt limits the unit, because departid is empty in every bundle of
                // this branch.
                args.putString("departid", "");
                args.putString("ssdepartdlTxt", ssDepartdlTxt);
                args.putString("role","20");
                args.putString("startIndex", "1");
                args.putString("number", "10");
                args.putString("fragmentIndex", "0");
                args.putString("range", "other");
                WorkingDiaryListFragment selfFragment = WorkingDiaryListFragment.newInstance(this, args);
                Bundle args2 = new Bundle();
                args2.putString("loginid", loginId);
                args2.putString("departid", "");
                args2.putString("ssdepartdlTxt", ssDepartdlTxt);
                args2.putString("role","");
                args2.putString("startIndex", "1");
                args2.putString("number", "10");
                args2.putString("fragmentIndex", "1");
                args2.putString("range", "other");
                WorkingDiaryListFragment fragment = WorkingDiaryListFragment.newInstance(this, args2);
                Bundle args3 = new Bundle();
                args3.putString("loginid", loginId);
                args3.putString("departid", "");
                args3.putString("ssdepartdlTxt", "");
                args3.putString("role","");
                args3.putString("startIndex", "1");
                args3.putString("number", "10");
                args3.putString("fragmentIndex", "2");
                args3.putString("range", "mine");
                WorkingDiaryListFragment fragment1 = WorkingDiaryListFragment.newInstance(this, args3);
                fragmentsList.add(selfFragment);
                fragmentsList.add(fragment);
                fragmentsList.add(fragment1);
                TabFragmentPagerAdapter pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList);
                mVpBody.setAdapter(pagerAdapter);// 给ViewPager设置适配器
                mVpBody.setOnPageChangeListener(new MyOnPageChangeListener());// 设置页面切换监听器
                mVpBody.setCurrentItem(0);// 设置当前显示标签页为第一页
                tabLayout.setupWithViewPager(mVpBody);// 将Tablayout与ViewPager 关联;
                tabLayout.setTabsFromPagerAdapter(pagerAdapter);
            }
            else if(role.equals("80")){
                titles.add("科室负责人日志");
                titles.add("本单位日志");
                titles.add("我的日志");
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(2)));
                mVpBody = (ViewPager) findViewById(R.id.vp_body);
                fragmentsList = new ArrayList<Fragment>();
                Bundle args = new Bundle();
                args.putString("loginid", loginId);
                args.putString("departid", "");
                args.putString("ssdepartdlTxt", ssDepartdlTxt);
                args.putString("role","20");
                args.putString("startIndex", "1");
                args.putString("number", "10");
                args.putString("fragmentIndex", "0");
                args.putString("range", "other");
                WorkingDiaryListFragment selfFragment = WorkingDiaryListFragment.newInstance(this, args);
                Bundle args2 = new Bundle();
                args2.putString("loginid", loginId);
                args2.putString("departid", "");
                args2.putString("ssdepartdlTxt", ssDepartdlTxt);
                args2.putString("role","");
                args2.putString("startIndex", "1");
                args2.putString("number", "10");
                args2.putString("fragmentIndex", "1");
                args2.putString("range", "other");
                WorkingDiaryListFragment fragment = WorkingDiaryListFragment.newInstance(this, args2);
                Bundle args3 = new Bundle();
                args3.putString("loginid", loginId);
                args3.putString("departid", "");
                args3.putString("ssdepartdlTxt", "");
                args3.putString("role","");
                args3.putString("startIndex", "1");
                args3.putString("number", "10");
                args3.putString("fragmentIndex", "2");
                args3.putString("range", "mine");
                WorkingDiaryListFragment fragment1 = WorkingDiaryListFragment.newInstance(this, args3);
                fragmentsList.add(selfFragment);
                fragmentsList.add(fragment);
                fragmentsList.add(fragment1);
                TabFragmentPagerAdapter pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList);
                mVpBody.setAdapter(pagerAdapter);// 给ViewPager设置适配器
                mVpBody.setOnPageChangeListener(new MyOnPageChangeListener());// 设置页面切换监听器
                mVpBody.setCurrentItem(0);// 设置当前显示标签页为第一页
                tabLayout.setupWithViewPager(mVpBody);// 将Tablayout与ViewPager 关联;
                tabLayout.setTabsFromPagerAdapter(pagerAdapter);
            } else if (role.equals("90")) {
                // Scrollable mode lets the five titles keep their width instead of being squeezed
                // into the screen.
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                titles.add("委办局领导日志");
                titles.add("副科级以上干部日志");
                titles.add("条线部门负责人日志");
                titles.add("所有人员日志");
                titles.add("我的日志");
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(0)));
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(1)));
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(2)));
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(3)));
                tabLayout.addTab(tabLayout.newTab().setText(titles.get(4)));
                mVpBody = (ViewPager) findViewById(R.id.vp_body);
                fragmentsList = new ArrayList<Fragment>();
                Bundle args = new Bundle();//查找委办局领导日志
                args.putString("loginid", loginId);
                args.putString("departid", "");
                args.putString("ssdepartdlTxt", "");
                args.putString("role","80");
                args.putString("startIndex", "1");
                args.putString("number", "10");
                args.putString("fragmentIndex", "0");
                args.putString("range", "other");
                WorkingDiaryListFragment selfFragment = WorkingDiaryListFragment.newInstance(this, args);
                Bundle args2 = new Bundle();
                args2.putString("loginid", loginId);
                args2.putString("departid", "");
                args2.putString("ssdepartdlTxt", "");
                args2.putString("role","70");
                args2.putString("startIndex", "1");
                args2.putString("number", "10");
                args2.putString("fragmentIndex", "1");
                args2.putString("range", "other");
                WorkingDiaryListFragment fragment = WorkingDiaryListFragment.newInstance(this, args2);
                Bundle args3 = new Bundle();
                args3.putString("loginid", loginId);
                args3.putString("departid", "");
                args3.putString("ssdepartdlTxt", "");
                args3.putString("role","40");
                args3.putString("startIndex", "1");
                args3.putString("number", "10");
                args3.putString("fragmentIndex", "2");
                args3.putString("range", "other");
                WorkingDiaryListFragment fragment1 = WorkingDiaryListFragment.newInstance(this, args3);
                Bundle args4 = new Bundle();
                args4.putString("loginid", loginId);
                args4.putString("departid", "");
                args4.putString("ssdepartdlTxt", "");
                args4.putString("role","");
                args4.putString("startIndex", "1");
                args4.putString("number", "10");
                args4.putString("fragmentIndex", "3");
                // This tab is "other" with no role or department filter, which makes it the widest
                // list on the screen.
                args4.putString("range", "other");
                WorkingDiaryListFragment fragment2 = WorkingDiaryListFragment.newInstance(this, args4);
                Bundle args5 = new Bundle();
                args5.putString("loginid", loginId);
                args5.putString("departid", "");
                args5.putString("ssdepartdlTxt", "");
                args5.putString("role","");
                args5.putString("startIndex", "1");
                args5.putString("number", "10");
                args5.putString("fragmentIndex", "4");
                args5.putString("range", "mine");
                WorkingDiaryListFragment fragment3 = WorkingDiaryListFragment.newInstance(this, args5);
                // Five adds for five titles; if one list changes without the other, getPageTitle
                // or the tab count goes out of step.
                fragmentsList.add(selfFragment);
                fragmentsList.add(fragment);
                fragmentsList.add(fragment1);
                fragmentsList.add(fragment2);
                fragmentsList.add(fragment3);
                TabFragmentPagerAdapter pagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList);
                mVpBody.setAdapter(pagerAdapter);// 给ViewPager设置适配器
                mVpBody.setOnPageChangeListener(new MyOnPageChangeListener());// 设置页面切换监听器
                mVpBody.setCurrentItem(0);// 设置当前显示标签页为第一页
                tabLayout.setupWithViewPager(mVpBody);// 将Tablayout与ViewPager 关联;
                tabLayout.setTabsFromPagerAdapter(pagerAdapter);
            }
        } catch (Exception ex) {
            // Logged under the tag "initViewPager"; the screen is not closed and no message is
            // shown to the user.
            Log.e("initViewPager", "initViewPager", ex);
        }
    }


      /**
    *viewpager Fragment适配器
    * */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        ArrayList<Fragment> mFragmentsList;
        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        /**
         * Stores the caller's list itself, so anything added to fragmentsList later also changes
         * what getItem and getCount see.
         */
        public TabFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
            super(fm);
            mFragmentsList = fragments;
        }
        //获得当前的fragment
        @Override
        public Fragment getItem(int position) {
            // The page position indexes the list directly, so position 0 is the first fragment
            // added in initViewPager.
            return mFragmentsList.get(position);
        }
        //总数
        @Override
        public int getCount() {
            // The page count is the list size: 2 for roles "20" and "40", 3 for "70" and "80", 5
            // for "90".
            return mFragmentsList.size();
        }
        /**
         * 重写这个方法，将设置每个Tab的标题
         */
        @Override
        public CharSequence getPageTitle(int position) {
            // Depends on titles being at least as long as mFragmentsList, which each branch
            // ensures by filling both lists with the same count.
            return titles.get(position);
        }
    }

    /**
    *监听ViewPager 页面切换
    * */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * 监听页面切换
         */
        @Override
        public void onPageSelected(int position) {
            // The broadcast carries the position as an int extra, while the fragments received
            // fragmentIndex as a string. For example, selecting the third tab under role "90"
            // sends 2, which matches args3's "2".
            Intent intent=new Intent();
            intent.putExtra("fragmentIndex",position);
            // The broadcast has no target component; any receiver registered for the
            // "loadEventList" action gets it.
            intent.setAction("loadEventList");
            sendBroadcast(intent);
        }
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }
    }
}
