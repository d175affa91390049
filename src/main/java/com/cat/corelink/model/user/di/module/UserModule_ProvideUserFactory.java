/*
 * Turns the user module's provideUser into a factory whose result is never null. The component
 * calls the static method, and get() uses the held module.
 */
package com.cat.corelink.model.user.di.module;

import com.cat.corelink.model.user.IUserManager;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class UserModule_ProvideUserFactory implements Factory<IUserManager> {
  private UserModule module;

  @Override
  public IUserManager get() {
    return provideUser(module);
  }

  public static IUserManager provideUser(UserModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUser());
  }
}
