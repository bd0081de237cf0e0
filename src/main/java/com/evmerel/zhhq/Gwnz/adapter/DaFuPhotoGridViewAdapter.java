/*
 * Feeds a photo grid in which each stored path gets a thumbnail tile with a delete button,
 * followed by one extra add tile after the last path. getView decides which kind each position is:
 * positions below the list size load their path through startTh, and the position equal to the
 * list size shows the add icon with delete hidden. Taps are passed on by position to three
 * optional callbacks for delete, add and choosing an existing tile, which the owner registers
 * through deleteItem, addItem and choseItem.
 */
package com.evmerel.zhhq.Gwnz.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evmerel.zhhq.R;

import java.util.List;

public class DaFuPhotoGridViewAdapter extends BaseAdapter{

    private final Context context;
    private List<String> list;

    public DaFuPhotoGridViewAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {

        // The count is the list size plus one for the add tile, capped at 10000: with 10000 paths
        // the count is 10000, every position is below the list size, and no add tile appears.
        if(list.size() >= 10000){
            return 10000;
        }
        return  list.size()+1;
    }

    @Override
    public Object getItem(int position) {

        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder;

        if(convertView == null){
            convertView = View.inflate(context, R.layout.up_detal_grid_layout_item, null);
            holder = new Holder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }

        //删除照片
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners are rebuilt on every bind so the captured position matches the row
                // this recycled view currently shows; while the callback is null the tap does
                // nothing.
                if (deleteItem != null) {
                    deleteItem.delete(position);
                }
            }
        });

        //添加照片
        if(position == list.size()){
            //为ImagView设置点击事件
            holder.ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the tile at position list.size() gets the add callback; with 3 paths
                    // that is position 3.
                    if (addItem != null) {
                        addItem.add(position);
                    }
                }
            });
        }else{
            holder.ivAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (chose != null) {
                        chose.chose(position);
                    }
                }
            });
        }

        if (position < list.size()){
            startTh(holder, position);
        } else {
            // The add tile hides delete, and the empty Glide load replaces any thumbnail request
            // still pending on this recycled ImageView, so that request cannot later overwrite the
            // add icon set next.
            holder.btnDelete.setVisibility(View.GONE);
            Glide.with(context).load("").into(holder.ivAdd);
            holder.ivAdd.setImageResource(R.drawable.compose_pic_add);
        }

        return convertView;
    }


    /**
     * Shows a 240 by 240 thumbnail when the path ends with png, jpg, jpeg or bmp in all-lower or
     * all-upper case; any other ending, such as "photo.Png", gets the attachment icon instead.
     */
    private void startTh(final Holder holder, final int position) {

        String path = list.get(position);
        if(path.endsWith("png") || path.endsWith("jpg") || path.endsWith("jpeg") || path.endsWith("PNG") || path.endsWith("JPG")
                || path.endsWith("JPEG")|| path.endsWith("bmp") || path.endsWith("BMP")){
            Glide.with(context).load(path).override(240, 240).into(holder.ivAdd);
        }else{
            Glide.with(context).load("").into(holder.ivAdd);
            holder.ivAdd.setImageResource(R.drawable.fj);
        }
        holder.btnDelete.setVisibility(View.VISIBLE);
    }

    static class Holder {
        private final ImageView ivAdd;//图片
        private final Button btnDelete;  //删除

        public Holder(View view) {

            ivAdd = view.findViewById(R.id.btn_add_photo);
            btnDelete = view.findViewById(R.id.btn_delete_photo);
        }
    }

    public interface DeleteItem{

        void delete(int position);

    }
    /**
     * Stays null until deleteItem is called.
     */
    private DeleteItem deleteItem;

    public void deleteItem( DeleteItem deleteItem) {
        this.deleteItem = deleteItem;
    }


    public interface AddItem{
        void add(int position);
    }

    private AddItem addItem;

    public void addItem(AddItem addItem){
        this.addItem = addItem;
    }


    public interface ChoeseItem{
        void chose(int position);
    }
    private ChoeseItem chose;

    public void choseItem(ChoeseItem chose){
        this.chose = chose;
    }
}
