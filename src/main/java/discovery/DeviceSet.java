/*
 * Holds one device's SNMP variable bindings in a table keyed by OID text and exposes typed views
 * of them. Bindings arrive through addBinding, addBindings, putBinding or addEmptyBinding and are
 * read through getValue with fixed OID strings. Integer and Boolean getters swallow any failure,
 * whether an absent OID or a non-integer value, and fall back to a default. String getters instead
 * let the NullPointerException from an absent OID escape, and toString catches that for the whole
 * description. Three getters briefly change the static SnmpOctetString mode, which is shared by
 * every instance, and restore it in a finally block.
 */
package discovery;

import app.eltania.DebugLog;
import java.util.Enumeration;
import java.util.Hashtable;
import device.DeviceState;

public class DeviceSet {
	/**
	 * Keyed by the OID's dotted text as ObjectId.toString produces it; getters look up literal
	 * strings, so a binding whose key text differs is never found. Hashtable rejects null keys and
	 * values.
	 */
	Hashtable<String, VarBinding> bindings;
	
	public DeviceSet(){
		// Initial capacity 7; the table grows past that as bindings are added.
		bindings = new Hashtable<String, VarBinding>(7);
		ready = false;
	}

	boolean ready;

	// Scanner OID
	public Integer getScanADFDXHeightMax()	{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.1.16.0")).getIntValue();}catch(Exception e){}; return result;}
	/**
	 * Integer getters here return 0 when the OID is absent, since getValue then throws
	 * NullPointerException, or when the value is not an SnmpIntegerValue; the exception is
	 * dropped, so a real 0 and a missing value look the same.
	 */
	public Integer getScanADFDXHeightMin()	{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.1.20.0")).getIntValue();}catch(Exception e){}; return result;}
	public Integer getScanADFDXWidthMax() 	{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.1.15.0")).getIntValue();}catch(Exception e){}; return result;}
	public Integer getScanADFDXWidthMin() 	{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.1.19.0")).getIntValue();}catch(Exception e){}; return result;}
	public Integer getScanADFSXHeightMax()	{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.1.14.0")).getIntValue();}catch(Exception e){}; return result;}
	public Integer getScanADFSXHeightMin()	{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.1.18.0")).getIntValue();}catch(Exception e){}; return result;}
	public Integer getScanADFSXWidthMax() 	{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.1.13.0")).getIntValue();}catch(Exception e){}; return result;}
	public Integer getScanADFSXWidthMin() 	{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.1.17.0")).getIntValue();}catch(Exception e){}; return result;}
	/**
	 * Boolean getters in this pattern are true only for the integer 1: a value of 2, a missing OID
	 * or a non-integer value all give false.
	 */
	public Boolean getScanDuplex() 			{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.1.2.0")).getIntValue();}catch(Exception e){}; if(result == 1)return true; else return false;}
	public Boolean getScanSkewAdjustSupported() { int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.1.21.0")).getIntValue();}catch(Exception e){}; if(result == 1)return true; else return false;}
	public Boolean getScanner() 			{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.3.9.2.101.3.11.1.0")).getIntValue();}catch(Exception e){};if(result == 1)return true; else return false;}
	
	// other
	public DeviceState getStatus()			{ int res = -1; try{res = ((SnmpIntegerValue) getValue("1.3.6.1.2.1.43.10.2.1.2.1.1")).getIntValue();}catch(Exception e){}; DebugLog.debug("DevSet",String.valueOf(res)); return DeviceState.fromCode(res);} 	
	
	/**
	 * Hashtable.get yields null for an unknown OID, so this throws NullPointerException rather
	 * than returning null; callers that want a default must catch it.
	 */
	SnmpValue getValue(String oid){
		return bindings.get(oid).getValue();
	}
	
	/**
	 * Unlike getValue, returns null for an unknown OID.
	 */
	VarBinding getBinding(String oid){
		return bindings.get(oid);
	}
	
	public VarBinding[] getBindings(){
		// The array is sized from the current count; element order follows the Hashtable
		// enumeration, not the order bindings were added.
		VarBinding[] list = new VarBinding[bindings.size()];
		Enumeration<VarBinding> e = bindings.elements();
		int i = 0;
		while(e.hasMoreElements()){
			list[i] = e.nextElement();
			i++;
		}
		return list;
	}
	
	public String getSerialNumber(){ //SN
		// SnmpOctetString.mode is static and shared by all callers, so it is saved, set to "" just
		// for this one conversion, and then restored, also when the OID is absent.
		String bytecodemode = SnmpOctetString.mode; 
		SnmpOctetString.setMode("");
		String sn;
		try {
			sn = getValue("1.3.6.1.4.1.2435.2.4.4.1240.5.2.1.1.5.3").toString();
		} finally {
			SnmpOctetString.setMode(bytecodemode);
		}
		return sn.toLowerCase();
	}
	
	/**
	 * Same save, clear and restore of the shared static mode as getSerialNumber; an absent OID
	 * throws NullPointerException after the mode is restored.
	 */
	public String getFirmwareVersion(){	//FW Version
		String bytecodemode = SnmpOctetString.mode; 
		SnmpOctetString.setMode("");
		String fwVersion;
		try {
			fwVersion = getValue("1.3.6.1.4.1.2435.2.4.4.1240.5.2.1.1.5.2").toString();
		} finally {
			SnmpOctetString.setMode(bytecodemode);
		}
		return fwVersion.toLowerCase();
	}
	
	/**
	 * Removing an absent OID changes nothing.
	 */
	void removeBinding(String oid){
		if(bindings.containsKey(oid))
			bindings.remove(oid);
	}
	
	/**
	 * A later binding with the same OID text replaces the earlier one. A failure, such as a null
	 * ObjectId or a null value, is printed and the binding is dropped.
	 */
	public void addBinding(VarBinding b){
		try {
			bindings.put(b.getOid().toString(), b);
		} catch (Exception e) {e.printStackTrace();} 
	}
	
	/**
	 * Adds in array order, so for repeated OIDs the last element wins; a null array throws
	 * NullPointerException.
	 */
	public void addBindings(VarBinding[] b){
		for(int i = 0; i < b.length; i++)
			addBinding(b[i]);
	}
	
	public void putBinding(String oid,  SnmpValue newValue){
		VarBinding vb = new VarBinding(oid, newValue);
		// The new binding replaces any earlier one under the same string key.
		bindings.remove(oid);
		try{
			bindings.put(oid,vb);	
		}catch(Exception e){e.printStackTrace();}
	}
	
	void addEmptyBinding(String oid){
		// The binding holds an SnmpNullValue, so integer and Boolean getters for this OID fall
		// back to their defaults because the cast fails.
		VarBinding vb = new VarBinding(oid);
		try{
			bindings.put(oid,vb);	
		}catch(Exception e){e.printStackTrace();}
	}

	public Boolean getAutoDocumentScan() 	{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.1.3.0")).getIntValue();}catch(Exception e){}; if(result == 1)return true; else return false;}
	/**
	 * Defaults to 1 and reports true only for values of 4 or more: 3 gives false, 4 gives true,
	 * and a missing OID leaves 1, so false.
	 */
	public Boolean getColor() 				{ int result = 1; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.2.1.43.10.2.1.6.1.1")).getIntValue();}catch(Exception e){}; if(result >= 4)return true; else return false;} 
	public Boolean getColorLaser() 			{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.2.1.43.15.1.1.5.1")		).getIntValue();}catch(Exception e){}; if(result == 1)return true; else return false;}
	public Boolean getCornerScanSupported() { int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.1.25.0")).getIntValue();}catch(Exception e){}; if(result == 1)return true; else return false;}
	public Boolean getDuplex() 				{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.2.1.43.13.4.1.9.1")		).getIntValue();}catch(Exception e){}; if(result == 1)return true; else return false;} 
	public Boolean getEmulation() 			{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.2.1.43.15.1.1.2.1")		).getIntValue();}catch(Exception e){}; if(result == 1)return true; else return false;} 
	/**
	 * Works like the other Boolean getters, except that a failure, including an absent OID, prints
	 * a stack trace.
	 */
	public Boolean getHBP() 				{ int result = 0; try{ SnmpIntegerValue value = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.3.9.1.1.7.0")); result = value.getIntValue();}catch(Exception e){e.printStackTrace();}; if(result == 1)return true; else return false;}
	/**
	 * String getters like this one catch nothing: an absent OID throws NullPointerException to the
	 * caller.
	 */
	public String getIp()					{ return getValue("1.3.6.1.4.1.1240.2.3.4.5.2.3.0").toString(); }
	public Boolean getPDLA3() 				{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.71.12.1.2")).getIntValue();}catch(Exception e){}; if(result == 1)return true; else return false;}
	public Boolean getPDLB4() 				{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.71.12.1.2.7")).getIntValue();}catch(Exception e){}; if(result == 1)return true; else return false;}
	public Boolean getPDLLedger()			{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.71.12.1.2.6")).getIntValue();}catch(Exception e){}; if(result == 1)return true; else return false;}
	public Boolean getPDLLegal() 			{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.71.12.1.2.4")).getIntValue();}catch(Exception e){}; if(result == 1)return true; else return false;}
	public Boolean getRotate() 				{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.2.1")	).getIntValue();}catch(Exception e){}; if(result == 1)return true; else return false;}
	/**
	 * Reads a different OID from getMac and converts it with the static mode cleared, restoring
	 * the mode in finally, then lowercases it.
	 */
	public String getMacAddress() 			{ String bytecodemode = SnmpOctetString.mode; SnmpOctetString.setMode("");	String mac; try { mac = getValue("1.3.6.1.4.1.2435.2.4.4.1240.5.2.1.1.5.1").toString(); } finally { SnmpOctetString.setMode(bytecodemode); } return mac.toLowerCase();}
	public String getLocation()				{ return getValue("1.3.6.1.2.1.1.6.0"			).toString(); }
	/**
	 * Converted with whatever SnmpOctetString mode is currently set, and not lowercased.
	 */
	public String getMac()					{ return getValue("1.3.6.1.2.1.2.2.1.6.1"		).toString(); }
	public String getModel()				{ return getValue("1.3.6.1.2.1.25.3.2.1.3.1"	).toString(); }
	public Boolean getMultiFeedErrorSupport() { int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.69.1.6.0")).getIntValue();	}catch(Exception e){}; if(result == 1)return true; else return false;}
	public String getNcType()				{ return getValue("1.3.6.1.2.1.1.1.0"			).toString(); }
	
	public String toString(){
		String s;
		// Any getter here that throws NullPointerException, such as getModel or getIp on a device
		// lacking that OID, makes the whole description fall back to Object.toString; getStatus,
		// reached through s4, also writes a debug log line on each call.
		try{
			s 	= "DevSet [Model=" + getModel()  + ", Ip="  + getIp()   + ", Mac=" + getMac() + ", Node=" + getNode() +
					", NCType=" + getNcType() + ", Location=" + getLocation() ;
			String s1 	= ", HBP="   + getHBP()    + ", Color=" + getColor()  + ", Emulation=" + getEmulation()+ ", Duplex=" + getDuplex() ;
			String s2 	= ", PDL="   + getPDL() 	  + ", PDLLaser=" + getPDLLaser() + ", isRotate=" + getRotate()+ ", ColorLaser=" + getColorLaser();
			String s3	= ", isPDLA3=" + getPDLA3() +", isPDLB4=" + getPDLB4() +", isPDLLedger=" + getPDLLedger() +", isPDLLegal=" + getPDLLegal();
			String s4 	= ", getScanner=" + getScanner() +", getAutoDocummentScan=" + getAutoDocumentScan() +", getScanDuplex=" + getScanDuplex() +", getModelTYpe=" + getStatus() ;
			String s5 	= ", MultiFeedErrorSupport=" + getMultiFeedErrorSupport()+ ", getScanSkewAdjustSupported=" + getScanSkewAdjustSupported()+ ", getCornerScanSupported=" + getCornerScanSupported();
			String s6 	= ", getPhoenixSupported=" + getPhoenixSupported()+ ", getPhoenixEnable=" + getPhoenixEnable()+ ", getPhoenixVersion=" + getPhoenixVersion(); 
			String s7 	= ", getScanADFSXWidthMin=" + getScanADFSXWidthMin()+ ", getScanADFSXWidthMax=" + getScanADFSXWidthMax()+ ", getScanADFSXHeightMin=" + getScanADFSXHeightMin()+ ", getScanADFSXHeightMax=" + getScanADFSXHeightMax();
			String s8 	= ", getScanADFDXWidthMin=" 	+ getScanADFDXWidthMin()+ ", getScanADFDXWidthMax=" + getScanADFDXWidthMax()+ ", getScanADFDXHeightMin=" + getScanADFDXHeightMin()+ ", getScanADFDXHeightMax=" + getScanADFDXHeightMax();
			s = s + s1 + s2 + s3 + s4 + s5 + s6 + s7 + s8 + "]";
		}catch(NullPointerException e){
			s = super.toString();
		}
		return s;
	}

	public String getNode()					{ return getValue("1.3.6.1.4.1.1240.2.3.4.1.1.0"				).toString(); }
	public Boolean getPDL() 				{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.70.1.1.2")).getIntValue();}catch(Exception e){}; if(result == 1)return true; else return false;}
	public Boolean getPDLLaser() 			{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.2.1.43.15.1.1.5.1")				).getIntValue();}catch(Exception e){}; if(result == 1)return true; else return false;}
	public Boolean getPhoenixEnable() 		{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.4.3.2435.5.39.2.0")).getIntValue();}catch(Exception e){}; if(result == 1)return true; else return false;}
	public Boolean getPhoenixSupported() 	{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.4.3.2435.5.39.1.0")).getIntValue();}catch(Exception e){}; if(result == 1)return true; else return false;}
	/**
	 * Returns 0 both when the version is absent and when it reads 0.
	 */
	public Integer getPhoenixVersion()		{ int result = 0; try{ result = ((SnmpIntegerValue) getValue("1.3.6.1.4.1.2435.2.4.3.2435.5.39.3.0")).getIntValue();}catch(Exception e){}; return result;}
}
