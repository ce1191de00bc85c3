package com.obvovan.product.bsc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.obvovan.product.bsc.exception.ApplicationException;
import com.obvovan.product.bsc.utils.SnmpUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.DatagramSocket;

import discovery.BaseDiscoverer;
import discovery.DeviceSet;
import discovery.IpAddressUtil;
import discovery.SnmpOctetString;
import discovery.SnmpNullValue;
import discovery.VarBinding;
import stubs.Host;

/**
 * The BER codec the SNMP client rests on, against the stand-in agent (snmp4j).
 */
@RunWith(RobolectricTestRunner.class)
public class SnmpCodecTest {

    @BeforeClass
    public static void servers() throws Exception {
        Host.start();
    }

    private static String get(String oid) {
        // Each call opens a new session for one OID; a failed read surfaces as
        // ApplicationException, which the last test relies on.
        return SnmpUtils.getSnmpValue(SnmpUtils.createSession("127.0.0.1", "161"), oid);
    }

    @Test
    public void negativeIntegersAndLongLengthsRoundTrip() {
        // In BER, -129 needs two content bytes (0xFF 0x7F), so this checks sign handling beyond a
        // single byte.
        assertEquals("-129", get("1.3.6.1.4.1.2435.9.1.0"));
        String longValue = get("1.3.6.1.4.1.2435.9.2.0");
        // At 300 characters the value is longer than 127, so BER writes its length in long form,
        // 0x82 0x01 0x2C.
        assertEquals(300, longValue.length());
        assertTrue(longValue.startsWith("0123456789"));
    }

    @Test
    public void aDeviceMissingAReadingKeepsTheSharedStringModeAndItsStatusFallsBack() {
        DeviceSet device = new DeviceSet();
        // Code -1, a silent device.
        assertTrue(device.getStatus().hasColorInfo());
        // The mode is a static field shared by every SnmpOctetString, so finally resets it to ""
        // for the other tests.
        SnmpOctetString.setMode("hex");
        try {
            for (Runnable read : new Runnable[] {device::getSerialNumber, device::getFirmwareVersion, device::getMacAddress}) {
                try {
                    read.run();
                    fail("a missing reading gives no value");
                } catch (NullPointerException expected) {
                    assertEquals("hex", SnmpOctetString.mode);
                }
            }
        } finally {
            SnmpOctetString.setMode("");
        }
    }

    @Test
    public void anAddressWithTextAfterItsFourthOctetIsNoLinkLocalAddress() {
        // The ":9100" suffix makes the text more than a bare address, so it must not count as
        // link-local although it starts with 169.254.
        assertFalse(IpAddressUtil.isLinkLocal("169.254.1.2:9100"));
        assertTrue(IpAddressUtil.isLinkLocal("169.254.1.2"));
    }

    @Test
    public void anOidTheDeviceLacksReadsAsNull() throws Exception {
        BaseDiscoverer session = SnmpUtils.createSession("127.0.0.1", "161");
        try (DatagramSocket socket = new DatagramSocket()) {
            // One request carries the missing OID first and then the integer OID, showing that the
            // missing one doesn't spoil the reply for the other.
            session.send(socket, "127.0.0.1", session.encode(new VarBinding[] {
                    new VarBinding("1.3.6.1.4.1.2435.9.3.0"), new VarBinding("1.3.6.1.4.1.2435.9.1.0")}));
            VarBinding[] reply = session.receive(socket);
            assertTrue(reply[0].getValue() instanceof SnmpNullValue);
            assertEquals("AsnNull", reply[0].getValue().toString());
            assertEquals("1.3.6.1.4.1.2435.9.1.0: -129", reply[1].toString());
        }
        // Read through SnmpUtils, the same missing OID throws ApplicationException instead of
        // giving a value.
        try {
            get("1.3.6.1.4.1.2435.9.3.0");
            fail("a missing OID must not give a value");
        } catch (ApplicationException expected) {
            // no such object
        }
    }
}
