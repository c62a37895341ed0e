/*
 * Keeps the account, token and start parameters both in memory and in three files under one
 * directory. The constructor loads all three and treats a missing, unreadable or empty file as
 * null. saveAccount and saveToken write through to disk and update memory, and an empty file is
 * how a cleared value is stored. The account and start parameters are kept as Gson JSON of their
 * SafeData wrapper, and the token as its UTF-8 bytes with each byte inverted.
 */
package app.server;

import com.google.gson.Gson;
import com.quavetia.app.base.bo.AppStartParams;
import com.quavetia.app.base.bo.net.SafeData;
import com.quavetia.app.base.bo.user.UserAccount;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class LocalStore {

    public UserAccount account;

    public String token;

    public AppStartParams startParams;

    public final File accountFile;
    public final File tokenFile;
    public final File startFile;

    /**
     * Returns null for a null or missing file or on any IOException, and an empty array for an
     * empty file.
     */
    public static byte[] readFile(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        try {
            InputStream inputStream = new FileInputStream(file.getAbsolutePath());
            try {
                final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int size;
                // read returns -1 at the end of the stream, which ends the loop.
                while ((size = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, size);
                }
                return outputStream.toByteArray();
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
        }
        return null;
    }

    /**
     * Replaces any previous content. Null arguments do nothing and an IOException is dropped.
     */
    public static void writeFile(File file, byte[] fileArr) {
        if (file == null || fileArr == null) {
            return;
        }
        try {
            OutputStream outputStream = new FileOutputStream(file.getAbsolutePath());
            try {
                outputStream.write(fileArr);
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } catch (IOException e) {
        }
    }


    public LocalStore(File dir) {
        this.accountFile = new File(dir, "acc");
        this.tokenFile = new File(dir, "tok");
        this.startFile = new File(dir, "start");

        // 根据 文件路径+文件名 读取文件内容
        final byte[] accountBytes = readFile(this.accountFile);
        UserAccount account;
        if (accountBytes == null || accountBytes.length == 0) {
            account = null;
        } else {
            final Gson serializer = new Gson();
            // The TypeToken subclass supplies the generic type that erasure would otherwise lose.
            final SafeData<UserAccount> parse = serializer.fromJson(new String(accountBytes, StandardCharsets.UTF_8), new AccountSafeDataToken().getType());
            account = parse == null ? null : parse.parse(new UserAccount());
        }
        this.account = account;

        final byte[] tokenBytes = readFile(this.tokenFile);
        String token;
        if (tokenBytes == null || tokenBytes.length == 0) {
            token = null;
        } else {
            for (int i = 0; i < tokenBytes.length; i++) {
                // Undoes the inversion from saveToken. 255 minus a byte, cast back to byte, is its
                // bitwise complement, so applying it twice gives the original byte.
                tokenBytes[i] = (byte) (255 - tokenBytes[i]);
            }
            token = new String(tokenBytes, StandardCharsets.UTF_8);
        }
        this.token = token;


        final byte[] startBytes = readFile(this.startFile);
        AppStartParams startParams;
        if (startBytes == null || startBytes.length == 0) {
            startParams = null;
        } else {
            final String s = new String(startBytes, StandardCharsets.UTF_8);
            final Gson serializer = new Gson();
            final SafeData<AppStartParams> parse = serializer.fromJson(new String(startBytes, StandardCharsets.UTF_8), new StartParamsSafeDataToken().getType());
            startParams =  parse == null ? null : parse.parse(new AppStartParams());
        }
        this.startParams = startParams;

    }

    /**
     * Returns the account now held in memory, which is null after clearing.
     */
    public UserAccount saveAccount(SafeData<UserAccount> safeData) {
        if (safeData == null) {
            this.account = null;
            writeFile(this.accountFile, new byte[0]);
        } else {
            final UserAccount account = safeData.parse(new UserAccount());
            // A parse without a user is treated like null: the account is cleared and null is
            // returned.
            if (account == null || account.getUser() == null) {
                return this.saveAccount(null);
            }
            this.account = account;
            final Gson serializer = new Gson();
            final String content = serializer.toJson(safeData);
            writeFile(this.accountFile, content == null ? new byte[0] : content.getBytes(StandardCharsets.UTF_8));
        }
        return this.account;
    }

    public void saveToken(String token) {
        if (token == null) {
            writeFile(this.tokenFile, new byte[0]);
        } else {
            final byte[] utf8 = token.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < utf8.length; i++) {
                // Example: 'a' is 97 and is stored as the byte -98 (0x9E); on load, 255 - (-98) =
                // 353, which casts back to 97.
                utf8[i] = (byte) (255 - utf8[i]);
            }
            writeFile(this.tokenFile, utf8);
        }
        this.token = token;
    }


}
