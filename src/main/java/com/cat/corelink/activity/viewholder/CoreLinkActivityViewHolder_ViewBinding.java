/*
 * Wires CoreLinkActivityViewHolder's four view fields from a view tree and clears them on unbind.
 * Each required lookup fails if the id is missing, and unbind may run only once.
 */
package com.cat.corelink.activity.viewholder;

import android.view.View;

import androidx.fragment.app.FragmentTabHost;

import butterknife.Unbinder;

import com.cat.corelink.R;
import com.cat.corelink.views.navdrawer.CustomDrawerLayout;
import com.google.android.material.navigation.NavigationView;

import butterknife.internal.Utils;

public class CoreLinkActivityViewHolder_ViewBinding implements Unbinder {
	private CoreLinkActivityViewHolder target;

	public CoreLinkActivityViewHolder_ViewBinding(CoreLinkActivityViewHolder target, View source) {
		this.target = target;

		target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'mDrawerLayout'", CustomDrawerLayout.class);
		target.mLeftDrawer = Utils.findRequiredViewAsType(source, R.id.left_drawer, "field 'mLeftDrawer'", NavigationView.class);
		target.fragmentSearchContainer = Utils.findRequiredView(source, R.id.search_fragment_parent, "field 'fragmentSearchContainer'");
		// The tab host uses the platform id android.R.id.tabhost rather than an app id, so the
		// layout must declare it that way.
		target.tabHost = Utils.findRequiredViewAsType(source, android.R.id.tabhost, "field 'tabHost'", FragmentTabHost.class);
	}

	@Override
	public void unbind() {
		CoreLinkActivityViewHolder target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// The badges map is not touched here; only the bound views are dropped.
		target.mDrawerLayout = null;
		target.mLeftDrawer = null;
		target.fragmentSearchContainer = null;
		target.tabHost = null;
	}
}
