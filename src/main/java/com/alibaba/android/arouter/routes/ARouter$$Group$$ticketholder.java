package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.zenrerix.ticketholder.AddInvoiceListActivity;
import com.zenrerix.ticketholder.ReimburseActivity;

import java.util.Map;

/**
 * Routes of group ticketholder, in the form arouter-compiler writes them: the paths the ticket holder
 * navigates to (BillFrViewModel, ReimburseViewModel). Registered with ARouter.addRouteGroup at start.
 */
public class ARouter$$Group$$ticketholder implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/ticketholder/AddInvoiceListActivity", RouteMeta.build(RouteType.ACTIVITY, AddInvoiceListActivity.class, "/ticketholder/addinvoicelistactivity", "ticketholder", null, -1, -2147483648));
    atlas.put("/ticketholder/ReimburseActivity", RouteMeta.build(RouteType.ACTIVITY, ReimburseActivity.class, "/ticketholder/reimburseactivity", "ticketholder", null, -1, -2147483648));
  }
}
