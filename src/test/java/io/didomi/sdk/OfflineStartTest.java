package io.didomi.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bridemex.drivingtest.AppTestBase;
import com.bridemex.drivingtest.main;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * The app's tests run offline: the app's start, with the consent SDK in it, asks no server outside
 * this machine (the SDK's country lookup is not tried).
 */
public class OfflineStartTest extends AppTestBase {
    @Test
    public void theAppsStartAsksNoServerOutsideThisMachine() throws Exception {
        List<URI> asked = new CopyOnWriteArrayList<>();
        ProxySelector proxies = ProxySelector.getDefault();
        // each request is noted and sent to a closed port of this machine
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                asked.add(uri);
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 9)));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            boolean[] ready = {false};
            Robolectric.buildActivity(main.class).setup();
            Didomi.getInstance().onReady(() -> ready[0] = true);
            DidomiTest.idleUntil(() -> ready[0]);
            CountDownLatch done = new CountDownLatch(1);
            DidomiExecutor.getInstance().execute(done::countDown);
            assertTrue(done.await(10, TimeUnit.SECONDS));
        } finally {
            ProxySelector.setDefault(proxies);
        }
        for (URI uri : asked) {
            assertEquals(uri.toString(), "127.0.0.1", uri.getHost());
        }
    }
}
