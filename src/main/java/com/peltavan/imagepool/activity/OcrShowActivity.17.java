package com.peltavan.imagepool.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.peltavan.imagepool.adapter.DetailMingXiAdapter;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.MessageEvent;
import com.peltavan.imagepool.bean.RegionsBean;
import com.peltavan.imagepool.bean.VatFromService;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.FastBlur;
import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.view.DataView.view.GregorianLunarCalendarView;
import com.zenrerix.library_base.database.bean.LinesBean;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class OcrShowActivity extends SkinBaseActivity implements View.OnClickListener {


    private ListView lv_etail;
    private ProgressBar mPb_Detail;
    private int mmax;//明细最大的 id +1
    private List<LinesBean> mDetailJinE;
    private List<LinesBean> mDetailShuE;
    private List<LinesBean> mDetailShuiLV;
    private List<LinesBean> mListGoods;//商品信息
    private DetailMingXiAdapter mDetailAdapter;
    private PeltavanModuleInit app;
    private CustomDialogBuilder loadDialog;
    private GregorianLunarCalendarView gregorianLunarCalendarView;
    private boolean isChecked;
    private ImageView iv_show_all;
    private ImageView iv_show_info;
    private boolean mIsCanMove;
    private RelativeLayout rl_show_info;

    private VatFromService vatFromService;
    private String TAG = getClass().getSimpleName();
    private int vatRate = 1;
    private int currentDialogType;
    private Handler handler;
    private Handler ReUIHandler;

    /**
     * 其他票设置明细的数据源为 RegionsBean
     *
     * @param regionsBeen
     */
    private void setListDetailData(List<RegionsBean> regionsBeen) {
        // A null list returns before the four lists are rebuilt, so the old lists and mmax stay as
        // they were and no refresh message is sent.
        if(regionsBeen == null){
            return;
        }
        mDetailJinE = new ArrayList<>();
        mDetailShuE = new ArrayList<>();
        mDetailShuiLV = new ArrayList<>();
        mListGoods = new ArrayList<>();

        for (int i = 0; i < regionsBeen.size(); i++) {
            // Only the first line of each region is read, so every region needs at least one line.
            // Regions whose Sn_Inner is not 9, 14, 15 or 16 are dropped.
            switch (((LinesBean) regionsBeen.get(i).getLines().get(0)).getSn_Inner()) {
                case 9://增值税明细-项目名称
                    mListGoods.add((LinesBean) regionsBeen.get(i).getLines().get(0));
                    break;
                case 14://增值税明细-项目金额
                    mDetailJinE.add((LinesBean) regionsBeen.get(i).getLines().get(0));
                    break;
                case 15://增值税明细-项目税率
                    mDetailShuiLV.add((LinesBean) regionsBeen.get(i).getLines().get(0));
                    break;
                case 16://增值税明细-项目税额
                    mDetailShuE.add((LinesBean) regionsBeen.get(i).getLines().get(0));
                    break;
            }
        }
        int mDetailJinESize = mDetailJinE.size();
        int mDetailShuiLVSize = mDetailShuiLV.size();
        int mDetailShuESize = mDetailShuE.size();
        int mListGoodsSize = mListGoods.size();

        getMaxNum(mDetailShuiLV);
        getMaxNum(mDetailShuE);
        getMaxNum(mDetailJinE);
        getMaxNum(mListGoods);
        // mmax becomes the highest line_no across all four lists plus one, the row count when
        // lines are numbered from 0. For example, a highest line_no of 3 gives mmax 4.
        mmax = mmax + 1;
        // 只补齐第一个条数不足的明细列表中缺失的行号
        if (mDetailShuESize < mmax) {
            for (int i = 0; i < mmax; i++) {
                if (i < mDetailShuE.size()) {
                    // A placeholder is inserted where the index and line_no differ, so index i
                    // lines up with line_no i. For example, line_nos [0, 2] with mmax 3 become [0,
                    // 1(placeholder), 2].
                    if (i != mDetailShuE.get(i).line_no) {
                        LinesBean linesBean = new LinesBean();
                        linesBean.line_no = i;
                        // The placeholder carries the list's own Sn_Inner code so it reads as a
                        // row of that column.
                        linesBean.setSn_Inner(16);
                        mDetailShuE.add(i, linesBean);
                    }
                }
            }
        } else if (mDetailJinESize < mmax) {
            for (int i = 0; i < mmax; i++) {
                if (i < mDetailJinE.size()) {
                    if (i != mDetailJinE.get(i).line_no) {
                        LinesBean linesBean = new LinesBean();
                        linesBean.line_no = i;
                        linesBean.setSn_Inner(14);
                        mDetailJinE.add(i, linesBean);
                    }
                }
            }
        } else if (mDetailShuiLVSize < mmax) {
            for (int i = 0; i < mmax; i++) {
                if (i < mDetailShuiLV.size()) {
                    if (i != mDetailShuiLV.get(i).line_no) {
                        LinesBean linesBean = new LinesBean();
                        linesBean.line_no = i;
                        linesBean.setSn_Inner(15);
                        mDetailShuiLV.add(i, linesBean);
                    }
                }
            }
        } else if (mListGoodsSize < mmax) {
            for (int i = 0; i < mmax; i++) {
                if (i < mListGoodsSize) {
                    if (i != mListGoods.get(i).line_no) {
                        LinesBean linesBean = new LinesBean();
                        linesBean.line_no = i;
                        linesBean.setSn_Inner(9);
                        mListGoods.add(i, linesBean);
                    }
                }
            }
        }
        // Sorting after padding keeps the placeholders in line_no order next to the real rows.
        SortByLineNo linenoSort = new SortByLineNo();
        Collections.sort(mDetailJinE, linenoSort);
        Collections.sort(mDetailShuE, linenoSort);
        Collections.sort(mDetailShuiLV, linenoSort);
        Collections.sort(mListGoods, linenoSort);
        // Message 2121 tells ReUIHandler to redraw once all four lists are filled and ordered.
        ReUIHandler.sendEmptyMessage(2121);
    }

    // 取列表中最大的行号存入 mmax
    private void getMaxNum(List<LinesBean> list) {
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).line_no > mmax) {
                mmax = list.get(j).line_no;
            }
        }
    }

    private void initViewForSocket() {
        // The adapter is given an empty goods list rather than null when no goods rows were
        // filled.
        if (mListGoods == null) {
            mListGoods = new ArrayList<>(mDetailJinE.size());
        }
        mDetailAdapter = new DetailMingXiAdapter(OcrShowActivity.this, mDetailJinE, mDetailShuE, mDetailShuiLV, mListGoods, isChecked);
        mDetailAdapter.getCount();
        mDetailAdapter.setOnLongClikeListener(new DetailMingXiAdapter.OnLongClikeListener() {
            @Override
            public void OnLongClikeListener(int position) {
                deleteDetail(position, false);
            }
        });
        mDetailAdapter.setOnTouchListener(new DetailMingXiAdapter.onTouchListener() {
            @Override
            public void onDetailJineListener(int position) {
                // The calendar is hidden so it does not stay open over the image while a detail
                // cell is edited.
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                // An X of 0 means the cell has no position on the image. Then the whole image is
                // shown instead of zooming to the cell, and moving is turned off.
                if (mDetailJinE.get(position).getX() != 0f) {
                    mIsCanMove = true;
                    iv_show_all.setVisibility(View.GONE);
                    rl_show_info.setVisibility(View.VISIBLE);
                    invokeAnimToDetailArea(iv_show_info, mDetailJinE.get(position), vatRate);
                } else {
                    mIsCanMove = false;
                    iv_show_all.setVisibility(View.VISIBLE);
                    rl_show_info.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDetailShuiLVListener(int position) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (mDetailShuiLV.get(position).getX() != 0f) {
                    mIsCanMove = true;
                    iv_show_all.setVisibility(View.GONE);
                    rl_show_info.setVisibility(View.VISIBLE);
                    invokeAnimToDetailArea(iv_show_info, mDetailShuiLV.get(position), vatRate);
                } else {
                    mIsCanMove = false;
                    iv_show_all.setVisibility(View.VISIBLE);
                    rl_show_info.setVisibility(View.GONE);
                }
            }

            @Override
            public void onDetailShueListener(int position) {
                if (gregorianLunarCalendarView.getVisibility() == View.VISIBLE) {
                    gregorianLunarCalendarView.setVisibility(View.GONE);
                }
                if (mDetailShuE.get(position).getX() != 0f) {
                    mIsCanMove = true;
                    iv_show_all.setVisibility(View.GONE);
                    rl_show_info.setVisibility(View.VISIBLE);
                    invokeAnimToDetailArea(iv_show_info, mDetailShuE.get(position), vatRate);
                } else {
                    mIsCanMove = false;
                    iv_show_all.setVisibility(View.VISIBLE);
                    rl_show_info.setVisibility(View.GONE);
                }
            }
        });

        lv_etail.setAdapter(mDetailAdapter);
        setListViewHeightBasedOnChildren(lv_etail);
    }


    /**
     * Gives the ListView the full height of all its rows, so it does not scroll on its own.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        try {
            //获取ListView对应的Adapter
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return;
            }

            int totalHeight = 0;
            int count = listAdapter.getCount();
            for (int i = 0; i < count; i++) {
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // There are count - 1 dividers between rows. For example, 3 rows of 100 px with a 2 px
            // divider give 304 px.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
            // The progress bar is hidden only after a successful measure. With no adapter or an
            // exception it stays visible, and exceptions are swallowed.
            mPb_Detail.setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }


    //保存提示 Dialog
    public void showDialog() {
        loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_SINGLEBTN);
        loadDialog.setDialogTitle("温馨提示");
        loadDialog.setDialogContent("OCR信息已保存");
        loadDialog.setDialogContentSize(15.0F);
        loadDialog.setLeftButton("我知道了", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Window handling is torn down before the dialog closes and the screen is left.
                destroyWindowHandle();
                loadDialog.dismiss();
                backClick();
            }
        });
        loadDialog.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doMessageEvent(MessageEvent messageEvent) {

    }

    /**
     * 隐藏软键盘
     *
     * @param activity
     */
    public void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 截取状态栏
     **/
    public static Bitmap shotActivity(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Rect rect = new Rect();
        view.getWindowVisibleDisplayFrame(rect);
        //状态栏高度
        int statusBarHeights = rect.top;
        //去掉状态栏
        Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache(), 0, statusBarHeights, view.getMeasuredWidth(), view.getMeasuredHeight() - statusBarHeights);
        //销毁缓存信息
        view.setDrawingCacheEnabled(false);
        view.setDrawingCacheEnabled(false);
        view.destroyDrawingCache();
        return bmp;
    }

    /**
     * 截取屏幕
     *
     * @param activity
     * @return
     */
    public static Bitmap shotScreen(Activity activity) {
        // The returned bitmap is the decor view's own drawing cache, not a copy, and caching is
        // left switched on.
        View viewss = activity.getWindow().getDecorView();
        Display display = activity.getWindowManager().getDefaultDisplay();
        int w = display.getWidth();
        int h = display.getHeight();
        viewss.layout(0, 0, w, h);
        viewss.setDrawingCacheEnabled(true);
        Bitmap bmp = viewss.getDrawingCache();
        return bmp;
    }


    private void blur(Bitmap bkg, View view) {
        // The background is drawn at 1/8 size before blurring, so a radius of 2 covers a wide
        // area. For example, an 800x400 view gives a 100x50 overlay.
        float scaleFactor = 8;//模糊系数
        float radius = 2;//模糊范围2
        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor),
                (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas mCanvas = new Canvas(overlay);
        // Shifting by the view's left and top, scaled the same way, puts the part of the
        // background behind the view at the overlay's origin.
        mCanvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        mCanvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint mPaint = new Paint();
        // Filtering smooths the downscale so the blur has no jagged edges.
        mPaint.setFlags(Paint.FILTER_BITMAP_FLAG);
        mCanvas.drawBitmap(bkg, 0, 0, mPaint);
        overlay = FastBlur.doBlur(overlay, (int) radius, true);
        BitmapDrawable bmpDrawable = new BitmapDrawable(getResources(), overlay);
        view.setBackground(bmpDrawable);

        // The blurred overlay is also written to the app's external files directory, replacing any
        // earlier file of that name.
        String namess = PeltavanModuleInit.getInstance().getExternalFilesDir(null).getPath() + "/newpic_red.jpg";
        FileUtils.saveBitmap(overlay, namess);

    }

    class CheckVatTAsk extends AsyncTask<Integer, Void, Integer> {
        String oneReqXML;

        /**
         * The six values are put into the request XML exactly as given.
         */
        public CheckVatTAsk(String invCode, String invNum, String invDate, String sumAmount, String taxAmount, String jym) {
            oneReqXML = "<?xml version=\"1.0\" encoding=\"utf-8\"?>" +
                    "<DATA>" +
                    "  <invCode>" + invCode + "</invCode>" +
                    "  <invNum>" + invNum + "</invNum>" +
                    "  <invDate>" + invDate + "</invDate>" +
                    "  <sumAmount>" + sumAmount + "</sumAmount>" +
                    "  <taxAmount>" + taxAmount + "</taxAmount>" +
                    "  <jym>" + jym + "</jym>" +
                    "</DATA>";
        }

        @Override
        protected Integer doInBackground(Integer... params) {
            String in0 = oneReqXML;

            String ip = "http://" + app.getJsonCode().getIP() + ":" + app.getJsonCode().getPortNumber() + "/TIMS-Server/services/ContentInfoService";
            String method = "checkocr";
            String NAMESPACE = "http://xfire.ws.cm.com";
            SoapObject soapObject = new SoapObject(NAMESPACE, method);
            soapObject.addProperty("in0", in0);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

            envelope.bodyOut = soapObject;
            envelope.setOutputSoapObject(soapObject);
            // The connection timeout is 5000 ms. The host and port come from the app's stored
            // configuration.
            HttpTransportSE ht = new HttpTransportSE(ip, 5000);

            try {
                ht.call("", envelope);
                SoapObject resultObject = (SoapObject) envelope.bodyIn;
                resultObject.toString();
                // Only the first property of the response is decoded. An empty reply does nothing:
                // no dialog and no message.
                String property = resultObject.getProperty(0).toString();
                if (property != null && property.length() != 0) {
                    VatFromService mVatFromService = decodeXml(property);
                    if (mVatFromService != null) {
                        vatFromService = mVatFromService;
                        // The dialog is shown from the UI thread, because this method runs on a
                        // worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_NOBTN);
                                loadDialog.setDialogTitle("查验成功");
                                loadDialog.show();
                                // The success dialog stays up for 1000 ms before the OCR fields
                                // are replaced with the checked values.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        resetOcrInfo(vatFromService);
                                        loadDialog.dismiss();
                                    }
                                }, 1000);
                            }
                        });
                    } else {
                        // Message 2 on handler reports a reply that could not be decoded.
                        currentDialogType = 2;
                        handler.sendEmptyMessage(currentDialogType);
                        Log.i(TAG, "currentDialogType" + currentDialogType);
                    }
                }

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return params[0];
        }
    }

    @Override
    public void onBackPressed() {
        backClick();
    }

    public String makeMoneyStandard(String money) {

        // The amount is returned unchanged.
        return money;
    }

    /**
     * Orders rows by ascending line_no. Any element that is not a LinesBean throws
     * ClassCastException.
     */
    private class SortByLineNo implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            LinesBean e1 = (LinesBean) o1;
            LinesBean e2 = (LinesBean) o2;
            if (e1.line_no > e2.line_no)
                return 1;
            return -1;
        }
    }
}
