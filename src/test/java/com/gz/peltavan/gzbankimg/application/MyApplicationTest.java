/*
 * Checks that the Robolectric application is a MyApplication and that its own getter and both
 * module-init getInstance methods return that same instance, so starting the application
 * registered it with each.
 */
package com.gz.peltavan.gzbankimg.application;

import static org.junit.Assert.assertSame;

import com.peltavan.imagepool.application.PeltavanModuleInit;
import com.zenrerix.library_base.base.BaseModuleInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void startRunsTheModuleInits() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertSame(app, MyApplication.getMyApplication());
        assertSame(app, BaseModuleInit.getInstance());
        assertSame(app, PeltavanModuleInit.getInstance());
    }
}
