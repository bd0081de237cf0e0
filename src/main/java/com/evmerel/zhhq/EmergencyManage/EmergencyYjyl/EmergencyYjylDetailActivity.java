/*
 * Shows one drill record and its attachments. The record arrives as a serializable extra, or from
 * saved state after recreation, and fills the text views. Its attachment string is parsed into
 * name and path entries that the inner adapter lists. Tapping an image entry opens a preview
 * screen. Tapping a document entry shows a progress dialog, downloads the file to external storage
 * and hands it to an external office viewer. The dialog field is shared by the click handler, the
 * download callbacks and onDestroy, and requests are tagged with the activity so they can be
 * cancelled on destroy.
 */
package com.evmerel.zhhq.EmergencyManage.EmergencyYjyl;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.evmerel.zhhq.Common.ImagePreviewActivity;
import com.evmerel.zhhq.Common.ListViewForScrollView;
import com.evmerel.zhhq.EmergencyManage.Bean.FilesBean;
import com.evmerel.zhhq.EmergencyManage.EmergencyYjyl.Bean.EmergencyYjylBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;

public class EmergencyYjylDetailActivity extends AppCompatActivity {

	/**
	 * Written back in onSaveInstanceState under the same key read in onCreate, so a recreated
	 * activity rebuilds without its intent.
	 */
	EmergencyYjylBean bean;
	String nameArr[];
	String pathArr[];
	/**
	 * Created by the adapter's click handler just before startDownload; each document tap replaces
	 * the reference, and the download callbacks and onDestroy dismiss it.
	 */
	KProgressHUD hud;

	Toolbar toolBar;
	TextView titleTV;
	TextView yalxTV;
	TextView bmfzrTV;
	TextView sbsjTV;
	TextView lxdhTV;
	TextView yanrTV;
	TextView sbdwTV;
	ListViewForScrollView fjLV;

	/**
	 * Filled once by loadFiles and read by the adapter by position.
	 */
	ArrayList<FilesBean> filesList = new ArrayList<>();

	ImageLvAdapter imageLvAdapter = new ImageLvAdapter();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emergency_yjyl_detail);
		toolBar = (Toolbar) this.findViewById(R.id.tb_navigation);
		toolBar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		Intent intent = getIntent();
		// On first launch the record comes from the intent; after recreation it comes from the
		// bundle saved in onSaveInstanceState.
		if (savedInstanceState == null) {
			bean = (EmergencyYjylBean) intent.getSerializableExtra("emergencyYjylBean");
		} else {
			bean = (EmergencyYjylBean) savedInstanceState.getSerializable("emergencyYjylBean");
		}
		// Must run after bean is set, because initViewPager reads it straight away.
		initViewPager();
	}

	@Override
	protected void onDestroy() {
		// Cancels in-flight downloads tagged with this activity; the callbacks also check
		// isDestroyed for any that still arrive.
		OkHttpUtils.getInstance().cancelTag(this);
		if (hud != null) {
			hud.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("emergencyYjylBean", bean);
	}

	private void initViewPager() {

		String nameStr = "";
		String pathStr = "";
		if ("".endsWith("|")) {
			pathStr = "".substring(0, "".length() - 1);
			nameStr = "".substring(0, "".length() - 1);
		}
		nameArr = nameStr.split("\\|");
		pathArr = pathStr.split("\\|");

		titleTV = (TextView)this.findViewById(R.id.tv_title);
		yalxTV = (TextView)this.findViewById(R.id.tv_yalx);
		bmfzrTV = (TextView)this.findViewById(R.id.tv_bmfzr);
		sbsjTV = (TextView)this.findViewById(R.id.tv_sbsj);
		lxdhTV = (TextView)this.findViewById(R.id.tv_lxdh);
		yanrTV = (TextView)this.findViewById(R.id.tv_yanr);
		sbdwTV = (TextView)this.findViewById(R.id.tv_sbdw);
		fjLV = (ListViewForScrollView)this.findViewById(R.id.lv_img);
		// The adapter is attached while filesList is still empty; loadFiles later fills the list
		// and notifies it.
		fjLV.setAdapter(imageLvAdapter);

		titleTV.setText(bean.getTitles());
		yalxTV.setText(bean.getYlType());
		bmfzrTV.setText(bean.getDepartName());
		sbsjTV.setText(bean.getPosttime());
		lxdhTV.setText(bean.getTel());
		sbdwTV.setText(bean.getSbName());
		// Info is decoded twice. The first pass turns escaped entities into markup and the second
		// renders that markup, e.g. "&lt;b&gt;x&lt;/b&gt;" becomes "<b>x</b>" and then a bold "x".
		yanrTV.setText(Html.fromHtml(Html.fromHtml(bean.getInfo()).toString()));
		loadFiles();

	}

	/**
	 * 解析附件的名称和路径，附件的来源是从bean中的ylfj解析出来的
	 */
	private void loadFiles(){

		//1.先拿到ylfj的信息
		String ylfj =bean.getYlfj();
		//2.去掉头部和尾部多余的|
		if (ylfj.startsWith("|")){
			// For example "|p1,n1|p2,n2|" becomes "p1,n1|p2,n2" once both outer pipes are removed.
			ylfj = ylfj.substring(1);
		}
		if (ylfj.endsWith("|")){
			ylfj = ylfj.substring(0,ylfj.length()-1);
		}
		//3.根据|量分割字符串,得到每条的名称和路径
		String[] fileStrArr = ylfj.split("\\|");
		//3.解析众每条信息
		for (int i =0 ;i<fileStrArr.length ;i++){
			FilesBean filesBean = new FilesBean();
			//切割名称和路径
			String[] nameAndPathArr = fileStrArr[i].split(",");
			// Entries without exactly one comma are dropped, so an empty ylfj, whose split yields
			// one empty string, leaves the list empty.
			if (nameAndPathArr.length == 2 ){
				filesBean.setName(nameAndPathArr[1]);
				filesBean.setPath(nameAndPathArr[0]);
				filesList.add(filesBean);
			}
		}
		// Rows for the new entries appear only after this notify.
		imageLvAdapter.notifyDataSetChanged();
	}

	private void startDownload(String name,String path){
		//创建一个网络取得路径的图片uri
		Uri uriImage = Uri.parse(path);
		// Only the last path segment of the display name is kept, e.g. "dir/a.doc" is saved as
		// "a.doc" in the download folder.
		final String fileName = new File(name).getName();
		OkHttpUtils
				.get()
				.url(path)
				.tag(this)
				.build()
				.execute(new FileCallBack(Environment.getExternalStorageDirectory() + "/zhhqFileDownload/", fileName) {
					@Override
					public void onError(Call call, Exception e, int id) {
						// Once the activity is destroyed, the callback does nothing, so it never
						// touches the dismissed dialog or shows a toast.
						if (isDestroyed()) {
							return;
						}
						// The dialog was shown by the click handler before the download started;
						// it is dismissed on both outcomes.
						hud.dismiss();
						Log.e("errorpath", e.toString());
						Toast.makeText(EmergencyYjylDetailActivity.this, "下载失败！", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onResponse(File response, int id) {
						if (isDestroyed()) {
							return;
						}
						hud.dismiss();
						// Rebuilt from the same folder and fileName passed to FileCallBack, so it
						// names the file just written.
						String imagePath = Environment.getExternalStorageDirectory()
								+ "/zhhqFileDownload/" + fileName;
						jumpToWps(imagePath);
					}
				});
	}

	/**
	 * Sends the file to a fixed external viewer activity, named by package and class, using extras
	 * that app reads.
	 */
	private void jumpToWps(String path) {
		//拼装一个Intent对象
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("OpenMode", "Normal");// 直接打开,不选择打开模式
		bundle.putBoolean("SendCloseBroad", true);// 关闭的时候发送广播给第三方
		bundle.putString("ThirdPackage", getPackageName());
		bundle.putBoolean("ClearTrace", true);// 清除打开记录
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Lets the target app read the content URI built below.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setClassName("cn.wps.moffice_eng",
				"cn.wps.moffice.documentmanager.PreStartActivity2");

		File file = new File(path);
		if (!file.exists()) {
			System.out.println("文件为空或者不存在");
			Toast.makeText(EmergencyYjylDetailActivity.this, "未找到文件", Toast.LENGTH_SHORT).show();
		}

		Uri uri;
		//判断当前Android版本
		if (Build.VERSION.SDK_INT >= 24) {
			uri = FileProvider.getUriForFile(EmergencyYjylDetailActivity.this,
					getPackageName() + ".FileProvider", file);
		} else {
			uri = Uri.fromFile(file);
		}

		Log.i("uri", uri.toString());
		intent.setData(uri);

		intent.putExtras(bundle);// 设置相关参数

		// If the viewer app is not installed, startActivity throws, and a dialog offers to open a
		// download page in the browser.
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			System.out.println("打开wps异常：" + e.toString());
			new AlertDialog.Builder(EmergencyYjylDetailActivity.this)
					.setTitle("提示")
					.setMessage("需要安装wps才能打开该文档,是否安装?")
					.setPositiveButton("是", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent urlIntent = new Intent(
									"android.intent.action.VIEW",
									Uri.parse("http://hoplink.ksosoft.com/50he4l"));
							EmergencyYjylDetailActivity.this.startActivity(urlIntent);
						}
					}).setNegativeButton("否", null).show();
			e.printStackTrace();
		}
	}

	/**
	 * Builds one row per FilesBean; row clicks are handled by a listener on the name text, so
	 * getItem and getItemId return placeholders.
	 */
	class ImageLvAdapter extends BaseAdapter {

		@Override
		public int getCount() {
				return filesList.size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ItemHolder holder = null;
			// Rows are recycled: a new view is inflated only when none is passed in, and the
			// holder in its tag avoids repeated lookups.
			if (view == null) {
				holder = new ItemHolder();
				view = LayoutInflater.from(EmergencyYjylDetailActivity.this).inflate(R.layout.item_list_law_pic, null);
				holder.imgNameTV = (TextView) view.findViewById(R.id.tv_img_name);
				view.setTag(holder);
			} else {
				holder = (ItemHolder) view.getTag();
			}
			FilesBean bean = filesList.get(i);
			final String name = bean.getName();
			// Stored paths are server-relative and get the base URL prepended; preview and
			// download both use this full URL.
			final String path = MyApplication.mBaseUrlShort + bean.getPath();
			holder.imgNameTV.setText(name);

			holder.imgNameTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Extensions are matched by case-sensitive suffix, only in the spellings
					// listed. "a.jpg" opens the preview, "a.docx" downloads, and "Photo.Png" falls
					// through to the last branch.
					if (name.endsWith("png") || name.endsWith("jpg") ||name.endsWith("jpeg") ||name.endsWith("PNG") || name.endsWith("JPG")
							||name.endsWith("JPEG") ||name.endsWith("bmp") ||name.endsWith("BMP")){
						Intent intent = new Intent(EmergencyYjylDetailActivity.this, ImagePreviewActivity.class);
						intent.putExtra("strUrl",path);
						startActivity(intent);
					}else if (name.endsWith("text") || name.endsWith("txt") ||name.endsWith("html") ||name.endsWith("HTML") || name.endsWith("doc")
							||name.endsWith("docx") ||name.endsWith("xls") ||name.endsWith("xlsx") ||name.endsWith("pdf") ||name.endsWith("ppt")
							||name.endsWith("pptx") ||name.endsWith("TEXT") ||name.endsWith("TXT") ||name.endsWith("DOC") ||name.endsWith("DOCX")
							||name.endsWith("XLS") ||name.endsWith("XLSX")  ||name.endsWith("PDF")  ||name.endsWith("PPT") ||name.endsWith("PPTX")){
						//创建一个进度条提示框
						hud = KProgressHUD.create(EmergencyYjylDetailActivity.this)
								.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
								.setLabel("正在加载数据!")
								.setCancellable(false)
								.setDimAmount(0.5f)
								.show();
						// Non-cancellable dialog, so only the download callbacks or onDestroy
						// close it.
						startDownload(name,path);
					}else {
						// Unknown types still open the image preview after the warning toast.
						Toast.makeText(EmergencyYjylDetailActivity.this, "未知格式,可能无法打开!", Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(EmergencyYjylDetailActivity.this, ImagePreviewActivity.class);
						intent.putExtra("strUrl",path);
						startActivity(intent);
					}
				}
			});

			return view;
		}

		class ItemHolder {
			public TextView imgNameTV;

		}
	}

}
