package com.obrenor.seadroid2.provider;

import com.obrenor.seadroid2.account.Account;

/**
 * The documents provider's ids: the account's server and email, then the library id and the path in
 * it, joined by tabs. An account's own id has neither; Starred has STARRED_REPO_ID and no path.
 */
public final class DocumentIdParser {
    public static final String STARRED_REPO_ID = "starred";
    private static final String SEPARATOR = "\t";

    private DocumentIdParser() {
    }

    public static String buildId(Account account, String repoID, String path) {
        return account.getServer() + SEPARATOR + account.getEmail()
                + (repoID == null ? "" : SEPARATOR + repoID + (path == null ? "" : SEPARATOR + path));
    }

    private static String part(String id, int index) {
        String[] parts = id.split(SEPARATOR, 4);
        return index < parts.length ? parts[index] : null;
    }

    /** The account of the id, without its token. */
    public static Account getAccountFromId(String id) {
        return new Account(part(id, 0), part(id, 1), null);
    }

    public static String getRepoIdFromId(String id) {
        return part(id, 2);
    }

    public static String getPathFromId(String id) {
        return part(id, 3);
    }
}
