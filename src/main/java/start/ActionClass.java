/*
 * Turns button commands and the Enter key from the window into clipboard writes: cs copies the
 * selected combo entry, va and Enter copy the text field's trimmed text, and rf empties the combo
 * box, the text field and the stored set and blanks the clipboard.
 */
package start;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * UIからactionをとる
 *
 */
class ActionClass implements ActionListener, KeyListener {

	private UI parent = null;

	/**
	 * @param ui
	 */
	public ActionClass(UI ui) {
		parent = ui;
	}

	/**
	 * actionPerformed(ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// ボタンからのaction
		String cmd = e.getActionCommand();
		String val = null;

		switch (cmd) {
		// 設定ボタン
		case "cs":
			val = parent.getCombItem();
			if (val == null) {
				// With no items the combo box returns null, so nothing is copied.
				return;
			}
			ClipboardManager.setClipboardValue(val);

			break;
		// 追加ボタン
		case "va":
			val = parent.getTxaValue();
			ClipboardManager.setClipboardValue(val);
			break;
		// リフレッシュボタン
		case "rf":
			parent.clearComb();
			parent.txaClear();
			ClipboardManager.clearData();
			// The watcher skips text that trims to nothing, so this blank never becomes an entry.
			ClipboardManager.setClipboardValue("");
			break;
		default:
			break;
		}

	}

	/**
	 * keyTyped(KeyEvent)
	 */
	@Override
	public void keyTyped(KeyEvent e) {

	}

	/**
	 * keyPressed(KeyEvent)
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
			String val = parent.getTxaValue();

			ClipboardManager.setClipboardValue(val);

			parent.txaClear();
		}

	}

	/**
	 * keyReleased(KeyEvent)
	 */
	@Override
	public void keyReleased(KeyEvent e) {

	}

}
