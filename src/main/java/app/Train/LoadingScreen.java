/*
 * Splash screen that shows loading_screen and, after splashDelay (3000 ms), runs a
 * LoadingScreenTask bound to this activity; it also inflates an options menu.
 */
package app.Train;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;

public class LoadingScreen extends Activity {
    private final int splashDelay = 3000; /* ms */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_screen);

        // Created on the UI thread inside onCreate, so the delayed task runs on the main thread.
        Handler delayHandler = new Handler();

        delayHandler.postDelayed(new LoadingScreenTask(this), splashDelay);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.loading_screen, menu);
        return true;
    }
}
