/*
 * Keeps the view only through a weak reference and creates the asset manager from that view and
 * the user when constructed.
 */
package com.cat.corelink.model.user.di.module;

import com.cat.corelink.model.user.IUser;

import java.lang.ref.WeakReference;

import o.AssetManager;
import o.CoreLinkView;

public class AssetModule {
    WeakReference<CoreLinkView> mContext;

    AssetManager mAssetManager;

    public AssetModule(CoreLinkView context, IUser user) {
        mContext = new WeakReference<>(context);
        mAssetManager = AssetManager.getInstance(mContext.get(), user);
    }

    public AssetManager provideAssetManager() {
        // Fetches the instance again from the view alone, and the result replaces the stored
        // manager; get() may return null once the view has been collected.
        mAssetManager = AssetManager.getInstance(mContext.get());
        return mAssetManager;
    }
}
