/*
 * Base for the registration form. It binds the email, gender, password and birthday inputs, the
 * terms text and the buttons. It then fills them from registration data taken from the arguments,
 * the saved state or the settings manager, tried in that order. Form values are written back into
 * that data and saved to settings on each stop and state save. submitRegistration validates
 * gender, login, birthday and password, then applies a limit on repeated attempts, and only then
 * shows a progress dialog and passes the data to the session manager. BirthdayClickListener,
 * BirthdayPickerCallback and RegistrationLinkHandler reach back into its fields and
 * package-private methods.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.ColorResources;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.RegistrationData;
import com.galbeto.sdk.ui.widget.logininput.EmailInputView;
import com.galbeto.sdk.ui.widget.logininput.RegistrationInput;
import com.galbeto.sdk.ui.widget.util.TextColorHelper;
import com.galbeto.sdk.util.AppUtils;
import com.galbeto.sdk.util.FormUtils;
import com.galbeto.sdk.util.linkMovementMethods.ClickableLinkMovement;

import java.util.Calendar;
import java.util.Date;

import tn.network.core.models.data.profile.Gender;
import tn.phoenix.api.actions.GeoExampleLocationAction;

public abstract class RegistrationFragment extends BaseFragment {

	public EmailInputView emailInput;
	protected EditText passwordField;
	protected RegistrationInput genderInput;
	protected RegistrationInput loginInput;
	protected EditText birthdayField;
	protected RegistrationData registrationData;
	/**
	 * Marks fields with the error colour in showError; its default and error colours are set in
	 * onCreate, before any view is bound.
	 */
	protected TextColorHelper textHelper;

	private View registerButton;
	private View backButton;

	protected abstract int getLayoutId();

	private final int maxAttempts = 2;
	/**
	 * Five minutes: 1000 × 60 × 5 = 300000 ms, counted from the stored time of the first attempt.
	 */
	private final int attemptWindowMillis = 1000 * 60 * 5;
	/**
	 * Once the stored attempt count reaches this value, checkRegistrationAttempts refuses new
	 * attempts until the window has passed.
	 */
	private final int minAttempts = 2;

	/**
	 * These handlers are created during construction and keep a reference to this fragment; they
	 * touch its views only when clicked.
	 */
	private ClickableLinkMovement linkHandler = new RegistrationLinkHandler(this);
	protected View.OnClickListener birthdayClickListener = new BirthdayClickListener((this));

	private View.OnClickListener registerClickListener = new RegisterClickListener(this);

	private View.OnClickListener backClickListener = new RegistrationBackClickListener(this);

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		textHelper = new TextColorHelper();
		int textColor = getResources().getColor( ColorResources.auth_textColorPrimary );
		int errorColor = getResources().getColor( ColorResources.auth_errorColor );
		textHelper.setDefaultColor( textColor );
		textHelper.setErrorColor( errorColor );
	}

	@Override
	public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
		super.onViewCreated( view, savedInstanceState );
		initLayoutHelper();
		getApp().getGcmManager().attachView( view );
	}

	protected void initLayoutHelper() {
		getApp().getFacebookManager().attachLoginButton( getView() );
	}

	@SuppressWarnings("unused")
	public void onServerAction( final GeoExampleLocationAction action ) {
		if( action.isSuccess() ){
			// A non-empty example location from a successful response replaces the stored
			// location; an empty or failed response leaves it unchanged.
			final String location = action.getResponse().getData().getExampleLocation();
			if( !TextUtils.isEmpty( location ))
				registrationData.setLocation( location );
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		getApp().getAnalyticsManager().trackPage( GATracking.Pages.REGISTRATION );
		// Paired with unregister in onStop.
		getApp().getAuthManager().register( this );
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState ) {
		super.onActivityCreated( savedInstanceState );
		// Order matters: views must be bound before fillForm writes into them, and
		// registrationData must be loaded before fillForm reads it.
		bindViews();
		loadRegistrationData( savedInstanceState );
		fillForm( registrationData );
	}

	private void loadRegistrationData( Bundle savedInstanceState ) {
		// Data already held by this instance wins over both the bundles and the settings copy, so
		// in-memory edits survive a rebuilt view.
		if( registrationData == null ) {
			// Try to read from arguments
			registrationData = readRegistrationData( getArguments(), savedInstanceState );

			// Fallback: read from SettingsManager
			if( registrationData == null )
				registrationData = getApp().getSettingsManager().getRegistrationData();
		}
	}

	@Override
	public void onSaveInstanceState( final Bundle outState ) {
		// collectFormData reads the bound views, so it runs only while attached; whatever data is
		// already held is still written to the bundle.
		if( isAdded() ){
			persistRegistration();
		}

		if( registrationData != null ) {
			outState.putParcelable( RegistrationData.class.getName(), registrationData );
		}

		super.onSaveInstanceState( outState );
	}

	@Override
	public void onStop() {
		// Saves the form before unregistering; the settings copy is the fallback that
		// loadRegistrationData uses when no bundle holds data.
		persistRegistration();
		getApp().getAuthManager().unregister( this );
		super.onStop();
	}

	protected void persistRegistration() {
		if (registrationData == null) {
			// Gives collectFormData an object to write into if nothing was loaded yet.
			registrationData = new RegistrationData();
		}

		collectFormData();
		getApp().getSettingsManager().saveRegistrationData( registrationData );
	}

	protected boolean validateForm() {
        // Checks stop at the first failure, so only one error is shown. Because of short-circuit
        // evaluation, the attempt limit, and its analytics, runs only after every field check has
        // passed.
        if (!genderInput.isValid()) {
            showErrorRes(StringResources.error_choose_gender);
            return false;

        } else if (!loginInput.isValid()) {
            showErrorRes(StringResources.notification_email_or_password_only);
            return false;

		} else if (
				!validateInput() ||
				!checkRegistrationAttempts()
		) {
			return false;
		}
		return true;
	}

	protected void collectFormData() {
		// Layouts without a password field keep whatever password the data already holds.
		if (passwordField != null)
			registrationData.setPassword( getPasswordText() );

		genderInput.saveTo( registrationData );
		loginInput.saveTo( registrationData );
		prepareLoginData();
	}

	protected void prepareLoginData() {
		// The login is set to the email. The target gender is the opposite of the chosen one: MALE
		// gives FEMALE, and any other value, including null, gives MALE.
		registrationData.setLogin( registrationData.getEmail() );
		final Gender oppositeGender = (registrationData.getGender() == Gender.MALE ? Gender.FEMALE : Gender.MALE);
		registrationData.setTargetGender( oppositeGender );
	}

	protected String getPasswordText() {
		return passwordField.getText().toString();
	}

	public void bindViews() {
		emailInput = (EmailInputView) getView().findViewById( ViewIds.email_input );
		// The email view also serves as the login input, so emailInput and loginInput refer to the
		// same object.
		loginInput = (RegistrationInput) emailInput;

		setupBirthdayField();

		View genderInputGroup = getView().findViewById( ViewIds.registration_gender );

		// When hidden, the gender group is still bound below, so validation, saving and filling
		// still go through it.
		if ( getResources().getBoolean( BoolResources.IsGayApp ) && genderInputGroup != null ) {
			genderInputGroup.setVisibility( View.GONE );
		}

		genderInput = (RegistrationInput) genderInputGroup;

		registerButton = getView().findViewById( ViewIds.registration_button_registration );
		registerButton.setOnClickListener( registerClickListener );

		passwordField = (EditText) getView().findViewById( ViewIds.registration_password );

		setupTerms();
		setupBackButton();

		getApp().getAuthManager().prepareRegistration();
	}

	protected void setupBackButton() {
		backButton = getView().findViewById(ViewIds.btn_reg_back);
		if ( backButton != null )
			backButton.setOnClickListener( backClickListener );
	}

	protected void setupBirthdayField() {
		birthdayField = (EditText) getView().findViewById( ViewIds.registration_birthday );
		birthdayField.setOnClickListener( birthdayClickListener );
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
		return inflater.inflate( getLayoutId(), container, false );
	}

	protected void setupTerms() {
		final SpannableStringBuilder text = buildTermsText();

		final TextView termsView = (TextView) getView().findViewById( ViewIds.registration_terms );

		if( termsView != null ) {
			// The SPANNABLE buffer keeps the link spans, and the movement method is the link
			// handler, whose onLinkClicked matches the span keys.
			termsView.setText( text, TextView.BufferType.SPANNABLE );
			termsView.setMovementMethod( linkHandler );
		}
	}

	/**
	 * Produces p1 + terms link + p2 + privacy link, with each link span covering the whole of its
	 * inserted string.
	 */
	protected SpannableStringBuilder buildTermsText() {
		final SpannableStringBuilder text = new SpannableStringBuilder();

		text.append( getString( StringResources.registration_terms_p1 ) );

		// Terms link
		final SpannableString termsLink = new SpannableString( getString( StringResources.registration_terms ) );
		// The span's URL is not a web address but the key KEY_TERMS_LINK, which
		// RegistrationLinkHandler compares to pick the screen.
		termsLink.setSpan( createLinkSpan( RegistrationLinkHandler.KEY_TERMS_LINK ), 0, termsLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
		text.append( termsLink );

		text.append( getString( StringResources.registration_terms_p2 ) );

		// Privacy link
		final SpannableString privacyLink = new SpannableString( getString( StringResources.registration_terms_privacy_policy ) );
		privacyLink.setSpan( createLinkSpan( RegistrationLinkHandler.KEY_PRIVACY_LINK ), 0, privacyLink.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
		text.append( privacyLink );

		return text;
	}

	protected URLSpan createLinkSpan( final String url ) {
		return new URLSpan( url );
	}

	/**
	 * @param arguments     fragment's arguments
	 * @param savedInstanceState  saved state
	 * @return null if no registration data present in the given bundles
	 */
	private RegistrationData readRegistrationData( Bundle arguments, Bundle savedInstanceState ) {
		RegistrationData regData = null;

		if( arguments != null ) {
			// Restore from Arguments
            regData = arguments.getParcelable(RegistrationData.class.getName());
            // Data passed in the arguments is submitted at once: register shows the progress
            // dialog and calls the session manager before the form is even filled.
            if (regData != null)
                register(regData);
        }

		// The saved state is read only when the arguments are absent or hold no data.
		if( regData == null && savedInstanceState != null ) {
			// Restore from SavedInstanceState
			regData = savedInstanceState.getParcelable( RegistrationData.class.getName() );
		}

		return regData;
	}

	protected void fillForm( RegistrationData regData ) {
		genderInput.loadFrom( regData );
		loginInput.loadFrom( regData );

		// A birthday time of 0 means none was chosen, so the field keeps its hint.
		if ( regData.getBirthdayTime() != 0) {
			setBirthdayText( formatBirthday( regData.getBirthdayTime() ) );
		}
	}

	protected void setBirthdayText( final String text ) {
		birthdayField.setText( text );
	}

	protected void setBirthdayHintColor( final int color ) {
		birthdayField.setHintTextColor( color );
	}

	/**
	 * @return true if all input is valid, false otherwise
	 */
	protected boolean validateInput() {
		boolean isValidInput;

		// The password is checked only after the birthday passes, so at most one error is shown.
		isValidInput = validateBirthday();

		// Validate password
		if (isValidInput) {
			isValidInput = validatePassword( passwordField );
		}

		return isValidInput;
	}

	protected boolean validateBirthday() {
		final long time = registrationData.getBirthdayTime();

		// A zero time means no date was ever picked; the hint turns red because the field is still
		// empty.
		if( time == 0 ) {
			setBirthdayHintColor( getResources().getColor( ColorResources.auth_errorColor ) );
			showError( getString( StringResources.notification_birthday_empty ), birthdayField );
			return false;
		}

		if( !FormUtils.isAllowedBirthday( time ) ) {
			showError( getString( StringResources.notification_birthday_not_allowed ), birthdayField );
			return false;
		}

		return true;
	}

	protected boolean validatePassword( final EditText passwordField ) {
		final String password = passwordField.getText().toString();
		if( !AppUtils.isPasswordValid( getApp(), password ) ) {
			final int minPL = AppUtils.getMinPasswordLength( getApp() );
			final int maxPL = AppUtils.getMaxPasswordLength( getApp() );
			// The template receives the minimum and maximum lengths as its two format arguments;
			// for example, limits of 6 and 20 fill in 6 and 20.
			final String msg = String.format( getApp().getString( StringResources.notification_password_length ), minPL, maxPL );
			showError( msg, passwordField );
			return false;
		}

		return true;
	}

	protected void showError( final String msg, final EditText errorEditText ) {
		// A null field, as passed by showErrorRes, shows only the message and marks no field.
		if( errorEditText != null )
			textHelper.markError( errorEditText );
		getApp().getUiHelper().showErrorMessage( msg );
	}

	protected void showErrorRes( final int msgRes ) {
		showError( getString( msgRes ), null );
	}

	protected void submitRegistration() {
		if( validateForm() ){
			collectFormData();
			register( registrationData );
		}
	}

	public void register( RegistrationData regData ) {
		if ( getActivity() != null ) {
			getUiNotifier().showProgressDialog( "Connection", getString( StringResources.notification_connecting ) );
		}
		// Created on first use; it answers the RegistrationAction (saved login, funnel, follow-ups).
		getApp().getRegistrationManager();
		getApp().getAuthManager().register( regData );
	}

	String formatBirthday( final long birthdayMillis ) {
		// The medium date format follows the device locale, so the same millis can read
		// differently on different devices.
		final java.text.DateFormat dateFormat = DateFormat.getMediumDateFormat( getActivity().getApplicationContext() );
		return dateFormat.format( new Date( birthdayMillis ) );
	}

	/**
	 * Returns the stored birthday if it lies at least 18 years and one day before today, otherwise
	 * that limit. For example, a birthday 20 years back is returned unchanged, while a birthday 17
	 * years back, or 0, returns the limit.
	 */
	long getMinBirthdayMillis() {
		final long birthday = registrationData.getBirthdayTime();

		final Calendar calendar = Calendar.getInstance();
		calendar.add( Calendar.YEAR, -18 );
		// One more day back from the 18-year limit
		calendar.add( Calendar.DAY_OF_YEAR, -1 );

		return birthday == 0 || birthday > calendar.getTimeInMillis() ? calendar.getTimeInMillis() : birthday;
	}

	protected void goBack() {
		// The keyboard is hidden before the back press hands control to the previous screen.
		getMediator().hideKeyboard(getActivity());
		getActivity().onBackPressed();
	}

	public boolean isSkippable() {
		return false;
	}

	protected boolean checkRegistrationAttempts() {
		boolean allowed = true;

		// Example: with a count of 2 and a first attempt 3 minutes ago, the attempt is refused;
		// with the first attempt 6 minutes ago, the count is reset and the attempt allowed. A
		// count of 0 or 1 is allowed without any time check.
		int attempts = getApp().getSettingsManager().getRegistrationAttempts();
		if ( attempts >= minAttempts ) {

			long timeAttemptStarted = getApp().getSettingsManager().getFirstAttemptTime();
			long currentTime = System.currentTimeMillis();
			boolean wasNotTooLongAgoToReset = currentTime - timeAttemptStarted < attemptWindowMillis;

			if ( wasNotTooLongAgoToReset ) {
				String errorMsg = getString( StringResources.registration_attempt_denied );
				getApp().getUiHelper().showErrorMessage( errorMsg );
				allowed = false;
			} else {
				// The window has passed: the stored attempts are reset and this attempt is
				// allowed.
				getApp().getSettingsManager().resetRegistrationAttempts();
			}
		}

		GATracking.Category category;

		if ( allowed ) {
			category = GATracking.Category.REGISTRATION_ALLOWED;
		} else {
			category = GATracking.Category.REGISTRATION_DENIED;
			// Refused attempts send this custom event in addition to the category event below.
			getApp().getAnalyticsManager().trackEvent( GATracking.CustomEvent.REGISTRATION_CLICK_JOINBTN_ERRQ );
		}

		// Every check that reaches this point is reported, allowed or denied, with action CLICK
		// and label REGISTRATION_ATTEMPT.
		trackRegistrationCategory( category );

		return allowed;
	}

	private void trackRegistrationCategory( GATracking.Category category ) {
		GATracking.Action action = GATracking.Action.CLICK;
		GATracking.Label label = GATracking.Label.REGISTRATION_ATTEMPT;

		getApp().getAnalyticsManager().trackEvent( category, action, label );
	}

}
