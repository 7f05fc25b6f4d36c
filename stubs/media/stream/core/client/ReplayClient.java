// Stand-in for the replay streaming library's server client: records where it would stream; there is no replay server, so nothing is sent.
package media.stream.core.client;

import media.stream.core.ReplaySession;

public class ReplayClient {

    private ReplaySession session;
    private String login;
    private String password;
    private String host;
    private int port;
    private String path;
    private int transportMode;
    private boolean streaming;

    public void setSession(ReplaySession session) {
        this.session = session;
    }

    public void setCredentials(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public void setServerAddress(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setTransportMode(int transportMode) {
        this.transportMode = transportMode;
    }

    public void startStream() {
        streaming = session != null;
    }

    public void stop() {
        streaming = false;
    }
}
