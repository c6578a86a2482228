/*
 * Starts the program through main, then checks that an exercise button opens the exercise window
 * with its matching panel. It also checks that two clicks on the table method button leave just
 * one table method window open.
 */
package talderix.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static talderix.gui.SwingTestHelper.button;
import static talderix.gui.SwingTestHelper.click;
import static talderix.gui.SwingTestHelper.onEdt;
import static talderix.gui.SwingTestHelper.openFrames;
import static talderix.gui.SwingTestHelper.showing;

import org.junit.After;
import org.junit.Test;

import welnevio.SingletonTableMethodGui;

public class MenuJFrameTest {

	@After
	public void closeWindows() throws Exception {
		SwingTestHelper.closeAll();
	}

	@Test
	public void menuButtonsOpenTheirWindows() throws Exception {
		onEdt(() -> MenuJFrame.main(new String[0]));
		MenuJFrame menu = openFrames(MenuJFrame.class).get(0);

		// The new exercise button is laid out by the time the exercise window shows.
		onEdt(() -> {
			button(menu, "Kulcs keresés").doClick();
			assertTrue(button(openFrames(NormalFormJFrame.class).get(0), "Új feladat generálása").getWidth() > 0);
		});
		NormalFormJFrame exerciseFrame = openFrames(NormalFormJFrame.class).get(0);
		click(exerciseFrame, "Új feladat generálása");
		assertEquals(1, showing(exerciseFrame, FindKeyJPanel.class).size());

		click(menu, "Táblázatos módszer");
		// The second click finds a window already open and opens no other.
		click(menu, "Táblázatos módszer");
		assertEquals(1, openFrames(SingletonTableMethodGui.class).size());
	}
}
