package com.valritra.app.msg.db;

import com.valritra.app.presenter.PresenterProxy;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binding<T>} implementation which injects Fields, and uses an
 * {@link Provider} of the constructor locatable JIT requirements.
 * <p>
 * Enable using the fully-qualified target binding class name in a
 * {@link dagger.Module} {@code @Injects} annotation.
 */
public final class NicknameMapManager$$InjectAdapter extends Binding<NicknameMapManager> implements Provider<NicknameMapManager>, MembersInjector<NicknameMapManager> {
  /**
   * Binding for the PresenterProxy field, resolved in attach.
   */
  private Binding<PresenterProxy> mProxy;

  /** Constructs an InjectAdapter connections. */
  public NicknameMapManager$$InjectAdapter() {
    // The arguments are the provide key, the members key and singleton=false. The class keeps its
    // own single instance through getInstance.
    super("com.valritra.app.msg.db.NicknameMapManager", "members/com.valritra.app.msg.db.NicknameMapManager", false, NicknameMapManager.class);
  }

  /**
   * {@inheritDoc}
   *
   * <p>Link the required injections and store the reference for later user.
   */
  @Override
  public void attach(Linker linker) {
    // Field declarations are always FQCN.
    mProxy = (Binding<PresenterProxy>) linker.requestBinding("com.valritra.app.presenter.PresenterProxy", NicknameMapManager.class, getClass().getClassLoader());
  }

  /**
   * {@inheritDoc}
   *
   * <p>Depend on the required bindings, no collection injections requested.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Listed as a members dependency because PresenterProxy is injected into a field, not a
    // constructor argument.
    injectMembersBindings.add(mProxy);
  }

  /** {@inheritDoc} */
  @Override
  public NicknameMapManager get() {
    // The no-arg constructor already calls Injector.inject(this), so mProxy is assigned there and
    // again just below.
    NicknameMapManager result = new NicknameMapManager();
    injectMembers(result);
    return result;
  }

  /** {@inheritDoc} */
  @Override
  public void injectMembers(NicknameMapManager object) {
    // Needs attach to have run first, or mProxy is null.
    object.mProxy = mProxy.get();
  }

}
