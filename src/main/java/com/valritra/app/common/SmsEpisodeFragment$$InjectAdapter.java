/*
 * Dagger 1 binding that creates SmsEpisodeFragment instances and fills their injected fields.
 * attach must run first: it resolves the bindings for the two fields and for EpisodeFragment's
 * members, which getDependencies then reports so the linker can check the graph. get builds a
 * fragment with the no-argument constructor and passes it to injectMembers, which sets this
 * class's fields and then hands the object to the superclass binding.
 */
package com.valritra.app.common;

import com.valritra.app.entry.OAuthHelper;
import com.valritra.app.interactor.PreferenceInterface;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link SmsEpisodeFragment}'s members.
 */
public final class SmsEpisodeFragment$$InjectAdapter extends Binding<SmsEpisodeFragment>
    implements Provider<SmsEpisodeFragment>, MembersInjector<SmsEpisodeFragment> {
  private Binding<Lazy<OAuthHelper>> mOAuthHelper;
  private Binding<PreferenceInterface> mPref;
  private Binding<EpisodeFragment> supertype;

  public SmsEpisodeFragment$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get call returns a new
    // fragment.
    super("com.valritra.app.common.SmsEpisodeFragment", "members/com.valritra.app.common.SmsEpisodeFragment", false, SmsEpisodeFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    mOAuthHelper = (Binding<Lazy<OAuthHelper>>) linker.requestBinding("dagger.Lazy<com.valritra.app.entry.OAuthHelper>", SmsEpisodeFragment.class, getClass().getClassLoader());
    mPref = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", SmsEpisodeFragment.class, getClass().getClassLoader());
    supertype = (Binding<EpisodeFragment>) linker.requestBinding("members/com.valritra.app.common.EpisodeFragment", SmsEpisodeFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mOAuthHelper);
    injectMembersBindings.add(mPref);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SmsEpisodeFragment get() {
    SmsEpisodeFragment result = new SmsEpisodeFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SmsEpisodeFragment object) {
    object.mOAuthHelper = mOAuthHelper.get();
    object.mPref = mPref.get();
    // The superclass binding injects EpisodeFragment's own fields after these two are set.
    supertype.injectMembers(object);
  }

}
