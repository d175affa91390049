/*
 * Tab container that inflates container_layout and, on first initialization, pushes
 * FragmentEquipment as its root child. Subclasses override initView to choose a different root.
 */
package com.cat.corelink.fragment.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cat.corelink.R;
import com.cat.corelink.fragment.FragmentEquipment;

public abstract class IconTabFragment extends InitializingTabFragment {
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.container_layout, container, false);
    }

    /**
     * Default root for subclasses that do not override this method.
     */
    @Override
    protected void initView() {
        replaceFragment(FragmentEquipment.newInstance());
    }
}
