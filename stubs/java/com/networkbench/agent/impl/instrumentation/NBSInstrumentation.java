/* Stand-in for the Tingyun (networkbench) agent's connection wrapper: hands the connection back. */
package com.networkbench.agent.impl.instrumentation;

import java.net.URLConnection;

public class NBSInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
