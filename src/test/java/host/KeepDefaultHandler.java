package host;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire listener: after each test the JVM's default uncaught-exception handler is put back, so a crash handler the program
 * installed (the crash logs) does not swallow the crashes of later tests.
 */
public class KeepDefaultHandler extends RunListener {
    final Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();

    @Override
    public void testFinished(Description description) {
        Thread.setDefaultUncaughtExceptionHandler(original);
    }
}
