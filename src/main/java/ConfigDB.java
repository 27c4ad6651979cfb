/*
 * Gives typed, static access to this module's settings by passing each lookup to the shared app
 * server in FTPLoader.app, keyed by the module name. It works only after FTPLoader.init has set
 * that field. The data and temp directory getters fall back to the app server's own directories
 * when no option is set.
 */
import java.util.Hashtable;

public class ConfigDB {

	public  static void initialize() {
	}
	
	public static String getAdminEMail() {
		return getOption("ADMIN_EMAIL");
	}
	
	public static String getBinDir() {
		return FTPLoader.app.getBinDir();
	}

	public static String getDataDir() {
		String value = getOption("DATA_DIR");
		if (value == null)
			value = FTPLoader.app.getDataDir();
		return value;
	}
	
	public static boolean getDebug() {
		// Debug is on only for the exact string "ON"; "on" or any other value gives false.
		if (getOptionNVL("DEBUG", "OFF").equals("ON"))
			return true;
		else
			return false;
	}

	public static int getDelay() {
		// Seconds to wait before the first poll, 600 by default; a non-numeric value makes
		// parseInt throw NumberFormatException.
		String value = getOptionNVL("DELAY", "600");
		return Integer.parseInt(value);
	}

	public static int getInterval() {
		// Seconds between polls, 3600 by default, parsed the same way as DELAY.
		String value = getOptionNVL("INTERVAL", "3600");
		return Integer.parseInt(value);
	}

	public static String getOption(String option) {
		return FTPLoader.app.getOption(FTPLoader.ModuleName, option);
	}

	public static String getOptionNVL(String option, String nvl) {
		return FTPLoader.app.getOptionNVL(FTPLoader.ModuleName, option, nvl);
	}

	public static Hashtable getOptions() {
		return FTPLoader.app.getOptions(FTPLoader.ModuleName);
	}
	
	public static String getSystemDir() {
		return FTPLoader.app.getSystemDir();
	}

	public static String getTempDir() {
		String temp_dir = getOption("TEMP_DIR");
		if (temp_dir == null)
			temp_dir = FTPLoader.app.getTempDir();
		return temp_dir;
	}

	public static String getUserDir() {
		return FTPLoader.app.getUserDir();
	}

	public static void setOption(String option, String value) {
		FTPLoader.app.setOption(FTPLoader.ModuleName, option, value);
	}
}
