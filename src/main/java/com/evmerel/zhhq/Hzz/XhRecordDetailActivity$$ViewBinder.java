/*
 * Wires the views of XhRecordDetailActivity's layout to the activity's fields, and later clears
 * them. bind returns an InnerUnbinder. Its constructor looks up each view id in source through the
 * Finder and stores the view, cast to the requested class, in the matching package-visible field
 * of the target. unbind sets the same fields back to null and drops its own reference to the
 * target. The field list in the constructor, the list in unbind and the fields declared on the
 * activity must stay in step: the activity uses these fields as soon as ButterKnife.bind returns.
 */
package com.evmerel.zhhq.Hzz;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.evmerel.zhhq.Common.ListViewForScrollView;
import com.evmerel.zhhq.Common.MyGridView;
import com.evmerel.zhhq.R;

/**
 * The binder holds no state of its own. Each bind call creates a fresh unbinder for the given
 * target and view source.
 */
public class XhRecordDetailActivity$$ViewBinder<T extends XhRecordDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned Unbinder is the only handle that can later null the fields assigned here.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * The generic bound lets the same unbinder serve XhRecordDetailActivity and its subclasses.
     * The field accesses compile only because this class is in the activity's package.
     */
    protected static class InnerUnbinder<T extends XhRecordDetailActivity> implements Unbinder {
        /**
         * Holds the bound activity until unbind runs. It becomes null afterwards, which is how a
         * repeated unbind is detected.
         */
        protected T target;

        /**
         * Every lookup is a required one. The quoted description names the field in the message
         * reported if the id is absent or the view is not of the requested class.
         */
        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.xchzxmTV = finder.findRequiredViewAsType(source, R.id.tv_xchzxm, "field 'xchzxmTV'", TextView.class);
            target.hdlxTV = finder.findRequiredViewAsType(source, R.id.tv_hdlx, "field 'hdlxTV'", TextView.class);
            target.xcsjTV = finder.findRequiredViewAsType(source, R.id.tv_xcsj, "field 'xcsjTV'", TextView.class);
            target.hdmcTV = finder.findRequiredViewAsType(source, R.id.tv_hdmc, "field 'hdmcTV'", TextView.class);
            target.xcddTV = finder.findRequiredViewAsType(source, R.id.tv_xcdd, "field 'xcddTV'", TextView.class);
            target.qdTV = finder.findRequiredViewAsType(source, R.id.tv_qd, "field 'qdTV'", TextView.class);
            target.zdTV = finder.findRequiredViewAsType(source, R.id.tv_zd, "field 'zdTV'", TextView.class);
            target.cdTV = finder.findRequiredViewAsType(source, R.id.tv_cd, "field 'cdTV'", TextView.class);
            target.szlwTV = finder.findRequiredViewAsType(source, R.id.tv_szlw, "field 'szlwTV'", TextView.class);
            target.skxzcTV = finder.findRequiredViewAsType(source, R.id.tv_skxzc, "field 'skxzcTV'", TextView.class);
            target.hzTV = finder.findRequiredViewAsType(source, R.id.tv_hz, "field 'hzTV'", TextView.class);
            target.hzzlTV = finder.findRequiredViewAsType(source, R.id.tv_hzzl, "field 'hzzlTV'", TextView.class);
            target.btTV = finder.findRequiredViewAsType(source, R.id.tv_bt, "field 'btTV'", TextView.class);
            target.hdqkTV = finder.findRequiredViewAsType(source, R.id.tv_hdqk, "field 'hdqkTV'", TextView.class);
            target.wzckTV = finder.findRequiredViewAsType(source, R.id.tv_wzck, "field 'wzckTV'", TextView.class);
            // The button ids are bound as TextView as well, so each of those layout views only has
            // to be a TextView or a subclass of it.
            target.wzckBtn = finder.findRequiredViewAsType(source, R.id.btn_wzck, "field 'wzckBtn'", TextView.class);
            // The list and the two photo grids use the project's ListViewForScrollView and
            // MyGridView classes, so the layout must declare those exact classes for the cast to
            // succeed.
            target.listView = finder.findRequiredViewAsType(source, R.id.lv_event_detail, "field 'listView'", ListViewForScrollView.class);
            target.photoGridView = finder.findRequiredViewAsType(source, R.id.gv_photo, "field 'photoGridView'", MyGridView.class);
            target.hzxcPhotoGridView = finder.findRequiredViewAsType(source, R.id.gv_photo_hzxc, "field 'hzxcPhotoGridView'", MyGridView.class);
            target.hzbdfsLayout = finder.findRequiredViewAsType(source, R.id.layout_hzb_dfs, "field 'hzbdfsLayout'", LinearLayout.class);
            target.fsgzldwBtn = finder.findRequiredViewAsType(source, R.id.btn_fsgzldw, "field 'fsgzldwBtn'", TextView.class);
            target.fsgldBtn = finder.findRequiredViewAsType(source, R.id.btn_fsgld, "field 'fsgldBtn'", TextView.class);
            target.lddspLayout = finder.findRequiredViewAsType(source, R.id.layout_ld_dsp, "field 'lddspLayout'", LinearLayout.class);
            target.lddspBtn = finder.findRequiredViewAsType(source, R.id.btn_ld_dsp, "field 'lddspBtn'", TextView.class);
            target.zbdwclLayout = finder.findRequiredViewAsType(source, R.id.layout_zbdwcl, "field 'zbdwclLayout'", LinearLayout.class);
            target.bgsqBtn = finder.findRequiredViewAsType(source, R.id.btn_bgsq, "field 'bgsqBtn'", TextView.class);
            target.cjsqBtn = finder.findRequiredViewAsType(source, R.id.btn_cjsq, "field 'cjsqBtn'", TextView.class);
            target.ldhzclLayout = finder.findRequiredViewAsType(source, R.id.layout_ld_hz_cl, "field 'ldhzclLayout'", LinearLayout.class);
            target.bgspBtn = finder.findRequiredViewAsType(source, R.id.btn_bgsp, "field 'bgspBtn'", TextView.class);
            target.cjspBtn = finder.findRequiredViewAsType(source, R.id.btn_cjsp, "field 'cjspBtn'", TextView.class);
        }

        /**
         * Must be called at most once per bind. It reverses the constructor field by field.
         */
        @Override
        public void unbind() {
            T target = this.target;
            // A second call finds target already cleared and throws, instead of silently doing
            // nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.xchzxmTV = null;
            target.hdlxTV = null;
            target.xcsjTV = null;
            target.hdmcTV = null;
            target.xcddTV = null;
            target.qdTV = null;
            target.zdTV = null;
            target.cdTV = null;
            target.szlwTV = null;
            target.skxzcTV = null;
            target.hzTV = null;
            target.hzzlTV = null;
            target.btTV = null;
            target.hdqkTV = null;
            target.wzckTV = null;
            target.wzckBtn = null;
            target.listView = null;
            target.photoGridView = null;
            target.hzxcPhotoGridView = null;
            target.hzbdfsLayout = null;
            target.fsgzldwBtn = null;
            target.fsgldBtn = null;
            target.lddspLayout = null;
            target.lddspBtn = null;
            target.zbdwclLayout = null;
            target.bgsqBtn = null;
            target.cjsqBtn = null;
            target.ldhzclLayout = null;
            target.bgspBtn = null;
            target.cjspBtn = null;

            // Dropping the reference last means the null check above trips on any later call.
            this.target = null;
        }
    }
}
