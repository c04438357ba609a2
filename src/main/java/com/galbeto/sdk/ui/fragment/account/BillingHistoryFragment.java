/*
 * Shows the signed-in user's payment history and subscriptions. Once the activity is ready and the
 * user is logged in, updateViews sets the toolbar title, asks the auth manager for billing history
 * and shows a progress indicator tagged with TAG. onServerAction hides that indicator. On success,
 * handleResponse fills the history table and the subscription rows; on failure the empty view is
 * shown. The fragment registers with the auth manager and the event bus in onStart and unregisters
 * in onStop, and a ChatUpdateEvent repeats the whole request.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.fragment.BaseFragment;

import java.util.List;

import tn.network.core.models.data.BillingHistoryData;
import tn.network.core.models.data.BillingHistoryData.PaymentHistoryItem;
import tn.network.core.models.data.BillingHistoryData.PaymentSubscriptionsInfo;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.BillingHistoryAction;

public class BillingHistoryFragment extends BaseFragment {

	/**
	 * Tags this fragment's progress events so that its show and hide requests pair up.
	 */
	private final static String TAG = BillingHistoryFragment.class.getName();

	/**
	 * Expected payment status types; statusText maps each one to its own string and maps any other
	 * value to the undefined string.
	 */
	private final String freeStatus = "free";
	private final String paidStatus = "paid";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return inflater.inflate(LayoutIds.fragment_billing_history, container,
				false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

        // A logged-out user gets no request, and the fragment removes itself by popping the back
        // stack.
        if (getApp().getAuthManager().isLoggedIn()) {
            updateViews();
        } else {
            getFragmentManager().popBackStack();
        }

	}

	/**
	 * Runs on activity creation and again on every ChatUpdateEvent, so each call sends a fresh
	 * history request and shows progress again.
	 */
	protected void updateViews() {
		mainActivity().setToolbarTitle(
				getString(StringResources.payment_history_billing_history));
		requestHistory();




        // Skipped when the layout has no empty_image view.
        ImageView emptyImage = (ImageView) getView().findViewById(ViewIds.empty_image);
        if (emptyImage != null) {
            Profile profile = getApp().getUserManager().getCurrentUser();
            boolean isGayApp = getResources().getBoolean(
                    BoolResources.IsGayApp);
            // Example of the choice below: a female user where IsGayApp is true, or a male user
            // where it is false, gets the female picture; every other combination, including a
            // gender that is neither, gets the male picture.
            boolean isFemale = profile.getGender() == Gender.FEMALE;
            boolean isMale = profile.getGender() == Gender.MALE;

            // The empty-state picture depends on the user's gender and the app flavour
            emptyImage.setImageResource(isFemale && isGayApp || isMale && !isGayApp
                    ? DrawableResources.Favorites_EmptyView_Female
                    : DrawableResources.Favorites_EmptyView_Male);
        }

	}

	/**
	 * Progress is shown after the request is sent; onServerAction or onDetach hides it.
	 */
	private void requestHistory() {

		getApp().getAuthManager().requestBillingHistory();
		getEventBus().post(ProgressEvent.showEnabledProgress(TAG));
	}

	@Override
	public void onStart() {
		super.onStart();
		// Both registrations are undone in onStop, so the fragment listens only while it is
		// started.
		getApp().getAuthManager().register(this);
        getEventBus().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		getApp().getAuthManager().unregister(this);
        getEventBus().unregister(this);
	}

	/**
	 * Hides the progress from requestHistory before branching, so it is cleared on success and on
	 * failure alike. info_root is made visible before handleResponse checks the data.
	 */
	private void onServerAction(BillingHistoryAction action) {
		getEventBus().post(ProgressEvent.hideProgress(TAG));

		if (action.isSuccess()) {
			showInfo();
			handleResponse(action);
		} else {
            showError();
		}
	}

	private void showInfo() {

		getView().findViewById(ViewIds.info_root).setVisibility(View.VISIBLE);
	}

	/**
	 * Hides the info block but keeps its space, then shows the layout's android empty view.
	 */
	private void showError() {

		getView().findViewById(ViewIds.info_root).setVisibility(View.INVISIBLE);
		getView().findViewById(android.R.id.empty).setVisibility(View.VISIBLE);
	}

	private void showSubscriptions(BillingHistoryData data) {

		LinearLayout subscriptionsRoot = (LinearLayout) getView()
				.findViewById(ViewIds.subscriptions_root);
		TextView status = (TextView) getView().findViewById(
				ViewIds.membership_status);
		View statusPrompt = getView().findViewById(
				ViewIds.membership_status_prompt);
		View statusUpperDivider = getView().findViewById(
				ViewIds.membership_status_divider_top);
		View statusLowerDivider = getView().findViewById(
				ViewIds.membership_status_divider_bottom);

		// Rows from an earlier response are removed first, so repeated requests do not stack
		// duplicate rows.
		subscriptionsRoot.removeAllViews();

		// A null or empty list hides the whole membership status block together with the
		// subscriptions container.
		if (data.getSubscriptions() != null && !data.getSubscriptions().isEmpty()) {
			List<PaymentSubscriptionsInfo> subscriptions = data
					.getSubscriptions();
			for (PaymentSubscriptionsInfo subscription : subscriptions) {
				View statusSubscription = LayoutInflater
						.from(getApp())
						.inflate(LayoutIds.row_payment_subscription,
								null);
				TextView expiry = (TextView) statusSubscription
						.findViewById(ViewIds.membership_expiry);
				expiry.setText(subscription.getRepeatAt());
				TextView details = (TextView) statusSubscription
						.findViewById(ViewIds.membership_details);
				details.setText(subscription.getProduct());
				TextView isSubscriber = (TextView) statusSubscription
						.findViewById(ViewIds.membership_subscriber);

				isSubscriber.setText(subscription.isActive() ? StringResources.yes
						: StringResources.no);
				Button cancelButton = (Button) statusSubscription
						.findViewById(ViewIds.button_cancel_subscription);
				// Each row's cancel button is built with that subscription's order ID.
				cancelButton.setOnClickListener(new CancelSubscriptionClickListener(this, subscription.getOrderId()));

				subscriptionsRoot.addView(statusSubscription);
			}

			// The status text keeps its layout value when the response has no payment status.
			if (null != data.getPaymentStatus()) {
				status.setText(statusText(data.getPaymentStatus().getType()));
			}
		} else {
			status.setVisibility(View.GONE);
			statusPrompt.setVisibility(View.GONE);
			statusUpperDivider.setVisibility(View.GONE);
			statusLowerDivider.setVisibility(View.GONE);
			subscriptionsRoot.setVisibility(View.GONE);
		}

	}

	private void showPaymentHistory(BillingHistoryData data) {
		// Without a history list the error state is shown, and handleResponse still calls
		// showSubscriptions afterwards.
		if (data.getPaymentHistory() == null) {
            showError();
			return;
		}

		TableLayout history = (TableLayout) getView().findViewById(
				ViewIds.history_list);
		// Clears old rows so that a repeated response replaces the table instead of appending to
		// it.
		history.removeAllViews();
		LayoutInflater i = LayoutInflater.from(getActivity());

        for (PaymentHistoryItem item : data.getPaymentHistory()) {
			TableRow row = (TableRow) i
					.inflate(LayoutIds.row_payment_history, null);
			TextView purchase_time = (TextView) row
					.findViewById(ViewIds.purchase_time);
			// A null or empty add date hides the time cell instead of showing a blank.
			if (TextUtils.isEmpty(item.getAddDate()))
				purchase_time.setVisibility(View.GONE);
			else
				purchase_time.setText(item.getAddDate());
			TextView purchase_desc = (TextView) row
					.findViewById(ViewIds.purchase_desc);
			purchase_desc.setText(item.getPaymentDesc());
			TextView type = (TextView) row.findViewById(ViewIds.type_desc);
			type.setText(item.getProcessed());
			TextView statusText = (TextView) row
					.findViewById(ViewIds.purchase_status);
			statusText.setText(item.getStatus());

			TextView amountText = (TextView) row
					.findViewById(ViewIds.purchase_amount);
            amountText.setText(item.getAmount());

            history.addView(row);
		}
	}

	/**
	 * Runs only after showInfo, so when data is null the info block stays visible with whatever it
	 * held before.
	 */
	private void handleResponse(BillingHistoryAction action) {

		BillingHistoryData data = action.getResponse().getData();
		if (data == null)
			return;
		showPaymentHistory(data);
		showSubscriptions(data);
	}

	/**
	 * Expects a non-null type. For example, "paid" yields payment_history_status_paid, while
	 * "trial" falls through to payment_history_status_undefined.
	 */
	private String statusText(String status) {
		if (status.equals(freeStatus)) {
			return getString(StringResources.payment_history_status_free);
		} else if (status.equals(paidStatus)) {
			return getString(StringResources.payment_history_status_paid);
		} else {
			return getString(StringResources.payment_history_status_undefined);
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Hides any progress left from an unanswered request and restores the settings toolbar
		// title as the fragment leaves.
		getEventBus().post(ProgressEvent.hideProgress(TAG));
		mainActivity().setToolbarTitle(
				getString(StringResources.settings));
	}

	private MainActivity mainActivity() {
		return (MainActivity) getActivity();
	}

    /**
     * A chat update reruns updateViews, which repeats the title, request and empty-image steps.
     */
    public void onEvent(ChatUpdateEvent chatUpdateEvent) {
        updateViews();
    }
}
