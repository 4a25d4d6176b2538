package com.fenbetra.client;

import com.fenbetra.server.StandInServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.DefaultTestLifecycle;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.TestLifecycle;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;

import app.http.HttpClient;
import butterknife.internal.DebouncingOnClickListener;
import okhttp3.OkHttpClient;

/**
 * Runs the app's tests under Robolectric against the backend stand-in (stubs/server): before the
 * first test's application is created it starts one server for the whole JVM on a free port and
 * points the app's hosts at it through the system property fenbetra.server, which AppConfig
 * reads. The server's package stays out of Robolectric's sandbox class loader, so a test inside
 * the sandbox reaches that same server through StandInServer.get().store().
 */
public class AppTestRunner extends RobolectricTestRunner {
    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        System.setProperty("fenbetra.server", StandInServer.get().url());
    }

    // Robolectric reuses a sandbox whose configuration is equal, and equality compares the
    // classes left out but not the packages: naming StandInServer keeps these tests out of a
    // sandbox made for a plain RobolectricTestRunner, which holds its own copy of the server.
    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.fenbetra.server")
                .doNotAcquireClass(StandInServer.class)
                .build();
    }

    @Override
    protected Class<? extends TestLifecycle> getTestLifecycleClass() {
        return Lifecycle.class;
    }

    /**
     * Runs in each test's sandbox. Robolectric drops what is left in the main looper's queue
     * after a test, but the app's static HttpClient and ButterKnife's click guard outlive it.
     */
    public static class Lifecycle extends DefaultTestLifecycle {
        @Override
        public void beforeTest(Method method) {
            super.beforeTest(method);
            // A ButterKnife click turns all of them off until a re-enable posted to the main
            // looper runs; that post may have been dropped with the last test's queue.
            ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        }

        @Override
        public void afterTest(Method method) {
            // The requests of the test still under way would post their answers into the next
            // test's looper: cancel them and wait until each has posted, into this test's queue.
            OkHttpClient client = ReflectionHelpers.getField(HttpClient.getInstance(), "httpClient");
            client.dispatcher().cancelAll();
            for (int i = 0; i < 500 && client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount() > 0; i++) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
            super.afterTest(method);
        }
    }
}
