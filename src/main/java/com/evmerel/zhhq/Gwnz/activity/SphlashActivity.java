/*
 * Shows a splash layout for three seconds, then opens LoginActivity and finishes; the delay is
 * posted to a handler owned by this screen.
 */
package com.evmerel.zhhq.Gwnz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.evmerel.zhhq.LoginActivity;
import com.evmerel.zhhq.R;

public class SphlashActivity extends Activity{
  private final Handler mHandler = new Handler();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.sphlash_activity_layout);
    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        startActivity(new Intent(SphlashActivity.this,LoginActivity.class));
        finish();

      }
    },3000);
  }

  @Override
  protected void onDestroy() {
    // Pending runnables are removed so the login launch cannot fire after destruction.
    mHandler.removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  /**
   * Empty, so back does nothing during the splash.
   */
  @Override
  public void onBackPressed() {

  }
}
