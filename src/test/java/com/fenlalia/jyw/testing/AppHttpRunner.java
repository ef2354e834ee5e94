package com.fenlalia.jyw.testing;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric with the whole of org.apache.http from the class path (httpclient 4.5, as a device serves the
 * app its legacy Apache HTTP library): android-all holds a few of those classes (SSLSocketFactory among them)
 * and would mix them with httpclient's, so com.obvevia.ApiClient's https calls could not connect.
 */
public class AppHttpRunner extends RobolectricTestRunner {
    public AppHttpRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)).doNotAcquirePackage("org.apache.http.").build();
    }
}
