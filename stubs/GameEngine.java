// Stand-in for the operator SMS billing SDK's code provider (outside code, not shipped here).
// It gives plain fixed codes; nothing is ever billed.

public class GameEngine {
	public GameEngine(FiveLink midlet) {
	}

	// 1 = Do-code mode
	public int getCodeType() {
		return 1;
	}

	// {SMS command, destination number}
	public String[] getDoCode(int item, int gameId) {
		return new String[] { "DO " + gameId + " " + item, "1066" + gameId + item };
	}

	public String[] getShortCode(int i) {
		return new String[] { "SC" + i, "1066" + i };
	}

	public String getChannelCode() {
		return "0";
	}

	public String getDeviceCode() {
		return "0";
	}

	public String getUserCode() {
		return "0";
	}

	public String getSessionCode() {
		return "0";
	}
}
