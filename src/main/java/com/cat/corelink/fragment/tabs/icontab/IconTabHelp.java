/*
 * Tab whose initial child fragment is FragmentHelp, pushed through replaceFragment.
 */
package com.cat.corelink.fragment.tabs.icontab;

import com.cat.corelink.fragment.FragmentHelp;
import com.cat.corelink.fragment.tabs.IconTabFragment;

public class IconTabHelp extends IconTabFragment {

    @Override
    public void initView() {
        replaceFragment(FragmentHelp.newInstance());
    }
}
