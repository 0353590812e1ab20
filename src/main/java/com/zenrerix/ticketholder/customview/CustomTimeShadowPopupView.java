/*
 * Builds a time-filter panel on the XPopup partial-shadow popup: a grid of eight preset range
 * labels, two toggle buttons that exclude each other, a hidden start/end row, and reset and
 * confirm buttons. onCreate binds the views, builds the label beans from ts with the first one
 * flagged, and wires every listener, so all of them depend on views and lists created there. A
 * grid tap rebuilds a fresh bean list with only the tapped entry flagged and hands it to the
 * adapter. Reset flags the first entry again and reselects the first toggle.
 */
package com.zenrerix.ticketholder.customview;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.zenrerix.ticketholder.R;
import com.zenrerix.ticketholder.bean.TimeTypeBean;

import java.util.ArrayList;

public class CustomTimeShadowPopupView extends PartShadowPopupView {
    private Context mContext;
    /**
     * Set on each grid tap to a new list in which only the tapped entry is flagged, and stays null
     * until the first tap.
     */
    public ArrayList<TimeTypeBean> times;
    /**
     * Created in onCreate from ts with index 0 flagged; grid taps never change it, but the reset
     * button re-flags its beans and passes it back to the adapter.
     */
    public ArrayList<TimeTypeBean> lists;
    GridView grv;
    TimeListAdapter timeListAdapter;
    Button btn_input;
    Button btn_kaipiao;
    Button btn_chongzhi;
    Button btn_ok;
    TextView tv_startTime;
    TextView tv_endTime;
    LinearLayout llzidingyi;
    /**
     * Order matters: grid positions index this array directly, reset treats index 0 as the
     * default, and the last label is the one that reveals llzidingyi.
     */
    String[] ts = {"不限", "今年", "6个月", "3个月", "上月", "本月", "本周", "自定义"};

    public CustomTimeShadowPopupView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_time_shadow_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        btn_input = findViewById(R.id.btn_input);
        btn_kaipiao = findViewById(R.id.btn_kaipiao);
        btn_chongzhi = findViewById(R.id.btn_chongzhi);
        btn_ok = findViewById(R.id.btn_ok);
        grv = findViewById(R.id.grv);
        tv_startTime = findViewById(R.id.tv_startTime);
        tv_endTime = findViewById(R.id.tv_endTime);
        llzidingyi = findViewById(R.id.llzidingyi);
        Log.e("tag", "CustomPartShadowPopupView onCreate");
        // btn_input is the default toggle; the two toggles stay exclusive because each handler
        // clears both through resetTextView before selecting one.
        btn_input.setSelected(true);
        tv_endTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tv_startTime.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btn_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llzidingyi.setVisibility(GONE);
                resetTextView();
                btn_input.setSelected(true);
                // Only index 0 ends flagged; after tapping position 3, for example, the adapter
                // gets lists back with index 0 true and indices 1 to 7 false.
                for (int i = 0; i < lists.size(); i++) {
                    if (i == 0) {
                        lists.get(i).setIsclike(true);
                    } else {
                        lists.get(i).setIsclike(false);
                    }
                }
                timeListAdapter.Setlists(lists);
                Toast.makeText(mContext, "重置", Toast.LENGTH_SHORT).show();
            }
        });
        btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the popup and passes no selection out, so callers read times or
                // lists from the fields.
                dismiss();
            }
        });
        btn_kaipiao.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTextView();
                btn_kaipiao.setSelected(true);
            }
        });
        btn_input.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTextView();
                btn_input.setSelected(true);
            }
        });
        lists = new ArrayList<>();
        // One bean per label, eight in all, with only the first flagged so the grid opens with its
        // first entry selected.
        for (int i = 0; i < ts.length; i++) {
            TimeTypeBean timeTypeBean = new TimeTypeBean();
            timeTypeBean.setTime(ts[i]);
            if (i == 0) {
                timeTypeBean.setIsclike(true);
            }
            lists.add(timeTypeBean);
        }
        // The adapter starts on lists, but later grid taps swap in times, so it may hold either
        // list.
        timeListAdapter = new TimeListAdapter(mContext, lists);
        grv.setAdapter(timeListAdapter);
        grv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
        grv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The custom range entry shows the start/end time row
                if (ts[position].equals("自定义")) {
                    llzidingyi.setVisibility(View.VISIBLE);
                } else {
                    llzidingyi.setVisibility(GONE);
                }
                // A new list is built on every tap instead of changing lists; tapping position 7,
                // for example, gives eight fresh beans with only index 7 flagged and shows the
                // start/end row.
                times = new ArrayList<>();
                for (int i = 0; i < lists.size(); i++) {
                    TimeTypeBean timeTypeBean = new TimeTypeBean();
                    if (i == position) {
                        timeTypeBean.setIsclike(true);
                    } else {
                        timeTypeBean.setIsclike(false);
                    }
                    timeTypeBean.setTime(ts[i]);
                    times.add(timeTypeBean);
                }
                timeListAdapter.Setlists(times);
            }
        });

    }

    @Override
    protected void onShow() {
        super.onShow();
        Log.e("tag", "CustomPartShadowPopupView onShow");
    }

    @Override
    protected void onDismiss() {
        super.onDismiss();
        Log.e("tag", "CustomPartShadowPopupView onDismiss");
    }

    /**
     * Clears both toggle buttons; callers then select one, which keeps at most one selected.
     */
    public void resetTextView() {
        btn_input.setSelected(false);
        btn_kaipiao.setSelected(false);
    }
}
