/*
 * Shows a centered dialog with two text lines, an icon and a tappable bottom label, all supplied
 * through the seven-argument constructor. Nothing is built at construction: onCreate, which runs
 * on first show, inflates the layout and then fills the views from the stored fields. A tap on the
 * bottom label is only forwarded to the registered listener. The dialog never dismisses itself,
 * and outside taps and the back key are disabled, so the listener or the caller has to close it.
 */
package com.peltavan.imagepool.view.view_w;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltavan.imgprocess1.R;

public class BaseDialog extends Dialog {

    private Context mContext;
    private View mView;
    private String mText1, mText2, mTv_Bottom;
    private int mImgId;

    public BaseDialog(Context context) {
        super(context);
    }

    /**
     * Only this constructor fills mContext, the texts, the icon resource and the listener that
     * initView and initData read later.
     */
    public BaseDialog(Context context, int themeResId, String text1, String text2, String tv_bottom, setOnClikeListener setOnClikeListener, int imgId) {
        super(context, themeResId);
        mContext = context;
        mText1 = text1;
        mText2 = text2;
        mTv_Bottom = tv_bottom;
        mSetOnClikeListener = setOnClikeListener;
        mImgId = imgId;
    }

    protected BaseDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first, because initData looks its views up in mView, which initView
        // inflates.
        initView();
        initData();
    }

    private void initView() {
        getWindow().setGravity(Gravity.CENTER);
        mView = View.inflate(mContext, R.layout.dialog_base, null);
        setContentView(mView);

        ((Activity) mContext).getWindowManager().getDefaultDisplay();
        // Only the height is set, to WRAP_CONTENT, so the window fits the layout. The cast just
        // above requires mContext to be an Activity.
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);

        // 点击外部不取消弹框
        setCanceledOnTouchOutside(false);
        // 设置屏蔽回退键
        setCancelable(false);
    }

    private void initData() {

        TextView text1 = mView.findViewById(R.id.text1);
        TextView text2 = mView.findViewById(R.id.text2);
        TextView quxiao = mView.findViewById(R.id.quxiao);
        ImageView img_tu = mView.findViewById(R.id.img_tubiao);

        text1.setText(mText1);
        text2.setText(mText2);
        quxiao.setText(mTv_Bottom);
        img_tu.setImageResource(mImgId);

        /**
         * 底部文字的点击事件
         */
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSetOnClikeListener.OnClikeListener();
            }
        });
    }

    /**
     * 设置一个点击监听
     */
    public interface setOnClikeListener {
        void OnClikeListener();
    }

    private setOnClikeListener mSetOnClikeListener;
}
