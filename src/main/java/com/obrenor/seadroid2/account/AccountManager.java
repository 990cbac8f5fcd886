/*
 * Stores the account list as one JSON array string in private shared preferences, and the current
 * account as a separate server and email pair. getCurrentAccount looks that pair up in the list on
 * each call. Every change reads the whole list, edits it in memory, writes it back and then calls
 * AccountNotifier.notifyProvider. Each read builds fresh Account objects, so changing one has no
 * effect until it is passed back to saveAccount.
 */
package com.obrenor.seadroid2.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.obrenor.seadroid2.provider.AccountNotifier;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved accounts and which one is current, kept in shared preferences.
 */
public class AccountManager {
    private static final String PREFS_NAME = "accounts";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_CURRENT_SERVER = "current_server";
    private static final String KEY_CURRENT_EMAIL = "current_email";

    private final SharedPreferences prefs;

    public AccountManager(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public List<Account> getAccountList() {
        List<Account> accounts = new ArrayList<>();
        try {
            // An absent key reads as an empty array, so before anything is saved the list is empty
            // rather than an error.
            JSONArray array = new JSONArray(prefs.getString(KEY_ACCOUNTS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                // A record without a token reads as null, which hasValidToken treats as signed
                // out; server and email are required, and one record without them makes the whole
                // read throw.
                accounts.add(new Account(obj.getString("server"), obj.getString("email"), obj.optString("token", null)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("saved accounts are unreadable", e);
        }
        return accounts;
    }

    private void saveAccountList(List<Account> accounts) {
        JSONArray array = new JSONArray();
        try {
            for (Account account : accounts) {
                JSONObject obj = new JSONObject();
                obj.put("server", account.getServer());
                obj.put("email", account.getEmail());
                obj.put("token", account.getToken());
                array.put(obj);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        // apply writes to disk in the background, but a read right after already sees the new
        // value through the same preferences object.
        prefs.edit().putString(KEY_ACCOUNTS, array.toString()).apply();
        AccountNotifier.notifyProvider();
    }

    /** Adds the account, or replaces the saved one with the same server and email. */
    public void saveAccount(Account account) {
        List<Account> accounts = getAccountList();
        // indexOf uses Account.equals, so the match is by server and email alone and the new
        // object's token replaces the old one.
        int index = accounts.indexOf(account);
        if (index >= 0) {
            accounts.set(index, account);
        } else {
            accounts.add(account);
        }
        saveAccountList(accounts);
    }

    public void saveCurrentAccount(Account account) {
        prefs.edit()
                .putString(KEY_CURRENT_SERVER, account.getServer())
                .putString(KEY_CURRENT_EMAIL, account.getEmail())
                .apply();
        AccountNotifier.notifyProvider();
    }

    /** The current account, or null when none is chosen. */
    public Account getCurrentAccount() {
        String server = prefs.getString(KEY_CURRENT_SERVER, null);
        String email = prefs.getString(KEY_CURRENT_EMAIL, null);
        for (Account account : getAccountList()) {
            // When no account is chosen, server and email are null, equals is false for every
            // account, and the loop falls through to null.
            if (account.getServer().equals(server) && account.getEmail().equals(email)) {
                return account;
            }
        }
        return null;
    }

    /** Forgets the current account's token; the account itself stays in the list. */
    public void signOutCurrentAccount() {
        Account account = getCurrentAccount();
        if (account != null) {
            account.setToken(null);
            saveAccount(account);
        }
    }
}
