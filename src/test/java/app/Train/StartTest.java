package app.Train;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.util.text.NetworkUtils;

import crypto.DesCipher;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

// The start job (README's start command runs this class): the splash screen checks the version
// with the server stand-in and goes on to the five tabs; each screen it reaches is saved as a PNG
// under target/screens/.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void splashGoesOnToTheFiveTabs() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().visible().get();
		save(splash, "splash");
		Intent next = null;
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
		for (int tab = 0; tab < 5; tab++) {
			main.getTabHost().setCurrentTab(tab);
			shadowOf(Looper.getMainLooper()).idle();
			save(main, "tab" + (tab + 1));
		}
	}

	@Test
	public void desCipherRoundTripsChineseText() {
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
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
