/*
 * Drives a once-a-second countdown toward an exchange window and reports a status text to
 * observers. A background thread posts an empty message every second and advances now_milliseconds
 * by 1000. The Handler then calls caculateTime, which compares that clock with a window taken from
 * the given dates or from the coming Wednesday 12:00–24:00, and pushes the text to the observers.
 * start and stop switch the ticking on and off. A generation counter retires older threads, so
 * only the newest one advances the clock.
 */
package com.renvora.agent.utils;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;

import com.renvora.agent.R;
import com.renvora.agent.app.XFXApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("HandlerLeak")
public class TimerCount {
	private static TimerCount instance;
	private TimeObsiver obsiver;
	private List<TimeObsiver> obsiverList = new ArrayList<TimeObsiver>();
	private String timeTip;
	private long now_milliseconds;
	private Date startDate, endDate;
	/** 是否已经结束 */
	private boolean isEnd, isStop;
	/** 是否可以兑换 */
	private boolean exchangeAble;
	private boolean isStarted;
	private volatile int generation;
	private long[] timeArea;

	/**
	 * The Handler binds to the Looper of the thread that creates the TimerCount, so observers run
	 * on that thread; messages arriving after stop are ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!isStop) {
				String time = caculateTime();
				if (obsiver != null) {
					obsiver.onTimeChanged(time);
				}
				sendObsiverMsg(time, isEnd);
			}

		}
	};

	public static TimerCount getInstance() {
		if (instance == null) {
			instance = new TimerCount();
		}
		return instance;
	}
	/**
	 * Each call replaces the shared instance with a new one using fixed dates; earlier holders
	 * keep the old object.
	 */
	public static TimerCount getInstance(Date start,Date end) {
		instance = new TimerCount(start,end);
		return instance;
	}

	public TimerCount(){
		timeTip = "尚未开始";
	}
	@Deprecated
	public TimerCount(long milliseconds, TimeObsiver obsiver) {
		this.obsiver = obsiver;
		this.now_milliseconds = milliseconds;
		new Thread(new Runnable() {

			@Override
			public void run() {
				while (!isStop) {
					handler.sendEmptyMessage(0);
					try {
						Thread.sleep(1000);
						now_milliseconds = now_milliseconds + 1000;
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Only this deprecated path clears the window and observers when ticking ends;
				// stop() alone keeps them.
				release();
			}
		}).start();
	}

	public TimerCount(Date start, Date end) {
		startDate = start;
		endDate = end;
	}

	public abstract static class TimeObsiver {
		public abstract void onTimeChanged(String time);

		public void onTimeEnd() {

		}
	}

	public void start(long milliseconds, final TimeObsiver obsiver) {
		isStop = false;
		timeArea = null;
		this.obsiverList.clear();
		this.obsiverList.add(obsiver);
		this.now_milliseconds = milliseconds;
		// While started, another start only resets the clock, window and observers, and the
		// running thread keeps ticking.
		if (!isStarted) {
			// Bumping generation makes any older ticking thread exit at its next check and stop
			// changing the clock, even before it sees isStop.
			final int gen = ++generation;
			Thread thread = new Thread(new Runnable() {

				@Override
				public void run() {
					while (!isStop && gen == generation) {
						handler.sendEmptyMessage(0);
						try {
							Thread.sleep(1000);
							if (gen == generation)
								now_milliseconds = now_milliseconds + 1000;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			});
			thread.setName("TimeCountThread" + System.currentTimeMillis());
			thread.start();
		}
		isStarted = true;
	}

	public void addObsiver(TimeObsiver obsiver) {
		this.obsiverList.add(obsiver);
	}

	public void removeObsiver(TimeObsiver obsiver) {
		this.obsiverList.remove(obsiver);
	}

	public void sendObsiverMsg(String time, boolean isEnd) {
		for (TimeObsiver timeObsiver : this.obsiverList) {
			timeObsiver.onTimeChanged(time);
			// Once the clock reaches the end, isEnd stays true and every later tick calls
			// onTimeEnd again.
			if (isEnd) {
				timeObsiver.onTimeEnd();
			}
		}
	}

	private long[] getTime() {
		long[] t = new long[2];
		if (startDate != null && endDate != null) {
			t[0] = startDate.getTime();
			t[1] = endDate.getTime();
		} else {
			Calendar calendarNow = Calendar.getInstance();
			calendarNow.setTimeInMillis(now_milliseconds);

			int nowDay = calendarNow.get(Calendar.DAY_OF_WEEK); // 当前星期几
			// Calendar counts Sunday as 1, so 4 is Wednesday. From Sunday to Wednesday the window
			// uses this week's Wednesday; a Friday moves it to next week's Wednesday.
			if (nowDay > 4) {
				calendarNow.set(Calendar.WEEK_OF_MONTH,
						calendarNow.get(Calendar.WEEK_OF_MONTH) + 1);
			}
			calendarNow.set(Calendar.DAY_OF_WEEK, 4);
			calendarNow.set(Calendar.HOUR_OF_DAY, 12);
			calendarNow.set(Calendar.MINUTE, 0);
			calendarNow.set(Calendar.SECOND, 0);
			t[0] = calendarNow.getTimeInMillis();

			// Hour 24 rolls over leniently to 00:00 of the next day, so the window ends at
			// Thursday midnight. MILLISECOND is never set, so both bounds keep the millisecond
			// part of now_milliseconds.
			calendarNow.set(Calendar.HOUR_OF_DAY, 24);
			calendarNow.set(Calendar.MINUTE, 0);
			calendarNow.set(Calendar.SECOND, 0);
			t[1] = calendarNow.getTimeInMillis();

		}
		return t;
	}

	/**
	 * 计算时间差
	 */
	public String caculateTime() {
		// The window is computed once and cached; start and release clear it so that it is
		// recomputed.
		if (timeArea == null)
			timeArea = getTime();
		isEnd = now_milliseconds >= timeArea[1];
		// Both bounds are exclusive: a clock exactly at the start is not exchangeable and shows a
		// countdown of 0天0小时0分钟0秒.
		if (now_milliseconds > timeArea[0] && now_milliseconds < timeArea[1]) {
			exchangeAble = true;
			timeTip = XFXApplication.getInstance().getString(
					R.string.exchange_enable);
		} else {
			exchangeAble = false;
			if (now_milliseconds >= timeArea[1]) {
				timeTip = "活动已经结束";
			} else {
				long nd = 1000 * 24 * 60 * 60;
				long nh = 1000 * 60 * 60;
				long nm = 1000 * 60;
				long ns = 1000;

				// Worked example: a cha of 90,061,000 ms splits into 1 day, 1 hour, 1 minute and 1
				// second.
				long cha = timeArea[0] - now_milliseconds;
				// 计算差多少天
				long day = cha / nd;
				// 计算差多少小时
				long hour = cha % nd / nh;
				// 计算差多少分钟
				long min = cha % nd % nh / nm;
				// 计算差多少秒
				long sec = cha % nd % nh % nm / ns;

				timeTip = "距离本次兑换时间还有：" + day + "天" + hour + "小时" + min
						+ "分钟" + sec + "秒";
			}
		}
		return timeTip;
	}

	public boolean isExchangeAble() {
		return exchangeAble;
	}

	/**
	 * The ticking thread sees isStop only after its current sleep, and the Handler drops any
	 * message still queued.
	 */
	public void stop() {
		isStop = true;
		isStarted = false;
		exchangeAble = false;
	}

	private void release() {
		timeArea = null;
		this.obsiverList.clear();
	}

	public String getTimeTip() {
		return timeTip;
	}

	public boolean isStarted() {
		return isStarted;
	}
}
