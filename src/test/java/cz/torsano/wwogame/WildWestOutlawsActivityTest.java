/*
 * Plays the whole game under Robolectric. Before each test the activity is launched, and the tests
 * then tap camera points on the render view and advance the main looper's clock, which is what
 * runs the engine's frames, so spawns, shots and timers happen as in play. Most tests first wait
 * 500 ms for the menu. State is read through the activity's scenes and, by reflection, through
 * private fields such as labels, hearts, sounds and spawn points. The time and count assertions
 * use the values these tests expect, for example three hearts at start and spawns 3 s apart.
 */
package cz.torsano.wwogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.andengine.audio.music.Music;
import org.andengine.audio.sound.Sound;
import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.TiledSprite;
import org.andengine.entity.text.Text;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** The game as a player runs it: touches on the engine's view, the engine's loop driven by the looper's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class WildWestOutlawsActivityTest {
	// Points on the 800x480 camera inside each button.
	private static final float[] PLAY = { 130, 150 }, EXIT = { 175, 375 }, TOWN = { 130, 145 }, SALOON = { 175, 255 },
			BACK = { 175, 375 }, SOUND = { 35, 35 }, MUSIC = { 110, 35 }, PAUSE = { 57, 452 };

	private ActivityController<WildWestOutlawsActivity> controller;
	private WildWestOutlawsActivity game;
	/**
	 * This is the scene right after create(), read before start and resume so the loop has no
	 * chance to move past the splash first.
	 */
	private Scene firstScene;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(WildWestOutlawsActivity.class);
		game = controller.create().get();
		firstScene = game.getEngine().getScene();
		// visible() attaches and lays out the window, so the render view has the size that touch()
		// scales by.
		controller.start().postCreate(null).resume().visible();
	}

	// ---------------------------------------------------------------- one test a job

	@Test
	public void startShowsTheSplashThenTheMenu() throws Exception {
		assertSame(game.mSplashScene, firstScene);
		// Half a second on the looper's clock is enough for the splash to give way to the menu.
		idle(500);
		assertSame(game.mMenuScene, scene());
		assertTrue(menuButton(1).isVisible() && menuButton(2).isVisible());
		assertFalse(menuButton(5).isVisible() || menuButton(6).isVisible() || menuButton(7).isVisible());
		// A cancelled press on Play and an unreleased press on Exit must both leave the menu as it
		// is. Both buttons are expected on tile 1 afterwards.
		touch(MotionEvent.ACTION_DOWN, PLAY);
		touch(MotionEvent.ACTION_CANCEL, PLAY);
		touch(MotionEvent.ACTION_DOWN, EXIT);
		assertEquals(1, menuButton(1).getCurrentTileIndex());
		assertEquals(1, menuButton(2).getCurrentTileIndex());
		assertEquals(View.VISIBLE, game.findViewById(R.id.adView).getVisibility());
		assertTrue(this.<Music>field("mMusic").isPlaying());
	}

	@Test
	public void playOpensTheLevelChoiceAndBackReturns() {
		idle(500);
		// Play keeps the menu scene and swaps the Play and Exit buttons for Town, Saloon and Back.
		tap(PLAY);
		assertSame(game.mMenuScene, scene());
		assertFalse(menuButton(1).isVisible() || menuButton(2).isVisible());
		assertTrue(menuButton(5).isVisible() && menuButton(6).isVisible() && menuButton(7).isVisible());
		tap(BACK);
		assertTrue(menuButton(1).isVisible() && menuButton(2).isVisible());
		assertFalse(menuButton(5).isVisible() || menuButton(6).isVisible() || menuButton(7).isVisible());
		// Back returns to the first buttons without closing the activity.
		assertFalse(game.isFinishing());
	}

	@Test
	public void exitClosesTheActivity() {
		idle(500);
		tap(EXIT);
		assertTrue(game.isFinishing());
	}

	@Test
	public void soundAndMusicToggles() throws Exception {
		idle(500);
		final Sound click = field("mMenuClickSound");
		final Music music = field("mMusic");
		tap(SOUND);
		assertEquals(1, menuButton(3).getCurrentTileIndex());
		tap(PLAY);
		// While sound is muted, Play makes no click. After unmuting, Back plays exactly one click.
		assertEquals(0, click.getPlayCount());
		tap(SOUND);
		assertEquals(0, menuButton(3).getCurrentTileIndex());
		tap(BACK);
		assertEquals(1, click.getPlayCount());

		tap(MUSIC);
		assertEquals(1, menuButton(4).getCurrentTileIndex());
		assertFalse(music.isPlaying());
		// Muted music stays paused when the player comes back to the app.
		controller.pause().stop().restart().resume();
		assertFalse(music.isPlaying());
		tap(MUSIC);
		assertEquals(0, menuButton(4).getCurrentTileIndex());
		assertTrue(music.isPlaying());
	}

	// Each spawn point as x,y, its SpawnType (Left or Up) and c where it has a cover.
	@Test
	public void townSpawnsCowboysAtItsOwnPointsBehindTheirCovers() throws Exception {
		// The town has twelve points: the first eight move Left, the last four move Up. Order
		// matters, since checkLevel lists the points in array order.
		checkLevel(TOWN, game.mLvl1GameScene,
				"0,100Lc 64,308Lc 74,6L 700,160L 700,320L 354,234Lc 222,222L 579,258Lc 310,322Uc 500,345Uc 540,-4Uc 720,25Uc");
	}

	@Test
	public void saloonSpawnsCowboysAtItsOwnPointsBehindTheirCovers() throws Exception {
		checkLevel(SALOON, game.mLvl2GameScene,
				"13,172Uc 68,51Lc 310,53Lc 546,54Lc 709,70L 294,154Uc 413,157Uc 535,161Uc 715,214L 235,282Uc 350,282Uc 513,319Uc");
	}

	@Test
	public void tappingACowboyScoresOnceAndTakesItOff() throws Exception {
		idle(500);
		startLevel(TOWN);
		// 3.1 s after the level starts the first cowboy is out, just as checkLevel sees one cowboy
		// at 3.1 s.
		idle(3100);
		final Cowboy cowboy = cowboys(game.mLvl1GameScene).get(0);
		final SpawnPoint point = this.<SpawnPoint[]>field("enemySpawnPoints")[cowboy.getSpawnPointIndex()];
		// The tap lands 40,20 inside the cowboy's top-left corner, wherever it spawned.
		final float[] at = { cowboy.getX() + 40, cowboy.getY() + 20 };
		tap(at);
		assertEquals("score: 1", text("lblScore"));
		assertTrue(cowboy.getCurrentTileIndex() >= 20);
		// A second tap on a cowboy that was already hit must not score again.
		tap(at);
		assertEquals("score: 1", text("lblScore"));
		// After 1.2 s the cowboy is gone: its point is free, it is detached, and the cover that
		// hung under it (see checkLevel) is detached too.
		idle(1200);
		assertTrue(point.IsFree());
		assertFalse(cowboy.IsOnScene());
		assertNull(cowboy.getParent());
		assertEquals(0, cowboy.getChildCount());
	}

	@Test
	public void aCowboyLeftAloneCostsAHeartEachShotUntilTheGameEnds() throws Exception {
		idle(500);
		startLevel(TOWN);
		// No taps at all: one heart is gone after 5.5 s, a second after 7 s, and the game ends on
		// the score scene before 9 s.
		idle(5500);
		assertEquals(Arrays.asList(true, true, false), hearts());
		idle(1500);
		assertEquals(Arrays.asList(true, false, false), hearts());
		idle(2000);
		assertSame(game.mScoreScene, scene());
		assertEquals(View.VISIBLE, game.findViewById(R.id.adView).getVisibility());
	}

	@Test
	public void aTopTenScoreAsksForANameAndListsIt() throws Exception {
		final MyDatabaseDAO scores = new MyDatabaseDAO(game);
		// Level 1 holds 5 and 0, so a run scoring 1 enters the table. Cid's level 2 score must not
		// appear in it.
		scores.saveScore("Ann", 1, 5);
		scores.saveScore("Bob", 1, 0);
		scores.saveScore("Cid", 2, 9);
		idle(500);
		startLevel(TOWN);
		idle(3100);
		final Cowboy cowboy = cowboys(game.mLvl1GameScene).get(0);
		tap(new float[] { cowboy.getX() + 40, cowboy.getY() + 20 });
		// After one hit, 15 s with no more taps is enough to lose every heart.
		idle(15000);
		assertSame(game.mScoreScene, scene());
		// While the name dialog is open, a tap on the score scene does not leave it.
		tap(PLAY);
		assertSame(game.mScoreScene, scene());

		final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("ABCDEFGHIJKLMNOP");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(100);
		// Best first: Ann's 5, the new 1, then Bob's 0.
		assertEquals("1.\n2.\n3.\n", text("lblHiScoreNums"));
		assertEquals("Ann\nABCDEFGHIJKLM\nBob\n", text("lblHiScoreNames"));
		assertEquals("5\n1\n0\n", text("lblHiScoreScores"));
		// Once the table is shown, the same tap goes back to the menu.
		tap(PLAY);
		assertSame(game.mMenuScene, scene());
	}

	@Test
	public void aScoreOutsideAFullTopTenShowsTheTableAtOnce() throws Exception {
		final MyDatabaseDAO scores = new MyDatabaseDAO(game);
		// Ten scores from 1 to 10 fill level 1, so a run that ends at 0 can't get in: no dialog,
		// and the table shows at once.
		for (int i = 1; i <= 10; i++) {
			scores.saveScore("P" + i, 1, i);
		}
		idle(500);
		startLevel(TOWN);
		idle(10000);
		assertSame(game.mScoreScene, scene());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(text("lblHiScoreNames").startsWith("P10\nP9\n"));
		tap(PLAY);
		assertSame(game.mMenuScene, scene());
	}

	@Test
	public void pauseFreezesTheLevelUntilATap() throws Exception {
		final Music music = field("mMusic");
		idle(500);
		startLevel(TOWN);
		idle(3100);
		// The pause button must freeze the level; the next tap anywhere lifts the pause.
		tap(PAUSE);
		assertFrozen(music);
		tap(PLAY);
		assertFalse(game.mLvl1GameScene.hasChildScene());
		assertTrue(music.isPlaying());

		// The menu key toggles the pause as well.
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFrozen(music);
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(game.mLvl1GameScene.hasChildScene());

		// Leaving the app freezes the level. Coming back resumes the music but keeps the pause
		// until a tap.
		controller.pause().stop();
		assertFrozen(music);
		controller.restart().resume();
		assertTrue(music.isPlaying());
		assertTrue(game.mLvl1GameScene.hasChildScene());
		tap(PLAY);
		assertFalse(game.mLvl1GameScene.hasChildScene());
	}

	// ---------------------------------------------------------------- rules the jobs rest on

	@Test
	public void aFreePointWithNoIdleCowboyOfItsTypeGetsNobody() throws Exception {
		idle(500);
		startLevel(TOWN);
		// Every Left point is taken and every Up cowboy is put on the scene. The only free points
		// are then Up points, and no idle Up cowboy is left to fill them.
		final SpawnPoint[] points = field("enemySpawnPoints");
		for (final SpawnPoint point : points) {
			if (point.SpawnType() == SpawnType.MOVE_LEFT) {
				point.Occupy();
			}
		}
		final List<Cowboy> all = field("cowboys");
		for (final Cowboy cowboy : all) {
			if (cowboy.SpawnType() == SpawnType.MOVE_UP) {
				cowboy.AddToScene(0);
			}
		}
		game.addCowboy(game.mLvl1GameScene);
		assertTrue(cowboys(game.mLvl1GameScene).isEmpty());
		// Indices 8 to 11 are the town's four Up points, in the order of the town string.
		// addCowboy must leave them free.
		assertTrue(points[8].IsFree() && points[9].IsFree() && points[10].IsFree() && points[11].IsFree());
	}

	// ---------------------------------------------------------------- helpers

	private void checkLevel(final float[] button, final Scene level, final String points) throws Exception {
		idle(500);
		startLevel(button);
		assertSame(level, scene());
		// A new level starts with three hearts, score 0 and the ad hidden.
		assertEquals(Arrays.asList(true, true, true), hearts());
		assertEquals("score: 0", text("lblScore"));
		assertEquals(View.INVISIBLE, game.findViewById(R.id.adView).getVisibility());
		final SpawnPoint[] spawnPoints = field("enemySpawnPoints");
		final StringBuilder shown = new StringBuilder();
		for (final SpawnPoint point : spawnPoints) {
			// Builds each point in the same "x,y", U or L, optional c form that the level tests
			// pass.
			shown.append(" ").append(point.x).append(",").append(point.y).append(point.SpawnType() == SpawnType.MOVE_UP ? "U" : "L")
					.append(point.Cover() == null ? "" : "c");
		}
		assertEquals(points, shown.toString().trim());
		// The extra 100 ms keeps each 3 s check past a spawn: one cowboy at 3.1 s, two at 6.1 s.
		idle(100);
		for (int seen = 1; seen <= 2; seen++) {
			idle(3000);
			final List<Cowboy> cowboys = cowboys(level);
			assertEquals(seen, cowboys.size());
			for (final Cowboy cowboy : cowboys) {
				final SpawnPoint point = spawnPoints[cowboy.getSpawnPointIndex()];
				assertFalse(point.IsFree());
				// Each cowboy stands exactly on its point, compared as whole numbers.
				assertEquals(point.x + "," + point.y, (int) cowboy.getX() + "," + (int) cowboy.getY());
				assertSame(point.SpawnType(), cowboy.SpawnType());
				// If the point has a cover, the cover must hang under that cowboy. If it has none,
				// both sides are null.
				assertSame(point.Cover() == null ? null : cowboy, point.Cover() == null ? null : point.Cover().getParent());
			}
		}
	}

	private void assertFrozen(final Music music) throws Exception {
		final Scene level = game.mLvl1GameScene;
		final int cowboys = cowboys(level).size();
		final List<Boolean> hearts = hearts();
		assertTrue(level.hasChildScene());
		assertFalse(music.isPlaying());
		// During 10 s on the clock a frozen level must gain no cowboy and lose no heart.
		idle(10000);
		assertEquals(cowboys, cowboys(level).size());
		assertEquals(hearts, hearts());
	}

	private void startLevel(final float[] button) {
		tap(PLAY);
		tap(button);
	}

	/**
	 * Counts only the level's direct children that are Cowboys, so covers hanging under cowboys
	 * are not counted.
	 */
	private static List<Cowboy> cowboys(final Scene level) {
		final List<Cowboy> cowboys = new ArrayList<Cowboy>();
		for (int i = 0; i < level.getChildCount(); i++) {
			if (level.getChildByIndex(i) instanceof Cowboy) {
				cowboys.add((Cowboy) level.getChildByIndex(i));
			}
		}
		return cowboys;
	}

	private List<Boolean> hearts() throws Exception {
		// Visibility of the three hearts, in field order.
		return Arrays.asList(this.<Entity>field("mHeart").isVisible(), this.<Entity>field("mHeart2").isVisible(),
				this.<Entity>field("mHeart3").isVisible());
	}

	private Scene scene() {
		return game.getEngine().getScene();
	}

	/** 1 Play, 2 Exit, 3 Sound, 4 Music, 5 Town, 6 Saloon, 7 Back. */
	private TiledSprite menuButton(final int index) {
		return (TiledSprite) game.mMenuScene.getChildByIndex(index);
	}

	private String text(final String label) throws Exception {
		return this.<Text>field(label).getText().toString();
	}

	@SuppressWarnings("unchecked")
	private <T> T field(final String name) throws Exception {
		// Gets a private field of the activity by name. The cast to T is unchecked, so a wrong
		// type fails with a ClassCastException where the caller uses the value.
		final Field field = WildWestOutlawsActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return (T) field.get(game);
	}

	/** Lets a frame pass after the release, as a player's next tap does, so the update thread runs what it posted. */
	private void tap(final float[] at) {
		touch(MotionEvent.ACTION_DOWN, at);
		touch(MotionEvent.ACTION_UP, at);
		idle(20);
	}

	private void touch(final int action, final float[] at) {
		final View view = game.findViewById(R.id.xmllayoutRenderSurfaceView);
		final long now = SystemClock.uptimeMillis();
		// Camera points are scaled to the view's pixels, and the engine scales them back by the
		// camera size. On a 1600x960 view, 130,150 becomes 260,300 and turns back into 130,150.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] * view.getWidth() / 800, at[1] * view.getHeight() / 480, 0));
	}

	private static void idle(final long millis) {
		// With Robolectric's paused looper, this advances the clock and runs every task that falls
		// due, including each engine frame.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
