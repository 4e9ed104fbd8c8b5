package com.dorvitia.mypay;

/** 计费结果回调 (the game's result callback) */
public interface PaySuccessInterface {
	/** 参一，是否成功该次计费。参二，计费点。 */
	void payResult(boolean success, String paycode);

	/** 参一，是否成功该次计费。参二，本次计费的弹窗次数。参三，本次计费该给予的金币数量。 */
	void freeResult(boolean success, int time, int coin);
}
