/*
 * Wraps a SeafConnection for one account and gives each list two paths. The FromServer methods
 * parse the server's JSON and, only when it parses, write the raw text under a key in a
 * per-account cache folder. The FromCache methods read that text back and parse it again, giving
 * null when it is missing or unreadable. The library list is also held in memory in reposCache,
 * which getCachedRepoByID tries first. Passwords given for encrypted libraries are tracked in a
 * static set shared by every DataManager and dropped when the server asks for one again.
 */
package com.obrenor.seadroid2.data;

import com.obrenor.seadroid2.account.Account;
import com.ps.gosecured.SeadroidApplication;
import com.ps.gosecured.SeafException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One account's libraries, folders and starred files: loaded from the server, and kept in the app's
 * cache folder so that a list shows what was loaded before at once.
 */
public class DataManager {
    /** The server's answer to a listing of an encrypted library whose password it has not been given. */
    public static final int HTTP_PASSWORD_REQUIRED = 440;

    /** Libraries whose password was given in this run of the app, by account and library id. */
    private static final Set<String> passwordsGiven = new HashSet<>();

    private final Account account;
    private final SeafConnection sc;
    private final File cacheDir;
    private final File filesDir;
    /** The libraries loaded last, kept so that each lookup by id does not read the cache again. */
    private volatile List<SeafRepo> reposCache;

    public DataManager(Account account) {
        this.account = account;
        this.sc = new SeafConnection(account);
        // Folder names come from Account.hashCode, so they depend only on server and email; e.g. a
        // hash of 255 gives "data-ff", and a new token keeps the same folders.
        this.cacheDir = new File(SeadroidApplication.getAppContext().getCacheDir(),
                "data-" + Integer.toHexString(account.hashCode()));
        this.filesDir = new File(SeadroidApplication.getAppContext().getFilesDir(),
                "files-" + Integer.toHexString(account.hashCode()));
    }

    public Account getAccount() {
        return account;
    }

    private interface Parser<T> {
        T parse(JSONObject obj) throws JSONException;
    }

    /**
     * Any JSON error, in the array or in one element's parser, fails the whole list with
     * ILLFORMAT_ERROR, so nothing partial is returned; an empty array gives an empty list.
     */
    private static <T> List<T> parseList(String json, Parser<T> parser) throws SeafException {
        try {
            JSONArray array = new JSONArray(json);
            List<T> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(parser.parse(array.getJSONObject(i)));
            }
            return list;
        } catch (JSONException e) {
            throw new SeafException(SeafException.ILLFORMAT_ERROR, "The server's answer is unreadable");
        }
    }

    private File cacheFile(String key) {
        // The key is hashed into the file name, so keys holding folder paths still make one flat
        // file name; e.g. a key hash of 255 gives "ff.json".
        return new File(cacheDir, Integer.toHexString(key.hashCode()) + ".json");
    }

    private void writeCache(String key, String json) {
        try {
            // Creates the folder on the first write, since it does not exist before then.
            cacheDir.mkdirs();
            Files.write(cacheFile(key).toPath(), json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            // the cache only speeds up the next start
        }
    }

    private String readCache(String key) {
        try {
            return new String(Files.readAllBytes(cacheFile(key).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing file, meaning this key was never cached, reads as null.
            return null;
        }
    }

    private <T> List<T> fromCache(String key, Parser<T> parser) {
        String json = readCache(key);
        try {
            // A corrupt cache counts as no cache, so callers only need one null check.
            return json == null ? null : parseList(json, parser);
        } catch (SeafException e) {
            return null;
        }
    }

    private <T> List<T> fromServer(String key, String json, Parser<T> parser) throws SeafException {
        List<T> list = parseList(json, parser);
        // The cache is written only after parsing succeeds, so an unreadable answer never replaces
        // a good cache.
        writeCache(key, json);
        return list;
    }

    public List<SeafRepo> getReposFromCache() {
        // Also replaces reposCache, with null when nothing is cached.
        reposCache = fromCache("repos", SeafRepo::new);
        return reposCache;
    }

    public List<SeafRepo> getReposFromServer() throws SeafException {
        reposCache = fromServer("repos", sc.getRepos(), SeafRepo::new);
        return reposCache;
    }

    /** The library with this id among those loaded last, or null. */
    public SeafRepo getCachedRepoByID(String id) {
        // Falls back to the disk cache while no list is held in memory; once one is held, lookups
        // do not read the disk again until the next load.
        List<SeafRepo> repos = reposCache != null ? reposCache : getReposFromCache();
        if (repos != null) {
            for (SeafRepo repo : repos) {
                if (repo.getID().equals(id)) {
                    return repo;
                }
            }
        }
        return null;
    }

    public List<SeafDirent> getDirentsFromCache(String repoID, String path) {
        // The key joins id and path, e.g. id "abc" and path "/docs" give "dir abc/docs", so each
        // folder has its own cache file.
        return fromCache("dir " + repoID + path, SeafDirent::new);
    }

    public List<SeafDirent> getDirentsFromServer(String repoID, String path) throws SeafException {
        try {
            return fromServer("dir " + repoID + path, sc.getDirents(repoID, path), SeafDirent::new);
        } catch (SeafException e) {
            // The server wants the password again, so the mark is removed and isPasswordGiven
            // turns false before the error reaches the caller.
            if (e.getCode() == HTTP_PASSWORD_REQUIRED) {
                synchronized (passwordsGiven) {
                    passwordsGiven.remove(passwordKey(repoID));
                }
            }
            throw e;
        }
    }

    public List<SeafStarredFile> getStarredFilesFromCache() {
        return fromCache("starred", SeafStarredFile::new);
    }

    public List<SeafStarredFile> getStarredFiles() throws SeafException {
        return fromServer("starred", sc.getStarredFiles(), SeafStarredFile::new);
    }

    /** The files and folders of the account's libraries whose names contain the term. Not cached. */
    public List<SeafSearchResult> search(String query) throws SeafException {
        String results;
        try {
            // The search answer wraps its list in a "results" field, and that array is passed on
            // as text to the shared parser.
            results = new JSONObject(sc.search(query)).getJSONArray("results").toString();
        } catch (JSONException e) {
            throw new SeafException(SeafException.ILLFORMAT_ERROR, "The server's answer is unreadable");
        }
        return parseList(results, SeafSearchResult::new);
    }

    private String passwordKey(String repoID) {
        // Includes server and email so that the static set keeps accounts apart when they use the
        // same library id.
        return account.getServer() + " " + account.getEmail() + " " + repoID;
    }

    public boolean isPasswordGiven(String repoID) {
        synchronized (passwordsGiven) {
            return passwordsGiven.contains(passwordKey(repoID));
        }
    }

    public void setPassword(String repoID, String password) throws SeafException {
        // The library is marked only after sc.setPassword returns; if it throws, no mark is added.
        sc.setPassword(repoID, password);
        synchronized (passwordsGiven) {
            passwordsGiven.add(passwordKey(repoID));
        }
    }

    public void renameRepo(String repoID, String newName) throws SeafException {
        sc.renameRepo(repoID, newName);
    }

    public void createNewDir(String repoID, String parentDir, String name) throws SeafException {
        sc.createNewDir(repoID, pathJoin(parentDir, name));
    }

    public void createNewFile(String repoID, String parentDir, String name) throws SeafException {
        sc.createNewFile(repoID, pathJoin(parentDir, name));
    }

    public void delete(String repoID, String path, boolean isDir) throws SeafException {
        sc.delete(repoID, path, isDir);
    }

    public void copy(String srcRepoID, String srcDir, String name, String dstRepoID, String dstDir) throws SeafException {
        sc.copyMove(false, srcRepoID, srcDir, name, dstRepoID, dstDir);
    }

    public void move(String srcRepoID, String srcDir, String name, String dstRepoID, String dstDir) throws SeafException {
        sc.copyMove(true, srcRepoID, srcDir, name, dstRepoID, dstDir);
    }

    public void changePairingPassword(String oldPassword, String newPassword) throws SeafException {
        sc.changePairingPassword(oldPassword, newPassword);
    }

    /** Where the local copy of a file of this account's library is kept. */
    public File getLocalRepoFile(String repoName, String repoID, String path) {
        // E.g. name "Photos", id "abc" and path "/a.jpg" give Photos-abc/a.jpg under this
        // account's files folder.
        return new File(filesDir, repoName + "-" + repoID + path);
    }

    /** Downloads the file to its local copy, which it replaces only once all its bytes are in. */
    public File getFile(String repoName, String repoID, String path, ProgressMonitor monitor) throws SeafException {
        File local = getLocalRepoFile(repoName, repoID, path);
        // The temporary file is named by thread id, so downloads on different threads write
        // different files; finally removes it whether or not the move happened.
        File temp = new File(cacheDir, "download-" + Thread.currentThread().getId());
        try {
            cacheDir.mkdirs();
            sc.getFile(repoID, path, temp, monitor);
            local.getParentFile().mkdirs();
            // The move happens only after sc.getFile returns, so a failed download leaves the
            // earlier local copy as it was.
            Files.move(temp.toPath(), local.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return local;
        } catch (IOException e) {
            throw new SeafException(SeafException.ILLFORMAT_ERROR, "Cannot write " + local);
        } finally {
            // After a successful move the temporary file no longer exists, and delete just returns
            // false.
            temp.delete();
        }
    }

    public String getThumbnailLink(String repoID, String path, int size) {
        return sc.getThumbnailLink(repoID, path, size);
    }

    public void uploadFile(String repoName, String repoID, String dir, String filePath, ProgressMonitor monitor,
            boolean isCopyToLocal) throws SeafException {
        upload(repoName, repoID, dir, filePath, monitor, isCopyToLocal, false);
    }

    /** Replaces the file of the local file's name in the folder. */
    public void updateFile(String repoName, String repoID, String dir, String filePath, ProgressMonitor monitor,
            boolean isCopyToLocal) throws SeafException {
        upload(repoName, repoID, dir, filePath, monitor, isCopyToLocal, true);
    }

    private void upload(String repoName, String repoID, String dir, String filePath, ProgressMonitor monitor,
            boolean isCopyToLocal, boolean isUpdate) throws SeafException {
        File file = new File(filePath);
        // The upload comes first, and the local copy is made only after it returns.
        sc.uploadFile(repoID, dir, file, monitor, isUpdate);
        File local = getLocalRepoFile(repoName, repoID, pathJoin(dir, file.getName()));
        // Skips the copy when the uploaded file already is that local path, which would copy a
        // file onto itself.
        if (isCopyToLocal && !local.equals(file)) {
            try {
                local.getParentFile().mkdirs();
                Files.copy(file.toPath(), local.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                throw new SeafException(SeafException.ILLFORMAT_ERROR, "Cannot write " + local);
            }
        }
    }

    public static String pathJoin(String dir, String name) {
        // Adds a slash only when needed: "/docs" and "a.txt" give "/docs/a.txt", and "/" and
        // "a.txt" give "/a.txt".
        return dir.endsWith("/") ? dir + name : dir + "/" + name;
    }
}
