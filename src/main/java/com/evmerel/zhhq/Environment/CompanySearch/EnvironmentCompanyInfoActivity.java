/*
 * Menu screen for one company, passed in as a serialized SafeCompanyNearbyBean. onCreate restores
 * the bean from the Intent or from saved state, shows the company name and wires the clickable
 * layouts. The basic-info row opens the detail screen with the company's login id, and the
 * environmental-info row opens an action sheet of four forms. The sheet's listener maps the tapped
 * position to the screen that lists or checks that form and passes along the company identifiers.
 */
package com.evmerel.zhhq.Environment.CompanySearch;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.alertview.AlertView;
import com.bigkoo.alertview.OnItemClickListener;
import com.evmerel.zhhq.Environment.EnvironmentJcListActivity;
import com.evmerel.zhhq.Environment.Qwwfxwjss.QwwfxwjssQuickCheckInActivity;
import com.evmerel.zhhq.Environment.Tzzlb.TzzlbQuickCheckInActivity;
import com.evmerel.zhhq.Environment.Xcjcqkdjb.XcjcqkdjbQuickCheckInActivity;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Safety.Bean.SafeCompanyNearbyBean;

public class EnvironmentCompanyInfoActivity extends AppCompatActivity {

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
    /**
     * Read by the name label and by each click handler, so onCreate expects the extra or the saved
     * entry to be present.
     */
    SafeCompanyNearbyBean bean;
    private AlertView mAlertView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_company_info);

        ButterKnife.bind(this);

        Intent intent = this.getIntent();

        if (savedInstanceState == null) {
            bean = (SafeCompanyNearbyBean) intent.getSerializableExtra("companyNearbyBean");
        } else {
            bean = (SafeCompanyNearbyBean) savedInstanceState.getSerializable("companyNearbyBean");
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
                Intent intent = new Intent(EnvironmentCompanyInfoActivity.this, EnvironmentCompanyDetailActiviy.class);

                intent.putExtra("companyLoginid", bean.getCompanyLoginid());

                startActivity(intent);
            }
        });

        hbInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check type passed here is the literal "company", which the sheet listener
                // forwards to the quick check-in screens.
                showAlertView("company",bean.getCompanyName());
            }
        });

        companyNameTextView.setText(bean.getCompanyName());
    }

    /**
     * Builds a new action sheet on each call, with a cancel button and four options. A new
     * listener captures the check type and company name for that sheet.
     */
    public void showAlertView(String checkType,String companyName) {
        mAlertView = new AlertView("选择需要查看的表单", null, "取消", null,
                new String[]{"环保检查登记表", "现场检查情况登记表", "环境管理登记表", "轻微环境违法行为警示书"},
                this, AlertView.Style.ActionSheet, new ActionSheetOnItemClickListener(checkType,companyName));

        mAlertView.show();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key that onCreate reads back, so the bean survives recreation.
        outState.putSerializable("companyNearbyBean", bean);
    }

    class ActionSheetOnItemClickListener implements OnItemClickListener {
        String checkType, companyName;

        public ActionSheetOnItemClickListener(String checkType, String companyName) {
            this.checkType = checkType;
            this.companyName = companyName;
        }

        /**
         * Positions follow the order of the options array in showAlertView. Position 0 opens the
         * inspection list filtered by company login id, and positions 1 to 3 open the three quick
         * check-in screens with the check type and company name. Any other position starts
         * nothing.
         */
        @Override
        public void onItemClick(Object o, int position) {
            if (position == 0) {
                Intent intent = new Intent(EnvironmentCompanyInfoActivity.this, EnvironmentJcListActivity.class);

                // Unlike the other branches, this one sends a fixed "company" value and the login
                // id instead of the captured check type and company name.
                intent.putExtra("checkType","company");
                intent.putExtra("companyLoginid",bean.getCompanyLoginid());
                startActivity(intent);
            } else if (position == 1) {
                Intent intent = new Intent(EnvironmentCompanyInfoActivity.this, XcjcqkdjbQuickCheckInActivity.class);

                intent.putExtra("checkType", checkType);
                intent.putExtra("searchCompanyName", companyName);

                startActivity(intent);
            } else if (position == 2) {
                Intent intent = new Intent(EnvironmentCompanyInfoActivity.this, TzzlbQuickCheckInActivity.class);

                intent.putExtra("checkType", checkType);
                intent.putExtra("searchCompanyName", companyName);

                startActivity(intent);
            } else if (position == 3) {
                Intent intent = new Intent(EnvironmentCompanyInfoActivity.this, QwwfxwjssQuickCheckInActivity.class);

                intent.putExtra("checkType", checkType);
                intent.putExtra("searchCompanyName", companyName);

                startActivity(intent);
            }
        }

    }
}
