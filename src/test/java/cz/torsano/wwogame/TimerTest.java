/*
 * Drives the game's Timer by hand through onUpdate. It checks that the timer is idle until reset,
 * fires once per interval and keeps the leftover time, shortens its interval as the tick total
 * grows, and fires twice in one interval only for some intervals.
 */
package cz.torsano.wwogame;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimerTest {
	private int ticks;
	private final Timer timer = new Timer(3, () -> ticks++);

	@Test
	public void startsStoppedAndStopsAgain() {
		// Before reset, 10 s give no tick.
		timer.onUpdate(10);
		assertEquals(0, ticks);
		timer.reset();
		timer.stop();
		timer.onUpdate(10);
		assertEquals(0, ticks);
	}

	@Test
	public void firesOncePerIntervalAndCarriesTheRemainder() {
		timer.reset();
		timer.onUpdate(2.9f);
		assertEquals(0, ticks);
		// 2.9 + 0.2 = 3.1 passes 3 s once. The next 2.9 s only reach 3 again if the 0.1 s left
		// over was kept.
		timer.onUpdate(0.2f);
		assertEquals(1, ticks);
		timer.onUpdate(2.9f);
		assertEquals(2, ticks);
	}

	@Test
	public void intervalShortensAsTheTotalGrows() {
		timer.reset();
		for (int i = 0; i < 6; i++) {
			timer.onUpdate(3);
		}
		assertEquals(6, ticks);
		// After six ticks at 3 s, 2.5 s already fire a seventh, so the interval has dropped to 2.5
		// s or less.
		timer.onUpdate(2.5f);
		assertEquals(7, ticks);
	}

	@Test
	public void ticksTwiceInsideItsWindowsOnly() {
		assertEquals(2, ticksOfOneInterval(31));
		assertEquals(1, ticksOfOneInterval(33));
		assertEquals(2, ticksOfOneInterval(255.2f));
		assertEquals(1, ticksOfOneInterval(257));
	}

	private int ticksOfOneInterval(final float interval) {
		ticks = 0;
		final Timer single = new Timer(interval, () -> ticks++);
		single.reset();
		single.onUpdate(interval);
		return ticks;
	}
}
