/*
 * Builds an image search form from tag, folder, favourite-state, picture-type and date-range
 * filters, runs one query through PoolImageDao.mutiQuery, and hands the matching images to
 * SearchResultActivity. onCreate fixes the order: views are bound, the tag adapter is created,
 * folder data and the folder picker's labels are built, the pickers are filled, and only then are
 * listeners attached. Picker and date listeners write the user's choices into fields (selectDir,
 * storeState, picType, startDate, endDate), and tag taps toggle entries in the adapter's check
 * map. The search button reads all of these at once, and each row click closes the other pickers
 * before opening its own, so at most one picker is visible.
 */
package com.peltavan.imagepool.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltavan.imagepool.adapter.TagSearchPicAdapter;
import com.peltavan.imagepool.view.DataView.view.GregorianLunarCalendarView;
import com.peltavan.imagepool.view.NumberPickerView;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.ImageTag;
import com.zenrerix.library_base.database.bean.PoolDir;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.ImageTagDao;
import com.zenrerix.library_base.database.db.PoolDirDao;
import com.zenrerix.library_base.database.db.PoolImageDao;
import com.zenrerix.library_base.utils.SPUtils;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import solid.ren.skinlibrary.base.SkinBaseActivity;

/**
 * @Description:图片搜索界面
 */
public class SearchPicActivity extends SkinBaseActivity implements View.OnClickListener,NumberPickerView.OnValueChangeListener{

    /**
     * Created in initData, which runs after setAdapter; the tag DAO feeds the delayed tag load and
     * the image DAO runs the search query.
     */
    private ImageTagDao tagDao;
    private PoolImageDao poolImageDao;
    private PoolDirDao poolDirDao;

    /**
     * User folders with the entry at index 1 removed; index k here matches folder picker value
     * k+1, because display_dir puts the unrestricted entry at slot 0.
     */
    private List<PoolDir> dirList;
    /**
     * Folder filter passed to the query; null means no folder restriction, and it stays null until
     * a non-zero folder picker value is chosen.
     */
    private PoolDir selectDir;
    /**
     * The same list instance is handed to the adapter, so the delayed load refills it in place
     * instead of replacing it; its positions match the adapter's check-map keys, starting at 0.
     */
    private List<ImageTag> tagList = new ArrayList<ImageTag>();
    private TagSearchPicAdapter tagAdapter;

    /**
     * Picker labels: a picker value is an index into its array, and index 0 (the first entry) is
     * the unrestricted choice, stored as 0 in storeState or picType.
     */
    private String[] display_state = {"不限","已收藏","未收藏"};
    private String[] display_type = {"不限","A4","B5","卡片","原图","增值税票"};
    /**
     * Built in initData with one more slot than dirList, slot 0 holding the unrestricted label.
     */
    private String[] display_dir;

    /**
     * Raw picker indices passed straight to mutiQuery; both stay 0 until the user moves the
     * matching picker.
     */
    private int picType = 0;
    private int storeState = 0;
    /**
     * Null until the matching date picker changes, and in that case the query receives null for
     * that bound; startDate is set to the start of its day and endDate to the last second of its
     * day.
     */
    private Date startDate;
    private Date endDate;

    /**
     * Holds the adapter's map from tag position to checked flag; a position missing from it counts
     * as unchecked.
     */
    private Map<Integer,Boolean> isCheckMap;

    private Button btn_search;
    private EditText et_search;
    private RecyclerView gv_search_tag;
    private GridView gv_tag;
    private GregorianLunarCalendarView picker_startTime;
    private GregorianLunarCalendarView picker_endTime;
    private NumberPickerView picker_imagepool,picker_state,picker_type;
    private RelativeLayout rl_imagepool,rl_state,rl_type;
    private RelativeLayout rl_startTime;
    private RelativeLayout rl_endTime;
    private ScrollView sv_search;
    private TextView tv_imagepool,tv_state,tv_type,tv_startTime,tv_endTime;
    private Toolbar toolbar_search;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The theme must be set before setContentView so the inflated views use it; the stored
        // skin choice defaults to 1 when nothing has been saved.
        if ((int)SPUtils.get(getApplicationContext(),"share_data","saveWhichSkin",1)  == (int)MyConstant.skin_shanghaijichang){
            setTheme(R.style.BaseAppThemeRed);
        }

        setContentView(R.layout.activity_search);
        initView();
        setAdapter();
        // initData must run before the folder picker refresh below, because display_dir is only
        // allocated there and would otherwise still be null.
        initData();
        picker_state.refreshByNewDisplayedValues(display_state);
        picker_type.refreshByNewDisplayedValues(display_type);
        picker_imagepool.refreshByNewDisplayedValues(display_dir);
        picker_startTime.init();
        picker_endTime.init();
        // Listeners are attached last, after the adapter and pickers exist, because setListener
        // dereferences tagAdapter and every picker field.
        setListener();
    }

    private void setAdapter() {
        // Four tag cells per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);
        gv_search_tag.setLayoutManager(gridLayoutManager);
        // Created before initData so the delayed tag load finds a non-null adapter to notify.
        tagAdapter = new TagSearchPicAdapter(this,tagList,false);
        gv_search_tag.setAdapter(tagAdapter);
    }

    private void initData() {
        poolDirDao = new PoolDirDao(this);
        poolImageDao = new PoolImageDao(this);
        tagDao = new ImageTagDao(this);
        // The List.remove(1) call below needs at least two folders in this list; with fewer it
        // throws IndexOutOfBoundsException.
        dirList = poolDirDao.getListUser();
        //去掉列表中下标为1的文件夹
        dirList.remove(1);
        // mhandler is a field initialiser, so it exists before onCreate runs; the Runnable runs
        // about 50 ms later on the handler's thread, after onCreate has returned, and fills the
        // grid from the full tag table.
        mhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                tagList.clear();
                tagList.addAll(tagDao.getAllImageTag());
                tagAdapter.notifyDataSetChanged();
            }
        },50);//延时加载标签数据

        //加载图片路径选择选择器，需要准备数据display_dir
        display_dir = new String[dirList.size() + 1];
        // Example: folders [A, B] give labels [unrestricted, A, B], so folder picker value 2 maps
        // back to dirList.get(1), which is B.
        for (int i = 0 ;i < dirList.size() + 1;i++ ){
            if (i == 0){
                display_dir[0] = "不限";
            }else {
                display_dir[i] = dirList.get(i - 1).getName();
            }
        }
    }


    private void initView() {

        btn_search = (Button) findViewById(R.id.btn_search);
        et_search = (EditText) findViewById(R.id.et_search);
        gv_search_tag = (RecyclerView) findViewById(R.id.gv_search_tag);
        gv_tag = (GridView) findViewById(R.id.gv_search);
        picker_imagepool = (NumberPickerView) findViewById(R.id.picker_imagepool);
        picker_state = (NumberPickerView) findViewById(R.id.picker_state);
        picker_type = (NumberPickerView) findViewById(R.id.picker_type);
        picker_startTime = (GregorianLunarCalendarView) findViewById(R.id.glc_startTime);
        picker_endTime = (GregorianLunarCalendarView) findViewById(R.id.glc_endTime);
        rl_imagepool = (RelativeLayout) findViewById(R.id.rl_imagepool);
        rl_state = (RelativeLayout) findViewById(R.id.rl_state);
        rl_type = (RelativeLayout) findViewById(R.id.rl_type);
        rl_startTime = (RelativeLayout) findViewById(R.id.rl_startTime);
        rl_endTime = (RelativeLayout) findViewById(R.id.rl_endTime);
        sv_search = (ScrollView) findViewById(R.id.sv_search);
        tv_imagepool = (TextView) findViewById(R.id.tv_imagepool);
        tv_state = (TextView) findViewById(R.id.tv_state);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_startTime = (TextView) findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) findViewById(R.id.tv_endTime);
        toolbar_search = (Toolbar) findViewById(R.id.toolbar_search);

        initToolbar();
    }


    private void initToolbar() {
        toolbar_search.setTitle("");
        toolbar_search.setTitleTextColor(Color.parseColor("#ffffff"));//设置标题颜色 @color/white
        toolbar_search.setNavigationIcon(R.drawable.icon_tb_back);//设置导航栏图标
        setSupportActionBar(toolbar_search);//支持ToolBar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);//设置导航栏可点击

        toolbar_search.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setListener() {

        btn_search.setOnClickListener(this);
        rl_imagepool.setOnClickListener(this);
        rl_state.setOnClickListener(this);
        rl_type.setOnClickListener(this);
        rl_startTime.setOnClickListener(this);
        rl_endTime.setOnClickListener(this);

        picker_imagepool.setOnValueChangedListener(this);
        picker_state.setOnValueChangedListener(this);
        picker_type.setOnValueChangedListener(this);

        // The adapter reports the clicked position, which is the same check-map key that
        // getSearchTagList reads later.
        tagAdapter.setOnItemClickListener(new TagSearchPicAdapter.OnRvItemClickListener() {
            @Override
            public void setOnItemClickListtener(int postion, int id) {
                /**
                 * 点击item使用，如果没有选择，则选中；已选择要取消。checkbox逻辑
                 */
                isCheckMap = tagAdapter.getCheckMap();

                // Toggles the stored flag; a position that was never tapped becomes checked.
                if (isCheckMap.containsKey(postion)){
                    isCheckMap.put(postion, !isCheckMap.get(postion));
                }else {
                    isCheckMap.put(postion, true);
                }

                tagAdapter.setCheckMap(isCheckMap);
                // Only the tapped cell is rebound, not the whole grid.
                tagAdapter.notifyItemChanged(postion);//更改状态后，刷新当前item
            }
        });

        picker_startTime.setOnDateChangedListener(new GregorianLunarCalendarView.OnDateChangedListener() {
            @Override
            public void onDateChanged(GregorianLunarCalendarView.CalendarData calendarData) {
                Calendar cal = calendarData.getCalendar();
                String month = "";
                if (cal.get(Calendar.MONTH) < 9){
                    month = month + (cal.get(Calendar.MONTH) + 1);
                }else {
                    month = month + (cal.get(Calendar.MONTH) + 1);
                }
                // Calendar.MONTH is zero-based, so month index 2 with day 5 gives "year-3-5"
                // without leading zeros; SimpleDateFormat's numeric parsing still reads this
                // against the "yyyy-MM-dd" pattern.
                String val = cal.get(Calendar.YEAR) + "-" + month + "-" + cal.get(Calendar.DAY_OF_MONTH) ;
                tv_startTime.setText(val);
                // Midnight, so the whole first day falls inside the range.
                startDate = parseStringToDate(val + " 00:00:00");
                // The range is only warned about; the dates stay as set, and the search still uses
                // them.
                judgeDateVal(startDate,endDate);
            }
        });

        picker_endTime.setOnDateChangedListener(new GregorianLunarCalendarView.OnDateChangedListener() {
            @Override
            public void onDateChanged(GregorianLunarCalendarView.CalendarData calendarData) {
                Calendar cal = calendarData.getCalendar();
                String val = cal.get(Calendar.YEAR) + "-" + (cal.get(Calendar.MONTH) + 1) + "-" + cal.get(Calendar.DAY_OF_MONTH) ;
                tv_endTime.setText(val);
                // 23:59:59, so images from the whole last day fall inside the range.
                endDate = parseStringToDate(val + " 23:59:59");
                judgeDateVal(startDate,endDate);
            }
        });

        et_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the form's scroll view and hides the gv_search grid; losing
                // focus changes nothing.
                if (hasFocus){
                    sv_search.setVisibility(View.VISIBLE);
                    gv_tag.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Warns when start is not before end, since Date.compareTo gives 0 for equal instants and 1
     * when start is later. Nothing happens unless both bounds are set, and because the bounds are
     * 00:00:00 and 23:59:59, picking the same day for both is still accepted.
     */
    private void judgeDateVal(Date startDate, Date endDate) {
        if (startDate != null && endDate != null){
            int val = startDate.compareTo(endDate);
            if (val == 1 || val == 0){
                Toast.makeText(this,"时间区间不对",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        // Each row toggles its own picker: a second tap closes it, and opening one first hides all
        // five, so only one stays visible.
        if (id == R.id.rl_imagepool) {
            if (picker_imagepool.getVisibility() == View.VISIBLE){
                picker_imagepool.setVisibility(View.GONE);
            }else {
                hideAllPicker();
                picker_imagepool.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.rl_state) {
            if (picker_state.getVisibility() == View.VISIBLE){
                picker_state.setVisibility(View.GONE);
            }else {
                hideAllPicker();
                picker_state.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.rl_type) {
            if (picker_type.getVisibility() == View.VISIBLE){
                picker_type.setVisibility(View.GONE);
            }else {
                hideAllPicker();
                picker_type.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.rl_startTime) {
            if (picker_startTime.getVisibility() == View.VISIBLE){
                picker_startTime.setVisibility(View.GONE);
            }else {
                hideAllPicker();
                picker_startTime.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.rl_endTime) {
            if (picker_endTime.getVisibility() == View.VISIBLE){
                picker_endTime.setVisibility(View.GONE);
            }else {
                hideAllPicker();
                picker_endTime.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.btn_search) {

            // Collects the keyword, the checked tags and the filter fields, runs one query, and
            // sends the whole result list to the result screen inside the Intent.
            String keyName = et_search.getText().toString();
            Object[] os = getSearchTagList().toArray();
            List<PoolImage> resultList = poolImageDao.mutiQuery(keyName,selectDir,storeState,picType,startDate,endDate,os,null);
            Intent intent = new Intent(SearchPicActivity.this,SearchResultActivity.class);
            Bundle bundle = new Bundle();
            // The cast needs the list returned by mutiQuery to implement Serializable; otherwise
            // it throws ClassCastException.
            bundle.putSerializable(SearchResultActivity.PASSIMAGELISTTAG, (Serializable) resultList);
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    /**
     * Walks positions 0 to itemCount-1 and keeps the tagList entries whose key is present and
     * true, so the map {0:true, 2:false, 3:true} yields the tags at positions 0 and 3. It relies
     * on tagList and the adapter having the same length and order.
     */
    private List<ImageTag>  getSearchTagList() {

        List<ImageTag> searchTagList = new ArrayList<ImageTag>();
        isCheckMap = tagAdapter.getCheckMap();
        int len = tagAdapter.getItemCount();
        for (int i = 0; i < len; i++){
            if (isCheckMap.containsKey(i) && isCheckMap.get(i)) {
                searchTagList.add(tagList.get(i));
            }
        }
        return searchTagList;
    }

    public Date parseStringToDate(String dateStr){
        // A new formatter is built on each call; a malformed string prints the exception and
        // returns null, which leaves that date bound unset.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Used for postDelayed in initData; handleMessage adds nothing to the default behaviour.
     */
    Handler mhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Override
    public void onValueChange(NumberPickerView picker, int oldVal, int newVal) {

        int id = picker.getId();
        if (id == R.id.picker_imagepool) {
            // newVal indexes display_dir directly; value 0 clears the folder filter, and any other
            // value maps to dirList at newVal - 1 because of the leading unrestricted slot.
            tv_imagepool.setText(display_dir[newVal]);
            if (newVal != 0){
                selectDir = dirList.get(newVal - 1);
            }else {
                selectDir = null;
            }
        } else if (id == R.id.picker_state) {
            // State and type store the index itself, so 0 sent to the query means the first,
            // unrestricted label.
            tv_state.setText(display_state[newVal]);
            storeState = newVal;
        } else if (id == R.id.picker_type) {
            tv_type.setText(display_type[newVal]);
            picType = newVal;
        }
    }

    /**
     * Called before a picker is shown; it hides all five, including the two date pickers.
     */
    public void hideAllPicker(){
        picker_imagepool.setVisibility(View.GONE);
        picker_state.setVisibility(View.GONE);
        picker_type.setVisibility(View.GONE);
        picker_startTime.setVisibility(View.GONE);
        picker_endTime.setVisibility(View.GONE);
    }
}
