/*
 * Contract for a reversible byte transform: decrypt undoes encrypt.
 */
package com.renledex.game7724.hezi.security;

public interface ICipherAlgorithm {
    public byte[] encrypt(byte[] data);

    public byte[] decrypt(byte[] data);
}
