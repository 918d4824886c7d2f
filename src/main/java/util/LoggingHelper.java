/*
 * Keeps process-wide static state: pending log text in logStr, one shared config object, and file
 * paths under an OOTI2016 folder in the Eclipse workspace root. serializeConfig writes config to
 * the .config file with Java object serialization, and deserializeConfig reads it back. saveLog
 * appends logStr to two log files and then empties it. serializeConfig and saveLog create the
 * folder first, and every method reports failure by returning false rather than throwing.
 */
package util;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Writer;

import org.eclipse.core.resources.ResourcesPlugin;

public final class LoggingHelper {

	public static String logStr = "";
	/**
	 * These paths are built once when the class loads, so the workspace must be available at that
	 * point.
	 */
	public static String configFilePath = ResourcesPlugin.getWorkspace()
			.getRoot().getLocation().toString()
			+ File.separator + "OOTI2016" + File.separator + ".config";
	public static String loggingFilePath = ResourcesPlugin.getWorkspace()
			.getRoot().getLocation().toString()
			+ File.separator + "OOTI2016" + File.separator + "OOTI2016_pp_data";
	public static String loggingFilePath_ext = ResourcesPlugin.getWorkspace()
			.getRoot().getLocation().toString()
			+ File.separator + "OOTI2016" + File.separator + ".ppdata";

	public static String separator = "\t\t";

	/**
	 * Starts with constructor defaults and is replaced as a whole by deserializeConfig.
	 */
	public static LoggingConfiguration config = new LoggingConfiguration();

	public static boolean serializeConfig() {
		FileOutputStream fos = null;
		ObjectOutputStream out = null;

		createSubFolder();

		File file = new File(configFilePath);
		// An IOException here is ignored, so the write below alone decides the result.
		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
			}
		}

		try {
			fos = new FileOutputStream(configFilePath);
			out = new ObjectOutputStream(fos);
			out.writeObject(config);
			out.close();
		} catch (Exception e) {
			return false;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}

		return true;
	}

	public static boolean deserializeConfig() {
		FileInputStream fis = null;
		ObjectInputStream in = null;

		try {
			fis = new FileInputStream(configFilePath);
			in = new ObjectInputStream(fis);
			// A missing file, corrupt data or a failed cast goes to the catch and leaves config as
			// it was.
			LoggingConfiguration temConfig = (LoggingConfiguration) in
					.readObject();
			in.close();
			// The field is assigned only after the whole object has been read.
			config = temConfig;
		} catch (Exception e) {
			return false;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}

		return true;
	}

	private static void createSubFolder() {
		File currentFolder = new File(ResourcesPlugin.getWorkspace().getRoot()
				.getLocation().toString());
		File workingFolder = new File(currentFolder, "OOTI2016");

		if (!workingFolder.exists()) {
			// mkdir creates only this last level, and its result is not checked.
			workingFolder.mkdir();
		}
	}

	// Appends the pending log to both log files, then clears it.
	public static boolean saveLog() {

		createSubFolder();

		// Null or whitespace-only text counts as nothing to save and returns true without touching
		// either file.
		if (logStr == null || logStr.trim().isEmpty())
			return true;

		File file = new File(loggingFilePath);
		File file_ext = new File(loggingFilePath_ext);
		Writer fileWriter = null;
		Writer fileWriter_ext = null;
		BufferedWriter bufferedWriter = null;

		if (!file.exists()) {
			try {
				file.createNewFile();
			} catch (IOException e) {
			}
		}
		if (!file_ext.exists()) {
			try {
				file_ext.createNewFile();
			} catch (IOException e) {
			}
		}

		try {
			fileWriter = new FileWriter(file, true);
			bufferedWriter = new BufferedWriter(fileWriter);
			// The leading newline separates each batch from earlier content.
			bufferedWriter.write("\n" + logStr);
		} catch (IOException e) {
			System.err.println("Error writing the log file : ");
			e.printStackTrace();
			return false;
		} finally {
			if (bufferedWriter != null && fileWriter != null) {
				try {
					// Closing the BufferedWriter flushes the buffered text before the FileWriter
					// is closed.
					bufferedWriter.close();
					fileWriter.close();
				} catch (IOException e) {
					return false;
				}
			}
		}

		// If this write fails after the first one succeeded, logStr is kept, so the next call
		// appends it to the first file again.
		try {
			fileWriter_ext = new FileWriter(file_ext, true);
			bufferedWriter = new BufferedWriter(fileWriter_ext);
			bufferedWriter.write("\n" + logStr);
		} catch (IOException e) {
			System.err.println("Error writing the log file : ");
			e.printStackTrace();
			return false;
		} finally {
			if (bufferedWriter != null && fileWriter_ext != null) {
				try {
					bufferedWriter.close();
					fileWriter_ext.close();
				} catch (IOException e) {
					return false;
				}
			}
		}

		// Cleared only when no write or close failed. An early return keeps the text so the next
		// call writes it again.
		logStr = "";

		return true;
	}
}
