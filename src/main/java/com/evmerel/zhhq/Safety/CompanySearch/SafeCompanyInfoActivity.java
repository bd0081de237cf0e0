/*
 * Hub screen for one company from a nearby list: it keeps the chosen SafeCompanyNearbyBean across
 * recreation, shows the company name, and routes taps to the detail screen or to
 * SafeJcListActivity, passing the bean's company id under companyLoginid to both. The bean is read
 * in onCreate before any listener can fire, and onSaveInstanceState writes it back under the same
 * key it is restored from.
 */
package com.evmerel.zhhq.Safety.CompanySearch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Safety.Bean.SafeCompanyNearbyBean;
import com.evmerel.zhhq.Safety.SafeJcListActivity;

public class SafeCompanyInfoActivity extends AppCompatActivity {

    @BindView(R.id.btn_back)
    ImageButton backBtn;
    @BindView(R.id.layout_basic_info)
    LinearLayout basicInfoLayout;
    @BindView(R.id.layout_hb_info)
    LinearLayout hbInfoLayout;
    @BindView(R.id.layout_hb_xcinfo)
    LinearLayout hbxcInfoLayout;
    @BindView(R.id.tv_company_name)
    TextView companyNameTextView;

    SafeCompanyNearbyBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_company_info);
        ButterKnife.bind(this);

        Intent intent = getIntent();

        // First launch takes the bean from the intent; after recreation the copy saved by
        // onSaveInstanceState is used instead, so both paths must use the key companyNearbyBean.
        if (savedInstanceState==null) {
            bean = (SafeCompanyNearbyBean)intent.getSerializableExtra("companyNearbyBean");
        }else {
            bean = (SafeCompanyNearbyBean)savedInstanceState.getSerializable("companyNearbyBean");
        }

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        basicInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(SafeCompanyInfoActivity.this,SafeCompanyDetailActiviy.class);
                // companyLoginid is the key SafeCompanyDetailActiviy reads in onCreate and then
                // sends as its id request parameter.
                intent1.putExtra("companyLoginid",bean.getCompanyid());
                startActivity(intent1);
            }
        });

        hbInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SafeCompanyInfoActivity.this, SafeJcListActivity.class);
                intent.putExtra("checkType","company");
                intent.putExtra("companyLoginid",bean.getCompanyid());
                startActivity(intent);
            }
        });

        // Requires bean to be non-null; a missing extra fails here with a NullPointerException.
        companyNameTextView.setText(bean.getCompanyName());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("companyNearbyBean", bean);
    }
}
