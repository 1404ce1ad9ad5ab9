package start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * 各お仕事を ClipboardManager.main と UI.init が組んだままのプログラムで試す
 */
public class ClipboardManagerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void recordsNewTextsTrimmedOnceAndSorted() throws Exception {
		copy("before");
		start();
		copy("  b  ");
		await("b");
		// The watcher waits a second between looks while the clipboard holds the same text.
		long id = ClipboardManager.ww.getId();
		long cpu = ManagementFactory.getThreadMXBean().getThreadCpuTime(id);
		copy("   ");
		Thread.sleep(1500);
		assertTrue(ManagementFactory.getThreadMXBean().getThreadCpuTime(id) - cpu < 300_000_000L);
		copy("a");
		await("a");
		copy("b");
		Thread.sleep(1500);
		assertArrayEquals(new String[] { "a", "b" }, ClipboardManager.getData());
		assertEquals(Arrays.asList("b", "a"), comboItems());
		// A clipboard that another application holds for a moment is read again a second later.
		Clipboard held = new Clipboard("held") {
			int reads;

			@Override
			public Object getData(DataFlavor f) throws UnsupportedFlavorException, IOException {
				if (reads++ < 2) {
					throw new IllegalStateException();
				}
				return super.getData(f);
			}
		};
		held.setContents(new StringSelection("held"), null);
		TreeSet<String> seen = new TreeSet<>();
		Clipboard_watcher w = new Clipboard_watcher(held, seen);
		w.start();
		waitFor(() -> seen.contains("held"));
		w.setEndflag(true);
	}

	@Test
	public void setPutsChosenEntryOnClipboard() throws Exception {
		start();
		click("設定する");
		assertEquals("", clip());
		copy("x");
		await("x");
		copy("y");
		await("y");
		SwingUtilities.invokeAndWait(() -> find(ClipboardManager.ui, JComboBox.class, null).setSelectedItem("x"));
		click("設定する");
		assertEquals("x", clip());
	}

	@Test
	public void addPutsTrimmedFieldTextOnClipboard() throws Exception {
		start();
		field().setText("  text  ");
		click("追加する");
		assertEquals("text", clip());
		assertEquals("", field().getText());
		await("text");
	}

	@Test
	public void enterInFieldPutsTrimmedTextOnClipboard() throws Exception {
		start();
		JTextField f = field();
		SwingUtilities.invokeAndWait(() -> {
			f.setText("  enter  ");
			f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
		});
		assertEquals("enter", clip());
		assertEquals("", f.getText());
		await("enter");
	}

	@Test
	public void refreshForgetsEverything() throws Exception {
		start();
		copy("r");
		await("r");
		field().setText("typed");
		click("リフレッシュ");
		assertEquals(0, ClipboardManager.getValueCount());
		assertEquals(0, comboItems().size());
		assertEquals("", field().getText());
		assertEquals("", clip());
		// The watcher has to see the emptied clipboard before the same text comes again.
		Thread.sleep(1500);
		copy("r");
		await("r");
	}

	@Test
	public void exportAppendsSortedEntriesAndForgetsThem() throws Exception {
		start();
		SwingUtilities.invokeLater(() -> button("エクスポート").doClick());
		assertNull(chooser(1500));
		copy("b");
		await("b");
		copy("a");
		await("a");
		File dir = tmp.newFolder();
		export(dir, "log ");
		File log = new File(dir, "log.txt");
		assertEquals(Arrays.asList("a", "b"), Files.readAllLines(log.toPath()));
		assertEquals(0, comboItems().size());
		assertEquals("", clip());
		copy("c");
		await("c");
		export(dir, "log ");
		assertEquals(Arrays.asList("a", "b", "c"), Files.readAllLines(log.toPath()));
		// A write that fails, as on a full disk, keeps the entries.
		copy("d");
		await("d");
		SwingUtilities.invokeAndWait(() -> ClipboardManager.fileExport(new File("/dev/full")));
		assertArrayEquals(new String[] { "d" }, ClipboardManager.getData());
	}

	@Test
	public void charsetArgumentSetsExportEncoding() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			start("no-such-charset");
			start("bad name!");
		} finally {
			System.setOut(out);
		}
		String[] lines = buf.toString("UTF-8").split("\\R");
		assertEquals(4, lines.length);
		assertTrue(lines[0].startsWith("no-such-charset") && lines[2].startsWith("bad name!"));
		File dir = tmp.newFolder();
		copy("日本");
		await("日本");
		export(dir, "utf");
		assertArrayEquals(("日本" + System.lineSeparator()).getBytes("UTF-8"),
				Files.readAllBytes(new File(dir, "utf.txt").toPath()));
		start("Shift_JIS");
		copy("日本");
		await("日本");
		export(dir, "sjis");
		assertArrayEquals(("日本" + System.lineSeparator()).getBytes("Shift_JIS"),
				Files.readAllBytes(new File(dir, "sjis.txt").toPath()));
	}

	@Test
	public void closingWindowEndsWatcher() throws Exception {
		start();
		Clipboard_watcher w = ClipboardManager.ww;
		// The listeners are called directly: a real WINDOW_CLOSING event would exit the JVM.
		WindowEvent e = new WindowEvent(ClipboardManager.ui, WindowEvent.WINDOW_CLOSING);
		for (WindowListener l : ClipboardManager.ui.getWindowListeners()) {
			l.windowClosing(e);
		}
		w.join(3000);
		assertFalse(w.isAlive());
	}

	/**
	 * 動いている監視スレッドを止め、記録を消してから main を呼ぶ
	 */
	private static void start(String... args) throws Exception {
		if (ClipboardManager.ww != null) {
			ClipboardManager.ww.setEndflag(true);
			ClipboardManager.ww.join(3000);
		}
		ClipboardManager.clearData();
		SwingUtilities.invokeAndWait(() -> ClipboardManager.ui.clearComb());
		ClipboardManager.main(args);
		// The watcher takes the clipboard as its baseline, then sleeps; copies come after that.
		waitFor(() -> ClipboardManager.ww.getState() == Thread.State.TIMED_WAITING);
	}

	private static void copy(String s) {
		ClipboardManager.c.setContents(new StringSelection(s), null);
	}

	private static String clip() throws Exception {
		return (String) ClipboardManager.c.getData(DataFlavor.stringFlavor);
	}

	private static void await(String entry) throws Exception {
		waitFor(() -> Arrays.asList(ClipboardManager.getData()).contains(entry));
	}

	private static void waitFor(BooleanSupplier done) throws Exception {
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
		}
		assertTrue(done.getAsBoolean());
	}

	private static void click(String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> button(text).doClick());
	}

	/**
	 * エクスポートボタンを押し、開いたダイアログで dir の name を選ぶ
	 */
	private static void export(File dir, String name) throws Exception {
		SwingUtilities.invokeLater(() -> button("エクスポート").doClick());
		JFileChooser fc = chooser(5000);
		assertNotNull(fc);
		SwingUtilities.invokeAndWait(() -> {
			fc.setSelectedFile(new File(dir, name));
			fc.approveSelection();
		});
		waitFor(() -> ClipboardManager.getValueCount() == 0);
	}

	private static JFileChooser chooser(long ms) throws Exception {
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(50)) {
			for (Window w : Window.getWindows()) {
				JFileChooser fc = find(w, JFileChooser.class, null);
				if (w instanceof JDialog && w.isShowing() && fc != null) {
					return fc;
				}
			}
		}
		return null;
	}

	private static AbstractButton button(String text) {
		return find(ClipboardManager.ui, AbstractButton.class, text);
	}

	private static JTextField field() {
		return find(ClipboardManager.ui, JTextField.class, null);
	}

	private static List<Object> comboItems() {
		JComboBox<?> comb = find(ClipboardManager.ui, JComboBox.class, null);
		List<Object> items = new ArrayList<>();
		for (int i = 0; i < comb.getItemCount(); i++) {
			items.add(comb.getItemAt(i));
		}
		return items;
	}

	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component k : c.getComponents()) {
			if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText()))) {
				return type.cast(k);
			}
			if (k instanceof Container) {
				T t = find((Container) k, type, text);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}
}
