package com.norsafen.xiguaBook;

import java.io.IOException;

import stubserver.BookServer;

/**
 * The backend replacement for the tests: started once per JVM on the proxy port the JVM is set to,
 * closed at exit, and reset to its seed on each get().
 */
public class TestServer {
    private static BookServer server;

    public static synchronized BookServer get() {
        if (server == null) {
            try {
                // The port comes from the https.proxyPort property, 18089 when unset.
                server = BookServer.start(Integer.getInteger("https.proxyPort", 18089));
            } catch (IOException e) {
                throw new IllegalStateException("cannot start the backend replacement", e);
            }
            // A final copy for the shutdown hook.
            final BookServer started = server;
            Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
                @Override
                public void run() {
                    started.close();
                }
            }));
        }
        // Reset on every call, the first one too, so each test starts from the seed.
        server.reset();
        return server;
    }
}
