/*
 * Passed to onError by PresenterBase.getMySubject when offline with no cached data; it extends
 * Throwable directly.
 */
package com.valritra.app.presenter;

public class NoNetworkException extends Throwable {
	private static final long serialVersionUID = -2607491088659219489L;

}
