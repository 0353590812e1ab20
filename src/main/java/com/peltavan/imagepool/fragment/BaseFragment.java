/*
 * Base fragment that stores its host activity in onCreate, takes its whole view from the
 * subclass's initView, and calls initData after the activity's onCreate has finished, so data
 * loading there can use the activity.
 */
package com.peltavan.imagepool.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    /**
     * Null until onCreate runs.
     */
    public Activity mActivity;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater and container are ignored, so initView must build or inflate the view on
        // its own.
        return initView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    /**
     * 初始化布局
     * @return 布局view
     */
    public abstract View initView();

    /**
     * 初始化数据，依赖于activity的oncreate生命周期的方法可在此进行加载
     */
    public void initData(){};
}
