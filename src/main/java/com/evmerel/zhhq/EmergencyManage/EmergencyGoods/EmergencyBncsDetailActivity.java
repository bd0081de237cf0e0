/*
 * Shows the details of one shelter record passed in by the launching screen and opens a map at its
 * coordinates. On first creation the bean is read from the intent. After re-creation it is read
 * from the saved state, which onSaveInstanceState fills under the same key. initView then binds
 * every field from that bean.
 */
package com.evmerel.zhhq.EmergencyManage.EmergencyGoods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmerel.zhhq.EmergencyManage.EmergencyGoods.Bean.EmergencyBncsBean;
import com.evmerel.zhhq.EmergencyManage.EmergencyResponse.FastPathMapActivity;
import com.evmerel.zhhq.R;

public class EmergencyBncsDetailActivity extends AppCompatActivity {
    Toolbar toolBar;
    TextView bncsTV,mjTV,rsTV,dzTV,dlwzTV,bzTV;
    /**
     * Must be set before initView runs, since every text and the map button read from it.
     */
    EmergencyBncsBean bean;
    Button showMapBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_bncs_detail);

        toolBar = (Toolbar)findViewById(R.id.tb_navigation);
        toolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Intent intent = getIntent();
        if (savedInstanceState == null){
            // The key must match the one the shelter list uses when it starts this screen.
            bean = (EmergencyBncsBean)intent.getSerializableExtra("emergencyBncsBean");
        }else{
            bean = (EmergencyBncsBean)savedInstanceState.getSerializable("emergencyBncsBean");
        }

        initView();
    }


    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Stored under the same key onCreate reads, so the record survives re-creation without
        // depending on the intent.
        savedInstanceState.putSerializable("emergencyBncsBean", bean);
    }

    private void initView(){

        bncsTV = (TextView) findViewById(R.id.tv_bncs);
        mjTV = (TextView) findViewById(R.id.tv_mj);
        rsTV = (TextView) findViewById(R.id.tv_rs);
        dzTV = (TextView) findViewById(R.id.tv_dz);
        dlwzTV = (TextView) findViewById(R.id.tv_dlwz);
        bzTV = (TextView) findViewById(R.id.tv_bz);

        bncsTV.setText(bean.getCsName());
        mjTV.setText(bean.getArea());
        rsTV.setText(bean.getMaxNum());
        dzTV.setText(bean.getAddress());
        // The location is shown as x and y joined by a comma.
        dlwzTV.setText(bean.getX() + "," +bean.getY());
        bzTV.setText(bean.getRemark());

        showMapBtn = (Button)findViewById(R.id.btn_map_show);
        showMapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EmergencyBncsDetailActivity.this,FastPathMapActivity.class);
                // The raw x and y values go to the map screen as two separate extras.
                intent.putExtra("x",bean.getX());
                intent.putExtra("y",bean.getY());
                startActivity(intent);

            }
        });


    }
}
