/*
 * Supplies the tests' outside world: a loopback HTTP server that returns image files by request
 * path, and a routine that starts the app's providers and sends the broadcast the pages' receivers
 * act on. await lets real threads progress while it advances the main looper.
 */
package com.cyvirix.funnyvideos;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The host's part, for the start and the tests: an image server on loopback for the images in
 * stubs/images, and the app's process start.
 */
final class Host {

    /** Serves stubs/images on loopback; port 0 takes a free one. */
    static HttpServer serveImages(int port) throws IOException {
        // A backlog of 0 asks for the system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try (OutputStream out = exchange.getResponseBody()) {
                // Only the path is used, so a request for red.png?3 serves red.png. The relative
                // stubs/images folder is resolved against the test run's working directory.
                byte[] body = Files.readAllBytes(Paths.get("stubs/images", exchange.getRequestURI().getPath()));
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, body.length);
                out.write(body);
            } catch (NoSuchFileException e) {
                // A length of -1 sends the 404 with no body.
                exchange.sendResponseHeaders(404, -1);
            }
        });
        server.start();
        return server;
    }

    /**
     * What the system does when the app's process starts and finds a network: creates the
     * manifest's content providers (PicassoProvider) and sends the sticky connectivity broadcast.
     */
    static void startProcess(Context context) throws PackageManager.NameNotFoundException {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS);
        for (ProviderInfo provider : info.providers) {
            context.getContentResolver().acquireContentProviderClient(provider.authority).close();
        }
        // The intent has no extras. The pages decide online or offline through
        // ConnectivityManager, so the shadow's active network, not this intent, picks the branch.
        // Being sticky, the broadcast also reaches pages that register later.
        context.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    static boolean await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Sleeps in real time so other threads can progress, then runs 20 ms of main-looper
            // time. 500 rounds of 20 ms give the ten-second cap.
            Thread.sleep(20);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return condition.getAsBoolean();
    }
}
