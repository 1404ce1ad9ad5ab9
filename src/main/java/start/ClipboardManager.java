/*
 * Starts the program and holds the state shared by the other classes: the system clipboard, the
 * set of captured text, the window and the watcher thread. main checks an optional charset
 * argument, blanks the clipboard, starts the watcher, then registers the listeners and shows the
 * window. The watcher and the window's listeners use the static methods here to copy text to the
 * clipboard and to count, clear or export the set.
 */
package start;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.nio.charset.Charset;
import java.util.AbstractCollection;
import java.util.TreeSet;

/**
 *
 * クリップボードマネージャー
 *
 *
 */
public class ClipboardManager {

	static Clipboard c = Toolkit.getDefaultToolkit().getSystemClipboard();

	/**
	 * A TreeSet keeps entries sorted and drops duplicates, so exports are written in string order.
	 */
	static AbstractCollection<String> cl = new TreeSet<String>();

	static UI ui = new UI();

	static Clipboard_watcher ww = null;

	/**
	 * Charset for export; main replaces it only with a name that Charset.isSupported accepts.
	 */
	private static String cs = "utf-8";

	/**
	 * @param args
	 */
	public static void main(String[] args) {

		ww = new Clipboard_watcher(c, cl);

		// 文字コードの設定
		if (args.length == 1) {
			boolean supported;
			try {
				supported = Charset.isSupported(args[0]);
			} catch (IllegalArgumentException e) {
				// 不正な文字コード名
				supported = false;
			}
			if (supported) {
				cs = args[0];
			} else {
				System.out.println(args[0] + "Javaによってサポートされてしません.");
				System.out.println("デフォルト文字コードである" + cs + "で実行します");
			}
		}

		setClipboardValue("");
		ww.start();
		// UI.setVisible does nothing until init has run, so this order is required.
		ui.init();
		ui.setVisible(true);

	}

	/**
	 * 文字をクリップボードにセットする
	 */
	public static void setClipboardValue(String value) {
		StringSelection ss = new StringSelection(value);
		c.setContents(ss, ss);
	}

	/**
	 * クリップボードマネージャー保有しているリストをクリアにする
	 */
	public static void clearData() {
		cl.clear();
	}

	/**
	 * クリップボードマネージャーに保存されているものを配列として取得する
	 *
	 * @return 保存されているデーターのString[]
	 */
	public static String[] getData() {
		return cl.toArray(new String[cl.size()]);
	}

	/**
	 * データーがいくつあるのかを取得する
	 *
	 * @return データー数
	 */
	public static int getValueCount() {
		return cl.size();
	}

	/**
	 * データーを追加する
	 *
	 * @param value
	 *            追加したいデーター
	 */
	public static void dataAdd(String value) {
		cl.add(value);
	}

	/**
	 * クリップボードマネージャーに保存されているデーターのすべてを指定されたFileにエクスポートする
	 *
	 * @param file
	 *            ファイルオブジェクト
	 */
	public static void fileExport(File file) {
		PrintWriter pw = null;

		// 文字列をファイルに書き出す
		boolean append = true;

		try {
			pw = new PrintWriter(
					new BufferedWriter(
							new OutputStreamWriter(
									new FileOutputStream(file, append),
									cs)));

			for (String s : cl) {
				pw.println(s);
			}
			pw.flush();
			pw.close();
			// PrintWriter keeps write errors to itself, so a failed write is turned into an IOException.
			if (pw.checkError()) {
				throw new IOException(file + "への書き込みに失敗しました");
			}

			// Clearing happens only after a write with no reported error, so a failed export keeps
			// the entries.
			cl.clear();
			ui.clearComb();
			setClipboardValue("");

		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
