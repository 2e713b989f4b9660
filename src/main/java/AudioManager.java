/*
 * Plays background MIDI music through a single MMAPI player. load closes any earlier player first,
 * then creates, realizes and prefetches a new one from a resource. loop, play, setVolume and stop
 * act on whichever player is current; their exceptions are caught, so a call before a successful
 * load does nothing.
 */
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/** Background music: one MMAPI MIDI player at a time; never throws. */
public class AudioManager {
	Player player;

	public void load(String path) {
		close();
		try {
			player = Manager.createPlayer(getClass().getResourceAsStream(path), "audio/midi");
			player.realize();
			player.prefetch();
		} catch (Exception e) {
			// On failure the player stays null if createPlayer threw, but is left unrealized if
			// realize or prefetch threw.
			System.out.println(path + ": " + e);
		}
	}

	// count -1 = forever; set before play, as MMAPI requires.
	public void loop(int count) {
		try {
			// With no player this throws NullPointerException, which is caught, so the call does
			// nothing.
			player.setLoopCount(count);
		} catch (Exception e) {
		}
	}

	public void play() {
		try {
			player.start();
		} catch (Exception e) {
		}
	}

	public void setVolume(int level) {
		try {
			((VolumeControl) player.getControl("VolumeControl")).setLevel(level);
		} catch (Exception e) {
		}
	}

	public void stop() {
		try {
			if (player != null) {
				player.stop();
			}
		} catch (Exception e) {
		}
	}

	public boolean isPlaying() {
		return player != null && player.getState() == Player.STARTED;
	}

	public void close() {
		try {
			if (player != null) {
				player.close();
			}
		} catch (Exception e) {
		}
		// Clearing the field makes isPlaying false and turns stop into a no-op until the next
		// load.
		player = null;
	}
}
