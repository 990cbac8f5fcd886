/*
 * Stores the user's gesture lock as the SHA-1 digest of its cell sequence, in a file under the
 * app's internal files directory, and checks later attempts against it. The first constructor call
 * fixes the static file path, records whether the file is non-empty and starts a directory
 * observer. From then on the observer refreshes a shared AtomicBoolean whenever the file is
 * written, created, moved in or deleted, so savedPatternExists answers from memory.
 * saveLockPattern and checkPattern both turn cells into bytes as row*3+column before hashing, so
 * the two must keep the same encoding. Every method first checks the $change hook and, if it is
 * set, hands its call to that hook instead of running its own body.
 */
package com.obrenor.seadroid2.gesturelock;

import android.content.Context;
import android.os.FileObserver;
import android.util.Log;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;
import com.obrenor.seadroid2.gesturelock.LockPatternView.Cell;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用来保存和检查用户的手势密码
 */

public class LockPatternUtils {
    /**
     * Hot-swap hook shared by the class. When it is non-null, each method passes its receiver and
     * arguments to _access$dispatch with a signature string and returns that result.
     */
    public static transient volatile IncrementalChange $change;

    private static final String TAG = "LockPatternUtils";
    private static final String LOCK_PATTERN_FILE = "gesture.key";
    /**
     * Public limits for callers; nothing in this class checks a pattern's length or counts failed
     * attempts.
     */
    public static final int MIN_LOCK_PATTERN_SIZE = 4;
    public static final int MIN_PATTERN_REGISTER_FAIL = 4;
    public static final int FAILED_ATTEMPTS_BEFORE_TIMEOUT = 5;
    public static final long FAILED_ATTEMPT_TIMEOUT_MS = 30000L;

    private static File sLockPatternFilename;   //手势密码文件
    private static FileObserver sPasswordObserver;      //提供文件和目录监听交换事件的基类
    /**
     * Atomic because the observer updates it on FileObserver's own thread while other code reads
     * it.
     */
    private static final AtomicBoolean sHaveNonZeroPatternFile = new AtomicBoolean(false);  //手势密码是否存在

    /**
     * Static accessors that let the nested observer read the private static file and flag; each
     * defers to $change when it is set.
     */
    public static File access$000() {
        IncrementalChange change = $change;
        if (change != null) {
            return (File) change._access$dispatch("access$000.()Ljava/io/File;", new Object[0]);
        }
        return sLockPatternFilename;
    }

    public static AtomicBoolean access$100() {
        IncrementalChange change = $change;
        if (change != null) {
            return (AtomicBoolean) change._access$dispatch("access$100.()Ljava/util/concurrent/atomic/AtomicBoolean;", new Object[0]);
        }
        return sHaveNonZeroPatternFile;
    }

    public LockPatternUtils(Context context) {
        init(context);
    }

    /**
     * Constructor the hook uses to build an instance from packed arguments. args[0] names the
     * chosen signature, and initFromArgs acts on it.
     */
    LockPatternUtils(Object[] args, InstantReloadException instantReloadException) {
        initFromArgs(args);
    }

    private void init(Context context) {
        IncrementalChange change = $change;
        if (change != null) {
            Object[] args = new Object[2];
            args[0] = args;
            args[1] = context;
            Object[] newArgs = (Object[]) change._access$dispatch("init$args.([Ljava/lang/Object;Landroid/content/Context;)Ljava/lang/Object;", args);
            context = (Context) args[1];
            initFromArgs(newArgs);
        }
        if (change != null) {
            change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/gesturelock/LockPatternUtils;Landroid/content/Context;)V", new Object[]{this, context});
        } else if (sLockPatternFilename == null) {
            String filesDir = context.getFilesDir().getAbsolutePath();//返回存放包文件的内部存储目录   /data/data/com.obrenor.seadroid2/files
            sLockPatternFilename = new File(filesDir, LOCK_PATTERN_FILE);   //保存手势密码内容的文件
            // length() is 0 for a missing file, so a missing file and an empty file both read as
            // no saved pattern.
            sHaveNonZeroPatternFile.set(sLockPatternFilename.length() > 0); //判断手势密码内容是否为空
            // These four events cover a finished write, a removal, and the file appearing by
            // creation or by rename, which are the ways its length can change.
            int fileObserverMask = FileObserver.CLOSE_WRITE
                    | FileObserver.DELETE | FileObserver.MOVED_TO | FileObserver.CREATE;
            // The directory is watched rather than the file, so the observer still sees the file
            // being created again after a delete. The observer is kept in a static field because a
            // FileObserver stops reporting once it is no longer referenced.
            sPasswordObserver = new LockPatternFileObserver(filesDir, fileObserverMask);    //监听手势密码文件的变化情况
            sPasswordObserver.startWatching();
        }
    }

    /**
     * Matches args[0] by String.hashCode. One known signature needs no work, the other runs init
     * with args[1] as the Context, and any other name throws InstantReloadException.
     */
    private void initFromArgs(Object[] args) {
        String name = (String) args[0];
        switch (name.hashCode()) {
            case -1968665286:
                break;
            case -675801282:
                init((Context) args[1]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/seafile/seadroid2/gesturelock/LockPatternUtils"));
        }
    }

    /**
     * 监听手势密码文件变化的类
     */
    private static class LockPatternFileObserver extends FileObserver {
        public static transient volatile IncrementalChange $change;

        /**
         * The super call has to come first, so path and mask are registered with FileObserver
         * before the hook can run any replacement body.
         */
        public LockPatternFileObserver(String path, int mask) {
            super(path, mask);
            IncrementalChange change = $change;
            if (change != null) {
                change._access$dispatch("init$body.(Lcom/obrenor/seadroid2/gesturelock/LockPatternUtils$LockPatternFileObserver;Ljava/lang/String;I)V",
                        new Object[]{this, path, new Integer(mask)});
            }
        }

        /**
         * Hook-built variant: args[1] is the watched path, and maskFromArgs picks the mask from
         * the signature named in args[0].
         */
        LockPatternFileObserver(Object[] args, InstantReloadException instantReloadException) {
            super((String) args[1], maskFromArgs(args));
        }

        // 根据重载构造函数的签名取出要交给 FileObserver 的监听掩码
        private static int maskFromArgs(Object[] args) {
            String name = (String) args[0];
            switch (name.hashCode()) {
                // These two signatures carry the mask as a boxed number in args[2]. The third
                // carries none, so every event is watched.
                case -1580850724:
                case 844555957:
                    return ((Number) args[2]).intValue();
                case -804041202:
                    return FileObserver.ALL_EVENTS;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()),
                            "com/obrenor/seadroid2/gesturelock/LockPatternUtils$LockPatternFileObserver"));
            }
        }

        @Override
        public void onEvent(int event, String path) {
            IncrementalChange change = $change;
            if (change != null) {
                change._access$dispatch("onEvent.(ILjava/lang/String;)V", new Object[]{this, new Integer(event), path});
                return;
            }
            // path is relative to the watched files directory, so it is just the file name and can
            // be compared directly with LOCK_PATTERN_FILE.
            Log.d(TAG, "file path" + path);
            if (LOCK_PATTERN_FILE.equals(path)) {   //如果是手势密码文件发生变化
                Log.d(TAG, "lock pattern file changed");
                // Recomputes the flag from the file's current length rather than from the event
                // type. A delete or a truncation gives 0 and clears the flag; a written digest
                // sets it.
                access$100().set(access$000().length() > 0);
            }
        }

        /**
         * Lets hook code call the Object and FileObserver implementations that this class could
         * hide. The name's hash picks a super$ helper, numbers in args are unboxed, void calls
         * yield null, and unknown names throw InstantReloadException.
         */
        public static Object access$super(LockPatternFileObserver observer, String name, Object... args) {
            try {
                Object result;
                switch (name.hashCode()) {
                    case -2128160755:
                        result = observer.super$toString();
                        break;
                    case -1600833221:
                        observer.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
                        result = null;
                        break;
                    case -1554832987:
                        observer.super$finalize();
                        result = null;
                        break;
                    case -1166127280:
                        observer.super$notify();
                        result = null;
                        break;
                    case -1021472056:
                        observer.super$wait(((Number) args[0]).longValue());
                        result = null;
                        break;
                    case -712101345:
                        observer.super$notifyAll();
                        result = null;
                        break;
                    case -573508292:
                        observer.super$startWatching();
                        result = null;
                        break;
                    case 194234588:
                        observer.super$stopWatching();
                        result = null;
                        break;
                    case 201261558:
                        result = observer.super$getClass();
                        break;
                    case 244142972:
                        observer.super$wait();
                        result = null;
                        break;
                    case 1403628309: {
                        int hashCode = observer.super$hashCode();
                        result = new Integer(hashCode);
                        break;
                    }
                    case 1814730534: {
                        boolean equals = observer.super$equals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                    case 2025021518:
                        result = observer.super$clone();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                                name, Integer.valueOf(name.hashCode()),
                                "com/obrenor/seadroid2/gesturelock/LockPatternUtils$LockPatternFileObserver"));
                }
                return result;
            } catch (Throwable undeclared$) {
                // Any exception, checked or not, leaves unchanged through rethrow$.
                throw rethrow$(undeclared$);
            }
        }

        /**
         * T is inferred as an unchecked type at the call site, so the cast lets a checked
         * Throwable escape without a throws clause. The RuntimeException return type only lets
         * callers write throw in front of the call.
         */
        private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
            throw (T) thrown;
        }

        /**
         * Each super$ helper calls the superclass method directly, skipping any override in this
         * class, for use by access$super.
         */
        private String super$toString() {
            return super.toString();
        }

        private void super$wait(long timeout, int nanos) throws InterruptedException {
            super.wait(timeout, nanos);
        }

        private void super$finalize() {
            super.finalize();
        }

        private void super$notify() {
            super.notify();
        }

        private void super$wait(long timeout) throws InterruptedException {
            super.wait(timeout);
        }

        private void super$notifyAll() {
            super.notifyAll();
        }

        /**
         * startWatching and stopWatching go straight to FileObserver's own implementation.
         */
        private void super$startWatching() {
            super.startWatching();
        }

        private void super$stopWatching() {
            super.stopWatching();
        }

        private Class super$getClass() {
            return super.getClass();
        }

        private void super$wait() throws InterruptedException {
            super.wait();
        }

        private int super$hashCode() {
            return super.hashCode();
        }

        private boolean super$equals(Object other) {
            return super.equals(other);
        }

        private Object super$clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    //判断手势密码内容是否为空
    public boolean savedPatternExists() {
        IncrementalChange change = $change;
        if (change != null) {
            return ((Boolean) change._access$dispatch("savedPatternExists.()Z", new Object[]{this})).booleanValue();
        } else {
            // Reads the cached flag without touching the disk, so it reflects the file as of the
            // last observer event or the first constructor call.
            return sHaveNonZeroPatternFile.get();
        }
    }

    //清空手势密码
    public void clearLock() {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("clearLock.()V", new Object[]{this});
        } else {
            // A null pattern makes saveLockPattern truncate the file to zero bytes, and the
            // observer then clears the flag.
            saveLockPattern(null);
        }
    }

    /**
     * Decodes one cell per byte: value b gives row b/3 and column b%3, so byte 5 gives row 1,
     * column 2. getBytes uses the default charset, UTF-8 on Android, where the values 0–8 stay
     * single bytes.
     */
    public static List<Cell> stringToPattern(String string) {
        List<Cell> result;
        IncrementalChange change = $change;
        if (change != null) {
            result = (List) change._access$dispatch("stringToPattern.(Ljava/lang/String;)Ljava/util/List;", new Object[]{string});
        } else {
            result = new ArrayList();
            byte[] bytes = string.getBytes();
            int i = 0;
            while (i < bytes.length) {
                byte b = bytes[i];
                result.add(Cell.of(b / 3, b % 3));
                i++;
            }
        }
        return result;
    }

    public static String patternToString(List<Cell> pattern) {
        String s;
        IncrementalChange change = $change;
        if (change != null) {
            s = (String) change._access$dispatch("patternToString.(Ljava/util/List;)Ljava/lang/String;", new Object[]{pattern});
        } else if (pattern == null) {
            return "";
        } else {
            int patternSize = pattern.size();
            byte[] res = new byte[patternSize];
            for (int i = 0; i < patternSize; i++) {
                Cell cell = pattern.get(i);
                // Uses the same row*3+column encoding as patternToHash: row 2, column 1 gives 7,
                // and stringToPattern reverses it.
                res[i] = (byte) ((cell.getRow() * 3) + cell.getColumn());
            }
            s = new String(res);
        }
        return s;
    }

    //设置当前设备的手势密码
    public void saveLockPattern(List<Cell> pattern) {
        IncrementalChange change = $change;
        if (change != null) {
            change._access$dispatch("saveLockPattern.(Ljava/util/List;)V", new Object[]{this, pattern});
            return;
        }

        // Computed before the file is opened. It is null only for a null pattern, and in that case
        // nothing is written.
        byte[] hash = patternToHash(pattern);
        try {
            // Mode "rwd" creates the file if it is missing and writes its content to the device
            // synchronously. The close after the write raises a CLOSE_WRITE event, which the
            // observer uses to set the flag.
            RandomAccessFile raf = new RandomAccessFile(sLockPatternFilename, "rwd");   //把内容存入手势密码文件
            if (pattern == null) {  //如果手势为空，就清空密码文件
                raf.setLength(0);
            } else {    //否则将手势的哈希值写入密码文件
                // An empty list still yields a 20-byte SHA-1 digest, so it counts as a saved
                // pattern.
                raf.write(hash, 0, hash.length);
            }
            raf.close();
        } catch (FileNotFoundException e) {
            Log.e(TAG, "Unable to save lock pattern to " + sLockPatternFilename);
        } catch (IOException e) {
            Log.e(TAG, "Unable to save lock pattern to " + sLockPatternFilename);
        }
    }

    /**
     * Encodes each cell as one byte and returns the SHA-1 digest of that byte array. For the
     * pattern (0,0),(1,1),(2,2) the bytes are 0, 4 and 8.
     */
    private static byte[] patternToHash(List<Cell> pattern) {
        byte[] hash;
        IncrementalChange change = $change;
        if (change != null) {
            hash = (byte[]) change._access$dispatch("patternToHash.(Ljava/util/List;)[B", new Object[]{pattern});
        } else if (pattern == null) {
            return null;
        } else {
            int patternSize = pattern.size();
            byte[] res = new byte[patternSize];
            for (int i = 0; i < patternSize; i++) {
                Cell cell = pattern.get(i);
                res[i] = (byte) ((cell.getRow() * 3) + cell.getColumn()); //每个点编码为 行*3+列
            }
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                hash = md.digest(res);
            } catch (NoSuchAlgorithmException e) {
                // Without SHA-1 the raw cell bytes are returned instead, so saving and checking
                // still agree as long as both take this branch.
                return res;
            }
        }
        return hash;
    }

    //判断本次存储的密码与之前存储的密码是否匹配
    public boolean checkPattern(List<Cell> pattern) {
        IncrementalChange change = $change;
        if (change != null) {
            return ((Boolean) change._access$dispatch("checkPattern.(Ljava/util/List;)Z", new Object[]{this, pattern})).booleanValue();
        }

        try {
            // Opening for read throws FileNotFoundException if no pattern was ever saved.
            RandomAccessFile raf = new RandomAccessFile(sLockPatternFilename, "r");
            // The whole file is read. Its length is cast to int, which a 20-byte digest fits.
            byte[] stored = new byte[((int) raf.length())];     //得到保存密码文件的长度
            int got = raf.read(stored, 0, stored.length);   //把原保存的密码内容读到stored中
            raf.close();
            // read returns -1 for an empty file, so a cleared lock accepts any pattern; a missing
            // file and a read error below are treated the same way.
            if (got <= 0) {
                return true;
            }
            // Compares the stored bytes with the digest of the attempt. A null attempt hashes to
            // null and never equals a non-empty stored array.
            return Arrays.equals(stored, patternToHash(pattern));

        } catch (FileNotFoundException fnfe) {
            return true;
        } catch (IOException ioe) {
            return true;
        }
    }

    /**
     * Same routing as the observer's access$super, limited to Object's methods.
     */
    public static Object access$super(LockPatternUtils utils, String name, Object... args) {
        try {
            Object result;
            switch (name.hashCode()) {
                case -2128160755:
                    result = utils.super$toString();
                    break;
                case -1600833221:
                    utils.super$wait(((Number) args[0]).longValue(), ((Number) args[1]).intValue());
                    result = null;
                    break;
                case -1554832987:
                    utils.super$finalize();
                    result = null;
                    break;
                case -1166127280:
                    utils.super$notify();
                    result = null;
                    break;
                case -1021472056:
                    utils.super$wait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case -712101345:
                    utils.super$notifyAll();
                    result = null;
                    break;
                case 201261558:
                    result = utils.super$getClass();
                    break;
                case 244142972:
                    utils.super$wait();
                    result = null;
                    break;
                case 1403628309: {
                    int hashCode = utils.super$hashCode();
                    result = new Integer(hashCode);
                    break;
                }
                case 1814730534: {
                    boolean equals = utils.super$equals(args[0]);
                    result = new Boolean(equals);
                    break;
                }
                case 2025021518:
                    result = utils.super$clone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            name, Integer.valueOf(name.hashCode()), "com/seafile/seadroid2/gesturelock/LockPatternUtils"));
            }
            return result;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Direct calls to Object's own methods, used by access$super.
     */
    private String super$toString() {
        return super.toString();
    }

    private void super$wait(long timeout, int nanos) throws InterruptedException {
        super.wait(timeout, nanos);
    }

    private void super$finalize() throws Throwable {
        super.finalize();
    }

    private void super$notify() {
        super.notify();
    }

    private void super$wait(long timeout) throws InterruptedException {
        super.wait(timeout);
    }

    private void super$notifyAll() {
        super.notifyAll();
    }

    private Class super$getClass() {
        return super.getClass();
    }

    private void super$wait() throws InterruptedException {
        super.wait();
    }

    private int super$hashCode() {
        return super.hashCode();
    }

    private boolean super$equals(Object other) {
        return super.equals(other);
    }

    private Object super$clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
