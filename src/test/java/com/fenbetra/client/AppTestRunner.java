package com.fenbetra.client;

import com.fenbetra.server.StandInServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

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
}
