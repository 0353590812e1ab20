/*
 * Edits one company record (name, address, phone, tax number, bank, account, other info) together
 * with two lists of images linked to it, one for business images and one for tax images. onCreate
 * runs a fixed chain: initVar reads the intent extras, initView binds the views, initData loads or
 * creates the record and builds both adapters, setAdapter attaches them, and setListener wires
 * every listener. A new record (index -1) is written to the database inside initData, before any
 * save; saving later updates that same row, while onBackPressed deletes it again. Each text field
 * posts an "isChanged" EventBus event from a pool thread, and a main-thread subscriber then
 * enables the save button. onRestart reloads both image lists after the camera, image-pool or
 * viewer screens return.
 */
package com.peltavan.imagepool.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.peltavan.imagepool.adapter.RcyInfoEditAdapter;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.AnyEventType;
import com.peltavan.imagepool.bean.CompanyInfoCode;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.ThreadPoolUtils;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.CompanyInfo;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.CompanyInfoDao;
import com.zenrerix.library_base.database.db.PoolImageDao;
import com.zenrerix.library_base.utils.SPUtils;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEvent;
import net.yslibrary.android.keyboardvisibilityevent.KeyboardVisibilityEventListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * 公司信息
 */
public class TaxInfoActivity extends SkinBaseActivity implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Intent key for the record's position in the caller's list; initVar reads it with a default
     * of -1, and -1 makes initData create a new record instead of editing one.
     */
    public static String TAXINDEX_TAG="tax_index_tag";
    /**
     * Intent key under which an existing CompanyInfo arrives as a Serializable; initData reads it
     * only when the index is not -1.
     */
    public static String TAXOBJECT_TAG="tax_object_taxinfoactivity";
    public static String TAXIMAGEURL_TAG = "tax_image_url_tag_taxinfoactivity";
    public static String COMPANYINFOJSON_TAG = "companyinfojson_taxinfoactivity";//用于传递扫码得到的info的json串
    private com.rey.material.widget.EditText et_taxNo;
    private com.rey.material.widget.EditText et_bankAcount;
    private com.rey.material.widget.EditText et_bank;
    private Button btn_save;
    private TextView tv_title;
    private PeltavanModuleInit app;
    /**
     * 判断页面来向，来自扫码还是自己的列表
     */
    public static String FROMPAGE_TAG="frompage_taxinfoactivity";
    /**
     * Value of FROMPAGE_TAG that makes initData fill a new record from the JSON under
     * COMPANYINFOJSON_TAG; any other value, including the default 0, leaves the new record's
     * fields empty.
     */
    public static int FROMCAPTUREANDALBUM = 1;
    public int fromPageValue;
    private ImageButton ibtn_left;
    private ImageButton ibtn_right;
    private com.rey.material.widget.EditText et_phone;
    private com.rey.material.widget.EditText et_name;
    private EditText et_address;
    private ImageButton btn_left;

    private ImageView iv_business;
    /**
     * Single image path copied from the record in initData, shown by the iv_business click and
     * cleared by its long-press delete; it reaches the record only when one of the save methods
     * runs, and it is separate from businessImageList.
     */
    private String businessPicPath;
    private AlertDialog deleteBusinessDialog;
    private Context context;

    private ImageView iv_tax;
    private String taxPicPath;
    private AlertDialog deleteTaxDialog;

    private com.rey.material.widget.EditText et_oherinfo;
    private CompanyInfoDao companyInfoDao;
    /**
     * Record under edit; for a new record it is already stored after initData, so its id can be
     * handed to the camera, image-pool and photo screens launched from the list listeners.
     */
    private CompanyInfo currentInfo;
    /**
     * Records sorted by sort number, loaded in initData before a new record is added; share and
     * export index it with taxIndex, so taxIndex must match this order.
     */
    private List<CompanyInfo> infoList;
    private PoolImageDao poolImageDao;
    private String infoJsonFromCapture;//来自扫码得到的json串对象

    private RecyclerView rcy_edit_business;
    private RecyclerView rcy_edit_tax;
    /**
     * Backing list for businessAdapter; deletes and onRestart replace it with a fresh query
     * result, so each new list must be passed to the adapter with setList before
     * notifyDataSetChanged.
     */
    private List<PoolImage> businessImageList;
    private List<PoolImage> taxImageList;
    private RcyInfoEditAdapter businessAdapter;
    private RcyInfoEditAdapter taxAdapter;
    private CustomDialogBuilder builder;

    private Dialog deleteDialog;

    /**
     * Copied once from the intent in initVar; -1 selects the new-record branches in initData,
     * saving, sharing, export and onBackPressed.
     */
    private int taxIndex;

    private RelativeLayout rl_temp;


    final OnekeyShare oks = new OnekeyShare();
    private String TAG = getClass().getSimpleName();
    private Dialog deleteImageDialog;
    private AlertDialog importDialog;
    private String tempBusinessPicPath;
    private String tempTaxPicPath;
    private String currentBusinessPicPath = "";
    private String currentTaxPicPath = "";


    private Integer[] iconArray={R.drawable.icon_gvshare_email,R.drawable.icon_gvshare_message,R.drawable.icon_gvshare_weixin,R.drawable.icon_gvshare_weixincircle,R.drawable.icon_gvshare_weixinstore};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // 如果是上海机场外勤，默认进去设置红色主题
        if ((int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1) == MyConstant.skin_shanghaijichang) {
            setTheme(R.style.BaseAppThemeRed);
        }
        setContentView(R.layout.activity_edit_tax);
        // EventBus throws when the same subscriber registers twice, so the check guards against a
        // second registration; onDestroy removes it again.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // The order is required: initView must bind the EditTexts before initData fills them, and
        // initData builds the adapters that setAdapter and setListener use, so any other order
        // hits null fields.
        initVar();
        initView();
        initData();
        setAdapter();
        setListener();
    }

    /**
     * 初始化设置adapter
     */
    private void setAdapter() {
        // This grid replaces the horizontal LinearLayoutManager that initView set on the business
        // list; the tax list keeps its horizontal manager.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        // 位于列表数量+1 处的项占满3列
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only the item at index size + 1 takes the whole row; with 4 images, position 5
                // spans 3 columns and positions 0 to 4 take one column each, provided the adapter
                // reports that many items.
                if (position == businessImageList.size()  +1) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rcy_edit_business.setLayoutManager(manager);

        rcy_edit_business.setAdapter(businessAdapter);
        rcy_edit_tax.setAdapter(taxAdapter);

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initVar() {
        app = PeltavanModuleInit.getPeltavanModule();
        Intent mIntent = getIntent();
        // Missing extras fall back to defaults: -1 means a new record, a null JSON string, and
        // page 0 means the record was not opened from a scan.
        taxIndex = mIntent.getIntExtra(TAXINDEX_TAG,-1);
        infoJsonFromCapture = mIntent.getStringExtra(COMPANYINFOJSON_TAG);
        fromPageValue = mIntent.getIntExtra(FROMPAGE_TAG,0);
        LogUtil.i(TAG,"传递的info:"+infoJsonFromCapture);
    }

    private void initData() {
        builder =CustomDialogBuilder.getInstance(this);
        companyInfoDao = new CompanyInfoDao(this);
        poolImageDao = new PoolImageDao(this);
        // Loaded before any new record is inserted, so in the new-record case this list does not
        // contain currentInfo.
        infoList = companyInfoDao.sortListBySortNum();
        if (taxIndex == -1) {
            // 新建时
            currentInfo = new CompanyInfo();
            currentInfo.setSortNumAutoIncreate(this,currentInfo);

            if(fromPageValue == FROMCAPTUREANDALBUM){
                // Gson returns null for a null JSON string, so this branch needs
                // COMPANYINFOJSON_TAG to hold a JSON object; the scanned fields then overwrite the
                // empty new record one by one.
                CompanyInfoCode code = new Gson().fromJson(infoJsonFromCapture, CompanyInfoCode.class);
                currentInfo.setCompanyName(code.getCompanyName());
                currentInfo.setCompanyAddress(code.getCompanyAddress());
                currentInfo.setCompanyBankCount(code.getCompanyBankAccount());
                currentInfo.setCompanyPhone(code.getCompanyTel());
                currentInfo.setCompanyBank(code.getCompanyBankName());
                currentInfo.setCompanyTaxNo(code.getCompanyTaxNum());
                companyInfoDao.queryCompanyInfoByName(currentInfo.getCompanyName());
            }
            // The new record is written now, not on save; both save methods later update this row,
            // and onBackPressed deletes it when the user leaves with the back key.
            companyInfoDao.add(currentInfo);
        } else {
            // An existing record is rebuilt from the intent extra rather than taken from infoList,
            // so edits and updates go to this deserialized copy.
            currentInfo = (CompanyInfo) getIntent().getSerializableExtra(TAXOBJECT_TAG);
        }
        // The two single-image paths are held in fields so a long-press delete can clear them
        // without touching currentInfo until a save copies them back.
        businessPicPath = currentInfo.getBusinessLicensePath();
        taxPicPath = currentInfo.getTaxCertificatePath();
        // Fields are filled before setListener adds the TextWatchers, so this initial text posts
        // no isChanged event and the save button stays disabled.
        et_name.setText(currentInfo.getCompanyName());
        et_address.setText(currentInfo.getCompanyAddress());
        et_phone.setText(currentInfo.getCompanyPhone());
        et_taxNo.setText(currentInfo.getCompanyTaxNo());
        et_bank.setText(currentInfo.getCompanyBank());
        et_bankAcount.setText(currentInfo.getCompanyBankCount());
        et_oherinfo.setText(currentInfo.getOtherInfo());

        businessImageList = PoolImageDao.getBusinessImageListByCompanyInfo(currentInfo);
        taxImageList = PoolImageDao.getTaxImageListByCompanyInfo(currentInfo);

        // 去除类型为110、120的PoolImage，并解除其与公司信息的关联
        for (Iterator<PoolImage> iterator = businessImageList.iterator(); iterator.hasNext(); ) {
            PoolImage image = iterator.next();
            int i = image.getPicType();
            if (i == 110||i == 120){
                iterator.remove();
                image.setCompanyInfo(null);
                poolImageDao.updateImage(image);
            }
        }


        // Each adapter receives the same list object held in the field, with a type constant
        // telling it which of the two lists it shows.
        businessAdapter = new RcyInfoEditAdapter(this,businessImageList,RcyInfoEditAdapter.BUSINESSTYPE);
        taxAdapter = new RcyInfoEditAdapter(this,taxImageList,RcyInfoEditAdapter.TAXTYPE);
    }

    private void setListener() {
        iv_business.setOnClickListener(this);
        iv_business.setOnLongClickListener(this);
        iv_tax.setOnClickListener(this);
        iv_tax.setOnLongClickListener(this);

        ibtn_left.setOnClickListener(this);
        ibtn_right.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        btn_save.setOnClickListener(this);

        /**
         * 添加照片监听事件
         */
        businessAdapter.setAddPicListener(new RcyInfoEditAdapter.AddPicListener() {
            @Override
            public void doing() {
                // Stores 1 on the shared application object before the chooser opens; the tax
                // listener stores 2, so the value tells later screens which list the import
                // belongs to.
                app.setImportPicType(1);
                AlertDialog.Builder builder = new AlertDialog.Builder(TaxInfoActivity.this);
                // Item 0 opens CameraActivity and item 1 opens UpImagePoolActivity; both get the
                // record id and a constant naming the business list as caller, and onRestart
                // reloads the lists when the user comes back.
                builder.setItems(new String[]{"离线采集", "影像池"}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        switch (which) {

                            case 0: {
                                //底片拍照选择对应类型图片
                                Intent intent = new Intent(TaxInfoActivity.this,CameraActivity.class);
                                intent.putExtra(CameraActivity.FROMPAGER, CameraActivity.FROMCOMPANYINFOBUSINESS);
                                intent.putExtra(CameraActivity.COMPANYINFOID,currentInfo.getId());
                                startActivity(intent);
                                break;
                            }
                            case 1:
                                // 影像池
                                Intent mIntent = new Intent(TaxInfoActivity.this, UpImagePoolActivity.class);
                                mIntent.putExtra(UpImagePoolActivity.FROMPAGER_TAG, UpImagePoolActivity.FROMCOMPANYINFOBUSINESS);
                                mIntent.putExtra(UpImagePoolActivity.TAXINFOID_TAG, currentInfo.getId());
                                startActivity(mIntent);
                                break;

                        }

                    }

                });
                importDialog = builder.create();
                importDialog.show();

            }
        });


        taxAdapter.setAddPicListener(new RcyInfoEditAdapter.AddPicListener() {
            @Override
            public void doing() {
                // Same chooser as the business list, but it stores 2 and passes the tax-list
                // constants to the camera and image-pool screens.
                app.setImportPicType(2);
                AlertDialog.Builder builder = new AlertDialog.Builder(TaxInfoActivity.this);
                builder.setItems(new String[]{"离线采集", "影像池"}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0: {
                                //底片拍照选择对应类型图片
                                Intent intent = new Intent(TaxInfoActivity.this,CameraActivity.class);
                                intent.putExtra(CameraActivity.FROMPAGER, CameraActivity.FROMCOMPANYINFOTAX);
                                intent.putExtra(CameraActivity.COMPANYINFOID, currentInfo.getId());
                                startActivity(intent);
                                break;
                            }
                            case 1:
                                // 影像池
                                Intent mIntent = new Intent(TaxInfoActivity.this, UpImagePoolActivity.class);
                                mIntent.putExtra(UpImagePoolActivity.FROMPAGER_TAG, UpImagePoolActivity.FROMCOMPANYINFOTAX);
                                mIntent.putExtra(UpImagePoolActivity.TAXINFOID_TAG, currentInfo.getId());
                                startActivity(mIntent);
                                break;

                        }

                    }

                });
                importDialog = builder.create();
                importDialog.show();
            }
        });

        /**
         * 监听删除按钮
         */
        businessAdapter.setDeleteListener(new RcyInfoEditAdapter.DeletePicListener() {
            @Override
            public void doing(final int position) {

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(TaxInfoActivity.this);
                builder.setTitle("提示");
                builder.setMessage("是否删除这张影像？");
                /**
                 * 点击确定后解除影像与公司信息的关联，不删除数据库中的影像
                 */
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The adapter position is used directly as an index into
                        // businessImageList, so the adapter's image positions must match list
                        // indexes.
                        PoolImage companyImage = businessImageList.get(position);
                        // The image is only detached from the record and updated; the image row
                        // stays in the database, as the comment above says.
                        companyImage.setCompanyInfo(null);
                        poolImageDao.updateImage(companyImage);
                        // The list is re-queried instead of edited in place, so it shows what is
                        // stored; deleting position 2 of 5 images leaves 4 after the reload.
                        businessImageList = PoolImageDao.getBusinessImageListByCompanyInfo(currentInfo);
                        businessAdapter.setList(businessImageList);
                        businessAdapter.notifyDataSetChanged();
                        deleteImageDialog.dismiss();
                    }
                });
                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteImageDialog.dismiss();
                    }
                });
                deleteImageDialog = builder.create();
                // Neither back nor an outside touch closes the dialog, so only the two buttons can
                // close it.
                deleteImageDialog.setCancelable(false);
                deleteImageDialog.setCanceledOnTouchOutside(false);
                deleteImageDialog.show();
            }
        });

        // rl_temp is hidden while the soft keyboard is open and shown again when it closes, which
        // frees screen space for the fields being typed in.
        KeyboardVisibilityEvent.setEventListener(this, new KeyboardVisibilityEventListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {
                if (isOpen) {
                    rl_temp.setVisibility(View.GONE);
                } else {
                    rl_temp.setVisibility(View.VISIBLE);
                }
            }
        });

        taxAdapter.setDeleteListener(new RcyInfoEditAdapter.DeletePicListener() {
            @Override
            public void doing(final int position) {

                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(TaxInfoActivity.this);
                builder.setTitle("提示");
                builder.setMessage("是否删除这张影像？");
                /**
                 * 点击确定后解除影像与公司信息的关联，不删除数据库中的影像
                 */
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same detach-and-reload sequence as the business list, using taxImageList
                        // and taxAdapter.
                        PoolImage companyImage = taxImageList.get(position);
                        companyImage.setCompanyInfo(null);
                        poolImageDao.updateImage(companyImage);
                        taxImageList = PoolImageDao.getTaxImageListByCompanyInfo(currentInfo);
                        taxAdapter.setList(taxImageList);
                        taxAdapter.notifyDataSetChanged();
                    }
                });
                builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteImageDialog.dismiss();
                    }
                });
                deleteImageDialog = builder.create();
                deleteImageDialog.setCancelable(false);
                deleteImageDialog.setCanceledOnTouchOutside(false);
                deleteImageDialog.show();
            }
        });


        businessAdapter.setOnItemClickLitener(new RcyInfoEditAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(TaxInfoActivity.this, CollectPhotoActivity.class);
                // The viewer gets a 1-based index: tapping the first image (position 0) sends 1.
                // The source constant and record id let it show the business images of this
                // record.
                intent.putExtra(CollectPhotoActivity.SHOWPICINDEX,position+1);
                intent.putExtra(CollectPhotoActivity.FROMPAGER,CollectPhotoActivity.FROMTAXINFOBUSINESS);
                intent.putExtra(CollectPhotoActivity.COMPANYINFOID, currentInfo.getId());
                startActivity(intent);


            }

        });

        taxAdapter.setOnItemClickLitener(new RcyInfoEditAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(TaxInfoActivity.this, CollectPhotoActivity.class);
                // Same as the business item click, with the tax-list source constant, so the
                // viewer shows this record's tax images from the tapped 1-based index.
                intent.putExtra(CollectPhotoActivity.SHOWPICINDEX,position+1);
                intent.putExtra(CollectPhotoActivity.FROMPAGER,CollectPhotoActivity.FROMTAXINFOTAX);
                intent.putExtra(CollectPhotoActivity.COMPANYINFOID, currentInfo.getId());
                startActivity(intent);
            }

        });

        // The event is posted from a pool thread; the subscriber uses ThreadMode.MAIN, so the
        // button change still happens on the UI thread.
        et_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ThreadPoolUtils.startThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new AnyEventType("isChanged"));
                    }
                });
            }
        });
        // All seven text fields (address, name, bank, account, other info, tax number, phone) post
        // the same event, so the first edit to any of them enables saving.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ThreadPoolUtils.startThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new AnyEventType("isChanged"));
                    }
                });
            }
        });
        et_bank.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ThreadPoolUtils.startThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new AnyEventType("isChanged"));
                    }
                });
            }
        });
        et_bankAcount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ThreadPoolUtils.startThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new AnyEventType("isChanged"));
                    }
                });
            }
        });
        et_oherinfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ThreadPoolUtils.startThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new AnyEventType("isChanged"));
                    }
                });
            }
        });
        et_taxNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ThreadPoolUtils.startThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new AnyEventType("isChanged"));
                    }
                });
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                ThreadPoolUtils.startThread(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new AnyEventType("isChanged"));
                    }
                });
            }
        });
    }


    private void initView() {
        // btn_opt1 serves as the save button; it starts disabled and grey and is enabled only by
        // the first isChanged event.
        btn_save = (Button) findViewById(R.id.btn_opt1);
        btn_save.setText("保存");
        btn_save.setVisibility(View.VISIBLE);
        btn_save.setEnabled(false);
        btn_save.setTextColor(Color.GRAY);


        // The address field is the plain Android EditText, while the other six fields are the
        // material EditText type; both expose getText and addTextChangedListener.
        et_address = (EditText) findViewById(R.id.et_companyAddress);
        et_name = (com.rey.material.widget.EditText) findViewById(R.id.et_companyName_edit);
        et_phone = (com.rey.material.widget.EditText) findViewById(R.id.et_companyPhone);
        et_taxNo = (com.rey.material.widget.EditText) findViewById(R.id.et_companyTaxNo);
        et_bank = (com.rey.material.widget.EditText) findViewById(R.id.et_companyBank);
        et_bankAcount = (com.rey.material.widget.EditText) findViewById(R.id.et_companyBankAcunt);
        et_oherinfo = (com.rey.material.widget.EditText) findViewById(R.id.et_oherinfo);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        iv_business = (ImageView) findViewById(R.id.iv_business);
        iv_tax = (ImageView) findViewById(R.id.iv_tax);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ibtn_left = (ImageButton) findViewById(R.id.ibtn_left);
        ibtn_right = (ImageButton) findViewById(R.id.ibtn_right);
        rl_temp = (RelativeLayout) findViewById(R.id.rl_temp);

        tv_title.setText("发票小助手");

        rcy_edit_business = (RecyclerView) findViewById(R.id.rcy_edit_business);
        rcy_edit_tax = (RecyclerView) findViewById(R.id.rcy_edit_tax);


        // Each RecyclerView gets its own manager because a LayoutManager can be attached to only
        // one RecyclerView at a time.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcy_edit_business.setLayoutManager(manager);

        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcy_edit_tax.setLayoutManager(manager1);


        ibtn_left.setVisibility(View.VISIBLE);
        ibtn_right.setVisibility(View.VISIBLE);
        // The top-bar buttons duplicate the menu actions: ibtn_left exports the record as a code
        // and ibtn_right shares it as text, as dispatched in onClick.
        ibtn_left.setImageResource(R.drawable.icon_codeedit_create);
        ibtn_right.setImageResource(R.drawable.icon_codeedit_share);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tax_edit, menu);

        // The done item is hidden, so saving goes through btn_save; the other menu items still
        // route through onOptionsItemSelected.
        MenuItem item = menu.findItem(R.id.done_tax);
        item.setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.done_tax) {
            saveTaxInfo();
        } else if (id == R.id.item_create) {
            exportCompanyInfoToCode();
        } else if (id == R.id.item_share) {
            // An existing record is shared from infoList, a new one from currentInfo; either way
            // the text comes from a record object, not from the fields, so unsaved edits are not
            // included.
            invokeSystemShare(taxIndex == -1 ? currentInfo : infoList.get(taxIndex));

        }

        return super.onOptionsItemSelected(item);
    }

    private void invokeSystemShare(CompanyInfo currentInfo) {
        // One labelled line per field followed by a fixed closing line; Java string concatenation
        // writes "null" for any field that is null.
        String content = "公司名称：" + currentInfo.getCompanyName()
                + "\n" + "公司地址：" + currentInfo.getCompanyAddress()
                + "\n" + "公司电话：" + currentInfo.getCompanyPhone()
                + "\n" + "公司税号：" + currentInfo.getCompanyTaxNo()
                + "\n" + "公司开户行：" + currentInfo.getCompanyBank()
                + "\n" + "开户行账号：" + currentInfo.getCompanyBankCount()
                + "\n" + "备注：" + currentInfo.getOtherInfo() + "\n"
                + "来自影像天创app";
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        shareIntent.setType("text/plain");

        //设置分享列表的标题，并且每次都显示分享列表
        startActivity(Intent.createChooser(shareIntent, "分享"));
    }


    /**
     * 保存税务信息
     */
    private void saveTaxInfo() {
        companyInfoDao.queryCompanyInfoByName(et_name.getText().toString());
        // With an empty name a toast is shown and nothing is written, so the activity stays open;
        // otherwise every field and both picture paths are copied onto currentInfo.
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            Toast.makeText(this, "请输入名字", Toast.LENGTH_SHORT).show();
        } else {
            currentInfo.setCompanyName(et_name.getText().toString());
            currentInfo.setCompanyPhone(et_phone.getText().toString());
            currentInfo.setCompanyBank(et_bank.getText().toString());
            currentInfo.setCompanyAddress(et_address.getText().toString());
            currentInfo.setCompanyTaxNo(et_taxNo.getText().toString());
            currentInfo.setCompanyBankCount(et_bankAcount.getText().toString());
            currentInfo.setOtherInfo(et_oherinfo.getText().toString());
            currentInfo.setBusinessLicensePath(businessPicPath);
            currentInfo.setTaxCertificatePath(taxPicPath);

            // Both branches update rather than insert, because initData already inserted the new
            // record; only the toast text differs, and both finish the activity.
            if (taxIndex == -1) {
                companyInfoDao.updateCompanyInfo(currentInfo);
                infoList = companyInfoDao.getAllCompanyInfo();
                Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                companyInfoDao.updateCompanyInfo(currentInfo);
                Toast.makeText(this, "更新成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }


    /**
     * Same save as saveTaxInfo but without the success toast; btn_left calls it, so leaving
     * through that button saves the record, and an empty name keeps the user on the page.
     */
    private void saveTaxInfoNoToast() {
        companyInfoDao.queryCompanyInfoByName(et_name.getText().toString());
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            Toast.makeText(this, "请输入名字", Toast.LENGTH_SHORT).show();
        } else {
            currentInfo.setCompanyName(et_name.getText().toString());
            currentInfo.setCompanyPhone(et_phone.getText().toString());
            currentInfo.setCompanyBank(et_bank.getText().toString());
            currentInfo.setCompanyAddress(et_address.getText().toString());
            currentInfo.setCompanyTaxNo(et_taxNo.getText().toString());
            currentInfo.setCompanyBankCount(et_bankAcount.getText().toString());
            currentInfo.setOtherInfo(et_oherinfo.getText().toString());
            currentInfo.setBusinessLicensePath(businessPicPath);
            currentInfo.setTaxCertificatePath(taxPicPath);

            if (taxIndex == -1) {
                companyInfoDao.updateCompanyInfo(currentInfo);
                infoList = companyInfoDao.getAllCompanyInfo();
                finish();
            } else {
                companyInfoDao.updateCompanyInfo(currentInfo);
                finish();
            }
        }
    }



    private void exportCompanyInfoToCode() {
        CompanyInfoCode infoCode = new CompanyInfoCode();
        // An existing record is exported from its infoList entry, i.e. the stored values; a new
        // record is exported from the current field text. Other info is not part of the code in
        // either case.
        if (taxIndex != -1) {
            CompanyInfo info = infoList.get(taxIndex);
            infoCode.setCompanyName(info.getCompanyName());
            infoCode.setCompanyAddress(info.getCompanyAddress());
            infoCode.setCompanyBankAccount(info.getCompanyBankCount());
            infoCode.setCompanyBankName(info.getCompanyBank());
            infoCode.setCompanyTaxNum(info.getCompanyTaxNo());
            infoCode.setCompanyTel(info.getCompanyPhone());
        } else {
            infoCode.setCompanyName(et_name.getText().toString());
            infoCode.setCompanyAddress(et_address.getText().toString());
            infoCode.setCompanyTel(et_phone.getText().toString());
            infoCode.setCompanyBankName(et_bank.getText().toString());
            infoCode.setCompanyTaxNum(et_taxNo.getText().toString());
            infoCode.setCompanyBankAccount(et_bankAcount.getText().toString());

        }
        // The record is serialized to JSON with Gson and handed to CompanyInfoCodeActivity, the
        // reverse of the parse initData does for scanned codes.
        String json = new Gson().toJson(infoCode);
        Intent mIntent = new Intent(this, CompanyInfoCodeActivity.class);
        mIntent.putExtra(CompanyInfoCodeActivity.CODEJSON_TAG, json);
        startActivity(mIntent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtil.i(TAG, "onRestart====");
        // Runs when the user returns from the camera, image-pool or viewer screens, so both lists
        // are re-queried to show images linked or detached there.
        businessImageList = PoolImageDao.getBusinessImageListByCompanyInfo(currentInfo);
        taxImageList = PoolImageDao.getTaxImageListByCompanyInfo(currentInfo);
        // 去除类型为110、120的PoolImage，并解除其与公司信息的关联
        for (Iterator<PoolImage> iterator = businessImageList.iterator(),taxIterator =taxImageList.iterator(); iterator.hasNext(); ) {
            PoolImage image = iterator.next();
            int i = image.getPicType();
            if (i == 110||i == 120){
                iterator.remove();
                image.setCompanyInfo(null);
                poolImageDao.updateImage(image);
            }
        }
        // The adapters still hold the old list objects, so the new lists must be set before
        // notifyDataSetChanged redraws them.
        businessAdapter.setList(businessImageList);
        taxAdapter.setList(taxImageList);
        businessAdapter.notifyDataSetChanged();
        taxAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls return the new intent, but initVar and initData are not run again,
        // so taxIndex and currentInfo keep the values from the first intent.
        setIntent(intent);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id: the two images open a viewer for their single path, the top
        // buttons export and share, btn_opt1 saves with a toast and btn_left saves without one.
        int id = v.getId();
        if (id == R.id.iv_business) {
            Intent businessIntent = new Intent(this, BusinessAndTaxActivity.class);
            businessIntent.putExtra(BusinessAndTaxActivity.PICPATH_TAG, businessPicPath);
            startActivity(businessIntent);
        } else if (id == R.id.iv_tax) {
            Intent taxIntent = new Intent(this, BusinessAndTaxActivity.class);
            taxIntent.putExtra(BusinessAndTaxActivity.PICPATH_TAG, taxPicPath);
            startActivity(taxIntent);
        } else if (id == R.id.ibtn_left) {
            exportCompanyInfoToCode();
        } else if (id == R.id.ibtn_right) {
            invokeSystemShare(taxIndex == -1 ? currentInfo : infoList.get(taxIndex));
        } else if (id == R.id.btn_opt1) {
            saveTaxInfo();
        } else if (id == R.id.btn_left) {
            saveTaxInfoNoToast();
        }
    }



    @Override
    public void onBackPressed() {
        // super finishes the activity; for a new record the row inserted in initData is then
        // deleted, so backing out discards it, while an existing record keeps its stored values
        // and unsaved edits are dropped.
        super.onBackPressed();
        if (taxIndex == -1) {
            // 删除当前的info
            companyInfoDao.deleteCompanyInfo(currentInfo);
        }

    }



    @Override
    public boolean onLongClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_business) {

            // On confirm the image is hidden, its bitmap cleared and its path set to null; the
            // cleared path is stored only if a save runs afterwards.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("是否删除");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    iv_business.setVisibility(View.INVISIBLE);
                    iv_business.setImageBitmap(null);
                    businessPicPath = null;

                    deleteBusinessDialog.dismiss();

                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteBusinessDialog.dismiss();
                }
            });
            deleteBusinessDialog = builder.create();
            deleteBusinessDialog.show();

        } else if (id == R.id.iv_tax) {

            AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
            builder1.setTitle("是否删除");
            builder1.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    iv_tax.setVisibility(View.INVISIBLE);
                    iv_tax.setImageBitmap(null);
                    taxPicPath = null;
                    deleteTaxDialog.dismiss();
                }
            });
            builder1.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteTaxDialog.dismiss();
                }
            });
            deleteTaxDialog = builder1.create();
            deleteTaxDialog.show();
        }
        // Returning true consumes the long press, so the click listener on the same view does not
        // also open the viewer.
        return true;
    }


    /**
     * 分享图片
     * @param picPath
     */
    private void invokeSystemShare(String picPath) {


        //调用系统方法分享图片
        Intent intent = new Intent(Intent.ACTION_SEND);
        // FileProvider turns the file into a content URI under the given authority so the
        // receiving app reads it through the provider; getUriForFile throws
        // IllegalArgumentException when the file lies outside the paths that provider exposes.
        Uri contentUri = FileProvider.getUriForFile(context, "com.peltavan.imgprocess1.provider", new File(picPath));
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        intent.setType("image/*");
        startActivity(Intent.createChooser(intent, " 分享"));
    }


    /**
     * EventBus事件分发
     * @param anyEventType
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AnyEventType anyEventType){
        // 输入内容变化后启用保存按钮
        if(anyEventType.getMessage() == "isChanged"){
            Log.d(TAG, "onEvent: "+anyEventType.getMessage());
            btn_save.setEnabled(true);
            btn_save.setTextColor(Color.WHITE);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so EventBus holds no reference to
        // this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
