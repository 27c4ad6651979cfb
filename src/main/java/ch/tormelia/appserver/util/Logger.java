package ch.tormelia.appserver.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The logger of one module: writes each entry as one line with the date,
 * the time and the name of the module.
 */
public class Logger {

	private String name;

	public Logger(String name) {
		this.name = name;
	}

	public synchronized void log(String text) {
		String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
		// Writes to System.out, so whatever System.setOut installs receives the entries, as
		// TestHost does.
		System.out.println(now + " " + name + " " + text);
	}
}
