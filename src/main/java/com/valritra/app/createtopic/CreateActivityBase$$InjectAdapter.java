/*
 * Injects the database and preference services into CreateActivityBase, then passes the same
 * object on so the BaseFragmentActivity fields are filled as well. The steps run in a fixed order.
 * First, attach asks the Linker for three bindings by their string keys. Next, getDependencies
 * reports those bindings. Last, injectMembers reads values from them. injectMembers depends on
 * attach having run first, because until then all three binding fields are null.
 */
package com.valritra.app.createtopic;

import com.valritra.app.common.BaseFragmentActivity;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.interactor.PreferenceInterface;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * An {@code Adapter<CreateActivityBase>} that injects members of {@link CreateActivityBase}.
 * This adapter also injects the members of {@link BaseFragmentActivity}.
 */
public final class CreateActivityBase$$InjectAdapter extends Binding<CreateActivityBase>
    implements MembersInjector<CreateActivityBase> {
  /**
   * Each binding is looked up by its fully qualified key, so renaming or moving DBInterface or
   * PreferenceInterface means changing the key strings below too.
   */
  private Binding<DBInterface> mDatabase;
  private Binding<PreferenceInterface> mPrefService;
  private Binding<BaseFragmentActivity> supertype;

  public CreateActivityBase$$InjectAdapter() {
    // The "members/" key marks this as a binding that fills in the fields of an existing instance,
    // not one that constructs it.
    super(null, "members/com.valritra.app.createtopic.CreateActivityBase", false, CreateActivityBase.class);
  }

  @Override
  public void attach(Linker linker) {
    mDatabase = (Binding<DBInterface>) linker.requestBinding("com.valritra.app.interactor.DBInterface", CreateActivityBase.class, getClass().getClassLoader());
    mPrefService = (Binding<PreferenceInterface>) linker.requestBinding("com.valritra.app.interactor.PreferenceInterface", CreateActivityBase.class, getClass().getClassLoader());
    // The base class is asked for under its own "members/" key, so the supertype fields get their
    // own injector rather than being set here.
    supertype = (Binding<BaseFragmentActivity>) linker.requestBinding("members/com.valritra.app.common.BaseFragmentActivity", CreateActivityBase.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members-injection set because they are used only by injectMembers and
    // not by any get call.
    injectMembersBindings.add(mDatabase);
    injectMembersBindings.add(mPrefService);
    injectMembersBindings.add(supertype);
  }

  @Override
  public void injectMembers(CreateActivityBase object) {
    object.mDatabase = mDatabase.get();
    object.mPrefService = mPrefService.get();
    // Runs after the two fields are set, so the base class's members are injected into the same
    // instance.
    supertype.injectMembers(object);
  }

}
