/*
 * Holds one server account's identity (server and email) and its changeable sign-in token, and
 * writes all three to a Parcel in the order server, email, token. createFromParcel reads them back
 * in that same order. Equality and hashing use only server and email, so a copy with a new or
 * cleared token still matches the saved one in lists and sets.
 */
package com.obrenor.seadroid2.account;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A user of one server. Two accounts are the same when their server and email are.
 */
public class Account implements Parcelable {
    public static final Parcelable.Creator<Account> CREATOR = new AccountCreator();

    private final String server;
    private final String email;
    private String token;

    public Account(String server, String email, String token) {
        this.server = server;
        this.email = email;
        this.token = token;
    }

    public String getServer() {
        return server;
    }

    public String getEmail() {
        return email;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * A null token and an empty token both count as signed out; signing out in AccountManager
     * stores null here.
     */
    public boolean hasValidToken() {
        return token != null && !token.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Account)) {
            return false;
        }
        Account other = (Account) o;
        return server.equals(other.server) && email.equals(other.email);
    }

    @Override
    public int hashCode() {
        // Combines the same two fields that equals compares, so equal accounts hash alike; e.g.
        // field hashes 2 and 5 give 2*31+5 = 67.
        return server.hashCode() * 31 + email.hashCode();
    }

    @Override
    public String toString() {
        return email + " (" + server + ")";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(server);
        dest.writeString(email);
        dest.writeString(token);
    }

    private static class AccountCreator implements Parcelable.Creator<Account> {
        @Override
        public Account createFromParcel(Parcel in) {
            return new Account(in.readString(), in.readString(), in.readString());
        }

        @Override
        public Account[] newArray(int size) {
            return new Account[size];
        }
    }
}
