/*
 * Fills the injectable fields of an AboutActivity. The shared LockableActivity injector runs
 * first, and then the dataManager field receives a ContactRepository from the provider. The static
 * create method only calls the constructor.
 */
package com.cynera.hidden.contact.ui.more;

import com.cynera.hidden.contact.data.ContactRepository;
import com.cynera.hidden.contact.ui.common.LockableActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
  private final MembersInjector<LockableActivity> baseInjector;
  private final Provider<ContactRepository> dataProvider;

  public AboutActivity_MembersInjector(
      MembersInjector<LockableActivity> baseInjector,
      Provider<ContactRepository> dataProvider) {
    // These asserts run only when the JVM has assertions enabled; otherwise a null argument shows
    // up later as a NullPointerException during injection.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  public static MembersInjector<AboutActivity> create(
      MembersInjector<LockableActivity> baseInjector,
      Provider<ContactRepository> dataProvider) {
    return new AboutActivity_MembersInjector(baseInjector, dataProvider);
  }

  @Override
  public void injectMembers(AboutActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are filled before dataManager, and provider.get() is called on every
    // injection, so whether activities share one repository depends on the provider.
    baseInjector.injectMembers(instance);
    instance.dataManager = dataProvider.get();
  }
}
