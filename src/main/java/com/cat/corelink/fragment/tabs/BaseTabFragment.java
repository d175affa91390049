/*
 * Hosts a back stack of child fragments inside container_layout. replaceFragment pushes a
 * fragment, popFragment and popFragmentToTop remove entries, and getCurrentFragment reads the
 * newest entry.
 */
package com.cat.corelink.fragment.tabs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cat.corelink.R;
import com.cat.corelink.fragment.BaseFragment;

import androidx.core.util.Pair;

public class BaseTabFragment extends Fragment {

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the container_layout for this fragment
        return inflater.inflate(R.layout.container_layout, container, false);
    }

    /**
     * Uses "base_tab_tag" both as the fragment tag and as the back stack entry name.
     */
    public void replaceFragment(Fragment fragment) {
        replaceFragment(fragment, "base_tab_tag", null);
    }

    public void replaceFragment(Fragment fragment, String tag, Pair<View, String> sharedElement) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (sharedElement != null) {
            transaction.addSharedElement(sharedElement.first, sharedElement.second);
        }
        transaction.replace(R.id.FragmentContainer, fragment, tag);
        transaction.addToBackStack(tag);
        transaction.commitAllowingStateLoss();
        // Runs the commit at once, so the new child and its back stack entry are already in place
        // when this method returns.
        getChildFragmentManager().executePendingTransactions();
    }

    public boolean popFragment() {
        // Returns false when the stack is empty, so the caller can handle back itself.
        boolean shouldPop = getChildFragmentManager().getBackStackEntryCount() > 0;
        if (shouldPop) {
            getChildFragmentManager().popBackStack();
        }
        return shouldPop;
    }

    public void popFragmentToTop() {
        // Pops entry 1 and everything above it inclusively, leaving only the root. With 4 entries,
        // entries 1 to 3 go. With 0 or 1 entries nothing happens.
        if (getChildFragmentManager().getBackStackEntryCount() > 1) {
            getChildFragmentManager().popBackStack(getChildFragmentManager().getBackStackEntryAt(1).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    public BaseFragment getCurrentFragment() {
        // The back stack must be non-empty, or getBackStackEntryAt(-1) throws. The fragment is
        // found by the entry name, so it must have been added under that same tag.
        String tag = getChildFragmentManager().getBackStackEntryAt(getChildFragmentManager().getBackStackEntryCount() - 1).getName();
        return (BaseFragment) getChildFragmentManager().findFragmentByTag(tag);
    }
}
