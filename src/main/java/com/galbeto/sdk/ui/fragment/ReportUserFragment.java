/*
 * Lets a logged-in user report another profile by picking a reason. setupViews reads the reported
 * profile, the reason list and an optional preselected reason id from the arguments, then fills
 * the header. It builds the reason list with a footer text field that appears only for the "other"
 * reason. Item clicks, reason selection and submission go to helper listener objects built with
 * this fragment. The ReportUserAction result pops the screen, then shows a success dialog or an
 * error.
 */
package com.galbeto.sdk.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.events.HideProgressEvent;
import com.galbeto.sdk.events.ProgressEvent;
import com.galbeto.sdk.manager.SessionManager;
import com.galbeto.sdk.model.GATracking.Pages;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.adapter.PositionSelectedListener;
import com.galbeto.sdk.ui.adapter.ReportReasonAdapter;
import com.galbeto.sdk.ui.widget.SquareUserPhotoSection;

import java.util.ArrayList;

import tn.network.core.models.data.Property;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.profile.Profile;
import tn.network.core.models.data.reportUser.ReportUserReasonsData;
import tn.phoenix.api.actions.reportUser.ReportUserAction;

public class ReportUserFragment extends BaseMainFragment {

	static final String TAG = ReportUserFragment.class.getName();
	private final String userExtraKey = "extras_user";  
	protected ListView reasonList;   
	protected ArrayList<Property> properties;
    SessionManager sessionManager; 
	protected TextView promptView;
	protected Profile reportedUser; 
    protected Profile currentUser;
    protected ReportReasonAdapter reasonAdapter;
    protected Button continueButton;    
    /**
     * Id of the reason that makes selectReason reveal the footer text field.
     */
    protected final String OTHER_REASON_ID = "7";
    /**
     * Reason preselected through the arguments, or null.
     */
    String currentReasonId;
    
    @Override
    protected int getLayoutId() {
		return LayoutIds.fragment_report_user;
	}    
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		sessionManager = getApp().getAuthManager();
		((MainActivity) getActivity()).setCurrentFragment(this);
		// When logged in, setupViews re-reads the arguments and replaces this restored profile.
		restoreReportedUser(savedInstanceState);
		if(sessionManager.isLoggedIn()){
			setupViews();
		}
	}
	
	private void restoreReportedUser(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey(userExtraKey)) {
			reportedUser = (Profile) savedInstanceState.getParcelable(userExtraKey); 
		}
	}
	
	protected void readArguments() {
		Bundle args = getArguments();
		reportedUser = args.getParcelable(Profile.class.getName());
		// A cached copy from the user manager replaces the parceled profile when present.
		Profile cachedProfile = getApp().getUserManager().getProfile(reportedUser.getId());
		if(cachedProfile != null){
		    reportedUser = cachedProfile;
		}
		properties = args.getParcelableArrayList(Property.class.getName());
		currentReasonId = args.getString("current_reason_id");
	}

	protected void setupViews() {
		readArguments();
		// currentUser also points at the reported profile, so the header shows that user's login,
		// age and location.
		currentUser = reportedUser;
		continueButton = (Button) getView().findViewById(ViewIds.button_continue);
		promptView = (TextView) getView().findViewById(ViewIds.report_reasons_prompt);
		reasonList = (ListView) getView().findViewById(ViewIds.reason_list);
		SquareUserPhotoSection imageAvatarView = (SquareUserPhotoSection) getView().findViewById(ViewIds.user_avatar);
		TextView userScreenname = (TextView) getView().findViewById(ViewIds.user_screenname);
		TextView userLocation = (TextView) getView().findViewById(ViewIds.user_location);
        String explanation = getString(StringResources.report_user_explanation);
		// The footer is added only once, so repeated setupViews calls, such as after a
		// ChatUpdateEvent, keep a single text field.
		if (reasonList.getFooterViewsCount() == 0) {
			addOtherReasonFooter();
		}
		// The cast requires any override of createAdapter to return a ReportReasonAdapter.
		reasonAdapter = (ReportReasonAdapter) createAdapter();
		reasonList.setAdapter(reasonAdapter);	
		continueButton.setOnClickListener(getContinueClickListener());
		reasonList.setOnItemClickListener(getItemClickListener());
		imageAvatarView.setProfile(reportedUser);
		userScreenname.setText(currentUser.getLogin() + ", " + currentUser.getAge());
		userLocation.setText(currentUser.getGeo().getCity() + ", "  + currentUser.getGeo().getCountry());
		// The explanation string is formatted with the reported user's login.
		promptView.setText(String.format(explanation, reportedUser.getLogin()));
		if (currentReasonId != null) {
		    selectReasonById(currentReasonId);
		}
		reasonAdapter.setPositionSelectedListener(reasonSelectListener);
	}

	protected void addOtherReasonFooter() {
		View footer = LayoutInflater.from(getActivity()).inflate(LayoutIds.footer_report_user, null); 
		otherReasonEdit = (TextView) footer.findViewById(ViewIds.report_other_edit_text);
		otherReasonEdit.setVisibility(View.GONE);
		reasonList.addFooterView(footer);
	}
	
	private void selectReasonById(String reasonId) {
	    // The value -1 marks "not found". The first reason with a matching id wins, and an unknown
	    // id selects nothing.
	    int reasonPosition = -1;
	    for (Property reason : properties) {
	        if (reason.getId().equals(reasonId)) {
	            reasonPosition = properties.indexOf(reason);
	            break;
	        }
	    }
	    if (reasonPosition != -1) {
	        selectReason(reasonPosition);
	    }
	}
	    
    private TextView otherReasonEdit;
    
    PositionSelectedListener reasonSelectListener = new ReasonItemCallbackAdapter(this);

    protected View.OnClickListener getContinueClickListener() {
        return continueClickListener;
    }
	
	private View.OnClickListener continueClickListener = new ReportSubmitClickListener(this);
  
    protected int getCheckedReasonPosition() {
        // ListView returns INVALID_POSITION when no item is checked or the list is not in single
        // choice mode.
        return reasonList.getCheckedItemPosition();
    }

    protected String getOtherReasonText() {
        return otherReasonEdit.getText().toString();
    }
	
	public void onServerAction(ReportUserAction action){
		// The screen is closed before the result is checked, so the dialogs open after the back
		// stack has been popped.
		closeReportScreen();
		if (action.isSuccess()){
			getUiNotifier().showPositiveDialog(null, null, getResources().getString(StringResources.report_user_dialog_success_title), getResources().getString(StringResources.report_user_dialog_success_text));
		} else {
		    if (isMessageTooShort(action.getResponse())) {
		        getUiNotifier().showErrorMessage(getString(StringResources.report_user_dialog_message_too_short));
		    } else {
			    getUiNotifier().showErrorOccurredDialog();
		    }
		}
	}
	
	private boolean isMessageTooShort(ServerResponse<ReportUserReasonsData> response) {
	    // A too-short message is recognised only by this key in the response meta description; a
	    // null anywhere along the way yields false.
	    return response != null && response.getMeta() != null && response.getMeta().getDescription() != null 
	            && response.getMeta().getDescription().containsKey("message_too_short_or_long");
	}
	
	protected AdapterView.OnItemClickListener getItemClickListener() {
        return itemClickListener;
    }

	private AdapterView.OnItemClickListener itemClickListener = new ReasonItemClickListener(this);
    
     @Override
     public void onEvent(HideProgressEvent event){
    	// Every HideProgressEvent shows the error dialog.
    	getUiNotifier().showErrorOccurredDialog();
    }

	protected void selectReason(int position) {
		continueButton.setEnabled(true);
		reasonList.setItemChecked(position, true);
        // The position indexes properties directly, so it must not point at the footer.
        final boolean reasonOtherIsChosen = OTHER_REASON_ID.equals(properties.get(position).getId());
        int otherReasonEditVisibility;
        if (reasonOtherIsChosen) {
            otherReasonEditVisibility = View.VISIBLE;
        }
        else {
            otherReasonEditVisibility = View.GONE;
        }
        getOtherReasonView().setVisibility(otherReasonEditVisibility);
        if (reasonOtherIsChosen) {
            // With no header views, position getCount() is the footer that holds the text field.
            reasonList.smoothScrollToPosition(reasonAdapter.getCount());
            getOtherReasonView().requestFocus();
        }
	}
	
	protected View getOtherReasonView() {
	    return otherReasonEdit;
	}
	
	protected BaseAdapter createAdapter() {
		return new ReportReasonAdapter(getActivity(), properties);
	}

	private void closeReportScreen() {
		// The progress is hidden under the same TAG used to show it.
		getEventBus().post(ProgressEvent.hideProgress(TAG));
		getActivity().getSupportFragmentManager().popBackStack();
	}
	
	@Override
	public String getAppName() {
		return getString(StringResources.report);
	}

	@Override
	protected Pages getPage() {
		return Pages.REPORT_USER;
	}
	
	@Override
	public void onEvent(ChatUpdateEvent eventLogin) {
		super.onEvent(eventLogin);
		// Rebuilds the views after a chat update, reading the arguments again.
		setupViews();
	}
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the key that restoreReportedUser reads.
        outState.putParcelable(userExtraKey, reportedUser);
    }
    
	@Override
	public String getMenuItemKey() {
		// Key for a screen that has no menu item.
		return "NOT_PRESENT_IN_MENU";
	}
    
}
