/*
 * Collects discovered DeviceSets, keeping only those whose IP passes IpAddressUtil.isRoutable and
 * whose IP text is not already listed.
 */
package discovery;

import java.util.Vector;

public class DeviceList {
	Vector<DeviceSet> devices = new Vector<discovery.DeviceSet>(); 
	
	DeviceList(){
	
	}
	
	/**
	 * Linear scan comparing IP strings; a device without an IP binding makes getIp throw
	 * NullPointerException.
	 */
	private boolean containsDevice(DeviceSet newDev){
		boolean result = false;
		for(int c = 0; c < devices.size(); c++){
			DeviceSet dev = devices.elementAt(c);
			if(newDev.getIp().equals(dev.getIp())){
				result = true;
				break;				
			}				
		}	
		return result;
	}	
	
 
	void addDevice(DeviceSet dev){		
		if(IpAddressUtil.isRoutable(dev.getIp())){
			if(devices.size() == 0){
				devices.addElement(dev);
			} else {
				if(!containsDevice(dev)){
					devices.addElement(dev);
				}
			}
		}
	}		
}
