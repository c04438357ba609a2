/*
 * Shows one private conversation and serves as the view for a presenter built in onCreate from the
 * profile stored under key_profile. The presenter drives the screen through view callbacks, which
 * toggle overlays: the payment layers, promotion layer, blocked and reported popups, and the
 * video-declined popup. User input reaches the presenter through small listener objects that read
 * this fragment's package-visible fields. The presenter follows the lifecycle: onStart subscribes
 * it, onStop unsubscribes it, and onSaveInstanceState lets it write state before super saves the
 * rest.
 */
package com.galbeto.sdk.ui.communications;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.galbeto.sdk.BoolResources;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.LayoutIds;
import com.galbeto.sdk.MenuResourceIds;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.ui.fragment.BaseMainFragment;
import com.galbeto.sdk.chat.mailtype.PresenterContract;
import com.galbeto.sdk.chat.view.MailView;
import com.galbeto.sdk.listeners.ChatDataListener;
import com.galbeto.sdk.events.ChatRefreshEvent;
import com.galbeto.sdk.events.chat.AdapterRefreshEvent;
import com.galbeto.sdk.handler.ChatActionHandler;
import com.galbeto.sdk.manager.MessageType;
import com.galbeto.sdk.model.ChatReadRestriction;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.MailMessage;
import com.galbeto.sdk.model.VideoMailMessage;
import com.galbeto.sdk.model.payment.PaymentZone;
import com.galbeto.sdk.module.sendphoto.ProfileSendPhotoSheet;
import com.galbeto.sdk.module.uploadvideo.VideoSendFragment;
import com.galbeto.sdk.module.uploadvideo.widget.VideoView;
import com.galbeto.sdk.ui.widget.UserPhotoSection;
import com.galbeto.sdk.ui.widget.ProgressImageSwitcher;
import com.galbeto.sdk.ui.widget.SenderSection;
import com.galbeto.sdk.ui.widget.communication.OnImageMessageListener;
import com.galbeto.sdk.ui.widget.communication.UpToSendPhotoBanner;
import com.galbeto.sdk.ui.widget.communication.VideoClickListener;

import tn.network.core.models.data.ImbVideo;
import tn.network.core.models.data.profile.Profile;

/**
 * The package-visible fields photoPicker, videoUploader, promotionLayer and presenter are read by
 * the listener classes in this package. They stay null until onCreate or initChatViews assigns
 * them, and onDestroyView nulls photoPicker and videoUploader again.
 */
public class PrivateChatFragment extends ActiveChatFragment implements ChatDataListener, MailView
{
    ProfileSendPhotoSheet photoPicker;

    VideoSendFragment videoUploader;
    View    promotionLayer;

    private TextView emptyText;
    private VideoView videoPreview;
    PresenterContract presenter;
    private View videoDeclinedPopup;

    /**
     * Each listener is created with the fragment itself, so it exists before any view does and is
     * reused across view recreation.
     */
    private View.OnClickListener toolbarAvatarListener = new ToolbarClickListener(this);
    private View.OnClickListener messageClickListener = new MessageClickListener(this);
    private View.OnClickListener photoUpgradeListener = new ViewSentPhotosClickListener(this);
    private View.OnClickListener videoUpgradeListener = new ViewSentVideosClickListener(this);
    private View.OnClickListener promotionCloseListener = new ReadStatusBannerCloseListener(this);
    private View.OnClickListener promotionClickListener = new ReadStatusBannerClickListener(this);
    private View.OnClickListener reportCancelListener = new CancelReportClickListener(this);
    private View.OnClickListener paymentLayerListener = new PayBannerClickListener(this);

    private ChatActionHandler chatActionHandler = new ChatActionListener(this);
    private OnImageMessageListener imageMessageListener = new ImageMessageListener(this);
    private VideoClickListener videoMessageListener = new VideoMessageListener(this);
    private RecyclerView.OnScrollListener scrollListener = new ChatScrollListener(this);

    private View photoPaymentLayer;
    private View videoPaymentLayer;
    private CommunicationPaymentLayerWidget paymentLayer;
    /**
     * Alpha applied to the empty text, so it appears at half opacity.
     */
    private final float disabledAlpha = 0.5f;
    private Toolbar toolbar;
    protected UpToSendPhotoBanner photoBanner;

    /**
     * Stores the profile under key_profile, which onCreate and initChatViews both read back from
     * the arguments. The fragment therefore needs this argument, as this method supplies it.
     */
    public static PrivateChatFragment newInstance(Profile user)
    {
        PrivateChatFragment result = new PrivateChatFragment();

        Bundle bndl = new Bundle();
        bndl.putParcelable("key_profile", user);
        result.setArguments(bndl);

        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Created once per fragment instance; the presenter receives this fragment as its view and
        // the chat mate profile from the arguments.
        presenter = getApp().getPresenterFactory().createPresenter(this,
                (Profile) getArguments().getParcelable("key_profile"));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The layout must provide a CommunicationPaymentLayerWidget under payment_layer; otherwise
        // the cast fails, or the next line throws NullPointerException.
        paymentLayer = (CommunicationPaymentLayerWidget)view.findViewById(ViewIds.payment_layer);

        paymentLayer.setPayClickListener(paymentLayerListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Enables the options-menu callbacks, which inflate menu_private_chat and let the
        // presenter adjust its items.
        setHasOptionsMenu(true);
    }

    @Override
    protected void initChatViews()
    {
        super.initChatViews();

        // Every view here is looked up through getView, so this method needs the fragment's view
        // to exist already.
        photoBanner = (UpToSendPhotoBanner) getView().findViewById(ViewIds.up_to_send_photo_banner);
        // A new picker and uploader are made on each view initialisation, matching onDestroyView,
        // which drops them.
        photoPicker = new ProfileSendPhotoSheet();
        videoUploader = new VideoSendFragment();

        emptyText = (TextView)getView().findViewById(ViewIds.empty_text);

        photoPaymentLayer = getView().findViewById(
                ViewIds.photo_send_payment_layer_root);
        videoPaymentLayer = getView().findViewById(
                ViewIds.video_send_payment_layer_root);

        // Both payment layers use the same upgrade_button id, so each lookup is scoped to its own
        // layer root to attach the right listener.
        videoPaymentLayer.findViewById(ViewIds.upgrade_button)
                .setOnClickListener(videoUpgradeListener);
        photoPaymentLayer.findViewById(ViewIds.upgrade_button)
                .setOnClickListener(photoUpgradeListener);

        videoPreview = (VideoView)videoPaymentLayer.findViewById(ViewIds.video_preview);

        // bindReadPromotionLayer must run before any setProgressVisible call, because it assigns
        // promotionLayer. It also marks the CHAT_PRIVATE zone and READ_MESSAGE as shown each time
        // the views are initialised.
        bindReadPromotionLayer();

        // Assigns videoDeclinedPopup, which setProgressVisible, showVideoMailMessage and
        // notifyDataChanged all depend on.
        initVideoDeclinedPopup();

        toolbar = (Toolbar) getView().findViewById(ViewIds.chat_toolbar);
        // Needs the toolbar assigned just above; if the layout has no chat_toolbar,
        // applyOwnToolbar does nothing.
        applyOwnToolbar();

        Profile chatmate = (Profile) getArguments().getParcelable("key_profile");
        // The picker and the uploader both get the chat mate profile read from the arguments.
        photoPicker.bindProfile(chatmate);
        videoUploader.bindProfile(chatmate);
    }

    /**
     * A full-screen chat's own toolbar is the action bar, without a title; the host's bar is hidden.
     * Applied again on resume, since the host makes its own bar the action bar when it resumes.
     */
    private void applyOwnToolbar()
    {
        // Nothing happens on a non-fullscreen layout, or once onDestroyView has cleared toolbar.
        if (isFullscreen() && toolbar != null) {
            // The host's toolbar is looked up only when the parent fragment is a BaseMainFragment;
            // any other parent, or none, leaves nothing to hide.
            Toolbar hostBar = getParentFragment() instanceof BaseMainFragment
                    ? ((BaseMainFragment) getParentFragment()).getToolbar() : null;
            if (hostBar != null) {
                hostBar.setVisibility(View.GONE);
            }
            mainActivity.applyFragmentToolbar(this);
            mainActivity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
    }

    @Override
    public void showProfile(Profile profile)
    {
        // When fullscreen with a toolbar, this shows the back icon and, given a profile, the
        // avatar, login and online status; otherwise any toolbar is hidden. A null profile leaves
        // the visible toolbar with the back icon and whatever content it already held.
        if (isFullscreen() && toolbar != null)
        {
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setNavigationIcon(DrawableResources.ic_button_back_normal);

            ((AppCompatActivity) getActivity()).getSupportActionBar()
                    .setDisplayShowTitleEnabled(false);

            if (profile != null)
            {
                UserPhotoSection userPhotoSection = (UserPhotoSection)toolbar.findViewById(
                        ViewIds.user_avatar);
                userPhotoSection.setProfile(profile);
                userPhotoSection.setOnClickListener(toolbarAvatarListener);

                TextView userName = (TextView) toolbar.findViewById(ViewIds.user_name);
                userName.setText(profile.getLogin());

                TextView status = (TextView) toolbar.findViewById(ViewIds.user_status);

                // The status line appears only for a non-null status that reports online; an
                // unknown or offline status hides it.
                if (profile.getStatus() != null
                        && profile.getStatus().isOnline())
                {
                    status.setText(StringResources.online_now);
                    status.setVisibility(View.VISIBLE);
                }
                else
                {
                    status.setVisibility(View.GONE);
                }
            }
        }
        else {
            if(toolbar!=null){
                toolbar.setVisibility(View.GONE);
            }
        }
    }

    private void bindReadPromotionLayer()
    {
        promotionLayer = getView().findViewById(ViewIds.message_read_promotion_layer);
        promotionLayer.findViewById(ViewIds.close_promotion)
                .setOnClickListener(promotionCloseListener);

        promotionLayer.setOnClickListener(promotionClickListener);

        // The photo and video paths in ChatActionListener later overwrite this zone with
        // SEND_PHOTOS or SEND_VIDEOS when they run.
        getApp().getPaymentManager().setPaymentZone(PaymentZone.CHAT_PRIVATE);
        getApp().getMessageManager().markShown(MessageType.READ_MESSAGE);
    }

    @Override
    public void setProgressVisible(boolean visible)
    {
        boolean showPromotion;

        // The promotion shows only when visible is true and the video-declined popup is hidden.
        // The non-short-circuit & evaluates both sides, so videoDeclinedPopup must already be
        // bound. For example, visible true with the popup showing gives false, so the layer is
        // hidden.
        showPromotion = visible & videoDeclinedPopup.getVisibility() == View.GONE;

        promotionLayer.setVisibility(showPromotion ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void restoreState(Bundle savedInstanceState)
    {
        // Saved state is restored wholly by the presenter; the super implementation is not called
        // here.
        presenter.restoreState(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        applyOwnToolbar();
        // Registers this fragment as the current chat after the toolbar is reapplied and before
        // the presenter resumes.
        ChatRoomFragment.setCurrentChat(this);

        presenter.onResume();
    }


    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        // The presenter writes into outState before super runs, so its entries sit in the same
        // bundle as whatever super adds.
        presenter.saveState(outState);

        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getLayoutId()
    {
        return LayoutIds.fragment_communications_active_chat;
    }

    @Override
    public void showLoading()
    {
        // Shows the reported-user popup and attaches the cancel listener again on each call;
        // markAllRead hides the same popup.
        View popup = getView().findViewById(ViewIds.reported_user_popup);
        popup.setVisibility(View.VISIBLE);

        popup.findViewById(ViewIds.cancel_report)
                .setOnClickListener(reportCancelListener);
    }

    @Override
    public void markAllRead()
    {
        getView().findViewById(ViewIds.reported_user_popup).setVisibility(
                View.GONE);
    }

    @Override
    public void setRefreshing(boolean refreshing)
    {
        View blockPopup = getView().findViewById(ViewIds.blocked_user_popup);
        TextView textView = (TextView)blockPopup.findViewById(ViewIds.blocked_user_text);

        // refreshing true selects communications_blocked_user_text and false selects
        // communications_you_blocked_text. Either way the blocked-user popup becomes visible, and
        // only hideLoading hides it again.
        int text = refreshing ? StringResources.communications_blocked_user_text
                : StringResources.communications_you_blocked_text;

        textView.setText(
                text);
        blockPopup.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading()
    {
        getView().findViewById(ViewIds.blocked_user_popup).setVisibility(
                View.GONE);
    }

    private void initVideoDeclinedPopup()
    {
        videoDeclinedPopup = getView().findViewById(ViewIds.video_declined_popup);
        videoDeclinedPopup.findViewById(ViewIds.btn_video_declined_close).setOnClickListener(new RetryClickListener(this));
    }

    // Video

    @Override
    public void showVideoMailMessage(VideoMailMessage mail)
    {
        // Shows the declined video's preview, with a placeholder while it loads. The promotion
        // layer is hidden so the two overlays don't overlap, and notifyDataChanged hides the popup
        // again.
        ProgressImageSwitcher imageView = (ProgressImageSwitcher)videoDeclinedPopup.findViewById(ViewIds.video_decline_preview);

        imageView.setPlaceholder(DrawableResources.search_dummy_small);
        imageView.setImageUrl(mail.getImbVideo().getVideoPreviewUrl());

        promotionLayer.setVisibility(View.GONE);
        videoDeclinedPopup.setVisibility(View.VISIBLE);
    }

    @Override
    public void notifyDataChanged()
    {
        videoDeclinedPopup.setVisibility(View.GONE);
    }

    @Override
    public void showMailMessage(MailMessage mail)
    {
        // The message must be a VideoMailMessage or the cast throws; a missing video yields a null
        // URL, which is passed to the player unchanged.
        ImbVideo video = ((VideoMailMessage)mail).getImbVideo();
        String url = video == null ? null : video.getSlideshowUrl();

        videoPreview.setVideoUrl(url);

        videoPreview.play();
        videoPreview.requestFocus();
    }

    @Override
    protected ActiveChatAdapter createAdapter()
    {
        // The adapter is built only on first use, so its listeners and item list are set once and
        // kept when the view is recreated.
        if (adapter == null)
        {
            adapter = getApp().getAdapterFactory().newPrivateChatAdapter();
            adapter.setActionClickListener(toolbarAvatarListener);
            adapter.setItemClickListener(messageClickListener);

            // The adapter takes the presenter's message list; the factory's adapter must be a
            // PrivateChatAdapter for the two casts that follow.
            adapter.setItems(presenter.getMessages());
            ((PrivateChatAdapter)adapter).setImageListener(imageMessageListener);
            ((PrivateChatAdapter)adapter).setVideoListener(videoMessageListener);
        }

        return adapter;
    }

    @Override
    protected void initRecyclerView()
    {
        super.initRecyclerView();
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public boolean isAttached()
    {
        // Returns true when the last item is visible, meaning the list sits at the bottom. For
        // example, 20 items with last visible position 19 gives true, and 18 gives false. An empty
        // list compares -1 with -1, so it also gives true.
        int pos = layoutManager.findLastVisibleItemPosition();
        int cnt = layoutManager.getItemCount();
        return pos == cnt - 1;
    }

    @Override
    public void setSendEnabled(boolean enabled)
    {
        // Does nothing while the fragment is detached; otherwise it refreshes the list and, if
        // enabled, has the presenter scroll to the bottom through onEditClick.
        if (getActivity() != null)
        {
            finishView();
            if (enabled)
                onEditClick();
        }
    }

    @Override
    public void finishView()
    {
        adapter.notifyDataSetChanged();
    }

    public void onEvent(
            AdapterRefreshEvent event)
    {
        // On each adapter refresh event, this fragment is set again as the load-more listener,
        // whose onLoadMore asks the presenter for older history.
        adapter.setLoadMoreListener(this);
    }

    @Override
    public void clearMessages()
    {
        // Shows the empty text at half opacity; hideKeyboard hides it again.
        emptyText.setVisibility(View.VISIBLE);
        emptyText.setAlpha(disabledAlpha);
    }

    @Override
    public void hideKeyboard()
    {
        emptyText.setVisibility(View.GONE);
    }

    @Override
    protected ChatActionHandler createMessageSource()
    {
        // Returns the single ChatActionListener made with the fragment, so the same handler serves
        // every view recreation.
        return chatActionHandler;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // The presenter's subscription follows start and stop, so it is not subscribed while the
        // fragment is stopped.
        presenter.subscribe();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        presenter.unsubscribe();
    }

    @Override
    public void setReadRestriction(
            ChatReadRestriction chatReadRestriction)
    {
        // VIDEO and PHOTO each show their own layer and leave the other as it was. FREE and SIMPLE
        // hide both, and only SIMPLE shows the general payment layer. A null restriction throws
        // NullPointerException at the switch.
        switch (chatReadRestriction)
        {
            case VIDEO:
                videoPaymentLayer.setVisibility(View.VISIBLE);
                paymentLayer.hide();
                break;
            case PHOTO:
                photoPaymentLayer.setVisibility(View.VISIBLE);
                paymentLayer.hide();
                break;
            case FREE:
                videoPaymentLayer.setVisibility(View.GONE);
                photoPaymentLayer.setVisibility(View.GONE);
                paymentLayer.hide();
                break;
            case SIMPLE:
                videoPaymentLayer.setVisibility(View.GONE);
                photoPaymentLayer.setVisibility(View.GONE);
                paymentLayer.show();
                break;
        }

        // The send-photo banner is hidden for SIMPLE and PHOTO; under VIDEO and FREE it keeps its
        // current state.
        if (chatReadRestriction.equals(ChatReadRestriction.SIMPLE) || chatReadRestriction.equals(ChatReadRestriction.PHOTO)){
            photoBanner.hide();
        }
    }

    @Override
    public void onLoadMore()
    {
        presenter.loadMoreHistory();
    }

    @Override
    protected void initData()
    {
        presenter.init();
    }

    @Override
    protected void onEditClick()
    {
        presenter.scrollToBottom();
    }

    @Override
    public void scrollToPosition(int i)
    {
        recyclerView.smoothScrollToPosition(i);
    }

    public void onEventMainThread(ChatRefreshEvent event)
    {
        finishView();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // The listener is removed before recyclerView is cleared, because the call needs the view.
        // The adapter field survives, so createAdapter reuses it.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView = null;
        photoPicker = null;
        videoUploader = null;
        toolbar = null;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);

        inflater.inflate(MenuResourceIds.menu_private_chat, menu);
    }

    @Override
    protected GATracking.Pages getPage()
    {
        return GATracking.Pages.PRIVATE_CHAT;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu)
    {
        super.onPrepareOptionsMenu(menu);

        presenter.prepareMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The presenter gets the first chance at a menu item; super runs only when the presenter
        // returns false.
        return presenter.onMenuItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean allowsBackNavigation()
    {
        boolean result = false;

        // Returns true only when it has just hidden a visible photo banner, and false otherwise,
        // including before the banner is bound.
        if (photoBanner != null && photoBanner.getVisibility() == View.VISIBLE)
        {
            photoBanner.hide();
            result = true;
        }

        return result;
    }

    @Override
    public void loadMore()
    {
        // Forwards to the activity's back handling, so the fragment must be attached when this is
        // called.
        getActivity().onBackPressed();
    }

    @Override
    public void setUnreadCount(int count)
    {
        unreadBadge.setCount(count);
    }

    @Override
    public void setEmptyVisible(boolean blacklisted)
    {
        // true shows the added-to-blacklist toast and false the removed one; the options menu is
        // then rebuilt so onPrepareOptionsMenu lets the presenter update its items.
        if (blacklisted){
            showToast(StringResources.user_profile_activity_add_to_blacklist_toast);
        }
        else{
            showToast(StringResources.user_profile_activity_remove_from_blacklist_toast);
        }

        getActivity().supportInvalidateOptionsMenu();
    }

    private void showToast(int message)
    {
        String toastText = getResources().getString(message);
        Toast toast = Toast.makeText(getActivity(), toastText, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    protected void onMessageSelected(ChatEntry item)
    {
        // Each selected chat entry is reported to the presenter as viewed.
        presenter.onChatItemViewed(item);
    }

    @Override
    public SenderSection getSenderSection()
    {
        return senderSection;
    }

    @Override
    public PrivateChatAdapter getAdapter()
    {
        return (PrivateChatAdapter) adapter;
    }

    @Override
    public boolean isChatEnabled()
    {
        // The chat counts as enabled exactly while the fragment has a view, from view creation
        // until onDestroyView.
        return getView() != null;
    }

    @Override
    public boolean isFullscreen()
    {
        // Fullscreen comes from a boolean resource, so it can differ by device configuration; it
        // decides whether this fragment's own toolbar is used.
        return getResources().getBoolean(BoolResources.Communications_ActiveChat_CustomToolbar);
    }

    @Override
    public Toolbar getToolbar()
    {
        return toolbar;
    }
}
