/*
 * Wraps an Android Dialog whose content is rebuilt from one of several layouts chosen by an
 * integer type, then filled in through setters. Callers normally get the shared object from
 * getInstance, which stores the context in a static field that setDialogType later uses to inflate
 * the layout. setDialogType must run before the text, button and list setters, because it is where
 * the views are looked up and kept in fields, and most setters use those fields without a null
 * check. Each branch gives the buttons it found a default listener that only dismisses, and
 * setLeftButton, setRightButton or setThreeButton replace it with the caller's listener. Keyboard
 * handling is split between setInputStr, which opens the soft keyboard after a delay, and dismiss,
 * which hides it.
 */
package com.gz.peltavan.gzbankimg.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.gz.peltavan.gzbankimg.R;
import com.peltavan.imagepool.adapter.ShowGvAdapter;
import com.peltavan.imagepool.adapter.ShowLvAdapter;
import com.rey.material.widget.ProgressView;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends Dialog directly, so show and dismiss act on this object; init turns off cancelling, so
 * the back key does not close it.
 */
public class CustomDialogBuilder extends Dialog {
    /**
     * Shared object returned by getInstance; it is replaced whenever a context that is not equal
     * to the stored one is passed.
     */
    private static CustomDialogBuilder instance = null;
    /**
     * Static, so it is shared by all objects of this class and holds the context from the latest
     * getInstance call; setDialogType and the adapter setters inflate with it, not with the
     * dialog's own context.
     */
    private static Context mContext;
    //整个弹框的view
    private View mDialogView;
    //实际的parentPanel
    private LinearLayout mLinearLayoutView;

    /**
     * The view fields below are filled by setDialogType and are not cleared when the type changes,
     * so a view found for an earlier type stays in its field until a later branch looks up the
     * same id.
     */
    public Button btn_right;
    private Button btn_left;
    private Button btn_three;
    private ImageButton ibtn_refresh1;
    private ProgressBar pb_refresh1;
    private EditText et_input;
    private TextView tv_title;
    private TextView tv_content;
    private ImageView img_del;
    private ImageView iv_icon;
    private ImageView iv_yzm;
    private NumberPickerView picker_select;
    private GridView gv_show;
    private ListView lv_opt;
    private Button btn_cancel, btndimss;
    public ImageView ivdui1, ivdui2;
    private ProgressView pv_load;
    //有按钮，有文字
    public static int TYPE_INFO_SINGLEBTN = 1;
    //有按钮，有文字
    public static int TYPE_INFO_TWOBTN = 2;
    //有按钮，有文字
    public static int TYPE_INFO_THREEBTN = 3;
    //有edittext
    public static int TYPE_INPUT_TWOBTN = 4;
    //有edittext
    public static int TYPE_INPUT_THREEBTN = 5;
    //滚轴
    public static int TYPE_PICKER_TWOBTN = 6;
    //网格
    public static int TYPE_GRIDVIEW_SINGLEBTN = 7;
    //列表
    public static int TYPE_LISTVIEW_SINGLEBTN = 8;
    //等待的同时显示文字
    public static int TYPE_PROGRESS_WAIT = 9;
    //显示转圈进度条（文件上传）和文字
    public static int TYPE_PROGRESS_UPLOAD = 10;
    //只显示内容，没有任何按钮
    public static int TYPE_INFO_NOBTN = 11;
    //动态密码
    public static int TYPE_INPUT_YZM = 12;
    //带清空按钮的输入框
    public static int TYPE_INPUT_DEL = 13;
    //改名
    public static int TYPE_CHANG_NAME = 14;
    //改头像
    public static int TYPE_CHANG_SRC = 15;

    /**
     * 要显示的dialog的类型
     */
    private int dialogType = TYPE_INFO_SINGLEBTN;

    /**
     * These hold the last values given to the matching setters, including null or empty ones that
     * the views ignore.
     */
    private String leftBtnStr;
    private String rightBtnStr;
    private String threeBtnStr;
    private String dialogTitle;
    private String dialogHint;
    private String dialogContent;
    private View.OnClickListener btnLeftListener;
    private View.OnClickListener btnRightListener;
    private View.OnClickListener btnThreeListener;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private View.OnClickListener cancelListener;
    private float pvPercent;
    //picker的选项
    private String[] items_picker;
    private String[] items_opt;//gridview或者listview的选项

    /**
     * Does not set the static context, so setDialogType inflates with whatever context getInstance
     * stored last.
     */
    public CustomDialogBuilder(Context context) {
        super(context);
        init(context);
    }

    /**
     * getInstance uses this constructor with the dialog_untran style.
     */
    public CustomDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    /**
     * 宽高自适应内容
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window size is set after super.onCreate, so both dimensions follow the inflated
        // content; setBottom can later widen it to the screen width.
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    /**
     * Returns the shared dialog, creating a new one when none exists or the context differs by
     * equals. On the first call instance is null, so the || stops before mContext, still null, is
     * used. The check is repeated inside the class lock so two threads entering together create
     * only one object. mContext is assigned on every call, after the lock, and the previous object
     * is simply replaced in the field.
     */
    public static CustomDialogBuilder getInstance(Context context) {
        //当第二次进入替换
        if (instance == null || !mContext.equals(context)) {
            synchronized (CustomDialogBuilder.class) {
                if (instance == null || !mContext.equals(context)) {
                    instance = new CustomDialogBuilder(context, R.style.dialog_untran);
                }
            }
        }
        mContext = context;
        return instance;
    }

    private void init(Context context) {
        // With this false the back key does not close the dialog; it closes through the buttons,
        // whose default listeners call dismiss.
        setCancelable(false);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Makes the panel of the most recently inflated layout visible each time the
                // dialog is shown.
                mLinearLayoutView.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Needs et_input from an input type. Returning false leaves the editor action to its default
     * handling after the toast.
     */
    public void setEtListener(final Context context) {
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Toast.makeText(context, "只允许添加单行标签", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
    }

    /**
     * Returns the type last passed to setDialogType, TYPE_INFO_SINGLEBTN by default.
     */
    public int getDialogType() {
        return dialogType;
    }

    /**
     * Inflates the layout for the given type, keeps the views that layout holds and installs it
     * with setContentView. Calling it again rebuilds the content from scratch, so text and
     * listeners set earlier must be applied again.
     */
    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;
        //根据type的不同变换显示的layout
        if (dialogType == TYPE_INFO_SINGLEBTN) {
            mDialogView = View.inflate(mContext, R.layout.gz_dialog_info_singlebtn, null);
            // Each layout is expected to hold a LinearLayout with id parentPanel, which the show
            // listener makes visible.
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);

            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            tv_content = (TextView) mDialogView.findViewById(R.id.tv_dialog_content);

            setContentView(mDialogView);
        } else if (dialogType == TYPE_INFO_TWOBTN) {
            mDialogView = View.inflate(mContext, R.layout.gz_dialog_info_twobtn, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);

            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            btn_right = (Button) mDialogView.findViewById(R.id.btn_dialog_right);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            tv_content = (TextView) mDialogView.findViewById(R.id.tv_dialog_content);

            setContentView(mDialogView);
        } else if (dialogType == TYPE_INFO_THREEBTN) {
            mDialogView = View.inflate(mContext, R.layout.gz_dialog_info_threebtn, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);

            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            btn_right = (Button) mDialogView.findViewById(R.id.btn_dialog_right);
            btn_three = (Button) mDialogView.findViewById(R.id.btn_dialog_three);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            tv_content = (TextView) mDialogView.findViewById(R.id.tv_dialog_content);

            setContentView(mDialogView);
        } else if (dialogType == TYPE_INPUT_TWOBTN) {
            mDialogView = View.inflate(mContext, R.layout.gz_dialog_input_twobtn, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);

            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            btn_right = (Button) mDialogView.findViewById(R.id.btn_dialog_right);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            tv_content = (TextView) mDialogView.findViewById(R.id.tv_dialog_content);
            et_input = (EditText) mDialogView.findViewById(R.id.et_input);

            setContentView(mDialogView);
        } else if (dialogType == TYPE_INPUT_THREEBTN) {
            mDialogView = View.inflate(mContext, R.layout.gz_dialog_input_threebtn, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);

            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            btn_right = (Button) mDialogView.findViewById(R.id.btn_dialog_right);
            btn_three = (Button) mDialogView.findViewById(R.id.btn_dialog_three);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            tv_content = (TextView) mDialogView.findViewById(R.id.tv_dialog_content);
            et_input = (EditText) mDialogView.findViewById(R.id.et_input);

            setContentView(mDialogView);
        } else if (dialogType == TYPE_GRIDVIEW_SINGLEBTN) {
            mDialogView = View.inflate(mContext, R.layout.gz_dialog_gridview_singlebtn, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);

            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            gv_show = (GridView) mDialogView.findViewById(R.id.gv_show);

            setContentView(mDialogView);
        } else if (dialogType == TYPE_LISTVIEW_SINGLEBTN) {
            mDialogView = View.inflate(mContext, R.layout.gz_dialog_listview_singlebtn, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);

            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            lv_opt = (ListView) mDialogView.findViewById(R.id.lv_opt);

            setContentView(mDialogView);
        } else if (dialogType == TYPE_PROGRESS_WAIT) {
            mDialogView = View.inflate(mContext, R.layout.gz_dialog_progress_wait, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);

            // The wait layout has no left or right buttons; its cancel button is reached through
            // setCancel and setdisscancel.
            btn_cancel = (Button) mDialogView.findViewById(R.id.btn_cancel);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);

            setContentView(mDialogView);
        } else if (dialogType == TYPE_PROGRESS_UPLOAD) {
            mDialogView = View.inflate(mContext, R.layout.gz_dialog_progress_upload, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);

            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            // pv_load is only found here, so setPvPercent needs this type.
            pv_load = (ProgressView) mDialogView.findViewById(R.id.pv_load);

            setContentView(mDialogView);
        } else if (dialogType == TYPE_INFO_NOBTN) {
            mDialogView = View.inflate(mContext, R.layout.gz_dialog_info_nobtn, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);

            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);

            setContentView(mDialogView);
        } else if (dialogType == TYPE_INPUT_DEL) {
            mDialogView = View.inflate(mContext, R.layout.gz_dialog_delete_input_twobtn, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);

            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            btn_right = (Button) mDialogView.findViewById(R.id.btn_dialog_right);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            et_input = (EditText) mDialogView.findViewById(R.id.et_input);
            img_del = (ImageView) mDialogView.findViewById(R.id.img_del);
            // The delete icon clears the input field; both views come from the same inflated
            // layout.
            img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_input.setText("");
                }
            });
            setContentView(mDialogView);
        } else if (dialogType == TYPE_CHANG_NAME) {
            mDialogView = View.inflate(mContext, R.layout.gz_dialog_changname, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);

            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            btn_right = (Button) mDialogView.findViewById(R.id.btn_dialog_right);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            et_input = (EditText) mDialogView.findViewById(R.id.et_input);
            img_del = (ImageView) mDialogView.findViewById(R.id.img_del);
            img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_input.setText("");
                }
            });
            // Replaces the field's input filters with the punctuation filter, so names typed here
            // cannot contain those symbols.
            setEditTextInhibitInputSpeChat(et_input);
            setContentView(mDialogView);
        } else if (dialogType == TYPE_CHANG_SRC) {
            mDialogView = View.inflate(mContext, R.layout.gz_dialog_changsrc, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);

            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            btn_right = (Button) mDialogView.findViewById(R.id.btn_dialog_right);
            // The cancel field is bound to the view with id tvdimss in this layout, so setCancel
            // and setdisscancel act on it.
            btn_cancel = (Button) mDialogView.findViewById(R.id.tvdimss);
            setContentView(mDialogView);
        }


        // Default behaviour: each button that was found only dismisses. A View keeps one click
        // listener, so a non-null listener given to setLeftButton, setRightButton or
        // setThreeButton replaces this one and must call dismiss itself if the dialog should
        // close.
        if (btn_left != null)
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        if (btn_right != null)
            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        if (btn_three != null)
            btn_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
    }

    /**
     * Static, so it can be applied to any EditText. An InputFilter returning "" rejects the
     * inserted text and returning null keeps it unchanged. The match is tested on the whole
     * inserted chunk, so typing "a" passes, while pasting "ab?" inserts nothing, not just "ab".
     * setFilters replaces the field's filter array, so length limits set in the layout no longer
     * apply.
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // One character class: any single listed punctuation symbol, ASCII or full-width,
                // is enough to match. The pattern is compiled again for every edit.
                String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(source.toString());
                if (matcher.find())
                    return "";
                else
                    return null;
            }
        };
        editText.setFilters(new InputFilter[]{filter});
    }


    /**
     * Stores the text but changes the view only for non-empty text, so null or "" keeps the
     * previous content. Needs a layout with tv_dialog_content.
     */
    public void setDialogContent(String dialogContent) {
        this.dialogContent = dialogContent;
        if (!TextUtils.isEmpty(dialogContent)) {
            tv_content.setText(dialogContent);
        }
    }
    /**
     * The size is in scaled pixels, the unit TextView.setTextSize(float) uses.
     */
    public void setDialogContentSize(float dialogContentsize) {
        this.tv_content.setTextSize(dialogContentsize);;
    }

    /**
     * Same rule as the content setter: null or empty keeps the old title.
     */
    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
        if (!TextUtils.isEmpty(dialogTitle))
            tv_title.setText(dialogTitle);
    }
    /**
     * true shows the content view; false sets it GONE so it takes no space.
     */
    public void setContentVisible(boolean isgone) {

        if (isgone){
            tv_content.setVisibility(View.VISIBLE);
        }else {
            tv_content.setVisibility(View.GONE);
        }

    }

    /**
     * A null bitmap leaves the current image in place.
     */
    public void setDialogYzm(Bitmap yzm) {
        if (yzm != null)
            iv_yzm.setImageBitmap(yzm);
    }

    /**
     * Unlike most setters this checks et_input, so types without an input field ignore the hint.
     */
    public void setDialogHint(String dialogHint) {
        this.dialogHint = dialogHint;
        if (!TextUtils.isEmpty(dialogHint)) {
            if (et_input != null)
                et_input.setHint(dialogHint);
        }
    }

    /**
     * The CharSequence overload keeps spans and does not update the stored dialogHint.
     */
    public void setDialogHint(CharSequence dialogHint) {
        if (!TextUtils.isEmpty(dialogHint)) {
            if (et_input != null)
                et_input.setHint(dialogHint);
        }
    }

    /**
     * Accepts styled text; unlike the String overload it does not update dialogTitle, and null or
     * empty keeps the current title.
     */
    public void setDialogTitle(CharSequence dialogTitle) {
        if (!TextUtils.isEmpty(dialogTitle) && dialogTitle != null)
            tv_title.setText(dialogTitle);
    }

    /**
     * Does not touch the stored dialogContent; null or empty keeps the current text.
     */
    public void setDialogContent(CharSequence dialogContent) {
        if (!TextUtils.isEmpty(dialogContent) && dialogContent != null)
            tv_content.setText(dialogContent);
    }

    /**
     * true hides the cancel button with GONE and false shows it; needs a type that finds
     * btn_cancel, such as the wait or avatar layouts.
     */
    public void setdisscancel(boolean isshow) {

        if (isshow){
            btn_cancel.setVisibility(View.GONE);
        }else {
            btn_cancel.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 只显示一个文本框就行了
     */
    public void setOnlyShowContent(CharSequence dialogContent) {
        // Shows the content even if setContentVisible hid it earlier, and removes the title from
        // the layout.
        tv_content.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(dialogContent) && dialogContent != null)
            tv_content.setText(dialogContent);
    }

    /**
     * Changes only the label; the click listener stays whichever was set last.
     */
    public void setLeftBtnStr(String leftBtnStr) {
        this.leftBtnStr = leftBtnStr;
        if (!TextUtils.isEmpty(leftBtnStr))
            btn_left.setText(leftBtnStr);
    }

    public void setRightBtnStr(String rightBtnStr) {
        this.rightBtnStr = rightBtnStr;
        if (!TextUtils.isEmpty(rightBtnStr))
            btn_right.setText(rightBtnStr);
    }

    /**
     * Only stores the text; the label of the third button changes through setThreeButton.
     */
    public void setThreeBtnStr(String threeBtnStr) {
        this.threeBtnStr = threeBtnStr;
    }

    /**
     * Empty or null input does nothing, not even open the keyboard. Otherwise the whole text ends
     * up selected, so typing replaces it.
     */
    public void setInputStr(String inputStr) {
        if (!TextUtils.isEmpty(inputStr)) {
            et_input.setText(inputStr);
            // Clearing and then requesting focus moves focus back to the field even if it already
            // held it, before the text is selected.
            et_input.clearFocus();
            et_input.requestFocus();
            et_input.selectAll();
            // 自动弹出键盘
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) et_input.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    timer.cancel();
                }
            }, 500);


        }
    }

    /**
     * Passes the value unchanged to the ProgressView found for the upload type.
     */
    public void setPvPercent(float pvPercent) {
        this.pvPercent = pvPercent;
        pv_load.setProgress(pvPercent);
    }

    /**
     * 用于picker
     */
    public void setCurrentIndex(int curIndex) {
        picker_select.setValue(curIndex);
    }

    /**
     * Empty text keeps the layout's label; a null listener keeps the default dismiss listener, and
     * a non-null one replaces it.
     */
    public void setLeftButton(String buttonText, View.OnClickListener listener) {
        this.leftBtnStr = buttonText;
        this.btnLeftListener = listener;

        if (!TextUtils.isEmpty(buttonText))
            btn_left.setText(buttonText);

        if (listener != null)
            btn_left.setOnClickListener(listener);
    }

    /**
     * Needs a type with a right button: the two- and three-button info and input types, and the
     * delete-input, rename and avatar types.
     */
    public void setRightButton(String buttonText, View.OnClickListener listener) {
        this.rightBtnStr = buttonText;
        this.btnRightListener = listener;

        if (!TextUtils.isEmpty(buttonText))
            btn_right.setText(buttonText);

        if (listener != null)
            btn_right.setOnClickListener(listener);
    }

    /**
     * Needs a three-button type, the only ones that find btn_three.
     */
    public void setThreeButton(String buttonText, View.OnClickListener listener) {
        this.threeBtnStr = buttonText;
        this.btnThreeListener = listener;

        if (!TextUtils.isEmpty(buttonText))
            btn_three.setText(buttonText);

        if (listener != null)
            btn_three.setOnClickListener(listener);
    }

    /**
     * 刷新ⅰ，设置点击监听
     */
    public void setRefresh1Listener(View.OnClickListener listener) {
        if (ibtn_refresh1 == null)
            return;
        ibtn_refresh1.setEnabled(false);
        if (listener != null && ibtn_refresh1 != null)
            ibtn_refresh1.setOnClickListener(listener);
        ibtn_refresh1.setEnabled(true);
    }

    /**
     * 刷新ⅰ，可点击开关
     */
    public void setRefresh1Enable(boolean enabled) {
        // A null ibtn_refresh1 makes this do nothing.
        if (ibtn_refresh1 == null)
            return;
        ibtn_refresh1.setEnabled(enabled);
    }

    /**
     * Null keeps the current listener; a non-null one replaces it and so decides whether the
     * dialog closes.
     */
    public void setCancel(View.OnClickListener listener) {
        this.cancelListener = listener;
        if (listener != null)
            btn_cancel.setOnClickListener(listener);
    }

    /**
     * 刷新ⅰ，图标更换
     */
    public void setRefresh1IsWorking(boolean isWorking) {
        // While working, the refresh button is disabled and hidden and the progress bar shown;
        // false reverses both. Does nothing if either view is missing.
        if (ibtn_refresh1 == null || pb_refresh1 == null)
            return;
        if (isWorking) {
            ibtn_refresh1.setEnabled(false);
            ibtn_refresh1.setVisibility(View.GONE);
            pb_refresh1.setVisibility(View.VISIBLE);
        } else {
            ibtn_refresh1.setEnabled(true);
            ibtn_refresh1.setVisibility(View.VISIBLE);
            pb_refresh1.setVisibility(View.GONE);
        }
    }

    /**
     * 更新picker的item,在外面封装好的数组
     */
    public void setItems_picker(String[] items_picker) {
        this.items_picker = items_picker;
        picker_select.refreshByNewDisplayedValues(items_picker);
    }

    public void setGvIconArray(Integer[] iconArray) {
        // Builds a new adapter from the static context and the array on each call, replacing the
        // grid's adapter; needs the grid type.
        ShowGvAdapter adapter = new ShowGvAdapter(mContext, iconArray);
        gv_show.setAdapter(adapter);
    }

    public void setLvIconArray(Integer[] iconArray) {
        // Same as the grid setter, for the list view of the list type.
        ShowLvAdapter adapter = new ShowLvAdapter(mContext, iconArray);
        lv_opt.setAdapter(adapter);
    }

    /**
     * The listener is attached only for the grid or list types; for any other type it is just
     * stored.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
        if (dialogType == TYPE_GRIDVIEW_SINGLEBTN) {
            gv_show.setOnItemClickListener(listener);
        }else if (dialogType == TYPE_LISTVIEW_SINGLEBTN){
            lv_opt.setOnItemClickListener(listener);
        }
    }

    /**
     * Returns "" for an empty field; needs a type that finds et_input.
     */
    public String getInputStr() {
        return et_input.getText().toString();
    }

    public int getCurrentIndex() {
        return picker_select.getValue();
    }

    /**
     * An int overload of setDialogContentSize; the value is widened to a float size in sp.
     */
    public void setContextSize(int i) {
        tv_content.setTextSize(i);
    }

    /**
     * 输入框获取焦点
     */
    public void requestFocus() {
        // Only moves focus; the keyboard opens through setInputStr.
        et_input.requestFocus();
    }

    /**
     * Hides the soft keyboard while the focused view still has its window token, which the window
     * loses once it is removed; only an EditText holding focus triggers it. The default button
     * listeners come through here too.
     */
    @Override
    public void dismiss() {
        // 使隐藏虚拟键盘
        View localView = getCurrentFocus();
        if ((localView instanceof EditText)) {
            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    localView.getWindowToken(), 0);
        }

        super.dismiss();
    }

    /**
     * Restricts et_input to one line; requires an input type.
     */
    public void setTypeInfoSinglebtn() {
        et_input.setSingleLine(true);

    }

    /**
     * Width becomes the full screen width and the window is anchored to the bottom edge; height
     * stays as onCreate set it. If called before the first show, onCreate runs afterwards and sets
     * the width back to WRAP_CONTENT.
     */
    public void setBottom(Context context) {
        WindowManager.LayoutParams params = getWindow()
                .getAttributes();
        //获取屏幕
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        //设置本类Dialog的宽度是屏幕宽度
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        //设置居底部显示
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Hides the inflated content view; the dialog window stays shown until dismiss.
     */
    public void setGone() {
        mDialogView.setVisibility(View.GONE);

    }
}
