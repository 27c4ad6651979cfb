/*
 * Runs the whole FTPLoader module on a fake host and FTP server, with a shell script in place of
 * the java command that hands files on. The tests wait for the poller thread to fetch matching
 * files, check its ON/OFF state, its format list and a password corrected later, and see it end on
 * terminate whether it sleeps in its delay or its interval.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import java.util.stream.Stream;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.mockftpserver.fake.FakeFtpServer;

class FTPLoaderTest {

	@TempDir
	Path dir;
	FakeFtpServer server;
	FTPLoader module = new FTPLoader();

	/** Inits the module with a clientb command that records its arguments and exits with status. */
	AppServerStub start(int status, String... options) throws Exception {
		// On a Unix file system the backslashes are part of the file name, so the script lies
		// directly in dir under that whole name; it appends its arguments as one line to dir/args.
		Path command = dir.resolve("root\\jre\\bin\\java");
		Files.writeString(command, "#!/bin/sh\nprintf '%s\\n' \"$*\" >> " + dir + "/args\nexit " + status + "\n");
		command.toFile().setExecutable(true);
		String[] defaults = { "FTPPROXY_SERVER=localhost", "FTPPROXY_PORT=" + server.getServerControlPort(),
				"FTPPROXY_USER=user", "FTPPROXY_PASSWORD=secret", "DELAY=0", "INTERVAL=1" };
		// Options given here are set after the defaults, so a repeated key such as
		// FTPPROXY_PASSWORD replaces the default.
		AppServerStub host = TestHost.host(dir, Stream.concat(Stream.of(defaults), Stream.of(options)).toArray(String[]::new));
		// Emptied here so the assertions see only what the module logs.
		TestHost.LOG.reset();
		module.init(host);
		return host;
	}

	static Thread poller() {
		return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof FTPLoaderImpl).findFirst().orElse(null);
	}

	boolean onServer(String file) {
		return server.getFileSystem().exists("/" + file);
	}

	@AfterEach
	void stop() throws Exception {
		module.terminate();
		// Waits until the poller thread is gone before the server stops, so the thread does not
		// outlive the test.
		TestHost.await(() -> poller() == null);
		server.stop();
	}

	@Test
	void fetchesTheFilesOfItsFormatsAndHandsThemOn() throws Exception {
		server = TestHost.ftp("a.zip", "B.XML", "c.txt", "in/d.zip");
		start(0, "FORMATS=zip,xml");
		// B.XML matches the format xml despite its case, and in/d.zip, listed with its folder's
		// name, is fetched too; the copies named temp\a.zip and temp\B.XML are gone once the
		// command succeeds.
		TestHost.await(() -> !onServer("a.zip") && !onServer("B.XML") && !onServer("in/d.zip")
				&& !Files.exists(dir.resolve("temp\\a.zip")) && !Files.exists(dir.resolve("temp\\B.XML")));
		assertTrue(onServer("c.txt"));
		String clientb = "-jar " + dir + "/root\\system\\www\\geoshop\\clientb.jar -v " + dir + "/temp\\";
		// Each file is handed on by its plain name in temp, so d.zip appears without its in/
		// folder.
		assertEquals(Set.of(clientb + "a.zip", clientb + "B.XML", clientb + "d.zip"), Set.copyOf(Files.readAllLines(dir.resolve("args"))));
	}

	@Test
	void terminateEndsThePollerInItsDelayAndInItsInterval() throws Exception {
		server = TestHost.ftp();
		for (String delay : new String[] { "DELAY=3600", "DELAY=0" }) {
			start(0, "STATE=OFF", delay, "INTERVAL=3600");
			Thread poller = poller();
			// TIMED_WAITING shows the poller asleep in its delay on the first pass and in its
			// interval on the second.
			TestHost.await(() -> poller.getState() == Thread.State.TIMED_WAITING);
			module.terminate();
			TestHost.await(() -> !poller.isAlive());
		}
	}

	@Test
	void fetchesNothingWhenOffOrWithoutFormats() throws Exception {
		server = TestHost.ftp("a.zip");
		AppServerStub host = start(0, "STATE=OFF");
		Thread.sleep(2500);
		assertFalse(TestHost.log().contains("connected"));
		host.setOption("FTPLoader", "STATE", "ON");
		TestHost.await(() -> TestHost.log().contains("connected to ftpproxy_server localhost on port " + server.getServerControlPort()));
		Thread.sleep(2500);
		assertTrue(onServer("a.zip"));
		// Without FORMATS the poller connects but fetches nothing; the file goes once zip is
		// listed, which shows the options are read again on later rounds.
		host.setOption("FTPLoader", "FORMATS", "zip");
		TestHost.await(() -> !onServer("a.zip"));
	}

	@Test
	void goesOnAfterAWrongPasswordAndFetchesOnceItIsRight() throws Exception {
		server = TestHost.ftp("a.zip");
		AppServerStub host = start(0, "FTPPROXY_PASSWORD=wrong", "FORMATS=zip");
		TestHost.await(() -> TestHost.log().contains("ERROR FTPClient::connect()"));
		host.setOption("FTPLoader", "FTPPROXY_PASSWORD", "secret");
		TestHost.await(() -> !onServer("a.zip"));
	}

	@Test
	void keepsTheLocalCopyWhenTheCommandFails() throws Exception {
		server = TestHost.ftp("a.zip");
		start(3, "FORMATS=zip");
		TestHost.await(() -> TestHost.log().contains("ERROR command returned with status <> 0"));
		// The server's file is deleted even though the command failed with status 3.
		assertFalse(onServer("a.zip"));
		assertEquals("data of a.zip", Files.readString(dir.resolve("temp\\a.zip")));
	}
}
