/*
 * Opens the file named by the activity's classPath inside the app's private files directory and
 * passes the stream to the activity's importQuestions.
 */
package app.Train;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

final class LoadFileRunnable implements Runnable
{
    final AlipayActivity activity;
    
    LoadFileRunnable(final AlipayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            final FileInputStream in = new FileInputStream(this.activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + this.activity.classPath);
            this.activity.importQuestions(in);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }
}
