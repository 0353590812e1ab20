/*
 * Supplies ViewPager pages that each show one company in detail: its text fields plus two
 * horizontal image strips, one for tax images and one for business-licence images. instantiateItem
 * builds each page from scratch, querying PoolImageDao static methods for that company's images
 * and showing either a RcyInfoPicAdapter strip or an empty-state label for each kind. Taps on
 * business images are forwarded to the OnItemClickListener set from outside. getItemPosition
 * returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so callers swap data with
 * setInfoList and then notify.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peltavan.imagepool.view.TaxRecycleView;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.CompanyInfo;
import com.zenrerix.library_base.database.bean.PoolImage;
import com.zenrerix.library_base.database.db.PoolImageDao;

import java.util.List;

/**
 * 企业信息viewpager适配器,显示图片
 */
public class TaxInfoShowAdapter extends PagerAdapter {


    private Context mContext;
    private List<CompanyInfo> infoList;
    private PoolImageDao poolImageDao;
    //点击图片item
    private OnItemClickListener onItemClickListener;


    /**
     * Receives the tapped image view and that image's index within the business image strip, not
     * the page index.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

    }

    public TaxInfoShowAdapter(Context context, List<CompanyInfo> infoList) {

        mContext = context;
        this.infoList = infoList;
        poolImageDao = new PoolImageDao(mContext);
    }

    /**
     * infoList must be non-null; unlike the list adapters, there is no fallback to zero here.
     */
    @Override
    public int getCount() {
        return infoList.size();
    }

    /**
     * instantiateItem returns the page view itself as its key, so a plain identity check is
     * enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Removes the page view that instantiateItem returned as this position's key.
     */
    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page is inflated anew with no reuse; a page destroyed and recreated by the
        // ViewPager repeats the image queries below.
        final View view = View.inflate(mContext, R.layout.item_taxinfo_show, null);
        final CompanyInfo companyInfo = infoList.get(position);
        //公司名
        TextView tv_companyName = (TextView) view.findViewById(R.id.tv_companyName);
        // The company name is set as it is, while every other field falls back to the "空"
        // placeholder when null or empty.
        tv_companyName.setText(companyInfo.getCompanyName());
        //公司地址
        TextView tv_companyAddress = (TextView) view.findViewById(R.id.tv_companyAddress);
        if (TextUtils.isEmpty(companyInfo.getCompanyAddress())) {
            tv_companyAddress.setText("空");
        } else {
            tv_companyAddress.setText(companyInfo.getCompanyAddress());

        }
        //电话
        TextView tv_companyPhone = (TextView) view.findViewById(R.id.tv_companyPhone);
        if (TextUtils.isEmpty(companyInfo.getCompanyPhone())) {

            tv_companyPhone.setText("空");
        } else {
            tv_companyPhone.setText(companyInfo.getCompanyPhone());
        }
        //公司纳税号
        TextView tv_companyTaxNo = (TextView) view.findViewById(R.id.tv_companyTaxNo);
        if (TextUtils.isEmpty(companyInfo.getCompanyTaxNo())) {

            tv_companyTaxNo.setText("空");
        } else {
            tv_companyTaxNo.setText(companyInfo.getCompanyTaxNo());

        }
        //公司银行
        TextView tv_companyBank = (TextView) view.findViewById(R.id.tv_companyBank);
        if (TextUtils.isEmpty(companyInfo.getCompanyBank())) {
            tv_companyBank.setText("空");
        } else {

            tv_companyBank.setText(companyInfo.getCompanyBank());
        }
        //公司银行账户
        TextView tv_companyBankAcunt = (TextView) view.findViewById(R.id.tv_companyBankAcunt);
        if (TextUtils.isEmpty(companyInfo.getCompanyBankCount())) {

            tv_companyBankAcunt.setText("空");
        } else {
            tv_companyBankAcunt.setText(companyInfo.getCompanyBankCount());

        }

        //备注
        TextView tv_other = (TextView) view.findViewById(R.id.tv_oherinfo);
        if (TextUtils.isEmpty(companyInfo.getOtherInfo())) {
            tv_other.setText("空");
        } else {
            tv_other.setText(companyInfo.getOtherInfo());
        }

        //税务
        TextView tv_tax_empty = (TextView) view.findViewById(R.id.tv_tax_empty);
        //营业执照
        TextView tv_business_empty = (TextView) view.findViewById(R.id.tv_business_empty);

        //营业执照
        TaxRecycleView rcy_business = (TaxRecycleView) view.findViewById(R.id.rcy_business);

        // Each RecyclerView gets its own LinearLayoutManager, because a layout manager cannot be
        // attached to two RecyclerViews at once.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcy_business.setLayoutManager(linearLayoutManager);
        //税务图片
        TaxRecycleView rcy_tax = (TaxRecycleView) view.findViewById(R.id.rcy_tax);
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcy_tax.setLayoutManager(linearLayoutManager1);

        //获取税务图片信息
        List<PoolImage> taxImages = PoolImageDao.getTaxImageListByCompanyInfo(companyInfo);

        //获取营业执照图片信息
        List<PoolImage> businessImages = PoolImageDao.getBusinessImageListByCompanyInfo(companyInfo);

        // When the company has tax images, the strip is shown and the empty label hidden;
        // otherwise the reverse, so exactly one of the two is visible.
        if (taxImages.size() != 0) {

            //显示税务RecyclerView
            rcy_tax.setAdapter(new RcyInfoPicAdapter(mContext, taxImages,RcyInfoPicAdapter.TAXTYPE));
            tv_tax_empty.setVisibility(View.GONE);
            rcy_tax.setVisibility(View.VISIBLE);

        } else {
            //获取不到信息，显示为空
            tv_tax_empty.setVisibility(View.VISIBLE);
            rcy_tax.setVisibility(View.GONE);
        }

        if (businessImages.size() != 0) {
            //显示营业执照RecyclerView

            RcyInfoPicAdapter rcyInfoPicAdapter = new RcyInfoPicAdapter(mContext, businessImages,RcyInfoPicAdapter.BUSINESSTYPE);
            // The inner position parameter shadows the page position, so the listener receives the
            // image index within businessImages; setOnItemClickListener must have been called
            // before a business image is tapped.
            rcyInfoPicAdapter.setOnItemClickLitener(new RcyInfoPicAdapter.OnItemClickLitener() {
                @Override
                public void onItemClick(View view, int position) {

                    onItemClickListener.onItemClick(view, position);

                }

            });

            rcy_business.setAdapter(rcyInfoPicAdapter);
            tv_business_empty.setVisibility(View.GONE);
            rcy_business.setVisibility(View.VISIBLE);
        } else {
            //获取不到信息，显示为空
            tv_business_empty.setVisibility(View.VISIBLE);
            rcy_business.setVisibility(View.GONE);
        }


        // The page is attached to the container here, and the same view is returned as the key
        // that isViewFromObject and destroyItem receive.
        container.addView(view);
        return view;
    }

    /**
     * Only swaps the reference; the pager sees the new list after notifyDataSetChanged, which
     * rebuilds all pages because of getItemPosition.
     */
    public void setInfoList(List<CompanyInfo> infoList) {
        this.infoList = infoList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * POSITION_NONE marks every existing page as gone, so the ViewPager destroys and
     * re-instantiates each page from the current infoList and fetches its images again.
     */
    @Override
    public int getItemPosition(Object object) {

        // 不加上会导致调用notifyDataSetChanged()方法无效
        return POSITION_NONE;
    }
}
