/*
 * Lists discovered scanners by name with a status line and a settings icon. A usable scanner shows
 * its name in blue with a scan prompt; an unusable one shows it in gray with a fault message when
 * type is 1 and an in-use-elsewhere message otherwise. Tapping the settings icon opens
 * SettingActivity in choose mode, passing host, session id, list position and any stored
 * configuration as JSON. That screen then edits the stored config rather than fetching one from
 * the scanner.
 */
package adapter;

import activity.SettingActivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bean.ScannerServiceInfo;

import com.example.scannersdk.R;
import com.google.gson.Gson;

import java.util.List;

public class ScannerChooseAdapter extends BaseAdapter {

    private Context mContext;
    private List<ScannerServiceInfo> mData;
    /**
     * Refers only to the holder of the view bound most recently; each getView call overwrites it.
     */
    private ViewHolder2 mHolder2;
    private Gson mGson;

    public ScannerChooseAdapter(Context context,List<ScannerServiceInfo> data){
        mContext = context;
        mData = data;
        mGson = new Gson();
    }

    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_choosescanner_scanner,parent,false);
            mHolder2 = new ViewHolder2();
            mHolder2.name = convertView.findViewById(R.id.tv_s_name);
            mHolder2.shezhi = convertView.findViewById(R.id.img_s_shezhi);
            mHolder2.zhuangtai = convertView.findViewById(R.id.tv_s_zhuangtai);
            convertView.setTag(mHolder2);
        }else {
            mHolder2 = (ViewHolder2) convertView.getTag();
        }

        mHolder2.name.setText(mData.get(position).name);
        if (mData.get(position).canBeUse){
            // Colors are ARGB with full alpha, so 0xff6480C5 is an opaque blue and 0xffD1D1D1 an
            // opaque light gray.
            mHolder2.name.setTextColor(0xff6480C5);
            mHolder2.zhuangtai.setText("点击扫描");
            mHolder2.shezhi.setImageResource(R.drawable.configuration);
        }else{
            mHolder2.name.setTextColor(0xffD1D1D1);
            if (mData.get(position).type ==1){
                mHolder2.zhuangtai.setText("该设备故障");
            }else{
                mHolder2.zhuangtai.setText("已连接到其他设备");
            }
            mHolder2.shezhi.setImageResource(R.drawable.configuration_cannot);
        }
        // The listener is attached again on every bind so a recycled row opens settings for its
        // current position, not the one it was first built for.
        mHolder2.shezhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,SettingActivity.class);
                intent.putExtra("host",mData.get(position).addId);
                intent.putExtra("SessionId",mData.get(position).SessionId);
                // A real index here lets SettingActivity tell it apart from its 10000000 default.
                intent.putExtra("pos",position);
                // Without a stored config no extra is set, and SettingActivity keeps its default
                // empty configuration.
                if (mData.get(position).ScannerConfiguration!=null){
                    intent.putExtra("config",mGson.toJson(mData.get(position).ScannerConfiguration));
                }
                intent.putExtra("choose",true);
                mContext.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Keeps the passed list itself rather than a copy, then redraws all rows.
     */
    public void notifyDataChanged(List<ScannerServiceInfo> data){
        mData = data;
        notifyDataSetChanged();
    }

    class ViewHolder2{
        TextView name;
        ImageView shezhi;
        TextView zhuangtai;
    }
}
