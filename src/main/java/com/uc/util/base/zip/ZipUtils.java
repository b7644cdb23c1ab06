/*
 * Extracts every entry of a zip file into an output folder, creating directories as needed and
 * streaming file contents through a 1 KB buffer. An entry name containing "../" aborts the
 * extraction with a SecurityException. An entry that FileUtils.isFileInFolder places outside the
 * output folder stops the loop, and entries extracted before it stay on disk.
 */
package com.uc.util.base.zip;

import com.uc.util.base.file.FileUtils;
import com.uc.platform.base.util.IOUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Helper class for common zip functions.
 */
public final class ZipUtils {
    
    public static void unZipFolder(String zipFile, String outPutPath) throws Throwable{
        ZipInputStream in = null;
        try {
            in = new ZipInputStream(new FileInputStream(zipFile));
            ZipEntry zipEntry = null;
            while((zipEntry = in.getNextEntry()) != null){
                String szName = zipEntry.getName();
                // reject entries that point outside the output folder
                if (szName.contains("../")) {
                    throw new SecurityException("Invalid zip entry found!");
                }

                if(zipEntry.isDirectory()){
                    // Drops the last character, the trailing slash of a directory entry name,
                    // before creating the folder.
                    szName = szName.substring(0,szName.length() - 1);
                    File folder = new File(outPutPath + File.separator + szName);
                    folder.mkdirs();
                }else{
                    // unzip file
                    File file = new File(outPutPath + File.separator + szName);

                    if (!FileUtils.isFileInFolder(file, new File(outPutPath))) {
                        // Breaks out of the whole loop rather than skipping the entry, so no later
                        // entries are extracted and no exception is raised.
                        break;

                    } else {
                        if (!file.getParentFile().exists())
                        {
                            file.getParentFile().mkdirs();
                        }
                        file.createNewFile();
                        FileOutputStream out = null;
                        try {
                            out = new FileOutputStream(file);
                            int len = -1;
                            byte[] buffer = new byte[1024];
                            // ZipInputStream.read returns only the current entry's data and -1 at
                            // its end, so each file receives exactly its own bytes.
                            while((len = in.read(buffer)) != -1){
                                out.write(buffer,0,len);
                                out.flush();
                            }
                        } finally {
                            IOUtils.safeClose(out);
                        }
                    }
                }
            }
        } finally{
            // Closes the zip stream on both normal exit and exceptions; each output file is closed
            // in its own finally block above.
            IOUtils.safeClose(in);
        }
    }
}
