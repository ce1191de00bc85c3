/*
 * Stand-in for a networked machine, which can't be had here: an SNMP agent (snmp4j does the
 * protocol) answering GETs from an OID table file, and a PJL listener on TCP that keeps what it
 * receives, both on 127.0.0.1.
 */
package stubs;

import org.snmp4j.CommandResponder;
import org.snmp4j.CommandResponderEvent;
import org.snmp4j.PDU;
import org.snmp4j.Snmp;
import org.snmp4j.mp.StatusInformation;
import org.snmp4j.smi.Integer32;
import org.snmp4j.smi.Null;
import org.snmp4j.smi.OID;
import org.snmp4j.smi.OctetString;
import org.snmp4j.smi.UdpAddress;
import org.snmp4j.smi.Variable;
import org.snmp4j.smi.VariableBinding;
import org.snmp4j.transport.DefaultUdpTransportMapping;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceStandIn implements CommandResponder {
    private final Map<OID, Variable> table = new HashMap<>();
    private final Snmp snmp;
    private final ServerSocket pjl;
    private final List<String> pjlJobs = Collections.synchronizedList(new ArrayList<>());

    public DeviceStandIn(File oidTable, int snmpPort, int pjlPort) throws IOException {
        for (String line : Files.readAllLines(oidTable.toPath(), StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            String[] parts = line.split(" ", 3);
            table.put(new OID(parts[0]), value(parts[1], parts[2]));
        }
        snmp = new Snmp(new DefaultUdpTransportMapping(new UdpAddress(InetAddress.getLoopbackAddress(), snmpPort)));
        snmp.addCommandResponder(this);
        snmp.listen();
        pjl = new ServerSocket(pjlPort, 5, InetAddress.getLoopbackAddress());
        Thread listener = new Thread(this::acceptPjl, "pjl-listener");
        listener.setDaemon(true);
        listener.start();
    }

    private static Variable value(String type, String text) {
        switch (type) {
            case "INTEGER":
                return new Integer32(Integer.parseInt(text));
            case "OID":
                return new OID(text);
            case "HEX":
                return OctetString.fromHexString(text, ':');
            default:
                return new OctetString(text.replace("\\f", "\f"));
        }
    }

    /**
     * The PJL jobs received so far, each as the text of one connection.
     */
    public List<String> pjlJobs() {
        synchronized (pjlJobs) {
            return new ArrayList<>(pjlJobs);
        }
    }

    @Override
    public synchronized void processPdu(CommandResponderEvent event) {
        PDU request = event.getPDU();
        // Only GET is answered; GETNEXT, GETBULK and SET get no reply, unlike a standard SNMP
        // agent, which answers them.
        if (request == null || request.getType() != PDU.GET) {
            return;
        }
        PDU response = (PDU) request.clone();
        response.setType(PDU.RESPONSE);
        response.setErrorStatus(0);
        response.setErrorIndex(0);
        List<VariableBinding> bindings = new ArrayList<>();
        for (VariableBinding binding : request.getVariableBindings()) {
            Variable found = table.get(binding.getOid());
            bindings.add(new VariableBinding(binding.getOid(), found != null ? found : Null.noSuchObject));
        }
        response.setVariableBindings(bindings);
        try {
            event.getMessageDispatcher().returnResponsePdu(event.getMessageProcessingModel(), event.getSecurityModel(),
                    event.getSecurityName(), event.getSecurityLevel(), response, event.getMaxSizeResponsePDU(),
                    event.getStateReference(), new StatusInformation());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        event.setProcessed(true);
    }

    private void acceptPjl() {
        while (!pjl.isClosed()) {
            try (Socket client = pjl.accept(); InputStream in = client.getInputStream()) {
                pjlJobs.add(new String(in.readAllBytes(), StandardCharsets.ISO_8859_1));
            } catch (IOException e) {
                // closed, or a client went away
            }
        }
    }

    public void stop() throws IOException {
        snmp.close();
        pjl.close();
    }
}
