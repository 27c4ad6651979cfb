/*
 * Background thread that repeatedly fetches files from an FTP server and hands each one to an
 * external Java program. run waits DELAY seconds, then calls getFiles every INTERVAL seconds while
 * STATE is "ON". The static ftp and connected fields keep one connection open across polls, and a
 * reconnect happens only after a failed listing drops it. Matching files are downloaded to the
 * temp directory and deleted on the server, then passed to the program; the local copy is removed
 * only if the program exits with 0.
 */
import ch.tormelia.util.StringUtil;

import java.util.Vector;

/**
 * MainClass of the "client" FTPLoader.
 */
public class FTPLoaderImpl extends Thread {
	private static FTPClientProxy ftp = new FTPClientProxy();
	private static boolean connected = false;

	/**
	 * This method tries to transfer some file from the FTP server.
	 */
	private int getFiles() {
		// connect
		String ftpproxy_server = ConfigDB.getOptionNVL("FTPPROXY_SERVER", "unknown");
		int ftpproxy_port = Integer.parseInt(ConfigDB.getOptionNVL("FTPPROXY_PORT", "21"));
		String ftpproxy_user = ConfigDB.getOptionNVL("FTPPROXY_USER", "unknown");
		String ftpproxy_password = ConfigDB.getOptionNVL("FTPPROXY_PASSWORD", "unknown");
		boolean ftpproxy_passive_mode = false;
		// Unlike STATE, this flag is compared case-insensitively, so "on" also enables passive
		// mode.
		if (ConfigDB.getOptionNVL("FTPPROXY_PASSIVE_MODE", "OFF").toUpperCase().equals("ON"))
			ftpproxy_passive_mode = true;
			
		if (! connected) {
			connected = ftp.connect(ftpproxy_server, ftpproxy_port, ftpproxy_user, ftpproxy_password, ftpproxy_passive_mode);
			if (connected)
				Log.message("connected to ftpproxy_server " + ftpproxy_server + " on port " + ftpproxy_port);
		}
		
		// If the connection cannot be made, this cycle is skipped and the next interval tries
		// again.
		if (! connected)
			return 0;
		
		// check for new file(s)
		String files[] = ftp.list();
		// A failed listing counts as a dropped connection: it is closed and the flag reset so the
		// next poll reconnects.
		if (files == null) {
			ftp.disconnect();
			connected = false;
			Log.message("disconnected from ftpproxy_server " + ftpproxy_server);
			return 0; 
		}
		
		int count = 0;
		String formats = ConfigDB.getOption("FORMATS");
		
		// Without FORMATS nothing is downloaded, but the connection stays open for the next poll.
		if (formats == null)
			return 0;

		// Each entry is an extension compared case-insensitively with a dot added, e.g. "xml"
		// matches "Data.XML".
		Vector fv = StringUtil.toVector(formats);
		for (int i = 0; i < files.length; i++) {
			boolean found = false;
			for (int j = 0; j < fv.size(); j++) {
				String form = "." + ((String) fv.elementAt(j)).toLowerCase();
				if (files[i].toLowerCase().endsWith(form)) {
					found = true;
					break;
				}
			}

			if (found) {
				String temp_dir = FTPLoader.app.getTempDir();
				String appserver_dir = FTPLoader.app.getRootDir();
				// Removes any remote directory part by cutting after the last '/' or '\\', e.g.
				// "in/a.xml" becomes temp_dir\a.xml.
				String local_file = temp_dir + "\\" + files[i].substring(Math.max(files[i].lastIndexOf('/'), files[i].lastIndexOf('\\')) + 1);
				if (ftp.receive(files[i], local_file)) {
					// The remote copy is deleted right after download, before processing, and the
					// delete result is not checked.
					ftp.delete(files[i]);
					String[] command = new String[] {
							appserver_dir + "\\jre\\bin\\java",
							"-jar", appserver_dir + "\\system\\www\\geoshop\\clientb.jar",
							"-v", local_file };

					if (!SysUtil.execSync(command, 0))
						Log.error("command returned with status <> 0");
					else
						FileUtil.deleteFile(local_file);
					// Counts every downloaded file, even when the command failed; run ignores the
					// result.
					count++;
				}
				
			}
		}
		return count;
	}
	/**
	 * Waits the configured delay, then polls the FTP server once per interval
	 * until interrupted.
	 */
	public void run() {
		try {
			// Converts seconds to milliseconds; an interrupt during this first wait ends the
			// thread.
			sleep(ConfigDB.getDelay() * 1000);
		} catch (InterruptedException e) {
			return;
		}
		while (true) {
			try {
				if (ConfigDB.getOptionNVL("STATE", "ON").equals("ON"))
					getFiles();
			} catch (Exception e) {
				// Catching here, e.g. a NumberFormatException from a bad port, keeps the polling
				// loop alive.
				Log.error("unexpected error ", e);
			}

			try {
				sleep(ConfigDB.getInterval() * 1000);
			} catch (InterruptedException e) {
				// An interrupt during the wait, as sent by terminate, ends the loop.
				break;
			}
		}
	}
}
