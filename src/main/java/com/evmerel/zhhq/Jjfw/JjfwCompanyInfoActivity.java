/*
 * Shows a company's name and rows leading to its detail and inspection screens. onCreate binds the
 * views and takes the company record from the intent on first creation, or from the saved state
 * after recreation. It then wires the back button and two rows: one passes the whole record to
 * JjfwCompanyDetailActiviy, the other passes checkType "company" and the record's login id to
 * SafeJcListActivity. onSaveInstanceState stores the record under the same key, so the next
 * onCreate finds it.
 */
package com.evmerel.zhhq.Jjfw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.zhhq.Jjfw.Bean.JjfwCompanyNearbyBean;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Safety.SafeJcListActivity;

public class JjfwCompanyInfoActivity extends AppCompatActivity {

    @BindView(R.id.btn_back)
    ImageButton backBtn;

    @BindView(R.id.tv_company_name)
    TextView companyNameTextView;

    JjfwCompanyNearbyBean.ListBean bean;
    //点击进入企业基本信息
    @BindView(R.id.layout_basic_info)
    LinearLayout basicInfoLayout;

    //点击进入检查记录（checkType为company）
    @BindView(R.id.layout_hb_info)
    LinearLayout hbInfoLayout;

    @BindView(R.id.layout_hb_xcinfo)
    LinearLayout hbxcInfoLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jjfw_company_info);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        //附近企业Bean
        //上次销毁的时候保存了JjfwCompanyNearbyBean.ListBean序列化对象，取出上次企业对象的数据
        if (savedInstanceState == null) {
            // On first launch the record comes from the caller's extra. A missing extra leaves
            // bean null, and setting the name at the end of onCreate then throws
            // NullPointerException.
            bean = (JjfwCompanyNearbyBean.ListBean) intent.getSerializableExtra("companyNearbyBean");
        } else {
            // After recreation the intent is not consulted, and the record saved by
            // onSaveInstanceState is used instead.
            bean = (JjfwCompanyNearbyBean.ListBean) savedInstanceState.getSerializable("companyNearbyBean");
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        basicInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //企业基本信息
                Intent intent = new Intent(JjfwCompanyInfoActivity.this, JjfwCompanyDetailActiviy.class);
                // The key "objectBean" is the one JjfwCompanyDetailActiviy reads.
                intent.putExtra("objectBean", bean);
                JjfwCompanyInfoActivity.this.startActivity(intent);
            }
        });

        hbInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //检查记录
                Intent intent = new Intent(JjfwCompanyInfoActivity.this, SafeJcListActivity.class);
                intent.putExtra("checkType", "company");
                // bean is read at click time, so it is whichever record onCreate loaded.
                intent.putExtra("companyLoginid", bean.getComloginid());
                JjfwCompanyInfoActivity.this.startActivity(intent);
            }
        });

        //名称
        companyNameTextView.setText(bean.getCompanyName());
    }

    //保存数据的序列化对象，onSaveInstanceState当Activity被销毁的时候调用；
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Uses the same key that onCreate reads, which is what lets the record survive recreation.
        savedInstanceState.putSerializable("companyNearbyBean", bean);
    }
}
