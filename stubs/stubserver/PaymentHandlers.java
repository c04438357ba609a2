package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Payments, billing history and remarketing banners of the stand-in server. Who is paid is the
 * server's own record (PaymentState.paid); the payment zone is computed from it: a free user gets a
 * membership variant in every paywalled place, a paid user only the features offer. A Google
 * purchase order is credited only when it matches an order in the server's record of store orders
 * (same user, product and signature), once; anything else is refused and changes nothing. The
 * mobile-site payment pages (/media/pay/membership and /media/pay/features) take no card payments
 * here: they show the offer and a link back to the app (#done).
 */
public class PaymentHandlers {

    static final List<String> MEMBERSHIP_SKUS = Arrays.asList("membership.1week", "membership.1month", "membership.3months");
    static final Map<String, String> PRICES = Map.of("membership.1week", "9.99", "membership.1month", "29.99",
            "membership.3months", "59.99", "feature.full", "14.99", "feature.communication", "9.99", "feature.search", "4.99");
    static final List<String> FEATURE_SKUS = Arrays.asList("feature.full", "feature.communication", "feature.search");
    /** Places paid on the mobile site (PaymentZone via names); the others are paid through Google Play. */
    static final List<String> MOB_SITE_ZONES = Arrays.asList("userprofileCommunbanner", "userprofileUptowrite",
            "userprofileUptoread", "messageReadStatusBanner", "viewSentPhotosBanner", "sendPhotosBanner",
            "viewSentVideos", "sendVideos", "groupChatBanner", "siteadminBuySubscription");
    static final List<String> GOOGLE_ZONES = Arrays.asList("userprofileBigphoto", "searchBanner", "likeOrNotBanner",
            "userprofileLookingfor", "whoLikedMeBanner", "safeModeBanner", "userprofileMorephoto",
            "sidebarCommunbanner", "mysettingsUpstatus", "lonBigPhotoMore", "profileVideoBanner");
    static final List<String> BANNER_ZONES = Arrays.asList("search", "menu", "likeOrNot", "logout", "profile",
            "activities", "favorites", "settings");

    /** What the server keeps about payments. */
    public static class PaymentState {
        /** Ids of the users the server records as paid. */
        public final Set<String> paid = ConcurrentHashMap.newKeySet();
        /** The store's orders the server knows of, by order id. */
        public final Map<String, Order> orders = new ConcurrentHashMap<>();
        /** User id to its payments and subscriptions. */
        public final Map<String, List<Map<String, Object>>> payments = new ConcurrentHashMap<>();
        public final Map<String, List<Map<String, Object>>> subscriptions = new ConcurrentHashMap<>();
        /** Payment page visits: "userId:via[:aboutUserId]". */
        public final List<String> visits = new ArrayList<>();
    }

    /** A store order as the server's record has it. */
    public static class Order {
        public final String userId;
        public final String productId;
        public final String signature;
        public boolean processed;

        public Order(String userId, String productId, String signature) {
            this.userId = userId;
            this.productId = productId;
            this.signature = signature;
        }
    }

    static void register(StandInServer server) {
        State state = server.state();
        state.media.put("rm-banner-1", new State.Media(png(new Color(0x2E7D32)), "image/png"));
        state.media.put("rm-banner-2", new State.Media(png(new Color(0x1565C0)), "image/png"));
        putPage(state, "rm-offer-1", "Partner offer", "Travel deals for members.");
        putPage(state, "rm-offer-2", "Partner offer", "Concert tickets for members.");
        putPage(state, "pay/membership", "Membership", "Membership: " + String.join(", ", MEMBERSHIP_SKUS)
                + ". Card payments can't be taken on this server. <a href=\"#done\">Back to the app</a>");
        putPage(state, "pay/features", "Features", "Features: " + String.join(", ", FEATURE_SKUS)
                + ". Card payments can't be taken on this server. <a href=\"#done\">Back to the app</a>");
        server.handle("/payment/zone", PaymentHandlers::zone);
        server.handle("/payment/zone/visit", PaymentHandlers::visit);
        server.handle("/payment/stocks", req -> {
            req.requireUser();
            List<String> skus = new ArrayList<>(MEMBERSHIP_SKUS);
            skus.addAll(FEATURE_SKUS);
            return single("packagesListData", skus);
        });
        server.handle("/payment/googlePurchase", PaymentHandlers::googlePurchase);
        server.handle("/payment/billingHistory", PaymentHandlers::billingHistory);
        server.handle("/payment/contactInfo", PaymentHandlers::contactInfo);
        server.handle("/remarketing/banner", req -> {
            req.requireUser();
            bannerZone(req);
            return single("url", "/remarketing/bannerList");
        });
        server.handle("/remarketing/bannerList", PaymentHandlers::bannerList);
        server.decorateProfile((req, user, profile) -> {
            State.User self = req.user();
            if (self != null && self.id.equals(user.id)) {
                profile.put("paid", area(req).paid.contains(user.id));
            }
        });
    }

    public static PaymentState area(State state) {
        return state.area(PaymentState.class, PaymentState::new);
    }

    static PaymentState area(Request req) {
        return area(req.state);
    }

    /** The payment variant of every place, from the server's record of the user. */
    static Object zone(Request req) throws ApiError {
        State.User user = req.requireUser();
        Map<String, Object> banners = new LinkedHashMap<>();
        if (area(req).paid.contains(user.id)) {
            banners.put("sidebarCommunbanner", variant("google", "sidebarCommunbanner", FEATURE_SKUS));
            banners.put("mysettingsUpstatus", variant("google", "mysettingsUpstatus", FEATURE_SKUS));
            banners.put("siteadminBuyFeatures", variant("mobSite", "siteadminBuyFeatures",
                    List.of("/media/pay/features?via=siteadminBuyFeatures&userId=")));
        } else {
            for (String via : GOOGLE_ZONES) {
                banners.put(via, variant("google", via, MEMBERSHIP_SKUS));
            }
            for (String via : MOB_SITE_ZONES) {
                banners.put(via, variant("mobSite", via, List.of("/media/pay/membership?via=" + via + "&userId=")));
            }
        }
        return single("behaviourBanner", banners);
    }

    private static Map<String, Object> variant(String way, String via, List<String> actions) {
        Map<String, Object> variant = new LinkedHashMap<>();
        variant.put("via", via);
        variant.put("paymentWay", way);
        variant.put("actions", actions);
        return variant;
    }

    static Object visit(Request req) throws ApiError {
        State.User user = req.requireUser();
        String via = req.require("via");
        String about = req.param("userId");
        if (about != null && !req.state.users.containsKey(about)) {
            throw new ApiError("userId", "No such user", 404);
        }
        PaymentState payments = area(req);
        synchronized (payments.visits) {
            payments.visits.add(user.id + ":" + via + (about != null ? ":" + about : ""));
        }
        return null;
    }

    /** Credits a store order the server's record knows for this user, product and signature; 481 when already credited. */
    static Object googlePurchase(Request req) throws ApiError {
        State.User user = req.requireUser();
        String signature = req.require("signature");
        JsonObject purchase;
        try {
            purchase = JsonParser.parseString(req.require("purchaseData")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new ApiError("purchaseData", "Invalid purchase data");
        }
        String orderId = purchase.has("orderId") ? purchase.get("orderId").getAsString() : null;
        String productId = purchase.has("productId") ? purchase.get("productId").getAsString() : null;
        PaymentState payments = area(req);
        Order order = orderId != null ? payments.orders.get(orderId) : null;
        if (order == null || !order.userId.equals(user.id) || !order.productId.equals(productId)
                || !order.signature.equals(signature)) {
            throw new ApiError("purchaseData", "The store has no such order", 403);
        }
        synchronized (order) {
            if (order.processed) {
                throw new ApiError("purchaseData", "Order already processed", 481);
            }
            order.processed = true;
        }
        payments.paid.add(user.id);
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        Map<String, Object> payment = new LinkedHashMap<>();
        payment.put("addDate", today);
        payment.put("paymentDesc", productId);
        payment.put("processed", today);
        payment.put("status", "completed");
        payment.put("amount", PRICES.getOrDefault(productId, ""));
        payments.payments.computeIfAbsent(user.id, k -> new ArrayList<>()).add(payment);
        Map<String, Object> subscription = new LinkedHashMap<>();
        subscription.put("repeatAt", new SimpleDateFormat("yyyy-MM-dd", Locale.US)
                .format(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000)));
        subscription.put("product", productId);
        subscription.put("active", true);
        subscription.put("orderId", orderId);
        payments.subscriptions.computeIfAbsent(user.id, k -> new ArrayList<>()).add(subscription);
        return null;
    }

    static Object billingHistory(Request req) throws ApiError {
        State.User user = req.requireUser();
        PaymentState payments = area(req);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("paymentHistory", payments.payments.getOrDefault(user.id, List.of()));
        data.put("subscriptions", payments.subscriptions.getOrDefault(user.id, List.of()));
        data.put("paymentStatus", single("type", payments.paid.contains(user.id) ? "paid" : "free"));
        return data;
    }

    static Object contactInfo(Request req) throws ApiError {
        State.User user = req.requireUser();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("supportContactUsEmail", "support@example.com");
        data.put("publicId", user.id);
        Map<String, Object> phone = new LinkedHashMap<>();
        phone.put("code", "1");
        phone.put("phoneNumber", "555-0100");
        data.put("phone", phone);
        Map<String, Object> descriptor = new LinkedHashMap<>();
        descriptor.put("code", "1");
        descriptor.put("descriptor", "DATING STAND-IN");
        data.put("descriptor", descriptor);
        return data;
    }

    static Object bannerList(Request req) throws ApiError {
        req.requireUser();
        bannerZone(req);
        List<Object> banners = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            Map<String, Object> raw = new LinkedHashMap<>();
            raw.put("imageFullUrl", req.mediaUrl("rm-banner-" + i));
            raw.put("url", req.mediaUrl("rm-offer-" + i));
            banners.add(single("raw", raw));
        }
        return single("remarketingBannerList", banners);
    }

    private static String bannerZone(Request req) throws ApiError {
        String zone = req.require("zone");
        if (!BANNER_ZONES.contains(zone)) {
            throw new ApiError("zone", "Unknown banner zone");
        }
        return zone;
    }

    private static Map<String, Object> single(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static void putPage(State state, String id, String title, String text) {
        String html = "<html><body><h1>" + title + "</h1><p>" + text + "</p></body></html>";
        state.media.put(id, new State.Media(html.getBytes(StandardCharsets.UTF_8), "text/html"));
    }

    /** A plain banner placeholder: one solid rectangle. */
    private static byte[] png(Color color) {
        BufferedImage image = new BufferedImage(320, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 320, 100);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
