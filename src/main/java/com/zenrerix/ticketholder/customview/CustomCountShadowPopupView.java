/*
 * Shows the amount filter as an XPopup partial shadow popup. The reset button empties the low and
 * high inputs, and the confirm button only closes the popup without reading the amounts.
 */
package com.zenrerix.ticketholder.customview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lxj.xpopup.impl.PartShadowPopupView;
import com.zenrerix.ticketholder.R;

/**
 * 金额筛选弹窗：最低/最高金额，重置清空，确定关闭
 */
public class CustomCountShadowPopupView extends PartShadowPopupView {
    TextView tv_low;
    TextView tv_high;

    public CustomCountShadowPopupView(Context context) {
        super(context);
    }

    /**
     * XPopup inflates this layout as the popup body.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_count_shadow_popup;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The layout declares both views as EditText, which extends TextView, so the lookups hold
        // and the text stays editable.
        tv_low = findViewById(R.id.tv_low);
        tv_high = findViewById(R.id.tv_high);
        Button btn_chongzhi = findViewById(R.id.btn_chongzhi);
        Button btn_ok = findViewById(R.id.btn_ok);
        btn_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_low.setText("");
                tv_high.setText("");
            }
        });
        btn_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
