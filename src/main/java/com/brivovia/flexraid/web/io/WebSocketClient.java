package com.brivovia.flexraid.web.io;

import com.brivovia.lib.socket.SocketClient;

/**
 * Talks to the RAID service of one storage host. The port is the system property raid.host.port,
 * 7777 by default.
 */
public class WebSocketClient {
    public static final int PORT = Integer.getInteger("raid.host.port", 7777).intValue();

    private final String host;
    /**
     * Connect timeout in milliseconds.
     */
    private int timeout = 30000;

    public WebSocketClient(String host) {
        this.host = host;
    }

    /**
     * Sends the lines and returns the answer; a failure comes back as SocketClient's error line.
     */
    public String[] execute(String[] lines) {
        return SocketClient.sendLines(lines, host, PORT, timeout);
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }
}
