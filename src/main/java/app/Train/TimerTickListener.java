/*
 * Converts each chronometer tick into the remaining exam time. It writes minutes and seconds into
 * ExamActivity for formatTime, and submits the exam once the time reaches zero.
 */
package app.Train;

import android.os.SystemClock;
import android.widget.Chronometer;

// 考试倒计时：从 60:00 起按计时器开始的时刻倒数，到 0:00 自动交卷
final class TimerTickListener implements Chronometer.OnChronometerTickListener {
	final ExamActivity activity;

	TimerTickListener(ExamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onChronometerTick(Chronometer chronometer) {
		// Elapsed seconds are measured from the base. For example, 125 s elapsed leaves 3475 s,
		// shown as 57:55. The clamp at 0 keeps a late tick from going negative.
		long left = Math.max(0, 3600 - (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000);
		activity.minutesLeft = (int) (left / 60);
		activity.secondsLeft = (int) (left % 60);
		chronometer.setText(activity.formatTime());
		if (left == 0) {
			chronometer.stop();
			activity.submitExam();
		}
	}
}
