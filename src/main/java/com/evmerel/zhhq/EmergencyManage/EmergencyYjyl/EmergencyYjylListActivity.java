/*
 * Loads drill records page by page from a web service and lists each title and drill type in a
 * pull-to-refresh list. Pulling down reloads the first page and replaces the list when the
 * response arrives. Pulling up appends the next page. The listener, the request builder and the
 * callback share index and isFirstLoad, which pick the start index and whether to clear the list.
 * Tapping a row opens the detail screen with that record.
 */
package com.evmerel.zhhq.EmergencyManage.EmergencyYjyl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evmerel.zhhq.EmergencyManage.EmergencyYjyl.Bean.EmergencyYjylBean;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmergencyYjylListActivity extends AppCompatActivity {

	Toolbar toolBar;
	/**
	 * Sent to the service as qvorcompany, and saved across recreation.
	 */
	String type;
	/**
	 * One-based start index of the next page, advanced by 10 per successful response. After a
	 * refresh it becomes 11, so the next pull-up asks from 11 and then moves to 21.
	 */
	int index = 1;
	/**
	 * True for pull-down. It makes the request ask from index 1 and makes the callback clear the
	 * list; each successful response sets it back to false.
	 */
	boolean isFirstLoad;
	List<EmergencyYjylBean> emergencyAnnouncementInfoList = new ArrayList<>();
	PullToRefreshListView emergencyAnnouncementListView;

	PullToRefreshBase.OnRefreshListener2 emergencyAnnouncementListRefreshListener = new PullToRefreshBase.OnRefreshListener2() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			isFirstLoad = true;
			loadEmergencyAnnouncementList();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			isFirstLoad = false;
			loadEmergencyAnnouncementList();

		}
	};

	/**
	 * Each row shows the title and, on its second line, the drill type with a label.
	 */
	BaseAdapter emergencyAnnouncementListAdapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return emergencyAnnouncementInfoList.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(EmergencyYjylListActivity.this).inflate(R.layout.item_emergency_announcement, null);
				holder.titleTV = (TextView) convertView.findViewById(R.id.tv_title);
				holder.sbsjTV = (TextView) convertView.findViewById(R.id.tv_sbsj);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			EmergencyYjylBean emergencyAnnouncementInfo = emergencyAnnouncementInfoList.get(position);
			holder.titleTV.setText(emergencyAnnouncementInfo.getTitles());
			holder.sbsjTV.setText("演练类型:"+ emergencyAnnouncementInfo.getYlType() );
			return convertView;
		}

		class ViewHolder {
			public TextView titleTV;
			public TextView sbsjTV;
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emergency_goods_main);
		toolBar = (Toolbar) this.findViewById(R.id.tb_navigation);
		toolBar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) this.findViewById(R.id.tv_navi_titile)).setText("应急演练");
		Intent intent = getIntent();
		if (savedInstanceState == null) {
			type = intent.getStringExtra("type");
		} else {
			type = savedInstanceState.getString("type");
		}
		emergencyAnnouncementListView = (PullToRefreshListView) this.findViewById(R.id.lv_emergency_announcement);
		// Enables both pull-down refresh and pull-up loading on the same list.
		emergencyAnnouncementListView.setMode(PullToRefreshBase.Mode.BOTH);
		emergencyAnnouncementListView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel("上拉加载");
		emergencyAnnouncementListView.getLoadingLayoutProxy().setPullLabel("下拉刷新");
		emergencyAnnouncementListView.getLoadingLayoutProxy(true, true).setRefreshingLabel("正在加载...");
		emergencyAnnouncementListView.getLoadingLayoutProxy(true, true).setReleaseLabel("放开以加载");
		emergencyAnnouncementListView.setOnRefreshListener(emergencyAnnouncementListRefreshListener);
		emergencyAnnouncementListView.setAdapter(emergencyAnnouncementListAdapter);
		emergencyAnnouncementListView.setOnItemClickListener(emergencyAnnouncementItemClickListener);
		emergencyAnnouncementListView.setShowIndicator(false);
		// After a 500 ms delay the list is put into refreshing state as if pulled down, which
		// loads the first page through the listener.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				emergencyAnnouncementListView.setRefreshing();
			}
		}, 500);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("type", type);
	}

	/**
	 * Filter fields are sent empty; only type and paging vary. The page size of 10 must match the
	 * 10 used in onResponse.
	 */
	public void loadEmergencyAnnouncementList() {
		Map<String, String> params = new HashMap<>();
		params.put("title", "");
		params.put("type", "");
		params.put("ylsjstart", "");
		params.put("ylsjend", "");
		params.put("ylfzbm", "");
		params.put("sbdw", "");
		params.put("qvorcompany", type);
		// For a pull-down this sends "1"; for a pull-up it sends the current index, e.g. "11"
		// after the first page.
		params.put("startIndex", String.valueOf(isFirstLoad ? 1 : index));
		params.put("number", "10");
		String url = "";
		url = MyApplication.mBaseUrlYjgl +"yygl_WebService.asmx/yjpt_yjyl";
		OkHttpUtils
				.postString()
				.url(url)
				.mediaType(MyApplication.JSONMdeiaType)
				.content(new Gson().toJson(params))
				.tag(this)
				.build()
				.execute(new loadEventListCallback());
	}

	@Override
	protected void onDestroy() {
		OkHttpUtils.getInstance().cancelTag(this);
		super.onDestroy();
	}

	/**
	 * parseNetworkResponse turns the body into a list of beans, and onResponse merges that list
	 * into the shown list.
	 */
	public class loadEventListCallback extends Callback<Object> {
		@Override
		public Object parseNetworkResponse(Response response, int id) throws Exception {
			String json = response.body().string();
			// The reply wraps a JSON string in field "d"; that string is parsed again and its
			// "list" array is mapped item by item to beans.
			json = new Gson().fromJson(json, Map.class).get("d").toString();
			JSONObject jsonObject = new JSONObject(json);
			JSONArray farmListJSONArray = jsonObject.getJSONArray("list");
			List<EmergencyYjylBean> emergencyAnnouncementInfoList = new ArrayList<>();
			for (int i = 0; i < farmListJSONArray.length(); i++) {
				JSONObject itemJSON = (JSONObject) farmListJSONArray.get(i);
				EmergencyYjylBean emergencyAnnouncementInfo = (EmergencyYjylBean) new Gson().fromJson(itemJSON.toString(), EmergencyYjylBean.class);
				emergencyAnnouncementInfoList.add(emergencyAnnouncementInfo);
			}
			return emergencyAnnouncementInfoList;
		}

		@Override
		public void onError(Call call, Exception e, int id) {
			Log.i("error", e.toString());
		// Requests cancelled in onDestroy return here, before any view or toast is touched.
		if (call.isCanceled()) {
			return;
		}
			// Stops the refresh spinner so the user can pull again after a failure.
			emergencyAnnouncementListView.onRefreshComplete();
			Toast.makeText(EmergencyYjylListActivity.this, "数据加载错误,请检查网络设置!", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onResponse(Object response, int id) {
			List<EmergencyYjylBean> emergencyAnnouncementInfoList = (List<EmergencyYjylBean>) response;
			if (isFirstLoad) {
				// The list is cleared only once the refresh has returned, so a failed refresh keeps it.
				index = 1;
				EmergencyYjylListActivity.this.emergencyAnnouncementInfoList.clear();
			}
			EmergencyYjylListActivity.this.emergencyAnnouncementInfoList.addAll(emergencyAnnouncementInfoList);
			// The empty-result toast shows only for a refresh; an empty pull-up page shows the
			// end-of-list toast below.
			if (emergencyAnnouncementInfoList.size() == 0 && isFirstLoad) {
				Toast.makeText(EmergencyYjylListActivity.this, "没有相关的记录!", Toast.LENGTH_SHORT).show();
			}
			Log.i("size", String.valueOf(emergencyAnnouncementInfoList.size() - index));
			// Uses the size of this response, not of the whole list. A pull-up returning 4 rows,
			// fewer than the page size of 10, means no more pages.
			if (emergencyAnnouncementInfoList.size() < 10 && !isFirstLoad) {
				Toast.makeText(EmergencyYjylListActivity.this, "全部加载完毕!", Toast.LENGTH_SHORT).show();
			}
			// Advances by the requested page size, not by the number of rows received.
			index += 10;
			isFirstLoad = false;
			emergencyAnnouncementListAdapter.notifyDataSetChanged();
			emergencyAnnouncementListView.onRefreshComplete();
		}
	}

	AdapterView.OnItemClickListener emergencyAnnouncementItemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// 列表头部占用一个位置
			EmergencyYjylBean emergencyAnnouncementInfo = emergencyAnnouncementInfoList.get(position - 1);
			Intent intent = new Intent(EmergencyYjylListActivity.this, EmergencyYjylDetailActivity.class);
			// Passed under the key the detail activity reads in onCreate.
			intent.putExtra("emergencyYjylBean", emergencyAnnouncementInfo);
			startActivity(intent);
		}
	};

}
