package com.evmerel.zhhq.Gwnz.GwnzLd;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class GwnzLdMainActivity$$ViewBinder<T extends GwnzLdMainActivity> implements ViewBinder<T>
{
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends GwnzLdMainActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.wdgzlcLayout = finder.findRequiredViewAsType(source, R.id.layout_wdgzlc, "field 'wdgzlcLayout'", RelativeLayout.class);
      target.xxbsLayout = finder.findRequiredViewAsType(source, R.id.layout_xxbs, "field 'xxbsLayout'", RelativeLayout.class);
      target.xxbsCountTV = finder.findRequiredViewAsType(source, R.id.tv_xxbs_count, "field 'xxbsCountTV'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.wdgzlcLayout = null;
      target.xxbsLayout = null;
      target.xxbsCountTV = null;

      this.target = null;
    }
  }
}
