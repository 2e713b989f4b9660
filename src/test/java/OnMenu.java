import org.junit.jupiter.api.BeforeAll;

/** A fresh phone per test class, on the main menu. */
abstract class OnMenu extends OnPhone {
	@BeforeAll
	static void toMenu() throws Exception {
		Phone.toMenu();
	}
}
