package com.cat.corelink.http.di.module;

import com.cat.corelink.http.interfaces.IApiConstants;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes NetModule.provideApiConstants() as a provider. The module keeps one instance and makes
 * it on first use, so repeated get() calls return the same object.
 */
public final class NetModule_ProvideApiConstantsFactory implements Factory<IApiConstants> {
  private final NetModule module;

  public NetModule_ProvideApiConstantsFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public final IApiConstants get() {
    return provideApiConstants(module);
  }

  public static NetModule_ProvideApiConstantsFactory create(NetModule module) {
    return new NetModule_ProvideApiConstantsFactory(module);
  }

  public static IApiConstants provideApiConstants(NetModule module) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideApiConstants());
  }
}
