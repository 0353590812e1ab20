/*
 * Hosts the bill list screen: it binds the fragment_bill layout to a BillFrViewModel built through
 * AppViewModelFactory, then in initData hides the selection area, asks the view model for invoice
 * data and routes clicks on the time, price and state views to onClick. onClick opens popups
 * anchored to the clicked view. The time and price popups are built once, kept in fields and
 * reused; onDestroyView clears them. The state popup is rebuilt on every click. showSelectView
 * resets the selection summary text and flips the selection area between visible and gone.
 */
package com.zenrerix.ticketholder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.zenrerix.library_base.database.db.ImageTagDao;
import com.zenrerix.ticketholder.customview.CustomCountShadowPopupView;
import com.zenrerix.ticketholder.customview.CustomTimeShadowPopupView;
import com.zenrerix.ticketholder.data.AppViewModelFactory;
import com.zenrerix.ticketholder.databinding.FragmentBillBinding;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class BillFragment extends BaseFragment<FragmentBillBinding, BillFrViewModel> implements View.OnClickListener{
    /**
     * Cached popups: null until the first click on their view, then reused by later clicks, and
     * set back to null in onDestroyView.
     */
    private CustomTimeShadowPopupView timePopupView;
    private CustomCountShadowPopupView countPopupView;
    private ImageTagDao imageTagDao;

    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout the base class binds; its generated binding must be FragmentBillBinding, as the
        // generic parameter declares.
        return R.layout.fragment_bill;
    }

    @Override
    public int initVariableId() {
        // The BR id of the layout variable that receives the view model; it must match a variable
        // declared in fragment_bill.
        return BR.viewModel;
    }

    @Override
    public BillFrViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        // Scoped to this fragment, so repeated calls on the same fragment return the same
        // instance. The factory builds it with its dependencies; getActivity() must be non-null
        // here.
        return ViewModelProviders.of(this, factory).get(BillFrViewModel.class);
    }

    @Override

    public void initParam() {
        super.initParam();
    }

    @Override
    public void initData() {
        super.initData();
        // Starts outside selection mode; showSelectView is what later turns the area on and off.
        viewModel.isShowClselect.set(View.GONE);
        viewModel.requestInvoiceData();
        // One listener serves all three views, and onClick tells them apart by view id.
        binding.tvTime.setOnClickListener(this);
        binding.tvPrice.setOnClickListener(this);
        binding.tvState.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_time) {
            // Built once on the first click and reused. The anchor stays the view passed on that
            // first click until the fragment view is destroyed.
            if(timePopupView == null) {
                // The cast holds because asCustom gets a CustomTimeShadowPopupView.
                // isClickThrough(true) lets touches outside the popup reach the views underneath.
                timePopupView = (CustomTimeShadowPopupView)new XPopup.Builder(getActivity())
                        .atView(v)
                        .isClickThrough(true)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onShow(BasePopupView popupView) {
                                // Shows a short toast each time the popup appears, not only the
                                // first time.
                                ToastUtils.showShort("显示了");
                            }

                            @Override
                            public void onDismiss(BasePopupView popupView) {
                            }
                        })
                        .asCustom(new CustomTimeShadowPopupView(getActivity()));
            }
            timePopupView.show();

        } else if (id == R.id.tv_price) {
            // Same build-once, reuse-afterwards pattern as the time popup, anchored to the price
            // view from the first click.
            if(countPopupView == null) {
                countPopupView = (CustomCountShadowPopupView)new XPopup.Builder(getActivity())
                        .atView(v)
                        .isClickThrough(true)
                        .setPopupCallback(new SimpleCallback() {
                            @Override
                            public void onShow(BasePopupView popupView) {
                                ToastUtils.showShort("显示了");
                            }

                            @Override
                            public void onDismiss(BasePopupView popupView) {
                            }
                        })
                        .asCustom(new CustomCountShadowPopupView(getActivity()));
            }
            countPopupView.show();

        } else if (id == R.id.tv_state) {
            // Not cached: a new attached list popup is built on each click. The null icon array
            // means text-only rows. Picking a row only shows a toast with that row's text.
            new XPopup.Builder(getContext())
                    .atView(v)
                    .asAttachList(new String[]{"报销状态","已报销", "未报销"}, null,
                            new OnSelectListener() {
                                @Override
                                public void onSelect(int position, String text) {
                                    ToastUtils.showShort("click " + text);
                                }
                            }).show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both means the next view builds fresh popups anchored to its own views rather
        // than the destroyed ones.
        timePopupView = null;
        countPopupView = null;
    }

    /**
     * Not called from this class. It resets the count and total text, calls setAllCbState, then
     * toggles: VISIBLE becomes GONE, and any other value (GONE or INVISIBLE) becomes VISIBLE.
     */
    public void showSelectView(){
        viewModel.showNumble.set("选取了0张发票");
        viewModel.showTotal.set("合计：");
        viewModel.setAllCbState();
        if(viewModel.isShowClselect.get()==View.VISIBLE){
            viewModel.isShowClselect.set(View.GONE);
        }else {
            viewModel.isShowClselect.set(View.VISIBLE);
        }
    }
}
