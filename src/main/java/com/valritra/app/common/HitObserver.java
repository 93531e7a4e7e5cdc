/*
 * Observer base whose completion and error callbacks do nothing, leaving subclasses to implement
 * onNext.
 */
package com.valritra.app.common;

import rx.Observer;

public abstract class HitObserver<T> implements Observer<T> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {

    }
}
