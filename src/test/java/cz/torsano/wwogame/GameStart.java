package cz.torsano.wwogame;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start, not a test: Robolectric is the Android host here. It launches the activity, lets the
 * engine's loop run for a few seconds and tells which screen the engine shows. Surefire's default
 * includes leave it out; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameStart {
	@Test
	public void start() {
		final WildWestOutlawsActivity activity = Robolectric.buildActivity(WildWestOutlawsActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		final Scene scene = activity.getEngine().getScene();
		final String screen = scene == activity.mMenuScene ? "menu" : scene == activity.mSplashScene ? "splash" : "unknown";
		System.out.println("Wild West Outlaws started: the engine shows the " + screen + " screen.");
	}
}
