/*
 * Counts screen touches and moves a picture through a fixed frame sequence on each touch, keeping
 * the total across launches. onCreate reads the saved count from the activity's private
 * preferences, shows it and picks one of two frame orders. Each ACTION_DOWN in onTouchEvent adds
 * to the count, redraws it and moves step forward through that order. The count is written back
 * from onPause, onStop and onDestroy, while step and sequence live only in fields and start over
 * when the activity is created again.
 */
package every.touchface;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Random;

public class Main extends Activity {
	/**
	 * Running total shown on screen, loaded from preferences in onCreate and stored by save.
	 */
	int touchCount=0;
	int savedCount;
	/**
	 * Position in the current round: 0 to 7 during the frame pass, then 10, 11 or 12 for the
	 * chosen ending.
	 */
	int step =0;
	int sequence =0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        
        //load saved count
        SharedPreferences pref = getPreferences(MODE_PRIVATE);
        // The key "count" must match the one written in save; on first launch there is no entry,
        // so this gives 0.
        savedCount = pref.getInt("count",0);
        // Any stored value that is not positive, such as a wrapped negative count, starts the
        // display from 0.
        if(savedCount>0){
        	touchCount=savedCount;
        }else{
        	touchCount=0;
        }
        TextView count = findViewById(R.id.count);
        // The count is framed by dashes, so a count of 5 shows as ―5―.
        count.setText("―"+String.valueOf(touchCount)+"―");
        
    	ImageView imageView = findViewById(R.id.ImageView);
    	// Starting frame before any touch; the first touch replaces it with the first frame of the
    	// chosen order.
    	imageView.setImageResource(R.drawable.ichiban);
    	
    	// picks one of two image sequences for this session
    	Random rnd = new Random();
	    // sequence is 1 or 2 and stays fixed until the activity is created again.
	    sequence = 1 + rnd.nextInt(2);
    }
    //menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
      boolean ret;
      switch (item.getItemId()) {
      case R.id.finish:
          ret = true;
          // Sends the task to the background instead of finishing the activity, so onPause and
          // onStop still save the count.
          moveTaskToBack(true);
          break;
      default: 
          ret = super.onOptionsItemSelected(item);
          break;
      }
      return ret;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
	    ImageView imageView = findViewById(R.id.ImageView);  
	    switch(event.getAction()){
	    // Only the finger-down action counts, so one tap adds one no matter how many move or up
	    // events follow.
	    case MotionEvent.ACTION_DOWN:
	    	// touchCount wraps negative after Integer.MAX_VALUE touches, and a negative saved count loads
	    	// back as 0.
	    	touchCount = touchCount + 1;
	    	TextView count = findViewById(R.id.count);
	        count.setText("―"+String.valueOf(touchCount)+"―");
	        // Each branch shows the frame for the current step and sets the step the next touch
	        // will use; for example, with sequence 1 and step 3, a touch shows ichiban_4 and sets
	        // step to 4.
	        if(sequence==1){
				if(step==0){
					imageView.setImageResource(R.drawable.ichiban_1);
					step=1;
				}else if(step==1){
					imageView.setImageResource(R.drawable.ichiban_2);
					step=2;
				}else if(step==2){
					imageView.setImageResource(R.drawable.ichiban_3);
					step=3;
				}else if(step==3){
					imageView.setImageResource(R.drawable.ichiban_4);
					step=4;
				}else if(step==4){
					imageView.setImageResource(R.drawable.ichiban_5);
					step=5;
				}else if(step==5){
					imageView.setImageResource(R.drawable.ichiban_6);
					step=6;
				}else if(step==6){
					imageView.setImageResource(R.drawable.ichiban_7);
					step=7;
				}else if(step==7){
					imageView.setImageResource(R.drawable.ichiban_8);
					Random rnd = new Random();
					// Picks one of three endings (step 10, 11 or 12); the next touch shows it and
					// resets step to 0, so one round is nine touches.
					step = 10 + rnd.nextInt(3);
				}else if(step==10){
					imageView.setImageResource(R.drawable.ichiban_9);
					step=0;
				}else if(step==11){
					imageView.setImageResource(R.drawable.ichiban_10);
					step=0;
				}else if(step==12){
					imageView.setImageResource(R.drawable.ichiban_11);
					step=0;
				}else{
					// For any other step value, this shows the first frame and starts the round
					// over.
					imageView.setImageResource(R.drawable.ichiban_1);
					step=0;
				}
	        }else{
				// sequence 2 shows the same frames in a different order and shares the three
				// endings.
				if(step==0){
					imageView.setImageResource(R.drawable.ichiban_1);
					step=1;
				}else if(step==1){
					imageView.setImageResource(R.drawable.ichiban_4);
					step=2;
				}else if(step==2){
					imageView.setImageResource(R.drawable.ichiban_8);
					step=3;
				}else if(step==3){
					imageView.setImageResource(R.drawable.ichiban_6);
					step=4;
				}else if(step==4){
					imageView.setImageResource(R.drawable.ichiban_2);
					step=5;
				}else if(step==5){
					imageView.setImageResource(R.drawable.ichiban_7);
					step=6;
				}else if(step==6){
					imageView.setImageResource(R.drawable.ichiban_3);
					step=7;
				}else if(step==7){
					imageView.setImageResource(R.drawable.ichiban_5);
					Random rnd = new Random();
					step = 10 + rnd.nextInt(3);
				}else if(step==10){
					imageView.setImageResource(R.drawable.ichiban_9);
					step=0;
				}else if(step==11){
					imageView.setImageResource(R.drawable.ichiban_10);
					step=0;
				}else if(step==12){
					imageView.setImageResource(R.drawable.ichiban_11);
					step=0;
				}else{
					imageView.setImageResource(R.drawable.ichiban_1);
					step=0;
				}
	        }
	    // ACTION_DOWN falls through to here, so both paths leave the switch at this break.
	    default:
	    break;
	    }
	    return super.onTouchEvent(event);
	   }
   public void save(){
    	SharedPreferences pref = getPreferences(MODE_PRIVATE);
    	SharedPreferences.Editor edit = pref.edit();
    	// Only the touch count is stored; step and sequence start over with each new activity.
    	edit.putInt("count", touchCount);
    	// commit writes synchronously, so the value is saved before the lifecycle callback
    	// returns.
    	edit.commit();
    }
    @Override
	protected void onPause(){
		// Saving in all three callbacks keeps the latest count even if the process is ended after
		// a pause.
		save();
		super.onPause();
	}
	@Override
	protected void onStop(){
		save();
		super.onStop();
	}
	@Override
	protected void onDestroy(){
		save();
		super.onDestroy();
	}
}
