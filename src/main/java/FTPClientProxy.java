/*
 * Wraps one FTP client connection and turns every library exception into a logged error plus a
 * false or null result. connect must succeed before the other methods are used, because they all
 * call the client it creates. Each connect replaces the previous client, and transfers use binary
 * mode.
 */
import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPConnectMode;
import com.enterprisedt.net.ftp.FTPTransferType;

public class FTPClientProxy {

	private FTPClient ftpclient;

	/**
	 * passive picks PASV mode, otherwise active mode; if any step fails, the partly opened client
	 * is quit and errors from that quit are ignored.
	 */
	public boolean connect(String server, int port, String user, String password, boolean passive) {
		try {
			ftpclient = new FTPClient(server, port);
			if (passive)
				ftpclient.setConnectMode(FTPConnectMode.PASV);
			else
				ftpclient.setConnectMode(FTPConnectMode.ACTIVE);
			ftpclient.login(user, password);
			ftpclient.setType(FTPTransferType.BINARY);
			return true;
		} catch (Exception e) {
			Log.error("FTPClient::connect() " + e);
			try {
				ftpclient.quit();
			} catch (Exception ignored) {
			}
			return false;
		}
	}

	public boolean delete(String remote) {
		try {
			ftpclient.delete(remote);
			return true;
		} catch (Exception e) {
			Log.error("FTPClient::delete() " + e);
			return false;
		}
	}

	public void disconnect() {
		try {
			ftpclient.quit();
			System.gc();
		} catch (Exception e) {
			Log.error("FTPClient::disconnect()" + e);
		}
	}

	/**
	 * Returns null on any failure; FTPLoaderImpl treats that null as a lost connection.
	 */
	public String[] list() {
		try {
			return ftpclient.dir();
		} catch (Exception e) {
			Log.error("FTPClient::dir() " + e);
			return null;
		}
	}

	/**
	 * from is the remote path and to is the local path; the library's get takes the local path
	 * first, hence the swapped order.
	 */
	public boolean receive(String from, String to) {
		try {
			ftpclient.get(to, from);
			return true;
		} catch (Exception e) {
			Log.error("FTPClient::send() " + e);
			return false;
		}
	}

	public boolean send(String from, String to) {
		try {
			ftpclient.put(from, to);
			return true;
		} catch (Exception e) {
			Log.error("FTPClient::send() " + e);
			return false;
		}
	}
}
