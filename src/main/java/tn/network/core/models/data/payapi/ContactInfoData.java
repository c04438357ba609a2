/*
 * Holds support contact details: an email, a public id, a phone split into code and number, and a
 * descriptor. Every field is read-only and null when not sent.
 */
package tn.network.core.models.data.payapi;

/**
 * Support contacts shown on payment screens.
 */
public class ContactInfoData {
    private String supportContactUsEmail;
    private String publicId;
    private Phone phone;
    private Descriptor descriptor;

    public String getSupportContactUsEmail() {
        return supportContactUsEmail;
    }

    public String getPublicId() {
        return publicId;
    }

    public Phone getPhone() {
        return phone;
    }

    public Descriptor getDescriptor() {
        return descriptor;
    }

    /**
     * The code and the number are kept apart, so showing a full number means joining them.
     */
    public static class Phone {
        private String code;
        private String phoneNumber;

        public String getCode() {
            return code;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }

    /** How the charge appears on the bank statement. */
    public static class Descriptor {
        /**
         * Like Phone, this pairs a code with the text itself, and either can be null.
         */
        private String code;
        private String descriptor;

        public String getCode() {
            return code;
        }

        public String getDescriptor() {
            return descriptor;
        }
    }
}
