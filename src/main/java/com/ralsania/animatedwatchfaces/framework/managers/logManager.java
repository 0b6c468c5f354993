package com.ralsania.animatedwatchfaces.framework.managers;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Calendar;

/**
 * Singleton that buffers trace lines in memory and writes them in batches to "<appName>.txt" in
 * the app's internal files directory.
 */
public class logManager {

	private static logManager mInstanceOfLogManager;
	private Context mApplicationContext;
	private int nbLines = 0;
	private StringBuilder logString;
	private String TAG = "Wear Log Manager";
	
	/**
	 * Allow to create the instance of logManager if needed, otherwise return the current instance
	 * @param applicationContext
	 * @return
	 */
	public static logManager newInstance(Context applicationContext){
		if (mInstanceOfLogManager == null) {
			mInstanceOfLogManager = new logManager(applicationContext);
		}
		return mInstanceOfLogManager;
	}
	
	/**
	 * Return the current instance of logManager
	 * @return
	 */
	public static logManager getInstance(){
		return mInstanceOfLogManager;
	}
	
	/**
	 * Constructor private of the singleton
	 * @param applicationContext
	 */
	private logManager(Context applicationContext){
		mApplicationContext = applicationContext;
		logString = new StringBuilder();
	}


	/**
	 * Add a trace message to the log buffer.
	 * The buffer is written in internal memory when more than 20 lines are pending
	 * @param classe
	 * @param message
	 */
	public void trace(String classe, String message) {

		/* Get the date and time in the agenda */
		Calendar c = Calendar.getInstance();

		/* Store the trace message with classe name */
		StringBuilder sb = new StringBuilder(26 + message.length() + classe.length());
		// Fields are not zero-padded, e.g. "day45 at 9h5m3s  myClass: text\r\n". The 26 extra
		// chars of capacity cover the fixed text and numbers.
		sb.append("day");
		sb.append(c.get(Calendar.DAY_OF_YEAR));
		sb.append(" at ");
		sb.append(c.get(Calendar.HOUR_OF_DAY));
		sb.append("h");
		sb.append(c.get(Calendar.MINUTE));
		sb.append("m");
		sb.append(c.get(Calendar.SECOND));
		sb.append("s  ");
		sb.append(classe);
		sb.append(": ");
		sb.append(message);
		sb.append("\r\n");
		
		logString.append(sb.toString());
		nbLines++;

		// The buffer is flushed on the 21st pending line, not the 20th.
		if (nbLines > 20) {
			writeLog();
		}

		/* If Dev mode. the error is displayed in the logcat */
		if (dataManager.DEV_MODE) {
			Log.i(TAG, classe + ": " + message);
		}

	}
	
	/**
	 * allow to force the write of log in internal memory
	 */
	public void writeLog(){
		// The buffer and counter are cleared even when the write failed, so lines that could not
		// be saved are dropped.
		writeLog(logString.toString());
		nbLines = 0;
		logString.setLength(0);
	}

	/**
	 * write the datas in internal memory
	 */
	private void writeLog(String data) {

		FileOutputStream fOut = null;
		OutputStreamWriter osw = null;

		try {

			/* Check file size and overwrite it if too big */
			File file = new File(mApplicationContext.getFilesDir()
					+ "/" + dataManager.appName + ".txt");

			// Once the file is over 150000 bytes, MODE_PRIVATE truncates it and this batch starts
			// a new file. In dev mode the old content is copied to external storage first.
			if (file.length() > 150000) {

				if (dataManager.DEV_MODE) {
					moveLogFileOnSDCARD();
				}

				fOut = mApplicationContext.openFileOutput(dataManager.appName
						+ ".txt", Context.MODE_PRIVATE);

			} else {
				fOut = mApplicationContext.openFileOutput(dataManager.appName
						+ ".txt", Context.MODE_APPEND);
			}

			osw = new OutputStreamWriter(fOut);
			osw.write(data);
			osw.flush();

		} catch (Exception e) {

			Log.i(TAG, "trace not saved");

		} finally {

			try {
				osw.close();
				fOut.close();
			} catch (Exception e) {
				Log.i(TAG, "Exception trace not saved");
			}

		}

	}

	/**
	 * Move the log file to the external storage
	 * @return
	 */
	public String moveLogFileOnSDCARD() {

		/* Get the date and time in the agenda */
		Calendar c = Calendar.getInstance();

		/* Define the path files */
		String inputFile = mApplicationContext.getFilesDir()
				+ "/" + dataManager.appName
				+ ".txt";

		String outputFile = Environment.getExternalStorageDirectory()
				+ "/" + dataManager.appName + "-";
		outputFile += c.get(Calendar.DAY_OF_YEAR) + "-";
		outputFile += c.get(Calendar.HOUR_OF_DAY) + "-";
		// Name is "<appName>-<dayOfYear>-<hour>-<minute>.txt", e.g. "-45-9-5.txt". Two moves in
		// the same minute reuse the name, so the older copy is deleted first.
		outputFile += c.get(Calendar.MINUTE) + ".txt";

		Log.i(TAG, "Writing log file " + outputFile);

		File file = new File(outputFile);

		/* delete file */
		if (file.exists()) {
			file.delete();
		}

		try {
			InputStream fIn = new FileInputStream(inputFile);
			int size = fIn.available();
			byte[] buffer = new byte[size];
			fIn.read(buffer);
			fIn.close();

			FileOutputStream save = new FileOutputStream(outputFile);
			save.write(buffer);
			save.flush();
			save.close();

			file = new File(inputFile);
			// The internal log is deleted only after the copy was written, so a failed copy leaves
			// it in place.
			file.delete();

		} catch (FileNotFoundException e) {
			// An empty string tells the caller the move failed.
			outputFile = "";

		} catch (IOException e) {
			outputFile = "";
		}

		return outputFile;
	}

	/**
	 * allow to read logs
	 * @return
	 */
	public String readLog() {

		FileInputStream fIn;
		char[] inputBuffer = new char[255];
		String data = "";

		/* get back the log from the file */
		try {

			fIn = mApplicationContext.openFileInput(dataManager.appName
					+ ".txt");
			InputStreamReader isr = new InputStreamReader(fIn);
			// The file is read to its end, 255 chars at a time.
			StringBuilder whole = new StringBuilder();
			int read;
			while ((read = isr.read(inputBuffer)) != -1) {
				whole.append(inputBuffer, 0, read);
			}
			isr.close();
			data = whole.toString();

		} catch (Exception e) {
			Log.i(TAG, "can't read datas");

		}
		return data;
	}
}
