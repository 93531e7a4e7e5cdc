/*
 * Tells Dagger how to build the domain services. Image display options and RxJava subscription
 * containers are created anew for each request. The analytics manager, ORMLite database service
 * and preference store are single shared instances built from the injected Application. complete =
 * false lets that Application come from another module.
 */
package com.valritra.app.domain;

import android.app.Application;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.valritra.app.interactor.DBInterface;
import com.valritra.app.interactor.PreferenceInterface;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import rx.subscriptions.CompositeSubscription;

@Module(complete = false, library = true)
public class DomainModule {
	@Provides
	public DisplayImageOptions provideImageLoaderOption() {
		// Images are cached in memory and on disk; RGB_565 uses two bytes per pixel instead of
		// four.
		return new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).considerExifParams(true)
				.build();
	}

	@Provides
	public CompositeSubscription provideCompositeSubscription() {
		return new CompositeSubscription();
	}

	@Provides
	@Singleton
	public AnalyticsManager provideAnalyticsManager(Application app) {
		return new AnalyticsManager(app);
	}

	@Provides
	@Singleton
	public DBInterface provideDBInstance(Application app) {
		return new MyOrmDBService(app);
	}

	@Provides
	@Singleton
	public PreferenceInterface providePreferencInterface(Application app) {
		return new MyPreference(app);
	}
}
