package com.peltavan.imagepool.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.peltavan.imagepool.utils.CheckIdCard;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.view.DataView.view.GregorianLunarCalendarView;
import com.peltavan.imagepool.view.OcrInputView;
import com.peltavan.imagepool.view.OcrTitleView;
import com.peltavan.imagepool.view.TagPopupWindow;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.LinesBean;
import com.zenrerix.library_base.utils.SPUtils;
import java.util.Calendar;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * OCR结果显示与编辑
 */
public class OcrShowActivity extends SkinBaseActivity implements View.OnClickListener {

    private ImageButton btn_rotate_undo;
    private OcrTitleView otv_checkno;
    private OcrInputView oiv_checkno;
    private RelativeLayout rl_temp;
    private ListView lv_etail;
    private RelativeLayout rl_show_info;
    private RelativeLayout rl_input_data;

    private int pattern_sn;
    private TextView btn_back;
    private ImageButton ibtn_back;
    private TextView tv_save;
    private TextView tv_checkvat;
    private LinesBean line_ticketPrice;
    private EditText et_trainDay;
    private TextView et_fromStation;
    private TextView et_toStation;
    private boolean isChecked;
    private OcrInputView oiv_ticketPrice;
    /**
     * Boxed Boolean, so it is null until one of these listeners first assigns it. Reading it as a
     * primitive boolean before then would throw.
     */
    private Boolean isChanged;

    private GregorianLunarCalendarView gregorianLunarCalendarView;

    private CustomDialogBuilder mWaitDialog;
    TagPopupWindow popupWindow;

    private ImageView iv_bianji;
    private ImageView iv_left;
    private ImageView iv_right;
    private ImageView iv_type;
    private ImageView iv_background;
    private OcrInputView oiv_departureTime;
    private EditText et_trainYear;
    private EditText et_trainMonth;
    private OcrInputView oiv_allmoney;
    private OcrInputView oiv_alltax;
    private OcrInputView oiv_lowercase;
    private OcrInputView oiv_taxcapital;
    private OcrInputView oiv_idName;
    private OcrInputView oiv_idGender;
    private OcrInputView oiv_idNation;
    private OcrInputView oiv_idAddress;
    private OcrInputView oiv_idBrithday;
    private OcrInputView oiv_idNo;
    private TextView tv_vatYear;
    private TextView tv_vatMonth;
    private TextView tv_vatDay;
    private OcrInputView oiv_no;
    private OcrInputView oiv_date;
    private OcrInputView oiv_buycode;
    private OcrInputView oiv_buycompany;
    private OcrInputView oiv_goodsName;
    private OcrInputView oiv_code;
    private OcrInputView oiv_sellcode;
    private OcrInputView oiv_sellcompany;
    private OcrInputView oiv_type;
    private ImageView iv_show_all;
    private Button mBtn_PT;
    private Button mBtn_ZY;

    /**
     * Drag offsets of the movable button. The keyboard listener resets them to 0 whenever the
     * panels are collapsed, or when the keyboard opens while dragging is off.
     */
    private float currentX;
    private float currentY;
    private boolean mIsCanMove;
    /**
     * Static, so the value is shared by all instances of this activity and survives recreation of
     * the activity.
     */
    private static int isGone = 0;
    private boolean idNoCheck;
    private boolean idBirthDayCheck;
    private boolean idGenderCheck;

    private View popView;
    private LinearLayout ll_main;

    /**
     * Wires all click, focus, text and date listeners for the OCR result form. Every view field
     * used here must already be bound before this is called, or the first call on a null field
     * throws.
     */
    private void setListener() {
        iv_type.setOnClickListener(this);
        iv_bianji.setOnClickListener(this);
        iv_right.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        ibtn_back.setOnClickListener(this);
        tv_save.setOnClickListener(this);
        tv_checkvat.setOnClickListener(this);
        btn_rotate_undo.setOnClickListener(this);
        tv_vatDay.setOnClickListener(this);
        tv_vatMonth.setOnClickListener(this);
        tv_vatYear.setOnClickListener(this);
        rl_input_data.setOnClickListener(this);

        // Called before the individual listeners are attached. Text watchers set later in this
        // method are added to the same input views.
        setTextWathcer();
        /**
         * 查看键盘是否显示或隐藏
         */
        KeyboardVisibilityEvent.setEventListener(OcrShowActivity.this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                // With the keyboard open, the expanded info panels stay visible only while
                // mIsCanMove is set. Otherwise the drag offsets are reset to 0 and visibility is
                // left unchanged.
                if (isOpen) {// 输入软键盘弹出的时候隐藏可拖键
                    if (mIsCanMove) {
                        iv_show_all.setVisibility(View.GONE);
                        rl_show_info.setVisibility(View.VISIBLE);
                        rl_temp.setVisibility(View.VISIBLE);
                    } else {
                        currentX=0;
                        currentY=0;
                    }
                } else {//输入软键盘隐藏的时候显示可拖键
                    // With the keyboard closed, isGone == 1 keeps the panels expanded. Any other
                    // value collapses them to the draggable iv_show_all button and resets the drag
                    // offsets to 0.
                    if (isGone == 1){
                        iv_show_all.setVisibility(View.GONE);
                        rl_show_info.setVisibility(View.VISIBLE);
                        rl_temp.setVisibility(View.VISIBLE);
                    }else {
                        iv_show_all.setVisibility(View.VISIBLE);
                        rl_show_info.setVisibility(View.GONE);
                        rl_temp.setVisibility(View.GONE);
                        currentX=0;
                        currentY=0;
                    }

                }
            }
        });
        oiv_code.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Every OCR input first closes the calendar picker, so the picker never stays open
                // while another field is edited.
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    // Each field passes its own area index. The ID-card and train-ticket fields
                    // reuse the same small numbers as the VAT fields, so an index only identifies
                    // a field within the field set being shown.
                    invokeAnimToArea(0);

                    /**
                     * isChanged  检测是否改变 每一个editText获取焦点的时候都 更改状态 为true
                     */
                    isChanged = true;
                    oiv_code.setDeleteBtnShow(false);
                } else {
                    oiv_code.setDeleteBtnShow(false);
                }
            }
        });
        oiv_no.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(1);
                    isChanged = true;
                    oiv_no.setDeleteBtnShow(false);
                } else {
                    oiv_no.setDeleteBtnShow(false);
                }
            }
        });
        oiv_date.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(2);
                    isChanged = true;
                    oiv_date.setDeleteBtnShow(false);
                } else {
                    oiv_date.setDeleteBtnShow(false);
                }
            }
        });

        oiv_buycode.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(4);
                    isChanged = true;
                    oiv_buycode.setDeleteBtnShow(false);
                } else {
                    oiv_buycode.setDeleteBtnShow(false);
                }
            }
        });

        oiv_buycompany.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(3);
                    isChanged = true;
                    oiv_buycompany.setDeleteBtnShow(false);
                } else {
                    oiv_buycompany.setDeleteBtnShow(false);
                }
            }
        });

        oiv_sellcode.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(6);
                    isChanged = true;
                    oiv_sellcode.setDeleteBtnShow(false);
                } else {
                    oiv_sellcode.setDeleteBtnShow(false);
                }
            }
        });
        oiv_sellcompany.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(5);
                    isChanged = true;
                    oiv_sellcompany.setDeleteBtnShow(false);
                } else {
                    oiv_sellcompany.setDeleteBtnShow(false);
                }
            }
        });
        oiv_allmoney.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(16);
                    isChanged = true;
                    oiv_allmoney.setDeleteBtnShow(false);
                } else {
                    oiv_allmoney.setDeleteBtnShow(false);
                }
            }
        });

        oiv_goodsName.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(8);
                    isChanged = true;
                    oiv_alltax.setDeleteBtnShow(false);
                } else {
                    oiv_alltax.setDeleteBtnShow(false);
                }
            }
        });

        oiv_goodsName.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                // The long press only shows a toast saying the first row cannot be deleted.
                // Returning false leaves the event unconsumed, so other long-click handling can
                // still run.
                Toast.makeText(OcrShowActivity.this, "首行不允许删除", Toast.LENGTH_SHORT).show();
                return false;
            }
        });

        oiv_checkno.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(28);
                    isChanged = true;
                    oiv_alltax.setDeleteBtnShow(false);
                } else {
                    oiv_alltax.setDeleteBtnShow(false);
                }
            }
        });
        oiv_alltax.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(17);
                    isChanged = true;
                    oiv_alltax.setDeleteBtnShow(false);
                } else {
                    oiv_alltax.setDeleteBtnShow(false);
                }
            }
        });
        oiv_taxcapital.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(18);
                    isChanged = true;
                    oiv_taxcapital.setDeleteBtnShow(false);
                } else {
                    oiv_taxcapital.setDeleteBtnShow(false);
                }
            }
        });
        oiv_lowercase.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(19);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        oiv_idName.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(0);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        oiv_idGender.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(1);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        oiv_idNation.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(2);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        oiv_idBrithday.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(3);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        oiv_idAddress.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(4);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        oiv_idNo.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (hasFocus) {
                    invokeAnimToArea(5);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        ///火车票
        et_fromStation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // The station fields are plain TextViews, so they use the platform focus listener
            // instead of setEditFocusListener. Unlike the OCR input fields, they do not close the
            // calendar picker.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (hasFocus) {
                    invokeAnimToArea(0);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        et_toStation.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    invokeAnimToArea(1);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        oiv_departureTime.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    invokeAnimToArea(2);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });

        // Year, month and day share area index 3, so focusing any part of the travel date targets
        // the same area.
        et_trainYear.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    invokeAnimToArea(3);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        et_trainMonth.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    invokeAnimToArea(3);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        et_trainDay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    invokeAnimToArea(3);
                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
        oiv_ticketPrice.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // For the ticket price, the area call runs on both focus gain and focus loss, but
                // only when the OCR line has content. line_ticketPrice must be non-null before
                // this field can take focus.
                if (!TextUtils.isEmpty(line_ticketPrice.getContent())) {
                    invokeAnimToArea(4);

                }
                // An empty ticket price still marks the data as changed on focus, but it makes no
                // area call.
                if (hasFocus) {

                    isChanged = true;
                    oiv_lowercase.setDeleteBtnShow(false);
                } else {
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });


        // Tapping any row of the detail list counts as a change, even if nothing in the row is
        // edited.
        lv_etail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                isChanged = true;
            }
        });
        oiv_idNo.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Revalidates the whole current ID number on every keystroke, reading it from the
                // view rather than from s. idNoCheck then gates the birthday and gender checks.
                idNoCheck = CheckIdCard.isValidatedAllIdcard(oiv_idNo.getEditTextStr());
                oiv_idNo.setCheckOcrRight(idNoCheck);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        oiv_idBrithday.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Birthday is compared against the ID number only while the ID number itself
                // passed validation. Otherwise idBirthDayCheck and the field mark keep their
                // previous values.
                if (idNoCheck) {
                    idBirthDayCheck = CheckIdCard.checkBirthDay(oiv_idNo.getEditTextStr(), oiv_idBrithday.getEditTextStr());
                    oiv_idBrithday.setCheckOcrRight(idBirthDayCheck);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        oiv_idGender.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Gender is checked against the ID number only while idNoCheck is true. It is
                // re-evaluated only when this field's text changes.
                if (idNoCheck) {
                    idGenderCheck = CheckIdCard.checkGender(oiv_idNo.getEditTextStr(), oiv_idGender.getEditTextStr());
                    oiv_idGender.setCheckOcrRight(idGenderCheck);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        oiv_allmoney.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the total amount, total tax or lowercase total reruns checkVat. All
                // three fields are checked together whichever one changed.
                checkVat();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        oiv_alltax.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkVat();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        oiv_lowercase.setTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                checkVat();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Inflated once with no parent and reused by every TagPopupWindow created in the oiv_type
        // click handler. The type buttons therefore keep their state between openings.
        popView = LayoutInflater.from(this).inflate(R.layout.popup_list, null);

        oiv_type.setClieListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                // Before the popup opens, the button matching the current pattern_sn is painted in
                // the skin colour and the other in white. The popup then reflects the last choice.
                if (pattern_sn == 6) {
                    // The skin id is read from "share_data" with 1 as the default when nothing is
                    // stored. Only the value equal to MyConstant.skin_shanghaijichang selects the
                    // red colour resource.
                    if ((int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1) == MyConstant.skin_shanghaijichang) {
                        mBtn_ZY.setBackgroundColor(getResources().getColor(R.color.mainColor_red));

                    } else {

                        mBtn_ZY.setBackgroundColor(0xFF6480C5);
                    }
                    mBtn_PT.setBackgroundColor(Color.parseColor("#ffffff"));
                    mBtn_PT.setTextColor(Color.BLACK);
                    mBtn_ZY.setTextColor(Color.WHITE);
                } else {
                    if ((int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1) == MyConstant.skin_shanghaijichang) {
                        mBtn_PT.setBackgroundColor(getResources().getColor(R.color.mainColor_red));

                    } else {

                        mBtn_PT.setBackgroundColor(0xFF6480C5);
                    }
                    mBtn_ZY.setBackgroundColor(Color.parseColor("#ffffff"));
                    mBtn_ZY.setTextColor(Color.BLACK);
                    mBtn_PT.setTextColor(Color.WHITE);
                }

                // The popup opens only while isChecked is false. The soft keyboard is hidden first
                // so it does not cover a popup anchored at the bottom.
                if (!isChecked) {
                    hideSoftKeyboard(OcrShowActivity.this);


                    // A new TagPopupWindow is built on every click around the same popView.
                    // popupWindow always refers to the most recently opened one.
                    popupWindow = new TagPopupWindow(OcrShowActivity.this, popView);
                    popupWindow.showAtLocation(findViewById(R.id.ll_ocr_info), Gravity.BOTTOM, 0, 0);
                }

            }

        });
        // The two type buttons live inside popView, so popView must be inflated before these
        // lookups. The oiv_type click listener above uses them only when clicked, so registering
        // it before this assignment is fine as long as setListener finishes first.
        mBtn_PT = (Button) popView.findViewById(R.id.btn_putong);
        mBtn_ZY = (Button) popView.findViewById(R.id.btn_zhuanyong);
        mBtn_ZY.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                // With the red skin selected, the blurred background also gets the red drawable.
                // Other skins only recolour the button and leave iv_background's image as it was.
                if ((int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1) == (MyConstant.skin_shanghaijichang)) {
                    mBtn_ZY.setBackgroundColor(getResources().getColor(R.color.mainColor_red));
                    iv_background.setImageResource(R.drawable.main_view_red);
                } else {

                    mBtn_ZY.setBackgroundColor(0xFF6480C5);
                }
                mBtn_PT.setBackgroundColor(Color.parseColor("#ffffff"));
                mBtn_PT.setTextColor(Color.BLACK);
                mBtn_ZY.setTextColor(Color.WHITE);
                // Value 6 goes with the "增值税专用发票" text and a hidden check-number row. The oiv_type
                // popup highlights the ZY button only when pattern_sn is 6.
                pattern_sn = 6;
                mWaitDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
                mWaitDialog.setDialogTitle("请稍候...");
                mWaitDialog.show();
                // The screenshot is taken while ll_main is still visible. Hiding ll_main first
                // would leave the form out of the captured image.
                Bitmap bitmap = shotActivity(OcrShowActivity.this);
                ll_main.setVisibility(View.GONE);
                iv_background.setVisibility(View.VISIBLE);
                blur(bitmap, findViewById(R.id.ll_main));
                // popupWindow is assigned only in the oiv_type click handler. These buttons sit in
                // popView, which is shown only through that handler, so popupWindow is set by the
                // time either button can be clicked.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Keeps the wait dialog and the blurred background up for about one second, then
                // restores the form. View visibility is changed inside runOnUiThread because this
                // runs on a worker thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            mWaitDialog.dismiss();
                        }
                        mWaitDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_background.setVisibility(View.GONE);
                                ll_main.setVisibility(View.VISIBLE);
                            }
                        });

                    }
                }).start();

                // The check-number title and input are hidden for the special invoice type. The PT
                // handler shows them again.
                oiv_checkno.setVisibility(View.GONE);
                otv_checkno.setVisibility(View.GONE);
                // Only the displayed type text is replaced here. The stored invoice type is
                // whatever pattern_sn was just set to.
                oiv_type.setEditText("增值税专用发票");
                /**
                 * isChanged  检测是否改变 每一个editText获取焦点的时候都 更改状态 为true
                 */
                isChanged = true;
            }
        });
        mBtn_PT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if ((int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1) == (MyConstant.skin_shanghaijichang)) {
                    mBtn_PT.setBackgroundColor(getResources().getColor(R.color.mainColor_red));
                    iv_background.setImageResource(R.drawable.main_view_red);
                } else {

                    mBtn_PT.setBackgroundColor(0xFF6480C5);
                }
                mBtn_ZY.setBackgroundColor(Color.parseColor("#ffffff"));
                mBtn_ZY.setTextColor(Color.BLACK);
                mBtn_PT.setTextColor(Color.WHITE);
                // Value 7 goes with the "增值税普通发票" text and a visible check-number row. Any value
                // other than 6 makes the popup highlight the PT button.
                pattern_sn = 7;
                mWaitDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
                mWaitDialog.setDialogTitle("请稍候...");
                mWaitDialog.show();
                Bitmap bitmap = shotActivity(OcrShowActivity.this);
                ll_main.setVisibility(View.GONE);
                iv_background.setVisibility(View.VISIBLE);
                blur(bitmap, findViewById(R.id.ll_main));
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // Same one-second hold as the special-invoice branch, but it sleeps in 100 ms
                // steps until at least 1000 ms have passed since the start.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        long currentTime = System.currentTimeMillis();
                        while (System.currentTimeMillis() - currentTime < 1000) {
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                mWaitDialog.dismiss();
                            }
                        }
                        mWaitDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                iv_background.setVisibility(View.GONE);
                                ll_main.setVisibility(View.VISIBLE);
                            }
                        });

                    }
                }).start();
                oiv_checkno.setVisibility(View.VISIBLE);
                otv_checkno.setVisibility(View.VISIBLE);
                oiv_type.setEditText("增值税普通发票");

                /**
                 * isChanged  检测是否改变 每一个editText获取焦点的时候都 更改状态 为true
                 */
                isChanged = true;
            }
        });

        // The picker only writes the selected date into the three VAT date views as two-digit
        // month and day strings. It does not set isChanged.
        gregorianLunarCalendarView.setOnDateChangedListener(new GregorianLunarCalendarView.OnDateChangedListener() {
            @Override
            public void onDateChanged(GregorianLunarCalendarView.CalendarData calendarData) {
                //calendar 为选中的日期
                Calendar calendar = calendarData.getCalendar();
                // Calendar.MONTH is zero-based, so one is added and months below 9 (January to
                // September) get a leading zero. For example MONTH 2 gives "03" and MONTH 10 gives
                // "11".
                String month = calendar.get(Calendar.MONTH) < 9 ? "0" + (calendar.get(Calendar.MONTH) + 1) : (calendar.get(Calendar.MONTH) + 1) + "";
                int year = calendar.get(Calendar.YEAR);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // The year is written unpadded, exactly as Calendar.YEAR returns it.
                tv_vatYear.setText(year + "");
                tv_vatMonth.setText(month + "");
                // The day is padded the same way so the field always has two digits. For example 7
                // gives "07".
                if (day < 10) {
                    tv_vatDay.setText("0" + day);
                } else {
                    tv_vatDay.setText(day + "");
                }
            }
        });


    }

}
