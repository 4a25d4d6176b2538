/*
 * Appends tagged, timestamped log lines to one file per calendar day in a fixed folder on external
 * storage. writeLog builds the file name from today's date and creates the file and its folders
 * when they are absent. It then writes the tag, the time and the message on one line.
 */
package app.util;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *
 * 将Log信息写入本地日志
 */
public class LogFileWriter {

	private static SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private static String logDir = Environment.getExternalStorageDirectory() + File.separator
			+ "acmeapp" + File.separator + "driver"+ File.separator;

	private static File createLogDir(String Path) {
		
		File dir = new File(logDir);
		
		if (!dir.exists() && !dir.isDirectory()) {
			dir.mkdirs();
		}
		
		return dir;

	}

	private static void writeLog(String tag, String message) {

		// Produces names of the form driver_ followed by the yyyy-MM-dd date and .log, so a new
		// file starts each day.
		String filename =  "driver" + "_" + LogFileWriter.dateFormat.format(new Date()) + ".log";
		
		String filenameTemp = logDir + filename;

		int charlength = 2048; 
		
		Writer w;
		
		try {
			File log = new File(filenameTemp);
			
			if (!log.exists()) {
				File dir = new File(log.getParent());
				if (!dir.exists())
					dir.mkdirs();
				log.createNewFile();
			}
			// Opened in append mode, so each call adds to the file's contents.
			w = new BufferedWriter(new FileWriter(filenameTemp, true),charlength);
			w.write(tag + ":");
			w.write("[" + timeFormat.format(new Date()) + "]");
            // 长消息按 charlength 分段写入
            if(message.length()>charlength){
                // For a 5000-character message, count is 5000/2048+1 = 3, and the chunks cover
                // 0–2048, 2048–4096 and 4096–5000. The chunks are written back to back, so the
                // line's text is unchanged.
                int count = (message.length()/charlength)+1;
                int start=0;
                int end=0;
                for(int i=1;i<=count;i++){
                	start = (i-1)*charlength;
                	end   = start+charlength;
                	if(end>message.length()){
                		end = message.length();
                	}
                	w.write(message.substring(start,end));
                }
            }else{
            	w.write(message);
            }

			w.write("\n");
			w.flush();
			w.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void noOp() {}
}
