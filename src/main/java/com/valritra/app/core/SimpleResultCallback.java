/*
 * Lets callers implement only onSuccess: onNoUpdate and onError both route to
 * commonHandlingWhenNotSuccess, an empty hook that subclasses may override.
 */
package com.valritra.app.core;

public abstract class SimpleResultCallback<T> implements Session.ResultCallback<T, Object> {

    @Override
    public void onNoUpdate() {
        commonHandlingWhenNotSuccess();
    }

    @Override
    public void onError(Object obj) {
        commonHandlingWhenNotSuccess();
    }
    
    public void commonHandlingWhenNotSuccess() {
    }

}
