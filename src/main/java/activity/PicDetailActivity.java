/*
 * Shows one image file in a zoomable view, with controls to go back, turn it by -90 or 90 through
 * Bimp.rotaingImageView, or delete it. onCreate reads the "picpath" extra before initView wires
 * the views and initData decodes the file, so the path is set before it is used. A confirmed
 * delete removes the file, then finishes with result code ConstantUtils.PICSHOW and the extra
 * "del" set to true, which the calling screen reads to drop the entry from its list.
 */
package activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.scannersdk.R;

import com.peltavan.imagepool.utils.Bimp;
import com.gz.peltavan.gzbankimg.utils.ConstantUtils;
import com.peltavan.imagepool.utils.FileUtils;

import com.peltavan.imagepool.view.zoom.PhotoView;
import view.PELTAVANDialog;

public class PicDetailActivity extends AppCompatActivity implements View.OnClickListener {
    private PhotoView mPv_Img;
    private String mPic_Path;
    private ImageView mImg_Left;
    private ImageView mImg_Right;
    private ImageView mImg_Del;
    /**
     * Bitmap on screen. Each turn stores the bitmap returned for it, so turns add up: two left
     * clicks pass -90 twice. Turns change only this in-memory bitmap, not the file at mPic_Path.
     */
    private Bitmap mBitmap;
    private PELTAVANDialog mDialog;
    private TextView mTv_Title;
    private TextView mTv_Back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picdetail);
        //图片路径
        mPic_Path=getIntent().getStringExtra("picpath");
        initView();
        initData();
    }

    private void initView() {
        mTv_Back = (TextView) findViewById(R.id.tv_left);
        mTv_Back.setOnClickListener(this);
        mTv_Title = (TextView) findViewById(R.id.tv_title);
        mTv_Title.setText("");

        mPv_Img = (PhotoView) findViewById(R.id.pv_pic);

        mImg_Left = (ImageView) findViewById(R.id.img_left);
        mImg_Left.setOnClickListener(this);
        mImg_Right = (ImageView) findViewById(R.id.img_right);
        mImg_Right.setOnClickListener(this);
        mImg_Del = (ImageView) findViewById(R.id.img_del);
        mImg_Del.setOnClickListener(this);
    }

    /**
     * 获取数据
     */
    private void initData() {
        // BitmapFactory.decodeFile returns null when the path is null or the file cannot be
        // decoded, and that null is what the view then receives.
        mBitmap=BitmapFactory.decodeFile(mPic_Path);
        mPv_Img.setImageBitmap(mBitmap);

        // Built once and reused by every delete click; its type and title are set again on each
        // click.
        mDialog=new PELTAVANDialog(this,R.style.dialog_untran);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_left){
            finish();
        }else if(v.getId()==R.id.img_left){//左旋
            mBitmap= Bimp.rotaingImageView(-90,mBitmap);
            mPv_Img.setImageBitmap(mBitmap);
        }else if(v.getId()==R.id.img_right){//右旋
            mBitmap=Bimp.rotaingImageView(90,mBitmap);
            mPv_Img.setImageBitmap(mBitmap);
        }else if(v.getId()==R.id.img_del){//删除
            mDialog.setDialogType(PELTAVANDialog.DIALOG_TWOBTN);
            mDialog.setTitle("确定删除?");
            mDialog.show();
            mDialog.setOnCancleAndConfirmListener(new PELTAVANDialog.onClikeListener() {
                @Override
                public void setOnConfirmListener() {
                    //删除路径
                    FileUtils.deleteFileByPath(mPic_Path);
                    //刷新界面
                    Intent intent=new Intent();
                    intent.putExtra("del",true);
                    // This code matches the request code PicShowActivity uses, and its
                    // onActivityResult checks both codes before it reads "del".
                    setResult(ConstantUtils.PICSHOW,intent);
                    finish();
                }

                @Override
                public void setCanCleListener() {
                    // Cancel only closes the dialog, so the file and the shown bitmap stay as they
                    // were.
                    if (mDialog.isShowing()){
                        mDialog.dismiss();
                    }
                }
            });
        }
    }
}
