/*
 * Turns a dotted OID string into BER OBJECT IDENTIFIER bytes and back again; the string is kept
 * unchanged and is what toString returns.
 */
package discovery;

import java.io.ByteArrayOutputStream;

/**
 * An OBJECT IDENTIFIER in dotted form, e.g. "1.3.6.1.2.1.1.2.0".
 */
public class ObjectId extends SnmpValue {
    private final String oid;

    public ObjectId(String oid) {
        this.oid = oid;
    }

    @Override
    byte[] encode() {
        String[] parts = oid.split("\\.");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first two arcs share one byte as 40 * first + second, so 1.3 gives 43. The string
        // needs at least two arcs.
        out.write(Integer.parseInt(parts[0]) * 40 + Integer.parseInt(parts[1]));
        for (int i = 2; i < parts.length; i++) {
            long arc = Long.parseLong(parts[i]);
            int shift = 28;
            while (shift > 0 && (arc >> shift) == 0) {
                shift -= 7;
            }
            // Higher seven-bit groups are written with the high bit set and the last group without
            // it, so 8072 gives bf 08.
            for (; shift > 0; shift -= 7) {
                out.write((int) ((arc >> shift) & 0x7f) | 0x80);
            }
            out.write((int) (arc & 0x7f));
        }
        return BaseDiscoverer.tlv(0x06, out.toByteArray());
    }

    static String decodeArcs(byte[] content) {
        StringBuilder sb = new StringBuilder();
        long arc = 0;
        for (int i = 0; i < content.length; i++) {
            arc = (arc << 7) | (content[i] & 0x7f);
            if ((content[i] & 0x80) == 0) {
                if (sb.length() == 0) {
                    // The first sub-identifier splits back into two arcs, with the first capped at
                    // 2: 43 gives 1.3 and 120 gives 2.40.
                    sb.append(Math.min(arc / 40, 2)).append('.').append(arc - Math.min(arc / 40, 2) * 40);
                } else {
                    sb.append('.').append(arc);
                }
                arc = 0;
            }
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return oid;
    }
}
