package com.cat.corelink.http.di.module;

import com.cat.corelink.http.parsing.GsonParser;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes ParserModule.provideGsonParser() as a provider. Every get() returns the module's one
 * shared parser after resetting its result.
 */
public final class ParserModule_ProvideGsonParserFactory implements Factory<GsonParser> {
  private final ParserModule module;

  public ParserModule_ProvideGsonParserFactory(ParserModule module) {
    this.module = module;
  }

  @Override
  public final GsonParser get() {
    // A later get() from any caller clears the result that an earlier holder of this parser is
    // still reading.
    return provideGsonParser(module);
  }

  public static ParserModule_ProvideGsonParserFactory create(ParserModule module) {
    return new ParserModule_ProvideGsonParserFactory(module);
  }

  public static GsonParser provideGsonParser(ParserModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideGsonParser());
  }
}
