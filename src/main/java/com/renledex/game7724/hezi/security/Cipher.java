/*
 * Abstract wrapper that forwards encryption and decryption to a required, non-null
 * ICipherAlgorithm, so subclasses can add conversions around it.
 */
package com.renledex.game7724.hezi.security;

public abstract class Cipher implements ICipherAlgorithm{

    protected ICipherAlgorithm algorithm;

    public Cipher(ICipherAlgorithm algorithm) {
        if(algorithm == null) throw new NullPointerException("algorithm is null");
        this.algorithm = algorithm;
    }

    @Override
    public byte[] encrypt(byte[] data) {
        return algorithm.encrypt(data);
    }

    @Override
    public byte[] decrypt(byte[] data) {
        return algorithm.decrypt(data);
    }

}
