import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.UserAccount;
import org.mockftpserver.fake.filesystem.DirectoryEntry;
import org.mockftpserver.fake.filesystem.FileEntry;
import org.mockftpserver.fake.filesystem.UnixFakeFileSystem;

/** What the tests share: the stand-in host with its log, and an in-process FTP server. */
class TestHost {

	static final ByteArrayOutputStream LOG = new ByteArrayOutputStream();

	static {
		// This runs once per JVM. Logger prints to System.out, so LOG gathers every entry from all
		// tests; reset it before checking a step.
		System.setOut(new PrintStream(LOG, true));
	}

	/** A host with its folders in dir and the given FTPLoader options (OPTION=value). */
	static AppServerStub host(Path dir, String... options) {
		Properties properties = new Properties();
		properties.setProperty("ROOT_DIR", dir + "/root");
		properties.setProperty("TEMP_DIR", dir + "/temp");
		properties.setProperty("DATA_DIR", dir + "/data");
		for (String option : options)
			properties.setProperty("FTPLoader." + option.split("=", 2)[0], option.split("=", 2)[1]);
		AppServerStub host = new AppServerStub(properties);
		// Both the host and the logger are static, so the latest host() call applies to everything
		// after it.
		FTPLoader.app = host;
		Log.setLogger(host.getLogger("FTL"));
		return host;
	}

	/** A started FTP server with the user "user", password "secret", and the given files. */
	static FakeFtpServer ftp(String... files) {
		UnixFakeFileSystem fileSystem = new UnixFakeFileSystem() {
			/** Lists a subfolder's files with the subfolder's name, as some servers do. */
			public List listNames(String path) {
				List<String> names = new ArrayList<>();
				// Goes one level deep only: a file in a nested subfolder is listed as its folder's
				// name.
				for (Object name : super.listNames(path))
					if (isDirectory(path(path, (String) name)))
						for (Object inner : super.listNames(path(path, (String) name)))
							names.add(name + "/" + inner);
					else
						names.add((String) name);
				return names;
			}
		};
		fileSystem.add(new DirectoryEntry("/"));
		for (String file : files)
			fileSystem.add(new FileEntry("/" + file, "data of " + file));
		FakeFtpServer server = new FakeFtpServer();
		// Port 0 lets the system choose a free port; getServerControlPort gives it back after
		// start.
		server.setServerControlPort(0);
		server.addUserAccount(new UserAccount("user", "secret", "/"));
		server.setFileSystem(fileSystem);
		server.start();
		return server;
	}

	static String log() {
		return LOG.toString();
	}

	static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls up to 300 times at 50 ms, about 15 seconds, then fails if the condition still does
		// not hold.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}
}
