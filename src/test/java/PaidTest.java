/*
 * Plays the free mode through five won games against the default unpaid billing record, then
 * checks that the game asks for the full version and stays locked when sending fails. The second
 * test swaps in a paid record and follows the same prompt to the unlocked set-up. The tests share
 * one phone and run in order, so test 2 starts on state 110, where test 1 ends.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.lang.reflect.Field;

import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/** Paid items: the trial ends after five finished games, then unpaid items ask for an SMS. */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PaidTest extends OnMenu {
	/** A billing record that has been paid: test code only. */
	static class PaidSaveData extends SaveData {
		/**
		 * Set by the first confirmUnlock; hasRecord and isUnlocked answer from it for every item.
		 */
		boolean paid;

		PaidSaveData() {
			super("/data/sms.bin", 0);
		}

		public boolean hasRecord(int item) {
			return paid;
		}

		public boolean isUnlocked(int item) {
			return paid;
		}

		public void sendMessage(int item) {
			// A result of 1 means sent, so the purchase goes on without any message being sent.
			sendResult = 1;
		}

		public boolean confirmUnlock(int item) {
			// The assignment yields true and marks the record paid for every later query.
			return paid = true;
		}
	}

	@Test
	@Order(1)
	void afterFiveGamesTheUnpaidGameAsksForTheFullVersion() throws Exception {
		Phone.openEntry(0);
		Phone.press(Phone.FIRE);
		for (int game = 1; game <= 5; game++) {
			Phone.until(3);
			// Columns 3 to 6 of row 0 are filled directly, so the stone at (7,0) makes five (3..7)
			// and wins at once.
			for (int x = 3; x < 7; x++)
				canvas.board.getPieces()[x][0] = 1;
			Phone.play(7, 0);
			Phone.until(5);
			// The fresh record store starts at 0 coins, so after game n the count is n.
			assertEquals(game, GameCanvas.coinCount);
			canvas.loadProgress();
			assertEquals(game, GameCanvas.coinCount, "stored before any result key");
			Phone.whileTrue(() -> canvas.resultActor.moving);
			Phone.press(Phone.LEFT_SOFT);
		}
		// After the fifth result the left soft key leads to the purchase prompt instead of a new
		// game.
		assertEquals(110, GameCanvas.state);
		assertEquals(99, GameCanvas.choice);
		Phone.press(Phone.LEFT_SOFT);
		Phone.frame();
		assertEquals(111, GameCanvas.state, "the billing stand-in answers unpaid: sending fails");
		Phone.press(Phone.RIGHT_SOFT);
		Phone.until(1);
		Phone.press(Phone.FIRE);
		assertEquals(110, GameCanvas.state, "the free game stays locked");
	}

	@Test
	@Order(2)
	void paidFullVersionUnlocksTheFreeGame() throws Exception {
		// saveData is a private static field, hence setAccessible and a null target.
		Field f = GameCanvas.class.getDeclaredField("saveData");
		f.setAccessible(true);
		f.set(null, new PaidSaveData());
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(113, GameCanvas.state);
		Phone.frame();
		assertEquals(112, GameCanvas.state);
		Phone.press(Phone.LEFT_SOFT);
		assertEquals(1, GameCanvas.state);
		Phone.press(Phone.FIRE);
		assertEquals(10, GameCanvas.state, "unlocked");
	}
}
