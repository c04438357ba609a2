/*
 * Search criteria form: gender, an age range seek bar, online status, a video-only checkbox, and a
 * bottom slide panel that hosts the advanced criteria child fragment. The fragment keeps one
 * SearchData object; the views are set up from it, and collectSearchData writes the form back into
 * it. That data comes from saved state, or else from settings. A search passes the data through
 * resultListener, which by default is this fragment forwarding to searchListener, and then saves
 * it. The child fragment shares the same SearchData instance, so its edits appear here directly.
 */
package com.galbeto.sdk.ui.fragment.account;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.model.SearchData;
import com.galbeto.sdk.binding.SearchDataBindable;
import com.galbeto.sdk.ui.fragment.BaseFragment;
import com.galbeto.sdk.ui.fragment.SearchDataListener;
import com.galbeto.sdk.ui.widget.AgeRangeSeekBar;
import com.galbeto.sdk.ui.widget.GenderHolder;
import com.galbeto.sdk.ui.widget.util.SlidePanel;
import com.galbeto.sdk.ui.widget.util.SlidePanelFactory;
import com.galbeto.sdk.ui.widget.util.SlideSide;
import com.galbeto.sdk.util.Logger;
import com.rey.material.widget.CheckBox;

import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;

public class SearchCriteriaFragment extends BaseFragment implements SearchDataListener {

	protected final String logTag = "SearchFragment";
	protected final String advancedTag = "search_advanced_criteria_fragment_tag";
	private final String defaultTag = "";
	protected SearchData searchData;
	protected SearchDataListener searchListener;
	SearchDataListener resultListener;

	protected SearchFragment childFragment;
	protected View.OnClickListener searchClickListener = new SearchClickListener(this);
	private final SearchListener applyListener = new ParamsApplyListener(this);
	protected SlidePanel childFrameHelper;

	protected GenderHolder genderView;
	protected AgeRangeSeekBar<Integer> ageRangeBar;
	protected TextView ageRangeText;

	private TextView minAgeText, maxAgeText;

	protected int startAge;
	protected int endAge;
	protected Button searchButton;
	private boolean isGayApp;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// resultListener is resolved when the fragment attaches, so subclasses can override
		// getResultListener to send search results somewhere other than this fragment.
		resultListener = getResultListener();
	}

	protected SearchDataListener getResultListener() {
		return this;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(LayoutIds.fragment_search_criterias, container, false);
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// The params are read before the super call, and readSearchParams already needs getView()
		// because setupViews looks up the form views.
		readSearchParams(savedInstanceState);
		super.onActivityCreated(savedInstanceState);
	}

	protected void reloadParams() {
		// Passing null skips saved state. If searchData is already set it is kept as is, and only
		// the views are rebuilt from it.
		readSearchParams(null);
	}

	protected void readSearchParams(Bundle savedInstanceState) {
		Logger.log(logTag, "Reading search params");
		isGayApp = getResources().getBoolean(BoolResources.IsGayApp);
		loadSearchData(savedInstanceState);
		Profile profile = getApp().getUserManager().getCurrentUser();
		// When no gender is stored and the IsGayApp flag is off, the gender defaults to the one
		// the current user is looking for. With no logged-in profile, the gender stays unset.
		if(profile != null && searchData.getGender() == null && !isGayApp) {
			searchData.setGender(profile.getLookingFor().getGender());
		}
		setupViews();
	}

	protected void loadSearchData(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// The saved-state value takes priority. If the bundle has no entry, searchData becomes
			// null and falls back to settings below.
			searchData = savedInstanceState.getParcelable("extra_search_params");
		}
		
		if (searchData == null) {
			searchData = getApp().getSettingsManager().getSearchData();
		}
	}

	@SuppressWarnings("unused")
	public void onEvent(ChatUpdateEvent event) {
		// A ChatUpdateEvent rebuilds the form from the current search data. Events arrive only
		// between onStart and onStop, while the fragment is registered on the bus.
		reloadParams();
	}

	@Override
	public void onStart() {
		super.onStart();
		getEventBus().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		getEventBus().unregister(this);
	}

	/**
	 * Stores the seek bar selection with startAge <= endAge, swapping when the thumbs have
	 * crossed, e.g. min 40 and max 25 give 25 to 40.
	 */
	protected void updateAgeRange() {
		int currentStartAge = ageRangeBar.getSelectedMin();
		int currentEndAge = ageRangeBar.getSelectedMax();
		if (currentStartAge < currentEndAge) {
			startAge = currentStartAge;
			endAge = currentEndAge;
		} else {
			startAge = currentEndAge;
			endAge = currentStartAge;
		}
	}

	protected void setupAgeRangeBar() {
		ageRangeBar = (AgeRangeSeekBar<Integer>) getView().findViewById(ViewIds.search_menu_age);
		// The bar always spans 18 to 70, whatever the stored or default ages are.
		ageRangeBar.setRange(18, 70);
		ageRangeBar.setSelectableValues(new Integer[] {});
		ageRangeBar.setOnRangeChangeListener(new AgeRangeChangeListener(this));

		loadAgeRange();

		ageRangeBar.setSelectedMin(startAge);
		ageRangeBar.setSelectedMax(endAge);
	}

	protected void loadAgeRange() {
		// Zero for both ages means no range was stored, so the search manager's min and max ages
		// are used instead.
		if (searchData.getStartAge() == 0 && searchData.getEndAge() == 0) {
			startAge = getApp().getSearchManager().getMinAge();
			endAge = getApp().getSearchManager().getMaxAge();
		} else {
			startAge = searchData.getStartAge();
			endAge = searchData.getEndAge();
		}
	}

	protected void setupViews() {
		genderView = (GenderHolder) getView().findViewById(ViewIds.search_gender);
		// The gender selector is only preset when a gender is known and the IsGayApp flag is off;
		// otherwise it keeps its layout default.
		if (searchData.getGender() != null && !isGayApp) {
			genderView.setGender(searchData.getGender());
		}

		ageRangeText = (TextView) getView().findViewById(ViewIds.search_criterias_age_range);
		minAgeText = (TextView) getView().findViewById(ViewIds.age_range_min);
		maxAgeText = (TextView) getView().findViewById(ViewIds.age_range_max);

		setupAgeRangeBar();
		updateAgeText();

		setupExtraViews();
		setupOnlineStatus();

		searchButton = (Button) getView().findViewById(ViewIds.search_user_button);
		searchButton.setOnClickListener(searchClickListener);
		// Every setup adds a new advanced-criteria click handler with the advanced tag, and that
		// tag is the only one createChildFragment accepts.
		getView().findViewById(ViewIds.search_params_advanced).setOnClickListener(new AdvancedCriteriaClickListener(this, advancedTag));

		setupChildFrame();

		View lookingForContainer = getView().findViewById(ViewIds.looking_for_container);
		if (isGayApp && lookingForContainer != null) {
			lookingForContainer.setVisibility(View.GONE);
		}

		// The video-only row is shown only when the video send feature flag is on. Its checkbox,
		// if the layout has one, starts from the stored flag and writes clicks straight into
		// searchData.
		final boolean videoEnabled = getResources().getBoolean(BoolResources.video_send_feature_is_enabled);
		View videoContainer = getView().findViewById(ViewIds.search_with_video_container);
		if (videoContainer != null) {
			videoContainer.setVisibility(videoEnabled ? View.VISIBLE : View.GONE);

			final CheckBox checkbox = (CheckBox) getView().findViewById(ViewIds.search_with_video_checkbox);
			if (checkbox != null) {
				checkbox.setCheckedImmediately(searchData.isOnlyWithVideo());
				checkbox.setOnClickListener(new VideoOnlyClickListener(this, checkbox));
			}
		}
	}

	protected void setupChildFrame() {
		childFrameHelper = SlidePanelFactory.create(SlideSide.BOTTOM, getView().findViewById(ViewIds.search_params_child_frame), true);
	}

	protected void setupOnlineStatus() {
		final SearchDataBindable selector = (SearchDataBindable) getView().findViewById(ViewIds.online_status_selector);
		// When neither online nor new-only is set, search-all is turned on, so the selector always
		// has one option selected before it binds.
		if (!searchData.isOnline() && !searchData.isOnlyNew()) {
			searchData.setSearchAll(true);
		}
		selector.bindSearchData(searchData);
	}

	protected void updateAgeText() {
		// A layout with a combined age label uses it; otherwise it must provide the separate min
		// and max labels, or this throws a NullPointerException.
		if (ageRangeText != null) {
			ageRangeText.setText(String.format("", startAge, endAge));
		} else {
			minAgeText.setText(String.valueOf(startAge));
			maxAgeText.setText(String.valueOf(endAge));
		}
	}

	protected void syncAgeRange() {
		// Same normalisation as updateAgeRange; it runs just before the ages are copied into
		// searchData.
		int ageStart = ageRangeBar.getSelectedMin();
		int ageEnd = ageRangeBar.getSelectedMax();
		if (ageStart < ageEnd) {
			startAge = ageStart;
			endAge = ageEnd;
		} else {
			startAge = ageEnd;
			endAge = ageStart;
		}
	}

	protected void saveSearchParams() {
		getApp().getSettingsManager().setSearchData(searchData);
	}

	@Override
	public void acceptSearchData(SearchData data) {
		// The default result path ends here, and results are dropped when no search listener has
		// been set.
		if (searchListener != null) {
			searchListener.acceptSearchData(data);
		}
	}

	/**
	 * Mutates and returns the shared searchData object rather than a copy. It reads the gender
	 * view and seek bar, so the views must already exist.
	 */
	protected SearchData collectSearchData() {
		if (!isGayApp) {
			Gender gender = genderView.getGender();
			searchData.setGender(gender);
		}

		syncAgeRange();
		searchData.setStartAge(startAge);
		searchData.setEndAge(endAge);
		return searchData;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Without a view there are no form widgets to read, so nothing is saved and the next load
		// falls back to settings.
		if (getView() != null) {
			outState.putParcelable("extra_search_params", collectSearchData());
		}
		super.onSaveInstanceState(outState);
	}

	public void setSearchListener(SearchDataListener listener) {
		this.searchListener = listener;
	}

	protected void showChildFragment(SearchFragment fragment, String tag) {
		// The transaction is skipped when the same child instance is already shown, but the panel
		// is always opened.
		if (!fragment.equals(childFragment)) {
			getChildFragmentManager().beginTransaction().replace(ViewIds.search_params_child_frame, fragment, tag).commit();
			childFragment = fragment;
		}
		refreshChildFrame();
	}

	protected SearchFragment findChildFragment(String tag) {
		// The fragment is looked up by tag in getFragmentManager(), while showChildFragment adds
		// it through getChildFragmentManager().
		SearchFragment fragment = (SearchFragment) getFragmentManager().findFragmentByTag(tag);
		if (fragment == null) {
			fragment = createChildFragment(tag);
		}
		return fragment;
	}

	protected SearchFragment createChildFragment(String tag) {
		SearchFragment fragment;
		if (advancedTag.equals(tag)) {
			fragment = newChildFragment();
		} else {
			// Only the advanced tag is supported; any other tag fails fast here.
			throw new RuntimeException("Cant create fragment. Unknown tag: " + tag);
		}

		// The child gets the same SearchData instance and the apply listener, so a clear from the
		// child saves this data and refreshes the extra views.
		fragment.setSearchData(searchData);
		fragment.setListener(applyListener);
		return fragment;
	}

	protected AdvancedCriteriaFragment newChildFragment() {
		return new AdvancedCriteriaFragment();
	}

	protected void setupExtraViews() {
		// To override
	}

	public void refreshChildFrame() {
		// The panel is created lazily in case it is opened before setupViews has run.
		if (childFrameHelper == null) {
			setupChildFrame();
		}
		childFrameHelper.open();
	}
}
