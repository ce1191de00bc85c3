package scanner;

import discovery.DeviceDiscoverer;
import listener.DiscoveryListener;

/**
 * Runs DeviceDiscoverer on a background thread for a limited time.
 */
public class NetworkScanner {
    private final DeviceDiscoverer discoverer = new DeviceDiscoverer();
    private Thread thread;

    public void addListener(DiscoveryListener listener) {
        discoverer.addListener(listener);
    }

    public void removeListener(DiscoveryListener listener) {
        discoverer.removeListener(listener);
    }

    /**
     * Sweeps the network until stop, or for at most the given minutes.
     */
    public void start(int minutes) {
        discoverer.setRunning(true);
        thread = new Thread(discoverer, "NetworkScanner");
        thread.setDaemon(true);
        thread.start();
        Thread timer = new Thread(() -> {
            try {
                Thread.sleep(minutes * 60000L);
            } catch (InterruptedException e) {
                return;
            }
            stop();
        });
        timer.setDaemon(true);
        timer.start();
    }

    public void stop() {
        discoverer.setRunning(false);
    }
}
