/*
 * Declares the operations an email verification helper offers, plus the intent action it
 * broadcasts about verification.
 */
package com.belmevik.library.emailVerification;

public class EmailVerification {

    public  interface EmailVerificationContract{
        String EMAIL_VERFICATION_BRODCAST="emailVerificationBroadCast";
        void initComponent();
        void sendEmailVerificationMailToUser();
        boolean isUserEmailVerified();
        void isUserEmailVerified(boolean value);
        void userEmailVerifiedFromServer();
    }
}
