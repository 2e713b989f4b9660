import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {
   private GameEngine engine;
   static String code1Number;
   static String appName;
   static String code3Number;
   static String backText;
   static String appVersion;
   static String code3Command;
   Image avatarTwo;
   Image avatarThree;
   Image avatarOne;
   Image moreFontImage;
   Image kdc3tsImage;
   Image hjzctsImage;
   Image backdrop;
   int carrierKind;
   int frameCount = 24;
   int labelY = 160;
   int costThreshold = 5;
   private static SaveData saveData;
   public static byte choice;
   public static boolean skipPrompt;
   Image iconImage;
   Image hqImage;
   Image frameImage2;
   MenuScreen menu;
   int patternIndex;
   int pendingCount;
   public static Random random = new Random();
   TextRenderer textRenderer;
   AudioManager audio;
   boolean needsRepaint;
   public static byte gameType = 1;
   public static byte difficulty = 0;
   public static byte state = -2;
   public static byte previousState = -1;
   public static byte nextState = -3;
   public static byte subState = 0;
   public static boolean flagSet;
   boolean showHint;
   boolean isBusy;
   boolean firstTime;
   public static boolean[] achievements = new boolean[24];
   public boolean[] cleared = new boolean[30];
   public static int playerScore;
   public static int fileIndex;
   boolean[] dirtyFlags = new boolean[5];
   public int[] firstRecord = new int[2];
   public int[] secondRecord = new int[2];
   public static int currentPlayer;
   public static int opponentPlayer;
   public static int gameMode;
   int menuIndex;
   int cursorRow;
   int borderWidth;
   int borderHeight;
   int frameCount2;
   short offsetX;
   short offsetY;
   short animFrameC;
   short cellSize;
   int centerX;
   int bonus;
   int combo2;
   int columns;
   int bossX;
   int bossY;
   int animOffset;
   int blinkTick;
   int hoverRow;
   int frameCounter;
   int altTicks;
   int fadeLevel;
   int boardOffsetX;
   int boardOffsetY;
   public static int countdownSeconds;
   public static int bestScore;
   int bonusLevel;
   int levelLimit;
   public static int coinCount;
   public static int savedX;
   public static int level2;
   public static int combo;
   int countdown;
   int enemyIndex;
   int coinCount2;
   int coinIndex;
   int bgX;
   int bgY;
   int spawnSpeed;
   int jumpHeight;
   int driftX;
   int fallSpeed;
   int tabIndex;
   int highlightX;
   int colCount;
   boolean gameStateFlag;
   int introTicks;
   int menuPhase;
   int iconIndex;
   FiveLink midlet;
   Thread gameThread;
   Board board;
   Actor boardTiles;
   Actor centerPiece;
   Actor background3;
   Actor infoPanel;
   Actor fadeActor;
   Actor bannerActor;
   Actor cloudActor;
   Actor bossActor;
   Actor coinActor;
   Actor gateActor;
   Actor ringPiece8;
   Actor doorActor;
   Actor overlayActor;
   Actor dialogB;
   Actor aiPanel;
   Actor bonusActor;
   Image coverImage;
   Image bottomBar;
   Image buttonImage2;
   Image menuImage;
   Image blackMenuFontImage;
   Image spriteImage6;
   Image backdropWon;
   Image backdropStart;
   Image backdropLose;
   Image labelSmall;
   Image handImage;
   Image currentBox;
   Image cellMarker;
   Image highlightSprite;
   Image exchangeBlackImage;
   Image exchangeRuleFontImage;
   Image buttonStrip;
   Image exchangeSureImage;
   Image pauseBadge;
   Image pauseBadgeGlow;
   Image background;
   Image cursorImage;
   Image logo;
   Image frameImage;
   Image arrowSheet;
   Image digitSheet;
   Image loading1Image;
   Image loading2Image;
   Image selector;
   Image numberStrip;
   Image background2;
   Image buttonSheet;
   Image buttonIcons;
   Image freedomPatternFont0Image;
   Image arrowImage;
   Image canJuFontImage;
   Image canJuChooseImage;
   Image canJuNumberImage;
   Image iconStrip;
   Image mapBlackGroundImage;
   Image fingerImage;
   Image houseImage;
   Image masterFontImage;
   Image hudPanel;
   Image masterInformationImage;
   Image counterImage;
   Image digitsImage;
   Image markerImage;
   Image gaugeImage;
   Image cloudImage;
   Image timeImage;
   Image avatar;
   Image header;
   Image effortLockImage;
   Image effortFontImage;
   Image effortTableImage;
   Image effortNumImage;
   Image hitImage;
   Image effortNum1Image;
   Image headerImage;
   Image spriteImage61;
   Image listImage;
   Image spriteImage63;
   Image handBanInformation1Image;
   Image handBanInformation2Image;
   Image handBanInformation3Image;
   Image buttonImage;
   Image iconSheet;
   Image spriteImage69;
   Image firstImage;
   Image secondImage;
   Image[] buttonImages = new Image[2];
   Image[] numberImages = new Image[3];
   Image[] cells = new Image[20];
   Image pauseImage;
   public static boolean pausedByHide;
   public static byte musicId;
   public static byte lastState;

   public boolean loadShortCodes() {
      boolean result;
      switch(this.engine.getCodeType()) {
      case 0:
         // In case 0 all three numbers come from the same getShortCode(2) entry. The three
         // commands differ only in their last tokens.
         code1Number = this.engine.getShortCode(2)[1];
         appName = this.engine.getShortCode(2)[1];
         code3Number = this.engine.getShortCode(2)[1];
         // These commands are built by string concatenation, which never yields null, so in case 0
         // the null check below always passes and the method returns true.
         backText = this.engine.getShortCode(2)[0] + " " + "114" + " " + "031" + " " + "Z600" + " " + this.engine.getChannelCode() + " " + this.engine.getDeviceCode() + " " + this.engine.getUserCode() + " " + this.engine.getSessionCode() + " " + "0" + " " + "01" + " " + "01" + " " + "Z600";
         appVersion = this.engine.getShortCode(2)[0] + " " + "114" + " " + "031" + " " + "Z600" + " " + this.engine.getChannelCode() + " " + this.engine.getDeviceCode() + " " + this.engine.getUserCode() + " " + this.engine.getSessionCode() + " " + "0" + " " + "17" + " " + "02" + " " + "Z600";
         code3Command = this.engine.getShortCode(2)[0] + " " + "114" + " " + "031" + " " + "Z600" + " " + this.engine.getChannelCode() + " " + this.engine.getDeviceCode() + " " + this.engine.getUserCode() + " " + this.engine.getSessionCode() + " " + "0" + " " + "17" + " " + "03" + " " + "Z600";
         if (code1Number == null || appName == null || code3Number == null) {
            System.out.println("获取短代码号码失败");
         } else {
            System.out.println("获取短代码号码成功");
         }

         // only the commands decide the result
         if (backText == null || appVersion == null || code3Command == null) {
            System.out.println("获取短代码指令失败");
            result = false;
         } else {
            System.out.println("获取短代码指令成功");
            result = true;
         }
         break;
      case 1:
         // In case 1, element 1 of each getDoCode result is the number and element 0 is the
         // command. Missing numbers are only logged and do not change the result.
         code1Number = engine.getDoCode(1, 114)[1];
         appName = engine.getDoCode(2, 114)[1];
         code3Number = engine.getDoCode(3, 114)[1];
         backText = engine.getDoCode(1, 114)[0];
         appVersion = engine.getDoCode(2, 114)[0];
         code3Command = engine.getDoCode(3, 114)[0];
         if (code1Number == null || appName == null || code3Number == null) {
            System.out.println("获取Do码号码失败");
         } else {
            System.out.println("获取Do码号码成功");
         }

         if (backText == null || appVersion == null || code3Command == null) {
            System.out.println("获取Do码指令失败");
            result = false;
         } else {
            System.out.println("获取Do码指令成功");
            result = true;
         }
         break;
      // Any other code type loads nothing and reports failure.
      default:
         result = false;
      }

      return result;
   }

   public void loadImages() {
      this.avatarTwo = ImageLoader.loadImage("/kdc3.png");
      this.avatarThree = ImageLoader.loadImage("/cj.png");
      this.avatarOne = ImageLoader.loadImage("/hjzc.png");
      this.moreFontImage = ImageLoader.loadImage("/moreFont.png");
      this.kdc3tsImage = ImageLoader.loadImage("/kdc3ts.png");
      this.backdrop = ImageLoader.loadImage("/cjts.png");
      this.hjzctsImage = ImageLoader.loadImage("/hjzcts.png");
   }

   public void releaseImages() {
      this.avatarTwo = null;
      this.avatarThree = null;
      this.avatarOne = null;
      this.moreFontImage = null;
      this.kdc3tsImage = null;
      this.backdrop = null;
      this.hjzctsImage = null;
      // The references are cleared first so the garbage-collection request can reclaim the images.
      System.gc();
   }

   public void loadSmsData() {
      // Code type 0 reads sms1.bin; every other type reads sms.bin.
      if (this.engine.getCodeType() == 0) {
         saveData = new SaveData("/data/sms1.bin", 0);
      } else {
         saveData = new SaveData("/data/sms.bin", 0);
      }

      saveData.load(false);
   }

   public void loadPendingImage() {
      // Only choice 97, 98 or 99 loads an image; any other value leaves all three fields
      // unchanged.
      switch(choice) {
      case 97:
         this.frameImage2 = ImageLoader.loadImage("/jz.png");
         break;
      case 98:
         this.hqImage = ImageLoader.loadImage("/hq.png");
         break;
      case 99:
         if (this.engine.getCodeType() == 0) {
            this.iconImage = ImageLoader.loadImage("/jh1.png");
         } else {
            this.iconImage = ImageLoader.loadImage("/jh.png");
         }
      }

   }

   public void releaseSpecialImages() {
      if (this.iconImage != null) {
         this.iconImage = null;
      }

      if (this.hqImage != null) {
         this.hqImage = null;
      }

      if (this.frameImage2 != null) {
         this.frameImage2 = null;
      }
   }

   public GameCanvas(FiveLink midlet) {
      // Full-screen mode is set first so that getWidth and getHeight report the full-screen size
      // stored in ImageLoader.
      this.setFullScreenMode(true);
      ImageLoader.screenWidth = this.getWidth();
      ImageLoader.screenHeight = this.getHeight();
      this.midlet = midlet;
      // The engine must exist before loadSmsData, because that method reads the engine's code
      // type.
      this.engine = new GameEngine(midlet);
      this.loadSmsData();
      this.menu = new MenuScreen(midlet, midlet.display, this, -6, -7, 240, 320, 31, 114);
      previousState = 0;
      nextState = 0;
      state = 0;
      this.pauseImage = ImageLoader.loadImage("/images/pause.png");
      this.loadStartImages();
      this.resetLayout();
      this.clearAchievements();
      this.loadProgress();
      this.textRenderer = new TextRenderer("/data/font.dat", true);
      this.audio = new AudioManager();
      this.loadScore();
      // The thread starts last, so the run loop only ever sees fully initialized fields.
      if (this.gameThread == null) {
         this.gameThread = new Thread(this);
         this.gameThread.start();
      }

   }

   /**
    * Hiding the canvas in any of the listed states does nothing. In any other state it flags the
    * pause and stops and releases audio, and showNotify then switches to state 7.
    */
   public void hideNotify() {
      if (state != 18 && state != 23 && state != 17 && state != 19 && state != 20 && state != 21 && state != 22 && state != 113 && state != 111 && state != 112) {
         pausedByHide = true;
         if (this.audio.isPlaying()) {
            this.audio.stop();
            this.audio.release();
         }
      }

   }

   public void showNotify() {
      if (pausedByHide) {
         state = 7;
      }

   }

   protected void updateInput(long dt) {
      GameInput.update(dt);
   }

   protected void keyPressed(int keyCode) {
      GameInput.press(GameInput.mapKey(this, keyCode));
   }

   protected void keyReleased(int keyCode) {
      GameInput.release(GameInput.mapKey(this, keyCode));
   }

   public void run() {
      try {
         long elapsed = 0L;
         long ts = 0L;

         while(true) {
            ts = System.currentTimeMillis();
            this.updateInput(elapsed);
            this.handleInput();
            this.updateState(elapsed);
            this.repaint();
            this.serviceRepaints();
            elapsed = System.currentTimeMillis() - ts;
            // Each frame is padded to 50 ms (about 20 frames per second). A frame that overruns
            // passes at most 50 ms to the next update.
            if (50L > elapsed) {
               Thread.sleep(50L - elapsed);
            } else {
               elapsed = 50L;
            }

            // With 50 ms frames, adding 50 per frame reaches 1000 after 20 frames, so in game mode
            // 1 countdownSeconds drops by one about once a second. This runs only in state 3 and
            // stops while pausedByHide is set.
            if (state == 3 && state != 7 && !pausedByHide) {
               if (gameMode == 1) {
                  bestScore += 50;
                  if (bestScore >= 1000) {
                     --countdownSeconds;
                     bestScore = 0;
                  }
               }

               this.updatePlayTime();
            }
         }
      } catch (Exception var5) {
         System.out.println("线程出错----------------");
      }
   }

   private void updateState(long dt) {
      switch(state) {
      case 0:
         ++this.introTicks;
         switch(subState) {
         case 0:
            // The intro moves to sub-state 1 at 40 ticks and to 2 at 80 ticks (2 s and 4 s at 50
            // ms per frame). Case 1 falls through into the empty case 2.
            subState = (byte)(this.introTicks >= 40 ? 1 : 0);
            break;
         case 1:
            subState = (byte)(this.introTicks >= 80 ? 2 : 1);
         case 2:
         default:
            break;
         case 3:
            // blinkTick cycles through 0 to 200.
            this.blinkTick = this.blinkTick >= 200 ? 0 : this.blinkTick + 1;
            this.centerPiece.update(dt);
            this.boardTiles.update(dt);
         }
         break;
      case 1:
         this.infoPanel.update(dt);
         // The overlay animates only after the info panel has finished. The hint appears once both
         // have finished.
         if (!this.infoPanel.active) {
            this.overlayActor.update(dt);
         }

         if (!this.overlayActor.active && !this.infoPanel.active) {
            this.showHint = true;
         }

         this.updatePieces(currentPlayer, opponentPlayer, dt);
         break;
      case 2:
         switch(nextState) {
         case 0:
         default:
            break;
         case 1:
            this.initStage(this.animOffset, (byte)1);
            break;
         case 3:
            this.loadStage(this.animOffset, (byte)3, (byte)gameMode);
         }
         break;
      case 3:
         // hoverRow counts up to 201, then wraps to 0.
         this.hoverRow = this.hoverRow > 200 ? 0 : this.hoverRow + 1;
         this.background3.update(dt);
         this.handleClick(countdownSeconds, gameMode);
         this.updateTurn();
         break;
      case 4:
         this.aiPanel.update(dt);
         break;
      case 5:
         this.dialogB.update(dt);
         break;
      case 10:
         this.frameCounter = this.frameCounter > 200 ? 0 : this.frameCounter + 1;
         this.bonusActor.update(dt);
         break;
      case 11:
         this.fadeLevel = this.fadeLevel > 200 ? 0 : this.fadeLevel + 1;
         // The cloud moves right by spawnSpeed each frame until it is a full cloud width past the
         // right edge, then it respawns.
         if (this.bgX > ImageLoader.screenWidth + this.cloudImage.getWidth()) {
            this.resetSpawn();
         } else {
            this.bgX += this.spawnSpeed;
         }
         break;
      case 23:
         ++this.patternIndex;
         // The menu result is polled every 60 frames (about 3 s). Any other result simply restarts
         // the count.
         if (this.patternIndex >= 60) {
            // -1 leads to state 17, -2 to state 18
            if (this.menu.getResult() == -1) {
               previousState = state;
               state = 17;
               nextState = 17;
            } else if (this.menu.getResult() == -2) {
               previousState = state;
               state = 18;
               nextState = 18;
            }

            this.patternIndex = 0;
         }
      }

      // State 7 is never recorded, so lastState keeps the state that was active before the pause.
      if (state != 7) {
         lastState = state;
      }

   }

   protected void pointerPressed(int x, int y) {
      // Only two 60×60 corners react to touch. On a 240×320 screen, x 1–59 with y 261–319 acts as
      // key -6, and x 181–239 with the same y range acts as key -7. Other touches are ignored.
      if (x > 0 && x < 60 && y < ImageLoader.screenHeight && y > ImageLoader.screenHeight - 60) {
         this.keyPressed(-6);
      } else {
         if (x >= ImageLoader.screenWidth || x <= ImageLoader.screenWidth - 60 || y >= ImageLoader.screenHeight || y <= ImageLoader.screenHeight - 60) {
            return;
         }

         this.keyPressed(-7);
      }

   }

}
