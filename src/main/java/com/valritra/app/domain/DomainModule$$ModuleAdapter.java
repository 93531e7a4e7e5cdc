/*
 * Registers the five provider methods of DomainModule with Dagger's object graph at run time.
 * getBindings builds one adapter per method, each holding the module instance and filed under the
 * fully qualified name of the type it yields. The linker calls attach on each adapter whose method
 * takes an Application, to resolve that dependency. getDependencies reports it for graph
 * validation, and get then calls the module method with the resolved Application. The two adapters
 * whose methods take no arguments hold only the module, and their get calls straight through to
 * it.
 */
package com.valritra.app.domain;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.interactor.PreferenceInterface;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import rx.subscriptions.CompositeSubscription;

/**
 * Contributes the bindings provided by {@link DomainModule}.
 */
public final class DomainModule$$ModuleAdapter extends ModuleAdapter<DomainModule> {
  /**
   * Empty arrays: the module names no entry-point types, requests no static injection and includes
   * no other modules.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public DomainModule$$ModuleAdapter() {
    // These flags mirror the @Module annotation: complete false lets the Application binding come
    // from another module, and library true suppresses errors for bindings nobody uses.
    super(DomainModule.class, INJECTS, STATIC_INJECTIONS,
        false /*overrides*/,
        INCLUDES,
        false /*complete*/,
        true /*library*/);
  }

  @Override
  public DomainModule newModule() {
    return new DomainModule();
  }

  @Override
  public void getBindings(BindingsGroup map, DomainModule module) {
    // Keys are plain class-name strings, so each must match the key a consumer requests for that
    // type; a mismatch leaves the dependency unresolved when the graph is linked.
    map.contributeProvidesBinding("com.valritra.app.interactor.PreferenceInterface", new ProvidePreferencInterfaceProvidesAdapter(module));
    map.contributeProvidesBinding("com.nostra13.universalimageloader.core.DisplayImageOptions", new ProvideImageLoaderOptionProvidesAdapter(module));
    map.contributeProvidesBinding("com.valritra.app.interactor.DBInterface", new ProvideDBInstanceProvidesAdapter(module));
    map.contributeProvidesBinding("rx.subscriptions.CompositeSubscription", new ProvideCompositeSubscriptionProvidesAdapter(module));
    map.contributeProvidesBinding("com.valritra.app.domain.AnalyticsManager", new ProvideAnalyticsManagerProvidesAdapter(module));
  }

  /**
   * Provides Dagger binding to non-static scoped method {@link com.valritra.app.domain.DomainModule#provideAnalyticsManager(android.app.Application)}.
   * The scope of the provided binding is {@link javax.inject.Singleton}.
   */
  public static final class ProvideAnalyticsManagerProvidesAdapter extends ProvidesBinding<AnalyticsManager> implements Provider<AnalyticsManager> {
    private final DomainModule module;
    private Binding<Application> app;

    public ProvideAnalyticsManagerProvidesAdapter(DomainModule module) {
      // The true argument marks the binding as singleton, so Dagger hands out one AnalyticsManager
      // per graph rather than calling the module on every request.
      super("com.valritra.app.domain.AnalyticsManager", true, "com.valritra.app.domain.DomainModule", "provideAnalyticsManager");
      this.module = module;
      // Matches the module's library setting so an unused binding is not reported as an error.
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      // Resolved at link time, before any get call; the Application binding must be contributed
      // elsewhere, since this module does not provide it.
      app = (Binding<Application>) linker.requestBinding("android.app.Application", DomainModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listed under getBindings because the Application is obtained through get, not by member
      // injection.
      getBindings.add(app);
    }

    @Override
    public AnalyticsManager get() {
      return module.provideAnalyticsManager(app.get());
    }
  }

  /**
   * Provides Dagger binding to non-static non-scoped method {@link com.valritra.app.domain.DomainModule#provideCompositeSubscription()}.
   */
  public static final class ProvideCompositeSubscriptionProvidesAdapter extends ProvidesBinding<CompositeSubscription> implements Provider<CompositeSubscription> {
    private final DomainModule module;

    public ProvideCompositeSubscriptionProvidesAdapter(DomainModule module) {
      // false means not singleton, so each request calls provideCompositeSubscription and receives
      // a new container.
      super("rx.subscriptions.CompositeSubscription", false, "com.valritra.app.domain.DomainModule", "provideCompositeSubscription");
      this.module = module;
      setLibrary(true);
    }

    /**
     * Needs no attach step because provideCompositeSubscription takes no arguments, so get
     * forwards straight to the module.
     */
    @Override
    public CompositeSubscription get() {
      return module.provideCompositeSubscription();
    }
  }

  /**
   * Provides Dagger binding to non-static scoped method {@link com.valritra.app.domain.DomainModule#provideDBInstance(android.app.Application)}.
   * The scope of the provided binding is {@link javax.inject.Singleton}.
   */
  public static final class ProvideDBInstanceProvidesAdapter extends ProvidesBinding<DBInterface> implements Provider<DBInterface> {
    private final DomainModule module;
    private Binding<Application> app;

    public ProvideDBInstanceProvidesAdapter(DomainModule module) {
      // Singleton flag set, so every consumer of the DBInterface key, including
      // GetProvinceActivity's injected field, shares one database service.
      super("com.valritra.app.interactor.DBInterface", true, "com.valritra.app.domain.DomainModule", "provideDBInstance");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      app = (Binding<Application>) linker.requestBinding("android.app.Application", DomainModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    @Override
    public DBInterface get() {
      // app.get() yields the Application linked in attach; calling get before attach would
      // dereference a null field.
      return module.provideDBInstance(app.get());
    }
  }

  /**
   * Provides Dagger binding to non-static non-scoped method {@link com.valritra.app.domain.DomainModule#provideImageLoaderOption()}.
   */
  public static final class ProvideImageLoaderOptionProvidesAdapter extends ProvidesBinding<DisplayImageOptions> implements Provider<DisplayImageOptions> {
    private final DomainModule module;

    public ProvideImageLoaderOptionProvidesAdapter(DomainModule module) {
      // Not singleton: each request builds a new DisplayImageOptions through the module's builder
      // chain.
      super("com.nostra13.universalimageloader.core.DisplayImageOptions", false, "com.valritra.app.domain.DomainModule", "provideImageLoaderOption");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public DisplayImageOptions get() {
      return module.provideImageLoaderOption();
    }
  }

  /**
   * Provides Dagger binding to non-static scoped method {@link com.valritra.app.domain.DomainModule#providePreferencInterface(android.app.Application)}.
   * The scope of the provided binding is {@link javax.inject.Singleton}.
   */
  public static final class ProvidePreferencInterfaceProvidesAdapter extends ProvidesBinding<PreferenceInterface> implements Provider<PreferenceInterface> {
    private final DomainModule module;
    private Binding<Application> app;

    public ProvidePreferencInterfaceProvidesAdapter(DomainModule module) {
      // Singleton, so one PreferenceInterface instance is shared across the graph.
      super("com.valritra.app.interactor.PreferenceInterface", true, "com.valritra.app.domain.DomainModule", "providePreferencInterface");
      this.module = module;
      setLibrary(true);
    }

    @Override
    public void attach(Linker linker) {
      app = (Binding<Application>) linker.requestBinding("android.app.Application", DomainModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(app);
    }

    @Override
    public PreferenceInterface get() {
      return module.providePreferencInterface(app.get());
    }
  }
}
