package com.dorvitia.mypay;

import java.util.Vector;

import billing.CarrierBilling;

import com.dorvitia.tool.DialogPay;

public class MymmPay {
	private static MymmPay instance;

	/** 弹窗样式 "0" 或 "1" (the popup layout) */
	public String clType = "0";
	/** 关闭按钮样式和计费区域的开关 (picks the close button's look and the pay area) */
	public String Um_Number = "1";
	/** 已显示的计费弹窗 (the pay dialogs shown so far) */
	public Vector<DialogPay> dpv = new Vector<DialogPay>();

	public static MymmPay getInstance() {
		if (instance == null) {
			instance = new MymmPay();
		}
		return instance;
	}

	/** 计费，成功后关闭所有计费弹窗 (charges; a success dismisses every pay dialog) */
	public void payAll(PaySuccessInterface psi, String paycode, float payMoney) {
		boolean success = CarrierBilling.pay(paycode, payMoney);
		if (success) {
			// Only a successful charge closes the dialogs, and they stay in dpv afterwards since
			// nothing here removes them.
			for (DialogPay dp : dpv) {
				dp.dismiss();
			}
		}
		// Runs after any dismissals, on both outcomes; a null psi throws here.
		psi.payResult(success, paycode);
	}
}
