/*
 * Shows the saved company records one per page in a ViewPager, ordered by sort number from
 * CompanyInfoDao, and opens on the record passed in the launching Intent. initVar reads that
 * record, initData loads the sorted list and finds the record's page through getIndexBySortNum,
 * and initViewPager attaches the adapter. onCreate must run these in that order because each step
 * uses fields set by the one before. currentIndex is the shared state: the page listener updates
 * it, and every menu action and the item-click handler read infoList at that index. onResume
 * reloads the list so that records changed while another screen was in front are shown.
 */
package com.peltavan.imagepool.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.peltavan.imagepool.adapter.TaxInfoShowAdapter;
import com.peltavan.imagepool.bean.CompanyInfoCode;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.CompanyInfo;
import com.zenrerix.library_base.database.db.CompanyInfoDao;
import com.zenrerix.library_base.utils.SPUtils;

import java.util.List;

import solid.ren.skinlibrary.base.SkinBaseActivity;

public class TaxInfoShowActivity extends SkinBaseActivity {
    public static String TAXINDEX_TAG = "tax_index_tag_taxinfoshowactivity";
    private Toolbar toolbar_show;
    private TextView tv_business_empty;
    private TextView tv_tax_empty;
    private ViewPager vp_info;
    private CompanyInfoDao infoDao;
    private List<CompanyInfo> infoList;
    private TaxInfoShowAdapter infoShowAdapter;
    private CompanyInfo currentInfo;
    /**
     * Page position of the record being shown. onPageSelected keeps it in step with the pager, and
     * onResume restores the pager to it after each reload.
     */
    private int currentIndex;
    /**
     * Share helper reused for every share action. It is configured again each time the share item
     * is chosen.
     */
    final OnekeyShare oks = new OnekeyShare();
    /**
     * Held in a field so the confirm and cancel button listeners can dismiss the dialog they
     * belong to.
     */
    private Dialog deleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taxinfo_show);

        initVar();
        initView();
        initData();
        initViewPager();

        setListener();
    }
    /**
     * Also runs right after onCreate, so on first launch the list is read from the database twice.
     * On later returns it picks up records edited or removed elsewhere and puts the pager back on
     * the last selected page.
     */
    protected void onResume() {
        super.onResume();

        reSortList();

        infoShowAdapter.setInfoList(infoList);
        infoShowAdapter.notifyDataSetChanged();

        vp_info.setCurrentItem(currentIndex);
    }

    private void setListener() {
        vp_info.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Of the three callbacks, only this one does any work. It keeps currentIndex
                // pointing at the visible record for the menu actions and the item click.
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        infoShowAdapter.setOnItemClickListener(new TaxInfoShowAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(TaxInfoShowActivity.this, CollectPhotoActivity.class);
                // The picture index is sent one-based, so tapping the first item asks for picture
                // 1. The record id is taken from the current page, not from the clicked position.
                intent.putExtra(CollectPhotoActivity.SHOWPICINDEX, position + 1);
                intent.putExtra(CollectPhotoActivity.FROMPAGER, CollectPhotoActivity.FROMTAXINFOBUSINESS);
                intent.putExtra(CollectPhotoActivity.COMPANYINFOID, infoList.get(currentIndex).getId());
                startActivity(intent);
            }
        });

    }

    private void initVar() {
        Intent intent = getIntent();
        // Of this record, only its sort number is used later, to find its page in the freshly
        // loaded list.
        currentInfo = (CompanyInfo) intent.getSerializableExtra(TaxInfoActivity.TAXOBJECT_TAG);

    }

    private void reSortList() {
        // Replaces infoList with a new list ordered by sort number. Callers must then pass the new
        // list to the adapter themselves.
        infoList = infoDao.sortListBySortNum();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_info_show, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.edit_info) {
            Intent intent = new Intent(TaxInfoShowActivity.this, TaxInfoActivity.class);
            intent.putExtra(TaxInfoActivity.TAXINDEX_TAG, currentIndex);
            // Passes both the page index and the record itself to the edit screen.
            intent.putExtra(TaxInfoActivity.TAXOBJECT_TAG, infoList.get(currentIndex));
            startActivity(intent);
        } else if (id == R.id.share_info) {
            // 关闭sso授权
            oks.disableSSOWhenAuthorize();
            // 设置标题
            oks.setTitle(getString(R.string.share));
            // 关闭sso授权
            oks.disableSSOWhenAuthorize();
            // Builds a labelled text from the current record, with one field per line and the
            // remark last. It is then shown through the share sheet.
            CompanyInfo companyInfo = infoList.get(currentIndex);
            String sb = "公司名称：" + companyInfo.getCompanyName() +
                    "\n公司地址：" + companyInfo.getCompanyAddress() +
                    "\n公司电话：" + companyInfo.getCompanyPhone() +
                    "\n公司税号：" + companyInfo.getCompanyTaxNo() +
                    "\n公司开户行：" + companyInfo.getCompanyBank() +
                    "\n开户行账号：" + companyInfo.getCompanyBankCount() +
                    "\n备注：" + companyInfo.getOtherInfo() +
                    "\n来自示例app";
            oks.setText(sb);
            oks.show(TaxInfoShowActivity.this);
        } else if (id == R.id.delete_info) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("确认删除？");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Deletes the record on the current page and then closes this screen instead
                    // of rebuilding the pager.
                    infoDao.deleteCompanyInfo(infoList.get(currentIndex));
                    deleteDialog.dismiss();
                    finish();
                }
            });
            builder.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    deleteDialog.dismiss();
                }
            });
            deleteDialog = builder.create();
            deleteDialog.show();
        } else if (id == R.id.export_info) {
            exportCompanyInfoToCode();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies six contact and bank fields of the current record into a CompanyInfoCode; the remark
     * is not copied. It then serialises the object to JSON with Gson and hands the string to
     * CompanyInfoCodeActivity.
     */
    private void exportCompanyInfoToCode() {
        CompanyInfoCode companyInfoCode = new CompanyInfoCode();

        CompanyInfo companyInfo = infoList.get(currentIndex);
        companyInfoCode.setCompanyName(companyInfo.getCompanyName());
        companyInfoCode.setCompanyAddress(companyInfo.getCompanyAddress());
        companyInfoCode.setCompanyBankAccount(companyInfo.getCompanyBankCount());
        companyInfoCode.setCompanyBankName(companyInfo.getCompanyBank());
        companyInfoCode.setCompanyTaxNum(companyInfo.getCompanyTaxNo());
        companyInfoCode.setCompanyTel(companyInfo.getCompanyPhone());

        Gson gson = new Gson();
        String s = gson.toJson(companyInfoCode);

        Intent intent = new Intent(this, CompanyInfoCodeActivity.class);
        intent.putExtra(CompanyInfoCodeActivity.CODEJSON_TAG, s);
        startActivity(intent);


    }

    private void initView() {
        vp_info = (ViewPager) findViewById(R.id.vp_info);
        toolbar_show = (Toolbar) findViewById(R.id.toolbar_show);
        toolbar_show.setTitle("发票小助手");
        toolbar_show.setTitleTextColor(Color.parseColor("#ffffff"));
        toolbar_show.setNavigationIcon(R.drawable.toolbar_back);
        setSupportActionBar(toolbar_show);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Skin preference read from shared preferences, defaulting to 0. The values 0 and 1 each
        // pick a toolbar color; any other value leaves the layout's own background.
        int skin = (int) SPUtils.get(this, "share_data", "skin", 0);
        if (skin == 0) {
            toolbar_show.setBackgroundColor(Color.parseColor("#16499f"));
        } else if (skin == 1) {
            toolbar_show.setBackgroundColor(Color.parseColor("#ba2835"));
        }
    }

    private void initData() {
        infoDao = new CompanyInfoDao(this);
        reSortList();

        // Finds the passed record by its sort number rather than by object identity. If nothing
        // matches, the pager starts on page 0.
        currentIndex = getIndexBySortNum(infoList, currentInfo.getSortNum());
        infoShowAdapter = new TaxInfoShowAdapter(this, infoList);
    }

    private void initViewPager() {
        vp_info.setAdapter(infoShowAdapter);
        vp_info.setCurrentItem(currentIndex);
    }

    /**
     * Linear scan that returns the first index whose sort number equals sortNum. An empty list or
     * no match yields 0. For example, sort numbers [5, 9, 12] with sortNum 9 give 1.
     */
    public int getIndexBySortNum(List<CompanyInfo> list, long sortNum) {
        for (int i = 0; i < list.size(); i++) {
            CompanyInfo info = list.get(i);
            if (info.getSortNum() == sortNum) {
                return i;
            }
        }
        return 0;
    }
}
