/*
 * Turns the user module's preferences method into a factory whose result is never null. The
 * component calls the static method, and get() passes in the module held by this factory.
 */
package com.cat.corelink.model.user.di.module;

import dagger.internal.Preconditions;
import o.AppPreferences;
import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserModule_ProvideSharedPreferenceFactory implements Factory<AppPreferences> {
  private UserModule module;

  @Override
  public AppPreferences get() {
    return provideSharedPreference(module);
  }

  public static AppPreferences provideSharedPreference(UserModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreference());
  }
}
