/*
 * Shows the static writer_layout with no data or listeners; it is inflated without attaching to
 * the container, so the fragment system adds it.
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

public class MoreFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.writer_layout,container,false);
        return view;
    }
}
