package o;

import com.cat.corelink.CoreLinkApplication;

public class ServiceLocator {

	protected SdkFacadeImpl facade;

	/**
	 * With a null application no facade is built, and provideSdkFacade then returns null.
	 */
	public ServiceLocator(final CoreLinkApplication application) {
		if (application != null) {
			facade = new SdkFacadeImpl(application);
		}
	}

	public SdkFacade provideSdkFacade() {
		return facade;
	}

	public CrashReporter provideCrashlytics() {
		return facade.getCrashlytics();
	}
}
