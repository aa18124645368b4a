/*
 * Static logger that sends each message to Android's log and appends it to a per-day text file
 * under ClientConfig.FILELOGPATH. openSDKLog is meant to run first: it fixes the day's file name
 * and then creates the log directory or, if it already exists, deletes old log files.
 * writeIntoFile can still compute the name itself if it is unset, but it writes nothing while the
 * directory is missing. Each level method checks logLevel, adds a timestamp prefix, and then logs
 * and appends the message. Exceptions are caught and printed, never thrown to the caller.
 */
package com.huawei.byod.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class IdeskSDKLog
{

	private static final String LOG_TAG = "iDeskSDK";

	//日志输出日志级别

	private static final int LOG_LEVEL_VERBOSE = 0; //verbose

	private static final int LOG_LEVEL_DEBUG = 1; //debug（调试信息）

	private static final int LOG_LEVEL_INFO = 2;//info:输出的一般信息，默认notice信息

	private static final int LOG_LEVEL_WARN = 3;//warn    terse:有助于分析终端链路,关键性能指标

	private static final int LOG_LEVEL_ERROR = 4;//error 发生启动错误或重大错误

	/**
	 * Lowest level that gets output. At VERBOSE (0) every level check passes, and nothing in this
	 * class changes the value.
	 */
	private static int logLevel = LOG_LEVEL_VERBOSE;

	/**
	 * Full path of the day's file, set by initLogFileName. A process that runs past midnight keeps
	 * writing to the file named for the day the path was set.
	 */
	private static String logFileName = null;

	private static final boolean LOG_IN_FILE = true;

	private static final boolean LOG_WITH_POSITION = true;

	public static void openSDKLog(Context hostContext)
	{
		initLogFileName();
		//创建文件

		try
		{
			File file = new File(ClientConfig.FILELOGPATH);
			if (!file.exists())
			{
				file.mkdirs();
				d(LOG_TAG, "mkdirs sucess:" + ClientConfig.FILELOGPATH);
			}
			else
			{
				deleteOverdueFiles(ClientConfig.FILELOGPATH);
			}
		}
		catch (Exception e)
		{
			e(LOG_TAG, "Check file path exception:" + e.toString());
		}

	}

	@SuppressLint("SimpleDateFormat")
	private static void initLogFileName()
	{
		Date curDate = new Date(System.currentTimeMillis());
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		String strDate = format.format(curDate);
		// FILELOGPATH already ends in a slash, so the joined path holds a double slash. The name
		// prefix is the same substring that deleteOverdueFiles matches, so files written here are
		// the ones it prunes.
		logFileName = ClientConfig.FILELOGPATH + "/iDeskSDK_" + strDate + "_log.txt";
	}

	public static void deleteOverdueFiles(String path)
	{
		try
		{
			long nToday = System.currentTimeMillis();
			// 删除三天前的日志文件（毫秒）
			long nOverdueMills = 3 * 24 * 60 * 60 * 1000L;
			File filePath = new File(path);
			File[] files = filePath.listFiles();
			for(int i=0;i<files.length;i++)
			{
				File file = files[i];
				if (file.isFile() && file.getName().contains("iDeskSDK_")) 
				{
					long lastModifiedTime = file.lastModified();
					// Age is measured from the last modification time, not from the date in the
					// name, so a file appended to within the window is kept.
					if (nToday - lastModifiedTime> nOverdueMills)
					{
						file.delete();
					}
				}
			}

		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}

	@SuppressLint("SimpleDateFormat")
	public static String CurrentTime()
	{
		String strDate = "";

		try
		{
			SimpleDateFormat sDateFormat = new SimpleDateFormat("MM-dd HH:mm:ss");
			long mills = System.currentTimeMillis();
			if (mills > 0)
			{
				strDate = sDateFormat.format(mills);
			}
		}
		catch (Exception e)
		{
			strDate = "";
			e.printStackTrace();

		}

		return strDate;
	}

	public static void v(String info)
	{

		v(LOG_TAG, info);
	}

	public static void v(String TAG, String info)
	{

		try
		{

			if (logLevel <= LOG_LEVEL_VERBOSE)
			{
				if (LOG_WITH_POSITION)
				{
					// The timestamp appears twice, once in angle brackets and once before the
					// text. All five levels use the same [NOTICE] marker.
					info = "<" + CurrentTime() + "> " + "[NOTICE]   " + "iDeskSDK" + ":"
							+ "  " + CurrentTime() + "  " + info;
				}

				Log.v(TAG, info);
				writeIntoFile(info);
			}
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void d(String info)
	{
		d(LOG_TAG, info);
	}

	public static void d(String TAG, String info)
	{
		try
		{
			// The same check as in v, with the comparison written the other way round: the call is
			// output when the method's level is at or above logLevel.
			if (LOG_LEVEL_DEBUG >= logLevel)
			{
				if (LOG_WITH_POSITION)
				{
					info = "<" + CurrentTime() + "> " + "[NOTICE]   " + "iDeskSDK" + ":"
							+ "  " + CurrentTime() + "  " + info;
				}
				Log.d(TAG, info);
				writeIntoFile(info);
			}
		}

		catch (Exception e)
		{
			e.printStackTrace();

		}

	}

	public static void i(String info)
	{
		i(LOG_TAG, info);
	}

	public static void i(String TAG, String info)
	{
		try
		{

			if (LOG_LEVEL_INFO >= logLevel)
			{

				if (LOG_WITH_POSITION)
				{
					info = "<" + CurrentTime() + "> " + "[NOTICE]   " + "iDeskSDK" + ":"
							+ "  " + CurrentTime() + "  " + info;
				}
				Log.i(TAG, info);
				writeIntoFile(info);
			}
		}

		catch (Exception e)
		{
			e.printStackTrace();

		}
	}

	public static void w(String info)
	{
		w(LOG_TAG, info);
	}

	public static void w(String TAG, String info)
	{
		try
		{
			if (LOG_LEVEL_WARN >= logLevel)
			{
				if (LOG_WITH_POSITION)
				{
					info = "<" + CurrentTime() + "> " + "[NOTICE]   " + "iDeskSDK" + ":"
							+ "  " + CurrentTime() + "  " + info;
				}
				Log.w(TAG, info);
				writeIntoFile(info);
			}
		}

		catch (Exception e)
		{
			e.printStackTrace();

		}

	}

	public static void e(String info)
	{
		e(LOG_TAG, info);
	}

	public static void e(String TAG, String info)
	{
		try
		{
			if (LOG_LEVEL_ERROR >= logLevel)
			{

				if (LOG_WITH_POSITION)
				{
					info = "<" + CurrentTime() + "> " + "[NOTICE]   " + "iDeskSDK" + ":"
							+ "  " + CurrentTime() + "  " + info;
				}
				if (null != info)
				{
					Log.e(TAG, info);
				}
				else
				{
					Log.e(LOG_TAG, "info null");
				}
				writeIntoFile(info);
			}
		}

		catch (Exception e)
		{
			e.printStackTrace();

		}

	}

	/**
	 * Builds "title: " followed by the exception's toString, or "title: null" when no exception is
	 * given. The result is logged at error level under the default tag, so it also gets the
	 * timestamp prefix and is written to the file.
	 */
	public static void e(String title, Exception e)
	{
		    String info = null;
		    try{
			if (null == e)
			{
				info = title + ": " + "null";
			}
			else
			{
				info = title + ": " + e.toString();
			}
		  }
        catch (Exception err)
		{
			e.printStackTrace();	 
		}
		e(info);
		
	}

	/**
	 * Appends one entry that ends with "# " and a newline, opening and closing the stream on each
	 * call. Returns true only when the bytes were written, and false when the directory is missing
	 * or an I/O error occurs.
	 */
	public static boolean writeIntoFile(String theLog)
	{
		boolean result = false;
		String info = theLog + "# \n";
		FileOutputStream fos = null;

		try
		{
			if (logFileName == null || "".equals(logFileName))
			{
				initLogFileName();
			}
			File file = new File(logFileName);
			File filePath = new File(ClientConfig.FILELOGPATH);
			//测试目录是否存在  不区别可读可写
			if (filePath.exists())
			{
				fos = new FileOutputStream(file, true);
				// 将格式化后的字符串写入文件
				fos.write(info.getBytes());
				result = true;
			}
			else
			{
				result = false;
			}
		}
		catch (FileNotFoundException e)
		{
			Log.e(LOG_TAG, e.toString());
		}
		catch (IOException e)
		{
			Log.e(LOG_TAG, e.toString());
		}
		finally
		{
			try
			{
				if (null != fos)
				{
					fos.close();
				}
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}

		return result;
	}

}
