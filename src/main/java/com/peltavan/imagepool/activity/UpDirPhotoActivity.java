/*
 * Shows the images of one pool folder, or the favourites list when the folder index is 1, in a
 * selectable grid, and acts on the checked images. The adapter's check map and imageList are read
 * together by 1-based position, so every action loops over them in step. The confirm button's
 * effect depends on currentFrom: it sets upload flags, returns paths to the caller, links images
 * to a company record as business or tax type, or, in second-app mode, copies one image out and
 * starts another component. Other buttons move, favourite or delete the checked images. When
 * opened from the upload flow, a one-second Handler loop counts down the login session and forces
 * a rescan when it expires.
 */
package com.peltavan.imagepool.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.peltavan.imagepool.adapter.DirPhotoAdapter;
import com.peltavan.imagepool.adapter.StrericWheelAdapter;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.AnyEventType;
import com.peltavan.imagepool.code.CaptureActivity;
import com.peltavan.imagepool.utils.DialogUtil;
import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.ThreadPoolUtils;
import com.peltavan.imagepool.utils.ToastUtil;
import com.peltavan.imagepool.utils.cache.ImageCacheUtils;
import com.peltavan.imagepool.view.ModelWheelView;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.CompanyInfo;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.CompanyInfoDao;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.database.db.PoolImageDao;
import com.zenrerix.library_base.utils.SPUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class UpDirPhotoActivity extends SkinBaseActivity implements View.OnClickListener {
    private GridView gv_dirPhoto;
    private Button btn_help;
    private Button btn_right;
    private FloatingActionButton fab_addpic;
    private ImageButton btn_left;

    private PoolDirDao poolDirDao;
    private PoolImageDao poolImageDao;
    private CompanyInfoDao infoDao;

    /**
     * Index into dirList, read from the "position" extra in initData; the value 1 is treated as
     * the favourites list rather than a folder index.
     */
    private int dirNum;
    private PoolDir dir;
    private List<PoolImage> imageList;
    private List<PoolImage> storedImageList;


    private ImageButton btn_changeGroup;
    private ImageButton btn_delete;
    private ImageButton btn_collect;
    private ImageButton btn_up;
    private TextView tv_title;
    private TextView tv_nopic;
    private DirPhotoAdapter photoAdapter;
    private ViewHolder holder;
    private LayoutInflater mInflater;

    /**
     * Read from the FROMPAGER_TAG extra in initVar; it selects which branch the confirm button
     * runs, and 401 is also handled as a literal code there.
     */
    public int currentFrom = 0;
    public static int FROMUP = 1;
    public static int FROMIMPORT = 2;

    public static String FROMPAGER_TAG = "frompager_updirphotoactivity";

    /**
     * Set only here and handed to the adapter once in onCreate.
     */
    private boolean isSelecting = true;// 判断当前是否处于选择模式

    /**
     * Keeps the help button toggling between select-all and select-none; the adapter's select
     * listeners also rewrite it when the user changes checks on the grid.
     */
    public boolean isAllSelect;

    private String TAG = getClass().getSimpleName();

    private Dialog model_popDialog = null;
    private ModelWheelView modelWheelView;

    private String[] dirs;
    private List<PoolDir> dirList;
    private LinearLayout ll_photo_bottom_from;

    private CompanyInfo currentInfo;

    public int taxinfoId;
    /**
     * Taken from the adapter in initData and read only by the business-company branch of the
     * confirm button.
     */
    public Map<Integer, Boolean> upMap;// 图片的选中状态
    /**
     * Result of the business-company check: 0 means the checked images may be linked, 1 means the
     * last decision found an image already on the current company, 2 means some image belongs to
     * another company and stays 2.
     */
    public int isIntent;
    public int num_false;
    public int num_true;
    /**
     * Upper bound of the business-linking loop: the check map size at start, the adapter count
     * after select-all, and 0 after select-none.
     */
    public int count2;

    private PeltavanModuleInit app;

    private Dialog overTimeDialog;
    private ImageCacheUtils cacheUtils;
    private Collection<PoolImage> imageCollection;
    private Collection<PoolImage> articleCollect;

    private int start_index;
    private int end_index;
    private boolean isInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skin choice from the "share_data" preferences, default 1; setTheme has to run before
        // setContentView for the red theme to apply to the inflated layout.
        int model = (int) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
        if (model == MyConstant.skin_shanghaijichang){
            setTheme(R.style.BaseAppThemeRed);
        }
        setContentView(R.layout.activity_dirphoto);
        // Must run first: currentFrom decides below whether the session duration is parsed, and
        // taxinfoId is needed by initData.
        initVar();

        cacheUtils = ImageCacheUtils.getInstance(this);

        app = PeltavanModuleInit.getPeltavanModule();

        if (currentFrom == FROMUP){
            try {
                // Session length in milliseconds from the app's JSON code; if parsing fails
                // durationTime stays 0, so the first countdown tick sees a negative remaining time
                // and clears the login.
                durationTime = Long.parseLong(app.getJsonCode().getDuration());
            }catch (Exception e){
                e.toString();
            }

        }


        // initView must precede initData because initData writes tv_title, and initData must
        // precede setListener because the listeners attach to the adapter it creates.
        initView();
        initData();
        setListener();
        photoAdapter.setIsSelecting(isSelecting);
        gv_dirPhoto.setAdapter(photoAdapter);
    }

    private void initVar() {
        Intent intent = getIntent();
        currentFrom = intent.getIntExtra(FROMPAGER_TAG, 0);
        taxinfoId = intent.getIntExtra(UpImagePoolActivity.TAXINFOID_TAG, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // countTime is switched on here and off in onStop, so the countdown only acts while the
        // screen is visible.
        countTime = true;
        if (currentFrom == FROMUP){
            // Removing pending ticks before posting keeps a repeated resume from running two
            // countdown chains at once.
            handler.removeCallbacks(runnable);
            handler.postDelayed(runnable,1000);
        }


        // Reloads from the database on every resume so changes made while browsing in another
        // screen show up, then hands the new list to the adapter.
        getData();
        photoAdapter.setDirPhotoList(imageList);
        photoAdapter.notifyDataSetChanged();
        // Shows the empty-folder text only when the reloaded list has no images.
        if (imageList.size() == 0){
            tv_nopic.setVisibility(View.VISIBLE);
        }else {
            tv_nopic.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops all pending countdown ticks so the runnable cannot fire after the activity is
        // gone.
        handler.removeCallbacksAndMessages(null);


    }

    private void getData() {
        // Empties the old list before imageList is pointed at a fresh DAO result.
        imageList.clear();
        if (dirNum == 1) {//收藏夹
            storedImageList = PoolImageDao.getStoredImageList();
            imageList = storedImageList;
            tv_title.setText("我的收藏");
        } else {
            // Refreshes dir so later moves and titles use the current folder record.
            dir = dirList.get(dirNum);
            imageList = PoolImageDao.getDirImageList(dir);
            tv_title.setText(dir.getName());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        countTime = false;
    }

    /**
     * Builds the folder-picker dialog once, on the first change-group press; its confirm handler
     * moves every checked image to the chosen folder.
     */
    private void setWheelView() {
        modelWheelView = new ModelWheelView(this);
        modelWheelView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        LogUtil.i(TAG, "dirs的长度" + dirs.length);
        modelWheelView.setAdapter(new StrericWheelAdapter(dirs));
        modelWheelView.setCurrentItem((0));
        modelWheelView.setCyclic(false);
        modelWheelView.setInterpolator(new AnticipateOvershootInterpolator());
        model_popDialog = DialogUtil.createWeekDialog(modelWheelView, this,
                true, "请选择文件夹", false, new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int currentItem = modelWheelView.getCurrentItem();
                        // Picking the folder already shown is rejected with a toast and nothing
                        // moves.
                        if (currentItem == dirNum) {
                            Toast.makeText(UpDirPhotoActivity.this, "非法操作",
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            Map<Integer, Boolean> checkMap = photoAdapter
                                    .getCheckMap();
                            int count = photoAdapter.getCount();
                            // checkMap 按位置+1记录（DirPhotoAdapter），removed 为已移除的个数
                            for (int i = 0, removed = 0; i < count; i++) {
                                // Example: three images with keys 2 and 3 checked. At i=1, key 2
                                // is checked, so imageList[1] is removed and i, count and removed
                                // adjust. At i=1 again, key 1+1+1=3 is checked, so the image that
                                // was at index 2 is removed.
                                if (checkMap.containsKey(i + removed + 1)) {
                                    if (checkMap.get(i + removed + 1)) {
                                        PoolImage image = imageList.get(i);
                                        image.setPoolDir(dirList.get(currentItem));
                                        poolImageDao.updateImage(image);
                                        imageList.remove(i);
                                        i--;
                                        count--;
                                        removed++;
                                    }
                                }
                            }
                            // Checks are cleared after the move because the removed items shifted
                            // every remaining position.
                            photoAdapter.configCheckMap(false);
                            photoAdapter.setDirPhotoList(imageList);
                            photoAdapter.notifyDataSetChanged();
                            model_popDialog.dismiss();
                        }
                    }
                });

    }

    private void setListener() {
        btn_right.setOnClickListener(this);

        btn_help.setOnClickListener(this);
        btn_left.setOnClickListener(this);
        btn_changeGroup.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        btn_collect.setOnClickListener(this);
        btn_up.setOnClickListener(this);

        gv_dirPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                //浏览图片
                Intent intent = new Intent(UpDirPhotoActivity.this,
                        CollectPhotoActivity.class);
                intent.putExtra(CollectPhotoActivity.DIRSHOWPIC, dirNum);
                // The viewer gets a 1-based index, matching the check map's numbering.
                intent.putExtra(CollectPhotoActivity.SHOWPICINDEX,position+1);
                intent.putExtra("ispool",true);
                startActivity(intent);
            }
        });

        // These three adapter callbacks keep the help button label and isAllSelect in step with
        // selections made on the grid itself.
        photoAdapter
                .setAllSelectListener(new DirPhotoAdapter.AllSelectListener() {

                    @Override
                    public void doing() {
                        btn_help.setText("全不选");
                        isAllSelect = true;
                    }
                });
        photoAdapter
                .setSingleSelectListener(
                        new DirPhotoAdapter.SingleSelectListener() {

                            @Override
                            public void doing() {
                                btn_help.setText("全选");
                                isAllSelect = false;
                            }
                        });
        photoAdapter.setNoneSelectListener(new DirPhotoAdapter.NoneSelectListener() {
            @Override
            public void doing() {
                btn_help.setText("全选");
                isAllSelect = false;
            }
        });

    }

    private void initData() {
        isIntent = 0;
        num_true = 0;
        num_false = 0;


        mInflater = LayoutInflater.from(this);
        Intent intent = getIntent();
        // Folder index from the "position" extra; 1 selects the favourites list, and any other
        // value indexes dirList directly.
        dirNum = intent.getIntExtra("position", 0);
        poolDirDao = new PoolDirDao(this);
        poolImageDao = new PoolImageDao(this);
        infoDao = new CompanyInfoDao(this);
        // Company record the business and tax branches attach checked images to.
        currentInfo = infoDao.getCompanyInfoById(taxinfoId);
        imageList = new ArrayList<PoolImage>();
        dirList = poolDirDao.getListUser();
        dirList = poolDirDao.getListUser();
        if (dirNum == 1) {//收藏夹
            imageList = PoolImageDao.getStoredImageList();
            tv_title.setText("我的收藏");
        } else {
            dir = dirList.get(dirNum);
            imageList = PoolImageDao.getDirImageList(dir);
            tv_title.setText(dir.getName());
        }


        photoAdapter = new DirPhotoAdapter(this, imageList);
        photoAdapter.setModel(DirPhotoAdapter.MODELB);
        // count2 starts at the number of entries in the check map right after the adapter is
        // built.
        upMap = photoAdapter.getCheckMap();
        count2 = upMap.size();
    }

    private void initView() {

        gv_dirPhoto = (GridView) findViewById(R.id.gv_dirPhoto);
        btn_help = (Button) findViewById(R.id.btn_help);
        btn_right = (Button) findViewById(R.id.btn_right);
        btn_left = (ImageButton) findViewById(R.id.btn_left);
        btn_changeGroup = (ImageButton) findViewById(R.id.btn_changeGroup);
        btn_delete = (ImageButton) findViewById(R.id.btn_delete);
        btn_collect = (ImageButton) findViewById(R.id.btn_collect);
        btn_up = (ImageButton) findViewById(R.id.btn_up);
        btn_help.setVisibility(View.VISIBLE);
        fab_addpic = (FloatingActionButton) findViewById(R.id.fab_addpic);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_nopic = (TextView) findViewById(R.id.tv_nopic);

        btn_right.setText("确定");
        btn_right.setVisibility(View.VISIBLE);

        fab_addpic.setVisibility(View.GONE);

        // In second-app mode select-all is hidden and the confirm button is relabelled, because
        // that mode accepts exactly one image.
        if (app.isSecondApp()){
            btn_help.setVisibility(View.GONE);
            btn_right.setText("完成");
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_right) {
            // Second-app mode rejects zero or more than one checked image, copies the chosen file
            // to a fixed path, and starts the component named by UpImagePoolActivity.key2 and key3
            // with that path as the result.
            if (app.isSecondApp()){
                int deletePhotoNumber = photoAdapter.getDeletePhotoNumber();
                if (deletePhotoNumber == 0){
                    Toast.makeText(UpDirPhotoActivity.this,"请选择影像",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (deletePhotoNumber>1){
                    Toast.makeText(UpDirPhotoActivity.this,"第三方调用，只能选择一张影像",Toast.LENGTH_SHORT).show();
                    return;
                }
                List<PoolImage> deleteDirList = photoAdapter.getDeleteDirList();

                String source = deleteDirList.get(0).getPicPath();
                FileUtils.copyFile(source, "/mnt/sdcard/resultpic1.jpg");
                ComponentName componentName = new ComponentName(
                        UpImagePoolActivity.key2,UpImagePoolActivity.key3
                );
                Intent intent = new Intent();
                intent.setComponent(componentName);
                intent.putExtra("peltavanResult","/mnt/sdcard/resultpic1.jpg");
                intent.putExtra("peltavanJson","{json:待定}");
                startActivity(intent);
                finish();
            }else {
                if (currentFrom == FROMUP) {

                    // Every image with an entry in the map gets its upload flag set to its check
                    // state and is saved; images without an entry are left unchanged.
                    Map<Integer, Boolean> checkMap = photoAdapter.getCheckMap();
                    int count = photoAdapter.getCount();
                    for (int i = 1; i <= count; i++) {
                        if (checkMap.containsKey(i)) {
                            if (checkMap.get(i)) {
                                imageList.get(i - 1).setUpload(true);
                            } else {
                                imageList.get(i - 1).setUpload(false);
                            }
                            poolImageDao.updateImage(imageList.get(i - 1));
                        }
                    }

                    Intent intent_back = new Intent(this, UpPicActivity.class);
                    // back to the open upload list, which keeps its session's extras
                    intent_back.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent_back);
                    finish();
                } else if (currentFrom == 401) {  //返回图片list和名字list

                    List<String> listUrl = new ArrayList<String>();
                    List<String> listName = new ArrayList<String>();
                    listUrl.clear();
                    listName.clear();

                    Map<Integer, Boolean> checkMap = photoAdapter.getCheckMap();
                    int count = photoAdapter.getCount();
                    for (int i = 1; i <= count; i++) {
                        if (checkMap.containsKey(i)) {
                            if (checkMap.get(i)) {
                                imageList.get(i - 1).setUpload(true);
                                listUrl.add(imageList.get(i - 1).getPicPath());
                                listName.add(imageList.get(i - 1).getName());
                            } else {
                                imageList.get(i - 1).setUpload(false);
                            }
                            poolImageDao.updateImage(imageList.get(i - 1));
                        }
                    }

                    Intent i = new Intent();
                    Bundle b = new Bundle();
                    b.putSerializable("urllist", (Serializable) listUrl);
                    b.putSerializable("namelist", (Serializable) listName);
                    i.putExtras(b);
                    setResult(200, i);
                    finish();
                } else if (currentFrom == (UpImagePoolActivity.FROMCOMPANYINFOBUSINESS)) {

                    // num_false and num_true are fields, so they keep adding up across presses
                    // unless reset after a warning toast. Example: three images with one checked
                    // gives num_false 2, which is not 3, so linking proceeds.
                    for (int i = 1; i < upMap.size() + 1; i++) {
                        if (!upMap.get(i)) {
                            num_false++;
                        } else {
                            num_true++;
                        }
                    }
                    // num_false等于图片数量表示没有选中任何图片
                    if (num_false == (photoAdapter.getCount())) {
                        Intent intent_navigate = new Intent(
                                UpDirPhotoActivity.this,
                                TaxInfoActivity.class);
                        startActivity(intent_navigate);
                        finish();
                        return;
                    } else {
                        isIntent = 0;
                        // Each checked image is classified. One already on the current company
                        // sets isIntent to 1 unless it is 2, and is skipped without saving. One on
                        // another company forces 2. One with no company is linked and resets
                        // isIntent to 0 unless it is 2. Example: a free image followed by one
                        // already linked ends at 1.
                        for (int i = 1; i <= count2; i++) {
                            if (upMap.containsKey(i)) {
                                if (upMap.get(i)) {

                                    if (imageList.get(i - 1).getCompanyInfo() != null) {
                                        if (imageList.get(i - 1)
                                                .getCompanyInfo()
                                                .getCompanyName()
                                                .equals(currentInfo
                                                        .getCompanyName())) {
                                            if (isIntent != 2){
                                                isIntent = 1;
                                            }
                                            continue;
                                        } else if (!imageList.get(i - 1)
                                                .getCompanyInfo()
                                                .getCompanyName()
                                                .equals(currentInfo
                                                        .getCompanyName())) {
                                            isIntent = 2;
                                            continue;
                                        }
                                    }

                                    // An image with no company is attached to currentInfo as the
                                    // business type, and isIntent resets to 0 unless 2 was already set.
                                    imageList.get(i - 1).setCompanyType(
                                            PoolImage.BUSINESSTYPE);
                                    imageList.get(i - 1).setCompanyInfo(
                                            currentInfo);
                                    if (isIntent != 2){
                                        isIntent = 0;
                                    }

                                }
                                // Saves every entry in the map, including unchecked ones, but not
                                // the images skipped by continue above.
                                poolImageDao.updateImage(imageList.get(i - 1));
                            }
                        }

                        if (isIntent == 1) {
                            ToastUtil.showShort(getApplicationContext(),
                                    "当前选中图片已全部添加到发票中，请检查后重试");
                            num_false = num_true = 0;
                        }
                        if (isIntent == 2) {
                            ToastUtil.showShort(getApplicationContext(),
                                    "当前选中图片存在图片已添加到其它发票中，请检查后重试");
                            num_false = num_true = 0;
                        }
                    }
                    // Leaves for the company screen when nothing blocked the link or nothing was
                    // selected, first posting an "isChanged" event on the thread pool.
                    if ((isIntent == 0) || (count2 == 0)) {
                        Intent intent_navigate = new Intent(
                                UpDirPhotoActivity.this,
                                TaxInfoActivity.class);
                        ThreadPoolUtils.startThread(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new AnyEventType("isChanged"));
                            }
                        });
                        startActivity(intent_navigate);
                        finish();
                    }
                } else if (currentFrom == UpImagePoolActivity.FROMCOMPANYINFOTAX) {

                    // Checked images are attached to currentInfo as tax type; unchecked images
                    // with a map entry are saved unchanged.
                    Map<Integer, Boolean> checkMap = photoAdapter.getCheckMap();
                    int count = photoAdapter.getCount();
                    for (int i = 1; i <= count; i++) {
                        if (checkMap.containsKey(i)) {
                            if (checkMap.get(i)) {
                                imageList.get(i - 1).setCompanyType(
                                        PoolImage.TAXTYPE);
                                imageList.get(i - 1).setCompanyInfo(
                                        currentInfo);
                            }
                            poolImageDao.updateImage(imageList.get(i - 1));
                        }
                    }

                    Intent intent_back = new Intent(this, TaxInfoActivity.class);
                    startActivity(intent_back);
                    finish();
                }
            }

        } else if (id == R.id.btn_help) {
            // Select-all on an empty grid shows a toast and greys out and disables the button
            // instead of switching to select-none.
            if (isAllSelect == false) {// 全部选中
                photoAdapter.configCheckMap(true);
                photoAdapter.notifyDataSetChanged();
                if (photoAdapter.getCount() == 0) {
                    ToastUtil.showShort(getApplicationContext(),
                            "影像为空，请添加后再尝试");
                    btn_help.setClickable(false);
                    btn_help.setTextColor(Color.GRAY);
                } else {
                    btn_help.setText("全不选");
                    // count2 follows the selection so the business loop covers every image after
                    // select-all.
                    count2 = photoAdapter.getCount();
                    isAllSelect = true;
                }
                return;
            } else if (isAllSelect == true) {
                photoAdapter.configCheckMap(false);// 全不选
                // Select-none also empties the adapter's delete list so a later delete removes
                // nothing.
                count2 = 0;
                photoAdapter.setDeleteDirListNull();
                photoAdapter.notifyDataSetChanged();
                btn_help.setText("全选");
                isAllSelect = false;
            }
            photoAdapter.notifyDataSetChanged();

        } else if (id == R.id.btn_left) {
            finish();

        } else if (id == R.id.btn_changeGroup) {
            ToastUtil.show(UpDirPhotoActivity.this, "btn_changeGroup",
                    Toast.LENGTH_SHORT);
            // The picker is built on the first press only, so its folder names are those in
            // dirList at that moment.
            if (model_popDialog == null) {
                dirs = new String[dirList.size()];
                for (int i = 0; i < dirs.length; i++) {
                    dirs[i] = dirList.get(i).getName();
                }
                setWheelView();
            }
            model_popDialog.show();
        } else if (id == R.id.btn_collect) {
            ToastUtil.show(UpDirPhotoActivity.this, "btn_collect",
                    Toast.LENGTH_SHORT);
            Map<Integer, Boolean> checkMap = photoAdapter.getCheckMap();
            int count = photoAdapter.getCount();
            // Each checked image is flagged as a favourite and saved; the list keeps its order, so
            // no index shifting is needed here.
            for (int i = 0; i < count; i++) {
                // Each checked image is marked as stored and saved.
                if (checkMap.containsKey(i + 1)) {
                    if (checkMap.get(i + 1)) {
                        imageList.get(i).setStored(true);
                        poolImageDao.updateImage(imageList
                                .get(i));
                    }
                }
            }
            photoAdapter.configCheckMap(false);
            photoAdapter.setDirPhotoList(imageList);
            photoAdapter.notifyDataSetChanged();
        } else if (id == R.id.btn_delete) {
            ToastUtil.show(UpDirPhotoActivity.this, "btn_delete",
                    Toast.LENGTH_SHORT);
            Map<Integer, Boolean> checkMapd = photoAdapter.getCheckMap();
            int countd = photoAdapter.getCount();
            // Uses the same index shift as the folder move to drop checked images from the
            // on-screen list; the database delete then uses the adapter's delete list and runs
            // before the checks are cleared.
            for (int i = 0, removed = 0; i < countd; i++) {
                if (checkMapd.containsKey(i + removed + 1)) {
                    if (checkMapd.get(i + removed + 1)) {
                        imageList.remove(i);
                        i--;
                        countd--;
                        removed++;
                    }
                }
            }
            poolImageDao.delete(photoAdapter.getDeleteDirList());
            photoAdapter.configCheckMap(false);
            photoAdapter.setDirPhotoList(imageList);
            photoAdapter.notifyDataSetChanged();
        } else if (id == R.id.btn_up) {
            ToastUtil.show(UpDirPhotoActivity.this, "btn_up",
                    Toast.LENGTH_SHORT);
        }
    }

    // 使用ViewHolder模式
    class ViewHolder {
        ImageView iv_pic;
        CheckBox cb_photo;
    }

    /**
     * Session length in milliseconds, parsed in onCreate only when currentFrom is FROMUP.
     */
    private long durationTime;
    /**
     * Gate for the countdown: true from onResume, false from onStop.
     */
    private boolean countTime;
    /**
     * Remaining session time: durationTime minus the milliseconds since the app's login time.
     */
    private long apartTime;

    private Handler handler = new Handler();
    /**
     * Ticks once per second while logged in. Example: duration 120000 and elapsed 90500 leave
     * 29500, which falls in the 30-second window and shows the warning. Between 0 and 1000 the
     * login is cleared and the rescan dialog opens. Below 0 the login is cleared silently. Exactly
     * 0, or anything else, reschedules.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (countTime){
                apartTime = System.currentTimeMillis()-app.getLoginTimeMills();
                apartTime = durationTime - apartTime;
                if (app.isLogin()){
                    if (apartTime<=30000&&apartTime>29000){
                        Toast.makeText(UpDirPhotoActivity.this,"还有30秒",Toast.LENGTH_SHORT).show();
                        handler.postDelayed(this,1000);
                    }else if (apartTime>0&&apartTime<1000){
                        Toast.makeText(UpDirPhotoActivity.this,"倒计时为0,请重新扫描",Toast.LENGTH_SHORT).show();
                        // No further tick is posted after this, so the chain ends with the login
                        // cleared.
                        app.setIsLogin(false);


                        AlertDialog.Builder builder = new AlertDialog.Builder(UpDirPhotoActivity.this);
                        /* 设置dialog的主题 */
                        builder.setTitle("提示");
                        /* 设置Text的内容 */
                        builder.setMessage("条码过时，是否重新扫描");
                        /* 点击取消按钮 */
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // overTimeDialog is assigned below, before show, so it is set by
                                // the time either button can be pressed.
                                overTimeDialog.dismiss();
                            }
                        });
                        /* 点击确定后重新扫描 */
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whi) {
                                overTimeDialog.dismiss();
                                Intent intent = new Intent(UpDirPhotoActivity.this, CaptureActivity.class);
                                // Opens the scanner in its upload-rescan mode and closes this
                                // screen.
                                intent.putExtra(CaptureActivity.FROMPAGE_TAG,CaptureActivity.FROMScanUp);
                                startActivity(intent);
                                finish();
                            }
                        });
                        overTimeDialog = builder.create();
                        // Not cancelable by back or outside touch, so the user must pick one of
                        // the two buttons.
                        overTimeDialog.setCancelable(false);
                        overTimeDialog.setCanceledOnTouchOutside(false);
                        overTimeDialog.show();

                    }else if (apartTime<0){
                        app.setIsLogin(false);
                    }else {
                        handler.postDelayed(this,1000);
                    }
                }
            }
        }
    };
}
