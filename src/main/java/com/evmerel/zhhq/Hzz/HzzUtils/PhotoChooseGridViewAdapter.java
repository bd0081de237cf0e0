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

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.ActionSheet;
import com.bumptech.glide.Glide;
import com.evmerel.zhhq.Common.PhotosViewPagerActivity;
import com.evmerel.zhhq.MyApplication.MyApplication;
import com.evmerel.zhhq.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoChooseGridViewAdapter extends BaseAdapter {
    private List<String> dataList;
    /**
     * When this equals "show", the grid is read-only: delete buttons are hidden and the add cell
     * is invisible. getView calls type.equals, so it must not be null.
     */
    private String type;
    private AppCompatActivity currentActivity;
    private final int REQUEST_CODE_CAMERA = 1000;
    private final int REQUEST_CODE_GALLERY = 1001;
    MyApplication application;
    private List<PhotoInfo> photoDataList = new ArrayList<PhotoInfo>();
    /**
     * Treated as index-aligned with oldPhotoPathList: deleting a remote photo removes the name at
     * the index where its path matched.
     */
    private List<String> oldPhotoNameList = new ArrayList<String>();
    private List<String> oldPhotoPathList = new ArrayList<String>();
    private OnHanlderResultCallback callback;

    public void setType(String type) {
        this.type = type;
    }

    public void setOldPhotoNameList(List<String> oldPhotoNameList) {
        this.oldPhotoNameList = oldPhotoNameList;
    }

    public void setOldPhotoPathList(List<String> oldPhotoPathList) {
        this.oldPhotoPathList = oldPhotoPathList;
    }

    public void setDataList(List<String> dataList) {
        this.dataList = dataList;
    }

    public PhotoChooseGridViewAdapter(List<String> dataList, List<String> oldPhotoNameList,List<String> oldPhotoPathList, String type, AppCompatActivity currentActivity, OnHanlderResultCallback callback) {
        this.dataList = dataList;
        this.oldPhotoNameList = oldPhotoNameList;
        this.oldPhotoPathList = oldPhotoPathList;
        this.type = type;
        this.currentActivity = currentActivity;
        this.callback = callback;
    }

    /**
     * Receives the current URI, path and name lists after each change, so the owner sees what is
     * still in the grid.
     */
    public interface OnHanlderResultCallback {
        void onHanlderResult(List<String> dataList, List<String> oldPhotoPathList, List<String> oldPhotoNameList);
    }

    @Override
    public int getCount() {
        // Below 12 entries one add cell is appended. For example, 5 photos give 6 cells and 11
        // give 12, and from 12 entries on the count is capped at 12, so the add cell disappears.
        if (dataList.size() < 12) {
            return dataList.size() + 1;
        } else {
            return 12;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the URI, so callers must index dataList themselves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Standard holder recycling: views are inflated once and then reused through the tag.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = LayoutInflater.from(currentActivity).inflate(R.layout.item_grid_photos, null);
            holder.imgBtn = (ImageView) convertView.findViewById(R.id.btn_add_photo);
            holder.deleteBtn = (Button) convertView.findViewById(R.id.btn_delete_photo);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions inside dataList show a photo, and the single position past the end is the add
        // cell.
        if (position < dataList.size()) {
            if (!type.equals("show")) {
                holder.imgBtn.setVisibility(View.VISIBLE);
                holder.deleteBtn.setVisibility(View.VISIBLE);
            } else {
                holder.imgBtn.setVisibility(View.VISIBLE);
                holder.deleteBtn.setVisibility(View.INVISIBLE);
            }
            Uri uri =  Uri.parse(dataList.get(position));
            Glide.with(currentActivity)
                    .load(dataList.get(position))
                    .into(holder.imgBtn);

        } else {
            if (!type.equals("show")) {
                holder.imgBtn.setVisibility(View.VISIBLE);
                holder.deleteBtn.setVisibility(View.INVISIBLE);
                // Loading an empty string makes sure a recycled view does not keep showing the
                // photo it held before.
                Glide.with(currentActivity)
                        .load("")
                        .into(holder.imgBtn);
            } else {
                holder.imgBtn.setVisibility(View.INVISIBLE);
                holder.deleteBtn.setVisibility(View.INVISIBLE);

            }

        }

        // Listeners are rebound on every call because a recycled view would otherwise keep the
        // listener, and therefore the position, of the item it last showed.
        if (!type.equals("show")) {
            holder.deleteBtn.setOnClickListener(new GridItemBtnListener(position,this));
        } else {
            holder.deleteBtn.setOnClickListener(null);
        }

        holder.imgBtn.setOnClickListener(new GridItemBtnListener(position,this));
        return convertView;
    }

    class ViewHolder {
        public Button deleteBtn;
        public ImageView imgBtn;
    }


    /**
     * Captures the cell position at bind time and acts according to which view was clicked.
     */
    private class GridItemBtnListener implements View.OnClickListener {
        private int mPosition;
        private static final String CURRENT_POSITION = "currentPosition";
        private static final String CURRENT_LIST = "currentList";
        PhotoChooseGridViewAdapter uploadAdapter;
        public GridItemBtnListener(int position,PhotoChooseGridViewAdapter uploadAdapter) {
            mPosition = position;
            this.uploadAdapter= uploadAdapter;
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.btn_add_photo) {
                // A photo tap opens PhotosViewPagerActivity at that index, with a copy of every
                // URI under "currentList". A tap on the add cell opens the picker sheet instead.
                if (mPosition < dataList.size()) {
                    ArrayList<String> currentList = new ArrayList<String>();
                    for (int i = 0; i < dataList.size(); i++) {
                        currentList.add(dataList.get(i));
                    }
                    System.out.println("显示图片浏览器");
                    Intent intent = new Intent(currentActivity, PhotosViewPagerActivity.class);
                    intent.putExtra(CURRENT_POSITION, mPosition);
                    intent.putStringArrayListExtra(CURRENT_LIST, currentList);
                    currentActivity.startActivity(intent);
                } else {
                    System.out.println("选择图片并进行加载");
                    showActionSheet(uploadAdapter);

                }

            } else {
                if (v.getId() == R.id.btn_delete_photo) {
                    System.out.println("删除该选项对应的图片");
                    String item=dataList.get(mPosition);

                    // For a remote entry, stripping mBaseUrlShort yields the relative path stored
                    // in oldPhotoPathList, and the name at the matching index is removed along
                    // with it.
                    if(item.startsWith("http")){
                        // the path entry is removed even when no match is found (index stays 0)
                        int index=0;
                        for(int i=0;i<oldPhotoPathList.size();i++){

                            if(item.replace(MyApplication.mBaseUrlShort,"").equals(oldPhotoPathList.get(i))){
                                index=i;
                                oldPhotoNameList.remove(index);
                                break;
                            }

                        }
                        oldPhotoPathList.remove(index);


                    }

                    // For a local entry, the matching PhotoInfo is removed from photoDataList so
                    // the picker no longer preselects it.
                    if(item.startsWith("file")){
                        int index=0;
                        for(int i=0;i<photoDataList.size();i++){
                            if(item.equals("file://"+photoDataList.get(i).getPhotoPath())){
                                index=i;
                                break;
                            }
                        }

                        Log.i("index",String.valueOf(index));
                        photoDataList.remove(index);
                    }

                    // The entry is removed from dataList last because the lookups above read
                    // dataList.get(mPosition).
                    dataList.remove(mPosition);
                    callback.onHanlderResult(dataList,oldPhotoPathList,oldPhotoNameList);
                    uploadAdapter.notifyDataSetChanged();
                }
            }
        }


    }


    /**
     * Counts the remote entries so that the picker's multi-select limit is 12 minus that count.
     * For example, 4 remote photos allow 8 selections, which keeps the grid at 12 or fewer. The
     * config is stored on MyApplication and shared by the album and camera branches, and it
     * preselects the current local picks.
     */
    public void showActionSheet(PhotoChooseGridViewAdapter uploadAdapter){

        int count=0;
        if(dataList!=null){
            for(int i=0;i<dataList.size();i++){
                if(dataList.get(i).startsWith("http")){
                    count++;
                }
            }
        }



        application = (MyApplication)currentActivity.getApplicationContext();
        application.functionConfig = new FunctionConfig.Builder()
                .setMutiSelectMaxSize(12-count)
                .setEnableCamera(true)
                .setEnableEdit(false)
                .setEnableRotate(true)
                .setCropSquare(true)
                .setEnablePreview(true)
                .setSelected(photoDataList)
                .build();

        ActionSheet.createBuilder(currentActivity, currentActivity.getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("打开相册", "拍照")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // The index follows the order given to setOtherButtonTitles: 0 opens the
                        // album and 1 opens the camera.
                        switch (index) {
                            case 0:

                                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, application.functionConfig, new GalleryFinal.OnHanlderResultCallback() {
                                    @Override
                                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {

                                        if (resultList != null) {
                                            // The album result replaces photoDataList completely,
                                            // because the picker opened with the current local
                                            // picks preselected and returns the full selection.
                                            photoDataList.clear();
                                            photoDataList.addAll(resultList);
                                            // dataList is rebuilt as every remote entry in its
                                            // existing order, followed by every local pick. New
                                            // photos therefore always sort after the remote ones.
                                            List<String> list=new ArrayList<String>();

                                            for(int i=0;i<dataList.size();i++){
                                                String item=dataList.get(i);
                                                if(item.startsWith("http")){
                                                    list.add(item);
                                                }
                                            }

                                            for (int i = 0; i < photoDataList.size(); i++) {
                                                list.add("file://" + photoDataList.get(i).getPhotoPath());
                                            }
                                            // This reassigns dataList to a new list, so the owner
                                            // must rely on the list passed to the callback rather
                                            // than the one it gave the constructor.
                                            dataList=list;
                                            callback.onHanlderResult(dataList,oldPhotoPathList,oldPhotoNameList);
                                            uploadAdapter.notifyDataSetChanged();
                                        }

                                    }

                                    @Override
                                    public void onHanlderFailure(int requestCode, String errorMsg) {

                                    }
                                });

                                break;
                            case 1:
                                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, application.functionConfig, new GalleryFinal.OnHanlderResultCallback() {


                                    @Override
                                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                                        Log.i("count", String.valueOf(resultList.size()));
                                        if (resultList != null) {
                                            // Unlike the album branch, camera results are appended
                                            // to the existing local picks rather than replacing
                                            // them.
                                            photoDataList.addAll(resultList);
                                            List<String> list=new ArrayList<String>();

                                            for(int i=0;i<dataList.size();i++){
                                                String item=dataList.get(i);
                                                if(item.startsWith("http")){
                                                    list.add(item);
                                                }
                                            }

                                            for (int i = 0; i < photoDataList.size(); i++) {
                                                list.add("file://" + photoDataList.get(i).getPhotoPath());
                                            }
                                            // As in the album branch, dataList becomes a new list
                                            // that the owner receives through the callback before
                                            // the grid is redrawn.
                                            dataList=list;
                                            callback.onHanlderResult(dataList,oldPhotoPathList,oldPhotoNameList);
                                            uploadAdapter.notifyDataSetChanged();
                                        }

                                    }

                                    @Override
                                    public void onHanlderFailure(int requestCode, String errorMsg) {

                                    }
                                });
                                break;
                        }

                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                }).show();

    }


}
