/*
 * Runs a four-tile flip game. The prize table is loaded over the network; a tapped tile flips to
 * reveal a prize picked by calChance; the other tiles then show the remaining prizes; and a dialog
 * reports the result while the outcome is sent back to the server. Every step after the tap is
 * chained through mHandler: the animation listener posts ANIMATION_END, a 500 ms PlayTimerTask
 * posts PLAY_TIMER, openOtherImage arms a 1000 ms task that posts PLAY_OVER, and that opens the
 * result dialog. The package-level fields, the static playCost and timerType tie the helper
 * listeners to this class.
 */
package com.bramerex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevan.flowcloud.R;
import com.bramerex.data.ErrorCode;
import com.bramerex.data.PlayGameInfo;
import com.bramerex.net.PlayComplete;
import com.bramerex.net.PlayRequest;
import com.bramerex.utility.GLog;
import com.bramerex.utility.GetResIdUtil;
import com.bramerex.utility.UtilityTools;
import com.bramerex.view.VerticalScrollTextView;

import java.util.List;
import java.util.Random;
import java.util.Timer;

public class PlayActivity extends Activity implements Callback,
		OnClickListener {
	String TAG = "PlayActivity";

	/**
	 * True from the tap that starts a round until showUI or replay clears it; ImageClickListener
	 * ignores taps while it is set.
	 */
	boolean playing = false;

	private boolean imgBack = true;

	private Button goBackButton;

	private TextView playTitle;

	private VerticalScrollTextView verticalScrollText;

	private TextView playInstruction;

	private TextView[] tv;

	private View playBodyShow, playNoNetShow, playNoDataShow, playPbShow;

	/**
	 * Created lazily on first use and cancelled in onDestroy. Each new PlayTimerTask cancels the
	 * pending one first, so at most one task is queued at a time.
	 */
	private Timer timer;
	private PlayTimerTask myTask;
	public static final int TIMER_DIALOG = 0;
	public static final int TIMER_PLAY = 1;

	/**
	 * PlayTimerTask reads this when it fires, so it must be set before the task is scheduled.
	 * TIMER_PLAY leads to openOtherImage and TIMER_DIALOG to the result dialog.
	 */
	int timerType = TIMER_PLAY;

	/**
	 * One flag per prize slot (0 to 3), marking that slot as already shown this round;
	 * openOtherImage hands each unflagged slot to the next face-down tile.
	 */
	private boolean getImage1Value, getImage2Value;

	boolean getImage3Value, getImage4Value;

	private final int BODY_SHOW = 0;
	private final int NO_NET_SHOW = 1;
	private final int NO_DATA_SHOW = 2;
	private final int PB_SHOW = 3;

	public static final int PLAY_INFO = 0;
	public static final int PLAY_RESULT = 1;
	public static final int PLAY_END = 2;

	/**
	 * Static net flow spent across rounds. The entry fee is added on each tap and the prize is
	 * subtracted in showPlayResultDialog; ImageClickListener subtracts this total from the saved
	 * balance. Being static, it outlives this activity instance.
	 */
	public static int playCost;
	/**
	 * Selects what PlayInfoRunnable sends: PLAY_INFO on load and PLAY_RESULT after a round.
	 * handleMessage compares a message's obj with the same constants.
	 */
	int requestPlayType = PLAY_INFO;
	PlayComplete playComplete = null;
	PlayRequest playRequest = null;
	Context mContext = null;
	Handler mHandler = null;

	/**
	 * One Runnable reused for every request; each use starts a new Thread with it.
	 */
	Runnable getPlayInfoThread = new PlayInfoRunnable(this);

	/**
	 * clickImageIndex is the tapped tile (0 to 3) and winIndex is the prize slot it revealed;
	 * openOtherImage skips the tapped tile, and the result dialog reports winIndex.
	 */
	int clickImageIndex = 0;
	int winIndex = 0;
	/**
	 * Entry fee and prize of the last round, which PlayInfoRunnable reads when it reports the
	 * result.
	 */
	int cost;
	int exchange;
	/**
	 * Set once a forced outcome has been used. replay does not clear them, so each forced outcome
	 * applies at most once per activity instance.
	 */
	boolean controlFlag = false;
	boolean firstFlag = false;

	/**
	 * 
	 * 计算中奖概率，返回中奖流量数
	 * 
	 * 通过随机数实现
	 * 
	 */
	final int calChance(int chance) {
		// Returns the prize value of the chosen slot. As side effects it sets winIndex and flags
		// that slot as shown, so openOtherImage does not repeat it.
		int result = 0;
		// The draw r is uniform over 0..chance. With chance 8 the threshold is 3: r = 8 gives slot
		// 3, r = 1 or 2 gives slot 2, r = 3 to 5 gives slot 1, and r = 0, 6 or 7 fall through to
		// slot 0.
		int chanceThreshold = (chance + 1) / 3;
		Random ran = new Random();
		int chanceResult = ran.nextInt(chance + 1);
		// With chance 0 the draw is always 0, which is greater than -1, so slot 3 is always
		// chosen.
		if (chanceResult > chance - 1) {
			result = PlayGameInfo.getInstance().getImageValue(3);
			winIndex = 3;
			getImage4Value = true;
		} else if (chanceResult > 0 && chanceResult < chanceThreshold) {
			result = PlayGameInfo.getInstance().getImageValue(2);
			winIndex = 2;
			getImage3Value = true;
		} else if (chanceResult >= chanceThreshold
				&& chanceResult < chanceThreshold * 2) {
			result = PlayGameInfo.getInstance().getImageValue(1);
			winIndex = 1;
			getImage2Value = true;
		} else {
			result = PlayGameInfo.getInstance().getImageValue(0);
			winIndex = 0;
			getImage1Value = true;
		}
		return result;
	}

	/**
	 * Must run after setContentView, since it looks up every view in the layout. The four tiles
	 * are kept in tv in slot order, which clickImageIndex and openOtherImage index into.
	 */
	private void initViews() {
		mContext = getApplicationContext();
		tv = new TextView[4];
		goBackButton = (Button) findViewById(R.id.btn_top_back);
		tv[0] = (TextView) findViewById(R.id.tv_play_image_one);
		tv[1] = (TextView) findViewById(R.id.tv_play_image_two);
		tv[2] = (TextView) findViewById(R.id.tv_play_image_three);
		tv[3] = (TextView) findViewById(R.id.tv_play_image_four);
		playTitle = (TextView) findViewById(R.id.play_title);
		playInstruction = (TextView) findViewById(R.id.earnlist_tv_exchangerule);

		verticalScrollText = (VerticalScrollTextView) findViewById(R.id.play_scrool);

		playBodyShow = findViewById(R.id.earnlist_body_show);
		playNoNetShow = findViewById(R.id.earnlist_body_noNet_show);
		playPbShow = findViewById(R.id.earnlist_body_pb_show);
		playNoDataShow = findViewById(R.id.earnlist_body_noData_show);
		goBackButton.setOnClickListener(this);
		playInstruction.setOnClickListener(this);

		// Each tile gets its own ImageClickListener, but all share this activity's state, so the
		// playing flag stops a second tile from starting a round.
		for (int i = 0; i < 4; i++) {
			tv[i].setOnClickListener(new ImageClickListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.earnlist);
		// The handler is built on the main thread with this activity as its Callback, so messages
		// posted from timer and network threads are handled here on the UI thread.
		mHandler = new Handler(this);
		initViews();
		// Without a network only the no-network panel is shown and no request is made. Otherwise
		// the progress panel stays up until PLAY_NET_SUCCESS or PLAY_NET_FAIL arrives.
		if (UtilityTools.checkNetWorkIsEnable(PlayActivity.this)) {
			showUI(PB_SHOW);
			requestPlayType = PLAY_INFO;
			new Thread(getPlayInfoThread).start();

		} else {
			showUI(NO_NET_SHOW);
		}
	}

	/**
	 * 
	 * 翻转过后的图片背景改变，显示中奖流量
	 * 
	 */
	private void openOtherImage() {
		// Walks the tiles in order, skipping the tapped one, and gives each the lowest slot not
		// yet shown. For example, with winIndex 2 the other tiles get slot 0 (the no-prize text),
		// then slot 1, then slot 3.
		for (int i = 0; i < 4; i++) {
			if (clickImageIndex != i) {
				tv[i].setBackgroundResource(R.drawable.icon_bulletin);
				if (!getImage1Value) {
					tv[i].setText("功德无量");
					getImage1Value = true;
				} else if (!getImage2Value) {
					tv[i].setText(PlayGameInfo.getInstance().getImageValue(1)
							+ "M");
					getImage2Value = true;
				} else if (!getImage3Value) {
					tv[i].setText(PlayGameInfo.getInstance().getImageValue(2)
							+ "M");
					getImage3Value = true;
				} else {
					tv[i].setText(PlayGameInfo.getInstance().getImageValue(3)
							+ "M");
					getImage4Value = true;
				}
			}
		}

		// Arms the last step: after 1000 ms a TIMER_DIALOG task posts PLAY_OVER, which opens the
		// result dialog.
		if (timer == null) {
			timer = new Timer();
		}
		if (myTask != null) {
			myTask.cancel();
		}

		timerType = TIMER_DIALOG;
		myTask = new PlayTimerTask(this);
		timer.schedule(myTask, 1000);
	}

	/**
	 * 
	 * 重玩
	 * 
	 */

	final void replay() {
		// Resets the round state and redraws each tile face down, using the downloaded bitmap when
		// present and the bundled play_imgN_bg drawable otherwise; clearing playing re-enables
		// taps.
		clickImageIndex = 0;
		winIndex = 0;
		getImage1Value = false;
		getImage2Value = false;
		getImage3Value = false;
		getImage4Value = false;
		playing = false;
		for (int i = 0; i < 4; i++) {
			if (PlayGameInfo.getInstance().getImageBitmap(i) != null) {
				BitmapDrawable bd = new BitmapDrawable(PlayGameInfo
						.getInstance().getImageBitmap(i));
				bd.setBounds(0, 0, bd.getMinimumWidth(), bd.getMinimumHeight());
				tv[i].setBackgroundDrawable(bd);
			} else {
				tv[i].setBackgroundResource(GetResIdUtil.getDrawableId(
						PlayActivity.this, "play_img" + (i + 1) + "_bg"));
			}
			tv[i].setText("");
		}
	}

	/**
	 * 
	 * 余额不足，弹出对话框
	 */
	final void showPlayDialog() {
		// Shown when the balance cannot cover the entry fee. It is not cancelable, so the user
		// must pick one of its two buttons, and both finish the activity.
		AlertDialog dialog = new AlertDialog.Builder(PlayActivity.this)
				.create();
		dialog.setCancelable(false);
		dialog.show();
		// Setting the content after show replaces the layout AlertDialog installs when it is first
		// shown.
		Window window = dialog.getWindow();
		// 设置窗口的内容页面
		window.setContentView(R.layout.activity_introduction);
		window.setGravity(Gravity.CENTER);
		TextView tv = (TextView) window.findViewById(R.id.message);
		Button btnCancel = (Button) window.findViewById(R.id.exit);
		Button btnConfirm = (Button) window.findViewById(R.id.continue_exit);
		tv.setText("对不起，您的可用流量不足，去赚流量吧！");
		btnCancel.setText("以后再玩");
		btnConfirm.setText("去赚流量");
		btnCancel.setOnClickListener(new NoFlowExitListener(this, dialog));

		btnConfirm.setOnClickListener(new NoFlowEarnListener(this, dialog));
	}

	/**
	 * 
	 * 获得流量，显示对话框是否再玩
	 * 
	 */
	private void showPlayResultDialog(int index) {
		// Maps winIndex to the message and the prize: slot 0 pays nothing, and slots 1 to 3 pay
		// their PlayGameInfo value.
		String dialogMsg = "对话框内容";
		switch (index) {
		case 0:
			dialogMsg = "哎呀~太可惜了，您没有获得流量。再玩一次吧~";
			exchange = 0;
			break;
		case 1:
			dialogMsg = "恭喜您中了" + PlayGameInfo.getInstance().getImageValue(1)
					+ "M！";
			exchange = PlayGameInfo.getInstance().getImageValue(1);
			break;
		case 2:
			dialogMsg = "恭喜您中了" + PlayGameInfo.getInstance().getImageValue(2)
					+ "M！";
			exchange = PlayGameInfo.getInstance().getImageValue(2);
			break;
		case 3:
			dialogMsg = "恭喜您中了" + PlayGameInfo.getInstance().getImageValue(3)
					+ "M！";
			exchange = PlayGameInfo.getInstance().getImageValue(3);
			break;
		}
		// Credits the prize against the net spend. For example, playCost 10 after the entry fee
		// and a 30 prize leaves -20, which raises the balance ImageClickListener sees.
		playCost = playCost - exchange;
		// 创建一个AlertDialog对象
		AlertDialog dialog = new AlertDialog.Builder(PlayActivity.this)
				.create();
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		// 设置窗口的内容页面
		window.setContentView(R.layout.activity_introduction);
		window.setGravity(Gravity.CENTER);
		TextView tv = (TextView) window.findViewById(R.id.message);
		Button btnCancel = (Button) window.findViewById(R.id.exit);
		Button btnConfirm = (Button) window.findViewById(R.id.continue_exit);

		tv.setText(dialogMsg);
		btnCancel.setText("以后再玩");
		btnConfirm.setText("再玩一次");
		btnCancel.setOnClickListener(new ExitDialogListener(this, dialog));

		btnConfirm.setOnClickListener(new ReplayDialogListener(this, dialog));
		// Records this round's entry fee and switches the request type before the thread starts,
		// because PlayInfoRunnable reads cost, exchange and requestPlayType only when it runs.
		cost = PlayGameInfo.getInstance().getFromValue();
		requestPlayType = PLAY_RESULT;
		new Thread(getPlayInfoThread).start();
	}

	@Override
	public void onClick(View v) {
		// Handles only the top back button and the rules link; tile taps go to ImageClickListener.
		switch (v.getId()) {
		case R.id.btn_top_back:
			finish();
			break;
		case R.id.earnlist_tv_exchangerule:
			Intent intent = new Intent(PlayActivity.this,
					PlayInstructionActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * 显示界面
	 */
	private void showUI(int showState) {
		// Exactly one of the four panels is visible after each state.
		switch (showState) {
		case BODY_SHOW:
			playBodyShow.setVisibility(View.VISIBLE);
			playPbShow.setVisibility(View.GONE);
			playNoNetShow.setVisibility(View.GONE);
			playNoDataShow.setVisibility(View.GONE);
			break;
		case NO_NET_SHOW:
			playBodyShow.setVisibility(View.GONE);
			playPbShow.setVisibility(View.GONE);
			playNoNetShow.setVisibility(View.VISIBLE);
			playNoDataShow.setVisibility(View.GONE);
			break;
		case NO_DATA_SHOW:
			playBodyShow.setVisibility(View.GONE);
			playPbShow.setVisibility(View.GONE);
			playNoNetShow.setVisibility(View.GONE);
			playNoDataShow.setVisibility(View.VISIBLE);
			break;
		case PB_SHOW:
			playBodyShow.setVisibility(View.GONE);
			playPbShow.setVisibility(View.VISIBLE);
			playNoNetShow.setVisibility(View.GONE);
			playNoDataShow.setVisibility(View.GONE);
			break;
		}
		// Only the body state fills in content: a title built as HTML from the entry fee and the
		// top prize, the scrolling ad list, and each tile's face-down image.
		if (showState == BODY_SHOW) {
			String playimfor;
			playimfor = "<font color='#ffffff'>投入</font>"
					+ "<font color='red'>"
					+ PlayGameInfo.getInstance().getFromValue() + "</font>";
			playimfor += "<font color='#ffffff'>M有机会赚取</font>";
			playimfor += "<font color='red'>"
					+ PlayGameInfo.getInstance().getToValue() + "</font>";
			playimfor += "<font color='#ffffff'>M</font>";
			Spanned sp = Html.fromHtml(playimfor);
			playTitle.setText(sp);

			// The ad list must be non-null here, since its size is read and each entry is logged.
			List<String> gameAdList = PlayGameInfo.getInstance()
					.getGameAdList();
			for (int i = 0; i < gameAdList.size(); i++) {
				GLog.i(TAG, gameAdList.get(i));
			}
			verticalScrollText.setList(gameAdList);
			verticalScrollText.updateUI();

			for (int i = 0; i < 4; i++) {
				if (PlayGameInfo.getInstance().getImageBitmap(i) != null) {
					BitmapDrawable bd = new BitmapDrawable(PlayGameInfo
							.getInstance().getImageBitmap(i));
					bd.setBounds(0, 0, bd.getMinimumWidth(),
							bd.getMinimumHeight());
					tv[i].setBackgroundDrawable(bd);
				} else {
					tv[i].setBackgroundResource(GetResIdUtil.getDrawableId(
							PlayActivity.this, "play_img" + (i + 1) + "_bg"));
				}
			}
		}
		// Every state change also re-enables taps, including when the body first appears.
		playing = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the Timer discards its scheduled tasks, so none posts to the handler after
		// the activity is gone.
		if (timer != null) {
			timer.cancel();
		}
		if (myTask != null) {
			myTask.cancel();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {

		// Every message must carry an Integer in obj; the animation and timer messages pass 2,
		// which their cases ignore.
		int playType = (Integer) msg.obj;
		switch (msg.what) {
		case ErrorCode.PLAY_NET_SUCCESS:
			// Only the initial info load changes the panels; a successful result report changes
			// nothing on screen.
			if (playType == PLAY_INFO) {
				showUI(BODY_SHOW);
			}
			break;
		case ErrorCode.PLAY_NET_FAIL:
			if (playType == PLAY_INFO) {
				showUI(NO_DATA_SHOW);
			} else if (playType == PLAY_RESULT) {
				Toast.makeText(PlayActivity.this, "游戏结果参数异常！",
						Toast.LENGTH_LONG).show();
			}
			break;
		// The flip-in has finished: after 500 ms a TIMER_PLAY task posts PLAY_TIMER to reveal the
		// other tiles.
		case ErrorCode.ANIMATION_END:
			if (timer == null) {
				timer = new Timer();
			}
			if (myTask != null) {
				myTask.cancel();
			}
			timerType = TIMER_PLAY;
			myTask = new PlayTimerTask(this);
			timer.schedule(myTask, 500);
			break;
		case ErrorCode.PLAY_OVER:
			showPlayResultDialog(winIndex);
			break;
		case ErrorCode.PLAY_TIMER:
			openOtherImage();
			break;
		default:
			break;
		}
		// Returning false also lets the Handler's own handleMessage run, which does nothing for a
		// plain Handler.
		return false;
	}

}
