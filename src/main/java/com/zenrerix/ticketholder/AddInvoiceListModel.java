/*
 * Drives a selectable invoice list. requestInvoiceData fills observableList with a month header
 * row followed by one row per invoice, and itemBinding picks a layout and binding variable for
 * each row by its type string. The check commands keep row check states, isAllChecked and the
 * showNumble count in step. hasChecked pushes one state onto every invoice row, while
 * setAllCbState reads the rows back to recompute the count and the select-all flag. All three
 * paths rely on the same type strings "head", "normal" and "repeat", and the selection methods
 * only have rows to act on after loading.
 */
package com.zenrerix.ticketholder;

import android.app.Application;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ObservableList;

import com.google.gson.Gson;
import com.zenrerix.ticketholder.bean.DemoEntity;
import com.zenrerix.ticketholder.bean.NetdataBean;
import com.zenrerix.ticketholder.data.TicketholderRepository;
import com.zenrerix.ticketholder.rv_multi.InvoiceNormalItemViewModel;
import com.zenrerix.ticketholder.rv_multi.InvoiceRepeatItemViewModel;
import com.zenrerix.ticketholder.rv_multi.InvoiceTimeItemViewModel;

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

public class AddInvoiceListModel extends BaseViewModel<TicketholderRepository> {

    //给RecyclerView添加ObservableList
    public ObservableList<MultiItemViewModel> observableList = new ObservableArrayList<>();

    //底部选中框联动
    public ObservableInt isShowClselect = new ObservableInt();

    //列表中的cb之间具有联动性 全选影响单选 单选影响全选
    public ObservableBoolean isAllChecked = new ObservableBoolean();


    /**
     * Count text shown to the user, rewritten by hasChecked and setAllCbState.
     */
    public ObservableField<String> showNumble = new ObservableField<>("");

    public ObservableField<String> showTotal = new ObservableField<>("");


    public AddInvoiceListModel(Application application) {
        super(application);
    }

    /**
     * The repository passed here becomes model, which requestInvoiceData calls.
     */
    public AddInvoiceListModel(Application application, TicketholderRepository model) {
        super(application, model);

    }
    //全选按钮检测
    public BindingCommand onCbClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Passes the current select-all value: true checks every invoice row, false unchecks
            // them all.
            hasChecked(isAllChecked.get());
        }
    });
    //底部确认点击事件
    public BindingCommand sureClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Only shows a toast; no invoice state changes.
            ToastUtils.showShort("确认");
        }
    });
    //底部取消点击事件
    public BindingCommand cancelClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("取消");
        }
    });


    //ItemBinding
    public ItemBinding<MultiItemViewModel> itemBinding = ItemBinding.of(new OnItemBind<MultiItemViewModel>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, MultiItemViewModel item) {
            // The cast works because every row built in requestInvoiceData gets a String type; a
            // row with any other type string gets no layout set.
            String type = (String) item.getItemType();
            if ("head".equals(type)) {
                itemBinding.set(BR.viewModel, R.layout.item_invoice_time);
            } else if("normal".equals(type)){
                // Normal rows bind under viewItemModel while header and repeat rows bind under
                // viewModel, so each layout must declare the matching variable name.
                itemBinding.set(BR.viewItemModel, com.zenrerix.ticketholder.R.layout.item_invoice_normal);
            }else if("repeat".equals(type)){
                itemBinding.set(BR.viewModel,  R.layout.item_invoice_repeat);
            }
        }
    });

    //网络请求
    public void requestInvoiceData() {
        // Scheduling and error mapping are composed before subscription. doOnSubscribe(this) hands
        // the subscription to this view model, and the progress dialog opens as soon as the
        // request starts.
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
                        ToastUtils.showShort("加载完成");
                        // The rows are built from this string, not from demoEntityBaseResponse. It
                        // yields three groups of two invoices, which gives nine rows: three
                        // headers, five normal rows, and one repeat row from the entry whose state
                        // is 1.
                        String json="{\"code\":\"200\",\"data\":{\"outlist\":[{\"time\":\"2024年4月\",\"list\":[{\"a\":\"200\",\"state\":0,\"invokecode\":\"123123\",\"b\":\"b200\"},{\"a\":\"300\",\"state\":0,\"invokecode\":\"123123\",\"b\":\"b400\"}]},{\"time\":\"2024年5月\",\"list\":[{\"a\":\"2000\",\"state\":0,\"invokecode\":\"123123\",\"b\":\"b2000\"},{\"a\":\"3000\",\"state\":0,\"invokecode\":\"123123\",\"b\":\"b4000\"}]},{\"time\":\"2024年4月\",\"list\":[{\"a\":\"200\",\"state\":1,\"invokecode\":\"123123\",\"b\":\"b200\"},{\"a\":\"300\",\"state\":0,\"invokecode\":\"123123\",\"b\":\"b400\"}]}]}}";
                        Gson gson = new Gson();
                        NetdataBean dataBean = gson.fromJson(json, NetdataBean.class);
                        // Rows are cleared first, so a second call replaces every group instead of
                        // adding it again. Each group adds one head row, then one row per invoice: state 0
                        // becomes "normal" and any other state becomes "repeat".
                        observableList.clear();
                        for (int i = 0; i < dataBean.getData().getOutlist().size(); i++) {
                            NetdataBean.DataBean.OutlistBean outlistBean = dataBean.getData().getOutlist().get(i);
                            MultiItemViewModel itemViewModel = new InvoiceTimeItemViewModel(AddInvoiceListModel.this,outlistBean.getTime());
                            itemViewModel.multiItemType("head");
                            observableList.add(itemViewModel);
                            for (int j = 0; j < outlistBean.getList().size(); j++) {
                                NetdataBean.DataBean.OutlistBean.ListBean listBean = outlistBean.getList().get(j);
                                // Every invoice starts unchecked, which matches the zero count the
                                // activity sets before loading.
                                listBean.setCheckState(false);
                                if (listBean.getState() == 0) {
                                    MultiItemViewModel itemViewModel1 = new InvoiceNormalItemViewModel(AddInvoiceListModel.this, listBean);
                                    itemViewModel1.multiItemType("normal");
                                    observableList.add(itemViewModel1);
                                     }else{
                                    MultiItemViewModel itemViewModel1 = new InvoiceRepeatItemViewModel(AddInvoiceListModel.this, listBean);
                                    itemViewModel1.multiItemType("repeat");
                                    observableList.add(itemViewModel1);
                                     }
                            }
                        }
                    }
                    // On failure the dialog closes and the existing rows stay as they were.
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
     * Header rows are skipped; every normal and repeat row gets the flag, and notifyChange makes
     * its bound checkbox redraw. With the nine sample rows, true gives a count of 6 and false
     * always gives 0.
     */
    private void hasChecked(Boolean flag) {
        int hasCheckedNumKesy = 0;
        //检索可用的，进行选择操作
        for (int i = 0; i < observableList.size(); i++) {
            String type = (String) observableList.get(i).getItemType();
            if ("normal".equals(type)) {
                ((InvoiceNormalItemViewModel) observableList.get(i)).entity.get().setCheckState(flag);
                ((InvoiceNormalItemViewModel) observableList.get(i)).entity.notifyChange();
                hasCheckedNumKesy++;
            }else if("repeat".equals(type)){
                ((InvoiceRepeatItemViewModel) observableList.get(i)).entity.get().setCheckState(flag);
                ((InvoiceRepeatItemViewModel) observableList.get(i)).entity.notifyChange();
                hasCheckedNumKesy++;
            }
        }
        showNumble.set("选取了" + (flag?hasCheckedNumKesy:0) +"张发票");
    }

    /**
     * Recounts the checked invoice rows: any unchecked row clears isAllChecked, and isAllChecked
     * is set true only when no row is unchecked. For example, five of six checked gives a count of
     * 5 and false; an empty list, or one with only headers, sets true.
     */
    public void setAllCbState() {
        boolean isHasNotChcek = false;
        int checked =0;
        for (int i = 0; i < observableList.size(); i++) {
            String type = (String) observableList.get(i).getItemType();
            if ("normal".equals(type)) {
                if (((InvoiceNormalItemViewModel) observableList.get(i)).entity.get().isCheckState() )
                { checked++; } else {
                    isAllChecked.set(false);
                    isHasNotChcek=true;
                }
            }else if("repeat".equals(type)){
                if (((InvoiceRepeatItemViewModel) observableList.get(i)).entity.get().isCheckState() )
                { checked++; } else {
                    isAllChecked.set(false);
                    isHasNotChcek=true;
                }
            }
            // Set inside the loop, so the last pass leaves the full count; an empty list leaves
            // the previous text unchanged.
            showNumble.set("选取了" + checked +"张发票");
        }
        if(!isHasNotChcek){
            isAllChecked.set(true);}
    }
}
