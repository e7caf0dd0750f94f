/*
 * Opens the file named by the activity's classPath inside the app's private files directory and
 * passes the stream to loadQuestions; a missing file only prints a stack trace.
 */
package app.Train;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class LoadLocalFileTask implements Runnable {
	LoadLocalFileTask(PaySelectActivity activity){
        this.activity=activity;
    }

	@Override
	public void run() {
		FileInputStream fis;
		try {
			fis = new FileInputStream(activity.getApplicationContext().getFilesDir().getAbsolutePath()+"/"+activity.classPath);
			activity.loadQuestions(fis);
		} catch (FileNotFoundException e) { 
			e.printStackTrace();
		}    		
	}
	
	private final PaySelectActivity activity;

}
