import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas implements Runnable {

	private Controller controller;
	static String text;
	Image splashImage;
	Image menuBackImage;
	Image iconImage;

	public static Random random = new Random();

	AudioManager audio;

	public static boolean[] achievements = new boolean[24];
	public boolean[] collected = new boolean[30];
	
	public static int gameMode; //游戏模式
	int pauseIndex;
	int frameCount;
	short boardX;
	short boardY;
	short pieceSize;
	short cellSpacing;
	int stateTimer;
	int stepCount;
	int selectIndex;
	int offsetX;
	int offsetY;
	int delayCount;
	int loadingWidth;
	int cursorX;
	int cursorY;
	int timeReward;
	int playTicks;
	
	public static int coinCount;
	public static int savedX;
	public static int savedCount;
	public static int collectedCount;

	int counter;
	int score;
	int nextThreshold;
	int scoreDelta;
	int cloudX;
	int cloudY;
	int cloudSpeed;
	int cloudOffsetY;
	int cloudOffsetX;
	int volume;
	int optionValue;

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

	Image coverImage;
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

	Image cloudImage;
	Image timeImage;

	Image buttonImage;
	Image spriteImage69;
	Image firstImage;
	Image secondImage;

	Image[] buttonImages = new Image[2];
	Image[] cells = new Image[20];

	public static byte musicId; //播放音乐切换变量
	
	// Loading screen: centered frame plus a progress strip of loadingWidth pixels
	private void drawLoading(Graphics graphics) {
		graphics.drawImage(loading1Image, (ImageLoader.screenWidth - loading1Image.getWidth()) >> 1,
		(ImageLoader.screenHeight - loading1Image.getHeight()) >> 1, 0);
		// The progress strip is clipped to loadingWidth pixels and placed at 13, 118 inside the
		// centered frame.
		ImageLoader.drawRegion(graphics, loading2Image, 0, 0, loadingWidth, loading2Image.getHeight(), 0, ((ImageLoader.screenWidth - loading1Image.getWidth())
		>> 1) + 13, ((ImageLoader.screenHeight - loading1Image.getHeight()) >> 1) + 118, 0);
	}

	private void drawStage(Graphics graphics, int srg) {
		int x = 0;
		int y = 0;
		int y2 = 0;
		int x2 = 0;
		int x3 = 0;
		
		int xxx = 0;
		int yyy = 0;
		int xx = 0;
		int yy = 0;
		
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

		switch (srg) {
			case 4:
				graphics.drawImage(exchangeBlackImage, posX, posY, 0);
				graphics.drawImage(exchangeSureImage, sureX, sureY, 0);
				// buttonStrip holds nine equal-width frames, and frame k starts at k * width / 9.
				// Case 0 also draws frames 0 to 6 as one run.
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
		// Example: cellSpacing 20, boardX 10, pieceSize 16 and x 3 put the left edge at 3*20 + 10
		// - 8 = 62. Rows sit 2 pixels lower than columns.
		graphics.drawImage(img, x * cellSpacing + boardX - (pieceSize >> 1) + ix, y * cellSpacing + boardY - (pieceSize >> 1) + 2 + iy, 0);
	}

	// Highlights the selected tile and its two neighbours on the ring of eight
	private void setTileFlags(int prevTile, int nextTile) {
		overlayActor.setState((byte) 0, (byte) 0, (byte) -1);
		// Values 8 to 11 act like 0 to 3. Any other value only resets the overlay. Neighbours get
		// state 1 and the selected tile gets state 0. Ring order is fade, banner, cloud, boss,
		// coin, gate, ringPiece8, door.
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
	 * Nulling lets the collector reclaim these, and any code that draws them needs them loaded
	 * again first.
	 */
	private void releaseBoardImages() {
		centerPiece = null;
		boardTiles = null;
		coverImage = null;
		spriteImage69 = null;
		firstImage = null;
		secondImage = null;
		System.gc();
	}

	private void releaseExchangeImages() {
		exchangeBlackImage = null;
		exchangeRuleFontImage = null;
		buttonStrip = null;
		exchangeSureImage = null;
		System.gc();
	}

	private void releaseActors() {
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
		spriteImage6 = null;
		System.gc();
	}

	public void showPause() {
		aiPanel.setState((byte) 0, (byte) 0, (byte) -1);
		// Loads only when missing, so repeated pauses reuse the images until hidePause or
		// releaseGameImages drops them.
		if (selector == null)
			selector = ImageLoader.loadImage("/images/pauseRedFont.png");
		if (numberStrip == null)
			numberStrip = ImageLoader.loadImage("/images/pauseWhiteFont.png");
		pauseIndex = 0;
	}

	public void hidePause() {
		if (selector != null)
			selector = null;
		if (numberStrip != null)
			numberStrip = null;
		System.gc();
	}

	private void releaseMenuImages() {
		background = null;
		cursorImage = null;
		logo = null;
		frameImage = null;
		arrowSheet = null;
		digitSheet = null;
		System.gc();
	}

	/**
	 * Also drops the buttonImages and cells arrays themselves, so those must be recreated, not
	 * just refilled, before drawing again.
	 */
	private void releaseGameImages() {
		background3 = null;

		if (labelSmall != null)
			labelSmall = null;

		if (handImage != null) 
			handImage = null;
		
		dialogB = null;
		aiPanel = null;
		if (backdropWon != null)
			backdropWon = null;
		if (backdropStart != null)
			backdropStart = null;
		if (backdropLose != null)
			backdropLose = null;
		if (selector != null)
			selector = null;
		if (numberStrip != null)
			numberStrip = null;
		buttonImages = null;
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
		int y = 0;
		// abs of nextInt % 140 is 0 to 139, so cloudY lies in 60 to 199. The speed below is 1 or
		// 2.
		cloudY = Math.abs(random.nextInt() % 140) + 60;
		// Starts with half of the cloud off the left edge.
		cloudX = 0 - (cloudImage.getWidth() >> 1);
		cloudSpeed = Math.abs(random.nextInt() % 2) + 1;
		// nextInt % 10 is -9 to 9 and nextInt % 2 is -1 to 1, so each offset is a small jitter
		// plus a shift of up to one image height (or half width) in either direction.
		cloudOffsetY = random.nextInt() % 10 + (0 - random.nextInt() % 2) * (cloudImage.getHeight());
		cloudOffsetX = (0 - random.nextInt() % 2) * (cloudImage.getWidth() >> 1) + random.nextInt() % 10;
	}

	/**
	 * Score changes only when halve is 1 and the board is not a bonus board; the current score is
	 * returned in every case. Once score is at 9999, a positive change leaves it there. At 0 or
	 * below, a negative change sets it to 0 instead of adding.
	 */
	public int adjustScore(int value, int magnitude, boolean positive, int halve) {
		if (halve == 1) {
			if (board.isBonus()) {
				return score;
			}
			if (positive)
				score = score >= 9999 ? 9999 : score + magnitude;
			else
				score = score <= 0 ? 0 : score + magnitude;
		}
		return score;
	}

	/**
	 * Example: TIMERValue 2 gives +30 when type is true and -15 otherwise. Bonus boards and mode 3
	 * always give 0.
	 */
	public int computeScoreDelta(int TIMERValue, boolean type, int mode) {
		scoreDelta = 0;
		if (board.isBonus() || mode == 3)
			scoreDelta = 0;
		else {
			if (type)
				scoreDelta = (10 * (TIMERValue + 1));
			else
				scoreDelta = (0 - (5 * (TIMERValue + 1)));
		}
		return scoreDelta;
	}

	/**
	 * Tier bounds: below 100 is 0, 100 to 399 is 1, 400 to 1299 is 2, 1300 to 2999 is 3, and 3000
	 * and up is 4. Negative values give 0.
	 */
	public int getTier(int valPrivilege) {
		if (valPrivilege < 100)
			return 0;
		if (valPrivilege >= 100 && valPrivilege < 400)
			return 1;
		if (valPrivilege >= 400 && valPrivilege < 1300)
			return 2;
		if (valPrivilege >= 1300 && valPrivilege < 3000)
			return 3;
		if (valPrivilege >= 3000)
			return 4;
		return 0;
	}

	/**
	 * Returns the score at which the tier above i starts. Tiers 3 and 4 and any other value give
	 * 3000, so the top tier has no higher mark.
	 */
	public int setThreshold(int i) {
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

	/**
	 * Clears memory only. The stored copy stays until saveProgress runs.
	 */
	private void clearAchievements() {
		for (int i = 0; i < achievements.length; i++)
			achievements[i] = false;
		for (int i = 0; i < collected.length; i++)
			collected[i] = false;
	}

	private void countCollected() {
		// Recomputed from the flags each time, so it never drifts from them.
		collectedCount = 0;
		for (int i = 0; i < collected.length; i++) {
			if (collected[i])
				collectedCount++;
		}
	}

	// Counts play ticks and unlocks the play-time achievements at fixed marks
	private void updatePlayTime() {
		// Counting stops once playTicks passes 720000. The first two marks test for equality, so
		// each of those rewards fires on exactly one tick. timeReward becomes 1, 5 or 10 at the
		// three marks.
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
	 * thresholds stack: evt 60 sets flags 8 and 9, and a score of 500 (tier 2) sets 20 and 21.
	 * Every other mode saves on each call.
	 */
	private void checkAchievements(int evt, int moveLeft, int moveDown, int moveRight, int ExtremeModel) {
		if (ExtremeModel != 3) {
			if (evt >= 1) {
				achievements[8] = true;
			}
			if (evt >= 50) {
				achievements[9] = true;
			}
			if (evt >= 99) {
				achievements[10] = true;
			}
			if (moveLeft >= 1) {
				achievements[11] = true;
			}
			if (moveLeft >= 50) {
				achievements[12] = true;
			}
			if (moveLeft >= 99) {
				achievements[13] = true;
			}
			if (moveDown >= 10) {
				achievements[14] = true;
			}
			if (moveDown >= 100) {
				achievements[15] = true;
			}
			if (moveDown >= 300) {
				achievements[16] = true;
			}
			if (moveRight >= 1) {
				achievements[17] = true;
			}
			if (moveRight >= 10) {
				achievements[18] = true;
			}
			if (moveRight >= 30) {
				achievements[19] = true;
			}
			if (getTier(score) >= 1) {
				achievements[20] = true;
			}
			if (getTier(score) >= 2) {
				achievements[21] = true;
			}
			if (getTier(score) >= 3) {
				achievements[22] = true;
			}
			if (getTier(score) >= 4) {
				achievements[23] = true;
			}
			saveProgress();
		}
	}

	/**
	 * Writes one record of 5*4 + 24 + 30 = 74 bytes, whose layout must stay in step with
	 * loadProgress. Once a record exists, record 1 is overwritten, so the store holds a single
	 * snapshot. Failures are only logged.
	 */
	public void saveProgress() {
		try {
			RecordStore rs = RecordStore.openRecordStore("myeffort", true);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream os = new DataOutputStream(bos);
			os.writeInt(playTicks);
			os.writeInt(coinCount);
			os.writeInt(savedX);
			os.writeInt(savedCount);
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
			rs.closeRecordStore();
			System.out.println("我的成就保存成功");
		} catch (Exception e) {
			System.out.println("我的成就保存失败");
		}
	}

	/**
	 * Same single-record scheme as saveProgress, holding just the score as one int.
	 */
	public void saveScore() {
		try {
			RecordStore rs = RecordStore.openRecordStore("score", true);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream os = new DataOutputStream(bos);
			os.writeInt(score);
			if (rs.getNumRecords() > 0) {
				rs.setRecord(1, bos.toByteArray(), 0, bos.toByteArray().length);
			} else {
				rs.addRecord(bos.toByteArray(), 0, bos.toByteArray().length);
			}
			//数据输出流的最后处理
			os.close();
			rs.closeRecordStore();
			System.out.println("分数保存成功");
		} catch (Exception e) {
			System.out.println("分数保存失败");
		}
	}

	/**
	 * Reads fields in exactly the order saveProgress writes them: five ints, then 24 achievement
	 * flags, then 30 collected flags. A missing or empty record leaves every field as it was. A
	 * read failure is only logged, and fields read before it keep their new values.
	 */
	public void loadProgress() {
		try {
			RecordStore rs = RecordStore.openRecordStore("myeffort", true);
			if (rs.getNumRecords() <= 0) {
				// 使用本地默认值
				rs.closeRecordStore();// 关闭记录集
			} else {
				byte[] gg = rs.getRecord(1);// 读取存储记录
				if (gg.length == 0) {
					// 使用本地默认值
					rs.closeRecordStore();
				} else {
					ByteArrayInputStream bis = new ByteArrayInputStream(gg);
					DataInputStream in = new DataInputStream(bis);
					playTicks = in.readInt();
					coinCount = in.readInt();
					savedX = in.readInt();
					savedCount = in.readInt();
					collectedCount = in.readInt();
					for (int i = 0; i < achievements.length; i++) {
						achievements[i] = in.readBoolean();
					}
					for (int i = 0; i < collected.length; i++) {
						collected[i] = in.readBoolean();
					}
					//数据输入流的最后处理
					in.close();
					gg = null;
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
				byte[] gg = rs.getRecord(1);// 读取存储记录
				if (gg.length == 0) {
					// 使用本地默认值
					rs.closeRecordStore();
				} else {
					ByteArrayInputStream bis = new ByteArrayInputStream(gg);
					DataInputStream in = new DataInputStream(bis);
					score = in.readInt();
					//数据输入流的最后处理
					in.close();
					gg = null;
					bis = null;
					rs.closeRecordStore();
				}
			}
			System.out.println("分数读取成功");
		} catch (Exception e) {
			System.out.println("读出错-----------------");
		}
	}

	public void setMusic(boolean bb, byte b) {
		// With bb false nothing changes, including musicId. Values other than 0 and 1 record
		// musicId without switching the track.
		if (bb) {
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

	public void moveCursor(byte dir, boolean animate) {
		// The cursor fields and the board cursor are always set to the same point.
		Point point = PathFinder.findPath(this.board.pathGrid, this.board, dir, gameMode);
		this.cursorX = point.x;
		this.cursorY = point.y;
		this.board.placeCursor(point.x, point.y, animate);
	}

	public static boolean openUrl(String sss) {
		try {
			// Returns true only when the platform request returned true. An exception is printed
			// and gives false.
			if (FiveLink.instance.platformRequest(sss)) {
				return true;
			}
		} catch (Exception e) {
			System.out.println(e);
		}
		return false;
	}
}
