/*
 * Turns a list of ImageData into cells that show a picture, its title and a selection marker. An
 * item flagged isBottom is drawn as an add tile with its bottom bar hidden. Other items load
 * picPath through xUtils into the picture view, with toDel choosing a checked or empty circle and
 * show deciding whether that circle appears at all.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bean.ImageData;

import com.example.scannersdk.R;

import java.util.List;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import utils.MyHttpUtils;

public class PicShowAdapter extends BaseAdapter {

	public Context mContext;
	public List<ImageData> mData;
	/**
	 * Refers only to the holder of the view bound most recently; each getView call overwrites it.
	 */
	public ViewHolder mHolder;
	private ImageOptions options;

	public PicShowAdapter(Context context, List<ImageData> list) {
		mContext = context;
		mData = list;
		options = MyHttpUtils.getImageOptions(true);
	}

	@Override
	public int getCount() {
		// A null list reports zero items, so the list asks for no views.
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_picshow, parent, false);
			mHolder = new ViewHolder();
			mHolder.img_del = (ImageView) convertView.findViewById(R.id.img_del);
			mHolder.img_img_pic = (ImageView) convertView.findViewById(R.id.img_pic);
			mHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			mHolder.mRl_Bottom = (RelativeLayout) convertView.findViewById(R.id.rl_bottom);
			convertView.setTag(mHolder);
		} else {
			mHolder = (ViewHolder) convertView.getTag();
			// A recycled view gets the add icon first, so its old picture is not shown while the
			// new one loads.
			mHolder.img_img_pic.setImageResource(R.drawable.scanner_add);
		}
		if(mData.get(position).isBottom){
			mHolder.mRl_Bottom.setVisibility(View.GONE);
			mHolder.img_img_pic.setImageResource(R.drawable.scanner_add);
		}else{
			mHolder.mRl_Bottom.setVisibility(View.VISIBLE);
			mHolder.tv_time.setText(mData.get(position).title);
			x.image().bind(mHolder.img_img_pic, mData.get(position).picPath, options);

			if(mData.get(position).toDel){
				mHolder.img_del.setImageResource(R.drawable.gouxuan);
			}else{
				mHolder.img_del.setImageResource(R.drawable.yuan);
			}
			if(mData.get(position).show){
				mHolder.img_del.setVisibility(View.VISIBLE);
			}else{
				mHolder.img_del.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	public class ViewHolder{
		public ImageView img_img_pic;
		public TextView tv_time;
		public ImageView img_del;
		public RelativeLayout mRl_Bottom;
	}
}
