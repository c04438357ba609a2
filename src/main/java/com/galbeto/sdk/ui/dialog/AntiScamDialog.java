/*
 * Shows an alert with a single OK button. Its message is two warning text parts joined with two
 * accent-coloured link spans, each span tagged with a key string. The message view gets the
 * movement method built in the constructor, so taps on the spans reach it. The two package-level
 * methods pass a section key and false to the application's fragment mediator.
 */
package com.galbeto.sdk.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.TextView;

import com.galbeto.sdk.ColorResources;
import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.widget.util.AdvancedURLSpan;
import com.galbeto.sdk.util.linkMovementMethods.ClickableLinkMovement;

public class AntiScamDialog extends AlertDialogFragment {

	private ClickableLinkMovement linkMethod;


	public AntiScamDialog() {
		// Built once per dialog instance and bound to this dialog, before any view exists.
		this.linkMethod = new AdvancedLinkMovement(AntiScamDialog.this);
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The message is assembled in onCreate, before the view is built; the pieces are separated
		// by single spaces in the order text, link, text, link.
		setMessage(new SpannableStringBuilder()
			.append(getString(StringResources.antiscam_warning_part1))
			.append(" ")
			.append(createLink("key_safe_dating_link", StringResources.antiscam_safe_dating))
			.append(" ")
			.append(getString(StringResources.antiscam_warning_part2))
			.append(" ")
			.append(createLink("key_terms_link", StringResources.antiscam_terms))
		);
		setPositiveText(getString(StringResources.ok));

		setButtons(DialogButton.POSITIVE);
	}


	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		// After the base view is set up, dialog_message can be found. Without a movement method a
		// TextView does not dispatch taps to its clickable spans.
		super.onViewCreated(view, savedInstanceState);
		((TextView) view.findViewById(ViewIds.dialog_message)).setMovementMethod(linkMethod);
	}


	@NonNull
	private SpannableString createLink(String tag, @StringRes int resId) {
		// The span covers the whole string and is exclusive at both ends, so text appended beside
		// it in the builder does not join the link.
		SpannableString safeDatingSpannableString = new SpannableString(getString(resId));
		int color = ContextCompat.getColor(getActivity(), ColorResources.accentColor);
		safeDatingSpannableString.setSpan(new AdvancedURLSpan(tag, false, color), 0,
			safeDatingSpannableString.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
		return safeDatingSpannableString;
	}


	final void disableTermsSection() {
		((DatingApplication) getActivity().getApplication()).getFragmentMediator().showStandardFragment("key_terms_section", false);
	}


	final void disableSafeDatingSection() {
		((DatingApplication) getActivity().getApplication()).getFragmentMediator().showStandardFragment("key_safe_dating", false);
	}

}
