package io.didomi.sdk;

import io.didomi.stubserver.ConsentPlatformServer;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Starts the stand-in consent platform server on a free port and points the SDK's server settings
 * at it for one test (the country lookup at its file "location").
 */
public class StubServerRule extends ExternalResource {
    private static final String[] SETTINGS = {"didomi.api.url", "didomi.vendorlist.url", "didomi.location.url"};
    private final String[] previous = new String[SETTINGS.length];
    public File files;
    public ConsentPlatformServer server;

    @Override
    protected void before() throws Throwable {
        files = Files.createTempDirectory("consent-platform").toFile();
        server = new ConsentPlatformServer(files);
        String url = server.start();
        String[] values = {url, url, url + "location"};
        for (int i = 0; i < SETTINGS.length; i++) {
            previous[i] = System.setProperty(SETTINGS[i], values[i]);
        }
    }

    @Override
    protected void after() {
        server.stop();
        for (int i = 0; i < SETTINGS.length; i++) {
            if (previous[i] == null) {
                System.clearProperty(SETTINGS[i]);
            } else {
                System.setProperty(SETTINGS[i], previous[i]);
            }
        }
    }

    /** Writes a file the server serves at "/" + path. */
    public void serve(String path, String content) throws Exception {
        File file = new File(files, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }
}
