/*
 * Builds its text once at construction from layout attributes: the content string, two colors, and
 * a string-array resource of agreement titles. Titles are searched for in array order, each search
 * starting after the previous match, and every title found becomes a clickable span in the
 * agreement color with no underline. Each span reads the listener field at click time, so a
 * listener set later still receives clicks. LinkMovementMethod is installed so the spans receive
 * taps.
 */
package com.lanbezo.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.peltavan.imgprocess1.R;

/**
 * 协议文字：agreementContext 是整段文字，agreementsId 数组里的协议标题在文字中依次成为可点击的链接，
 * 点击时回调该协议的标题和它在数组中的序号。
 */
public class UrAgreementTextView extends AppCompatTextView {

    public interface OnAgreementClickListener {
        void onAgreementClick(View view, String clickTitle, int index);
    }

    private OnAgreementClickListener agreementClickListener;

    public UrAgreementTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UrAgreementTextView);
        String content = a.getString(R.styleable.UrAgreementTextView_agreementContext);
        // Defaults to the view's current text color, so the color is unchanged when the attribute
        // is absent.
        int contentColor = a.getColor(R.styleable.UrAgreementTextView_agreementContextColor, getCurrentTextColor());
        final int agreementsColor = a.getColor(R.styleable.UrAgreementTextView_agreementsColor, Color.BLUE);
        // 0 means no array was given, which yields an empty title list and no links.
        int agreementsId = a.getResourceId(R.styleable.UrAgreementTextView_agreementsId, 0);
        a.recycle();
        if (content == null) {
            content = "";
        }
        String[] agreements = agreementsId == 0 ? new String[0] : getResources().getStringArray(agreementsId);
        SpannableString text = new SpannableString(content);
        int from = 0;
        for (int i = 0; i < agreements.length; i++) {
            final String title = agreements[i];
            final int index = i;
            // Searching from the end of the last match means titles are found only in array order;
            // a title that occurs only before an earlier match is not linked. Duplicate titles
            // link successive occurrences, and an empty title matches at from as a zero-length
            // span.
            int start = content.indexOf(title, from);
            // 文字中没有的协议不成链接，后面的协议仍按数组序号回调
            if (start < 0) {
                continue;
            }
            // from also serves as the span's exclusive end.
            from = start + title.length();
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (agreementClickListener != null) {
                        agreementClickListener.onAgreementClick(widget, title, index);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(agreementsColor);
                    // Turns off the underline that ClickableSpan draws by default.
                    ds.setUnderlineText(false);
                }
            }, start, from, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        setTextColor(contentColor);
        setText(text);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setAgreementClickListener(OnAgreementClickListener agreementClickListener) {
        this.agreementClickListener = agreementClickListener;
    }
}
