import javax.microedition.lcdui.Canvas;

/** Key latch: a press counts in exactly one frame, even when released before that frame. */
public class GameInput {
	// Bits: 0x1..0x200 NUM0..NUM9, 0x400 UP, 0x800 DOWN, 0x1000 LEFT, 0x2000 RIGHT, 0x4000 FIRE,
	// 0x8000 left soft key (-6), 0x10000 right soft key (-7).
	static int pressedKeys;
	static int pending;

	static int mapKey(Canvas c, int keyCode) {
		if (keyCode == -6) {
			return 0x8000;
		}
		if (keyCode == -7) {
			return 0x10000;
		}
		if (keyCode >= Canvas.KEY_NUM0 && keyCode <= Canvas.KEY_NUM9) {
			return 1 << (keyCode - Canvas.KEY_NUM0);
		}
		try {
			switch (c.getGameAction(keyCode)) {
				case Canvas.UP:
					return 0x400;
				case Canvas.DOWN:
					return 0x800;
				case Canvas.LEFT:
					return 0x1000;
				case Canvas.RIGHT:
					return 0x2000;
				case Canvas.FIRE:
					return 0x4000;
			}
		} catch (IllegalArgumentException e) {
		}
		return 0;
	}

	static synchronized void press(int mask) {
		pending |= mask;
	}

	// A release never takes back a press not yet handed to a frame, and nothing reads held keys.
	static void release(int mask) {
	}

	// Once per frame: the presses since the last frame become pressedKeys.
	static synchronized void update(long dt) {
		pressedKeys = pending;
		pending = 0;
	}
}
