/*
 * Stand-in for the third-party sign-in services (Sina, QQ, Google, Facebook), which can't be
 * reached here: one plain dialog asks for an account name and answers the account id
 * "<source id>:<name>" through the callback, or null on cancel.
 */
package stub.signin;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

public class ThirdSignIn {

	public interface Callback {
		void onSignIn(String id);
	}

	public static void signIn(Context context, final int source, final Callback callback) {
		final EditText name = new EditText(context);
		name.setHint("account name");
		String service = switch (source) {
			case 2 -> "Sina";
			case 4 -> "Facebook";
			case 6 -> "QQ";
			case 7 -> "Google";
			default -> "source " + source;
		};
		new AlertDialog.Builder(context)
				.setTitle(service + " sign-in")
				.setView(name)
				.setPositiveButton("OK", (dialog, which) -> callback.onSignIn(source + ":" + name.getText().toString().trim()))
				.setNegativeButton("Cancel", (dialog, which) -> callback.onSignIn(null))
				.setOnCancelListener(dialog -> callback.onSignIn(null))
				.show();
	}
}
