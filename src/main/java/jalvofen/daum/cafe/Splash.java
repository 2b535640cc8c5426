/*
 * Shows a configurable splash screen and then opens IbWebViewer, with the colours, title, image
 * and duration all read from string resources. When the splash is enabled it draws the image
 * fitted to the display width, starts InstallLogTask after 100 ms and arms a timer. The timer and
 * the task share the finished flag, and whichever reaches it first either launches the viewer or
 * closes the app. With the splash disabled, the viewer starts at once without logging or a timer.
 */
package jalvofen.daum.cafe;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jalvofen.daum.cafe.util.Util;

public class Splash extends Activity {

    private ImageView splashImage;
    /**
     * Handler and runnable are kept in fields so the back key can cancel the pending timer.
     */
    private Handler handler;
    private Runnable timerTask;

    InstallLogTask logTask;
    
    /**
     * Package-visible so InstallLogTask can check and set it; it makes the launch-or-close
     * decision happen once.
     */
    boolean finished;
    
	private void startLogging() {
	 	  // The task is created in a delayed post, so logTask stays null for about the first 100
	 	  // ms.
	 	  new Handler().postDelayed(new Runnable(){
	  		    @Override
	  		    public void run() {
	  		      logTask=new InstallLogTask(Splash.this);
	  		      logTask.execute();
	  		    }
	  		  }, 100L);
	}
	
    private void startTimer(long duration) {
    	timerTask = new Runnable() {
    		@Override 
    		public void run() {
    			if (!finished) {
    				finished = true;
    				// cancel(true) keeps onPostExecute from running, so a late stop reply can no
    				// longer close the screen after the viewer has been started. A timer that fires
    				// before startLogging's 100 ms has no task yet.
    				if (logTask != null)
    					logTask.cancel(true);
	    			Intent intent = new Intent(Splash.this, IbWebViewer.class);
	    			intent.putExtra("ads", "none");
	    			startActivity(intent);
	    			finish();
	    			Util.PrintLogInfo("","timerAction");
    			}
    		}
		};
		
    	// The duration is in seconds: a resource value of "3" gives 3000 ms.
    	handler.postDelayed(timerTask, duration * 1000);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ib_viewer_splash);

        finished = false;
        handler = new Handler();      
        
        Resources resources = getResources();
        
        String duration = getResources().getString(R.string.Duration);
        String splash = getResources().getString(R.string.Splash);
        String splashUse = getResources().getString(R.string.SplashUse);
        String appName = getResources().getString(R.string.AppName);        

        String displayTitle = getResources().getString(R.string.DisplayTitle);
        String titleColor = getResources().getString(R.string.TitleColor);
        String bgColor = getString(R.string.BackgroundColor);
        
        // Background
        RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.layoutMain);
        // Color.parseColor throws IllegalArgumentException on a malformed colour string, which
        // would stop onCreate.
        mainLayout.setBackgroundColor(Color.parseColor(bgColor));
        
        //Title
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        if ("Y".equals(displayTitle)) {
        	tvTitle.setTextColor(Color.parseColor(titleColor));
        	tvTitle.setText(appName);
        	tvTitle.setVisibility(View.VISIBLE);
        } else {
        	tvTitle.setVisibility(View.GONE);
        }        

        if ("Y".equals(splashUse)) {
        	// Display Metrix
	        DisplayMetrics metrics = new DisplayMetrics();
	        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        	
	        splashImage = (ImageView) findViewById(R.id.ivImage);
        	// getIdentifier returns 0 when no drawable has this name, and that case leaves the
        	// image empty.
        	int resId = getResources().getIdentifier(splash,"drawable",getPackageName());
        	if (resId != 0) {
        		
        		// Display Image
                splashImage.setScaleType(ScaleType.CENTER);
        		
        		// Scaling(real display size / device display size) 
				int origin_w = Util.getBitmapWidth(resources, resId); 
			    int origin_h = Util.getBitmapHeight(resources, resId); 
			    
			    // scaled size
			    int target_w = metrics.widthPixels; 
			    int target_h = metrics.heightPixels; 

			    Bitmap scaled;
			 	// Create scaled image to the read file.				    
			    scaled = Util.decodeSampledBitmapFromResource(resources, resId, target_w, target_h); 
			    
				// reset scaled values
				if (origin_w > target_w || origin_h > target_h) {
				    // The image is fitted to the screen width with its aspect ratio kept: a
				    // 1440x2560 image on a 1080x1920 display gives 1080*2560/1440 = 1920. Integer
				    // division truncates, and the height can exceed the screen for tall images.
				    target_h = (target_w * origin_h) / origin_w; 
				    scaled = Bitmap.createScaledBitmap(scaled, target_w, target_h, true);
				}
        		
				splashImage.setImageBitmap(scaled);
        	
        	} else {
        		splashImage.setImageBitmap(null);
        	}

        	startLogging();
        	// Integer.valueOf throws NumberFormatException if the Duration resource is not a whole
        	// number.
        	startTimer(Integer.valueOf(duration));
        	
        } else {
			// With the splash disabled, no install log is sent and no timer is armed.
			Intent intent = new Intent(this, IbWebViewer.class);
			intent.putExtra("ads", "none");
			startActivity(intent);
			finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// 스플래쉬 화면에서 Back Key처리
    		handler.removeCallbacks(timerTask);
    		finish();
    	}
    	// The super call runs for every key, including back after finish has been requested.
    	return super.onKeyDown(keyCode, event);
    }    
    
    @Override
    protected void onResume() {
    	super.onResume();
	}
}
