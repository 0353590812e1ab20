/*
 * Shows a PDF given by path, working on a private copy placed in the app's files directory. Saving
 * records that copy as a PoolImage of type "pdf" in ImageDao, with folder fields from
 * SharedPreferences, the current time and the last known location. It then returns the new file_id
 * as the PDF_UPLOAD result and finishes. If the user leaves without saving, onDestroy deletes the
 * copy.
 */
package com.gz.peltavan.gzbankimg.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.github.barteksc.pdfviewer.PDFView;
import com.gz.peltavan.gzbankimg.R;
import com.gz.peltavan.gzbankimg.bean.PoolImage;
import com.gz.peltavan.gzbankimg.dao.ImageDao;
import com.gz.peltavan.gzbankimg.utils.CustomDialogBuilder;
import com.peltavan.imagepool.utils.FileUtils;
import com.peltavan.imagepool.utils.LogUtil;
import com.gz.peltavan.gzbankimg.utils.MyConstant;
import com.peltavan.imagepool.utils.ThreadPoolUtils;
import com.peltavan.imagepool.utils.gzbankutils.UUid;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Pdfshow1Activity extends AppCompatActivity  implements View.OnClickListener{

    private static final String TAG = "PdfshowActivity";
    private String pdfPath="",pdfName="";
    private PDFView webView;
    private TextView tv_pdf_name;
    private ImageButton btn_back;
    private ImageDao imageDao;
    private Button btn_save;
    private SharedPreferences sp;
    private CustomDialogBuilder mWaitDialog;
    /**
     * Both stay 0.0 when no provider has a last known location; getLastKnownLocation fills them
     * and savePDF writes them into the record.
     */
    private double latitude = 0.0;
    private double longitude = 0.0;
    /**
     * Written on the main thread when save is pressed and read in onDestroy; it decides whether
     * the working copy is deleted.
     */
    private volatile boolean pdfSaved = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gz_pdf_sshow);
        // initIntent must come first, because initView loads pdfPath and shows pdfName.
        initIntent();
        initView();
        initListener();
        initData();
    }

    private void initIntent() {
        Intent intent = getIntent();

        pdfPath = intent.getStringExtra("pdfPath");
        // The source file is copied to a name such as "PDF_12345.pdf" in the files directory, and
        // pdfPath points to this copy from here on.
        String PdfName="PDF_"+System.currentTimeMillis()+".pdf";
        String pdfAbsolutePath = new File(getFilesDir()+"/"+PdfName).getAbsolutePath();
        FileUtils.copyFile(pdfPath,pdfAbsolutePath);
        pdfPath=pdfAbsolutePath;

        pdfName = intent.getStringExtra("pdfName");
        LogUtil.e("TAGGGG===="+pdfPath);

    }

    @Override
    protected void onDestroy() {
        // An unsaved copy is removed so that abandoned PDFs do not build up in the files
        // directory.
        if (!pdfSaved && pdfPath != null) {
            new File(pdfPath).delete();
        }
        super.onDestroy();
    }

    private void initData() {
        imageDao = new ImageDao(getApplicationContext());

    }

    private void initListener() {
        btn_back.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    private void initView() {
        btn_back = (ImageButton) findViewById(R.id.btn_back);
        tv_pdf_name = (TextView) findViewById(R.id.tv_pdf_name);
        tv_pdf_name.setText(pdfName);
        webView = (PDFView) findViewById(R.id.pdfView);
        btn_save = (Button) findViewById(R.id.btn_save);
        if (mWaitDialog == null) {
            mWaitDialog = CustomDialogBuilder.getInstance(this);
        }
        // Shows the copied file with annotations rendered.
        webView.fromFile(new File(pdfPath))
                .enableAnnotationRendering(true)
                .load();
    }

    @Override
    public void onClick(View v) {
        // The two checks are separate ifs; a view id matches at most one of them.
        if (v.getId() == R.id.btn_back) {
                finish();
        }
        if(v.getId()==R.id.btn_save){
            //进度条
            mWaitDialog.setDialogType(CustomDialogBuilder.TYPE_PROGRESS_WAIT);
            mWaitDialog.setDialogTitle("PDF文件保存中,请稍候...");
            mWaitDialog.setCancelable(false);
            mWaitDialog.show();
            // The flag is set before the worker starts, so the finish() inside savePDF does not
            // make onDestroy delete the file being recorded.
            pdfSaved = true;

            ThreadPoolUtils.startThread(new Runnable() {
                @Override
                public void run() {
                    savePDF();
                }
            });
        }
    }

    /**
     * Runs on the worker thread; it reads the displayed name, builds the record, stores it, sets
     * the result, dismisses the dialog and finishes.
     */
    public void savePDF() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        PoolImage image = new PoolImage();
        image.setFile_name(tv_pdf_name.getText().toString());
        image.setFile_url(pdfPath);
        image.setFile_id(UUid.getUuuid());
        sp = getApplicationContext().getSharedPreferences("fileUploadParam", Context.MODE_PRIVATE);
        image.setFolderNum(sp.getString("folderNum", "")); // 流程号
        image.setBusi_serial_no(sp.getString("busi_serial_no", "")); // 流水号
        image.setFile_folder(sp.getString("file_folder", "")); // 影像文件夹
        image.setOld_file_id("");
        image.setThumPath("");
        image.setDate(format.format(new Date()));
        // Must run before the two lines below, because it fills the latitude and longitude fields
        // as a side effect.
        image.setLocation(getLastKnownLocation(this));
        image.setLongitude("" + longitude);
        image.setLatitude("" + latitude);
        image.setType("pdf");
        image.setUploadStatus("-1");
        imageDao.add(image);
        Intent intent = new Intent();
        intent.putExtra("file_id", image.getFile_id());
        // The caller receives the new record's file_id under the PDF_UPLOAD result code.
        setResult(MyConstant.PDF_UPLOAD,intent);
        //dismissss  finish
        if (mWaitDialog.isShowing()) {
            mWaitDialog.dismiss();
        }
        finish();

    }


    /**
     * Returns "" when neither fine nor coarse location permission is granted. Otherwise it keeps
     * the most accurate last known fix from the enabled providers, stores its coordinates in the
     * fields and returns the first address line from reverse geocoding, or "" if there is none.
     */
    private String getLastKnownLocation(Activity context) {
        Context context1=context.getApplicationContext();
            if (ActivityCompat.checkSelfPermission(Pdfshow1Activity.this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED&&ActivityCompat.checkSelfPermission(Pdfshow1Activity.this, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return "";
            }

            LocationManager locationManager = (LocationManager)
                    context1.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = locationManager.getProviders(true);
            Location bestLocation = null;
            // keep the most accurate last known location of all providers
            for (String provider : providers) {
                Location l = locationManager.getLastKnownLocation(provider);
                if (l == null) {
                    continue;
                }
                // A smaller accuracy value means a tighter fix; a 12 m fix replaces a 30 m one.
                if (bestLocation == null
                        || l.getAccuracy() < bestLocation.getAccuracy()) {
                    bestLocation = l;
                }
            }

            if (bestLocation != null) {
                latitude = bestLocation.getLatitude();
                longitude = bestLocation.getLongitude();
            }

            // Geocoding runs even when no fix was found, so it then uses the coordinates already
            // in the fields (0.0, 0.0 at first).
            List<Address> result = getLocationList(latitude, longitude);
            String location = "";
            if (result != null && !result.isEmpty()) {
                location = result.get(0).getAddressLine(0);
            }
            return location;
        }

    /**
     * Asks the Geocoder for at most one address; on IOException it returns null, which the caller
     * treats as no address.
     */
    private List<Address> getLocationList(double latitude, double longitude) {
        Log.i(TAG, "getLocationList");
        Geocoder gc = new Geocoder(this, Locale.getDefault());
        List<Address> locationList = null;
        try {
            locationList = gc.getFromLocation(latitude, longitude, 1);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return locationList;
    }
    }
