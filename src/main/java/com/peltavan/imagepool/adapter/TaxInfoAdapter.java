/*
 * Adapts a list of CompanyInfo records into ListView rows, one row per company, with text fields
 * for name, phone, bank, account, address and tax number. Three flags set from outside (isTopHide,
 * isDelete, isSelecting) decide which per-row controls getView shows: the pin controls, the delete
 * button and a selection checkbox. Checkbox states live in isCheckMap, keyed by row position
 * rather than by record, so they survive view recycling but not a reordering of the list. Pin and
 * delete clicks are passed out through TopListener and DeleteListener with the row position, and
 * TaxInfoVpAdapter reuses both interfaces.
 */
package com.peltavan.imagepool.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.rey.material.widget.CheckBox;
import com.peltavan.imgprocess1.R;
import com.zenrerix.library_base.database.bean.CompanyInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 企业信息列表适配器
 */
public class TaxInfoAdapter extends BaseAdapter {
    /**
     * Rows are read from this list by index in getView; replacing it through setCompanyList leaves
     * isCheckMap untouched, so existing checks apply to whatever record now sits at the same
     * index.
     */
    private List<CompanyInfo> companyList;
    private Context mContext = null;
    private LayoutInflater mInflater = null;
    private String TAG = this.getClass().getSimpleName();
    private TopListener topListener;
    private DeleteListener deleteListener;
    /**
     * When true, every row shows its delete button; set through sesIsDelete and applied on the
     * next getView.
     */
    private boolean isDelete;
    /**
     * When true, both pin controls are hidden on every row; when false, row 0 shows the text
     * control and every other row shows the icon.
     */
    private boolean isTopHide;
    //多选功能
    private boolean isSelecting = false;
    private ViewHolder holder;
    //存放选中项的集合
    private Map<Integer, Boolean> isCheckMap = new HashMap<>();

    public TaxInfoAdapter(Context mContext, List<CompanyInfo> companyList) {
        super();
        this.mContext = mContext;
        this.companyList = companyList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    public void setIsSelecting(boolean isSelecting) {
        this.isSelecting = isSelecting;
    }

    public boolean getIsSelecting() {
        return isSelecting;
    }

    public void sesIsDelete(boolean isDelete) {
        this.isDelete = isDelete;
    }

    public void setTopHide(boolean topHide) {
        isTopHide = topHide;
    }

    public void setTopListener(TopListener topListener) {
        this.topListener = topListener;
    }

    public void setDeleteListener(DeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setCompanyList(List<CompanyInfo> companyList) {
        this.companyList = companyList;
    }

    public Map<Integer, Boolean> getCheckMap() {
        return isCheckMap;
    }

    /**
     * Writes setNum for indexes 0 to size-1 of the current list, e.g. a 3-item list gets keys 0, 1
     * and 2; keys at or beyond the current size are left as they were.
     */
    public void configCheckMap(boolean setNum) {
        for (int i = 0; i < companyList.size(); i++) {
            isCheckMap.put(i, setNum);

        }
    }


    /**
     * Receives the clicked view and the adapter position of the row whose pin control was tapped.
     */
    public interface TopListener {

        void doing(View view, int position);
    }

    /**
     * Receives the clicked view and the adapter position of the row whose delete button was
     * tapped.
     */
    public interface DeleteListener {

        void doing(View view, int position);
    }


    @Override
    public int getCount() {
        // A null list makes size() throw inside the try, and the catch reports it as zero rows.
        try {
            return companyList.size();
        } catch (Exception e) {

            return 0;
        }
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Views are inflated only when the ListView has no recycled row to offer; the lookups are
        // then cached in a ViewHolder.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_tax_info, null);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_item_companyName);
            holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.tv_bank = (TextView) convertView.findViewById(R.id.tv_bank);
            holder.tv_taxNo = (TextView) convertView.findViewById(R.id.tv_taxNo);
            holder.tv_bankCount = (TextView) convertView.findViewById(R.id.tv_bankAccount);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_top = (TextView) convertView.findViewById(R.id.tv_top);
            holder.tv_item_delete = (TextView) convertView.findViewById(R.id.tv_item_delete);
            holder.iv_top = (ImageView) convertView.findViewById(R.id.iv_top);
            holder.cb_select = (com.rey.material.widget.CheckBox) convertView.findViewById(R.id.cb_photo_select);

            // The holder is stored as the view's tag so that a recycled row skips every
            // findViewById call in the else branch.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // Pin state is decided only by position: the first row gets the text control, later rows
        // get the icon, unless isTopHide hides both.
        if (isTopHide) {
            holder.tv_top.setVisibility(View.GONE);
            holder.iv_top.setVisibility(View.GONE);
        } else {
            if (position == 0) {
                holder.tv_top.setVisibility(View.VISIBLE);
                holder.iv_top.setVisibility(View.GONE);
            } else {
                holder.tv_top.setVisibility(View.GONE);
                holder.iv_top.setVisibility(View.VISIBLE);
            }
        }

        if (isDelete) {
            holder.tv_item_delete.setVisibility(View.VISIBLE);
        } else {
            holder.tv_item_delete.setVisibility(View.GONE);
        }

        if (isSelecting) {
            holder.cb_select.setVisibility(View.VISIBLE);
        } else {
            holder.cb_select.setVisibility(View.GONE);
        }

        // The listener is replaced before setChecked below, so if resetting a recycled box fires a
        // change callback, it writes to this row's position and not to the position the view
        // showed before.
        holder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isCheckMap.put(position, true);
                } else {
                    isCheckMap.put(position, false);
                }
            }
        });

        // A position with no entry shows as unchecked; containsKey runs first, so get is unboxed
        // only when a value exists.
        if (isCheckMap.containsKey(position) && isCheckMap.get(position)) {

            holder.cb_select.setChecked(true);

        } else {
            holder.cb_select.setChecked(false);
        }


        // TextUtils.isEmpty treats both null and "" as empty, so either case shows the placeholder
        // text instead of a blank field.
        CompanyInfo companyInfo = companyList.get(position);

        if (!TextUtils.isEmpty(companyInfo.getCompanyName())) {
            holder.tv_name.setText(companyInfo.getCompanyName());
        } else {
            holder.tv_name.setText("无内容");
        }

        if (!TextUtils.isEmpty(companyInfo.getCompanyPhone())) {
            holder.tv_phone.setText(companyInfo.getCompanyPhone());
        } else {
            holder.tv_phone.setText("无内容");
        }

        if (!TextUtils.isEmpty(companyInfo.getCompanyBank())) {
            holder.tv_bank.setText(companyInfo.getCompanyBank());
        } else {
            holder.tv_bank.setText("无内容");
        }

        if (!TextUtils.isEmpty(companyInfo.getCompanyBankCount())) {
            holder.tv_bankCount.setText(companyInfo.getCompanyBankCount());
        } else {
            holder.tv_bankCount.setText("无内容");
        }

        if (!TextUtils.isEmpty(companyInfo.getCompanyAddress())) {
            holder.tv_address.setText(companyInfo.getCompanyAddress());
        } else {
            holder.tv_address.setText("无内容");
        }

        if (!TextUtils.isEmpty(companyInfo.getCompanyTaxNo())) {
            holder.tv_taxNo.setText(companyInfo.getCompanyTaxNo());
        } else {
            holder.tv_taxNo.setText("无内容");
        }


        // Click listeners are rebound on every getView, so a recycled row reports its current
        // position; the icon and the text control both send the same position to topListener.
        holder.iv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                topListener.doing(v, position);
            }
        });

        holder.tv_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                topListener.doing(v, position);
            }
        });

        // The delete button is bound on every row even while hidden; it reports the row position
        // to deleteListener.
        holder.tv_item_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deleteListener.doing(v, position);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_phone;
        TextView tv_name;
        TextView tv_top;
        TextView tv_address;
        TextView tv_bank;
        TextView tv_taxNo;
        TextView tv_bankCount;
        TextView tv_item_delete;
        ImageView iv_top;
        com.rey.material.widget.CheckBox cb_select;

    }

}
