/*
 * Backs a bill list with the same row structure as the invoice picker. requestInvoiceData turns
 * grouped bill data into header, normal and repeat rows in observableList, and itemBinding maps
 * each row type to an item_bill layout. Selection flows both ways: the select-all command writes
 * one check state into every bill row, and setAllCbState reads the rows back to update
 * isAllChecked and the showNumble count. invoiceCollectionClick opens the reimbursement screen
 * through ARouter.
 */
package com.zenrerix.ticketholder;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.zenrerix.ticketholder.bean.DemoEntity;
import com.zenrerix.ticketholder.bean.NetdataBean;
import com.zenrerix.ticketholder.data.TicketholderRepository;
import com.zenrerix.ticketholder.rv_multi.BillNormalItemViewModel;
import com.zenrerix.ticketholder.rv_multi.BillRepeatItemViewModel;
import com.zenrerix.ticketholder.rv_multi.BillTimeItemViewModel;

import io.reactivex.observers.DisposableObserver;

import me.goldze.mvvmhabit.base.BaseViewModel;
import me.goldze.mvvmhabit.base.MultiItemViewModel;
import me.goldze.mvvmhabit.binding.command.BindingAction;
import me.goldze.mvvmhabit.binding.command.BindingCommand;
import me.goldze.mvvmhabit.http.BaseResponse;
import me.goldze.mvvmhabit.utils.RxUtils;
import me.goldze.mvvmhabit.utils.ToastUtils;
import me.tatarka.bindingcollectionadapter2.ItemBinding;
import me.tatarka.bindingcollectionadapter2.OnItemBind;

public class BillFrViewModel extends BaseViewModel<TicketholderRepository> {
    //给RecyclerView添加ObservableList
    public ObservableList<MultiItemViewModel> observableList = new ObservableArrayList<>();

    //底部选中框联动
    public ObservableInt isShowClselect = new ObservableInt();

    //列表中的cb之间具有联动性 全选影响单选 单选影响全选
    public ObservableBoolean isAllChecked = new ObservableBoolean();


    public ObservableField<String> showNumble = new ObservableField<>("");

    public ObservableField<String> showTotal = new ObservableField<>("");

    /**
     * Type keys stored on each row with multiItemType and compared in itemBinding, hasChecked and
     * setAllCbState; a key changed here stays consistent across all of them.
     */
    private static final String INVOCEFR_TYPE_TIME = "head";
    private static final String INVOCEFR_TYPE_NORMAL = "normal";
    private static final String INVOCEFR_TYPE_REPEAT = "repeat";

    public BillFrViewModel(Application application) {
        super(application);
    }

    public BillFrViewModel(Application application, TicketholderRepository model) {
        super(application, model);
    }
    //全选按钮检测
    public BindingCommand onCbClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Uses the current select-all value: true checks every bill row and false unchecks
            // every one.
            hasChecked(isAllChecked.get());
        }
    });
    public BindingCommand onCreatClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
        }
    });
    //自己创建采集发票
    public BindingCommand invoiceCollectionClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            //创建报销单
            ToastUtils.showShort("创建报销单");
            // Navigation reaches a screen only if an activity is registered with ARouter under
            // exactly this path.
            ARouter.getInstance().build("/ticketholder/ReimburseActivity").navigation();
        }
    });


    //ItemBinding
    public ItemBinding<MultiItemViewModel> itemBinding = ItemBinding.of(new OnItemBind<MultiItemViewModel>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, MultiItemViewModel item) {
            // Rows whose type matches no constant get no layout, so every row added to
            // observableList needs one of the three keys.
            String type = (String) item.getItemType();
            if (INVOCEFR_TYPE_TIME.equals(type)) {
                itemBinding.set(BR.viewModel, R.layout.item_bill_time);
            } else if(INVOCEFR_TYPE_NORMAL.equals(type)){
                // Normal rows use the viewItemModel variable; header and repeat layouts use
                // viewModel.
                itemBinding.set(BR.viewItemModel, com.zenrerix.ticketholder.R.layout.item_bill_normal);
            }else if(INVOCEFR_TYPE_REPEAT.equals(type)){
                itemBinding.set(BR.viewModel,  R.layout.item_bill_repeat);
            }
        }
    });


    /**
     * Only normal and repeat rows are touched; each gets the flag, and notifyChange refreshes its
     * view. The count text shows the number of such rows when flag is true and 0 otherwise, for
     * example 6 for the sample data with all rows selected.
     */
    private void hasChecked(Boolean flag) {
        int hasCheckedNumKesy = 0;
        //检索可用的，进行选择操作
        for (int i = 0; i < observableList.size(); i++) {
            String type = (String) observableList.get(i).getItemType();
            if (INVOCEFR_TYPE_NORMAL.equals(type)) {
                ((BillNormalItemViewModel) observableList.get(i)).entity.get().setCheckState(flag);
                ((BillNormalItemViewModel) observableList.get(i)).entity.notifyChange();
                hasCheckedNumKesy++;
            }else if(INVOCEFR_TYPE_REPEAT.equals(type)){
                ((BillRepeatItemViewModel) observableList.get(i)).entity.get().setCheckState(flag);
                ((BillRepeatItemViewModel) observableList.get(i)).entity.notifyChange();
                hasCheckedNumKesy++;
            }
        }
        showNumble.set("选取了" + (flag?hasCheckedNumKesy:0) +"张发票");
    }


    public void requestInvoiceData() {
        // The request is scheduled and its errors mapped before subscribing; the subscription is
        // registered with this view model, and the progress dialog shows when it starts.
        model.invoiceDataGet()
                //请求数据
                .compose(RxUtils.schedulersTransformer()) //线程调度
                .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换, 这里可以换成自己的ExceptionHandle
                //请求开始
                .doOnSubscribe(this)
                .doOnSubscribe(disposable -> showDialog()) //请求开始的时候显示进度条

                .subscribe(new DisposableObserver<BaseResponse<DemoEntity>>() {
                    @Override
                    public void onNext(BaseResponse<DemoEntity> demoEntityBaseResponse) {
                        //获得数据，过滤完 先 dismiss
                        dismissDialog();
                        // Rows come from this string rather than from the response object; the
                        // sample holds three month groups with two bills each, one of them with
                        // state 1.
                        String json="{\"code\":\"200\",\"data\":{\"outlist\":[{\"time\":\"2024年4月\",\"list\":[{\"a\":\"200\",\"state\":0,\"invokecode\":\"123123\",\"b\":\"b200\"},{\"a\":\"300\",\"state\":0,\"invokecode\":\"123123\",\"b\":\"b400\"}]},{\"time\":\"2024年5月\",\"list\":[{\"a\":\"2000\",\"state\":0,\"invokecode\":\"123123\",\"b\":\"b2000\"},{\"a\":\"3000\",\"state\":0,\"invokecode\":\"123123\",\"b\":\"b4000\"}]},{\"time\":\"2024年4月\",\"list\":[{\"a\":\"200\",\"state\":1,\"invokecode\":\"123123\",\"b\":\"b200\"},{\"a\":\"300\",\"state\":0,\"invokecode\":\"123123\",\"b\":\"b400\"}]}]}}";
                        Gson gson = new Gson();
                        NetdataBean dataBean = gson.fromJson(json, NetdataBean.class);
                        // Rows are cleared first, so calling this twice replaces the list instead of
                        // duplicating it. State 0 creates a normal row and any other state creates a
                        // repeat row.
                        observableList.clear();
                        for (int i = 0; i < dataBean.getData().getOutlist().size(); i++) {
                            NetdataBean.DataBean.OutlistBean outlistBean = dataBean.getData().getOutlist().get(i);
                            MultiItemViewModel itemViewModel = new BillTimeItemViewModel(BillFrViewModel.this,outlistBean.getTime());
                            itemViewModel.multiItemType(INVOCEFR_TYPE_TIME);
                            observableList.add(itemViewModel);
                            // For the sample, this adds two rows per group after its header: 3
                            // headers plus 6 bill rows, 9 rows in all.
                            for (int j = 0; j < outlistBean.getList().size(); j++) {
                                NetdataBean.DataBean.OutlistBean.ListBean listBean = outlistBean.getList().get(j);
                                // Check state is reset to false on load, so selection always
                                // starts empty after a refresh.
                                listBean.setCheckState(false);
                                if (listBean.getState() == 0) {
                                    MultiItemViewModel itemViewModel1 = new BillNormalItemViewModel(BillFrViewModel.this, listBean);
                                    itemViewModel1.multiItemType(INVOCEFR_TYPE_NORMAL);
                                    observableList.add(itemViewModel1);
                                }else{
                                    MultiItemViewModel itemViewModel1 = new BillRepeatItemViewModel(BillFrViewModel.this, listBean);
                                    itemViewModel1.multiItemType(INVOCEFR_TYPE_REPEAT);
                                    observableList.add(itemViewModel1);
                                }
                            }
                        }
                    }
                    // Errors close the dialog and show a toast; observableList keeps its earlier
                    // rows.
                    @Override
                    public void onError(Throwable e) {
                        //请求过程报错
                        dismissDialog();
                        ToastUtils.showShort("获取发票数据失败");
                    }

                    @Override
                    public void onComplete() {
                        //页面请求完成
                        dismissDialog();
                    }

                });
    }

    /**
     * Walks every row: each checked bill adds to the count, and each unchecked one forces
     * isAllChecked false. isAllChecked becomes true only if no bill was unchecked, which also
     * happens for an empty list. For example, 6 bills with all 6 checked gives a count of 6 and
     * true.
     */
    public void setAllCbState() {
        boolean isHasNotChcek = false;
        int checked =0;
        for (int i = 0; i < observableList.size(); i++) {
            String type = (String) observableList.get(i).getItemType();
            if (INVOCEFR_TYPE_NORMAL.equals(type)) {
                    if (((BillNormalItemViewModel) observableList.get(i)).entity.get().isCheckState() )
                    { checked++; } else {
                    isAllChecked.set(false);
                    isHasNotChcek=true;
                }
            }else if(INVOCEFR_TYPE_REPEAT.equals(type)){
                if (((BillRepeatItemViewModel) observableList.get(i)).entity.get().isCheckState() )
                { checked++; } else {
                    isAllChecked.set(false);
                    isHasNotChcek=true;
                }
            }
            // Updated on each loop pass, so the final value is the total; nothing is written when
            // the list is empty.
            showNumble.set("选取了" + checked +"张发票");
        }
        if(!isHasNotChcek){
            isAllChecked.set(true);}
    }
}
