// Stand-in for clientb.jar, outside code that can't be had: called as
// "java -jar clientb.jar -v FILE", it prints the file with its size and exits
// 0 when it is a readable file, else 1. The module discards what it prints, so
// the line also goes to clientb.log beside the file.

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class ClientB {

	public static void main(String[] args) throws IOException {
		File file = new File(args[args.length - 1]).getAbsoluteFile();
		boolean readable = file.isFile() && file.canRead();
		String line = "clientb: " + file + (readable ? " (" + file.length() + " bytes)" : " cannot be read");
		System.out.println(line);
		FileWriter log = new FileWriter(new File(file.getParentFile(), "clientb.log"), true);
		log.write(line + System.lineSeparator());
		log.close();
		System.exit(readable ? 0 : 1);
	}
}
