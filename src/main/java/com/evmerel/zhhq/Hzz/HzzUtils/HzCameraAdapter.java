/*
 * Grid adapter for photo thumbnails with delete buttons, backed by a list of photo URI strings and
 * a list of photo locations matched to it by index. getView loads each photo with Glide and binds
 * fresh click listeners that carry the row position. A tap on a photo opens
 * PhotosViewPagerActivity at that index. A tap on delete removes the entry from both lists by
 * index, passes the lists to the callback and refreshes the grid. The constructor keeps the
 * caller's list objects, so deletions also change the caller's lists.
 */
package com.evmerel.zhhq.Hzz.HzzUtils;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.evmerel.zhhq.Common.PhotosViewPagerActivity;
import com.evmerel.zhhq.R;

import java.util.ArrayList;
import java.util.List;

public class HzCameraAdapter extends BaseAdapter {
    private List<String> dataList;
    /**
     * Location i belongs to photo i. It starts as an empty list, and a deletion removes from it
     * only when it is non-empty, so photos without locations can still be deleted.
     */
    private List<LatLng> photoLocationList = new ArrayList<>();
    private AppCompatActivity currentActivity;
    /**
     * Compared only against "show": that value hides the delete buttons, and any other value,
     * including this default, shows them.
     */
    private String type = "edit";

    private OnHanlderResultCallback callback;
    public interface OnHanlderResultCallback {
        void onHanlderResult(List<String> rDataList,List<LatLng> rPhotoLocationList);
    }

    /**
     * This constructor leaves dataList null, so setDataList must be called before the grid asks
     * for getCount.
     */
    public HzCameraAdapter () {}
    public HzCameraAdapter(List<String> dataList, List<LatLng> photoLocationList, AppCompatActivity activity, OnHanlderResultCallback callback) {
        this.dataList = dataList;
        this.photoLocationList = photoLocationList;
        this.currentActivity = activity;
        this.callback = callback;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public void setPhotoLocationList(List<LatLng> photoLocationList) {
        this.photoLocationList = photoLocationList;
    }

    @Override
    public int getCount() {
        Log.i("dataListSize", String.valueOf(dataList.size()));
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the photo string.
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
        ViewHolder viewHolder;
        View view;
        // Inflates each row once and keeps its views in a holder stored as the tag, so recycled
        // rows skip findViewById.
        if (null == convertView) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_photos, null);
            viewHolder.imgBtn = view.findViewById(R.id.btn_add_photo);
            viewHolder.deleteBtn = view.findViewById(R.id.btn_delete_photo);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (HzCameraAdapter.ViewHolder) view.getTag();
        }
        if (position < dataList.size()) {
            if (!type.equals("show")){
                //显示控件
                viewHolder.imgBtn.setVisibility(View.VISIBLE);
                viewHolder.deleteBtn.setVisibility(View.VISIBLE);
            }else {
                viewHolder.imgBtn.setVisibility(View.VISIBLE);
                //设置删除按钮不可见
                viewHolder.deleteBtn.setVisibility(View.INVISIBLE);
            }

            // Each entry is parsed as a Uri before Glide loads it into the image button.
            Uri uri = Uri.parse(dataList.get(position));
            Glide.with(parent.getContext()).load(uri).into(viewHolder.imgBtn);
        }else {
            if (!type.equals("show")){
                //加载默认的那个图标
                //显示add的控件
                viewHolder.imgBtn.setVisibility(View.VISIBLE);
                //隐藏删除
                viewHolder.deleteBtn.setVisibility(View.INVISIBLE);
                Glide.with(parent.getContext()).load("").into(viewHolder.imgBtn);
            }else {
                viewHolder.imgBtn.setVisibility(View.INVISIBLE);
                viewHolder.deleteBtn.setVisibility(View.INVISIBLE);
            }
        }

        if (!type.equals("show")) {
            //添加删除按钮点击事件
            viewHolder.deleteBtn.setOnClickListener(new GridItemBtnListener(position,HzCameraAdapter.this));
        }else {
            viewHolder.deleteBtn.setOnClickListener(null);
        }



        //添加图片按钮点击事件
        viewHolder.imgBtn.setOnClickListener(new GridItemBtnListener(position,HzCameraAdapter.this));

        return view;
    }



    /**
     * One class serves both buttons and tells them apart by view id. The position is fixed when
     * getView binds the row.
     */
    private class GridItemBtnListener implements View.OnClickListener {

        private static final String CURRENT_POSITION = "currentPosition";
        private static final String CURRENT_LIST = "currentList";
        private int mPosition;

        HzCameraAdapter uploadAdapter;

        public GridItemBtnListener(int position, HzCameraAdapter uploadAdapter) {
            this.mPosition = position;
            this.uploadAdapter = uploadAdapter;
        }

        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.btn_add_photo) {
                // Copies the photos into a new ArrayList, because putStringArrayListExtra takes an
                // ArrayList. The viewer opens at the tapped position.
                if (mPosition < dataList.size()) {
                    List<String> stringList = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        stringList.add(dataList.get(i));
                    }
                    //打开图片浏览
                    Intent intent = new Intent(view.getContext(), PhotosViewPagerActivity.class);
                    intent.putExtra(CURRENT_POSITION, mPosition);
                    intent.putStringArrayListExtra(CURRENT_LIST, (ArrayList<String>) stringList);
                    view.getContext().startActivity(intent);
                }else {
                    return;
                }
            }

            if (view.getId() == R.id.btn_delete_photo) {
                // Removes by index: the photo first, then the location at the same index. The
                // callback then receives both lists already shortened.
                dataList.remove(mPosition);
                //图片坐标信息也要删除
                if(photoLocationList.size() > 0){
                    photoLocationList.remove(mPosition);
                }
                //回调
                if (callback != null) {
                    callback.onHanlderResult(dataList,photoLocationList);
                }

                //触发数据通知
                uploadAdapter.notifyDataSetChanged();
            }
        }
    }


}
