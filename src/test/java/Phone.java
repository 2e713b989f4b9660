import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Vector;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Image;

import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.app.Headless;

/**
 * Starts the real FiveLink in MicroEmulator's headless 240x320 phone, stops the game thread and
 * runs the canvas's own frame (input, handleInput, updateState, paint) from the test, so every
 * step is repeatable. Every frame is painted into an off-screen image: a paint that throws fails.
 */
class Phone {
	static final int LEFT_SOFT = -6, RIGHT_SOFT = -7, UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5;
	static FiveLink midlet;
	static GameCanvas canvas;
	static Image screen;
	/** The URLs the game asked the phone to open, and how often it quit. */
	static final Vector<String> opened = new Vector<String>();
	static int quits;
	private static MIDletContext context;
	private static Method handleInput, updateState;

	/** Starts the MIDlet (a new, empty record store each time) and takes over its frames. */
	static GameCanvas start() throws Exception {
		Headless.main(new String[] { "--appclassloader", "system", "--resizableDevice", "240", "320", "FiveLink",
				"--propertiesjad", "src/main/jad/FiveLink.jad" });
		midlet = (FiveLink) MIDletBridge.getCurrentMIDlet();
		context = MIDletBridge.getMIDletContext(midlet);
		final MicroEmulator emulator = MIDletBridge.getMicroEmulator();
		MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(Phone.class.getClassLoader(),
				new Class<?>[] { MicroEmulator.class }, (proxy, m, args) -> {
					if (m.getName().equals("platformRequest")) {
						opened.add((String) args[0]);
						return false;
					}
					if (m.getName().equals("notifyDestroyed")) {
						quits++;
						return null;
					}
					return m.invoke(emulator, args);
				}));
		canvas = midlet.canvas;
		screen = Image.createImage(240, 320);
		canvas.gameThread.interrupt();
		canvas.gameThread.join();
		handleInput = GameCanvas.class.getDeclaredMethod("handleInput");
		updateState = GameCanvas.class.getDeclaredMethod("updateState", long.class);
		handleInput.setAccessible(true);
		updateState.setAccessible(true);
		return canvas;
	}

	/** One 50 ms frame, as GameCanvas.run does it, then a paint of the screen. */
	static void frame() throws Exception {
		if (MIDletBridge.getCurrentMIDlet() != midlet) {
			// a quit was recorded: keep the MIDlet running so one test can check several ways out
			MIDletBridge.registerMIDletContext(context);
			MIDletBridge.setCurrentMIDlet(midlet);
		}
		try {
			canvas.updateInput(50);
			handleInput.invoke(canvas);
			updateState.invoke(canvas, 50L);
		} catch (InvocationTargetException e) {
			throw (Exception) e.getCause();
		}
		canvas.paint(screen.getGraphics());
	}

	static void frames(int n) throws Exception {
		for (int i = 0; i < n; i++)
			frame();
	}

	/** Presses a key as the phone does, then runs the frame that handles it. */
	static void press(int keyCode) throws Exception {
		canvas.keyPressed(keyCode);
		canvas.keyReleased(keyCode);
		frame();
	}

	static void press(int keyCode, int times) throws Exception {
		for (int i = 0; i < times; i++)
			press(keyCode);
	}

	/** Runs frames until the state is reached (at most 400 frames). */
	static void until(int state) throws Exception {
		whileTrue(() -> GameCanvas.state != state);
		assertTrue(GameCanvas.state == state, "state " + GameCanvas.state + ", expected " + state);
	}

	/** Runs frames while the condition holds, at most 400. */
	static void whileTrue(BooleanSupplier condition) throws Exception {
		for (int i = 0; condition.getAsBoolean(); i++) {
			assertTrue(i < 400, "no end after 400 frames");
			frame();
		}
	}

	/** Lets the board's time-based move animation end. */
	static void settle() throws Exception {
		while (canvas.board.isAnimating())
			Thread.sleep(20);
		frame();
	}

	/** From the splash to the main menu: music yes, then confirm on the cover once its actor rests. */
	static void toMenu() throws Exception {
		until(0);
		whileTrue(() -> GameCanvas.subState != 2);
		press(LEFT_SOFT);
		whileTrue(() -> canvas.coverTitle.moving);
		press(FIRE);
		until(1);
	}

	/** Turns the menu wheel to entry i (0..11) and opens it. */
	static void openEntry(int i) throws Exception {
		assertTrue(GameCanvas.state == 1, "not on the menu");
		while (GameCanvas.menuSelection != i)
			press(GameCanvas.menuSelection < i ? DOWN : UP);
		frames(20);
		press(FIRE);
	}

	/** Places the human's stone at (x, y) by moving the cursor there and confirming. */
	static void play(int x, int y) throws Exception {
		assertTrue(GameCanvas.state == 3 || GameCanvas.state == 8, "no board");
		settle();
		while (canvas.cursorCol > x) press(LEFT);
		while (canvas.cursorCol < x) press(RIGHT);
		while (canvas.cursorRow > y) press(UP);
		while (canvas.cursorRow < y) press(DOWN);
		press(FIRE);
	}

	/** Opens the pause menu and confirms item i. */
	static void pause(int item) throws Exception {
		if (GameCanvas.state == 3)
			press(LEFT_SOFT);
		assertTrue(GameCanvas.state == 4, "no pause menu");
		while (canvas.pauseIndex != item)
			press(RIGHT);
		press(FIRE);
	}

	static int stones() {
		int n = 0;
		for (short[] col : canvas.board.getPieces())
			for (short c : col)
				n += c != 0 ? 1 : 0;
		return n;
	}
}
