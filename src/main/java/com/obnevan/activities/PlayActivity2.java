/*
 * Runs a four-card flow game: onCreate checks the network and either shows the no-net view or runs
 * requestRunnable on a worker thread with requestMode 0, and handleMessage, called on the main
 * thread through handler, switches the body views and drives each round. drawPrize picks the prize
 * index and marks its flag, a PLAY_TIMER message makes startCountdown reveal the other cards and
 * schedule a PlayTimerTask on the shared timer, and a PLAY_OVER message makes showResultDialog
 * update the saved balance and run requestRunnable again with requestMode 1. selectedIndex,
 * prizeIndex and the hasPrize flags are shared by these steps and are cleared by resetGame before
 * another round.
 */
package com.obnevan.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obnevan.flowcloud.R;
import com.obnevan.model.UserInfo;
import com.obnevan.support.Prefs;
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

public class PlayActivity2 extends Activity implements Handler.Callback, View.OnClickListener {

    String logTag = "PlayActivity";
    private boolean ready = true;

    /**
     * Static, so one value is shared by every instance and outlives the activity; showResultDialog
     * subtracts each won value from it.
     */
    public static int flowBalance;

    private Button backButton;
    private TextView titleText;
    private TextView instructionText;

    private TextView[] prizeViews;

    private VerticalScrollTextView scrollView;

    /**
     * States passed to showState; each known state makes exactly one of the four body views
     * visible and hides the rest.
     */
    private final int STATE_NONE = 0x00;
    private final int STATE_NO_NET = 0x01;
    private final int STATE_NO_DATA = 0x02;
    private final int STATE_LOADING = 0x03;

    private View bodyView;
    private View progressView;
    private View noNetView;
    private View noDataView;

    /**
     * 0 for the first load started in onCreate, 1 for the request started by showResultDialog; it
     * is set before the thread starts.
     */
    int requestMode = 0;
    PlayComplete completeCallback = null;

    PlayRequest request = null;

    Context appContext = null;
    Handler handler = null;

    /**
     * Created lazily by startCountdown or on ANIMATION_END, shared by both schedules, and
     * cancelled in onDestroy.
     */
    private Timer timer;

    /**
     * 倒计时显示Task
     */
    private PlayTimerTask countdownTask;

    /**
     * Card index that startCountdown leaves untouched when it reveals the other three; resetGame
     * puts it back to 0.
     */
    int selectedIndex = 0;
    int prizeIndex = 0;
    boolean resultShown;

    /**
     * Each flag marks a prize already placed on a card, so startCountdown gives each of the four
     * prizes to only one card per round.
     */
    private boolean hasPrizeOne;
    private boolean hasPrizeTwo;
    boolean hasPrizeThree = false;
    boolean hasPrizeFour = false;

    boolean controlPrizeShown = false;
    boolean firstPlayPrizeShown = false;
    /**
     * 0 for the 1000 ms task from startCountdown and 1 for the 500 ms task after ANIMATION_END; it
     * is set before the new task is built.
     */
    int countdownMode = 1;

    /**
     * Holds the stake read from PlayGameInfo when the result request is started.
     */
    int lastFromValue;
    int prizeValue;

    /**
     * 初始化控件
     */
    private void initViews() {
        // Must run after setContentView, since every findViewById below looks into the inflated
        // play layout.
        appContext = this.getApplicationContext();

        prizeViews = new TextView[4];
        backButton = (Button) this.findViewById(R.id.play_back_button);
        prizeViews[0] = (TextView) this.findViewById(R.id.play_body_img1);
        prizeViews[1] = (TextView) this.findViewById(R.id.play_body_img2);
        prizeViews[2] = (TextView) this.findViewById(R.id.play_body_img3);
        prizeViews[3] = (TextView) this.findViewById(R.id.play_body_img4);
        titleText = (TextView) this.findViewById(R.id.play_body_title);
        instructionText = (TextView) this.findViewById(R.id.play_body_instruction);

        scrollView = (VerticalScrollTextView) this.findViewById(R.id.play_body_vertical_scroll_view);

        bodyView = this.findViewById(R.id.play_body_show);
        noNetView = this.findViewById(R.id.play_no_net);
        progressView = this.findViewById(R.id.play_pb);
        noDataView = this.findViewById(R.id.play_no_data);

        backButton.setOnClickListener(this);
        instructionText.setOnClickListener(this);

        // Each card gets its own PlayImageClickListener instance bound to this activity.
        for (int i = 0; i < 4; i++) {
            prizeViews[i].setOnClickListener(new PlayImageClickListener(this));
        }

    }

    /**
     * 显示不同状态下的bodyView
     * 
     * @param state
     */
    private void showState(int state) {
        // An unknown state leaves visibility as it was, but the title, ads and card images below
        // are refreshed for every state.
        switch (state) {
        case STATE_NONE:
            bodyView.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.GONE);
            noNetView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            break;
        case STATE_NO_NET:
            bodyView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            noNetView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            break;
        case STATE_NO_DATA:
            bodyView.setVisibility(View.GONE);
            progressView.setVisibility(View.GONE);
            noNetView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            break;
        case STATE_LOADING:
            bodyView.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            noNetView.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            break;
        default:
            break;
        }

        // With a from value of 2 and a to value of 10 this renders white and red text reading
        // 投入2M有机会赚取10M, with the two numbers in red.
        String titleHtml = "<font color='#ffffff'>" + "投入" + "</font>";
        titleHtml = titleHtml + "<font color='red'>" + PlayGameInfo.getInstance().getFromValue() + "</font>";
        titleHtml = titleHtml + "<font color='#ffffff'>" + "M有机会赚取" + "</font>";
        titleHtml = titleHtml + "<font color='red'>" + PlayGameInfo.getInstance().getToValue() + "</font>";
        titleHtml = titleHtml + "<font color='#ffffff'>" + "M" + "</font>";
        titleText.setText(Html.fromHtml(titleHtml));
        List<String> gameAdList = PlayGameInfo.getInstance().getGameAdList();
        for (int i = 0; i < gameAdList.size(); i++) {
            GLog.i(logTag, gameAdList.get(i));
        }
        scrollView.setList(gameAdList);
        scrollView.updateUI();

        // A card uses the downloaded bitmap when PlayGameInfo has one, otherwise the packaged
        // drawable looked up by name, play_img1_bg to play_img4_bg.
        for (int i = 0; i < 4; i++) {
            if (PlayGameInfo.getInstance().getImageBitmap(i) != null) {
                Drawable drawable = new BitmapDrawable(PlayGameInfo.getInstance().getImageBitmap(i));
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                prizeViews[i].setBackgroundDrawable(drawable);
            } else {
                prizeViews[i].setBackgroundResource(GetResIdUtil.getDrawableId(this, "play_img" + (i + 1) + "_bg"));
            }
        }

        resultShown = false;
    }

    /**
     * 摇流量奖品
     * 
     * @param num
     */
    final int drawPrize(int num) {
        // 随机生成0~num之间的数字，按所在区间决定中奖图片
        int prize = 0;
        int imgResult = 0;
        // Worked example with num 9: part is 10 / 3 = 3 and result is 0 to 9; 9 gives prize 3, 1
        // to 2 give prize 2, 3 to 5 give prize 1, and 0, 6, 7 and 8 fall to prize 0.
        int part = (num + 1) / 3;// 表示把传进来的值等分的份数
        Random randomNum = new Random();// 表示随机数
        int result = randomNum.nextInt(num + 1);
        // 如果输出的结果大于传进来的值减去1，则输出最后一张图片的标签和流量值
        if (result > num - 1) {
            // 输出最后一张图片标签
            prize = 3;
            // 输出最后一个流量值
            imgResult = PlayGameInfo.getInstance().getImageValue(prize);
            prizeIndex = 3;
            hasPrizeFour = true;
        } else if (result > 0 && result < part) {
            // 输出第三张图片的标签
            prize = 2;
            // 输出第三张图片的流量值
            imgResult = PlayGameInfo.getInstance().getImageValue(prize);
            prizeIndex = 2;
            hasPrizeThree = true;
        } else if (result >= part && result < part * 2) {
            // 输出第2张图片的标签
            prize = 1;
            // 输出第2张图中的流量值
            imgResult = PlayGameInfo.getInstance().getImageValue(prize);
            prizeIndex = 1;
            hasPrizeTwo = true;
        } else {
            // 输出第1张图片的标签
            prize = 0;
            // 输出第0张图片的流量值
            imgResult = PlayGameInfo.getInstance().getImageValue(prize);
            prizeIndex = 0;
            hasPrizeOne = true;
        }

        return imgResult;
    }

    /**
     * 翻开其余奖项并开始倒计时
     */
    private void startCountdown() {
        // Cards other than selectedIndex are flipped to the front image and labelled with the
        // first prize whose flag is still false; a card flagged by drawPrize is therefore never
        // repeated on another card.
        for (int i = 0; i < 4; i++) {
            if (selectedIndex != i) {
                prizeViews[i].setBackgroundResource(R.drawable.play_img_fg);
                // 生成普通流量奖项，只限四个奖品
                if (!hasPrizeOne) {
                    prizeViews[i].setText("功德无量");
                    hasPrizeOne = true;
                } else if (!hasPrizeTwo) {
                    prizeViews[i].setText(PlayGameInfo.getInstance().getImageValue(1) + "M");
                    hasPrizeTwo = true;
                } else if (!hasPrizeThree) {
                    prizeViews[i].setText(PlayGameInfo.getInstance().getImageValue(2) + "M");
                    hasPrizeThree = true;
                } else {
                    prizeViews[i].setText(PlayGameInfo.getInstance().getImageValue(3) + "M");
                    hasPrizeFour= true;
                }
            }
        }

        // Any earlier task is cancelled before a new one is scheduled, so only one countdown task
        // is pending on the timer at a time.
        if (timer == null) {
            timer = new Timer();
        }

        if (countdownTask != null) {
            countdownTask.cancel();
        }

        countdownMode = 0;
        countdownTask = new PlayTimerTask(this);
        // The reveal stays on screen for one second before the task runs.
        timer.schedule(countdownTask, 1000);
    }

    /**
     * 显示流量用完的Dialog
     */
    final void showNoTrafficDialog() {

        // Not cancelable, so the dialog closes only through one of its two buttons and their
        // listeners.
        AlertDialog alertDialog = new AlertDialog.Builder(PlayActivity2.this).create();
        alertDialog.setCancelable(false);
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_simple2);
        window.setGravity(Gravity.CENTER);

        TextView contentText = (TextView) window.findViewById(R.id.dialog_simple2_content);
        Button negativeButton = (Button) window.findViewById(R.id.dialog_simple2_negative);
        Button positiveButton = (Button) window.findViewById(R.id.dialog_simple2_positive);

        // Shown when the user lacks enough flow to play; the positive button leads to earning
        // more.
        contentText.setText("对不起，您的可用流量不足，去赚流量吧！");

        negativeButton.setText("以后再玩");
        positiveButton.setText("去赚流量");

        negativeButton.setOnClickListener(new PlayAlertExitListener(this, alertDialog));
        positiveButton.setOnClickListener(new PlayAlertQuitListener(this, alertDialog));

    }

    /**
     * 显示游戏结果的Dialog，该结果分为四个奖项
     */
    private void showResultDialog(int resultValue) {
        String content = "对话框内容";

        switch (resultValue) {
        case 0:
            // Prize index 0 pays nothing; indexes 1 to 3 pay the value stored for that card.
            prizeValue = 0;
            content = "哎呀~太可惜了，您没有获得流量。再玩一次吧~";
            break;
        case 1:
            content = "恭喜您中了" + PlayGameInfo.getInstance().getImageValue(1) + "M！";
            prizeValue = PlayGameInfo.getInstance().getImageValue(1);
            break;
        case 2:
            content = "恭喜您中了" + PlayGameInfo.getInstance().getImageValue(2) + "M！";
            prizeValue = PlayGameInfo.getInstance().getImageValue(2);
            break;
        case 3:
            content = "恭喜您中了" + PlayGameInfo.getInstance().getImageValue(3) + "M！";
            prizeValue = PlayGameInfo.getInstance().getImageValue(3);
            break;
        default:
            break;
        }

        // 参与游戏扣除2M，再加上中奖的流量
        int saved = UserInfo.getInstance().getSaved();
        UserInfo.getInstance().setSaved(saved + prizeValue - 2);
        Prefs.setSaved(this, saved + prizeValue - 2); // 写到prefs中

        // The shared balance drops by the won amount only, not by the 2 M stake.
        flowBalance = flowBalance - prizeValue;// 参与游戏后的流量总数，减已中奖的

        AlertDialog alertDialog = new AlertDialog.Builder(PlayActivity2.this).create();
        alertDialog.setCancelable(false);
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.dialog_simple2);
        window.setGravity(Gravity.CENTER);

        TextView contentText = (TextView) window.findViewById(R.id.dialog_simple2_content);
        Button negativeButton = (Button) window.findViewById(R.id.dialog_simple2_negative);
        Button positiveButton = (Button) window.findViewById(R.id.dialog_simple2_positive);

        contentText.setText(content);

        negativeButton.setText("以后再玩");
        positiveButton.setText("再玩一次");

        negativeButton.setOnClickListener(new PlayAlertFinishListener(this, alertDialog));
        positiveButton.setOnClickListener(new PlayAlertRetryListener(this, alertDialog));
        lastFromValue = PlayGameInfo.getInstance().getFromValue();
        // Mode 1 marks this run of requestRunnable as the result request rather than the first
        // load.
        requestMode = 1;
        new Thread(requestRunnable).start();// 参与游戏，用线程
    }

    /**
     * 重置游戏，恢复所有奖项和图片
     */
    final void resetGame() {
        // Clears every per-round flag and index, then restores each card's image and empties its
        // label, so the next startCountdown sees all four prizes as free.
        selectedIndex = 0;
        prizeIndex = 0;
        hasPrizeOne = false;
        hasPrizeTwo = false;
        hasPrizeThree = false;
        hasPrizeFour= false;
        resultShown = false;

        for (int i = 0; i < 4; i++) {
            if (PlayGameInfo.getInstance().getImageBitmap(i) != null) {
                Drawable drawable = new BitmapDrawable(PlayGameInfo.getInstance().getImageBitmap(i));
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                prizeViews[i].setBackgroundDrawable(drawable);
            } else {
                prizeViews[i].setBackgroundResource(GetResIdUtil.getDrawableId(this, "play_img" + (i + 1) + "_bg"));
            }
            prizeViews[i].setText("");
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message sent to this handler must carry an Integer in obj, including timer and
        // animation messages, or this unboxing throws.
        int code = (Integer) msg.obj;

        switch (msg.what) {
        case ErrorCode.PLAY_NET_SUCCESS:
            // A success message only reveals the body when its code is 0.
            if (code == 0) {
                showState(STATE_NONE);
            }
            break;
        case ErrorCode.PLAY_NET_FAIL:
            // Code 0 on failure shows the no-data view; code 1 only shows a toast and leaves the
            // views as they are.
            if (code == 0) {
                showState(STATE_NO_DATA);
            } else if (code == 1) {
                Toast.makeText(this, "游戏结果参数异常！", Toast.LENGTH_LONG).show();
            }
            break;
        case ErrorCode.ANIMATION_END:
            // After the card animation a countdown task in mode 1 is scheduled after 500 ms,
            // replacing any pending one.
            if (timer == null) {
                timer = new Timer();
            }

            if (countdownTask != null) {
                countdownTask.cancel();
            }

            countdownMode = 1;
            countdownTask = new PlayTimerTask(PlayActivity2.this);
            timer.schedule(countdownTask, 500);
            break;
        case ErrorCode.PLAY_OVER:
            showResultDialog(prizeIndex);
            break;
        case ErrorCode.PLAY_TIMER:
            startCountdown();
            break;
        default:
            break;
        }

        // Returning false lets the Handler's own handleMessage run after this callback.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.play_back_button:
            finish();
            break;
        case R.id.play_body_instruction:
            Intent intent = new Intent(this, PlayInstructionActivity2.class);
            // The instruction screen is started with the new-task flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play);

        // The handler is built before initViews and before any request thread is started below.
        handler = new Handler(this);

        initViews();

        // Without a network no request is made and only the no-net view shows.
        if (UtilityTools.checkNetWorkIsEnable(this)) {
            showState(STATE_LOADING);

            requestMode = 0;
            new Thread(requestRunnable).start();
        } else {
            showState(STATE_NO_NET);
        }
    }

    /**
     * Built when the activity is constructed; the same instance serves both request modes, each
     * time on a new Thread.
     */
    Runnable requestRunnable = new PlayRequestTask(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and the pending task stops countdown work from running after the
        // activity is destroyed.
        if (timer != null) {
            timer.cancel();
        }

        if (countdownTask != null) {
            countdownTask.cancel();
        }
    }

}
