package com.dorvitia.tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorvitia.mypay.PaySuccessInterface;
import com.dorvitia.mypay.WinPayResult;

/**
 * @comment 仅显示弹窗的计费。不显示选择框
 * 
 **/
public class DialogFreePay extends Dialog {
	/** [弹窗创建次数] */
	public static int time = 0;

	Bitmap[] payArrayBit;
	Bitmap payBG, back;

	public int payBitIndex;

	Window dialogWindow;

	RectF exit;
	public View payWidowView;

	int coinNum;

	boolean hasPsi;

	String paycode;
	PaySuccessInterface psi;

	public int width, height;

	/**
	 * The context must be an Activity, since it is cast to read the screen size. payid picks free1
	 * to free4.png, so it must be 1 to 4.
	 */
	public DialogFreePay(Context context, int payid) {
		super(context);
		this.payBitIndex = payid;
		width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
		// This counts constructions, not shows, and is never reset here. The running total goes to
		// freeResult as the popup count.
		time++;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The view is built first because its constructor loads payBG, which the window background
		// below uses.
		payWidowView pw = new payWidowView(this.getContext());
		dialogWindow = this.getWindow();
		dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestFeature has to come before setContentView.
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
		dialogWindow.setBackgroundDrawable(new BitmapDrawable(payBG));
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		dialogWindow.setGravity(Gravity.CENTER);
		lp.x = 0;
		lp.y = 0;
		lp.height = height;
		lp.width = width;
		this.setContentView(pw);
	}

	/** 支付一次传入的金币数 */
	public void Pay(int co) {
		coinNum = co;
		pay();
	}

	public void pay() {
		this.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	class payWidowView extends View {
		public payWidowView(Context context) {
			super(context);
			payArrayBit=new Bitmap[4];
			back = ImageUtil.getImageFromAssetsFile(context,"extendsImage/close.png");
			for(int i=0;i<payArrayBit.length;i++){
				payArrayBit[i]=ImageUtil.getImageFromAssetsFile(context,"extendsImage/free"+(i+1)+".png");
			}
			payBG = payArrayBit[payBitIndex-1];
			payBG = ImageUtil.imgMatix(payBG, width, height);
			// 关闭按钮区域
			exit =new RectF(width - back.getWidth(), 0, width, back.getHeight());
		}

		@Override
		protected void onDraw(Canvas canvas) {
			super.onDraw(canvas);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			//只要点击屏幕任意处，则关闭窗口，并上报结果。
			// Any touch at all dismisses the dialog and reports a successful free result with
			// the coins passed to Pay.
			DialogFreePay.this.dismiss();
			//参一，是否成功该次计费。
			//参二，本次计费的弹窗次数。 
			//参三，本次计费该给予的金币数量。
			WinPayResult.getInstance().freeResult(true, time, coinNum);
			this.invalidate();
			return super.onTouchEvent(event);
		}
	}
}
