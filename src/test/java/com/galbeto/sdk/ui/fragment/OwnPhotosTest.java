/*
 * Drives the own-photo flows of MainActivity end to end against the stubserver. Photos are seeded
 * on the server, the own profile is opened from the side menu, and sheets, pickers, menus and
 * dialogs are tapped as a user would tap them. Results are checked both in server state, such as
 * me.photos and the primary flags, and in the item counts the screens show. The helpers share the
 * activity field, which openOwnProfile sets, so every helper that reads it needs that call first.
 * answer completes whichever picker or camera request the app started last, and the Facebook and
 * Instagram imports also take their photos from the server.
 */
package com.galbeto.sdk.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;
import android.support.v7.widget.Toolbar;

import com.galbeto.sdk.StringResources;
import com.galbeto.sdk.ViewIds;
import com.galbeto.sdk.manager.ChatStatusManager;
import com.galbeto.sdk.manager.SearchTestSupport;
import com.galbeto.sdk.module.profile.view.OwnProfileFragment;
import com.galbeto.sdk.module.sendphoto.ProfileSendPhotoSheet;
import com.galbeto.sdk.module.sendphoto.SimpleSendPhotoSheet;
import com.galbeto.sdk.module.uploadvideo.VideoSendFragment;
import com.galbeto.sdk.module.uploadvideo.VideoSendDialog;
import com.galbeto.sdk.ui.activity.MainActivity;
import com.galbeto.sdk.ui.dialog.AlertDialogFragment;
import com.galbeto.sdk.ui.dialog.InstagramAuthDialog;
import com.facebook.login.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.ImportHandlers;
import stubserver.PaymentHandlers;
import stubserver.State;

/** The own photos, from the own profile: set main and remove, uploads shown at once, Facebook and Instagram imports. */
@RunWith(RobolectricTestRunner.class)
public class OwnPhotosTest {
    /**
     * The same small byte payload backs every server photo, every picked file and every imported
     * photo.
     */
    static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
    private final SearchTestSupport support = new SearchTestSupport();
    private State.User me;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        support.start();
        me = support.user("Tom", "male", 30);
        // Granting storage, camera and location permissions up front lets the app's permission
        // checks pass without prompts.
        shadowOf(support.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        support.stop();
    }

    /** Logs in, opens the app and its own profile from the side menu. */
    OwnProfileFragment openOwnProfile() {
        // The "PROFILE" key swaps the own profile into the content container, which screen waits
        // for.
        support.login(me);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        support.app.getLeftMenuManager().onMenuItemClicked("PROFILE");
        return (OwnProfileFragment) screen(OwnProfileFragment.class);
    }

    Fragment screen(Class<?> type) {
        // Waits until the content container holds a fragment of the given type whose view exists,
        // then reads the container again. A fragment without a view would make the later
        // findViewById calls fail.
        support.await(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentById(ViewIds.content_container);
            return type.isInstance(f) && f.getView() != null;
        });
        return activity.getSupportFragmentManager().findFragmentById(ViewIds.content_container);
    }

    /** Taps a photo of the own profile's photo list (frames played so the list lays out its items). */
    void tapPhoto(OwnProfileFragment profile, int position) {
        // The photo list is the first child of photos_pager. View holders exist only once the list
        // has laid out, so each poll plays a 16 ms frame until the position has one.
        RecyclerView list = (RecyclerView) ((ViewGroup) profile.getView().findViewById(ViewIds.photos_pager)).getChildAt(0);
        support.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Opens the own profile's add-photo sheet (or add-video dialog) and taps one of its buttons. */
    void choose(OwnProfileFragment profile, int openButton, Class<? extends Fragment> sheetType, int button) {
        // Waits for a sheet of the given type that has its view, taps the button in the first such
        // fragment, then idles 200 to let the work of the tap run.
        profile.getView().findViewById(openButton).performClick();
        support.await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> sheetType.isInstance(f) && f.getView() != null));
        Fragment sheet = activity.getSupportFragmentManager().getFragments().stream()
                .filter(sheetType::isInstance).findFirst().get();
        sheet.getView().findViewById(button).performClick();
        support.idle(200);
    }

    /** The picker or camera the app started answers with the file (the camera writes to its output). */
    void answer(File file) throws Exception {
        // Consumes the app's most recent start-for-result. A request carrying EXTRA_OUTPUT is
        // treated as the camera: the file's bytes are copied to that path and the result carries
        // no data. Any other request gets the file's Uri as result data, as a gallery pick would,
        // and either way RESULT_OK goes back to the same activity.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (output != null) {
            Files.write(new File(output.getPath()).toPath(), Files.readAllBytes(file.toPath()));
        }
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, output != null ? null : new Intent().setData(Uri.fromFile(file)));
    }

    static File file(String suffix) throws Exception {
        // The suffix only sets the file name; .jpg and .mp4 files hold the same bytes.
        File file = File.createTempFile("picked", suffix);
        Files.write(file.toPath(), JPEG);
        return file;
    }

    /**
     * Counts the adapter's items, not the laid-out children, so photos that are off screen are
     * included.
     */
    static int shownPhotos(OwnProfileFragment profile) {
        return ((RecyclerView) ((ViewGroup) profile.getView().findViewById(ViewIds.photos_pager)).getChildAt(0))
                .getAdapter().getItemCount();
    }

    private void menu(Fragment fragment, int id) {
        // The BaseMainFragment cast means only screens of that type can be used with this helper.
        Toolbar toolbar = ((BaseMainFragment) fragment).getToolbar();
        support.await(() -> toolbar.getMenu().findItem(id) != null);
        toolbar.getMenu().performIdentifierAction(id, 0);
        support.idle(200);
    }

    /** The dialog shown under the tag. */
    private AlertDialogFragment dialog(String tag) {
        // Requires both the tag and the dialog's view, since confirm reads the positive button
        // from that view.
        support.await(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return (AlertDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void confirm(String tag) {
        dialog(tag).getView().findViewById(ViewIds.dialog_positive_button).performClick();
    }

    /** Taps the first two photos of a picker's grid and its add button. */
    private void pickTwoAndAdd(Fragment picker, int addButton) {
        // Waits until the grid has exactly two children, so the picker must show exactly two
        // photos. Positions 0 and 1 are then selected with their item ids before the add button is
        // tapped.
        GridView grid = (GridView) picker.getView().findViewById(ViewIds.photos_grid);
        support.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            return grid.getChildCount() == 2;
        });
        for (int i = 0; i < 2; i++) {
            grid.performItemClick(grid.getChildAt(i), i, grid.getItemIdAtPosition(i));
        }
        picker.getView().findViewById(addButton).performClick();
    }

    private String serverPhotoUrl() {
        // Stores the bytes as a new media item under a fresh id and returns baseUrl + "/media/" +
        // id, so an imported photo is downloaded from the local server.
        String id = support.server.state().nextId();
        support.server.state().media.put(id, new State.Media(JPEG, "image/jpeg"));
        return support.server.getBaseUrl() + "/media/" + id;
    }

    /** Opens the own photos' add menu and taps the button at its on-screen centre, as a finger would. */
    private void tapInAddMenu(int button) {
        // These taps are real touch events, so a button that is not where it draws would not
        // receive them; performClick would skip that check.
        View own = screen(OwnPhotosFragment.class).getView();
        tapAtCentre(own.findViewById(ViewIds.btnAdd));
        tapAtCentre(own.findViewById(button));
    }

    private void tapAtCentre(View view) {
        // Plays 30 frames of 16 ms, 480 ms in all, before measuring, so the view has laid out. Its
        // centre is its window position plus half its size; for example, a 100×40 view at (20,
        // 300) is tapped at (70, 320). The down and up events go to the decor view, which routes
        // them by hit-testing.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        support.idle(200);
    }

    @Test
    public void addMenuButtonsAreTappedWhereTheyShow() {
        support.server.state().addPhoto(me, JPEG, "image/jpeg");
        // One seeded photo gives the list a position 0, and tapping it opens the own photos screen
        // with its add menu.
        tapPhoto(openOwnProfile(), 0);
        tapInAddMenu(ViewIds.btnCamera);
        // Each check consumes the latest request, so every tap is checked against the start it
        // caused.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        tapInAddMenu(ViewIds.btnGallery);
        assertEquals(Intent.ACTION_GET_CONTENT, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        tapInAddMenu(ViewIds.btnFacebook);
        screen(FacebookPhotosFragment.class);
        // No Facebook photos exist yet, so the picker shows the no-photo dialog, which must be
        // closed before the next tap.
        confirm("no_photo_dialog_tag");
        tapInAddMenu(ViewIds.btnInstagram);
        support.await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof InstagramAuthDialog));
    }

    @Test
    public void secondPhotoSetAsMainThenFirstRemoved() {
        State.Photo first = support.server.state().addPhoto(me, JPEG, "image/jpeg");
        State.Photo second = support.server.state().addPhoto(me, JPEG, "image/jpeg");
        OwnProfileFragment profile = openOwnProfile();
        // Tapping position 1 opens the own photos on the second photo, the one that is then made
        // main.
        tapPhoto(profile, 1);

        Fragment own = screen(OwnPhotosFragment.class);
        menu(own, ViewIds.photo_action_set_main);
        support.await(() -> second.primary && !first.primary);

        ((OwnPhotosFragment) own).pager.setCurrentItem(0);
        // Page 0 is now current, so the remove action applies to the first photo, and afterwards
        // only the second photo is left, checked by identity.
        menu(own, ViewIds.photo_action_remove);
        confirm("remove_photo_confirm_dialog_tag");
        support.await(() -> me.photos.size() == 1 && me.photos.get(0) == second);
    }

    @Test
    public void galleryAndCameraPhotosShownWithoutReopening() throws Exception {
        OwnProfileFragment profile = openOwnProfile();
        // The gallery path answers with a data Uri and the camera path answers through
        // EXTRA_OUTPUT. After each one, the open profile's count grows by one without the profile
        // being reopened.
        choose(profile, ViewIds.btn_upload_photo, SimpleSendPhotoSheet.class, ViewIds.send_from_gallery_btn);
        answer(file(".jpg"));
        support.await(() -> shownPhotos(profile) == 1);

        choose(profile, ViewIds.btn_upload_photo, SimpleSendPhotoSheet.class, ViewIds.send_from_camera_btn);
        answer(file(".jpg"));
        support.await(() -> shownPhotos(profile) == 2);
        assertEquals(2, me.photos.size());
    }

    @Test
    public void twentyFirstPhotoIsRefused() throws Exception {
        // With twenty photos already on the server, the gallery choice must show the
        // no_more_photos_available toast and start no picker.
        for (int i = 0; i < 20; i++) {
            support.server.state().addPhoto(me, JPEG, "image/jpeg");
        }
        OwnProfileFragment profile = openOwnProfile();
        choose(profile, ViewIds.btn_upload_photo, SimpleSendPhotoSheet.class, ViewIds.send_from_gallery_btn);
        assertEquals(support.app.getString(StringResources.no_more_photos_available), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
    }

    @Test
    public void videoUploaded() throws Exception {
        OwnProfileFragment profile = openOwnProfile();
        choose(profile, ViewIds.btn_upload_video, VideoSendDialog.class, ViewIds.send_from_gallery_btn);
        answer(file(".mp4"));
        support.await(() -> support.app.getUserManager().getCurrentUser().hasVideos());
    }

    @Test
    public void facebookChoiceImportsTheFacebookPhotos() {
        OwnProfileFragment profile = openOwnProfile();
        choose(profile, ViewIds.btn_upload_photo, SimpleSendPhotoSheet.class, ViewIds.send_from_fb_btn);
        Fragment picker = screen(FacebookPhotosFragment.class);
        // With no Facebook photos registered, the picker shows the no-photo dialog with the
        // all_fb_photos_have_been_uploaded message, and it also shows its empty block.
        assertEquals(support.app.getString(StringResources.all_fb_photos_have_been_uploaded),
                ((TextView) dialog("no_photo_dialog_tag").getView().findViewById(ViewIds.dialog_message)).getText().toString());
        assertEquals(View.VISIBLE, picker.getView().findViewById(ViewIds.fb_no_photos_block).getVisibility());
        confirm("no_photo_dialog_tag");

        // Two server-hosted URLs are registered with LoginManager, so on the second visit the grid
        // shows exactly the two photos that pickTwoAndAdd needs.
        LoginManager.getInstance().addPhoto(serverPhotoUrl());
        LoginManager.getInstance().addPhoto(serverPhotoUrl());
        choose((OwnProfileFragment) screen(OwnProfileFragment.class), ViewIds.btn_upload_photo, SimpleSendPhotoSheet.class,
                ViewIds.send_from_fb_btn);
        pickTwoAndAdd(screen(FacebookPhotosFragment.class), ViewIds.fb_add_photos);
        String success = support.app.getString(StringResources.facebook_upload_success);
        // The success dialog is matched by its message, since no tag is used for it here.
        support.await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AlertDialogFragment
                && f.getView() != null && success.equals(((TextView) f.getView().findViewById(ViewIds.dialog_message)).getText().toString())));
        support.await(() -> shownPhotos((OwnProfileFragment) screen(OwnProfileFragment.class)) == 2);
    }

    @Test
    public void instagramChoiceImportsTheInstagramPhotos() throws Exception {
        // signInToTheInstagramPicker taps photo 0, so a photo must exist first.
        support.server.state().addPhoto(me, JPEG, "image/jpeg");
        Fragment picker = signInToTheInstagramPicker();
        // There are no Instagram photos yet, so the picker shows its empty view.
        support.await(() -> picker.getView().findViewById(ViewIds.empty_view).getVisibility() == View.VISIBLE);
        activity.onBackPressed();

        ImportHandlers.addInstagramPhoto(support.server, JPEG, "image/jpeg");
        ImportHandlers.addInstagramPhoto(support.server, JPEG, "image/jpeg");
        // Back returns to the own photos screen, and this time its add menu is used through
        // performClick.
        Fragment again = screen(OwnPhotosFragment.class);
        again.getView().findViewById(ViewIds.btnAdd).performClick();
        again.getView().findViewById(ViewIds.btnInstagram).performClick();
        pickTwoAndAdd(screen(InstagramPhotoPickerFragment.class), ViewIds.add_photos);
        // One own photo plus two imported photos gives 3 on the server.
        support.await(() -> me.photos.size() == 3);
        support.await(() -> ((OwnPhotosFragment) again).pagerAdapter.getCount() == 3);   // the open pager shows them too
        activity.onBackPressed();
        support.await(() -> shownPhotos((OwnProfileFragment) screen(OwnProfileFragment.class)) == 3);
    }

    /** Own photos → Add → Instagram, through Instagram's sign-in page as the web view plays it (it follows the redirect). */
    private Fragment signInToTheInstagramPicker() throws Exception {
        // Needs a seeded photo at position 0. The auth dialog's view is the WebView. Its last
        // loaded URL is opened without following redirects, and the Location header is passed to
        // the web view client's shouldOverrideUrlLoading, as the web view would do on that
        // redirect.
        tapPhoto(openOwnProfile(), 0);
        Fragment own = screen(OwnPhotosFragment.class);
        own.getView().findViewById(ViewIds.btnAdd).performClick();
        own.getView().findViewById(ViewIds.btnInstagram).performClick();
        support.await(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof InstagramAuthDialog && f.getView() != null));
        WebView web = (WebView) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof InstagramAuthDialog).findFirst().get().getView();
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
        page.setInstanceFollowRedirects(false);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, page.getHeaderField("Location"));
        return screen(InstagramPhotoPickerFragment.class);
    }

    @Test
    public void instagramSelectAllFillsTheLastFreeSlot() throws Exception {
        // Nineteen seeded photos leave 20 − 19 = 1 free slot. Of the three Instagram photos chosen
        // with select all only one may be added, so the server count stops at 20.
        for (int i = 0; i < 19; i++) {
            support.server.state().addPhoto(me, JPEG, "image/jpeg");
        }
        for (int i = 0; i < 3; i++) {
            ImportHandlers.addInstagramPhoto(support.server, JPEG, "image/jpeg");
        }
        Fragment picker = signInToTheInstagramPicker();
        GridView grid = (GridView) picker.getView().findViewById(ViewIds.photos_grid);
        support.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Waits for all three grid children and for the select-all item, which is on the
            // activity's toolbar, not on the picker's.
            return grid.getChildCount() == 3 && activity.getToolbar().getMenu().findItem(ViewIds.action_select_all) != null;
        });
        activity.getToolbar().getMenu().findItem(ViewIds.action_select_all).getActionView().performClick();
        picker.getView().findViewById(ViewIds.add_photos).performClick();
        support.await(() -> me.photos.size() == 20);
    }

    @Test
    public void photoAndVideoSentInAPrivateChatReachTheOtherUser() throws Exception {
        State.User anna = support.user("Anna", "female", 25);
        // Marks the user as paid in the payment area so that sending is allowed; the test also
        // waits for isSendPhotosAllowed before it uses the buttons.
        PaymentHandlers.area(support.server.state()).paid.add(me.id);
        support.login(me);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The partner's profile is requested and awaited, because openChat is given the loaded
        // profile.
        support.app.getAuthManager().requestProfile(anna.id, "test");
        support.await(() -> support.app.getUserManager().getProfile(anna.id) != null);
        support.app.getFragmentMediator().openChat(support.app.getUserManager().getProfile(anna.id));
        support.await(() -> activity.findViewById(ViewIds.sender_photos_button) != null
                && support.app.getPaymentManager().isSendPhotosAllowed());

        activity.findViewById(ViewIds.sender_photos_button).performClick();
        support.await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof ProfileSendPhotoSheet && f.getView() != null));
        activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof ProfileSendPhotoSheet)
                .findFirst().get().getView().findViewById(ViewIds.send_from_gallery_btn).performClick();
        answer(file(".jpg"));
        // After the pick, the app shows a confirmation under the "send_photo" tag, and its
        // positive button sends the photo.
        support.await(() -> activity.getSupportFragmentManager().findFragmentByTag("send_photo") != null);
        ((AlertDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("send_photo")).getDialog())
                .getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ChatStatusManager mails = support.app.getChatStatusManager();
        support.await(() -> mails.hasSentPhoto(anna.id));

        activity.findViewById(ViewIds.sender_video_button).performClick();
        support.await(() -> activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof VideoSendFragment && f.getView() != null));
        activity.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof VideoSendFragment)
                .findFirst().get().getView().findViewById(ViewIds.send_from_gallery_btn).performClick();
        answer(file(".mp4"));
        support.await(() -> mails.hasSentVideo(anna.id));

        // The sender logs out and the partner logs in. Loading the chat history with the sender
        // must then show a photo message and enable video.
        support.app.getAuthManager().logout();
        support.login(anna);
        support.app.getAuthManager().requestChatHistory(me.id, 0);
        support.await(() -> mails.hasPhotoMessage(me.id) && mails.isVideoSendEnabled(me.id));
    }
}
