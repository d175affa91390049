/*
 * Tab whose initial child fragment is FragmentEquipment, pushed through replaceFragment.
 */
package com.cat.corelink.fragment.tabs.icontab;

import com.cat.corelink.fragment.FragmentEquipment;
import com.cat.corelink.fragment.tabs.IconTabFragment;

public class IconTabEquipment extends IconTabFragment {

    @Override
    public void initView() {
        replaceFragment(FragmentEquipment.newInstance());
    }
}
