package com.peltavan.imagepool.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.peltavan.imagepool.listener.TextChangeWatcher;
import com.peltavan.imagepool.view.OcrInputView;
import com.zenrerix.library_base.database.bean.LinesBean;
import java.util.List;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * Screen for reviewing OCR results. Any edit to a shown field clears that field's check mark and
 * marks the whole form as not valid.
 */
public class OcrShowActivity extends SkinBaseActivity implements View.OnClickListener {
    private TextView tv_vatYear;
    private TextView tv_vatMonth;
    private TextView tv_vatDay;
    private RelativeLayout rl_show_info;

    private ImageView iv_show_info;
    private ImageView iv_show_all;

    private ImageView iv_checkdate_vat;

    private OcrInputView oiv_code;
    private OcrInputView oiv_no;
    private OcrInputView oiv_buycompany;
    private OcrInputView oiv_sellcompany;
    private OcrInputView oiv_buycode;
    private OcrInputView oiv_sellcode;
    private OcrInputView oiv_allmoney;
    private OcrInputView oiv_alltax;
    private OcrInputView oiv_lowercase;
    private OcrInputView oiv_goodsName;
    private OcrInputView oiv_checkno;
    /**
     * Every text watcher below resets this to false, so any edit clears an earlier check result.
     */
    private boolean isValid;
    private List<LinesBean> ocrLinesBeanList;
    /**
     * Starts at 1 and is passed unchanged to the overload of invokeAnimToArea.
     */
    private int vatRate = 1;


    /**
     * Switches from the full image to the info area for one recognized line. algin must be a valid
     * index into ocrLinesBeanList, and the list must be set first, or get() throws.
     */
    private void invokeAnimToArea(int algin) {
        iv_show_all.setVisibility(View.GONE);
        rl_show_info.setVisibility(View.VISIBLE);
        // Throws IndexOutOfBoundsException when the list is empty or algin is out of range.
        LinesBean linesBean = ocrLinesBeanList.get(algin);
        invokeAnimToArea(iv_show_info, linesBean, vatRate);


    }


    /**
     * 文字改变监听器
     */
    private void setTextWathcer() {
        // Android also calls these watchers when setText is called from code, so filling fields
        // after they are attached also clears isValid.
        oiv_code.setTextWatcher(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oiv_code.setCheckIvShow(false);
                isValid = false;
            }
        });

        oiv_no.setTextWatcher(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oiv_no.setCheckIvShow(false);
                isValid = false;
            }
        });
        oiv_buycompany.setTextWatcher(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oiv_buycompany.setCheckIvShow(false);
                isValid = false;
            }
        });


        oiv_sellcompany.setTextWatcher(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oiv_sellcompany.setCheckIvShow(false);
                isValid = false;
            }
        });


        oiv_buycode.setTextWatcher(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oiv_buycode.setCheckIvShow(false);
                isValid = false;
            }
        });


        oiv_sellcode.setTextWatcher(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oiv_sellcode.setCheckIvShow(false);
                isValid = false;
            }
        });

        oiv_allmoney.setTextWatcher(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oiv_allmoney.setCheckIvShow(false);
                isValid = false;
            }
        });


        oiv_alltax.setTextWatcher(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oiv_alltax.setCheckIvShow(false);
                isValid = false;
            }
        });

        oiv_lowercase.setTextWatcher(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oiv_lowercase.setCheckIvShow(false);
                isValid = false;
            }
        });

        oiv_goodsName.setTextWatcher(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oiv_goodsName.setCheckIvShow(false);
                isValid = false;
            }
        });

        oiv_checkno.setTextWatcher(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                oiv_checkno.setCheckIvShow(false);
                isValid = false;
            }
        });


        // Year, month and day share the one date check icon, so editing any of them hides it.
        tv_vatMonth.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                iv_checkdate_vat.setVisibility(View.GONE);
                isValid = false;
            }
        });


        tv_vatYear.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                iv_checkdate_vat.setVisibility(View.GONE);
                isValid = false;
            }
        });

        tv_vatDay.addTextChangedListener(new TextChangeWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                iv_checkdate_vat.setVisibility(View.GONE);
                isValid = false;
            }
        });


    }






}
