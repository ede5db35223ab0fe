/*
 * Static helpers that join paths, read a whole file or stream into a string, write a string to a
 * file and create directories.
 */
package com.ixneren.common;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * File helper methods offered as static methods.
 */
public class FileUtils {

	/**
	 * Leaves one separator at the join: a missing one is appended and one leading separator of the
	 * child is dropped, so "a" and "/b" give "a/b" where the separator is "/".
	 */
	public static String joinPath(String parent, String thisFile) {
		StringBuilder filePath = new StringBuilder(parent);
		if (!parent.endsWith(File.separator)) {
		    filePath.append(File.separator);
		}
		if (thisFile.startsWith(File.separator)) {
			thisFile = thisFile.substring(1);
		}
		filePath.append(thisFile);
		return filePath.toString();
	}
	
	/**
	 * Reads a text file into a string
	 */
	public static String readFile(String path) throws IOException {
		File file = new File(path);
		// The buffer is sized from the file's length at this moment.
		byte[] buffer = new byte[(int) file.length()];
		BufferedInputStream f = null;
		try {
		    f = new BufferedInputStream(new FileInputStream(path));
		    f.read(buffer);
		} finally {
		    if (f != null) {
		    	try {
		    		f.close();
		    	} catch (IOException ignored) {}
		    }
		}
		// Decodes with the platform default charset, whereas readStream always decodes UTF-8.
		return new String(buffer);
	}
	
	
	/**
	 * Reads an input stream into a string
	 */
	public static String readStream(InputStream ins) throws IOException {
		char[] buf = new char[2048];
		StringBuilder sb = new StringBuilder();
		Reader r = new InputStreamReader(ins, "UTF-8");
		int n;
		for (;;) {
			n = r.read(buf, 0, buf.length);
			// read returns -1 only at end of stream, so a zero-length read just loops again.
			if (n > 0) {
				sb.append(buf, 0, n);
			}
			if (n < 0)
				break;
		}
		return sb.toString();
	}
	
	public static void writeFile(String path, String contents) throws IOException {
		// FileWriter replaces any existing file and uses the default charset; try-with-resources
		// closes it even when writing fails.
		try (FileWriter out = new FileWriter(path)) {
			out.write(contents);
		}
	}
	
	/**
	 * mkdirs also creates missing parents, while mkdir fails if the parent is absent; both return
	 * false if the directory already exists.
	 */
	public static boolean mkdirs(String path, boolean createAll) {
		File dir = new File(path);
		return createAll ? dir.mkdirs() : dir.mkdir();
	}

}
