package com.lanravo.example;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Runs the game server's stand-in (stubs/server) on the port that the example's
 * lanravo_server_url names, for as long as a run needs it.
 */
public final class StandInServer {
    public static final int PORT = 18086;

    private StandInServer() {
    }

    /** Starts the server and returns once it listens; its requests go to standard error. */
    public static Process start() throws IOException {
        // The script path is taken from the working directory, and python3 must be on the PATH;
        // stdout stays piped for the handshake below.
        Process server = new ProcessBuilder("python3", new File("stubs/server/lanravo_server.py").getAbsolutePath(),
                String.valueOf(PORT)).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // This blocks until the first line arrives, and gives null if the process exits first.
        String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
        if (line == null || !line.startsWith("listening")) {
            server.destroy();
            throw new IOException("The stand-in server did not start: " + line);
        }
        return server;
    }

    /**
     * Makes the server give no answer on the path, as when the network fails, or answer again; a
     * path written after "500 " answers 500 at once instead, as a server in trouble does.
     */
    public static void toggle(Process server, String path) throws IOException {
        // One path per line; the server reads each line as one toggle.
        server.getOutputStream().write((path + "\n").getBytes(StandardCharsets.UTF_8));
        server.getOutputStream().flush();
        // Waits for the server's one-line answer, so the toggle is in effect when this returns.
        new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
    }
}
