/*
 * Asks in the shared custom_dialog layout whether to exit, with the message text set here. Yes
 * only finishes this screen and starts nothing. No starts Start_Activity from the application
 * context and then finishes, so the question does not stay on the back stack behind the start
 * screen.
 */
package auto.image.background.remover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

/**
 * Asks whether to leave the app: yes finishes, no goes back to the home screen.
 */
public class Exit_Activity extends Activity
{

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_dialog);
		((TextView) findViewById(R.id.txtmsgPhotoPhotoBg))
		        .setText("Do you want to exit?");
		findViewById(R.id.btyesPhotoPhotoBg).setOnClickListener(
		        new OnClickListener()
		        {
			        @Override
			        public void onClick(View v)
			        {
				        finish();
			        }
		        });
		findViewById(R.id.btnoPhotoPhotoBg).setOnClickListener(
		        new OnClickListener()
		        {
			        @Override
			        public void onClick(View v)
			        {
				        startActivity(new Intent(getApplicationContext(),
				                Start_Activity.class));
				        finish();
			        }
		        });
	}
}
