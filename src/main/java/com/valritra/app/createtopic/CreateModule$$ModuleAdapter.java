/*
 * Registers CreateModule with Dagger. INJECTS lists the "members/" keys of the seven activities
 * and fragments, which must match the injects list in CreateModule, and the static-injection and
 * include lists are empty. newModule returns a fresh CreateModule.
 */
package com.valritra.app.createtopic;

import dagger.internal.ModuleAdapter;

/**
 * Dagger's {@code ModuleAdapter} for {@link CreateModule}.
 */
public final class CreateModule$$ModuleAdapter extends ModuleAdapter<CreateModule> {
  private static final String[] INJECTS = {
      "members/com.valritra.app.createtopic.CreateNewTopicActivity",
      "members/com.valritra.app.createtopic.CreateNewHelpActivity",
      "members/com.valritra.app.createtopic.CreateNewVoteActivity",
      "members/com.valritra.app.createtopic.CreateNewBlogActivity",
      "members/com.valritra.app.createtopic.CreateNewEventActivity",
      "members/com.valritra.app.createtopic.ChooseContactActivity",
      "members/com.valritra.app.createtopic.ChooseContactFragment"
  };

  private static final Class<?>[] STATIC_INJECTIONS = {

  };

  private static final Class<?>[] INCLUDES = {

  };

  public CreateModule$$ModuleAdapter() {
    super(CreateModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, false);
  }

  @Override
  public CreateModule newModule() {
    return new CreateModule();
  }
}
