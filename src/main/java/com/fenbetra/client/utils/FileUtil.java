/*
 * Copies one file or a whole directory tree by streaming bytes from source files to target files.
 * copyDirectory creates the target folder, copies each plain file with its own buffer loop and
 * calls itself for each subfolder. Both methods catch any exception, log it and print its stack
 * trace, so callers get no signal of failure.
 */
package com.fenbetra.client.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;

public class FileUtil {

    /**
     * 复制单个文件
     * @param oldPath  String 原文件路径
     * @param newPath  String 复制后路径
     */
    public static void copyFile(String oldPath,String newPath){
        try {
            InputStream inStream = null;
            FileOutputStream fos = null;
            File sourceFile = new File(oldPath);
            File targetFile = new File(newPath);
            // A source path that does not exist makes the call do nothing, with no log.
            if(sourceFile.exists()){
                if(!targetFile.exists()){
                    // Missing parent folders are created before the empty target file, so a path
                    // like a/b/c.txt works even when a/b is absent.
                    File targetParent = new File(targetFile.getParent());
                    if(!targetParent.exists()){
                        targetParent.mkdirs();
                    }
                    targetFile.createNewFile(); //文件不存在时创建文件
                }
                inStream = new FileInputStream(oldPath);
                // An existing target is opened without append, so its old contents are replaced.
                fos = new FileOutputStream(newPath);
                int bytesum = 0;
                int byteread = 0;
                byte[] buffer = new byte[2048];
                while ( (byteread = inStream.read(buffer)) != -1) {
                    // bytesum is the running total of bytes copied, printed after each chunk.
                    bytesum += byteread; //字节数 读入的字节数
                    System.out.println(bytesum);
                    fos.write(buffer, 0, byteread);
                }
                inStream.close();
                fos.close();
            }
        } catch (Exception e) {
            LogUtil.logInfo("CopyTool","复制单个文件操作出错");
            e.printStackTrace();

        }
    }

    /**
     * 复制整个文件夹的内容(含子文件夹)到另外一个文件夹
     * @param sourceDir String  原文件夹路径 如： c:/fqf
     * @param targetDir String 目标文件路径 如：f:/fqf/ff
     */
    public static void copyDirectory(String sourceDir, String targetDir) {
        try {
            new File(targetDir).mkdirs(); //如果文件夹不存在 则建立新文件夹
            // list() returns null when sourceDir is not a readable directory; the loop then
            // throws, and the catch logs the error.
            String[] fileNames = (new File(sourceDir)).list();
            File temp = null;
            for (int i = 0; i < fileNames.length; i++) {
                // Adds a separator between folder and name only when sourceDir does not already
                // end with one.
                if(sourceDir.endsWith(File.separator)){
                    temp = new File(sourceDir + fileNames[i]);
                }else{
                    temp = new File(sourceDir + File.separator + fileNames[i]);
                }

                if(temp.isFile()){
                    FileInputStream input = new FileInputStream(temp);
                    FileOutputStream output = new FileOutputStream(targetDir + "/" +
                            (temp.getName()).toString());
                    byte[] b = new byte[1024 * 5];
                    int len;
                    while ( (len = input.read(b)) != -1) {
                        output.write(b, 0, len);
                    }
                        output.flush();
                        output.close();
                        input.close();
                }

                if(temp.isDirectory()){//如果是子文件夹
                    // Each level creates its own target folder first; recursion ends at folders
                    // that have no subfolders.
                    copyDirectory(sourceDir + "/" + fileNames[i], targetDir + "/" + fileNames[i]);
                }
            }
        }catch (Exception e) {
            LogUtil.logInfo("CopyTool","复制整个文件夹内容操作出错");
            e.printStackTrace();
        }
    }
}
