/*
 * Shows, creates or edits one inspection record on a single Android screen. The mode comes from
 * the "type" extra ("show", "add" or "edit") or from the saved instance state. In show mode the
 * record bean fills the form, and its comma-separated option strings tick the matching checkboxes.
 * In add mode the company header is fetched by companyLoginid, and the toolbar menu can switch a
 * show screen into edit mode for a permitted user. Pick lists come from a dictionary web service
 * through small callback classes that share the hud progress field. Submitting scales and uploads
 * local photos one by one, joins the returned names and paths with "|", then posts the whole form
 * and closes the screen after a success broadcast.
 */
package com.evmerel.zhhq.Environment;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;
import cn.refactor.library.SmoothCheckBox;

import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Common.MyGridView;
import com.evmerel.zhhq.Common.PhotosViewPagerActivity;
import com.evmerel.zhhq.Environment.Bean.EnvironmentCompanyDetailBean;
import com.evmerel.zhhq.Environment.Bean.EnvironmentJcDetailBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.evmerel.zhhq.Safety.Bean.DictBean;
import com.evmerel.zhhq.Safety.Bean.ImageInfoBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * State lives in fields. type and isEditing select the mode, bean holds the record being shown or
 * edited, and the photo lists track which grid entries are already on the server and which still
 * need uploading. The upload chain also shares index, file, namesb, pathsb, filesNameStr and
 * filesPathStr across the worker thread, mHandler and postFileCallback.
 */
public class EnvironmentJcInputActivity extends AppCompatActivity {
    @BindView(R.id.et_qymc_jc_input)
    EditText jcqyET;
    @BindView(R.id.et_farendaibiao)
    EditText qyfrET;
    @BindView(R.id.et_qydz)
    EditText qydzET;
    @BindView(R.id.tv_jcry_input)
    TextView jcryTV;
    @BindView(R.id.tv_jcrq_input)
    TextView jcrqTV;
    @BindView(R.id.tv_jclb)
    TextView jclbTV;
    @BindView(R.id.et_hjbhzy_input)
    EditText hbzyET;
    @BindView(R.id.et_lxfs_input)
    EditText lxfsET;
    @BindView(R.id.et_jcqk_input)
    EditText jcqkET;
    @BindView(R.id.tv_zgqx_input)
    TextView zgqxTV;
    @BindView(R.id.tv_zgsx_input)
    TextView zgsxTV;
    @BindView(R.id.et_zgyq_input)
    EditText zgyqET;
    @BindView(R.id.tv_zgyq)
    TextView zgyqTV;
    @BindView(R.id.ll_zgsj)
    LinearLayout zgLayout;
    EditText zglsqkET;

    @BindView(R.id.rl_upload)
    Button uploadBtn;
    @BindView(R.id.gd_upload_pic)
    MyGridView photoGridView;
    @BindView(R.id.cb_1_tgspys)
    SmoothCheckBox cb_1_tgspys;
    @BindView(R.id.cb_1_spwys)
    SmoothCheckBox cb_1_spwys;
    @BindView(R.id.cb_1_wsp)
    SmoothCheckBox cb_1_wsp;
    @BindView(R.id.cb_1_pjbf)
    SmoothCheckBox cb_1_pjbf;
    @BindView(R.id.cb_2_scfs)
    SmoothCheckBox cb_2_scfs;

    @BindView(R.id.cb_2_fq)
    SmoothCheckBox cb_2_fq;
    @BindView(R.id.cb_2_wf)
    SmoothCheckBox cb_2_wf;
    @BindView(R.id.cb_2_zy)
    SmoothCheckBox cb_2_zy;
    @BindView(R.id.cb_2_wf_wn)
    SmoothCheckBox cb_2_wf_wn;
    @BindView(R.id.cb_2_wf_fy)
    SmoothCheckBox cb_2_wf_fy;
    @BindView(R.id.cb_2_wf_yq)
    SmoothCheckBox cb_2_wf_yq;
    @BindView(R.id.cb_2_wf_qt)
    SmoothCheckBox cb_2_wf_qt;
    @BindView(R.id.cb_2_fq_voc)
    SmoothCheckBox cb_2_fq_voc;
    @BindView(R.id.cb_2_fq_fc)
    SmoothCheckBox cb_2_fq_fc;
    @BindView(R.id.cb_2_fq_qt)
    SmoothCheckBox cb_2_fq_qt;
    @BindView(R.id.cb_3_wpb)
    SmoothCheckBox cb_3_wpb;
    @BindView(R.id.cb_3_zcyx)
    SmoothCheckBox cb_3_zcyx;
    @BindView(R.id.cb_3_wyx)
    SmoothCheckBox cb_3_wyx;
    @BindView(R.id.cb_3_gz)
    SmoothCheckBox cb_3_gz;
    @BindView(R.id.cb_3_yptwyx)
    SmoothCheckBox cb_3_yptwyx;
    @BindView(R.id.cb_4_lssfcs)
    SmoothCheckBox cb_4_lssfcs;
    @BindView(R.id.cb_4_wabzjc)
    SmoothCheckBox cb_4_wabzjc;
    @BindView(R.id.cb_4_bzbqqs)
    SmoothCheckBox cb_4_bzbqqs;
    @BindView(R.id.cb_5_fldf)
    SmoothCheckBox cb_5_fldf;
    @BindView(R.id.cb_5_hf)
    SmoothCheckBox cb_5_hf;
    @BindView(R.id.cb_5_ltdf)
    SmoothCheckBox cb_5_ltdf;
    @BindView(R.id.cb_6_ldbcwh)
    SmoothCheckBox cb_6_ldbcwh;
    @BindView(R.id.cb_6_ldqs)
    SmoothCheckBox cb_6_ldqs;
    @BindView(R.id.cb_6_wzyjl)
    SmoothCheckBox cb_6_wzyjl;
    @BindView(R.id.cb_7_yjya)
    SmoothCheckBox cb_7_yjya;
    @BindView(R.id.cb_7_hbzd)
    SmoothCheckBox cb_7_hbzd;
    @BindView(R.id.cb_fq_zcyx)
    SmoothCheckBox cb_fq_zcyx;
    @BindView(R.id.cb_fq_wpb)
    SmoothCheckBox cb_fq_wpb;
    @BindView(R.id.cb_fq_wyx)
    SmoothCheckBox cb_fq_wyx;
    @BindView(R.id.cb_fq_gz)
    SmoothCheckBox cb_fq_gz;
    @BindView(R.id.cb_fq_yptwyx)
    SmoothCheckBox cb_fq_yptwyx;
    @BindView(R.id.et_cwqk_fqqt)
    EditText fqqtET;
    @BindView(R.id.et_cwqk_wfqt)
    EditText wfqtET;
    @BindView(R.id.et_dsr_input)
    EditText dsrET;
    @BindView(R.id.et_zw_input)
    EditText zwET;

    @BindView(R.id.tv_sfyqzg)
    TextView sfyqzgTV;

    @BindView(R.id.tv_sfxyhdc)
    TextView sfxyhdcTV;

    @BindView(R.id.tv_clzt)
    TextView clztTV;

    @BindView(R.id.tv_xtry_input)
    EditText xtryET;
    @BindView(R.id.tv_djcp)
    TextView djTV;
    MyApplication application;
    @BindView(R.id.tv_jcqk)
    TextView jcqkTV;

    @BindView(R.id.tv_jcryqz)
    TextView jcryqzET;
    @BindView(R.id.view_totalBack)
    View totalBackView;

    @BindView(R.id.tv_jcrqLow)
    TextView jcrqLowTV;

    /**
     * Request code for the camera intent started in startCamera and matched in onActivityResult;
     * the gallery uses its own codes below.
     */
    private static final int TAKE_PICTURE = 1;


    /**
     * Record passed in for show and edit; it stays null in add mode, so code that reads it sits
     * behind the type checks.
     */
    EnvironmentJcDetailBean bean;
    /**
     * True for add and edit. It decides whether date pickers are bound, the upload button is shown
     * and totalBackView is hidden (see configureIsEditing).
     */
    boolean isEditing = false;
    /**
     * Company key used to prefill an add form and sent on submit; in edit mode postUploadInfo
     * takes the bean's own value instead.
     */
    String companyLoginid = "";
    /**
     * One of "show", "add" or "edit". It is also sent as the action value to the server and
     * controls whether grid cells get delete buttons.
     */
    String type;

    /**
     * Filled on the network thread by loadCompanyDetailCallback; entries are appended, never
     * cleared, so element 0 is the first company loaded by this activity.
     */
    List<EnvironmentCompanyDetailBean> companyDetailList = new ArrayList<>();
    /**
     * Filled on the network thread by loadImageInfoCallback and returned to its onResponse; like
     * companyDetailList it only grows.
     */
    List<ImageInfoBean> imageInfoBeanList = new ArrayList<>();
    /**
     * Shared progress dialog. Each request replaces it, and error paths and scheduleDismiss
     * dismiss whichever instance the field holds at that moment.
     */
    private KProgressHUD hud;
    String oldZgqxStr = "";
    String oldZgyqStr = "";


    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    /**
     * Camera shots as absolute file paths or URIs. They are kept apart so that rebuilding dataList
     * after a gallery pick can append them again.
     */
    private List<String> paizhaoList = new ArrayList<>();
    private List<String> dataList = new ArrayList<>();//上面gridview显示的地址list
    private List<PhotoInfo> photoDataList = new ArrayList<>();//gallery返回的完整形式list
    /**
     * Server-side names and relative paths of photos the record already has, kept index-aligned so
     * the path at position i belongs to the name at position i; edit submissions rejoin them with
     * "|".
     */
    private List<String> oldPhotoNameList = new ArrayList<>();
    private List<String> oldPhotoPathList = new ArrayList<>();
    private List<String> newPhotoNameList = new ArrayList<>();
    /**
     * Local paths still to be uploaded, rebuilt on each submit click; index walks through this
     * list during the upload chain.
     */
    private List<String> newPhotoPathList = new ArrayList<>();


    private photosGridViewAdapter uploadAdapter;

    /**
     * Timestamp-based name of the pending camera shot; onActivityResult rebuilds the file path
     * from it when the camera returns no data URI.
     */
    private String imgName;


    public EnvironmentJcInputActivity() {
    }

    /**
     * Binds views, resolves the mode, fills the form for show or starts the company lookup for
     * add, then wires listeners and the photo grid; later handlers rely on type being set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_jc_input);
        ButterKnife.bind(this);

        Toolbar tb = (Toolbar) findViewById(R.id.tb_navigation);
        tb.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // A fresh launch reads the mode from the intent; a recreated activity reads it from the
        // bundle written by onSaveInstanceState.
        Intent intent = getIntent();
        if (savedInstanceState == null) {
            String activityType = intent.getStringExtra("type");
            // activityType is dereferenced directly, so callers supply the "type" extra with one
            // of the three values.
            if (activityType.equals("show")) {
                isEditing = false;
                type = "show";
                bean = (EnvironmentJcDetailBean) intent.getSerializableExtra("newJcDetailBean");
            } else if (activityType.equals("add")) {
                isEditing = true;
                type = "add";
                companyLoginid = intent.getStringExtra("companyLoginid");
            } else if (activityType.equals("edit")) {
                isEditing = true;
                type = "edit";
                bean = (EnvironmentJcDetailBean) intent.getSerializableExtra("newJcDetailBean");
            }
        } else {
            type = savedInstanceState.getString("type");
            if (type.equals("show")) {
                isEditing = false;
                type = "show";

                bean = (EnvironmentJcDetailBean) savedInstanceState.getSerializable("newJcDetailBean");
            } else if (type.equals("add")) {
                isEditing = true;
                type = "add";
                companyLoginid = savedInstanceState.getString("companyLoginid");
            } else if (type.equals("edit")) {
                // A screen recreated while in edit mode comes back as "show" with editing off, so
                // the user re-enters edit mode through the toolbar menu.
                isEditing = false;
                type = "show";
                bean = (EnvironmentJcDetailBean) savedInstanceState.getSerializable("newJcDetailBean");
            }

        }

        // Show mode copies the bean into the form. The edit menu is inflated only here, so
        // switching to edit can only start from show.
        if (type.equals("show")) {
            tb.inflateMenu(R.menu.edit_tool_bar);
            tb.setOnMenuItemClickListener(toolBarOnClickListener);
            jcqyET.setText(bean.getCheckCompany());
            qyfrET.setText(bean.getFarendaibiao());
            qydzET.setText(bean.getTrueAddress());
            hbzyET.setText(bean.getHbzy());
            lxfsET.setText(bean.getHbzyPhone());
            jcryTV.setText(bean.getCheckPeople());
            xtryET.setText(bean.getXtPeople());
            if (bean.getJcdate() != null) {
                // Server dates carry a midnight time suffix that is cut off, e.g. "X 0:00:00"
                // becomes "X".
                String jcrqStr = bean.getJcdate().replace(" 0:00:00", "");
                jcrqLowTV.setText(jcrqStr);
            }
            jcrqTV.setText(bean.getCheckdate().replace(" 0:00:00", ""));
            zgsxTV.setText(bean.getZgdate().replace(" 0:00:00", ""));
            jclbTV.setText(bean.getCheckkind());
            djTV.setText(bean.getLevel());
            String sfyqzgStr = "";
            // Accepts both numeric and text forms, "0"/"否" and "1"/"是"; any other value leaves the
            // field blank.
            if (bean.getIszg().equals("0") || bean.getIszg().equals("否")) {
                sfyqzgStr = "否";
            } else if (bean.getIszg().equals("1") || bean.getIszg().equals("是")) {
                sfyqzgStr = "是";
            }
            zgLayout.setVisibility(View.VISIBLE);
            // The placeholder "1900/1/1 0:00:00" is removed whole before the general " 0:00:00"
            // strip. In the other order only the time would go, and "1900/1/1" would stay visible.
            zgqxTV.setText(bean.getZgdate().replace("1900/1/1 0:00:00", "")
                    .replace(" 0:00:00", ""));
            // Decoded twice because the text arrives entity-escaped: "&lt;br&gt;" first becomes
            // "<br>", and the second pass turns that into a line break. This reverses the "\n" to
            // "<br>" replacement in postUploadInfo.
            zgyqET.setText(Html.fromHtml(Html.fromHtml(bean.getZgremarks()).toString())
                    .toString());
            String ishdcStr = "";
            if (bean.getIshdc().equals("0") || bean.getIshdc().equals("否")) {
                ishdcStr = "否";
            } else if (bean.getIshdc().equals("1") || bean.getIshdc().equals("是")) {
                ishdcStr = "是";
            }

            sfxyhdcTV.setText(ishdcStr);
            sfyqzgTV.setText(sfyqzgStr);
            jcqkET.setText(Html.fromHtml(Html.fromHtml(bean.getContent()).toString())
                    .toString());
            //1、环评执行情况
            String hpzxqkStr = bean.getHpzxqk();
            // Each option group is a comma-separated label list. Every known label ticks its
            // checkbox and unknown labels are ignored. Older and newer wordings are both read, but
            // postUploadInfo writes back one wording per box, e.g. "通过审批验收" is read while "已批已验"
            // is sent.
            if (!hpzxqkStr.equals("")) {
                String[] hpzxqkArray = hpzxqkStr.split(",");
                for (int i = 0; i < hpzxqkArray.length; i++) {
                    String item = hpzxqkArray[i];
                    if (item.equals("通过审批验收") || item.equals("已批已验")) {
                        cb_1_tgspys.setChecked(true);
                    } else if (item.equals("审批未验收") || item.equals("已批未验")) {
                        cb_1_spwys.setChecked(true);
                    } else if (item.equals("未审批") || item.equals("未批先建")) {
                        cb_1_wsp.setChecked(true);
                    } else if (item.equals("批建不符")) {
                        cb_1_pjbf.setChecked(true);
                    }
                }
            }

            //2、生产经营污染产生及治理行为
            //2.1生产经营治理情况
            String cwqkStr = bean.getCwqk();
            if (!cwqkStr.equals("")) {
                String[] cwqkArray = cwqkStr.split(",");
                for (int i = 0; i < cwqkArray.length; i++) {
                    String item = cwqkArray[i];
                    if (item.equals("生产废水")) {
                        cb_2_scfs.setChecked(true);
                    } else if (item.equals("废气")) {
                        cb_2_fq.setChecked(true);
                    } else if (item.equals("噪音")) {
                        cb_2_zy.setChecked(true);
                    } else if (item.equals("危废")) {
                        cb_2_wf.setChecked(true);
                    }
                }
            }
            //2.1.1废气
            String cwqk_fqStr = bean.getFq();
            // The fq list holds the sub-options of the 废气 box; "VOC" and "VOCs" both tick
            // cb_2_fq_voc, and submission writes "VOCs".
            if (!cwqk_fqStr.equals("")) {
                String[] cwqk_fqArray = cwqk_fqStr.split(",");
                for (int i = 0; i < cwqk_fqArray.length; i++) {
                    String item = cwqk_fqArray[i];
                    if (item.equals("VOC") || item.equals("VOCs")) {
                        cb_2_fq_voc.setChecked(true);
                    } else if (item.equals("粉尘")) {
                        cb_2_fq_fc.setChecked(true);
                    } else if (item.equals("其他")) {
                        cb_2_fq_qt.setChecked(true);
                    }
                }
            }
            //2.1.2危废
            String wfStr = bean.getWf();
            if (!wfStr.equals("")) {
                String[] cwqk_wfArray = wfStr.split(",");
                for (int i = 0; i < cwqk_wfArray.length; i++) {
                    String item = cwqk_wfArray[i];
                    if (item.equals("污泥")) {
                        cb_2_wf_wn.setChecked(true);
                    } else if (item.equals("废油")) {
                        cb_2_wf_fy.setChecked(true);
                    } else if (item.equals("油漆")) {
                        cb_2_wf_yq.setChecked(true);
                    } else if (item.equals("其他")) {
                        cb_2_wf_qt.setChecked(true);
                    }
                }
            }
            //3、污染防治设施建设情况
            //3.1废气处理设施配套状况
            String fqclssStr = bean.getFqclss();
            // Labels map many-to-one: "未运行" and "未按环评要求配套" both tick cb_fq_wyx, and "故障" and
            // "故障停运" both tick cb_fq_gz; "未配备" and "未配套" both tick cb_fq_wpb.
            if (!fqclssStr.equals("")) {
                String[] fqclssArray = fqclssStr.split(",");
                for (int i = 0; i < fqclssArray.length; i++) {
                    String item = fqclssArray[i];
                    if (item.equals("未配备") || item.equals("未配套")) {
                        cb_fq_wpb.setChecked(true);
                    } else if (item.equals("正常运行")) {
                        cb_fq_zcyx.setChecked(true);
                    } else if (item.equals("未运行") || item.equals("未按环评要求配套")) {
                        cb_fq_wyx.setChecked(true);
                    } else if (item.equals("故障") || item.equals("故障停运")) {
                        cb_fq_gz.setChecked(true);
                    } else if (item.equals("已配套未运行")) {
                        cb_fq_yptwyx.setChecked(true);
                    }
                }
            }
            //3.2危废贮存设施情况
            String wrfzssqkStr = bean.getWrfzssqk();
            // Same label table as the fqclss block above, applied to the cb_3 boxes.
            if (!wrfzssqkStr.equals("")) {
                String[] wrfzssqkArray = wrfzssqkStr.split(",");
                for (int i = 0; i < wrfzssqkArray.length; i++) {
                    String item = wrfzssqkArray[i];
                    if (item.equals("未配备") || item.equals("未配套")) {
                        cb_3_wpb.setChecked(true);
                    } else if (item.equals("正常运行")) {
                        cb_3_zcyx.setChecked(true);
                    } else if (item.equals("未运行") || item.equals("未按环评要求配套")) {
                        cb_3_wyx.setChecked(true);
                    } else if (item.equals("故障") || item.equals("故障停运")) {
                        cb_3_gz.setChecked(true);
                    } else if (item.equals("已配套未运行")) {
                        cb_3_yptwyx.setChecked(true);
                    }
                }
            }
            //4、危废处置及设施建设、使用情况
            String wfdfcsjsqkStr = bean.getWfdfcsjsqk();
            if (!wfdfcsjsqkStr.equals("")) {
                String[] wfdfcsjsqkArray = wfdfcsjsqkStr.split(",");
                for (int i = 0; i < wfdfcsjsqkArray.length; i++) {
                    String item = wfdfcsjsqkArray[i];
                    // The label contains typographic quotation marks, so it only matches when the
                    // server sends exactly these characters.
                    if (item.equals("落实“四防”措施")) {
                        cb_4_lssfcs.setChecked(true);
                    } else if (item.equals("未按标准建设")) {
                        cb_4_wabzjc.setChecked(true);
                    } else if (item.equals("标志标签缺失") || item.equals("标志牌、标签缺失")) {
                        cb_4_bzbqqs.setChecked(true);
                    }
                }
            }
            //5、危废管理
            //5.1危废贮存管理情况
            String wfdfqkStr = bean.getWfdfqk();
            if (!wfdfqkStr.equals("")) {
                String[] wrfzssqkArray = wfdfqkStr.split(",");
                for (int i = 0; i < wrfzssqkArray.length; i++) {
                    String item = wrfzssqkArray[i];
                    if (item.equals("分类堆放")) {
                        cb_5_fldf.setChecked(true);
                    } else if (item.equals("混放")) {
                        cb_5_hf.setChecked(true);
                    } else if (item.equals("露天堆放")) {
                        cb_5_ltdf.setChecked(true);
                    }
                }
            }
            //5.2危废转移处置情况
            String wfzyczqkStr = bean.getWfzyczqk();
            if (!wfzyczqkStr.equals("")) {
                String[] wfzyczqkArray = wfzyczqkStr.split(",");
                for (int i = 0; i < wfzyczqkArray.length; i++) {
                    String item = wfzyczqkArray[i];
                    if (item.equals("联单保存完好")) {
                        cb_6_ldbcwh.setChecked(true);
                    } else if (item.equals("联单缺失")) {
                        cb_6_ldqs.setChecked(true);
                    } else if (item.equals("无转移记录")) {
                        cb_6_wzyjl.setChecked(true);
                    }
                }
            }
            //6、环境保护制度落实情况
            String hjbhztzrlsqkStr = bean.getHjbhztzrlsqk();
            if (!hjbhztzrlsqkStr.equals("")) {
                String[] hjbhztzrlsqkArray = hjbhztzrlsqkStr.split(",");
                for (int i = 0; i < hjbhztzrlsqkArray.length; i++) {
                    String item = hjbhztzrlsqkArray[i];
                    if (item.equals("应急预案")) {
                        cb_7_yjya.setChecked(true);
                    } else if (item.equals("环保制度")) {
                        cb_7_hbzd.setChecked(true);
                    }
                }
            }


            fqqtET.setText(bean.getCwqk_fq());
            wfqtET.setText(bean.getCwqk_wf());
            dsrET.setText(bean.getDsr());
            zwET.setText(bean.getZw());
            // A non-empty sj wins; an empty sj falls back to hbzyPhone, overwriting the value set
            // earlier in this block.
            lxfsET.setText(bean.getSj().equals("") ? bean.getHbzyPhone() : bean.getSj());
            jcryTV.setText(bean.getCheckPeople());
            jcryqzET.setText(bean.getJcr());
            jcrqLowTV.setText(bean.getJcdate().replace(" 0:00:00", ""));
        } else if (type.equals("add")) {
            loadCompanyInfo();
            sfyqzgTV.setText("是");
            zgLayout.setVisibility(View.VISIBLE);


        }


        //这些项目不能手动输入
        jcqyET.setFocusableInTouchMode(false);

        // clickTimeInputTextView and configureIsEditing read isEditing and type, which are
        // resolved above. The adapter is created before the show-mode photo lists are filled, so
        // notifyDataSetChanged below has a target.
        clickTimeInputTextView();
        configureIsEditing();
        uploadAdapter = new photosGridViewAdapter();
        photoGridView.setAdapter(uploadAdapter);

        // These pick-list listeners are bound regardless of isEditing; only the date fields are
        // gated by mode, in clickTimeInputTextView.
        jcryTV.setOnClickListener(jcryClickListener);
        jcryqzET.setOnClickListener(jcryqzClickListener);
        jclbTV.setOnClickListener(jclbClickListener);
        sfxyhdcTV.setOnClickListener(hdcOnClickListener);
        // clztTV shares the hdc listener, so tapping it changes sfxyhdcTV, not clztTV itself.
        clztTV.setOnClickListener(hdcOnClickListener);
        djTV.setOnClickListener(djOnClickListener);
        sfyqzgTV.setOnClickListener(zgOnClickListener);
        jcqkTV.setOnClickListener(jcqkClickListener);
        zgyqTV.setOnClickListener(zgyqClickListener);
        // zgqxTV gets its date picker here in every mode, unlike the three date fields bound in
        // clickTimeInputTextView.
        zgqxTV.setOnClickListener(new TimeOnClickListener(zgqxTV));
        uploadBtn.setOnClickListener(uploadBtnClickListener);

        if (type.equals("show")) {

            Log.i("filesPath", bean.getFilesPath() + "1111111111");
            bean.getFilesPath();
            // Existing attachments arrive as parallel "|"-separated name and path lists; the split
            // pattern escapes the bar because split takes a regular expression. For paths
            // "a.jpg|b.jpg", two grid entries are added: each path is stored relative in
            // oldPhotoPathList and prefixed with mBaseUrlShort in dataList.
            if (!bean.getFilesName().equals("") && !bean.getFilesPath().equals("")) {
                String[] fileNames = bean.getFilesName().split("\\|");
                String[] filePaths = bean.getFilesPath().split("\\|");
                // The loop runs over the path count and indexes fileNames with the same i, so both
                // strings carry the same number of entries.
                for (int i = 0; i < filePaths.length; i++) {
                    oldPhotoNameList.add(fileNames[i]);
                    oldPhotoPathList.add(filePaths[i]);
                    dataList.add(MyApplication.mBaseUrlShort + filePaths[i]);
                }
                uploadAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
        if (type.equals("show") || type.equals("edit")) {
            outState.putSerializable("newJcDetailBean", bean);
        } else if (type.equals("add")) {
            outState.putString("companyLoginid", companyLoginid);
        }
    }

    /**
     * Fetches the boardid 300 list for jcryqzET. jcryClickListener below sends the same request
     * but routes the result to jcryTV through a different callback.
     */
    View.OnClickListener jcryqzClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each dictionary request posts this JSON body, e.g. {"boardid":"300","pid":"0"}, to
            // getDictList; only boardid and the callback class differ between listeners.
            Map map = new HashMap<>();
            map.put("boardid", "300");
            map.put("pid", "0");

            // A non-cancellable spinner stays up until the callback's onResponse or onError
            // dismisses it.
            hud = KProgressHUD.create(EnvironmentJcInputActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("正在加载!").setCancellable(false).setDimAmount(0.5f).show();
            String postUrl = MyApplication.mBaseUrl + "pubService.asmx/getDictList";
            OkHttpUtils.postString().url(postUrl).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(map))
                    .build().execute(new JcryqzCallback());
        }

    };
    View.OnClickListener jcryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Map map = new HashMap<>();
            map.put("boardid", "300");
            map.put("pid", "0");

            hud = KProgressHUD.create(EnvironmentJcInputActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("正在加载!").setCancellable(false).setDimAmount(0.5f).show();
            String postUrl = MyApplication.mBaseUrl + "pubService.asmx/getDictList";
            OkHttpUtils.postString().url(postUrl).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(map))
                    .build().execute(new JcryCallback());
        }

    };
    /**
     * boardid 310 supplies the single-choice options for jclbTV.
     */
    View.OnClickListener jclbClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Map map = new HashMap<>();
            map.put("boardid", "310");
            map.put("pid", "0");

            hud = KProgressHUD.create(EnvironmentJcInputActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("正在加载!").setCancellable(false).setDimAmount(0.5f).show();
            String postUrl = MyApplication.mBaseUrl + "pubService.asmx/getDictList";
            OkHttpUtils.postString().url(postUrl).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(map))
                    .build().execute(new JclbCallback());
        }

    };
    View.OnClickListener hdcOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Preselects the current answer; index stays -1, meaning nothing checked, when the
            // field holds neither 是 nor 否.
            final String[] yxList = new String[]{"是", "否"};
            String lastTimeLocation = sfxyhdcTV.getText().toString();
            int index = -1;
            for (int i = 0; i < yxList.length; i++) {
                if (lastTimeLocation.equals(yxList[i])) {
                    index = i;
                    break;
                }
            }
            AlertDialog.Builder dialog = new AlertDialog.Builder(EnvironmentJcInputActivity.this);
            dialog.setTitle("是否需要后督察");
            // Choosing an item writes it straight into sfxyhdcTV and closes the dialog; there is
            // no confirm button.
            dialog.setSingleChoiceItems(yxList, index, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sfxyhdcTV.setText(yxList[which]);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    };
    /**
     * Same pattern for sfyqzgTV; its text is later mapped to "0" or "1" in postUploadInfo.
     */
    View.OnClickListener zgOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String[] yxList = new String[]{"是", "否"};
            String lastTimeLocation = sfyqzgTV.getText().toString();
            int index = -1;
            for (int i = 0; i < yxList.length; i++) {
                if (lastTimeLocation.equals(yxList[i])) {
                    index = i;
                    break;
                }
            }

            AlertDialog.Builder dialog = new AlertDialog.Builder(EnvironmentJcInputActivity.this);
            dialog.setTitle("是否要求整改");
            dialog.setSingleChoiceItems(yxList, index, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    sfyqzgTV.setText(yxList[which]);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    };
    /**
     * Three-choice picker whose text goes unchanged into the level field on submit.
     */
    View.OnClickListener djOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final String[] yxList = new String[]{"绿", "黄", "红"};
            String lastTimeLocation = djTV.getText().toString();
            int index = -1;
            for (int i = 0; i < yxList.length; i++) {
                if (lastTimeLocation.equals(yxList[i])) {
                    index = i;
                    break;
                }
            }

            AlertDialog.Builder dialog = new AlertDialog.Builder(EnvironmentJcInputActivity.this);
            dialog.setTitle("等级");
            dialog.setSingleChoiceItems(yxList, index, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    djTV.setText(yxList[which]);
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    };
    /**
     * boardid 320 supplies stock phrases that JcqkcyyCallback appends to jcqkET.
     */
    View.OnClickListener jcqkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Map map = new HashMap<>();
            map.put("boardid", "320");
            map.put("pid", "0");

            hud = KProgressHUD.create(EnvironmentJcInputActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("正在加载!").setCancellable(false).setDimAmount(0.5f).show();
            String postUrl = MyApplication.mBaseUrl + "pubService.asmx/getDictList";
            OkHttpUtils.postString().url(postUrl).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(map))
                    .build().execute(new JcqkcyyCallback());
        }
    };
    /**
     * boardid 330 supplies stock phrases that ZgyqCallback appends to zgyqET.
     */
    View.OnClickListener zgyqClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Map map = new HashMap<>();
            map.put("boardid", "330");
            map.put("pid", "0");

            hud = KProgressHUD.create(EnvironmentJcInputActivity.this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("正在加载!").setCancellable(false).setDimAmount(0.5f).show();
            String postUrl = MyApplication.mBaseUrl + "pubService.asmx/getDictList";
            OkHttpUtils.postString().url(postUrl).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(map))
                    .build().execute(new ZgyqCallback());
        }
    };
    /**
     * Handles any item of the edit menu. In show mode it checks permission and, on confirmation,
     * switches the screen into edit mode in place without recreating the activity.
     */
    Toolbar.OnMenuItemClickListener toolBarOnClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (!isEditing) {
                SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
                String userNameStr = sp.getString("realName", "");
                String userLoginidStr = sp.getString("loginid", "");
                String xtRyStr = bean.getXtPeople();
                // Editing is allowed when the stored realName appears inside the checkPeople or
                // xtPeople text (a substring test on the comma-joined names), or when the stored
                // loginid equals the record's loginid.
                if (bean.getCheckPeople().contains(userNameStr) || xtRyStr.contains(userNameStr) || userLoginidStr.equals(bean.getLoginid())) {
                    new AlertDialog.Builder(EnvironmentJcInputActivity.this)
                            .setTitle("提示")
                            .setMessage("是否对本巡查表进行编辑?")
                            .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            })
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Switching in place re-runs the mode-dependent setup: date
                                    // pickers are bound, the overlay is hidden, and the grid is
                                    // redrawn so photo cells get delete buttons and the add cell
                                    // appears.
                                    isEditing = true;
                                    type = "edit";

                                    uploadBtn.setVisibility(View.VISIBLE);
                                    clickTimeInputTextView();
                                    configureIsEditing();
                                    uploadAdapter.notifyDataSetChanged();

                                }
                            }).show();
                } else {
                    new AlertDialog.Builder(EnvironmentJcInputActivity.this)
                            .setTitle("提示")
                            .setMessage("非本人参与的巡查表,无法进行修改!")
                            .setPositiveButton("了解", null)
                            .show();
                }
            } else {
                Toast.makeText(EnvironmentJcInputActivity.this, "已经处于编辑状态!", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    };

    /**
     * Returns the milliseconds from the given "yyyy/MM/dd HH:mm:ss" time to now, positive for past
     * times; a moment one hour ago gives 3600000. A string in any other format makes parse throw
     * ParseException.
     */
    public long getDateDistance(String str1) throws ParseException {

        java.text.DateFormat dft = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date dt2 = dft.parse(str1);

        Date date = new Date(System.currentTimeMillis());
        return date.getTime() - dt2.getTime();

    }

    /**
     * The dictionary callbacks share one shape. parseNetworkResponse runs on OkHttp's worker
     * thread and turns the reply into a String array. onResponse or onError then runs on the main
     * thread, where views and dialogs may be touched.
     */
    public class JclbCallback extends Callback<Object> {
        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            // The service wraps its payload as a JSON string under "d", so the body is parsed
            // twice: first into a map, then the "d" string into an object holding "list".
            String response1 = response.body().string();
            Map map = new Gson().fromJson(response1, Map.class);
            String json = (String) map.get("d");
            JSONArray jsonArray = new JSONObject(json).getJSONArray("list");
            // Array order follows the server list; only each entry's DictBean name is kept.
            String[] locationList = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                DictBean bean = new Gson().fromJson(jsonObject.toString(), DictBean.class);
                locationList[i] = bean.getDictName();

            }
            return locationList;
        }

        /**
         * Replaces the spinner with an error icon that scheduleDismiss removes two seconds later.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ImageView imageView = new ImageView(EnvironmentJcInputActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud.dismiss();
            // create is a static factory, so calling it through hud builds a new dialog; the field
            // then points to it, so scheduleDismiss dismisses this instance.
            hud = hud.create(EnvironmentJcInputActivity.this).setCustomView(imageView).setLabel("加载错误,请重试!")
                    .setDimAmount(0.5f).setCancellable(false).show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(final Object response, int id) {
            Log.i("Response", response.toString());
            hud.dismiss();
            // The object is the String array built by parseNetworkResponse above; an empty array
            // gets a toast instead of a dialog.
            final String[] locationList = (String[]) response;
            if (locationList.length == 0) {
                Toast.makeText(EnvironmentJcInputActivity.this, "未获取到检查类别列表!", Toast.LENGTH_SHORT).show();
            } else {
                String lastTimeLocation = jclbTV.getText().toString();
                int index = -1;
                // Preselects the entry exactly equal to the current text, or none (-1).
                for (int i = 0; i < locationList.length; i++) {
                    if (lastTimeLocation.equals(locationList[i])) {
                        index = i;
                        break;
                    }
                }

                AlertDialog.Builder dialog = new AlertDialog.Builder(EnvironmentJcInputActivity.this);
                dialog.setTitle("检查类别");
                dialog.setSingleChoiceItems(locationList, index, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        jclbTV.setText(locationList[which]);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Multi-choice variant: entries are preselected from jcryTV's text, and the confirmed choices
     * are joined with commas back into it.
     */
    public class JcryCallback extends Callback<Object> {
        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String response1 = response.body().string();
            Map map = new Gson().fromJson(response1, Map.class);
            String json = (String) map.get("d");
            JSONArray jsonArray = new JSONObject(json).getJSONArray("list");
            String[] locationList = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                DictBean bean = new Gson().fromJson(jsonObject.toString(), DictBean.class);
                locationList[i] = bean.getDictName();

            }
            return locationList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ImageView imageView = new ImageView(EnvironmentJcInputActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud.dismiss();
            hud = hud.create(EnvironmentJcInputActivity.this).setCustomView(imageView).setLabel("加载错误,请重试!")
                    .setDimAmount(0.5f).setCancellable(false).show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(final Object response, int id) {
            Log.i("Response", response.toString());
            hud.dismiss();
            final String[] locationList = (String[]) response;
            if (locationList.length == 0) {
                Toast.makeText(EnvironmentJcInputActivity.this, "未获取到检查人员列表!", Toast.LENGTH_SHORT).show();
            } else {
                // checkedItmes is both the dialog's initial state and the live record of toggles,
                // so the positive button reads the final choices from it.
                final boolean[] checkedItmes = new boolean[locationList.length];
                String lastTimeLocation = jcryTV.getText().toString();
                for (int i = 0; i < locationList.length; i++) {
                    // Preselection is a substring test: a text of "张三,李四" checks both names, and a
                    // name that is part of a longer listed name is checked too.
                    if (lastTimeLocation.contains(locationList[i])) {
                        checkedItmes[i] = true;
                    } else {
                        checkedItmes[i] = false;
                    }
                }
                AlertDialog.Builder dialog = new AlertDialog.Builder(EnvironmentJcInputActivity.this);
                dialog.setTitle("检查人员");
                dialog.setMultiChoiceItems(locationList, checkedItmes, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            checkedItmes[which] = true;
                        } else {
                            checkedItmes[which] = false;

                        }
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Joins the checked names in list order and drops the trailing comma;
                        // items 0 and 2 checked give "A,C", and nothing checked gives an empty
                        // field. Cancel leaves the field unchanged.
                        String result = "";
                        for (int i = 0; i < checkedItmes.length; i++) {
                            if (checkedItmes[i]) {
                                result = result + locationList[i] + ",";
                            }
                        }
                        if (result.endsWith(",")) {
                            result = result.substring(0, result.length() - 1);
                        }
                        jcryTV.setText(result);
                    }
                }).setNegativeButton("取消", null).show();

            }
        }
    }

    /**
     * Phrase picker with no preselection (-1), because the choice is appended to zgyqET rather
     * than replacing it.
     */
    public class ZgyqCallback extends Callback<Object> {
        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String response1 = response.body().string();
            Map map = new Gson().fromJson(response1, Map.class);
            String json = (String) map.get("d");
            JSONArray jsonArray = new JSONObject(json).getJSONArray("list");
            String[] locationList = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                DictBean bean = new Gson().fromJson(jsonObject.toString(), DictBean.class);
                locationList[i] = bean.getDictName();

            }
            return locationList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ImageView imageView = new ImageView(EnvironmentJcInputActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud.dismiss();
            hud = hud.create(EnvironmentJcInputActivity.this).setCustomView(imageView).setLabel("加载错误,请重试!")
                    .setDimAmount(0.5f).setCancellable(false).show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(final Object response, int id) {
            Log.i("Response", response.toString());
            hud.dismiss();
            final String[] locationList = (String[]) response;
            if (locationList.length == 0) {
                Toast.makeText(EnvironmentJcInputActivity.this, "未获取到整改要求常用语列表!", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(EnvironmentJcInputActivity.this);
                dialog.setTitle("整改要求常用语");
                dialog.setSingleChoiceItems(locationList, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty field takes the phrase as it is; otherwise a blank line
                        // separates it from the existing text, so "A" plus "B" gives "A\n\nB".
                        if (zgyqET.getText().toString().equals("")) {
                            zgyqET.setText(locationList[which]);
                        } else {
                            zgyqET.setText(zgyqET.getText().toString() + "\n" + "\n" + locationList[which]);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Same phrase-appending picker as ZgyqCallback, writing into jcqkET.
     */
    public class JcqkcyyCallback extends Callback<Object> {
        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String response1 = response.body().string();
            Map map = new Gson().fromJson(response1, Map.class);
            String json = (String) map.get("d");
            JSONArray jsonArray = new JSONObject(json).getJSONArray("list");
            String[] locationList = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                DictBean bean = new Gson().fromJson(jsonObject.toString(), DictBean.class);
                locationList[i] = bean.getDictName();

            }
            return locationList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ImageView imageView = new ImageView(EnvironmentJcInputActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud.dismiss();
            hud = hud.create(EnvironmentJcInputActivity.this).setCustomView(imageView).setLabel("加载错误,请重试!")
                    .setDimAmount(0.5f).setCancellable(false).show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(final Object response, int id) {
            Log.i("Response", response.toString());
            hud.dismiss();
            final String[] locationList = (String[]) response;
            if (locationList.length == 0) {
                Toast.makeText(EnvironmentJcInputActivity.this, "未获取到检查情况常用语列表!", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder dialog = new AlertDialog.Builder(EnvironmentJcInputActivity.this);
                dialog.setTitle("检查情况常用语");
                dialog.setSingleChoiceItems(locationList, -1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (jcqkET.getText().toString().equals("")) {
                            jcqkET.setText(locationList[which]);
                        } else {
                            jcqkET.setText(jcqkET.getText().toString() + "\n" + "\n" + locationList[which]);
                        }
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        }
    }


    /**
     * Looks up one company by companyLoginid with all other filters blank; the reply fills the
     * header fields through loadCompanyDetailCallback.
     */
    public void loadCompanyInfo() {
        hud = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel("加载中!")
                .setCancellable(false).setDimAmount(0.5f).show();
        Map map = new HashMap<>();
        map.put("companyName", "");
        map.put("id", "");
        map.put("companyLoginid", companyLoginid);
        map.put("loginid", "");
        map.put("departid", "");
        map.put("startIndex", "");
        map.put("number", "");

        String postUrl = MyApplication.mBaseUrl + "hqappService.asmx/hb_companyInfo_List";
        OkHttpUtils.postString().url(postUrl).mediaType(MyApplication.JSONMdeiaType).content(new Gson().toJson(map))
                .build().execute(new loadCompanyDetailCallback());

    }

    /**
     * parseNetworkResponse appends to the shared companyDetailList and returns that same list, so
     * onResponse receives the field itself.
     */
    public class loadCompanyDetailCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String response1 = response.body().string();
            Map map = new Gson().fromJson(response1, Map.class);
            Log.i("firstResponse", map.toString());
            String json = (String) map.get("d");
            Log.i("companylist", json);
            JSONArray jsonArray = new JSONObject(json).getJSONArray("list");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                EnvironmentCompanyDetailBean detailBean = new Gson().fromJson(jsonObject.toString(), EnvironmentCompanyDetailBean.class);
                companyDetailList.add(detailBean);
            }
            return companyDetailList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            hud.dismiss();
            ImageView imageView = new ImageView(EnvironmentJcInputActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud = hud.create(EnvironmentJcInputActivity.this).setCustomView(imageView).setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f).show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            List<EnvironmentCompanyDetailBean> detailList = (List<EnvironmentCompanyDetailBean>) response;
            hud.dismiss();
            // An empty result leaves the header blank with no message; when several companies
            // match, only the first is used.
            if (detailList.size() > 0) {
                EnvironmentCompanyDetailBean beanTemp = companyDetailList.get(0);
                jcqyET.setText(beanTemp.getCompanyName());
                qydzET.setText(beanTemp.getAddress());
                qyfrET.setText(beanTemp.getFrdb());
                lxfsET.setText(beanTemp.getHbzyPhone());
                hbzyET.setText(beanTemp.getHbzy());
            }

        }
    }

    /**
     * Same multi-choice flow as JcryCallback, but it reads its preselection from jcryqzET and
     * writes the joined names back into it.
     */
    public class JcryqzCallback extends Callback<Object> {
        @Override
        public void onBefore(Request request, int id) {

        }

        @Override
        public void onAfter(int id) {

        }

        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String response1 = response.body().string();
            Map map = new Gson().fromJson(response1, Map.class);
            String json = (String) map.get("d");
            JSONArray jsonArray = new JSONObject(json).getJSONArray("list");
            String[] locationList = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                DictBean bean = new Gson().fromJson(jsonObject.toString(), DictBean.class);
                locationList[i] = bean.getDictName();

            }
            return locationList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            ImageView imageView = new ImageView(EnvironmentJcInputActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud.dismiss();
            hud = hud.create(EnvironmentJcInputActivity.this).setCustomView(imageView).setLabel("加载错误,请重试!")
                    .setDimAmount(0.5f).setCancellable(false).show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(final Object response, int id) {
            Log.i("Response", response.toString());
            hud.dismiss();
            final String[] locationList = (String[]) response;
            if (locationList.length == 0) {
                Toast.makeText(EnvironmentJcInputActivity.this, "未获取到检查人员列表!", Toast.LENGTH_SHORT).show();
            } else {
                final boolean[] checkedItmes = new boolean[locationList.length];
                String lastTimeLocation = jcryqzET.getText().toString();
                for (int i = 0; i < locationList.length; i++) {
                    if (lastTimeLocation.contains(locationList[i])) {
                        checkedItmes[i] = true;
                    } else {
                        checkedItmes[i] = false;
                    }
                }
                AlertDialog.Builder dialog = new AlertDialog.Builder(EnvironmentJcInputActivity.this);
                dialog.setTitle("检查人员");
                dialog.setMultiChoiceItems(locationList, checkedItmes, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        if (isChecked) {
                            checkedItmes[which] = true;
                        } else {
                            checkedItmes[which] = false;

                        }
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        String result = "";
                        for (int i = 0; i < checkedItmes.length; i++) {
                            if (checkedItmes[i]) {
                                result = result + locationList[i] + ",";
                            }
                        }
                        if (result.endsWith(",")) {
                            result = result.substring(0, result.length() - 1);
                        }
                        jcryqzET.setText(result);
                    }
                }).setNegativeButton("取消", null).show();

            }
        }
    }

    /**
     * Opens a date picker on today's date rather than the field's current text, and writes the
     * chosen date into the TextView given at construction using the "yyy-MM-dd" pattern; both
     * branches apply that same pattern.
     */
    class TimeOnClickListener implements View.OnClickListener {

        TextView currentTextView;

        public TimeOnClickListener(TextView currentTextView) {
            this.currentTextView = currentTextView;

        }

        @Override
        public void onClick(View v) {
            final Calendar c = Calendar.getInstance();
            new DatePickerDialog(EnvironmentJcInputActivity.this, new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                    // The picker's month is zero-based, as Calendar.set expects, so it is passed
                    // through unchanged.
                    c.set(year, monthOfYear, dayOfMonth);
                    String format;
                    if (currentTextView.equals(zgsxTV)) {
                        format = "yyy-MM-dd";
                        String dates = DateFormat.format(format, c).toString();
                        currentTextView.setText(dates);
                    } else {
                        format = "yyy-MM-dd";
                        String dates = DateFormat.format(format, c).toString();
                        currentTextView.setText(dates);
                    }


                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c
                    .get(Calendar.DAY_OF_MONTH)).show();
        }
    }

    /**
     * Date pickers are attached only while editing, so in show mode these date fields get no
     * listener. In add mode both check-date fields are prefilled with today using "yyy/MM/dd",
     * whereas the picker writes "-" separators.
     */
    private void clickTimeInputTextView() {
        if (isEditing) {
            jcrqTV.setOnClickListener(new TimeOnClickListener(jcrqTV));
            jcrqLowTV.setOnClickListener(new TimeOnClickListener(jcrqLowTV));
            zgsxTV.setOnClickListener(new TimeOnClickListener(zgsxTV));
            if (type.equals("add")) {
                CharSequence charSequence = DateFormat.format("yyy/MM/dd", Calendar.getInstance());
                jcrqTV.setText(charSequence.toString());
                jcrqLowTV.setText(charSequence.toString());
            }

        }
    }

    /**
     * Show mode keeps totalBackView visible at alpha 0.01, almost transparent, and hides the
     * upload button. Add and edit modes remove the view from layout and show the button.
     */
    private void configureIsEditing() {
        if (isEditing) {
            totalBackView.setVisibility(View.GONE);
            uploadBtn.setVisibility(View.VISIBLE);

        } else {
            totalBackView.setVisibility(View.VISIBLE);
            totalBackView.setAlpha(0.01f);
            uploadBtn.setVisibility(View.GONE);

        }
    }

    /**
     * Requests the image set for the record's bh; loadImageInfoCallback then adds the results to
     * the grid lists.
     */
    public void loadPicUrl() {

        hud = KProgressHUD.create(EnvironmentJcInputActivity.this).setStyle(KProgressHUD
                .Style.SPIN_INDETERMINATE).setLabel("加载中!").setCancellable(false).setDimAmount(0.5f).show();
        Map map = new HashMap<>();
        map.put("entityId", bean.getBh());


        String postUrl = MyApplication
                .mBaseUrl + "file.asmx/getImageSetForEntity";
        OkHttpUtils.postString().url(postUrl).mediaType(MyApplication
                .JSONMdeiaType).content(new Gson()
                .toJson(map)).build().execute(new loadImageInfoCallback());

    }

    public class loadImageInfoCallback extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String response1 = response.body().string();
            Map map = new Gson().fromJson(response1, Map.class);
            Log.i("firstResponse", map.toString());
            String json = (String) map.get("d");
            Log.i("companylist", json);
            JSONArray jsonArray = new JSONObject(json).getJSONArray("imageInfoSet");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                ImageInfoBean detailBean = new Gson().fromJson(jsonObject.toString(), ImageInfoBean.class);
                imageInfoBeanList.add(detailBean);
            }
            return imageInfoBeanList;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            Log.i("error", e.toString());
            hud.dismiss();
            ImageView imageView = new ImageView(EnvironmentJcInputActivity.this);
            imageView.setImageResource(R.drawable.error);
            hud = hud.create(EnvironmentJcInputActivity.this).setCustomView(imageView).setLabel("图片加载失败!")
                    .setDimAmount(0.5f).show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            List<ImageInfoBean> detailList = (List<ImageInfoBean>) response;
            hud.dismiss();
            if (detailList.size() > 0) {
                for (int i = 0; i < detailList.size(); i++) {
                    ImageInfoBean bean = detailList.get(i);
                    String pathStr = bean.getPath();
                    // Returned paths may be absolute; the mBaseUrlShort prefix is stripped so
                    // oldPhotoPathList holds relative paths like those parsed in onCreate, and
                    // dataList gets the full address back.
                    if (bean.getPath().startsWith(MyApplication.mBaseUrlShort)) {
                        pathStr = pathStr.replace(MyApplication.mBaseUrlShort, "");
                    }
                    oldPhotoNameList.add(bean.getName());
                    oldPhotoPathList.add(pathStr);
                    dataList.add(MyApplication.mBaseUrlShort + pathStr);

                }
                uploadAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Needs both CAMERA and READ_EXTERNAL_STORAGE granted. Otherwise it asks for both with request
     * code 1101 and returns, so the camera opens only on a later call.
     */
    public void startCamera() {
        if (ContextCompat.checkSelfPermission(this, android.Manifest.permission
                .CAMERA) == PackageManager.PERMISSION_GRANTED && ContextCompat
                .checkSelfPermission
                        (this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The millisecond timestamp keeps each shot's name distinct; the file is placed at the
            // root of external storage.
            imgName = System.currentTimeMillis() + ".png";
            File imgFile = new File(Environment.getExternalStorageDirectory(), imgName);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                    FileProvider.getUriForFile
                            (EnvironmentJcInputActivity.this, getPackageName() + ".FileProvider",
                                    imgFile)
                    : Uri.fromFile(imgFile));
            startActivityForResult(cameraIntent, TAKE_PICTURE);

        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                    .CAMERA)) {
                Toast.makeText(this, "您已经拒绝过一次", Toast.LENGTH_SHORT).show();
            }
            //这里可以写个对话框之类的项向用户解释为什么要申请权限，并在对话框的确认键后续再次申请权限.它在用户选择"不再询问"的情况下返回false
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission
                    .CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, 1101);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK) {
            // When the result carries no data URI, the path is rebuilt from imgName. The photo
            // goes into both dataList for display and paizhaoList, which survives gallery
            // rebuilds. Cancelled shots and other request codes are ignored.
            if (data == null || data.getData() == null) {
                File imgFile = new File(Environment.getExternalStorageDirectory(), imgName);
                dataList.add(imgFile.getAbsolutePath());
                paizhaoList.add(imgFile.getAbsolutePath());
            } else if (data.hasExtra("data")) {
                Uri uri = data.getData();
                dataList.add(uri.toString());
                paizhaoList.add(uri.toString());
            }
            uploadAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Online photos count against the 12-photo limit, so the gallery may pick at most 12 minus
     * their number; 5 server photos leave 7. setSelected passes photoDataList, so earlier gallery
     * picks start out checked.
     */
    public void showActionSheet() {
        int onlineCount = 0;
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).startsWith("http")) {
                    onlineCount = onlineCount + 1;
                }
            }

        }
        application = (MyApplication) getApplicationContext();
        application.functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(12 - onlineCount)
                .setEnableCamera(true)
                .setEnableEdit(false)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setEnablePreview(true)
                .setSelected(photoDataList)
                .build();

        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("打开相册", "拍照")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // Index 0 is the first button, "打开相册" (gallery), and index 1 is the
                        // second, "拍照" (camera).
                        switch (index) {
                            case 0:
                                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, application
                                        .functionConfig, mOnHanlderResultCallback);
                                break;
                            case 1:
                                startCamera();
                                break;
                        }
                    }
                }).show();

    }


    /**
     * Gallery results replace the previous gallery selection rather than adding to it, since the
     * picker was opened with that selection preselected.
     */
    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new
            GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, final List<PhotoInfo> resultList) {

                    if (resultList != null) {
                        photoDataList.clear();
                        photoDataList.addAll(resultList);

                        List<String> stringList = new ArrayList<>();
                        for (int i = 0; i < dataList.size(); i++) {
                            String photoPath = dataList.get(i);
                            if (photoPath.startsWith("http")) {
                                stringList.add(photoPath);
                            }
                        }
                        for (int i = 0; i < photoDataList.size(); i++) {
                            stringList.add("file://" + photoDataList.get(i).getPhotoPath());

                        }

                        // The field now refers to a new list; the adapter reads dataList through
                        // the field on every call, so it sees the replacement.
                        dataList = stringList;
                        dataList.addAll(paizhaoList);
                        uploadAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                    Toast.makeText(EnvironmentJcInputActivity.this, errorMsg, Toast
                            .LENGTH_SHORT).show();
                }
            };


    /**
     * Variant that appends to photoDataList instead of replacing it and does not re-add
     * paizhaoList when rebuilding dataList.
     */
    private GalleryFinal.OnHanlderResultCallback mOnCameraHanlderResultCallback =
            new GalleryFinal
                    .OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int reqeustCode, final List<PhotoInfo> resultList) {
                    Log.i("count", String.valueOf(resultList.size()));

                    if (resultList != null) {
                        photoDataList.addAll(resultList);

                        List<String> stringList = new ArrayList<>();
                        for (int i = 0; i < dataList.size(); i++) {
                            String photoPath = dataList.get(i);
                            if (photoPath.startsWith("http")) {
                                stringList.add(photoPath);
                            }
                        }
                        for (int i = 0; i < photoDataList.size(); i++) {
                            stringList.add("file://" + photoDataList.get(i).getPhotoPath());

                        }

                        dataList = stringList;
                        uploadAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {
                    Toast.makeText(EnvironmentJcInputActivity.this, errorMsg, Toast
                            .LENGTH_SHORT).show();
                }
            };

    /**
     * Grid of up to 12 cells: one per dataList entry, plus a trailing add cell while under the
     * limit.
     */
    public class photosGridViewAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            Log.i("回调图片数量", String.valueOf(dataList.size()));
            // For example, 3 photos give 4 cells with the add cell last; at 12 or more entries the
            // add cell disappears and the count stays at 12.
            if (dataList.size() < 12) {
                return dataList.size() + 1;
            }
            return 12;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class ViewHolder {
            public ImageView imgBtn;
            public Button deleteBtn;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Holder reuse: the inflated cell keeps its two views in its tag, so recycled cells
            // skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(EnvironmentJcInputActivity.this).inflate(R.layout.item_grid_photos, null);
                holder.imgBtn = (ImageView) convertView.findViewById(R.id.btn_add_photo);
                holder.deleteBtn = (Button) convertView.findViewById(R.id.btn_delete_photo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            if (position < dataList.size()) {
                if (!type.equals("show")) {
                    holder.imgBtn.setVisibility(View.VISIBLE);
                    holder.deleteBtn.setVisibility(View.VISIBLE);
                } else {
                    holder.imgBtn.setVisibility(View.VISIBLE);
                    holder.deleteBtn.setVisibility(View.INVISIBLE);
                }
                Uri.parse(dataList.get(position));
                Glide.with(EnvironmentJcInputActivity.this).load(dataList.get(position)).into(holder.imgBtn);
            } else {
                if (!type.equals("show")) {
                    holder.imgBtn.setVisibility(View.VISIBLE);
                    holder.deleteBtn.setVisibility(View.INVISIBLE);
                    Glide.with(EnvironmentJcInputActivity.this).load("").into(holder.imgBtn);
                } else {
                    holder.imgBtn.setVisibility(View.INVISIBLE);
                    holder.deleteBtn.setVisibility(View.INVISIBLE);
                }

            }
            // Listeners are replaced on every bind; otherwise a recycled view would keep the
            // position of the cell it was first bound to.
            if (!type.equals("show")) {
                holder.deleteBtn.setOnClickListener(new GridItemBtnListener(position));
            } else {
                holder.deleteBtn.setOnClickListener(null);
            }
            holder.imgBtn.setOnClickListener(new GridItemBtnListener(position));
            return convertView;
        }
    }

    /**
     * One listener per cell serves both buttons and tells them apart by view id. It also defines
     * the extra keys used to launch PhotosViewPagerActivity.
     */
    public class GridItemBtnListener implements View.OnClickListener {
        public static final String CURRENT_POSITION = "currentPosition";
        public static final String CURRENT_LIST = "currentList";
        public int mPosition;

        public GridItemBtnListener(int position) {
            this.mPosition = position;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_add_photo) {
                // A photo cell opens the viewer on a copy of dataList at this position; the
                // trailing cell, where position equals the list size, opens the picker sheet
                // instead.
                if (mPosition < dataList.size()) {
                    ArrayList<String> strings = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        strings.add(dataList.get(i));
                    }
                    System.out.println("显示图片浏览器");
                    Intent showPhotoIntent = new Intent(EnvironmentJcInputActivity.this, PhotosViewPagerActivity.class);
                    showPhotoIntent.putExtra(CURRENT_POSITION, mPosition);
                    showPhotoIntent.putStringArrayListExtra(CURRENT_LIST, strings);
                    startActivity(showPhotoIntent);
                } else {
                    System.out.println("选择图片并进行加载");
                    showActionSheet();
                }
            } else if (v.getId() == R.id.btn_delete_photo) {
                System.out.println("删除该选项对应的图片");
                // Deletion uses the entry's prefix to find the list that owns it: "http" entries
                // come from the old-photo lists and "file" entries from photoDataList. Plain
                // camera paths match neither branch and are removed only by the paizhaoList pass
                // below.
                String deleteItemStr = dataList.get(mPosition);
                if (deleteItemStr.startsWith("http")) {
                    int index = 0;
                    boolean found = false;
                    for (int i = 0; i < oldPhotoPathList.size(); i++) {
                        // Matching compares relative paths, meaning the address with mBaseUrlShort
                        // removed.
                        if (deleteItemStr.replace(MyApplication.mBaseUrlShort, "").equals(oldPhotoPathList.get(i))) {
                            index = i;
                            found = true;
                            break;
                        }
                    }
                    // the name is only removed when the path was found
                    if (found) {
                        oldPhotoNameList.remove(index);
                    }
                    oldPhotoPathList.remove(index);
                }
                if (deleteItemStr.startsWith("file")) {
                    int index = 0;
                    for (int i = 0; i < photoDataList.size(); i++) {
                        if (deleteItemStr.equals("file://" + photoDataList.get(i).getPhotoPath())) {
                            index = i;
                            break;
                        }
                    }
                    Log.i("index", String.valueOf(index));
                    photoDataList.remove(index);
                }
                // Removes every camera entry equal to the deleted item; the iterator's own remove
                // lets the list shrink during the walk without ConcurrentModificationException.
                Iterator<String> iterator = paizhaoList.iterator();
                while (iterator.hasNext()) {
                    String str = iterator.next();
                    if (str.equals(dataList.get(mPosition))) {
                        iterator.remove();
                    }
                }
                // dataList is trimmed last because the steps above still read
                // dataList.get(mPosition).
                dataList.remove(mPosition);
                Log.i("deleteCount", String.valueOf(oldPhotoPathList.size()) + "----" + String.valueOf
                        (photoDataList.size()) + "----" + String.valueOf(dataList.size()));
                uploadAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 0.上传信息的点击事件
     */
    public View.OnClickListener uploadBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Validation runs first; when it fails nothing is uploaded or posted.
            if (!checkDismissItem()) {
                return;
            }
            newPhotoPathList.clear();
            for (int i = 0; i < dataList.size(); i++) {
                String str = dataList.get(i);
                // already uploaded photos are kept through oldPhotoPathList
                if (!str.startsWith("http")) {
                    newPhotoPathList.add(str);
                }
            }
            Log.i("uploadPhotoCount", String.valueOf(newPhotoPathList.size()));
            // Progress uses 1000 units per file, so inProgress can show a fraction of the current
            // file; 3 files give a maximum of 3000.
            if (newPhotoPathList.size() > 0) {
                hud = hud.create(EnvironmentJcInputActivity.this).setStyle(KProgressHUD.Style
                        .BAR_DETERMINATE)
                        .setLabel("正在上传图片").setMaxProgress(newPhotoPathList.size() * 1000)
                        .setCancellable(false).setAutoDismiss(false)
                        .setDimAmount(0.5f).show();
                // The first file is prepared off the main thread; mHandler and postFileCallback
                // carry the chain on from there.
                thread = new ImageHandleThread();
                thread.start();
            } else {
                uploadPhotoOrSendEvent();
            }
        }
    };

    /**
     * Requires the company name, jcryTV and jcrqTV to be non-empty and toasts the first missing
     * one; every other field may be blank.
     */
    public boolean checkDismissItem() {
        if (jcqyET.getText().toString().equals("")) {
            Toast.makeText(this, "企业名不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (jcryTV.getText().toString().equals("")) {
            Toast.makeText(this, "检查人员不能为空!", Toast.LENGTH_SHORT).show();
            return false;

        }
        if (jcrqTV.getText().toString().equals("")) {
            Toast.makeText(this, "检查时间不能为空!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /*1.上传或者提交事件函数*/
    public void uploadPhotoOrSendEvent() {
        // Drives the upload loop. index counts finished uploads; once it reaches the list size it
        // is reset to 0 for the next submit and the form is posted, otherwise the next file is
        // prepared. With 3 photos the thread runs for index 0, 1 and 2, then postUploadInfo
        // follows.
        if (index >= newPhotoPathList.size()) {
            index = 0;
            postUploadInfo(uploadBtn);

        } else {
            thread = new ImageHandleThread();
            thread.start();
        }
    }


    /*
    * 1-2.上传图片文件的网络请求
    * */

    public class postFileCallback extends Callback<Object> {
        /**
         * The upload reply is a JSON object whose fileName and filePath values are read in
         * onResponse.
         */
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String responseStr = response.body().string();
            Map map = new Gson().fromJson(responseStr, Map.class);
            Log.i("response-map", map.toString());
            return map;
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            // A failed upload clears the partial buffers and index, so the next submit starts over
            // from the first photo.
            e.printStackTrace();
            filesNameStr = "";
            filesPathStr = "";
            namesb.setLength(0);
            pathsb.setLength(0);
            index = 0;
            hud.dismiss();
            ImageView view = new ImageView(EnvironmentJcInputActivity.this);
            view.setImageResource(R.drawable.error);
            hud = hud.create(EnvironmentJcInputActivity.this).setCustomView(view).setLabel("你的网络有问题" +
                    ",请稍后重试!").setDimAmount(0.5f).show();
            scheduleDismiss();

        }

        @Override
        public void onResponse(Object response, int id) {
            // Joins server names and paths with "|" and no trailing bar. For 3 files, the first
            // two append "x|" and "y|", and the last appends "z" and publishes "x|y|z"; the
            // buffers are then emptied for the next chain.
            index = index + 1;

            Map map = (Map) response;
            String fileNameTemp = (String) map.get("fileName");
            String filePathTemp = (String) map.get("filePath");
            if (index < newPhotoPathList.size()) {
                namesb.append(fileNameTemp + "|");
                pathsb.append(filePathTemp + "|");
            } else {
                namesb.append(fileNameTemp);
                pathsb.append(filePathTemp);
                filesNameStr = namesb.toString();
                filesPathStr = pathsb.toString();

                namesb.setLength(0);
                pathsb.setLength(0);
            }
            uploadPhotoOrSendEvent();

        }

        @Override
        public void inProgress(float progress, long total, int id) {
            // Overall progress is the file index plus the current file's fraction, scaled by 1000;
            // halfway through the second of 3 files gives (0.5 + 1) × 1000 = 1500 out of 3000.
            currentProgress = progress + index;
            int result = (int) (currentProgress * 1000);
            Log.i("progress", String.valueOf(result));
            hud.setProgress(result);
        }
    }

    private float currentProgress;


    /**
     * A missing prepared file stops the chain: the counter and buffers are reset, the progress
     * dialog closes, and a toast is shown.
     */
    public void postFile(View view, int index) {
        if (file == null || !file.exists()) {
            this.index = 0;
            namesb.setLength(0);
            pathsb.setLength(0);
            hud.dismiss();
            Toast.makeText(EnvironmentJcInputActivity.this, "文件不存在，请修改文件路径", Toast.LENGTH_SHORT).show();
            return;
        }
        String url = MyApplication
                .mBaseUrl + "upload.aspx";
        // Sends the file as a multipart part with empty field and file names; tag(this) ties the
        // request to this activity for OkHttpUtils' cancel-by-tag.
        OkHttpUtils.post().addFile("", "", file).url(url).tag(this).build().execute(new postFileCallback());
    }

    /**
     * Dismisses whatever hud refers to two seconds later, posted on the main looper.
     */
    private void scheduleDismiss() {
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                hud.dismiss();
            }
        }, 2000);
    }

    /**
     * After three seconds, sends the "eventUploadSuccessful" broadcast, then closes the dialog and
     * the activity; the delay keeps the success icon on screen meanwhile.
     */
    private void scheduleDismissWithActivityDismiss() {
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent dismissIntent = new Intent();
                dismissIntent.setAction("eventUploadSuccessful");
                sendBroadcast(dismissIntent);
                hud.dismiss();
                finish();
            }
        }, 3000);
    }

    /**
     * Compressed copy of the current photo, written by ImageHandleThread and read by postFile on
     * the main thread.
     */
    public File file;
    /**
     * Position in newPhotoPathList of the file being uploaded; reset to 0 after the last upload
     * and on each failure.
     */
    private int index;
    /**
     * These buffers gather server names and paths across the upload chain until postFileCallback
     * publishes them to filesNameStr and filesPathStr.
     */
    private StringBuffer namesb = new StringBuffer();
    private StringBuffer pathsb = new StringBuffer();


    /**
     * Worker step for one photo: decode it scaled down, recompress it, write it to a numbered
     * file, then post a message so that postFile and the dialog run on the main thread.
     */
    class ImageHandleThread extends Thread {

        public void run() {
            String picPath = newPhotoPathList.get(index);
            picPath = picPath.replace("file://", "");
            Bitmap bitmap = getimage(picPath);
            // The name depends on index, e.g. "UploadFile0", and override is true, so a later
            // submit overwrites the earlier temporary files instead of adding new ones.
            String savefilePath = saveBitMapToFile(EnvironmentJcInputActivity.this, "UploadFile" + index, bitmap, true);
            file = savefilePath == null ? null : new File(savefilePath);
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessage(message);
        }

    }

    /**
     * Created during field initialisation on the main thread, so its messages are handled there;
     * what == 1 triggers the upload of the prepared file.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                postFile(uploadBtn, index);
            }
            super.handleMessage(msg);
        }

    };

    /**
     * This initial instance is not started; the upload chain assigns and starts a new thread for
     * each file, since a Thread object can be started only once.
     */
    public ImageHandleThread thread = new ImageHandleThread();

    /**
     * Two-pass decode: the first pass reads only the dimensions, and the second decodes with a
     * sample size derived from the longer side.
     */
    private Bitmap getimage(String srcPath) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
//开始读入图片，此时把options.inJustDecodeBounds 设回true了
        newOpts.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);//此时返回bm为空
        newOpts.inJustDecodeBounds = false;
        int w = newOpts.outWidth;
        int h = newOpts.outHeight;
//现在主流手机比较多是800*480分辨率，所以高和宽我们设置为
        float hh = 800f;//这里设置高度为800f
        float ww = 480f;//这里设置宽度为480f
//缩放比。由于是固定比例缩放，只用高或者宽其中一个数据进行计算即可
        int be = 1;//be=1表示不缩放
        if (w >= h && w > ww) {//如果宽度大的话根据宽度固定大小缩放
            // Example: a 4000×3000 image is wider than 480, so be = 4000 / 480 = 8 after
            // truncation; a 3000×4000 image takes the height branch, 4000 / 800 = 5.
            be = (int) (newOpts.outWidth / ww);
        } else if (w < h && h > hh) {//如果高度高的话根据高度固定大小缩放
            be = (int) (newOpts.outHeight / hh);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置采样率
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
      return compressImage(bitmap);
    }

    /**
     * Re-encodes as JPEG, lowering quality by 20 while the output exceeds 100 KB, so quality steps
     * 100, 80, 60, 40, 20, 0. If 350 KB at 100 becomes 90 KB at 80, the loop stops at 80 and that
     * stream is decoded back into a bitmap.
     */
    private Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中
        int options = 100;
        while (baos.toByteArray().length / 1024 > 100) { // 循环判断如果压缩后图片是否大于100kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 20;//每次都减少20
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
        Bitmap bitmap = BitmapFactory.decodeStream(isBm, null, null);//把ByteArrayInputStream数据生成图片
       return bitmap;
    }

    /**
     * Returns the written file's path, or null for a null context or bitmap, an empty name, or any
     * exception while writing.
     */
    public static String saveBitMapToFile(Context context, String fileName, Bitmap bitmap,
                                          boolean override) {
        if (context == null || bitmap == null) {
            return null;
        }
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }

        FileOutputStream fileOutputStream = null;
        String filePath;
        try {
            String state = Environment.getExternalStorageState();
            // Writes into an "Ljhbjc" folder on external storage when it is mounted, and otherwise
            // into the same folder under the app's internal files directory.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                //External Storage is OK
                filePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "Ljhbjc" + File.separator + fileName;
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()
                        + File.separator + "Ljhbjc" + File.separator);
                if (!dir.exists()) {
                    dir.mkdirs();
                }


            } else {
                //Not exists SD or it is read only
                filePath = context.getFilesDir().getAbsolutePath() + File.separator + "Ljhbjc" +
                        File.separator + fileName;
                File dir = new File(context.getFilesDir().getAbsolutePath() + File.separator +"Ljhbjc" +
                        File.separator );
                if (!dir.exists()) {
                    dir.mkdir();
                }
            }
            File file = new File(filePath);
            // An existing file is left untouched unless override is true, but its path is still
            // returned.
            if (!file.exists() || override) {
                file.delete();
                fileOutputStream = new FileOutputStream(file);
                // Both branches write JPEG at quality 90, so the extension does not change the
                // format.
                if (fileName.endsWith(".jpg")) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                } else {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                }
                fileOutputStream.flush();
                // The bitmap is recycled after writing, so callers cannot draw or reuse it
                // afterwards.
                bitmap.recycle();
            }
            Log.i("FileSave", "saveDrawableToFile " + fileName + " success, save path is " + filePath);
            return filePath;
        } catch (Exception e) {
            Log.e("FileSave", "saveDrawableToFile: " + fileName + " , error", e);
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e) {
                    Log.e("FileSave", "saveDrawableToFile, close error", e);
                }
            }
        }
        return null;
    }

    /**
     * Joined server names and paths from the last finished upload chain; postUploadInfo appends
     * them after existing photos, and the error paths clear them.
     */
    String filesNameStr;
    String filesPathStr;

    /**
     * 3.data提交函数
     */
    public void postUploadInfo(View view) {
        // Serialises the whole form into one JSON map and posts it to hb_check. Checkbox groups
        // become comma-joined labels in a fixed order, so ticking the first and last boxes of the
        // first group gives "已批已验,批建不符".
        if (hud != null) {
            hud.dismiss();
        }
        String hpzxqkStr = "";
        if (cb_1_tgspys.isChecked()) {
            hpzxqkStr = hpzxqkStr + "已批已验" + ",";
        }
        if (cb_1_spwys.isChecked()) {
            hpzxqkStr = hpzxqkStr + "已批未验" + ",";
        }
        if (cb_1_wsp.isChecked()) {
            hpzxqkStr = hpzxqkStr + "未批先建" + ",";
        }
        if (cb_1_pjbf.isChecked()) {
            hpzxqkStr = hpzxqkStr + "批建不符" + ",";
        }
        // The trailing comma is dropped; with no ticks the value is an empty string, which show
        // mode reads back as no selection.
        if (hpzxqkStr.endsWith(",")) {
            hpzxqkStr = hpzxqkStr.substring(0, hpzxqkStr.length() - 1);
        }

        String cwqkStr = "";
        if (cb_2_scfs.isChecked()) {
            cwqkStr = cwqkStr + "生产废水" + ",";
        }
        if (cb_2_zy.isChecked()) {
            cwqkStr = cwqkStr + "噪音" + ",";
        }
        if (cb_2_fq.isChecked()) {
            cwqkStr = cwqkStr + "废气" + ",";
        }
        if (cb_2_wf.isChecked()) {
            cwqkStr = cwqkStr + "危废" + ",";
        }
        if (cwqkStr.endsWith(",")) {
            cwqkStr = cwqkStr.substring(0, cwqkStr.length() - 1);
        }

        String cwqk_fqStr = "";
        if (cb_2_fq_voc.isChecked()) {
            cwqk_fqStr = cwqk_fqStr + "VOCs" + ",";
        }
        if (cb_2_fq_fc.isChecked()) {
            cwqk_fqStr = cwqk_fqStr + "粉尘" + ",";
        }
        if (cb_2_fq_qt.isChecked()) {
            cwqk_fqStr = cwqk_fqStr + "其他" + ",";
        }
        if (cwqk_fqStr.endsWith(",")) {
            cwqk_fqStr = cwqk_fqStr.substring(0, cwqk_fqStr.length() - 1);
        }

        String cwqk_wfStr = "";
        if (cb_2_wf_wn.isChecked()) {
            cwqk_wfStr = cwqk_wfStr + "污泥" + ",";
        }
        if (cb_2_wf_fy.isChecked()) {
            cwqk_wfStr = cwqk_wfStr + "废油" + ",";
        }
        if (cb_2_wf_yq.isChecked()) {
            cwqk_wfStr = cwqk_wfStr + "油漆" + ",";
        }
        if (cb_2_wf_qt.isChecked()) {
            cwqk_wfStr = cwqk_wfStr + "其他" + ",";
        }
        if (cwqk_wfStr.endsWith(",")) {
            cwqk_wfStr = cwqk_wfStr.substring(0, cwqk_wfStr.length() - 1);
        }

        String wrfzssqkStr = "";
        if (cb_3_wpb.isChecked()) {
            wrfzssqkStr = wrfzssqkStr + "未配套" + ",";
        }
        if (cb_3_zcyx.isChecked()) {
            wrfzssqkStr = wrfzssqkStr + "正常运行" + ",";
        }
        if (cb_3_wyx.isChecked()) {
            wrfzssqkStr = wrfzssqkStr + "未按环评要求配套" + ",";
        }
        if (cb_3_gz.isChecked()) {
            wrfzssqkStr = wrfzssqkStr + "故障停运" + ",";
        }
        if (cb_3_yptwyx.isChecked()) {
            wrfzssqkStr = wrfzssqkStr + "已配套未运行" + ",";
        }
        if (wrfzssqkStr.endsWith(",")) {
            wrfzssqkStr = wrfzssqkStr.substring(0, wrfzssqkStr.length() - 1);
        }

        String wfdfcsjsqkStr = "";
        if (cb_4_lssfcs.isChecked()) {
            wfdfcsjsqkStr = wfdfcsjsqkStr + "落实“四防”措施" + ",";
        }
        if (cb_4_wabzjc.isChecked()) {
            wfdfcsjsqkStr = wfdfcsjsqkStr + "未按标准建设" + ",";
        }
        if (cb_4_bzbqqs.isChecked()) {
            wfdfcsjsqkStr = wfdfcsjsqkStr + "标志牌、标签缺失" + ",";
        }
        if (wfdfcsjsqkStr.endsWith(",")) {
            wfdfcsjsqkStr = wfdfcsjsqkStr.substring(0, wfdfcsjsqkStr.length() - 1);
        }
        String wfdfqkStr = "";
        if (cb_5_fldf.isChecked()) {
            wfdfqkStr = wfdfqkStr + "分类堆放" + ",";
        }
        if (cb_5_hf.isChecked()) {
            wfdfqkStr = wfdfqkStr + "混放" + ",";
        }
        if (cb_5_ltdf.isChecked()) {
            wfdfqkStr = wfdfqkStr + "露天堆放" + ",";
        }
        if (wfdfqkStr.endsWith(",")) {
            wfdfqkStr = wfdfqkStr.substring(0, wfdfqkStr.length() - 1);
        }

        String wfzyczqkStr = "";
        if (cb_6_ldbcwh.isChecked()) {
            wfzyczqkStr = wfzyczqkStr + "联单保存完好" + ",";
        }
        if (cb_6_ldqs.isChecked()) {
            wfzyczqkStr = wfzyczqkStr + "联单缺失" + ",";
        }
        if (cb_6_wzyjl.isChecked()) {
            wfzyczqkStr = wfzyczqkStr + "无转移记录" + ",";
        }
        if (wfzyczqkStr.endsWith(",")) {
            wfzyczqkStr = wfzyczqkStr.substring(0, wfzyczqkStr.length() - 1);
        }

        String hjbhztzrlsqkStr = "";
        if (cb_7_yjya.isChecked()) {
            hjbhztzrlsqkStr = hjbhztzrlsqkStr + "应急预案" + ",";
        }
        if (cb_7_hbzd.isChecked()) {
            hjbhztzrlsqkStr = hjbhztzrlsqkStr + "环保制度" + ",";
        }
        if (hjbhztzrlsqkStr.endsWith(",")) {
            hjbhztzrlsqkStr = hjbhztzrlsqkStr.substring(0, hjbhztzrlsqkStr.length() - 1);
        }

        // The fqclss labels are written in this order (zcyx, yptwyx, wyx, wpb, gz), which differs
        // from the order used in the other groups.
        String fqclssStr = "";
        if (cb_fq_zcyx.isChecked()) {
            fqclssStr = fqclssStr + "正常运行" + ",";
        }
        if (cb_fq_yptwyx.isChecked()) {
            fqclssStr = fqclssStr + "已配套未运行" + ",";
        }
        if (cb_fq_wyx.isChecked()) {
            fqclssStr = fqclssStr + "未按环评要求配套" + ",";
        }
        if (cb_fq_wpb.isChecked()) {
            fqclssStr = fqclssStr + "未配套" + ",";
        }
        if (cb_fq_gz.isChecked()) {
            fqclssStr = fqclssStr + "故障停运" + ",";
        }
        if (fqclssStr.endsWith(",")) {
            fqclssStr = fqclssStr.substring(0, fqclssStr.length() - 1);
        }
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.suprise);

        hud = KProgressHUD.create(this).setCustomView(imageView).setLabel("正在提交事项!").
                setDimAmount(0.5f).setCancellable(false).show();
        // User identity comes from the "userInfo" preferences; missing keys fall back to empty
        // strings.
        SharedPreferences sp = getSharedPreferences("userInfo", MODE_PRIVATE);
        String userLoginidStr = sp.getString("loginid", "");
        String userDepartidStr = sp.getString("departid", "");
        String userDepartStr = sp.getString("depart", "");
        String userNameStr = sp.getString("realName", "");
        Map map = new HashMap<>();
        // type is "add" or "edit" at this point, since the upload button is only shown while
        // editing.
        map.put("action", type);
        String companyLoginid = this.companyLoginid;
        String companyId;
        // Edit sends the record's bh and the record's own companyLoginid; add sends an empty bh
        // and the companyLoginid the activity was started with.
        if (type.equals("edit")) {
            companyId = bean.getBh();
            companyLoginid = bean.getCompanyLoginid();
        } else {
            companyId = "";
        }
        map.put("bh", companyId);
        map.put("companyid", "");
        map.put("companyLoginid", companyLoginid);
        map.put("loginid", userLoginidStr);
        map.put("realName", userNameStr);
        map.put("departid", userDepartidStr);
        map.put("checkPeople", jcryTV.getText().toString());
        map.put("xtPeople", xtryET.getText().toString());
        map.put("farendaibiao", qyfrET.getText().toString());
        map.put("checkdate", jcrqTV.getText().toString());
        map.put("checkkind", jclbTV.getText().toString());
        map.put("hbzy", hbzyET.getText().toString());
        map.put("hbzyPhone", lxfsET.getText().toString());
        map.put("trueAddress", qydzET.getText().toString());
        map.put("level", djTV.getText().toString());
        // Line breaks become "<br>", which show mode turns back into line breaks through its
        // double Html.fromHtml.
        map.put("content", jcqkET.getText().toString().replace("\n", "<br>"));
        map.put("zgremarks", zgyqET.getText().toString().replace("\n", "<br>"));
        String iszgStr;
        // Anything other than 否 or 是, including an empty field, is sent as "0".
        if (sfyqzgTV.getText().toString().equals("否")) {
            iszgStr = "0";
        } else if (sfyqzgTV.getText().toString().equals("是")) {
            iszgStr = "1";
        } else {
            iszgStr = "0";
        }
        map.put("zgdate", zgsxTV.getText().toString());
        map.put("checkCompany", jcqyET.getText().toString());
        map.put("companyfk", "");
        map.put("fkDate", "");
        map.put("poster", "");
        map.put("depart", userDepartStr);


        map.put("iszg", iszgStr);
        map.put("ifzg", "");
        map.put("ifsp", "");
        map.put("spyj", "");
        map.put("spld", "");
        map.put("checkobj", "");
        map.put("spdate", "");
        map.put("yzstring", "");
        // The submission time is the device clock at the moment of posting, in the "yyy/MM/dd
        // HH:mm:ss" pattern.
        CharSequence charSequence = DateFormat.format("yyy/MM/dd HH:mm:ss", Calendar.getInstance());
        map.put("posttime", charSequence.toString());
        map.put("drNum", "");
        map.put("source", "android");
        // An unanswered follow-up question is sent as 否; unlike iszg, this value stays as text
        // rather than 0 or 1.
        map.put("ishdc", sfxyhdcTV.getText().toString().equals("") ? "否" :
                sfxyhdcTV.getText().toString());
        map.put("x", "");
        map.put("y", "");


        map.put("hpzxqk", hpzxqkStr);
        map.put("cwqk", cwqkStr);
        map.put("fq", cwqk_fqStr);
        map.put("wf", cwqk_wfStr);
        map.put("wrfzssqk", wrfzssqkStr);
        map.put("wfdfcsjsqk", wfdfcsjsqkStr);
        map.put("wfdfqk", wfdfqkStr);
        map.put("wfzyczqk", wfzyczqkStr);
        map.put("hjbhztzrlsqk", hjbhztzrlsqkStr);
        // lxfsET feeds both hbzyPhone and sj, so both keys carry the same number.
        map.put("sj", lxfsET.getText().toString());
        map.put("zw", zwET.getText().toString());
        map.put("fqclss", fqclssStr);
        map.put("dsr", dsrET.getText().toString());
        map.put("jcr", jcryqzET.getText().toString());
        map.put("cwqk_fq", fqqtET.getText().toString());
        map.put("cwqk_wf", wfqtET.getText().toString());
        map.put("jcdate", jcrqLowTV.getText().toString());
        Log.i("chooseInfo", companyLoginid + "-" + userLoginidStr + "-" + userNameStr + "-" + userDepartidStr + "-" + userDepartStr + "-" + hpzxqkStr + "-" + cwqkStr + "-" +
                cwqk_fqStr + "-" + cwqk_wfStr + "-" + wrfzssqkStr + "-" + wfdfcsjsqkStr + "-" + wfdfqkStr + "-" + wfzyczqkStr + "-" + hjbhztzrlsqkStr);
        String oldPhotoPathStr = "";
        String oldPhotoNameStr = "";
        String filesName;
        String filesPath;
        //编辑数据时的表格信息
        if (type.equals("edit")) {
            // These local buffers shadow the namesb and pathsb fields, leaving the upload
            // accumulators untouched. Here namesb collects paths and pathsb collects names,
            // matching oldPhotoPathStr and oldPhotoNameStr below.
            StringBuffer namesb = new StringBuffer();
            StringBuffer pathsb = new StringBuffer();
            // Index-aligned join with "|": paths p1, p2 and names n1, n2 give "p1|p2" and "n1|n2".
            // Only edit mode builds these strings, so an add never resends old photos.
            for (int i = 0; i < oldPhotoPathList.size(); i++) {
                if (i < oldPhotoPathList.size() - 1) {
                    namesb.append(oldPhotoPathList.get(i) + "|");
                    pathsb.append(oldPhotoNameList.get(i) + "|");
                } else {
                    namesb.append(oldPhotoPathList.get(i));
                    pathsb.append(oldPhotoNameList.get(i));
                    oldPhotoPathStr = namesb.toString();
                    oldPhotoNameStr = pathsb.toString();
                    namesb.setLength(0);
                    pathsb.setLength(0);
                }
            }
        }
        // Existing and new uploads are joined with a single "|", so "p1|p2" plus "p3" gives
        // "p1|p2|p3". With no new uploads only the old lists are sent, and with no old ones only
        // the new.
        if (!oldPhotoPathStr.equals("")) {
            if (filesPathStr != null && !filesPathStr.equals("")) {
                filesName = oldPhotoNameStr + "|" + filesNameStr;
                filesPath = oldPhotoPathStr + "|" + filesPathStr;
            } else {
                filesName = oldPhotoNameStr;
                filesPath = oldPhotoPathStr;
            }
        } else {
            filesName = (filesNameStr == null ? "" : filesNameStr);
            filesPath = (filesPathStr == null ? "" : filesPathStr);
        }
        // Both keys fall back to an empty string, so the server never receives null for filesName
        // or filesPath.
        map.put("filesName", filesName == null ? "" : filesName);
        map.put("filesPath", filesPath == null ? "" : filesPath);
        Log.i("filesPathStr", filesPath);

        String postUrl = MyApplication
                .mBaseUrl + "hqappService.asmx/hb_check";
        OkHttpUtils.postString().url(postUrl).mediaType(MyApplication
                .JSONMdeiaType).content(new Gson()
                .toJson(map)).build().execute(new eventUploadCallBack());
    }

    /**
     * Only the "d" string is extracted and its content is not inspected, so any parsable reply is
     * treated as success.
     */
    public class eventUploadCallBack extends Callback<Object> {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception {
            String response1 = response.body().string();
            Map map = new Gson().fromJson(response1, Map.class);
            return (String) map.get("d");
        }

        @Override
        public void onError(Call call, Exception e, int id) {
            e.printStackTrace();
            // A failed submit clears the uploaded names and paths; the next submit rebuilds
            // newPhotoPathList from dataList and uploads the local photos again before posting.
            filesNameStr = "";
            filesPathStr = "";
            hud.dismiss();
            ImageView view = new ImageView(EnvironmentJcInputActivity.this);
            view.setImageResource(R.drawable.error);
            hud = hud.create(EnvironmentJcInputActivity.this).setCustomView(view).setLabel("你的网络有问题," +
                    "请稍后重试!").setDimAmount(0.5f).setCancellable(false).show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id) {
            // Success shows a check icon and hands over to scheduleDismissWithActivityDismiss,
            // which closes the screen three seconds later.
            hud.dismiss();
            ImageView view = new ImageView(EnvironmentJcInputActivity.this);
            view.setImageResource(R.drawable.correct);
            hud = hud.create(EnvironmentJcInputActivity.this).setCustomView(view).setLabel("事项提交成功!").setDimAmount(0.5f)
                    .setCancellable(false).show();
            scheduleDismissWithActivityDismiss();

        }
    }
}
