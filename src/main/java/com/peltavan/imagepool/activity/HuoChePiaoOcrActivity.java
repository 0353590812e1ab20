/*
 * Lets the user correct recognized train ticket fields. It reads a list of LinesBean from the
 * intent and fills two station fields and time and price inputs from lines chosen by sn. On save
 * it writes the edited text back into those lines and returns the whole list, with the pattern
 * number as a string. Any other click finishes without setting a result.
 */
package com.peltavan.imagepool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peltavan.imagepool.view.OcrInputView;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.LinesBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * 火车票OCR: 出发站(sn 1)、到达站(2)、出发时间(3, 没有时取4)、票价(5), 保存后把改过的识别行返回给调用页
 */
public class HuoChePiaoOcrActivity extends SkinBaseActivity implements View.OnClickListener {
    private List<LinesBean> ocrLinesBeanList;
    private EditText et_fromStation, et_toStation;
    private OcrInputView oiv_departureTime, oiv_ticketPrice;

    /** 两段字节拼接, bt1在前 */
    public static byte[] addBytes(byte[] bt1, byte[] bt2) {
        // For example, arrays of lengths 3 and 2 give a 5-byte array in which bt2 starts at offset
        // 3.
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huochepiaoocr);
        // The extra is cast unchecked; a missing extra starts an empty list so that line can
        // append entries.
        ocrLinesBeanList = (List<LinesBean>) getIntent().getSerializableExtra(OcrShowActivity.TAG_OCRLINESBEANLIST);
        if (ocrLinesBeanList == null) ocrLinesBeanList = new ArrayList<>();
        ((TextView) findViewById(R.id.tv_title)).setText("火车票");
        et_fromStation = (EditText) findViewById(R.id.et_fromStation);
        et_toStation = (EditText) findViewById(R.id.et_toStation);
        oiv_departureTime = (OcrInputView) findViewById(R.id.oiv_departureTime);
        oiv_ticketPrice = (OcrInputView) findViewById(R.id.oiv_ticketPrice);
        oiv_departureTime.setLabel("时间：");
        oiv_ticketPrice.setLabel("票价：");
        et_fromStation.setText(line(1).getContent());
        et_toStation.setText(line(2).getContent());
        oiv_departureTime.setEditText(TextUtils.isEmpty(line(3).getContent()) ? line(4).getContent() : line(3).getContent());
        oiv_ticketPrice.setEditText(line(5).getContent());
        findViewById(R.id.btn_left).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    /** 第一条sn相符的识别行, 没有时新建一条 */
    private LinesBean line(int sn) {
        for (LinesBean bean : ocrLinesBeanList) {
            if (bean.getSn_Inner() == sn) return bean;
        }
        LinesBean bean = new LinesBean();
        bean.setSn_Inner(sn);
        ocrLinesBeanList.add(bean);
        return bean;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            line(1).setContent(et_fromStation.getText().toString());
            line(2).setContent(et_toStation.getText().toString());
            line(3).setContent(oiv_departureTime.getEditTextStr());
            line(5).setContent(oiv_ticketPrice.getEditTextStr());
            Intent intent = new Intent();
            // The list is sent as Serializable, so the caller gets every line, including any
            // appended by line.
            intent.putExtra(OcrShowActivity.TAG_OCRRST, (Serializable) ocrLinesBeanList);
            // pattern_sn is read as an int with default 0 and returned as a string.
            intent.putExtra(OcrShowActivity.TAG_PATTERN, String.valueOf(getIntent().getIntExtra("pattern_sn", 0)));
            setResult(RESULT_OK, intent);
        }
        finish();
    }
}
