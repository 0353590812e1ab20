/*
 * Extends Dialog so that one class can show several kinds of dialog, each built from its own
 * layout resource. The integer type constants choose the layout. setDialogType must run before any
 * setter or show(), because it inflates the layout and binds the widget fields that the other
 * methods use directly. After binding, each button closes the dialog by default, and the
 * setLeftButton family replaces that behavior. getInstance keeps one shared instance and rebuilds
 * it when a different Context is passed. The dialog cannot be cancelled by the user, and dismiss
 * hides the soft keyboard first if an EditText has focus.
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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
 * Most widget fields stay null until setDialogType binds them, and which ones are bound depends on
 * the chosen type, so a setter for a widget the current layout lacks throws NullPointerException.
 */
public class CustomDialogBuilder1 extends Dialog {

    /**
     * Public so callers can reach the buttons directly; they are assigned in setDialogType.
     */
    public Button btn_left;
    public Button btn_right;
    /**
     * Bound only for TYPE_CHANG_SRC.
     */
    public ImageView ivdui1,ivdui2;
    private EditText et_input;
    private NumberPickerView picker_select;
    private TextView tv_title, tv_content;
    private Button btn_cancel;
    private ProgressView pv_load;
    private ImageButton ibtn_refresh1;
    private ProgressBar pb_refresh1;
    private ImageView img_del;//删除按钮
    //验证码
    private ImageView iv_yzm;


    private Button btndimss;

    private GridView gv_show;
    private ImageView iv_icon;
    private ListView lv_opt;

    private Button btn_three;
    /**
     * The layout's parentPanel view, made visible by the show listener registered in init, so
     * show() before setDialogType fails on this null field.
     */
    private LinearLayout mLinearLayoutView;
    /**
     * Root of the most recently inflated layout; setGone hides it.
     */
    private View mDialogView;

    private String dialogTitle;
    private String dialogContent;
    private String dialogHint;
    private String leftBtnStr;
    private String rightBtnStr;
    private String threeBtnStr;
    private String[] items_picker;
    private String[] items_opt;
    private float pvPercent;
    private View.OnClickListener btnLeftListener;
    private View.OnClickListener btnRightListener;
    private View.OnClickListener btnThreeListener;
    private View.OnClickListener cancelListener;
    /**
     * No layout is inflated until setDialogType runs, so this default only affects what
     * getDialogType reports.
     */
    private int dialogType = TYPE_INFO_SINGLEBTN;
    /**
     * Static, so it holds the Context of the last getInstance call; setGvIconArray and
     * setLvIconArray also read it, which means they need getInstance to have run.
     */
    private static Context mContext;
    private AdapterView.OnItemClickListener mOnItemClickListener;
    private static CustomDialogBuilder1 instance;

    /**
     * Uses the platform's default dialog theme; getInstance uses the other constructor with
     * R.style.dialog_untran.
     */
    public CustomDialogBuilder1(Context context) {
        super(context);

        init(context);
    }

    public CustomDialogBuilder1(Context context, int themeResId) {
        super(context , themeResId);
        init(context);
    }

    /**
     * Runs on first show. It stretches the window to the full screen width and lets the height
     * follow the content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.getWindow().setAttributes(params);
    }

    /**
     * Example: a call with activity A creates an instance, a second call with A returns the same
     * object, and a call with activity B builds a new one. The returned dialog has no layout yet,
     * so the caller must still call setDialogType. The outer check skips locking when the instance
     * can be reused, and the inner check repeats the test inside the lock.
     */
    public static CustomDialogBuilder1 getInstance(Context context) {
        if (instance == null || !mContext.equals(context)) {
            synchronized (CustomDialogBuilder1.class) {
                if (instance == null || !mContext.equals(context)) {
                    instance = new CustomDialogBuilder1(context,R.style.dialog_untran);
                }
            }
        }
        // The context is stored after the check so that the next call compares against it.
        mContext = context;
        return instance;
    }

    private void init(Context context) {

        // The back key and taps outside the window do not close the dialog; only dismiss(),
        // usually through a button, does.
        setCancelable(false);

        this.setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                mLinearLayoutView.setVisibility(View.VISIBLE);
            }

        });
    }

    /**
     * Needs et_input, which is bound only for the input types (4, 5, 13, 14). Returning false
     * leaves the editor's normal Done handling in place, so the toast is shown in addition to that
     * handling.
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


    // 获取
    public int getDialogType() {
        return dialogType;
    }

    // 设置Dialog的样式
    public void setDialogType(int type) {

        // This local variable hides the static mContext, so layouts are inflated with the dialog's
        // own context rather than the last getInstance context.
        final Context mContext = getContext();
        this.dialogType = type;
        // Each branch inflates its own layout, binds only the widgets that layout has, and calls
        // setContentView, which replaces whatever a previous call installed.
        if (dialogType == TYPE_INFO_SINGLEBTN) {
            mDialogView = View.inflate(mContext, R.layout.gz_dialog_info_singlebtn, null);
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

        }
        else if (dialogType == TYPE_GRIDVIEW_SINGLEBTN) {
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
            btn_cancel = (Button) mDialogView.findViewById(R.id.btn_cancel);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            setContentView(mDialogView);
        } else if (dialogType == TYPE_PROGRESS_UPLOAD) {
            mDialogView = View.inflate(mContext, R.layout.gz_dialog_progress_upload, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            pv_load = (ProgressView) mDialogView.findViewById(R.id.pv_load);
            setContentView(mDialogView);

        } else if (dialogType == TYPE_INFO_NOBTN) {
            mDialogView = View.inflate(mContext, R.layout.gz_dialog_info_nobtn, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            setContentView(mDialogView);

        }else if (dialogType == TYPE_INPUT_DEL) {

            mDialogView = View.inflate(mContext, R.layout.gz_dialog_delete_input_twobtn, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            btn_right = (Button) mDialogView.findViewById(R.id.btn_dialog_right);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            et_input = (EditText) mDialogView.findViewById(R.id.et_input);
            img_del = (ImageView) mDialogView.findViewById(R.id.img_del);
            // The delete icon empties the input box.
            img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_input.setText("");
                }
            });
            setContentView(mDialogView);

        }else if (dialogType == TYPE_CHANG_NAME) {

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
            // Blocks special characters in the new name; see setEditTextInhibitInputSpeChat.
            setEditTextInhibitInputSpeChat(et_input);

            setContentView(mDialogView);

        }else if (dialogType == TYPE_CHANG_SRC) {

            mDialogView = View.inflate(mContext, R.layout.gz_dialog_changsrc, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            btn_right = (Button) mDialogView.findViewById(R.id.btn_dialog_right);
            // btn_cancel is bound to the tvdimss view here, so setCancel and setdisscancel act on
            // it for this type.
            btn_cancel = (Button) mDialogView.findViewById(R.id.tvdimss);

            ivdui1 = (ImageView) mDialogView.findViewById(R.id.IVdui);
            ivdui2 = (ImageView) mDialogView.findViewById(R.id.IVdui2);

            setContentView(mDialogView);

        }

        // These default listeners only dismiss. setLeftButton, setRightButton and setThreeButton
        // overwrite them, so those must be called after setDialogType, or the defaults will
        // replace their listeners.
        if (btn_left != null) {
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        if (btn_right != null) {
            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        if (btn_three != null) {
            btn_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }

    //屏蔽特殊字符输入
    public static void setEditTextInhibitInputSpeChat(EditText editText){
        // charSequence is the text being inserted. Returning "" rejects the whole insertion, and
        // null accepts it unchanged. Example: pasting "ab#c" inserts nothing, while typing "abc"
        // passes.
        InputFilter inputFilter=new InputFilter() {
            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                String speChat="[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
                Pattern pattern = Pattern.compile(speChat);
                Matcher matcher = pattern.matcher(charSequence.toString());
                if(matcher.find()){
                    return "";
                }else {
                    return null;
                }
            }
        };
        // setFilters replaces every filter already on the view, including a maxLength limit set in
        // the layout XML.
        editText.setFilters(new InputFilter[]{inputFilter});
    }

    /**
     * An empty or null string leaves the previous text in place. tv_content is bound only for the
     * info types with buttons and for the input two- and three-button types.
     */
    public void setDialogContent(final String content) {
        this.dialogContent = content;
        if (!TextUtils.isEmpty(content)) {
            tv_content.setText(content);
        }
    }

    public void setDialogContentSize(final float size) {
        tv_content.setTextSize(size);
    }

    public void setDialogTitle(final String title) {
        this.dialogTitle = title;
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    public void setContentVisible(final boolean isVisible) {
        if (isVisible) {
            tv_content.setVisibility(View.VISIBLE);
        } else {
            tv_content.setVisibility(View.GONE);
        }
    }
    //设置验证码的位图
    public void setDialogYzm(final Bitmap bm) {
        if (bm != null && iv_yzm != null) {
            iv_yzm.setImageBitmap(bm);
        }
    }
    public void setDialogHint(final String hint) {
        this.dialogHint = hint;
        if (!TextUtils.isEmpty(hint)) {
            if (et_input != null) {
                et_input.setHint(hint);
            }
        }
    }

    /**
     * Unlike the String overload, this one does not record the hint in dialogHint.
     */
    public void setDialogHint(final CharSequence hint) {
        if (!TextUtils.isEmpty(hint)) {
            if (et_input != null) {
                et_input.setHint(hint);
            }
        }
    }

    public void setDialogTitle(final CharSequence title) {
        if (!TextUtils.isEmpty(title) && title != null) {
            tv_title.setText(title);
        }
    }

    public void setDialogContent(final CharSequence content) {
        if (!TextUtils.isEmpty(content) && content != null) {
            tv_content.setText(content);
        }
    }

    /**
     * true hides the cancel button and false shows it. This works only for TYPE_PROGRESS_WAIT and
     * TYPE_CHANG_SRC, where btn_cancel is bound.
     */
    public void setdisscancel(final boolean disscancel) {
        if (disscancel) {
            btn_cancel.setVisibility(View.GONE);
        } else {
            btn_cancel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the title so that only the content text remains; empty content keeps the old text but
     * still makes it visible.
     */
    public void setOnlyShowContent(final CharSequence content) {
        tv_content.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(content) && content != null) {
            tv_content.setText(content);
        }
    }

    public void setLeftBtnStr(final String leftBtnStr) {
        this.leftBtnStr = leftBtnStr;
        if (!TextUtils.isEmpty(leftBtnStr)) {
            btn_left.setText(leftBtnStr);
        }
    }

    public void setRightBtnStr(final String rightBtnStr) {
        this.rightBtnStr = rightBtnStr;
        if (!TextUtils.isEmpty(rightBtnStr)) {
            btn_right.setText(rightBtnStr);
        }
    }

    public void setThreeBtnStr(final String threeBtnStr) {
        this.threeBtnStr = threeBtnStr;
        if (!TextUtils.isEmpty(threeBtnStr)) {
            btn_three.setText(threeBtnStr);
        }
    }

    /**
     * An empty or null string skips everything, including the keyboard toggle. Requesting focus
     * again and then calling selectAll highlights the preset text, so the first keystroke replaces
     * it.
     */
    public void setInputStr(String str) {
        if (!TextUtils.isEmpty(str)) {
            et_input.setText(str);
            et_input.clearFocus();
            et_input.requestFocus();
            et_input.selectAll();
            final Timer timer = new Timer();
            // After a 500 ms delay the keyboard is toggled, not simply shown, so the result
            // depends on its state at that moment. The task runs on the Timer's background thread,
            // and cancelling the timer ends that thread after its single run.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    //切换软键盘的显示状态
                    InputMethodManager inputManager = (InputMethodManager) et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    timer.cancel();
                }
            }, 500);
        }
    }

    /**
     * Only TYPE_PROGRESS_UPLOAD binds pv_load.
     */
    public void setPvPercent(float pvPercent) {
        this.pvPercent = pvPercent;
        pv_load.setProgress(pvPercent);
    }

    public void setCurrentIndex(int index) {
        picker_select.setValue(index);
    }

    /**
     * With a null listener, the default dismiss-only listener stays. A non-null listener replaces
     * it, so the dialog no longer closes by itself and the listener must call dismiss().
     */
    public void setLeftButton(String btn_leftName, final android.view.View.OnClickListener listener) {
        this.leftBtnStr = btn_leftName;
        this.btnLeftListener = listener;
        if (!TextUtils.isEmpty(btn_leftName)) {
            btn_left.setText(btn_leftName);
        }
        if (listener != null) {
            btn_left.setOnClickListener(listener);
        }
    }

    /**
     * Same rules as setLeftButton: a non-null listener replaces the default dismiss, and btn_right
     * must be bound by the current type.
     */
    public void setRightButton(String btn_RightName, final android.view.View.OnClickListener listener) {
        this.rightBtnStr = btn_RightName;
        this.btnRightListener = listener;
        if (!TextUtils.isEmpty(btn_RightName)) {
            btn_right.setText(btn_RightName);
        }
        if (listener != null) {
            btn_right.setOnClickListener(listener);
        }

    }


    /**
     * Needs a three-button type (3 or 5); otherwise btn_three is null unless an earlier
     * setDialogType call bound it.
     */
    public void setThreeButton(String btn_ThreeName, final android.view.View.OnClickListener listener) {
        this.threeBtnStr = btn_ThreeName;
        this.btnThreeListener = listener;
        if (!TextUtils.isEmpty(btn_ThreeName)) {
            btn_three.setText(btn_ThreeName);
        }
        if (listener != null) {
            btn_three.setOnClickListener(listener);
        }
    }

    public void setRefresh1Listener(final android.view.View.OnClickListener listener) {
        if (ibtn_refresh1 == null) return;
        ibtn_refresh1.setEnabled(false);
        if (listener != null) {
            if (ibtn_refresh1 != null) {
                ibtn_refresh1.setOnClickListener(listener);
            }
        }
        ibtn_refresh1.setEnabled(true);
    }

    public void setRefresh1Enable(boolean enable) {
        if (ibtn_refresh1 == null) return;
        ibtn_refresh1.setEnabled(enable);
    }

    public void setRefresh1IsWorking(boolean working) {
        if (ibtn_refresh1 == null || pb_refresh1 == null) return;
        if (working) {
            ibtn_refresh1.setEnabled(false);
            ibtn_refresh1.setVisibility(View.GONE);
            pb_refresh1.setVisibility(View.VISIBLE);
        } else {
            ibtn_refresh1.setEnabled(true);
            ibtn_refresh1.setVisibility(View.VISIBLE);
            pb_refresh1.setVisibility(View.GONE);
        }
    }

    public void setItems_picker(String[] items) {
        items_picker = items;
        picker_select.refreshByNewDisplayedValues(items_picker);
    }

    /**
     * The adapter is built with the static mContext from getInstance, not the dialog's own
     * context.
     */
    public void setGvIconArray(Integer[] icons) {
        ShowGvAdapter adapter = new ShowGvAdapter(mContext, icons);
        gv_show.setAdapter(adapter);
    }

    public void setLvIconArray(Integer[] icons) {
        ShowLvAdapter adapter = new ShowLvAdapter(mContext, icons);
        lv_opt.setAdapter(adapter);
    }

    /**
     * The listener is always stored, but it is attached only for the GridView and ListView types;
     * for any other type it has no effect.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mOnItemClickListener = listener;

        if (dialogType == TYPE_GRIDVIEW_SINGLEBTN) {
            gv_show.setOnItemClickListener(listener);
        } else if (dialogType == TYPE_LISTVIEW_SINGLEBTN) {
            lv_opt.setOnItemClickListener(listener);
        }
    }

    /**
     * Never returns null for a bound EditText, but it throws if the current type has no input box.
     */
    public String getInputStr() {
        return et_input.getText().toString();
    }

    public int getCurrentIndex() {
        return picker_select.getValue();
    }

    public void setContextSize(int sizes) {
        tv_content.setTextSize(sizes);
    }

    public void requestFocus() {
        et_input.requestFocus();
    }

    /**
     * The keyboard is hidden before super.dismiss(), while the focused view's window token still
     * belongs to a showing window. The default button listeners also come through here.
     */
    @Override
    public void dismiss() {

        View v = getCurrentFocus();
        if (v instanceof EditText) {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
        super.dismiss();
    }

    /**
     * Sets the input box to a single line; it requires one of the input types.
     */
    public void setTypeInfoSinglebtn() {
        et_input.setSingleLine(true);
    }

    /**
     * A null listener keeps whatever click handler btn_cancel already has.
     */
    public void setCancel(View.OnClickListener listener){
        cancelListener = listener;
        if (cancelListener != null){
            btn_cancel.setOnClickListener(cancelListener);
        }
    }
    /**
     * With BOTTOM gravity, y is an offset in pixels up from the bottom edge, here 30. The gravity
     * call writes the window attributes again after setAttributes.
     */
    public void setBottom(){
        WindowManager.LayoutParams attributes = getWindow().getAttributes(); //获取对话框当前的参数值
        attributes.x = 200;
        attributes.y = 30;
        this.getWindow().setAttributes(attributes); //设置生效
        this.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Hides the whole content view while the dialog window itself stays showing.
     */
    public void setGone(){
        mDialogView.setVisibility(View.GONE);

    }



    // ==================================================
    // 定义控件显示的类型值
    public static int TYPE_INFO_SINGLEBTN = 1;// 信息提示类单个按钮
    public static int TYPE_INFO_TWOBTN = 2;// 信息提示类两个按钮
    public static int TYPE_INFO_THREEBTN = 3;// 信息提示类三个按钮

    public static int TYPE_INPUT_TWOBTN = 4;// 用户输入类两个按钮
    public static int TYPE_INPUT_THREEBTN = 5;// 用户输入类三个按钮
    public static int TYPE_PICKER_TWOBTN = 6;// 选择器类两个按钮

    public static int TYPE_GRIDVIEW_SINGLEBTN = 7;// GridView单个按钮
    public static int TYPE_LISTVIEW_SINGLEBTN = 8;// ListView单个按钮

    public static int TYPE_PROGRESS_WAIT = 9;// 转圈等待类(带取消按钮)
    public static int TYPE_PROGRESS_UPLOAD = 10;// 带进度条的无按钮

    public static int TYPE_INFO_NOBTN = 11;// 信息提示类无按钮

    public static int TYPE_INPUT_YZM = 12;// 验证码

    public static int TYPE_INPUT_DEL = 13;// 带删除按钮的输入框
    public static int TYPE_CHANG_NAME = 14;// 带删除按钮的改名输入框
    /**
     * Selects the layout with two buttons, a cancel view and the two images ivdui1 and ivdui2.
     */
    public static int TYPE_CHANG_SRC = 15;

}
