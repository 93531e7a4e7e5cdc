/*
 * Describes FindModule to Dagger at runtime: it lists the three fragments whose members the module
 * may inject, declares no static injections or included modules, and creates module instances with
 * the no-argument constructor.
 */
package com.valritra.app.find;

import dagger.internal.ModuleAdapter;

public final class FindModule$$ModuleAdapter extends ModuleAdapter<FindModule> {
  private static final String[] INJECTS = { "members/com.valritra.app.find.FindFragment", "members/com.valritra.app.find.AdsImageFragment", "members/com.valritra.app.find.OfficalSpecialFragment", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public FindModule$$ModuleAdapter() {
    super(FindModule.class, INJECTS, STATIC_INJECTIONS,
        false, INCLUDES, false, false);
  }

  @Override
  public FindModule newModule() {
    return new FindModule();
  }
}
