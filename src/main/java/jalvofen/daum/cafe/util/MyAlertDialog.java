/*
 * Builds and shows the app's modal alert dialogs from a stored Context, reading titles, button
 * labels and fixed messages from string resources. Each of the six dialog methods creates a fresh
 * AlertDialog.Builder and shows the dialog at once, so the Context must be able to host a window.
 * Button reactions go to listeners the caller passes in, except in the confirm overload that takes
 * a WebView JsResult, which answers the page itself. Publisher inflates a custom layout and fills
 * its rows from publisher strings instead of showing a plain message.
 */
package jalvofen.daum.cafe.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JsResult;
import android.widget.LinearLayout;
import android.widget.TextView;

import jalvofen.daum.cafe.R;

public class MyAlertDialog {

	/**
	 * Used both to create the builders and to look up resources, so every dialog opens in the
	 * window this Context belongs to.
	 */
	private Context context;

	public MyAlertDialog(Context context) {
		this.context = context;
	}

	/**
	 * Shows the logout message with one button, labelled by R.string.finish, that calls the given
	 * listener. The message string is parsed with Html.fromHtml, so markup in the resource renders
	 * as styled text.
	 */
	public void message(DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.context);
		alertDialog.setMessage(Html.fromHtml(context.getResources().getString(R.string.message_logout)));
        alertDialog.setNegativeButton(context.getResources().getString(R.string.finish), onClickListener);
        alertDialog.setTitle(context.getResources().getString(R.string.confirm_title));
        // Because the dialog can't be cancelled, back can't dismiss it; the button is the only way
        // out and so the only path that runs the listener.
        alertDialog.setCancelable(false);
        alertDialog.show();
	}
	
    /**
     * The button labelled R.string.finish runs the first listener and the one labelled
     * R.string.cancel runs the second. Unlike message(), this dialog stays cancelable, so back
     * closes it without calling either listener.
     */
    public void confirmFinish(DialogInterface.OnClickListener cancelClickListener, DialogInterface.OnClickListener mainClickListener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.context);
        alertDialog.setMessage(Html.fromHtml(context.getResources().getString(R.string.message_confirm_finish)));
        alertDialog.setNegativeButton(context.getResources().getString(R.string.finish), cancelClickListener);
        alertDialog.setPositiveButton(context.getResources().getString(R.string.cancel), mainClickListener);
        alertDialog.setTitle(context.getResources().getString(R.string.confirm_title));
        alertDialog.show();
    }
    
    /**
     * Uses the same two-button layout as confirmFinish but with the error title and message. The
     * second listener runs from the button labelled R.string.main.
     */
    public void error(DialogInterface.OnClickListener cancelClickListener, DialogInterface.OnClickListener mainClickListener) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.context);
        alertDialog.setMessage(Html.fromHtml(context.getResources().getString(R.string.message_confirm_error)));
        alertDialog.setNegativeButton(context.getResources().getString(R.string.finish), cancelClickListener);
        alertDialog.setPositiveButton(context.getResources().getString(R.string.main), mainClickListener);
        alertDialog.setTitle(context.getResources().getString(R.string.error_title));
        alertDialog.show();
    }

	/**
	 * Answers a page's JavaScript confirm: the positive button confirms the JsResult, and the
	 * negative button, back or an outside touch cancels it.
	 */
	public void confirm(String msg, final JsResult result) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.context);
		alertDialog.setTitle(context.getResources().getString(R.string.confirm_title));
		// Here msg is set as plain text rather than through Html.fromHtml, so any markup sent by
		// the page is shown literally.
		alertDialog.setMessage(msg);
		alertDialog.setPositiveButton(context.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.confirm();
					}
				});
		alertDialog.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						result.cancel();
					}
				});
		// A JsResult must be either confirmed or cancelled, or the page's script keeps waiting.
		// This listener makes dismissal by back also cancel the result instead of leaving it open.
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						result.cancel();
					}
				});
		alertDialog.create();
		alertDialog.show();
	}

	/**
	 * The confirm button runs the caller's listener, while cancel only dismisses. The caller
	 * therefore hears nothing when the user declines or presses back.
	 */
	public void confirm(String msg, DialogInterface.OnClickListener onClickListener) {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.context);
		alertDialog.setTitle(context.getResources().getString(R.string.confirm_title));
		alertDialog.setMessage(msg);
		alertDialog.setPositiveButton(context.getResources().getString(R.string.confirm), onClickListener);
		alertDialog.setNegativeButton(context.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		alertDialog.create();
		alertDialog.show();
	}
	
	/**
	 * Shows publisher details using R.layout.dialog_publisher. Six publisher_* strings are read,
	 * and each one either fills a text view or, when null or empty, sets one of the row layouts to
	 * GONE. A blank resource therefore shrinks the dialog instead of leaving an empty label.
	 */
	public void Publisher() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService
			      (Context.LAYOUT_INFLATER_SERVICE);
		// The layout is inflated with a null parent because the dialog supplies the window later;
		// the view is attached through setView below.
		View layout = inflater.inflate(R.layout.dialog_publisher,
		                               null);
		
		LinearLayout layout_publisher = (LinearLayout) layout.findViewById(R.id.layout_publisher);
		LinearLayout layout_name = (LinearLayout) layout.findViewById(R.id.layout_name);
		LinearLayout layout_name_e = (LinearLayout) layout.findViewById(R.id.layout_name_e);
		LinearLayout layout_ceo = (LinearLayout) layout.findViewById(R.id.layout_ceo);
		LinearLayout layout_license = (LinearLayout) layout.findViewById(R.id.layout_license);
		LinearLayout layout_address = (LinearLayout) layout.findViewById(R.id.layout_address);
		
		TextView txt_name = (TextView) layout.findViewById(R.id.txt_name);
		TextView txt_name_e = (TextView) layout.findViewById(R.id.txt_name_e);
		TextView txt_ceo = (TextView) layout.findViewById(R.id.txt_ceo);
		TextView txt_license = (TextView) layout.findViewById(R.id.txt_license);
		TextView txt_phone = (TextView) layout.findViewById(R.id.txt_phone);
		TextView txt_address = (TextView) layout.findViewById(R.id.txt_address);
		
		String name = context.getResources().getString(R.string.publisher_name);
		String name_e = context.getResources().getString(R.string.publisher_name_e);
		String ceo = context.getResources().getString(R.string.publisher_ceo);
		String license = context.getResources().getString(R.string.publisher_license);
		String phone = context.getResources().getString(R.string.publisher_phone);
		String address = context.getResources().getString(R.string.publisher_address);
		
		// Each empty entry hides its row
		if(name == null || "".equals(name)) layout_publisher.setVisibility(View.GONE);
		else txt_name.setText(name);
		if(name_e == null || "".equals(name_e)) layout_name.setVisibility(View.GONE);
		else txt_name_e.setText(name_e);
		if(ceo == null || "".equals(ceo)) layout_name_e.setVisibility(View.GONE);
		else txt_ceo.setText(ceo);
		if(license == null || "".equals(license)) layout_ceo.setVisibility(View.GONE);
		else txt_license.setText(license);
		if(phone == null || "".equals(phone)) layout_license.setVisibility(View.GONE);
		else txt_phone.setText(phone);
		// Only the address goes through Html.fromHtml, so markup in that resource is rendered,
		// while the other entries appear as literal text.
		if(address == null || "".equals(address)) layout_address.setVisibility(View.GONE);
		else txt_address.setText(Html.fromHtml(address));
		
		builder.setTitle(context.getResources().getString(R.string.publisher));		
		builder.setPositiveButton(context.getResources().getString(R.string.confirm),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		// The view is set on the created AlertDialog rather than on the builder, so the
		// four-argument setView can set the spacing around it to zero on every side.
		AlertDialog alertDialog = builder.create();
		alertDialog.setView(layout, 0, 0, 0, 0);
		alertDialog.show();
		
	}
}
