/*
 * Stand-in for Firebase Performance's FirebasePerfUrlConnection, which is not served here: the
 * real one opens the URL and records how long the request took; this one only opens it.
 */
package com.google.firebase.perf.network;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class FirebasePerfUrlConnection {
    public static InputStream openStream(URL url) throws IOException {
        return url.openStream();
    }
}
