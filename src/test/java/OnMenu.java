import org.junit.jupiter.api.BeforeAll;

/** A fresh phone per test class, on the main menu. */
abstract class OnMenu {
	static GameCanvas canvas;

	@BeforeAll
	static void startOnMenu() throws Exception {
		canvas = Phone.start();
		Phone.toMenu();
	}
}
