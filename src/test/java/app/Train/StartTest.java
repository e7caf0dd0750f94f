/*
 * Runs the app from its splash screen into the five-tab main screen with native graphics and draws
 * each screen reached into a PNG; DesCipher and NetworkUtils are also checked on their own. The
 * shadows in @Config make the framework's real TabHost code run, and EmbeddingActivityManager
 * builds the activity behind each tab. The splash and tab loops sleep in real time as well as
 * idling the looper, so work finishing outside the main looper can post back and be handled before
 * the next check.
 */
package app.Train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;

import com.util.text.NetworkUtils;

import crypto.DesCipher;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.shadows.ShadowNetworkInfo;

// The start job (README's start command runs this class): the splash screen checks the version
// with the server stand-in and goes on to the five tabs; each screen it reaches is saved as a PNG
// under target/screens/.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {StartTest.RealTabActivity.class, StartTest.RealTabHost.class, StartTest.RealTabSpec.class,
		StartTest.EmbeddingActivityManager.class})
public class StartTest {

	// Robolectric's own shadows of TabActivity, TabHost and TabSpec keep tabs in lists of their
	// own, outside the layout; these empty ones let the framework's real tab code run instead.
	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	// The host's part of embedding a tab's activity: Robolectric starts it, the tab shows its window.
	@Implements(LocalActivityManager.class)
	public static class EmbeddingActivityManager {
		/**
		 * Keyed by tab id, so returning to a tab reuses the activity built the first time.
		 */
		private final Map<String, Activity> started = new HashMap<>();

		@Implementation
		protected Window startActivity(String id, Intent intent) throws Exception {
			Activity activity = started.get(id);
			if (activity == null) {
				// The activity class is loaded by name from the intent's component; an intent
				// without a component throws NullPointerException.
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				// Same lifecycle as setup() without visible(); the tab host shows the window
				// itself.
				activity = Robolectric.buildActivity(type, intent).create().start().postCreate(null).resume().get();
				started.put(id, activity);
			}
			// TabHost places this window's decor view in the tab's content area.
			return activity.getWindow();
		}
	}

	@Test
	public void splashGoesOnToTheFiveTabs() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
		save(splash, "splash");
		// The splash must leave the three answer-mark pictures in the files dir; the exam review
		// points its spans at them.
		for (String mark : new String[] { "dui.png", "cuo.png", "yuan.png" }) {
			assertTrue(mark, new File(splash.getFilesDir(), mark).length() > 0);
		}
		Intent next = null;
		// Polls up to 300 rounds of 50 ms, about 15 s, until the splash starts its next screen.
		for (int i = 0; i < 300 && next == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(splash).getNextStartedActivity();
			Thread.sleep(50);
		}
		assertNotNull("the splash screen went nowhere", next);
		assertEquals(LgTrainMain.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		LgTrainMain main = Robolectric.buildActivity(LgTrainMain.class, next).setup().visible().get();
		assertEquals(5, main.getTabWidget().getTabCount());
		// Each tab gets 20 rounds of 50 ms, about 1 s, before its screen is saved as tab1 to tab5.
		for (int tab = 0; tab < 5; tab++) {
			main.getTabHost().setCurrentTab(tab);
			for (int i = 0; i < 20; i++) { // lets a tab's list arrive from the server
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			save(main, "tab" + (tab + 1));
		}
	}

	@Test
	public void desCipherRoundTripsChineseText() {
		// Two separate instances, so decryption does not depend on the object that encrypted.
		DesCipher cipher = new DesCipher();
		String text = "安全生产知识考试 ABC 123";
		String secret = cipher.encrypt(text);
		assertFalse(secret.isEmpty());
		assertFalse(secret.contains("安全"));
		assertEquals(text, new DesCipher().decrypt(secret));
	}

	@Test
	public void networkUtilsFollowsTheActiveNetwork() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Robolectric's default active network is connected; a disconnected network, and then none
		// at all, both count as unavailable.
		assertTrue(NetworkUtils.isNetworkAvailable(context));
		shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
		assertFalse(NetworkUtils.isNetworkAvailable(context));
		shadowOf(manager).setActiveNetworkInfo(null);
		assertFalse(NetworkUtils.isNetworkAvailable(context));
	}

	// Draws the activity's window into target/screens/<name>.png.
	private static void save(Activity activity, String name) throws Exception {
		View view = activity.getWindow().getDecorView();
		// Measured and laid out at a fixed 480 by 800 before drawing, so every PNG has that size
		// whatever the window's state.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		// mkdirs creates the folder on the first save; a PNG of the same name is overwritten.
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
