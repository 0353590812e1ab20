/*
 * Builds and reuses a non-cancelable dialog whose layout is chosen by a numeric type. getInstance
 * keeps one shared dialog and replaces it when the caller's context changes. Callers then call
 * setDialogType, which inflates the input layout, looks up its views and gives each button a
 * default dismiss action. Only after that do the text, hint and listener setters work, since they
 * write into those views. Only the two input types inflate a layout, so view-based setters and
 * getters assume one of them has been set. dismiss hides the soft keyboard before closing.
 */
package com.zenrerix.ticketholder.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.utils.SPUtils;
import com.zenrerix.ticketholder.R;

import java.util.Timer;
import java.util.TimerTask;

public class CustomDialogBuilder extends Dialog {

    /**
     * These type codes are compared with == in setDialogType and setOnItemClickListener;
     * dialogType starts as TYPE_INFO_SINGLEBTN.
     */
    public static int TYPE_INFO_SINGLEBTN = 1;//单个信息按钮
    public static int TYPE_INFO_TWOBTN = 2;//两个信息按钮
    public static int TYPE_INFO_THREEBTN = 3;
    public static int TYPE_INPUT_TWOBTN = 4;//带输入框两个按钮
    public static int TYPE_INPUT_THREEBTN = 5;//带输入框3个按钮
    public static int TYPE_PICKER_TWOBTN = 6;//pickview选择器

    public static int TYPE_GRIDVIEW_SINGLEBTN = 7;//带gridview布局单按钮
    public static int TYPE_LISTVIEW_SINGLEBTN = 8;//带listview布局的单按钮

    public static int TYPE_PROGRESS_WAIT = 9;//progress等待框
    public static int TYPE_PROGRESS_UPLOAD = 10;//progress上传框

    public static int TYPE_INFO_NOBTN = 11;//无按钮
    public static int TYPE_INPUT_YZM = 12;//带有验证码的输入框
    public static int TYPE_INPUT_DEL = 13;//解除绑定时的验证码输入框
    public static int TYPE_INPUT_RENZHENG = 14;//例假认证的输入框


    private String dialogTitle;
    private String dialogContent;
    private String dialogHint;
    private String leftBtnStr;
    private String rightBtnStr;
    private String threeBtnStr;
    private LinearLayout mLinearLayoutView;
    private TextView tv_title, tv_content;//标题、内容
    private ImageView iv_icon;
    private EditText et_input, et_ip, et_port;
    private ImageView iv_yzm;
    private ImageView img_del;
    private ListView lv_opt;//popview中的listview
    private GridView gv_show;
    private ProgressBar pb_refresh1;//progressbar1
    private ImageButton ibtn_refresh1;//按钮
    public Button btn_left, btn_right;
    private Button btn_three;
    private float pvPercent;
    private String[] items_opt, items_picker;//listview选择选项、pickview选择选项
    private View mDialogView;

    private AdapterView.OnItemClickListener mOnItemClickListener;


    private int dialogType = TYPE_INFO_SINGLEBTN;//弹框的类型，默认为单btn类型
    /**
     * Context of the last getInstance call. It is static so getInstance can tell whether the
     * shared dialog belongs to the caller's context, and setDialogType inflates layouts with it.
     */
    private static Context mContext;//上下文
    private View.OnClickListener btnLeftListener, btnRightListener, btnThreeListener;//左右按钮的监听
    /**
     * Shared dialog returned by getInstance; it is replaced whenever the requested context differs
     * from mContext.
     */
    private static CustomDialogBuilder instance;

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
        // Sizes the window to its content in both directions once the dialog is created.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();  //Construct a WindowManager.LayoutParams and set the desired size to it
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(params); //set WindowManager.LayoutParams via Window
    }

    //获取单例，上下文变化时重新创建弹框
    public static CustomDialogBuilder getInstance(Context context) {
        // On the first call instance is null, so the || short-circuits and mContext is never read
        // while still null. A context that is not equal, for example a second activity, gets a
        // fresh dialog. The test is repeated inside the lock for threads that waited on it.
        if (instance == null || !mContext.equals(context)) {
            synchronized (CustomDialogBuilder.class) {
                if (instance == null || !mContext.equals(context)) {
                    instance = new CustomDialogBuilder(context, R.style.dialog_untran);
                }
            }
        }
        // Recorded after the check so the next call compares against this context, which matches
        // the one the current dialog was built with.
        mContext = context;
        return instance;

    }

    private void init(final Context context) {
        // The back key and outside taps won't close it; only a dismiss call, including the
        // buttons' default action, does.
        setCancelable(false);//设置弹框不为可以取消的，或使用setOnDismissListener的监听
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // mLinearLayoutView is set only in setDialogType, so setDialogType must have run
                // before show.
                mLinearLayoutView.setVisibility(View.VISIBLE);
            }
        });
    }

    public void setEtListener(final Context context) {
        // Only reports the Done action with a toast. Returning false leaves the editor's default
        // handling of that action in place.
        et_input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    Toast.makeText(context, "只允许添加单行标签", Toast.LENGTH_SHORT).show();
                }
                return false;
            }
        });
    }

    public int getDialogType() {
        return dialogType;
    }

    public void setDialogType(int type) {
        // The type is stored first. Only the two input types below inflate a layout and bind view
        // fields. Any other value just records the type and keeps whatever views an earlier call
        // bound.
        dialogType = type;
        if (type == TYPE_INPUT_TWOBTN) {
            mDialogView = View.inflate(mContext, R.layout.dialog_input_twobtn, null);
            mLinearLayoutView = mDialogView.findViewById(R.id.parentPanel);
            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            btn_right = (Button) mDialogView.findViewById(R.id.btn_dialog_right);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            tv_content = (TextView) mDialogView.findViewById(R.id.tv_dialog_content);
            et_input = (EditText) mDialogView.findViewById(R.id.et_input);
            setContentView(mDialogView);
        } else if (type == TYPE_INPUT_THREEBTN) {
            mDialogView = View.inflate(mContext, R.layout.dialog_input_threebtn, null);
            mLinearLayoutView = mDialogView.findViewById(R.id.parentPanel);
            btn_left = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
            btn_right = (Button) mDialogView.findViewById(R.id.btn_dialog_right);
            btn_three = (Button) mDialogView.findViewById(R.id.btn_dialog_three);
            tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
            tv_content = (TextView) mDialogView.findViewById(R.id.tv_dialog_content);
            et_input = (EditText) mDialogView.findViewById(R.id.et_input);

            // Reads the saved skin id from the share_data preferences, defaulting to 1. When it
            // equals MyConstant.skin_shanghaijichang, the left and right buttons get a different
            // text colour.
            int resId = (int) SPUtils.get(getContext(), "share_data", "saveWhichSkin", 1);
            if (resId == MyConstant.skin_shanghaijichang) {
                btn_left.setTextColor(Color.parseColor("#eb5736"));
                btn_right.setTextColor(Color.parseColor("#eb5736"));
            }
            setContentView(mDialogView);
        }
        // Every bound button's default action is to close the dialog. setLeftButton,
        // setRightButton and setThreeButton replace it, so call them after setDialogType or their
        // listeners are overwritten.
        if (btn_left != null) {
            btn_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        if (btn_right != null) {
            btn_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        if (btn_three != null) {
            btn_three.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
    }

    //设置提示内容
    public void setDialogContent(String contentStr) {
        // The value is stored even when empty, but the view only changes for non-empty text. A
        // null or empty string therefore leaves the previous use's text on screen in the shared
        // dialog.
        dialogContent = contentStr;
        if (!TextUtils.isEmpty(contentStr)) {
            tv_content.setText(contentStr);
        }
    }

    public void setDialogContentSize(float dialogContentSize) {
        tv_content.setTextSize(dialogContentSize);
    }

    public void setDialogTitle(String title) {
        dialogTitle = title;
        if (!TextUtils.isEmpty(title)) {
            tv_title.setText(title);
        }
    }

    public void setContentVisible(boolean aBoolean) {
        if (aBoolean) {
            tv_content.setVisibility(View.VISIBLE);
        } else {
            tv_content.setVisibility(View.GONE);
        }
    }

    public void setDialogYzm(Bitmap imgYzm) {
        if (imgYzm != null) {
            iv_yzm.setImageBitmap(imgYzm);
        }
    }

    //设置输入框提示信息
    public void setDialogHint(String hint) {
        dialogHint = hint;
        if (!TextUtils.isEmpty(hint)) {
            if (et_input != null) {
                et_input.setHint(hint);
            }
        }
    }

    /**
     * Unlike the String overload, this one does not store dialogHint, and it does nothing when no
     * input field is bound.
     */
    public void setDialogHint(CharSequence hint) {
        if (!TextUtils.isEmpty(hint)) {
            if (et_input != null) {
                et_input.setHint(hint);
            }
        }
    }

    public void setDialogTitle(CharSequence title) {
        if (!TextUtils.isEmpty(title) && title != null) {
            tv_title.setText(title);
        }
    }

    public void setDialogContent(CharSequence content) {
        if (!TextUtils.isEmpty(content) && content != null) {
            tv_content.setText(content);
        }
    }

    /**
     * Shows only the message by hiding the title. The title stays hidden on later uses until
     * setDialogType inflates a fresh layout.
     */
    public void setOnlyShowContent(CharSequence content) {
        tv_content.setVisibility(View.VISIBLE);
        tv_title.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(content) && content != null) {
            tv_content.setText(content);
        }
    }

    //设置左按钮内容
    public void setLeftBtnStr(String leftStr) {
        leftBtnStr = leftStr;
        if (!TextUtils.isEmpty(leftStr)) {
            btn_left.setText(leftStr);
        }
    }

    //设置右按钮内容
    public void setRightBtnStr(String rightStr) {
        rightBtnStr = rightStr;
        if (!TextUtils.isEmpty(rightBtnStr)) {
            btn_right.setText(rightStr);
        }
    }

    /**
     * Only records the text; the button label is set through setThreeButton.
     */
    public void setThreeBtnStr(String threeStr) {
        threeBtnStr = threeStr;
    }

    //设置输入文本框内容
    public void setInputStr(String inputStr) {
        // Does nothing for null or empty text. Otherwise focus is cleared and requested again and
        // all text is selected, so typing replaces it. After 500 ms a Timer thread toggles the
        // soft keyboard.
        if (!TextUtils.isEmpty(inputStr)) {
            et_input.setText(inputStr);
            et_input.clearFocus();
            et_input.requestFocus();
            et_input.selectAll();//选中输入框的所有文本内容
            //延时自动唤醒键盘
            Timer timer = new Timer();
            TimerTask task = new TimerTask() {
                public void run() {
                    InputMethodManager inputManager = (InputMethodManager) et_input
                            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            };
            timer.schedule(task, 500);
        }
    }

    //设置左按钮
    public void setLeftButton(String leftStr, View.OnClickListener onClickListener) {
        // The listener is kept in btnLeftListener and attached only when non-null, so passing null
        // keeps the current action, which by default is dismiss.
        leftBtnStr = leftStr;
        btnLeftListener = onClickListener;
        if (!TextUtils.isEmpty(leftBtnStr)) {
            btn_left.setText(leftStr);
        }
        if (onClickListener != null) {
            btn_left.setOnClickListener(onClickListener);
        }
    }

    //设置右按钮
    public void setRightButton(String rightStr, View.OnClickListener onClickListener) {
        rightBtnStr = rightStr;
        btnRightListener = onClickListener;
        if (!TextUtils.isEmpty(rightBtnStr)) {
            btn_right.setText(rightStr);
        }
        if (onClickListener != null) {
            btn_right.setOnClickListener(onClickListener);
        }
    }

    //设置第三个按钮
    public void setThreeButton(String threeStr, View.OnClickListener onClickListener) {
        threeBtnStr = threeStr;
        btnThreeListener = onClickListener;
        if (!TextUtils.isEmpty(threeBtnStr)) {
            btn_three.setText(threeStr);
        }
        if (onClickListener != null) {
            btn_three.setOnClickListener(onClickListener);
        }
    }


    //设置刷新按钮1的点击事件监听
    public void setRefresh1Listener(View.OnClickListener onClickListener) {
        if (ibtn_refresh1 == null)
            return;
        // The button is disabled while its listener is swapped and enabled afterwards, so it
        // always ends enabled.
        ibtn_refresh1.setEnabled(false);
        if (onClickListener != null && ibtn_refresh1 != null) {//关闭点击事件会自动变为正常
            ibtn_refresh1.setOnClickListener(onClickListener);
        }
        ibtn_refresh1.setEnabled(true);
    }

    //控制第一个刷新按钮是否enable
    public void setRefresh1Enable(boolean isEnable) {
        if (ibtn_refresh1 == null)
            return;
        ibtn_refresh1.setEnabled(isEnable);
    }

    //第一个刷新按钮正在工作状态
    public void setRefresh1IsWorking(boolean isWorking) {
        // While working, the button is hidden and disabled and the progress bar is shown; false
        // reverses this. The method returns early unless both views exist.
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

    //为gridview和listview设置点击事件监听
    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        // Only the grid and list types have a view to receive the listener; for any other type it
        // is only stored in mOnItemClickListener.
        if (dialogType == TYPE_GRIDVIEW_SINGLEBTN) {
            gv_show.setOnItemClickListener(onItemClickListener);
        } else if (dialogType == TYPE_LISTVIEW_SINGLEBTN) {
            lv_opt.setOnItemClickListener(onItemClickListener);
        }
    }

    //获得输入框的值
    public String getInputStr() {
        // Requires an input type to have been set, since et_input is bound only in setDialogType.
        return et_input.getText().toString();
    }

    //获得绑定的IP和端口
    public String getIpStr() {
        return et_ip.getText().toString();
    }

    public String getPortStr() {
        return et_port.getText().toString();
    }

    //设置提示内容的字体大小
    public void setContextSize(int sizeDp) {
        tv_content.setTextSize(sizeDp);
    }

    //让输入框重新获取焦点
    public void requestFocus() {
        et_input.requestFocus();
    }


    @Override
    public void dismiss() {
        // Focus is read before super.dismiss() while the dialog window still exists. The keyboard
        // is hidden only when an EditText holds focus.
        View view = getCurrentFocus();
        if (view instanceof EditText) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        super.dismiss();
    }

    //设置输入框为单行模式
    public void setTypeInfoSinglebtn() {
        // Puts the input field in single-line mode; an input type must be set first.
        et_input.setSingleLine(true);
    }
}
