/*
 * Gson deserializer that turns a date given as an object, a millisecond timestamp or one of
 * several text formats into a Date. Objects with a 'year' key are built through Calendar.
 * Primitives go through a chain of parsers tried in a fixed order, each falling back to the next
 * on any exception, and the last failure is rethrown as JsonSyntaxException. Any other element,
 * including JSON null or an object without 'year', yields null.
 */
package tn.phoenix.api.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateDeserializer implements JsonDeserializer<Date> {

    /**
     * SimpleDateFormat is not thread-safe, so these shared static instances are only used while
     * holding the class lock.
     */
    private static final SimpleDateFormat DATE_FORMAT_ISO_Z = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss'Z'");
    private static final SimpleDateFormat DATE_FORMAT_ISO = new SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ss");
    private static final SimpleDateFormat DATE_FORMAT_ISO_SPACE = new SimpleDateFormat(
            "yyyy-MM-dd' 'HH:mm:ss");
    /**
     * Medium date and time style of the default locale, so the text it accepts depends on the
     * device settings.
     */
    private static final DateFormat DATE_FORMAT_DEFAULT = SimpleDateFormat
            .getDateTimeInstance(SimpleDateFormat.MEDIUM,
                    SimpleDateFormat.MEDIUM);
    private static final SimpleDateFormat DATE_FORMAT_DD_MMM_YEAR = new SimpleDateFormat(
            "dd MMM yyyy");

    static {
        // Only the two 'T' formats read their text as UTC; the space-separated, default and
        // day-month-year formats use the default time zone.
        DATE_FORMAT_ISO_Z.setTimeZone(TimeZone.getTimeZone("UTC"));
        DATE_FORMAT_ISO.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT,
                            JsonDeserializationContext context) {
        Date result;
        if (json.isJsonObject() && json.getAsJsonObject().has("year")) {
            JsonObject jsonDate = json.getAsJsonObject();
            Calendar calendar = Calendar.getInstance();
            // JSON months are 1-based and Calendar months 0-based, so month 3 becomes index 2,
            // March; hour, minute and second are set to zero in the default time zone.
            calendar.set(jsonDate.get("year").getAsInt(), jsonDate.get("month")
                            .getAsInt() - 1,
                    jsonDate.get("day").getAsInt(), 0, 0, 0);
            result = calendar.getTime();
        } else if (json.isJsonPrimitive()) {
            // The lock covers every parse attempt, because the shared formats keep state between
            // calls.
            synchronized (DateDeserializer.class) {
            try {
                // A numeric primitive is read as milliseconds since the epoch; text that is not a
                // number throws and moves on to the text formats.
                long timestamp = json.getAsLong();
                result = new Date(timestamp);
            } catch (Exception e) {
                try {
                    String jsonStr = json.getAsString();
                    result = DATE_FORMAT_DEFAULT.parse(jsonStr);
                } catch (Exception e1) {
                    try {
                        String jsonStr = json.getAsString();
                        result = DATE_FORMAT_ISO.parse(jsonStr);
                    } catch (Exception e2) {
                        try {
                            String jsonStr = json.getAsString();
                            result = DATE_FORMAT_ISO_SPACE.parse(jsonStr);
                        } catch (Exception e3) {
                            try {
                                String jsonStr = json.getAsString();
                                result = DATE_FORMAT_ISO_Z.parse(jsonStr);
                            } catch (Exception e4) {
                                try {
                                    String jsonStr = json.getAsString();
                                    result = DATE_FORMAT_DD_MMM_YEAR
                                            .parse(jsonStr);
                                } catch (Exception e5) {
                                    throw new JsonSyntaxException(
                                            json.getAsString(), e5);
                                }
                            }
                        }
                    }
                }
            }
            }
        } else {
            result = null;
        }
        return result;
    }

}
