/*
 * Checks the high-score store against the rules the score screen relies on: for each level, a
 * best-first list of at most ten entries, and whether a new score would get into that list.
 */
package cz.torsano.wwogame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyDatabaseDAOTest {
	private final MyDatabaseDAO scores = new MyDatabaseDAO(RuntimeEnvironment.getApplication());

	@Test
	public void topScoresArePerLevelBestFirstAndAtMostTen() {
		// Eleven scores, 0 to 10, go to level 1. The lowest, 0, falls off, so the tenth entry
		// holds 1.
		for (int i = 0; i <= 10; i++) {
			scores.saveScore("P" + i, 1, i);
		}
		// A level 2 score must not show up in level 1's table.
		scores.saveScore("Other", 2, 99);
		final List<Score> top = scores.GetTopScore(1);
		assertEquals(10, top.size());
		assertEquals("P10", top.get(0).GetPlayerName());
		assertEquals(10, top.get(0).GetScore());
		assertEquals(1, top.get(9).GetScore());
	}

	@Test
	public void aScoreMakesTheTableWhileItIsNotFullOrByBeatingItsLowest() {
		// Level 1 is still empty, so even a 0 gets in. The level 2 entry does not count toward
		// filling it.
		scores.saveScore("Other", 2, 0);
		assertTrue(scores.IsInHiScore(1, 0));
		for (int i = 0; i < 10; i++) {
			scores.saveScore("P" + i, 1, 5);
		}
		// With ten 5s the table is full, so a tie stays out and only a higher score gets in.
		assertFalse(scores.IsInHiScore(1, 5));
		assertTrue(scores.IsInHiScore(1, 6));
	}
}
