/*
 * Extracts a zip or 7z archive into an output directory at most once per archive version, using
 * flag files in that directory keyed by a hash of the archive's path, length and modification
 * time. The public decompressIfNeeded overloads all funnel into the nine-argument one. It extracts
 * into a fresh temporary directory, writes a start flag, and moves each top-level item into the
 * output directory. It then writes the finish flag and removes the start flag. Failures surface as
 * UCKnownException with numeric codes, and stat keys count attempts, successes and exceptions.
 */
package com.uc.webview.export.cyclone;

import android.content.Context;
import android.os.Environment;

import com.uc.webview.export.cyclone.service.UCUnSevenZip;
import com.uc.webview.export.cyclone.service.UCUnSevenZipMultiThreadImpl;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class UCZipUtil {
	private static final String TAG = "UCZipUtil";
	private static final String STAT_KEY_DEC = "sdk_dec";
	private static final String STAT_KEY_DEC_EXCEPTION = "sdk_dec_e";
	private static final String STAT_KEY_DEC_SUCCESS = "sdk_dec_s";
	private static final String STAT_KEY_DEC_ZIP = "sdk_decz";
	private static final String STAT_KEY_DEC_ZIP_SUCCESS = "sdk_decz_s";

	public static final String TEMP_DEC_DIR_PREFIX = "temp_dec_";
	private static final String ZIP_NAME_SUFFIX_7Z = ".7z";
	private static final String ZIP_TAG_7Z = "7z";

	/**
	 * The archive's current absolute path, size and timestamp feed the same hash that
	 * decompressIfNeeded checks, so the result matches the name of the finish flag file written
	 * for this archive.
	 */
	public static String getDecompressHash(File inputFile){
		return getDecompressSourceHash(inputFile.getAbsolutePath(), inputFile.length(), inputFile.lastModified());
	}
	/**
	 * Joins a path-based hash and a size/time-based hash with an underscore, so changing the path,
	 * length or modification time gives a different key.
	 */
	private static String getDecompressSourceHash(String sourcePath, long sourceLength, long sourceLastModified){
		return UCCyclone.getSourceHash(sourcePath) + "_" + UCCyclone.getSourceHash(sourceLength, sourceLastModified);
	}

	public static synchronized boolean decompressIfNeeded(Context context, String zipType, File inputFile, File outputDirFile,
														  boolean deleteAfterExtract) throws UCKnownException {
		return decompressIfNeeded(context, is7zType(zipType), inputFile, outputDirFile, null, deleteAfterExtract);
	}
	public static synchronized boolean decompressIfNeeded(Context context, boolean is7z, File inputFile, File outputDirFile, FilenameFilter filter,
					  boolean deleteAfterExtract) throws UCKnownException {
		String sourcePath = inputFile.getAbsolutePath();
		return decompressIfNeeded(context, is7z, sourcePath, inputFile.length(), inputFile.lastModified(), inputFile, outputDirFile, filter, deleteAfterExtract);
	}

	/**
	 * Returns false without touching anything when a completed extraction for this hash is already
	 * recorded in outputDirFile. It returns true after a fresh extraction. Calls through any
	 * overload are serialized on the class lock.
	 */
	public static synchronized boolean decompressIfNeeded(Context context, boolean is7z, String sourcePath,
														   long sourceLength, long sourceLastModified, File inputFile, File outputDirFile,
														   FilenameFilter filter, boolean deleteAfterExtract) throws UCKnownException {
		String hash = getDecompressSourceHash(sourcePath, sourceLength, sourceLastModified);
		if (isDecompressFinished(hash, outputDirFile)) {
			Log.d(TAG, "decompressIfNeeded had existing core, path:" + sourcePath + ", " +
					"hash:" + hash+", outDir:" + outputDirFile.getAbsolutePath());
			return false;
		}
		Log.d(TAG, "decompressIfNeeded path:" + sourcePath + ", length:" + sourceLength + ", lastModified:" + sourceLastModified +
				", hash:" + hash + ", is7z:" + is7z + ", outDir:" + outputDirFile.getAbsolutePath() + ", deleteAfterExtract:" + deleteAfterExtract);
		// The existence check comes after the flag check, so a missing archive still returns false
		// if it was already extracted.
		if (!inputFile.exists()) {
			throw new UCKnownException(1001,
					String.format("File [%s] not exists.", inputFile.getAbsolutePath()));
		}
		File tempDecompressDir;
		String userExternalRoot = "";
		try {
			userExternalRoot = Environment.getExternalStorageDirectory().getAbsolutePath();
		}catch (Throwable tr){
		}
		// Loops until it builds a temp directory name that does not exist yet; the pid, tid and
		// millisecond time normally make the first try unique.
		while (true) {
			File targetDirRoot = context.getCacheDir();
			// Output under the external storage root gets its temp directory inside
			// outputDirFile/.cache rather than the app cache dir. This keeps both on the same
			// storage, which the later renameTo calls rely on.
			if(outputDirFile.getAbsolutePath().startsWith(userExternalRoot)){
				targetDirRoot = new File(outputDirFile,".cache");
			}
			tempDecompressDir = new File(targetDirRoot,
					TEMP_DEC_DIR_PREFIX + android.os.Process.myPid() + "_" + android.os.Process.myTid() + "_" + String.valueOf(System.currentTimeMillis()));
			if (!tempDecompressDir.exists()) {
				break;
			}
		}
		UCCyclone.expectCreateDirFile(tempDecompressDir);

		try {
			System.currentTimeMillis();
			decompressInternal(is7z, context, inputFile.getAbsolutePath(), tempDecompressDir.getAbsolutePath(), filter);
			// The start flag is written only after extraction succeeded and before any item is
			// moved. A crash during the moves leaves it behind, so isDecompressFinished reports
			// the output as incomplete.
			markDecompressNotFinished(hash, outputDirFile);
			File[] items = tempDecompressDir.listFiles();
			if (items == null) {
				throw new UCKnownException(2008,
						String.format("Zip [%s] decompress success but no items found.", inputFile));
			}
			for (File item : items) {
				// Skips entries whose names consist only of dots, slashes or spaces, such as "."
				// or "..".
				if (item.getName().replace(".", "").replace("/", "").replace(" ", "").length() == 0) {
					continue;
				}
				File target = new File(outputDirFile, item.getName());
				// An existing target is removed first because renameTo is not expected to
				// overwrite. A directory is deleted recursively, and a file whose delete fails
				// aborts with code 1004.
				if (target.exists()) {
					if (target.isDirectory()) {
						UCCyclone.recursiveDelete(TAG, target, false, null);
					} else {
						if (!target.delete()) {
							throw new UCKnownException(1004,
									String.format("File [%s] delete failed.", target));
						}
					}
				}
				if (item.renameTo(target)) {
				} else {
					throw new UCKnownException(1005,
							String.format("File [%s] renameTo [%s] failed.", item, target));
				}
			}
			// Reached only if every item moved. It records the finish flag before clearing the
			// start flag.
			markDecompressFinished(hash, outputDirFile);
		} finally {
			// The temp directory is removed whether extraction succeeded or threw, so partial
			// output never stays in the cache.
			UCCyclone.recursiveDelete(TAG, tempDecompressDir, false, null);
		}
		// The source archive is deleted only after a successful extraction; any exception above
		// skips this.
		if (deleteAfterExtract) {
			UCCyclone.deleteFile(inputFile);
		}
		return true;
	}

	/**
	 * Wraps any unexpected throwable as code 2005 while passing UCKnownException through
	 * unchanged, so callers only ever see UCKnownException.
	 */
	private static void decompressInternal(boolean is7z, Context context, String inputFilePath, String dirPath, FilenameFilter filter) throws UCKnownException {
		UCCyclone.stat(STAT_KEY_DEC, null);
		try {
			if (is7z) {
				decompress7z(context, inputFilePath, dirPath);
			} else {
				UCCyclone.stat(STAT_KEY_DEC_ZIP, null);
				decompressZip(context, inputFilePath, dirPath, filter);
				UCCyclone.stat(STAT_KEY_DEC_ZIP_SUCCESS, null);
			}
		} catch (Throwable t) {
			UCCyclone.stat(STAT_KEY_DEC_EXCEPTION, null);
			if (t instanceof UCKnownException) {
				throw (UCKnownException) t;
			} else {
				throw new UCKnownException(2005, t);
			}
		}
		UCCyclone.stat(STAT_KEY_DEC_SUCCESS, null);
	}

	private static void decompress7z(Context context, String inputFilePath, String dirPath) throws UCKnownException {
		UCUnSevenZip unzipper = new UCUnSevenZipMultiThreadImpl();
		// A nonzero return code means failure. The code is kept in the message prefix so
		// is7zErrorMsg can recognise it later.
		int errorCode = unzipper.deccompress(context, inputFilePath, dirPath);
		if (0 != errorCode) {
			IOException ex = null;
			String failedFilePath = unzipper.failedFilePath();
			switch (errorCode) {
				// the native decoder could not create the output file
				case 7:
						// Retries creating the file the native decoder reported, only to capture
						// the IOException text for the error message; nothing is retried
						// afterwards.
						try {
							if (null != failedFilePath && failedFilePath.length() > 0) {
								File failedFile = new File(failedFilePath);
								failedFile.createNewFile();
							}
						} catch (IOException e) {
							ex = e;
						}
					break;
			}
			File decompressDirFile = new File(dirPath);
			// Free space and archive size are reported in KB, for example 10,485,760 bytes becomes
			// 10240.
			long freeSpace = decompressDirFile.getFreeSpace() / 1024;
			File inputFile = new File(inputFilePath);
			long inputFileLen = inputFile.length() / 1024;
			String errorInfo = String.format("%s freeSize: %dKB 7z len: %dKB exception: %s failed file: %s inputFilePath: %s dirPath: %s",
					get7zExceptionMsgPrefix(errorCode), freeSpace,
					inputFileLen, ex, failedFilePath, inputFilePath, dirPath);
			Log.rInfo(TAG, errorInfo);
			throw new UCKnownException(2001, errorInfo);
		}
	}

	/**
	 * Counts written files only; directory entries are not counted.
	 */
	private static final int MAX_ENTRY_NUM = 1024;			// zip包内文件最大数量
	private static final int MD_ENTRY_BUFFER = 4096;
	/**
	 * 0x20000000 bytes is 536,870,912 (512 MiB), the cap on total uncompressed bytes across all
	 * entries.
	 */
	private static final int MD_ALL_TOTAL_SIZE = 0x20000000;

	private static void decompressZip(Context context, String inputFilePath, String dirPath, FilenameFilter filter) throws
			Exception{
		ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(inputFilePath)));
		ZipEntry entry;
		String desEntryName;
		BufferedOutputStream bos = null;
		int totalSize = 0;
		int entryNum = 0;
		try {
			while ((entry = zis.getNextEntry()) != null) {
				byte data[] = new byte[MD_ENTRY_BUFFER];
				desEntryName = entry.getName();
				// Any name containing ".." is rejected before a path is built from it, so no entry
				// can point outside dirPath.
				if (desEntryName.contains("..")) {
					throw new UCKnownException(2012, String.format("Zip entry [%s] not valid.", desEntryName));
				}
				// The filter gets the entry's parent path and base name. For "lib/a.so" it gets
				// "lib" and "a.so". A top-level entry gets a null parent.
				if (filter != null) {
					File file = new File(desEntryName);
					if (!filter.accept(file.getParentFile(), file.getName())) {
						continue;
					}
				}
				File desEntryFile = new File(dirPath + "/" + desEntryName);
				// Names ending in a slash or backslash are directory entries; only the directory
				// is created.
				if (desEntryName.endsWith("/") || desEntryName.endsWith("\\")) {
					// to make empty directory
					UCCyclone.expectCreateDirFile(desEntryFile);
				} else {
					File fileDirFile = new File(desEntryFile.getParent());
					UCCyclone.expectCreateDirFile(fileDirFile);
					FileOutputStream fos = new FileOutputStream(desEntryFile);
					bos = new BufferedOutputStream(fos, MD_ENTRY_BUFFER);
					int count;
					while ((count = zis.read(data, 0, MD_ENTRY_BUFFER)) != -1) {
						bos.write(data, 0, count);
						totalSize += count;
						// The total is checked after each chunk is written, so up to one 4096-byte
						// chunk past the limit reaches disk before the 2010 error.
						if (totalSize > MD_ALL_TOTAL_SIZE) {
							throw new UCKnownException(2010, "Zip contents is too big.");
						}
						continue;
					}
					bos.flush();
					bos.close();
					zis.closeEntry();
					// Counted after the file is written, so the 1025th file is extracted before
					// code 2011 is thrown.
					if (++entryNum > MAX_ENTRY_NUM) {
						throw new UCKnownException(2011, "Too many files to unzip.");
					}
				}
			}
		} finally {
			UCCyclone.close(zis);
		}
		// bos is set only when a file entry is written. An archive with no entries, only
		// directories, or every entry filtered out ends with code 2002.
		if (bos == null) {
			throw new UCKnownException(2002, "No entry exists in zip file. Make sure specify a valid zip file url.");
		}
	}

	/**
	 * Complete means the finish flag exists and the start flag does not. If both exist, a run
	 * stopped after writing the finish flag but before clearing the start flag, so the output
	 * counts as incomplete.
	 */
	private static
	boolean isDecompressFinished(String sourceHash, File decompressRootDirFile) {
		File flgFile = getDecompressFinishFlgFile(sourceHash, decompressRootDirFile);
		if (flgFile.exists()) {
			flgFile = getDecompressStartFlgFile(sourceHash, decompressRootDirFile);
			if (flgFile.exists()) {
				// 解压过程中途发生没能正确接收处理的异常
				return false;
			}
			return true;
		} else {
			return false;
		}
	}

	private static
	File getDecompressStartFlgFile(String sourceHash, File decompressRootDirFile) {
		return new File(decompressRootDirFile, sourceHash + "_start");
	}

	private static
	File getDecompressFinishFlgFile(String sourceHash, File decompressRootDirFile) {
		return new File(decompressRootDirFile, sourceHash);
	}

	/**
	 * Creating the flag file when it already exists is a no-op. Any failure, including
	 * createNewFile returning false, becomes code 1006.
	 */
	private static
	void markDecompressNotFinished(String sourceHash, File decompressRootDirFile) throws UCKnownException {
		try {
			File flgFile = getDecompressStartFlgFile(sourceHash, decompressRootDirFile);
			if (!flgFile.exists()) {
				boolean result = flgFile.createNewFile();
				if (!result) {
					throw new Exception("createNewFile return false");
				}
			}
		} catch (Throwable t) {
			throw new UCKnownException(1006, t);
		}
	}

	private static
	void markDecompressFinished(String sourceHash, File decompressRootDirFile) throws UCKnownException {
		try {
			File flgFile = getDecompressFinishFlgFile(sourceHash, decompressRootDirFile);
			if (!flgFile.exists()) {
				boolean result = flgFile.createNewFile();
				if (!result) {
					throw new Exception("createNewFile return false");
				}
			}
		} catch (Throwable t) {
			throw new UCKnownException(1006, t);
		}
		// Failure to remove the start flag is reported as code 1004 even though the finish flag
		// now exists. The pair then still reads as unfinished on the next call.
		try {
			File flgFile = getDecompressStartFlgFile(sourceHash, decompressRootDirFile);
			if (flgFile.exists()) {
				boolean result = flgFile.delete();
				if (!result) {
					throw new Exception("delete File return false");
				}
			}
		} catch (Throwable t) {
			throw new UCKnownException(1004, t);
		}
	}

	/**
	 * Case-sensitive, so "a.7Z" is not treated as 7z.
	 */
	public static boolean is7zByFileName(String path){
		return path.endsWith(ZIP_NAME_SUFFIX_7Z);
	}

	/**
	 * Case-insensitive and null-tolerant: "7Z" matches and null returns false.
	 */
	public static boolean is7zType(String type){
		return ZIP_TAG_7Z.equalsIgnoreCase(type);
	}

	/**
	 * Checks whether msg begins with the prefix decompress7z builds for errorCode.
	 */
	public static boolean is7zErrorMsg(String msg, int errorCode) {
		String prefix = get7zExceptionMsgPrefix(errorCode);
		return msg.startsWith(prefix);
	}

	private static String get7zExceptionMsgPrefix(int errorCode) {
		return "Error on 7z decoding:" + errorCode;
	}

}
