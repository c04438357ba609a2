/*
 * Abstract base for the side drawer menu: it builds one SlideMenuItem per type string from
 * loadMenuTypes, maps item clicks to analytics and fragment navigation, and keeps unread counters
 * and the chat-room entry current through event-bus events. Selection is tracked as currentType
 * and previousType; selectMenuItem only records the new type and closes the drawer, and the
 * navigation itself runs from restoreSelection once the drawer reports that it has closed.
 * Subclasses supply the type list, drawer wiring, opening and closing, selection rendering and
 * refreshMenu, which base methods call after list changes. The constructor fetches dependencies
 * before building the menu, since the chat-room step needs chatManager.
 */
package com.galbeto.sdk.manager;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;

import com.galbeto.sdk.DatingApplication;
import com.galbeto.sdk.DrawableResources;
import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.events.CloseMenusEvent;
import com.galbeto.sdk.events.ChatUpdateEvent;
import com.galbeto.sdk.events.CounterUpdateEvent;
import com.galbeto.sdk.events.DrawerState;
import com.galbeto.sdk.events.IntEvent;
import com.galbeto.sdk.events.MenuClosedEvent;
import com.galbeto.sdk.events.MenuRefreshEvent;
import com.galbeto.sdk.events.PaymentStateChangedEvent;
import com.galbeto.sdk.model.GATracking;
import com.galbeto.sdk.model.SlideMenuItem;
import com.galbeto.sdk.ui.FragmentMediator;
import com.galbeto.sdk.ui.fragment.BaseMainFragment;

import java.util.ArrayList;
import java.util.List;

import tn.phoenix.api.actions.rpc.chatrooms.RoomsListAction;

public abstract class SideMenuManager {

    protected DrawerLayout drawerLayout;
    /**
     * Type of the selected entry, "NOT_PRESENT_IN_MENU" for fragments outside the menu, or null
     * before any selection.
     */
    protected String currentType;
    /**
     * Type that was selected before the latest change; reset to null when a new drawer layout is
     * attached.
     */
    protected String previousType;
    /**
     * Follows DrawerState events for the left drawer and decides whether the menu button opens or
     * closes the menu.
     */
    protected boolean menuOpen;
    protected FragmentMediator fragmentMediator;
    /**
     * List order is display order; the indices passed to applyMenuSelection and selectMenuItem
     * refer to it.
     */
    protected List<SlideMenuItem> menuItems = new ArrayList<>();
    protected DatingApplication app;
    protected AnalyticsManager analyticsManager;
    private ChatManager chatManager;
    /**
     * The type list from the last initMenu; updateChatRoomItem checks it to see whether a
     * chat-room entry is wanted at all.
     */
    private List<String> menuTypes;

    protected SideMenuManager(Context context) {
        // The application object must be a DatingApplication, or this cast throws.
        app = (DatingApplication) context.getApplicationContext();

        // Overridable methods such as loadMenuTypes, createMenuItem and refreshMenu run here from
        // the base constructor, before a subclass's own field initializers, so overrides cannot
        // rely on those fields.
        initDependencies();

        initMenu();
    }

    /**
     * Rebuilding replaces every item, so counters and titles set on the old items are lost until
     * the next update.
     */
    private void initMenu() {

        menuTypes = loadMenuTypes();

        rebuildMenuItems(menuTypes);

        updateChatRoomItem();
    }

    /**
     * If rooms are enabled and listed, the entry is placed after the private-chats entry and
     * titled from ChatManager. If rooms are disabled, the entry is removed, which also refreshes
     * the menu. If rooms are enabled but not listed, nothing changes.
     */
    private void updateChatRoomItem() {
        if (chatManager.isChatRoomsEnabled()) {

            if (menuTypes.contains("COMMUNICATIONS_ROOM")) {
                // the chat room entry goes right after the private chats entry
                String insertAfterType = "COMMUNICATIONS_PRIVATE_CHATS_ONLY";

                // Example: with private chats at index 2, the room entry goes to index 3.
                int index = indexOfType(insertAfterType) + 1;
                if (index != -1) {
                    // If the rebuilt list already holds the room entry, insertMenuItem returns it
                    // unchanged and only its title is replaced.
                    SlideMenuItem menuItem = insertMenuItem("COMMUNICATIONS_ROOM", index);
                    if (menuItem != null) {
                        menuItem.setTitle(app.getChatManager().getChatRoomTitle());
                    }
                }
            }
        } else {
            removeMenuItem("COMMUNICATIONS_ROOM");
        }
    }

    protected abstract List<String> loadMenuTypes();

    /**
     * Clearing previousType keeps restoreSelection from replaying a selection made before this
     * layout was attached.
     */
    public final void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        previousType = null;
        attachDrawer(drawerLayout);
    }

    protected abstract void attachDrawer(DrawerLayout drawerLayout);

    public void onEvent(DrawerState event) {
        // Only a content view with LEFT gravity counts, and its layout params must be
        // DrawerLayout.LayoutParams or the cast throws.
        if (event.getContentView() != null && (
                ((DrawerLayout.LayoutParams) event.getContentView()
                        .getLayoutParams()).gravity == Gravity.LEFT)) {
            setMenuOpen(event.isAnyDrawerOpen());
        }
    }

    /**
     * On close, restoreSelection runs before the flag changes, turning a pending selection into
     * navigation.
     */
    protected void setMenuOpen(boolean menuOpen) {
        if (!menuOpen) {
            restoreSelection();
        }
        this.menuOpen = menuOpen;
    }

    protected void rebuildMenuItems(List<String> menuTypes) {
        menuItems.clear();
        for (String type : menuTypes) {
            menuItems.add(createMenuItem(type));
        }
    }

    /**
     * Overrides must call super: chatManager is private and set only here, and the registrations
     * route events and RPC actions to this object.
     */
    protected void initDependencies() {
        analyticsManager = app.getAnalyticsManager();
        fragmentMediator = app.getFragmentMediator();
        chatManager = app.getChatManager();

        app.getEventBus().register(this);
        app.getAuthManager().registerRpcActions(this);
    }

    /**
     * A chat update rebuilds the whole menu, which also re-evaluates the chat-room entry.
     */
    public void onEvent(ChatUpdateEvent event) {
        initMenu();
    }

    /**
     * Unlisted types return null, and BANNER gets no title or icon. The room title depends on
     * single-room mode and is later replaced by getChatRoomTitle in updateChatRoomItem.
     */
    protected SlideMenuItem createMenuItem(String type) {
        SlideMenuItem menuItem = null;
        switch (type) {
            case "COMMUNICATIONS_PRIVATE_CHATS_ONLY":
                menuItem = createItem(type, StringResources.chat_action_private_chats,
                        DrawableResources.side_menu_chat_selector);
                break;
            case "FAVORITES":
                menuItem = createItem(type, StringResources.navigation_favorites,
                        DrawableResources.side_menu_favorites_selector);
                break;
            case "COMMUNICATIONS_ROOM":
                int title = app.getChatManager().isSingleRoomMode() ?
                        StringResources.side_navigation_chat_room :
                        StringResources.chat_action_chat_rooms;
                menuItem = createItem(type, title,
                        DrawableResources.side_menu_chatroom_selector);
                break;
            case "SEARCH":
                menuItem = createItem(type, StringResources.navigation_search,
                        DrawableResources.side_menu_home_selector);
                break;
            case "ACTIVITIES":
                menuItem = createItem(type, StringResources.side_navigation_activities,
                        DrawableResources.side_menu_activities_selector);
                break;
            case "MATCHES":
                menuItem = createItem(type, StringResources.side_navigation_matches,
                        DrawableResources.side_menu_matches_selector);
                break;
            case "PROFILE":
                menuItem = createItem(type, StringResources.side_navigation_profile,
                        DrawableResources.side_menu_profile_selector);
                break;
            case "LIKE_OR_NOT":
                menuItem = createItem(type, StringResources.side_navigation_like_or_not,
                        DrawableResources.side_menu_like_or_not_selector);
                break;
            case "SETTINGS":
                menuItem = createItem(type, StringResources.side_navigation_settings,
                        DrawableResources.side_menu_settings_selector);
                break;
            case "BANNER":
                menuItem = new SlideMenuItem(type, null, 0);
                break;
        }

        return menuItem;
    }

    /**
     * Each known type is tracked in analytics and then navigates; types without a case, such as
     * BANNER, do nothing.
     */
    public void onMenuItemClicked(String type) {
        switch (type) {
            case "COMMUNICATIONS_PRIVATE_CHATS_ONLY":
                analyticsManager.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.PRIVATE_CHATS);
                analyticsManager.trackEvent(GATracking.CustomEvent.MAINMENU_CLICK_PRIVATECHAT_OK);
                fragmentMediator.showPrivateChats();
                break;
            case "SEARCH":
                analyticsManager.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.HOME);
                fragmentMediator.showHome();
                break;
            case "ACTIVITIES":
                analyticsManager.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.ACTIVITY);
                analyticsManager.trackEvent(GATracking.CustomEvent.MAINMENU_CLICK_ACTICITIESICON_OK);
                fragmentMediator.showActivities();
                break;
            case "FAVORITES":
                analyticsManager.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.FRIENDS);
                analyticsManager.trackEvent(GATracking.CustomEvent.MAINMENU_CLICK_FAVICON_OK);
                fragmentMediator.showFavorites();
                break;
            case "PROFILE":
                analyticsManager.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.SELF_PROFILE);
                analyticsManager.trackEvent(GATracking.CustomEvent.MAINMENU_CLICK_MYPROFILEICON_OK);
                fragmentMediator.showOwnProfile();
                break;
            case "SETTINGS":
                analyticsManager.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.SETTINGS);
                analyticsManager.trackEvent(GATracking.CustomEvent.MAINMENU_CLICK_SETTINGSICON_OK);
                fragmentMediator.showSettings();
                break;
            case "MATCHES":
                analyticsManager.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.MATCHES);
                analyticsManager.trackEvent(GATracking.CustomEvent.MAINMENU_CLICK_MATCHICON_OK);
                fragmentMediator.showMatches();
                break;
            case "LIKE_OR_NOT":
                analyticsManager.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.LIKE_OR_NOT);
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.MAINMENU_CLICK_LIKEORNOTICON_OK);
                fragmentMediator.showLikeOrNot();
                break;
            case "COMMUNICATIONS_ROOM":
                analyticsManager.trackEvent(GATracking.Category.LEFT_MENU, GATracking.Action.CLICK, GATracking.Label.CHAT_ROOM);
                app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.MAINMENU_CLICK_CHATROOMICON_OK);
                // The chat room opens only later, in onRPCAction, when the rooms list arrives;
                // this progress dialog covers the wait under the "Connection" key.
                app.getUiHelper().showProgressDialog("Connection",
                        app.getString(StringResources.notification_connecting));
                app.getChatManager().requestRooms();
                break;
            default:
                break;
        }
    }

    protected SlideMenuItem createItem(String type, int title, int icon) {
        return new SlideMenuItem(type, app.getString(title), icon);
    }

    /**
     * Does nothing here; a subclass may override it to react to payment changes.
     */
    protected void onEvent(PaymentStateChangedEvent event) {
    }

    /**
     * Matches the fragment's menu item key against item types and returns null if no entry has
     * that type.
     */
    public SlideMenuItem findMenuItem(BaseMainFragment fragment){
        for (SlideMenuItem item : menuItems) {
            if (fragment.getMenuItemKey().equals(item.getType())){
                return item;
            }
        }
        return null;
    }

    /**
     * The old type is saved before currentType changes, so restoreSelection can compare the two
     * when the drawer closes. Fragments without an entry get the subclass hook and a marker type.
     */
    public void onFragmentSelected(BaseMainFragment fragment) {
        rememberSelection();
        final SlideMenuItem menuItem = findMenuItem(fragment);
        if (menuItem != null) {
            currentType = menuItem.getType();
            applyMenuSelection(indexOfFragment(fragment));
        } else {
            onFragmentNotInMenu();
            currentType = "NOT_PRESENT_IN_MENU";
        }
    }

    public abstract void onFragmentNotInMenu();

    protected abstract void applyMenuSelection(int itemId);

    /**
     * No duplicates: an existing entry of that type is returned as is, and the menu is not
     * refreshed. index must be between 0 and the list size, or List.add throws.
     */
    protected SlideMenuItem insertMenuItem(String type, int index) {
        SlideMenuItem item = findItemByType(type);

        if (item == null) {
            item = createMenuItem(type);
            menuItems.add(index, item);

            refreshMenu();
        }

        return item;
    }

    /**
     * Removes the first entry of that type and refreshes the menu even when none was found.
     */
    protected void removeMenuItem(String type) {
        SlideMenuItem item = findItemByType(type);

        if (item != null) {
            menuItems.remove(item);
        }

        refreshMenu();
    }

    public int indexOfFragment(BaseMainFragment fragment) {
        String type = fragment.getMenuItemKey();
        return indexOfType(type);
    }

    /**
     * First matching position, or -1 when no entry has the type.
     */
    private int indexOfType(String type) {
        for (int i = 0; i < menuItems.size(); i++) {
            SlideMenuItem slideMenuItem = menuItems.get(i);
            if (slideMenuItem.getType().equals(type)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * type must be non-null, since equals is called on it.
     */
    protected SlideMenuItem findItemByType(String type) {
        for (SlideMenuItem menuItem : menuItems) {
            if (type.equals(menuItem.getType())) {
                return menuItem;
            }
        }

        return null;
    }

    /**
     * Trace: selectMenuItem sets currentType and closes the drawer, the close arrives as a
     * DrawerState event, setMenuOpen(false) calls this method, and onMenuItemClicked then performs
     * the navigation. It fires only when both types are set and currentType is not the same String
     * object as previousType.
     */
    protected void restoreSelection() {
        if (currentType != null && previousType != currentType) {
            if (previousType != null) {
                onMenuItemClicked(currentType);
            }
        }
    }

    /**
     * Picking the entry that is already current just posts MenuClosedEvent and closes the drawer.
     * A new entry is shown as selected and the drawer is closed, and navigation follows from
     * restoreSelection.
     */
    protected void selectMenuItem(int index) {
        String newType = menuItems.get(index).getType();

        rememberSelection();
        if (currentType == newType) {
            notifyMenuClosed();
            closeMenu();
        } else {
            currentType = newType;
            applyMenuSelection(index);
            closeMenu();
        }
    }

    private void rememberSelection() {
        previousType = currentType;
    }

    protected void notifyMenuClosed() {
        app.getEventBus().post(new MenuClosedEvent());
    }

    /**
     * When logged in, unread messages go on the private-chats entry and unread notifications on
     * the activities entry, and their sum is posted; for example, 3 messages and 2 notifications
     * post IntEvent(5). When logged out, both counters and the total are 0. Both entries must
     * exist in the menu.
     */
    protected void updateCounters() {
        if (app.getAuthManager().isLoggedIn()) {
            int number = app.getChatStatusManager().getUnreadMessagesCount();
            SlideMenuItem chatItem = getPrivateChatsItem();
            chatItem.setCounter(number);
            int notifications = app.getNotificationManager().getUnreadNotifications().size();
            findItemByType("ACTIVITIES").setCounter(notifications);

            // Sticky, so subscribers that register later still get the latest total.
            app.getEventBus().postSticky(new IntEvent(number + notifications));
        } else {
            getPrivateChatsItem().setCounter(0);
            findItemByType("ACTIVITIES").setCounter(0);
            app.getEventBus().postSticky(new IntEvent(0));
        }
        refreshMenu();
    }

    protected SlideMenuItem getPrivateChatsItem() {
        return findItemByType("COMMUNICATIONS_PRIVATE_CHATS_ONLY");
    }

    /**
     * Counter changes are applied on the main thread, where the menu is refreshed.
     */
    public void onEventMainThread(CounterUpdateEvent event) {
        updateCounters();
    }

    /**
     * Whether this app's side menu is a feature of its own; templates with a menu return true.
     */
    protected boolean isMenuFeatureEnabled() {
        return false;
    }

    /**
     * isRefreshNeeded is false in the base class, so this refreshes the menu only when a subclass
     * overrides it.
     */
    public void onEventMainThread(MenuRefreshEvent event) {
        if (isRefreshNeeded()) {
            onMenuRefresh();
        }
    }

    protected boolean isRefreshNeeded() {
        return false;
    }

    public abstract void onMenuRefresh();

    /**
     * Toggles based on menuOpen; only opening is tracked.
     */
    public void onMenuButtonClicked() {
        if (menuOpen) {
            closeMenu();
        } else {
            openMenu();
            app.getAnalyticsManager().trackEvent(GATracking.CustomEvent.SEARCHLIST_CLICK_MAINMENUICON_OK);
        }
    }

    public abstract void openMenu();

    public abstract void closeMenu();

    /**
     * Handles a RoomsListAction result: the room entry is updated, and if the user had chosen the
     * room entry, the "Connection" progress is dismissed and the chat rooms screen is opened.
     */
    private void onRPCAction(RoomsListAction action) {
        updateChatRoomItem();
        if (currentType.equals("COMMUNICATIONS_ROOM")) {
            app.getUiHelper().dismissProgressDialog("Connection");
            fragmentMediator.showChatRooms();
        }
    }

    public boolean isMenuOpen() {
        return menuOpen;
    }

    public void onEvent(CloseMenusEvent event) {
        closeMenu();
    }

    protected abstract void refreshMenu();
}
