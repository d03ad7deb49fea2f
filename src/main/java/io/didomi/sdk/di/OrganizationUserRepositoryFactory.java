/*
 * Exposes the OrganizationUserRepository held by a CoreModule as a provider, throwing
 * NullPointerException if that field is null.
 */
package io.didomi.sdk.di;

import dagger.internal.Preconditions;
import io.didomi.sdk.user.OrganizationUserRepository;
import javax.inject.Provider;

public final class OrganizationUserRepositoryFactory implements Provider<OrganizationUserRepository> {
  private final CoreModule module;

  public OrganizationUserRepositoryFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public OrganizationUserRepository get() {
    // Returns the module's stored repository each time; nothing is created here.
    return provideOrganizationUserRepository(module);
  }

  public static OrganizationUserRepositoryFactory create(CoreModule module) {
    return new OrganizationUserRepositoryFactory(module);
  }

  public static OrganizationUserRepository provideOrganizationUserRepository(CoreModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getOrganizationUserRepository());
  }
}
