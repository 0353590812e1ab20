/*
 * Settings tab fragment that only inflates fragment_setting; it passes false so the fragment
 * manager, not this method, adds the view to the container.
 */
package com.peltavan.imagepool.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.peltavan.imgprocess1.R;

/**
 * 设置页（底部导航的第三个 Tab），显示 fragment_setting
 */
public class SettingFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }
}
