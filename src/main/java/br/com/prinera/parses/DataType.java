/*
 * Enumerates value kinds, pairing each with a byte code and the Java class it maps to.
 */
package br.com.prinera.parses;

import java.io.File;
import java.math.BigDecimal;
import java.time.LocalDate;

public enum DataType {
    /**
     * INVALID has code -1 and no class, so getType() returns null for it. UNKNOWN maps to
     * void.class rather than null.
     */
    INVALID((byte) -1, null),
    UNKNOWN((byte) 0, void.class),
    BYTE((byte) 1, Byte.class),
    SHORT((byte) 2, Short.class),
    INTEGER((byte) 3, Integer.class),
    LONG((byte) 4, Long.class),
    FLOAT((byte) 5, Float.class),
    DOUBLE((byte) 6, Double.class),
    BOOLEAN((byte) 7, Boolean.class),
    STRING((byte) 8, String.class),
    FILE((byte) 9, File.class),
    BIGDECIMAL((byte) 10, BigDecimal.class),
    DATE((byte) 11, LocalDate.class);

    private final Byte code;
    private final Class type;

    private DataType(Byte code, Class type) {
        this.code = code;
        this.type = type;
    }

    public Byte getCode() {
        return this.code;
    }

    public Class getType() {
        return this.type;
    }
}
