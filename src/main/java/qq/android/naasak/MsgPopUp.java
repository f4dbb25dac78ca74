/*
 * Wraps a title-less Dialog that shows a title, a content text and a tappable image. Callers fill
 * it through the setters, then call show. setIntent decides what an image tap does: it plays a
 * pulse, dismisses after 300 ms and starts the Intent if there is one. doIntentOnCancel must be
 * called before setIntent, because the cancel listener is attached only inside setIntent.
 * intentDone and isDismissed let the caller check the outcome afterwards.
 */
package qq.android.naasak;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

public class MsgPopUp {
	private Dialog dialog                         				= null;
	private Intent intent                 				   		= null;
	/**
	 * Set only by an image tap while an Intent is present; starting the Intent through cancel
	 * leaves it false.
	 */
	private boolean intentDone                                  = false;
	private boolean intentOnCancel                              = false;
	Activity activity;
	private TextView msg_titleV;
	private TextView msg_contentV;
	private TextView msg_imageTextV;
	private ImageView msg_imageV;

	public MsgPopUp(Activity aActivity){
		activity 												= aActivity;
		dialog                      							= new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.message_pop_up);

		// The font is loaded from the app's assets and applied to the title and content, but not
		// to the image caption.
		Typeface font 		         							= Typeface.createFromAsset(activity.getAssets(),"DroidKufi-Regular.ttf");

		msg_titleV 		= (TextView)dialog.findViewById(R.id.msg_title);
		msg_contentV 	= (TextView)dialog.findViewById(R.id.msg_content);
		msg_imageTextV 	= (TextView)dialog.findViewById(R.id.msg_image_text);
		msg_imageV 		= (ImageView)dialog.findViewById(R.id.msg_image);

		msg_titleV.setTypeface(font);
		msg_contentV.setTypeface(font);
	}


	public void setTitle(String title){
		msg_titleV.setText(title);
	}

	public void setContent(String content){
		msg_contentV.setText(content);
	}

	public void setImage(int imageResource, String imageText){
		msg_imageV.setImageResource(imageResource);
		msg_imageTextV.setText(imageText);
	}

	public void setIntent(Intent aIntent){
		intent                                                  = aIntent;
		if(intent != null) {
			msg_imageV.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Animation pulse = AnimationUtils.loadAnimation(activity, R.anim.pulse);
					msg_imageV.startAnimation(pulse);
					intentDone = true;
					// The 300 ms delay lets the pulse animation play before the dialog closes and
					// the next activity starts.
					Handler h = new Handler();
					h.postDelayed(new Runnable() {
						public void run() {
							dialog.dismiss();
							activity.startActivity(intent);
						}
					}, 300);

				}
			});
			// intentOnCancel is read now, at call time, so setting it after setIntent has no
			// effect on this dialog.
			if(intentOnCancel)
			{
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						activity.startActivity(intent);
					}
				});
			}
		}
		else {
			// Without an Intent an image tap only pulses and dismisses.
			msg_imageV.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Animation pulse = AnimationUtils.loadAnimation(activity, R.anim.pulse);
					msg_imageV.startAnimation(pulse);
					Handler h = new Handler();
					h.postDelayed(new Runnable() {
						public void run() {
							dialog.dismiss();
						}
					}, 300);

				}
			});
		}
	}

	public void show(){
		dialog.show();
	}
	public void doIntentOnCancel(){
		intentOnCancel                                          = true;
	}
	/**
	 * Also true before show has ever been called, since the dialog is not showing yet.
	 */
	public boolean isDismissed(){
		return !dialog.isShowing();
	}
	public boolean intentDone(){
		return intentDone;
	}
}
