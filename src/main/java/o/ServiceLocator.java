/*
 * Creates one AnalyticsManager per locator and hands it out as the SDK facade or as the source of
 * Crashlytics.
 */
package o;

import com.cat.corelink.CoreLinkApplication;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class ServiceLocator {

	protected AnalyticsManager facade;

	public ServiceLocator(final CoreLinkApplication application) {
		if (application != null) {
			facade = new AnalyticsManager(application);
		}
	}

	public SdkFacade provideSdkFacade() {
		return facade;
	}

	/**
	 * Throws NullPointerException if the locator was built with a null application, because facade
	 * then stays null.
	 */
	public FirebaseCrashlytics provideCrashlytics() {
		return facade.getCrashlytics();
	}
}
