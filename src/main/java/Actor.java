import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/** Animated sprite: plays one row (action) of /actor/<scene>_<variant>_<id>.png at its own place. */
public class Actor {

	// the game loop calls update once per 50-ms frame but passes only the frame's work time
	// as dt (GameCanvas.run), so frames are counted: a picture shows for 2 calls = 100 ms
	static final int TICKS = 2;

	// scene, id, x, y, frame width, frame height (240x320 screen)
	static final short[][] PLACES = {
		{0, 0, 88, 180, 64, 48},	// cover background loop
		{0, 1, 40, 40, 160, 60},	// cover title
		{1, 0, 20, 10, 200, 56},	// menu panel
		{1, 1, 20, 252, 200, 48},	// second menu piece
		{1, 2, 162, 98, 28, 28},	// ring of 8 around (176,154)
		{1, 3, 192, 110, 28, 28},
		{1, 4, 204, 140, 28, 28},
		{1, 5, 192, 170, 28, 28},
		{1, 6, 162, 182, 28, 28},
		{1, 7, 132, 170, 28, 28},
		{1, 8, 120, 140, 28, 28},
		{1, 9, 132, 110, 28, 28},
		{3, 0, 8, 8, 44, 44},		// board decoration
		{3, 1, 40, 120, 160, 80},	// result
		{3, 2, 10, 100, 220, 80},	// pause panel
		{10, 0, 60, 60, 120, 60}	// free-game set-up
	};

	public boolean moving;
	Image img;
	int x, y, w, h, frames;
	int action, frame, ticks;
	byte next;

	public Actor(GameCanvas owner, byte scene, byte variant, byte id, byte next) {
		for (int i = 0; i < PLACES.length; i++) {
			if (PLACES[i][0] == scene && PLACES[i][1] == id) {
				x = PLACES[i][2];
				y = PLACES[i][3];
				w = PLACES[i][4];
				h = PLACES[i][5];
			}
		}
		try {
			img = Image.createImage("/actor/" + scene + "_" + variant + "_" + id + ".png");
		} catch (Exception e) {
		}
		frames = img != null && w > 0 ? img.getWidth() / w : 1;
		setState((byte) 0, (byte) 0, next);
	}

	public void setState(byte action, byte frame, byte next) {
		this.action = action;
		this.frame = frame;
		this.next = next;
		ticks = 0;
		moving = true;
	}

	public void update(long dt) {
		if (moving && ++ticks >= TICKS) {
			ticks = 0;
			if (frame + 1 < frames)
				frame++;
			else if (next == 0)
				frame = 0;
			else
				moving = false;
		}
	}

	public void paint(Graphics g) {
		if (img != null)
			g.drawRegion(img, frame * w, action * h, w, h, 0, x, y, Graphics.TOP | Graphics.LEFT);
	}
}
