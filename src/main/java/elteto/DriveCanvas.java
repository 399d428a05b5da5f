/*
 * Runs a full-screen lane-dodging driving game on a MIDP canvas in which each paint call both
 * draws a frame and, while play is active, advances the game. The road is scrolled, crashes are
 * checked, and cars, hurdles and coins are spawned and moved, all through counters held in fields
 * (tick, levelPhase, coinSpacing, crashFrameCount). Key and pointer handlers set steering flags,
 * pause and sound state and the selected top or bottom link, and paint and the update methods read
 * these on the next frame. The constructor must call loadImages before initSprites, and resetGame
 * must run before play starts, because resetGame creates the Random used by the spawn code and
 * positions the sprites that initSprites builds. A Timer schedules a RefreshTask every 50 ms after
 * a 100 ms delay.
 */
package elteto;

import java.util.Random;
import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import unnamed.Car;
import unnamed.Coin;
import unnamed.Crash;
import unnamed.ExitIcon;
import unnamed.Hurdle;
import unnamed.Player;
import unnamed.Road;
import unnamed.SoundPlayer;

public final class DriveCanvas extends Canvas {
	private Timer timer; // for animation
	/**
	 * Set by the constructor to 35 px for screens up to 240 px high, otherwise 50. It offsets the
	 * HUD row, the link images, the player's Y position and the coin lift end point.
	 */
	private static int margin; // top and bottom HUD margin
	/**
	 * Both entries are true, so the constructor sets menuMin to 0 and menuMax to 2, and all three
	 * menu positions can be selected.
	 */
	private static boolean[] linkSelectable = new boolean[] { true, true };
	public static int STATE_GAME = 1;
	private static int STATE_SETUP = 2;
	public static int STATE_MENU = 3;
	/**
	 * Static and public, so other classes can read or switch it; paint draws the game for
	 * STATE_GAME and hands drawing to MenuScreen for STATE_MENU.
	 */
	public static int state = STATE_GAME;
	/**
	 * Starts at 1 in resetGame. It rises by 1 per traffic update, by 3 per coin and by 10 on each
	 * level up, and it drives both the level thresholds and hurdle spawning.
	 */
	private static double score;
	private static double highScore = 0;
	public static boolean running=false;
	public int screenHeight = ScreenSize.HEIGHT;
	public int screenWidth = ScreenSize.WIDTH;
	/**
	 * Index 1 means the game itself has focus; 0 selects the top link and MIDDLE_MENU + 1 selects
	 * the bottom link.
	 */
	private int MIDDLE_MENU = 1;
	private int menuIndex = MIDDLE_MENU;
	/**
	 * Becomes false when the canvas size stops matching ScreenSize. paint then shows only an
	 * orientation message, and the key and pointer handlers ignore input.
	 */
	private boolean sameMode = true;
	private Font font = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_SMALL);

	private static boolean gameExit;
	/**
	 * Frame applied to both player sprites by cycleFrame: 0 is straight, 3 steers right, 6 steers
	 * left, and 4 and 5 are the crash frames.
	 */
	private static int playerFrame; // frame of player and blur
	private int carCount = 3; // total car
	private int coinCount = 6; // coin
	private int hurdleCount = 2; // hurdle
	private ElteToMidlet midlet;
	private Road road;
	private Player player;
	private Player playerBlur;// blur
	private Car[] car = new Car[carCount];
	private Coin[] coin = new Coin[coinCount];
	private Crash crash;
	private Hurdle[] hurdle = new Hurdle[hurdleCount];
	private ExitIcon exitImage;
	private MenuScreen menu;
	private SoundPlayer sound;
	/**
	 * Marks coins the player has hit; animateCollectedCoins lifts these until they reach the
	 * margin and then clears the flag.
	 */
	private boolean[] coinTaken = new boolean[coinCount]; // coin
	/**
	 * Every slot in a wave gets the same lane X, and animateCollectedCoins compares these values
	 * with the lane positions to choose each coin's sideways drift.
	 */
	private int[] coinX = new int[coinCount]; // coin co-ordinate
	/**
	 * One counter serves the ready countdown, the crash exit delay and the traffic, hurdle and
	 * coin schedules, so each of them resets or reads the same value.
	 */
	private int tick;
	/**
	 * Frames elapsed in the current level-up banner; drawLevel resets it to 1 when the banner
	 * ends.
	 */
	private int levelPhase;
	private int coinSpacing;
	private int carIndex;
	private int hurdleIndex;
	private int coinIndex;
	private int energy;
	private int coinsCollected;
	private int crashRoadOffset;
	private int crashPlayerFrame;
	private int crashFrameCount;
	private int spawnInterval;
	private int playerX;
	private int middleLane;
	private int leftLane;
	private int rightLane;
	private int playerY;
	private int blurY;
	/**
	 * Score threshold for the next level up, doubled each time one fires: 600, then 1200, then
	 * 2400.
	 */
	private int levelScore; // level
	/**
	 * Fixed at twice the first levelScore (1200), and used by drawLevel to choose between the
	 * speed boost, level up and bonus level phases.
	 */
	private int bonusScore;
	private Random random;
	private boolean isCollision;
	private boolean isPaused;
	private boolean isReady;
	private boolean levelUp;
	private boolean addCoin;
	private Sprite coinSprite; // coin animation
	private Sprite soundIcon;
	private Image coinCounterImage; // coin
	private Image scoreImage; // score
	private Image levelImage;
	private Image readyImage;
	private Image pauseImage;
	private Image pauseIcon;
	private Sprite pausedSprite;
	private int menuMin;
	private int menuMax;
	private Image gameOver;
	private boolean steerLeft;
	private boolean steerRight;
	private Image soundOnOffImage;

	/**
	 * Creates every game object before loading images, because loadImages calls into the road,
	 * players, cars, coins, hurdles, crash and exit icon.
	 */
	DriveCanvas(ElteToMidlet midlet) {
		setFullScreenMode(true);// fullScreen
		this.midlet = midlet;

		// For example, a 240 px high screen gets a 35 px margin and a 320 px high screen gets 50.
		if (screenHeight <= 240) {
			margin = 35;
		} else {
			margin = 50;
		}

		menu = new MenuScreen(this.midlet);
		road = new Road(this);
		player = new Player(this);
		playerBlur = new Player(this);
		for (int i = 0; i < carCount; i++) {
			car[i] = new Car(this, carCount);
		}
		for (int i = 0; i < coinCount; i++) {
			coin[i] = new Coin(this);
		}
		for (int i = 0; i < hurdleCount; i++) {
			hurdle[i] = new Hurdle(this);
		}
		crash = new Crash(this);
		exitImage = new ExitIcon(this);
		sound = new SoundPlayer();
		// The linkSelectable flags decide whether the top (index 0) and bottom (MIDDLE_MENU + 1)
		// link entries can be selected.
		if (linkSelectable[0]) {
			menuMin = 0;
		} else {
			menuMin = 1;
		}
		if (linkSelectable[1]) {
			menuMax = MIDDLE_MENU + 1;
		} else {
			menuMax = MIDDLE_MENU;
		}

		// loadImages must come first, since initSprites cuts sprites out of the images it loads.
		loadImages();
		initSprites();
		// timer is always null at this point, so each canvas creates exactly one timer.
		if (timer == null) {
			timer = new Timer();
			// animation speed
			timer.schedule(new RefreshTask(this), 100L, 50L);

		}
	}

	/**
	 * Returns every object and counter to the start-of-game state and leaves the game in its ready
	 * countdown. For example, with a 240 px wide screen, leftLane = 30 - 7 = 23 and rightLane =
	 * 240 - 60 = 180, while middleLane sits a quarter of the player's width left of center.
	 */
	public final void resetGame() {
		// ready
		isReady = true;
		running = false;
		isPaused = false;
		this.isCollision = false;
		gameExit = false;
		menuIndex = MIDDLE_MENU;

		// Frame 1 of the sound icon means muted; the method ends by switching to frame 0, so a new
		// game starts with sound enabled.
		soundIcon.setFrame(1);

		random = new Random();
		road.reset();
		// playerX
		playerX = this.screenWidth / 2 - player.getSprite().getWidth() / 2;
		// MenuSprite
		soundIcon.setPosition(screenWidth - soundIcon.getWidth() - 5, margin);

		middleLane = this.screenWidth / 2 - player.getSprite().getWidth() / 4;
		// car-leftLane

		leftLane = this.screenWidth / 8 - this.screenWidth / 32;

		// car-rightLane
		rightLane = this.screenWidth - this.screenWidth / 4;

		// energyMeter to full
		energy = this.screenHeight / 4;

		// Frame 1 of the pause icon means not paused, which matches isPaused being false.
		pausedSprite.setFrame(1);
		pausedSprite.setPosition(0, ScreenSize.HEIGHT - pausedSprite.getHeight());

		// car AI
		for (int i = 0; i < carCount; i++) {

			// removeForNewCar
			this.car[i] = null;
			// Cars are rebuilt with types 1 to 3 because a speed boost in drawLevel replaces cars
			// 0 and 1 with types 4 and 5.
			this.car[i] = new Car(this, carCount);
			this.car[i].setType(i + 1);
			this.car[i].reset();

		}
		// All cars start inactive, at a speed of screenHeight / 35 (for example 9 on a 320 px
		// screen).
		for (int k = 0; k < carCount; k++) {
			car[k].setActive(false);
			this.car[k].setSpeed(this.screenHeight / 35);
		}
		// coinReset
		for (int i = 0; i < coinCount; i++) {
			coin[i].getSprite().setVisible(false);// false
			this.coinTaken[i] = false;
		}

		// hurdle
		for (int i = 0; i < hurdleCount; i++) {
			this.hurdle[i].setActive(false);// false
			this.hurdle[i].setSpeed(this.screenHeight / 35);
		}

		road.init();// init-Road

		coinSpacing = 1;
		// tick restarts for the ready countdown. The spawn interval that follows is screenHeight /
		// 9 for screens at least 240 px high (26 at 240, 35 at 320) and a fixed 20 otherwise.
		tick = 0;

		// coinSpawn--->auto
		if (this.screenHeight >= 240) {
			// AutoSpawnForBigDevice
			spawnInterval = this.screenHeight / 9;
		} else {
			// AutoSpawnForSmallDevice
			spawnInterval = 20;
		}

		// playerY
		playerY = this.screenHeight - margin - playerBlur.getSprite().getHeight() - player.getSprite().getHeight() / 2;
		// blurY
		blurY = this.screenHeight - margin - playerBlur.getSprite().getHeight();
		// The blur sprite rests just above the bottom margin, and the player sits half its own
		// height above the blur.
		player.place(playerX, playerY);
		playerBlur.place(playerX, blurY);

		// CrashResetForNewGame
		crash.setActive(false);
		playerFrame = 0;
		cycleFrame();// cycleFrame--player,blur
		coinsCollected = 0;
		// A score of exactly 1 is shown as 0, so the HUD starts at zero.
		score = 1;
		levelScore = 600;
		// multiplyerForSpeedBoost
		bonusScore = levelScore + levelScore;
		coinSprite.setPosition(0, margin);
		hurdleIndex = 0;
		soundIcon.setFrame(0);
	}

	// sizeChanged
	protected final void sizeChanged(int w, int h) {
		// Compares the canvas's current size against ScreenSize rather than the w and h arguments.
		if (getWidth() == ScreenSize.WIDTH && getHeight() == ScreenSize.HEIGHT) {
			this.sameMode = true;
		} else {
			this.sameMode = false;
		}
	}

	// onScreenPaint

	protected final void paint(Graphics g) {

		// Each repaint is one game frame: everything is drawn first, then the world is advanced,
		// then level-up and game-over overlays are drawn on top.
		if (this.sameMode) {
			g.setColor(25, 25, 25);
			g.fillRect(0, 0, this.screenWidth, this.screenHeight);
			g.setClip(0, 0, this.screenWidth, this.screenHeight);
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, this.screenWidth, this.screenHeight);
			if (state == STATE_GAME) {
				// addGame

				this.road.draw(g);
				// CoinDraw

				for (int i = 0; i < this.coinCount; i++) {
					this.coin[i].draw(g);
				}

				// players
				this.player.draw(g);
				this.playerBlur.draw(g);
				// Cars are hidden during any level-up phase.
				if (!this.levelUp) {
					for (int i = 0; i < this.carCount; i++) {

						this.car[i].draw(g);
					}
				}

				// hurdleDraw
				for (int i = 0; i < this.hurdleCount; i++) {

					this.hurdle[i].draw(g);
				}

				this.coinSprite.paint(g);
				// collectCoins advances the counter sprite to frame 0 on a pickup; setting it back
				// to 1 after one paint makes the counter blink for a single frame.
				if (this.coinSprite.getFrame() == 0) {
					this.coinSprite.setFrame(1);

				}

				// conditions
				// ReadyAndPause

				if (this.isReady) {

					g.drawImage(readyImage, (this.screenWidth / 2),
							(this.screenHeight / 2),
							Graphics.HCENTER | Graphics.VCENTER);
					// The ready banner stays for 42 frames, with tick counting 0 to 41, before
					// play starts; tick then restarts so the traffic schedule begins at 0.
					if (tick > 40) {
						isReady = false;
						running = true;
						if (soundIcon.getFrame() == 0) {
							sound.play(1);
						}
						tick = 0;
					} else {
						tick++;
					}
				}

				// Sound is stopped on every paused frame, so nothing plays while paused.
				if (this.isPaused) {

					this.sound.stop(1);
					g.drawImage(pauseImage,
							this.screenWidth / 2 - pauseImage.getWidth() / 2,
							this.screenHeight / 2 - pauseImage.getHeight() / 2,
							Graphics.LEFT | Graphics.TOP);
					pausedSprite.setFrame(0);
				} else {
					pausedSprite.setFrame(1);
				}

				// GameHud
				g.drawImage(scoreImage,
						this.screenWidth / 2 - scoreImage.getWidth() / 2, margin,
						Graphics.LEFT | Graphics.TOP);

				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
						Font.SIZE_MEDIUM));
				g.setColor(255, 255, 255);
				g.drawString("" + coinsCollected, coinCounterImage.getWidth() / 2,
						margin, Graphics.LEFT | Graphics.TOP);
				if (score == 1) {
					g.drawString("" + (int) (score - 1),
							(this.screenWidth / 2),
							margin,
							Graphics.HCENTER | Graphics.TOP);

				} else {
					// currentScoreFormat
					g.drawString("" + (int) score,
							(this.screenWidth / 2),
							margin,
							Graphics.HCENTER | Graphics.TOP);

				}

				soundIcon.paint(g);

				// All world updates are skipped while paused, during the ready countdown, after
				// game exit, during a level up and once a crash has finished.
				if (running && !this.isCollision) {
					if (!this.isPaused && !isReady && !gameExit && !levelUp) {

						// The crash check runs before traffic moves, so it tests the positions
						// drawn in this frame.
						this.road.scroll();
						// check Crash
						this.checkCrash();
						// update Traffic
						this.updateTraffic();
						// collectCoins
						this.collectCoins();
						// collectCoinAnim
						this.animateCollectedCoins();

						// playerRightLeftMovement
						if (this.steerLeft) {

							// Steering continues every frame while the flag is held, moving one
							// step per frame and showing the left or right steering frame.
							steerPlayer(1);
							playerFrame = 6;

						} else if (this.steerRight) {

							steerPlayer(0);
							playerFrame = 3;
						}

						// Called every active frame, so the stored high score follows the live
						// score once the live score passes it.
						saveHighScore();

					}

				}

				if (this.isCollision) {
					// After a crash the exit image stays up until tick reaches the next multiple
					// of 60; if tick is already a multiple, the exit happens in the first
					// collision frame.
					if (tick % 60 == 0) {

						// A pending MenuScreen action sends the player to the menu instead of
						// showing the game-over screen.
						if (MenuScreen.pendingAction != null) {
							running = false;
							state = STATE_MENU;

						} else {
							tick = 0;
							this.isCollision = false;
							running = false;
							gameExit = true;
							System.out.println("Now Game Exit True : ");
						}

					} else {
						g.drawImage(exitImage.getImage(),
								this.getWidth() / 2
										- exitImage.getImage().getWidth() / 2,
								(this.screenHeight / 2)
										- exitImage.getImage().getHeight() / 2,
								Graphics.TOP | Graphics.LEFT);
						tick++;
					}

				}
				// Fires when score is strictly between levelScore and levelScore + 5, or is a
				// multiple of levelScore × 40. For example, with levelScore 600 a score of 601
				// triggers it, the score jumps to 611 and the next threshold becomes 1200.
				if ((((score > levelScore) && score < levelScore + 5) || score
						% (levelScore * 40) == 0) && !this.levelUp) {

					score = score + 10;
					this.levelUp = true;
					levelPhase = 1;
					playerFrame = 0;
					levelScore += levelScore;

				}
				drawLevel(g);
				// The game-over screen replaces the whole frame, and the high score and score are
				// placed at 162,117 and 162,173, scaled by screenWidth/ScreenSize.WIDTH and
				// screenHeight/ScreenSize.HEIGHT.
				if (gameExit) {

					g.setColor(0x000000);
					g.fillRect(0, 0, this.getWidth(), this.getHeight());
					g.drawImage(gameOver,
							this.screenWidth / 2
									- gameOver.getWidth() / 2,
							(this.screenHeight / 2)
									- gameOver.getHeight() / 2,
							Graphics.TOP | Graphics.LEFT);

					// hiScore

					g.setFont(font);
					g.drawString("" + (int) highScore, 162 * screenWidth / ScreenSize.WIDTH,
							117 * screenHeight / ScreenSize.HEIGHT,
							Graphics.HCENTER | Graphics.TOP);
					// score
					g.drawString("" + (int) score, 162 * screenWidth / ScreenSize.WIDTH,
							173 * screenHeight / ScreenSize.HEIGHT,
							Graphics.HCENTER | Graphics.TOP);
					drawLinks(g);
				} else {

					drawLinks(g);
					pausedSprite.paint(g);
				}

				// The exit icon is drawn in the bottom-right corner, matching the hit area tested
				// in pointerPressed.
				g.drawImage(ImageUtil.exitImage, this.screenWidth
						- ImageUtil.exitImage.getWidth(), this.screenHeight
						- ImageUtil.exitImage.getHeight(), Graphics.LEFT
						| Graphics.TOP);
			}

			// MENU
			else if (state == STATE_MENU) {
				menu.draw(g);
			}

		} else {
			// Play is stopped while the orientation differs, so nothing advances until the size
			// matches again.
			running = false;
			int w = this.getWidth(), h = this.getHeight();
			g.setColor(25, 25, 25);
			g.fillRect(0, 0, w, h);
			g.setColor(255, 255, 255);

			g.drawString("screen orientation change", w / 2, 55,
					Graphics.TOP | Graphics.HCENTER);
			g.drawString("is not supported", w / 2, 75,
					Graphics.TOP | Graphics.HCENTER);
			g.drawString("Please switch back to", w / 2, 95,
					Graphics.TOP | Graphics.HCENTER);
			g.drawString("previous screen orientation", w / 2, 115,
					Graphics.TOP | Graphics.HCENTER);

		}
	}

	/** saving score **/
	private static void saveHighScore() {
		// RMS
		String str;
		// An empty stored value counts as no high score; a value that can't be parsed leaves the
		// previous in-memory highScore unchanged.
		if ((str = Storage.read("highscore")).length() == 0) {
			highScore = 0;
		} else {
			try {
				highScore = Double.parseDouble(str);
			} catch (NumberFormatException ne) {
			}
		}

		if (highScore <= score || highScore == 0) {
			highScore = score;
			Storage.write("highscore", "" + highScore);
		}
	}

	/**
	 * Runs the level-up phase chosen by score. At or below 1200 a speed boost is applied; above
	 * 2400 a bonus level runs; in between a plain LEVEL UP banner shows. For example, the 611,
	 * 1211 and 2411 scores after the first three level ups give a boost, a level up and a bonus
	 * respectively.
	 */
	private void drawLevel(Graphics g) {
		try {
			if (this.levelUp) {
				g.setColor(255, 255, 255);
				// The banner shows for levelPhase 1 to 29; when levelPhase reaches 30, the boost
				// is applied, the level-up ends and the banner is drawn one last time.
				if (score <= bonusScore) {
					// SpeedBoost
					if (levelPhase % 30 == 0) {
						// replace the first two cars with faster types
						if (car[0] != null && car[1] != null) {
							// The new cars start inactive and take car 2's current speed, so the
							// replacements are not slower than the remaining car.
							for (int i = 0; i < 2; i++) {
								this.car[i] = null;
								this.car[i] = new Car(this, carCount);
								this.car[i].setType(i + 4);
								this.car[i].reset();
								this.car[i].setActive(false);
								this.car[i].setSpeed(this.car[2].getSpeed());
							}
						}
						// Each car is sped up twice and two road segments are spawned, in addition
						// to the replacement of cars 0 and 1.
						for (int i = 0; i < carCount; i++) {
							car[i].speedUp();
							car[i].speedUp();
						}
						road.spawnSegment();
						road.spawnSegment();
						levelUp = false;
						levelPhase = 1;
					}

					g.drawImage(levelImage,
							this.screenWidth / 2
									- levelImage.getWidth() / 2,
							this.screenHeight / 2
									- levelImage.getHeight() / 2,
							Graphics.LEFT | Graphics.TOP);
					g.drawString("SPEED BOOST ", this.screenWidth / 2,
							this.screenHeight / 2, Graphics.HCENTER
									| Graphics.TOP);
					levelPhase++;
				} else if (score > bonusScore + bonusScore) {
					// BonusLevelForSpecial
					if (levelPhase < 30) {
						g.drawImage(levelImage,
								this.screenWidth / 2
										- levelImage.getWidth() / 2,
								this.screenHeight / 2
										- levelImage.getHeight() / 2,
								Graphics.LEFT | Graphics.TOP);
						g.drawString("BONUS LEVEL ", this.screenWidth / 2,
								this.screenHeight / 2, Graphics.HCENTER
										| Graphics.TOP);
					} else if ((levelPhase >= 30) && (levelPhase < 600)) {
						// From phase 30 to 599 the bonus run advances on its own: the road
						// scrolls, score and tick rise, and coins start a wave every 65 ticks
						// while no cars are drawn.
						score++;
						tick++;
						// roadScroll
						this.road.scroll();
						// MoveCoin
						this.moveCoin(65);
						// animation

						this.animateCollectedCoins();
						this.updateSprites();

					} else if ((levelPhase >= 600) && (levelPhase < 630)) {
						// Phases 600 to 629 show the return banner and reactivate all cars and
						// hurdles before normal play resumes.
						g.drawImage(levelImage, this.screenWidth / 2
								- levelImage.getWidth() / 2, this.screenHeight
								/ 2 - levelImage.getHeight() / 2,
								Graphics.LEFT | Graphics.TOP);
						g.drawString("READY FOR GAME ",
								this.screenWidth / 2, this.screenHeight / 2,
								Graphics.HCENTER | Graphics.TOP);

						// IsSpawnCar
						for (int i = 0; i < carCount; i++) {
							car[i].setActive(true);
						}
						// IsHurdleA
						for (int i = 0; i < hurdleCount; i++) {

							hurdle[i].getSprite().setVisible(true);
						}

					} else if (levelPhase >= 630) {
						// Ends the bonus level at phase 630, about 630 frames after it started.
						levelUp = false;
						levelPhase = 1;

					}
					levelPhase++;

				} else {

					// The plain level up only shows a banner for 29 frames and changes nothing
					// else.
					if (levelPhase % 30 == 0) {

						levelUp = false;

						levelPhase = 1;
					}

					g.drawImage(levelImage, this.screenWidth / 2
							- levelImage.getWidth() / 2, this.screenHeight / 2
							- levelImage.getHeight() / 2, Graphics.LEFT
							| Graphics.TOP);
					g.drawString("LEVEL UP ", this.screenWidth / 2,
							this.screenHeight / 2, Graphics.HCENTER
									| Graphics.TOP);
					levelPhase++;
				}
			}

		} catch (Exception e) {
			// Any exception here is printed and the frame carries on.
			System.out.println("Next Level Activity Exception  :: " + e);
		}

	}

	// car
	private void updateTraffic() {
		// At tick 0, 100, 200 and every multiple of 600 a road segment is spawned; at multiples of
		// 1200, including the first frame at tick 0, all cars speed up first.
		if ((tick % 600 == 0) || tick == 100 || tick == 200) {
			if (tick % 1200 == 0) {
				for (int k = 0; k < carCount; k++) {
					// speedIncrement
					car[k].speedUp();

				}

			}

			// Road Spawn

			road.spawnSegment();
		}
		// tick is incremented before the spawn test, so the first car attempt happens at tick
		// spawnInterval.
		tick++;
		try {
			// Every spawnInterval ticks one random car slot is tried; if that car is already on
			// screen, no car spawns this time.
			if (tick % spawnInterval == 0) {
				carIndex = random.nextInt(carCount);
				if (!car[carIndex].getSprite().isVisible()) {
					// The three cases cover every result only because carCount is 3.
					switch (random.nextInt(carCount)) {
					case 0:
						car[carIndex].setX(leftLane);

						break;
					case 1:

						car[carIndex].setX(middleLane);
						break;
					case 2:
						car[carIndex].setX(rightLane);

						break;

					}

					car[carIndex].getSprite().setVisible(true);
				}

			}

			// Each active frame adds one point to the score.
			score++;

			for (int p = 0; p < carCount; p++) {
				if (car[p].getSprite().isVisible()) {
					car[p].update();
					// A car is hidden once its bottom edge reaches the screen bottom, which frees
					// its slot for a later spawn.
					if (car[p].getSprite().getY()
							+ car[p].getSprite().getHeight() >= screenHeight) {
						car[p].getSprite().setVisible(false);
					}
				}

			}

		} catch (Exception e) {
			System.out.println("Exception AI--Of--Car :: " + e);
		}
		// Hurdles, coins (a new wave every 150 ticks) and sprite animation are then updated in the
		// same frame.
		updateHurdles();
		moveCoin(150);
		updateSprites();
	}

	// hurdle
	private void updateHurdles() {
		try {

			// Hurdles only appear once the score passes 1200.
			if (score > 1200) {
				// hurdleAutoSpawn
				if (tick % (spawnInterval + 10) == 0) {

					// Indices 0 and 1 are read directly, so a new hurdle only appears when both
					// are off screen.
					if (!hurdle[0].getSprite().isVisible()
							&& !hurdle[1].getSprite().isVisible()) {

						switch (random.nextInt(hurdleCount)) {
						case 0:
							if (hurdleIndex == 0) {

								// For example, on a 240 px screen hurdle 0 goes 45 px left of the
								// middle lane and hurdle 1 goes 60 px left of it; on the right
								// side the offsets from rightLane are 30 and 60.
								this.hurdle[hurdleIndex].setX(middleLane
										- this.screenWidth / 8
										- this.screenWidth / 16);
							} else if (hurdleIndex == 1) {
								this.hurdle[hurdleIndex].setX(middleLane
										- this.screenWidth / 4);
							}

							break;
						case 1:
							if (hurdleIndex == 0) {
								this.hurdle[hurdleIndex].setX(rightLane
										- this.screenWidth / 8);
							} else {
								this.hurdle[hurdleIndex].setX(rightLane
										- this.screenWidth / 4);
							}

							break;
						}

						this.hurdle[hurdleIndex].getSprite().setVisible(true);
						// hurdleIndex alternates 0, 1, 0 and so on, so consecutive spawns use
						// different hurdle objects.
						hurdleIndex++;
						// for hurdleEnd
						if (hurdleIndex >= hurdleCount) {

							hurdleIndex = 0;
						}
					}

				}

			}

			// for all hurdles

			for (int l = 0; l < hurdleCount; l++) {
				// removeForOutOfScreen
				if (this.hurdle[l].getSprite().isVisible()) {
					this.hurdle[l].update();
					if (this.hurdle[l].getSprite().getY()
							+ this.hurdle[l].getSprite().getHeight() >= screenHeight) {
						this.hurdle[l].getSprite().setVisible(false);
					}
				}
			}

		} catch (Exception e) {
			System.out.println("Exception AI--Of--Hurdle :: " + e);
		}

	}

	// coin
	private void moveCoin(int interval) {
		// Starts a wave every interval ticks by pointing all coin slots at one random lane, then
		// releases one coin every fourth call, so six coins falling 8 px per call end up 32 px
		// apart.
		try {
			// coinAutoAdd

			if (tick % interval == 0) {

				addCoin = true;
				switch (random.nextInt(carCount)) {
				case 0:

					for (int l = 0; l < coinCount; l++) {
						coinX[l] = leftLane;
					}
					break;
				case 1:

					for (int l = 0; l < coinCount; l++) {
						coinX[l] = middleLane;
					}
					break;
				case 2:
					for (int l = 0; l < coinCount; l++) {
						// The right-lane coin column sits screenWidth / 23 to the right of
						// rightLane; animateCollectedCoins checks for that same value.
						coinX[l] = rightLane + this.screenWidth / 23;
					}
					break;
				}

			}
			if (addCoin) {
				// AutoAddOverTime
				if ((coinSpacing % 4) == 0) {
					// When all slots have been used, the wave ends and both counters restart, and
					// the check that follows then looks at slot 0.
					if (coinIndex >= coinCount) {
						coinIndex = 0;
						coinSpacing = 0;
						addCoin = false;
					}
					// A slot still visible from an earlier wave is skipped and retried on the next
					// fourth call.
					if (!coin[coinIndex].getSprite().isVisible()) {
						coin[coinIndex].setActive(true);// visible

						// formulaForCoin

						coin[coinIndex].spawn(coinX[coinIndex], 0);
						coinIndex++;
					}
				}
				coinSpacing++;
			}

			for (int l = 0; l < coinCount; l++) {
				// coinMove

				if (coin[l].getSprite().isVisible()) {

					// Coins fall until their Y reaches the canvas height and are then deactivated.
					if (coin[l].getSprite().getY() < this.getHeight()) {

						coin[l].move(0, 8);
					} else {
						coin[l].setActive(false);
					}

				}
			}
		} catch (Exception e) {
			System.out.println("Exception in AI--of--Coin :: " + e);
		}

	}

	/**
	 * Runs every second tick, so the player frame, coin animation and car animation change at half
	 * the frame rate.
	 */
	private void updateSprites() {
		if (tick % 2 == 0) {
			cycleFrame();
			for (int l = 0; l < coinCount; l++) {
				if (this.coin[l].getSprite().isVisible()) {
					this.coin[l].update();
				}
			}
			for (int i = 0; i < carCount; i++) {
				if (this.car[i].getSprite().isVisible()) {

					this.car[i].animate();
				}
			}
		}

	}

	// collisitionOfplayer
	private void checkCrash() {
		// crashForVisibleCar-->updateCollision
		if (crash.getSprite().isVisible()) {
			// crashFrameCount runs a 12-frame sequence: frames 1 to 3 jolt the road and back,
			// frames 4 to 11 shake it sideways by 2 px, and frame 12 ends the crash.
			crashFrameCount++;
			// crashBlurPlayer
			if (crashFrameCount != 0 && crashFrameCount != 2) {
				if (crashFrameCount == 1 || crashFrameCount == 3) {
					this.road.move(this.screenHeight / 40, 4);
					// blurOn
					playerFrame = 5;
				} else if (crashFrameCount == 4 || crashFrameCount == 5) {
					playerFrame = 5;
					road.move(-2, 0);
				} else if (crashFrameCount == 6 || crashFrameCount == 7) {
					playerFrame = 4;
					road.move(-2, 0);
				} else if (crashFrameCount == 8 || crashFrameCount == 9) {
					playerFrame = 4;
					road.move(2, 0);
				} else if (crashFrameCount == 10 || crashFrameCount == 11) {
					playerFrame = 4;
					road.move(2, 0);
				} else if (crashFrameCount == 12) {
					// On the last crash frame the saved road offset and player frame are restored,
					// and the collision flag stops the game so paint can begin its exit countdown.
					crash.getSprite().setVisible(false);
					crashFrameCount = 0;
					this.road.move(crashRoadOffset, -10);
					playerFrame = crashPlayerFrame;
					// setCollision
					this.isCollision = true;
					// gameStop
					running = false;
					stopSound();

				}

			} else {
				// crashBlurPlayerReverse
				road.move(-this.screenHeight / 40, -4);
				// Only frame 2 reaches this branch, which undoes the jolt from frame 1 before
				// frame 3 repeats it.
				playerFrame = 4;

			}
		}
		// allCarDirections
		for (int l = 0; l < carCount; l++) {

			if (car[l].getSprite().isVisible()) {

				// A pixel-level overlap starts a crash only if none is running, so a second hit
				// during the sequence is ignored.
				if (car[l].getSprite().collidesWith(player.getSprite(), true)) {
					// carCollide
					if (!crash.getSprite().isVisible()) {
						crash.setActive(true);
						crash.setPosition(car[l].getSprite().getX(), car[l].getSprite().getY());
						// The road offset and player frame are saved here so the crash's last
						// frame can restore them.
						crashRoadOffset = road.getOffset();
						crashPlayerFrame = playerFrame;
					}
				}
			}
		}
		// all hurdle collision
		for (int l = 0; l < hurdleCount; l++) {
			if (hurdle[l].getSprite().isVisible()) {

				if (hurdle[l].getSprite().collidesWith(player.getSprite(),
						true)) {
					if (!crash.getSprite().isVisible()) {
						crash.setActive(true);
						crash.setPosition(hurdle[l].getSprite().getX(),
								hurdle[l].getSprite().getY());
						crashRoadOffset = road.getOffset();
						crashPlayerFrame = playerFrame;
					}

				}

			}
		}

	}

	// playerLeftRightMovement
	private void steerPlayer(int direction) {

		// Direction 0 moves right until the player reaches rightLane; direction 1 moves left while
		// X is above leftLane - screenWidth / 32 (16 on a 240 px screen).
		switch (direction) {
		case 0: // right arrow
			if (player.getX() < this.rightLane) {
				// right
				player.move(1);
				playerBlur.move(1);

			}
			break;
		case 1:// left arrow

			if (player.getX() > this.leftLane - this.screenWidth / 32) {
				// left
				player.move(-1);
				playerBlur.move(-1);
			}

			break;

		}

	}

	// CollectCoin
	private void collectCoins() {
		try {
			for (int l = 0; l < coinCount; l++) {
				// coinCollect with player
				if (coin[l] != null && player != null) {
					// if coinvisible

					if (coin[l].getSprite().isVisible() && !coinTaken[l]) {

						// coinTaken makes each coin count once, even though it keeps overlapping
						// the player while it lifts away.
						if (coin[l].getSprite().collidesWith(player.getSprite(), true)) {
							coinTaken[l] = true;

							coinsCollected++;
							// Coins add 3 points except during a level up.
							if (!levelUp) {
								// addcoinscoreTime
								score += 3;

							}
							// energy keeps rising by 1 per coin only while it is at or below
							// screenHeight / 4, so it tops out one above that value.
							if (energy <= (this.screenHeight / 4)) {
								energy = this.energy + 1;

							}

							if (this.coinSprite != null) {

								coinSprite.nextFrame();
							}

						}
					}
				}
			}
		} catch (Exception e) {

			System.out.println("Exception in Coin-Collision " + e);
		}
	}

	// drop/remove/collapse
	private void animateCollectedCoins() {
		for (int l = 0; l < coinCount; l++) {
			// takenCoin case
			if (coinTaken[l]) {
				// Each lane drifts its collected coins left by a different amount per frame (2, 13
				// or 24 px); a coin whose X matches no lane value does not move.
				if (coinX[l] == leftLane) {

					liftCoin(-2, -32, l);
				} else if (coinX[l] == middleLane) {
					liftCoin(-13, -32, l);
				} else if (coinX[l] == rightLane + this.screenWidth / 23) {
					liftCoin(-24, -32, l);
				}
			}

		}
	}

	/**
	 * Moves the coin up 32 px per call, using the fixed -32 rather than the y argument, and hides
	 * it at the top margin so the slot can be reused.
	 */
	private void liftCoin(int x, int y, int i) {
		coin[i].move(x, -32);
		// Clearing coinTaken here frees the slot for the next wave in moveCoin.
		if (coin[i].getSprite().getY() <= margin) {
			coin[i].getSprite().setVisible(false);
			coinTaken[i] = false;

		}
	}

	// cycleObjects
	private void cycleFrame() {
		// updateAllObjects
		player.getSprite().setFrame(playerFrame);
		// Both player sprites always show the same frame.
		playerBlur.getSprite().setFrame(playerFrame);

		// player Blur

		if (playerFrame == 4 || playerFrame == 5) {
			// For frames 4 and 5 only the third branch matches, so 4 advances to 5 and 5 to 6.
			if (playerFrame == 0 || playerFrame < 2) {

				if (playerFrame > 0) {
					playerFrame = 0;
				} else {
					playerFrame++;
				}
			} else if (playerFrame == 2 || playerFrame < 4) {

				if (playerFrame >= 3) {
					playerFrame = 2;
				} else {
					playerFrame++;
				}
			} else if (playerFrame == 6 || playerFrame < 8) {
				if (playerFrame >= 7) {
					playerFrame = 6;
				} else {
					playerFrame += 1;
				}
			}
		}

	}

	/**
	 * Scales HUD images to the screen; for example, on a 240×320 screen the two-frame coin, sound
	 * and pause strips become 60×30 (two 30 px frames), and the ready and pause banners become
	 * 160×64.
	 */
	private void loadImages() {

		try {
			{
				coinCounterImage = ImageUtil.scale(
						Image.createImage("/res/items/score/coinblink.png"),
						2 * (int) (this.screenWidth * 0.125),
						(int) (this.screenHeight * 0.09375));
				scoreImage = Image
						.createImage("/res/items/score/score.png");
				levelImage = Image.createImage("/res/items/score/speedboost.png");
				// If any image fails to load, the exception is printed and the remaining images in
				// the block are skipped, but the calls below still run.
				pauseImage = ImageUtil.scale(
						Image.createImage("/res/items/score/pause.png"),
						(int) (this.screenWidth * 0.6666666666666666),
						(int) (this.screenHeight * 0.2));
				readyImage = ImageUtil.scale(
						Image.createImage("/res/items/score/ready.png"),
						(int) (this.screenWidth * 0.6666666666666666),
						(int) (this.screenHeight * 0.2));
				soundOnOffImage = ImageUtil.scale(
						Image.createImage("/res/items/score/sound.png"),
						2 * (int) (this.screenWidth * 0.125),
						(int) (this.screenHeight * 0.09375));
				pauseIcon = ImageUtil.scale(

				Image.createImage("/res/pause.png"),
						2 * (int) (this.screenWidth * 0.125),
						(int) (this.screenHeight * 0.09375));
				gameOver = ImageUtil.scale(

				Image.createImage("/res/item/decorator/score.png"),
						this.screenWidth, this.screenHeight);
			}
		} catch (Exception e) {
			System.out.println("Exception loadImage--DriveCanvas " + e);
		}
		// The menu layout and the game objects are loaded after the HUD images, even if one of
		// those images failed.
		menu.layout(this.screenWidth, this.screenHeight);
		road.loadImages();
		player.load(1);
		playerBlur.load(2);
		for (int i = 0; i < carCount; i++) {
			this.car[i].setType(i + 1);
		}
		for (int i = 0; i < coinCount; i++) {
			this.coin[i].reset();
		}
		for (int i = 0; i < hurdleCount; i++) {
			this.hurdle[i].setType(i + 1);

		}
		this.crash.init();
		exitImage.init();
	}

	/**
	 * Needs the images from loadImages: soundIcon, pausedSprite and coinSprite are each cut into
	 * two frames of half the image width.
	 */
	private void initSprites() {

		player.reset();
		playerBlur.reset();
		for (int l = 0; l < carCount; l++) {
			car[l].reset();
		}
		// sprite
		for (int l = 0; l < coinCount; l++) {

			coin[l].init();
		}
		for (int l = 0; l < hurdleCount; l++) {

			hurdle[l].reset();
		}

		// A missing image from loadImages makes these constructors fail.
		soundIcon = new Sprite(soundOnOffImage, soundOnOffImage.getWidth() / 2,
				soundOnOffImage.getHeight());
		pausedSprite = new Sprite(pauseIcon, pauseIcon.getWidth() / 2,
				pauseIcon.getHeight());

		this.crash.loadImages();

		coinSprite = new Sprite(coinCounterImage,
				coinCounterImage.getWidth() / 2, coinCounterImage.getHeight());
		coinSprite.setFrame(1);

	}

	/**
	 * Handles input only while the screen size matches; game keys act on this canvas, and in any
	 * other state the keys go to MenuScreen.
	 */
	protected final void keyPressed(int keyCode) {

		if (this.sameMode) {
			if (state == STATE_GAME) {
				switch (keyCode) {
				// Moving to a link pauses the game. Because isPaused is set first, coming back to
				// index 1 still leaves the game paused until -5 resumes it.
				case -2: {

					if (!isPaused) {
						isPaused = true;
					}

					// menuIndex cycles from menuMin to menuMax. Index 1 is the game, 0 is the top
					// link and MIDDLE_MENU + 1 is the bottom link. drawLinks underlines the selected
					// link.
					this.menuIndex++;
					if (menuIndex != MIDDLE_MENU) {
						running = false;
					}
					if (menuIndex == MIDDLE_MENU) {
						running = true;

					}
					// For example, from index 2 the next press reaches 3, which wraps to menuMin
					// 0.
					if (menuIndex > menuMax) {

						menuIndex = menuMin;

					}

					if (this.menuIndex == MIDDLE_MENU && !isPaused && !isReady) {

						isPaused = true;
					}
					break;

				}
				case KEY_STAR:
					this.toggleSound();

					break;

				// Steering only starts when no crash, pause or ready countdown is in progress.
				case KEY_NUM4: {

					if (!isCollision && !isPaused && !isReady) {

						this.steerLeft = true;

					}
					break;
				}

				case KEY_NUM6: {

					if (!isCollision && !isPaused && !isReady) {
						this.steerRight = true;
					}
					break;

				}
				// The mirror of -2: it moves the selection backwards and wraps below menuMin to
				// menuMax.
				case -1: {
					if (!isPaused) {
						isPaused = true;
					}

					this.menuIndex--;
					if (menuIndex != MIDDLE_MENU) {
						running = false;
					}
					if (menuIndex == MIDDLE_MENU) {
						running = true;
					}
					if (menuIndex < menuMin) {
						menuIndex = menuMax;

					}
					if (menuIndex == MIDDLE_MENU && !isPaused) {
						isPaused = true;
					}

					break;
				}

				// Exits through the midlet first and then stops sound.
				case -7: {
					this.midlet.exit();
					this.stopSound();

				}
					break;
				case -5: {

					this.activateMenuItem();
				}
					break;
				case -6: {

					this.togglePause();

				}
					break;
				}
			} else {


				// Every handled key is followed by a repaint.
				menu.keyPressed(keyCode);
			}
			repaint();
		}
	}

	protected final void keyReleased(int keyCode) {
		if (sameMode) {
			// Steer keys are let go in any state; other key releases are handled only while running.
			if (running || keyCode == KEY_NUM4 || keyCode == KEY_NUM6) {
				switch (keyCode) {

				// Exit on -7 release only happens while running.
				case -7: {
					this.running = false;
					midlet.exit();
				}
					break;

				case KEY_NUM4: {
					this.steerLeft = false;
					// The steering frame is reset only during play, so crash frames are not
					// overwritten.
					if (!isPaused && !isReady && !isCollision) {

						playerFrame = 0;
					}
				}
					break;
				case KEY_NUM6: {
					this.steerRight = false;
					if (!isPaused && !isReady && !isCollision) {

						playerFrame = 0;
					}
				}
					break;
				}
			}

		}
	}

	/**
	 * Index 0 and MIDDLE_MENU + 1 pause the game and open the top or bottom link; any other index
	 * resumes play and re-selects the game.
	 */
	private void activateMenuItem() {

		if (menuIndex == 0) {
			isPaused = true;
			this.running = false;

			// links
			try {
				// Exceptions from the platform request are ignored, and the game stays paused.
				midlet.platformRequest(Links.TOP_URL);
			} catch (Exception e) {
			}

		} else if (this.menuIndex == MIDDLE_MENU + 1) {
			isPaused = true;
			this.running = false;
			try {
				midlet.platformRequest(Links.BOTTOM_URL);
			} catch (Exception e) {
			}
		} else {
			// On resume, sound follows the icon: it plays only when the icon is on frame 0.
			if (isPaused) {
				isPaused = false;
			}
			menuIndex = MIDDLE_MENU;
			running = true;
			if (soundIcon.getFrame() == 1) {
				sound.stop(1);
			} else {
				sound.play(1);
			}

		}
	}

	/**
	 * Draws a 2 px green underline under the selected link, then the two link images anchored
	 * against the inner edges of the top and bottom margins.
	 */
	private void drawLinks(Graphics g) {
		try {
			if (menuIndex == 0) {
				// rectArea

				g.setColor(0, 255, 0);
				g.fillRect(0, margin, this.screenWidth, 2);
			}

			if (this.menuIndex == MIDDLE_MENU + 1) {
				// rectArea
				g.setColor(0, 255, 0);
				g.fillRect(0, this.screenHeight - 2 - margin, this.screenWidth, 2);

			}
			// add for anyMenu
			g.drawImage(Links.bottomImage, (this.screenWidth / 2), this.screenHeight
					- (margin),
					Graphics.HCENTER | Graphics.TOP);
			g.drawImage(Links.topImage, (this.screenWidth / 2), margin,
					Graphics.HCENTER | Graphics.BOTTOM);
			// endAdds

		} catch (Exception e) {
			System.out.println("Exception drawLinks with DriveCanvas : " + e);
		}

	}

	private void stopSound() {

		// soundService
		sound.stop(1);
	}

	protected final void pointerPressed(int x, int y) {
		// The exit corner is tested before the steering zones and is checked in any state or
		// orientation.
		if (x > screenWidth - ImageUtil.exitImage.getWidth()
				&& y > screenHeight - ImageUtil.exitImage.getHeight()) {
			// exitIcon
			midlet.exit();
			sound.stop(1);

		}

		// for game
		else if (x < screenWidth / 3 && y > 50 + soundIcon.getHeight() && y < screenHeight - 50) {
			// Left and right thirds of the screen steer, but only between 50 px plus the sound
			// icon height from the top and 50 px from the bottom.
			this.steerLeft = true;
			playerFrame = 6;
		} else if (x > 2 * screenWidth / 3 && y > 50 + soundIcon.getHeight() && y < screenHeight - 50) {
			steerRight = true;
			playerFrame = 3;
		}
	}

	protected final void pointerDragged(int x, int y) {
	}

	/**
	 * Every release clears steering. The tests that follow are checked in order, so during the
	 * ready countdown any tap inside the screen width starts play before the icon and link areas
	 * are checked.
	 */
	protected final void pointerReleased(int x, int y) {
		if (sameMode) {

			if (state == STATE_GAME || state == STATE_SETUP) {
				steerLeft = false;
				steerRight = false;
				playerFrame = 0;
				if (isReady && x > 0 && x < screenWidth) {

					isReady = false;
					running = true;
					if (soundIcon.getFrame() == 0) {
						sound.play(1);
					}
				} else if (x >= soundIcon.getX() && y >= ((50) - margin)
						&& y <= (soundIcon.getY() + soundIcon.getHeight())) {
					// The sound hit area runs from the icon's left edge rightwards and from Y = 50
					// - margin (0 or 15) down to the icon's bottom.
					toggleSound();
				} else if (x < pausedSprite.getWidth() + 5 && y > screenHeight - pausedSprite.getHeight()) {
					togglePause();
				} else if (y >= screenHeight - (margin)) {
					// A tap in the bottom margin selects and opens the bottom link; a tap in the
					// top margin does the same for the top link.
					menuIndex = MIDDLE_MENU + 1;
					activateMenuItem();
				} else if (y < margin) {
					this.menuIndex = 0;
					activateMenuItem();
				}

			} else if (state == STATE_MENU) {
				menu.pointerReleased(x, y);
			}
			repaint();

		}
	}

	private void toggleSound() {

		soundIcon.nextFrame();
		// The icon has two frames, so nextFrame flips between them; frame 1 stops the sound and
		// frame 0 plays it.
		if (soundIcon.getFrame() == 1) {
			sound.stop(1);
		} else {
			sound.play(1);
		}
	}

	private void togglePause() {

		// The pause icon's frame holds the pause state: frame 1 pauses, and frame 0 resumes and
		// gives focus back to the game.
		if (pausedSprite.getFrame() == 1) {
			pausedSprite.setFrame(0);
			stopSound();
			isPaused = true;
			running = false;

		} else if (pausedSprite.getFrame() == 0) {
			pausedSprite.setFrame(1);

			if (soundIcon.getFrame() == 0) {
				sound.play(1);
			}
			isPaused = false;
			running = true;
			menuIndex = MIDDLE_MENU;
		}
	}

	/**
	 * Sound stops whenever the canvas is hidden, and nothing restarts it automatically when it is
	 * shown again.
	 */
	protected final void hideNotify() {
		stopSound();
	}

	protected final void showNotify() {

	}
}
