/*
 * Builds an identifier for the installed app by reading its APK as a zip. It joins the CRC of
 * classes.dex with a hash of the signing certificate's public key, hashes that text with SHA-1 and
 * adds a fixed header. Each helper returns an empty string on failure, so a missing part changes
 * the hash without stopping the run. fingerprint returns null when the package info or the APK
 * cannot be read.
 */
package com.lanravo.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Fingerprint
{
    /**
     * Fixed prefix put in front of every fingerprint produced.
     */
    private static final String HEADER = "$android$v0$";

    private static String SHA1(byte[] conc) {
        String output = "";
        try {
            MessageDigest crypt = MessageDigest.getInstance("SHA1");
            crypt.update(conc);
            byte[] checksum = crypt.digest();

            // Adding 0x100 forces three hex digits, and substring(1) drops the leading 1, giving
            // two zero-padded digits per byte. For example, 0x0A becomes 0x10A, then "10a", then
            // "0a".
            for (int i = 0; i < checksum.length; ++i)
                output += Integer.toString((checksum[i] & 0xff) + 0x100, 16).substring(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    private static String certificate(ZipFile zip) {
        InputStream is = null;
        String output = "";
        try {
            // Any exception here, including a missing META-INF/CERT.RSA entry, leaves output
            // empty.
            CertificateFactory cf = CertificateFactory.getInstance("X509");
            is = zip.getInputStream(zip.getEntry("META-INF/CERT.RSA"));
            X509Certificate cert = (X509Certificate) cf.generateCertificate(is);
            // The public key is hashed twice: once here into raw bytes, then again as hex inside
            // SHA1.
            byte[] pubKey = MessageDigest.getInstance("SHA1").digest(cert.getPublicKey().getEncoded());
            output = SHA1(pubKey);
        } catch (Exception e) {
            ContraUtils.log(Fingerprint.class.getSimpleName(),"e",e,"Could not get certificate");
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    ContraUtils.log(Fingerprint.class.getSimpleName(),"e",e,"Could not close stream");
                }
            }
        }

        return output;
    }

    private static String checksum(ZipFile zip) {
        String output = "";

        try {
            ZipEntry dex = zip.getEntry("classes.dex");
            // Uses the CRC recorded in the zip directory as decimal text. If classes.dex is
            // absent, the null entry throws and output stays empty.
            output = String.valueOf(dex.getCrc());
        } catch (Exception e) {
            System.out.println("Could not open file at: " + zip);
        }

        return output;
    }

    public static String fingerprint(Context context) {
        String fingerprint = null;
        try {

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                PackageManager.GET_SIGNATURES);
            ZipFile zipFile = new ZipFile(packageInfo.applicationInfo.publicSourceDir);

            String dexChecksum = checksum(zipFile);
            String certificateHash = certificate(zipFile);
            // The order is checksum text first, then certificate hex; swapping them changes every
            // fingerprint.
            String conc = dexChecksum + certificateHash;
            byte[] concat = conc.getBytes();
            String hash = SHA1(concat);

            fingerprint = HEADER + hash;

        } catch (PackageManager.NameNotFoundException e) {
        } catch (IOException e) {
        }

        return fingerprint;
    }
}
