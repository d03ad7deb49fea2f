/*
 * Supplies a ConsentStringEncoder by calling ContextModule.provideConsentStringEncoder, which
 * builds it from the module's stored context. It throws NullPointerException if that call returns
 * null.
 */
package io.didomi.sdk.di;

import dagger.internal.Preconditions;
import io.didomi.sdk.consent.ConsentStringEncoder;
import javax.inject.Provider;

public final class ConsentStringEncoderFactory implements Provider<ConsentStringEncoder> {
  private final ContextModule module;

  public ConsentStringEncoderFactory(ContextModule module) {
    this.module = module;
  }

  @Override
  public ConsentStringEncoder get() {
    // No providers are involved; each call goes straight to the module, whose method constructs a
    // new encoder.
    return provideConsentStringEncoder(module);
  }

  public static ConsentStringEncoderFactory create(ContextModule module) {
    return new ConsentStringEncoderFactory(module);
  }

  public static ConsentStringEncoder provideConsentStringEncoder(ContextModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConsentStringEncoder());
  }
}
