/*
 * Shows a dialog that the back key cannot close, built from one of two layouts picked by
 * setDialogType: a wait view with a title, or a title with two buttons. setTitle and the button
 * callbacks rely on setDialogType having run first, because the title view and buttons are only
 * looked up there. Button clicks pass through onClick to the listener given to
 * setOnCancleAndConfirmListener.
 */
package view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.scannersdk.R;

/**
 * 对话框类
 */
public class PELTAVANDialog extends Dialog implements View.OnClickListener {

	public static int DIALOG_WAIT = 0x64;
	public static int DIALOG_TWOBTN = 0x65;

	private onClikeListener mOnClikeListener;
	private LinearLayout mLinearLayoutView;
	private TextView tv_title;
	private Button mBtn_Confirm, mBtn_Cancle;
	
	private View mDialogView;

	private Context mContext;
	public PELTAVANDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	public PELTAVANDialog(Context context, int theme) {
		super(context, theme);
		this.mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setCancelable(false);
	}

	/**
	 * Any type other than the two constants inflates nothing, so setContentView gets the previous
	 * mDialogView, which is null on a first call.
	 */
	public void setDialogType(int type) {
		if (type == DIALOG_WAIT) {
			mDialogView = View.inflate(mContext, R.layout.dialog_progress_wait, null);
			mLinearLayoutView = (LinearLayout) mDialogView.findViewById(R.id.parentPanel);
			tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
			tv_title.setTextColor(0xFF656565);
		} else if (type == DIALOG_TWOBTN) {
			mDialogView = View.inflate(mContext, R.layout.dialog_info_twobtn, null);
			tv_title = (TextView) mDialogView.findViewById(R.id.tv_dialog_title);
			mBtn_Cancle = (Button) mDialogView.findViewById(R.id.btn_dialog_left);
			mBtn_Confirm = (Button) mDialogView.findViewById(R.id.btn_dialog_right);
			mBtn_Cancle.setOnClickListener(this);
			mBtn_Confirm.setOnClickListener(this);
		}
		setContentView(mDialogView);
	}


	/**
	 * tv_title is assigned only in setDialogType, so call that first.
	 */
	public void setTitle(String title) {
		tv_title.setText(title);
	}

	public interface onClikeListener {
		/** 取消按钮点击事件 */
		public void setCanCleListener();

		/** 确认按钮点击事件 */
		public void setOnConfirmListener();
	}

	public void setOnCancleAndConfirmListener(onClikeListener l) {
		this.mOnClikeListener = l;
	}

	@Override
	public void onClick(View v) {
		// Left button maps to cancel and right to confirm; a listener must already be registered.
		if (v.getId() == R.id.btn_dialog_left) {
			mOnClikeListener.setCanCleListener();
		} else if (v.getId() == R.id.btn_dialog_right) {
			mOnClikeListener.setOnConfirmListener();
		}
	}
}
