/*
 * Finds devices on the local network and probes each one for its capabilities, all over datagram
 * sockets. run() loops while the running flag is set. Each pass broadcasts one encoded request
 * three times, collects up to 16 replies into the shared device list, then calls the probe methods
 * in a fixed order on every listed device. Each probe opens its own socket, waits with pause(200),
 * sends, receives with retries, stores its answer as a binding on the device and closes the socket
 * in finally. Devices that match the print or scan profile are then passed to every registered
 * listener.
 */
package discovery;

import device.DeviceFilterChain;
import device.DeviceState;
import java.net.DatagramSocket;
import java.util.ArrayList;
import java.util.List;
import listener.DiscoveryListener;
import app.eltania.AppContext;
import app.eltania.DebugLog;

/**
 * Runs discovery on its own thread through Runnable, while the public probe methods can also be
 * called directly with an address or a device set.
 */
public class DeviceDiscoverer extends BaseDiscoverer implements Runnable {

    /**
     * Accumulates devices across all passes of run(); this class only adds to it, after checking
     * that no entry already has the same IP.
     */
    private DeviceList devices = new DeviceList();

    /**
     * Volatile so that a setRunning call from another thread is seen by run(), which checks the
     * flag only at the start of each pass.
     */
    private volatile boolean running = false;

    /**
     * Decides whether a probed device is reported to the listeners at the end of its probes in
     * run().
     */
    DeviceFilterChain profileFilter = DeviceFilterChain.getInstance();

    /**
     * Notified in the order added, once per qualifying device on every pass of run().
     */
    private List<DiscoveryListener> listeners = new ArrayList<DiscoveryListener>();

    /**
     * Asks targetAddress for a single binding and returns true only when a reply arrives and its
     * first value is the integer 1. No reply, any other value or any exception (logged, including
     * a ClassCastException for a non-integer value) gives false.
     */
    private boolean hasAutoDocumentScan(String targetAddress) {
        String oidArg = "1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.1.3.0";
        DeviceSet dev = new DeviceSet();
        VarBinding[] bindings = null;

        byte[] data;

        DatagramSocket packet = null;

        boolean result = false;
        try {
            packet = new DatagramSocket();
            pause(200);
            //オートドキュメントスキャンがあるかどうか調べる
            dev.addEmptyBinding(oidArg);

            data = encode(dev.getBindings());

            int cnt = 0;
            // Sends at most 10 times. The loop stops as soon as a reply arrives or getErrorCount()
            // is positive, so a positive count ends the retries at once with bindings still null.
            // Only an empty receive with a zero count leads to another send. Example: two empty
            // receives with count 0, then a reply, makes three sends.
            do{
                send(packet,targetAddress,data);
                bindings = receive(packet);

                if(!(bindings == null && getErrorCount() <= 0))break;

                cnt++;
            }while(cnt < 10);

            if(bindings != null){
                if (((SnmpIntegerValue) bindings[0].getValue()).intValue() == 1){
                    result = true;
                }else{
                    result = false;
                }
            }
            dev.removeBinding(oidArg);

        } catch (Exception aex) {
            DebugLog.warn("DiscoverDeviceModified", "hasAutoDocumentScan", aex);
        }finally {
            if(!packet.isClosed())packet.close();
        }
        return result;
    }

    /**
     * Same one-binding query and retry rule as hasAutoDocumentScan, for a different key; true only
     * when the reply's first value is the integer 1.
     */
    private boolean hasMultiFeedErrorSupport(String targetAddress) {
        String oidArg = "1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.1.6.0";
        DeviceSet dev = new DeviceSet();
        VarBinding[] bindings = null;

        byte[] data;

        DatagramSocket packet = null;

        boolean result = false;
        try {
            packet = new DatagramSocket();
            pause(200);
            dev.addEmptyBinding(oidArg);

            data = encode(dev.getBindings());

            int cnt = 0;
            do{
                send(packet,targetAddress,data);
                bindings = receive(packet);

                if(!(bindings == null && getErrorCount() <= 0))break;

                cnt++;
            }while(cnt < 10);

            if(bindings != null){
                if (((SnmpIntegerValue) bindings[0].getValue()).intValue() == 1){
                    result = true;
                }else{
                    result = false;
                }
            }
            dev.removeBinding(oidArg);

        } catch (Exception aex) {
            DebugLog.warn("DiscoverDeviceModified", "hasMultiFeedErrorSupprtInformation", aex);
        }finally {
            if(!packet.isClosed())packet.close();
        }
        return result;
    }

    public void removeListener(DiscoveryListener listener) {
        listeners.remove(listener);
    }

    /**
     * Unboxes b, so a null argument throws NullPointerException. Setting false stops run() only
     * after its current pass has finished.
     */
    public void setRunning(Boolean b) {
        running = b.booleanValue();
    }

    /*
    * 用紙設定を判断する
    */
    void configureMediaSizes(DeviceSet dev, String arg) {

        // Each of the four media keys is handled the same way. It becomes 1 when arg names that
        // size exactly, becomes 0 when arg differs and the matching getPDL check on dev is false,
        // and is otherwise left unchanged. Example: arg "na_ledger_11x17in" with all four checks
        // false sets ledger to 1 and A3, B4 and legal to 0.
        SnmpIntegerValue supported;
        // Called once per reply index by checkPDLDeviceIsA3. A later call with a different string
        // therefore overwrites an earlier 1 with 0 unless that size's getPDL check on dev returns
        // true at that time.
        if ("iso_a3_297x420mm".equals(arg)) {
            supported = new SnmpIntegerValue(1);
            dev.putBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.71.12.1.2", supported);
        } else if(!dev.getPDLA3()){
            supported = new SnmpIntegerValue(0);
            dev.putBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.71.12.1.2", supported);
        }

        if ("na_ledger_11x17in".equals(arg)) {
            supported = new SnmpIntegerValue(1);

            dev.putBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.71.12.1.2.6", supported);
        } else if(!dev.getPDLLedger()){
            supported = new SnmpIntegerValue(0);
            dev.putBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.71.12.1.2.6", supported);
        }

        if ("jis_b4_257x364mm".equals(arg)) {
            supported = new SnmpIntegerValue(1);
            dev.putBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.71.12.1.2.7", supported);
        } else if(!dev.getPDLB4()){
            supported = new SnmpIntegerValue(0);
            dev.putBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.71.12.1.2.7", supported);
        }

        // Legal is handled last because its unchanged case returns from the method instead of
        // skipping a single put. Any further size check must go above this block or it would be
        // skipped in that case.
        if ("na_legal_8.5x14in".equals(arg)) {
            supported = new SnmpIntegerValue(1);
        } else if(!dev.getPDLLegal()){
            supported = new SnmpIntegerValue(0);
        } else {
            return;
        }
        dev.putBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.71.12.1.2.4", supported);
    }

    /**
     * The same listener added twice is called twice per reported device; removeListener drops only
     * the first occurrence.
     */
    public void addListener(DiscoveryListener listener) {
        listeners.add(listener);
    }

    /**
     * Walks indices 1 to 45 of a table under oidArg, one request per index, and returns true if
     * any reply value equals 17. It keeps scanning after a match and stops at the first index that
     * gets no reply. A failure is logged and ends the scan with the result found so far.
     */
    public boolean checkDeviceHasPDL(String targetAddress) {
        String oidArg = "1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.70.1.1.2";
        DeviceSet dev = new DeviceSet();

        byte[] data;
        VarBinding[] reply = null;
        DatagramSocket packet = null;

        boolean result = false;
        try {
            packet = new DatagramSocket();
            pause(200);
            for (int i = 1; i < 46; i++) {
                // dev holds one binding at a time: the index's binding is added here and removed
                // at the end of the iteration, so each request asks for just that index.
                dev.addEmptyBinding(oidArg + "." + i);
                data = encode(dev.getBindings());
                int cnt = 0;
                do{
                    send(packet,targetAddress,data);
                    reply = receive(packet);

                    if(!(reply == null && getErrorCount() <= 0))break;

                    cnt++;
                }while(cnt < 10);

                if (reply == null)break;

                if (((SnmpIntegerValue) reply[0].getValue()).intValue() == 17){
                    result = true;
                }
                dev.removeBinding(oidArg + "." + i);
            }
        } catch (Exception aex) {
            DebugLog.warn("DiscoverDeviceModified", "checkDeviceHasPDL", aex);
        }finally {
            if(!packet.isClosed())packet.close();
        }
        return result;
    }

    /**
     * Requests two bindings from the device's IP in one message and writes derived values back
     * into device. The first key gets 4 or 1 from responses.getColor(), and the second gets 1 or 0
     * from the reply's command-set text. Returns true only when the first key was in the reply.
     * Exceptions are swallowed, and whatever was already written stays.
     */
    public boolean detectColorMode(DeviceSet device) {
        boolean result = false;
        String targetAddress = device.getIp();
        DebugLog.debug("DiscoverDeviceModified", targetAddress);
        DebugLog.debug("DiscoverDeviceModified", device.getModel());
        DeviceSet responses = null;
        byte[] data;
        VarBinding[] bindings;

        DatagramSocket packet = null;
        try{

            DeviceSet dev = new DeviceSet();
            dev.addEmptyBinding("1.3.6.1.2.1.43.10.2.1.6.1.1"); //カラーモノクロ
            dev.addEmptyBinding("1.3.6.1.4.1.2435.2.3.9.1.1.7.0"); //印刷データタイプ

            data = encode(dev.getBindings());

            packet = new DatagramSocket();
            // Overwrites the inherited targetAddress field, which run() and several other probes
            // also set; the send below reads this field.
            this.targetAddress = targetAddress;
            pause(200);
            int cnt = 0;
            // At most 10 sends. A reply ends the loop even when toDeviceSet turns it into null. An
            // empty receive with a zero error count uses one attempt, and continue in a do-while
            // jumps to the condition, so the request is sent again. A positive error count breaks
            // the loop with no response.
            do{
                send(packet, this.targetAddress, data);
                bindings = receive(packet);

                if(bindings != null){
                    responses = toDeviceSet(bindings);
                }else if(getErrorCount() <= 0){
                    cnt++;
                    continue;
                }
                break;
            }while(cnt < 10);

            if(responses != null){

                if(responses.getBinding("1.3.6.1.2.1.43.10.2.1.6.1.1") != null){
                    boolean bRet = responses.getColor();
                    SnmpIntegerValue sv;

                    if (bRet){
                        DebugLog.debug("DiscoverDeviceModified", "Color");
                        sv = new SnmpIntegerValue(4);
                    }else{
                        DebugLog.debug("DiscoverDeviceModified", "Mono");
                        sv = new SnmpIntegerValue(1);
                    }

                    device.putBinding("1.3.6.1.2.1.43.10.2.1.6.1.1",sv);

                    result = true;
                }

                VarBinding varBind = responses.getBinding("1.3.6.1.4.1.2435.2.3.9.1.1.7.0");
                if (varBind != null) {
                    String commandSet = varBind.getValue().toString();
                    if (commandSet != null) {
                        // The command set is the text between "CMD:" and the next ";". For
                        // example, "MFG:X;CMD:PCL,HBP;" gives "PCL,HBP", which contains PCL and so
                        // stores 1.
                        // Without "CMD:" the command set is empty; without a closing ";" it runs to
                        // the end.
                        int commandStartIndx = commandSet.contains("CMD:") ? commandSet.indexOf("CMD:") + 4 : commandSet.length();
                        int commandEndIndx = commandSet.indexOf(";",commandStartIndx);
                        if (commandEndIndx < 0) {
                            commandEndIndx = commandSet.length();
                        }

                        commandSet = commandSet.substring(commandStartIndx, commandEndIndx);

                        if (commandSet != null) {
                            // Matching is by substring, so any command-set text containing one of
                            // the three names, such as "PCLXL", stores 1; any other text stores 0.
                            SnmpIntegerValue sv;

                            //HBP, PCL, XL2HB
                            if((commandSet.contains("HBP")) || commandSet.contains("PCL") || commandSet.contains("XL2HB")){
                                sv = new SnmpIntegerValue(1);
                            } else {
                                sv = new SnmpIntegerValue(0);
                            }

                            device.putBinding("1.3.6.1.4.1.2435.2.3.9.1.1.7.0",sv);
                        }
                    }
                }
            }
        }catch (Exception ex){
            int ignored = ConstHolder.value;
        }finally {
            if(!packet.isClosed())packet.close();
        }

        return result;
    }

    /**
     * Scans indices 0 to 45 under oidArg and returns true at the first reply whose value is 1,
     * stopping there. Any other value keeps the scan going. The first index with no reply ends it
     * with false, and a failure is logged with the result reached so far.
     */
    public boolean checkDeviceIsRotate(String targetAddress) {

        String oidArg = "1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.2.1";
        DeviceSet dev = new DeviceSet();

        byte[] data;
        VarBinding[] reply = null;
        DatagramSocket packet = null;

        boolean result = false;

        try {
            packet = new DatagramSocket();
            pause(200);
            for (int i = 0; i < 46; i++){
                dev.addEmptyBinding(oidArg + "." + i);

                data = encode(dev.getBindings());
                int cnt = 0;
                do{
                    send(packet, targetAddress, data);
                    reply = receive(packet);

                    if(!(reply == null && getErrorCount() <= 0))break;

                    cnt++;
                }while(cnt < 10);

                if (reply == null) break;

                if (((SnmpIntegerValue) reply[0].getValue()).intValue() == 1){
                    result = true;
                    break;
                }else{
                    result = false;
                }
                dev.removeBinding(oidArg + "." + i);
            }
        } catch (Exception aex) {
            DebugLog.warn("DiscoverDeviceModified", "checkDeviceIsRotate", aex);
        }finally {
             if(!packet.isClosed())packet.close();
        }

        return result;
    }

    /**
     * Requests one binding and, when the reply carries it, adds to ret a string binding holding
     * responses.getModel(); returns true only then. Exceptions are swallowed and give false.
     */
    public boolean fetchDeviceDescr(DeviceSet ret) {
        boolean result = false;

        String targetAddress = ret.getIp();

        byte[] data;

        DatagramSocket packet = null;

        try {
            DeviceSet responses = null;
            DeviceSet dev = new DeviceSet();
            //デバイスの型式をサポートするノードをセットする
            dev.addEmptyBinding("1.3.6.1.2.1.25.3.2.1.3.1");
            data = encode(dev.getBindings());

            packet = new DatagramSocket();
            this.targetAddress = targetAddress;
            pause(200);
            VarBinding[] reply;
            int cnt = 0;
            // Same retry rule as in detectColorMode: at most 10 sends, stopping on any reply or on
            // a positive error count.
            do{
                send(packet, this.targetAddress, data);
                reply = receive(packet);

                if(reply != null){
                    responses = toDeviceSet(reply);
                }else if(getErrorCount() <= 0){
                    cnt++;
                    continue;
                }
                break;
            }while(cnt < 10);
            if (responses != null) {

                if(responses.getBinding("1.3.6.1.2.1.25.3.2.1.3.1") != null){
                    SnmpOctetString sv = new SnmpOctetString(responses.getModel());

                    ret.addBinding(new VarBinding("1.3.6.1.2.1.25.3.2.1.3.1", sv));
                    result = true;
                }
            }
            packet.close();
        }catch (Exception ex){
            int ignored = ConstHolder.value;
        }finally {
            if(!packet.isClosed())packet.close();
        }

        return result;
    }

    /**
     * Unless an exception occurs, this always leaves a value at its key on device. The value is 1
     * or 0 from responses.getScanner() when the reply holds the key, and 0 when the key is absent
     * or no usable reply came. Returns true only in the first case.
     */
    public boolean detectDuplex(DeviceSet device) {
        boolean result = false;
        String targetAddress = device.getIp();
        DeviceSet responses = null;
        byte[] data;
        VarBinding[] bindings;

        DatagramSocket packet = null;
        try{

            DeviceSet dev = new DeviceSet();
            dev.addEmptyBinding("1.3.6.1.4.1.2435.2.3.9.2.101.3.11.1.0");

            data = encode(dev.getBindings());
            packet = new DatagramSocket();
            this.targetAddress = targetAddress;
            pause(200);
            int cnt = 0;
            do{
                send(packet, this.targetAddress, data);
                bindings = receive(packet);

                if(bindings != null){
                    responses = toDeviceSet(bindings);
                }else if(getErrorCount() <= 0){
                    cnt++;
                    continue;
                }
                break;
            }while(cnt < 10);

            if(responses != null){

                if(responses.getBinding("1.3.6.1.4.1.2435.2.3.9.2.101.3.11.1.0") != null){
                    boolean bRet = responses.getScanner();
                    SnmpIntegerValue sv;

                    if (bRet){
                        sv = new SnmpIntegerValue(1);
                    }else{
                        sv = new SnmpIntegerValue(0);
                    }

                    device.putBinding("1.3.6.1.4.1.2435.2.3.9.2.101.3.11.1.0",sv);

                    result = true;
                }else{
                    SnmpIntegerValue sv = new SnmpIntegerValue(0);

                    device.putBinding("1.3.6.1.4.1.2435.2.3.9.2.101.3.11.1.0",sv);
                }
            }else{
                SnmpIntegerValue sv = new SnmpIntegerValue(0);

                device.putBinding("1.3.6.1.4.1.2435.2.3.9.2.101.3.11.1.0",sv);
            }
        }catch (Exception ex){
            int ignored = ConstHolder.value;
        }finally {
            if(!packet.isClosed())packet.close();
        }

        return result;
    }

    /**
     * Asks for two bindings but stores only one. When the first key is in the reply, a string
     * binding holding responses.getMacAddress() is added to ret under that key and true is
     * returned.
     */
    public boolean fetchHostName(DeviceSet ret) {

        boolean result = false;

        String targetAddress = ret.getIp();

        byte[] data;

        DatagramSocket packet = null;

        try {
            DeviceSet responses = null;
            DeviceSet dev = new DeviceSet();
            dev.addEmptyBinding("1.3.6.1.4.1.2435.2.4.4.1240.5.2.1.1.5.1");
            dev.addEmptyBinding("1.3.6.1.4.1.2435.2.4.4.1240.5.2.1.1.5.2");

            data = encode(dev.getBindings());

            packet = new DatagramSocket();
            this.targetAddress = targetAddress;
            pause(200);
            VarBinding[] reply;
            int cnt = 0;
            do{
                send(packet, this.targetAddress, data);
                reply = receive(packet);

                if(reply != null){
                    responses = toDeviceSet(reply);
                }else if(getErrorCount() <= 0){
                    cnt++;
                    continue;
                }
                break;
            }while(cnt < 10);
            if (responses != null) {

                if(responses.getBinding("1.3.6.1.4.1.2435.2.4.4.1240.5.2.1.1.5.1") != null){
                    SnmpOctetString sv = new SnmpOctetString(responses.getMacAddress());

                    ret.addBinding(new VarBinding("1.3.6.1.4.1.2435.2.4.4.1240.5.2.1.1.5.1", sv));
                    result = true;
                }
            }
            packet.close();
        }catch (Exception ex){
            int ignored = ConstHolder.value;
        }finally {
            if(!packet.isClosed())packet.close();
        }

        return result;
    }

    /**
     * Scans indices 1 to 45 of a media table and hands each reply's first value, as text, to
     * configureMediaSizes, which updates the four media keys on ret. The scan stops at the first
     * index without a reply. Failures are logged and keep the updates made so far. Nothing is
     * returned, so callers read the outcome from ret.
     */
    public void checkPDLDeviceIsA3(DeviceSet ret) {
        String targetAddress = ret.getIp();

        byte[] data;

        DatagramSocket packet = null;
        try {
            DeviceSet dev = new DeviceSet();
            VarBinding[] reply = null;
            packet = new DatagramSocket();
            pause(200);
            for (int i = 1; i < 46; i++) {
                dev.addEmptyBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.71.12.1.2" + "." + i);
                data = encode(dev.getBindings());
                int cnt = 0;
                do{
                    send(packet, targetAddress, data);
                    reply = receive(packet);

                    if(!(reply == null && getErrorCount() <= 0))break;

                    cnt++;
                }while(cnt < 10);

                if (reply == null)break;

                configureMediaSizes(ret, reply[0].getValue().toString());
                dev.removeBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.71.12.1.2" + "." + i);
            }
        } catch (Exception aex) {
            DebugLog.warn("DiscoverDeviceModified", "checkPDLDeviceIsA3", aex);
        }finally {
            if(!packet.isClosed())packet.close();
        }
    }
    /**
     * Stores 1 on ret when the reply value is 1, and 0 for any other value or for no reply. An
     * exception, such as a non-integer value, is logged and leaves the key unwritten.
     */
    public void checkScanOption(DeviceSet ret) {
        String oidArg = "1.3.6.1.4.1.2435.2.4.3.2435.5.39.2.0";
        DeviceSet dev = new DeviceSet();
        String targetAddress = ret.getIp();
        byte[] bytes;
        VarBinding[] reply = null;
        DatagramSocket packet = null;
        try {
            packet = new DatagramSocket();
            pause(200);
            dev.addEmptyBinding(oidArg);
            bytes = encode(dev.getBindings());
            int cnt = 0;
            do{
                send(packet, targetAddress, bytes);
                reply = receive(packet);

                if(!(reply == null && getErrorCount() <= 0))break;

                cnt++;
            }while(cnt < 10);

            if (reply != null) {
                if (((SnmpIntegerValue) reply[0].getValue()).intValue() == 1) {
                    ret.putBinding("1.3.6.1.4.1.2435.2.4.3.2435.5.39.2.0", new SnmpIntegerValue(1));
                }else {
                    ret.putBinding("1.3.6.1.4.1.2435.2.4.3.2435.5.39.2.0", new SnmpIntegerValue(0));
                }
            }else {
                ret.putBinding("1.3.6.1.4.1.2435.2.4.3.2435.5.39.2.0", new SnmpIntegerValue(0));
            }
            dev.removeBinding(oidArg);

        } catch (Exception aex) {
            DebugLog.error("eltaNiaAndScan", aex.toString());
        }finally {
            if(!packet.isClosed())packet.close();
        }
    }
    /**
     * Same as checkScanOption for a neighbouring key: 1 only for a reply value of 1, otherwise 0.
     */
    public void checkCopyOption(DeviceSet ret) {
        String oidArg = "1.3.6.1.4.1.2435.2.4.3.2435.5.39.1.0";
        DeviceSet dev = new DeviceSet();
        String targetAddress = ret.getIp();
        byte[] bytes;
        VarBinding[] reply = null;
        DatagramSocket packet = null;
        try {
            packet = new DatagramSocket();
            pause(200);
            dev.addEmptyBinding(oidArg);
            bytes = encode(dev.getBindings());
            int cnt = 0;
            do{
                send(packet, targetAddress, bytes);
                reply = receive(packet);

                if(!(reply == null && getErrorCount() <= 0))break;

                cnt++;
            }while(cnt < 10);

            if (reply != null) {
                if (((SnmpIntegerValue) reply[0].getValue()).intValue() == 1) {
                    ret.putBinding("1.3.6.1.4.1.2435.2.4.3.2435.5.39.1.0", new SnmpIntegerValue(1));
                }else {
                    ret.putBinding("1.3.6.1.4.1.2435.2.4.3.2435.5.39.1.0", new SnmpIntegerValue(0));
                }
            }else {
                ret.putBinding("1.3.6.1.4.1.2435.2.4.3.2435.5.39.1.0", new SnmpIntegerValue(0));
            }
            dev.removeBinding(oidArg);

        } catch (Exception aex) {
            DebugLog.error("eltaNiaAndScan", aex.toString());
        }finally {
            if(!packet.isClosed())packet.close();
        }
    }
    /**
     * Unlike the scan and copy checks, this copies the reply's integer as it is instead of
     * reducing it to 1 or 0. It stores 0 when no reply arrives.
     */
    public void checkPrintOption(DeviceSet ret) {
        String oidArg = "1.3.6.1.4.1.2435.2.4.3.2435.5.39.3.0";
        DeviceSet dev = new DeviceSet();
        String targetAddress = ret.getIp();
        byte[] bytes;
        VarBinding[] reply = null;
        DatagramSocket packet = null;
        try {
            packet = new DatagramSocket();
            pause(200);
            dev.addEmptyBinding(oidArg);
            bytes = encode(dev.getBindings());
            int cnt = 0;
            do{
                send(packet, targetAddress, bytes);
                reply = receive(packet);

                if(!(reply == null && getErrorCount() <= 0))break;

                cnt++;
            }while(cnt < 10);

            if (reply != null) {
                SnmpIntegerValue value = (SnmpIntegerValue) reply[0].getValue();
                ret.putBinding("1.3.6.1.4.1.2435.2.4.3.2435.5.39.3.0", new SnmpIntegerValue(value.intValue()));
            }else {
                ret.putBinding("1.3.6.1.4.1.2435.2.4.3.2435.5.39.3.0", new SnmpIntegerValue(0));
            }
            dev.removeBinding(oidArg);

        } catch (Exception aex) {
            DebugLog.error("eltaNiaAndScan", aex.toString());
        }finally {
            if(!packet.isClosed())packet.close();
        }
    }

    /**
     * Each pass opens a fresh broadcast socket. An exception anywhere in a pass prints its stack
     * trace, closes that socket and lets the next pass begin. The finally closes a still-open
     * socket once the loop ends.
     */
    @Override
    public void run() {
        byte[] data = null;
        VarBinding[] reply = null;
        DatagramSocket packet = null;
        try {
            while (running) {
                try {
                    DeviceSet dev = new DeviceSet();

                    dev.addEmptyBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.5.1.0");

                    dev.addEmptyBinding("1.3.6.1.2.1.1.2.0");

                    dev.addEmptyBinding("1.3.6.1.4.1.11.2.3.9.1.1.3.0");

                    //MACアドレス
                    dev.addEmptyBinding("1.3.6.1.2.1.2.2.1.6.1");

                    data = encode(dev.getBindings());

                    packet = new DatagramSocket();
                    packet.setBroadcast(true);
                    // Sends go to the broadcast address given by AppContext.getWifiControl(), so
                    // any reachable device can answer. The per-device probes later in the pass
                    // overwrite this field with single addresses.
                    this.targetAddress = AppContext.getWifiControl().getBroadcastAddress().getHostAddress();

                    pause(200);

                    // The same request is sent three times back to back, giving a lost datagram
                    // more chances. Duplicate replies are filtered by the IP check below.
                    send(packet,this.targetAddress,data);
                    send(packet,this.targetAddress,data);
                    send(packet,this.targetAddress,data);

                    DeviceSet newDev;
                    int cnt = 0;

                    // Exactly 16 receive calls are made whatever arrives, so at most 16 new
                    // devices can join per pass; a null from receive still uses up one call.
                    for (; cnt < 16; cnt++) {
                        reply = receive(packet);

                        if(reply != null){
                            newDev = parseDeviceResponse(reply);
                            boolean bolFound;
                            // A reply whose first value is null gives no device and is passed over.
                            if (newDev != null && newDev.getBinding("1.3.6.1.4.1.1240.2.3.4.5.2.3.0") != null) {
                                // Linear search of the known devices by getIp(). The new device is
                                // added only when no entry has an equal IP, so a device that
                                // answers the repeated broadcasts or later passes is kept once.
                                int index = 0;
                                while (true) {
                                    bolFound = true;
                                    if (index >= devices.devices.size()) {
                                        bolFound = false;
                                        break;
                                    }
                                    if (devices.devices.get(index).getIp().equals(newDev.getIp()))
                                        break;
                                    index++;
                                }
                                if (!bolFound){
                                    devices.addDevice(newDev);
                                }
                            }
                        }
                    }

                    // Probes every device in the list, including those found in earlier passes, so
                    // each pass repeats all probes for all known devices. getStatus() is read only
                    // after the first six probes have written their bindings to ret, and that
                    // state decides whether detectColorMode runs.
                    for (int i = 0; i < devices.devices.size(); i++) {
                        DeviceSet ret = devices.devices.get(i);

                        fetchDeviceDescr(ret);
                        //ホスト名
                        fetchHostName(ret);

                        fetchDeviceModel(ret);

                        fetchColorant(ret);

                        detectDuplex(ret);

                        checkBindingStatus(ret);

                        DeviceState localDeviceState = ret.getStatus();

                        if (!localDeviceState.hasColorInfo()) {
                            detectColorMode(ret);
                        }

                        String ip = ret.getIp();

                        //エミュレーション対応の確認
                        boolean bolHasEmulation = hasEmulation(ip);

                        //MFC-8520DNの特別パージ
                        if (ret.getModel().equals(new String("Brother MFC-8520DN")))
                            bolHasEmulation = false;

                        // The emulation key is added empty and then always set: 1 when
                        // hasEmulation found a match, and 0 otherwise or for the one model string
                        // checked just above.
                        ret.addEmptyBinding("1.3.6.1.2.1.43.15.1.1.2.1");
                        if (bolHasEmulation) {
                            ret.putBinding("1.3.6.1.2.1.43.15.1.1.2.1", new SnmpIntegerValue(1));
                        }else {
                            ret.putBinding("1.3.6.1.2.1.43.15.1.1.2.1", new SnmpIntegerValue(0));
                        }

                        //PDLのサポートを確認する
                        boolean bEnablePDL = checkDeviceHasPDL(ip);
                        // These keys are added empty before either branch writes them. In the PDL
                        // branch the four media keys get values only from checkPDLDeviceIsA3, so
                        // if it gets no reply at its first index they stay as added here. The
                        // non-PDL branch sets all six to 0.
                        ret.addEmptyBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.70.1.1.2"); //PDL対応
                        ret.addEmptyBinding("1.3.6.1.2.1.43.15.1.1.5.1"); //Duplex対応
                        ret.addEmptyBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.71.12.1.2"); //A3対応
                        ret.addEmptyBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.71.12.1.2.7"); //B4
                        ret.addEmptyBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.71.12.1.2.6");//ledger
                        ret.addEmptyBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.71.12.1.2.4");//legal
                        ret.addEmptyBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.2.1"); //反転読取に対応しているかどうか

                        if (bEnablePDL) {
                            //pdlのサポート有り
                            ret.putBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.70.1.1.2", new SnmpIntegerValue(1));

                            //PDLでA3印刷対応か調べる
                            checkPDLDeviceIsA3(ret);

                            //Duplex対応
                            if (localDeviceState.isDuplexSupported()) {
                                // Duplex support here comes from localDeviceState, which was read
                                // before the PDL probes ran.
                                ret.putBinding("1.3.6.1.2.1.43.15.1.1.5.1", new SnmpIntegerValue(1));
                            }else {

                                ret.putBinding("1.3.6.1.2.1.43.15.1.1.5.1", new SnmpIntegerValue(0));
                            }
                        }else {
                            //pdlのサポート無し
                            ret.putBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.70.1.1.2", new SnmpIntegerValue(0));
                            ret.putBinding("1.3.6.1.2.1.43.15.1.1.5.1", new SnmpIntegerValue(0));//duplexは×
                            ret.putBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.71.12.1.2", new SnmpIntegerValue(0)); //A3は未サポート
                            ret.putBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.71.12.1.2.7", new SnmpIntegerValue(0));
                            ret.putBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.71.12.1.2.6", new SnmpIntegerValue(0));
                            ret.putBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.71.12.1.2.4", new SnmpIntegerValue(0));
                        }

                        //反転読み取りに対応しているかどうか調べる
                        boolean bEnableAutoRotate = checkDeviceIsRotate(ip);
                        if (bEnableAutoRotate) {
                            ret.putBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.2.1",new SnmpIntegerValue(1));
                        }else {
                            ret.putBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.2.1",new SnmpIntegerValue(0));
                        }

                        //マルチフィード非対応の場合にエラーを出力する機能があるかどうかを調べる
                        boolean bHasMultiFeedError = hasMultiFeedErrorSupport(ip);
                        ret.addEmptyBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.1.6.0");
                        if (bHasMultiFeedError) {
                            ret.putBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.1.6.0", new SnmpIntegerValue(1));
                        }else {
                            ret.putBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.1.6.0", new SnmpIntegerValue(0));
                        }

                        // These three write their own keys on ret and return nothing, so their
                        // failures are visible only in the log.
                        checkCopyOption(ret);
                        checkScanOption(ret);
                        checkPrintOption(ret);

                        //オートドキュメントフィーダ対応
                        boolean bHasAutoDocumentScan = hasAutoDocumentScan(ip);
                        ret.addEmptyBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.1.3.0");
                        if (bHasAutoDocumentScan) {
                            ret.putBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.1.3.0", new SnmpIntegerValue(1));
                        }else {
                            ret.putBinding("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.1.3.0", new SnmpIntegerValue(0));
                        }

                        // Only devices that match the print or the scan profile are reported; the
                        // rest stay in the list and are probed again on the next pass.
                        if (profileFilter.matchesPrintProfile(ret) || profileFilter.matchesScanProfile(ret)) {

                            //trigger the listener
                            try {
                                // The getter results are discarded. An exception from any getter
                                // or listener is swallowed and skips the listeners not yet called
                                // for this device.
                                ret.getIp();
                                ret.getModel();
                                ret.getScanner();
                                ret.getStatus();
                                ret.getMacAddress();
                                ret.getPDL();
                                ret.getEmulation();
                                ret.getDuplex();
                                ret.getModel();

                                // A qualifying device is reported on every pass, not only when
                                // first found, because the outer loop covers the whole list each
                                // time.
                                for (DiscoveryListener listener : listeners)
                                    listener.onDeviceFound(ret);

                            } catch (Exception exj) {
                                //通知時の例外は無視する
                            }
                        }
                    }
                    // Closing here lets the next pass open a new socket; the catch below closes it
                    // on the failure path.
                    packet.close();
               }catch (Exception e) {
                    int ignored = ConstHolder.value;
                    e.printStackTrace();
                    if(!packet.isClosed())packet.close();
                }
            }
        }finally {
            if(packet != null && !packet.isClosed())packet.close();
        }
    }

    /**
     * Leaves one of three outcomes at its key on ret. The received binding is copied in and true
     * is returned; the integer 4 is stored when a reply came without that key; -1 is stored when
     * no usable reply came. An exception leaves ret unchanged and returns false.
     */
    public boolean checkBindingStatus(DeviceSet ret) {
        String targetAddress = ret.getIp();
        DebugLog.debug("DiscoverDeviceModified", targetAddress);
        DebugLog.debug("DiscoverDeviceModified", ret.getModel());
        boolean result = false;
        DeviceSet responses = null;
        byte[] data;
        VarBinding[] bindings;

        DatagramSocket packet = null;

        try{
            DeviceSet dev = new DeviceSet();
            String oidArg = "1.3.6.1.2.1.43.10.2.1.2.1.1";

            dev.addEmptyBinding(oidArg);

            data = encode(dev.getBindings());

            packet = new DatagramSocket();
            this.targetAddress = targetAddress;
            pause(200);
            int cnt = 0;
            do{

                send(packet, this.targetAddress, data);
                bindings = receive(packet);

                if(bindings != null){
                    responses = toDeviceSet(bindings);
                }else if(getErrorCount() <= 0){
                    cnt++;
                    continue;
                }
                break;
            }while(cnt < 10);
            if(responses != null){
                VarBinding vb = responses.getBinding(oidArg);
                if(vb != null){
                    ret.addBinding(vb);
                    result = true;
                } else {
                    SnmpIntegerValue sv = new SnmpIntegerValue(4);
                    ret.putBinding(oidArg, sv);
                }
            } else {
                SnmpIntegerValue sv = new SnmpIntegerValue(-1);
                ret.putBinding(oidArg, sv);
            }
        }catch (Exception ex){
            int ignored = ConstHolder.value;
        }finally {
            if(packet != null && !packet.isClosed())packet.close();
        }

        return result;
    }

    /**
     * Requests one binding. It adds responses.getSerialNumber() to ret under the same key when the
     * reply holds the key and that text is not "asnnull", and returns true only then. The text
     * test runs first, so it is evaluated even when the key is missing. Exceptions are ignored
     * silently.
     */
    public boolean fetchColorant(DeviceSet ret) {

        boolean result = false;

        String targetAddress = ret.getIp();

        byte[] data;

        DatagramSocket packet = null;

        try {
            DeviceSet responses = null;
            DeviceSet dev = new DeviceSet();
            dev.addEmptyBinding("1.3.6.1.4.1.2435.2.4.4.1240.5.2.1.1.5.3"); //製造番号：serial（シリアル番号）

            data = encode(dev.getBindings());

            packet = new DatagramSocket();
            this.targetAddress = targetAddress;
            pause(200);
            VarBinding[] reply;
            int cnt = 0;
            do{
                send(packet, this.targetAddress, data);
                reply = receive(packet);

                if(reply != null){
                    responses = toDeviceSet(reply);
                }else if(getErrorCount() <= 0){
                    cnt++;
                    continue;
                }
                break;
            }while(cnt < 10);
            if (responses != null) {

                if((!responses.getSerialNumber().equals("asnnull")) && (responses.getBinding("1.3.6.1.4.1.2435.2.4.4.1240.5.2.1.1.5.3") != null)){
                    SnmpOctetString sv = new SnmpOctetString(responses.getSerialNumber());

                    ret.addBinding(new VarBinding("1.3.6.1.4.1.2435.2.4.4.1240.5.2.1.1.5.3", sv));
                    result = true;
                }
            }
            packet.close();
        }catch (Exception ex){

        }finally {
                if(!packet.isClosed())packet.close();
        }

        return result;
    }

    /**
     * Requests one binding and, when the reply holds it, adds responses.getFirmwareVersion() to
     * ret under the same key; returns true only then, and exceptions give false.
     */
    public boolean fetchDeviceModel(DeviceSet ret) {

        boolean result = false;

        String targetAddress = ret.getIp();

        byte[] data;

        DatagramSocket packet = null;

        try {
            DeviceSet responses = null;
            DeviceSet dev = new DeviceSet();
            dev.addEmptyBinding("1.3.6.1.4.1.2435.2.4.4.1240.5.2.1.1.5.2"); //ファイムウェア情報：fw_ver（ファームウェアバージョン）

            data = encode(dev.getBindings());

            packet = new DatagramSocket();
            this.targetAddress = targetAddress;
            pause(200);
            VarBinding[] reply;
            int cnt = 0;
            do{
                send(packet, this.targetAddress, data);
                reply = receive(packet);

                if(reply != null){
                    responses = toDeviceSet(reply);
                }else if(getErrorCount() <= 0){
                    cnt++;
                    continue;
                }
                break;
            }while(cnt < 10);
            if (responses != null) {

                if(responses.getBinding("1.3.6.1.4.1.2435.2.4.4.1240.5.2.1.1.5.2") != null){
                    SnmpOctetString sv = new SnmpOctetString(responses.getFirmwareVersion());

                    ret.addBinding(new VarBinding("1.3.6.1.4.1.2435.2.4.4.1240.5.2.1.1.5.2", sv));
                    result = true;
                }
            }
            packet.close();
        }catch (Exception ex){

        }finally {
            if(!packet.isClosed())packet.close();
        }

        return result;
    }

    /**
     * Returns null when the first binding's value prints as "AsnNull", which callers treat as no
     * response. Otherwise each binding with the device-name key is replaced, in the caller's own
     * array, by one holding getDeviceName() when that is non-null, and all bindings go into a new
     * DeviceSet. A failure while building a replacement is logged and leaves that binding as
     * received.
     */
    public DeviceSet toDeviceSet(VarBinding[] binds) {
        VarBinding binding;
        DeviceSet ds;
        if (binds[0].getValue().toString().equals("AsnNull")) {
            ds = null;
        }else {
            int iBinI;
            for (iBinI=0; iBinI<binds.length; iBinI++) {
                if (binds[iBinI].getOid().toString().equals("1.3.6.1.4.1.1240.2.3.4.5.2.3.0")) {
                    try {
                        if (getDeviceName() != null) {
                            SnmpOctetString octetStr = new SnmpOctetString(getDeviceName());
                            binding = new VarBinding("1.3.6.1.4.1.1240.2.3.4.5.2.3.0", octetStr);
                            binds[iBinI] = binding;
                        }
                    } catch (Exception exx) {
                        DebugLog.warn("DiscoverDeviceModified", "decodeToDevSet", exx);
                    }
                }
            }
            ds = new DeviceSet();
            ds.addBindings(binds);
        }
        return ds;
    }

    /**
     * Used for broadcast replies. It also returns null when the first value is "AsnNull".
     * Otherwise it drops every received binding and returns a set holding only the device-name key
     * with getDeviceName(). run() needs that key to be present before it accepts the device.
     */
    public DeviceSet parseDeviceResponse(VarBinding[] binds) {
        VarBinding binding;
        DeviceSet ds;
        if (binds[0].getValue().toString().equals("AsnNull")) {
            ds = null;
        }else {
            String strDeviceName = getDeviceName();
            SnmpOctetString octetStr = new SnmpOctetString(strDeviceName);
            binding = new VarBinding("1.3.6.1.4.1.1240.2.3.4.5.2.3.0", octetStr);

            ds = new DeviceSet();
            ds.addBinding(binding);
        }
        return ds;
    }

    /**
     * Scans indices 1 to 45 under oidArg and returns true if any reply value equals 6. It
     * continues past a match until the first index without a reply or a failure, which is logged.
     */
    public boolean hasEmulation(String targetAddress) {
        String oidArg = "1.3.6.1.2.1.43.15.1.1.2.1";
        DeviceSet dev = new DeviceSet();

        byte[] data;
        VarBinding[] reply = null;
        DatagramSocket packet = null;

        boolean result = false;
        try {
            packet = new DatagramSocket();
            pause(200);
            for (int i = 1; i < 46; i++) {
                dev.addEmptyBinding(oidArg + "." + i);
                data = encode(dev.getBindings());
                int cnt = 0;
                do{
                    send(packet,targetAddress,data);
                    reply = receive(packet);

                    if(!(reply == null && getErrorCount() <= 0))break;

                    cnt++;
                }while(cnt < 10);

                if (reply == null)break;

                if (((SnmpIntegerValue) reply[0].getValue()).intValue() == 6){
                    result = true;
                }
                dev.removeBinding(oidArg + "." + i);
            }
        } catch (Exception aex) {
            DebugLog.warn("DiscoverDeviceModified", "hasEmulation", aex);
        }finally{
            if(!packet.isClosed())packet.close();
        }
        return result;
    }
}
