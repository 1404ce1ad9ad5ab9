/*
 * Writes the stored entries to a text file the user picks. It stops when the set is empty or the
 * dialog is not approved. It appends .txt to a name lacking it, and the check is case-sensitive,
 * so notes.TXT becomes notes.TXT.txt. It creates a missing file and hands it to
 * ClipboardManager.fileExport, which appends the entries and then clears them.
 */
package start;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;

/**
 * ファイルのエクスポートに差プする
 *
 * @see ActionClass
 *
 *
 */
class ActionClass_export implements ActionListener {

	private UI parent = null;

	/**
	 * @param ui
	 */
	public ActionClass_export(UI ui) {
		parent = ui;
	}

	// ファイル選択に使うファイル選択器
	private JFileChooser fic = new JFileChooser();

	/**
	 * 事件実行
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// データがなかったらこのお仕事をやめる
		if (ClipboardManager.getValueCount() == 0) {
			return;
		}

		// ファイル選択画面を出現させる
		int sel = fic.showOpenDialog(parent);

		if (sel != JFileChooser.APPROVE_OPTION) {
			return;
		}

		// A failure to create the file is printed and nothing is written.
		try {

			// 選択したファイルのパスを取得する
			File file = fic.getSelectedFile();

			// ファイルの名前が.txtによっちゃないの場合
			if (!file.getName().trim().endsWith(".txt")) {
				// .txtを追加する
				file = new File(file.getParentFile() + File.separator + file.getName().trim() + ".txt");
			}

			// ファイルが存在しない場合はファイルを作成する
			if (!file.exists()) {
				file.createNewFile();
			}
			// 作成したファイルに今までの期録を書き込む
			ClipboardManager.fileExport(file);

		} catch (IOException e1) {
			// ファイルの作成に失敗
			e1.printStackTrace();
		}

	}
}
