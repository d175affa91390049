package com.cat.corelink.http.di.module;

import com.cat.corelink.http.AbstBaseApiFacade;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes NetModule.provideApiFacade() as a provider. The module builds the facade once and reuses
 * it, and checkNotNullFromProvides throws NullPointerException if it returns null.
 */
public final class NetModule_ProvideApiFacadeFactory implements Factory<AbstBaseApiFacade> {
  private final NetModule module;

  public NetModule_ProvideApiFacadeFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public final AbstBaseApiFacade get() {
    return provideApiFacade(module);
  }

  public static NetModule_ProvideApiFacadeFactory create(NetModule module) {
    return new NetModule_ProvideApiFacadeFactory(module);
  }

  public static AbstBaseApiFacade provideApiFacade(NetModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideApiFacade());
  }
}
