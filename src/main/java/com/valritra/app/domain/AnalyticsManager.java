/*
 * Wraps the Application passed in, which DomainModule supplies as a singleton.
 */
package com.valritra.app.domain;

import android.app.Application;

public class AnalyticsManager {
	private Application app;

	public AnalyticsManager(Application app) {
		this.app = app;
	}

	public void registerAppEnter() {

	}
}
