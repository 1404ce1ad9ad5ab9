/*
 * Builds a fixed-size, absolutely positioned window with a combo box of captured entries, a text
 * field and four buttons. It also exposes small methods the listeners use to read and clear these
 * components. The constructor only lays out the components, while init sets the system look and
 * feel and attaches the listeners once. setVisible is ignored until init has run, so init must
 * come first.
 */
package start;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;
import javax.swing.WindowConstants;

/**
 *
 * UIを提供する adapter + 関数
 *
 * {@link javax.swing.JFrame}
 *
 *
 */
class UI extends UIAdapter {

	/**
	 * Window and panel size in pixels; with null layouts every component sits at fixed coordinates
	 * inside it.
	 */
	private int width = 500;
	private int height = 400;

	private JPanel panelpane = new JPanel();
	private JComboBox<String> comb;
	private JButton btn1;
	private JTextField txa;
	private JButton btn2;
	private JButton btn3;
	private JButton btn4;

	private boolean init_flag;

	public UI() {

		// パネル
		panelpane.setLayout(null);
		panelpane.setLocation(0, 0);
		panelpane.setSize(width, height);

		// コンボ
		comb = new JComboBox<String>();
		comb.setSize(200, 40);
		comb.setLocation(17, 41);
		panelpane.add(comb);

		// ボタン1
		btn1 = new JButton();
		btn1.setText("設定する");
		btn1.setSize(160, 60);
		btn1.setLocation(281, 31);
		// These action commands match the switch cases in ActionClass.
		btn1.setActionCommand("cs");
		panelpane.add(btn1);

		// テキストエリア
		txa = new JTextField();
		txa.setSize(200, 40);
		txa.setLocation(17, 142);
		panelpane.add(txa);

		// ボタン2
		btn2 = new JButton();
		btn2.setText("追加する");
		btn2.setSize(160, 60);
		btn2.setLocation(281, 132);
		btn2.setActionCommand("va");
		panelpane.add(btn2);

		// ボタン3
		btn3 = new JButton();
		btn3.setText("リフレッシュ");
		btn3.setSize(160, 60);
		btn3.setLocation(37, 243);
		btn3.setActionCommand("rf");
		panelpane.add(btn3);

		// ボタン4
		btn4 = new JButton();
		btn4.setText("エクスポート");
		btn4.setSize(160, 60);
		btn4.setLocation(281, 243);
		panelpane.add(btn4);

		// ウィンド
		init_flag = false;
		setTitle("clipboard");
		setLayout(null);
		setResizable(false);
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
		setSize(width, height);

		// アダプター
		addWindowListener(this);

		// 場所 画面中央に
		setLocationRelativeTo(null);
		add(panelpane);

	}

	public void init() {

		// A second call returns here, so listeners are never registered twice.
		if (init_flag) {
			return;
		}

		try {
			// If the system look and feel cannot be set, the default one stays.
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch (ClassNotFoundException
				| InstantiationException
				| IllegalAccessException
				| UnsupportedLookAndFeelException e) {

		}
		init_flag = true;

		// リスナーの一括登録
		// btn4 has no action command; export is handled by its own listener.
		btn4.addActionListener(new ActionClass_export(this));

		ActionClass l = new ActionClass(this);

		btn1.addActionListener(l);
		txa.addKeyListener(l);
		btn2.addActionListener(l);
		btn3.addActionListener(l);

	}

	@Override
	public void setVisible(boolean b) {
		if (init_flag) {

			super.setVisible(b);
		}
		return;
	}

	/**
	 * UIのコンボボックスに項目を追加する
	 *
	 * @param item
	 */
	public void addCombItem(String item) {
		comb.addItem(item);
	}

	/**
	 * UIのコンボボックスをクリアする
	 */
	public void clearComb() {
		comb.removeAllItems();
	}

	/**
	 * UIのコンボボックスに表示されているものを取得する
	 *
	 */
	public String getCombItem() {
		// Returns null when the combo box is empty.
		return (String) comb.getSelectedItem();
	}

	/**
	 * UIのテキストエリアの文字列を取得する
	 *
	 */
	public String getTxaValue() {

		// Reading also empties the field, and the text is trimmed, so "  abc " gives "abc".
		String s = txa.getText().trim();
		txa.setText("");
		return s;
	}

	/**
	 * UIのテキストエリアをクリアする
	 */
	public void txaClear() {
		txa.setText("");
	}

}
