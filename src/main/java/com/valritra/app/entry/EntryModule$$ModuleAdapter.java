/*
 * Dagger adapter for EntryModule. It lists the classes the module may inject, creates the module
 * instance, and registers one provides-binding that delegates to provideOAuthHelper().
 */
package com.valritra.app.entry;

import dagger.internal.BindingsGroup;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import javax.inject.Provider;

public final class EntryModule$$ModuleAdapter extends ModuleAdapter<EntryModule> {
  /**
   * One members-injection key per class in the module's injects list, e.g.
   * "members/com.valritra.app.entry.EntryActivity", which matches the key EntryActivity's adapter
   * registers.
   */
  private static final String[] INJECTS = { "members/com.valritra.app.entry.IntroActivity", "members/com.valritra.app.entry.RegisterActivity", "members/com.valritra.app.entry.LoginActivity", "members/com.valritra.app.entry.EntryActivity", "members/com.valritra.app.entry.RegisterStep0Fragment", "members/com.valritra.app.entry.RegisterStep1Fragment", "members/com.valritra.app.entry.RegisterStep2Fragment", "members/com.valritra.app.entry.RegisterOptionalStep0Fragment", "members/com.valritra.app.entry.RegisterOptionalStep1Fragment", "members/com.valritra.app.entry.RegisterOptionalStep2Fragment", "members/com.valritra.app.entry.ForgotPasswordActivity", "members/com.valritra.app.entry.ForgotPasswordStep1Fragment", "members/com.valritra.app.entry.ForgotPasswordStep2Fragment", "members/com.valritra.app.entry.ForgotPasswordStep3Fragment", "members/com.valritra.app.entry.RegisterNewVocationActivity", "members/com.valritra.app.entry.RegisterNewVocationStep0Fragment", "members/com.valritra.app.entry.RegisterNewVocationStep1Fragment", "members/com.valritra.app.entry.GlanceActivity", "members/com.valritra.app.entry.GlanceFragment", "members/com.valritra.app.entry.EntryNotLoginActivity" };
  private static final Class<?>[] STATIC_INJECTIONS = {};
  private static final Class<?>[] INCLUDES = {};

  public EntryModule$$ModuleAdapter() {
    // The arguments after the arrays mean no overrides, no includes, complete = false and library
    // = false, mirroring the @Module annotation.
    super(EntryModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public EntryModule newModule() {
    return new EntryModule();
  }

  @Override
  public void getBindings(BindingsGroup bindings, EntryModule module) {
    // Bound under OAuthHelper's fully qualified name, the key an @Inject OAuthHelper field
    // resolves to.
    bindings.contributeProvidesBinding("com.valritra.app.entry.OAuthHelper", new ProvideOAuthHelperProvidesAdapter(module));
  }

  public static final class ProvideOAuthHelperProvidesAdapter extends ProvidesBinding<OAuthHelper>
      implements Provider<OAuthHelper> {
    private final EntryModule module;

    public ProvideOAuthHelperProvidesAdapter(EntryModule module) {
      // true marks the binding as a singleton, matching @Singleton; the last two strings name the
      // module and method behind it.
      super("com.valritra.app.entry.OAuthHelper", true, "com.valritra.app.entry.EntryModule", "provideOAuthHelper");
      this.module = module;
      setLibrary(false);
    }

    @Override
    public OAuthHelper get() {
      // Delegates to the module on each call; the singleton flag set in the constructor is what
      // lets Dagger reuse the first result.
      return module.provideOAuthHelper();
    }
  }
}
