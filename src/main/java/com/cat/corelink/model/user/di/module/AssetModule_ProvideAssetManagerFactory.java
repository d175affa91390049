/*
 * Turns the asset module's provide method into a factory whose result is never null. The component
 * calls the static method directly, and get() passes in the module held by this factory.
 */
package com.cat.corelink.model.user.di.module;

import dagger.internal.Preconditions;
import o.AssetManager;
import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AssetModule_ProvideAssetManagerFactory implements Factory<AssetManager> {
  private AssetModule module;

  @Override
  public AssetManager get() {
    return provideAssetManager(module);
  }

  public static AssetManager provideAssetManager(AssetModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAssetManager());
  }
}
