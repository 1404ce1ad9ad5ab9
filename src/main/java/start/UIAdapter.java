package start;

import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;

/**
 * UIのウィンドウとリスナー
 *
 * @see UI
 *
 */
class UIAdapter extends JFrame implements WindowListener {

	/**
	 * windowOpened(WindowEvent)
	 */
	@Override
	public void windowOpened(WindowEvent e) {

	}

	/**
	 * ウィンドを閉じる時に監視スレッドを終了する
	 */
	@Override
	public void windowClosing(WindowEvent e) {
		ClipboardManager.ww.setEndflag(true);
	}

	/**
	 * windowClosed(WindowEvent)
	 */
	@Override
	public void windowClosed(WindowEvent e) {

	}

	/**
	 * windowIconified(WindowEvent)
	 */
	@Override
	public void windowIconified(WindowEvent e) {

	}

	/**
	 * windowDeiconified(WindowEvent)
	 */
	@Override
	public void windowDeiconified(WindowEvent e) {

	}

	/**
	 * windowActivated(WindowEvent)
	 */
	@Override
	public void windowActivated(WindowEvent e) {

	}

	/**
	 * windowDeactivated(WindowEvent)
	 */
	@Override
	public void windowDeactivated(WindowEvent e) {

	}

}
