package com.cat.corelink.http.di.module;

import com.cat.corelink.http.parsing.JSONApiParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes ParserModule.provideJSONApiParser() as a provider. The module makes one parser on first
 * use and resets its result on every call, so all callers share one object whose state is cleared
 * on each get().
 */
public final class ParserModule_ProvideJSONApiParserFactory implements Factory<JSONApiParser> {
  private final ParserModule module;

  public ParserModule_ProvideJSONApiParserFactory(ParserModule module) {
    this.module = module;
  }

  @Override
  public final JSONApiParser get() {
    return provideJSONApiParser(module);
  }

  public static ParserModule_ProvideJSONApiParserFactory create(ParserModule module) {
    return new ParserModule_ProvideJSONApiParserFactory(module);
  }

  public static JSONApiParser provideJSONApiParser(ParserModule module) {
    // Throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(module.provideJSONApiParser());
  }
}
