/*
 * Static helpers for the GUI tests. onEdt runs test code on the event thread and rethrows its
 * exception in the caller. showing walks the component tree, and button, field and text build on
 * it. part pulls a regex group from label text. openFrames and closeAll work over
 * Frame.getFrames().
 */
package talderix.gui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import welnevio.SingletonTableMethodGui;

/**
 * Drives the Swing windows as a user does: every action runs on the event thread, and only the
 * components that are showing are found.
 */
public final class SwingTestHelper {

	private SwingTestHelper() {
	}

	/**
	 * Unlike Runnable, this may throw checked exceptions, so the Swing calls in tests need no try
	 * blocks.
	 */
	public interface Action {
		void run() throws Exception;
	}

	/**
	 * invokeAndWait blocks until the action finishes. The one-element array carries an Exception
	 * out of the lambda, which cannot assign a local. An Error such as a failed assertion is not
	 * caught here, and invokeAndWait reports it wrapped in an InvocationTargetException.
	 */
	public static void onEdt(Action action) throws Exception {
		Exception[] thrown = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				action.run();
			} catch (Exception e) {
				thrown[0] = e;
			}
		});
		if (thrown[0] != null) {
			throw thrown[0];
		}
	}

	/**
	 * The walk is depth-first, with a parent before its children. A component that is not showing
	 * is skipped with its whole subtree.
	 */
	public static <T extends Component> List<T> showing(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (!c.isShowing()) {
				continue;
			}
			if (type.isInstance(c)) {
				found.add(type.cast(c));
			}
			if (c instanceof Container) {
				found.addAll(showing((Container) c, type));
			}
		}
		return found;
	}

	public static AbstractButton button(Container root, String text) {
		for (AbstractButton b : showing(root, AbstractButton.class)) {
			// The first match in walk order wins, and its text must be equal exactly.
			if (b.getText().equals(text)) {
				return b;
			}
		}
		throw new AssertionError("No button \"" + text + "\" is showing");
	}

	public static void click(Container root, String text) throws Exception {
		onEdt(() -> button(root, text).doClick());
	}

	public static JTextField field(Container root, int index) {
		return showing(root, JTextField.class).get(index);
	}

	/**
	 * Each label's text ends with a newline, in walk order, so patterns can find phrases from any
	 * label.
	 */
	public static String text(Container root) {
		StringBuilder sb = new StringBuilder();
		for (JLabel l : showing(root, JLabel.class)) {
			sb.append(l.getText()).append('\n');
		}
		return sb.toString();
	}

	/** The first group of the pattern in the text. */
	public static String part(String text, String regex) {
		Matcher m = Pattern.compile(regex).matcher(text);
		// find searches anywhere in the text. A miss fails the test, naming the pattern and the
		// text searched.
		if (!m.find()) {
			throw new AssertionError("No " + regex + " in " + text);
		}
		return m.group(1);
	}

	public static <T extends Frame> List<T> openFrames(Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Frame f : Frame.getFrames()) {
			// Frame.getFrames() still returns disposed frames, and isDisplayable leaves those out.
			if (type.isInstance(f) && f.isDisplayable()) {
				found.add(type.cast(f));
			}
		}
		return found;
	}

	/** Closes the table method window as its close box does, and disposes every frame. */
	public static void closeAll() throws Exception {
		onEdt(() -> {
			for (Frame f : Frame.getFrames()) {
				if (f instanceof SingletonTableMethodGui) {
					f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
				}
				f.dispose();
			}
		});
	}
}
