/*
 * Tab whose initial child fragment is FragmentActivate, pushed through replaceFragment.
 */
package com.cat.corelink.fragment.tabs.icontab;

import com.cat.corelink.fragment.FragmentActivate;
import com.cat.corelink.fragment.tabs.IconTabFragment;

public class IconTabActivate extends IconTabFragment {

    @Override
    public void initView() {
        replaceFragment(FragmentActivate.newInstance());
    }
}
