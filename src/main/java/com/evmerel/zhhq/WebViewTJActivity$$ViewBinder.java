/*
 * Binds WebViewTJActivity's single webView field to id webview_hz_tongji during ButterKnife.bind;
 * unbind nulls it and throws if called a second time.
 */
package com.evmerel.zhhq;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class WebViewTJActivity$$ViewBinder<T extends WebViewTJActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends WebViewTJActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Fails with an error naming field 'webView' if the layout lacks that id or it is not a
      // WebView.
      target.webView = finder.findRequiredViewAsType(source, R.id.webview_hz_tongji, "field 'webView'", WebView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.webView = null;

      this.target = null;
    }
  }
}
