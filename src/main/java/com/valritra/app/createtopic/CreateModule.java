/*
 * Lists seven creation and contact-picking screens as injection targets; complete = false allows
 * dependencies that this module does not provide itself.
 */
package com.valritra.app.createtopic;

import dagger.Module;

@Module(
    complete = false,
    injects = {
      CreateNewTopicActivity.class, CreateNewHelpActivity.class, CreateNewVoteActivity.class, CreateNewBlogActivity.class, CreateNewEventActivity.class,
      ChooseContactActivity.class, ChooseContactFragment.class
    }
)

public class CreateModule {
}
