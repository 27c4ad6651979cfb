/*
 * Writes the module's log lines through the Logger given to setLogger, which must be called first
 * because every entry goes to it; each line is indented by the shared nesting level, and debug
 * entries appear only while ConfigDB reports debugging on.
 */
import ch.tormelia.appserver.util.Logger;

/**
 * Logging of the module on the Logger that the appserver hands it.
 */
public class Log {

	private static Logger logger;
	private static int nestLevel = 0;

	public static void setLogger(Logger logger) {
		Log.logger = logger;
	}

	private static void write(String text) {
		StringBuffer line = new StringBuffer();
		// Each nesting level adds two blanks; a level of zero or below adds no indent.
		for (int i = 0; i < nestLevel; i++)
			line.append("  ");
		logger.log(line.append(text).toString());
	}

	public static void message(String text) {
		write(text);
	}

	public static void debug(String text) {
		if (ConfigDB.getDebug())
			write("DEBUG " + text);
	}

	public static void error(String text) {
		write("ERROR " + text);
	}

	public static void error(String text, Exception e) {
		write("ERROR " + text + e);
	}

	public static void syserr(String text) {
		System.err.println(FTPLoader.APPLI + ": " + text);
		write("SYSERR " + text);
	}

	public static synchronized void incNestLevel() {
		nestLevel++;
	}

	public static synchronized void decNestLevel() {
		nestLevel--;
	}
}
