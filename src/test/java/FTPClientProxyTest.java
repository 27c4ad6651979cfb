/*
 * Runs FTPClientProxy against the in-process FTP server from TestHost: a full round of upload,
 * listing, download and delete in passive and in active mode, and the false results and ERROR
 * entries that a refused connection, a wrong password and missing files give.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.mockftpserver.core.command.StaticReplyCommandHandler;
import org.mockftpserver.fake.FakeFtpServer;

class FTPClientProxyTest {

	@TempDir
	Path dir;
	FakeFtpServer server;
	FTPClientProxy ftp = new FTPClientProxy();

	@BeforeEach
	void start() {
		TestHost.host(dir);
		server = TestHost.ftp();
	}

	@AfterEach
	void stop() {
		server.stop();
	}

	@ParameterizedTest
	@ValueSource(booleans = { true, false })
	void sendsListsReceivesAndDeletes(boolean passive) throws Exception {
		// The command of the other mode is answered with 502, so the round passes only if the
		// proxy uses the mode it was asked for.
		server.setCommandHandler(passive ? "PORT" : "PASV", new StaticReplyCommandHandler(502, "not in this mode"));
		assertTrue(ftp.connect("localhost", server.getServerControlPort(), "user", "secret", passive));
		Files.writeString(dir.resolve("up.txt"), "payload");
		assertTrue(ftp.send(dir + "/up.txt", "up.txt"));
		assertEquals(Arrays.asList("up.txt"), Arrays.asList(ftp.list()));
		assertTrue(ftp.receive("up.txt", dir + "/down.txt"));
		assertEquals("payload", Files.readString(dir.resolve("down.txt")));
		assertTrue(ftp.delete("up.txt"));
		assertEquals(0, ftp.list().length);
		ftp.disconnect();
	}

	@Test
	void failuresReturnFalseAndAreLogged() throws Exception {
		// Opening and closing a socket on port 0 yields a free local port on which nothing
		// listens, so the first connect is refused.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		TestHost.LOG.reset();
		assertFalse(ftp.connect("localhost", socket.getLocalPort(), "user", "secret", true));
		assertFalse(ftp.connect("localhost", server.getServerControlPort(), "user", "wrong", true));
		// Splitting with limit -1 keeps trailing empty pieces, so pieces minus one counts the
		// matches: two failed connects give three pieces, hence 2.
		assertEquals(2, TestHost.log().split("ERROR FTPClient::connect\\(\\)", -1).length - 1);
		assertTrue(ftp.connect("localhost", server.getServerControlPort(), "user", "secret", true));
		assertFalse(ftp.receive("missing.txt", dir + "/missing.txt"));
		assertFalse(ftp.delete("missing.txt"));
		assertTrue(TestHost.log().contains("ERROR FTPClient::delete()"));
		// Four entries in all means the failed receive logged one too, besides the two connects
		// and the delete.
		assertEquals(4, TestHost.log().split("ERROR FTPClient::", -1).length - 1);
	}
}
