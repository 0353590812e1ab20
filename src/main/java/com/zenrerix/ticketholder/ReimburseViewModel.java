/*
 * Backs the new reimbursement screen. It sets the toolbar title, opens the add-invoice page from
 * addClick, and loads invoice data into one flat list shown by a RecyclerView. requestInvoiceData
 * subscribes to the repository call for the ViewModel's lifetime and shows a progress dialog until
 * the stream ends or fails. In onNext a JSON payload is parsed with Gson into NetdataBean. That
 * result is flattened into observableList as one header item per group, followed by one item per
 * entry. itemBinding then picks a layout and binding variable from each item's type string.
 */
package com.zenrerix.ticketholder;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zenrerix.library_base.custom.viewmodel.ToolbarViewModel;
import com.zenrerix.ticketholder.bean.DemoEntity;
import com.zenrerix.ticketholder.bean.NetdataBean;
import com.zenrerix.ticketholder.data.TicketholderRepository;
import com.zenrerix.ticketholder.rv_multi.InvoiceNormalItemViewModel;
import com.zenrerix.ticketholder.rv_multi.InvoiceRepeatItemViewModel;
import com.zenrerix.ticketholder.rv_multi.InvoiceTimeItemViewModel;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class ReimburseViewModel extends ToolbarViewModel<TicketholderRepository> {

    /**
     * This flat list mixes header rows and invoice rows. The type string set with multiItemType on
     * each entry is what itemBinding switches on.
     */
    public ObservableList<MultiItemViewModel> observableList = new ObservableArrayList<>();
    //去我的票夹的选择框
    public ObservableInt isShowClselect = new ObservableInt();
    public BindingCommand addClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("添加发票");
            // Navigates by ARouter path, so the target page must be registered under exactly this
            // route string.
            ARouter.getInstance().build("/ticketholder/AddInvoiceListActivity")
                    .navigation();
        }
    });
    //给RecyclerView添加ObservableList
    public ItemBinding<MultiItemViewModel> itemBinding = ItemBinding.of(new OnItemBind<MultiItemViewModel>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, MultiItemViewModel item) {

            // MultiItemViewModel holds the type as an Object. Every item added in
            // requestInvoiceData gets one of the three strings below through multiItemType, so the
            // cast holds for those items.
            String type = (String) item.getItemType();
            if ("head".equals(type)) {
                itemBinding.set(BR.viewModel, R.layout.item_invoice_time);
            } else if ("normal".equals(type)) {
                // The normal row layout binds its item as viewItemModel, while the other two
                // layouts use viewModel. Each name must match the variable declared in its layout,
                // or the row gets no data.
                itemBinding.set(BR.viewItemModel, R.layout.item_invoice_normal);
            } else if ("repeat".equals(type)) {
                itemBinding.set(BR.viewModel, R.layout.item_invoice_repeat);
            }
        }
    });


    public ReimburseViewModel(@NonNull Application application) {
        super(application);
    }

    public ReimburseViewModel(@NonNull Application application, TicketholderRepository repository) {
        super(application, repository);
    }

    public void initToolbar() {
        setTitleText("新建报销单");
    }

    public void requestInvoiceData() {
        model.invoiceDataGet()
                .compose(RxUtils.schedulersTransformer())  //线程调度
                .compose(RxUtils.exceptionTransformer())  //网络错误的异常转换, 记得加上
                .doOnSubscribe(this)  //请求与ViewModel周期同步
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        // The dialog opens on subscription, and each of onNext, onError and
                        // onComplete dismisses it.
                        showDialog();
                    }
                })
                .subscribe(new DisposableObserver<BaseResponse<DemoEntity>>() {
                    @Override
                    public void onNext(BaseResponse<DemoEntity> response) {
                        dismissDialog();
                        ToastUtils.showShort("加载完成");

                        String json = "{\"code\":\"200\",\"data\":{\"outlist\":[{\"time\":\"2024年4月\",\"list\":[{\"a\":\"200\",\"state\":0,\"invokecode\":\"123123\",\"b\":\"b200\"},{\"a\":\"300\",\"state\":0,\"invokecode\":\"123123\",\"b\":\"b400\"}]},{\"time\":\"2024年5月\",\"list\":[{\"a\":\"2000\",\"state\":0,\"invokecode\":\"123123\",\"b\":\"b2000\"},{\"a\":\"3000\",\"state\":0,\"invokecode\":\"123123\",\"b\":\"b4000\"}]},{\"time\":\"2024年4月\",\"list\":[{\"a\":\"200\",\"state\":1,\"invokecode\":\"123123\",\"b\":\"b200\"},{\"a\":\"300\",\"state\":0,\"invokecode\":\"123123\",\"b\":\"b400\"}]}]}}";

                        //体验json解析响应实体
                        NetdataBean netdataBean = new Gson().fromJson(json, NetdataBean.class);
                        // Clearing first means a repeated call rebuilds the list instead of
                        // appending a second copy.
                        observableList.clear();

                        for (int i = 0; i < netdataBean.getData().getOutlist().size(); i++) {
                            NetdataBean.DataBean.OutlistBean outlistBean = netdataBean.getData().getOutlist().get(i);
                            // Each group contributes one head item carrying its time label, placed
                            // before that group's entries.
                            MultiItemViewModel vm = new InvoiceTimeItemViewModel(ReimburseViewModel.this, outlistBean.getTime());
                            vm.multiItemType("head");
                            observableList.add(vm);
                            for (int j = 0; j < outlistBean.getList().size(); j++) {
                                NetdataBean.DataBean.OutlistBean.ListBean listBean = outlistBean.getList().get(j);
                                listBean.setCheckState(false);//进入先重置状态为未选中
                                // State 0 picks the normal row and any other value picks the
                                // repeat row. For example, a group whose entries have states 0 and
                                // 1 yields head, normal, repeat: three items.
                                if (listBean.getState() == 0) {//正常报销单
                                    vm = new InvoiceNormalItemViewModel(ReimburseViewModel.this, listBean);
                                    vm.multiItemType("normal");
                                } else {//重复报销单
                                    vm = new InvoiceRepeatItemViewModel(ReimburseViewModel.this, listBean);
                                    vm.multiItemType("repeat");
                                }
                                observableList.add(vm);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors close the dialog and tell the user; the list stays as it was.
                        dismissDialog();
                        ToastUtils.showShort("获取发票数据失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();
                    }
                });

    }

}
