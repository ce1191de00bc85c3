/*
 * Performs a single SNMP GET of one OID over a fresh UDP socket. createSession only parses the
 * port and sets targetAddress on a new BaseDiscoverer. getSnmpValue encodes the request once,
 * sends and waits up to three times, and turns the value of the first binding into text.
 */
package com.obvovan.product.bsc.utils;

import com.obvovan.product.bsc.exception.ApplicationException;

import java.io.IOException;
import java.net.DatagramSocket;

import discovery.BaseDiscoverer;
import discovery.SnmpIntegerValue;
import discovery.SnmpNullValue;
import discovery.SnmpValue;
import discovery.VarBinding;

/**
 * One SNMP GET at a time, for PrinterSnmpUtil.
 */
public class SnmpUtils {

    private SnmpUtils() {}

    public static BaseDiscoverer createSession(String ipAddress, String port) {
        // Integer.parseInt throws NumberFormatException for a non-numeric port such as "abc".
        BaseDiscoverer session = new BaseDiscoverer(Integer.parseInt(port));
        session.targetAddress = ipAddress;
        return session;
    }

    /**
     * The value of oid as text, an INTEGER in decimal. No answer after three tries, an error
     * status or a missing OID throws ApplicationException.
     */
    public static String getSnmpValue(BaseDiscoverer session, String oid) {
        // A new socket is opened for each call and closed by try-with-resources on every exit,
        // including the throws below.
        try (DatagramSocket socket = new DatagramSocket()) {
            byte[] request = session.encode(new VarBinding[] {new VarBinding(oid)});
            VarBinding[] reply = null;
            // Stops after three sends, on the first reply, or as soon as the session reports an
            // error; with no reply each time, the call throws below.
            for (int i = 0; i < 3 && reply == null && session.getErrorCount() == 0; i++) {
                session.send(socket, session.targetAddress, request);
                reply = session.receive(socket);
            }
            if (reply == null || reply.length == 0 || reply[0].getValue() instanceof SnmpNullValue) {
                throw new ApplicationException("No SNMP value for " + oid + " from " + session.targetAddress);
            }
            SnmpValue value = reply[0].getValue();
            // An INTEGER is returned as its decimal int, so 5 becomes "5"; every other type
            // returns its own toString.
            return value instanceof SnmpIntegerValue ? String.valueOf(((SnmpIntegerValue) value).getIntValue()) : value.toString();
        } catch (IOException e) {
            throw new ApplicationException("SNMP request to " + session.targetAddress + " failed", e.toString());
        }
    }
}
