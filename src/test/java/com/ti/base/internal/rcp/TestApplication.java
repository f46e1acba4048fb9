/*
 * Runs JUnit tests inside the real workbench. start registers this object as the test harness and
 * runs Application, and the workbench calls runTests once it is up. The tests execute through
 * runTest on the UI thread, and testingFinished ends the run, after which the workbench closes and
 * start returns an exit code built from result.
 */
package com.ti.base.internal.rcp;

import java.util.Arrays;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.testing.ITestHarness;
import org.eclipse.ui.testing.TestableObject;
import org.junit.internal.TextListener;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the real Application and runs the test classes named by the system property "tests"
 * in its workbench; the exit code is 0 when all passed.
 */
public class TestApplication implements IApplication, ITestHarness {

    private TestableObject testable;
    private Result result;

    public Object start(IApplicationContext context) throws Exception {
        testable = PlatformUI.getTestableObject();
        testable.setTestHarness(this);
        new Application().start(context);
        // A null result, as when runTests never ran, exits with 1 just like a failed run.
        return result != null && result.wasSuccessful() ? EXIT_OK : Integer.valueOf(1);
    }

    public void stop() {
    }

    public void runTests() {
        testable.testingStarting();
        testable.runTest(() -> {
            JUnitCore junit = new JUnitCore();
            junit.addListener(new TextListener(System.out));
            // "tests" holds comma-separated simple class names that are resolved in this package;
            // for example, "GCModeTest,WindowCloseTest" runs both classes in that order.
            result = junit.run(Arrays.stream(System.getProperty("tests").split(",")).map(this::load)
                    .toArray(Class<?>[]::new));
            // For example, 7 tests run with 2 failures prints "5 passed, 2 failed".
            System.out.println((result.getRunCount() - result.getFailureCount()) + " passed, "
                    + result.getFailureCount() + " failed");
        });
        testable.testingFinished();
    }

    private Class<?> load(String name) {
        try {
            return Class.forName(getClass().getPackageName() + "." + name);
        } catch (ClassNotFoundException e) {
            // An unknown class name stops the run with an IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
