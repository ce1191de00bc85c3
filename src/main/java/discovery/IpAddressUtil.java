/*
 * Checks IPv4 dotted-quad text. isRoutable combines a fixed special-address test, a 169.254.x.x
 * link-local test and a look at the local host's own address. isLinkLocal validates the shape with
 * isDottedQuad before splitOctets parses it.
 */
package discovery;

import java.net.InetAddress;

public class IpAddressUtil {
	
	static int splitCount = 0;

	public static String[] splitOctets(String toSplit){
		// Expects at least three dots: with "1.2" the third pass reads past the end and throws
		// ArrayIndexOutOfBoundsException; two adjacent dots give an empty token.
		String[] octetToken = new String[4];
		byte[] bytes = toSplit.getBytes();
		int startPos = 0;

		for(int c = 0; c < 4; c++){
			int i = 0;
			while(true){
				if( bytes[startPos+i] == (byte)'.' ){
					break; // dot
				}
				i++;
				if(startPos + i == bytes.length){
					break;
				}
			}
			byte[] substring = new byte[i];
			for(int j = 0; j < i; j++){
				substring[j] = bytes[startPos];
				startPos++;
			}
			octetToken[c] = new String(substring);
			startPos++;
		}
		return octetToken;
	}
	
	public static boolean isRoutable(String value){
		boolean isLL;		
		boolean routable = true;
		boolean specialAddress = false;
	
		specialAddress = isSpecialAddress(value);		
		
		if(!specialAddress){
			isLL = isLinkLocal(value);		
			if(isLL){				
				
				String localHost = null;
				try {
					localHost = InetAddress.getLocalHost().getHostAddress();
				} catch (Exception e) {
					 e.printStackTrace();
				}				
				
				if(localHost != null && isLinkLocal(localHost)){
					routable = false;
				}			
			}
		}
		return routable;
	}

	public static boolean isLinkLocal(String quad){
		boolean linkLocal = true;;

		if(IpAddressUtil.isDottedQuad(quad) == true){

			String[] octetToken = IpAddressUtil.splitOctets(quad);
			int[] decOctets = new int[4];

			for(int d=0; d < decOctets.length; d++){
				decOctets[d] = 0;
				// Integer.decode reads a leading 0 as octal and throws NumberFormatException on an
				// empty token.
				decOctets[d] = Integer.decode(octetToken[d]);
			}
			if(decOctets[0] == 169 
					&& decOctets[1] == 254
					&& (decOctets[2] >= 0 && decOctets[2] <= 255)				
					&& (decOctets[3] >= 0 && decOctets[3] <= 255)){

				return linkLocal;
			}
		}
		return false;
	}	
	

	public static boolean isSpecialAddress(String value){
		if(value.equals("192.0.0.192")){
			return true;
		}
		return false;
	}

	/**
	 * Requires digits and exactly three dots, and nothing else. Octet values are not checked.
	 */
	static boolean isDottedQuad(String quad){
		byte[] bytes = quad.getBytes();
		int dot = 0;

		for(int i = 0; i < bytes.length; i++){
			if( bytes[i] == (byte)'.'){
				dot++;			

			}
			else if((byte)'/' < bytes[i] && bytes[i] < (byte)':'){
				// digit
			}	
			else {
				// any character that is neither a dot nor a digit, e.g. a port, is no dotted quad
				return false;
			}
		}

		if(dot == 3){
			return true;
		} else {
			return false;
		}

	}
}
