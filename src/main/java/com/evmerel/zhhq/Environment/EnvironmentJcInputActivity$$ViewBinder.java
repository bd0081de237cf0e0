/*
 * Connects an input activity to its layout in the ButterKnife manner. bind creates an
 * InnerUnbinder whose constructor looks up each view by resource id in the given source and stores
 * it in a field of the target activity. The stored views include text fields, labels, a layout, a
 * photo grid, an upload button and many SmoothCheckBox instances. Calling unbind sets those same
 * fields back to null and drops the target. The target's view fields are therefore usable only
 * between bind and unbind, and only one unbind call is allowed.
 */
package com.evmerel.zhhq.Environment;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import cn.refactor.library.SmoothCheckBox;

import com.evmerel.zhhq.Common.MyGridView;
import com.evmerel.zhhq.R;

/**
 * T is bounded by the activity class so the generated code can assign the activity's view fields
 * directly, which needs those fields to be visible from this package.
 */
public class EnvironmentJcInputActivity$$ViewBinder<T extends EnvironmentJcInputActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookup work happens in the InnerUnbinder constructor. The returned object is the
        // only handle the caller has for undoing the bindings later.
        return new InnerUnbinder<>(target, finder, source);
    }

    /**
     * A static nested class, so it holds no hidden reference to the outer binder. Its only state
     * is the target it must later clear.
     */
    protected static class InnerUnbinder<T extends EnvironmentJcInputActivity> implements Unbinder {
        /**
         * Non-null from construction until unbind runs. Null afterwards marks the bindings as
         * already cleared.
         */
        protected T target;

        protected InnerUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each lookup finds the view with that id in source and checks it against the given
            // class. The quoted text names the field in the error the finder raises when the id is
            // missing or the view has another type. Lookups run in sequence, so a failure leaves
            // earlier fields set and later fields untouched.
            target.jcqyET = finder.findRequiredViewAsType(source, R.id.et_jcqy, "field 'jcqyET'", EditText.class);
            target.qyfrET = finder.findRequiredViewAsType(source, R.id.et_qyfr, "field 'qyfrET'", EditText.class);
            target.qydzET = finder.findRequiredViewAsType(source, R.id.et_qydz, "field 'qydzET'", EditText.class);
            target.hbzyET = finder.findRequiredViewAsType(source, R.id.et_hbzy, "field 'hbzyET'", EditText.class);
            target.lxfsET = finder.findRequiredViewAsType(source, R.id.et_lxfs, "field 'lxfsET'", EditText.class);
            target.jcryTV = finder.findRequiredViewAsType(source, R.id.tv_jcry_input, "field 'jcryTV'", TextView.class);
            target.zgqxTV = finder.findRequiredViewAsType(source, R.id.tv_zgqx_input, "field 'zgqxTV'", TextView.class);
            target.xtryET = finder.findRequiredViewAsType(source, R.id.et_xtry, "field 'xtryET'", EditText.class);
            target.jcrqTV = finder.findRequiredViewAsType(source, R.id.tv_jcrq_input, "field 'jcrqTV'", TextView.class);
            target.jclbTV = finder.findRequiredViewAsType(source, R.id.tv_jclb_input, "field 'jclbTV'", TextView.class);
            target.djTV = finder.findRequiredViewAsType(source, R.id.tv_dj_input, "field 'djTV'", TextView.class);
            target.clztTV = finder.findRequiredViewAsType(source, R.id.tv_clzt_input, "field 'clztTV'", TextView.class);
            target.sfyqzgTV = finder.findRequiredViewAsType(source, R.id.tv_sfyqzg_input, "field 'sfyqzgTV'", TextView.class);
            target.sfxyhdcTV = finder.findRequiredViewAsType(source, R.id.tv_sfxyhdc_input, "field 'sfxyhdcTV'", TextView.class);
            target.jcqkTV = finder.findRequiredViewAsType(source, R.id.tv_jcqk_input, "field 'jcqkTV'", TextView.class);
            target.jcqkET = finder.findRequiredViewAsType(source, R.id.et_jcqk, "field 'jcqkET'", EditText.class);
            target.zgyqTV = finder.findRequiredViewAsType(source, R.id.tv_zgyq_input, "field 'zgyqTV'", TextView.class);
            target.zgyqET = finder.findRequiredViewAsType(source, R.id.et_zgyq, "field 'zgyqET'", EditText.class);
            target.zglsqkET = finder.findRequiredViewAsType(source, R.id.et_zglsqk, "field 'zglsqkET'", EditText.class);
            // The checked type is LinearLayout, so the layout must use that class or a subclass
            // for this id.
            target.zgLayout = finder.findRequiredViewAsType(source, R.id.layout_zg, "field 'zgLayout'", LinearLayout.class);
            // The lookup class is the app's own MyGridView, so a plain grid in the layout under
            // this id would fail the type check.
            target.photoGridView = finder.findRequiredViewAsType(source, R.id.gv_photo, "field 'photoGridView'", MyGridView.class);
            // Uses the untyped lookup, so any view class is accepted for this id and no cast check
            // is made.
            target.totalBackView = finder.findRequiredView(source, R.id.view_total_back, "field 'totalBackView'");
            target.uploadBtn = finder.findRequiredViewAsType(source, R.id.btn_upload, "field 'uploadBtn'", Button.class);
            // From here on, the numbered cb_ fields are SmoothCheckBox views from an external
            // library. Each must be that class in the layout, otherwise the type check fails.
            target.cb_1_tgspys = finder.findRequiredViewAsType(source, R.id.cb_1_tgspys, "field 'cb_1_tgspys'", SmoothCheckBox.class);
            target.cb_1_spwys = finder.findRequiredViewAsType(source, R.id.cb_1_spwys, "field 'cb_1_spwys'", SmoothCheckBox.class);
            target.cb_1_wsp = finder.findRequiredViewAsType(source, R.id.cb_1_wsp, "field 'cb_1_wsp'", SmoothCheckBox.class);
            target.cb_1_pjbf = finder.findRequiredViewAsType(source, R.id.cb_1_pjbf, "field 'cb_1_pjbf'", SmoothCheckBox.class);
            target.cb_2_scfs = finder.findRequiredViewAsType(source, R.id.cb_2_scfs, "field 'cb_2_scfs'", SmoothCheckBox.class);
            target.cb_2_fq = finder.findRequiredViewAsType(source, R.id.cb_2_fq, "field 'cb_2_fq'", SmoothCheckBox.class);
            target.cb_2_zy = finder.findRequiredViewAsType(source, R.id.cb_2_zy, "field 'cb_2_zy'", SmoothCheckBox.class);
            target.cb_2_wf = finder.findRequiredViewAsType(source, R.id.cb_2_wf, "field 'cb_2_wf'", SmoothCheckBox.class);
            target.cb_2_fq_voc = finder.findRequiredViewAsType(source, R.id.cb_2_fq_voc, "field 'cb_2_fq_voc'", SmoothCheckBox.class);
            target.cb_2_fq_fc = finder.findRequiredViewAsType(source, R.id.cb_2_fq_fc, "field 'cb_2_fq_fc'", SmoothCheckBox.class);
            target.cb_2_fq_qt = finder.findRequiredViewAsType(source, R.id.cb_2_fq_qt, "field 'cb_2_fq_qt'", SmoothCheckBox.class);
            target.cb_2_wf_wn = finder.findRequiredViewAsType(source, R.id.cb_2_wf_wn, "field 'cb_2_wf_wn'", SmoothCheckBox.class);
            target.cb_2_wf_fy = finder.findRequiredViewAsType(source, R.id.cb_2_wf_fy, "field 'cb_2_wf_fy'", SmoothCheckBox.class);
            target.cb_2_wf_yq = finder.findRequiredViewAsType(source, R.id.cb_2_wf_yq, "field 'cb_2_wf_yq'", SmoothCheckBox.class);
            target.cb_2_wf_qt = finder.findRequiredViewAsType(source, R.id.cb_2_wf_qt, "field 'cb_2_wf_qt'", SmoothCheckBox.class);
            target.cb_3_wpb = finder.findRequiredViewAsType(source, R.id.cb_3_wpb, "field 'cb_3_wpb'", SmoothCheckBox.class);
            target.cb_3_zcyx = finder.findRequiredViewAsType(source, R.id.cb_3_zcyx, "field 'cb_3_zcyx'", SmoothCheckBox.class);
            target.cb_3_wyx = finder.findRequiredViewAsType(source, R.id.cb_3_wyx, "field 'cb_3_wyx'", SmoothCheckBox.class);
            target.cb_3_gz = finder.findRequiredViewAsType(source, R.id.cb_3_gz, "field 'cb_3_gz'", SmoothCheckBox.class);
            target.cb_3_yptwyx = finder.findRequiredViewAsType(source, R.id.cb_3_yptwyx, "field 'cb_3_yptwyx'", SmoothCheckBox.class);
            target.cb_4_lssfcs = finder.findRequiredViewAsType(source, R.id.cb_4_lssfcs, "field 'cb_4_lssfcs'", SmoothCheckBox.class);
            // The field name and the resource id differ here, one ending in jc and the other in
            // js. Renaming either one means keeping this pairing by hand.
            target.cb_4_wabzjc = finder.findRequiredViewAsType(source, R.id.cb_4_wabzjs, "field 'cb_4_wabzjc'", SmoothCheckBox.class);
            target.cb_4_bzbqqs = finder.findRequiredViewAsType(source, R.id.cb_4_bzbqqs, "field 'cb_4_bzbqqs'", SmoothCheckBox.class);
            target.cb_5_fldf = finder.findRequiredViewAsType(source, R.id.cb_5_fldf, "field 'cb_5_fldf'", SmoothCheckBox.class);
            target.cb_5_hf = finder.findRequiredViewAsType(source, R.id.cb_5_hf, "field 'cb_5_hf'", SmoothCheckBox.class);
            target.cb_5_ltdf = finder.findRequiredViewAsType(source, R.id.cb_5_ltdf, "field 'cb_5_ltdf'", SmoothCheckBox.class);
            target.cb_6_ldbcwh = finder.findRequiredViewAsType(source, R.id.cb_6_ldbcwh, "field 'cb_6_ldbcwh'", SmoothCheckBox.class);
            target.cb_6_ldqs = finder.findRequiredViewAsType(source, R.id.cb_6_ldqs, "field 'cb_6_ldqs'", SmoothCheckBox.class);
            target.cb_6_wzyjl = finder.findRequiredViewAsType(source, R.id.cb_6_wzyjl, "field 'cb_6_wzyjl'", SmoothCheckBox.class);
            target.cb_7_yjya = finder.findRequiredViewAsType(source, R.id.cb_7_yjya, "field 'cb_7_yjya'", SmoothCheckBox.class);
            target.cb_7_hbzd = finder.findRequiredViewAsType(source, R.id.cb_7_hbzd, "field 'cb_7_hbzd'", SmoothCheckBox.class);
            target.zgsxTV = finder.findRequiredViewAsType(source, R.id.tv_zgsx, "field 'zgsxTV'", TextView.class);
            // The id carries a tv_ prefix but the checked type is EditText, so the view under this
            // id must be editable.
            target.dsrET = finder.findRequiredViewAsType(source, R.id.tv_dsr_input, "field 'dsrET'", EditText.class);
            target.zwET = finder.findRequiredViewAsType(source, R.id.et_zw, "field 'zwET'", EditText.class);
            // This second checkbox group uses cb_fq_ ids, which are distinct from the cb_3_ group
            // above even where the suffixes match.
            target.cb_fq_zcyx = finder.findRequiredViewAsType(source, R.id.cb_fq_zcyx, "field 'cb_fq_zcyx'", SmoothCheckBox.class);
            target.cb_fq_yptwyx = finder.findRequiredViewAsType(source, R.id.cb_fq_yptwyx, "field 'cb_fq_yptwyx'", SmoothCheckBox.class);
            target.cb_fq_wyx = finder.findRequiredViewAsType(source, R.id.cb_fq_wyx, "field 'cb_fq_wyx'", SmoothCheckBox.class);
            target.cb_fq_wpb = finder.findRequiredViewAsType(source, R.id.cb_fq_wpb, "field 'cb_fq_wpb'", SmoothCheckBox.class);
            target.cb_fq_gz = finder.findRequiredViewAsType(source, R.id.cb_fq_gz, "field 'cb_fq_gz'", SmoothCheckBox.class);
            target.wfqtET = finder.findRequiredViewAsType(source, R.id.et_wf_qt, "field 'wfqtET'", EditText.class);
            target.fqqtET = finder.findRequiredViewAsType(source, R.id.et_fq_qt, "field 'fqqtET'", EditText.class);
            target.jcrqLowTV = finder.findRequiredViewAsType(source, R.id.tv_jcrq_low_input, "field 'jcrqLowTV'", TextView.class);
            // The checked type is TextView even though the field name ends in ET, so any TextView
            // subclass in the layout passes here.
            target.jcryqzET = finder.findRequiredViewAsType(source, R.id.tv_jcryqz_input, "field 'jcryqzET'", TextView.class);
        }

        @Override
        public void unbind() {
            // Copies the field into a local so the null check and every following assignment work
            // on the same reference.
            T target = this.target;
            // A second unbind, or an unbind after a failed clear, finds target null and throws
            // instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Every field assigned in the constructor is set back to null here, so the activity
            // stops referencing its views. A field added to the constructor also needs a matching
            // line in this list.
            target.jcqyET = null;
            target.qyfrET = null;
            target.qydzET = null;
            target.hbzyET = null;
            target.lxfsET = null;
            target.jcryTV = null;
            target.zgqxTV = null;
            target.xtryET = null;
            target.jcrqTV = null;
            target.jclbTV = null;
            target.djTV = null;
            target.clztTV = null;
            target.sfyqzgTV = null;
            target.sfxyhdcTV = null;
            target.jcqkTV = null;
            target.jcqkET = null;
            target.zgyqTV = null;
            target.zgyqET = null;
            target.zglsqkET = null;
            target.zgLayout = null;
            target.photoGridView = null;
            // Cleared like the typed fields, even though it was bound through the untyped lookup.
            target.totalBackView = null;
            target.uploadBtn = null;
            target.cb_1_tgspys = null;
            target.cb_1_spwys = null;
            target.cb_1_wsp = null;
            target.cb_1_pjbf = null;
            target.cb_2_scfs = null;
            target.cb_2_fq = null;
            target.cb_2_zy = null;
            target.cb_2_wf = null;
            target.cb_2_fq_voc = null;
            target.cb_2_fq_fc = null;
            target.cb_2_fq_qt = null;
            target.cb_2_wf_wn = null;
            target.cb_2_wf_fy = null;
            target.cb_2_wf_yq = null;
            target.cb_2_wf_qt = null;
            target.cb_3_wpb = null;
            target.cb_3_zcyx = null;
            target.cb_3_wyx = null;
            target.cb_3_gz = null;
            target.cb_3_yptwyx = null;
            target.cb_4_lssfcs = null;
            target.cb_4_wabzjc = null;
            target.cb_4_bzbqqs = null;
            target.cb_5_fldf = null;
            target.cb_5_hf = null;
            target.cb_5_ltdf = null;
            target.cb_6_ldbcwh = null;
            target.cb_6_ldqs = null;
            target.cb_6_wzyjl = null;
            target.cb_7_yjya = null;
            target.cb_7_hbzd = null;
            // The remaining non-checkbox fields and the cb_fq_ group are cleared in the same order
            // in which they were bound.
            target.zgsxTV = null;
            target.dsrET = null;
            target.zwET = null;
            target.cb_fq_zcyx = null;
            target.cb_fq_yptwyx = null;
            target.cb_fq_wyx = null;
            target.cb_fq_wpb = null;
            target.cb_fq_gz = null;
            target.wfqtET = null;
            target.fqqtET = null;
            target.jcrqLowTV = null;
            target.jcryqzET = null;

            // Cleared last so the guard above rejects any later call, and so this unbinder no
            // longer keeps the activity reachable.
            this.target = null;
        }
    }
}
