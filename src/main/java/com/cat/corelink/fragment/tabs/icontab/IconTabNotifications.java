/*
 * Tab whose initial child fragment is FragmentNotifications, pushed through replaceFragment.
 */
package com.cat.corelink.fragment.tabs.icontab;

import com.cat.corelink.fragment.FragmentNotifications;
import com.cat.corelink.fragment.tabs.IconTabFragment;

public class IconTabNotifications extends IconTabFragment {

    @Override
    public void initView() {
        replaceFragment(FragmentNotifications.newInstance());
    }
}
