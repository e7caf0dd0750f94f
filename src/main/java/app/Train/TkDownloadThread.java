package app.Train;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 题库导入线程
 */
final class TkDownloadThread extends Thread {
	
	final TkDownloadConfirmListener parent;

	TkDownloadThread(TkDownloadConfirmListener parent) {
		this.parent = parent;
	}

	/**
	 * Feeds the file named className from the app files directory to importQuestion, then marks
	 * the selected CID as active. If the file is absent, only a toast is shown.
	 */
	public final void run() {
		String path = parent.parent.activity.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + parent.parent.activity.className;
		try {
			if (new File(path).exists()) {
				InputStream in = new FileInputStream(path);
				parent.parent.activity.importQuestion(in);
				in.close();
				MyTkActivity.helper = new DatabaseHelper(parent.parent.activity.context);
				MyTkActivity.db = MyTkActivity.helper.getReadableDatabase();
                // Clearing ACT on every row first leaves at most the selected CID active after the
                // next update.
                MyTkActivity.db.execSQL("update TB_CLASS set ACT=?", new Object[]{0});
                MyTkActivity.db.execSQL("update TB_CLASS set ACT=? where CID=?", new Object[]{1, parent.parent.activity.selectedId});
			} else {
				parent.parent.activity.showToast("题库文件已丢失，请重新下载题库！");
			}
		} catch (Exception e) {
			System.out.println(e.toString());
		}
	}
}
