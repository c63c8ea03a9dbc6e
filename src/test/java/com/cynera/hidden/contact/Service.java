package com.cynera.hidden.contact;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import stub.ServiceStub;

/** Starts the service stub for one test and points the app at it (plus a path suffix). */
public final class Service {

    private Service() {
    }

    public static ServiceStub start(String pathSuffix, Path mailFile) throws Exception {
        ServiceStub stub = ServiceStub.start(0, Paths.get("stubs/service/apps"), mailFile);
        System.setProperty("cynera.service.url", stub.baseUrl() + pathSuffix);
        return stub;
    }

    public static void stop(ServiceStub stub) {
        System.clearProperty("cynera.service.url");
        stub.stop();
    }

    /**
     * Runs the main looper until the condition holds; replies and loads come from background
     * threads. A busy machine may stall them for seconds, so the wait ends only after 30 s.
     */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
