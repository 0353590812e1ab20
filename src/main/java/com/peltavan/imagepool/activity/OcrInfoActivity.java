/*
 * Shows an image handed over by the launching screen next to a form of editable fields, and runs a
 * native OCR call on it on a background thread. When a field gains or loses focus, a zoomed copy
 * of the image slides toward that field's area and the area is outlined in red. Three fields find
 * their box in the parsed OCR result; the rest use fixed pixel coordinates. The soft keyboard
 * switches the display between the full image and the zoomed panel. currentX and currentY carry
 * the panel's last pan target from one animation to the next.
 */
package com.peltavan.imagepool.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.peltavan.imagepool.bean.DataListBean;
import com.peltavan.imagepool.bean.JniInputBean;
import com.peltavan.imagepool.bean.JniOcrRst;
import com.peltavan.imagepool.bean.JniOperInfo;
import com.peltavan.imagepool.bean.RegionsBean;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.MyGetJsonUtils;
import com.peltavan.imagepool.utils.MyProcessResultUtils;
import com.peltavan.imagepool.view.OcrInputView;
import com.peltavan.imgprocess.ImgProJni;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.LinesBean;
import com.zenrerix.library_base.utils.SPUtils;

import java.io.UnsupportedEncodingException;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class OcrInfoActivity extends SkinBaseActivity implements View.OnClickListener {
    /**
     * Log tag taken from the runtime class name, used by every LogUtil call in this class except
     * the two in the animator.
     */
    private String TAG =getClass().getSimpleName();
    private Toolbar toolbar_ocr;
    private ImgProJni jni = new ImgProJni();
    /**
     * Raw image bytes from the launching intent. initVar decodes them for display and invokeOcr
     * sends the same array to the native call with its length.
     */
    private byte[] processData;
    private Bitmap tempBmp;
    /**
     * Message code that handleMessage compares against msg.what.
     */
    private int LOADINFOIMAGEFINISH =1;
    private String inputJson;
    private String optJson;
    private String optInfoJson0;
    private OcrInputView oiv_code,oiv_no,oiv_date,oiv_buycompany,oiv_buycode,oiv_sellcode,oiv_sellcompany,oiv_pwd1,oiv_pwd2,oiv_pwd3,oiv_pwd4,oiv_allmoney,oiv_alltax,oiv_taxcapital,oiv_lowercase;
    private ImageView iv_show_all,iv_show_info;
    /**
     * Stays null until the worker thread finishes parsing. Both index-based helpers return early
     * while it is null, so early focus events draw nothing.
     */
    private volatile JniOcrRst jniOcrRst;
    private String ocrRstJson;
    /**
     * Last pan target set by animatorToArea, in the same units as its arguments. The next
     * animation starts from these values, and closing the keyboard resets both to 0.
     */
    private int currentX,currentY;
    private ImageButton btn_back,ibtn_back;
    /**
     * Decoded image that both image views first show. Each highlight draws on a fresh mutable
     * copy, so this bitmap itself is never marked.
     */
    private Bitmap infoBmp;
    private RelativeLayout rl_show_info;

    /**
     * Puts infoBmp back into the zoomed view when a LOADINFOIMAGEFINISH message arrives. Any other
     * msg.what is ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == LOADINFOIMAGEFINISH) {
                iv_show_info.setImageBitmap(infoBmp);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ocr_info);
        //透明状态栏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // initView has to run first because every later step reads the views it finds. initVar has
        // to run before initData, since the worker thread reads processData as soon as it starts.
        initView();
        setToolBar();
        initVar();
        initData();
        setListener();

    }

    private void initVar() {
        Intent intent = getIntent();
        processData = intent.getByteArrayExtra("tempimg");
        // A missing "tempimg" extra leaves processData null, and the length read here would then
        // throw before any view shows an image.
        infoBmp = BitmapFactory.decodeByteArray(processData, 0, processData.length);
        iv_show_all.setImageBitmap(infoBmp);
        iv_show_info.setImageBitmap(infoBmp);
    }
    //设置输入框输入焦点
    private void setListener() {
        btn_back.setOnClickListener(this);
        ibtn_back.setOnClickListener(this);
        //键盘弹起时显示局部图片，收起时显示全图
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                LogUtil.i(TAG,"键盘："+isOpen);
                if(isOpen){
                    iv_show_all.setVisibility(View.GONE);
                    rl_show_info.setVisibility(View.VISIBLE);
                }else{
                    iv_show_all.setVisibility(View.VISIBLE);
                    rl_show_info.setVisibility(View.GONE);
                    currentX = 0;
                    currentY = 0;
                }
            }
        });
        // Runs on both gaining and losing focus, so the pan and the highlight happen either way
        // and only the delete button depends on hasFocus. Unlike the handlers below, this one
        // leaves the panel visibility to the keyboard listener.
        oiv_code.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                invokeAnimToAreaByIndex(iv_show_info,0,0);
                drawOcrRectByIndex(0,0);
                if (hasFocus) {
                    LogUtil.i(TAG, "oiv_code获取焦点");
                    oiv_code.setDeleteBtnShow(true);
                } else {
                    LogUtil.i(TAG, "oiv_code失去焦点");
                    oiv_code.setDeleteBtnShow(false);
                }
            }
        });
        oiv_no.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                iv_show_all.setVisibility(View.GONE);
                rl_show_info.setVisibility(View.VISIBLE);
                invokeAnimToAreaByIndex(iv_show_info,1,0);
                drawOcrRectByIndex(1,0);
                if (hasFocus) {
                    LogUtil.i(TAG, "oiv_no获取焦点");
                    oiv_no.setDeleteBtnShow(true);
                } else {
                    LogUtil.i(TAG, "oiv_no失去焦点");
                    oiv_no.setDeleteBtnShow(false);
                }
            }
        });
        oiv_date.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                iv_show_all.setVisibility(View.GONE);
                rl_show_info.setVisibility(View.VISIBLE);
                invokeAnimToAreaByIndex(iv_show_info,2,0);
                drawOcrRectByIndex(2,0);
                if (hasFocus) {
                    LogUtil.i(TAG, "oiv_no获取焦点");
                    oiv_date.setDeleteBtnShow(true);
                } else {
                    LogUtil.i(TAG, "oiv_no失去焦点");
                    oiv_date.setDeleteBtnShow(false);
                }
            }
        });
        oiv_buycode.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                iv_show_all.setVisibility(View.GONE);
                rl_show_info.setVisibility(View.VISIBLE);
                // From here on, each field passes fixed pixel coordinates. The same x and y go to
                // the pan and to the outline, so the box shows up inside the panned view.
                invokeAnimToArea(iv_show_info,721,431);
                drawOcrRect(721,431,530,35);
                if (hasFocus) {
                    LogUtil.i(TAG, "oiv_no获取焦点");
                    oiv_buycode.setDeleteBtnShow(true);
                } else {
                    LogUtil.i(TAG, "oiv_no失去焦点");
                    oiv_buycode.setDeleteBtnShow(false);
                }
            }
        });
        oiv_sellcode.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                iv_show_all.setVisibility(View.GONE);
                rl_show_info.setVisibility(View.VISIBLE);
                invokeAnimToArea(iv_show_info,730,1303);
                drawOcrRect(730,1303,630,35);
                if (hasFocus) {
                    LogUtil.i(TAG, "oiv_no获取焦点");
                    oiv_sellcode.setDeleteBtnShow(true);
                } else {
                    LogUtil.i(TAG, "oiv_no失去焦点");
                    oiv_sellcode.setDeleteBtnShow(false);
                }
            }
        });
        oiv_pwd1.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                iv_show_all.setVisibility(View.GONE);
                rl_show_info.setVisibility(View.VISIBLE);
                // The four rows share x 1737, width 801 and height 44, and their y values step by
                // 44 (385, 429, 473, 517), so the outlined boxes stack edge to edge.
                invokeAnimToArea(iv_show_info,1737,385);
                drawOcrRect(1737,385,801,44);
                if (hasFocus) {
                    LogUtil.i(TAG, "oiv_no获取焦点");
                    oiv_pwd1.setDeleteBtnShow(true);
                } else {
                    LogUtil.i(TAG, "oiv_no失去焦点");
                    oiv_pwd1.setDeleteBtnShow(false);
                }
            }
        });
        oiv_pwd2.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                iv_show_all.setVisibility(View.GONE);
                rl_show_info.setVisibility(View.VISIBLE);
                invokeAnimToArea(iv_show_info,1737,429);
                drawOcrRect(1737,429,801,44);
                if (hasFocus) {
                    LogUtil.i(TAG, "oiv_no获取焦点");
                    oiv_pwd2.setDeleteBtnShow(true);
                } else {
                    LogUtil.i(TAG, "oiv_no失去焦点");
                    oiv_pwd2.setDeleteBtnShow(false);
                }
            }
        });
        oiv_pwd3.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                iv_show_all.setVisibility(View.GONE);
                rl_show_info.setVisibility(View.VISIBLE);
                invokeAnimToArea(iv_show_info,1737,473);
                drawOcrRect(1737,473,801,44);
                if (hasFocus) {
                    LogUtil.i(TAG, "oiv_no获取焦点");
                    oiv_pwd3.setDeleteBtnShow(true);
                } else {
                    LogUtil.i(TAG, "oiv_no失去焦点");
                    oiv_pwd3.setDeleteBtnShow(false);
                }
            }
        });
        oiv_pwd4.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                iv_show_all.setVisibility(View.GONE);
                rl_show_info.setVisibility(View.VISIBLE);
                invokeAnimToArea(iv_show_info,1737,517);
                drawOcrRect(1737,517,801,44);
                if (hasFocus) {
                    LogUtil.i(TAG, "oiv_no获取焦点");
                    oiv_pwd4.setDeleteBtnShow(true);
                } else {
                    LogUtil.i(TAG, "oiv_no失去焦点");
                    oiv_pwd4.setDeleteBtnShow(false);
                }
            }
        });
        oiv_allmoney.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                iv_show_all.setVisibility(View.GONE);
                rl_show_info.setVisibility(View.VISIBLE);
                // Same pattern as the fields above: pan to the fixed point and outline a box of
                // the given size.
                invokeAnimToArea(iv_show_info,1952,1053);
                drawOcrRect(1952,1053,235,100);
                if (hasFocus) {
                    LogUtil.i(TAG, "oiv_no获取焦点");
                    oiv_allmoney.setDeleteBtnShow(true);
                } else {
                    LogUtil.i(TAG, "oiv_no失去焦点");
                    oiv_allmoney.setDeleteBtnShow(false);
                }
            }
        });
        oiv_alltax.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                iv_show_all.setVisibility(View.GONE);
                rl_show_info.setVisibility(View.VISIBLE);
                invokeAnimToArea(iv_show_info,2420,1053);
                drawOcrRect(2420,1053,240,100);
                if (hasFocus) {
                    LogUtil.i(TAG, "oiv_no获取焦点");
                    oiv_alltax.setDeleteBtnShow(true);
                } else {
                    LogUtil.i(TAG, "oiv_no失去焦点");
                    oiv_alltax.setDeleteBtnShow(false);
                }
            }
        });
        oiv_taxcapital.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                iv_show_all.setVisibility(View.GONE);
                rl_show_info.setVisibility(View.VISIBLE);
                invokeAnimToArea(iv_show_info,904,1126);
                drawOcrRect(904,1126,1041,134);
                if (hasFocus) {
                    LogUtil.i(TAG, "oiv_no获取焦点");
                    oiv_taxcapital.setDeleteBtnShow(true);
                } else {
                    LogUtil.i(TAG, "oiv_no失去焦点");
                    oiv_taxcapital.setDeleteBtnShow(false);
                }
            }
        });
        oiv_lowercase.setEditFocusListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                iv_show_all.setVisibility(View.GONE);
                rl_show_info.setVisibility(View.VISIBLE);
                invokeAnimToArea(iv_show_info,2179,1164);
                drawOcrRect(2179,1164,222,36);
                if (hasFocus) {
                    LogUtil.i(TAG, "oiv_no获取焦点");
                    oiv_lowercase.setDeleteBtnShow(true);
                } else {
                    LogUtil.i(TAG, "oiv_no失去焦点");
                    oiv_lowercase.setDeleteBtnShow(false);
                }
            }
        });
    }

    /**
     * Reads the first entry of the data list, then the given region, then the given line of that
     * region. The line's coordinates are cast to int, which drops any fraction. The outline is
     * drawn like drawOcrRect: a red 10-pixel stroke, 15 pixels outside the line's box on every
     * side.
     */
    private void drawOcrRectByIndex(int regionNo, int lineNo) {
        JniOcrRst ocrRst = jniOcrRst;
        if (ocrRst == null) {
            return;
        }
        // An empty data list, or a region or line index past the end, throws here on the main
        // thread.
        List<RegionsBean> regions = ocrRst.getDataList().get(0).getRegions();
        RegionsBean regionsBean = regions.get(regionNo);
        LinesBean linesBean = regionsBean.getLines().get(lineNo);
        int x =(int) linesBean.getX();
        int y =(int) linesBean.getY();
        int width =(int) linesBean.getWidth();
        int height =(int) linesBean.getHeight();
        // Drawing on a mutable copy leaves infoBmp unmarked, so the previous field's outline
        // vanishes when the new copy replaces it.
        Bitmap cropBmp = infoBmp.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(cropBmp);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);
        int borderSize = 15;
        canvas.drawRect(x-borderSize,y-borderSize,x+width+borderSize,y+height+borderSize,paint);
        iv_show_info.setImageBitmap(cropBmp);
    }

    /**
     * Finds the same line as drawOcrRectByIndex and pans to its top-left corner. It applies the
     * same 100 and 50 offsets as invokeAnimToArea.
     */
    private void invokeAnimToAreaByIndex(ImageView iv, int regionNo, int lineNo) {
        JniOcrRst ocrRst = jniOcrRst;
        if (ocrRst == null) {
            return;
        }
        List<RegionsBean> regions = ocrRst.getDataList().get(0).getRegions();
        RegionsBean regionsBean = regions.get(regionNo);
        LinesBean linesBean = regionsBean.getLines().get(lineNo);
        int x =(int) linesBean.getX();
        int y =(int) linesBean.getY();
        animatorToArea(iv, x-100, y-50);
    }

    /**
     * Finds every view and sets each form field's label and fixed starting text. setListener and
     * setToolBar depend on these lookups having run.
     */
    private void initView() {
        btn_back = findViewById(R.id.btn_left);
        oiv_code = findViewById(R.id.oiv_code);
        oiv_no = findViewById(R.id.oiv_no);
        oiv_date = findViewById(R.id.oiv_date);
        oiv_buycode = findViewById(R.id.oiv_buycode);
        oiv_buycompany = findViewById(R.id.oiv_buycompany);
        oiv_sellcode = findViewById(R.id.oiv_sellcode);
        oiv_sellcompany = findViewById(R.id.oiv_sellcompany);
        oiv_pwd1 = findViewById(R.id.oiv_pwd1);
        oiv_pwd2 = findViewById(R.id.oiv_pwd2);
        oiv_pwd3 = findViewById(R.id.oiv_pwd3);
        oiv_pwd4 = findViewById(R.id.oiv_pwd4);
        oiv_allmoney = findViewById(R.id.oiv_allmoney);
        oiv_alltax = findViewById(R.id.oiv_alltax);
        oiv_taxcapital = findViewById(R.id.oiv_taxcapital);
        oiv_lowercase = findViewById(R.id.oiv_lowercase);
        iv_show_all = findViewById(R.id.iv_show_all);
        iv_show_info = findViewById(R.id.iv_show_info);
        rl_show_info = findViewById(R.id.rl_show_info);
        ibtn_back = findViewById(R.id.ibtn_back);
        oiv_code.setLabel("发票代码");
        oiv_no.setLabel("发票号码");
        oiv_date.setLabel("开票日期");
        oiv_buycompany.setLabel("公司名称");
        oiv_sellcompany.setLabel("公司名称");
        oiv_buycode.setLabel("纳税人识别号");
        oiv_sellcode.setLabel("纳税人识别号");
        oiv_pwd1.setLabel("第一行");
        oiv_pwd2.setLabel("第二行");
        oiv_pwd3.setLabel("第三行");
        oiv_pwd4.setLabel("第四行");
        oiv_allmoney.setLabel("合计金额");
        oiv_alltax.setLabel("合计税额");
        oiv_taxcapital.setLabel("价税合计(大写)");
        oiv_lowercase.setLabel("价税合计(小写)");
        oiv_code.setEditText("3700162130");
        oiv_no.setEditText("10269038");
        oiv_date.setEditText("2016年06月22日");
        oiv_buycode.setEditText("37010372495538X");
        oiv_sellcode.setEditText("913701037286038401");
        oiv_pwd1.setEditText("717-1&gt;4086+5-+9*7*850+52-+4");
        oiv_pwd2.setEditText("&lt;5+13*29&lt;937+&lt;2982&lt;0-+06&lt;4&lt;");
        oiv_pwd3.setEditText("2&lt;95*5/&lt;1+6577+8-61-&gt;*9/*+/");
        oiv_pwd4.setEditText("2++0&lt;75/3-296/728&gt;69-3*6206");
        oiv_allmoney.setEditText("￥682.05");
        oiv_alltax.setEditText("￥115.95");
        oiv_taxcapital.setEditText("柒佰玖拾捌圆整");
        oiv_lowercase.setEditText("￥798.00");
        // Reads the "skin" key from the "share_data" preferences, with 0 as the default.
        int skin = (int) SPUtils.get(this, "share_data", "skin", 0);

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Uses the layout's toolbar as the action bar, with white title text and an empty title.
     */
    private void setToolBar() {
        toolbar_ocr = (Toolbar) findViewById(R.id.toolbar_ocr);
        toolbar_ocr.setTitleTextColor(Color.parseColor("#ffffff"));//设置标题颜色
        toolbar_ocr.setTitle("");
        setSupportActionBar(toolbar_ocr);
    }

    /**
     * 耗时操作，放到子线程
     */
    private void initData() {
        // jniOcrRst and ocrRstJson are written on this thread. jniOcrRst is volatile so the main
        // thread sees the finished result.
        Thread temp = new Thread() {
            @Override
            public void run() {
                super.run();
                invokeOcr();
            }

        };
        temp.start();
    }

    /**
     * Builds three JSON arguments and makes one blocking native call with them and the image
     * bytes. processData.length is sent as text, so a 40000-byte image gives "40000". Because the
     * call blocks, it has to stay off the main thread, which initData ensures.
     */
    private void invokeOcr() {
        JniInputBean inputBean = new JniInputBean();
        inputBean.setDataIndex("0");//img data index
        inputBean.setDataFormat("0");//img data format
        inputBean.setDataDateLen(processData.length+"");//img data data length
        inputJson = MyGetJsonUtils.getInputJsonByBean(inputBean);
        // Operation type 9. The same number is passed again when building the operation-info JSON
        // below.
        optJson = MyGetJsonUtils.getOperTypeJson(9);
        JniOperInfo optInfoBean0 = new JniOperInfo();
        optInfoBean0.setOcrType("8");
        optInfoBean0.setOcrDpi("200");//DPI
        optInfoBean0.setConfig_path("/mnt/sdcard/peltavan_taudio/");
        optInfoJson0 = MyGetJsonUtils.getOperTypeInfoJson(optInfoBean0, 9);
        LogUtil.i(TAG, "jni in1:" + inputJson);
        LogUtil.i(TAG, "jni in2:" + optJson);
        LogUtil.i(TAG, "jni in3:" + optInfoJson0);
        // The native method returns one byte array holding a header followed by the JSON result,
        // and processResult unpacks it.
        byte[] rst = jni.TC_PhotoIO_Oper(processData, inputJson, optJson, optInfoJson0);
        processResult(rst);
    }

    /**
     * Reads two integers with toInt2: one from the first eight bytes, one from bytes starting at
     * offset 8. The second is the count passed to subBytes for the slice that starts at byte 24,
     * and that slice is decoded as UTF-8 JSON. For example, a header value of 500 makes bytes 24
     * onward, 500 of them, the JSON text.
     */
    private void processResult(byte[] rst) {
        byte[] intisjo = MyProcessResultUtils.subBytes(rst, 0, 8);
        int isjosLength = MyProcessResultUtils.toInt2(intisjo);
        byte[] intjsoData = MyProcessResultUtils.subBytes(rst, 8, 16);
        int jsonDataLength = MyProcessResultUtils.toInt2(intjsoData);
        LogUtil.i(TAG, "ocr intjsonData = " + jsonDataLength);
        byte[] jsonInfo = MyProcessResultUtils.subBytes(rst, 24, jsonDataLength);
        // Concatenating a byte array logs the array's identity, not its contents. The next log
        // line shows the decoded text.
        LogUtil.i(TAG, "ocr jsonInfo = " + jsonInfo);
        try {
            ocrRstJson = new String(jsonInfo, "UTF-8");
            LogUtil.i(TAG, "ocr jsonInfoStr = " + ocrRstJson);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        //json数据转换为对象
        Gson gson = new Gson();
        // jniOcrRst stays null until this line runs on the worker thread. The index-based focus
        // handlers read it and do nothing until this step has finished. Gson returns null if
        // ocrRstJson is still null after a failed decode.
        jniOcrRst = gson.fromJson(ocrRstJson,JniOcrRst.class);

    }
    /**
     * Shifts the target 100 left and 50 up so the marked area does not sit at the panel's edge.
     * For example, (721, 431) becomes a pan to (621, 381), and the final margins are -621 and
     * -381.
     */
    public void invokeAnimToArea(View targetView, int changeX, int changeY){
        animatorToArea(targetView, changeX-100, changeY-50);
    }
    /**
     * 平移局部图片显示框到目标区域
     */
    public void animatorToArea(final View targetView, final int changeX, final int changeY){

        // Runs for one second. Only the animated fraction is read, so the 1-to-0 values themselves
        // are never used.
        ValueAnimator movingToArea = ValueAnimator.ofInt(1,0).setDuration(1000);
        movingToArea.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                //当前动画进度，0-1之间
                float currentValue = animation.getAnimatedFraction();
                //设置目标View位置
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) iv_show_info.getLayoutParams();
                int marginLeft;
                // Both branches slide the margin from -currentX to -changeX as the fraction goes
                // from 0 to 1. Example with currentX 621 and changeX 1637 (first branch): (621 -
                // 1637) * f - 621 gives -621 at f = 0, -1129 at f = 0.5 and -1637 at f = 1. The
                // else branch reaches the same two end values by a different formula.
                if(changeX > currentX){
                    marginLeft = (int) ((currentX-changeX)*currentValue-currentX);
                }else{
                    marginLeft = (int) ((changeX - currentX)*(1-currentValue)-changeX);
                }
                int marginTop;
                // Same interpolation on the vertical axis: from -currentY to -changeY.
                if(changeY > currentY){
                    marginTop = (int) ((currentY - changeY)*currentValue-currentY);
                }else {
                    marginTop = (int) ((changeY - currentY)*(1-currentValue)-changeY);
                }
                params.setMargins(marginLeft, marginTop, 0, 0);
                LogUtil.i("changeX","changeX:"+marginLeft);
                LogUtil.i("changeY","changeY:"+marginTop);
                iv_show_info.setLayoutParams(params);
                //动画结束后保存View当前位置
                if(currentValue == 1){
                    currentX = changeX;
                    currentY = changeY;
                }
            }
        });
        movingToArea.start();
    }
    /**
     * Outlines a box 15 pixels larger than the given rectangle on every side, on a fresh copy of
     * infoBmp. For example, (721, 431, 530, 35) draws from (706, 416) to (1266, 481), with a red
     * 10-pixel stroke.
     */
    private void drawOcrRect(int x, int y, int width, int height) {
        Bitmap cropBmp = infoBmp.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(cropBmp);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);
        int borderSize = 15;
        canvas.drawRect(x-borderSize,y-borderSize,x+width+borderSize,y+height+borderSize,paint);
        iv_show_info.setImageBitmap(cropBmp);
    }

    @Override
    public void onClick(View view) {
        // The toolbar's left button and the image back button both just close this screen.
        int id = view.getId();
        if (id == R.id.btn_left) {
            finish();
        } else if (id == R.id.ibtn_back) {
            finish();
        }
    }
}
