package start;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.AbstractCollection;

import javax.swing.SwingUtilities;

/***
 *
 * クリップボードの変化を検知する
 *
 *
 *
 */
class Clipboard_watcher extends Thread {

	Clipboard c = null;
	private boolean end_flag = false;
	private AbstractCollection<String> cl =null;
	public Clipboard_watcher(Clipboard c,AbstractCollection<String> cl) {
		this.c = c;
		this.cl = cl;
	}

	@Override
	public void run() {

		// The clipboard content at start is the baseline and is not recorded.
		String old = readText();
		String s = null;
		// A clipboard that another application holds reads as null, so the loop waits and looks again.
		try {
			while (!end_flag) {
				s = readText();
				// Non-text or unchanged content waits one second before the next check.
				if (s == null || s.equals(old)) {
					slp();
					continue;
				}

				old = s;
				s = s.trim();
				if(s.length()==0) continue;
				// add returns false for a duplicate, so only new entries reach the combo box.
				// Both change on the event thread, where export and refresh change them too.
				String t = s;
				SwingUtilities.invokeLater(() -> {
					if (cl.add(t)) {
						ClipboardManager.ui.addCombItem(t);
					}
				});

			}
		} catch (IllegalStateException e) {
		}
	}

	/**
	 * Returns null when the clipboard holds no text, cannot be read or is held by another application.
	 */
	private String readText() {
		try {
			return (String) c.getData(DataFlavor.stringFlavor);

		} catch (UnsupportedFlavorException | IOException | IllegalStateException e) {
			return null;
		}
	}

	public void slp() {
		try {
			Thread.sleep(1000);

		} catch (InterruptedException e) {

			e.printStackTrace();
		}
	}

	public void setEndflag(boolean b) {
		end_flag = b;
	}
}
