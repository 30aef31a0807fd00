package org.spring.calc;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

public class Main extends Activity {
	private Button btn0,btn1,btn2,btn3,btn4,btn5,btn6,btn7,btn8,btn9;
	private Button btnAdd,btnMulti,btnSub,btnDiv,btnResult;
	private Button btnDot,btnSign,btnClean;
	private CalcField expressionField;
	private String memoryNumber;
	private int lastOperator;
	private MediaPlayer player;
	private final int MENU_SOUND_ON=1;
	private final int MENU_SOUND_OFF=2;
	private final int MENU_FEEDBACK=3;
	private final int MENU_SHARE=4;
	private boolean soundEnable;
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        
        player=MediaPlayer.create(this, R.raw.click);
        soundEnable=true;
        
        btn0=(Button)findViewById(R.id.btn0);
        btn1=(Button)findViewById(R.id.btn1);
        btn2=(Button)findViewById(R.id.btn2);
        btn3=(Button)findViewById(R.id.btn3);
        btn4=(Button)findViewById(R.id.btn4);
        btn5=(Button)findViewById(R.id.btn5);
        btn6=(Button)findViewById(R.id.btn6);
        btn7=(Button)findViewById(R.id.btn7);
        btn8=(Button)findViewById(R.id.btn8);
        btn9=(Button)findViewById(R.id.btn9);
        btnAdd=(Button)findViewById(R.id.btnAdd);
        btnMulti=(Button)findViewById(R.id.btnMulti);
        btnSub=(Button)findViewById(R.id.btnSub);
        btnDiv=(Button)findViewById(R.id.btnDiv);
        btnResult=(Button)findViewById(R.id.btnResult);
        btnDot=(Button)findViewById(R.id.btnDot);
        btnSign=(Button)findViewById(R.id.btnSign);
        btnClean=(Button)findViewById(R.id.btnClean);
        expressionField=(CalcField)findViewById(R.id.expressionField);
        
        numberClickListener=new View.OnClickListener(){
            @Override
            public void onClick(View v) {
            	Main.this.playSound();
            	Main.this.addChar(v.getTag().toString());
            }
        };
        
        operatorClickListener=new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Main.this.playSound();
				Main.this.execOperator(v.getTag().toString());
			}
        };
        
        btn0.setOnClickListener(numberClickListener);
        btn1.setOnClickListener(numberClickListener);
        btn2.setOnClickListener(numberClickListener);
        btn3.setOnClickListener(numberClickListener);
        btn4.setOnClickListener(numberClickListener);
        btn5.setOnClickListener(numberClickListener);
        btn6.setOnClickListener(numberClickListener);
        btn7.setOnClickListener(numberClickListener);
        btn8.setOnClickListener(numberClickListener);
        btn9.setOnClickListener(numberClickListener);
        btnDot.setOnClickListener(numberClickListener);
        btnAdd.setOnClickListener(operatorClickListener);
        btnSub.setOnClickListener(operatorClickListener);
        btnMulti.setOnClickListener(operatorClickListener);
        btnDiv.setOnClickListener(operatorClickListener);
        
        btnSign.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Main.this.playSound();
            	Main.this.switchSign();
			}
        });
        btnClean.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Main.this.playSound();
            	Main.this.cleanExpression();
			}
        });
        btnResult.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				Main.this.playSound();
            	Main.this.calcResult();
			}
        });
    }
    
    private void playSound(){
    	if(soundEnable){
    		player.start();
    	}
    }
    
    @Override
    protected void onDestroy() {
    	player.release();
    	super.onDestroy();
    }
    
    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		 menu.add(1, MENU_SOUND_ON, MENU_SOUND_ON, R.string.soundOn).
		 setIcon(android.R.drawable.ic_lock_silent_mode_off);
		 menu.add(1, MENU_SOUND_OFF, MENU_SOUND_OFF, R.string.soundOff).
		 setIcon(android.R.drawable.ic_lock_silent_mode);
		 menu.add(1, MENU_FEEDBACK, MENU_FEEDBACK, R.string.feedBack).
		 setIcon(android.R.drawable.ic_menu_send);
		 menu.add(1,MENU_SHARE,MENU_SHARE,R.string.share).
		 setIcon(android.R.drawable.ic_menu_share);
		return super.onCreateOptionsMenu(menu);
	}
    
    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case MENU_SOUND_ON:
			soundEnable=true;
			break;
		case MENU_SOUND_OFF:	
			soundEnable=false;
			break;
		case MENU_FEEDBACK:
			Intent feedBackIntent=new Intent(android.content.Intent.ACTION_SEND);
			feedBackIntent.setType("plain/text");
			String recipient[]={""};
			feedBackIntent.putExtra(android.content.Intent.EXTRA_EMAIL, recipient);
			feedBackIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
					getString(R.string.feedBackTitle));
			startActivity(Intent.createChooser(feedBackIntent,getString(R.string.feedBack)));
			break;
		case MENU_SHARE:
			Intent shareIntent=new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setType("text/html");
			shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,getString(R.string.shareTitle));
			shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, 
					Html.fromHtml(getString(R.string.shareContent)));
			startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private boolean shouldNew=false;
	private View.OnClickListener numberClickListener;
	private View.OnClickListener operatorClickListener;
	
	private void addChar(String mChar){
    	if(shouldNew){
    		expressionField.setText("");
    		shouldNew=false;
    	}
    	if(expressionField.getText().toString().equals("0")&&!mChar.equals(".")){
    		expressionField.setText("");
    	}
    	if((expressionField.length()<=12)&&(!(mChar.equals("."))||
    			(!expressionField.getText().toString().contains(".")&&
    					expressionField.getText().toString().length()>0)))
    		expressionField.append(mChar);
    	else if(expressionField.length()==0)
    		expressionField.setText("0");
    }
    
    private void cleanExpression(){
    	expressionField.setText("0");
    	memoryNumber=null;
    	lastOperator=Operator.OPT_NONE;
    	shouldNew=true;
    }
    
    public void calc(int operator){
    	Double memoryNum=Double.parseDouble(memoryNumber);
    	Double currentNum=Double.parseDouble(expressionField.getText().toString());
    	Double tempResult;
    	
    	switch(operator){
    	case Operator.OPT_ADD:
    		tempResult=memoryNum+currentNum;
    		break;
    	case Operator.OPT_SUB:
    		tempResult=memoryNum-currentNum;
    		break;
    	case Operator.OPT_MULTI:
    		tempResult=memoryNum*currentNum;
    		break;
    	case Operator.OPT_DIV:
    		if(currentNum==0){
    			tempResult=0.0;
    		}else{
    			tempResult=memoryNum/currentNum;
    		}
    		break;
    	default:
    		tempResult=currentNum;
    	}
    	//判断tempResult是否为整数
    	if(Math.abs(tempResult-tempResult.intValue())<=10e-18){
    		expressionField.setText(String.valueOf(tempResult.intValue()));
    	}else{
    		expressionField.setText(String.valueOf(tempResult));
    	}

    }
    public void execOperator(String mOperator){
    	if(lastOperator!=Operator.OPT_NONE){
    		calc(lastOperator);
    	}
    	if(mOperator.equals("+")){
    		lastOperator=Operator.OPT_ADD;
    	}else if (mOperator.equals("-")) {
    		lastOperator=Operator.OPT_SUB;
    	}else if (mOperator.equals("*")) {
			lastOperator=Operator.OPT_MULTI;
		}else if (mOperator.equals("/")) {
			lastOperator=Operator.OPT_DIV;
		}
    	shouldNew=true;
    	memoryNumber=expressionField.getText().toString();
    }
    
    private void switchSign(){
    	if(!expressionField.getText().toString().equals("0")){
    		if(expressionField.getText().toString().startsWith("-")){
    			expressionField.setText(expressionField.getText().toString().substring(1));
    		}else{
    			expressionField.setText("-"+expressionField.getText().toString());
    		}
    	}
    }
    
    private void calcResult(){
    	if(lastOperator!=Operator.OPT_NONE){
    		calc(lastOperator);
    		lastOperator=Operator.OPT_NONE;
    		memoryNumber=expressionField.getText().toString();
    		shouldNew=true;
    	}
    }
}
