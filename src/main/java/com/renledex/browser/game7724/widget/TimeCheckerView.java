/*
 * Button that counts down once per second, showing the remaining seconds with an S suffix, and
 * stays disabled while counting. A Timer thread posts a message every second to the handler, which
 * updates the text on the handler's own thread. When the count ends, the handler fires
 * ITimeChecker.timeout and enables the button again. setPause freezes the count without stopping
 * the timer, and reset cancels the timer and sets new text.
 */
package com.renledex.browser.game7724.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.Button;

import java.util.Timer;
import java.util.TimerTask;

public class TimeCheckerView extends Button {
	private int timeout;
	private Timer timer;
	private ITimeChecker checker;
	private Context mContext;
	private boolean isPause;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!isPause) {
				// -1 is reached one tick after 0 is shown: with timeout 3 the text reads 3S, 2S,
				// 1S and 0S, and the timeout fires on the fifth tick.
				if (timeout == -1) {
					stopTimer();
					if (checker != null) {
						checker.timeout();
						// The button is enabled again only when a checker is set; with a null
						// checker it stays disabled.
						setEnabled(true);
					}
				} else {
					setText(timeout + "S");
					timeout--;
				}
			}
		}
	};

	public TimeCheckerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public TimeCheckerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public TimeCheckerView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
	}

	public void reset(String content) {
		stopTimer();
		setText(content);
	}

	public void startTimer(int totalTime, ITimeChecker checker) {
		this.checker = checker;
		setEnabled(false);
		// A total of zero selects a default of 60 seconds.
		if (totalTime == 0) {
			timeout = 60;
		} else {
			timeout = totalTime;
		}
		// If a timer is already running, only timeout and checker are replaced, and the count
		// continues on the existing one-second schedule from the new value.
		if (timer == null) {
			timer = new Timer();
			TimerTask timerTask = new TimerTask() {

				@Override
				public void run() {
					Message.obtain(handler).sendToTarget();
				}
			};
			timer.schedule(timerTask, 0, 1000);
		}
	}

	public void stopTimer() {
		if (timer != null) {
			timer.cancel();
			// The field is cleared so the next startTimer creates a fresh Timer, because a
			// cancelled Timer cannot schedule tasks again.
			timer = null;
		}
	}

	public void setPause(boolean isPause) {
		this.isPause = isPause;
	}

	public interface ITimeChecker {
		public void timeout();
	}
}
