/*
 * Turns a string, a list of strings or a list of contacts into encrypted bytes under a session
 * key, and turns them back. Each process method reduces its input to bytes and passes them to
 * encrypt. Each deprocess method passes the bytes to decrypt and rebuilds the value. processOD and
 * deprocessOD reuse the list format of processOA: a 4-byte count followed by one writeUTF string
 * per entry. A failure to encrypt throws IllegalStateException, while a failure to decrypt or a
 * malformed plaintext gives null.
 */
package com.tencent.wework.api.util;

import com.tencent.wework.api.model.OpenData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Turns private values into bytes encrypted with the session key sKey, and back. The key is the
 * SHA-256 digest of sKey; the bytes are a random IV followed by the AES-GCM output, so bytes read
 * with another key give null. null in gives null out.
 */
public class OpenDataUtils {

    /**
     * GCM authenticates as well as encrypts, so altered bytes or a wrong key fail in doFinal
     * instead of giving garbage.
     */
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    /**
     * The 128-bit tag adds 16 bytes to the ciphertext. For example, "user1" (5 bytes) becomes 12 +
     * 5 + 16 = 33 bytes.
     */
    private static final int TAG_BITS = 128;
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    /**
     * One shared generator gives each call a fresh IV, so encrypting the same value twice gives
     * different bytes.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] process(String value, String sKey) {
        // A null value returns before encrypt is reached, whatever the key.
        return value == null ? null : encrypt(value.getBytes(UTF_8), sKey);
    }

    public static String deprocess(byte[] data, String sKey) {
        // decrypt has already turned null input, too-short input and a failed tag check into null,
        // and this line passes that null on.
        byte[] plain = decrypt(data, sKey);
        return plain == null ? null : new String(plain, UTF_8);
    }

    public static byte[] processOA(List<String> values, String sKey) {
        if (values == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            // The count comes first so that deprocessOA knows how many readUTF calls to make.
            out.writeInt(values.size());
            for (String value : values) {
                // writeUTF limits each string to 65535 encoded bytes. A longer one throws an
                // IOException, which the catch below rethrows as unchecked.
                out.writeUTF(value);
            }
            out.flush();
            return encrypt(bytes.toByteArray(), sKey);
        } catch (IOException e) {
            // ByteArrayOutputStream does no real I/O, so an IOException here can only come from
            // the writeUTF length limit.
            throw new IllegalStateException(e);
        }
    }

    public static List<String> deprocessOA(byte[] data, String sKey) {
        byte[] plain = decrypt(data, sKey);
        if (plain == null) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(plain));
            // The count was written by processOA and authenticated by GCM, so it matches what was
            // written.
            int size = in.readInt();
            List<String> values = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // If fewer strings follow than the count says, readUTF hits end of stream and the
                // method gives null.
                values.add(in.readUTF());
            }
            return values;
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] processOD(List<OpenData> contacts, String sKey) {
        if (contacts == null) {
            return null;
        }
        List<String> openUserIds = new ArrayList<>(contacts.size());
        for (OpenData contact : contacts) {
            // Contacts are reduced to their ids in the same order, so deprocessOD rebuilds them in
            // that order.
            openUserIds.add(contact.openUserId);
        }
        return processOA(openUserIds, sKey);
    }

    public static List<OpenData> deprocessOD(byte[] data, String sKey) {
        List<String> openUserIds = deprocessOA(data, sKey);
        // A null result, caused by a wrong key, null bytes or a malformed body, stays null rather
        // than becoming an empty list.
        if (openUserIds == null) {
            return null;
        }
        List<OpenData> contacts = new ArrayList<>(openUserIds.size());
        for (String openUserId : openUserIds) {
            contacts.add(new OpenData(openUserId));
        }
        return contacts;
    }

    private static byte[] encrypt(byte[] plain, String sKey) {
        try {
            byte[] iv = new byte[IV_LENGTH];
            // A nonce must not repeat under the same GCM key, and a fresh random IV per message
            // keeps it from repeating.
            RANDOM.nextBytes(iv);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key(sKey), new GCMParameterSpec(TAG_BITS, iv));
            byte[] sealed = cipher.doFinal(plain);
            // The output is laid out as the IV followed by the ciphertext with its tag, which is
            // the layout decrypt splits apart.
            byte[] data = new byte[IV_LENGTH + sealed.length];
            System.arraycopy(iv, 0, data, 0, IV_LENGTH);
            System.arraycopy(sealed, 0, data, IV_LENGTH, sealed.length);
            return data;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] decrypt(byte[] data, String sKey) {
        // Input shorter than 12 bytes cannot hold an IV. Input of exactly 12 bytes passes this
        // check but fails in doFinal, which is shorter than the tag, so it also gives null.
        if (data == null || data.length < IV_LENGTH) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key(sKey), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
            // doFinal checks the tag before returning. A mismatch throws AEADBadTagException, a
            // GeneralSecurityException, which gives null.
            return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
        } catch (GeneralSecurityException e) {
            return null;
        }
    }

    private static SecretKeySpec key(String sKey) throws GeneralSecurityException {
        // SHA-256 turns an sKey of any length into 32 bytes, an AES-256 key, and the same sKey
        // always gives the same key. A null sKey throws NullPointerException here.
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(sKey.getBytes(UTF_8)), "AES");
    }
}
