package org.apache.commons.codec64;

public final class R
{
}
