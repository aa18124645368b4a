package com.huawei.byod.sdk.mdm.manage;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

/**
 * Utility methods for device network info, storage sizes, date formatting and report timestamps
 * kept in the "MDMREPORT" preferences file.
 */
public class PublicTools {
	private Context context;
	
	private static String[] strs;
	public PublicTools(Context context){
		this.context = context;
	}

	/**
	 * get device local IP
	 * @return the first address that is neither loopback nor link-local, or null if none is found
	 */
	public String getLocalIpAddress() {
		// Returns on the first match in enumeration order, which may be an IPv4 or an IPv6
		// address. A SocketException also ends in null.
		try {
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddr = intf
						.getInetAddresses(); enumIpAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddr.nextElement();
					if (!inetAddress.isLoopbackAddress()
							&& !inetAddress.isLinkLocalAddress()) {
						return inetAddress.getHostAddress();
					}
				}
			}
		} catch (SocketException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * Obtain the device Mac address
	 * 
	 * @param context
	 *            android context object
	 * @return native Mac address
	 */
	public String getLocalMacAddressFromWifiInfo(Context context) {
		// Reads through the passed context, not the one given to the constructor.
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/**
	 * judge the SD card is available.
	 * 
	 * @return if available, return true.
	 */
	public boolean externalMemoryAvailable() {
		// Only MEDIA_MOUNTED counts, so a read-only mount reports false.
		return android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
	}

	/**
	 * Get the total capacity of the ROM and the SD card
	 * 
	 * @param context
	 * @return The total capacity， for example 12.17GB
	 */
	@SuppressWarnings("deprecation")
	public String getTotalSize(Context context) {

		// Sums the data partition and external storage. Products are taken in long, e.g. 4096-byte
		// blocks × 3,000,000 blocks = 12,288,000,000 bytes, which would overflow int.
		File path = Environment.getDataDirectory();
		File sdcardPath = Environment.getExternalStorageDirectory();

		StatFs stat = new StatFs(path.getPath());
		StatFs sdcardStat = new StatFs(sdcardPath.getPath());

		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();

		long sdcardBlockSize = sdcardStat.getBlockSize();
		long sdcardTotalBlocks = sdcardStat.getBlockCount();

		return Formatter.formatFileSize(context, blockSize * totalBlocks
				+ sdcardBlockSize * sdcardTotalBlocks);
	}

	/**
	 * Get the available capacity of the ROM and the SD card
	 * 
	 * @param context
	 * @return The available capacity， for example 12.17GB
	 */
	@SuppressWarnings("deprecation")
	public String getAvailableSize(Context context) {
		// Same sum as getTotalSize, using available blocks in place of total blocks.
		File path = Environment.getDataDirectory();
		File sdcardPath = Environment.getExternalStorageDirectory();

		StatFs stat = new StatFs(path.getPath());
		StatFs sdcardStat = new StatFs(sdcardPath.getPath());

		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();

		long sdcardBlockSize = sdcardStat.getBlockSize();
		long sdcardAvailableBlocks = sdcardStat.getAvailableBlocks();

		return Formatter.formatFileSize(context, blockSize * availableBlocks
				+ sdcardBlockSize * sdcardAvailableBlocks);
	}

	/**
	 * Get the total capacity of the ROM
	 * 
	 * @param context
	 * @return total capacity of the ROM
	 */
	@SuppressWarnings("deprecation")
	public String getRomTotalSize(Context context) {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long totalBlocks = stat.getBlockCount();

		return Formatter.formatFileSize(context, blockSize * totalBlocks);
	}

	/**
	 * Get the available capacity of the ROM
	 * 
	 * @param context
	 * @return available capacity of the ROM
	 */
	@SuppressWarnings("deprecation")
	public String getRomAvailableSize(Context context) {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return Formatter.formatFileSize(context, blockSize * availableBlocks);
	}

	/**
	 * A value of 0 is treated as unset and yields "" rather than the epoch. Formatting uses the
	 * default time zone and locale.
	 */
	public static String longToString(long mills) {
		String stringDate = "";
		// A new SimpleDateFormat per call avoids sharing one instance across threads, since the
		// class is not thread-safe.
		try {
			// setup the date format
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy/MM/dd HH:mm:ss");
			if (0 != mills) {
				Date date = new Date(mills); // date is a long type
				stringDate = dateFormat.format(date); // stringDate as the date
														// by the format
														// date-setted
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringDate;
	}
	
	/**
	 * Same as longToString but with '-' as the date separator.
	 */
	public static String longToCanon(long mills) {
		String stringDate = "";
		try {
			// setup the date format
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			if (0 != mills) {
				Date date = new Date(mills); // date is a long type
				stringDate = dateFormat.format(date); // stringDate as the date by the format date-setted
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return stringDate;
	}
	/**
	 * temporary store the last connect server mills
	 * 
	 * @param context
	 */
	public static void setLastReportMills(Context context) {

		// Shares the "MDMREPORT" file with getRegisterMills. commit() writes synchronously, so the
		// value is on disk before this returns.
		SharedPreferences prefs = context.getSharedPreferences("MDMREPORT",
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = prefs.edit();
		long lastReportMills = System.currentTimeMillis();
		editor.putLong("LASTREPORTMILLS", lastReportMills);
		editor.commit();
	}
	/**
	 * get the last connect server mills
	 * 
	 * @param context
	 * @return the last connect server mills
	 */
	public static long getLastReportMills(Context context) {
		// Stays 0 when no report time has been stored yet.
		SharedPreferences prefs = context.getSharedPreferences("MDMREPORT",
				Context.MODE_APPEND);
		return prefs.getLong("LASTREPORTMILLS", 0);
	}
	/**
	 * judge the device connect server interval:
	 * returns true when at least 5 hours have passed since the last report
	 * time, else false
	 * 
	 * @param context
	 * @return the status of connect server interval
	 */
	public static boolean isCanReport(Context context) {
		boolean flag = false;
		// 18000000 ms = 5 × 60 × 60 × 1000, i.e. five hours.
		long lastReportMills = getLastReportMills(context);
		long currentMills = System.currentTimeMillis();
		long dif = currentMills - lastReportMills;
		if (dif >= 18000000L) {
			flag = true;
		} else {
			flag = false;
		}
		return flag;

	}
	
	/**
	 * get register mills, storing the current time first if none is stored yet
	 * @param context
	 * @return register mills
	 */
	public static long getRegisterMills(Context context) {

		SharedPreferences prefs = context.getSharedPreferences("MDMREPORT",
				Context.MODE_APPEND);
		SharedPreferences.Editor editor = prefs.edit();
		long currentMills = System.currentTimeMillis();
		long reMills = prefs.getLong("REGISTERMILLS", 0);
		// 0 marks "not yet stored", so the first call fixes the register time and later calls
		// return that same value.
		if (0L == reMills) {
			reMills = currentMills;
			editor.putLong("REGISTERMILLS", reMills);
			editor.commit();
		}

		return reMills;
	}
	/**
	 * Get register username
	 * @param context
	 */
	public static String getUserName(Context context){
		SharedPreferences prefs = context.getSharedPreferences("UserName",
				Context.MODE_APPEND);
		// Null when no "username" key has been stored.
		return prefs.getString("username", null);
	}
	
	/**
	 * Returns 0 when the file is missing or cannot be read.
	 */
	public static long getFileSize(String filePath) {
		File file = new File(filePath);
		long size = 0L;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(file);
			// available() returns an int, so the reported size cannot exceed Integer.MAX_VALUE
			// (about 2 GB).
			size = fis.available();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (null != fis) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return size;
	}

}
