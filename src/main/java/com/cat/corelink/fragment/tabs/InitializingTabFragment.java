/*
 * Calls initView once, and only when the fragment is created without saved state. A restored tab
 * therefore keeps the child back stack it restored and does not push a second root.
 */
package com.cat.corelink.fragment.tabs;

import android.os.Bundle;

public abstract class InitializingTabFragment extends BaseTabFragment {
    protected boolean initialized = false;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!initialized && savedInstanceState == null) {
            initialized = true;
            initView();
        }
    }

    protected abstract void initView();
}
