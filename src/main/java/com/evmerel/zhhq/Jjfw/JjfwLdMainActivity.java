/*
 * Shows a menu of eight tiles, each of which starts another screen in this package.
 * ButterKnife.bind fills the tile fields through JjfwLdMainActivity$$ViewBinder. onCreate then
 * attaches a click listener to each tile, and the toolbar's navigation button closes the screen.
 * Two tiles open the check list with different checkType values, and two pass a fixed companyName
 * to statistics screens.
 */
package com.evmerel.zhhq.Jjfw;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.evmerel.zhhq.R;

public class JjfwLdMainActivity extends AppCompatActivity {

    /**
     * No code in this class assigns these fields; ButterKnife.bind in onCreate fills them, so they
     * are null before that call.
     */
    RelativeLayout jjzfLayout;
    RelativeLayout qyssLayout;
    RelativeLayout qbzfLayout;
    RelativeLayout wdzfLayout;
    RelativeLayout qyzctjLayout;
    RelativeLayout czzltjLayout;
    RelativeLayout qytjLayout;
    RelativeLayout jjzbTjLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jjfw_ld_main);
        // This call must come after setContentView, because the binder looks up the tiles in the
        // content just inflated and throws if any tile is missing.
        ButterKnife.bind(this);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation_jmain);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        jjzfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JjfwLdMainActivity.this, JifwMapActivity.class);
                startActivity(intent);
            }
        });
        qyssLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JjfwLdMainActivity.this, JjfwCompanySearchActivity.class);
                startActivity(intent);
            }
        });
        qbzfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "all" leaves both list filters empty, while "mine" below filters by the stored
                // real name.
                Intent intent = new Intent(JjfwLdMainActivity.this, JjfwJcListActivity.class);
                intent.putExtra("checkType", "all");
                startActivity(intent);
            }
        });
        wdzfLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checkType is put here, so the list screen reads companyLoginid as null; the
                // mine filter does not use that value.
                Intent intent = new Intent(JjfwLdMainActivity.this, JjfwJcListActivity.class);
                intent.putExtra("checkType", "mine");
                startActivity(intent);
            }
        });
        qyzctjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both statistics screens receive companyName set to the fixed value 所有 rather
                // than a specific company.
                Intent intent = new Intent(JjfwLdMainActivity.this, JjfwQyzctjActivity.class);
                intent.putExtra("companyName","所有");
                startActivity(intent);
            }
        });
        czzltjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JjfwLdMainActivity.this, JjfwCzzltjActivity.class);
                intent.putExtra("companyName","所有");
                startActivity(intent);
            }
        });
        qytjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last two tiles start their screens without any extras.
                Intent intent = new Intent(JjfwLdMainActivity.this, JjfwTongJiActivity.class);
                startActivity(intent);
            }
        });
        jjzbTjLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JjfwLdMainActivity.this, JjfwTjJjzbActivity.class);
                startActivity(intent);
            }
        });
    }
}
