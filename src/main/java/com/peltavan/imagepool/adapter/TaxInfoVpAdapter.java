/*
 * Supplies ViewPager pages that each show one company's summary fields, with a pin button and a
 * delete button on every page. Each page is inflated and filled in instantiateItem, and clicks are
 * sent out through OnVpClickListener and the TopListener and DeleteListener interfaces borrowed
 * from TaxInfoAdapter. The hideTopListener flag turns pin taps into a toast instead of a callback.
 * getItemPosition returns POSITION_NONE, so notifyDataSetChanged after setCompanyList rebuilds
 * every page.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.CompanyInfo;

import java.util.List;

public class TaxInfoVpAdapter extends PagerAdapter {
    private Context mContext = null;

    private List<CompanyInfo> companyList;
    private LayoutInflater mInflater = null;
    private OnVpClickListener mOnVpClickListener;
    private TaxInfoAdapter.TopListener topListener;
    private TaxInfoAdapter.DeleteListener deleteListener;
    /**
     * When true, tapping a page's pin button shows a toast and does not call topListener; read at
     * click time, so toggling it affects pages that already exist.
     */
    private boolean hideTopListener;

    /**
     * Called with the page position when the page root or its content area is tapped.
     */
    public interface OnVpClickListener {
        /**
         * vp中的项被点击
         *
         * @param index 下标
         */
        void onVpClick(int index);
    }

    public TaxInfoVpAdapter(Context mContext, List<CompanyInfo> companyList) {
        super();
        this.mContext = mContext;
        this.companyList = companyList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setOnVpClickListener(OnVpClickListener onVpClickListener) {
        mOnVpClickListener = onVpClickListener;
    }

    public void setTopListener(TaxInfoAdapter.TopListener topListener) {
        this.topListener = topListener;
    }

    public void setDeleteListener(TaxInfoAdapter.DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }


    public boolean isHideTopListener() {
        return hideTopListener;
    }

    public void setHideTopListener(boolean hideTopListener) {
        this.hideTopListener = hideTopListener;
    }

    public void setCompanyList(List<CompanyInfo> companyList) {
        this.companyList = companyList;
    }

    @Override
    public int getCount() {
        // A null list makes size() throw inside the try, and the catch reports it as zero pages.
        try {
            return companyList.size();
        } catch (Exception e) {

            return 0;
        }
    }

    /**
     * The key returned by instantiateItem is the page view itself, so pages match by identity.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public Object instantiateItem(final View container, final int position) {

        // A fresh layout is inflated for every page; nothing is reused between positions.
        RelativeLayout view = (RelativeLayout) mInflater.inflate(R.layout.item_tax_vp, null);
        //企业名称
        TextView tv_name = (TextView) view.findViewById(R.id.tv_vpitem_name);

        //企业地址
        TextView tv_locate = (TextView) view.findViewById(R.id.tv_vpitem_locate);
        //企业电话
        TextView tv_phone = (TextView) view.findViewById(R.id.tv_vpitem_phone);
        //企业纳税人识别号
        TextView tv_taxno = (TextView) view.findViewById(R.id.tv_vpitem_taxno);
        //企业银行
        TextView tv_bankname = (TextView) view.findViewById(R.id.tv_vpitem_bankname);
        //企业银行卡号
        TextView tv_bankno = (TextView) view.findViewById(R.id.tv_vpitem_bankno);
        //整个项的布局
        LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);

        RelativeLayout rl_delete = (RelativeLayout) view.findViewById(R.id.rl_delete);

        RelativeLayout rl_top = (RelativeLayout) view.findViewById(R.id.rl_top);


        // Each field is set only when the value is non-empty; otherwise the TextView keeps
        // whatever text the layout declares.
        CompanyInfo companyInfo = companyList.get(position);
        if (!TextUtils.isEmpty(companyInfo.getCompanyName())) {
            tv_name.setText(companyInfo.getCompanyName());
        }

        if (!TextUtils.isEmpty(companyInfo.getCompanyAddress())) {
            tv_locate.setText(companyInfo.getCompanyAddress());
        }

        if (!TextUtils.isEmpty(companyInfo.getCompanyPhone())) {
            tv_phone.setText(companyInfo.getCompanyPhone());
        }

        if (!TextUtils.isEmpty(companyInfo.getCompanyTaxNo())) {
            tv_taxno.setText(companyInfo.getCompanyTaxNo());
        }

        if (!TextUtils.isEmpty(companyInfo.getCompanyBank())) {
            tv_bankname.setText(companyInfo.getCompanyBank());
        }

        if (!TextUtils.isEmpty(companyInfo.getCompanyBankCount())) {
            tv_bankno.setText(companyInfo.getCompanyBankCount());
        }


        // The listener is checked when the page is built, so one set later reaches only pages
        // instantiated afterwards, e.g. after a notifyDataSetChanged rebuild.
        if (mOnVpClickListener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnVpClickListener.onVpClick(position);
                }
            });
            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnVpClickListener.onVpClick(position);
                }
            });

        }

        // The pin button is bound on every page; hideTopListener is read inside the click, not
        // when the page is built.
        rl_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //置顶
                if (!hideTopListener) {
                    topListener.doing(v, position);
                } else {
                    Toast.makeText(mContext, "搜索模式不能置顶", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Sends the page position, captured when the page was built, to deleteListener.
        rl_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除
                deleteListener.doing(v, position);

            }
        });


        ((ViewPager) container).addView(view, 0);
        // The page was inserted at child index 0 of the pager, and the view itself is returned as
        // the key for isViewFromObject and destroyItem.
        return view;
    }




    /**
     * POSITION_NONE marks every page as gone on notifyDataSetChanged, so each one is destroyed and
     * rebuilt from the current companyList with positions captured anew.
     */
    @Override
    public int getItemPosition(Object object) {

        // 不加上会导致调用notifyDataSetChanged()方法无效
        return POSITION_NONE;
    }

}
