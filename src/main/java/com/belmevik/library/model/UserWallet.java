/*
 * Holds a user's balances: two fractional amounts as doubles and a coin count as a long, each
 * defaulting to zero until set.
 */
package com.belmevik.library.model;

public class UserWallet {

    /**
     * The field name's spelling is kept as is and is matched by its getter and setter names, so
     * renaming one means renaming all three.
     */
    private double walletBalanec;
    private double referralBalance;
    private long coinBalance;

    public double getWalletBalanec() {
        return walletBalanec;
    }

    public void setWalletBalanec(double walletBalanec) {
        this.walletBalanec = walletBalanec;
    }

    public double getReferralBalance() {
        return referralBalance;
    }

    public void setReferralBalance(double referralBalance) {
        this.referralBalance = referralBalance;
    }

    public long getCoinBalance() {
        return coinBalance;
    }

    public void setCoinBalance(long coinBalance) {
        this.coinBalance = coinBalance;
    }

    @Override
    public String toString() {
        // Doubles print with a decimal part, e.g. walletBalanec=0.0, while the long prints as a
        // whole number.
        return "UserWallet{" +
                "walletBalanec=" + walletBalanec +
                ", referralBalance=" + referralBalance +
                ", coinBalance=" + coinBalance +
                '}';
    }

}
