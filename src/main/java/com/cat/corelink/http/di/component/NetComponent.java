package com.cat.corelink.http.di.component;

import android.app.Application;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.AbstBaseApiFacade;
import com.cat.corelink.http.di.module.NetModule;
import com.cat.corelink.http.interfaces.IApiConstants;
import com.cat.corelink.http.interfaces.INetworkManager;

import dagger.android.AndroidInjector;
import o.CoreLinkView;
import o.AppModule;
import o.AppScope;

/**
 * The container for all component which is implemented in network layer.
 * All object instances is injected and created coming from here.
 */
@AppScope
public interface NetComponent extends AndroidInjector<CoreLinkApplication> {

    /**
     * Gets active {@link CoreLinkView}
     *
     * @return The {@link CoreLinkView}
     */
	CoreLinkView getActiveContext();

    /**
     * Gets instance of the {@link INetworkManager}
     *
     * @return The {@link INetworkManager} object
     */
	INetworkManager getNetworkManager();

    /**
     * Gets instance of the {@link AbstBaseApiFacade}
     *
     * @return The {@link AbstBaseApiFacade} object
     */
	AbstBaseApiFacade getApiFacade();

    /**
     * Gets instance of the {@link IApiConstants}
     *
     * @return The {@link IApiConstants} object
     */
	IApiConstants getApiConstants();
	
	/**
     * Inject members in the {@link Application} object.
     * @param application The injected object
     */
	void inject(Application application);
	
	/**
	 * build() requires application and netModule to be set; ycAppModule is accepted but has no
	 * effect on the result.
	 */
	interface Builder {
	    Builder application(Application application);

	    /**
	     * Deprecated in the implementing builder.
	     */
	    Builder ycAppModule(AppModule appModule);

	    Builder netModule(NetModule netModule);

	    NetComponent build();
	}
}
