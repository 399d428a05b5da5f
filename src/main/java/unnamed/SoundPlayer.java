/*
 * Plays one looping MIDI track. The first play creates the player from the track resource, and
 * later plays restart that same player. stop pauses it, and any failure is only logged.
 */
package unnamed;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class SoundPlayer {
	private Player player; // track 1

	// looping
	public void play(int track) {
		try {
			if (this.player == null) {
				this.player = Manager.createPlayer(getClass().getResourceAsStream("/res/sound/track" + track + ".mid"), "audio/midi");
				// A loop count of -1 repeats the track without end.
				this.player.setLoopCount(-1);
			}
			this.player.start();
		} catch (Exception e) {
			System.out.println("Exception in SoundPlayer.play " + e);
		}
	}

	public void stop(int track) {
		try {
			if (this.player != null) {
				this.player.stop();
			}
		} catch (Exception e) {
			System.out.println("Exception in SoundPlayer.stop " + e);
		}
	}
}
