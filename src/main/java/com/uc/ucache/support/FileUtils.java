/*
 * File helpers that read a whole file into a String, write or append bytes while creating missing
 * parent directories, and delete a file or directory tree recursively. close is shared by the
 * reader and writer to release streams quietly in their finally blocks. Failures come back as null
 * or false rather than as exceptions.
 */
package com.uc.ucache.support;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public final class FileUtils {

	/**
	 * 读取文件
	 */
	public static String readFile(String path) {

		// Stays null on any error, so null means an empty path or a failed read, while an existing
		// empty file yields "".
		String result = null;
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		BufferedReader reader = null;

		try {

			// No charset is given, so bytes are decoded with the platform default charset.
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(path)));
			StringBuilder sb = new StringBuilder();
			char[] buffer = new char[4096];
			int count = 0;
			// Loops until read returns -1 at end of stream, appending at most 4096 chars per pass.
			while ((count = reader.read(buffer)) > 0) {
				sb.append(buffer, 0, count);
			}
			result = sb.toString();
		} catch (Exception e) {
			e.getMessage();
		} finally {
			close(reader);
		}
		return result;
	}

	/**
	 * Swallows every exception from close, so a failed close never replaces the result the caller
	 * already computed.
	 */
	public static void close(Closeable closeable) {
		if (closeable == null)
			return;
		try {
			closeable.close();
		} catch (Exception e) {
		}
	}

	/**
	 * 写入文件
	 */
	public static boolean writeFile(String path, byte[] content, boolean append) {
		if (TextUtils.isEmpty(path)) {
			return false;
		}

		if (content == null) {
			return false;
		}

		FileOutputStream outstream = null;
		boolean isok = true;
		try {
			File file = new File(path);
			File parent = file.getParentFile();
			if (parent != null && !parent.exists()) {
				// The result of mkdirs is not checked; if the directories still do not exist,
				// opening the stream throws and the method returns false.
				parent.mkdirs();
			}
			// append true adds to the end of an existing file; false truncates it first.
			outstream = new FileOutputStream(path, append);
			outstream.write(content);
		} catch (Exception e) {
			isok = false;
		} finally {
			close(outstream);
		}
		return isok;
	}

	/**
	 * A missing path counts as success. Children are deleted depth-first before the directory
	 * itself, because File.delete fails on a non-empty directory. The walk stops at the first
	 * entry that cannot be deleted, leaving the rest in place.
	 */
	public static boolean deleteDir(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return true;
		}
		if (file.isDirectory()) {
			String[] children = file.list();
			// list() returns null when the directory cannot be read
			if (children != null) {
				for (int i = 0; i < children.length; i++) {
					boolean success = deleteDir(file.getAbsolutePath() + File.separator + children[i]);
					if (!success) {
						return false;
					}
				}
			}
		}
		return file.delete();
	}
}
