/*
 * Writes a debug message to logcat and, when file logging is on, appends it to a per-day file in
 * logDirectory named by the current date.
 */
package com.pelriRel.util2;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志输出
 */
public final class FileLogger
{
	private static boolean logcatEnabled = true;
	private static boolean fileLogEnabled = false;
	private static String logDirectory;
	
	/**
	 * 输出日志
	 * @param TAG 标签
	 * @param message 消息
	 */
	public static void log(String TAG, String message){
		// Every entry is tagged DEBUG; there is no level parameter.
		String level = "DEBUG";
		
		if (logcatEnabled) {
			Log.d(TAG, message);
		}

		if (fileLogEnabled) {
			// One timestamp names the file and stamps the entry, so both show the same date even
			// near midnight.
			long timeMS = System.currentTimeMillis();
			
			// Adds a trailing separator once and stores it back, so later calls skip this and the
			// file lands inside the directory.
			if (!logDirectory.endsWith(File.separator)) {
				logDirectory = logDirectory + File.separator;
			}
			String fullname = logDirectory + new SimpleDateFormat("yyyy-MM-dd").format(timeMS) + ".log";
			File fp = new File(fullname);

			OutputStream out = null;
			try {
				if(!fp.exists()) fp.createNewFile();
				out = new FileOutputStream(fp, true);
				Date nowDate = new Date(timeMS);
				String encoding = "utf-8";
				String newLine = "\r\n";
				String timestampStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(nowDate);
				StringBuilder sb = new StringBuilder();
				sb.append(timestampStr).append(newLine);
				sb.append("[").append(level).append("]").append(newLine);  
				sb.append("[").append(TAG).append("] ").append(newLine); 
				sb.append("[User Message: ").append(message).append("]").append(newLine).append(newLine);

				out.write(sb.toString().getBytes(encoding));
				out.flush();
			}catch (Exception e) {
				e.printStackTrace();
			}finally {
				if (out != null)
					try {
						out.close();
					}catch (IOException e) {
						e.printStackTrace();
					}
			}
		}
	}
}
