// Stand-in for the game community SDK (more games, score ranking, score upload; its server
// can't be had). Uploaded scores stay on the phone in the record store "ranking".

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class MenuScreen {
	MIDlet midlet;
	// 0 waiting, -1 done, -2 failed
	int result, responseCode;
	String ranking = "null";

	public MenuScreen(MIDlet m, Display d, Canvas back, int leftSoft, int rightSoft, int w, int h, int a, int b) {
		midlet = m;
	}

	public void submitScore(int score, int x, String s, int y) {
		RecordStore rs = null;
		try {
			rs = RecordStore.openRecordStore("ranking", true);
			byte[] rec = String.valueOf(score).getBytes();
			rs.addRecord(rec, 0, rec.length);
			responseCode = -1;
		} catch (Exception e) {
			responseCode = -2;
		} finally {
			try {
				if (rs != null)
					rs.closeRecordStore();
			} catch (Exception e) {
			}
		}
	}

	public int getResponseCode() {
		return responseCode;
	}

	public boolean isConnecting() {
		return false;
	}

	// Ranking: "rank|score|nick#" per record, best first, top 10; "null" when there is none.
	public void openShareScore() {
		try {
			RecordStore rs = RecordStore.openRecordStore("ranking", true);
			int n = rs.getNumRecords();
			int[] scores = new int[n];
			for (int i = 0; i < n; i++) {
				int v = Integer.parseInt(new String(rs.getRecord(i + 1)));
				int j = i;
				for (; j > 0 && scores[j - 1] < v; j--) {
					scores[j] = scores[j - 1];
				}
				scores[j] = v;
			}
			rs.closeRecordStore();
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < n && i < 10; i++) {
				sb.append(i + 1).append('|').append(scores[i]).append("|本机#");
			}
			ranking = n == 0 ? "null" : sb.toString();
			result = -1;
		} catch (Exception e) {
			result = -2;
		}
	}

	public int getResult() {
		return result;
	}

	public String getRankingData() {
		return ranking;
	}

	public void openMore() {
		try {
			midlet.platformRequest(midlet.getAppProperty("QQGameUrl"));
		} catch (Throwable t) {
			System.out.println(t);
		}
	}

	public void sendRequest() {
		openMore();
	}
}
