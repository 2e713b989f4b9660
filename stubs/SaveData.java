// Stand-in for the billing SDK's SMS sender and purchase record (outside code, not shipped here).
// It answers unpaid: no record, no unlock, and every send fails.

public class SaveData {
	String text, number;
	// 0 no result yet, 1 sent, -1 failed
	int sendResult;

	public SaveData(String path, int n) {
	}

	public void load(boolean b) {
	}

	public boolean hasRecord(int item) {
		return false;
	}

	public boolean isUnlocked(int item) {
		return false;
	}

	public void prepareMessage(String text, String number) {
		this.text = text;
		this.number = number;
	}

	public void sendMessage(int item) {
		sendResult = -1;
	}

	public int getSendResult() {
		return sendResult;
	}

	public void resetSendResult() {
		sendResult = 0;
	}

	public boolean confirmUnlock(int item) {
		return false;
	}
}
