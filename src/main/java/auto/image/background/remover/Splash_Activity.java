/*
 * Shows the splash layout, then a background thread waits three seconds, finishes this screen and
 * opens Start_Activity, unless the splash is already finishing.
 */
package auto.image.background.remover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

public class Splash_Activity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.splash_activity);
			Thread splashthread = new Thread(){
				@Override
				public void run()
				{
					try
					{
						// An interrupt during the wait only prints the trace, so no home screen
						// opens.
						sleep(3000);
						// Back during the wait has finished the splash already: then no home.
						if (isFinishing())
							return;
						finish();
						Intent intent = new Intent(Splash_Activity.this,
						        Start_Activity.class);
						startActivity(intent);
					}
					catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
			};
			splashthread.start();
		}
		catch (Exception e)
		{
			e.toString();
		}
	}
}
