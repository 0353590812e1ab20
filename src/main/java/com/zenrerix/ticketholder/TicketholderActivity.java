/*
 * Shows two pages, an invoice fragment and a bill fragment, in a ViewPager with tabs from a
 * TabLayout, bound to TicketholderViewModel through viewModel. initData builds the fragment and
 * title lists in matching order, attaches the pager adapter and links tabs and pages both ways.
 * Taps on the right toolbar text are routed to the invoice page's selection view.
 */
package com.zenrerix.ticketholder;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.zenrerix.library_base.adapter.BaseFragmentPagerAdapter;
import com.zenrerix.ticketholder.databinding.ActivityTicketholderBinding;

import java.util.ArrayList;
import java.util.List;

import me.goldze.mvvmhabit.base.BaseActivity;

public class TicketholderActivity extends BaseActivity<ActivityTicketholderBinding,
        TicketholderViewModel> implements View.OnClickListener {

    private List<Fragment> mFragments;
    private List<String> titlePager;

    @Override
    public int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_ticketholder;
    }

    @Override
    public int initVariableId() {
        return BR.viewModel;
    }

    @Override
    public void initData() {
        super.initData();

        mFragments = new ArrayList<>();
        mFragments.add(new InvoiceFragment());
        mFragments.add(new BillFragment());

        // Titles follow the fragment order: the first is for InvoiceFragment and the second for
        // BillFragment.
        titlePager = new ArrayList<>();
        titlePager.add("发票");
        titlePager.add("单据");

        BaseFragmentPagerAdapter adapter = new BaseFragmentPagerAdapter(getSupportFragmentManager(), mFragments, titlePager);
        binding.viewPager.setAdapter(adapter);

        //绑定ViewPager和TabLayout
        binding.tabs.setupWithViewPager(binding.viewPager);
        // Page swipes also update the selected tab through this listener.
        binding.viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(binding.tabs));

        binding.tvRightText.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        // The cast relies on InvoiceFragment being added first in initData; reordering mFragments
        // would throw ClassCastException here.
        if (view.getId() == R.id.tv_right_text) {
            ((InvoiceFragment) mFragments.get(0)).showSelectView();
        }
    }
}
