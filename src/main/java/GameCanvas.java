import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

/**
 * Implements Runnable so that the constructor can start the game loop on its own thread through
 * run.
 */
public class GameCanvas extends Canvas implements Runnable {
   /**
    * Supplies the code type (0 or 1) that picks between two bundled data files and two prompt
    * images, and the code strings that canSendMessage turns into message texts.
    */
   private GameEngine engine;
   /**
    * canSendMessage fills these six strings as three pairs: backText with code1Number for choice
    * 99, appVersion with appName for 98, and code3Command with code3Number for 97. State 110
    * passes each pair's text and number to saveData.prepareMessage.
    */
   static String code1Number;
   static String appName;
   static String code3Number;
   static String backText;
   static String appVersion;
   static String code3Command;
   /**
    * The three top images, the three bottom images and labelStrip are loaded together by
    * loadHelpImages and nulled together by releaseHelpImages; states 16 and 24 draw the top and
    * bottom image whose suffix equals linkIndex.
    */
   Image pageTopImage1;
   Image pageTopImage2;
   Image pageTopImage0;
    // 文字条图片，横向等分为 labelColumns 格
   Image labelStrip;
   Image pageBottomImage1;
   Image pageBottomImage0;
	/**
	 * 背景图片
	 */
   Image pageBottomImage2;
   /**
    * Page shown on states 16 and 24, kept within 0..2 by the left and right handlers; the
    * bottom-left key opens the app-property URL for that page and quits.
    */
   int linkIndex;
   /**
    * Number of equal cells in labelStrip. A title of n cells starting at cell c is cut at x = c *
    * (width / 24) with width n * (width / 24), so linkIndex 1 uses cells 8 to 13.
    */
   int labelColumns = 24;
   int pageBottomY = 160;
   /**
    * Unlock gate threshold: a gated action goes to the message prompt only when coinCount is at
    * least this value and the matching SaveData record is missing or not unlocked, so with fewer
    * than 5 coins those features open directly.
    */
   int costThreshold = 5;
   /**
    * Static and created once by loadSmsData in the constructor. hasRecord and isUnlocked on record
    * 0 gate menu entries 0 to 3 and the result screen, and on record 2 the hint and puzzle answer;
    * confirmUnlock(0), (1) and (2) back choices 99, 98 and 97. It also sends the messages and
    * reports their outcome to state 113.
    */
   private static SaveData saveData;
    // 当前选择
   public static byte choice;
   /**
    * Set when the undo unlock succeeds in state 112 and cleared when it fails; while it is true
    * the board's back key undoes without reaching the prompt. It is not written to any record
    * store, so it starts false on each run.
    */
   public static boolean codeLoadState;
   /**
    * Prompt images for choices 99, 98 and 97; loadPendingImage loads the one for the current
    * choice and releasePendingImage nulls all three.
    */
   Image iconImage;
   Image hqImage;
   Image frameImage2;
   /**
    * Handles the more-games page, the ranking request and the score upload; its replies are polled
    * in states 20 and 23.
    */
   MenuScreen menu;
   /**
    * Frames spent on the ranking wait screen (23); every 60 frames, about 3 s at the nominal 50
    * ms, updateState reads menu.getResult and resets this count.
    */
   int rankingWaitTicks;
   /**
    * Frames spent on the upload wait screen (20); counted in handleInput once per frame and reset
    * whenever the wait starts or ends.
    */
   int uploadWaitTicks;
   public static Random random = new Random();
   TextRenderer textRenderer;
   AudioManager audio;
   boolean musicOn;
   /**
    * Rule variant handed to Board: 1 or 2 chosen on the free-game setup screen and forced to 1 for
    * master and puzzle games. It also picks the setup icon row (gameType - 1) and, when above 1,
    * makes a restored move count one lower than the saved one.
    */
   public static byte gameType = 1;
   /**
    * Computer strength that computerMove passes to PathFinder.findHint: 0 to 2 on the free setup
    * screen, mapped from the master level on the map, and fixed at 1 for puzzles.
    */
   public static byte difficulty = 0;
	/**
	 * 当前状态
	 */
   public static byte state = -2;
	/**
	 * 前一个状态
	 */
   public static byte previousState = -1;
	/**
	 * 下一个状态
	 */
   public static byte nextState = -3;
   /**
    * Step within the intro: 0 and 1 are the two timed splash images, 2 is the music question and 3
    * is the cover that waits for confirm.
    */
   public static byte subState = 0;
   /**
    * Rule flag handed to Board, tryMove and placeComputerMove: false for free games, true for
    * master and puzzle games, and restored from the save when a slot is loaded.
    */
   public static boolean flagSet;
   /**
    * Becomes true once the menu's infoPanel and overlayActor have both stopped moving; paintWheel
    * draws the entry names only while it is set.
    */
   boolean wheelVisible;
   /**
    * True while a hint is displayed: a blinking hint cell in free and master games, or the answer
    * overlay in puzzles. Confirm and pause clear it, and updateTurn clears it on every frame once
    * the game is over.
    */
   boolean hintShown;
   /**
    * Set when a puzzle starts or a puzzle save is loaded. While true, the first confirm,
    * bottom-left or back press on the board only clears it, and paint draws the notice badge.
    */
   boolean firstTime;
	/**
	 * 成就信息
	 */
   public static boolean[] achievements = new boolean[24];
    /**
     * One flag per level cell in paintPuzzleGrid: 30 cells in rows of six.
     */
   public boolean[] collected = new boolean[30];
   /**
    * Move counter: after a move in an exchange round the swap screen opens when it equals 4, swap
    * placement adds one and its undo removes one, and drawCounters shows it halved.
    */
   public static int moveNumber;
   /**
    * Selected save slot, clamped to 0..4 by up and down on state 9.
    */
   public static int fileIndex;
   boolean[] dirtyFlags = new boolean[5];
   /**
    * Column and row of the first and second cells placed during a swap (steps 2 and 3 of state 8),
    * kept so that those cells can be cleared again on confirm or undo.
    */
   public int[] firstRecord = new int[2];
   public int[] secondRecord = new int[2];
   /**
    * Main-menu entry 0..11, kept after the menu is left: the result screen branches on it (0 free,
    * 1 master, 2 puzzle, 3 loaded save), and it is passed as the mode to computeScoreDelta and
    * checkAchievements.
    */
   public static int menuSelection;
   public static int lastMenuSelection;
   /**
    * Game kind: 0 free, 1 master with a per-move countdown, 2 puzzle. Loading a save copies
    * board.getResult into it, where -1 marks an empty slot.
    */
   public static int gameMode;
   /**
    * Pause-menu item 0..6, wrapping at both ends; showPause resets it to 0.
    */
   int pauseIndex;
   /**
    * Row on the free setup screen: 0 chooses gameType, 1 chooses difficulty.
    */
   int optionRow;
   /**
    * Puzzle picker cell, column 0..5 and row 0..4. The puzzle number is row * 6 + column + 1, so
    * row 2, column 3 opens file 16, and collected uses that number minus one as its index.
    */
   int puzzleColumn;
   int puzzleRow;
   int exchangeStep;
   /**
    * Board geometry set by resetLayout: origin (21, 60), 14-pixel cells and 13-pixel pieces.
    * drawCell, paintHighlight, paintCellMarkers and the cursor formulas all map a cell to pixels
    * with these four values.
    */
   short offsetX;
   short offsetY;
   short pieceSize;
   short cellSize;
   /**
    * Pixel position of the board cursor, recomputed at the end of every state-3 and state-8 input
    * pass that does not return early.
    */
   int cursorX;
   int cursorY;
   /**
    * Board cursor cell, each coordinate kept within 0..14 for the 15 by 15 grid; reset to 7, 7 by
    * resetLayout and on most exits from a game.
    */
   int cursorRow;
   int cursorCol;
    // 记录棋盘显示偏移
   int hintX;
   int hintY;
    // 加载图片的顺序
   int loadStep;
    // 光标闪烁tick
   int blinkTick;
   /**
    * Board frame counter that wraps after 201; drives the cursor-box blink, the hint blink and the
    * last-move highlight frames.
    */
   int frameCount;
   int frameCounter;
   /**
    * Frames counted once the game is over; updateTurn waits for 50 of them (about 2.5 s) before a
    * win or loss reaches the result screen.
    */
   int waitTicks;
   int mapTicks;
   /**
    * Cell of the computer's last move, set by computerMove; -1 in either coordinate hides the
    * highlight, and undo, restart and the result screen's exits set both to -1.
    */
   int boardOffsetX;
   int boardOffsetY;
   /**
    * Seconds left for the current move in master games; a player move and each new master game set
    * it to 30, run lowers it, and checkTimeout ends the game at 0 or below.
    */
   public static int countdownSeconds;
   /**
    * Milliseconds counted toward the next countdown second, 50 per board frame.
    */
   public static int countdownMillis;
   /**
    * Set to 1, 5 or 10 by updatePlayTime when a play-time achievement is reached.
    */
   int timeReward;
   /**
    * Board frames played in total, saved and restored with progress; at a nominal 50 ms, 72000
    * frames make one hour.
    */
   int playTicks;
   /**
    * Persisted counters restored by loadProgress. coinCount is compared with costThreshold and
    * passed to checkAchievements as its games count; winCount and lossCount are passed as wins and
    * losses.
    */
   public static int coinCount;
   public static int winCount;
   public static int lossCount;
   /**
    * Number of true entries in collected, recomputed by countUnlocked.
    */
   public static int collectedCount;
   /**
    * Selected master level 0..4 on the map; up raises it and down lowers it.
    */
   int masterLevel;
   /**
    * Master rating, changed only by adjustScore, saved in the score store and turned into a tier
    * 0..4 by getTier.
    */
   int masterScore;
   int nextThreshold;
   /**
    * Last result of computeScoreDelta, which paintResult shows with its sign.
    */
   int scoreDelta;
   /**
    * Cloud drift on the master map: position, speed per frame and the offset of its second half,
    * all randomised by resetCloud.
    */
   int cloudX;
   int cloudY;
   int cloudSpeed;
   int cloudOffsetY;
   int cloudOffsetX;
   /**
    * Achievement page 0..7, three achievements per page.
    */
   int achievementPage;
   /**
    * Help screen state: tabIndex 0..3 chooses the tab, while rulesPage 0..4 and forbiddenPage 0..2
    * page through tabs 0 and 2 once helpDetailOpen is true.
    */
   int tabIndex;
   int rulesPage;
   int forbiddenPage;
   boolean helpDetailOpen;
   /**
    * Frames since start, used to time the two splash images.
    */
   int introTicks;
   /**
    * Music volume, one of 0, 20, 50 or 100, which the sound screen shows through iconIndex 6, 3, 4
    * or 5.
    */
   int volume;
   int iconIndex;
   FiveLink midlet;
   Thread gameThread;
   /**
    * Game board, replaced by a new Board whenever a game starts or the save list is read.
    */
   Board board;
   /**
    * Intro actors built by loadStartImages and nulled by releaseIntroImages.
    */
   Actor coverTitle;
   Actor centerPiece;
   /**
    * Board, result and pause actors built by loadStage steps 10 to 30 and nulled by
    * releaseStageImages; resultActor.moving also gates the result-screen keys and decides whether
    * drawCounters draws in master games.
    */
   Actor boardActor;
   /**
    * Menu actors built by initStage steps 10 to 100: infoPanel and overlayActor animate in first,
    * and the eight from fadeActor to doorActor are the wheel pieces for entries 0 to 7, reused for
    * entries 8 to 11. releaseMenuImages nulls all ten.
    */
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
   Actor resultActor;
   Actor pauseActor;
   /**
    * Free-setup actor, built again on every loadFreedomImages call.
    */
   Actor setupActor;
   Image coverImage;
   Image bottomBar;
   Image buttonImage2;
   Image menuImage;
   Image blackMenuFontImage;
   Image whiteMenuFontImage;
   Image puzzleBoardImage;
   Image freeBoardImage;
   Image masterBoardImage;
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
   Image titleImage;
   Image cloudImage;
   Image timeImage;
   Image scoreTableImage;
   Image header;
   Image effortLockImage;
   Image effortFontImage;
   Image effortTableImage;
   Image effortNumImage;
   Image hitImage;
   Image effortNum1Image;
   Image headerImage;
   Image withInformationBImage;
   Image listImage;
   Image withChooseImage;
   Image handBanInformation1Image;
   Image handBanInformation2Image;
   Image handBanInformation3Image;
   Image buttonImage;
   Image iconSheet;
   Image pressKeyImage;
   Image firstImage;
   Image secondImage;
   /**
    * Piece frames cut from piece.png by loadStage step 50. Step 60 copies them into numberImages
    * slots 1 and 2 so that a board value of 1 or 2 indexes numberImages directly; slot 0 is never
    * drawn because paintBoard skips empty cells.
    */
   Image[] pieceImages = new Image[2];
   Image[] numberImages = new Image[3];
   /**
    * Answer overlay frames cut from methods.png, only for puzzles; an answer value v is drawn with
    * cells[v - 1].
    */
   Image[] cells = new Image[20];
   /**
    * Loaded once in the constructor and drawn only by state 7.
    */
   Image pauseImage;
   /**
    * Set by hideNotify and cleared when state 7 is left; while it is true, run neither counts down
    * nor adds play time.
    */
   public static boolean pausedByHide;
   /**
    * Track last started by setMusic, replayed when state 7 is left.
    */
   public static byte musicId;
   /**
    * State seen by the last updateState pass other than 7; leaving state 7 restores it.
    */
   public static byte lastState;

   /**
    * Refreshes the six static message strings from the engine and returns true only when all three
    * texts are non-null. Code type 0 reads one short-code pair (2) for every item: element 1 is
    * the number and each text starts with element 0. Code type 1 reads getDoCode items 1 to 3,
    * element 1 as the number and element 0 as the text. Any other type returns false and leaves
    * the strings as they were. A missing number is only logged and does not change the result.
    */
   public boolean canSendMessage() {
      boolean result;
      switch(this.engine.getCodeType()) {
      case 0:
         code1Number = this.engine.getShortCode(2)[1];
         appName = this.engine.getShortCode(2)[1];
         code3Number = this.engine.getShortCode(2)[1];
         // The three texts share element 0, fixed fields and the engine's channel, device, user
         // and session codes, all joined by single spaces; they differ only in the two fields
         // before the last one.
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
         // Each item's getDoCode call is made twice, once for the number and once for the text.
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
      default:
         result = false;
      }

      return result;
   }

   /**
    * Loads the images for the link pages, states 16 and 24; menu entries 9 and 11 call it before
    * entering those states.
    */
   public void loadHelpImages() {
      this.pageTopImage1 = ImageLoader.load("/kdc3.png");
      this.pageTopImage2 = ImageLoader.load("/cj.png");
      this.pageTopImage0 = ImageLoader.load("/hjzc.png");
      this.labelStrip = ImageLoader.load("/moreFont.png");
      this.pageBottomImage1 = ImageLoader.load("/kdc3ts.png");
      this.pageBottomImage2 = ImageLoader.load("/cjts.png");
      this.pageBottomImage0 = ImageLoader.load("/hjzcts.png");
   }

   /**
    * Nulls the seven fields loadHelpImages sets and hints the garbage collector; state 24 calls it
    * before returning to the menu.
    */
   public void releaseHelpImages() {
      this.pageTopImage1 = null;
      this.pageTopImage2 = null;
      this.pageTopImage0 = null;
      this.labelStrip = null;
      this.pageBottomImage1 = null;
      this.pageBottomImage2 = null;
      this.pageBottomImage0 = null;
      System.gc();
   }

   /**
    * Must run before anything reads saveData; the constructor calls it once, right after the
    * engine exists. Code type 0 uses sms1.bin and any other value sms.bin.
    */
   public void loadSmsData() {
      if (this.engine.getCodeType() == 0) {
         saveData = new SaveData("/data/sms1.bin", 0);
      } else {
         saveData = new SaveData("/data/sms.bin", 0);
      }

      saveData.load(false);
   }

   /**
    * Loads only the prompt image named by choice; paint state 110 draws that field, so choice must
    * be assigned before this call and before state becomes 110. A choice other than 97, 98 or 99
    * loads nothing.
    */
   public void loadPendingImage() {
      switch(choice) {
      case 97:
         this.frameImage2 = ImageLoader.load("/jz.png");
         break;
      case 98:
         this.hqImage = ImageLoader.load("/hq.png");
         break;
      case 99:
         if (this.engine.getCodeType() == 0) {
            this.iconImage = ImageLoader.load("/jh1.png");
         } else {
            this.iconImage = ImageLoader.load("/jh.png");
         }
      }

   }

   /**
    * Nulls all three prompt images whatever choice is; called when a failed or abandoned prompt
    * goes back.
    */
   public void releasePendingImage() {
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

   /**
    * Setup order matters: the screen size goes into ImageLoader before any centring reads it, the
    * engine exists before loadSmsData asks for its code type, and progress, font, audio and score
    * are all ready before the loop thread starts reading them. All three state fields start at 0,
    * the intro.
    */
   public GameCanvas(FiveLink midlet) {
      this.setFullScreenMode(true);
      ImageLoader.screenWidth = this.getWidth();
      ImageLoader.screenHeight = this.getHeight();
      this.midlet = midlet;
      this.engine = new GameEngine(midlet);
      this.loadSmsData();
      // -6 and -7 are the same key codes that pointerPressed sends for the two bottom corners.
      this.menu = new MenuScreen(midlet, midlet.display, this, -6, -7, 240, 320, 31, 114);
      previousState = 0;
      nextState = 0;
      state = 0;
      this.pauseImage = ImageLoader.load("/images/pause.png");
      this.loadStartImages();
      this.resetLayout();
      // Clearing first means that a missing or empty progress record leaves every flag false.
      this.clearAchievements();
      this.loadProgress();
      this.textRenderer = new TextRenderer("/data/font.dat", true);
      this.audio = new AudioManager();
      this.loadScore();
      if (this.gameThread == null) {
         this.gameThread = new Thread(this);
         this.gameThread.start();
      }

   }

   /**
    * Outside the ranking and upload screens 17 to 23 and the prompt screens 111 to 113, hiding
    * sets pausedByHide and stops the music; the state change itself waits for showNotify.
    */
   public void hideNotify() {
      if (state != 18 && state != 23 && state != 17 && state != 19 && state != 20 && state != 21 && state != 22 && state != 113 && state != 111 && state != 112) {
         pausedByHide = true;
         if (this.audio.isPlaying()) {
            this.audio.stop();
            this.audio.close();
         }
      }

   }

   /**
    * A flagged hide turns into the state-7 resume screen; leaving it with the bottom-right key
    * returns to lastState and replays musicId.
    */
   public void showNotify() {
      if (pausedByHide) {
         state = 7;
      }

   }

   protected void updateInput(long dt) {
      GameInput.update(dt);
   }

   /**
    * Key codes go through GameInput.mapKey into bit flags. handleInput tests GameInput.pressedKeys
    * with masks such as 0x1010 (left), 0x2040 (right), 0x404 (up), 0x900 (down) and 0x4020
    * (confirm), and with 0x8000 and 0x10000, the keys whose labels are drawn at the bottom left
    * and right.
    */
   protected void keyPressed(int keyCode) {
      GameInput.press(GameInput.mapKey(this, keyCode));
   }

   protected void keyReleased(int keyCode) {
      GameInput.release(GameInput.mapKey(this, keyCode));
   }

   /**
    * Each pass polls input, applies it, advances animation and paints synchronously through
    * serviceRepaints, then sleeps out the rest of 50 ms. Any exception ends the loop, and with it
    * all further updates and repaints.
    */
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
            // Elapsed is measured before the sleep, so the next pass receives the work time of
            // this pass rather than the full frame; a pass of 50 ms or more is handed on as
            // exactly 50.
            elapsed = System.currentTimeMillis() - ts;
            if (50L > elapsed) {
               Thread.sleep(50L - elapsed);
            } else {
               elapsed = 50L;
            }

            // Game time runs only on the board and not after a hide, counting a nominal 50 ms per
            // pass: 20 passes make one countdown second in master games, whatever the real frame
            // length.
            if (state == 3 && state != 7 && !pausedByHide) {
               if (gameMode == 1) {
                  countdownMillis += 50;
                  if (countdownMillis >= 1000) {
                     --countdownSeconds;
                     countdownMillis = 0;
                  }
               }

               this.updatePlayTime();
            }
         }
      } catch (Exception var5) {
         // Only logged; after this the loop thread has ended.
         System.out.println("线程出错----------------");
      }
   }

   /**
    * Advances animation for the current state once per frame, after handleInput has applied that
    * frame's keys.
    */
   private void updateState(long dt) {
      switch(state) {
      case 0:
         ++this.introTicks;
         // Example: introTicks 40 moves subState 0 to 1 and 80 moves it to 2, two seconds per
         // splash at 50 ms; subState 2 waits for the music answer and 3 animates the cover.
         switch(subState) {
         case 0:
            subState = (byte)(this.introTicks >= 40 ? 1 : 0);
            break;
         case 1:
            subState = (byte)(this.introTicks >= 80 ? 2 : 1);
         case 2:
         default:
            break;
         case 3:
            this.blinkTick = this.blinkTick >= 200 ? 0 : this.blinkTick + 1;
            this.centerPiece.update(dt);
            this.coverTitle.update(dt);
         }
         break;
      case 1:
         // The info panel slides in first; the overlay animates only after the panel stops, and
         // the wheel names appear once both have stopped.
         this.infoPanel.update(dt);
         if (!this.infoPanel.moving) {
            this.overlayActor.update(dt);
         }

         if (!this.overlayActor.moving && !this.infoPanel.moving) {
            this.wheelVisible = true;
         }

         this.updatePieces(menuSelection, lastMenuSelection, dt);
         break;
      case 2:
         // One asset group per frame. initStage and loadStage each add 10 to loadStep, which
         // drawLoading uses as the progress width, and their step 150 switches to state 1 or 3.
         // gameMode is handed to loadStage as the variant that picks the board art.
         switch(nextState) {
         case 0:
         default:
            break;
         case 1:
            this.initStage(this.loadStep, (byte)1);
            break;
         case 3:
            this.loadStage(this.loadStep, (byte)3, (byte)gameMode);
         }
         break;
      case 3:
         // frameCount counts up to 201, then wraps to 0.
         this.frameCount = this.frameCount > 200 ? 0 : this.frameCount + 1;
         this.boardActor.update(dt);
         // At 0 seconds in a master game checkTimeout ends the game; updateTurn then moves to the
         // result screen once the board reports game over.
         this.checkTimeout(countdownSeconds, gameMode);
         this.updateTurn();
         break;
      case 4:
         this.pauseActor.update(dt);
         break;
      case 5:
         this.resultActor.update(dt);
         break;
      case 10:
         this.frameCounter = this.frameCounter > 200 ? 0 : this.frameCounter + 1;
         this.setupActor.update(dt);
         break;
      case 11:
         this.mapTicks = this.mapTicks > 200 ? 0 : this.mapTicks + 1;
         // The cloud moves right by cloudSpeed each frame until it is a full cloud width past the
         // right edge, then it respawns.
         if (this.cloudX > ImageLoader.screenWidth + this.cloudImage.getWidth()) {
            this.resetCloud();
         } else {
            this.cloudX += this.cloudSpeed;
         }
         break;
      case 23:
         // Every 60 frames the ranking reply is read; results other than -1 and -2 keep waiting
         // for another 60 frames.
         ++this.rankingWaitTicks;
         if (this.rankingWaitTicks >= 60) {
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

            this.rankingWaitTicks = 0;
         }
      }

      // State 7 is never recorded, so lastState keeps the screen that was active when the hide
      // came.
      if (state != 7) {
         lastState = state;
      }

   }

   /**
    * A 60-pixel square in each bottom corner acts as a soft key: on a 240 by 320 screen, x 1..59
    * with y 261..319 sends -6, and x 181..239 with y 261..319 sends -7. Touches anywhere else are
    * ignored.
    */
   protected void pointerPressed(int x, int y) {
      if (x > 0 && x < 60 && y < ImageLoader.screenHeight && y > ImageLoader.screenHeight - 60) {
         this.keyPressed(-6);
      } else {
         if (x >= ImageLoader.screenWidth || x <= ImageLoader.screenWidth - 60 || y >= ImageLoader.screenHeight || y <= ImageLoader.screenHeight - 60) {
            return;
         }

         this.keyPressed(-7);
      }

   }


	/**
	 * Applies the keys in GameInput.pressedKeys to the current state. Within a state the masks are
	 * tested in a fixed order and the first match decides, so one frame performs at most one
	 * action; a screen change assigns state, usually together with previousState and nextState.
	 */
	private void handleInput()
	{
		switch (state)
		{
		case 0:
			switch (subState)
			{
			case 2:
				// The bottom-left answer turns music on at volume 50 (icon 4) and the bottom-right
				// answer turns it off (volume 0, icon 6); either answer moves on to the cover.
				if ((GameInput.pressedKeys & 0x8000) != 0)
				{
					volume = 50;
					iconIndex = 4;
					musicOn = true;
					setMusic(musicOn, (byte) 0);
					subState = 3;
					break;
				}
				if ((GameInput.pressedKeys & 0x10000) != 0)
				{
					volume = 0;
					iconIndex = 6;
					musicOn = false;
					setMusic(musicOn, (byte) 0);
					subState = 3;
				}
				break;
			case 3:
				if ((GameInput.pressedKeys & 0x4020) != 0)
				{
					// While `coverTitle.moving` is set, the confirm key is ignored.
					if (coverTitle.moving)
						return;
					// The intro images are dropped and the loading images loaded before state
					// becomes 2, because drawLoading draws them on the very next paint.
					releaseIntroImages();
					//加载读条画面
					loadLoadingImages();
					previousState = state;
					state = 2;
					nextState = 1;
				}
				break;
			default:
				break;
			}
			break;
			//主菜单
		case 1:
			if ((GameInput.pressedKeys & 0x4020) != 0)
			{
				// Gate for record 0: with at least costThreshold coins and record 0 missing or
				// locked, entries 0 to 3, which lead to states 10, 11, 12 and 9, go to the prompt
				// with choice 99 instead; entries 4 to 11 are never gated.
				if (saveData.hasRecord(0) && saveData.isUnlocked(0) || coinCount < costThreshold
						|| menuSelection != 0 && menuSelection != 1 && menuSelection != 2 && menuSelection != 3)
				{
					switch (menuSelection)
					{
					// A free game has no countdown and uses rule flag false.
					case 0:
						releaseMenuImages();
						loadFreedomImages();
						countdownSeconds = 0;
						flagSet = false;
						previousState = state;
						state = 10;
						nextState = 10;
						break;
					case 1:
						releaseMenuImages();
						loadMasterImages();
						resetCloud();
						previousState = state;
						state = 11;
						nextState = 11;
						break;
					case 2:
						releaseMenuImages();
						loadCanJuImages();
						countdownSeconds = 0;
						flagSet = true;
						previousState = state;
						state = 12;
						nextState = 12;
						break;
					case 3:
						releaseMenuImages();
						loadSaveSlotImages();
						// This Board only reads the saved slots for drawSaveSlots; choosing a slot
						// builds the board that is actually played.
						board = new Board(this, (byte) 0, flagSet);
						board.loadSaves();
						previousState = state;
						state = 9;
						nextState = 9;
						break;
					case 4:
						releaseMenuImages();
						loadEffortImages();
						previousState = state;
						state = 13;
						nextState = 13;
						break;
					case 5:
						releaseMenuImages();
						loadSettingsImages();
						previousState = state;
						state = 15;
						nextState = 15;
						break;
					case 6:
						releaseMenuImages();
						loadHandBanImages();
						tabIndex = 0;
						previousState = state;
						state = 14;
						nextState = 14;
						break;
					case 7:
						// Opens the more-games page without leaving state 1.
						menu.openMore();
						break;
					case 8:
						// States 17 to 23 all draw background2, so it is loaded before the ranking
						// request starts and the wait screen (23) polls for the reply.
						rankingWaitTicks = 0;
						if (background2 == null)
							background2 = ImageLoader.load("/images/patternBackGround.png");
						menu.openShareScore();
						releaseMenuImages();
						previousState = state;
						state = 23;
						nextState = 23;
						break;
					case 9:
						releaseMenuImages();
						loadHelpImages();
						previousState = state;
						state = 24;
						nextState = 24;
						break;
					case 10:
						{
							// The app quits right after platformRequest, whether or not the
							// request succeeded.
							openUrl(FiveLink.instance.getAppProperty("QQGameUrl"));
							FiveLink.quit();
							break;
						}
					case 11:
						// Loads the link pages without releasing the menu images and stops the
						// music; the back key on state 16 quits the app.
						loadHelpImages();
						if (musicOn)
							audio.stop();
						previousState = state;
						state = 16;
						nextState = 16;
						break;
					default:
						break;
					}
					break;
				}
				//需要口令才能进入
				choice = 99;
				// The prompt later returns to previousState: state 1 here, or 5 when it is opened
				// from the result screen.
				loadPendingImage();
				previousState = state;
				state = 110;
				nextState = 110;
				return;
			}
			if ((GameInput.pressedKeys & 0x404) != 0)
			{
				lastMenuSelection = menuSelection;
				// The 12 menu entries wrap: up from 0 goes to 11, and down from 11 goes to 0.
				// `lastMenuSelection` holds the entry being left so that `changeMenuSelection` can
				// redraw both.
				menuSelection = (menuSelection > 0) ? --menuSelection : 11;
				changeMenuSelection(menuSelection, lastMenuSelection);
				break;
			}
			if ((GameInput.pressedKeys & 0x900) != 0)
			{
				lastMenuSelection = menuSelection;
				menuSelection = (menuSelection < 11) ? ++menuSelection : 0;
				changeMenuSelection(menuSelection, lastMenuSelection);
				break;
			}
			if ((GameInput.pressedKeys & 0x8000) != 0 || (GameInput.pressedKeys & 0x10000) == 0)
			{
			}
			break;
			//游戏棋盘
		case 3:
			// The cursor moves one cell per press and stops at 0 and at 14.
			if ((GameInput.pressedKeys & 0x1010) != 0)
			{
				cursorCol = (cursorCol <= 0) ? 0 : (cursorCol - 1);
			}
			else if ((GameInput.pressedKeys & 0x2040) != 0)
			{
				cursorCol = (cursorCol >= 14) ? 14 : (cursorCol + 1);
			}
			else if ((GameInput.pressedKeys & 0x404) != 0)
			{
				cursorRow = (cursorRow <= 0) ? 0 : (cursorRow - 1);
			}
			else if ((GameInput.pressedKeys & 0x900) != 0)
			{
				cursorRow = (cursorRow >= 14) ? 14 : (cursorRow + 1);
			}
			else if ((GameInput.pressedKeys & 0x4020) != 0)
			{
				// Confirm is consumed, in this order, by a running animation, by an open hit
				// notice (which it closes) and by the first-time notice (which it hides); only
				// after those is a move tried.
				if (board.isAnimating())
					return;
				else if (board.isHitShowing())
				{
					board.showHit(false);
					return;
				}
				else if (firstTime)
				{
					//隐藏提示文字
					firstTime = false;
					return;
				}
				hintShown = false;
				// After a legal move a master countdown restarts at 30. When the board is in an
				// exchange round and moveNumber is 4, the swap screen opens with its images and
				// the computer does not answer yet; otherwise the computer replies at once. A
				// false result is only logged.
				if (board.tryMove(cursorCol, cursorRow, flagSet))
				{
					if (gameMode == 1)
						countdownSeconds = 30;
					//如果进入交换界面
					if (board.isExchangeRound() && moveNumber == 4)
					{
						System.out.println("切换到交换界面");
						board.setExchange(true);
						exchangeStep = 0;
						board.exchanging = false;
						loadExchangeImages();
						previousState = state;
						state = 8;
					}
					else
						computerMove(difficulty, flagSet);
				}
				else
				{
					System.out.println("------此处有子--------------");
				}
			}
			else if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				// The pause closes the hit notice and the hint first; showPause then loads its
				// label images and resets pauseIndex to 0.
				if (board.isAnimating())
					return;
				else if (firstTime)
				{
					//隐藏提示文字
					firstTime = false;
					return;
				}
				//取消击中效果
				board.showHit(false);
				hintShown = false;
				//初始化暂停菜单
				showPause();
				previousState = state;
				nextState = 4;
				state = 4;
			}
			else if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				// In puzzles back shows the stored answer, gated by record 2; in other games it
				// undoes the last move, gated by codeLoadState and the move count.
				if (board.isAnimating())
					return;
				if (gameMode == 2)
				{
					if (firstTime)
					{
						//隐藏提示文字
						firstTime = false;
						return;
					}
					// Example: with 6 coins and record 2 locked, the answer prompt (choice 97)
					// opens, and the answer stays hidden until the unlock succeeds.
					if ((!saveData.hasRecord(2) || !saveData.isUnlocked(2)) && coinCount >= costThreshold)
					{
						choice = 97;
						loadPendingImage();
						previousState = state;
						state = 110;
						nextState = 110;
						return;
					}
					hintShown = true;
					// Puzzle row 1, column 2 gives 1 * 6 + 2 + 1 = 9, so /files/9.nnd is copied
					// into the answer grid that paintBoard overlays while hintShown is set.
					String fileName = "" + (puzzleRow * 6 + puzzleColumn + 1);
					board.copy(board.getAnswer(), board.loadFile("/files/" + fileName + ".nnd"));
				}
				else
				{
					int i = 0;
					// Undo reaches the prompt only after more than pushStep moves: more than one
					// on an exchange-round board and more than zero otherwise.
					int pushStep = board.isExchangeRound() ? 1 : 0;
					if (!codeLoadState && coinCount >= costThreshold && board.moveCount > pushStep)
					{
						choice = 98;
						loadPendingImage();
						previousState = 3;
						nextState = 110;
						state = 110;
						return;
					}
					if (board.isAnimating())
						return;
					else if (firstTime)
					{
						//隐藏提示文字
						firstTime = false;
						return;
					}
					// After a hint or answer was shown, the first back press only clears `hintShown`
					// and undoes nothing.
					if (hintShown)
					{
						hintShown = false;
					}
					else
					{
						// Undo clears the last-move highlight; progress is saved after it only
						// when achievement 4 is already set.
						boardOffsetX = -1;
						boardOffsetY = -1;
						board.undo(board.getPieces());
						if (achievements[4])
						{
							saveProgress();
						}
					}
				}
			}
			//光标的像素坐标
			cursorX = cursorCol * cellSize + offsetX + 1;
			// Unlike resetLayout, which adds pieceSize / 2 (6), these add 1: column 7 gives 7 * 14
			// + 21 + 1 = 120 here and 125 there.
			cursorY = cursorRow * cellSize + offsetY + 1;
			break;
			//游戏暂停
		case 4:
			// Seven items wrap left and right; up and down are consumed without effect, and
			// confirm or the bottom-left key (mask 0xc020) activates the selected item.
			if ((GameInput.pressedKeys & 0x1010) != 0)
			{
				pauseIndex = pauseIndex <= 0 ? 6 : pauseIndex - 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x2040) != 0)
			{
				pauseIndex = pauseIndex >= 6 ? 0 : pauseIndex + 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x404) != 0 || (GameInput.pressedKeys & 0x900) != 0)
			{
				break;
			}
			if ((GameInput.pressedKeys & 0xc020) != 0)
			{
				switch (pauseIndex)
				{
				case 0:
					hidePause();
					previousState = state;
					nextState = 3;
					state = 3;
					break;
				case 1:
					// Restart gives the turn to the side matching the first player's colour and
					// marks the board restarted, so computeScoreDelta and adjustScore leave the
					// master score unchanged for this game. The last-move highlight is cleared and
					// waitTicks set to 50.
					hidePause();
					waitTicks = 50;
					if (board.firstPlayer.getColor() == 1)
					{
						board.setRedTurn(true);
					}
					else
					{
						board.setBlackTurn(true);
					}
					board.setGameOver(false);
					board.setStarted(true);
					board.setRestarted(true);
					boardOffsetX = -1;
					boardOffsetY = -1;
					previousState = state;
					nextState = 3;
					state = 3;
					break;
				case 2:
					// Hint, gated by record 2 like the board's answer key. In free and master
					// games PathFinder is asked at level 0 for a cell that then blinks; in puzzles
					// the answer file is loaded exactly as on the board.
					if (board.isAnimating())
						return;
					if (saveData.hasRecord(2) && saveData.isUnlocked(2) || coinCount < costThreshold)
					{
						hidePause();
						previousState = state;
						nextState = 3;
						state = 3;
						hintShown = true;
						if (gameMode != 2)
						{
							Point start = PathFinder.findHint(board.activePlayer, board, (byte) 0, gameMode);
							hintX = start.x;
							hintY = start.y;
							break;
						}
						String fileName = "" + (puzzleRow * 6 + puzzleColumn + 1);
						board.copy(board.getAnswer(), board.loadFile("/files/" + fileName + ".nnd"));
						break;
					}
					choice = 97;
					loadPendingImage();
					previousState = state;
					state = 110;
					nextState = 110;
					return;
				case 3:
					// Saving goes through the slot screen with previousState 4: confirm there
					// writes the game and back returns to the board. The pause label images stay
					// loaded.
					loadSaveSlotImages();
					board.loadSaves();
					previousState = state;
					nextState = 9;
					state = 9;
					break;
				case 4:
					// Sound settings opened from here play the playing track and return straight
					// to the board.
					loadSettingsImages();
					previousState = state;
					nextState = 15;
					state = 15;
					break;
				case 5:
					menu.openMore();
					break;
				case 6:
					// Leaving resets move, swap and cursor state and loads the menu through state
					// 2; the board object itself stays until the next game replaces it.
					releaseStageImages();
					moveNumber = 0;
					exchangeStep = 0;
					cursorRow = 7;
					cursorCol = 7;
					boardOffsetX = -1;
					boardOffsetY = -1;
					previousState = state;
					nextState = 1;
					state = 2;
					break;
				default:
					break;
				}
				break;
			}
			// Back resumes play.
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				hidePause();
				previousState = state;
				nextState = 3;
				state = 3;
			}
			break;
		case 5:
			// Result screen. 0x8000 plays the same mode again, and 0x10000 returns to that mode's
			// selection screen. Both are blocked while `resultActor.moving` is set, and both
			// reset the pieces and check achievements before choosing a branch.
			if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				if (resultActor.moving)
					return;
				// Both result keys first clear the restarted flag and reset the pieces to the
				// initial layout, so a restart affects only the game in which it was made.
				board.setRestarted(false);
				board.resetPieces(board.getInitialPieces());
				checkAchievements(winCount, lossCount, coinCount, collectedCount, menuSelection);
				// Even a replay is gated by record 0; the prompt's previousState is 5, so it comes
				// back to this screen.
				if (saveData.hasRecord(0) && saveData.isUnlocked(0) || coinCount < costThreshold)
				{
					switch (menuSelection)
					{
					case 0:
						releaseResultImages();
						// A replay starts moveNumber at 1, unlike the 0 used when leaving a game
						// for a menu.
						board = new Board(this, gameType, flagSet);
						moveNumber = 1;
						exchangeStep = 0;
						cursorRow = 7;
						cursorCol = 7;
						boardOffsetX = -1;
						boardOffsetY = -1;
						// moving is set here, and drawCounters draws the master counters only
						// while it is true; for free games it makes no difference there.
						resultActor.moving = true;
						previousState = state;
						nextState = 3;
						state = 3;
						break;
					case 1:
						releaseResultImages();
						// The master score is written before the new game starts.
						storeScore();
						board = new Board(this, gameType, flagSet);
						moveNumber = 1;
						countdownSeconds = 30;
						exchangeStep = 0;
						cursorRow = 7;
						cursorCol = 7;
						boardOffsetX = -1;
						boardOffsetY = -1;
						resultActor.moving = true;
						previousState = state;
						nextState = 3;
						state = 3;
						break;
					case 2:
						{
							releaseResultImages();
							// A solved puzzle marks its cell collected and rechecks achievements
							// before the same puzzle is set up again from its .tmd file.
							if (board.isSolved())
							{
								collected[puzzleRow * 6 + puzzleColumn] = true;
								countUnlocked();
								checkAchievements(winCount, lossCount, coinCount, collectedCount, menuSelection);
							}
							flagSet = true;
							board = new Board(this, (byte) 1, flagSet);
							moveNumber = 1;
							exchangeStep = 0;
							cursorRow = 7;
							cursorCol = 7;
							boardOffsetX = -1;
							boardOffsetY = -1;
							countdownSeconds = 0;
							gameMode = 2;
							resultActor.moving = true;
							String fileName = "" + (puzzleRow * 6 + puzzleColumn + 1);
							board.copy(board.getPieces(), board.loadFile("/files/" + fileName + ".tmd"));
							previousState = state;
							nextState = 3;
							state = 3;
							break;
						}
					case 3:
						// Slot entries reload the game in fileIndex the same way confirm on the
						// slot screen does; an empty slot (-1) returns here and the result screen
						// stays.
						board = new Board(this, (byte) 0, flagSet);
						board.loadSaves();
						releaseResultImages();
						moveNumber = 0;
						cursorRow = 7;
						cursorCol = 7;
						boardOffsetX = -1;
						boardOffsetY = -1;
						flagSet = board.getSavedFlag(fileIndex);
						gameType = (byte) board.getSavedType(fileIndex);
						difficulty = (byte) board.getSavedDifficulty(fileIndex);
						// A saved game of type above 1 stores a move number one higher than the one
						// restored.
						moveNumber = gameType <= 1 ? board.getSavedMoves(fileIndex) : board.getSavedMoves(fileIndex) - 1;
						board.setup(gameType, flagSet);
						gameMode = board.getResult(fileIndex);
						firstTime = gameMode == 2;
						board.copy(board.getPieces(), board.getSavedPieces(fileIndex));
						board.restoreState();
						countdownSeconds = gameMode == 1 ? 30 : 0;
						if (gameMode == -1)
							return;
						releaseSaveSlotImages();
						//加载读条画面
						loadLoadingImages();
						previousState = state;
						nextState = 3;
						state = 2;
						break;
					default:
						break;
					}
					break;
				}
				// previousState 5 makes the prompt come back to the result screen.
				choice = 99;
				loadPendingImage();
				previousState = 5;
				state = 110;
				nextState = 110;
				return;
			}
			// Back leaves for the selection screen of the current entry: the free setup, the
			// upload prompt (19) for master games, the puzzle picker or the save list.
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				if (resultActor.moving)
					return;
				board.setRestarted(false);
				board.resetPieces(board.getInitialPieces());
				checkAchievements(winCount, lossCount, coinCount, collectedCount, menuSelection);
				if (saveData.hasRecord(0) && saveData.isUnlocked(0) || coinCount < costThreshold)
				{
					switch (menuSelection)
					{
					// The free setup images are loaded here, so the setup screen appears at once
					// with no loading pass.
					case 0:
						releaseResultImages();
						releaseStageImages();
						loadFreedomImages();
						moveNumber = 0;
						exchangeStep = 0;
						cursorRow = 7;
						cursorCol = 7;
						boardOffsetX = -1;
						boardOffsetY = -1;
						previousState = state;
						nextState = 10;
						state = 10;
						break;
					case 1:
						// releaseScoreImages keeps background2, which the upload screens 19 to 22
						// draw.
						releaseScoreImages();
						storeScore();
						releaseStageImages();
						moveNumber = 0;
						exchangeStep = 0;
						cursorRow = 7;
						cursorCol = 7;
						boardOffsetX = -1;
						boardOffsetY = -1;
						previousState = state;
						nextState = 19;
						state = 19;
						break;
					case 2:
						releaseResultImages();
						releaseStageImages();
						loadCanJuImages();
						// The puzzle is recorded as collected only when solved, before the picker
						// draws its check marks.
						if (board.isSolved())
						{
							collected[puzzleRow * 6 + puzzleColumn] = true;
							countUnlocked();
							checkAchievements(winCount, lossCount, coinCount, collectedCount, menuSelection);
						}
						moveNumber = 0;
						cursorRow = 7;
						cursorCol = 7;
						boardOffsetX = -1;
						boardOffsetY = -1;
						previousState = state;
						state = 12;
						nextState = 12;
						break;
					case 3:
						releaseResultImages();
						releaseStageImages();
						loadSaveSlotImages();
						moveNumber = 0;
						cursorRow = 7;
						cursorCol = 7;
						boardOffsetX = -1;
						boardOffsetY = -1;
						board = new Board(this, gameType, flagSet);
						board.loadSaves();
						previousState = state;
						state = 9;
						nextState = 9;
						break;
					default:
						break;
					}
					break;
				}
				choice = 99;
				loadPendingImage();
				previousState = 5;
				state = 110;
				nextState = 110;
				return;
			}
			break;
		case 7:
			// Back restores the screen that was active before the hide and restarts the track that
			// was playing.
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				pausedByHide = false;
				state = lastState;
				setMusic(musicOn, musicId);
			}
			break;
			//交换界面
		case 8:
			// Swap steps: 0 offers the swap, 1 shows its rules, 2 and 3 each place a piece of the
			// active colour on an empty cell, and 4 asks for confirmation. Declining at step 0, or
			// confirming at step 4, hands the turn to the computer and returns to the board.
			if ((GameInput.pressedKeys & 0x1010) != 0)
			{
				cursorCol = (cursorCol <= 0) ? 0 : (cursorCol - 1);
			}
			else if ((GameInput.pressedKeys & 0x2040) != 0)
			{
				cursorCol = (cursorCol >= 14) ? 14 : (cursorCol + 1);
			}
			else if ((GameInput.pressedKeys & 0x404) != 0)
			{
				cursorRow = (cursorRow <= 0) ? 0 : (cursorRow - 1);
			}
			else if ((GameInput.pressedKeys & 0x900) != 0)
			{
				cursorRow = (cursorRow >= 14) ? 14 : (cursorRow + 1);
			}
			else if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				// The bottom-left key at step 4 confirms as confirm does and also sets gameType to
				// 1; at steps 0 and 1 it advances one step.
				if (exchangeStep == 4)
				{
					board.cancelExchange();
					// The first placed cell is cleared before the computer moves, so only the
					// second placement stays on the board.
					board.setPiece(firstRecord[0], firstRecord[1], 0, board.getPieces());
					computerMove(difficulty, flagSet);
					releaseExchangeImages();
					gameType = 1;
					state = 3;
				}
				else if (exchangeStep == 0 || exchangeStep == 1)
				{
					exchangeStep++;
					board.exchanging = true;
				}
			}
			else if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				if (exchangeStep == 0)
				{
					board.setExchange(false);
					computerMove(difficulty, flagSet);
					state = 3;
					board.exchanging = false;
				}
				else if (exchangeStep == 4)
				{
					// Back at step 4 removes both placed pieces and the move added at step 3,
					// returning to step 2.
					exchangeStep = 2;
					moveNumber--;
					board.setPiece(firstRecord[0], firstRecord[1], 0, board.getPieces());
					board.setPiece(secondRecord[0], secondRecord[1], 0, board.getPieces());
				}
				else if (exchangeStep == 1)
				{
					exchangeStep++;
				}
			}
			else if ((GameInput.pressedKeys & 0x4020) != 0)
			{
				switch (exchangeStep)
				{
				case 1:
					exchangeStep++;
					break;
				case 2:
					// A placement on an occupied cell is ignored and the step stays where it is.
					if (!board.isOccupied(cursorCol, cursorRow))
					{
						board.placePiece(cursorCol, cursorRow, (short) board.activePlayer.getColor(), board.getPieces());
						exchangeStep++;
						firstRecord[0] = cursorCol;
						firstRecord[1] = cursorRow;
						System.out.println("记录第一次");
					}
					break;
				case 3:
					if (!board.isOccupied(cursorCol, cursorRow))
					{
						board.placePiece(cursorCol, cursorRow, (short) board.activePlayer.getColor(), board.getPieces());
						exchangeStep++;
						moveNumber++;
						// The second placement also counts a move and marks the cell through
						// board.markExchange.
						board.markExchange(cursorCol, cursorRow);
						secondRecord[0] = cursorCol;
						secondRecord[1] = cursorRow;
						System.out.println("记录第二次");
					}
					break;
				case 4:
					board.cancelExchange();
					board.setPiece(firstRecord[0], firstRecord[1], 0, board.getPieces());
					computerMove(difficulty, flagSet);
					releaseExchangeImages();
					state = 3;
					break;
				default:
					break;
				}
			}
			cursorX = cursorCol * cellSize + offsetX + 1;
			cursorY = cursorRow * cellSize + offsetY + 1;
			break;
			//存档位选择
		case 9:
			// Left and right are consumed here without effect.
			if ((GameInput.pressedKeys & 0x1010) != 0 || (GameInput.pressedKeys & 0x2040) != 0)
			{
				break;
			}
			if ((GameInput.pressedKeys & 0x404) != 0)
			{
				fileIndex = fileIndex <= 0 ? 0 : fileIndex - 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x900) != 0)
			{
				fileIndex = fileIndex >= 4 ? 4 : fileIndex + 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				// From the pause (4) back returns straight to the board with no reload; from the
				// menu or result screen it goes through loading to the menu; from any other state
				// nothing happens.
				releaseSaveSlotImages();
				if (previousState == 4)
				{
					previousState = state;
					nextState = 3;
					state = 3;
					break;
				}
				if (previousState != 1 && previousState != 5)
				{
					break;
				}
				previousState = state;
				nextState = 1;
				state = 2;
				break;
			}
			if ((GameInput.pressedKeys & 0xc020) != 0)
			{
				// From the pause, confirm copies the current pieces into slot fileIndex, records
				// the mode, flag, type, move count and difficulty, writes the save store, sets
				// achievement 3, saves progress and stays on this screen.
				if (previousState == 4)
				{
					board.copy(board.getSavedPieces(fileIndex), board.getPieces());
					board.saveGame(gameMode, fileIndex, flagSet, gameType, moveNumber, difficulty);
					board.writeSaves();
					achievements[3] = true;
					if (achievements[3])
					{
						saveProgress();
					}
					break;
				}
				if (previousState != 1 && previousState != 5)
				{
					break;
				}
				// From the menu or result screen, confirm restores the slot's flag, type,
				// difficulty, move count, pieces and mode into a new Board and loads the game.
				// Example: a saved move count of 9 with gameType 2 resumes at 8. An empty slot
				// (-1) leaves the screen as it is.
				board = new Board(this, (byte) 0, flagSet);
				board.loadSaves();
				flagSet = board.getSavedFlag(fileIndex);
				gameType = (byte) board.getSavedType(fileIndex);
				difficulty = (byte) board.getSavedDifficulty(fileIndex);
				moveNumber = gameType <= 1 ? board.getSavedMoves(fileIndex) : board.getSavedMoves(fileIndex) - 1;
				board.setup(gameType, flagSet);
				gameMode = board.getResult(fileIndex);
				firstTime = gameMode == 2;
				board.copy(board.getPieces(), board.getSavedPieces(fileIndex));
				board.restoreState();
				countdownSeconds = gameMode == 1 ? 30 : 0;
				if (gameMode == -1)
					return;
				releaseSaveSlotImages();
				loadLoadingImages();
				previousState = state;
				nextState = 3;
				state = 2;
			}
			break;
		case 10:
			if ((GameInput.pressedKeys & 0x1010) != 0)
			{
				// Row 0 sets gameType directly (left 1, right 2); row 1 steps difficulty within
				// 0..2.
				if (optionRow == 0)
				{
					gameType = 1;
					break;
				}
				difficulty = difficulty <= 0 ? (byte) 0 : (byte) (difficulty - 1);
				break;
			}
			if ((GameInput.pressedKeys & 0x2040) != 0)
			{
				if (optionRow == 0)
				{
					gameType = 2;
					break;
				}
				difficulty = difficulty >= 2 ? (byte) 2 : (byte) (difficulty + 1);
				break;
			}
			if ((GameInput.pressedKeys & 0x404) != 0)
			{
				optionRow = optionRow <= 0 ? 0 : optionRow - 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x900) != 0)
			{
				optionRow = optionRow >= 1 ? 1 : optionRow + 1;
				break;
			}
			if ((GameInput.pressedKeys & 0xc020) != 0)
			{
				// Confirm builds the board before the setup images are dropped and enters loading
				// with gameMode 0.
				board = new Board(this, gameType, flagSet);
				releaseFreedomImages();
				gameMode = 0;
				previousState = state;
				nextState = 3;
				state = 2;
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				// Back resets gameType and difficulty to 1 and 0 before returning to the menu.
				releaseFreedomImages();
				gameType = 1;
				difficulty = 0;
				previousState = state;
				nextState = 1;
				state = 2;
			}
			break;
		case 11:
			if ((GameInput.pressedKeys & 0x1010) != 0 || (GameInput.pressedKeys & 0x2040) != 0)
			{
				break;
			}
			if ((GameInput.pressedKeys & 0x404) != 0)
			{
				// Up raises the level and down lowers it, both clamped to 0..4.
				masterLevel = masterLevel >= 4 ? 4 : masterLevel + 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x900) != 0)
			{
				masterLevel = masterLevel <= 0 ? 0 : masterLevel - 1;
				break;
			}
			if ((GameInput.pressedKeys & 0xc020) != 0)
			{
				// A level above `getTier(masterScore)` cannot be started.
				if (getTier(masterScore) < masterLevel)
					return;
				// Level 0 plays at difficulty 0, levels 1 and 2 at 1, and levels 3 and 4 at 2.
				// Example: masterScore 450 is tier 2, so levels 0 to 2 can start and level 3 is
				// refused.
				difficulty = (byte) (masterLevel == 0 ? 0 : masterLevel == 1 ? 1 : masterLevel == 2 ? 1 : masterLevel == 3 ? 2 : masterLevel == 4 ? 2 : 0);
				countdownSeconds = 30;
				flagSet = true;
				gameType = 1;
				releaseMasterImages();
				loadLoadingImages();
				// Master games use rule flag true, gameType 1 and a 30-second countdown.
				board = new Board(this, (byte) 1, flagSet);
				gameMode = 1;
				previousState = state;
				state = 2;
				nextState = 3;
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				releaseMasterImages();
				loadLoadingImages();
				gameType = 1;
				difficulty = 0;
				previousState = state;
				nextState = 1;
				state = 2;
			}
			break;
		case 12:
			if ((GameInput.pressedKeys & 0x1010) != 0)
			{
				// The picker grid is 6 columns by 5 rows, clamped at each edge.
				puzzleColumn = puzzleColumn <= 0 ? 0 : puzzleColumn - 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x2040) != 0)
			{
				puzzleColumn = puzzleColumn >= 5 ? 5 : puzzleColumn + 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x404) != 0)
			{
				puzzleRow = puzzleRow <= 0 ? 0 : puzzleRow - 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x900) != 0)
			{
				puzzleRow = puzzleRow >= 4 ? 4 : puzzleRow + 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				// Back returns to the menu through loading.
				releaseCanJuImages();
				previousState = state;
				nextState = 1;
				state = 2;
				break;
			}
			if ((GameInput.pressedKeys & 0xc020) != 0)
			{
				releaseCanJuImages();
				difficulty = 1;
				countdownSeconds = 0;
				flagSet = true;
				board = new Board(this, (byte) 1, flagSet);
				// The puzzle's starting layout comes from /files/N.tmd with N = row * 6 + column +
				// 1; firstTime keeps the notice up until the first key on the board.
				String fileName = "" + (puzzleRow * 6 + puzzleColumn + 1);
				board.copy(board.getPieces(), board.loadFile("/files/" + fileName + ".tmd"));
				//加载读条画面
				loadLoadingImages();
				gameMode = 2;
				firstTime = true;
				previousState = state;
				state = 2;
				nextState = 3;
			}
			break;
		case 13:
			if ((GameInput.pressedKeys & 0x1010) != 0)
			{
				achievementPage = achievementPage <= 0 ? 0 : achievementPage - 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x2040) != 0)
			{
				achievementPage = achievementPage >= 7 ? 7 : achievementPage + 1;
				break;
			}
			// achievementPage stays within 0..7. Only 0x10000 with no up or down bit leaves, and it
			// resets achievementPage to 0.
			if ((GameInput.pressedKeys & 0x404) != 0 || (GameInput.pressedKeys & 0x900) != 0 || (GameInput.pressedKeys & 0x10000) == 0)
			{
				break;
			}
			releaseEffortImages();
			//加载读条画面
			loadLoadingImages();
			achievementPage = 0;
			previousState = state;
			nextState = 1;
			state = 2;
			break;
		case 14:
			if ((GameInput.pressedKeys & 0x1010) != 0)
			{
				// `helpDetailOpen` means a tab's detail is open. Left and right then move `forbiddenPage`
				// (0..2) on tab 2 or `rulesPage` (0..4) on tab 0. Up and down switch tabs 0..3
				// only while it is closed.
				if (helpDetailOpen)
				{
					if (tabIndex == 2)
					{
						forbiddenPage = forbiddenPage <= 0 ? 0 : forbiddenPage - 1;
						break;
					}
					if (tabIndex == 0)
					{
						rulesPage = rulesPage <= 0 ? 0 : rulesPage - 1;
					}
					break;
				}
				return;
			}
			if ((GameInput.pressedKeys & 0x2040) != 0)
			{
				if (helpDetailOpen)
				{
					if (tabIndex == 2)
					{
						forbiddenPage = forbiddenPage >= 2 ? 2 : forbiddenPage + 1;
						break;
					}
					if (tabIndex == 0)
					{
						rulesPage = rulesPage >= 4 ? 4 : rulesPage + 1;
					}
					break;
				}
				return;
			}
			if ((GameInput.pressedKeys & 0x404) != 0)
			{
				if (helpDetailOpen)
					return;
				tabIndex = tabIndex <= 0 ? 0 : tabIndex - 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x900) != 0)
			{
				if (helpDetailOpen)
					return;
				tabIndex = tabIndex >= 3 ? 3 : tabIndex + 1;
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				// With no detail open, back leaves for the menu; with one open, it only closes the
				// detail and resets both page counters.
				if (!helpDetailOpen)
				{
					releaseHandBanImages();
					//加载读条画面
					loadLoadingImages();
					forbiddenPage = 0;
					rulesPage = 0;
					previousState = state;
					nextState = 1;
					state = 2;
					break;
				}
				forbiddenPage = 0;
				rulesPage = 0;
				helpDetailOpen = false;
				break;
			}
			if ((GameInput.pressedKeys & 0xc020) != 0)
			{
				helpDetailOpen = true;
			}
			break;
			//音量设置
		case 15:
			// Lowering steps the volume 100, 50, 20, then 0 with music off; from 0 it stays off.
			// Raising steps 0, 20, 50, 100, and from 0 it also turns music on. Mask 0x1810 shares
			// a bit with the down mask and 0x2440 one with the up mask.
			if ((GameInput.pressedKeys & 0x1810) != 0)
			{
				switch (volume)
				{
				case 0:
				case 20:
					volume = 0;
					iconIndex = 6;
					musicOn = false;
					break;
				case 50:
					iconIndex = 3;
					volume = 20;
					break;
				case 100:
					volume = 50;
					iconIndex = 4;
					break;
				default:
					break;
				}
				// setMusic restarts the track on each change: the playing track when opened from
				// the pause, the menu track otherwise.
				if (musicOn)
				{
					setMusic(musicOn, previousState == 4 ? (byte) 1 : (byte) 0);
					break;
				}
				// With music off the player is stopped and closed.
				musicOn = false;
				if (audio.isPlaying())
				{
					audio.stop();
					audio.close();
				}
				break;
			}
			if ((GameInput.pressedKeys & 0x2440) != 0)
			{
				switch (volume)
				{
				case 0:
					volume = 20;
					iconIndex = 3;
					musicOn = true;
					break;
				case 20:
					volume = 50;
					iconIndex = 4;
					break;
				case 50:
					volume = 100;
					iconIndex = 5;
					break;
				case 100:
					volume = 100;
					iconIndex = 5;
					break;
				default:
					break;
				}
				if (musicOn)
				{
					setMusic(musicOn, previousState == 4 ? (byte) 1 : (byte) 0);
					break;
				}
				musicOn = false;
				if (audio.isPlaying())
				{
					audio.stop();
					audio.close();
				}
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				// Opened from the pause, back goes straight to the board; opened from the menu, it
				// goes through loading.
				if (previousState == 4)
				{
					releaseSettingsImages();
					previousState = state;
					nextState = 3;
					state = 3;
					break;
				}
				releaseSettingsImages();
				loadLoadingImages();
				previousState = state;
				nextState = 1;
				state = 2;
			}
			break;
		// Back on this page quits the app; the bottom-left key opens the link for linkIndex and
		// quits as well.
		case 16:
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				FiveLink.quit();
				break;
			}
			if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				switch (linkIndex)
				{
				case 0:
					{
						openUrl(FiveLink.instance.getAppProperty("Tj1Url"));
						FiveLink.quit();
						break;
					}
				case 1:
					{
						openUrl(FiveLink.instance.getAppProperty("Tj2Url"));
						FiveLink.quit();
						break;
					}
				case 2:
					{
						openUrl(FiveLink.instance.getAppProperty("Tj3Url"));
						FiveLink.quit();
						break;
					}
				default:
					break;
				}
				break;
			}
			// Left and right keep linkIndex within 0..2; a value already at the edge stays there.
			if ((GameInput.pressedKeys & 0x1010) != 0)
			{
				int i;
				if (linkIndex <= 0)
				{
					i = 0;
				}
				else
				{
					linkIndex = i = linkIndex - 1;
				}
				linkIndex = i;
				break;
			}
			if ((GameInput.pressedKeys & 0x2040) != 0)
			{
				int i;
				if (linkIndex >= 2)
				{
					i = 2;
				}
				else
				{
					linkIndex = i = linkIndex + 1;
				}
				linkIndex = i;
			}
			break;
		case 17:
			// The bottom-left key calls menu.sendRequest; back drops background2 and returns to
			// the menu through loading.
			if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				menu.sendRequest();
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				if (background2 != null)
				{
					background2 = null;
				}
				previousState = state;
				state = 2;
				nextState = 1;
			}
			break;
		case 18:
			// The bottom-left key goes back to the ranking wait; back does nothing on this screen.
			if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				previousState = state;
				state = 23;
				nextState = 23;
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
			}
			break;
		case 19:
			// The bottom-left key uploads masterScore and waits on state 20; back stores the score
			// and returns to the master map with its images.
			if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				menu.submitScore(masterScore, 0, "0", 0);
				uploadWaitTicks = 0;
				previousState = state;
				state = 20;
				nextState = 20;
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				uploadWaitTicks = 0;
				releaseResultImages();
				storeScore();
				releaseStageImages();
				loadMasterImages();
				moveNumber = 0;
				exchangeStep = 0;
				cursorRow = 7;
				cursorCol = 7;
				boardOffsetX = -1;
				boardOffsetY = -1;
				previousState = state;
				nextState = 11;
				state = 11;
			}
			break;
			//等待提交结果
		case 20:
			// No key is read here: each frame adds one, and from 100 frames (about 5 s) on, the
			// response code is checked every frame. -1 leads to 21, -2 to 22, and -4 to 22 once
			// the menu is no longer connecting; any other code keeps waiting.
			uploadWaitTicks++;
			if (uploadWaitTicks >= 100)
			{
				if (menu.getResponseCode() == -1)
				{
					uploadWaitTicks = 0;
					state = 21;
					break;
				}
				if (menu.getResponseCode() == -2)
				{
					uploadWaitTicks = 0;
					state = 22;
					break;
				}
				if (menu.getResponseCode() == -4 && !menu.isConnecting())
				{
					uploadWaitTicks = 0;
					state = 22;
				}
			}
			break;
		case 21:
			// The bottom-left key calls menu.sendRequest; back stores the score and returns to the
			// master map.
			if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				menu.sendRequest();
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				releaseResultImages();
				storeScore();
				releaseStageImages();
				loadMasterImages();
				moveNumber = 0;
				exchangeStep = 0;
				cursorRow = 7;
				cursorCol = 7;
				boardOffsetX = -1;
				boardOffsetY = -1;
				previousState = state;
				nextState = 11;
				state = 11;
			}
			break;
		case 22:
			// The bottom-left key returns to the upload prompt to try again; back returns to the
			// master map.
			if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				previousState = state;
				state = 19;
				nextState = 19;
				break;
			}
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				releaseResultImages();
				storeScore();
				releaseStageImages();
				loadMasterImages();
				moveNumber = 0;
				exchangeStep = 0;
				cursorRow = 7;
				cursorCol = 7;
				boardOffsetX = -1;
				boardOffsetY = -1;
				previousState = state;
				nextState = 11;
				state = 11;
			}
			break;
			//帮助
		case 24:
			// Back drops the page images and returns to the menu through loading; the bottom-left
			// key opens the link for linkIndex and quits.
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				releaseHelpImages();
				previousState = state;
				nextState = 1;
				state = 2;
				break;
			}
			if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				switch (linkIndex)
				{
				case 0:
					{
						openUrl(FiveLink.instance.getAppProperty("Tj1Url"));
						FiveLink.quit();
						break;
					}
				case 1:
					{
						openUrl(FiveLink.instance.getAppProperty("Tj2Url"));
						FiveLink.quit();
						break;
					}
				case 2:
					{
						openUrl(FiveLink.instance.getAppProperty("Tj3Url"));
						FiveLink.quit();
						break;
					}
				default:
					break;
				}
				break;
			}
			if ((GameInput.pressedKeys & 0x1010) != 0)
			{
				int i;
				if (linkIndex <= 0)
				{
					i = 0;
				}
				else
				{
					linkIndex = i = linkIndex - 1;
				}
				linkIndex = i;
				break;
			}
			if ((GameInput.pressedKeys & 0x2040) != 0)
			{
				int i;
				if (linkIndex >= 2)
				{
					i = 2;
				}
				else
				{
					linkIndex = i = linkIndex + 1;
				}
				linkIndex = i;
			}
			break;
			//打入口令
		case 110:
			// Confirm refreshes the message strings and sends the pair for choice: 97 sends item
			// 2, 98 item 1 and 99 item 0, then waits on state 113. If any text is missing, the
			// failure screen 111 opens instead.
			if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				switch (choice)
				{
				case 97:
					if (canSendMessage())
					{
						saveData.prepareMessage(code3Command, code3Number);
						saveData.sendMessage(2);
						state = 113;
						nextState = 113;
						break;
					}
					state = 111;
					nextState = 111;
					break;
				case 98:
					if (canSendMessage())
					{
						saveData.prepareMessage(appVersion, appName);
						saveData.sendMessage(1);
						state = 113;
						nextState = 113;
						break;
					}
					state = 111;
					nextState = 111;
					break;
				case 99:
					if (canSendMessage())
					{
						saveData.prepareMessage(backText, code1Number);
						saveData.sendMessage(0);
						state = 113;
						nextState = 113;
						break;
					}
					state = 111;
					nextState = 111;
					break;
				default:
					break;
				}
				break;
			}
			// Back abandons the prompt: 97 returns to previousState (the board or the pause), 98
			// to the board, and 99 to the menu, going through loading when it came from the result
			// screen.
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				switch (choice)
				{
				case 97:
					state = previousState;
					break;
				case 98:
					previousState = 3;
					nextState = 3;
					state = 3;
					break;
				case 99:
					if (previousState == 5)
					{
						releasePendingImage();
						releaseStageImages();
						previousState = 5;
						nextState = 1;
						state = 2;
						break;
					}
					previousState = 1;
					nextState = 1;
					state = 1;
					break;
				default:
					break;
				}
			}
			break;
			//口令错误
		case 111:
			// Confirm returns to the prompt with the same choice; the 98 and 99 branches also set
			// previousState again so that the prompt's back still finds its target.
			if ((GameInput.pressedKeys & 0x8000) != 0)
			{
				switch (choice)
				{
				case 97:
					nextState = 110;
					state = 110;
					break;
				case 98:
					previousState = 3;
					nextState = 110;
					state = 110;
					break;
				case 99:
					if (previousState == 5)
					{
						previousState = 5;
					}
					else
					{
						previousState = 1;
					}
					nextState = 110;
					state = 110;
					break;
				default:
					break;
				}
				break;
			}
			// Back leaves exactly as the prompt's back does and then drops the prompt images.
			if ((GameInput.pressedKeys & 0x10000) != 0)
			{
				switch (choice)
				{
				case 97:
					state = previousState;
					break;
				case 98:
					previousState = 3;
					nextState = 3;
					state = 3;
					break;
				case 99:
					if (previousState == 5)
					{
						previousState = 5;
						nextState = 1;
						state = 2;
						break;
					}
					previousState = 1;
					nextState = 1;
					state = 1;
					break;
				default:
					break;
				}
				releasePendingImage();
			}
			break;
			//购买
		case 112:
			// Either bottom key calls confirmUnlock for the choice's record. A true result
			// resumes: 97 returns to previousState, 98 performs the undo at once and returns to
			// the board, and 99 returns to the result or menu screen, where the entry must be
			// chosen again. A false result returns to the prompt.
			if ((GameInput.pressedKeys & 0x18000) != 0)
			{
				switch (choice)
				{
				case 97:
					if (saveData.confirmUnlock(2))
					{
						state = previousState;
						break;
					}
					nextState = 110;
					state = 110;
					break;
				case 98:
					// The same undo steps as the board's back key, run here so that the unlocked
					// undo happens without another key press.
					if (saveData.confirmUnlock(1))
					{
						codeLoadState = true;
						if (board.isAnimating())
							return;
						if (firstTime)
						{
							firstTime = false;
							return;
						}
						if (hintShown)
						{
							hintShown = false;
						}
						else
						{
							boardOffsetX = -1;
							boardOffsetY = -1;
							board.undo(board.getPieces());
							if (achievements[4])
							{
								saveProgress();
							}
						}
						previousState = 3;
						nextState = 3;
						state = 3;
						break;
					}
					codeLoadState = false;
					previousState = 3;
					nextState = 110;
					state = 110;
					break;
				case 99:
					if (saveData.confirmUnlock(0))
					{
						if (previousState == 5)
						{
							previousState = 5;
							nextState = 5;
							state = 5;
							break;
						}
						previousState = 1;
						nextState = 1;
						state = 1;
						break;
					}
					if (previousState == 5)
					{
						previousState = 5;
					}
					else
					{
						previousState = 1;
					}
					nextState = 110;
					state = 110;
					break;
				default:
					break;
				}
			}
			break;
			//正在验证口令
		case 113:
			// Polled every frame: 1 resets the result and shows success (112), -1 shows failure
			// (111), and anything else keeps waiting.
			if (saveData.getSendResult() == 1)
			{
				saveData.resetSendResult();
				state = 112;
				break;
			}
			if (saveData.getSendResult() == -1)
			{
				state = 111;
			}
			break;
		default:
			break;
		}
	}

/**
 * Draws one screen per value of state, with subState, linkIndex or choice selecting within some
 * states. It also settles the result of a finished board and loads game assets in steps.
 */
    protected void paint(Graphics g) {
        ImageLoader.prepare(g);
        switch (state) {
            case 0:
                switch (subState) {
                    case 0:
                        // The first splash clears to orange and centres its image; the second
                        // clears to white.
                        g.setClip(0, 0, ImageLoader.screenWidth, ImageLoader.screenHeight);
                        g.setColor(255, 146, 0);
                        g.fillRect(0, 0, ImageLoader.screenWidth, ImageLoader.screenHeight);

                        g.drawImage(firstImage,
                                (ImageLoader.screenWidth - firstImage.getWidth()) >> 1,
                                (ImageLoader.screenHeight - firstImage.getHeight()) >> 1, 0);
                        break;
                    case 1:
                        g.setClip(0, 0, ImageLoader.screenWidth, ImageLoader.screenHeight);
                        g.setColor(0xffffff);
                        g.fillRect(0, 0, ImageLoader.screenWidth, ImageLoader.screenHeight);
                        g.drawImage(secondImage,
                                (ImageLoader.screenWidth - secondImage.getWidth()) >> 1,
                                (ImageLoader.screenHeight - secondImage.getHeight()) >> 1, 0);
                        break;
                    case 2:
                        // Text is centred assuming 12 pixels per character: six characters give
                        // the 72 subtracted here, and the same rule gives 60, 96, 120 and 144
                        // elsewhere in paint.
                        textRenderer.drawText("是否开启音乐", (ImageLoader.screenWidth - 72) >> 1,
                                (ImageLoader.screenHeight) >> 1, 0xffffff, g);
                        textRenderer.drawText("是", 12, ImageLoader.screenHeight - 17, 0xffffff, g);
                        textRenderer.drawText("否", ImageLoader.screenWidth - 24, ImageLoader.screenHeight - 17, 0xffffff, g);
                        break;
                    case 3:
                        paintCover(g);
                        centerPiece.paint(g);
                        coverTitle.paint(g);
                        // 闪烁提示
                        if (!coverTitle.moving && (blinkTick % 12) <= 5) {
                            g.drawImage(pressKeyImage, ImageLoader.screenWidth - pressKeyImage.getWidth() >> 1,
                                    ImageLoader.screenHeight - pressKeyImage.getHeight() - 20, 0);
                        }
                        break;
                }
                break;
            case 1:
                // Menu layers from back to front: background, info panel, overlay, wheel names,
                // and the wheel pieces on top.
                paintMenu(g);
                infoPanel.paint(g);
                overlayActor.paint(g);
                paintWheel(g, wheelVisible, menuSelection);
                paintPieces(g, menuSelection,
                        lastMenuSelection);
                break;
            case 2:
                drawLoading(g);
                break;

            case 3:
                paintBoard(g, (byte) gameMode, hintShown);

                // The hint cell blinks only outside puzzles; a puzzle hint is drawn by paintBoard
                // as the answer overlay.
                if (hintShown && gameMode != 2) {
                    paintCursor(g, hintX, hintY, board.isPlayerTurn(), board.humanFirst);
                }
                paintFooter(g, gameMode);
                paintButtons(g, (byte) 0, gameMode);
                // The badge is drawn twice, once from the board's forbidden-move notice and once
                // from firstTime, so either flag alone shows it.
                paintPauseBadge(g, board.isHitShowing());
                paintHighlight(g, boardOffsetX, boardOffsetY, board.isGameOver());

                drawCounters(g, moveNumber, countdownSeconds, gameMode, resultActor.moving);

                paintPauseBadge(g, firstTime);
                break;
            case 4:
                // The pause draws the board underneath, then the sliding pause actor and, once it
                // stops, the item labels.
                paintBoard(g, (byte) gameMode, hintShown);
                pauseActor.paint(g);
                paintSelector(g);
                paintFooter(g, gameMode);
                paintButtons(g, (byte) 2, gameMode);
                drawCounters(g, moveNumber, countdownSeconds, gameMode, resultActor.moving);
                break;

            case 5:
                paintBoard(g, (byte) gameMode, hintShown);
                paintFooter(g, gameMode);
                paintButtons(g, (byte) 2, gameMode);
                // Passes masterScore, scoreDelta and the tier; paintResult draws only the actor
                // while it moves.
                paintResult(g, resultActor.moving, gameMode, masterScore, scoreDelta,
                        getTier(masterScore));
                drawCounters(g, moveNumber, countdownSeconds, gameMode, resultActor.moving);
                break;

            case 7:
                // The resume image's top edge sits at the vertical centre of the screen.
                g.drawImage(pauseImage, (ImageLoader.screenWidth - pauseImage.getWidth()) >> 1,
                        ImageLoader.screenHeight >> 1, 0);
                textRenderer.drawText("返回", ImageLoader.screenWidth - 24, ImageLoader.screenHeight - 17, 0xffffff, g);
                break;
            case 8:
                paintBoard(g, (byte) gameMode, hintShown);
                // The swap overlay lies between the board and the counters; steps 2 and 3 draw no
                // overlay, so only the board and cursor show while pieces are placed.
                drawExchange(g, exchangeStep);
                drawCounters(g, moveNumber, countdownSeconds, gameMode, resultActor.moving);
                paintFooter(g, gameMode);
                paintButtons(g, (byte) 2, gameMode);
                break;

            case 9:
                drawSaveSlots(g);

                paintButtons(g, (byte) 2, gameMode);
                break;
            case 10:
                drawFreeGameSetup(g);
                paintButtons(g, (byte) 2, gameMode);
                break;
            case 11:
                // Master map layout as literals: finger offset (16, -20); stage positions x 34,
                // 165, 92, 27, 147 and y 189, 170, 129, 100, 63 for levels 0 to 4; the last four
                // values are the tier, the selected level as gauge frame, the score and the next
                // tier threshold. Example: level 2 puts the finger at (108, 109).
                drawMasterMap(g, masterLevel, 16, -20, 34, 165, 92, 27, 147, 189,
                        170, 129, 100, 63, mapTicks, 8,
                        3, 172, 3, 8, 270, 108, 27, 78, 188,
                        115, 15, 281, 167, 276, getTier(masterScore),
                        masterLevel, masterScore, tierThreshold(getTier(masterScore)));
                drawCloud(g, cloudX,
                        cloudY, cloudOffsetY, cloudOffsetX);
                break;

            case 12:
                paintPuzzleGrid(g);
                paintButtons(g, (byte) 2, gameMode);
                break;
            case 13:
                drawAchievements(g, achievements);
                break;
            case 14:
                drawHelp(g, tabIndex, helpDetailOpen,
                        rulesPage, forbiddenPage);
                break;
            case 15:
                drawSettings(g, musicOn);
                break;
            case 16:
                // A linkIndex outside 0–2 draws only the soft-key labels.
                switch (linkIndex) {
                    case 0:

                        g.drawImage(pageTopImage0,
                                (ImageLoader.screenWidth - pageTopImage0.getWidth()) >> 1, 30, 0);
                        g.drawImage(pageBottomImage0,
                                (ImageLoader.screenWidth - pageBottomImage0.getWidth()) >> 1,
                                pageBottomY, 0);
                        // The centring offsets 48, 72 and 120 match titles of 4, 6 and 10 label
                        // cells at 12 pixels each.
                        ImageLoader.drawRegion(g, labelStrip, 4 * (labelStrip.getWidth() / labelColumns),
                                0, 4 * (labelStrip.getWidth() / labelColumns), labelStrip.getHeight(), 0,
                                (ImageLoader.screenWidth - 48) >> 1, 10, 0);
                        break;
                    case 1:

                        g.drawImage(pageTopImage1,
                                (ImageLoader.screenWidth - pageTopImage1.getWidth()) >> 1, 30, 0);
                        g.drawImage(pageBottomImage1,
                                (ImageLoader.screenWidth - pageBottomImage1.getWidth()) >> 1, pageBottomY, 0);
                        ImageLoader.drawRegion(g, labelStrip, 8 * (labelStrip.getWidth() / labelColumns),
                                0, 6 * (labelStrip.getWidth() / labelColumns), labelStrip.getHeight(), 0,
                                (ImageLoader.screenWidth - 72) >> 1, 10, 0);
                        break;
                    case 2:

                        g.drawImage(pageTopImage2,
                                (ImageLoader.screenWidth - pageTopImage2.getWidth()) >> 1, 30, 0);
                        g.drawImage(pageBottomImage2,
                                (ImageLoader.screenWidth - pageBottomImage2.getWidth()) >> 1,
                                pageBottomY, 0);
                        ImageLoader.drawRegion(g, labelStrip, 14 * (labelStrip.getWidth() / labelColumns),
                                0, 10 * (labelStrip.getWidth() / labelColumns), labelStrip.getHeight(), 0,
                                (ImageLoader.screenWidth - 120) >> 1, 10, 0);
                        break;
                }
                // Cells 0 and 1 form the bottom-left label.
                ImageLoader.drawRegion(g, labelStrip, 0 * (labelStrip.getWidth() / labelColumns),
                        0, 2 * (labelStrip.getWidth() / labelColumns), labelStrip.getHeight(), 0, 4,
                        ImageLoader.screenHeight - 14, 0);
                textRenderer.drawText("退出", ImageLoader.screenWidth - 28,
                        ImageLoader.screenHeight - 14, 0xffffffff, g);
                break;
            case 17:

                g.drawImage(background2, 0, 0, 0);
                textRenderer.drawText("积分排行榜", (ImageLoader.screenWidth - 60) >> 1, 20, 0xff0000, g);
                textRenderer.drawText("排名  　分数   　ＱＱ呢称", (ImageLoader.screenWidth - 180) >> 1, 40, 0xff0000, g);
                g.setFont(ImageLoader.font);
                // 排行数据以 '#' 分隔记录，以 '|' 分隔字段
                for (int i = 0; i < 10; i++) {
                    g.drawString("" + (i + 1), 25, 60 + i * 20, 0);
                    // Every record is rank|score|nick, so each row reads the score from field 1
                    // and the nickname from field 2.
                    if (i == 0) {
                        // A reply whose text is "null" means no ranking, and each row shows the
                        // placeholder in both columns.
                        if (menu.getRankingData().equals("null")) {
                            g.drawString("无", 90, 60 + i * 20, 0);
                            g.drawString("无", 170, 60 + i * 20, 0);
                        } else {
                            g.drawString(ImageLoader.splitString(
                                    ImageLoader.splitString(menu.getRankingData(), '#')[i], '|')[1], 85, 60
                                    + i * 20, 0);
                            g.drawString(ImageLoader.splitString(
                                    ImageLoader.splitString(menu.getRankingData(), '#')[i], '|')[2], 155, 60
                                    + i * 20, 0);
                        }
                    } else {
                        if (menu.getRankingData().equals("null")) {
                            g.drawString("无", 90, 60 + i * 20, 0);
                            g.drawString("无", 170, 60 + i * 20, 0);
                        } else {
                            // A row after the first is filled only when its index plus one is less
                            // than the number of '#' segments; with four segments rows 0 to 2 show
                            // data and rows 3 to 9 show the placeholder.
                            if (i + 1 < ImageLoader.splitString(menu.getRankingData(), '#').length) {
                                g.drawString(ImageLoader.splitString(
                                        ImageLoader.splitString(menu.getRankingData(), '#')[i], '|')[1], 85, 60
                                        + i * 20, 0);
                                g.drawString(ImageLoader.splitString(
                                        ImageLoader.splitString(menu.getRankingData(), '#')[i], '|')[2], 155, 60
                                        + i * 20, 0);
                            } else {
                                g.drawString("无", 90, 60 + i * 20, 0);
                                g.drawString("无", 170, 60 + i * 20, 0);
                            }
                        }
                    }
                }

                textRenderer.drawText("挑战专区", 4, ImageLoader.screenHeight - 16, 0xff0000, g);
                textRenderer.drawText("返回", ImageLoader.screenWidth - 28, ImageLoader.screenHeight - 16, 0xff0000, g);

                break;
            case 18:

                g.drawImage(background2, 0, 0, 0);
                for (int i = 0; i < MenuText.rankingNotice.length; i++) {
                    textRenderer.drawText(MenuText.rankingNotice[i],
                            (ImageLoader.screenWidth - 120) >> 1, (ImageLoader.screenHeight >> 1)
                                    + i * 14, 0xff0000, g);
                }
                break;
            case 19:

                g.drawImage(background2, 0, 0, 0);
                for (int i = 0; i < MenuText.uploadPrompt.length; i++) {
                    textRenderer.drawText(MenuText.uploadPrompt[i],
                            (ImageLoader.screenWidth - 132) >> 1, 110 + i * 14, 0x0000ff, g);
                }

                // Each label is drawn twice, one pixel apart in two colours, giving an outlined
                // look.
                textRenderer.drawText("上传", 4, ImageLoader.screenHeight - 16, 0x0000ff, g);
                textRenderer.drawText("上传", 5, ImageLoader.screenHeight - 16, 0xffffff, g);
                textRenderer.drawText("返回", ImageLoader.screenWidth - 28, ImageLoader.screenHeight - 16, 0x0000ff, g);
                textRenderer.drawText("返回", ImageLoader.screenWidth - 27, ImageLoader.screenHeight - 16, 0xffffff, g);
                break;
            case 20:

                g.drawImage(background2, 0, 0, 0);
                textRenderer.drawText("积分上传中．．．．．", (ImageLoader.screenWidth - 120) >> 1,
                        ImageLoader.screenHeight >> 1, 0x0000ff, g);
                break;
            case 21:

                g.drawImage(background2, 0, 0, 0);
                for (int i = 0; i < MenuText.communityNotice.length; i++) {
                    textRenderer.drawText(MenuText.communityNotice[i],
                            (ImageLoader.screenWidth - 120) >> 1, (ImageLoader.screenHeight >> 1)
                                    + i * 14, 0x0000ff, g);
                }

                textRenderer.drawText("ＱＱ联网社区", 4, ImageLoader.screenHeight - 16, 0x0000ff, g);
                textRenderer.drawText("ＱＱ联网社区", 5, ImageLoader.screenHeight - 16, 0xffffff, g);
                textRenderer.drawText("返回", ImageLoader.screenWidth - 28, ImageLoader.screenHeight - 16, 0x0000ff, g);
                textRenderer.drawText("返回", ImageLoader.screenWidth - 27, ImageLoader.screenHeight - 16, 0xffffff, g);
                break;

            case 22:

                g.drawImage(background2, 0, 0, 0);
                for (int i = 0; i < MenuText.uploadRetryPrompt.length; i++) {
                    textRenderer.drawText(MenuText.uploadRetryPrompt[i],
                            (ImageLoader.screenWidth - 120) >> 1, (ImageLoader.screenHeight >> 1)
                                    + i * 14, 0x0000ff, g);
                }

                textRenderer.drawText("上传", 4, ImageLoader.screenHeight - 16, 0x0000ff, g);
                textRenderer.drawText("上传", 5, ImageLoader.screenHeight - 16, 0xffffff, g);
                textRenderer.drawText("返回", ImageLoader.screenWidth - 28, ImageLoader.screenHeight - 16, 0x0000ff, g);
                textRenderer.drawText("返回", ImageLoader.screenWidth - 27, ImageLoader.screenHeight - 16, 0xffffff, g);
                break;

            case 23:
                g.drawImage(background2, 0, 0, 0);
                textRenderer.drawText("正在积分获取．．．．", (ImageLoader.screenWidth - 120) >> 1,
                        ImageLoader.screenHeight >> 1, 0xff0000, g);
                break;
            case 24:
                switch (linkIndex) {
                    case 0:

                        g.drawImage(pageTopImage0,
                                (ImageLoader.screenWidth - pageTopImage0.getWidth()) >> 1, 30, 0);
                        g.drawImage(pageBottomImage0,
                                (ImageLoader.screenWidth - pageBottomImage0.getWidth()) >> 1,
                                pageBottomY, 0);
                        ImageLoader.drawRegion(g, labelStrip, 4 * (labelStrip.getWidth() / labelColumns),
                                0, 4 * (labelStrip.getWidth() / labelColumns), labelStrip.getHeight(), 0,
                                (ImageLoader.screenWidth - 48) >> 1, 10, 0);
                        break;
                    case 1:

                        g.drawImage(pageTopImage1,
                                (ImageLoader.screenWidth - pageTopImage1.getWidth()) >> 1, 30, 0);
                        g.drawImage(pageBottomImage1,
                                (ImageLoader.screenWidth - pageBottomImage1.getWidth()) >> 1, pageBottomY, 0);
                        ImageLoader.drawRegion(g, labelStrip, 8 * (labelStrip.getWidth() / labelColumns),
                                0, 6 * (labelStrip.getWidth() / labelColumns), labelStrip.getHeight(), 0,
                                (ImageLoader.screenWidth - 72) >> 1, 10, 0);
                        break;
                    case 2:

                        g.drawImage(pageTopImage2,
                                (ImageLoader.screenWidth - pageTopImage2.getWidth()) >> 1, 30, 0);
                        g.drawImage(pageBottomImage2,
                                (ImageLoader.screenWidth - pageBottomImage2.getWidth()) >> 1,
                                pageBottomY, 0);
                        ImageLoader.drawRegion(g, labelStrip, 14 * (labelStrip.getWidth() / labelColumns),
                                0, 10 * (labelStrip.getWidth() / labelColumns), labelStrip.getHeight(), 0,
                                (ImageLoader.screenWidth - 120) >> 1, 10, 0);
                        break;
                }
                ImageLoader.drawRegion(g, labelStrip, 0 * (labelStrip.getWidth() / labelColumns),
                        0, 2 * (labelStrip.getWidth() / labelColumns), labelStrip.getHeight(), 0, 4,
                        ImageLoader.screenHeight - 14, 0);
                ImageLoader.drawRegion(g, labelStrip, 2 * (labelStrip.getWidth() / labelColumns),
                        0, 2 * (labelStrip.getWidth() / labelColumns), labelStrip.getHeight(), 0,
                        ImageLoader.screenWidth - 28, ImageLoader.screenHeight - 14, 0);
                break;
            case 110:
                // Draws, centred, the prompt image that loadPendingImage loaded for choice.
                switch (choice) {
                    case 97:
                        g.drawImage(frameImage2, (ImageLoader.screenWidth - frameImage2
                                .getWidth()) >> 1, (ImageLoader.screenHeight - frameImage2
                                .getHeight()) >> 1, 0);
                        break;
                    case 98:
                        g.drawImage(hqImage, (ImageLoader.screenWidth - hqImage
                                .getWidth()) >> 1, (ImageLoader.screenHeight - hqImage
                                .getHeight()) >> 1, 0);
                        break;
                    case 99:
                        g.drawImage(iconImage, (ImageLoader.screenWidth - iconImage
                                .getWidth()) >> 1, (ImageLoader.screenHeight - iconImage
                                .getHeight()) >> 1, 0);
                        break;
                }

                textRenderer.drawText("确认", 4, ImageLoader.screenHeight - 16, 0xffffffff, g);
                textRenderer.drawText("返回", ImageLoader.screenWidth - 28, ImageLoader.screenHeight - 16, 0xffffffff, g);
                break;
            case 111:

                textRenderer.drawText("发送失败，是否重新发送？",
                        (ImageLoader.screenWidth - 144) >> 1, ImageLoader.screenHeight >> 1,
                        0xffffffff, g);
                textRenderer.drawText("确认", 4, ImageLoader.screenHeight - 16, 0xffffffff, g);
                textRenderer.drawText("返回", ImageLoader.screenWidth - 28, ImageLoader.screenHeight - 16, 0xffffffff, g);
                break;
            case 112:

                textRenderer.drawText("成功发送信息一条",
                        (ImageLoader.screenWidth - 96) >> 1, ImageLoader.screenHeight >> 1,
                        0xffffffff, g);
                textRenderer.drawText("确认", 4, ImageLoader.screenHeight - 16, 0xffffffff, g);
                textRenderer.drawText("返回", ImageLoader.screenWidth - 28, ImageLoader.screenHeight - 16, 0xffffffff, g);
                break;
            case 113:

                textRenderer.drawText("信息发送中．．．．．", (ImageLoader.screenWidth - 120) >> 1,
                        ImageLoader.screenHeight >> 1, 0xffffffff, g);
                break;
        }
    }

    /**
     * y is the countdown and btn the game mode; only a master game at 0 seconds or less ends here.
     * The side whose turn it is is marked timed out, the board stops and is marked finished, and
     * waitTicks is set to 50. It runs every board frame, so it repeats until the state changes.
     */
    public void checkTimeout(int y, int btn) {

        if (y <= 0 && btn == 1) {
            waitTicks = 50;
            if (board.isPlayerTurn()) {
                board.setPlayerTimedOut(true);
            } else {
                board.setComputerTimedOut(true);
            }
            board.setPlaying(false);
            board.setGameOver(true);
            board.setFinished(true);
        }

    }

    /**
     * Runs every board frame and does nothing until the board reports game over. A player or
     * computer win waits until waitTicks reaches 50 (about 2.5 s at 50 ms); a computer or player
     * timeout moves on at once. The result actor gets 1 for a player win, 0 for a computer win, 3
     * for a computer timeout and 2 for a player timeout.
     */
    public void updateTurn() {
        if (board.isGameOver()) {
            waitTicks++;
            if (board.hasPlayerWon() && !board.isPlayerTimedOut() && waitTicks >= 50) {
                resultActor.setState((byte) 1, (byte) 0,
                        (byte) -1);
                // The change is based on the tier before the game: score 450 is tier 2, so a win
                // adds 30 to give 480 and a loss subtracts 15 to give 435. adjustScore applies it
                // only in master games.
                adjustScore(getTier(masterScore), computeScoreDelta(getTier(masterScore), board.isPlayerWin(),
                        menuSelection), board.isPlayerWin(), gameMode);
                waitTicks = 0;
                loadResultImages(gameMode);
                state = 5;
            } else if (board.hasComputerWon() && !board.isPlayerTimedOut()
                    && waitTicks >= 50) {
                resultActor.setState((byte) 0, (byte) 0,
                        (byte) -1);
                waitTicks = 0;
                loadResultImages(gameMode);
                adjustScore(getTier(masterScore), computeScoreDelta(getTier(masterScore), board.isPlayerWin(),
                        menuSelection), board.isPlayerWin(), gameMode);
                state = 5;
            } else if (board.isComputerTimedOut()) {
                resultActor.setState((byte) 3, (byte) 0, (byte) -1);
                waitTicks = 0;
                loadResultImages(gameMode);
                adjustScore(getTier(masterScore), computeScoreDelta(getTier(masterScore), board.isPlayerWin(),
                        menuSelection), board.isPlayerWin(), gameMode);
                state = 5;
            } else if (board.isPlayerTimedOut()) {
                resultActor.setState((byte) 2, (byte) 0,
                        (byte) -1);
                waitTicks = 0;
                loadResultImages(gameMode);
                adjustScore(getTier(masterScore), computeScoreDelta(getTier(masterScore), board.isPlayerWin(),
                        menuSelection), board.isPlayerWin(), gameMode);
                state = 5;
            }
            // The finished game is stored as soon as the result screen comes.
            if (state == 5)
                saveProgress();
            // These two are reset on every frame while the game is over.
            hintShown = false;
            exchangeStep = 0;
        }
    }

    // 分步加载资源，每调用一次进度加 10
    public void loadStage(int stage, byte assetSetId, byte subVariantId) {

        // Stages 10 to 30 build the board, result and pause actors; 40 loads the board art for the
        // variant, sets achievement 0, 1 or 2 and saves progress; 50 cuts the pieces and, for
        // puzzles, the answer frames; 60 fills numberImages; 70 to 140 load the cursor box,
        // badges, footer, markers and digits; 150 starts the playing track and enters the board.
        switch (stage) {
            case 0:
                System.out.println("没有东西加载-----------0");
                break;
            case 10:
                boardActor = new Actor(this, assetSetId, subVariantId,
                        (byte) 0, (byte) 0);
                break;
            case 20:
                resultActor = new Actor(this, assetSetId,
                        (byte) 0, (byte) 1, (byte) -1);
                break;
            case 30:

                pauseActor = new Actor(this, assetSetId,
                        (byte) 0, (byte) 2, (byte) -1);

                break;
            case 40:
                // The variant is gameMode: 2 loads the wood board for puzzles, 0 the free board
                // with its hand and label images, 1 the master board; the matching achievement is
                // set on every load of that kind.
                if (subVariantId == 2) {
                    puzzleBoardImage = ImageLoader.load("/images/woodBoard.png");
                    achievements[2] = true;
                } else if (subVariantId == 0) {
                    freeBoardImage = ImageLoader.load("/images/lnkBoard.png");
                    labelSmall = ImageLoader.load("/images/lotus.png");
                    handImage = ImageLoader.load("/images/hand.png");
                    achievements[0] = true;
                } else if (subVariantId == 1) {
                    achievements[1] = true;
                    masterBoardImage = ImageLoader.load("/images/plumBoard.png");
                }
                saveProgress();
                break;

            case 50:
                // Rebuilt on every load because releaseStageImages nulls pieceImages and cells.
                pieceImages = ImageLoader.splitImage(ImageLoader.load("/images/piece.png"), 13, 13);
                if (gameMode == 2) {
                    cells = ImageLoader.splitImage(ImageLoader.load("/images/methods.png"), 13,
                            10);
                }
                break;
            case 60:
                // numberImages[0] stays null; paintBoard skips empty cells and paintCursor only
                // uses slots 1 and 2.
                numberImages[1] = pieceImages[0];
                numberImages[2] = pieceImages[1];
                break;
            case 70:
                currentBox = ImageLoader
                        .load("/images/currentBox.png");
                break;
            case 80:
                pauseBadge = ImageLoader.load("/images/undoRegret.png");
                break;
            case 90:
                // The null checks keep images that another screen may already have loaded, such as
                // bottomBar from initStage.
                if (bottomBar == null)
                    bottomBar = ImageLoader.load("/images/buttonFont.png");
                if (buttonImage2 == null)
                    buttonImage2 = ImageLoader.load("/images/button.png");
                break;
            case 100:
                if (cellMarker == null)
                    cellMarker = ImageLoader.load("/images/hadFiveLinkTips.png");
                break;
            case 110:
                if (highlightSprite == null)
                    highlightSprite = ImageLoader
                            .load("/images/lastComputerPostionsTips.png");
                break;
            case 120:
                if (timeImage == null)
                    timeImage = ImageLoader.load("/images/time.png");
                break;
            case 130:
                pauseBadgeGlow = ImageLoader.load("/images/tips.png");
                break;
            case 140:
                if (buttonImage2 == null)
                    buttonImage2 = ImageLoader.load("/images/button.png");
                break;
            case 150:
                // The board music starts only when loading has finished.
                setMusic(musicOn, (byte) 1);
                state = 3;
                loadStep = 0;
                break;

            default:

        }
        // Runs after every stage, including unknown stage numbers and stage 150. Stage 150 first
        // resets loadStep to 0, so it ends at 10.
        loadStep += 10;
    }

    /**
     * Loads the resource that belongs to the given loading step and
     * advances the step counter by 10.
     */
    public void initStage(int step, byte type) {
        switch (step) {
            case 0:
                System.out.println("没有东西加载---0");
                break;
            case 10:
                // Step 10 also sets lastMenuSelection to -1, the same value resetLayout uses, before
                // the first actor is built.
                lastMenuSelection = -1;
                infoPanel = new Actor(this, type, (byte) 0, (byte) 0, (byte) -1);
                break;
            case 20:
                overlayActor = new Actor(this, type, (byte) 0, (byte) 1, (byte) -1);
                break;
            case 30:
                fadeActor = new Actor(this, type, (byte) 0, (byte) 2, (byte) -1);
                break;
            case 40:
                bannerActor = new Actor(this, type, (byte) 0, (byte) 3, (byte) -1);
                break;
            case 50:
                cloudActor = new Actor(this, type, (byte) 0, (byte) 4, (byte) -1);
                break;
            case 60:
                bossActor = new Actor(this, type, (byte) 0, (byte) 5, (byte) -1);
                break;
            case 70:
                coinActor = new Actor(this, type, (byte) 0, (byte) 6, (byte) -1);
                break;
            case 80:
                gateActor = new Actor(this, type, (byte) 0, (byte) 7, (byte) -1);
                break;
            case 90:
                ringPiece8 = new Actor(this, type, (byte) 0, (byte) 8, (byte) -1);
                break;
            case 100:
                doorActor = new Actor(this, type, (byte) 0, (byte) 9, (byte) -1);
                break;
            case 110:
                // Steps 110 to 140 load the menu background, both wheel fonts and the footer
                // labels, after all ten menu actors exist.
                menuImage = ImageLoader.load("/images/menu.png");
                break;
            case 120:
                blackMenuFontImage = ImageLoader.load("/images/blackMenuFont.png");
                break;
            case 130:
                whiteMenuFontImage = ImageLoader.load("/images/whiteMenuFont.png");
                break;
            case 140:
                if (bottomBar == null) {
                    bottomBar = ImageLoader.load("/images/buttonFont.png");
                }
                break;
            case 150:
                // Coming from the intro (previousState 0), the music question has already started
                // the menu track, so it is not restarted.
                if (previousState != 0) {
                    setMusic(musicOn, (byte) 0);
                }
                GameCanvas.state = 1;
                loadStep = 0;

        }
        // This runs after every case, including unlisted steps and step 150. Step 150 first resets
        // loadStep to 0, so it leaves the counter at 10, not 160. A step value the switch does
        // not list loads nothing but still advances the counter.
        loadStep += 10;
    }

    /**
     * Master games need the score table, its header and background2; other games reuse the swap
     * panel image behind two buttons. buttonStrip is loaded again on every call, while iconStrip,
     * timeImage and titleImage are loaded only when null.
     */
    public void loadResultImages(int mode) {

        if (mode == 1) {

            if (scoreTableImage == null)
                scoreTableImage = ImageLoader.load("/images/scoreTable.png");
            if (header == null)
                header = ImageLoader.load("/images/scoreFont.png");
            if (background2 == null)
                background2 = ImageLoader.load("/images/patternBackGround.png");
        } else {
            exchangeBlackImage = ImageLoader.load("/images/exchangeBlack.png");
        }

        buttonStrip = ImageLoader.load("/images/exchangeYN.png");
        if (iconStrip == null) {
            iconStrip = ImageLoader.load("/images/isEndFont.png");
        }
        if (timeImage == null) {
            timeImage = ImageLoader.load("/images/time.png");
        }
        if (titleImage == null) {
            titleImage = ImageLoader.load("/images/title.png");
        }
    }

    /**
     * Nulls every image loadResultImages may set except timeImage, which releaseStageImages
     * handles.
     */
    public void releaseResultImages() {
        if (exchangeBlackImage != null) {
            exchangeBlackImage = null;
        }
        if (buttonStrip != null) {
            buttonStrip = null;
        }
        if (iconStrip != null) {
            iconStrip = null;
        }
        if (scoreTableImage != null) {
            scoreTableImage = null;
        }
        if (header != null) {
            header = null;
        }
        if (background2 != null) {
            background2 = null;
        }
        if (titleImage != null) {
            titleImage = null;
        }
        System.gc();

    }

    /**
     * This drops the same images as releaseResultImages except background2, which stays
     * referenced. The effort, canJu and freedom loaders then reuse it instead of reading the file
     * again.
     */
    public void releaseScoreImages() {
        if (exchangeBlackImage != null) {
            exchangeBlackImage = null;
        }
        if (buttonStrip != null) {
            buttonStrip = null;
        }
        if (iconStrip != null) {
            iconStrip = null;
        }
        if (scoreTableImage != null) {
            scoreTableImage = null;
        }
        if (header != null) {
            header = null;
        }
        if (titleImage != null) {
            titleImage = null;
        }
        System.gc();

    }

    /**
     * The four images drawExchange needs; releaseExchangeImages nulls them again.
     */
    public void loadExchangeImages() {

        exchangeBlackImage = ImageLoader.load("/images/exchangeBlack.png");
        exchangeRuleFontImage = ImageLoader.load("/images/exchangeRuleFont.png");
        buttonStrip = ImageLoader.load("/images/exchangeYN.png");
        exchangeSureImage = ImageLoader.load("/images/exchangeSure.png");

    }

    /**
     * Builds the intro actors and loads the splash, cover and press-key images; the constructor
     * calls it, and releaseIntroImages drops all six.
     */
    public void loadStartImages() {
        centerPiece = new Actor(this, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
        coverTitle = new Actor(this, (byte) 0, (byte) 0, (byte) 1, (byte) -1);
        firstImage = ImageLoader.load("/1.png");
        secondImage = ImageLoader.load("/2.png");
        coverImage = ImageLoader.load("/images/cover.png");
        pressKeyImage = ImageLoader.load("/images/sure.png");
    }

    /**
     * Loaded at most once; no release method in this class nulls them, so every later loading
     * screen reuses them.
     */
    public void loadLoadingImages() {

        if (loading1Image == null)
            loading1Image = ImageLoader.load("/images/loading_1.png");
        if (loading2Image == null)
            loading2Image = ImageLoader.load("/images/loading_2.png");
    }

    /**
     * Each image is read only when its field is null, so repeated calls load nothing new.
     * titleImage is shared with loadResultImages, and releaseMasterImages, releaseResultImages
     * and releaseScoreImages all clear it.
     */
    public void loadMasterImages() {

        if (mapBlackGroundImage == null)
            mapBlackGroundImage = ImageLoader.load("/images/mapBlackGround.png");
        if (fingerImage == null)
            fingerImage = ImageLoader.load("/images/finger.png");
        if (houseImage == null)
            houseImage = ImageLoader.load("/images/house.png");
        if (masterFontImage == null)
            masterFontImage = ImageLoader.load("/images/masterFont.png");
        if (hudPanel == null)
            hudPanel = ImageLoader.load("/images/masterLevel.png");
        if (masterInformationImage == null)
            masterInformationImage = ImageLoader.load("/images/masterInformation.png");
        if (counterImage == null)
            counterImage = ImageLoader.load("/images/masterTitle.png");
        if (digitsImage == null)
            digitsImage = ImageLoader.load("/images/masterNumber.png");
        if (markerImage == null)
            markerImage = ImageLoader.load("/images/masterOpenFont.png");
        if (titleImage == null)
            titleImage = ImageLoader.load("/images/title.png");
        if (cloudImage == null)
            cloudImage = ImageLoader.load("/images/cloud.png");

    }

    /**
     * Nulls every master-map image, including titleImage, which the result screen also draws.
     */
    public void releaseMasterImages() {
        if (mapBlackGroundImage != null)
            mapBlackGroundImage = null;
        if (fingerImage != null)
            fingerImage = null;
        if (houseImage != null)
            houseImage = null;
        if (masterFontImage != null)
            masterFontImage = null;
        if (hudPanel != null)
            hudPanel = null;
        if (masterInformationImage != null)
            masterInformationImage = null;
        if (counterImage != null)
            counterImage = null;
        if (digitsImage != null)
            digitsImage = null;
        if (markerImage != null)
            markerImage = null;
        if (titleImage != null)
            titleImage = null;
        if (cloudImage != null)
            cloudImage = null;
        System.gc();
    }

    /**
     * Achievement-screen images; number.png and arrow.png are shared with the help and save
     * screens, so each is loaded only when its field is null.
     */
    private void loadEffortImages() {
        if (effortLockImage == null)
            effortLockImage = ImageLoader.load("/images/effortLock.png");
        if (effortFontImage == null)
            effortFontImage = ImageLoader.load("/images/effortFont.png");
        if (effortTableImage == null)
            effortTableImage = ImageLoader.load("/images/effortTable.png");
        if (effortNumImage == null)
            effortNumImage = ImageLoader.load("/images/effortNum.png");
        if (effortNum1Image == null)
            effortNum1Image = ImageLoader.load("/images/effortNum_1.png");
        if (background2 == null)
            background2 = ImageLoader.load("/images/patternBackGround.png");
        if (hitImage == null)
            hitImage = ImageLoader.load("/images/nike.png");
        if (digitSheet == null)
            digitSheet = ImageLoader.load("/images/number.png");
        if (arrowImage == null)
            arrowImage = ImageLoader.load("/images/arrow.png");

    }

    /**
     * Also nulls the shared background2, digitSheet and arrowImage.
     */
    private void releaseEffortImages() {
        if (effortLockImage != null)
            effortLockImage = null;
        if (effortFontImage != null)
            effortFontImage = null;
        if (effortTableImage != null)
            effortTableImage = null;
        if (effortNum1Image != null)
            effortNum1Image = null;
        if (effortNumImage != null)
            effortNumImage = null;
        if (background2 != null)
            background2 = null;
        if (hitImage != null)
            hitImage = null;
        if (digitSheet != null)
            digitSheet = null;
        if (arrowImage != null)
            arrowImage = null;
        System.gc();
    }

    /**
     * Puzzle-picker images; nike.png is the check mark over collected puzzles.
     */
    private void loadCanJuImages() {
        if (background2 == null)
            background2 = ImageLoader.load("/images/patternBackGround.png");
        if (canJuFontImage == null)
            canJuFontImage = ImageLoader.load("/images/canJuFont.png");
        if (canJuChooseImage == null)
            canJuChooseImage = ImageLoader.load("/images/canJuChoose.png");
        if (canJuNumberImage == null)
            canJuNumberImage = ImageLoader.load("/images/canJuNumber.png");
        if (hitImage == null)
            hitImage = ImageLoader.load("/images/nike.png");

    }

    private void releaseCanJuImages() {
        if (background2 != null)
            background2 = null;
        if (canJuFontImage != null)
            canJuFontImage = null;
        if (canJuChooseImage != null)
            canJuChooseImage = null;
        if (canJuNumberImage != null)
            canJuNumberImage = null;
        if (hitImage != null)
            hitImage = null;
        System.gc();
    }

    private void loadFreedomImages() {
        // Unlike the images below, setupActor is rebuilt on every call. releaseFreedomImages
        // clears it together with the images.
        setupActor = new Actor(this, (byte) 10, (byte) 0, (byte) 0, (byte) -1);
        if (background2 == null)
            background2 = ImageLoader.load("/images/patternBackGround.png");
        if (freedomPatternFont0Image == null)
            freedomPatternFont0Image = ImageLoader.load("/images/freedomPatternFont_0.png");
        if (buttonSheet == null)
            buttonSheet = ImageLoader.load("/images/freedomPatternFont_1.png");
        if (buttonIcons == null)
            buttonIcons = ImageLoader.load("/images/freedomPatternFont_2.png");
        if (arrowImage == null)
            arrowImage = ImageLoader.load("/images/arrow.png");
    }

    /**
     * Nulls setupActor and the setup images, including the shared background2 and arrowImage.
     */
    private void releaseFreedomImages() {

        setupActor = null;
        if (background2 != null)
            background2 = null;
        if (freedomPatternFont0Image != null)
            freedomPatternFont0Image = null;
        if (buttonSheet != null)
            buttonSheet = null;
        if (buttonIcons != null)
            buttonIcons = null;
        if (arrowImage != null)
            arrowImage = null;
        System.gc();
    }

    /**
     * Sound-screen images; background is shared with the help and save screens.
     */
    private void loadSettingsImages() {
        if (background == null)
            background = ImageLoader.load("/images/oldGameAgain.png");
        if (buttonImage == null)
            buttonImage = ImageLoader.load("/images/gameSetFont.png");
        if (iconSheet == null)
            iconSheet = ImageLoader.load("/images/musicSetFont.png");

    }

    private void releaseSettingsImages() {
        if (background != null)
            background = null;
        if (buttonImage != null)
            buttonImage = null;
        if (iconSheet != null)
            iconSheet = null;
        System.gc();
    }

    /**
     * Help-screen images, each loaded only when its field is null.
     */
    private void loadHandBanImages() {

        if (background == null)
            background = ImageLoader.load("/images/oldGameAgain.png");
        if (headerImage == null)
            headerImage = ImageLoader.load("/images/withFont.png");
        if (withInformationBImage == null)
            withInformationBImage = ImageLoader.load("/images/withInformationB.png");
        if (listImage == null)
            listImage = ImageLoader.load("/images/withInformationY.png");
        if (withChooseImage == null)
            withChooseImage = ImageLoader.load("/images/withChoose.png");
        if (handBanInformation1Image == null)
            handBanInformation1Image = ImageLoader.load("/images/handBanInformation_1.png");
        if (handBanInformation2Image == null)
            handBanInformation2Image = ImageLoader.load("/images/handBanInformation_2.png");
        if (handBanInformation3Image == null)
            handBanInformation3Image = ImageLoader.load("/images/handBanInformation_3.png");
        if (digitSheet == null)
            digitSheet = ImageLoader.load("/images/number.png");
        if (arrowImage == null)
            arrowImage = ImageLoader.load("/images/arrow.png");

    }

    /**
     * Nulls all help images, including the shared background, digitSheet and arrowImage.
     */
    private void releaseHandBanImages() {
        if (background != null)
            background = null;
        if (headerImage != null)
            headerImage = null;
        if (withInformationBImage != null)
            withInformationBImage = null;
        if (listImage != null)
            listImage = null;
        if (withChooseImage != null)
            withChooseImage = null;
        if (handBanInformation1Image != null)
            handBanInformation1Image = null;
        if (handBanInformation2Image != null)
            handBanInformation2Image = null;
        if (handBanInformation3Image != null)
            handBanInformation3Image = null;
        if (digitSheet != null)
            digitSheet = null;
        if (arrowImage != null)
            arrowImage = null;
        System.gc();
    }

    /**
     * Save-slot images; cursorImage reads the same file as loading2Image but into a separate
     * field.
     */
    public void loadSaveSlotImages() {
        if (background == null)
            background = ImageLoader.load("/images/oldGameAgain.png");
        if (cursorImage == null)
            cursorImage = ImageLoader.load("/images/loading_2.png");
        if (logo == null)
            logo = ImageLoader.load("/images/oldGameAgainFont.png");
        if (frameImage == null)
            frameImage = ImageLoader.load("/images/oldGameAgainID.png");
        if (arrowSheet == null)
            arrowSheet = ImageLoader.load("/images/oldGameAgainPattern.png");
        if (digitSheet == null)
            digitSheet = ImageLoader.load("/images/number.png");
    }

    /**
     * Resets the turn state and the board geometry; the cursor starts
     * at the middle cell of the board.
     */
    public void resetLayout() {
        // Every reset restarts countdownSeconds at 30 and menuSelection at 1. The board offsets
        // are set to -1.
        countdownSeconds = 30;

        // menuSelection 1 highlights the second wheel entry, and lastMenuSelection -1 matches no
        // neighbour, so updatePieces and paintPieces handle only the selected piece.
        menuSelection = 1;
        lastMenuSelection = -1;
        boardOffsetX = -1;
        boardOffsetY = -1;

        cursorRow = 7;
        cursorCol = 7;
        offsetX = 21;
        offsetY = 60;
        pieceSize = 13;
        cellSize = 14;
        // Example: cursor cell 7, 7 gives 7 * 14 + 21 + 6 = 125 and 7 * 14 + 60 + 6 = 164.
        cursorX = cursorCol * cellSize + offsetX + (pieceSize >> 1);
        cursorY = cursorRow * cellSize + offsetY + (pieceSize >> 1);
    }

    private void paintCover(Graphics graphics) {
        graphics.drawImage(coverImage, 0, 0, 0);
    }

    private void paintMenu(Graphics graphics) {

        graphics.drawImage(menuImage, 0, 0, 0);
    }

    /**
     * Updates the wheel piece at index; when previous is a neighbouring
     * index, that piece is updated first as well.
     */
    private void updatePieces(int index, int previous, long time) {
        // Entry i uses actor i mod 8 in the order fadeActor, bannerActor, cloudActor, bossActor,
        // coinActor, gateActor, ringPiece8, doorActor; entries 0 and 11 take a special neighbour
        // when reached from the other end. updatePieces and paintPieces follow the same table, so
        // a change to one must be made in both.
        switch (index) {
            case 0:
                if (previous == 11) {
                    doorActor.update(time);
                    fadeActor.update(time);
                } else if (previous == 1) {
                    bannerActor.update(time);
                    fadeActor.update(time);
                } else {
                    fadeActor.update(time);
                }
                break;
            case 1:
                if (previous == 0) {
                    fadeActor.update(time);
                    bannerActor.update(time);
                } else if (previous == 2) {
                    cloudActor.update(time);
                    bannerActor.update(time);
                } else {
                    bannerActor.update(time);
                }
                break;
            case 2:
                if (previous == 1) {
                    bannerActor.update(time);
                    cloudActor.update(time);
                } else if (previous == 3) {
                    bossActor.update(time);
                    cloudActor.update(time);
                } else {
                    cloudActor.update(time);
                }
                break;
            case 3:
                if (previous == 2) {
                    cloudActor.update(time);
                    bossActor.update(time);
                } else if (previous == 4) {
                    coinActor.update(time);
                    bossActor.update(time);
                } else {
                    bossActor.update(time);
                }
                break;
            case 4:
                if (previous == 3) {
                    bossActor.update(time);
                    coinActor.update(time);
                } else if (previous == 5) {
                    gateActor.update(time);
                    coinActor.update(time);
                } else {
                    coinActor.update(time);
                }
                break;
            case 5:
                if (previous == 4) {
                    coinActor.update(time);
                    gateActor.update(time);
                } else if (previous == 6) {
                    ringPiece8.update(time);
                    gateActor.update(time);
                } else {
                    gateActor.update(time);
                }
                break;
            case 6:
                if (previous == 5) {
                    gateActor.update(time);
                    ringPiece8.update(time);
                } else if (previous == 7) {
                    doorActor.update(time);
                    ringPiece8.update(time);
                } else {
                    ringPiece8.update(time);
                }
                break;
            case 7:
                if (previous == 6) {
                    ringPiece8.update(time);
                    doorActor.update(time);
                } else if (previous == 8) {
                    fadeActor.update(time);
                    doorActor.update(time);
                } else {
                    doorActor.update(time);
                }
                break;
            case 8:
                if (previous == 7) {
                    doorActor.update(time);
                    fadeActor.update(time);
                } else if (previous == 9) {
                    bannerActor.update(time);
                    fadeActor.update(time);
                } else {
                    fadeActor.update(time);
                }
                break;
            case 9:
                if (previous == 8) {
                    fadeActor.update(time);
                    bannerActor.update(time);
                } else if (previous == 10) {
                    cloudActor.update(time);
                    bannerActor.update(time);
                } else {
                    bannerActor.update(time);
                }
                break;
            case 10:
                if (previous == 9) {
                    bannerActor.update(time);
                    cloudActor.update(time);
                } else if (previous == 11) {
                    bossActor.update(time);
                    cloudActor.update(time);
                } else {
                    cloudActor.update(time);
                }
                break;
            case 11:
                if (previous == 10) {
                    cloudActor.update(time);
                    bossActor.update(time);
                } else if (previous == 0) {
                    coinActor.update(time);
                    bossActor.update(time);
                } else {
                    bossActor.update(time);
                }
        }
    }

    /**
     * Draws the wheel piece at index; when previous is a neighbouring
     * index, that piece is drawn first, underneath it.
     */
    private void paintPieces(Graphics graphics, int index, int previous) {
        // The drawing order puts the piece being left underneath the selected one.
        switch (index) {
            case 0:
                if (previous == 11) {
                    doorActor.paint(graphics);
                    fadeActor.paint(graphics);
                } else if (previous == 1) {
                    bannerActor.paint(graphics);
                    fadeActor.paint(graphics);
                } else {
                    fadeActor.paint(graphics);
                }
                break;
            case 1:
                if (previous == 0) {
                    fadeActor.paint(graphics);
                    bannerActor.paint(graphics);
                } else if (previous == 2) {
                    cloudActor.paint(graphics);
                    bannerActor.paint(graphics);
                } else {
                    bannerActor.paint(graphics);
                }
                break;
            case 2:
                if (previous == 1) {
                    bannerActor.paint(graphics);
                    cloudActor.paint(graphics);
                } else if (previous == 3) {
                    bossActor.paint(graphics);
                    cloudActor.paint(graphics);
                } else {
                    cloudActor.paint(graphics);
                }
                break;
            case 3:
                if (previous == 2) {
                    cloudActor.paint(graphics);
                    bossActor.paint(graphics);
                } else if (previous == 4) {
                    coinActor.paint(graphics);
                    bossActor.paint(graphics);
                } else {
                    bossActor.paint(graphics);
                }
                break;
            case 4:
                if (previous == 3) {
                    bossActor.paint(graphics);
                    coinActor.paint(graphics);
                } else if (previous == 5) {
                    gateActor.paint(graphics);
                    coinActor.paint(graphics);
                } else {
                    coinActor.paint(graphics);
                }
                break;
            case 5:
                if (previous == 4) {
                    coinActor.paint(graphics);
                    gateActor.paint(graphics);
                } else if (previous == 6) {
                    ringPiece8.paint(graphics);
                    gateActor.paint(graphics);
                } else {
                    gateActor.paint(graphics);
                }
                break;
            case 6:
                if (previous == 5) {
                    gateActor.paint(graphics);
                    ringPiece8.paint(graphics);
                } else if (previous == 7) {
                    doorActor.paint(graphics);
                    ringPiece8.paint(graphics);
                } else {
                    ringPiece8.paint(graphics);
                }
                break;
            case 7:
                if (previous == 6) {
                    ringPiece8.paint(graphics);
                    doorActor.paint(graphics);
                } else if (previous == 8) {
                    fadeActor.paint(graphics);
                    doorActor.paint(graphics);
                } else {
                    doorActor.paint(graphics);
                }
                break;
            case 8:
                if (previous == 7) {
                    doorActor.paint(graphics);
                    fadeActor.paint(graphics);
                } else if (previous == 9) {
                    bannerActor.paint(graphics);
                    fadeActor.paint(graphics);
                } else {
                    fadeActor.paint(graphics);
                }
                break;
            case 9:
                if (previous == 8) {
                    fadeActor.paint(graphics);
                    bannerActor.paint(graphics);
                } else if (previous == 10) {
                    cloudActor.paint(graphics);
                    bannerActor.paint(graphics);
                } else {
                    bannerActor.paint(graphics);
                }
                break;
            case 10:
                if (previous == 9) {
                    bannerActor.paint(graphics);
                    cloudActor.paint(graphics);
                } else if (previous == 11) {
                    bossActor.paint(graphics);
                    cloudActor.paint(graphics);
                } else {
                    cloudActor.paint(graphics);
                }
                break;
            case 11:
                if (previous == 10) {
                    cloudActor.paint(graphics);
                    bossActor.paint(graphics);
                } else if (previous == 0) {
                    coinActor.paint(graphics);
                    bossActor.paint(graphics);
                } else {
                    bossActor.paint(graphics);
                }
        }
    }

    /**
     * Draws the menu wheel: the selected entry in the white font and its
     * previous and two following entries in the black font.
     */
    private void paintWheel(Graphics graphics, boolean visible, int selected) {
        int prevX = 0;
        int nextX = 0;
        int nextNextX = 0;
        // Entries wrap: selected 11 gives prev 10, next 0 and next_next 1, and selected 10 gives
        // next 11 and next_next 0.
        int prev = selected == 0 ? 11 : selected - 1;
        int current = selected;
        int next = current == 11 ? 0 : current + 1;
        int next_next = next == 11 ? 0 : next + 1;
        prevX = 27;
        nextX = 5;
        nextNextX = 13;
        int currentX = 7;
        int prevY = 82;
        int nextY = 172;
        int nextNextY = 207;
        int currentY = 120;
        int nWheels = 12;
        if (visible) {
            // Entries are stacked vertically in the font images, so entry n starts at y = n *
            // (height / 12).
            ImageLoader.drawRegion(graphics, blackMenuFontImage, 0, prev * (blackMenuFontImage.getHeight() / nWheels), blackMenuFontImage.getWidth(), blackMenuFontImage.getHeight() / nWheels, 0, prevX, prevY, 0);
            ImageLoader.drawRegion(graphics, blackMenuFontImage, 0, next * (blackMenuFontImage.getHeight() / nWheels), blackMenuFontImage.getWidth(), blackMenuFontImage.getHeight() / nWheels, 0, nextX, nextY, 0);
            ImageLoader.drawRegion(graphics, blackMenuFontImage, 0, next_next * (blackMenuFontImage.getHeight() / nWheels), blackMenuFontImage.getWidth(), blackMenuFontImage.getHeight() / nWheels, 0, nextNextX, nextNextY, 0);
            ImageLoader.drawRegion(graphics, whiteMenuFontImage, 0, current * (whiteMenuFontImage.getHeight() / nWheels), whiteMenuFontImage.getWidth(), whiteMenuFontImage.getHeight() / nWheels, 0, currentX, currentY, 0);
        }
    }

    /**
     * dialog is resultActor.moving, state is the game mode (it hides the static state), score is
     * masterScore, countdown is scoreDelta and gaugeFrame is the tier. Master games show the score
     * table; other modes show the swap panel with two buttons.
     */
    private void paintResult(Graphics graphics, boolean dialog, int state, int score, int countdown, int gaugeFrame) {
        if (dialog) {
            resultActor.paint(graphics);
        } else if (state == 1) {
            // sign glyph: 13 for non-negative, 12 for negative
            int countX = countdown >= 0 ? 13 : 12;
            int panelX = 14, panelY = 87;
            int countStartX = 148, countStartY = 98;
            int countYX = 0;
            int scoreStartX = 145, scoreStartY = 135;
            int scoreDeltaX = 0;
            int gaugeX = 153, gaugeY = 168;
            int iconX = 27, iconY = 231;
            graphics.drawImage(background2, 0, 0, 0);
            graphics.drawImage(header, 10, 5, 0);
            graphics.drawImage(scoreTableImage, panelX, panelY, 0);
            // timeImage holds 14 glyph cells; cell 13 or 12 marks the sign, followed by the tens
            // and ones of the absolute delta. Deltas run from +50 to -25 across tiers 0 to 4, so
            // two digits hold them. Example: -15 draws cell 12, then 1 and 5.
            ImageLoader.drawRegion(graphics, timeImage, countX * (timeImage.getWidth() / 14), 0, timeImage.getWidth() / 14, timeImage.getHeight(), 0,
                    countStartX, countStartY, 0);
            ImageLoader.drawRegion(graphics, timeImage, ImageLoader.tens(Math.abs(countdown)) * (timeImage.getWidth() / 14), 0, timeImage.getWidth() / 14, timeImage.getHeight(), 0,
                    countStartX + 17, countStartY, 0);
            ImageLoader.drawRegion(graphics, timeImage, ImageLoader.ones(Math.abs(countdown)) * (timeImage.getWidth() / 14), 0, timeImage.getWidth() / 14, timeImage.getHeight(), 0,
                    countStartX + 17 + timeImage.getWidth() / 14 + countYX, countStartY, 0);
            // The four score digits go into slots 0 to 3 from thousands to ones: 435 draws 0, 4,
            // 3, 5.
            ImageLoader.drawRegion(graphics, timeImage, ImageLoader.tens(score) * (timeImage.getWidth() / 14), 0, timeImage.getWidth() / 14, timeImage.getHeight(), 0,
                    scoreStartX + 2 * (timeImage.getWidth() / 14 + scoreDeltaX), scoreStartY, 0);
            ImageLoader.drawRegion(graphics, timeImage, ImageLoader.ones(score) * (timeImage.getWidth() / 14), 0, timeImage.getWidth() / 14, timeImage.getHeight(), 0,
                    scoreStartX + 3 * (timeImage.getWidth() / 14 + scoreDeltaX), scoreStartY, 0);
            ImageLoader.drawRegion(graphics, timeImage, ImageLoader.hundreds(score) * (timeImage.getWidth() / 14), 0, timeImage.getWidth() / 14, timeImage.getHeight(), 0,
                    scoreStartX + 1 * (timeImage.getWidth() / 14 + scoreDeltaX), scoreStartY, 0);
            ImageLoader.drawRegion(graphics, timeImage, ImageLoader.thousands(score) * (timeImage.getWidth() / 14), 0, timeImage.getWidth() / 14, timeImage.getHeight(), 0,
                    scoreStartX + 0 * (timeImage.getWidth() / 14 + scoreDeltaX), scoreStartY, 0);
            // titleImage holds five tier titles stacked vertically.
            ImageLoader.drawRegion(graphics, titleImage, 0, gaugeFrame * (titleImage.getHeight() / 5), titleImage.getWidth(), titleImage.getHeight() / 5, 0, gaugeX, gaugeY, 0);
            graphics.drawImage(iconStrip, iconX, iconY, 0);
            // iconStrip holds seven cells; cells 0 and 1 are drawn in the bottom corners, 5 pixels
            // from the edges.
            ImageLoader.drawRegion(graphics, iconStrip, 0 * (iconStrip.getWidth() / 7), 0, iconStrip.getWidth() / 7, iconStrip.getHeight(), 0, 5,
                    ImageLoader.screenHeight - iconStrip.getHeight() - 5, 0);
            ImageLoader.drawRegion(graphics, iconStrip, 1 * (iconStrip.getWidth() / 7), 0, iconStrip.getWidth() / 7, iconStrip.getHeight(), 0,
                    ImageLoader.screenWidth - iconStrip.getWidth() / 7 - 5, ImageLoader.screenHeight - iconStrip.getHeight() - 5, 0);
        } else {
            int startX = 0, startY = 100, num1X = 27, num1Y = 130, num2X = 48, num2Y = 133, num3X = 0, num3Y = 0;
            graphics.drawImage(exchangeBlackImage, startX, startY, 0);
            graphics.drawImage(iconStrip, num1X, num1Y, 0);
            ImageLoader.drawRegion(graphics, buttonStrip, 0, 0, buttonStrip.getWidth() / 9 * 1, buttonStrip.getHeight(), 0, 74 + num3X, 167 + num3Y, 0);
            ImageLoader.drawRegion(graphics, buttonStrip, buttonStrip.getWidth() / 9 * 1, 0, buttonStrip.getWidth() / 9 * 1, buttonStrip.getHeight(), 0, 132 + num3X,
                    167 + num3Y, 0);
        }
    }

    /**
     * Draws the badge centred, with the top half of pauseBadgeGlow 50 pixels right of and below
     * its corner; paintBoard uses the bottom half for a finished game.
     */
    private void paintPauseBadge(Graphics graphics, boolean showBadge) {
        int pauseBadgeOffsetX = 35, pauseBadgeOffsetY = 35, pauseBadgeGlowOffsetX = 50, pauseBadgeGlowOffsetY = 50;
        if (showBadge) {
            // Subtraction binds tighter than >>, so this is (screen - image) / 2.
            graphics.drawImage(pauseBadge, ImageLoader.screenWidth - pauseBadge.getWidth() >> 1, ImageLoader.screenHeight - pauseBadge.getHeight() >> 1, 0);
            ImageLoader.drawRegion(graphics, pauseBadgeGlow, 0, 0 * (pauseBadgeGlow.getHeight() >> 1), pauseBadgeGlow.getWidth(), pauseBadgeGlow.getHeight() >> 1, 0,
                    (ImageLoader.screenWidth - pauseBadge.getWidth() >> 1) + pauseBadgeGlowOffsetX, (ImageLoader.screenHeight - pauseBadge.getHeight() >> 1) + pauseBadgeGlowOffsetY, 0);
        }
    }

    /**
     * num is moveNumber, x the countdown, textY the game mode and dim resultActor.moving. In
     * master games it draws only while dim is true; in other modes it always draws.
     */
    private void drawCounters(Graphics graphics, int num, int x, int textY, boolean dim) {
        if (dim || textY != 1) {
            int numOffsetX = 169, numOffsetY = 0, numDivX = 14, unusedY = 0;
            // The counters sit at y 16 in puzzles and 9 otherwise; each digit steps by the glyph
            // width minus 4.
            int offset = textY == 2 ? 16 : 9;
            // The top counter reads 0, 0, glyph 10, then the tens and ones of the countdown: 27
            // seconds draws 0, 0, glyph 10, 2, 7.
            ImageLoader.drawRegion(graphics, timeImage, ImageLoader.tens(0) * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0, numOffsetX, offset, 0);
            ImageLoader.drawRegion(graphics, timeImage, ImageLoader.tens(0) * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0,
                    numOffsetX + (timeImage.getWidth() / numDivX - 4) + numOffsetY, offset, 0);
            ImageLoader.drawRegion(graphics, timeImage, 10 * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0,
                    numOffsetX + (timeImage.getWidth() / numDivX - 4 << 1) + numOffsetY, offset, 0);
            ImageLoader.drawRegion(graphics, timeImage, ImageLoader.tens(x) * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0,
                    numOffsetX + ((timeImage.getWidth() / numDivX - 4) * 3 + numOffsetY), offset, 0);
            ImageLoader.drawRegion(graphics, timeImage, ImageLoader.ones(x) * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0,
                    numOffsetX + (timeImage.getWidth() / numDivX - 4 << 2) + numOffsetY, offset, 0);
            int offsetX0 = 0, offsetX1 = 0, offsetX2 = 0, offsetX2rev = 0, offsetX3 = 0, offsetX3rev = 0, offsetX4 = 0;
            // The move count is halved: 9 draws one digit, 4; 25 draws two, 12; 200 or more draws
            // three. Its left edge moves from 98 to 92 to 85 (100, 96 and 89 in puzzles) as digits
            // are added, and glyph 11 follows the last digit.
            int offsetX1base = textY == 2 ? 100 : 98, offsetX2base = textY == 2 ? 96 : 92, offsetX3base = textY == 2 ? 89 : 85;
            int startYX0 = textY == 2 ? 275 : 268, startYX1 = textY == 2 ? 275 : 268, startYX2 = textY == 2 ? 275 : 268;
            // one, two or three digits followed by the suffix glyph 11
            if (num >> 1 < 10) {
                ImageLoader.drawRegion(graphics, timeImage, ImageLoader.ones(num >> 1) * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0, offsetX1base, startYX0,
                        0);
                ImageLoader.drawRegion(graphics, timeImage, 11 * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0,
                        offsetX1base + offsetX4 + timeImage.getWidth() / numDivX, startYX0, 0);
            } else if (num >> 1 >= 10 && num >> 1 < 100) {
                ImageLoader.drawRegion(graphics, timeImage, ImageLoader.tens(num >> 1) * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0, offsetX2base,
                        startYX1, 0);
                ImageLoader.drawRegion(graphics, timeImage, ImageLoader.ones(num >> 1) * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0,
                        offsetX2base + offsetX4 + timeImage.getWidth() / numDivX, startYX1, 0);
                ImageLoader.drawRegion(graphics, timeImage, 11 * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0,
                        offsetX2base + offsetX4 + (timeImage.getWidth() / numDivX << 1), startYX1, 0);
            } else {
                ImageLoader.drawRegion(graphics, timeImage, ImageLoader.hundreds(num >> 1) * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0, offsetX3base,
                        startYX1, 0);
                ImageLoader.drawRegion(graphics, timeImage, ImageLoader.tens(num >> 1) * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0,
                        offsetX3base + offsetX4 + timeImage.getWidth() / numDivX, startYX1, 0);
                ImageLoader.drawRegion(graphics, timeImage, ImageLoader.ones(num >> 1) * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0,
                        offsetX3base + offsetX4 + (timeImage.getWidth() / numDivX << 1), startYX1, 0);
                ImageLoader.drawRegion(graphics, timeImage, 11 * (timeImage.getWidth() / numDivX), 0, timeImage.getWidth() / numDivX, timeImage.getHeight(), 0,
                        offsetX3base + offsetX4 + timeImage.getWidth() / numDivX * 3, startYX1, 0);
            }
        }
    }

    /**
     * phase is the game mode and selected is hintShown. Pieces are indexed [column][row], matching
     * drawCell's (x, y); the cursor box alternates between the two halves of its sheet, and
     * subtracting a quarter of the sheet width centres one half on cursorX.
     */
    private void paintBoard(Graphics graphics, byte phase, boolean selected) {
        int startX1 = 0, startY1 = 0, startX2 = 0, startY2 = 0, startX3 = 50, startY3 = 50, curBoxOffX = 0, curBoxOffY = 0;
        if (phase == 2) {
            graphics.drawImage(puzzleBoardImage, 0, 0, 0);
            boardActor.paint(graphics);
        } else if (phase == 0) {
            graphics.drawImage(freeBoardImage, 0, 0, 0);
            boardActor.paint(graphics);
            graphics.drawImage(handImage, 65, 260, 0);
            graphics.drawImage(labelSmall, 68, 272, 0);
        } else if (phase == 1) {
            graphics.drawImage(masterBoardImage, 0, 0, 0);
            boardActor.paint(graphics);
        }
        // Board values index numberImages directly, so only the values 1 and 2 are drawn.
        for (int i = 0; i < 15; ++i) {
            for (int j = 0; j < 15; ++j) {
                if (board.getPieces()[i][j] == 0) continue;
                this.drawCell(graphics, numberImages[board.getPieces()[i][j]], i, j);
            }
        }
        // blinking cursor box, toggling every four frames
        ImageLoader.drawRegion(graphics, currentBox, (currentBox.getWidth() >> 1) * ((frameCount >> 2) % 2), 0, currentBox.getWidth() >> 1, currentBox.getHeight(), 0,
                cursorX - (currentBox.getWidth() >> 2) - 1 + curBoxOffX, cursorY - (currentBox.getHeight() >> 1) + 1 + curBoxOffY, 0);
        // A finished game shows the badge, with the bottom half of the glow sheet, until the board
        // reports that the result has been shown.
        if (board.isGameOver() && !board.isResultShown()) {
            graphics.drawImage(pauseBadge, ImageLoader.screenWidth - pauseBadge.getWidth() >> 1, ImageLoader.screenHeight - pauseBadge.getHeight() >> 1, 0);
            ImageLoader.drawRegion(graphics, pauseBadgeGlow, 0, pauseBadgeGlow.getHeight() >> 1, pauseBadgeGlow.getWidth(), pauseBadgeGlow.getHeight() >> 1, 0,
                    (ImageLoader.screenWidth - pauseBadge.getWidth() >> 1) + startX3, (ImageLoader.screenHeight - pauseBadge.getHeight() >> 1) + startY3, 0);
        }
        // The puzzle answer overlays the board only while hintShown is set; value v uses cells[v -
        // 1].
        if (phase == 2 && selected) {
            for (int i = 0; i < 15; ++i) {
                for (int j = 0; j < 15; ++j) {
                    if (board.getAnswer()[i][j] == 0) continue;
                    drawCell(graphics, cells[board.getAnswer()[i][j] - 1], i, j);
                }
            }
        }
    }

    /**
     * The footer art is drawn in both bottom corners, the right copy with transform 2 (the MIDP
     * mirror value); puzzles draw no footer.
     */
    private void paintFooter(Graphics graphics, int mode) {
        if (mode != 2) {
            ImageLoader.drawRegion(graphics, buttonImage2, 0, 0, buttonImage2.getWidth(), buttonImage2.getHeight(), 0, 0, ImageLoader.screenHeight - buttonImage2.getHeight(), 0);
            ImageLoader.drawRegion(graphics, buttonImage2, 0, 0, buttonImage2.getWidth(), buttonImage2.getHeight(), 2, ImageLoader.screenWidth - buttonImage2.getWidth(), ImageLoader.screenHeight - buttonImage2.getHeight(),
                    0);
        }
    }

    /**
     * bottomBar holds five label rows. The left label uses row pressed and the right row pressed +
     * 1, except on a puzzle board, where the right shows row 4. Example: pressed 2 gives rows 2
     * and 3.
     */
    private void paintButtons(Graphics graphics, byte pressed, int mode) {
        int offX1 = 0, offY1 = 0, offXL = 0, offYL = 0;
        ImageLoader.drawRegion(graphics, bottomBar, 0, pressed * (bottomBar.getHeight() / 5), bottomBar.getWidth(), bottomBar.getHeight() / 5, 0, 4 + offXL,
                ImageLoader.screenHeight - bottomBar.getHeight() / 5 - 4 + offYL, 0);
        // No parameter here is named state, so this reads the static GameCanvas.state. In
        // paintResult a parameter of the same name hides it.
        if (mode == 2 && state == 3) {
            ImageLoader.drawRegion(graphics, bottomBar, 0, 4 * (bottomBar.getHeight() / 5), bottomBar.getWidth(), bottomBar.getHeight() / 5, 0,
                    ImageLoader.screenWidth - bottomBar.getWidth() - 4 + offX1, ImageLoader.screenHeight - bottomBar.getHeight() / 5 - 4 + offY1, 0);
        } else {
            ImageLoader.drawRegion(graphics, bottomBar, 0, (pressed + 1) * (bottomBar.getHeight() / 5), bottomBar.getWidth(), bottomBar.getHeight() / 5, 0,
                    ImageLoader.screenWidth - bottomBar.getWidth() - 4 + offX1, ImageLoader.screenHeight - bottomBar.getHeight() / 5 - 4 + offY1, 0);
        }
    }

    /**
     * flag is isPlayerTurn and blocked is humanFirst: piece image 2 is used only on the player's
     * turn with humanFirst false, image 1 otherwise. The piece shows on frames 0 to 3 of every 8.
     */
    private void paintCursor(Graphics graphics, int x, int y, boolean flag, boolean blocked) {
        int imgIdx = flag ? 2 : 1;
        if (flag && blocked) imgIdx = 1;
        // visible during the first half of every eight-frame cycle
        if (this.frameCount % 8 == 0 || this.frameCount % 8 == 1 || this.frameCount % 8 == 2 || this.frameCount % 8 == 3)
            this.drawCell(graphics, numberImages[imgIdx], x, y);
    }

    /**
     * Seven labels from numberStrip are placed every cell width plus 10 pixels from x 25, and the
     * selector cell for pauseIndex is drawn over its label. Example: with 30-pixel cells, item 2
     * sits at x 105.
     */
    private void paintSelector(Graphics graphics) {
        int panelOffX2 = 0, panelOffY2 = 0, numCols = 7;
        int shiftX = -10 + 0, shiftY = 115 + 0;
        // Nothing is drawn while pauseActor is open.
        if (pauseActor.moving) return;
        for (int i = 0; i < numCols; ++i) {
            ImageLoader.drawRegion(graphics, numberStrip, i * (numberStrip.getWidth() / numCols), 0, numberStrip.getWidth() / numCols, numberStrip.getHeight(), 0,
                    35 + i * (numberStrip.getWidth() / numCols + 10) + shiftX, shiftY, 0);
        }
        ImageLoader.drawRegion(graphics, selector, pauseIndex * (numberStrip.getWidth() / numCols), 0, selector.getWidth() / numCols, selector.getHeight(), 0,
                35 + pauseIndex * (numberStrip.getWidth() / numCols + 10) + shiftX, shiftY, 0);
    }

    /**
     * The local cellSize of 38 hides the board field of 14; rows are 37 apart. Each of the 30
     * cells draws the left half of canJuChooseImage, and the selected cell the right half on top.
     */
    private void paintPuzzleGrid(Graphics graphics) {
        int canvasOffX = 0, canvasOffY = 0, shiftX = 0, shiftY = 0;
        int colHeight = 0, gridOffY = 0, rowWidth = 0, cellSize = 0;
        graphics.drawImage(background2, canvasOffX, canvasOffY, 0);
        graphics.drawImage(canJuFontImage, 10, 5, 0);
        cellSize = 38;
        rowWidth = 37;
        int j;
        for (int k = 0; k < 6; ++k) {
            for (j = 0; j < 5; ++j) {
                ImageLoader.drawRegion(graphics, canJuChooseImage, 0, 0, canJuChooseImage.getWidth() >> 1, canJuChooseImage.getHeight(), 0, 10 + k * cellSize + colHeight, 81 + j * rowWidth + gridOffY, 0);
            }
        }
        ImageLoader.drawRegion(graphics, canJuChooseImage, canJuChooseImage.getWidth() >> 1, 0, canJuChooseImage.getWidth() >> 1, canJuChooseImage.getHeight(), 0, 10 + puzzleColumn * cellSize + colHeight, 81 + puzzleRow * rowWidth + gridOffY, 0);
        // numbers 1 to 30 on a 6 x 5 grid; index 9 is skipped so that indices 10 and up draw as two digits,
        // and index 25 so that row 3 ends at 24 and indices 26 to 30 draw 25 to 29 in row 4
        byte levelCount = 31;
        for (j = 0; j < levelCount; ++j) {
            if (j < 9) {
                if (j < 6) {
                    ImageLoader.drawRegion(graphics, canJuNumberImage, (j + 1) * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 18 + j * cellSize + colHeight, 89 + gridOffY, 0);
                } else {
                    ImageLoader.drawRegion(graphics, canJuNumberImage, (j + 1) * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 18 + (j - 6) * cellSize + colHeight, 89 + rowWidth + gridOffY, 0);
                }
            } else if (j > 9 && j < 20) {
                if (j > 9 && j < 13) {
                    ImageLoader.drawRegion(graphics, canJuNumberImage, 1 * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 13 + (j - 7) * cellSize + colHeight, 89 + rowWidth + gridOffY, 0);
                    ImageLoader.drawRegion(graphics, canJuNumberImage, (j - 10) * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 23 + (j - 7) * cellSize + colHeight, 89 + rowWidth + gridOffY, 0);
                } else if (j >= 13 && j < 19) {
                    ImageLoader.drawRegion(graphics, canJuNumberImage, 1 * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 13 + (j - 13) * cellSize + colHeight, 89 + rowWidth * 2 + gridOffY, 0);
                    ImageLoader.drawRegion(graphics, canJuNumberImage, (j - 10) * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 23 + (j - 13) * cellSize + colHeight, 89 + rowWidth * 2 + gridOffY, 0);
                } else {
                    ImageLoader.drawRegion(graphics, canJuNumberImage, 1 * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 13 + (j - 19) * cellSize + colHeight, 89 + rowWidth * 3 + gridOffY, 0);
                    ImageLoader.drawRegion(graphics, canJuNumberImage, (j - 10) * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 23 + (j - 19) * cellSize + colHeight, 89 + rowWidth * 3 + gridOffY, 0);
                }
            } else if (j > 19 && j < levelCount && j != 25) {
                if (j > 19 && j < 26) {
                    ImageLoader.drawRegion(graphics, canJuNumberImage, 2 * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 13 + (j - 19) * cellSize + colHeight, 89 + rowWidth * 3 + gridOffY, 0);
                    ImageLoader.drawRegion(graphics, canJuNumberImage, (j - 20) * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 23 + (j - 19) * cellSize + colHeight, 89 + rowWidth * 3 + gridOffY, 0);
                } else {
                    ImageLoader.drawRegion(graphics, canJuNumberImage, 2 * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 13 + (j - 26) * cellSize + colHeight, 89 + rowWidth * 4 + gridOffY, 0);
                    ImageLoader.drawRegion(graphics, canJuNumberImage, (j - 21) * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 23 + (j - 26) * cellSize + colHeight, 89 + rowWidth * 4 + gridOffY, 0);
                }
            }
        }
        // The number 30 is drawn separately at column 5 of row 4 from the digits 3 and 0.
        ImageLoader.drawRegion(graphics, canJuNumberImage, 3 * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 13 + 5 * cellSize + colHeight, 89 + rowWidth * 4 + gridOffY, 0);
        ImageLoader.drawRegion(graphics, canJuNumberImage, 0 * (canJuNumberImage.getWidth() / 10), 0, canJuNumberImage.getWidth() / 10, canJuNumberImage.getHeight(), 0, 23 + 5 * cellSize + colHeight, 89 + rowWidth * 4 + gridOffY, 0);
        // Check marks use a pitch of 37 by 36: collected index 8 (row 1, column 2) gets one at
        // (92, 128).
        for (int k = 0; k < collected.length; k++) {
            if (collected[k]) {
                graphics.drawImage(hitImage, 18 + k % 6 * (cellSize - 1) + colHeight, 92 + k / 6 * (rowWidth - 1) + gridOffY, 0);
            }
        }
    }

    /**
     * Draws an animated marker over each of up to six cells taken from the array's first six rows,
     * skipping a row that holds -1; the marker alternates between two half-width frames every four
     * frames.
     */
    private void paintCellMarkers(Graphics graphics, short[][] cells) {
        int offX = 0, offY = 0, cellW = 0, cellH = 0;
        int k;
        for (k = 0; k < 6; ++k) {
            if (cells[k][0] == -1 || cells[k][1] == -1) continue;
            cellW = 0;
            cellH = 0;
            int mappedX = cells[k][0] * cellSize + offsetX - (pieceSize >> 1) - 2;
            int mappedY = cells[k][1] * cellSize + offsetY - (pieceSize >> 1) - 4;
            ImageLoader.drawRegion(graphics, cellMarker, (frameCount >> 2) % 2 * (cellMarker.getWidth() >> 1), 0, cellMarker.getWidth() >> 1, cellMarker.getHeight(), 0, mappedX + offX, mappedY + offY, 0);
        }
    }

    /**
     * Shows the three-frame marker over the computer's last move, hidden when no move is recorded
     * or the game is over. Example: cell (7, 7) draws at 7 * 14 + 21 - 6 + 2 = 115 and 7 * 14 + 60
     * - 6 + 4 = 156.
     */
    private void paintHighlight(Graphics graphics, int x, int y, boolean flag) {
        int offX = 0, offY = 0, cellW = 0, cellH = 0;
        if (x == -1 || y == -1 || flag) return;
        cellW = 0;
        cellH = 0;
        int mappedX = x * cellSize + offsetX - (pieceSize >> 1) + 2;
        int mappedY = y * cellSize + offsetY - (pieceSize >> 1) + 4;
        // three-frame animation, advancing every four frames
        ImageLoader.drawRegion(graphics, highlightSprite, (frameCount >> 2) % 3 * (highlightSprite.getWidth() / 3), 0, highlightSprite.getWidth() / 3, highlightSprite.getHeight(), 0, mappedX + offX, mappedY + offY, 0);
    }

    private void drawSaveSlots(Graphics graphics) {
        // Layout offsets, all zero except the row height and digit gap
        int frameOffsetX = 0, frameOffsetY = 0;
        int cursorOffsetX = 0, cursorOffsetY = 0;
        int rowHeight = 32;
        int offsetX = 0, offsetY = 0;
        int digitGap = -4;
        int shiftX = 0, shiftY = 0;

        graphics.drawImage(background, 0, 0, 0);
        graphics.drawImage(logo, 10, 5, 0);
        // The slot cursor sits at y 99 + fileIndex * 32, so slot 2 is at 163.
        graphics.drawImage(cursorImage, 64 + cursorOffsetX, 99 + fileIndex * rowHeight + cursorOffsetY, 0);
        graphics.drawImage(frameImage, 13 + frameOffsetX, 74 + frameOffsetY, 0);

        for (int row = 0; row < 5; row++) {
            // An empty slot (-1) shows the fourth icon at x 95; a used slot shows icon 0, 1 or 2
            // for its game mode at x 162.
            if (board.getResult(row) == -1) {
                ImageLoader.drawRegion(graphics, arrowSheet, 3 * (arrowSheet.getWidth() >> 2), 0,
                        arrowSheet.getWidth() >> 2, arrowSheet.getHeight(), 0, 95 + offsetX, 76 + row * rowHeight + offsetY, 0);
            } else if (board.getResult(row) == 0) {
                ImageLoader.drawRegion(graphics, arrowSheet, 0, 0,
                        arrowSheet.getWidth() >> 2, arrowSheet.getHeight(), 0, 162 + offsetX + shiftX, 76 + row * rowHeight + offsetY + shiftY, 0);
            } else if (board.getResult(row) == 1) {
                ImageLoader.drawRegion(graphics, arrowSheet, 1 * (arrowSheet.getWidth() >> 2), 0,
                        arrowSheet.getWidth() >> 2, arrowSheet.getHeight(), 0, 162 + offsetX + shiftX, 76 + row * rowHeight + offsetY + shiftY, 0);
            } else if (board.getResult(row) == 2) {
                ImageLoader.drawRegion(graphics, arrowSheet, 2 * (arrowSheet.getWidth() >> 2), 0,
                        arrowSheet.getWidth() >> 2, arrowSheet.getHeight(), 0, 162 + offsetX + shiftX, 76 + row * rowHeight + offsetY + shiftY, 0);
            }
        }

        // Each used row shows a date as four digits, separator, two digits, separator, two digits
        for (int row = 0; row < 5; row++) {
            if (board.getResult(row) != -1) {
                // The date parts come from board.getYear, getMonth and getDay; each digit steps by
                // the cell width minus 4, and glyph 10 separates the parts.
                ImageLoader.drawRegion(graphics, digitSheet, ImageLoader.thousands(board.getYear(row)) * (digitSheet.getWidth() / 11), 0,
                        digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 61 + offsetX, 80 + row * rowHeight + offsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, ImageLoader.hundreds(board.getYear(row)) * (digitSheet.getWidth() / 11), 0,
                        digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 61 + (digitSheet.getWidth() / 11 + digitGap) + offsetX, 80 + row * rowHeight + offsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, ImageLoader.tens(board.getYear(row)) * (digitSheet.getWidth() / 11), 0,
                        digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 61 + (digitSheet.getWidth() / 11 + digitGap << 1) + offsetX, 80 + row * rowHeight + offsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, ImageLoader.ones(board.getYear(row)) * (digitSheet.getWidth() / 11), 0,
                        digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 61 + (digitSheet.getWidth() / 11 + digitGap) * 3 + offsetX, 80 + row * rowHeight + offsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, 10 * (digitSheet.getWidth() / 11), 0,
                        digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 61 + (digitSheet.getWidth() / 11 + digitGap << 2) + offsetX, 80 + row * rowHeight + offsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, ImageLoader.tens(board.getMonth(row)) * (digitSheet.getWidth() / 11), 0,
                        digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 61 + (digitSheet.getWidth() / 11 + digitGap) * 5 + offsetX, 80 + row * rowHeight + offsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, ImageLoader.ones(board.getMonth(row)) * (digitSheet.getWidth() / 11), 0,
                        digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 61 + (digitSheet.getWidth() / 11 + digitGap) * 6 + offsetX, 80 + row * rowHeight + offsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, 10 * (digitSheet.getWidth() / 11), 0,
                        digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 61 + (digitSheet.getWidth() / 11 + digitGap) * 7 + offsetX, 80 + row * rowHeight + offsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, ImageLoader.tens(board.getDay(row)) * (digitSheet.getWidth() / 11), 0,
                        digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 61 + (digitSheet.getWidth() / 11 + digitGap << 3) + offsetX, 80 + row * rowHeight + offsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, ImageLoader.ones(board.getDay(row)) * (digitSheet.getWidth() / 11), 0,
                        digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 61 + (digitSheet.getWidth() / 11 + digitGap) * 9 + offsetX, 80 + row * rowHeight + offsetY, 0);
            }
        }
    }

    /**
     * Draws the setup background, title and actor, then the two option rows at y 145 and 178.
     */
    private void drawFreeGameSetup(Graphics graphics) {
        graphics.drawImage(background2, 0, 0, 0);
        graphics.drawImage(freedomPatternFont0Image, 10, 5, 0);
        setupActor.paint(graphics);

        int shiftX = 0, shiftY = 0, arrowShiftX = 0, secondArrowShift = 0;

        // The two buttons, their icons and the arrows are hidden while the set-up actor animates.
        if (!setupActor.moving) {
            ImageLoader.drawRegion(graphics, buttonSheet, 0, 0,
                    buttonSheet.getWidth(), buttonSheet.getHeight() >> 1, 0, 22 + shiftX, 145 + shiftY, 0);
            ImageLoader.drawRegion(graphics, buttonSheet, 0, buttonSheet.getHeight() >> 1,
                    buttonSheet.getWidth(), buttonSheet.getHeight() >> 1, 0, 22 + shiftX, 178 + shiftY, 0);
            // buttonIcons has five rows: gameType 1 or 2 picks row 0 or 1, and difficulty 0 to 2
            // picks rows 2 to 4.
            ImageLoader.drawRegion(graphics, buttonIcons, 0, (gameType - 1) * (buttonIcons.getHeight() / 5),
                    buttonIcons.getWidth(), buttonIcons.getHeight() / 5, 0, 136 + shiftX + arrowShiftX, 145 + shiftY, 0);
            ImageLoader.drawRegion(graphics, buttonIcons, 0, (2 + difficulty) * (buttonIcons.getHeight() / 5),
                    buttonIcons.getWidth(), buttonIcons.getHeight() / 5, 0, 136 + shiftX + arrowShiftX, 178 + shiftY, 0);
            // Arrows step in and out every few frames
            if ((frameCounter >> 2) % 4 != 0 && (frameCounter >> 2) % 4 != 1) {
                // (frameCounter >> 2) % 4 runs 0 to 3 over 16 frames; at 2 and 3 the arrows sit 3
                // pixels further out (118 and 211 instead of 121 and 208), beside the row
                // optionRow points to, 33 pixels apart.
                ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 0, 118 + shiftX + arrowShiftX, 151 + optionRow * 33 + shiftY, 0);
                ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 2, 211 + shiftX + arrowShiftX + secondArrowShift, 151 + optionRow * 33 + shiftY, 0);
            } else {
                ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 0, 121 + shiftX + arrowShiftX, 151 + optionRow * 33 + shiftY, 0);
                ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 2, 208 + shiftX + arrowShiftX + secondArrowShift, 151 + optionRow * 33 + shiftY, 0);
            }
        }
    }

    private void drawSettings(Graphics graphics, boolean flag) {
        int iconOffsetX = 0, iconOffsetY = 0, barShiftX = 0, barShiftY = 0;

        graphics.drawImage(background, 0, 0, 0);
        graphics.drawImage(buttonImage, 10, 5, 0);

        // The first three icons are fixed, the fourth follows the current icon index
        for (int index = 0; index < 3; index++) {
            ImageLoader.drawRegion(graphics, iconSheet, index * (iconSheet.getWidth() / 8), 0,
                    iconSheet.getWidth() / 8, iconSheet.getHeight(), 0, 60 + index * (15 + (iconSheet.getWidth() / 8)) + iconOffsetX, 132 + iconOffsetY, 0);
        }

        ImageLoader.drawRegion(graphics, iconSheet, iconIndex * (iconSheet.getWidth() / 8), 0,
                iconSheet.getWidth() / 8, iconSheet.getHeight(), 0, 60 + 3 * (15 + (iconSheet.getWidth() / 8)) + iconOffsetX, 132 + iconOffsetY, 0);

        // Draw bottom bar
        ImageLoader.drawRegion(graphics, bottomBar, 0, 3 * (bottomBar.getHeight() / 5),
                bottomBar.getWidth(), bottomBar.getHeight() / 5, 0,
                ImageLoader.screenWidth - bottomBar.getWidth() - 4 + barShiftX, ImageLoader.screenHeight - bottomBar.getHeight() / 5 - 4 + barShiftY, 0);
    }

    /**
     * page is tabIndex, showList helpDetailOpen, mode rulesPage and selected forbiddenPage.
     * Closed, it draws the tab list with a bar on tabIndex; open, it draws the chosen tab's text
     * or image.
     */
    private void drawHelp(Graphics graphics, int page, boolean showList, int mode, int selected) {
        int coverShiftY = 0, textOffsetX = 0, textOffsetY = 0, rowSpacing = 20;
        int handOffsetX = 0, handOffsetY = 0, iconOffsetX = 0, arrowOffsetX = 0, iconOffsetY = 0;
        int barShiftX = 0, barShiftY = 0, listTopY = 60;

        graphics.drawImage(background, 0, 0, 0);
        graphics.drawImage(headerImage, 10, 5, 0);
        // listImage holds four tab rows; the highlight sits at y 105 + tabIndex * (height / 4).
        if (!showList) {
            graphics.drawImage(withChooseImage, ImageLoader.screenWidth - withChooseImage.getWidth() >> 1, 105 + page * (listImage.getHeight() >> 2) + coverShiftY, 0);
            ImageLoader.drawRegion(graphics, withInformationBImage, 0, 0, withInformationBImage.getWidth(), withInformationBImage.getHeight(), 0, ImageLoader.screenWidth - withInformationBImage.getWidth() >> 1, 100 + coverShiftY, 0);
            ImageLoader.drawRegion(graphics, listImage, 0, page * (listImage.getHeight() >> 2), listImage.getWidth(), listImage.getHeight() >> 2, 0, ImageLoader.screenWidth - listImage.getWidth() >> 1, 100 + page * (listImage.getHeight() >> 2) + coverShiftY, 0);
            paintButtons(graphics, (byte)2, gameMode);
        } else {
            switch (page) {
            case 0:
                if (mode == 0) {
                    for (int item = 0; item < MenuText.rulesFirstPage.length; item++) {
                        // Each line is drawn in white (-1) one pixel to the right, then in
                        // 0xFF0000FF (-16776961), blue, on top.
                        textRenderer.drawText(MenuText.rulesFirstPage[item], 21 + textOffsetX, 80 + item * rowSpacing + textOffsetY, -1, graphics);
                        textRenderer.drawText(MenuText.rulesFirstPage[item], 20 + textOffsetX, 80 + item * rowSpacing + textOffsetY, -16776961, graphics);
                    }
                } else if (mode == 1) {
                    for (int item = 0; item < MenuText.rulesSecondPage.length; item++) {
                        textRenderer.drawText(MenuText.rulesSecondPage[item], 21 + textOffsetX, 80 + item * rowSpacing + textOffsetY, -1, graphics);
                        textRenderer.drawText(MenuText.rulesSecondPage[item], 20 + textOffsetX, 80 + item * rowSpacing + textOffsetY, -16776961, graphics);
                    }
                } else if (mode == 2) {
                    for (int item = 0; item < 8; item++) {
                        textRenderer.drawText(MenuText.rulesLaterPages[item], 21 + textOffsetX, 80 + item * rowSpacing + textOffsetY, -1, graphics);
                        textRenderer.drawText(MenuText.rulesLaterPages[item], 20 + textOffsetX, 80 + item * rowSpacing + textOffsetY, -16776961, graphics);
                    }
                } else if (mode == 3) {
                    for (int item = 8; item < 15; item++) {
                        textRenderer.drawText(MenuText.rulesLaterPages[item], 21 + textOffsetX, 80 + (item - 7) * rowSpacing + textOffsetY, -1, graphics);
                        textRenderer.drawText(MenuText.rulesLaterPages[item], 20 + textOffsetX, 80 + (item - 7) * rowSpacing + textOffsetY, -16776961, graphics);
                    }
                } else {
                    for (int item = 15; item < MenuText.rulesLaterPages.length; item++) {
                        textRenderer.drawText(MenuText.rulesLaterPages[item], 21 + textOffsetX, 80 + (item - 14) * rowSpacing + textOffsetY, -1, graphics);
                        textRenderer.drawText(MenuText.rulesLaterPages[item], 20 + textOffsetX, 80 + (item - 14) * rowSpacing + textOffsetY, -16776961, graphics);
                    }
                }

                // Page counter "n/5"
                ImageLoader.drawRegion(graphics, digitSheet, (mode + 1) * (digitSheet.getWidth() / 11), 0, digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 91 + iconOffsetX, 270 + iconOffsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, 10 * (digitSheet.getWidth() / 11), 0, digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 91 + digitSheet.getWidth() / 11 + iconOffsetX, 270 + iconOffsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, 5 * (digitSheet.getWidth() / 11), 0, digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 91 + 2 * (digitSheet.getWidth() / 11) + iconOffsetX, 270 + iconOffsetY, 0);
                // The first page shows only the right arrow (mirrored, at x 140), the last only
                // the left (x 80), and the pages between show both.
                if (mode == 0) {
                    ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 2, 140 + iconOffsetX + arrowOffsetX, 274 + iconOffsetY, 0);
                } else if (mode == 4) {
                    ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 0, 80 + iconOffsetX, 274 + iconOffsetY, 0);
                } else {
                    ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 2, 140 + iconOffsetX + arrowOffsetX, 274 + iconOffsetY, 0);
                    ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 0, 80 + iconOffsetX, 274 + iconOffsetY, 0);
                }
                break;
            case 1:
                for (int item = 0; item < MenuText.aboutLines.length; item++) {
                    textRenderer.drawText(MenuText.aboutLines[item], 21 + textOffsetX, 80 + item * rowSpacing + textOffsetY, -1, graphics);
                    textRenderer.drawText(MenuText.aboutLines[item], 20 + textOffsetX, 80 + item * rowSpacing + textOffsetY, -16776961, graphics);
                }
                break;
            case 2:
                // Tab 2 shows one of three images with a counter whose denominator is 3.
                if (selected == 0) {
                    graphics.drawImage(handBanInformation1Image, 44 + handOffsetX, 73 + handOffsetY, 0);
                } else if (selected == 1) {
                    graphics.drawImage(handBanInformation2Image, 44 + handOffsetX, 73 + handOffsetY, 0);
                } else {
                    graphics.drawImage(handBanInformation3Image, 44 + handOffsetX, 73 + handOffsetY, 0);
                }

                // Page counter "n/3"
                ImageLoader.drawRegion(graphics, digitSheet, (selected + 1) * (digitSheet.getWidth() / 11), 0, digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 91 + iconOffsetX, 270 + iconOffsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, 10 * (digitSheet.getWidth() / 11), 0, digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 91 + digitSheet.getWidth() / 11 + iconOffsetX, 270 + iconOffsetY, 0);
                ImageLoader.drawRegion(graphics, digitSheet, 3 * (digitSheet.getWidth() / 11), 0, digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 91 + 2 * (digitSheet.getWidth() / 11) + iconOffsetX, 270 + iconOffsetY, 0);
                if (selected == 0) {
                    ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 2, 140 + iconOffsetX + arrowOffsetX, 274 + iconOffsetY, 0);
                } else if (selected == 2) {
                    ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 0, 80 + iconOffsetX, 274 + iconOffsetY, 0);
                } else {
                    ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 2, 140 + iconOffsetX + arrowOffsetX, 274 + iconOffsetY, 0);
                    ImageLoader.drawRegion(graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 0, 80 + iconOffsetX, 274 + iconOffsetY, 0);
                }
                break;
            case 3:
                for (int item = 0; item < MenuText.creditLines.length; item++) {
                    textRenderer.drawText(MenuText.creditLines[item], 21 + textOffsetX, listTopY + item * rowSpacing + textOffsetY, -1, graphics);
                    textRenderer.drawText(MenuText.creditLines[item], 20 + textOffsetX, listTopY + item * rowSpacing + textOffsetY, -16776961, graphics);
                }
                break;
            default:
                break;
            }
            ImageLoader.drawRegion(graphics, bottomBar, 0, 3 * (bottomBar.getHeight() / 5), bottomBar.getWidth(), bottomBar.getHeight() / 5, 0, ImageLoader.screenWidth - bottomBar.getWidth() - 4 + barShiftX, ImageLoader.screenHeight - bottomBar.getHeight() / 5 - 4 + barShiftY, 0);
        }
    }

    /**
     * Unlocked flags get a check and locked ones a lock; each row's points are drawn as fixed
     * digits that match the score table below, for example page 7 shows 60, 80 and 100.
     */
    private void drawAchievements( Graphics graphics, boolean[] flags )
    {
        int spareOffset0 = 0;
        int spareOffset1 = 0;
        int spareOffset2 = 0;
        int spareOffset3 = 0;
        int spareOffset4 = 0;
        int spareOffset5 = 0;
        int spareOffset6 = 0;
        int spareOffset7 = 0;
        int spareOffset8 = 0;
        int spareOffset9 = 0;
        int spareOffset10 = 0;
        int spareOffset11 = 0;
        int spareOffset12 = 0;
        int spareOffset13 = 0;
        int spareOffset14 = 0;
        int spareOffset15 = 0;
        int spareOffset16 = 0;
        int spareOffset17 = 0;
        int spareOffset18 = 0;
        int spareOffset19 = 0;
        int spareOffset20 = 0;
        int spareOffset21 = 0;
        int spareOffset22 = 0;
        int spareOffset23 = 0;
        int tableOffsetX = 0;
        int tableOffsetY = 0;
        int headerOffsetX = 0;
        int headerOffsetY = 0;
        int titleOffsetX = 0;
        int titleOffsetY = 0;
        int titleSpacing = 59;
        int descriptionOffsetX = 0;
        int descriptionOffsetY = 0;
        int descriptionSpacing = 58;
        int pageOffsetX = 0;
        int pageOffsetY = 0;
        int pageNumberOffsetX = 0;
        int lockOffsetX = 0;
        int lockOffsetY = 0;
        int checkOffsetX = 0;
        int checkOffsetY = 0;
        int lockSpacing = 59;
        int checkSpacing = 58;
        int pointsOffsetX = 0;
        int pointsOffsetY = 0;
        int pointsSpacing = 57;
        int buttonOffsetX = 0;
        int buttonOffsetY = 0;
        int achievementCount = 0;
        int score = 0;
        // Background, title and table are drawn first.
        graphics.drawImage( background2, 0, 0, 0 );
        graphics.drawImage( effortFontImage, 10, 5, 0 );
        graphics.drawImage( effortTableImage, 6 + tableOffsetX, 84 + tableOffsetY, 0 );
        // The page number is shown 1-based: page 0 uses cell achievementPage + 1 = 1 of the 11-cell
        // strip. Cell 10 follows, then the fixed cell 8, one per page of the eight that 24 entries
        // fill.
        DrawUtils.drawRegion( graphics, digitSheet, ( achievementPage + 1 ) * ( digitSheet.getWidth() / 11 ), 0, digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 91 + pageOffsetX + pageNumberOffsetX, 270 + pageOffsetY, 0 );
        DrawUtils.drawRegion( graphics, digitSheet, 10 * ( digitSheet.getWidth() / 11 ), 0, digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 91 + digitSheet.getWidth() / 11 + pageOffsetX + pageNumberOffsetX, 270 + pageOffsetY, 0 );
        DrawUtils.drawRegion( graphics, digitSheet, 8 * ( digitSheet.getWidth() / 11 ), 0, digitSheet.getWidth() / 11, digitSheet.getHeight(), 0, 91 + 2 * ( digitSheet.getWidth() / 11 ) + pageOffsetX + pageNumberOffsetX, 270 + pageOffsetY, 0 );
        DrawUtils.drawRegion( graphics, bottomBar, 0, 3 * ( bottomBar.getHeight() / 5 ), bottomBar.getWidth(), bottomBar.getHeight() / 5, 0, ( DrawUtils.screenWidth - bottomBar.getWidth() ) - 4 + buttonOffsetX, ( DrawUtils.screenHeight - bottomBar.getHeight() / 5 ) - 4 + buttonOffsetY, 0 );
        // Same arrow rule as the help pages: page 0 shows only the right arrow and page 7 only the
        // left.
        if( achievementPage == 0 )
        {
            DrawUtils.drawRegion( graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 2, 140 + pageOffsetX, 274 + pageOffsetY, 0 );
        } else
        if( achievementPage == 7 )
        {
            DrawUtils.drawRegion( graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 0, 80 + pageOffsetX, 274 + pageOffsetY, 0 );
        } else
        {
            DrawUtils.drawRegion( graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 2, 140 + pageOffsetX, 274 + pageOffsetY, 0 );
            DrawUtils.drawRegion( graphics, arrowImage, 0, 0, arrowImage.getWidth(), arrowImage.getHeight(), 0, 80 + pageOffsetX, 274 + pageOffsetY, 0 );
        }
        // Each page lists three achievements, index achievementPage * 3 to achievementPage * 3 + 2. The page
        // must stay between 0 and 7, or the name and description arrays are read past index 23.
        for( int index = achievementPage * 3; index < achievementPage * 3 + 3; index++ )
        {

            textRenderer.drawText( GameText.achievementNames[index], 31 + titleOffsetX, 99 + titleSpacing * ( index - achievementPage * 3 ) + titleOffsetY, 0xff0000, graphics );
            textRenderer.drawText( GameText.achievementDescriptions[index], 48 + descriptionOffsetX, 128 + descriptionSpacing * ( index - achievementPage * 3 ) + descriptionOffsetY, 0, graphics );
        }

        // Points per row: page 0 is 50, 50, 50; page 1 is 50, 50, 10; pages 2 to 5 are 30, 50, 10;
        // page 6 is 30, 50, 40; page 7 is 60, 80, 100.
        for( int row = 0; row < 3; row++ )
        {
            if( achievementPage == 0 )
            {
                DrawUtils.drawRegion( graphics, effortNumImage, 5 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + effortNumImage.getWidth() / 10 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
            } else
            if( achievementPage == 1 )
            {
                if( row < 2 )
                {
                    DrawUtils.drawRegion( graphics, effortNumImage, 5 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                    DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + effortNumImage.getWidth() / 10 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                } else
                {
                    DrawUtils.drawRegion( graphics, effortNumImage, 1 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                    DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + effortNumImage.getWidth() / 10 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                }
            } else
            if( achievementPage >= 2 && achievementPage <= 5 )
            {
                if( row == 0 )
                {
                    DrawUtils.drawRegion( graphics, effortNumImage, 3 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                    DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + effortNumImage.getWidth() / 10 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                } else
                if( row == 1 )
                {
                    DrawUtils.drawRegion( graphics, effortNumImage, 5 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                    DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + effortNumImage.getWidth() / 10 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                } else
                {
                    DrawUtils.drawRegion( graphics, effortNumImage, 1 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                    DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + effortNumImage.getWidth() / 10 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                }
            } else
            if( achievementPage == 6 )
            {
                if( row == 0 )
                {
                    DrawUtils.drawRegion( graphics, effortNumImage, 3 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                    DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + effortNumImage.getWidth() / 10 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                } else
                if( row == 1 )
                {
                    DrawUtils.drawRegion( graphics, effortNumImage, 5 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                    DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + effortNumImage.getWidth() / 10 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                } else
                {
                    DrawUtils.drawRegion( graphics, effortNumImage, 4 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                    DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + effortNumImage.getWidth() / 10 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                }
            } else
            if( row == 0 )
            {
                DrawUtils.drawRegion( graphics, effortNumImage, 6 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + effortNumImage.getWidth() / 10 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
            } else
            if( row == 1 )
            {
                DrawUtils.drawRegion( graphics, effortNumImage, 8 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + effortNumImage.getWidth() / 10 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
            } else
            {
                DrawUtils.drawRegion( graphics, effortNumImage, 1 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, 195 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, ( 195 + effortNumImage.getWidth() / 10 + pointsOffsetX ) - 2, 100 + row * pointsSpacing + pointsOffsetY, 0 );
                DrawUtils.drawRegion( graphics, effortNumImage, 0 * ( effortNumImage.getWidth() / 10 ), 0, effortNumImage.getWidth() / 10, effortNumImage.getHeight(), 0, ( 195 + 2 * ( effortNumImage.getWidth() / 10 ) ) - 4 + pointsOffsetX, 100 + row * pointsSpacing + pointsOffsetY, 0 );
            }
            // runs once per row, so every unlocked flag is counted three times
            for( int flag = 0; flag < flags.length; flag++ )
            {
                if( flags[flag] )
                {

                    achievementCount++;

                    if( achievementPage == flag / 3 )
                        graphics.drawImage( hitImage, 127 + checkOffsetX, 95 + flag % 3 * checkSpacing + checkOffsetY, 0 );
                } else
                if( achievementPage == flag / 3 )
                {
                    graphics.drawImage( effortLockImage, 127 + lockOffsetX, 92 + flag % 3 * lockSpacing + lockOffsetY, 0 );
                }
            }

        }

        // points awarded per unlocked achievement
        if( flags[0] )
        {
            score += 50;
        }

        if( flags[1] )
        {
            score += 50;
        }

        if( flags[2] )
        {
            score += 50;
        }

        if( flags[3] )
        {
            score += 50;
        }

        if( flags[4] )
        {
            score += 50;
        }

        if( flags[5] )
        {
            score += 10;
        }

        if( flags[6] )
        {
            score += 30;
        }

        if( flags[7] )
        {
            score += 50;
        }

        if( flags[8] )
        {
            score += 10;
        }

        if( flags[9] )
        {
            score += 30;
        }

        if( flags[10] )
        {
            score += 50;
        }

        if( flags[11] )
        {
            score += 10;
        }

        if( flags[12] )
        {
            score += 30;
        }

        if( flags[13] )
        {
            score += 50;
        }

        if( flags[14] )
        {
            score += 10;
        }

        if( flags[15] )
        {
            score += 30;
        }

        if( flags[16] )
        {
            score += 50;
        }

        if( flags[17] )
        {
            score += 10;
        }

        if( flags[18] )
        {
            score += 30;
        }

        if( flags[19] )
        {
            score += 50;
        }

        if( flags[20] )
        {
            score += 40;
        }

        if( flags[21] )
        {
            score += 60;
        }

        if( flags[22] )
        {
            score += 80;
        }

        if( flags[23] )
        {
            score += 100;
        }

        textRenderer.drawText( "\u6210\u5c31", 33 + headerOffsetX, 67 + headerOffsetY, 0, graphics );
        textRenderer.drawText( "\u5f97\u5206", 127 + ( headerOffsetX << 1 ), 67 + headerOffsetY, 0, graphics );
        DrawUtils.drawRegion( graphics, effortNum1Image, 11 * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, 57 + headerOffsetX, 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, 10 * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 57 + 3 * ( effortNum1Image.getWidth() / 12 ) ) + headerOffsetX, 67 + headerOffsetY, 0 );
        // The tripled count is divided by 3; the unlocked total appears as two digits followed by
        // glyph 10 and the fixed digits 2 and 4.
        DrawUtils.drawRegion( graphics, effortNum1Image, DrawUtils.tens( achievementCount / 3 ) * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 57 + effortNum1Image.getWidth() / 12 ) + headerOffsetX, 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, DrawUtils.ones( achievementCount / 3 ) * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 57 + 2 * ( effortNum1Image.getWidth() / 12 ) ) + headerOffsetX, 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, 2 * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 57 + 4 * ( effortNum1Image.getWidth() / 12 ) ) + headerOffsetX, 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, 4 * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 57 + 5 * ( effortNum1Image.getWidth() / 12 ) ) + headerOffsetX, 67 + headerOffsetY, 0 );
        // The score appears as four digits between glyphs 11 and 10, followed by the fixed digits
        // 1, 0, 0, 0. With every flag set it reaches 980.
        DrawUtils.drawRegion( graphics, effortNum1Image, 11 * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, 151 + ( headerOffsetX << 1 ), 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, 10 * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 151 + 5 * ( effortNum1Image.getWidth() / 12 ) ) + ( headerOffsetX << 1 ), 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, DrawUtils.thousands( score ) * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 151 + 1 * ( effortNum1Image.getWidth() / 12 ) ) + ( headerOffsetX << 1 ), 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, DrawUtils.hundreds( score ) * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 151 + 2 * ( effortNum1Image.getWidth() / 12 ) ) + ( headerOffsetX << 1 ), 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, DrawUtils.tens( score ) * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 151 + 3 * ( effortNum1Image.getWidth() / 12 ) ) + ( headerOffsetX << 1 ), 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, DrawUtils.ones( score ) * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 151 + 4 * ( effortNum1Image.getWidth() / 12 ) ) + ( headerOffsetX << 1 ), 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, 1 * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 151 + 6 * ( effortNum1Image.getWidth() / 12 ) ) + ( headerOffsetX << 1 ), 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, 0 * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 151 + 7 * ( effortNum1Image.getWidth() / 12 ) ) + ( headerOffsetX << 1 ), 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, 0 * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 151 + 8 * ( effortNum1Image.getWidth() / 12 ) ) + ( headerOffsetX << 1 ), 67 + headerOffsetY, 0 );
        DrawUtils.drawRegion( graphics, effortNum1Image, 0 * ( effortNum1Image.getWidth() / 12 ), 0, effortNum1Image.getWidth() / 12, effortNum1Image.getHeight(), 0, ( 151 + 9 * ( effortNum1Image.getWidth() / 12 ) ) + ( headerOffsetX << 1 ), 67 + headerOffsetY, 0 );
    }

    /**
     * The two halves of the cloud sheet are drawn as two clouds, the second shifted by the offsets
     * resetCloud chose.
     */
    private void drawCloud( Graphics graphics, int x, int y, int secondOffsetY, int secondOffsetX )
    {
        DrawUtils.drawRegion( graphics, cloudImage, 0, 0, cloudImage.getWidth() >> 1, cloudImage.getHeight(), 0, x, y, 0 );
        DrawUtils.drawRegion( graphics, cloudImage, cloudImage.getWidth() >> 1, 0, cloudImage.getWidth() >> 1, cloudImage.getHeight(), 0, x + secondOffsetX, y + secondOffsetY, 0 );
    }

    private void drawMasterMap( Graphics graphics, int selected, int fingerOffsetX, int fingerOffsetY, int stageX0, int stageX1, int stageX2, int stageX3, int stageX4, int stageY0, int stageY1, int stageY2, int stageY3, int stageY4, int tick, int titleX, int titleY, int panelX, 
                            int panelY, int infoX, int infoY, int infoColumnGap, int infoRowGap, int countX, int firstNumberX, int secondNumberX, int markerX, int markerY, int gaugeX, int gaugeY, int unlockedStages, int gaugeFrame, int firstNumber, 
                            int secondNumber )
    {
        int infoOffsetX = 0;
        int infoOffsetY = 0;
        int titleOffsetX = 0;
        int titleOffsetY = 0;
        // Levels beyond 4 put the finger at stage 4.
        int fingerX = selected == 0 ? stageX0 + fingerOffsetX : selected == 1 ? stageX1 + fingerOffsetX : selected == 2 ? stageX2 + fingerOffsetX : selected == 3 ? stageX3 + fingerOffsetX : selected == 4 ? stageX4 + fingerOffsetX : stageX4 + fingerOffsetX;
        int fingerY = selected == 0 ? stageY0 + fingerOffsetY : selected == 1 ? stageY1 + fingerOffsetY : selected == 2 ? stageY2 + fingerOffsetY : selected == 3 ? stageY3 + fingerOffsetY : selected == 4 ? stageY4 + fingerOffsetY : stageY4 + fingerOffsetY;
        graphics.drawImage( mapBlackGroundImage, 0, 0, 0 );
        // the finger bobs up and down, switching every four ticks
        graphics.drawImage( fingerImage, fingerX, fingerY + ( ( tick >> 2 ) % 2 != 0 ? -2 : 2 ), 0 );
        DrawUtils.drawRegion( graphics, masterFontImage, 0, selected * ( masterFontImage.getHeight() / 5 ), masterFontImage.getWidth(), masterFontImage.getHeight() / 5, 0, titleX + titleOffsetX, titleY + titleOffsetY, 0 );
        // hudPanel has four rows: level 0 uses row 0, levels 1 and 2 row 1, level 3 row 2 and
        // level 4 row 3.
        DrawUtils.drawRegion( graphics, hudPanel, 0, selected != 0 ? ( selected != 1 ? selected - 1 : 1 ) * ( hudPanel.getHeight() >> 2 ) : 0, hudPanel.getWidth(), hudPanel.getHeight() >> 2, 0, panelX + titleOffsetX, panelY + titleOffsetY, 0 );
        // A house is drawn on stage n for each n up to the tier, so tier 2 shows houses on stages
        // 1 and 2.
        if( unlockedStages >= 1 )
            DrawUtils.drawRegion( graphics, houseImage, 0 * ( houseImage.getWidth() >> 2 ), 0, houseImage.getWidth() >> 2, houseImage.getHeight(), 0, stageX1, stageY1, 0 );
        if( unlockedStages >= 2 )
            DrawUtils.drawRegion( graphics, houseImage, 1 * ( houseImage.getWidth() >> 2 ), 0, houseImage.getWidth() >> 2, houseImage.getHeight(), 0, stageX2, stageY2, 0 );
        if( unlockedStages >= 3 )
            DrawUtils.drawRegion( graphics, houseImage, 2 * ( houseImage.getWidth() >> 2 ), 0, houseImage.getWidth() >> 2, houseImage.getHeight(), 0, stageX3, stageY3, 0 );
        if( unlockedStages >= 4 )
            DrawUtils.drawRegion( graphics, houseImage, 3 * ( houseImage.getWidth() >> 2 ), 0, houseImage.getWidth() >> 2, houseImage.getHeight(), 0, stageX4, stageY4, 0 );
        // A level above the tier shows the locked marker and the title row for the selected level;
        // otherwise the info panel shows the tier title, the score and the next threshold as four
        // digits each.
        if( unlockedStages < selected )
        {
            graphics.drawImage( markerImage, markerX + infoOffsetX, markerY + infoOffsetY, 0 );
            DrawUtils.drawRegion( graphics, titleImage, 0, gaugeFrame * ( titleImage.getHeight() / 5 ), titleImage.getWidth(), titleImage.getHeight() / 5, 0, gaugeX + infoOffsetX, gaugeY + infoOffsetY, 0 );
        } else
        {
            DrawUtils.drawRegion( graphics, masterInformationImage, 0, 0 * ( masterInformationImage.getHeight() / 3 ), masterInformationImage.getWidth(), masterInformationImage.getHeight() / 3, 0, infoX + infoOffsetX, infoY + infoOffsetY, 0 );
            DrawUtils.drawRegion( graphics, masterInformationImage, 0, 1 * ( masterInformationImage.getHeight() / 3 ), masterInformationImage.getWidth(), masterInformationImage.getHeight() / 3, 0, ( infoX + infoOffsetX ) + infoColumnGap, infoY + infoOffsetY, 0 );
            DrawUtils.drawRegion( graphics, masterInformationImage, 0, 2 * ( masterInformationImage.getHeight() / 3 ), masterInformationImage.getWidth(), masterInformationImage.getHeight() / 3, 0, infoX + infoOffsetX, ( infoY + infoRowGap ) + infoOffsetY, 0 );
            DrawUtils.drawRegion( graphics, counterImage, 0, unlockedStages * ( counterImage.getHeight() / 5 ), counterImage.getWidth(), counterImage.getHeight() / 5, 0, countX + infoOffsetX, infoY + infoOffsetY, 0 );
            DrawUtils.drawRegion( graphics, digitsImage, DrawUtils.thousands( firstNumber ) * ( digitsImage.getWidth() / 10 ), 0, digitsImage.getWidth() / 10, digitsImage.getHeight(), 0, firstNumberX + infoOffsetX, infoY + 1 + infoOffsetY, 0 );
            DrawUtils.drawRegion( graphics, digitsImage, DrawUtils.hundreds( firstNumber ) * ( digitsImage.getWidth() / 10 ), 0, digitsImage.getWidth() / 10, digitsImage.getHeight(), 0, ( firstNumberX + digitsImage.getWidth() / 10 ) + infoOffsetX, infoY + 1 + infoOffsetY, 0 );
            DrawUtils.drawRegion( graphics, digitsImage, DrawUtils.tens( firstNumber ) * ( digitsImage.getWidth() / 10 ), 0, digitsImage.getWidth() / 10, digitsImage.getHeight(), 0, ( firstNumberX + ( digitsImage.getWidth() / 10 << 1 ) ) + infoOffsetX, infoY + 1 + infoOffsetY, 0 );
            DrawUtils.drawRegion( graphics, digitsImage, DrawUtils.ones( firstNumber ) * ( digitsImage.getWidth() / 10 ), 0, digitsImage.getWidth() / 10, digitsImage.getHeight(), 0, ( firstNumberX + 3 * ( digitsImage.getWidth() / 10 ) ) + infoOffsetX, infoY + 1 + infoOffsetY, 0 );
            DrawUtils.drawRegion( graphics, digitsImage, DrawUtils.thousands( secondNumber ) * ( digitsImage.getWidth() / 10 ), 0, digitsImage.getWidth() / 10, digitsImage.getHeight(), 0, secondNumberX + infoOffsetX, ( infoY + infoRowGap ) + 1 + infoOffsetY, 0 );
            DrawUtils.drawRegion( graphics, digitsImage, DrawUtils.hundreds( secondNumber ) * ( digitsImage.getWidth() / 10 ), 0, digitsImage.getWidth() / 10, digitsImage.getHeight(), 0, ( secondNumberX + infoOffsetX ) + digitsImage.getWidth() / 10, ( infoY + infoRowGap ) + 1 + infoOffsetY, 0 );
            DrawUtils.drawRegion( graphics, digitsImage, DrawUtils.tens( secondNumber ) * ( digitsImage.getWidth() / 10 ), 0, digitsImage.getWidth() / 10, digitsImage.getHeight(), 0, ( secondNumberX + infoOffsetX ) + ( digitsImage.getWidth() / 10 << 1 ), ( infoY + infoRowGap ) + 1 + infoOffsetY, 0 );
            DrawUtils.drawRegion( graphics, digitsImage, DrawUtils.ones( secondNumber ) * ( digitsImage.getWidth() / 10 ), 0, digitsImage.getWidth() / 10, digitsImage.getHeight(), 0, ( secondNumberX + infoOffsetX ) + 3 * ( digitsImage.getWidth() / 10 ), ( infoY + infoRowGap ) + 1 + infoOffsetY, 0 );
        }
    }

	// Loading screen: centered frame plus a progress strip of loadStep pixels
	private void drawLoading(Graphics graphics) {
		graphics.drawImage(loading1Image, (ImageLoader.screenWidth - loading1Image.getWidth()) >> 1,
		(ImageLoader.screenHeight - loading1Image.getHeight()) >> 1, 0);
		// The progress strip is clipped to loadStep pixels and placed at 13, 118 inside the
		// centered frame.
		ImageLoader.drawRegion(graphics, loading2Image, 0, 0, loadStep, loading2Image.getHeight(), 0, ((ImageLoader.screenWidth - loading1Image.getWidth())
		>> 1) + 13, ((ImageLoader.screenHeight - loading1Image.getHeight()) >> 1) + 118, 0);
	}

	private void drawExchange(Graphics graphics, int screenStep) {
		int xxx = 0;
		int yyy = 0;
		
		int posX = 0;
		int posY = 100;

		int exchangeX = 48;
		int exchangeY = 133;
		int removeX = xxx;
		int removeY = yyy;

		int ruleX = 27;
		int ruleY = 126;
		int sureX = 18;
		int sureY = 131;

		// Step 0 shows the swap offer with its two buttons, step 1 the rule text and step 4 the
		// confirm text with the buttons; steps 2 and 3 draw nothing.
		switch (screenStep) {
			case 4:
				graphics.drawImage(exchangeBlackImage, posX, posY, 0);
				graphics.drawImage(exchangeSureImage, sureX, sureY, 0);
				ImageLoader.drawRegion(graphics, buttonStrip, 0, 0, (buttonStrip.getWidth() / 9) * 1, buttonStrip.getHeight(), 0, removeX + 74, removeY + 167, 0);
				ImageLoader.drawRegion(graphics, buttonStrip, (buttonStrip.getWidth() / 9) * 1, 0, (buttonStrip.getWidth() / 9) * 1, buttonStrip.getHeight(), 0, removeX + 132, removeY + 167, 0);
				break;
			case 1:
				graphics.drawImage(exchangeBlackImage, posX, posY, 0);
				graphics.drawImage(exchangeRuleFontImage, ruleX, ruleY, 0);
				break;
			case 0:
				graphics.drawImage(exchangeBlackImage, posX, posY, 0);
				ImageLoader.drawRegion(graphics, buttonStrip, 0, 0, (buttonStrip.getWidth() / 9) * 7, buttonStrip.getHeight(), 0, exchangeX, exchangeY, 0);
				ImageLoader.drawRegion(graphics, buttonStrip, 0, 0, (buttonStrip.getWidth() / 9) * 1, buttonStrip.getHeight(), 0, removeX + 74, removeY + 167, 0);
				ImageLoader.drawRegion(graphics, buttonStrip, (buttonStrip.getWidth() / 9) * 1, 0, (buttonStrip.getWidth() / 9) * 1, buttonStrip.getHeight(), 0, removeX + 132, removeY + 167, 0);
				break;
		}
	}

	// Draws an image centered on the board cell (x, y)
	private void drawCell(Graphics graphics, Image img, int x, int y) {
		int ix = 0;
		int iy = 0;
		// A cell maps to the piece's top-left corner: cell (7, 7) draws at 7 * 14 + 21 - 6 = 113
		// and 7 * 14 + 60 - 6 + 2 = 154.
		graphics.drawImage(img, x * cellSize + offsetX - (pieceSize >> 1) + ix, y * cellSize + offsetY - (pieceSize >> 1) + 2 + iy, 0);
	}

	// Highlights the selected tile and its two neighbours on the ring of eight
	private void changeMenuSelection(int prevTile, int nextTile) {
		// The first argument is the new selection. Its actor gets state 0 and its two neighbours
		// on the ring of eight get state 1; entries 8 to 11 share the setup of 0 to 3. Example:
		// entry 5 sets coinActor to 1, gateActor to 0 and ringPiece8 to 1.
		overlayActor.setState((byte) 0, (byte) 0, (byte) -1);
		switch (prevTile) {
			case 0:
			case 8:
				doorActor.setState((byte) 1, (byte) 0, (byte) -1);
				fadeActor.setState((byte) 0, (byte) 0, (byte) -1);
				bannerActor.setState((byte) 1, (byte) 0, (byte) -1);
				break;
			case 1:
			case 9:
				fadeActor.setState((byte) 1, (byte) 0, (byte) -1);
				bannerActor.setState((byte) 0, (byte) 0, (byte) -1);
				cloudActor.setState((byte) 1, (byte) 0, (byte) -1);
				break;
			case 2:
			case 10:
				bannerActor.setState((byte) 1, (byte) 0, (byte) -1);
				cloudActor.setState((byte) 0, (byte) 0, (byte) -1);
				bossActor.setState((byte) 1, (byte) 0, (byte) -1);
				break;
			case 3:
			case 11:
				cloudActor.setState((byte) 1, (byte) 0, (byte) -1);
				bossActor.setState((byte) 0, (byte) 0, (byte) -1);
				coinActor.setState((byte) 1, (byte) 0, (byte) -1);
				break;
			case 4:
				bossActor.setState((byte) 1, (byte) 0, (byte) -1);
				coinActor.setState((byte) 0, (byte) 0, (byte) -1);
				gateActor.setState((byte) 1, (byte) 0, (byte) -1);
				break;
			case 5:
				coinActor.setState((byte) 1, (byte) 0, (byte) -1);
				gateActor.setState((byte) 0, (byte) 0, (byte) -1);
				ringPiece8.setState((byte) 1, (byte) 0, (byte) -1);
				break;
			case 6:
				gateActor.setState((byte) 1, (byte) 0, (byte) -1);
				ringPiece8.setState((byte) 0, (byte) 0, (byte) -1);
				doorActor.setState((byte) 1, (byte) 0, (byte) -1);
				break;
			case 7:
				ringPiece8.setState((byte) 1, (byte) 0, (byte) -1);
				doorActor.setState((byte) 0, (byte) 0, (byte) -1);
				fadeActor.setState((byte) 1, (byte) 0, (byte) -1);
				break;
		}
	}

	/**
	 * Nulls the intro actors and images once the cover has been confirmed.
	 */
	private void releaseIntroImages() {
		centerPiece = null;
		coverTitle = null;
		coverImage = null;
		pressKeyImage = null;
		firstImage = null;
		secondImage = null;
		System.gc();
	}

	/**
	 * Called when a swap is confirmed at step 4, after the computer's move.
	 */
	private void releaseExchangeImages() {
		exchangeBlackImage = null;
		exchangeRuleFontImage = null;
		buttonStrip = null;
		exchangeSureImage = null;
		System.gc();
	}

	/**
	 * Nulls all ten menu actors and the wheel images; initStage builds them again when the menu is
	 * loaded.
	 */
	private void releaseMenuImages() {
		overlayActor = null;
		infoPanel = null;
		fadeActor = null;
		bannerActor = null;
		cloudActor = null;
		bossActor = null;
		coinActor = null;
		gateActor = null;
		ringPiece8 = null;
		doorActor = null;
		menuImage = null;
		blackMenuFontImage = null;
		whiteMenuFontImage = null;
		System.gc();
	}

	/**
	 * Restarts the pause actor's animation and selects item 0.
	 */
	public void showPause() {
		pauseActor.setState((byte) 0, (byte) 0, (byte) -1);
		// Loads only when missing, so repeated pauses reuse the images until hidePause or
		// releaseStageImages drops them.
		if (selector == null)
			selector = ImageLoader.load("/images/pauseRedFont.png");
		if (numberStrip == null)
			numberStrip = ImageLoader.load("/images/pauseWhiteFont.png");
		pauseIndex = 0;
	}

	/**
	 * Nulls only the two label images; the pause actor stays for the next pause.
	 */
	public void hidePause() {
		if (selector != null)
			selector = null;
		if (numberStrip != null)
			numberStrip = null;
		System.gc();
	}

	/**
	 * Nulls the save-screen images, including the shared background and digitSheet.
	 */
	private void releaseSaveSlotImages() {
		background = null;
		cursorImage = null;
		logo = null;
		frameImage = null;
		arrowSheet = null;
		digitSheet = null;
		System.gc();
	}

	/**
	 * Drops everything loadStage built, so the next game must go through loading again.
	 */
	private void releaseStageImages() {
		boardActor = null;

		if (labelSmall != null)
			labelSmall = null;

		if (handImage != null) 
			handImage = null;
		
		resultActor = null;
		pauseActor = null;
		if (puzzleBoardImage != null)
			puzzleBoardImage = null;
		if (freeBoardImage != null)
			freeBoardImage = null;
		if (masterBoardImage != null)
			masterBoardImage = null;
		if (selector != null)
			selector = null;
		if (numberStrip != null)
			numberStrip = null;
		pieceImages = null;
		currentBox = null;
		pauseBadge = null;
		pauseBadgeGlow = null;
		cellMarker = null;
		highlightSprite = null;
		timeImage = null;
		cells = null;
		buttonImage2 = null;
		System.gc();
	}

	// Puts the cloud back at the left edge with a random height, speed and offset
	public void resetCloud() {
		// nextInt % 140 lies in -139..139, so the absolute value plus 60 gives a height of 60 to
		// 199.
		cloudY = Math.abs(random.nextInt() % 140) + 60;
		// Starts with the first half just off the left edge; updateState respawns the cloud once x
		// passes the screen width plus the full cloud width.
		cloudX = 0 - (cloudImage.getWidth() >> 1);
		cloudSpeed = Math.abs(random.nextInt() % 2) + 1;
		cloudOffsetY = random.nextInt() % 10 + (0 - random.nextInt() % 2) * (cloudImage.getHeight());
		cloudOffsetX = (0 - random.nextInt() % 2) * (cloudImage.getWidth() >> 1) + random.nextInt() % 10;
	}

	/**
	 * Score changes only when playMode is 1 and the game was not restarted; the current score is
	 * returned in every case. Once score is at 9999, a win leaves it there. At 0 or
	 * below, a negative change sets it to 0 instead of adding.
	 */
	public int adjustScore(int value, int delta, boolean won, int playMode) {
		if (playMode == 1) {
			if (board.isRestarted()) {
				return masterScore;
			}
			if (won)
				masterScore = masterScore >= 9999 ? 9999 : masterScore + delta;
			else
				masterScore = masterScore <= 0 ? 0 : masterScore + delta;
		}
		return masterScore;
	}

	/**
	 * Example: tierLevel 2 gives +30 when type is true and -15 otherwise. Restarted games and mode 3
	 * always give 0.
	 */
	public int computeScoreDelta(int tierLevel, boolean type, int mode) {
		scoreDelta = 0;
		if (board.isRestarted() || mode == 3)
			scoreDelta = 0;
		else {
			if (type)
				scoreDelta = (10 * (tierLevel + 1));
			else
				scoreDelta = (0 - (5 * (tierLevel + 1)));
		}
		return scoreDelta;
	}

	public int getTier(int rating) {
		if (rating < 100)
			return 0;
		if (rating >= 100 && rating < 400)
			return 1;
		if (rating >= 400 && rating < 1300)
			return 2;
		if (rating >= 1300 && rating < 3000)
			return 3;
		if (rating >= 3000)
			return 4;
		return 0;
	}

	public int tierThreshold(int i) {
		switch (i) {
			case 4:
				nextThreshold = 3000;
				break;
			case 3:
				nextThreshold = 3000;
				break;
			case 2:
				nextThreshold = 1300;
				break;
			case 1:
				nextThreshold = 400;
				break;
			case 0:
				nextThreshold = 100;
				break;
			default:
				nextThreshold = 3000;
		}
		return nextThreshold;
	}

	private void clearAchievements() {
		for (int i = 0; i < achievements.length; i++)
			achievements[i] = false;
		for (int i = 0; i < collected.length; i++)
			collected[i] = false;
	}

	private void countUnlocked() {
		collectedCount = 0;
		for (int i = 0; i < collected.length; i++) {
			if (collected[i])
				collectedCount++;
		}
	}

	// Counts play ticks and unlocks the play-time achievements at fixed marks
	private void updatePlayTime() {
		if (playTicks <= 720000) {
			playTicks++;
			if (playTicks == 72000) {
				timeReward = 1;
				achievements[5] = true;
				saveProgress();
			} else if (playTicks == 360000) {
				timeReward = 5;
				achievements[6] = true;
				saveProgress();
			} else if (playTicks >= 720000) {
				timeReward = 10;
				achievements[7] = true;
				saveProgress();
			}
		}
	}

	/**
	 * Does nothing at all in mode 3. Flags are only ever set here, never cleared, and the
	 * thresholds stack: wins 60 sets flags 8 and 9, and a score of 500 (tier 2) sets 20 and 21.
	 * Every other mode saves on each call.
	 */
	private void checkAchievements(int wins, int losses, int games, int solvedPuzzles, int menuEntry) {
		if (menuEntry != 3) {
			if (wins >= 1) {
				achievements[8] = true;
			}
			if (wins >= 50) {
				achievements[9] = true;
			}
			if (wins >= 99) {
				achievements[10] = true;
			}
			if (losses >= 1) {
				achievements[11] = true;
			}
			if (losses >= 50) {
				achievements[12] = true;
			}
			if (losses >= 99) {
				achievements[13] = true;
			}
			if (games >= 10) {
				achievements[14] = true;
			}
			if (games >= 100) {
				achievements[15] = true;
			}
			if (games >= 300) {
				achievements[16] = true;
			}
			if (solvedPuzzles >= 1) {
				achievements[17] = true;
			}
			if (solvedPuzzles >= 10) {
				achievements[18] = true;
			}
			if (solvedPuzzles >= 30) {
				achievements[19] = true;
			}
			if (getTier(masterScore) >= 1) {
				achievements[20] = true;
			}
			if (getTier(masterScore) >= 2) {
				achievements[21] = true;
			}
			if (getTier(masterScore) >= 3) {
				achievements[22] = true;
			}
			if (getTier(masterScore) >= 4) {
				achievements[23] = true;
			}
			saveProgress();
		}
	}

	public void saveProgress() {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore("myeffort", true);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream os = new DataOutputStream(bos);
			os.writeInt(playTicks);
			os.writeInt(coinCount);
			os.writeInt(winCount);
			os.writeInt(lossCount);
			os.writeInt(collectedCount);
			for (int i = 0; i < achievements.length; i++) {
				os.writeBoolean(achievements[i]);
			}
			for (int i = 0; i < collected.length; i++) {
				os.writeBoolean(collected[i]);
			}
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, bos.toByteArray(), 0, bos.toByteArray().length);
			} else {
				rs.addRecord(bos.toByteArray(), 0, bos.toByteArray().length);
			}
			os.close();
			System.out.println("我的成就保存成功");
		} catch (Exception e) {
			System.out.println("我的成就保存失败");
		} finally {
			try {
				if (rs != null)
					rs.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}

	public void storeScore() {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore("score", true);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream os = new DataOutputStream(bos);
			os.writeInt(masterScore);
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, bos.toByteArray(), 0, bos.toByteArray().length);
			} else {
				rs.addRecord(bos.toByteArray(), 0, bos.toByteArray().length);
			}
			//数据输出流的最后处理
			os.close();
			System.out.println("分数保存成功");
		} catch (Exception e) {
			System.out.println("分数保存失败");
		} finally {
			try {
				if (rs != null)
					rs.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}

	public void loadProgress() {
		try {
			RecordStore rs = RecordStore.openRecordStore("myeffort", true);
			if (rs.getNumRecords() <= 0) {
				// 使用本地默认值
				rs.closeRecordStore();// 关闭记录集
			} else {
				byte[] recordBytes = rs.getRecord(1);// 读取存储记录
				if (recordBytes.length == 0) {
					// 使用本地默认值
					rs.closeRecordStore();
				} else {
					ByteArrayInputStream bis = new ByteArrayInputStream(recordBytes);
					DataInputStream in = new DataInputStream(bis);
					playTicks = in.readInt();
					coinCount = in.readInt();
					winCount = in.readInt();
					lossCount = in.readInt();
					collectedCount = in.readInt();
					for (int i = 0; i < achievements.length; i++) {
						achievements[i] = in.readBoolean();
					}
					for (int i = 0; i < collected.length; i++) {
						collected[i] = in.readBoolean();
					}
					//数据输入流的最后处理
					in.close();
					recordBytes = null;
					bis = null;
					rs.closeRecordStore();
				}
			}
			System.out.println("我的成就读成功-----------------");
		} catch (Exception e) {
			System.out.println("我的成就读出错-----------------");
		}
	}

	public void loadScore() {
		try {
			RecordStore rs = RecordStore.openRecordStore("score", true);
			if (rs.getNumRecords() <= 0) {
				// 使用本地默认值
				rs.closeRecordStore();// 关闭记录集
			} else {
				byte[] recordBytes = rs.getRecord(1);// 读取存储记录
				if (recordBytes.length == 0) {
					// 使用本地默认值
					rs.closeRecordStore();
				} else {
					ByteArrayInputStream bis = new ByteArrayInputStream(recordBytes);
					DataInputStream in = new DataInputStream(bis);
					masterScore = in.readInt();
					//数据输入流的最后处理
					in.close();
					recordBytes = null;
					bis = null;
					rs.closeRecordStore();
				}
			}
			System.out.println("分数读取成功");
		} catch (Exception e) {
			System.out.println("读出错-----------------");
		}
	}

	public void setMusic(boolean switchOn, byte b) {
		// With switchOn false nothing changes, including musicId. Values other than 0 and 1 record
		// musicId without switching the track.
		if (switchOn) {
			switch (b) {
				case 0:
					audio.stop();
					audio.load("/sound/menu.mid");
					audio.loop(-1);
					audio.play();
					audio.setVolume(volume);
					break;
				case 1:
					audio.stop();
					audio.load("/sound/playing.mid");
					audio.loop(-1);
					audio.play();
					audio.setVolume(volume);
					break;
			}
			musicId = b;
		}
	}

	public void computerMove(byte difficultyLevel, boolean rule) {
		Point point = PathFinder.findHint(this.board.activePlayer, this.board, difficultyLevel, gameMode);
		this.boardOffsetX = point.x;
		this.boardOffsetY = point.y;
		this.board.placeComputerMove(point.x, point.y, rule);
	}

	public static boolean openUrl(String url) {
		try {
			if (FiveLink.instance.platformRequest(url)) {
				return true;
			}
		} catch (Exception e) {
			System.out.println(e);
		}
		return false;
	}
}
