package tn.phoenix.api;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import stubserver.StandInServer;
import okhttp3.Request;
import okhttp3.Response;
import tn.network.core.models.data.Photo;
import tn.network.core.models.data.Property;
import tn.network.core.models.data.ServerResponse;
import tn.network.core.models.data.funnel.FunnelData;
import tn.network.core.models.data.profile.Gender;
import tn.network.core.models.data.profile.Profile;
import tn.phoenix.api.actions.FunnelAction;
import tn.phoenix.api.actions.LoginAction;
import tn.phoenix.api.actions.ProfileAction;
import tn.phoenix.api.actions.RegistrationAction;
import tn.phoenix.api.actions.ServerAction;
import tn.phoenix.api.actions.UpdatePasswordAction;
import tn.phoenix.api.actions.UploadPhotoAction;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The client against the stand-in server started in-process on a free loopback port.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PhoenixAPITest {
    private StandInServer server;
    private PhoenixAPI api;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer();
        // Port 0 lets the server pick a free port; the builder below is pointed at the URL and RPC
        // port it actually got.
        server.start(0);
        api = new Builder(RuntimeEnvironment.getApplication()).setServerUrl(server.getBaseUrl())
                .setSocketPort(server.getRpcPort()).setUserAgent("test").setTimeout(10).create();
    }

    @After
    public void tearDown() {
        // The client is shut down before its server stops.
        api.shutdown();
        server.stop();
    }

    /**
     * execute is asynchronous; the latch turns it into a blocking call bounded at 20 seconds, and
     * the same action is returned so its result can be read from it.
     */
    private <A extends ServerAction<?>> A run(A action) throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        api.execute(action, finished -> done.countDown());
        assertTrue("no answer", done.await(20, TimeUnit.SECONDS));
        return action;
    }

    private static long birthday(int age) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -age);
        // The extra three days put the 30th birthday already past; for example, the birthday is 30
        // years and 3 days ago, so the age reads 30 and not 29.
        calendar.add(Calendar.DAY_OF_YEAR, -3);
        return calendar.getTimeInMillis();
    }

    private RegistrationAction register(String email, String password) throws InterruptedException {
        return run(new RegistrationAction(email, password, Gender.FEMALE, Gender.MALE, birthday(30),
                "Lyon, France", "anna", null, null));
    }

    @Test
    public void registrationThenLoginThenOwnProfile() throws Exception {
        RegistrationAction registration = register("anna@example.org", "secret1");
        assertTrue(registration.isSuccess());
        // A fresh registration has not completed the funnel, which is why the own profile at the
        // end still asks for the funnel redirect.
        assertFalse(registration.getResponse().getData().isFunnelCompleted());

        // Drops the session that registration opened, so that only the login below authenticates
        // the profile call.
        api.clearSession();
        LoginAction login = run(new LoginAction("anna@example.org", "secret1"));
        assertTrue(login.isSuccess());

        ProfileAction own = new ProfileAction();
        own.setAfterLogin(true);
        run(own);
        assertTrue(own.isSuccess());
        Profile profile = own.getResponse().getData();
        assertEquals("anna", profile.getLogin());
        assertEquals(Gender.FEMALE, profile.getGender());
        assertEquals(Gender.MALE, profile.getLookingFor().getGender());
        assertEquals(30, profile.getAge());
        // The registration sent "Lyon, France", yet only "Lyon" is read back as the city.
        assertEquals("Lyon", profile.getGeo().getCity());
        assertTrue(profile.isInited());
        assertTrue(profile.getPhotos().isEmpty());
        assertTrue(own.isRedirectFunnel());
    }

    @Test
    public void requestsWithoutSessionAreRefused() throws Exception {
        register("anna@example.org", "secret1");
        api.clearSession();
        ProfileAction own = run(new ProfileAction());
        assertFalse(own.isSuccess());
        // A refused request arrives as an ERROR status in the response, not as an exception.
        assertNull(own.getException());
        assertEquals(ServerResponse.Status.ERROR, own.getResponse().getStatus());
    }

    @Test
    public void wrongPasswordReachesTheActionAsServerError() throws Exception {
        register("anna@example.org", "secret1");
        api.clearSession();
        LoginAction login = run(new LoginAction("anna@example.org", "wrong-one"));
        assertFalse(login.isSuccess());
        assertNull(login.getException());
        assertEquals(ServerResponse.Status.ERROR, login.getResponse().getStatus());
        assertEquals("Wrong login or password", login.getResponse().getMeta().getFirstMessage());
    }

    @Test
    public void registrationErrorsNameEachField() throws Exception {
        register("anna@example.org", "secret1");
        // The same email is sent again with no gender and no birthday, and each error is keyed by
        // the field it belongs to.
        RegistrationAction again = run(new RegistrationAction("anna@example.org", "secret1", null, null, 0,
                null, null, null, null));
        assertFalse(again.isSuccess());
        ServerResponse.Meta meta = again.getResponse().getMeta();
        assertEquals("This email is already registered.", meta.getFirstMessageByKey("email"));
        assertEquals("Empty gender data", meta.getFirstMessageByKey("gender"));
        assertEquals("Empty birthday data", meta.getFirstMessageByKey("birthday"));
    }

    @Test
    public void funnelAnswerFillsPropertyTitles() throws Exception {
        register("anna@example.org", "secret1");
        FunnelAction fetch = run(new FunnelAction());
        assertTrue(fetch.isSuccess());
        FunnelData data = fetch.getResponse().getData();
        Property naughty = data.getDefaultSearchParams().getNaughtyMode()[0];
        // The property's id is an index into the labels; for example, id "2" must get labels[2] as
        // its title.
        assertEquals(data.getLabels().getNaughtyMode()[Integer.parseInt(naughty.getId())], naughty.getTitle());
        assertNotNull(data.getDefaultSearchParams().getPhotoLevel().getTitle());
        assertEquals(Gender.MALE, data.getDefaultSearchParams().getGender());

        // Submitting the funnel with a new screen name renames the login and ends the funnel
        // redirect, as the checks below show.
        data.getUserAttributes().setScreenname("annabelle");
        FunnelAction submit = run(new FunnelAction(data));
        assertTrue(submit.isSuccess());
        assertEquals("annabelle", submit.getResponse().getData().getUserAttributes().getScreenname());
        ProfileAction own = run(new ProfileAction());
        assertEquals("annabelle", own.getResponse().getData().getLogin());
        assertFalse(own.isRedirectFunnel());
    }

    @Test
    public void uploadedPhotoShowsOnTheProfileOthersSee() throws Exception {
        register("anna@example.org", "secret1");
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        assertTrue(run(new UploadPhotoAction(new ByteArrayInputStream(png), "me.png")).isSuccess());
        String annaId = run(new ProfileAction()).getResponse().getData().getId();

        // A second user is registered in a fresh session, so Anna's profile is read as another
        // user sees it.
        api.clearSession();
        run(new RegistrationAction("bob@example.org", "secret2", Gender.MALE, Gender.FEMALE, birthday(33),
                null, "bob", null, null));
        Profile anna = run(new ProfileAction(annaId)).getResponse().getData();
        assertEquals(1, anna.getPhotos().size());
        Photo primary = anna.getPrimaryPhoto();
        // The last path segment of the avatar URL must be the photo's id.
        assertEquals(anna.getPhotos().get(0).getId(), primary.getAvatarUrl().substring(primary.getAvatarUrl().lastIndexOf('/') + 1));
        // The avatar is fetched through the client's own HTTP client, and the bytes must come back
        // exactly as they were uploaded; try-with-resources closes the response.
        try (Response image = api.getHttpClient().newCall(new Request.Builder().url(primary.getAvatarUrl()).build()).execute()) {
            assertArrayEquals(png, image.body().bytes());
        }
    }

    @Test
    public void passwordChangeNeedsTheCurrentPassword() throws Exception {
        register("anna@example.org", "secret1");
        UpdatePasswordAction wrong = run(new UpdatePasswordAction("nope", "secret2"));
        assertFalse(wrong.isSuccess());
        // A wrong current password fails with an error keyed "oldPassword".
        assertNotNull(wrong.getResponse().getMeta().getFirstMessageByKey("oldPassword"));
        assertTrue(run(new UpdatePasswordAction("secret1", "secret2")).isSuccess());

        api.clearSession();
        // After the change only the new password logs in.
        assertFalse(run(new LoginAction("anna@example.org", "secret1")).isSuccess());
        assertTrue(run(new LoginAction("anna@example.org", "secret2")).isSuccess());
    }
}
