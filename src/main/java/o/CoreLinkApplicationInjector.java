/*
 * Static helper that stores a given DispatchingAndroidInjector in the application's
 * dispatchingAndroidInjector field, so the injection framework can fill that field from outside
 * the class.
 */
package o;

import com.cat.corelink.CoreLinkApplication;

import dagger.android.DispatchingAndroidInjector;

public final class CoreLinkApplicationInjector
{
  public static void injectDispatchingAndroidInjector(CoreLinkApplication application, DispatchingAndroidInjector<Object> dispatchingAndroidInjector)
  {
    application.dispatchingAndroidInjector = dispatchingAndroidInjector;
  }
}
