/*
 * Hosts the invoice list: it binds fragment_invoice to an InvoiceFrViewModel from the app factory,
 * and in initData hides the selection bar and starts the load. Its three filter labels open XPopup
 * popups. The time and price popups are built lazily and cached in fields, which onDestroyView
 * nulls so a new view builds fresh ones. The state menu is rebuilt on every click. showSelectView
 * toggles the selection bar and refreshes its counters from the list.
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
import com.zenrerix.ticketholder.databinding.FragmentInvoiceBinding;

import me.goldze.mvvmhabit.base.BaseFragment;
import me.goldze.mvvmhabit.utils.ToastUtils;

public class InvoiceFragment extends BaseFragment<FragmentInvoiceBinding, InvoiceFrViewModel> implements View.OnClickListener {

    private ImageTagDao imageTagDao;
    /**
     * Cached popups, created on first click and reset in onDestroyView.
     */
    private CustomCountShadowPopupView countPopupView;
    private CustomTimeShadowPopupView timePopupView;


    @Override
    public int initContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_invoice;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public InvoiceFrViewModel initViewModel() {
        AppViewModelFactory factory = AppViewModelFactory.getInstance(getActivity().getApplication());
        // Scoped to this fragment, using the app factory so the view model receives its
        // repository.
        return ViewModelProviders.of(this,factory).get(InvoiceFrViewModel.class);
    }

    @Override
    public void initParam() {
        super.initParam();
    }
    @Override
    public void initData() {
        super.initData();
        //隐藏 选取选项顶端控件
        viewModel.isShowClselect.set(View.GONE);
        //获取发票列表数据
        viewModel.requestInvoiceData();
        // The load runs first; its rows arrive later in onNext, so the labels are clickable before
        // the list fills.
        binding.tvTime.setOnClickListener(this);
        binding.tvPrice.setOnClickListener(this);
        binding.tvState.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_time) {
            // Built once on the first click and kept in the field until the fragment view is
            // destroyed, so later clicks show the same instance.
            if(timePopupView == null){
                timePopupView = (CustomTimeShadowPopupView) new XPopup.Builder(getActivity())
                        .atView(v)
                        .isClickThrough(true)
                        .setPopupCallback(new SimpleCallback(){
                            @Override
                            public void onShow(BasePopupView popupView) {

                                ToastUtils.showShort("显示了");
                            }
                            @Override
                            public void onDismiss(BasePopupView popupView) {

                            }
                        }).asCustom(new CustomTimeShadowPopupView(getActivity()));
            }
            timePopupView.show();
        } else if (v.getId() == R.id.tv_price) {

            // Cached the same way as the time popup.
            if(countPopupView == null){
                countPopupView = (CustomCountShadowPopupView) new XPopup.Builder(getActivity())
                        .atView(v)
                        .isClickThrough(true)
                        .setPopupCallback(new SimpleCallback(){
                            @Override
                            public void onShow(BasePopupView popupView) {

                                ToastUtils.showShort("显示了");
                            }
                            @Override
                            public void onDismiss(BasePopupView popupView) {

                            }
                        }).asCustom(new CustomCountShadowPopupView(getActivity()));
            }
            countPopupView.show();

        } else if (v.getId() == R.id.tv_state) {
            // The state menu is not cached: a new one with no icons is built on every click, and
            // the choice is only echoed in a toast.
            new XPopup.Builder(getContext())
                    .atView(v)
                    .asAttachList(new String[]{"报销状态", "已报销", "未报销"},
                            null, new OnSelectListener() {
                        @Override
                        public void onSelect(int position, String text) {
                            ToastUtils.showShort("click " + text);
                        }
                    })
                    .show();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached popups makes the next view build new ones anchored to its own labels
        // instead of reusing ones tied to the old view.
        timePopupView = null;
        countPopupView = null;
    }

    //初始化顶部最后一排按钮(选择时显示的)
    public void showSelectView() {
        // Reset first; setAllCbState then overwrites the count whenever the list has rows, so with
        // 2 checked rows the text ends at 2.
        viewModel.showNumble.set("选取了"+0+"张发票");
        viewModel.showTotal.set("合计："+"");
        //默认更新一次 全选按钮状态
        viewModel.setAllCbState();
        // VISIBLE goes to GONE; any other value, including the GONE set in initData, goes to
        // VISIBLE.
        if (viewModel.isShowClselect.get() == View.VISIBLE) {
            viewModel.isShowClselect.set(View.GONE);
        } else {
            viewModel.isShowClselect.set(View.VISIBLE);
        }

    }
}
