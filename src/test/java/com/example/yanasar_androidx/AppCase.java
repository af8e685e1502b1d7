package com.example.yanasar_androidx;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Runs each test in the Robolectric host, and closes the screens a test left open. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {
    @After
    public void closeScreens() {
        Host.close();
    }
}
