/*
 * Singleton that passes pay and free results on to the game's callback in psi, and can end the
 * whole process.
 */
package com.dorvitia.mypay;

/** 没有传入回调时接收结果，转给游戏设置的 psi (hands results on to the game's psi, if set) */
public class WinPayResult implements PaySuccessInterface {
	private static WinPayResult instance;

	public PaySuccessInterface psi;

	public static WinPayResult getInstance() {
		if (instance == null) {
			instance = new WinPayResult();
		}
		return instance;
	}

	public void payResult(boolean success, String paycode) {
		// Results that arrive while psi is still null are dropped.
		if (psi != null) {
			psi.payResult(success, paycode);
		}
	}

	public void freeResult(boolean success, int time, int coin) {
		if (psi != null) {
			psi.freeResult(success, time, coin);
		}
	}

	/** 退出游戏 */
	public void exitGame() {
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
