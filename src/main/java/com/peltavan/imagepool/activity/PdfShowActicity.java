/*
 * Builds a PDF from the PoolImage pages passed in the "imglist" extra and shows it in a PDFView.
 * Pages are sorted by index and written to a timestamped file under LOCAL_PDFPATH. In the
 * watermark build, a plain PDF first goes to share.pdf, then PdfManager stamps the shuiyin
 * drawable onto it and writes the result to PDFPATH. Title-bar buttons rename the file, reorder
 * pages through PDFSortActivity (the PDF is rebuilt on return), share it, or, through a
 * coin-balance dialog, rebuild it without the watermark. The shuiyin flag carries that choice into
 * later rebuilds.
 */
package com.peltavan.imagepool.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.itextpdf.text.DocumentException;
import com.peltavan.imagepool.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.utils.LogUtil;
import com.peltavan.imagepool.utils.ScreenUtils;
import com.peltavan.imagepool.utils.ShareUtils;
import com.peltavan.imagepool.utils.ToastUtil;
import com.peltavan.imagepool.utils.pdf.PdfManager;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.constant.MyConstant;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.utils.ConfigUtils;
import com.zenrerix.library_base.utils.SPUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import solid.ren.skinlibrary.base.SkinBaseActivity;

import com.gz.peltavan.gzbankimg.utils.ConstantUtils;

/**
 * PDF显示页面
 */
public class PdfShowActicity extends SkinBaseActivity implements View.OnClickListener {
    private PDFView mWeb_Show;
    private Button mBtn_PaiXu;
    private Button mBtn_QuShuiYin;
    private EditText mEdit_Title;
    private ImageButton mImgBtn_Back;
    private String mUrl;
    private CustomDialogBuilder dialogBuilder;
    private ArrayList<PoolImage> poolImages;
    private Button mBtn_Share;
    private TextView mTv_Title;
    private CustomDialogBuilder customDialogBuilder;
    private String name;
    private String PDFPATH;
    /**
     * The folder that every PDFPATH points into. A rename keeps the folder and swaps only the file
     * name.
     */
    private  String LOCAL_PDFPATH = ConfigUtils.PHONEPATH + "/peltavan/";
    /**
     * The coin balance. It is loaded from preferences when the remove-watermark dialog opens, with
     * 1000 as the default.
     */
    private int jinbi;
    /**
     * The watermark image as JPEG bytes, plus its pixel size in the two fields below. getBytes
     * fills them once, and later rebuilds reuse them.
     */
    private byte[] imgres;
    private int icon_height;
    private int icon_with;
    private float mScreenWith;
    private String optInfoJson0;
    private Integer rotateAngle;
    private Button mBtn_Rename;
    /**
     * true means the PDF is built with the watermark. It turns false once removal is confirmed and
     * is passed to the rebuild after sorting.
     */
    private boolean shuiyin = true;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int whichSkin = (Integer) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
        if (whichSkin == MyConstant.skin_shanghaijichang) {
            this.setTheme(R.style.BaseAppThemeRed);
        }
        setContentView(R.layout.activity_pdfshow);
        // Makes sure the folder exists before any PDF is written into it.
        FileUtils.checkDirFile(ConfigUtils.PHONEPATH + "/peltavan");
        long time = System.currentTimeMillis();
        // The current time in milliseconds gives each opening a fresh name, such as "1234567.pdf"
        // inside LOCAL_PDFPATH.
        PDFPATH = LOCAL_PDFPATH + time + ".pdf";
        poolImages = (ArrayList<PoolImage>) getIntent().getSerializableExtra("imglist");
        CompareIndex compareIndex = new CompareIndex();
        // Sorting before initData makes pages come out in ascending index order. The extra must be
        // present, since Collections.sort throws on a null list.
        Collections.sort(poolImages,compareIndex);
        initView();
        initData(true);
    }
    class CompareIndex implements Comparator<PoolImage> {
        @Override
        public int compare(PoolImage o1, PoolImage o2) {
            // Equal indexes return 0, and Collections.sort is stable, so such pages keep their
            // incoming order.
            if (o1.index > o2.index) {
                return 1;
            }
            if (o1.index < o2.index) {
                return -1;
            }
            return 0;
        }
    }
    private void initView() {
        mWeb_Show = (PDFView) findViewById(R.id.pdfView);
        mImgBtn_Back = (ImageButton) findViewById(R.id.btn_left);
        mBtn_PaiXu = (Button) findViewById(R.id.btn_right);
        mEdit_Title = (EditText) findViewById(R.id.edit_title);
        // The editable title is hidden. The name shows in mTv_Title and is changed through the
        // rename dialog.
        mEdit_Title.setVisibility(View.GONE);
        mBtn_QuShuiYin = (Button) findViewById(R.id.btn_help);
        mImgBtn_Back.setOnClickListener(this);
        mBtn_Share = (Button) findViewById(R.id.btn_share);
        mTv_Title = (TextView) findViewById(R.id.tv_title);
        mBtn_Rename =(Button) findViewById(R.id.btn_opt1);
        mBtn_Rename.setText("重命名");
        mBtn_Rename.setVisibility(View.VISIBLE);
        mTv_Title.setText("PDF新文档");
        mBtn_Share.setOnClickListener(this);
        mBtn_PaiXu.setVisibility(View.VISIBLE);
        mBtn_PaiXu.setText("排序");
        // The remove-watermark button gets its text and listener but starts hidden.
        mBtn_QuShuiYin.setVisibility(View.GONE);
        mBtn_QuShuiYin.setText("去水印");
        mBtn_QuShuiYin.setOnClickListener(this);
        mBtn_PaiXu.setOnClickListener(this);
        mBtn_Rename.setOnClickListener(this);
        int whichSkin = (Integer) SPUtils.get(getApplicationContext(), "share_data", "saveWhichSkin", 1);
        if (whichSkin == MyConstant.skin_shanghaijichang) {
            mBtn_Share.setBackgroundColor(getResources().getColor(R.color.mainColor_red));
        }
    }

    /**
     * 显示输入对话框
     */
    private void showDialog() {
        // The dialog is built once and reused. Later openings only refresh its title and input
        // text from the current name.
        if (customDialogBuilder == null) {
            customDialogBuilder = new CustomDialogBuilder(this, R.style.dialog_untran);
            customDialogBuilder.setDialogType(CustomDialogBuilder.TYPE_INPUT_DEL);
            final String title = mTv_Title.getText().toString();
            customDialogBuilder.setInputStr(title);
            customDialogBuilder
                    .setRightButton("确定", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The input is trimmed, so a name made only of spaces counts as empty
                            // and gets the toast instead.
                            String titleStr = customDialogBuilder.getInputStr().trim();
                            if (titleStr != null && titleStr.length() != 0) {
                                mTv_Title.setText(titleStr);
                                // Renames the file on disk to "<folder><name>.pdf". PDFPATH
                                // changes only if the rename reports success, so sharing and
                                // rebuilds use the file that exists.
                                boolean isSuccess = FileUtils.renameFile(PDFPATH, LOCAL_PDFPATH + titleStr + ".pdf");
                                if (isSuccess){
                                    PDFPATH = LOCAL_PDFPATH + titleStr + ".pdf";
                                }
                                customDialogBuilder.dismiss();
                            } else {
                                ToastUtil.show(PdfShowActicity.this, "请输入PDF名称", Toast.LENGTH_SHORT);
                            }
                        }
                    });
        } else {
            final String title = mTv_Title.getText().toString();
            customDialogBuilder.setTitle(title);
            customDialogBuilder.setInputStr(title);
        }
        customDialogBuilder.show();
    }

    private void initData(boolean isquShuiyin) {
        // The screen width is read before every build and passed to PdfManager.Pdf.
        mScreenWith = ScreenUtils.getScreenWidth(this);
        makePdf(isquShuiyin);
        // Loading from PDFPATH after each build makes a rebuild replace the document on screen.
        mWeb_Show.fromFile(new File(PDFPATH)).load();
        LogUtil.e("PDFPATH===" + PDFPATH);
    }

    private void makePdf(boolean isquShuiyin) {
        if (isquShuiyin) {     
                try {
                    // The plain PDF is an intermediate file, share.pdf under the phone path,
                    // written over on each watermark build. Only the stamped copy lands at
                    // PDFPATH.
                    PdfManager.Pdf( mScreenWith , poolImages,ConfigUtils.PHONEPATH +"/share.pdf",false);
                    // The drawable is decoded only on the first build. Its size has to be known
                    // before addimageWatermark uses icon_with and icon_height.
                    if (imgres == null)
                    {
                        getBytes();
                    }
                    PdfManager.addimageWatermark(ConfigUtils.PHONEPATH +"/share.pdf", imgres, PDFPATH, icon_with, icon_height);
                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(this,"生成PDF失败，请重新生成",Toast.LENGTH_SHORT).show();
                } catch (DocumentException e) {
                    e.printStackTrace();
                    Toast.makeText(this,"生成PDF失败，请重新生成",Toast.LENGTH_SHORT).show();
                }catch (Exception e){
                    e.printStackTrace();
                    Toast.makeText(this,"生成PDF失败，请重新生成",Toast.LENGTH_SHORT).show();
                }
        }
        else {
            try {
                // Without the watermark, the PDF is written straight to PDFPATH and one coin is
                // taken. The pre-decrement updates the field and then stores it, so a balance of
                // 1000 becomes 999.
                PdfManager.Pdf( mScreenWith , poolImages,PDFPATH,false);
                SPUtils.put(this, "peltavan", "jinbi", --jinbi);
            }catch (Exception e){
                Toast.makeText(this,"生成PDF失败，请重新生成",Toast.LENGTH_SHORT).show();
            }
            
        }
    }
    private void getBytes(){
        // Decodes the shuiyin drawable, records its pixel width and height, and compresses it as
        // JPEG at quality 100 into imgres.
        Bitmap b = BitmapFactory.decodeResource(getResources(), R.drawable.shuiyin);
        icon_height = b.getHeight() ;
        icon_with = b.getWidth() ;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        imgres = stream.toByteArray();
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
                finish();
        } else if (id == R.id.btn_help) {
            if (dialogBuilder == null) {
                dialogBuilder = new CustomDialogBuilder(this, R.style.dialog_untran);
                dialogBuilder.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);
                dialogBuilder.setDialogTitle("去水印");
                dialogBuilder.setLeftButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A balance of 0 blocks removal. Otherwise the button is hidden, shuiyin
                        // is cleared and the PDF is rebuilt without the watermark, which takes the
                        // coin.
                        if (jinbi == 0)
                            Toast.makeText(PdfShowActicity.this, "金币不足，此功能您暂时不能使用", Toast.LENGTH_SHORT).show();
                        else {
                            mBtn_QuShuiYin.setVisibility(View.GONE);
                            shuiyin = false;
                            dialogBuilder.dismiss();
                            initData(shuiyin);
                        }
                    }
                });
                dialogBuilder.setRightButton("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogBuilder.dismiss();
                            }
                        });
            }
        dialogBuilder.setContentVisible(true);
        // The balance is re-read each time the dialog opens, so the confirm check uses the stored
        // value, or 1000 if nothing is saved.
        jinbi = (int) SPUtils.get(this,"peltavan","jinbi", 1000);
        dialogBuilder.setDialogContent("账户余额" + jinbi + "金币，导出PDF无水印需要1金币");
        dialogBuilder.show();
        } else if (id == R.id.btn_right) {
                Intent intent = new Intent(PdfShowActicity.this,PDFSortActivity.class);
                // The list goes out as a Serializable extra. The sort screen's reordered list
                // comes back under "datalist".
                intent.putExtra("listdata",poolImages);//传递集合数据
                startActivityForResult(intent, ConstantUtils.PDFSHOWACTIVITYREQUEST);
        } else if (id == R.id.btn_share) {
                // Shares whatever PDFPATH currently names, which includes a successful rename.
                ShareUtils.shareFile(PdfShowActicity.this, new File(PDFPATH));
        } else if (id == R.id.btn_opt1) {
                showDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebuilds only when the sort screen returns the expected result code. The new build goes
        // to PDFPATH and keeps the watermark choice held in shuiyin.
        if(requestCode == ConstantUtils.PDFSHOWACTIVITYREQUEST && resultCode == ConstantUtils.PDFSORTACTIVITYREQUEST){
            //接收数据逻辑
            poolImages = (ArrayList<PoolImage>) data.getSerializableExtra("datalist");//返回的集合数据
            initData(shuiyin);
        }
    }


}
