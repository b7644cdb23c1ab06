/*
 * Reads zip archives from disk in three ways: naming the first regular entry, opening one named
 * entry as a stream, and extracting every entry under a target folder. Both scanning methods walk
 * entries with ZipInputStream and reject any name containing "../" with a SecurityException. They
 * also use isFileInFolder to compare canonical paths before accepting an entry. unZip instead
 * opens a ZipFile whose lifetime is tied to the stream it returns.
 */
package com.uc.framework.resources;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

final class ZipUtil
{
    private static final String TAG = "ZipUtil";
    
    /**
     * 获取压缩包中第一个文件（非目录）组成的文件名列表
     * 安全检测：压缩包内相对路径不能出现".."相对路径
     */
    public static List<File> getOneFileList(String zipPath) throws Throwable{
        // Holds at most one element because the loop breaks after the first match; an archive with
        // only directories, or whose entries all fail the path check, yields an empty list.
        List<File> filelist = new ArrayList<File>();
        ZipInputStream zin = null;
        File localFile = new File(zipPath);
        try{
            zin = new ZipInputStream(new FileInputStream(zipPath));  
            ZipEntry entry = null;  
            while((entry = zin.getNextEntry()) != null) {  
                String name = entry.getName();
                if (name.contains("../")) {
                    throw new SecurityException("Invalid zip entry found!");
                }
                // The candidate path is zipPath joined with the entry name and is checked against
                // the archive path itself; the File added below keeps only the relative entry
                // name.
                if (isFileInFolder(new File(zipPath + File.separator + name), localFile) && !entry.isDirectory()) {
                    filelist.add(new File(name));  
                    break;
                }
            }
        } finally{
            ResTools.safeClose(zin);
        }
        return filelist;
    }
    
    public static InputStream unZip(String zipPath, String offset) throws Throwable {
        // The ZipFile stays open so the returned stream stays readable; closing the stream also
        // closes the ZipFile.
        final ZipFile zipFile = new ZipFile(zipPath);
        // offset is an entry name such as "a/b.txt", looked up by ZipFile.getEntry.
        ZipEntry entry = zipFile.getEntry(offset);
        if (entry == null) {
            zipFile.close();
            return null;
        }
        InputStream inputStream = new FilterInputStream(zipFile.getInputStream(entry)) {
            @Override
            public void close() throws IOException {
                try {
                    super.close();
                } finally {
                    zipFile.close();
                }
            }
        };
        return inputStream;
    }
    
    /**
     * 将zip类型文件解压缩到指定文件夹,并带有相对路径 
     * 
     * @param zipPath zip所在路径 
     */  
    public static void unZipFolder(String zipPath, String outputFolder) throws Throwable{  
        ZipInputStream zin = null;
        try{  
            zin = new ZipInputStream(new FileInputStream(zipPath));  
            ZipEntry entry = null;  
            while((entry = zin.getNextEntry()) != null) {
                String name = entry.getName();
                if (name.contains("../")) {
                    throw new SecurityException("Invalid zip entry found!");
                }
                if (entry.isDirectory()) {  
                    // Drops the last character, the trailing "/" that directory entry names carry,
                    // so "img/" becomes "img".
                    name = name.substring(0, name.length() - 1);
                    File dir = new File(outputFolder + File.separator + name);  
                    dir.mkdirs();  
                } else {
                    File file = new File(outputFolder + File.separator + name);
                    // The first file entry that resolves outside outputFolder ends the whole
                    // extraction without an error, and files written before it stay on disk.
                    if (isFileInFolder(file, new File(outputFolder))) {
                        if(!file.getParentFile().exists()){
                            file.getParentFile().mkdirs();
                        }
                        file.createNewFile();
                        
                        FileOutputStream fout = null;
                        try {
                            fout = new FileOutputStream(file);
                            int b = 0;  
                            byte[] bbuf = new byte[1024];
                            // read returns -1 at the end of the current entry, not the whole
                            // archive, so each file receives only its own bytes.
                            while((b=zin.read(bbuf))!=-1){  
                                fout.write(bbuf, 0, b);
                                fout.flush();
                            }
                        } finally {
                            ResTools.safeClose(fout);
                        }
                    } else {
                        break;
                    }
                }
            }
        } finally{
            ResTools.safeClose(zin);
        }
    }
    
    private static boolean isFileInFolder(File innerFile, File outerFile) {
        boolean tag = false;
        if (innerFile != null && outerFile != null) {
            try {
                String innerPath = innerFile.getCanonicalPath();
                String outerPath = outerFile.getCanonicalPath();
                // Appending "/" keeps a sibling such as "/data/out2/a" from matching the prefix
                // "/data/out".
                if (!outerPath.endsWith("/")) {
                    outerPath += "/";
                }
                tag = innerPath.startsWith(outerPath);
            } catch (IOException e) {
                LogUtil.i(TAG, "test isFileInFolder exception", e);
            }
        }
        return tag;
    }
}
