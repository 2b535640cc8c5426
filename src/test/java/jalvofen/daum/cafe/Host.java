package jalvofen.daum.cafe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;

import org.robolectric.RuntimeEnvironment;

/** What Android gives an installed app and Robolectric leaves out, and a look-up in its screens. */
final class Host {

	/** Signs the package with the test certificate, as an installed app always is. */
	static void signPackage() throws IOException {
		Application app = RuntimeEnvironment.getApplication();
		try (InputStream in = Host.class.getResourceAsStream("/signer.der")) {
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
					new Signature[] { new Signature(in.readAllBytes()) };
		}
	}

	static WebView findWebView(View view) {
		if (view instanceof WebView) {
			return (WebView) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				WebView found = findWebView(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
