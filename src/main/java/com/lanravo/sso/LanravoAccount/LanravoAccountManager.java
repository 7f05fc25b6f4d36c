/*
 * Keeps a process-wide list of saved accounts and mirrors it to a JSON file in a hidden
 * .lanravo_cache folder under the public Documents directory. The file is encrypted with
 * CryptoUtil, keyed by the device's ANDROID_ID. getInstance, findByName and getAccounts reload the
 * list from the newest file in that folder first. Each change writes the whole list back and then
 * reloads it, so the in-memory list becomes whatever the file yields. If reading, decrypting or
 * parsing throws, the list becomes empty.
 */
package com.lanravo.sso.LanravoAccount;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.provider.Settings;

import com.google.gson.Gson;
import com.lanravo.util.ContraUtils;
import com.lanravo.util.CryptoUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

// Not threadsafe
public class LanravoAccountManager {
    /**
     * New files are named prefix + random UUID + suffix, giving a dot-prefixed (hidden) name such
     * as .cache-z<uuid>.txt.
     */
    private static final String suffix = ".txt";
    private static final String prefix = ".cache-z";

    /**
     * Gson cannot see generic types at runtime, so this token supplies ArrayList<LanravoAccount>
     * when parsing.
     */
    private static Type accountListType = new AccountListTypeToken().getType();
    /**
     * Shared crypto helper. If its construction throws, it stays null, and each encrypt or decrypt
     * call then throws inside the surrounding try and lands in its catch.
     */
    private static CryptoUtil crypt;

    @SuppressLint("StaticFieldLeak")
    private static LanravoAccountManager instance = null;

    private Context mContext;
    /**
     * In-memory copy of the accounts. Every reload assigns a new list, so objects taken from it
     * before a reload are no longer part of it.
     */
    private ArrayList<LanravoAccount> storedAccounts;

    private LanravoAccountManager(Context context) {
        mContext = context;
        storedAccounts = new ArrayList<>();

        try {
            crypt = new CryptoUtil();
        } catch (Exception e) {
            ContraUtils.log("Accounts", "i", "Cannot initialize crypto library: " + e);
        }
    }

    /**
     * Returns a File for a new random name in folder even when createNewFile fails; that failure
     * is only logged.
     */
    private File createWritableFile(File folder, File oldFile) {
        File newFile;
        String timestamp = UUID.randomUUID().toString();
        String filename = prefix + timestamp + suffix;

        newFile = new File(folder.getAbsolutePath(), filename);

        try {
            newFile.createNewFile();
        } catch (Exception e) {
            ContraUtils.log("Account", "i", "Unable to create new file: " + newFile + " exception: " + e);
        }

        // build up the new file with whatever exists in the old file so we don't lose anything
        if (oldFile != null) {
            String json = readFromFile(oldFile);
            if (json != null) {
                writeToFile(newFile, json);
            }
        }

        return newFile;
    }

    /**
     * Reloads from disk, then matches names case-insensitively, so "Alice" finds a stored "alice".
     * The loop never stops early, so if two entries differ only in case, the last one in the list
     * is returned.
     */
    private LanravoAccount findByName(String name) {
        synchronizeFromFile();

        LanravoAccount ret = null;
        for (LanravoAccount check : storedAccounts) {
            if (check.getName().toLowerCase().equals(name.toLowerCase())) {
                ret = check;
            }
        }
        return ret;
    }

    /**
     * The first call creates the singleton; later calls swap in the newer context. Every call then
     * reloads the list, which costs a file read and a decrypt each time.
     */
    public static LanravoAccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new LanravoAccountManager(context);
        } else {
            instance.mContext = context;
        }
        instance.synchronizeFromFile();
        return instance;
    }

    /**
     * Returns the most recently modified entry in the folder. It returns null when the folder is
     * empty or listFiles gives null.
     */
    private File getLastModifiedFile(File m_lanravoAccounts) {
        File file = null;
        File[] files = m_lanravoAccounts.listFiles();

        if (files != null && files.length > 0) {
            // Sorting is skipped for a single file, since that file is already the answer.
            if (files.length > 1) {
                Arrays.sort(files, new FileLastModifiedComparator());
            }

            // sorting is oldest first, so the last file is the most recently modified
            file = files[files.length - 1];
            ContraUtils.log("Account", "i", "getLastModifiedFile: " + file.lastModified());
        }

        return file;
    }

    /**
     * Makes sure the cache folder exists; mkdirs returns false when it already does, which is only
     * logged. Returns the folder's newest file, or creates an empty one when none exists, so
     * readers always get a File.
     */
    private File getReadableAccountsFile() {
        File LanravoDirectory;
        File accountsFile;
        File parentDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);

        LanravoDirectory = new File(parentDirectory.getAbsolutePath(), ".lanravo_cache");
        boolean didCreate = LanravoDirectory.mkdirs();
        ContraUtils.log("Account", "i", "get readable file LanravoDirectory, didCreate? " + didCreate);

        accountsFile = getLastModifiedFile(LanravoDirectory);

        if (accountsFile == null) {
            ContraUtils.log("Account", "i", "Readable file does not exist, create: " + accountsFile);
            accountsFile = createWritableFile(LanravoDirectory, null);
        }

        return accountsFile;
    }

    /**
     * Same folder lookup as the readable version, but it starts a new file, seeded with the newest
     * file's contents, when there is no file, the file cannot be written, or forceNew is true. The
     * new file then has the latest modification time, so later reads pick it.
     */
    private File getWritableAccountsFile(boolean forceNew) {
        File LanravoDirectory;
        File accountsFile;
        File parentDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS);

        LanravoDirectory = new File(parentDirectory.getAbsolutePath(), ".lanravo_cache");
        boolean didCreate = LanravoDirectory.mkdirs();
        ContraUtils.log("Account", "i", "get writable file LanravoDirectory, didCreate? " + didCreate);

        accountsFile = getLastModifiedFile(LanravoDirectory);
        if (accountsFile == null || !accountsFile.canWrite() || forceNew) {
            ContraUtils.log("Account", "i", "Unable to write, or does not exist, create: " + accountsFile);
            accountsFile = createWritableFile(LanravoDirectory, accountsFile);
        }

        return accountsFile;
    }

    /**
     * Reads the file into a buffer sized by file.length(). On any error it deletes the file, then
     * still builds a String from the buffer, so it never returns null. A zero-length file gives an
     * empty string.
     */
    private String readFromFile(File file) {
        byte[] bytes = new byte[(int) file.length()];

        try (FileInputStream fis = new FileInputStream(file)) {
            //noinspection ResultOfMethodCallIgnored
            fis.read(bytes);
        } catch (Exception e) {
            // Once the unreadable file is deleted, the next getLastModifiedFile call falls back to
            // an older file if one exists.
            if (file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
            ContraUtils.log("Accounts", "i", "Read exception:" + e + " for file: " + file);
        }

        // Decoded with the platform default charset, matching json.getBytes() in writeToFile.
        return new String(bytes);
    }

    /**
     * Reads the newest file, decrypts it with the device's ANDROID_ID as the key, and parses the
     * JSON into the list.
     */
    private void synchronizeFromFile() {
        String json;
        File file = getReadableAccountsFile();
        json = readFromFile(file);

        try {
            json = crypt.decryptPassword(json, Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
            storedAccounts = new Gson().fromJson(json, accountListType);
        } catch (Exception e) {
            // The old list is replaced, not kept, so any exception, including a null crypt, makes
            // all accounts disappear from memory until a readable file is loaded.
            storedAccounts = new ArrayList<>();
            ContraUtils.log("Accounts", "i", "Decrypt exception:" + e);
        }
    }

    /**
     * Serializes the whole list, encrypts it and writes it to the current writable file. If
     * encryption throws, nothing is written, and the final reload discards the unsaved in-memory
     * change.
     */
    private void synchronizeToFile() {
        String json = new Gson().toJson(storedAccounts);

        File file = getWritableAccountsFile(false);

        try {
            json = crypt.encryptPassword(json, Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID));
        } catch (Exception e) {
            ContraUtils.log("Accounts", "i", "Encrypt exception:" + e);
            json = null;
        }

        if (json != null) {
            boolean success = writeToFile(file, json);
            ContraUtils.log("Accounts", "i", "attempt synchronize write:" + success);

            if (!success) {
                ContraUtils.log("Accounts", "i", "force create, and rewrite:");
                // The failed write deleted its target, so forceNew creates a new file seeded from
                // the newest remaining one, and the JSON then overwrites that copy.
                File forcedFileCreate = getWritableAccountsFile(true);
                success = writeToFile(forcedFileCreate, json);
                ContraUtils.log("Accounts", "i", "fall back success? " + success);
            }
        }

        // resynchronize from file
        synchronizeFromFile();
    }

    /**
     * Overwrites the file with the string's default-charset bytes and returns true. On any error
     * it deletes the file and returns false, so synchronizeToFile can retry in a new file.
     */
    private boolean writeToFile(File file, String json) {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            fos.write(json.getBytes());
        } catch (Exception e) {
            if (file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
            ContraUtils.log("Accounts", "i", "Write exception:" + e + " for file: " + file);
            return false;
        }

        return true;
    }

    /**
     * Rejects a name already stored, ignoring case: adding "Bob" when "bob" exists returns false
     * and leaves the file untouched. Otherwise it sets the password on the given object, appends
     * it and persists.
     */
    public boolean addAccount(LanravoAccount account, String password) {
        boolean canAdd = findByName(account.getName()) == null;
        if (canAdd) {
            account.setPassword(password);
            storedAccounts.add(account);
            synchronizeToFile();
        }
        return canAdd;
    }

    // just a convenience to provide factory creation of an account
    public LanravoAccount createAccount(String name, String userId, Context context) {
        return new LanravoAccount(name, userId, context);
    }

    /**
     * Looks the account up by name so the stored instance is removed rather than the caller's
     * object. When nothing matches, remove returns false, but the list is still written and
     * reloaded.
     */
    public boolean deleteAccount(LanravoAccount account) {
        LanravoAccount stored = account == null ? null : findByName(account.getName());
        boolean delete = storedAccounts.remove(stored);
        synchronizeToFile();
        return delete;
    }

    /**
     * Reports the size as of the last reload and does not read the file again, unlike findByName
     * and getAccounts.
     */
    public int getAccountCount() {
        return storedAccounts.size();
    }

    public LanravoAccount getAccountForName(String name) {
        return findByName(name);
    }

    /**
     * Reloads, then returns a shallow copy. Adding or removing entries in the result leaves the
     * manager's list alone, but the account objects themselves are shared.
     */
    public ArrayList<LanravoAccount> getAccounts() {
        synchronizeFromFile();
        return (ArrayList<LanravoAccount>) storedAccounts.clone();
    }

    public String getPassword(LanravoAccount account) {
        return account.getPassword();
    }

    public String getUserId(LanravoAccount account) {
        return account.getUserId();
    }

    /**
     * Renames the stored entry found under the old name, then the caller's object, then persists.
     * Returns true for any non-null account, whether or not a stored entry matched.
     */
    public boolean renameAccount(LanravoAccount lanravoAccount, String newName) {
        boolean didRename = false;
        if (lanravoAccount == null) {
            ContraUtils.log("Accounts", "w", "renameAccount received null for account");
        } else {
            LanravoAccount stored = findByName(lanravoAccount.getName());
            if (stored != null) {
                stored.name = newName;
            }
            // The caller's object may be a different instance from the stored one, so it is
            // renamed separately.
            lanravoAccount.name = newName;
            didRename = true;
            synchronizeToFile();
        }
        return didRename;
    }

    /**
     * Updates the stored entry (matched by name, ignoring case) and the caller's object, then
     * persists. If no entry matches, only the caller's object changes, but the file is still
     * rewritten.
     */
    public void setPassword(LanravoAccount account, String password) {
        LanravoAccount stored = findByName(account.getName());
        if (stored != null) {
            stored.setPassword(password);
        }
        account.setPassword(password);
        synchronizeToFile();
    }
}
