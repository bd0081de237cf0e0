/*
 * Connects MyHdDetailActivity's thirteen text fields and two buttons to views in the inflated
 * layout, and clears them again. bind builds an InnerUnbinder that does every lookup in its
 * constructor. unbind nulls each field and then its own target reference, so it can succeed only
 * once.
 */
package com.evmerel.zhhq.Hzz;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class MyHdDetailActivity$$ViewBinder<T extends MyHdDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned Unbinder keeps the activity referenced until unbind is called.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MyHdDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Every lookup is required: if an id is absent, or its view is not the TextView or Button
      // listed, findRequiredViewAsType fails and the quoted text names the field.
      target.hdmcTV = finder.findRequiredViewAsType(source, R.id.tv_hdmc, "field 'hdmcTV'", TextView.class);
      target.hlbmTV = finder.findRequiredViewAsType(source, R.id.tv_hlbm, "field 'hlbmTV'", TextView.class);
      target.hdlxTV = finder.findRequiredViewAsType(source, R.id.tv_hdlx, "field 'hdlxTV'", TextView.class);
      target.szlwTV = finder.findRequiredViewAsType(source, R.id.tv_szlw, "field 'szlwTV'", TextView.class);
      target.qdTV = finder.findRequiredViewAsType(source, R.id.tv_qd, "field 'qdTV'", TextView.class);
      target.zdTV = finder.findRequiredViewAsType(source, R.id.tv_zd, "field 'zdTV'", TextView.class);
      target.cdTV = finder.findRequiredViewAsType(source, R.id.tv_cd, "field 'cdTV'", TextView.class);
      target.pjkkTV = finder.findRequiredViewAsType(source, R.id.tv_pjkk, "field 'pjkkTV'", TextView.class);
      target.pjdkTV = finder.findRequiredViewAsType(source, R.id.tv_pjdk, "field 'pjdkTV'", TextView.class);
      target.smjTV = finder.findRequiredViewAsType(source, R.id.tv_smj, "field 'smjTV'", TextView.class);
      target.skxzcTV = finder.findRequiredViewAsType(source, R.id.tv_skxzc, "field 'skxzcTV'", TextView.class);
      target.hzTV = finder.findRequiredViewAsType(source, R.id.tv_hz, "field 'hzTV'", TextView.class);
      target.hzzlTV = finder.findRequiredViewAsType(source, R.id.tv_hzzl, "field 'hzzlTV'", TextView.class);
      // The button field names do not follow their ids: xhBtn is bound to btn_add_xc and rzBtn to
      // btn_add_rz.
      target.xhBtn = finder.findRequiredViewAsType(source, R.id.btn_add_xc, "field 'xhBtn'", Button.class);
      target.rzBtn = finder.findRequiredViewAsType(source, R.id.btn_add_rz, "field 'rzBtn'", Button.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a repeat call throws rather than doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.hdmcTV = null;
      target.hlbmTV = null;
      target.hdlxTV = null;
      target.szlwTV = null;
      target.qdTV = null;
      target.zdTV = null;
      target.cdTV = null;
      target.pjkkTV = null;
      target.pjdkTV = null;
      target.smjTV = null;
      target.skxzcTV = null;
      target.hzTV = null;
      target.hzzlTV = null;
      target.xhBtn = null;
      target.rzBtn = null;

      // Cleared last, which is what the null check above detects on a later call.
      this.target = null;
    }
  }
}
