package apps.fortuneappsdev.flashlightbrightledtorch;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Host setup, not app code: a phone gives an app that targets below SDK 30 a text toast whose view
 * holds android.R.id.message, which Variables.showToast styles. Robolectric's own Toast shadow
 * gives none, so this one supplies that view.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {

	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		TextView message = new TextView(context);
		// The id lets findViewById(android.R.id.message) find this view, as on a phone.
		message.setId(android.R.id.message);
		message.setText(text);
		LinearLayout view = new LinearLayout(context);
		view.addView(message);
		Toast toast = new Toast(context);
		toast.setView(view);
		// The text is also set on the toast itself, so ShadowToast.getTextOfLatestToast still
		// reports the message.
		toast.setText(text);
		toast.setDuration(duration);
		return toast;
	}
}
