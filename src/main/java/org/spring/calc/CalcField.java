package org.spring.calc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class CalcField extends TextView{
	private Paint borderPaint,screenPaint;
	
	public CalcField(Context context,AttributeSet attrs){
		super(context,attrs);
		init();
	}
	
	public CalcField(Context context){
		super(context);
		init();
	}
	
	private void init(){
		screenPaint=new Paint();
		screenPaint.setColor(Color.rgb(180, 212, 192));
		borderPaint=new Paint();
		borderPaint.setColor(Color.rgb(90, 90, 90));
		setTextColor(Color.BLACK);
		setPadding(10,10,10,10);
	}
	protected void onDraw(Canvas canvas){
		canvas.drawRect(3,3,getWidth()-3,getHeight()-3, borderPaint);
		canvas.drawRect(5,5,getWidth()-5,getHeight()-5, screenPaint);
		super.onDraw(canvas);
	}
}
