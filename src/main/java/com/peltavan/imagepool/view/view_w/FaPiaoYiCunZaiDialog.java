/*
 * Shows a dialog with two values passed to the constructor, mDaima and mHaoma, and three tappable
 * labels: confirm, cancel and details. The constructor builds everything at once, so the dialog is
 * ready before show(). Each tap is only forwarded to one of three callbacks, which are registered
 * together through setOnListener. None of the taps dismisses the dialog, and outside taps and the
 * back key are disabled, so closing is left to those callbacks or the caller.
 */
package com.peltavan.imagepool.view.view_w;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.utils.SPUtils;

public class FaPiaoYiCunZaiDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private View mView;
    private String mDaima;
    private String mHaoma;
    private TextView mTv_HaoMa, mTv_DaiMa;
    private TextView mTv_QueRen, mTv_QuXiao, mTv_ChaKanXiangQing;


    public FaPiaoYiCunZaiDialog(Context context) {
        super(context);
    }

    public FaPiaoYiCunZaiDialog(Context context, int themeResId, String mDaima, String mHaoma) {
        super(context, themeResId);
        mContext = context;
        this.mDaima = mDaima;
        this.mHaoma = mHaoma;
        initView();
    }


    private void initView() {


        getWindow().setGravity(Gravity.CENTER);
        mView = View.inflate(mContext, R.layout.dialog_fapiaoyicunzai, null);
        setContentView(mView);

        ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);

        // 点击外部不取消弹框
        setCanceledOnTouchOutside(false);
        // 设置屏蔽回退键
        setCancelable(false);
        mTv_HaoMa = findViewById(R.id.tv_haoma);
        mTv_DaiMa = findViewById(R.id.tv_daima);
        mTv_QueRen = findViewById(R.id.tv_queding);
        mTv_QueRen.setOnClickListener(this);
        mTv_QuXiao = findViewById(R.id.tv_quxiao);
        mTv_QuXiao.setOnClickListener(this);
        mTv_ChaKanXiangQing = findViewById(R.id.tv_xiangqing);
        mTv_ChaKanXiangQing.setOnClickListener(this);

        mTv_HaoMa.setText(mHaoma);
        mTv_DaiMa.setText(mDaima);

        // Reads the stored skin choice, with 1 passed as the fallback. The (int) cast on the
        // returned Object only succeeds if it is an Integer.
        int saveSkin = (int) SPUtils.get(mContext, "share_data", "saveWhichSkin", 1);
        // 按保存的皮肤切换取消按钮背景
        if (saveSkin == MyConstant.skin_shanghaijichang) {
            mTv_QuXiao.setBackgroundResource(R.drawable.bg_bom_30_1);
        }


    }

    @Override
    public void onClick(View v) {
        int view_id = v.getId();
        if (view_id == R.id.tv_queding) {
            // All three callbacks must be set through setOnListener before the first tap, since
            // each is called without a null check.
            setOnQuedingClikeListener.onQuedingClikeListener();
        } else if (view_id == R.id.tv_quxiao) {
            // The cancel tap goes to setQuXiaoClikeListener, whose single method has the same
            // name, onXiangQingClikeListener, as the details callback's method.
            setQuXiaoClikeListener.onXiangQingClikeListener();
        } else if (view_id == R.id.tv_xiangqing) {
            setOnXiangQingClikeListener.onXiangQingClikeListener();
        }
    }

    /***
     * 设置一个点击监听
     */
    public interface setOnQuedingClikeListener {
        void onQuedingClikeListener();
    }

    public interface setQuXiaoClikeListener {
        void onXiangQingClikeListener();
    }

    public interface setOnXiangQingClikeListener {
        void onXiangQingClikeListener();
    }

    private setOnQuedingClikeListener setOnQuedingClikeListener;
    private setQuXiaoClikeListener setQuXiaoClikeListener;
    private setOnXiangQingClikeListener setOnXiangQingClikeListener;

    /**
     * The parameters come in the order confirm, details, cancel, which differs from the order in
     * which the fields are declared.
     */
    public void setOnListener(setOnQuedingClikeListener setOnQuedingClikeListener, setOnXiangQingClikeListener setOnXiangQingClikeListener, setQuXiaoClikeListener setQuXiaoClikeListener) {
        this.setOnQuedingClikeListener = setOnQuedingClikeListener;
        this.setOnXiangQingClikeListener = setOnXiangQingClikeListener;
        this.setQuXiaoClikeListener = setQuXiaoClikeListener;
    }

}
