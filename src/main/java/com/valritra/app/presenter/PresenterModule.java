/*
 * Builds the objects the presenters need: singleton presenter implementations and one Retrofit
 * REST interface per feature area. Each REST provider calls getRestAdapterSSL, which combines
 * getOkHttpClientSSL, readKeyStore and getMyGson into a new RestAdapter, so every API gets its own
 * HTTP client and its own loaded key store. Each request gets an Authorization header read from
 * PreferenceInterface when the request is sent, so a token stored after injection is still used.
 * PreferenceInterface is not provided here and has to come from another module in the same graph.
 */
package com.valritra.app.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.valritra.app.App;
import com.valritra.app.common.DateDeserializer;
import com.valritra.app.common.DateSerializer;
import com.valritra.app.interactor.BangRestApi;
import com.valritra.app.interactor.DiscoverRestApi;
import com.valritra.app.interactor.MeRestApi;
import com.valritra.app.interactor.PreferenceInterface;

import dagger.Provides;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

/**
 * Listing the presenter classes in injects lets Dagger inject their fields. complete = false lets
 * the module depend on bindings it does not declare, such as PreferenceInterface.
 */
@dagger.Module(
        injects = {
                PresenterProxy.class,
                BangPresenterImpl.class,
                MePresenterImpl.class,
                DiscoverPresenterImpl.class},
        complete = false
)

public class PresenterModule {

    // Both adapters' converters use this Gson, so the two registered Date adapters handle every
    // Date value in request and response bodies.
    private Gson getMyGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer())
                .registerTypeAdapter(Date.class, new DateSerializer());
        return gsonBuilder.create();
    }

    // Returns the Authorization value, or null when no token is stored or the stored token is
    // empty; a null result makes the interceptors skip the header. Example: a stored token abc
    // yields " Token abc", with the leading space kept.
    protected String getToken(PreferenceInterface prefService) {
        if(prefService.getToken() != null
                && !prefService.getToken().equals("")) {
            return " Token " + prefService.getToken();
        }
        return null;
    }

    // Singleton scope makes Dagger build one instance per graph and hand that same instance to
    // every injection point.
    @Provides
    @Singleton
    public BangPresenterApi provideBangPresenter() {
        BangPresenterApi bangPresenterApi = new BangPresenterImpl();

        return bangPresenterApi;
    }

    @Provides
    @Singleton
    public MePresenterApi provideMePresenter() {
        MePresenterApi mePresenterApi = new MePresenterImpl();

        return mePresenterApi;
    }

    @Provides
    @Singleton
    public DiscoverPresenterApi provideDiscoverPresenter() {
        DiscoverPresenterApi discoverPresenterApi = new DiscoverPresenterImpl();

        return discoverPresenterApi;
    }

    private OkHttpClient getOkHttpClient() {

        OkHttpClient okHttpClient = new OkHttpClient();

        okHttpClient.setReadTimeout(120, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(120, TimeUnit.SECONDS);

        return okHttpClient;
    }

    // Builds the HTTPS client. The bundled key store supplies both the trusted certificates and
    // the client key material for the SSL context.
    private OkHttpClient getOkHttpClientSSL() {
        OkHttpClient okHttpClient = new OkHttpClient();

        try {
            KeyStore keyStore = readKeyStore();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagerFactory.init(keyStore, "<KEYSTORE_PASSWORD>".toCharArray());
            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), new SecureRandom());
            okHttpClient.setSslSocketFactory(sslContext.getSocketFactory());
        } catch (Exception e) {
            // If any step throws, the trace is printed and the client keeps its default socket
            // factory, and the timeouts below are still set.
            e.printStackTrace();
        }

        // The 120-second read and connect limits apply whether or not the custom SSL setup
        // succeeded.
        okHttpClient.setReadTimeout(120, TimeUnit.SECONDS);
        okHttpClient.setConnectTimeout(120, TimeUnit.SECONDS);

        return okHttpClient;
    }

    // Loads the BKS store from the app assets through the App singleton, so App must exist before
    // any REST API is provided.
    private KeyStore readKeyStore() {
        KeyStore ks = null;
        try {
            ks = KeyStore.getInstance("BKS");
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        // get keystore password and file input stream
        char[] password = "<KEYSTORE_PASSWORD>".toCharArray();
        InputStream in = null;
        try {
            in = App.getInstance().getAssets().open("ssl.bks");
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            ks.load(in, password);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is null when the asset could not be opened, so only a stream that was
            // actually opened gets closed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ks;
    }

    private RestAdapter getRestAdapter(final PreferenceInterface prefService) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("http://api-server.example/api")
                .setClient(new OkClient(getOkHttpClient()))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setConverter(new GsonConverter(getMyGson()))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        if(!TextUtils.isEmpty(getToken(prefService))) {
                            request.addHeader("Authorization", getToken(prefService));
                        }
                    }
                })
                .build();

        return restAdapter;
    }

    // Builds the adapter that every REST provider uses. The endpoint comes from the valritra.api
    // system property when it is set, and from the built-in default otherwise.
    private RestAdapter getRestAdapterSSL(final PreferenceInterface prefService) {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("valritra.api", "https://api-server.example/api"))
                .setClient(new OkClient(getOkHttpClientSSL()))
                .setLogLevel(RestAdapter.LogLevel.BASIC)
                .setConverter(new GsonConverter(getMyGson()))
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        // The token is read again on every request, so a login or logout after
                        // injection changes the header without rebuilding the adapter.
                        if (!TextUtils.isEmpty(getToken(prefService))) {
                            request.addHeader("Authorization", getToken(prefService));
                        }
                    }
                })
                .build();

        return restAdapter;
    }

    @Provides
    @Singleton
    public BangRestApi provideBangRestApi(PreferenceInterface prefService) {
        // Each provider builds its own adapter, so the three APIs share no client instance and no
        // key store instance.
        RestAdapter restAdapter = getRestAdapterSSL(prefService);

        return restAdapter.create(BangRestApi.class);
    }

    @Provides
    @Singleton
    public MeRestApi provideMeRestApi(PreferenceInterface prefService) {
        RestAdapter restAdapter = getRestAdapterSSL(prefService);

        return restAdapter.create(MeRestApi.class);
    }

    @Provides
    @Singleton
    public DiscoverRestApi provideDiscoverRestApi(PreferenceInterface prefService) {
        RestAdapter restAdapter = getRestAdapterSSL(prefService);

        return restAdapter.create(DiscoverRestApi.class);
    }
}
