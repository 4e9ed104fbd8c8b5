/*
 * Robolectric tests of the pay and free popups on an 800x480 screen. Each test opens a dialog on a
 * fresh activity and taps its content view at chosen pixels. It then checks the strings the
 * callbacks record, whether the dialog still shows and whether the process was killed. The MymmPay
 * and WinPayResult singletons, CarrierBilling.paid and DialogPay.backAlpha are static and outlive
 * a test, so tearDown puts each back before the next test runs.
 */
package com.dorvitia.tool;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import billing.CarrierBilling;

import com.dorvitia.mypay.MymmPay;
import com.dorvitia.mypay.PaySuccessInterface;
import com.dorvitia.mypay.WinPayResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp")
public class PayDialogsTest {
	/**
	 * Filled in call order by Game, so expect also checks the order and count of results.
	 */
	List<String> results = new ArrayList<String>();
	Activity activity;

	/** 记录结果的游戏回调 (a game callback that records each result under its name) */
	class Game implements PaySuccessInterface {
		String name;

		Game(String name) {
			this.name = name;
		}

		public void payResult(boolean success, String paycode) {
			results.add(name + " pay " + success + " " + paycode);
		}

		public void freeResult(boolean success, int time, int coin) {
			results.add(name + " free " + success + " " + time + " " + coin);
		}
	}

	@Before
	public void setUp() {
		activity = Robolectric.setupActivity(Activity.class);
		// Pay calls without their own callback should report here, which is why those results
		// carry the name game.
		WinPayResult.getInstance().psi = new Game("game");
	}

	@After
	public void tearDown() {
		MymmPay.getInstance().clType = "0";
		MymmPay.getInstance().Um_Number = "1";
		MymmPay.getInstance().dpv.clear();
		WinPayResult.getInstance().psi = null;
		CarrierBilling.paid = false;
		DialogPay.backAlpha = 65;
	}

	/**
	 * Sends only an ACTION_DOWN at (x, y) to the dialog's root view, with no matching ACTION_UP,
	 * so a popup passes these tests only if it acts on the press itself.
	 */
	static void tap(Dialog d, float x, float y) {
		((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0)
				.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	void expect(String... r) {
		assertEquals(Arrays.asList(r), results);
	}

	@Test
	public void itemPopupChargesThroughWinPayResultAndClosesOnItsButton() {
		DialogPay d = new DialogPay(activity);
		d.Pay("001", 1, 6f);
		assertTrue(d.isShowing());
		assertEquals(800, d.getWindow().getAttributes().width);
		assertEquals(480, d.getWindow().getAttributes().height);
		assertEquals(0xff1e88e5, d.payBG.getPixel(400, 240)); // rdbg1.png
		tap(d, 770, 30); // just outside the close button, 480 / 18 = 26 px
		expect("game pay false 001");
		assertTrue(d.isShowing());
		tap(d, 790, 10);
		assertFalse(d.isShowing());
		expect("game pay false 001");
	}

	@Test
	public void ownCallbackGetsThePaidResultAndEveryPayPopupCloses() {
		DialogPay first = new DialogPay(activity);
		first.Pay("001", 1, 6f);
		DialogPay d = new DialogPay(activity);
		d.Pay(new Game("own"), "002", 2, 3f);
		// Set after both popups are up, so only the tap's charge succeeds.
		CarrierBilling.paid = true;
		tap(d, 100, 100);
		expect("own pay true 002");
		assertFalse(d.isShowing());
		// The earlier popup closes too, since a paid payAll dismisses each dialog held in
		// MymmPay.dpv.
		assertFalse(first.isShowing());
	}

	@Test
	public void exitPopupChargesElsewhereAndItsCloseButtonEndsTheGame() {
		DialogPay d = new DialogPay(activity);
		d.Pay("003", 7);
		assertEquals(0xff3949ab, d.payBG.getPixel(400, 240)); // exitbg.jpg
		tap(d, 100, 100);
		expect("game pay false 003");
		// A charge tap alone must not end the game; the close tap below does.
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		tap(d, 790, 10);
		assertFalse(d.isShowing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	@Config(qualifiers = "w1600dp-h960dp")
	public void giftPackPopupPlacesItsCloseAreaByUmNumber() {
		MymmPay.getInstance().clType = "1";
		for (String um : new String[] { "2", "1" }) {
			MymmPay.getInstance().Um_Number = um;
			DialogPay d = new DialogPay(activity);
			d.Pay("004", 1);
			tap(d, 810, 450);
			tap(d, 900, 410);
			assertTrue(d.isShowing());
			tap(d, 955, 485); // (408, 208) of 800x480 and 72x36 close, doubled
			assertFalse(d.isShowing());
		}
		// Both taps in each pass charge without closing, giving two results for each of the two
		// Um_Number values.
		assertEquals(4, results.size());
		results.clear();

		MymmPay.getInstance().Um_Number = "3";
		DialogPay d = new DialogPay(activity);
		d.Pay("005", 1);
		tap(d, 820, 420);
		tap(d, 800, 700);
		tap(d, 100, 560);
		expect();
		tap(d, 800, 560);
		expect("game pay false 005");
		assertTrue(d.isShowing());
		tap(d, 1590, 10);
		assertFalse(d.isShowing());
	}

	@Test
	public void freePopupClosesOnAnyTapAndReportsCoins() {
		// DialogFreePay.time is static, so the test reads it first and expects the report to carry
		// one more.
		int made = DialogFreePay.time;
		DialogFreePay f = new DialogFreePay(activity, 2);
		f.Pay(100);
		assertEquals(0xff4dd0e1, f.payBG.getPixel(400, 240)); // free2.png
		tap(f, 790, 470);
		assertFalse(f.isShowing());
		expect("game free true " + (made + 1) + " 100");
	}

	@Test
	public void backKeyClosesNeitherPopup() {
		DialogPay d = new DialogPay(activity);
		d.Pay("001", 1, 6f);
		DialogFreePay f = new DialogFreePay(activity, 1);
		f.Pay(50);
		ShadowLooper.idleMainLooper(); // attaches the windows, which key tracking needs
		for (Dialog dialog : new Dialog[] { d, f }) {
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			assertTrue(dialog.isShowing());
		}
	}

	@Test
	public void closeButtonAlphaFollowsLayoutAndUmNumber() {
		// Each row holds clType, Um_Number and the backAlpha that Pay is expected to leave behind.
		String[][] cases = { { "0", "12", "180" }, { "0", "13", "255" }, { "1", "2", "222" }, { "1", "5", "222" } };
		for (String[] c : cases) {
			MymmPay.getInstance().clType = c[0];
			MymmPay.getInstance().Um_Number = c[1];
			// Reset before each case, so the assertion shows the value Pay set and not one left by
			// the previous row.
			DialogPay.backAlpha = 65;
			new DialogPay(activity).Pay("006", 1);
			assertEquals(Integer.parseInt(c[2]), DialogPay.backAlpha);
		}
	}
}
