/*
 * Builds a component that hands out the user manager, per-user preferences and asset manager by
 * passing each request to a static factory method with the module the component was built from.
 * Callers get a Builder from builder(), supply both modules, then call build(); the Builder
 * rejects null modules and refuses to build until both are set. Each getter calls the module's
 * provide method again, so this class caches nothing itself.
 */
package com.cat.corelink.model.user.di.component;

import com.cat.corelink.model.user.IUserManager;
import com.cat.corelink.model.user.di.module.AssetModule;
import com.cat.corelink.model.user.di.module.AssetModule_ProvideAssetManagerFactory;
import com.cat.corelink.model.user.di.module.UserModule;
import com.cat.corelink.model.user.di.module.UserModule_ProvideSharedPreferenceFactory;
import com.cat.corelink.model.user.di.module.UserModule_ProvideUserFactory;

import dagger.internal.Preconditions;
import o.AppPreferences;
import o.AssetManager;

public final class DaggerUserComponent implements UserComponent {
   private final UserModule userModule;

   private final AssetModule assetModule;

   private DaggerUserComponent(Builder builder) {
      this.userModule = builder.userModule;
      this.assetModule = builder.assetModule;
   }

   public static Builder builder() {
      return new Builder();
   }

   @Override
   public final IUserManager getUser() {
      // Each call asks the module again, and the factory throws if the module returns null.
      return UserModule_ProvideUserFactory.provideUser(userModule);
   }

   @Override
   public final AppPreferences getSharedPreference() {
      return UserModule_ProvideSharedPreferenceFactory.provideSharedPreference(userModule);
   }

   @Override
   public final AssetManager getAssetManager() {
      return AssetModule_ProvideAssetManagerFactory.provideAssetManager(assetModule);
   }

   public static final class Builder {
      private UserModule userModule;

      private AssetModule assetModule;

      private Builder() {
      }

      public final Builder userModule(UserModule userModuleParam) {
         // checkNotNull throws NullPointerException for a null module, so a null can never be
         // stored here.
         userModule = Preconditions.checkNotNull(userModuleParam);
         return this;
      }

      public final Builder assetModule(AssetModule assetModuleParam) {
         assetModule = Preconditions.checkNotNull(assetModuleParam);
         return this;
      }

      public final UserComponent build() {
         // checkBuilderRequirement throws IllegalStateException if either module was never set, so
         // build() fails fast rather than producing a component that would fail on first use.
         Preconditions.checkBuilderRequirement(userModule, UserModule.class);
         Preconditions.checkBuilderRequirement(assetModule, AssetModule.class);
         return new DaggerUserComponent(this);
      }
   }
}
