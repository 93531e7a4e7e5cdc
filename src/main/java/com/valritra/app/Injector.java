package com.valritra.app;

import com.valritra.app.bang.BangModule;
import com.valritra.app.createtopic.CreateModule;
import com.valritra.app.domain.DomainModule;
import com.valritra.app.entry.EntryModule;
import com.valritra.app.find.FindModule;
import com.valritra.app.me.MeModule;
import com.valritra.app.presenter.PresenterModule;
import com.valritra.app.presenter.ProxyModule;

import dagger.ObjectGraph;

/**
 * Holds the app's object graph, built once by {@link App#onCreate()}, and injects the members of
 * screens, presenters and helpers.
 */
public class Injector {
    private static ObjectGraph sObjectGraph;

    static void init(App app) {
        sObjectGraph = ObjectGraph.create(new AppModule(app), new DomainModule(), new PresenterModule(),
                new ProxyModule(), new EntryModule(), new BangModule(), new MeModule(), new FindModule(),
                new CreateModule());
    }

    public static void inject(Object target) {
        sObjectGraph.inject(target);
    }
}
