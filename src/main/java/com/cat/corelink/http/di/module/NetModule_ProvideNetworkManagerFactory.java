package com.cat.corelink.http.di.module;

import com.cat.corelink.http.interfaces.INetworkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes NetModule.provideNetworkManager() as a provider. The module calls
 * NetworkManager.getInstance once, keeps the result, and returns that stored manager on later
 * calls.
 */
public final class NetModule_ProvideNetworkManagerFactory implements Factory<INetworkManager> {
  private final NetModule module;

  public NetModule_ProvideNetworkManagerFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public final INetworkManager get() {
    return provideNetworkManager(module);
  }

  public static NetModule_ProvideNetworkManagerFactory create(NetModule module) {
    return new NetModule_ProvideNetworkManagerFactory(module);
  }

  public static INetworkManager provideNetworkManager(NetModule module) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideNetworkManager());
  }
}
