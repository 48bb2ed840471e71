package com.dortavex.BikeRaceGuru;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.game.Sprite;

import obsatra.AdCallback;
import obsatra.AdManager;

/**
 * Full-screen canvas that runs the race and its side screens; the int state fields select what
 * paint, keyPressed and pointerPressed do.
 */
public final class RaceCanvas extends Canvas implements
		CommandListener, AdCallback {

	private Form addScoreForm;
	private TextField nameField;
	private Command saveCommand;
	private Command backCommand;

	public static int canvasWidth; // the width of Game Canvas.
	public static int canvasHeight; // the height of Game Canvas.
	private int stateRunning = 0; // the state for running.
	private int stateLevelUp = 1; // the state when player has get the point for level up.
	private int stateGameOver = 2; // the state when game is over.
	private int stateAd = 3; // a state to show advertisement.
	private int stateHelp = 4; // the state to show the Help screen.
	private int statePause = 5; // the state to pause the game.
	private int stateSelect = -1; // the state to display the Select screen.
	private int stateBuy = 7; // the state that shows the gameCome image.
	private int stateShop = 8; // the state to display the bike buying screen.

	/**
	 * State numbers are also used as literals elsewhere (GameWorld sets 2, the menu 4 and 8, -11
	 * is a pending value), so changing these values breaks those uses.
	 */
	public int currentState = stateHelp; // the current state of the game. 

	private GameWorld game; // the game world.
	public static AdManager adManager; // the advertisement manager.
	private Timer timer; // the timer to call the repaint.
	
	public static RaceCanvas instance; // the current instance of this canvas.
	
	private Image levelUpImage; // the image to display on the screen when LevelUp happen.
	private Image gameOverImage; // the image to display on the screen when GameOver happen.
	private Image gameComeImage; // the gameCome image.
	private Image pauseImage; // the image to display on the screen when the game is pause.
	private Image backgroundImage; // this field is used to get the background image.
	private Image okImage; // this field is used to get the ok image.
	private Image tryAgainImage; // the image to display on the screen when TryAgain happen.
	private Image backImage; // this field is used to get the back image.
	private Image helpImage; // this field is used to get the help image.
	private Image nextLevelImage; // this field is used to get the NextLevel image.
	private Image pauseButtonImage; // this field is use to get the pause button image. 
	private Image resumeButtonImage; // this field is use to get the resume button image.
	private Image resumeButtonAlt; // this field is use to get the resume button image. 

	private int pendingState = -1; // the state to go for pending.

	private Font font; // the font to draw on the screen.
	private ButtonLayout buttonLayout; // the object of the class ButtonLayout.
	private Command nokiaBackCommand; 
	private RandomSource random; // the object of the class RandomSource.
	public static int speed; // this field is used to set the speed.
	public static int scrollOffset = -200; // the offset value for scrolling.
	public static int selectedBike = 1; // the value of selected bike.
	private ScoreUploader uploader; // the object of the class ScoreUploader.
	private String highScoreKey = "HighScore"; // the key string to add the high score.
	private int highScore = 0; // the value of the high score.
	private RoadSprite[] roads; // the object array of the class RoadSprite.
	private Image turboImage; // this field is used to get the turbo image.
	private Image protectorImage; // this field is used to get the protector image.
	/**
	 * Indexed by bike number minus one. -1 marks the bike that can be ridden, 1 one bought with
	 * points, 0 one still locked.
	 */
	private int[] bikeUnlocks = { -1, 0, 0, 0, 0, 0, 0 };
	/**
	 * Costs share indexing with bikeUnlocks; selectedBike 3 reads bikeCosts[2] = 2000.
	 */
	private final static int[] bikeCosts = { 0, 1000, 2000, 5000, 10000, 15000, 20000 };
	private final static int[] bikeMaxSpeed = { 50, 75, 100, 125, 150, 175, 200 };
	private final static int[] bikeLives = { 10, 20, 30, 50, 60, 75, 90 };
	private Image bikeImage; // the bike sprite sheet.
	private Sprite bikeSprite; // this object is used to display Bike.
	private int spriteFrame; // the frame of sprite.
	private int spriteTick; // this field is used for counting.
	public static boolean turboActive = false; // this field is used for checking the turbo is activated or not.
	private int tileWidth; // the tile width of image.
	private int tileHeight; // the tile height of image.
	public static boolean introShowing = false; // this field is used for intro.
	private int maxSpeed; // the max speed of player.
	private int minSpeed = 5; // the minimum speed.
	private int turboTimer; // this field is used for checking the time of turbo got on and off.
	private int tickCounter; // this field is used for tick.
	public static boolean moving = false; // this field is used for checking the player is moving or not.
	public static boolean protectorActive = false; // this field is used for checking the protector is activated or not.

	// this constructor is used to set the parameter of the Game canvas.

	public RaceCanvas() {
		try {
			// Full screen first: this host keeps the size of the first getWidth()/getHeight() call.
			setFullScreenMode(true);
			// Tile size is taken as a share of the screen, so the bike sheet scales with the
			// device.
			tileWidth = RoadSprite.toPixel(this.getWidth(), 33);
			tileHeight = RoadSprite.toPixel(this.getHeight(), 20);

			instance = this;
			canvasWidth = getWidth();
			canvasHeight = getHeight();
			random = new RandomSource();
			roads = new RoadSprite[2];
			roads[0] = new RoadSprite(0, 0, random, canvasHeight);
			introShowing = true;

			if (BikeRaceGuruMidlet.isNokiaAsha501()) {
				nokiaBackCommand = new Command("BACK", Command.BACK, 1);
				addCommand(nokiaBackCommand);
				setCommandListener(this);

			}

			adManager = AdManager.create(BikeRaceGuruMidlet.midlet,
					canvasWidth, canvasHeight, this, this,
					BikeRaceGuruMidlet.isRFWP);
			adManager.setBannerVisible(false);
			adManager.setBackgroundColor(441855); 
			bikeImage = Image.createImage("/res/game/draw/3210.png");
			// The bike sheet holds four frames side by side, hence four tiles wide and one frame a
			// quarter of the width.
			bikeImage = RoadSprite.scaleImage(bikeImage, tileWidth << 2,
					tileHeight);
			bikeSprite = new Sprite(bikeImage, bikeImage.getWidth() / 4,
					bikeImage.getHeight());
			buttonLayout = new ButtonLayout();
			buttonLayout.setPosition(RoadSprite.toPixel(canvasWidth, 96),
					canvasWidth / 2);
			backgroundImage = Image.createImage("/res/game/background/1.png");
			backgroundImage = RoadSprite.scaleImage(backgroundImage,
					canvasWidth, canvasHeight);
			levelUpImage = Image.createImage("/res/game/levelUp.png");
			gameOverImage = Image.createImage("/res/game/gameOver.png");
			gameComeImage = Image.createImage("/res/game/gameCome.png");
			protectorImage = Image.createImage("/res/game/draw/protector.png");
			protectorImage = RoadSprite.scaleImage(protectorImage,
					RoadSprite.toPixel(canvasWidth, 15),
					RoadSprite.toPixel(canvasHeight, 17));

			turboImage = Image.createImage("/res/game/draw/turbo.png");
			turboImage = RoadSprite.scaleImage(turboImage, RoadSprite.toPixel(canvasWidth,
					15), RoadSprite.toPixel(canvasHeight, 17));
			okImage = Image.createImage("/res/game/ok.png");
			pauseButtonImage = Image.createImage("/res/game/pause.png");
			resumeButtonImage = Image.createImage("/res/game/resum.png");
			resumeButtonAlt = Image.createImage("/res/game/resum.png");
			backImage = Image.createImage("/res/game/back.png");
			nextLevelImage = Image.createImage("/res/game/nextLevel.png");
			tryAgainImage = Image.createImage("/res/game/tryAgain.png");
			pauseImage = Image.createImage("/res/game/pauseImg.png");
			helpImage = Image.createImage("/res/game/Help.png");
			
			// Overlay and button images are only rescaled when the screen differs from the
			// ScreenConfig size.
			if (canvasHeight != ScreenConfig.screenHeight
					|| canvasWidth != ScreenConfig.screenWidth) {
				levelUpImage = RoadSprite.scaleImage(levelUpImage, RoadSprite.toPixel(canvasWidth,
						100), RoadSprite.toPixel(canvasHeight, 25));
				gameOverImage = RoadSprite.scaleImage(gameOverImage, RoadSprite.toPixel(canvasWidth,
						100), RoadSprite.toPixel(canvasHeight, 25));

				gameComeImage = RoadSprite.scaleImage(gameComeImage,
						RoadSprite.toPixel(canvasWidth, 100), RoadSprite.toPixel(canvasHeight, 25));
				pauseImage = RoadSprite.scaleImage(pauseImage, RoadSprite.toPixel(canvasWidth,
						100), RoadSprite.toPixel(canvasHeight, 25));
				okImage = RoadSprite.scaleImage(okImage, RoadSprite.toPixel(canvasWidth, 25),
						RoadSprite.toPixel(canvasHeight, 8));
				pauseButtonImage = RoadSprite.scaleImage(pauseButtonImage,
						RoadSprite.toPixel(canvasWidth, 25), RoadSprite.toPixel(canvasHeight, 8));
				resumeButtonImage = RoadSprite.scaleImage(resumeButtonImage,
						RoadSprite.toPixel(canvasWidth, 25), RoadSprite.toPixel(canvasHeight, 8));
				nextLevelImage = RoadSprite.scaleImage(nextLevelImage,
						RoadSprite.toPixel(canvasWidth, 25), RoadSprite.toPixel(canvasHeight, 8));
				tryAgainImage = RoadSprite.scaleImage(tryAgainImage,
						RoadSprite.toPixel(canvasWidth, 25), RoadSprite.toPixel(canvasHeight, 8));
				backImage = RoadSprite.scaleImage(backImage, RoadSprite.toPixel(canvasWidth,
						25), RoadSprite.toPixel(canvasHeight, 8));
				resumeButtonAlt = RoadSprite.scaleImage(resumeButtonAlt,
						RoadSprite.toPixel(canvasWidth, 25), RoadSprite.toPixel(canvasHeight, 8));
				helpImage = RoadSprite.scaleImage(helpImage, canvasWidth,
						canvasHeight);
			}

			game = new GameWorld(getWidth(), getHeight());
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Screens taller than 240 pixels get a bold medium font; smaller ones a plain small font.
		if (canvasHeight > 240) {
			font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD,
					Font.SIZE_MEDIUM);

		} else {
			font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
					Font.SIZE_SMALL);
		}

		// Runs after the try block, so repainting starts even if loading an image failed.
		startTimer();
	}

	public final void updateMusic() {
		if (MenuScreen.musicOn) {
			buttonLayout.setMusicText(MenuText.musicOnText);
		} else {
			buttonLayout.setMusicText(MenuText.musicOffText);
		}
	}
	

	// this method is used to start the timer.

	private void startTimer() {
		if (timer == null) {
			timer = new Timer();
			// Repaints about every 30 ms; the null check keeps one timer even when startTimer is
			// called again.
			timer.schedule(new RaceRepaintTask(this), 0, 30);
		}
	}

	/**
	 * The following method is used to paint or repaint the game screen
	 */

	protected final void paint(Graphics g) {
		// Marks this canvas as the one that owns ad callbacks; onCallback and commandAction check
		// this value.
		BikeRaceGuruMidlet.callBackJuggar = 2;

		adManager.setBannerVisible(false);
		g.setColor(0xffffff); // the color to display on the screen.
		g.setFont(font); // the font to display on the screen.

		// Wraps the choice so left and right arrows cycle through bikes 1 to 6, on the select
		// screen and in the bike shop.
		if (currentState == stateSelect || currentState == stateShop) {
			if (selectedBike > 6) {
				selectedBike = 1;
			}
			if (selectedBike <= 0) {
				selectedBike = 6;
			}
		}

		if (currentState == stateRunning) {
			for (int i = 0; i < 2; i++) {
				if(roads[i] != null){
					roads[i].drawFrame(g);
				}
			}
			// Top speed per bike: bike 0 gets 15, bikes 1 to 3 get 20, bike 4 gets 25, all others
			// 30.
			if (selectedBike == 0) {
				maxSpeed = 15;
			} else if (selectedBike == 1 || selectedBike == 2
					|| selectedBike == 3) {
				maxSpeed = 20;
			} else if (selectedBike == 4) {
				maxSpeed = 25;
			} else {
				maxSpeed = 30;
			}

			if (moving || turboActive) {
				if (turboActive)
					turboTimer++;

				// Turbo only counts up while active and switches off after 100 paints, about three
				// seconds at 30 ms each.
				if (turboTimer == 100) {
					turboActive = false;
					turboTimer = 0;
				}
				if (speed < maxSpeed)
					speed++;
			} else {
				// Coasting never drops below minSpeed, so the road keeps moving.
				if (speed > minSpeed) {
					speed--;

				}

			}

			game.render(g);

			if (introShowing) {
				bikeSprite.setPosition(
						(getWidth() / 2 - bikeSprite.getWidth()), getHeight()
								/ 2);
				bikeSprite.setFrame(spriteFrame);
				spriteTick++;
				// Each intro frame shows for 50 paints; after the fourth frame the intro ends and
				// the race starts at speed 3.
				if (spriteTick == 50) {
					spriteTick = 0;
					if (spriteFrame < 3) {
						spriteFrame++;
					} else {
						spriteFrame = 0;
						speed = 3;
						introShowing = false;

					}
				}
				bikeSprite.paint(g);

			}
			g.setFont(font);
			scrollOffset = scrollOffset + speed;
			g.drawImage(protectorImage, getWidth(), getHeight() / 2
					+ GameWorld.imgLeft.getHeight(), Graphics.TOP
					| Graphics.RIGHT);
			g.drawImage(turboImage, 0, getHeight() / 2
					+ GameWorld.imgLeft.getHeight(), Graphics.TOP
					| Graphics.LEFT);

			// Running out of fuel ends the race from inside paint.
			if (GameWorld.fuel <= 10) {
				currentState = stateGameOver;

			}

		}

		else if (currentState == stateLevelUp) {

			g.drawImage(levelUpImage, canvasWidth / 2, canvasHeight / 2,
					Graphics.VCENTER | Graphics.HCENTER);

		} else if (currentState == stateGameOver) {
			g.drawImage(backgroundImage, canvasWidth / 2, canvasHeight / 2,
					Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(gameOverImage, canvasWidth / 2, buttonLayout.getY(),
					Graphics.TOP | Graphics.HCENTER);

			// An empty stored value means no high score yet, so it stays 0.
			String highScoreStr = ScoreStore.loadValue(highScoreKey);
			if (highScoreStr.length() > 0)
				highScore = Integer.parseInt(highScoreStr);

			// The record is only rewritten when this race beats it.
			if (game.score > highScore) {
				highScore = game.score;
				ScoreStore.saveValue(highScoreKey, "" + game.score);
			}
			g.setColor(0x000000);
			g.drawString("HighScore  " + ScoreStore.loadValue(highScoreKey),
					RoadSprite.toPixel(22, canvasWidth), RoadSprite.toPixel(60, canvasHeight),
					Graphics.TOP | Graphics.LEFT);
			g.drawString("YourScore  " + game.score,
					RoadSprite.toPixel(22, canvasWidth), RoadSprite.toPixel(70, canvasHeight),
					Graphics.TOP | Graphics.LEFT);
		} else if (currentState == stateBuy) {
			g.drawImage(gameComeImage, canvasWidth / 2, canvasHeight / 2,
					Graphics.VCENTER | Graphics.HCENTER);

		} else if (currentState == statePause) {
			g.drawImage(pauseImage, canvasWidth / 2, canvasHeight / 2,
					Graphics.VCENTER | Graphics.HCENTER);
		} else if (currentState == stateSelect) {

			loadBikeUnlocks();
			buttonLayout.drawSelection(g, selectedBike,
					bikeUnlocks[selectedBike - 1]);

			g.setColor(0xffffff);
			g.drawString("select moto :", canvasWidth / 2 - canvasWidth / 8
					- canvasWidth / 3 + 10, buttonLayout.getY() + 3,
					Graphics.TOP | Graphics.LEFT);
			drawCost(g);
			adManager.paintBanner(g, 0, 0);

			adManager.setBannerVisible(true);

		}
		// Not part of the else-if chain above, so this check runs whatever branch drew first.
		if (currentState == stateShop) {
			loadBikeUnlocks();
			buttonLayout.drawSelection(g, selectedBike,
					bikeUnlocks[selectedBike - 1]);
			g.drawString("buy moto", 0, buttonLayout.getY() + 3, Graphics.TOP
					| Graphics.LEFT);
			if (canvasHeight < 320) {
				g.drawString("p :" + this.game.score, canvasWidth / 2
						+ canvasWidth / 12, buttonLayout.getY() + 3,
						Graphics.TOP | Graphics.LEFT);
			} else {
				g.drawString("points :" + this.game.score, canvasWidth / 2,
						buttonLayout.getY() + 3, Graphics.TOP | Graphics.LEFT);
			}

			drawCost(g);
			adManager.paintBanner(g, 0, 0);

			adManager.setBannerVisible(true);
		} else if (currentState == stateAd) {

			adManager.setFullScreenAd(true);
			// If no full-screen ad can be drawn, the callback is made here so the game leaves the
			// ad state.
			if (!adManager.paintFullScreenAd(g)) {
				this.onCallback(AdManager.NO_AD);
			}
		}

		if (currentState != stateAd) {
			adManager.setFullScreenAd(false);
			adManager.paintBanner(g, 0, 0);
		}

		if (currentState == stateHelp) { // display the help screen.
			g.drawImage(helpImage, canvasWidth / 2, canvasHeight / 2,
					Graphics.VCENTER | Graphics.HCENTER);

			g.drawImage(okImage, 0, canvasHeight, Graphics.BOTTOM
					| Graphics.LEFT);

		}

		if (currentState == stateRunning) {
			g.drawImage(pauseButtonImage, 0, canvasHeight, Graphics.BOTTOM
					| Graphics.LEFT);
			if (!BikeRaceGuruMidlet.isNokiaAsha501()) {
				g.drawImage(backImage, canvasWidth, canvasHeight,
						Graphics.BOTTOM | Graphics.RIGHT);

			}
		}

		else if (currentState == statePause) {
			g.drawImage(resumeButtonImage, 0, canvasHeight, Graphics.BOTTOM
					| Graphics.LEFT);

		} else if (currentState == stateBuy) {

			if (!BikeRaceGuruMidlet.isNokiaAsha501()) {
				g.drawImage(backImage, canvasWidth, canvasHeight,
						Graphics.BOTTOM | Graphics.RIGHT);
			}

		} else if (currentState == stateGameOver) {
			g.drawImage(tryAgainImage, 0, canvasHeight, Graphics.BOTTOM
					| Graphics.LEFT);

			g.drawImage(resumeButtonAlt, canvasWidth / 2, canvasHeight
					- resumeButtonAlt.getHeight() / 2, Graphics.VCENTER
					| Graphics.HCENTER);

			if (!BikeRaceGuruMidlet.isNokiaAsha501()) {
				g.drawImage(backImage, canvasWidth, canvasHeight,
						Graphics.BOTTOM | Graphics.RIGHT);
			}

		} else if (currentState == stateLevelUp) {
			g.drawImage(nextLevelImage, 0, canvasHeight, Graphics.BOTTOM
					| Graphics.LEFT);
			if (!BikeRaceGuruMidlet.isNokiaAsha501()) {
				g.drawImage(backImage, canvasWidth, canvasHeight,
						Graphics.BOTTOM | Graphics.RIGHT);
			}

		}

	}

	/**
	 * Reloads the unlock table from storage, keys "type0" to "type6".
	 */
	private void loadBikeUnlocks() {

		for (byte i = 0; i < this.bikeUnlocks.length; i++) {
			String value = ScoreStore.loadValue("type" + i);
			if (value != null && value.length() > 0) {
				bikeUnlocks[i] = Integer.parseInt(value);
			}
		}
	}

	private static void drawCost(Graphics g) {
		if (canvasHeight < 320) {
			g.drawString("cost " + bikeCosts[selectedBike - 1], canvasWidth / 2
					- canvasWidth / 4 - canvasWidth / 12, canvasHeight / 2 + 40,
					Graphics.TOP | Graphics.LEFT);
		} else {
			g.drawString("cost    :" + bikeCosts[selectedBike - 1],
					canvasWidth / 2 - canvasWidth / 4, canvasHeight / 2 + 100,
					Graphics.TOP | Graphics.LEFT);
		}
	}

	/**
	 * Called back by the advertisement manager; switches to the pending state.
	 */
	public final void onCallback(int code) {
		// When the main canvas owns callbacks the call is passed on to it.
		if (BikeRaceGuruMidlet.callBackJuggar == 1) {
			BikeRaceGuruMidlet.midlet.mainCanvas.onCallback(code);

		} else {

			// -11 means return to the main canvas after the ad; any other pending value becomes
			// the new state, and pending resets to -1.
			if (pendingState == -11) {
				currentState = stateRunning;
				BikeRaceGuruMidlet.midlet.callMainCanvas();
			} else {
				currentState = pendingState;
			}
			pendingState = -1;
		}
	}

	/**
	 * The top of the HUD, below the ad banner.
	 */
	public final int getTop() {
		return adManager.getBannerHeight();
	}

	/**
	 * The height of the button strip at the bottom of the race.
	 */
	public final int getBottomMargin() {
		return pauseButtonImage.getHeight();
	}

	/**
	 * the method to call repaint.
	 */

	public final void refresh() {
		this.repaint();
	}

	protected final void pointerDragged(int x, int y) {
		if (currentState == stateRunning) {
			updateScene();

		}
	}

	/**
	 * Marks the selected bike, at index selectedBike - 1, as rideable.
	 */
	private void markSelectedBikeRideable() {

		for (byte i = 0; i < this.bikeUnlocks.length; i++) {
			if (i == selectedBike - 1) {
				this.bikeUnlocks[i] = -1;
			}
		}

	}

	private void saveBikeUnlocks() {
		for (byte i = 0; i < this.bikeUnlocks.length; i++) {

			ScoreStore.saveValue("type" + i, "" + bikeUnlocks[i]);
		}

	}

	/**
	 * Ends the race and unlocks every bike, bike 0 excluded, whose cost is below the score, then
	 * stores the table.
	 */
	public final void unlockAffordableBikes() {
		currentState = stateGameOver;
		for (byte i = 1; i < 7; i++) {
			if (this.game.score > bikeCosts[i]) {
				bikeUnlocks[i] = 1;
			}
		}
		markSelectedBikeRideable();
		saveBikeUnlocks();
	}

	protected final void keyPressed(int keyCode) {

		if (currentState == stateRunning) {
			if (keyCode == -1) {
				moving = true;
			}
			if (keyCode == Canvas.KEY_NUM4) {
				turboActive = true;
			} else if (keyCode == Canvas.KEY_NUM6) {
				protectorActive = true;
			}

		}
		if (currentState == stateSelect) {
			if (keyCode == -3) {
				selectedBike--;
				return;
			} else if (keyCode == -4) {

				selectedBike++;
				return;
			} else if (keyCode == -5) {

				// Only the bike marked -1 can start a race; its cost is taken off the score.
				if (bikeUnlocks[selectedBike - 1] == -1) {

					currentState = stateRunning;
					game.ensurePlayer();
					if (game.rider != null) {
						game.rider.setPlayerIndex(selectedBike);
					}
					this.game.score = this.game.score - bikeCosts[selectedBike - 1];
					startTimer();
					return;
				}
			}

		} else if (currentState == stateShop) {
			if (keyCode == -3) {
				selectedBike--;
				return;
			} else if (keyCode == -4) {

				selectedBike++;
				return;
			} else if (keyCode == -7) {
				MenuScreen.instance.mode = 1;
				BikeRaceGuruMidlet.display.setCurrent(MenuScreen.instance);
				return;
			}

			else if (keyCode == -5) {
				// A bought bike (1) becomes the rideable one and is saved before the race resumes.
				if (bikeUnlocks[selectedBike - 1] == 1) {
					markSelectedBikeRideable();
					saveBikeUnlocks();
					currentState = stateRunning;
					this.game.score = this.game.score - bikeCosts[selectedBike - 1];
					return;
				}
			}
		}

		if (currentState == stateGameOver) {
			// From game over, a selection past 6 goes back to the menu in mode 2 instead of to the
			// ad.
			if (selectedBike > 6) {
				markSelectedBikeRideable();
				saveBikeUnlocks();
				MenuScreen.instance.mode = 2;
				BikeRaceGuruMidlet.display.setCurrent(MenuScreen.instance);
				return;

			}

			// Any key but the three soft keys handled below shows an ad first.
			if (keyCode != -5 && keyCode != -6 && keyCode != -7) {
				currentState = stateAd;
			}
		}

		if (currentState == stateRunning) {

			this.game.moveByKey(keyCode);
		}
		switch (keyCode) {
		case -1:
			adManager.moveFocus(true, false);
			break;
		case -2:
			adManager.moveFocus(false, false);
			break;
		// Soft key -7 leaves the race through an ad; pending -11 sends the player to the main
		// canvas when it ends.
		case -7:

			if (currentState == stateRunning || currentState == stateLevelUp
					|| currentState == stateGameOver || currentState == stateBuy
					|| currentState == statePause) {
				this.game.reset();
				currentState = stateAd;
				pendingState = -11;

			}
			this.updateScene();
			moving = false;
			introShowing = true;
			protectorActive = false;
			turboActive = false;
			break;
		// Soft key -6 toggles pause and also confirms help, game over and level up screens.
		case -6:
			if (currentState == stateRunning) {
				currentState = statePause;
			} else if (currentState == stateHelp) {
				currentState = stateRunning;

			} else if (currentState == statePause) {
				currentState = stateRunning;

			} else if (currentState == stateGameOver) {
				currentState = stateRunning;
				this.game.reset();
			} else if (currentState == stateLevelUp) {
				currentState = stateRunning;
				this.game.resetPlayer();

			}
			this.updateScene();
			break;
		case -5:

			if (currentState == stateGameOver) {
				addScoreForm = new Form("Add Score");
				// Name field holds at most 100 characters.
				nameField = new TextField("Enter Name", "", 100, 0);
				backCommand = new Command("Back", Command.BACK, 1);
				saveCommand = new Command("Save", Command.OK, 0);
				addScoreForm.append(nameField);
				addScoreForm.addCommand(saveCommand);
				addScoreForm.addCommand(backCommand);
				addScoreForm.setCommandListener(this);
				BikeRaceGuruMidlet.display.setCurrent(addScoreForm);

			}

			break;

		}

		adManager.handleKey(keyCode);

		this.updateScene();
	}

	protected final void keyReleased(int keyCode) {
		game.stopMovement(keyCode);
	}

	// moves the road sprites along, places an item every 100 ticks and repaints.

	final void updateScene() {

		for (int i = 0; i < 2; i++) {
			if (roads[i] != null) {
				if (roads[i].bottom > getHeight()) {
					for (int j = 0; j < 2; j++) {
						if (roads[j] == null) {
							if (j == 0)
								roads[j] = new RoadSprite(0,
										roads[1].top - getHeight(),
										random, canvasHeight);
							else
								roads[j] = new RoadSprite(0,
										roads[0].top - getHeight(),
										random, canvasHeight);
						}
					}
				}
				if (roads[i].top > getHeight()) {
					roads[i] = null;
				}
			}
		}

		tickCounter++;
		// Every 100 calls a new x is picked between a quarter and two thirds of the width.
		if (tickCounter == 100) {
			int randomX = (RoadSprite.randomBetween(getWidth() / 4,
					getWidth() / 2 + getWidth() / 6));
			game.spawnCoinRow(randomX);
			tickCounter = 0;
		}

		this.repaint();

	}

	protected final void pointerReleased(int x, int y) {
		if (currentState == stateRunning) {
			game.onPointerReleased(x, y);
		}
	}

	// the pointer method to handle the pointer function.

	protected final void pointerPressed(int x, int y) {
		if (currentState == stateRunning) {
			// Touching the right-hand image beside the player sets protectorActive.
			if (x > this.getWidth() - protectorImage.getWidth()
					&& y > getHeight() / 2 + GameWorld.imgLeft.getHeight()
					&& y < getHeight() / 2 + GameWorld.imgLeft.getHeight()
							+ protectorImage.getHeight()) { // activate the protector.
				protectorActive = true;

			} if(x > GameWorld.imgLeft.getWidth()
					&& x < getWidth() - GameWorld.imgLeft.getWidth()) {
				if (!introShowing) { 
					moving = true;
				}
			}
			if (x < turboImage.getWidth()
					&& y < getHeight() / 2 + GameWorld.imgLeft.getHeight()
							+ turboImage.getHeight()
					&& y > getHeight() / 2 + GameWorld.imgLeft.getHeight()) { // activate the turbo.
				turboActive = true;
			}
		}

		// Touches in the select and buy screens are turned into the matching key codes: -3 left,
		// -4 right, -5 confirm.
		if (currentState == stateSelect) {
			if (y > canvasHeight / 2 - buttonLayout.leftArrow.getHeight()
					&& y < canvasHeight / 2 + buttonLayout.leftArrow.getHeight()) {
				if (x > 0
						&& x < canvasWidth / 2 - buttonLayout.areaImage.getWidth()
								/ 2) {
					this.keyPressed(-3);
					adManager.moveFocus(false, false);
					return;
				} else if (x > canvasWidth / 2 + buttonLayout.areaImage.getWidth()
						/ 2 && x < canvasWidth) {
					this.keyPressed(-4);
					adManager.moveFocus(false, false);
					return;
				}

			}
			if (y > canvasHeight / 2 - buttonLayout.areaImage.getHeight()
					/ 2 && y < canvasHeight / 2 && x > nextLevelImage.getWidth()
					&& x < canvasWidth - nextLevelImage.getWidth()) {
				this.keyPressed(-5);
				adManager.moveFocus(false, false);
				return;
			}

		} else if (currentState == stateShop) {
			if (y > canvasHeight / 2 - buttonLayout.leftArrow.getHeight()
					&& y < canvasHeight / 2 + buttonLayout.leftArrow.getHeight()) {
				if (x > 0
						&& x < canvasWidth / 2 - buttonLayout.areaImage.getWidth()
								/ 2) {
					this.keyPressed(-3);
					adManager.moveFocus(false, false);
					return;
				} else if (x > canvasWidth / 2 + buttonLayout.areaImage.getWidth()
						/ 2 && x < canvasWidth) {
					this.keyPressed(-4);
					adManager.moveFocus(false, false);
					return;
				}
			}
			if (y > canvasHeight / 2 - buttonLayout.areaImage.getHeight()
					/ 2 && y < canvasHeight / 2 && x > nextLevelImage.getWidth()
					&& x < canvasWidth - nextLevelImage.getWidth()) {
				this.keyPressed(-5);
				adManager.moveFocus(false, false);
				return;

			}
			if (y > canvasHeight / 2 + backImage.getHeight() + 5
					&& y < canvasHeight - adManager.getBannerHeight() && x < canvasWidth
					&& x > canvasWidth / 2 + backImage.getWidth()
					&& !BikeRaceGuruMidlet.isNokiaAsha501()) {
				// pressed back
				this.keyPressed(-7);
				adManager.moveFocus(false, false);
				return;
			}

		}

		// Bottom-left corner acts as soft key -6; bottom-right as -7 except on Nokia Asha 501,
		// which uses a BACK command.
		if (x < backImage.getWidth() && y > canvasHeight - backImage.getHeight()) {
			this.keyPressed(-6);
			this.repaint();
			return;
		}

		if (x > canvasWidth - backImage.getWidth()
				&& y > canvasHeight - backImage.getHeight()
				&& !BikeRaceGuruMidlet.isNokiaAsha501()) {
			this.keyPressed(-7);
			this.repaint();
			moving = false;
			introShowing = true;
			// Leaving the race also clears obstacles and speed so the next race starts still.
			for (int i = 0; i < this.game.obstacle.length; i++) {
				if (this.game.obstacle[i] != null)
					this.game.obstacle[i] = null;
			}
			speed = 0;
			return;
		}

		else if (x > canvasWidth / 2 - backImage.getWidth() / 2
				&& x < canvasWidth / 2 + backImage.getWidth() / 2
				&& y > canvasHeight - backImage.getHeight()
				&& currentState == stateGameOver) {
			this.keyPressed(-5);
			this.repaint();
			return;
		}

		if (currentState == stateRunning) {
			game.onPointerPressed(x, y);
		}

		adManager.onPointerPressed(x, y);

	}

	public final void commandAction(Command c, Displayable d) {
		if (c == nokiaBackCommand) {
			if (BikeRaceGuruMidlet.callBackJuggar == 2)
				this.keyPressed(-7);
		} else if (c == backCommand) {

			this.game.reset();
			this.currentState = stateRunning;
			BikeRaceGuruMidlet.midlet.callMainCanvas();

		} else if (c == saveCommand) {

			// A name needs at least two characters before the score is uploaded.
			if (nameField.getString().length() > 1) {

				this.uploader = new ScoreUploader(
						BikeRaceGuruMidlet.midlet.mainCanvas);
				String name = nameField.getString();
				uploader.addScore(GameWorld.score, name, name);
				this.game.reset();
				this.currentState = stateRunning;
				BikeRaceGuruMidlet.midlet.callMainCanvas();
			} else {

				RoadSprite.showMessage("Enter your name.");
			}
		}
	}
}
