/*
 * Registers a ticket: it creates or loads a CompanyInfo record, shows that record's business and
 * tax images in two RecyclerViews, and requires an amount before closing. onCreate runs inVar,
 * initView, inData, initOnclick and setAdapter in that order, because each step needs fields set
 * by an earlier one. When no index arrives, a new record is written to the database at once,
 * optionally filled from JSON sent by a capture screen. Its id is what the camera and image-pool
 * screens receive when the user adds images. onRestart re-reads both image lists whenever the
 * screen comes back to the foreground.
 */
package com.peltavan.imagepool.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.peltavan.imagepool.adapter.RcyInfoEditAdapter;
import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.peltavan.imagepool.bean.CompanyInfoCode;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.CompanyInfo;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.CompanyInfoDao;
import com.zenrerix.library_base.database.db.PoolImageDao;

import java.util.Iterator;
import java.util.List;

public class TicketRegistActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText et_jine;
    private TextView tv_ok;
    private EditText et_gf_gsmc;
    private EditText et_gf_gssh;
    private EditText et_gf_qt;
    private EditText et_xf_gsmc;
    private EditText et_xf_gssh;
    private EditText et_xf_qt;
    public static String TAXINDEX_TAG = "tax_index_tag";
    public static String TAXOBJECT_TAG = "tax_object_taxinfoactivity";
    /**
     * A value of -1, which is also the default when the extra is absent, means a new record is
     * created. Any other value means the record arrives in the TAXOBJECT_TAG extra.
     */
    private int taxIndex;
    private List<PoolImage> businessImageList;
    private List<PoolImage> taxImageList;
    private RecyclerView rcy_edit_business;
    private RecyclerView rcy_edit_business1;
    private CompanyInfoDao companyInfoDao;
    private CompanyInfo currentInfo;
    private PoolImageDao poolImageDao;
    private RcyInfoEditAdapter businessAdapter;
    private RcyInfoEditAdapter taxAdapter;
    private List<CompanyInfo> infoList;
    private AlertDialog deleteImageDialog;
    /**
     * Used by the tax add-image listener. The business listener keeps its own field with the same
     * name.
     */
    private androidx.appcompat.app.AlertDialog importDialog;
    public static String COMPANYINFOJSON_TAG = "companyinfojson_taxinfoactivity";
    public static String FROMPAGE_TAG = "frompage_taxinfoactivity";
    /**
     * Value of FROMPAGE_TAG that makes inData fill a new record from the COMPANYINFOJSON_TAG
     * extra.
     */
    public static int FROMCAPTUREANDALBUM = 1;
    private PeltavanModuleInit app;
    private String infoJsonFromCapture;
    /**
     * Defaults to 0 when the extra is absent, which skips the JSON import.
     */
    private int fromPageValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_regist);

        inVar();

        initView();

        inData();

        initOnclick();

        setAdapter();
    }

    private void inVar() {
        app = PeltavanModuleInit.getPeltavanModule();

        Intent intent = getIntent();
        taxIndex = intent.getIntExtra(TAXINDEX_TAG, -1);
        infoJsonFromCapture = intent.getStringExtra(COMPANYINFOJSON_TAG);
        fromPageValue = intent.getIntExtra(FROMPAGE_TAG, 0);
    }

    private void inData() {
        companyInfoDao = new CompanyInfoDao(this);
        poolImageDao = new PoolImageDao(this);

        infoList = companyInfoDao.sortListBySortNum();

        if (taxIndex == -1) {
            currentInfo = new CompanyInfo();
            // setSortNumAutoIncreate is called before add, so the record already carries its sort
            // number when it is stored and takes its place in sortListBySortNum order.
            currentInfo.setSortNumAutoIncreate(this, currentInfo);
            if (fromPageValue == FROMCAPTUREANDALBUM) {
                Gson gson = new Gson();
                // Gson maps the JSON onto CompanyInfoCode, and six of its fields are copied
                // across. Note that the bank account goes into setCompanyBankCount and the tax
                // number into setCompanyTaxNo.
                CompanyInfoCode companyInfoCode = gson.fromJson(infoJsonFromCapture, CompanyInfoCode.class);
                currentInfo.setCompanyName(companyInfoCode.getCompanyName());
                currentInfo.setCompanyAddress(companyInfoCode.getCompanyAddress());
                currentInfo.setCompanyBankCount(companyInfoCode.getCompanyBankAccount());
                currentInfo.setCompanyPhone(companyInfoCode.getCompanyTel());
                currentInfo.setCompanyBank(companyInfoCode.getCompanyBankName());
                currentInfo.setCompanyTaxNo(companyInfoCode.getCompanyTaxNum());

                companyInfoDao.queryCompanyInfoByName(currentInfo.getCompanyName());
            }
            // The record is inserted here, before the user types anything. This gives it the id
            // that the add-image listeners pass on.
            companyInfoDao.add(currentInfo);
        } else {
            currentInfo = (CompanyInfo) getIntent().getSerializableExtra(TAXOBJECT_TAG);
        }

        String businessLicensePath = currentInfo.getBusinessLicensePath();
        String taxCertificatePath = currentInfo.getTaxCertificatePath();

        businessImageList = PoolImageDao.getBusinessImageListByCompanyInfo(currentInfo);
        taxImageList = PoolImageDao.getTaxImageListByCompanyInfo(currentInfo);

        // Images of type 110 or 120 are detached from this company and dropped from the list
        for (Iterator<PoolImage> iterator = businessImageList.iterator(); iterator.hasNext(); ) {
            PoolImage poolImage = iterator.next();
            int picType = poolImage.getPicType();
            if (picType == 110 || picType == 120) {
                iterator.remove();
                poolImage.setCompanyInfo(null);
                poolImageDao.updateImage(poolImage);
            }
        }

        businessAdapter = new RcyInfoEditAdapter(this, businessImageList, RcyInfoEditAdapter.BUSINESSTYPE);
        taxAdapter = new RcyInfoEditAdapter(this, taxImageList, RcyInfoEditAdapter.BUSINESSTYPE);
    }

    private void setAdapter() {
        // Replaces the horizontal linear manager that initView set on rcy_edit_business with a
        // three-column grid. The second list keeps its horizontal layout.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Only position businessImageList.size() + 1 fills a whole row. For example, with
                // 4 business images, position 5 spans all 3 columns and every other position spans
                // one.
                if (position == businessImageList.size() + 1) {
                    return 3;
                }

                return 1;
            }
        });
        rcy_edit_business.setLayoutManager(gridLayoutManager);

        rcy_edit_business.setAdapter(businessAdapter);
        rcy_edit_business1.setAdapter(taxAdapter);
    }

    private void initOnclick() {
        tv_ok.setOnClickListener(this);


        businessAdapter.setAddPicListener(new RcyInfoEditAdapter.AddPicListener() {
            // A dialog field local to this listener, separate from the activity's importDialog.
            private androidx.appcompat.app.AlertDialog importDialog;

            @Override
            public void doing() {
                // Records on the shared module object that the coming import is for the business
                // list. The tax listener sets 2 instead.
                app.setImportPicType(1);

                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(TicketRegistActivity.this);
                builder.setItems(new String[]{"离线采集", "影像池"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Item 0 opens CameraActivity and item 1 opens UpImagePoolActivity. Both
                        // receive the current record's id and the business origin constant of the
                        // screen they open.
                        switch (which) {
                            case 0:
                                Intent intent = new Intent(TicketRegistActivity.this, CameraActivity.class);
                                intent.putExtra(CameraActivity.FROMPAGER, CameraActivity.FROMCOMPANYINFOBUSINESS);
                                intent.putExtra(CameraActivity.COMPANYINFOID, currentInfo.getId());
                                startActivity(intent);
                                break;
                            case 1:
                                Intent intent1 = new Intent(TicketRegistActivity.this, UpImagePoolActivity.class);
                                intent1.putExtra(UpImagePoolActivity.FROMPAGER_TAG, UpImagePoolActivity.FROMCOMPANYINFOBUSINESS);
                                intent1.putExtra(UpImagePoolActivity.TAXINFOID_TAG, currentInfo.getId());
                                startActivity(intent1);

                                break;
                            default:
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
                app.setImportPicType(2);
                androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(TicketRegistActivity.this);
                builder.setItems(new String[]{"离线采集", "影像池"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case 0:
                                Intent intent = new Intent(TicketRegistActivity.this, CameraActivity.class);
                                // Same choice as in the business dialog, but each screen is given
                                // its tax origin constant.
                                intent.putExtra(CameraActivity.FROMPAGER, CameraActivity.FROMCOMPANYINFOTAX);
                                intent.putExtra(CameraActivity.COMPANYINFOID, currentInfo.getId());
                                startActivity(intent);
                                break;
                            case 1:
                                Intent intent1 = new Intent(TicketRegistActivity.this, UpImagePoolActivity.class);
                                intent1.putExtra(UpImagePoolActivity.FROMPAGER_TAG, UpImagePoolActivity.FROMCOMPANYINFOTAX);
                                intent1.putExtra(UpImagePoolActivity.TAXINFOID_TAG, currentInfo.getId());
                                startActivity(intent1);

                                break;
                            default:
                                break;
                        }
                    }
                });
                importDialog = builder.create();
                importDialog.show();
            }
        });

        businessAdapter.setDeleteListener(new RcyInfoEditAdapter.DeletePicListener() {
            @Override
            public void doing(final int position) {

                AlertDialog.Builder builder = new AlertDialog.Builder(TicketRegistActivity.this);
                builder.setTitle("提示");
                builder.setMessage("是否删除这张影像？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removing an image only clears its company link and saves it; the image
                        // itself stays in the database. The list is then re-read for the record
                        // instead of being edited in place, and the adapter is given the new list.
                        PoolImage poolImage = businessImageList.get(position);
                        poolImage.setCompanyInfo(null);

                        poolImageDao.updateImage(poolImage);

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
                // Both back-key cancel and outside touches are switched off, so the dialog closes
                // only through its two buttons.
                deleteImageDialog.setCancelable(false);
                deleteImageDialog.setCanceledOnTouchOutside(false);
                deleteImageDialog.show();
            }
        });


        businessAdapter.setOnItemClickLitener(new RcyInfoEditAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(TicketRegistActivity.this, CollectPhotoActivity.class);
                // The picture index is one-based. Business taps send FROMTAXINFOBUSINESS and tax
                // taps send FROMTAXINFOTAX, both with the record id.
                intent.putExtra(CollectPhotoActivity.SHOWPICINDEX, position + 1);
                intent.putExtra(CollectPhotoActivity.FROMPAGER, CollectPhotoActivity.FROMTAXINFOBUSINESS);
                intent.putExtra(CollectPhotoActivity.COMPANYINFOID, currentInfo.getId());
                startActivity(intent);
            }
        });

        taxAdapter.setOnItemClickLitener(new RcyInfoEditAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(TicketRegistActivity.this, CollectPhotoActivity.class);
                intent.putExtra(CollectPhotoActivity.SHOWPICINDEX, position + 1);
                intent.putExtra(CollectPhotoActivity.FROMPAGER, CollectPhotoActivity.FROMTAXINFOTAX);
                intent.putExtra(CollectPhotoActivity.COMPANYINFOID, currentInfo.getId());
                startActivity(intent);
            }
        });

    }


    private void initView() {
        et_jine = (EditText) findViewById(R.id.et_jine);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        et_gf_gsmc = (EditText) findViewById(R.id.et_gf_gsmc);
        et_gf_gssh = (EditText) findViewById(R.id.et_gf_gssh);
        et_gf_qt = (EditText) findViewById(R.id.et_gf_qt);
        et_xf_gsmc = (EditText) findViewById(R.id.et_xf_gsmc);
        et_xf_gssh = (EditText) findViewById(R.id.et_xf_gssh);
        et_xf_qt = (EditText) findViewById(R.id.et_xf_qt);
        rcy_edit_business = (RecyclerView) findViewById(R.id.rcy);
        rcy_edit_business1 = (RecyclerView) findViewById(R.id.rcy1);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcy_edit_business.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcy_edit_business1.setLayoutManager(linearLayoutManager1);
    }


    /**
     * Runs each time the stopped activity returns to the foreground. Both lists are re-read for
     * the current record, and both adapters are given the new lists and refreshed.
     */
    protected void onRestart() {
        super.onRestart();


        businessImageList = PoolImageDao.getBusinessImageListByCompanyInfo(currentInfo);
        taxImageList = PoolImageDao.getTaxImageListByCompanyInfo(currentInfo);

        // The loop walks only the business list. As in inData, images of type 110 or 120 are
        // dropped from it, unlinked from the record and saved.
        for (Iterator<PoolImage> iterator = businessImageList.iterator(), iterator1 = taxImageList.iterator(); iterator.hasNext(); ) {
            PoolImage poolImage = iterator.next();
            int picType = poolImage.getPicType();
            if (picType == 110 || picType == 120) {
                iterator.remove();
                poolImage.setCompanyInfo(null);
                poolImageDao.updateImage(poolImage);
            }
        }

        businessAdapter.setList(businessImageList);
        taxAdapter.setList(taxImageList);
        businessAdapter.notifyDataSetChanged();
        taxAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Of the seven fields, only the amount is checked. An empty or whitespace-only amount
        // shows a toast and keeps the screen open; any other amount closes the activity. The
        // record itself was already stored by inData.
        if (v.getId() == R.id.tv_ok) {
            String jine = et_jine.getText().toString().trim();
            String gf_gsmc = et_gf_gsmc.getText().toString().trim();
            String gf_gssh = et_gf_gssh.getText().toString().trim();
            String gf_qt = et_gf_qt.getText().toString().trim();
            String xf_gsmc = et_xf_gsmc.getText().toString().trim();
            String xf_gssh = et_xf_gssh.getText().toString().trim();
            String xf_qt = et_xf_qt.getText().toString().trim();
            if (TextUtils.isEmpty(jine)) {
                Toast.makeText(this, "请填写金额", Toast.LENGTH_SHORT).show();
                return;
            }

            finish();
        }
    }
}
