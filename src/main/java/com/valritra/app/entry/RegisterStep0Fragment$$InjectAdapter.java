/*
 * Supplies and member-injects RegisterStep0Fragment through Dagger's linker. attach resolves two
 * bindings: the PreferenceInterface binding and the members-only binding of EpisodeFragment.
 * getDependencies reports both bindings to the graph. get and injectMembers then set mPref and
 * pass the object on to the superclass injection. attach must run before get or injectMembers,
 * because both binding fields start out null.
 */
package com.valritra.app.entry;

import com.valritra.app.common.EpisodeFragment;
import com.valritra.app.interactor.PreferenceInterface;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class RegisterStep0Fragment$$InjectAdapter extends Binding<RegisterStep0Fragment> implements Provider<RegisterStep0Fragment>, MembersInjector<RegisterStep0Fragment> {
  private Binding<PreferenceInterface> mPref;
  private Binding<EpisodeFragment> supertype;

  public RegisterStep0Fragment$$InjectAdapter() {
    // The first key is for providing instances and the "members/" key is for field injection;
    // false means no single shared instance is kept.
    super("com.valritra.app.entry.RegisterStep0Fragment", "members/com.valritra.app.entry.RegisterStep0Fragment", false, RegisterStep0Fragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mPref = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", RegisterStep0Fragment.class, getClass().getClassLoader());
    // The "members/" key asks only for injecting the superclass's fields, never for constructing
    // an EpisodeFragment.
    supertype = (Binding<EpisodeFragment>) linker.requestBinding("members/com.valritra.app.common.EpisodeFragment", RegisterStep0Fragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both dependencies count as member injections because construction itself needs nothing: get
    // uses the no-argument constructor.
    injectMembersBindings.add(mPref);
    injectMembersBindings.add(supertype);
  }

  @Override
  public RegisterStep0Fragment get() {
    RegisterStep0Fragment result = new RegisterStep0Fragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(RegisterStep0Fragment object) {
    object.mPref = mPref.get();
    // The fragment's own field is filled first, then the superclass fields.
    supertype.injectMembers(object);
  }

}
