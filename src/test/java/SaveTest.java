/*
 * Saves a free game from the pause menu into slot 2 and checks the slot's result, date and
 * achievement 3. It then returns to the menu, tries the empty slot 1, goes through the set-up and
 * finally loads slot 2 and compares the stones.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.Calendar;

import org.junit.jupiter.api.Test;

/** Save slots: save from the pause menu with today's date, load from the main menu. */
class SaveTest extends OnMenu {
	@Test
	void savedGameLoadsBackWithTheSameStones() throws Exception {
		Phone.openEntry(0);
		Phone.press(Phone.FIRE);
		Phone.until(3);
		Phone.play(6, 8);
		Phone.settle();
		// This snapshot is taken after settle, so it is the position the saved game must load
		// back.
		short[][] position = new short[15][15];
		canvas.board.copy(position, canvas.board.getPieces());
		Phone.pause(3);
		assertEquals(9, GameCanvas.state);
		// The slot list opens on the first slot; DOWN selects the second, index 1.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		assertEquals(0, canvas.board.getResult(1), "slot 2 holds a free game");
		assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), canvas.board.getDay(1));
		assertTrue(GameCanvas.achievements[3]);
		Phone.press(Phone.RIGHT_SOFT);
		assertEquals(3, GameCanvas.state);
		Phone.pause(6);
		Phone.until(1);
		Phone.openEntry(3);
		assertEquals(9, GameCanvas.state);
		assertEquals(-1, canvas.board.getResult(0));
		Phone.press(Phone.UP);
		Phone.press(Phone.FIRE);
		assertEquals(9, GameCanvas.state, "an empty slot loads nothing");
		Phone.press(Phone.RIGHT_SOFT);
		Phone.until(1);
		// The set-up screen must still open normally after an empty slot has been tried.
		Phone.openEntry(0);
		Phone.whileTrue(() -> canvas.setupActor.moving);
		Phone.frame();
		assertEquals(10, GameCanvas.state, "the set-up paints after an empty slot");
		Phone.press(Phone.RIGHT_SOFT);
		Phone.until(1);
		Phone.openEntry(3);
		// The list again opens on index 0, so one DOWN reaches the saved slot.
		Phone.press(Phone.DOWN);
		Phone.press(Phone.FIRE);
		Phone.until(3);
		assertArrayEquals(position, canvas.board.getPieces());
		assertTrue(canvas.board.isPlayerTurn());
	}
}
