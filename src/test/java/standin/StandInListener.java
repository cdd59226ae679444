package standin;

import java.nio.file.Paths;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import standin.api.ApiServer;
import standin.keystore.AndroidKeyStoreProvider;

/**
 * Before any test: starts the API stand-in on a free local port over the data in api.data
 * (stubs/api-data unless set), points the app at it (api.base_url) and installs the KeyStore
 * stand-in. After each test it points the app back at that stand-in. Surefire registers it for the
 * tests and the start.
 */
public class StandInListener extends RunListener {
    private String baseUrl;

    @Override
    public void testRunStarted(Description description) throws Exception {
        // Port 0 lets the server take any free port; start() returns the url it actually bound,
        // and that url is the one the app is given.
        ApiServer server = new ApiServer(Paths.get(System.getProperty("api.data", "stubs/api-data")).toAbsolutePath(), 0);
        baseUrl = server.start();
        System.setProperty("api.base_url", baseUrl);
        AndroidKeyStoreProvider.install();
    }

    @Override
    public void testFinished(Description description) {
        System.setProperty("api.base_url", baseUrl);
    }
}
