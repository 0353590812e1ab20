/*
 * Builds a PDF from a JSON list of images handed over in the launching intent and shows it with a
 * watermark. A worker thread loads each image locally or over HTTP, saves it as a PoolImage
 * through ImageDao together with the last known location, and sorts the list by index. makePdf
 * then writes the PDF on another worker thread. When writing ends, successful or not, a "showPDF"
 * EventBus message brings control back to the main thread, where the watermark is set and the file
 * is shown. The user can rename the file, reorder pages in PDFSortActivity (the reordered list
 * comes back and the PDF is rebuilt), or save, which posts "receiveAppSavePDFTo" and closes the
 * screen.
 */
package com.gz.peltavan.gzbankimg.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.github.barteksc.pdfviewer.PDFView;
import com.gz.peltavan.gzbankimg.R;
import com.gz.peltavan.gzbankimg.bean.MessageEvent;
import com.gz.peltavan.gzbankimg.bean.PoolImage;
import com.gz.peltavan.gzbankimg.dao.ImageDao;
import com.peltavan.imagepool.utils.Bimp;
import com.gz.peltavan.gzbankimg.utils.ConstantUtils;
import com.gz.peltavan.gzbankimg.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.utils.LocaltionUtils;
import com.gz.peltavan.gzbankimg.utils.PdfManager;
import com.peltavan.imagepool.utils.ScreenUtils;
import com.peltavan.imagepool.utils.ThreadPoolUtils;
import com.peltavan.imagepool.utils.ToastUtil;
import com.gz.peltavan.gzbankimg.view.WaterMarkView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PdfShowActivity extends BaseActivity{
    private ImageDao imageDao;
    private float mScreenWith;
    /**
     * Filled on the worker thread in initIntent and read by makePdf and the sort screen;
     * onActivityResult replaces the whole list with the one returned by PDFSortActivity.
     */
    private ArrayList<PoolImage> poolImages=new ArrayList<PoolImage>();
    /**
     * PDFPATH is the current PDF file; it starts as a timestamp name under LOCAL_PDFPATH and
     * changes after a successful rename and after each generation.
     */
    private String PDFPATH,LOCAL_PDFPATH="";
    private CustomDialogBuilder mWaitDialog;
   private CustomDialogBuilder customDialogBuilder,saveDialog,dialogBuilder;
    private SharedPreferences sp;
    private WaterMarkView waterMark;
    private String imageListBack,userName="",userCode="",timer="";
    public Button mBtn_save,mBtn_Rename;
    private EditText mEdit_Title;
    public Button mBtn_PaiXu;
    public ImageButton mImgBtn_Back;
    public PDFView mWeb_Show;
    public TextView mTv_Title;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gz_pdfshow);
        // The PDF directory must be set before PDFPATH is built from it; for example
        // "<files>/pdf/" plus the current millis gives "<files>/pdf/<millis>.pdf".
        LOCAL_PDFPATH=getFilesDir()+"/pdf/";
        long   time   =   System.currentTimeMillis();
        PDFPATH=LOCAL_PDFPATH+time+".pdf";
        // initView must run after PDFPATH is set, because it derives the title from it; initIntent
        // then starts the background loading.
        initView();
        initIntent();
    }


    /**
     * Shows a blocking wait dialog, reads the image list and user fields from the intent, and
     * starts the worker that loads, stores and sorts the images and then calls makePdf.
     */
    public void initIntent(){
                imageDao = new ImageDao(getApplicationContext());
                if (mWaitDialog == null) {
                    mWaitDialog =CustomDialogBuilder.getInstance(this);
                }
                mWaitDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
                mWaitDialog.setDialogTitle("正在生成PDF,请稍候...");
                // Cancelling only dismisses the dialog and finishes the activity; the worker
                // thread already started keeps running.
                mWaitDialog.setCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mWaitDialog.dismiss();
                        finish();
                    }
                });
                mWaitDialog.show();
                Intent intent=getIntent();

                imageListBack=intent.getStringExtra("imageListBack");
                userName=intent.getStringExtra("userName");
                userCode=intent.getStringExtra("userCode");
                timer=intent.getStringExtra("timer");
                JSONArray jsonArray = JSONArray.parseArray(imageListBack);
                ThreadPoolUtils.startThread(new Runnable() {
                    @Override
                    public void run() {

                        for (Object object:jsonArray){
                            String filename="";
                            PoolImage poolImage = new PoolImage();
                            JSONObject jsonObject= (JSONObject) JSONObject.toJSON(object);
                            poolImage.setFile_id(jsonObject.getString("file_id"));
                            filename=jsonObject.getString("file_url");
                            poolImage.setFile_url(filename);
                            // try to load the image, locally or over http, once more if the first load fails
                            if(filename.contains("127.0.0.1")){
                                filename=filename.substring(16);
                                Bitmap result = Bimp.getImageFromPath(filename, 1);
                                if (result==null){
                                    result=Bimp.getImageFromPath(filename,1);
                                }
                            }    else{
                                Bitmap result = Bimp.getHttpBitmap(filename,getApplicationContext());
                                if (result==null){
                                    result =  Bimp.getHttpBitmap(filename,getApplicationContext());
                                }
                            }


                            // Each image is stamped with the device's last known location;
                            // latitude and longitude are read afterwards from LocaltionUtils.
                            poolImage.setLocation( LocaltionUtils.getLastKnownLocation(PdfShowActivity.this,getApplicationContext()));
                            poolImage.setLatitude(LocaltionUtils.getLatitude());
                            poolImage.setLongitude(LocaltionUtils.getLongitude());
                            // Each image is stored in the database first and then added to the
                            // in-memory list that the PDF is built from.
                            imageDao.add(poolImage);
                            poolImages.add(poolImage);
                        }
                        // Sorting happens after the loop, so page order follows each image's index
                        // and not the order of the JSON array.
                        CompareIndex compareIndex = new CompareIndex();
                        Collections.sort(poolImages,compareIndex);
                        sp = getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
                        // The screen width is passed to PdfManager.Pdf when the document is
                        // written.
                        mScreenWith = ScreenUtils.getScreenWidth(PdfShowActivity.this);
                        File directoryDir = new File(LOCAL_PDFPATH);
                        if (!directoryDir.exists()) {
                            directoryDir.mkdirs();
                        }
                        // Runs only after every image has been tried, the list is sorted and the pdf
                        // directory exists.
                        makePdf();
                    }
                });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
                    super.onBackPressed();
    }
    /**
     * Orders images by ascending index; with o1.index 2 and o2.index 5 it returns a negative
     * value, so o1 comes first.
     */
    class CompareIndex implements Comparator<PoolImage>{
        @Override
        public int compare(PoolImage o1, PoolImage o2) {
            return Integer.compare(o1.index, o2.index);
        }
    }


    /**
     * Runs on the main thread, so it is the point where the worker's result reaches the UI; every
     * message other than "showPDF" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getMessage(final MessageEvent msg) {
        switch (msg.getMessage()) {
            case "showPDF":
                // The watermark always uses today's date in yyyy/MM/dd form, which overwrites the
                // timer value taken from the intent.
                timer = new SimpleDateFormat("yyyy/MM/dd").format(new Date());
                waterMark.setText(userName+" "+userCode+" "+timer);
                        waterMark.setVisibility(View.VISIBLE);
                        mWaitDialog.dismiss();
                        // Loads the file at PDFPATH, which makePdf has already updated to the
                        // generated file's absolute path when generation succeeded.
                        mWeb_Show.fromFile(new File(PDFPATH)).load();
                        break;
        }

    }


    /**
     * Binds the views, hides the title input, sets up the rename and sort buttons and shows the
     * PDF name taken from PDFPATH.
     */
    private void initView(){
        mWeb_Show = (PDFView) findViewById(R.id.pdfView);
        mImgBtn_Back = (ImageButton) findViewById(R.id.btn_back);
        mBtn_PaiXu = (Button) findViewById(R.id.btn_right);
        mBtn_save = (Button) findViewById(R.id.btn_save);
        mBtn_Rename = (Button) findViewById(R.id.btn_opt1);
        mTv_Title = (TextView) findViewById(R.id.tv_title);
        waterMark = (WaterMarkView) findViewById(R.id.waterMark);

        mBtn_PaiXu = (Button) findViewById(R.id.btn_right);
        mEdit_Title = (EditText) findViewById(R.id.edit_title);
        mEdit_Title.setVisibility(View.GONE);

        mBtn_Rename.setText("重命名");
        mBtn_Rename.setVisibility(View.VISIBLE);
        // The title is the file name without folder or extension; "<files>/pdf/12345.pdf" becomes
        // "12345".
        String name=PDFPATH.replace(".pdf", "");
        name=name.replace(LOCAL_PDFPATH,"");
        mTv_Title.setText(name);
        mBtn_PaiXu.setVisibility(View.VISIBLE);
        mBtn_PaiXu.setText("排序");

        // All four buttons use the same handler; onClick tells them apart by view id.
        mImgBtn_Back.setOnClickListener(this);
        mBtn_PaiXu.setOnClickListener(this);
        mBtn_Rename.setOnClickListener(this);
        mBtn_save.setOnClickListener(this);
    }

    /**
     * Builds the rename dialog only once; on later calls it refills the existing dialog with the
     * current title.
     */
    private void showDialog(){
        if(customDialogBuilder == null){
            customDialogBuilder = new CustomDialogBuilder(this,R.style.dialog_untran);
            customDialogBuilder.setDialogType(CustomDialogBuilder.TYPE_INPUT_DEL);

            String name = mTv_Title.getText().toString();
            customDialogBuilder.setInputStr(name);
            customDialogBuilder.setRightButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The input is trimmed, so an entry made only of spaces counts as empty; a
                    // toast is shown and the dialog stays open.
                    String name = customDialogBuilder.getInputStr().trim();
                    if(name == null || name.length() == 0){
                        ToastUtil.show(PdfShowActivity.this,"请输入PDF名称",0);
                        return;
                    }else{
                        // The title changes in every case, but PDFPATH changes only when
                        // renameFile reports success, so a failed rename keeps the old file path.
                        mTv_Title.setText(name);
                        if (FileUtils.renameFile(PDFPATH,LOCAL_PDFPATH+name + ".pdf")){
                            PDFPATH=LOCAL_PDFPATH+name + ".pdf";
                        }
                    }

                    //隐藏对话框
                    customDialogBuilder.dismiss();
                }
            });
        }else{
            // When the dialog is reused, both its title and its input field are refreshed from the
            // current PDF name.
            String name = mTv_Title.getText().toString();
            customDialogBuilder.setTitle(name);
            customDialogBuilder.setInputStr(name);
        }

        customDialogBuilder.show();
    }

    /* 拿到重新排序过后的poolimage   重新生成pdf*/
    private void initSortCallbackData(){
        // Runs after sorting: it recreates the PDF directory if needed, shows the wait dialog
        // again and rebuilds the PDF from the reordered poolImages at the current PDFPATH.
        sp = getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
        mScreenWith = ScreenUtils.getScreenWidth(this);
        File directoryDir = new File(LOCAL_PDFPATH);
        if (!directoryDir.exists()) {
            directoryDir.mkdirs();
        }
        if (mWaitDialog == null) {
            mWaitDialog = CustomDialogBuilder.getInstance(this);
        }
        mWaitDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
        mWaitDialog.setDialogTitle("正在生成PDF,请稍候...");
        mWaitDialog.setCancel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWaitDialog.dismiss();
                finish();
            }
        });
        mWaitDialog.show();
        makePdf();

    }
    /**
     * Writes the PDF on a worker thread and always ends by posting "showPDF", so the wait dialog
     * is dismissed even when writing throws; in that case PDFPATH keeps its previous value.
     */
    private void makePdf(){
        ThreadPoolUtils.startThread(new Runnable() {
            @Override
            public void run() {
                try {
                    File PDFFile= PdfManager.Pdf(mScreenWith, poolImages, PDFPATH, false);
                    // Stores the absolute path of the file that PdfManager returned, which
                    // getMessage then loads.
                    PDFPATH=PDFFile.getAbsolutePath();
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    EventBus.getDefault().post(new MessageEvent("showPDF"));
                }
            }
        });

    }
    /**
     * Sends each click to its action by view id: back, rename, sort or save.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
                finish();
        } else if (id == R.id.btn_opt1) {
                showDialog();
        } else if (id == R.id.btn_right) {
                //传poolimage给排序activity
                Intent intent = new Intent(this, PDFSortActivity.class);
                // The current list is sent as a serializable extra, so the sort screen gets its
                // own copy of the PoolImage objects.
                intent.putExtra("listdata", poolImages);
                intent.putExtra("imageListBack",imageListBack);
                // The reordered list comes back through onActivityResult under this request code.
                startActivityForResult(intent, ConstantUtils.PDFSHOWACTIVITYREQUEST);
        } else if (id == R.id.btn_save) {
                // The map carries the PDF path and the displayed name plus ".pdf" to whoever
                // receives the save event.
                final Map<String, String> map = new HashMap<>();
                map.put("file_url_pdf", PDFPATH);
                map.put("file_name_pdf",mTv_Title.getText().toString()+".pdf");
                // The save dialog and its button listeners are built only on the first save click
                // and reused after that.
                if (saveDialog==null){
                saveDialog = new CustomDialogBuilder(this, R.style.dialog_untran);
                saveDialog.setDialogType(CustomDialogBuilder.TYPE_INFO_TWOBTN);
                saveDialog.setDialogTitle("是否删除文档中的原始图像");
                saveDialog.setDialogContent("删除后数据将永久不能恢复");
                saveDialog.setContentVisible(true);
                    saveDialog.setLeftButton("是", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveDialog.dismiss();
                        // "1" asks the receiver to delete the source images and "0" to keep them;
                        // in both cases the event is posted and the activity finishes.
                        map.put("isRemoveSourceImage","1");
                       EventBus.getDefault().post(new MessageEvent("receiveAppSavePDFTo",map));
                        finish();
                    }
                });
                    saveDialog.setRightButton("否", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveDialog.dismiss();
                        map.put("isRemoveSourceImage","0");
                        EventBus.getDefault().post(new MessageEvent("receiveAppSavePDFTo",map));
                        finish();
                    }
                });
                }
                saveDialog.show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result with this request code and the sort screen's result code counts; the
        // returned list then replaces poolImages and the PDF is rebuilt.
        if (requestCode == ConstantUtils.PDFSHOWACTIVITYREQUEST && resultCode == ConstantUtils.PDFSORTACTIVITYREQUEST) {
            //拿到回调到的poolimage 重新生成PDF
            poolImages = (ArrayList<PoolImage>) data.getSerializableExtra("datalist");
            initSortCallbackData();
        }
    }

}
