package com.dorvitia.tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.dorvitia.mypay.MymmPay;
import com.dorvitia.mypay.PaySuccessInterface;
import com.dorvitia.mypay.WinPayResult;

public class DialogPay extends Dialog {
	/** [关闭按钮的透明度] */
	public static int backAlpha = 65;

	Bitmap [] payArrayBit;
	Bitmap payBG, back, bg;

	public int payBitIndex;

	private Context context;

	Window dialogWindow;

	WindowManager windowManager;
	WindowManager.LayoutParams param;

	public View payWidowView;
	public static WinPay instance;

	RectF exit;

	Boolean hasShow = false;

	float payMoney;

	boolean hasPsi;

	String paycode;
	PaySuccessInterface psi;
	
	/**
	 * This is the number of rdbg images. With clType "0" and a payBitIndex other than 7,
	 * payBitIndex must lie in 1 to rdbglen.
	 */
	int rdbglen = 6;

	public int width, height;

	/**
	 * The context must be an Activity, since it is cast to read the screen size.
	 */
	public DialogPay(Context context) {
		super(context);
		width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
		height = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The view is built before the window is set up because its constructor loads bg, which
		// becomes the window background.
		payWidowView = new payWidowView(getContext());
		dialogWindow = this.getWindow();

		dialogWindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);

		dialogWindow.setBackgroundDrawable(new BitmapDrawable(bg));
		
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
		dialogWindow.setGravity(Gravity.CENTER);
		lp.x = 0;
		lp.y = 0;   
		lp.height = height;
		lp.width = width;

		this.setContentView(payWidowView);
		
		// onCreate runs only on the first show, so the dialog is added to dpv once.
		MymmPay.getInstance().dpv.add(this);
	}


	/**
	 * payBitIndex is read only while the view is built on the first show, so later Pay calls on
	 * the same dialog keep the first images and close area. Without a PaySuccessInterface,
	 * WinPayResult receives the result.
	 */
	public void Pay(String code, int i, float pm) {
		hasPsi = false;
		paycode = code;
		payBitIndex = i;
		payMoney  = pm;
		pay();
	}

	public void Pay(PaySuccessInterface ps, String code, int i, float pm) {
		hasPsi = true;
		paycode = code;
		psi = ps;
		payBitIndex = i;
		payMoney = pm;
		pay();
	}

	/**
	 * payMoney keeps its earlier value, which is 0 on a new dialog.
	 */
	public void Pay(String code, int i) {
		hasPsi = false;
		paycode = code;
		payBitIndex = i;
		pay();
	}

	public void Pay(PaySuccessInterface ps, String code, int i) {
		hasPsi = true;
		paycode = code;
		psi = ps;
		payBitIndex = i;
		pay();
	}

	public void pay() {

		this.show();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	class payWidowView extends View {

		public payWidowView(Context context) {
			super(context);
 
			bg =  ImageUtil.getImageFromAssetsFile(context,"extendsImage/dialogBg.png");

			// This is the shorter screen side. For 1280x720 it is 720, giving a scale of 1.5 and,
			// with clType "0", a 40 px close button.
			int minSide = width > height ? height : width;

			float scale = minSide / 480f;
			System.out.println("min" + minSide);
			
			// onDraw and onTouchEvent need payBG, back and exit, which only the "0" and "1"
			// branches set.
			if (MymmPay.getInstance().clType.equals("0")) {

				if (payBitIndex != 7) {
					payArrayBit=new Bitmap[rdbglen];
					back = ImageUtil.getImageFromAssetsFile(context, "extendsImage/close.png");
					bg = ImageUtil.getImageFromAssetsFile(context, "extendsImage/dialogBg.png");

					for(int i=0;i<payArrayBit.length;i++){
						backAlpha=255;
						payArrayBit[i]=ImageUtil.getImageFromAssetsFile(context,"extendsImage/rdbg"+(i+1)+".png");
					}
					payBG = payArrayBit[payBitIndex-1];
					back = ImageUtil.imgMatix(back, minSide / 18, minSide / 18);
					// These checks come after the loop, which sets 255, so a Um_Number ending in
					// "2" fades the close button to 180.
					if (MymmPay.getInstance().Um_Number.endsWith("3")){
						backAlpha=255;
					}
					if (MymmPay.getInstance().Um_Number.endsWith("2")){
						backAlpha=180;
					}

				} else {
					payBG = ImageUtil.getImageFromAssetsFile(context, "extendsImage/exitbg.jpg");
					back = ImageUtil.getImageFromAssetsFile(context, "extendsImage/close.png");
					back = ImageUtil.imgMatix(back, minSide / 18, minSide / 18);
					exit = new RectF(width - back.getWidth(), 0, width, back.getHeight());
				}
				payBG = ImageUtil.imgMatix(payBG, width, height);
				bg = ImageUtil.imgMatix(bg,width,height);
				// 关闭按钮区域
				exit = new RectF(width - back.getWidth(), 0, width,	back.getHeight());
			} else if (MymmPay.getInstance().clType.equals("1")) {
				float scalesw ,scalesh ;
				// Sizes scale against an 800x480 layout, or 480x800 when upright. At 1600x960 both
				// factors are 2, which puts the close area at (816, 416).
				if (width >= height){
					scalesw = width/800f;
					scalesh = height/480f;
				}else{
					scalesw = width/480f;
					scalesh = height/800f ;
				}

				if (payBitIndex == 7) {
					payBG = ImageUtil.getImageFromAssetsFile(context, "extendsImage/exitbg.jpg");
					back = ImageUtil.getImageFromAssetsFile(context, "extendsImage/close.png");
					back = ImageUtil.imgMatixBili(back,scale);
					exit = new RectF(width - back.getWidth(), 0, width, back.getHeight());
				} else {
					if (MymmPay.getInstance().Um_Number.equals("2")) {

						payBG = ImageUtil.getImageFromAssetsFile(context,"extendsImage/xydlb.png");
						backAlpha=222;
						back = ImageUtil.getImageFromAssetsFile(context, "extendsImage/dialog_close.png");
						back = ImageUtil.imgMatixBili(back,scale);
						exit = new RectF(408 * scalesw, 208 * scalesh, (408 * scalesw + back.getWidth()), (208 * scalesh + back.getHeight()));

					} else if (MymmPay.getInstance().Um_Number.equals("3")) {

						payBG = ImageUtil.getImageFromAssetsFile(context,"extendsImage/xylb.png");
						back = ImageUtil.getImageFromAssetsFile(context, "extendsImage/dialog_close.png");
						back = ImageUtil.imgMatixBili(back,scale);
						exit = new RectF(width - back.getWidth(), 0, width, back.getHeight());
					}else{
						payBG = ImageUtil.getImageFromAssetsFile(context,"extendsImage/xydlb.png");
						backAlpha=222;
						back = ImageUtil.getImageFromAssetsFile(context, "extendsImage/dialog_close.png");
						back = ImageUtil.imgMatixBili(back,scale);
						exit = new RectF(408 * scalesw, 208 * scalesh, (408 * scalesw + back.getWidth()), (208 * scalesh + back.getHeight()));

					}
				}
				payBG = ImageUtil.imgMatix(payBG, width, height);
				bg = ImageUtil.imgMatix(bg,width,height);

			}
		}

		@Override
		protected void onDraw(Canvas canvas) {
			Paint paint = new Paint();
			canvas.drawBitmap(payBG, 0, 0, paint);
			// Alpha is set after the background is drawn, so only the close button is faded.
			paint.setAlpha(backAlpha);

			//画关闭按钮
			canvas.drawBitmap(back, exit.left, exit.top, paint);
			
			invalidate();
			super.onDraw(canvas);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			
			if (exit.contains(x, y)) {
				DialogPay.this.dismiss();
				 
				if (payBitIndex == 7) { //退出弹窗
					WinPayResult.getInstance().exitGame();
				}
			} else {

				// With Um_Number "3", a tap outside the close area starts payment only inside the
				// middle band. On 800x480 that is x between 266 and 533 and y between 240 and 320.
				// Otherwise any such tap calls payAll, and the dialog stays shown.
				if (MymmPay.getInstance().Um_Number.equals("3") ) {
					if (x > width * 1 / 3 && x < width * 2 / 3 && y > height * 1 / 2
							&& y < height * 2 / 3) {
						if (hasPsi) {
							MymmPay.getInstance().payAll(psi, paycode, payMoney);
						} else {
							MymmPay.getInstance().payAll(WinPayResult.getInstance(), paycode, payMoney);
						}
					}
				} else {
					if (hasPsi) {
						MymmPay.getInstance().payAll(psi, paycode, payMoney);
					} else {
						MymmPay.getInstance().payAll(WinPayResult.getInstance(), paycode, payMoney);
					}
				}
			}
			this.invalidate();
			return super.onTouchEvent(event);
		}
	}

}
