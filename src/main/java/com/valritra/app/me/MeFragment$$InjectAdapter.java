package com.valritra.app.me;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valritra.app.common.BaseFragment;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.interactor.PreferenceInterface;
import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding is a single entry in our object graph. Each binding knows how to
 * inject dependencies into the instances it creates. In this case, we must
 * inject MeFragment's superclasses. Otherwise Dagger would ignore the
 * {@literal @}Inject annotation on those classes.
 */
public final class MeFragment$$InjectAdapter extends Binding<com.valritra.app.me.MeFragment> 
    implements MembersInjector<com.valritra.app.me.MeFragment>, Provider<com.valritra.app.me.MeFragment> {

  private Binding<DBInterface> mDatabase;
  private Binding<DisplayImageOptions> mImgOpt;
  private Binding<PreferenceInterface> mPref;
  private Binding<PresenterProxy> mProxy;
  private Binding<BaseFragment> supertype;

  public MeFragment$$InjectAdapter() {
    // The provide key is the class name and the members key is its "members/" form. false means
    // not a singleton, so each get() builds a new fragment.
    super("com.valritra.app.me.MeFragment", "members/com.valritra.app.me.MeFragment", false, com.valritra.app.me.MeFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    mDatabase = (Binding<DBInterface>) linker.requestBinding("com.valritra.app.interactor.DBInterface", com.valritra.app.me.MeFragment.class, getClass().getClassLoader());
    mImgOpt = (Binding<DisplayImageOptions>) linker.requestBinding("com.nostra13.universalimageloader.core.DisplayImageOptions", com.valritra.app.me.MeFragment.class, getClass().getClassLoader());
    mPref = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", com.valritra.app.me.MeFragment.class, getClass().getClassLoader());
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", com.valritra.app.me.MeFragment.class, getClass().getClassLoader());
    // Requests only BaseFragment's members. The trailing flags let BaseFragment have no @Inject
    // fields without the graph reporting an error.
    supertype = (Binding<BaseFragment>) linker.requestBinding("members/com.valritra.app.common.BaseFragment", com.valritra.app.me.MeFragment.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies for bindings/providers that are
   * needed for a given binding.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Everything goes to injectMembersBindings and nothing to getBindings, because the no-argument
    // constructor needs no dependencies.
    injectMembersBindings.add(mDatabase);
    injectMembersBindings.add(mImgOpt);
    injectMembersBindings.add(mPref);
    injectMembersBindings.add(mProxy);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a fully-injected instance of our MeFragment. Dagger uses
   * a no-arguments constructor or a constructor annotated {@literal @}Inject
   * to instantiate a class's instance.
   */
  @Override
  public com.valritra.app.me.MeFragment get() {
    // The plain constructor is used, so nothing is injected until injectMembers runs.
    com.valritra.app.me.MeFragment result = new com.valritra.app.me.MeFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code result}.
   */
  @Override
  public void injectMembers(com.valritra.app.me.MeFragment object) {
    // MeFragment's own fields are set first. BaseFragment's fields are filled by the supertype
    // binding afterwards.
    object.mDatabase = mDatabase.get();
    object.mImgOpt = mImgOpt.get();
    object.mPref = mPref.get();
    object.mProxy = mProxy.get();
    supertype.injectMembers(object);
  }

}
