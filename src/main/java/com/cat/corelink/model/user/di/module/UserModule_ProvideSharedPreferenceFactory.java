package com.cat.corelink.model.user.di.module;

import dagger.internal.Preconditions;
import o.UserPreferenceStore;
import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserModule_ProvideSharedPreferenceFactory implements Factory<UserPreferenceStore> {
  private UserModule module;

  @Override
  public UserPreferenceStore get() {
    return provideSharedPreference(module);
  }

  // Re-queries the module on every call and holds nothing, so the store tracks the manager's
  // current ID token.
  public static UserPreferenceStore provideSharedPreference(UserModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreference());
  }
}
