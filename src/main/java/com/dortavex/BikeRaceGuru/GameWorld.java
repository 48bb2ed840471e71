/*
 * Runs one race scene. The constructor loads the HUD images and the coin sound and picks speed and
 * difficulty from the static score. render(), called once per frame, moves and draws floating
 * texts, coins, the rider, obstacles, the crash popup and the HUD, then runs checkCollisions().
 * Obstacles spawn into fixed slots on a 1500-frame cycle, and a crash nulls the rider and starts a
 * popup whose exit from the top switches RaceCanvas to state 2. Input handlers forward to Rider,
 * and reset()/resetPlayer() rebuild the rider; score, fuel, instance, imgLeft and several
 * RaceCanvas flags are static and shared with Rider and RaceCanvas.
 */
package com.dortavex.BikeRaceGuru;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.control.VolumeControl;

public final class GameWorld {
	private int screenWidth;
	private int screenHeight;
	public Rider rider;
	/**
	 * render() and checkCollisions() only visit slots 1 to 4; the later obstacle types are placed
	 * into slots 2 and 1.
	 */
	public RoadObstacle obstacle[] = new RoadObstacle[7];
	private int slotCount = 5;
	private static int hitCount;
	private int difficulty = 3;
	int bonusCount = 3;
	private FloatingText[] floatingTexts = new FloatingText[slotCount];
	private static Image imgRight;
	Image coinImage;
	private ScorePopup scorePopup;
	private static Image imgScore;
	private static Image imgCoins;
	private GameSound gameSound;
	private Coin[] coins = new Coin[10];
	/**
	 * A 1 in column k makes spawnCoinRow() add one coin for that column; all ten start at 1.
	 */
	private int coinColumns[] = { 1, 1, 1, 1, 1, 1, 1, 1, 1, 1 };
	private int coinCount = 0;
	/**
	 * Static, so it survives a new GameWorld: the constructor reads it to pick the difficulty
	 * band, and only reset() clears it.
	 */
	public static int score = 0;
	public static Image imgLeft;
	private int frameCount;
	public static int fuel = 100;
	public static GameWorld instance;
	private int pointerX;
	private int pointerY;
	private boolean pressed;
	public GameWorld(int width, int height) {
		instance = this;
		// The rider is created before the screen sizes are stored; Rider sizes itself from
		// RaceCanvas.canvasWidth/Height and reads RaceCanvas.instance, which must already exist.
		ensurePlayer();
		this.screenHeight = height;
		this.screenWidth = width;
		// An IOException from any image skips the remaining images and the whole sound setup.
		try {
			this.coinImage = Image
					.createImage("/res/game/coin.png");
			imgRight = Image
					.createImage("/res/game/right.png");
			imgLeft = Image
					.createImage("/res/game/left.png");
			imgScore = Image
					.createImage("/res/game/draw/score.png");
			imgScore = RoadSprite.scaleImage(imgScore, RoadSprite.toPixel(
					RaceCanvas.canvasWidth, 22), RoadSprite.toPixel(
					RaceCanvas.canvasHeight, 9));
			imgCoins = Image
					.createImage("/res/game/draw/coins.png");
			imgCoins = RoadSprite.scaleImage(imgCoins, RoadSprite.toPixel(
					RaceCanvas.canvasWidth, 22), RoadSprite.toPixel(
					RaceCanvas.canvasHeight, 9));

			// The coin sound is set up only when the midlet's device check returns false;
			// realize() and prefetch() acquire resources up front so start() on a pickup has less
			// delay.
			if (!BikeRaceGuruMidlet.isNokiaAsha501()) {
				this.gameSound = new GameSound(BikeRaceGuruMidlet.midlet);
				try {
					this.gameSound.player = Manager.createPlayer(this.gameSound
							.getClass().getResourceAsStream("/res/coin.wav"),
							"audio/x-wav");
					this.gameSound.player.setLoopCount(1);
					this.gameSound.player.realize();
					this.gameSound.player.prefetch();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Each band sets bonus count, obstacle difficulty and scroll speed; for example, score
		// 2500 gives 4, 7 and speed 4. A score of 0, or 6000 and above, matches no band and keeps
		// the field defaults and the current RaceCanvas.speed.
		if (score > 0 && score < 1000) {

			this.bonusCount = 2;
			this.difficulty = 3;
			RaceCanvas.speed = 2;

		} else if (score > 1000 && score < 2000) {

			this.bonusCount = 3;
			this.difficulty = 5;
			RaceCanvas.speed = 3;

		} else if (score > 2000 && score < 3000) {

			this.bonusCount = 4;
			this.difficulty = 7;
			RaceCanvas.speed = 4;

		} else if (score > 3000 && score < 4000) {

			this.bonusCount = 5;
			this.difficulty = 7;
			RaceCanvas.speed = 5;

		}

		else if (score > 4000 && score < 5000) {

			this.bonusCount = 6;
			this.difficulty = 9;
			RaceCanvas.speed = 6;

		} else if (score > 5000 && score < 6000) {
			this.bonusCount = 6;
			this.difficulty = 10;
			RaceCanvas.speed = 7;
		}
	}

	/**
	 * Builds a rider from the selected bike only when none exists, so callers null it first to get
	 * a fresh one.
	 */
	public final void ensurePlayer() {
		if (this.rider == null)
			this.rider = new Rider(RaceCanvas.canvasWidth,
					RaceCanvas.canvasHeight, RaceCanvas.selectedBike);
	}

	public final void render(Graphics g) {
		// Each floating text rises 4 pixels per frame, and its slot is freed once y drops below 0.
		for (int i = 0; i < slotCount; i++) {
			if (floatingTexts[i] != null) {
				FloatingText f = floatingTexts[i];
				g.setFont(null);
				g.setColor(0);
				g.drawString(null, 0, f.y, 0);
				f.y -= 4;
				if (floatingTexts[i].y < 0) {
					floatingTexts[i] = null;
				}
			}
		}
	
		// The check runs before drawFrame() moves the popup, so the state switch happens on the
		// frame after it crosses y 0.
		if (scorePopup != null) {
			// Once the popup leaves the top, the race ends on the game-over screen (state 2).
			if (scorePopup.startY < 0) {
				scorePopup = null;
				RaceCanvas.instance.unlockAffordableBikes();
				RaceCanvas.instance.currentState = 2;
			}
		}
		// frameCount runs 1..1499 and then wraps to 0. The first render makes it 1, so slot 3
		// (frame 200) first spawns on render 200 and slot 4 (frame 0) only on render 1500.
		frameCount++;
		if (frameCount == 1500) {
			frameCount = 0;
		}

		// obstacles are spawned at fixed points of the 1500-frame cycle
		if (obstacle[4] == null) {
			if (frameCount == 0) {
				// Each spawn uses the current difficulty and a random x between the road's left
				// and right pixel bounds.
				obstacle[4] = new RoadObstacle(4, screenWidth,
						screenHeight, difficulty,
						RoadSprite.randomBetween(RoadSprite.toPixel(19, screenWidth),
								RoadSprite.toPixel(65, screenWidth - 10)));
			}
		}
		if (obstacle[3] == null) {
			if (frameCount == 200) {
				obstacle[3] = new RoadObstacle(3, screenWidth,
						screenHeight, difficulty,
						RoadSprite.randomBetween(RoadSprite.toPixel(19, screenWidth),
								RoadSprite.toPixel(65, screenWidth - 10)));
			}
		}
		if (obstacle[2] == null) {
			if (frameCount == 400) {
				obstacle[2] = new RoadObstacle(2, screenWidth,
						screenHeight, difficulty,
						RoadSprite.randomBetween(RoadSprite.toPixel(19, screenWidth),
								RoadSprite.toPixel(65, screenWidth - 10)));
			}
		}
		if (obstacle[1] == null)

		{
			if (frameCount == 600) {
				obstacle[1] = new RoadObstacle(1, screenWidth,
						screenHeight, difficulty,
						RoadSprite.randomBetween(RoadSprite.toPixel(19, screenWidth),
								RoadSprite.toPixel(65, screenWidth - 10)));
			}
		}

		// Second use of slot 2: if the frame-400 obstacle has left the screen and been freed by
		// frame 800, a type-5 obstacle takes the slot; otherwise none spawns this cycle.
		if (obstacle[2] == null) {
			if (frameCount == 800) {
				obstacle[2] = new RoadObstacle(5, screenWidth,
						screenHeight, difficulty,
						RoadSprite.randomBetween(RoadSprite.toPixel(19, screenWidth),
								RoadSprite.toPixel(65, screenWidth - 10)));
			}
		}

		// Slot 1 gets a type-6 obstacle at frame 1000 or at 1200, each time only if the slot is
		// free then.
		if (obstacle[1] == null) {
			if (frameCount == 1000) {
				obstacle[1] = new RoadObstacle(6, screenWidth,
						screenHeight, difficulty,
						RoadSprite.randomBetween(RoadSprite.toPixel(19, screenWidth),
								RoadSprite.toPixel(65, screenWidth - 10)));
			}
		}

		if (obstacle[1] == null) {
			if (frameCount == 1200) {
				obstacle[1] = new RoadObstacle(6, screenWidth,
						screenHeight, difficulty,
						RoadSprite.randomBetween(RoadSprite.toPixel(19, screenWidth),
								RoadSprite.toPixel(65, screenWidth - 10)));
			}
		}

		for (int i = 0; i < 10; i++) {
			if (coins[i] != null) {
				Coin c = coins[i];
				// collected coins fly off towards the nearer side, others scroll down
				if (!c.active) {
					c.y += RaceCanvas.speed;
				} else if (c.x < RaceCanvas.canvasWidth / 2) {
					c.x += RaceCanvas.speed;
					c.y -= RaceCanvas.speed / 2;
				} else {
					c.x += RaceCanvas.speed / 2;
					c.y -= RaceCanvas.speed;
				}
				c.sprite.setFrame(c.animFrame);
				c.sprite.setPosition(c.x, c.y);
				// The animation frame advances every third render through 0..6, a 21-render cycle,
				// and each wrap increments c.state.
				++c.tick;
				if (c.tick == 3) {
					c.tick = 0;
					if (c.animFrame < 6) {
						++c.animFrame;
					} else {
						c.animFrame = 0;
						++c.state;
					}
				}

				c.sprite.paint(g);
				// An uncollected coin is freed past the bottom edge, and a flying one past the
				// right edge.
				if (coins[i].y > screenHeight
						|| coins[i].x > screenWidth) {
					coins[i] = null;
				}
			}
		}

		if (rider != null) {
			rider.render(g);
		}

		// Obstacles are drawn after the rider, so they paint over it, and each is freed once more
		// than 20 pixels below the screen.
		for (int i = 1; i < 5; i++) {
			if (obstacle[i] != null) {
				obstacle[i].render(g);
				if (obstacle[i].y > screenHeight + 20) {
					obstacle[i] = null;
				}
			}
		}
		if (scorePopup != null) {
			scorePopup.drawFrame(g);
		}

		// The HUD panels and counters are drawn last so they sit on top of the road objects.
		g.drawImage(imgCoins, screenWidth, screenHeight / 4,
				Graphics.RIGHT | Graphics.TOP);
		g.drawImage(imgScore, 0, RaceCanvas.instance.getTop(),
				Graphics.LEFT | Graphics.TOP);
		g.drawString("" + score, RoadSprite.toPixel(7, screenWidth),
				RaceCanvas.instance.getTop() + imgScore.getHeight() / 2,
				0);
		g.drawString("" + coinCount, RoadSprite.toPixel(87, screenWidth),
				screenHeight / 4 + imgCoins.getHeight() / 2,
				0);
		
		// The touch arrows are drawn only on screens at least 240 pixels wide, but Rider's touch
		// areas use imgLeft's size either way.
		if (screenWidth >= 240) {
			g.drawImage(imgLeft, 0, screenHeight / 2,
					Graphics.LEFT | Graphics.TOP);
			g.drawImage(imgRight, screenWidth, screenHeight / 2,
					Graphics.RIGHT | Graphics.TOP);
		}
		// Collisions are checked after drawing, so a hit obstacle and the rider vanish from the
		// next frame.
		checkCollisions();
	}

	/**
	 * Stacks coins in one vertical line at x. For each enabled column it takes the lowest free
	 * slot i and places a coin at y = -30*i. With all ten slots free this gives y 0, -30, ...,
	 * -270, and once every slot is full a call adds nothing.
	 */
	public  final void spawnCoinRow(int x) {
		for (int k = 0; k < 10; k++) {
			if (coinColumns[k] == 1) {
				int y = 0;
				for (int i = 0; i < 10; i++) {
					if (coins[i] == null) {
						coins[i] = new Coin(x, y, 0);
						break;
					}
					y -= 30;
				}

			}
		}
	}

	/**
	 * Records the pointer state and forwards the touch to the rider; the touch is ignored while
	 * the rider is null after a crash.
	 */
	protected final void onPointerPressed(int x, int y) {

		pressed = true;
		pointerX = x;
		pointerY = y;
		
		if (rider != null)

			rider.handlePress(x, y);

	}

	protected final void onPointerReleased(int x, int y) {
		
		if (rider != null)
			rider.handleRelease(x, y);
		pressed = false;
			
	}

	/**
	 * Prepares a new race: clears obstacles, texts and the rider, stops scrolling, turbo and
	 * protector, shows the intro, and rebuilds the rider 20 pixels above the bottom margin. Score
	 * restarts at 0, fuel at 100, and scrolling at a random offset between -1000 and -200.
	 */
	public final void reset() {
		for (int i = 0; i < obstacle.length; ++i) {
			if (obstacle[i] != null) {
				obstacle[i] = null;
			}
		}
		if (rider != null) {
			rider = null;
		}
		for (int i = 0; i < slotCount; ++i) {
			if (floatingTexts[i] != null) {
				floatingTexts[i] = null;
			}
		}
		RaceCanvas.speed = 0;
		RaceCanvas.moving = false;
		RaceCanvas.introShowing = true;
		RaceCanvas.protectorActive = false;
		RaceCanvas.turboActive = false;
		
		ensurePlayer();
		if (rider != null) {
			rider.y = screenHeight
					- (RaceCanvas.instance.getBottomMargin() + rider.sprite
							.getHeight() + 20);
		}
		bonusCount = 3;
		difficulty = 2;
		score = 0;
		RaceCanvas.scrollOffset = RoadSprite.randomBetween(-1000, -200);
		fuel = 100;
	}

	/**
	 * Keeps score, texts and the RaceCanvas flags; it restores only the rider, the obstacles and
	 * fuel.
	 */
	public final void resetPlayer() {
		if (rider != null) {
			rider = null;
		}
		for (int i = 0; i < obstacle.length; i++) {
			if (obstacle[i] != null) {
				obstacle[i] = null;
			}
		}
		ensurePlayer();
		if (rider != null) {
			rider.y = screenHeight
					- (RaceCanvas.instance.getBottomMargin() + rider.sprite
							.getHeight() + 20);
		}
		fuel = 100;
	}

	/**
	 * A hit without the protector places one crash popup at the obstacle, removes both the
	 * obstacle and the rider, and increments hitCount. With the rider null, later obstacles and
	 * the coin loop do nothing this frame.
	 */
	private void checkCollisions() {
		for (int i = 1; i < 5; i++) {
			if (obstacle[i] != null) {
				// Bounding boxes: this host's pixel-level check throws for any frame but the first.
				if (rider != null
						&& obstacle[i].sprite.collidesWith(rider.sprite, false)
						&& !RaceCanvas.protectorActive) {
					int x = obstacle[i].x;
					int y = obstacle[i].y;
					if (scorePopup == null) {
						scorePopup = new ScorePopup(x, y, "+50", 0xFFFFFF,
								RaceCanvas.selectedBike - 1);
						scorePopup.age = 1;
					}
					obstacle[i] = null;
					rider = null;
					++hitCount;

				}
			}
		}
		
		for (int i = 0; i < 10; i++) {
			if (rider != null && coins[i] != null) {
				Coin c = coins[i];
				// Bounding boxes: this host's pixel-level check throws for any frame but the first.
				// A collected coin is counted once, not again while it flies off over the rider.
				if (!c.active && c.sprite.collidesWith(rider.sprite, false)) {
					coins[i].active = true;
					// Each coin adds 1 to coinCount and 10 to score.
					coinCount++;

					if (!BikeRaceGuruMidlet.isNokiaAsha501()) {
						// The player may be missing and the volume control null (MMAPI allows both).
						if (gameSound != null && gameSound.player != null) {
							// The volume control is looked up on every pickup and set to 100, the
							// top of the MMAPI level range.
							gameSound.volumeControl = (VolumeControl) gameSound.player
									.getControl("VolumeControl");
							if (gameSound.volumeControl != null) {
								gameSound.volumeControl.setLevel(100);
							}
							// Sound plays only when soundSetting is 1. The player is stopped and
							// started again with one loop, and any exception is ignored, so sound
							// failures do not interrupt collision handling.
							if (gameSound.soundSetting == 1) {
								try {
									gameSound.player.stop();
									gameSound.player.setLoopCount(1);
									gameSound.player.start();
								} catch (Exception e) {
								}
							}
						}
					}
					score = score + 10;

				}
			}
		}
	}

	/**
	 * Forwards key direction codes -1 to -4 to Rider.applyMove; they are ignored after a crash
	 * until a rider is rebuilt.
	 */
	protected final void moveByKey(int direction) {

		if (rider != null)
			rider.applyMove(direction);

	}

	/**
	 * Clears all of the rider's movement flags; key code -1 also stops RaceCanvas.moving.
	 */
	protected final void stopMovement(int keyCode) {

		if (rider != null)
			rider.resetState(keyCode);

	}

}
