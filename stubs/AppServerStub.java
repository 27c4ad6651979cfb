// Stand-in for the appserver daemon, which is not served anywhere: it does the
// host's part for one module and no more. Options and folders come from a
// properties file; a module option is the key SECTION.OPTION.

import ch.tormelia.appserver.module.AppServer;
import ch.tormelia.appserver.module.Module;
import ch.tormelia.appserver.module.RequestServer;
import ch.tormelia.appserver.util.Logger;

import java.io.FileInputStream;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class AppServerStub implements AppServer {

	private Properties options;

	public AppServerStub(Properties options) {
		this.options = options;
	}

	/**
	 * Usage: AppServerStub file.properties. Loads the module that MODULE names,
	 * hands it this host and terminates it when the process is stopped.
	 */
	public static void main(String[] args) throws Exception {
		Properties options = new Properties();
		FileInputStream in = new FileInputStream(args[0]);
		options.load(in);
		in.close();
		Module module = (Module) Class.forName(options.getProperty("MODULE")).getDeclaredConstructor().newInstance();
		Runtime.getRuntime().addShutdownHook(new Thread(module::terminate));
		module.init(new AppServerStub(options));
	}

	public String getOption(String section, String option) {
		return options.getProperty(section + "." + option);
	}

	public String getOptionNVL(String section, String option, String def) {
		return options.getProperty(section + "." + option, def);
	}

	public Hashtable getOptions(String section) {
		Hashtable result = new Hashtable();
		for (String key : options.stringPropertyNames())
			if (key.startsWith(section + "."))
				result.put(key.substring(section.length() + 1), options.getProperty(key));
		return result;
	}

	public void setOption(String section, String option, String value) {
		options.setProperty(section + "." + option, value);
	}

	public Logger getLogger(String moduleName) {
		return new Logger(moduleName);
	}

	public String getRootDir() { return options.getProperty("ROOT_DIR"); }
	public String getTempDir() { return options.getProperty("TEMP_DIR"); }
	public String getBinDir() { return options.getProperty("BIN_DIR"); }
	public String getDataDir() { return options.getProperty("DATA_DIR"); }
	public String getSystemDir() { return options.getProperty("SYSTEM_DIR"); }
	public String getUserDir() { return options.getProperty("USER_DIR"); }

	// called by no module code
	public String getAppliName() { return null; }
	public String getFreeServer(String serviceType, long timeout) { return null; }
	public String getHost() { return null; }
	public Vector getLogTail() { return null; }
	public String getMappedPathByURL(String url, String backUrl) { return null; }
	public Hashtable getModuleVersions() { return null; }
	public Hashtable getOptions() { return null; }
	public String getServerNameByURL(String url) { return null; }
	public String getServerURLByName(String name) { return null; }
	public Vector getServers(String service) { return null; }
	public Hashtable getService(String serviceType, String location, long timeout) { return null; }
	public String grantFreeServer(String serviceType, long timeout) { return null; }
	/**
	 * Registers nothing in this stub, as the RequestServer and file list passed in are ignored;
	 * the appserver, by RequestServer's own description, registers it to serve the requests it is
	 * passed.
	 */
	public void registerHttpGETServer(RequestServer ref, String files) {}
	public void registerHttpPOSTServer(RequestServer ref, String files) {}
	public void registerUrl(String url, String ref) {}
	public void revokeServer(String ref, String moduleName) {}
	public boolean sendEMail(String to, String subject, String text) { return false; }
	public void setOptions(Hashtable options) {}
	public void unregisterUrl(String url) {}
}
