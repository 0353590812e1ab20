package com.peltavan.imagepool.activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.google.gson.Gson;
import com.stx.xhb.xbanner.XBanner;
import com.peltavan.imagepool.adapter.DetailMingXiAdapter;
import com.peltavan.imagepool.adapter.ListBuyAdapter;
import com.peltavan.imagepool.adapter.ListHomeAdapter;
import com.peltavan.imagepool.adapter.ListKeyAdapter;
import com.peltavan.imagepool.adapter.ListOthersAdapter;
import com.peltavan.imagepool.adapter.ListSellAdapter;
import com.peltavan.imagepool.adapter.ListdeailsAdapter;
import com.peltavan.imagepool.bean.BannerBean;
import com.peltavan.imagepool.bean.FapiaoKeyBean;
import com.peltavan.imagepool.bean.OcrShowFromEnum;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.gzbankutils.FileChooseUtil;
import com.peltavan.imagepool.view.MyListView;
import com.peltavan.imagepool.view.OcrInputView;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.CompanyInfo;
import com.zenrerix.library_base.database.bean.LinesBean;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.CompanyInfoDao;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.database.db.PoolImageDao;
import com.zenrerix.library_base.utils.SPUtils;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.goldze.mvvmhabit.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class OcrShowActivity extends SkinBaseActivity implements View.OnClickListener {

    private String TAG = getClass().getSimpleName();
    private ImageView iv_checked;
    private LinearLayout ll_fp;
    private MyListView keylistView;
    private MyListView buylistView;
    private MyListView selllistView;
    private MyListView detailslistView;
    private MyListView otherslistView;
    private MyListView homeListView;
    private PoolImage myPoolImage;
    private PoolImageDao poolImageDao;
    private RelativeLayout rl_showinfo;
    private OcrInputView oiv_goodsName;
    private DetailMingXiAdapter mDetailAdapter;
    private ListView lv_etail;
    private List<LinesBean> mDetailJinE;
    private List<LinesBean> mDetailShuE;
    private List<LinesBean> mDetailShuiLV;
    private List<LinesBean> mListGoods;
    private String check_state;

    private CustomDialogBuilder loadDialog;
    private Handler handler;
    Handler myHa;
    private boolean IsProcess;
    private Uri uri;
    private String action;
    private String localpath;
    private Bitmap tempBmp;
    private String ocrinfo;
    private LinearLayout ll_ocrshow;
    private CompanyInfoDao infoDao;
    private List<BannerBean> imagedatas;
    private LinearLayout ll_key, ll_buy, ll_sell, ll_details, ll_home;
    private Bitmap infoBmp;
    private PoolDir currentPoolDir;
    private List<PoolDir> dirList;
    private PoolDirDao poolDirDao;
    private int imageid;
    private LinearLayout ll_others;
    private OcrShowFromEnum frompage;
    private ListHomeAdapter listHomeAdapter;
    private ListKeyAdapter listKeyAdapter;
    private ListBuyAdapter listBuyAdapter;
    private ListSellAdapter listSellAdapter;
    private ListdeailsAdapter listdeailsAdapter;
    private ListOthersAdapter listOthersAdapter;
    private Bitmap mutableBitmap;
    private FapiaoKeyBean.DataBean dataBean;
    private List<FapiaoKeyBean.DataBean> fapiaodatalists;
    private FapiaoKeyBean fapiaoBean;
    private String mFileId;
    private String mOcrId;
    private XBanner.XBannerAdapter mAdapter;
    private XBanner mBanner;
    private int vatRate = 1;//默认为1，可用内存充足时为2

    /**
     * Asks for confirmation before removing one goods detail row. Nothing changes unless the right
     * button is pressed.
     */
    private void deleteDetail(final int pos, final boolean isFirst) {
        CustomDialogBuilder builder = new CustomDialogBuilder(this, R.style.dialog_untran);
        builder.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);
        builder.setDialogTitle("确定删除当前货物明细？");
        builder.show();
        builder.setRightButton("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing the first row also hides the goods-name input and has the adapter show
                // its first row instead.
                if (isFirst) {
                    oiv_goodsName.setVisibility(View.GONE);
                    mDetailAdapter.setShowFirst(true);
                }
                // The four detail lists are parallel and indexed alike, so the same position is
                // removed from each to keep them aligned. pos must be a valid index in all four.
                // Because pos is an int, remove() drops by index, not by value.
                mDetailShuiLV.remove(pos);
                mDetailJinE.remove(pos);
                mDetailShuE.remove(pos);
                mListGoods.remove(pos);
                Log.d(TAG, "onClick: pos" + pos);
                // The adapter is refreshed with the count left after removal, for example 3 rows
                // become 2.
                int size = mDetailJinE.size();
                mDetailAdapter.refresh(size);
                setListViewHeightBasedOnChildren(lv_etail);
                builder.dismiss();
                // Marks the data as edited so the change can be noticed after this dialog closes.
                SPUtils.put(getApplicationContext(),"isChanged","isChanged",true);
            }
        });
        builder.setLeftButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
    }

    /**
     * A company whose name is already stored is only added again after the user confirms. An
     * unknown name is added at once.
     */
    private void addOcrToTaxHelper(final String companyName, final String taxNo) {
        List<CompanyInfo> list = infoDao.queryCompanyInfoByName(companyName);
        if (list.size() > 0) {
            askIfCreate(companyName, taxNo);
        } else {
            addTax(companyName, taxNo);
        }
    }

    private void askIfCreate(final String companyName, final String taxNo) {
        loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);
        loadDialog.setDialogTitle("该发票已经存在，是否添加？");
        // Confirming adds another record even though one with this name already exists.
        loadDialog.setRightButton("添加", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTax(companyName, taxNo);
            }
        });
        loadDialog.show();
    }

    private void addTax(String companyName, String taxNo) {
        CompanyInfo companyInfo = new CompanyInfo();
        companyInfo.setCompanyName(companyName);
        companyInfo.setCompanyTaxNo(taxNo);
        infoDao.add(companyInfo);
        loadDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_NOBTN);
        loadDialog.setDialogTitle("添加成功");
        loadDialog.show();
        // The success dialog closes itself after 1000 ms. onDestroy clears this handler so the
        // pending dismiss does not run after the screen is gone.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDialog.dismiss();
            }
        }, 1000);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        LogUtil.i(TAG, "ondestory");
        super.onDestroy();
        // Recycled bitmaps must not be drawn again, so this runs only while the screen is being
        // torn down.
        if (mutableBitmap != null)
            mutableBitmap.recycle();
        if (infoBmp != null)
            infoBmp.recycle();
        if (tempBmp != null)
            tempBmp.recycle();
        handler.removeCallbacksAndMessages(null);
        // Pairs with the EventBus registration of this screen so events stop arriving after
        // destroy.
        EventBus.getDefault().unregister(this);
    }

    private void initData() {
        Intent intent = getIntent();
        uri = intent.getData();// 得到uri，后面就是将uri转化成file的过程。
        action = intent.getDataString();
        System.out.println("  微信文件 file_path  " + uri + "    " + action);
        infoDao = new CompanyInfoDao(this);
        IsProcess = getIntent().getBooleanExtra("isprocess", false);
        // A non-null data uri means the file came from another app. Below Q the chooser helper
        // resolves the path, and from Q on the scoped-storage variant does. Otherwise the caller
        // passes the path as an extra.
        if (uri != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//外部跳转逻辑

                localpath = FileChooseUtil.uriToFileApiQ(getApplicationContext(), uri);
            } else {
                localpath = FileChooseUtil.getInstance(getApplicationContext()).getChooseFileResultPath(uri);
            }
            System.out.println("  微信文件 file_path  " + localpath);

        } else {
            localpath = getIntent().getStringExtra("localpath");
        }
        int tmppos = getIntent().getIntExtra("dir", 0);
        ocrinfo = getIntent().getStringExtra("OCRINFO");
        imageid = getIntent().getIntExtra("imageid", 0);
        // A missing or empty extra leaves frompage null. An unknown name is also mapped to null
        // instead of crashing.
        if(!StringUtils.isEmpty(getIntent().getStringExtra("frompage"))){
            try {
                frompage = OcrShowFromEnum.valueOf(getIntent().getStringExtra("frompage"));
            } catch (IllegalArgumentException e) {
                frompage = null;
            }
        }
        poolImageDao = new PoolImageDao(this);
        myPoolImage = poolImageDao.get(imageid);// 从数据库获取图片信息
        poolDirDao = new PoolDirDao(this);
        dirList = poolDirDao.getListUser();// 用户自己创建的图书库
        // dirList must hold more than tmppos entries, and the default is 0. Otherwise get() throws
        // IndexOutOfBoundsException.
        currentPoolDir = dirList.get(tmppos);//当前选中的pooldir
        initErrorCodeList();
        // 可用内存充足时提高系数
        if (getAvailableMemory() > 380) {
            vatRate = 2;
        }

        imagedatas = new ArrayList<>();
        // The lists handed over here are still null. Each adapter gets its data later through
        // setList.
        listKeyAdapter = new ListKeyAdapter(getApplicationContext(), keylist, myHa);
        listBuyAdapter = new ListBuyAdapter(getApplicationContext(), buylist, myHa);
        listSellAdapter = new ListSellAdapter(getApplicationContext(), selllist, myHa);
        listdeailsAdapter = new ListdeailsAdapter(getApplicationContext(), deailslist, myHa);
        listOthersAdapter = new ListOthersAdapter(getApplicationContext(), otherslist, myHa);
        listHomeAdapter = new ListHomeAdapter(getApplicationContext(), fapiaodatalists, myHa);
        homeListView.setAdapter(listHomeAdapter);
        homeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Page 0 of the banner and entry 0 of the data is the summary page. Row p of the
                // home list is therefore banner page p+1 and entry p+1. For example, tapping the
                // first row shows page 1.
                mBanner.getViewPager().setCurrentItem(position + 1);
                int newposition = position + 1;
                FapiaoKeyBean.DataBean itemBean = fapiaodatalists.get(newposition);
                check_state = itemBean.getCheck_state();//获取选中状态
                if (fapiaodatalists.size() > 1) {
                    if (newposition == 0) {
                        iv_checked.setVisibility(View.GONE);
                        ll_home.setVisibility(View.VISIBLE);
                        ll_fp.setVisibility(View.GONE);
                        listHomeAdapter.setList(fapiaodatalists);
                    } else {
                        ChageChayanUI();
                        ll_home.setVisibility(View.GONE);
                        ll_fp.setVisibility(View.VISIBLE);
                    }
                } else {
                    ChageChayanUI();
                    ll_home.setVisibility(View.GONE);
                    ll_fp.setVisibility(View.VISIBLE);
                }
                // Each section is hidden when its list is null. The details section is also hidden
                // when empty.
                if (newposition != 0) {
                    keylist = itemBean.getKeyMessage();
                    if (keylist == null) {
                        ll_key.setVisibility(View.GONE);
                    } else {
                        ll_key.setVisibility(View.VISIBLE);
                        listKeyAdapter.setList(keylist, itemBean.getCheckState());
                    }

                    buylist = itemBean.getBuyerMessage();
                    if (buylist == null) {
                        ll_buy.setVisibility(View.GONE);
                    } else {
                        ll_buy.setVisibility(View.VISIBLE);
                        listBuyAdapter.setList(buylist, itemBean.getCheckState());
                    }

                    selllist = itemBean.getSellerMessage();
                    if (selllist == null) {
                        ll_sell.setVisibility(View.GONE);
                    } else {
                        ll_sell.setVisibility(View.VISIBLE);
                        listSellAdapter.setList(selllist, itemBean.getCheckState());
                    }
                    otherslist = itemBean.getOtherMessage();
                    if (otherslist == null) {
                        ll_others.setVisibility(View.GONE);
                    } else {
                        ll_others.setVisibility(View.VISIBLE);
                        listOthersAdapter.setList(otherslist, itemBean.getCheckState());
                    }

                    deailslist = itemBean.getDetailsMessage();
                    if (deailslist == null || deailslist.size() == 0) {
                        ll_details.setVisibility(View.GONE);
                    } else {
                        ll_details.setVisibility(View.VISIBLE);
                        listdeailsAdapter.setList(deailslist, itemBean.getCheckState());
                    }
                }
            }

        });
        keylistView.setAdapter(listKeyAdapter);
        buylistView.setAdapter(listBuyAdapter);
        selllistView.setAdapter(listSellAdapter);
        detailslistView.setAdapter(listdeailsAdapter);
        otherslistView.setAdapter(listOthersAdapter);
        initMbanner();
        // Without OCR text the result is requested through ocrHttp() instead.
        if (ocrinfo != null && !ocrinfo.isEmpty()) {
            Gson gson = new Gson();
            fapiaoBean = gson.fromJson(ocrinfo.trim(), FapiaoKeyBean.class);
            fapiaodatalists = fapiaoBean.getData();
            //跳过第一页，如果发票页有空数据，功能全部不做，直接调接口
            for (int i = 0; i < fapiaodatalists.size(); i++) {
                FapiaoKeyBean.DataBean tempbean = fapiaoBean.getData().get(i);
                dataBean = tempbean;
                if (i != 0) {
                    //如果数据全为空，直接调接口，跳出整个循环
                    if (dataBean != null) {
                        if (dataBean.getBuyerMessage() == null || dataBean.getBuyerMessage().isEmpty()) {
                            if (dataBean.getKeyMessage() == null || dataBean.getKeyMessage().isEmpty()) {
                                if (dataBean.getDetailsMessage() == null || dataBean.getDetailsMessage().isEmpty()) {
                                    if (dataBean.getSellerMessage() == null || dataBean.getSellerMessage().isEmpty()) {
                                        if (dataBean.getOtherMessage() == null || dataBean.getOtherMessage().isEmpty()) {
                                            ocrHttp();
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            imagedatas.clear();
            rl_showinfo.setVisibility(View.GONE);
            ll_ocrshow.setVisibility(View.VISIBLE);
            //轮播的循环
            for (int f = 0; f < fapiaodatalists.size(); f++) {
                dataBean = fapiaoBean.getData().get(f);
                BannerBean imagedata = new BannerBean();
                // getFilePath() must not be null here, since size() is called on it.
                List<String> files = dataBean.getFilePath();
                LogUtil.d("URL_ZENRERIX", "获取多票种文件路径：" + f+"  :"+files);
                // Several paths are joined with a trailing comma. For example, ["a","b"] becomes
                // "a,b,".
                if (files.size() > 1) {
                    String sendid = "";
                    for (int h = 0; h < files.size(); h++) {
                        sendid += files.get(h) + ",";
                    }
                    imagedata.setImageUrl(sendid);
                } else if (files.size() == 1) {
                    imagedata.setImageUrl(files.get(0));
                } else {
                    //没有文件路径时按文件类型显示占位图
                    String localfilepath = (myPoolImage != null) ? myPoolImage.getThumPath() : localpath;
                    String filePathName = localfilepath.substring(localfilepath.lastIndexOf("/") + 1);
                    // contains() matches the extension text anywhere in the name, not only at the
                    // end.
                    if (filePathName.contains(".pdf")) {
                        imagedata.setImageUrl(FileUtils.getDrawablePath(this, "banner_pdf", "mipmap"));
                    } else if (filePathName.contains(".ofd")) {
                        imagedata.setImageUrl(FileUtils.getDrawablePath(this, "banner_ofd", "mipmap"));
                    } else if (filePathName.contains(".xml")) {
                        imagedata.setImageUrl(FileUtils.getDrawablePath(this, "banner_xml", "mipmap"));
                    } else {
                        imagedata.setImageUrl(FileUtils.getDrawablePath(this, "banner_xml", "mipmap"));
                    }

                }
                imagedatas.add(imagedata);

            }
            mBanner.setData(imagedatas, null);
            mBanner.setmAdapter(mAdapter);
            // With more than one page the screen opens on the summary list. check_state is still
            // taken from entry 1, the first invoice. A single page opens directly on that
            // invoice's fields.
            if (imagedatas.size() > 1) {
                dataBean = fapiaoBean.getData().get(1);
                check_state = dataBean.getCheck_state();//获取选中状态
                iv_checked.setVisibility(View.GONE);
                ll_home.setVisibility(View.VISIBLE);
                ll_fp.setVisibility(View.GONE);
                listHomeAdapter.setList(fapiaodatalists);
            } else {
                dataBean = fapiaoBean.getData().get(0);
                check_state = dataBean.getCheck_state();//获取选中状态
                ChageChayanUI();
                ll_home.setVisibility(View.GONE);
                ll_fp.setVisibility(View.VISIBLE);

            }
            keylist = dataBean.getKeyMessage();
            buylist = dataBean.getBuyerMessage();
            selllist = dataBean.getSellerMessage();
            otherslist = dataBean.getOtherMessage();
            deailslist = dataBean.getDetailsMessage();
            // Without key fields nothing below runs. No section is filled and getKeys() is not
            // called.
            if (keylist == null) {
                return;
            }
            //只有一张时列表倒序
            if (imagedatas.size() == 1) {
                if (keylist != null) {
                    Collections.reverse(keylist);
                }
                if (buylist != null) {
                    Collections.reverse(buylist);
                }
                if (selllist != null) {
                    Collections.reverse(selllist);
                }
                if (otherslist != null) {
                    Collections.reverse(otherslist);
                }
                if (deailslist != null) {
                    Collections.reverse(deailslist);
                }
            }
            if (keylist == null) {
                ll_key.setVisibility(View.GONE);
            } else {
                ll_key.setVisibility(View.VISIBLE);
                listKeyAdapter.setList(keylist, dataBean.getCheckState());
                // The file and OCR ids are kept from the entry that is shown.
                mFileId = dataBean.getFileId();
                mOcrId = dataBean.getOcrId();
                getKeys();
            }

            if (buylist == null) {
                ll_buy.setVisibility(View.GONE);
            } else {
                ll_buy.setVisibility(View.VISIBLE);
                listBuyAdapter.setList(buylist, dataBean.getCheckState());
            }

            if (selllist == null) {
                ll_sell.setVisibility(View.GONE);
            } else {
                ll_sell.setVisibility(View.VISIBLE);
                listSellAdapter.setList(selllist, dataBean.getCheckState());
            }

            if (otherslist == null) {
                ll_others.setVisibility(View.GONE);
            } else {
                ll_others.setVisibility(View.VISIBLE);
                listOthersAdapter.setList(otherslist, dataBean.getCheckState());
            }

            if (deailslist == null || deailslist.size() == 0) {
                ll_details.setVisibility(View.GONE);
            } else {
                ll_details.setVisibility(View.VISIBLE);
                listdeailsAdapter.setList(deailslist, dataBean.getCheckState());
            }
        } else {
            ocrHttp();
        }
    }

    /**
     * These hold the sections of the entry currently shown. They are replaced each time a
     * home-list row is tapped.
     */
    List<FapiaoKeyBean.DataBean.KeyMessageBean> keylist;
    List<FapiaoKeyBean.DataBean.BuyerMessageBean> buylist;
    List<FapiaoKeyBean.DataBean.SellerMessageBean> selllist;
    List<List<FapiaoKeyBean.DataBean.DetailsMessageBean>> deailslist;
    List<FapiaoKeyBean.DataBean.OtherMessageBean> otherslist;
}
