/*
 * Builds SNMP version 1 GetRequest messages as nested BER TLVs, sends them over UDP, and parses a
 * GetResponse back into VarBinding objects whose values come from SnmpValue.decode. One instance
 * keeps state across calls: encode hands out increasing request ids, and receive records the
 * sender's address and counts each response it rejects. A caller encodes, sends on its own
 * DatagramSocket, then calls receive on that same socket, which waits a bounded time per call.
 * tlv, encodeInteger and decodeInteger are the BER building blocks that the value classes also
 * use.
 */
package discovery;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

/**
 * SNMP v1 GET over UDP: encode builds a GetRequest in BER, send and receive exchange it with one
 * address (or a broadcast), and receive decodes the GetResponse into variable bindings.
 */
public class BaseDiscoverer {
    private static final String COMMUNITY = "public";
    /**
     * Set on the socket anew by each receive call, so a caller that waits for several replies
     * spends up to this long per call.
     */
    private static final int TIMEOUT_MS = 500;

    /**
     * The address the next request goes to.
     */
    public String targetAddress;
    private final int port;
    /**
     * Starts at 1 and grows by one on each encode, so successive requests carry ids 1, 2, 3 and so
     * on.
     */
    private int requestId = 1;
    /**
     * Only ever increases: a non-zero error status or a message that fails to parse adds one,
     * while a timeout adds nothing.
     */
    private int errorCount;
    /**
     * Null until the first datagram arrives; it is set from the sender before parsing, so even a
     * rejected reply changes it.
     */
    private String deviceName;

    public BaseDiscoverer() {
        // 161 is the standard port SNMP agents listen on.
        this(161);
    }

    public BaseDiscoverer(int port) {
        this.port = port;
    }

    /**
     * A GetRequest for the bindings' OIDs; the values sent are NULL.
     */
    public byte[] encode(VarBinding[] bindings) {
        // The concatenated binding SEQUENCEs become the contents of the varbind list SEQUENCE
        // built below.
        ByteArrayOutputStream list = new ByteArrayOutputStream();
        for (VarBinding binding : bindings) {
            write(list, tlv(0x30, concat(binding.getOid().encode(), new SnmpNullValue().encode())));
        }
        // Builds the GetRequest PDU (tag 0xa0): request id, error status 0, error index 0, then
        // the varbind list. The first call gives id 1, encoded as 02 01 01.
        byte[] pdu = tlv(0xa0, concat(tlv(0x02, encodeInteger(requestId++)), tlv(0x02, new byte[] {0}),
                tlv(0x02, new byte[] {0}), tlv(0x30, list.toByteArray())));
        // Wraps everything in the outer message SEQUENCE: version 0, which means SNMP v1, then the
        // community as an OCTET STRING, then the PDU.
        return tlv(0x30, concat(tlv(0x02, new byte[] {0}), tlv(0x04, COMMUNITY.getBytes()), pdu));
    }

    public void send(DatagramSocket socket, String address, byte[] data) throws IOException {
        socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(address), port));
    }

    /**
     * The bindings of the next GetResponse, or null when none arrives in time. A response with a
     * non-zero error status counts in getErrorCount and also gives null.
     */
    public VarBinding[] receive(DatagramSocket socket) throws IOException {
        // 65535 bytes holds any UDP datagram, so no reply is cut short.
        byte[] buffer = new byte[65535];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        socket.setSoTimeout(TIMEOUT_MS);
        try {
            socket.receive(packet);
        } catch (SocketTimeoutException e) {
            return null;
        }
        deviceName = packet.getAddress().getHostAddress();
        try {
            // The Reader's end is the datagram's own length from its offset, not the end of the
            // buffer.
            Reader message = new Reader(buffer, packet.getOffset(), packet.getLength()).enter(0x30);
            message.next(0x02);
            message.next(0x04);
            // 0xa2 is the GetResponse PDU; any other PDU tag throws here and is counted as an
            // error below.
            Reader pdu = message.enter(0xa2);
            // The request id is stepped over; the next INTEGER is the error status and the one
            // after it is the error index.
            pdu.next(0x02);
            int errorStatus = decodeInteger(pdu.next(0x02), true);
            pdu.next(0x02);
            if (errorStatus != 0) {
                errorCount++;
                return null;
            }
            Reader list = pdu.enter(0x30);
            List<VarBinding> result = new ArrayList<>();
            // Loops to the varbind list's own end, so an empty list yields an empty array rather
            // than null.
            while (list.hasMore()) {
                Reader binding = list.enter(0x30);
                ObjectId oid = new ObjectId(ObjectId.decodeArcs(binding.next(0x06)));
                // -1 accepts whatever tag the value carries; header records it in lastTag, which
                // decode then uses to pick the value class.
                byte[] content = binding.next(-1);
                result.add(new VarBinding(new VarBindReader(oid, SnmpValue.decode(binding.lastTag, content))));
            }
            return result.toArray(new VarBinding[0]);
        } catch (RuntimeException e) {
            errorCount++;
            return null;
        }
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void pause(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that sleep cleared, so a caller's loop can still see the
            // interruption.
            Thread.currentThread().interrupt();
        }
    }

    /**
     * The address of the device that sent the last response.
     */
    public String getDeviceName() {
        return deviceName;
    }

    static byte[] tlv(int tag, byte[] content) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(tag);
        int length = content.length;
        // Short form: a length from 0 to 127 fits in the length byte itself.
        if (length < 0x80) {
            out.write(length);
        } else {
            // Long form: 0x80 plus the number of length bytes, followed by the length big-endian.
            // For example, 300 gives 82 01 2c.
            int bytes = length > 0xffff ? 3 : length > 0xff ? 2 : 1;
            out.write(0x80 | bytes);
            for (int i = bytes - 1; i >= 0; i--) {
                out.write((length >> (8 * i)) & 0xff);
            }
        }
        write(out, content);
        return out.toByteArray();
    }

    /**
     * Two's complement in the fewest bytes, e.g. 128 as 00 80 and -1 as ff.
     */
    static byte[] encodeInteger(int value) {
        // Drops the top byte while that byte and the sign bit of the byte below it are all zeros
        // or all ones, since the byte then adds nothing. For example, 300 keeps two bytes, 01 2c,
        // because 300 >> 7 is 2.
        int size = 4;
        while (size > 1 && ((value >> (8 * (size - 1) - 1)) == 0 || (value >> (8 * (size - 1) - 1)) == -1)) {
            size--;
        }
        byte[] out = new byte[size];
        for (int i = 0; i < size; i++) {
            out[i] = (byte) (value >> (8 * (size - 1 - i)));
        }
        return out;
    }

    static int decodeInteger(byte[] content, boolean signed) {
        // For signed input, a first byte with its high bit set starts from -1 so that the shifts
        // sign-extend: ff gives -1 and ff 00 gives -256. Unsigned input starts from 0. Content
        // longer than four bytes keeps only its last four.
        int value = signed && content.length > 0 && content[0] < 0 ? -1 : 0;
        for (byte b : content) {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            write(out, part);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, byte[] bytes) {
        out.write(bytes, 0, bytes.length);
    }

    /**
     * Walks the TLVs of one constructed value. A tag other than the expected one, or a length
     * past the end, throws IllegalArgumentException.
     */
    private static class Reader {
        private final byte[] data;
        private int pos;
        private final int end;
        int lastTag;

        Reader(byte[] data, int pos, int length) {
            this.data = data;
            this.pos = pos;
            this.end = pos + length;
        }

        boolean hasMore() {
            return pos < end;
        }

        /**
         * The contents of the next TLV; expected -1 takes any tag.
         */
        byte[] next(int expected) {
            int[] bounds = header(expected);
            byte[] content = new byte[bounds[1]];
            System.arraycopy(data, bounds[0], content, 0, bounds[1]);
            return content;
        }

        Reader enter(int expected) {
            int[] bounds = header(expected);
            return new Reader(data, bounds[0], bounds[1]);
        }

        private int[] header(int expected) {
            // At least a tag byte and a length byte must remain before the end.
            if (pos + 2 > end) {
                throw new IllegalArgumentException("truncated");
            }
            lastTag = data[pos++] & 0xff;
            if (expected >= 0 && lastTag != expected) {
                throw new IllegalArgumentException("tag " + lastTag + ", expected " + expected);
            }
            int length = data[pos++] & 0xff;
            // Long form: the low seven bits say how many length bytes follow, so 81 c8 means 200.
            if (length >= 0x80) {
                int bytes = length & 0x7f;
                length = 0;
                for (int i = 0; i < bytes; i++) {
                    length = (length << 8) | (data[pos++] & 0xff);
                }
            }
            // A negative length, which four length bytes with the top bit set would produce, also
            // fails here.
            if (length < 0 || pos + length > end) {
                throw new IllegalArgumentException("length past the end");
            }
            int start = pos;
            // Moving pos past the contents makes the next call read the sibling TLV, while enter's
            // child Reader covers only this one.
            pos += length;
            return new int[] {start, length};
        }
    }
}
