/*
 * Backs the invoice list screen: requestInvoiceData fills observableList with a head row for each
 * time group, followed by that group's invoice rows. Each row carries a type string, and
 * itemBinding maps that string to a layout. An invoice row is normal or repeat, chosen by its
 * parsed state field. Check state lives in each row's entity: the select-all command pushes
 * isAllChecked down to every invoice row, and setAllCbState walks the rows to recompute
 * isAllChecked and the count in showNumble. Both walks skip head rows and cast by type string, so
 * each tag must match its item class.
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

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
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

public class InvoiceFrViewModel extends BaseViewModel<TicketholderRepository> {

    /**
     * Flat list of head rows and invoice rows in display order; it is refilled on each successful
     * load, and both check-state walks scan all of it.
     */
    public ObservableList<MultiItemViewModel> observableList = new ObservableArrayList<>();

    /**
     * Holds a View visibility constant for the selection bar; the host screens set it to GONE at
     * start and InvoiceFragment.showSelectView toggles it.
     */
    public ObservableInt isShowClselect = new ObservableInt();
    /**
     * Select-all flag, read by onCbClickCommand and rewritten by setAllCbState.
     */
    public ObservableBoolean isAllChecked = new ObservableBoolean();

    /**
     * Shows how many invoice rows are checked, in the form 选取了N张发票.
     */
    public ObservableField<String> showNumble = new ObservableField<>("");
    public ObservableField<String> showTotal = new ObservableField<>("");

    /**
     * Type tags set with multiItemType and compared as strings in itemBinding and in both
     * check-state walks.
     */
    public static final String INVOCEFR_TYPE_TIME = "head";
    public static final String INVOCEFR_TYPE_NORMAL = "normal";
    public static final String INVOCEFR_TYPE_REPEAT = "repeat";



    public InvoiceFrViewModel(Application application) {
        super(application);
    }

    public InvoiceFrViewModel(Application application, TicketholderRepository model) {
        super(application, model);
    }

    //设置 全选状态
    public BindingCommand onCbClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            // Pushes the current select-all value down to every invoice row.
            hasChecked(isAllChecked.get());
        }
    });
    //设置，发票生成
    public BindingCommand onCreatClickCommand = new BindingCommand(new BindingAction() {
        @Override
        public void call() {

        }
    });
    //注册点击事件
    public BindingCommand invoiceCollectionClick = new BindingCommand(new BindingAction() {
        @Override
        public void call() {
            ToastUtils.showShort("发票采集");
        }
    });
    //将全选的状态，同步到每个Item
    private void hasChecked(Boolean hasChecked) {
        int num = 0;
        for (int i = 0; i < observableList.size(); i++) {
            // Each entity is changed in place, and notifyChange is fired so the bound checkbox
            // redraws.
            if (observableList.get(i).getItemType().equals(INVOCEFR_TYPE_NORMAL)){
                ((InvoiceNormalItemViewModel)observableList.get(i)).entity.get().setCheckState(hasChecked);
                ((InvoiceNormalItemViewModel)observableList.get(i)).entity.notifyChange();
            }else if (observableList.get(i).getItemType().equals(INVOCEFR_TYPE_REPEAT)){
                ((InvoiceRepeatItemViewModel)observableList.get(i)).entity.get().setCheckState(hasChecked);
                ((InvoiceRepeatItemViewModel)observableList.get(i)).entity.notifyChange();
            }else {
                // Head rows skip the increment below, so only invoice rows are counted.
                continue;
            }
            num+=1;
        }
        // The count is of rows touched, not of their earlier state: with 6 invoice rows, checking
        // all shows 6 and unchecking all shows 0.
        showNumble.set("选取了"+(hasChecked?num:0)+"张发票");
    }
    //子Item 根据选择状态，选择总cb的状态
    public void setAllCbState(){
        // Starts by assuming that every row is checked; the first unchecked invoice row sets
        // isAllChecked to false, and it stays false for the rest of the loop.
        boolean hasNoChecked = false;
        int num=0;
        for (int i = 0; i < observableList.size(); i++) {
            if (observableList.get(i).getItemType().equals(INVOCEFR_TYPE_NORMAL)){
                if (((InvoiceNormalItemViewModel)observableList.get(i)).entity.get().isCheckState()){
                    num++;
                }else {
                    hasNoChecked = true;
                    isAllChecked.set(!hasNoChecked);
                }
            }else if (observableList.get(i).getItemType().equals(INVOCEFR_TYPE_REPEAT)){
                if (((InvoiceRepeatItemViewModel)observableList.get(i)).entity.get().isCheckState()){
                    num++;
                }else {
                    hasNoChecked = true;
                    isAllChecked.set(!hasNoChecked);
                }
            }
            // Written on every pass, so the last write holds the final count: with 2 of 6 rows
            // checked it reads 2 and isAllChecked ends false. On an empty list the loop never
            // runs, showNumble is untouched and isAllChecked becomes true.
            showNumble.set("选取了"+num+"张发票");
        }
        if (!hasNoChecked){
            isAllChecked.set(!hasNoChecked);
        }
    }
    /**
     * Picks the binding variable and layout for each row by its type tag; normal rows bind to
     * BR.viewItemModel, so item_invoice_normal must declare that variable, while the other two
     * layouts use BR.viewModel.
     */
    public ItemBinding<MultiItemViewModel> itemBinding = ItemBinding.of(new OnItemBind<MultiItemViewModel>() {
        @Override
        public void onItemBind(ItemBinding itemBinding, int position, MultiItemViewModel item) {
            //每个条目的实体类
            if (INVOCEFR_TYPE_TIME.equals(item.getItemType())){
                itemBinding.set(BR.viewModel, R.layout.item_invoice_time);

            }else if (INVOCEFR_TYPE_NORMAL.equals(item.getItemType())){
                itemBinding.set(BR.viewItemModel,R.layout.item_invoice_normal);
            }else if (INVOCEFR_TYPE_REPEAT.equals(item.getItemType())){
                itemBinding.set(BR.viewModel, R.layout.item_invoice_repeat);
            }
        }
    });


    /**
     * Rows replace those in observableList, which is cleared first.
     */
    public void requestInvoiceData() {
        // 获取接口方式
        model.invoiceDataGet()
                .compose(RxUtils.schedulersTransformer()) // 线程调度
                .compose(RxUtils.exceptionTransformer()) // 网络错误的异常转换
                .doOnSubscribe(InvoiceFrViewModel.this)
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                        // Shows the loading dialog when the subscription starts; onNext, onError
                        // and onComplete each dismiss it.
                        showDialog();
                    }
                })
                .subscribe(new DisposableObserver<BaseResponse<DemoEntity>>() {

                    @Override
                    public void onNext(BaseResponse<DemoEntity> demoEntityBaseResponse) {
                        // The rows are built from the JSON literal below; the response argument is
                        // not read.
                        dismissDialog();
                        //测试数据, 用于初始化界面item

                        String json = "{\"code\":\"200\",\"data\":{\"outlist\":[{\"time\":\"2024年4月\",\"list\":[{\"a\":\"200\",\"state\":0,\"invokecode\":\"123123\",\"b\":\"b200\"},{\"a\":\"300\",\"state\":0,\"invokecode\":\"123123\",\"b\":\"b400\"}]},{\"time\":\"2024年5月\",\"list\":[{\"a\":\"2000\",\"state\":0,\"invokecode\":\"123123\",\"b\":\"b2000\"},{\"a\":\"3000\",\"state\":0,\"invokecode\":\"123123\",\"b\":\"b4000\"}]},{\"time\":\"2024年4月\",\"list\":[{\"a\":\"200\",\"state\":1,\"invokecode\":\"123123\",\"b\":\"b200\"},{\"a\":\"300\",\"state\":0,\"invokecode\":\"123123\",\"b\":\"b400\"}]}]}}";


                        Gson gson = new Gson();
                        // The literal holds three time groups of two invoices each, so the loop
                        // yields 9 rows: 3 head rows, 5 normal rows and 1 repeat row for the
                        // single entry with state 1.
                        NetdataBean data = gson.fromJson(json, NetdataBean.class);
                        observableList.clear();
                        for (int i=0;i<data.getData().getOutlist().size();i++){
                            NetdataBean.DataBean.OutlistBean outlistBean = data.getData().getOutlist().get(i);

                            // The head row is added before its group's invoices, so each group's
                            // rows follow its time label.
                            MultiItemViewModel<BaseViewModel> itemViewModel = new InvoiceTimeItemViewModel(InvoiceFrViewModel.this,outlistBean.getTime());
                            //设置条目类型
                            itemViewModel.multiItemType(INVOCEFR_TYPE_TIME);
                            observableList.add(itemViewModel);
                            //一个outlistBean 里有 多个发票
                            for (int j=0;j<outlistBean.getList().size();j++){
                                NetdataBean.DataBean.OutlistBean.ListBean listBean = outlistBean.getList().get(j);
                                // Every row starts unchecked whatever the parsed data held, so a
                                // following setAllCbState counts 0 and clears isAllChecked.
                                listBean.setCheckState(false);
                                //state 用来区分正常与重复的条目
                                if (listBean.getState() == 0){
                                    // state 0 gives a normal row; any other value gives a repeat
                                    // row.
                                    itemViewModel = new InvoiceNormalItemViewModel(InvoiceFrViewModel.this,listBean);
                                    //设置条目类型
                                    itemViewModel.multiItemType(INVOCEFR_TYPE_NORMAL);
                                }else {
                                    itemViewModel = new InvoiceRepeatItemViewModel(InvoiceFrViewModel.this,listBean);
                                    //设置条目类型
                                    itemViewModel.multiItemType(INVOCEFR_TYPE_REPEAT);
                                }
                                observableList.add(itemViewModel);
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog();
                        // The current rows are kept on failure, since the list is only cleared in
                        // onNext.
                        ToastUtils.showShort("获取发票数据失败");
                    }

                    @Override
                    public void onComplete() {
                        dismissDialog();

                    }
                });
    }


}
