/*
 * Screen that shows, creates or edits one inspection form made of 28 two-option segment controls,
 * several check box groups and free text fields, and posts the form as JSON. onCreate chooses a
 * mode from the "type" intent extra or the saved state, fills the views from a JcDetailBean in
 * show and edit modes or fetches company details from the server in add mode, and then wires
 * listeners. Each segment control's choice is mirrored into the matching bzNInt field, both when a
 * bean is loaded (chooseResult, changeBzInt) and when the user taps
 * (SegementControlClickListener). The upload listener turns those ints and the check boxes back
 * into "是", "否", empty or comma-joined strings. The shared fields type and isEditing decide which
 * listeners, overlay and button are active, and the toolbar menu can switch a show screen into
 * edit mode.
 */
package com.evmerel.zhhq.Environment.Tzzlb;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import cn.refactor.library.SmoothCheckBox;

import com.google.gson.Gson;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.EmergencyManage.EmergencyResponse.MapActivity;
import com.evmerel.zhhq.Environment.Bean.EnvironmentCompanyDetailBean;
import com.evmerel.zhhq.Environment.Bean.JcDetailBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.sevenheaven.segmentcontrol.SegmentControl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 环保检查表的新增、查看与编辑页面
 */
public class TzzlbInputActivity extends AppCompatActivity
{
    /**
     * Source of every shown value in show and edit modes; it also supplies the bh key for edit
     * uploads and the checker name that decides whether editing is allowed. It is not set in add
     * mode.
     */
    JcDetailBean bean;
    /**
     * One of "show", "add" or "edit"; the same string is sent as the "action" key on upload.
     */
    String type;            //操作的类型，如查看还是编辑还是录入

    EditText qymcET;//企业名称
    EditText qydzET;//企业地址
    EditText frdbET;//法人代表
    EditText lxdhET;//联系方式（电话）
    EditText jwdET;//地图位置
    /**
     * Tapping it opens MapActivity, and the chosen coordinates come back through onNewIntent.
     */
    TextView jwdChooseTV;
    /**
     * Each bzN control has two segments; its selected index (0, 1, or -1 for none) is kept in the
     * bzNInt field with the same number.
     */
    SegmentControl bz1;


    SegmentControl bz2;
    SegmentControl bz3;
    SegmentControl bz4;
    SegmentControl bz5;
    SegmentControl bz6;
    SegmentControl bz7;
    SegmentControl bz8;
    SegmentControl bz9;
    SegmentControl bz10;
    SegmentControl bz11;
    SegmentControl bz12;
    SegmentControl bz13;
    SegmentControl bz14;
    SegmentControl bz15;
    SegmentControl bz16;
    SegmentControl bz17;
    SegmentControl bz18;
    SegmentControl bz19;
    SegmentControl bz20;
    SegmentControl bz21;

    SegmentControl bz22;
    SegmentControl bz23;
    SegmentControl bz24;
    SegmentControl bz25;
    SegmentControl bz26;
    SegmentControl bz27;
    SegmentControl bz28;
    LinearLayout layout_3_check;
    /**
     * Multi-select group whose checked labels are joined into the pwxkz comma list on upload and
     * split back from it in configureShowInfo.
     */
    SmoothCheckBox cb_3_fs;
    SmoothCheckBox cb_3_fq;
    SmoothCheckBox cb_3_zs;
    SmoothCheckBox cb_3_gf;
    LinearLayout layout_4_check;
    SmoothCheckBox cb_4_fs;
    SmoothCheckBox cb_4_fq;
    SmoothCheckBox cb_4_zs;
    SmoothCheckBox cb_4_gf;
    LinearLayout layout_5_check;
    /**
     * Yes/no pair kept mutually exclusive by CheckboxClickListener; the cb_10, cb_11, cb_15_16 and
     * cb_21 pairs work the same way.
     */
    SmoothCheckBox cb_5_yes;
    SmoothCheckBox cb_5_no;
    LinearLayout layout_10_check;
    /**
     * Sent as gyfslysl; a stored "0" is shown as an empty field.
     */
    EditText et_10_nysl;
    SmoothCheckBox cb_10_yes;
    SmoothCheckBox cb_10_no;
    LinearLayout layout_11_check;
    EditText et_11_nysl;
    SmoothCheckBox cb_11_yes;
    SmoothCheckBox cb_11_no;

    LinearLayout layout_15_16_check;
    SmoothCheckBox cb_15_16_yes;
    SmoothCheckBox cb_15_16_no;
    /**
     * Multi-select group joined into the glrl comma list on upload.
     */
    SmoothCheckBox cb_m;
    SmoothCheckBox cb_mc;
    SmoothCheckBox cb_cy;
    SmoothCheckBox cb_zy;
    SmoothCheckBox cb_trq;
    SmoothCheckBox cb_swz;
    LinearLayout layout_17_check;
    /**
     * Three-way group: checking any one of the three boxes unchecks the other two.
     */
    SmoothCheckBox cb_17_yes;
    SmoothCheckBox cb_17_no;
    SmoothCheckBox cb_17_yjfq;

    EditText et_18_clfs;
    LinearLayout layout_21_check;
    SmoothCheckBox cb_21_yes;
    SmoothCheckBox cb_21_no;
    EditText qtwtET;

    EditText sjcrET; //受检查人
    /**
     * Filled with the same date as xcrqTV; on upload only xcrqTV's text is sent, as checkDate.
     */
    TextView bjcrqTV;
    EditText jcryET; //检查人员
    TextView xcrqTV; //检查日期

    Button uploadBtn;

    /**
     * In show mode this overlay is visible at 0.01 alpha, so it lies over the form while staying
     * almost invisible.
     */
    View totalBackView;//显示的时候覆盖整个的内容，实现遮罩的效果


    /**
     * True in add and edit modes; it decides whether date pickers are attached, whether the
     * overlay and upload button show, and whether the toolbar offers to switch to edit.
     */
    boolean isEditing = false;

    /**
     * Set only in add mode, from the intent or the saved state; it is the key for the company
     * lookup and is sent on every upload, so edit uploads send an empty string.
     */
    String companyLoginid = "";  //企业的ID

    /**
     * Appended to by the company lookup; onResponse reads only its first element.
     */
    List<EnvironmentCompanyDetailBean> companyDetailList = new ArrayList<EnvironmentCompanyDetailBean>();

    /**
     * For every bzNInt, -1 means no segment chosen, 0 the first segment and 1 the second;
     * segmentStatusStr maps 0 to "是", 1 to "否" and anything else to an empty string.
     */
    int bz1Int = -1;
    int bz2Int = -1;
    int bz3Int = -1;
    int bz4Int = -1;
    int bz5Int = -1;
    int bz6Int = -1;
    int bz7Int = -1;
    int bz8Int = -1;
    int bz9Int = -1;
    int bz10Int = -1;
    int bz11Int = -1;
    int bz12Int = -1;
    int bz13Int = -1;
    int bz14Int = -1;
    int bz15Int = -1;
    int bz16Int = -1;
    int bz17Int = -1;
    int bz18Int = -1;
    int bz19Int = -1;
    int bz20Int = -1;
    int bz21Int = -1;
    int bz22Int = -1;
    int bz23Int = -1;
    int bz24Int = -1;
    int bz25Int = -1;
    int bz26Int = -1;
    int bz27Int = -1;
    int bz28Int = -1;

    /**
     * Single progress HUD reference reused by every request; each new HUD replaces the field, so
     * later dismiss calls act on the most recent one.
     */
    private KProgressHUD hud;
    /**
     * Longitude and latitude strings, each formatted to six decimal places in onNewIntent.
     */
    String log = "";
    String lat = "";

    /**
     * Receives log_lat, x and y in onNewIntent; the upload reads coordinates from jwdET's text
     * instead.
     */
    Map<String, String> unitInfoMap = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hb_inspect_input);
        // Must follow setContentView because the binder looks up views in the layout that call
        // inflated.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.tb_navigation);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        Intent intent = getIntent();
        // A fresh start reads the mode from the intent; a recreated activity reads it from the
        // bundle that onSaveInstanceState wrote.
        if (savedInstanceState == null)
        {
            // Show and edit modes expect a serializable "jcDetailBean" extra; add mode expects a
            // "companyLoginid" string extra.
            String getType = intent.getStringExtra("type");
            //更改状态
            if (getType.equals("show"))//展示的模式
            {
                isEditing = false;
                //设置类型为show
                type = "show";
                bean = (JcDetailBean) intent.getSerializableExtra("jcDetailBean");
            } else if (getType.equals("add"))//新增的模式
            {
                isEditing = true;
                type = "add";//增加类型
                companyLoginid = intent.getStringExtra("companyLoginid");
            } else if (getType.equals("edit"))//编辑的模式
            {
                isEditing = true;
                type = "edit";//编辑的状态
                bean = (JcDetailBean) intent.getSerializableExtra("jcDetailBean");
            }
        } else
        {
            // The restore branch reads back exactly the keys onSaveInstanceState stored for each
            // mode.
            type = savedInstanceState.getString("type");
            if (type.equals("show"))
            {
                isEditing = false;
                bean = (JcDetailBean) savedInstanceState.getSerializable("jcDetailBean");
            } else if (type.equals("add"))
            {
                isEditing = true;
                companyLoginid = savedInstanceState.getString("companyLoginid");
            } else if (type.equals("edit"))
            {
                // A restored edit session reopens as show mode with isEditing false and the
                // toolbar edit menu, so the user has to choose edit again to get the upload button
                // back.
                type = "show";
                isEditing = false;
                bean = (JcDetailBean) savedInstanceState.getSerializable("jcDetailBean");
            }
        }
        if (type.equals("show"))
        {
            // Only show mode gets the edit menu; add and edit screens start with no menu items.
            toolbar.inflateMenu(R.menu.edit_tool_bar);
            toolbar.setOnMenuItemClickListener(toolBarOnClickListener);//添加toolBar监听器
            configureShowInfo();

        } else if (type.equals("edit"))
        {
            configureShowInfo();
        } else if (type.equals("add"))
        {
            // The request completes asynchronously, so the company fields are filled later in
            // loadCompanyDetailCallback.onResponse.
            loadCompanyInfo();
            //获取人员和时间信息
            SharedPreferences preferences = getSharedPreferences("userInfo", MODE_PRIVATE);
            String currentName = preferences.getString("realName", "");//存储在检测人员栏目
            jcryET.setText(currentName);

            // In add mode these slash-separated dates are replaced almost at once: isEditing is
            // true, so clickTimeInputTextView below overwrites both fields with a dash-separated
            // date.
            String currentTime = DateFormat.format("yyy/MM/dd", Calendar.getInstance()).toString();
            xcrqTV.setText(currentTime);
            bjcrqTV.setText(currentTime);
        }

        // These run after the fields are filled, so the check box exclusivity listeners and
        // segment listeners are attached only after configureShowInfo has set the initial values;
        // bzNInt already matches because chooseResult wrote it directly.
        clickTimeInputTextView();
        configureCheckboxStatus();
        configureSegmentControlStatus();
        configureIsEditing();
        // The listener is attached in every mode; configureIsEditing decides whether the button is
        // visible.
        uploadBtn.setOnClickListener(uploadBtnClickListener);

        jwdChooseTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                //实现定位点的功能
                Intent intent = new Intent(TzzlbInputActivity.this, MapActivity.class);
                // Launched with startActivity and no request code, so the coordinates return via
                // onNewIntent rather than onActivityResult.
                intent.putExtra("from", "2");
                startActivity(intent);
            }
        });
        // Disabled so the coordinate text changes only through the map result or the loaded bean,
        // keeping it in the "log,lat" form the upload splits.
        jwdET.setEnabled(false);
    }

    //保存类型和bean
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // Stores the type plus the one value each mode needs on restore: the bean for show and
        // edit, the company id for add.
        super.onSaveInstanceState(outState);
        outState.putString("type", type);
        if (type.equals("show") || type.equals("edit"))
        {
            outState.putSerializable("jcDetailBean", bean);
        } else if (type.equals("add"))
        {
            outState.putString("companyLoginid", companyLoginid);
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        //接收地图页面返回的经纬度
        DecimalFormat df = new DecimalFormat("#.000000");
        // Missing extras default to 0, which the check below treats as no result.
        double dlog = intent.getDoubleExtra("currentLog", 0);
        log = df.format(dlog);
        double dlat = intent.getDoubleExtra("currentLat", 0);
        lat = df.format(dlat);
        // If either value is exactly 0, the text field and map stay unchanged, although log and
        // lat already hold the newly formatted strings.
        if (dlog == 0 || dlat == 0)
        {
            //异常了
        } else
        {
            // Longitude comes first, so jwdET reads "log,lat"; the upload splits that text back
            // into x and y in the same order.
            unitInfoMap.put("log_lat",log+","+lat);
            unitInfoMap.put("x",log);
            unitInfoMap.put("y",lat);
            jwdET.setText(log+","+lat);
        }
    }

    /**
     * Requires bean to be non-null; it copies every stored value into its view, and segment values
     * go through chooseResult so that bzNInt also holds them and an untouched form uploads the
     * same answers.
     */
    public void configureShowInfo()
    {
        qymcET.setText(bean.getCompanyName());
        qydzET.setText(bean.getAddress());
        frdbET.setText(bean.getFrdb());
        lxdhET.setText(bean.getTel());
        jwdET.setText(bean.getX()+","+bean.getY());

        et_18_clfs.setText(bean.getClfs());
        // The second argument must equal the control number (bz1 with 1, and so on); the upload
        // pairs the same bzNInt with the same key, so a change on one side needs the matching
        // change on the other.
        bz1.setSelectedIndex(chooseResult(bean.getIfhp(), 1));
        bz2.setSelectedIndex(chooseResult(bean.getIfstsys(), 2));
        bz3.setSelectedIndex(chooseResult(bean.getIfpwxkz(), 3));
        bz4.setSelectedIndex(chooseResult(bean.getIfjlpwf(), 4));
        bz5.setSelectedIndex(chooseResult(bean.getIfdjxm(), 5));
        bz6.setSelectedIndex(chooseResult(bean.getIfgbjg(), 6));
        bz7.setSelectedIndex(chooseResult(bean.getIfhbzd(), 7));
        bz8.setSelectedIndex(chooseResult(bean.getIffsclss(), 8));
        bz9.setSelectedIndex(chooseResult(bean.getIfezfsjk(), 9));
        bz10.setSelectedIndex(chooseResult(bean.getIfgyfsjrszgw(), 10));
        bz11.setSelectedIndex(chooseResult(bean.getIfshwsjrszgw(), 11));
        bz12.setSelectedIndex(chooseResult(bean.getIfwsezp(), 12));
        bz13.setSelectedIndex(chooseResult(bean.getIfyjqq(), 13));
        bz14.setSelectedIndex(chooseResult(bean.getScqyfsdl(), 14));
        bz15.setSelectedIndex(chooseResult(bean.getIfgl(), 15));
        bz16.setSelectedIndex(chooseResult(bean.getIfgylj(), 16));
        bz17.setSelectedIndex(chooseResult(bean.getIfgyfq(), 17));
        bz18.setSelectedIndex(chooseResult(bean.getIffqclss(), 18));
        bz19.setSelectedIndex(chooseResult(bean.getIffqzxjk(), 19));
        bz20.setSelectedIndex(chooseResult(bean.getFqpfkbzp(), 20));
        bz21.setSelectedIndex(chooseResult(bean.getYwfcs(), 21));
        bz22.setSelectedIndex(chooseResult(bean.getWfzyht(), 22));
        bz23.setSelectedIndex(chooseResult(bean.getWfbzp(), 23));
        bz24.setSelectedIndex(chooseResult(bean.getWfcc(), 24));
        bz25.setSelectedIndex(chooseResult(bean.getHfs1(), 25));
        bz26.setSelectedIndex(chooseResult(bean.getHfs2(), 26));
        bz27.setSelectedIndex(chooseResult(bean.getHjyjye(), 27));
        bz28.setSelectedIndex(chooseResult(bean.getYjyebe(), 28));

        //pwxkz的选中
        String pwxkz = bean.getPwxkz();
        // Each comma-separated token checks its box and unknown tokens are ignored: "废水,噪声" checks
        // cb_3_fs and cb_3_zs only. Boxes are never unchecked here, so the method assumes a
        // freshly created form.
        if (!pwxkz.equals(""))
        {
            String[] pwxkz_split = pwxkz.split(",");
            for (int i = 0; i < pwxkz_split.length; i++)
            {
                String item_p = pwxkz_split[i];
                if (item_p.equals("废水"))
                {
                    cb_3_fs.setChecked(true);
                } else if (item_p.equals("废气"))
                {
                    cb_3_fq.setChecked(true);
                } else if (item_p.equals("噪声"))
                {
                    cb_3_zs.setChecked(true);
                } else if (item_p.equals("固废"))
                {
                    cb_3_gf.setChecked(true);
                }
            }
        }
        //jlpwf的选中
        String jlpwf = bean.getJlpwf();
        if (!"".equals(jlpwf))
        {
            String[] jlpwf_split = jlpwf.split(",");
            for (int i = 0; i < jlpwf_split.length; i++)
            {
                String item_j = jlpwf_split[i];
                if (item_j.equals("废水"))
                {
                    cb_4_fs.setChecked(true);
                } else if (item_j.equals("废气"))
                {
                    cb_4_fq.setChecked(true);
                } else if (item_j.equals("噪声"))
                {
                    cb_4_zs.setChecked(true);
                } else if (item_j.equals("固废"))
                {
                    cb_4_gf.setChecked(true);
                }
            }
        }
        //ifwgxmqlml的选中
        String ifwgxmqlml = bean.getIfwgxmqlml();
        if (ifwgxmqlml.equals("是"))
        {
            cb_5_yes.setChecked(true);
        } else if (ifwgxmqlml.equals("否"))
        {
            cb_5_no.setChecked(true);
        }
        //10-11的选中
        String gyfslysl = bean.getGyfslysl();
        // The stored "0" is shown as empty, so an untouched field uploads "" rather than "0".
        if (gyfslysl.equals("0"))
        {
            gyfslysl = "";
        }
        et_10_nysl.setText(gyfslysl);

        String gyfsifjgxy = bean.getGyfsifjgxy();
        if (gyfsifjgxy.equals("是"))
        {
            cb_10_yes.setChecked(true);
        } else if (gyfsifjgxy.equals("否"))
        {
            cb_10_no.setChecked(true);
        }
        String shwslysl = bean.getShwslysl();
        if (shwslysl.equals("0"))
        {
            shwslysl = "";
        }
        et_11_nysl.setText(shwslysl);
        String shwsifjgxy = bean.getShwsifjgxy();
        if (shwsifjgxy.equals("是"))
        {
            cb_11_yes.setChecked(true);
        } else if (shwsifjgxy.equals("否"))
        {
            cb_11_no.setChecked(true);
        }

        //15-16的选中
        String ifdy10zd = bean.getIfdy10zd();
        // Only exact "是" or "否" checks a box; any other value leaves both unchecked.
        if(ifdy10zd.equals("是")) cb_15_16_yes.setChecked(true);
        else if(ifdy10zd.equals("否")) cb_15_16_no.setChecked(true);

        //glrl的选中
        String glrl = bean.getGlrl();
        if (!glrl.equals(""))
        {
            String[] glrl_split = glrl.split(",");
            for (int i = 0; i < glrl_split.length; i++)
            {
                String item_g = glrl_split[i];
                if (item_g.equals("煤"))
                {
                    cb_m.setChecked(true);
                } else if (item_g.equals("木柴"))
                {
                    cb_mc.setChecked(true);
                } else if (item_g.equals("柴油"))
                {
                    cb_cy.setChecked(true);
                } else if (item_g.equals("重油"))
                {
                    cb_zy.setChecked(true);
                } else if (item_g.equals("天然气"))
                {
                    cb_trq.setChecked(true);
                } else if (item_g.equals("生物质"))
                {
                    cb_swz.setChecked(true);
                }
            }
        }
        //gyfq的选中
        String gyfqifyzzpf = bean.getGyfqifyzzpf();
        // Exactly one of the three boxes is checked when the value matches a label; otherwise none
        // is.
        if (gyfqifyzzpf.equals("有组织排放"))
        {
            cb_17_yes.setChecked(true);
        } else if (gyfqifyzzpf.equals("无组织排放"))
        {
            cb_17_no.setChecked(true);
        } else if (gyfqifyzzpf.equals("有机废气"))
        {
            cb_17_yjfq.setChecked(true);
        }

        //wfbe的选中
        String wfbe = bean.getWfbe();
        if (wfbe.equals("是"))
        {
            cb_21_yes.setChecked(true);
        } else if (wfbe.equals("否"))
        {
            cb_21_no.setChecked(true);
        }
        //其他问题
        qtwtET.setText(Html.fromHtml(Html.fromHtml(bean.getRemark()).toString()));
        //受检查人
        sjcrET.setText(bean.getBchecker());
        String chTimeStr = "";
        // The " 0:00:00" time suffix is stripped so only the date part shows; both date fields are
        // filled from checkDate.
        if (!bean.getCheckDate().equals(""))
        {
            chTimeStr = bean.getCheckDate().replace(" 0:00:00", "");
        }
        bjcrqTV.setText(chTimeStr);
        jcryET.setText(bean.getChecker());
        String xcTimeStr = "";
        if (!bean.getCheckDate().equals(""))
        {
            xcTimeStr = bean.getCheckDate().replace(" 0:00:00", "");
        }
        xcrqTV.setText(xcTimeStr);
    }

    /**
     * Maps "" to -1, "是" to 0 and "否" to 1, recording the same value in the bzNInt for which. Any
     * other string returns -1 but leaves that bzNInt unchanged, which is still -1 on a new screen.
     */
    public int chooseResult(String str, int which)
    {
        if (str.equals(""))
        {
            changeBzInt(which, -1);
            return -1;
        } else if (str.equals("是"))
        {
            changeBzInt(which, 0);
            return 0;
        } else if (str.equals("否"))
        {
            changeBzInt(which, 1);
            return 1;
        }
        return -1;
    }

    //判断时间之间的差距
    public long getDateDistance(String time1) throws ParseException
    {
        String pattern = "yyyy/MM/dd HH:mm:ss";
        SimpleDateFormat df = new SimpleDateFormat(pattern);
        Date date1 = df.parse(time1);
        Date date2 = new Date(System.currentTimeMillis());
        return date2.getTime() - date1.getTime();
    }

    /**
     * Sets bzNInt for which between 1 and 28; any other number falls through the switch and
     * changes nothing.
     */
    public void changeBzInt(int which, int value)
    {
        switch (which)
        {
            case 1:
                bz1Int = value;
                break;
            case 2:
                bz2Int = value;
                break;
            case 3:
                bz3Int = value;
                break;
            case 4:
                bz4Int = value;
                break;
            case 5:
                bz5Int = value;
                break;
            case 6:
                bz6Int = value;
                break;
            case 7:
                bz7Int = value;
                break;
            case 8:
                bz8Int = value;
                break;
            case 9:
                bz9Int = value;
                break;
            case 10:
                bz10Int = value;
                break;
            case 11:
                bz11Int = value;
                break;
            case 12:
                bz12Int = value;
                break;
            case 13:
                bz13Int = value;
                break;
            case 14:
                bz14Int = value;
                break;
            case 15:
                bz15Int = value;
                break;
            case 16:
                bz16Int = value;
                break;
            case 17:
                bz17Int = value;
                break;
            case 18:
                bz18Int = value;
                break;
            case 19:
                bz19Int = value;
                break;
            case 20:
                bz20Int = value;
                break;
            case 21:
                bz21Int = value;
                break;
            case 22:
                bz22Int = value;
                break;
            case 23:
                bz23Int = value;
                break;
            case 24:
                bz24Int = value;
                break;
            case 25:
                bz25Int = value;
                break;
            case 26:
                bz26Int = value;
                break;
            case 27:
                bz27Int = value;
                break;
            case 28:
                bz28Int = value;
                break;
        }
    }

    /**
     * 设置TextView的点击监听事件
     */
    private void clickTimeInputTextView()
    {
        // Date pickers are attached only while editing; this also runs again after the toolbar
        // switch to edit mode, when type is "edit", so the loaded dates are kept.
        if (isEditing)
        {
            bjcrqTV.setOnClickListener(new TimeOnClickListener(bjcrqTV));
            xcrqTV.setOnClickListener(new TimeOnClickListener(xcrqTV));
            if (type.equals("add"))
            {
                // Add mode overwrites both date fields with today's date in the same
                // dash-separated pattern the date picker writes.
                String currentTime = DateFormat.format("yyy-MM-dd", Calendar.getInstance()).toString();
                bjcrqTV.setText(currentTime);
                xcrqTV.setText(currentTime);
            }
        }
    }

    /**
     * 为CheckBox设置互斥的选中监听
     */
    public void configureCheckboxStatus()
    {
        // Each box of a pair gets its own listener naming itself first and its partner second, so
        // checking either box unchecks the other.
        cb_5_yes.setOnCheckedChangeListener(new CheckboxClickListener(cb_5_yes, cb_5_no));
        cb_5_no.setOnCheckedChangeListener(new CheckboxClickListener(cb_5_no, cb_5_yes));

        cb_10_yes.setOnCheckedChangeListener(new CheckboxClickListener(cb_10_yes, cb_10_no));
        cb_10_no.setOnCheckedChangeListener(new CheckboxClickListener(cb_10_no, cb_10_yes));

        cb_11_yes.setOnCheckedChangeListener(new CheckboxClickListener(cb_11_yes, cb_11_no));
        cb_11_no.setOnCheckedChangeListener(new CheckboxClickListener(cb_11_no, cb_11_yes));

        cb_15_16_yes.setOnCheckedChangeListener(new CheckboxClickListener(cb_15_16_yes,cb_15_16_no));
        cb_15_16_no.setOnCheckedChangeListener(new CheckboxClickListener(cb_15_16_no,cb_15_16_yes));

        // The three boxes of group 17 each name the other two, making the group exclusive three
        // ways.
        cb_17_yes.setOnCheckedChangeListener(new CheckboxClickListener(cb_17_yes, cb_17_no, cb_17_yjfq));
        cb_17_no.setOnCheckedChangeListener(new CheckboxClickListener(cb_17_no, cb_17_yes, cb_17_yjfq));
        cb_17_yjfq.setOnCheckedChangeListener(new CheckboxClickListener(cb_17_yjfq, cb_17_yes, cb_17_no));

        cb_21_yes.setOnCheckedChangeListener(new CheckboxClickListener(cb_21_yes, cb_21_no));
        cb_21_no.setOnCheckedChangeListener(new CheckboxClickListener(cb_21_no, cb_21_yes));
    }


    private void configureIsEditing()
    {
        // Show mode displays the overlay and hides the upload button; editing modes do the
        // reverse.
        if (isEditing)
        {
            totalBackView.setVisibility(View.GONE);
            uploadBtn.setVisibility(View.VISIBLE);
        } else
        {
            totalBackView.setVisibility(View.VISIBLE);
            totalBackView.setAlpha(0.01f);
            uploadBtn.setVisibility(View.GONE);
        }
        // Company name and checker fields cannot take focus from touch in any mode; they are
        // filled from the server, the bean or the stored user name.
        qymcET.setFocusableInTouchMode(false);
        jcryET.setFocusableInTouchMode(false);
    }


    /**
     * 初始化SegmentControl的状态，如果是add情况下，设置默认状态为未选中
     */

    public void configureSegmentControlStatus()
    {
        // Add mode starts with no segment selected, matching the -1 every bzNInt starts with.
        if (type.equals("add"))
        {
            bz1.setSelectedIndex(-1);
            bz2.setSelectedIndex(-1);
            bz3.setSelectedIndex(-1);
            bz4.setSelectedIndex(-1);
            bz5.setSelectedIndex(-1);
            bz6.setSelectedIndex(-1);
            bz7.setSelectedIndex(-1);
            bz8.setSelectedIndex(-1);
            bz9.setSelectedIndex(-1);
            bz10.setSelectedIndex(-1);
            bz11.setSelectedIndex(-1);
            bz12.setSelectedIndex(-1);
            bz13.setSelectedIndex(-1);
            bz14.setSelectedIndex(-1);
            bz15.setSelectedIndex(-1);
            bz16.setSelectedIndex(-1);
            bz17.setSelectedIndex(-1);
            bz18.setSelectedIndex(-1);
            bz19.setSelectedIndex(-1);
            bz20.setSelectedIndex(-1);
            bz21.setSelectedIndex(-1);
            bz22.setSelectedIndex(-1);
            bz23.setSelectedIndex(-1);
            bz24.setSelectedIndex(-1);
            bz25.setSelectedIndex(-1);
            bz26.setSelectedIndex(-1);
            bz27.setSelectedIndex(-1);
            bz28.setSelectedIndex(-1);
        }
        // The number given to each listener must equal the control's own number, because the
        // listener writes the tapped index into the bzNInt with that number.
        bz1.setOnSegmentControlClickListener(new SegementControlClickListener(1));
        bz2.setOnSegmentControlClickListener(new SegementControlClickListener(2));
        bz3.setOnSegmentControlClickListener(new SegementControlClickListener(3));
        bz4.setOnSegmentControlClickListener(new SegementControlClickListener(4));
        bz5.setOnSegmentControlClickListener(new SegementControlClickListener(5));
        bz6.setOnSegmentControlClickListener(new SegementControlClickListener(6));
        bz7.setOnSegmentControlClickListener(new SegementControlClickListener(7));
        bz8.setOnSegmentControlClickListener(new SegementControlClickListener(8));
        bz9.setOnSegmentControlClickListener(new SegementControlClickListener(9));
        bz10.setOnSegmentControlClickListener(new SegementControlClickListener(10));
        bz11.setOnSegmentControlClickListener(new SegementControlClickListener(11));
        bz12.setOnSegmentControlClickListener(new SegementControlClickListener(12));
        bz13.setOnSegmentControlClickListener(new SegementControlClickListener(13));
        bz14.setOnSegmentControlClickListener(new SegementControlClickListener(14));
        bz15.setOnSegmentControlClickListener(new SegementControlClickListener(15));
        bz16.setOnSegmentControlClickListener(new SegementControlClickListener(16));
        bz17.setOnSegmentControlClickListener(new SegementControlClickListener(17));
        bz18.setOnSegmentControlClickListener(new SegementControlClickListener(18));
        bz19.setOnSegmentControlClickListener(new SegementControlClickListener(19));
        bz20.setOnSegmentControlClickListener(new SegementControlClickListener(20));
        bz21.setOnSegmentControlClickListener(new SegementControlClickListener(21));
        bz22.setOnSegmentControlClickListener(new SegementControlClickListener(22));
        bz23.setOnSegmentControlClickListener(new SegementControlClickListener(23));
        bz24.setOnSegmentControlClickListener(new SegementControlClickListener(24));
        bz25.setOnSegmentControlClickListener(new SegementControlClickListener(25));
        bz26.setOnSegmentControlClickListener(new SegementControlClickListener(26));
        bz27.setOnSegmentControlClickListener(new SegementControlClickListener(27));
        bz28.setOnSegmentControlClickListener(new SegementControlClickListener(28));
    }


    /**
     * Shows a non-cancellable loading HUD and posts a JSON body in which only companyLoginid is
     * filled and every other key is an empty string; the callback dismisses the HUD on both
     * success and error.
     */
    public void loadCompanyInfo()
    {
        this.hud = KProgressHUD.create(TzzlbInputActivity.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("加载中!")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show();
        Map<String, Object> map = new HashMap<>();
        map.put("companyName", "");
        map.put("id", "");
        map.put("companyLoginid", companyLoginid);
        map.put("loginid", "");
        map.put("departid", "");
        map.put("startIndex", "");
        map.put("number", "");
        String jsonStr = new Gson().toJson(map);
        String url = MyApplication.mBaseUrl + "hqappService.asmx/hb_companyInfo_List";
        OkHttpUtils.postString()
                .url(url)
                .mediaType(MyApplication.JSONMdeiaType)
                .content(jsonStr)
                .build()
                .execute(new loadCompanyDetailCallback());
    }

    /**
     * parseNetworkResponse builds the company list from the body; onError and onResponse then
     * update the HUD and the views.
     */
    public class loadCompanyDetailCallback extends Callback<Object>
    {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception
        {
            // The body is a JSON object whose "d" field is itself a JSON string, for example
            // {"d":"{\"list\":[...]}"}, so it is parsed twice: first to a map, then to the inner
            // object.
            String result = response.body().string();
            Map<String, Object> hashMap = new Gson().fromJson(result, Map.class);
            Log.i("firstResponse",hashMap.toString());
            String companyResult = (String) hashMap.get("d");
            Log.i("companylist",companyResult);
            JSONObject companyJson = new JSONObject(companyResult);
            JSONArray jsonArray = companyJson.getJSONArray("list");
            // Each array element is turned back into a string and handed to Gson to build one
            // EnvironmentCompanyDetailBean.
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jobj = (JSONObject) jsonArray.get(i);
                Gson gson = new Gson();
                EnvironmentCompanyDetailBean item = gson.fromJson(jobj.toString(), EnvironmentCompanyDetailBean.class);
                companyDetailList.add(item);
            }
            // Returns the shared field, so items from every call accumulate in companyDetailList.
            return companyDetailList;
        }

        @Override
        public void onError(Call call, Exception e, int id)
        {
            Log.i("error", e.toString());
            // Replaces the loading HUD with an error HUD, which scheduleDismiss closes after two
            // seconds.
            hud.dismiss();
            ImageView imageView2 = new ImageView(TzzlbInputActivity.this);
            imageView2.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(TzzlbInputActivity.this)
                    .setCustomView(imageView2)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object response, int id)
        {
            List<EnvironmentCompanyDetailBean> list = (List<EnvironmentCompanyDetailBean>) response;
            hud.dismiss();
            // Only the first company fills the fields; an empty list leaves them blank.
            if (list.size() > 0)
            {
                EnvironmentCompanyDetailBean environmentCompanyDetailBean = companyDetailList.get(0);
                qymcET.setText(environmentCompanyDetailBean.getCompanyName());
                qydzET.setText(environmentCompanyDetailBean.getAddress());
                frdbET.setText(environmentCompanyDetailBean.getFrdb());
                lxdhET.setText(environmentCompanyDetailBean.getTel());
            }
        }
    }

    private void scheduleDismiss()
    {
        // Dismisses whatever HUD the field holds two seconds later, which may be a newer one if
        // another request started in the meantime.
        new Handler().postDelayed(new Runnable() {
            public void run()
            {
                hud.dismiss();
            }
        }, 2000);
    }

    private void scheduleDismissWithActivityDismiss()
    {
        // After three seconds it broadcasts the "eventUploadSuccessful" action, closes the HUD and
        // finishes the screen, so a receiver elsewhere can react to the finished upload.
        new Handler().postDelayed(new Runnable() {
            public void run()
            {
                Intent intent = new Intent();
                intent.setAction("eventUploadSuccessful");
                sendBroadcast(intent);
                hud.dismiss();
                finish();
            }
        }, 3000);
    }


    /**
     * Only added in show mode. The user may switch to editing only when the bean's checker equals
     * the realName stored in the "userInfo" preferences; otherwise an information dialog appears.
     */
    Toolbar.OnMenuItemClickListener toolBarOnClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item)
        {
            if (isEditing == false)
            {//仅该状态的时候改变
                Log.i("postTime", bean.getPosttime() + "11111");
                String currentUserName = getSharedPreferences("userInfo", MODE_PRIVATE).getString("realName", "");
                String jcr = bean.getChecker();
                if (jcr.equals(currentUserName))
                {
                    new AlertDialog.Builder(TzzlbInputActivity.this)
                            .setTitle("提示")
                            .setMessage("是否对本检查表进行编辑?")
                            .setNegativeButton("否", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                }
                            })
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {
                                    // After switching, type "edit" makes the upload send action
                                    // "edit" with the bean's bh, clickTimeInputTextView attaches
                                    // the date pickers and configureIsEditing removes the overlay;
                                    // the segment and check box listeners are already in place
                                    // from onCreate.
                                    isEditing = true;
                                    /**
                                     *设置需要更改的参数
                                     */
                                    type = "edit";
                                    uploadBtn.setVisibility(View.VISIBLE);
                                    clickTimeInputTextView();
                                    configureIsEditing();
                                }
                            })
                            .show();
                } else
                {
                    new AlertDialog.Builder(TzzlbInputActivity.this)
                            .setTitle("提示")
                            .setMessage("非本人提交的检查表,无法进行修改!")
                            .setPositiveButton("了解", null)
                            .show();
                }
            } else
            {
                Toast.makeText(TzzlbInputActivity.this, "已经处于编辑状态!", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
    };

    /**
     * Inverse of chooseResult: 0 gives "是", 1 gives "否", and -1 or any other value gives an empty
     * string.
     */
    public String segmentStatusStr(int result)
    {
        switch (result)
        {
            case 0:
                return "是";
            case 1:
                return "否";
            default:
                return "";
        }
    }

    public View.OnClickListener uploadBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v)
        {
            String bcheckerStr = sjcrET.getText().toString();
            // Empty text in this one field stops the upload before the HUD or request is created.
            if (bcheckerStr.equals(""))
            {
                Toast.makeText(TzzlbInputActivity.this, "受检查人不能为空!", Toast.LENGTH_SHORT).show();
                return;
            }
            //上传数据
            ImageView imageView2 = new ImageView(TzzlbInputActivity.this);
            imageView2.setImageResource(R.drawable.suprise);
            hud = KProgressHUD.create(TzzlbInputActivity.this)
                    .setCustomView(imageView2)
                    .setLabel("正在提交事项!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            SharedPreferences sharedPreferences = getSharedPreferences("userInfo", MODE_PRIVATE);
            String loginid = sharedPreferences.getString("loginid", "");
            String departid = sharedPreferences.getString("departid", "");
            String depart = sharedPreferences.getString("depart", "");
            String realName = sharedPreferences.getString("realName", "");

            // The map collects every form field under the key the server receives; the user's id,
            // name and department come from the "userInfo" preferences.
            Map<String, String> map = new HashMap<>();
            map.put("action", type);
            // bh is sent only when editing, so an add upload carries an empty bh.
            map.put("bh", (type.equals("edit") ? bean.getBh() : ""));
            map.put("loginid", loginid);//检查人登录ID
            map.put("companyLoginid", companyLoginid);
            map.put("realName", realName);//检查人的真实姓名
            map.put("depart", depart);
            map.put("departid", departid);

            map.put("companyName", qymcET.getText().toString());//企业名称
            map.put("frdb", frdbET.getText().toString());//法人代表

            map.put("address", qydzET.getText().toString());//地址
            map.put("tel", lxdhET.getText().toString());//电话

            // Labels are appended in a fixed order and the trailing comma is trimmed: with the
            // first and last boxes checked, "废水,固废," becomes "废水,固废"; with none checked the value
            // stays empty.
            String pwxkz = "";
            if (cb_3_fs.isChecked())
            {
                pwxkz += "废水,";
            }
            if (cb_3_fq.isChecked())
            {
                pwxkz += "废气,";
            }
            if (cb_3_zs.isChecked())
            {
                pwxkz += "噪声,";
            }
            if (cb_3_gf.isChecked())
            {
                pwxkz += "固废,";
            }
            if (pwxkz.endsWith(","))
            {
                pwxkz = pwxkz.substring(0, pwxkz.length() - 1);//去掉末尾的逗号
            }

            String jlpwf = "";
            if (cb_4_fs.isChecked())
            {
                jlpwf += "废水,";
            }
            if (cb_4_fq.isChecked())
            {
                jlpwf += "废气,";
            }
            if (cb_4_zs.isChecked())
            {
                jlpwf += "噪声,";
            }
            if (cb_4_gf.isChecked())
            {
                jlpwf += "固废,";
            }
            if (jlpwf.endsWith(","))
            {
                jlpwf = jlpwf.substring(0, jlpwf.length() - 1);//去掉末尾的逗号
            }
            String ifwgxmqlml;
            // The first checked box decides; with neither checked the value is empty, which is
            // also what configureShowInfo reads as no answer.
            if (cb_5_yes.isChecked())
            {
                ifwgxmqlml = "是";
            } else if (cb_5_no.isChecked())
            {
                ifwgxmqlml = "否";
            } else
            {
                ifwgxmqlml = "";
            }

            String gyfsifjgxy;
            if (cb_10_yes.isChecked())
            {
                gyfsifjgxy = "是";
            } else if (cb_10_no.isChecked())
            {
                gyfsifjgxy = "否";
            } else
            {
                gyfsifjgxy = "";
            }

            String shwsifjgxy;
            if (cb_11_yes.isChecked())
            {
                shwsifjgxy = "是";
            } else if (cb_11_no.isChecked())
            {
                shwsifjgxy = "否";
            } else
            {
                shwsifjgxy = "";
            }

            String ifdy10zd;
            if(cb_15_16_yes.isChecked()) ifdy10zd="是";
            else if(cb_15_16_no.isChecked()) ifdy10zd="否";
            else ifdy10zd="";
            //glrl的生成
            String glrl = "";
            if (cb_m.isChecked())
            {
                glrl += "煤,";
            }
            if (cb_mc.isChecked())
            {
                glrl += "木柴,";
            }
            if (cb_cy.isChecked())
            {
                glrl += "柴油,";
            }
            if (cb_zy.isChecked())
            {
                glrl += "重油,";
            }
            if (cb_trq.isChecked())
            {
                glrl += "天然气,";
            }
            if (cb_swz.isChecked())
            {
                glrl += "生物质,";
            }
            if (glrl.endsWith(","))
            {
                glrl = glrl.substring(0, glrl.length() - 1);//去掉末尾的逗号
            }
            //gyfq的生成
            String gyfqifyzzpf;
            // Checked in the order yes, no, yjfq; the first checked box wins.
            if (cb_17_yes.isChecked())
            {
                gyfqifyzzpf = "有组织排放";
            } else if (cb_17_no.isChecked())
            {
                gyfqifyzzpf = "无组织排放";
            } else if (cb_17_yjfq.isChecked())
            {
                gyfqifyzzpf = "有机废气";
            } else
            {
                gyfqifyzzpf = "";
            }
            String wfbe;
            if (cb_21_yes.isChecked())
            {
                wfbe = "是";
            } else if (cb_21_no.isChecked())
            {
                wfbe = "否";
            } else
            {
                wfbe = "";
            }

            // Each key is paired with one bzNInt exactly as configureShowInfo pairs the bean value
            // with the control, so both must change together.
            map.put("ifhp", segmentStatusStr(bz1Int));
            map.put("ifstsys", segmentStatusStr(bz2Int));
            map.put("ifpwxkz", segmentStatusStr(bz3Int));
            map.put("pwxkz", pwxkz);
            map.put("ifjlpwf", segmentStatusStr(bz4Int));
            map.put("jlpwf", jlpwf);
            map.put("ifdjxm", segmentStatusStr(bz5Int));
            map.put("ifwgxmqlml", ifwgxmqlml);
            map.put("ifgbjg", segmentStatusStr(bz6Int));
            map.put("ifhbzd", segmentStatusStr(bz7Int));
            map.put("iffsclss", segmentStatusStr(bz8Int));
            map.put("ifezfsjk", segmentStatusStr(bz9Int));
            map.put("ifgyfsjrszgw", segmentStatusStr(bz10Int));
            map.put("gyfslysl", et_10_nysl.getText().toString());
            map.put("gyfsifjgxy", gyfsifjgxy);
            map.put("ifshwsjrszgw", segmentStatusStr(bz11Int));

            map.put("shwslysl", et_11_nysl.getText().toString());
            map.put("shwsifjgxy", shwsifjgxy);
            map.put("ifwsezp", segmentStatusStr(bz12Int));
            map.put("ifyjqq", segmentStatusStr(bz13Int));
            map.put("scqyfsdl", segmentStatusStr(bz14Int));
            map.put("ifgl", segmentStatusStr(bz15Int));
            map.put("ifgylj", segmentStatusStr(bz16Int));

            map.put("ifdy10zd", ifdy10zd);
            map.put("glrl", glrl);
            map.put("ifgyfq", segmentStatusStr(bz17Int));
            map.put("gyfqifyzzpf", gyfqifyzzpf);
            map.put("iffqclss", segmentStatusStr(bz18Int));
            map.put("iffqzxjk", segmentStatusStr(bz19Int));

            map.put("fqpfkbzp", segmentStatusStr(bz20Int));
            map.put("ywfcs", segmentStatusStr(bz21Int));
            map.put("wfbe", wfbe);
            map.put("wfzyht", segmentStatusStr(bz22Int));
            map.put("wfbzp", segmentStatusStr(bz23Int));
            map.put("wfcc", segmentStatusStr(bz24Int));
            map.put("hfs1", segmentStatusStr(bz25Int));
            map.put("hfs2", segmentStatusStr(bz26Int));
            map.put("hjyjye", segmentStatusStr(bz27Int));
            map.put("yjyebe", segmentStatusStr(bz28Int));
            map.put("remark", qtwtET.getText().toString());
            map.put("bchecker", sjcrET.getText().toString());
            map.put("checker", jcryET.getText().toString());
            Log.i("uploadEvent", wfbe + "," + bz22Int + "," + bz23Int + "," + bz24Int + "," + bz25Int + "," + bz26Int);
            // Only xcrqTV's date is sent as checkDate.
            String checkDateStr = xcrqTV.getText().toString();
            map.put("checkDate", checkDateStr);
            map.put("clfs",et_18_clfs.getText().toString());
            String x = "";;
            String y = "";
            // The text must contain a comma, be longer than three characters and split into
            // exactly two parts: "1,23" gives x "1" and y "23", "1,2" is too short, and "12,"
            // splits into one part, so both stay empty.
            if(jwdET.getText().toString().contains(",")&&
                    !jwdET.getText().toString().equals("")&&
                    jwdET.getText().toString().length()>3){
                //判断，没有或者为空都输入空值，有的话则输入相关的操作
                String[] strings = jwdET.getText().toString().split(",");
                if(strings.length==2){
                    x = strings[0];
                    y = strings[1];
                }
            }
            map.put("x",x);
            map.put("y",y);
            // The add and edit actions go to the same endpoint; the "action" key tells them apart.
            String url = MyApplication.mBaseUrl + "hb.asmx/addhb_brxdCheck";
            String jsonStr = new Gson().toJson(map);//序列化
            OkHttpUtils.postString()
                    .url(url)
                    .mediaType(MyApplication.JSONMdeiaType)
                    .content(jsonStr)
                    .build()
                    .execute(new eventUploadCallBack());
        }
    };

    /**
     * The result is the "d" string from the body; onResponse does not examine it, so any
     * successfully parsed response leads to the success HUD and closing the screen.
     */
    public class eventUploadCallBack extends Callback<Object>
    {
        @Override
        public Object parseNetworkResponse(Response response, int id) throws Exception
        {
            String result = response.body().string();
            Map<String, Object> responseMap = new Gson().fromJson(result, Map.class);
            return (String) responseMap.get("d");
        }

        @Override
        public void onError(Call call, Exception e, int id)
        {
            // Shows the error HUD for two seconds and leaves the form open, so the user can press
            // upload again.
            e.printStackTrace();
            hud.dismiss();
            ImageView imageView2 = new ImageView(TzzlbInputActivity.this);
            imageView2.setImageResource(R.drawable.error);
            hud = KProgressHUD.create(TzzlbInputActivity.this)
                    .setCustomView(imageView2)
                    .setLabel("你的网络有问题,请稍后重试!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismiss();
        }

        @Override
        public void onResponse(Object responseObj, int id)
        {
            // Swaps the progress HUD for a success HUD, then scheduleDismissWithActivityDismiss
            // broadcasts, dismisses and finishes three seconds later.
            hud.dismiss();
            ImageView imageView2 = new ImageView(TzzlbInputActivity.this);
            imageView2.setImageResource(R.drawable.correct);
            hud = KProgressHUD.create(TzzlbInputActivity.this)
                    .setCustomView(imageView2)
                    .setLabel("事项提交成功!")
                    .setDimAmount(0.5f)
                    .setCancellable(false)
                    .show();
            scheduleDismissWithActivityDismiss();
        }
    }

    /**
     * The number given at construction (1 to 28) selects which bzNInt receives the tapped segment
     * index; a number outside that range changes nothing.
     */
    class SegementControlClickListener implements SegmentControl.OnSegmentControlClickListener
    {
        int i; //序号

        public SegementControlClickListener(int i)
        {
            this.i = i;
        }

        @Override
        public void onSegmentControlClick(int index)
        {
            switch (i)
            {
                case 1:
                    bz1Int = index;
                    break;
                case 2:
                    bz2Int = index;
                    break;
                case 3:
                    bz3Int = index;
                    break;
                case 4:
                    bz4Int = index;
                    break;
                case 5:
                    bz5Int = index;
                    break;
                case 6:
                    bz6Int = index;
                    break;
                case 7:
                    bz7Int = index;
                    break;
                case 8:
                    bz8Int = index;
                    break;
                case 9:
                    bz9Int = index;
                    break;
                case 10:
                    bz10Int = index;
                    break;
                case 11:
                    bz11Int = index;
                    break;
                case 12:
                    bz12Int = index;
                    break;
                case 13:
                    bz13Int = index;
                    break;
                case 14:
                    bz14Int = index;
                    break;
                case 15:
                    bz15Int = index;
                    break;
                case 16:
                    bz16Int = index;
                    break;
                case 17:
                    bz17Int = index;
                    break;
                case 18:
                    bz18Int = index;
                    break;
                case 19:
                    bz19Int = index;
                    break;
                case 20:
                    bz20Int = index;
                    break;
                case 21:
                    bz21Int = index;
                    break;
                case 22:
                    bz22Int = index;
                    break;
                case 23:
                    bz23Int = index;
                    break;
                case 24:
                    bz24Int = index;
                    break;
                case 25:
                    bz25Int = index;
                    break;
                case 26:
                    bz26Int = index;
                    break;
                case 27:
                    bz27Int = index;
                    break;
                case 28:
                    bz28Int = index;
                    break;
            }
        }
    }

    /**
     * Acts only when its own chooseCheckBox becomes checked, and then unchecks the partner boxes;
     * unchecking a box does nothing, so a group may end with no box checked.
     */
    class CheckboxClickListener implements SmoothCheckBox.OnCheckedChangeListener
    {
        SmoothCheckBox chooseCheckBox;
        SmoothCheckBox unChooseCheckBox;
        /**
         * Third box, used only by group 17; it stays null for the two-box pairs, which the null
         * check below relies on.
         */
        SmoothCheckBox yjfqChooseCheckBox;

        public CheckboxClickListener(SmoothCheckBox chooseCheckBox, SmoothCheckBox unChooseCheckBox)
        {
            this.chooseCheckBox = chooseCheckBox;
            this.unChooseCheckBox = unChooseCheckBox;
        }

        public CheckboxClickListener(SmoothCheckBox chooseCheckBox, SmoothCheckBox unChooseCheckBox, SmoothCheckBox yjfqChooseCheckBox)
        {
            this.chooseCheckBox = chooseCheckBox;
            this.unChooseCheckBox = unChooseCheckBox;
            this.yjfqChooseCheckBox = yjfqChooseCheckBox;
        }

        @Override
        public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked)
        {
            if (checkBox.equals(chooseCheckBox))
            {
                if (isChecked)
                {
                    //取消其他选项的选中
                    if (unChooseCheckBox.isChecked())
                    {
                        // Unchecking the partner fires the partner's own listener, but that
                        // listener ignores unchecked events, so the calls do not loop.
                        unChooseCheckBox.setChecked(false, true);
                    }
                    if (yjfqChooseCheckBox != null)
                    {
                        if (yjfqChooseCheckBox.isChecked() && isChecked)
                        {
                            yjfqChooseCheckBox.setChecked(false, true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens a date picker for one date field and writes the chosen date into that field in the
     * dash-separated pattern.
     */
    class TimeOnClickListener implements View.OnClickListener
    {
        TextView currentTextView;

        public TimeOnClickListener(TextView currentTextView)
        {
            this.currentTextView = currentTextView;
        }

        @Override
        public void onClick(View v)
        {
            //设置DatePicker相关，点击显示的效果
            final Calendar c = Calendar.getInstance();
            DatePickerDialog datePickerDialog = new DatePickerDialog(TzzlbInputActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                {
                    // DatePicker months are zero-based, the same as Calendar.set, so monthOfYear
                    // is passed through unchanged.
                    c.set(year, monthOfYear, dayOfMonth);
                    String dateStr = DateFormat.format("yyy-MM-dd", c).toString();
                    currentTextView.setText(dateStr);
                }
            }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        }
    }

}
