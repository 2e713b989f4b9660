import org.junit.jupiter.api.BeforeAll;

/** A fresh phone per test class. */
abstract class OnPhone {
	static GameCanvas canvas;

	@BeforeAll
	static void startPhone() throws Exception {
		canvas = Phone.start();
	}
}
