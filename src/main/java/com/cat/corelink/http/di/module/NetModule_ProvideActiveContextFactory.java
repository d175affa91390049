/*
 * Exposes NetModule.provideActiveContext() as a provider that calls the module on each get(). The
 * value is not null-checked, so a view that is only held weakly and has been cleared comes back as
 * null.
 */
package com.cat.corelink.http.di.module;

import o.CoreLinkView;
import dagger.internal.Factory;

public final class NetModule_ProvideActiveContextFactory implements Factory<CoreLinkView> {
  private final NetModule module;

  public NetModule_ProvideActiveContextFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public final CoreLinkView get() {
    return provideActiveContext(module);
  }

  public static NetModule_ProvideActiveContextFactory create(NetModule module) {
    return new NetModule_ProvideActiveContextFactory(module);
  }

  public static CoreLinkView provideActiveContext(NetModule module) {
    return module.provideActiveContext();
  }
}
