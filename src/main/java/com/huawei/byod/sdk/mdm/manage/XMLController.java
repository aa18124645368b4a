/*
 * Loads a whole file into memory and decodes it. A missing file or an unknown charset name ends in
 * an IOException.
 */
package com.huawei.byod.sdk.mdm.manage;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Reads the MDM report files.
 */
public class XMLController {

	/**
	 * The file's whole text in the given charset.
	 */
	public static String fileToString(File file, String charset) throws IOException {
		return new String(Files.readAllBytes(file.toPath()), charset);
	}
}
