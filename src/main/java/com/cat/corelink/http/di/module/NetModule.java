package com.cat.corelink.http.di.module;

import com.cat.corelink.http.AbstBaseApiFacade;
import com.cat.corelink.http.CatAppApiConstants;
import com.cat.corelink.http.CoreLinkApiFacade;
import com.cat.corelink.http.NetworkManager;
import com.cat.corelink.http.interfaces.IApiConstants;
import com.cat.corelink.http.interfaces.INetworkManager;

import java.lang.ref.WeakReference;

import o.CoreLinkView;
import o.AppScope;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The container for all component which is implemented in network layer.
 * All object instances is injected and created coming from here.
 */
public class NetModule {
	// Weak reference to the {@link CoreLinkView}
    WeakReference<CoreLinkView> mContext;
    // Instance of the {@link INetworkManager}
    NetworkManager mNetworkManager;
    // Instance of the {@link IApiConstants}
    IApiConstants mApiConstants;
    // Instance of the {@link AbstBaseApiFacade}
    AbstBaseApiFacade mApiFacade;

    /**
     * Create new {@link NetModule}
     *
     * @param context The application {@link CoreLinkView}
     */
    public NetModule(CoreLinkView context) {
        // Held weakly, so provideActiveContext returns null once the context is collected.
        mContext = new WeakReference<CoreLinkView>(context);
        mApiConstants = new CatAppApiConstants();
        // The constants and facade are created eagerly, so their lazy branches below only run if
        // these fields are cleared. The facade receives the strong context passed in here.
        mApiFacade = new CoreLinkApiFacade(context);
    }
    
    /**
     * Gets active {@link CoreLinkView}
     * @return The {@link CoreLinkView}
     */
    @AppScope
	public CoreLinkView provideActiveContext() {
		return mContext.get();
	}

    /**
     * Gets instance of the {@link INetworkManager}
     * @return The {@link INetworkManager} object
     */
    @AppScope
	public INetworkManager provideNetworkManager() {
		// Cached here because NetworkManager.getInstance may replace its singleton when the
		// context changes. This module keeps the first manager it got.
		if(null == mNetworkManager) 
			mNetworkManager = NetworkManager.getInstance(provideActiveContext());
		return mNetworkManager;
	}
    
    /**
     * Gets instance of the {@link IApiConstants}
     * @return The {@link IApiConstants} object
     */
    @AppScope
	public IApiConstants provideApiConstants() {
		if(null == mApiConstants) 
			mApiConstants = new CatAppApiConstants();
		return mApiConstants;
	}

    /**
     * Gets instance of the {@link AbstBaseApiFacade}
     * @return The {@link AbstBaseApiFacade} object
     */
    @AppScope
    public AbstBaseApiFacade provideApiFacade() {
        if(null == mApiFacade)
            mApiFacade = new CoreLinkApiFacade(provideActiveContext());
        return mApiFacade;
    }

    /**
     * Gets instance of the {@link ImageLoader}
     * @return The {@link ImageLoader} object
     */
    @AppScope
    public ImageLoader getImageLoader() {
        // Goes through provideNetworkManager, so asking for the image loader also creates the
        // network manager.
        return provideNetworkManager().getImageLoader();
    }
}
