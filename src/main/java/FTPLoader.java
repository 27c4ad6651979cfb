/*
 * Module entry point loaded by the app server. init stores the server in the static app field that
 * ConfigDB reads, installs the logger, logs the current settings and then starts the polling
 * thread; terminate interrupts that thread. The order inside init matters, because ConfigDB and
 * Log calls need app and the logger to be set first.
 */
import ch.tormelia.appserver.module.AppServer;
import ch.tormelia.appserver.module.Module;

/**
* FTPLoader main class :
* <UL>
* 	<LI>Implements the <CODE>Module</CODE> interface.
* 	<LI>Is the "client" part of an FTP exchange scheme.
* </UL>
*/

public class FTPLoader implements Module {

	public static final String ModuleName = "FTPLoader";
	public static final String ModuleVersion = "1.1a";
	public static final String APPLI = ModuleName + " " + ModuleVersion;

	public static AppServer app;
	private static FTPLoaderImpl impl;

	public int getLoadOrder() {
		return 4;
	}

	public String getName() {
		return ModuleName;
	}

	public String getVersion() {
		return ModuleVersion;
	}

	public void init(AppServer app) {
		FTPLoader.app = app;
		ConfigDB.initialize();
		Log.setLogger(app.getLogger("FTL"));
		try {
			// A failure while logging the settings is only reported, and the polling thread is
			// still started.
			testEnvironment();
		} catch (Exception e) {
			Log.syserr(e.toString());
		}

		impl = new FTPLoaderImpl();
		impl.start();
	}

	public void terminate() {
		impl.interrupt();
	}
	
	/**
	 * Logs each connection setting with the default that would apply, leaving out the password.
	 */
	private static void testEnvironment() {
		Log.message("testing environment ...");
		Log.incNestLevel();
		Log.message("STATE is " + ConfigDB.getOptionNVL("STATE", "ON"));
		Log.message("FTPPROXY_SERVER is " + ConfigDB.getOptionNVL("FTPPROXY_SERVER", "unknown"));
		Log.message("FTPPROXY_PORT is " + ConfigDB.getOptionNVL("FTPPROXY_PORT", "21"));
		Log.message("FTPPROXY_USER is " + ConfigDB.getOptionNVL("FTPPROXY_USER", "unknown"));
		Log.message("FTPPROXY_PASSIVE_MODE is " + ConfigDB.getOptionNVL("FTPPROXY_PASSIVE_MODE", "OFF"));
		Log.message("DELAY is " + ConfigDB.getDelay());
		Log.message("INTERVAL is " + ConfigDB.getInterval());
		Log.decNestLevel();
	}
}
