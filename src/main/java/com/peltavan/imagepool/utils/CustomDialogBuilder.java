/*
 * Builds one reusable modal dialog whose layout is chosen at run time. getInstance hands out a
 * shared object, setDialogType inflates one of fourteen layouts and binds the widgets that layout
 * holds, and the setters and getters then read or write those widgets. Call setDialogType before
 * any setter, because every widget field starts null and is only assigned there. Each layout's
 * buttons close the dialog by default until setLeftButton, setRightButton or setThreeButton
 * replaces that handler. The dialog cannot be cancelled by the user, and dismiss hides the soft
 * keyboard when an EditText holds focus.
 */
package com.peltavan.imagepool.utils;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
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

import com.rey.material.widget.ProgressView;
import com.peltavan.imagepool.adapter.ShowGvAdapter;
import com.peltavan.imagepool.adapter.ShowLvAdapter;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.utils.SPUtils;

import java.util.Timer;
import java.util.TimerTask;

public class CustomDialogBuilder extends Dialog {

    /**
     * Shared dialog handed out by getInstance; it is replaced whenever a Context that is not equal
     * to the stored one asks for it.
     */
    private static CustomDialogBuilder instance;

    /**
     * Returns the shared dialog, building a new one with the dialog_untran style when none exists
     * or when context differs from mContext. The test is repeated inside the class lock so a
     * thread that waited on the lock sees the other thread's result. On the very first call
     * instance is null, so the || short-circuits before the still-null mContext is read.
     */
    public static CustomDialogBuilder getInstance(Context context) {
        if (instance == null || !mContext.equals(context)) {
            synchronized (CustomDialogBuilder.class) {
                if (instance == null || !mContext.equals(context)) {
                    instance = new CustomDialogBuilder(context, R.style.dialog_untran);
                }
            }
        }
        // Stored on every call, not only when a dialog is built, so setDialogType and the adapters
        // always inflate with the latest caller's Context.
        mContext = context;

        return instance;
    }

    /**
     * Layout selectors for setDialogType; each value from 1 to 14 matches exactly one branch
     * there, and any other value inflates nothing.
     */
    public static int TYPE_INFO_SINGLEBTN = 1;
    public static int TYPE_INFO_TWOBTN = 2;
    public static int TYPE_INFO_THREEBTN = 3;
    public static int TYPE_INPUT_TWOBTN = 4;
    public static int TYPE_INPUT_THREEBTN = 5;
    public static int TYPE_PICKER_TWOBTN = 6;
    public static int TYPE_GRIDVIEW_SINGLEBTN = 7;
    public static int TYPE_LISTVIEW_SINGLEBTN = 8;
    public static int TYPE_PROGRESS_WAIT = 9;
    public static int TYPE_PROGRESS_UPLOAD = 10;
    public static int TYPE_INFO_NOBTN = 11;
    public static int TYPE_INPUT_YZM = 12;
    public static int TYPE_INPUT_DEL = 13;
    public static int TYPE_INPUT_RENZHENG= 14;
    /**
     * Static so getInstance can compare against it before any instance exists; it is shared by
     * every dialog this class builds.
     */
    private static Context mContext;
    /**
     * Root panel of the current layout; the show listener set in init makes it visible each time
     * the dialog appears.
     */
    private LinearLayout mLinearLayoutView;
    private View mDialogView;
    /**
     * Defaults to the single-button info type, but no layout is inflated until setDialogType is
     * called.
     */
    private int dialogType = TYPE_INFO_SINGLEBTN;
    private Button btn_left;
    public Button btn_right;
    private Button btn_three;
    private TextView tv_title;
    private TextView tv_content;
    private ImageView iv_yzm;
    private EditText et_ip;
    private EditText et_port;
    private EditText et_input;
    private ImageView img_del;
    private ImageButton ibtn_refresh1;
    private ProgressBar pb_refresh1;
    private ProgressView pv_load;
    private NumberPickerView picker_select;
    private GridView gv_show;
    private ListView lv_opt;

    /**
     * Last values passed to the setters; only the widgets decide what is shown, these copies are
     * not read back anywhere in this class.
     */
    private String dialogTitle;
    private String leftBtnStr;
    private String rightBtnStr;
    private String threeBtnStr;
    private String dialogContent;
    private String dialogHint;
    private float pvPercent;
    private String[] items_picker;
    private String[] items_opt;

    /**
     * Caller listeners kept alongside the ones actually attached to the buttons.
     */
    private View.OnClickListener btnLeftListener;
    private View.OnClickListener btnRightListener;
    private View.OnClickListener btnThreeListener;
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public int getDialogType() {
        return dialogType;
    }

    /**
     * Inflates the layout for the given type, looks up only the widgets that layout contains and
     * makes it the content view, then gives every non-null button a handler that just dismisses.
     * Calling it again swaps in a fresh view tree, so text and listeners set on the old widgets
     * are lost and must be set again afterwards.
     */
    public void setDialogType(int dialogType) {
        this.dialogType = dialogType;

        if (dialogType == TYPE_INFO_SINGLEBTN) {
            mDialogView = View.inflate(mContext, R.layout.dialog_info_singlebtn, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            tv_content = (TextView) mDialogView.findViewById(R.id.tv_dialog_content);
            setContentView(mDialogView);
        } else if (dialogType == TYPE_INFO_TWOBTN) {
            mDialogView = View.inflate(mContext, R.layout.dialog_info_twobtn, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            btn_right = (Button) mDialogView.findViewById(R.id.btn_dialog_right);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            tv_content = (TextView) mDialogView.findViewById(R.id.tv_dialog_content);
            // Only the two-button info layout lets the title scroll when its text is longer than
            // the space it has.
            tv_title.setMovementMethod(ScrollingMovementMethod.getInstance());
            setContentView(mDialogView);
        } else if (dialogType == TYPE_INFO_THREEBTN) {
            mDialogView = View.inflate(mContext, R.layout.dialog_info_threebtn, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            btn_right = (Button) mDialogView.findViewById(R.id.btn_dialog_right);
            btn_three = (Button) mDialogView.findViewById(R.id.btn_dialog_three);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            tv_content = (TextView) mDialogView.findViewById(R.id.tv_dialog_content);
            setContentView(mDialogView);
        } else if (dialogType == TYPE_INPUT_TWOBTN) {
            mDialogView = View.inflate(mContext, R.layout.dialog_input_twobtn, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            btn_right = (Button) mDialogView.findViewById(R.id.btn_dialog_right);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            tv_content = (TextView) mDialogView.findViewById(R.id.tv_dialog_content);
            et_input = (EditText) mDialogView.findViewById(R.id.et_input);
            setContentView(mDialogView);
        } else if (dialogType == TYPE_INPUT_THREEBTN) {
            mDialogView = View.inflate(mContext, R.layout.dialog_input_threebtn, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            btn_right = (Button) mDialogView.findViewById(R.id.btn_dialog_right);
            btn_three = (Button) mDialogView.findViewById(R.id.btn_dialog_three);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            tv_content = (TextView) mDialogView.findViewById(R.id.tv_dialog_content);
            et_input = (EditText) mDialogView.findViewById(R.id.et_input);
            // Reads the saved skin from the share_data preferences, defaulting to 1; when it
            // equals MyConstant.skin_shanghaijichang the left and right buttons get the fixed text
            // colour #eb5736.
            int saveSkin = (Integer) SPUtils.get(getContext(), "share_data", "saveWhichSkin", Integer.valueOf(1));
            if (saveSkin == MyConstant.skin_shanghaijichang){
                btn_left.setTextColor(Color.parseColor("#eb5736"));
                btn_right.setTextColor(Color.parseColor("#eb5736"));
            }
            setContentView(mDialogView);
        } else if (dialogType == TYPE_INPUT_YZM) {
            mDialogView = View.inflate(mContext, R.layout.dialog_input_yzm, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            btn_right = (Button) mDialogView.findViewById(R.id.btn_dialog_right);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            tv_content = (TextView) mDialogView.findViewById(R.id.tv_dialog_content);
            et_input = (EditText) mDialogView.findViewById(R.id.et_input);
            iv_yzm = (ImageView) mDialogView.findViewById(R.id.iv_yzm);
            ibtn_refresh1 = (ImageButton) mDialogView.findViewById(R.id.ibtn_refresh1);
            pb_refresh1 = (ProgressBar) mDialogView.findViewById(R.id.pb_refresh1);
            setContentView(mDialogView);
        } else if (dialogType == TYPE_PICKER_TWOBTN) {
            mDialogView = View.inflate(mContext, R.layout.dialog_picker_twobtn, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            btn_right = (Button) mDialogView.findViewById(R.id.btn_dialog_right);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            picker_select = (NumberPickerView) mDialogView.findViewById(R.id.picker_select);
            setContentView(mDialogView);
        } else if (dialogType == TYPE_GRIDVIEW_SINGLEBTN) {
            mDialogView = View.inflate(mContext, R.layout.dialog_gridview_singlebtn, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            gv_show = (GridView) mDialogView.findViewById(R.id.gv_show);
            setContentView(mDialogView);
        } else if (dialogType == TYPE_LISTVIEW_SINGLEBTN) {
            mDialogView = View.inflate(mContext, R.layout.dialog_listview_singlebtn, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            lv_opt = (ListView) mDialogView.findViewById(R.id.lv_opt);
            setContentView(mDialogView);
        } else if (dialogType == TYPE_PROGRESS_WAIT) {
            mDialogView = View.inflate(mContext, R.layout.dialog_progress_wait, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            setContentView(mDialogView);
        } else if (dialogType == TYPE_PROGRESS_UPLOAD) {
            mDialogView = View.inflate(mContext, R.layout.dialog_progress_upload, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            pv_load = (ProgressView) mDialogView.findViewById(R.id.pv_load);
            setContentView(mDialogView);
        } else if (dialogType == TYPE_INFO_NOBTN) {
            mDialogView = View.inflate(mContext, R.layout.dialog_info_nobtn, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            setContentView(mDialogView);
        } else if (dialogType == TYPE_INPUT_DEL) {
            mDialogView = View.inflate(mContext, R.layout.dialog_delete_input_twobtn, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            btn_right = (Button) mDialogView.findViewById(R.id.btn_dialog_right);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            et_input = (EditText) mDialogView.findViewById(R.id.et_input);
            img_del = (ImageView)mDialogView.findViewById(R.id.img_del);
            // The delete icon empties the input field without closing the dialog.
            img_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    et_input.setText("");
                }
            });
            setContentView(mDialogView);
        } else if (dialogType == TYPE_INPUT_RENZHENG) {
            mDialogView = View.inflate(mContext, R.layout.dialog_renzheng_input_twobtn, null);
            mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            btn_right = (Button) mDialogView.findViewById(R.id.btn_dialog_right);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            et_ip = (EditText) mDialogView.findViewById(R.id.et_IP);
            et_port = (EditText) mDialogView.findViewById(R.id.et_port);
            setContentView(mDialogView);
        }

        // Default handlers only close the dialog; the setXxxButton methods replace them when given
        // a non-null listener.
        if (btn_left != null) {
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialogBuilder.this.dismiss();
                }
            });
        }

        if (btn_right != null) {
            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialogBuilder.this.dismiss();
                }
            });
        }

        if (btn_three != null) {
            btn_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomDialogBuilder.this.dismiss();
                }
            });
        }
    }

    /**
     * Both constructors run init, so cancel and show behaviour does not depend on the theme.
     */
    public CustomDialogBuilder(Context context) {
        super(context);
        init(context);
    }

    public CustomDialogBuilder(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sizes the window to its content instead of the theme's default width and height.
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(attributes);
    }
    /**
     * Blocks back-key and outside-touch cancel, and on each show makes the root panel visible;
     * setDialogType must have set mLinearLayoutView before show, since onShow dereferences it.
     */
    private void init(Context context){
        setCancelable(false);
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mLinearLayoutView.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * On the keyboard's Done action shows a toast saying only single-line labels may be added;
     * returning false lets the editor still run its default action. Needs a layout with et_input:
     * types 4, 5, 12 or 13.
     */
    public void setEtListener(Context context){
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
     * Null or empty text leaves the previous content on screen, though the value is still cached.
     */
    public void setDialogContent(String str) {
        this.dialogContent = str;

        if (!TextUtils.isEmpty(str)) {
            tv_content.setText(str);
        }
    }

    /**
     * TextView.setTextSize(float) treats the value as scaled pixels.
     */
    public void setDialogContentSize(float dp) {
        tv_content.setTextSize(dp);
    }

    public void setDialogTitle(String str) {
        this.dialogTitle = str;

        if (!TextUtils.isEmpty(str)) {
            tv_title.setText(str);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the layout reclaims the space the content used.
     */
    public void setContentVisible(boolean isShow){
        if (isShow){
            tv_content.setVisibility(View.VISIBLE);
        }else {
            tv_content.setVisibility(View.GONE);
        }
    }
    /**
     * A null bitmap keeps the current image; the view exists only in the TYPE_INPUT_YZM layout.
     */
    public void setDialogYzm(Bitmap bmp) {
        if(bmp != null) {
            iv_yzm.setImageBitmap(bmp);
        }
    }
    /**
     * Skips when the hint is empty or the current layout has no input field, so it is harmless for
     * any type.
     */
    public void setDialogHint(String hint) {
        this.dialogHint = hint;

        if (!TextUtils.isEmpty(hint) && et_input != null) {
            et_input.setHint(hint);
        }
    }

    /**
     * CharSequence form for styled text; unlike the String form it caches nothing. A plain String
     * argument picks the String overload.
     */
    public void setDialogHint(CharSequence hint) {
        if (!TextUtils.isEmpty(hint) && et_input != null) {
            et_input.setHint(hint);
        }
    }

    /**
     * Writes straight to the widget without caching; empty or null text leaves the current title.
     */
    public void setDialogTitle(CharSequence str) {
        if (!TextUtils.isEmpty(str) && str != null) {
            tv_title.setText(str);
        }
    }

    public void setDialogContent(CharSequence str) {
        if (!TextUtils.isEmpty(str) && str != null) {
            tv_content.setText(str);
        }
    }

    /**
     * The value goes straight to TextView.setGravity, so Gravity flags such as CENTER apply.
     */
    public void setDialogContentPo(int gravity) {
        tv_content.setGravity(gravity);
    }

    /**
     * Hides the title and shows the content, for dialogs that need only a message; the text is set
     * only when non-empty.
     */
    public void setOnlyShowContent(CharSequence str) {
        tv_content.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(str) && str != null) {
            tv_content.setText(str);
        }
    }

    /**
     * Changes the label only; the click handler stays the one already attached.
     */
    public void setLeftBtnStr(String str) {
        this.leftBtnStr = str;

        if (!TextUtils.isEmpty(str)) {
            btn_left.setText(str);
        }
    }

    public void setRightBtnStr(String str) {
        this.rightBtnStr = str;

        if (!TextUtils.isEmpty(str)) {
            btn_right.setText(str);
        }
    }

    /**
     * Only caches the text; the third button's label stays as it is, setThreeButton sets it.
     */
    public void setThreeBtnStr(String str) {
        this.threeBtnStr = str;
    }

    @SuppressLint("NewApi")
    public void setInputStr(String str){
        if (!TextUtils.isEmpty(str)) {
            et_input.setText(str);
            et_input.clearFocus();
            et_input.requestFocus();
            et_input.selectAll();

            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    InputMethodManager inputMethodManager = (InputMethodManager) et_input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }, 500);
        }

    }

    /**
     * Passes the value straight to the upload ProgressView; only TYPE_PROGRESS_UPLOAD binds
     * pv_load.
     */
    public void setPvPercent(float f) {
        this.pvPercent = f;
        pv_load.setProgress(f);
    }

    /**
     * Selects a picker value; only TYPE_PICKER_TWOBTN binds the picker.
     */
    public void setCurrentIndex(int index){
        picker_select.setValue(index);
    }

    /**
     * Empty text keeps the current label and a null listener keeps the current handler, usually
     * the dismiss-only one. A non-null listener replaces dismiss, so it must close the dialog
     * itself when that is wanted. The same rules hold for the right and third buttons below.
     */
    public void setLeftButton(String str, View.OnClickListener listener) {
        this.leftBtnStr = str;
        this.btnLeftListener = listener;

        if (!TextUtils.isEmpty(str)) {
            btn_left.setText(str);
        }
        if (listener != null) {
            btn_left.setOnClickListener(listener);
        }
    }

    public void setRightButton(String str, View.OnClickListener listener) {
        this.rightBtnStr = str;
        this.btnRightListener = listener;

        if (!TextUtils.isEmpty(str)) {
            btn_right.setText(str);
        }
        if (listener != null) {
            btn_right.setOnClickListener(listener);
        }
    }

    public void setThreeButton(String str, View.OnClickListener listener) {
        this.threeBtnStr = str;
        this.btnThreeListener = listener;

        if (!TextUtils.isEmpty(str)) {
            btn_three.setText(str);
        }
        if (listener != null) {
            btn_three.setOnClickListener(listener);
        }
    }

    /**
     * Disables the refresh button while the listener is attached and enables it again afterwards;
     * ibtn_refresh1 is bound only for TYPE_INPUT_YZM.
     */
    public void setRefresh1Listener(View.OnClickListener listener) {
        ibtn_refresh1.setEnabled(false);
        if (listener != null && ibtn_refresh1 != null) {
            ibtn_refresh1.setOnClickListener(listener);
        }
        ibtn_refresh1.setEnabled(true);
    }
    public void setRefresh1Enable(boolean isSetEnable){
        ibtn_refresh1.setEnabled(isSetEnable);
    }
    /**
     * While working, swaps the refresh button for the progress spinner and blocks clicks; false
     * restores the button and hides the spinner.
     */
    public void setRefresh1IsWorking(boolean isWorking) {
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
     * Replaces the values the picker displays; setCurrentIndex and getCurrentIndex then work
     * against this array.
     */
    public void setItems_picker(String[] strs) {
        this.items_picker = strs;
        picker_select.refreshByNewDisplayedValues(strs);
    }

    /**
     * Builds a fresh adapter over the icon array on each call; gv_show exists only for
     * TYPE_GRIDVIEW_SINGLEBTN.
     */
    public void setGvIconArray(Integer[] iconArr) {
        ShowGvAdapter showGvAdapter = new ShowGvAdapter(mContext, iconArr);
        gv_show.setAdapter(showGvAdapter);
    }
    /**
     * Same as the grid version but for the list of TYPE_LISTVIEW_SINGLEBTN.
     */
    public void setLvIconArray(Integer[] iconArr){
        ShowLvAdapter showLvAdapter = new ShowLvAdapter(mContext, iconArr);
        lv_opt.setAdapter(showLvAdapter);
    }

    /**
     * Routes the listener to the grid or the list by the current type; for any other type it is
     * only cached. setDialogType must come first, or the listener goes to a widget that is then
     * replaced.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;

        if (dialogType == TYPE_GRIDVIEW_SINGLEBTN) {
            gv_show.setOnItemClickListener(listener);
        } else if(dialogType == TYPE_LISTVIEW_SINGLEBTN){
            lv_opt.setOnItemClickListener(listener);
        }
    }

    /**
     * Each getter reads whatever is in its field now and needs a layout that binds it: et_input
     * for the input types, et_ip and et_port for TYPE_INPUT_RENZHENG.
     */
    public String getInputStr() {
        String str = et_input.getText().toString();
        return str;
    }
    public String getIpStr(){
        String str = et_ip.getText().toString();
        return str;
    }
    public String getPortStr(){
        String str = et_port.getText().toString();
        return str;
    }
    /**
     * Reads the value the picker currently has selected.
     */
    public int getCurrentIndex(){
        return picker_select.getValue();
    }

    /**
     * The int is widened to float and treated as scaled pixels, like setDialogContentSize.
     */
    public void setContextSize(int size){
        tv_content.setTextSize(size);
    }
    /**
     * Restricts the input field to one line; needs a layout with et_input.
     */
    public void setTypeInfoSinglebtn(){
        et_input.setSingleLine(true);
    }
    /**
     * Moves focus to the input field, for example so the keyboard opens on it.
     */
    public void requestFocus(){
        et_input.requestFocus();
    }
    @Override
    public void dismiss() {
        View view = getCurrentFocus();
        if (view instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        super.dismiss();
    }
}
