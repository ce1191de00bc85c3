/*
 * Reads printer status and identity over SNMP from one IP address. Each query method opens a fresh
 * session through SnmpUtils with port "161", reads one or more OIDs and converts the text. It
 * returns null or false when the read fails. getCodeMessage instead maps a code to a string
 * resource.
 */
package com.obvovan.product.bsc.utils;

import android.content.Context;
import android.text.TextUtils;

import com.obvovan.product.bsc.exception.ApplicationException;
import com.obvovan.product.bsc.model.FirmwareInfo;

import java.util.ArrayList;

public class PrinterSnmpUtil {
	
	private final String ipAddress;
	
	public PrinterSnmpUtil(String ipAddress) {
		super();
		this.ipAddress = ipAddress;
	}
	
	/**
	 * Looks up a string resource named "code_" plus the code, so "12" finds code_12. A blank code
	 * or an unknown name gives "", and any exception gives null.
	 */
	public String getCodeMessage(Context context, String code ){
		try {
			if( !TextUtils.isEmpty(code) ) {

				String error = "code_" + code;
				int codeId = context.getResources().getIdentifier(error, "string", context.getPackageName());

				return (codeId != 0)? context.getResources().getString(codeId): "";
			}
			return "";
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * False covers both a lower version and a failed or unparsable read.
	 */
	public boolean isSnmpV3Supported() {
		try {
			int version = Integer.parseInt(SnmpUtils.getSnmpValue(SnmpUtils.createSession(this.ipAddress, "161"), "1.3.6.1.4.1.2435.2.4.3.2435.5.39.3.0"));
			if(version >= 3)
				return true;
			return false;
		} catch (Exception  e) {
			return false;
		}
	}
	
	public boolean isFeatureEnabled() {
		try {
			int value = Integer.parseInt(SnmpUtils.getSnmpValue(SnmpUtils.createSession(this.ipAddress, "161"), "1.3.6.1.4.1.2435.2.3.9.4.2.1.5.1.2.83.1.0"));
			if(value >= 1)
				return true;
			return false;
		} catch (Exception e) {
			return false;
		}
	}
	
	/**
	 * Reads up to 32 KEY=value entries, stopping at a "\f" value. FIRMID opens a pair that the
	 * next FIRMVER completes and stores, and a FIRMVER with no pending FIRMID is dropped. An entry
	 * without "=" throws, which makes the whole method return null.
	 */
	public FirmwareInfo getFirmwareInfo() {
		try {
			int maxOid = 32;
			ArrayList<String[]> firmInfoList = new ArrayList<String[]>();
			FirmwareInfo firmwareInfo = new FirmwareInfo();
			String key =null;

			String[] firmInfo = null;
			for(int i = 1; i <= maxOid; i ++) {
				String currentValue = SnmpUtils.getSnmpValue(SnmpUtils.createSession(this.ipAddress, "161"), "1.3.6.1.4.1.2435.2.4.3.99.3.1.6.1.2." + i);
				if("\f".equals(currentValue)) {
					break;
				}
				String[] parts = currentValue.split("=");
				key = parts[0].toUpperCase().trim();
				String value = parts[1].trim().replaceAll("\"", "");

				if(("MODEL".equals(key))) {
					firmwareInfo.setModel(value);
				} else if("SPEC".equals(key)) {
					firmwareInfo.setSpec(value);
				} else if("FIRMID".equals(key)) {
					firmInfo = new String[2];
					firmInfo[0] = value;
				} else if("FIRMVER".equals(key)) {
					if(firmInfo != null) {
						firmInfo[1] = value;
						firmInfoList.add(firmInfo);
					}
					firmInfo = null;
				} 
			}
			
			firmwareInfo.setFirmInfoList(firmInfoList);
			return firmwareInfo;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Only ApplicationException is caught in this method and the next two.
	 */
	public String getSerialNumber() {
		try {
			return SnmpUtils.getSnmpValue(SnmpUtils.createSession(this.ipAddress, "161"), "1.3.6.1.4.1.2435.2.3.9.4.2.1.5.5.8.0");
		} catch (ApplicationException e) {

			return null;
		}
	}

	public String getModelName() {
		try {
			String deviceId = SnmpUtils.getSnmpValue(SnmpUtils.createSession(this.ipAddress, "161"), "1.3.6.1.4.1.2435.2.3.9.1.1.7.0");
			// Splits on ";" and then on ":", so "MFG:X;MDL:Y" returns "Y". With no MDL pair the
			// result is null.
			String[] stringList = deviceId.split(";");

			for(String s : stringList) {
				String[] pairs = s.split(":");
				if("MDL".equals(pairs[0])) {
					return pairs[1];
				}
			}
			return null;
		} catch (ApplicationException e) {
			return null;
		}
	}
	
	public String getDisplayText() {
		try {	
			return SnmpUtils.getSnmpValue(SnmpUtils.createSession(this.ipAddress, "161"), "1.3.6.1.2.1.43.18.1.1.6.1.1");
		} catch (ApplicationException e) {
			return null;
		}
	}
}
