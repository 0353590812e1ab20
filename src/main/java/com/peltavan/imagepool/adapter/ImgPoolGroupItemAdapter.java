/*
 * Binds a list of ImgGridItem entries to a RecyclerView, one cell per entry, each inflated from
 * item_gridview_image and showing the entry's name and a thumbnail decoded from its thumbnail
 * path. The list given to the constructor is read in place on every bind and count, so callers
 * that change it must notify the adapter themselves. setDirList keeps a directory list and fetches
 * the stored images from PoolImageDao at the moment it is called.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltavan.imagepool.bean.ImgGridItem;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolImageDao;

import java.util.List;

public class ImgPoolGroupItemAdapter extends RecyclerView.Adapter<ImgPoolGroupItemAdapter.MyViewHolder> {


    private List<ImgGridItem> list;
    private List<PoolDir> datas = null;
    private Context context;
    private View view;
    private List<PoolDir> deleteDirList;
    private  List<PoolImage> storedImageList;
    private String TAG;
    public ImgPoolGroupItemAdapter(List<ImgGridItem> list, Context context) {
        // TAG takes the runtime class's simple name, so a subclass would log under its own name.
        this.TAG=this.getClass().getSimpleName();
        this.list = list;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view field keeps only the most recently inflated cell; each call overwrites it.
        view = LayoutInflater.from(context).inflate(R.layout.item_gridview_image, parent, false);
        return new MyViewHolder(view);
    }
    public void setDirList(List<PoolDir> datas) {
        this.datas = datas;
         storedImageList = PoolImageDao.getStoredImageList();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.tv.setText(list.get(position).getName());

        //加载本地缩略图进行显示
        Bitmap bitmap= BitmapFactory.decodeFile(list.get(position).getThumPath());
        // decodeFile reads and decodes the whole file on the calling thread at every bind; when
        // the path cannot be decoded it returns null, and setImageBitmap(null) then leaves the
        // cell without an image.
        holder.imageView.setImageBitmap(bitmap);
        if(list.size()!=0)
            holder.tvNoPicture.setVisibility(View.GONE);

    }



    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv;
        TextView tvNoPicture;//空白提示内容
        ImageView imageView;
        TextView tvItemNum;

        public MyViewHolder(View view) {
            super(view);
            this.tv = (TextView) view.findViewById(R.id.item_tv);
            this.imageView = (ImageView) view.findViewById(R.id.gv_img);
            this.tvItemNum = (TextView) view.findViewById(R.id.item_tv_num);
            this.tvNoPicture = (TextView) view.findViewById(R.id.tv_no_pic);
        }
    }
}
