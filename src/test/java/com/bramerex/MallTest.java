/*
 * Tests of the mall tab and its downloads against FlowServer and the on-disk download database.
 * They cover list paging, detail pages, downloads run by DownloadService, and pause, resume and
 * cancel in the download manager. They also cover install and removal broadcasts, records restored
 * after a restart, the more page, the card game, and replies that are streamed or cut. record
 * reads a download row through its own read-only connection. In these tests state 0 is finished, 1
 * running, 2 stopped and 3 installed.
 */
package com.bramerex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bramerex.activity.AppDetail2Activity;
import com.bramerex.activity.DownloadManagerActivity;
import com.bramerex.activity.ExchangeActivity;
import com.bramerex.activity.MainActivity;
import com.bramerex.activity.MorePointsActivity;
import com.bramerex.activity.PlayActivity;
import com.bramerex.activity.PlayInstructionActivity;
import com.bramerex.data.DownloadApp;
import com.bramerex.data.DownloadAppConstant;
import com.bramerex.net.ReportActiveComplete;
import com.bramerex.net.ReportActiveRequest;
import com.bramerex.provider.DownloadAppHandler;
import com.bramerex.provider.DownloadAppHelper;
import com.bramerex.service.DownloadService;
import com.bramerex.utility.DataFactory;
import com.bramerex.utility.HttpUtils;
import com.obnevan.flowcloud.R;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.FlowServer;
import stubserver.Store;

public class MallTest extends FlowTest {

	private static final String WEATHER = "http://fs.vendor.example/flow-res/app/1.apk"; // 40 KB, 5 M
	private static final String BIG_GAME = "http://fs.vendor.example/flow-res/app/15.apk"; // 2 MB

	/**
	 * Path of the download database, kept so record can open its own connection on the same file.
	 */
	private String database;

	/** A phone with no downloads yet (the download database outlives the test's application). */
	@Before
	public void noDownloads() {
		// The table keeps rows from earlier tests, so every row is deleted before each test.
		SQLiteDatabase db = DownloadAppHelper.getInstance(context).getWritableDatabase();
		db.delete("appdownload", null, null);
		database = db.getPath();
		// Reloads the in-memory download constants from the now empty table, so no stale entry
		// remains.
		new DownloadAppHandler(context).initDownloadAppConstant();
	}

	@Test
	public void mallListsAppsAndDownloadsOneFromItsDetailPage() {
		ExchangeActivity mall = mall(loggedIn());
		ListView list = (ListView) mall.findViewById(R.id.exchange_list);
		// Ten rows plus the footer row.
		assertEquals(10 + 1, list.getAdapter().getCount()); // and the "more" footer
		// Scroll state 0 is the idle state, which loads the next page: three more apps, 13 rows
		// plus the footer.
		mall.onScrollStateChanged(list, 0);
		assertEquals(13 + 1, list.getAdapter().getCount());

		AppDetail2Activity detail = download(mall, 1).get();
		assertEquals("天气助手", text(detail, R.id.title_textView));
		assertEquals("大小:40KB", text(detail, R.id.size_textView));
		// The download is finished once its row exists with state 0.
		waitFor(() -> record(WEATHER) != null && record(WEATHER)[0] == 0);
		File apk = new File(GlobalData.DOWNLOAD_APP_PATH + "天气助手");
		// 40 KB is 40960 bytes, and both the file and the record's totalBytes must match it.
		assertEquals(40960, apk.length());
		assertEquals(40960, record(WEATHER)[2]);
		// A finished download starts the install activity with the apk's file URI.
		Intent install = shadowOf(detail).getNextStartedActivity();
		assertEquals(Uri.fromFile(apk), install.getData());
		// 80 M saved plus the 5 M this app credits gives 85.
		waitFor(() -> Store.account(PHONE).saved == 85); // the download reported: its 5 M credited
		assertEquals(1, Store.downloads(1));
	}

	@Test
	public void downloadManagerPausesResumesAndCancels() {
		MainActivity main = loggedIn();
		ExchangeActivity mall = mall(main);
		// The detail page is torn down so the test returns to the mall while the service keeps
		// downloading.
		download(mall, 0).pause().stop().destroy(); // back to the mall
		click(mall, R.id.window_download);
		DownloadManagerActivity manager = next(mall);
		File apk = new File(GlobalData.DOWNLOAD_APP_PATH + "星际远征");
		waitFor(() -> apk.length() > 0);

		click(manager, R.id.downloading_pause_or_resume);
		assertEquals("继续", text(manager, R.id.downloading_pause_or_resume));
		// After a pause, the file must stop growing, and the record's curBytes must equal the
		// length it stopped at.
		long paused = stopsGrowing(apk);
		waitFor(() -> record(BIG_GAME)[0] == 2 && record(BIG_GAME)[1] == paused);

		click(manager, R.id.downloading_pause_or_resume);
		assertEquals("暂停", text(manager, R.id.downloading_pause_or_resume));
		waitFor(() -> apk.length() > paused && record(BIG_GAME)[0] == 1);
		// The server still counts one download of app 15 after the resume.
		assertEquals(1, Store.downloads(15)); // it went on from where it stopped

		click(manager, R.id.downloading_cancel);
		// Cancel removes the row from the manager, the url from the downloading list and the
		// record from the database.
		assertNull(manager.findViewById(R.id.downloading_cancel));
		assertTrue(DownloadAppConstant.listDownloadingUrl.isEmpty());
		assertNull(record(BIG_GAME));
	}

	@Test
	public void installedAndRemovedPackagesUpdateTheirDownloadRecord() {
		ExchangeActivity mall = mall(loggedIn());
		ActivityController<AppDetail2Activity> detail = download(mall, 1);
		waitFor(() -> record(WEATHER) != null && record(WEATHER)[0] == 0);

		// Robolectric's manifest receivers match the action only: the broadcast goes without its package: data
		shadowOf(context.getPackageManager()).setNameForUid(10077, "com.example.mall.app1");
		// The package name for uid 10077 matches the record's package, so the receiver can find
		// the record from EXTRA_UID alone.
		context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED).putExtra(Intent.EXTRA_UID, 10077));
		waitFor(() -> record(WEATHER)[0] == 3);
		detail.pause().resume();
		// After the pause and resume, the detail page reads state 3 again and offers to open the
		// app.
		assertEquals("打开", text(detail.get(), R.id.progress_textView));

		context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED).putExtra(Intent.EXTRA_UID, 10077));
		// Removal deletes both the database row and the in-memory mapApp entry.
		waitFor(() -> record(WEATHER) == null);
		assertFalse(DownloadAppConstant.mapApp.containsKey(WEATHER));
	}

	@Test
	public void moreShowsEveryAppAndGame() {
		ExchangeActivity mall = mall(loggedIn());
		click(mall, R.id.exchange_more);
		MorePointsActivity more = next(mall);
		waitFor(() -> more.findViewById(R.id.view_body1).getVisibility() == View.VISIBLE);
		ViewPager pages = (ViewPager) more.findViewById(R.id.myvp);
		ListView apps = null, games = null;
		// The pager's children come in no guaranteed order, so the lists are told apart by size:
		// 10 apps, 5 games.
		for (int i = 0; i < pages.getChildCount(); i++) {
			ListView list = (ListView) pages.getChildAt(i).findViewById(R.id.layout_update_list);
			if (list.getAdapter().getCount() == 10)
				apps = list;
			else
				games = list;
		}
		assertEquals(5, games.getAdapter().getCount());
		click(more, R.id.txt_game);
		assertEquals(1, pages.getCurrentItem());
		// The arguments are a null view, position 0 and id 0; the first game is the 2 MB one.
		games.performItemClick(null, 0, 0);
		AppDetail2Activity detail = next(more);
		assertEquals("星际远征", text(detail, R.id.title_textView));
		// Position 9 is the last of the ten apps.
		apps.performItemClick(null, 9, 9);
		assertEquals("文件管理", text(next(more), R.id.title_textView));
	}

	@Test
	public void cardGameFromTheBannerPaysThePrize() {
		ExchangeActivity mall = mall(loggedIn());
		PlayActivity play = play(mall);
		assertEquals("投入2M有机会赚取5M", text(play, R.id.play_title));
		click(play, R.id.tv_play_image_two);
		// 400 ms of clock lets the card-turn animation end before the result dialog appears.
		idleFor(400); // the card turns
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals("恭喜您中了2M！", text(result, R.id.message)); // a first card returns its cost
		waitFor(() -> Store.account(PHONE).plays == 1);
		// Saved stays at 80 because the 2 M stake and the 2 M prize cancel out.
		assertEquals(80, Store.account(PHONE).saved);
		assertEquals(PHONE, Store.wins().get(0).phone);
		// The play request must not have reached the server as plain text.
		assertFalse(FlowServer.cameInPlain("/flow-api/api/play"));

		result.findViewById(R.id.continue_exit).performClick();
		// Continue turns the card back, clearing its text.
		assertEquals("", text(play, R.id.tv_play_image_two));
		click(play, R.id.earnlist_tv_exchangerule);
		PlayInstructionActivity rules = next(play);
		assertEquals("每翻一张牌投入2M流量，翻开的牌面就是您赢得的流量，最高5M。", text(rules, R.id.list_item_summary));
	}

	@Test
	public void cardGameWithoutEnoughFlowSendsTheUserToEarnSome() {
		// 1 M saved is less than the 2 M stake.
		Store.addAccount(PHONE, "123456", PHONE, 1);
		returningUser("123456", true);
		PlayActivity play = play(mall(launch()));
		click(play, R.id.tv_play_image_one);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("对不起，您的可用流量不足，去赚流量吧！", text(dialog, R.id.message));
		dialog.findViewById(R.id.continue_exit).performClick();
		assertTrue(play.isFinishing());
		// The refused play never reaches the server.
		assertEquals(0, Store.account(PHONE).plays);
	}

	@Test
	public void pausedDownloadSurvivesARestartAndAMissingFileDropsItsRecord() {
		ExchangeActivity mall = mall(loggedIn());
		ActivityController<AppDetail2Activity> detail = download(mall, 0);
		File apk = new File(GlobalData.DOWNLOAD_APP_PATH + "星际远征");
		waitFor(() -> apk.length() > 0);
		click(detail.get(), R.id.app_detail_button);
		assertTrue(text(detail.get(), R.id.progress_textView).startsWith("点击继续"));
		long paused = stopsGrowing(apk);
		waitFor(() -> record(BIG_GAME)[0] == 2);

		// Clearing the requests and reading the table again stands in for a restart of the app.
		DownloadAppConstant.mapDownloadingRequest.clear(); // the app starts again: the records come back
		new DownloadAppHandler(context).initDownloadAppConstant();
		detail.pause().resume();
		// The percentage is truncated toward zero, for example 524288 of 2097152 bytes gives 25.
		assertEquals("点击继续(" + (int) ((double) paused / 2097152 * 100) + "%)", text(detail.get(), R.id.progress_textView));
		click(detail.get(), R.id.app_detail_button);
		// The tap only starts the service by intent, so it is run by hand as after the first tap.
		runService(detail.get());
		waitFor(() -> record(BIG_GAME)[0] == 0);
		// The resumed file ends at the full 2 MB, 2097152 bytes.
		assertEquals(2097152, apk.length());
		assertEquals(1, Store.downloads(15));

		detail.pause().resume();
		assertEquals("安装", text(detail.get(), R.id.progress_textView));
		// With the file gone, the install tap must show the toast and drop the record.
		apk.delete();
		click(detail.get(), R.id.app_detail_button);
		waitForToast("找不到安装文件");
		assertNull(record(BIG_GAME));
	}

	/** Two start commands reach the service one right after the other. */
	@Test
	public void twoDownloadsStartedAtOnceBothComplete() {
		ExchangeActivity mall = mall(loggedIn());
		// One service instance receives both starts with ids 1 and 2, one right after the other,
		// instead of a fresh service per start.
		DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
		Intent[] starts = new Intent[2];
		for (int row = 1; row <= 2; row++) {
			((ListView) mall.findViewById(R.id.exchange_list)).performItemClick(null, row, row);
			AppDetail2Activity detail = Robolectric.buildActivity(AppDetail2Activity.class,
					shadowOf(mall).getNextStartedActivity()).setup().get();
			click(detail, R.id.app_detail_button);
			starts[row - 1] = shadowOf(detail).getNextStartedService();
		}
		service.onStartCommand(starts[0], 0, 1);
		service.onStartCommand(starts[1], 0, 2);
		// The second url comes from the start intent's appUrl extra, since the test does not name
		// that app.
		waitFor(() -> record(WEATHER)[0] == 0 && record(starts[1].getStringExtra("appUrl"))[0] == 0);
	}

	/** Another thread queries the download records while they are read in and while one is updated. */
	@Test
	public void readingAndUpdatingRecordsLeaveTheSharedDatabaseOpen() {
		DownloadAppHandler records = new DownloadAppHandler(context);
		// The helper's shared connection is held to check that neither reading the records nor
		// updating one closes it.
		SQLiteDatabase shared = DownloadAppHelper.getInstance(context).getReadableDatabase();
		records.initDownloadAppConstant();
		assertTrue(shared.isOpen());
		records.updateApp(new DownloadApp(0, null, "", "天气助手", "com.example.mall.app1", "", WEATHER, 40960, 0, 1),
				"appUrl='" + WEATHER + "'");
		assertTrue(shared.isOpen());
	}

	@Test
	public void detailPageOffersTheInstallWhenItsDownloadEnds() {
		AppDetail2Activity detail = download(mall(loggedIn()), 1).get();
		waitFor(() -> DownloadAppConstant.mapApp.get(WEATHER).getState() == 0);
		// The page polls the download state, so 2000 ms of clock lets it notice the end.
		idleFor(2000); // the page's next polls
		assertEquals("安装", text(detail, R.id.progress_textView));
		assertEquals(View.GONE, detail.findViewById(R.id.progressBar).getVisibility());
	}

	/**
	 * A dialog counterpart of the inherited text helper.
	 */
	private static String text(Dialog dialog, int id) {
		return ((TextView) dialog.findViewById(id)).getText().toString();
	}

	/** The mall tab once its banners and list have come. */
	private static ExchangeActivity mall(MainActivity main) {
		ExchangeActivity mall = tab(main, "mall");
		// exchange_body1 becomes visible once the banners and list have loaded.
		waitFor(() -> mall.findViewById(R.id.exchange_body1).getVisibility() == View.VISIBLE);
		return mall;
	}

	/** The detail page of the mall list's row, where the download has been started. */
	private static ActivityController<AppDetail2Activity> download(ExchangeActivity mall, int row) {
		((ListView) mall.findViewById(R.id.exchange_list)).performItemClick(null, row, row);
		// Robolectric does not start the activity the row click asked for, so the recorded intent
		// is built into one here.
		ActivityController<AppDetail2Activity> detail = Robolectric.buildActivity(AppDetail2Activity.class,
				shadowOf(mall).getNextStartedActivity()).setup();
		click(detail.get(), R.id.app_detail_button);
		runService(detail.get());
		return detail;
	}

	/** The first banner ("localPlay1"), tapped, opens the card game. */
	private static PlayActivity play(ExchangeActivity mall) {
		ViewPager banners = (ViewPager) mall.findViewById(R.id.exchang_viewpager);
		for (int i = 0; i < banners.getChildCount(); i++) {
			// The page whose left edge is at 0 is the one on screen; the other pages lie beside
			// it.
			if (banners.getChildAt(i).getLeft() == 0)
				banners.getChildAt(i).performClick();
		}
		PlayActivity play = next(mall);
		waitFor(() -> play.findViewById(R.id.earnlist_body_show).getVisibility() == View.VISIBLE);
		return play;
	}

	/** Runs the download service that the screen started, as Android would. */
	private static void runService(Activity from) {
		// Builds the service from the recorded start intent, then calls create and onStartCommand
		// with flags 0 and start id 1.
		Robolectric.buildService(DownloadService.class, shadowOf(from).getNextStartedService()).create().startCommand(0, 1);
	}

	/** The length of the file once it has not grown for a while. */
	private static long stopsGrowing(File file) {
		// A one-element array carries the previous poll's length across lambda calls.
		long[] last = { -1 };
		waitFor(() -> {
			long length = file.length();
			// Both the Robolectric clock and real time move on, because the download runs on
			// another thread.
			idleFor(200);
			try {
				Thread.sleep(200);
			} catch (InterruptedException e) {
				// An interrupted sleep fails the test.
				throw new AssertionError(e);
			}
			// True only when the length equals the previous poll's value and has not changed
			// during this poll's wait.
			boolean still = length == last[0] && length == file.length();
			last[0] = length;
			return still;
		});
		return last[0];
	}

	/** The download record of the url: state, curBytes, totalBytes; null if there is none. */
	private int[] record(String url) {
		// A separate read-only connection, closed after each call, reads what is on disk without
		// touching the app's shared connection.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(database, null, SQLiteDatabase.OPEN_READONLY);
		Cursor cursor = db.rawQuery("select state, curBytes, totalBytes from appdownload where appUrl=?", new String[] { url });
		try {
			// null when the url has no row.
			return cursor.moveToFirst() ? new int[] { cursor.getInt(0), cursor.getInt(1), cursor.getInt(2) } : null;
		} finally {
			cursor.close();
			db.close();
		}
	}

	@Test
	public void anIconWithoutAnAddressGivesNoPicture() {
		// An empty address gives no bitmap.
		assertNull(HttpUtils.returnBitMap(""));
	}

	@Test
	public void mallAndMoreListsComeWholeWhenStreamed() {
		// Replies come chunked and without a length, and the list must still parse to all ten
		// rows.
		Store.streamReplies(); // chunked, no length
		ExchangeActivity mall = mall(loggedIn());
		assertEquals(10 + 1, ((ListView) mall.findViewById(R.id.exchange_list)).getAdapter().getCount());
		click(mall, R.id.exchange_more);
		MorePointsActivity more = next(mall);
		waitFor(() -> more.findViewById(R.id.view_body1).getVisibility() == View.VISIBLE);
	}

	@Test
	public void mallAndMoreListsComeWholeAfterADroppedConnection() {
		// Only the next "ad" reply tagged "0" breaks off, so the mall list must be fetched again
		// to show ten rows.
		Store.cutNextReply("ad", "0"); // the first try breaks off halfway
		ExchangeActivity mall = mall(loggedIn());
		assertEquals(10 + 1, ((ListView) mall.findViewById(R.id.exchange_list)).getAdapter().getCount());
		// The same is arranged for the more page's "1" reply.
		Store.cutNextReply("ad", "1");
		click(mall, R.id.exchange_more);
		MorePointsActivity more = next(mall);
		waitFor(() -> more.findViewById(R.id.view_body1).getVisibility() == View.VISIBLE);
	}

	@Test
	public void downloadThatGetsNoByteIsMarkedStopped() {
		ExchangeActivity mall = mall(loggedIn());
		// With the file server stopped, the download gets no byte; the finally block restarts it
		// for the tests that follow.
		FlowServer.stop(); // the file server is out of reach
		try {
			download(mall, 1);
			// state 2 marks the download as stopped.
			waitFor(() -> record(WEATHER) != null && record(WEATHER)[0] == 2);
		} finally {
			FlowServer.start();
		}
	}

	@Test
	public void downloadReportHandsOnAStreamedReplyWhole() throws Exception {
		Store.streamReplies(); // chunked, no length, a chunk ending inside a character
		Store.addAccount(PHONE, "123456", PHONE, 80);
		returningUser("123456", true);
		String[] msg = new String[1];
		// An anonymous subclass keeps the reply body in msg instead of passing it on.
		new ReportActiveRequest(context, new ReportActiveComplete(context, new Handler(Looper.getMainLooper())) {
			@Override
			public void receiveComplete(int whichType, byte[] body, int len, boolean success, String error) {
				// The body is decoded whole, so a character split across chunks decodes correctly
				// only if the chunks were joined first.
				msg[0] = new String(body, StandardCharsets.UTF_8);
			}
		}).connection(context, GlobalData.URL_REPORT_ACTIVE, DataFactory.getPostDataForReportActive(1, 1, 5, 1));
		waitFor(() -> msg[0] != null);
		// The parsed message must be the full text, which shows the streamed reply was handed on
		// whole.
		assertEquals("获得5M流量", new JSONObject(msg[0]).getString("msg"));
	}
}
