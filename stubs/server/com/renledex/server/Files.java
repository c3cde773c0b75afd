/* Stand-in for the app's own server: the files it hands out (placeholder PNG images, captcha
 * images with their digits, APK downloads of fixed size, the Laya plug-in package). */
package com.renledex.server;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class Files {
    /** Size of every APK the stand-in serves. */
    static final int APK_SIZE = 256 * 1024;

    /** 3x5 digit glyphs, one row of three bits per entry. */
    private static final int[][] DIGITS = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    /** A one-colour square whose colour follows the path, so different images look different. */
    static byte[] image(String path) {
        int h = path.hashCode();
        int rgb = 0x404040 | (h & 0xbfbfbf);
        int[] px = new int[64 * 64];
        java.util.Arrays.fill(px, rgb);
        return png(64, 64, px);
    }

    /** The digits drawn dark on a light background, 4 pixels per glyph dot. */
    static byte[] captcha(String digits) {
        int scale = 6, w = (digits.length() * 4 + 1) * scale, hgt = 7 * scale;
        int[] px = new int[w * hgt];
        java.util.Arrays.fill(px, 0xf0e6c8);
        for (int c = 0; c < digits.length(); c++) {
            int[] g = DIGITS[digits.charAt(c) - '0'];
            for (int row = 0; row < 5; row++)
                for (int col = 0; col < 3; col++)
                    if ((g[row] >> (2 - col) & 1) == 1)
                        for (int y = 0; y < scale; y++)
                            for (int x = 0; x < scale; x++)
                                px[((row + 1) * scale + y) * w + (1 + c * 4 + col) * scale + x] = 0x203060;
        }
        return png(w, hgt, px);
    }

    static byte[] apk() {
        byte[] b = new byte[APK_SIZE];
        b[0] = 'P';
        b[1] = 'K';
        for (int n = 2; n < b.length; n++) b[n] = (byte) (n * 31);
        return b;
    }

    /** The Laya plug-in package: a zip holding the plug-in's jar (its classes are the app's stand-in). */
    static byte[] layaPlugin() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            zip.putNextEntry(new ZipEntry("GamePlugin/LayaGamePlugin.jar"));
            zip.write(apk(), 0, 4096);
            zip.closeEntry();
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static byte[] png(int w, int h, int[] px) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw);
            for (int y = 0; y < h; y++) {
                z.write(0);
                for (int x = 0; x < w; x++) {
                    int c = px[y * w + x];
                    z.write(c >> 16 & 255);
                    z.write(c >> 8 & 255);
                    z.write(c & 255);
                }
            }
            z.close();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(ihdr);
            d.writeInt(w);
            d.writeInt(h);
            d.write(new byte[]{8, 2, 0, 0, 0});
            chunk(out, "IHDR", ihdr.toByteArray());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes("US-ASCII");
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
