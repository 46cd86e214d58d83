/*
 * Prepares each Robolectric sandbox before the usual setup runs. It sets the baseUrl constant to
 * the address ConfigServer.start returns, clears the AppInitializer singleton and turns on
 * content-provider installation. Only then does it hand over to the normal beforeTest.
 */
package com.torvotia.general;

import configserver.ConfigServer;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.AndroidSandbox;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Installs the manifest's providers before Application.onCreate, as a device does, so the SDK's start
 * runs before each test, with Constants.baseUrl on the config server stand-in.
 */
public class ProviderTestRunner extends RobolectricTestRunner {

    public ProviderTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // Classes are loaded through the sandbox loader because the code under test sees that copy
        // of Constants, not the one in the runner's own loader.
        ClassLoader loader = sandbox.getRobolectricClassLoader();
        loader.loadClass("com.torvotia.general.Constants").getField("baseUrl").set(null, ConfigServer.start());
        // Nulling sInstance makes AppInitializer build a fresh instance, so startup initializers
        // run again instead of counting as already done.
        Field instance = loader.loadClass("androidx.startup.AppInitializer").getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        Object environment = ((AndroidSandbox) sandbox).getTestEnvironment();
        // The method is looked up reflectively on the environment object's own class, which comes
        // from the sandbox loader.
        environment.getClass().getMethod("setInstallContentProviders", boolean.class).invoke(environment, true);
        // Runs last so that the application it creates already sees the new baseUrl and installs
        // providers.
        super.beforeTest(sandbox, method, bootstrappedMethod);
    }
}
