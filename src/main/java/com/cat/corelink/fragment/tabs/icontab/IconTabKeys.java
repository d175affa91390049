/*
 * Tab whose initial child fragment is FragmentSSComingSoon, pushed through replaceFragment.
 */
package com.cat.corelink.fragment.tabs.icontab;

import com.cat.corelink.fragment.FragmentSSComingSoon;
import com.cat.corelink.fragment.tabs.IconTabFragment;

public class IconTabKeys extends IconTabFragment {

    @Override
    public void initView() {
        replaceFragment(FragmentSSComingSoon.newInstance());
    }
}
