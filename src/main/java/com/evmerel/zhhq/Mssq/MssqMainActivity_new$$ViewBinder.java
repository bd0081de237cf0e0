/*
 * Connects seven views of the newer 民生 hub to MssqMainActivity_new's fields and clears them on
 * unbind. It looks up six tiles by the same ids as the older screen's binder but casts them to
 * LinearLayout, and it also binds the event title TextView. unbind nulls each field and its own
 * target, so a second call throws.
 */
package com.evmerel.zhhq.Mssq;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.R;

public class MssqMainActivity_new$$ViewBinder<T extends MssqMainActivity_new> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // bind creates the unbinder, whose constructor performs every lookup immediately.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MssqMainActivity_new> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // A missing id, or a view that is not a LinearLayout, fails here with a message naming the
      // field.
      target.lhbLayout = finder.findRequiredViewAsType(source, R.id.layout_lhb, "field 'lhbLayout'", LinearLayout.class);
      target.jsbLayout = finder.findRequiredViewAsType(source, R.id.layout_jsb, "field 'jsbLayout'", LinearLayout.class);
      target.tsbLayout = finder.findRequiredViewAsType(source, R.id.layout_tsb, "field 'tsbLayout'", LinearLayout.class);
      target.dwclpmLayout = finder.findRequiredViewAsType(source, R.id.layout_dwclpm, "field 'dwclpmLayout'", LinearLayout.class);
      target.sxgkblLayout = finder.findRequiredViewAsType(source, R.id.layout_sxgkbl, "field 'sxgkblLayout'", LinearLayout.class);
      target.dysxclLayout = finder.findRequiredViewAsType(source, R.id.layout_dysxcl, "field 'dysxclLayout'", LinearLayout.class);
      target.eventTitleTV = finder.findRequiredViewAsType(source, R.id.tv_event_title, "field 'eventTitleTV'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // Guards against unbinding twice, since target is cleared at the end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");


      target.lhbLayout = null;
      target.jsbLayout = null;
      target.tsbLayout = null;
      target.dwclpmLayout = null;
      target.sxgkblLayout = null;
      target.dysxclLayout = null;
      target.eventTitleTV = null;

      this.target = null;
    }
  }
}
