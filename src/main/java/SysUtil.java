/*
 * Runs external commands synchronously and formats the current time. The string form of execSync
 * runs the command through cmd with all output sent to nul. The array form starts the process
 * directly, merges stderr into stdout and drains it. Both forms block until the process exits,
 * return true only when the exit status equals success, and log any other outcome.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class SysUtil {

	private static int exit_status = 0;

	public static boolean execSync(String command) {
		return execSync(command, 0);
	}

	public static boolean execSync(String command, int success) {
		Process process;
		int status;

		try {
			// Run through the Windows command interpreter
			if (!command.startsWith("cmd"))
				command = "cmd /q /c " + command + " > nul 2> nul";

			Log.debug(command);

			// Runtime.exec(String) splits the command on whitespace and does not honour quotes.
			process = Runtime.getRuntime().exec(command);
			System.gc();
			try {
				status = process.waitFor();

				if (process.getInputStream() != null)
					process.getInputStream().close();
				if (process.getOutputStream() != null)
					process.getOutputStream().close();
				if (process.getErrorStream() != null)
					process.getErrorStream().close();

				// For example, with success 0 and an exit status of 1, the status is logged and
				// false is returned.
				if (status == success) {
					return true;
				}
				Log.error("command " + command + " returned with status " + status);
				return false;
			} catch (InterruptedException e) {
				Log.error(e.toString());
				return false;
			}
		} catch (IOException e) {
			Log.error(e.toString());
			return false;
		}
	}

	public static boolean execSync(String[] command, int success) {
		StringBuffer text = new StringBuffer();
		for (int i = 0; i < command.length; i++) {
			if (i > 0)
				text.append(' ');
			text.append(command[i]);
		}

		try {
			Log.debug(text.toString());

			// The array form passes each element as its own argument, so paths with spaces need no
			// quoting.
			ProcessBuilder builder = new ProcessBuilder(command);
			builder.redirectErrorStream(true);
			Process process = builder.start();
			// Closing the child's stdin gives a child that reads input an end of stream instead of
			// a wait.
			process.getOutputStream().close();

			// Output is discarded
			InputStream in = process.getInputStream();
			byte[] buffer = new byte[4096];
			// Output is read to the end and discarded before waitFor, so the child cannot stall on
			// a full pipe.
			while (in.read(buffer) >= 0) {
			}
			in.close();

			try {
				int status = process.waitFor();
				if (status == success) {
					return true;
				}
				Log.error("command " + text + " returned with status " + status);
				return false;
			} catch (InterruptedException e) {
				Log.error(e.toString());
				return false;
			}
		} catch (IOException e) {
			Log.error(e.toString());
			return false;
		}
	}

	public static void exit() {
		System.exit(exit_status);
	}

	/**
	 * Formats the time as year:MM:dd:HH:mm:ss, padding every field after the year to two digits,
	 * e.g. month 3 becomes "03".
	 */
	public static String getDateAndTime() {
		Calendar c = Calendar.getInstance();

		// Adding zero hours leaves the calendar unchanged.
		c.add(Calendar.HOUR_OF_DAY, 0);

		int year = c.get(Calendar.YEAR);
		int month = 1 + c.get(Calendar.MONTH);
		int day = c.get(Calendar.DAY_OF_MONTH);
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);

		String result = "";
		result += year + ":";
		if (month < 10)
			result += "0";
		result += month + ":";
		if (day < 10)
			result += "0";
		result += day + ":";
		if (hour < 10)
			result += "0";
		result += hour + ":";
		if (minute < 10)
			result += "0";
		result += minute + ":";
		if (second < 10)
			result += "0";
		result += second;

		return result;
	}

	/**
	 * Same padding as getDateAndTime, with only HH:mm:ss.
	 */
	public static String getTime() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.HOUR_OF_DAY, 0);

		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);
		int second = c.get(Calendar.SECOND);

		String result = "";
		if (hour < 10)
			result += "0";
		result += hour + ":";
		if (minute < 10)
			result += "0";
		result += minute + ":";
		if (second < 10)
			result += "0";
		result += second;

		return result;
	}

	/**
	 * Sets the status that exit later passes to System.exit; it is 0 until this is called.
	 */
	public static void setExitStatus(int exit_status) {
		SysUtil.exit_status = exit_status;
	}
}
