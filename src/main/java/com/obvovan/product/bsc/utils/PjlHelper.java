/*
 * Sends one-shot PJL commands to a printer over a socket on port 9100. Each public send method
 * wraps its work in a Runnable and runs it on a shared static cached thread pool. The caller
 * therefore returns at once, and connect and write errors are only logged. The runnable connects,
 * writes a single framed command, flushes and closes the socket. getExecutor creates the pool
 * lazily, and shutdownExecutor may shut it down and discard it, after which the next send builds a
 * new one.
 */
package com.obvovan.product.bsc.utils;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class PjlHelper {

    public enum CleanPower {
        Normal,
        Power,
        Super
    };

    public enum CleanMode {
        Mono,
        ColorAll,
        ColorBlack,
        ColorButBlack
    }

    /**
     * Maps each cleaning strength to the purge keyword sent after EXECUTE.
     */
    private static final Map<CleanPower, String> powerCommands = new HashMap<CleanPower, String>() {
        {
            put(CleanPower.Normal, "NORMALPURGE");
            put(CleanPower.Power,  "POWERPURGE");
            put(CleanPower.Super,  "SUPERPOWERPURGE");
        };
    };

    /**
     * Gives the suffix appended to the purge keyword, and Mono adds nothing. So Power with
     * ColorBlack sends "POWERPURGE=BLACK", and Normal with Mono sends "NORMALPURGE".
     */
    private static final Map<CleanMode, String> modeCommands = new HashMap<CleanMode, String>() {
        {
            put(CleanMode.Mono,           "");
            put(CleanMode.ColorAll,       "=ALL");
            put(CleanMode.ColorBlack,     "=BLACK");
            put(CleanMode.ColorButBlack,  "=COLOR");

        };
    };

    private static ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * Stops accepting new tasks and waits up to one second for running sends, then interrupts any
     * still running. An interrupt during the wait skips shutdownNow, but the field is still
     * cleared.
     */
    public static void shutdownExecutor() {
        if (executor == null) {
            return;
        }

        executor.shutdown();
        try {
            if (!executor.awaitTermination(1000, TimeUnit.MILLISECONDS)) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
             // empty
        }

        executor = null;
    }

    public static void closeSocket(Socket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                // empty
            }
        }
    }

    /**
     * Because of the pre-decrement, a counter of 3 allows two connect attempts: the counter
     * becomes 2, then 1, and the loop ends at 0. Returns null if every attempt fails.
     */
    private static Socket connectSocket(String ipAddress, int port, int counter) throws IOException {
        Socket socket = new Socket();
        InetSocketAddress address = new InetSocketAddress(ipAddress, port);

        while (--counter > 0) {
            try {
                socket.connect(address);
            } catch (IOException e) {
                // A failed connect closes the socket, so the next pass tries with a new one.
                socket = new Socket();
                continue;
            }

            if (socket.isConnected()) {
                // A linger of 30 seconds makes close block, up to that limit, while unsent command
                // bytes are still being delivered.
                socket.setSoLinger(true, 30);
                return socket;
            }
        }

        return null;
    }

    private static ExecutorService getExecutor () {
        if (executor == null) {
            executor = Executors.newCachedThreadPool();
        }

        return executor;
    }

    public static void sendCleanCommand(final String hostname, final CleanPower cleanPower, final CleanMode cleanMode) {
        final String powerCommand = powerCommands.get(cleanPower);
        final String modeCommand = modeCommands.get(cleanMode);

        Runnable commandSender = new Runnable() {
            @Override
            public void run() {
                Socket socket = null;
                try {
                    try {
                        socket = connectSocket(hostname, 9100, 3);
                        // A failed connect is turned into an IOException so that the same handler
                        // as write errors logs it.
                        if(socket == null) throw new IOException("Socket is null");

                        socket.setSoTimeout(10000);
                        OutputStream out = socket.getOutputStream();
                        out.write(("\u001b%-12345X@PJL EXECUTE " + powerCommand + modeCommand + "\r\n\u001b%-12345X").getBytes(StandardCharsets.UTF_8));
                        out.flush();

                    } catch (UnknownHostException e) {
                        Log.e("PjlHelper", "sendCleanCmd", e);

                    } catch (IOException e) {
                        Log.e("PjlHelper", "sendCleanCmd", e);
                    }
                } finally {
                    // Runs on every path, including when no socket was connected, since
                    // closeSocket ignores null.
                    closeSocket(socket);
                }
            }
        };
        getExecutor().execute(commandSender);
    }

    /**
     * Follows the same connect, write and close sequence as sendCleanCommand, with a fixed command
     * and its own log message.
     */
    public static void sendTestPrintCommand(final String hostname) {
        Runnable commandSender = new Runnable() {
            @Override
            public void run() {
                Socket socket = null;
                try {
                    try {
                        socket = connectSocket(hostname, 9100, 3);
                        if(socket == null) throw new IOException("Socket is null");

                        socket.setSoTimeout(10000);
                        OutputStream out = socket.getOutputStream();
                        out.write("\u001b%-12345X@PJL EXECUTE PINCHKPRINT\r\n\u001b%-12345X".getBytes(StandardCharsets.UTF_8));
                        out.flush();

                    } catch (UnknownHostException e) {
                        Log.e("PjlHelper", "sendTestPrintCmd", e);

                    } catch (IOException e) {
                        Log.e("PjlHelper", "sendTestPrintCmd", e);
                    }
                } finally {
                    closeSocket(socket);
                }
            }
        };

        getExecutor().execute(commandSender);
    }

    /**
     * Finalizing any instance shuts down the pool that every caller shares, and the next send
     * recreates it.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();

        shutdownExecutor();
    }
}
