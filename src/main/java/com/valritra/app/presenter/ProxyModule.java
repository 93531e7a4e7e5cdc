package com.valritra.app.presenter;

import dagger.Provides;

import javax.inject.Singleton;

/**
 * Dagger module that provides the singleton {@link PresenterProxy}.
 */
@dagger.Module(
        library = true
)

public class ProxyModule {
    /**
     * Singleton, so every injection shares one PresenterProxy instance.
     */
    @Provides @Singleton
    public PresenterProxy provideProxy() {
        return new PresenterProxy();
    }

}
