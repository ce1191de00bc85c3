/*
 * Chooses the broadcast address used for network sends by combining a plain Wi-Fi helper and a
 * Wi-Fi Direct helper. start must run first. It gives the Wi-Fi helper its WifiManager and has the
 * Wi-Fi Direct helper register a receiver that tracks P2P state, connection info and this device,
 * forwarding each change as an event to its listeners. getBroadcastAddress then asks the P2P group
 * first, the Wi-Fi interface second, and finally uses the address fixed in the constructor.
 * Calling it before start throws a NullPointerException when no group is formed, because the
 * WifiManager is still null.
 */
package app.eltania;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.net.wifi.p2p.WifiP2pManager.Channel;
import android.net.wifi.p2p.WifiP2pManager.ConnectionInfoListener;
import android.os.Build;

import java.math.BigInteger;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

public class WiFiControl {

    /**
     * Reads the DHCP address of the current Wi-Fi link and maps it to that interface's broadcast
     * address. init must be called before any other method.
     */
    public class WifiConnection {
        private Context context = null;
        private WifiManager wifiManager = null;

        /**
         * Reverses byte order: for example, bytes 05 01 A8 C0 become C0 A8 01 05.
         */
        private byte[] reverseBytes(byte[] bytes) {
            byte[] result = new byte[bytes.length];
            int index = bytes.length - 1;
            for (byte b : bytes) {
                result[index] = b;
                index--;
            }
            return result;
        }

        public InetAddress getWifiIpAddress() throws UnknownHostException {
            return WiFiControl.chooseAddress(InetAddress.getByAddress(reverseBytes(BigInteger.valueOf((long) this.wifiManager.getDhcpInfo().ipAddress).toByteArray())), WiFiControl.this.broadcastAddress);
        }

        /**
         * State 3 is WifiManager.WIFI_STATE_ENABLED. The link counts as connected only once the
         * supplicant has also reached COMPLETED.
         */
        public boolean isWifiConnected() {
            if (this.wifiManager.getWifiState() != 3) {
                return false;
            }
            if (this.wifiManager.getConnectionInfo().getSupplicantState() == SupplicantState.COMPLETED) {
                return true;
            }
            return false;
        }

        void init(Context context) {
            this.context = context;
            this.wifiManager = (WifiManager) context.getSystemService("wifi");
        }
    }

    /**
     * Tracks Wi-Fi Direct state from system broadcasts and caches the latest connection info, from
     * which the group-owner address is read.
     */
    public static class WifiDirect {

        private static final IntentFilter intentFilter = new IntentFilter();
        private Channel channel = null;
        private ConnectionInfoListener connectionInfoListener = null;
        private WifiP2pInfo connectionInfo = null;
        private Context context = null;
        /**
         * Holds the last wifi_p2p_state extra: 2 is WIFI_P2P_STATE_ENABLED and the starting value
         * 1 is DISABLED, so no group counts as formed before the first broadcast.
         */
        private int groupState = 1;
        private List<P2pListener> listeners = new ArrayList<>();
        private WifiP2pManager manager = null;
        private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                P2pEvent wifiEvent;
                String action = intent.getAction();
                DebugLog.debug("WiFiControl", "onReceive(" + action);
                if ("android.net.wifi.p2p.STATE_CHANGED".equals(action)) {
                    WifiDirect.this.groupState = intent.getIntExtra("wifi_p2p_state", 1);
                    // Any state other than enabled drops the cached info, so a stale group address
                    // is not returned.
                    if (WifiDirect.this.groupState != 2) {
                        WifiDirect.this.connectionInfo = null;
                    }
                    wifiEvent = P2pEvent.STATE_CHANGED;
                } else if ("android.net.wifi.p2p.CONNECTION_STATE_CHANGE".equals(action)) {
                    if (((NetworkInfo) intent.getParcelableExtra("networkInfo")).isConnected()) {
                        DebugLog.debug("WiFiControl", "wifidirect networkInfo.isConnected()=true");
                        // The info request is asynchronous, so listeners get CONNECTION_SUCCESSED
                        // before connectionInfo is updated.
                        WifiDirect.this.refreshConnectionInfo();
                        wifiEvent = P2pEvent.CONNECTION_SUCCESSED;
                    } else {
                        DebugLog.debug("WiFiControl", "wifidirect networkInfo.isConnected()=false (no divices)");
                        WifiDirect.this.connectionInfo = null;
                        wifiEvent = P2pEvent.CONNECTION_FAILED;
                    }
                } else if ("android.net.wifi.p2p.THIS_DEVICE_CHANGED".equals(action)) {
                    WifiDirect.this.thisDevice = (WifiP2pDevice) intent.getParcelableExtra("wifiP2pDevice");
                    wifiEvent = P2pEvent.THIS_DEVICE_CHANGED;
                } else if ("android.net.wifi.p2p.PEERS_CHANGED".equals(action)) {
                    wifiEvent = P2pEvent.PEERS_CHANGED;
                } else {
                    return;
                }
                WifiDirect.this.notifyListeners(wifiEvent);
            }
        };
        WifiP2pDevice thisDevice = null;

        static {
            // The filter is static and shared by all instances; it is filled once, when the class
            // loads.
            intentFilter.addAction("android.net.wifi.p2p.STATE_CHANGED");
            intentFilter.addAction("android.net.wifi.p2p.PEERS_CHANGED");
            intentFilter.addAction("android.net.wifi.p2p.CONNECTION_STATE_CHANGE");
            intentFilter.addAction("android.net.wifi.p2p.THIS_DEVICE_CHANGED");
        }

        private void notifyListeners(P2pEvent wifiEvent) {
            for (P2pListener listener : this.listeners) {
                listener.onP2pEvent(wifiEvent);
            }
        }

        /**
         * Returns true once the request is sent, not when a connection exists. The callback fires
         * on the first answer whatever info it carries, and that answer is what marks the app
         * ready.
         */
        private boolean requestConnectionInfo(final ConnectCallback callback) {
            if (this.manager == null || callback == null) {
                return false;
            }
            this.manager.requestConnectionInfo(this.channel, new ConnectionInfoListener() {
                @Override
                public void onConnectionInfoAvailable(WifiP2pInfo info) {
                    callback.onConnected();
                }
            });
            return true;
        }

        private void refreshConnectionInfo() {
            // Does nothing until start has set the manager and channel.
            if (this.manager != null && this.channel != null && this.connectionInfoListener != null) {
                this.manager.requestConnectionInfo(this.channel, this.connectionInfoListener);
            }
        }

        public WifiDirect() {
            // If the P2P listener classes cannot be loaded, the listener stays null, which makes
            // start report failure.
            try {
                this.connectionInfoListener = new ConnectionInfoListener() {
                    @Override
                    public void onConnectionInfoAvailable(WifiP2pInfo info) {
                        WifiDirect.this.connectionInfo = info;
                    }
                };
            } catch (NoClassDefFoundError e) {
            }
        }

        public InetAddress getGroupOwnerAddress() {
            if (this.groupState != 2) {
                return null;
            }
            if (this.connectionInfo == null) {
                return null;
            }
            boolean isGrp = this.connectionInfo.isGroupOwner;
            InetAddress address = this.connectionInfo.groupOwnerAddress;
            // As group owner, this device's own address is mapped to its interface's broadcast
            // address, or to null if there is none. A client gets the owner's address unchanged.
            if (isGrp) {
                address = WiFiControl.chooseAddress(address, null);
            }
            return address;
        }

        public boolean isGroupFormed() {
            return this.groupState == 2;
        }

        /**
         * Returns false, before registering the receiver, when P2P is unavailable. Otherwise it
         * registers the receiver and sends the first connection info request.
         */
        public boolean start(Context context, ConnectCallback callback) {
            this.context = context;
            if (this.connectionInfoListener == null) {
                return false;
            }
            this.manager = (WifiP2pManager) context.getSystemService("wifip2p");
            if (this.manager == null) {
                return false;
            }
            this.channel = this.manager.initialize(this.context, this.context.getMainLooper(), null);
            this.context.registerReceiver(this.stateReceiver, intentFilter);
            return requestConnectionInfo(callback);
        }

        public interface P2pListener {
            void onP2pEvent(P2pEvent event);
        }

        public interface ConnectCallback extends EventListener {
            void onConnected();
        }

        public enum P2pEvent {
            STATE_CHANGED,
            PEERS_CHANGED,
            CONNECTION_FAILED,
            CONNECTION_SUCCESSED,
            THIS_DEVICE_CHANGED
        }
    }

    /**
     * Resolved in the constructor from the system property bsc.broadcast.address, which defaults
     * to 255.255.255.255. It stays null if that name cannot be resolved.
     */
    InetAddress broadcastAddress;
    private Context context = null;
    private final WifiConnection wifiConnection = new WifiConnection();
    private final WifiDirect wifiDirect = new WifiDirect();

    WiFiControl() {
        InetAddress broadcast = null;
        try {
            broadcast = InetAddress.getByName(System.getProperty("bsc.broadcast.address", "255.255.255.255"));
        } catch (UnknownHostException e) {
        }
        this.broadcastAddress = broadcast;
    }

    /**
     * Returns the broadcast of the first IPv4 address bound to the interface, which can itself be
     * null. IPv6 entries are skipped.
     */
    private static InetAddress getBroadcast(NetworkInterface networkInterface) {
        for (InterfaceAddress address : networkInterface.getInterfaceAddresses()) {
            if ((address.getAddress() instanceof Inet4Address)) {
                return address.getBroadcast();
            }
        }
        return null;
    }

    /**
     * Returns the broadcast address of the interface that owns ipAddress. It returns
     * defaultAddress when the address is null or unbound, when it has no IPv4 broadcast, or on API
     * 8 or older, where InterfaceAddress lookups are unavailable.
     */
    private static InetAddress chooseAddress(InetAddress ipAddress, InetAddress defaultAddress) {
        if (ipAddress == null) {
            return defaultAddress;
        }
        try {
            NetworkInterface ni = NetworkInterface.getByInetAddress(ipAddress);
            if (ni == null) {
                return defaultAddress;
            }
            if (Build.VERSION.SDK_INT > 8) {
                InetAddress broadcast = getBroadcast(ni);
                if (broadcast != null) {
                    return broadcast;
                }
            }
            return defaultAddress;
        } catch (SocketException e) {
            return defaultAddress;
        } catch (NoSuchMethodError e2) {
            return defaultAddress;
        }
    }

    /**
     * A group's address wins over plain Wi-Fi, which is used when the group gives none; any null
     * result falls back to 255.255.255.255.
     */
    public InetAddress getBroadcastAddress() {
        InetAddress ret = null;
        try {
            if (this.wifiDirect.isGroupFormed()) {
                ret = this.wifiDirect.getGroupOwnerAddress();
            }
            if (ret == null && this.wifiConnection.isWifiConnected()) {
                ret = this.wifiConnection.getWifiIpAddress();
            }
        } catch (UnknownHostException e) {
        }
        if (ret == null) {
            // The fallback is the constructor's value, which bsc.broadcast.address can change.
            ret = this.broadcastAddress;
        }
        DebugLog.info("WiFiControl", "getBroadcastAdress() ret=" + ret.toString());
        return ret;
    }

    /**
     * The Wi-Fi helper is set up first so that it works even when P2P start fails. The return
     * value is the P2P result only.
     */
    boolean start(Context context, WifiDirect.ConnectCallback callback) {
        this.context = context;
        this.wifiConnection.init(context);
        return this.wifiDirect.start(context, callback);
    }
}
