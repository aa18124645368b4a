/*
 * Gathers device and network details: an IPv4 address from the network interfaces, the Wi-Fi MAC,
 * the telephony device ID, the model and OS release, the app's PackageInfo, and a formatted
 * current time. The constructor keeps the Context it is given, yet the methods that need a Context
 * take one as a parameter. Failures in the address, package and time lookups are caught and give
 * an empty string or null. The MAC and device-ID lookups catch nothing, so their errors reach the
 * caller.
 */
package com.huawei.byod.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

public class NetManager {
    //网络连接状态
    private boolean internetState = false;
    //上下文
    private Context mContext = null;
    private static final String TAG = "NetManager";

    public NetManager(Context mCtx) {
        this.mContext = mCtx;
    }


    /**
     * 获取IP地址
     *
     * @return IP
     */
    public String getIpAddress() {
        String ipAddress = "";

        try {
            // The break below leaves only the inner loop, so each later interface with a
            // non-loopback IPv4 address overwrites ipAddress. The result is the first such address
            // on the last qualifying interface: with lo, wlan0 (address a) and rmnet0 (address b),
            // the method returns b.
            Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces();
            if (en != null) {
                while (en.hasMoreElements()) {
                    NetworkInterface networkInterface = en.nextElement();
                    Enumeration<InetAddress> enumIpAddr = networkInterface
                            .getInetAddresses();
                    if (enumIpAddr != null) {
                        while (enumIpAddr.hasMoreElements()) {
                            InetAddress inetAddress = enumIpAddr
                                    .nextElement();
                            if (!inetAddress.isLoopbackAddress()) {
                                if (inetAddress instanceof Inet4Address) {
                                    ipAddress = inetAddress
                                            .getHostAddress();
                                    // 每个网卡只取第一个IPv4地址
                                    break;
                                }
                            }
                        }
                    }
                }
                return ipAddress;
            } else {
                return ipAddress;
            }
        } catch (Exception ex) {
            // Any failure, such as a SocketException while listing interfaces, returns an empty
            // string, which is the same result as finding no address.
            return "";
        }
    }

    /**
     * 得到客户端MAC地址
     *
     * @param applicationContext
     * @return
     */
    public String getLocalMacAddress(Context applicationContext) {
        // Reads the MAC address from the current Wi-Fi connection info and returns it as reported.
        WifiManager wifi = (WifiManager) applicationContext.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi.getConnectionInfo();
        return info.getMacAddress();
    }

    /**
     * The imei argument acts as a fallback. It is returned unchanged when the telephony manager
     * reports no device ID and is replaced by that ID otherwise; getDeviceId is called once to
     * test the value and once to read it.
     */
    public String getImei(Context applicationContext, String imei) {
        TelephonyManager tm = (TelephonyManager)applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
        if(null != tm.getDeviceId()){
            imei = tm.getDeviceId();
        }
        return imei;
    }

    /**
     * 得到当前客户端型号
     *
     * @return 型号
     */
    public String getDeviceInfo() {
        //激活设备型号
        String clientName = "unknown";
        // Joins the model and the OS release with two spaces, so a model "X1" on release "10"
        // gives "X1  10". The result is "unknown" when MODEL is null.
        if (null != Build.MODEL) {
            clientName = Build.MODEL + "  " + Build.VERSION.RELEASE;
        }
        return clientName;
    }

    /**
     * 获取程序包信息
     *
     * @param context 上下文
     * @return PackageInfo
     */
    public PackageInfo getPackageInfo(Context context) {
        // Returns null when the app's own package name is not found. The exception is printed, not
        // rethrown.
        PackageInfo info = null;
        try {
            // 获取packagemanager的实例
            PackageManager packageManager = context.getPackageManager();
            // getPackageName()是你当前类的包名，0代表获取版本信息
            info = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 获取格式化后的当前时间字符串
     *
     * @return 时间字符串
     */
    @SuppressLint("SimpleDateFormat")
	public static String getCurrentTimeFormatStr() {
        String stringDate = "";
        try {
            long mills = System.currentTimeMillis();
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");

            // Formats the time as "yyyy/MM/dd HH:mm" in the device's default time zone. If
            // formatting throws, the empty string is returned.
            if (0 != mills) {
                Date date = new Date(mills);
                stringDate = dateFormat.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return stringDate;
    }

}
