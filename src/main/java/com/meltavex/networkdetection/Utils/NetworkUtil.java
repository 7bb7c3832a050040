/*
 * Reads the device's active network through ConnectivityManager, WifiManager and a shell getprop
 * call, and turns it into the strings and codes that NetworkDetectUtil puts into its detection log
 * and uses to choose URLs. Each public method queries the active network again when it is called,
 * and nothing is cached between calls. Most methods branch on wifi versus any other type. Wifi
 * paths read integer addresses from WifiManager and format them with intToIpString, while other
 * paths walk the network interfaces or run getprop. getIspName builds on getNetworkTypeName,
 * getApnName builds on getApnType, and getNetworkTypeName builds on getSubtypeName.
 */
package com.meltavex.networkdetection.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class NetworkUtil {
    /**
     * getActiveNetworkType returns this value when there is no active network. NetworkDetectUtil
     * stores the result in networkType, and -1 never equals TYPE_MOBILE, so that run keeps the
     * default help domain and DNS-check URL.
     */
    private static int    typeCodeUnknown   = -1;
    private static int    typeCodeNone;
    private static int    typeCodeOne       = 1;
    private static int    typeCodeTwo       = 2;
    private static int    typeCodeTwoAlt     = 2;
    private static int    typeCodeThree      = 3;
    private static int    typeCodeThreeAlt   = 3;
    private static int    typeCodeFour       = 4;
    private static int    typeCodeFourAlt    = 4;
    private static int    typeCodeFive       = 5;
    private static int    typeCodeSix       = 6;
    private static int    typeCodeMobile    = 3;
    
    private static int    apnCodeOne       = 1;
    private static int    apnCodeTwo       = 2;
    private static int    apnCodeOneAlt     = 1;
    
    /**
     * NetworkDetectUtil compares getNetworkTypeName against the literal "wifi" to decide whether
     * to upload. Changing this value would send every log to local storage instead.
     */
    private static String wifiTypeName     = "wifi";
    /**
     * getIspName matches these two names against what getSubtypeName returns. getSubtypeName
     * returns its own "2G"/"3G" literals, so these names must stay equal to those literals or the
     * operator prefix is never added.
     */
    private static String network2GName    = "2G";
    private static String network3GName    = "3G";
    /**
     * Returned by getNetworkTypeName when there is no active or connected network. getIspName then
     * passes it through unchanged.
     */
    private static String unknownAccessPoint = "unknowaccpoint";
    
    /**
     * Run with "-c" so that the two getprop commands, joined by &&, execute in a single process.
     */
    private static String shellCommand   = "sh";
    private static String newlineText  = "\n";
    private static String exitCommand  = "exit\n";
    /**
     * These APN names are compared with the lower-cased extraInfo, so they must stay lower case to
     * match anything.
     */
    private static String cmwapApn  = "cmwap";
    private static String cmnetApn  = "cmnet";
    private static String uniwapApn = "uniwap";
    private static String uninetApn = "uninet";
    private static String threeGwapApn  = "3gwap";
    private static String threeGnetApn  = "3gnet";
    private static String ctwapApn  = "ctwap";

    
    /*
     * ===========获取ip===========
     */

    /*非wifi网络下获取本机ip*/
    private static String getLocalIpv4Address() {
        // Returns the first non-loopback IPv4 in interface enumeration order. It returns "" when
        // there is none, or on any exception, including a null interface list.
        try {
            for (Enumeration<NetworkInterface> mEnumeration = NetworkInterface
                    .getNetworkInterfaces(); mEnumeration
                    .hasMoreElements();) {
                NetworkInterface intf = mEnumeration.nextElement();
                for (Enumeration<InetAddress> enumIPAddr = intf
                        .getInetAddresses(); enumIPAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIPAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

    /*wifi下获取本机ip*/
    private static String getWifiIp(final Context context) {
        WifiManager wifiManager = (WifiManager) context
                .getSystemService(Context.WIFI_SERVICE);
        // A disabled wifi radio gives "" even when the active network reports wifi. The IP comes
        // from WifiManager's integer form, not from the interface list.
        if (wifiManager.isWifiEnabled()) {
            return intToIpString(wifiManager.getConnectionInfo().getIpAddress());
        }
        return "";
    }

    public static String getLocalIp(Context context) {
        String localIp = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager
                .getActiveNetworkInfo();
        // With no active network, or one that is not connected, neither lookup runs and "" is
        // returned. Every non-wifi type, not only mobile, goes through interface enumeration.
        if (null != activeNetworkInfo && activeNetworkInfo.isConnected()) {
            if (activeNetworkInfo.getType() != ConnectivityManager.TYPE_WIFI) {
                localIp = getLocalIpv4Address();
            } else {
                localIp = getWifiIp(context);
            }
        }
        return localIp;
    }
    
    /*
     * ===========获取DNS===========
     */

    public static String getDnsServers(Context context){
    	String dns = "";
    	ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    	NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
    	if( null != netWorkInfo && netWorkInfo.isConnected()){
    		if( netWorkInfo.getType() != ConnectivityManager.TYPE_WIFI){
    			// 非wifi时通过getprop读取DNS
    			 Process process = null;
    			 BufferedReader bf = null;
                 try {
                	// Output lines are concatenated with no separator. The wifi branch instead
                	// joins with a comma. The result is "" on exception.
                	process = Runtime.getRuntime().exec(new String[]{shellCommand, "-c", "getprop net.dns1 && getprop net.dns2"});
                	bf = new BufferedReader(new InputStreamReader(process.getInputStream())); 
                    String line = null;
                    dns = "";
                    // readLine blocks until the process closes its output, so this call waits for
                    // both getprop commands to finish.
                    while((line = bf.readLine())!= null){ 
                    	dns += line;
                    }
                    bf.close();
                    new StringBuilder("getDnsByCommand(net.dns1&net.dns2): ").append(dns).toString();
                 
                 } catch (Exception e) {
                     e.printStackTrace();
                 } finally {
                     // The finally block closes the reader again and destroys the process on every
                     // path, including after an exception from exec or readLine.
                     if (bf != null) {
                         try {
                             bf.close();
                         } catch (Exception e) {
                             e.printStackTrace();
                         }
                     }
                     if (process != null) {
                         process.destroy();
                     }
                 }
                 
    		}else{
    			// for WIFI
				WifiManager wifiManager = (WifiManager) context
						.getSystemService(Context.WIFI_SERVICE);
				if (wifiManager.isWifiEnabled()) {
					DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
					dns = intToIpString(dhcpInfo.dns1) + ","
							+ intToIpString(dhcpInfo.dns2);
				}
    		}
    		
    	}
    	// Returns "" when there is no active or connected network.
    	return dns;
    }
    
    /*
     * ===========获取网络类型||网络环境||接入点===========
     */
    	
    /**
     * 返回活动网络的类型代号，无网络时返回-1
     */
    public static int getActiveNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        int code;
        // -1 without an active network; otherwise getType() unchanged. Connection state is not
        // checked here, unlike getLocalIp.
        if (null == info) {
            code = typeCodeUnknown;
        } else {
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                int mobileCode = info.getSubtype();
                code = info.getType();
            } else {
                code = info.getType();
            }
        }
        return code;
    }

    /**
     * 返回网络类型名称：wifi、2G、3G或unknowaccpoint
     */
    public static String getNetworkTypeName(final Context context) {
        String apName = "";
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Any connected type other than wifi goes through the subtype mapping. So the result is
        // only ever "wifi", "2G", "3G" or unknownAccessPoint.
        if (null == info || !info.isConnected()) {
            apName = unknownAccessPoint;
        } else {
            if (info.getType() != ConnectivityManager.TYPE_WIFI) {
                apName = getSubtypeName(info.getSubtype());
            } else {
                apName = wifiTypeName;
            }
        }
        return apName;
    }
    
    /**
     * 返回0-6代号
     */
    private static int getApnType(Context context) {
    	// 6 for wifi, 1–5 for the matched APN names (compared in lower case), and 0 otherwise or
    	// on exception. This checks isAvailable, not isConnected.
    	int apnType = 0;

		 try {
      		ConnectivityManager mConnMgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      		NetworkInfo aActiveInfo = mConnMgr.getActiveNetworkInfo(); // 获取活动网络连接信息
      		// This checks isAvailable rather than isConnected, so a network that is available but
      		// still connecting can still produce code 6 or an APN code.
      		if (aActiveInfo != null && aActiveInfo.isAvailable()) {
      			int aNetWorkType = aActiveInfo.getType();
      			if (aNetWorkType == ConnectivityManager.TYPE_WIFI) {
      				return 6;
      			} else if (aNetWorkType == ConnectivityManager.TYPE_MOBILE) {
      				String extraInfo = aActiveInfo.getExtraInfo();
      				// A mobile network with null extraInfo, or with an APN name not listed below,
      				// falls through and returns 0.
      				if (extraInfo != null) {
      					String str = extraInfo.toLowerCase();
      					if (str.equals(threeGwapApn) || str.equals(uniwapApn)) {
      						return 1;
      					} else if (str.equals(uninetApn) || str.equals(threeGnetApn)) {
      						return 2;
      					} else if (str.equals(cmwapApn)) {
      						return 3;
      					} else if (str.equals(cmnetApn)) {
      						return 4;
      					} else if(str.equals("#777")){
      						return 5;
      					}
      				} 
      			}
      		}
          } catch (Exception e) {
              e.printStackTrace();
              // Returns the same 0 as the no-match case, so callers cannot tell an exception apart
              // from an unknown APN.
              return 0;
          }
    	return apnType;
    }
    
    /**
     * 返回接入点名称
     */
    public static String getApnName(Context context) {
    	// Codes 0 and 6 (wifi) both fall to the default "net".
    	String apnName = "";
    	int apn = getApnType(context);
    	// Example: extraInfo "CMNET" is lower-cased to "cmnet" in getApnType, gives 4, and becomes
    	// "mobile-net" here.
    	switch (apn) {
			case 1: //3gwap
				apnName = "unicom-wap";
				break;
			case 2: //3gnet
				apnName = "unicom-net";
				break;
			case 3: //cmwap
				apnName = "mobile-wap";
				break;
			case 4: //cmnet
				apnName = "mobile-net";
				break;
			case 5: //#777
				apnName = "telecom";
				break;
			default: //其他(断网，wifi)
				apnName = "net";
			break;
    	}
        
    	return apnName;
    }

    /**
     * 返回运营商(如果是wifi则返回wifi)
     */
    public static String getIspName(final Context context) {
        String ispName = getNetworkTypeName(context);
        // Only 2G/3G get the operator prefix, for example "<operator>-3G". "wifi" and
        // "unknowaccpoint" are returned as they are.
        if (network2GName.equals(ispName) || network3GName.equals(ispName)) {
            // The operator name comes first and the generation second, separated by "-", so a 3G
            // subtype yields "<operator>-3G".
            ispName = DeviceInfoUtils.getOperatorName(context) + "-" + ispName;
        }
        return ispName;
    }

    /**
     * check network connectivity
     */
    public static boolean isNetworkConnected(Context context) {
    	// False without an active network or on any exception.
    	boolean connect = false;
    	
 		try {
 			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
 			NetworkInfo info = cm.getActiveNetworkInfo();
 			// All three checks are needed. A network that is available but not connected counts as
 			// disconnected, and NetworkDetectUtil.startDetect then does nothing.
 			if( null != info && info.isAvailable() && info.isConnected()){
 				connect = true;
 			}
				
 		} catch (Exception e) {
 			e.printStackTrace();
 		}
 		return connect;
     }

    /**
     * 按网络子类型返回2G或3G
     */
    private static String getSubtypeName(int networkType) {
        // Subtypes 3, 5, 6, 8, 9, 10, EVDO_B, LTE, EHRPD, HSPAP, TD_SCDMA and NR give "3G". Every
        // other code, including 0, gives "2G".
        return networkType != 3 && networkType != 5 && networkType != 6 && networkType != 8
                && networkType != 10 && networkType != 9
                && networkType != TelephonyManager.NETWORK_TYPE_EVDO_B
                && networkType != TelephonyManager.NETWORK_TYPE_LTE
                && networkType != TelephonyManager.NETWORK_TYPE_EHRPD
                && networkType != TelephonyManager.NETWORK_TYPE_HSPAP
                && networkType != TelephonyManager.NETWORK_TYPE_TD_SCDMA
                && networkType != TelephonyManager.NETWORK_TYPE_NR ? "2G" : "3G";
    }

    /**
     * 按网络子类型返回2或3
     */
    private static int getSubtypeCategory(int networkType) {
        // Subtypes 1, 2 and 4 give 2; every other code gives 3.
        int networkTypeCode = 3;
        switch (networkType) {
            case 1:
                // NETWORK_TYPE_GPRS
            case 2:
                // NETWORK_TYPE_EDGE
            case 4:
                // NETWORK_TYPE_CDMA
                networkTypeCode = 2;
                break;
            default:
                break;
        }
        return networkTypeCode;
    }
    
    /*
     * ===========int转ipString===========
     */
    private static String intToIpString(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
                + "." + (i >> 24 & 0xFF);
    }

}
