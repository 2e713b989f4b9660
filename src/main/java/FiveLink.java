/*
 * Starts the program, shows the game canvas, and tells the canvas when the program is paused.
 */
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/** The MIDlet, the program's start: creates the game canvas and shows it. */
public class FiveLink extends MIDlet {
	public static FiveLink instance;
	public Display display;
	GameCanvas canvas;

	public FiveLink() {
		instance = this;
	}

	protected void startApp() {
		// The canvas is built only on the first start, so a resume after pauseApp shows the same
		// game again.
		if (canvas == null) {
			display = Display.getDisplay(this);
			canvas = new GameCanvas(this);
		}
		display.setCurrent(canvas);
	}

	protected void pauseApp() {
		if (canvas != null)
			canvas.hideNotify();
	}

	protected void destroyApp(boolean unconditional) {
	}

	public static void quit() {
		instance.destroyApp(true);
		instance.notifyDestroyed();
	}
}
