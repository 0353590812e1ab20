/*
 * Shows a verification-code dialog with an image, a title, an input field, a refresh icon, and
 * cancel and confirm buttons. All views are inflated and wired in the themed constructor, so the
 * setters work before show(). Refresh is a round trip: tapping the icon swaps it for a progress
 * bar and calls the refresh callback, and the icon returns only when stopAnim is called. Confirm
 * passes non-blank input to the upYanZhengMa callback and leaves the dialog open. Only cancel
 * dismisses it.
 */
package com.peltavan.imagepool.view.view_w;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.peltavan.imgprocess1.R;

public class CheckYZMDialog extends Dialog implements View.OnClickListener {
    private TextView mTv_Title;
    private ImageView mImg_YZM, mImg_Roat;
    private Button mBtn_Cancle, mBtn_QueDing;
    private EditText mEdt_YanZhengMa;
    private setRefershYanZhengMa setRefershYanZhengMa;
    private ProgressBar mProBar;

    public CheckYZMDialog(Context context) {
        super(context);
    }

    private Context mContext;
    private View mView;

    /**
     * Only this constructor sets mContext and builds the views. With the one-argument constructor
     * every view field stays null.
     */
    public CheckYZMDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }

    private void initView() {
        getWindow().setGravity(Gravity.CENTER);
        mView = View.inflate(mContext, R.layout.dialog_input_yzm, null);
        setContentView(mView);

        ((Activity) mContext).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);

        // 点击外部不取消弹框
        setCanceledOnTouchOutside(false);
        // 设置屏蔽回退键
        setCancelable(false);
        //点击事件
        mImg_Roat = mView.findViewById(R.id.ibtn_refresh1);
        mImg_Roat.setOnClickListener(this);
        mBtn_Cancle = findViewById(R.id.btn_dialog_left);
        mBtn_Cancle.setOnClickListener(this);
        mBtn_QueDing = findViewById(R.id.btn_dialog_right);
        mBtn_QueDing.setOnClickListener(this);
        //验证码
        mImg_YZM = findViewById(R.id.iv_yzm);
        // 标题
        mTv_Title = findViewById(R.id.tv_dialog_title);
        //输入框
        mEdt_YanZhengMa = findViewById(R.id.et_input);
        //加载动画
        mProBar = findViewById(R.id.pb_refresh1);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ibtn_refresh1) {
            mImg_Roat.setVisibility(View.GONE);
            mProBar.setVisibility(View.VISIBLE);
            // The callback passed to refershYanZhengMa(...) must be set before this tap, because
            // it is called with no null check.
            setRefershYanZhengMa.refershYanZhengMa();
        } else if (id == R.id.btn_dialog_left) {
            if (isShowing()) {
                dismiss();
            }
        } else if (id == R.id.btn_dialog_right) {
            String strYanZhengMa = mEdt_YanZhengMa.getText().toString();
            // Blank input shows a toast: for example "  " trims to length 0. Input such as " ab "
            // passes the check and is handed on untrimmed.
            if (strYanZhengMa == null || strYanZhengMa.trim().length() == 0) {
                Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
            } else {
                // The dialog stays open here. The upYanZhengMa callback from toUpYanZhengMa must
                // already be registered.
                mupYanZhengMa.upYanZhemgMa(strYanZhengMa);
            }
        }
    }

    private upYanZhengMa mupYanZhengMa;

    public void toUpYanZhengMa(upYanZhengMa toUpYanZhengMa) {
        mupYanZhengMa = toUpYanZhengMa;
    }

    public interface upYanZhengMa {
        void upYanZhemgMa(String strYanZhengMa);
    }

    public void setImage(Bitmap mapImg) {
        mImg_YZM.setImageBitmap(mapImg);
    }

    public void setYanZhengMa(CharSequence text) {
        mTv_Title.setText(text);
    }

    public void refershYanZhengMa(setRefershYanZhengMa refershYanZhengMa) {
        setRefershYanZhengMa = refershYanZhengMa;
    }

    public interface setRefershYanZhengMa {
        void refershYanZhengMa();
    }

    /**
     * Reverses the swap made by a refresh tap or by refershYAn: it hides the progress bar and
     * shows the icon again.
     */
    public void stopAnim() {
        mProBar.setVisibility(View.GONE);
        mImg_Roat.setVisibility(View.VISIBLE);
    }

    public void refershYAn() {
        mImg_Roat.setVisibility(View.GONE);
        mProBar.setVisibility(View.VISIBLE);
    }
}
