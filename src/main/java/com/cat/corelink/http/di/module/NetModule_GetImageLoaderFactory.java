/*
 * Exposes NetModule.getImageLoader() as a provider. Both get() and the static helper call the
 * module every time and keep nothing here.
 */
package com.cat.corelink.http.di.module;

import dagger.internal.Factory;
import com.nostra13.universalimageloader.core.ImageLoader;
import dagger.internal.Preconditions;

public final class NetModule_GetImageLoaderFactory implements Factory<ImageLoader> {
  private final NetModule module;

  public NetModule_GetImageLoaderFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public final ImageLoader get() {
    return getImageLoader(module);
  }

  public static NetModule_GetImageLoaderFactory create(NetModule module) {
    return new NetModule_GetImageLoaderFactory(module);
  }

  public static ImageLoader getImageLoader(NetModule module) {
    // Throws NullPointerException if the module returns a null ImageLoader.
    return Preconditions.checkNotNullFromProvides(module.getImageLoader());
  }
}
