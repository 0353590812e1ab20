/*
 * Shows an agreement prompt with two buttons and a body text in which two titles, str2 and str4,
 * are tappable and tinted with R.color.mainColor. The themed constructor builds everything, so the
 * listener can be set before show(). Button taps go to onTongYiListener and onShiYongListener, and
 * a tap on either title goes through MyClickAbleSpan to onChaKanListener. No tap dismisses the
 * dialog, and outside taps and the back key are disabled.
 */
package com.peltavan.imagepool.view.view_w;

import android.app.Dialog;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peltavan.imgprocess1.R;

public class YinSiXieYiDialogd extends Dialog implements View.OnClickListener {

    private Context mContext;
    private View mView;

    /**
     * The body text pieces are joined in the order str1, str2, str3, str4, str5; only str2 and
     * str4 get spans.
     */
    private String str1 = "    您可阅读", str2 = "《服务协议》", str3 = "和", str4 = "《隐私政策》", str5 = "了解详细信息。如您同意此协议，请点击'同意'开始接受我们的服务。";


    public YinSiXieYiDialogd(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        initView();
    }


    private void initView() {

        getWindow().setGravity(Gravity.CENTER);
        mView = View.inflate(mContext, R.layout.dialog_yinsi, null);
        setContentView(mView);

        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(p);

        // 点击外部不取消弹框
        setCanceledOnTouchOutside(false);
        // 设置屏蔽回退键
        setCancelable(false);


        Button btn_tongyi = mView.findViewById(R.id.btn_tongyi);
        Button btn_shiyong = mView.findViewById(R.id.btn_shiyong);
        TextView tv_text = mView.findViewById(R.id.tv_content);

        btn_tongyi.setOnClickListener(this);
        btn_shiyong.setOnClickListener(this);

        // 协议名称设置可点击和主题色
        SpannableString spanableInfoFl = new SpannableString(str2);
        // Each span covers the whole title, from 0 to its length. SPAN_EXCLUSIVE_EXCLUSIVE keeps
        // text appended next to the title, such as str1 or str3, out of the span.
        spanableInfoFl.setSpan(new MyClickAbleSpan(0), 0, str2.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfoFl.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.mainColor)), 0, str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString spanableInfoFl2 = new SpannableString(str4);
        spanableInfoFl2.setSpan(new MyClickAbleSpan(1), 0, str4.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfoFl2.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.mainColor)), 0, str4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        tv_text.setMovementMethod(LinkMovementMethod.getInstance()); // 这句必不可少，否则不起作用
        // Appending a SpannableString to the builder carries its spans along, shifted to their new
        // positions. For example, the str2 spans start right after the characters of str1.
        tv_text.setText(new SpannableStringBuilder()
                .append(str1).append(spanableInfoFl).append(str3).append(spanableInfoFl2).append(str5));

        tv_text.setHighlightColor(mContext.getResources().getColor(
                android.R.color.transparent)); // 设置点击后的颜色为透明，否则会一直出现高亮
    }

    /**
     * Must be set before any button or title tap, because onClick and MyClickAbleSpan call it with
     * no null check.
     */
    private onClikeListener onClikeListener;

    public void setOnClikeListener(onClikeListener onClikeLIstener) {
        this.onClikeListener = onClikeLIstener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_tongyi) {
            onClikeListener.onTongYiListener();
        } else if (id == R.id.btn_shiyong) {
            onClikeListener.onShiYongListener();
        }
    }

    public interface onClikeListener {
        void onTongYiListener();

        void onShiYongListener();

        void onChaKanListener();
    }


    /**
     * An inner class, so its onClick can reach the dialog's onClikeListener field.
     */
    class MyClickAbleSpan extends ClickableSpan {

        /*
         * 0 代表服务 1.代表隐私
         */
        private int clickType;

        public MyClickAbleSpan(int clickType) {
            this.clickType = clickType;
        }

        @Override
        public void onClick(View widget) {
            // Both clickType values, 0 and 1, lead to the same onChaKanListener call, so the
            // callback cannot tell which title was tapped.
            if (clickType == 0) {
                onClikeListener.onChaKanListener();
            } else if (clickType == 1) {
                onClikeListener.onChaKanListener();
            }
        }

        /**
         * super.updateDrawState is not called, so ClickableSpan's default link color and underline
         * are not applied; the title color comes only from the ForegroundColorSpan.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false); // 去掉下划线
        }
    }
}
