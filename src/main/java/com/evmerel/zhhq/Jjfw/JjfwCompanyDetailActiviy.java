/*
 * Shows one company's details as a list of title and value rows. onCreate binds the ListView,
 * reads the serialized company record from the intent and attaches the adapter. If a record
 * arrived, loadCompanyInfo turns its fields into 39 "title|value" strings in listData, putting a
 * single space in place of empty values, and then tells the adapter to refresh. The inner adapter
 * splits each string at the "|" to fill a title view and a detail view in a recycled row.
 */
package com.evmerel.zhhq.Jjfw;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.zhhq.Jjfw.Bean.JjfwCompanyNearbyBean;
import com.evmerel.zhhq.R;

import java.util.ArrayList;
import java.util.List;

//企业详细信息
public class JjfwCompanyDetailActiviy extends AppCompatActivity {
    /**
     * Assigned by ButterKnife.bind in onCreate through the generated binder, and null before that
     * call, so the adapter can only be attached after binding.
     */
    @BindView(R.id.lv_company_detail)
    ListView companyDetailLV;

    //每项为“标题|内容”
    List<String> listData = new ArrayList<>();

    /**
     * Created in onCreate before loadCompanyInfo runs, because loadCompanyInfo ends by calling
     * notifyDataSetChanged on it.
     */
    CompanyDetailAdapter companyDetailAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jjfw_company_detail);
        // Must follow setContentView, since the binder looks up lv_company_detail in the inflated
        // layout and treats it as a required view.
        ButterKnife.bind(this);

        // The extra key matches the one JjfwCompanyInfoActivity puts when its basic-info row is
        // tapped, and a missing extra yields null here.
        JjfwCompanyNearbyBean.ListBean listBean = (JjfwCompanyNearbyBean.ListBean) getIntent().getSerializableExtra("objectBean");

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        companyDetailAdapter = new CompanyDetailAdapter();
        // The adapter is attached while listData is still empty, so the list draws no rows until
        // loadCompanyInfo fills it.
        companyDetailLV.setAdapter(companyDetailAdapter);

        // With no record the screen stays an empty list.
        if (listBean != null) {
            loadCompanyInfo(listBean);
        }
    }

    /**
     * Each call appends 39 entries in a fixed order, one per field, without clearing listData
     * first, so the rows appear in the order of the blocks below.
     */
    public void loadCompanyInfo(JjfwCompanyNearbyBean.ListBean listBean) {
        //1 企业全称
        if (!TextUtils.isEmpty(listBean.getCompanyName())) {
            listData.add("企业全称|" + listBean.getCompanyName());
        } else {
            // A single space rather than an empty string keeps a second piece after the split in
            // getView. String.split drops trailing empty strings, so "企业全称|" would split into one
            // element and strData[1] would throw. Every empty branch below relies on the same
            // placeholder.
            listData.add("企业全称|" + " ");
        }
        //2 英文名称
        if (!TextUtils.isEmpty(listBean.getCompanyE())) {
            listData.add("英文名称|" + listBean.getCompanyE());
        } else {
            listData.add("英文名称|" + " ");
        }
        //3 信用代码
        if (!TextUtils.isEmpty(listBean.getTyshxydm())) {
            listData.add("统一社会信用代码|" + listBean.getTyshxydm());
        } else {
            listData.add("统一社会信用代码|" + " ");
        }
        //4 注册日期
        if (!TextUtils.isEmpty(listBean.getRegDate())) {
            // Strips the midnight time text from the date, so "2010/5/1 0:00:00" becomes "2010/5/1
            // " and only the date shows.
            String time = listBean.getRegDate().replace("0:00:00", "");
            listData.add("注册日期|" + time);
        } else {
            listData.add("注册日期|" + " ");
        }
        //5 法人代表
        if (!TextUtils.isEmpty(listBean.getLegalRepresentative())) {
            listData.add("法人代表|" + listBean.getLegalRepresentative());
        } else {
            listData.add("法人代表|" + " ");
        }
        //6 注册地址
        if (!TextUtils.isEmpty(listBean.getRegAddress())) {
            listData.add("注册地址|" + listBean.getRegAddress());
        } else {
            listData.add("注册地址|" + " ");
        }
        //7 实际运营地址
        if (!TextUtils.isEmpty(listBean.getTrueAddress())) {
            listData.add("实际运营地址|" + listBean.getTrueAddress());
        } else {
            listData.add("实际运营地址|" + " ");
        }
        //8 性质代码
        if (!TextUtils.isEmpty(listBean.getXzdm())) {
            listData.add("性质代码|" + listBean.getXzdm());
        } else {
            listData.add("性质代码|" + " ");
        }
        //9 行业代码
        if (!TextUtils.isEmpty(listBean.getHydm())) {
            listData.add("行业代码|" + listBean.getHydm());
        } else {
            listData.add("行业代码|" + " ");
        }
        //10 开业时间
        if (!TextUtils.isEmpty(listBean.getOpenDate())) {
            String time = listBean.getOpenDate().replace("0:00:00", "");
            listData.add("开业时间|" + time);
        } else {
            listData.add("开业时间|" + " ");
        }
        //11 法人代表联系方式
        if (!TextUtils.isEmpty(listBean.getLegalRepresentativeTel())) {
            listData.add("法人代表联系方式|" + listBean.getLegalRepresentativeTel());
        } else {
            listData.add("法人代表联系方式|" + " ");
        }
        //12 经营期限
        if (!TextUtils.isEmpty(listBean.getPeriodOperation())) {
            listData.add("经营期限|" + listBean.getPeriodOperation());
        } else {
            listData.add("经营期限|" + " ");
        }
        //13 企业负责人
        if (!TextUtils.isEmpty(listBean.getQyfzr())) {
            listData.add("企业负责人|" + listBean.getQyfzr());
        } else {
            listData.add("企业负责人|" + " ");
        }
        //14 企业负责人联系方式
        if (!TextUtils.isEmpty(listBean.getQyfzrTel())) {
            listData.add("企业负责人联系方式|" + listBean.getQyfzrTel());
        } else {
            listData.add("企业负责人联系方式|" + " ");
        }
        //15 注册资本
        if (!TextUtils.isEmpty(listBean.getRegCapital())) {
            // Only the exact unit "￥" gives 万元, and any other unit, null included, gives 万美元. For
            // example, capital "500" with unit "￥" becomes "注册资本|500万元".
            if (TextUtils.equals(listBean.getRegCapital_unit(), "￥")) {
                listData.add("注册资本|" + listBean.getRegCapital() + "万元");
            } else {
                listData.add("注册资本|" + listBean.getRegCapital() + "万美元");
            }
        } else {
            listData.add("注册资本|" + " ");
        }
        //16 投资总额
        if (!TextUtils.isEmpty(listBean.getTotalInvestment())) {
            // Same unit rule as for registered capital above.
            if (TextUtils.equals(listBean.getTotalInvestment_unit(), "￥")) {
                listData.add("投资总额|" + listBean.getTotalInvestment() + "万元");
            } else {
                listData.add("投资总额|" + listBean.getTotalInvestment() + "万美元");
            }
        } else {
            listData.add("投资总额|" + " ");
        }
        //17 公司电话
        if (!TextUtils.isEmpty(listBean.getCompanyTel())) {
            listData.add("公司电话|" + listBean.getCompanyTel());
        } else {
            listData.add("公司电话|" + " ");
        }
        //18 公司传真
        if (!TextUtils.isEmpty(listBean.getFax())) {
            listData.add("公司传真|" + listBean.getFax());
        } else {
            listData.add("公司传真|" + " ");
        }
        //19 经济类别
        if (!TextUtils.isEmpty(listBean.getKind())) {
            listData.add("经济类别|" + listBean.getKind());
        } else {
            listData.add("经济类别|" + " ");
        }
        //20 产业类别
        if (!TextUtils.isEmpty(listBean.getCytype())) {
            listData.add("产业类别|" + listBean.getCytype());
        } else {
            listData.add("产业类别|" + " ");
        }
        //21 企业人数
        if (!TextUtils.isEmpty(listBean.getCompanyNums())) {
            // Headcount values get the 人 suffix, so "120" becomes "120人". The staff counts further
            // down follow the same pattern.
            listData.add("企业人数|" + listBean.getCompanyNums() + "人");
        } else {
            listData.add("企业人数|" + " ");
        }

        //22 企业网址
        if (!TextUtils.isEmpty(listBean.getWebSite())) {
            listData.add("企业网址|" + listBean.getWebSite());
        } else {
            listData.add("企业网址|" + " ");
        }

        //23 网格化区域
        if (!TextUtils.isEmpty(listBean.getWghqy())) {
            listData.add("网格化区域|" + listBean.getWghqy());
        } else {
            listData.add("网格化区域|" + " ");
        }

        //24 管理人员
        if (!TextUtils.isEmpty(listBean.getGlry())) {
            listData.add("管理人员|" + listBean.getGlry() + "人");
        } else {
            listData.add("管理人员|" + " ");
        }

        //25 研发人员
        if (!TextUtils.isEmpty(listBean.getYfry())) {
            listData.add("研发人员|" + listBean.getYfry() + "人");
        } else {
            listData.add("研发人员|" + " ");
        }

        //26 本科以上
        if (!TextUtils.isEmpty(listBean.getBkys())) {
            listData.add("本科以上|" + listBean.getBkys() + "人");
        } else {
            listData.add("本科以上|" + " ");
        }

        //27 企业规模
        if (!TextUtils.isEmpty(listBean.getQymode())) {
            listData.add("企业规模|" + listBean.getQymode());
        } else {
            listData.add("企业规模|" + " ");
        }

        //28 企业状态
        if (!TextUtils.isEmpty(listBean.getStatus())) {
            listData.add("企业状态|" + listBean.getStatus());
        } else {
            listData.add("企业状态|" + " ");
        }

        //29 网格化责任人
        if (!TextUtils.isEmpty(listBean.getWghzrr())) {
            listData.add("网格化责任人|" + listBean.getWghzrr());
        } else {
            listData.add("网格化责任人|" + " ");
        }

        //30 土地面积
        if (!TextUtils.isEmpty(listBean.getLand())) {
            listData.add("土地(总面积)|" + listBean.getLand());
        } else {
            listData.add("土地(总面积)|" + " ");
        }

        //31 厂房情况及面积
        if (!TextUtils.isEmpty(listBean.getWorkshopArea())) {
            listData.add("厂房情况及面积|" + listBean.getWorkshopArea());
        } else {
            listData.add("厂房情况及面积|" + " ");
        }

        //32 已开发面积
        if (!TextUtils.isEmpty(listBean.getYkfjsmj())) {
            listData.add("已开发面积|" + listBean.getYkfjsmj());
        } else {
            listData.add("已开发面积|" + " ");
        }

        //33 国家或地区
        if (!TextUtils.isEmpty(listBean.getCountryRegion())) {
            listData.add("国家或地区|" + listBean.getCountryRegion());
        } else {
            listData.add("国家或地区|" + " ");
        }

        //34 经营范围
        if (!TextUtils.isEmpty(listBean.getScopeBusiness())) {
            listData.add("经营范围|" + listBean.getScopeBusiness());
        } else {
            listData.add("经营范围|" + " ");
        }
        //35 行业类别
        if (!TextUtils.isEmpty(listBean.getHytype())) {
            listData.add("行业类别|" + listBean.getHytype());
        } else {
            listData.add("行业类别|" + " ");
        }
        //36 科技创新
        String kjcxStr = "";
        // Each flag counts only when its value equals "是" exactly, and then its label plus a
        // trailing comma is appended.
        if (TextUtils.equals(listBean.getIsgjgx(), "是")) {
            kjcxStr += "高新技术企业,";
        }
        if (TextUtils.equals(listBean.getIsgxjs(), "是")) {
            kjcxStr += "高新技术产业,";
        }
        if (TextUtils.equals(listBean.getIsxx(), "是")) {
            kjcxStr += "新兴产业,";
        }
        if (TextUtils.equals(listBean.getIszzpp(), "是")) {
            kjcxStr += "自主品牌企业 ,";
        }
        if (!TextUtils.isEmpty(kjcxStr)) {
            // Drops the last character, the trailing comma. For example, flags isgjgx and isxx
            // give "高新技术企业,新兴产业,", which shows as "高新技术企业,新兴产业". With no flag set the string stays
            // empty and the placeholder branch is taken.
            listData.add("科技创新|" + kjcxStr.substring(0, kjcxStr.length() - 1));
        } else {
            listData.add("科技创新|" + " ");
        }
        //37 党群建设
        String dqjsStr = "";
        if (TextUtils.equals(listBean.getIsjd(), "是")) {
            dqjsStr += "建党支部,";
        }
        if (TextUtils.equals(listBean.getIsgh(), "是")) {
            dqjsStr += "建工会,";
        }
        if (TextUtils.equals(listBean.getIstzb(), "是")) {
            dqjsStr += "建团支部,";
        }
        if (!TextUtils.isEmpty(dqjsStr)) {
            // Same trimming as above, so with only isgh set, "建工会," becomes "建工会".
            listData.add("党群建设|" + dqjsStr.substring(0, dqjsStr.length() - 1));
        } else {
            listData.add("党群建设|" + " ");
        }
        //38 其它联系方式
        if (!TextUtils.isEmpty(listBean.getContactWay())) {
            listData.add("其它联系方式|" + listBean.getContactWay());
        } else {
            listData.add("其它联系方式|" + " ");
        }
        //39 企业简介
        if (!TextUtils.isEmpty(listBean.getEnterpriseProfile())) {
            listData.add("企业简介|" + listBean.getEnterpriseProfile());
        } else {
            listData.add("企业简介|" + " ");
        }
        // Called once after all entries are added, so the attached ListView re-reads getCount and
        // redraws.
        companyDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Reads listData directly from the enclosing activity, so the row count always equals the
     * current list size.
     */
    class CompanyDetailAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns the position itself, not the entry string, and getView reads listData
            // instead.
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // A null view means there is no row to recycle, so a row is inflated and its two
            // TextViews are cached in a ViewHolder stored as the tag. Recycled rows reuse that
            // holder and skip findViewById.
            if (view == null) {
                viewHolder = new ViewHolder();
                // Inflated with a null parent, so the item layout's root layout parameters are not
                // resolved against the ListView.
                view = LayoutInflater.from(JjfwCompanyDetailActiviy.this).inflate(R.layout.item_company_detail, null);
                viewHolder.titleTV = (TextView) view.findViewById(R.id.tv_company_title);
                viewHolder.detailTV = (TextView) view.findViewById(R.id.tv_company_detail);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // The escape is needed because split takes a regular expression, and a bare | would
            // match the empty string between every character. Index 0 is the title and index 1 the
            // value.
            String[] strData = listData.get(i).split("\\|");
            viewHolder.titleTV.setText(strData[0]);
            viewHolder.detailTV.setText(strData[1]);

            return view;
        }

        class ViewHolder {
            public TextView titleTV, detailTV;
        }
    }
}
