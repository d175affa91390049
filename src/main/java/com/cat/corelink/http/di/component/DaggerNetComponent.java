/*
 * Implements NetComponent by pointing each of its four getters at a provider built over the
 * matching NetModule factory. Each provider is wrapped in DoubleCheck, so the module's provide
 * method runs on the first get() and later calls return that same object. A nested Builder gathers
 * the Application and the NetModule, rejects nulls, and needs both before build() can create the
 * component. Injecting a CoreLinkApplication gives it a dispatching injector that has no bindings.
 */
package com.cat.corelink.http.di.component;

import android.app.Application;

import com.cat.corelink.CoreLinkApplication;
import com.cat.corelink.http.AbstBaseApiFacade;
import com.cat.corelink.http.di.module.NetModule;
import com.cat.corelink.http.di.module.NetModule_ProvideActiveContextFactory;
import com.cat.corelink.http.di.module.NetModule_ProvideApiConstantsFactory;
import com.cat.corelink.http.di.module.NetModule_ProvideApiFacadeFactory;
import com.cat.corelink.http.di.module.NetModule_ProvideNetworkManagerFactory;
import com.cat.corelink.http.interfaces.IApiConstants;
import com.cat.corelink.http.interfaces.INetworkManager;

import dagger.android.DispatchingAndroidInjector;

import o.CoreLinkView;
import o.AppModule;
import o.CoreLinkApplicationInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import com.google.common.collect.ImmutableMap;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerNetComponent implements NetComponent {
  /**
   * Filled in by initialize(); the getters below read these fields and assume it has already run.
   */
  private Provider<CoreLinkView> provideActiveContextProvider;

  private Provider<INetworkManager> provideNetworkManagerProvider;

  private Provider<AbstBaseApiFacade> provideApiFacadeProvider;

  private Provider<IApiConstants> provideApiConstantsProvider;

  /**
   * Private, so a component can only be made through Builder.build(), which has already checked
   * that both arguments are set.
   */
  private DaggerNetComponent(NetModule netModuleParam, Application applicationParam) {

    initialize(netModuleParam, applicationParam);
  }

  public static NetComponent.Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new injector on each call from two empty ImmutableMaps, so the injector has no
   * injector factories to dispatch to.
   */
  private DispatchingAndroidInjector<Object>
      dispatchingAndroidInjectorOfObject() {
    return
      DispatchingAndroidInjector_Factory.newInstance(ImmutableMap.of(), ImmutableMap.of());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final NetModule netModuleParam, final Application applicationParam) {

    // Once DoubleCheck caches the first result, later changes to the module's fields are not seen
    // through this component.
    this.provideActiveContextProvider = DoubleCheck.provider(NetModule_ProvideActiveContextFactory.create(netModuleParam));

    this.provideNetworkManagerProvider = DoubleCheck.provider(NetModule_ProvideNetworkManagerFactory.create(netModuleParam));

    this.provideApiFacadeProvider = DoubleCheck.provider(NetModule_ProvideApiFacadeFactory.create(netModuleParam));

    this.provideApiConstantsProvider = DoubleCheck.provider(NetModule_ProvideApiConstantsFactory.create(netModuleParam));
  }

  /**
   * Sets the application's dispatching injector through injectCoreLinkApplication and ignores the
   * instance it returns.
   */
  @Override
  public final void inject(CoreLinkApplication coreLinkApplication) {
    injectCoreLinkApplication(coreLinkApplication);
  }

  @Override
  public final  CoreLinkView getActiveContext() {
    return provideActiveContextProvider.get();
  }

  @Override
  public final  INetworkManager getNetworkManager() {
    return provideNetworkManagerProvider.get();
  }

  @Override
  public final  AbstBaseApiFacade getApiFacade() {
    return provideApiFacadeProvider.get();
  }

  @Override
  public final  IApiConstants getApiConstants() {
    return provideApiConstantsProvider.get();
  }

  private CoreLinkApplication injectCoreLinkApplication(CoreLinkApplication instance) {
    CoreLinkApplicationInjector.injectDispatchingAndroidInjector(instance, dispatchingAndroidInjectorOfObject());
    return instance;
  }

  /**
   * Sets no members on a plain Application, so calling it has no effect.
   */
  @Override
  public final void inject(Application application) {
  }

  /**
   * Fields stay null until their setters run, and build() checks them.
   */
  static final class Builder implements NetComponent.Builder {
    private NetModule netModule;

    private Application application;

    private Builder() {
    }

    @Override
    public final Builder application(Application application) {
      // checkNotNull throws NullPointerException on null, so the failure shows up when the value
      // is set and not later in build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    @Deprecated
    public final Builder ycAppModule(AppModule appModule) {
      // Throws on null but does not store the module, so it has no effect on the component that is
      // built.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    @Override
    public final Builder netModule(NetModule netModule) {
      this.netModule = Preconditions.checkNotNull(netModule);
      return this;
    }

    @Override
    public final NetComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the missing class if
      // application() or netModule() was never called.
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(netModule, NetModule.class);
      return new DaggerNetComponent(netModule, application);
    }
  }
}
